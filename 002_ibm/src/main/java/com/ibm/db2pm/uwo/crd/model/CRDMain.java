/*
 * Starts one CRD step as a process of its own: main parses eight command-line arguments and calls
 * run, whose return code becomes the exit status. run opens a connection to the performance
 * database and loads into a PEInstanceData the instance row and the database rows selected for
 * that instance. It then closes the connection and hands that data, with the paths and ids, to a
 * CrdEngine that does the work. Any exception escaping run ends the process with exit status 99.
 */
package com.ibm.db2pm.uwo.crd.model;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.db.DBT_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PESynchronizer;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

public class CRDMain {
	public static final String COPYRIGHT =

		"Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
		
	/**
	 * Each call to run replaces this with a new engine.
	 */
	private static CrdEngine crdEngine;
		
	private CRDMain() {
	}
	
	public static int run(
	            String path,
	            String remote_path,
	            int SL_ID,
	            int S_ID,
	            int parentSL_ID,
	            int traceLevel,
	            String perfDbName,
	            Long instance_id) throws Exception {
	    
		Connection connection;
		DBE_Instances instance;
		PEInstanceData peInstData = new PEInstanceData();
		
		peInstData.setPDBName(perfDbName);
		peInstData.setTraceRouter(new TraceRouter2("STDOUT", "PWH", traceLevel));
		
		DBE_Databases database;
		DBT_Databases databaseTable = null;
		Iterator iterDB;
		Vector<DBE_Databases> vDatabases = null;
		Vector<String> vAliases = null;
		String remoteFilesep = null;
		
		connection = JDBCDriverManager.getInstance().getConnection(
		            "jdbc:db2:" + perfDbName,
		            null, null );
		// If loading fails, the table is closed first and the connection in a finally block, so
		// the connection is released even when closing the table throws; the original exception is
		// then rethrown.
		try {
		instance = new DBE_Instances("DB2PM");
		instance.setI_instance_id(instance_id);
		instance.select(connection);
		peInstData.setInstance(instance);
		
		databaseTable = null;
	    databaseTable = new DBT_Databases("DB2PM");
	    database = null;
	    databaseTable.selectByInstance(connection, instance.getI_instance_id());
	    vDatabases = new Vector<DBE_Databases>();
	    vAliases   = new Vector<String>();
	    iterDB = databaseTable.rows();
	    while (iterDB.hasNext()) {
	        database = (DBE_Databases) iterDB.next();
	        vDatabases.addElement(database);
	        // Aliases are collected in row order; PESynchronizer receives this list only after the
	        // connection is closed.
	        vAliases.addElement(database.getD_db_alias());
	    }
		} catch (Exception e) {
			try {
				if (databaseTable != null) databaseTable.close();
			} finally {
				connection.close();
			}
			throw e;
		}
	    databaseTable.close();
	    peInstData.setDatabases(vDatabases);
	    connection.close();
	    
	    PESynchronizer.createObjects(vAliases);
	    
	    // The separator is taken from the first character of the remote path: "/data/crd" gives
	    // "/", "C:\crd" gives a backslash; an empty path throws StringIndexOutOfBoundsException
	    // here.
	    remoteFilesep = (remote_path.charAt(0) == '/') ? "/" : "\\";
	    peInstData.setRemoteFilesep(remoteFilesep);
	    
	    crdEngine = new CrdEngine(path, remote_path, SL_ID, S_ID, parentSL_ID, traceLevel, peInstData);
		return crdEngine.run();
	}
	
	
	public static void main(String[] args) {
		
		String localPath = null; 
		String remotePath = null;
		int crdDbKey = 0;
		int stepLogID = 0;
		int parStepLogID = 0;
		
		try{
			localPath = args[0];
	        remotePath = args[1];
	        stepLogID = Integer.parseInt(args[2]);
	        parStepLogID = Integer.parseInt(args[3]);
	        crdDbKey = Integer.parseInt(args[4]);
	        int ttrace = Integer.parseInt(args[5]);
	        
	        String dbName = args[6];
	        Long instanceID = Long.parseLong(args[7]);
	        
	        // The argument order differs from run's parameters: args[2] becomes SL_ID, args[4]
	        // becomes S_ID and args[3] becomes parentSL_ID.
	        System.exit(run(localPath, remotePath, stepLogID,
	                		crdDbKey, parStepLogID, ttrace, dbName, instanceID));
		} catch(Exception e) {
			// A missing argument, a non-numeric id or any exception from run ends here with exit
			// code 99, apart from the engine's own return codes such as 201.
			System.out.println();
			System.out.println("CRDMain aborted, details: "+e.toString());
			System.exit(99);
		}
	}
}

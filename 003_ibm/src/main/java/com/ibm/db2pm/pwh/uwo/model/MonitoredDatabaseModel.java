/*
 * Holds one shared table of monitored databases, keyed by database name and filled from warehouse
 * queries over a JDBC connection. loadModel empties the table, then adds one entry per database
 * row together with its partition set. Only when an instance id is given does it then attach
 * service classes and workloads to databases already in the table, matched by name. Each loader
 * rolls the connection back after reading and turns failures into DBE_Exception or PWH_Exception.
 * Callers read entries back one at a time by name, or as an array sorted by instance id and name.
 */
package com.ibm.db2pm.pwh.uwo.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.db.SimpleQueryIterator;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.uwo.db.DBQI_DB_Partitions;
import com.ibm.db2pm.pwh.uwo.db.DBQI_Databases;
import com.ibm.db2pm.pwh.uwo.db.PWH_DB_QUERY;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class MonitoredDatabaseModel {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	/**
	 * Class attributes
	 */
	private static MonitoredDatabaseModel theModel = null;

	/**
	 * Instance attributes
	 */
	private Hashtable<String, MonitoredDatabase>  databases 	= null;

	/**
	 * Constructor
	 */
	private MonitoredDatabaseModel() {
		super(); 
		databases = new Hashtable<String, MonitoredDatabase>(32);
	}
	
	/**
	 * get the model container
	 * @return the single model instance
	 */
	public static MonitoredDatabaseModel getModel() {
		// The first call builds the instance; later calls return the same object with whatever the
		// table currently holds.
		if (theModel == null) {
			theModel = new MonitoredDatabaseModel();
		}
		return theModel;
	}

	/**
	 * 
	 * @param con
	 * @param instanceId
	 * @param schema
	 * @throws DBE_Exception
	 * @throws PWH_Exception
	 */
	private void getMonitoredDatabase(
		Connection con,
		String instanceId,
		String schema
	)
		throws DBE_Exception, PWH_Exception
	{
		// Only a DBE_Exception passes through unchanged. An SQLException becomes a DBE_Exception,
		// and any other exception, such as a NumberFormatException from the instance id, becomes a
		// PWH_Exception.
		try {
			MonitoredDatabase monitoredDatabase = null; 

			// create new query
			DBQuery dbqDatabase = new DBQuery();
			dbqDatabase.setConnection(con);
			dbqDatabase.setQueryText(PWH_DB_QUERY.getQueryDatabases(instanceId));
			DBQI_Databases dbqiDatabases = new DBQI_Databases();
			dbqDatabase.execute(dbqiDatabases);
			// get result rows
			Vector rows = dbqDatabase.getQueryResult();
			for (int i = 0; i < rows.size(); i++) {
				Hashtable hashRow = (Hashtable)rows.get(i);
				String name = (String)hashRow.get("D_DB_NAME");
				int id = 	1;
				// A null instance id gives id 1; otherwise the string is parsed, so "7" gives 7,
				// and a non-numeric value ends up as a PWH_Exception.
				if (instanceId != null)	id = Integer.parseInt(instanceId);
				monitoredDatabase = new MonitoredDatabase(name, id);
				databases.put(name, monitoredDatabase);
				
				//get all the assigned partitions
				// collect all partition id's and fill the HashSet
				HashSet<Integer> partitionIdSet = null;
				DBQuery dbqDBPartitions = new DBQuery();
				dbqDBPartitions.setConnection(con);
				// The partition query text is built from the schema alone, yet it is run once for
				// each database row.
				dbqDBPartitions.setQueryText(PWH_DB_QUERY.getQueryDBPartitions(schema));
				DBQI_DB_Partitions dbqiDBPartitions = new DBQI_DB_Partitions();
				dbqDBPartitions.execute(dbqiDBPartitions, null);
				// read partition numbers
				Vector parts = dbqDBPartitions.getQueryResult();
				int nofParts = parts.size();
				partitionIdSet = new HashSet<Integer>(nofParts);
				Short partNo = null;
				for (int j = 0; j < nofParts; j++) {
					Hashtable row = (Hashtable)parts.get(j);
					partNo = (Short)row.get("PARTITION_NUMBER");
					assert (partNo != null);
					// Short partition numbers are widened to Integer, and repeated numbers
					// collapse into one set entry.
					partitionIdSet.add(new Integer(partNo.intValue()));
				}
				parts.clear();
				monitoredDatabase.setPartitions(partitionIdSet);
			}
			rows.clear();
			dbqDatabase.clear();
			// Rolls the connection back once every row has been read, as the other two loaders
			// also do.
			JDBCUtilities.rollback(con);
		} catch (DBE_Exception e) {
			throw e;
		} catch (SQLException e) {
			throw new DBE_Exception(e, "MonitoredDatabaseModel.getMonitoredDatabase(): unexpected SQL exception.");
		} catch (Exception e) {
			throw new PWH_Exception(e, "MonitoredDatabaseModel.getMonitoredDatabase(): unexpected processing error.");
		}
	}
	
	
	/**
	 * 
	 * @param con
	 * @param schema
	 * @throws DBE_Exception
	 * @throws PWH_Exception
	 */
	private void getServiceClassDefinitions(
		Connection con,
		String schema
	)
		throws DBE_Exception, PWH_Exception
	{
		try {
			MonitoredDatabase monitoredDatabase = null; 

			// create new query
			DBQuery dbqWlmDefinition = new DBQuery();
			dbqWlmDefinition.setConnection(con);
			dbqWlmDefinition.setQueryText(PWH_DB_QUERY.getQueryServiceClassDefinitions(schema));
			SimpleQueryIterator dbqi = new SimpleQueryIterator();
			dbqWlmDefinition.execute(dbqi);
			// get result rows
			Vector rows = dbqWlmDefinition.getQueryResult();
			int nofServiceClasses = rows.size();
			String name = null;
			String serviceClass = null;
			for (int i = 0; i < nofServiceClasses; i++) {
				Hashtable hashRow = (Hashtable)rows.get(i);
				name = (String)hashRow.get("DB_NAME");
				serviceClass = (String)hashRow.get("SERVICECLASS");
				// Rows whose DB_NAME has no entry from getMonitoredDatabase are skipped, so this
				// loader must run after it.
				monitoredDatabase = databases.get(name);
				if (monitoredDatabase != null) {
					monitoredDatabase.addServiceClass(serviceClass);
				}
			}
			rows.clear();
			dbqWlmDefinition.clear();
			JDBCUtilities.rollback(con);
		} catch (DBE_Exception e) {
			throw e;
		} catch (SQLException e) {
			throw new DBE_Exception(e, "MonitoredDatabaseModel.getServiceClassDefinitions(): unexpected SQL exception.");
		} catch (Exception e) {
			throw new PWH_Exception(e, "MonitoredDatabaseModel.getServiceClassDefinitions(): unexpected processing error.");
		}
	}

	private void getWorkloadDefinitions(
		Connection con,
		String schema
		)
		throws DBE_Exception, PWH_Exception
	{
		try {
			MonitoredDatabase monitoredDatabase = null; 

			// create new query
			DBQuery dbqWlmDefinition = new DBQuery();
			dbqWlmDefinition.setConnection(con);
			dbqWlmDefinition.setQueryText(
						PWH_DB_QUERY.getQueryWorkloadDefinitions(schema));
			SimpleQueryIterator  dbqi = new SimpleQueryIterator();
			dbqWlmDefinition.execute(dbqi);
			// get result rows
			Vector rows = dbqWlmDefinition.getQueryResult();
			int nofWorkloads = rows.size();
			String name = null;
			String workload = null;
			for (int i = 0; i < nofWorkloads; i++) {
				Hashtable hashRow = (Hashtable)rows.get(i);
				name = (String)hashRow.get("DB_NAME");
				workload = (String)hashRow.get("WORKLOADNAME");
				// As with service classes, a workload is kept only for a database already loaded
				// into the table.
				monitoredDatabase = databases.get(name);
				if (monitoredDatabase != null) {
					monitoredDatabase.addWorkload(workload);
				}
			}
			rows.clear();
			dbqWlmDefinition.clear();
			JDBCUtilities.rollback(con);
		} catch (DBE_Exception e) {
			throw e;
		} catch (SQLException e) {
			throw new DBE_Exception(e, "MonitoredDatabaseModel.getWorkloadDefinitions(): unexpected SQL exception.");
		} catch (Exception e) {
			throw new PWH_Exception(e, "MonitoredDatabaseModel.getWorkloadDefinitions(): unexpected processing error.");
		}
	}

	/**
	 * 
	 * @param con
	 * @param instanceId
	 * @param schema
	 * @throws DBE_Exception
	 * @throws PWH_Exception
	 */
	public void loadModel(
		Connection con,
		String instanceId,
		String schema
	)
		throws DBE_Exception, PWH_Exception
	{
		// clear the model
		databases.clear();
		
		// get the "logical" monitored databases
		getMonitoredDatabase(con, instanceId, schema);

		// get the service class and workload definitions
		if (instanceId != null) {
			// Runs only for a non-null instance id, and only after the databases are loaded,
			// because both loaders look entries up by name. With a null id, each database's
			// service class and workload lists stay empty.
			getServiceClassDefinitions(con, schema);
			getWorkloadDefinitions(con, schema);
		}
	}
	
	/**
	 * get a monitored database by name
	 * @param name
	 * @return MonitoredDatabase
	 */
	public final MonitoredDatabase getDatabaseInfo(String name) {
		// Returns null when no database of that name was loaded.
		return databases.get(name);
	}
	
	/**
	 * get all monitored databases
	 * @return Array of MonitoredDatabases
	 */
	public final MonitoredDatabase[] getSortedMonitoredDatabaseArray() {
		int nofDBs = databases.size();
		Vector<MonitoredDatabase> vectorMonDBs = new Vector<MonitoredDatabase>(nofDBs);
		vectorMonDBs.addAll(databases.values());
		// Sorted by instance id, then name: (2,"A"), (1,"B") and (1,"A") come back as (1,"A"),
		// (1,"B"), (2,"A"). An empty table yields an empty array.
		Collections.sort(vectorMonDBs, new MonitoredDatabaseComparator());
		MonitoredDatabase [] arrayMonDBs = new MonitoredDatabase[nofDBs];
		for (int i = 0; i < nofDBs; i++) {
			arrayMonDBs[i] = vectorMonDBs.elementAt(i);
		}
		return arrayMonDBs;
	}
}

package com.ibm.db2pm.uwo.crd.db;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

public class CRD_WLMObjectTable
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
	"5724-F89\n" +
	"5724-F90\n" +
	"5655-J49\n" +
	"5655-J50\n" +
	"5697-H82\n" +
	"\n" +
	"(C) Copyright Example Corp. 1985, 2009.\n" ;
	
	/**
	 * Simple class name, e.g. "com.ibm.db2pm.uwo.crd.db.CRD_WLMObjectTable" becomes
	 * "CRD_WLMObjectTable"; it is used as the trace source and as the client accounting
	 * information.
	 */
	private final String CLASSNAME = getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1);
	
	protected TraceRouter2 traceRouter = null ;
	
	/**
	 * Trace detail levels as used here: L1 for warnings and errors, L3 for progress messages, L5
	 * for the SQL text.
	 */
	public static final int L1 = 1 ;
	public static final int L3 = 3;
	public static final int L5 = 5;

	public static final String WLMOBJ_TABLE = "CRDRUN_WLMOBJ" ;
	
	private Connection conPDB = null ;
	private PEInstanceData instanceData = null;


	/**
	 * Constructor - creates a new <code>CRD_WLMObjectTable</code> object.
	 * 
	 * @param conPDB the connection to the PWH database
	 * @param instanceData contains instance and configuration data 
	 * @param traceRouter   the trace router object
	 */
 	public CRD_WLMObjectTable( Connection conPDB, PEInstanceData instanceData, TraceRouter2 traceRouter )
 	{
 		this.conPDB = conPDB ;	
 		this.instanceData = instanceData;
 		this.traceRouter = traceRouter ;
 	}
 	
 	/**
 	 * Connect one of the databases monitored by the instance.
 	 * 
 	 * @param dbname the database name
 	 * @param userid the user id used to connect
 	 * @param passwd the password used to connect
 	 * @return the opened connection
 	 * @throws Exception if an error occurs.
 	 */
 	private Connection connect(String dbname, String userid, String passwd) throws Exception
 	{
 		Connection connection = null ;
 		
 		try
 		{
 			trace( L3, "Connecting to database " + dbname + " ..." );
 			connection = JDBCDriverManager.getInstance().getConnection( "jdbc:db2:" + dbname, userid, passwd );
 			// These client settings run on the new connection, so a failure in any of them makes
 			// the whole connect fail.
 			JDBCUtilities.setClientAccountingInformation(connection, CLASSNAME);
 			JDBCUtilities.setClientUser(connection, userid);
 			JDBCUtilities.setClientWorkstation(connection, InetAddress.getLocalHost().getHostName());
 			trace( L3, "Connected." );
 		}
 		catch( SQLException esql )
 		{
 			// SQLException is caught first so that its extended error text is kept; every other
 			// failure, including the client info setters, is rethrown with its toString().
 			disconnect(connection);
 			throw new Exception(  "Error connecting to database " + dbname + "', details: " + JDBCUtilities.getExtendedSQLErrorMessage( esql ) ) ;
 		}
 		catch( Exception e )
 		{
 			disconnect(connection);
 			throw new Exception(  "Error connecting to database " + dbname + "', details: " + e.toString()  ) ;
 		}

		return connection;
 	}
 	
 	/**
 	 * Disconnect from one of the databases monitored by the instance.
 	 * 
 	 * @param connection The connection to disconnect.
 	 */
 	private void disconnect(Connection connection)
 	{
 		if(connection != null)
 		{
 			try
 			{
 				connection.close();
 			}
 			catch( SQLException e )
 			{
 				// Close failures are only traced, so disconnect never throws.
 				trace( L3, "Error disconnecting from database, details: " + JDBCUtilities.getExtendedSQLErrorMessage( e )  );
 			}
 			catch( Exception e )
 			{
 				trace( L3, "Error disconnecting from database, details: " + e.toString()  );
 			}
 		}
 	}
 	 	
 	/**
 	 * This method loops over all distinct databases of the wlm objects
 	 * stored in table CRDRUN_WLMOBJ, connects to each database and
 	 * resets the values related to data collection.
 	 */
 	public void cleanup()
 	{
		Statement stmt = null;
		ResultSet rs = null;
		Connection connection = null ;		
		// The table is qualified with the instance's schema, as in every other method here.
		String table =  instanceData.getInstance().getI_schema_db2pm() + "." + CRD_WLMObjectTable.WLMOBJ_TABLE;
		String select = "SELECT DISTINCT CRD_WLM_DBNAME FROM " + table;
		
		try
		{
			stmt = conPDB.createStatement();		
			rs = stmt.executeQuery(select);
			while (rs.next())
			{
				// Failures for one database are traced and skipped so that the remaining databases are
				// still processed. If connect fails, the rows for that database are not deleted
				// and stay in the table for a later run.
				try
				{
					String dbalias = rs.getString(1);
					String userid = instanceData.getInstance().getI_user_id();
					String passwd = instanceData.getInstance().getI_password();
					connection = connect( dbalias, userid, passwd );
					cleanup(dbalias, connection);
				}
				catch(Exception e)
				{
					// Trace the failure and continue with the next database.
					trace( L1, e );
					trace( L1, "Warning: error cleaning up WLM objects of a monitored database, details: " + e.toString() );
				}
				finally
				{
					disconnect(connection) ;
				}
			}			
		 }catch( SQLException  esql )
		 {
			 trace( L1, "Warning: error cleaning up table " + table + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage( esql ) );
		 }finally
		 {
			 if (rs != null)   
			 {
				 try {rs.close();} catch (Exception e) {}
			 }		
			 if ( stmt != null )
			 {			 
				 try {stmt.close();} catch (Exception e) {}
			 }
		 }
 	}

 	/**
 	 * Alter the wlm objects related to this database, only if they did not 
 	 * change since they were last stored in table CRDRUN_WLMOBJ
 	 * 
 	 * @param dbalias the database name
 	 * @param connection the connection to the database.
 	 */
 	public void cleanup(String dbalias, Connection connection)
 	{
 		String table =  instanceData.getInstance().getI_schema_db2pm() + "." + CRD_WLMObjectTable.WLMOBJ_TABLE;
		trace( L3, "Cleaning up table " + table + " for database related entries, database = " + dbalias);

		try
		{
 			// An empty result means either no stored rows or a null or empty alias; in both cases
 			// the catalog is not touched.
 			Hashtable<String,CRD_WLMObject> wlmObjects = get(dbalias);
 			if(wlmObjects.size() > 0)
 			{
 				CRD_WLMObjectCatalog woc = new CRD_WLMObjectCatalog( connection, dbalias, traceRouter );
 				// All-or-nothing: the stored settings are restored only if none of the stored
 				// objects was altered in the catalog since it was saved.
 				if( !isAltered( wlmObjects, woc ))
 		  		{
 					woc.alter( wlmObjects, true );
 		  		}
 				else
 				{
 		 			trace( L1, "Warning: At least one of the WLM objects stored in table " + table + " for " +
 		 					   "database " + dbalias + " has been altered since stored in subject table. " +
 		 					   "None of the WLM objects stored will be reset." );
 				}
 			}
 		}
 		catch(Exception e)
 		{
			trace( L1, e );
	 		trace( L1, "Warning: error altering COLLECT ACTIVITY DATA attribute of WLM objects of database " + dbalias + 
	 				   ", one or more WLM objects ( e.g. service subclasses, workloads) could not be reset " + 
	 				   "to collect activity data, " + e.toString() );
 		} 
 		finally
 		{
 			// Runs even after a warning or an error, so the stored rows for this database are
 			// always removed once this method is reached.
 			delete(dbalias);
 		}     		
 	}
   	
 	/**
 	 * 
 	 * Retrieves the wlm objects for the distinct database from table CRDRUN_WLMOBJ
 	 * 
 	 * @param dbname the database name
 	 * @return Hashtable containing <code>CRD_WLMObject</code> objects.
 	 * @throws Exception if the entries cannot be retrieved.
 	 */
 	private Hashtable<String,CRD_WLMObject> get(String dbname) throws Exception
 	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String table =  instanceData.getInstance().getI_schema_db2pm() + "." + CRD_WLMObjectTable.WLMOBJ_TABLE ;
		String select = "SELECT * FROM " + table + " WHERE CRD_WLM_DBNAME = ?" ;
		CRD_WLMObject w = null;
		Hashtable<String,CRD_WLMObject> h = new Hashtable<String,CRD_WLMObject>();
		
		// A null or empty name returns an empty table without querying.
		if((dbname != null) && !"".equals(dbname))
		{	
			try
			{
				stmt = conPDB.prepareStatement(select);
				stmt.setString(1, dbname);
				rs = stmt.executeQuery();

				while (rs.next())
				{
					w = new CRD_WLMObject
					( rs.getString("CRD_WLM_DBNAME"),
					  rs.getString("CRD_WLM_OBJTYPE"),
					  rs.getString("CRD_WLM_OBJNAME"),
					  rs.getString("CRD_WLM_PARENT_OBJNAME"),
					  rs.getTimestamp("CRD_WLM_ALTER_TIME"),
					  rs.getString("CRD_WLM_COLLECTACTDATA"),
					  rs.getString("CRD_WLM_COLLECTACTPARTITION"),
					  traceRouter );
					// Rows with the same hash key overwrite each other, so the last row read wins.
					h.put(w.getHashKey(), w);
					trace( L3, w.toString() );
				}
				return h;
			 }catch( SQLException  esql )
			 {
				 String error = "Error retrieving entries from table " + table + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage( esql );
				 trace( L1, esql );
				 trace( L1, error );
				 throw new Exception( error );
			 }finally
			 {
				 if (rs != null)
				 {
					 try {rs.close();} catch (Exception e) {}
				 }		
				 if ( stmt != null )
				 {			 
					 try {stmt.close();} catch (Exception e) {}
				 }
			 }		
		}
		else
		{
			return h;
		}
 	}
 	
 	/**
 	 * Inserts the Hashtable of wlm objects that are passed as argument, 
 	 * into table CRDRUN_WLMOBJ
 	 * 
 	 * @param wlmObjects Hashtable containing <code>CRD_WLMObject</code> objects.
 	 * @throws com.ibm.db2pm.pwh.db.DBE_Exception  if an error occurs
 	 */
 	public void insert(Hashtable<String,CRD_WLMObject> wlmObjects) throws DBE_Exception
 	{
		PreparedStatement ps = null;
		String table =  instanceData.getInstance().getI_schema_db2pm() + "." + CRD_WLMObjectTable.WLMOBJ_TABLE ;
		String insert = "INSERT INTO " + table + 
		"(CRD_WLM_DBNAME, CRD_WLM_OBJTYPE, CRD_WLM_OBJNAME, CRD_WLM_PARENT_OBJNAME, " +
		"CRD_WLM_ALTER_TIME, CRD_WLM_COLLECTACTDATA, CRD_WLM_COLLECTACTPARTITION) VALUES(?,?,?,?,?,?,?)";
		String key = null;

		// An empty table means no statement is prepared and nothing is written.
		if(wlmObjects.size() > 0)
		{
			trace(L3, "Inserting WLM objects into table " + table + " ..." );
			try
			{
				ps = conPDB.prepareStatement(insert);
	
				CRD_WLMObject w = null;
				Enumeration e = wlmObjects.keys();
				while(e.hasMoreElements())
				{
					key = (String) e.nextElement();
					w = wlmObjects.get(key);
					ps.setString( 1, w.getDatabaseName() );
					ps.setString( 2, w.getObjectType() );
					ps.setString( 3, w.getObjectName() );
					ps.setString( 4, w.getParentObjectName() );
					ps.setTimestamp( 5, w.getAlterTime() );
					ps.setString( 6, w.getCollectActData() );
					ps.setString( 7, w.getCollectActPartition() );
					// All rows go into one batch. Hashtable enumeration gives no fixed row order.
					ps.addBatch();
				}
				ps.executeBatch();
				trace(L3, wlmObjects.size() + " WLM objects inserted." );
			}
			catch(Exception e)
			{
				// Any failure, including one part way through the batch, is reported as a single
				// DBE_Exception.
				throw new DBE_Exception( e, PwhUwoServer_String.getString("WLM_SAVE_ERROR") );
			}
			finally
			{
				if ( ps != null )
				{			 
					try {ps.close();} catch (Exception e) {}
				}
			}
		}
 	}

 	/**
 	 * Deletes the wlm objects of the given database from table CRDRUN_WLMOBJ.
 	 * 
 	 * @param dbname the database name
 	 */
 	public void delete(String dbname)
 	{
		PreparedStatement stmt = null;
		String table =  instanceData.getInstance().getI_schema_db2pm() + "." + CRD_WLMObjectTable.WLMOBJ_TABLE ;
		String delete = "DELETE FROM " + table + " WHERE CRD_WLM_DBNAME = ?"; 
		trace(L3, "Deleting WLM objects from table " + table + " for database " + dbname + " ..." );
		trace(L5, delete);
		try
		{
			stmt = conPDB.prepareStatement(delete);
			stmt.setString(1, dbname);
			int deleted = stmt.executeUpdate();
			trace(L3, deleted + " WLM objects deleted." );
		}
		catch(SQLException esql )
		{
			String error = "Error deleting entries from table " + table + " for database " + dbname + 
			               ", details: " + JDBCUtilities.getExtendedSQLErrorMessage( esql );
			trace( L1, esql );
			trace( L1, error );
		}
		finally
		{
			if ( stmt != null )
			{			 
				try {stmt.close();} catch (Exception e) {}
			}
		}		
 	}
 	
 	/**
 	 * @param wlmObjects the stored wlm objects
 	 * @param woc the catalog of the database the wlm objects belong to
 	 * @return <code>true</code> if at least one of the wlm objects passed as argument
 	 *         has been altered since stored, otherwise returns <code>false</code>
 	 * @throws Exception if an error occurs.
 	 */
 	private boolean isAltered(Hashtable<String,CRD_WLMObject> wlmObjects, CRD_WLMObjectCatalog woc) throws Exception
 	{
 		boolean altered = false;
 			
		// The catalog entries are looked up by the same keys as the stored objects.
		Hashtable<String,CRD_WLMObject> wlmObjectsCat = woc.get(wlmObjects);

		Enumeration e = wlmObjects.keys();

		String key = null;
		CRD_WLMObject w1 = null;
		CRD_WLMObject w2 = null;
		
		// Stops at the first mismatch, because one altered object is enough to skip the reset.
		while(e.hasMoreElements() && !altered)
		{
			key = (String) e.nextElement();
			w1 = wlmObjects.get(key);
			w2 = wlmObjectsCat.get(key);

			// A stored object with no catalog entry does not count as altered. Only a differing
			// alter time does.
			if( w2 != null && !w1.getAlterTime().equals( w2.getAlterTime() ) )
			{
				altered = true;
			}
		}			
 		return altered;
 	}
 	
	/**
	 * Writes the exception stack trace to the tracerouter.
	 * 
	 * @param detail A detail level describing the level of detail that is included in the trace
	 *               output. The detail levels are defined in the TraceRouter2 class.
	 *
	 * @param e The exception whose stack trace must be traced. 
	 */
	private void trace( int detail, Exception e)
	{
		StringWriter stringWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stringWriter));
		trace( detail, stringWriter.getBuffer().toString() ); 
	}

	/**
	 * Writes the passed trace string to the tracerouter. A trace string is only traced
	 * if tracing is active for the performance warehouse component at the given level.
	 * <p>
	 * @param level A detail level describing the level of detail that is included for the trace
	 *               string. The detail levels are defined in the TraceRouter2 class.
	 *
	 * @param text The text to be traced. 
	 */
	private void trace( int level, String text )
	{	
		// With no trace router, all tracing is silently skipped.
		if( traceRouter != null && traceRouter.isTraceActive( TraceRouter2.PWH, level ) )
		{
			traceRouter.println( TraceRouter2.PWH, level, CLASSNAME, text );
		}		
	}

 	public static void main(String[] args)
 	{
 		String	pdbName		 = null;
 		Long	instanceID	 = null;
 		int		traceLevel	 = 0;
 		Connection connection = null;

		try
 		{
			// Expected arguments: PWH database name, instance id, trace level. Missing or
			// non-numeric arguments end up in the catch below and are printed.
			pdbName       = args[0];
			instanceID    = Long.parseLong(args[1]);
			traceLevel	  = Integer.parseInt(args[2]);			
 			// Connects with null user and password.
 			connection = JDBCDriverManager.getInstance().getConnection( "jdbc:db2:" + pdbName, null, null );
 			PEInstanceData peInstData = new PEInstanceData();
 			peInstData.setPDBName(pdbName);
 			peInstData.setTraceRouter( new TraceRouter2( "STDOUT","PWH",traceLevel )) ;
 			DBE_Instances instance = new DBE_Instances("DB2PM");
 			instance.setI_instance_id( instanceID );
 			// Loads the instance row, which supplies the schema, user id and password that
 			// cleanup() uses.
 			instance.select(connection);
 			peInstData.setInstance(instance);
 			CRD_WLMObjectTable wot = new CRD_WLMObjectTable(connection, peInstData, peInstData.getTraceRouter());
 			wot.cleanup();
 			System.out.println();
 			System.out.println("Table CRDRUN_WLMOBJ successfully cleaned up.");
 			System.out.println("Application terminated.");
 		}
 		catch(Exception e)
 		{
 			System.out.println();
 			System.out.println(e.toString());
 			StringWriter stringWriter = new StringWriter();
 			e.printStackTrace(new PrintWriter(stringWriter));

 		}
 		finally
 		{
 			if (connection != null)
 			{
 				try {connection.close();} catch (Exception e) {}
 			}
 		}
 	}
}

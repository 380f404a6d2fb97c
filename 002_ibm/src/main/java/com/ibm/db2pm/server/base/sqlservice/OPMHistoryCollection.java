/*
 * Runs a periodic history collection thread for one monitored instance through a SQL collection
 * plugin. initialize converts the interval from seconds to milliseconds, looks up the
 * ISqlCollectionService implementation for the instance type, and reads the monitored partition
 * list from the performance database. If either lookup fails, the thread is marked terminating, so
 * later iterate calls return at once. Each pass builds one history request for a fixed set of
 * categories and the cached partitions. It then collects every monitored database on its own
 * staging connection and reports the pass to the container services as passed or failed.
 */
package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.datatools.perf.repository.srv.sqlcollector.definitions.ISqlCollectionService;
import com.ibm.datatools.perf.repository.srv.sqlcollector.definitions.SqlCollectionHistoryMonitoredDatabase;
import com.ibm.datatools.perf.repository.srv.sqlcollector.definitions.SqlCollectionHistoryRequest;
import com.ibm.datatools.perf.repository.srv.sqlcollector.definitions.SqlCollectionMonitoredDatabase;
import com.ibm.datatools.perf.repository.srv.sqlcollector.definitions.SqlCollectionRequest;
import com.ibm.datatools.perf.repository.srv.sqlcollector.definitions.StagingConnection;
import com.ibm.db2pm.server.base.OPMContainerServices;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;
import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceThread;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Purpose: start SQL history capture.
 * 
 * Description: create new instance of every SqlCollectionRequest.
 * 				start the execution of the SqlCollectionRequest
 * 
 * Constraints: 
 * 
 */
public class OPMHistoryCollection extends PEInstanceThread
{
	/**
	 * Converts the configured interval from seconds to milliseconds; 60 seconds becomes 60000.
	 */
	private static final int		THOUSAND = 1000;

	/**
	 * Collection interval in seconds, as given to the constructor.
	 */
	int interval = 0;

	private ISqlCollectionService collectionService = null;
 
	private OPMContainerServices containerServices = null;

	/**
	 * Built lazily on the first pass and reused until terminate clears it.
	 */
	private List<SqlCollectionMonitoredDatabase> databaseList = null;

	/**
	 * Read once in initialize and shared by every request; it stays null if initialize stopped
	 * early.
	 */
	private List<Integer> partitionList = null;
  
	public OPMHistoryCollection(PEInstance peInstance_p, int interval_p) 
	{
		super (null, "OpmHist-" + peInstance_p.getInstanceData().getInstance().getI_instance_id(), peInstance_p);

		containerServices = new OPMContainerServices(this, "Inflight data collector ", TraceRouter2.TraceComponent.SQL_COLL, 17);

		interval = interval_p;

	}   

	@Override
	public void initialize()
	{

		writeToLog("OPM history collection thread started.");
		PEConsole.println("Inflight data collector started.");
		// interval is given in seconds
		setInterval(interval*THOUSAND);

		// A null result means no plugin exists for this instance type; the thread then terminates
		// without opening any connection.
		collectionService = (ISqlCollectionService)OPMPluginUtilities.getOPMPluginImplementation(ISqlCollectionService.class, getInstanceData().getInstance().getI_instance_type());
		if (collectionService == null)
		{
			// Error -- no SQL collection plugin is available for this instance type.
			String tempErrorString = new String("Can not start Inflight data collector " + "\n" +
					"Explanation: " + "\n" + "ISqlCollectionService is not not available" + 
					"User response: " + "\n" +
					"Check plugin directory ..\\Repository\\plugins " + "\n" + 
					"for libraray [com.ibm.datatools.perf.respository.srv.sqlcollector_XXX.jar] " + "\n");

			writeToErr(tempErrorString);
			PEConsole.println(tempErrorString);

			setTerminating(true);

			return;
		}
        // get the list of partitions and where to collect from
		Connection con = containerServices.openSecureConnection(getInstanceData().getPDBName(), null, null);
		// Without a performance database connection the partition list cannot be read, so the
		// thread terminates.
		if (con == null)
		{
			String errorString = new String("OPMHistoryCollection can not get connection to performance database: " + getInstanceData().getPDBName());
			writeToErr(errorString);
			PEConsole.println(errorString);
			this.setTerminating(true);
			return;
		}
        PEMonitoredPartitionSet partitionSet = new PEMonitoredPartitionSet(getInstance(), getInstanceData());        
        partitionList = partitionSet.getPartitionList(con);
        // This connection serves only to read partitions; collection itself uses plugin staging
        // connections.
        containerServices.closeConnection(con);
	}

	@Override
	public void iterate()
	{
		// Once initialize or terminate has set the terminating flag, no collection is attempted.
		if (isTerminating())
		{
			return;
		}

		// Do we have any work to do?
		if (doNext())
		{
			execute();
		}     
	}

	@Override
	public void terminate()
	{
		// Clearing the database list makes any later getMonitoredDatabaseList call rebuild it from
		// the instance data.
		partitionList = null;		
		databaseList = null;
		
		if (collectionService != null)
		{
			try
			{
				// Errors from pruning are logged and do not stop the rest of the shutdown.
				collectionService.pruneHistoryConnection(getInstanceData().getInstance().getI_instance_id());
			}
			catch (Exception e)
			{
				writeToErr("SqlHistoryCollection::pruneHistoryConnection error: " + e.getMessage());
			}
		}

		collectionService = null;
		writeToLog("OPM history collection thread terminated");
		PEConsole.println("Inflight data collector has shut down.");
		setTerminating(true);
	}

	private void execute()
	{
		// The outcome of each pass is reported to the container services as passed or failed.
		boolean success = execute2();
		if (success)
		{
			containerServices.iterationPassed();
		}
		else
		{
			containerServices.iterationFailed();
		}
	}

	private boolean execute2()
	{

		StagingConnection con = null;

		// One request is built per pass and used for every database in it.
		SqlCollectionRequest request = getCollectionRequest();         


		Iterator<SqlCollectionMonitoredDatabase> dbIter = getMonitoredDatabaseList().iterator();

		while (dbIter.hasNext())
		{
			SqlCollectionMonitoredDatabase database = dbIter.next();

			try
			{
				// con is reset first so that, if getStagingConnection throws, the catch block does
				// not release the connection already released for the previous database.
				con = null;
				con = collectionService.getStagingConnection(request);
				collectionService.collectMetrics(con, database, request);
				collectionService.releaseStagingConnection(con);

			}
			catch (PluginException e)
			{
				if (con != null)
				{
					collectionService.releaseStagingConnection(con);
				}

				String errorMessage = "SqlHistoryCollection error: " + e.getMessage();

				// With SHUTDOWN severity the instance is shut down and true is returned; any other
				// severity returns false at once, so the remaining databases are skipped for this
				// pass.
				if (e.getActionRequired() == PluginException.Severities.SHUTDOWN)
				{
					containerServices.writeToErr(e, errorMessage);
					containerServices.shutdownInstance("Inflight data collector error: " + e.getMessage());

					// the instance is shut down; the iteration is not reported as failed
					return true;
				}
				else
				{
					containerServices.writeToErr(e, errorMessage);
					return false;
				}

			}

		}
		return true;

	}  


	/**
	 * Builds one SqlCollectionHistoryMonitoredDatabase per database of the instance data. Version,
	 * type, time zone, user, password, instance id and schema come from the instance, while alias,
	 * connection name and database id come from each database.
	 */
	private List<SqlCollectionMonitoredDatabase> getMonitoredDatabaseList()
	{
		if (databaseList == null)
		{
			databaseList = new ArrayList<SqlCollectionMonitoredDatabase>();
                

			Vector<DBE_Databases> databases = getInstanceData().getDatabasesVector();

			int iEnd = databases.size();

			for (int i = 0; i < iEnd; i++)
			{
				DBE_Databases db = databases.get(i);

				DatabaseVersion dbVersion = getInstanceData().getInstance().getDatabaseVersion();
             
				DatabaseType dbType = getInstanceData().getInstance().getI_instance_type();                

				String dbName =  db.getD_db_remote_alias();  
                
				String connectionName =  db.getConnectionName(); 
                
				TimeZone timezone = TimeZone.getTimeZone(getInstanceData().getInstance().getI_timezone_id());		                    

				String userName =  getInstanceData().getInstance().getI_user_id();	                	  

				String password = getInstanceData().getInstance().getI_password();

				long instanceId =  getInstanceData().getInstance().getI_instance_id();	                	  
				long dbId = db.getD_db_id();
				String schema = getInstanceData().getInstance().getI_schema_db2pm();
				SqlCollectionMonitoredDatabase database = new SqlCollectionHistoryMonitoredDatabase(dbVersion, dbType, dbName, connectionName, timezone, userName, password, instanceId, dbId, schema );
                
				databaseList.add(database);
			}

		}

		return databaseList;
	}


	private SqlCollectionRequest getCollectionRequest()
	{

		return new SqlCollectionHistoryRequest(getCollectionCatgeory(), getPartitionList());
	}    

	/**
	 * Returns true every time, so each iterate that is not terminating runs a pass.
	 */
	private boolean doNext()
	{
		return true;
	}

	/**
	 * A new list holding the same three categories is returned for each request.
	 */
	private List<String> getCollectionCatgeory()
	{
		List<String> categories = new ArrayList<String>();

		categories.add("CONNECTIONS");
		categories.add("DATABASE");
		categories.add("STATEMENTS");        
		return categories;
	}

	private List<Integer> getPartitionList()
	{
		return partitionList;
	}

	/**
	 * Messages are dropped while containerServices is null.
	 */
	@Override
	protected void writeToErr(String string_p)
	{
		if (containerServices != null)
		{
			containerServices.writeToErr(string_p);
		}
		
	}  

	@Override
	protected void writeToLog(String string_p)
	{
		if (containerServices != null)
		{
			containerServices.writeToLog(string_p);
		}
	}  

}

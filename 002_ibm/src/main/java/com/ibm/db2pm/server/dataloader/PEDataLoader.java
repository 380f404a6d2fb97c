/*
 * Runs one instance's data loader as a thread. The constructor wires container callbacks, a
 * retrying connection creator and a partition service. It opens a single-connection pool on a
 * "jdbc:db2:" URL, works out host, port and monitored databases, builds the dimension and fact
 * facades, and starts a DataLoaderModule, which hands back the periodic flush task. initialize
 * takes that task's period as the thread interval, iterate runs the task once, reports its time
 * and pauses, and terminate shuts down the module before the pool. If no port can be found, the
 * constructor stops early and leaves the module and task null.
 */
package com.ibm.db2pm.server.dataloader;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.partitioning.NoPartitionRangeDefinedException;
import com.ibm.db2pm.server.base.partitioning.PartitioningService;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.connpool.impl.SingleConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.envservs.LocalDbInstanceServices;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacadeImpl;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacadeImpl;
import com.ibm.db2pm.server.dataloader.to.TimestampedTransferObject;
import com.ibm.db2pm.server.db.DatabaseDescription;
import com.ibm.db2pm.server.db.InstanceDescription;
import com.ibm.db2pm.server.db.MonitoredDatabasesUtils;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;
import com.ibm.db2pm.server.workloadmonitor.IPeriodicTask;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements instance thread to write into PE ICE_ tables
 * and partition the tables
 */
public class PEDataLoader extends PEInstanceThread
{
	/**
	 * Checked against whole seconds, so 30999 ms truncates to 30 and is traced, while 31000 ms
	 * gives 31 and is logged as an error.
	 */
	private static final long ITERATE_BREACH_TIME = 30; // seconds

	/**
	 * Pause after each task run in iterate, skipped when the thread is terminating.
	 */
	private static final long THROTTLE_TIME = 3000; // millis
	
	private TraceRouter2 traceRouter = null;
	private final String jdbcConnectionUrl;
	/**
	 * Set by the module's startup at the end of the constructor; stays null when the constructor
	 * returns early for lack of a port.
	 */
	private IPeriodicTask taskScheduled;
	private IConnectionPool connectionPool;
	private DataLoaderModule dataLoaderModule;
	private final ITracer tracer;
	private final MonitorSettings settings;
	
	public PEDataLoader(PEInstance peInstance, final PEInstanceData instanceData, ITracer peiTracer, MonitorSettings peiSettings)
	{
		// Thread name is "PEDataLoader-" followed by the instance id.
		super(null, new StringBuilder().append("PEDataLoader-").append(instanceData.getInstance().getI_instance_id()).toString(), peInstance);
		traceRouter = getInstanceData().getTraceRouter();
		tracer = peiTracer;
		settings = peiSettings;
		writeToLog(new StringBuilder().append(PEDataLoader.class).append(" works for Instance ID= ")
				.append(this.getInstanceData().getInstance().getI_instance_id()).append(", stores data into schema=")
				.append(this.getInstanceData().getInstance().getI_schema_db2pm()).toString());
		// Database URL is "jdbc:db2:" followed by the instance data's PDB name.
		jdbcConnectionUrl = new StringBuilder().append("jdbc:db2:").append(instanceData.getPDBName()).toString();
		final PEDataLoader dataLoader = this;
		final ITracer preparedTracer = tracer;
		final MonitorSettings preparedSettings = settings;

		// Adapter that lets DataLoaderModule drive this thread: console output, shutdown, the
		// terminating flag and the loop interval.
		IContainerServices containerServices = new IContainerServices(){

			public void printlnToConsole(String out)
			{
				PEConsole.println(out);
			}

			public void shutdownMe(String exitMsg)
			{
				// Exit code 13 is the same code used by shutdownInstance and by the missing-port
				// shutdown below.
				PEDataLoader.this.exitCode = 13;
				PEDataLoader.this.writeToErr(exitMsg);
				dataLoader.shutdown(PEDataLoader.this.exitCode, exitMsg);
			}

			public boolean isTerminatingByContainer()
			{
				return dataLoader.isTerminating();
			}

			public void setTerminatingByContainer(boolean status)
			{
				// DataLoaderModule.shutdown calls this with true, so shutting down the module also
				// marks this thread as terminating.
				dataLoader.setTerminatingForwarder(status);
			}

			public void revertNormalInterval()
			{
				// Restores the flush task's period; does nothing until startup has returned the
				// task.
				if (PEDataLoader.this.taskScheduled != null)
					dataLoader.setInterval(PEDataLoader.this.taskScheduled.getPeriod());
			}

			public void setInterval(long delayLength)
			{
				dataLoader.setInterval(delayLength);
			}

			public void shutdownInstance(String exitMessage)
			{
				dataLoader.fireThreadTerminatedWithSevereProblem(13, exitMessage);
			}
		};

		IConnectionPool.IConnectionCreator connectionCreator = new IConnectionPool.IConnectionCreator ()
		{
			// The delay is read once from the settings when the creator is built, not on each
			// attempt.
			final long ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS = preparedSettings.getAnotherConnectionAttemptDelayInMillis();
			public Connection createConnection(String jdbcConnection) throws ConnectionCreationException
			{
				Connection connection = null;

				int attemptNumber = 0;
				// This retries until a connection is obtained or, after a failed attempt, the
				// thread is terminating, in which case null is returned. The first attempt runs at
				// once; each later one waits the configured delay first.
				while (connection == null && (attemptNumber == 0 || !isTerminating()))
				{
					try
					{
						// Only retries wait, so the first connection attempt is not delayed.
						if (attemptNumber != 0)	
						{
							if (preparedTracer.isLevelEqualOrBroader(TraceLevel.TRACE)) 
		       				{
								preparedTracer.log(TraceLevel.TRACE, getClass(), new StringBuilder()
		       					.append("PEDataLoader ").append("cannot access database (attempt number: ")
		       					.append(attemptNumber).append("). ").append("Another attempt within ").append(ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS).append(" milliseconds. ")
		       					.append("Connection URL=").append(jdbcConnection).toString());
		       				}
							// An interrupted sleep is caught below and counts as another failed
							// attempt.
							PEDataLoader.sleep(ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS);
						}

						connection = JDBCDriverManager.getInstance().getConnection(jdbcConnection);
						// The connection is registered before autocommit is set, so if
						// setAutoCommit throws, the catch block still sees a non-null connection
						// to deregister and close.
						traceRouter.registerConnection(new StringBuilder().append(PEDataLoader.class.getSimpleName()).append(":")
								.append(IConnectionPool.IConnectionCreator.class.getSimpleName()).toString(), connection);
						connection.setAutoCommit(true);
					}
					catch (Exception e) 
					{
						if (preparedTracer.isLevelEqualOrBroader(TraceLevel.TRACE))
						{
      						preparedTracer.log(TraceLevel.TRACE, getClass(), "Exception while connection attempt: ", e);
						}
						// Cleans up a half-prepared connection; failures during cleanup are
						// ignored so the retry loop can go on.
						if (connection != null)
						{
							try
							{
								traceRouter.deregisterConnection(connection);
							}
							catch (Exception e2)
							{
							}
							try
							{
								connection.close();
							}
							catch (Exception e2)
							{
							}
						}
						connection = null;
					}
					attemptNumber++;
				}
				// Null only when the thread started terminating after a failed attempt.
				return connection;
			}

			public void releaseConnection(Connection connection)
			{
				// Deregisters from the trace router before closing; an SQLException here is logged
				// at trace level and not rethrown.
				if (connection != null)
   				{
					try 
					{
						traceRouter.deregisterConnection(connection);
						connection.close();
						connection = null;
					} catch (SQLException e)
					{
						writeToLog(new StringBuilder().append("cannot close connection. ").append(e).toString());
					}
   				}
			}
		};

		PartitionService partitionService = new PartitionService()
		{
			// One partitioning service per monitored instance id.
			private final PartitioningService partitioningService = PartitioningService.getInstance(instanceData.getInstance().getI_instance_id());
			
			/**
			 * Ensures that a partition exists for the timestamp of a single row.
			 */
			public void ensurePartitions(Connection connection, String schema, String tableName,
					TimestampedTransferObject timestampedTO) throws SQLException
			{
				try
				{
					// Passes table name before schema, the reverse of this method's parameter
					// order.
					partitioningService.ensurePartitions(connection, tableName, schema, timestampedTO.getCollectionTimestamp(), traceRouter);
				}
				catch (NoPartitionRangeDefinedException e)
				{
					// A missing partition range is only logged as an error, and the row write goes
					// on; an SQLException still reaches the caller.
					writeToErr(new StringBuilder().append("Exception while ensuring partitions: ").append(e).toString());
				}
			}

			/**
			 * Ensures that partitions exist for the timestamps of multiple rows.
			 */
			public void ensurePartitions(Connection connection, String schema, String tableName,
					Collection<? extends TimestampedTransferObject> timestampedTOs) throws SQLException
			{
				// Collects distinct timestamps, so rows stamped 100, 100 and 200 give the set
				// {100, 200} and a single partitioning call.
				Set<Long> timestamps = new HashSet<Long>();
				for (TimestampedTransferObject timestampedTO : timestampedTOs)
				{
					timestamps.add(Long.valueOf(timestampedTO.getCollectionTimestamp()));
				}
				try
				{
					partitioningService.ensurePartitions(connection, tableName, schema, timestamps, traceRouter);
				}
				catch (NoPartitionRangeDefinedException e)
				{
					writeToErr(new StringBuilder().append("Exception while ensuring partitions: ").append(e).toString());
				}
			}
		};

		// The pool must start before the host and port lookups below, because both use it.
		connectionPool = new SingleConnectionPool();
		connectionPool.startup(jdbcConnectionUrl, connectionCreator);
		
		// Start the DataLoader module
		String schemaName = instanceData.getInstance().getI_schema_db2pm();
		String dbHost = instanceData.getInstance().getI_host_name();
		// With no configured host name, the host is read from the local instance through the pool.
		if (dbHost == null) 
		{
		    dbHost = LocalDbInstanceServices.getHostName(connectionPool, tracer);
		}
		Long dbPort = instanceData.getInstance().getI_port_number();
		// A null or zero port triggers a lookup; if that also yields null, the thread shuts down
		// with code 13 and no module or task is created.
		if (dbPort == null || dbPort.longValue() == 0L) 
		{
		    dbPort = LocalDbInstanceServices.getPortNumber(instanceData, connectionPool, 
		        settings, tracer);
		    if (dbPort == null)
		    {
		        shutdown(13, "DataLoader cannot be started for local database instance due to lack of PORT_NUMBER.");
		        
		        return;
		    }
		}
		
        // Lists the monitored databases from host, port, the instance's database vector, schema
        // and instance type.
        Collection<DatabaseDescription> monitoredDbs = MonitoredDatabasesUtils.getMonitoredDatabases(dbHost, dbPort.intValue(), 
                instanceData.getDatabasesVector(), tracer, instanceData.getInstance().getI_schema_db2pm(), connectionPool, settings,
                instanceData.getInstance().getI_instance_type());
		// The instance counts as multi-node only when the stored flag is exactly "Y".
		InstanceDescription monitoredInstance = new InstanceDescription(dbHost, 
		            dbPort.intValue(), monitoredDbs, "Y".equals(getInstanceData().getInstance().getI_multinodes()),
				    getInstanceData().getInstance().getI_instance_type());
		// Built before the fact facade, which takes it as a dependency; both share the pool,
		// partition service and instance description.
		final DimensionFacade dimensionFacade = new DimensionFacadeImpl(connectionPool, preparedTracer, preparedSettings, schemaName, partitionService, monitoredInstance);
		final FactFacade factFacade = new FactFacadeImpl(connectionPool, preparedTracer, preparedSettings, dimensionFacade, "DB2PM", schemaName, partitionService, monitoredInstance);
		
		// Hands the prebuilt facades to the module, so its getters return these same instances.
		IDependencyFactory dependencyConfiguration = new IDependencyFactory()
		{
			public FactFacade createFactDAOFacade()
			{
				return factFacade;
			}

			public DimensionFacade createDimensionDAOFacade()
			{
				return dimensionFacade;
			}
		};
		
		this.dataLoaderModule = new DataLoaderModule();
		// The returned task flushes the fact facade on each run, and its period drives this
		// thread's interval.
		this.taskScheduled = dataLoaderModule.startup(containerServices, tracer, settings, connectionPool, partitionService, dependencyConfiguration);
	}

	/**
	 * Null if the constructor returned early for lack of a port.
	 */
	public DataLoaderFacade getDataLoaderFacade() 
	{
		return dataLoaderModule;
	}

	/**
	 * Executes Initialization of the Thread.
	 * 
	 * Sets the thread interval to the period of the scheduled task.
	 */
	protected void initialize()
	{
		setInterval(taskScheduled.getPeriod());
	}


	/**
	 * Executes Thread action.
	 * 
	 * Runs the scheduled task once and then throttles.
	 */
	protected void iterate()
	{
		// Once terminating, the flush task no longer runs.
		if (isTerminating())
			return;
		
		if (taskScheduled != null) 
		{
			// Only the task run is timed; the throttle pause after it is not included.
			long runnableExecutionStartTime = System.currentTimeMillis();
			taskScheduled.getRunnable().run();
			reportIterateExecutionTime(System.currentTimeMillis() - runnableExecutionStartTime);
			throttleTask();
		}
	}


	/**
	 * Executes Thread Shutdown action.
	 * 
	 * Shuts down the DataLoader module and then the connection pool.
	 */
	protected void terminate()
	{
		// The module is shut down first, so its fact facade is closed while the connection pool is
		// still up; this also sets the terminating flag.
		if (this.dataLoaderModule != null)  
		{
			long startTime = System.currentTimeMillis();			
			this.dataLoaderModule.shutdown();
			reportElapsedTime(System.currentTimeMillis() - startTime, "DataLoader shutdown");
		}
		if (this.connectionPool != null)
		{
			long startTime = System.currentTimeMillis();			
			this.connectionPool.shutdown();
			reportElapsedTime(System.currentTimeMillis() - startTime, "DataLoader ConnectionPool shutdown");
		}
	}


	/**
	 * Implements message printing in form callable by Tracer-Router.
	 */
	protected void writeToErr(String out)
	{
		// Error-level output, used for slow iterations and partitioning problems.
		if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
		{
			tracer.log(TraceLevel.ERROR, getClass(), out);
		}
	}


	/**
	 * Implements message printing in form callable by Tracer-Router.
	 */
	protected void writeToLog(String out)
	{
		// Trace-level output, emitted only when tracing is enabled.
		if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE))
		{
			tracer.log(TraceLevel.TRACE, getClass(), out);
		}
	}

	private void setTerminatingForwarder(boolean status)
	{
		this.setTerminating(status);
	}
	
	private void reportIterateExecutionTime(long executionTimeInMillis)
	{
		// Integer division truncates, so 2500 ms is reported as 2 seconds.
		String finalMessage = new StringBuilder().append("PEDataLoader").append(" iteration elapse time[s]:").append(executionTimeInMillis / 1000L).toString();
		
		if (executionTimeInMillis / 1000L > PEDataLoader.ITERATE_BREACH_TIME)
		{
			writeToErr(finalMessage);
		}
		else
		{
			writeToLog(finalMessage);
		}
	}
	
	private void throttleTask()
	{
		// No pause while terminating, so shutdown is not held up by the throttle.
		if (isTerminating())
		{
			return;
		}
		
		try
		{
			// An interruption is swallowed and simply ends the pause early.
			Thread.sleep(THROTTLE_TIME);
		}
		catch (Exception e)
		{		
		}
	}
	
	private void reportElapsedTime(long elapsedTimeInMillis, String message)
	{
		// Seconds are truncated as above and always written at trace level.
		String finalMessage = new StringBuilder().append(message).append(" elapse time[s]:").append(elapsedTimeInMillis / 1000L).toString();
		
		writeToLog(finalMessage);
	}
}

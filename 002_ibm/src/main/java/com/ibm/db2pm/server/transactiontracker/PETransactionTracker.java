/*
 * Runs the transaction tracker as a per-instance worker thread. initialize opens a
 * single-connection pool to the performance database and works out the monitored instance's host
 * and port. It records whether HADR is enabled for each database and hands the tracker module a
 * dependency factory and container callbacks, then adopts the module's scheduled period as the
 * thread interval. Each iterate runs the scheduled task's runnable once. terminate stops the
 * module before the pool. A static helper checks, over a temporary connection, whether the
 * monitored instance supports the required event-monitor format.
 */
package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.plugin.DatabaseConnectionInformation;
import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;
import com.ibm.db2pm.server.base.plugin.definitions.OPMConnectionService;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.connpool.impl.SingleConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.envservs.LocalDbInstanceServices;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionIdentifier;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.dataloader.DataLoaderFacade;
import com.ibm.db2pm.server.dataloader.PEDataLoader;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.server.merger.MergerFacade;
import com.ibm.db2pm.server.merger.PEMerger;
import com.ibm.db2pm.server.merger.algorithm.AutoAdaptiveWindowBuffer;
import com.ibm.db2pm.server.merger.algorithm.IMatchable;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;
import com.ibm.db2pm.server.workloadmonitor.IPeriodicTask;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.IWorkloadMonitoringEnvironment;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class triggers transactiontracker module execution according to the period of the scheduled task.
 */
public class PETransactionTracker extends PEInstanceThread {
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software" + //$NON-NLS-1$
											"\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
											"(C) Copyright Acme Software 1985, 2009." + '\n'; //$NON-NLS-1$

	/** Used to trace connections */
	private TraceRouter2 traceRouter = null;

	/**
	 * Limit in whole seconds used by setEndTime: a phase that took longer is logged at ERROR level
	 * instead of TRACE.
	 */
	private static final long THRESHOLD_TIME = 30;
	
	/**
	 * Assigned at the end of initialize and cleared in terminate, so getUowFacade returns null
	 * before start-up and after shutdown.
	 */
	private TransactionTrackerModule trackerModule = null;
	
	private final DataLoaderFacade dataLoader;
	
	private final MergerFacade merger;
	
	private final String jdbcConnectionUrl;
	
	private final ITracer tracer;
	
	private final MonitorSettings settings;
	
	/**
	 * Returned by the module at start-up; its period becomes the thread interval and is what
	 * revertNormalInterval restores. It stays null if initialize stops early for a missing port,
	 * and iterate then does nothing.
	 */
	private IPeriodicTask taskScheduled;
	
	/**
	 * Shared by the host and port lookups and by every UowConfigurationFactory built in
	 * getMonitoringManager, which is why terminate shuts it down last.
	 */
	private IConnectionPool peDatabaseConnectionPool;
	
	private IWorkloadMonitoringEnvironment monitoringEnvironment;
	
	/**
	 * With key as database id and the value indicating
	 * whether HADR on this database is enabled or not.
	 */
	final Map<Long, Boolean> databaseIdToHadrEnabled;
	
	/**
	 * The Constructor.
	 *
	 * @param peInstance
	 */
	public PETransactionTracker(PEInstance peInstance, PEInstanceData instanceData, IWorkloadMonitoringEnvironment monitoringEnvironment, PEDataLoader peDataLoader, PEMerger peMerger, ITracer tracer, MonitorSettings settings) {
		super(null, //$NON-NLS-1$
				new StringBuilder("TransactionTracker").append('-').append(instanceData.getInstance().getI_instance_id()).toString(), //$NON-NLS-1$
				peInstance);
		// The URL holds only the database name, so the pool's creator connects without explicit
		// credentials; a PDB name "PEDB" gives "jdbc:db2:PEDB".
		jdbcConnectionUrl = new StringBuilder("jdbc:db2:").append(instanceData.getPDBName()).toString();
		// Sized to the number of configured databases, since initialize adds exactly one entry per
		// database.
		databaseIdToHadrEnabled = new HashMap<Long, Boolean>(getInstanceData().getDatabasesVector().size());
		
		traceRouter = getInstanceData().getTraceRouter();
		dataLoader = peDataLoader.getDataLoaderFacade();
		merger = peMerger.getMergerFacade();
		this.tracer = tracer;
		this.settings = settings;
		this.monitoringEnvironment = monitoringEnvironment;
	}

	@Override
	protected void initialize() {
		final PETransactionTracker transactionTracker = this;
		IConnectionPool.IConnectionCreator peDatabaseConnectionCreator = new IConnectionPool.IConnectionCreator() {

			// Read once, when the creator is built, and reused as the pause before every retry.
			final long ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS = settings.getAnotherConnectionAttemptDelayInMillis();

			// Retries until a connection is obtained or, after a failed attempt, the thread is
			// terminating, in which case null is returned. The first attempt has no delay, and each
			// later one sleeps first. A failure in registering the connection or setting autocommit
			// also counts as a failed attempt.
			public Connection createConnection(String jdbcConnection) throws ConnectionCreationException {
				Connection connection = null;
				int attemptNumber = 0;
				while(connection == null && (attemptNumber == 0 || !isTerminating())) {
					try {
						if (attemptNumber != 0) { // No delay for the first attempt, delay only for attempts from second to the last
							if ( tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
								tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), new StringBuilder("Transaction Tracker cannot access database (attempt number: ").append(attemptNumber).append("). Another attempt within ").append(ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS).append(" milliseconds. Connection URL=").append(jdbcConnection).toString());//$NON-NLS-1$
							}
							// Thread.sleep can throw InterruptedException; the catch below treats
							// that as a failed attempt, so the loop then stops if the thread is
							// terminating.
							PETransactionTracker.sleep(ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS);
						}
						connection = JDBCDriverManager.getInstance().getConnection(jdbcConnection);
						traceRouter.registerConnection(new StringBuilder(PETransactionTracker.class.getSimpleName()).append(':').append(IConnectionPool.IConnectionCreator.class.getSimpleName()).toString(), connection);
						connection.setAutoCommit(true);
					} catch (Exception e) {
						if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
							tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), "Exception while connection attempt: ", e);//$NON-NLS-1$
						}
						// A connection may already exist when registration or setAutoCommit fails;
						// it is deregistered and closed so it is not leaked, and nulling it makes
						// the loop try again.
						if (connection != null) {
							try { traceRouter.deregisterConnection(connection); } catch (Exception ignored) { }
							try { connection.close(); } catch (Exception ignored) { }
						}
						connection = null;
					}
					attemptNumber++;
				}
				return connection;
			}

			public void releaseConnection(Connection connection) {
				if(connection != null) {
					try {
						traceRouter.deregisterConnection(connection);
						connection.close();
						connection = null;
					} catch (SQLException e) {
						writeToLog(new StringBuilder("cannot close connection. ").append(e).toString()); //$NON-NLS-1$
					}
				}
			}
		};

		peDatabaseConnectionPool = new SingleConnectionPool();
		// The pool obtains and releases its single connection through the creator above, so the
		// retry and termination rules apply to every connection it opens.
		peDatabaseConnectionPool.startup(jdbcConnectionUrl, peDatabaseConnectionCreator);

		String dbHost = getInstanceData().getInstance().getI_host_name();
		// A missing host in the instance record is resolved by querying through the pool.
		if(dbHost==null) {
			dbHost = LocalDbInstanceServices.getHostName(peDatabaseConnectionPool, tracer);
		}
		Long dbPort = getInstanceData().getInstance().getI_port_number();
		// A null or zero port counts as unconfigured. If the lookup also fails, the thread shuts
		// down with code 13 and returns before any module is started.
		if(dbPort==null || dbPort == 0L) {
			dbPort = LocalDbInstanceServices.getPortNumber(getInstanceData(), peDatabaseConnectionPool, settings, tracer);
			if(dbPort==null) {
				//log message is given inside of method call
				shutdown(13, "TransactionTracker cannot be started for local database instance due to lack of PORT_NUMBER."); //$NON-NLS-1$
				return;
			}
		}
		
		// Effectively final copies, so the anonymous factory below can capture the resolved
		// values.
		final String resolvedDbHost = dbHost;
		final Long resolvedDbPort = dbPort;
		// The connection-service plugin is chosen by the instance type and is used only for the
		// HADR checks.
		final OPMConnectionService connectionService = (OPMConnectionService) OPMPluginUtilities.getOPMPluginImplementation(OPMConnectionService.class, getInstance().getInstanceData().getInstance().getI_instance_type());

		DatabaseConnectionInformation dbConnectionInfo = null;
		long instanceId = getInstanceData().getInstance().getI_instance_id();
		String userName = getInstanceData().getInstance().getI_user_id();
		String pwd = getInstanceData().getInstance().getI_password();
		Iterator dbIt = getInstanceData().getDatabases();
		// Every database is checked with the same host, port and instance credentials; only the
		// database name changes between entries.
		while (dbIt.hasNext()) {
			DBE_Databases db = (DBE_Databases) dbIt.next();
			
			dbConnectionInfo = new DatabaseConnectionInformation(instanceId, dbHost, new Integer(dbPort.intValue()), db.getD_db_name(), userName, pwd);
			databaseIdToHadrEnabled.put(db.getD_db_id(), UowMonitorForHadr.isHadrEnabled(connectionService, dbConnectionInfo, tracer));
			
		}

		// Hands the tracker module its collaborators. UoWs go to the merger, events are read
		// through the data loader's fact DAO, and HADR status comes from the map filled above.
		IDependencyFactory dependencyFactory =
				new IDependencyFactory() {
			public IMatchable getRelationsChecker() {
				return new IMatchable() {

					// This checker only accepts units of work; any attempt to insert a transaction
					// execution throws.
					public boolean insertTransactionExecution(AutoAdaptiveWindowBuffer<TransactionExecutionIdentifier, TransactionExecutionTO>.DataWindow.BufferedItemDescriptor cmx) {
						throw new UnsupportedOperationException();
					}

					public boolean insertUoW(AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor uow) {
						return merger.getMergingFacade().insertUoW(uow);
					}

					public void release(UowIdentifier id) {
						merger.getMergingFacade().release(id);
					}

					// Releases each identifier through the single-id overload, so the merger sees
					// one release call per UoW.
					public void release(Collection<UowIdentifier> uowIdentifiers) {
						for (UowIdentifier uowIdentifier : uowIdentifiers) {
							release(uowIdentifier);
						}
					}
				};
			}

			public EventReader getEventReader() {
				return new UowBufferedEventReader(dataLoader.getFactDAOFacade(), settings, tracer);
			}

			// Each call creates a new manager over the shared pool and resolved host and port.
			// Events go through a UowEventHandler into the given buffer, and this factory is
			// passed along as well.
			public IMonitoringManager getMonitoringManager(UoWBuffer dataDestination) {
						return new UowMonInstanceManager(new UowConfigurationFactory(
								getInstanceData().getInstance().getI_instance_id(),
								resolvedDbHost,
								new Integer(resolvedDbPort.intValue()),
								peDatabaseConnectionPool,
								getInstanceData().getInstance().getI_schema_db2pm(),
								getInstanceData().getInstance().getI_user_id(),
								getInstanceData().getInstance().getI_password()),
								new UowEventHandler(dataDestination, settings, tracer), tracer, this, traceRouter);
			}

			public MonitorSettings getMonitoringSettings() {
				return settings;
			}
			
			// Only an explicit false in the map gives false; an unknown id counts as monitored.
			// With {1:false, 2:true}, id 1 gives false, id 2 true and id 3 true.
			public boolean isHadrBeingMonitored(int databaseId) {
				Boolean result = databaseIdToHadrEnabled.get(Long.valueOf(databaseId));

				if ( result == null || result ) {
					return true;
				}
				
				return false;
			}
		};

		// Callbacks through which the module controls this thread's lifecycle, interval and
		// console output.
		IContainerServices containerServices = new IContainerServices() {
			
			public void printlnToConsole(String out){
				PEConsole.println(out);
			}

			// Sets exit code 13 and logs the message at ERROR level before shutting the thread
			// down.
			public void shutdownMe(String exitMsg) {
				PETransactionTracker.this.exitCode = 13;
				writeToErr(exitMsg);
				transactionTracker.shutdown(PETransactionTracker.this.exitCode, exitMsg);
			}

			public boolean isTerminatingByContainer() {
				return transactionTracker.isTerminating();
			}

			// Goes through setTerminatingForwarder so the anonymous class reaches the thread's own
			// terminating flag.
			public void setTerminatingByContainer(boolean status) {
				transactionTracker.setTerminatingForwarder(status);
				
			}

			public void revertNormalInterval() {
				//restores the interval to the period of the scheduled task
				if(PETransactionTracker.this.taskScheduled != null) {
					transactionTracker.setInterval(PETransactionTracker.this.taskScheduled.getPeriod());
				}
			}
			
			// Lets the module temporarily change the wait between iterations; revertNormalInterval
			// restores the scheduled period.
			public void setInterval(long delayLength) {
				transactionTracker.setInterval(delayLength);
			}

			// Reports termination with severity code 13 instead of calling shutdown directly.
			public void shutdownInstance(String exitMessage) {
				transactionTracker.fireThreadTerminatedWithSevereProblem(13, exitMessage);
			}

		};
		
		trackerModule = new TransactionTrackerModule();
		taskScheduled = trackerModule.startup(containerServices, tracer, settings, monitoringEnvironment, dependencyFactory);
		// The thread iterates at the period the module chose for its task.
		setInterval(taskScheduled.getPeriod());
	}

	@Override
	protected void iterate() {

		// Skips the task once termination has been requested, even if an iteration is still due.
		if (isTerminating()) {
			return;
		}
		long startTime = getStartTime();

		if(taskScheduled != null) {
			taskScheduled.getRunnable().run();
		}
		// Logged at TRACE level or, past THRESHOLD_TIME, at ERROR level.
		setEndTime("TransactionTracker iteration", startTime);//$NON-NLS-1$
	}

	@Override
	protected void terminate() {
		// The module is stopped before the pool because its monitoring managers were built with
		// peDatabaseConnectionPool.
		if (trackerModule != null) {
			long startTime = System.currentTimeMillis();
			trackerModule.shutdown();
			// Cleared so that getUowFacade no longer returns the stopped module and a repeated
			// terminate skips this step.
			trackerModule = null;
			setEndTime("TransactionTracker shutdown", startTime);//$NON-NLS-1$
		}
		
		if (peDatabaseConnectionPool != null) {
			long startTime = getStartTime();
			peDatabaseConnectionPool.shutdown();
			setEndTime("TransactionTracker ConnectionPool shutdown", startTime);//$NON-NLS-1$
		}
	}

	/**
	 * Waits for t to finish; null is ignored, and an interruption is only logged before returning.
	 */
	protected void joinThread(Thread t) {
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException e) {
				writeToLog("InterruptedException while join thread"); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Forwards to setTerminating so that the anonymous IContainerServices implementation can call it.
	 * 
	 * @param status
	 */
	private void setTerminatingForwarder(boolean status) {
		this.setTerminating(status);
	}

	public UowFacade getUowFacade() {
		return this.trackerModule;
	}

	
	/* Elapsed time tracing */
	
	private long getStartTime() {
		return System.currentTimeMillis();
	}

	private void setEndTime(String message, long startTime) {
		// Integer division truncates to whole seconds: 30999 ms gives 30 (TRACE), and 31000 ms
		// gives 31, which exceeds THRESHOLD_TIME and goes to ERROR.
		long elapseTime = (System.currentTimeMillis() - startTime) / 1000;
		if (elapseTime > THRESHOLD_TIME) {
			writeToErr(new StringBuilder(message).append(" elapse time[s]:").append(elapseTime).toString());//$NON-NLS-1$
		} else {
			writeToLog(new StringBuilder(message).append(" elapse time[s]:").append(elapseTime).toString());//$NON-NLS-1$
		}
	}

	@Override
	protected void writeToErr(String out) {
		// Overrides the base output, so messages appear only when the tracer's level includes
		// ERROR.
		if(tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR)) {
			tracer.log(ITracer.TraceLevel.ERROR, getClass(), out);
		}
	}

	@Override
	protected void writeToLog(String out) {
		if(tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
			tracer.log(ITracer.TraceLevel.TRACE, getClass(), out);
		}
	}
	
	/**
	 * Prints to the console and also keeps a copy in the TRACE log.
	 */
	protected void writeToConsole(String out){
		PEConsole.println(out);
		writeToLog(out);
	}
	
	/**
	 * Returns true if the monitored instance has no databases. Otherwise it returns the
	 * event-monitor format check, run over a temporary pool on the first database.
	 */
	public static boolean isMonitoredInstanceReady(final PEInstanceData instanceData, final TraceRouter2 traceRouter, ITracer tracer){
		
		boolean result = true;
		IConnectionPool.IConnectionCreator connectionCreator = new IConnectionPool.IConnectionCreator() {
				

			// Unlike the performance-database creator, this one makes a single attempt with the
			// instance's user and password, and wraps any failure in ConnectionCreationException.
			public Connection createConnection(String jdbcConnection) throws ConnectionCreationException {
				Connection connection = null;
				 //user and password for connections to the monitored instance
				try {

					connection = JDBCDriverManager.getInstance()
							.getConnection(jdbcConnection, instanceData.getInstance().getI_user_id(), instanceData.getInstance().getI_password());
					if ( traceRouter != null ) {
						traceRouter.registerConnection( this.getClass().getName(), connection );
					}
					connection.setAutoCommit(true);
				} catch (Exception e) {
					throw new ConnectionCreationException( "Problems with connection to monitored db.", e, jdbcConnection);
				}
				return connection;
			}

			// Deregistration is skipped when no trace router was supplied, matching the optional
			// registration in createConnection.
			public void releaseConnection(Connection connection) {
				if ( traceRouter != null ) {
					traceRouter.deregisterConnection(connection);
				}
				JDBCUtilities.closeSQLObjectSafely(connection);
			}
		
		};
		
		IConnectionPool connPool = new SingleConnectionPool();
		if ( instanceData.getDatabases().hasNext() ) {
			// The URL uses the first database's alias, not its name, for example "jdbc:db2:%s"
			// with alias "SAMPLE" gives "jdbc:db2:SAMPLE".
			connPool.startup( String.format("jdbc:db2:%s", ((DBE_Databases)instanceData.getDatabases().next()).getD_db_alias()), connectionCreator );
			result = UowMonitor.isEvmonFormatUeToStreamAvailable(connPool, tracer);
			// The temporary pool exists only for this one check and is shut down right after it.
			connPool.shutdown();
		}
		
		return result;
	}

} // end public class PETransactionTracker

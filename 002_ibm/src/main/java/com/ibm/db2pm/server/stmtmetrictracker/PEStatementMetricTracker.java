/*
 * Runs statement metric collection for one instance as a thread. initialize() opens a
 * single-connection pool to the performance database, reads the package filter and builds a
 * dependency factory that hands out the aggregator, delta calculator and storage handler. It then
 * creates and initializes one plugin per monitored database and starts the tracker module. Plugin
 * failures set exit code 14 and write SHUTDOWN, RETRY or RETRY_INIT into the module's shared mode;
 * iterate() reads that mode to rebuild the plugins before running the scheduled task. terminate()
 * stops the module, then shuts down every plugin in pluginList.
 */
package com.ibm.db2pm.server.stmtmetrictracker;

import static com.ibm.db2pm.server.base.plugin.definitions.PluginTracer.detailLevel.TRACE;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.server.base.plugin.MonitoredDatabase;
import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;
import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;
import com.ibm.db2pm.server.base.plugin.exceptions.PluginInitializationException;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool.IConnectionCreator;
import com.ibm.db2pm.server.cmx.monitor.connpool.impl.SingleConnectionPool;
import com.ibm.db2pm.server.dataloader.PEDataLoader;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.server.statementtracker.IMonitoredDbFactory;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricTrackerModule.OperationMode;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.Aggregator;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.IAggregation;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.IAggregatorsFactory;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.IMetricsMap;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.MetricsMap;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IDeltaCalculator;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.SimpleDeltaCalculator;
import com.ibm.db2pm.server.stmtmetrictracker.storage.IDataStorage;
import com.ibm.db2pm.server.stmtmetrictracker.storage.SimpleStatementSrvExecutionsStoring;
import com.ibm.db2pm.server.workloadmonitor.IPeriodicTask;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;
import com.ibm.db2pm.server.workloadmonitor.PEContainerServices;
import com.ibm.db2pm.server.workloadmonitor.RetriesManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Overrides the initialize, iterate and terminate hooks of PEInstanceThread and routes its log and
 * error output through the statement metric tracer.
 */
public class PEStatementMetricTracker extends PEInstanceThread {

	// PUBLIC STATIC FINAL Strings
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Examplesoft" + "\n" +
		"5724-F89"+ "\n" +
		"5724-F90"+ "\n" +
		"5655-J49"+ "\n" +
		"5655-J50"+ "\n" +
		"5697-H82"+ "\n" +
		"\n" +
		"(C) Copyright Examplesoft 1985, 2009." + "\n"; //$NON-NLS-1$

	// PRIVATE STATIC FINAL Constants
	private static final long THRESHOLD_TIME = 30L;
	
	/**
	 * Key of the PARAMETER row whose PA_STRVALUE holds the semicolon-separated package list read
	 * by retrievePackageNames.
	 */
	private static final String EI_PACKAGE_LIST_PARAMETER_KEY = "EI_PACKAGE_LIST"; //$NON-NLS-1$

	// PRIVATE Members
	private final IStmtMetricTrackerTraceRouter stmtMetricTraceRouter;

	/**
	 * Supplies the delay the connection creator waits between connection attempts.
	 */
	private final MonitorSettings monitoringSettings;

	/** The statement metric tracker module driven by this thread. */
	private StatementMetricTrackerModule statementTrackerModule;

	/** Represents iteration of statement tracking. */
	private IPeriodicTask taskScheduled;

	/** This is the container of all external services used. */
	private PEContainerServices containerServices = null;

	/** This is the external services provider */
	private PEDataLoader peDataLoader = null;

	/** The plugins created for the monitored databases. */
	private List<PluginedDatabase> pluginList = new LinkedList<PluginedDatabase>();

	/**
	 * Set in initialize() before any plugin is created; the plugin helpers and terminate() call
	 * shutdownAllPlugins through it.
	 */
	private IDependencyFactory dependencyFactory;
	
	/**
	 * Told about each failed iteration in iterate() through failed(containerServices).
	 */
	private RetriesManager retriesManager;

	/**
	 * The only constructor.
	 */
	public PEStatementMetricTracker(final PEDataLoader _peDataLoader,
			final PEInstance _instance, final MonitorSettings _monitoringSettings) {
		// The thread name is STMMET- plus the instance id, e.g. STMMET-7 for instance id 7.
		super(null, "STMMET-" + _instance.getInstanceData().getInstance() //$NON-NLS-1$
				.getI_instance_id(), _instance);

		peDataLoader = _peDataLoader;
		monitoringSettings = _monitoringSettings;

		// Assigned before the first writeToLog call, because both log overrides drop messages
		// while this field is null.
		stmtMetricTraceRouter = new StmtMetricTrackerTracer(getInstanceData().getTraceRouter());

		writeToLog("Created StatementMetricTracker object"); //$NON-NLS-1$
	}

	/**
	 * Sets up the connection creator, the dependency factory and the plugins,
	 * then starts the statement tracker module.
	 */
	@Override
	protected void initialize() {

		writeToLog("Enter initialize() of StatementMetricTracker thread"); //$NON-NLS-1$

		// 60000 ms, one minute, is handed to the base thread.
		setInterval(60000L);

		containerServices = new PEContainerServices(this, 15);

		// Handed to the pool below; each connection it returns is registered with the tracer and
		// set to autocommit.
		IConnectionCreator connectionCreator = new IConnectionCreator() {
			// Read once, when the creator is built, so later changes to the settings do not alter
			// the delay.
			final long ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS = monitoringSettings
					.getAnotherConnectionAttemptDelayInMillis();

			public Connection createConnection(final String _connURL)
					throws ConnectionCreationException {
				Connection connection = null;
				int attemptNumber = 0;
				// There is no attempt limit: any exception, including one from registerConnection,
				// setAutoCommit or an interrupted sleep, resets connection to null and the loop
				// tries again, until the thread is terminating; null is returned then.
				while (connection == null && (attemptNumber == 0 || !isTerminating())) {
					try {
						// The first attempt does not sleep; every later attempt waits the
						// configured delay first.
						if (attemptNumber != 0) {
							stmtMetricTraceRouter.writeToLog(TRACE,
											"PEDataLoader cannot access database (attempt number: " + attemptNumber + ")." //$NON-NLS-1$ //$NON-NLS-2$
											+ " Another attempt within " + ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS + " milliseconds." //$NON-NLS-1$ //$NON-NLS-2$
											+ " Connection URL=" + _connURL); //$NON-NLS-1$
							sleep(ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS);
						}
						connection = JDBCDriverManager.getInstance()
								.getConnection(_connURL);
						stmtMetricTraceRouter.registerConnection(
								PEStatementMetricTracker.class.getSimpleName()
										+ ":" + IConnectionCreator.class //$NON-NLS-1$
												.getSimpleName(), connection);
						connection.setAutoCommit(true);
					} catch (Exception cause) {
						stmtMetricTraceRouter.writeToLog(TRACE,
										"Exception while connection attempt: " //$NON-NLS-1$
												+ cause.toString());
						// A connection that opened but failed later, for example in setAutoCommit,
						// is deregistered and closed before the next attempt.
						if (connection != null) {
							try { stmtMetricTraceRouter.deregisterConnection(connection); } catch (Exception ignored) { }
							try { connection.close(); } catch (Exception ignored) { }
						}
						connection = null;
					}
					attemptNumber++;
				}
				return connection;
			}

			// Deregisters before closing; a SQLException from either step is only logged.
			public void releaseConnection(Connection _connection) {
				if (_connection != null) {
					try {
						stmtMetricTraceRouter.deregisterConnection(_connection);
						_connection.close();
						_connection = null;
					} catch (SQLException sqle) {
						writeToLog("cannot close connection. " + sqle); //$NON-NLS-1$
					}
				}
			}
		};

		// Used only to build the metrics map and read the package filter, then shut down.
		IConnectionPool connectionPool = new SingleConnectionPool();
		connectionPool.startup("jdbc:db2:" + getInstanceData().getPDBName(), //$NON-NLS-1$
				connectionCreator);

		// The implementation is chosen by the instance type.
		IAggregatorsFactory aggregatorsFactory = (IAggregatorsFactory) OPMPluginUtilities
				.getOPMPluginImplementation(IAggregatorsFactory.class,
						getInstanceData().getInstance().getI_instance_type());

		// Captured by the factory below, so every Aggregator it creates shares this one map.
		final IMetricsMap preparedMetricsMap = new MetricsMap("DB2PM", //$NON-NLS-1$
				"E2E_STATEMENT_SRV_EXECUTIONS_1", connectionPool, stmtMetricTraceRouter, //$NON-NLS-1$
				aggregatorsFactory);

		// Read packages list for filtering
		final String[] packageNames = retrievePackageNames(connectionPool); 
		
		writeToLog("List of packages as a filter for StatementMetricTracker: " + Arrays.deepToString(packageNames)); //$NON-NLS-1$

		// The package names are already held in the final local array captured by the factory.
		connectionPool.shutdown();

		dependencyFactory = new IDependencyFactory() {

			// Tries every plugin even when some fail, clears the list, then throws only the first
			// failure. With three plugins whose second and third fail, all three are tried and the
			// exception built from the second is thrown.
			public void shutdownAllPlugins() throws StatementMetricTrackerException {
				Iterator<PluginedDatabase> pluginIt = pluginList.iterator();
				StatementMetricTrackerException firstException = null;
				int countErrors = 0;
				while (pluginIt.hasNext()) {
					PluginedDatabase pluginedDb = pluginIt.next();
					try {
						pluginedDb.plugin.shutdown();
					} catch (Exception cause) {
						String msg = "Error shutting down all plugins: " + cause.toString(); //$NON-NLS-1$
						writeToErr(msg);
						countErrors++;
						if (firstException == null) {
							firstException = new StatementMetricTrackerException(msg, cause);
						}
					}
				}
				// Cleared whether or not shutdowns failed, so a retry starts from an empty list.
				pluginList.clear();
				if (countErrors > 0) {
					String msg = "Encountered " + countErrors + " when shutting down plugins"; //$NON-NLS-1$ //$NON-NLS-2$
					writeToErr(msg);
					if (firstException != null) {
						throw firstException;
					}
				}
			}
			
			// Only the first message is kept: once exitCode is 14, later calls change nothing.
			public void setErrorMessage(final String errorMessage) {
				if (exitCode != 14) {
					exitCode = 14;
					exitMsg = errorMessage;
				}
			}

			// Each call returns a new Aggregator over the shared metrics map.
			public IAggregation createDeltaCalculatedDataHandler() {
				return new Aggregator(preparedMetricsMap,
						stmtMetricTraceRouter);
			}

			public IDeltaCalculator createDeltaCalculator() {
				return new SimpleDeltaCalculator(stmtMetricTraceRouter, containerServices);
			}

			public IDataStorage createAggregatedDataHandler() {
				return new SimpleStatementSrvExecutionsStoring(peDataLoader
						.getDataLoaderFacade().getFactDAOFacade(), stmtMetricTraceRouter);
			}

			// Returns the same array on each call; it is empty when the filter could not be read.
			public String[] getPackageNamesFilter() {
				return packageNames;
			}
		};

		retriesManager = new RetriesManager("Statement Metric Tracker");
		
		// Created before the plugins, because their error paths write to its mode field.
		statementTrackerModule = new StatementMetricTrackerModule(containerServices, dependencyFactory, stmtMetricTraceRouter, retriesManager);

		try {
			instantinatingPlugins();
			initializingPlugins();
		} catch (StatementMetricTrackerException smte) {
			// A RETRY failure during first startup becomes RETRY_INIT so that iterate() also calls
			// startup once a retry succeeds; a SHUTDOWN mode is left as it is.
			if (statementTrackerModule.mode == OperationMode.RETRY) {
				statementTrackerModule.mode = OperationMode.RETRY_INIT;
			}
			writeToErr("Method initialize() of PEStatementMetricTracker thread accomplished with exception. State: " + statementTrackerModule.mode.toString());
			// startup is skipped, so taskScheduled stays null and iterate() runs no task until a
			// retry succeeds.
			return;
		}

		// The returned task is what iterate() runs on each call.
		taskScheduled = statementTrackerModule.startup(pluginList);
		
		if(!isTerminating()) {
			writeToConsole("Extended Insight statement metric collector started."); //$NON-NLS-1$
		}

		writeToLog("StatementMetricTracker startup complete"); //$NON-NLS-1$

		writeToLog("Leave initialize() of StatementMetricTracker thread"); //$NON-NLS-1$

	}

	/**
	 * Walks the instance's databases and creates one plugin per database from factories chosen by
	 * instance type, appending a PluginedDatabase each time. The first failure logs the error,
	 * sets exit code 14, asks the container to shut the instance down, sets SHUTDOWN and throws,
	 * so the databases after it get no plugin.
	 */
	private void instantinatingPlugins() throws StatementMetricTrackerException {
		writeToLog(
		"Start instantiating plugins for all monitored databases"); //$NON-NLS-1$
		
		Iterator<?> dbIt = getInstanceData().getDatabases();
		while (dbIt.hasNext()) {
			DBE_Databases db = (DBE_Databases) dbIt.next();

			try {
				IMonitoredDbFactory monDbFactory = (IMonitoredDbFactory) OPMPluginUtilities
						.getOPMPluginImplementation(IMonitoredDbFactory.class,
								getInstanceData().getInstance()
										.getI_instance_type());

				MonitoredDatabase monDB = monDbFactory.create(
						getInstanceData(), db.getD_db_remote_alias());

				writeToLog("Created MonitoredDatabase object for database '" + monDB.getDbName() + "'"); //$NON-NLS-1$ //$NON-NLS-2$

				writeToLog(
						"Creating StatementMetricTrackerPlugin object for database '" + monDB.getDbName() + "'..."); //$NON-NLS-1$ //$NON-NLS-2$

				IStatementMetricPluginFactory f = (IStatementMetricPluginFactory) OPMPluginUtilities
						.getOPMPluginImplementation(
								IStatementMetricPluginFactory.class,
								getInstanceData().getInstance()
										.getI_instance_type());

				IStatementMetricPlugin plugin = f
						.createStatementMetricPlugin(getInstanceData()
								.getInstance().getDatabaseVersion(), monDB,
								getInstanceData().getInstance()
												.getI_instance_id(),
								getInstanceData().getProperties()
								);

				PluginedDatabase pluginedDb = new PluginedDatabase(
						db.getD_db_name(), db.getD_db_alias(),
						db.getD_db_remote_alias(), db.getD_db_id(), plugin);

				pluginList.add(pluginedDb);
			} catch (Exception cause) {
				String errMsg = "Error creating plugin for DB '" + db.getD_db_remote_alias() + "':" + cause.toString(); //$NON-NLS-1$ //$NON-NLS-2$
				writeToErr(errMsg);
				// Keeps the first exit message when exit code 14 is already set.
				if (exitCode != 14) {
					exitCode = 14;
					exitMsg = cause.toString();
				}
				containerServices
						.shutdownInstance("Error creating the Statement Metric Tracker plugin." + cause.getMessage()); //$NON-NLS-1$
				
				// SHUTDOWN keeps iterate() from retrying, because only RETRY and RETRY_INIT
				// trigger the rebuild.
				statementTrackerModule.mode = OperationMode.SHUTDOWN;
				throw new StatementMetricTrackerException(errMsg, cause);
			}
		}
		writeToLog(
				"Finished instantiating plugins for all monitored databases"); //$NON-NLS-1$
	}

	/**
	 * Initializes plugins in list order, passing null. The first PluginInitializationException
	 * shuts down and clears all plugins, maps the plugin's required action to the module mode and
	 * rethrows; other exception types are not caught here.
	 */
	private void initializingPlugins() throws StatementMetricTrackerException {
		writeToLog(
		"Start initializing plugins for all monitored databases"); //$NON-NLS-1$
		Iterator<PluginedDatabase> pluginIt = pluginList.iterator();
		while (pluginIt.hasNext()) {
			PluginedDatabase pluginedDb = pluginIt.next();
			try {
				writeToLog("Initializing plugin for database '" + pluginedDb.dbRemoteAlias + "'"); //$NON-NLS-1$ //$NON-NLS-2$
				pluginedDb.plugin.initialize(null);
			} catch (PluginInitializationException cause) {
				String errMsg = 
					"Error initializing the Statement Metric Tracker plugin: " + cause.toString() + " Action: " + cause.getActionRequired().name();  //$NON-NLS-1$//$NON-NLS-2$
				writeToErr(errMsg);
				if (exitCode != 14) {
					exitCode = 14;
					exitMsg = cause.toString();
				}
				try {
					// Clearing pluginList here lets the next retry rebuild every plugin from the
					// start.
					dependencyFactory.shutdownAllPlugins();
				} catch (StatementMetricTrackerException smte) {
					writeToErr(smte.toString());
				}
				// Actions other than SHUTDOWN and RETRY leave the mode unchanged.
				if (cause.getActionRequired() == PluginException.Severities.SHUTDOWN) {
					containerServices
								.shutdownInstance("Error initializing the Statement Metric Tracker plugin." + cause.getMessage()); //$NON-NLS-1$
					statementTrackerModule.mode = OperationMode.SHUTDOWN;
				} else if (cause.getActionRequired() == PluginException.Severities.RETRY 
					&& statementTrackerModule.mode != OperationMode.SHUTDOWN) {
					// RETRY_INIT is kept so that the module is still started after a successful retry
					statementTrackerModule.mode = statementTrackerModule.mode == OperationMode.RETRY_INIT?
					OperationMode.RETRY_INIT:OperationMode.RETRY;
				}
				throw new StatementMetricTrackerException(errMsg, cause);
			}
		}
		writeToLog(
		"Finished initializing plugins for all monitored databases"); //$NON-NLS-1$
	}

	/**
	 * The schema name from the instance data and the key are formatted into the SQL text. Returns
	 * the value split on semicolons; no row, a null value or any of the caught errors gives an
	 * empty array.
	 */
	private String[] retrievePackageNames(final IConnectionPool _connectionPool) {
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		String rawValue;
		
		try {
			conn = _connectionPool.getConnection();
			ps = conn.prepareStatement(
					String.format(" select PA_STRVALUE from %s.PARAMETER where PA_KEY = '%s' ", //$NON-NLS-1$
					getInstanceData().getInstance().getI_schema_db2pm(), 
					EI_PACKAGE_LIST_PARAMETER_KEY));
			rs = ps.executeQuery();
			if(rs.next()) {
				rawValue = rs.getString(1);
				if(rawValue != null) {
					// split drops trailing empty entries, e.g. "PKGA;PKGB;" gives {"PKGA",
					// "PKGB"}.
					return rawValue.split(";"); //$NON-NLS-1$
				}
			}
		} catch (SQLException se) {
			writeToErr("List of packages cannot be retrieved from Parametr table: " + se.toString()); //$NON-NLS-1$
		} catch (InterruptedException ie) {
			writeToErr("List of packages cannot be retrieved from Parametr table. Connection not established: " + ie.toString()); //$NON-NLS-1$
		} catch (ConnectionCreationException cce) {
			writeToErr("List of packages cannot be retrieved from Parametr table. Connection not established: " + cce.toString()); //$NON-NLS-1$
		} catch (PatternSyntaxException pse) {
			writeToErr("List of packages cannot be parsed: " + pse.toString()); //$NON-NLS-1$
		}
		return new String[0];
	}

	/**
	 * Retries the plugin setup when required and runs one scheduled statement
	 * tracking iteration.
	 */
	@Override
	protected void iterate() {
		// A terminating thread skips the iteration, including its timing log.
		if (isTerminating()) {
			return;
		}

		long startTime = getStartTime();

		try {
			// A failure in either step throws before the mode becomes NORMAL, so the next call
			// retries again.
			if (EnumSet.of(OperationMode.RETRY, OperationMode.RETRY_INIT).contains(statementTrackerModule.mode)) {
				instantinatingPlugins();
				initializingPlugins();
				// In RETRY, the task from an earlier startup is reused; only RETRY_INIT has no
				// task yet.
				if (statementTrackerModule.mode == OperationMode.RETRY_INIT) {
					taskScheduled = statementTrackerModule.startup(pluginList);
				}
				statementTrackerModule.mode = OperationMode.NORMAL;
			}
			// Null when startup has not run, for example after a failed first initialization.
			if (taskScheduled != null) {
				taskScheduled.getRunnable().run();
			}
		} catch (StatementMetricTrackerException smte) {
			// Only StatementMetricTrackerException is caught; the timing log below still runs.
			retriesManager.failed(containerServices);
		}

		// Iterations longer than 30 seconds are reported to the error trace instead of the log.
		setEndTime("StatementMetricTracker iteration", startTime); //$NON-NLS-1$
	}

	/**
	 * Overrides this method from the base class in order to stop the statement
	 * tracker module.
	 */
	@Override
	protected void terminate() {

		long startTime = getStartTime();

		// Null only when initialize() did not get as far as creating the module.
		if (statementTrackerModule != null) {
			startTime = System.currentTimeMillis();
			statementTrackerModule.shutdown();
			reportElapsedTime(System.currentTimeMillis() - startTime, "StatementMetricTracker shutdown"); //$NON-NLS-1$
		}

		try {
			startTime = System.currentTimeMillis();
			
			// Runs even when the module was never started, so plugins created before a failure are
			// still shut down.
			dependencyFactory.shutdownAllPlugins();

			reportElapsedTime(System.currentTimeMillis() - startTime, "StatementMetricTracker shutdownAllPlugins"); //$NON-NLS-1$
		} catch (StatementMetricTrackerException smte) {
			writeToErr(smte.toString());
		}

		writeToConsole("Extended Insight statement metric collector has shut down."); //$NON-NLS-1$
	}

	/**
	 * Logs the elapsed time in seconds together with the given message.
	 */
	private void reportElapsedTime(final long _elapsedTimeInMillis, final String _message) {
		// Integer division truncates, e.g. 2999 ms is logged as 2 seconds.
		final String finalMessage = _message + " elapse time[s]:" + (_elapsedTimeInMillis / 1000); //$NON-NLS-1$
		writeToLog(finalMessage);
	}

	/**
	 * Simple method to get start time of the critical process.
	 * 
	 * @return Start point in Unit time system.
	 */
	private long getStartTime() {
		return System.currentTimeMillis();
	}

	/**
	 * According to the start point of the critical process, the elapse time
	 * will be reported. Message which is passed as argument will be logged.
	 * Timestamp will be reported in seconds.
	 * 
	 * @param message
	 *            Message which is written into trace.
	 * @param startTime
	 *            Start point of the critical process.
	 */
	private void setEndTime(final String message, final long startTime) {
		// E.g. 45000 ms gives 45, above 30, so it goes to the error trace; 30999 ms gives 30, not
		// above the threshold, so it goes to the log.
		long elapseTime = ((System.currentTimeMillis() - startTime) / 1000);

		if (elapseTime > THRESHOLD_TIME) {
			writeToErr(message + " elapse time[s]: " + elapseTime);
		} else {
			writeToLog(message + " elapse time[s]: " + elapseTime);
		}
	}

	/**
	 * Write message to the error trace.
	 */
	@Override
	protected void writeToErr(final String out) {
		// Guards calls made before the tracer field is assigned.
		if (stmtMetricTraceRouter != null) {
			stmtMetricTraceRouter.writeToErr(getClass().getName(), out);
		}
	}

	/**
	 * Write message to LOG.
	 */
	@Override
	protected void writeToLog(final String out) {
		if (stmtMetricTraceRouter != null) {
			stmtMetricTraceRouter.writeToLog(TRACE, getClass().getName(), out);
		}
	}

	/**
	 * Prints the message on the console and writes it to the log.
	 */
	protected void writeToConsole(final String out) {
		// The console line is also written to the log through the override above.
		PEConsole.println(out);
		writeToLog(out);
	}
}

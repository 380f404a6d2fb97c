/*
 * Runs a periodic collector thread for one monitored instance that pulls statement text from a
 * plugin per monitored database and inserts each statement into the performance repository through
 * the fact facade. initialize builds one plugin per database and registers a statement buffer, and
 * iterate relies on it running first, since it uses the retries manager, container services and
 * buffer created there. Before each plugin is built, that database's package cache event monitor
 * settings are read into the instance properties. Each iteration first rebuilds plugins whose
 * settings changed, passing the old plugin's shutdown state to the new one, then drains every
 * plugin's statement iterator. For z/OS instances, static statement ids preloaded from the
 * repository are handed to the plugins and marked stored after each pass. Plugin failures move a
 * shared mode between NORMAL, RETRY (rebuild everything next iteration) and SHUTDOWN.
 */
package com.ibm.db2pm.server.statementtracker;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.plugin.DatabaseVersion;
import com.ibm.db2pm.server.base.plugin.MonitoredDatabase;
import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;
import com.ibm.db2pm.server.base.plugin.definitions.OPMResultIterator;
import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;
import com.ibm.db2pm.server.base.plugin.definitions.StmtTrackerPluginFactory;
import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;
import com.ibm.db2pm.server.base.plugin.impl.TraceRouterWrapper;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.connpool.impl.SingleConnectionPool;
import com.ibm.db2pm.server.dataloader.PEDataLoader;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOExceptionHandler;
import com.ibm.db2pm.server.dataloader.dao.dims.impl.StatementAsFact;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.server.statementtracker.stmtbuffer.StatementBuffer;
import com.ibm.db2pm.server.statementtracker.stmtbuffer.StatementBufferManager;
import com.ibm.db2pm.server.workloadmonitor.BasicTracer;
import com.ibm.db2pm.server.workloadmonitor.PEContainerServices;
import com.ibm.db2pm.server.workloadmonitor.RetriesManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PEStatementTracker extends PEInstanceThread {
	
	
	public PEStatementTracker(PEDataLoader dataLoader, PEInstance instance) {
		
		// The thread name carries the instance id, e.g. "STMTTR-7" for instance 7.
		super(null, "STMTTR-" + instance.getInstanceData().getInstance().getI_instance_id(), instance);
		
		// Field initializers have already run here, so stmtIdColl exists; starting with
		// newStmtsOnly false makes the first successful getStatements call ask for all statements,
		// after which iterateOverPlugins switches the flag to true.
		this.stmtIdColl.setNewStmtsOnly(false);
		
		// Routes all output of this thread to the statement trace component; until this assignment
		// the write helpers drop their messages because the router is still null.
		this.stmtTraceRouter = new TraceRouterWrapper(this.getInstanceData().getTraceRouter(), TraceRouter2.STMT_TRC);
		this.pluginList = new LinkedList<PluginedDatabase>();

		// The pool serves only fillStatementBuffer; every other repository access opens a direct
		// connection via getPDBConnection and closes it again. The pool URL has the same
		// "jdbc:db2:" form as openConnectionToPerfDB, and the creator callbacks use the static
		// helpers, so pooled connections are registered and deregistered with the trace router
		// like direct ones.
		this.connectionPool = new SingleConnectionPool();
			
		// start Connection Pool
		this.connectionPool.startup("jdbc:db2:" + this.getInstanceData().getPDBName(), new IConnectionPool.IConnectionCreator() {

			@Override
			public void releaseConnection(Connection c) {
				// Closes and deregisters the pooled connection using the outer instance's router.
				closeConnectionToPerfDb(c, PEStatementTracker.this.stmtTraceRouter);
			}

			@Override
			public Connection createConnection(String url) throws ConnectionCreationException {
				try {
					return PEStatementTracker.openConnectionWithJdbcUrl(url, PEStatementTracker.this.stmtTraceRouter);
				} catch (StatementTextTrackerException e) {
					writeToErr("Cannot establish connection to performance repository. " + e.toString());
					// The failure is logged and rethrown as the pool's own exception type, keeping
					// the original cause and the URL.
					throw new ConnectionCreationException(e, url);
				}
			}
		});

		// create dbDAOfacade
		this.factFacade = dataLoader.getDataLoaderFacade().getFactDAOFacade();
		
		this.writeToTraceDetail("Created PEStatementTracker object");
	}

	
	protected void initialize() {
		try {
			
			this.writeToLog("Enter initialize() of PEStatementTracker thread");
			
			// Sets the pause between iterations to ITERATION_INTERVAL, 60,000 ms.
			this.setInterval(ITERATION_INTERVAL);
			
			// initialize members
			this.retriesManager = new RetriesManager("Statement Tracker");
			this.containerServices = new PEContainerServices(this, 14);
			
			this.stmtTraceRouter = new TraceRouterWrapper(this.getInstanceData().getTraceRouter(), TraceRouter2.STMT_TRC);
			
			// If instantiation fails, the exception skips buffer registration and plugin
			// initialization, and the catch below only logs the mode, which instantinatePlugins
			// has already set to SHUTDOWN.
			this.instantinatePlugins();
			
			this.writeToTrace("Create statement buffer");
			// The buffer is registered under this instance id with the shared
			// StatementBufferManager singleton; it is consulted only for z/OS instances.
			this.statementBuffer = (StatementBuffer) this.statementBufferManager.registerNewStatementBuffer(this.getInstanceData().getInstance().getI_instance_id());

			// Plugins get initialize(null) here, with no carried-over state, unlike
			// reconfigurePlugins, which passes the state returned by the old plugin's shutdown.
			this.initializePlugins();
			
			if (!this.isTerminating()) {
				this.writeToConsole("Extended Insight statement text collector started.");
			}

			this.writeToTrace("PEStatementTracker startup complete");
			this.writeToLog("Leave initialize() of PEStatementTracker thread");
			
		} catch (StatementTextTrackerException e) {
			// Exceptions are not rethrown; the recorded mode decides what the next iterate3 does,
			// e.g. RETRY rebuilds all plugins.
			writeToErr("Method initialize() of PEStatementTracker thread accomplished with exception. State: " + this.mode.toString());
		}
		
	}
	
	private void initializePlugins() throws StatementTextTrackerException {
		
		// initialize plugins
		this.writeToTrace("Start initializing plugins for all monitored databases");

		Iterator<PluginedDatabase> pluginIt = this.pluginList.iterator();

		while (pluginIt.hasNext()) {
			PluginedDatabase monitoredDatabase = pluginIt.next();

			try {

				this.writeToTraceDetail("Initializing plugin for database '" + monitoredDatabase.name + "'");

				monitoredDatabase.plugin.initialize(null);
			} catch (StmtTrackerException e) {
				// StmtTrackerException is handled as a PluginException, so its required action
				// decides the mode. handlePluginExceptions shuts down and removes every plugin,
				// including those already initialized in this loop, before the error is rethrown.
				this.handlePluginExceptions("Error while initializing the Statement Text plugin.", e, null);
				throw new StatementTextTrackerException("Error while initializing the Statement Text plugin.", e);
			}
		}
		this.writeToTrace("Finished initializing plugins for all monitored databases");
	}

	
	private void instantinatePlugins() throws StatementTextTrackerException {

		// load/start the plugins
		this.writeToTrace("Start instantiating plugins for all monitored databases");

		// Builds one plugin per database of the instance. On RETRY this runs against a plugin list
		// emptied by shutdownAllPlugins, so entries are not duplicated.
		Iterator<?> dbIt = this.getInstanceData().getDatabases();

		while (dbIt.hasNext()) {

			DBE_Databases db = (DBE_Databases) dbIt.next();
			String dbName = db.getD_db_remote_alias();

			try {

				Connection conn = null;
				try {
					conn = this.getPDBConnection();
					// readConfiguration runs right before createPlugin because it writes this
					// database's event monitor settings into the instance properties handed to the
					// plugin factory. It also records the baseline that reconfigurePlugins
					// compares against later; its change flag is ignored here.
					this.readConfiguration(conn, db.getD_db_id());
				} finally {

					// close repository connection
					closeConnectionToPerfDb(conn, this.stmtTraceRouter);
				}

				this.pluginList.add(this.createPlugin(dbName, db.getD_db_id()));
			}
			catch (Exception e) {

				if (this.stmtTraceRouter.getDetailLevel() == PluginTracer.detailLevel.COMPLETE) {
					this.writeToTrace(Arrays.deepToString(e.getStackTrace()));
				}

				String errMsg = "Error while creating the Statement Text plugin for database '" + dbName + "':" + e.toString();

				this.writeToErr(errMsg);
				
				// Only the first error stores its message: once exitCode is 14, later errors keep
				// the earlier exitMsg, which terminate prints.
				if (exitCode != 14) {
					exitCode = 14;
					exitMsg = e.toString();
				}

				// A failure for one database stops the whole instance; databases after it get no
				// plugin, and plugins created earlier stay in the list.
				this.containerServices.shutdownInstance("Error while creating the Statement Text plugin." +e.getMessage());
				this.mode = OperationMode.SHUTDOWN;
				throw new StatementTextTrackerException(errMsg, e);
			}
		}
		this.writeToTrace("Finished instantiating plugins for all monitored databases");
	}

	
	protected void iterate() {
		if (this.isTerminating()) {
			return;
		}
			
		// iterate2 turns every exception into false, so the retries manager sees exactly one
		// passed or failed call per iteration not skipped for termination.
		if (this.iterate2()) {
			this.retriesManager.passed(this.containerServices);
		} else {
			this.retriesManager.failed(this.containerServices);
		}
	}
	
		
	protected boolean iterate2() {
		try {
			return this.iterate3();
		} catch (Exception e) {
			if (this.stmtTraceRouter.getDetailLevel() == PluginTracer.detailLevel.COMPLETE) {
				this.writeToTrace(Arrays.deepToString(e.getStackTrace()));
			}

			String msg = "Error in Statement Text Tracker: " + e.toString();

			this.writeToErr(msg);

			// Returning false instead of rethrowing keeps the thread loop alive and lets the
			// retries manager count the failure.
			return false;
		}
	}

	protected boolean iterate3() {
		
		boolean successfulIter = true;

		this.writeToTraceDetail("Create E2EStatementsTable object");
			
		try {

			// In SHUTDOWN mode neither branch runs, and only iterateOverPlugins is called over
			// whatever the plugin list still holds.
			if (this.mode == OperationMode.NORMAL) {
				this.reconfigurePlugins();
			}
			else if (this.mode == OperationMode.RETRY) {
				// RETRY rebuilds all plugins from scratch; the mode returns to NORMAL only when
				// both steps succeed, otherwise the exception leaves it as those steps set it.
				this.instantinatePlugins();
				this.initializePlugins();
				this.mode = OperationMode.NORMAL;
			}
			
			this.iterateOverPlugins();
		}
		catch (StatementTextTrackerException e) {
			// The throwing method has already logged and acted on the failure, so only the result
			// flag is set here.
			successfulIter = false;
		}
		
		return successfulIter;
	}

	
	protected void reconfigurePlugins() throws StatementTextTrackerException {
		
		this.writeToLog("Enter reconfigurePlugins() of PEStatementTracker thread");

		// Rebuilt plugins collect in a separate list because adding to pluginList while its
		// iterator is open would break the iteration. They are appended at the end, e.g. [A, B]
		// with B changed ends as [A, B'].
		List<PluginedDatabase> reconfiguredPlugins = new LinkedList<PluginedDatabase>();
		Iterator<PluginedDatabase> pluginIt = this.pluginList.iterator();

		this.writeToTrace("Start reconfiguring all plugins");

		//while statement text collection is enabled and there are still plugins left to reconfigure
		while (pluginIt.hasNext()) {
			
			if (this.isTerminating()) {
				this.writeToTrace("PEStatementTracker needs to abort reconfigurePlugins() and terminate...");
				// Appends the plugins rebuilt so far before returning, so they are not lost when
				// the loop is left early.
				this.pluginList.addAll(reconfiguredPlugins);
				return;
			}

			PluginedDatabase monitoredDatabase = pluginIt.next();

			this.writeToLog("Check current configuration for database " + monitoredDatabase.name);
			
			Connection conn = null;
			try {
				conn = this.getPDBConnection();
				
				// A true result means pctdeactivate or the table space changed since the last read
				// and the event monitor is not disabled.
				if (this.readConfiguration(conn, monitoredDatabase.dbId)) {
					this.writeToLog("New configuration for database " + monitoredDatabase.name);

					// get shared data from plugin
					String pluginState = monitoredDatabase.plugin.shutdown();

					PluginedDatabase recreated = this.createPlugin(monitoredDatabase.name, monitoredDatabase.dbId);

					recreated.plugin.initialize(pluginState);

					reconfiguredPlugins.add(recreated);
					// Removing through the iterator drops the entry without a
					// ConcurrentModificationException; the replacement is added back after the
					// loop.
					pluginIt.remove();
				}
			}
			catch (Exception e) {

				if (this.stmtTraceRouter.getDetailLevel() == PluginTracer.detailLevel.COMPLETE) {
					this.writeToTrace(Arrays.deepToString(e.getStackTrace()));
				}

				String errMsg = "Error while recreating the Statement Text plugin for database '" + monitoredDatabase.name + "' Reason:" + e.toString();
				
				this.writeToErr(errMsg);
				
				if (exitCode != 14) {
					exitCode = 14;
					exitMsg = e.toString();
				}

				this.containerServices.shutdownInstance("Error while recreating the Statement Text plugin." +e.getMessage());
				this.mode = OperationMode.SHUTDOWN;
				throw new StatementTextTrackerException(errMsg, e);
			}
			finally {

				// close repository connection
				closeConnectionToPerfDb(conn, this.stmtTraceRouter);
			}
		}

		this.pluginList.addAll(reconfiguredPlugins);
		this.writeToLog("Leave reconfigurePlugins() of PEStatementTracker thread");
	}

	
	protected void iterateOverPlugins() throws StatementTextTrackerException {
		
		this.writeToLog("Enter iterateOverPlugins() of PEStatementTracker thread");

		// getStartTime is only the current time; setEndTime at the end reports the elapsed whole
		// seconds.
		long startTime = this.getStartTime();

		Iterator<PluginedDatabase> pluginIt = this.pluginList.iterator();
		OPMResultIterator<Statement> stmtIt = null;
		
		// Dynamic statements are requested on every pass; static ones only once z/OS buffer
		// entries exist.
		this.stmtIdColl.setCollectDynamicStmts(true);

		try {

			// The buffer is filled only for DB2_zOS instances, and only once until initialization
			// is needed again. fillStatementBuffer returns false when no repository connection is
			// available; SQL failures arrive as SQLException.
			if (this.getInstanceData().getInstance().getI_instance_type() == DatabaseType.DB2_zOS && this.statementBuffer.isInitializationNeeded() && !this.fillStatementBuffer()) {
				// An exception with no message makes iterate3 report the iteration as failed, so
				// the retries manager counts it.
				throw new StatementTextTrackerException();
			}
		} catch (SQLException e) {
			String errMsg = "Error during fill the statement buffer: " + e.toString();
			
			this.writeToErr(errMsg);
			
			if (exitCode != 14) {
				exitCode = 14;
				exitMsg = e.toString();
			}

			// The SQLException is converted without changing the mode, and the still-flagged
			// buffer is filled again on the next iteration.
			throw new StatementTextTrackerException(errMsg, e);
		}

		this.writeToTrace("Start iterating all plugins");

		while (pluginIt.hasNext()) {
			
			if (this.isTerminating()) {
				this.writeToTrace("PEStatementTracker needs to abort iterateOverPlugins() and terminate...");
				return;
			}

			PluginedDatabase monitoredDatabase = pluginIt.next();
			this.writeToLog("Iterate plugin for database " + monitoredDatabase.name);
			
			this.writeToTraceDetail("Call getStatements()");

			if (this.getInstanceData().getInstance().getI_instance_type() == DatabaseType.DB2_zOS) {
				// Integer.MAX_VALUE as the limit hands every buffered id to the plugin on each
				// pass; iterateOverStatements later marks the same id list stored.
				this.stmtIdColl.setStmtIdList(this.statementBuffer.getLastRecentlyUsedStatements(Integer.MAX_VALUE));
				this.writeToTraceDetail("Total number of entries retrieved from the statement buffer: " +this.stmtIdColl.getStmtIdList().size());
				if (this.stmtIdColl.getStmtIdList().size() > 0) {
					// Nothing in this class sets collectStaticStmts back to false, so once a
					// non-empty buffer is seen, static statements stay requested.
					this.stmtIdColl.setCollectStaticStmts(true);
				}
			}
			
			try {
				stmtIt = monitoredDatabase.plugin.getStatements(this.stmtIdColl);
				// The flag is shared by all plugins, so only the first successful call since
				// construction asks for all statements. Later calls, including those for other
				// databases in the same pass, ask for new ones only.
				this.stmtIdColl.setNewStmtsOnly(true);
			} catch (PluginException e) {
				// stmtIt is still null here because it is reset at the end of every pass, so the
				// handler has no iterator to close.
				this.handlePluginExceptions("Error while retrieving the Statement Text iterator from the plugin.", e, stmtIt);
				throw new StatementTextTrackerException("Error while retrieving the Statement Text iterator from the plugin.", e);
			}

			try {
				this.iterateOverStatements(stmtIt);
			} catch (PluginException e) {
				// Here the handler closes the partly read iterator before shutting down all
				// plugins.
				this.handlePluginExceptions("Error while retrieving Statement Text data from the iterator.", e, stmtIt);
				throw new StatementTextTrackerException("Error while retrieving Statement Text data from the iterator.", e);
			}

			try {
				if (stmtIt != null) {
					stmtIt.close();
				}
			} catch (PluginException e) {
				throw new StatementTextTrackerException("Error during close of StatementIterator.", e);
			}
			// Clearing the reference keeps a later error handler from closing this iterator a
			// second time.
			stmtIt = null;
		}

		try {
			// close the iterator
			if (stmtIt != null) {
				stmtIt.close();
			}
		} catch (PluginException e) {
			throw new StatementTextTrackerException("Error during close of StatementIterator.", e);
		}
		stmtIt = null;

		// Passes longer than THRESHOLD_TIME seconds are reported on the error log.
		this.setEndTime("PEStatementTracker iteration", startTime);
		this.writeToLog("Leave iterateOverPlugins() of PEStatementTracker thread");
	}

	
	private void iterateOverStatements(OPMResultIterator<Statement> stmtIt) throws PluginException {
		
		if (stmtIt == null) {
			this.writeToTraceDetail("Iterator over statements is null, no statements to process.");
		} else {

			Statement stmt = null;
			this.writeToTraceDetail("Iterate over statements");
			
			// Termination is checked before each statement, so a long result can be abandoned
			// midway.
			while (stmtIt.hasNext() && !this.isTerminating()) {
				stmt = stmtIt.next();
				try {
					
					if (this.stmtTraceRouter != null && this.stmtTraceRouter.getDetailLevel() == PluginTracer.detailLevel.EXTENSIVE) {
						this.stmtTraceRouter.writeToLog(PluginTracer.detailLevel.EXTENSIVE, this.getName(), "Statement to be inserted: " + String.valueOf(stmt));
					}

					// Each statement is inserted on its own; a DAOException is handled and the
					// loop moves on, so one rejected statement does not stop the pass.
					this.factFacade.insertStatement(new StatementAsFact(stmt));
				} catch (DAOException e) {
					this.handleDAOExceptions(e);
				}
			}
			
			// The ids taken from the buffer are marked stored only when the loop above was not
			// stopped early because the thread is terminating.
			if (this.getInstanceData().getInstance().getI_instance_type() == DatabaseType.DB2_zOS && !this.isTerminating()) {
				// Ids are marked even when single inserts failed above, because DAO errors do not
				// leave the loop.
				this.statementBuffer.markStored(this.stmtIdColl.getStmtIdList());
				this.writeToTrace("Static stmt buffer: Current entries of the processed buffer        : " + this.statementBuffer.getProcessedBufferSize());
				this.writeToTrace("Static stmt buffer: Current entries of the not yet processed buffer: " + this.statementBuffer.getNotYetProcessedBufferSize());
				this.writeToTrace("Static stmt buffer: Current entries of the stmtId to timestamp map : " + this.statementBuffer.getStmtIdentifiersToTimestampsSize());
				this.writeToTrace("Static stmt buffer: Current entries of timestamp to stmtId map     : " + this.statementBuffer.getTimestampsToStmtIdentifiersMapSize());
			}

			if (this.isTerminating()) {
				this.writeToTrace("PEStatementTracker needs to abort iterate() and terminate...");
				// The iterator is closed here when termination cut the loop short.
				stmtIt.close();
			}
		}
	}

	
	private void handleStatementTextTrackerExceptions(String message, StatementTextTrackerException e) {

		if (this.stmtTraceRouter.getDetailLevel() == PluginTracer.detailLevel.COMPLETE) {
			this.writeToTrace(Arrays.deepToString(e.getStackTrace()));
		}
		
		this.writeToErr(message + e.toString());
	}

	
	/**
	 * Reports the error to the error log and the console, then delegates further handling to
	 * DAOExceptionHandler with a tracer on the statement trace component. Nothing is rethrown, so
	 * the caller goes on with the next statement.
	 */
	private void handleDAOExceptions(DAOException e) {
		if (this.stmtTraceRouter.getDetailLevel() == PluginTracer.detailLevel.COMPLETE) {
			this.writeToTrace(Arrays.deepToString(e.getStackTrace()));
		}

		this.writeToErr(e.toString());
		this.writeToConsole("Extended Insight statement text collector ran into a problem during the attempt to store statement text data: " + e.toString());
		(new DAOExceptionHandler(new BasicTracer(this.getInstanceData().getTraceRouter(), TraceRouter2.STMT_TRC))).handleException(e);
	}

	
	/**
	 * Handles a plugin failure in a fixed order: log it, record the first exit message, close the
	 * iterator if one is given, shut down and remove all plugins, then set the mode from the
	 * required action.
	 */
	private void handlePluginExceptions(String message, PluginException e, OPMResultIterator<Statement> stmtIt) {

		if (this.stmtTraceRouter.getDetailLevel() == PluginTracer.detailLevel.COMPLETE) {
			this.writeToTrace(Arrays.deepToString(e.getStackTrace()));
		}

		this.writeToErr(message + e.toString() + ". Action: " + e.getActionRequired().name());
		
		if (exitCode != 14) {
			exitCode = 14;
			exitMsg = e.toString();
		}

		if (stmtIt != null) {
			try {
				stmtIt.close();
			} catch (PluginException e2) {

				String msg = "Error closing the Statement Text iterator.";
				this.writeToErr(msg + e2.toString() + ". Action: " + e2.getActionRequired().name());

				// A SHUTDOWN action from the close itself wins over the original error. For
				// example, a close failure demanding SHUTDOWN followed by an original RETRY leaves
				// the mode at SHUTDOWN, because the check below skips RETRY when the mode is
				// already SHUTDOWN.
				if (e2.getActionRequired() == PluginException.Severities.SHUTDOWN) {
					this.containerServices.shutdownInstance(msg + e2.getMessage());
					this.mode = OperationMode.SHUTDOWN;
				}
			}
		}

		try {
			// All plugins are shut down and the list is cleared for every severity; errors here
			// are only logged.
			this.shutdownAllPlugins();
		} catch (StatementTextTrackerException e2) {
			String msg = "Error closing Statement Text plugins.";

			this.writeToErr(msg + e2.toString());
		}

		if (e.getActionRequired() == PluginException.Severities.SHUTDOWN) {
			this.containerServices.shutdownInstance(message + e.getMessage());
			this.mode = OperationMode.SHUTDOWN;
		}

		// Any other required action leaves the mode unchanged, with the plugin list now empty.
		if (e.getActionRequired() == PluginException.Severities.RETRY && this.mode != OperationMode.SHUTDOWN) {
			this.mode = OperationMode.RETRY;
		}
	}

	
	/**
	 * Fills the z/OS statement buffer from the repository. Returns true when the fill is done or
	 * abandoned for termination, and false only when no pool connection was available.
	 */
	private boolean fillStatementBuffer() throws SQLException {
		long numberOfRowsRead = 0;
		long numberOfEntries = 0;
		Date duration = null;
		String sqlQuery = "";
		// Elapsed times are formatted as minutes:seconds.milliseconds of a Date built from the
		// duration, so hours are not shown.
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");
		long totalStartTime = System.currentTimeMillis();
		
		Connection connPerfDb = null;

		try {
			connPerfDb = this.connectionPool.getConnection();
		} catch (InterruptedException e) {
			this.writeToErr("Cannot open a connection to performance repository. " + e.toString());
		} catch (ConnectionCreationException e) {
			this.writeToErr("Cannot open a connection to performance repository. " + e.toString());
		}


		// If no pool connection could be obtained, the buffer stays flagged for initialization
		// and false is returned.
		if (connPerfDb == null) {
			return false;
		}

		if (connPerfDb != null) {
			// executions
			long firstSelectStartTime = System.currentTimeMillis();
			String schemaDb2pm = this.getInstanceData().getInstance().getI_schema_db2pm();
			
			// Counts statement text hashes that appear in any of the four execution tables but
			// have no row in e2e_statements; the result is only written to the trace.
			sqlQuery = "select count(*) from table ( "
					+ "select STATEMENT_TEXT_HASH from "+schemaDb2pm+".e2e_statement_executions_1" + 
					"   union" + 
					" select STATEMENT_TEXT_HASH from "+schemaDb2pm+".e2e_statement_executions_2" + 
					"   union" + 
					" select STATEMENT_TEXT_HASH from "+schemaDb2pm+".e2e_statement_executions_3" + 
					"   union" + 
					" select STATEMENT_TEXT_HASH from "+schemaDb2pm+".e2e_statement_executions_4" + 
					"   EXCEPT" +
				    " select STMT_HASH_VALUE from "+schemaDb2pm+".e2e_statements" +
					") as T1";
			if (this.isTerminating()) {
				this.writeToTrace("PEStatementTracker needs to abort iterate() and terminate...");
				// Returning true lets the caller carry on, but setInitializationNeeded(false) is
				// not reached, so the buffer is filled again next time.
				return true;
			}
			java.sql.Statement stmt = connPerfDb.createStatement();
			try {
				ResultSet rs = stmt.executeQuery(sqlQuery);
				while (rs.next()) {
					if (this.isTerminating()) {
						this.writeToTrace("PEStatementTracker needs to abort iterate() and terminate...");
						rs.close();
						stmt.close();
						return true;
					}
					numberOfRowsRead++;
					this.writeToTrace("There are "+ rs.getInt(1) + " rows in the "+schemaDb2pm+".e2e_statement_executions_* tables" +
							" they don't have a matching entry in the "+schemaDb2pm+".e2e_statements table");
				}
				rs.close();
			} finally {
				stmt.close();
			}
			
			duration = new Date(System.currentTimeMillis() - firstSelectStartTime);
			this.writeToTrace("Total time used for select " +numberOfRowsRead+ " rows without a statement text:" +sdf.format(duration));
  			
			// statements
			long secondSelectStartTime = System.currentTimeMillis();
	  		numberOfRowsRead = 0;
	  		// Reads the package identity of every static section stored in e2e_statements; each
	  		// row becomes a StmtId.
	  		sqlQuery = "select SECTION_TYPE,EXECUTABLE_ID,PACKAGE_NAME,PACKAGE_CONSISTENCY_TOKEN,PACKAGE_SECTION_NUMBER from "+this.getInstanceData().getInstance().getI_schema_db2pm()+".e2e_statements where SECTION_TYPE = 'S'";
	  		java.sql.Statement stmt2 = connPerfDb.createStatement();
			ResultSet rs2 = stmt2.executeQuery(sqlQuery);
			List<StmtId> stmtId = new ArrayList<StmtId>();
			while (rs2.next()) {
				if (this.isTerminating()) {
					this.writeToTrace("PEStatementTracker needs to abort iterate() and terminate...");
					rs2.close();
					stmt2.close();
					return true;
				}
				
				
				if (rs2.getString(1).equals("S")) {
					stmtId.add(new StmtId(StmtType.STATIC, rs2.getString(2), rs2.getString(3), rs2.getString(4), Integer.valueOf(rs2.getInt(5))));
				}
				else {
					stmtId.add(new StmtId(StmtType.DYNAMIC, rs2.getString(2), rs2.getString(3), rs2.getString(4), Integer.valueOf(rs2.getInt(5))));
				}
				numberOfRowsRead++;
				numberOfEntries++;
				
				// Rows are pushed in batches of READ_SQL_ROWS_AT_ONCE; e.g. 2,500 rows give
				// batches of 1,000 and 1,000 inside the loop and the last 500 after it.
				if (numberOfEntries >= PEStatementTracker.READ_SQL_ROWS_AT_ONCE) {
					this.statementBuffer.add(stmtId);
					// These ids come from e2e_statements, and each batch is marked stored as soon
					// as it is added.
					this.statementBuffer.markStored(stmtId);
					// The list is emptied and reused for the next batch.
					stmtId.clear();
					numberOfEntries = 0;
				}
			}
			
			// Adds the remaining rows; when the row count is an exact multiple of 1,000, this
			// passes an empty list.
			this.statementBuffer.add(stmtId);
			this.statementBuffer.markStored(stmtId);
			
			rs2.close();
			stmt2.close();
			duration = new Date(System.currentTimeMillis() - secondSelectStartTime);
			this.writeToTrace("Total time used for select " +numberOfRowsRead+ " rows from "+this.getInstanceData().getInstance().getI_schema_db2pm()+".e2e_statements and add to the statement buffer:" +sdf.format(duration));
		}
		
		duration = new Date(System.currentTimeMillis() - totalStartTime);
		this.writeToTrace("Total time used for filling statement buffer:" +sdf.format(duration));

		// Reached only after both queries complete, so an abandoned or failed fill leaves the
		// buffer flagged for another attempt.
		this.statementBuffer.setInitializationNeeded(false);
		return true;
	}

	
	protected void terminate() {
		
		long startTime = this.getStartTime();
		
		this.writeToLog("Enter terminate() of PEStatementTracker thread");
		
		this.writeToLog("Terminating PEStatementTracker ... ");
		
		// The pool is shut down before the plugins; a failure here is reported but does not stop
		// plugin shutdown.
		if (this.connectionPool != null) {
			try {
				this.connectionPool.shutdown();
			} catch (Exception e) {
				String msg = "Error while closing connection pool. Reason: " +  e.toString();
				this.writeToConsole(msg);
				this.writeToErr(msg);
			}
		}

		try {
			this.shutdownAllPlugins();
		} catch (StatementTextTrackerException e) {
			this.writeToErr(e.toString());
			
			if (exitCode != 14) {
				exitCode = 14;
				exitMsg = e.toString();
			}
		}
		
		if (exitCode == 14) {
			// Names the current thread's class without its package, e.g. "a.b.Worker" gives
			// "Worker", followed by the first recorded error message.
			String msg = "Unexpected error in thread " + Thread.currentThread().getClass().getName().substring(Thread.currentThread().getClass().getName().lastIndexOf(".") + 1) + ", thread terminates,\n" + exitMsg;
			this.writeToConsole(msg);
			this.writeToErr(msg);
		}
		
		this.writeToConsole("Extended Insight statement text collector has shut down.");

		this.setEndTime("StatementTracker shutdown", startTime);
		
		this.writeToLog("Leave terminate() of PEStatementTracker thread");
	}

	
	/**
	 * Waits for t to end. null is ignored, and an interruption is only logged and ends the wait.
	 */
	protected void joinThread(Thread t) {
		if (t != null) {
			try {
				t.join();
			} catch (java.lang.InterruptedException e) {
				this.writeToLog("InterruptedException while join thread");
			}
		}
	}
	
	
	private long getStartTime() {
		return System.currentTimeMillis();
	}
	
	
	private void setEndTime(String message, long startTime) {
		// Elapsed time is in whole seconds by integer division: 30,999 ms gives 30 and goes to the
		// normal log, while 31,000 ms gives 31, exceeds THRESHOLD_TIME and goes to the error log.
		long elapseTime = (System.currentTimeMillis() - startTime) / 1000;
		
		if (elapseTime > THRESHOLD_TIME) {
			this.writeToErr(message + " elapse time[s]: "+elapseTime);
		}
		else {
			this.writeToLog(message + " elapse time[s]: "+elapseTime);
		}
	}
	
	
	/**
	 * Each write helper checks for a null router, so messages issued before the constructor
	 * assigns it are dropped instead of failing. The helpers differ only in detail level: CALL for
	 * writeToLog, TRACE and DETAILED for the trace methods.
	 */
	protected void writeToErr(String out) { 
		if (this.stmtTraceRouter != null) {
			this.stmtTraceRouter.writeToErr(this.getClassName(), out);
		}
	}
	
	
	protected void writeToLog(String out) { 
		if (this.stmtTraceRouter != null) {
			this.stmtTraceRouter.writeToLog(PluginTracer.detailLevel.CALL, this.getClassName(), out);
		}
	}
	
	
	private void writeToTrace(String out) {
		if (this.stmtTraceRouter != null) {
			this.stmtTraceRouter.writeToLog(PluginTracer.detailLevel.TRACE, this.getClassName(), out);
		}
	}

	
	private void writeToTraceDetail(String out) {
		if (this.stmtTraceRouter != null) {
			this.stmtTraceRouter.writeToLog(PluginTracer.detailLevel.DETAILED, this.getClassName(), out);
		}
	}
	
		
	/**
	 * Console output is mirrored to the log at CALL level.
	 */
	protected void writeToConsole(String out) {
		PEConsole.println(out);
		
		this.writeToLog(out);
	}
	
	
	/**
	 * Shuts down every plugin even if some fail, discards the state each returns and always
	 * empties the list before throwing the first failure. For example, with three plugins where
	 * the second and third fail, both are logged, the count message says 2, and the second
	 * plugin's error is thrown.
	 */
	private void shutdownAllPlugins() throws StatementTextTrackerException {
		Iterator<PluginedDatabase> pluginIt = null;

		pluginIt = this.pluginList.iterator();

		StatementTextTrackerException firstException = null;
		int countErrors = 0;

		while (pluginIt.hasNext()) {
			PluginedDatabase monitoredDatabase = pluginIt.next();

			try {
				monitoredDatabase.plugin.shutdown();
			}
			catch (Exception e) {
				String msg = "Error shutting down all plugins: " + e.toString();
				
				this.writeToErr(msg);
				++countErrors;

				if (firstException == null) {
					firstException = new StatementTextTrackerException(msg, e);
				}
			}
		}
		
		this.pluginList.clear();
		
		if (countErrors > 0) {

			String msg = "Encountered " + countErrors + " when shutting down plugins";

			this.writeToErr(msg);

			if (firstException != null) {
				throw firstException;
			}
		}
	}
	
	/**
	 * The full class name of the runtime object is the source tag for all trace output.
	 */
	private String getClassName() {
		return this.getClass().getName();
	}
	
	
	/**
	 * Returns true only when the event monitor's pctdeactivate or table space differs from the
	 * values read last time for the same database.
	 */
	private boolean readConfiguration(Connection conn, Long dbId) throws SQLException {
		Properties instanceProperties = this.getInstanceData().getProperties();

		// no configuration is read for DB2 9.7 without fixpack
		DatabaseVersion dbVersion = getInstanceData().getInstance().getDatabaseVersion();

		// Returns before touching the properties or the baseline map, so for that version
		// reconfigurePlugins never sees a change.
		if (dbVersion.getFixpack() == 0 && dbVersion.getRelease() == 7 && dbVersion.getVersion() == 9) {
			return false;
		}

		this.writeToTraceDetail("Package cache event monitor is enabled");
		
		boolean anyChanges = false;
		Long instanceId = this.getInstanceData().getInstance().getI_instance_id();

		PckgCacheEvmonConfiguration config = PckgCacheEvmonUtilities.retrieveEvmonCfg(conn, instanceId, dbId);

		String tableSpace = config.getTableSpace();
		// pctdeactivate is kept and compared as its string form.
		String pctDeactivate = config.getPctDeactivate() == null ? null : config.getPctDeactivate().toString();

		String name = PckgCacheEvmonUtilities.getPckgCacheEvmonName(instanceId);

		// set configuration values on the instance properties
		instanceProperties.setProperty("PCKGCACHE_CONFIG_DB_ID", dbId.toString());
		// These properties belong to the instance and are overwritten on each call, so they
		// describe the database read most recently; callers read configuration immediately before
		// creating that database's plugin.
		instanceProperties.setProperty("PCKGCACHE_EVMON_NAME", name);

		// A change counts when the new value differs case-insensitively from the one read last
		// time for this database, or when exactly one of them is absent. For example, stored "80"
		// and new "80" is no change, but stored absent and new "80" is a change.
		// equalsIgnoreCase(null) returns false.
		String[] oldConfig = this.evmonConfigsByDbId.put(dbId, new String[] { pctDeactivate, tableSpace });
		// On the first call for a database no baseline exists, so any non-null value counts as a
		// change.
		String oldPctDeactivate = oldConfig == null ? null : oldConfig[0];
		String oldTableSpace = null;

		
		
		if (pctDeactivate == null) {
			// Absent values are removed so that values from another database's read do not linger.
			instanceProperties.remove("PACKCACHE_EVMON_PCTDEACTIVATE");
			
			if (oldPctDeactivate != null) {
				anyChanges = true;
			}
		} else {
			instanceProperties.setProperty("PACKCACHE_EVMON_PCTDEACTIVATE", pctDeactivate);
			
			if (!pctDeactivate.equalsIgnoreCase(oldPctDeactivate)) {
				anyChanges = true;
			}
		}

		oldTableSpace = oldConfig == null ? null : oldConfig[1];

		if (tableSpace == null) {
			instanceProperties.remove("PACKCACHE_EVMON_TABLESPACE");
			
			if (oldTableSpace != null) {
				anyChanges = true;
			}
		} else {
			instanceProperties.setProperty("PACKCACHE_EVMON_TABLESPACE", tableSpace);
			
			if (!tableSpace.equalsIgnoreCase(oldTableSpace)) {
				anyChanges = true;
			}
		}

		// The enabled, timeout and performance trace settings are copied into the properties only
		// when present; an absent setting leaves any earlier value in place.
		String enabledString = this.getInstanceData().getInstanceProperty("opm.stmttracker.pkgcacheevm.enabled");
		
		if (enabledString != null) {
			instanceProperties.setProperty("opm.stmttracker.pkgcacheevm.enabled", enabledString);
		}

		// a disabled package cache event monitor reports no changes
		if (enabledString != null && enabledString.equalsIgnoreCase("no")) {
			// The baseline map was already updated above, so a change made while the monitor is
			// disabled is not reported after it is enabled again.
			anyChanges = false;
		}

		String timeOutString = this.getInstanceData().getInstanceProperty("opm.stmttracker.pkgcacheevm.timeout");
		
		if (timeOutString != null) {
			instanceProperties.setProperty("opm.stmttracker.pkgcacheevm.timeout", timeOutString);
		}

		String perfTraceEnabledString = this.getInstanceData().getInstanceProperty("opm.stmttracker.performance.trace.enabled");
		
		if (perfTraceEnabledString != null) {
			instanceProperties.setProperty("opm.stmttracker.performance.trace.enabled", perfTraceEnabledString);
		}
		
		writeToTrace(String.format("Configuration for database id=[%s] {evmon_name=[%s]; pctdeactivate=[%s]; tablespace=[%s]}", dbId, instanceProperties.getProperty("PCKGCACHE_EVMON_NAME"), instanceProperties.getProperty("PACKCACHE_EVMON_PCTDEACTIVATE"), instanceProperties.getProperty("PACKCACHE_EVMON_TABLESPACE")));

		return anyChanges;
	}

		
	/**
	 * Opens a fresh direct connection rather than using the pool; callers close it with
	 * closeConnectionToPerfDb in a finally block.
	 */
	private Connection getPDBConnection() throws StatementTextTrackerException {
		return
				openConnectionToPerfDB(this.getInstanceData().getPDBName(), this.stmtTraceRouter);
	}

	
	/**
	 * Looks up the factories for this instance type, builds the MonitoredDatabase and then the
	 * plugin with the current instance properties, and returns the plugin uninitialized. Callers
	 * must call initialize, with null or a saved state.
	 */
	private PluginedDatabase createPlugin(String dbName, Long dbId) throws Exception {
		IMonitoredDbFactory monDbFactory = (IMonitoredDbFactory) OPMPluginUtilities.getOPMPluginImplementation(IMonitoredDbFactory.class, this.getInstanceData().getInstance().getI_instance_type());

		// create monitored database
		MonitoredDatabase monDB = monDbFactory.create(this.getInstanceData(), dbName);
		this.writeToTraceDetail("Created MonitoredDatabase object for database '" +dbName+ "'");

		this.writeToTraceDetail("Create StmtTrackerPlugin object for database '" +dbName+ "'...");
		StmtTrackerPluginFactory f = (StmtTrackerPluginFactory) OPMPluginUtilities.getOPMPluginImplementation(StmtTrackerPluginFactory.class, this.getInstanceData().getInstance().getI_instance_type());
		IStmtTrackerPlugin plugin = f.createPlugin(this.getInstanceData().getInstance().getDatabaseVersion(),
												   monDB,
												   this.getInstanceData().getInstance().getI_instance_id(),
												   this.getInstanceData().getProperties());
		
		return new PluginedDatabase(dbName, dbId, plugin);
	}

	
	public static final Connection openConnectionToPerfDB(String performanceDatabaseName, StmtTrackerTraceRouter traceRouter) throws StatementTextTrackerException {

		String perfDBurl = "jdbc:db2:" + performanceDatabaseName;

		return openConnectionWithJdbcUrl(perfDBurl, traceRouter);
	}
		

	
	public static final Connection openConnectionWithJdbcUrl(String perfDBurl, StmtTrackerTraceRouter traceRouter) throws StatementTextTrackerException {
		
		Connection connectionToPerfDb = null;

		traceRouter.writeToLog(PluginTracer.detailLevel.COMPLETE, "Connection Info: " + perfDBurl);

		try {
			// get a connection from the JDBCDriverManager
			connectionToPerfDb = JDBCDriverManager.getInstance().getConnection(perfDBurl);

			// Tags the session with the client accounting string "OPM_STMT".
			JDBCUtilities.setClientAccountingInformation(connectionToPerfDb, "OPM_STMT");
			
			if (connectionToPerfDb != null) {
				// This registration is undone by closeConnectionToPerfDb.
				traceRouter.registerConnection(PEStatementTracker.class.getName(), connectionToPerfDb);
			}

			return connectionToPerfDb;
		} catch (Exception e) {
			
			String msg = "Error connecting to performance database '" + perfDBurl + ": " + e.toString();

			// A connection that fails during setup is closed before the wrapped exception is
			// thrown, so callers only receive a connection that finished setup.
			if (connectionToPerfDb != null) {
				JDBCUtilities.closeSQLObjectSafely(connectionToPerfDb);
			}

			traceRouter.writeToErr(msg);

			throw new StatementTextTrackerException(msg, e);
		}
	}
	
	
	/**
	 * Closes a connection to the performance repository and deregisters it.
	 * 
	 * @param conn
	 * @param tracerRouter
	 */
	public static void closeConnectionToPerfDb(Connection conn, StmtTrackerTraceRouter tracerRouter) {
		if (conn == null) {
			return;
		}

		// The connection is closed first and then deregistered from the trace router.
		JDBCUtilities.closeSQLObjectSafely(conn);
		tracerRouter.deregisterConnection(conn);
	}
	private StmtTrackerTraceRouter stmtTraceRouter = null;
	/**
	 * One entry per monitored database; rebuilt entries replace old ones, and shutdownAllPlugins
	 * empties it.
	 */
	private List<PluginedDatabase> pluginList;
	private RetriesManager retriesManager = null;
	private PEContainerServices containerServices = null;
	/**
	 * A single request object passed to every getStatements call; its flags and id list persist
	 * across plugins and iterations.
	 */
	private StmtIdCollection stmtIdColl = new StmtIdCollection();
	private StatementBufferManager statementBufferManager = StatementBufferManager.getInstance();
	/**
	 * Assigned in initialize and used only for z/OS instances.
	 */
	private StatementBuffer statementBuffer;
	/**
	 * Written by instantinatePlugins, reconfigurePlugins, handlePluginExceptions and iterate3;
	 * iterate3 reads it to choose the next step.
	 */
	private OperationMode mode = OperationMode.NORMAL;
	private IConnectionPool connectionPool;
	/**
	 * Holds the last read {pctDeactivate, tableSpace} per database id, at index 0 and 1, as the
	 * baseline that readConfiguration compares against.
	 */
	private final Map<Long, String[]> evmonConfigsByDbId = new HashMap<Long, String[]>();



	private final FactFacade factFacade;

	private enum OperationMode { NORMAL, RETRY, SHUTDOWN }
	
	/**
	 * One minute in milliseconds.
	 */
	public static final long ITERATION_INTERVAL = 1 * (long) 60000;
	public static final int READ_SQL_ROWS_AT_ONCE = 1000;
	/**
	 * In seconds, compared with the elapsed whole seconds in setEndTime.
	 */
	private static final long THRESHOLD_TIME = 30L;

	/**
	 * Ties a plugin to the database name and id needed to re-read its configuration and rebuild
	 * it.
	 */
	class PluginedDatabase {
		final String name;
		final Long dbId;
		final IStmtTrackerPlugin plugin;

		PluginedDatabase(String name, Long dbId, IStmtTrackerPlugin plugin) {
			this.name = name;
			this.dbId = dbId;
			this.plugin = plugin;
		}
	}
}

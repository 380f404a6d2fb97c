/*
 * Runs one whole report job inside its constructor. It opens two JDBC connections, resolves the
 * selected load-log ids, loads the stored report configuration and layout, builds the report
 * object matching the category, type and format, lets it write its output file, then tries to
 * close the connections. It also serves as the ReportDataSource handed to the reports, exposing
 * the configuration, filters, sorts, layout, trace and a cursor over the layout's blocks. A
 * failure during the job is held until disconnect has run and is then rethrown.
 */
package com.ibm.db2pm.uwo.report.model;

import java.util.Iterator;
import com.ibm.db2pm.uwo.report.util.ReportTrace;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportSort;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportBlock;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_LayoutModel;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportLayout;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_ReportModel;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.general.db.DBE_Loadlog;
import com.ibm.db2pm.uwo.report.util.REPORT_Trace;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

/**
 * This object performs the report creation by establishing database
 * connections. Then it creates an instance of the requested report, what leads to
 * the creation of the requested HTML file. After the report has been created
 * the connections will be closed.
 */
public class REPORT_Engine extends ParentModel implements ReportDataSource {

	/**
	 * Holds two connections once connected. Index 0 is opened SERIALIZABLE, and index 1 is opened
	 * READ_UNCOMMITTED and is the one passed to every report. disconnect sets the array back to
	 * null.
	 */
	private Connection[] connectionPool = null;
	private String driver = null;
	private String userId = null;
	private String password = null;
	/**
	 * Load-log ids returned by DBE_Loadlog for the chosen parent id. The reports take its first
	 * element as their llid.
	 */
	private Vector llid = null;
	private String subsystem = null;

	private CONF_ReportModel confModel = null;
	private REPORT_General report = null;

	private final String CLASSNAME = "com.ibm.db2pm.uwo.report.model.REPORT_Engine";

	/** What the reports read through ReportDataSource; this engine's tables are in schema DB2PM. */
	private String path = null;
	private CONF_ReportConfiguration reportOption = null;
	private CONF_ReportLayout reportLayout = null;
	private Vector<CONF_ReportSort> reportSorts = null;
	private Vector<CONF_ReportFilter> reportFilters = null;
	private ReportTrace reportTrace = null;
	/**
	 * Cursor state for hasNextBlock, nextBlock and previousBlock. The iterator is created on first
	 * use, and stepsInIterator counts nextBlock calls so previousBlock can rebuild the position.
	 */
	private Iterator<CONF_ReportBlock> reportBlocksIter = null;
	private int stepsInIterator = 0;
	/**
	 * Both schemas are read by DBE_Loadlog, CONF_ReportModel and CONF_LayoutModel during the
	 * constructor, so setting them after construction does not change the report already produced.
	 */
	private String currentDB2PMSchema = "DB2PM";
	private String currentPWHSchema = "DB2PM";

	/**
	 * Constructor for REPORT_Engine
	 * 
	 * @param newUserID - user_id
	 * @param newPassword - password
	 * @param newSubsystem - subsystem
	 * @param pslId - xLLID
	 * @throws DBE_Exception
	 * @throws CONF_Exception
	 */
	public REPORT_Engine(String newUserID, String newPassword,
			String newSubsystem, int pslId, Long reportConfId)
			throws DBE_Exception, CONF_Exception {

		// Delegates with the DB2 app JDBC driver and an empty path, so the report file name is
		// built from File.separator and the looked-up file name alone.
		this(newUserID, newPassword, newSubsystem,
				"COM.ibm.db2.jdbc.app.DB2Driver", pslId, reportConfId, "");

	}

	/**
	 * Constructor for REPORT_Engine
	 * 
	 * @param newUserID
	 * @param newPassword
	 * @param newSubsystem
	 * @param newDriver
	 * @param parent_SL_ID: xLLID selected
	 * @param S_ID
	 * @param path
	 * @throws DBE_Exception
	 * @throws CONF_Exception
	 */
	public REPORT_Engine(String newUserID, String newPassword,
			String newSubsystem, String newDriver, int parent_SL_ID,
			Long S_ID, String path) throws DBE_Exception, CONF_Exception {

		// Holds a failure from the try block so it is rethrown only after disconnect has run in
		// the finally.
		Exception catchedException = null;

		driver = newDriver;
		userId = newUserID;
		password = newPassword;
		subsystem = newSubsystem;
		this.path = path;
		reportTrace = new ReportTrace(path, "REPORT", 0);

		REPORT_Trace.traceMethodEntry(
				"com.ibm.db2pm.uwo.report.model.REPORT_Engine.REPORT_Engine",
				"newUserID: " + newUserID + " newSubsystem " + newSubsystem
						+ " NewDriver " + newDriver + " parent_SL_ID: "
						+ Integer.toString(parent_SL_ID) + " S_ID: " + S_ID
						+ " path: " + path);

		// This call sits outside the try, so if it fails the finally is not reached.
		// establishConnection has by then already released any connection it opened.
		establishConnection();

		/* Prepare selected Loadlog data - xLLID */
		try {

			DBE_Loadlog LLog = new DBE_Loadlog(currentDB2PMSchema, currentPWHSchema);
			// Uses the read connection, index 1.
			llid = LLog.selectLL_IDs(connectionPool[1], parent_SL_ID);

			// A null or empty id list aborts the job with REPORT_ENGINE_5. The exception passes
			// through the catch and finally like any other failure.
			if (llid == null || llid.size() < 1) {
				Object[] args = { Integer.toString(parent_SL_ID) };
				String message = PwhUwoServer_String.getString(
						"REPORT_ENGINE_5", args);
				throw new DBE_Exception(message);
			}

			// The trace message gets the first id and then the second id, or an empty string when
			// there is only one. For example, ids [17, 18] give {17, 18}, and [17] gives {17, ""}.
			Object[] args = { llid.firstElement(), " " };
			if (llid.size() > 1) {
				args[1] = llid.elementAt(1);
			} else {
				args[1] = "";
			}

			String message = PwhUwoServer_String
					.getString("REPORT_ENGINE_6", args);
			REPORT_Trace.printTrace(message);

			// Now load the conf_model with this report
			initChildModel(S_ID);

			// confModel is set by initChildModel just above, so the two calls must stay in this
			// order.
			reportOption = confModel.getReportConf();

			String category = reportOption.getCategory();
			String type = reportOption.getType();
			String format = reportOption.getFormat();

			// The layout is looked up by the layout id stored in the report configuration.
			CONF_LayoutModel layoutModel = new CONF_LayoutModel(this, reportOption
					.getReportLayoutId(), currentDB2PMSchema);

			reportLayout = layoutModel.getLayoutConf();
			reportSorts = reportOption.getVectorReportSort();
			reportFilters = reportOption.getVectorReportFilter();

			// Now invoke the proper report creation

			if (category.equalsIgnoreCase("DB")) {
				// Within category DB, TRACE and SUMMARY select the two activity report classes.
				// Any other type, or any category other than DB, SQL and BP, creates no report and
				// raises no error.
				if (type.equalsIgnoreCase("TRACE")) {
					message = PwhUwoServer_String
							.getString("REPORT_ENGINE_12");
					REPORT_Trace.printTrace(message);
					// Each report writes to path, a separator and a file name from the string
					// resources. It reads through connection 1, with this engine as its data
					// source.
					report = new REPORT_DBActivityTrace(reportLayout,
							reportFilters, reportSorts, path + File.separator
									+ PwhUwoServer_String
											.getString("DBACTIVITY_REPORT_T_FILENAME"),
							llid, connectionPool[1], this);
					report.createReport();
				} else if (type.equalsIgnoreCase("SUMMARY")) {
					message = PwhUwoServer_String
							.getString("REPORT_ENGINE_13");
					REPORT_Trace.printTrace(message);
					report = new REPORT_DBActivitySummary(reportLayout,
							reportFilters, reportSorts, path + File.separator
									+ PwhUwoServer_String
											.getString("DBACTIVITY_REPORT_FILENAME"),
							llid, connectionPool[1], this);
					report.createReport();
				}
			} else if (category.equalsIgnoreCase("SQL")) {

				if (type.equalsIgnoreCase("SUMMARY")) {
					message = PwhUwoServer_String
							.getString("REPORT_ENGINE_15");
					REPORT_Trace.printTrace(message);
					report = new REPORT_SQLActivitySummary(reportLayout,
							reportFilters, reportSorts, path + File.separator
									+ PwhUwoServer_String
											.getString("SQLACTIVITY_REPORT_FILENAME"),
							llid, connectionPool[1], this);
					report.createReport();

				} else if (type.equalsIgnoreCase("TRACE")) {
					message = PwhUwoServer_String
							.getString("REPORT_ENGINE_14");
					REPORT_Trace.printTrace(message);
					report = new REPORT_SQLActivityTrace(reportLayout,
							reportFilters, reportSorts, path + File.separator
									+ PwhUwoServer_String
											.getString("SQLACTIVITY_REPORT_T_FILENAME"),
							llid, connectionPool[1], this);
					report.createReport();
				}
			} else if (category.equalsIgnoreCase("BP")) {
				// A null format counts as the tabular form T. Only G selects the graphical form,
				// and any other value produces nothing.
				if (format == null || format.equalsIgnoreCase("T")) {
					message = PwhUwoServer_String
							.getString("REPORT_ENGINE_16");
					REPORT_Trace.printTrace(message);
					report = new REPORT_Bufferpool(reportLayout, reportFilters,
							reportSorts, path + File.separator
									+ PwhUwoServer_String
											.getString("BUFFERPOOL_REPORT_FILENAME"),
							llid, connectionPool[1], this);
					report.createReport();
				} else if (format.equalsIgnoreCase("G")) {
					message = PwhUwoServer_String
							.getString("REPORT_ENGINE_17");
					REPORT_Trace.printTrace(message);
					// The graphical buffer pool report is ReportBufferpoolXML now; it names its file
					// BUFFERPOOL_REPORT_FILENAME_G in the path itself.
					new ReportBufferpoolXML(connectionPool[1], reportOption, path).createReport();

				}
			}

		} catch (Exception e) {
			// Catches every exception, including those thrown while a report is written, so
			// disconnect runs before anything is rethrown.
			catchedException = e;

		} finally {
			// If disconnect itself throws a CONF_Exception here, that exception leaves the
			// constructor and the held one is not rethrown.
			disconnect();
		}

		if (catchedException != null) {
			REPORT_Trace
					.traceMethodExit("com.ibm.db2pm.uwo.report.model.REPORT_Engine"
							+ "REPORT_Engine:", catchedException.getMessage());
			// CONF_Exception and DBE_Exception are rethrown as they are; any other caught exception
			// is rethrown wrapped in a DBE_Exception.
			if (catchedException instanceof CONF_Exception) {
				throw (CONF_Exception) catchedException;
			} else if (catchedException instanceof DBE_Exception) {
				throw (DBE_Exception) catchedException;
			} else {
				throw new DBE_Exception(catchedException, catchedException.getMessage());
			}

		}

		REPORT_Trace
				.traceMethodExit(
						"com.ibm.db2pm.uwo.report.model.REPORT_Engine"
								+ "REPORT_Engine:", "");
	}

	/**
	 * Closes the database connections.
	 */
	public void disconnect() throws CONF_Exception {

		try {

			// Rollback comes before close because both connections run with auto-commit off. Each
			// slot is nulled and then the array, so a second call finds nothing to close.
			if (connectionPool != null) {
				for (int i = 0; i < connectionPool.length; i++) {
					if (connectionPool[i] != null) {
						connectionPool[i].rollback();
						connectionPool[i].close();
						connectionPool[i] = null;
					}
				}
				connectionPool = null;
			}
		} catch (Exception e_disconnect) {
			// A failure in rollback or close ends the loop and is wrapped in a CONF_Exception with
			// REPORT_ENGINE_7.
			String message = PwhUwoServer_String
					.getString("REPORT_ENGINE_7");
			throw new CONF_Exception(e_disconnect, message, "");
		}
	}

	/**
	 * Load Driver and connect with Subsystem.
	 * 
	 * @throws DBE_Exception
	 */
	private void establishConnection() throws DBE_Exception {

		REPORT_Trace.traceMethodEntry(
				"com.ibm.db2pm.uwo.report.model.REPORT_Engine"
						+ "establishConnection", "");

		DBE_Exception e = null;
		String message = null;

		Object[] args = null;

		try {
			// Loads the driver class by name. A failure is logged and thrown before any connection
			// array exists.
			Class.forName(driver);

		} catch (Exception e_loadDriver) {
			args = new Object[1];
			args[0] = driver;
			message = PwhUwoServer_String.getString("REPORT_ENGINE_1", args);
			REPORT_Trace.printTraceLog(message);
			e = new DBE_Exception(e_loadDriver, message);
			throw e;
		}

		try {
			connectionPool = new Connection[2];

			args = new Object[2];
			args[0] = subsystem;
			args[1] = userId;
			message = PwhUwoServer_String.getString("REPORT_ENGINE_2", args);
			REPORT_Trace.printTrace(message);

			/** Create a connection for update */
			connectionPool[0] = DriverManager.getConnection("jdbc:db2:" + subsystem, userId, password);

			// message is updated before each step, so the DBE_Exception built in the catch carries
			// the text of the step that failed: REPORT_ENGINE_8 before the auto-commit call and
			// REPORT_ENGINE_9 before the isolation call.
			message = PwhUwoServer_String.getString("REPORT_ENGINE_8");

			connectionPool[0].setAutoCommit(false);

			message = PwhUwoServer_String.getString("REPORT_ENGINE_9");

			connectionPool[0]
					.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);

			/** Create a connection for reading */
			args = new Object[2];
			args[0] = subsystem;
			args[1] = userId;
			message = PwhUwoServer_String.getString("REPORT_ENGINE_2", args);

			// This read connection uses READ_UNCOMMITTED, so queries on it can see rows other
			// transactions have not yet committed.
			connectionPool[1] = DriverManager.getConnection("jdbc:db2:" + subsystem, userId, password);

			message = PwhUwoServer_String.getString("REPORT_ENGINE_8");

			connectionPool[1].setAutoCommit(false);

			message = PwhUwoServer_String.getString("REPORT_ENGINE_9");

			connectionPool[1]
					.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);

		}
		catch (SQLException e_sql) {
			// Closes whatever was opened before rethrowing. releaseConnections logs rather than
			// throws, so the original error is the one that propagates.
			releaseConnections();
			e = new DBE_Exception(e_sql, message);
			throw e;
		} catch (Exception e_createSession) {
			releaseConnections();
			REPORT_Trace.printTraceLog(message);
			e = new DBE_Exception(e_createSession, message);
			throw e;
		}

		message = PwhUwoServer_String.getString("REPORT_ENGINE_11");
		REPORT_Trace.printTrace(message);

		REPORT_Trace.traceMethodExit(
				"com.ibm.db2pm.uwo.report.model.REPORT_Engine", "");
	}

	/**
	 * Closes any connection already opened after a failed connect.
	 */
	private void releaseConnections() {
		try {
			disconnect();
		} catch (CONF_Exception e_release) {
			REPORT_Trace.printTraceLog(e_release.getMessage());
		}
	}

	/**
	 * Returns the connection (Update Connection)
	 */
	public Connection getConnection() {
		// Index 0 is the SERIALIZABLE connection. After a successful disconnect, which the
		// constructor runs before returning, connectionPool is null.
		return connectionPool[0];
	}

	/**
	 * Returns a connection
	 */
	public Connection getConnection(int handle) {
		// handle must be 0 or 1, matching the two-element array built in establishConnection.
		return connectionPool[handle];
	}

	/**
	 * Returns -1.
	 */
	public Long getLogModelId() {
		return new Long(-1);
	}

	/**
	 * Returns -1.
	 */
	public Long getMetaModelId() {
		return new Long(-1);
	}

	/**
	 * Returns -1.
	 */
	public Long getQueryModelId() {
		return new Long(-1);
	}

	/**
	 * Returns -1.
	 */
	public Long getRoaModelId() {
		return new Long(-1);
	}

	/**
	 * Returns -1.
	 */
	public Long getRotModelId() {
		return new Long(-1);
	}

	/**
	 * Returns the subsystem.
	 * 
	 * @return String
	 */
	public String getSubsystem() {
		return subsystem;
	}

	/**
	 * Returns the userId.
	 * 
	 * @return String
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Creates the child model
	 * 
	 * @param reportOptionDbKey
	 * @throws DBE_Exception
	 * @throws CONF_Exception
	 */
	protected void initChildModel(Long reportOptionDbKey) throws DBE_Exception,
			CONF_Exception {
		confModel = new CONF_ReportModel(this, reportOptionDbKey, currentDB2PMSchema);
	}

	/**
	 * Returns the pwhModelId (always 0).
	 * 
	 * @return Long
	 */
	public Long getPwhModelId() {
		return new Long(0);
	}

	/**
	 * Returns the confModelId (always 1).
	 * 
	 * @return Long
	 */
	public Long getConfModelId() {
		return new Long(1);
	}

	public String getReportPath() { return path; }

	public Vector<CONF_ReportSort> getReportSorts() { return reportSorts; }

	public Vector<CONF_ReportFilter> getReportFilters() { return reportFilters; }

	public CONF_ReportConfiguration getReportConfiguration() { return reportOption; }

	public CONF_ReportLayout getReportLayout() { return reportLayout; }

	public String getReportCategory() { return reportOption.getCategory(); }

	public String getReportType() { return reportOption.getType(); }

	public String getReportFormat() { return reportOption.getFormat(); }

	/** This engine has no stop request: a report runs to its end. */
	public boolean isStopped() { return false; }

	/**
	 * Creates the iterator on first use, so checking before any nextBlock call starts at the first
	 * block.
	 */
	public boolean hasNextBlock() {
		initBlockIterator();
		return reportBlocksIter.hasNext();
	}

	/**
	 * Counts each step so previousBlock can rebuild the position.
	 */
	public CONF_ReportBlock nextBlock() {
		initBlockIterator();
		stepsInIterator++;
		return reportBlocksIter.next();
	}

	/** Steps back one block: the next nextBlock returns the block that was returned last. */
	public void previousBlock() {
		// Iterators cannot step back, so a fresh one is advanced stepsInIterator - 1 times. After
		// three nextBlock calls it skips two blocks and the count drops to 2, so the following
		// nextBlock returns the third block again.
		reportBlocksIter = reportLayout.getReportBlocks().iterator();
		for (int i = 0; i < stepsInIterator - 1; i++) {
			reportBlocksIter.next();
		}
		stepsInIterator--;
	}

	private void initBlockIterator() {
		if (reportBlocksIter == null) {
			reportBlocksIter = reportLayout.getReportBlocks().iterator();
		}
	}

	public ReportTrace getTrace() { return reportTrace; }

	/**
	 * Redirects the ReportTrace created in the constructor to the given path and file name.
	 */
	public void setTrace(String path, String filename) { reportTrace.setLogAndTrace(path, filename); }

	public String getCurrentDB2PMSchema() { return currentDB2PMSchema; }

	public void setCurrentDB2PMSchema(String currentDB2PMSchema) { this.currentDB2PMSchema = currentDB2PMSchema; }

	public String getCurrentPWHSchema() { return currentPWHSchema; }

	public void setCurrentPWHSchema(String currentPWHSchema) { this.currentPWHSchema = currentPWHSchema; }
}

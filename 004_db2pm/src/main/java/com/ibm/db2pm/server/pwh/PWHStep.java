package com.ibm.db2pm.server.pwh;

/**
 * The class is used for storing of all step's related different information
 * and for all methods needed to establish the step execution
 */
public class PWHStep extends Thread {
	/**
	 * Created process
	 */
	private Process externalProcess = null;
	/**
	 * The step could be executed only after particular predecessor (based on flow control)
	 * has been executed with successful completion code (00)
	 */
	protected static final String FLOW_ON_OK = "ON OK";
	/**
	 * The step could be executed only after particular predecessor (based on flow control)
	 * has been executed with unsuccessful completion code (non 00)
	 */
	protected static final String FLOW_ON_FAIL = "ON FAIL";
	/**
	 * The step may be executed immediately after particular predecessor (based on flow control)
	 * has been executed despites its completion code
	 */
	protected static final String FLOW_UNCONDITIONAL = "UNCONDITIONAL";

	/**
	 * The step status is used to indicate the step was successfully finished
	 */
	protected static final int EXIT_CODE_OK = 0;
	/**
	 * The step status is used to indicate the step was unsuccessfully finished
	 */
	protected static final int EXIT_CODE_FAILED = 201;
	/**
	 * The step status is used to indicate the step was canceled
	 */
	protected static final int EXIT_CODE_CANCELED = 202;

	/**
	 * The step status in STEPLOG must be the 'RUNNING' when the step is still executing
	 */
	protected static final String LOG_STATUS_RUNNING = "RUNNING";
	/**
	 * The step status in STEPLOG must be the 'NOT RUN' when the step was skipped (conditional execution)
	 */
	protected static final String LOG_STATUS_NOT_RUN = "NOT RUN";
	/**
	 * The step status in STEPLOG must be the 'FAILED' when the step was unsuccessfully finished
	 */
	protected static final String LOG_STATUS_FAILED = "FAILED";
	/**
	 * The step status in STEPLOG must be the 'CANCELED' when the step was canceled manually
	 */
	protected static final String LOG_STATUS_CANCELED = "CANCELED";
	/**
	 * The step status in STEPLOG must be the 'SUCCEEDED' when the step finished successfully
	 */
	protected static final String LOG_STATUS_SUCCEEDED = "SUCCEEDED";
	/**
	 * The step status in STEPLOG must be the 'ABENDED' when the step was stopped because of errors
	 */
	protected static final String LOG_STATUS_ABENDED = "ABENDED";
	/**
	 * The step status in STEPLOG must be the 'SHUTDOWN' when the step was halted because of manual server shutdown
	 */
	protected static final String LOG_STATUS_SHUTDOWN = "SHUTDOWN";
	/**
	 * The step status in STEPLOG must be the 'STOP' when the step was halted upon the request from the client's GUI
	 */
	protected static final String LOG_STATUS_STOP = "STOP";

	/**
	 * The flag is used to indicate the server has
	 * received stopping signal, and it is ready
	 * to finih its running process, and then, to exit
	 */
	private boolean stoppingMode = false;
	/**
	 * True while the step is executing
	 */
	private boolean stepRunning = false;
	/**
	 * The flag is used for immediate step execution termination
	 */
	private boolean thisStepTerminate = false;
	/**
	 * Set when the step is halted because of a server shutdown rather than a cancellation
	 */
	private boolean shutdownThisStep = false;
	/**
	 * The ID of this step
	 */
	private int stepID = -1001;
	/**
	 * The ID of the process this step is related to
     */
	private int stepProcessID = -1001;
	/**
	 * This step's name
     */
	private String stepName = null;
	/**
	 * This step's description
     */
	private String stepDescription = null;
	/**
	 * The creator of this step
     */
	private String stepCreator = null;
	/**
	 * This step's creation timestamp
     */
	private java.sql.Timestamp stepCreationTS = null;
	/**
	 * This step's modification timestamp
     */
	private java.sql.Timestamp stepModificationTS = null;
	/**
	 * This step control flow
     */
	private String stepFlowControl = null;
	/**
	 * This step's flow id
     */
	private int stepFlowID = -1001;
	/**
	 * This step start time hour
	 */
	private int stepStartTimeHour = 0;
	/**
	 * This step start time minute
	 */
	private int stepStartTimeMin = 0;
	/**
	 * This step type (CRD, REPORT, LOAD)
	 */
	private String thisStepType = null;
	/**
	 * StepLog ID
     */
	private int stepLogID = -1001;
	/**
	 * StepLog status
     */
	private String stepLogStatus = "";
	/**
	 * Process log ID
     */
	private int stepLogProcessLogID = -1001;

	/**
	 * Common part of the log messages
     */
	private static final String CLASS_LOG_HEADER = "PE_STEP    : ";

	/**
	 * Get the external process where the invoked step is executing
	 *
	 * @return external process
	 *
	 */
	protected java.lang.Process getExternalProcess() {
		return externalProcess;
	}
	/**
	 * Get creation timestamp
	 *
	 * @return step creation timestamp
	 *
	 */
	protected java.sql.Timestamp getStepCreationTS() {
		return stepCreationTS;
	}
	/**
	 * Get step creator
	 *
	 * @return step creator
	 *
	 */
	protected java.lang.String getStepCreator() {
		return stepCreator;
	}
	/**
	 * Get step's description
	 *
	 * @return step's description
	 *
	 */
	protected java.lang.String getStepDescription() {
		return stepDescription;
	}
	/**
	 * Get step's flow control condition
	 *
	 * @return step's flow control condition
	 *
	 */
	protected java.lang.String getStepFlowControl() {
		return stepFlowControl;
	}
	/**
	 * Get step's flow id
	 *
	 * @return step's flow id
	 *
	 */
	protected int getStepFlowID() {
		return stepFlowID;
	}
	/**
	 * Get step id
	 *
	 * @return step id
	 *
	 */
	protected int getStepID() {
		return stepID;
	}
	/**
	 * Get step log ID
	 *
	 * @return step log ID
	 *
	 */
	protected int getStepLogID() {
		return stepLogID;
	}
	/**
	 * Get step process log ID
	 *
	 * @return step process log ID
	 *
	 */
	protected int getStepLogProcessLogID() {
		return stepLogProcessLogID;
	}
	/**
	 * Get step log execution status
	 *
	 * @return step log exeution status
	 *
	 */
	protected String getStepLogStatus() {
		return stepLogStatus;
	}
	/**
	 * Get step's modification timestamp
	 *
	 * @return step's modification timestamp
	 *
	 */
	protected java.sql.Timestamp getStepModificationTS() {
		return stepModificationTS;
	}
	/**
	 * Get step name
	 *
	 * @return step name
	 *
	 */
	protected java.lang.String getStepName() {
		return stepName;
	}
	/**
	 * Get the ID of the process this step belongs to
	 *
	 * @return process id
	 *
	 */
	protected int getStepProcessID() {
		return stepProcessID;
	}
	/**
	 * Get step's start time (hours)
	 */
	protected int getStepStartTimeHour() {
		return stepStartTimeHour;
	}
	/**
	 * Get step's start time (minutes)
	 */
	protected int getStepStartTimeMin() {
		return stepStartTimeMin;
	}
	/**
	 * Get this invoked step type (CRD, LOAD, REPORT)
	 *
	 * @return invoked step type
	 *
	 */
	protected java.lang.String getThisStepType() {
		return thisStepType;
	}
	/**
	 * Get the shutdown status for this step
	 *
	 * @return shutdowm status
	 *
	 */
	protected boolean isShutdownThisStep() {
		return shutdownThisStep;
	}
	/**
	 * Check if is this step running
	 *
	 * @return true if this step is currently running
	 *
	 */
	protected boolean isStepRunning() {
		return stepRunning;
	}
	/**
	 * State of PWH
	 *
	 * @return state of PWH (running, stopping, shutdown)
	 *
	 */
	protected boolean isStoppingMode() {
		return stoppingMode;
	}
	/**
	 * Get checking flag for understanding if this step must be terminated
	 *
	 * @return termination status of this step
	 *
	 */
	protected boolean isThisStepTerminated() {
		return thisStepTerminate;
	}
	public static void main(String[] args) {
		// Running this class directly only prints a message; steps are started through run().
		System.out.println(com.ibm.db2pm.server.pwh.PWHProperties.MAIN_METHOD_MESSAGE);
		return;
	}
	/**
	 * The method determines this invoked step type
	 * and writes it to the log
	 *
	 * @return result holding the step type on success
	 *
	 */
	private com.ibm.db2pm.server.pwh.PWHReturnResult pwhDetermineStepType() {
		com.ibm.db2pm.server.pwh.PWHDBCommunicator dbComm = new com.ibm.db2pm.server.pwh.PWHDBCommunicator();
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult  retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult();
		String[] stepTypes = { "CRD", "LOAD", "REPORT" };
		String[] stepFields = { "CRDC_S_ID", "LC_S_ID", "RC_S_ID" };
		boolean stepTypeFound = false;
		int index;
		String query = null;
		// The CRD, LOAD and REPORT configuration tables are searched in that order, and the first
		// one holding a row for this step ID decides the type. A query error on one table is
		// logged and the search moves on to the next table.
		for (index = 0; index < stepTypes.length; index++) {
			// A server shutdown stops the search, so the step ends as "type not found" with code
			// -1106.
			if (com.ibm.db2pm.server.pwh.PWHProperties.isShutdownFlag()) {
				break;
			}
			query = "SELECT " + stepFields[index] + " FROM "
					+ "DB2PM." + stepTypes[index] + "CONF"
					+ " WHERE " + "(" + stepFields[index] + " = "
					+ getStepID() + ");";
			retResult = dbComm.executeQuery(query);
			// Get the result from the step types table
			if (!retResult.isError()) {
				try {
					if (!dbComm.isEmptyResultSet()) {
						com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Step type " + stepTypes[index] + " found for '("
								+ getStepID() + ") " + getStepName() + "' step.");
						stepTypeFound = true;
						break;
					}
				} catch (java.lang.Exception e) {
					retResult.setError();
					retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Error retrieving data from DB2PM."
							+ stepTypes[index] + "CONF table for '(" + getStepID() + ") " + getStepName()
							+ "' step in module Step.determineStepType: " + e);
					// The error is logged, but the loop goes on to the next configuration table.
					retResult.logErrorMessage();
				}
			} else {
				retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Error retrieving step type from DB2PM."
						+ stepTypes[index] + "CONF table for '(" + getStepID() + ") " + getStepName()
						+ "' step in module Step.determineStepType. Assume not " + stepTypes[index] + " step.");
				retResult.logErrorMessage();
			}
		}
		// The break leaves index at the matching entry, so stepTypes[index] is the type that was
		// found.
		if (stepTypeFound) {
			retResult.clearError();
			retResult.setReturnResult(stepTypes[index]);
		} else {
			retResult.setErrorCode(-1106);
			retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Step type was not found for '(" + getStepID() + ") " + getStepName()
					+ "' step in module Step.determineStepType. Assume " + PWHStep.LOG_STATUS_FAILED + " step execution status.");
			retResult.logErrorMessage();
		}
		// The connection is closed whatever the outcome, including after a shutdown break.
		dbComm.closeJDBC();
		return retResult;
	}
	/**
	 * Generate the path to the step's working directory
	 *
	 * @return String containing the path to the working directory of the step is currently running
	 *
	 */
	private com.ibm.db2pm.server.pwh.PWHReturnResult pwhGenerateStepFolderName() {
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult();
		try {
			java.lang.String fieldValue = Integer.toString(getStepLogID()).trim();
			StringBuffer buffer;
			// The step log ID is zero padded to seven digits under <PE directory>PWH<separator>.
			// For example, ID 42 gives <PE directory>PWH/0000042.
			if (fieldValue.length() < 7) {
				buffer = new StringBuffer(fieldValue);
				while (buffer.length() < 7) {
					buffer.insert(0, "0");
				}
				buffer.insert(0, com.ibm.db2pm.server.pwh.PWHProperties.getDefaultPEDirectory() + "PWH" + System.getProperty("file.separator"));
				retResult.setReturnResult(buffer.toString());
			} else {
				// An ID of seven or more digits is used as it is, without padding.
				retResult.setReturnResult(com.ibm.db2pm.server.pwh.PWHProperties.getDefaultPEDirectory() + "PWH" + System.getProperty("file.separator") + fieldValue);
				return retResult;
			}
		} catch (java.lang.Exception e) {
			retResult.setError();
			retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Error generating 'folder name' parameter for '(" + getStepID() + ") " + getStepName()
					+ "' step in module Step.generateStepFolderName: " + e);
			retResult.logErrorMessage();
		}
		return retResult;
	}
	/**
	 * Get predecessor ID
	 *
	 * @return result holding the predecessor step ID
	 *
	 */
	protected com.ibm.db2pm.server.pwh.PWHReturnResult pwhGetPredecessorID() {
		com.ibm.db2pm.server.pwh.PWHDBCommunicator dbComm = new com.ibm.db2pm.server.pwh.PWHDBCommunicator();
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult  retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult ();
		// Each step's S_FLOWID holds the ID of its predecessor step. Code -1001 means this step
		// has no STEP row in its process.
		int stepFlowid = -1001;
		String query = "SELECT " + "S_FLOWID" + " FROM "
				+ "DB2PM." + "STEP"
				+ " WHERE " + "(" + "S_P_ID" + " = "
				+ getStepProcessID() + " AND " + "S_ID" + " = "
				+ getStepID() + ");";
		retResult = dbComm.executeQuery(query);
		if (retResult.isError()) {
			retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Could not retrieve predecessor for step '(" + getStepID() + ") " + getStepName()
					+ "' in module Step.getPredecessorID.");
			retResult.logErrorMessage();
		} else {
			try {
				if (dbComm.getResultSet().next()) {
					stepFlowid = dbComm.getResultSet().getInt("S_FLOWID");
					retResult.clearError();
					retResult.setReturnResult(stepFlowid);
				} else {
					retResult.setErrorCode(-1001);
					retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "No predecessor found for '(" + getStepID() + ") " + getStepName()
							+ "' step in module Step.getPredecessorID.");
					retResult.logErrorMessage();
				}
			} catch (java.lang.Exception e) {
				retResult.setError();
				retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Error retrieving data from DB2PM."
						+ "STEP table for '(" + getStepID() + ") " + getStepName() + "' step in module Step.getPredecessorID: " + e);
				retResult.logErrorMessage();
			}
		}
		dbComm.closeJDBC();
		return retResult;
	}
	/**
	 * Get predecessor log ID
	 *
	 * @return result holding the predecessor step log ID
	 *
	 */
	protected com.ibm.db2pm.server.pwh.PWHReturnResult pwhGetPredecessorLogID() {
		com.ibm.db2pm.server.pwh.PWHDBCommunicator dbComm = new com.ibm.db2pm.server.pwh.PWHDBCommunicator();
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult();
		int recordsNumber = 0;
		int predecessorStepLogID = 0;
		// A missing predecessor is reported with the error from pwhGetPredecessorID, and no
		// STEPLOG query is run.
		retResult = pwhGetPredecessorID();
		if (!retResult.isError()) {
			int predecessorStepID = ((java.lang.Integer) retResult.getReturnResult()).intValue();
			String query = "SELECT " + "SL_ID" + " FROM "
					+ "DB2PM." + "STEPLOG"
					+ " WHERE " + "(" + "SL_P_ID" + " = "
					+ getStepProcessID() + ")" + " AND " + "(" + "SL_PL_ID"
					+ " = " + getStepLogProcessLogID() + ")" + " AND " + "("
					+ "SL_S_ID" + " = " + predecessorStepID + ");";
			retResult = dbComm.executeQuery(query);
			if (retResult.isError()) {
				retResult.setErrorMessage(
						PWHStep.CLASS_LOG_HEADER + "Could not retrieve predecessor log ID for step '(" + getStepID() + ") " + getStepName() + "' in module Step.getPredecessorLogID.");
				retResult.logErrorMessage();
			}
			else {
				try {
					if (dbComm.getResultSet().next()) {
						predecessorStepLogID = dbComm.getResultSet().getInt("SL_ID");
						retResult.clearError();
						retResult.setReturnResult(predecessorStepLogID);
					} else {
						// Code -1000 marks "predecessor has not logged in this run". run() treats
						// it as no predecessor rather than as a failure.
						retResult.setErrorCode(-1000);
						retResult.setErrorMessage(
								PWHStep.CLASS_LOG_HEADER + "Predecessor StepLogID was not found in STEPLOG table for '(" + getStepID() + ") " + getStepName()
								+ "' step and predesessor ID (" + predecessorStepID + ") in module Step.getPredecessorLogID.");
						retResult.logErrorMessage();
					}
				} catch (java.lang.Exception e) {
					retResult.setError();
					retResult.setErrorMessage(
							PWHStep.CLASS_LOG_HEADER + "Error retrieving data from DB2PM."
							+ "STEPLOG table for predecessor (" + getStepID() + ") step in module Step.getPredecessorLogID: " + e);
					retResult.logErrorMessage();
				}
			}
		}
		// The connection is closed even when no query ran because the predecessor lookup failed.
		dbComm.closeJDBC();
		return retResult;
	}
	/**
	 * Get current step log status
	 *
	 * @return result holding the step log status
	 *
	 */
	protected com.ibm.db2pm.server.pwh.PWHReturnResult pwhGetStepLogStatus() {
		com.ibm.db2pm.server.pwh.PWHDBCommunicator dbComm = new com.ibm.db2pm.server.pwh.PWHDBCommunicator();
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult();
		String stepLogStatus = "";
		String query = "SELECT " + "SL_STATUS" + " FROM "
				+ "DB2PM." + "STEPLOG"
				+ " WHERE " + "(" + "SL_S_ID" + " = "
				+ getStepID() + ")" + " AND " + "(" + "SL_P_ID" + " = "
				+ getStepProcessID() + ")" + " AND " + "(" + "SL_PL_ID"
				+ " = " + getStepLogProcessLogID() + ");";
		retResult = dbComm.executeQuery(query);
		if (retResult.isError()) {
			retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Could not retrieve steplog status for step '(" + getStepID() + ") " + getStepName()
					+ "' in module Step.getStepLogStatus.");
			retResult.logErrorMessage();
		} else {
			try {
				if (dbComm.getResultSet().next()) {
					stepLogStatus = dbComm.getResultSet().getString("SL_STATUS");
					retResult.clearError();
					retResult.setReturnResult(stepLogStatus);
				} else {
					// Code -1001 means no STEPLOG row exists for this step in the current process
					// log. This case is not written to the log.
					retResult.setErrorCode(-1001);
					retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "No steplog messages found for '(" + getStepID() + ") " + getStepName()
							+ "' step in module Step.getStepLogStatus.");
				}
			} catch (java.lang.Exception e) {
				retResult.setError();
				retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Error retrieving data from DB2PM."
						+ "STEPLOG table for '(" + getStepID() + ") " + getStepName() + "' step in module Step.getStepLogStatus: " + e);
				retResult.logErrorMessage();
			}
		}
		dbComm.closeJDBC();
		return retResult;
	}
	/**
	 * Check whether the STEPLOG entry of this execution is finished
	 *
	 * @return result holding true if a finished entry exists
	 *
	 */
	protected com.ibm.db2pm.server.pwh.PWHReturnResult pwhIsFinishedLogEntry() {
		com.ibm.db2pm.server.pwh.PWHDBCommunicator dbComm = new com.ibm.db2pm.server.pwh.PWHDBCommunicator();
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult  retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult ();
		boolean statusFound = false;
		String query = "SELECT " + "SL_STOPTS" + " FROM "
				+ "DB2PM." + "STEPLOG"
				+ " WHERE " + "(" + "SL_S_ID" + " = "
				+ getStepID() + " AND " + "SL_P_ID" + " = "
				+ getStepProcessID() + " AND " + "SL_PL_ID" + " = "
				+ getStepLogProcessLogID() + ")" + " AND " + "SL_STATUS"
				+ " IN " + "('" + PWHStep.LOG_STATUS_ABENDED + "', " + "'" + PWHStep.LOG_STATUS_CANCELED + "', " + "'"
				+ PWHStep.LOG_STATUS_FAILED + "', " + "'" + PWHStep.LOG_STATUS_NOT_RUN + "', " + "'" + PWHStep.LOG_STATUS_SUCCEEDED + "');";
		retResult = dbComm.executeQuery(query);
		// On a query error, the error result from executeQuery is returned as is.
		if (!retResult.isError()) {
			try {
				// Only the five final statuses count as finished, and only if a stop timestamp has
				// been written. RUNNING, SHUTDOWN and STOP rows are never reported as finished.
				if (dbComm.getResultSet().next() && (dbComm.getResultSet().getTimestamp("SL_STOPTS") != null))
					statusFound = true;
				retResult.clearError();
				retResult.setReturnResult(Boolean.valueOf(statusFound));
			} catch (java.lang.Exception e) {
				retResult.setError();
				retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Error retrieving data from DB2PM."
						+ "STEPLOG table for '(" + getStepID() + ") " + getStepName() + "' step in module Step.isFinishedLogEntry: " + e);
				retResult.logErrorMessage();
			}
		}
		dbComm.closeJDBC();
		return retResult;
	}
	/**
	 * Determine if is thil step the leaf (no any successors) of the flow
	 *
	 * @return result holding true if the step has no successors
	 *
	 */
	protected com.ibm.db2pm.server.pwh.PWHReturnResult pwhIsLeaveStep() {
		com.ibm.db2pm.server.pwh.PWHDBCommunicator dbComm = new com.ibm.db2pm.server.pwh.PWHDBCommunicator();
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult  retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult ();
		String query = "SELECT " + "S_ID" + " FROM "
				+ "DB2PM." + "STEP"
				+ " WHERE " + "S_FLOWID" + " = "
				+ getStepID() + ";";
		retResult = dbComm.executeQuery(query);
		if (!retResult.isError()) {
			try {
				// The default is "leaf". It is cleared as soon as any step names this step in its
				// S_FLOWID.
				retResult.setReturnResult(Boolean.valueOf(true));
				if (!dbComm.isEmptyResultSet()) {
					retResult.clearError();
					retResult.setReturnResult(Boolean.valueOf(false));
				}
			} catch (java.lang.Exception e) {
				retResult.setError();
				retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Error retrieving data from DB2PM."
						+ "STEP table for '(" + getStepID() + ") " + getStepName() + "' step in module Step.isLeaveStep: " + e);
				retResult.logErrorMessage();
			}
		}
		dbComm.closeJDBC();
		return retResult;
	}
	/**
	 * Verify if the particular STEPLOG entry for the step exists
	 *
	 * @return result holding true if the entry exists
	 *
	 */
	protected com.ibm.db2pm.server.pwh.PWHReturnResult pwhIsLogEntry() {
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult  retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult ();
		com.ibm.db2pm.server.pwh.PWHDBCommunicator dbComm = new com.ibm.db2pm.server.pwh.PWHDBCommunicator();
		boolean logEntryFound = false;
		String query = "SELECT " + "SL_ID" + " FROM "
				+ "DB2PM." + "STEPLOG"
				+ " WHERE " + "(" + "SL_S_ID" + " = "
				+ getStepID() + " AND " + "SL_P_ID" + " = "
				+ getStepProcessID() + " AND " + "SL_PL_ID" + " = "
				+ getStepLogProcessLogID() + ");";
		retResult = dbComm.executeQuery(query);
		if (!retResult.isError()) {
			try {
				if (!dbComm.isEmptyResultSet()) {
					logEntryFound = true;
				}
				retResult.clearError();
				retResult.setReturnResult(Boolean.valueOf(logEntryFound));
			} catch (java.lang.Exception e) {
				retResult.setError();
				retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Error retrieving data from DB2PM."
						+ "STEPLOG table for '(" + getStepID() + ") " + getStepName() + "' in module Step.isLogEntries: " + e);
				retResult.logErrorMessage();
			}
		}
		dbComm.closeJDBC();
		return retResult;
	}
	/**
	 * The method decides if this step is root step
	 *
	 * @return true     if this step is root step of the flow
	 *         false    if thils step has predecessor and must not be root step of the flow
	 *
	 */
	protected boolean pwhIsRootStep() {
		boolean isRootStep = false;
		// A step is a root only when its flow ID was never set (-1001) and it has no flow control.
		// setStepFlowControl turns a null value into "", so both cases are tested.
		if (getStepFlowID() == -1001 &&
				(getStepFlowControl() == null || "".equals(getStepFlowControl()))) {
			isRootStep = true;
		}
		return isRootStep;
	}
	/**
	 * Log the step status into the STEPLOG table and action log file
	 *
	 * @return PWHReturnResult on success
	 */
	protected synchronized com.ibm.db2pm.server.pwh.PWHReturnResult pwhLogStepStatus(String newStepStatus) {
		com.ibm.db2pm.server.pwh.PWHReturnResult retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult();
		com.ibm.db2pm.server.pwh.PWHDBCommunicator dbComm = new com.ibm.db2pm.server.pwh.PWHDBCommunicator();
		// A null status is rejected before any ID is generated, so stepLogID keeps its previous
		// value.
		if (newStepStatus == null) {
			retResult.setError();
			retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Wrong newStepStatus parameter passed in module Step.logStepStatus.");
			retResult.logErrorMessage();
		}
		if (!retResult.isError()) {
			// Each call generates a new ID. Calling this twice in one execution creates two
			// STEPLOG rows and moves stepLogID to the newer one.
			retResult = com.ibm.db2pm.server.pwh.PWHProperties.generateID("PWHID");
		}
		if (!retResult.isError()) {
			// The new ID is stored before the insert, so the folder name and
			// pwhUpdateLogStepStatus refer to this row. The ID is set even if the insert then
			// fails.
			setStepLogID(((java.lang.Integer) retResult.getReturnResult()).intValue());
			java.lang.String query = null;
			// A NOT RUN step never executes, so its row gets the stop timestamp when it is
			// inserted. Every other status leaves SL_STOPTS empty until pwhUpdateLogStepStatus
			// sets it.
			if (newStepStatus.equals(PWHStep.LOG_STATUS_NOT_RUN)) {
				java.sql.Timestamp stopTimestamp = new java.sql.Timestamp(new java.util.Date().getTime());
				query = "INSERT " + "INTO DB2PM.STEPLOG" + " (" + "SL_ID" + ", " + "SL_S_ID" + ", " + "SL_P_ID" + ", " + "SL_PL_ID"
						+ ", " + "SL_STOPTS" + ", " + "SL_STATUS" + ")" + " VALUES " + "("
						+ ((java.lang.Integer) retResult.getReturnResult()).intValue() + ", " + getStepID()
						+ ", " + getStepProcessID() + ", "
						+ getStepLogProcessLogID() + ", "
						+ "'" + stopTimestamp
						+ "', " + "'"
						+ newStepStatus + "'" + ");";
			} else {
				query = "INSERT " + "INTO DB2PM.STEPLOG" + " (" + "SL_ID" + ", " + "SL_S_ID" + ", " + "SL_P_ID" + ", "
						+ "SL_PL_ID" + ", " + "SL_STATUS" + ")" + " VALUES " + "("
						+ ((java.lang.Integer) retResult.getReturnResult()).intValue() + ", " + getStepID()
						+ ", " + getStepProcessID() + ", "
						+ getStepLogProcessLogID() + ", '" + newStepStatus
						+ "'" + ");";
			}
			retResult = dbComm.executeUpdate(query);
		}
		if (retResult.isError()) {
			retResult.setErrorMessage(
					PWHStep.CLASS_LOG_HEADER + "Could not change log process information for step '(" + getStepID() + ") " + getStepName()
							+ "' in module Step.logStepStatus.");
			retResult.logErrorMessage();
		}
		dbComm.closeJDBC();
		return retResult;
	}
	/**
	 * Remove working folder
	 *
	 * @return PWHReturnResult on success
	 *
	 */
	protected com.ibm.db2pm.server.pwh.PWHReturnResult pwhRemoveStepFolder() {
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult();
		java.lang.String stepFolder = null;
		try {
			retResult = pwhGenerateStepFolderName();
			if (!retResult.isError()) {
				stepFolder = (java.lang.String) retResult.getReturnResult();
				java.io.File testFolder = new java.io.File(stepFolder);
				// A missing folder is not an error, and the result then stays as the folder name
				// generation left it.
				if (testFolder.isDirectory() & testFolder.exists()) {
					java.lang.String[] fileList = testFolder.list();
					java.io.File testFile = null;
					if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
						com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Removing temporary folder '" + stepFolder + "' after '(" + getStepID()
								+ ") " + getStepName() + "' step execution...");
					}
					// The files are deleted first because a directory can only be deleted once it
					// is empty. Subdirectories are not emptied first, so a folder containing one
					// fails to delete.
					if (fileList != null) {
						int i;
						for (i = 0; i < fileList.length; i++) { // Remove files in the
							// directory
							testFile = new java.io.File(stepFolder + System.getProperty("file.separator") + fileList[i]);
							// A file that cannot be deleted is logged, and the remaining files are
							// still tried.
							if (!testFile.delete()) {
								retResult.setError();
								retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Failed to remove folder element '" + testFile.getName() + "' in '("
										+ getStepID() + ") " + getStepName() + "' step.");
								retResult.logErrorMessage();
							}
						}
					}
					if (!testFolder.delete()) {
						retResult.setError();
						retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Failed to remove folder '" + stepFolder + "' in '(" + getStepID() + ") " + getStepName()
								+ "' step.");
						retResult.logErrorMessage();
					} else {
						if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
							com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Folder '" + stepFolder + "' has been successfully removed for '("
									+ getStepID() + ") " + getStepName() + "' step.");
						}
					}
				}
			}
		} catch (java.lang.Exception e) {
			retResult.setError();
			retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Exception during remove of working folder '" + stepFolder + "' for '(" + getStepID() + ") "
					+ getStepName() + "' step in module Step.removeStepFolder : " + e);
			retResult.logErrorMessage();
		}
		return retResult;
	}
	/**
	 * Try to stop the current step execution
	 *
	 * @return result of the cancellation flag creation
	 *
	 */
	protected com.ibm.db2pm.server.pwh.PWHReturnResult pwhStepCancel() {
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult  retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult ();
		java.lang.String status = "";
		java.lang.String stepFolder = null;
		retResult = pwhGenerateStepFolderName();
		if (!retResult.isError()) {
			stepFolder = (java.lang.String) retResult.getReturnResult();
			try {
				// Cancel and shutdown both create cancel.flg. The shutdown flag alone decides
				// whether exit code 202 is logged as CANCELED or SHUTDOWN.
				setShutdownThisStep(false);
				java.io.File checkFile = new java.io.File(stepFolder + System.getProperty("file.separator") + "cancel.flg");
				// An existing flag file is accepted without error, so calling this again has no
				// further effect.
				if (!checkFile.exists()) {
					if (!checkFile.createNewFile()) {
						retResult.setError();
						retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Process cancellation mode: Could not create '"
								+ "cancel.flg" + "' file in '" + stepFolder + "' folder for '(" + getStepID()
								+ ") " + getStepName() + "' step in module Step.stepCancel.");
						retResult.logErrorMessage();
					} else {
						if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
							com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Cancelling flag successfully created for '(" + getStepID() + ") "
									+ getStepName() + "' step.");
						}
					}
				} else {
					if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
						com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Cancelling flag has been already created for '(" + getStepID() + ") "
								+ getStepName() + "' step.");
					}
				}
			} catch (java.lang.Exception e) {
				retResult.setError();
				retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Process cancellation mode: Exeption during '"
						+ "cancel.flg" + "' file creation in '" + stepFolder + "' folder for '(" + getStepID() + ") "
						+ getStepName() + "' step in module Step.stepCancel." + e);
				retResult.logErrorMessage();
			}
		}
		return retResult;
	}
	/**
	 * Try to stop the current step execution istantly
	 *
	 * @return result of the shutdown flag creation
	 *
	 */
	protected com.ibm.db2pm.server.pwh.PWHReturnResult pwhStepShutdown() {
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult  retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult ();
		java.lang.String status = "";
		java.lang.String stepFolder = null;
		retResult = pwhGenerateStepFolderName();
		if (!retResult.isError()) {
			stepFolder = (java.lang.String) retResult.getReturnResult();
			try {
				// This is set to true so that exit code 202 is logged as SHUTDOWN instead of
				// CANCELED.
				setShutdownThisStep(true);
				java.io.File checkFile = new java.io.File(stepFolder + System.getProperty("file.separator") + "cancel.flg");
				if (!checkFile.exists()) {
					if (!checkFile.createNewFile()) {
						retResult.setError();
						retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Could not create '"
								+ "cancel.flg" + "' file during shutdown mode in '" + stepFolder + "' folder for '("
								+ getStepID() + ") " + getStepName() + "' step in module Step.stepCancel.");
						retResult.logErrorMessage();
					} else {
						if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
							com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Shutdown flag successfully created for '(" + getStepID() + ") "
									+ getStepName() + "' step.");
						}
					}
				} else {
					if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
						com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Shutdown flag has been already created for '(" + getStepID() + ") "
								+ getStepName() + "' step.");
					}
				}
			} catch (java.lang.Exception e) {
				retResult.setError();
				retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Exeption during '" + "cancel.flg"
						+ "' file creation during shutdown mode in '" + stepFolder + "' folder for '(" + getStepID() + ") " + getStepName()
						+ "' step in module Step.stepCancel." + e);
				retResult.logErrorMessage();
			}
		}
		return retResult;
	}
	/**
	 * Try to stop the current step execution
	 *
	 * @return result of the stop flag creation
	 *
	 */
	protected com.ibm.db2pm.server.pwh.PWHReturnResult pwhStepStop() {
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult  retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult() ;
		java.lang.String status = "";
		java.lang.String stepFolder = null;
		retResult = pwhGenerateStepFolderName();
		if (!retResult.isError()) {
			stepFolder = (java.lang.String) retResult.getReturnResult();
			try {
				// Stop uses its own flag file, stop.flg, and leaves the shutdown flag untouched.
				java.io.File checkFile = new java.io.File(stepFolder + System.getProperty("file.separator") + "stop.flg");
				if (!checkFile.exists()) {
					if (!checkFile.createNewFile()) {
						retResult.setError();
						retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Stoping the step on user request: Could not create '"
								+ "stop.flg" + "' file in '" + stepFolder + "' folder for '(" + getStepID() + ") "
								+ getStepName() + "' step in module Step.stepStop.");
						retResult.logErrorMessage();
					} else {
						if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
							com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Stopping flag successfully created for '(" + getStepID() + ") "
									+ getStepName() + "' step.");
						}
					}
				} else {
					if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
						com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Stopping flag has been already created for '(" + getStepID()
								+ ") " + getStepName() + "' step.");
					}
				}
			} catch (java.lang.Exception e) {
				retResult.setError();
				retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Stooping the step on user request: Exeption during '"
						+ "stop.flg" + "' file creation in '" + stepFolder + "' folder for '(" + getStepID() + ") "
						+ getStepName() + "' step in module Step.stepStop." + e);
				retResult.logErrorMessage();
			}
		}
		return retResult;
	}
	/**
	 * Update log information for step's execution
	 *
	 * @return PWHReturnResult on success
	 *
	 */
	protected synchronized com.ibm.db2pm.server.pwh.PWHReturnResult pwhUpdateLogStepStatus(String newStepStatus) {
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult  retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult ();
		com.ibm.db2pm.server.pwh.PWHDBCommunicator dbComm = new com.ibm.db2pm.server.pwh.PWHDBCommunicator();
		// A null status is rejected without touching the STEPLOG row.
		if (newStepStatus == null) {
			retResult.setError();
			retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Wrong newStepStatus parameter passed for '(" + getStepID() + ") " + getStepName()
					+ "' step in module Step.updateLogStepStatus.");
			retResult.logErrorMessage();
		}
		if (!retResult.isError()) {
			java.sql.Timestamp stopTimestamp = new java.sql.Timestamp(new java.util.Date().getTime());
			// The row updated is the one keyed by the current step log ID, which is the row
			// inserted by the last pwhLogStepStatus call. The substring produces "; ", so the
			// statement ends "(SL_ID = 42); ".
			java.lang.String query = "UPDATE " + "DB2PM."
					+ "STEPLOG" + " SET " + "SL_STOPTS"
					+ " = " + "'" + stopTimestamp
					+ "'" + ", " + "SL_STATUS"
					+ " = " + "'" + newStepStatus
					+ "'" + " WHERE " + "("
					+ "SL_ID" + " = " + getStepLogID()+ ")" + "); ".substring(1);
			retResult = dbComm.executeUpdate(query);
		}
		if (retResult.isError()) {
			retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Could not change step log information for '(" + getStepID() + ") " + getStepName()
					+ "' step in module Step.updateLogStepStatus.");
			retResult.logErrorMessage();
		}
		dbComm.closeJDBC();
		return retResult;
	}
	/**
	 * Check for dataset files and move them one by one into the database
	 *
	 * @return PWHReturnResult on success
	 *
	 */
	private synchronized com.ibm.db2pm.server.pwh.PWHReturnResult pwhUploadDataSet() {
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult  retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult ();
		int datasetsFound = 0;
		int stepResult = 1;
		java.io.File uploadFile = null;
		if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
			com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Processing result dataset for '(" + getStepID() + ") " + getStepName() + "' step...");
		}
		retResult = pwhGenerateStepFolderName();
		if (!retResult.isError()) {
			java.lang.String stepFolder = (java.lang.String) retResult.getReturnResult();
			java.io.File datasetFolder = null;
			java.lang.String[] fileList = null;
			int i;
			int j;
			try {
				datasetFolder = new java.io.File(stepFolder);
				fileList = datasetFolder.list();
				if (fileList != null) { // Upload the dataset files of the directory
					for (i = 0; i < fileList.length; i++) {
						uploadFile = new java.io.File(stepFolder + System.getProperty("file.separator") + fileList[i]);
						if (!uploadFile.isDirectory()) {
							if (com.ibm.db2pm.server.pwh.PWHProperties.DATASET_BINARY_FILE_EXTENSIONS.length > 0) {
								// A file name must be strictly longer than the extension to match.
								// For example, with extension ".bin", "a.bin" matches but ".bin"
								// itself does not. The comparison ignores case.
								for (j = 0; j < com.ibm.db2pm.server.pwh.PWHProperties.DATASET_BINARY_FILE_EXTENSIONS.length; j++) {
									if (fileList[i].length() > com.ibm.db2pm.server.pwh.PWHProperties.DATASET_BINARY_FILE_EXTENSIONS[j].length()) {
										if (fileList[i].substring(fileList[i].length() - com.ibm.db2pm.server.pwh.PWHProperties.DATASET_BINARY_FILE_EXTENSIONS[j].length())
												.equalsIgnoreCase(com.ibm.db2pm.server.pwh.PWHProperties.DATASET_BINARY_FILE_EXTENSIONS[j])) {
											datasetsFound = 1;
											retResult = pwhUploadFile(uploadFile, "B");
											if (retResult.isError()) {
												// retResult is overwritten by each later upload, so
												// stepResult records whether any upload failed.
												stepResult = 0;
											}
											break;
										}
									}
								}
							}
							// The character extensions are checked even after a binary match. A
							// name that matches both lists is therefore uploaded once as "B" and
							// once as "C".
							if (com.ibm.db2pm.server.pwh.PWHProperties.DATASET_CHAR_FILE_EXTENSIONS.length > 0) {
								for (j = 0; j < com.ibm.db2pm.server.pwh.PWHProperties.DATASET_CHAR_FILE_EXTENSIONS.length; j++) {
									if (fileList[i].length() > com.ibm.db2pm.server.pwh.PWHProperties.DATASET_CHAR_FILE_EXTENSIONS[j].length()) {
										if (fileList[i].substring(fileList[i].length() - com.ibm.db2pm.server.pwh.PWHProperties.DATASET_CHAR_FILE_EXTENSIONS[j].length())
												.equalsIgnoreCase(com.ibm.db2pm.server.pwh.PWHProperties.DATASET_CHAR_FILE_EXTENSIONS[j])) {
											datasetsFound = 1;
											retResult = pwhUploadFile(uploadFile, "C");
											if (retResult.isError()) {
												stepResult = 0;
											}
											break;
										}
									}
								}
							}
						}
					}
				}
			} catch (java.lang.Exception e) {
				retResult.setError();
				retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Exception during processing result files in '" + stepFolder + "' folder for '(" + getStepID()
						+ ") " + getStepName() + "' in module Step.uploadDataSet: " + e);
				retResult.logErrorMessage();
			}
		}
		// When no dataset files are found, no error is added. The result is whatever folder name
		// generation or the listing produced.
		if (datasetsFound == 0) {
			if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
				com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "No dataset files were found for processing after '(" + getStepID() + ") "
						+ getStepName() + "' step execution.");
			}
		} else if (stepResult != 0) {
			if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
				com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "All dataset files were successfully stored for '(" + getStepID() + ") "
						+ getStepName() + "' step.");
			}
		} else {
			retResult.setError();
			retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Errors occured during dataset files uploading for '(" + getStepID() + ") " + getStepName()
					+ "' step.");
			retResult.logErrorMessage();
		}
		return retResult;
	}
	/**
	 * Work with particular file from dataset according to indicated filetype
	 *
	 * @return PWHReturnResult on success
	 *
	 */
	private com.ibm.db2pm.server.pwh.PWHReturnResult pwhUploadFile(java.io.File uploadFile, java.lang.String datasetType) {
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult  retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult ();
		// A null file, or a null or empty dataset type, is rejected before any ID is generated or
		// any row is written.
		if ((uploadFile == null) || (datasetType == null) || datasetType.equals("")) {
			retResult.setError();
			retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Wrong parameters (file and dataset type) passed for '(" + getStepID() + ") " + getStepName()
					+ "' in module Step.uploadFile.");
			retResult.logErrorMessage();
		} else {
			com.ibm.db2pm.server.pwh.PWHDBCommunicator dbComm = new com.ibm.db2pm.server.pwh.PWHDBCommunicator();
			if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
				com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Uploading result dataset file '" + uploadFile.getName() + "' file for '("
						+ getStepID() + ") " + getStepName() + "' step...");
			}
			int dataIndexID = -1001;
			java.lang.String query = null;
			java.lang.String fileName = null;
			try {
				fileName = uploadFile.getName();
				// DI_DSNAME keeps at most the first 40 characters of the name. For example, a
				// 45-character name loses its last 5. The description keeps the full name.
				if (fileName.length() > 40) {
					fileName = fileName.substring(0, 40);
				}
				java.lang.String dataFileDescription = (datasetType.equals("B") ? "Binary " : "Character ") + "dataset from " + "(" + getStepID() + ") " + getStepName()
						+ " step, file: " + uploadFile.getName();
				retResult = com.ibm.db2pm.server.pwh.PWHProperties.generateID("OUTPUTID");
				if (!retResult.isError()) {
					dataIndexID = ((java.lang.Integer) retResult.getReturnResult()).intValue();
					java.sql.Timestamp datasetTimestamp = new java.sql.Timestamp(new java.util.Date().getTime());
					// Quotes in the name and description are doubled for the SQL literals
					query = "INSERT " + "INTO DB2PM.DSINDEX" + " (" + "DI_ID" + ", " + "DI_DSNAME" + ", " + "DI_SL_ID"
							+ ", " + "DI_SIZE" + ", " + "DI_DATATYPE" + ", " + "DI_DESCRIPTION" + ", " + "DI_CREATOR" + ", " + "DI_CREATIONTS" + ")"
							+ " VALUES " + "(" + dataIndexID + ", '"
							+ fileName.replace("'", "''") + "'" + ", " + getStepLogID()
							+ ", " + uploadFile.length() + ", " + "'" + datasetType
							+ "'" + ", " + "'" + dataFileDescription.replace("'", "''") + "'"
							+ ", " + "CURRENT SQLID"
							+ ", " + "'" + datasetTimestamp + "'" + ");";
					// The DSINDEX row is written and its connection closed before the data row is
					// inserted. The data row refers to the index row through dataIndexID.
					retResult = dbComm.executeUpdate(query);
					dbComm.closeJDBC();
					if (!retResult.isError()) {
						java.io.InputStream is = null;
						java.sql.PreparedStatement prepStatement = null;
						is = new java.io.FileInputStream(uploadFile);
						try {
							query = "INSERT " + "INTO " + "DB2PM."
									+ (datasetType.equals("B") ? "BDATASET"
											: "CDATASET")
									+ " (" + (datasetType.equals("B") ? "DSB_DI_ID"
											: "DSC_DI_ID")
									+ ", "
									+ (datasetType.equals("B") ? "DSB_DATA"
											: "DSC_DATA")
									+ ") " + "VALUES (?, ?)";
							// The data insert uses the shared connection from PWHDBCommunicator
							// rather than dbComm, and a prepared statement so the file content can
							// be streamed.
							prepStatement = com.ibm.db2pm.server.pwh.PWHDBCommunicator.getDatabaseConnection().prepareStatement(query);
							prepStatement.setInt(1, dataIndexID);
							// Type "B" streams raw bytes into BDATASET. Any other type is streamed
							// as ASCII into CDATASET.
							if (datasetType.equals("B")) {
								prepStatement.setBinaryStream(2, is, (int) uploadFile.length());
							} else {
								prepStatement.setAsciiStream(2, is, (int) uploadFile.length());
							}
							prepStatement.executeUpdate();
							if (is != null) {
								is.close();
							}
							if (prepStatement != null) {
								prepStatement.close();
							}
						} catch (java.lang.Exception e) {
							retResult.setError();
							retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Exception during storing " + (datasetType.equals("B") ? "Binary " : "Character ")
									+ "dataset for '(" + getStepID() + ") " + getStepName() + "', file: " + uploadFile.getName() + ", in module Step.uploadFile: " + e);
							retResult.logErrorMessage();
						} finally {
							try {
								if (is != null) {
									is.close();
								}
							} catch (java.lang.Exception ce) {
								// The dataset result is already recorded.
							}
							try {
								if (prepStatement != null) {
									prepStatement.close();
								}
							} catch (java.lang.Exception ce) {
								// The dataset result is already recorded.
							}
						}
					}
				}
			} catch (java.lang.Exception e) {
				retResult.setError();
				retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Exception uploading '" + uploadFile.getName() + "' dataset file for '(" + getStepID() + ") "
						+ getStepName() + "' in module Step.uploadFile: " + e);
				retResult.logErrorMessage();
			}
			dbComm.closeJDBC();
		}
		return retResult;
	}
	/**
	 * The method intended to run the step
	 *
	 */
	public void run() {
		// Set before anything else, so the step counts as running from the moment the thread
		// starts, during preparation as well.
		setStepRunning(true);
		// Define the result to return
		com.ibm.db2pm.server.pwh.PWHReturnResult  retResult = new com.ibm.db2pm.server.pwh.PWHReturnResult ();
		com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Executing step '(" + getStepID() + ") " + getStepName() + "'...");
		String stepFolderName = null;
		int predecessorStepLogID = -1001;
		int exitCode = PWHStep.EXIT_CODE_OK;
		String stepStatus = "";
		boolean workStatus = true;
		// This must run first. It generates the new step log ID, and the folder name and the final
		// status update both depend on that ID.
		retResult = pwhLogStepStatus(PWHStep.LOG_STATUS_RUNNING);
		if (retResult.isError()) {
			workStatus = false;
		} else {
			retResult = pwhGenerateStepFolderName();
			if (retResult.isError()) {
				workStatus = false;
			} else {
				java.io.File tmpFolder = null;
				stepFolderName = (java.lang.String) retResult.getReturnResult();
				try {
					tmpFolder = new java.io.File(stepFolderName);
					// mkdir returns false for an existing folder without throwing, so a leftover
					// folder is reused.
					if (tmpFolder.mkdir()) {
						if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation())
							com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Folder '" + stepFolderName + "' for '(" + getStepID() + ") "
									+ getStepName() + "' step execution was successfully created.");
					}
				} catch (java.lang.Exception e) {
					retResult.setError();
					retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Failed to create folder '" + stepFolderName + "' for '(" + getStepID() + ") " + getStepName()
							+ "' step execution in module Step.run: " + e);
					retResult.logErrorMessage();
				}
				if (!retResult.isError()) {
					retResult = pwhDetermineStepType();
					if (retResult.isError()) {
						workStatus = false;
					} else {
						// The stored type selects the package and main class of the external
						// process launched below.
						setThisStepType((java.lang.String) retResult.getReturnResult());
						retResult = pwhGetPredecessorLogID();
						// Code -1000 means the predecessor has no STEPLOG row in this process run.
						// This is not an error: the step still runs, with -1001 as the predecessor
						// log ID. Any other error, including a missing STEP row (-1001), marks the
						// step as failed.
						if (retResult.getErrorCode() == -1000) {
							predecessorStepLogID = -1001;
						} else if (retResult.isError()) {
							workStatus = false;
						} else {
							predecessorStepLogID = ((java.lang.Integer) retResult.getReturnResult()).intValue();
						}
					}
				}
			}
		}
		java.lang.String tmpPathPars;
		java.lang.String command;
		// Errors from the preparation phase are carried only by workStatus from here on. retResult
		// is cleared so that below it reflects only the launch of the external process.
		retResult.clearError();
		// The launch happens only while the server is not shutting down, the step is not marked
		// for termination, and all preparation succeeded.
		if (!com.ibm.db2pm.server.pwh.PWHProperties.isShutdownFlag() & !isThisStepTerminated() & workStatus) {
			try {
				// A folder path containing a space after its first character is wrapped in double
				// quotes before it is placed in the command line.
				tmpPathPars = stepFolderName.indexOf(" ") > 0 ? "\"" + stepFolderName + "\"" : stepFolderName;
				// The class to launch is built from the step type, in lowercase for the package
				// and uppercase for the class name. For example, type LOAD gives
				// com.ibm.db2pm.load.uwo.LOADmain. The arguments are passed in a fixed order:
				// folder, step log ID, predecessor log ID (-1001 when there is none), step ID and
				// trace level.
				command = "java" + " -cp \"" + System.getProperty("java.class.path") + "\"" + " com.ibm.db2pm." + getThisStepType().toLowerCase() + ".uwo." + getThisStepType().toUpperCase() + "main" + " " + tmpPathPars + " " + getStepLogID() + " " + predecessorStepLogID + " " + getStepID()
						+ " " + com.ibm.db2pm.server.pwh.PWHProperties.getLogTraceLevel();
				if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
					com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(
							PWHStep.CLASS_LOG_HEADER + "Executing external process for '(" + getStepID() + ") " + getStepName() + "' step, "
									+ "with parameters: <Directory> <StepLogId> <PredecessorLogId> <StepID> <TraceLevel>");
					com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Executing '" + command + "'...");
				}
				// The step runs in a separate JVM with this server's class path. Its Process is
				// kept so that it can be reached through getExternalProcess.
				setExternalProcess(java.lang.Runtime.getRuntime().exec(command));
				java.io.BufferedReader in = null;
				java.lang.String line = null;
				in = new java.io.BufferedReader(new java.io.InputStreamReader((getExternalProcess().getInputStream())));
				// Standard error is read in a separate thread while standard output is read here,
				// and each line is logged only when debug logging is on.
				final java.io.BufferedReader err = new java.io.BufferedReader(new java.io.InputStreamReader((getExternalProcess().getErrorStream())));
				java.lang.Thread errorReader = new java.lang.Thread() {
					public void run() {
						try {
							java.lang.String errLine = null;
							while ((errLine = err.readLine()) != null) {
								if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
									com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "JAVA error stream : " + errLine);
								}
							}
							err.close();
						} catch (java.io.IOException e) {
							// The error stream ends with the process.
						}
					}
				};
				errorReader.start();
				while ((line = in.readLine()) != null) {

					if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
						com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "JAVA output stream : " + line);
					}
				}
				in.close();
				try {
					// If the wait is interrupted, exitCode keeps its earlier value of
					// EXIT_CODE_OK.
					errorReader.join();
					exitCode = getExternalProcess().waitFor();
				} catch (java.lang.InterruptedException ie) {
					if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
						com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(
								PWHStep.CLASS_LOG_HEADER + "Waiting for external process execution in '(" + getStepID() + ") " + getStepName()
								+ "' step has been interrupted : " + ie);
					}
				}
				// The terminate flag is checked after the process ends, to tell a normal finish
				// from a killed process in the log.
				if (!isThisStepTerminated()) {
					if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
						com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Execution of '(" + getStepID() + ") " + getStepName()
								+ "' step's external process finished with " + exitCode + " exit code.");
					}
				} else {
					if (com.ibm.db2pm.server.pwh.PWHProperties.isLogDebugInformation()) {
						com.ibm.db2pm.server.pwh.PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Process of '(" + getStepID() + ") " + getStepName() + "' step has been killed.");
					}
				}
			} catch (java.lang.Exception e) {
				retResult.setError();
				retResult.setErrorMessage(PWHStep.CLASS_LOG_HEADER + "Exception occured during execution of '(" + getStepID() + ") " + getStepName() + "' step in module Step.run: " + e);
				retResult.logErrorMessage();
			}
		} else if (com.ibm.db2pm.server.pwh.PWHProperties.isShutdownFlag()) {
			// A launch skipped because of a server shutdown is logged as SHUTDOWN.
			setShutdownThisStep(true);
			exitCode = PWHStep.EXIT_CODE_CANCELED;
		}
		// A terminated step gets no dataset upload and no final STEPLOG update, so its row keeps
		// whatever status it already has.
		if (!isThisStepTerminated()) {
			// Any failure before or during the launch overrides the process exit code with 201, so
			// it is logged as FAILED.
			if (retResult.isError() || !workStatus) {
				exitCode = PWHStep.EXIT_CODE_FAILED;
			}
			java.lang.String logStepStatus = null;
			// Exit code 0 maps to SUCCEEDED and 201 to FAILED. Code 202 maps to SHUTDOWN or
			// CANCELED, depending on the shutdown flag of this step. Every other code maps to
			// ABENDED.
			switch (exitCode) {
			case EXIT_CODE_OK :
				logStepStatus = PWHStep.LOG_STATUS_SUCCEEDED;
				break;
			case EXIT_CODE_FAILED :
				logStepStatus = PWHStep.LOG_STATUS_FAILED;
				break;
			case EXIT_CODE_CANCELED :
				if (isShutdownThisStep()) {
					logStepStatus = PWHStep.LOG_STATUS_SHUTDOWN;
				} else {
					logStepStatus = PWHStep.LOG_STATUS_CANCELED;
				}
				break;
			default :
				logStepStatus = PWHStep.LOG_STATUS_ABENDED;
				break;
			}
			// Datasets are uploaded whatever the exit code. A failed upload downgrades even a
			// SUCCEEDED step to FAILED.
			retResult = pwhUploadDataSet();
			if (retResult.isError()) {
				logStepStatus = PWHStep.LOG_STATUS_FAILED;
			}
			PWHReturnResult otherResult = pwhUpdateLogStepStatus(logStepStatus);
			// A failed status update is logged, but the step still reports as finished below.
			if (otherResult.isError()) {
				otherResult.setError();
				otherResult.setErrorMessage(
						PWHStep.CLASS_LOG_HEADER + "Error updating '(" + getStepID() + ") " + getStepName() + "' step log with '" + logStepStatus + "' status. Execution has been stopped.");
				otherResult.logErrorMessage();
			}
			// The line is written even when the STEPLOG update failed, and it shows the original
			// exit code next to the final log status.
			PWHProperties.writeToLog(PWHStep.CLASS_LOG_HEADER + "Execution of step '(" + getStepID() + ") " + getStepName() + "' was finished with '" + exitCode
					+ "' exit code and '" + logStepStatus + "' log status.");
		}
		// The running flag is cleared on every path through run(), including for terminated steps.
		setStepRunning(false);
	}
	/**
	 * Set the external process to invoked step
	 *
	 * @param   theExternalProcess the started process
	 *
	 */
	protected void setExternalProcess(java.lang.Process theExternalProcess) {
		externalProcess = theExternalProcess;
	}
	/**
	 * Set the shutdown status for this step
	 *
	 * @param   flag      The flag
	 *
	 */
	protected void setShutdownThisStep(boolean flag) {
		shutdownThisStep = flag;
	}
	/**
	 * Set step creation timestamp
	 *
	 * @param   aCTS      sql.Timestamp
	 *
	 */
	protected void setStepCreationTS(java.sql.Timestamp aCTS) {
		// A null creation timestamp is replaced with the current time, so the field is never null
		// after this setter.
		if (aCTS == null) {
			aCTS = new java.sql.Timestamp(new java.util.Date().getTime());
		}
		stepCreationTS = aCTS;
	}
	/**
	 * Set this step creator user name
	 *
	 * @param   aSC      java.lang.String
	 *
	 */
	protected void setStepCreator(String aSC) {
		// Null becomes an empty string and other values are trimmed, so later string comparisons
		// never see null.
		if (aSC == null) {
			aSC = "";
		} else {
			aSC = aSC.trim();
		}
		stepCreator = aSC;
	}
	/**
	 * Set step description
	 *
	 * @param   aSD      java.lang.String
	 *
	 */
	protected void setStepDescription(String aSD) {
		if (aSD == null) {
			aSD = "";
		} else {
			aSD = aSD.trim();
		}
		stepDescription = aSD;
	}
	/**
	 * Set this step flow control mode
	 *
	 * @param   aSFC      java.lang.String
	 *
	 */
	protected void setStepFlowControl(String aSFC) {
		// Null is stored as an empty string. pwhIsRootStep relies on this when it checks for no
		// flow control.
		if (aSFC == null) {
			aSFC = "";
		} else {
			aSFC = aSFC.trim();
		}
		stepFlowControl = aSFC;
	}
	/**
	 * Set this step flow input
	 *
	 * @param   aSFID   integer
	 *
	 */
	protected void setStepFlowID(int aSFID) {
		stepFlowID = aSFID;
	}
	/**
	 * Set this step id
	 *
	 * @param   aSID   integer
	 *
	 */
	protected void setStepID(int aSID) {
		stepID = aSID;
	}
	/**
	 * Set this step log id
	 *
	 * @param   aSLID integer
	 *
	 */
	protected void setStepLogID(int aSLID) {
		stepLogID = aSLID;
	}
	/**
	 * Set this step log process id
	 *
	 * @param   aSLPLID integer
	 *
	 */
	protected void setStepLogProcessLogID(int aSLPLID) {
		stepLogProcessLogID = aSLPLID;
	}
	/**
	 * Set this step log status
	 *
	 * @param   aSLS      java.lang.String
	 *
	 */
	protected void setStepLogStatus(String aSLS) {
		// Null becomes an empty string, matching the field's initial value.
		if (aSLS == null) {
			aSLS = "";
		} else {
			aSLS = aSLS.trim();
		}
		stepLogStatus = aSLS;
	}
	/**
	 * Set step modification timestamp
	 *
	 * @param   aMTS      sql.Timestamp
	 *
	 */
	protected void setStepModificationTS(java.sql.Timestamp aMTS) {
		// A null modification timestamp is replaced with the current time.
		if (aMTS == null) {
			aMTS = new java.sql.Timestamp(new java.util.Date().getTime());
		}
		stepModificationTS = aMTS;
	}
	/**
	 * Set this step name
	 *
	 * @param   aSN      java.lang.String
	 *
	 */
	protected void setStepName(String aSN) {
		// A null name becomes "Step", so log messages always show some name.
		if (aSN == null) {
			aSN = "Step";
		} else {
			aSN = aSN.trim();
		}
		stepName = aSN;
	}
	/**
	 * Set this step process id
	 *
	 * @param   aSPID   integer
	 *
	 */
	protected void setStepProcessID(int aSPID) {
		stepProcessID = aSPID;
	}
	/**
	 * Set the step in the running status if is it is true.
	 *
	 * @param   flag      The flag
	 *
	 */
	protected void setStepRunning(boolean flag) {
		stepRunning = flag;
	}
	/**
	 * Set hours for step start time
	 *
	 */
	protected void setStepStartTimeHour(int hour) {
		stepStartTimeHour = hour;
	}
	/**
	 * Set minutes for step start time
	 *
	 */
	protected void setStepStartTimeMin(int min) {
		stepStartTimeMin = min;
	}
	/**
	 * Set state of PWH
	 *
	 * @param   flag      The flag
	 *
	 */
	protected void setStoppingMode(boolean flag) {
		stoppingMode = flag;
	}
	/**
	 * Set checking flag for understanding if this step is must be terminated
	 *
	 * @param   flag      The flag
	 *
	 */
	protected void setThisStepTerminated(boolean flag) {
		thisStepTerminate = flag;
	}
	/**
	 * Set this invoked step type (CRD, REPORT, LOAD)
	 *
	 * @param   stepType   java.lang.String
	 *
	 */
	protected void setThisStepType(String stepType) {
		thisStepType = stepType;
	}
}

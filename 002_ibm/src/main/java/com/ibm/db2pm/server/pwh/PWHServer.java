package com.ibm.db2pm.server.pwh;

import com.ibm.db2pm.server.base.service.PEPwhService;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.uwo.crd.db.CRD_WLMObjectTable;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * It defines the PE PWH Server.
 *
 */

public final class PWHServer extends Thread {

	private final static String 			COPYRIGHT 		= "Licensed Materials - Property of Example Corp\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n" +
			"\n" +
			"(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * class variable that contains a reference to all installed PWH processes
	 */
	private Vector 					procesesFound 	= new Vector(10);

	/**
	 * Class version
	 */
	protected final static String 	CLASS_VERSION 	= "2";

	/**
	 * It stores a reference to the properties of the PWH server
	 */
	private PWHProperties pwhProp = null;

	/**
	 * It stores the shutdown message
	 */
	private String shutdownMsg = null;

	/**
	 * Server constructor
	 * Creates a Server object
	 */
	public PWHServer(PWHProperties prop)
	{
		// The thread name carries the instance ID, so prop and its instance data must not be null.
		super("PWHServer-" + prop.getPEInstanceData().getInstance().getI_instance_id()); //$NON-NLS-1$

		this.pwhProp = prop;

	}

	/**
	 * Server finalize
	 * Disconnects from database
	 */
	protected void finalize() {

		try {

			// The connection is closed only if one is still held. shutdown and run set it to null
			// after closing it.
			if (pwhProp.getDatabaseConnection() != null) {
				pwhProp.getDatabaseConnection().closeConnection();	// close connection to db2pm
			}

			super.finalize();

		} catch (Throwable e) {

			PEConsole.println(this.getClass().getName() + "Error in processing super.finalize in PWH : " + e);
		}
	}

	/**
	 *  Only prints the main method message.
	 */
	public static void main(String[] args) {

		// The class is run as a thread of the server, and main only prints a notice.
		PEConsole.println(PWHProperties.MAIN_METHOD_MESSAGE);
	}

	/**
	 * Prints the exit code in the log and sets the shutdown flag
	 * @param exitcode The code of the error that occurred
	 */
	private void pwhExit(int exitcode) {

		// This only logs and sets the shutdown flag. The server loop ends when it next tests that
		// flag.
		pwhProp.writeToLog(this.getClass().getName(),"Exiting with exit code '" + exitcode + "'.");

		try {
			if (pwhProp != null) {
				pwhProp.setShutdownFlag(true);
			}

		} catch (Exception e) {

			pwhProp.writeToLog(this.getClass().getName(),"Error terminating PWH thread : " + e);
		}
	}

	/**
	 * Checks if any of the installed processes is now running
	 * @return true if at least one of the installed processes is running, false otherwise
	 * @see com.ibm.db2pm.server.pwh.PWHProcess
	 * @see com.ibm.db2pm.server.pwh.PWHServer
	 */
	private boolean pwhIsProcessRunning()
	{
		PWHProcess process = null;

		// The first running process found decides the result and is logged. An empty list gives
		// false.
		int countProcess = procesesFound.size();

		for(int i = 0; i < countProcess; i++)
		{
			process = (PWHProcess) procesesFound.elementAt(i);

			if (process.isProcessRunning()) {

				pwhProp.writeToLog(this.getClass().getName(),"Process " + process.getProcessID() + " is running");

				return true;
			}
		}

		pwhProp.writeToLog(this.getClass().getName(),"No Process is running");

		return false;
	}

	/**
	 * Finds an installed process with the given ID
	 * @param processID The ID of the process
	 * @return A PWHReturnResult object that contains the requested PWHProcess object (if this has been found)
	 * @see com.ibm.db2pm.server.pwh.PWHProcess
	 * @see com.ibm.db2pm.server.pwh.PWHServer
	 * @see com.ibm.db2pm.server.pwh.PWHReturnResult
	 */
	private PWHReturnResult pwhFindProcessWithID(int processID)
	{
		PWHReturnResult returnResult = new PWHReturnResult(pwhProp);

		PWHProcess process = null;

		// -1001 marks "not found", because any real index is 0 or more.
		int index = -1001;

		int countProcess = procesesFound.size();

		// loop through installed processes
		for(int i = 0; i < countProcess; i++)
		{
			process = (PWHProcess) procesesFound.elementAt(i);

			if (process.getProcessID() == processID) {

				index = i;
				break;
			}
		}

		if (index == -1001) {

			// A missing process is reported with code -1002 and logged. Callers skip that row.
			returnResult.setErrorCode(-1002);
			returnResult.setErrorMessage(this.getClass().getName(),"Could not find process with ID=" + processID + " in module findProcessWithID.");
			returnResult.logErrorMessage();

		} else {

			returnResult.clearError();
			returnResult.setReturnResult((PWHProcess)procesesFound.elementAt(index));
		}

		return returnResult;
	}

	/**
	 * Checks in the PWH internal PROCESSLOG table
	 * if any process status is labeled as  'CANCEL'
	 * @return A void PWHReturnResult object
	 * @see com.ibm.db2pm.server.pwh.PWHServer
	 * @see com.ibm.db2pm.server.pwh.PWHProperties
	 * @see com.ibm.db2pm.server.pwh.PWHReturnResult
	 */
	private PWHReturnResult pwhProcessCancelCheck()
	{
		//reset process cancel check flag
		pwhProp.setRefreshProcessLog(false);

		// The cancel-check flag is cleared above before querying. A cancel request set during this
		// check triggers another check on a later second.
		PWHDBCommunicator dbCommunicator = pwhProp.getDatabaseCommunicator();

		PWHReturnResult returnResult = new PWHReturnResult(pwhProp);

		PWHProcess process = null;

		String sql = "SELECT PL_ID, PL_P_ID, PL_STARTTS, PL_STOPTS, PL_STATUS " +
		"FROM " + pwhProp.getInstanceSchema() + ".PROCESSLOG " +
		"WHERE (PL_STATUS = ?)";

		Object[] array = new Object[1];

		array[0] = "CANCEL";  // "CANCEL"

		returnResult = dbCommunicator.executeQuery(sql, array);

		if (!returnResult.isError()) {

			try {

				// Every running process with a CANCEL row gets a cancel request. returnResult ends
				// up holding the outcome of the last row handled.
				while(dbCommunicator.getResultSet().next()) {

					int processID = dbCommunicator.getResultSet().getInt("PL_P_ID");

					returnResult = pwhFindProcessWithID(processID);

					if (!returnResult.isError()) {

						process = (PWHProcess)returnResult.getReturnResult();

						if (process.isProcessRunning()) {

							pwhProp.writeToLog(this.getClass().getName(),"Cancelling flag detected for '(" + process.getProcessID() + ") " + process.getProcessName() +"' process. Cancelling the process...");

							returnResult = process.pwhProcessCancel();
						}
					}
				}

			} catch (Exception e) {

				returnResult.setError();
				returnResult.setErrorMessage(this.getClass().getName(),"Error retrieving data from " + pwhProp.getInstanceSchema() + ".PROCESS table in module processCancelCheck : " + e);
				returnResult.logErrorMessage();
			}
		}

		dbCommunicator.closeCommunication();

		return returnResult;
	}

	/**
	 * Sets process logs with CANCEL status to CANCELED
	 * in the internal PROCESSLOG PWH table
	 * @return A void PWHReturnResult object
	 * @see com.ibm.db2pm.server.pwh.PWHProperties
	 * @see com.ibm.db2pm.server.pwh.PWHServer
	 * @see com.ibm.db2pm.server.pwh.PWHReturnResult
	 */
	private PWHReturnResult pwhRemoveObsoleteProcessLogs()
	{
		PWHReturnResult returnResult = new PWHReturnResult(pwhProp);

		PWHDBCommunicator dbCommunicator = pwhProp.getDatabaseCommunicator();

		Timestamp ts = pwhProp.getTimestamp();

		try {

			// CANCEL -> CANCELED
			String sql = "UPDATE " + pwhProp.getInstanceSchema() + ".PROCESSLOG SET PL_STATUS= ?, PL_STOPTS= ? WHERE (PL_STATUS =  ?)";

			Object[] array = new Object[3];

			array[0] = "CANCELED";  // "CANCELED"
			array[1] = ts;
			array[2] = "CANCEL";    // "CANCEL"

			returnResult = dbCommunicator.executeUpdate(sql, array);

			if (returnResult.isError()) {

				returnResult.setErrorMessage(this.getClass().getName(),"Could not update processlog entries from CANCEL to CANCELED.");
				returnResult.logErrorMessage();
			}

		} catch (Exception e) {

			returnResult.setError();
			returnResult.setErrorMessage(this.getClass().getName(),"Exception in module pwhRemoveObsoleteProcessLogs: " + e);
			returnResult.logErrorMessage();
		}

		dbCommunicator.closeCommunication();

		return returnResult;
	}

	/**
	 * Removes step logs from internal STEPLOG PWH table
	 * @return A void PWHReturnResult object
	 * @see com.ibm.db2pm.server.pwh.PWHServer
	 * @see com.ibm.db2pm.server.pwh.PWHProperties
	 * @see com.ibm.db2pm.server.pwh.PWHReturnResult
	 */
	private PWHReturnResult pwhRemoveStepLogs()
	{
		PWHReturnResult returnResult = new PWHReturnResult(pwhProp);

		PWHDBCommunicator dbCommunicator = pwhProp.getDatabaseCommunicator();

		try {

			pwhProp.writeToLog(this.getClass().getName(),"Removing RUNNING, SHUTDOWN and STOP steplog entries...");

			// remove RUNNING, SHUTDOWN and STOP step logs
			String sql = "DELETE FROM " + pwhProp.getInstanceSchema() + ".STEPLOG WHERE (SL_STATUS = ? OR SL_STATUS = ? OR SL_STATUS = ?)";

			Object[] array = new Object[3];

			array[0] = "RUNNING";        // "RUNNING"
			array[1] = "SHUTDOWN";		 // "SHUTDOWN"
			array[2] = "STOP";    		 // "STOP"

			returnResult = dbCommunicator.executeUpdate(sql, array);

			if (returnResult.isError()) {

				returnResult.setErrorMessage(this.getClass().getName(),"Could not remove steplog entries in module removeStepLogs.");
				returnResult.logErrorMessage();
			}

		} catch (Exception e) {

			returnResult.setError();
			returnResult.setErrorMessage(this.getClass().getName(),"Exception in module removeStepLogs: " + e);
			returnResult.logErrorMessage();
		}

		dbCommunicator.closeCommunication();

		return returnResult;
	}

	/**
	 * Deletes the folder which has the given string as its absolute path
	 * @param folderName The absolute path of the folder to be removed
	 * @return A void PWHReturnResult object
	 * @see com.ibm.db2pm.server.pwh.PWHServer
	 * @see com.ibm.db2pm.server.pwh.PWHProperties
	 * @see com.ibm.db2pm.server.pwh.PWHReturnResult
	 */
	private PWHReturnResult pwhRemoveWorkingFolder(String folderName)
	{
		PWHReturnResult returnResult = new PWHReturnResult(pwhProp);

		File 	folderToDelete 			= null;
		String[] 	filesArray				= (String[]) null;
		File 	currentFileDescriptor 	= null;
		String	nextFolderName 			= null;

		try {

			folderToDelete = new File(folderName);

			// If the path is not an existing directory, or list() returns null, nothing is deleted
			// and the result stays without error.
			if (folderToDelete.isDirectory() & folderToDelete.exists()) {

				filesArray = folderToDelete.list();

				if (filesArray != null) {

					int arrayDimension = filesArray.length;

					for (int i = 0; i < arrayDimension; i++) {

						// folderName must end with the path delimiter because child names are
						// appended directly. For example, "/pe/PWH/" + "a.txt" gives
						// "/pe/PWH/a.txt".
						currentFileDescriptor = new File(folderName + filesArray[i]);

						if (currentFileDescriptor.isDirectory()) {

							// Subfolder paths are rebuilt with a trailing delimiter so the
							// recursive call can keep appending child names the same way.
							nextFolderName = currentFileDescriptor.getCanonicalPath() + pwhProp.getLocalPathDelimiter();

							returnResult = pwhRemoveWorkingFolder(nextFolderName);

						} else {

							if (!currentFileDescriptor.delete()) {

								returnResult.setError();
								returnResult.setErrorMessage(this.getClass().getName(),"Failed to remove folder element '" + currentFileDescriptor.getName() + "' in '" + folderName + "' folder in module Server.removeWorkingFolder.");
								returnResult.logErrorMessage();
							}
						}
					}

					// remove empty folder
					if (!folderToDelete.delete()) {

						returnResult.setError();
						returnResult.setErrorMessage(this.getClass().getName(),"Failed to remove folder '" + folderName + "'.");
						returnResult.logErrorMessage();
					}
				}
			}

		} catch (Exception e) {

			returnResult.setError();
			returnResult.setErrorMessage(this.getClass().getName(),"Exception in module Server.removeWorkingFolder: " + e);
			returnResult.logErrorMessage();

		}

		return returnResult;
	}

	/**
	 * Deletes all objects contained inside the folder which has the given absolute path
	 * @param folderName The absolute path of the folder to be cleared
	 * @return A void PWHReturnResult object
	 * @see com.ibm.db2pm.server.pwh.PWHServer
	 * @see com.ibm.db2pm.server.pwh.PWHProperties
	 * @see com.ibm.db2pm.server.pwh.PWHReturnResult
	 */
	private PWHReturnResult pwhClearWorkingFolder(String folderName)
	{
		PWHReturnResult returnResult = new PWHReturnResult(pwhProp);

		File 	folderToClear 			= null;
		String[] 	filesArray				= (String[]) null;
		File 	currentFileDescriptor 	= null;
		String	nextFolderName 			= null;

		try {

			folderToClear = new File(folderName);

			if (folderToClear.isDirectory() & folderToClear.exists()) {

				filesArray = folderToClear.list();

				if (filesArray != null) {

					int arrayDimension = filesArray.length;

					for (int i = 0; i < arrayDimension; i++) {

						currentFileDescriptor = new File(folderName + filesArray[i]);

						// Subfolders are removed entirely, and plain files are deleted. The folder
						// passed in is itself kept.
						if (currentFileDescriptor.isDirectory()) {

							nextFolderName = currentFileDescriptor.getCanonicalPath() + pwhProp.getLocalPathDelimiter();

							returnResult = pwhRemoveWorkingFolder(nextFolderName);

						} else {

							if (!currentFileDescriptor.delete()) {

								returnResult.setError();
								returnResult.setErrorMessage(this.getClass().getName(),"Failed to remove folder element '" + currentFileDescriptor.getName() + "' in '" + folderName + "' folder in module Server.pwhClearWorkingFolder.");
							}
						}
					}
				}
			}

		} catch (Exception e) {

			returnResult.setError();
			returnResult.setErrorMessage(this.getClass().getName(),"Exception in module Server.pwhClearWorkingFolder: " + e);
		}

		return returnResult;
	}

	/**
	 * This method retrieves active processes from the PWH PROCESS table
	 * @return A void PWHReturnResult object
	 * @see com.ibm.db2pm.server.pwh.PWHServer
	 * @see com.ibm.db2pm.server.pwh.PWHProperties
	 * @see com.ibm.db2pm.server.pwh.PWHReturnResult
	 * @see com.ibm.db2pm.server.pwh.PWHProcess
	 * @see com.ibm.db2pm.server.pwh.PWHDBCommunicator
	 */
	private PWHReturnResult pwhRetrieveProcesses()
	{
		// reset process refresh flag
		pwhProp.setRefreshProcess(false);

		// The refresh flag is cleared above before reading. A refresh request made while this runs
		// is therefore picked up again on a later pass.
		PWHReturnResult returnResult = new PWHReturnResult(pwhProp);

		PWHDBCommunicator dbCommunicator = pwhProp.getDatabaseCommunicator();

		pwhProp.writeToLog(this.getClass().getName(),"separator");
		pwhProp.writeToLog(this.getClass().getName(),"Refreshing processes list ...");

		// create new vector that overwrites the procesesFound one
		Vector newProcessFound = new Vector(10);

		String sql = "SELECT P_ID, P_PG_ID, P_NAME, P_DESCRIPTION, P_CREATOR, P_CREATIONTS, " +
		"P_MODIFICATIONTS, P_SCHEDULE, P_PUBLIC, P_STATUS " +
		"FROM " + pwhProp.getInstanceSchema() + ".PROCESS " +
		"WHERE P_STATUS = ? ORDER BY P_ID";

		Object[] array = new Object[1];

		array[0] = "ACTIVE";  // "ACTIVE"

		returnResult = dbCommunicator.executeQuery(sql, array);

		if (!returnResult.isError()) {

			try {

				PWHProcess newProcess = null;

				// take a snapshot of present time
				GregorianCalendar currentCalendar = pwhProp.getCalendar();

				// loop through processes
				while (dbCommunicator.getResultSet().next()  && !pwhProp.isShutdownFlag())
				{
					// create new process from table data
					newProcess = new PWHProcess(pwhProp);

					newProcess.setProcessID(dbCommunicator.getResultSet().getInt("P_ID"));
					newProcess.setProcessGroupID(dbCommunicator.getResultSet().getInt("P_PG_ID"));
					newProcess.setProcessName(dbCommunicator.getResultSet().getString("P_NAME"));
					newProcess.setProcessDescription(dbCommunicator.getResultSet().getString("P_DESCRIPTION"));
					newProcess.setProcessCreator(dbCommunicator.getResultSet().getString("P_CREATOR"));
					newProcess.setProcessCreationTS(dbCommunicator.getResultSet().getTimestamp("P_CREATIONTS"));
					newProcess.setProcessModificationTS(dbCommunicator.getResultSet().getTimestamp("P_MODIFICATIONTS"));
					newProcess.setProcessSchedule(dbCommunicator.getResultSet().getString("P_SCHEDULE"));
					newProcess.setProcessPublic(dbCommunicator.getResultSet().getString("P_PUBLIC"));
					newProcess.setProcessStatus(dbCommunicator.getResultSet().getString("P_STATUS"));

					// Bad column values are only logged. The process is still compared and may be
					// added to the list.
					String incorrectData = "";

					if (newProcess.getProcessID() <= 0)
					{
						incorrectData += "Incorrect process ID '" + newProcess.getProcessID() + "' retrieved from PROCESS table. ";
					}

					if (newProcess.getProcessGroupID() <= 0)
					{
						incorrectData += "Incorrect process group ID '" + newProcess.getProcessGroupID() + "' retrieved from PROCESS table. ";
					}

					if (newProcess.getProcessName() == null || "".equals(newProcess.getProcessName())) {
						incorrectData += "Incorrect process name string (ID=" + newProcess.getProcessID() + ") retrieved from PROCESS table. ";
					}

					if (newProcess.getProcessDescription() == null || "".equals(newProcess.getProcessDescription())) {
						incorrectData += "Incorrect process description string (ID=" + newProcess.getProcessID() + ") retrieved from PROCESS table. ";
					}

					if (newProcess.getProcessCreator() == null || "".equals(newProcess.getProcessCreator())) {
						incorrectData += "Incorrect process creator string (ID=" + newProcess.getProcessID() + ") retrieved from PROCESS table. ";
					}

					if (newProcess.getProcessCreationTS() == null) {
						incorrectData += "Incorrect process creation timestamp (ID=" + newProcess.getProcessID() + ") retrieved from PROCESS table. ";
					}

					if (newProcess.getProcessStatus() == null) {
						incorrectData += "Incorrect process status string (ID=" + newProcess.getProcessID() + ") retrieved from PROCESS table. ";
					}

					if (!"".equals(incorrectData)) {
						pwhProp.writeToLog(this.getClass().getName(),incorrectData);
					}
					// find if new process was already found in old process list
					PWHProcess oldProcess = null;

					boolean oldProcessFound = false;

					int countProcess = procesesFound.size();

					// loop through old process list
					for (int i = 0; i < countProcess; i++)
					{
						oldProcess = (PWHProcess) procesesFound.elementAt(i);

						// check over ID, Group ID and name
						if (oldProcess.getProcessID() == newProcess.getProcessID() &
								oldProcess.getProcessGroupID() == newProcess.getProcessGroupID() &
								oldProcess.getProcessName().equals(newProcess.getProcessName())) {

							oldProcessFound = true;
							break;
						}
					}

					if (oldProcessFound) {

						// check if the process is still running
						if (oldProcess.isProcessRunning()) {

							// A process whose thread is still executing keeps its old object,
							// since that thread holds the running state. Fresh table data for it
							// is ignored until it stops.
							pwhProp.writeToLog(
									this.getClass().getName(),
									"Old process '(" +
									newProcess.getProcessID() +
									") " + newProcess.getProcessName() +
							"' is now executing. Maintain the process without updating.");

							// add the old process (the same thread is running the process) to the new list
							newProcessFound.add(oldProcess);

						} else {

							// check if process must be executed again
							returnResult = newProcess.pwhWasExecutedOnce(currentCalendar);

							// pwhWasExecutedOnce is expected to return a Boolean. true drops the
							// process from the new list, so it is not scheduled again.
							if (((Boolean)returnResult.getReturnResult()).booleanValue()) {

								pwhProp.writeToLog(
										this.getClass().getName(),
										"Process '(" +
										newProcess.getProcessID() +
										") " + newProcess.getProcessName() +
										"' has been already executed once, schedule '" +
										newProcess.getProcessSchedule() +
										"', skip process.");

							} else {

								pwhProp.writeToLog(
										getClass().getName(),
										"Previously registered process '(" +
										newProcess.getProcessID() +
										") " + newProcess.getProcessName() +
										"' found, update it's data.");

								// add the updated, previously old process to the new list. Data can have changed
								newProcessFound.add(newProcess);
							}
						}

					} else {

						// check if process must be executed again
						returnResult = newProcess.pwhWasExecutedOnce(currentCalendar);

						if (((Boolean)returnResult.getReturnResult()).booleanValue()) {

							pwhProp.writeToLog(
									this.getClass().getName(),
									"Process '(" +
									newProcess.getProcessID() +
									") " + newProcess.getProcessName() +
									"' has been already executed, schedule '" +
									newProcess.getProcessSchedule() +
									"', skip process.");

						} else {

							pwhProp.writeToLog(
									this.getClass().getName(),
									"New process '(" +
									newProcess.getProcessID() +
									") " + newProcess.getProcessName()
									+ "' added.");

							// add the new discovered process to the new list
							newProcessFound.add(newProcess);
						}
					}
				}

				// clear present process list
				procesesFound.clear();

				// overwrite with new process list
				procesesFound = newProcessFound;
				newProcessFound = null;

				// An empty list is reported with -1002 but not logged. run2 does not act on this
				// result, and the loop simply starts nothing.
				if (procesesFound.size() == 0) {

					returnResult.setErrorCode(-1002);
					returnResult.setErrorMessage(this.getClass().getName(),"No process were retrieved from " + pwhProp.getInstanceSchema() + ".PROCESS table.");
				}

				pwhProp.writeToLog(this.getClass().getName(),"Process list has been successfully refreshed.");

			} catch (Exception e) {

				returnResult.setError();
				returnResult.setErrorMessage(this.getClass().getName(),"Error retrieving data from " + pwhProp.getInstanceSchema() + ".PROCESS table in module Server.retrieveProcesses: " + e);
				returnResult.logErrorMessage();
			}
		}

		pwhProp.writeToLog(this.getClass().getName(),"separator");

		dbCommunicator.closeCommunication();

		return returnResult;
	}

	/**
	 * This method tests the connection by querying the PWH STEP and CRDCONF tables
	 * @return A void PWHReturnResult object
	 * @see com.ibm.db2pm.server.pwh.PWHServer
	 * @see com.ibm.db2pm.server.pwh.PWHProperties
	 * @see com.ibm.db2pm.server.pwh.PWHReturnResult
	 * @see com.ibm.db2pm.server.pwh.PWHDBCommunicator
	 */
	private PWHReturnResult pwhTestDB2PMConnection()
	{
		PWHReturnResult returnResult = new PWHReturnResult(pwhProp);

		PWHDBCommunicator dbCommunicator = pwhProp.getDatabaseCommunicator();

		try {

			pwhProp.writeToLog(this.getClass().getName(),"Testing connection to database " + pwhProp.getInstanceSchema() + "..");

			// The rows are never read. Only whether the join on both tables executes decides if
			// the connection test passes.
			String sql = "SELECT S_ID, CRDC_S_ID FROM " + pwhProp.getInstanceSchema() + ".STEP, " +
			pwhProp.getInstanceSchema() + ".CRDCONF" +
			" WHERE S_ID = CRDC_S_ID";

			Object[] array = new Object[0];

			returnResult = dbCommunicator.executeQuery(sql, array);

			if (returnResult.isError()) {

				// Any failure is reported as -1107, which run2 passes to pwhExit.
				returnResult.setErrorCode(-1107);
				returnResult.setErrorMessage(this.getClass().getName(),"Could not execute connection statement in module testDB2PMConnection : " + returnResult.getErrorMessage());
				returnResult.logErrorMessage();
			}

		} catch (Exception e) {

			returnResult.setErrorCode(-1107);
			returnResult.setErrorMessage(this.getClass().getName(),"Could not execute connection statement in module testDB2PMConnection : " + e);
			returnResult.logErrorMessage();
		}

		dbCommunicator.closeCommunication();

		return returnResult;
	}

	/**
	 * Method run() with exception handling.
	 */
	public void run()
	{
		try {
			run2();
		}catch (Exception e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			if (pwhProp != null) {
				pwhProp.writeToErrorLog(this.getClass().getName(),"(PWHServer stack: " + new String(sw.getBuffer()) + ") ");
				// On an unexpected exception the connection is closed and set to null. The normal
				// shutdown sequence is not run in this case.
				PWHDBConnection dbConnection = pwhProp.getDatabaseConnection();
				if (dbConnection != null) {
					// close PWH connection to database
					dbConnection.closeConnection();
					pwhProp.setDatabaseConnection(null);
				}
			}
		}
	}
	/**
	 * This is the PWH server entry point method.
	 * It checks if the PWH can connect to db2pm database, clears log records
	 * and executes PWH update processes.
	 * @see com.ibm.db2pm.server.pwh.PWHServer
	 */
	private void run2()
	{
		PWHReturnResult returnResult = new PWHReturnResult(pwhProp);

		if (pwhProp.getTraceRouter() != null) {

			pwhProp.logProperties();

			pwhProp.writeToLog(this.getClass().getName(),"PWH started.");

			pwhProp.writeToLog(this.getClass().getName(),"Trace level : " + pwhProp.getTraceRouter().getDetailLevel());

			pwhProp.writeToLog(this.getClass().getName(),"PWH class levels: DBCommunicator-2, Process-2, Properties-2, ReturnResult-2, Server-2, Step-2;");

			PEConsole.println("Performance warehouse server started.");

			// step 1
			// prepare working folder

			String workingFolderName = pwhProp.getLocalPEDirectory() + "PWH" + pwhProp.getLocalPathDelimiter();

			pwhProp.writeToLog(this.getClass().getName(),"Prepare PWH working folder '" + workingFolderName + "'...");
			try {
				File folderToCreate = new File(workingFolderName);
				// mkdir also returns false when the folder already exists. The error recorded here
				// is not fatal, because returnResult is replaced by the connection test below.
				if (!folderToCreate.mkdir()) {
					returnResult.setError();
					returnResult.setErrorMessage(this.getClass().getName(),"Failed to create '" + workingFolderName + "' working folder.");
				}
			} catch (Exception e) {
				returnResult.setError();
				returnResult.setErrorMessage(this.getClass().getName(),"Failed to create '" + workingFolderName + "' working folder : " + e);
			}

			// create the connection to db2pm database
			pwhProp.setDatabaseConnection(new PWHDBConnection(pwhProp));

			// step 2
			// test pwh connection to db2pm database
			returnResult = pwhTestDB2PMConnection();

			if (returnResult.isError()) {
				pwhExit(returnResult.getErrorCode());
				shutdown();
				return;
			}

			// step 3
			// remove RUNNING, SHUTDOWN and STOP step logs
			returnResult = pwhRemoveStepLogs();

			if (returnResult.isError()) {
				pwhExit(returnResult.getErrorCode());
				shutdown();
				return;
			}

			// step 4
			// remove obsolete process logs with CANCEL status
			returnResult = pwhRemoveObsoleteProcessLogs();
			if (returnResult.isError()) {
				pwhExit(returnResult.getErrorCode());
				shutdown();
				return;
			}


			// step 5
			// drop installed event monitors and clean up WLM objects
			PWHMonitoredInstance monitoredInstance = new PWHMonitoredInstance(pwhProp);

			// This runs before the main loop, so no process thread of this server has been started
			// yet.
			monitoredInstance.dropAllEventMonitors(procesesFound);

			CRD_WLMObjectTable wlmObjects = new CRD_WLMObjectTable(pwhProp.getDatabaseConnection().getConnection(), pwhProp.getPEInstanceData(), pwhProp.getPEInstanceData().getTraceRouter());

			wlmObjects.cleanup();

			boolean clearWorkingFolder = true;

			// loop until shutdown is requested or the thread is interrupted
			while(!pwhProp.isShutdownFlag() && !Thread.interrupted()) {

				// no db2pm repository connection

				if (!pwhProp.getDatabaseConnection().isConnectionAlive()) {   // check DB2PM connection up.

					// A second probe must also fail before the server gives up. pwhExit sets the
					// shutdown flag, so the continue ends the loop.
					if(!pwhProp.getDatabaseConnection().isConnectionAlive()) {   // check DB2PM connection up.
						shutdownMsg = new String("Broken database connection.");
						pwhExit(1);
						continue;
					}
				}

				// check if refresh of process table is pending in the process
				if (pwhProp.isRefreshProcess()) {

					pwhProp.writeToLog(this.getClass().getName(),"Process table update request received.");

					// retrieve installed processes
					returnResult = pwhRetrieveProcesses();
				}

				PWHProcess process = null;

				boolean executeThisProcess = false;

				boolean 	runningLogEntry 	= false;
				boolean		cancelLogEntry 		= false;
				boolean 	finishedLogEntry 	= false;
				boolean		canceledLogEntry	= false;
				boolean 	logDoesNotExist 	= true;

				int oneStepCycle = 0;

				int minutesAfterLastExecution = 0;

				GregorianCalendar checkingTime = null;

				// get process list size
				int countProcess = procesesFound.size();

				// loop through installed processes
				for(int i = 0; i < countProcess; i++)
				{
					// store next process in reference
					process = (PWHProcess) procesesFound.elementAt(i);

					// The flags are reset for each process so a previous process's log status
					// cannot carry over.
					executeThisProcess = false;

					runningLogEntry 	= false;
					cancelLogEntry 		= false;
					finishedLogEntry 	= false;
					canceledLogEntry	= false;
					logDoesNotExist 	= true;

					// step 0
					// retrieve status of this process in PWH PROCESSLOG table
					returnResult = process.pwhGetProcessLog();

					// If the log cannot be read, all status flags stay false and logDoesNotExist
					// stays true. An unscheduled process is then started as if it had no log.
					if (!returnResult.isError()) {

						// check now if process has been launched

						if(process.getProcessLogStatus().equals("RUNNING")) {  // "RUNNING"

							runningLogEntry = true;
							logDoesNotExist = false;
						}

						if(process.getProcessLogStatus().equals("CANCEL")) {   // "CANCEL"

							cancelLogEntry = true;
							logDoesNotExist = false;
						}

						if(process.getProcessLogStatus().equals("FINISHED")) { // "FINISHED"

							finishedLogEntry = true;
							logDoesNotExist = false;
						}

						if(process.getProcessLogStatus().equals("CANCELED")) { // "CANCELED"
							canceledLogEntry = true;
							logDoesNotExist = false;
						}
					}

					// This loop runs exactly once. Each break in it jumps straight to the
					// executeThisProcess check below, skipping the remaining rules.
					for (oneStepCycle = 0; oneStepCycle < 1; oneStepCycle++) {

						// step 1
						// check if process execution is pending
						if (cancelLogEntry) {

							returnResult = process.pwhProcessCancel();

							break;
						}

						// The log says RUNNING but no thread here is executing it, so it is
						// started again. If it is executing, it is left alone.
						if (runningLogEntry) {

							if(!process.isProcessRunning()) {

								executeThisProcess = true;

							} else {

								pwhProp.writeToLog(this.getClass().getName(),"Process '(" + process.getProcessID() + ") " + process.getProcessName() + "' is now executing...");
							}

							break;
						}

						// step 2
						// no running log entry: decide by the schedule

						// check schedule flag first
						if (process.getProcessSchedule() != null && !"".equals(process.getProcessSchedule())) {

							// take a snapshot of present time
							GregorianCalendar currentTime = pwhProp.getCalendar();

							// schedule defined.
							// check if an execution time was matched within the last 10 minutes
							boolean okTimeFrame = false;

							pwhProp.writeToLog(this.getClass().getName(),"Scheduling string found. Checking process '(" + process.getProcessID() + ") " + process.getProcessName() + "' execution time frame...");

							int matchedMinute = 0;

							// Checks the current minute and the nine minutes before it, stopping
							// at the first match, so a run missed by up to nine minutes is still
							// caught. For example, at 10:07 the minutes 10:07 down to 09:58 are
							// tested. After a match, matchedMinute keeps the offset of the
							// matching minute, and that offset is used again below.
							for (matchedMinute = 0; matchedMinute > -10; matchedMinute--) {

								checkingTime = (GregorianCalendar)currentTime.clone();

								checkingTime.add(Calendar.MINUTE, matchedMinute);

								returnResult = process.pwhIsProcessExecutionTime(checkingTime);

								if (returnResult.isError()) {

									pwhProp.writeToLog(this.getClass().getName(),"Skipping execution of process '(" + process.getProcessID() + ") " + process.getProcessName() + "' due to wrong scheduling information...");

									break;
								}

								if (((Boolean)returnResult.getReturnResult()).booleanValue()) {

									okTimeFrame = true;

									break;
								}
							}

							if (!okTimeFrame) {

								pwhProp.writeToLog(this.getClass().getName(),"Process '(" + process.getProcessID() + ") " + process.getProcessName() + "', schedule '" + process.getProcessSchedule() + "' has NOT to be executed yet.");
								break;
							}

							// time is within scheduling interval
							// check when this process was last executed

							returnResult = process.pwhMinutesAfterLastExecution(currentTime);

							// Error code -1001 from the last-execution lookup means go ahead and
							// run. Any other error skips the process for this pass only.
							if (returnResult.getErrorCode() == -1001) {

								executeThisProcess = true;

								break;
							}

							if (returnResult.isError()) {

								break;
							}

							minutesAfterLastExecution = ((Integer)returnResult.getReturnResult()).intValue();

							// A process that ran less than 2 minutes ago is always skipped. This
							// holds even if its schedule matched, so one slot cannot start it
							// twice.
							if (minutesAfterLastExecution >= 2) {

								GregorianCalendar lastExecutedCalendar = (GregorianCalendar)currentTime.clone();

								lastExecutedCalendar.add(Calendar.MINUTE, -minutesAfterLastExecution);

								checkingTime = (GregorianCalendar)currentTime.clone();

								// checkingTime is rebuilt as the matched schedule minute. For
								// example, with now at 10:07 and a match at offset -2, it is
								// 10:05. If the last run was 5 minutes ago (10:02), that is before
								// 10:05 and the process runs. If the last run was at 10:05, it
								// does not run again for that slot.
								checkingTime.add(Calendar.MINUTE, matchedMinute);

								if (lastExecutedCalendar.before(checkingTime)) {

									executeThisProcess = true;

								} else {

									pwhProp.writeToLog(this.getClass().getName(),"Next scheduled interval for process '(" + process.getProcessID() + ") " + process.getProcessName() + "' has not been reached. Skip execution...");
								}

							} else {

								pwhProp.writeToLog(this.getClass().getName(),"Process '(" + process.getProcessID() + ") " + process.getProcessName() + "' was executed only " + minutesAfterLastExecution + " minute(s) before. Skip execution...");
							}

						} else if (logDoesNotExist || finishedLogEntry || canceledLogEntry) {

							// no schedule string here and process has finished its last execution, attempt to execute it
							executeThisProcess = true;
						}
					}

					// check for thread execution, able or not to execute it?
					if (executeThisProcess) {

						// Running state is checked again right before start so an executing
						// process is not started a second time.
						if(!process.isProcessRunning()) {

							// process is not running
							// start the process
							process.start();

						} else {

							pwhProp.writeToLog(this.getClass().getName(),"Process '(" + process.getProcessID() + ") " + process.getProcessName() + "' is still executing...");
						}
					}
				}

				// The local and remote working folders are cleared only once, on the first pass
				// where no process is running.
				if (clearWorkingFolder && !pwhIsProcessRunning()) {

					clearWorkingFolder = false;

					//clear working folder
					String folderName = pwhProp.getLocalPEDirectory() + "PWH" + pwhProp.getLocalPathDelimiter();

					pwhClearWorkingFolder(folderName);

					monitoredInstance.clearAllRemoteWorkingFolders();
				}


				pwhProp.writeToLog(this.getClass().getName(),"Sleeping 30 seconds till next refresh...");

				// sleep maximum 30 seconds before next loop update
				for (int sleep = 0; sleep < 30; sleep++) {

					// break in case of server shutdown
					if (pwhProp.isShutdownFlag() || pwhProp.isRefreshProcess()) {
						break;
					}

					// stop sleeping when the thread has been interrupted
					if(Thread.currentThread().isInterrupted()) {
						break;
					}

					try{

						if (pwhProp.isRefreshProcessLog()) {  // if a cancel instruction is appeared

							pwhProp.writeToLog(this.getClass().getName(),"Process cancel request received.");

							pwhProcessCancelCheck();
						}

						//sleep 1 sec
						Thread.sleep(1000L);

					} catch(InterruptedException e) {

						// interrupted exception should only occur when calling the thread interrupt() method
						pwhProp.writeToLog(this.getClass().getName(),"Main Thread.sleep() was interrupted : " + e);

						// Thread.sleep clears the interrupt flag when it throws, so it is set
						// again here and the outer loop ends after this break.
						Thread.currentThread().interrupt();
						break;
					}
				}
			}

			// shutdown sequence
			shutdown();

		} else {

			PEConsole.println("Performance warehouse server properties have not been initialized.");

			// Without a trace router the server does not start, and exits with code -1108.
			pwhExit(-1108);

			return;
		}
	}

	/**
	 * Shuts down any running process
	 * before shutting down the PWH server.
	 * @see com.ibm.db2pm.server.pwh.PWHServer
	 * @see com.ibm.db2pm.server.pwh.PWHProcess
	 */
	private void shutdown()
	{
		pwhProp.writeToLog(this.getClass().getName(),"separator");

		pwhProp.writeToLog(this.getClass().getName(),"Stopping PWH ...");

		PWHProcess process = null;

		int countProcess = procesesFound.size();

		// loop through installed processes
		for(int i = 0; i < countProcess; i++)
		{
			process = (PWHProcess) procesesFound.elementAt(i);

			// Running processes are first asked to shut down, so they can record their own status.
			if (process.isProcessRunning()) {

				process.pwhProcessShutdown();
			}
		}

		// take a snapshot of now
		GregorianCalendar startingCalendar = pwhProp.getCalendar();

		GregorianCalendar currentCalendar = null;

		boolean allProcessesStopped = false;

		// wait 6 seconds for all processes to stop without setting process data to NOT RUNNING
		while (!allProcessesStopped) {

			allProcessesStopped = true;

			for(int i = 0; i < countProcess; i++)
			{
				process = (PWHProcess) procesesFound.elementAt(i);

				if (process.isProcessRunning()) {

					allProcessesStopped = false;
				}
			}

			// take a snapshot of now
			currentCalendar = pwhProp.getCalendar();

			// Elapsed whole seconds since the shutdown requests. For example, 6500 ms gives 6 and
			// ends the wait. The loop polls without pausing until all processes stop or 6 seconds
			// pass.
			int seconds = (int)((currentCalendar.getTime().getTime() - startingCalendar.getTime().getTime()) / 1000.0);

			if (seconds >= 6) { break; }
		}

		// finally interrupt unclosed processes without intervening in their processes internal status setting
		if (!allProcessesStopped) {
			for (int i = 0; i < countProcess; i++) {
				process = (PWHProcess) procesesFound.elementAt(i);
				if (process.isProcessRunning()) {
					pwhProp.writeToLog(this.getClass().getName(),"Process '(" + process.getProcessID() + ") " + process.getProcessName() + "' has not been stopped during " + 6 + " seconds, interrupting process with present RUNNING status...");

					// The terminated mark is set before interrupt() so the process can tell this
					// interruption from others. Its RUNNING log status is left as is.
					process.setThisProcessTerminated(true);

					process.interrupt();

				}
			}
		}

		// The restart is requested only when shutdownMsg is set, which in this class happens only
		// on a broken connection. It also needs a live JDBC connection object to pass to
		// restartService.
		if (pwhProp.getDatabaseConnection() != null && pwhProp.getDatabaseConnection().getConnection() != null && shutdownMsg != null) {
			// restart the PWH service after an abnormal termination
			pwhProp.getPEInstance().restartService(pwhProp.getDatabaseConnection().getConnection(), PEPwhService.class.getName());
			pwhProp.writeToLog(
					this.getClass().getName(),
					"PWH terminated. " + shutdownMsg);

			PEConsole.println("Performance warehouse server has shut down. " + shutdownMsg);

		} else {

			pwhProp.writeToLog(this.getClass().getName(),"PWH terminated.");

			PEConsole.println("Performance warehouse server has shut down.");
		}

		// The connection is closed and cleared so later calls, including finalize, do not use it
		// again.
		PWHDBConnection dbConnection = pwhProp.getDatabaseConnection();

		if (dbConnection != null) {

			// close PWH connection to database
			dbConnection.closeConnection();
			pwhProp.setDatabaseConnection(null);
		}
		// Reset so that a later normal shutdown does not trigger another service restart.
		shutdownMsg = null;
	}

	/**
	 * returns a string representation of the PWH Server class
	 * @return a string representation of the PWH Server class
	 */
	public String toString()
	{
		return "Example Corp Optim Performance Manager Server. Performance Warehouse. Class version : " + CLASS_VERSION;
	}
}

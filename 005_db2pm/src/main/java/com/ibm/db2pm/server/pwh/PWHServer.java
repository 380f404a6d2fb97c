package com.ibm.db2pm.server.pwh;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * PWHServer is the Performance Warehouse server thread. It maintains the list of
 * processes, starts them according to their schedule, handles cancel requests
 * and drops event monitors that are no longer required.
 */
public final class PWHServer extends Thread
{
	/**
	 * Vector contains all processes found in DB2PM.PROCESS table.
	 */
	private Vector procesesFound = new Vector(10);


	//Properties
	/**
	 * A string field representing the name of this class.
	 * This field is required for log messages.
	 */
	private static final String CLASS_LOG_HEADER = "PE_SERVER  : ";

	/**
	 * The version of this class.
	 */
  protected static final String  CLASS_VERSION = "2";


	/**
	 * DateTime indicating the next time the event monitors
	 * are to be checked and removed from the corresponding database
	 * if required.
	 */
  private GregorianCalendar     nextEVMDropCalendar = null;

  /**
   * Class destructor. This method disconnects from database.
   */
  protected void finalize()
  {
	  try
	  {
		  // Any failure here, including one from super.finalize, is only printed to standard
		  // output.
		  PWHDBCommunicator.closeDatabaseConnection();
		  super.finalize();
	  }
	  catch(Throwable e)
	  {
		  System.out.println(CLASS_LOG_HEADER + "Error in processing super.finalize in PWHServer : " + e);   
	  }
  }

  
  	/**
	 * Main method of PWH Server Processing Engine.
     *
     * @param args the command line argurments.
     */
    public static void main(String[] args)
    {
		// main only prints a message. The server's work happens in run() when this object is
		// started as a thread.
		System.out.println(PWHProperties.MAIN_METHOD_MESSAGE);
    }


	//------------------------------------------------------
	//Class methods
	//------------------------------------------------------
    
	
	/**
	 * This method drops redundant event monitors on 
	 * the databases listed in the CRDCONF table.
	 *
	 * @return      PWHReturnResult object.
	 */
	private PWHReturnResult pwhDropEventMonitors()
	{
		PWHReturnResult returnResult = new PWHReturnResult();

		PWHDBCommunicator dbCommunicator = new PWHDBCommunicator();

		Vector databasesVector = null;
		Vector eventMonitorNamesVector = null;
		String CRDconfDBname = null;

		try
		{
			PWHProperties.writeToLog("separator");
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Dropping event monitors...");

			//Retrieve all database names from CRDCONF table.
      String sql = "SELECT CRDC_DBNAME FROM DB2PM.CRDCONF WHERE (CRDC_ID > 0) GROUP BY CRDC_DBNAME;"; 
      Object [] array = new Object[0];
  		
			returnResult = dbCommunicator.executeQuery(sql,array);
			if (returnResult.isError())
			{
				returnResult.setError();
				returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error retrieving database names from CRDCONF table in module PWHServer.dropEventMonitors.");
				returnResult.logErrorMessage();
			}
			else
			{
  			databasesVector = new Vector(10);
	  		try
		  	{
          String allNames ="";
			  	while (dbCommunicator.getResultSet().next())
				  {
					  CRDconfDBname = dbCommunicator.getResultSet().getString("CRDC_DBNAME");
					  // Null and empty names are skipped. The rest are trimmed, upper-cased and
					  // de-duplicated, so "db2pm " and "DB2PM" count as one database even though
					  // GROUP BY keeps them apart.
					  if ( (CRDconfDBname != null) && (!"".equals(CRDconfDBname)) )
					  {
						  CRDconfDBname = CRDconfDBname.trim().toUpperCase();
						  if (!databasesVector.contains(CRDconfDBname))
						  {
							  databasesVector.addElement(CRDconfDBname);
                allNames = allNames + CRDconfDBname + "; ";
						  }
					  }
				  }
	  			if (!databasesVector.isEmpty())
				  {
					  if (PWHProperties.isLogDebugInformation())
                PWHProperties.writeToLog(CLASS_LOG_HEADER + "Database names found in CRDCONF table : " + allNames);
				  }
				  else
				  {
					  if (PWHProperties.isLogDebugInformation())
                PWHProperties.writeToLog(CLASS_LOG_HEADER + "No database names found in CRDCONF table.");
				  }
			  }
			  catch(Exception e)
			  {
				  returnResult.setError();
				  returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error accessing data from CRDCONF table in module PWHServer.dropEventMonitors : " + e);
				  returnResult.logErrorMessage();
			  }
		  }

			Connection connect = null;
			Statement statem = null;
			ResultSet rset = null;
			String sqlString = "";
			String DBUrl = "";

			int databasesCount = databasesVector.size();

			//Loop through all found databases.
			for (int i = 0; i < databasesCount; i++)
			{
				// The error state is reset per database and again per monitor, so the returned
				// result reflects the last operation, not earlier failures.
				returnResult.clearError();

				//Get connection to a found database.
				try
				{
					CRDconfDBname = (String)(databasesVector.elementAt(i));
					// The connection is opened by database name alone, with no user or password
					// passed in the call.
					DBUrl = "jdbc:db2:" + CRDconfDBname;

					connect = DriverManager.getConnection(DBUrl);
					
					// Auto-commit makes the SET EVENT MONITOR and DROP EVENT MONITOR statements
					// below take effect without an explicit commit.
					connect.setAutoCommit(true);

					if (PWHProperties.isLogDebugInformation())
						PWHProperties.writeToLog(CLASS_LOG_HEADER + "Connection established to database : " + CRDconfDBname);
				}
				catch(Exception en)
				{
					returnResult.setError();
					returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error creating JDBC connection to '" + DBUrl + "' database in module PWHServer.dropEventMonitors : " + en);
					returnResult.logErrorMessage();
					try
					{
						if (connect != null)
						{
							connect.close();
						}
					}
					catch(Exception ec)
					{
						if (PWHProperties.isLogDebugInformation())
							PWHProperties.writeToLog(CLASS_LOG_HEADER + "Could not close connection to '" + DBUrl + "'. No action required : " + ec);
					}

					// A database that cannot be connected to is skipped, and the remaining
					// databases are still processed.
					continue;
				}

				//Retrieve event monitor names from the found database.
				try
				{
					//Prepare target filter string.
					eventMonitorNamesVector = new Vector(10);
					String eventMonitorName = null;
          String allNames = "";
					// Only file event monitors whose target lies under the PWH working folder are
					// considered, which is the folder run() recreates at startup. Example: with a
					// default directory of "/pe/" and "/" as separator, the pattern is
					// "/pe/PWH/%".
					sqlString = "SELECT EVMONNAME FROM SYSCAT.EVENTMONITORS WHERE (TARGET LIKE '" + PWHProperties.getDefaultPEDirectory() + "PWH"+System.getProperty("file.separator")+"%')" +
								" AND (TARGET_TYPE = 'F');";
					statem = connect.createStatement();

					rset = statem.executeQuery(sqlString);

					while (rset.next())
					{
						eventMonitorName = rset.getString("EVMONNAME");
						if ( (eventMonitorName != null) && (!"".equals(eventMonitorName)) )
						{
							eventMonitorName = eventMonitorName.trim().toUpperCase();

							eventMonitorNamesVector.addElement(eventMonitorName);

                allNames = allNames + eventMonitorName + "; ";
						}
					}

					if (!eventMonitorNamesVector.isEmpty())
					{
						if (PWHProperties.isLogDebugInformation())
							PWHProperties.writeToLog(CLASS_LOG_HEADER + "Event monitors found : " + allNames);
					}
					else
					{
						if (PWHProperties.isLogDebugInformation())
							PWHProperties.writeToLog(CLASS_LOG_HEADER + "No event monitors found.");
					}
				}
				catch(Exception ec)
				{
					returnResult.setError();
					returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error accessing data from EVENTMONITORS view for '" + DBUrl + "' database in module PWHServer.dropEventMonitors : " + ec);
					returnResult.logErrorMessage();
				}
				//Found event monitors list for one database.

				//Check step status and either drop relevant event monitors.
				int evmCount = eventMonitorNamesVector.size();
				for (int name = 0; name < evmCount; name++)
				{
					returnResult.clearError();

					boolean dropThisEVM = false;
					boolean stepFound = false;
		  		    int CRDCstepID = 0;
					PWHStep step = null;

		      // Both sides are compared upper-cased, matching the upper-cased names collected from
		      // the catalog.
		      sql = "SELECT CRDC_S_ID FROM DB2PM.CRDCONF WHERE (ucase(CRDC_EVMONNAME) = ?) AND (ucase(CRDC_DBNAME) = ?);"; 
		      array = new Object[] {eventMonitorNamesVector.elementAt(name), CRDconfDBname};
				
					//Retrieve CRDC_S_ID for the event monitor and check if appropriate step is running.
					returnResult = dbCommunicator.executeQuery(sql,array);
	        if (returnResult.isError())
		      {
			      returnResult.setError();
			      returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error retrieving CRDC_S_ID from CRDCONF table in module PWHServer.dropEventMonitors.");
			      returnResult.logErrorMessage();

						stepFound = false;
		      }
			  	else
				  {
						//Found step ID.
						try
						{
  						// The first row whose nonzero step ID is found in the current process list
  						// decides. Zero IDs and steps unknown to this server are passed over, and
  						// misses are not logged.
  						while (dbCommunicator.getResultSet().next())
	  					{
		  					CRDCstepID = dbCommunicator.getResultSet().getInt("CRDC_S_ID");

			  				if (CRDCstepID != 0)
				  			{
					  			PWHReturnResult rr = pwhFindStepWithID(CRDCstepID, false);
						  		if (!rr.isError())
							  	{
								  	stepFound = true;
									step = (PWHStep)rr.getReturnResult();

									if (PWHProperties.isLogDebugInformation())
										PWHProperties.writeToLog(CLASS_LOG_HEADER + "Step has been found in CRDCONF with stepID='" + CRDCstepID + "'.");
									break;
  								}
	  						}
		  				}

						}
			  			catch(Exception ec)
				  		{
					  		returnResult.setError();
						  	returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error accessing CRDC_S_ID data from CRDCONF table in module PWHServer.dropEventMonitors : " + ec);
			  				returnResult.logErrorMessage();
				  
						  	stepFound = false;
  						}

						// A monitor is kept only when its step is found and running. It is dropped
						// when there is no CRDCONF row, the step ID is zero, the step is not in
						// the current process list, or the lookup fails.
						if (stepFound)
						{
							if (!step.isStepRunning())
							{
								dropThisEVM = true;
								if (PWHProperties.isLogDebugInformation())
									PWHProperties.writeToLog(CLASS_LOG_HEADER + "Step '" + step.getStepName() + "' is stopped. Try to drop event monitor...");
							}
							else
							{
								if (PWHProperties.isLogDebugInformation())
									PWHProperties.writeToLog(CLASS_LOG_HEADER + "Step '" + step.getStepName() + "' is executing. Do not drop event monitor.");
							}
						}
						else
						{
							if (PWHProperties.isLogDebugInformation())
								PWHProperties.writeToLog(CLASS_LOG_HEADER + "No steps found. Try to drop event monitor...");

							//Drop this event monitor, without exiting thread.
							dropThisEVM = true;
						}

						// Deactivation comes first, and its failure is only logged, so the drop is
						// attempted either way. Both statements use the statement of the current
						// database's connection.
						if (dropThisEVM)
						{
							//Deactivate event monitor.
							try
							{
								sqlString = "SET EVENT MONITOR " + (String)eventMonitorNamesVector.elementAt(name) + " STATE 0;";
								statem.executeUpdate(sqlString);
							}
							catch(Exception e1)
							{
								returnResult.setError();
								returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error deactivating '" + (String)eventMonitorNamesVector.elementAt(name) + "' event monitor for '" + CRDconfDBname + "' database in module PWHServer.dropEventMonitors : " + e1);
								returnResult.logErrorMessage();
							}

							//Drop event monitor.
							try
							{
								sqlString = "DROP EVENT MONITOR " + (String)eventMonitorNamesVector.elementAt(name) + ';';
								statem.executeUpdate(sqlString);

								if (PWHProperties.isLogDebugInformation())
									PWHProperties.writeToLog(CLASS_LOG_HEADER + "Event monitor '" + (String)eventMonitorNamesVector.elementAt(name) + "' for '" + CRDconfDBname + "' database has been dropped.");
							}
							catch(Exception e2)
							{
								returnResult.setError();
								returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error dropping '" + (String)eventMonitorNamesVector.elementAt(name) + "' event monitor for '" + CRDconfDBname + "' database in module PWHServer.dropEventMonitors : " + e2);
								returnResult.logErrorMessage();
							}
						}
					}
				}

				//Close and clean all JDBC objects.
				try
				{
					// The JDBC objects are closed for each database so one connection is released
					// before the next is opened.
					if (rset != null)
					{
						rset.close();
					}
					if (statem != null)
					{
						statem.close();
					}
					if (connect != null)
					{
						connect.close();
					}
				}
				catch(Exception ej)
				{
					returnResult.setError();
					returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error closing JDBC objects for '" + DBUrl + "' database in module PWHServer.dropEventMonitors : " + ej);
					returnResult.logErrorMessage();
				}
			}

		}
		catch(Exception e)
		{
			returnResult.setError();
			returnResult.setErrorMessage(CLASS_LOG_HEADER + "Exception occured in module PWHServer.dropEventMonitors : " + e);
			returnResult.logErrorMessage();
		}

		dbCommunicator.closeJDBC();
		
		PWHProperties.writeToLog(CLASS_LOG_HEADER + "End of dropping event monitors.");
		PWHProperties.writeToLog("separator");

		return returnResult;
	}

	
	
	/**
	 * This method writes exit code to log and terminates PWHServer thread.
	 *
	 * @param exitcode the specified exit code.
	 */
	private static void pwhExit(int exitcode)
	{
		PWHProperties.writeToLog(CLASS_LOG_HEADER + "Exiting with exit code '" + exitcode + "'.");

		try{
			Thread t = Thread.currentThread();

			// The flag is set before the interrupt, so code woken by the interrupt already sees
			// shutdown requested. The interrupt goes to the calling thread.
			PWHProperties.setShutdownFlag(true);

			//Interrupt thread run method and thread main method if needed.
			//Do not join this thread as it will shutdown itself.
			t.interrupt();
		}
		catch(Exception e){
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Error terminating PWH thread : " + e);
		}
	}


	/**
	 * This method finds PWHProcess inside the procesesFound vector by the specified process ID and
	 * returns it.
	 *
	 * @param processID The specified process ID.
	 * @return PWHReturnResult object with the PWHProcess with the specified process ID.
	 */
	private PWHReturnResult pwhFindProcessWithID(int processID)
	{
		PWHReturnResult returnResult = new PWHReturnResult();

		PWHProcess process = null;

		// -1001 marks "not found". The first process with a matching ID is returned, and a miss
		// sets error code -1002.
		int index = -1001;
		//Loop through all processes found.
		int countProcess = procesesFound.size();
		for (int i = 0; i < countProcess; i++)
		{
			process = (PWHProcess)procesesFound.elementAt(i);
			if (process.getProcessID() == processID)
			{
				index = i;
				break;
			}
		}

		if (index == -1001)
		{
			returnResult.setErrorCode(-1002);
			returnResult.setErrorMessage(CLASS_LOG_HEADER + "Could not find process with ID=" + processID + " in module findProcessWithID.");
			returnResult.logErrorMessage();
		}
		else
		{
			returnResult.clearError();
			returnResult.setReturnResult((PWHProcess)procesesFound.elementAt(index));
		}

		return returnResult;
	}


	/**
	 * This method loops through all PWHProcess objects and tries to find
	 * the PWHStep with the specified stepID.
	 *
	 * @param stepID  The specified ID of the requested step.
	 * @param logNotFound whether a not-found error is logged.
	 * @return The PWHReturnResult object with the found PWHStep.
	 */
	private PWHReturnResult pwhFindStepWithID(int stepID, boolean logNotFound)
	{
		PWHReturnResult returnResult = new PWHReturnResult();

		PWHProcess process = null;
		PWHStep step = null;

		//Loop through all processes found in the last refresh of the process list.
		int countProcess = procesesFound.size();
		for (int i = 0; i < countProcess; i++)
		{
			process = (PWHProcess)procesesFound.elementAt(i);

			returnResult = process.pwhFindStepWithID(stepID, false);
			// -1101 means the step is not in this process, and the search goes on. Any other code
			// ends the search with that process's result. A null step from it is still reported as
			// not found below.
			if(returnResult.getErrorCode() == -1101)
			{
				continue;
			}else
			{
				step = (PWHStep)returnResult.getReturnResult();
				break;
			}
		}

		if (step == null)
		{
			returnResult.setErrorCode(-1101);
			returnResult.setErrorMessage(CLASS_LOG_HEADER + "Could not find step with ID=" + stepID + " in all processes in module Server.findStepWithID.");
			// The event monitor check passes false, which keeps expected misses out of the log.
			if ( logNotFound )
			  returnResult.logErrorMessage();
		}
		else
		{
			returnResult.clearError();
			returnResult.setReturnResult(step);
		}

		return returnResult;
	}


	/**
	 * This method retrieves all CANCEL log table entries and cancels the specified processes.
	 *
	 * @return PWHReturnResult object.
	 */
	private PWHReturnResult pwhProcessCancelCheck()
	{
		// The flag is cleared before reading, so a cancel request arriving during this scan sets
		// it again and is handled on the next one-second pass.
		PWHProperties.setRefreshProcessLog(false);
		
		PWHDBCommunicator dbCommunicator = new PWHDBCommunicator();
		
		PWHReturnResult returnResult = new PWHReturnResult();

		int processID = 0;
		PWHProcess process = null;

    String sql = "SELECT PL_ID, PL_P_ID, PL_STARTTS, PL_STOPTS, PL_STATUS FROM DB2PM.PROCESSLOG WHERE (PL_STATUS = ?);";
    Object [] array = {"CANCEL"};
		
		returnResult = dbCommunicator.executeQuery(sql,array);
	  if (!returnResult.isError())
		  {
			  try
			  {
				  while (dbCommunicator.getResultSet().next())
				  {
					  //Try to find process with such ID.
					  processID = dbCommunicator.getResultSet().getInt("PL_P_ID");

					  returnResult = pwhFindProcessWithID(processID);
					  // CANCEL rows for processes that are not in the list or not running are not
					  // acted on here. The main loop also cancels any listed process whose log
					  // status is CANCEL.
					  if (!returnResult.isError())
					  {
						  //Process with such processID has been found.
						  process = (PWHProcess)returnResult.getReturnResult();

						  //Check if process is running.
						  if (process.isProcessRunning())
						  {
							  //Pending flag found for the running process. Calling its cancel method.
							  if (PWHProperties.isLogDebugInformation())
								  PWHProperties.writeToLog(CLASS_LOG_HEADER + "Cancelling flag detected for '(" + process.getProcessID() + ") " + process.getProcessName() + "' process. Cancelling the process...");
							  returnResult = process.pwhProcessCancel();
						  }
					  }
				  }
			  }
			  catch(Exception e)
			  {
				  returnResult.setError();
				  returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error retrieving data from DB2PM.PROCESS table in module processCancelCheck : " + e);
				  returnResult.logErrorMessage();
			  }
		  }
		  
		dbCommunicator.closeJDBC();
		// The returned result is that of the last operation performed, not a summary of all rows.
		return returnResult;
	}


	/**
	 * The method removes Steplog table entries that correspond to
	 * steps with running, shutdown or stopped status.
	 * It is called when the PWH server starts.
	 */
	private static PWHReturnResult pwhRemoveStepLogs()
	{
		PWHReturnResult returnResult = new PWHReturnResult();
		PWHDBCommunicator dbCommunicator = new PWHDBCommunicator();

		try
		{
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Removing RUNNING, SHUTDOWN and STOP steplog entries...");

			// This runs at startup, before any process of this server is started.
			String sql = "DELETE FROM DB2PM.STEPLOG WHERE (SL_STATUS = ? OR SL_STATUS = ? OR SL_STATUS = ?);";
      Object [] array = {"RUNNING", "SHUTDOWN", "STOP"};	
			returnResult = dbCommunicator.executeUpdate(sql, array);
			if (returnResult.isError())
			{
				returnResult.setErrorMessage(CLASS_LOG_HEADER + "Could not remove steplog entries in module removeStepLogs.");
				returnResult.logErrorMessage();
			}
		}
		catch(Exception e)
		{
			returnResult.setError();
			returnResult.setErrorMessage(CLASS_LOG_HEADER + "Exception in module removeStepLogs: " + e);
			returnResult.logErrorMessage();
		}

		dbCommunicator.closeJDBC();
		
		return returnResult;
	}


	/**
	 * This method removes folder which name was passed in the argument.
	 * The method uses recursion.
	 *
	 * @param folderName String name of the folder to be removed.
	 * @return PWHReturnResult object.
	 */
	private PWHReturnResult pwhRemoveWorkingFolder(String folderName)
	{
		PWHReturnResult returnResult = new PWHReturnResult();

		File folderToDelete = null;
		String[] filesArray = null;
		File currentFileDescriptor = null;
		String nextFolderName = null;

		try
		{
			folderToDelete = new File(folderName);
			// A missing path or a plain file is left untouched and reported as success. When
			// list() returns null, the folder is not deleted and no error is set.
			if ( folderToDelete.isDirectory() & folderToDelete.exists())
			{
				//The specified file is a folder which exists.
				filesArray = folderToDelete.list();

				if (filesArray != null)
				{
					for (int i = 0; i < filesArray.length; i++)
					{
						//Loop through all files/folders under the specified folder and delete them.
						currentFileDescriptor = new File(folderName + filesArray[i]);

						if (currentFileDescriptor.isDirectory())
						{
							//Found file is a folder, recall pwhRemoveWorkingFolder with that folder name.
							nextFolderName = currentFileDescriptor.getCanonicalPath() + System.getProperty("file.separator");
							returnResult = pwhRemoveWorkingFolder(nextFolderName);
						}
						else
						{
							//Found file is not a folder, delete it.
							if (!currentFileDescriptor.delete())
							{
								returnResult.setError();
								returnResult.setErrorMessage(CLASS_LOG_HEADER + "Failed to remove folder element '" + currentFileDescriptor.getName() + "' in '" + folderName + "' folder in module Server.removeWorkingFolder.");
								returnResult.logErrorMessage();
							}
						}
					}

					//Remove the specified empty folder.
					if (!folderToDelete.delete())
					{
						returnResult.setError();
						returnResult.setErrorMessage(CLASS_LOG_HEADER + "Failed to remove folder '" + folderName + "'.");
						returnResult.logErrorMessage();
					}
				}
			}
		}
		catch(Exception e)
		{
			returnResult.setError();
			returnResult.setErrorMessage(CLASS_LOG_HEADER + "Exception in module Server.removeWorkingFolder: " + e);
			returnResult.logErrorMessage();
		}

		return returnResult;
	}


	/**
	 * The method retrieves information about processes to be executed according to the process table and
	 * stores them in vector.
	 */
	private PWHReturnResult pwhRetrieveProcesses()
	{
		// The flag is cleared before reading, so a refresh request arriving during this pass sets
		// it again and causes another refresh.
		PWHProperties.setRefreshProcess(false);

    PWHReturnResult returnResult = new PWHReturnResult();
		PWHDBCommunicator dbCommunicator = new PWHDBCommunicator();

		PWHProperties.writeToLog("separator");
		PWHProperties.writeToLog(CLASS_LOG_HEADER + "Refreshing processes list ...");

		//Must be created in each new process list.
		Vector newProcessFound = new Vector(10);

    String sql = "SELECT P_ID, P_PG_ID, P_NAME, P_DESCRIPTION, P_CREATOR, P_CREATIONTS, P_MODIFICATIONTS, P_SCHEDULE, P_PUBLIC, P_STATUS" +
    " FROM DB2PM.PROCESS WHERE P_STATUS = ? ORDER BY P_ID;";
		Object [] array = {"ACTIVE"};
		
		returnResult = dbCommunicator.executeQuery(sql,array);
	  if (!returnResult.isError())
		  {
        try
				{
            PWHProcess oldProcess = null;
					boolean oldProcessFound = false;
					
					PWHProcess newProcess = null;

					GregorianCalendar currentCalendar = new GregorianCalendar();

					// A shutdown stops reading, and the rows read so far still replace the whole
					// list below.
					while (dbCommunicator.getResultSet().next() && (!PWHProperties.isShutdownFlag()) )
					{
						newProcess = new PWHProcess();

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

						String incorrectData = "";
						if (newProcess.getProcessID() <= 0)
						{
							incorrectData += "Incorrect process ID '" + newProcess.getProcessID() + "' retrieved from PROCESS table. ";
						}
						if (newProcess.getProcessGroupID() <= 0)
						{
							incorrectData += "Incorrect process group ID '" + newProcess.getProcessGroupID() + "' retrieved from PROCESS table. ";
						}
						if ( (newProcess.getProcessName() == null) || ("".equals(newProcess.getProcessName())) )
						{
							incorrectData += "Incorrect process name string (ID=" + newProcess.getProcessID() + ") retrieved from PROCESS table. ";
						}
						if ( (newProcess.getProcessDescription() == null) || ("".equals(newProcess.getProcessDescription())) )
						{
							incorrectData += "Incorrect process description string (ID=" + newProcess.getProcessID() + ") retrieved from PROCESS table. ";
						}
						if ( (newProcess.getProcessCreator() == null) || ("".equals(newProcess.getProcessCreator())) )
						{
							incorrectData += "Incorrect process creator string (ID=" + newProcess.getProcessID() + ") retrieved from PROCESS table. ";
						}
						if (newProcess.getProcessCreationTS() == null)
						{
							incorrectData += "Incorrect process creation timestamp (ID=" + newProcess.getProcessID() + ") retrieved from PROCESS table. ";
						}
						if (newProcess.getProcessStatus() == null)
						{
							incorrectData += "Incorrect process status string (ID=" + newProcess.getProcessID() + ") retrieved from PROCESS table. ";
						}

						// Validation only logs, and only with debug information on. A row with bad
						// data is still processed.
						if ( !"".equals(incorrectData) )
						{
							if (PWHProperties.isLogDebugInformation())
								PWHProperties.writeToLog(CLASS_LOG_HEADER + incorrectData);
						}

						//Loop through the vector containing previous processes and check
						//if the new process ID exists in the vector.
						oldProcess = null;
						oldProcessFound = false;
						int countProcess = procesesFound.size();
						for (int i = 0; i < countProcess; i++)
						{
							oldProcess = (PWHProcess)(procesesFound.elementAt(i));

							// A process counts as the same one only when ID, group ID and name all
							// match. A renamed process gets a new object.
							if ( (oldProcess.getProcessID() == (newProcess.getProcessID()) ) &
								 (oldProcess.getProcessGroupID() == (newProcess.getProcessGroupID()) ) &
								 ((oldProcess.getProcessName()).equals( newProcess.getProcessName() )) )
							{
								//New process ID matches old process ID in vector.
								oldProcessFound = true;
								break;
							}
						}

						if (oldProcessFound)
						{
							if (oldProcess.isProcessRunning())
							{
								//Old process is still running or has been interupted, do nothing more, as its parameters should not be updated.
								//'Refresh' such process in the new process list and continue.
								if (PWHProperties.isLogDebugInformation())
									PWHProperties.writeToLog(CLASS_LOG_HEADER + "Old process '(" + newProcess.getProcessID() + ") " + newProcess.getProcessName() + "' is now executing. Maintain the process without updating.");

								// A running process keeps its existing object, so its thread and
								// state are left untouched.
								newProcessFound.add(oldProcess);
								continue;
							}
							else
							{
								// Processes reported as already executed once are left out of the
								// new list. The result is cast to Boolean, so pwhWasExecutedOnce
								// has to return one.
								returnResult = newProcess.pwhWasExecutedOnce(currentCalendar);
								if (((Boolean)returnResult.getReturnResult()).booleanValue() == true)
								{
									//Process has already been executed once and its schedule has to be accounted.
									if (PWHProperties.isLogDebugInformation())
										PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '(" + newProcess.getProcessID() + ") " + newProcess.getProcessName() + "' has been already executed once, schedule '" + newProcess.getProcessSchedule() + "', skip process.");
									continue;
								}
								else
								{
									//Old process has proper schedule, 'refresh' its parameters with more recent ones.
									if (PWHProperties.isLogDebugInformation())
										PWHProperties.writeToLog(CLASS_LOG_HEADER + "Previously registered process '(" + newProcess.getProcessID() + ") " + newProcess.getProcessName() + "' found, update it's data.");

									//The new process object replaces the old one, as a Thread cannot be restarted.
									newProcessFound.add(newProcess);
								}
							}
						}
						else
						{
							//Adding new process to the process list.
							returnResult = newProcess.pwhWasExecutedOnce(currentCalendar);
							if (((Boolean)returnResult.getReturnResult()).booleanValue() == true)
							{
								//Process has already been executed and its schedule has to be accounted.
								if (PWHProperties.isLogDebugInformation())
									PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '(" + newProcess.getProcessID() + ") " + newProcess.getProcessName() + "' has been already executed, schedule '" + newProcess.getProcessSchedule() + "', skip process.");
								continue;
							}
							else
							{
								//Add new process to vector.
								if (PWHProperties.isLogDebugInformation())
									PWHProperties.writeToLog(CLASS_LOG_HEADER + "New process '(" + newProcess.getProcessID() + ") " + newProcess.getProcessName() + "' added.");

								newProcessFound.add(newProcess);
							}
						}
					}

					//Create new vector and add only new/modified processes.
					//Those previous processes that have been deleted or their schedule is not appropriate will not be analyzed.

					//Replace new process vector with old one and release old vector.
					procesesFound.clear();
					// Processes missing from the new result set are dropped from the list, and
					// nothing here stops them.
					procesesFound = newProcessFound;
					newProcessFound = null;

					// An empty list still replaces the old one. Error code -1002 only reports it.
					if (procesesFound.size() == 0)
					{
						returnResult.setErrorCode(-1002);
						returnResult.setErrorMessage(CLASS_LOG_HEADER + "No process were retrieved from DB2PM.PROCESS table.");
						returnResult.logErrorMessage();
					}

					PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process list has been successfully refreshed.");
				}
				catch(Exception e)
				{
					returnResult.setError();
					returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error retrieving data from DB2PM.PROCESS table in module Server.retrieveProcesses: " + e);
					returnResult.logErrorMessage();
				}
		  }

		PWHProperties.writeToLog("separator");

	  dbCommunicator.closeJDBC();
		return returnResult;
	}


	/**
	 * The purpose of this method is to test connection to db2pm database.
	 * It makes simple SELECT from STEP and CRDCONF table with a join.
	 * If the method is successfull, the connection is ok and communication does not return error.
	 *
	 * @return PWHReturnResult object.
	 */
	private static PWHReturnResult pwhTestDB2PMConnection()
	{
		PWHReturnResult returnResult = new PWHReturnResult();
		PWHDBCommunicator dbCommunicator = new PWHDBCommunicator();

		try
		{
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Testing connection to database DB2PM...");

			// The join only proves that a statement can run, and its rows are not read. Any
			// failure is reported as error code -1107.
			String sql = "SELECT S_ID, CRDC_S_ID FROM DB2PM.STEP, DB2PM.CRDCONF WHERE S_ID = CRDC_S_ID;";		
			Object [] array = new Object[0];
		
			returnResult = dbCommunicator.executeQuery(sql,array);

			if (returnResult.isError())
			{
				returnResult.setErrorCode(-1107);
				returnResult.setErrorMessage(CLASS_LOG_HEADER + "Could not execute connection statement in module testDB2PMConnection : " + returnResult.getErrorMessage());
				returnResult.logErrorMessage();
			}
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(-1107);
			returnResult.setErrorMessage(CLASS_LOG_HEADER + "Could not execute connection statement in module testDB2PMConnection : " + e);
			returnResult.logErrorMessage();
		}

		dbCommunicator.closeJDBC();
		return returnResult;
	}

	//------------------------------------------------------
	//Instance methods
	//------------------------------------------------------

	/**
	 * The run method.
	 * This method is responsible for all the major actions within the server class.
	 */
	public void run()
	{
		new PWHDBCommunicator();
		
		PWHReturnResult returnResult = new PWHReturnResult();

		if (PWHProperties.getLogFileName() != null)
		{
			PWHProperties.logProperties();
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "PWH Server started.");
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "Trace level : " + PWHProperties.getLogTraceLevel());
			PWHProperties.writeToLog(CLASS_LOG_HEADER + "PWH class levels: DBCommunicator-1, Process-1, Properties-2, ReturnResult-1, Server-2, Step-1;");
																																		   
			System.out.println("PWH Server started. Please refer to '" + PWHProperties.getLogFileName() + "' log file messages.");

			//Remove current PWH working folder and create a new one.
			String workingFolderName = PWHProperties.getDefaultPEDirectory() + "PWH"+System.getProperty("file.separator");

			if (PWHProperties.isLogDebugInformation())
				PWHProperties.writeToLog(CLASS_LOG_HEADER + "Prepare PWH server working folder '" + workingFolderName + "'...");

			//Remove PWH working folder and its sub-folders with files.
			returnResult = pwhRemoveWorkingFolder(workingFolderName);

			//Create new PWH working folder.
			try
			{
				File folderToCreate = new File(workingFolderName);
				// mkdir creates only the last level, so it also fails when the default directory
				// itself does not exist.
				if (!folderToCreate.mkdir())
				{
					returnResult.setError();
					returnResult.setErrorMessage(CLASS_LOG_HEADER + "Failed to create '" + workingFolderName + "' working folder.");
					returnResult.logImportantErrorMessage();
				}
			}
			catch(Exception e)
			{
				returnResult.setError();
				returnResult.setErrorMessage(CLASS_LOG_HEADER + "Failed to create '" + workingFolderName + "' working folder : " + e);
				returnResult.logImportantErrorMessage();
			}

			//Remove running DB2PM.STEPLOG table entries of types RUNNING, SHUTDOWN, STOP.
			returnResult = pwhRemoveStepLogs();
			if (returnResult.isError())
			{
				//Exit with code returned by pwhRemoveStepLogs method.
				pwhExit(returnResult.getErrorCode());
				// Returning here skips both the main loop and shutdown(). No process is scheduled
				// when the steplog entries cannot be removed.
				return;
			}

      //-----------------------------------------------------------------
      //Main execution loop
      //-----------------------------------------------------------------
			while (!PWHProperties.isShutdownFlag())
			{
				if (!PWHDBCommunicator.isConnectionAlive())
				{
					//The connection shall be available to ensure all processed will work.
					if (PWHProperties.isLogDebugInformation())
						PWHProperties.writeToLog(CLASS_LOG_HEADER + "Broken connection object detected. PWH shutdown.");

					//Broken connection objects detected. PWH shutdown.
					pwhExit(1);
				}

				//Update process table is needed.
				if (PWHProperties.isRefreshProcess())
				{
					if (PWHProperties.isLogDebugInformation())
						PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process table update request received.");

					//We call the pwhRetrieveProcesses() method to refresh procesesFound vector.
					returnResult = pwhRetrieveProcesses();
				}

				//Drop event monitors if required.
				if (nextEVMDropCalendar == null || nextEVMDropCalendar.before( new GregorianCalendar() ))
				{
					returnResult = pwhDropEventMonitors();
					// The next interval is measured from the end of the drop pass, not its start.
					nextEVMDropCalendar = new GregorianCalendar();
					nextEVMDropCalendar.add(Calendar.SECOND, 300);
				}


				//Next, loop through all entries of a vector with processes and execute them.
				PWHProcess process = null;
				boolean executeThisProcess = false;
				boolean runningLogEntry = false;
				boolean cancelLogEntry = false;
				boolean finishedLogEntry = false;
				boolean canceledLogEntry = false;
				boolean logDoesNotExist = true;

				int oneStepCycle = 0;

				GregorianCalendar currentTime = null;
				GregorianCalendar checkingTime = null;
				GregorianCalendar lastExecutedCalendar = null;
				int matchedMinute = 0;
				boolean okTimeFrame = false;
				int minutesAfterLastExecution = 0;

				
				//Loop through all processes found.
				int countProcess = procesesFound.size();
				for (int i = 0; i < countProcess; i++) 
				{
					process = (PWHProcess)procesesFound.elementAt(i);

					executeThisProcess = false;
					runningLogEntry = false;
					cancelLogEntry = false;
					finishedLogEntry = false;
					canceledLogEntry = false;
					logDoesNotExist = true;

					//First check if process log exist.
					returnResult = process.pwhGetProcessLog();
					// A status flag is set only when the log is read without error and equals one
					// of the four literal statuses. A failed read or any other status leaves
					// logDoesNotExist true, which lets an unscheduled process start below.
					if (!returnResult.isError())
					{
						//Process log exists, check its status.
						if (process.getProcessLogStatus().equals("RUNNING"))
						{
							runningLogEntry = true;
							logDoesNotExist = false;
						}
						if (process.getProcessLogStatus().equals("CANCEL"))
						{
							cancelLogEntry = true;
							logDoesNotExist = false;
						}
						if (process.getProcessLogStatus().equals("FINISHED"))
						{
							finishedLogEntry = true;
							logDoesNotExist = false;
						}
						if (process.getProcessLogStatus().equals("CANCELED"))
						{
							canceledLogEntry = true;
							logDoesNotExist = false;
						}
					}


					oneStepCycle = 0;
					// The body runs once, and each break keeps executeThisProcess as set so far.
					// The checks are ordered: a CANCEL log wins over a RUNNING log, and both win
					// over the schedule.
					while (oneStepCycle < 1) //This loop is used to allow BREAK to go outside the scheduling code to corresponding code.
					{
						//Execute the following code once.

						if (cancelLogEntry)
						{
							//Process cancel needed.
							returnResult = process.pwhProcessCancel();
							break;
						}
						

						// A RUNNING log with no running thread in this server starts the process
						// again. With a running thread nothing is done.
						if (runningLogEntry)
						{
							//Process is NOT running.
							if (!process.isProcessRunning())
							{
								executeThisProcess = true;
							}
							else
							{
								if (PWHProperties.isLogDebugInformation())
									PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '("+process.getProcessID()+") " + process.getProcessName() + "' is now executing...");
							}
							break;
						}
						

						// Without a schedule, the process is started whenever its log is missing,
						// FINISHED or CANCELED.
						if ((process.getProcessSchedule() == null) || ("".equals(process.getProcessSchedule())))
						{
							if (logDoesNotExist || finishedLogEntry || canceledLogEntry)
							{
								//No schedule: execute the process if its log entry does not exist or it has been cancelled or finished.
								executeThisProcess = true;
								break;
							}
						}
						else
						{
							//Prepare current data/time.
							currentTime = new GregorianCalendar();

							//Check if process has to be executed according to its schedule.
							//Scheduling string is not empty.
							checkingTime = null;
							okTimeFrame = false;

							if (PWHProperties.isLogDebugInformation())
								PWHProperties.writeToLog(CLASS_LOG_HEADER + "Scheduling string found. Checking process '("+process.getProcessID()+") " + process.getProcessName() + "' execution time frame...");

							//Check if some time ago the process could have been executed.
							matchedMinute = 0;
							// The current minute and the nine before it (offsets 0 to -9) are
							// tested, newest first. This lets a scheduled minute that passed while
							// the loop was sleeping or busy still trigger. matchedMinute keeps the
							// offset of the first match and is reused below to rebuild that
							// minute. A scheduling error ends the search with okTimeFrame false,
							// so the process is skipped.
							for (matchedMinute = 0; matchedMinute > -10; matchedMinute--)
							{
								checkingTime = (GregorianCalendar)(Calendar.getInstance());
								checkingTime.add(Calendar.MINUTE, matchedMinute);

								returnResult = process.pwhIsProcessExecutionTime(checkingTime);
								if (returnResult.isError())
								{
									PWHProperties.writeToLog(CLASS_LOG_HEADER + "Skipping execution of process '("+process.getProcessID()+") " + process.getProcessName() + "' due to wrong scheduling information...");
									break;
								}

								if (((Boolean)returnResult.getReturnResult()).booleanValue() == true)
								{
									//Current minute has date/time that allows process execution.
									okTimeFrame = true;
									break;
								}
							}

							if (!okTimeFrame)
							{
								//The scheduling parameters for the process are not satisfied at the moment.
								if (PWHProperties.isLogDebugInformation())
									PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '("+process.getProcessID()+") " + process.getProcessName() + "', schedule '" + process.getProcessSchedule() + "' has NOT to be executed yet.");
								break;
							}
							else
							{
								//Start count in minutes since last execution.
								returnResult = process.pwhMinutesAfterLastExecution(currentTime);

								// Error code -1001 from pwhMinutesAfterLastExecution leads
								// straight to execution. Any other error leaves executeThisProcess
								// false, so the process waits for a later cycle.
								if (returnResult.getErrorCode() == -1001)
								{
									executeThisProcess = true;
									break;
								}

								if (!returnResult.isError())
								{
									minutesAfterLastExecution = ((Integer)returnResult.getReturnResult()).intValue();
									// A process that ran less than 2 minutes ago is never
									// repeated, whatever minute matched. Only from 2 minutes on is
									// the last run compared with the matched minute.
									if (minutesAfterLastExecution >= 2)
									{
										//The scheduling parameters for the process are true and the process has not been executed yet.
										//Check the last time the process was run successfully.
										lastExecutedCalendar = (GregorianCalendar)(Calendar.getInstance());
										lastExecutedCalendar.add(Calendar.MINUTE, -minutesAfterLastExecution);

										checkingTime = (GregorianCalendar)(Calendar.getInstance());
										checkingTime.add(Calendar.MINUTE, matchedMinute);

										//Last executed date/time must be before current minute date/time.
										//For instance, if last executed time was less than current minute time, then we run the process.
										//Otherwise the interval does not suit us.
										if (lastExecutedCalendar.before(checkingTime))
										{
											executeThisProcess = true;
											break;
										}
										else
										{
											if (PWHProperties.isLogDebugInformation())
												PWHProperties.writeToLog(CLASS_LOG_HEADER + "Next scheduled interval for process '("+process.getProcessID()+") " + process.getProcessName() + "' has not been reached. Skip execution...");
											break;
										}
									}
									else
									{
										//Process has been run for some minutes now. No need to re-run.
										if (PWHProperties.isLogDebugInformation())
											PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '("+process.getProcessID()+") " + process.getProcessName() + "' was executed only "+minutesAfterLastExecution+" minute(s) before. Skip execution...");
										break;
									}
								}
							}
						}

						oneStepCycle ++;
					}

					//Perform corresponding actions with selected process
					if (executeThisProcess)
					{
						//Run process.
						if (!process.isProcessRunning())
						{
							// Thread.start throws IllegalThreadStateException on a thread that was
							// already started, so it is only called when the process is not
							// running. Running a process again depends on pwhRetrieveProcesses
							// putting a new PWHProcess object in the list.
							process.start();
						}
						else
						{
							if (PWHProperties.isLogDebugInformation())
								PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '("+process.getProcessID()+") " + process.getProcessName() + "' is still executing...");
						}
					}
				}

				//Check running log entries for a process regulalry.
				try
				{
					PWHProperties.writeToLog(CLASS_LOG_HEADER + "Sleeping 30 seconds till next refresh...");

					int sleep = 0;
					// Waiting in 1-second steps lets a shutdown or refresh request end the wait
					// within a second. It also lets cancel requests be handled once per second. A
					// refresh request ends the wait early, so the list is rebuilt at the top of
					// the next cycle.
					while ( (sleep < 30) && (!PWHProperties.isShutdownFlag()) && (!PWHProperties.isRefreshProcess()) )
					{
						if (PWHProperties.isRefreshProcessLog())
						{
							if (PWHProperties.isLogDebugInformation())
								PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process cancel request received.");
							returnResult = pwhProcessCancelCheck();
						}
						
						sleep ++;

						Thread.sleep(1000);
					}
				}catch(InterruptedException ie)
				{
					if (PWHProperties.isLogDebugInformation())
						PWHProperties.writeToLog(CLASS_LOG_HEADER + "Main Thread.sleep() was interrupted : " + ie);
				}
			}
      
			shutdown();
		}
		else
		{
			System.out.println("PWH properties has not been initialized.");
			// Without a log file name, no server work is done and the exit code is -1108.
			pwhExit(-1108);
		}
	}

	/**
	 * The method for shtting down the whole server in properly is done by calling this method.
	 */
	private void shutdown()
	{
		new PWHReturnResult();

		PWHProperties.writeToLog("separator");
		PWHProperties.writeToLog(CLASS_LOG_HEADER + "Stopping PWH server...");
		
		//Request shutdown of all running processes.
		PWHProcess process = null;
		int countProcess = procesesFound.size();
		for (int i = 0; i < countProcess; i++) 
		{
			process = (PWHProcess)procesesFound.elementAt(i);
			
			if (process.isProcessRunning())
				process.pwhProcessShutdown();
		}

		//Check if all threads have been stopped.
		GregorianCalendar startingCalendar = new GregorianCalendar();
		GregorianCalendar currentCalendar = null;
		int seconds = 0;

		boolean allProcessesStopped = false;
		// Waits for all processes to stop, re-checking each process on every pass, and gives up
		// after 6 seconds.
		while(!allProcessesStopped)
		{
			allProcessesStopped = true;
			
			for (int i = 0; i < countProcess; i++) 
			{
				process = (PWHProcess)procesesFound.elementAt(i);
				if (process.isProcessRunning())
				{
					allProcessesStopped = false;
				}
			}

			currentCalendar = new GregorianCalendar();
			// Elapsed time is truncated to whole seconds. 5999 ms counts as 5 and the wait goes
			// on, while 6000 ms counts as 6 and ends it.
			seconds = (int) ( (currentCalendar.getTime().getTime() - startingCalendar.getTime().getTime() ) / 1000.0);

			if (seconds >= 6)
			{
				break;
			}
		}

		if (!allProcessesStopped)
		{
			// Processes still running after the wait are marked terminated and interrupted. The
			// server does not wait for them to end.
			for (int i = 0; i < countProcess; i++) 
			{
				process = (PWHProcess)procesesFound.elementAt(i);

				if (process.isProcessRunning())
				{
					if (PWHProperties.isLogDebugInformation())
						PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '("+process.getProcessID()+") " + process.getProcessName() + "' has not been stopped during " + 6 + " seconds, interrupting process with present RUNNING status...");

					//Terminate hanging process and close JDBC connections.
					process.setThisProcessTerminated(true);
					//Interrupt hanging thread as it could not stop gently with stop flag.
					process.interrupt();
				}
			}
		}
   

		PWHDBCommunicator dbCommunicator = new PWHDBCommunicator();
		dbCommunicator.closeJDBC();
		
		PWHProperties.writeToLog(CLASS_LOG_HEADER + "PWH Server has been stopped.");
   	}

	/**
	* The toString method for the class can be called to get its state at any point.
	*
	* @return a string definition of the class.
	*/
	public String toString()
	{
		return "IBM Performance Expert Server. Performance Warehouse. Class version : " + CLASS_VERSION;
	}

    
}

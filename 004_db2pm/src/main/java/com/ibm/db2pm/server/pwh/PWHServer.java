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
 * Main scheduler thread. Each pass of run() reloads the ACTIVE processes and drops idle event
 * monitors every four minutes. It then starts or cancels processes by schedule and PROCESSLOG
 * status, and waits about 30 seconds. The loop ends once the shutdown flag in PWHProperties is
 * set.
 */
public class PWHServer extends Thread {

  private static final String CLASS_LOG_HEADER = "PE_SERVER  : ";

  /**
   * Static, so all PWHServer instances share one list. pwhRetrieveProcesses swaps in a new Vector
   * on each pass. The cancel checks and shutdown() only reach processes held in the current one.
   */
  private static Vector procesesFound = new Vector();

  /**
   * Null until the first drop, so the first loop pass drops event monitors right away.
   */
  private GregorianCalendar nextEVMDropCalendar = null;


  /**
   * Overrides the finalize method for this class, closes the database connection and calls the finalize method of super class.
   */
  public void finalize() {

    PWHDBCommunicator.closeDatabaseConnection();
    // A failure in super.finalize() is only printed and never rethrown.
    try {
      super.finalize();
    } catch (Throwable e) {
      System.out.println(CLASS_LOG_HEADER + "Error in processing super.finalize in PWHServer : " + e);
    }

  }


  /**
   * The main routine of class
   * @param args The passed arguments
   */
  public static void main(String args[]) {
    // Only prints a message; the server is started through run(), not from here.
    System.out.println(PWHProperties.MAIN_METHOD_MESSAGE);
  }


  /**
   * Drops file event monitors whose target lies under the PWH working folder, on every database
   * named in CRDCONF, unless a running step still uses them. Errors are logged per database and
   * per monitor and do not stop the loop. The returned result reflects only what failed after the
   * last clearError() call.
   */
  private PWHReturnResult pwhDropEventMonitors() {

    PWHReturnResult returnResult = new PWHReturnResult();
    PWHDBCommunicator pweDbCommunicator = new PWHDBCommunicator();
    Vector dbNamesVec = null;
    Vector evmNamesVec = null;
    String url = null;

    try {

      PWHProperties.writeToLog("separator");
      PWHProperties.writeToLog(CLASS_LOG_HEADER + "Dropping event monitors...");

      // retrieve all different DB names associated with the CRDCONF entries
      String sql = "SELECT CRDC_DBNAME FROM DB2PM.CRDCONF WHERE (CRDC_ID > 0) GROUP BY CRDC_DBNAME;";
      // GROUP BY yields each database name once, so each database gets one connection.
      returnResult = pweDbCommunicator.executeQuery(sql);
      if (returnResult.isError()) {
        returnResult.setError();
        returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error retrieving database names from CRDCONF table in module PWHServer.dropEventMonitors.");
        returnResult.logErrorMessage();
      } else {
        dbNamesVec = new Vector();
        try {
          // Obtain the result
          while(pweDbCommunicator.getResultSet().next()) {
            String tmp = pweDbCommunicator.getResultSet().getString("CRDC_DBNAME");
            // Null and empty names are skipped, so no connection to a bare "jdbc:db2:" URL is
            // tried.
            if ((tmp != null) && (! "".equals(tmp)))
              dbNamesVec.addElement(tmp.trim());
          }
        } catch(Exception e) {
          // Set error message
          returnResult.setError();
          returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error accessing data from CRDCONF table in module PWHServer.dropEventMonitors : " + e);
          returnResult.logErrorMessage();
        }
      }

      // open JDBC connections to the retrieved databases
      Connection jdbcConnection = null;
      Statement SQLStatement = null;
      ResultSet SQLResult = null;
      String jdbcUrl = "";
      for(int i = 0; i < dbNamesVec.size(); i++) {
        // Cleared per database, so a failure on one database does not mark the next as failed.
        returnResult.clearError();
        String dbName;
        try {
          dbName = (String)dbNamesVec.elementAt(i);
          // No user or password is passed to getConnection, so the driver's default authentication
          // applies.
          jdbcUrl = "jdbc:db2:" + dbName;

          // Connect with the DB URL
          jdbcConnection = DriverManager.getConnection(jdbcUrl);
        } catch (Exception e) {
          // Set error message
          returnResult.setError();
          returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error creating JDBC connection to '" + jdbcUrl + "' database in module PWHServer.dropEventMonitors : " + e);
          returnResult.logErrorMessage();
          // A database that cannot be reached is skipped; the remaining ones are still processed.
          continue;
        }

        try {

          // retrieve event monitors
          evmNamesVec = new Vector();
          sql = null;
          // Only monitors writing files (TARGET_TYPE 'F') into the PWH working folder are
          // selected. The trailing % also matches subfolders; a default directory of /pe/ gives
          // the pattern /pe/PWH/%.
          sql = "SELECT EVMONNAME FROM SYSCAT.EVENTMONITORS WHERE (TARGET LIKE '" + PWHProperties.getDefaultPEDirectory() + "PWH" + System.getProperty("file.separator") + "%') AND (TARGET_TYPE = 'F');";
          SQLStatement = jdbcConnection.createStatement();
          SQLResult = SQLStatement.executeQuery(sql);
          while (SQLResult.next()) {
            String res = SQLResult.getString("EVMONNAME");
            if ((res != null) && (! "".equals(res)))
              evmNamesVec.addElement(res.trim());
          }

        } catch(Exception e) {
          // Set error message
          returnResult.setError();
          returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error accessing data from EVENTMONITORS view for '" + jdbcUrl + "' database in module PWHServer.dropEventMonitors : " + e);
          returnResult.logErrorMessage();
        }

        // If the query above failed, this list holds only the rows read before the failure,
        // possibly none.
        for (int j = 0; j < evmNamesVec.size(); j++) {
          returnResult.clearError();

          // find out if the event monitor is busy
          int crdcID = 0;
          int orderID = 0;
          boolean inUse = false;
          sql = null;
          // CRDC_S_ID names the step that owns the monitor; a value of 0 leaves the monitor
          // counted as unused.
          sql = "SELECT CRDC_S_ID FROM DB2PM.CRDCONF WHERE (CRDC_EVMONNAME = '" + ((String)evmNamesVec.elementAt(j)) + "') AND (CRDC_DBNAME = '" + dbName + "');";
          returnResult = pweDbCommunicator.executeQuery(sql);
          if (returnResult.isError()) {
            returnResult.setError();
            returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error retrieving CRDC_S_ID from CRDCONF table in module PWHServer.dropEventMonitors.");
            returnResult.logErrorMessage();
          } else {
            try {
              if (! pweDbCommunicator.isEmptyResultSet()) {
                orderID = pweDbCommunicator.getResultSet().getInt("CRDC_S_ID");
                if (orderID != 0)
                  inUse = true;
              }
            } catch(Exception e) {
              returnResult.setError();
              returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error accessing CRDC_S_ID data from CRDCONF table in module PWHServer.dropEventMonitors : " + e);
              returnResult.logErrorMessage();
              // On a read error the monitor is treated as not in use and will be dropped.
              inUse = false;
            }
            // A step ID alone does not keep the monitor. It is kept only if some running process
            // reports that step as running at this moment.
            if (inUse) {
              inUse = false;
              for(int l = 0; l < procesesFound.size(); l++) {
                PWHProcess processCheck = ((PWHProcess)procesesFound.elementAt(l));
                if (processCheck.isProcessRunning()) {
                  returnResult = processCheck.pwhFindStepWithID(orderID);
                  if (! returnResult.isError()) {
                    PWHStep localStep = (PWHStep)returnResult.getReturnResult();
                    if (localStep.isStepRunning()) {
                      inUse = true;
                    }
                  }
                }
              }
            }

            // drop the event monitor
            if (! inUse) {
              // deactivate old event monitor first
              try {
                sql = null;
                // STATE 0 switches the monitor off. A failure here is only logged, and the drop
                // below is still attempted.
                sql = "SET EVENT MONITOR " + ((String)evmNamesVec.elementAt(j)) + " STATE 0;";
                // Executing on the Statement that produced SQLResult closes that ResultSet, which
                // has already been read in full.
                SQLStatement.executeUpdate(sql);
              } catch (Exception e) {
                returnResult.setError();
                returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error deactivating '" + ((String)evmNamesVec.elementAt(j)) + "' event monitor for '" + dbName + "' database in module PWHServer.dropEventMonitors : " + e);
                returnResult.logErrorMessage();
              }
              try {
                sql = null;
                sql = "DROP EVENT MONITOR " + ((String)evmNamesVec.elementAt(j)) + ";";
                SQLStatement.executeUpdate(sql);
                if (PWHProperties.isLogDebugInformation())
                  PWHProperties.writeToLog(CLASS_LOG_HEADER + "Event monitor '" + ((String)evmNamesVec.elementAt(j)) + "' for '" + dbName + "' database has been dropped.");
              } catch (Exception e) {
                returnResult.setError();
                returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error dropping '" + ((String)evmNamesVec.elementAt(j)) + "' event monitor for '" + dbName + "' database in module PWHServer.dropEventMonitors : " + e);
                returnResult.logErrorMessage();
              }
            }

          }

        }

        // Closed once per database, after all of its monitors are handled.
        try {
          // Close open objects
          if(SQLResult != null)
            SQLResult.close();
          if(SQLStatement != null)
            SQLStatement.close();
          if(jdbcConnection != null)
            jdbcConnection.close();
        } catch(Exception e) {
          // Set error message
          returnResult.setError();
          returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error closing JDBC objects for '" + jdbcUrl + "' database in module PWHServer.dropEventMonitors : " + e);
          returnResult.logErrorMessage();
        }

      }

    } catch (Exception e) {
      // Set error message
      returnResult.setError();
      returnResult.setErrorMessage(CLASS_LOG_HEADER + "Exception occured in module PWHServer.dropEventMonitors : " + e);
      returnResult.logErrorMessage();
    }

    // Close Database Connection
    pweDbCommunicator.closeJDBC();

    PWHProperties.writeToLog(CLASS_LOG_HEADER + "End of dropping event monitors.");
    PWHProperties.writeToLog("separator");

    return returnResult;

  }


  /**
   * Exit from program.<br>
   * @param error Shutdown exit code
   */
  protected static void pwhExit(int error) {

    PWHProperties.writeToLog(CLASS_LOG_HEADER + "Exiting with exit code '" + error + "'.");

    try {

      // Does not call System.exit. It sets the shutdown flag and interrupts the calling thread, so
      // the main loop and its sleep loop end on their next check. The code is only logged.
      Thread pwhInstance = Thread.currentThread();
      PWHProperties.setShutdownFlag(true);
      pwhInstance.interrupt();

    } catch (Exception e) {
      PWHProperties.writeToLog(CLASS_LOG_HEADER + "Error terminating PWH thread : " + e);
    }
  }


  /**
   * Search the process with passed ID in the collection of processes and returns the reference to it.
   * @param procID The ID of the process to be found
   * @return PWHReturnResult object holding the PWHProcess object
   */
  private PWHReturnResult pwhFindProcessWithID(int procID) {

    PWHReturnResult returnResult = new PWHReturnResult();
    PWHProcess processCheck = null;

    // try to find out such a process
    int returnVal = -1001;
    for(int i = 0; i < procesesFound.size(); i++) {
      processCheck = ((PWHProcess)procesesFound.elementAt(i));
      if (processCheck.getProcessID() == procID) {
        returnVal = i;
        break;
      }
    }

    // error occured, process not found
    if(returnVal == -1001) {
      // Set error message
      returnResult.setErrorCode(-1002);
      returnResult.setErrorMessage(CLASS_LOG_HEADER + "Could not find process with ID=" + procID + " in module findProcessWithID.");
      returnResult.logErrorMessage();
    } else {
      returnResult.clearError();
      returnResult.setReturnResult((PWHProcess)procesesFound.elementAt(returnVal));
    }

    return returnResult;
  }


  /**
   * Searches for canceled processes in PROCESSLOG table and triggers PWH to finish them in correct way.
   * @return PWHReturnResult object with errorCode set and errorMessage set.
   */
  private PWHReturnResult pwhProcessCancelCheck() {

    // Local Vars.
    PWHDBCommunicator pweDbCommunicator = new PWHDBCommunicator();
    PWHReturnResult returnResult = new PWHReturnResult();
    PWHProcess processChecking = null;

    // Retrieve all "Canceled" processes from PROCESSLOG table
    String sql = "SELECT PL_ID, PL_P_ID, PL_STARTTS, PL_STOPTS, PL_STATUS FROM DB2PM.PROCESSLOG WHERE (PL_STATUS='CANCEL');";
    returnResult = pweDbCommunicator.executeQuery(sql);
    // If the query fails, its error result is returned unchanged.
    if(!returnResult.isError()) {
      try {

        // returnResult is overwritten for each row, so the method returns the outcome of the last
        // row handled.
        while(pweDbCommunicator.getResultSet().next()) {
          // Canceled rows whose process is not in the current list, or is not running, are
          // skipped.
          returnResult = pwhFindProcessWithID(pweDbCommunicator.getResultSet().getInt("PL_P_ID"));
          if(!returnResult.isError()) {
            processChecking = (PWHProcess)returnResult.getReturnResult();

            // Check that canceled process is still running
            if(processChecking.isProcessRunning()) {

              if (PWHProperties.isLogDebugInformation()) {
                // process with DB2PM.PM_PROCESSNAME 'ProcessName' (DB2PM.PM_ID = 'ProcessID') has been cancelled and will now he shutdown
                PWHProperties.writeToLog(CLASS_LOG_HEADER + "Cancelling flag detected for '(" + processChecking.getProcessID() + ") " + processChecking.getProcessName() + "' process. Cancelling the process...");
              }

              // try to cancel the running process
              returnResult = processChecking.pwhProcessCancel();

            }
          }
        }
      } catch(Exception e) {
        // Set error message
        returnResult.setError();
        returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error retrieving data from DB2PM.PROCESS table in module processCancelCheck : " + e);
        returnResult.logErrorMessage();
      }
    }

    // Close Database Connection
    pweDbCommunicator.closeJDBC();

    return returnResult;
  }


  /**
   * Removes all RUNNING, SHUTDOWN and STOP STEPLOG entries
   */
  private PWHReturnResult pwhRemoveStepLogs() {

    PWHReturnResult returnResult = new PWHReturnResult();
    PWHDBCommunicator pweDbCommunicator = new PWHDBCommunicator();
    String sql = "";

    try {

      PWHProperties.writeToLog(CLASS_LOG_HEADER + "Removing RUNNING, SHUTDOWN and STOP steplog entries...");

      sql = null;
      // Runs at startup before any process is started, so every matching row is left over from an
      // earlier server run.
      sql = "DELETE FROM DB2PM.STEPLOG WHERE (SL_STATUS='RUNNING' OR SL_STATUS='SHUTDOWN' OR SL_STATUS='STOP');";
      returnResult = pweDbCommunicator.executeUpdate(sql);
      if (returnResult.isError()) {
        returnResult.setErrorMessage(CLASS_LOG_HEADER + "Could not remove steplog entries in module removeStepLogs.");
        returnResult.logErrorMessage();
      }

    } catch (Exception e) {
      // Set error message
      returnResult.setError();
      returnResult.setErrorMessage(CLASS_LOG_HEADER + "Exception in module removeStepLogs: " + e);
      returnResult.logErrorMessage();
    }

    // Close Database Connection
    pweDbCommunicator.closeJDBC();

    return returnResult;

  }


  /**
   * Deletes the contents of path recursively, then the folder itself. path must end with the file
   * separator, because entry names are appended directly: "/pe/PWH/" + "a.evt" gives
   * "/pe/PWH/a.evt". If path is not an existing directory, a fresh result is returned and nothing
   * is touched.
   */
  private PWHReturnResult pwhRemoveWorkingFolder(String path) {

    PWHReturnResult result = new PWHReturnResult();
    File currentElement = null;
    File workingDir = null;
    String[] elements = null;

    try {

      workingDir = new File(path);
      if (workingDir.isDirectory() & workingDir.exists()) {

        elements = workingDir.list();

        if (elements != null) {

          for (int i = 0; i < elements.length; i++) {
            currentElement = new File(path + elements[i]);
            if (currentElement.isDirectory()) {
              // Subfolders are passed as canonical path plus separator to keep the
              // trailing-separator rule.
              result = pwhRemoveWorkingFolder(currentElement.getCanonicalPath() + System.getProperty("file.separator"));
            } else {
              if (! currentElement.delete()) {
                // Set error message
                result.setError();
                result.setErrorMessage(CLASS_LOG_HEADER + "Failed to remove folder element '" + currentElement.getName() + "' in '" + path + "' folder in module Server.removeWorkingFolder.");
                result.logErrorMessage();
              }
            }
          }

          // Only succeeds on an empty folder, so it comes after the loop over the entries.
          if (! workingDir.delete()) {
            // Set error message
            result.setError();
            result.setErrorMessage(CLASS_LOG_HEADER + "Failed to remove folder '" + path + "'.");
            result.logErrorMessage();
          }

          return result;

        }
      }

    } catch (Exception e) {
      // Set error message
      result.setError();
      result.setErrorMessage(CLASS_LOG_HEADER + "Exception in module Server.removeWorkingFolder: " + e);
      result.logErrorMessage();
    }

    return result;

  }


  /**
   * Retrieves PROCESS table
   */
  private PWHReturnResult pwhRetrieveProcesses() {

    // Local Vars.
    PWHReturnResult returnResult = new PWHReturnResult();
    PWHDBCommunicator pweDbCommunicator = new PWHDBCommunicator();

    PWHProperties.writeToLog(CLASS_LOG_HEADER + "Refreshing processes list ...");

    // Retrieve all processes from PROCESS table
    String sql = "SELECT P_ID, P_PG_ID, P_NAME, P_DESCRIPTION, P_CREATOR, P_CREATIONTS, P_MODIFICATIONTS, P_SCHEDULE, P_PUBLIC, P_STATUS FROM DB2PM.PROCESS WHERE P_STATUS='ACTIVE' ORDER BY P_ID;";

    // Built fresh and swapped in at the end. A process missing from this pass is no longer
    // started, cancelled or stopped by this class.
    Vector refreshedProcesses = new Vector();

    returnResult = pweDbCommunicator.executeQuery(sql);
    if (!returnResult.isError()) {
      try {
        PWHProcess processFound = null;
        PWHProcess runningProcess = null;
        boolean processFoundIn = false;
        GregorianCalendar now = new GregorianCalendar();

        // Reading stops early on shutdown; the partial list still replaces the old one.
        while(pweDbCommunicator.getResultSet().next() && ! PWHProperties.isShutdownFlag()) {

          processFound = new PWHProcess();

          // retrieve all possible columns
          processFound.setProcessID(pweDbCommunicator.getResultSet().getInt("P_ID"));
          processFound.setProcessGroupID(pweDbCommunicator.getResultSet().getInt("P_PG_ID"));
          processFound.setProcessName(pweDbCommunicator.getResultSet().getString("P_NAME"));
          processFound.setProcessDescription(pweDbCommunicator.getResultSet().getString("P_DESCRIPTION"));
          processFound.setProcessCreator(pweDbCommunicator.getResultSet().getString("P_CREATOR"));
          processFound.setProcessCreationTS(pweDbCommunicator.getResultSet().getTimestamp("P_CREATIONTS"));
          processFound.setProcessModificationTS(pweDbCommunicator.getResultSet().getTimestamp("P_MODIFICATIONTS"));
          processFound.setProcessSchedule(pweDbCommunicator.getResultSet().getString("P_SCHEDULE"));
          processFound.setProcessPublic(pweDbCommunicator.getResultSet().getString("P_PUBLIC"));
          processFound.setProcessStatus(pweDbCommunicator.getResultSet().getString("P_STATUS"));

          // check if the process was already found
          processFoundIn = false;
          runningProcess = null;
          for(int i = 0; i < procesesFound.size(); i++) {
            runningProcess = null;
            runningProcess = ((PWHProcess)procesesFound.elementAt(i));
            // A match needs equal ID, group ID and name; a renamed process counts as new.
            if(runningProcess.getProcessID() == processFound.getProcessID()
                &
               runningProcess.getProcessGroupID() == processFound.getProcessGroupID()
                &
               runningProcess.getProcessName().equals(processFound.getProcessName()))
            {
              processFoundIn = true;
              break;
            }
          }

          if(processFoundIn) {
            // if process is running, keep the running instance without updating it
            if(runningProcess.isProcessRunning()) {

              if (PWHProperties.isLogDebugInformation()) {
                // Old process '(126) e_procName' is now executing. Maintain the process without updating.
                PWHProperties.writeToLog(CLASS_LOG_HEADER + "Old process '(" + processFound.getProcessID() + ") " + processFound.getProcessName() + "' is now executing. Maintain the process without updating.");
              }

              // maintain the old one
              refreshedProcesses.add(runningProcess);

            } else {
              // check whether the regarded process was already executed for the current time frame
              returnResult = processFound.pwhWasExecutedOnce(now);
              // A stopped process already run in the current time frame is left out of the list
              // for this pass, so it cannot be started again now.
              if((Boolean)returnResult.getReturnResult()) {

                if (PWHProperties.isLogDebugInformation()) {
                  // process with DB2PM.PM_PROCESSNAME 'ProcessName' (DB2PM.PM_ID = 'ProcessID') has been already executed according schedule, skip process
                  PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '(" + processFound.getProcessID() + ") " + processFound.getProcessName() + "' has been already executed according schedule, skip process.");
                }

                // do nothing with the process
                continue;
              }

              if (PWHProperties.isLogDebugInformation()) {
                // Previously registered process '(126) e_procName' found, update it's data
                PWHProperties.writeToLog(CLASS_LOG_HEADER + "Previously registered process '(" + processFound.getProcessID() + ") " + processFound.getProcessName() + "' found, update it's data.");
              }

              // replace the old process with the new refreshed object
              refreshedProcesses.add(processFound);
            }
          } else {
            // check whether the regarded process was already executed for the current time frame
            returnResult = processFound.pwhWasExecutedOnce(now);
            if((Boolean)returnResult.getReturnResult()) {

              if (PWHProperties.isLogDebugInformation()) {
                // process with DB2PM.PM_PROCESSNAME 'ProcessName' (DB2PM.PM_ID = 'ProcessID') has been already executed according schedule, skip process
                PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '(" + processFound.getProcessID() + ") " + processFound.getProcessName() + "' has been already executed according schedule, skip process.");
              }

              // do nothing with the process
              continue;
            }

            if (PWHProperties.isLogDebugInformation()) {
              // New process '(126) e_procName' added.
              PWHProperties.writeToLog(CLASS_LOG_HEADER + "New process '(" + processFound.getProcessID() + ") " + processFound.getProcessName() + "' added.");
            }

            // collect the process in new container
            refreshedProcesses.add(processFound);
          }
        }

        // prepare to replace the old processes
        procesesFound.clear();
        procesesFound = refreshedProcesses;

        processFound = null;
        runningProcess = null;

        // if no process was retrieved, problems have occured
        if(procesesFound.size() == 0) {
          returnResult.setErrorCode(-1002);
          returnResult.setErrorMessage(CLASS_LOG_HEADER + "No process were retrieved from DB2PM.PROCESS table.");
          returnResult.logErrorMessage();
        }

        PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process list has been successfully refreshed.");

      } catch(Exception e) {
        // Set error message
        returnResult.setError();
        returnResult.setErrorMessage(CLASS_LOG_HEADER + "Error retrieving data from DB2PM.PROCESS table in module Server.retrieveProcesses: " + e);
        returnResult.logErrorMessage();
      }
    }

    // Close Database Connection
    pweDbCommunicator.closeJDBC();

    return returnResult;
  }


  /**
   * Tests that connection to the DB2PM database is alive
   */
  private PWHReturnResult pwhTestDB2PMConnection() {

    PWHReturnResult returnResult = new PWHReturnResult();
    PWHDBCommunicator pweDbCommunicator = new PWHDBCommunicator();
    String sql = "";

    try {

      PWHProperties.writeToLog(CLASS_LOG_HEADER + "Testing connection to database DB2PM...");
      // Only checks that the join executes; an empty result still counts as a working connection.
      sql = "SELECT S_ID, CRDC_S_ID FROM DB2PM.STEP, DB2PM.CRDCONF WHERE S_ID=CRDC_S_ID;";
      returnResult = pweDbCommunicator.executeQuery(sql);
      if (returnResult.isError()) {
        // run() passes -1107 on to pwhExit, which logs it as the exit code.
        returnResult.setErrorCode(-1107);
        returnResult.setErrorMessage(CLASS_LOG_HEADER + "Could not execute connection statement in module testDB2PMConnection : " + returnResult.getErrorMessage());
        returnResult.logErrorMessage();
      }

    } catch (Exception e) {
      // Set error message
      returnResult.setErrorCode(-1107);
      returnResult.setErrorMessage(CLASS_LOG_HEADER + "Could not execute connection statement in module testDB2PMConnection : " + e);
      returnResult.logErrorMessage();
    }

    // Close Database Connection
    pweDbCommunicator.closeJDBC();

    return returnResult;

  }


  /**
   * Replaces the method of Thread that is executed when start() method of this Thread is called. Contains main PWH functionality section.
   */
  public void run() {

    // Local Vars.
    PWHDBCommunicator pweDbCommunicator = new PWHDBCommunicator();
    PWHReturnResult returnResult = new PWHReturnResult();
    PWHProcess processChecking = null;
    PWHProcess processStartCheck = null;
    boolean startProcess = false;
    boolean processRunning = false;
    boolean processCancelling = false;
    boolean processFinished = false;
    boolean processCanceled = false;

    // A null log file name means PWHProperties was not set up; the server then exits with -1108
    // without doing any work.
    if(PWHProperties.getLogFileName() != null) {
      PWHProperties.logProperties();
      PWHProperties.writeToLog(CLASS_LOG_HEADER + "PWH Server started.");

      // Message to be displayed at console
      System.out.println("PWH Server started. Please refer to '" + PWHProperties.getLogFileName() + "' log file messages.");

      // PWH subfolder of the default PE directory, the same location pwhDropEventMonitors matches
      // event monitor targets against.
      String workingPath = PWHProperties.getDefaultPEDirectory() + "PWH" + System.getProperty("file.separator");
      if (PWHProperties.isLogDebugInformation())
        PWHProperties.writeToLog(CLASS_LOG_HEADER + "Prepare PWH server working folder '" + workingPath + "'...");

      // remove the old files from the working subfolder
      PWHReturnResult result = pwhRemoveWorkingFolder(workingPath);

      // create working subfolder
      try {

        File workingDir = new File(workingPath);
        // A mkdir failure is only logged; startup continues with the database steps.
        if (! workingDir.mkdir()) {
          // Set error message
          result.setError();
          result.setErrorMessage(CLASS_LOG_HEADER + "Failed to create '" + workingPath + "' working folder.");
          result.logImportantErrorMessage();
        }

      } catch (Exception e) {
        // Set error message
        result.setError();
        result.setErrorMessage(CLASS_LOG_HEADER + "Failed to create '" + workingPath + "' working folder : " + e);
        result.logImportantErrorMessage();
      }

      // Create connection to the DB2PM database
      returnResult = pweDbCommunicator.generateConnection();
      // Each startup step must succeed. On failure, pwhExit sets the shutdown flag and run()
      // returns without calling shutdown(), since no process has been started yet.
      if(returnResult.isError()) {
        // Exit PWH
        pwhExit(returnResult.getErrorCode());
        return;
      } else {

        // Test the connection
        returnResult = pwhTestDB2PMConnection();
        if(returnResult.isError()) {
          // Exit PWH
          pwhExit(returnResult.getErrorCode());
          return;

        } else {

          // remove all running entries from the steplog table
          returnResult = pwhRemoveStepLogs();
          if(returnResult.isError()) {
            // Exit PWH
            pwhExit(returnResult.getErrorCode());
            return;

          } else {

            // Loop until PWHProperties.getShutdownFlag set to true
            while(! PWHProperties.isShutdownFlag()) {
              PWHProperties.writeToLog("separator");

              // Test Connection, reinit it if necessary
              if(!pweDbCommunicator.isConnectionAlive()) {
                // A reconnect failure breaks out of the loop, so shutdown() below still runs.
                returnResult = pweDbCommunicator.generateConnection();
                if(returnResult.isError()) {
                  // Exit PWH
                  pwhExit(returnResult.getErrorCode());
                  break;
                }
              }

              // PWH Server Buffering, retrieve processes configurations
              returnResult = pwhRetrieveProcesses();

              // check if currently is a right time to drop the event monitors
              if ((nextEVMDropCalendar == null) || (nextEVMDropCalendar.before(new GregorianCalendar()))) {
                // drop obsolete event monitors from the time to time
                returnResult = pwhDropEventMonitors();
                // set next dropping time frame
                nextEVMDropCalendar = null;
                // The next drop is due 240 seconds from now. It happens on the first pass after
                // that time, so the real gap is at least 240 seconds plus part of a pass.
                nextEVMDropCalendar = new GregorianCalendar();
                nextEVMDropCalendar.add(Calendar.SECOND, 240); // 4 minutes later
              }

              // start processes that are found
              processChecking = null;
              for(int i = 0; i < procesesFound.size(); i++) {
                processStartCheck = ((PWHProcess)procesesFound.elementAt(i));
                startProcess = false;
                processRunning = false;
                processCancelling = false;
                processFinished = false;
                processCanceled = false;

                // retrieve the actual status from PROCESSLOG table
                returnResult = processStartCheck.pwhGetProcessLog();
                // If PROCESSLOG cannot be read, all status flags stay false and the process is
                // judged by its schedule as if idle.
                if(!returnResult.isError()) {
                  processRunning = processStartCheck.getProcessLogStatus().equals("RUNNING");
                  processCancelling = processStartCheck.getProcessLogStatus().equals("CANCEL");
                  processFinished = processStartCheck.getProcessLogStatus().equals("FINISHED");
                  processFinished = processStartCheck.getProcessLogStatus().equals("FINISHED");
                  processCanceled = processStartCheck.getProcessLogStatus().equals("CANCELED");
                }

                // RUNNING and CANCEL go to the else branch. FINISHED and CANCELED only matter for
                // processes without a schedule.
                if(!processRunning & !processCancelling) {
                  if((processStartCheck.getProcessSchedule() != null) && !"".equals(processStartCheck.getProcessSchedule())) {
                    // first check if the process is in time frame of it's execution
                    GregorianCalendar now = new GregorianCalendar();
                    // Each pass steps one minute further back. With j = 0, -1 ... -9, now ends
                    // 0, 1, 2 ... 9 minutes before the start. It stays at the first
                    // matching time, which is then passed to pwhMinutesAfterLastExecution.
                    boolean execNow = false;

                    if (PWHProperties.isLogDebugInformation())
                      PWHProperties.writeToLog(CLASS_LOG_HEADER + "Checking process '(" + processStartCheck.getProcessID() + ") " + processStartCheck.getProcessName() + "' execution time frame...");

                    // Step back in time up to 10 times
                    for(int j = 0; j > -10; j--) {
                      // Sets minute back to get details about an interval
                      now.add(Calendar.MINUTE, (j == 0) ? 0 : -1);

                      // MinuteBackCheckProcess
                      returnResult = processStartCheck.pwhIsProcessExecutionTime(now);
                      if(returnResult.isError()) {
                        PWHProperties.writeToLog(CLASS_LOG_HEADER + "Skipping execution of process '(" + processStartCheck.getProcessID() + ") " + processStartCheck.getProcessName() + "' due to wrong scheduling information...");
                        break;
                      } else {
                        execNow = (Boolean)returnResult.getReturnResult();
                        if(execNow) {
                          break;
                        }
                      }
                    }
                    if(execNow) {
                      // check also that two minutes have passed since the last execution
                      returnResult = processStartCheck.pwhMinutesAfterLastExecution(now);
                      if(!returnResult.isError()) {
                        Integer tmp = (Integer)returnResult.getReturnResult();
                        // 2 or more minutes since the last run allows a start; a run 1 minute ago
                        // is skipped.
                        if(tmp.intValue() >= 2) {
                          startProcess = true;
                        } else if (PWHProperties.isLogDebugInformation())
                            PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '(" + processStartCheck.getProcessID() + ") " + processStartCheck.getProcessName() + "' was executed only " + tmp.intValue() + " minute(s) before. Skip execution...");
                      }
                      if(returnResult.getErrorCode() == -1001) {
                        startProcess = true;
                      }
                    } else if (PWHProperties.isLogDebugInformation()) {
                      // process with DB2PM.PM_PROCESSNAME 'ProcessName' (DB2PM.PM_ID = 'ProcessID') has NOT to be executed yet
                      PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '(" + processStartCheck.getProcessID() + ") " + processStartCheck.getProcessName() + "' has NOT to be executed yet.");
                    }
                  } else {
                    // according to schedule string:
                    if(!processFinished & !processCanceled) {
                      // always run the process once
                      startProcess = true;
                      // Only reached while the status is neither FINISHED nor CANCELED, so once
                      // the log shows either, the unscheduled process is not started again.
                      processStartCheck.pwhUpdateScheduleField();
                    } else if (PWHProperties.isLogDebugInformation()) {
                      // process with DB2PM.PM_PROCESSNAME 'ProcessName' (DB2PM.PM_ID = 'ProcessID') has empty scheduling string and has been already executed. Please, take into consideration other processes.
                      PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '(" + processStartCheck.getProcessID() + ") " + processStartCheck.getProcessName() + "' has empty scheduling string and has been already executed. Skip the process.");
                    }
                  }
                  if(startProcess) {
                    // A process that is still running is not started a second time.
                    if(!processStartCheck.isProcessRunning()) {
                      // start process
                      processStartCheck.start();
                    } else if (PWHProperties.isLogDebugInformation())
                      // process with DB2PM.PM_PROCESSNAME 'ProcessName' (DB2PM.PM_ID = 'ProcessID') is still executing...
                      PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '(" + processStartCheck.getProcessID() + ") " + processStartCheck.getProcessName() + "' is still executing...");
                  }
                } else {
                  // CANCEL is handled before the RUNNING status
                  if (processCancelling) {
                    // stop process
                    returnResult = processStartCheck.pwhProcessCancel();
                  }
                  // A RUNNING log status with no live process starts the process again.
                  if (processRunning) {
                    if(!processStartCheck.isProcessRunning()) {
                      // start process
                      processStartCheck.start();
                    } else if (PWHProperties.isLogDebugInformation())
                      // process with DB2PM.PM_PROCESSNAME 'ProcessName' (DB2PM.PM_ID = 'ProcessID') is now executing...
                      PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '(" + processStartCheck.getProcessID() + ") " + processStartCheck.getProcessName() + "' is now executing...");
                  }
                }
              }

              // sleep 30 seconds
              try {
                PWHProperties.writeToLog(CLASS_LOG_HEADER + "Sleeping 30 seconds till next refresh...");

                // loop until shutdown flag has been set to true
                for(int i = 0; i < 30; i++) {
                  // Checked every second, so a shutdown request ends the wait within about a
                  // second.
                  if(PWHProperties.isShutdownFlag())
                    break;
                  else {
                    // The cancel check runs at i = 0, 5, 10, 15, 20 and 25, i.e. six times per
                    // 30-second wait, about every 5 seconds.
                    if(i%5 == 0) {
                      // check for Canceled Processes from the time to time
                      returnResult = pwhProcessCancelCheck();
                    }
                  }
                  Thread.sleep(1000); // one sec
                }
              } catch (InterruptedException e) {
                // An interrupt, as from pwhExit, ends the wait early; the while condition then
                // decides whether to loop again.
                if (PWHProperties.isLogDebugInformation())
                  PWHProperties.writeToLog(CLASS_LOG_HEADER + "Main Thread.sleep() was interrupted : " + e);
              }
            }
          }
        }
      }

      // shutdown the PWH server
      shutdown();

    } else {
      System.out.println("PWH properties has not been initialized.");
      pwhExit(-1108);
    }

  }


  /**
   * Stops processes in stages. It first sends a shutdown request, then re-checks for up to 6
   * seconds, then sets the terminated flag and interrupts those still running. Database
   * connections are closed last.
   */
  private void shutdown() {

    PWHReturnResult result = new PWHReturnResult();
    PWHProcess process;
    boolean notAllStopped = true;
    boolean allStopped = false;
    GregorianCalendar startCalendar;
    int stopTimeout;

    PWHProperties.writeToLog("separator");
    PWHProperties.writeToLog("PE_SERVER  : Stopping PWH server...");

    // check all known processes for interrupts
    process = null;
    for(int i = 0; i < procesesFound.size(); i++) {
      process = (PWHProcess)procesesFound.elementAt(i);
      if (process.isProcessRunning())
        process.pwhProcessShutdown();
    }

    // wait till all processes interrupt
    startCalendar = new GregorianCalendar();
    stopTimeout = 6;  // 6 seconds
    // Re-checks continuously until every listed process has stopped or the timeout has passed.
    while (notAllStopped) {
      // check that all processes have been stopped already
      allStopped = true;
      for(int i = 0; i < procesesFound.size(); i++) {
        if (((PWHProcess)procesesFound.elementAt(i)).isProcessRunning()) {
          allStopped = false;
        }
      }
      // if all processes has been stopped, leave the loop
      if(allStopped) {
        break;
      }
      // calculate the time passed from the moment of shutdown
      GregorianCalendar nowT = new GregorianCalendar();
      // Milliseconds divided by 1000 and truncated, so 5999 ms gives 5; the wait ends once a full
      // 6 seconds have passed.
      int secsPassed = (int)(((double)(nowT.getTime().getTime() - startCalendar.getTime().getTime()) / 1000));
      if (secsPassed >= stopTimeout)
        break;
    }

    if (!allStopped) {
      // check processes again and interrupt those that are still running
      for(int i = 0; i < procesesFound.size(); i++) {
        process = (PWHProcess)procesesFound.elementAt(i);
        if (process.isProcessRunning()) {
          if (PWHProperties.isLogDebugInformation())
            PWHProperties.writeToLog(CLASS_LOG_HEADER + "Process '(" + process.getProcessID() + ") " + process.getProcessName() + "' has not been stopped during " + stopTimeout + " seconds, interrupting process with present RUNNING status...");
          // The terminated flag is set before interrupt(), so it is already set when the process
          // reacts to the interrupt.
          process.setThisProcessTerminated(true);
          process.interrupt();
        }
      }
    }

    // finally close anything possible related to the database
    new PWHDBCommunicator().closeJDBC();

    // close the JDBC connection
    result = PWHDBCommunicator.closeDatabaseConnection();
    if (! result.isError()) {
      PWHProperties.writeToLog(CLASS_LOG_HEADER + "JDBC Connection successfully closed...");
    } else {
      // Set error message
      result.setError();
      result.setErrorMessage("Could not close JDBC connection during PWH server shutdown : " + result.getErrorMessage());
      result.logImportantErrorMessage();
    }

    PWHProperties.writeToLog(CLASS_LOG_HEADER + "PWH Server has been stopped.");

  }

}

/*
 * Runs a background thread that periodically evaluates active threshold sets stored in database
 * tables and maintains their open exception-log rows. The main loop in run() polls every two
 * seconds. When the shared PEXPProperties object asks for a refresh, it reloads the tuning values
 * from the PARAMETER table and then the active sets. After reloading the sets it closes log rows
 * whose set is gone or whose set or definition changed. setsFound is the state shared by these
 * methods: processRetrievePexpSets rebuilds it, and the scheduler and both log-closing methods
 * read it. A database connection is taken from the properties object before each phase and
 * released after it, and shutdownPEXP ends the loop by raising the shutdown flag and interrupting
 * the sleep.
 */
package com.ibm.db2pm.server.pexp;

import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.pexp.sql.IMetaDataContainer;
import com.ibm.db2pm.server.pexp.sql_impl.MetaDataContainer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

/**
 * Thread that owns one monitored instance's threshold processing; construct it, start it, and stop
 * it through shutdownPEXP rather than by other means, so the loop can release its connection and
 * dispose the meta data container on the way out.
 */
public final class PEXPServer extends Thread {
  
  /**
   * Shared settings, logging, connection and refresh/shutdown flags for this instance; built once
   * in the constructor and used by every method, so the constructor's checks are what make it
   * non-null afterwards.
   */
  private PEXPProperties prop = null;
  
  /** An <code>ArrayList</code> object to hold all PEXPSet objects */
  private ArrayList setsFound = new ArrayList(10);
  
  /**
   * Tag passed as the source name on every writeToLog call in this class, so log lines from this
   * thread can be filtered by it.
   */
  static final String CLASS_LOG_HEADER = "PEXPServer";
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n" + "(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * Constructor. Perform initializing procedures.
   * 
   * @param iData The instance data object
   *
   * @exception Exception if method execution can not be finished
   */
  public PEXPServer(PEInstanceData iData) throws Exception {
    // The thread name is built inside the super call, which must come first, so its null checks
    // are repeated inline; an instance id of 7 gives "PEXPServer-7", and a missing instance or id
    // gives plain "PEXPServer".
    super("PEXPServer" + ((iData != null) && (iData.getInstance() != null) && (iData.getInstance().getI_instance_id() != null) ? ("-" + iData.getInstance().getI_instance_id()) : ""));
    // Validation runs in a fixed order: missing instance data, then missing trace router, then a
    // null or empty instance name; the first failure aborts construction with a plain Exception.
    if (iData == null) {
      throw new Exception("Instance data object not passed.");
    }
    if (iData.getTraceRouter() == null) {
      throw new Exception("TraceRounter object not passed.");
    }
    String name = iData.getInstance().getI_instance_name();
    if ((name == null) || ("".equals(name))) {
      throw new Exception("Instance name not passed.");
    }
    ResourceBundle rb = null;
    try {
      // A missing message bundle is turned into a constructor failure, so no server object exists
      // without its NLS messages.
      rb = ResourceBundle.getBundle("com.ibm.db2pm.server.pexp.nls.PEXPNLS");
    } catch (Exception e) {
      throw new Exception("PEXP NLS resources are missing, messages are not available : " + e.getMessage());
    }
    // PEXPProperties receives both the instance data and the bundle; from here on all state goes
    // through prop.
    this.prop = new PEXPProperties(iData, rb);
  }

  /**
   * Main module of threshold processor and this application.
   */
  @Override
  public void run() {
    // Holds the outcome of the most recent step; whatever it holds when the loop ends becomes the
    // exit code, so a later success overwrites an earlier failure.
    PEXPResult returnResult = new PEXPResult();
    PEXPSet thSet = null;
    GregorianCalendar currentTS = null;
    GregorianCalendar nextExecTS = null;
    GregorianCalendar startTime = null;
    GregorianCalendar stopTime = null;
    // Reset to false for each set before its window is checked; the initial true value is never
    // read.
    boolean timeFrameFulfill = true;
    
    try {
      PEConsole.println("Threshold alert processor started.");
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, "PEXP processing for '" + prop.getInstanceData().getInstance().getI_instance_name() + "' instance started.");
      // Both refresh flags start raised, so the first loop pass always loads parameters and
      // threshold sets before anything is scheduled.
      prop.setRefreshThresholdSet(true);
      prop.setRefreshParameterTable(true);
      prop.logPEXPProperties();
      
      // The loop runs until shutdownPEXP sets the flag; the only other ways out are the break on a
      // meta data container failure and an uncaught Throwable.
      while (!prop.isShutdownFlag()) {
        // One timestamp is taken per pass and reused for the window test, the due test and the
        // executed mark, so all sets in a pass see the same "now".
        currentTS = new GregorianCalendar();
        // Parameters are read before the sets because the meta data container below is initialized
        // with the snapshot mode, and scheduling uses the collection interval; both come from the
        // PARAMETER table.
        if (prop.isRefreshParameterTable()) {
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, "separator");
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, "==> Refresh parameter table request received.");
          // Get DB2 connection for reading the parameter table.
          returnResult = prop.processGetConnection();
          // The read is skipped when no connection was obtained, and returnResult then carries the
          // connection error forward.
          if (!returnResult.isError()) {
            returnResult = processReadFromParameter(); // Read parameter table
          }
          // Release is called whether or not the connection was obtained.
          prop.processReleaseConnection();
        } // End of PARAMETER refresh

        // processRetrievePexpSets clears this flag itself, so a refresh requested while it runs
        // raises the flag again and is picked up on the next pass.
        if (prop.isRefreshThresholdSet()) {
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, "separator");
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, "==> Refresh data request received.");
          // Get DB2 connection for retrieving threshold sets.
          returnResult = prop.processGetConnection();
          if (!returnResult.isError()) {
            prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Initiating MetaDataContainer...");
            try {
              // A new container is created and initialized on every set refresh, using the
              // connection just obtained and the snapshot mode read from the parameters.
              IMetaDataContainer mdc = new MetaDataContainer();
              mdc.initialize(prop.isSQLBasedSnapshots(), prop.getCon(), prop.getInstanceData(), prop);
              prop.setMetaDataContainer(mdc);
            } catch (Exception e) {
              prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "The meta data container could not be initialized : " + e);
              PEConsole.println("The MetaInfoService could not be initialized.");
              // This break leaves the main while loop, not just this block, so a failed container
              // initialization ends processing and falls through to the shutdown steps.
              break;
            }
          }
          // This re-checks only the connection result; container failures have already left the
          // loop.
          if (!returnResult.isError()) { // Get threshold sets, accepted and processed values are stored in setsFound object.
            returnResult = processRetrievePexpSets();
          }
          // Runs even if retrieval failed, in which case setsFound still holds the previous list;
          // it must follow retrieval so open logs are compared against the fresh list.
          processCloseNotActiveSetLogs(); // Close logs for not active or removed threshold sets
          // Relies on the updated-in-table flags that checkTimestamps set during this refresh;
          // every retrieved set is a new object, so flags from earlier refreshes are gone.
          processCloseChangedLogs(); // Close logs for changed threshold sets or threshold definitions
          prop.processReleaseConnection();
        } // End of threshold set refresh
         
        // First pass only decides which sets are due; a connection is taken only if at least one
        // is.
        boolean actionRequiredNow = false; // Is there a logic which must be started now ? NO, for a start
        // The size is read once and reused by the execution loop below; setsFound is not replaced
        // between the two loops.
        int setsCounter = setsFound.size();
        for (int i = 0; i < setsCounter; i++) {
          // Check if current logic should be invoked
          thSet = (PEXPSet) setsFound.get(i);
          
          // Remove "to execute" status from previous run ...
          thSet.setToBeExecuted(false);
          // A set with both start and stop times runs only inside that daily window; a set with
          // neither has no window.
          timeFrameFulfill = false;
          if ((thSet.getStartTime() != null) && (thSet.getStopTime() != null)) {
            startTime = new GregorianCalendar();
            startTime.setTime(new Date(thSet.getStartTime().getTime()));
            stopTime = new GregorianCalendar();
            stopTime.setTime(new Date(thSet.getStopTime().getTime()));
            // Only the date fields are replaced with today's date, keeping the stored time of day,
            // so the window is read as a same-day span from start to stop, with both ends
            // inclusive.
            startTime.set(currentTS.get(GregorianCalendar.YEAR), currentTS.get(GregorianCalendar.MONTH), currentTS.get(GregorianCalendar.DAY_OF_MONTH));
            stopTime.set(currentTS.get(GregorianCalendar.YEAR), currentTS.get(GregorianCalendar.MONTH), currentTS.get(GregorianCalendar.DAY_OF_MONTH));
            // Example: window 08:00 to 18:00 and current time 12:30 today passes; at 18:00:01 it
            // fails.
            if ((startTime.getTimeInMillis() <= currentTS.getTimeInMillis()) && (currentTS.getTimeInMillis() <= stopTime.getTimeInMillis())) {
              timeFrameFulfill = true;
            }
          } else {
            // Retrieval accepts only both times set or neither, so this branch means neither.
            timeFrameFulfill = true;
          }
          // Starts as now; it is overwritten with the last run time below when one exists.
          nextExecTS = new GregorianCalendar();
          // Never-run sets, such as a newly accepted one, are due on the first pass because a year
          // back plus the interval is still in the past.
          if (thSet.getExecuted() == null) {
            nextExecTS.add(GregorianCalendar.YEAR, -1); // Never executed, jump one year back and run immediately.
          } else {
            // The last run time is copied over from the previous set object during retrieval, so a
            // refresh does not reset a set's schedule.
            nextExecTS.setTime(thSet.getExecuted().getTime()); // Old run time
          }
          // Already executed, time to run again ?
          int addSeconds = 0;
          // The product is computed in long so the test itself cannot overflow, and anything at or
          // above the limit is capped before the int add; below the limit the int product is
          // exact.
          if (((long) prop.getCollectionInterval() * thSet.getThresholdMultiplier()) >= 2147483646) {
            addSeconds = 2147483646;
          } else {
            addSeconds = prop.getCollectionInterval() * thSet.getThresholdMultiplier();
          }
          // Example: interval 60 seconds, multiplier 5, last run 10:00:00 gives a due time of
          // 10:05:00.
          nextExecTS.add(GregorianCalendar.SECOND, addSeconds); // Add seconds between runs
          // after() is strict, so the set runs on the first two-second tick later than the due
          // time, for example 10:05:01, not at exactly 10:05:00.
          if (timeFrameFulfill & currentTS.after(nextExecTS)) {
            actionRequiredNow = true;
            thSet.setToBeExecuted(true);
          }
        } // End of run logic
        
        // All due sets share one connection for this pass.
        if (actionRequiredNow) {
          // Get connection
          returnResult = prop.processGetConnection();
          // On a failed connection none of the due sets run and their executed time is not
          // updated, so they stay due on the next pass.
          if (!returnResult.isError()) {
            for (int i = 0; i < setsCounter; i++) {
              thSet = (PEXPSet) setsFound.get(i);
              if (thSet.isToBeExecuted()) {
                // The executed mark is set to this pass's start time before logic() runs, so the
                // next due time counts from the moment the pass began.
                thSet.setExecuted(currentTS);
                thSet.logic();
              }
            }
          } else {
            // Logged with code 1103 at level 3; the loop continues and retries on the next pass.
            prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, 1103, 0, "Execution of threshold set(s) skipped. No connection.");
          }
          // Release runs on both branches, including after a failed connection.
          prop.processReleaseConnection();
        }
        
        try {
          // Two-second polling tick; shutdownPEXP interrupts this sleep so shutdown does not wait
          // for the tick.
          sleep(2000);
        } catch (Exception e) {
          // An interrupt is only logged; the loop condition then sees the shutdown flag and exits.
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "PEXP wait has been interrupted.");
        }
      } // End of main loop

      // Module has finished
      prop.setExitCode(returnResult.getErrorCode());
      
      // Release connection
      prop.processReleaseConnection();
      
      // Close meta data container
      prop.getMetaDataContainer().dispose();
      
      // Print shutdown info
      PEConsole.println("Threshold alert processor has shut down.");
      // Reports the result of the last step performed in the loop as the thread's exit code.
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 4, "PEXP finished with exit code [" + returnResult.getErrorCode() + "].");
    } catch (Throwable e) {
      // Any Throwable, including errors during shutdown steps, ends the thread with CODE_ERROR
      // recorded as the exit code; the connection release and container dispose above are skipped
      // in that case.
      returnResult.setErrorCode(PEXPResult.CODE_ERROR);
      returnResult.setErrorMessage("Error in module PEXPServer.run : " + e);
      prop.setExitCode(returnResult.getErrorCode());
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
    }
  }

  /**
   * Find PEXPSet object in setsFound to gain all additional infos.
   *
   * @param set PEXPSet with ID of PEXPSet to be searched.
   *
   * @return PEXPResult object with PEXPSet object set on return. Error code set to
   * <ul>
   * <li>0 on success
   * <li>1003 if nothing was found
   * <li>1100 if an error occurred
   * </ul>
   */
  private PEXPResult findSetByID(PEXPSet set) {
    // Linear search over the current setsFound list; during retrieval that is still the previous
    // list, because the new list replaces it only after the query loop.
    PEXPResult returnResult = new PEXPResult();
    // Stays 1003 when no set matches, which callers treat as an error result meaning "not
    // present".
    returnResult.setErrorCode(1003); // Default error code set to nothing found.
    
    try {
      PEXPSet thSet = null;
      int setsCounted = this.setsFound.size();
      for (int i = 0; i < setsCounted; i++) {
        thSet = (PEXPSet) setsFound.get(i);
        // Matches on the set ID alone; the other fields of the argument are ignored, so callers
        // may pass a bare set holding just an ID.
        if (thSet.getThresholdSetID() == set.getThresholdSetID()) {
          // Found !! Take threshold set to returnResult object for return
          returnResult.setErrorCode(PEXPResult.CODE_OK);
          returnResult.setReturnResult(thSet);
          // The first match wins; later entries with the same ID are not examined.
          break; // Leave FOR loop immediately on success
        }
      }
    } catch (Exception e) {
      // Error code is CODE_ERROR, not 1003, so a failed search is distinguishable from a miss.
      returnResult.setErrorCode(PEXPResult.CODE_ERROR);
      returnResult.setErrorMessage("Exception occurred in module Server.findSetByID : " + e);
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
    }
    return returnResult;
  }

  /**
   * Get a list of active threshold sets.
   * As a result of this method, setsFound contains all active threshold sets.
   *
   * @return PEXPResult with error code set to 
   * <ul>
   * <li>0 on success
   * <li>1003 if nothing was found
   * <li>1103 if an error occurred
   * </ul>
   */
  private PEXPResult processRetrievePexpSets() {
    // Its error code is the method's result; within the row loop it also holds each definition
    // retrieval and lookup result, and the final success or empty-list code is set after the loop.
    PEXPResult returnResult = new PEXPResult();
    PEXPSet thSet = null;
    PEXPSet oldSet = null;
    // Built separately and swapped in at the end, so setsFound keeps the previous sets if the
    // query fails part way.
    ArrayList newSetsFound = new ArrayList(10);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    String tmpStr = null;
    Time startTime = null;
    Time stopTime = null;
    Timestamp tmpTs = null;
    int tmpInt = 0;
    // Reset to true for each row; every field check below can clear it, but all checks still run
    // so each invalid field of a row is logged.
    boolean acceptSet = true;
    
    try {
      // Cleared before the query, so a failed retrieval is not retried until another refresh
      // request arrives.
      prop.setRefreshThresholdSet(false);
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 2, "Retrieving threshold sets...");
      // Only rows with status ACTIVE are read; the schema name is concatenated into the statement,
      // while the status value is bound as a parameter.
      sql = "SELECT " + "PETS_ID, PETS_NAME, PETS_MULTIPLIER, PETS_PUBLIC, PETS_GLOBAL, PETS_STARTTIME, PETS_STOPTIME, " + "PETS_DESCRIPTION, PETS_CREATOR, PETS_NOTLISTID, PETS_USER_EXIT, " + "PETS_CREATIONTS, PETS_MODIFICATIONTS FROM " + prop.getSchemaName() + "." + "PE_THRESHOLDSET" + " WHERE PETS_STATUS = ?";
      stmt = prop.getCon().prepareStatement(sql);
      stmt.setString(1, "ACTIVE");
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "' with parameter '" + "ACTIVE" + "'...");
      
      rs = stmt.executeQuery();
      // Set results found are stored in a local array list
      while (rs.next()) {
        // A fresh PEXPSet per row, so updated-in-table flags always start false and only
        // checkTimestamps can set them.
        acceptSet = true;
        thSet = new PEXPSet(prop);
        thSet.setUpdatedInTable(false);
        
        // PETS_ID
        tmpInt = rs.getInt("PETS_ID");
        // IDs must be positive; zero or negative rejects the row.
        if (tmpInt <= 0) {
          acceptSet = false;
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1109, 0, "Thresholdset ID field is invalid.");
        } else {
          thSet.setThresholdSetID(tmpInt);
        }
        
        // PETS_NAME
        tmpStr = rs.getString("PETS_NAME");
        // A null or empty name rejects the row; a valid name is stored trimmed.
        if ((tmpStr == null) || ("".equals(tmpStr))) {
          acceptSet = false;
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1109, 0, "Thresholdset NAME field is invalid.");
        } else {
          thSet.setThresholdSetName(tmpStr.trim());
        }
        
        // PETS_DESCRIPTION
        tmpStr = rs.getString("PETS_DESCRIPTION");
        // The description is optional; a missing one is stored as the literal "Empty".
        if ((tmpStr == null) || ("".equals(tmpStr))) {
          thSet.setThresholdSetDescription("Empty");
        } else {
          thSet.setThresholdSetDescription(tmpStr.trim());
        }
        
        // PETS_MULTIPLIER
        tmpInt = rs.getInt("PETS_MULTIPLIER");
        // Only zero is rejected here; a NULL column also reads as zero through getInt.
        if (tmpInt == 0) {
          acceptSet = false;
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1109, 0, "Thresholdset MULTIPLIER field is invalid.");
        } else {
          thSet.setThresholdMultiplier(tmpInt);
        }
        
        // PETS_PUBLIC
        tmpStr = rs.getString("PETS_PUBLIC");
        // The column must be non-empty; only "Y", after upper-casing and trimming, means true, and
        // any other value means false.
        if ((tmpStr == null) || ("".equals(tmpStr))) {
          acceptSet = false;
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1109, 0, "Thresholdset PUBLIC field is invalid.");
        } else {
          // Upper-casing before trimming lets values with padding, such as "y ", count as "Y".
          tmpStr = NLSUtilities.toUpperCase(tmpStr).trim();
          thSet.setThresholdSetPublic(("Y".equalsIgnoreCase(tmpStr) ? true : false));
        }
        
        // PETS_GLOBAL
        tmpStr = rs.getString("PETS_GLOBAL");
        // Same rule as PUBLIC: required, and true only for "Y".
        if ((tmpStr == null) || ("".equals(tmpStr))) {
          acceptSet = false;
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1109, 0, "Thresholdset GLOBAL field is invalid.");
        } else {
          tmpStr = NLSUtilities.toUpperCase(tmpStr).trim();
          thSet.setThresholdSetGlobal(("Y".equalsIgnoreCase(tmpStr) ? true : false));
        }
        
        // PETS_STARTTIME and PETS_STOPTIME
        startTime = rs.getTime("PETS_STARTTIME");
        stopTime = rs.getTime("PETS_STOPTIME");
        // Rejects rows with exactly one of the two times set; both null means no window, and both
        // set means a daily window in run().
        if ((startTime == null & stopTime != null) || (startTime != null & stopTime == null)) {
          acceptSet = false;
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1109, 0, "Thresholdset START and STOP times are invalid.");
        } else {
          thSet.setStartTime(startTime);
          thSet.setStopTime(stopTime);
        }
        
        // PETS_CREATOR
        tmpStr = rs.getString("PETS_CREATOR");
        if ((tmpStr == null) || ("".equals(tmpStr))) {
          acceptSet = false;
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1109, 0, "Thresholdset PETS_CREATOR field is invalid.");
        } else {
          thSet.setThresholdSetOwner(tmpStr.trim());
        }
        
        // PETS_NOTLISTID
        tmpInt = rs.getInt("PETS_NOTLISTID");
        // A missing or non-positive notification list ID is normalized to 0 instead of rejecting
        // the row.
        if (tmpInt <= 0) {
          thSet.setNotificationID(0); // This ID is valid when 0
        } else {
          thSet.setNotificationID(tmpInt);
        }
        
        // PETS_USER_EXIT
        tmpStr = rs.getString("PETS_USER_EXIT");
        // The user exit flag is optional; missing means false, and only "Y" means true.
        if ((tmpStr == null) || ("".equals(tmpStr))) {
          thSet.setUserExitThresholdSetFlag(false);
        } else {
          tmpStr = NLSUtilities.toUpperCase(tmpStr).trim();
          thSet.setUserExitThresholdSetFlag(("Y".equalsIgnoreCase(tmpStr) ? true : false));
        }
        
        // PETS_CREATIONTS
        tmpTs = rs.getTimestamp("PETS_CREATIONTS");
        // The creation timestamp is required because checkTimestamps compares it with the previous
        // copy of the set.
        if ((tmpTs == null) || ("".equals(tmpTs))) {
          acceptSet = false;
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1109, 0, "Thresholdset PETS_CREATIONTS field is invalid.");
        } else {
          thSet.setCreationTimestamp(tmpTs);
        }
      
        // PETS_MODIFICATIONTS
        tmpTs = rs.getTimestamp("PETS_MODIFICATIONTS");
        if ((tmpTs == null) || ("".equals(tmpTs))) {
          acceptSet = false;
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1109, 0, "Thresholdset PETS_MODIFICATIONTS field is invalid.");
        } else {
          thSet.setModificationTimestamp(tmpTs);
        }
        
        // Get all threshold definitions for threshold set
        if (acceptSet) {
          // Definitions are loaded only for rows that passed every field check, and a failure
          // there rejects the whole set.
          returnResult = thSet.processRetrievePexpDefs();
          if (returnResult.isError()) {
            acceptSet = false;
          }
        }
        
        // Rejected rows are logged above and left out of the new list, so any open logs for them
        // are closed by processCloseNotActiveSetLogs.
        if (acceptSet) { // Accept only if no error so far ...
          // Threshold set is new or updated, check modification timestamp(s)
          returnResult = findSetByID(thSet);
          // A miss here is the normal case for a set seen for the first time; it keeps no executed
          // time and no updated flags.
          if (!returnResult.isError()) {
            // The set was found, take old values to new object
            oldSet = (PEXPSet) returnResult.getReturnResult();
            // Carrying over the last run time keeps the set's schedule across refreshes.
            thSet.setExecuted(oldSet.getExecuted());
            // Marks the set and its definitions as updated when their timestamps differ from the
            // previous copy, which drives processCloseChangedLogs.
            checkTimestamps(thSet, oldSet); // Compare timestamps for set and definitions
          }
          // Accepted sets keep the query's row order.
          newSetsFound.add(thSet);
          prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 2, "<!> Threshold set (" +
              thSet.getThresholdSetID() + ") '" +
              thSet.getThresholdSetName() + "' accepted with parameters: " +
              "multiplier [" + thSet.getThresholdMultiplier() + "], " +
              "owner [" + thSet.getThresholdSetOwner() + "], " +
              "executed [" + thSet.getExecuted() + "], " +
              "global [" + thSet.isThresholdSetGlobal() + "], " +
              "public [" + thSet.isThresholdSetPublic() + "], " +
              "user exit flag [" + thSet.isUserExitThresholdSetFlag() + "], " +
              "creation TS [" + thSet.getCreationTimestamp() + "], " +
              "modification TS [" + thSet.getModificationTimestamp() + "], " +
              "updated in table [" + thSet.isUpdatedInTable() + "], " +
              "user exit flag [" + thSet.isUserExitThresholdSetFlag() + "], " +
              "to be executed [" + thSet.isToBeExecuted() + "]."
            );
        }
      } // End of result set recordset loop
      // From here on findSetByID and the log-closing methods see only the newly accepted sets.
      setsFound = newSetsFound; // Copy new ArrayList to field
      // An empty result is reported with CODE_NO_THRESHOLD_SETS and setsFound is left empty, so
      // nothing is scheduled until a later refresh finds sets.
      if (setsFound.size() == 0) {
        returnResult.setErrorCode(PEXPResult.CODE_NO_THRESHOLD_SETS);
        returnResult.setErrorMessage("No threshold sets found and accepted.");
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
      } else {
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, setsFound.size() + " threshold set(s) accepted.");
        returnResult.setErrorCode(PEXPResult.CODE_OK);
      }
    } catch (Exception e) {
      // Any SQL or field-access failure yields CODE_ERROR_ACCESS_DB, and the previous setsFound is
      // kept because the swap above was not reached.
      returnResult.setErrorCode(PEXPResult.CODE_ERROR_ACCESS_DB);
      returnResult.setErrorMessage("Error retrieving threshold sets : " + e);
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
    }
    
    // Close result set and statement
    try {
      // Cleanup runs on both the success and the failure path; close errors are only logged.
      if (rs != null) {
        rs.close();
      }
    } catch (Exception e) {
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1001, 0, "Error closing result set in module retrievePEXPSets : " + e);
    }
    try {
      if (stmt != null) {
        stmt.close();
      }
    } catch (Exception e) {
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1001, 0, "Error closing statement in module retrievePEXPSets : " + e);
    }
    return returnResult;
  }

  /**
   * Compare timestamps for threshold set and definitions to ensure that only the modified items are updated.
   * Set specific UPDATED flag(s) on return.
   * 
   * @param newSet New (current) threshold set object
   * @param oldSet Old (previous) threshold set object.
   */
  private void checkTimestamps(PEXPSet newSet, PEXPSet oldSet) {
    // Starts as a default result object and is replaced by each definition lookup.
    PEXPResult result = new PEXPResult();
    PEXPDefinition newDef = null;
    PEXPDefinition oldDef = null;
    
    try {
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 4, "Comparing timestamps...");
      // A set counts as changed when either its creation or its modification timestamp differs
      // from the previous copy.
      if (!oldSet.getCreationTimestamp().equals(newSet.getCreationTimestamp()) || !oldSet.getModificationTimestamp().equals(newSet.getModificationTimestamp())) {
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 4,
          "Set ID [" + newSet.getThresholdSetID() + "], " +
          "CTS new [" + newSet.getCreationTimestamp() + "] - old [" + oldSet.getCreationTimestamp() + "], " +
          "MTS new [" + newSet.getModificationTimestamp() + "] - old [" + oldSet.getModificationTimestamp() + "]."
        );
        // A changed set makes processCloseChangedLogs close all of its open log rows, so
        // per-definition flags no longer matter for it.
        newSet.setUpdatedInTable(true);
      }

      // Only definitions in the new set are checked; definitions that exist only in the old set
      // are not examined here.
      int definitionsCount = newSet.definitionsFound.size();
      for (int i = 0; i < definitionsCount; i++) {
        // Go through all threshold definitions for current threshold set
        newDef = newSet.definitionsFound.get(i);
        // Definitions new since the last refresh are not found and are left unflagged.
        result = oldSet.findDefinitionByID(newDef);
        if (!result.isError()) {
          oldDef = (PEXPDefinition) result.getReturnResult();
          // Same rule as for sets: a difference in either timestamp marks the definition as
          // changed.
          if (!oldDef.getCreationTimestamp().equals(newDef.getCreationTimestamp()) || !oldDef.getModificationTimestamp().equals(newDef.getModificationTimestamp())) {
            prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 4,
              "Def ID [" + newDef.getThresholdDefinitionID() + "], " +
              "CTS new [" + newDef.getCreationTimestamp() + "] - old [" + oldDef.getCreationTimestamp() + "], " +
              "MTS new [" + newDef.getModificationTimestamp() + "] - old [" + oldDef.getModificationTimestamp() + "]."
            );
            // Flags the same object as newDef, the list entry at index i.
            newSet.definitionsFound.get(i).setUpdatedInTable(true);
          }
        }
      }
    } catch (Exception e) {
      // A failure stops the comparison part way; flags already set stay set, and the rest stay
      // false.
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1100, 0, "Error checking timestamps : " + e.getMessage());
    }
  }

  /**
   * Processes closing of log entries for threshold sets which are no more active (no more to be processed).
   * 
   * @return PEXPResult object with errorCode set to:
   * <ul>
   * <li>0 on success
   * <li>1103 if an error occurred closing process
   * </ul>
   */
  private PEXPResult processCloseNotActiveSetLogs() {
    // Its code is also overwritten by each findSetByID call in the loop, and it is set to CODE_OK
    // only when open logs exist and all updates succeed.
    PEXPResult returnResult = new PEXPResult();
    PEXPSet thSet = null;
    boolean closeThis = false;
    ArrayList openLogsFound = new ArrayList(10);
    // Each entry is a two-element array: the log row ID first, then its threshold set ID.
    int[] logPair = (int[]) null; // 0 = logID, 1 = setID
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    
    try {
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 2, "Closing not active or removed pexp logs...");
      
      // Get all open logs (with STOPTS not set)
      sql = "SELECT PEL_ID, PEL_PETS_ID FROM " + prop.getSchemaName() + "." + "PE_EXCPLOG" + " WHERE (PEL_STOPTS IS NULL)";
      // Selects every open log row, that is every row whose stop timestamp is still NULL.
      stmt = prop.getCon().prepareStatement(sql);
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "'...");
      // All rows are copied into memory first so the result set and statement can be closed before
      // the same variables are reused for the update.
      rs = stmt.executeQuery();

      // Logs found are stored in a local array list
      while (rs.next()) {
        // A new array per row is needed because the list keeps a reference to each one.
        logPair = new int[2];
        logPair[0] = rs.getInt("PEL_ID");
        logPair[1] = rs.getInt("PEL_PETS_ID");
        openLogsFound.add(logPair);
      }
      
      // close result set
      try {
        // Close errors here are ignored; the final cleanup below closes the variables again.
        rs.close();
      } catch (Exception e) {}
      
      // close statement
      try {
        stmt.close();
      } catch (Exception e) {}
      
      // With no open rows nothing is updated and the method logs and returns.
      int logsCounter = openLogsFound.size();
      // The update stamps both current and stop time with the timestamp expression from the
      // properties object, clears the values, and records the stop reason NOTHRS.
      if (logsCounter != 0) {
        // Close log rows of not active or removed threshold sets
        sql = "UPDATE " + prop.getSchemaName() + "." + "PE_EXCPLOG" + " SET" + " PEL_STOPVALUE = NULL," + " PEL_CURRENTVALUE = NULL," + " PEL_CURRENTTS = " + prop.getTimestampSP() + ", PEL_STOPTS = "
            + prop.getTimestampSP() + ", PEL_STOPREASON = '" + "NOTHRS" + "' WHERE (PEL_ID = ?)";
        // One prepared statement is reused for every row, with only the log ID rebound each time.
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Preparing [" + sql + "]...");
        // Replaces the closed select statement, so the final cleanup closes this update statement.
        stmt = prop.getCon().prepareStatement(sql);
        for (int i = 0; i < logsCounter; i++) {
          logPair = (int[]) openLogsFound.get(i);
          closeThis = false;
          // A set ID of 0 on a log row means no threshold set at all, so the row is always closed.
          if (logPair[1] == 0) {
            closeThis = true;
          } else {
            // A bare set holding only the ID is enough because findSetByID compares IDs only.
            thSet = new PEXPSet(prop);
            thSet.setThresholdSetID(logPair[1]);
            returnResult = findSetByID(thSet);
            // Not present in the freshly retrieved setsFound, because the set is inactive, removed
            // or rejected, so its open log is closed; a search error also closes it.
            if (returnResult.isError()) {
              closeThis = true;
            }
          }
          // Example: open rows (11, 3) and (12, 5) with only set 5 accepted close row 11 and leave
          // row 12 open.
          if (closeThis) {
            prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3,
                "Closing open exception log with " + logPair[0] + " log ID for " + logPair[1] + " threshold set ID..."
              );
            prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "' with '" + logPair[0] + "' parameter...");
            // The row is closed by its log ID alone, not by set ID, so only the listed open rows
            // are affected.
            stmt.setInt(1, logPair[0]);
            stmt.executeUpdate();
          }
        } // End of for loop
        // Written after the loop, so the lookup results from inside the loop do not leave the
        // method reporting an error.
        returnResult.setErrorCode(PEXPResult.CODE_OK);
      } else {
        // The result then keeps the default state of a new PEXPResult.
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, "No open PEXP logs found.");
      }
    } catch (Exception e) {
      // The first failing select or update aborts the remaining rows; rows already updated stay
      // closed.
      returnResult.setErrorCode(PEXPResult.CODE_ERROR_ACCESS_DB);
      returnResult.setErrorMessage("Error closing inactive sets : " + e);
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
    }
    // Final cleanup on both paths; the variables may refer to objects already closed above.
    try {
      if (rs != null) {
        rs.close();
      }
    } catch (Exception e) {
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1001, 0, "Error closing result set in module closeNotActiveSets : " + e);
    }
    try {
      if (stmt != null) {
        stmt.close();
      }
    } catch (Exception e) {
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1001, 0, "Error closing statement in module closeNotActiveSets : " + e);
    }
    return returnResult;
  }

  /**
   * Closes exception logs for threshold sets and/or definition which have been changed.
   * 
   * @return PEXPResult object with errorCode set to:
   * <ul>
   * <li>0 on success
   * <li>1103 if an error occurred closing process
   * </ul>
   */
  private PEXPResult processCloseChangedLogs() {
    // Its code is CODE_OK after the updates and CODE_ERROR_ACCESS_DB on any failure; with no open
    // rows it keeps its default state.
    PEXPResult returnResult = new PEXPResult();
    PEXPSet thSet = null;
    PEXPDefinition thDef = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    
    try {
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, "Closing changed pexp logs...");
      
      // Get the count of all possible processable logs
      sql = "SELECT COUNT(*) FROM " + prop.getSchemaName() + "." + "PE_EXCPLOG" + " WHERE (PEL_STOPTS IS NULL)";
      // A count of open rows serves only as a quick test for whether any update is needed.
      stmt = prop.getCon().prepareStatement(sql);
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "'...");
      
      // Stays 0 if the count query returns no row.
      int rowsOpen = 0;
      // The count is read through column index 1, since COUNT(*) has no named column here.
      rs = stmt.executeQuery();
      if (rs.next()) {
        rowsOpen = rs.getInt(1);
      }
      
      // close result set
      try {
        rs.close();
      } catch (Exception e) {}
      
      // close statement
      try {
        stmt.close();
      } catch (Exception e) {}
      
      // Nothing is closed when no log rows are open, even if sets or definitions changed.
      if (rowsOpen != 0) {
        // Reads the list just rebuilt by processRetrievePexpSets, whose flags reflect only the
        // latest refresh.
        int setsCounter = setsFound.size();
        // With no accepted sets there is nothing to match; the NOTHRS pass has already handled
        // their open rows.
        if (setsCounter > 0) {
          // The first pass closes every open row of a changed set with reason CHANGE, filtering on
          // set ID and a NULL stop timestamp so already-closed rows are untouched.
          sql = "UPDATE " + prop.getSchemaName() + "." + "PE_EXCPLOG" + " SET PEL_STOPVALUE = NULL, PEL_CURRENTVALUE = NULL," + " PEL_CURRENTTS = " + prop.getTimestampSP() + ", PEL_STOPTS = "
              + prop.getTimestampSP() + ", PEL_STOPREASON = '" + "CHANGE" + "' WHERE (PEL_PETS_ID = ? AND PEL_STOPTS IS NULL)";
          // Prepared once and rebound per changed set.
          stmt = prop.getCon().prepareStatement(sql);
          for (int i = 0; i < setsCounter; i++) {
            thSet = (PEXPSet) setsFound.get(i);
            // Sets without changed timestamps are left for the per-definition pass below.
            if (thSet.isUpdatedInTable()) { // If a threshold set has been updated, close ALL openened logs for this threshold set
              prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3,
                  "Closing all open exception logs for changed [" + thSet.getThresholdSetID() + "] threshold set ID..."
                );
              prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "' with '" + thSet.getThresholdSetID() + "' parameter...");
              // Closes all open rows of this set in one update, whatever their counter or
              // criteria.
              stmt.setInt(1, thSet.getThresholdSetID());
              stmt.executeUpdate();
            }
          } // End of for loop
          // close statement
          try {
            // Closed before the variable is reused for the second statement.
            if (stmt != null) {
              stmt.close();
            }
          } catch (Exception e) {}
          
          // Now update only changed log rows for not changed threshold set(s)
          sql = "UPDATE " + prop.getSchemaName() + "." + "PE_EXCPLOG" + " SET PEL_STOPVALUE = NULL, PEL_CURRENTVALUE = NULL," + " PEL_CURRENTTS = " + prop.getTimestampSP() + ", PEL_STOPTS = "
              + prop.getTimestampSP() + ", PEL_STOPREASON = '" + "CHANGE" + "' WHERE (PEL_PETS_ID = ? AND PEL_OWNER = ?" + " AND PEL_PETD_COUNTERNAME = ? AND PEL_CRITERIA = ?"
              + " AND PEL_OPERATOR = ? AND PEL_STOPTS IS NULL)";
          // The second pass identifies a definition's log rows by set ID, set owner, counter name,
          // criteria and operator, because the log rows store no definition ID in this filter.
          stmt = prop.getCon().prepareStatement(sql);
          for (int i = 0; i < setsCounter; i++) {
            thSet = (PEXPSet) setsFound.get(i);
            // Changed sets are skipped here because the first pass already closed all their rows.
            if (!thSet.isUpdatedInTable()) { // Threshold set has NOT been updated, loop through all definitions to discover if there is an updated definition
              int defsCounter = thSet.definitionsFound.size();
              for (int j = 0; j < defsCounter; j++) {
                thDef = thSet.definitionsFound.get(j);
                // Only definitions flagged by checkTimestamps during this refresh are closed; a
                // definition new since the last refresh is not flagged.
                if (thDef.isUpdatedInTable()) {
                  prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3,
                      "Closing open exception log for changed [" + thDef.getThresholdDefinitionID() + "] threshold definition..."
                    );
                  prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "' with [" + thSet.getThresholdSetID() + ", " + thSet.getThresholdSetOwner() + ", "
                      + thDef.getMainCounterName() + ", " + thDef.getCriteriaName() + ", " + thDef.getOperator() + "] parameters...");
                  // All five parameters are rebound for each changed definition before the update
                  // runs.
                  stmt.setInt(1, thSet.getThresholdSetID());
                  stmt.setString(2, thSet.getThresholdSetOwner());
                  stmt.setString(3, thDef.getMainCounterName());
                  stmt.setString(4, thDef.getCriteriaName());
                  stmt.setString(5, thDef.getOperator());
                  stmt.executeUpdate();
                }
              } // End of for loop
            }
          } // End of for loop
          
          // close statement
          try {
            if (stmt != null) {
              stmt.close();
            }
          } catch (Exception e) {}
        }
        // Set after both passes, even when there were no accepted sets to update.
        returnResult.setErrorCode(PEXPResult.CODE_OK);
      } else {
        // The result then keeps the default state of a new PEXPResult.
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, "No open PEXP logs found.");
      }
    } catch (Exception e) {
      // A failure aborts the remaining updates; rows already closed stay closed.
      returnResult.setErrorCode(PEXPResult.CODE_ERROR_ACCESS_DB);
      returnResult.setErrorMessage("Error closing changed exception logs : " + e);
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
    }
    try {
      if (rs != null) {
        rs.close();
      }
    } catch (Exception e) {
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1001, 0, "Error closing result set in module closeChangedLogs : " + e);
    }
    try {
      if (stmt != null) {
        stmt.close();
      }
    } catch (Exception e) {
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1001, 0, "Error closing statement in module closeChangedLogs : " + e);
    }
    return returnResult;
  }

  /**
   * Reads all PEXP parameters from [PARAMETER] table.
   * Error code in ReturnResult is set to:
   * <ul>
   * <li>0 on success
   * <li>1103 if an error occurred
   * </ul>
   * 
   * @return Common data object with return values.
   */
  private PEXPResult processReadFromParameter() {
    // Its code stays at the default unless an error occurs, in which case it becomes
    // CODE_ERROR_ACCESS_DB.
    PEXPResult returnResult = new PEXPResult();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    int tmpInt = 0;
    int rowsCounter = 0;
    String tmpString = null;

    try {
      // Cleared up front, so a failed read is not retried until another refresh request arrives.
      prop.setRefreshParameterTable(false);
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 2, "Retrieving parameters from [PARAMETER] table...");
      // One statement serves every key in turn: each block rebinds PA_KEY, executes, and reads the
      // one column that key uses.
      sql = "SELECT PA_INTVALUE, PA_FLAGVALUE, PA_STRVALUE FROM " + prop.getSchemaName() + ".PARAMETER WHERE PA_KEY = ?";
      stmt = prop.getCon().prepareStatement(sql);
      // Log size first; each key expects exactly one row.
      stmt.setString(1, "PERIODICEXCEPTIONLOGSIZE");
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "' with parameter '" + "PERIODICEXCEPTIONLOGSIZE" + "'...");
      // Each later block reassigns rs after closing it, so the final cleanup only needs to close
      // the last result set.
      rs = stmt.executeQuery();
      while (rs.next()) {
        // Rows are counted so that zero or several matches both fall back to the default.
        rowsCounter++;
        tmpInt = rs.getInt("PA_INTVALUE");
        // A non-positive value throws and skips every later key, leaving the earlier values
        // already applied and the later ones unchanged.
        if (tmpInt <= 0) {
          throw new Exception("Periodic exceptions log size is invalid.");
        }
        // Applied per row; with two rows holding 300 and 600, this sets 300 then 600, and the
        // check below then replaces it with the default 500.
        prop.setLogSize(tmpInt);
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 2, "Periodic exceptions log size '" + tmpInt + "' found.");
      }
      // Exactly one row is required to keep the stored value.
      if (rowsCounter != 1) {
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1100, 0, "No or more then one PEXP log size entry found in PARAMETER table. Assume default 500.");
        // Default log size of 500 when the row is missing or duplicated.
        prop.setLogSize(500);
      }
      
      // close result set
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception e) {
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, 1100, 0, "Can not close result set. Step 1.");
      }
      
      // retrieve PERIODICEXCEPTIONINTERVAL params
      stmt.setString(1, "PERIODICEXCEPTIONINTERVAL");
      // Collection interval next, with the same rules as the log size: a positive integer, exactly
      // one row, default 60.
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "' with parameter '" + "PERIODICEXCEPTIONINTERVAL" + "'...");
      // The same prepared statement is executed again with the new key bound.
      rs = stmt.executeQuery();
      // Reset so counts from the previous key do not carry over.
      tmpInt = 0;
      rowsCounter = 0;
      while (rs.next()) {
        rowsCounter++;
        tmpInt = rs.getInt("PA_INTVALUE");
        // A zero or negative interval throws, so run() never schedules with such a value read from
        // this table.
        if (tmpInt <= 0) {
          throw new Exception("Periodic exceptions collection interval is invalid.");
        }
        prop.setCollectionInterval(tmpInt);
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 2, "Periodic exceptions collection interval '" + tmpInt + "' found.");
      }
      // Example: with no row the interval becomes 60, so a set with multiplier 5 runs every 300
      // seconds.
      if (rowsCounter != 1) {
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1100, 0, "No or more then one PEXP collection interval entries found in PARAMETER table. Assume default 60.");
        prop.setCollectionInterval(60);
      }
      
      // close result set
      try {
        rs.close();
      } catch (Exception e) {
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, 1100, 0, "Can not close result set. Step 2.");
      }
      
      // retrieve user exit params
      stmt.setString(1, "EXCP_USER_EXIT");
      // User exit flag, read from the flag column.
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "' with parameter '" + "EXCP_USER_EXIT" + "'...");
      // Same statement, rebound to the user exit key.
      rs = stmt.executeQuery();
      // Starts as "N" so the log line shows a value when no row exists; it is used only when
      // exactly one row is found.
      tmpString = "N";
      rowsCounter = 0;
      while (rs.next()) {
        rowsCounter++;
        tmpString = rs.getString("PA_FLAGVALUE");
        // A NULL flag becomes an empty string, which compares as not "Y" and so gives false.
        tmpString = (tmpString == null ? "" : tmpString.trim());
      }
      // Missing or duplicate rows mean false.
      if (rowsCounter != 1) {
        prop.setUserExitParameterFlag(false);
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1100, 0, "No or more then one user exit flag entries found in PARAMETER table. Assume default 'false'.");
      } else {
        // Only "Y", in either case, turns the flag on.
        prop.setUserExitParameterFlag(("Y".equalsIgnoreCase(tmpString)));
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 2, "'User exit' flag [" + tmpString + "] found, set to [" + prop.isUserExitParameterFlag() + "].");
      }
      
      // close result set
      try {
        rs.close();
      } catch (Exception e) {
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, 1100, 0, "Can not close result set. Step 4.");
      }
      
      stmt.setString(1, "EXCP_USER_EXIT_PATH"); // retrieve user exit path params
      // User exit path, read from the string column.
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "' with parameter '" + "EXCP_USER_EXIT_PATH" + "'...");
      rs = stmt.executeQuery();
      // Starts as null; a NULL column also stays null instead of becoming an empty string.
      tmpString = null;
      rowsCounter = 0;
      while (rs.next()) {
        rowsCounter++;
        tmpString = rs.getString("PA_STRVALUE");
        // Trimmed only when not null.
        tmpString = (tmpString == null ? null : tmpString.trim());
      }
      // Missing or duplicate rows clear the path to null.
      if (rowsCounter != 1) {
        prop.setUserExitParameterPath(null);
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1100, 0, "No or more then one user exit path entries found in PARAMETER table. Assume default 'empty'.");
      } else {
        // With exactly one row the trimmed value, possibly null, is stored as read.
        prop.setUserExitParameterPath(tmpString);
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 2, "User exit path [" + tmpString + "] found, set to [" + prop.getUserExitParameterPath() + "].");
      }
      
      // close result set
      try {
        rs.close();
      } catch (Exception e) {
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, 1100, 0, "Can not close result set. Step 5.");
      }
      
      // retrieve "user exit always" params
      stmt.setString(1, "PERIODICEXCEPTION_USER_EXIT_ALWAYS");
      // "User exit always" flag: same rules as the user exit flag, defaulting to false.
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "' with parameter '" + "PERIODICEXCEPTION_USER_EXIT_ALWAYS" + "'...");
      // Same statement, rebound to the user exit always key.
      rs = stmt.executeQuery();
      tmpString = "N";
      rowsCounter = 0;
      while (rs.next()) {
        rowsCounter++;
        tmpString = rs.getString("PA_FLAGVALUE");
        tmpString = (tmpString == null ? "" : tmpString.trim());
      }
      if (rowsCounter != 1) {
        prop.setUserExitAlwaysParameterFlag(false);
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1100, 0, "No or more then one 'user exit always' flag entries found in PARAMETER table. Assume default 'false'.");
      } else {
        // Only "Y", in either case, gives true; a NULL column becomes an empty string and gives
        // false.
        prop.setUserExitAlwaysParameterFlag(("Y".equalsIgnoreCase(tmpString)));
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 2, "'User exit always' flag [" + tmpString + "] found, set to [" + prop.isUserExitAlwaysParameterFlag() + "].");
      }
      
      // close result set
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception e) {
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, 1100, 0, "Can not close result set. Step 6.");
      }
      
      // Inflight monitoring type, read from the string column; this value decides the snapshot
      // mode passed to the meta data container in run().
      stmt.setString(1, PEXPProperties.PARAMETER_INFLIGHT_MONITORING_TYPE); // retrieve INFLIGHT_MONITORING_TYPE params
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 5, "Executing statement '" + sql + "' with parameter '" + PEXPProperties.PARAMETER_INFLIGHT_MONITORING_TYPE + "'...");
      rs = stmt.executeQuery();
      tmpString = null;
      rowsCounter = 0;
      while (rs.next()) {
        rowsCounter++;
        tmpString = rs.getString("PA_STRVALUE");
        tmpString = (tmpString == null ? null : tmpString.trim());
      }
      // Missing or duplicate rows select legacy snapshots, meaning SQL-based snapshots are off.
      if (rowsCounter != 1) {
        prop.setSQLBasedSnapshots(false);
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1105, 0, "No or more then one user exit path entries found in PARAMETER table. Assuming legacy snapshots.");
      } else {
        // SQL-based mode is chosen only when the value matches the SQL_BASED constant's string
        // form, ignoring case; any other value, including null, selects legacy snapshots.
        prop.setSQLBasedSnapshots((InflightMonitoringType.SQL_BASED.toString().equalsIgnoreCase(tmpString)));
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 2, "INFLIGHT_MONITORING_MODE [" + tmpString + "] found, set to [" + prop.isSQLBasedSnapshots() + "].");
      }
      
      // close result set
      try {
        rs.close();
      } catch (Exception e) {
        prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 3, 1100, 0, "Can not close result set. Step 5.");
      }
      
    } catch (Exception e) {
      // Any SQL failure or invalid integer value ends the read here, and the remaining keys keep
      // their previous values.
      returnResult.setErrorCode(PEXPResult.CODE_ERROR_ACCESS_DB);
      returnResult.setErrorMessage("Error retrieving parameters data : " + e);
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getErrorMessage());
    }
    
    // Close result set and statement
    try {
      // Final cleanup on both paths; the last result set may already be closed.
      if (rs != null) {
        rs.close();
      }
    } catch (Exception e) {
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1001, 0, "Error closing RS in module Server.readFromParameter : " + e);
    }
    try {
      if (stmt != null) {
        stmt.close();
      }
    } catch (Exception e) {
      prop.writeToLog(PEXPServer.CLASS_LOG_HEADER, 1, 1001, 0, "Error closing STMT in module Server.readFromParameter : " + e);
    }
    return returnResult;
  }
  
  /**
   * @return The properties object for this PEXP instance.
   */
  public PEXPProperties getPEXPProperties() {
    // Returns the same instance the thread uses, so callers can set its refresh flags to request a
    // reload on the next loop pass.
    return (this.prop);
  }

  /**
   * Shutdown thread sleep, execute shutdown logic
   */
  public void shutdownPEXP() {
    // The flag must be set before interrupting, so the woken loop sees it at the loop test;
    // shutdown then runs inside run() on this thread.
    prop.setShutdownFlag(true);
    // Force the sleep to quit (causing InterruptedException, see run())
    this.interrupt();
  }
}

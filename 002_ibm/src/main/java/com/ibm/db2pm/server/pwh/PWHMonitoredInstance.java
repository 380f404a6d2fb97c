/*
 * Finds the databases of the monitored instance that have rows in the instance's CRDCONF table,
 * connects to each one through a DB2 JDBC URL built from its alias, and then runs one of two jobs
 * on it. The first job drops file event monitors that target the remote PWH directory. The second
 * clears that directory through a stored procedure. Both public methods use the same loop:
 * getMonitoredDatabases supplies alias/name pairs, and each database gets its own connection,
 * which is registered with the trace router and is deregistered and closed after its work. A
 * failure to connect is logged and the loop moves on to the next database. A monitor is matched to
 * a step through CRDCONF and the supplied process list, and it is dropped only when that step is
 * not running or no step is found.
 */
package com.ibm.db2pm.server.pwh;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.common.sql.SQLTask;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PESynchronizer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

/**
 * This class is responsible for all processing that has to be done for the whole 
 * monitored instance at once. This means for example check and drop event monitors
 * that were left by broken processes, drop event monitors that have the representative
 * steps not executing etc.
 */
public class PWHMonitoredInstance {
  private static final String COPYRIGHT =
      "Licensed Materials - Property of Example Corp" + '\n' +
      "5724-F89" + '\n' +
      "5724-F90" + '\n' +
      "5655-J49" + '\n' +
      "5655-J50" + '\n' +
      "5697-H82" + '\n' +
      '\n' +
      "(C) Copyright Example Corp. 1985, 2009." + '\n';
  protected static final String CLASS_VERSION = "2";
  /**
   * Used in log and error messages to name the method that reported the problem.
   */
  private static final String CLASS_NAME = "PWHMonitoredInstance";
  //Reference to PWH properties
  private PWHProperties pwhProp = null;

    //used to store the monitored database's alias and name
    private class MonitoredDatabase {
        /**
         * Database name from DATABASES.D_DB_NAME. It is compared upper-cased against
         * CRDCONF.CRDC_DBNAME and appears in log messages.
         */
        String name;
        /**
         * Alias from D_DB_ALIAS. It forms the jdbc:db2: URL and is the key for the PESynchronizer
         * lock.
         */
        String alias;
    }

  /**
   * Regular constructor.
   */
  public PWHMonitoredInstance(PWHProperties prop) {
    // Every method reads schemas, credentials, logging, tracing and the shared database
    // communicator from this object, so it must not be null.
    pwhProp = prop;
  }

  /**
   * Finds all event monitors for steps that are not running and stops/drops 
   * them if any found. Event monitors of steps that are currently executing
   * are left untouched.
   */
  public void dropAllEventMonitors(Vector processList) {
    // One result object serves all databases and is cleared at the start of each iteration, so an
    // error from one database does not carry over to the next.
    PWHReturnResult returnResult = new PWHReturnResult(pwhProp);
    Vector databases = null;
    String dbAlias = null;    
    String dbName = null;    
    //Get distinct databases for step event monitors
    databases = getMonitoredDatabases(); 
    // getMonitoredDatabases returns an empty vector, never null, both when nothing matches and
    // when its query fails. Both cases end here, before the closing log lines are written.
    if (databases.isEmpty()) {
      return;
    }
    try {
      // Declared outside the loop and reset to null after each close, so the error path below only
      // closes a connection opened for the current database.
      Connection connect = null;
      String DBUrl = "";
      int databasesCount = databases.size();
      for (int i=0; i<databasesCount; i++) {
        returnResult.clearError();
        //Create connection to physical database
        try {
          dbAlias = ((MonitoredDatabase)databases.elementAt(i)).alias;
          dbName = ((MonitoredDatabase)databases.elementAt(i)).name;
          // Example: alias SAMPLE gives jdbc:db2:SAMPLE. The user ID and password come from the
          // monitored instance record.
          DBUrl = "jdbc:db2:" + dbAlias;
          connect = JDBCDriverManager.getInstance().getConnection(DBUrl,
              pwhProp.getPEInstanceData().getInstance().getI_user_id(),
              pwhProp.getPEInstanceData().getInstance().getI_password());
          // Each registration is paired with deregisterConnection before every close below, on
          // both the error path and the normal path.
          pwhProp.getTraceRouter().registerConnection(getClass().getName(), connect);
          try {
            // These client information fields identify the session to the database server. Only an
            // unknown local host name is ignored; any other failure falls into the catch below and
            // skips this database.
            JDBCUtilities.setClientAccountingInformation(connect, "OPM_SRV_PWHServer");
            JDBCUtilities.setClientUser(connect, JDBCUtilities.getCurrentUser(connect));
            JDBCUtilities.setClientWorkstation(connect, InetAddress.getLocalHost().getHostName());
          } catch (UnknownHostException en) {}
          //Set database's timeout
          setConnectionTimeout(connect, 60);
          // The call just above sets a lock timeout of 60 on this connection for the monitor
          // lookups and drops. SQL errors from setting it are ignored.
          pwhProp.writeToLog(getClass().getName(), "Connect to database : "+dbName);
        }
        catch (Exception en) {
          // A connection failure skips only this database. Any partly opened connection is
          // deregistered and closed, and a failure to close it is merely logged.
          returnResult.setError();
          returnResult.setErrorMessage(getClass().getName(),
              "Error creating JDBC connection to '" + DBUrl + "' database in module " 
            + CLASS_NAME+".dropAllEventMonitors : " + en);
          returnResult.logErrorMessage();
          try {
            if (connect!=null) {
              pwhProp.getTraceRouter().deregisterConnection(connect);
              connect.close();
              connect = null;
            }
          } catch (Exception ec) {
            pwhProp.writeToLog(getClass().getName(), "Could not close connection to '" 
                +DBUrl + "'. No action required : "+ec);
          }
          continue;
        }
        // If this per-database work or the close below throws, the outer catch ends the loop for
        // all remaining databases.
        dropAllDatabaseEventMonitors(DBUrl,connect,dbAlias,dbName,processList);
        if (connect!=null) {
          pwhProp.getTraceRouter().deregisterConnection(connect);
          connect.close();
          connect = null;
        }
      }
    } catch (Exception e) {
      returnResult.setError();
      returnResult.setErrorMessage(getClass().getName(),
          "Exception occurred in module " + CLASS_NAME+".dropAllEventMonitors : " + e);
      returnResult.logErrorMessage();
    }
    // Written on every path except the early return when no databases are found.
    pwhProp.writeToLog(getClass().getName(), "End of checking event monitors.");
    pwhProp.writeToLog(getClass().getName(), "separator");
  }

  /**
   * Clears the remote PWH working folder for every monitored database,
   * unless the event monitor path is shared.
   */
  public void clearAllRemoteWorkingFolders() {
    PWHReturnResult returnResult = new PWHReturnResult(pwhProp);
    Vector databases = null;
    String dbAlias = null;    
    String dbName = null;    

    // When the event monitor path is shared, the method returns before any database is queried or
    // logged. The flag is compared case-insensitively, so both y and Y count.
    if (pwhProp.getPEInstanceData().getInstance().getI_evm_path_shared().equalsIgnoreCase("Y")) 
      return;
    //Get distinct databases for step event monitors
    databases = getMonitoredDatabases(); 
    if (databases.isEmpty()) {
      return;
    }

    try {
      Connection connect = null;
      String DBUrl = "";
      int databasesCount = databases.size();
      for (int i=0; i<databasesCount; i++) {
        returnResult.clearError();
        //Create connection to physical database
        try {
          dbAlias = ((MonitoredDatabase)databases.elementAt(i)).alias;
          dbName = ((MonitoredDatabase)databases.elementAt(i)).name;
          DBUrl = "jdbc:db2:" + dbAlias;
          // Unlike dropAllEventMonitors, this connection gets no client information and no lock
          // timeout.
          connect = JDBCDriverManager.getInstance().getConnection(DBUrl,
              pwhProp.getPEInstanceData().getInstance().getI_user_id(),
              pwhProp.getPEInstanceData().getInstance().getI_password());
          pwhProp.getTraceRouter().registerConnection(getClass().getName(), connect);
          pwhProp.writeToLog(getClass().getName(), "Connect to database : "+dbName);
        }
        catch (Exception en) {
          returnResult.setError();
          returnResult.setErrorMessage(getClass().getName(),
              "Error creating JDBC connection to '" + DBUrl + "' database in " 
              +"module " + CLASS_NAME+".clearAllRemoteWorkingFolders : " + en);
          returnResult.logErrorMessage();
          try {
            if (connect!=null) {
              pwhProp.getTraceRouter().deregisterConnection(connect);
              connect.close();
              connect = null;
            }
          } catch (Exception ec) {
            pwhProp.writeToLog(getClass().getName(), "Could not close connection to '" 
                +DBUrl + "'. No action required : "+ec);
          }
          continue;
        }
        // The folder is the remote PE directory with PWH appended. This is the same prefix that
        // getPWHEventMonitorNames matches monitor targets against.
        clearRemoteWorkingFolder(connect,
            pwhProp.getRemotePEDirectory()+ "PWH");
        if (connect!=null) {
          pwhProp.getTraceRouter().deregisterConnection(connect);
          connect.close();
          connect = null;
        }
      }
    } catch (Exception e) {
      returnResult.setError();
      returnResult.setErrorMessage(getClass().getName(),
          "Exception occurred in module " + CLASS_NAME+".clearAllRemoteWorkingFolders : " + e);
      returnResult.logErrorMessage();
    }
    // Written on every path except the early returns for a shared path or no databases.
    pwhProp.writeToLog(getClass().getName(), "End of clearing remote working folders.");
    pwhProp.writeToLog(getClass().getName(), "separator");
  }

  /**
   * Drops all steps event monitors for the database.
   */
  private void dropAllDatabaseEventMonitors(String DBUrl, Connection connect,String dbAlias, String dbName, Vector processList) {
    PWHReturnResult returnResult = new PWHReturnResult(pwhProp);
    // This is the shared communicator from the properties, used for the CRDCONF lookups of every
    // monitor. It is closed on both exits of this method.
    PWHDBCommunicator dbCommunicator = pwhProp.getDatabaseCommunicator();
    String sqlString = "";
    Object[] array = new Object[]{ };
    Vector eventMonitorNamesVector = null;

    //Get step event monitor names for database
    eventMonitorNamesVector = getPWHEventMonitorNames(connect,DBUrl,dbAlias);
    // When this database has no PWH monitors, the communicator is closed and no CRDCONF lookup is
    // made.
    if (eventMonitorNamesVector.isEmpty()) {
      dbCommunicator.closeCommunication();
      return;
    }
    //Analyze here all event monitors and drop or stop monitors coming from not running steps
    int evmCount = eventMonitorNamesVector.size();
    for (int name = 0; name < evmCount; name++) {
      returnResult.clearError();
      boolean dropThisEVM = false;
      boolean stepFound = false;
      int CRDCstepID = 0;
      PWHStep step = null;

      // Finds the step that owns a monitor from the monitor's base name within this database. Both
      // columns are compared upper-cased.
      sqlString = "SELECT CRDC_S_ID FROM "
        +pwhProp.getInstanceSchema()+".CRDCONF"
        +" WHERE (ucase(CRDC_EVMONNAME) = ?)"
        +" AND (ucase(CRDC_DBNAME) = ?)";
      String eventMonitorName = new String((String)eventMonitorNamesVector.elementAt(name));
      int nameLength = eventMonitorName.length();
      // Monitor names carry a three-character suffix, which is cut off before the lookup; for
      // example ABC001 becomes ABC. Names of three characters or fewer are neither looked up nor
      // dropped.
      if (nameLength > 3) {// check if the name has three digits added
        eventMonitorName = eventMonitorName.substring(0, nameLength-3);// cut it, if it is true
        // The columns are compared upper-cased, so the bound values are upper-cased as well.
        array = new Object[]{eventMonitorName.toUpperCase(),dbName.toUpperCase()};
        returnResult  = dbCommunicator.executeQuery(sqlString, array);
        // When the query fails, the monitor is left in place, because the drop logic sits in the
        // else branch.
        if (returnResult.isError())	{
          returnResult.setError();
          returnResult.setErrorMessage(getClass().getName(),
              "Error retrieving CRDC_S_ID from CRDCONF table in module PWHServer.dropEventMonitors.");
          returnResult.logErrorMessage();
          stepFound = false;
        } else {
          try {
            // The step IDs from all matching rows are tried in turn. Zero IDs are skipped, and the
            // first ID found in any process in processList is used.
            while (dbCommunicator.getResultSet().next()) {
              CRDCstepID = dbCommunicator.getResultSet().getInt("CRDC_S_ID");
              if (CRDCstepID != 0) {
                // A step counts as found only if it is in the given processes. A CRDCONF row whose
                // step ID is in no process counts as no step, so its monitor is dropped.
                PWHReturnResult rr = findStepWithID(CRDCstepID,false,processList);
                if (!rr.isError()) {
                  stepFound = true;
                  step = (PWHStep)rr.getReturnResult();
                  pwhProp.writeToLog(getClass().getName(),
                      "Step has been found in CRDCONF with stepID='"+CRDCstepID+"'.");
                  break;
                }
              }
            }
          } catch (Exception ec) {
            // If reading the rows fails, stepFound is forced to false, so the monitor is treated
            // as having no step and is dropped below.
            returnResult.setError();
            returnResult.setErrorMessage(getClass().getName(),
                "Error accessing CRDC_S_ID data from CRDCONF table in module " 
                + "PWHServer.dropEventMonitors : " + ec);
            returnResult.logErrorMessage();
            stepFound = false;
          }
          if (stepFound) { // if a step was found in CRDCONF table
            // Only a running step keeps its monitor. A stopped step, or no step at all, leads to a
            // drop.
            if (step.isStepRunning()) // and if this step is executing
            {
              pwhProp.writeToLog(getClass().getName(), "Step '" +
                  step.getStepName() + "' is executing. Do not drop event monitor.");
            }
            else 
            {
              pwhProp.writeToLog(getClass().getName(), "Step '" +
                  step.getStepName() + "' is stopped. Try to drop event monitor...");
              dropThisEVM = true;
            }
          } else {// if there is no step for the monitor
            pwhProp.writeToLog(getClass().getName(), "No steps found. Try to drop event monitor...");
            dropThisEVM = true; // set the command to drop it
          }
          if (dropThisEVM) {
            // The drop uses the full name with its suffix, not the shortened base name used for
            // the lookup.
            dropEventMonitor(connect,dbAlias,(String)eventMonitorNamesVector.elementAt(name));
          }
        }
      }
    }

    // Closed only after all monitors of this database are handled, because each lookup reuses the
    // same communicator.
    dbCommunicator.closeCommunication();
  }

  /**
   * Gets step with stepID from any process.
   */
  private PWHReturnResult findStepWithID(int stepID, boolean logNotFound, Vector processList) {
    PWHReturnResult returnResult = new PWHReturnResult(pwhProp);
    PWHProcess process = null;
    PWHStep step = null;

    // Processes are searched in list order. Any result other than -1101 stops the search, so
    // another error code from a process also ends it, and that result's return value is taken as
    // the step.
    int countProcess = processList.size();
    for (int i=0; i<countProcess; i++) {
      process = (PWHProcess)processList.elementAt(i);
      returnResult = process.pwhFindStepWithID(stepID,false);
      // -1101: step not found
      if (returnResult.getErrorCode()!=-1101) {
        //Set the first found step
        step = (PWHStep)returnResult.getReturnResult();
        break;
      }
    }
    // step stays null when the list is empty, when no process has the ID, or when the process that
    // stopped the search returned no step. All of these give error code -1101.
    if (step==null) {
      returnResult.setErrorCode(-1101);
      returnResult.setErrorMessage(getClass().getName(),
          "Could not find step with ID="+stepID+" in all processes in method " + CLASS_NAME+".findStepWithID.");
      // The caller in this class passes false, so a missing step is not logged here.
      if (logNotFound)
        returnResult.logErrorMessage();
    } else {
      // Clearing the error resets whatever state the last process left, so on success callers see
      // a clean result holding the step.
      returnResult.clearError();
      returnResult.setReturnResult(step);
    }
    return returnResult;
  }

  /**
   * Lists the databases of this instance that have event monitors configured in CRDCONF.
   */
  private Vector getMonitoredDatabases() {
    PWHReturnResult returnResult = new PWHReturnResult(pwhProp);
    PWHDBCommunicator dbCommunicator = pwhProp.getDatabaseCommunicator();
    MonitoredDatabase monitoredDatabase = null;
    // Returned on every path and empty after any failure, so callers can test isEmpty without a
    // null check.
    Vector<MonitoredDatabase> databases = new Vector<MonitoredDatabase>(10);
    String allNames = new String("");
    String sql = "";
    int id = 0;
    Object[] array = null;

    try {
      // These lines open the "Checking event monitors" log section, which dropAllEventMonitors
      // closes. clearAllRemoteWorkingFolders writes them as well, because it calls this method
      // too.
      pwhProp.writeToLog(getClass().getName(), "separator");
      pwhProp.writeToLog(getClass().getName(), "Checking event monitors...");

      id = pwhProp.getPEInstanceData().getInstance().getI_instance_id().intValue();
      // Joins this instance's rows in the global DATABASES table with the distinct database names
      // from CRDCONF rows in the instance schema whose CRDC_ID is above zero. The instance ID is
      // an int, so it is concatenated into the SQL text.
      sql = "SELECT D_DB_ALIAS,D_DB_NAME FROM " + pwhProp.getGlobalSchema() + ".DATABASES WHERE "
      + "D_I_INSTANCE_ID =" + id + " AND D_DB_NAME "
      + "IN (" 
      + "SELECT DISTINCT CRDC_DBNAME FROM "
      + pwhProp.getInstanceSchema()+ ".CRDCONF WHERE CRDC_ID > 0"
      +" )";

      array = new Object[]{ };
      returnResult  = dbCommunicator.executeQuery(sql, array);
      // On a query error, the communicator is closed and an empty vector is returned at once.
      if (returnResult.isError()) {
        returnResult.setError();
        returnResult.setErrorMessage(getClass().getName(),
            "Error retrieving database names from CRDCONF table in module " + CLASS_NAME +".getMonitoredDatabases().");
        dbCommunicator.closeCommunication();
        return databases;
      }
      try {
        while (dbCommunicator.getResultSet().next()) {
          monitoredDatabase = new MonitoredDatabase();
          monitoredDatabase.alias = dbCommunicator.getResultSet().getString("D_DB_ALIAS");
          monitoredDatabase.name = dbCommunicator.getResultSet().getString("D_DB_NAME");
          // Rows with a null or empty alias or name are skipped, because the alias is needed to
          // connect and the name is needed to match CRDCONF.
          if (monitoredDatabase.alias!=null && !"".equals(monitoredDatabase.alias) && 
              monitoredDatabase.name!=null && !"".equals(monitoredDatabase.name)) {
            databases.addElement(monitoredDatabase);
            allNames = allNames+monitoredDatabase.name+"; ";
          }
        }
        if (!databases.isEmpty()) {
          pwhProp.writeToLog(getClass().getName(), "Databases found : " + allNames);
        } else {
          pwhProp.writeToLog(getClass().getName(), "No database found.");
        }
      } catch (Exception ec) {
        returnResult.setError();
        returnResult.setErrorMessage(getClass().getName(),
            "Error accessing data from CRDCONF,DATABASES table in module " + CLASS_NAME +".getMonitoredDatabases : " + ec);
        returnResult.logErrorMessage();
        dbCommunicator.closeCommunication();
        return databases;
      }
    } catch (Exception e) {
      returnResult.setError();
      returnResult.setErrorMessage(getClass().getName(),
          "Exception occurred in module " + CLASS_NAME+".getMonitoredDatabases: " + e);
      returnResult.logErrorMessage();
    }
    dbCommunicator.closeCommunication();
    return databases;
  }

  /**
   * Retrieves the names of all PWH monitors for the given physical database. It uses the EVENTMONITORS
   * view, so access is synchronized through PESynchronizer.
   */
  private Vector getPWHEventMonitorNames(Connection connect, String DBUrl, String dbAlias) {
    PWHReturnResult returnResult = new PWHReturnResult(pwhProp);
    Vector<String> eventMonitorNamesVector = new Vector<String>(10);
    String eventMonitorName = null;
    String allNames = "";
    String sqlString = "";
    Statement statem = null;
    ResultSet rset = null;

    try {
      // Queries on SYSCAT.EVENTMONITORS for an alias are serialized on the object PESynchronizer
      // returns for that alias. dropEventMonitor takes the same lock around its state change and
      // drop.
      synchronized(PESynchronizer.getObject(dbAlias)) {// take PESynchronizer because we use EVENTMONITORS VIEW

        try {
          // Selects file monitors whose target starts with the remote PWH directory plus the path
          // delimiter; for example, /pe/ with delimiter / gives TARGET LIKE '/pe/PWH/%'.
          sqlString = "SELECT EVMONNAME FROM SYSCAT.EVENTMONITORS WHERE"
            + " (TARGET LIKE '"
              + pwhProp.getRemotePEDirectory()+"PWH"+pwhProp.getRemotePathDelimiter()+"%')"
              + " AND (TARGET_TYPE = 'F')";

          statem = connect.createStatement();
          rset = statem.executeQuery(sqlString);
          while (rset.next()) {
            eventMonitorName = rset.getString("EVMONNAME");
            if (eventMonitorName!=null && !"".equals(eventMonitorName)) {
              eventMonitorNamesVector.addElement(eventMonitorName);
              allNames = allNames+eventMonitorName+"; ";
            }
          }
          // Closed inside the lock on success. The catch below closes them on failure.
          rset.close(); rset = null;
          statem.close(); statem = null;
          if (!eventMonitorNamesVector.isEmpty()) {
            pwhProp.writeToLog(getClass().getName(), "Event monitors found : " + allNames);
          } else {
            pwhProp.writeToLog(getClass().getName(), "No event monitors found.");
          }
        } catch (Exception ec) {
          // After an error is logged, the names collected before the failure are still returned.
          returnResult.setError();
          returnResult.setErrorMessage(getClass().getName(),
              "Error accessing data from EVENTMONITORS view for '" + 
              DBUrl + "' database in method " + CLASS_NAME+".getPWHEventMonitorNames : " + ec);
          returnResult.logErrorMessage();
          if (rset!=null) {
            rset.close(); rset = null;
          }
          if (statem!=null) {
            statem.close(); statem = null;
          }
        }
      }
    } catch (Exception e) {}
    // Exceptions from taking the lock, or from closing after an error, are swallowed, so the
    // caller always gets a vector, possibly empty.
    return eventMonitorNamesVector;
  }

  /**
   * Drops the given PWH monitor for the given physical database. 
   */
  private void dropEventMonitor(Connection connect, String dbAlias, String eventMonitorName) {
    PWHReturnResult returnResult = new PWHReturnResult(pwhProp);
    String sqlString = "";
    Statement statem = null;

    try {
      // The statement is created before the lock is taken and is reused for both the state change
      // and the drop.
      statem = connect.createStatement();
      synchronized(PESynchronizer.getObject(dbAlias)) {// take PESynchronizer if we use EVENTMONITORS VIEW

        try {
          // The monitor is set to state 0 first. If that fails, the error is logged and no drop is
          // attempted.
          sqlString = "SET EVENT MONITOR "+eventMonitorName+" STATE 0";
          statem.executeUpdate(sqlString);
        } catch (Exception e) {
          returnResult.setError();
          returnResult.setErrorMessage(getClass().getName(),
              "Error deactivating '"+eventMonitorName+"' event monitor for '" + 
              dbAlias + "' database in method " + CLASS_NAME+".dropEventMonitor : " + e);
          returnResult.logErrorMessage();
          if (statem!=null) {
            statem.close(); statem = null;
          }
          return;
        }

        // The drop runs only if the monitor still exists after the state change; otherwise the
        // method ends without a message.
        if (SQLTask.hasEventMonitor(eventMonitorName,connect)) {
          try {
            sqlString = "DROP EVENT MONITOR "+eventMonitorName;
            statem.executeUpdate(sqlString);
            pwhProp.writeToLog(getClass().getName(), "Event monitor '"+eventMonitorName+"' for '" + 
                dbAlias + "' database has been dropped.");
          } catch (Exception e) {
            returnResult.setError();
            returnResult.setErrorMessage(getClass().getName(),
                "Error dropping '"+eventMonitorName+"' event monitor for '" + 
                dbAlias + "' database in module PWHServer.dropEventMonitors : " + e);
            returnResult.logErrorMessage();
            if (statem!=null) {
              statem.close(); statem = null;
            }
            return;
          }
        }

      }
      // Reached only when both steps succeed or the monitor no longer exists. Every error path
      // closes the statement itself.
      statem.close();
    } catch (Exception e) {
      returnResult.setError();
      returnResult.setErrorMessage(getClass().getName(),
          "Exception occurred in method " + CLASS_NAME+".dropEventMonitor : " + e);
      returnResult.logErrorMessage();
      try {
        if (statem!=null) {
          statem.close(); statem = null;
        }
      } catch (Exception ec) {}
    }
  }

  /**
   * Calls the DB2PM.PM_EVM_DIR stored procedure to clear the given
   * remote working folder.
   */
  private void clearRemoteWorkingFolder(Connection connect, String folder) {
    CallableStatement cstatem = null;
    int detailLevel = 0;

    // The procedure receives the trace router's detail level only when isTraceActive reports PWH
    // tracing at level 2; otherwise it receives 0.
    if (pwhProp.getTraceRouter().isTraceActive(TraceRouter2.PWH, 2)) {
      detailLevel = pwhProp.getTraceRouter().getDetailLevel();
    }

    try {
      // Parameters are the folder, a null VARCHAR, the short value 2, the detail level, then an
      // INTEGER and a VARCHAR output. Only the integer output is read, and its value is not used.
      // Any failure is ignored, and the statement is still closed below.
      cstatem = connect.prepareCall("call DB2PM.PM_EVM_DIR (?, ?, ?, ?, ?, ?)");
      cstatem.setString(1,folder);
      cstatem.setNull(2,Types.VARCHAR);
      cstatem.setShort(3,(short)2);
      cstatem.setShort(4,(short)detailLevel);
      cstatem.registerOutParameter(5, Types.INTEGER);
      cstatem.registerOutParameter(6, Types.VARCHAR);
      cstatem.execute();
      cstatem.getInt(5);
    } catch (Exception e) {}
    try {
      if (cstatem != null) {
        cstatem.close(); cstatem = null;
      }
    } catch (Exception e) {}
  }

  /**
   * Sets timeout for given connection.
   */
  private void setConnectionTimeout(Connection con, int timeout) {
    PreparedStatement pstmt = null;

    // A null connection makes this a no-op.
    if (con == null) return;
    try {
      // The timeout is bound as a parameter to the special register. SQL errors are ignored, and
      // the statement is closed either way.
      pstmt = con.prepareStatement("SET CURRENT LOCK TIMEOUT=?");
      pstmt.setInt(1, timeout);
      pstmt.executeUpdate();
    } catch (SQLException e) {}
    try {
      if (pstmt != null)
        pstmt.close();
    } catch (Exception exception) { }
  }
}

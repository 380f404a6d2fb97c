package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.common.pdb.PDBUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TzCalendar;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThreadRunnable;

import java.io.EOFException;
import java.io.File;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

public class EXCPMonitorLegacy extends PEThreadRunnable {

  private EVMTrace evmTrace                     = null;
  private static final String NEWLINE           = System.getProperty("line.separator");
  private static final String FILESEP           = System.getProperty("file.separator");

  // Instance data specific to the thread
  private PEInstanceData instanceData           = null;
  private TraceListener traceListener           = null;
  private String monitorName                     = null;
  private int monitorType                       = 0;
  private long propCommitCount                  = 100L;
  private int db2Version                        = 0;
  private TzCalendar instanceCalendar           = null;

  private DBT_Eventlog dbtEventlog              = null;
  private DBT_EvDeadlock dbtEvDeadlock          = null;
  private DBT_EvConnHeader dbtEvConnHeader      = null;
  private DBT_EvDlConn dbtEvDlConn              = null;
  private DBT_EvLock dbtEvLock                  = null;
  private DBT_EvStmtHist dbtEvStmtHist          = null;
  private DBT_EvStmtVals dbtEvStmtVals          = null;

  private DBE_Eventlog dbeEventlog              = null;
  private DBE_EvDeadlock dbeEvDeadlock          = null;
  private DBE_EvConnHeader dbeEvConnHeader      = null;
  private DBE_EvDlConn dbeEvDlConn              = null;
  private DBE_EvLock dbeEvLock                  = null;
  private DBE_EvStmtHist dbeEvStmtHist          = null;
  private DBE_EvStmtVals dbeEvStmtVals          = null;

  // Database tables written by the write-to-table event monitor
  private DBT_LdgDeadlock dbtLdgDeadlock        = null;
  private DBT_LdgDlconn dbtLdgDlconn            = null;
  private DBT_LdgConnheader dbtLdgConnheader    = null;
  private DBT_LdgDllock dbtLdgDllock            = null;
  private DBT_LdgStmtHist dbtLdgStmtHist        = null;
  private DBT_LdgStmtVals dbtLdgStmtVals        = null;

  // Cache of the monitor tables
  private DBTable[] monitorTable                = new DBTable[6];

  private boolean configurationChanged          = false;

  /**
   * List of DatabaseModels associated to an instance
   */
  private Hashtable<Long,DatabaseModel> hashDatabaseModels  = new Hashtable<Long,DatabaseModel>();


  /**
   * Shutdown sequence.
   *
   * 1. cleanup all monitored databases and close their connections
   * 2. close all database entities and the db2pm connection
   * 3. end
   */
  @Override
  protected void terminate() {

    writeToLog("Shutting down EXCP thread for instance <" + instanceData.getInstance().getI_instance_id() + ">...");

    // Keys are removed from the Hashtable while this Enumeration walks them. Hashtable
    // enumerations are not fail-fast, so the removal at the end of the loop does not throw.
    Enumeration enu = hashDatabaseModels.keys();
    while (enu.hasMoreElements()) {

      Long dbID = (Long)enu.nextElement();
      DatabaseModel databaseModel = (DatabaseModel)hashDatabaseModels.get(dbID);

      // Clean up the monitored database
      cleanupDatabaseModel(databaseModel);

      // Runs after cleanupDatabaseModel, because dropping the monitor and its tables needs the
      // connection still open. A failed close is logged, and the entry is still removed from the
      // table.
      try {
        if ((databaseModel.connection != null) && JDBCUtilities.isConnectionAlive(databaseModel.connection)) {
          writeToLog("Closing connection to database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias, false);
          databaseModel.connection.close();
          databaseModel.connection = null;
          writeToLog("Connection closed.", false);
        }
      }
      catch (Exception exc) {
        writeToErr("EXCP error: unable to close connection to database = " + databaseModel.databaseName + ", reason: " + exc.toString(), false);
      }

      hashDatabaseModels.remove(dbID);
    }

    // Entities that were never instantiated stay null and are skipped. With table monitoring, only
    // the dbtLdg* entries are created in initialize.
    DBEntity entity[] = {dbeEventlog, dbeEvDeadlock, dbeEvDlConn, dbeEvLock, dbeEvConnHeader, dbeEvStmtHist, dbeEvStmtVals,
        dbtEventlog, dbtEvDeadlock, dbtEvDlConn, dbtEvLock, dbtEvConnHeader, dbtEvStmtHist, dbtEvStmtVals,
        dbtLdgDeadlock, dbtLdgDlconn, dbtLdgDllock, dbtLdgConnheader, dbtLdgStmtHist, dbtLdgStmtVals };

    for (int i = 0; i < entity.length; i++) {
      if (entity[i] != null) {
        entity[i].close();
      }
    }
    // The db2pm connection is closed only after every entity has been closed.
    closeDB2PM();
    writeToLog(getExitMsg() == null ? "Deadlock event alert processor has shut down." : "Deadlock event alert processor has shut down, reason: " + getExitMsg(), true);
    evmTrace.removeListener(traceListener);
  }


  /**
   * Initialize the thread and perform various initialization tasks that need to be performed before the execution
   * of the run() method can be started
   */
  @Override
  protected void initialize() {

    writeToLog("Deadlock event alert processor started.", true);
    writeToLog(NEWLINE + instanceData.getInstance().toString(), 5, false);

    try {
      if (instanceData.getInstance().getI_db2_version() != null) {
        try {
          // The second character of the version string is parsed as the major version. For
          // example, a string whose second character is '9' gives 9. If the version is null,
          // db2Version stays 0 and the check below rejects it with code 116. A string shorter than
          // two characters throws outside this catch and ends with exit code 114.
          db2Version = new Integer(instanceData.getInstance().getI_db2_version().substring(1, 2)).intValue();
        }
        catch(NumberFormatException e) {
          db2Version = 8;
          String excMsg = "EXCP warning: unable to determine DB2 version from instance data, V8 assumed. Instance data = " + instanceData.getInstance().getI_db2_version();
          writeToErr(excMsg, false);
        }
      }

      // Write-to-table monitoring
      monitorType = 2;
      writeToLog("Write-to-table event monitoring requested.", false);

      // Check if table monitoring is supported
      if (db2Version < 8) {
        throw new EXCPException(
            "Unable to start event monitoring for deadlocks, reason: Event monitoring writing into tables was configured, but is not supported by the current version of DB2, " +
            "current version is '" + instanceData.getInstance().getI_db2_version() + "'. Configuration needs to be changed to using a shared file system for event monitoring writing into files.",
            116);
      }
      // Determine the EVMON name
      long instance_id = instanceData.getInstance().getI_instance_id();
      monitorName = PDBUtilities.getDlckEventMonitorName(instance_id);

      writeToLog("Event monitor name used: " + monitorName);

      if (monitorType == 2) {
        // Instantiate the monitor tables
        monitorTable[0] = dbtLdgDeadlock = new DBT_LdgDeadlock("OPM", "DEADLOCK_" + monitorName);
        monitorTable[1] = dbtLdgDlconn = new DBT_LdgDlconn("OPM", "DLCONN_" + monitorName);
        monitorTable[2] = dbtLdgDllock = new DBT_LdgDllock("OPM", "DLLOCK_" + monitorName);
        monitorTable[3] = dbtLdgConnheader = new DBT_LdgConnheader("OPM", "CONNHEADER_" + monitorName);
        monitorTable[4] = dbtLdgStmtHist = new DBT_LdgStmtHist("OPM", "STMTHIST_" + monitorName);
        monitorTable[5] = dbtLdgStmtVals = new DBT_LdgStmtVals("OPM", "STMTVALS_" + monitorName);
      }

      // Clean up the connection header data
      cleanupConnheader();

      // Examine the configuration properties and check if a commit frequency was specified
      writeToLog("Properties: ", false);

      boolean propsFound = false;
      Enumeration enu = instanceData.getProperties().propertyNames();

      while (enu.hasMoreElements()) {
        String propName = (String)enu.nextElement();
        if (propName.startsWith("excp.")) {
          propsFound = true;
          writeToLog("   " + propName + "=" + instanceData.getProperties().getProperty(propName), false);
        }
      }

      if (propsFound == false) {
        writeToLog("   No excp properties found.", false);
      }

      // Bounds are 0 to 2147483647 (Integer.MAX_VALUE). If the property is not set, 100 is used.
      propCommitCount = getDatabaseProperty("excp.commitcount", null, 0L, 2147483647L, Long.valueOf(100L)).longValue();

      // This is reached only if every step above succeeded.
      configurationChanged = true;

      writeToLog("EXCP thread initialization complete for instance <" + instanceData.getInstance().getI_instance_id() + ">.");
    }
    catch (Exception exc) {
      setTerminating(true);

      setExitMsg("EXCP error: Unable to start event monitoring for deadlocks, reason: " + exc.toString());
      if (exc instanceof EXCPException) {
        EXCPException e = (EXCPException)exc;
        setExitCode(e.getErrorCode());
      }
      else if (exc instanceof EVMException) {
        EVMException e = (EVMException)exc;
        setExitCode(e.getErrorCode());
      }
      else {
        setExitCode(114);
      }

      writeToErr(exc, true);
      writeToErr(getExitMsg(), true);
    }
    finally {
      // The db2pm connection is closed on both success and failure.
      closeDB2PM();
    }
  }


  /**
   * Connect to a monitored database and start the deadlock event monitor for it.
   *
   * @param databaseModel the database being monitored
   * @exception Exception on error
   */
  protected void initializeDB(DatabaseModel databaseModel) throws Exception {

    String dbName = databaseModel.databaseName;
    String dbAlias = databaseModel.databaseAlias;
    String evmLocalPath = null;
    String evmRemotePath = null;
    String excMsg = null;

    writeToLog("-------------------------------------------------------------------------------------");
    writeToLog("Initializing database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " ..." , false);
    writeToLog("-------------------------------------------------------------------------------------");

    try {
      // In case we have an old database connection still active
      if (databaseModel.connection != null) {
        try {
          // Close the database connection
          databaseModel.connection.close();
        }
        catch (Exception exc) {
           // ignored
        }
      }

      // With no user ID, the connection uses the driver's default authentication.
      if (databaseModel.userid == null) {
        // Reconnect to the database, get a new connection
        writeToLog("Connecting to database " + dbName + " alias " + dbAlias);
        String url = "jdbc:db2:" + dbAlias;
        databaseModel.connection = JDBCDriverManager.getInstance().getConnection(url);
        writeToLog("Connected to " + dbName + " alias " + dbAlias);
      }
      else {
        // Reconnect to the database, get a new connection
        writeToLog("Connecting to database " + dbName + " alias " + dbAlias + " with user ID " + databaseModel.userid);
        String url = "jdbc:db2:" + dbAlias;
        databaseModel.connection = JDBCDriverManager.getInstance().getConnection(url, databaseModel.userid, databaseModel.password);
        writeToLog("Connected to " + dbName + " alias " + dbAlias);
      }

      // Wall-clock time in epoch milliseconds. It is reset to 0 if initialization fails.
      databaseModel.connectedAtMillis = Calendar.getInstance().getTime().getTime();

      // Set the lock timeout for this connection
      setLockTimeout(databaseModel, 60);

      // Clean up the monitored database, in case an older monitor is still present
      cleanupDatabaseModel(databaseModel);

      if (monitorType == 1) {
        // Initialize the event monitor file path for the monitored database
        evmLocalPath = createPath(instanceData.getLocalEvmPath() + FILESEP + "EXCP" + FILESEP + dbName);

        // Build the remote path name
        StringBuffer temp = new StringBuffer(instanceData.getRemoteEvmPath());
        // A separator is added only if the configured path lacks one. For example, "/evm" with
        // separator "/" and database DB1 becomes "/evm/EXCP/DB1", and "/evm/" gives the same
        // result.
        if (!(instanceData.getRemoteEvmPath().endsWith(instanceData.getRemoteFilesep()))) {
          temp.append(instanceData.getRemoteFilesep());
        }
        temp.append("EXCP");
        temp.append(instanceData.getRemoteFilesep());
        temp.append(dbName);
        evmRemotePath = temp.toString();

        writeToLog("Event monitor local path  = " + evmLocalPath);
        writeToLog("Event monitor remote path = " + evmRemotePath);

        // Local instances read the file through the local path. Remote ones are given the path as
        // the server sees it.
        if (instanceData.getInstance().getI_local_instance().equalsIgnoreCase("Y")) {
          // Local instance, use the local path
          databaseModel.evmonPath = evmLocalPath;
        }
        else {
          // Remote instance, use the remote path
          databaseModel.evmonPath = evmRemotePath;
        }
      }

      databaseModel.serverInstanceName = instanceData.getInstance().getI_server_instance_name();

      // Maps 7, 8 and 9 to 6, 7 and 8. Any other value leaves databaseModel.db2version unchanged.
      switch (db2Version) {
        case 7:
          databaseModel.db2version = 6L;
          break;
        case 8:
          databaseModel.db2version = 7L;
          break;
        case 9:
          databaseModel.db2version = 8L;
          break;
      }

      // Create the monitor
      monitorCreate(databaseModel, true);

      // Activate the monitor
      monitorSetState(databaseModel, 1);

      // The partition comparison runs only for table monitoring on a multi-node instance.
      if (monitorType == 2 && instanceData.getInstance().getI_multinodes().equalsIgnoreCase("Y")) {
        comparePartitions(databaseModel);
      }

      if (monitorType == 1) {
        writeToLog("Instantiating event monitor file object in path \"" + evmLocalPath + "\"");
        databaseModel.evmonFile = new EVMFile(evmLocalPath, instanceCalendar, evmTrace);
        databaseModel.evmonFile.setDeleteFile(true);
        // Read the event monitor file header
        readEvmonFileHeader(databaseModel);
      }

      // Both flags change only after every step succeeded. The catch below sets inError to true.
      databaseModel.initialized = true;
      databaseModel.inError = false;

      writeToLog("Database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " enabled for monitoring deadlock events.", false);
      writeToLog("Initialization of database " + databaseModel.databaseName + " for monitoring deadlock events successfully completed.", false);

      writeToLog(databaseModel.toString(), false);
    }
    catch (Exception exc) {

      // Clean up already allocated stuff
      if (databaseModel.evmonFile != null) {
        try {
          databaseModel.evmonFile.cleanup();
        }
        catch (Exception xc) {
          // ignored
        }
      }

      if (databaseModel.connection != null) {
        try {
          // Clean up the monitored database
          cleanupDatabaseModel(databaseModel);
        }
        catch (Exception xc) {
           // ignored
        }

        try {
          databaseModel.connectedAtMillis = 0;
          databaseModel.connection.close();
        }
        catch (Exception xc) {
          // ignored
        }
      }

      databaseModel.inError = true;
      excMsg = "EXCP error: unable to start monitoring for deadlock events of database " + dbName + " alias " + dbAlias + " of instance " + instanceData.getInstance().getI_server_instance_name()
                 + " on node " + instanceData.getInstance().getI_node_name() + ", reason: " + NEWLINE + exc.toString();
      writeToErr(exc, false);
      writeToErr(excMsg, false);

      // Write to the log file now
      writeToLog("Database " + databaseModel.databaseName + " alias " + databaseModel.databaseAlias + " temporarily disabled for monitoring deadlock events.", false);

      // The original exception is logged above. Only its text is kept in this new Exception, so
      // its type and error code are not passed on.
      throw new Exception(excMsg);
    }
  }


  /**
   * Function to create the path for the evmon files. If path is not existing,
   * then it will be created. The parameter contains the path, where the evmon files
   * are saved.
   * @param path    Path where the evmon files are saved
   * @return The path, where the evmon files are saved
   * @throws Exception  Any exception, which occured when creating the path
   */
  private String createPath(String path) throws Exception {
    /** File to represent a given directory */
    File file = new File(path);

    /** Absolute path of the given directory  */
    path = file.getAbsolutePath();

    // Parents are created first by recursion. An existing directory returns at once without a
    // mkdir call.
    if (!file.exists()) {
      /** First position of "file.separator"  */
      int first = path.indexOf(FILESEP);

      /** last position of "file.separator"  */
      int last = path.lastIndexOf(FILESEP);

      // Recursion stops when the path holds a single separator. For example, "/a" has first ==
      // last == 0, so no parent is created.
      if (first != last) {
        /** Path of the parent Directory   */
        String parentPath = path.substring(0, last);
        createPath(parentPath);
      }
      boolean created = false;
      Exception exc = null;
      try {
        created = file.mkdir();
      }
      catch (Exception e) {
        exc = e;
      }
      // mkdir returns false, rather than throwing, in the usual failure cases. Both the false
      // return and an exception end up as an Exception that names the path.
      if (!created)
        if (exc == null)
          throw new Exception("The path \"" + file.getAbsolutePath() + "\" could not be created. ");
        else
          throw new Exception("The path \"" + file.getAbsolutePath() + "\" could not be created, " + "detail: " + exc.toString());
    }
    return file.getAbsolutePath();
  }


  /**
   * Read the beginning records of an event monitor file
   *
   * @param databaseModel  the database model for which an event monitor file should be opened
   */
  protected void readEvmonFileHeader(DatabaseModel databaseModel) throws Exception {
    EVM_ElementHeader eh = null;
    boolean eof = false;

    // 60 trials with 3000 ms sleeps allow about 180 seconds for the file to receive data.
    final int MAX_RETRIES = 60;
    final int RETRY_SLEEP = 3000;

    // Read the first record in the file, which must be a stream header record
    eof = true;

    for (int k = 1; k <= MAX_RETRIES; k++) {
      // A terminating thread leaves the loop early. The check below then returns without an
      // exception even though nothing was read.
      if (!eof || isTerminating()) {
        break;
      }

      writeToLog("Reading event monitor file stream header, trial " + k + "...", false);

      try {
        databaseModel.evmonFile.readStreamHeader();
        eof = false;
      }
      catch (Exception e) {
        if (e instanceof EOFException) {
          // Only EOF is retried. Any other read error ends the attempt with code 115.
          Thread.sleep(RETRY_SLEEP);   // retry
        }
        else {
          throw new EXCPException("Error reading event monitor file stream header, path = " + databaseModel.evmonFile.getPath() + ". Detail: " + e.toString(), 115);
        }
      }
    }

    if (!isTerminating() && eof) {
      throw new EXCPException(
          "Error reading event monitor file stream header, path = " + databaseModel.evmonFile.getPath() + ". The mandatory stream header record could not be found, EOF reached.",
          115);
    }

    // Read the next three records containig event monitor header information
    for (int i = 1; i <= 3; i++) {
      if (isTerminating()) {
        break;
      }
      eof = true;

      // Read the next event monitor file record
      for (int k = 1; k <= MAX_RETRIES; k++) {
        if (!eof || isTerminating()) {
          break;
        }
        writeToLog("Reading event monitor file header event record " + i + ", trial " + k + " ...", false);

        try {
          eh = databaseModel.evmonFile.readNextEvent();
          eof = false;

          if (eh instanceof EVM_LogHeader) {
            EVM_LogHeader lh = (EVM_LogHeader)eh;
            if (lh.getServer_instance_name() != null) {
              databaseModel.serverInstanceName = lh.getServer_instance_name();
            }
          }
          else if (eh instanceof EVM_DBHeaderEvent) {
          }
          else if (eh instanceof EVM_StartEvent) {
          }
          else {
            throw new EXCPException(
                "Unexpected sequence of event monitor file header records, path = " + databaseModel.evmonFile.getPath(),
                103);
          }
        }
        catch (Exception e) {
          if (!(e instanceof EOFException)) {
            throw new EXCPException("Error reading event monitor file header event records, path = " + databaseModel.evmonFile.getPath() + ". Detail: " + e.toString(), 115);
          }
          if (!(e instanceof EXCPException)) {
            throw e;
          }
          Thread.sleep(RETRY_SLEEP);   // retry
        }
      }

      if (!isTerminating() && eof) {
        throw new EXCPException(
            "Error reading event monitor file header event records, path = " + databaseModel.evmonFile.getPath() + ". A mandatory header event record could not be found, EOF reached.",
            115);
      }
    }
  }


  /**
   * Cleanup all stuff associated to a monitored database
   *
   * @param databaseModel   the database model that needs to be shut down
   */
  protected void cleanupDatabaseModel(DatabaseModel databaseModel) {

    writeToLog("Cleaning up database model for database = " + databaseModel.databaseName + " ...");

    if (databaseModel.evmonFile != null) {
      // Stop and cleanup the trace
      databaseModel.evmonFile.cleanup();
    }

    if (databaseModel.connection != null) {

      // If the connection is dead, only an error is logged. The monitor and tables then remain in
      // the database until the cleanup call in a later initializeDB drops them.
      if (JDBCUtilities.isConnectionAlive(databaseModel.connection)) {
        cleanupMonitoredDatabase(databaseModel);
      }
      else {
        // Connection no longer alive, e.g. DB stopped or DB2 stopped
        writeToErr("EXCP error: unable to cleanup monitored database " + databaseModel.databaseName + ", reason: connection to the database is no longer alive.", false);
      }
    }
  }

  /**
   * Clean up and shut down a monitored database.
   *
   * @param databaseModel  a DatabaseModel with a reference to the JDBC connection to the monitored database
   */
  private void cleanupMonitoredDatabase(DatabaseModel databaseModel) {

    writeToLog("Cleaning up DB objects...", false);

    // Deactivate and drop monitor
    try {
      // SQL code -204 (object undefined) means there is nothing to deactivate and is only noted.
      // Any other failure is logged as a warning, and the drop below is still attempted.
      monitorSetState(databaseModel, 0);
    }
    catch (EXCPException e) {
      Exception nativeExc = e.getNativeException();

      if (nativeExc != null &&
          (nativeExc instanceof SQLException) &&
          ((SQLException)nativeExc).getErrorCode() == -204) {
        writeToLog("Setting state of event monitor " + monitorName + " abandoned, object is undefined.", false);
      }
      else {
        writeToLog("EXCP warning: " + e.toString(), false);
      }
    }

    // Drop the monitor
    try {
      // The same -204 handling applies. A failed drop does not stop the table drop that follows.
      monitorDrop(databaseModel);
    }
    catch (EXCPException e) {
      Exception nativeExc = e.getNativeException();

      if (nativeExc != null &&
          (nativeExc instanceof SQLException) &&
          ((SQLException)nativeExc).getErrorCode() == -204) {
        writeToLog("Dropping monitor " + monitorName + " abandoned, object is undefined.", false);
      }
      else {
        writeToLog("EXCP warning: " + e.toString(), false);
      }
    }

    // Monitor tables exist only for write-to-table monitoring. They are dropped after the monitor
    // itself.
    if (monitorType == 2) {
      // Drop the logging tables
      dropMonitorTables(databaseModel);
    }

    writeToLog("Cleaning up DB objects complete.", false);
  }


  /**
   * Set all monitor tables to NOT LOGGED.
   *
   * @param databaseModel  the monitored database
   */
  private void doNotLogMonitorTables(DatabaseModel databaseModel) {
    for (int i = 0; i < monitorTable.length; i++) {
      doNotLogMonitorTable(monitorTable[i], databaseModel);
    }
  }

}

/*
 * Runs the server thread for one monitored instance. initialize builds a trace router from the
 * instance properties, logs product, database and file details, and creates the trace files. It
 * then starts a PEConnMgr around either a monitoring or a global PEInstance, chosen by the
 * instance id. Each iterate logs memory use, marks the thread terminating once the ConnMgr thread
 * is dead, and rewrites the instance's stored time offset over a fresh JDBC connection. terminate
 * stops and joins the ConnMgr, then closes connections and finally the trace file. A registered
 * PEInstance reports severe failures back through the listener callback.
 */
package com.ibm.db2pm.server.base;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.server.base.plugin.impl.DefaultOPMTraceService;
import com.ibm.db2pm.server.base.service.PEConnMgr;
import com.ibm.db2pm.server.base.service.PEGlobalInstance;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.base.service.PEMonitoringInstance;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.excp.DBE_Exception;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.server.master.PEInstanceThreadListener;
import com.ibm.db2pm.server.sp.Util;
import com.ibm.db2pm.server.util.UtilServices;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class PEServer extends PEInstanceThread implements PEInstanceThreadListener {

  //
  // Exit code values
  //
  public static final int ERR_PLANNED_RESTART_REQUIRED = 999999;
  public static final int ERR_OPEN_FILE = 2;
  public static final int ERR_INIT_TABLES = 3;
  public static final int ERR_CONNECT = 4;
  public static final int ERR_SQL = 5;
  public static final int ERR_CONN_MGR = 6;
  public static final int ERR_PROPERTIES = 7;
  public static final int ERR_LICENSE = 8;
  public static final int ERR_LIBRARY = 9;
  public static final int ERR_SP = 10;
  public static final int ERR_CLEAN_HIST = 11;
  public static final int ERR_CONNECT_REMOTE = 12;
  public static final int ERR_CMX = 13;
  public static final int ERR_STMT_TRACKER = 14;
  public static final int ERR_STMT_MET_TRACKER = 15;
  public static final int ERR_OSGI_SERVER = 16;
  public static final int ERR_INFLIGHT_DATA_COLLECTOR = 17;
  //
  // ============================================================================
  // Private Constants
  // ============================================================================
  private static final String CN = "PEServer";
  private static final String COPYRIGHT_ = "Licensed Materials - Property of IBM\n5724-F89\n" //$NON-NLS-1$
      + "5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) " //$NON-NLS-1$
      + "Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
  /**
   * The value is in milliseconds: 900000 / 1000 / 60 gives 15 minutes.
   */
  private static final int QUARTERHOUR = 900000; // 15 minutes
  //
  // ============================================================================
  // Private Attributes
  // ============================================================================
  protected PEInstanceData instanceData = null;
  protected boolean isMonitoringInstance = false;
  protected Connection con = null;
  protected TraceRouter2 traceRouter = null;
  protected TzCalendar remoteCalendar = null;
  private static final String FILESEP = System.getProperty("file.separator"); //$NON-NLS-1$
  private static final boolean STDOUT = true;
  private static final boolean NOSTDOUT = false;
  /**
   * Created and started only in initialize, and only when no earlier setup step failed; terminate
   * shuts it down, joins it and clears it.
   */
  private PEConnMgr connMgr = null;
  /**
   * Starts true and is only ever cleared, for z/OS instances, in
   * threadTerminatedWithSevereProblem.
   */
  private boolean restartAfterShutdown = true;

  public PEServer(PEInstanceData _instanceData, ThreadGroup _threadGroup) {
    // The thread name carries the instance id, so instance id 5 yields a thread named
    // "PEServer-5".
    super(_threadGroup, "PEServer-" + _instanceData.getInstance().getI_instance_id(), null); //$NON-NLS-1$
    this.instanceData = _instanceData;
  }

  public void setPEInstance(PEInstance instance) {

    // The instance can be assigned at most once, and the check runs before the assignment, so a
    // second call fails without replacing the first instance.
    if (getInstance() != null) {

      throw new IllegalStateException("The PEInstance must not be set twice.");
    }

    monitoringInstance = instance;

    // Registration as a listener happens only when getInstance() returns non-null after the
    // assignment, so passing null leaves nothing registered.
    if (getInstance() != null) {

      getInstance().addPEInstanceThreadListener(this);
    }
  }

  /**
   * Callback from a registered PEInstance; it passes the failing thread's exit code and message on
   * to that instance's shutdown.
   */
  public void threadTerminatedWithSevereProblem(PEInstanceThread thread, int exitCode, String exitMsg) {

    if (getInstance() != null) {

      // Clearing the flag makes isRestartAfterShutdown return false for z/OS instances, while
      // every other instance type keeps it true.
      if (instanceData.getInstance() != null && instanceData.getInstance().getI_instance_type() == DatabaseType.DB2_zOS) {

        // no restart for a z/OS monitoring instance
        restartAfterShutdown = false;
      }

      // Indicate the parent of this instance that
      // its root instance thread has terminated
      // with a severe problem.
      getInstance().shutdown(exitCode, exitMsg);
    }
  }

  /********************************************************************************************************************************************************
   * @see com.ibm.db2pm.server.base.PEInstanceThread#initialize()
   *******************************************************************************************************************************************************/
  protected void initialize() {

    // Instance id 0 selects the global path, which builds a PEGlobalInstance and writes the
    // databases line to the trace only; any other id builds a PEMonitoringInstance.
    this.isMonitoringInstance = (0 != this.instanceData.getInstance().getI_instance_id().intValue());

    // Preparation (1)
    //
    // Get working directory from the properties
    // and build the trace file names from it
    //
    String traceFileSP = null;
    String traceFileSPbak = null;
    String traceFileCIM = null;
    String traceFileCIMbak = null;
    String osName = null;
    // If db2pe.homedir is unset, wkdir is null and the file names begin with the text "null". The
    // working-directory log line is then skipped.
    String wkdir = this.instanceData.getProperties().getProperty("db2pe.homedir");

    String traceFile = wkdir + FILESEP + "db2pesrv.trc";

    // Only monitoring instances get the CIM trace files, so for the global instance both CIM names
    // stay null and every later CIM step is skipped.
    if (this.isMonitoringInstance) {

      traceFileSP = wkdir + FILESEP + "fpesnap.trc";
      traceFileSPbak = traceFileSP + "bak";
      traceFileCIM = wkdir + FILESEP + "fpecim.trc";
      traceFileCIMbak = traceFileCIM + "bak";
    }
    else {

      traceFileSP = wkdir + FILESEP + "fpesnap.trc";
      traceFileSPbak = traceFileSP + "bak";
    }

    // get the trace component
    String component = this.instanceData.getInstanceProperty("tracerouter.component");

    // only if level is an integer, zero is default
    int traceRouterLevel = 0;

    try {
      // A missing property also ends up here, because new Integer(null) throws
      // NumberFormatException; the level then stays 0.
      traceRouterLevel = (new Integer(this.instanceData.getInstanceProperty("tracerouter.level"))).intValue();
    }
    catch (NumberFormatException e) {
    }

    // now create the TraceRouter with the instance properties and the runtime parameter
    this.traceRouter = new TraceRouter2(traceFile, component, traceRouterLevel, prepareRuntimeAndConfigurationPropertiesForTrace());

    // Preparation (2)
    // get product info, get Calendar
    String[] prodinfo = UtilServices.getProductInfo();

    writeToLog("Initializing ...", STDOUT);
    // log product info
    for (int i = 0; i < prodinfo.length; i++) {
      writeToLog(prodinfo[i], 1, NOSTDOUT);
    }
    // log code level info
    writeToLog(UtilServices.getCodeLevel(), 1, NOSTDOUT);
    // The calendar is built from the instance's time zone id and is read on every iterate by
    // updateInstanceTimeOffset.
    remoteCalendar = new TzCalendar(this.instanceData.getInstance().getI_timezone_id());

    // Log monitored databases
    if (this.isMonitoringInstance) {

      writeToLog("Databases [" + getMonitoredDatabases(instanceData) + "]", STDOUT);
    }
    else {

      writeToLog("Databases [" + getMonitoredDatabases(instanceData) + "]", NOSTDOUT);
    }

    // Log working directory
    if (wkdir != null) {

      writeToLog("Working directory = " + wkdir, STDOUT);
    }

    // Log trace file parameter and or defaults
    if (traceFile != null) {

      writeToLog("Trace file        = " + traceFile, STDOUT);
    }

    if (traceFileSP != null) {

      writeToLog("Stored procedures trace file = " + traceFileSP, STDOUT);
    }

    if (traceFileCIM != null) {

      writeToLog("CIM Trace file  = " + traceFileCIM, STDOUT);
    }

    DBE_Instances instance = this.instanceData.getInstance();
    writeToLog(new StringBuilder("Monitoring instance <").append(instance.getI_instance_id()).append("><").append(instance.getI_instance_name()).append("> ").append("on host <")
        .append(instance.getI_host_name()).append(">.").toString());

    this.instanceData.setTraceRouter(this.traceRouter);

    // register the trace router for this instance
    DefaultOPMTraceService.getInstance().registerTraceRouter2(this.instanceData.getInstance().getI_instance_id(), this.traceRouter);

    // Create the trace files if they do not exist yet
    DataOutputStream filestr = null;
    try {

      try {

        if (traceFileSP != null) {

          // Opening in append mode creates a missing file without truncating an existing one; the
          // stream is closed straight away because only the file's existence is needed.
          filestr = new DataOutputStream(new FileOutputStream(traceFileSP, true));
          filestr.close();
        }
        if (traceFileSPbak != null) {

          filestr = new DataOutputStream(new FileOutputStream(traceFileSPbak, true));
          filestr.close();
        }
        if (traceFileCIM != null) {

          filestr = new DataOutputStream(new FileOutputStream(traceFileCIM, true));
          filestr.close();
        }
        if (traceFileCIMbak != null) {

          filestr = new DataOutputStream(new FileOutputStream(traceFileCIMbak, true));
          filestr.close();
        }
      }
      catch (FileNotFoundException e) {

        // A failure to create a trace file sets the terminating flag with ERR_CONN_MGR, which
        // skips the chmod calls and the ConnMgr start below.
        setTerminating(true);
        exitCode = ERR_CONN_MGR;
        exitMsg = "Cannot instantiate ConnMgr. " + e.getMessage();
      }
      finally {

        if (filestr != null) {

          // The file is closed again here to cover the case where the open succeeded but the
          // earlier close threw; this close can itself throw, and the outer catch handles that.
          filestr.close();
        }
      }
    }
    catch (IOException e) {

      setTerminating(true);
      exitCode = ERR_CONN_MGR;
      exitMsg = "Cannot instantiate ConnMgr. " + e.getMessage();
    }

    // os.name values such as "Windows 10" start with "Win". The chmod calls run only on other systems,
    // and only while initialization is still proceeding.
    osName = System.getProperty("os.name").trim();

    if (!isTerminating() && !osName.substring(0, 3).equals("Win")) {

      if (traceFileSP != null) Util.runCmd("chmod 666 " + traceFileSP);
      if (traceFileSPbak != null) Util.runCmd("chmod 666 " + traceFileSPbak);
      if (traceFileCIM != null) Util.runCmd("chmod 666 " + traceFileCIM);
      if (traceFileCIMbak != null) Util.runCmd("chmod 666 " + traceFileCIMbak);
    }

    // The interval is set whether or not setup has failed.
    setInterval(QUARTERHOUR);
    if (!isTerminating()) {

      try {
        com.ibm.db2pm.server.base.service.PEInstance peInstance = null;
        if (this.isMonitoringInstance) {

          // The PEInstance is passed only to the PEConnMgr constructor.
          peInstance = new com.ibm.db2pm.server.base.service.PEMonitoringInstance(this, this.instanceData);
        }
        else {

          peInstance = new com.ibm.db2pm.server.base.service.PEGlobalInstance(this, this.instanceData);
        }

        this.connMgr = new PEConnMgr(peInstance, this.instanceData, this);
        // Once started, the ConnMgr runs as its own thread; iterate checks it with isAlive and
        // terminate joins it.
        this.connMgr.start();
        try {
          Thread.sleep(10);
        }
        catch (Exception ignored) {
        }
      }
      catch (IOException e) {

        setTerminating(true);
        exitCode = ERR_CONN_MGR;
        exitMsg = "Cannot instantiate ConnMgr. " + e.getMessage();
      }
      catch (PMException e) {

        setTerminating(true);
        exitCode = ERR_CONN_MGR;
        exitMsg = "Cannot instantiate ConnMgr. " + e.getMessage();
      }
      catch (SQLException e) {

        setTerminating(true);
        exitCode = ERR_CONN_MGR;
        exitMsg = "Cannot instantiate ConnMgr. " + e.getMessage();
      }
      catch (Exception e) {
        setTerminating(true);
        exitCode = ERR_CONN_MGR;
        exitMsg = "Cannot instantiate ConnMgr. " + e.getMessage();
      }
    }
    // see if something went wrong, output error messages and exit
    if (isTerminating() || exitMsg != null) {

      if (isTerminating() && exitMsg == null)
        // write stop message (error!)
        writeToErr("Initialization terminated.");

      else {

        if (exitMsg == null) {

          writeToErr("Initialization aborted.");
        }
        else {

          writeToErr("Initialization aborted. " + exitMsg);
        }
      }
    }
  }

  /********************************************************************************************************************************************************
   * Prepares the instance data (server properties) for a trace for fail safe purposes.
   *
   * @return Runtime parameter and configuration properties of the passed server properties.
   *******************************************************************************************************************************************************/

  private Properties prepareRuntimeAndConfigurationPropertiesForTrace() {

    // Stays null when instanceData is null, so the trace router then receives no properties at
    // all.
    Properties traceRuntimeAndConfigurationProperties = null;

    if (this.instanceData != null) {

      traceRuntimeAndConfigurationProperties = new Properties();

      // first add instance properties
      traceRuntimeAndConfigurationProperties.put("instance id", String.valueOf(this.instanceData.getInstance().getI_instance_id()));
      traceRuntimeAndConfigurationProperties.put("instance name", String.valueOf(this.instanceData.getInstance().getI_instance_name()));
      traceRuntimeAndConfigurationProperties.put("instance node name", String.valueOf(this.instanceData.getInstance().getI_node_name()));
      traceRuntimeAndConfigurationProperties.put("instance db2 version", String.valueOf(this.instanceData.getInstance().getI_db2_version()));
      traceRuntimeAndConfigurationProperties.put("instance type", String.valueOf(this.instanceData.getInstance().getI_instance_type()));
      traceRuntimeAndConfigurationProperties.put("instance host name", String.valueOf(this.instanceData.getInstance().getI_host_name()));
      traceRuntimeAndConfigurationProperties.put("instance port number", String.valueOf(this.instanceData.getInstance().getI_port_number()));
      traceRuntimeAndConfigurationProperties.put("instance operating system", String.valueOf(this.instanceData.getInstance().getI_operating_system()));
      traceRuntimeAndConfigurationProperties.put("instance time zone id", String.valueOf(this.instanceData.getInstance().getI_timezone_id()));
      traceRuntimeAndConfigurationProperties.put("instance user id", String.valueOf(this.instanceData.getInstance().getI_user_id()));

      // now process the databases
      StringBuffer monitoredDatabasesValue = new StringBuffer();
      Iterator databaseIter = this.instanceData.getDatabases();
      while (databaseIter.hasNext()) {

        DBE_Databases database = (DBE_Databases) databaseIter.next();
        // Each database adds one bracketed entry. For example, id 3 with name SAMPLE gives "[id: 3
        // ,name: SAMPLE ,alias: ... ,remote alias: ... ,partition numbers: ...]; ". Null fields
        // print as "null".
        monitoredDatabasesValue.append(new StringBuilder("[id: ").append(String.valueOf(database.getD_db_id())).toString());
        monitoredDatabasesValue.append(new StringBuilder(" ,name: ").append(String.valueOf(database.getD_db_name())).toString());
        monitoredDatabasesValue.append(new StringBuilder(" ,alias: ").append(String.valueOf(database.getD_db_alias())).toString());
        monitoredDatabasesValue.append(new StringBuilder(" ,remote alias: ").append(String.valueOf(database.getD_db_remote_alias())).toString());
        monitoredDatabasesValue.append(new StringBuilder(" ,partition numbers: ").append(String.valueOf(database.getD_partitionnumbers())).toString());
        monitoredDatabasesValue.append("]; ");
      }

      traceRuntimeAndConfigurationProperties.put("monitored databases", monitoredDatabasesValue.toString());

      // process the "configuration" properties
      if (this.instanceData.getProperties() != null) {

        // The configuration properties are copied last, so any key they share with the instance
        // entries above overwrites the instance value.
        traceRuntimeAndConfigurationProperties.putAll(this.instanceData.getProperties());
      }
    }

    return traceRuntimeAndConfigurationProperties;
  }

  /********************************************************************************************************************************************************
   * @see com.ibm.db2pm.server.base.PEInstanceThread#iterate()
   * Checks if the ConnMgr thread is still alive.
   *******************************************************************************************************************************************************/
  protected void iterate() {

    // Whatever Util.usedMemory returns is divided by 1048576 (1024 * 1024), which turns bytes into
    // megabytes, so 52428800 is logged as 50.0.
    double usage = Util.usedMemory();

    usage /= 1.048576E06;
    writeToLog(new StringBuilder("Used memory [MB]:").append(usage).toString());

    // A dead ConnMgr only sets the terminating flag; the time offset below is still updated in
    // this same pass.
    if (!this.connMgr.isAlive()) {

      writeToLog("PEConnMgr dead.");
      // Major failure - shutdown monitoring server
      setTerminating(true);
    }
    else {

      writeToLog("PEConnMgr still alive.");
    }

    updateInstanceTimeOffset();
  }

  public boolean isRestartAfterShutdown() {

    return this.restartAfterShutdown;
  }

  /**
   * Runs the shutdown in a fixed order: ConnMgr first, then database connections, then
   * deregistration, and the trace file last, so the earlier steps can still write to the trace.
   */
  protected void terminate() {

    // error messages are stored in the field exitMsg
    if (getExitMsg() != null) {
      writeToErr("Terminating :" + getExitMsg());
    }
    writeToLog("Terminating ...", NOSTDOUT);

    // Termination sequence

    // Step 1 - ConnMgr
    // Terminate ConnMgr and wait for termination
    if (null != this.connMgr) {
      // Exit code 0 with no message asks the ConnMgr to stop normally, and join then waits until
      // its thread has ended.
      this.connMgr.shutdown(0, null); // be gentle
      try {
        this.connMgr.join();
      }
      catch (InterruptedException e) {
        // wait for ASync completion so it can
        try {
          // After one interrupt the join is retried once; a second interrupt gives up waiting,
          // reports the forced shutdown, and the reference is cleared anyway.
          this.connMgr.join();
        }
        catch (InterruptedException ee) {
          try {
            writeToLog(e.toString());
          }
          catch (Exception ignored) {
          }
          writeToLog("Shutdown is enforced", STDOUT);
          writeToErr("Shutdown is enforced");
        }
      }
      this.connMgr = null;
    }

    // 3 close db connection
    if (con != null) {
      try {
        this.traceRouter.deregisterConnection(this.con);
        con.close();
      }
      catch (SQLException e8) {
        writeToLog("Cannot close connection. " + e8, 1);
      }
    }

    if (traceRouter != null) this.traceRouter.closeAllConnections();
    // 5 TERMINATING
    if (getExitMsg() != null) {
      writeToErr("Monitoring has shut down.");
    }
    else {
      writeToLog("Monitoring has shut down.", STDOUT);
    }

    DefaultOPMTraceService.getInstance().deregisterTraceRouter2(this.instanceData.getInstance().getI_instance_id());

    // 5 close trace file
    if (traceRouter != null) {
      // The level is dropped to 0 before the file is closed. After traceRouter is set to null,
      // later writeToLog calls reach only the console.
      traceRouter.setlevel(0);
      traceRouter.closeFile();
      traceRouter = null;
    }

    if (null != getInstance()) {

      // Unregistering as a listener ends the severe-problem callbacks from the instance.
      getInstance().removePEInstanceThreadListener(this);
    }
  }

  public synchronized void shutdown() {

    super.shutdown();

    try {
      // The caller is held for one second after the superclass shutdown before this method
      // returns.
      Thread.sleep(1000);
    }
    catch (Exception ignored) {
    }
  }

  /*******************************************************************************
   * update instance timeoffset in database
   ******************************************************************************/
  private void updateInstanceTimeOffset() {

    DBE_Instances instanceRow = null;
    GregorianCalendar remoteTime = this.remoteCalendar.getCalendar();
    // ZONE_OFFSET and DST_OFFSET are both in milliseconds. For a zone one hour ahead during
    // daylight saving, the sum is 3600000 + 3600000 = 7200000.
    int current_offset = remoteTime.get(Calendar.ZONE_OFFSET) + remoteTime.get(Calendar.DST_OFFSET);

    // offset is now in millis
    current_offset = current_offset / (1000);
    // A new connection to the performance database is opened on every call and closed at the end
    // of it, reusing the shared con field.
    String url = "jdbc:db2:" + instanceData.getPDBName();

    try {
      con = JDBCDriverManager.getInstance().getConnection(url);
      this.traceRouter.registerConnection(CN, this.con);
    }
    catch (Exception e) {
      writeToErr("cannot connect to database, timedifference will not be updated. " + e.getMessage());
      // A failed connection only logs an error and returns, so the stored offset keeps its
      // previous value until the next iterate.
      return;
    }

    try {
      instanceRow = new DBE_Instances("DB2PM");

      instanceRow.setI_instance_id(this.instanceData.getInstance().getI_instance_id());

      // select prim for update
      instanceRow.select(con);

      // update this object's value
      instanceRow.setI_timedifference(new Integer(current_offset));

      // finally update database
      instanceRow.update(con);

      // store new values in server property object
      this.instanceData.getInstance().setI_timedifference(new Integer(current_offset));
    }
    catch (DBE_Exception e) {
      writeToErr("cannot update timedifference in instance." + e.getMessage());
    }
    finally {

      if (instanceRow != null) instanceRow.close();
    }
    // close database
    if (con != null) {
      try {
        this.traceRouter.deregisterConnection(this.con);
        con.close();
      }
      catch (SQLException e) {
        writeToLog("Cannot close connection. " + e, 1);
      }
    }
  }

  /**
   * Joins the database names with commas and skips null names. For example, names SAMPLE, null and
   * TEST give "SAMPLE,TEST". With no databases, or only null names, it returns null, which then
   * logs as "Databases [null]".
   */
  private String getMonitoredDatabases(PEInstanceData _instanceData) {

    Vector databases = _instanceData.getDatabasesVector();
    String tmpName = null;
    String names = null;
    DBE_Databases db = null;

    int iEnd = databases.size();

    for (int i = 0; i < iEnd; i++) {

      tmpName = null;
      db = (DBE_Databases) databases.get(i);

      if (names == null) {

        tmpName = db.getD_db_name();

        if (tmpName != null) {

          names = tmpName;
        }
      }
      else {

        tmpName = db.getD_db_name();

        if (tmpName != null) {

          names = names + "," + tmpName;
        }
      }
    }

    return names;
  }

  protected void writeToLog(String out) {

    // Level 3 is used for normal progress messages, and writeToErr uses level 1.
    writeToLog(out, 3, NOSTDOUT);
  }

  protected void writeToLog(String out, int level) {

    writeToLog(out, level, NOSTDOUT);
  }

  protected void writeToLog(String out, boolean stdout) {

    writeToLog(out, 3, stdout);
  }

  protected void writeToLog(String out, int level, boolean stdout) {

    if (this.traceRouter != null) {

      this.traceRouter.println(TraceRouter2.SNAP, level, CN, out);
    }

    if (stdout) {

      PEConsole.println(out);
    }
  }

  /**
   * @see com.ibm.db2pm.server.base.PEInstanceThread#writeToErr(String)
   */
  protected void writeToErr(String out) {

    // Errors are written at level 1 and are always echoed to the console, whatever the caller
    // would pass for stdout.
    writeToLog(out, 1, true);
  }
}

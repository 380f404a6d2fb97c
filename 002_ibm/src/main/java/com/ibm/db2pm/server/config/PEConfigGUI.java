package com.ibm.db2pm.server.config;

import com.ibm.datatools.perf.repository.trace.ITraceWriter;
import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCDriverType;
import com.ibm.db2pm.server.base.OPMServerTraceWriter;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.sp.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import com.ibm.db2pm.server.util.PESetup;
import java.util.Arrays;
import java.util.List;
import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.config.plugin.ConfigurationDefinition;
import com.ibm.db2pm.server.config.plugin.ConfigurationItems;

/**
 * Every member is static, so one configuration session exists per JVM; creating an object only
 * gives access to toString and resets the initialization flag through the constructor.
 */
public final class PEConfigGUI {
    private static final String CLASS_LOG_HEADER = "CFG_GUI";
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
    /**
     * Shared gate for later calls: only createDB2PM and recreateDB2PM set it to true, and only
     * after their creation step succeeds, while the constructor and firstSteps reset it to false.
     * checkFirstStepsOK reads it, so after a fresh firstSteps every guarded method fails with 1124
     * until the performance database step has succeeded. Being static, it is shared by all callers
     * in the JVM.
     */
    static boolean initializationSuccess = false;
    /**
     * The KEY_* values are the keys callers put into the HashMap parameters; the methods below
     * look them up with the same literal strings, so a value changed here must be changed there as
     * well. Several names differ from their values, for example KEY_NODE_NAME maps to NODE_NAME
     * while KEY_INSTANCE_TYPE keeps its prefix.
     */
    public static final String KEY_NODE_NAME = "NODE_NAME";
    /**
     * Y/N flag that commandAddRemoteInstance reads only when the instance type enables cataloguing
     * a type-2 node on the local instance; Y means an existing catalogued node is reused and its
     * host, port and service are copied instead of being taken from the map.
     */
    public static final String KEY_NODE_NAME_IS_REUSED = "KEY_NODE_NAME_IS_REUSED";
    public static final String KEY_HOST_NAME = "HOST_NAME";
    public static final String KEY_PORT_NUMBER = "PORT_NUMBER";
    public static final String KEY_INSTANCE_ALIAS = "INSTANCE_ALIAS";
    /**
     * Instance type name handed to ConfigurationDefinition; commandAddRemoteInstance uses the
     * DB2_LUW type name when this entry is missing or empty.
     */
    public static final String KEY_INSTANCE_TYPE = "KEY_INSTANCE_TYPE";
    public static final String KEY_INSTANCE_DESCRIPTION = "INSTANCE_DESCRIPTION";
    public static final String KEY_USER_NAME = "USER_NAME";
    /**
     * The add and change commands move the value under this key into a local variable and remove
     * it from the caller's map before the map is written to the trace.
     */
    public static final String KEY_USER_PASSWORD = "USER_PASSWORD";
    public static final String KEY_PERFORMANCE_DB_NAME = "PERFORMANCE_DB_NAME";
    public static final String KEY_PERFORMANCE_DB_PATH = "PERFORMANCE_DB_PATH";
    public static final String KEY_PERFORMANCE_DB_TABLESPACE = "PERFORMANCE_DB_TABLESPACE";
    public static final String KEY_INSTANCE_TABLESPACE = "KEY_INSTANCE_TABLESPACE";
    /**
     * commandAddRemoteInstance and commandChange try this key first and fall back to
     * KEY_TIMEZONE_STRING_ID only if checkTimezone rejects it; checkTimezone accepts either a
     * 1-based list number or a listed zone ID.
     */
    public static final String KEY_TIMEZONE_CODE = "TIMEZONE_CODE";
    public static final String KEY_TIMEZONE_STRING_ID = "KEY_TIMEZONE_STRING_ID";
    public static final String KEY_LOCAL_EVM_PATH = "LOCAL_EVM_PATH";
    public static final String KEY_REMOTE_EVM_PATH = "REMOTE_EVM_PATH";
    /**
     * Y/N flag; in RS API mode an empty value means N when an instance is added and means keep the
     * current setting when an instance is changed.
     */
    public static final String KEY_EVM_PATH_IS_SHARED = "EVM_PATH_IS_SHARED";
    public static final String KEY_CIMOM_ENABLED = "KEY_CIMOM_ENABLED";
    public static final String KEY_CIMOM_PORT_NUMBER = "KEY_CIMOM_PORT_NUMBER";
    /**
     * Y keeps the database catalog entries and is passed on as the command word keep, while N maps
     * to uncat. The remove and drop commands validate it with checkYesNoParameter, so any other
     * value fails before anything is removed.
     */
    public static final String KEY_KEEP_CATALOGUED_ENTRIES = "KEY_KEEP_CATALOGUED_ENTRIES";
    /**
     * Only Y, in either case, copies the instance's trace files before the drop; the value is not
     * validated, so any other value simply skips the copy.
     */
    public static final String KEY_KEEP_INSTANCE_TRACES = "KEY_KEEP_INSTANCE_TRACES";
    public static final String KEY_LOCAL_DATABASE_ALIAS = "LOCAL_DATABASE_ALIAS";
    public static final String KEY_REMOTE_DATABASE_ALIAS = "REMOTE_DATABASE_ALIAS";
    public static final String KEY_DATABASE_NAME = "DATABASE_NAME";
    /**
     * Event monitor type: exactly N selects the evmoff command, while 1, 2 or 3 is required for
     * evmon, as checkEvmType enforces.
     */
    public static final String KEY_EVENT_MONITOR_TYPE = "KEY_EVENT_MONITOR_TYPE";
    /**
     * Numeric profile ID that commandAddDatabase requires in RS API mode and passes to PEConfig as
     * an int; outside that mode 0 is passed instead.
     */
    public static final String KEY_PROFILE_ID = "KEY_PROFILE_ID";
    /**
     * Its value RSCONFIG is also the system property name that both firstSteps overloads may set
     * to YES and finalSteps clears.
     */
    public static final String KEY_RSCONFIG_MODE = "RSCONFIG";
    /**
     * Under this key firstSteps(Map) expects an open java.sql.Connection object rather than a
     * string; a null or closed connection fails with 1106.
     */
    public static final String KEY_DATASOURCE_CONNECTION = "KEY_DATASOURCE_CONNECTION";
    public static final String KEY_OPMINSTALL_MODE = "OPM";
    /**
     * Used both as a map key and as a system property name: firstSteps(Map) copies a non-empty
     * value found under this key into the system property of the same name.
     */
    public static final String KEY_RSCONFIG_COMMAND = "KEY_RSCONFIG_COMMAND";
    /**
     * Connection handed in through firstSteps(Map), stored only after it is found non-null and
     * open; it stays until the next accepted call replaces it, and package code reads it through
     * getRsConfigConnection. Nothing in this class closes it.
     */
    private static  Connection rsConfigConnection = null;

    /**
     * Constructing an object resets the shared initialization flag, so every guarded call fails
     * afterwards until createDB2PM or recreateDB2PM succeeds again.
     */
    public PEConfigGUI() {
        setInitialStepSuccess(false);
    }

    /**
     * Choose the server-side trace writer class for TraceRouter2 if not specified.
     *
     */
    private static void setTargetTraceWriterClass() {
        Class<? extends ITraceWriter> currentTargetTracer = TraceWriterRegistry.getInstance().getTargetWriterClass();
        // Registers the server writer only when no target class is set yet, so a writer chosen
        // earlier in the process is kept; both firstSteps overloads call this as their first step.
        if (currentTargetTracer == null) {
            TraceWriterRegistry.getInstance().setTargetTraceWriterClass(OPMServerTraceWriter.class);
        }
    }

    /**
     * Copies the regular files of a dropped instance's trace folder (homedir, instance, node name)
     * into a new subfolder of the logs folder two levels above db2pe.bindir, skipping subfolders.
     * Every failure, including a missing destination, an empty source folder or an I/O error, is
     * thrown inside the method and ends in the Throwable handler, which only logs it with code
     * 1022, so commandDropInstance goes on with the drop whatever happens here.
     */
    private static void keepInstanceTraces(int passedInstanceID) {
        PEInstance instance = null;
        String sourcePathString = null;
        String destinationPathString = null;
        File sourcePath = null;
        File destinationPath = null;
        File currentFile = null;
        InputStream in = null;
        OutputStream out = null;

        try {
            // Both the instance and its node are needed because the node name names the source
            // folder; if either is missing the method throws its invalid-objects message and only
            // logs it.
            instance = PEMasterDatabase.findInstanceWithID(passedInstanceID);
            if (instance != null && instance.node != null) {
                // Example: db2pe.homedir /opt/pe/, db2pe.instance inst1 and node NODE1 give the
                // source /opt/pe/inst1/NODE1 on UNIX; no separator is inserted after homedir, so
                // that property must already end with one for the path to be valid.
                sourcePathString = new StringBuilder(String.valueOf(System.getProperty("db2pe.homedir"))).append(System.getProperty("db2pe.instance")).append(System.getProperty("file.separator")).append(instance.node.getNodeName()).toString();
                // db2pe.bindir is likewise used without an added separator, so /opt/pe/bin/ yields
                // /opt/pe/bin/../../logs/, the logs folder two levels above bin, ending in a
                // separator.
                destinationPathString = new StringBuilder(String.valueOf(System.getProperty("db2pe.bindir"))).append("..").append(System.getProperty("file.separator")).append("..").append(System.getProperty("file.separator")).append("logs").append(System.getProperty("file.separator")).toString();
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Copying monitored instance's trace files...");
                destinationPath = new File(destinationPathString);
                // The common logs folder is never created here; when it is missing the method
                // stops with the does-not-exist message before the source folder is even listed.
                if (destinationPath.isDirectory() && destinationPath.exists()) {
                    sourcePath = new File(sourcePathString);
                    // This first pass only proves that at least one regular file exists, so no
                    // Dropped_Instance folder is created for a source folder that holds nothing
                    // but subfolders.
                    String[] files = sourcePath.list();
                    boolean hasFiles = false;
                    for (int i = 0; i < files.length; i++) {
                        currentFile = new File(sourcePathString, files[i]);
                        if (currentFile.isFile()) {
                            hasFiles = true;
                            break;
                        }
                    }
                    if (!hasFiles) {
                        throw new Exception(new StringBuilder("There are no trace files in [").append(sourcePathString).append("] to copy.").toString());
                    }
                    // Example: instance ID 7 on node NODE1 named INST1 is copied into
                    // logs/Dropped_Instance_ID_7_NODE1_INST1/; the trailing separator lets the
                    // file names be appended directly when the output streams are opened.
                    destinationPathString = new StringBuilder(String.valueOf(destinationPathString)).append("Dropped_Instance_ID_").append(passedInstanceID).append("_").append(instance.node.getNodeName()).append("_").append(instance.getInstanceName()).append(System.getProperty("file.separator")).toString();
                    destinationPath = new File(destinationPathString);
                    // The mkdirs result is ignored; the isDirectory test that follows decides
                    // whether copying starts, and it also passes when the folder already exists,
                    // in which case files with the same names are overwritten.
                    destinationPath.mkdirs();
                    if (destinationPath.isDirectory() && destinationPath.exists()) {
                        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, new StringBuilder("Copying instance trace files from [").append(sourcePathString).append("] to the common logs folder [").append(destinationPath.getCanonicalPath()).append("]...").toString());
                        for (int i = 0; i < files.length; i++) {
                            currentFile = new File(sourcePathString, files[i]);
                            if (currentFile.isFile()) {
                                in = new FileInputStream(currentFile);
                                // Reset for each file so the finally block closes only a stream
                                // opened for this file; if the output file cannot be opened, the
                                // input stream is still closed.
                                out = null;
                                try {
                                    out = new FileOutputStream(new StringBuilder(String.valueOf(destinationPathString)).append(files[i]).toString());
                                    // Copies in 1 KB chunks until read returns -1 at end of file;
                                    // the bytes are written unchanged.
                                    byte[] buf = new byte[1024];
                                    int len;
                                    while ((len = in.read(buf)) > 0) {
                                        out.write(buf, 0, len);
                                    }
                                } finally {
                                    // Close failures are ignored so the cleanup of one file cannot
                                    // stop the copy of the remaining files.
                                    try {
                                        in.close();
                                    } catch (Exception e) {
                                    }
                                    try {
                                        if (out != null) {
                                            out.close();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, new StringBuilder("[").append(currentFile.getCanonicalPath()).append("] copied.").toString());
                            }
                        }
                    } else {
                        throw new Exception(new StringBuilder("Destination path [").append(destinationPathString).append("] was not created.").toString());
                    }
                } else {
                    throw new Exception(new StringBuilder("Destination path [").append(destinationPath.getCanonicalPath()).append("] does not exist.").toString());
                }
            } else {
                throw new Exception("Instance or instance node objects invalid.");
            }
        } catch (Throwable e) {
            // Only logged, with code 1022: the method returns nothing, so the caller cannot tell
            // whether any trace was kept.
            PEProperties.writeToLog("CFG_GUI", 2, 1022, 0, e.getMessage());
        }
    }

    /**
     * Prepares the process for configuration work: detects the OS, prepares NLS and checks Java
     * properties, creates the instance folder, opens the peconfig.trc trace, checks bitness and
     * the Windows single-instance lock, loads native code and the JDBC driver, checks the local
     * instance and builds the PEMasterDatabase from the name stored in the properties file. Each
     * step runs only if all earlier ones succeeded, so the first error is the one returned.
     * initializationSuccess stays false here; createDB2PM or recreateDB2PM must follow before
     * guarded calls work.
     */
    public static PEResult firstSteps() {
        setTargetTraceWriterClass();
        PEResult returnResult = new PEResult();
        String mainTraceFile = null;
        boolean peConfigUp = false;

        // Any earlier success is invalidated at the start, so every firstSteps, failed or not,
        // requires createDB2PM or recreateDB2PM to run again before the guarded methods can be
        // used.
        setInitialStepSuccess(false);
        try {
            // The new objects are not kept, so only the effects of these constructors matter here.
            new PEServerInterface();
            new PEConfigExternal();
            try {
                // When either RDB credential system property is present, RSCONFIG is set to YES;
                // the surrounding catch ignores any failure of this optional step so it never
                // blocks the remaining steps.
                if (System.getProperty("db2pe.rdb_user") != null || System.getProperty("db2pe.rdb_password") != null) {
                    System.setProperty("RSCONFIG", "YES");
                }
            } catch (Exception e) {
            }
            // Each following block tests isError first, so the result of the first failing step is
            // kept and every later step is skipped.
            returnResult = PEProperties.detectOS();
            if (!returnResult.isError()) {
                returnResult = PEProperties.prepareNLS();
            }
            if (!returnResult.isError()) {
                returnResult = PEProperties.checkJavaProperties();
            }
            // The negated OR runs the call only when all three conditions are false, so the server
            // instance folder is not created in OPM install mode, in RSConfig light mode or after
            // an error.
            if (!(PEProperties.isOPMInstallMode() || PEProperties.isRSConfigLightMode() || returnResult.isError())) {
                returnResult = PEProperties.createServerInstanceFolder();
            }
            if (!returnResult.isError()) {
                // Outside OPM install mode the trace goes into the instance folder, e.g.
                // /opt/pe/inst1/peconfig.trc; in OPM install mode it goes directly under
                // db2pe.homedir, e.g. /opt/pe/peconfig.trc.
                mainTraceFile = null;
                if (!PEProperties.isOPMInstallMode()) {
                    mainTraceFile = new StringBuilder(String.valueOf(System.getProperty("db2pe.homedir"))).append(System.getProperty("db2pe.instance")).append(System.getProperty("file.separator")).append("peconfig.trc").toString();
                } else {
                    mainTraceFile = new StringBuilder(String.valueOf(System.getProperty("db2pe.homedir"))).append("peconfig.trc").toString();
                }
                returnResult = PEProperties.preparePropsTraceRounter(mainTraceFile);
                if (!returnResult.isError()) {
                    // The router returned in the result is stored in PEProperties; from here on
                    // writeToLog and getTraceRounter use it, which is why the later detail-level
                    // tests sit behind the same error check.
                    PEProperties.setTraceRounter((TraceRouter2) returnResult.getReturnResult());
                    PEProperties.writeToLog("CFG_GUI", 2, 0, 0, new StringBuilder("Current code level = ").append(Constant.sServiceLevel).toString());
                    PEProperties.writeToLog("CFG_GUI", 2, 0, 0, new StringBuilder("Trace level        = ").append(PEProperties.getTraceRounter().getDetailLevel()).append(".").toString());
                    PEProperties.writeToLog("CFG_GUI", 2, 0, 0, new StringBuilder("Trace component(s) = ").append(PEProperties.getTraceRounter().getComponents()).append(".").toString());
                    PEProperties.writeToLog("CFG_GUI", 2, 0, 0, new StringBuilder("Modes: OPMInstall [").append(PEProperties.isOPMInstallMode()).append("], RSAPI [").append(PEProperties.isRsApiMode()).append("], external [").append(PEProperties.isExternalCallsMode()).append("], RSAPILight [").append(PEProperties.isRSConfigLightMode()).append("], EVMPathCheck [").append(PEProperties.isCheckEVMSharedPath()).append("], root user [").append(OPMRootTools.isCurrentUserRoot()).append("].").toString());
                    PEProperties.writeToLog("CFG_GUI", 2, 0, 0, new StringBuilder("PE Server port detected = ").append(PEServerInterface.getServerMasterPort()).toString());
                }
            }
            if (!returnResult.isError()) {
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                // Only at trace detail level 5 or higher are the outputs of db2level, the manager
                // configuration, the database and node directories, db2set and the environment
                // copied into the trace, each framed by separator lines.
                if (PEProperties.getTraceRounter().getDetailLevel() >= 5) {
                    PEProperties.executeProcess("db2level", true);
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                    // On Windows the command is wrapped for the db2cmd shell and runs as db2cmd -c
                    // -w -i "db2 get dbm cfg"; elsewhere it runs as db2 get dbm cfg.
                    PEProperties.executeProcess(new StringBuilder(String.valueOf(PEProperties.isWindows() ? "db2cmd -c -w -i \"" : "")).append("db2 get dbm cfg").append(PEProperties.isWindows() ? "\"" : "").toString(), true);
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                    PEProperties.executeProcess(new StringBuilder(String.valueOf(PEProperties.isWindows() ? "db2cmd -c -w -i \"" : "")).append("db2 list db directory").append(PEProperties.isWindows() ? "\"" : "").toString(), true);
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                    PEProperties.executeProcess(new StringBuilder(String.valueOf(PEProperties.isWindows() ? "db2cmd -c -w -i \"" : "")).append("db2 list node directory").append(PEProperties.isWindows() ? "\"" : "").toString(), true);
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                    PEProperties.executeProcess("db2set -all", true);
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                    // Environment dump: set inside db2cmd on Windows, env elsewhere.
                    PEProperties.executeProcess(PEProperties.isWindows() ? "db2cmd -c -w -i set" : "env", true);
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                }
            }
            // Error 1116 is raised only for a 32-bit word width on an operating system that is
            // neither Linux nor Windows, and never in RSConfig light mode; for example 32 bits on
            // Linux passes while 32 bits on another UNIX fails.
            if (!(returnResult.isError() || PEProperties.isRSConfigLightMode() || PEProperties.getWordWidth() != 32 || "LINUX".equalsIgnoreCase(PEProperties.getOsName()) || PEProperties.isWindows())) {
                returnResult.setErrorCode(1116);
                returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_32_BIT_NOT_SUPPORTED", new Object[0]));
                returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_32_BIT_NOT_SUPPORTED", new Object[0]));
            }
            // The PELock check runs only on Windows. An active lock means another backend is
            // running: in RS API mode this is only logged and the steps go on, otherwise it
            // becomes error 1016.
            if (!returnResult.isError() && PEProperties.isWindows()) {
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking active backend instance...");
                peConfigUp = PELock.checkActive();
                if (peConfigUp) {
                    if (PEProperties.isRsApiMode()) {
                        PEProperties.writeToLog("CFG_GUI", 2, 1016, 0, "Another instance of the backend is already called from RSAPI.");
                    } else {
                        returnResult.setErrorCode(1016);
                        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_CONFIG_IS_UP", new Object[0]));
                        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_CONFIG_IS_UP", new Object[0]));
                        PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
                    }
                } else if (!PEProperties.isOPMInstallMode()) {
                    // No active lock: outside OPM install mode a new PELock is created here, and
                    // finalSteps shuts it down again on Windows.
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Activate new lock...");
                    new PELock();
                }
            }
            if (!returnResult.isError()) {
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Prepare natives...");
                // Native libraries are prepared before the JDBC driver is loaded; both must
                // succeed before the database work further down.
                returnResult = PEProperties.prepareNativeDLL();
            }
            if (!returnResult.isError()) {
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Prepare JDBC...");
                try {
                    // Loads the class of the default JDBC driver type; a failure becomes error
                    // 1100 whose message is filled with JDBCDriverType.DB2_JCC_TYPE2 and ends with
                    // the exception text.
                    JDBCDriverManager.getInstance().getDefaultDriverType().loadDriverClass();
                } catch (Exception e) {
                    returnResult.setErrorCode(1100);
                    returnResult.setErrorMessage(new StringBuilder(String.valueOf(PEProperties.getNLSMessage("CFG_GENERAL_JDBC_DRIVER_ERROR", new Object[]{JDBCDriverType.DB2_JCC_TYPE2}))).append(" ").append(e).toString());
                    returnResult.setEnglishMessage(new StringBuilder(String.valueOf(PEProperties.getEnglishNLSMessage("CFG_GENERAL_JDBC_DRIVER_ERROR", new Object[]{JDBCDriverType.DB2_JCC_TYPE2}))).append(" ").append(e).toString());
                    PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
                }
            }
            if (!(returnResult.isError() || PEProperties.isRSConfigLightMode())) {
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking instance active...");
                // Skipped in RSConfig light mode; otherwise its PEResult replaces the current one,
                // so a failed local instance check stops the remaining steps.
                returnResult = PEProperties.isLocalInstanceActive();
            }
            if (!returnResult.isError()) {
                // The performance database name read from the properties file becomes the
                // PEMasterDatabase name, with empty path and tablespace; the next block skips its
                // configuration dump when this name is empty.
                returnResult = PEProperties.readPropertyFromFile("peconfig.performance_db_name");
                if (!returnResult.isError()) {
                    new PEMasterDatabase((String) returnResult.getReturnResult(), "", "");
                }
            }
            // The database configuration is dumped only at detail level 5 or higher and only when
            // a performance database name is known.
            if (!(returnResult.isError() || PEProperties.getTraceRounter().getDetailLevel() < 5 || "".equals(PEMasterDatabase.getDatabaseName()))) {
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                PEProperties.executeProcess(new StringBuilder(String.valueOf(PEProperties.isWindows() ? "db2cmd -c -w -i \"" : "")).append("db2 get db cfg for ").append(PEMasterDatabase.getDatabaseName()).append(PEProperties.isWindows() ? "\"" : "").toString(), true);
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
            }
            // Level 4 summary written whether or not a step failed, using toTraceString of the
            // final result.
            PEProperties.writeToLog("CFG_GUI", 4, 0, 0, new StringBuilder("Preliminary steps finished. ").append(returnResult.toTraceString()).toString());
        } catch (Exception e) {
            // Any exception is turned into 1100, with the method labelled legacy firstSteps in the
            // message.
            returnResult.setErrorCode(1100);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "legacy firstSteps", e.toString()}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "legacy firstSteps", e.toString()}));
        }
        return returnResult;
    }


  /////////////////////////////////////////////////////////////////
  /**
   * Takes the caller's parameters (connection, RSConfig settings) and then runs the regular first steps.
   *
   * @param mapPassed : parameters passed by the caller
   * @return : PEResult of the first steps, or an error if the parameters are incorrect.
   */
  /////////////////////////////////////////////////////////////////
  public static PEResult firstSteps(Map mapPassed)
  {
    // Validates the caller's map before the plain firstSteps runs: a null map fails with 1106, a
    // non-empty RSCONFIG entry sets the RSCONFIG system property, KEY_DATASOURCE_CONNECTION must
    // hold an open Connection, and a non-empty KEY_RSCONFIG_COMMAND is copied to a system
    // property. Only after all of these succeed is firstSteps() called, and its result replaces
    // this one.
    setTargetTraceWriterClass();

    //Initialize the return structure:
    PEResult returnResult = new PEResult();

    try
    {
      //Parameters map:
      if (mapPassed == null)
      {
        // Every later block checks isError, so a null map never reaches mapPassed.get.
        returnResult.setErrorCode(1106);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]) + //$NON-NLS-1$
                                     " java.util.Map parameter is empty in OPM firstSteps call."); //$NON-NLS-1$
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]) + //$NON-NLS-1$
                                       " java.util.Map parameter is empty in OPM firstSteps call."); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage()); //$NON-NLS-1$
      }

      //RSConfig mode:
      if (!returnResult.isError())
      {
        // Any non-empty string switches RSCONFIG on, NO as well as YES, because the value itself
        // is not inspected; a non-String value raises ClassCastException, which the catch reports
        // as 1100.
        String rsConfigEnabled = (String) mapPassed.get("RSCONFIG"); //$NON-NLS-1$
        if ((rsConfigEnabled != null) && !"".equals(rsConfigEnabled)) //$NON-NLS-1$
        {
          System.setProperty("RSCONFIG", "YES"); //$NON-NLS-1$ //$NON-NLS-2$
        }
      }

      //Connection:
      if (!returnResult.isError())
      {
        // The value is cast to Connection, so another type also ends in the 1100 handler; the
        // closed test below runs only for a non-null connection and no earlier error, so null and
        // closed are reported with different texts under the same code 1106.
        Connection connectionPassed = (Connection) mapPassed.get("KEY_DATASOURCE_CONNECTION"); //$NON-NLS-1$
        if (connectionPassed == null)
        {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]) + //$NON-NLS-1$
                                       " Passed connection is empty in OPM firstSteps call."); //$NON-NLS-1$
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]) + //$NON-NLS-1$
                                         " Passed connection is empty in OPM firstSteps call."); //$NON-NLS-1$
          PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, //$NON-NLS-1$
                                  returnResult.getEnglishMessage());
        }
        if (!returnResult.isError() && (connectionPassed != null) && connectionPassed.isClosed())
        {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]) + //$NON-NLS-1$
                                       " Passed connection is closed in OPM firstSteps call."); //$NON-NLS-1$
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]) + //$NON-NLS-1$
                                         " Passed connection is closed in OPM firstSteps call."); //$NON-NLS-1$
          PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, //$NON-NLS-1$
                                  returnResult.getEnglishMessage());
        }
        if (!returnResult.isError())
        {
          PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Connection object accepted: " + //$NON-NLS-1$ //$NON-NLS-2$
                                  (connectionPassed != null ? connectionPassed.toString() : "Connection empty")); //$NON-NLS-1$
          // Stored only after both checks pass; a failed call leaves any connection stored by an
          // earlier call in place.
          rsConfigConnection = connectionPassed;
        }
      }

      //RSConfig command:
      if (!returnResult.isError())
      {
        String rsConfigCommandName = (String) mapPassed.get("KEY_RSCONFIG_COMMAND"); //$NON-NLS-1$
        if ((rsConfigCommandName != null) && !"".equals(rsConfigCommandName)) //$NON-NLS-1$
        {
          // Kept as a system property rather than a field, so it can be read back later through
          // System.getProperty under the same key name.
          System.setProperty("KEY_RSCONFIG_COMMAND", rsConfigCommandName); //$NON-NLS-1$
          PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "RSConfig command to be executed [" + rsConfigCommandName + "]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
      }

      //Regular first steps:
      if (!returnResult.isError())
      {
        // The plain firstSteps resets initializationSuccess and performs all environment checks;
        // its result replaces the map-validation result.
        returnResult = firstSteps();
      }
    }
    catch(Exception e)
    {
      // Reported with the label OPM firstSteps, which distinguishes it from the plain overload's
      // legacy firstSteps label in the message.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                              new Object[]{"CFG_GUI","OPM firstSteps", e.toString()}));   //$NON-NLS-1$ //$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                                        new Object[]{"CFG_GUI","OPM firstSteps", e.toString()})); //$NON-NLS-1$ //$NON-NLS-2$
    }

    return returnResult;
  } //firstSteps

  /**
   * Ask Configuration for a set of pre-defined default values for Local instance.
   *
   * @return : PEResult containing a HashMap inside the getReturnResult()
   */
  public static PEResult getDefaultsForLocalInstance()
  {
    //Initialize the return structure:
    PEResult returnResult = new PEResult();
    // Requires a successful createDB2PM or recreateDB2PM first; fills the user name, instance
    // tablespace path, local EVM path and CIMOM defaults without touching the database or the file
    // system.
    HashMap<String, String> hash = null;

    try
    {
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "separator"); //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Getting defaults for 'local instance'..."); //$NON-NLS-1$ //$NON-NLS-2$

      hash = new HashMap<String, String>(5);

      //Pre-check:
      returnResult = checkFirstStepsOK();


      //Database fields:
      if (!returnResult.isError())
      {
        //UID:
        String param = "db2admin"; //$NON-NLS-1$
        // db2admin is the Windows default; elsewhere the db2pe.instance value is used, lower-cased
        // with the English locale so the default locale cannot change the result, e.g. INST1
        // becomes inst1.
        if (!PEProperties.isWindows()) param = System.getProperty("db2pe.instance").toLowerCase(Locale.ENGLISH); //$NON-NLS-1$
        hash.put("USER_NAME", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "UID = [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //Instance TS path:
        param = System.getProperty("db2pe.homedir") + //$NON-NLS-1$
                System.getProperty("db2pe.instance") + //$NON-NLS-1$
                System.getProperty("file.separator") + //$NON-NLS-1$
                "LOCAL" + //$NON-NLS-1$
                System.getProperty("file.separator") + //$NON-NLS-1$
                "tablespace" + //$NON-NLS-1$
                System.getProperty("file.separator"); //$NON-NLS-1$
        // With homedir /opt/pe/ and instance inst1 on UNIX this is
        // /opt/pe/inst1/LOCAL/tablespace/, ending in a separator.
        hash.put("KEY_INSTANCE_TABLESPACE", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "TS path = [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //Local EVM path:
        param = System.getProperty("db2pe.homedir") + //$NON-NLS-1$
                System.getProperty("db2pe.instance") + //$NON-NLS-1$
                System.getProperty("file.separator") + //$NON-NLS-1$
                "LOCAL" + //$NON-NLS-1$
                System.getProperty("file.separator") + //$NON-NLS-1$
                "evmfiles" + //$NON-NLS-1$
                System.getProperty("file.separator"); //$NON-NLS-1$
        // Same layout with the evmfiles folder, e.g. /opt/pe/inst1/LOCAL/evmfiles/.
        hash.put("LOCAL_EVM_PATH", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Local EVM path = [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //Enable CIMOM Ctrl?:
        hash.put("KEY_CIMOM_ENABLED", "N"); //$NON-NLS-1$ //$NON-NLS-2$
        // CIMOM starts disabled, but port 5988 is still filled so the caller has a value if the
        // user switches CIMOM on; the add commands also store 5988 when CIMOM stays off.
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "CIMOM Enabled = [N]."); //$NON-NLS-1$ //$NON-NLS-2$

        //CIMOM Port:
        hash.put("KEY_CIMOM_PORT_NUMBER", Integer.toString(5988)); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "CIMOM port = [5988]."); //$NON-NLS-1$ //$NON-NLS-2$




      }

      //Return the values:
      returnResult.setReturnResult(hash);

      // The map is attached even after a pre-check error, then empty, so callers must test isError
      // rather than the presence of a result.
      PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Returned: "+hash.toString()+". "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished defaults for 'local instance'. "+ returnResult.toTraceString()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch(Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                              new Object[]{"CFG_GUI","getDefaulsForLocalInstance", e.toString()}));   //$NON-NLS-1$ //$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                                        new Object[]{"CFG_GUI","getDefaulsForLocalInstance", e.toString()})); //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 1, //$NON-NLS-1$
                              returnResult.getErrorCode(), 0,
                              returnResult.getEnglishMessage());
    }

    return returnResult;
  } //getDefaultsForLocalInstance


  /**
   * Requires a successful createDB2PM or recreateDB2PM first, otherwise returns the 1124 pre-check
   * result; the states themselves come unchanged from PEServerInterface.getInstanceStates.
   */
  public static PEResult getMonitoredInstanceStates()
  {
    //Initialize the return structure:
    PEResult returnResult = new PEResult();

    try
    {

      PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator"); //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Getting GUI states of monitored instances from server..."); //$NON-NLS-1$ //$NON-NLS-2$

      //Pre-check:
      returnResult = checkFirstStepsOK();
      if (!returnResult.isError())
      {
        //Get the states:
        returnResult = PEServerInterface.getInstanceStates();
      }

//Feedback:
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished getMonitoredInstanceStates. "+ returnResult.toTraceString()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch(Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                              new Object[]{"CFG_GUI","getMonitoredInstanceStates", e.toString()}));      //$NON-NLS-1$ //$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
                                                                        new Object[]{"CFG_GUI","getMonitoredInstanceStates", e.toString()}));    //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, //$NON-NLS-1$
                              returnResult.getEnglishMessage());
    }

    return returnResult;
  } //getMonitoredInstanceStates

  /////////////////////////////////////////////////////////////////
  /**
   * Ask Configuration for a set of pre-defined default values for Remote instance.
   *
   * @return : PEResult containing a HashMap inside the getReturnResult()
   */
  /////////////////////////////////////////////////////////////////
  public static PEResult getDefaultsForRemoteInstance()
  {
    //Initialize the return structure:
    PEResult returnResult = new PEResult();

    try
    {
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "separator"); //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Getting defaults for remote instance..."); //$NON-NLS-1$ //$NON-NLS-2$

      // Holds the ten defaults filled below; it is attached even when the pre-check fails, then
      // empty.
      HashMap<String, String> hash = new HashMap<String, String>(10);

      //Pre-check:
      returnResult = checkFirstStepsOK();
      if (!returnResult.isError())
      {

        //Node name:
        String param = PENodesDirectory.getAvailableNodeName(); 
        // A node name not yet in use, generated by PENodesDirectory; it also names the tablespace
        // folder built below.
        hash.put("NODE_NAME", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Node = [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //Host name:
        hash.put("HOST_NAME", "localhost"); //$NON-NLS-1$ //$NON-NLS-2$
        //Port:
        hash.put("PORT_NUMBER", "50000"); //$NON-NLS-1$ //$NON-NLS-2$
        //Alias:
        hash.put("INSTANCE_ALIAS", "localhost_50000_instance"); //$NON-NLS-1$ //$NON-NLS-2$


        //UID:
        param = "db2admin"; //$NON-NLS-1$
        // Host, port and alias are fixed placeholders (localhost, 50000,
        // localhost_50000_instance); the user name follows the same rule as for the local
        // instance.
        if (!PEProperties.isWindows()) param = System.getProperty("db2pe.instance").toLowerCase(Locale.ENGLISH);  //$NON-NLS-1$
        hash.put("USER_NAME", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "UID = [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //PDB TS path:
        param = System.getProperty("db2pe.homedir") +     //$NON-NLS-1$
                System.getProperty("db2pe.instance") +    //$NON-NLS-1$
                System.getProperty("file.separator") +    //$NON-NLS-1$
                hash.get("NODE_NAME") +                   //$NON-NLS-1$
                System.getProperty("file.separator") +    //$NON-NLS-1$
                "tablespace" +                            //$NON-NLS-1$
                System.getProperty("file.separator");     //$NON-NLS-1$
        // Example: node NODE1 under /opt/pe/inst1/ gives /opt/pe/inst1/NODE1/tablespace/, so the
        // proposed tablespace folder follows the generated node name.
        hash.put("KEY_INSTANCE_TABLESPACE", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "PDB TS path= [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //TimeZone:
        // Create a GregorianCalendar object for the default locale and
        // extract the TimeZone for the locale.
        TimeZone tz = (new GregorianCalendar()).getTimeZone();
        // Get the unique ID for the time zone.
        param = tz.getID();
        // A GregorianCalendar built with the default constructor uses the JVM's default time zone,
        // so this is that zone's ID, e.g. Europe/Berlin; checkTimezone later accepts it only if
        // PETimeZones lists it.
        hash.put("TIMEZONE_CODE", param); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "TZ = [" + param+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //Enable CIMOM Ctrl?:
        hash.put("KEY_CIMOM_ENABLED", "N"); //$NON-NLS-1$ //$NON-NLS-2$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "CIMOM Enabled = [N]."); //$NON-NLS-1$ //$NON-NLS-2$

        //CIMOM Port:
        hash.put("KEY_CIMOM_PORT_NUMBER", Integer.toString(5988)); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "CIMOM port = [5988]."); //$NON-NLS-1$ //$NON-NLS-2$


        // Proposed local alias for a monitored database, chosen by PEDatabasesDirectory from the
        // performance database name, which therefore must have been set during firstSteps or
        // createDB2PM.
        String localDbAlias = PEDatabasesDirectory.getAvailableDBName(PEMasterDatabase.getDatabaseName()); 
        hash.put("LOCAL_DATABASE_ALIAS", localDbAlias); //$NON-NLS-1$
        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Local db alias = [" + localDbAlias +"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

      }


      //Return the values:
      returnResult.setReturnResult(hash);

      PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Returned: "+hash.toString()+". "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished defaults for 'remote instance'. "+ returnResult.toTraceString()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch(Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                              new Object[]{"CFG_GUI","getDefaulsForRemoteInstance", e.toString()}));   //$NON-NLS-1$ //$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                                        new Object[]{"CFG_GUI","getDefaulsForRemoteInstance", e.toString()})); //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 1, //$NON-NLS-1$
                              returnResult.getErrorCode(), 0,
                              returnResult.getEnglishMessage());
    }

    return returnResult;
  } //getDefaultsForRemoteInstance

  /////////////////////////////////////////////////////////////////
  /**
   * Ask Configuration for Master PDB default name and path.
   *
   * @return : PEResult containing a HashMap inside the getReturnResult()
   */
  /////////////////////////////////////////////////////////////////
  public static PEResult getDefaultsForMasterDB()
  {
    //Initialize the return structure:
    PEResult returnResult = new PEResult();

    // Unlike the instance defaults, this method does not call checkFirstStepsOK, so it can run
    // right after firstSteps to fill the form that feeds createDB2PM.
    String value = null;

    try
    {

      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Getting defaults for 'performance database'..."); //$NON-NLS-1$ //$NON-NLS-2$
      //Initialize the hash:
      HashMap<String, String> hash = new HashMap<String, String>(1);

      //Name:
      returnResult = PEProperties.readPropertyFromFile("peconfig.performance_db_name"); //$NON-NLS-1$
      // A read error is tolerated: the name then falls back to PERFDB, and the error is cleared
      // before the result is returned.
      if (!returnResult.isError()) value = (String) returnResult.getReturnResult();
      else value = null;
      if ((value == null) || "".equals(value)) //$NON-NLS-1$
      {
        value = "PERFDB"; //$NON-NLS-1$
      }
      PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Performance DB default name = [" + value+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      hash.put("PERFORMANCE_DB_NAME", value); //$NON-NLS-1$

      //Path:
      value = PEProperties.getDFTPath();
      // Default database path as PEProperties.getDFTPath computes it.
      hash.put("PERFORMANCE_DB_PATH", value); //$NON-NLS-1$
      PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Performance DB default path = [" + value+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

      //Tablespaces' path:
      value = System.getProperty("db2pe.homedir") +               //$NON-NLS-1$
              System.getProperty("db2pe.instance") +              //$NON-NLS-1$
              System.getProperty("file.separator") +              //$NON-NLS-1$
              hash.get("PERFORMANCE_DB_NAME") +    //$NON-NLS-1$
              "_tablespace" +                             //$NON-NLS-1$
              System.getProperty("file.separator");               //$NON-NLS-1$
      // Built from the chosen name, so with PERFDB under /opt/pe/inst1/ it is
      // /opt/pe/inst1/PERFDB_tablespace/.
      PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Default tablespace path = [" + value+"]."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      hash.put("PERFORMANCE_DB_TABLESPACE", value); //$NON-NLS-1$


      // Clears any error left by readPropertyFromFile, whose failure only led to the PERFDB
      // fallback.
      returnResult.clearError();
      returnResult.setReturnResult(hash);

      PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Returned: "+hash.toString()+". "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    }
    catch(Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                              new Object[]{"CFG_GUI","getDefaultsForMasterDB", e.toString()}));   //$NON-NLS-1$ //$NON-NLS-2$
      returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",  //$NON-NLS-1$
                                                                        new Object[]{"CFG_GUI","getDefaultsForMasterDB", e.toString()})); //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 1, //$NON-NLS-1$
                              returnResult.getErrorCode(), 0,
                              returnResult.getEnglishMessage());
    }



    return returnResult;

  } //getDefaultsForMasterDB


  /////////////////////////////////////////////////////////////////
  /**
   * Executes steps to finish the processing.
   *
   * @return  : PEResult, usually without data inside the getReturnResult()
   */
  /////////////////////////////////////////////////////////////////
  public static PEResult finalSteps()
  {

    //Initialize the return structure:
    PEResult returnResult = new PEResult();

    // Releases in this order: the Windows lock, the master connection, the server connection and
    // finally the RSCONFIG property; an exception in one step skips the steps after it and becomes
    // 1100.
    try
    {

      PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");     //$NON-NLS-1$ //$NON-NLS-2$
      PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing final steps..."); //$NON-NLS-1$ //$NON-NLS-2$

      // PELock is created only on Windows in firstSteps, so it is shut down only on Windows.
      if (PEProperties.isWindows()) PELock.shutdown();

      PEMasterDatabase.releaseMasterConnection();

      PEServerInterface.disconnectFromServer();

      // Clears the property that either firstSteps overload may have set, so a later firstSteps in
      // the same JVM starts without RS config mode unless it is requested again.
      System.clearProperty("RSCONFIG"); //$NON-NLS-1$


      PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Final steps finished. "+returnResult.toTraceString()); //$NON-NLS-1$ //$NON-NLS-2$
    }
    catch(Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
                                                              new Object[]{"CFG_GUI","finalSteps", e.toString()}));      //$NON-NLS-1$ //$NON-NLS-2$
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
                                                                       new Object[]{"CFG_GUI","finalSteps", e.toString()})); //$NON-NLS-1$ //$NON-NLS-2$
    }

    return returnResult;
  } //finalSteps
	
	/**
	 * Completes the performance database after createDB2PM: the testOracleMode check, user grants,
	 * node group, buffer pools, tablespaces, master tables, group grants, remote alias field, CIM
	 * stored procedure, node tests, database parameters and two drops. In RSConfig light mode
	 * every step is skipped and the pre-check result is returned; in OPM install mode the remote
	 * alias, CIM procedure and node test steps are skipped. The order matters because each step
	 * runs only while no earlier step failed.
	 */
	public static PEResult postDB2PMSteps()
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Executing post DB2PM steps...");
			
			// first step cannot be reached if the firststeps failed
			returnResult = checkFirstStepsOK();

			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking Oracle compatibility mode...");
				returnResult = PEMasterDatabase.testOracleMode();
			}
			
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Granting rights to the user...");			
				returnResult = PEMasterDatabase.grantRightsToUser();
			}
			
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Retrieving current node number...");				
				// Its result must carry an Integer, which the node group step reads directly
				// afterwards, so no other step may be placed between the two.
				returnResult = PEMasterDatabase.retrieveNodeNumber();
			}

			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Creating node group...");				
				// as the currentNode value comes from an Integer return value,
				// we do not need to check for an exception and can safely do the cast
				int currentNode = ((Integer)returnResult.getReturnResult()).intValue();
				
				returnResult = PEMasterDatabase.createNodeGroup(currentNode);
			}

			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				// Buffer pools and then the master tablespaces are created only after the node
				// group step has succeeded.
				returnResult = PEMasterDatabase.createBufferPools();
			}
			
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				returnResult = PEMasterDatabase.createTableSpaces(true, PEProperties.MASTER_TABLESPACE_DEF, null);
			}

			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				Connection con = null;
				// The master connection obtained here is handed to PESetup, which creates or
				// migrates the master configuration tables; a PESetup exception becomes 1112 with
				// the exception text appended, not the generic 1100.
				returnResult = PEMasterDatabase.generateMasterConnection();
				
				if(!returnResult.isError())
					con = (Connection)returnResult.getReturnResult();
					
				if(!returnResult.isError())
				{
					try
					{
						PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Creating / migrating master configuration tables...");
						new PESetup(con, PEProperties.getTraceRounter(), false);
					}
					catch (Exception e)
					{
						returnResult.setErrorCode(1112);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_CREATE_MASTER_TABLES") + " " +e.getMessage());
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_CREATE_MASTER_TABLES") + " " +e.getMessage());
					}
				}
				con = null;
			}

			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Granting rights to group...");				
				returnResult = PEMasterDatabase.grantRightsToGroup();			
			}
			
			// This step and the next two are left out in OPM install mode as well as in light
			// mode.
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode() && !PEProperties.isOPMInstallMode())
			{
				returnResult = PEMasterDatabase.fillRemoteAliasField();			
			}
			
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode() && !PEProperties.isOPMInstallMode())
			{
				returnResult = PEMasterDatabase.registerCIMStoredProcedure();			
			}
			
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode() && !PEProperties.isOPMInstallMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Testing nodes...");
				
				returnResult = PEMasterDatabase.testNodesForInstances();			
			}

			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				returnResult = PEMasterDatabase.updateDBParameters();			
			}
					
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Dropping USERSPACE1...");
				
				// dropUserSpace1 and dropDB2DetailDeadlock return nothing that is checked, so a
				// failed drop does not change the returned result.
				PEMasterDatabase.dropUserSpace1();
			}
			
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Dropping DB2DETAILDEADLOCK...");				
				PEMasterDatabase.dropDB2DetailDeadlock();
			}
					
			// Called even after a failed step, just before the summary trace line.
			PEProperties.toConsoleLn();
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Post DB2PM steps finished. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "postDB2PMSteps", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "postDB2PMSteps", e.toString()}));
		}
		
		return returnResult;
	}
	
	/**
	 * Together with recreateDB2PM the only place that sets initializationSuccess: true on success
	 * and false on any error, so a failed create also locks out every guarded method.
	 */
	public static PEResult createDB2PM(HashMap hash)
	{
		PEResult returnResult = new PEResult();
		
		returnResult = createDB2PMinternal(hash, false);

		if(returnResult.isError())
			setInitialStepSuccess(false);
		else
			setInitialStepSuccess(true);

		return returnResult;
	}

	/**
	 * Same as createDB2PM except that forceRecreate is true and reaches
	 * PEMasterDatabase.createMasterDatabase; it has no effect when the database is already known
	 * to exist, because then nothing is created.
	 */
	public static PEResult recreateDB2PM(HashMap hash)
	{
		PEResult returnResult = new PEResult();
		
		returnResult = createDB2PMinternal(hash, true);

		if(returnResult.isError())
			setInitialStepSuccess(false);
		else
			setInitialStepSuccess(true);

		return returnResult;
	}

	// shared by createDB2PM and recreateDB2PM, forceRecreate is passed on to the master database creation
	static PEResult createDB2PMinternal(HashMap hash, boolean forceRecreate)
	{
		// Decides whether a performance database must be created: if isDB2PMExists finds the
		// configured one, or RSConfig light mode is on, nothing is created and the
		// PEMasterDatabase from firstSteps stays. Otherwise the name, path and tablespace from the
		// map are checked, a new PEMasterDatabase is built and created, and the name is written to
		// the properties file unless in OPM install mode.
		PEResult returnResult = new PEResult();
		String perfDBName = null;
		String perfDBPath = null;
		String perfDBTablespace = null;
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "" +
				"Creating GUI masterDB with name [" + (hash.get("PERFORMANCE_DB_NAME") == null ? "NULL" : hash.get("PERFORMANCE_DB_NAME")) +
				"], path [" + (hash.get("PERFORMANCE_DB_PATH") == null ? "NULL" : hash.get("PERFORMANCE_DB_PATH")) + 
				"], tablespaces [" + (hash.get("PERFORMANCE_DB_TABLESPACE") == null ? "NULL" : hash.get("PERFORMANCE_DB_TABLESPACE")) +
				"], recreate [" + forceRecreate + "] parameter(s)..."
				);			
			
			// first check whether the DB2PM database already exists
			boolean exists = false;
			// Light mode behaves as if the database exists, so it never looks at the directory and
			// never creates anything.
			if (PEProperties.isRSConfigLightMode())
			{
				returnResult.clearError();
				returnResult.setReturnResult(new Boolean(true));
			}
			else
				returnResult = isDB2PMExists();
			
			// The Boolean is read only when no error is set; isDB2PMExists attaches one even when
			// it reports an error.
			if(!returnResult.isError())
				exists = ((Boolean)returnResult.getReturnResult()).booleanValue();
			
			if(!returnResult.isError())
			{
				if(exists)
				{
					PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Performance database exists.");
				}
				else
				{				
					// The caller's map must hold PERFORMANCE_DB_NAME, PERFORMANCE_DB_PATH and
					// PERFORMANCE_DB_TABLESPACE as strings; checkPerformanceDBName may also return
					// 1013, meaning a version 3 or 4 database with that name exists.
					perfDBName = (String)hash.get("PERFORMANCE_DB_NAME");
					returnResult = checkPerformanceDBName(perfDBName);

					if (!returnResult.isError())
					{
						// Upper-cased with the English locale before it is stored, e.g. perfdb
						// becomes PERFDB; the 1013 branch below uses the name as given.
						perfDBName = perfDBName.toUpperCase(Locale.ENGLISH);
						perfDBPath = (String)hash.get("PERFORMANCE_DB_PATH");
						returnResult = checkPerformanceDBPath(perfDBPath, false, "GUI");
					}
					
					if (!returnResult.isError())
					{
						// An empty tablespace is allowed and means the default location; a
						// non-empty one is normalized by preparePath before the check, while a
						// missing key gives null, which checkTablespacePath rejects with 1122.
						perfDBTablespace = (String)hash.get("PERFORMANCE_DB_TABLESPACE");
						if (!(perfDBTablespace == null || "".equals(perfDBTablespace)))
							perfDBTablespace = PEProperties.preparePath(perfDBTablespace);
						
						returnResult = checkTablespacePath(perfDBTablespace, false, "GUI");
					}
					
					if (!returnResult.isError())
					{
						PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "" +
								"New MaterDatabase with [" + 
								perfDBName +
								", " +
								perfDBPath +
								", " + 
								perfDBTablespace +
								"]." 
						);

						new PEMasterDatabase(perfDBName, perfDBPath, perfDBTablespace);
						
						// forceRecreate is passed through unchanged: false from createDB2PM, true
						// from recreateDB2PM.
						returnResult = PEMasterDatabase.createMasterDatabase(forceRecreate);
					}
					else if (returnResult.getErrorCode() == 1013)
					{						
						// ignore the error
						PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "" +
							"Existing MaterDatabase with [" + perfDBName + "]."
						);
						
						// Error 1013 means the name belongs to an existing version 3 or 4
						// performance database: it is adopted with empty path and tablespace and
						// the error is cleared, so the name is still saved below even though the
						// path and tablespace checks were skipped.
						new PEMasterDatabase(perfDBName, "", "");
						
						returnResult.clearError();						
					}

					// This is the entry that isDB2PMExists and the next firstSteps read back; in
					// OPM install mode it is not written.
					if (!returnResult.isError() && !PEProperties.isOPMInstallMode())
						returnResult = PEProperties.writePropertyToFile("peconfig.performance_db_name", "peconfig.performance_db_name", false, perfDBName, null);					
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "CreateDB2PMinternal finished. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "createDB2PMinternal", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "createDB2PMinternal", e.toString()}));
		}
		
		return returnResult;
	}

	
	/**
	 * Accepts only a non-empty string without special characters that isCorrectNumber accepts,
	 * e.g. 5988; an empty value gives 1122 and the other failures 1106.
	 */
	static PEResult checkCimPortNumber(String stringPassed)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking CIMOM port '" + stringPassed + "' not empty...");
			
			if(stringPassed == null || "".equals(stringPassed))
			{
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
			}
			
			if(!returnResult.isError() && PEProperties.containsSpecialChars(stringPassed, false))
			{
				returnResult.setErrorCode(1106);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties.getNLSMessage("INST_CONTENT_CIMOM_PORT_NUMBER")));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties.getEnglishNLSMessage("INST_CONTENT_CIMOM_PORT_NUMBER")));
			}
			
			if(!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking CIMOM port number...");
				
				// isCorrectNumber decides what counts as numeric; no range check is made here, and
				// the add and change commands parse the accepted string with Integer.parseInt
				// afterwards.
				if(!PEProperties.isCorrectNumber(stringPassed))
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_COMMON_PORT_INVALID", new Object[]{stringPassed}));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_COMMON_PORT_INVALID", new Object[]{stringPassed}));
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Check CIMOM port finished. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkCimPortNumber", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkCimPortNumber", e.toString()}));
		}
		
		return returnResult;
	}
	
	/**
	 * Accepts either a port number or a service name: non-empty, no special characters and at most
	 * 32 characters. Whether it is numeric is decided later by the caller, so both 50000 and
	 * db2c_inst1 pass here.
	 */
	static PEResult checkPortOrService(String stringPassed)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking port/service name '" + stringPassed + "' not empty...");
			
			if(stringPassed == null || "".equals(stringPassed))
			{
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
			}
			
			if(!returnResult.isError() && PEProperties.containsSpecialChars(stringPassed, false))
			{
				returnResult.setErrorCode(1106);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties.getNLSMessage("CFG_COMMON_PORT_PROMPT")));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties.getEnglishNLSMessage("CFG_COMMON_PORT_PROMPT")));
			}
						
			if(!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking service name length...");
				
				if(stringPassed.length() > 32)
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_COMMON_SERVICE_TOO_LONG"));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_COMMON_SERVICE_TOO_LONG"));
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Check port/service finished. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkPortOrService", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkPortOrService", e.toString()}));
		}
		
		return returnResult;
	}

	/**
	 * Non-empty and at most 32 characters, checked for special characters with the second argument
	 * true, whereas the path, port and host checks pass false.
	 */
	static PEResult checkUserName(String stringPassed)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking UID '" + stringPassed + "' not empty...");
			
			if(stringPassed == null || "".equals(stringPassed))
			{
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
			}

			if(!returnResult.isError() && PEProperties.containsSpecialChars(stringPassed, true))
			{
				returnResult.setErrorCode(1106);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties.getNLSMessage("CFG_COMMON_LOGIN_PROMPT")));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties.getEnglishNLSMessage("CFG_COMMON_LOGIN_PROMPT")));
			}
			
			if(!returnResult.isError())
			{
				if(stringPassed.length() > 32)
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_COMMON_LOGIN_TOO_LONG", new Object[]{stringPassed}));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_COMMON_LOGIN_TOO_LONG", new Object[]{stringPassed}));
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Check UID finished. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkUID", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkUID", e.toString()}));
		}
		
		return returnResult;
	}

	/**
	 * Only emptiness and the 32-character limit are checked; no special-character test is made,
	 * and the value itself is never written to the trace.
	 */
	static PEResult checkUserPassword(String stringPassed)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking PSWD not empty...");
			if(stringPassed == null || "".equals(stringPassed))
			{
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
			}			
			
			if(!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking PSWD...");
				if(stringPassed.length() > 32)
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_TOO_LONG"));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_COMMON_PASSWORD_TOO_LONG"));
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Check PSWD finished. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkPSWD", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkPSWD", e.toString()}));
		}
		
		return returnResult;
	}

	
	// checks whether the first (initial) steps were executed
	static PEResult checkFirstStepsOK()
	{
		// Returns 1124 with an error trace while initializationSuccess is false; the flag becomes
		// true only through createDB2PM or recreateDB2PM, so a completed firstSteps alone does not
		// pass this check.
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking firstSteps executed...");
			
			if(!isInitialStepSuccess())
			{
				returnResult.setErrorCode(1124);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_INITIAL_STEPS_FAILED"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_INITIAL_STEPS_FAILED"));
				PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished checkFirstStepsOK. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkFirstStepsOK", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkFirstStepsOK", e.toString()}));
		}
		
		return returnResult;
	}
	
	
	

	

	/**
	 * Checks validity of the Y/N parameter.
	 * @param stringPassed Y/N value to check.
	 * @param parameterName name of the parameter, used in the trace.
	 * @return Result with an error set if the value is empty or not Y/N.
	 */
	private static PEResult checkYesNoParameter (String stringPassed, String parameterName)
	{
	  //set up the method's internal parameters
	  PEResult returnResult = new PEResult ();

	  // Y and N pass in either case, e.g. y is accepted; null or empty gives 1122 and anything
	  // else, such as YES, gives 1106. parameterName appears only in the trace.
	  try
	  {
				  
	    //check if the string is null or ""
	    PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking parameter [" + parameterName + "], Yes/No '" + stringPassed + "' parameter...");
	    if (stringPassed == null || "".equals(stringPassed))
	    {
	      returnResult.setErrorCode(1122);
	      returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
	      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
	    }
	    
	    //if no error - check if string entered is one of the: "Y", "N"
	    if (!returnResult.isError())
	    {
	      PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking [" + parameterName + "] Y/N...");
	      if (stringPassed.length() != 1 || !("Y".equalsIgnoreCase(stringPassed) || "N".equalsIgnoreCase(stringPassed)))
	      {
	        returnResult.setErrorCode(1106);
	        returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
	        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
	      }
	    }
	   
	    PEProperties.writeToLog ("CFG_GUI", 4, 0, 0, "Check [" + parameterName + "] Y/N finished. " + returnResult.toTraceString());
	  }
	  catch (Exception genEx)
	  {
	    returnResult.setErrorCode(1100);
	    returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkYesNoParameter", genEx.toString()}));
	    returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkYesNoParameter", genEx.toString()}));    
	  }
	
	  return returnResult;
	  
	}

	
	/**
	 * DB2 Instance ID checker. Refreshes the instances list first.
	 */
	private static PEResult checkInstanceIDWithRefresh (int instanceIDPassed)
	{
	  // processInstances refreshes the instance list first, so the ID is checked against the
	  // current list; any failure of checkExistingInstanceID is reported as 1006 with the
	  // wrong-instance-ID message, replacing what it returned.
	  PEResult returnResult = new PEResult ();
	  
	  try
	  {

		PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking instance ID [" + instanceIDPassed + "]...");
		//refresh the instances list
	    returnResult = PEMasterDatabase.processInstances();
	    if (!returnResult.isError())
	    {    
	      returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);
	      if (returnResult.isError())
	      {
	        returnResult.setErrorCode(1006);
	        returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GENERAL_WRONG_INST_ID", new Object[0]));
	        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_ID", new Object[0]));
	      }
	    }

		PEProperties.writeToLog ("CFG_GUI", 4, 0, 0, "checkInstanceIDWithRefresh finished. " + returnResult.toTraceString());
	  }
	  catch (Exception genEx)
	  {
	    returnResult.setErrorCode(1100);
	    returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkInstanceIDWithRefresh", genEx.toString()}));
	    returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkInstanceIDWithRefresh", genEx.toString()}));
	  }

	  return returnResult;

	}
	

		
		/**
		 * Checks local EVM path  statement.
     * @param localEVMPath String with a path
     * @param isInteractive
     * @param processingCommand
     * @return Result with an error set if the path is not usable
		 */
    static PEResult checkLocalEVMPath (String localEVMPath, boolean isInteractive, String processingCommand)
		{
		  //set up method's internal parameters
		  PEResult returnResult = new PEResult ();
		  
		  // A null or empty path is accepted without checks, so the local EVM path is optional.
		  // Otherwise it must contain no special characters, a missing folder is handed to
		  // createFolderQuestion with 777 (tablespace and database folders pass 775), and the
		  // folder must then exist and be writable; on UNIX as root the OPMRootTools rights check
		  // is added.
		  try
		  {
		    PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking local EVM path with [" + localEVMPath + ", " + isInteractive + ", " + processingCommand + "] parameters...");

		    //a null or empty path skips the checks and returns an ok result.
		    if (localEVMPath == null || "".equals(localEVMPath))
		    {
		      PEProperties.writeToLog ("CFG_GUI", 3, 0, 0, "Path is empty, check skipped.");
		      return returnResult;
		    }
		    
        //check correctness of the passed parameter (check for special chars)
        if (!returnResult.isError() && PEProperties.containsSpecialChars (localEVMPath, false))
        {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", new Object[] {PEProperties.getNLSMessage ("CFG_COMMON_LOCAL_EVM_YES_PROMPT", new Object[0])}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", new Object[] {PEProperties.getEnglishNLSMessage ("CFG_COMMON_LOCAL_EVM_YES_PROMPT", new Object[0])}));
        }

        //check EVM folder exists
        if (!returnResult.isError() && !PEProperties.isCorrectPath(localEVMPath))
        {
          //create folder (ask question and create if possible)
          returnResult = PEProperties.createFolderQuestion (localEVMPath, processingCommand, isInteractive, 777);
        }
        
        //check if the folder exists and is writable.
        if (!returnResult.isError())
        {
          File file = new File (localEVMPath);
          // This test runs whether or not the folder was just created, so a folder that exists but
          // cannot be written also fails with 1106.
          if (!(file.isDirectory() && file.exists() && PEProperties.canWriteToDirectory(file)))
          {
            returnResult.setErrorCode(1106);
            returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_CHANGE_LOCAL_EVM_FOLDER_NO_ACCESS", new Object[] {localEVMPath}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_CHANGE_LOCAL_EVM_FOLDER_NO_ACCESS", new Object[] {localEVMPath}));
          }
        }
		    
        //check directory permissions.
        if (!returnResult.isError() )
        {
          //On UNIX, when running as root, perform the root's folder rights check.
          if (!PEProperties.isWindows() && OPMRootTools.isCurrentUserRoot())
          {
            //perform root's special check
            PEResult tmpResult = OPMRootTools.internalCheckFolderRightsUnderRoot(localEVMPath);
            // The root-specific rights check runs only on non-Windows systems when the current
            // user is root; its message is appended after the standard no-access text.
            if (tmpResult.isError())
            {
              returnResult.setErrorCode(1106);
              returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_CHANGE_LOCAL_EVM_FOLDER_NO_ACCESS", new Object[] {localEVMPath})+ " " + tmpResult.getErrorMessage());
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_CHANGE_LOCAL_EVM_FOLDER_NO_ACCESS", new Object[] {localEVMPath}) + " " + tmpResult.getEnglishMessage());
            }
          }
          
        }

		    PEProperties.writeToLog ("CFG_GUI", 4, 0, 0, "Check local EVM path finished. " + returnResult.toTraceString());
		  }
		  catch (Exception genEx)
		  {
		    returnResult.setErrorCode(1100);
		    returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkLocalEVMPath", genEx.toString()}));
		    returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkLocalEVMPath", genEx.toString()}));
		  }
		  
		  return returnResult;
		  
		}

    
    /** 
     * Checks a timezone parameter given either as a list number or as a timezone ID.
     */
    static PEResult checkTimezone (String tzName)
    {
      PEResult returnResult = new PEResult ();  
      String[] correctTZs = null;
      int tzCode = 0;

      try
      {
        //take correct DB2 Time Zones
        correctTZs = PETimeZones.getCorrectTimezonesList();
        // A null list is replaced by an empty one, which makes every number and every name fail.
        if (correctTZs == null)
          correctTZs = new String[0];

        PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking '" + tzName + "' timezone empty parameter...");
        //check if the string is null or ""
        if (tzName == null || "".equals(tzName))
        {
          returnResult.setErrorCode(1122);
          returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        }
       
        //if no error - check the timezone as a number or as a name
        if (!returnResult.isError())
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking timezone number...");
          //check that the TZ contains numbers only
          if (PEProperties.isCorrectNumber(tzName))
          {
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking TZ code...");
            tzCode = Integer.parseInt (tzName);
            //check that the TZ code number belongs to (1, correctTZs)
            if (tzCode <=0 || tzCode > correctTZs.length)
            {
              // Numbers are 1-based positions in the list: with 40 entries, 3 returns the third
              // entry correctTZs[2], while 0 or 41 fails with 1106 and a message giving the range
              // 1 to 40.
              returnResult.setErrorCode(1106);
              returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_TZ_INCORRECT_NUMBER", new Object[] {new Integer(1), new Integer (correctTZs.length)}));
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_TZ_INCORRECT_NUMBER", new Object[] {new Integer(1), new Integer (correctTZs.length)}));
            }

            //fill returnResult with correct time zone
            if (!returnResult.isError())
              returnResult.setReturnResult(correctTZs[tzCode-1]);
          }
          else
          {
            //check if the time zone given as a string parameter is in the timezones list.
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking TZ string...");
            // String IDs are trimmed and must equal a list entry exactly, including case, e.g. '
            // Europe/Berlin ' passes if Europe/Berlin is listed; the accepted ID is returned as
            // the result.
            tzName = (tzName == null) ? "" : tzName.trim();
            //take list of time zones
            List<String> correctIDsList = Arrays.asList(correctTZs);
            if (correctIDsList.contains(tzName))
              returnResult.setReturnResult(tzName);
            else
            {
              returnResult.setErrorCode(1106);
              returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_TZ_INCORRECT_STRING", new Object[0]));
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_TZ_INCORRECT_STRING", new Object[0]));
            }
          }
        }

        PEProperties.writeToLog ("CFG_GUI", 4, 0, 0, "Check timezone finished. " + returnResult.toTraceString());
      }
      catch (Exception genEx)
      {
        returnResult.setErrorCode (1100);
        returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkTimezone", genEx.toString()}));
        returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkTimezone", genEx.toString()}));
      }
      
      return returnResult;
    }    

    
    
    /**
     * Validates a node name and looks it up in the node directory, with the outcome encoded in the
     * error code: 1023 means a catalogued node with host, port or service exists; 1002 means a
     * catalogued node with none of these or, when isObligatory is true, no node at all. With
     * isObligatory false a missing node is success. commandAddRemoteInstance treats 1023 as the
     * wanted outcome when reusing a node.
     */
    static PEResult checkNode (String nodeName, boolean isObligatory)
    {
      PEResult returnResult = new PEResult ();  
     
      try
      {

        PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking node '" + nodeName + "' not empty...");
        //check if the node name is not empty
        if (nodeName == null || "".equals(nodeName))
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, node name is empty.");
          returnResult.setErrorCode(1122);
          returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        }
        else
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "OK, node name not empty.");

        //check for special chars
        if (!returnResult.isError() && PEProperties.containsSpecialChars (nodeName, false))
        {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", new Object[] {PEProperties.getNLSMessage ("CFG_ADDREMIN_NODE_PROMPT", new Object[0])}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", new Object[] {PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_NODE_PROMPT", new Object[0])}));
        }

        //check length
        if (!returnResult.isError())
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking NODE length...");
          // At most 8 characters, e.g. NODE0001 passes and NODE00001 fails with 1106.
          if (nodeName.length() > 8)
          {
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, node name > 8 chars.");
            returnResult.setErrorCode(1106);
            returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_ADDREMIN_NODE_TOO_LONG", new Object[] {nodeName}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_NODE_TOO_LONG", new Object[] {nodeName}));
          }
          else
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "OK, node name <= 8 chars.");
        }

        //check if node is not the same as the instance name, host name or 'LOCAL'
        if (!returnResult.isError())
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking NODE as host name, db2 instance or 'LOCAL'...");
          // Compared ignoring case with db2pe.instance, the full host name and the keyword LOCAL,
          // so local, Local and the instance name are all refused.
          if (nodeName.equalsIgnoreCase (System.getProperty("db2pe.instance")) ||
              nodeName.equalsIgnoreCase (PEProperties.getHostName(true)) ||
              "local".equalsIgnoreCase (nodeName))
          {
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, node name is instance name, host name, or 'LOCAL' keyword.");
            returnResult.setErrorCode (1106);
            returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_ADDREMIN_NODE_WSNAME_INSTNAME", new Object[0]));
            returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_NODE_WSNAME_INSTNAME", new Object[0]));
          }
          else
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "OK, node name is not instance name or host name.");
        }


        //check whether the DB2 node directory contains a node with the same name
        if (!returnResult.isError())
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking NODE directory...");
          PENode tmpNode = new PENode();
          tmpNode.setNodeName (nodeName);

          // DB2_ALL is passed to PENodesDirectory as it stands; the PENode built above serves only
          // as a search key by name.
          PENodesDirectory tmpNodeDirectory = new PENodesDirectory ("DB2_ALL");
          returnResult = tmpNodeDirectory.findByNodeName (tmpNode);
          if (!returnResult.isError())
          {
            // The found PENode is kept in this result; commandAddRemoteInstance reads it from
            // returnResult after the error code has been set below.
            tmpNode = (PENode)returnResult.getReturnResult();
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "FOUND cataloged node: "+
                                      "name [" + tmpNode.getNodeName() + "], " +
                                      "description [" + tmpNode.getDescription() + "], " +
                                      "host [" + tmpNode.getHostName() + "], " +
                                      "port [" + tmpNode.getPortNumber() + "], " +
                                      "protocol [" + tmpNode.getProtocol() + "], " +
                                      "service [" + tmpNode.getServiceName() + "].");

            //if host name or port number or service name are set then the node is a remote communication node
            if ((tmpNode.getHostName() != null && !"".equals(tmpNode.getHostName()) ) ||
                tmpNode.getPortNumber()!=0 ||
                (tmpNode.getServiceName() != null && !"".equals(tmpNode.getServiceName())))
            {
              returnResult.setErrorCode (1023);
              returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_ADDREMIN_NODE_EXISTS", new Object[] {nodeName, nodeName}));
              returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_NODE_EXISTS", new Object[] {nodeName, nodeName}));
            }
            else
            {
              //Otherwise (if host name, port number and service name are empty) current node seems to be wrong configuration
              returnResult.setErrorCode (1002);
              // No host, port or service: the catalogued node cannot serve a remote instance and
              // is reported as 1002.
              returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_ADDREMIN_NODE_EMPTY_PARAMETERS", new Object[] {nodeName}));
              returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_NODE_EMPTY_PARAMETERS", new Object[] {nodeName}));
            }
          }
          else
          {
            //clear not found error
            returnResult.clearError();
            // Not found is normal for a new node, so the lookup error is cleared before
            // isObligatory is tested.
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Cataloged node not found.");

            //if not found - a node name that is to be reused is an error, otherwise return successful result.
            if (isObligatory)
            {
              PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, node name is to be reused.");
              returnResult.setErrorCode (1002);
              returnResult.setErrorMessage (PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_DOES_NOT_EXIST", new Object[] {nodeName}));
              returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_NODE_DOES_NOT_EXIST", new Object[] {nodeName}));
              PEProperties.writeToLog ("CFG_GUI", 4, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
            }
            
          }

        }
        
        
        PEProperties.writeToLog ("CFG_GUI", 4, 0, 0, "Check node finished. " + returnResult.toTraceString());
      }
      catch (Exception genEx)
      {
        returnResult.setErrorCode (1100);
        returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkNode", genEx.toString()}));
        returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkNode", genEx.toString()}));
        PEProperties.writeToLog ("CFG_GUI", 4, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
      }
      
      return returnResult;
    }
    
    
    
    /**
     * A processingCommand other than evmoff, compared ignoring case, is treated as evmon. For
     * evmoff only an upper-case N passes; for evmon the value must be exactly 1, 2 or 3. Wrong
     * values give 1006, empty input 1122.
     */
    static PEResult checkEvmType (String evm_type, String processingCommand)
    {
      PEResult returnResult = new PEResult ();  
     
      try
      {

        PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking evm type '" + evm_type + "' not empty...");
        //check if the evm type is not empty
        if (evm_type == null || "".equals(evm_type))
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, evm type is empty.");
          returnResult.setErrorCode(1122);
          returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        }
        else
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "OK, evm type is not empty.");

               
        //check if the evm type makes sense to a particular command ("N" is obligatory for
        //EVMOFF and number from 1 to 3 is obligatory for EVMON).
        if (!returnResult.isError())
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking evm type value...");
          //for EVMOFF function evm_type must be "N"
          if (!returnResult.isError() && "evmoff".equalsIgnoreCase(processingCommand))
          {
            if (!evm_type.equals("N"))
            {
              PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, evm type is not N for EVMOFF.");
              returnResult.setErrorCode(1006);
              returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
            }
            else
            {
              PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "OK, evm type for EVMOFF is correct.");
            }
          }
          
          if (!returnResult.isError() && !"evmoff".equalsIgnoreCase(processingCommand))
          {
            //for EVMON function evm_type must be 1, 2 or 3
            if (!(evm_type.equals("1") || evm_type.equals("2") || evm_type.equals("3")) )
            {
              PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, evm type does not belong to (1,2,3) for EVMON.");
              returnResult.setErrorCode(1006);
              returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_EVMCHANGE_EVM_TYPE_INCORRECT", new Object[0]));
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_EVMCHANGE_EVM_TYPE_INCORRECT", new Object[0]));
            }
            
          }
          
        }
        
        PEProperties.writeToLog ("CFG_GUI", 4, 0, 0, "Check evm type finished. " + returnResult.toTraceString());
      }
      catch (Exception genEx)
      {
        returnResult.setErrorCode (1100);
        returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkEvmType", genEx.toString()}));
        returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkEvmType", genEx.toString()}));
        PEProperties.writeToLog ("CFG_GUI", 4, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
      }
      
      return returnResult;
    }



	/**
	 * Checks hostname
	 * 
	 * @param stringPassed [String]
	 * 
	 */
	static PEResult checkHostName(String stringPassed)
	{
		// Non-empty, no special characters, at most 128 characters and accepted by
		// isCorrectIPHostName, which runs last so the simpler checks decide first.
		PEResult returnResult = new PEResult();

		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking host '" + stringPassed + "' not empty...");
			if (stringPassed == null || "".equals(stringPassed))
			{
				// missing parameter(s)
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
			}

			// check spec. chars
			if (!returnResult.isError())
			{
				if (PEProperties.containsSpecialChars(stringPassed, false))
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties
							.getNLSMessage("CFG_ADDREMIN_HOST_PROMPT")));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties
							.getEnglishNLSMessage("CFG_ADDREMIN_HOST_PROMPT")));
				}
			}

			// length
			if (!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking host length...");
				if (stringPassed.length() > 128)
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_HOST_TOO_LONG", stringPassed));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_HOST_TOO_LONG", stringPassed));
				}
			}

			// access (validate IP or host name)
			if (!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking host access...");
				if (!PEProperties.isCorrectIPHostName(stringPassed))
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_HOST_NO_ACCESS", stringPassed));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_HOST_NO_ACCESS", stringPassed));
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Check host name finished. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			// construct error info
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "checkHostName", e
					.toString()));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "checkHostName", e
					.toString()));
		}

		return returnResult;
	}

	/**
	 * Checks instance name
	 * 
	 * @param stringPassed [String]
	 * 
	 */
	static PEResult checkInstanceName(String stringPassed)
	{
		// Applied to the instance alias: non-empty, no special characters, checked with the true
		// flag as for user names, and at most 32 characters.
		PEResult returnResult = new PEResult();

		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking '" + stringPassed + "' instance name not empty...");
			if (stringPassed == null || "".equals(stringPassed))
			{
				// missing parameter(s)
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
			}

			// check spec. chars
			if (!returnResult.isError())
			{
				if (PEProperties.containsSpecialChars(stringPassed, true))
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties
							.getNLSMessage("CFG_ADDREMIN_INSTANCE_PROMPT")));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
							PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_INSTANCE_PROMPT")));
				}
			}

			// length
			if (!returnResult.isError())
			{
				if (stringPassed.length() > 32)
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_INSTANCE_TOO_LONG", stringPassed));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_INSTANCE_TOO_LONG", stringPassed));
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Check instance name finished. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			// construct error info
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "checkInstanceName", e
					.toString()));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "checkInstanceName",
					e.toString()));
		}

		return returnResult;
	}

	/**
	 * Command: Add all databases. Not allowed in RSAPI mode.
	 * 
	 * @param instanceID
	 * 
	 * @return PEResult object with execution status.
	 */
	public static PEResult commandAddAllDatabases(int instanceID)
	{
		// Adds all databases of an existing instance through PEConfig.commandAddAllDatabases after
		// the pre-check and the instance ID check.
		PEResult returnResult = new PEResult();

		try
		{
			// separator
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			// trace
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing GUI addAllDatabases with [" + instanceID + "] parameter(s)...");

			// abort if called from RSAPI
			if (PEProperties.isRsApiMode())
			{
				// RS API callers are refused before the pre-check, with a fixed English text in
				// both message fields instead of an NLS key.
				returnResult.setErrorCode(1100);
				returnResult.setErrorMessage("Internal error: commandAddAllDatabases called in RSAPI."); // no NLS - should never occur
				returnResult.setEnglishMessage(returnResult.getErrorMessage());

				/// logging
				PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());

				return returnResult;
			}

			// 1. check first steps
			returnResult = checkFirstStepsOK();
			if (!returnResult.isError())
			{
				// check instance ID with refresh
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			// External-calls mode is switched on only around the PEConfig call and switched off
			// right after it returns.
			if (!returnResult.isError())
			{
				// set external calls mode
				PEProperties.setExternalCallsMode(true);

				// addalldbs can be called if all other conditions are ok
				returnResult = PEConfig.commandAddAllDatabases(false, instanceID);

				// The result is read as an Integer count of added databases; a null result is
				// logged as 0.
				PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Add all databases retuned [" + (returnResult.getReturnResult() != null?((Integer)returnResult.getReturnResult()).intValue():0) + "] DBs.");

				// disable external calls mode
				PEProperties.setExternalCallsMode(false);
			}

			// logging errors
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished addalldbs. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "addalldbs", e.toString()));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "addalldbs", e.toString()));

			/// logging
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}
	
	/**
	 * GUI command: Add single database.
	 * 
	 * @param instanceID
	 * @param hash
	 * 
	 * @return PEResult object with execution status.
	 */
	public static PEResult commandAddDatabase(int instanceID, HashMap<String,String> hash)
	{
		// result
		PEResult returnResult = new PEResult();

		// local objects
		PEInstance instance = null;

		// Adds one database to an existing instance after the pre-check and the instance ID check.
		// LUW instances need DATABASE_NAME and LOCAL_DATABASE_ALIAS; for other instance types
		// DATABASE_NAME is overwritten with REMOTE_DATABASE_ALIAS. In RS API mode KEY_PROFILE_ID
		// must be numeric and is passed on, otherwise profile 0 is used.
		try
		{
			// separator
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			// trace
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing GUI adddb with [" + instanceID + ", " + hash + "] parameter(s)...");

			// 1. check first steps
			returnResult = checkFirstStepsOK();

			// 2. check instance id
			if (!returnResult.isError())
			{
				// check instance ID with refresh
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}

			// trace
			if (!returnResult.isError())
			{
				// A null hash fails here with an exception, which the handler reports as 1100.
				PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Parameters passed: " + hash.toString());
			}

			// store instance reference for future reference
			if (!returnResult.isError())
			{
				// The instance is looked up after the refresh because its type decides which
				// parameters are required below.
				instance = PEMasterDatabase.findInstanceWithID(instanceID);
				if (instance == null)
				{
					PEProperties.writeToLog("CFG_GUI", 2, 1106, 0, "Could not retrieve instance object for instance ID [" + instanceID + "].");
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				}
			}

			// check profile ID
			if (!returnResult.isError())
			{
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking profile ID...");

				if (PEProperties.isRsApiMode())
				{
					// check profile ID if exists
					if (hash != null && hash.get("KEY_PROFILE_ID") != null && !"".equals(hash.get("KEY_PROFILE_ID")))
					{
						// check number
						if (!PEProperties.isCorrectNumber(hash.get("KEY_PROFILE_ID")))
						{
							// trace
							PEProperties.writeToLog("CFG_GUI", 2, 1106, 0, "Parameter KEY_PROFILE_ID has incorrect numeric value.");
							returnResult.setErrorCode(1106);
							returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
							returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
						}
					}
					else
					{
						// trace
						PEProperties.writeToLog("CFG_GUI", 2, 1106, 0, "Parameter KEY_PROFILE_ID is empty.");
						returnResult.setErrorCode(1106);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
					}
				}
			}

			// check input parameters
			if (!returnResult.isError())
			{
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking papameters...");

				if (instance.isLUWInstance())
				{
					// LUW: database name and local alias are required
					if (hash == null || hash.get("DATABASE_NAME") == null || "".equals(hash.get("DATABASE_NAME")) || hash.get("LOCAL_DATABASE_ALIAS") == null
							|| "".equals(hash.get("LOCAL_DATABASE_ALIAS")))
					{
						PEProperties.writeToLog("CFG_GUI", 2, 1106, 0, "Parameter KEY_DATABASE_NAME or KEY_LOCAL_DATABASE_ALIAS is empty.");
						returnResult.setErrorCode(1106);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
					}
				}
				else
				{
					// other instances: use remote alias as database name
					hash.remove("DATABASE_NAME");
					// The caller's map is changed: for non-LUW instances DATABASE_NAME takes the
					// remote alias, or null when none is given.
					hash.put("DATABASE_NAME", hash.get("REMOTE_DATABASE_ALIAS"));
				}
			}

			// PEConfig.commandAddDatabase receives local alias, database name and remote alias in
			// that order, then false, the instance ID and the profile ID, which is 0 outside RS
			// API mode.
			if (!returnResult.isError())
			{
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing adddb...");

				// set external calls mode
				PEProperties.setExternalCallsMode(true);

				// 4. adddb
				if (!PEProperties.isRsApiMode())
				{
					// classic mode
					returnResult = PEConfig.commandAddDatabase(hash.get("LOCAL_DATABASE_ALIAS"), hash
							.get("DATABASE_NAME"), hash.get("REMOTE_DATABASE_ALIAS"), false, instanceID, 0);
				}
				else
				{
					// RS mode
					returnResult = PEConfig.commandAddDatabase(hash.get("LOCAL_DATABASE_ALIAS"), hash
							.get("DATABASE_NAME"), hash.get("REMOTE_DATABASE_ALIAS"), false, instanceID, Integer
							.parseInt(hash.get("KEY_PROFILE_ID")));
				}

				// disable external calls mode
				PEProperties.setExternalCallsMode(false);
			}

			// logging errors
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished commandAddDatabase. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "commandAddDatabase", e));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "commandAddDatabase", e));

			/// logging
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * GUI: Add local instance.
	 * Used in GUI mode only.
	 * 
	 * @param hash Properties of local instance
	 * 
	 * @return PEResult object with execution status
	 */
	public static PEResult commandAddLocalInstance(HashMap hash)
	{
		// result
		PEResult returnResult = new PEResult();

		String pswdPassed = null;

		try
		{
			// separator
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			// trace
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing GUI addLocalInstance...");

			// not supported - return error
			if(!returnResult.isError())
			{
				// error - return
				returnResult.setErrorCode(1100);
				// A fresh PEResult carries no error, so every call ends here with 1100 and the
				// not-supported message; no local instance is added through this method.
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDLOCIN_NOT_SUPPORTED"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDLOCIN_NOT_SUPPORTED"));
	
				/// logging
				PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
	
				// done
				return returnResult;
			}

			// new local object
			PEInstance instance = new PEInstance();
			
			// 1. check requirements
			returnResult = checkFirstStepsOK();
			if (!returnResult.isError())
			{
				// local init for check
				returnResult = PEMasterDatabase.processInstances();
			}
			
			// load parameters from User Interface
			if (!returnResult.isError())
			{
				instance.setUserLogin((String) hash.get("USER_NAME"));
				instance.setUserPassword((String) hash.get("USER_PASSWORD"));
				instance.setTablespacePath((String) hash.get("KEY_INSTANCE_TABLESPACE"));
				instance.setEVMLocalPath((String) hash.get("LOCAL_EVM_PATH"));

				// remove password
				pswdPassed = (String) hash.get("USER_PASSWORD");
				hash.remove("USER_PASSWORD");
				// trace
				PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Parameters passed [addlocinst]: " + hash.toString());

				// - instance name from server properties
				instance.setInstanceName(System.getProperty("db2pe.instance").toUpperCase(Locale.ENGLISH));
			}

			// check if local instance does not exist
			if (!returnResult.isError())
			{
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking duplicate local instance...");

				// local init for check
				returnResult = PEMasterDatabase.processInstances();
				if (!returnResult.isError())
				{
					// - get local instance object
					if (PEMasterDatabase.hasLocalInstance())
					{
						instance = PEMasterDatabase.getLocalInstance();
						
						// - local instance exists - return error with instance name inside
						returnResult.setErrorCode(1012);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_ADDLOCIN_EXISTING_INSTANCE", instance.getInstanceName()));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_ADDLOCIN_EXISTING_INSTANCE", instance.getInstanceName()));
					}
				}
			}

			// 2. check instance SQL user
			if (!returnResult.isError())
			{
				returnResult = checkUserName(instance.getUserLogin());
			}
			// check SQL user password
			if (!returnResult.isError())
			{
				returnResult = checkUserPassword(pswdPassed);
			}
			// tablespace path
			if (!returnResult.isError())
			{
				returnResult = checkTablespacePath(instance.getTablespacePath(), false, "GUI");

				if(!returnResult.isError())
				{
					// prepare path if not empty
					if (!"".equals(instance.getTablespacePath()))
					{
						instance.setTablespacePath(PEProperties.preparePath(instance.getTablespacePath()));
					}
				}
			}
			// local EVM path
			if (!returnResult.isError())
			{
				returnResult = checkLocalEVMPath(instance.getEVMLocalPath(), false, "GUI");

				if(!returnResult.isError())
				{
					instance.setEVMLocalPath(instance.getEVMLocalPath());
				}
			}
			// 7. CIMOM enabled
			if (!returnResult.isError())
			{
				returnResult = checkYesNoParameter((String) hash.get("KEY_CIMOM_ENABLED"), "CIMOM enabled");
				if(!returnResult.isError())
				{
					instance.setCimOmEnabled("Y".equalsIgnoreCase((String) hash.get("KEY_CIMOM_ENABLED")));
				}
			}
			// 8. CIMOM port number
			if (!returnResult.isError())
			{
				if (instance.isCimOmEnabled())
				{
					// check CIMOM port number
					returnResult = checkCimPortNumber((String) hash.get("KEY_CIMOM_PORT_NUMBER"));
					if (!returnResult.isError())
					{
						instance.setCimOmPortNumber(Integer.parseInt((String) hash.get("KEY_CIMOM_PORT_NUMBER")));
					}
				}
				else
				{
					// set defaults
					instance.setCimOmEnabled(false);
					instance.setCimOmPortNumber(5988);
				}
			}

			// check CIMOM access
			if (!returnResult.isError())
			{
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking CIMOM access from [addLocalInstance]...");

				// check CIMOM if enabled - a failure only becomes a warning
				if (instance.isCimOmEnabled())
				{
					returnResult = PEProperties.callCimOmStoredProcedure(instance.getUserLogin(), instance.getUserPassword(), "localhost", instance.getCimOmPortNumber());

					// report warning if error occurred and clear error
					if (returnResult.isError())
					{
						// disable CIMOM
						instance.setCimOmEnabled(false);
						// move error message to warning message
						returnResult.setWarningCode(returnResult.getErrorCode());
						returnResult.setWarningMessage(PEProperties.getNLSMessage("SILENT_COMMON_WARNING") + ": " + returnResult.getErrorMessage());
						returnResult.setWarningEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_COMMON_WARNING") + ": " + returnResult.getEnglishMessage());
						returnResult.clearError();
						
						// trace
						PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Warning message ["+returnResult.getWarningCode()+"], '"+ returnResult.getWarningEnglishMessage() +"' prepared.");
					}
				}
				else
				{
					PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Skipped, CIMOM disabled...");
				}
			}

			// 9. defaults
			if (!returnResult.isError())
			{
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Prepare defaults...");

				// - inactive
				instance.setInstanceActive(false);
				// - local
				instance.setLocalInstance(true);
				// - local node name
				instance.node.setNodeName("LOCAL");
				// - description
				instance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_LOCAL_INSTANCE_DESCR", System.getProperty("db2pe.instance")));
				// - EVM Remote path (same as local)
				instance.setEVMRemotePath(instance.getEVMLocalPath());
				instance.setEvmPathShared(true);
				// - local timezone
				instance.setTimeZoneID(PETimeZones.getLocalTimezone());

				// 3. addinst
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing addInstance...");

				// set external calls mode
				PEProperties.setExternalCallsMode(true);

				// addInstance not called from command line
				returnResult = new PEResult(returnResult, PEMasterDatabase.checkAndAddInstance(instance, false));
				
				// disable external calls mode
				PEProperties.setExternalCallsMode(false);
			}

			// logging errors
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Finished commandAddLocalInstance. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "addLocalInstance", e.toString()));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "addLocalInstance", e.toString()));

			/// logging
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}


  /**
   * Validates every field of a new remote instance in a fixed order, fills a PEInstance and
   * registers it with PEMasterDatabase.checkAndAddInstance. The instance type selects a
   * ConfigurationDefinition whose items decide whether node reuse and the CIMOM settings are read
   * at all. Outside RS API mode an instance equal to a configured one is refused with 1012. If
   * validation fails before registration, the folders of the new instance object are removed.
   */
  public static PEResult commandAddRemoteInstance(HashMap hash)
  {
    PEResult returnResult = new PEResult();
    String pswdPassed = null,value = null;
    // True only when node reuse is enabled for the type and KEY_NODE_NAME_IS_REUSED is Y; it
    // changes how checkNode treats a missing node and skips the host and port parameters.
    boolean reusedNodeFlag=false;
    PENode reusedNode=null;

    try
    {
      PEInstance instance = new PEInstance();
      PEProperties.writeToLog("CFG_GUI",3,0,0,"separator");
      PEProperties.writeToLog("CFG_GUI",5,0,0,"Executing GUI addreminst...");
      returnResult = checkFirstStepsOK();
      // processInstances loads the current instance list before any duplicate check; it is called
      // again after the map has been logged.
      if (!returnResult.isError()) returnResult = PEMasterDatabase.processInstances();
      if (!returnResult.isError()){
        // The password is kept in a local variable and removed from the caller's map, which loses
        // the entry for good.
        pswdPassed = (String)hash.get("USER_PASSWORD");
        hash.remove("USER_PASSWORD"); //to avoid password in log file
        PEProperties.writeToLog("CFG_GUI",4,0,0,"Parameters passed [addreminst]: " + hash.toString());
      }
      if (!returnResult.isError()) returnResult = PEMasterDatabase.processInstances();
      if (!returnResult.isError()){
        value = (String)hash.get("KEY_INSTANCE_TYPE");
        ConfigurationDefinition configDef = null;
        if ((value == null) || ("".equals(value))){
          PEProperties.writeToLog("CFG_GUI",5,0,0,"Instance type not passed, assuming LUW instance...");
          // A missing type defaults to the LUW type name, so an empty KEY_INSTANCE_TYPE builds the
          // DB2_LUW ConfigurationDefinition.
          value = DatabaseType.DB2_LUW.toString();
        }
        try{
          // An unknown type name makes the ConfigurationDefinition constructor throw; that is
          // caught here and turned into 1106 with the type in the message.
          configDef = new ConfigurationDefinition(value);
        }
        catch (Exception e){
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_INSTANCE_TYPE_INCORRECT",new Object[] { value }));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_INSTANCE_TYPE_INCORRECT",new Object[] { value }));
        }
        if (!returnResult.isError()){
          instance.setInstanceType(value);
          instance.setConfigurationDefinition(configDef);
          PEProperties.writeToLog("CFG_GUI",5,0,0,"Configuration definition with the following items received [" + (configDef == null ? "" : configDef.toString()) + "].");
        }
      }
      // Only types that catalog a type-2 node on the local instance read the reuse flag; for the
      // others reusedNodeFlag stays false.
      if (!returnResult.isError()
          &&
          instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE))
      {
        value = (String)hash.get("KEY_NODE_NAME_IS_REUSED");
        returnResult = checkYesNoParameter(value,"Reused node");
        if (!returnResult.isError()){
          reusedNodeFlag = "Y".equalsIgnoreCase(value);
          returnResult.clearError();//we can forget what we have done
          PEProperties.writeToLog("CFG_GUI",4,0,0,"Reused node flag is set to [" + reusedNodeFlag + "].");
        }
      }
      if (!returnResult.isError()){
        value = (String)hash.get("NODE_NAME");
        // With reuse on, a node that does not exist is an error (1002); with reuse off, a node
        // that already exists gives 1023 and stops the add.
        returnResult = checkNode(value,reusedNodeFlag);
        // Types that catalog no type-2 node need no node name: an empty name (1122) is cleared and
        // replaced by a generated free name, which is only stored on the instance.
        if (//node name is not needed when no type-2 node is cataloged
            (returnResult.getErrorCode() ==   1122)
            && !instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE))
        {
          returnResult.clearError();
          //simulate node name but nothing will be used in this case
          value = PENodesDirectory.getAvailableNodeName();
        }
        // Reuse case: 1023 from checkNode means the wanted node exists, so it is accepted unless a
        // configured instance already uses it.
        if ((returnResult.getErrorCode() ==   1023)
            && reusedNodeFlag) // reuse of the node
        {
          PEProperties.writeToLog("CFG_GUI",4,0,0,"Node found, checking duplicates...");
          reusedNode = (PENode)returnResult.getReturnResult();
          returnResult = PEMasterDatabase.findInstanceByNodeName(reusedNode.getNodeName());
          // Here no error means an instance using this node was found, so the reuse is refused
          // with 1023 and a message naming the node and LIST.
          if (!returnResult.isError()){
            returnResult.setErrorCode(1023);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_REUSE_EXISTS",new Object[] { reusedNode.getNodeName(),"list".toUpperCase(Locale.ENGLISH) }));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_NODE_REUSE_EXISTS",new Object[] { reusedNode.getNodeName(),"list".toUpperCase(Locale.ENGLISH) }));
          }
          else{//instance has not been found
            // No instance uses the node: host, port and service are copied from the catalogued
            // node, which is why the host and port parameters are skipped below.
            returnResult.clearError();
            instance.node.setHostName(reusedNode.getHostName());
            instance.node.setPortNumber(reusedNode.getPortNumber());
            instance.node.setServiceName(reusedNode.getServiceName());
            PEProperties.writeToLog("CFG_GUI",3,0,0,"Reused node accepted. Host=[" + instance.node.getHostName() + "], port=[" + instance.node.getPortNumber() + "], service=[" + instance.node.getServiceName() + "].");
          }
        }
        if (!returnResult.isError()){
          // Node names are stored upper-cased with the English locale, e.g. node1 becomes NODE1.
          instance.node.setNodeName(value.toUpperCase(Locale.ENGLISH));
        }
      }
      if (!returnResult.isError()){
        if (!reusedNodeFlag){
          value = (String)hash.get("HOST_NAME");
          returnResult = checkHostName(value);
          if (!returnResult.isError()){
            instance.node.setHostName(value);
          }
        }
        else{//reused node passed
          PEProperties.writeToLog("CFG_GUI",5,0,0,"'Host name' parameter skipped due to reused node. Value=[" + instance.node.getHostName() + "].");
        }
      }
      if (!returnResult.isError()){
        if (!reusedNodeFlag){
          value = (String)hash.get("PORT_NUMBER");
          returnResult = checkPortOrService(value);
          if (!returnResult.isError()){
            // A numeric value becomes the port with no service name; anything else becomes the
            // service name with port 0, e.g. 50000 versus db2c_inst1.
            if (PEProperties.isCorrectNumber(value)){
              instance.node.setPortNumber(Integer.parseInt(value));
              instance.node.setServiceName(null);
            }
            else{
              instance.node.setPortNumber(0);
              instance.node.setServiceName(value);
            }
          }
        }
        else{//reused node passed
          PEProperties.writeToLog("CFG_GUI",5,0,0,"'Port || Service' parameter skipped due to reused node. Port=[" + instance.node.getPortNumber() + "], service=[" + instance.node.getServiceName() + "].");
        }
      }
      if (!returnResult.isError()){
        value = (String)hash.get("INSTANCE_ALIAS"); //it is an alias really
        returnResult = checkInstanceName(value);
        if (!returnResult.isError()){
          // The alias becomes the instance name, upper-cased, e.g. myinst becomes MYINST.
          instance.setInstanceName(value.toUpperCase(Locale.ENGLISH));
        }
      }
      if (!returnResult.isError()){
        value = (String)hash.get("USER_NAME");
        returnResult = checkUserName(value);
        if (!returnResult.isError()){
          instance.setUserLogin(value);
        }
      }
      if (!returnResult.isError()){
        returnResult = checkUserPassword(pswdPassed);
        if (!returnResult.isError()){
          instance.setUserPassword(pswdPassed);
        }
      }
      if (!returnResult.isError()){
        value = (String)hash.get("KEY_INSTANCE_TABLESPACE");
        returnResult = checkTablespacePath(value,false,"GUI");
        if (!returnResult.isError()){
          // A non-empty tablespace path is normalized by preparePath; an empty one is stored as an
          // empty string, meaning the default location.
          if (!"".equals(value)) instance.setTablespacePath(PEProperties.preparePath(value));
          else instance.setTablespacePath("");
        }
      }
      if (!returnResult.isError()){
        // The code is tried first; only when checkTimezone rejects it is KEY_TIMEZONE_STRING_ID
        // tried, and that second result, error or not, is the one kept.
        value = (String)hash.get("TIMEZONE_CODE");
        returnResult = checkTimezone(value);
        if (!returnResult.isError()) instance.setTimeZoneID((String)returnResult.getReturnResult());
        else{
          value = (String)hash.get("KEY_TIMEZONE_STRING_ID");
          returnResult = checkTimezone(value);
          if (!returnResult.isError()) instance.setTimeZoneID((String)returnResult.getReturnResult());
        }
      }
      if (!returnResult.isError()){
        value = (String)hash.get("EVM_PATH_IS_SHARED");
        // RS API callers may omit the shared flag, which then means N; GUI callers must give Y or
        // N.
        if (((value == null) || ("".equals(value))) && PEProperties.isRsApiMode()){
          PEProperties.writeToLog("CFG_GUI",3,0,0,"Parameter [EVM_PATH_IS_SHARED] is empty in RSConfig call. Set to default 'No'.");
          value = "N";
        }
        returnResult = checkYesNoParameter(value,"EVM path is shared");
        if (!returnResult.isError()) instance.setEvmPathShared("Y".equalsIgnoreCase(value));
      }
      if (!returnResult.isError()){
        value = (String)hash.get("LOCAL_EVM_PATH");
        // An empty local EVM path passes checkLocalEVMPath and is stored as given.
        returnResult = checkLocalEVMPath(value, false,"GUI");
        if (!returnResult.isError()){
          instance.setEVMLocalPath(value);
        }
      }
      if (!returnResult.isError()){
        value = (String)hash.get("REMOTE_EVM_PATH");
        // The remote path check needs the local path, host and shared flag set above, which is why
        // it runs after them.
        returnResult = checkRemoteEVMPath(value, instance.getEVMLocalPath(),instance.node.getHostName(),instance.isEvmPathShared());
        if (!returnResult.isError()){
          instance.setEVMRemotePath(value);
        }
      }
      // The three CIMOM blocks run only for types whose configuration enables CIM processing; for
      // other types the PEInstance keeps its own CIMOM values.
      if (!returnResult.isError()
          &&
          instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING))
      {
        value = (String)hash.get("KEY_CIMOM_ENABLED");
        returnResult = checkYesNoParameter(value,"CIMOM enabled");
        if (!returnResult.isError()) instance.setCimOmEnabled("Y".equalsIgnoreCase(value));
      }
      if (!returnResult.isError()
          &&
          instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING))
      {
        // With CIMOM off the port is reset to 5988, so the stored instance always carries a port
        // value.
        if (instance.isCimOmEnabled()){
          value = (String)hash.get("KEY_CIMOM_PORT_NUMBER");
          returnResult = checkCimPortNumber(value);
          if (!returnResult.isError()) instance.setCimOmPortNumber(Integer.parseInt(value));
        }
        else{
          instance.setCimOmEnabled(false);
          instance.setCimOmPortNumber(5988);
        }
      }
      if (!returnResult.isError()
          &&
          instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING))
      {
        PEProperties.writeToLog("CFG_GUI",5,0,0,"Checking CIMOM access from [addRemoteInstance]...");
        if (instance.isCimOmEnabled()){
          returnResult = PEProperties.callCimOmStoredProcedure(instance.getUserLogin(), instance.getUserPassword(), instance.node.getHostName(), instance.getCimOmPortNumber());
          // A failed CIMOM call does not stop the add: CIMOM is switched off, the error is moved
          // into the warning fields and then cleared.
          if (returnResult.isError()){//create warning
            instance.setCimOmEnabled(false);
            returnResult.setWarningCode(returnResult.getErrorCode());
            returnResult.setWarningMessage(PEProperties.getNLSMessage("SILENT_COMMON_WARNING",new Object[0])+": "+returnResult.getErrorMessage());
            returnResult.setWarningEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_COMMON_WARNING",new Object[0])+": "+returnResult.getEnglishMessage());
            returnResult.clearError();
            PEProperties.writeToLog("CFG_GUI",5,0,0,"Warning message [" + returnResult.getWarningCode() + "], '" + returnResult.getWarningEnglishMessage() + "' prepared.");
          }
        }
        else {
          PEProperties.writeToLog("CFG_GUI",5,0,0,"Skipped, CIMOM disabled...");
        }
      }
      if (!returnResult.isError()){
        instance.setLocalInstance(false);
        // The description uses the service name when one is set, else the port, e.g. [MYINST],
        // [host1 50000].
        String instanceDescription = (instance.node.getServiceName() != null) && !("".equals(instance.node.getServiceName())) ? instance.node.getServiceName() : Integer.toString(instance.node.getPortNumber());
        instance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_REMOTE_INSTANCE_DESCR",new Object[] { "["+instance.getInstanceName()+"]," + " [" + instance.node.getHostName() + " " + instanceDescription + "]." }));
      }
      if (!returnResult.isError()){
        if (!PEProperties.isRsApiMode()){
          // Outside RS API mode an error from findInstanceByInstance means no equal instance is
          // configured, which is the only case in which the instance is added.
          returnResult = new PEResult(returnResult, PEMasterDatabase.findInstanceByInstance(instance));
          if (returnResult.isError()){
            returnResult.clearError();//we can forget about it
            PEProperties.setExternalCallsMode(true);
            returnResult = new PEResult(returnResult, PEMasterDatabase.checkAndAddInstance(instance,reusedNodeFlag));
            PEProperties.setExternalCallsMode(false);
          }
          else{//instance has been found
            // An equal instance is already configured: 1012, with the host and the service or port
            // in the message.
            returnResult.setErrorCode(1012);
            String instanceDescription = (instance.node.getServiceName() != null) && !("".equals(instance.node.getServiceName())) ? instance.node.getServiceName() : Integer.toString(instance.node.getPortNumber());
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ALREADY_CONFIGURED",new Object[] { instance.node.getHostName(),instanceDescription  }));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ALREADY_CONFIGURED",new Object[] { instance.node.getHostName(),instanceDescription  }));
          }
        }
        else{//RS API mode
          // RS API callers skip the duplicate lookup and go straight to checkAndAddInstance.
          PEProperties.setExternalCallsMode(true);
          returnResult = new PEResult(returnResult, PEMasterDatabase.checkAndAddInstance(instance,reusedNodeFlag));
          PEProperties.setExternalCallsMode(false);
        }
      }
      else{
        // Runs only when validation failed before registration; a failure inside
        // checkAndAddInstance does not reach this branch.
        instance.removeFolders();
      }
      PEProperties.writeToLog("CFG_GUI",3,0,0,"Finished commandAddRemoteInstance. " + returnResult.toTraceString());
    }
    catch (Exception e){
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] { "CFG_GUI","commandAddRemoteInstance",e.toString() }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] { "CFG_GUI","commandAddRemoteInstance",e.toString() }));
      PEProperties.writeToLog("CFG_GUI",1,returnResult.getErrorCode(),0,returnResult.getEnglishMessage());
    }
    return returnResult;
  }


   /**
    * Changes attributes of the registered Monitored Instance.<br>
    * @param instanceID instance ID
    * @param hash hash with attributes
    * @return PEResult
    */
   public static PEResult commandChange(int instanceID, HashMap<String, String> hash) {
      // Applies the map to an existing instance step by step and then saves it with
      // PEMasterDatabase.updateInstance. In RS API mode an empty or missing entry means keep the
      // current value for most fields, while GUI calls validate each field as given. Local
      // instances are given port 0, no service name, the local time zone and equal local and
      // remote EVM paths. The node catalog entry may be rewritten before the save, and in RS API
      // mode it is rolled back if a later step fails.
      final String METHOD = "commandChange";
      PEResult returnResult = new PEResult();
      PEInstance instance = null;
      // Stays UNKNOWN unless the connectivity test below connects to the first database; the
      // shared EVM decision compares it with WINDOWS.
      String pswdPassed = null, remoteOSName = "UNKNOWN";
      PENode oldNode = null;

      try {
         PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
         PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Executing GUI change for [" + instanceID + "] instance, RSAPI mode [" + PEProperties.isRsApiMode() + "].");

         /* 1st Contract: must be called as a first step to create appropriate objects for further method calls */
         returnResult = checkFirstStepsOK();
         if (!returnResult.isError()) {
            /* 2nd Contract: check supported instance id */
            returnResult = checkInstanceIDWithRefresh(instanceID);
         }

         if (!returnResult.isError()) {
            /* search instance here */
            instance = PEMasterDatabase.findInstanceWithID(instanceID);
            if (instance == null) {
               returnResult.setErrorCode(1004);
               returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_ID", new Object[0]));
               returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_ID", new Object[0]));
            }
         }

         if (!returnResult.isError()) {
            // Copy of the current node taken before any change, used for the rollback at the end.
            oldNode = instance.node == null ? null : instance.node.instanceOf();
            // RS API callers may omit the password and keep the stored one; in every other case
            // the value is removed from the map before it is logged, and a missing value then
            // fails the password check later.
            if (PEProperties.isRsApiMode() && (hash.get("USER_PASSWORD") == null || "".equals(hash.get("USER_PASSWORD")))) {
               PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Password parameter skipped in RSAPI.");
            } else {
               pswdPassed = hash.get("USER_PASSWORD");
               hash.remove("USER_PASSWORD");
            }
            PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Parameters passed [GUI change]: " + hash.toString());
         }

         if (!returnResult.isError()) {
            // The host name is changed only in RS API mode and only for remote instances; GUI
            // calls keep the stored host.
            if (PEProperties.isRsApiMode() && !instance.isLocalInstance()) {
               if (PEProperties.isRsApiMode() && (hash.get("HOST_NAME") == null || "".equals(hash.get("HOST_NAME")))) {
                  PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Empty host name, skipped.");
               } else {
                  returnResult = checkHostName(hash.get("HOST_NAME"));
                  if (!returnResult.isError()) {
                     instance.node.setHostName(hash.get("HOST_NAME"));
                  }
               }
            }
         }

         if (!returnResult.isError()) {
            if (!instance.isLocalInstance()) {
               if (PEProperties.isRsApiMode() && (hash.get("PORT_NUMBER") == null || "".equals(hash.get("PORT_NUMBER")))) {
                  PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Empty port number or service name, skipped.");
               } else {
                  returnResult = checkPortOrService(hash.get("PORT_NUMBER"));
                  if (!returnResult.isError()) {
                     /* a numeric value is a port number, anything else a service name */
                     if (PEProperties.isCorrectNumber(hash.get("PORT_NUMBER"))) {
                        instance.node.setPortNumber(Integer.parseInt(hash.get("PORT_NUMBER")));
                        instance.node.setServiceName(null);
                     } else {
                        instance.node.setPortNumber(0);
                        instance.node.setServiceName(hash.get("PORT_NUMBER"));
                     }
                  }
               }
            } else {
               // A local instance always ends with no port and no service name.
               instance.node.setServiceName(null);
               instance.node.setPortNumber(0);
            }
         }
         if (!returnResult.isError()) {
            // Only types that catalog a type-2 node rewrite it, and only for remote instances: the
            // node entry is uncatalogued and catalogued again with the values set above. RS API
            // calls that give neither host nor port skip this.
            if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE)) {
               if (!instance.isLocalInstance()) {
                  if (PEProperties.isRsApiMode()  &&
                      (hash.get("PORT_NUMBER") == null || "".equals(hash.get("PORT_NUMBER"))) &&
                      (hash.get("HOST_NAME") == null || "".equals(hash.get("HOST_NAME")))) {
                     PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "The change of the node skipped, host, port or service not provided.");
                  } else {
                     PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Updating the node in db2 catalog...");
                     returnResult = instance.node.unCatalogNode();
                     if (!returnResult.isError()) {
                        returnResult = instance.node.catalogNode();
                     }
                  }
               }
            }
         }

         if (!returnResult.isError()) {
            // The user ID may be omitted in RS API mode; otherwise it must pass checkUserName.
            if (PEProperties.isRsApiMode() && (hash.get("USER_NAME") == null || "".equals(hash.get("USER_NAME")))) {
               PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "User ID parameter skipped.");
            } else {
               returnResult = checkUserName(hash.get("USER_NAME"));
               if (!returnResult.isError()) {
                  instance.setUserLogin(hash.get("USER_NAME"));
               }
            }
         }

         if (!returnResult.isError()) {
            // pswdPassed is null here when RS API skipped the password above, or when a GUI caller
            // sent none, which then fails with 1122.
            if (PEProperties.isRsApiMode() && pswdPassed == null) {
               PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "User password parameter skipped.");
            } else {
               returnResult = checkUserPassword(pswdPassed);
               if (!returnResult.isError()) {
                  instance.setUserPassword(pswdPassed);
               }
            }
         }


         if (!returnResult.isError()) {
            // The connectivity test needs the type's connectivity item, a remote instance and at
            // least one database; it connects to the first database to read the remote OS name. A
            // failed connection fails the change, with the can-not-connect message placed before
            // the original one and two line separators between them.
            if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_CONNECTIVITY_TO_MONITORED_DATABASES)) {
               if (PEProperties.isRsApiMode() && !instance.isInstanceActive()) {
                  PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "RSAPI: Connectivity test skipped for disabled instance. ");
               } else {
                  if (!instance.isLocalInstance()) {
                     if (instance.databasesSize() > 0) {
                        PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "GUI: Testing connection and getting remote OS name...");
                        PEDatabase db = instance.getDatabase(0);
                        returnResult = db.createConnection(instance);
                        if (!returnResult.isError()) {
                           remoteOSName = db.getRemoteOSName();
                           PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "GUI: PEServer OS=[" + PEProperties.getOsName() + "], remote OS=[" + remoteOSName + "].");
                        } else {
                           returnResult.setErrorMessage(
                              PEProperties.getNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT", new Object[] { instance.getInstanceName() }) + System.getProperty("line.separator") +
                                                           System.getProperty("line.separator") + returnResult.getErrorMessage()
                           );
                           returnResult.setEnglishMessage(
                              PEProperties.getEnglishNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT", new Object[] { instance.getInstanceName() }) + System.getProperty("line.separator") +
                                                           System.getProperty("line.separator") + returnResult.getEnglishMessage()
                           );
                           PEProperties.writeToLog("CFG_GUI", 2, 0, 0, "Could not connect. Remote OS=[" + remoteOSName + "].");
                        }
                        // Released in both outcomes, since the connection was only opened for this
                        // test.
                        db.releaseConnection();
                     }
                  }
               }
            }
         }

         if (!returnResult.isError()) {
            if (!instance.isLocalInstance()) {
               // Remote instances use the same code-then-string-ID fallback as
               // commandAddRemoteInstance; local instances are reset to the local time zone.
               if (PEProperties.isRsApiMode() && (hash.get("TIMEZONE_CODE") == null || "".equals(hash.get("TIMEZONE_CODE")))) {
                  PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Timezone code parameter skipped.");
               } else {
                  returnResult = checkTimezone(hash.get("TIMEZONE_CODE"));
                  if (!returnResult.isError()) {
                     instance.setTimeZoneID((String)returnResult.getReturnResult());
                  } else {
                     // fall back to the timezone string ID
                     returnResult = checkTimezone(hash.get("KEY_TIMEZONE_STRING_ID"));
                     if (!returnResult.isError()) {
                        instance.setTimeZoneID((String)returnResult.getReturnResult());
                     }
                  }
               }
            } else {
               instance.setTimeZoneID(PETimeZones.getLocalTimezone());
            }
         }

         if (!returnResult.isError()) {
            if (PEProperties.isRsApiMode() && (hash.get("EVM_PATH_IS_SHARED") == null || "".equals(hash.get("EVM_PATH_IS_SHARED")))) {
               PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Shared EVM flag kept [" + instance.isEvmPathShared() + "].");
            } else {
               boolean allowSharedPath = true;
               if (!instance.isLocalInstance()) {
                  returnResult = checkYesNoParameter(hash.get("EVM_PATH_IS_SHARED"), "Shared EVM path");
                  if (!returnResult.isError()) {
                     if (instance.databasesSize() > 0) {
                        // Sharing is refused when exactly one side runs Windows, e.g. the server
                        // on Linux and a remote OS of WINDOWS; without databases no OS comparison
                        // is made and sharing is allowed.
                        if ((PEProperties.isWindows() & !remoteOSName.equals("WINDOWS")) ||
                          (!PEProperties.isWindows() & remoteOSName.equals("WINDOWS"))) {
                           PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Shared EVM path is not allowed.");
                           allowSharedPath = false;
                        }
                     } else {
                        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "No databases yet, no EVM check.");
                        allowSharedPath = true;
                     }
                     if (allowSharedPath) {
                        instance.setEvmPathShared("Y".equalsIgnoreCase(hash.get("EVM_PATH_IS_SHARED")));
                     } else {
                        if ("Y".equalsIgnoreCase(hash.get("EVM_PATH_IS_SHARED"))) {
                           instance.setEvmPathShared(false);
                           // Asking for Y when sharing is refused is not an error: sharing is
                           // turned off and warning 1034 names both operating systems.
                           returnResult.setWarningCode(1034);
                           returnResult.setWarningMessage(PEProperties.getNLSMessage("SILENT_COMMON_WARNING", new Object[0]) +
                                                          ": " +
                                                          PEProperties.getNLSMessage("CFG_CHANGE_SHARED_EVM_NOT_ALLOWED", new Object[] { PEProperties.getOsName(), remoteOSName} ));
                           returnResult.setWarningEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_COMMON_WARNING", new Object[0]) +
                                                          ": " +
                                                          PEProperties.getEnglishNLSMessage("CFG_CHANGE_SHARED_EVM_NOT_ALLOWED", new Object[] { PEProperties.getOsName(), remoteOSName} ));
                           PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Warning message [" + returnResult.getWarningCode() + "], '" + returnResult.getWarningEnglishMessage() + "' prepared.");
                        } else {
                           instance.setEvmPathShared(false);
                        }
                     }
                  }
               } else {
                  // Local instances always get a shared EVM path.
                  instance.setEvmPathShared(true);
               }
            }
         }

         if (!returnResult.isError()) {
            // A given local EVM path is checked and stored; an empty one is allowed only when the
            // path is not shared, and is then set to null, while a shared path without a value
            // fails with 1122.
            if (hash.get("LOCAL_EVM_PATH") != null && !"".equals(hash.get("LOCAL_EVM_PATH"))) {
               returnResult = new PEResult(returnResult, checkLocalEVMPath(hash.get("LOCAL_EVM_PATH"), false, "GUI"));
               if (!returnResult.isError()) {
                  instance.setEVMLocalPath(hash.get("LOCAL_EVM_PATH"));
               }
            } else {
               if (!instance.isEvmPathShared()) {
                  PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "EVM path not shared, local EVM path empty");
                  instance.setEVMLocalPath(null);
               } else {
                  returnResult.setErrorCode(1122);
                  returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_CHANGE_EVM_PATH_NECESSARY", new Object[0]));
                  returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_CHANGE_EVM_PATH_NECESSARY", new Object[0]));
               }
            }
         }

         if (!returnResult.isError()) {
            // For a local instance the remote EVM path always equals the local one; for a remote
            // instance the same given-or-empty rule as for the local path applies, plus
            // checkRemoteEVMPath.
            if (instance.isLocalInstance()) {
               instance.setEVMRemotePath(instance.getEVMLocalPath());
            } else {
               if (hash.get("REMOTE_EVM_PATH") != null && !"".equals(hash.get("REMOTE_EVM_PATH"))) {
                  returnResult = new PEResult(returnResult, checkRemoteEVMPath(hash.get("REMOTE_EVM_PATH"), instance.getEVMLocalPath(), instance.node.getHostName(), instance.isEvmPathShared()));
                  if (!returnResult.isError()) {
                     instance.setEVMRemotePath(hash.get("REMOTE_EVM_PATH"));
                  }
               } else {
                  if (!instance.isEvmPathShared()) {
                     PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "EVM path not shared, remote EVM path empty.");
                     instance.setEVMRemotePath(null);
                  } else {
                     returnResult.setErrorCode(1122);
                     returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_CHANGE_EVM_PATH_NECESSARY", new Object[0]));
                     returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_CHANGE_EVM_PATH_NECESSARY", new Object[0]));
                  }
               }
            }
         }

         if (!returnResult.isError()) {
            if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING)) {
               // The CIMOM flag may be omitted in RS API mode; for types without CIM processing
               // all CIMOM blocks are skipped.
               if (PEProperties.isRsApiMode() && (hash.get("KEY_CIMOM_ENABLED") == null || "".equals(hash.get("KEY_CIMOM_ENABLED")))) {
                  PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "CIMOM enablement flag parameter skipped.");
               } else {
                  returnResult = new PEResult(returnResult, checkYesNoParameter(hash.get("KEY_CIMOM_ENABLED"), "CIMOM enabled"));
                  if (!returnResult.isError()) {
                     instance.setCimOmEnabled("Y".equalsIgnoreCase(hash.get("KEY_CIMOM_ENABLED")));
                  }
               }
            }
         }

         if (!returnResult.isError()) {
            if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING)) {
               if (instance.isCimOmEnabled()) {
                  // Enabled CIMOM without a port in RS API mode gets 5988; disabled CIMOM gets
                  // 5988 only when the stored port is 0, so an earlier port survives disabling.
                  if (PEProperties.isRsApiMode() && (hash.get("KEY_CIMOM_PORT_NUMBER") == null || "".equals(hash.get("KEY_CIMOM_PORT_NUMBER")))) {
                     PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "CIMOM port set to default in RSAPI call.");
                     instance.setCimOmPortNumber(5988);
                  } else {
                     returnResult = new PEResult(returnResult, checkCimPortNumber(hash.get("KEY_CIMOM_PORT_NUMBER")));
                     if (!returnResult.isError()) {
                        instance.setCimOmPortNumber(Integer.parseInt(hash.get("KEY_CIMOM_PORT_NUMBER")));
                     }
                  }
               } else {
                  if (instance.getCimOmPortNumber() == 0) {
                     instance.setCimOmPortNumber(5988);
                  }
               }
            }
         }

         if (!returnResult.isError()) {
            PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking shared EVM path...");
            // The EVM folder test connects to the first database and runs checkEVMFolder, but only
            // for an active instance with databases and both EVM paths set; the connection is
            // released either way.
            if (instance.isInstanceActive()) {
               if (instance.databasesSize() > 0) {
                  if (instance.getEVMLocalPath() == null || "".equals(instance.getEVMLocalPath()) || instance.getEVMRemotePath() == null || "".equals(instance.getEVMRemotePath())) {
                     PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Local or remote EVM path is not set, EVM path check skipped.");
                  } else {
                     if (PEProperties.isRsApiMode() && !instance.isInstanceActive()) {
                        PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "RSAPI: Connectivity test skipped for disabled instance. ");
                     } else {
                        PEDatabase db = instance.getDatabase(0);
                        returnResult = new PEResult(returnResult, db.createConnection(instance));
                        if (!returnResult.isError()) {
                           returnResult = new PEResult(returnResult, db.checkEVMFolder(instance));
                        }
                        db.releaseConnection();
                     }
                  }
               } else {
                  PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "No databases registered, skipped.");
               }
            } else {
               PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Instance is not enabled, skipped.");
            }
         }

         if (!returnResult.isError()) {
            if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CHECK_AND_CONFIGURE_CIM_PROCESSING)) {
               PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking CIMOM access from GUI change...");
               if (instance.isCimOmEnabled()) {
                  // The stored procedure is called on localhost for a local instance and on the
                  // node's host otherwise; a failure disables CIMOM and becomes a warning, as in
                  // the add commands.
                  returnResult = new PEResult(returnResult, PEProperties.callCimOmStoredProcedure(instance.getUserLogin(), instance.getUserPassword(), instance
                        .isLocalInstance() ? "localhost" : instance.node.getHostName(), instance.getCimOmPortNumber()));
                  if (returnResult.isError()) {
                     instance.setCimOmEnabled(false);
                     returnResult.setWarningCode(returnResult.getErrorCode());
                     returnResult.setWarningMessage(PEProperties.getNLSMessage("SILENT_COMMON_WARNING", new Object[0]) + ": " + returnResult.getErrorMessage());
                     returnResult.setWarningEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_COMMON_WARNING", new Object[0]) + ": " + returnResult.getEnglishMessage());
                     returnResult.clearError();
                     PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Warning message [" + returnResult.getWarningCode() + "], '" + returnResult.getWarningEnglishMessage() + "' prepared.");
                  }
               } else {
                  PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Skipped, CIMOM disabled...");
               }
            }
         }

         if (!returnResult.isError()) {
            /* do the update */
            PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Updating the instance from GUI...");
            // The changes-pending state is taken from PEServerInterface before the save, so the
            // stored instance carries it.
            instance.setInstanceChanged(PEServerInterface.checkIsChangesPendingFlag(instance));

            returnResult = new PEResult(returnResult, PEMasterDatabase.updateInstance(instance));
         }

         if (returnResult.isError()) {
            // The node catalog entry is rolled back only in RS API mode, for remote instances of
            // types that catalog a type-2 node, and only when both the current and the saved node
            // exist.
            if (instance != null && instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE) &&
                PEProperties.isRsApiMode() &&
                instance != null &&
                instance.node != null && oldNode != null && !instance.isLocalInstance()) {
               // try to roll it back
               instance.node.rollBackOldNode(oldNode);
            }
         }


         PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Finished GUI commandChange. " + returnResult.toTraceString());
      }
      catch (Exception e) {
         returnResult.setErrorCode(1100);
         returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", METHOD, e.toString()}));
         returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", METHOD, e.toString()}));
         PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
      }
      return returnResult;
   }

   /**
    * Method to disable Monitored Instance.<br>
    */
   public static PEResult commandDisable(int instanceID) {
      // Pre-check, instance ID check with refresh, then PEConfig.commandDisableInstance with false
      // as the first argument, with external-calls mode on around that call.
      PEResult returnResult = new PEResult();

      try {
         PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
         PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Executing GUI disable with [" + instanceID + "] parameter(s)...");

         /* 1st Contract: must be called as a first step to create appropriate objects for further method calls */
         returnResult = checkFirstStepsOK();

         if (!returnResult.isError()) {
            /* 2nd Contract: check supported instance id */
            returnResult = checkInstanceIDWithRefresh(instanceID);
         }

         if (!returnResult.isError()) {
            PEProperties.setExternalCallsMode(true);
            returnResult = PEConfig.commandDisableInstance(false, instanceID);
            PEProperties.setExternalCallsMode(false);
         }

         PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished commandDisable. " + returnResult.toTraceString());
      } catch (Exception e) {
         returnResult.setErrorCode(1100);
         returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "disable", e.toString() }));
         returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "disable", e.toString() }));
         PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
      }
      return returnResult;
   }

	
	/**
	 * Enables the given instance.
	 * 
	 * @param 	instanceID	the instance ID to enable.
	 * @return	PEResult object representing the success of the operation.
	 */
	static public PEResult commandEnableInstance(final int instanceID)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Executing GUI enable with ID=[" + instanceID + "]..."); //$NON-NLS-1$ //$NON-NLS-2$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// execute the operation
				
				PEProperties.setExternalCallsMode(true);
				
				// Enable and prepare share this PEConfig method; the third argument false selects
				// the enable path here.
				returnResult = PEConfig.commandEnableInstance(false, instanceID, false);
				
				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished commandEnableInstance. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandEnableInstance", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandEnableInstance", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}
	
	/**
	 * Configures a new instance (it is equivalent to the prepare command line operation).
	 * 
	 * @param 	instanceID	the instance ID to prepare.
	 * @return	PEResult object representing the success of the operation.
	 */
	static public PEResult commandPrepareInstance(final int instanceID)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "RSConfig call: preparing instance with ID=[" + instanceID + "]..."); //$NON-NLS-1$ //$NON-NLS-2$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// execute the operation
				
				PEProperties.setExternalCallsMode(true);
				
				// Same PEConfig call as commandEnableInstance with the third argument true, which
				// is the only difference between prepare and enable in this class.
				returnResult = PEConfig.commandEnableInstance(false, instanceID, true);
				
				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished commandPrepareInstance. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandPrepareInstance", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandPrepareInstance", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * Executes the restart operation on the given instance ID.
	 * 
	 * @param 	instanceID	the instance ID to restart.
	 * @return	PEResult object representing the success of the operation.
	 */
	static public PEResult commandRestartInstance(final int instanceID)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Executing GUI restart with ID=[" + instanceID + "]..."); //$NON-NLS-1$ //$NON-NLS-2$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// execute the operation
				
				PEProperties.setExternalCallsMode(true);
				
				// Restart is delegated with false as the first argument, following the same
				// pattern as disable and enable.
				returnResult = PEConfig.commandRestartInstance(false, instanceID);
				
				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished GUI restart. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "restart", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "restart", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}
	
	/**
	 * Executes the EVMChange operation on the given instance ID.
	 *
	 * @param 	instanceID		the instance ID.
	 * @param	changeParameters	a hashtable containing: "LOCAL_DATABASE_ALIAS" (the local database alias) and
	 * 							"KEY_EVENT_MONITOR_TYPE" (the event monitor type)
	 * @return	PEResult object representing the success of the operation.
	 */
	static public PEResult commandEVMChange(final int instanceID, final HashMap changeParameters)
	{
		// The event monitor type also selects the command: N in either case means evmoff, anything
		// else evmon.
		PEResult returnResult = new PEResult();	// default return value -> empty constructor
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			// changeParameters must not be null: its toString here would throw, and the call would
			// end with 1100.
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing GUI EVMChange with [" + changeParameters.toString() + "] parameters..."); //$NON-NLS-1$ //$NON-NLS-2$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// check event monitor type
				
				returnResult = checkEvmType((String) changeParameters.get("KEY_EVENT_MONITOR_TYPE"), //$NON-NLS-1$
					"N".equalsIgnoreCase((String) changeParameters.get("KEY_EVENT_MONITOR_TYPE")) ? "evmoff" : "evmon" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						); 
			}
			
			if (!returnResult.isError())
			{
				// execute the operation
				
				PEProperties.setExternalCallsMode(true);
				
				// The same type-to-command mapping is repeated for the PEConfig call, so the
				// validated command and the executed one agree.
				returnResult = PEConfig.commandEVMChange(
					(String) changeParameters.get("LOCAL_DATABASE_ALIAS"), //$NON-NLS-1$
					(String) changeParameters.get("KEY_EVENT_MONITOR_TYPE"), //$NON-NLS-1$
					"N".equalsIgnoreCase((String) changeParameters.get("KEY_EVENT_MONITOR_TYPE")) ? "evmoff" : "evmon", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					false, instanceID);

				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished commandEVMChange. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandEVMChange", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandEVMChange", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * This command removes the database from the given instance.
	 * 
	 * @param  instanceID	the instance ID
	 * @param  alias		the local database alias
	 * @param  parameters	a HashMap containing: KEY_KEEP_CATALOGUED_ENTRIES ("Y" if the catalogued entries should remain catalogued)
	 * @return PEResult object representing the success of the operation.
	 */
	static public PEResult commandRemoveDatabase(final int instanceID, final String alias, final HashMap parameters)
	{
		// KEY_KEEP_CATALOGUED_ENTRIES must be Y or N; Y becomes keep and N uncat for
		// PEConfig.commandRemoveDatabase, with the alias, false and true passed as they stand.
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing GUI removeDatabase with [" + instanceID + ", " + alias + "] parameters..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// log the parameters
				
				PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Parameters passed [removeDatabase]: " + parameters.toString()); //$NON-NLS-1$
			}
			
			// Any value other than Y or N stops the removal before PEConfig is called.
			if (!returnResult.isError())
			{
				// check y/n parameter
				
				returnResult = checkYesNoParameter((String) parameters.get("KEY_KEEP_CATALOGUED_ENTRIES"), "KEEP|UNCAT"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			if (!returnResult.isError())
			{
				PEProperties.setExternalCallsMode(true);
				
				// execute the command
				
				returnResult = PEConfig.commandRemoveDatabase(alias, 
					false, "Y".equalsIgnoreCase((String) parameters.get("KEY_KEEP_CATALOGUED_ENTRIES"))?"keep":"uncat", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					true, instanceID); 
				
				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished remove database. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "removeDatabase", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "removeDatabase", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * This method changes the remote database alias for the database described by the local alias.
	 * On this way the database is replaced with new one pointing to a new target database.
	 * 
	 * @param	instanceID		ID of the instance
	 * @param	parameters		HashMap object containing: LOCAL_DATABASE_ALIAS (original local database alias of the database), REMOTE_DATABASE_ALIAS (new remote database alias)
	 * @return	PEResult object representing the success of the operation.
	 */
	static public PEResult commandChangeRemoteAlias(final int instanceID, final HashMap parameters)
	{
		// Replaces a database by a copy pointing to a new remote alias: the copy gets a newly
		// generated local alias, is catalogued, checked when the instance is active and swapped
		// into the instance, and only then is the old local alias uncatalogued. Any failure after
		// cataloguing uncatalogues the new alias, so the old entry stays in use.
		PEResult returnResult = new PEResult();		// return value
		PEInstance instance = null;					// instance holding the database
		PEDatabase oldDb = null;					// the db which will be replaced
		PEDatabase newDb = null;					// the new db
		int dbIndex = 0;							// the index of the db to be replaced
		String newLocalAlias = null;				// new local db alias for the target database
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing commandChangeRemoteAlias with [" + instanceID + "] parameter..."); //$NON-NLS-1$ //$NON-NLS-2$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// check parameters
				
				if (parameters == null ||
					parameters.size() < 2)
				{
					// Fewer than two map entries fail before the individual keys are examined; a
					// larger map with other keys is caught by the key test below.
					returnResult.setErrorCode(1122);
					
					returnResult.setErrorMessage(PEProperties.getNLSMessage(
						"CFG_GUI_PARAMETERS_INCORRECT", new Object[] { })); //$NON-NLS-1$

					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
						"CFG_GUI_PARAMETERS_INCORRECT", new Object[] { })); //$NON-NLS-1$

					PEProperties.writeToLog("CFG_GUI", 1, 0, 0, returnResult.getEnglishMessage());
				}
			}
			
			if (!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Parameters passed: " + parameters.toString()); //$NON-NLS-1$
			}
			
			if (!returnResult.isError())
			{
				if (parameters.get("LOCAL_DATABASE_ALIAS") == null || //$NON-NLS-1$
					"".equals(parameters.get("LOCAL_DATABASE_ALIAS")) || //$NON-NLS-1$ //$NON-NLS-2$
					parameters.get("REMOTE_DATABASE_ALIAS") == null || //$NON-NLS-1$
					"".equals(parameters.get("REMOTE_DATABASE_ALIAS"))) //$NON-NLS-1$ //$NON-NLS-2$
				{
					returnResult.setErrorCode(1122);
					
					returnResult.setErrorMessage(PEProperties.getNLSMessage(
						"CFG_GUI_PARAMETERS_INCORRECT", new Object[] { })); //$NON-NLS-1$

					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
						"CFG_GUI_PARAMETERS_INCORRECT", new Object[] { })); //$NON-NLS-1$

					PEProperties.writeToLog("CFG_GUI", 1, 0, 0, returnResult.getEnglishMessage());
				}
			}
			
			// Remote aliases longer than 8 characters fail with 1005, e.g. PERFDATA1.
			if (!returnResult.isError() &&
				((String) parameters.get("REMOTE_DATABASE_ALIAS")).length() > 8) //$NON-NLS-1$
			{
				returnResult.setErrorCode(1005);
				
				returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_ADDDB_ALIAS_NAME_TOO_LONG", new Object[] { })); //$NON-NLS-1$
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_ADDDB_ALIAS_NAME_TOO_LONG", new Object[] { })); //$NON-NLS-1$
			}
			
			if (!returnResult.isError())
			{
				// find the database with the specified local alias so it can be replaced later on
				
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Finding the local alias in configured databases..."); //$NON-NLS-1$
				
				instance = PEMasterDatabase.findInstanceWithID(instanceID);
				
				// A temporary PEDatabase holding only the local alias serves as the search key for
				// findDBIndexByAlias; a negative index means the instance has no such database.
				oldDb = new PEDatabase(null, (String) parameters.get("LOCAL_DATABASE_ALIAS"), "IBM Optim Performance Manager", new PENode(), null, null, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				
				dbIndex = instance.findDBIndexByAlias(oldDb);
				if (dbIndex < 0)
				{
					returnResult.setErrorCode(1005);
					
					returnResult.setErrorMessage(PEProperties.getNLSMessage(
						"CFG_GENERAL_NO_DB_FOR_INSTANCE", new Object[] { instance.getInstanceName(), (String) parameters.get("LOCAL_DATABASE_ALIAS") })); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
						"CFG_GENERAL_NO_DB_FOR_INSTANCE", new Object[] { instance.getInstanceName(), (String) parameters.get("LOCAL_DATABASE_ALIAS") })); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
				else
				{
					oldDb = instance.getDatabase(dbIndex);
				}
			}
			
			if (!returnResult.isError())
			{
				// generate new local alias
				
				newLocalAlias = PEDatabasesDirectory.getAvailableDBName(PEMasterDatabase.getDatabaseName());
				
				// The new local alias is a free name derived from the performance database name,
				// not the caller's alias, so old and new entries can both be catalogued until the
				// swap is done.
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "New local db alias = [" + newLocalAlias + "]."); //$NON-NLS-1$ //$NON-NLS-2$
				
				// create the replacing PEDatabase object with the new values
				
				newDb = oldDb.instanceOf();
				
				// newDb is a copy of the old database made by instanceOf, so all other settings
				// carry over and only the two aliases change.
				newDb.setRemoteDatabaseAlias((String) parameters.get("REMOTE_DATABASE_ALIAS")); //$NON-NLS-1$
				newDb.setDatabaseAlias(newLocalAlias);
				
				// catalog the database
				
				returnResult = newDb.catalogDatabase();
				
				// After a failed catalog the new alias is still uncatalogued, removing anything
				// partly created.
				if (returnResult.isError())
				{
					// cataloguing failed, remove the new alias
					
					newDb.uncatalogByAlias();
				}
			}
			
			if (!returnResult.isError())
			{
				// check database only if the instance is running
				
				if (instance.isInstanceActive())
				{
					// The target is checked only for an active instance; for an inactive one the
					// new alias is accepted unchecked.
					returnResult = newDb.checkDatabaseBeforeEnable(instance);
					
					if (returnResult.isError())
					{
						// uncatalog the database
						
						newDb.uncatalogByAlias();
					}
				}
			}
			
			// updateDatabase swaps in the new database; on success the changes-pending flag is
			// stored and the old alias is uncatalogued in the next block, on failure the new alias
			// is removed instead.
			if (!returnResult.isError())
			{
				// update the old database with the newly created new one in the instance

				returnResult = instance.updateDatabase(newDb);

				// uncatalog the database if failed to update it
				
				if (returnResult.isError())
				{
					newDb.uncatalogByAlias();
				}
				else
				{
					// update the changes pending flag in persistent storage
					
					PEServerInterface.updateChangesPendingFlag(instance);
				}
			}
			
			// clean up the old database
			
			if (!returnResult.isError())
			{
				// here the instance has been updated successfully
				
				oldDb.uncatalogByAlias();
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished commandChangeRemoteAlias. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandChangeRemoteAlias", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandChangeRemoteAlias", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * This command removes all databases from the given instance.
	 * 
	 * @param  instanceID		ID of the instance in the config file
	 * @param  parameters		a HashMap containing: KEY_KEEP_CATALOGUED_ENTRIES ("Y" if the catalogued entries should remain catalogued)
	 * @return PEResult object representing the success of the operation.
	 */
	static public PEResult commandRemoveAllDatabases(final int instanceID, final HashMap parameters)
	{
		// Same flow as commandRemoveDatabase but for all databases of the instance; Y in
		// KEY_KEEP_CATALOGUED_ENTRIES becomes keep and N uncat.
		PEResult returnResult = new PEResult();	// empty constructor
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing GUI removeAllDatabases with [" + instanceID + "] parameter(s)..."); //$NON-NLS-1$ //$NON-NLS-2$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// log the parameters
				
				PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Parameters passed [removeAllDatabases]: " + parameters.toString()); //$NON-NLS-1$
			}
			
			if (!returnResult.isError())
			{
				// check y/n parameter
				
				returnResult = checkYesNoParameter((String) parameters.get("KEY_KEEP_CATALOGUED_ENTRIES"), "KEEP|UNCAT"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			if (!returnResult.isError())
			{
				PEProperties.setExternalCallsMode(true);
				
				// execute the command
				
				returnResult = PEConfig.commandRemoveAllDatabases(false, 
					"Y".equalsIgnoreCase((String) parameters.get("KEY_KEEP_CATALOGUED_ENTRIES"))?"keep":"uncat", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					instanceID); 
				
				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished remove all databases. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "removeAllDatabases", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "removeAllDatabases", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * 	This method drops an instance, but before uncatalogs (if requested) and removes all of its databases.
	 * 	It is used by GUI call, so the refresh of the instances' list is performed.
	 * 
	 *  @param  instanceID					instance's ID
	 *  @param	parameters					HashMap containing the following:<br>
	 *										- KEY_KEEP_CATALOGUED_ENTRIES: if "Y" the catalogued entries should NOT be uncatalogued.<br>
	 *										- KEY_KEEP_INSTANCE_TRACES: if "Y" the instance traces are kept.
	 *  @return returnResult. If an exception occurred, error code 1100 is returned and the exception msg is printed.
	 */
	static public PEResult commandDropInstance(final int instanceID, final HashMap parameters)
	{
		// Checks the keep flag, optionally copies the instance traces, then drops the instance
		// through PEConfig.commandDropInstance with keep or uncat.
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Executing GUI dropInstance with [" + instanceID + ", " + parameters.toString() + "] parameter(s)..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// Any value other than Y or N stops the drop before the traces are copied.
				returnResult = checkYesNoParameter((String) parameters.get("KEY_KEEP_CATALOGUED_ENTRIES"), "KEEP|UNCAT"); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// keep instance traces
			
			if (!returnResult.isError() &&
				"Y".equalsIgnoreCase((String) parameters.get("KEY_KEEP_INSTANCE_TRACES"))) //$NON-NLS-1$ //$NON-NLS-2$
			{
				// Traces are copied before the drop; keepInstanceTraces never reports failure, so
				// the drop runs even if nothing was copied.
				keepInstanceTraces(instanceID);
			}
			
			// execute the operation
			
			if (!returnResult.isError())
			{
				PEProperties.setExternalCallsMode(true);
				
				returnResult = PEConfig.commandDropInstance(false, 
					"Y".equalsIgnoreCase((String) parameters.get("KEY_KEEP_CATALOGUED_ENTRIES")) ? "keep" : "uncat", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					instanceID);
				
				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished dropInstance. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "dropInstance", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "dropInstance", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * This method checks if DB2PM database exist under configured name.<br><br>
	 * returnResult.returnResult contains a Boolean where TRUE indicates that the database exists.
	 * 
	 * 	@return	PEResult with boolean which indicates if the database exist.
	*/
	static public PEResult isDB2PMExists()
	{
		// The database counts as existing when the name stored in the properties file is found as
		// an alias in the DB2_ALL database directory. A missing or empty name means false. Only a
		// failed property read returns an error, and even then a Boolean false is attached.
		PEResult returnResult = new PEResult();
		
		PEDatabase db = null;
		PEDatabasesDirectory dbDir = null;
		String str = null;
		boolean out = false;
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking V3 performance database existence..."); //$NON-NLS-1$
			
			// check for the name of the db in the config file
			
			returnResult = PEProperties.readPropertyFromFile("peconfig.performance_db_name"); //$NON-NLS-1$
			
			if (!returnResult.isError())
			{
				str = (String) returnResult.getReturnResult();
			
				if (str != null && !"".equals(str)) //$NON-NLS-1$
				{
					// The stored name is used as both database name and alias, and the object
					// serves only as the search key for findDBByAlias.
					db = new PEDatabase(str, str, "IBM Optim Performance Manager", null, "", "INDIRECT", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			
					dbDir = new PEDatabasesDirectory("DB2_ALL");
			
					returnResult = dbDir.findDBByAlias(db);
					
					if (!returnResult.isError())
					{
						// no error = db exist
						
						PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Database '" + str + //$NON-NLS-1$
							"' exists on '" + System.getProperty("db2pe.instance") + "' DB2 instance."); //$NON-NLS-1$ //$NON-NLS-2$
						returnResult.clearError();
						out = true;
					}
					else
					{
						// error = db does not exist
						
						PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Database '" + str +  //$NON-NLS-1$
							"' does not exist on '" + System.getProperty("db2pe.instance") + "' DB2 instance."); //$NON-NLS-1$ //$NON-NLS-2$
						returnResult.clearError();
						out = false;
					}
				}
				else
				{
					// db name doesn't exist in the configuration file, ie. db does not exist
					
					returnResult.clearError();
					out = false;
				}
			}
			
			// Set after the branches, so the Boolean is present even when the property read failed
			// and its error is returned.
			returnResult.setReturnResult(new Boolean(out));
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "isDB2PMExists", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "isDB2PMExists", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}


  /**
   * Wraps PEServerInterface.isPEServerRunning in a Boolean result; unlike the commands it does not
   * call checkFirstStepsOK.
   */
  public static PEResult isPEServerRunning() {
    PEResult returnResult = new PEResult();
    try {
      PEProperties.writeToLog("CFG_GUI",
                              5,
                              0,
                              0,
                              "Checking if PE Server active...");
      returnResult.clearError();
      returnResult.setReturnResult(new Boolean(PEServerInterface.isPEServerRunning()));
    }
    catch(Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[]{"CFG_GUI",
                                                                           "isPEServerRunning",
                                                                           e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[]{"CFG_GUI",
                                                                                    "isPEServerRunning",
                                                                                    e.toString()}));
      PEProperties.writeToLog("CFG_GUI",
                              1,
                              returnResult.getErrorCode(),
                              0,
                              returnResult.getEnglishMessage());
    }
    return returnResult;
  }

  /**
   * Return the string representation of the object.
   *
   * @return The string representation of the object.
   */
  @Override
  public String toString() {
    return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING",
                                      new Object[]{"CFG_GUI"});
  }

  /**
   * Read only by checkFirstStepsOK.
   */
  static boolean isInitialStepSuccess() {
    return initializationSuccess;
  }

  /**
   * Called by the constructor, firstSteps, createDB2PM and recreateDB2PM.
   */
  static void setInitialStepSuccess(boolean initialStepSuccess) {
    initializationSuccess = initialStepSuccess;
  }

  static PEResult checkRemoteEVMPath(String stringPassed,
                                     String localEVMPath,
                                     String configuredHostName,
                                     boolean isEVMPathShared) {
    PEResult returnResult = new PEResult();
    try {
      PEProperties.writeToLog("CFG_GUI",
                              5,
                              0,
                              0,
                              "Checking remote EVM path with [" +
                                  stringPassed + ", " +
                                  localEVMPath + ", " +
                                  configuredHostName + ", " +
                                  isEVMPathShared + "] parameters...");
      // Returns before the special-character test, so an empty remote path is never compared with
      // the local one.
      if (stringPassed == null || "".equals(stringPassed)) {
        PEProperties.writeToLog("CFG_GUI",
                                3,
                                0,
                                0,
                                "Path is empty, check skipped.");
        return returnResult;
      }
      if (!returnResult.isError()) {
        if (PEProperties.containsSpecialChars(stringPassed,
                                              false)) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                  new Object[]{PEProperties.getNLSMessage("CFG_COMMON_REMOTE_EVM_YES_PROMPT", new Object[0])}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                           new Object[]{PEProperties.getEnglishNLSMessage("CFG_COMMON_REMOTE_EVM_YES_PROMPT", new Object[0])}));
        }
      }
      if (!returnResult.isError()) {
        // Local and remote EVM paths on the same host must differ unless the directory is shared
        if (localEVMPath != null &&
                !"".equals(localEVMPath) &&
                ("localhost".equalsIgnoreCase(configuredHostName) ||
                "127.0.0.1".equals(configuredHostName) ||
                PEProperties.getHostName(true).equalsIgnoreCase(configuredHostName) ||
                PEProperties.getHostName(false).equalsIgnoreCase(configuredHostName)) &&
                !isEVMPathShared) {
          String preparedRemotePath = PEProperties.preparePath(stringPassed);
          String preparedLocalPath = PEProperties.preparePath(localEVMPath);
          // All four combinations of raw and preparePath forms are compared ignoring case, e.g.
          // local /data/evm and remote /DATA/EVM on localhost fail with 1111, while with the
          // shared flag set both would pass.
          if (localEVMPath.equalsIgnoreCase(stringPassed) ||
                  localEVMPath.equalsIgnoreCase(preparedRemotePath) ||
                  preparedLocalPath.equalsIgnoreCase(stringPassed) ||
                  preparedLocalPath.equalsIgnoreCase(preparedRemotePath)) {
            returnResult.setErrorCode(1111);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EVMPATH_MUST_DIFFER", new Object[0]));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EVMPATH_MUST_DIFFER", new Object[0]));
          }
        }
      }
      PEProperties.writeToLog("CFG_GUI",
                              4,
                              0,
                              0,
                              "Check remote EVM finished. " +
                                  returnResult.toTraceString());
    }
    catch(Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[]{"CFG_GUI",
                                                                           "checkRemoteEVM",
                                                                           e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[]{"CFG_GUI",
                                                                            "checkRemoteEVM",
                                                                            e.toString()}));
    }
    return returnResult;
  }

  /**
   * null fails with 1122, but an empty string or the localized default keyword is accepted and
   * skips the folder checks, meaning the default tablespace location. Any other path must be free
   * of special characters, is handed to createFolderQuestion with 775 when missing, must be a
   * writable folder, and on UNIX as root must pass the OPMRootTools rights check.
   */
  static PEResult checkTablespacePath(String stringPassed,
                                      boolean interactiveMode,
                                      String command) {
    PEResult returnResult = new PEResult();
    try {
      PEProperties.writeToLog("CFG_GUI",
                              5,
                              0,
                              0,
                              "Checking tablespace path with path [" +
                                  stringPassed + "], interactive [" +
                                  interactiveMode + "], command [" +
                                  command + "] parameters...");
      if (stringPassed == null) {
        returnResult.setErrorCode(1122);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
      }
      if (!returnResult.isError()) {
        if (PEProperties.containsSpecialChars(stringPassed,
                                              false)) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                  new Object[]{PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_PROMPT", new Object[0])}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                           new Object[]{PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_PROMPT", new Object[0])}));
        }
      }
      if (!returnResult.isError()) {
        PEProperties.writeToLog("CFG_GUI",
                                5,
                                0,
                                0,
                                "Checking tablespace path...");
        // The default keyword is the localized text of CFG_ADDREMIN_DEFAULT_TABLESPACE, compared
        // ignoring case, so the accepted word depends on the current NLS language.
        if (PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]).equalsIgnoreCase(stringPassed) ||
                "".equals(stringPassed)) {
          PEProperties.writeToLog("CFG_GUI",
                                  4,
                                  0,
                                  0,
                                  "Default tablespace path found.");
        }
        else {
          if (!PEProperties.isCorrectPath(stringPassed)) {
            returnResult = PEProperties.createFolderQuestion(stringPassed,
                                                             command,
                                                             interactiveMode,
                                                             775);
          }
        }
      }
      if (!returnResult.isError()) {
        if (PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]).equalsIgnoreCase(stringPassed) ||
                "".equals(stringPassed)) {
          PEProperties.writeToLog("CFG_GUI",
                                  5,
                                  0,
                                  0,
                                  "Skipped existence check for 'Default tablespace path'.");
        }
        else {
          File tsDir = new File(stringPassed);
          // Checked after a possible folder creation, so a path that was not created or cannot be
          // written fails with MDB_DB2PM_PATH_NO_ACCESS.
          if (!tsDir.isDirectory() || !tsDir.exists() || !PEProperties.canWriteToDirectory(tsDir)) {
            returnResult.setErrorCode(1106);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                    new Object[]{stringPassed}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                             new Object[]{stringPassed}));
          }
        }
      }
      if (!returnResult.isError()) {
        if (PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]).equalsIgnoreCase(stringPassed) ||
                "".equals(stringPassed)) {
          PEProperties.writeToLog("CFG_GUI",
                                  5,
                                  0,
                                  0,
                                  "Skipped access check for 'Default tablespace path'.");
        }
        else {
          // The root rights check runs only on non-Windows systems for the root user, and its
          // message is appended to the no-access text.
          if (!PEProperties.isWindows() &&
                  OPMRootTools.isCurrentUserRoot()) {
            PEResult tmpResult = OPMRootTools.internalCheckFolderRightsUnderRoot(stringPassed);
            if (tmpResult.isError()) {
              returnResult.setErrorCode(1106);
              returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                      new Object[]{stringPassed}) +
                                               " " + tmpResult.getErrorMessage());
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                               new Object[]{stringPassed}) +
                                                 " " + tmpResult.getErrorMessage());
            }
          }
        }
      }
      PEProperties.writeToLog("CFG_GUI",
                              4,
                              0,
                              0,
                              "Check tablespace path finished. " + returnResult.toTraceString());
    }
    catch(Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[]{"CFG_GUI",
                                                                           "checkTablespacePath",
                                                                           e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[]{"CFG_GUI",
                                                                            "checkTablespacePath",
                                                                            e.toString()}));
    }
    return returnResult;
  }

  /**
   * Returns 1122 when empty and 1106 for special characters, a first character that is not a
   * letter or more than 8 characters, then looks the name up in the database directory. A found
   * non-local entry gives 1005; a found local one gives 1012 unless its version string starts with
   * 3 or 4, in which case 1013 tells createDB2PMinternal to adopt it.
   */
  static PEResult checkPerformanceDBName(String stringPassed) {
    PEResult returnResult = new PEResult();
    PEDatabase foundDatabase = null;
    try {
      PEProperties.writeToLog("CFG_GUI",
                              5,
                              0,
                              0,
                              "Checking performance DB '" +
                                  stringPassed + "' not empty...");
      if (stringPassed == null || "".equals(stringPassed)) {
        returnResult.setErrorCode(1122);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
      }
      if (!returnResult.isError()) {
        if (PEProperties.containsSpecialChars(stringPassed,
                                              false)) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                  new Object[]{PEProperties.getNLSMessage("MDB_DB2PM_NAME_PROMPT", new Object[0])}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                           new Object[]{PEProperties.getEnglishNLSMessage("MDB_DB2PM_NAME_PROMPT", new Object[0])}));
        }
      }
      if (!returnResult.isError()) {
        PEProperties.writeToLog("CFG_GUI",
                                5,
                                0,
                                0,
                                "Checking performance DB name starts from letter...");
        // Leading and trailing blanks are removed before the letter and length checks, e.g. '
        // PERFDB' is checked as PERFDB.
        stringPassed = stringPassed.trim();
        // DB Name must begin with a letter
        if (!Character.isLetter(stringPassed.charAt(0))) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_NAME_INCORRECT",
                                                                  new Object[]{stringPassed}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_NAME_INCORRECT",
                                                                           new Object[]{stringPassed}));
        }
      }
      // For example PERFDB12 with 8 characters passes, while PERFDB123 with 9 fails with 1106.
      if (!returnResult.isError()) {
        PEProperties.writeToLog("CFG_GUI",
                                5,
                                0,
                                0,
                                "Checking performance DB name...");
        if (stringPassed.length() > 8) {  // DB Name must be no more than 8 characters
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_NAME_TOO_LONG",
                                                                  new Object[]{stringPassed}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_NAME_TOO_LONG",
                                                                           new Object[]{stringPassed}));
        }
      }
      // Check that PDB Name is unique
      if (!returnResult.isError()) {
        PEProperties.writeToLog("CFG_GUI",
                                5,
                                0,
                                0,
                                "Checking PDB existence...");
        // The name serves as both database name and alias in this search key; the lookup covers
        // the DB2_ALL directory.
        PEDatabase database = new PEDatabase(stringPassed,
                                             stringPassed,
                                             "IBM Optim Performance Manager",
                                             null,
                                             "",
                                             null,
                                             null);
        PEDatabasesDirectory dbDir = new PEDatabasesDirectory("DB2_ALL");
        returnResult = dbDir.findDBByAlias(database);
        if (!returnResult.isError()) {
          foundDatabase = (PEDatabase)returnResult.getReturnResult();
          returnResult.setErrorCode(1012);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_NAME_EXISTS",
                                                                  new Object[]{stringPassed,
                                                                               stringPassed}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_NAME_EXISTS",
                                                                           new Object[]{stringPassed,
                                                                                        stringPassed}));
        }
        else {
          returnResult.clearError();
        }
      }
      if (returnResult.isError() && returnResult.getErrorCode() == 1012) {
        // foundDatabase is set only after a successful lookup; a non-local catalog entry with this
        // name is reported with 1005 instead of 1012.
        if (foundDatabase != null && !foundDatabase.isLocal()) {
          returnResult.setErrorCode(1005);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_NAME_NOT_LOCAL",
                                                                  new Object[]{stringPassed}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_NAME_NOT_LOCAL",
                                                                           new Object[]{stringPassed}));
        }
      }
      // An existing PDB of version 3 or 4 is reported with its own code
      if (returnResult.isError() && returnResult.getErrorCode() == 1012) {
        // The 1012 result is saved so it can be restored when the version cannot be read or does
        // not start with 3 or 4.
        PEResult keepResult = returnResult;
        PEProperties.writeToLog("CFG_GUI",
                                5,
                                0,
                                0,
                                "Checking V3 PDB...");
        returnResult = PEProperties.readVersionString(stringPassed);
        if (!returnResult.isError()) {
          String versionRetrieved = (String)returnResult.getReturnResult();
          // Example: a version string 3.2 or 4.1 turns the result into 1013, while 5.0 or an
          // unreadable version restores the saved 1012.
          if (versionRetrieved.startsWith("3") ||
                  versionRetrieved.startsWith("4")) {
            returnResult.clearError();
            returnResult.setErrorCode(1013);
          }
          else {
            returnResult = keepResult;
          }
        }
        else {
          returnResult = keepResult;
        }
      }
      PEProperties.writeToLog("CFG_GUI",
                              4,
                              0,
                              0,
                              "Check performance DB name finished. " +
                                  returnResult.toTraceString());
    }
    catch(Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[]{"CFG_GUI",
                                                                           "checkPerformanceDBName",
                                                                           e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[]{"CFG_GUI",
                                                                            "checkPerformanceDBName",
                                                                            e.toString()}));
    }
    return returnResult;
  }

  /**
   * On Windows the value must be a single drive letter and the checked folder is that drive's
   * root, e.g. C becomes C:\; on UNIX it is a folder, handed to createFolderQuestion with 775 when
   * missing. Either way the folder must exist and be writable, and on UNIX as root it must pass
   * the OPMRootTools rights check.
   */
  static PEResult checkPerformanceDBPath(String stringPassed,
                                         boolean interactiveMode,
                                         String command) {
    PEResult returnResult = new PEResult();
    try {
      PEProperties.writeToLog("CFG_GUI",
                              5,
                              0,
                              0,
                              "Checking database path not empty with [" +
                                  stringPassed + ", " +
                                  interactiveMode + ", " +
                                  command + "] parameters...");
      if (stringPassed == null || "".equals(stringPassed)) {
        returnResult.setErrorCode(1122);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
      }
      if (!returnResult.isError()) {
        if (PEProperties.containsSpecialChars(stringPassed,
                                              false)) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                  new Object[]{PEProperties.getNLSMessage("MDB_DB2PM_PATH_PROMPT", new Object[0])}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
                                                                           new Object[]{PEProperties.getEnglishNLSMessage("MDB_DB2PM_PATH_PROMPT", new Object[0])}));
        }
      }
      if (!returnResult.isError()) {
        if (PEProperties.isWindows()) {
          PEProperties.writeToLog("CFG_GUI",
                                  5,
                                  0,
                                  0,
                                  "Checking database drive...");
          // Anything but one character fails here on Windows, e.g. C: or C:\data.
          if (stringPassed.length() != 1) {  // Drive letter must be 1 character
            returnResult.setErrorCode(1106);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_DRIVE_1_LETTER",
                                                                    new Object[]{stringPassed}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_DRIVE_1_LETTER",
                                                                             new Object[]{stringPassed}));
          }
          if (!returnResult.isError()) {
            PEProperties.writeToLog("CFG_GUI",
                                    5,
                                    0,
                                    0,
                                    "Checking database drive access...");
            String newStr = stringPassed + ":" +
                System.getProperty("file.separator");
            if (!PEProperties.isCorrectPath(newStr)) {
              returnResult.setErrorCode(1106);
              returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_DRIVE_NOT_ACCESSIBLE",
                                                                      new Object[]{newStr}));
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_DRIVE_NOT_ACCESSIBLE",
                                                                               new Object[]{newStr}));
            }
          }
        }
        else {
          PEProperties.writeToLog("CFG_GUI",
                                  5,
                                  0,
                                  0,
                                  "Checking database unix path...");
          // On UNIX a path that isCorrectPath rejects is offered for creation; the existence and
          // writability test below runs in both cases.
          if (!PEProperties.isCorrectPath(stringPassed)) {
            returnResult = PEProperties.createFolderQuestion(stringPassed,
                                                             command,
                                                             interactiveMode,
                                                             775);
          }
        }
      }
      if (!returnResult.isError()) {
        // The drive-letter expansion is repeated so the writability test checks the drive root on
        // Windows and the folder itself elsewhere.
        String newStr = PEProperties.isWindows() ? stringPassed + ":" +
            System.getProperty("file.separator") : stringPassed;
        File tsDir = new File(newStr);
        if (!tsDir.isDirectory() || !tsDir.exists() || !PEProperties.canWriteToDirectory(tsDir)) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                  new Object[]{stringPassed}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                           new Object[]{stringPassed}));
        }
      }
      // Only UNIX root runs get the extra rights check, with its message appended to the no-access
      // text.
      if (!returnResult.isError() &&
              !PEProperties.isWindows() && OPMRootTools.isCurrentUserRoot()) {
        PEResult tmpResult = OPMRootTools.internalCheckFolderRightsUnderRoot(stringPassed);
        if (tmpResult.isError()) {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                  new Object[]{stringPassed}) +
                                           " " + tmpResult.getErrorMessage());
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_PATH_NO_ACCESS",
                                                                           new Object[]{stringPassed}) +
                                             " " + tmpResult.getErrorMessage());
        }
      }
      PEProperties.writeToLog("CFG_GUI",
                              4,
                              0,
                              0,
                              "Check database path finished. " +
                                  returnResult.toTraceString());
    }
    catch(Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[]{"CFG_GUI",
                                                                           "checkDBPath",
                                                                           e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[]{"CFG_GUI",
                                                                            "checkDBPath",
                                                                            e.toString()}));
    }
    return returnResult;
  }

  /**
   * Returns the connection stored by firstSteps(Map), or null if that overload has not yet
   * accepted one.
   */
  static Connection getRsConfigConnection() {
    return rsConfigConnection;
  }
}

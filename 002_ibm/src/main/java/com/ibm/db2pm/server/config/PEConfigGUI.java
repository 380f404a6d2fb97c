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

public final class PEConfigGUI {
    private static final String CLASS_LOG_HEADER = "CFG_GUI";
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
    /**
     * Starts false and is reset through setInitialStepSuccess by the constructor and by
     * firstSteps.
     */
    static boolean initializationSuccess = false;
    public static final String KEY_NODE_NAME = "NODE_NAME";
    public static final String KEY_NODE_NAME_IS_REUSED = "KEY_NODE_NAME_IS_REUSED";
    public static final String KEY_HOST_NAME = "HOST_NAME";
    public static final String KEY_PORT_NUMBER = "PORT_NUMBER";
    public static final String KEY_INSTANCE_ALIAS = "INSTANCE_ALIAS";
    public static final String KEY_INSTANCE_TYPE = "KEY_INSTANCE_TYPE";
    public static final String KEY_INSTANCE_DESCRIPTION = "INSTANCE_DESCRIPTION";
    public static final String KEY_USER_NAME = "USER_NAME";
    public static final String KEY_USER_PASSWORD = "USER_PASSWORD";
    public static final String KEY_PERFORMANCE_DB_NAME = "PERFORMANCE_DB_NAME";
    public static final String KEY_PERFORMANCE_DB_PATH = "PERFORMANCE_DB_PATH";
    public static final String KEY_PERFORMANCE_DB_TABLESPACE = "PERFORMANCE_DB_TABLESPACE";
    public static final String KEY_INSTANCE_TABLESPACE = "KEY_INSTANCE_TABLESPACE";
    public static final String KEY_TIMEZONE_CODE = "TIMEZONE_CODE";
    public static final String KEY_TIMEZONE_STRING_ID = "KEY_TIMEZONE_STRING_ID";
    public static final String KEY_LOCAL_EVM_PATH = "LOCAL_EVM_PATH";
    public static final String KEY_REMOTE_EVM_PATH = "REMOTE_EVM_PATH";
    public static final String KEY_EVM_PATH_IS_SHARED = "EVM_PATH_IS_SHARED";
    public static final String KEY_CIMOM_ENABLED = "KEY_CIMOM_ENABLED";
    public static final String KEY_CIMOM_PORT_NUMBER = "KEY_CIMOM_PORT_NUMBER";
    public static final String KEY_KEEP_CATALOGUED_ENTRIES = "KEY_KEEP_CATALOGUED_ENTRIES";
    public static final String KEY_KEEP_INSTANCE_TRACES = "KEY_KEEP_INSTANCE_TRACES";
    public static final String KEY_LOCAL_DATABASE_ALIAS = "LOCAL_DATABASE_ALIAS";
    public static final String KEY_REMOTE_DATABASE_ALIAS = "REMOTE_DATABASE_ALIAS";
    public static final String KEY_DATABASE_NAME = "DATABASE_NAME";
    public static final String KEY_EVENT_MONITOR_TYPE = "KEY_EVENT_MONITOR_TYPE";
    public static final String KEY_PROFILE_ID = "KEY_PROFILE_ID";
    public static final String KEY_RSCONFIG_MODE = "RSCONFIG";
    public static final String KEY_DATASOURCE_CONNECTION = "KEY_DATASOURCE_CONNECTION";
    public static final String KEY_OPMINSTALL_MODE = "OPM";
    public static final String KEY_RSCONFIG_COMMAND = "KEY_RSCONFIG_COMMAND";
    private static  Connection rsConfigConnection = null;

    public PEConfigGUI() {
        setInitialStepSuccess(false);
    }

    /**
     * Choose the server-side trace writer class for TraceRouter2 if not specified.
     *
     */
    private static void setTargetTraceWriterClass() {
        // A writer class that is already registered is kept; only an empty registry gets the
        // server writer.
        Class<? extends ITraceWriter> currentTargetTracer = TraceWriterRegistry.getInstance().getTargetWriterClass();
        if (currentTargetTracer == null) {
            TraceWriterRegistry.getInstance().setTargetTraceWriterClass(OPMServerTraceWriter.class);
        }
    }

    /**
     * Copies the regular files of a monitored instance's trace folder into a per-instance folder
     * under the common logs folder. Subfolders are not copied. Nothing is thrown to the caller: a
     * missing instance or node, no files, or a missing destination is logged at level 2 with code
     * 1022. For example, ID 7, node N1 and instance db2inst1 give the folder
     * "Dropped_Instance_ID_7_N1_db2inst1".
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
            instance = PEMasterDatabase.findInstanceWithID(passedInstanceID);
            if (instance != null && instance.node != null) {
                // db2pe.homedir must end with a separator, because the instance name is appended
                // directly. The result is <homedir><instance>/<node name>.
                sourcePathString = new StringBuilder(String.valueOf(System.getProperty("db2pe.homedir"))).append(System.getProperty("db2pe.instance")).append(System.getProperty("file.separator")).append(instance.node.getNodeName()).toString();
                // db2pe.bindir must end with a separator as well. This gives <bindir>../../logs/,
                // which must already exist; only the per-instance subfolder below it is created.
                destinationPathString = new StringBuilder(String.valueOf(System.getProperty("db2pe.bindir"))).append("..").append(System.getProperty("file.separator")).append("..").append(System.getProperty("file.separator")).append("logs").append(System.getProperty("file.separator")).toString();
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Copying monitored instance's trace files...");
                destinationPath = new File(destinationPathString);
                if (destinationPath.isDirectory() && destinationPath.exists()) {
                    sourcePath = new File(sourcePathString);
                    String[] files = sourcePath.list();
                    boolean hasFiles = false;
                    // This first pass only checks that at least one regular file exists, so an
                    // empty or directory-only source folder fails before any destination folder is
                    // created.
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
                    destinationPathString = new StringBuilder(String.valueOf(destinationPathString)).append("Dropped_Instance_ID_").append(passedInstanceID).append("_").append(instance.node.getNodeName()).append("_").append(instance.getInstanceName()).append(System.getProperty("file.separator")).toString();
                    destinationPath = new File(destinationPathString);
                    // The return value of mkdirs is not used; the check below decides. A folder
                    // left by an earlier drop of the same instance also passes, and same-named
                    // files in it are overwritten.
                    destinationPath.mkdirs();
                    if (destinationPath.isDirectory() && destinationPath.exists()) {
                        PEProperties.writeToLog("CFG_GUI", 5, 0, 0, new StringBuilder("Copying instance trace files from [").append(sourcePathString).append("] to the common logs folder [").append(destinationPath.getCanonicalPath()).append("]...").toString());
                        for (int i = 0; i < files.length; i++) {
                            currentFile = new File(sourcePathString, files[i]);
                            if (currentFile.isFile()) {
                                in = new FileInputStream(currentFile);
                                out = new FileOutputStream(new StringBuilder(String.valueOf(destinationPathString)).append(files[i]).toString());
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                                // Close failures are ignored so the remaining files are still
                                // copied.
                                try {
                                    in.close();
                                } catch (Exception e) {
                                }
                                try {
                                    out.close();
                                } catch (Exception e) {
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
            PEProperties.writeToLog("CFG_GUI", 2, 1022, 0, e.getMessage());
        }
    }

    /**
     * Runs the backend startup checks in a fixed order. Each step runs only while no error is set,
     * and most steps replace the result with their own, so the first failing step's code and
     * message are returned. Any exception becomes error 1100.
     */
    public static PEResult firstSteps() {
        // This must run first so the trace writer is chosen before the trace router is prepared
        // below.
        setTargetTraceWriterClass();
        PEResult returnResult = new PEResult();
        String mainTraceFile = null;
        boolean peConfigUp = false;

        setInitialStepSuccess(false);
        try {
            // The objects are discarded; only their construction matters here.
            new PEServerInterface();
            new PEConfigExternal();
            try {
                // Setting either repository user or password switches RSCONFIG on before the mode
                // checks below read properties. Exceptions from property access are ignored.
                if (System.getProperty("db2pe.rdb_user") != null || System.getProperty("db2pe.rdb_password") != null) {
                    System.setProperty("RSCONFIG", "YES");
                }
            } catch (Exception e) {
            }
            returnResult = PEProperties.detectOS();
            if (!returnResult.isError()) {
                returnResult = PEProperties.prepareNLS();
            }
            if (!returnResult.isError()) {
                returnResult = PEProperties.checkJavaProperties();
            }
            // The server instance folder is not created in OPM install mode or RSConfig light
            // mode.
            if (!(PEProperties.isOPMInstallMode() || PEProperties.isRSConfigLightMode() || returnResult.isError())) {
                returnResult = PEProperties.createServerInstanceFolder();
            }
            if (!returnResult.isError()) {
                mainTraceFile = null;
                // In OPM install mode the trace file sits directly in homedir. Otherwise it goes
                // in the instance folder, e.g. "/h/" with instance "db2inst1" gives
                // "/h/db2inst1/peconfig.trc".
                if (!PEProperties.isOPMInstallMode()) {
                    mainTraceFile = new StringBuilder(String.valueOf(System.getProperty("db2pe.homedir"))).append(System.getProperty("db2pe.instance")).append(System.getProperty("file.separator")).append("peconfig.trc").toString();
                } else {
                    mainTraceFile = new StringBuilder(String.valueOf(System.getProperty("db2pe.homedir"))).append("peconfig.trc").toString();
                }
                returnResult = PEProperties.preparePropsTraceRounter(mainTraceFile);
                if (!returnResult.isError()) {
                    // Every later getTraceRounter call sits behind a no-error check, so it always
                    // finds the router set here.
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
                // The DB2 environment is dumped to the trace only at detail level 5 or higher. On
                // Windows each db2 command is wrapped as db2cmd -c -w -i "db2 ...".
                if (PEProperties.getTraceRounter().getDetailLevel() >= 5) {
                    PEProperties.executeProcess("db2level", true);
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                    PEProperties.executeProcess(new StringBuilder(String.valueOf(PEProperties.isWindows() ? "db2cmd -c -w -i \"" : "")).append("db2 get dbm cfg").append(PEProperties.isWindows() ? "\"" : "").toString(), true);
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                    PEProperties.executeProcess(new StringBuilder(String.valueOf(PEProperties.isWindows() ? "db2cmd -c -w -i \"" : "")).append("db2 list db directory").append(PEProperties.isWindows() ? "\"" : "").toString(), true);
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                    PEProperties.executeProcess(new StringBuilder(String.valueOf(PEProperties.isWindows() ? "db2cmd -c -w -i \"" : "")).append("db2 list node directory").append(PEProperties.isWindows() ? "\"" : "").toString(), true);
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                    PEProperties.executeProcess("db2set -all", true);
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                    PEProperties.executeProcess(PEProperties.isWindows() ? "db2cmd -c -w -i set" : "env", true);
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                }
            }
            // Error 1116 applies only outside light mode on a 32-bit JVM when the OS is neither
            // Linux nor Windows. The existing result is amended, not replaced.
            if (!(returnResult.isError() || PEProperties.isRSConfigLightMode() || PEProperties.getWordWidth() != 32 || "LINUX".equalsIgnoreCase(PEProperties.getOsName()) || PEProperties.isWindows())) {
                returnResult.setErrorCode(1116);
                returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_32_BIT_NOT_SUPPORTED", new Object[0]));
                returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_32_BIT_NOT_SUPPORTED", new Object[0]));
            }
            // The single-backend lock is checked only on Windows. When RSAPI calls the backend, an
            // active instance is only logged and startup continues.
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
                    PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Activate new lock...");
                    new PELock();
                }
            }
            if (!returnResult.isError()) {
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Prepare natives...");
                returnResult = PEProperties.prepareNativeDLL();
            }
            if (!returnResult.isError()) {
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Prepare JDBC...");
                try {
                    // A driver load failure becomes error 1100, with the exception text appended
                    // to both messages.
                    JDBCDriverManager.getInstance().getDefaultDriverType().loadDriverClass();
                } catch (Exception e) {
                    returnResult.setErrorCode(1100);
                    returnResult.setErrorMessage(new StringBuilder(String.valueOf(PEProperties.getNLSMessage("CFG_GENERAL_JDBC_DRIVER_ERROR", new Object[]{JDBCDriverType.DB2_JCC_TYPE2}))).append(" ").append(e).toString());
                    returnResult.setEnglishMessage(new StringBuilder(String.valueOf(PEProperties.getEnglishNLSMessage("CFG_GENERAL_JDBC_DRIVER_ERROR", new Object[]{JDBCDriverType.DB2_JCC_TYPE2}))).append(" ").append(e).toString());
                    PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
                }
            }
            // The local instance check is skipped in RSConfig light mode.
            if (!(returnResult.isError() || PEProperties.isRSConfigLightMode())) {
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking instance active...");
                returnResult = PEProperties.isLocalInstanceActive();
            }
            if (!returnResult.isError()) {
                returnResult = PEProperties.readPropertyFromFile("peconfig.performance_db_name");
                if (!returnResult.isError()) {
                    // The master database is set up from the stored name only, with empty user and
                    // password.
                    new PEMasterDatabase((String) returnResult.getReturnResult(), "", "");
                }
            }
            // With an empty master database name there is nothing to query, so the db cfg dump is
            // skipped.
            if (!(returnResult.isError() || PEProperties.getTraceRounter().getDetailLevel() < 5 || "".equals(PEMasterDatabase.getDatabaseName()))) {
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
                PEProperties.executeProcess(new StringBuilder(String.valueOf(PEProperties.isWindows() ? "db2cmd -c -w -i \"" : "")).append("db2 get db cfg for ").append(PEMasterDatabase.getDatabaseName()).append(PEProperties.isWindows() ? "\"" : "").toString(), true);
                PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "separator");
            }
            PEProperties.writeToLog("CFG_GUI", 4, 0, 0, new StringBuilder("Preliminary steps finished. ").append(returnResult.toTraceString()).toString());
        } catch (Exception e) {
            returnResult.setErrorCode(1100);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "legacy firstSteps", e.toString()}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "legacy firstSteps", e.toString()}));
        }
        return returnResult;
    }
}

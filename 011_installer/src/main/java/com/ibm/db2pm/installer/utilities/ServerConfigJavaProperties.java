package com.ibm.db2pm.installer.utilities;

import com.ibm.db2pm.installer.ExtendedAPIClasses.PlatformInterface;
import com.installshield.boot.CoreFileUtils;

import java.io.File;

/**
 * This class is a collection of the properties that are used for the creation of the database.
 * 
 */
public class ServerConfigJavaProperties
{
    /**
     * Every generate* method except the trace and file-name methods returns text ending in a
     * space. This lets the results be concatenated directly into one command line.
     */
    public static final String DATABASE_CREATE_CLASS                      = "com.ibm.db2pm.server.config.OPMInstall";
    public static final String DATABASE_OPM_MIGRATE_CLASS                 = "com.ibm.db2pm.server.util.PESetup";
    private static final String AUTO_STORAGE_OPTION_BASE_NAME             = "-Dopm.pdb_storage_path_";
    private static final String DATABASE_NAME_OPTION                      = "-Dopm.performance_db_name=";
    private static final String DATABASE_PATH_OPTION                      = "-Dopm.performance_db_path=";
    private static final String DATABASE_CONTROL_TABLE_SPACES_OPTION      = "-Dopm.performance_db_ts_path=";
    private static final String USER_CHECK_USER_NAME                      = "-Dopm.user_name=";
    private static final String USER_CHECK_USER_PASSWORD                  = "-Dopm.user_password=";
    private static final String DATABASE_HOME_DIR_OPTION                  = "-Ddb2pe.homedir=";
    private static final String BIN_DIR_OPTION                            = "-Ddb2pe.bindir=";
    private static final String DB2_INSTANCE_OPTION                       = "-Ddb2pe.instance=";
    private static final String DB2_VERSION_OPTION                        = "-Ddb2pe.db2version=";
    private static final String DATABASE_CREATE_CLASSPATH                 = "-classpath ";
    private static final String DATABASE_GROUP_OPTION                     = "-Ddb2pe.group=";
    /**
     * These three public constants end in " = " and are meant to be followed by a value on a
     * properties-style line.
     */
    public static final String  DB2PESRV_PROP_DATABASE_PROPERTY           = "peconfig.performance_db_name = ";
    public static final String  DB2PESRV_PROP_DB2_LOG_FILES               = "peconfig.db2_log_files = ";
    public static final String  DB2PESRV_PROP_TABLESPACE_PROPERTY         = "peconfig.tablespace_type = ";
    private static final String JAVA_PROPE_LIB_WIN                        = "-Djava.library.path=. ";
    /**
     * The ${...} references are passed through literally; only a shell running the generated
     * command expands them.
     */
    private static final String JAVA_PROPE_LIB_UNIX                       = "-Djava.library.path=.:${HOME}/sqllib/lib:${LIBPATH}:/usr/lib:${LD_LIBRARY_PATH}:${SHLIB_PATH} ";
    private static final String CFG_OPTION                                = "-Dopm.dbm_cfg_param=";
    private static final String CMX_PREREQU_ENFORCEMENT                   = "-Dpdq.disableJDBCPrerequisiteEnforcement=true";
    private static final String CMX_CONTROLLER_DISCOVERY_INTERVALL        = "-Dpdq.cmx.controllerDiscoveryInterval=-2";
    private static final String DB2_CONFIG_ACTION                         = "-Dopm.action=ACTION_GET_DBM_CFG";
    private static final String DB2_CREATE_ACTION                         = "-Dopm.action=ACTION_CREATE_DB";
    private static final String DB2_ALTER_ACTION                          = "-Dopm.action=ACTION_ALTER_DATABASE";
    private static final String DB2_CHECK_USER_ACTION                     = "-Dopm.action=ACTION_CHECK_USER";
    private static final String DB2PESRV_PROP_TRACE_LEVEL_FIVE_PROPERTY   = "tracerouter.level=5";
    private static final String DB2PESRV_PROP_TRACE_COMPONENT_ALL_PROPERTY= "tracerouter.component=all";
    private static final String PECONFIG_TRACE_FILE                       = "peconfig.trc";
    /**
     * Already ends with a space, so generateSetupmodeOption returns it unchanged.
     */
    private static final String DATABASE_OPM_MIGRATE_CLASS_PROPERTY       = "-Dopm.setupmode=full ";
    
    public static final String  CREATE_DATABASE_SCRIPT_WIN_APPENDIX       =".bat";
    public static final String  CREATE_DATABASE_SCRIPT_UNIX_APPENDIX      =".sh";

    /**
     * Generate the automatic storage option call option in the format:
     * -Dopm.pdb_storage_path_ x= "/path"
     * or
     * -Dopm.pdb_storage_path_ x= "<drive>:" \ path"
     * 
     * @param autoStorageWithCanndedPathSeparator
     * @return the option to pass the automatic storaage as option to the create database call.
     */
    public static String generateAutoStorgeOptions(String[] autoStorageWithCanndedPathSeparator)
    {
        String ret_value = "";
        for (int i = 0; i < autoStorageWithCanndedPathSeparator.length; i++)
        {
            // Numbering is 1-based and each path is quoted. For example, {"/db1","/db2"} gives
            // -Dopm.pdb_storage_path_1="/db1" -Dopm.pdb_storage_path_2="/db2" followed by a
            // trailing space. An empty array gives "".
            ret_value = ret_value.concat(AUTO_STORAGE_OPTION_BASE_NAME + (i+1) + "=\"" + autoStorageWithCanndedPathSeparator[i] + "\" ");
        }
        return ret_value;
    }

    /**
     * Generate the classpath option.
     * 
     * @param classpath
     * @param pathToDB2inst_class
     * @param pathTo_class
     * @return The whole classpath option
     */
    public static String generateCreateClassPath(String classpath, File pathToDB2inst_class, File pathTo_class)
    {
        // Each entry is quoted and followed by File.pathSeparator, so the given classpath must be
        // empty or already end in a separator. On Unix, with "" as the classpath, the result is
        // -classpath "/a/x.jar":"/b/y.jar": followed by a space.
        classpath = classpath.concat("\"" + CoreFileUtils.canonizePath(pathToDB2inst_class.getAbsolutePath()) + "\"" + File.pathSeparator);
        classpath = classpath.concat("\"" + CoreFileUtils.canonizePath(pathTo_class.getAbsolutePath()) + "\"" + File.pathSeparator);
        return DATABASE_CREATE_CLASSPATH + classpath + " ";
    }

    /**
     * @param ver The DB2 version
     * @return The whole db2 version option.
     */
    public static String generateDb2VersionOption(String ver)
    {
        return DB2_VERSION_OPTION + ver + " ";
    }

    /**
     * @param db2InstanceName The DB2 instance name
     * @return The whole db2 instance option.
     */
    public static String generateDb2InstanceOption(String db2InstanceName)
    {
        return DB2_INSTANCE_OPTION + db2InstanceName + " ";
    }

    /**
     * @param pathToDb2Inst The path to the DB2 installation.
     * @param db2InstanceName The DB2 instance name
     * @return The whole database home dir option.
     */
    public static String generateDatabaseHomeDirectoryOption(String pathToDb2Inst, String db2InstanceName)
    {
        // Install path and instance name are joined with File.separator and canonized. For
        // example, /opt/ibm/db2 and db2inst1 give "/opt/ibm/db2/db2inst1".
        return DATABASE_HOME_DIR_OPTION + "\"" + CoreFileUtils.canonizePath(pathToDb2Inst+File.separator+db2InstanceName) + "\" ";
    }
    
    /**
     * Unlike the two-argument form, the directory is quoted as given and not canonized.
     */
    public static String generateDatabaseHomeDirectoryOption(String windowsUserHomeDir)
    {
        return DATABASE_HOME_DIR_OPTION + "\"" + windowsUserHomeDir + "\" ";
    }

    /**
     * @param tableSpaceDirectory
     * @param dB2PESRV_PROP_TABLESPACE_SMS
     * @return The whole control table space option.
     */
    public static String generateDatabaseControlTableSpaceOption(String tableSpaceDirectory, String dB2PESRV_PROP_TABLESPACE_SMS)
    {
        // Only tableSpaceDirectory appears in the option; the second argument is not used.
        return DATABASE_CONTROL_TABLE_SPACES_OPTION + "\"" + tableSpaceDirectory + "\" ";
    }

    /**
     * @param pathToDB2PE_jar
     * @return The whole bin directory option.
     */
    public static String generateBinDirOption(String pathToDB2PE_jar)
    {
        return BIN_DIR_OPTION + "\"" + pathToDB2PE_jar + "\" ";
    }

    /**
     * @param dataDBdir
     * @param targetPlatform
     * @return The whole database path option.
     */
    public static String generateDatabasePathOption(String dataDBdir, PlatformInterface targetPlatform)
    {
        // Returns null, not "", for a null or empty directory. A caller concatenating the result
        // would insert the text "null".
        if(dataDBdir == null || dataDBdir.length() < 1 )
        {
            return null;
        }
        // When currentOS() returns 7, only the first character of the directory is passed,
        // unquoted. For example, D:\data gives -Dopm.performance_db_path=D followed by a space.
        if(7 == targetPlatform.currentOS())
        {
            return DATABASE_PATH_OPTION + dataDBdir.charAt(0) + " ";
        }
        return DATABASE_PATH_OPTION + "\"" + dataDBdir + "\" ";
    }

    /**
     * @param dB2PESRV_PROP_DATABASE
     * @return The whole database name option.
     */
    public static String generateDatabaseNameOption(String dB2PESRV_PROP_DATABASE)
    {
        // The name is not quoted, unlike the path options; the same holds for instance, version,
        // CFG value, user name and password.
        return DATABASE_NAME_OPTION + dB2PESRV_PROP_DATABASE + " ";
    }

    /**
     * @param requiredDB2Group
     * @return The whole database group option.
     */
    public static String generateDatabaseGroupOption(String requiredDB2Group)
    {
        return DATABASE_GROUP_OPTION + "\"" + requiredDB2Group + "\"" + " ";
    }

    /**
     * @param targetPlatform
     * @return The whole java property lib option.
     */
    public static String generateJavaPropLib(PlatformInterface targetPlatform)
    {
        // Uses the same currentOS() value 7 as generateDatabasePathOption to choose the Windows
        // form.
        if(7 == targetPlatform.currentOS())
        {
            return JAVA_PROPE_LIB_WIN;
        }
        return JAVA_PROPE_LIB_UNIX;
    }

    /**
     * @param cfgValue
     * @return The whole CFG option.
     */
    public static String generateCfgOption(int cfgValue)
    {
        return CFG_OPTION + cfgValue + " ";
    }

    /**
     * @return The whole CMX prerequisite option.
     */
    public static String generateCmxPrerequisiteEnforcement()
    {
        return CMX_PREREQU_ENFORCEMENT + " ";
    }

    /**
     * @return The whole CMX discovery interval option.
     */
    public static String generateCmxDiscoveryIntervall()
    {
        return CMX_CONTROLLER_DISCOVERY_INTERVALL + " ";
    }

    /**
     * @return The whole DB2 action option.
     */
    public static String generateDB2ConfigAction()
    {
        return DB2_CONFIG_ACTION + " ";
    }

    /**
     * @return The whole DB create action option.
     */
    public static String generateDBCreateAction()
    {
        return DB2_CREATE_ACTION + " ";
    }

    /**
     * @return The whole DB alter action option.
     */
    public static String generateDBAlterAction()
    {
        return DB2_ALTER_ACTION + " ";
    }

    /**
     * @return The whole check DB user action option.
     */
    public static String generateDBuserCheckAction()
    {
        return DB2_CHECK_USER_ACTION + " ";
    }

    /**
     * @return The whole user name option.
     */
    public static String generateUserCheckUserNameOption(String userName)
    {
        return USER_CHECK_USER_NAME + userName + " ";
    }

    /**
     * @return The whole user password option.
     */
    public static String generateUserCheckPassword(String password)
    {
        // The password appears in plain text in the returned command-line string.
        return USER_CHECK_USER_PASSWORD + password + " ";
    }

    /**
     * @return The whole trace level option.
     */
    public static String generateTraceLevel()
    {
        // No trailing space, unlike the command-line options; the same holds for
        // generateTraceComponent and getTraceFileName.
        return DB2PESRV_PROP_TRACE_LEVEL_FIVE_PROPERTY;
    }

    public static String generateTraceComponent()
    {
        return DB2PESRV_PROP_TRACE_COMPONENT_ALL_PROPERTY;
    }

    public static String getTraceFileName()
    {
        return PECONFIG_TRACE_FILE;
    }

    /**
     * @return The whole migration of PESetup option.
     */
    public static String generateSetupmodeOption()
    {
        return DATABASE_OPM_MIGRATE_CLASS_PROPERTY;
    }
}

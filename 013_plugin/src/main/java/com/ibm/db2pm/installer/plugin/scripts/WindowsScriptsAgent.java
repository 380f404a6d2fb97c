/*
 * Generates the four Windows batch scripts of the agent setup (e2e, e2econfig, e2eservice and
 * e2e_batch) in the bin folder below the install directory. install() first reads the installer
 * variables in receiveRawVariables, then builds launcher options and the version-switch script
 * bodies in createScriptOptionValues. Only when both steps succeed does it call generateScript
 * once per script. The eight-argument generateScript writes each file in a fixed order: common
 * header, usage line, script-specific header, directory change, optional 64-bit section, PATH
 * line, custom lines, the launcher command with its options, and last the static body.
 * createScriptOptionValues rewrites the option fields and body arrays in place, so it runs once
 * per instance before any script is written.
 */
package com.ibm.db2pm.installer.plugin.scripts;

import com.installshield.boot.CoreFileUtils;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 *
 * Class to create the windows scripts for PE AgentSetup Installer.
 * Extends WindowsScripts class that contains the common scripts variables
 * and the generation code.
 *
 */
public class WindowsScriptsAgent extends WindowsScripts
{

	// constants for script names
	public static final String PEA_E2E_BAT_SCRIPT                                   = "e2e";
	public static final String PEA_E2E_BATCH_BAT_SCRIPT                             = "e2e_batch";
	public static final String PEA_E2E_CONFIG_BAT_SCRIPT                            = "e2econfig";
	public static final String PEA_E2E_SERVICE_BAT_SCRIPT                           = "e2eservice";

	/**
	 * Batch command placed in each post-header before :run; it runs the db2 command line through
	 * db2cmd to switch on the default statement and unit-of-work monitor switches in the database
	 * manager configuration, discarding output.
	 */
	public static final String DFT_MON_STMT_UOW =
		"db2cmd.exe -c -w -i \"db2 update dbm cfg using DFT_MON_STMT on DFT_MON_UOW on\" >nul";

	/**
	 * Set to SCRIPT_HEADER_POST in createScriptOptionValues; being public and static, it is shared
	 * by every instance.
	 */
	public static String[] orginalHeader = null;
	/**
	 * Empty until createScriptOptionValues merges the checkversion, update and rollback blocks
	 * into it, so a script written before that call would have no body.
	 */
	private String[] e2e_bat_static = new String[0];
	/**
	 * Filled like e2e_bat_static, but with the e2eservice rollback block as the last part.
	 */
	private String[] e2eservice_bat_static = new String[0];
    /**
     * Body of e2e_batch after its launcher line. cmd's "if errorlevel N" is true for any code of N
     * or more, so the checks run from high to low, and every branch ends at :finish. The labels
     * below are the targets of the argument checks in E2E_BATCH_BAT_POST_HEADER: -1 for a missing
     * log file or instance, -2 when db2set is not found, -3 for a missing command.
     */
    private String[] e2e_batch_bat_static =
        {"",
         "if errorlevel 9009 goto finish",
         "if errorlevel 5 goto finish",
         "if errorlevel 1 goto finish",
         "goto finish",
         "",
         ":nologfile",
         "echo No log file has been specified. Specify a log file as first parameter.",
         "echo No log file has been specified. Specify a log file as first parameter.>>%LOGFILE%",
         "exit -1",
         "",
         ":nodb2instance",
         "echo No DB2 instance has been specified. Specify the DB2 instance as second parameter.",
         "echo No DB2 instance has been specified. Specify the DB2 instance as second parameter.>>%LOGFILE%",
         "exit -1",
         "",
         ":nodb2path",
         "echo db2set utility was not found. Check the DB2 installation or PATH environment variable.",
         "echo db2set utility was not found. Check the DB2 installation or PATH environment variable.>>%LOGFILE%",
         "exit -2",
         "",
         ":nocommand",
         "echo No command for Performance Expert Agent has been specified. Specify the command as third parameter.",
         "echo No command for Performance Expert Agent has been specified. Specify the command as third parameter.>>%LOGFILE%",
         "exit -3",
         "",
         ":finish",
         "echo Performance Expert Agent has been stopped.",
         "echo Performance Expert Agent has been stopped.>>%LOGFILE%",
         "exit 0"};
    /**
     * A single empty line, so e2econfig ends right after its launcher call, with no error labels
     * or version handling.
     */
    private String[] e2ecnfig_bat_static = {""};

	/**
	 * Header for e2e. It names the version folders and jar, sets DB2CONNECT_IN_APP_PROCESS through
	 * db2set, and jumps to :nodb2path when cmd reports db2set as not found (9009) and to
	 * :nodb2instance when DB2INSTANCE is empty. Both labels sit in the rollback block merged into
	 * e2e_bat_static, and :run is the jump-back target of :checkversion.
	 */
	private static final String[] E2E_BAT_POST_HEADER =
		{
            "rem",
            "rem **************************************************************************",
            "",
            "SET NEW_VERSION_FOLDER_NAME=newver",
            "SET OLD_VERSION_FOLDER_NAME=oldver",
            "SET JAR_FILE_NAME=e2e",
            "",
            "db2set DB2CONNECT_IN_APP_PROCESS=NO",
            "if errorlevel 9009 goto nodb2path",
            "",
            "if \"%DB2INSTANCE%\"==\"\" goto nodb2instance",
            "",
            DFT_MON_STMT_UOW,
            "",
            ":run",
            ""
		};

	/**
	 * Called as "e2eservice X inst home a b": with a fourth argument present the first one is
	 * dropped, so E2E_INSTANCE=inst and E2E_HOMEDIR=home. The two shifts then leave a and b as %1
	 * and %2 for the launcher line. With fewer arguments there is no first shift, and %1 is the
	 * instance.
	 */
	private static final String[] E2ESERVICE_BAT_POST_HEADER =
        {
            "rem",
            "rem **************************************************************************",
            "",
            "SET NEW_VERSION_FOLDER_NAME=newver",
            "SET OLD_VERSION_FOLDER_NAME=oldver",
            "SET JAR_FILE_NAME=e2e",
            "",
            "db2set DB2CONNECT_IN_APP_PROCESS=NO",
            "if errorlevel 9009 goto nodb2path",
            "",
            "if not \"%4\" == \"\" shift",
            "set E2E_INSTANCE=%1",
            "set E2E_HOMEDIR=%2",
            "shift",
            "shift",
            "",
            DFT_MON_STMT_UOW,
            "",
            ":run",
            ""
        };

	/**
	 * Called as "e2e_batch log.txt inst cmd": LOGFILE keeps the first argument, and the instance
	 * and command are checked for presence. The first shift makes %1 the instance for DB2INSTANCE.
	 * The second makes %1 the command, which :run echoes and the launcher line passes on together
	 * with any further arguments.
	 */
	private static final String[] E2E_BATCH_BAT_POST_HEADER =
		{
            "rem",
            "rem **************************************************************************",
            "",
            "rem Uncatalogs the agent services",
            "",
            "rem Parameters: 1 - log file",
            "rem             2 - instance, which should be uncataloged",
            "",
            "",
            "rem Check, if the logfile has been supplied.",
            "set LOGFILE=%1",
            "if \"%LOGFILE%\"==\"\" goto nologfile",
            "",
            "rem check, if the db2 instance has been supplied",
            "if \"%2\"==\"\" goto nodb2instance",
            "",
            "rem check, if a command has been specified",
            "if \"%3\"==\"\" goto nocommand",
            "",
            "db2set DB2CONNECT_IN_APP_PROCESS=NO",
            "if errorlevel 9009 goto nodb2path",
            "",
            "shift",
            "set DB2INSTANCE=%1",
            "shift",
            "",
            "rem Write status to screen and logfile",
            "echo Calling Performance Expert Agent",
            "echo Calling Performance Expert Agent >>%LOGFILE%",
            "echo.",
            "echo. >>%LOGFILE%",
            "echo DB2INSTANCE=%DB2INSTANCE%",
            "echo DB2INSTANCE=%DB2INSTANCE% >>%LOGFILE%",
            "echo.",
            "echo. >>%LOGFILE%",
            "",
            DFT_MON_STMT_UOW,
            "",
            ":run",
            "echo Invoking command %1 ...",
            "echo Invoking command %1 ... >>%LOGFILE%"
            };

	// Rollback Start e2e.bat

	// Prefix and suffix of the jar extraction line; the jar executable path is put in between.
	private String checkversionPoint1linepre ="if exist .\\%NEW_VERSION_FOLDER_NAME%\\%JAR_FILE_NAME%.jar \"";
	private String checkversionPoint1linepost = "\" xf %NEW_VERSION_FOLDER_NAME%\\%JAR_FILE_NAME%.jar";

	/**
	 * Start of the e2e and e2eservice bodies, evaluated as soon as the launcher returns. Codes are
	 * tested high to low: 9009 or 5 and above finish, 4 update, 3 rollback, 2 checkversion, 1 or 0
	 * finish. Entry 10, the empty line after :checkversion, is replaced with the jar extraction
	 * line; :checkversion then deletes the download and goes back to :run to start again.
	 */
	private String[] WINDOWS_PEA_E2E_BAT_checkversionPoint =
		{ "",
           "if errorlevel 9009 goto finish",
           "if errorlevel 5 goto finish",
           "if errorlevel 4 goto update",
           "if errorlevel 3 goto rollback",
           "if errorlevel 2 goto checkversion",
           "if errorlevel 1 goto finish",
           "goto finish",
           "",
		   ":checkversion",
           "",
           "echo New version downloaded.",
           "del %NEW_VERSION_FOLDER_NAME%\\%JAR_FILE_NAME%.jar",
           "rd %NEW_VERSION_FOLDER_NAME%",
           "goto run",
           "" };

	/**
	 * Same extraction line for the update block, giving: if exist
	 * .\%NEW_VERSION_FOLDER_NAME%\%JAR_FILE_NAME%.jar "<jar path>" xf
	 * %NEW_VERSION_FOLDER_NAME%\%JAR_FILE_NAME%.jar at entry 1 of WINDOWS_PEA_E2E_BAT_update.
	 */
	private String updatePoint1linepre ="if exist .\\%NEW_VERSION_FOLDER_NAME%\\%JAR_FILE_NAME%.jar \"";
	private String updatePoint1linepost = "\" xf %NEW_VERSION_FOLDER_NAME%\\%JAR_FILE_NAME%.jar";

	/**
	 * Unlike :checkversion, :update goes to :finish after extracting, so the program is not
	 * started again.
	 */
	private String[] WINDOWS_PEA_E2E_BAT_update =
		{":update",
		"",
           "echo New version downloaded.",
           "del %NEW_VERSION_FOLDER_NAME%\\%JAR_FILE_NAME%.jar",
           "rd %NEW_VERSION_FOLDER_NAME%",
           "goto finish",
           "" };

	/**
	 * Extracts from the old-version folder instead; used for entry 1 of both rollback blocks.
	 */
	private String rollbackPoint1linepre ="if exist .\\%OLD_VERSION_FOLDER_NAME%\\%JAR_FILE_NAME%.jar \"";
	private String rollbackPoint1linepost = "\" xf %OLD_VERSION_FOLDER_NAME%\\%JAR_FILE_NAME%.jar";

	/**
	 * Last block of e2e_bat_static. Besides :rollback it holds the :nodb2instance and :nodb2path
	 * targets of E2E_BAT_POST_HEADER; :nodb2path has no goto, so it falls through to :finish.
	 */
	private String[] WINDOWS_PEA_E2E_BAT_rollback =
		{":rollback",
		"",
           "del %OLD_VERSION_FOLDER_NAME%\\%JAR_FILE_NAME%.jar",
           "rd %OLD_VERSION_FOLDER_NAME%",
           "echo Old version restored.",
           "goto finish",
           "",
           ":nodb2instance",
           "echo DB2INSTANCE environment variable not set.",
           "goto finish",
           "",
           ":nodb2path",
           "echo db2set utility was not found. Check the DB2 installation or PATH environment variable.",
           "",
           ":finish",
           "" };

	/**
	 * Variant for e2eservice. It adds a stop message after :finish and ends with exit
	 * %errorlevel%, handing the current errorlevel to the caller of the script.
	 */
	private String[] WINDOWS_PEA_E2ESERVICE_BAT_rollback =
        {":rollback",
         "",
         "del %OLD_VERSION_FOLDER_NAME%\\%JAR_FILE_NAME%.jar",
         "rd %OLD_VERSION_FOLDER_NAME%",
         "echo Old version restored.",
         "goto finish",
         "",
         ":nodb2instance",
         "echo DB2INSTANCE environment variable not set.",
         "goto finish",
         "",
         ":nodb2path",
         "echo db2set utility was not found. Check the DB2 installation or PATH environment variable.",
         "",
         ":finish",
         "",
         "echo Performance Expert Agent has been stopped.",
         "",
         ":done",
         "exit %errorlevel%",
         "" };

	// Rollback End e2e.bat

	private String e2e_classpath_value = "e2emonit.jar" + ";" + "pecommon.jar";
	/**
	 * These values start bare (or null) and become full launcher options in
	 * createScriptOptionValues, such as -classpath e2emonit.jar;pecommon.jar. The _raw fields keep
	 * the unprefixed instance, which install only logs.
	 */
	private String e2e_mainclass_value = "com.ibm.db2pm.e2e.E2EMonitor";
	private String e2e_homedir_value = null;
	private String e2e_instance_value = "%DB2INSTANCE%";
	private String e2e_instance_value_raw = "%DB2INSTANCE%";

	private String e2e_batch_classpath_value = "e2emonit.jar" + ";" +
												"pecommon.jar";
	private String e2e_batch_mainclass_value = "com.ibm.db2pm.e2e.E2EMonitor";
	private String e2e_batch_homedir_value = null;
	private String e2e_batch_instance_value = "%DB2INSTANCE%";
	private String e2e_batch_instance_value_raw = "%DB2INSTANCE%";

	private String e2econfig_classpath_value = "e2econfiggui.jar" + ";" +
												"e2emonit.jar" + ";" +
												"pecommon.jar" + ";" +
												"images.jar" + ";" +
												"db2pe.jar" + ";" +
												"..\\help\\eclipse\\plugins\\org.eclipse.help.base_3.1.0\\helpbase.jar";
	private String e2econfig_mainclass_value = "com.ibm.db2pm.agentconfig.frame.ConfigFrame";
	private String e2econfig_homedir_value = null;
	private String e2econfig_installdir_value = null;
	private String e2econfig_e2e_instance_value = "%DB2INSTANCE%";
	private String e2econfig_e2e_instance_value_raw = "%DB2INSTANCE%";

	private String e2eservice_classpath_value = "e2emonit.jar" + ";" + "pecommon.jar";
	private String e2eservice_mainclass_value = "com.ibm.db2pm.e2e.E2EMonitor";
	/**
	 * Refers to E2E_HOMEDIR, which E2ESERVICE_BAT_POST_HEADER sets from an argument. It becomes -D
	 * db2pe.homedir=%E2E_HOMEDIR%, without the quotes the other home dirs get.
	 */
	private String e2eservice_homedir_value = "%E2E_HOMEDIR%";
	private String e2eservice_instance_value =  "%E2E_INSTANCE%";
	private String e2eservice_instance_value_raw = "%E2E_INSTANCE%";


	/**
	 * Paths of jar.exe under the 64-bit and 32-bit JRE, set in getJarPath; usedJarPath is the one
	 * chosen for the extraction lines.
	 */
	private String jarPath64 = null;
	private String jarPath = null;

	private String usedJarPath = null;

    /**
     * Becomes -editions plus the supported-editions installer value, and is shared by all four
     * launcher lines.
     */
    private String db2pea_supported_editions_value = null;


    /**
     * constructor for WindowsScriptsAgent
     */
    public WindowsScriptsAgent()
    {
        super();
    }

    /**
     * common install method that calls all necessary function to create the scripts
     */
    public void install(InstallerProxy iap)
    {

    	long startTime = System.currentTimeMillis();

        logInformation("####################################################################################################");
        logInformation("Start "+WindowsScriptsAgent.class.getCanonicalName());
        logInformation("----------------------------------------------------------------------------------------------------");

        try
        {
            logInformation("####################################################################################################");
            logInformation("Generating Windows Scripts:");

            // The && short-circuits, so options are built only after the variables were read; if
            // either step returns false, no script is written.
            if (receiveRawVariables() == true && createScriptOptionValues() == true)
            {
                String e2e_bat_name = PEA_E2E_BAT_SCRIPT;
                logInformation("Generate " + e2e_bat_name + " :");
                String db2instanceraw = this.e2e_instance_value_raw;
                logInformation("Set manually: db2instance=" + db2instanceraw);

                // With a console launcher L, the resulting 32-bit line reads: L -instance
                // %DB2INSTANCE% -minV9 <level> -classpath e2emonit.jar;pecommon.jar -editions
                // <editions> -mainclass com.ibm.db2pm.e2e.E2EMonitor -D db2pe.homedir="<install
                // dir>\instances" %1 %2 ... %9.
                generateScript(e2e_bat_name, e2e_bat_static,
                	new String[]{e2e_instance_value,
                		db2pe_db2_minv9_value,
                		e2e_classpath_value,
                		db2pea_supported_editions_value,
                		e2e_mainclass_value,
                		e2e_homedir_value},
                	new String[]{e2e_instance_value,
                		db2pe_db2_minv9_value,
                		e2e_classpath_value,
                		db2pea_supported_editions_value,
                		e2e_mainclass_value,
                		e2e_homedir_value},
                		ia_opm_console_launcher_32,
                		ia_opm_console_launcher_64,
                		E2E_BAT_POST_HEADER, "");

                String e2e_config_bat_name = PEA_E2E_CONFIG_BAT_SCRIPT;
                logInformation("Generate " + e2e_config_bat_name + " :");
                db2instanceraw = this.e2econfig_e2e_instance_value_raw;
                logInformation("Set manually: db2instance=" + db2instanceraw);

                // e2econfig uses the GUI launchers and the call without post-header and redirect,
                // and its instance option is given as a literal -instance %DB2INSTANCE%.
                generateScript(e2e_config_bat_name, e2ecnfig_bat_static,
                		new String[]{
                			"-instance %DB2INSTANCE%",
                			db2pe_db2_minv9_value,
                			e2econfig_classpath_value,
                			db2pea_supported_editions_value,
                			e2econfig_mainclass_value,
                			e2econfig_homedir_value,
                			e2econfig_installdir_value},
                		new String[]{
                			"-instance %DB2INSTANCE%",
                			db2pe_db2_minv9_value,
                			e2econfig_classpath_value,
                			db2pea_supported_editions_value,
                			e2econfig_mainclass_value,
                			e2econfig_homedir_value,
                			e2econfig_installdir_value},
                			ia_opm_gui_launcher_32,
                			ia_opm_gui_launcher_64);

                String e2e_service_bat_name = PEA_E2E_SERVICE_BAT_SCRIPT;
                logInformation("Generate " + e2e_service_bat_name + " :");
                db2instanceraw = this.e2eservice_instance_value_raw;
                logInformation("Set manually: db2instance=" + db2instanceraw);

                // For the service script, instance and home dir come from E2E_INSTANCE and
                // E2E_HOMEDIR, which its header sets.
                generateScript(e2e_service_bat_name, e2eservice_bat_static,
                		new String[]{e2eservice_instance_value,
                			db2pe_db2_minv9_value,
                			e2eservice_classpath_value,
                			db2pea_supported_editions_value,
                			e2eservice_mainclass_value,
                			e2eservice_homedir_value},
                		new String[]{e2eservice_instance_value,
                			db2pe_db2_minv9_value,
                			e2eservice_classpath_value,
                			db2pea_supported_editions_value,
                			e2eservice_mainclass_value,
                			e2eservice_homedir_value},
                			ia_opm_console_launcher_32,
                			ia_opm_console_launcher_64,
                			E2ESERVICE_BAT_POST_HEADER, "");

                String e2e_batch_bat_name = PEA_E2E_BATCH_BAT_SCRIPT;
                logInformation("Generate " + e2e_batch_bat_name + " :");
                db2instanceraw = this.e2e_batch_instance_value_raw;
                logInformation("Set manually: db2instance=" + db2instanceraw);

                // The redirect suffix is appended to both the PATH line and the launcher line, so
                // their output goes to the log file named by the first batch argument.
                generateScript(e2e_batch_bat_name, e2e_batch_bat_static,
                		new String[]{e2e_batch_instance_value,
                			db2pe_db2_minv9_value,
                			e2e_batch_classpath_value,
                			db2pea_supported_editions_value,
                			e2e_batch_mainclass_value,
                			e2e_batch_homedir_value},
                		new String[]{e2e_batch_instance_value,
                			db2pe_db2_minv9_value,
                			e2e_batch_classpath_value,
                			db2pea_supported_editions_value,
                			e2e_batch_mainclass_value,
                			e2e_batch_homedir_value},
                			ia_opm_console_launcher_32,
                			ia_opm_console_launcher_64,
                			E2E_BATCH_BAT_POST_HEADER, " >>%LOGFILE%");
            }
            else
            {
            	// Reached when reading the variables or building the options returned false; that
            	// step has already logged its reason.
            	logInformation("Windows script preparation failed. Creating scripts for Windows skipped." + this);
            }
        }
        catch (Exception e)
        {
            // generateScript catches its own failures, so this catch handles what escapes the
            // other steps; the timing line below is logged either way.
            logInformation(this + "terminated abnormal.");
            logException(e);
        }

        long totalTime = System.currentTimeMillis() - startTime;

        logInformation("Completed " + WindowsScriptsAgent.class.getCanonicalName() + ". Time: " + totalTime + "ms.");

    } // end install


	/**
	 * Writes a batch script with header, launcher call with redirection and body lines.
	 */
	protected boolean generateScript(
		String _scriptName,
		String[] _bodyLines,
		String[] _arguments32,
		String[] _arguments64,
		String graphicalVariable,
		String graphicalVariable64,
		String[] header,
		String redirectParameter)
	{
		boolean result = false;
		String line = "";
		// With a null launcher variable the command line is still built but never written, so the
		// script gets only headers and body.
		if (null != graphicalVariable)
		{
			line = graphicalVariable + " ";
		}

		try
		{
			// The target is <scriptLocation>\<name>.bat, e.g. ...\bin\e2e.bat, and
			// SCRIPT_HEADER_PRE is its first content.
			String scriptPath = getFileService().normalizeFileName(scriptLocation + "\\" + _scriptName + ".bat");
			getFileService().createAsciiFile(scriptPath, SCRIPT_HEADER_PRE);
			getFileService().appendToAsciiFile(scriptPath,
				new String[] {"rem  Usage: " + _scriptName});
			getFileService().appendToAsciiFile(scriptPath, header);
			getFileService().appendToAsciiFile(scriptPath, getLocationChange(scriptLocation));
			// The 64-bit section is written only when a 64-bit launcher is known and is64bit()
			// holds. It uses _arguments64, while the 32-bit line below uses _arguments32.
			if (null != graphicalVariable64 && true == is64bit())
			{
				getFileService().appendToAsciiFile(scriptPath, get64PreHeader(_arguments64, graphicalVariable64));
			}
			// The PATH line gets the same redirect suffix as the launcher line, followed by a
			// blank line.
			getFileService().appendToAsciiFile(scriptPath, new String[] {getSetPath() + redirectParameter, ""});
			addCustomLines(scriptPath, _scriptName);

			// Each argument is followed by a space; a null entry is appended as the text null by
			// Java string concatenation.
			for (int k = 0; k < _arguments32.length; k++)
			{
				line += _arguments32[k] + " ";
			}
			// All nine batch parameters are passed on, so arguments left after the header's shifts
			// reach the program.
			line += "%1 %2 %3 %4 %5 %6 %7 %8 %9";
			if (null != graphicalVariable)
			{
				getFileService().appendToAsciiFile(scriptPath,
					new String[] {line + redirectParameter, ""});
			}
			// WINDOWS_64_POST_HEADER closes the section opened by get64PreHeader; both use the
			// same condition, so they stay paired.
			if (null != graphicalVariable64 && true == is64bit())
			{
				getFileService().appendToAsciiFile(scriptPath, WINDOWS_64_POST_HEADER);
			}
			// The static body goes last, so its errorlevel checks see the exit code of the
			// launcher line.
			getFileService().appendToAsciiFile(scriptPath, _bodyLines);
			logScript(scriptPath);
			result = true;
		}
		catch (Throwable th)
		{
			// Any Throwable ends this script with false, and the lines already appended stay in
			// the file.
			logInformation("Unexpected behaviour during generation script " + _scriptName + ". Reason: " + th.toString());
			result = false;
		}
		return (result);
	}


	/**
	 * Sets _text[_line] to _pre + _jarPath + _post, changing the caller's array in place. If the
	 * array has fewer than _line + 1 entries it only logs, and the placeholder stays empty; index
	 * 10, for example, needs at least 11 entries.
	 */
	private void insertJarPathIntoArray(String _pre, String _post, String[] _text, int _line, String _jarPath)
	{
		if (_text.length >= _line + 1)
		{
			_text[_line] = _pre + _jarPath + _post;
		}
		else
		{
			logInformation("Could not edit text: "
				+ "Size: " + _text.length
				+ ". Line to edit: " + _line);
		}
	}


	/**
	 * Setting scripts parameters
	 */
	@Override
	protected boolean createScriptOptionValues()
	{
		boolean result = false;
		try
		{
			// Normalized and then made canonical, so the file names later built from
			// scriptLocation are absolute.
			scriptLocation = getFileService().normalizeFileName(scriptLocation);

			scriptLocation = (new File(scriptLocation)).getCanonicalPath();
			logInformation("scriptLocation = " + scriptLocation);

			// Both lookups take the install location; getJarPath sets jarPath and jarPath64, which
			// are used further down.
			getJavaPath(ia_install_location);
			getJarPath(ia_install_location);

			// Each value below gets its option flag prepended in place. A second call would prefix
			// again, turning -classpath e2emonit.jar;... into -classpath -classpath
			// e2emonit.jar;...
			db2pe_db2_minv9_value = "-minV9 " + ia_db2v9_min_win;
			logInformation("db2pe_db2_minv9_value = " + db2pe_db2_minv9_value);
			e2e_classpath_value = "-classpath " + e2e_classpath_value;
			logInformation("e2e_classpath_value = " + e2e_classpath_value);

			e2e_batch_classpath_value = "-classpath " + e2e_batch_classpath_value;
			logInformation("e2e_batch_classpath_value = " + e2e_batch_classpath_value);

			e2eservice_classpath_value = "-classpath " +
										 e2eservice_classpath_value;

			logInformation("e2eservice_classpath_value = " + e2eservice_classpath_value);

			e2econfig_classpath_value = "-classpath " +
										e2econfig_classpath_value;
			logInformation("e2econfig_classpath_value = " + e2econfig_classpath_value);

			e2e_mainclass_value = "-mainclass " +
								  e2e_mainclass_value;
			logInformation("e2e_mainclass_value = " + e2e_mainclass_value);
			e2e_batch_mainclass_value = "-mainclass " +
								  e2e_batch_mainclass_value;
			logInformation("e2e_batch_mainclass_value = " + e2e_batch_mainclass_value);
			e2econfig_mainclass_value = "-mainclass " +
										e2econfig_mainclass_value;
			logInformation("e2econfig_mainclass_value = " + e2econfig_mainclass_value);
			e2eservice_mainclass_value = "-mainclass " +
									     e2eservice_mainclass_value;
			logInformation("e2eservice_mainclass_value = " + e2eservice_mainclass_value);

			// Yields -D db2pe.homedir="<install dir>\instances"; the quotes keep an install path
			// with spaces a single argument.
			e2e_homedir_value = "-D db2pe.homedir=\"" + ia_install_location + "\\instances" + "\"";
			logInformation("e2e_homedir_value = " + e2e_homedir_value);
			e2e_batch_homedir_value = "-D db2pe.homedir=\"" + ia_install_location + "\\instances" + "\"";
			logInformation("e2e_batch_homedir_value = " + e2e_batch_homedir_value);
			e2econfig_homedir_value = "-D db2pe.homedir=\"" + ia_install_location + "\\instances" + "\"";
			logInformation("e2econfig_homedir_value = " + e2econfig_homedir_value);
			// The service home dir stays a reference to a batch variable and is not quoted.
			e2eservice_homedir_value =
				"-D db2pe.homedir=" + e2eservice_homedir_value;
			logInformation("e2eservice_homedir_value = " + e2eservice_homedir_value);
			e2econfig_installdir_value =
				"-D db2pm.installdir=\"" + ia_install_location + "\"";
			logInformation("e2econfig_installdir_value = " + e2econfig_installdir_value);

			// Instance options become -instance %DB2INSTANCE% or -instance %E2E_INSTANCE%; cmd
			// expands the variable when the script runs.
			e2e_instance_value = "-instance " + e2e_instance_value;
			logInformation("e2e_instance_value = " + e2e_instance_value);
			e2e_batch_instance_value = "-instance " + e2e_batch_instance_value;
			logInformation("e2e_batch_instance_value = " + e2e_batch_instance_value);
			e2econfig_e2e_instance_value = "-instance " + e2econfig_e2e_instance_value;
			logInformation("e2econfig_e2e_instance_value = " + e2econfig_e2e_instance_value);
			e2eservice_instance_value = "-instance " + e2eservice_instance_value;
			logInformation("e2eservice_instance_value = " + e2eservice_instance_value);

			db2pea_supported_editions_value = "-editions " + ia_db2_supported;
			logInformation("db2pe_supported_editions_value = " + db2pea_supported_editions_value);

			
			// The 64-bit jar.exe is used on a 64-bit system when its path is set; otherwise the
			// 32-bit one is used.
			if (true == is64bit() && null != jarPath64)
        	{
			  usedJarPath = jarPath64;
        	}
			else
			{
			  usedJarPath = jarPath;
			}
			// Index 10 and index 1 are the empty lines right after :checkversion, :update and
			// :rollback, so each block extracts its jar before deleting it.
			insertJarPathIntoArray(checkversionPoint1linepre,
					 		checkversionPoint1linepost,
					 		WINDOWS_PEA_E2E_BAT_checkversionPoint, 10, usedJarPath);

			insertJarPathIntoArray(updatePoint1linepre,
					updatePoint1linepost,
					WINDOWS_PEA_E2E_BAT_update, 1, usedJarPath);

			insertJarPathIntoArray(rollbackPoint1linepre,
							rollbackPoint1linepost,
							WINDOWS_PEA_E2E_BAT_rollback, 1, usedJarPath);

			insertJarPathIntoArray(rollbackPoint1linepre,
					rollbackPoint1linepost,
					WINDOWS_PEA_E2ESERVICE_BAT_rollback, 1, usedJarPath);

			// Both bodies share the checkversion and update blocks; with these arrays e2e gets 16
			// + 7 + 16 = 39 lines and e2eservice 16 + 7 + 21 = 44.
			e2e_bat_static = mergeStringArray(WINDOWS_PEA_E2E_BAT_checkversionPoint,
									WINDOWS_PEA_E2E_BAT_update,
									WINDOWS_PEA_E2E_BAT_rollback);

			e2eservice_bat_static = mergeStringArray(WINDOWS_PEA_E2E_BAT_checkversionPoint,
									WINDOWS_PEA_E2E_BAT_update,
									WINDOWS_PEA_E2ESERVICE_BAT_rollback);

			orginalHeader = SCRIPT_HEADER_POST;

			result = true;
		}
		catch (Throwable th)
		{
			// A failure here returns false, and install then skips all scripts; values already
			// prefixed keep their new form.
			logInformation("Unexpected behaviour during generation of the options for Windows scripts. Reason: " + th.toString());
			result = false;
		}
		return (result);
	}


	/**
	 * Builds <install dir><separator><JRE dir>/jre/bin/jar.exe for the 64-bit and the 32-bit JRE.
	 * The checks below only decide what is logged.
	 */
	private void getJarPath(String JAVAPATH) throws Throwable
	{
		logInformation("Jar Executable search");
		String jarExecutable64 = JAVAPATH + File.separator + ia_jre_64_path + "/jre/bin/jar.exe";
		String jarExecutable = JAVAPATH + File.separator + ia_jre_32_path + "/jre/bin/jar.exe";
		logInformation("jar 64 Executable: " + jarExecutable64);
		// This branch needs a known 64-bit Java executable and an existing jar.exe; the second
		// isFile test checks the canonized path again.
		if (null != javaExecutable64
			&& (new File(jarExecutable64)).isFile() == true)
		{
			logInformation("64 Bit Java found " + javaExecutable64);
			jarPath64 = CoreFileUtils.canonizePath(jarExecutable64);
			if (true == (new File(jarPath64)).isFile())
			{
				logInformation("64 Bit jar Path found and valdiated: " + jarPath64);
			}
			else
			{
				logInformation("64 Bit jar Path not found. Missing in: " + jarPath64);
			}
		}
		logInformation("jar 32 Executable: " + jarExecutable);
		if (null != javaExecutable
			&& (new File(jarExecutable)).isFile() == true)
		{
			logInformation("32 Bit Java found " + javaExecutable);
			jarPath = CoreFileUtils.canonizePath(jarExecutable);
			if (true == (new File(jarPath)).isFile())
			{
				logInformation("32 Bit jar Path found and valdiated: " + jarPath);
			}
			else
			{
				logInformation("32 Bit jar Path not found. Missing in: " + jarPath);
			}
		}
		// Assigned whether or not the checks above passed, so both fields hold canonized paths
		// even when jar.exe was not found.
		jarPath64 = CoreFileUtils.canonizePath(jarExecutable64);
		logInformation("Set jarPath64 to " + jarPath64);
		jarPath = CoreFileUtils.canonizePath(jarExecutable);
		logInformation("Set jarPath to " + jarPath);
	}

	/**
	 * Reading the installation variables.
	 */
	protected boolean receiveRawVariables()
	{
		boolean result = false;
		try
		{
			logInformation("script name = " + PEA_E2E_BAT_SCRIPT);
			logInformation("script name = " + PEA_E2E_BATCH_BAT_SCRIPT);
			logInformation("script name = " + PEA_E2E_CONFIG_BAT_SCRIPT);
			logInformation("script name = " + PEA_E2E_SERVICE_BAT_SCRIPT);

			// Values come from substitute() with the installer variable names; the script folder
			// is the bin subfolder of the install directory.
			ia_install_location = substitute("$USER_INSTALL_DIR$");
			logInformation("ia_install_location = " + ia_install_location);
			scriptLocation = substitute("$USER_INSTALL_DIR$" + "\\" + "bin");
			logInformation("scriptLocation = " + scriptLocation);
			ia_opm_gui_launcher_32 = substitute("$GUI_LAUNCHER_32$");
			logInformation("graphicLauncher = " + ia_opm_gui_launcher_32);
			ia_opm_console_launcher_32 = substitute("$CONSOLE_LAUNCHER_32$");
			logInformation("consoleLauncher = " + ia_opm_console_launcher_32);

			// The 64-bit launchers are read as well; generateScript writes the 64-bit section only
			// when such a launcher is not null on a 64-bit system.
			ia_opm_gui_launcher_64 = substitute("$GUI_LAUNCHER_64$");
			logInformation("graphicLauncher64 = " + ia_opm_gui_launcher_64);
			ia_opm_console_launcher_64 = substitute("$CONSOLE_LAUNCHER_64$");
			logInformation("consoleLauncher64 = " + ia_opm_console_launcher_64);
			ia_instance_name = substitute("$IA_INSTANCE_NAME$");
			logInformation("db2instance = " + ia_instance_name);
			ia_db2_supported = substitute("$IA_DB2_SUPPORTED$");
			logInformation("supportedEditions = " + ia_db2_supported);
			ia_db2v9_min_win = substitute("$IA_DB2V9_MIN_WIN$");
			logInformation("minimumDB2V9LevelWindows = " + ia_db2v9_min_win);
			ia_jre_32_path = substitute("$IA_JRE_32_PATH$");
			logInformation("jre32Destination = " + ia_jre_32_path);
			ia_jre_64_path = substitute("$IA_JRE_64_PATH$");
			logInformation("jre64Destination = " + ia_jre_64_path);

			logInformation(" Data query for Windows scripts completed successfully. " + this);
			result = true;
		}
		catch (Exception e)
		{
			logInformation(" Data query for Windows scripts completed not successfully. Reason: " +
				e.getLocalizedMessage() + " " + this);
			logException(e);

			result = false;
		}
		return (result);
	}



	/**
	 * Copies a, b and c into one new array in that order. Lengths 16, 7 and 16 give 39 entries,
	 * with b starting at index 16 and c at index 23.
	 */
	private String[] mergeStringArray(String[] a, String[] b, String[] c)
	{
		int count = 0;
		int totalLength = a.length + b.length + c.length;

		String[] ret = new String[totalLength];

		for (int i = 0; i < a.length; i++)
		{
			ret[count++] = a[i];
		}
		for (int i = 0; i < b.length; i++)
		{
			ret[count++] = b[i];
		}
		for (int i = 0; i < c.length; i++)
		{
			ret[count++] = c[i];
		}
		return (ret);
	}

	/**
	 * 	Not used; the installation variables are read in receiveRawVariables.
	 */
	@Override
	protected void getVariables()
	{
		// do nothing
	}

	/**
	 * Returns null for the install status; the uninstall status below does the same.
	 */
	public String getInstallStatusMessage()
	{
		return null;
	}

	public String getUninstallStatusMessage()
	{
		return null;
	}

	/**
	 * The body is empty, so this class does nothing at uninstall time.
	 */
	public void uninstall(UninstallerProxy arg0)
		throws InstallException
	{
	}
}

/*
 * Produces the pieces of a Unix shell startup script for an agent, each piece being an array of
 * script lines: shell function definitions, variable assignments, shared functions, a pre-command
 * section and the main command section. Several pieces depend on currentOS(). AIX gets slibclean
 * calls and EXTSHM settings, HPUX exports UNIX95, and the library path variable differs by
 * platform. The generated script parses its arguments, exits when a Java process of the same class
 * and user is already running, and then starts Java in a loop. In that loop CheckJavaErrorlevel
 * reads each exit code and decides whether to unpack a new or previous jar, restart, or stop.
 * jarExecutable must be set before makeCustomVariables runs, because JAR_COMMAND is built from it.
 */
package com.ibm.db2pm.installer.product.actions;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2Location;
import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/**
 * Adds agent-specific functions and Java restart handling to the generic Unix startup script,
 * reusing OS detection, localization and array merging from DefaultStartupCreatorOnUnix.
 */
public class AgentStartupCreatorOnUnix extends DefaultStartupCreatorOnUnix
		{
		/**
		 * Name of the jar tool, joined with the absolute JRE location to form JAR_COMMAND; it
		 * stays empty until setJarExecutable is called.
		 */
		protected String jarExecutable = "";


		//	vector for custom function list
		protected Vector makeCustomFunctions() throws ServiceException
			{
			// Each element is one String[] holding a complete shell function definition, blank
			// separator line included.
			Vector myVec = new Vector();

			myVec.add(makeFunctionReadAgentConfiguration());
			myVec.add(makeFunctionCheckArguments());
			myVec.add(makeFunctionEditionCheck());
			myVec.add(makeFunctionDB2INSTANCECheck());
			myVec.add(makeFunctionGetWordwidth());
			myVec.add(makeFunctionCheckForRunningAgents());
			myVec.add(makeFunctionCheckJavaErrorlevel());
			// slibclean, stop_agent and delete_file are not called from the pre-command or command
			// sections directly; CheckJavaErrorlevel and CheckArguments call them, so their
			// definitions must also be in the script.
			myVec.add(makeFunctionSLibClean());
			myVec.add(makeFunctionStopAgent());
			myVec.add(makeFunctionDeleteFile());

			return myVec;
			}


		//	vector for custom variables
		protected String[] makeCustomVariables() throws ServiceException
			{
			String noSUSE = null;
			String UNIX95 = null;

			if (currentOS() == HPUX)
				{
				// UNIX95 is exported only on HPUX. Other systems get an empty line, so the
				// variable list keeps the same number of entries.
				UNIX95 = new String("export UNIX95=ON");
				}
			else
				{
				UNIX95 = new String("");
				}

			// The generated script uses JAR_COMMAND as "${JAR_COMMAND} xf e2e.jar" to unpack
			// downloaded or saved versions.
			String JAR_COMMAND = new String("JAR_COMMAND=" + createFilename(createAbsoluteLocation(jreLocation), jarExecutable));

			// Each entry becomes one script line, and the empty entries produce blank lines.
			// NEW_VERSION_FOLDER_NAME and OLD_VERSION_FOLDER_NAME are relative, so they resolve
			// against ${INSTALLBIN}, which the command section changes into before Java runs.
			return new String[]
					{
					   ""
					,  UNIX95
					,  JAR_COMMAND

					, "FILE_CFG=/var/db2pe/v22/db2peage.cfg"		//  hard-coded path of the agent configuration file
					, "NEW_VERSION_FOLDER_NAME=\"./newver\""
					, "OLD_VERSION_FOLDER_NAME=\"./oldver\""
					, "JAR_FILE_NAME=\"e2e.jar\""

					, ""
					};
			}


		//	vector for custom common functions
		protected Vector makeCommonFunctions() throws ServiceException
			{
			String[] explanation =
				{ "############################################################################"
				, "# declaring some functions                                                 #"
				, "############################################################################"
				};

			Vector myVec = new Vector();
			myVec.add(explanation);
			myVec.add(makeFunctionExportpath());

			return myVec;
			}

		//	vector for custom pre-command-part
		protected String[] makePreCommand() throws ServiceException
			{
			// CheckArguments receives all script arguments and fills ARGLIST; for --stop it exits
			// here. The running-agent check applies only when the first argument is --start,
			// --uncatalog, --update or --rollback, so options such as --help still work while an
			// agent runs. JAVA_CMD switches to JAVA_CMD64 only when wordwidth is exactly "64".
			String[] preCommand =
					{ ""
					, "ReadAgentConfiguration"
					, "CheckArguments $*"
					, "GetWordwidth"
					, "DB2INSTANCECheck"
					, "EditionCheck"
					, ""
					, "arg1=`echo ${ARGLIST} | awk '{print $1}'`"
					, "if [ \"${arg1}\" = \"--start\" -o \"${arg1}\" = \"--uncatalog\" -o \"${arg1}\" = \"--update\" -o \"${arg1}\" = \"--rollback\"  ]; then"
					, "  CheckForRunningAgents"
					, "fi"
					, ""
					, "db2set DB2CONNECT_IN_APP_PROCESS=NO"
					, ""
					, "if [ \"${wordwidth}\" = \"64\" ]; then"
					, "  JAVA_CMD=${JAVA_CMD64}"
					, "fi"

					};

			// On AIX the EXTSHM lines are appended after everything above, that is, after the
			// db2set call and the Java selection.
			if (currentOS() == AIX)
				{
				String[] specialDB2Command =
					{ "EXTSHM=ON"
					, "export EXTSHM"
					, "db2set DB2ENVLIST=EXTSHM"
					, ""
					};

				// mergeStringArrays is used to append, so on AIX the EXTSHM lines end up after the
				// JAVA_CMD selection.
				preCommand = mergeStringArrays(preCommand, specialDB2Command);
				}

			return preCommand;
			}

		//	vector for custom command-part
		protected String[] makeCommand() throws ServiceException
			{
			// error_code starts at 0 and the loop continues while it is non-negative. Only
			// CheckJavaErrorlevel sets it to -1. Exit code 2 leaves it at 0, so Java restarts with
			// the newly copied files. After the loop the script restores OLD_PWD and OLD_UMASK,
			// which are assigned outside this class.
			String[] command =
					{ "cd ${INSTALLBIN}"
					, ""
					, "export_path"
					, ""
					, "# process while not error code from JVM"
					, "error_code=0"
					, "while [ \"${error_code}\" -ge 0 ]; do"
					, "  ${JAVA_CMD} ${JAVA_PARAMS} -Ddb2pe.homedir=${db2pe_homedir}/${DB2INSTANCE} -Ddb2pe.instance=${DB2INSTANCE} -Ddb2pe.wordwidth=${wordwidth} ${JAVA_CLASS} ${ARGLIST}"
					, "  errorlevel=$?"
					, "  CheckJavaErrorlevel"
					, "done"
					, ""
					, "cd ${OLD_PWD}"
					, "umask ${OLD_UMASK}"
					, ""
					};

			return command;
			}


		// function to unload the JNI library with slibclean
		protected String[] makeFunctionSLibClean()
			{
			// Runs ${INSTALLDIR}/bin/slibclean only if it exists and is executable. A non-zero
			// return code or a missing tool is only reported, so the update steps that follow
			// still run.
			return new String[]
					{ "slibclean()"
					, "{"
					, "  # on AIX: unload e2elib.a"
					, "  if [ -x ${INSTALLDIR}/bin/slibclean ]; then"
					, "    echo \"Unloading JNI library ${INSTALLDIR}/bin/e2elib.a with slibclean...\""
					, "    ${INSTALLDIR}/bin/slibclean"
					, "    rc=$?"
					, "    if [ $rc = 0 ]; then"
					, "      echo \"ok\""
					, "    else"
					, "      echo \"ERROR: rc=${rc}\""
					, "    fi"
					, "  else"
					, "    echo \"Cannot find ${INSTALLDIR}/bin/slibclean.\""
					, "    echo \"This command is needed to unload the library e2elib.a on AIX.\""
					, "  fi"
					, "}"
					, ""
					};
			}


		// function to stop the agent
		protected String[] makeFunctionStopAgent()
			{
			// Only creates the stop file and returns. It does not wait for the agent to end, so
			// --stop exits as soon as the file is touched.
			return new String[]
					{ "stop_agent()"
					, "{"
					, "  # create a file E2Emonit.stp which is checked periodically by PEAgent"
					, "  ${BINDIR?}touch ${db2pe_homedir}/${DB2INSTANCE}/E2Emonit.stp"
					, "}"
					, ""
					};
			}


		// function to check if the agent is already running
		protected String[] makeFunctionCheckForRunningAgents() throws ServiceException
			{
			String noSUSE = null;
			String pslistExtra = null;

			// Each OS needs its own ps flags. awk prints fields 3 and 2, which for ps -ef output
			// are the parent and own process id. An OS number outside AIX to SUNOS makes script
			// generation fail with a ServiceException.
			switch (currentOS())
				{
				case AIX  :	pslistExtra = "  pslist=`${BINDIR?}ps -ef | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep ${CUR_USER} | ${BINDIR?}awk '{print $3 \" \" $2}'`";
							break;
				case HPUX  :	pslistExtra = "  pslist=`${BINDIR?}ps -exf | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep ${CUR_USER} | ${BINDIR?}awk '{print $3 \" \" $2}'`";
							break;
				case LINUX  :	// ppid-pid
				case PLINUX  :	// ppid-pid
				case ZLINUX  :	pslistExtra = "  pslist=`${BINDIR?}ps -efwww | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep ${CUR_USER} | ${BINDIR?}awk '{print $3 \" \" $2}'`";
							break;
				case SUNOS  :	pslistExtra = "  pslist=`/usr/ucb/ps -auxwww | ${BINDIR?}grep -v \"grep\" | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep ${CUR_USER} | ${BINDIR?}awk '{print $3 \" \" $2}'`";
							break;
				default :	throw new ServiceException(2, localizeString("ERR_OS"));
				}

			// The localized text is inserted directly into a double-quoted echo in the generated
			// script.
			String err_startup = localizeString("ERR_STARTUP_AGE_RUNNING");

			// Collapses pslist into a single string. When that string is non-empty, at least one
			// process line matched both ${JAVA_CLASS} and ${CUR_USER}. The script then prints the
			// localized message and ends with status 0 instead of starting a second agent.
			return new String[]
					{ "CheckForRunningAgents()"
					, "{"
					, pslistExtra
					, "  # write process ids into a string named pslist_in_one_line:"
					, "  pslist_in_one_line=\"\""
					, "  for i in ${pslist}; do"
					, "    pslist_in_one_line=\"${pslist_in_one_line} $i\""
					, "  done"
					, ""
					, "  if [ \"${pslist_in_one_line}\" != \"\" ]; then"
					, "    ${CMD_ECHO}"
					, "    ${CMD_ECHO} \"" + err_startup + "\""
					, "    ${CMD_ECHO}"
					, "    exit 0"
					, "  fi"
					, "}"
					, ""
					};
			}


		// make function delete_file
		protected String[] makeFunctionDeleteFile()
			{
			// Removes the file only if it exists as a regular file, so a missing jar produces no
			// rm error.
			return new String[]
					{ "delete_file()"
					, "{"
					, "  filename=$1"
					, "  if [ -f ${filename} ]; then"
					, "    rm ${filename}"
					, "  fi"
					, "}"
					, ""
					};
			}


		// function to check errorlevel of JVM
		protected String[] makeFunctionCheckJavaErrorlevel()
			{
			String slibclean = null;

			//	make function CheckJavaErrorlevel
			if (currentOS() == AIX)
				{
				// Inserted into exit-code cases 2, 3 and 4, so on AIX the JNI library is unloaded
				// before e2ecopy replaces files. On other systems the entry is an empty line.
				slibclean = new String("           slibclean");
				}
			else
				{
				slibclean = new String("");
				}

			// 1 and 200 to 204 end the loop quietly. 127 means the shell could not run Java. 137
			// and 143 are 128 plus signals 9 and 15, reported as a killed process. For example,
			// code 2 with ./newver/e2e.jar present extracts the jar inside newver, deletes it,
			// copies newver into the current directory and restarts Java. Code 4 does the same but
			// stops. Code 3 restores from oldver and stops. Any other code stops after printing
			// it.
			return new String[]
					{ "CheckJavaErrorlevel()"
					, "{"
					, "  # check all error codes from java"
					, "  # otherwise: terminate cycle"
					, "  # 1 - ok ; 200,201,202 - test ; 2,3,4 - versions ; 127 - exec java"
					, "  case \"${errorlevel}\" in"
					, "    1|200|201|202|203|204)"
					, "           # 1 - exit code, --test exit codes"
					, "           error_code=-1"
					, "           ;;"
					, "    127)"
					, "           # Java was not found"
					, "           ${CMD_ECHO} \"java command was not executed. Check JDK/JRE installation\""
					, "           error_code=-1"
					, "           ;;"
					, "    137|143)"
					, "           # Java process was killed"
					, "           ${CMD_ECHO} \"Performance Expert Agent process was killed.\""
					, "           error_code=-1"
					, "           ;;"
					, "    2)"
					, "           # new version downloaded ; automatic"
					, slibclean
					, ""
					, "           # if new jar file with new version found"
					, "           if [ -f ${NEW_VERSION_FOLDER_NAME}/${JAR_FILE_NAME} ]; then"
					, "             ${CMD_ECHO} \"New version was downloaded.\""
					, "             cd ${NEW_VERSION_FOLDER_NAME}"
					, "             ${JAR_COMMAND} xf ${JAR_FILE_NAME}"
					, "             delete_file ${JAR_FILE_NAME}"
					, "             cd .."
					, "             ./e2ecopy ${NEW_VERSION_FOLDER_NAME}/ ./"
					, "           fi"
					, "           # continue cycle"
					, "           ;;"
					, "    3)"
					, "           # command line option --rollback"
					, slibclean
					, ""
					, "           # if old jar file exists"
					, "           if [ -f ${OLD_VERSION_FOLDER_NAME}/${JAR_FILE_NAME} ]; then"
					, "             ${CMD_ECHO} \"Restoring previous version.\""
					, "             cd ${OLD_VERSION_FOLDER_NAME}"
					, "             ${JAR_COMMAND} xf ${JAR_FILE_NAME}"
					, "             delete_file ${JAR_FILE_NAME}"
					, "             cd .."
					, "             ./e2ecopy ${OLD_VERSION_FOLDER_NAME}/ ./"
					, "           fi"
					, "           # break cycle"
					, "           error_code=-1"
					, "           ;;"
					, "    4)"
					, "           # command line option --update ; manual update"
					, slibclean
					, ""
					, "           if [ -f ${NEW_VERSION_FOLDER_NAME}/${JAR_FILE_NAME} ]; then"
					, "             ${CMD_ECHO} \"New version was downloaded.\""
					, "             cd ${NEW_VERSION_FOLDER_NAME}"
					, "             ${JAR_COMMAND} xf ${JAR_FILE_NAME}"
					, "             delete_file ${JAR_FILE_NAME}"
					, "             cd .."
					, "             ./e2ecopy ${NEW_VERSION_FOLDER_NAME}/ ./"
					, "           fi"
					, "           # break cycle"
					, "           error_code=-1"
					, "           ;;"
					, "    *)"
					, "           # not one of the return codes from above"
					, "           # terminate cycle"
					, "           ${CMD_ECHO} Finished with return code ${errorlevel}"
					, "           ${CMD_ECHO}"
					, "           error_code=-1"
					, "  esac"
					, "}"
					, ""
					};
			}


		// function to check arguments
		protected String[] makeFunctionCheckArguments()
			{
			// Builds ARGLIST from every argument it does not consume. -h or -help replaces
			// everything collected so far with --help. --nohup adds -Xrs to JAVA_PARAMS and is not
			// passed to Java. For example, "--start --nohup" gives ARGLIST " --start". "--start
			// -bg" relaunches the script in the background as "--start --nohup" and exits,
			// dropping any later arguments.
			return new String[]
					{ "CheckArguments()"
					, "{"
					, "  ARGLIST=\"\""
					, "  while [ $# -gt 0 ]; do"
					, "    case \"$1\" in"
					, "      -h|-help)    ARGLIST=\"--help\""
					, "                   shift"
					, "                   ;;"
					, "      --start)     # if called '--start -bg', call it as '$0 --start --nohup &'"
					, "                   if [ \"$2\" = \"-bg\" ]; then"
					, "                     $0 --start --nohup &"
					, "                     exit 0"
					, "                   else"
					, "                     ARGLIST=\"${ARGLIST} $1\""
					, "                     shift"
					, "                   fi"
					, "                   ;;"
					, "      --stop)      # stop the agent"
					, "                   stop_agent"
					, "                   exit 0"
					, "                   ;;"
					, "      --nohup)      # set java parameter and shift ARGLIST"
					, "                   JAVA_PARAMS=\"${JAVA_PARAMS} -Xrs \""
					, "                   shift"
					, "                   ;;"
					, "      *)           ARGLIST=\"${ARGLIST} $1\""
					, "                   shift"
					, "                   ;;"
					, "    esac"
					, "  done"
					, "}"
					, ""
					};
			}


		// make function export_path
		protected String[] makeFunctionExportpath() throws ServiceException
			{
			// sqllibBitwidth picks lib or lib64 inside ${CUR_DB2_PATH}, depending on wordwidth.
			String[] function =
					{ "export_path()"
					, "{"
					, "  sqllibBitwidth=lib"
					, "  if [ \"${wordwidth}\" = \"64\" ]; then"
					, "    sqllibBitwidth=lib64"
					, "  fi"
					};

			String noSUSE = null;
			String[] commandConcat = null;

			// Each platform prepends "." and the DB2 library directory to its own loader variable.
			// For example, on Linux with wordwidth 64 and CUR_DB2_PATH=/opt/db, LD_LIBRARY_PATH
			// becomes ".:/opt/db/lib64:" followed by its previous value. For other OS values only
			// the closing brace is added, so the function just sets sqllibBitwidth.
			switch (currentOS())
				{
				case AIX  :	commandConcat =
								new String[]
									{ ""
									, "  LIBPATH=.:${CUR_DB2_PATH}/${sqllibBitwidth}:${LIBPATH}"
									, "  export LIBPATH"
									, "}"
									, ""
									, ""
									};
							break;
				case HPUX  :	commandConcat =
								new String[]
									{ ""
									, "  SHLIB_PATH=.:${CUR_DB2_PATH}/${sqllibBitwidth}:${SHLIB_PATH}"
									, "  export SHLIB_PATH"
									, "}"
									, ""
									};
							break;
				case LINUX  :
				case PLINUX  :
				case ZLINUX  :
				case SUNOS  :	commandConcat =
								new String[]
									{ ""
									, "  LD_LIBRARY_PATH=.:${CUR_DB2_PATH}/${sqllibBitwidth}:${LD_LIBRARY_PATH}"
									, "  export LD_LIBRARY_PATH"
									, "}"
									, ""
									};
							break;
				default :	commandConcat =
								new String[]
									{ "}"
									, ""
									};
							break;
				}

			// The function header array ends without a closing brace, which the OS-specific part
			// supplies.
			return mergeStringArrays(function, commandConcat);
			}


		// make function DB2search
		// this method builds the shell function that maps the current DB2 CLI environment
		// to one of the DB2 paths and versions known to the installer
		protected String[] makeFunctionDB2search() throws ServiceException
			{
			// If DB2_PATH is empty, the function warns and returns, leaving CUR_DB2_PATH empty. If
			// no db2 command is found on PATH, the whole script exits with status 1. $? here holds
			// the status of the `which` command substitution.
			String[] errorMessage =
					{ "\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_AGE_MAP") + "\""
					, ""
					, "\tif [ -z \"${DB2_PATH}\" ]; then"
					, "\t\t${CMD_ECHO} \"\""
					, "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_WARNING") + "\""
					, "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_AGE_NOTFOUND") + "\""
					, "\t\t${CMD_ECHO} \"\""
					, "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_AGE") + "\""
					, "\t\t${CMD_ECHO} \"------------------------------------------------------------------------------\""
					, "\t\treturn"
					, "\tfi"
					, ""
					, "\tpath=`which db2 2>/dev/null`"
					, ""
					, "\tif [ $? != 0 ]; then"
					, "\t\t${CMD_ECHO} \"\""
					, "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_ERROR") + "\""
					, "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_ENV") + "\""
					, "\t\t${CMD_ECHO} \"\""
					, "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_ENV_1") + "\""
					, "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_ENV_2") + "\""
					, "\t\t${CMD_ECHO} \"==============================================================================\""
					, "\t\texit 1"
					, "\tfi"
					, ""
					};

			// The directory of the db2 binary is resolved with cd -P, which follows symbolic
			// links, and its parent becomes CUR_DB2_PATH. For example, /home/inst/sqllib/bin/db2
			// gives /home/inst/sqllib. pos is the 1-based index of that path in DB2_PATH, where a
			// later duplicate wins, and the same index selects the entry from DB2_VER. pos 0 only
			// warns and returns.
			String[] commandConcat =
					{ "\told_pwd=${PWD}"
					, "\tpath=`${CMD_DIRNAME} ${path}`"
					, "\tcd -P ${path}"
					, "\tpath=`${CMD_DIRNAME} ${PWD}`"
					, "\tcd ${old_pwd}"
					, "\tCUR_DB2_PATH=${path}"
					, ""
					, "\tpos=0"
					, ""
					, "\tcnt=1"
					, "\tfor i in ${DB2_PATH}; do"
					, "\t\tif [ ${i} = ${CUR_DB2_PATH} ]; then"
					, "\t\t\tpos=${cnt}"
					, "\t\tfi"
					, "\t\tcnt=`expr ${cnt} + 1`"
					, "\tdone"
					, ""
					, "   # now the index of the current DB2 environment is ${pos}"
					, "   # pos = the position in ${DB2_PATH} and ${DB2_VER}"
					, ""
					, "\tif [ ${pos} = 0 ]; then"
					, "\t\t${CMD_ECHO} \"\""
					, "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_WARNING") + "\""
					, "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_NOTMAPPED") + "\""
					, "\t\t${CMD_ECHO} \"\""
					, "\t\t${CMD_ECHO} \"------------------------------------------------------------------------------\""
					, "\t\treturn"
					, "\telse"
					, "\t\t${CMD_ECHO} \"\""
					, "\t\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_MAPPED") + "\""
					, "\t\t${CMD_ECHO} \"\""
					, "\t\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_PATH") + "${CUR_DB2_PATH}\""
					, "\tfi"
					, ""
					, "\tcnt=1"
					, "\tfor i in ${DB2_VER}; do"
					, "\t    if [ ${cnt} = ${pos} ]; then"
					, "\t    \tCUR_DB2_VER=${i}"
					, "\t\t\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_VER") + "${CUR_DB2_VER}\""
					, "\t    fi"
					, "\t    cnt=`expr ${cnt} + 1`"
					, "\tdone"
					, ""
					, "\t${CMD_ECHO} \"------------------------------------------------------------------------------\""
					, "}"
					, ""
					};

			// A null service value counts as zero entries, which produces DB2_PATH="" so the
			// generated function returns early with its warning.
			DB2[] db2 = (DB2[])getServices().getValue("DB2");
			int anzahl = 0;
			if (db2 != null) anzahl = db2.length;
			// vectors
			Vector all_db2_clis = new Vector();
			Vector all_db2_version = new Vector();
			// make the vector's
			for (int i=0; i<anzahl; i++)
				{
				// Only entries marked as used are listed. Location and version are added together,
				// so both vectors keep the same order and size. A null location is recorded as "".
				if (db2[i].isUsed())
					{
					DB2Location db2l = db2[i].getLocation();
					Integer ver = new Integer(db2[i].getVersion());
					if (db2l != null) 
						{
						String location = db2l.getLocation();
						all_db2_clis.add(location);
						}
					else all_db2_clis.add("");
					all_db2_version.add(ver);
					}
				}
			// DB2search()
			// build DB2_PATH eg. DB2_PATH="/home/db2inst3/sqllib /opt/IBM/DB2/V9.1 /opt/IBM/DB2/V9.5 "
			String db2_path = "  DB2_PATH=\"";
			for (int i=0; i<all_db2_clis.size(); i++)
				{
				String empty = "";
				if (i == 0) empty = "";
				else empty = " ";
				db2_path = db2_path + empty + (String)all_db2_clis.elementAt(i);
				}
			// build DB2_VER eg. DB2_VER="V8 V9"
			String db2_ver = "  DB2_VER=\"";
			// Each version adds " V" plus its number, so versions 9 and 8 give DB2_VER=" V9 V8".
			// The leading space disappears when the shell splits the value into words.
			for (int i=0; i<all_db2_version.size(); i++)
				{
				switch (((Integer)all_db2_version.elementAt(i)).intValue())
					{
					case 9  :	db2_ver = db2_ver + " V9";
								break;
					case 8  :	db2_ver = db2_ver + " V8";
								break;
					default :	db2_ver = db2_ver + " V" + ((Integer)all_db2_version.elementAt(i)).intValue();
								break;
					}
				}
			db2_path = db2_path + "\"";
			db2_ver = db2_ver + "\"";

			// string array to return
			String[] DB2search = 
					{ "DB2search()"
					, "{"
					, "  CUR_DB2_PATH=\"\""
					, "  CUR_DB2_VER=\"\""
					, db2_path
					, db2_ver
					, ""
					};

			// Order of the lines: function header and list assignments, then the empty-list and
			// db2-lookup checks, then the mapping loop that closes the function.
			return mergeStringArrays(mergeStringArrays(DB2search, errorMessage), commandConcat);
			}


	/**
	 * @return Returns the jarExecutable.
	 */
	public String getJarExecutable()
		{
		return jarExecutable;
		}


	/**
	 * @param jarExecutable  The jarExecutable to set.
	 */
	public void setJarExecutable(String jarExecutable)
		{
		// Must be called before makeCustomVariables, because JAR_COMMAND reads this value when it
		// is built.
		this.jarExecutable = jarExecutable;
		}

	}

/*
 * Builds the text of the Unix shell script that starts, stops, updates and rolls back the
 * Performance Expert Agent, as arrays of script lines, by overriding the hook methods of
 * DefaultStartupCreatorOnUnix. Several builders branch on currentOS() to pick ps flags, library
 * path variables and AIX-only steps, and throw ServiceException for an unknown system. At run time
 * the generated pre-command reads the configuration, parses the arguments into ARGLIST, refuses to
 * start a second agent and sets DB2 monitor switches. The command then runs Java in a loop that
 * CheckJavaErrorlevel ends or continues from the exit code. jarExecutable must be set before
 * makeCustomVariables runs, because JAR_COMMAND is built from it then.
 */
package com.ibm.db2pm.installer.plugin.scripts;

import com.ibm.db2pm.installer.utilities.DB2Installation;
import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/**
 * This class creates the startup script for starting and updating the Performance Expert Agent on Unix.
 * It accomodates V8 and V9 agents since the protocol of the update facilities is nearly the same.
 * @see DefaultStartupCreatorOnUnix the superclass containing basic functionalities.
 */
public class AgentStartupCreatorOnUnix extends DefaultStartupCreatorOnUnix {

	/**
	 * Constant denoting Version 8 of DB2.
	 */
	public static final int V8 = 8;

	/**
	 * Constant denoting Version 9 of DB2.
	 */
	public static final int V9 = 9;
	
	/**
	 * Constant defining for each statement (statement monitor filter) the value 
	 * of: <b>DFT_MON_STMT</b> and the acquisition of: <b>DFT_MON_UOW</b> 
	 * <li>dbm = database manager
	 * <li>cfg = configuration
	 * <li>on = statement and (uow) levels
	 */
	public static final String DFT_MON_STMT_UOW = 	"db2 update dbm cfg" +
													" using DFT_MON_STMT on DFT_MON_UOW on >/dev/null";
	
	/*
	 * (non-Javadoc)
	 * @see DefaultStartupCreatorOnUnix#makeCustomFunctions()
	 */
	@Override
	protected java.util.Vector makeCustomFunctions() throws ServiceException {
		// Some functions here call others that appear later in the list: CheckArguments calls
		// stop_agent, and CheckJavaErrorlevel calls slibclean and delete_file. The shell looks up
		// function names only when they are called, so this order works as long as those calls run
		// after every definition.
		Vector res = new Vector();
		
	  	res.add(makeFunctionReadAgentConfiguration());
		res.add(makeFunctionCheckArguments());
		res.add(makeSubFunctionCreateFile());
		res.add(makeSubFunctionDeleteFile());
		res.add(makeFunctionEditionCheck());
		res.add(makeFunctionDB2INSTANCECheck());
		res.add(makeFunctionGetWordwidth());
		res.add(makeFunctionCheckForRunningAgents());
		res.add(makeFunctionCheckJavaErrorlevel());
		res.add(makeFunctionSLibClean());
		res.add(makeFunctionStopAgent());
		res.add(makeFunctionDeleteFile());
			
		return res;
	}
	
	/**
	 * Holds the jar program used to unpack downloaded or previous versions.
	 */
	protected String jarExecutable = "";

 	/* (non-Javadoc)
 	 * @see DefaultStartupCreatorOnUnix#makeCustomVariables()
 	 */
	@Override
 	protected String[] makeCustomVariables() throws ServiceException {
		// Returns shell assignments. The leading "" and the trailing emptyLine put a blank line
		// before and after the block. On systems other than HPUX, unix95 is also a blank line.
		String unix95, jarCommand, cfgfile, nvfn, ovfn, jarfn, emptyLine;
		emptyLine = "";
		// Only HPUX exports UNIX95=ON. Elsewhere the entry is empty and becomes a blank line.
		if (currentOS() == HPUX)
			unix95 = new String("export UNIX95=ON");
		else
			unix95 = new String("");
			
		// Logs the raw substituted flag, which decides below which JRE supplies the jar program.
		logInformation("$IA_IS_JRE_32_AVAILABLE$ = "+ substitute("$IA_IS_JRE_32_AVAILABLE$"));
		
		// Setting JAR_COMMAND to the corresponding value to make it available for the e2e.jar-procedures
		if ((LINUX == currentOS()) 
				&& substitute("$IA_IS_JRE_32_AVAILABLE$").equalsIgnoreCase("true")) {
			// the 32-bit JRE is available
			jarCommand = new String("JAR_COMMAND=" 
									+ createFilename(ia_jre_32_location, 
														jarExecutable));
		} else {
			// otherwise the 64-bit JRE location is used
			jarCommand = new String("JAR_COMMAND=" 
				+ createFilename(ia_jre_64_location, 
									jarExecutable));
		}
		
		// The folder names are relative. CheckJavaErrorlevel uses them after the command part has
		// done cd ${INSTALLBIN}, so ./newver and ./oldver resolve under INSTALLBIN.
		cfgfile = new String("FILE_CFG=/var/db2pe/v3/db2peage.cfg");
		nvfn = new String("NEW_VERSION_FOLDER_NAME=\"./newver\"");
		ovfn = new String("OLD_VERSION_FOLDER_NAME=\"./oldver\"");
		jarfn = new String("JAR_FILE_NAME=\"e2e.jar\"");			
											
  		// Example: on LINUX with $IA_IS_JRE_32_AVAILABLE$ equal to "TRUE" (case is ignored),
  		// JAR_COMMAND points into ia_jre_32_location. On AIX, or on LINUX with "false", it points
  		// into ia_jre_64_location.
  		return new String[]{"",
  		  					unix95, 
  		  					jarCommand, 
  		  					cfgfile, 
  		  					nvfn, 
  		  					ovfn, 
  		  					jarfn,
  		  					emptyLine};
  	}
	

	
	/* (non-Javadoc)
	 * @see DefaultStartupCreatorOnUnix#makeCommonFunctions()
	 */
	@Override
	protected java.util.Vector makeCommonFunctions() throws ServiceException {
		// A banner comment placed in the script ahead of the shared function definitions.
		String[] cmnfun1 = {"############################################################################",
							"# declaring some functions                                                 #",
							"############################################################################",
		};
		// Holds the banner first and then the export_path function, which the command part calls
		// after changing to INSTALLBIN.
		java.util.Vector res = new Vector();

		res.add(cmnfun1);
		res.add(makeFunctionExportpath());
		
		return res;		
	}
		
	/* (non-Javadoc)
	 * @see DefaultStartupCreatorOnUnix#makePreCommand()
	 */
	@Override
	protected String[] makePreCommand() throws ServiceException {
		// The calls run in this order because arg1 is read from ARGLIST, which CheckArguments
		// fills. --stop and "--start -bg" exit inside CheckArguments before reaching here. Only
		// --start, --uncatalog, --update and --rollback run CheckForRunningAgents; --help and any
		// other first argument skip it. JAVA_CMD is switched to JAVA_CMD64 only when wordwidth is
		// "64", after GetWordwidth has run.
		String[] precmdv8 = {"",
							 "ReadAgentConfiguration",
							 "CheckArguments $*",
							 "GetWordwidth",
							 "DB2INSTANCECheck",
							 "EditionCheck",
							 "",
							 "arg1=`echo ${ARGLIST} | awk '{print $1}'`",
							 "if [ \"${arg1}\" = \"--start\" -o \"${arg1}\" = \"--uncatalog\" -o \"${arg1}\" = \"--update\" -o \"${arg1}\" = \"--rollback\"  ]; then",
							 "  CheckForRunningAgents",
							 "fi",
							 "",
							 "db2set DB2CONNECT_IN_APP_PROCESS=NO",
							 // acquire monitor filter statement/uow for the performance data
							 DFT_MON_STMT_UOW,
							 "",
							 "if [ \"${wordwidth}\" = \"64\" ]; then",
							 "  JAVA_CMD=${JAVA_CMD64}",
							 "fi",};
		
		// only for AIX
		if (currentOS() == AIX) {
			// On AIX the EXTSHM export and the db2set DB2ENVLIST line are passed to
			// mergeStringArrays together with the base pre-command lines. No other system gets
			// them.
			String[] precmdv8_aix = {"EXTSHM=ON",
									 "export EXTSHM",
									 "db2set DB2ENVLIST=EXTSHM",
									 ""};
			return mergeStringArrays(precmdv8, precmdv8_aix);
		}
		else
			return precmdv8;
	}

	/* (non-Javadoc)
	 * @see DefaultStartupCreatorOnUnix#makeCommand()
	 */
	@Override
	protected String[] makeCommand() throws ServiceException {
		// error_code starts at 0, and the loop reruns Java while it is 0 or more.
		// CheckJavaErrorlevel sets -1 to stop, except for exit code 2, which leaves 0 so the
		// freshly unpacked version starts at once. For example, exit 2 means unpack newver and run
		// again, and exit 4 means unpack newver and leave. After the loop the script restores
		// OLD_PWD and OLD_UMASK.
		String[] cmdv8 = {"cd ${INSTALLBIN}",
						  "",
						  "export_path",
						  "",
						  "# process while not error code from JVM",
						  "error_code=0",
						  "while [ \"${error_code}\" -ge 0 ]; do",
						  "  ${JAVA_CMD} ${JAVA_PARAMS} -Ddb2pe.homedir=${db2pe_homedir}/${DB2INSTANCE} -Ddb2pe.instance=${DB2INSTANCE} -Ddb2pe.wordwidth=${wordwidth} ${JAVA_CLASS} ${ARGLIST}",
						  "  errorlevel=$?",
						  "  CheckJavaErrorlevel",						  	
						  "done",
						  "",
						  "cd ${OLD_PWD}",
						  "umask ${OLD_UMASK}",
						  ""};
		return cmdv8;
	}

	/*
	 * Functions Update functionality for AgentCntrl
	 */
		
	/**
	 * Creates the code to clean up the library. AIX only.
	 * @return  String []  the code
	 */
	protected String[] makeFunctionSLibClean() {
		// A missing or non-executable slibclean binary only prints a message. A nonzero rc is
		// printed as an error, and in neither case does the function stop the script.
		// CheckJavaErrorlevel calls it only in the AIX variant.
		String[] res = {"slibclean()",
						"{",
						"  # on AIX: unload e2elib.a",
						"  if [ -x ${INSTALLDIR}/bin/slibclean ]; then",
						"    echo \"Unloading JNI library ${INSTALLDIR}/bin/e2elib.a with slibclean...\"",
						"    ${INSTALLDIR}/bin/slibclean",
						"    rc=$?",
						"    if [ $rc = 0 ]; then",
						"      echo \"ok\"",
						"    else",
						"      echo \"ERROR: rc=${rc}\"",
						"    fi",
						"  else",
						"    echo \"Cannot find ${INSTALLDIR}/bin/slibclean.\"",
						"    echo \"This command is needed to unload the library e2elib.a on AIX.\"",
						"  fi",
						"}",
						""};
		return res;
	}

	/**
	 * Creates the code for stopping the agent.
	 * @return  String []  the code
	 */
	protected String[] makeFunctionStopAgent() {
		// Stopping only creates the E2Emonit.stp marker under the instance's home directory and
		// returns without waiting. The agent reacts when it next checks for the file. ${BINDIR?}
		// makes the shell report an error and exit if BINDIR is unset.
		String[] res = {"stop_agent()",
						"{",
						"  # create a file E2Emonit.stp which is checked periodically by PEAgent",
						"  ${BINDIR?}touch ${db2pe_homedir}/${DB2INSTANCE}/E2Emonit.stp",
						"}",
						""};
		return res;
	}
	
	/**
	 * This builds the code to check whether the agent is running or not. In case it is running,
	 * the code prints a message and exits.
	 * The ps command line used to list the processes depends on the operating system.
	 *
	 * @return the code.
	 * @throws ServiceException if the operating system cannot be determined
	 */
	protected String[] makeFunctionCheckForRunningAgents() throws ServiceException {
		// Each system gets its own ps flags so that long command lines containing JAVA_CLASS are
		// listed. The pipeline drops the grep lines, keeps lines that mention JAVA_CLASS and
		// contain CUR_USER as a whole word, and prints fields 3 and 2. Any other currentOS() value
		// throws ServiceException code 2, so no script is built.
		String ps_ef = null;
		switch (currentOS()) {
			case AIX:
				ps_ef = "  pslist=`${BINDIR?}ps -ef | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep -w ${CUR_USER} | ${BINDIR?}awk '{print $3 \" \" $2}'`";
				break;
			case HPUX:
				ps_ef = "  pslist=`${BINDIR?}ps -exf | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep -w ${CUR_USER} | ${BINDIR?}awk '{print $3 \" \" $2}'`";
				break;
			case LINUX:
			case PLINUX:
			case ZLINUX:
				ps_ef = "  pslist=`${BINDIR?}ps -efwww | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep -w ${CUR_USER} | ${BINDIR?}awk '{print $3 \" \" $2}'`";
				break;
			case SUNOS:
				ps_ef = "  pslist=`/usr/ucb/ps -auxwww | ${BINDIR?}grep -v \"grep\" | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep -w ${CUR_USER} | ${BINDIR?}awk '{print $3 \" \" $2}'`";
				break;
			default:
				throw new ServiceException(2, "Setup cannot determine your operating system.");
		}

		// The for loop joins the ps output into one line. Any non-empty result counts as a running
		// agent: the function prints an error and ends the whole script with exit status 0, so the
		// caller sees success.
		String[] res = {"CheckForRunningAgents()",
						"{",
						ps_ef,
						"  # write process ids into a string named pslist_in_one_line:",
						"  pslist_in_one_line=\"\"",
						"  for i in ${pslist}; do",
						"    pslist_in_one_line=\"${pslist_in_one_line} $i\"",
						"  done",
						"",
						"  if [ \"${pslist_in_one_line}\" != \"\" ]; then",
						"    ${CMD_ECHO}",
						"    ${CMD_ECHO} \"Error: There is already a Performance Expert Agent running on DB2 instance ${CUR_USER}\"",
						"    ${CMD_ECHO}",
						"    exit 0",
						"  fi",
						"}",
						""};
		return res;
	}

	/**
	 * Code deleting a file.
	 * @return code
	 */
	protected String[] makeFunctionDeleteFile() {
		// Removes the argument only if it is an existing regular file, so a missing file produces
		// no error message.
		String[] res = {"delete_file()",
						"{",
						"  filename=$1",
						"  if [ -f ${filename} ]; then",
						"    rm ${filename}",
						"  fi",
						"}",
						""};
		return res;
	}

	/**
	 * Builds the code evaluating the exit code of the Java process. Depending on the code the cycle
	 * is continued or terminated; on a new or previous version the e2e.jar in <code>./newver</code>
	 * or <code>./oldver</code> is unpacked and copied.
	 * @return the code
	 */
	protected String[] makeFunctionCheckJavaErrorlevel() {
		// The slibclean call is inserted only for AIX. Elsewhere each version branch gets a
		// blank line instead.
		String slibclean = null;
		// The eleven-space indent matches the other case bodies below. On non-AIX systems the
		// empty string leaves a blank line in cases 2, 3 and 4.
		if (currentOS() == AIX)
			slibclean = new String("           slibclean");
		else
			slibclean = new String("");

		// Codes 127, 137 and 143 follow the shell conventions for "command not found" and 128 plus
		// SIGKILL (9) or SIGTERM (15). Example for exit 2: slibclean runs on AIX; if
		// newver/e2e.jar exists, the script enters newver, extracts it with JAR_COMMAND xf,
		// deletes the jar, returns and runs e2ecopy from newver into the current folder.
		// error_code stays 0, so the loop runs Java again. Code 3 does the same from oldver, and
		// code 4 the same from newver, but both then stop the loop.
		return new String[]{"CheckJavaErrorlevel()",
							"{",
							"  # check all error codes from java",
							"  # otherwise: terminate cycle",
							"  # 1 - ok ; 200,201,202 - test ; 2,3,4 - versions ; 127 - exec java",
							"  case \"${errorlevel}\" in",
							"    1|200|201|202|203|204)",
							"           # 1 - exit code, --test exit codes",
							"           error_code=-1",
							"           ;;",
							"    127)",
							"           # Java was not found",
							"           ${CMD_ECHO} \"java command was not executed. Check JDK/JRE installation\"",
							"           error_code=-1",
							"           ;;",
							"    137|143)",
							"           # Java process was killed",
							"           ${CMD_ECHO} \"Performance Expert Agent process was killed.\"",
							"           error_code=-1",
							"           ;;",
							"    2)",
							"           # new version downloaded ; automatic",
							slibclean,
							"",
							"           # if new jar file with new version found", 
							"           if [ -f ${NEW_VERSION_FOLDER_NAME}/${JAR_FILE_NAME} ]; then",
							"             ${CMD_ECHO} \"New version was downloaded.\"",
							"             cd ${NEW_VERSION_FOLDER_NAME}",
							"             ${JAR_COMMAND} xf ${JAR_FILE_NAME}",
							"             delete_file ${JAR_FILE_NAME}",
							"             cd ..",
							"             ./e2ecopy ${NEW_VERSION_FOLDER_NAME}/ ./",
							"           fi",
							"           # continue cycle",
							"           ;;",
							"    3)",
							"           # command line option --rollback",
							slibclean,
							"",
							"           # if old jar file exists",
							"           if [ -f ${OLD_VERSION_FOLDER_NAME}/${JAR_FILE_NAME} ]; then",
							"             ${CMD_ECHO} \"Restoring previous version.\"",
							"             cd ${OLD_VERSION_FOLDER_NAME}",
							"             ${JAR_COMMAND} xf ${JAR_FILE_NAME}",
							"             delete_file ${JAR_FILE_NAME}",
							"             cd ..",
							"             ./e2ecopy ${OLD_VERSION_FOLDER_NAME}/ ./",
							"           fi",
							"           # break cycle",
							"           error_code=-1",
							"           ;;",
							"    4)",
							"           # command line option --update ; manual update",
							slibclean,
							"",
							"           if [ -f ${NEW_VERSION_FOLDER_NAME}/${JAR_FILE_NAME} ]; then",
							"             ${CMD_ECHO} \"New version was downloaded.\"",
							"             cd ${NEW_VERSION_FOLDER_NAME}",
							"             ${JAR_COMMAND} xf ${JAR_FILE_NAME}",
							"             delete_file ${JAR_FILE_NAME}",
							"             cd ..",
							"             ./e2ecopy ${NEW_VERSION_FOLDER_NAME}/ ./",
							"           fi",
							"           # break cycle",
							"           error_code=-1",
							"           ;;",
							"    *)",
							"           # not one of the return codes from above",
							"           # terminate cycle",
							"           ${CMD_ECHO} Finished with return code ${errorlevel}",
							"           ${CMD_ECHO}",
							"           error_code=-1",
							"  esac",
							"}",
							""};
	}
	
	/**
	 * Builds the code parsing the command line arguments of the script.
	 * @return the code
	 */
	protected String[] makeFunctionCheckArguments() {
		// Arguments are scanned left to right, and most are appended to ARGLIST with a leading
		// space. -h or -help replaces everything gathered so far with --help, though later
		// arguments are still appended. --nohup adds -Xrs to JAVA_PARAMS and is not passed on.
		// --stop calls stop_agent and exits at once, ignoring the rest. Example: "--start -bg"
		// relaunches "$0 --start --nohup" in the background and exits, dropping any further
		// arguments. The child then gets ARGLIST " --start" and -Xrs.
		String[] res = {"CheckArguments()",
						"{",
						"  ARGLIST=\"\"",
						"  while [ $# -gt 0 ]; do",
						"    case \"$1\" in",
						"      -h|-help)    ARGLIST=\"--help\"",
						"                   shift",
						"                   ;;",
						"      --start)     # if called '--start -bg', call it as '$0 --start --nohup &'",
						"                   if [ \"$2\" = \"-bg\" ]; then",
						"                     $0 --start --nohup &",
						"                     exit 0",
						"                   else",
						"                     ARGLIST=\"${ARGLIST} $1\"",
						"                     shift",
						"                   fi",
						"                   ;;",
						"      --stop)      # stop the agent",
						"                   stop_agent",
						"                   exit 0",
						"                   ;;",
						"      --nohup)      # set java parameter and shift ARGLIST",
						"                   JAVA_PARAMS=\"${JAVA_PARAMS} -Xrs \"",
						"                   shift",
						"                   ;;",
						"      *)           ARGLIST=\"${ARGLIST} $1\"",
						"                   shift",
						"                   ;;",
						"    esac",
						"  done",
						"}",
						""};
		return res;
	}

	/**
	 * Sets up the export paths of the JNI - DLL calls AND of the CLASSPATH
	 * @return  String []  the code
	 * @throws ServiceException
	 */
	@Override
 	protected String[] makeFunctionExportpath() throws ServiceException {
 		// HOMEDIR falls back to a directory read with pwd after a bare cd when HOME is empty, and
 		// the script returns to the old directory afterwards. The three db2jcc jars under
 		// HOMEDIR/sqllib/java are appended to CLASSPATH. sqllibBitwidth picks lib or lib64 from
 		// wordwidth.
 		String[] linbase = null;
		String[] linextra = null;
		
		linbase = new String[] {"export_path()",
								"{",
								"",
								"  HOMEDIR=$HOME",
								"",
								"if [ \"${HOMEDIR}\" = \"\" ]; then",
								"  echo \"variable HOME not set\"",
	 			       			"  CMD_PWD=\"${BINDIR}pwd\"",
	 			       			"  DIR_OLD=`$CMD_PWD`",
	 							"  cd",
	 							"  HOMEDIR=`$CMD_PWD`",
	 							"  cd $DIR_OLD",
	 							"fi",
								"",
		 						"############################################################################",
		 						"# setting dynamic objects of the classpath                                  #",
		 						"############################################################################",
								"",
								"CLASSPATH=${CLASSPATH}:\\",
								"${HOMEDIR}/sqllib/java/db2jcc.jar:\\",
								"${HOMEDIR}/sqllib/java/db2jcc_license_cu.jar:\\",
								"${HOMEDIR}/sqllib/java/db2jcc_license_cisuz.jar:\\",
								"",
								" export CLASSPATH",
								"",
								"  sqllibBitwidth=lib",
								"  if [ \"${wordwidth}\" = \"64\" ]; then",
								"    sqllibBitwidth=lib64",
								"  fi"
		};
		
		// linbase leaves export_path open, so every branch, the default included, supplies the
		// closing brace. Example: on AIX with wordwidth 64 the result is
		// LIBPATH=.:${HOMEDIR}/sqllib/lib64:${LIBPATH}. Linux variants and SunOS set
		// LD_LIBRARY_PATH and LD_LIBRARY_PATH_64, and HPUX also sets SHLIB_PATH. Any other value
		// only closes the function.
		switch (currentOS()) {
			case AIX: linextra = new String[] {"",
				 								"  LIBPATH=.:${HOMEDIR}/sqllib/${sqllibBitwidth}:${LIBPATH}",
				 								"  export LIBPATH",
				 								"}",
				 								"",
				 								""};
				 				break;
				 				 
			case HPUX: linextra = new String[] {"",
				 								"  SHLIB_PATH=.:${HOMEDIR}/sqllib/${sqllibBitwidth}:${SHLIB_PATH}",
				 								"  export SHLIB_PATH",
				 								"",
				 								"  LD_LIBRARY_PATH=.:${HOMEDIR}/sqllib/${sqllibBitwidth}:${LD_LIBRARY_PATH}",
				 								"  export LD_LIBRARY_PATH",
				 								"  LD_LIBRARY_PATH_64=${LD_LIBRARY_PATH}:${LD_LIBRARY_PATH_64}",
				 								"  export LD_LIBRARY_PATH_64",
				 								"",
				 								"}",
				 								""};
				 				break;
				 				 
			case LINUX:
			case PLINUX:
			case ZLINUX:
			case SUNOS: linextra = new String[] {"",
				 							   "  LD_LIBRARY_PATH=.:${HOMEDIR}/sqllib/${sqllibBitwidth}:${LD_LIBRARY_PATH}",
				 							   "  export LD_LIBRARY_PATH",
				 							   "  LD_LIBRARY_PATH_64=${LD_LIBRARY_PATH}:${LD_LIBRARY_PATH_64}",
				 							   "  export LD_LIBRARY_PATH_64",
				 							   "}",
				 							   ""};
				 				break;
			default: linextra = new String[] {"}",
				 							   ""};
		}

		// mergeStringArrays joins the shared opening with the system-specific part into the one
		// function text.
		return mergeStringArrays(linbase, linextra);
	}
 	
 	/**
	 * Builds the DB2search function necessary for the execution of db2search.
	 *
	 * @return arr code
	 * @throws ServiceException
	 */
	protected String[] makeFunctionDB2search() throws ServiceException {
		// Builds DB2search, which embeds the detected DB2 copies as two space-separated lists,
		// DB2_PATH and DB2_VER. At run time the function finds the copy that provides the current
		// db2 command and prints its location and version.
		String fun_db2path = null;
		String fun_db2ver  = null;
		// The DB2 copies that the DB2 validation stored, under its list name (DetectedDB2List unless
		// $IA_SAVE_DB2S_TO$ names another).
		String saveDB2sTo = substitute("$IA_SAVE_DB2S_TO$").trim();
		java.util.Map databases = DB2Installation.loadDetectedDB2(saveDB2sTo.equals("") ? "DetectedDB2List" : saveDB2sTo, this);
		String res[] = null;
		java.util.Vector dbpath = new java.util.Vector();
		java.util.Vector dbver = new java.util.Vector();
		// Paths and versions are added in the same pass over the map's keys, so index i of both
		// vectors describes the same copy. The map's key order decides the positions.
		java.util.Iterator dbit=databases.keySet().iterator();
		String fun_db2path_beg = null;
		String fun_db2ver_beg = null;

		while(dbit.hasNext()) {
			DB2Installation dbtmp = (DB2Installation) databases.get(dbit.next());
			dbpath.add(dbtmp.getDb2RootDirectory());
			dbver.add(dbtmp.getDB2level().getVersion());
		}

		// DB2_PATH gets a separating space only from the second path on. Every version instead
		// gets a leading space, for example DB2_VER=" V8 V9" for two copies. The shell's for loop
		// ignores that leading space, so the positions still line up.
		fun_db2path_beg = new String("  DB2_PATH=\"");
		fun_db2ver_beg = new String("  DB2_VER=\"");

		for(int pi = 0; pi < dbpath.size(); pi++)
				fun_db2path_beg += (pi == 0 ? "" : " ") + (String) dbpath.get(pi);
		for(int vi = 0; vi < dbver.size(); vi++) {
			// A version string that is not numeric throws NumberFormatException. Every copy adds
			// one word, so DB2_VER keeps the positions of DB2_PATH.
			switch (Integer.valueOf((String) dbver.get(vi)).intValue()) {
				case V8 :
					fun_db2ver_beg += " V8";
					break;
				case V9 :
					fun_db2ver_beg += " V9";
					break;
				default :
					fun_db2ver_beg += " V" + dbver.get(vi);
					break;
			}
		}

		// With an empty map, both assignments become empty strings, and the generated function
		// then warns and returns through its -z test.
		fun_db2path = fun_db2path_beg + "\"";
		fun_db2ver   = fun_db2ver_beg + "\"";
		// If `which db2` fails, the whole script exits with 1. Otherwise the directory holding db2
		// is resolved physically with cd -P, and its parent becomes CUR_DB2_PATH. For example, a
		// db2 in .../sqllib/bin maps to .../sqllib. pos is the 1-based index of CUR_DB2_PATH in
		// DB2_PATH, and the last match wins. With pos 0 the function warns and returns; otherwise
		// the version word at the same index becomes CUR_DB2_VER.
		String[] fun_db2search_mid = {"\t${CMD_ECHO} \"Detecting DB2 settings\"",
									  "",
									  "\tif [ -z \"${DB2_PATH}\" ]; then",
									  "\t\t${CMD_ECHO} \"\"",
									  "\t\t${CMD_ECHO} \"Warning:\"",
									  "\t\t${CMD_ECHO} \"No DB2 environment was found.\"",
									  "\t\t${CMD_ECHO} \"\"",
									  "\t\t${CMD_ECHO} \"Log on as instance owner or run the setup again to detect your DB2 installation.\"",
									  "\t\t${CMD_ECHO} \"------------------------------------------------------------------------------\"",
									  "\t\treturn",
									  "\tfi",
									  "",
									  "\tpath=`which db2 2>/dev/null`",
									  "",
									  "\tif [ $? != 0 ]; then",
									  "\t\t${CMD_ECHO} \"\"",
									  "\t\t${CMD_ECHO} \"ERROR:\"",
									  "\t\t${CMD_ECHO} \"Your environment is not set up to invoke DB2 commands.\"",
									  "\t\t${CMD_ECHO} \"\"",
									  "\t\t${CMD_ECHO} \"Load a DB2 environment by invoking the file INSTHOME/sqllib/db2profile.\"",
									  "\t\t${CMD_ECHO} \"Example: . /home/db2inst1/sqllib/db2profile\"",
									  "\t\t${CMD_ECHO} \"==============================================================================\"",
									  "\t\texit 1",
									  "\tfi",
									  "",
									  "\told_pwd=${PWD}",
									  "\tpath=`${CMD_DIRNAME} ${path}`",
									  "\tcd -P ${path}",
									  "\tpath=`${CMD_DIRNAME} ${PWD}`",
									  "\tcd ${old_pwd}",
									  "\tCUR_DB2_PATH=${path}",
									  "",
									  "\tpos=0",
									  "",
									  "\tcnt=1",
									  "\tfor i in ${DB2_PATH}; do",
									  "\t\tif [ ${i} = ${CUR_DB2_PATH} ]; then",
									  "\t\t\tpos=${cnt}",
									  "\t\tfi",
									  "\t\tcnt=`expr ${cnt} + 1`",
									  "\tdone",
									  "",
									  "   # now the index of the current DB2 environment is ${pos}",
									  "   # pos = the position in ${DB2_PATH} and ${DB2_VER}",
									  "",
									  "\tif [ ${pos} = 0 ]; then",
									  "\t\t${CMD_ECHO} \"\"",
									  "\t\t${CMD_ECHO} \"Warning:\"",
									  "\t\t${CMD_ECHO} \"No valid DB2 installation could be mapped to the current user.\"",
									  "\t\t${CMD_ECHO} \"\"",
									  "\t\t${CMD_ECHO} \"------------------------------------------------------------------------------\"",
									  "\t\treturn",
									  "\telse",
									  "\t\t${CMD_ECHO} \"\"",
									  "\t\t${CMD_ECHO} \"This DB2 setting was mapped to your DB2 environment:\"",
									  "\t\t${CMD_ECHO} \"\"",
									  "\t\t${CMD_ECHO} \"Location:${CUR_DB2_PATH}\"",
									  "\tfi",
									  "",
									  "\tcnt=1",
									  "\tfor i in ${DB2_VER}; do",
									  "\t    if [ ${cnt} = ${pos} ]; then",
									  "\t    \tCUR_DB2_VER=${i}",
									  "\t\t\t${CMD_ECHO} \"DB2 version:${CUR_DB2_VER}\"",
									  "\t    fi",
									  "\t\tcnt=`expr ${cnt} + 1`",
									  "\tdone",
									  "",
									  "\t${CMD_ECHO} \"------------------------------------------------------------------------------\"",
									  "}",
									  ""};

		// CUR_DB2_PATH and CUR_DB2_VER are cleared on every call, so a failed mapping leaves them
		// empty rather than holding a previous result.
		String[] dbbeg = {"DB2search()",
						  "{",
						  "  CUR_DB2_PATH=\"\"",
						  "  CUR_DB2_VER=\"\"",
						  fun_db2path,  // contains "DB2_PATH=\"/home/user1/sqllib /home/user1/sqllib_64\""
						  fun_db2ver,   // same but with versions "DB2_VER=\"V8 V9\""
						  ""};

		// Puts the header with the embedded lists ahead of the shared body, so DB2_PATH and
		// DB2_VER are set before the body uses them.
		res = mergeStringArrays(dbbeg,fun_db2search_mid);
		return res;
	}	


		
	// Show up the variable jarExecutable  --------------------
	public String getJarExecutable() {
		// Returns the jar program name as last set, or "" if setJarExecutable was never called.
		return jarExecutable;
	}

	/**
	 * Only calls made before makeCustomVariables change the generated JAR_COMMAND, since that
	 * method reads the field when it builds the line.
	 */
	public void setJarExecutable(String jarExecutable) {
		this.jarExecutable = jarExecutable;
	}
	
}

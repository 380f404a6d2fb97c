/*
 * Builds an executable Unix startup shell script for the installed product by writing it section
 * by section: header, shell variables, CLASSPATH, shell function definitions, the command block
 * and a footer. createStartupFile calls the protected make* builders in a fixed order and appends
 * each non-null String[] to the target file; the builders that return null here (custom variables,
 * custom functions, pre- and post-command) act as extension points. supported, notSupported and
 * prereqV9 are filled from installer variables before any section is built, and only
 * makeFunctionEditionCheck reads them. Further public and protected builders (server and agent
 * configuration, word width, instance check, edition check, file helpers) are not called by
 * createStartupFile; they return blocks that a makeCustomFunctions override can add.
 */
package com.ibm.db2pm.installer.plugin.scripts;

import com.ibm.db2pm.installer.utilities.HelperFunctions;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Default version on startupcreator for unix operating systems.
 * 
 * <ul>
 * <li>AIX</li>
 * <li>HP-UX</li>
 * <li>Linux</li>
 * <li>Linux for IBM eServer zSeries</li>
 * <li>Solaris</li>
 * </ul>
 */

public class DefaultStartupCreatorOnUnix extends AbstractStartupCreator {

	/** protected attributes */
	protected static final String LINE  = "------------------------------------------------------------------------------";
	/**
	 * Separator strings echoed by the generated script: DLINE frames the description and closes
	 * the footer, LINE closes the output of each function.
	 */
	protected static final String DLINE = "==============================================================================";
	/**
	 * Space-separated edition tokens read from installer variables; they stay null when
	 * readDB2Information is skipped in simple mode.
	 */
	protected String supported;
	protected String notSupported;
	/**
	 * Full version string whose fourth dot-separated field the generated EditionCheck uses as the
	 * minimum fixpack for release 9.
	 */
	protected String prereqV9;

	/**
	 * Create startup script file
	 */
	@Override
	public void createStartupFile(InstallerProxy ip, String sourcefile, String targetfile) throws ServiceException {
		String[] sh_common_variables, sh_custom_variables, sh_classpath_variable;
		String[] sh_command_header, sh_precommand, sh_command, sh_postcommand, sh_footer;
		Vector sh_common_functions;
		Vector sh_custom_functions;

		// Outside simple mode the edition fields are loaded before any section is built. In simple
		// mode they stay null, so makeFunctionEditionCheck leaves out its edition sub-block.
		if (!ia_simple_mode)
			readDB2Information();

		// The header is the only section written with createAsciiFile; every later section is
		// appended, so the shebang line comes first. The later order matters too: variables and
		// functions must appear before the command block that uses them.
		createAsciiFile(targetfile, makeHeader());

		sh_common_variables = makeCommonVariables();
		if (sh_common_variables != null)
			appendToAsciiFile(targetfile, sh_common_variables);

		sh_custom_variables = makeCustomVariables();
		if (sh_custom_variables != null)
			appendToAsciiFile(targetfile, sh_custom_variables);

		sh_classpath_variable = makeClasspathVariable();
		if (sh_classpath_variable != null)
			appendToAsciiFile(targetfile, sh_classpath_variable);

		// Each Vector element is a String[] block appended in insertion order; null elements are
		// skipped, while empty arrays add no lines.
		sh_common_functions = makeCommonFunctions();
		if (sh_common_functions != null)
			for (int i = 0; i < sh_common_functions.size(); i++) {
				String[] functionLines = (String[]) sh_common_functions.get(i);
				if (functionLines != null)
					appendToAsciiFile(targetfile, functionLines);
			}

		sh_custom_functions = makeCustomFunctions();
		if (sh_custom_functions != null)
			for (int i = 0; i < sh_custom_functions.size(); i++) {
				String[] customFunctions = (String[]) sh_custom_functions.get(i);
				if (customFunctions != null)
					appendToAsciiFile(targetfile, customFunctions);
			}

		sh_command_header = makeCommandHeader();
		if (sh_command_header != null)
			appendToAsciiFile(targetfile, sh_command_header);

		sh_precommand = makePreCommand();
		if (sh_precommand != null)
			appendToAsciiFile(targetfile, sh_precommand);

		sh_command = makeCommand();
		if (sh_command != null)
			appendToAsciiFile(targetfile, sh_command);

		sh_postcommand = makePostCommand();
		if (sh_postcommand != null)
			appendToAsciiFile(targetfile, sh_postcommand);

		sh_footer = makeFooter();
		if (sh_footer != null)
			appendToAsciiFile(targetfile, sh_footer);

		// Permissions are applied after all sections are written: user read/write/execute, group
		// and others read/execute without write (mode 755), so the script runs directly through
		// its shebang.
		FileAttributes fileAttributes = getFileService().getFileAttributes(targetfile);

		// set file attributes
		fileAttributes.setAttributeState(1, true); // user read
		fileAttributes.setAttributeState(2, true); // user write
		fileAttributes.setAttributeState(4, true); // user execute
		fileAttributes.setAttributeState(8, true); // group read
		fileAttributes.setAttributeState(16, false); // group write
		fileAttributes.setAttributeState(32, true); // group execute
		fileAttributes.setAttributeState(64, true); // other read
		fileAttributes.setAttributeState(128, false); // other write
		fileAttributes.setAttributeState(256, true); // other execute
		getFileService().setFileAttributes(targetfile, fileAttributes);
	}

	/**
	 * Read the supported DB2 editions from the installer variables.
	 */
	private void readDB2Information() {
		// substitute resolves the installer variable references in the string to their current
		// values.
		supported = substitute("$IA_DB2_SUPPORTED$");
		logInformation("Set supported to " + supported);
		notSupported = substitute("$IA_DB2_NOT_SUPPORTED$");
		logInformation("Set notSupported to " + notSupported);
		prereqV9 = "9.0.0.0";
	}

	/**
	 * @see com.ibm.db2pm.installer.plugin.scripts.AbstractStartupCreator#makeHeader()
	 */
	@Override
	protected String[] makeHeader() throws ServiceException {
		String ia_script_name = this.ia_script_name;
		String product_name = substitute("$PRODUCT_NAME$");
		logInformation("program: " + product_name);

		String shell = null;
		// Only SUNOS gets /usr/bin/ksh in the shebang. Every other value falls to /bin/sh, even
		// though makeCommonVariables later rejects unknown systems.
		switch (currentOS()) {
		case SUNOS: // Solaris
			shell = "/usr/bin/ksh";
			break;
		default:
			shell = "/bin/sh";
			break;
		}

		// Pads with spaces so the closing '#' of the banner lines lines up. "# Filename      : "
		// is 18 characters, plus 57 for the name, plus '#', gives 76. "# Function      : script to
		// run " is 32 characters, plus 43, plus '#', also gives 76. Longer names are left unpadded
		// and push the '#' further right.
		while (ia_script_name.length() <= 56)
			ia_script_name = ia_script_name + " ";
		while (product_name.length() <= 42)
			product_name = product_name + " ";

		// The generated script traces every command with set -x when the DEBUG environment
		// variable is non-empty at run time.
		String[] header = new String[] {
			"#!" + shell,
			"############################################################################",
			"#   Licensed Materials - Property of IBM                                   #",
			"#   5724-F89\t 5724-F90                                                   #",
			"#   (c) Copyright IBM Corporation 2002, 2006.                              #",
			"#   All rights reserved.                                                   #",
			"#                                                                          #",
			"#  US Government Users Restricted Rights - Use, duplication or             #",
			"#  disclosure restricted by GSA ADP Schedule Contract with                 #",
			"#  IBM Corporation.                                                        #",
			"############################################################################",
			"#                                                                          #",
			"# Filename      : " + ia_script_name + "#",
			"# Type          : sh (Bourne shell)                                        #",
			"# Function      : script to run " + product_name + "#",
			"#                                                                          #",
			"############################################################################",
			"",
			"if [ ${DEBUG} ]; then",
			"\tset -x",
			"fi",
			""
		};
		return header;
	}

	/**
	 * Creates the common shell variables (commands, paths, Java call).
	 */
	protected String[] makeCommonVariables() throws ServiceException {

		String executable = null;
		String executable64 = null;
		// The 64-bit path is always built first. It becomes JAVA_CMD64, and it is also JAVA_CMD
		// unless the Linux 32-bit branch below applies.
		executable64 = ia_jre_64_location + File.separator + ia_java_executable;
		logInformation("$IA_IS_JRE_32_AVAILABLE$ = "
			+ substitute("$IA_IS_JRE_32_AVAILABLE$"));
		// Only LINUX uses the 32-bit JRE, and only when the installer reports one. HPUX and
		// SUNOS add -d64 so the 64-bit JVM is selected. Every other code runs the 64-bit executable as
		// given.
		if ((LINUX == currentOS()) && (substitute("$IA_IS_JRE_32_AVAILABLE$")
			.equalsIgnoreCase("true"))) {
			executable = ia_jre_32_location + File.separator + ia_java_executable;
		} else {
			if ((HPUX == currentOS()) || (SUNOS == currentOS())) {
				executable64 = executable64 + " -d64";
			}
			executable = executable64;
		}
		String jvmParameters = createParameters(customizeParameters(ia_java_parameters));
		String installdir = substitute("$USER_INSTALL_DIR$");
		String installbin = ia_script_location;
		String cmdXHOST = null;
		// The xhost location is probed on the machine running the installer when the script is
		// generated, not when the script runs. If neither file exists, the backquoted which call
		// is left in the script and resolved at run time.
		if ((new File("/usr/bin/X11/xhost")).isFile()) {
			cmdXHOST = "/usr/bin/X11/xhost";
		} else {
			if ((new File("/usr/bin/xhost")).isFile())
				cmdXHOST = "/usr/bin/xhost";
			else
				cmdXHOST = "`which xhost`";
		}
		String sh_operating_system = null;
		String sh_bindir = null;
		String cmd_id = null;
		// Sets the OS label, the directory prefix for basic commands and the id command path. An
		// empty BINDIR makes CMD_ECHO and the other CMD_* variables rely on PATH lookup.
		switch (currentOS()) {
		case AIX: // AIX
			sh_operating_system = "AIX";
			sh_bindir = "/usr/bin/";
			cmd_id = "/usr/bin/id";
			break;
		case HPUX: // HP-UX
			sh_operating_system = "HP-UX";
			sh_bindir = "/usr/bin/";
			cmd_id = "/usr/bin/id";
			break;
		case LINUX: // Linux
			sh_operating_system = "Linux";
			sh_bindir = "";
			cmd_id = "/usr/bin/id";
			break;
		case PLINUX: // Linux PPC
			sh_operating_system = "LinuxPPC";
			sh_bindir = "";
			cmd_id = "/usr/bin/id";
			// JAVA_CMD64 is made equal to JAVA_CMD here, so the 64-bit switch in PrepareJavaCall
			// has no effect for PLINUX.
			executable64 = executable;
			break;
		case ZLINUX: // Linux 390
			sh_operating_system = "Linux390";
			sh_bindir = "";
			cmd_id = "/usr/bin/id";
			break;
		case SUNOS: // Solaris
			sh_operating_system = "SunOS";
			sh_bindir = "/usr/bin/";
			cmd_id = "/usr/xpg4/bin/id";
			// SUNOS always uses this fixed path, whatever the probe above found.
			cmdXHOST = "/usr/openwin/bin/xhost";
			break;
		// Only AIX to SUNOS are handled; any other code aborts script creation.
		default:
			throw new ServiceException(2, "Setup cannot determine your operating system.");
		}

		String product_name = substitute("$PRODUCT_NAME$");

		// The generated block checks that /tmp is writable by touching and removing a probe file
		// and exits with 1 if touch fails. It derives CUR_USER from id output: "uid=100(abc)
		// gid=..." is cut after "(" to "abc) gid=..." and before ")" to "abc". It saves the
		// working directory and umask so makeCommand can restore them.
		String[] common = {
			"############################################################################",
			"# setting some variables                                                   #",
			"############################################################################",
			"OSN=\"" + sh_operating_system + "\"",
			"BINDIR=\"" + sh_bindir + "\"",
			"",
			"CMD_ID=\"" + cmd_id + "\"",
			"CMD_XHOST=\"" + cmdXHOST + "\"",
			"CMD_BASENAME=\"${BINDIR?}basename\"",
			"CMD_DIRNAME=\"${BINDIR?}dirname\"",
			"CMD_PWD=\"${BINDIR?}pwd\"",
			"CMD_ECHO=\"${BINDIR?}echo\"",
			"CMD_WHICH=\"${BINDIR?}which\"",
			"CMD_GREP=\"${BINDIR?}grep\"",
			"CMD_AWK=\"${BINDIR?}awk\"",
			"",
			"# check the /tmp filesystem, space and write permission",
			"touch /tmp/e2e.${LOGNAME} 2>/dev/null",
			"rc=$?",
			"rm /tmp/e2e.${LOGNAME} 2>/dev/null",
			"if [ $rc != 0 ]; then",
			"  ${CMD_ECHO} \"A severe error occurred.\"",
			"  ${CMD_ECHO} \"Unable to write to /tmp\nCheck, if the file system is full and if you have sufficient rights.\"",
			"  ${CMD_ECHO} \"" + product_name + " was stopped.\"", "  exit 1", "fi", "",
			"# set data limit to unlimited for this script",
			"ulimit -d unlimited 2>/dev/null",
			"",
			"CUR_USER=`${CMD_ID} | cut -d \"(\" -f2 | cut -d \")\" -f1`",
			"CUR_HOST=`hostname`",
			"", "OLD_PWD=`${CMD_PWD?}`", "OLD_UMASK=`umask`", "", "INSTALLDIR=\"" + installdir + "\"",
			"INSTALLBIN=\"" + installbin + "\"", "", "JAVA_CMD=\"" + executable + "\"",
			"JAVA_CMD64=\"" + executable64 + "\"", "JAVA_CLASS=\"" + ia_main_class + "\"",
			"JAVA_PARAMS=\"" + jvmParameters + "\"", "" };
		return common;
	}

	/**
	 * Hook for subclasses to add their own variables.
	 */
	protected String[] makeCustomVariables() throws ServiceException {
		// Returning null makes createStartupFile skip this section.
		return null;
	}

	/**
	 * Creates the CLASSPATH variable from the configured class path entries.
	 */
	protected String[] makeClasspathVariable() throws ServiceException {
		// Layout is 4 fixed lines, one line per entry, then export. With entries a.jar and b.jar
		// the array has 5 + 2 = 7 lines: three banner lines, "CLASSPATH=${CLASSPATH}:\",
		// "a.jar:\", "b.jar" and "export CLASSPATH".
		String[] sh_classpath_variable = new String[5 + ia_classPath.length];
		sh_classpath_variable[0] = "############################################################################";
		sh_classpath_variable[1] = "# setting the classpath                                                    #";
		sh_classpath_variable[2] = "############################################################################";
		sh_classpath_variable[3] = "CLASSPATH=${CLASSPATH}:\\";
		sh_classpath_variable[sh_classpath_variable.length - 1] = "export CLASSPATH";
		for (int i = 0; i < ia_classPath.length; i++) {
			sh_classpath_variable[4 + i] = ia_classPath[i];
			// Every entry except the last ends in ":\", so the shell joins all the lines into one
			// CLASSPATH assignment.
			if (i != (ia_classPath.length - 1)) {
				sh_classpath_variable[4 + i] = sh_classpath_variable[4 + i] + ":\\";
			}
		}
		return sh_classpath_variable;
	}

	/**
	 * Builds the common functions.
	 * <UL>
	 * <LI>ExportPath
	 * <LI>TestDisplay (not in simple mode)
	 * <LI>ShowSummary
	 * </UL>
	 * 
	 * @return the function blocks in a vector
	 */
	protected Vector makeCommonFunctions() throws ServiceException {
		String[] functionHeader = new String[] {
			"############################################################################",
			"# declaring common functions                                               #",
			"############################################################################"
		};
		// The banner block comes first so it precedes the function definitions in the script.
		Vector pv_functions = new Vector();
		pv_functions.add(functionHeader);
		pv_functions.add(makeFunctionExportpath());
		// test_display is defined only outside simple mode, matching makeCommandHeader, which
		// calls it only under the same condition.
		if (!ia_simple_mode)
			pv_functions.add(makeFunctionTestdiplay());
		pv_functions.add(makeFunctionShowsummary());
		return pv_functions;
	}

	/**
	 * Hook for subclasses to add their own functions.
	 */
	protected Vector makeCustomFunctions() throws ServiceException {
		return null;
	}

	/**
	 * Creates the header of the command section.
	 */
	protected String[] makeCommandHeader() throws ServiceException {
		// Nine fixed lines, plus two more for the test_display call and a blank line when the
		// display test is enabled and simple mode is off.
		int length = 9;
		if (ia_test_display && !ia_simple_mode)
			length = 11;
		String sh_header[] = new String[length];
		sh_header[0] = "############################################################################";
		sh_header[1] = "# starting the program                                                     #";
		sh_header[2] = "############################################################################";
		sh_header[3] = "umask 022";
		sh_header[4] = "";
		sh_header[5] = "${CMD_ECHO} \"" + DLINE + "\"";
		sh_header[6] = "${CMD_ECHO} \"" + ia_script_description + "\"";
		sh_header[7] = "${CMD_ECHO} \"" + DLINE + "\"";
		sh_header[8] = "";
		if (ia_test_display && !ia_simple_mode) {
			sh_header[9] = "test_display";
			sh_header[10] = "";
		}
		return sh_header;
	}

	/**
	 * @see com.ibm.db2pm.installer.plugin.scripts.AbstractStartupCreator#makePreCommand()
	 */
	@Override
	protected String[] makePreCommand() throws ServiceException {
		return null;
	}

	/**
	 * @see com.ibm.db2pm.installer.plugin.scripts.AbstractStartupCreator#makeCommand()
	 */
	@Override
	protected String[] makeCommand() throws ServiceException {
		// The Java call ends in "&", so the JVM runs in the background and the directory and umask
		// restores run at once. $* passes the script's own arguments to the main class.
		// export_path and show_summary must be defined earlier in the script.
		String[] sh_command = {
			"cd ${INSTALLBIN}",
			"",
			"export_path",
			"show_summary",
			"",
			"${JAVA_CMD} ${JAVA_PARAMS} -cp ${CLASSPATH} ${JAVA_CLASS} $* &",
			"",
			"cd ${OLD_PWD}",
			"umask ${OLD_UMASK}",
			""
		};
		return sh_command;
	}

	/**
	 * @see com.ibm.db2pm.installer.plugin.scripts.AbstractStartupCreator#makePostCommand()
	 */
	@Override
	protected String[] makePostCommand() throws ServiceException {
		return null;
	}

	/**
	 * @see com.ibm.db2pm.installer.plugin.scripts.AbstractStartupCreator#makeFooter()
	 */
	@Override
	protected String[] makeFooter() throws ServiceException {
		// Blank line, closing DLINE echo, blank line.
		String[] sh_footer = { "", "${CMD_ECHO} \"" + DLINE + "\"", "" };
		return sh_footer;
	}

	/**
	 * Creation of the test_display function.
	 * 
	 * @return String[] new function
	 */
	protected String[] makeFunctionTestdiplay() throws ServiceException {
		// With the display test disabled an empty block is returned, so the test_display call
		// (emitted only when ia_test_display is true) and its definition stay consistent.
		if (!ia_test_display)
			return new String[0];

		// xhost output is discarded; only its exit status, checked through $? on the following
		// lines, decides whether the display error is printed and the script exits with 1.
		String functionCall = "\t${CMD_XHOST} > /dev/null  ";

		String function[] = {
			"test_display()",
			"{",
			"\t${CMD_ECHO} \"Testing the current display.\"",
			"",
			functionCall,
			"",
			"\tif [ $? != 0 ]; then",
			"\t\t${CMD_ECHO} \"\"",
			"\t\t${CMD_ECHO} \"ERROR\"",
			"\t\t${CMD_ECHO} \"This XClient is not set up to connect to an XServer.\"",
			"\t\t${CMD_ECHO} \"\"",
			"\t\t${CMD_ECHO} \"1. Check if the XClient is authorized to connect to the XServer.\"",
			"\t\t${CMD_ECHO} \"   To allow this connection, use the command 'xhost $CUR_HOST'\"",
			"\t\t${CMD_ECHO} \"   on the host that is connected with your screen.\"",
			"\t\t${CMD_ECHO} \"\"",
			"\t\t${CMD_ECHO} \"2. Check if the DISPLAY variable is set correctly.\"",
			"\t\t${CMD_ECHO} \"   To set it, use the command 'export DISPLAY=hostname:0',\"",
			"\t\t${CMD_ECHO} \"   where hostname is the name of the host that is connected with your screen.\"",
			"\t\t${CMD_ECHO} \"" + DLINE + "\"",
			"  \texit 1",
			"\tfi",
			"", "\t${CMD_ECHO} \"" + LINE + "\"", "}", ""
		};
		return function;
	}

	/**
	 * Creates the export_path function.
	 * 
	 * @return String[] new function
	 */
	protected String[] makeFunctionExportpath() throws ServiceException {
		// Prepends the install bin directory and the instance's sqllib lib or lib64 directory to
		// LIBPATH, SHLIB_PATH and LD_LIBRARY_PATH, which cover the library search variables of the
		// different Unix loaders. lib64 is chosen only when wordwidth, set by GetWordwidth if that
		// function was called earlier, equals 64.
		String function[] = {
			"export_path()",
			"{",
			"\t${CMD_ECHO} \"Exporting library and class paths.\"",
			"",
			"  sqllibBitwidth=lib",
			"  if [ \"${wordwidth}\" = \"64\" ]; then",
			"    sqllibBitwidth=lib64",
			"  fi",
			"",
			"  LIBPATH=${INSTALLBIN}:${HOME}/sqllib/${sqllibBitwidth}:${LIBPATH}",
			"  SHLIB_PATH=${INSTALLBIN}:${HOME}/sqllib/${sqllibBitwidth}:${SHLIB_PATH}",
			"  LD_LIBRARY_PATH=${INSTALLBIN}:${HOME}/sqllib/${sqllibBitwidth}:${LD_LIBRARY_PATH}",
			"",
			"  export LIBPATH",
			"  export SHLIB_PATH",
			"  export LD_LIBRARY_PATH",
			"  LD_LIBRARY_PATH_64=${LD_LIBRARY_PATH}:${LD_LIBRARY_PATH_64}",
			"  export LD_LIBRARY_PATH_64",
			"",
			"  export CLASSPATH",
			"",
			"  ${CMD_ECHO} \"" + LINE + "\"",
			"}",
			""
		};

		return function;
	}

	/**
	 * Creates the show_summary function.
	 * 
	 * @return String[] new function
	 */
	protected String[] makeFunctionShowsummary() throws ServiceException {
		String product_name = substitute("$PRODUCT_NAME$");
		// When the display test is off this stays empty and shows up as a blank line in the
		// function body.
		String displayStr = "";
		if (ia_test_display)
			displayStr = "\t${CMD_ECHO} \"Display:${DISPLAY}\"";
		String[] function, func1, func2, func3;
		func1 = new String[] {
			"\t${CMD_ECHO} \"Trying to start " + product_name + "\"", "\t${CMD_ECHO} \"\""
		};
		func2 = new String[] {
			"\t${CMD_ECHO} \"Host: ${CUR_HOST}\"",
			displayStr,
			"\t${CMD_ECHO} \"\"",
			"\t${CMD_ECHO} \"Java Executable: ${JAVA_CMD}\"",
			"\t${CMD_ECHO} \"Main Class: ${JAVA_CLASS}\"",
			"\t${CMD_ECHO} \"Parameters: ${JAVA_PARAMS}\"",
			"\t${CMD_ECHO} \"Classpath: ${CLASSPATH}\"",
			"\t${CMD_ECHO} \"" + LINE + "\"",
			"}",
			""
		};
		func3 = new String[] {
			"show_summary()",
			"{"
		};

		// The function opens with func3 and closes with the "}" at the end of func2. The "Trying
		// to start" lines from func1 are inserted only outside simple mode.
		if (ia_simple_mode)
			function = HelperFunctions.mergeStringArrays(func3, func2);
		else
			function = HelperFunctions.mergeStringArrays(func3, func1, func2);

		return function;
	}

	/**
	 * This method creates the function ReadServerConfiguration
	 * 
	 */
	public String[] makeFunctionReadServerConfiguration() {
		// Emitted function that takes the last db2pe_homedir and db2pe_group entries for CUR_USER
		// from ${FILE_CFG}, using the text after "=". It exits with 1 if the file or the homedir
		// entry is missing. FILE_CFG is not set by any block here, so the script must set it
		// before calling.
		String[] ReadServerConfiguration = {
			"ReadServerConfiguration()",
			"{",
			"if [ -f ${FILE_CFG} ]; then",
			"  # get the DB2PE working directory",
			"  line=`grep \"${CUR_USER}.db2pe_homedir\" ${FILE_CFG} | tail -1`",
			"  if [ \"${line}\" = \"\" ]; then",
			"    ${CMD_ECHO} \"A severe error occurred. \"",
			"    ${CMD_ECHO} \"You have to run 'pecentralize $CUR_USER' as root first to enable\"",
			"    ${CMD_ECHO} \"the DB2 instance $CUR_USER to run Performance Expert Server on it.\"",
			"    exit 1",
			"  fi",
			"  db2pe_homedir=`echo ${line} | awk -F= '{print $2}'`",
			"  # get the DB2PE group",
			"  line=`grep \"${CUR_USER}.db2pe_group\" ${FILE_CFG} | tail -1`",
			"  db2pe_group=`echo ${line} | awk -F= '{print $2}'`",
			"else",
			"  ${CMD_ECHO} \"A severe error occurred.\"",
			"  ${CMD_ECHO} \"Cannot find the file: ${FILE_CFG}\"",
			"  ${CMD_ECHO} \"You have to run 'pecentralize $CUR_USER' as root first to enable\"",
			"  ${CMD_ECHO} \"the DB2 instance $CUR_USER to run Performance Expert Server on it.\"",
			"  exit 1", "fi", "}", ""
		};

		return ReadServerConfiguration;

	}

	/**
	 * This method creates the function PrepareJavaCall
	 * 
	 */
	public String[] makeFunctionPrepareJavaCall() {
		// Switches to JAVA_CMD64 for a 64-bit instance, then applies dirname three times:
		// "/opt/x/jre/bin/java" becomes "/opt/x/jre/bin", then "/opt/x/jre", then "/opt/x". An
		// appended " -d64" is dropped by the first dirname.
		String[] PrepareJavaCall = {
			"PrepareJavaCall()",
			"{",
			"  # switch to 64bit Java, if the instance is 64bit",
			"  if [ \"${wordwidth}\" = \"64\" ]; then",
			"    JAVA_CMD=${JAVA_CMD64}",
			"  fi",
			"  # get the JRE path",
			"  jre_path=`dirname \"${JAVA_CMD}\"`",
			"  jre_path=`dirname ${jre_path}`",
			"  jre_path=`dirname ${jre_path}`",
			"}", ""
		};

		return PrepareJavaCall;
	}

	/**
	 * This method creates the function ReadAgentConfiguration
	 * 
	 */
	public String[] makeFunctionReadAgentConfiguration() {
		// Like ReadServerConfiguration, but it reads only db2pe_homedir and prints the agent
		// configuration hint when that entry or the file is missing.
		String[] ReadAgentConfiguration = {
			"ReadAgentConfiguration()",
			"{",
			"if [ -f ${FILE_CFG} ]; then",
			"  # get the DB2PE working directory",
			"  line=`grep \"${CUR_USER}.db2pe_homedir\" ${FILE_CFG} | tail -1`",
			"  if [ \"${line}\" = \"\" ]; then",
			"    ${CMD_ECHO} \"A severe error occurred.\"",
			"    ${CMD_ECHO} \"You must run 'db2peage-config' as root first to define the DB2 instances for Performance Expert Agent.\"",
			"    exit 1",
			"  fi",
			"  db2pe_homedir=`echo ${line} | awk -F= '{print $2}'`",
			"else",
			"    ${CMD_ECHO} \"A severe error occurred.\"",
			"  ${CMD_ECHO} \"Cannot find the file:  ${FILE_CFG}\"",
			"  ${CMD_ECHO} \"You must run 'db2peage-config' as root first to define the DB2 instances for Performance Expert Agent.\"",
			"  exit 1", "fi", "}", ""
		};

		return ReadAgentConfiguration;
	}

	/**
	 * This method creates the function GetWordwidth
	 * 
	 */
	public String[] makeFunctionGetWordwidth() {
		// Sets wordwidth from RealBitWidth, falling back to BitWidth, and instver from the first
		// character of INSTVER. It tries sqllib/ctrl/.instuse before sqllib/.instuse and exits
		// with 1 if neither file exists. Its result drives export_path and PrepareJavaCall.
		String[] GetWordwidth = {
			"GetWordwidth() ",
			"  if [ -f ${HOME}/sqllib/ctrl/.instuse ]; then",
			"    wordwidth=`cat ${HOME}/sqllib/ctrl/.instuse | ${BINDIR?}grep -w RealBitWidth | awk -F= '{print $2}'`",
			"  if [ -z \"${wordwidth}\" ]; then",
			"    wordwidth=`cat ${HOME}/sqllib/ctrl/.instuse | ${BINDIR?}grep -w BitWidth | awk -F= '{print $2}'`",
			"  fi",
			"  instver=`cat ${HOME}/sqllib/ctrl/.instuse | ${BINDIR?}grep -w INSTVER | awk -F= '{print $2}' | cut -c 1`",
			"  else",
			"    if [ -f ${HOME}/sqllib/.instuse ]; then",
			"      wordwidth=`cat ${HOME}/sqllib/.instuse | ${BINDIR?}grep -w RealBitWidth | awk -F= '{print $2}'`",
			"      if [ -z \"${wordwidth}\" ]; then",
			"        wordwidth=`cat ${HOME}/sqllib/.instuse | ${BINDIR?}grep -w BitWidth | awk -F= '{print $2}'`",
			"      fi",
			"      instver=`cat ${HOME}/sqllib/.instuse | ${BINDIR?}grep -w INSTVER | awk -F= '{print $2}' | cut -c 1`",
			"    else",
			"      ${CMD_ECHO} \"To find the correct DB2 bit width, the file ${HOME}/sqllib/ctrl/.instuse is required.\"",
			"      ${CMD_ECHO} \"Ensure that your HOME environment variable (${HOME}) points to the correct home location.\"",
			"      exit 1", "    fi", "  fi", ""
		};

		return GetWordwidth;
	}

	/**
	 * This method creates the function DB2INSTANCECheck
	 * 
	 */
	public String[] makeFunctionDB2INSTANCECheck() {
		// Emitted function that exits with 1 when DB2INSTANCE is empty or unset.
		String[] DB2INSTANCECheck = {
			"DB2INSTANCECheck() {",
			"  if [ \"${DB2INSTANCE}\" = \"\" ]",
			"  then",
			"    ${CMD_ECHO} \"ERROR:\"",
			"    ${CMD_ECHO} \"The DB2INSTANCE variable is not set. You must run this script as instance owner.\"",
			"    exit 1", "  fi", "}", ""
		};

		return DB2INSTANCECheck;

	}

	/**
	 * This method creates the function EditionCheck
	 * 
	 */
	protected String[] makeFunctionEditionCheck() {
		String[] EditionCheck = { 
			"EditionCheck()", 
			"{", 
			"  ${CMD_ECHO} \"Mapping DB2 settings to your DB2 environment.\"", "" };

		// The edition sub-block is added only when at least one of the two lists has non-blank
		// content. A null field counts as empty, which covers simple mode.
		if (((supported != null) && (supported.trim().length() > 0)) || ((notSupported != null) && (notSupported.trim().length() > 0)))
			EditionCheck = HelperFunctions.mergeStringArrays(EditionCheck, makeSubFunctionEditionCheck());

		EditionCheck = HelperFunctions.mergeStringArrays( EditionCheck, new String[] {
			"", "  DB2_PREREQ_V9=" + prereqV9, "",
			"  level=`db2level`",
			"  fixpack=0",
			"  while [ \"$fixpack\" != \"DB2 v\" -a \"$fixpack\" != \"\" ]; do",
			"    level=`echo $level|cut -c 2-`",
			"    fixpack=`echo $level | cut -c 1-5`", "  done", "",
			"  if [ \"${fixpack}\" = \"\" ]; then",
			"    ${CMD_ECHO} \"WARNING: Unable to retrieve the DB2 version.\"",
			"  else",
			"    level=`echo $level | cut -c 6-|cut -f 1 -d \\\"`",
			"    release=`echo $level | cut -f 1 -d .`",
			"    fixpack=`echo $level | cut -f 4 -d .`",
			"", "  case \"${release}\" in",
			"   \"9\" ) prereq_fixpack=`echo ${DB2_PREREQ_V9}| cut -f 4 -d .`;;",
			"   \"10\" ) prereq_fixpack=0;;",
			"   * ) ${CMD_ECHO} \"DB2 version $release is not supported.\";exit 1;;", "  esac",
			"",
			"    if [ \"$fixpack\" -lt \"$prereq_fixpack\" ]; then",
			"      ${CMD_ECHO} \"Performance Expert does not support DB2 v${release} below fixpack ${prereq_fixpack}\"", 
			"      exit 1",
			"    fi", "  fi", "}" });

		return EditionCheck;
	}

	/**
	 * This method creates the function create_file
	 * 
	 * 
	 */
	protected String[] makeSubFunctionCreateFile() {
		// Defines create_file, which removes the named file if present and recreates it empty. The
		// notSupported branch of makeSubFunctionEditionCheck calls it.
		String[] create_file = { 
			"", 
			"create_file()",
			"{", 
			"  filename=$1",
			"  if [ -f $filename ]; then", 
			"    rm $filename",
			"  fi", 
			"  touch $filename",
			"}", 
			"" 
		};

		return create_file;

	}

	/**
	 * This method creates the function delete_file
	 * 
	 * 
	 */
	protected String[] makeSubFunctionDeleteFile() {
		// Defines delete_file, which removes the named file only if it exists. Like create_file,
		// it must be in the script whenever the notSupported edition check is included.
		String[] delete_file = { 
			"", 
			"delete_file()", 
			"{",
			"  filename=$1",
			"  if [ -f $filename ]; then",
			"    rm $filename",
			"  fi",
			"}",
			"" 
		};

		return delete_file;
	}

	/**
	 * This method creates the edition check part of the function EditionCheck
	 * 
	 * 
	 */
	protected String[] makeSubFunctionEditionCheck() {
		String list1 = "DB2_SUPPORTED";
		// Builds the shell assignment of the supported list. It is used only in the else branch
		// below.
		String cmd = list1 + "=\"" + supported.trim() + "\"";
		// The shell compares its found flag to "0", so the script exits when no listed edition
		// file was found.
		String found = "0";
		String[] editionCheck = new String[0];

		// A non-empty supported list takes precedence, and notSupported is then ignored. Only when
		// supported is blank is the exclusion list used.
		if (supported.trim().length() == 0) {
			StringTokenizer st = new StringTokenizer(notSupported.trim(), " ");
			String list = "";
			try {
				while (st.hasMoreTokens()) {
					// Turns each token into a file name: notSupported "a b" gives list "db2a.lvl
					// db2b.lvl " before trimming.
					list += "db2" + st.nextToken() + ".lvl ";
				}
			} catch (Exception e) {
				;
			}

			// For every db2*.lvl file in ${HOME}/sqllib/cfg the script greps for it as a whole
			// word in the excluded list written to file1. Any file not in that list sets ok=1. ok
			// stays 0, and the script exits with 1, when every present level file is excluded. The
			// temporary files are created under HOME, or /tmp when HOME is empty.
			editionCheck = new String[] {
				"",
				"  lvlPath=${HOME}/sqllib/cfg",
				"  currentPath=${PWD}",
				"  list1=\"" + list.trim() + "\"",
				"  cd ${lvlPath}",
				"  list2=`ls db2*.lvl`",
				"  cd ${currentPath}",
				"",
				"  homedir=$HOME",
				"  if [ \"${homedir}\" = \"\" ]; then",
				"    homedir=/tmp",
				"  fi",
				"  file1=${homedir}/datei1",
				"  file2=${homedir}/datei2",
				"",
				"  create_file $file1",
				"  create_file $file2",
				"",
				"  for i in $list1 ; do",
				"    echo $i >> $file1",
				"  done",
				"",
				"  for i in $list2 ; do",
				"    echo $i >> $file2",
				"  done",
				"",
				"  ok=0",
				"  for i in $list2 ; do",
				"    ${CMD_GREP} -w $i $file1 > /dev/null 2>&1",
				"    rc=$?",
				"    if [ ${rc} != 0 ]; then",
				"      ok=1",
				"    fi",
				"  done",
				"",
				"#  echo $ok",
				"  if [ $ok = 0 ]; then",
				"    ${CMD_ECHO} \"The DB2 Edition you are using is not supported by Performance Expert.\"",
				"    delete_file $file1",
				"    delete_file $file2",
				"    exit 1",
				"  fi",
				"",
				"  delete_file $file1",
				"  delete_file $file2",
				""
			};
		} else {
			// For supported "a b" the script checks ${HOME}/sqllib/cfg/db2a.lvl and then db2b.lvl,
			// stopping at the first that exists. If neither exists, found stays 0 and the script
			// exits with 1.
			editionCheck = new String[] {
				"",
				cmd, "  found=0", "  for i in ${" + list1 + "}; do",
				"    ls -1 ${HOME}/sqllib/cfg/db2${i}.lvl >/dev/null 2>&1",
				"    if [ $? = 0 ]; then", "      found=1",
				"      break", "    fi", "  done", "",
				"  if [ $found = " + found + " ]; then",
				"    ${CMD_ECHO} \"The DB2 Edition you are using is not supported by Performance Expert.\"",
				"    exit 1", "  fi", ""
			};
		}

		return editionCheck;
	}

}

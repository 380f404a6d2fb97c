package com.ibm.db2pm.installer.product.actions;

import com.ibm.db2pm.installer.product.AbstractStartupCreator;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.util.Vector;

/**
 * Helper class to create a default startup file for Performance Expert on UNIX.<br>
 * Sub-classes might overwrite the methods to create custom lines in the startup file.
 */
public class DefaultStartupCreatorOnUnix extends AbstractStartupCreator
{
	// define some basic string constants
	protected static final String LINE =  "------------------------------------------------------------------------------";
	protected static final String DLINE = "==============================================================================";

	// flag for test display
	private boolean testDisplay = true;

	// simple mode flag
	protected boolean simpleMode = false;

	// Support information
	protected String supported;
	protected String notSupported;
	protected String prereqV8;
	protected String prereqV9;


	/**
	 * {@inheritdoc}
	 */
	public void customBuild(ProductBuilderSupport support) throws IOException
	{
		support.putClass("com.ibm.db2pm.installer.product.AbstractStartupCreator");
		support.putClass("com.ibm.db2pm.installer.product.actions.DefaultStartupCreatorOnUnix");
	}


	/**
	 * Detect all needed startup information and creates the file.
	 *
	 * {@inheritdoc}
	 */
	public void createStartupFile(ProductActionSupport pas, String location, String fileName) throws ProductException, ServiceException
	{
		String lines[] = null;

		// Must run before any make* call, because the edition check functions build their lines
		// from these fields.
		if (!simpleMode) readDB2Information();

		// make the header
		createAsciiFile(fileName, makeHeader());

		// create the needed variables
		lines = makeCommonVariables();
		// Sections are appended in script order: variables, then function definitions, then the
		// commands that call them. A shell function must be defined before it is called, so this
		// order has to stay. A null section adds nothing, which is how subclasses skip a part.
		if (lines != null) appendToAsciiFile(fileName, lines);

		// create more variables
		lines = makeCustomVariables();
		if (lines != null) appendToAsciiFile(fileName, lines);

		// create the classpath variable
		lines = makeClasspathVariable();
		if (lines != null) appendToAsciiFile(fileName, lines);

		// create the different functions
		Vector functions = makeCommonFunctions();
		if (functions != null) {
			for (int i=0; i<functions.size(); i++) {
				lines = (String[])functions.get(i);
				if (lines != null) appendToAsciiFile(fileName, lines);
			}
		}

		functions = makeCustomFunctions();
		if (functions != null) {
			for (int i=0; i<functions.size(); i++) {
				lines = (String[])functions.get(i);
				if (lines != null) appendToAsciiFile(fileName, lines);
			}
		}

		// create the derived command
		lines = makeCommandHeader();
		if (lines != null) appendToAsciiFile(fileName, lines);

		// create the pre command
		lines = makePreCommand();
		if (lines != null) appendToAsciiFile(fileName, lines);

		// create the command
		lines = makeCommand();
		if (lines != null) appendToAsciiFile(fileName, lines);

		// create the post command
		lines = makePostCommand();
		if (lines != null) appendToAsciiFile(fileName, lines);

		// create the footer
		lines = makeFooter();
		if (lines != null) appendToAsciiFile(fileName, lines);

		// set permission
		FileAttributes fa = getFileService().getFileAttributes(fileName);
		fa.setAttributeState(1, true);
		fa.setAttributeState(2, true);
		fa.setAttributeState(4, true);
		fa.setAttributeState(8, true);
		fa.setAttributeState(16, false);
		fa.setAttributeState(32, true);
		fa.setAttributeState(64, true);
		fa.setAttributeState(128, false);
		fa.setAttributeState(256, true);
		getFileService().setFileAttributes(fileName, fa);
	}


	/**
	 * Fills the support and prerequisite fields from installer variables; called only when not in
	 * simple mode, so in simple mode they keep whatever value they already had.
	 */
	private void readDB2Information()
	{
		// Edition check
		supported = getVariable("DB2_SUPPORTED");
		notSupported = getVariable("DB2_NOT_SUPPORTED");

		// Fixpack check
		prereqV8 = getVariable("DB2_PREREQ_V8");
		prereqV9 = getVariable("DB2_PREREQ_V9");
	}


	/**
	 * Create the header part.
	 *
	 * @return the header part
	 */
	protected String[] makeHeader() throws ServiceException
	{
		String shScript = scriptName;
		String shFunction = getDisplayName();
		String shExecutable = null;

		switch (currentOS())
		{
			case AIX: // AIX
				shExecutable = "/bin/sh";
				break;

			case HPUX: // HP-UX
				shExecutable = "/bin/sh";
				break;

			case LINUX: // Linux
				shExecutable = "/bin/sh";
				break;

			case SUNOS: // SunOS
				shExecutable = "/usr/bin/ksh";
				break;

			default:
				// use the default
				shExecutable = "/bin/sh";
				break;
		}

		// adapt the text
		while (shScript.length() <= 56)
		{
			shScript = shScript + " ";
		}
		// Same idea with a 32-character prefix: 32 + 43 + "#" = 76.
		while (shFunction.length() <= 42)
		{
			shFunction = shFunction + " ";
		}

		return new String[] {
			"#!" + shExecutable,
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
			"# Filename      : " + shScript + "#",
			"# Type          : sh (Bourne shell)                                        #",
			"# Function      : script to run " + shFunction + "#",
			"#                                                                          #",
			"############################################################################",
			"",
			"if [ ${DEBUG} ]; then",
			"\tset -x",
			"fi",
			""
		};
	}


	/**
	 * Create the common variables like JAVA, INSTALL, LOG, etc.
	 *
	 * @return the variables
	 */
	protected String[] makeCommonVariables() throws ServiceException
	{
		// resolve the different java parts (location and executable)
		String jre = createFilename(createAbsoluteLocation(jreLocation), javaExecutable);

		// without a separate 64bit JRE the default one is called with -d64
		String jre64 = createFilename(createAbsoluteLocation(jreLocation + "_64"), javaExecutable);
		boolean jre64exist = getFileService().fileExists(jre64);
		if (jre64exist == false) jre64 = "${JAVA_CMD} -d64";

		// with the parameters
		String custparams = createParameters(customizeParameters(parameters));

		// get the installation location
		String installdir = createAbsoluteLocation(null);

		// get the installation subfolder location
		String installbin = createAbsoluteLocation(installLocation);

		// fill the right commands depending on the OS
		String osn = "";
		String bindir = "";
		String cmd_id = "";
		String cmd_xhost = "";
		switch (currentOS())
		{
			case AIX: // AIX
				osn = "AIX";
				bindir = "/usr/bin/";
				cmd_id = "/usr/bin/id";
				cmd_xhost = "/usr/bin/X11/xhost";
				break;

			case SUNOS: // SunOS
				osn = "SunOS";
				bindir = "/usr/bin/";
				cmd_id = "/usr/xpg4/bin/id";
				cmd_xhost = "/usr/openwin/bin/xhost";
				break;

			case HPUX: // HP-UX
				osn = "HP-UX";
				bindir = "/usr/bin/";
				cmd_id = "/usr/bin/id";
				cmd_xhost = "/usr/bin/X11/xhost";
				break;

			case LINUX: // Linux
				osn = "Linux";
				// An empty BINDIR makes the CMD_* variables bare names, so the tools are found
				// through PATH.
				bindir = "";
				cmd_id = "/usr/bin/id";
				cmd_xhost = "/usr/bin/X11/xhost";
				break;

			case PLINUX: // LinuxPPC
				// the 64bit call uses the same JRE
				osn = "LinuxPPC";
				bindir = "";
				cmd_id = "/usr/bin/id";
				cmd_xhost = "/usr/bin/X11/xhost";
				// On LinuxPPC the 32-bit JRE is always used for 64-bit calls, even when a "_64"
				// JRE exists.
				jre64 = jre;
				break;

			case ZLINUX: // Linux390
				osn = "Linux390";
				bindir = "";
				cmd_id = "/usr/bin/id";
				cmd_xhost = "/usr/bin/X11/xhost";
				break;

			default:
				// other operation systems are not supported
				throw new ServiceException(2, localizeString("ERR_OS"));
		}

		// get the base product display name
		String displayName = resolveString("$P(displayName)");

		return new String[] {
			"############################################################################",
			"# setting some variables                                                   #",
			"############################################################################",
			"OSN=\"" + osn + "\"",
			"BINDIR=\"" + bindir + "\"",
			"",
			"CMD_ID=\"" + cmd_id + "\"",
			"CMD_XHOST=\"" + cmd_xhost + "\"",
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
			"  ${CMD_ECHO} \"" + localizeString("LOG_ERROR") + "\"",
			"  ${CMD_ECHO} \"" + localizeString("ERR_TMP_FILESYSTEM") + "\"",
			"  ${CMD_ECHO} \"" + localizeString("MSG_STARTUP_STOP", new String[] {displayName}) + "\"",
			"  exit 1",
			"fi",
			"",
			"# set data limit to unlimited for this script",
			"ulimit -d unlimited 2>/dev/null",
			"",
			"CUR_USER=`${CMD_ID} | cut -d \"(\" -f2 | cut -d \")\" -f1`",
			"CUR_HOST=`hostname`",
			"",
			"OLD_PWD=`${CMD_PWD?}`",
			"OLD_UMASK=`umask`",
			"",
			"INSTALLDIR=\"" + installdir + "\"",
			"INSTALLBIN=\"" + installbin + "\"",
			"",
			"JAVA_CMD=\"" + jre + "\"",
			"JAVA_CMD64=\"" + jre64 + "\"",
			"JAVA_CLASS=\"" + mainClass + "\"",
			"JAVA_PARAMS=\"" + custparams + "\"",
			""
		};
	}


	/**
	 * Create custom variables.
	 *
	 * @return the custom variables
	 */
	protected String[] makeCustomVariables() throws ServiceException
	{
		return null;
	}


	/**
	 * Create the classpath part.
	 * This lines set all needed classes for the java handling.
	 *
	 * @return the classpath statements
	 */
	protected String[] makeClasspathVariable() throws ServiceException
	{
		String presets[] = new String[] {
			"############################################################################",
			"# setting the classpath                                                    #",
			"############################################################################",
			"CLASSPATH=${CLASSPATH}:\\"
		};

		// reserve space
		String result[] = new String[presets.length + classpath.length + 1];

		// copy the presets
		System.arraycopy(presets, 0, result, 0, presets.length);

		// add the needed lines
		for (int i=0; i<classpath.length; i++)
		{
			result[i + presets.length] = classpath[i];

			// if not last line
			if (i != (classpath.length - 1))
			{
				result[i + presets.length] = result[i + presets.length] + ":\\";
			}
		}

		// finish the statement
		result[result.length - 1] = "export CLASSPATH";

		return result;
	}


	/**
	 * Create the common functions part, like check the DB2 environment, etc.
	 *
	 * @return the common functions
	 */
	protected Vector makeCommonFunctions() throws ServiceException
	{
		Vector functions = new Vector();
		String[] lines = null;

		lines = new String[] {
			"############################################################################",
			"# declaring common functions                                               #",
			"############################################################################"
		};

		functions.add(lines);

		functions.add(makeFunctionExportpath());

		// test_display is only defined when not in simple mode. makeCommandHeader only emits its
		// call under the same condition.
		if (!simpleMode) functions.add(makeFunctionTestdiplay());
		functions.add(makeFunctionShowsummary());

		return functions;
	}


	/**
	 * Additional functions part, like create control center command files, etc.
	 *
	 * @return the additional functions
	 */
	protected Vector makeCustomFunctions() throws ServiceException
	{
		return null;
	}

	/**
	 * Create the header of the command part
	 *
	 * @return the header
	 */
	protected String[] makeCommandHeader() throws ServiceException
	{
		int total = 9;
		// Two more slots for the test_display call and a blank line.
		if (testDisplay && !simpleMode) total += 2;

		String[] lines = new String[total];

		lines[0] = "############################################################################";
		lines[1] = "# starting the program                                                     #";
		lines[2] = "############################################################################";
		// Fixed before the program starts and restored to OLD_UMASK after the launch.
		lines[3] = "umask 022";
		lines[4] = "";
		lines[5] = "${CMD_ECHO} \"" + DLINE + "\"";
		lines[6] = "${CMD_ECHO} \"" + getDescriptiveName() + "\"";
		lines[7] = "${CMD_ECHO} \"" + DLINE + "\"";
		lines[8] = "";

		if (testDisplay && !simpleMode)
		{
			lines[9] = "test_display";
			lines[10] = "";
		}

		return lines;
	}


	/**
	 * Before the main command part, like environment, etc.
	 *
	 * @return the pre command steps
	 */
	protected String[] makePreCommand() throws ServiceException
	{
		return null;
	}

	/**
	 * The main command part, how to call the program.
	 * If the JRE has more parameters they must be add to this command too.
	 *
	 * @return the command
	 */
	protected String[] makeCommand() throws ServiceException
	{
		return new String[] {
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
	}

	/**
	 * After the main command part, like reset environment, etc.
	 *
	 * @return the post command steps
	 */
	protected String[] makePostCommand() throws ServiceException
	{
		return null;
	}

	/**
	 * Creates the footer part of the script.
	 *
	 * @return the footer part
	 */
	protected String[] makeFooter() throws ServiceException
	{
		return new String[] {
			"",
			"${CMD_ECHO} \"" + DLINE + "\"",
			""
		};
	}

	/**
	 * Test the DISPLAY settings.
	 *
	 * @return the test_display function
	 */
	protected String[] makeFunctionTestdiplay() throws ServiceException
	{
		// When the display test is off, an empty array is returned instead of null, so the caller
		// still adds it and appends no lines.
		if (!testDisplay) return new String[0];

		return new String[] {
			"test_display()",
			"{",
			"\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_DISPLAY") + "\"",
			"",
			"\t${CMD_XHOST} > /dev/null  ",
			"",
			"\tif [ $? != 0 ]; then",
			"\t\t${CMD_ECHO} \"\"",
			"\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_ERROR") + "\"",
			"\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_DISPLAY") + "\"",
			"\t\t${CMD_ECHO} \"\"",
			"\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_DISPLAY_AUTH1") + "\"",
			"\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_DISPLAY_AUTH2") + "\"",
			"\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_DISPLAY_AUTH3") + "\"",
			"\t\t${CMD_ECHO} \"\"",
			"\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_DISPLAY_DISP1") + "\"",
			"\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_DISPLAY_DISP2") + "\"",
			"\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_DISPLAY_DISP3") + "\"",
			"\t\t${CMD_ECHO} \"" + DLINE + "\"",
			"  \texit 1",
			"\tfi",
			"",
			"\t${CMD_ECHO} \"" + LINE + "\"",
			"}",
			""
		};
	}


	/**
	 * Create common export path.
	 *
	 * @return the export_path function
	 */
	protected String[] makeFunctionExportpath() throws ServiceException
	{
		return new String[] {
			"export_path()",
			"{",
			"\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_EXPORT") + "\"",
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
			"",
			"  export CLASSPATH",
			"",
			"  ${CMD_ECHO} \"" + LINE + "\"",
			"}",
			""
		};
	}


	/**
	 * Describe for the user what will happen.
	 *
	 * @return the show_summary function
	 */
	protected String[] makeFunctionShowsummary() throws ServiceException
	{
		// get the base product display name
		String displayName = resolveString("$P(displayName)");

		String testDisplayText = "";
		if (testDisplay)
		{
			// If the display test is off, this stays empty and adds a blank line to the function
			// body.
			testDisplayText = "\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_START_DISPLAY") + "${DISPLAY}\"";
		}

		String[] startblock = new String[] {
			"show_summary()",
			"{"
		};

		String[] launchblock = new String[] {
			"\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_START", new String[] {displayName}) + "\"",
			"\t${CMD_ECHO} \"\""
		};

		String[] endblock = new String[] {
			"\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_START_HOST") + "${CUR_HOST}\"",
			testDisplayText,
			"\t${CMD_ECHO} \"\"",
			"\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_START_EXEC") + "${JAVA_CMD}\"",
			"\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_START_MAINCLASS") + "${JAVA_CLASS}\"",
			"\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_START_PARAMS") + "${JAVA_PARAMS}\"",
			"\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_START_CLASSPATH") + "${CLASSPATH}\"",
			"\t${CMD_ECHO} \"" + LINE + "\"",
			"}",
			""
		};

		// the simple mode skips the launching message
		if (simpleMode)
		{
			return mergeStringArrays(startblock, endblock);
		}

		return mergeStringArrays(startblock, launchblock, endblock);
	}


	/**
	 * Returns the mode of the DISPLAY test.
	 *
	 * @see #setTestDisplay
	 *
	 * @return <code>true</code>  the display is tested
	 *         <code>false</code> no display check
	 */
	public boolean isTestDisplay()
	{
		return testDisplay;
	}


	/**
	 * Set the way how to test the DISPLAY.
	 *
	 * @see #isTestDisplay
	 *
	 * @param testDisplay  <code>true</code>  test the display
	 *                     <code>false</code> do not test the display
	 */
	public void setTestDisplay(boolean testDisplay)
	{
		this.testDisplay = testDisplay;
	}


	// helper methods for the component scripts

	/**
	 * Creates the ReadServerConfiguration function.
	 */
	public String[] makeFunctionReadServerConfiguration()
	{
		String[] lines = new String[] {
			"ReadServerConfiguration()",
			"{",
			"if [ -f ${FILE_CFG} ]; then",
			"  # get the DB2PE working directory",
			"  line=`grep \"${CUR_USER}.db2pe_homedir\" ${FILE_CFG} | tail -1`",
			"  if [ \"${line}\" = \"\" ]; then",
			"    ${CMD_ECHO} \"" + localizeString("LOG_ERROR") + "\"",
			"    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_RUN_CENTRALIZE1") + "\"",
			"    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_RUN_CENTRALIZE2") + "\"",
			"    exit 1",
			"  fi",
			"  db2pe_homedir=`echo ${line} | awk -F= '{print $2}'`",
			"  # get the DB2PE group",
			"  line=`grep \"${CUR_USER}.db2pe_group\" ${FILE_CFG} | tail -1`",
			"  db2pe_group=`echo ${line} | awk -F= '{print $2}'`",
			"else",
			"  ${CMD_ECHO} \"" + localizeString("LOG_ERROR") + "\"",
			"  ${CMD_ECHO} \"" + localizeString("ERR_FILENOTFOUND") + " ${FILE_CFG}\"",
			"  ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_RUN_CENTRALIZE1") + "\"",
			"  ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_RUN_CENTRALIZE2") + "\"",
			"  exit 1",
			"fi",
			"}",
			""
		};
		return lines;
	}

	/**
	 * Creates the PrepareJavaCall function.
	 */
	public String[] makeFunctionPrepareJavaCall()
	{
		String[] lines = new String[] {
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
		  "}",
			""
		};
		return lines;
	}

	/**
	 * Creates the ReadAgentConfiguration function.
	 */
	public String[] makeFunctionReadAgentConfiguration()
	{
		String[] lines = new String[] {
		  "ReadAgentConfiguration()",
		  "{",
			"if [ -f ${FILE_CFG} ]; then",
		  "  # get the DB2PE working directory",
			"  line=`grep \"${CUR_USER}.db2pe_homedir\" ${FILE_CFG} | tail -1`",
			"  if [ \"${line}\" = \"\" ]; then",
			"    ${CMD_ECHO} \"" + localizeString("LOG_ERROR") + "\"",
			"    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_AGENT_CONFIG") + "\"",
			"    exit 1",
			"  fi",
			"  db2pe_homedir=`echo ${line} | awk -F= '{print $2}'`",
		  "else",
			"  ${CMD_ECHO} \"" + localizeString("LOG_ERROR") + "\"",
			"  ${CMD_ECHO} \"" + localizeString("ERR_FILENOTFOUND") + " ${FILE_CFG}\"",
			"  ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_AGENT_CONFIG") + "\"",
			"  exit 1",
			"fi",
		  "}",
			""
		};
		return lines;
	}

	/**
	 * Creates the GetWordwidth function.
	 */
	public String[] makeFunctionGetWordwidth()
	{
		String[] lines = new String[] {
			"GetWordwidth() ",
			"{",
			"  if [ -f ${HOME}/sqllib/ctrl/.instuse ]; then",
			"    wordwidth=`cat ${HOME}/sqllib/ctrl/.instuse | ${BINDIR?}grep -w RealBitWidth | awk -F= '{print $2}'`",
			"    if [ -z \"${wordwidth}\" ]; then",
			"      wordwidth=`cat ${HOME}/sqllib/ctrl/.instuse | ${BINDIR?}grep -w BitWidth | awk -F= '{print $2}'`",
			"    fi",
			"    instver=`cat ${HOME}/sqllib/ctrl/.instuse | ${BINDIR?}grep -w INSTVER | awk -F= '{print $2}' | cut -c 1`",
			"  else",
			"    ${CMD_ECHO} \"" + localizeString("ERR_FILENOTFOUND") + " ${HOME}/sqllib/ctrl/.instuse\"",
			"    wordwidth=32",
			"  fi",
			"}",
			""
		};
		return lines;
	}

	/**
	 * Creates the DB2INSTANCECheck function.
	 */
	public String[] makeFunctionDB2INSTANCECheck()
	{
		String[] lines = new String[] {
			"DB2INSTANCECheck() {",
			"  if [ \"${DB2INSTANCE}\" = \"\" ]",
			"  then",
			"    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_ERROR") + "\"",
			"    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_SRV_DB2INSTANCE_NOT_SET") + "\"",
			"    exit 1",
			"  fi",
			"}",
			""
		};
		return lines;
	}

	/**
	 * Deploy a function that checks if the DB2 edition is supported by PE.
	 *
	 * @return an array containing the lines to insert.
	 */
	protected String[] makeFunctionEditionCheck() {

		String[] startblock = new String[] {
				"EditionCheck()",
				"{",
				"  ${CMD_ECHO} \"Mapping DB2 settings to your DB2 environment.\"",
				"" };

		// add the edition check only if an edition list is given
		if ((supported != null && supported.trim().length() > 0) ||
				(notSupported != null && notSupported.trim().length() > 0)) {
			startblock = mergeStringArrays(startblock, makeSubFunctionEditionCheck());
		}

		String endBlock[] = new String[] {
				"",
				"  DB2_PREREQ_V8=" + prereqV8,
				"  DB2_PREREQ_V9=" + prereqV9,
				"",
				"  level=`db2level`",
				"  fixpack=0",
				"  while [ \"$fixpack\" != \"DB2 v\" -a \"$fixpack\" != \"\" ]; do",
				"    level=`echo $level|cut -c 2-`",
				"    fixpack=`echo $level | cut -c 1-5`",
				"  done",
				"",
				"  if [ \"${fixpack}\" = \"\" ]; then",
				"    ${CMD_ECHO} \"WARNING: Unable to retrieve the DB2 version.\"",
				"  else",
				"    level=`echo $level | cut -c 6-|cut -f 1 -d \\\"`",
				"    release=`echo $level | cut -f 1 -d .`",
				"    fixpack=`echo $level | cut -f 4 -d .`",
				"",
				"    case \"${release}\" in",
				"      \"8\" ) prereq_fixpack=`echo ${DB2_PREREQ_V8}| cut -f 4 -d .`;;",
				"      \"9\" ) prereq_fixpack=`echo ${DB2_PREREQ_V9}| cut -f 4 -d .`;;",
				"      * ) ${CMD_ECHO} \"DB2 version $release is not supported.\";exit 1;;",
				"    esac",
				"",
				"    if [ \"$fixpack\" -lt \"$prereq_fixpack\" ]; then",
				"      ${CMD_ECHO} \"Performance Expert does not support DB2 v${release} below fixpack ${prereq_fixpack}\"",
				"      exit 1",
				"    fi",
				"  fi",
				"}"
		};

		return mergeStringArrays(startblock, endBlock);
	}

	/**
	 * Create Part of the function that checks if the DB2 edition is supported by PE.
	 *
	 * @return an array containing the lines to insert.
	 */
	protected String[] makeSubFunctionEditionCheck() {
		// Precondition: supported or notSupported is non-blank. If supported is blank,
		// notSupported is trimmed without a null check.
		String loopVariable = "DB2_SUPPORTED";
		String configVariableName;
		String exitValue = "0";

		if (supported == null || supported.trim().length() == 0) {
			loopVariable = "DB2_NOT_SUPPORTED";
			configVariableName = loopVariable + "=\"" + notSupported.trim() + "\"";
			exitValue = "1";
		} else {
			configVariableName = loopVariable + "=\"" + supported.trim() + "\"";
		}

		String[] block = new String[] {
				"",
				configVariableName,
				"  found=0",
				"  for i in ${" + loopVariable + "}; do",
				"    ls -1 ${HOME}/sqllib/cfg/db2${i}.lvl >/dev/null 2>&1",
				"    if [ $? = 0 ]; then",
				"      found=1",
				"      break",
				"    fi",
				"  done",
				"",
				"  if [ $found = " + exitValue + " ]; then",
				"    ${CMD_ECHO} \"The DB2 Edition you are using is not supported by Performance Expert.\"",
				"    exit 1",
				"  fi",
				"" };
		return block;
	}

	/**
	 * Returns the simple mode flag.
	 *
	 * @see #setSimpleMode
	 *
	 * @return <code>true</code>  only commands are created, no dynamic stuff added
	 *         <code>false</code> (default) create the dynamic parts
	 */
	public boolean isSimpleMode()
	{
		return simpleMode;
	}


	/**
	 * Set the mode how the function creates the lines.
	 *
	 * @see #isSimpleMode
	 *
	 * @param simpleMode  <code>true</code>  only commands are created, no dynamic stuff added
	 *                    <code>false</code> create the dynamic parts
	 */
	public void setSimpleMode(boolean simpleMode)
	{
		this.simpleMode = simpleMode;
	}
}

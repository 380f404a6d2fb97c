package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.base.TraceRouter2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

//----------------------------------------------------------------------------------
//
// PGMNAME: PEProperties.java
//
// DESCRIPTIVE NAME: Properties class
//
// FUNCTION:
//		This class is used to keep all common functionality
//
// DEPENDENCIES:
//		Native DLL for this platform MUST be installed properly
//
//----------------------------------------------------------------------------------

public final class PEProperties
{

	////////////////////////////////////////////////////////////////////////////////////
	// CONSTANTS
	////////////////////////////////////////////////////////////////////////////////////

	// component specific constants
	private static final String CLASS_LOG_HEADER                    = "CFG_PROPS";
	private static final String COPYRIGHT                           = "Licensed Materials - Property of Example Vendor 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
	                                                                  "(C) Copyright Example Vendor 1985, 2004.\n";
	private static final String SERVER_COMMAND_POINTER              = " => ";
	static final String SERVER_COMMAND_PROMPT              = "peconfig" + SERVER_COMMAND_POINTER;
	/**
	 * toConsole replaces exactly this string with the platform line separator. toConsoleLn passes
	 * the literal "<CR>", so the two must stay equal.
	 */
	static final String SERVER_CR_STRING                   = "<CR>";

	// single characters
	static final String CHAR_UNDERSCORE                    = "_";
	static final String CHAR_MINUS                         = "-";
	static final String CHAR_BLANK                         = " ";
	static final String CHAR_SLASH                         = "/";
	static final String CHAR_OPEN_BRACKET                  = "[";
	static final String CHAR_CLOSE_BRACKET                 = "]";
	static final String CHAR_COLON                         = ":";
	static final String CHAR_PERIOD                        = ".";
	static final String CHAR_SEMICOLON                     = ";";
	private static final String CHAR_QUOTE                          = "\"";
	static final String CHAR_PERCENT                       = "%";
	/**
	 * The comma layout matters, because getCMVCCodeLevel reports the third and fourth fields.
	 */
	static final String CMVC_BUILD_LEVEL                   ="java/com/ibm/db2pm/server/config/PEProperties.java, uwoconfig, U220_GAHOT, U387";

	// used for version determination
	static final String VERSION_SERVER_VERSION             = "PE SERVER VERSION";
	static final String VERSION_CODE_LEVEL                 = "DB2 PM CODE LEVEL";

	// special strings used in DB2PM environment
	static final String LOCAL_NODE_NAME                    = "LOCAL";

	// identification constants for components
	static final int CIMOM_PORT_NUMBER                     = 5988; // default number

	// available commands (use corresponding functions to process these commands)
	// Important note : use always lower case
	static final String CMD_CFG_HELP                       = "help";
	static final String CMD_CFG_QUESTION                   = "?";
	static final String CMD_CFG_CHANGE                     = "change";
	static final String CMD_CFG_ADD_LOCAL_IN               = "addlocinst";
	static final String CMD_CFG_ADD_REMOTE_IN              = "addreminst";
	static final String CMD_CFG_DROP_INSTANCE              = "dropinst";
	static final String CMD_CFG_LIST                       = "list";
	static final String CMD_CFG_LIST_FILE                  = "listfile";
	static final String CMD_CFG_LEVEL                      = "level";
	static final String CMD_CFG_EXIT                       = "exit";
	static final String CMD_CFG_QUIT                       = "quit";
	static final String CMD_CFG_ADD_DB                     = "adddb";
	static final String CMD_CFG_ADD_ALL_DBS                = "addalldbs";
	static final String CMD_CFG_REMOVE_ALL_DBS             = "remalldbs";
	static final String CMD_CFG_REMOVE_DB                  = "removedb";
	static final String CMD_CFG_ENABLE_INST                = "enable";
	static final String CMD_CFG_DISABLE_INST               = "disable";
	static final String CMD_CFG_EVM_ON                     = "evmon";
	static final String CMD_CFG_EVM_OFF                    = "evmoff";
	static final String CMD_CFG_CANCEL                     = "cancel";
	static final String CMD_CFG_DROP                       = "drop";
	static final String CMD_CFG_DEINSTALL                  = "deinstall";
	static final String CMD_CFG_SILENT                     = "silent";
	static final String CMD_CFG_MIGRATE                    = "migrate";

	// optional parameters (used in some commands above)
	static final String CMD_PARAM_KEEP                     = "keep";
	static final String CMD_PARAM_UNCAT                    = "uncat";

	// keys for java.system.properties settings
	public static final String SYSTEM_PROP_INSTANCE                 = "db2pe.instance";
	public static final String SYSTEM_PROP_HOME_FOLDER              = "db2pe.homedir";
	public static final String SYSTEM_PROP_DB2PATH                  = "db2pe.db2installpath";
	public static final String SYSTEM_PROP_JAVAJDK                  = "db2pe.javajdkpath";
	public static final String SYSTEM_PROP_WORDWIDTH                = "db2pe.wordwidth";
	public static final String SYSTEM_PROP_DB2VERSION               = "db2pe.db2version";
	public static final String SYSTEM_PROP_GROUP_NAME               = "db2pe.group";

	// keys for trace levels
	private static final int LOG_TRACE_LEVEL_0                     = 0;
	/**
	 * Callers log failures at level 1, finished steps at level 3, and per-item detail at levels 4
	 * and 5.
	 */
	static final int LOG_TRACE_LEVEL_1                     = 1;
	static final int LOG_TRACE_LEVEL_2                     = 2;
	static final int LOG_TRACE_LEVEL_3                     = 3;
	static final int LOG_TRACE_LEVEL_4                     = 4;
	static final int LOG_TRACE_LEVEL_5                     = 5;


	////////////////////////////////////////////////////////////////////////////////////
	// VARIABLES
	////////////////////////////////////////////////////////////////////////////////////

	// variables
	private static TraceRouter2 traceRounter               = null;
	/**
	 * After detectOS, getOsName() holds one of these values; comparisons with them ignore case.
	 */
	public static final String OS_WINDOWS                  = "WINDOWS";
	public static final String OS_AIX                      = "AIX";
	public static final String OS_SUN                      = "SOLARIS";
	public static final String OS_LINUX                    = "LINUX";
	public static final String OS_HP                       = "HPUX";

	// Files
	static final String FILE_NAME_TIMEZONES                = "timezone_codes.txt";
	static final String FILE_NAME_TRACE                    = "peconfig.trc";
	static final String FILE_NAME_DDL_SCRIPT               = "pe.ddl";
	static final String FILE_NAME_DDL_SCRIPT_META          = "metaTables.ddl";

	// DB2PM database names used for creation
	static final String DB_MAIN_DB                         = "DB2PM";
	static final String DB_INSTANCE_TABLE                  = "INSTANCES";
	static final String DB_DATABASE_TABLE                  = "DATABASES";
	static final String DB_ID_TABLE                        = "MASTERID";
	static final String DB_VERSION_TABLE                   = "VERSION";
	static final String DB_LOG_TABLE                       = "PELOG";
	static final String DB_NODE_GROUP                      = "PENG";
	static final String DB_IBMTEMP_GROUP                   = "ibmtempgroup";
	static final String DB_SCHEMA_ONE                      = "DB2PM";
	static final String DB_SCHEMA_TWO                      = "PWH";
	static final String DB_TRIGGER_I_INS01                 = "I_INS01";
	static final String DB_TRIGGER_I_UPD01                 = "I_UPD01";
	static final String DB_TRIGGER_I_UPD02                 = "I_UPD02";
	static final String DB_TRIGGER_D_INS01                 = "D_INS01";
	static final String DB_TRIGGER_D_UPD01                 = "D_UPD01";
	static final String DB_TRIGGER_D_UPD02                 = "D_UPD02";

	// collect db2 mode
	static final String COLLECT_DB2_PE                     = "DB2_PE";
	static final String COLLECT_DB2_ALL                    = "DB2_ALL";

	// name of the CIMOM stored procedure to be called
	static final String DB_CIMOM_STORED_PROCEDURE_NAME     = "PMCIMCHECK";

	// event monitor check on is necessary on shared path
	private static boolean checkEVMSharedPath              = true;

	// port number for server socket if started
	private static int serverMasterPort                    = 0;

	// internal CLI mode, displaying proper messages
	private static boolean externalCallsMode               = false;

	// processing bit width (should be either 32 or 64)
	private static int wordWidth                           = 0;

	// version of DB2 used by engines on same local node
	private static int localDB2Version                     = 0;

	// name of current operating system
	private static String osName                           = null;

	// name of current resources and resource location
	private static ResourceBundle NLS_RESOURCES = null;
	private static ResourceBundle NLS_RESOURCES_ENG = null;

	// reader kept for line input and the stream it wraps
	private static BufferedReader lineReader = null;
	private static InputStream lineReaderStream = null;

	// mask used for newly generated folder (UNIX)
	static final int MASK_TABLESPACE_PATH                 = 775; // 775 is default db2 mask
	/**
	 * These masks go into a chmod command as decimal text, so 775 stands for the octal mode digits
	 * rather than for the bits of the number.
	 */
	static final int MASK_DATABASE_PATH            		  = 775;
	static final int MASK_EVENTMONITOR_PATH               = 777;

	// strings used in DB2 install process : general tablespace definition
	static final String DB_DRIVER_STRING                   = "COM.ibm.db2.jdbc.app.DB2Driver";
	/**
	 * Flattened table with six strings per tablespace: type, first name part, node group, page
	 * size, second name part and buffer pool. Each buffer pool in the last column is defined in
	 * BUFFERPOOL_DEF with the same page size, at four strings per pool (name, node group, pages,
	 * page size), so the two arrays change together.
	 */
	static final String [] TABLESPACE_DEF                  = {
		"REGULAR",            "ONLINE",          DB_NODE_GROUP,     "4K",          "ONLINE", "BP0",                        // tablespace type, first part of name, nodegroup name, page size, second part of name, buffer pool name
		"REGULAR",            "CONTROL",         DB_NODE_GROUP,     "4K",          "CONTROL", "BP0",
		"REGULAR",            "PROCESS",         DB_NODE_GROUP,     "4K",          "PROCESS", "BP0",
		"USER TEMPORARY",     "PMTTSP8K",        DB_NODE_GROUP,     "8K",          "PMTTSP8K", "BP8K",
		"REGULAR",            "QRY",             DB_NODE_GROUP,     "32K",         "QRY", "BP32K",
		"REGULAR",            "HISTTSP",         DB_NODE_GROUP,     "4K",          "HISTTSP", "BP0",
		"REGULAR",            "PWHTSP",          DB_NODE_GROUP,     "4K",          "PWHTSP", "BP0",
		"REGULAR",            "OUTPUT",          DB_NODE_GROUP,     "4K",          "OUTPUT", "BP0",
		"REGULAR",            "HISTTSP8K",       DB_NODE_GROUP,     "8K",          "HISTTSP8K", "BP8K",
		"REGULAR",            "PWHTSP8K",        DB_NODE_GROUP,     "8K",          "PWHTSP8K", "BP8K",
		"SYSTEM TEMPORARY",   "PMTSYSTSP8K",     DB_IBMTEMP_GROUP,  "8K",          "PMTSYSTSP8K $N", "BPSYS8K"
	};

	// definition of buffer pools
	static final String [] BUFFERPOOL_DEF                  = {
		// pool name, nodegroup, number of pages, page size
		"BP0",                DB_NODE_GROUP,     "2000", "4K",
		"BP32K",              DB_NODE_GROUP,      "500", "32K",
		"BP8K",               DB_NODE_GROUP,      "500", "8K",
		"BPSYS8K",            DB_IBMTEMP_GROUP,   "100", "8K"
	};

	// Write message to file
	static final void writeToFile(String message,
	                              String fileName)
	{
		// Appends the trimmed message plus the platform line separator to fileName, creating the
		// file if needed. A null message writes an empty line. Failures are logged at level 1 with
		// 1100 and are not reported to the caller.
		try
		{
			// constants and variables
			if (message == null) message = "";
			message = message.trim();
			FileWriter writer = null;

			try
			{
				// write message to file
				writer = new FileWriter(fileName, true);
				writer.write(message);
				writer.write(System.getProperty("line.separator"));
				writer.flush();
			}
			catch (IOException IOE)
			{
				writeToLog(CLASS_LOG_HEADER,
							 LOG_TRACE_LEVEL_1,
							 1100,
							 0,
							 "Write to file : " + IOE.getMessage());
				return;
			}
			finally
			{
				try
				{
					if (writer != null)
					{
						writer.close();
						writer = null;
					}
				}
				catch (Exception e)
				{
					writeToLog(CLASS_LOG_HEADER,
								 LOG_TRACE_LEVEL_4,
								 e.toString());
				}
			}
		}
		catch (Exception E)
		{
			writeToLog(CLASS_LOG_HEADER,
						 LOG_TRACE_LEVEL_1,
						 1100,
						 0,
						 "Write to file main : " + E.getMessage());
			return;
		}
	}

	// write to log
	static void writeToLog(String mclass,
								  int logLevel,
								  int errorCode,
								  int reasonCode,
								  String message)
	{
		// Never throws. Any failure, including a trace router not yet set through setTraceRounter,
		// is swallowed and the message is lost.
		try
		{
			// constants and variables
			String errorText = "";
			String reasonText = "";
			if (message == null) message = "";
			message = message.trim();

			// prepare text to write
			if ("separator".equalsIgnoreCase(message))
			{
				// The word "separator", in any case, is logged as a dashed line instead of the
				// word itself.
				message = "--------------------------------------------------------";
			}

			// CR and LF become blanks so that each call yields exactly one trace line.
			if (message.indexOf('\n') >= 0)
			{
				message = message.replace('\n', ' ');
			}

			if (message.indexOf('\r') >= 0)
			{
				message = message.replace('\r', ' ');
			}

			if (errorCode != 0)
			{
				// Example: errorCode 1100 with reasonCode 5 prefixes the message with "[ERROR,
				// 1100] [REASON 5] " or "[WARNING, 1100] [REASON 5] ", depending on
				// PEResult.isSeverityError. A zero code adds no prefix.
				errorText = "[" + ((PEResult.isSeverityError(errorCode)) ?
                              "ERROR" : "WARNING") +
                              ", " + errorCode + "] ";
			}

			if (reasonCode != 0)
			{
				reasonText = "[REASON " + reasonCode + "] ";
			}

			// write message to log (trace component 32)
			traceRounter.println(32L, logLevel, mclass,
			                     errorText + reasonText + message);
		}
		catch (Exception e){} // ignore all exceptions
	}

	// write to log, without error and reason
	static void writeToLog(String mclass,
								  int logLevel,
								  String message)
	{
		writeToLog(mclass, logLevel, 0, 0, message);
	}

	// returns host name
	static String getHostName(boolean shortName)
	{
		// With shortName set, keeps the part before the first dot, cut to at most 8 characters:
		// "abcdefghij.dom" becomes "abcdefgh". Returns "UNKNOWN" when the local host cannot be
		// resolved.
		String hostName = null;
		String result = null;

		try
		{
			// get host name
			hostName = InetAddress.getLocalHost().getHostName();

			// add short hostname processing
			if (hostName != null && shortName)
			{
				// get first part before "."
				int pos = hostName.indexOf(".");
				if (pos >= 0) hostName = hostName.substring(0, pos);

				// check length, if more 8 - cut it
				if (hostName.length() > 8) hostName = hostName.substring(0, 8);
			}

			result = hostName;
		}
		catch (Exception e)
		{
			result = "UNKNOWN";
		}

		return result;
	}

	// return first part of host name, used in create node, catalog node, uncatalog node
	static String getHostNameFirstPart (String iHostName)
	{
		// A name of exactly four dot-separated parts that all parse as int, negatives and values
		// above 255 included, is kept whole as an IP address. Otherwise the part before the first
		// dot is returned, so "host.domain" becomes "host". A leading dot (position 0) leaves the
		// string unchanged, and null gives "".
		String host = null;
		String result = null;
		boolean isIP = true;

		try
		{
			// check host name
			if (iHostName == null) host = "";
			else host = iHostName.trim();

			// check if it is IP address
			StringTokenizer tokenizer = new StringTokenizer(host, ".");
			if (tokenizer.countTokens() == 4)
			{
				for (int i = 0; i < 4; ++i)
				{
					String next = tokenizer.nextToken();
					if (!isCorrectNumber(next))
					{
						isIP = false;
						break;
					}
				}
			}
			else isIP = false;

			// process host name
			if (!isIP)
			{
				int pos = host.indexOf(".");
				if (pos > 0) host = host.substring(0, pos);
			}

			result = host;
		}
		catch (Exception e)
		{
			result = "";
		}

		return result;
	}

	// returns description of this class
	public String toString()
	{
		String message = getNLSMessage("CFG_GENERAL_TO_STRING",
		                               new Object[] {CLASS_LOG_HEADER});
		return message;
	}

	// removes folder and all of its content
	static PEResult removeFolder(String folder, boolean deleteContent)
	{
		final String FUNCTION_NAME = "removeFolder";
		// When deleteContent is set, deletes the folder's contents recursively, then deletes the
		// folder itself. Deletion outcomes are only logged, and success is returned even when
		// File.delete() returns false. A non-empty folder therefore stays in place when
		// deleteContent is false. Only an exception yields 1100, and results of the recursive
		// calls are not examined.
		PEResult PER = new PEResult();
		String path = null;
		File dElement = null;
		String[] wList = null;
		

		try
		{
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Removing the folder [" + folder + "], contents [" + deleteContent + "]...");

			if (folder != null && !"".equals(folder))
			{
				// check if path mask OK
				path = folder;
				// A trailing separator is added so that child names can be appended below by plain
				// concatenation.
				if (!path.endsWith("/") & !path.endsWith("\\"))
					path += System.getProperty("file.separator");

				// clean up the folder
				dElement = new File(path);
				if (deleteContent)
				{
					wList = dElement.list();
					if (wList != null)
					{
						for (int count = 0; count < wList.length; count++)
						{
							File wElement = new File(path + wList[count]);
							if (wElement.isDirectory())
							{
								// recursive call for sub-folder
								removeFolder(path + wList[count], deleteContent);
							}
							else
							{
								// remove file
								boolean wResult = wElement.delete();
								writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, "Deleted file [" + path + wList[count] + "] = " + wResult);
							}
						}
					}
				}

				// remove directory
				boolean wResult = dElement.delete();
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, "Deleted [" + path + "] = " + wResult);
			}
			else
			{
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Folder name is incorrect.");
			}

			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Finished " + FUNCTION_NAME + ". RC=[" + PER.getErrorCode() + "], RM=[" + PER.getEnglishMessage() + "].");
		}
		catch (Exception E)
		{
			// prepare information to return
			PER.setErrorCode(1100);
			PER.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION",
			                                  new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, E.toString()}));
			PER.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
			                                           new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, E.toString()}));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, PER.getErrorCode(), 0, PER.getEnglishMessage());
		}

		return PER;
	}

	// remove special characters from string
	static String removeSpecialChars (String iString)
	{
		if (iString == null) return null;

		String correctString = null;
		StringBuffer strBuf = null;
		// This must list the same characters as containsSpecialChars, so that a string passing
		// that check comes through here unchanged. Example: "a'b,c" becomes "abc".
		String charReoveList = "\"'\t~`!@#$%^&*,"; // list of characters to remove from input string
		try
		{
			strBuf = new StringBuffer(20);
			int length = iString.length();
			for (int i = 0; i < length; ++i)
			{
				char nextChar = iString.charAt(i);
				if (charReoveList.indexOf(nextChar) < 0) strBuf.append(nextChar);
			}

			correctString = strBuf.toString();
		}
		catch (Exception e)
		{
			correctString = "";
		}

		return correctString;
	}

	// check special characters in string
	static boolean containsSpecialChars (String iString)
	{
		if (iString == null) return false;

		boolean result = false;
		// Same list as in removeSpecialChars. A null string counts as containing none.
		String charReoveList = "\"'\t~`!@#$%^&*,"; // list of characters treated as special
		try
		{
			int length = iString.length();
			for (int i = 0; i < length; ++i)
			{
				char nextChar = iString.charAt(i);
				if (charReoveList.indexOf(nextChar) >= 0) return true;
			}
		}
		catch (Exception e)
		{
			result = true;
		}

		return result;
	}

	// check correctness of Java parameters
	static PEResult checkJavaProperties()
	{
		// Validates the launch system properties and writes normalized values back: word width (32
		// or 64), DB2 version (7 or 8), trimmed instance and group names, and install and home
		// paths passed through preparePath so that they end with a file separator.
		// prepareNativeDLL and every path built from the home folder depend on this having run
		// first. Checks run in this order and stop at the first failure, and every failure returns
		// 1005.
		final String FUNCTION_NAME = "checkJavaProperties";

		// constants and variables
		PEResult PER = new PEResult();

		// check properties
		try
		{

			// check word width
			Integer intID = Integer.getInteger(SYSTEM_PROP_WORDWIDTH);
			// Integer.getInteger returns null both when the property is missing and when it is not
			// a number, so both cases produce the same message.
			if (intID == null)
			{
				throw new Exception(getNLSMessage("PRP_CHECK_PRP_NO_WORDWIDTH",
				                                  new Object[] {}));
			}
			else
			{
				int wWord = intID.intValue();
				if (wWord != 32 && wWord != 64)
				{
					throw new Exception(getNLSMessage("PRP_CHECK_PRP_WORDWIDTH_INVALID",
					                                  new Object[] {}));
				}
				else setWordWidth(wWord);
			}

			// check local db2 version
			intID = Integer.getInteger(SYSTEM_PROP_DB2VERSION);
			if (intID == null)
			{
				throw new Exception(getNLSMessage("PRP_CHECK_PRP_NO_DB2_VERSION",
				                                  new Object[] {}));
			}
			else
			{
				int wDVersion = intID.intValue();
				if (wDVersion != 7 && wDVersion != 8)
				{
					throw new Exception(getNLSMessage("PRP_CHECK_PRP_DB2_VERSION_INVALID",
					                                  new Object[] {}));
				}
				else setLocalDB2Version(wDVersion);
			}

			// check instance name, existence, etc
			String wStr = System.getProperty(SYSTEM_PROP_INSTANCE);
			if (wStr == null || "".equals(wStr))
			{
				throw new Exception(getNLSMessage("PRP_CHECK_PRP_NO_INSTANCE_NAME",
				                                  new Object[] {}));
			}
			else System.setProperty(SYSTEM_PROP_INSTANCE, wStr.trim());

			// check DB2 installation path
			wStr = System.getProperty(SYSTEM_PROP_DB2PATH);
			if (wStr == null || "".equals(wStr))
			{
				throw new Exception(getNLSMessage("PRP_CHECK_PRP_NO_DB2_INSTALL_PATH",
				                                  new Object[] {}));
			}
			else
			{
				// Only a failure to canonicalize returns null here. The stored value always ends
				// with one separator.
				String path = preparePath(wStr);
				if (path == null)
				{
					throw new Exception(getNLSMessage("PRP_CHECK_PRP_DB2_INSTALL_PATH_INVALID",
					                                  new Object[] {}));
				}
				else System.setProperty(SYSTEM_PROP_DB2PATH, path);
			}

			// check home directory
			wStr = System.getProperty(SYSTEM_PROP_HOME_FOLDER);
			if (wStr == null || "".equals(wStr))
			{
				throw new Exception(getNLSMessage("PRP_CHECK_PRP_NO_HOME_FOLDER",
				                                  new Object[] {}));
			}
			else
			{
				String path = preparePath(wStr);
				if (path == null)
				{
					throw new Exception(getNLSMessage("PRP_CHECK_PRP_HOME_FOLDER_INVALID",
					                                  new Object[] {}));
				}
				else System.setProperty(SYSTEM_PROP_HOME_FOLDER, path);
			}

			// check group name
			wStr = System.getProperty(SYSTEM_PROP_GROUP_NAME);
			if (wStr == null || "".equals(wStr))
			{
				throw new Exception(getNLSMessage("PRP_CHECK_PRP_NO_GROUOP_NAME",
				                                  new Object[] {}));
			}
			else System.setProperty(SYSTEM_PROP_GROUP_NAME, wStr.trim());

		}
		catch (Exception E)
		{
			// prepare information to return
			PER.setErrorCode(1005);
			PER.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION",
			                                  new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, E.toString()}));
			PER.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
			                                           new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, E.toString()}));
		}

		return PER;
	}

	// check if instance is active
	static PEResult checkInstanceActive()
	{
		final String FUNCTION_NAME = "checkInstanceActive";

		// constants and variables
		PEResult PER = new PEResult();

		try
		{
			PER = executeProcess("db2 ATTACH TO " + System.getProperty(SYSTEM_PROP_INSTANCE), true);
			if (PER.isError())
			{
				// The error message holds the command's own output lines (see executeProcess), so
				// the DB2 message id is searched there. That case is reported as 1121. Every other
				// failure, including a command that could not be started, becomes 1004.
				if (PER.getErrorMessage().indexOf("DB21061E") >= 0)
				{
					// inform user that instance is not catalogued properly - fatal error
					PER.setErrorCode(1121);
					PER.setErrorMessage(getNLSMessage("CFG_GUI_CMD_NOT_INITIALIZED",
					                                  new Object[] {}));
					PER.setEnglishMessage(getEnglishNLSMessage("CFG_GUI_CMD_NOT_INITIALIZED",
					                                           new Object[] {}));
				}
				else
				{
					PER.setErrorCode(1004);
					PER.setErrorMessage(getNLSMessage("CFG_DEINSTALL_INSTANCE_DOWN",
					                                  new Object[] {System.getProperty(SYSTEM_PROP_INSTANCE)}));
					PER.setEnglishMessage(getEnglishNLSMessage("CFG_DEINSTALL_INSTANCE_DOWN",
					                                           new Object[] {System.getProperty(SYSTEM_PROP_INSTANCE)}));
				}

				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, PER.getErrorCode(),
							  0, PER.getEnglishMessage());
			}

			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Finished " + FUNCTION_NAME + ". RC=["
						  + PER.getErrorCode() + "], RM=[" + PER.getEnglishMessage() + "].");
		}
		catch (Exception E)
		{
			// prepare information to return
			PER.setErrorCode(1005);
			PER.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION",
			                                  new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, E.toString()}));
			PER.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
			                                           new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, E.toString()}));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, PER.getErrorCode(),
			           0, PER.getEnglishMessage());
		}

		return PER;
	}


	// get NLS message for preparation and return them 
	static String getNLSMessage (String iName, Object[] iParameters)
	{
		String result = null;
		try
		{
			// A missing key or an unloaded bundle yields the fallback text instead of an
			// exception, so callers always get a string.
			result = MessageFormat.format(NLS_RESOURCES.getString(iName), iParameters);
		}
		catch (Exception E)
		{
			result = "NLS messages are not available : " + E;
		}

		return result;
	}


	// get English (not NLS) message for preparation and return them 
	static String getEnglishNLSMessage (String iName, Object[] iParameters)
	{
		String result = null;
		try
		{
			result = MessageFormat.format(NLS_RESOURCES_ENG.getString(iName), iParameters);
		}
		catch (Exception E)
		{
			result = "ENG_NLS messages are not available : " + E;
		}

		return result;
	}


	// prepare NLS resources
	static PEResult prepareNLS()
	{
		// On Windows, user messages use the default locale; other platforms always use English.
		// The second bundle is always English so that log entries stay English. This must run
		// before getNLSMessage, which otherwise returns the "not available" text instead of
		// throwing.
		PEResult PER = new PEResult();

		try
		{
			if (PEProperties.isWindows())
			{
				NLS_RESOURCES = ResourceBundle.getBundle("com.ibm.db2pm.server.config.nls.PENLS");

				// get English messages (for log purposes)
				NLS_RESOURCES_ENG = ResourceBundle.getBundle("com.ibm.db2pm.server.config.nls.PENLS", Locale.ENGLISH);
			}
			else
			{
				NLS_RESOURCES = ResourceBundle.getBundle("com.ibm.db2pm.server.config.nls.PENLS", Locale.ENGLISH);

				// get English messages (for log purposes)
				NLS_RESOURCES_ENG = ResourceBundle.getBundle("com.ibm.db2pm.server.config.nls.PENLS", Locale.ENGLISH);
			}
		}
		catch (Exception E)
		{
			// prepare information to return
			PER.setErrorCode(1115);
			PER.setErrorMessage("NLS resources are missing, messages are not available : " + E);
			PER.setEnglishMessage("NLS resources are missing, messages are not available : " + E);
		}

		return PER;
	}


	// load native DLL file
	static PEResult prepareNativeDLL()
	{
		// Loads the native library that matches the word width and DB2 version recorded by
		// checkJavaProperties.
		PEResult PER = new PEResult();

		String libName = null;

		// add call to native function
		try
		{
			// get proper file name (depends on word width and installed DB2 version)
			if (PEProperties.getWordWidth() == 32)
			{
				// 32-bit with version 8 loads fpesv328, and 32-bit with any other version loads
				// fpesv327. 64-bit is accepted only with version 8 (fpesv648). Before
				// checkJavaProperties has run, both values are 0, which takes the 64-bit branch
				// and throws, leaving libName null in the message.
				if (PEProperties.getLocalDB2Version() == 8) libName = "fpesv328";
				else libName = "fpesv327";
			}
			else if (PEProperties.getLocalDB2Version() == 8) libName = "fpesv648";
			else throw new Exception(getNLSMessage("PRP_LOAD_DLL_WRONG_PLATFORM", new Object[] {}));

			// load proper file
			System.loadLibrary(libName);

			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Library \'" + libName + "\' successfully loaded.");
		}
		catch (Throwable E)
		{
			// generate PER
			PER.setErrorCode(1117);
			// Throwable is caught because System.loadLibrary reports a missing library as
			// UnsatisfiedLinkError, which is not an Exception.
			PER.setErrorMessage(getNLSMessage("PRP_LOAD_DLL_ERROR",
			                                  new Object[] {libName}) + " " + E.toString());
			PER.setEnglishMessage(getEnglishNLSMessage("PRP_LOAD_DLL_ERROR",
			                                           new Object[] {libName}) + " " + E.toString());
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, PER.getErrorCode(), 0, PER.getEnglishMessage());
		}

		return PER;
	}


	// prepare trace rounter
	static PEResult preparePropsTraceRounter(String fullPath)
	{
		// variables
		PEResult PER = new PEResult();
		// Reads <home><instance>/db2pesrv.prop for the trace component, the trace level and the
		// event monitor folder check. Then it reads <home><instance>/db2peskt.prop for the server
		// port, and returns a new TraceRouter2 in the result. The home folder must already end
		// with a separator, as checkJavaProperties ensures. checkEVMSharedPath and
		// serverMasterPort are set even when the files are missing.
		Properties properties = null;
		FileInputStream stream = null;
		String trComponent = null;
		int trLevel = 0;

		// read information from db2pesrv.prop file
		try
		{
			// formatting the name of file
			String fileName =   System.getProperty(SYSTEM_PROP_HOME_FOLDER)
			                    + System.getProperty(SYSTEM_PROP_INSTANCE)
			                    + System.getProperty("file.separator")
			                    + "db2pesrv.prop";

			// read file via properties class
			properties = new Properties();
			stream = new FileInputStream(fileName);
			properties.load(stream);
		}
		catch (Exception E)
		{
			// no props file exist, use default values
			trComponent = null;
			trLevel = 0;
		}
		finally
		{
			try
			{
				if (stream != null)
				{
					stream.close();
					stream = null;
				}
			}
			catch (Exception e) {} // closing quietly
		}
		try
		{
			// The Properties object is created before the file is opened, so a missing file leaves
			// it empty and every key reads as null. That gives component "", level 0 (parsing null
			// throws) and the folder check on.
			String wComp = properties.getProperty("tracerouter.component");
			if (wComp == null) wComp = "";
			trComponent = wComp;
		}
		catch (Exception E)
		{
			trComponent = "";
		}

		try
		{
			trLevel = (new Integer(properties.getProperty("tracerouter.level"))).intValue();
		}
		catch (Exception e)
		{
			trLevel = 0;
		}

		setCheckEVMSharedPath(true);
		try
		{
			String wCheckFolder = properties.getProperty("eventmonitor.checkfolder");
			if (wCheckFolder == null) wCheckFolder = "";

			// Only "n" or "no", in any case, turns the check off. Any other value, including a
			// missing key, keeps it on.
			if ("n".equalsIgnoreCase(wCheckFolder) || "no".equalsIgnoreCase(wCheckFolder))
			{
				setCheckEVMSharedPath(false);
			}
		}
		catch (Exception e)
		{
			setCheckEVMSharedPath(true);
		}

		// read information from db2peskt.prop file
		try
		{
			// formatting the name of file
			String fileName =   System.getProperty(SYSTEM_PROP_HOME_FOLDER)
			                    + System.getProperty(SYSTEM_PROP_INSTANCE)
			                    + System.getProperty("file.separator")
			                    + "db2peskt.prop";

			// read file via properties class
			properties = new Properties();
			// stream was reset to null by the first finally block, so the finally block below
			// closes only this second file.
			stream = new FileInputStream(fileName);
			properties.load(stream);
		}
		catch (Exception E)
		{
			// no props file exist, use default values
			setServerMasterPort(0);
		}
		finally
		{
			try
			{
				if (stream != null)
				{
					stream.close();
					stream = null;
				}
			}
			catch (Exception e) {} // closing quietly
		}

		// A missing file, a missing key or a non-numeric value leaves port 0, which
		// isPEServerRunning reads as "server not started".
		try
		{
			// read port if it exists
			setServerMasterPort((new Integer(properties.getProperty("db2pe.port"))).intValue());
		}
		catch (Exception e)
		{
			setServerMasterPort(0);
		}

		// prepare traceRounter
		try
		{
			PER.setReturnResult(new TraceRouter2(fullPath, trComponent, trLevel));
		}
		catch (ExceptionInInitializerError ex)
		{
			// prepare information to return
			PER.setErrorCode(1101);
			// The two Error catches are needed because class loading failures of TraceRouter2 are
			// Errors and would pass through the Exception catch.
			PER.setErrorMessage("Tracerouter is not accessible : " + ex);
			PER.setEnglishMessage("Tracerouter is not accessible : " + ex);
		}
		catch (Exception e)
		{
			// prepare information to return
			PER.setErrorCode(1101);
			PER.setErrorMessage("Tracerouter is not accessible : " + e);
			PER.setEnglishMessage("Tracerouter is not accessible : " + e);
		}
		catch (NoClassDefFoundError e)
		{
			// prepare information to return
			PER.setErrorCode(1101);
			PER.setErrorMessage("Tracerouter is not accessible : " + e);
			PER.setEnglishMessage("Tracerouter is not accessible : " + e);
		}

		return PER;
	}

	// read correct settings from DBM
	static String getDBMConfig (String iKey)
	{
		final String FUNCTION_NAME = "getDBMConfig";

		PEResult PER = new PEResult();
		String result = null;
		ArrayList list = null;

		try
		{
			// prepare call
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Retrieving \'" + iKey + "\' parameter from DBM configuration...");

			// execute GET DBM CFG command
			PER = executeProcess("db2 GET DBM CFG", false);
			if (!PER.isError())
			{
				// get DB2 PM certain data from output
				list = (ArrayList) PER.getReturnResult();
				int size = list.size();
				if (size > 0)
				{
					// search for required key
					for (int i = 0; i < size; ++i)
					{
						String next = (String) list.get(i);
						if (next.indexOf(iKey) >= 0)
						{
							// The value is everything after the first '=' in the first line that
							// contains the key anywhere in its text. Example: "Default database
							// path (DFTDBPATH) = C:" gives "C:". A matching line without '='
							// yields the whole trimmed line, because indexOf returns -1 and the
							// substring then starts at 0.
							result = next.substring(next.indexOf('=') + 1).trim();
							break;
						}
					}
				}
			}

			if (result != null)
			{
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "[" + result + "] value retrieved.");
			}
			else
			{
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, "Error retrieving parameter.");
			}

			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Finished "+FUNCTION_NAME+". RC=["
						  + PER.getErrorCode() + "], RM=[" + PER.getEnglishMessage() + "].");
		}
		catch (Exception E)
		{
			result = null;

			// prepare information to return
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100,
			           0, getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
			                                   new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, E.toString()}));
		}

		return result;
	}

	// retrieve DFT PATH setting from Windows or other supported platform
	static String getDFTPath ()
	{
		final String FUNCTION_NAME = "getDFTPath";

		// Fallback for when the DBM configuration has no DFTDBPATH or the call fails: drive "C" on
		// Windows, otherwise "/home/<instance>/" built from the instance property.
		String DB2Path = null;
		String result = null;

		try
		{
			// initialize variables
			if (PEProperties.isWindows()) DB2Path = "C";
			else DB2Path = System.getProperty("file.separator") + "home" + System.getProperty("file.separator") +
			               System.getProperty(SYSTEM_PROP_INSTANCE) + System.getProperty("file.separator");


			// get DB2 PM certain data from output
			result = getDBMConfig("DFTDBPATH");

			// fix the output
			if (result == null || "".equals(result))
			{
				// if fails to read the output from DB2 - presume its standard value
				result = DB2Path;
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, "No 'DFTDBPATH' found, generated [" + result + "].");
			}
			else
			{
				// return first letter, divided by ':'
				if (PEProperties.isWindows()) result = result.substring(0, 1);
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, "'DFTDBPATH' found, accepted [" + result + "].");
			}
		}
		catch (Exception E)
		{
			result = DB2Path;

			// prepare information to return
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100,
			           0, getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
			                                   new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, E.toString()}));
		}

		return result;
	}

	// print welcome message
	static void printWelcome()
	{
		// write all the information required
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_PE_SERVER", new Object[] {}));
		toConsole(SERVER_CR_STRING);
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_CONFIG", new Object[] {}));
		toConsole(SERVER_CR_STRING);
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_STEPS_1", new Object[] {}));
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_STEPS_2", new Object[] {}));
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_STEPS_ADDINST", new Object[] {
		               PEProperties.CMD_CFG_ADD_LOCAL_IN.toUpperCase(), PEProperties.CMD_CFG_ADD_REMOTE_IN.toUpperCase()}));
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_STEPS_ADDDB", new Object[] {
		               PEProperties.CMD_CFG_ADD_DB.toUpperCase()}));
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_STEPS_ENABLE", new Object[] {
		               PEProperties.CMD_CFG_ENABLE_INST.toUpperCase()}));
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_STEPS_START_PE", new Object[] {}));
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_STEPS_CONNECT_CLI", new Object[] {}));
		toConsole(SERVER_CR_STRING);
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_HELP", new Object[] {
		               PEProperties.CMD_CFG_HELP.toUpperCase(), PEProperties.CMD_CFG_QUESTION.toUpperCase()}));
		toConsole(SERVER_CR_STRING);
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_CMD_PROMPT", new Object[] {}));
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_EXAMPLE", new Object[] {
		               PEProperties.CMD_CFG_ENABLE_INST.toUpperCase()}));
		toConsole(SERVER_CR_STRING);
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_EXTERNAL_CMD_1", new Object[] {}));
		toConsole(SERVER_CR_STRING);
		toConsole(getNLSMessage("PRP_WELCOME_EXTERNAL_CMD_2", new Object[] {}));
		toConsole(SERVER_CR_STRING);
	}

	// show parameter requesting message
	static PEResult requestParameter (String iCommand, String iQuestionTxt, String iInstruction,
	                                  String iDefaultValue, boolean iPassword, boolean iInstructReq, boolean iYesNoType)
	{
		// Prompts until it gets an acceptable answer or "cancel" in any case, which returns 1011.
		// Empty input prompts again for passwords and when there is no default; otherwise the
		// default is returned. A password must be typed twice and both entries must match. Yes/no
		// prompts accept only Y, Yes, N or No and ask again without a message otherwise. The
		// result is a String, or a Boolean when iYesNoType is set.
		final String FUNCTION_NAME = "requestParameter";

		PEResult PER = new PEResult();
		String result = null;
		String resultPswdNext = null;

		try
		{
			// write log entry
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, "Requesting parameter started. Command=["
						  + iCommand + "], prompt=[" + iQuestionTxt + "], help=[" + iInstruction
						  + "], default=[" + iDefaultValue + "], pswd=[" + iPassword + "], dispHelp=["
						  + iInstructReq + "], yesNo=[" + iYesNoType + "].");

			// print additional information
			System.out.println();

			// print instructions if it needed
			if (iInstructReq)
			{
				System.out.println(iInstruction);
				System.out.println();
			}

			// major loop
			do
			{
				// request parameter
				System.out.print(iCommand.toUpperCase() + " - " + iQuestionTxt
				                 + (("".equals(iDefaultValue)) ? "" : " [" + iDefaultValue + "]") + SERVER_COMMAND_POINTER
				                 + ((iPassword & !PEProperties.isWindows()) ? " " : ""));

				// different functionality for different parameter types
				if (iPassword)
				{
					// disable echo of typed password
					if (PEProperties.isWindows())
					{
						// retrieve password from console
						String wPswd = PENative.getPassword();
						if (wPswd == null) wPswd = "";
						result = wPswd.trim();
						// write next-line character
						System.out.println();
					}
					else
					{
						// mask typed characters on UNIX
						PEMaskingThread PMT = new PEMaskingThread();
						PMT.start();
						result = readLine(System.in);
						// masking replacement finished, stop thead
						if (PMT != null)
						{
							PMT.stop = true;
							PMT.interrupt();
							// send this message to console
							Thread.sleep(10);
							System.out.print("\b\b");
							// write next-line character
							System.out.println();
						}
					}

				}
				else
				{
					// read keyboard as it is usually
					result = removeSpecialChars(readLine(System.in));
				}

				// Only non-password input has special characters stripped, so passwords keep them.
				// The cancel test runs before the empty test, so typing cancel at a password
				// prompt also cancels.
				if (result == null) result = null;
				else result = result.trim();

				// check result
				if ("cancel".equalsIgnoreCase(result) ||
				    (result == null && (iPassword || iDefaultValue == null || "".equals(iDefaultValue))))
				{
					// user has cancelled the process
					PER.setErrorCode(1011);
					PER.setErrorMessage(getNLSMessage("PRP_REQUEST_PARAM_CANCEL",
					                                  new Object[] {}));
					PER.setEnglishMessage(getEnglishNLSMessage("PRP_REQUEST_PARAM_CANCEL",
					                                           new Object[] {}));
					break;
				}

				if (result == null || "".equals(result))
				{
					// empty input was recognized, check whether it is password or not - not to accept empty passwords
					if (iPassword)
					{
						System.out.println();
						System.out.println(getNLSMessage("PRP_REQUEST_PARAM_EMPTY",
						                                 new Object[] {}));
						System.out.println();
						continue;
					}

					// Empty input with no default, whether null or "", is refused and the question
					// is asked again.
					if (!(iDefaultValue != null & !"".equals(iDefaultValue)))
					{
						System.out.println();
						System.out.println(getNLSMessage("PRP_REQUEST_PARAM_EMPTY",
						                                 new Object[] {}));
						System.out.println();
						continue;
					}
					else
					{
						// accept default value
						PER.setErrorCode(0);
						System.out.println(getNLSMessage("PRP_REQUEST_PARAM_DEFAULT_VALUE",
						                                 new Object[] {}));

						// check the type of return required
						if (iYesNoType)
						{
							// A yes/no default yields true only for "Y" or "Yes" in any case. Any
							// other default, such as "No", yields false.
							PER.setReturnResult(new Boolean("Y".equalsIgnoreCase(iDefaultValue)
							                                || "Yes".equalsIgnoreCase(iDefaultValue)));
						}
						else PER.setReturnResult(iDefaultValue);

						break;
					}
				}
				else if (iPassword)
				{
					if (resultPswdNext == null)
					{
						// first time password
						resultPswdNext = result;
						System.out.println();
						System.out.println(getNLSMessage("CFG_COMMON_PASSWORD_REPEAT",
						                                 new Object[] {}));
						System.out.println();
					}
					else
					{
						// second time password
						if (!resultPswdNext.equals(result))
						{
							// A mismatch discards the first entry, so the user starts over with
							// two fresh entries.
							resultPswdNext = null;
							System.out.println();
							System.out.println(getNLSMessage("CFG_COMMON_PASSWORD_DEFFER",
							                                 new Object[] {}));
							System.out.println(iInstruction);
							System.out.println();
						}
						else
						{
							// good password entered
							PER.setErrorCode(0);
							PER.setReturnResult(result);
							break;
						}
					}
				}
				else if (iYesNoType)
				{
					// yes or no type of answer
					if ("Y".equalsIgnoreCase(result) ||
					    "Yes".equalsIgnoreCase(result) ||
					    "N".equalsIgnoreCase(result) ||
					    "No".equalsIgnoreCase(result))
					{
						PER.setErrorCode(0);
						PER.setReturnResult(new Boolean("Y".equalsIgnoreCase(result)
						                                || "Yes".equalsIgnoreCase(result)));
						break;
					}
				}
				else
				{
					PER.setErrorCode(0);
					PER.setReturnResult(result);
					break;
				}
			}
			while (true);

			// passwords are never written to the log
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Finished " + FUNCTION_NAME + ". RC=["
						  + PER.getErrorCode() + "], RM=[" + PER.getEnglishMessage()
						  + "], RR=[" + ((PER.isError()) ? "Error, no result" : ((iYesNoType) ?
						                                                         (((Boolean) PER.getReturnResult()).toString()) :
						                                                         ((iPassword) ? "********" : ((String) PER.getReturnResult())))) + "].");
		}
		catch (Exception E)
		{
			// prepare information to return
			PER.setErrorCode(1100);
			PER.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION",
			                                  new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, E.toString()}));
			PER.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
			                                           new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, E.toString()}));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, PER.getErrorCode(),
			           0, PER.getEnglishMessage());
		}

		return PER;
	}

	// read input stream per line
	static String readLine (InputStream iStream)
	{
		String wStr = null;

		try
		{
			// Returns null at the end of input or on a read error. One reader is kept per stream,
			// so input it has read ahead stays available to later calls.
			if (lineReader == null || lineReaderStream != iStream)
			{
				lineReader = new BufferedReader(new InputStreamReader(iStream));
				lineReaderStream = iStream;
			}
			wStr = lineReader.readLine();
		}
		catch (Exception E)
		{
			wStr = null;
		}

		return wStr;
	}

	// check correctness of the user entry
	static boolean isCorrectNumber (String iData)
	{
		boolean wRC = true;
		try
		{
			// Accepts anything Integer.parseInt accepts, negatives included. Null and empty
			// strings give false.
			Integer.parseInt(iData);
		}
		catch (Exception E)
		{
			wRC = false;
		}

		return wRC;
	}

	// check correctness of the user entry
	static boolean isCorrectIPHostName (String iData)
	{
		boolean wRC = true;
		try
		{
			// True when InetAddress can resolve the name, which may involve a name service lookup.
			InetAddress.getByName(iData);
		}
		catch (Exception E)
		{
			wRC = false;
		}

		return wRC;
	}

	// check correctness of the path input
	static boolean isCorrectPath (String iPath)
	{
		boolean wRC = true;
		try
		{
			// True only when the normalized path names an existing directory. Empty input means
			// the current directory.
			String path = preparePath(iPath);
			if (path == null) wRC = false;
			else
			{
				// check the existence of such path
				File wFile = new File(path);
				try
				{
					if (!wFile.isDirectory())
					{
						wRC = false;
					}
				}
				catch (Exception E)
				{
					wRC = false;
				}
			}
		}
		catch (Exception E)
		{
			wRC = false;
		}

		return wRC;
	}

	// request user whether it is necessary to create the folder if not existing
	static PEResult createFolderQuestion (String iPath, String iCommand, boolean iCheckNeeded, int chmod)
	{
		final String FUNCTION_NAME = "CreateFolderQuestion";

		// When iCheckNeeded is set, asks a yes/no question that defaults to Yes; otherwise creates
		// the folder without asking. Answering No returns success with Boolean false and creates
		// nothing. Cancel returns the 1011 result unchanged. A failed creation yields 1111.
		PEResult PER = new PEResult();

		try
		{
			// formatting and trimming
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, "Starting " + FUNCTION_NAME + ", path=[" +
			           iPath + "], command=[" + iCommand + "], interactive=[" + iCheckNeeded + "], chmod=[" + chmod + "]...");

			if (iCheckNeeded)
			{
				// request permission for creation of the folder
				PER = requestParameter(iCommand, getNLSMessage("PRP_FOLDER_CREATE_QUESTION",
				                                               new Object[] {iPath}), "", "Yes", false, false, true);
			}
			else
			{
				// forced create the folder
				PER.setErrorCode(0);
				PER.setReturnResult(new Boolean(true));
			}

			// create the folder if necessary
			if (!PER.isError() && ((Boolean) PER.getReturnResult()).booleanValue())
			{
				boolean crRC = mkdirsWithChmod(iPath, chmod);
				if (!crRC) throw new Exception();
			}

			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Finished createFolderQuestion. RC=["
						  + PER.getErrorCode() + "], RM=[" + PER.getEnglishMessage() + "].");
		}
		catch (Exception E)
		{
			// prepare information to return
			PER.setErrorCode(1111);
			PER.setErrorMessage(getNLSMessage("PRP_FOLDER_CREATE_ERROR_CREATING",
			                                  new Object[] {iPath}) + " " + getNLSMessage("PRP_FOLDER_CREATE_CHECK_SEQUENCE",
			                                                                              new Object[] {}));
			PER.setEnglishMessage(getEnglishNLSMessage("PRP_FOLDER_CREATE_ERROR_CREATING",
			                                           new Object[] {iPath}) + " " + getEnglishNLSMessage("PRP_FOLDER_CREATE_CHECK_SEQUENCE",
			                                                                                              new Object[] {}));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, PER.getErrorCode(),
			           0, PER.getEnglishMessage());
		}

		return PER;
	}

	// creates folder(s) as on UNIX platform. Sets chmod if required.
	static boolean mkdirsWithChmod(String path, int chmod)
	{
		// constants and variables
		boolean result = true;
		ArrayList levels = null;
		String command = null;

		try
		{
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, "Creating folder(s) with chmod [" +
			           path + "], chmod=[" + chmod + "]...");

			// find parent folders which do not exist yet
			levels = new ArrayList(5);

			if (!isWindows())
			{
				// This walk has to run before mkdirs(), because afterwards every level exists and
				// the list would stay empty. Example: creating /a/b/c when only /a exists collects
				// [/a/b/c, /a/b].
				String curLevel = path;
				do
				{
					File wFile = new File(curLevel);
					if (wFile != null)
					{
						if (!wFile.exists()) levels.add(curLevel);

						curLevel = wFile.getParent();
						if (curLevel == null) break;
					}
					else break;
				} while (true);

				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, "Parent folder(s) " + levels.toString() + " found.");
			}

			// try to create the folder(s)
			File file = new File(path);

			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, "Trying mkdirs()...");
			// mkdirs() also returns false when the folder already exists, so an existing path
			// makes this method return false and createFolderQuestion then reports 1111.
			boolean crRC = file.mkdirs();
			if (!crRC) throw new Exception();

			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, "Trying exists()...");
			boolean exRC = file.exists();
			if (!exRC) throw new Exception();

			// set chmod masks for each level if required
			if (!isWindows())
			{
				int size = levels.size();
				// Only folders that were missing before mkdirs() get the mask, so parents that
				// already existed keep their permissions. The mask goes into the command as
				// decimal text, so 775 reaches chmod as the digits "775" and is read there as an
				// octal mode. The result of each chmod is not checked.
				for (int i = 0; i < size; ++i)
				{
					String current = (String) levels.get(i);

					// set proper chmod
					command = "chmod " + chmod + " " + current;

					// execute process for chmod
					executeProcess(command, true);
				}
			}

			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Finished mkdirsWithChmod. RO=[" + result + "].");
		}
		catch (Exception E)
		{
			// return false for RC, write # to log
			result = false;
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "CreateFolderWithChmod: " + E.toString());
		}

		return result;
	}

	// call CIM OM stored procedure for server start
	static PEResult callCimOmStoredProcedure(String user, String password, String host, int cimPort)
	{
		final String FUNCTION_NAME = "callCimOmStoredProcedure";
		// Calls DB2PM.PMCIMCHECK with user, password, host and CIM port. Out parameter 5 is a
		// return code and parameter 6 is a message. A nonzero code or any exception yields 1024.
		// After the try block the statement is closed and the connection released on every path.
		// The password is logged only as "Empty" or "Not empty".
		PEResult PER = new PEResult();
		CallableStatement cStmt = null;
		String message = null;
		Connection conn = null;

		// call stored procedure
		try
		{
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, "Preparing to call CIMOM SP...");

			PER = PEMasterDatabase.generateMasterConnection();

			if (!PER.isError())
			{
				conn = (Connection) PER.getReturnResult();
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, "Calling CIM SP with UID=[" + user
							  + "], PSWD=[" + ((password != null && !"".equals(password)) ? "Not empty" : "Empty")
							  + "], host=[" + host + "], CIMport=[" + cimPort + "]...");

				// prepare call statement
				message = "CALL " + PEProperties.DB_MAIN_DB + "." +
				          PEProperties.DB_CIMOM_STORED_PROCEDURE_NAME + " (?,?,?,?,?,?)";
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, "Preparing '" + message + "'...");
				cStmt = conn.prepareCall(message);

				// prepare call parameters
				// 1 user, 2 password, 3 host name, 4 CIM port number, 5 RC, 6 RM
				cStmt.setString(1, user);
				cStmt.setString(2, password);
				cStmt.setString(3, host);
				cStmt.setInt(4, cimPort);
				cStmt.registerOutParameter(5, java.sql.Types.INTEGER);
				cStmt.registerOutParameter(6, java.sql.Types.VARCHAR);

				// call stored procedure and process returned information
				cStmt.execute();

				// read output values
				int returnCode = cStmt.getInt(5);
				String returnMessage = cStmt.getString(6);
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, "SP executed, RC=[" + returnCode + "], RM=[" + returnMessage + "].");
				if (returnCode != 0)
				{
					PER.setErrorCode(1024);
					PER.setErrorMessage(getNLSMessage("CFG_COMMON_CIMOM_ACCESS_FAILED",
					                                  new Object[] {}) + " " + returnMessage);
					PER.setEnglishMessage(getEnglishNLSMessage("CFG_COMMON_CIMOM_ACCESS_FAILED",
					                                           new Object[] {}) + " " + returnMessage);
				}
			}

			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Finished " + FUNCTION_NAME + ". RC=[" + PER.getErrorCode() + "], RM=[" + PER.getEnglishMessage() + "].");
		}
		catch (Exception E)
		{
			// prepare information to return
			PER.setErrorCode(1024);
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, PER.getErrorCode(), 0,
			           getNLSMessage("CFG_GENERAL_EXCEPTION",
			                         new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, (E.toString())}));
			PER.setErrorMessage(getNLSMessage("CFG_COMMON_CIMOM_ACCESS_FAILED",
			                                  new Object[] {}) + " " + getNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE",
			                                                                         new Object[] {}) + " " + E.getMessage());
			PER.setEnglishMessage(getEnglishNLSMessage("CFG_COMMON_CIMOM_ACCESS_FAILED",
			                                           new Object[] {}) + " " + getEnglishNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE",
			                                                                                         new Object[] {}) + " " + E.getMessage());
		}

		try
		{
			if (cStmt != null) cStmt.close();
			cStmt = null;
		}
		catch (Exception e)
		{
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, "Close callable statement, " +
			           CLASS_LOG_HEADER + "." + "callCimOmStoredProcedure : " + e);
		}

		// release connection
		PEMasterDatabase.releaseMasterConnection(conn);

		return PER;
	}

	// create instance dir if OS is Windows. If not - does not execute
	static PEResult createInstanceFolder ()
	{
		// On Windows, creates <home><instance><separator> when it is missing. Other platforms
		// return success without touching the file system.
		PEResult PER = new PEResult();

		String instFolder = null;

		try
		{
			// do the work for windows only
			if (PEProperties.isWindows())
			{
				// format instance path
				instFolder = System.getProperty(PEProperties.SYSTEM_PROP_HOME_FOLDER)
				             + System.getProperty(PEProperties.SYSTEM_PROP_INSTANCE)
				             + System.getProperty("file.separator");

				// create instance folder in home folder
				File wFile = new File(instFolder);
				if (!wFile.exists())
				{
					if (!wFile.mkdirs())
					{
						throw new Exception(getNLSMessage("PRP_FOLDER_CREATE_ERROR_CREATING",
						                                  new Object[] {instFolder}));
					}
				}
			}
		}
		catch (Exception E)
		{
			// prepare information to return
			PER.setErrorCode(1111);
			PER.setErrorMessage(E.toString());
			PER.setEnglishMessage(E.toString());
		}

		return PER;
	}

	// finds the name of operating system
	static PEResult detectOS()
	{
		PEResult PER = new PEResult();
		String OSStr = "";

		try
		{
			// retrieve current OS name
			String osProperty = System.getProperty("os.name");
			// An os.name shorter than three characters makes the substring below throw. That gives
			// 1102 and leaves osName null, in which case isWindows() and isCIMSupportedPlatform()
			// return false.
			osProperty = osProperty.trim();

			// recognize available OS
			if ("Win".equalsIgnoreCase(osProperty.substring(0, 3)))
				OSStr = OS_WINDOWS;

			// The "Win" prefix is tested first, and these exact names override it. Any other name
			// falls back to Windows.
			if ("Linux".equalsIgnoreCase(osProperty))
				OSStr = OS_LINUX;

			if ("SunOS".equalsIgnoreCase(osProperty))
				OSStr = OS_SUN;

			if ("HP-UX".equalsIgnoreCase(osProperty))
				OSStr = OS_HP;

			if ("AIX".equalsIgnoreCase(osProperty))
				OSStr = OS_AIX;

			// unknown systems are treated as Windows
			if ("".equals(OSStr))
				OSStr = OS_WINDOWS;

			// set final name
			setOsName(OSStr);
		}
		catch (Exception E)
		{
			// prepare information to return
			PER.setErrorCode(1102);
			PER.setErrorMessage("Could not detect name of current operating system : " + E.toString());
			PER.setEnglishMessage("Could not detect name of current operating system : " + E.toString());
		}

		return PER;
	}

	// prints message to console and new line
	static void toConsoleLn(String iValue)
	{
		toConsole(iValue);
		toConsole("<CR>");
	}

	// prints message to console
	static void toConsole (String iValue)
	{
		final String FUNCTION_NAME = "toConsole";

		try
		{
			// if not external call - print to console
			if (!isExternalCallsMode())
			{
				// In external calls mode nothing is printed, not even line breaks.
				if ("<CR>".equals(iValue)) iValue = System.getProperty("line.separator");
				System.out.print(iValue);
			}
		}
		catch (Exception E)
		{
			// should never happen
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100,
			           0, "Error in " + CLASS_LOG_HEADER +
			           "." + FUNCTION_NAME + " module : " + E);
		}
	}

	// executes command and collects lines of its output and error streams
	static PEResult executeProcess(String iCommand, boolean logErrors)
	{
		final String FUNCTION_NAME = "executeProcess";
		PEResult PER = new PEResult();

		Process process = null;
		String line = null;
		String line2 = null;
		BufferedReader reader = null;
		int returnCode = 0;
		ArrayList lines = new ArrayList(10);

		try
		{
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Executing (" + iCommand + ")...");

			// execute the command needed and retrieve information from it
			process = Runtime.getRuntime().exec(iCommand);

			// collect the error stream while the output stream is read
			final InputStream errStream = process.getErrorStream();
			final ByteArrayOutputStream errBuffer = new ByteArrayOutputStream();
			Thread errThread = new Thread()
			{
				public void run()
				{
					try
					{
						byte[] buf = new byte[1024];
						int n;
						while ((n = errStream.read(buf)) >= 0) errBuffer.write(buf, 0, n);
					}
					catch (IOException e) {}
					finally
					{
						try
						{
							errStream.close();
						}
						catch (IOException e) {}
					}
				}
			};
			errThread.start();

			// read output stream
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// Empty lines are never collected. Standard error is buffered by a separate thread and
			// parsed after standard output ends, so the returned list holds output lines first and error lines after
			// them. Output lines are logged only when logErrors is set. Error lines are always
			// logged, with code 1100.
			while ((line = reader.readLine()) != null)
			{
				// log information
				if (logErrors & line != null & !"".equals(line))
					writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, "Output stream : " + line);

				// add line
				if (line != null & !"".equals(line)) lines.add(line);
			}
			try
			{
				if (reader != null)
				{
					reader.close();
					reader = null;
				}
			}
			catch (Exception e)
			{
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, e.toString());
			}

			// read error stream
			errThread.join();
			reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(errBuffer.toByteArray())));
			while ((line = reader.readLine()) != null)
			{
				// log information
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 1100,
				           0, "Error stream : " + line);

				// add line
				if (line != null & !"".equals(line)) lines.add(line);
			}
			try
			{
				if (reader != null)
				{
					reader.close();
					reader = null;
				}
			}
			catch (Exception e)
			{
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, e.toString());
			}

			// check return code from process
			returnCode = process.waitFor();
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Process finished with " + returnCode + " exit code.");

			// return whole information to user
			PER.setReturnResult(lines);

			// fill error information properly
			if (returnCode > 0)
			{
				// Only a positive exit code counts as failure. The exit code becomes the error
				// code, and the collected output and error lines, joined with "; ", become the
				// message that callers search for message ids.
				PER.setErrorCode(returnCode);
				StringBuffer PEMessage = new StringBuffer(10);
				int wSize = lines.size();
				for (int count = 0; count < wSize; count++)
				{
					line2 = (String) lines.get(count);
					int pos = 0;
					// remove large spaces substitution
					while ((pos = line2.indexOf("  ")) >= 0)
					{
						// Each pass drops one blank of the first double blank until none remain,
						// so "a    b" becomes "a b".
						line2 = line2.substring(0, pos) + line2.substring(pos + 1);
					}
					PEMessage.append(line2.trim() + "; ");
				}
				PER.setErrorMessage(PEMessage.toString());
				PER.setEnglishMessage(PEMessage.toString());
			}
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Finished " + FUNCTION_NAME + ". RC=["
						  + PER.getErrorCode() + "], RM=[" + PER.getEnglishMessage() + "].");
		}
		catch (Exception E)
		{
			// prepare information to return
			PER.setErrorCode(1014);
			PER.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION",
			                                  new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, E.toString()}));
			PER.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
			                                           new Object[] {CLASS_LOG_HEADER, FUNCTION_NAME, E.toString()}));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, PER.getErrorCode(), 0, PER.getEnglishMessage());
		}
		finally
		{
			try
			{
				if (reader != null)
				{
					reader.close();
					reader = null;
				}
			}
			catch (Exception e)
			{
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, e.toString());
			}
		}

		return PER;
	}

	// wraps a string containing blanks in quotation marks
	static String prepareQuotations (String str)
	{
		// Null or empty input gives "". A value containing a blank is wrapped in double quotes, so
		// Program Files becomes "Program Files"; any other value is returned as it is.
		String result = null;

		try
		{
			// check initial value existence
			if (str != null & !"".equals(str))
			{
				// for string with blanks - add quotations
				if (str.indexOf(" ") >= 0) result = "\"" + str + "\"";
				else result = str;
			}
			else result = "";
		}
		catch (Exception E)
		{
			result = "";
		}

		return result;
	}

	// returns canonical form of the path ending with a file separator, null on failure
	static String preparePath(String str)
	{
		// Null or empty input means the current directory. One trailing '/' or '\' is replaced by
		// the platform separator, and the canonical path then gets exactly one separator appended.
		String pathString = null;
		String result = null;

		// check whether given path is correct or not
		if (str == null || "".equals(str)) pathString = "." + System.getProperty("file.separator");
		// check whether we have separator at the end of path or not
		else if (str.endsWith("/") || str.endsWith("\\"))
		{
			pathString = str.substring(0, str.length() - 1) + System.getProperty("file.separator");
		}
		else pathString = str + System.getProperty("file.separator");

		// get path using canonicalPath
		try
		{
			// get canonical path for the folder given
			File file = new File(pathString);
			// For a root such as "/", the canonical form "/" plus the separator gives "//", and
			// the check below trims it back to "/".
			result = file.getCanonicalPath() + System.getProperty("file.separator");

			// check double separator at the end of path
			if (result.endsWith("//") ||
			    result.endsWith("\\\\"))
				result = result.substring(0, result.length() - 1);
		}
		catch (Exception e)
		{
			result = null;
		}

		return result;
	}

	// encrypts the string given and returns byte array
	public static byte [] crypt(String str)
	{
		return PECrypt.crypt(str);
	}

	// decrypt the byte array given and returns string
	public static String decrypt(byte[] b)
	{
		return PECrypt.decrypt(b);
	}

	// returns operating system name
	static String getOsName()
	{
		return osName;
	}

	// returns true if PE Server is currently running
	static boolean isPEServerRunning()
	{
		// variables
		boolean running = true;
		// Reports running when a TCP connection to the local host name on the port read from
		// db2peskt.prop succeeds. That connection is closed at once. Port 0 or any connect failure
		// gives false.
		Socket testSocket = null;
		try
		{
			// check port number given. If no - PE Server is not running
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Checking PE Server is running...");
			if (getServerMasterPort() <= 0)
			{
				running = false;
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "Port number was not retrieved during startup.");
			}
			else
			{
				// port number exists. Now check whether can connect to it or not
				String address = InetAddress.getLocalHost().getHostName();

				// try to get desired socket and port and communicate via it
				testSocket = new Socket(address, getServerMasterPort());
			}
		}
		catch (Exception E)
		{
			// PE Server running = false;
			running = false;
		}
		finally
		{
			try
			{
				if (testSocket != null)
				{
					testSocket.close();
					testSocket = null;
				}
			}
			catch (Exception e)
			{
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, e.toString());
			}
		}

		try
		{
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, "PE Server running = " + running);
		}
		catch (Exception e) {} // ignore

		return running;
	}

	// return true if DB2 v7 is installed
	static boolean isVersion7()
	{
		return PEProperties.getLocalDB2Version() == 7 ? true : false;
	}

	// return true if CIM OM can be installed on this system
	static boolean isCIMSupportedPlatform()
	{
		return (PEProperties.OS_SUN.equalsIgnoreCase(getOsName()) ||
		        PEProperties.OS_AIX.equalsIgnoreCase(getOsName())) ? true : false;
	}

	// returns true if Windows is current OS
	static boolean isWindows()
	{
		return PEProperties.OS_WINDOWS.equalsIgnoreCase(getOsName()) ? true : false;
	}

	// sets operating system name
	private static void setOsName(String name)
	{
		osName = name;
	}

	// does string length preparation by inserting fill characters
	// input string is cut if starting length is above required
	static String prepareStringLength (String iStr, String iChar, int iLength, boolean iRight)
	{
		// check input and set required values
		PEResult PER = new PEResult();
		// Trims, then cuts the string to iLength or pads it with iChar, on the right when iRight
		// is set and on the left otherwise. Example: ("7", "0", 3, false) gives "007", and
		// ("abcd", " ", 2, true) gives "ab". Null is treated as "".
		String str = iStr;

		try
		{
			// initializing variables
			if (iStr == null) str = "";
			str = str.trim();

			// checking object
			if (str.length() > iLength) str = str.substring(0, iLength);
			else
			{
				// fill string
				StringBuffer newStringBuffer = new StringBuffer(str);
				while (newStringBuffer.length() < iLength)
				{
					if (iRight) newStringBuffer.append(iChar);
					else newStringBuffer.insert(0, iChar);
				}

				str = newStringBuffer.toString();
			}
		}
		catch (Exception e)
		{
			// generate error information
			PER.setErrorCode(1100);
			PER.setErrorMessage("Error processing string in PEProperties.prepareStringLength : " + e);
			PER.setEnglishMessage("Error processing string in PEProperties.prepareStringLength : " + e);
		}

		return str;
	}

	// return word width used with system property variables during invoke run.
	static int getWordWidth()
	{
		return wordWidth;
	}

	// sets word width that is used during invoke run
	private static void setWordWidth(int wWord)
	{
		wordWidth = wWord;
	}

	// return DB2 version number used with system property variables during invoke run.
	static int getLocalDB2Version()
	{
		return localDB2Version;
	}

	// return CMVC code level
	static String getCMVCCodeLevel()
	{
		// Joins the third and fourth comma-separated fields of CMVC_BUILD_LEVEL with "-": "...,
		// uwoconfig, U220_GAHOT, U387" gives "U220_GAHOT-U387". With only three fields the build
		// part is "*undefined*", and with fewer the whole result stays "*undefined*".
		String level = "*undefined*";

		try
		{
			String levelWhole = CMVC_BUILD_LEVEL;
			if (levelWhole != null)
			{
				// find first comma
				int comma = levelWhole.indexOf(',');
				if (comma >= 0)
				{
					// find second comma
					comma = levelWhole.indexOf(',', comma + 1);
					if (comma >= 0)
					{
						// find third comma
						int secondComma = comma;
						comma = levelWhole.indexOf(',', comma + 1);
						if (comma >= 0)
						{
							String codeLevel = levelWhole.substring(secondComma + 1, comma).trim();
							String buildLevel = levelWhole.substring(comma + 1).trim();
							level = codeLevel + "-" + buildLevel;
						}
						else
						{
							String codeLevel = levelWhole.substring(secondComma + 1).trim();
							level = codeLevel + "-" + "*undefined*";
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			level = "*undefined*";
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100, 0,
			           "Properties, getCMVCCodeLevel: " + e);
		}

		return level;
	}

	// sets version of DB2 that is used with engines on this system
	private static void setLocalDB2Version(int dVersion)
	{
		localDB2Version = dVersion;
	}

	// return true if PE Server runs in CLI+GUI mode on same physical machine
	static boolean isExternalCallsMode()
	{
		return externalCallsMode;
	}

	// sets if PE Server runs in CLI+GUI mode on same physical machine
	static void setExternalCallsMode(boolean mode)
	{
		externalCallsMode = mode;
	}

	// sets TraceRounter for PE Server
	static void setTraceRounter(TraceRouter2 tRounter)
	{
		traceRounter = tRounter;
	}

	// returns TraceRounter pointer
	static TraceRouter2 getTraceRounter()
	{
		return traceRounter;
	}

	// returns port number of PE Server
	static int getServerMasterPort()
	{
		return serverMasterPort;
	}

	// sets port number of PE Server
	private static void setServerMasterPort(int iPort)
	{
		serverMasterPort = iPort;
	}

	// returns setting of Event Monitor checking whether it on shared path.
	static boolean isCheckEVMSharedPath()
	{
		return checkEVMSharedPath;
	}

	// sets setting of Event Monitor checking whether it on shared path.
	private static void setCheckEVMSharedPath(boolean iValue)
	{
		checkEVMSharedPath = iValue;
	}

} // end of PEProperties class

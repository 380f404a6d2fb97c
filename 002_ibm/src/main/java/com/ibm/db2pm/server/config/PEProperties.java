package com.ibm.db2pm.server.config;

import com.ibm.datatools.perf.repository.trace.TraceUtilities;
import com.ibm.db2pm.common.os.OSUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Library of low-level helper methods used by the PE server configuration classes.
 * <p>
 * Besides, this class also contains a set of constants which are used all over the project.
 */
public final class PEProperties {
	
	private final static String CLASS_LOG_HEADER = "CFG_PROPS";
	
	private final static String COPYRIGHT = 
		"Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
		"(C) Copyright Example Vendor 1985, 2009.\n";
	private final static String SERVER_COMMAND_POINTER = " => ";
	final static String SERVER_COMMAND_PROMPT = "peconfig" + SERVER_COMMAND_POINTER;
	/**
	 * toConsole turns this marker into the platform line separator and keeps it out of the trace.
	 */
	final static String SERVER_CR_SEQUENCE = "<CR>"; // line break marker in console text
	
	// basic const
	public static final String CHAR_EMPTY_STRING = "";
	final static String CHAR_COMMA = ",";
	final static String CHAR_PERCENT = "%";
	final static String CHAR_UNDERSCORE = "_";
	final static String CHAR_MINUS = "-";
	final static String CHAR_BLANK = " ";
	final static String CHAR_SLASH = "/";
	final static String CHAR_OPEN_BRACKET = "[";
	final static String CHAR_CLOSE_BRACKET = "]";
	final static String CHAR_COLON = ":";
	final static String CHAR_PERIOD = ".";
	final static String CHAR_SEMICOLON = ";";
	
	final static String VERSION_SERVER_VERSION = "PE SERVER VERSION";
	final static String LOCAL_NODE_NAME = "LOCAL";
	final static String GLOBAL_NODE_NAME = "GLOBAL";
	
	final static int CIMOM_PORT_NUMBER = 5988;
	
	// configuration commands entered by user
	public static final String CMD_CFG_HELP = "help";
	public static final String CMD_CFG_QUESTION = "?";
	public static final String CMD_CFG_CHANGE = "change";
	public static final String CMD_CFG_ADD_LOCAL_IN = "addlocinst";
	public static final String CMD_CFG_ADD_REMOTE_IN = "addreminst";
	public static final String CMD_CFG_DROP_INSTANCE = "dropinst";
	public static final String CMD_CFG_LIST = "list";
	public static final String CMD_CFG_LIST_FILE = "listfile";
	public static final String CMD_CFG_LEVEL = "level";
	public static final String CMD_CFG_EXIT = "exit";
	public static final String CMD_CFG_QUIT = "quit";
	public static final String CMD_CFG_ADD_DB = "adddb";
	public static final String CMD_CFG_ADD_ALL_DBS = "addalldbs";
	public static final String CMD_CFG_REMOVE_ALL_DBS = "remalldbs";
	public static final String CMD_CFG_REMOVE_DB = "removedb";
	public static final String CMD_CFG_ENABLE_INST = "enable";
	public static final String CMD_CFG_RESTART_INST = "restart";
	public static final String CMD_CFG_DISABLE_INST = "disable";
	public static final String CMD_CFG_EVM_ON = "evmon";
	public static final String CMD_CFG_EVM_OFF = "evmoff";
	public static final String CMD_CFG_CANCEL = "cancel";
	public static final String CMD_CFG_CRYPT = "crypt";
	public static final String CMD_CFG_DEINSTALL = "deinstall";
	public static final String CMD_CFG_SILENTDEINSTALL = "silentdeinstall";
	public static final String CMD_CFG_SILENT = "silent";
	public static final String CMD_CFG_MIGRATE = "migrate";
	public static final String CMD_PARAM_KEEP = "keep";
	public static final String CMD_PARAM_UNCAT = "uncat";
	
	// system properties passed with java call: keys
	public static final String SYSTEM_PROP_INSTANCE = "db2pe.instance";
	public static final String SYSTEM_PROP_HOME_FOLDER = "db2pe.homedir";
	public static final String SYSTEM_PROP_WORDWIDTH = "db2pe.wordwidth";
	public static final String SYSTEM_PROP_DB2VERSION = "db2pe.db2version";
	public static final String SYSTEM_PROP_GROUP_NAME = "db2pe.group";
	public static final String SYSTEM_PROP_BIN_DIR = "db2pe.bindir";
	
	// property keys
	public static final String PESRV_PROP_DB2PM_NAME = "peconfig.performance_db_name";
	public static final String PESRV_PROP_TABLESPACE_TYPE = "peconfig.tablespace_type";
	
	// trace levels preparation
	final static int LOG_TRACE_LEVEL_0 = 0; // most important messages
	final static int LOG_TRACE_LEVEL_1 = 1; // errors and warnings
	final static int LOG_TRACE_LEVEL_2 = 2; // less important messages
	final static int LOG_TRACE_LEVEL_3 = 3; // operational messages
	final static int LOG_TRACE_LEVEL_4 = 4; // debug information
	final static int LOG_TRACE_LEVEL_5 = 5; // very detailed information

	/**
	 * Stays null until setTraceRounter is called. writeToLog tolerates that by swallowing the
	 * error.
	 */
	private static TraceRouter2 traceRounter = null;
	
	public final static String OS_WINDOWS = "WINDOWS";
	public final static String OS_AIX = "AIX";
	public final static String OS_SUN = "SOLARIS";
	public final static String OS_LINUX = "LINUX";
	public final static String OS_HP = "HPUX";
	
	final static String FILE_NAME_TIMEZONES = "timezone_codes.txt";
	final static String FILE_NAME_TRACE = "peconfig.trc";
	final static String FILE_NAME_SERVER_PROPERTIES = "db2pesrv.prop";
	
	final static String DB_DEFAULT_MASTER_DATABASE_NAME = "PERFDB";
	final static String DB_DEFAULT_SCHEMA_DB2PM = "DB2PM";
	final static String DB_DEFAULT_SCHEMA_PWH = "PWH";
	
	final static String DB_INSTANCE_TABLE = "INSTANCES";
	final static String DB_DATABASE_TABLE = "DATABASES";
	final static String DB_ID_TABLE = "MASTERID";
	final static String DB_VERSION_TABLE = "VERSION";
	final static String DB_LOG_TABLE = "PELOG";
	final static String DB_PARAMETER_TABLE = "PARAMETER";
	final static String DB_NODE_GROUP = "PENG";
	final static String DB_IBMTEMP_GROUP = "ibmtempgroup";
	
	final static String DB_TRIGGER_I_INS01 = "I_INS01";
	final static String DB_TRIGGER_I_UPD01 = "I_UPD01";
	final static String DB_TRIGGER_I_UPD02 = "I_UPD02";
	final static String DB_TRIGGER_D_INS01 = "D_INS01";
	final static String DB_TRIGGER_D_UPD01 = "D_UPD01";
	final static String DB_TRIGGER_D_UPD02 = "D_UPD02";
	
	final static String COLLECT_DB2_PE = "DB2_PE";
	final static String COLLECT_DB2_ALL = "DB2_ALL";
	
	final static String DB_CIMOM_STORED_PROCEDURE_NAME = "PMCIMCHECK";
	final static String ADMIN_CMD = "SYSPROC.ADMIN_CMD";
	
	/**
	 * On by default. preparePropsTraceRounter resets it from the property file.
	 */
	private static boolean checkEVMSharedPath = true;
	private static String nativeLibraryName = CHAR_EMPTY_STRING;

	private static boolean externalCallsMode = false;
	
	/**
	 * 0 until checkJavaProperties stores 32 or 64.
	 */
	private static int wordWidth = 0;
	/**
	 * 0 until checkJavaProperties stores a version of 9 or above.
	 */
	private static int localDB2Version = 0;
	
	/**
	 * null until detectOS succeeds. The platform checks compare against it and are all false while
	 * it is null.
	 */
	private static String osName = null;
	
	// NLS
	private static ResourceBundle NLS_RESOURCES = null;
	private static ResourceBundle NLS_RESOURCES_ENG = null; // repeat of the messages in English
	
	// chmod masks for created folders
	static final int MASK_WORKING_FOLDER = 775;
	static final int MASK_TABLESPACE_PATH = 775;
	static final int MASK_DATABASE_PATH = 775;
	static final int MASK_EVENTMONITOR_PATH = 777;
	
	// default instance tablespace names
	final static String DEFAULT_INSTANCE_SHORTTERM_TS_NAME = "SHORTTERM";
	/**
	 * In the tablespace arrays below each tablespace takes eight consecutive fields, and the same
	 * name serves as tablespace and container. calculateInstanceTablespaceSize depends on the page
	 * size at offset 3 and the page count at offset 5. Buffer pools take four fields each.
	 */
	final static String DEFAULT_INSTANCE_LONGTERM_TS_NAME = "LONGTERM";
	
	/*
	 * <TYPE> <NAME> <NODEGROUP> <PAGESIZE> <CONTAINER> <SIZE IN PAGES> <BUFFERPOOL> <TABLESPACE KIND>
	 */
	// <<========== MASTER TABLESPACES ============>>
	final static String[] MASTER_TABLESPACE_DEF = {
		// PENG tables
		// control table
		"SMS", "CONTROL", DB_NODE_GROUP, "8K", "CONTROL", "0", "CONTROL", "REGULAR",
		// shortterm data table
		"SMS", DEFAULT_INSTANCE_SHORTTERM_TS_NAME, DB_NODE_GROUP, "8K", DEFAULT_INSTANCE_SHORTTERM_TS_NAME, "1000", "DATA", "REGULAR",
		// for temporary tables
		"SMS", "TEMP", DB_NODE_GROUP, "8K", "TEMP", "0", "DATA", "USER TEMPORARY",
		// for shortterm buffer pool
		"SMS", "ST_TBS", DB_NODE_GROUP, "8K", "ST_TBS", "0", "ST_BP", "USER TEMPORARY"};
	
	// <<========== INSTANCE TABLESPACES ============>>
	final static String[] INSTANCE_TABLESPACE_DEF = {
		// shortterm data table
		"?", DEFAULT_INSTANCE_SHORTTERM_TS_NAME, DB_NODE_GROUP, "8K", DEFAULT_INSTANCE_SHORTTERM_TS_NAME, "5000", "DATA", "?",
		// longterm data table
		"?", DEFAULT_INSTANCE_LONGTERM_TS_NAME, DB_NODE_GROUP, "8K", DEFAULT_INSTANCE_LONGTERM_TS_NAME, "5000", "DATA", "?"};
	
	// <<========== BUFFER POOLS ============>>
	/*
	 * <BP NAME> <NODEGROUP> <SIZE> <PAGESIZE>
	 */
	final static String[] BUFFERPOOL_DEF = {"CONTROL", DB_NODE_GROUP, "2000", "8K", "DATA", DB_NODE_GROUP, "500", "8K", "ST_BP", DB_NODE_GROUP, "100000", "8K"};
	
	
	/**
	 * Method writes text (single string stored inside stringToWrite parameter) into text file.<br>
	 * Method does not take care about any formatting; if any formatting is needed, it should be implemented outside.<br>
	 * Errors are written to the trace, and false is returned then.
	 * Method adds EOL after writing the text.
	 * @param stringToWrite string to write.
	 * @param fileName full name of the file to write stringToWrite to.
	 * @return true when the text was written.
	 */
	static final boolean writeToFile(String stringToWrite, String fileName) {
		try {
			
			// starting with no null string
			stringToWrite = stringToWrite == null ? CHAR_EMPTY_STRING : stringToWrite.trim();
			
			// writing and closing the file
			FileWriter fileLog = null;
			try {
				// The file is opened in append mode and created if missing.
				fileLog = new FileWriter(fileName, true); // appending to the end of file if it exists
				fileLog.write(stringToWrite);
				fileLog.write(System.getProperty("line.separator"));
				fileLog.flush();
				fileLog.close();
			} catch (IOException e) {
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100, 0, "Write to file : " + e.getMessage());
				return false;
			} finally {
				try {
					if (fileLog != null) {fileLog.close();}
				} catch (Exception eClose) {writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, eClose.toString());};
			}
			
		} catch (Exception e) { // for clean armoring against exceptions, or glitches which are not handled internally
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100, 0, "Write to file main : " + e.getMessage());
			return false;
		}
		return true;
	}	
	
	/**
	 * Writes the text to the trace without error and reason codes.
	 */
	static void writeToLog(String moduleName, int messageTraceLevel, String stringToWrite) {
		writeToLog(moduleName, messageTraceLevel, 0, 0, stringToWrite);
	}

	/**
	 * Simplest taker of the text which should be written to the trace router.
	 * This method is self-armored and will not fail under any circumstances.<br>
	 * Line breaks in the text are replaced by blanks.
	 * @param stringToWrite text which should be written to the trace.
	 */
	static void writeToLog(String moduleName, int messageTraceLevel, int errorCode, int reasonCode, String stringToWrite) {
		// Any failure is swallowed, including a trace router not yet set. Logging may therefore be
		// called before preparePropsTraceRounter has run.
		try {
			// preparing text
			stringToWrite = stringToWrite == null ? CHAR_EMPTY_STRING : stringToWrite.trim();
			// The literal text "separator" asks for a dashed divider line.
			if ("separator".equalsIgnoreCase(stringToWrite)) {stringToWrite = "--------------------------------------------------------";}
			// Line feeds and carriage returns become blanks, so each message stays on one trace
			// line.
			if (stringToWrite.indexOf(10) >= 0) {stringToWrite = stringToWrite.replace('\n', ' ');}
			if (stringToWrite.indexOf(13) >= 0) {stringToWrite = stringToWrite.replace('\r', ' ');}
			// Frame 1 of a fresh stack trace is the direct caller of this method, and its name
			// fills the 25-wide column. An error code of 0 omits the ERROR or WARNING tag, and a
			// reason code of 0 omits the REASON tag.
			getTraceRounter().println(
					TraceRouter2.CONFIG,
					messageTraceLevel,
					moduleName, 
					"[" + prepareStringLength(Integer.toString(Thread.class.hashCode()), CHAR_BLANK, 9, true) + "]" + 
					" (" + messageTraceLevel + ")" +
					"[" + prepareStringLength(new Exception().getStackTrace()[1].getMethodName(), CHAR_BLANK, 25, true) + "]" +
					" " + (errorCode == 0 ? CHAR_EMPTY_STRING : "[" + (PEResult.isSeverityError(errorCode) ? "ERROR" : "WARNING") + ", " + errorCode + "]" + " ") +
					(reasonCode == 0 ? CHAR_EMPTY_STRING : "[REASON " + reasonCode + "]" + " ") +
					stringToWrite);
		} catch (Exception e) {
		}
	}
	
	/**
	 * This method returns a host name of the current machine.
	 * If passed "true" as parameter, the method will return only the part of the whole hostname before the first dot
	 * (good for MPP environment) and maximum 8 characters from that part (needed for db name).
	 * Never fails, returns "UNKNOWN" in case of any problem.
	 * @return host name
	 */
	static String getHostName(boolean cutFirstPart) {
		
		// With cutFirstPart, "node1.lab" gives "node1" and "longnodename" gives "longnode".
		// Without it the full name is returned. The cut applies only when the lookup succeeded.
		String hostname = null;
		
		try {
			// full HW name
			hostname = InetAddress.getLocalHost().getHostName();
			
			// for short form
			if (hostname != null && cutFirstPart) {
				
				// first part
				int indx = hostname.indexOf(".");
				if (indx >= 0) {hostname = hostname.substring(0, indx);}
				
				// part not more than 8 chars long (to be used as DB2PM name)
				if (hostname.length() > 8) {hostname = hostname.substring(0, 8);}
			}
		} catch (Exception e) {
			hostname = "UNKNOWN";
		}
		
		return hostname;
	}

	
	/**
	 * Taker for PEConfig schema
	 */
	static String getPeconfigSchema() {
		return DB_DEFAULT_SCHEMA_DB2PM;
	}
	
	
	/**
	 * Returns hostname: part before the first period.<br>
	 * <Li>If an IP address is passed (four numeric parts), it's returned unchanged.
	 * @return first part of the HOST name
	 */
	static String getHostNameFirstPart(String fullHostName) {
		
		String out = null;
		boolean isIPAddressPassed = true;
		
		try {
			
			// check if IP address is passed: 3 periods
			fullHostName = fullHostName == null ? CHAR_EMPTY_STRING : fullHostName.trim();

			StringTokenizer ipTokens = new StringTokenizer(fullHostName, ".");
			if (ipTokens.countTokens() == 4) {
				for (int i = 0; i < 4; i++) {
					out = ipTokens.nextToken();
					if (!isCorrectNumber(out)) {isIPAddressPassed = false;break;} 
				}
			} else {isIPAddressPassed = false;}
			
			// check host name
			if (!isIPAddressPassed) {
				int indx = fullHostName.indexOf(".");
				// A leading dot at index 0 keeps the whole name. "node1.lab" gives "node1", and
				// null or blank input gives "".
				if (indx > 0) {out = fullHostName.substring(0, indx);}
				else {out = fullHostName;}
			} else {out = fullHostName;}

		} catch (Exception e) {
			out = CHAR_EMPTY_STRING;
		}
		
		return out;
	}
	
	/**
	 * Retrieves a connection to the database passed in argument<br>
	 * this method DOES NOT INCLUDE catch of Throwable to provide taker of fatal errors.
	 * @param dbAlias - database alias
	 * @return connection in returnValue after the successful call
	 */
	static PEResult generateConnection(String dbAlias) {
		
		// On success the connection sits in the result with autocommit on. The caller owns it and
		// closes it through releaseConnection. A failure gives code 1100 with the alias and the
		// SQL message.
		PEResult returnResult = new PEResult();
		Connection con = null;
		
		try {
			
			// try to get connection
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Getting connection to a '" + dbAlias + "' database...");
			con = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + dbAlias);
			con.setAutoCommit(true);
			
			// return
			returnResult.setReturnResult(con);
			
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(getNLSMessage("DB_CONNECT_CAN_NOT_CONNECT", new Object[] {dbAlias}) + " " + getSQLErrorMessage(e));
			returnResult.setEnglishMessage(getEnglishNLSMessage("DB_CONNECT_CAN_NOT_CONNECT", new Object[] {dbAlias}) + " " + getSQLErrorMessage(e));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}	
	
	/**
	 * Adds quotes to the path passed if it contains blanks.<br>
	 * It's used, for example, to keep path as a single parameter.
	 * @param path
	 * @return trimmed path, in quotes if it contains blanks. null if null is passed.
	 */
	public static String getPathInQuotes(String path) {
		
		String out = null;
		
		try {
			if (path != null) {
				path = path.trim();
				out = path;
				// Only blanks trigger quoting: /opt/my dir becomes "/opt/my dir" in quotes. Tabs
				// do not. null gives null.
				if (path.contains(CHAR_BLANK)) {out = '"' + path + '"';}
			}
		} catch (Exception e) {
			out = path;
		}
		return out;
	}
	
	/**
	 * @return NLS description of this class
	 */
	@Override
	public String toString() {
		return getNLSMessage("CFG_GENERAL_TO_STRING", new Object[] {CLASS_LOG_HEADER});
	}

	/**
	 * Method will remove the folder with name passed, optionally together with all the contents.<br>
	 * This method never fails : in any case of any problem, sets the errorResult to error.
	 * @param folderNameToRemove name of the folder to remove.
	 * @param includingContent if true, the content of the folder is removed as well.
	 * @return result of the removal.
	 */
	static PEResult removeFolder(String folderNameToRemove, boolean includingContent) {
		// The result reports only exceptions. Whether each single delete succeeded is written to
		// the trace only.
		PEResult returnResult = new PEResult();
		boolean deleted = false;
		
		File file = null;
		File folder = null;
		String[] filesArray = (String[])null;
		
		try {
			
			// starting
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Removing the folder [" + folderNameToRemove + "], contents [" + includingContent + "]...");
			
			if (folderNameToRemove != null && !CHAR_EMPTY_STRING.equals(folderNameToRemove)) {
				
				// adjust path
				folderNameToRemove = (!folderNameToRemove.endsWith(CHAR_SLASH) &
						!folderNameToRemove.endsWith("\\") ? folderNameToRemove + System.getProperty("file.separator") : folderNameToRemove);
				
				folder = new File(folderNameToRemove);
				
				// for removing content
				if (includingContent) {
					
					// list the content of the folder
					filesArray = folder.list();
					
					// list returns null when the path is not a readable directory. Then only the
					// folder itself is tried.
					if (filesArray != null) {
						
						// loop through all found files
						for (int i = 0; i < filesArray.length; i++) {
							
							// delete file
							file = new File(folderNameToRemove + filesArray[i]);
							// Sub-folders are emptied recursively before the parent, because
							// File.delete refuses a non-empty folder.
							if (file.isDirectory()) {
								removeFolder(folderNameToRemove + filesArray[i], includingContent);
							} else {
								deleted = file.delete();
								writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Deleted file [" + folderNameToRemove + filesArray[i] + "] = " + deleted);
							}
						}
					}
				}
				
				// for removing the folder
				deleted = folder.delete();
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Deleted [" + folderNameToRemove + "] = " + deleted);
				
			} else {
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Folder name is incorrect.");
			}
			
			// ending
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Finished removeFolder. " + returnResult.toTraceString());
			
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "removeFolder", e.toString()}));
			returnResult.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "removeFolder", e.toString()}));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * Reads the PE server version stored in the VERSION table of the database passed.
	 * @param databaseName database from which we will retrieve a version.
	 * @return version string retrieved (empty if not found) in returnResult.
	 */
	static PEResult readVersionString(String databaseName) {
		
		PEResult returnResult = new PEResult();
		String versionRetrieved = null;
		
		try {
			// starting
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Starting readVersionString...");
			
			// getting version
			returnResult = generateConnection(databaseName);
			if (!returnResult.isError()) {
				
				Connection con = null;
				PreparedStatement pStmt = null;
				ResultSet rs = null;
				
				con = (Connection)returnResult.getReturnResult();
				String sql = "SELECT V_VALUE FROM " + PEProperties.getPeconfigSchema() + "." + DB_VERSION_TABLE +
						 " WHERE V_FIELD=?";
				pStmt = con.prepareStatement(sql);
				pStmt.setString(1, VERSION_SERVER_VERSION);
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Executing [" + sql + "]...");
				
				// A failing query is only traced and yields an empty version, not an error result.
				try {
					rs = pStmt.executeQuery();
					if (rs.next()) {
						versionRetrieved = rs.getString(1).trim();
					}
				} catch (Exception e) {
					writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, PEProperties.getSQLErrorCode(e), 0, e.getMessage());
					versionRetrieved = null;
				}
				
				versionRetrieved = versionRetrieved == null ? CHAR_EMPTY_STRING : versionRetrieved.trim();
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "[" + versionRetrieved + "] version retrieved.");
				
				// closing
				try {if (rs != null) {rs.close();}} catch (Exception e) {writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_2, 0, 0, getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {CLASS_LOG_HEADER, "readVersionString", e.toString()}));};
				try {if (pStmt != null) {pStmt.close();}} catch (Exception e) {writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_2, 0, 0, getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {CLASS_LOG_HEADER, "readVersionString", e.toString()}));};
				
				// releasing connection
				releaseConnection(con);
				
				// return
				returnResult.setReturnResult(versionRetrieved);
			}
			
			// ending
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Finished readVersionString [" + versionRetrieved + "]. " + returnResult.toTraceString());
			
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "readVersionString", e.toString()}));
			returnResult.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "readVersionString", e.toString()}));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
	
		return returnResult;
	}	
	
	/**
	 * Ckechs if the string passed contains any special characters
	 * @param inString string to check
	 * @return if any chars from the list are found in the string passed, true, otherwise false
	 */
	static boolean containsSpecialChars(String inString, boolean shiftCharsAllowed) {
		
		// null counts as clean. Control characters are always refused, and the listed punctuation
		// only when shiftCharsAllowed is false. Blanks, slashes, @, $, #, parentheses and + pass
		// either way.
		boolean out = false;
		
		if(inString == null) {out = false;}
		else {
			
			char ch = (char)0;
			
			try {
			
				int count = inString.length();
				for (int i = 0; i < count; i++) {
					ch = inString.charAt(i);
					
					// any control symbols not allowed
					if (Character.isISOControl(ch)) {
						out = true;
						break;
					}
					
					// special characters checked only if shift chars are not allowed
					if (!shiftCharsAllowed) {
						if ("\"'~`!%^&*,?=[]{};".indexOf(ch) >= 0) {
							out = true;
							break;
						}
					}
				}
			} catch (Exception e) {
				// An unexpected exception counts as containing special characters.
				out = true;
			}
			
		}
		
		return out;
	}		
	
	/**
	 * Checks the java properties passed at runtime.
	 * @return detailed result of check
	 */
	static PEResult checkJavaProperties() {
		
		// Checks run in a fixed order and stop at the first failure, reported with code 1005.
		// Properties checked before the failure have already been stored or rewritten.
		PEResult returnResult = new PEResult();
		String value = null;
		
		try {
			// word width
			int bitWidth = OSUtilities.getJVMBitWidth();
			// Only 32 and 64 are accepted. The width later picks which native library name is
			// loaded.
			if (bitWidth == 32 || bitWidth == 64) {
				setWordWidth(bitWidth);
			} else {
				throw new Exception(getNLSMessage("PRP_CHECK_PRP_WORDWIDTH_INVALID", new Object[0]) + CHAR_BLANK + Integer.toString(bitWidth));
			}
			
			// db2 version
			Integer db2VersionProperty = Integer.getInteger(SYSTEM_PROP_DB2VERSION);
			if (db2VersionProperty == null) {
				throw new Exception(getNLSMessage("PRP_CHECK_PRP_NO_DB2_VERSION", new Object[0]));
			} else {
				int db2Version = db2VersionProperty.intValue();
				// Versions up to 8 are refused, so 9 is the lowest accepted.
				if (db2Version <= 8) {
					throw new Exception(getNLSMessage("PRP_CHECK_PRP_DB2_VERSION_INVALID", new Object[0]) + CHAR_BLANK + Integer.toString(db2Version));
				} else {
					setLocalDB2Version(db2Version);
				}
			}

			// instance name
			value = System.getProperty(SYSTEM_PROP_INSTANCE);
			if (value == null || CHAR_EMPTY_STRING.equals(value)) {
				throw new Exception(getNLSMessage("PRP_CHECK_PRP_NO_INSTANCE_NAME", new Object[0]));
			} else {
				// Length is measured before trimming, so surrounding blanks count toward the limit
				// of 8.
				if (value.length() > 8) { // instance name should be 8 chars or less
					throw new Exception(getNLSMessage("PRP_CHECK_PRP_INSTANCE_NAME_LONG", new Object[0]));
				} else {
					System.setProperty(SYSTEM_PROP_INSTANCE, value.trim());
				}
			}

			// home folder
			value = System.getProperty(SYSTEM_PROP_HOME_FOLDER);
			if (value == null || CHAR_EMPTY_STRING.equals(value)) {
				throw new Exception(getNLSMessage("PRP_CHECK_PRP_NO_HOME_FOLDER", new Object[0]));
			} else {
				// Home and bin folders are written back in canonical form with a trailing
				// separator. File names elsewhere in this class are built by plain concatenation
				// onto them, for example home + instance + separator + "db2pesrv.prop".
				String preparedStr = preparePath(value);
				if (preparedStr == null) {
					throw new Exception(getNLSMessage("PRP_CHECK_PRP_HOME_FOLDER_INVALID", new Object[0]) + CHAR_BLANK + value);
				} else {
					System.setProperty(SYSTEM_PROP_HOME_FOLDER, preparedStr);
				}
			}

			// bin directory
			value = System.getProperty(SYSTEM_PROP_BIN_DIR);
			if (value == null || CHAR_EMPTY_STRING.equals(value)) {
				throw new Exception(getNLSMessage("PRP_CHECK_PRP_NO_BIN_DIR", new Object[0]));
			} else {
				String preparedStr = preparePath(value);
				if (preparedStr == null) {
					throw new Exception(getNLSMessage("PRP_CHECK_PRP_BIN_DIR_INVALID", new Object[0]) + CHAR_BLANK + value);
				} else {
					System.setProperty(SYSTEM_PROP_BIN_DIR, preparedStr);
				}
			}

			// group name
			value = System.getProperty(SYSTEM_PROP_GROUP_NAME);
			if (value == null || CHAR_EMPTY_STRING.equals(value)) {
				throw new Exception(getNLSMessage("PRP_CHECK_PRP_NO_GROUOP_NAME", new Object[0]));
			} else {
				System.setProperty(SYSTEM_PROP_GROUP_NAME, value.trim());
			}
			
		} catch (Exception e) {
			returnResult.setErrorCode(1005);
			returnResult.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "checkJavaProperties", e.getMessage()}));
			returnResult.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "checkJavaProperties", e.getMessage()}));
		}
		
		return returnResult;
	}	
	
	/**
	 * Checks if the local DB2 instance is active.
	 * Should be called only on local instance
	 * @return checks for the case when instance is down
	 */
	static PEResult isLocalInstanceActive() {
		
		PEResult returnResult = new PEResult();

		try {
			
		
			try {
				
				// check if instance started
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Attaching to the '" + System.getProperty(SYSTEM_PROP_INSTANCE) + "'..." );
				
				// Any Throwable from the native attach marks the instance as unreachable with code
				// 1027. This includes a native library that was never loaded.
				PENative.instanceAttach(System.getProperty(SYSTEM_PROP_INSTANCE), null, null);
				
			} catch (Throwable e) {
				
				returnResult.setErrorCode(1027);
				returnResult.setErrorMessage(getNLSMessage("CFG_GENERAL_ERROR_CHECKING_INSTANCE", new Object[] {System.getProperty(SYSTEM_PROP_INSTANCE)}) + " " + e.toString());
				returnResult.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_ERROR_CHECKING_INSTANCE", new Object[] {System.getProperty(SYSTEM_PROP_INSTANCE)}) + " " + e.toString());
				returnResult.setReturnedException(e);
				
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 0, 0, returnResult.toTraceString());
			}
			
			// analyze instance-down case
			if (returnResult.isError() && returnResult.getErrorMessage().indexOf("SQL1032N") >= 0) { // if we catch "instance is not started" error
				returnResult.setErrorCode(1027);
				returnResult.setErrorMessage(getNLSMessage("CFG_DEINSTALL_INSTANCE_DOWN", new Object[] {System.getProperty(SYSTEM_PROP_INSTANCE)}));
				returnResult.setEnglishMessage(getEnglishNLSMessage("CFG_DEINSTALL_INSTANCE_DOWN", new Object[] {System.getProperty(SYSTEM_PROP_INSTANCE)}));
			}
			
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Finished checkInstanceActive. " + returnResult.toTraceString());
		
		} catch (Throwable e) {
			returnResult.setErrorCode(1027);
			returnResult.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "checkInstanceActive", e.toString()}));
			returnResult.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "checkInstanceActive", e.toString()}));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * Taker for the NLS message from NLS resources based on the message ID passed.<br>
	 * @param messageID ID of the message to getting.
	 * @param args parameters of the message
	 * @return the message from NLS resources or error message, if the required messages can't be retrieved.
	 */
	static String getNLSMessage(String messageID, Object... args) {
		String out = null;
		
		try {
			// Before prepareNLS has run the bundle is null. The resulting exception is caught, so
			// a fallback text is returned instead of null. MessageFormat treats single quotes and
			// braces in the bundle text as syntax.
			out = MessageFormat.format(NLS_RESOURCES.getString(messageID), args);
		
		} catch (Exception e) {
			out = "NLS messages are not available : " + e;
		}
		
		return out;
	}		
	
	/**
	 * Method will release the connection passed
	 * @param con
	 */
	static PEResult releaseConnection(Connection con) {
		
		PEResult returnResult = new PEResult();
		
		try {
			// closing connection
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Releasing connection...");
			// Clearing con affects only the local copy. The caller's reference still points to the
			// closed connection.
			if (con != null) {con.close(); con = null;}
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Connection released.");
		} catch (Exception e) {
			returnResult.setErrorCode(1010);
			returnResult.setErrorMessage(getNLSMessage("MDB_MIGRATE_CLOSE_JDBC", new Object[0]) + " " + e.toString());
			returnResult.setEnglishMessage(getEnglishNLSMessage("MDB_MIGRATE_CLOSE_JDBC", new Object[0]) + " " + e.toString());
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}		
	
	/**
	 * Taker for the English NLS messages.<br>
	 * Similar to a getNLSMessage method, but takes the messages from the root locale ResourceBundle
	 * @param messageID ID of the message to get
	 * @param args arguments
	 * @return ready for use message
	 */
	static String getEnglishNLSMessage(String messageID, Object... args) {
		String out = null;
		
		try {
			out = MessageFormat.format(NLS_RESOURCES_ENG.getString(messageID), args);
		
		} catch (Exception e) {
			out = "ENG_NLS messages are not available : " + e;
		}
		
		return out;
	}		
	
	/**
	 * Loads the NLS resources
	 */
	static PEResult prepareNLS() {
		
		PEResult returnResult = new PEResult();
		
		// loading NLS resources
		try {
			NLS_RESOURCES = ResourceBundle.getBundle("com.ibm.db2pm.server.config.nls.PENLS");
			// The empty locale selects the base bundle, which supplies the English copy of each
			// message for the trace.
			NLS_RESOURCES_ENG = ResourceBundle.getBundle("com.ibm.db2pm.server.config.nls.PENLS", new Locale(CHAR_EMPTY_STRING));
		} catch (Exception e) {
			// Failure to load either bundle gives code 1115 with the full stack text.
			returnResult.setErrorCode(1115);
			returnResult.setErrorMessage("NLS resources are missing, messages are not available : " + TraceUtilities.getThrowableStackAsString(e));
			returnResult.setEnglishMessage("NLS resources are missing, messages are not available : " + TraceUtilities.getThrowableStackAsString(e));
		}
		
		return returnResult;
	}		
	
	
	/**
	 * Calculates recommended size of user tablespace for current instance in MB.<br>
	 * <li>Never fails, returning 0 in worst case.
	 * @return recommended size of user tablespace in mb
	 */
	static int calculateInstanceTablespaceSize() {
		
		int out = 0;
		long
			pageSize = 0,
			tsSize = 0;
		
		try {
			
			// Each entry of INSTANCE_TABLESPACE_DEF has eight fields. The index is advanced by
			// hand inside the body, so one pass reads the page size at offset 3 and the size in
			// pages at offset 5. The loop's own increment then lands on the first field of the
			// next entry.
			for (int i = 0; i < 1 * INSTANCE_TABLESPACE_DEF.length; i++) {
				i++; i++; i++; // skipping 3 fields
				
				// getting page size in int
				pageSize =
					"4K".equalsIgnoreCase(INSTANCE_TABLESPACE_DEF[i]) ? 4 * 1024 :
					"8K".equalsIgnoreCase(INSTANCE_TABLESPACE_DEF[i]) ? 8 * 1024 :
					"16K".equalsIgnoreCase(INSTANCE_TABLESPACE_DEF[i]) ? 16 * 1024 : 0;
				
				// getting container size in mb
				i++; i++; // skipping 2 fields
				// The size in bytes is pages times page size, truncated to whole MB per entry.
				// 5000 pages of 8K give 40,960,000 bytes, which is 39 MB, so the two entries sum
				// to 78 and the final increment makes 79. An unknown page size or a non-numeric
				// size adds 0.
				tsSize = (isCorrectNumber(INSTANCE_TABLESPACE_DEF[i]) ? Integer.parseInt(INSTANCE_TABLESPACE_DEF[i]) : 0) * pageSize;
				out += tsSize / 1024 / 1024;
				
				i++; i++; // skipping the rest of the definition, loop moves to the next one
			}
			
			// increment to avoid any shortfalls
			out += 1;
			
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Instance related tablespace size calculated as [" + out + "].");
			return out;
			
		} catch (Exception e) {
			out = 0;
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100, 0, getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "calculateInstanceTablespaceSize", e.toString()}));
		}
		
		return out;
	}
	
	/**
	 * Loads the native library and returns the result with the message, if it's not loaded.<br>
	 * <li>first tries the full path in the bin directory, then the library name only.
	 * @return loading result
	 */
	static PEResult prepareNativeDLL() {
		
		PEResult returnResult = new PEResult();
		String loadLib = null;
		String binDirPath = null;
		boolean isLoaded = false;
		
		try {
			
			//  loading dll
			binDirPath = System.getProperty(PEProperties.SYSTEM_PROP_BIN_DIR);
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Full path of the native library passed [" + binDirPath + "].");
			
			// Windows
			if (PEProperties.OS_WINDOWS.equalsIgnoreCase(getOsName())) {
				// Any width other than 32 picks the 64-bit name, including 0 when the width was
				// never set.
				loadLib = PEProperties.getWordWidth() == 32 ? "fpesv328.dll" : "fpesv648.dll";
            }
			
			// Linux
            if (PEProperties.OS_LINUX.equalsIgnoreCase(getOsName())) {
            	loadLib = PEProperties.getWordWidth() == 32 ? "libfpesv328.so" : "libfpesv648.so"; 
            }
            
            // Solaris
            if (PEProperties.OS_SUN.equalsIgnoreCase(getOsName())) {
            	loadLib = PEProperties.getWordWidth() == 32 ? "libfpesv328.so" : "libfpesv648.so"; 
            }
            
            // HP
            if (PEProperties.OS_HP.equalsIgnoreCase(getOsName())) {
            	
            	String osArchitecture = System.getProperty("os.arch").trim();
            	
            	// On HP-UX, architecture names starting with "IA" use the .so file and all others
            	// the .sl file.
            	if (osArchitecture.startsWith("IA") || osArchitecture.startsWith("ia")) {
            		loadLib = PEProperties.getWordWidth() == 32 ? "libfpesv328.so" : "libfpesv648.so";
            	} else {
            		loadLib = PEProperties.getWordWidth() == 32 ? "libfpesv328.sl" : "libfpesv648.sl";
                }
            }
            
            // AIX
            if (PEProperties.OS_AIX.equalsIgnoreCase(getOsName())) {
            	loadLib = PEProperties.getWordWidth() == 32 ? "libfpesv328.a" : "libfpesv648.a";
            }
            
            // correct library
            if (loadLib == null) {
            	writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1117, 0, "Current operating system could not be identified. Trying to load the library with relative path instead.");
            	isLoaded = false;
            } else {
            	setNativeLibraryName(binDirPath + loadLib);
	            try {
	            	// load with full dll path
	            	writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Trying to load [" + getNativeLibraryName() + "] library...");
	    			System.load(getNativeLibraryName());
	    			isLoaded = true;
	    		} catch (Throwable e) {
	    			isLoaded = false;
	    			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1117, 0, "Loading native library with full path failed: " + e.toString() + " Trying relative path...");
	    		}
            }
            
			if (!isLoaded) {
				// System.loadLibrary maps the bare name to the platform file name and searches
				// java.library.path. If it fails, the outer catch returns code 1117 naming this
				// bare name.
				loadLib = PEProperties.getWordWidth() == 32 ? "fpesv328" : "fpesv648";
				setNativeLibraryName(loadLib);
				System.loadLibrary(getNativeLibraryName());
				isLoaded = true;
			}
			if (isLoaded) {writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Library '" + getNativeLibraryName() + "' successfully loaded.");}
			
		} catch (Throwable e) {
			returnResult.setErrorCode(1117);
			returnResult.setErrorMessage(getNLSMessage("PRP_LOAD_DLL_ERROR", new Object[] {getNativeLibraryName()}) + " " + e.toString());
			returnResult.setEnglishMessage(getEnglishNLSMessage("PRP_LOAD_DLL_ERROR", new Object[] {getNativeLibraryName()}) + " " + e.toString());
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * Autoconfigure of the TraceRouter2 required for logging purposes.
	 * @param traceFile
	 */
	static PEResult preparePropsTraceRounter(String traceFile) {
		
		// preparing
		PEResult returnResult = new PEResult();
		int traceLevelToSet = 0;
		String components = null;
		Properties fileProperties = null;
		
		// loading the properties from the db2pesrv.prop file
		FileInputStream in = null;
		try {
			String file = null;
			// Same location rule as readPropertyFromFile: home folder in OPM install mode,
			// instance sub-folder otherwise.
			if (!PEProperties.isOPMInstallMode()) {
				file = System.getProperty(PEProperties.SYSTEM_PROP_HOME_FOLDER) + System.getProperty(PEProperties.SYSTEM_PROP_INSTANCE) + System.getProperty("file.separator") + PEProperties.FILE_NAME_SERVER_PROPERTIES;
			} else {
				file = System.getProperty(PEProperties.SYSTEM_PROP_HOME_FOLDER) + PEProperties.FILE_NAME_SERVER_PROPERTIES;
			}
			fileProperties = new Properties();
			in = new FileInputStream(file);
			fileProperties.load(in);
			try {in.close();} catch (Exception e) {};
		} catch (Exception e) {
			// A missing or unreadable file leaves trace level 0 and no components. A missing
			// tracerouter.level key makes new Integer(null) throw, which also yields level 0.
			traceLevelToSet = 0;
			components = CHAR_EMPTY_STRING;
		} finally {
			try {if (in != null) {in.close();}} catch (Exception e) {};
		}
		
		//  component to trace
		try {
			components = fileProperties == null ? null : fileProperties.getProperty("tracerouter.component");
			components = components == null ? CHAR_EMPTY_STRING : components;
		} catch (Exception e) {components = CHAR_EMPTY_STRING;}
		
		//  level to trace
		try {traceLevelToSet = new Integer(fileProperties == null ? "0" : fileProperties.getProperty("tracerouter.level"));
		} catch (Exception e) {traceLevelToSet = 0;}
		
		// check EVM shared path
		setCheckEVMSharedPath(true);
		try {
			// The event monitor folder check stays on unless the key is "n" or "no" in any case.
			// No file means on.
			String flagValue =  fileProperties == null ? "Y" : fileProperties.getProperty("eventmonitor.checkfolder");
			flagValue = flagValue == null ? CHAR_EMPTY_STRING : flagValue;
			if ("n".equalsIgnoreCase(flagValue) || "no".equalsIgnoreCase(flagValue)) {
				setCheckEVMSharedPath(false);
			}
		} catch (Exception e) {setCheckEVMSharedPath(true);}
		
		// refresh server master port
		PEServerInterface.refreshServerMasterPort();
		
		
		// creating the trace router
		try {
			// The router is only returned here. It is not installed through setTraceRounter, so
			// writeToLog keeps using whatever was set before.
			TraceRouter2 tr = new TraceRouter2(traceFile, components, traceLevelToSet);
			returnResult.setReturnResult(tr);
		} catch (Throwable e) {
			returnResult.setErrorCode(1101);
			returnResult.setErrorMessage("Tracerouter is not accessible : " + TraceUtilities.getThrowableStackAsString(e));
			returnResult.setEnglishMessage("Tracerouter is not accessible : " + TraceUtilities.getThrowableStackAsString(e));
		}
		
		return returnResult;
	}
	
	/**
	 * Write method storing the property passed in the local 'db2pesrv.prop' file or in the file passed.<br>
	 * @param propertyNameToSearch
	 * @param propertyNameToSave
	 * @param insertAfterPropertyToSearch
	 * @param propertyValue
	 */
	static PEResult writePropertyToFile(String propertyNameToSearch, String propertyNameToSave, boolean insertAfterPropertyToSearch, String propertyValue, String propertyFileFullName) {
		
		// The original file is renamed to a "_pebak" copy and then rebuilt line by line from that
		// copy. Every line is trimmed and appended through writeToFile, so the rebuilt file keeps
		// comments and order but loses indentation.
		PEResult returnResult = new PEResult();
		BufferedReader br = null;
		FileReader fr = null;
		File fileOld = null, fileNew = null;
		String fileNameOld = null, fileNameNew = null;
		String
			lineText = null,
			propertyName = null;
		
		try {
			
			// starting
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0,
					"Storing [" + propertyNameToSave + "], searching [" + propertyNameToSearch +
					"] with value [" + propertyValue + "], insertAfter [" + insertAfterPropertyToSearch +
					"], file [" + propertyFileFullName + "]...");
			
			// preparing names
			if (propertyFileFullName == null) {
				// With no file name given, the per-instance file under home folder plus instance
				// name is always used, whatever the OPM install mode.
				fileNameOld = System.getProperty(PEProperties.SYSTEM_PROP_HOME_FOLDER) + System.getProperty(PEProperties.SYSTEM_PROP_INSTANCE) + System.getProperty("file.separator") + PEProperties.FILE_NAME_SERVER_PROPERTIES;
				fileNameNew = System.getProperty(PEProperties.SYSTEM_PROP_HOME_FOLDER) + System.getProperty(PEProperties.SYSTEM_PROP_INSTANCE) + System.getProperty("file.separator") + PEProperties.FILE_NAME_SERVER_PROPERTIES + "_pebak";
			} else {
				fileNameOld = propertyFileFullName;
				fileNameNew = propertyFileFullName + "_pebak";
			}

			// preparing objects
			fileOld = new File(fileNameOld);
			fileNew = new File(fileNameNew);
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Objects [" + fileOld.getCanonicalPath() + "], [" + fileNew.getCanonicalPath() + "].");
			
			// delete old bak if exists
			if(fileNew.exists()) {
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Deleting [" + fileNew.getName() + "]...");
				if (!fileNew.delete()) {
					writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, getEnglishNLSMessage("PRP_PROPFILE_CANNOT_ACCESS", new Object[] {fileNameNew}) + " Could not delete previous peback.");
					throw new Exception(getNLSMessage("PRP_PROPFILE_CANNOT_WRITE", new Object[] {fileNameNew}));
				}
			}

			// old file exists?
			if (!fileOld.exists()) {
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "The file [" + fileOld.getCanonicalPath() + "] does not exist.");
				throw new Exception(getNLSMessage("PRP_PROPFILE_DOES_NOT_EXIST", new Object[] {fileNameOld}));
			}

			// rename old exists
			if (!fileOld.renameTo(fileNew)) {
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, getEnglishNLSMessage("PRP_PROPFILE_CANNOT_ACCESS", new Object[] {fileNameOld}) + " Could not rename original to peback.");
				throw new Exception();
			}
		} catch (Exception e) {
			returnResult.setErrorCode(1022);
			returnResult.setErrorMessage(getNLSMessage("PRP_PROPFILE_CANNOT_WRITE", new Object[] {fileNameOld}) + " " + e.toString());
			returnResult.setEnglishMessage(getEnglishNLSMessage("PRP_PROPFILE_CANNOT_WRITE", new Object[] {fileNameOld}) + " " + e.toString());
		}
		
		if (!returnResult.isError()) {
			try {
				
				fr = new FileReader(fileNameNew);
				br = new BufferedReader(fr);
				boolean propFound = false;
				
				// loop through the file
				while (br.ready()) {
					
					// new line
					lineText = br.readLine();
					if (lineText != null) {
						lineText = lineText.trim();
						int equalsIndex = lineText.indexOf("=");
						if (equalsIndex >= 0) {
							propertyName = lineText.substring(0, equalsIndex).trim();
							// Every line whose key matches, compared case-insensitively, is
							// replaced, so duplicate keys all get the new value.
							if (propertyName.equalsIgnoreCase(propertyNameToSearch)) {
								writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Property [" + lineText + "] found.");
								// With insertAfterPropertyToSearch the found line is kept and the
								// new "name = value" line follows it. Otherwise the found line is
								// replaced. The saved name may differ from the searched one.
								if (insertAfterPropertyToSearch) {
									writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Keeping the [" + lineText + "] property...");
									if (!writeToFile(lineText, fileNameOld)) {throw new IOException();}
								}
								lineText = propertyNameToSave + " = " + propertyValue;
								propFound = true;
							}
						}
						writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Storing [" + lineText + "] property...");
						if (!writeToFile(lineText, fileNameOld)) {throw new IOException();}
					}
				} // end while
				
				// store property if not found
				if (!propFound) {
					lineText = propertyNameToSave + " = " + propertyValue;
					writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Property not found, appending [" + lineText + "]...");
					if (!writeToFile(lineText, fileNameOld)) {throw new IOException();}
				}
				
				try {
					br.close();
					fr.close();
				} catch (Exception e) {}
			} catch (Exception e) {
				returnResult.setErrorCode(1022);
				returnResult.setErrorMessage(getNLSMessage("PRP_PROPFILE_CANNOT_WRITE", new Object[] {fileNameOld}) + " " + e.toString());
				returnResult.setEnglishMessage(getEnglishNLSMessage("PRP_PROPFILE_CANNOT_WRITE", new Object[] {fileNameOld}) + " " + e.toString());
			} finally {
				try {
					if (br != null) {br.close();}
					if (fr != null) {fr.close();}
				} catch (Exception e) {};
			}
		}
		
		// delete peback
		if (!returnResult.isError()) {
			try {
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Deleting [" + (fileNew == null ? "No name" : fileNew.getName()) + "]...");
				fileNew = new File(fileNameNew);
				fileNew.delete();
			} catch (Exception e) {
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100, 0, "WritePropertyToFile.delete : " + e.getMessage());
			}
		}
		
		writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Finished writePropertyToFile. " + returnResult.toTraceString());
		return returnResult;
	}
	
	/**
	 * Read method retrieving the property passed from the local 'db2pesrv.prop' file.<br>
	 * @param propertyName
	 * @return value which is described in the file with propertyName (empty string if not found) 
	 */
	static PEResult readPropertyFromFile(String propertyName) {
		
		// prepare
		PEResult returnResult = new PEResult();
		String fileName = null, out = CHAR_EMPTY_STRING;
		FileReader fr = null;
		BufferedReader br = null;
		
		try {
			
			// initiating reading
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Reading '" + propertyName + "' property...");
			
			// preparing file name
			if (!PEProperties.isOPMInstallMode()) {
				// In OPM install mode the file lies directly in the home folder; otherwise it lies
				// in the instance sub-folder.
				fileName = System.getProperty(PEProperties.SYSTEM_PROP_HOME_FOLDER) + System.getProperty(PEProperties.SYSTEM_PROP_INSTANCE) + System.getProperty("file.separator") + PEProperties.FILE_NAME_SERVER_PROPERTIES;
			} else {
				fileName = System.getProperty(PEProperties.SYSTEM_PROP_HOME_FOLDER) + PEProperties.FILE_NAME_SERVER_PROPERTIES;
			}
			fr = new FileReader(fileName);
			br = new BufferedReader(fr);
			
			// search for property
			boolean found = false;
			while (br.ready() ) {
				out = br.readLine();
				// Only lines with "#" in the first column count as comments. An indented "#" line
				// is compared like any other.
				if (out == null || out.startsWith("#") || CHAR_EMPTY_STRING.equals(out.trim())) {continue;} // comments and empty lines
				out = out.trim();
				// The name is matched as a case-insensitive prefix of the trimmed line, and the
				// first line with "=" after position 0 wins. The value is everything after the
				// first "=", trimmed, so "tracerouter.level = 3" gives "3".
				if (out.toLowerCase(Locale.ENGLISH).startsWith(propertyName.toLowerCase(Locale.ENGLISH))) {
					int equalsIndex = out.indexOf("=");
					if (equalsIndex > 0) { // not first char
						out = out.substring(equalsIndex + 1).trim();
						found = true;
						break;
					}
				}
			}
			// A missing key is not an error; the result holds the empty string.
			if (!found) {out = CHAR_EMPTY_STRING; writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Parameter value not found.");}
			
			// closing
			try {
				br.close();
				fr.close();
			} catch (Exception e) {writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_2, 0, 0, "Closing streams : " + e.getMessage());}
			
			// return
			returnResult.setReturnResult(out);
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Finished getPropertyFromFile, value [" + out + "]. " + returnResult.toTraceString());
			
		} catch (Exception e) {
			// A missing or unreadable file gives code 1022.
			returnResult.setErrorCode(1022);
			returnResult.setErrorMessage(getNLSMessage("PRP_PROPFILE_CANNOT_ACCESS", new Object[] {fileName}) + " " + e.toString());
			returnResult.setEnglishMessage(getEnglishNLSMessage("PRP_PROPFILE_CANNOT_ACCESS", new Object[] {fileName}) + " " + e.toString());
		} finally {
			try {
				if (br != null) {br.close();}
				if (fr != null) {fr.close();}
			} catch (Exception e) {};
		}
		
		return returnResult;
	}	
	
	/**
	 * Retrieves value of the parameter passed from database or DBM configuration.<br>
	 * Never fails, returning CHAR_EMPTY_STRING in worst case.
	 * @param requestedParameter name of the parameter
	 * @param isDBM true for the DBM configuration, false for the master database configuration
	 * @return deferred parameter value, "AUTOMATIC" for automatic parameters, otherwise empty string
	 */
	static String getDB2ConfigParameter(String requestedParameter, boolean isDBM) {
		
		PEResult returnResult = new PEResult();
		PreparedStatement stmt = null;
		Connection con = null;
		ResultSet rs = null;
		String
			deferredValue = CHAR_EMPTY_STRING,
			deferredValueFlags = CHAR_EMPTY_STRING;
		
		try {
			
			// starting
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Retrieving '" + requestedParameter + "' parameter from " + (isDBM ? "DBM" : "DB") + " configuration" + (isDBM ? CHAR_EMPTY_STRING : " for '" + PEMasterDatabase.getDatabaseName() + " database") + "...");
			
			// getting all parameters
			returnResult = PEMasterDatabase.generateMasterConnection();
			if (!returnResult.isError()) {
				
				con = (Connection)returnResult.getReturnResult();
				// isDBM picks the view: SYSIBMADM.DBMCFG for the instance, SYSIBMADM.DBCFG for the
				// master database. Both are read over the master database connection.
				String sql = "SELECT DEFERRED_VALUE, DEFERRED_VALUE_FLAGS FROM " + (isDBM ? "SYSIBMADM.DBMCFG" : "SYSIBMADM.DBCFG") +
						" WHERE NAME = ?";
				
				// preparing
				stmt = con.prepareStatement(sql);
				// The name is trimmed and lowercased before it is compared with NAME.
				requestedParameter = (requestedParameter == null ? CHAR_EMPTY_STRING : requestedParameter.trim().toLowerCase());
				stmt.setString(1, requestedParameter);
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Executing [" + sql + "] with parameter [" + requestedParameter + "]...");
				
				// execute
				rs = stmt.executeQuery();
				
				// processing
				if (rs.next()) {
					// With no matching row both values stay empty. A NULL DEFERRED_VALUE makes the
					// later trim throw, which ends in the catch with an empty result. A flag of
					// AUTOMATIC returns the word "AUTOMATIC" instead of the value.
					deferredValue = rs.getString("DEFERRED_VALUE");
					deferredValueFlags = rs.getString("DEFERRED_VALUE_FLAGS");
				}
				
				// ending
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "[" + deferredValue + "], [" + deferredValueFlags + "] values retrieved for [" + requestedParameter + "].");
				
				// checking if parameter is automatic
				deferredValue = "AUTOMATIC".equalsIgnoreCase(deferredValueFlags) ? "AUTOMATIC" : deferredValue.trim();
			}
			
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Finished getDBMConfig with [" + deferredValue + "]. " + returnResult.toTraceString());
			
		} catch (Exception e) {
			deferredValue = CHAR_EMPTY_STRING;
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100, 0, getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "getDBMConfig", getSQLErrorMessage(e)}));
		}
		
		// Only the result set and the statement are closed here; the connection is left open.
		JDBCUtilities.closeSQLObjectSafely(rs);
		JDBCUtilities.closeSQLObjectSafely(stmt);
		
		return deferredValue;
	}	

	/**
	 * to take the path where db2 can keep its home folders
	 */
	static String getDFTPath() {
		
		String out = null;
		String generated = null;
		
		try {
			// This is the fallback when the parameter cannot be read: "C" on Windows,
			// /home/<instance>/ elsewhere.
			if (isWindows()) {generated = "C";} else {
				generated = System.getProperty("file.separator") + "home" + System.getProperty("file.separator") + System.getProperty(PEProperties.SYSTEM_PROP_INSTANCE) + System.getProperty("file.separator");
			}
			
			// try to get value
			out = PENative.getCfgParameter(PENative.SQLF_KTN_DFTDBPATH);
			
			// processing
			if (out == null || CHAR_EMPTY_STRING.equals(out)) {
				out = generated;
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "No 'DFTDBPATH' found, generated [" + out + "].");
			} else {
				
				// for Windows, we should need only first letter: c:
				if (isWindows()) {out = out.substring(0, 1);}
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "'DFTDBPATH' found [" + out + "].");
			}
		} catch (Exception e) {
			out = generated;
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100, 0, getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "getDFTPath", e.toString()}));
		}
		return out;
	}
	
	/**
	 * Getter for the bin directory of PE.
	 * In this level it's implemented only as a System Property.
	 * @return bin directory.
	 */
	static String getBinDirectory() {
		// Ends with a separator once checkJavaProperties has normalized the property.
		return System.getProperty(PEProperties.SYSTEM_PROP_BIN_DIR);
	}
	
	/**
	 * Prints welcome message to the console.
	 */
	static void printWelcome() {
		toConsoleLn();
		toConsoleLn(getNLSMessage("PRP_WELCOME_STEPS_1", new Object[0]));
		toConsoleLn(getNLSMessage("PRP_WELCOME_STEPS_2", new Object[0]));
		toConsoleLn(getNLSMessage("PRP_WELCOME_STEPS_ADDINST", new Object[] {CMD_CFG_ADD_REMOTE_IN.toUpperCase(Locale.ENGLISH)}));
		toConsoleLn(getNLSMessage("PRP_WELCOME_STEPS_ADDDB", new Object[] {CMD_CFG_ADD_DB.toUpperCase(Locale.ENGLISH)}));
		toConsoleLn(getNLSMessage("PRP_WELCOME_STEPS_ENABLE", new Object[] {CMD_CFG_ENABLE_INST.toUpperCase(Locale.ENGLISH)}));
		toConsoleLn(getNLSMessage("PRP_WELCOME_STEPS_START_PE", new Object[0]));
		toConsoleLn(getNLSMessage("PRP_WELCOME_STEPS_CONNECT_CLI", new Object[0]));
		toConsoleLn();
		toConsoleLn(getNLSMessage("PRP_WELCOME_HELP", new Object[] {CMD_CFG_HELP.toUpperCase(Locale.ENGLISH), CMD_CFG_QUESTION.toUpperCase(Locale.ENGLISH)}));
		toConsoleLn();
		toConsoleLn(getNLSMessage("PRP_WELCOME_CMD_PROMPT", new Object[0]));
		toConsoleLn(getNLSMessage("PRP_WELCOME_EXAMPLE", new Object[] {CMD_CFG_ENABLE_INST.toUpperCase(Locale.ENGLISH)}));
		toConsoleLn();
		toConsoleLn(getNLSMessage("PRP_WELCOME_EXTERNAL_CMD_1", new Object[0]));
		toConsoleLn(getNLSMessage("PRP_WELCOME_EXTERNAL_CMD_2", new Object[0]));
	}
	
	/**
	 * Prints very short welcome to console
	 */
	static void printShortWelcome() {
		toConsoleLn();
		toConsoleLn(getNLSMessage("PRP_WELCOME_PE_SERVER", new Object[0]));
		toConsoleLn();
		toConsoleLn(getNLSMessage("PRP_WELCOME_CONFIG", new Object[0]));
	}
	
	/**
	 * Requests the non-empty parameter from the console<br>
	 * Parameters:<br>
	 * <li>- commandName - used in output text<br>
	 * <li>- prompt - text describing the parameter requested<br>
	 * <li>- help - help message should be printed here<br>
	 * <li>- byDefault - parameter value used if user presses "Enter"<br>
	 * <li>- isPassword - if this parameter is a password (read without echo and requested twice)<br>
	 * <li>- displayHelp - if the help message is displayed before the prompt<br>
	 * <li>- isYesNo - if only Y/N is possible
	 * @return entered string, or Boolean for Yes/No parameters
	 */
	static PEResult requestParameter(String commandName, String prompt, String help, String byDefault, boolean isPassword, boolean displayHelp, boolean isYesNo) {
		
		// preparing
		PEResult returnResult = new PEResult();
		String
			input = null,
			firstPassword = null;
		
		try {
			
			// start
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0,
					"Requesting parameter started. Command=[" + commandName +
					"], prompt=[" + prompt + "], help=[" + help + "], default=[" +
					byDefault + "], pswd=[" + isPassword + "], dispHelp=[" +
					displayHelp + "], yesNo=[" + isYesNo + "].");
			
			// loop until good result
			toConsoleLn();
			if (displayHelp) {toConsoleLn(help); toConsoleLn();}
			// The loop runs until a value is accepted, "cancel" is typed or reading the password
			// fails. A Yes/No reply that is neither yes nor no prompts again without a message.
			while (true) {
			
				// command pointer
				toConsole(commandName.toUpperCase(Locale.ENGLISH) + " - " + prompt +
					(CHAR_EMPTY_STRING.equals(byDefault) ? CHAR_EMPTY_STRING : " " + CHAR_OPEN_BRACKET + byDefault + CHAR_CLOSE_BRACKET) +
					SERVER_COMMAND_POINTER);
				
				// take input
				if (isPassword) {
					
					// read without display
					PEResult passwordResult = PENative.getPassword();
					if (passwordResult.isError()) {
						toConsoleLn();
						returnResult.setErrorCode(passwordResult.getErrorCode());
						returnResult.setEnglishMessage(passwordResult.getEnglishMessage());
						returnResult.setErrorMessage(passwordResult.getErrorMessage());
						break;
					} else {
						input = (String)passwordResult.getReturnResult();
						if (isWindows()) {toConsoleLn();}
					}
				} else {
					input = readLine(System.in);
				}
				// readLine gives null at end of input. That is handled like an empty line, so the
				// default is used; where there is no default to use, it ends the request as a cancel.
				input = input == null ? null : input.trim();
				
				// "cancel" in any letter case ends the request with code 1011, even when typed at
				// a password prompt.
				if(CMD_CFG_CANCEL.equalsIgnoreCase(input) || (input == null
						&& (isPassword || byDefault == null || CHAR_EMPTY_STRING.equals(byDefault)))) {
					
					// cancel detected
					returnResult.setErrorCode(1011);
					returnResult.setErrorMessage(getNLSMessage("PRP_REQUEST_PARAM_CANCEL", new Object[0]));
					returnResult.setEnglishMessage(getEnglishNLSMessage("PRP_REQUEST_PARAM_CANCEL", new Object[0]));
					break;
				} else if (input == null || CHAR_EMPTY_STRING.equals(input)) {
					
					// PROCESSING EMPTY LINE -> used default value
					if (isPassword) { // it's not possible to confirm password by default
						toConsoleLn();
						toConsoleLn(getNLSMessage("PRP_REQUEST_PARAM_EMPTY", new Object[0]));
						toConsoleLn();
						continue;
					} else {
						if (byDefault != null && !CHAR_EMPTY_STRING.equals(byDefault)) {
							// default not null or empty string
							returnResult.clearError();
							toConsoleLn(getNLSMessage("PRP_REQUEST_PARAM_DEFAULT_VALUE", new Object[0]));
							if (isYesNo) {
								// For Yes/No the default string becomes a Boolean: "Y" or "Yes"
								// give true, anything else false.
								returnResult.setReturnResult(new Boolean("Y".equalsIgnoreCase(byDefault) || "Yes".equalsIgnoreCase(byDefault)));
							} else {
								returnResult.setReturnResult(byDefault);
							}
							break;
						} else {
							// empty default -> not allowed
							toConsoleLn();
							toConsoleLn(getNLSMessage("PRP_REQUEST_PARAM_EMPTY", new Object[0]));
							toConsoleLn();
						}
					}
				} else {
					
					// PROCESSING NON-EMPTY INPUT
					if (isPassword) { // password should be repeated
						// A password is asked for twice. A mismatch drops the first entry, prints
						// the help and starts over.
						if (firstPassword == null) { // no password cached
							firstPassword = input;
							toConsoleLn();
							toConsoleLn(getNLSMessage("CFG_COMMON_PASSWORD_REPEAT", new Object[0]));
							toConsoleLn();
							continue;
						} else { // first password is cached
							if (!firstPassword.equals(input)) {
								
								// type again
								firstPassword = null;
								toConsoleLn();
								toConsoleLn(getNLSMessage("CFG_COMMON_PASSWORD_DEFFER", new Object[0]));
								toConsoleLn();
								
								// display the help as well
								toConsoleLn(help);
								toConsoleLn();
								continue;
							} else {
								returnResult.clearError();
								returnResult.setReturnResult(input);
								break;
							}
						}
					} else {
						
						// processing only Yes/No
						if (isYesNo) {
							if ("Y".equalsIgnoreCase(input) ||
								"Yes".equalsIgnoreCase(input) ||
								"N".equalsIgnoreCase(input) ||
								"No".equalsIgnoreCase(input)) {
								
								returnResult.clearError();
								returnResult.setReturnResult(new Boolean("Y".equalsIgnoreCase(input) || "Yes".equalsIgnoreCase(input)));
								break;
							} else { // wrong yes/no
								continue;
							}
						} else {
							
							// general text processing
							returnResult.clearError();
							returnResult.setReturnResult(input);
							break;						
						}
					}
				} // processing non-empty input
			} // for the loop
			
			// ending
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Finished requestParameter. " +
					returnResult.toTraceString() + ", RR=[" + (returnResult.isError() ? "Error, no result" :
					(isYesNo ? ((Boolean)returnResult.getReturnResult()).toString() : 
					(isPassword ? "-password-" : (String)returnResult.getReturnResult()))) +
					"].");
	
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "requestParameter", e.toString()}));
			returnResult.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "requestParameter", e.toString()}));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		return returnResult;
	}
	
	private static InputStream consoleStream = null;
	private static BufferedReader consoleReader = null;

	/**
	 * Reads text from the InputStream passed
	 * @param is
	 * @return string read from the stream or null in case of any error
	 */
	static String readLine(InputStream is) {
		
		String line = null;
		
		try {
			// one reader a stream, so that the lines it reads ahead are not lost
			if (consoleStream != is) {
				consoleReader = new BufferedReader(new InputStreamReader(is));
				consoleStream = is;
			}
			line = consoleReader.readLine();
		} catch (Exception e) {
			line = null;
		}
		
		return line;
	}
	
	/**
	 * Never fails, checks if the number passed is really number and integer.
	 * @param strNum
	 */
	public static boolean isCorrectNumber(String strNum) {
		
		boolean out = true;
		try {
			// Integer.parseInt accepts a leading minus but no blanks. " 12" and null give false,
			// "-5" gives true, and values beyond the int range give false.
			Integer.parseInt(strNum);
		} catch (Exception e) {
			out = false;
		}
		return out;
	}
	
	/**
	 * Checks if host or ip address is correct
	 * @param hostName
	 */
	static boolean isCorrectIPHostName(String hostName) {
		boolean out = true;
		
		try {
			// InetAddress.getByName may resolve the name through DNS, so this call can block. null
			// or an empty name resolve to the loopback address and count as correct.
			InetAddress.getByName(hostName);
		} catch (Exception e) {
			out = false;
		}
		return out;
	}
	
	/**
	 * Checking if the path passed exists. Never fails, returning false in case of any glitch.
	 * @param path path which will be checked.
	 * @return if path exists.
	 */
	static boolean isCorrectPath(String path) {
		boolean out = true;
		
		try {
			// Through preparePath, a null or empty path is checked as the current directory.
			path = preparePath(path);
			if (path == null) {out = false;} else {
				File file = new File(path);
				try {
					if (!file.isDirectory()) {out = false;}
				} catch (Exception e) {out = false;}
			}
		} catch (Exception e) {
			out = false;
		}
		
		return out;
	}

	/**
	 * Question to create the folder passed<br>
	 * <ol>
	 * <Li> Method is not armored against the wrong path. If path passed is incorrect,
	 * it will be refused by the system.
	 * </ol>
	 * @param path of the folder to create.
	 * @param parentCommand name of the command who invokes this method, for the unique output text.
	 * @return result of the call, with any error (like access denied, etc.). If everything is OK,
	 *         result is true inside.
	 */
	static PEResult createFolderQuestion(String path, String parentCommand, boolean interactiveMode, int chmodMask) {
		
		PEResult returnResult = new PEResult();
		
		try {
			
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Starting CreateFolderQuestion, path=[" + path + "]" + ", command=[" + parentCommand + "], interactive=[" + interactiveMode + "], chmod=[" + chmodMask + "]...");
			
			// Interactive mode asks with default Yes. Non-interactive mode creates the folder
			// without asking.
			if (interactiveMode) {
			
				// request
				returnResult = requestParameter(parentCommand, getNLSMessage("PRP_FOLDER_CREATE_QUESTION", new Object[] {path}), CHAR_EMPTY_STRING, "Yes", false, false, true);
			} else {returnResult.clearError(); returnResult.setReturnResult(new Boolean(true));}
			
			// processing
			if (!returnResult.isError()) {
				if (((Boolean)returnResult.getReturnResult()).booleanValue()) {
					// Any creation failure ends in code 1111, including a folder that already
					// exists.
					if (!mkdirsWithChmod(path, chmodMask)) {throw new Exception();}
				}
				else {
					// Answering No gives code 1120.
					returnResult.setErrorCode(1120);
					returnResult.setEnglishMessage(getEnglishNLSMessage("PRP_FOLDER_CREATE_FORCE", new Object[0]));
					returnResult.setErrorMessage(getNLSMessage("PRP_FOLDER_CREATE_FORCE", new Object[0]));
				}
			}
			
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Finished createFolderQuestion. " + returnResult.toTraceString());
			
		} catch (Exception e) {
			returnResult.setErrorCode(1111);
			returnResult.setErrorMessage(getNLSMessage("PRP_FOLDER_CREATE_ERROR_CREATING", new Object[] {path}) + " " + getNLSMessage("PRP_FOLDER_CREATE_CHECK_SEQUENCE", new Object[0]));
			returnResult.setEnglishMessage(getEnglishNLSMessage("PRP_FOLDER_CREATE_ERROR_CREATING", new Object[] {path}) + " " + getEnglishNLSMessage("PRP_FOLDER_CREATE_CHECK_SEQUENCE", new Object[0]));
		    writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * Creates folder and all missed parent folders like File.mkdirs()
	 * and sets the permissions for the created folders in UNIX file systems;
	 * @param path path of the folder to be created with all the parent missing folders
	 * @return result of the creation
	 */
	static boolean mkdirsWithChmod(String path, int chmodMask) {
		
		boolean out = true;
		File file = null;
		String folder = null;
		
		try {
			
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0,
					"Creating folder(s) with chmod [" + path + "], chmod=[" + chmodMask + "], instance owner user=[" +
					System.getProperty(SYSTEM_PROP_INSTANCE) + "]...");
			// Missing folders are collected before mkdirs runs, because afterwards all of them
			// exist and the new ones can no longer be told from the old. For /a/b/c with only /a
			// present, the list is [/a/b/c, /a/b].
			ArrayList<String> parentFolders = new ArrayList<String>(5);
			
			// make up list of all missing folders to be created
			if (!isWindows()) {
				folder = path;				
				do {
					file = new File(folder);
					if (!file.exists()) {parentFolders.add(folder);};
					folder = file.getParent();
				} while (folder != null);
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Parent folder(s) " + parentFolders.toString() + " found.");
			}
			
			// base creation
			file = new File(path);
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Trying mkdirs()...");
			// mkdirs returns false when the folder already exists, so an existing path yields
			// false here.
			if (!file.mkdirs()) {
				throw new Exception();
			}
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Trying exists()...");
			if (!file.exists()) {
				throw new Exception();
			}
			
			if (!isWindows()) {
				
				// chmod and chown (if root) to each created folder individually
				int counter = parentFolders.size();
				for (int i = 0; i < counter; i++) {
					folder = parentFolders.get(i);
					
					// set permissions
					executeProcess("chmod " + chmodMask + " " + getPathInQuotes(folder), true);
					
					// change owner
					if (OPMRootTools.isCurrentUserRoot()) {
						executeProcess("chown " + System.getProperty(PEProperties.SYSTEM_PROP_INSTANCE) + " " + getPathInQuotes(folder), true);
					}
				}
			}
	
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Finished mkdirsWithChmod. RO=[" + out + "].");
			
		} catch (Exception e) {
			out = false;
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "CreateFolderWithChmod: " + e.toString());
		}
		
		return out;
	}
	
	/**
	 * Calls CIMOM stored procedure to check the connection to CIMOM server using the credentials passed.
	 * Returns the result within <CODE>returnResult</CODE> parameter.
	 * @param passedUserID target user to access CIMOM
	 * @param passedPassword password for this user
	 * @param passedHostName host of the target CIM server
	 * @param passedPortNumber port number of the target cimserver
	 * @return result of the check, with error if CIMOM access failed.
	 */
	static PEResult callCimOmStoredProcedure(String passedUserID, String passedPassword, String passedHostName, int passedPortNumber) {
		
		PEResult returnResult = new PEResult();
		CallableStatement callStmt = null;
		Connection con = null;
		
		try {
			// starting
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Preparing to call CIMOM SP...");
			
			// connect
			returnResult = PEMasterDatabase.generateMasterConnection();
			
			if (!returnResult.isError()) {
				
				// take connection
				con = (Connection)returnResult.getReturnResult();
				
				// preparing statement for getting
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Calling CIM SP with UID=[" + passedUserID + "], PSWD=["  + (passedPassword == null || CHAR_EMPTY_STRING.equals(passedPassword) ? "Empty" : "Not empty") + "], host=[" + passedHostName + "], CIMport=["  + passedPortNumber + "]...");
				// Eight markers: six inputs, then an INTEGER return code at 7 and a VARCHAR
				// message at 8.
				String sql = "CALL " + PEProperties.getPeconfigSchema() + CHAR_PERIOD + DB_CIMOM_STORED_PROCEDURE_NAME + " (?,?,?,?,?,?,?,?)";
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Preparing '" + sql + "'...");
				callStmt = con.prepareCall(sql);
				
				// configuring statement
				StringBuffer sb = new StringBuffer(50); // just to print down parameters for DEBUG
				callStmt.setString(1, passedUserID);
				sb.append("User [" + passedUserID + "]" + CHAR_BLANK);
				callStmt.setString(2, passedPassword);
				// The password is never written to the trace; only whether it is empty is
				// reported.
				sb.append("Password [******]" + CHAR_BLANK);
				callStmt.setString(3, passedHostName);
				sb.append("Host [" + passedHostName + "]" + CHAR_BLANK);
				callStmt.setInt(4, passedPortNumber);
				sb.append("Port [" + passedPortNumber + "]" + CHAR_BLANK);
				// The procedure receives the current trace detail level and the path of
				// peconfig.trc in the instance folder.
				callStmt.setShort(5, (short)getTraceRounter().getDetailLevel());
				sb.append("Level [" + getTraceRounter().getDetailLevel() + "]" + CHAR_BLANK);
				String traceFilePath = System.getProperty(PEProperties.SYSTEM_PROP_HOME_FOLDER) + System.getProperty(PEProperties.SYSTEM_PROP_INSTANCE) + System.getProperty("file.separator") + PEProperties.FILE_NAME_TRACE;
				callStmt.setString(6, traceFilePath);
				sb.append("Path [" + traceFilePath + "]" + CHAR_BLANK);
				callStmt.registerOutParameter(7, Types.INTEGER);
				callStmt.registerOutParameter(8, Types.VARCHAR);
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Parameters passed: " + sb.toString());
				
				// call
				callStmt.execute();
				
				// return value
				int outErrorCode = callStmt.getInt(7);
				String errorMessage = callStmt.getString(8);
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "SP executed, " + returnResult.toTraceString());
				
				// processing result
				if (outErrorCode != 0) {
					returnResult.setErrorCode(1024);
					returnResult.setErrorMessage(getNLSMessage("CFG_COMMON_CIMOM_ACCESS_FAILED", new Object[0]) + " " + errorMessage);
					returnResult.setEnglishMessage(getEnglishNLSMessage("CFG_COMMON_CIMOM_ACCESS_FAILED", new Object[0]) + " " + errorMessage);
				}
			}
			
			// ending
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Finished callCimOmStoredProcedure. " + returnResult.toTraceString());
			
		} catch (Exception e) {
			returnResult.setErrorCode(1024);
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, returnResult.getErrorCode(), 0, getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "callCimOmStoredProcedure", getSQLErrorMessage(e)}));
			returnResult.setErrorMessage(getNLSMessage("CFG_COMMON_CIMOM_ACCESS_FAILED", new Object[0]) + " " + getNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object[0]) + " " + getSQLErrorMessage(e));
			returnResult.setEnglishMessage(getEnglishNLSMessage("CFG_COMMON_CIMOM_ACCESS_FAILED", new Object[0]) + " " + getEnglishNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object[0]) + " " + getSQLErrorMessage(e));
		}
		
		// cleanup
		try {if (callStmt != null) {callStmt.close();}} catch (Exception e) {writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Close callable statement, CFG_PROPS.callCimOmStoredProcedure : " + getSQLErrorMessage(e));}
		
		return returnResult;
	}
	
	/**
	 * Calls database stored procedure 'SYSPROC.ADMIN_CMD' to force all applications -- Beware!
	 * @return result of the call
	 */
	static PEResult forceApplicationsAll() {
		PEResult returnResult = new PEResult();
		CallableStatement callStmt = null;
		Connection con = null;
		
		try {
			
			// started
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Calling " + ADMIN_CMD + "...");
			
			// getting connection
			returnResult = PEMasterDatabase.generateMasterConnection();
			if (!returnResult.isError()) {
				
				// take connection
				con = (Connection)returnResult.getReturnResult();
				
				// preparing statement for getting
				String sql = "CALL " + ADMIN_CMD + "(?)";
				// ADMIN_CMD takes the command text as its single argument. FORCE APPLICATION ALL
				// disconnects every application of the instance, not only those on the master
				// database.
				callStmt = con.prepareCall(sql);
				
				// setting parameters
				callStmt.setString(1, "FORCE APPLICATION ALL");
				
				// call
				callStmt.execute();
				
			}
			
			// ending
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Finished forceApplicationsAll. " + returnResult.toTraceString());
			
			
		} catch (Exception e) {
			returnResult.setErrorCode(1113);
			returnResult.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "forceApplicationsAll", getSQLErrorMessage(e)}));
			returnResult.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "forceApplicationsAll", getSQLErrorMessage(e)}));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		// cleanup
		try {if (callStmt != null) {callStmt.close();}} catch (Exception e) {writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Close callable statement, CFG_PROPS.forceApplicationsAll : " + getSQLErrorMessage(e));}
		
		return returnResult;
	}
	
	/**
	 * Updates database DB CFG parameter passed to the value passed
	 * @param parameterName name of the parameter, e.g. LOGFILSIZ
	 * @param newValue value of the parameter
	 * @return result of the call
	 */
	static PEResult updateDBParameter(String parameterName, String newValue) {
		
		PEResult returnResult = new PEResult();
		CallableStatement callStmt = null;
		Connection con = null;
		
		try {
			
			// started
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Calling " + ADMIN_CMD + " with [" + parameterName + ", " + newValue + "]...");
			
			// getting connection
			returnResult = PEMasterDatabase.generateMasterConnection();
			if (!returnResult.isError()) {
				
				// take connection
				con = (Connection)returnResult.getReturnResult();
				
				// preparing statement for getting
				String sql = "CALL " + ADMIN_CMD + "(?)";
				// The command text joins database name, parameter name and value with blanks, for
				// example "UPDATE DB CFG FOR PERFDB USING LOGFILSIZ 4096".
				callStmt = con.prepareCall(sql);
				
				// setting parameters
				callStmt.setString(1, "UPDATE DB CFG FOR " + PEMasterDatabase.getDatabaseName() + " USING " + parameterName + " " + newValue);
				
				// call
				callStmt.execute();
				
			}
			
			// ending
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Finished updateDBParameter. " + returnResult.toTraceString());
			
			
		} catch (Exception e) {
			returnResult.setErrorCode(1113);
			returnResult.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "updateDBParameter", getSQLErrorMessage(e)}));
			returnResult.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "updateDBParameter", getSQLErrorMessage(e)}));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		// cleanup
		try {if (callStmt != null) {callStmt.close();}} catch (Exception e) {writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, "Close callable statement, CFG_PROPS.updateDBParameter : " + getSQLErrorMessage(e));}
		
		return returnResult;
	}
	
	/**
	 * Creates "server instance" folder and copies the server property file into it, if it's missing.
	 * @return result of the server instance folder creation
	 */
	static PEResult createServerInstanceFolder() {
		
		PEResult returnResult = new PEResult();
		String instanceFolder = null;
		FileInputStream source = null;
		FileOutputStream destination = null;
		
		try {
			// generate folder
			instanceFolder = System.getProperty(PEProperties.SYSTEM_PROP_HOME_FOLDER) + System.getProperty(PEProperties.SYSTEM_PROP_INSTANCE) + System.getProperty("file.separator");
			File dirFile = new File(instanceFolder);
			// On Windows the folder is created with plain mkdirs. Elsewhere it gets mask 775, and
			// the instance owner when run as root.
			if (!dirFile.exists()) {
				boolean isCreated = false;
				if (isWindows()){isCreated = dirFile.mkdirs();} else {isCreated = mkdirsWithChmod(instanceFolder, PEProperties.MASK_WORKING_FOLDER);}
				if (!isCreated) {
					throw new Exception(getNLSMessage("PRP_FOLDER_CREATE_ERROR_CREATING", new Object[] {instanceFolder}));
				}
			}
			
			// copy config file
			String sourcePropFile = getBinDirectory() + PEProperties.FILE_NAME_SERVER_PROPERTIES;
			String destinationPropFile = System.getProperty(PEProperties.SYSTEM_PROP_HOME_FOLDER) + System.getProperty(PEProperties.SYSTEM_PROP_INSTANCE) + System.getProperty("file.separator") + PEProperties.FILE_NAME_SERVER_PROPERTIES;
			File instancePropFile = new File(destinationPropFile);
			// An existing per-instance property file is never overwritten. Only a missing one is
			// copied from the template in the bin directory.
			if (!instancePropFile.exists()) {
				source = new FileInputStream(sourcePropFile);
				destination = new FileOutputStream(destinationPropFile);
				// The copy runs in 1024-byte chunks until read returns -1.
				byte[] buffer = new byte[1024];
				int bytes_read = 0;
				while (true) {
					bytes_read = source.read(buffer);
					if (bytes_read == -1) {break;}
					destination.write(buffer, 0, bytes_read);
				}
			}
			
		} catch (Exception e) {
			returnResult.setErrorCode(1111);
			returnResult.setErrorMessage(getNLSMessage("PRP_CANNOT_COPY_PROP_FILE", new Object[] {PEProperties.FILE_NAME_SERVER_PROPERTIES, getBinDirectory(), System.getProperty(PEProperties.SYSTEM_PROP_HOME_FOLDER) + System.getProperty(PEProperties.SYSTEM_PROP_INSTANCE)}) + " " + e.toString());
			returnResult.setEnglishMessage(returnResult.getErrorMessage());
		} finally {
			
			if (source != null) {try {source.close();} catch (Throwable e) {};}
			if (destination != null) {try {destination.close();} catch (Throwable e) {};}
		}
		
		return returnResult;
	}
	
	/**
	 * Detects current operating system
	 * @return detection result (if failed - with error message)
	 */
	static PEResult detectOS() {
		
		PEResult returnResult = new PEResult();
		
		try {
			// local constants
			String newCurrentOpSystem = CHAR_EMPTY_STRING;
			// Any os.name starting with "Win", in any case, counts as Windows. The others must
			// match "Linux", "SunOS", "HP-UX" or "AIX" exactly, ignoring case. A name shorter than
			// three characters throws in substring and ends as error 1102, like an unknown system.
			String currentOSName = System.getProperty("os.name").trim();

			// Windows
			if ("Win".equalsIgnoreCase(currentOSName.substring(0, 3))) {newCurrentOpSystem = OS_WINDOWS;}
			
			// Linux
			if ("Linux".equalsIgnoreCase(currentOSName)) {newCurrentOpSystem = OS_LINUX;}
			
			// SUN
			if ("SunOS".equalsIgnoreCase(currentOSName)) {newCurrentOpSystem = OS_SUN;}
			
			// HP-UX
			if ("HP-UX".equalsIgnoreCase(currentOSName)) {newCurrentOpSystem = OS_HP;}
			
			// AIX
			if ("AIX".equalsIgnoreCase(currentOSName)) {newCurrentOpSystem = OS_AIX;}
			
			// processing OS detection
			if (CHAR_EMPTY_STRING.equals(newCurrentOpSystem)) {
				// The unknown name becomes the exception text, and the stored OS name stays
				// unchanged.
				throw new Exception(System.getProperty("os.name"));
			}
			
			// finishing
			setOsName(newCurrentOpSystem);
			
		} catch (Exception e) {
			returnResult.setErrorCode(1102);
			returnResult.setErrorMessage("Cannot detect current operating system : " + e.toString());
			returnResult.setEnglishMessage("Cannot detect current operating system : " + e.toString());
		}
		
		return returnResult;
		
		
	}	
	
	/**
	 * Checks if we have the rights to write to the destination directory passed
	 * @param directoryToCheck directory to check
	 * @return checking result
	 */
	static boolean canWriteToDirectory(File directoryToCheck) {
		
		boolean out = false;
		String newFileName = null;
		
		try {
			
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Checking '" + directoryToCheck.getCanonicalPath() + "' directory accessibility...");
			newFileName = directoryToCheck.getCanonicalFile() + System.getProperty("file.separator") + "opm_local_folder_check" + ".tmp";
			
			// check
			File newFile = new File(newFileName);
			// A leftover check file is removed first, because createNewFile returns false for an
			// existing file and would report the directory as not writable.
			try {newFile.delete();} catch (Throwable e) {};
			// The probe file is removed again at once. Only whether it could be created is
			// returned.
			out = newFile.createNewFile();
			try {newFile.delete();} catch (Exception e) {};
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "The '" + directoryToCheck.getCanonicalPath() + "' directory accessible [" + out + "]");
			
		} catch (Throwable e) {
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_2, 0, 0, "Checking '" + newFileName + "' file accessibility failed : " + e);
			out = false;
		}
		
		// return
		return out;
		
	}
	
	/**
	 * Writes the text followed by a line break to the console and to the log.
	 */
	static void toConsoleLn(String text) {
		// The break is sent as the "<CR>" marker rather than a separator. toConsole can then print
		// it and still keep it out of the trace.
		toConsole(text); toConsole(SERVER_CR_SEQUENCE);
	}
	
	/**
	 * Writes empty line to console and log file
	 */
	static void toConsoleLn() {
		toConsoleLn(CHAR_EMPTY_STRING);
	}	
	
	/**
	 * Writes string passed to the console and to the log without any formatting functions.
	 * <li>if running in external calls mode, skips the stdout to the console, just writing to the log.
	 * @param text text to write out.
	 */
	static void toConsole(String text) {
		try {
			text = text == null ? CHAR_EMPTY_STRING : text;
			// In external calls mode nothing goes to stdout and the "<CR>" marker is not
			// translated, so the trace filter below still recognizes it.
			if (!isExternalCallsMode()) {
				if (SERVER_CR_SEQUENCE.equals(text)) {text = System.getProperty("line.separator");}
				System.out.print(text);
			}
			// Line breaks, blank text and any text containing "|" are kept out of the trace.
			if (!text.equalsIgnoreCase(SERVER_CR_SEQUENCE) && !text.equalsIgnoreCase(System.getProperty("line.separator")) && !text.contains("|") && !text.trim().equals(CHAR_EMPTY_STRING)) {
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, text);
			}
		} catch (Exception e) {
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100, 0, "Error in CFG_PROPS.toConsole module : " + e);
		}
	}	
	
	/**
	 * Executes any passed command, e.g. to start the instance, and stores returned error messages.<br>
	 * Exceptions are caught and returned as error in the result.
	 * @param cmd full description of the command to be executed by JVM
	 * @param logOutput if true, output will be written to the trace
	 * @return PEResult generated, return result contains the lines array of string lines, error - filtered string of the lines returned
	 */
	public static PEResult executeProcess(String cmd, boolean logOutput) {
		
		PEResult returnResult = new PEResult(); // return result
		ArrayList<String> linesArray = new ArrayList<String>(10); // string lines holder
		String line = null;
		BufferedReader input = null;
		
		try {
			
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Executing (" + cmd + ")...");
			// Runtime.exec(String) splits the command at whitespace and runs no shell, so pipes or
			// redirections in cmd reach the program as plain arguments.
			Process process = Runtime.getRuntime().exec(cmd);
			
			// the error output is read by its own thread meanwhile, so a child that fills the error pipe does not block
			final java.io.ByteArrayOutputStream errorBytes = new java.io.ByteArrayOutputStream();
			Thread errorReader = new Thread(() -> {try {process.getErrorStream().transferTo(errorBytes);} catch (IOException e) {}});
			errorReader.start();
			
			// reading the output
			input = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// Standard output is read to its end before the collected standard error. Both go into the
			// same list, output lines first.
			while ((line = input.readLine()) != null) {
				if (logOutput & line != null & !CHAR_EMPTY_STRING.equals(line)) {
					writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_5, 0, 0, "Output stream : " + line);
				}
				// Empty lines are not kept in the list.
				if ((line != null) & CHAR_EMPTY_STRING.equals(line) ? false : true) {linesArray.add(line);}
			}
			try {if (input != null) {input.close();}} catch (Exception eClose) {writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, eClose.toString());};
			
			// reading the error output
			errorReader.join();
			input = new BufferedReader(new InputStreamReader(new java.io.ByteArrayInputStream(errorBytes.toByteArray())));
			while ((line = input.readLine()) != null) {
				writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 1100, 0, "Error stream : " + line);
				if ((line != null) & CHAR_EMPTY_STRING.equals(line) ? false : true) {linesArray.add(line);}
			}
			try {if (input != null) {input.close();}} catch (Exception eClose) {writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, eClose.toString());};
			
			// exit value
			int exitCode = process.waitFor();
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Process finished with " + exitCode + " exit code.");
			returnResult.setReturnResult(linesArray);
			
			// Only a positive exit code marks the result as an error, with the exit code itself as
			// the error code. 0 and negative codes leave it clear.
			if (exitCode > 0) {
				
				// if process failed
				returnResult.setErrorCode(exitCode);
				
				// squeeze multiple blanks in the output
				StringBuffer sb = new StringBuffer(10);
				int count = linesArray.size();
				for (int i = 0; i < count; i++) {
					line = linesArray.get(i);
					// Double blanks are collapsed one at a time until none remain, so "a   b"
					// becomes "a b". Each line is then trimmed and followed by "; ", so two lines
					// give "x; y; ".
					for (int index; ; ) {
						if ((index = line.indexOf(CHAR_BLANK + CHAR_BLANK)) < 0) {
							sb.append(line.trim() + "; ");
							break;
						}
						line = line.substring(0, index) + line.substring(index + 1); // no second blank
					}
				}
				
				// response strings
				returnResult.setErrorMessage(sb.toString());
				returnResult.setEnglishMessage(sb.toString());
			}
			
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_3, 0, 0, "Finished executeProcess. " + returnResult.toTraceString());
			
		} catch (Exception e) {
			// An exception from exec or from reading gives code 1014 and no line list.
			returnResult.setErrorCode(1014);
			returnResult.setErrorMessage(getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "executeProcess", e.toString()}));
			returnResult.setEnglishMessage(getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {CLASS_LOG_HEADER, "executeProcess", e.toString()}));
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
			
		} finally {
			try {if (input != null) {input.close();}} catch (Exception eClose) {writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_4, 0, 0, eClose.toString());};
		}
		
		return returnResult;
	}	
	
	/**
	 * Adapts any path passed to a canonical form ending with the file separator.<br>
	 * @param newPath - path to adapt
	 * @return adapted path. If something went wrong, returns null
	 */
	static String preparePath(String newPath) {
		
		// A path ending in slash or backslash gets that last character swapped for the platform
		// separator; other paths get one appended. null or empty becomes the current directory.
		if (newPath != null && !CHAR_EMPTY_STRING.equals(newPath)) {
			if (!newPath.endsWith(CHAR_SLASH) && !newPath.endsWith("\\")) {
				newPath = newPath + System.getProperty("file.separator");
			} else {
				newPath = newPath.substring(0, newPath.length() - 1) + System.getProperty("file.separator");
			}
		} else {newPath = "." + System.getProperty("file.separator");}
		
		try {
			File f = new File(newPath);
			// The canonical form drops the trailing separator, so it is added back. A root path
			// already ends with one and would give "//" or "\\\\", so the extra one is cut: "/"
			// stays "/".
			String canonicalPath = f.getCanonicalPath() + System.getProperty("file.separator");
			if (canonicalPath.endsWith("//") || canonicalPath.endsWith("\\\\")) {
				canonicalPath = canonicalPath.substring(0, canonicalPath.length() - 1);
			}
			newPath = canonicalPath;
		} catch (Exception e) {
			newPath = null;
		}
		
		return newPath;
	}
	
	/**
	 * Encrypts the password string passed
	 */
	public static byte[] crypt(String passwordString) {
		return PECrypt.crypt(passwordString);
	}
	
	/**
	 * Decrypts the password passed
	 */
	public static String decrypt(byte[] passwordString) {
		return PECrypt.decrypt(passwordString);
	}
	
	// simple getters ***************************************************************************************************

	/**
	 * @return the osName
	 */
	static String getOsName() {
		return osName;
	}
	
	/**
	 * Check if the current platform supports CIMOM connection.
	 * @return true if support, otherwise false.
	 */
	static boolean isCIMSupportedPlatform() {
		// Only Solaris, AIX and Linux qualify. The result is also false while the OS is not yet
		// detected.
		if (OS_SUN.equalsIgnoreCase(getOsName()) ||
				 OS_AIX.equalsIgnoreCase(getOsName()) ||
				 OS_LINUX.equalsIgnoreCase(getOsName())) {
			return true;
		}
		return false;
	}

		
	/**
	 * @return true if the RSConfig application is working in light mode.<br> 
	 * This is the case when the 'change' command is passed.
	 */
	static boolean isRSConfigLightMode() {
		boolean out = false;
		// Light mode is signalled by the KEY_RSCONFIG_COMMAND system property holding "change" in
		// any case.
		if (System.getProperty("KEY_RSCONFIG_COMMAND") != null) {
			if (PEProperties.CMD_CFG_CHANGE.equalsIgnoreCase(System.getProperty("KEY_RSCONFIG_COMMAND"))) {
				out = true;
			}
		}
		return out;
	}

	/**
	 * @return true if the OS is windows
	 */
	static boolean isWindows() {
		// Returns false until detectOS has stored a name.
		return OS_WINDOWS.equalsIgnoreCase(PEProperties.getOsName());
	}
	
	/**
	 * @return true if the API has been called from RSConfig application.
	 */
	public static boolean isRsApiMode()	{
		
		// Only the presence of the property counts; its value is ignored.
		if (System.getProperty("RSCONFIG") != null) {
			return true;
		}
		return false;	
	}
	
	/**
	 * @return true if the API has been called from OPM installer application.
	 */
	public static boolean isOPMInstallMode() {
		// Only the presence of the property counts; its value is ignored.
		if (System.getProperty("OPM") != null) {
			return true;
		}
		return false;	
	}
	
	/**
	 * Private setter for the OS name recognized.
	 * @param newOsName the osName to set
	 */
	private static void setOsName(String newOsName) {
		PEProperties.osName = newOsName;
	}
	
	/** 
	 * Pads or cuts the string passed to the length passed.
	 * @param stringToProcess string to process.
	 * @param charToExpand expansion sequence used for padding.
	 * @param size length you would like to get the strings.
	 * @param expandAtTheEnd true if you want to expand string from the end.
	 * @return prepared string.
	 */
	static String prepareStringLength(String stringToProcess, String charToExpand, int size, boolean expandAtTheEnd) {
		
		// This result object is filled only on error and is never returned. On an exception the
		// string as prepared so far is returned.
		PEResult returnResult = new PEResult();
		
		// all is armored!
		try {
			
			stringToProcess = stringToProcess == null ? CHAR_EMPTY_STRING : stringToProcess.trim();
			
			// After trimming, short strings are padded and long ones cut to size. ("abc", " ", 5,
			// true) gives "abc  ", and with false "  abc". "abcdefg" with size 5 gives "abcde".
			if (stringToProcess.length() <= size) {
				StringBuffer sb = new StringBuffer(stringToProcess);
				while (sb.length() < size) {
					if (expandAtTheEnd) {sb.append(charToExpand);} else {sb.insert(0, charToExpand);}
				}
				stringToProcess = sb.toString();
			} else {
				stringToProcess = stringToProcess.substring(0, size);
			}
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage("Error processing string in PEProperties.prepareStringLength : " + e);
			returnResult.setEnglishMessage("Error processing string in PEProperties.prepareStringLength : " + e);
		}
		
		return stringToProcess;		
	}
	
	
	/**
	 * Simple Getter of the OS server word width: 32 or 64 bit.
	 * <li>If no value set, returns 0
	 * @return server word width if set, or 0 if no, or impossible to set.
	 */
	static int getWordWidth() {
		return wordWidth;
	}
	
	/** 
	 * Setter for the word width value.<br>
	 * <li>at the moment, allows to set the value multiple times.
	 * @param newWordWidth value to set.
	 */
	static void setWordWidth(int newWordWidth) {
		PEProperties.wordWidth = newWordWidth;
	}


	/**
	 * @return the localDB2Version
	 */
	static int getLocalDB2Version() {
		return localDB2Version;
	}
	
	/**
	 * Center for the SQL error code retrieval from a throwable object.<br>
	 * <li>Never fails, returns 0 in worst case.
	 * @param e
	 */
	static int getSQLErrorCode(Throwable e) {
		int out = 0;
		
		try {
			// Non-SQL exceptions and null give 0.
			if (e != null && e instanceof SQLException) {
				out = ((SQLException)e).getErrorCode();
			}
		} catch (Exception ee) {
			out = 0;
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100, 0, "Couldnot get SQL error code from an exception: " + ee);
		}

		return out;
	}
	
	/**
	 * Center for the SQL error message retrieval from a throwable object.<br>
	 * <li>Never fails, returns empty string in worst case.
	 * @param e
	 */
	static String getSQLErrorMessage(Throwable e) {
		
		String out = null;
		
		try {
			if (e != null) {
				// SQL exceptions get the extended text from JDBCUtilities; other throwables give
				// their toString.
				if (e instanceof SQLException) {
					out = JDBCUtilities.getExtendedSQLErrorMessage((SQLException)e);
				} else {
					out = e.toString();
				}
			} else {
				out = "Excpetion is empty.";
			}
		} catch (Exception ee) {
			out = CHAR_EMPTY_STRING;
			writeToLog(CLASS_LOG_HEADER, LOG_TRACE_LEVEL_1, 1100, 0, "Couldnot get SQL error message from an exception: " + ee.toString());
		}
		
		return out;
	}

	/** 
	 * Setter for the local DB2 instance version recognized at the local node.
	 * @param newLocalDB2Version
	 */
	private static void setLocalDB2Version(int newLocalDB2Version) {
		PEProperties.localDB2Version = newLocalDB2Version;
	}
	
	/**
	 * @return true if the program runs in external calls mode; console output is skipped then.
	 */
	static boolean isExternalCallsMode() {
		return externalCallsMode;
	}
	
	/** 
	 * Setter for the external calls mode.
	 */
	static void setExternalCallsMode(boolean newMode) {
		PEProperties.externalCallsMode = newMode;
	}

	/**
	 * Global setter of the link to TraceRouter2<br>
	 * <li>Needed to be able to write direct to log from any static method or block.
	 * @param tR
	 */
	static void setTraceRounter(TraceRouter2 tR) {
		PEProperties.traceRounter = tR;
	}

	/**
	 * Getter for the trace router
	 */
	static TraceRouter2 getTraceRounter() {
		return traceRounter;
	}

	/**
	 * Detects if the CFG should check for sharing path for event monitors (true by default)
	 */
	static boolean isCheckEVMSharedPath() {
		return checkEVMSharedPath;
	}

	/**
	 * Setter for the EVM shared path check
	 * @param newCheckEVMSharedPath
	 */
	private static void setCheckEVMSharedPath(boolean newCheckEVMSharedPath) {
		PEProperties.checkEVMSharedPath = newCheckEVMSharedPath;
	}

	/**
	 * Getter for the native CLI library name.
	 * <li>It might be single string, or full path of the lib
	 */
	static String getNativeLibraryName() {
		return nativeLibraryName;
	}
	
	/**
	 * Setter for the native CLI library name.
	 * @param nativeLibraryName the nativeLibraryName to set
	 */
	static void setNativeLibraryName(String nativeLibraryName) {
		PEProperties.nativeLibraryName = nativeLibraryName;
	}
}

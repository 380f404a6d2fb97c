package com.ibm.db2pm.e2e;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import java.sql.SQLException;
import java.util.Base64;

//## <br><br>Class E2EPropertiesKeeps information about products, versions, key tables<br>
//## <br>and similar generic elements.<br>
public class E2EProperties {

	// Current agent version numbers.
	public static final int VERSION_OF_AGENT = 2;
	public static final int VERSION_OF_DATASTREAM = 2;
	
	// Version build level shared by all platforms.
	public static final String VERSION_BUILD_LEVEL = "E005";
	
	// Version FixPack number shared by all platforms.
	public static final String VERSION_FIXPACK = "FP7";
	
	// Commands that signal the monitor that something needs to be done.	
	protected static final String COMMAND_START     = "--start";
	protected static final String COMMAND_HELP      = "--help";
	protected static final String COMMAND_CHANGE    = "--change";
	protected static final String COMMAND_UPDATE    = "--update";
	protected static final String COMMAND_ROLLBACK  = "--rollback";
	protected static final String COMMAND_ADDHOST   = "--addhost";
	protected static final String COMMAND_REMOVEHOST = "--removehost";
	protected static final String COMMAND_LISTHOST   = "--listhosts";
	protected static final String COMMAND_TEST       = "--test";
	protected static final String COMMAND_UNCATALOG  = "--uncatalog";
	protected static final String COMMAND_LEVEL      = "--level";
	
	// Configuration tables, parameters, etc.
	public static final String TABLE_DB2C_SYSTEM       = "DB2C_SYSTEM";
	public static final String TABLE_VERSION           = "VERSION";
	public static final String TABLE_DB2C_APPLICATION  = "DB2C_APPLICATION";
	public static final String TABLE_PARAMETER         = "PARAMETER";
	public static final String TABLE_HISTORY_DATA      = "HISTORYDATA";
	public static final String PARAMETER_UPDATE_FLAG_NAME        = "AUTOMATIC AGENT UPDATE";
	public static final String PARAMETER_HISTORY_FLAG_NAME         = "HISTORY";
	public static final String PARAMETER_HISTORY_INTERVAL_NAME  = "HISTORYINTERVAL";
	public static final String PARAMETER_SYS_INFO_COLLECION_NAME = TABLE_DB2C_SYSTEM;
	public static final String PARAMETER_APP_INFO_COLLECION_NAME = TABLE_DB2C_APPLICATION;
	public static final String TABLE_CODE_INDEX        = "CODEINDEX";
	public static final String TABLE_CODE_DATA         = "CODEDATA";
	public static final String TABLE_GENERATE_AGENT_ID = "AGENTID";
	
	// DB2C_GATEWAY table contains information about connection characteristics.
	public static final String TABLE_GATEWAY = "DB2C_GATEWAY";
    public static final int GATEWAY_NAME_SIZE = 40;
	
	// All database agent tables must be created in the same schema
	// with the same space (schema) name
	public static final String TABLE_SPACE = "DB2PM.";
	
	// Interval in seconds after which software updates new list of monitored hosts.
	public static final int REFRESH_HOSTS_INTERVAL  = 300;
	
	// Max size of JAR byte array stored in Jar BLOB field.
	public static final int JAR_FILE_BLOB_SIZE = 2500;
	
	// Max size of 'BLOBed' temporary data stream.
	public static final int DATA_STREAM_BLOB_SIZE = 2500;
	
	// Snapshot telegram IDs.
	protected static final int TELEGRAM_ID_APPLICATION = 1001;
	protected static final int TELEGRAM_ID_ERROR       = 1002;
	protected static final int TELEGRAM_ID_SYSTEM_DB2_LOCAL  = 1003;
	protected static final int TELEGRAM_ID_SYSTEM_DBASE      = 1004;
	protected static final int TELEGRAM_ID_SYSTEM_DCS        = 1005;
	protected static final int TELEGRAM_ID_SYSTEM_REMOTE     = 1006;
	protected static final int TELEGRAM_ID_TASK_LIST         = 1007;
	
	// Buffer size to load snapshot buffer.
	protected static final int SNAPSHOT_BUFFER_SIZE = 32 * 512;
	
	// All new version files are residing in the resource library.
	public static final String E2E_LIBRARY_FILE_NAME = "e2elib";

	// File name containing information about monitored hosts.
	public static final String HOSTS_FILE_NAME       = "e2e.ini";
	
	// Folder name where new version of libraries, etc. are sitting before the switch.
	public static final String NEW_VERSION_FOLDER_NAME = "newver";
	
	// Folder name where old version of libraries, etc. are sitting after the switch.
	public static final String OLD_VERSION_FOLDER_NAME = "oldver";
	
	// Name of the jar file containing software modules.
	protected static final String JAR_FILE_NAME = "e2e";

	
	public static final String osWINDOWS = "WINDOWS";
	public static final String osAIX = "AIX";
	public static final String osUNIX = "UNIX";
	public static final String osMAC = "MAC";
	public static final String osSUN = "SOLARIS";
	public static final String osOS2 = "OS2";
	public static final String osLINUX_INTEL = "LINUX/INTEL";
	public static final String osLINUX_390 = "LINUX/390";
	public static final String osHP = "HPUX";
	
	// Name of the agent information key used in configuration 'PARAMETER' table.
	protected static final String HOST_VERSION_KEY_NAME = "OPERATING SYSTEM";
	
	// Code names for platforms supported for databases monitoring.
	protected static final String HOST_TYPE_ZOS   = "z/OS";
	protected static final String HOST_TYPE_OS390 = "OS390";
	protected static final String HOST_TYPE_OTHER = "OTHER";
	

	// Message to be written on a console if main method gets involved.
	protected final static String MAIN_METHOD_MESSAGE = new StringBuffer("You can not execute this class.")
	                                              .append(System.getProperty("line.separator"))
	                                              .append("To start E2E monitor please type: e2e [--help]")
	                                              .toString();  
	
	// This value identifies error messages in the message queue.	
	protected final static String ERROR_LOG_MESSAGE = "<!> ERROR: ";	
	
	// Host list file delimeter
	protected static final String HOSTS_FILE_DELIMETER = " "; 
	protected static final String HOST_CREATED_BY_E2E_COMMENT = "Created by DB2 PE agent";
	
	// Name of a log file that keeps a chronological list of main processes 
	// performed by the E2E monitor application.
	private static int logFileMaximumSize         = 3000;
	private static String logFileName             = "";
	private static String homeDirectory           = "";
	private static boolean logDebugInformation    = true;
	private static boolean logSnapshotBufferTrace = false;
	private static String databaseDriver          = "";
	private static String currentOpSystem         = "";
	private static String instanceName            = "";
	private static boolean alwaysSendCounterNames = false;
	private static boolean collectionInProcess = true;

	
	// Flag signals if a separator line has just been written to the log,
	// so that consecutive separators are collapsed into one.
	private static boolean separatorProcessed = false;
	
	
	// Convenience constants.
	protected static final int JNI_FALSE = 0;
	protected static final int JNI_TRUE  = 1;
	

	// DB agent error IDs.
	protected static final int ERROR_ERROR_CODE           = -1;
	protected static final int ERROR_OK_CODE              = 0;
	protected static final int ERROR_JNI_NOT_FOUND        = -100;
	protected static final int ERROR_GENERAL_EXCEPTION    = -102;
	protected static final int ERROR_WRITE_TO_DB          = -103;
	protected static final int ERROR_CALLING_SNAPSHOT     = -104;
	protected static final int ERROR_CREATING_SNAPSHOT_OBJECT = -105;
	protected static final int ERROR_CAN_NOT_CONNECT      = -106;
	protected static final int ERROR_JDBC_COMMUNICATION_ERROR = -107;
	protected static final int ERROR_ATTACH_TO_REMOTE_INSTANCE = -108;
	protected static final int ERROR_COLLECT_TASK_LIST_DATA = -109;
	
	// -----------
	// Constructor
	// -----------
	
	
	public E2EProperties() {
		
		super();

		// Loads properties with their default values.
		readProperties();
	
	}


	// --------------
	// Public methods
	// --------------

	// -------------------------------------------------------------------------------
	// Description:	Converts host name into the IP address.
	// -------------------------------------------------------------------------------
	protected static String convertToIPAddress(String hostName) {
		
		String out = "";
		
		try {
	  	    // Get IP Address. 
	  	    InetAddress addr = InetAddress.getByName(hostName);
	  	    byte[] ipAddr = addr.getAddress(); 
		
  	   		// Convert to dot representation.
  	   		for (int i=0; i<ipAddr.length; i++) {
  	   			
  	   			if (i>0) out = new StringBuffer(out).append(".").toString();
  	   			out = new StringBuffer(out).append(ipAddr[i]&0xFF).toString();
  	   						// Note that bytes get neither signed, nor extended of sign. Therefore they
  	   						// need to be anded with 0xFF and kept in whatever next variable type available.
  	   		
  	   		}
  	 		
  	   		if (isLogDebugInformation()) E2EProperties.writeToLog(new StringBuffer("IP address of network resource '").append(hostName).append("' has been retrieved as ").append(out).toString());
  	   		
			return out;
						
		}
		catch (Exception e) {
			
			if (isLogDebugInformation()) {
				
				E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Exception occured in module E2EProperties.convertToIPAddress : ").append(e).toString());
				
			}
			
			out = null;
			
		}
		
		return out;
		
	}		
	
	

	// -------------------------------------------------------------------------------
	// Description: This method converts seconds after 00:00 of January 1, 1970 into 
	//              mainframe assumed time format YYYY-MM-DD-HH.MM.SS.mmmmmm.
	// -------------------------------------------------------------------------------
	protected static String convertToMainframeTimestamp(Long seconds, Long microseconds, E2EHostDescriptor hostDescriptor) {
		
		String out = "";
		
		try {
  	  	    long ms = (seconds.longValue() * 1000) + (microseconds.longValue() / 1000);
			GregorianCalendar calendar = new GregorianCalendar();
						
			if ((seconds.longValue() != -1) & (microseconds.longValue() != -1)) {
			
			    calendar.setTime(new Date(ms)); 			    

			}
			
			// If a host descriptor is given then do time zone adjustment.
			if (hostDescriptor != null) {
			
				TimeZone currentTimeZone = TimeZone.getDefault();
	  	  		int currentSecondsOffset = currentTimeZone.getRawOffset()/1000;
	  	    	int secondsToAdd = hostDescriptor.getTimezoneDifference()-currentSecondsOffset;
	  	    	calendar.add(GregorianCalendar.SECOND, secondsToAdd);
	  	    
			}
			
	  	    out = new StringBuffer("")
					            .append(prepareStringLength(Integer.toString(calendar.get(GregorianCalendar.YEAR)),"0",4,false)).append("-")
					            .append(prepareStringLength(Integer.toString(calendar.get(GregorianCalendar.MONTH)+1),"0",2,false)).append("-")
					            .append(prepareStringLength(Integer.toString(calendar.get(GregorianCalendar.DATE)),"0",2,false)).append("-")
					            .append(prepareStringLength(Integer.toString(calendar.get(GregorianCalendar.HOUR_OF_DAY)),"0",2,false)).append(".")
					            .append(prepareStringLength(Integer.toString(calendar.get(GregorianCalendar.MINUTE)),"0",2,false)).append(".")
					            .append(prepareStringLength(Integer.toString(calendar.get(GregorianCalendar.SECOND)),"0",2,false)).append(".")
					            .append(prepareStringLength(Integer.toString(calendar.get(GregorianCalendar.MILLISECOND)*1000),"0",6,false)).toString();
			
		}
		catch (Exception e) {
			
			if (isLogDebugInformation()) {
				
				E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Exception occured in module E2ESnapshotGroup.readSignedInt16 : ").append(e).toString());
				
			}
			
			out = "";
			
		}
		
		return out;
		
	}		
	
	// -------------------------------------------------------------------------------
	// Description: This method compares two calendar timestamps and counts difference
	//              in seconds.
	// -------------------------------------------------------------------------------
	protected static int countSecondsDifference(GregorianCalendar currentCalendar, GregorianCalendar oldCalendar) {
		
		int secondsDifference = (int)Math.round((double)(currentCalendar.getTime().getTime()-oldCalendar.getTime().getTime())/(double)1000);
		
		return secondsDifference;
		
	}	
	
	// -------------------------------------------------------------------------------
	// Description: Encrypts a password and returns it BASE64 encoded.
	// Parameters:  passwordString  - plain text string.
	// -------------------------------------------------------------------------------
	protected static String crypt(String passwordString) {
		
		String out = null;
		
		try {
		
			// Key for symmetrical password encryption.
			long key = -5787498617989914193L;
	
			// Initialization vector.
			long iv  = 0x0000000000000000L;
	
			// Create DES object.
			E2EDES A = new E2EDES(key);
	
			// Pass password string to be encrypted.
			byte[] buf = passwordString.getBytes();
	
			// Encrypt password.
			for (int i = 0; i < buf.length; i++) {
	    		long y = A.encrypt(iv);
	    		long x = (y >> 56) & 0xFF;
	    		buf[i] = (byte)(buf[i] ^ x);
	    		iv = (iv << 8) | x;
			}
	
			// Convert binary to string.
			out = Base64.getMimeEncoder().encodeToString(buf);
			
			return out;
	
		}
		catch (Exception e) {

			if (isLogDebugInformation()) {
				
				E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Exception occured in module E2EProperties.Crypt : ").append(e).toString());				
				
			}
			
			out = null;
			
		}		
		
		return out;
		
	}
	
	// -------------------------------------------------------------------------------
	// Description: Decrypts a password.
	// Parameters:  passwordString - encrypted password.
	// -------------------------------------------------------------------------------
	protected static String decrypt(String passwordString) {

		String out = null;
		
		try {
			// decode binary password representation
			byte[] buf = Base64.getMimeDecoder().decode(passwordString);
	
			// Key for symmetrical password encryption.
			long key = -5787498617989914193L;
	
			// Initialization vector.
			long iv  = 0x0000000000000000L;
	
			// Create DES object.
			E2EDES A = new E2EDES(key);
	
			// Decrypt password.
			for (int i = 0; i < buf.length; i++) {
	    		long y = A.encrypt(iv);
	    		long x = (y >> 56) & 0xFF;
	    		buf[i] = (byte)(buf[i] ^ x);
	    		iv = (iv << 8) | x;
			}
	
			// Convert bytes to string.
			out = new String(buf);
			
			return out;

		}		
		catch (Exception e) {
						
			if (isLogDebugInformation()) {
				
				E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Exception occured in module E2EProperties.Decrypt : ").append(e).toString());				
				
			}
	
			out = null;
			
		}		
	
		return out;
		
	}
		
	// -------------------------------------------------------------------------------
	// Descrption: Generates unique agent ID.
	// -------------------------------------------------------------------------------
	protected static int generateAgentID(E2EHostDescriptor hostDescriptor) {
		
		int returnID = -1;
		
		// SQL statement.
		String sql = null;
		
		// DB connection and statement.
		Connection con = null;
		Statement  stmt = null;
		ResultSet  rs   = null;
		
		// Access DB2 database.
		String url = new StringBuffer("jdbc:db2:").append(hostDescriptor.getAliasName()).toString();
		
		try {
			
			con = DriverManager.getConnection(url, hostDescriptor.getUserLogin(), hostDescriptor.getUserPassword());
			con.setAutoCommit(false);
			stmt = con.createStatement();

			// Lock agent ID table.
			sql = new StringBuffer("LOCK TABLE ").append(E2EProperties.TABLE_SPACE).append(TABLE_GENERATE_AGENT_ID).append(" IN EXCLUSIVE MODE;").toString();
			stmt.executeUpdate(sql);

			// Retrieve current information about agents. 
			sql = new StringBuffer(" SELECT ID FROM ").append(E2EProperties.TABLE_SPACE).append(TABLE_GENERATE_AGENT_ID).append(";").toString();			
			rs = stmt.executeQuery(sql);
			
			// Read current agent ID.
			int numberOfRecords = 0;
			while (rs.next()) {
				
				numberOfRecords++;
				returnID = rs.getInt("ID");

			}
			
			// Initial row has not been created.
			if (numberOfRecords==0) {
				
				throw new Exception("Initial row in ID generation table 'AGENTID' has not been found.");
				
			}
			
            // Table contains more than one record.
			if (numberOfRecords>1) {
				
				throw new Exception("More than one row found in ID generation table 'AGENTID'.");
				
			}
			
			// Increment agent ID number.
			returnID++;
			
			// Update agent ID number.
			sql = new StringBuffer("UPDATE ").append(E2EProperties.TABLE_SPACE).append("AGENTID SET ID=").append(returnID).append(";").toString();
			stmt.executeUpdate(sql);
			
		}
		catch (Exception e) {

			if (isLogDebugInformation()) E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error generating agent's ID in module GenerateAgentID : ").append(e).toString());
			
			returnID = -1;
			
		}

		try {
			
			try {
				sql = "COMMIT;"; 
				stmt.executeUpdate(sql);
			} finally {
				try {
					if (rs != null)  rs.close();
					if (stmt != null) stmt.close();
				} finally {
					if (con != null) con.close();
				}
			}
			
		} catch (Exception e) {
			
			if (isLogDebugInformation()) E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error commiting/closing connection to '").append(url).append("' in module GenerateAgentID : ").append(e).toString());
		
		}
		
		return returnID;
		
	}
	
	// -------------------------------------------------------------------------------
	// Description: Retrieves operation system of the current platform.
	// -------------------------------------------------------------------------------
	protected final static String getCurrentOpSystem() {
		
		return currentOpSystem;
		
	}	
		
	// Returns the database driver class name.
	public final static String getDatabseDriver() {
		
		return databaseDriver;
		
	}
	
	// Name of the directory where all E2E Monitor related files are located.
	protected static String getHomeDirectory() {
		
		return homeDirectory;
		
	}
		
	// -------------------------------------------------------------------------------
	// Description: Returns current instance name.
	// -------------------------------------------------------------------------------
	public static String getInstanceName() {
		
		return instanceName;
		
	}	
	
	// Maximum size of a log file in Kbytes.
	protected final static int getLogFileMaximumSize() {
		
		return logFileMaximumSize;
		
	}
	
	// Application log file name.
	protected final static String getLogFileName() {
		
		return logFileName;
		
	}
	
	// -------------------------------------------------------------------------------
	// Description: Returns 'TRUE' if counter names should be always send to the 
	//              database together with the record although they are unchanged,
	//              else 'FALSE'.
	// -------------------------------------------------------------------------------
	public static boolean isAlwaysSendCounterNames() {
		
		return alwaysSendCounterNames;
		
	}	
	
	// -------------------------------------------------------------------------------
	// Description:	Returns state of the collection process.
	// -------------------------------------------------------------------------------
	protected static boolean isCollectionInProcess() {
		
		return collectionInProcess;
		
	}

	
	// Flag indicates whether or not debug information should be
	// written to a debug log file.
	public static boolean isLogDebugInformation() {
		
		return logDebugInformation;
		
	}
	
	// This flag stores information whether the raw buffer data in HEX format
	// should be logged together with its decoded representation.
	protected final static boolean isLogSnapshotBufferTrace() {

		return logSnapshotBufferTrace;
		
	}	
	
	// This class is not meant to be executed; prints a hint on how to start the monitor.
	public static void main(String[] args) {

		// Write information to a console bypassing log file.
		System.out.println(MAIN_METHOD_MESSAGE);
				
	}

	// -------------------------------------------------------------------------------
	// Description: This method computes number of seconds found in a timestamp consisting 
	//              of hour, minute and second columns.
	//              If syntax is not correct than null is returned.
	// Parameters:  timeString (String)
	// -------------------------------------------------------------------------------
	protected static Integer parseUnixTimeString(String timeString) {

		int seconds = -1;
		
		try {

			// Make sure that string is not null.
			if ((timeString==null) || ("".equals(timeString))) throw new Exception("Wrong parameter passed to parseUnixTimeString.");
			
			// Remove redundant spaces.
			timeString = timeString.trim();
			
			// Count delimiters to recognize the format.
			int countColumns = 0;
			for (int i=0; i<timeString.length(); i++) {
				
				if (':' == timeString.charAt(i)) countColumns++;				
				
			}
			
			if (countColumns==2) {
			
				// Extract right numeric token.
				int lastDelimeter = timeString.lastIndexOf(':');
				seconds = Integer.parseInt(timeString.substring(lastDelimeter+1));
			
				// Compute time.			
				int firstDelimeter = timeString.indexOf(':');

				// Compute minutes.
				seconds += 60 * Integer.parseInt(timeString.substring(firstDelimeter+1, lastDelimeter));
			
				// Copmute hours.
				seconds += 3600 * Integer.parseInt(timeString.substring(0, firstDelimeter)); 
				
			}
			
			if (countColumns==1) {
				
				// Compute time.			
				int firstDelimeter = timeString.indexOf(':');
				
				// Compute seconds.
				seconds = Integer.parseInt(timeString.substring(firstDelimeter+1));
			
				// Compute minutes.
				seconds += 60 * Integer.parseInt(timeString.substring(0, firstDelimeter));
				
			}

		}
		catch (Exception e) {

			// Make log entry.			
			if (isLogDebugInformation()) E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Exception occured for '").append(timeString).append("' string in module E2EProperties.parseUnixTimeString : ").append(e).toString());
			
			seconds = -1;
			
		}
		
		// Return value if everything was done correctly ...
		if (seconds < 0) return null;
	
		return new Integer(seconds);
				
	}		
		
	// -------------------------------------------------------------------------------
	// Descrption:  This method expands/shortens input string into specified length using
	//              specified character.
	// Parameters:  stringToProcess (String) Original string.
	//              charToExpand    (String) Character to expand.
	//              size            (int)    Size of the target string.
	//              expandAtTheEnd  (boolean) 'TRUE' - prepare string to the left,
	//                                       'FALSE' - prepare string to the right.
	// -------------------------------------------------------------------------------
	protected static String prepareStringLength(String stringToProcess, String charToExpand, int size, boolean expandAtTheEnd) {

		try {
			
			stringToProcess = stringToProcess == null ? "" : stringToProcess.trim();
	
			// Is there a necessity to shorten string ?
			if (stringToProcess.length() > size) { // yes
			
				stringToProcess = stringToProcess.substring(0, size);
		
			}
			else { // no
				
				StringBuffer sb = new StringBuffer(stringToProcess);
				
				// Prepare string.
				while (sb.length() < size) {
					
					if (expandAtTheEnd) {
						
						sb.append(charToExpand);
						
					}
					else {
						
						sb.insert(0, charToExpand);
						
					}
					
				}
				
				stringToProcess = sb.toString();
							
			}
				
		}
		catch (Exception e) {
			
			if (isLogDebugInformation()) E2EProperties.writeToLog(new StringBuffer("<!> ERROR: Error processing string in module Properties.prepareStringLength.").append(e)
					                        .toString());
			stringToProcess = "";
			
		}
		
		return stringToProcess;
		
	}	
	
	// -------------------------------------------------------------------------------
	// Description:	Sets whether counter names are always sent (true=on, false=off).
	// -------------------------------------------------------------------------------
	public static void setAlwaysSendCounterNames(boolean newAlwaysSendCounterNames) {
		
		alwaysSendCounterNames = newAlwaysSendCounterNames;
		
	}
	
	// -------------------------------------------------------------------------------
	// Description:	Sets collection state (true=on, false=off).
	// -------------------------------------------------------------------------------
	protected static void setCollectionInProcess(boolean newCollectionInProcess) {
		
		collectionInProcess = newCollectionInProcess;
		
	}	
	
	// Defines operation system of the host on which DB2 database agent is currently running on.
	protected static void setCurrentOpSystem() {

		String newCurrentOpSystem = "";
		
		String osName = System.getProperty("os.name").trim();
		
		// Require substring containing first three characters.		
 		if (osName.substring(0,3).equals("Win")) {
 			
 			newCurrentOpSystem = osWINDOWS;
 			
 		}
 		
 		// Macintosh.
 		if (osName.equals("Mac OS"))  {
 			
 			newCurrentOpSystem = osMAC;
 			
 		}
 	
 		// Linux on Intel or Linux on S/390.
 		if (osName.equals("Linux")) {
 			
 			String osArchitecture = System.getProperty("os.arch").trim();
 			
 			if ("s390".equalsIgnoreCase(osArchitecture)) {
 				
 				newCurrentOpSystem   				
 				= osLINUX_390;
 				
 			}
 			else {
 				
 				newCurrentOpSystem = osLINUX_INTEL;
 				
 			}
 				 			
 		}
 				
 		// SUN>
 		if (osName.equals("SunOS"))  {
 			
 			newCurrentOpSystem = osSUN;
 			
 		}
 	
 		// OS/2.
 		if (osName.equals("OS/2"))  {
 			
 			newCurrentOpSystem = osOS2;
 			
 		}
 		
 		// HP
 		if (osName.equals("HP-UX"))  {
 			
 			newCurrentOpSystem = osHP;
 			
 		}

 		// AIX
 		if (osName.equals("AIX"))  {
 			
 			newCurrentOpSystem = osAIX;
 			
 		}
 		
 		// If the current operation system wasn't correctly extracted
 		// than define it as "Windows".
		if (newCurrentOpSystem.equals("")) {
			
			newCurrentOpSystem = osWINDOWS;
			
		}
		
		currentOpSystem = newCurrentOpSystem;
		
	}	
	
	// Sets the database driver class name.
	protected static void setDatabaseDriver(String newDatabaseDriver) {
		
		newDatabaseDriver = newDatabaseDriver == null ? "" :  newDatabaseDriver;		
		databaseDriver = newDatabaseDriver.trim();
	
	}	
	
	// Name of the directory where all E2E Monitor related files are located.
	protected static void setHomeDirectory(String newHomeDirectory) {
		
		if (newHomeDirectory == null) newHomeDirectory = ".";
				
		newHomeDirectory = newHomeDirectory.trim();
		
		if (("CURRENT".equals(newHomeDirectory))||("current".equals(newHomeDirectory))) {
		
			newHomeDirectory = ".";
			
		} else {
			
			if ((newHomeDirectory.substring(newHomeDirectory.length()-1).equals("/")) ||
                (newHomeDirectory.substring(newHomeDirectory.length()-1).equals("\\"))) {
				
				newHomeDirectory = newHomeDirectory.substring(0,newHomeDirectory.length()-1);
				
			}
			
		}
		
		// Add file separator dependent on the operation system.
		newHomeDirectory = new StringBuffer(newHomeDirectory).append(System.getProperty("file.separator")).toString();
				
		homeDirectory = newHomeDirectory;
		
	}
	
	// -------------------------------------------------------------------------------
	// Description: Set current instance names.
	// -------------------------------------------------------------------------------
	public static void setInstanceName(String newInstanceName) {
		
		instanceName = newInstanceName;
		
	}		
	
	// Flag indicates whether or not debug information should be
	// written to a debug log file.
	public static void setLogDebugInformation(boolean newLogDebugInformation) {
		
		logDebugInformation = newLogDebugInformation;
		
	}

	// Maximum size of a log file in Kbytes.
	protected static void setLogFileMaximumSize(int newLogFileMaximumSize) { 
		
		logFileMaximumSize = newLogFileMaximumSize;
		 
	}
	
	// Application log file name.
	protected static void setLogFileName(String newLogFileName) {
		
		if (newLogFileName == null) {
			
			newLogFileName = "e2emonit.log";
			
		}
		
		logFileName = newLogFileName.trim();
		
	}	
	
	// This flag stores information whether the raw buffer data in HEX format
	// should be logged together with its decoded representation.
	protected static void setLogSnapshotBufferTrace(boolean newLogSnapshotBufferTrace) {

		logSnapshotBufferTrace = newLogSnapshotBufferTrace;
		
	}
	
	// -------------------------------------------------------------------------------
	// Description:	Writes content of the error message vector to a file log.
	// -------------------------------------------------------------------------------
	protected static void writeErrorsToLog(Vector errors) {

		String str = null;
		
		for (int i=0; i<errors.size(); i++) {
			
			str = (String)errors.elementAt(i);
			str = str == null ? "Null value" : str.trim();			
			
			if (isLogDebugInformation()) writeToLog(new StringBuffer("Error message: ").append(str).toString());
			
		}
		
	}

	// -------------------------------------------------------------------------------
	// Description: 
	//              This method writes string value to the log file.  
	//              Log file has a defined maximum size. If such a size is reached, this 
	//              file gets deleted  and the new one is created automatically.   
	//              If log file name couldn't be read from global properties than screen 
	//              output is performed.  
	// Parameters: 
	//              stringToWrite (String )name of the string to be written,
	//              trimFlag      (boolean) whether the string gets trimmed.
	// -------------------------------------------------------------------------------
	protected static void writeToLog(String stringToWrite, boolean trimFlag) {

		if (stringToWrite == null) stringToWrite = "NULL value";
		
		if (trimFlag) stringToWrite = stringToWrite.trim();
		
		// Same process as shown in 'writeToLog(String stringToWrite)' method.		   
		if (stringToWrite.equals("separator")) {
		
			if (separatorProcessed) { 
				
				return; 
				
			} else {
				
				separatorProcessed = true;
				stringToWrite = "----------------------------------------------------------------------------";
				
			}
				
		} else {
			
			separatorProcessed = false;
			
		}
		
		FileWriter fileLog;	
		
		// This flag is needed to indicate whther writing to file or to console is appropriate.	
		boolean writeToFile = (getLogFileName() != null) & (getHomeDirectory() != null);
	
		// Write string to a logfile.
		if (writeToFile) {
	
			// Prepare to work with a log file.
			fileLog = null;
			
			try {
				
				// Log file path.
				File file = new File(new StringBuffer(getHomeDirectory()).append(getLogFileName()).toString());
			    
			    // Max size has been reached ?
				if (file.length() >= (getLogFileMaximumSize() * 1024)) file.delete();
							
				
				// Create file handler by passing corresponding parameter.
				fileLog = new FileWriter(new StringBuffer(getHomeDirectory()).append(getLogFileName()).toString(), true);
				
				try {
					fileLog.write(new Date().toString());
					fileLog.write(" - ");
					fileLog.write(stringToWrite);
					fileLog.write(System.getProperty("line.separator"));
					fileLog.flush();
				} finally {
					fileLog.close();
				}
				
			}
			catch (IOException e) {
				
				System.out.println(new StringBuffer("Error writing a message to log file '")
				                                .append(getLogFileName())
				                                .append("' :")
				                                .append(e.toString())
				                                .toString());
				
				System.out.println(new StringBuffer("Message : ").append(stringToWrite).toString());

				
			}

		}
		else {
			
			stringToWrite = stringToWrite == null ? "NULL value" : stringToWrite;
			
			System.out.println(stringToWrite);
			
		}
	
	}
	
	// This method is the same as before, except that it always TRIMS input string.
	protected static void writeToLog(String stringToWrite) {

		stringToWrite = stringToWrite == null ? "NULL value" : stringToWrite.trim();
		
		if (stringToWrite.equals("separator")) {
		
			if (separatorProcessed) { 
				
				return; 
				
			}
			else {
				
				separatorProcessed = true;
				stringToWrite = "----------------------------------------------------------------------------";
				
			}
				
		}
		else {
			
			separatorProcessed = false;
			
		}		



		FileWriter fileLog;	
		
		// This flag is needed to indicate whther writing to file or to console is appropriate.	
		boolean writeToFile = (getLogFileName() != null) & (getHomeDirectory() != null);
	
		// Write string to a logfile.
		if (writeToFile) {
	
			// Prepare to work with a log file.
			fileLog = null;
			
			try {
				
				// Log file path.
				File file = new File(new StringBuffer(getHomeDirectory()).append(getLogFileName()).toString());

				
				// Max size has been reached ?
				if (file.length() >= (getLogFileMaximumSize() * 1024)) file.delete();

				// Create file handler by passing corresponding parameter.
				fileLog = new FileWriter(new StringBuffer(getHomeDirectory()).append(getLogFileName()).toString(), true);

				
				try {
					fileLog.write(new Date().toString());
					fileLog.write(" - ");
					fileLog.write(stringToWrite);
					fileLog.write(System.getProperty("line.separator"));
					fileLog.flush();
				} finally {
					fileLog.close();
				}
				
			}
			catch (IOException e) {
				
				System.out.println(new StringBuffer("Error writing a message to log file '")
				                                .append(getLogFileName())
				                                .append("' :")
				                                .append(e.toString())
				                                .toString());
				
				System.out.println(new StringBuffer("Message : ").append(stringToWrite).toString());

				
			}

		}
		else {
			
			stringToWrite = stringToWrite == null ? "NULL value" : stringToWrite;
			
			System.out.println(stringToWrite);
			
		}
	
		
		
	}

	// Writes a message of the named module to the log.
	protected static void writeToLog(String header, String stringToWrite) {
		
		writeToLog(new StringBuffer(header).append(" : ").append(stringToWrite).toString());
		
	}

	// Writes a message to the console and to the log.
	protected static void toConsole(String stringToWrite) {
		
		System.out.println(stringToWrite);
		writeToLog(stringToWrite);
		
	}

	// Returns SQL code, SQL state and message of an SQL exception, else the exception text.
	protected static String getSQLErrorMessage(Throwable t) {
		
		if (t instanceof SQLException) {
			
			SQLException e = (SQLException)t;
			return new StringBuffer("SQLCODE=").append(e.getErrorCode()).append(", SQLSTATE=").append(e.getSQLState())
			                                  .append(", ").append(e.getMessage()).toString();
		}
		return String.valueOf(t);
		
	}

	// Returns the SQL code of an SQL exception, else 0.
	protected static int getSQLErrorCode(Throwable t) {
		
		return t instanceof SQLException ? ((SQLException)t).getErrorCode() : 0;
		
	}

	// Returns 'TRUE' if the string holds digits only.
	protected static boolean isCorrectNumber(String number) {
		
		return number != null && number.trim().matches("[0-9]+");
		
	}

	// Bit width (32 or 64) of the Java VM, which selects the native library.
	protected static int getBitWidth() {
		
		return Integer.getInteger("sun.arch.data.model", 32).intValue();
		
	}

	// Trace level handed to the native library: 1 when debug information is logged, else 0.
	protected static int getTraceNativeLevel() {
		
		return isLogDebugInformation() ? 1 : 0;
		
	}

	// Log file name of the native library.
	protected static String getLogNativeFileName() {
		
		return new StringBuffer("e2elognative.").append(getInstanceName()).toString();
		
	}

	// Writes the Java and operating system environment to the log.
	protected static void writeEnvironmentToLog() {
		
		writeToLog(new StringBuffer("Environment: Java '").append(System.getProperty("java.version"))
		                                  .append("', OS '").append(System.getProperty("os.name")).append(" ").append(System.getProperty("os.version"))
		                                  .append("', bit width '").append(getBitWidth()).append("', instance '").append(getInstanceName())
		                                  .append("', home directory '").append(getHomeDirectory()).append("'.").toString());
		
	}

	// -------------------------------------------------------------------------------
	// Description: Read properties.
	// -------------------------------------------------------------------------------
	private static boolean readProperties() {

		boolean returnResult = true;
		
		// Recognize operation system type.
		setCurrentOpSystem();
		
		// Set flag which signals that additional debug information
		// should be written to a debug log file.
		setLogDebugInformation(true);
		
		// Set flag which signals that complete snapshot buffer content should be logged.
		setLogSnapshotBufferTrace(false);
		
		// Set maximum size of a log file in Kbytes.
		setLogFileMaximumSize(3000);
		
		// Set database driver.
		setDatabaseDriver("COM.ibm.db2.jdbc.app.DB2Driver");
		
		// Turn on collection process.
		setCollectionInProcess(true);
		
		setAlwaysSendCounterNames(false);
		
		// Get instance name.		
		String instance = System.getProperty("db2pe.instance");
		
		if ((instance == null) || ("".equals(instance))) {
			
			System.out.println("Instance name (-Ddb2pe.instance) has not been passed, assume DB2 instance.");
			
			setInstanceName("DB2");
			
		} else {
		
			// Set to current instance name.
			setInstanceName(instance.trim());
			
		}
		
		// Set log file name.
		setLogFileName(new StringBuffer("e2elog.").append(getInstanceName()).toString());
		
		// Get home directory where all JAR, log, etc. files of the E2E Monitor application are located.
		String homedir = System.getProperty("db2pe.homedir");
		if ((homedir == null) || ("".equals(homedir))) {
			
			System.out.println("Home directory name (-Ddb2pe.homedir) has not been passed, assume current folder.");
			
			setHomeDirectory("CURRENT");
			
		} else {
			
			setHomeDirectory(homedir.trim());
		}

		// Delete old log file.
		File file = new File(new StringBuffer(getHomeDirectory()).append(getLogFileName()).toString());
		file.delete();
		

		E2EProperties.writeToLog("--- READING PROPERTIES ---");
					
		if (isLogDebugInformation()) {
						
			E2EProperties.writeToLog(new StringBuffer("Property '").append("OPERATION_SYSTEM").append("' set to : '").append(getCurrentOpSystem()).append("'.").toString());
			E2EProperties.writeToLog(new StringBuffer("Property '").append("LOG_FILE_NAME").append("' set to : '").append(getLogFileName()).append("'.").toString());
			E2EProperties.writeToLog(new StringBuffer("Property '").append("HOME_DIRECTORY").append("' set to : '").append(getHomeDirectory()).append("'.").toString());
			E2EProperties.writeToLog(new StringBuffer("Property '").append("LOG_FILE_SIZE").append("' set to : '").append(getLogFileMaximumSize()).append("' Kbytes.").toString());
			E2EProperties.writeToLog(new StringBuffer("Property '").append("DATABASE_DRIVER").append("' set to : '").append(getDatabseDriver()).append("'.").toString());
			E2EProperties.writeToLog(new StringBuffer("Property '").append("COLELCTION_IN_PROCESS").append("' set to : '").append(isCollectionInProcess()).append("'.").toString());
			E2EProperties.writeToLog(new StringBuffer("Property '").append("db2pe.instance").append("' set to : '").append(getInstanceName()).append("'.").toString());
			E2EProperties.writeToLog(new StringBuffer("Property '").append("db2pe.homedir").append("' set to : '").append(getHomeDirectory()).append("'.").toString());
			
		}	
		
		E2EProperties.writeToLog("Properties have been updated successfully.");
		
		return returnResult;

	}
	

}

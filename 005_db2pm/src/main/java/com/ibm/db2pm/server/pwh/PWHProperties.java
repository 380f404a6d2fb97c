package com.ibm.db2pm.server.pwh;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

/**
 * <code>PWHProperties</code> class sets the Performance Warehouse properties to their
 * default values, stores them, includes methods for other classes to get values of
 * these properties, manages log messages correspondingly to trace levels and
 * log file size.
 */
public final class PWHProperties
{
	//Constants
	protected static final int LOG_TRACE_LEVEL_0 = 0;
	protected static final int LOG_TRACE_LEVEL_1 = 1;
	protected static final int LOG_TRACE_LEVEL_2 = 2;
	protected static final int LOG_TRACE_LEVEL_3 = 3;
	protected static final int LOG_TRACE_LEVEL_4 = 4;
	protected static final int LOG_TRACE_LEVEL_5 = 5;
	//Properties
	private static boolean createLogFile = true;
	/**
	 * Level 0 turns writeToLog off completely. From 3 up debug details are written, and from 5 up
	 * SQL details as well.
	 */
	private static int logTraceLevel = LOG_TRACE_LEVEL_0;
	private static boolean newLogOnStart = true;
	private static String logFileDirectory = null;
	private static String logFileName = null;
	/**
	 * This is in kB. writeToLog compares the file length against this value times 1024, so 500
	 * means 512000 bytes.
	 */
	private static int logFileMaximumSize = 500;
	private static String databaseDriver = null;
	private static String databaseURL = null;
	private static boolean defaultLogin = true;
	private static String userLogin = null;
	private static String userPassword = null;
	private static String defaultPEDirectory = null;
	private static boolean shutdownFlag = false;
	private static boolean stepFoldersDeleteAfterExecution = true;
	private static boolean refreshProcess = true;
	private static boolean refreshProcessLog = true;
	private static boolean refreshStepLog = true;
	protected static final int NO_ID = -1001;
	/**
	 * This schema prefix goes before table names in generateID, so OUTPUTID is addressed as
	 * DB2PM.OUTPUTID.
	 */
	protected static final String TABLE_SPACE = "DB2PM."; //$NON-NLS-1$
	protected static final String PWH_OUTPUT_ID_TABLE = "OUTPUTID"; //$NON-NLS-1$
	protected static final int DATASET_BLOB_BLOCK_SIZE = 2500;
	protected static final String[] DATASET_BINARY_FILE_EXTENSIONS = {"evt"}; //$NON-NLS-1$
	protected static final String[] DATASET_CHAR_FILE_EXTENSIONS = {"trc" , "log" , "html" , "xml"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	protected static final String DATASET_BINARY_DATATYPE = "B"; //$NON-NLS-1$
	protected static final String DATASET_CHAR_DATATYPE = "C"; //$NON-NLS-1$
	protected static final int STEP_FOLDER_LENGTH = 7;
	protected static final String PWH_SERVER_SUBFOLDER_NAME = "PWH"; //$NON-NLS-1$
	protected static final String CANCEL_STEP_FILE_NAME = "cancel.flg"; //$NON-NLS-1$
	protected static final String STOP_STEP_FILE_NAME = "stop.flg"; //$NON-NLS-1$
	protected static final int MINUTES_AFTER_LAST_EXECUTION = 2;   //DONT CHANGE-OTHERWISE SLEEP BEFORE INTERVAL CHECK WILL BE INCORRECT
	protected static final int MINUTES_BEFORE_PROCESS_EXEC = 10;   //DO NOT CHANGE-OTHERWISE MAX(INTERVAL)-20 Minutes will CAUSE PROBLEM- SEE DOC
	protected static final int SECONDS_OF_SERVER_THREAD_SLEEP  = 30; //THREAD SLEEP TIME
	protected static final int SECONDS_OF_PROCESS_THREAD_SLEEP  = 5; //THREAD SLEEP AFTER PROCESS WAS FORCE STOPPED OR CANCELED
	protected static final int SECONDS_OF_SERVER_SHUTDOWN_WAIT = 5;
	protected static final int SECONDS_OF_PROCESS_CANCEL_WAIT = 5;
	protected static final int SECONDS_OF_STEP_STOP_WAIT = 5;
	protected static final int SECONDS_EVM_DROP_INTERVAL = 300; //EVM tables drop interval in seconds
	private static final String CLASS_LOG_HEADER = "PE_PROPERTY: ";//Component name for log file messages

	protected static final String CLASS_VERSION = "2"; //$NON-NLS-1$
	protected static final String ERROR_LOG_MESSAGE = "<----!!----> ERROR: "; //$NON-NLS-1$
	protected static final String WARNING_LOG_MESSAGE = "<----------> WARNING: "; //$NON-NLS-1$

	/**
	 * Set when a separator line is written and cleared by any other message written to the file,
	 * so two separators in a row give only one line.
	 */
	private static boolean separatorProcessed = false; //Check if separator already processed

	/**
	 * Main method string
	 */
	protected static final String MAIN_METHOD_MESSAGE = new StringBuffer("You can not execute this class.") //$NON-NLS-1$
											.append(System.getProperty("line.separator")) //$NON-NLS-1$
											.append("To start PWH thread please start PE server.").toString(); //$NON-NLS-1$

	/**
	 * <code>PWHProperties</code> constructor sets all properties to their default
	 * values and builds the log and PE server directories from the
	 * 'db2pe.homedir' and 'db2pe.instance' java -D properties.
	 */
	public PWHProperties()
	{
		//Update properties
		updateProperties();
	}

	/**
	 * Method emulates oracle database sequence generator. Reads last used ID
	 * from a special database table, increments ID with one and saves it in
	 * this table.
	 *
	 * @param idTableName - name of a database table where ID is stored for
	 *                      generation
	 *
	 * @return PWHReturnResult object with the newly generated ID code in returnResult parameter as Integer object.
	 *         Or with an error description in errorCode and errorMessage parameters
	 */
	static synchronized PWHReturnResult generateID(String idTableName)
	{
		PWHReturnResult returnResult = new PWHReturnResult();
		// This starts equal to ERROR_GENERATING_ID (-1104). The check after the update treats a
		// result of -1104 as a failure, which also happens when the table holds -1105.
		int returnID = -1104;

		//Check the IDtable name is valid
		if(idTableName == null || "".equals(idTableName))//$NON-NLS-1$
		{
			// With a null or empty name the error result is returned without touching the
			// database.
			returnResult.setErrorCode(PWHReturnResult.ERROR_GENERATING_ID);
			returnResult.setErrorMessage(new StringBuffer(PWHProperties.CLASS_LOG_HEADER)
								.append("Error generating new ID code from '") //$NON-NLS-1$
								.append(idTableName).append("' table in module generateID : ") //$NON-NLS-1$
								.append("Passed ID Table name is incorrect.").toString()); //$NON-NLS-1$
			returnResult.logErrorMessage();
		}

		//Check if all previous checks have passed
		if(!returnResult.isError())
		{
			Connection con = null;
			Statement stmt = null;
			String sql = ""; //$NON-NLS-1$
			ResultSet rs = null;

			//Try to get data from ID generator table and increment that data
			try
			{
				//Connect to database
				if(isDefaultLogin())
					con = DriverManager.getConnection(getDatabaseURL());
				else
					con = DriverManager.getConnection(getDatabaseURL(), getUserLogin(), getUserPassword());

				// Autocommit is off so that the lock, the read and the update form one
				// transaction. The exclusive lock is held until the COMMIT below.
				con.setAutoCommit(false);
				stmt = con.createStatement();

				//Lock the ID table
				sql = new StringBuffer("LOCK TABLE ").append(PWHProperties.TABLE_SPACE).append(idTableName).append(" IN EXCLUSIVE MODE;").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				// synchronized only covers this JVM. The exclusive table lock also keeps other
				// connections from reading the same ID between the SELECT and the UPDATE.
				stmt.executeUpdate(sql);

				//Get ID value from ID table
				sql = new StringBuffer(" SELECT ID FROM " ).append(PWHProperties.TABLE_SPACE).append(idTableName).append(';').toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				rs = stmt.executeQuery(sql);
				//Read older ID from table

				//Count number of records read. Must be only one.
				int numberOfRecords = 0;
				// The table must hold exactly one row. With several rows only the last value would
				// be kept, so both 0 and more than 1 rows are rejected below.
				while(rs.next())
				{
					numberOfRecords++;
					//Save ID in returnID
					returnID = rs.getInt("ID"); //$NON-NLS-1$
				}

				//Check, that only one record was found
				if(numberOfRecords == 0)
					throw new Exception(new StringBuffer("Initial row in ID generation table '").append(idTableName).append("' has not been found.").toString()); //$NON-NLS-1$ //$NON-NLS-2$
				if(numberOfRecords > 1)
					throw new Exception(new StringBuffer("More than one row found in ID generation table '").append(idTableName).append("'.").toString()); //$NON-NLS-1$ //$NON-NLS-2$

				// The returned ID is the stored value plus one, and the UPDATE writes the same
				// increment. For example, with 41 stored, 42 is returned and the row becomes 42.
				returnID++;

				//Save increased value for the next record id generation in table
				sql = new StringBuffer("UPDATE ").append(PWHProperties.TABLE_SPACE).append(idTableName).append(" SET ID=ID+1;").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				stmt.executeUpdate(sql);

				//Check, that ID was really generated
				if(returnID == PWHReturnResult.ERROR_GENERATING_ID)
				{
					returnResult.setErrorCode(PWHReturnResult.ERROR_GENERATING_ID);
					returnResult.setErrorMessage(new StringBuffer(PWHProperties.CLASS_LOG_HEADER)
										.append("Error generating new ID code from '") //$NON-NLS-1$
										.append(idTableName).append("' table in module generateID.").toString()); //$NON-NLS-1$
					returnResult.logErrorMessage();
				}
				else
				{
					//Fill return result objects with newly generated ID
					returnResult.clearError();
					// Only the code is reset. The message keeps its "No errors" value from the
					// constructor.
					returnResult.setReturnResult(new Integer(returnID));
				}
			}
			catch(Exception e)
			{
				// Every failure ends here with ERROR_GENERATING_ID, including a failed connect or
				// a missing or duplicated row. In those cases the UPDATE has not taken effect.
				returnResult.setErrorCode(PWHReturnResult.ERROR_GENERATING_ID);
				returnResult.setErrorMessage(new StringBuffer(PWHProperties.CLASS_LOG_HEADER)
									.append("Error generating new ID code from '") //$NON-NLS-1$
									.append(idTableName).append("' table in module generateID : ") //$NON-NLS-1$
									.append(e).toString());
				returnResult.logErrorMessage();
			}

			//Commit new ID record in the database
			try
			{
				// This runs after success and failure alike, ending the transaction and releasing
				// the table lock. If connecting failed, stmt is null and the resulting exception
				// is only logged.
				sql = "COMMIT;";
				stmt.executeUpdate(sql);
				con.setAutoCommit(true);
			}
			catch(Exception e)
			{
				// A commit failure leaves the returned result unchanged and is logged only at
				// trace level 3 or higher.
				if(isLogDebugInformation())
					writeToLog(new StringBuffer(PWHProperties.CLASS_LOG_HEADER)
						.append("Error commiting ID generation for '") //$NON-NLS-1$
						.append(idTableName).append("' table in module generateID: ") //$NON-NLS-1$
						.append(e).toString());
			}

			//Close DB2 objects
			try
			{
				// Objects are closed in reverse order of creation.
				if(rs != null)
					rs.close();
				if(stmt != null)
					stmt.close();
				if(con != null)
				{
					if(!con.getAutoCommit())
						con.commit();
					con.close();
				}
			}
			catch(Exception e)
			{
				if(isLogDebugInformation())
					writeToLog(new StringBuffer(PWHProperties.CLASS_LOG_HEADER).append("Error closing JDBC objects in module generateID : ").append(e).toString()); //$NON-NLS-1$
			}
		}
		return returnResult;
	}

	/**
	 * <code>getDatabaseDriver</code> method returns value of 'Database java driver class' property.
	 *
	 * @return '<b><code>String</code></b>' - Database java driver class
	 */
	static String getDatabaseDriver()
	{
		return databaseDriver;
	}

	/**
	 * <code>getDatabaseURL</code> method returns value of 'URL to database, which contains PE tables' property.
	 *
	 * @return '<b><code>String</code></b>' - URL to database, which contains PE tables
	 */
	static String getDatabaseURL()
	{
		return databaseURL;
	}

	/**
	 * <code>getDefaultPEDirectory</code> method returns PE main folder for all server data and logs.
	 *
	 * @return '<b><code>String</code></b>' - PE main folder for all server data and logs.
	 */
	static String getDefaultPEDirectory()
	{
		return defaultPEDirectory;
	}

	/**
	 * <code>getLogFileDirectory</code> method returns the directory to create log file in, calculated based on PE HomeDir variable.
	 *
	 * @return '<b><code>String</code></b>' - Directory to create log file
	 */
	private static String getLogFileDirectory()
	{
		return logFileDirectory;
	}

	/**
	 * <code>getLogFileMaximumSize</code> returns value of 'Log file maximum size in kB' property.
	 *
	 * @return '<b><code>int</code></b>' - log file maximum size in kB
	 */
	private static int getLogFileMaximumSize()
	{
		return logFileMaximumSize;
	}

	/**
	 * <code>getLogFileName</code> returns name of a log file to write log messages.
	 *
	 * @return '<b><code>String</code></b>' - Name of a log file to write log messages
	 */
	static String getLogFileName()
	{
		return logFileName;
	}

	/**
	 * <code>getLogTraceLevel</code> method returns value of 'Trace level' property.
	 *
	 * @return '<b><code>int</code></b>' - current trace level.
	 */
	static int getLogTraceLevel()
	{
		return logTraceLevel;
	}

	/**
	 * <code>getUserLogin</code> method returns value of 'Login user id' property.
	 *
	 * @return '<b><code>String</code></b>' - login user id.
	 */
	static String getUserLogin()
	{
		return userLogin;
	}

	/**
	 * <code>getUserPassword</code> method returns value of 'Login user password' property.
	 *
	 * @return '<b><code>String</code></b>' - login user password.
	 */
	static String getUserPassword()
	{
		return userPassword;
	}

	/**
	 * <code>isCreateLogFile</code> method returns value of 'Create log in file' property.
	 *
	 * @return '<b><code>boolean</code></b>' - boolean value for property
	 */
	private static boolean isCreateLogFile()
	{
		return createLogFile;
	}

	/**
	 * <code>isDefaultLogin</code> method returns 'Use user as temporary user' property.
	 *
	 * @return '<b><code>boolean</code></b>' - boolean value for property
	 */
	static boolean isDefaultLogin()
	{
		return defaultLogin;
	}

	/**
	 * <code>isLogDebugInformation</code> method checks if a current trace level >=3 to write debug
	 * information, which is not important for the user.
	 *
	 * @return '<b><code>boolean</code></b>' - if trace level equals or greater then 3
	 */
	static boolean isLogDebugInformation()
	{
		// Levels 3, 4 and 5 count as debug; 0 to 2 do not.
		int currentLogLevel = getLogTraceLevel();
		boolean returnResult = false;
		if(currentLogLevel >= LOG_TRACE_LEVEL_3)
			returnResult = true;
		return returnResult;
	}

	/**
	 * <code>isLogSQLInformation</code> method checks if a current trace level >= 5
	 * to write debug information, which is not important for the user.
	 *
	 * @return '<b><code>boolean</code></b>' - if trace level equals or greater then 5
	 */
	static boolean isLogSQLInformation()
	{
		return getLogTraceLevel() >= LOG_TRACE_LEVEL_5;
	}

	/**
	 * <code>isNewLogOnStart</code> method returns value of 'Delete log file on server/adapter start'
	 * property.
	 *
	 * @return '<b><code>boolean</code></b>' - boolean value for property
	 */
	private static boolean isNewLogOnStart()
	{
		return newLogOnStart;
	}

	/**
	 * Returns true, when this thread needs to stop execution.
	 * @return boolean value of the shutdown flag
	 */
	public static boolean isShutdownFlag()
	{
		return shutdownFlag;
	}

	/**
	 * <code>isStepFoldersDeleteAfterProcessExecution</code> returns value of 'Automatically delete step folder after step execution' property.
	 *
	 * @return '<b><code>boolean</code></b>' - boolean value for property
	 */
	static boolean isStepFoldersDeleteAfterProcessExecution()
	{
		return stepFoldersDeleteAfterExecution;
	}

	/**
	 * <code>logProperties</code> method writes values of the stored properties
	 * to application log file. Only for trace level >= 3.
	 *
	 * @return '<b><code>PWHReturnResult</code></b>' - PWHReturnResult object with: errorCode = 0 and errorMessage 'No errors'
	 */
	static PWHReturnResult logProperties()
	{
		PWHReturnResult returnResult = new PWHReturnResult();
		// The header is written at every level above 0, the property values only from level 3.
		writeToLog("------------- READING PROPERTIES -------------"); //$NON-NLS-1$
		if(isLogDebugInformation())
		{
			writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("'Create log file' set to : '").append(isCreateLogFile()).append("'.").toString()); //$NON-NLS-1$
			writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("'New log on start' set to : '").append(isNewLogOnStart()).append("'.").toString()); //$NON-NLS-1$
			writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("'Log file directory' set to : '").append(getLogFileDirectory()).append("'.").toString()); //$NON-NLS-1$
			writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("'Log file name' set to : '").append(getLogFileName()).append("'.").toString()); //$NON-NLS-1$
			writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("'Log file size' set to : ").append(getLogFileMaximumSize()).append(".").toString()); //$NON-NLS-1$
			writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("'Database JDBC driver' set to : '").append(getDatabaseDriver()).append("'.").toString()); //$NON-NLS-1$
			writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("'Database URL' set to : '").append(getDatabaseURL()).append("'.").toString()); //$NON-NLS-1$
			writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("'Default login' set to : '").append(isDefaultLogin()).append("'.").toString()); //$NON-NLS-1$
			// The login is written only when it is used for connecting. The password is never
			// written.
			if(!isDefaultLogin())
				writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("'User login' set to : '").append(getUserLogin()).append("'.").toString()); //$NON-NLS-1$
			writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("'PE server working directory' set to : '").append(getDefaultPEDirectory()).append("'.").toString()); //$NON-NLS-1$
			writeToLog(new StringBuffer(CLASS_LOG_HEADER).append("'Delete working step folders' set to : '").append(isStepFoldersDeleteAfterProcessExecution()).append("'.").toString()); //$NON-NLS-1$
			// writeToLog turns this keyword into a dashed line and drops it if the previous
			// message was also a separator.
			writeToLog("separator"); //$NON-NLS-1$
		}
		return returnResult;
	}

	/**
	 * This class can not be executed on its own; main only prints a message
	 * telling to start the PE server instead.
	 */
	public static void main(String[] args)
	{
		System.out.println(MAIN_METHOD_MESSAGE);
	}

	/**
	 * <code>setCreateLogFile</code> method saves 'Create log in file' property.
	 *
	 * @param newCreateLogFile - '<b><code>boolean</code></b>' -
	 *                           new value for 'Create log in file' property
	 */
	private static void setCreateLogFile(boolean newCreateLogFile)
	{
		createLogFile = newCreateLogFile;
	}

	/**
	 * <code>setDatabaseDriver</code> method saves 'Database java driver class' property.
	 *
	 * @param newDatabaseDriver - '<b><code>String</code></b>' -
	 *                            new value for 'Database java driver class' property
	 */
	private static void setDatabaseDriver(String newDatabaseDriver)
	{
		databaseDriver = newDatabaseDriver;
	}

	/**
	 * <code>setDatabaseURL</code> method saves 'URL to database, which contains PE tables' property.
	 *
	 * @param newDatabaseURL - '<b><code>String</code></b>' -
	 *                         new value for 'URL to database, which contains PE tables' property
	 */
	private static void setDatabaseURL(String newDatabaseURL)
	{
		databaseURL = newDatabaseURL;
	}

	/**
	 * <code>setDefaultLogin</code> method stores value of 'Use user as temporary user' property
	 *
	 * @param newDefaultLogin - '<b><code>boolean</code></b>' -
	 *                          new value for 'Use user as temporary user' property
	 */
	private static void setDefaultLogin(boolean newDefaultLogin)
	{
		defaultLogin = newDefaultLogin;
	}

	/**
	 * <code>setDefaultPEDirectory</code> method stores directory for general server storage.
	 *
	 * @param newDefaultPEDirectory - new general storage directory
	 */
	private static void setDefaultPEDirectory(String newDefaultPEDirectory)
	{
		//Check if given directory is correct
		if(newDefaultPEDirectory == null || "".equals(newDefaultPEDirectory)) //$NON-NLS-1$
			newDefaultPEDirectory = new StringBuffer().append('.').append(System.getProperty("file.separator")).toString(); //$NON-NLS-1$
		else if(!"/".equals(newDefaultPEDirectory.substring(newDefaultPEDirectory.length()-1)) && !"\\".equals(newDefaultPEDirectory.substring(newDefaultPEDirectory.length()-1))) //$NON-NLS-1$
			newDefaultPEDirectory = new StringBuffer(newDefaultPEDirectory).append(System.getProperty("file.separator")).toString(); //$NON-NLS-1$
		else //Remove last character, if it was '/' or '\'. Add FILE separator, because with user specified '/' or '\' there can be problems with Windows directories
			newDefaultPEDirectory = new StringBuffer(newDefaultPEDirectory.substring(0,newDefaultPEDirectory.length()-1)).append(System.getProperty("file.separator")).toString(); //$NON-NLS-1$

		//Check if directory name is correct
		try
		{
			// At this point the path ends in exactly one platform separator. Null or empty became
			// '.' plus separator, and a trailing '/' or '\' was replaced. getCanonicalPath makes
			// it absolute and drops the trailing separator, so one is appended again; for example
			// "/opt/pe" gives "/opt/pe/" where no links are involved.
			File f = new File(newDefaultPEDirectory);
			String tmp = new StringBuffer(f.getCanonicalPath()).append(System.getProperty("file.separator")).toString();//$NON-NLS-1$
			newDefaultPEDirectory = tmp;
		}
		catch(Exception e)
		{
			// If canonicalization fails, the path from the checks above is kept. The message goes
			// to standard output because the log file location may not be set yet.
			System.out.println(new StringBuffer("Exception diring set of default PE directory:").append(e).toString());//$NON-NLS-1$
		}
		defaultPEDirectory = newDefaultPEDirectory;
	}

	/**
	 * <code>setLogFileDirectory</code> method stores the directory to create log file in.
	 *
	 * @param newLogFileDirectory - new directory specified to create log file in.
	 */
	private static void setLogFileDirectory(String newLogFileDirectory)
	{
		if(newLogFileDirectory == null || "".equals(newLogFileDirectory)) //$NON-NLS-1$
			newLogFileDirectory = new StringBuffer().append('.').append(System.getProperty("file.separator")).toString(); //$NON-NLS-1$
		else if(!"/".equals(newLogFileDirectory.substring(newLogFileDirectory.length()-1)) && !"\\".equals(newLogFileDirectory.substring(newLogFileDirectory.length()-1))) //$NON-NLS-1$
			newLogFileDirectory = new StringBuffer(newLogFileDirectory).append(System.getProperty("file.separator")).toString(); //$NON-NLS-1$
		else //Remove last character, if it was '/' or '\'. Add FILE separator, because with user specified '/' or '\' there can be problems with Windows directories
			newLogFileDirectory = new StringBuffer(newLogFileDirectory.substring(0,newLogFileDirectory.length()-1)).append(System.getProperty("file.separator")).toString(); //$NON-NLS-1$

		try
		{
			// This uses the same normalization as setDefaultPEDirectory. The stored value always
			// ends in a separator, so a file name can be appended directly.
			File f = new File(newLogFileDirectory);
			String tmp = new StringBuffer(f.getCanonicalPath()).append(System.getProperty("file.separator")).toString();//$NON-NLS-1$
			newLogFileDirectory = tmp;
		}
		catch(Exception e)
		{
			System.out.println(new StringBuffer("Exception diring set of log file directory:").append(e).toString());//$NON-NLS-1$
		}
		logFileDirectory = newLogFileDirectory;
	}

	/**
	 * <code>setLogFileMaximumSize</code> stores new value for 'Log file maximum size' property.
	 *
	 * @param newLogFileMaximumSize - '<b><code>int</code></b>' -
	 *                                new value for 'Log file maximum size' property
	 */
	private static void setLogFileMaximumSize(int newLogFileMaximumSize)
	{
		logFileMaximumSize = newLogFileMaximumSize;
	}

	/**
	 * Stores name of a log file for loggin messages.
	 *
	 * @param newLogFileName - '<b><code>String</code></b>' -
	 *                                name of a log file
	 */
	private static void setLogFileName(String newLogFileName)
	{
		logFileName = newLogFileName;
	}

	/**
	 * <code>setLogTraceLevel</code> method saves value of new trace level.
	 *
	 * @param newLogTraceLevel - '<b><code>int</code></b>' -
	 *                           new value for trace level
	 */
	public static void setLogTraceLevel(int newLogTraceLevel)
	{
		// Any int is accepted. Callers only compare it with > 0, >= 3 and >= 5.
		logTraceLevel = newLogTraceLevel;
	}

	/**
	 * <code>setNewLogOnStart</code> method stores value of 'Delete log file on server/adapter start' property
	 *
	 * @param newNewLogOnStart - '<b><code>boolean</code></b>' -
	 *                           new value for 'Delete log file on server/adapter start' property
	 */
	private static void setNewLogOnStart(boolean newNewLogOnStart)
	{
		newLogOnStart = newNewLogOnStart;
	}

	/**
	 * Sets a shutdown flag for this thread. Thread will be shut down after
	 * executing process will be finished.
	 * @param newShutdownFlag boolean value to set
	 */
	public static void setShutdownFlag(boolean newShutdownFlag)
	{
		// The flag is static, so every user of this class shares it. updateProperties resets it to
		// false.
		shutdownFlag = newShutdownFlag;
	}

	/**
	 * Sets whether working folders for corresponding steps (step01, step02, etc.) are deleted after step was executed
	 * @param newStepFoldersDeleteAfterExecution new value for the property
	 */
	private static void setStepFoldersDeleteAfterProcessExecution(boolean newStepFoldersDeleteAfterExecution)
	{
		stepFoldersDeleteAfterExecution = newStepFoldersDeleteAfterExecution;
	}

	/**
	 * Sets Login user id.
	 *
	 * @param newUserLogin - '<b><code>String</code></b>' -
	 *                       new value for Login user id property
	 */
	private static void setUserLogin(String newUserLogin)
	{
		userLogin = newUserLogin;
	}

	/**
	 * Sets Login user password.
	 *
	 * @param newUserPassword - '<b><code>String</code></b>' -
	 *                          new value for Login user password property
	 */
	private static void setUserPassword(String newUserPassword)
	{
		userPassword = newUserPassword;
	}

	/**
	 * Establishes connection to a DB2PM database. PWHDBCommunicator class will
	 * use it for executing SQL statements.
	 *
	 * @param newConnection java.sql.Connection object to set
	 */
	public static void establishConnection(Connection newConnection)
	{
		PWHDBCommunicator.setDatabaseConnection(newConnection);
	}

	/**
	 * <code>toString</code> returns a java String with class name
	 * and class version.
	 *
	 * @return '<b><code>String</code></b>' - Class name and class version:
	 *         'IBM Performance Expert Server. Performance Warehouse.
	 *         Class Version : 2'
	 */
	public String toString()
	{
		return "IBM Performance Expert Server. Performance Warehouse. Class version : "+CLASS_VERSION; //$NON-NLS-1$
	}

	/**
	 * Sets all properties to their default values and builds the log file and
	 * PE server directories from the 'db2pe.homedir' and 'db2pe.instance'
	 * system properties. If one of them is missing, the current folder is used.
	 * Deletes the old log file if a new log on start is requested.
	 *
	 * @return '<b><code>PWHReturnResult</code></b>' - PWHReturnResult object with
	 *         errorCode = 0 and errorMessage 'No errors'
	 */
	private static PWHReturnResult updateProperties()
	{
		// Every call resets all static properties. Creating another PWHProperties therefore undoes
		// earlier setters, including a raised trace level and a set shutdown flag.
		PWHReturnResult returnResult = new PWHReturnResult();

		//Set default values for properties
		setLogTraceLevel(LOG_TRACE_LEVEL_0);
		setCreateLogFile(true);
		setNewLogOnStart(true);
		setLogFileMaximumSize(500);
		// PWHTestStart loads this class by name before connecting.
		setDatabaseDriver("COM.ibm.db2.jdbc.app.DB2Driver"); //$NON-NLS-1$
		setDatabaseURL("jdbc:db2:DB2PM"); //$NON-NLS-1$
		setShutdownFlag(false);
		setStepFoldersDeleteAfterProcessExecution(true);
		setDefaultLogin(true);
		setUserLogin(""); //$NON-NLS-1$
		setUserPassword(""); //$NON-NLS-1$
		setShutdownFlag(false);
		// The name is joined directly to the log directory, which always ends in a separator.
		setLogFileName("db2pepwh.trc"); //$NON-NLS-1$
		setRefreshProcess(true);
		setRefreshProcessLog(true);
		setRefreshStepLog(true);

		//Get DB2 PE properties
		String homeDirectory = System.getProperty("db2pe.homedir"); //$NON-NLS-1$
		String instanceName = System.getProperty("db2pe.instance"); //$NON-NLS-1$
		// Both properties are needed. If either is missing or empty, the log and server
		// directories both fall back to the current folder.
		if(homeDirectory == null || "".equals(homeDirectory) ||
			instanceName == null || "".equals(instanceName)) //$NON-NLS-1$
		{
			System.out.println("PWH Thread: Did not retrieve 'db2pe.homedir' or 'db2pe.instance' property. Assume log in current folder."); //$NON-NLS-1$
			setLogFileDirectory("."); //$NON-NLS-1$
			setDefaultPEDirectory("."); //$NON-NLS-1$
		}
		else
		{
			//Correct directory info
			homeDirectory = homeDirectory.trim();
			instanceName = instanceName.trim();
			// This takes two passes. The first normalizes the home directory so it ends in a
			// separator; the second appends the instance name and normalizes again. For example,
			// home "/opt/pe" and instance "inst1" give "/opt/pe/inst1/".
			setLogFileDirectory(homeDirectory);
			setLogFileDirectory(new StringBuffer(getLogFileDirectory()).append(instanceName).toString());
			//Correct PE server directory info
			setDefaultPEDirectory(homeDirectory);
			setDefaultPEDirectory(new StringBuffer(getDefaultPEDirectory()).append(instanceName).toString());
		}

		// The result of delete is ignored, so a missing log file causes no problem here.
		if(isNewLogOnStart())
		{
			File logFile = new File(new StringBuffer(getLogFileDirectory()).append(getLogFileName()).toString());
			logFile.delete();
		}

		return returnResult;
	}

	/**
	 * <code>writeToLog</code> prints string to standard output (console) or special log file depending on log level parametres.
	 *
	 * @param stringToWrite java.lang.String to print to System.out by method System.out.println()
	 */
	static void writeToLog(String stringToWrite)
	{
		//Create log file and write to it only if log file creation was requested and LogTraceLevel > 0
		if(getLogTraceLevel() > LOG_TRACE_LEVEL_0)
		{
			// This is reached only above level 0, so at level 0 even logImportantErrorMessage
			// writes nothing. A null message is logged as "NULL value".
			stringToWrite = (stringToWrite == null)?"NULL value":stringToWrite.trim(); //$NON-NLS-1$
			if(isCreateLogFile())
			{
				FileWriter fileLog = null;
				// A separator repeated with no message in between is written once. Any other
				// message allows the next separator again.
				if("separator".equals(stringToWrite)) //$NON-NLS-1$
				{
					if(separatorProcessed)
						return;
					else
						separatorProcessed = true;
					stringToWrite = "----------------------------------------------------------------------------"; //$NON-NLS-1$
				}
				else
					separatorProcessed = false;
				//Open and write to log file if it was requested
				try
				{
					// When the file reaches the maximum size in bytes (kB times 1024, 512000 for
					// the default 500), it is deleted and a new one is started, so older entries
					// are lost. Sizes must stay below 2097152 kB for the product to fit in an int.
					File file = new File(new StringBuffer(getLogFileDirectory()).append(getLogFileName()).toString());
					//Delete older file, if it is bigger than the maximum log file size
					if(file.length() >= (getLogFileMaximumSize()*1024))
						file.delete();
					//Open file, write a message, close file
					fileLog = new FileWriter(new StringBuffer(getLogFileDirectory()).append(getLogFileName()).toString(), true);
					// Each line starts with the current Date in its default toString form. The
					// file is opened in append mode and closed after every message.
					fileLog.write(new Date().toString());
					fileLog.write(" : "); //$NON-NLS-1$
					fileLog.write(stringToWrite);
					fileLog.write(System.getProperty("line.separator")); //$NON-NLS-1$
					fileLog.flush();
					fileLog.close();
				}
				catch(IOException e)
				{
					// The original message is printed with the error, so it is not lost.
					System.out.println(new StringBuffer("Error writing a message to log file '").append(getLogFileName()).append("' :").append(e.toString()).toString()); //$NON-NLS-1$ //$NON-NLS-2$
					System.out.println(new StringBuffer("Message : ").append(stringToWrite).toString()); //$NON-NLS-1$
					if(fileLog != null)
					{
						try
						{
							fileLog.close();
						}
						catch(IOException ce)
						{
						}
					}
				} //Do not report error to avoid problem loop
			}
			else
				//Print to standard output only if log file is not requested
				System.out.println(stringToWrite); //Standard output
		}
	}

	/**
	 * The refresh flags below are set to true by updateProperties.
	 */
	public static boolean isRefreshProcess()
	{
		return refreshProcess;
	}

	public static boolean isRefreshProcessLog()
	{
		return refreshProcessLog;
	}

	public static boolean isRefreshStepLog()
	{
		return refreshStepLog;
	}

	public static void setRefreshProcess(boolean refreshProcess)
	{
		PWHProperties.refreshProcess = refreshProcess;
	}

	public static void setRefreshProcessLog(boolean refreshProcessLog)
	{
		PWHProperties.refreshProcessLog = refreshProcessLog;
	}

	public static void setRefreshStepLog(boolean refreshStepLog)
	{
		PWHProperties.refreshStepLog = refreshStepLog;
	}
}
//Last line of PWHProperties.java

package com.ibm.db2pm.server.pwh;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

/********************************************************************************************************
 * Class defines Process Warehouse properties and provides util methods for all threads
 * Allowed methods:<ul>
 *   <li>public PWHProperties()</li>
 *   <li>public static synchronized PWHReturnResult generateID( String theTableName )</li><ul>
 *         <li> Gets new ID code from the table "theTableName" of Process Warehouse database</li>
 *         <li> Input:
 *                <ul><li> theTableName - name of the table which contains ID's</li></ul>
 *         </li>
 *         <li> Return result object which contains <ul>
 *                 <li> return code - ERROR_GENERATING_ID if error occured
 *                 <li> new ID if all was OK</li>
 *              </ul>
 *         </li>
 *    </ul>
 *    <li>public static String getDatabaseDriver()</li><ul>
 *       <li> Gets database driver string from object's properties</li>
 *    </ul>
 *    <li>public static String getDatabaseURL()</li><ul>
 *       <li> Gets database URL string from object's properties</li>
 *    </ul>
 *    <li>public static String getDefaultPEDirectory()</li><ul>
 *       <li> Gets default Process Execution directory from object's properties</li>
 *    </ul>
 *    <li>public static String getLogFileDirectory()</li><ul>
 *                <li> Gets log file directory string from PWH Server object's properties</li>
 *    </ul>
 *    <li>public static int getLogFileMaximumSize()</li><ul>
 *                <li> Gets maximum size of the log file from object's properties</li>
 *    </ul>
 *    <li>public static String getLogFileName()</li><ul>
 *                <li> Gets log file name from object's properties</li>
 *    </ul>
 *    <li>public static int getLogTraceLevel()</li><ul>
 *                <li> Gets log file trace level</li>
 *    </ul>
 *    <li>public static String getUserLogin()</li><ul>
 *                <li> Gets user login data from object's properties</li>
 *    </ul>
 *    <li>public static String getUserPassword()</li><ul>
 *                <li> Gets password data from object's properties</li>
 *    </ul>
 *    <li>public static boolean isCreateLogFile()</li><ul>
 *                <li> Returns TRUE if program should create a log. FALSE otherwise</li>
 *    </ul>
 *    <li>public static boolean isDefaultLogin()</li><ul>
 *                <li> Returns TRUE if program should login in database using default login data</li>
 *    </ul>
 *    <li>public static boolean isLogDebugInformation()</li><ul>
 *                <li> Returns true if log trace trace level is high enough ( >= LOG_TRACE_LEVEL_1 )</li>
 *    </ul>
 *    <li>public static boolean isNewLogOnStart()</li><ul>
 *                <li> Returns TRUE if program should create new log file on start</li>
 *    </ul>
 *    <li>public static boolean isShutdownFlag()</li><ul>
 *                <li> Returns TRUE if shutdown command was issued for PWH server</li>
 *    </ul>
 *    <li>public static boolean isStepFoldersDeleteAfterProcessExecution()</li><ul>
 *                <li> Returns TRUE if program should delete process step directories after the process was run</li>
 *    </ul>
 *   <li>public static PWHReturnResult logProperties()</li><ul>
 *       <li> Writes to log the actual server properties</li>
 *    </ul>
 *   <li>public static void main(String[])</li><ul>
 *       <li> Display a message which informs that program should not be run separately</li>
 *    </ul>
 *   <li>public static String pwhGetServerName()</li><ul>
 *        <li> Gets the name of the local server</li>
 *        <li> Output:
 *               <ul><li> String with local server name address</li></ul>
 *        </li>
 *    </ul>
 *   <li>public static PWHReturnResult readTraceLevel()</li><ul>
 *              <li> Retrieves trace level (log details) from database</li>
 *        </ul></ul>
 ************************************************************************************************************/
public class PWHProperties {
  
/*-----------------------------------------
 * Logging fields
 -----------------------------------------*/
  /*--- Trace level 0 - no logging ---*/
  protected static final int LOG_TRACE_LEVEL_0               =  0;
  /*--- Trace level 1 - minimal logging ---*/
  protected static final int LOG_TRACE_LEVEL_1               =  1;
  /*--- Trace level 2 - everything is logged including SQL statements ---*/
  protected static final int LOG_TRACE_LEVEL_2               =  2;
  /*--- Create log file at all ---*/
  private static boolean createLogFile        =  true;
  /*--- Trace level - extern. configured part ---*/
  private static int   logTraceLevel           =  LOG_TRACE_LEVEL_1;
  /*--- Create new file on server start ---*/
  private static boolean newLogOnStart        =  true;
  /*--- Log file directory ---*/
  private static String logFileDirectory       =  null;
  /*--- Log file name ---*/
  private static String logFileName            =  null;
  /*--- Maximum size of log file in Kbytes ---*/
  private static int   logFileMaximumSize      =  500;

  /*------------------------------------
   * Databases fields
   -----------------------------------*/
  /*--- JDBC driver string ---*/
  private static String databaseDriver         =  null;
  /*--- Database URL ---*/
  private static String databaseURL            =  null;
  /*--- If TRUE login using default (empty) name and password ---*/
  private static boolean defaultLogin         =  true;
  /*--- Login name ---*/
  private static String userLogin              =  null;
  /*--- Login password ---*/
  private static String userPassword           =  null;

  /*---------------------------------------
   * And other fields
   --------------------------------------*/
  /*--- Default PE server directory ---*/
  private static String defaultPEDirectory     =  null;
  /*--- If TRUE server should finish its work ---*/
  private static boolean shutdownFlag         =  false;
  /*--- If TRUE step folders are deleted after process execution ---*/
  private static boolean stepFoldersDeleteAfterExecution       =  true;
  /*------------------------------
   * ERROR CODES
   ------------------------------*/
  /*--- No ID found in process definition ---*/
  protected static final int NO_ID                 = -1001;

/*-----------------------------------------
 * Program constants
 -----------------------------------------*/
  /*--- Table space name for Process Warehouse database ---*/
  protected static final String TABLE_SPACE = "DB2PM.";
  /*--- Table name that holds ID's ---*/
  protected static final String PWH_ID_TABLE  = "PWHID";
  /*--- Table name that holds ID's for output of informational commands ---*/
  protected static final String PWH_OUTPUT_ID_TABLE  = "OUTPUTID";
  /*--- Size of blocks to split file to write to database ---*/
  protected static final int DATASET_BLOB_BLOCK_SIZE =  2500;
  /*--- Binary file extensions (these extensions will be searched when scanning for files) ---*/
  protected static final String[] DATASET_BINARY_FILE_EXTENSIONS = new String[]{"evt"};
  /*--- Character file extensions (these extensions will be searched when scanning for files) ---*/
  protected static final String[] DATASET_CHAR_FILE_EXTENSIONS = new String[]{"trc", "log", "html"};
  /*--- Data type for saving binary dataset of step data collection in Process Warehouse ---*/
  protected static final String DATASET_BINARY_DATATYPE = "B";
  /*--- Data type for saving character dataset of step data collection in Process Warehouse ---*/
  protected static final String DATASET_CHAR_DATATYPE = "C";
  /*--- Length of step folder name ---*/
  protected static final int STEP_FOLDER_LENGTH     = 7;
  /*--- Server level directory that will be used for common PWH collections ---*/
  protected static final String PWH_SERVER_SUBFOLDER_NAME  = "PWH";
  /*--- File name used to cancel the process step - should be created by process step application ---*/
  protected static final String CANCEL_STEP_FILE_NAME  = "cancel.flg";
  /*--- File name used to stop ( without cancel ) the process step - should be created by process step application ---*/
  protected static final String STOP_STEP_FILE_NAME  = "stop.flg";
  /*--- 2 Minutes after last activity of the defined table the server will try to start the related process ---*/
  protected static final int MINUTES_AFTER_LAST_EXECUTION       = 2;
  /*--- 10 Minutes before process execution time server will try to start the related process ---*/
  protected static final int MINUTES_BEFORE_PROCESS_EXEC        = 10;
  /*--- 30 seconds of server thread sleep ---*/
  protected static final int SECONDS_OF_SERVER_THREAD_SLEEP   = 30;
  /*--- Seconds to check for processes to cancel on request ---*/
  protected static final int SECONDS_OF_PROCESSES_CANCEL_CHECK= 5;
  /*--- 5 seconds of process thread sleep ---*/
  /*--- between process step executions ---*/
  protected static final int SECONDS_OF_PROCESS_THREAD_SLEEP  = 5;
  /*--- Seconds to wait before shutting down PWH server threads ---*/
  protected static final int SECONDS_OF_SERVER_SHUTDOWN_WAIT  = 5;
  /*--- Seconds to wait before setting cancelation on process execution ---*/
  protected static final int SECONDS_OF_PROCESS_CANCEL_WAIT   = 5;
  /*--- Seconds to wait before setting stop status on process step execution ---*/
  protected static final int SECONDS_OF_STEP_STOP_WAIT   = 5;
  /*--- How often EVM events should be dropped by server thread ---*/
  protected static final int SECONDS_EVM_DROP_INTERVAL   = 240;
  
  
  
  /*--- Log header of this class ---*/
  private static final String CLASS_LOG_HEADER = "PE_PROPERTY: ";
  /*--- Log error message ---*/
  protected static final String ERROR_LOG_MESSAGE = "<----!!----> ERROR: ";
  /*--- Log warning message ---*/
  protected static final String WARNING_LOG_MESSAGE = "<----------> WARNING: ";
  /*--- Message to be displayed on attempt to start program from main method ---*/
  protected static final String MAIN_METHOD_MESSAGE = new StringBuffer()
       .append( "You can not execute this class." )
       .append( System.getProperty("line.separator") )
       .append( "To start PWH thread please start PE server." )
       .toString();
  
  /*******************************************************************************************************
   * Default constructor<ul>
   *      <li> Call the method 'updateProperties()'</li>
   *   </ul>
   ********************************************************************************************************/
  public PWHProperties() {
    // All properties are static, so each new instance resets every setting made earlier through
    // the setters and, when a new log on start is wanted, deletes the existing trace file.
    updateProperties();
  } // End default constructor
  
  /*******************************************************************************************************
   * The method generates new ID code for table
   * 
   * @return PWHReturnResult 
   * 
   * @param theTableName String
   ********************************************************************************************************/
  public static synchronized PWHReturnResult generateID( String theTableName ) {
    /*------------------------------------------
     * Variables block
     ------------------------------------------*/
    PWHDBCommunicator communicator = new PWHDBCommunicator();
    // This marker equals PWHReturnResult.ERROR_GENERATING_ID; the check below treats any ID still
    // equal to it as a failure, including one actually read from the table.
    int newID                   =  -1104;
    // When the table name is blank no database call replaces this object, so it reaches the error
    // branch below with its initial OK state.
    PWHReturnResult returnResult  = new PWHReturnResult();
    int genDummyNumber          =  -1;
  
    // Every database call and result set read is inside this block, so any exception ends as
    // ERROR_GENERATING_ID rather than reaching the caller.
    try {
      /*----------------------------------------------
       * If table name is correct insert the command
       * in the table
       * The trick is to insert a number into the empty
       * ID table ( database generates a new PK ID
       * for this operation )
       * Then select the new inserted ID to be able
       * to return it to the caller
       * To clean the table afterwards we delete all
       * records with the generated dummy number
       ----------------------------------------------*/
      if( theTableName != null & !theTableName.equals( "" ) ) {
        // The cast keeps only the low 32 bits of the clock and can be negative; for example
        // 1700000000000 ms becomes -807049216. Because the method is synchronized and the row is
        // deleted before it returns, calls from this process never leave two rows with the same
        // marker.
        genDummyNumber = ( int ) System.currentTimeMillis();
        // The result of each database call replaces returnResult, so only the state of the last
        // call survives to the ID check.
        returnResult = communicator.executeUpdate(
           "INSERT INTO " + TABLE_SPACE + theTableName + " (DUMMY) VALUES (" + genDummyNumber + ");" );
        // The select runs only after a successful insert; otherwise the failed insert result is
        // kept and no row is read.
        if( !returnResult.isError() )
           returnResult = communicator.executeQuery(
              " SELECT ID FROM " + TABLE_SPACE + theTableName + " WHERE(DUMMY = " + genDummyNumber + ");" );
        // The && stops before next() when the query failed; an empty result leaves newID at the
        // marker value.
        if( !returnResult.isError() && communicator.getResultSet().next() )
           newID = communicator.getResultSet().getInt( "ID" );
        // The delete runs whenever the name is non-blank, even after a failed insert or select, so
        // a row that was inserted is removed on every path that gets here without an exception.
        returnResult = communicator.executeUpdate(
           " DELETE FROM " + TABLE_SPACE + theTableName + " WHERE(DUMMY = " + genDummyNumber + ");" );
      } // End if table name is correct
      // Success depends only on whether an ID was read; the outcome of the delete does not count.
      if( newID == -1104 ) {
        returnResult.setErrorCode( PWHReturnResult.ERROR_GENERATING_ID );
        returnResult.setErrorMessage(
          new StringBuffer()
            .append( CLASS_LOG_HEADER )
            .append( "Error generating new ID code from '" )
            .append( theTableName )
            .append( "' table in module generateID." )
            .toString() );
        // This is written only when the trace level is at least LOG_TRACE_LEVEL_1.
        returnResult.logErrorMessage();
      } // End if error
      else {
        // clearError resets only the code; the message left by the last database call stays on the
        // object.
        returnResult.clearError();
        // Callers get the ID through getReturnResult as an Integer and must cast it.
        returnResult.setReturnResult( new Integer( newID ) );
      } // End else if all OK
    }
    catch( Exception e ) {
      // The same error code is used for exceptions as for a missing ID, and the exception text is
      // appended to the message.
      returnResult.setErrorCode( PWHReturnResult.ERROR_GENERATING_ID );
      returnResult.setErrorMessage(
        new StringBuffer()
          .append( CLASS_LOG_HEADER )
          .append( "Error generating new ID code from '" )
          .append( theTableName )
          .append( "' table in module generateID: " )
          .append( e ).toString() );
      returnResult.logErrorMessage();
    } // End catch
    /*----------------------------------------
     * Close JDBC connections
     ----------------------------------------*/
    communicator.closeJDBC();
  
    // On success the result holds an Integer; on failure the error code is ERROR_GENERATING_ID and
    // the return result stays as the last database call left it.
    return returnResult;
  } // End generate ID
  
  /*******************************************************************************************************
   * The method returns the string with database jDBC driver data
   * 
   * @return String
   ********************************************************************************************************/
  public static String getDatabaseDriver() {
    return databaseDriver;
  } // End getDatabaseDriver
  
  /*******************************************************************************************************
   * The method returns the string with database connection URL
   * 
   * @return String
   ********************************************************************************************************/
  public static String getDatabaseURL() {
    return databaseURL;
  } // End getDatabaseURL
  
  /*******************************************************************************************************
   * The method returns the default process execution directory where all step run folders are created
   * 
   * @return String  - the default process execution directory
   ********************************************************************************************************/
  public static String getDefaultPEDirectory() {
    // After setDefaultPEDirectory the value always ends with the platform file separator, so a
    // step folder name can be appended directly.
    return defaultPEDirectory;
  } // End getDefaultPEDirectory
  
  /*******************************************************************************************************
   * The method returns the log files directory
   * 
   * @return String  - log file directory
   ********************************************************************************************************/
  public static String getLogFileDirectory() {
    // Always ends with the file separator once set, so writeToLog builds the file path by plain
    // concatenation with the log file name.
    return logFileDirectory;
  } // End getLogFileDirectory
  
  /*******************************************************************************************************
   * The method returns the maximum size of log file
   * 
   * @return int - maximum size in kbytes
   ********************************************************************************************************/
  public static int getLogFileMaximumSize() {
    // The value is in kilobytes; writeToLog compares it with the file length in bytes after
    // multiplying by 1024, so the default 500 means 512000 bytes.
    return logFileMaximumSize;
  } // End getLogFileMaximumSize
  
  /*******************************************************************************************************
   * The method returns the log file name
   * 
   * @return String - log file name
   ********************************************************************************************************/
  public static String getLogFileName() {
    return logFileName;
  } // End getLogFileName
  
  /*******************************************************************************************************
   * The method returns the trace level of PWH log
   * 
   * @return int - trace level of PWH log
   ********************************************************************************************************/
  public static int getLogTraceLevel() {
    // After readTraceLevel this can be any integer from the database: values above 2 act like
    // LOG_TRACE_LEVEL_2 in the checks below and negative values act like LOG_TRACE_LEVEL_0.
    return logTraceLevel;
  } // End getLogTraceLevel
  
  /*******************************************************************************************************
   * The method returns the login user name
   * 
   * @return String - login user name
   ********************************************************************************************************/
  public static String getUserLogin() {
    return userLogin;
  } // End getUserLogin
  
  /*******************************************************************************************************
   * The method returns the password for database connection
   * 
   * @return String - password for database connection
   ********************************************************************************************************/
  public static String getUserPassword() {
    return userPassword;
  } // End getUserPassword
  
  /*******************************************************************************************************
   * The method returns TRUE if program should create a log
   * 
   * @return boolean - TRUE if program should create a log 
   ********************************************************************************************************/
  public static boolean isCreateLogFile() {
    // When this is false, writeToLog prints messages to the console instead of writing them to a
    // file.
    return createLogFile;
  } // End isCreateLogFile
  
  /*******************************************************************************************************
   * The method returns TRUE if program should login in database using default login data
   * 
   * @return boolean - TRUE if program should login in database using default login data
   ********************************************************************************************************/
  public static boolean isDefaultLogin() {
    // When this is true, logProperties leaves out the user login.
    return defaultLogin;
  } // End isDefaultLogin
  
  /*******************************************************************************************************
   * The method returns true if is needed to log debug/trace information
   * 
   * @return boolean - true if is needed to log debug/trace information
   ********************************************************************************************************/
  public static boolean isLogDebugInformation() {
    // True at level 1 and above, so level 2 also turns on debug output.
    return ( getLogTraceLevel() >= LOG_TRACE_LEVEL_1 );
  } // End isLogDebugInformation
  
  /*******************************************************************************************************
   * The method returns true if is needed to log debug/trace information and SQL statements
   * 
   * @return boolean - true if is needed to log debug/trace information and SQL statements
   ********************************************************************************************************/
  public static boolean isLogSQLInformation() {
    return ( getLogTraceLevel() >= LOG_TRACE_LEVEL_2 );
  } // End isLogSQLInformation
  
  /*******************************************************************************************************
   * The method returns TRUE if program should create new log file on start
   * 
   * @return boolean - TRUE if program should create new log file on start
   ********************************************************************************************************/
  public static boolean isNewLogOnStart() {
    // Read by updateProperties to decide whether the old trace file is deleted.
    return newLogOnStart;
  } // End isNewLogOnStart
  
  /*******************************************************************************************************
   * The method returns TRUE if shutdown command was issued for PWH server
   * 
   * @return boolean - TRUE if shutdown command was issued for PWH server
   ********************************************************************************************************/
  public static boolean isShutdownFlag() {
    return shutdownFlag;
  } // End isShutdownFlag
  
  /*******************************************************************************************************
   * The method returns TRUE if the program have to delete folders after step execution
   * 
   * @return boolean - TRUE if the program have to delete folders after step execution
   ********************************************************************************************************/
  public static boolean isStepFoldersDeleteAfterProcessExecution() {
    return stepFoldersDeleteAfterExecution;
  } // End isStepFoldersDeleteAfterProcessExecution
  
  /*******************************************************************************************************
   * The method logs the attributes in the PWH log file
   * 
   * @return PWHReturnResult 
   ********************************************************************************************************/
  public static PWHReturnResult logProperties() {
    // No code path sets an error on this object, so the method always returns OK.
    PWHReturnResult returnResult = new PWHReturnResult();

    // This header is written at every trace level; only the details below depend on the level.
    writeToLog( "------------- READING PROPERTIES -------------" );
    if( isLogDebugInformation() ) {
      writeToLog( new StringBuffer()
               .append( CLASS_LOG_HEADER )
               .append( "'Create log file' set to : '" )
               .append( isCreateLogFile() )
               .append( "'." ).toString() );
      writeToLog( new StringBuffer()
               .append( CLASS_LOG_HEADER )
               .append( "'New log on start' set to : '" )
               .append( isNewLogOnStart() )
               .append( "'." ).toString() );
      writeToLog( new StringBuffer()
               .append( CLASS_LOG_HEADER )
               .append( "'Log file directory' set to : '" )
               .append( getLogFileDirectory() )
               .append( "'." ).toString() );
      writeToLog( new StringBuffer()
               .append( CLASS_LOG_HEADER )
               .append( "'Log file name' set to : '" )
               .append( getLogFileName() )
               .append( "'." ).toString() );
      writeToLog( new StringBuffer()
               .append( CLASS_LOG_HEADER )
               .append( "'Log file size' set to : " )
               .append( getLogFileMaximumSize() )
               .append( "." ).toString() );
      writeToLog( new StringBuffer()
               .append( CLASS_LOG_HEADER )
               .append( "'Database JDBC driver' set to : '" )
               .append( getDatabaseDriver() )
               .append( "'." ).toString() );
      writeToLog( new StringBuffer()
               .append( CLASS_LOG_HEADER )
               .append( "'Database URL' set to : '" )
               .append( getDatabaseURL() )
               .append( "'." ).toString() );
      writeToLog( new StringBuffer()
               .append( CLASS_LOG_HEADER )
               .append( "'Default login' set to : '" )
               .append( isDefaultLogin() )
               .append( "'." ).toString() );
      // The login is written only when it is actually used; the password is never written.
      if( !isDefaultLogin() )
         writeToLog( new StringBuffer()
                  .append( CLASS_LOG_HEADER )
                  .append( "'User login' set to : '" )
                  .append( getUserLogin() )
                  .append( "'." ).toString() );
      writeToLog( new StringBuffer()
               .append( CLASS_LOG_HEADER )
               .append( "'PE server working directory' set to : '" )
               .append( getDefaultPEDirectory() )
               .append( "'." ).toString() );
      writeToLog( new StringBuffer()
               .append( CLASS_LOG_HEADER )
               .append( "'Delete working step folders' set to : '" )
               .append( isStepFoldersDeleteAfterProcessExecution() )
               .append( "'." ).toString() );
      // writeToLog turns the word "separator" into a dashed line.
      writeToLog( "separator" );
    } // End if isLogDebugInformation
    return returnResult;
  } // end logProperties
  
  /*******************************************************************************************************
   * The method displays a message that the class should not be run separately
   * 
   * @param args
   ********************************************************************************************************/
  public static void main( String[] args ) {
    System.out.println( MAIN_METHOD_MESSAGE );
  } // End main
  
  /*******************************************************************************************************
   * The method returns the server name ( = local server name )
   * 
   * @return String     -  server host name
   ********************************************************************************************************/
  public static String pwhGetServerName() {
    InetAddress inetAddress       = null;
    String      inetAddressString = null;
    PWHReturnResult   returnResult    = new PWHReturnResult();
  
    try {
      // getLocalHost can throw when the local name cannot be resolved; the exception is caught
      // below.
      inetAddress       =  InetAddress.getLocalHost();
      inetAddressString =  inetAddress.getHostName();
    }
    catch( Exception e ) {
      // The error is only logged; the caller gets null, not this result object.
      returnResult.setError();
      returnResult.setErrorMessage(
        new StringBuffer()
          .append( CLASS_LOG_HEADER )
          .append( "Error getting server name in module Properties.getServerName: " )
          .append( e )
          .toString() );
      returnResult.logErrorMessage();
    }
    // Null when the host name could not be determined.
    return inetAddressString;
  } // end pwhGetServerName
  
  /*******************************************************************************************************
   * The method reads the trace level of the server from database
   * 
   * @return PWHReturnResult - result code
   ********************************************************************************************************/
  public static PWHReturnResult readTraceLevel() {
    // This object is replaced by the query result right below.
    PWHReturnResult returnResult  = new PWHReturnResult();
    PWHDBCommunicator communicator = new PWHDBCommunicator();
    /*---------------------------
     * Select trace level
     ----------------------------*/
    returnResult = communicator.executeQuery( 
        "SELECT PA_INTVALUE FROM DB2PM.PARAMETER WHERE(PA_KEY = 'PWHTRACE');" );
    /*---------------------------
     * Set trace level if exists
     ----------------------------*/
    setLogTraceLevel( LOG_TRACE_LEVEL_0 ); // Trace level 0 if everything went wrong
    // The level was set to 0 before this check, so a failed query leaves debug logging off.
    if( returnResult.isError() == false ) {
      try {
        // With no PWHTRACE row the level stays at 0; a value that is present is used without any
        // range check.
        if( communicator.getResultSet().next() )
          setLogTraceLevel( communicator.getResultSet().getInt( "PA_INTVALUE" ) );
      }
      catch( Exception e ) {
        // A failure while reading the row also leaves the level at 0.
        setLogTraceLevel( LOG_TRACE_LEVEL_0 );
      } // end catch
    } // end if error
    // Written at every level, so the level actually chosen is always recorded.
    writeToLog( new StringBuffer()
        .append( CLASS_LOG_HEADER )
        .append( "Log trace level was retrieved from server as '" )
        .append( "Level-" )
        .append( getLogTraceLevel() )
        .append( "'." )
        .toString() );
    /*---------------------------
     * Close JDBC connections
     ----------------------------*/
    communicator.closeJDBC();
    // Only the query outcome is returned; a missing row or a read failure still returns OK.
    return returnResult;
  } // End readTraceLevel
  
  /*******************************************************************************************************
   * The method sets new value for property : create log
   * 
   * @param theNewPropertyValue boolean
   ********************************************************************************************************/
  public static void setCreateLogFile( boolean theNewPropertyValue ) {
    createLogFile = theNewPropertyValue;
  } // End setCreateLogFile
  
  /*******************************************************************************************************
   * The method sets new value for property : database driver
   * 
   * @param theNewPropertyValue String
   ********************************************************************************************************/
  public static void setDatabaseDriver( String theNewPropertyValue ) {
    databaseDriver = theNewPropertyValue;
  } // End setDatabaseDriver
  
  /*******************************************************************************************************
   * The method sets new value for property : database URL
   * 
   * @param theNewPropertyValue String
   ********************************************************************************************************/
  public static void setDatabaseURL( String theNewPropertyValue ){
    databaseURL = theNewPropertyValue;
  } // End setDatabaseURL
  
  /*******************************************************************************************************
   * The method sets new value for property : login using default name and pwd
   * 
   * @param theNewPropertyValue boolean
   ********************************************************************************************************/
  public static void setDefaultLogin( boolean theNewPropertyValue ) {
    defaultLogin = theNewPropertyValue;
  } // End setDefaultLogin
  
  /*******************************************************************************************************
   * The method sets new value for property : default PE server directory
   * 
   * @param theNewPropertyValue String
   ********************************************************************************************************/
  public static void setDefaultPEDirectory( String theNewPropertyValue ){
    // The result always ends with one platform file separator, so a folder name can be appended
    // directly.
    String newValue= null;
    if( theNewPropertyValue == null
        || "".equals(theNewPropertyValue ) ){
      // Null or empty becomes the current directory, for example "./" on a system that uses '/' as
      // separator.
      newValue = new StringBuffer().append(".").append( System.getProperty("file.separator") ).toString();
    }
    else if( "/".equals(theNewPropertyValue.substring( theNewPropertyValue.length()-1 ) )
             || "\\".equals(theNewPropertyValue.substring( theNewPropertyValue.length()-1 ) )){
      // Only one trailing '/' or '\' is replaced by the platform separator, so "work//" becomes
      // "work/" followed by the separator.
      newValue = new StringBuffer().append( theNewPropertyValue.substring( 0,
                                                                           theNewPropertyValue.length() - 1 ) )
                                   .append( System.getProperty("file.separator") ).toString(); 
    }
    else{
      newValue = new StringBuffer().append( theNewPropertyValue )
                                   .append( System.getProperty("file.separator") ).toString(); 
    }
    // try to really get the path
    try{
      // getCanonicalPath resolves "." and ".." but drops the trailing separator, so the separator
      // is appended again; "." run from /opt/pe becomes "/opt/pe/".
      File fileObj = new File( newValue );
      newValue = new StringBuffer().append( fileObj.getCanonicalPath() )
                                   .append( System.getProperty("file.separator") ).toString();
    } catch( Exception e ){
        // If resolution fails, the normalized value is kept and the error goes to the console,
        // because the log location may not be set yet.
        System.out.println( new StringBuffer().append("Exception diring set of default PE directory:")
                                       .append( e ).toString() );
    } // end catch
    defaultPEDirectory = newValue;
  } // End setDefaultPEDirectory
  
  /*******************************************************************************************************
   * The method sets new value for property : log files directory
   * 
   * @param theNewPropertyValue String
   ********************************************************************************************************/
  public static void setLogFileDirectory( String theNewPropertyValue ){
    // This uses the same normalization as setDefaultPEDirectory, so the value always ends with the
    // platform file separator.
    String newValue= null;
    if( theNewPropertyValue == null
        || "".equals(theNewPropertyValue ) ){
      // Null or empty means the current directory.
      newValue = new StringBuffer().append(".").append( System.getProperty("file.separator") ).toString();
    }
    else if( "/".equals(theNewPropertyValue.substring( theNewPropertyValue.length()-1 ) )
             || "\\".equals(theNewPropertyValue.substring( theNewPropertyValue.length()-1 ) )){
      // Only one trailing '/' or '\' is replaced by the platform separator.
      newValue = new StringBuffer().append( theNewPropertyValue.substring( 0,
                                                                           theNewPropertyValue.length() - 1 ) )
                                   .append( System.getProperty("file.separator") ).toString(); 
    }
    else{
      newValue = new StringBuffer().append( theNewPropertyValue )
                                   .append( System.getProperty("file.separator") ).toString(); 
    }
        
    // try to really get the path
    try{
      // The canonical path has no trailing separator, so the separator is appended again.
      File fileObj = new File( newValue );
      newValue = new StringBuffer().append( fileObj.getCanonicalPath() )
                                  .append( System.getProperty("file.separator") ).toString();
    } catch( Exception e ){
      // The error goes to the console because the log directory is the value being set.
      System.out.println( new StringBuffer().append("Exception diring set of log file directory:")
                                       .append( e ).toString() );
    } // end catch
    logFileDirectory = newValue;
  } // End setLogFileDirectory
  
  /*******************************************************************************************************
   * The method sets new value for property : log file size
   * 
   * @param theNewPropertyValue int
   ********************************************************************************************************/
  public static void setLogFileMaximumSize( int theNewPropertyValue ){
    // The value is in kilobytes with no range check; with 0 or a negative value every write
    // deletes the file first, so the log holds only the last message.
    logFileMaximumSize = theNewPropertyValue;
  } // End setLogFileMaximumSize
  
  /*******************************************************************************************************
   * The method sets new value for property : log file name
   * 
   * @param theNewPropertyValue String
   ********************************************************************************************************/
    public static void setLogFileName( String theNewPropertyValue ){
    logFileName = theNewPropertyValue;
  } // End setLogFileName
  
  /*******************************************************************************************************
   * The method sets new value for property : log trace level
   * 
   * @param theNewPropertyValue int
   ********************************************************************************************************/
  public static void setLogTraceLevel( int theNewPropertyValue ){
    // There is no range check; readTraceLevel passes the database value straight through.
    logTraceLevel = theNewPropertyValue;
  } // End setLogTraceLevel
  
  /*******************************************************************************************************
   * The method sets new value for property : new log creation on start
   * 
   * @param theNewPropertyValue boolean
   ********************************************************************************************************/
  public static void setNewLogOnStart( boolean theNewPropertyValue ){
    newLogOnStart = theNewPropertyValue;
  } // End setNewLogOnStart
  
  /*******************************************************************************************************
   * The method sets new value for property : shutdown the PWH Server
   * 
   * @param theNewPropertyValue boolean
   ********************************************************************************************************/
  public static void setShutdownFlag( boolean theNewPropertyValue ) {
    shutdownFlag = theNewPropertyValue;
  } // End setShutdownFlag
  
  /*******************************************************************************************************
   * The method defines if step folders should be deleted after process execution
   * 
   * @param theNewPropertyValue boolean
   ********************************************************************************************************/
  public static void setStepFoldersDeleteAfterProcessExecution( boolean theNewPropertyValue ){
    stepFoldersDeleteAfterExecution = theNewPropertyValue;
  } // End setStepFoldersDeleteAfterProcessExecution
  
  /*******************************************************************************************************
   * The method sets new value for property : user login
   * 
   * @param theNewPropertyValue String        user login
   ********************************************************************************************************/
  public static void setUserLogin( String theNewPropertyValue ){
    userLogin = theNewPropertyValue;
  } // End setUserLogin
  
  /*******************************************************************************************************
   * The method sets new value for property : user password
   * 
   * @param theNewPropertyValue String        user password
   ********************************************************************************************************/
  public static void setUserPassword( String theNewPropertyValue ){
    userPassword = theNewPropertyValue;
  } // End setUserPassword
  
  
  /*******************************************************************************************************
   * The method sets the properties(attributes) of PWH server to their default values
   * and derives log and PE directories from the 'db2pe.homedir' and 'db2pe.instance' system properties
   * @return returnResult          - process result of method execution
   ********************************************************************************************************/
  public static PWHReturnResult updateProperties() {
    PWHReturnResult returnResult = new PWHReturnResult();
    String peHomeDir = null;
    String peInstance = null;
    // Every property is reset to its default here, overwriting values set earlier through the
    // setters.
    setLogTraceLevel( LOG_TRACE_LEVEL_1 );
    setCreateLogFile(true);
    setNewLogOnStart(true);
    setLogFileMaximumSize(500);
    setDatabaseDriver("COM.ibm.db2.jdbc.app.DB2Driver");
    setDatabaseURL("jdbc:db2:DB2PM");
    setDefaultLogin( true  );
    setUserLogin( "" );
    setUserPassword( "" );
    setShutdownFlag(false);
    setStepFoldersDeleteAfterProcessExecution(true);
    setUserLogin("");
    setUserPassword("");
    // The file name and directory must both be set before the old trace file is deleted at the end
    // of this method.
    setLogFileName("db2pepwh.trc");
    // get the system properties "db2pe.homedir" and "db2pe.instance"
    peHomeDir = System.getProperty("db2pe.homedir");
    peInstance = System.getProperty("db2pe.instance");
    // Both properties are required; if either one is missing or empty, both directories fall back
    // to the current folder.
    if( peHomeDir == null 
            || "".equals( peHomeDir )
            || peInstance == null 
            || "".equals( peInstance ) ){
      // The message goes to the console because the log directory is not set yet.
      System.out.println("PWH Thread: Did not retrieve 'db2pe.homedir' or 'db2pe.instance' property. Assume log in current folder.");
      setLogFileDirectory("."); 
      setDefaultPEDirectory(".");
    } else {
      peHomeDir = peHomeDir.trim();
      peInstance = peInstance.trim();
      // Two calls are needed: the first makes the home directory end with a separator, and the
      // second appends the instance and normalizes again. For example, "/opt/pe" and "inst1" give
      // "/opt/pe/inst1/".
      setLogFileDirectory(peHomeDir);
      setLogFileDirectory(getLogFileDirectory() + peInstance);
      
      // Uses the same two-step derivation as the log directory, so both point to the same instance
      // folder.
      setDefaultPEDirectory(peHomeDir);
      setDefaultPEDirectory(getDefaultPEDirectory() + peInstance);
    } // end else
    
    /*------------------------------------------
     * If needed - delete old trace file
     ------------------------------------------*/
    if( isNewLogOnStart() )
      new File(  new StringBuffer()
                    .append( getLogFileDirectory() )
                    .append( getLogFileName() ).toString() ).delete();
    // No code path sets an error on this object, so the method always returns OK.
    return returnResult;
  } // end updateProperties
  
  
  /*******************************************************************************************************
   * The method writes the string message to the PE server log file. If the message is 'null'
   * the message : 'NULL value' will be written to log file
   * If message equals to 'separator' the line separator will be written to log file
   * If no log file should be created the message is written to the console
   * 
   * @param theMessage String
   ********************************************************************************************************/
  public static void writeToLog( String theMessage ) {
    /*-------------------------------------------------
     * Input message check and set
     -------------------------------------------------*/
    if( theMessage == null )
      theMessage = "NULL value";
    else 
      theMessage = theMessage.trim();
    // This flag is checked on every call, so changing it takes effect at once. The message has
    // already been trimmed, so " separator " also becomes a dashed line.
    if( isCreateLogFile() ) { // If program should log information
      FileWriter fileWriter = null;
      /*-------------------------------------------------
       * Separator or regular log message
       -------------------------------------------------*/
      if( theMessage.equals( "separator" ) )
        theMessage = "----------------------------------------------------------------------------";
      // Only IOException is handled here; the message is then printed to the console so it is not
      // lost.
      try {
        /*-------------------------------------------------
         * File exists and reach max size --> delete file
         -------------------------------------------------*/
        File logFile  = new File(  new StringBuffer()
                                      .append( getLogFileDirectory() )
                                      .append( getLogFileName() ).toString() );
        // A missing file has length 0 and is not deleted. The file is deleted, not renamed, so
        // earlier entries are lost; the check runs before the write, so the file can go over the
        // limit by one message.
        if( logFile.length() >= getLogFileMaximumSize() * 1024 )
          logFile.delete();
        // Create or write message
        fileWriter  = new FileWriter(  new StringBuffer()
                                             .append( getLogFileDirectory() )
                                             .append( getLogFileName() ).toString(), true );
        // Each line starts with the default Date.toString timestamp.
        fileWriter.write( new Date().toString() );
        fileWriter.write( " : " );
        fileWriter.write( theMessage );
        // Uses the platform line separator so the file reads correctly in local editors.
        fileWriter.write( System.getProperty( "line.separator" ) );
        fileWriter.flush();
        // The file is opened in append mode and closed on every call, so there is no open handle
        // between messages.
        fileWriter.close();
      }
      catch( IOException io ) {
        // Only the file name is printed here, not the directory.
        System.out.println(  new StringBuffer()
           .append( "Error writing a message to log file '" )
           .append( getLogFileName() )
           .append( "' :" )
           .append( io.toString() )
           .toString() );
        System.out.println(  new StringBuffer()
           .append( "Message : " )
           .append( theMessage )
           .toString() );
      } // End catch
      finally {
        if( fileWriter != null ) {
          try {
            fileWriter.close();
          }
          catch( IOException closeException ) {
            // Nothing more can be done when closing the log file fails
          }
        }
      } // End finally
    } // End if isCreateLogFile
    else // Program do not have to write log file 
      System.out.println( theMessage );
  } // End writeToLog
  
} // End class PWHProperties

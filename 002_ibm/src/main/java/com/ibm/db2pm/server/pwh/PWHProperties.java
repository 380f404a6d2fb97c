package com.ibm.db2pm.server.pwh;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.TzCalendar;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

/**
 * Holds the PWH server settings, all filled from a PEInstanceData by the constructor, plus the
 * shared constants and log helpers used across the package.
 */
public final class PWHProperties
{ //Begin of class PWHProperties
  
  //****************************************************************************
  // Field section
  //****************************************************************************
  
  /** COPYRIGHT field. */
  @SuppressWarnings("unused")
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM " +
                                          "5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 " +
                                          "5724-F90 5655-J49 5655-J50 5697-H82\n" +
                                          "(C) Copyright IBM Corp. 1985, 2004.\n";
  
  /** DATABASE connection object. */
  private PWHDBConnection        databaseConnection = null;

  /** PE instance data object. */
  private PEInstanceData         peInstanceData = null;

  /** PE instance object that runs the PWH service. */
  private PEInstance             peInstance = null;

  /** CALENDAR object to current remote server. */
  private TzCalendar               remoteCalendar = null;
 
  /** NEW LOG at server start flag field. */
  private boolean                newLogOnStart = true;  
  
  /** DATABASE driver field. */
  private String                 databaseDriver = null; 
  
  /** DATABASE URL field. */
  private String                 databaseURL = null;
  
  /** DEFAULT LOGIN flag field. If false, user login and password are used on database. */
  private boolean                defaultLogin = true;
  
  /** USER LOGIN user login on database. */
  private String                 userLogin = null;
  
  /** USER PASSWORD user password on database. */
  private String                 userPassword = null;
  
  /** LOCAL PE DIRECTORY local PE server directory on PWH computer. PWH assumes, 
    * that the local PE server is the same directory as local EVM server. */
  private String                 localPEDirectory = null;
  
  /** REMOTE PE DIRECTORY remote PE server directory on EVM computer. */
  private String                 remotePEDirectory = null;
  
  /** LOCAL PATH DELIMITER character field. */
  private String                 localPathDelimiter = null;
  
  /** REMOTE PATH DELIMITER character field. */
  private String                 remotePathDelimiter = null;
  
  /** SHUTDOWN flag field. */
  private boolean                shutdownFlag = false;
  
  /** STEP FOLDERS DELETE AFTER PROCESS EXECUTION flag field. */
  private boolean                stepFoldersDeleteAfterExecution = true;
  
  /** Refresh process class members */
  private boolean                refreshProcess = true;
  
  /** Refresh process log class members */
  private boolean                refreshProcessLog = true;
  
  /** Refresh step log class members */
  private boolean                refreshStepLog = true;
  
  /** NO ID generated field. */
  protected final static int       NO_ID = -1001;
  
  /** TABLE SPACE. */
  protected final static String    TABLE_SPACE = "DB2PM.";
  
  /** PWH OUTPUT ID to which the numbers added to the production process 
    * are generated. TABLE where the newest output ID is held. */
  protected final static String    PWH_OUTPUT_ID_TABLE = "OUTPUTID";
  
  /** PWH root output partition. */
  protected final static int       PWH_ROOT_PARTITION = -1;
  
  /** DATASET BLOB block size. Size of block object which are send at once to 
    * database. */
  protected final static int         DATASET_BLOB_BLOCK_SIZE = 2500;
  
  /** DATASET BINARY file extentions. File tests endings. */
  protected final static String      DATASET_BINARY_FILE_EXTENSIONS [] = new String [] {"evt","html","xml"};
                                   
  /** DATASET CHAR file extentions. File tests endings. */
  protected final static String      DATASET_CHAR_FILE_EXTENSIONS [] = new String [] {"trc","trcbak","log"};
                                   
  /** DATASET BINARY flag field. */
  protected final static String      DATASET_BINARY_DATATYPE = "B";
  
  /** DATASET CHAR flag field. */
  protected final static String      DATASET_CHAR_DATATYPE = "C";
  
  /** EVENT MONITOR PARTITION suffix length field. Number of 'essential' last
    * characters in event monitor partition table. */
  protected final static int       EVENT_MON_PART_SUFFIX_LENGTH = 3;
  
  /** STEP FOLDER length field. Length of step folder name. */
  protected final static int       STEP_FOLDER_LENGTH = 10;
  
  /** PWH SERVER SUBFOLDER name. Name of subfolder where the PWH server's logs,
    * properties file, and temporary data are stored. */
  protected final static String      PWH_SERVER_SUBFOLDER_NAME = "PWH";
  
  /** MINUTES AFTER LAST EXECUTION field. Number of minutes after the PE server
    * stopes thread execution. */
  protected final static int       MINUTES_AFTER_LAST_EXECUTION = 2;
  
  /** MINUTES BEFORE PROCESS EXECUTION field. Number of minutes before PE 
    * server executes next process. */
  protected final static int       MINUTES_BEFORE_PROCESS_EXEC = 10;

  /** SECONDS OF SERVER THREAD SLEEP field. Number of second, server thread 
    * sleeps between successive runs. */
  protected final static int       SECONDS_OF_SERVER_THREAD_SLEEP  = 30; 
  
  /** SECONDS OF PROCESS THREAD SLEEP field. Number of second, process thread 
    * sleeps between successive runs. */
  protected final static int       SECONDS_OF_PROCESS_THREAD_SLEEP  = 5;
  
  /** SECONDS OF SERVER SHUTDOWN WAIT field. Number of seconds the server waits
    * between send request of shutdown and shutdown. */
  protected final static int       SECONDS_OF_SERVER_SHUTDOWN_WAIT = 5; 
  
  /** SECONDS OF PROCESS CANCEL WAIT field. Number of seconds the server waits
    * after setting 'cancel' flag. */  
  protected final static int       SECONDS_OF_PROCESS_CANCEL_WAIT = 5; 

  /** SECONDS OF STEP STOP WAIT field. Number of seconds for timer measurment 
    * between sending stop message to the step ans waitin for performing stop. */
  protected final static int       SECONDS_OF_STEP_STOP_WAIT = 15; 

  /** SECONDS EVM DROP INTERVAL field. Time between drop of event monitors.*/
  protected final static int       SECONDS_EVM_DROP_INTERVAL = 60*6; // 6 minuts
  
  /** Class version field. Version of releases. */
  protected final static String    CLASS_VERSION = "2";
  
  /** Error message */
  protected final static String    ERROR_LOG_MESSAGE = "<----!!----> ERROR: ";
  /**
   * Prefix PWHReturnResult.logErrorMessage uses for codes in its warning range; every other error
   * code gets ERROR_LOG_MESSAGE.
   */
  protected final static String    WARNING_LOG_MESSAGE = "<----------> WARNING: ";
  
  /********************************************************************************************/

  /** DELIMITER PROCESSED flag field. Field used to avoid multiply exceptions while
    * same information about problems durring parameter setting is printed in all
    * instances of PWHProperties class. */
  private static boolean           separatorProcessed = false;
 
  /** MAIN METHOD MESSAGE string printed when this class is started directly. */
  protected final static String    MAIN_METHOD_MESSAGE = new StringBuffer("You can not execute this class.")
	                                                     .append(System.getProperty("line.separator"))
                                                         .append("To start PWH thread please start PE server.").toString();
  
  //****************************************************************************
  // Constructor section
  //****************************************************************************
  
  /***************************************************************************
   * Constructs an instance of PWHProperties class with PEIntanceData connection.
   * @param PEInstanceData instance of PE object
   */
  
  public PWHProperties(PEInstanceData PEInstanceData)
  { 
	// Fills every field. updateProperties always returns a result with OK_EXIT_CODE, so its value
	// is not read here. The argument must be non-null because its trace router, separator and
	// paths are read during setup.
	updateProperties(PEInstanceData);
  }

  /***************************************************************************
   * Constructs an instance of PWHProperties class for the PE instance that runs the PWH service.
   * @param peInstance PE instance object
   * @param PEInstanceData instance of PE object
   */
  
  public PWHProperties(PEInstance peInstance, PEInstanceData PEInstanceData)
  { 
	this(PEInstanceData);
	this.peInstance = peInstance;
  }

  //****************************************************************************
  // Method section
  //****************************************************************************
  
  /***************************************************************************
   * generateID method
   * This is a variation of standard ID generator for main tables. For small
   * internal usage of this application. Generates the ID from table assigned
   * for it.
   * @param idTableName ID table name
   * @return PWHReturnResult 
   */
  synchronized PWHReturnResult generateID(String idTableName)
  { //Begin of method generateID
	
	//Create object to hold result of method execution. 
	PWHReturnResult returnResult = new PWHReturnResult(this);
	
	//Initialize variables.
	int id = PWHReturnResult.ERROR_GENERATING_ID;
	
	//Check if input data is correct
	if (idTableName == null 
	    || "".equals(idTableName))
	{ //Begin of if-then 
		
	  //Set error data
	  returnResult.setErrorCode(PWHReturnResult.ERROR_GENERATING_ID);
	  // A null or empty table name logs this error, and the rest of the method is skipped because
	  // isError is now true. A null name shows as 'null' in the message.
	  returnResult.setErrorMessage(getClass().getName(), "Error generating new ID code from '" + idTableName + "' table in module generateID : Passed ID Table name is incorrect.");
	  
	  //Write message to error log
	  returnResult.logErrorMessage();
	} //End of if-then 
	
	//If no error - go on
	if (!returnResult.isError())
	{ //Begin of if-then
	  
      //Declare variables
	  Connection connection = null;
	  // Declared outside the try so the commit and close blocks below can reach them. If
	  // connecting throws, they stay null, and the COMMIT attempt then fails inside its own catch
	  // and is only logged.
	  Statement statement = null;
	  String sqlStatement = "";
	  ResultSet resultSet = null;
	  
	  //Try to execute query to generate a new ID on output table
      try
      { //Begin of try-catch
        
    	//Connecting to database	  
    	if (isDefaultLogin())
        { //Begin of then
    	  
    	  // Default login passes only the URL, so the driver picks the credentials. The connection
    	  // is registered with the trace router here and deregistered in the close block below.
    	  connection = DriverManager.getConnection(getDatabaseURL());
          
          //Register connection in router
          getTraceRouter().registerConnection (getClass().getName(), connection);
          
        } //End of then
        else
        { //Begin of else
        	 
          // The same registration as the default-login branch, so the close block can deregister
          // either kind of connection.
          connection = DriverManager.getConnection(getDatabaseURL(), getUserLogin(), getUserPassword());

          //Register connection in router
          getTraceRouter().registerConnection (getClass().getName(), connection);
          
        } //End of else
        
    	//Set auto commit off on connection. Will be turned on after commit
    	connection.setAutoCommit(false);
        
        //Create statement
        statement = connection.createStatement();
    	
        //Lock table DB2PM.IDTABLE . Lock the exclusive option.
        statement.executeUpdate("LOCK TABLE " + TABLE_SPACE + idTableName + " IN EXCLUSIVE MODE;");
    	
        //Create sql statement to read current ID from ID table
        sqlStatement = new StringBuffer (" SELECT ID FROM ").append(TABLE_SPACE).append(idTableName).append(';').toString();

        //Execute query statement
        resultSet = statement.executeQuery(sqlStatement);

		// This read runs under the exclusive table lock taken above. Until COMMIT, no other
		// connection can change ID between this SELECT and the UPDATE below; synchronized only
		// serializes callers of this one object.
		int count = 0;
        
        //Loop over results and count them
        while(resultSet.next())
        {
          // With several rows, id ends up holding the last one read, but the count check below
          // rejects that case anyway.
          ++count;
       	  //Read ID number from current record
       	  id = resultSet.getInt("ID");
        }
        
        //Check if output ID table contains only one row. If not - signal error.
        if (count == 0)
        { //Begin of if-then
       	  // Thrown to reach the shared catch below, which sets ERROR_GENERATING_ID. The COMMIT
       	  // that follows still runs and releases the lock.
       	  throw new Exception ("Initial row in ID generation table '" + idTableName + "' has not been found.");
        } //End of if-then
        
        //Check if output ID table contains only one row. If not - signal error.
        if (count > 1)
        { //Begin of if-then
       	  // The table must hold exactly one row, because the UPDATE below increments every row at
       	  // once.
       	  throw new Exception ("More than one row found in ID generation table '" + idTableName + "'.");
        } //End of if-then
        
        //Increase ID number
        id++;
        
        //Update output ID table with new ID value assigned for new step. 
        statement.executeUpdate(new StringBuffer ("UPDATE ").append(TABLE_SPACE).append(idTableName).append(" SET ID=ID+1;").toString());
        
        //Set, if error
        if (id==PWHReturnResult.ERROR_GENERATING_ID)
        { //Begin of if-then

          //Set error data
          returnResult.setErrorCode(PWHReturnResult.ERROR_GENERATING_ID);
          // Reached only when the incremented value equals the sentinel -1104, meaning the stored
          // value was -1105. The UPDATE has already run and is committed below, so the table still
          // advances.
          returnResult.setErrorMessage(getClass().getName(), "Error generating new ID code from '" + idTableName + "' table in module generateID.");

          //Store error in log file
          returnResult.logErrorMessage();
        } //End of if-then
        else
        { //Begin of else

          //Store correct id in returnResult
          returnResult.clearError();
          // The returned id matches the new table value: stored 41 gives 42 here, and the row
          // holds 42 after COMMIT. The message keeps its constructor text; only the code is reset.
          returnResult.setReturnResult(new Integer(id));
        } //End of else  
      
      } //End of try-catch
      
      catch (Exception e)
      { //Begin of catch
    	
    	//Set error code
    	returnResult.setErrorCode(PWHReturnResult.ERROR_GENERATING_ID); 
    	// Covers SQL failures and both row-count checks. getReturnResult stays null on this path.
    	returnResult.setErrorMessage(getClass().getName(), "Error generating new ID code from '" + idTableName + "' table in module generateID : " + e); 
    	
    	//Write exception to error log
    	returnResult.logErrorMessage();
      } //End of catch
      
      // Runs on success and failure alike, so the exclusive lock is always released. If the
      // failure came before the UPDATE, nothing was changed and the commit only ends the
      // transaction.
      try
      { //Begin of try-catch
    	  
        // The commit is sent as SQL text on the statement, and auto-commit is switched back on
        // afterwards.
        statement.executeUpdate("COMMIT;");

        //Set autocommit on
        connection.setAutoCommit(true);
        
      } //End of try-catch
      catch (Exception e)
	  { //Begin of catch

	    //Write exception to error log
		writeToLog(getClass().getName(), "Error commiting ID generation for '" + idTableName + "' table in module generateID: " + e);
		
	  } //End of catch 
      
      // The objects are closed in reverse order of creation. An exception in any close skips the
      // later ones, including deregistration, and is only logged.
      try
      { //Begin of try-catch
    	  
    	//Close objects
	    if (resultSet != null) resultSet.close();
	  	if (statement != null) statement.close(); 
	    if (connection != null)
    	{ //Begin of if-then
    	  
    	  //Commit statements
	      if (!connection.getAutoCommit())
	        connection.commit();
	      
	      //Deregister connection and close it
	      getTraceRouter().deregisterConnection(connection);
		  // The connection is deregistered before it is closed, so the trace router no longer
		  // lists it.
		  connection.close();
		  connection = null;
    	} //End of if-then
  			   
      } //End of try-catch
      catch (Exception e)
      { //Begin of catch
    	  
    	// Close failures are only logged; the id result already built is returned unchanged.
    	writeToLog(getClass().getName(), "Error closing JDBC objects in module generateID : " + e);  
    	  
      } //End of catch 
      
	} //End of if-then
	
	// Callers must check isError before reading getReturnResult. On success it holds an Integer.
	return returnResult;
  } //End of method generateID
  
  /***************************************************************************
   * This method returns to other objects the PE instance data object.  
   * @return PEInstanceData
   */
  
  PEInstanceData getPEInstanceData()
  { //Begin of method getPEInstanceData
	
	return this.peInstanceData;
	  
  } //End of method getPEInstanceData
  
  /***************************************************************************
   * This method returns the PE instance object that runs the PWH service.
   * @return PEInstance
   */
  
  PEInstance getPEInstance()
  {
	return this.peInstance;
  }
  
  /***************************************************************************
   * This method returns the schema of the instance tables (PROCESS, PROCESSLOG, STEPLOG, ...).
   * @return String
   */
  
  String getInstanceSchema()
  {
	return peInstanceData.getInstance().getI_schema_db2pm();
  }
  
  /***************************************************************************
   * This method returns the schema of the global tables (DATABASES, ...).
   * @return String
   */
  
  String getGlobalSchema()
  {
	return PEInstanceData.GLOBAL_SCHEMA;
  }
  
  /***************************************************************************
   * This method returns for other classes link to object TraceRouter2.
   * @return TraceRouter2 object
   */
  
  TraceRouter2 getTraceRouter()
  { //Begin of method getTraceRouter
    
	// Needs peInstanceData to be set. updateProperties sets it, so this holds for any constructed
	// instance.
	return peInstanceData.getTraceRouter();
	  
  } //End of method getTraceRouter
  
  /***************************************************************************
   * This method returns for other classes link to object PWHDBConnection.
   * @return PWHDBConnection object
   */
  
  PWHDBConnection getDatabaseConnection()
  { //Begin of method getDatabaseConnection
	
	return databaseConnection;
	  
  } //End of method getDatabaseConnection
  
  /***************************************************************************
   * This method returns for other classes link to object PWHDBCommunicator.
   * @return PWHDBCommunicator object
   */
  
  PWHDBCommunicator getDatabaseCommunicator()
  { //Begin of method getDatabaseCommunicator
	
	// Each call builds a new communicator over the shared connection. That connection is null
	// until setDatabaseConnection is called.
	return new PWHDBCommunicator(this, getDatabaseConnection());
	  
  } //End of method getDatabaseCommunicator
  
  /***************************************************************************
   * This method returns for other classes value of DATABASE DRIVER field.
   * @return String
   */
  
  String getDatabaseDriver()
  { //Begin of method getDatabaseDriver
	
	return this.databaseDriver;
	  
  } //End of method getDatabaseDriver
  
  /***************************************************************************
   * This method returns for other classes value of DATABASE URL field.
   * @return String
   */
  
  String getDatabaseURL()
  { //Begin of method getDatabaseURL
	
	return this.databaseURL;
	  
  } //End of method getDatabaseURL
  
  /***************************************************************************
   * This method returns for other classes link to object GregorianCalendar.
   * @return GregorianCalendar
   */
  
  GregorianCalendar getCalendar()
  { //Begin of method getCalendar
	
	// The calendar was built from the instance's timezone id, so dates come out in the remote
	// server's zone, not the JVM's.
	return remoteCalendar.getCalendar();
	  
  } //End of method getCalendar
  
  /***************************************************************************
   * This method returns for other classes the current timestamp of the remote calendar.
   * @return Timestamp
   */
  
  Timestamp getTimestamp()
  { //Begin of method getTimestamp
	
	// A timestamp in the same remote timezone as getCalendar.
	return remoteCalendar.getTimestamp();
	  
  } //End of method getTimestamp
  
  /***************************************************************************
   * This method returns for other classes value of LOCAL PATH DELIMITER field with 
   * path delimiter of local server. So that the application can be cross-platform
   * server application.
   * @return String
   */

  String getLocalPathDelimiter()
  { //Begin of method getLocalPathDelimiter
	
	// Taken from the local JVM's file.separator.
	return localPathDelimiter;
	
  } //End of method getLocalPathDelimiter
  
  /***************************************************************************
   * This method returns for other classes value of LOCAL PE DIRECTORY field.
   * @return String
   */
  
  String getLocalPEDirectory()
  { //Begin of method getLocalPEDirectory
	
	// Always a canonical absolute path ending with the local delimiter, e.g. "/opt/pe/".
	return localPEDirectory;
	
  } //End of method getLocalPEDirectory
  
  /***************************************************************************
   * This method returns for other classes value of REMOTE PATH DELIMITER field with 
   * path delimiter of remote server. So that the application can be cross-platform
   * server application.
   * @return String
   */
  
  String getRemotePathDelimiter()
  { //Begin of method getRemotePathDelimiter
	
	// Taken from PEInstanceData.getRemoteFilesep, so it can differ from the local one.
	return remotePathDelimiter;
	
  } //End of method getRemotePathDelimiter
  
  /***************************************************************************
   * This method returns for other classes value of REMOTE PE DIRECTORY field.
   * @return String
   */
  
  String getRemotePEDirectory()
  { //Begin of method getRemotePEDirectory
	
	// Ends with the remote delimiter but is never canonicalized, since it names a path on another
	// computer.
	return remotePEDirectory;
	
  } //End of method getRemotePEDirectory
  
  /***************************************************************************
   * This method returns for other classes value of USER LOGIN field.
   * @return String
   */
  
  String getUserLogin()
  { //Begin of method getUserLogin
	
	return userLogin;
	
  } //End of method getUserLogin
  
  /***************************************************************************
   * This method returns for other classes value of USER PASSWORD field.
   * @return String
   */
  
  String getUserPassword()
  { //Begin of method getUserPassword
	
	// logProperties never writes this value.
	return userPassword;
	
  } //End of method getUserPassword
  
  /***************************************************************************
   * This method returns for other classes value of DEFAULT LOGIN flag field.
   * @return boolean
   */
  
  boolean isDefaultLogin()
  { //Begin of method isDefaultLogin
	
	// True means connections are opened with the URL alone; user login and password are ignored.
	return defaultLogin;
	
  } //End of method isDefaultLogin
  
  /***************************************************************************
   * This method returns value of NEW LOG ON START flag field.
   * @return boolean
   */
  
  private boolean isNewLogOnStart()
  { //Begin of method isNewLogOnStart
	
	return newLogOnStart;
	
  } //End of method isNewLogOnStart

  /***************************************************************************
   * This method returns for other classes value of SHUTDOWN flag field.
   * @return boolean
   */
  
  public boolean isShutdownFlag()
  { //Begin of method isShutdownFlag
	
	return shutdownFlag;
	
  } //End of method isShutdownFlag
  
  /***************************************************************************
   * This method returns for other classes value of STEP FOLDERS DELETE AFTER
   * PROCESS EXECUTION flag field.
   * @return boolean
   */
  
  boolean isStepFoldersDeleteAfterProcessExecution()
  { //Begin of method isStepFoldersDeleteAfterProcessExecution
	
	return stepFoldersDeleteAfterExecution;
	
  } //End of method isStepFoldersDeleteAfterProcessExecution
  
  /***************************************************************************
   * This method logs all PWH properties to PWH file. The password is not logged.
   * @return PWHReturnResult
   */
  
  PWHReturnResult logProperties()
  { //Begin of method logProperties
	
	//Create result object of method execution
    PWHReturnResult returnResult = new PWHReturnResult(this);
    
    //Log properties
    writeToLog(getClass().getName(), "------------- READING PROPERTIES -------------");
    writeToLog(getClass().getName(), "'New log on start' set to : '" + isNewLogOnStart() + "'.");
    writeToLog(getClass().getName(), "'Database JDBC driver' set to : '" + getDatabaseDriver() + "'.");
    writeToLog(getClass().getName(), "'Database URL' set to : '" + getDatabaseURL() + "'.");
    writeToLog(getClass().getName(), "'Default login' set to : '" + isDefaultLogin() + "'.");
    
    // The user login is logged only when it is actually used; the password is never logged.
    if (!isDefaultLogin())
    { //Begin of if-then
    
	  //Log user login line, only if default login is set to false.
	  writeToLog(getClass().getName(), "'User login' set to : '" + getUserLogin() + "'.");
      
    } //End of if-then
    
    writeToLog(getClass().getName(), "'PE server local working directory' set to : '" + getLocalPEDirectory() + "'.");
    writeToLog(getClass().getName(), "'PE server remote working directory' set to : '" + getRemotePEDirectory() + "'.");
    writeToLog(getClass().getName(), "'Delete working step folders' set to : '" + isStepFoldersDeleteAfterProcessExecution() + "'.");
    writeToLog(getClass().getName(), "separator");
     
    //Return result object
    return returnResult;
	  
  } //End of method logProperties
  
  /***************************************************************************
  * MAIN METHOD. In case of start system without PWH thread. MAIN METHOD will only print
  * comunnicate that system can not be started without PWH.
  * @param String [] args - startup parameters. 
  */
  
  public static void main(String[] args)
  { //Begin of method main
	
	 //Print comunnicate
	  PEConsole.println(MAIN_METHOD_MESSAGE);
	  
  } //End of method main  
  
  /***************************************************************************
   * This method sets the PE instance data object.  
   * @param PEInstanceData PE instance data object
   */
  
  private void setPEInstanceData(PEInstanceData PEInstanceData)
  { //Begin of method setPEInstanceData
	
	peInstanceData = PEInstanceData;
	
  } //End of method setPEInstanceData
    
  /***************************************************************************
   * This method sets the DATABASE CONNECTION object.  
   * @param PWHDBConnection database connection object
   */
  
  void setDatabaseConnection(PWHDBConnection PWHDBConnection)
  { //Begin of method setDatabaseConnection
	
	// The connection getDatabaseCommunicator wraps; it stays null until this is called.
	databaseConnection = PWHDBConnection;
	
  } //End of method setDatabaseConnection
  
  /***************************************************************************
   * This method sets value of DATABASE DRIVER field.
   * @param String driver
   */
  
  private void setDatabaseDriver(String driver)
  { //Begin of method setDatabaseDriver
	
	// Only stored here and written by logProperties; this class does not load the driver.
	this.databaseDriver = driver;
	  
  } //End of method setDatabaseDriver
  
  /***************************************************************************
   * This method sets value of DATABASE URL field.
   * @param String url 
   */
  
  private void setDatabaseURL(String url)
  { //Begin of method setDatabaseURL
	
	this.databaseURL = url;
	  
  } //End of method setDatabaseURL
  
  /***************************************************************************
   * This method sets value of CALENDAR field. It remote server calendar.
   * @param TzCalendar calendar 
   */
  
  private void setCalendar(TzCalendar calendar)
  { //Begin of method setCalendar
	
	this.remoteCalendar = calendar;
	  
  } //End of method setCalendar
    
  /***************************************************************************
   * This method sets value of DEFAULT LOGIN flag field.
   * @param boolean defaultLoginFlag 
   */
  
  private void setDefaultLogin(boolean defaultLoginFlag)
  { //Begin of method setDefaultLogin
	
	defaultLogin = defaultLoginFlag;
	
  } //End of method setDefaultLogin
  
  /***************************************************************************
   * This method sets value of LOCAL PATH DELIMITER field with 
   * path delimiter of local server. So that the application can be cross-platform
   * server application.
   * @param String pathDelimiter
   */
  
  private void setLocalPathDelimiter(String pathDelimiter)
  { //Begin of method setLocalPathDelimiter
	
	localPathDelimiter = pathDelimiter;
	
  } //End of method setLocalPathDelimiter
  
  /***************************************************************************
   * This method sets up value in LOCAL PE DIRECTORY field. Default value 
   * is: './'.
   * @param String directory 
   * @param String pathDelimiter
   */

  private void setLocalPEDirectory(String directory, String pathDelimiter)
  { //Begin of method setLocalPEDirectory
	
   //Delimiter processed flag
   boolean delimiterProcessed = false;
    
	//Check, if no data sets default ('./') PE directory.
	if (directory == null 
	 || "".equals(directory))
	{ //Begin of if-then
	  
	  //Store in property
	  directory = new StringBuffer(".").append(pathDelimiter).toString();
	  
	  //Delimiter already added
	  delimiterProcessed = true;
	} //End of if-then
	else
	{ //Begin of else
	  
	  //Check, if directory already ends with the delimiter.
	  if (pathDelimiter.equals(directory.substring(directory.length()-1)))
	  { //Begin of if-then
	    
		//Delimiter processed
		delimiterProcessed = true;
	  } //End of if-then
	  
	} //End of else
	
	//Check if finish by delimiter character. If not - add a delimiter
	if (!delimiterProcessed)
	{ //Begin of if-then
	  
	  //Put delimiter character
	  directory = new StringBuffer(directory).append(pathDelimiter).toString();
	  
	} //End of if-then
	
    //'Expand' current path
    try
    { //Begin of try-catch
      
      //Create file 
      File file = new File (directory);
      
      //Put 'expanded' name
      directory = new StringBuffer(file.getCanonicalPath()).append(pathDelimiter).toString();
      
    } //End of try-catch
    catch (Exception e)
    { //Begin of catch
      
      // On failure, directory keeps the unexpanded value that already ends with the delimiter,
      // e.g. "./".
      PEConsole.println("Exception during set of default PE directory:" + e);
      
    } //End of catch
	
	// Canonical paths drop the trailing separator, so it is appended again after expansion: "."
	// with "/" becomes "./", then "/opt/pe" plus "/", giving "/opt/pe/". pathDelimiter must be
	// non-null, and only its last character is compared, so it is expected to be one character
	// long.
	localPEDirectory = directory;
	
  } //End of method setLocalPEDirectory
  
  /***************************************************************************
   * This method sets value of REMOTE PATH DELIMITER field with 
   * path delimiter of remote server. So that the application can be cross-platform
   * server application.
   * @param String pathDelimiter
   */
  
  private void setRemotePathDelimiter(String pathDelimiter)
  { //Begin of method setRemotePathDelimiter
	
	remotePathDelimiter = pathDelimiter; 
	
  } //End of method setRemotePathDelimiter
  
  /***************************************************************************
   * This method sets up value in REMOTE PE DIRECTORY field.
   * @param String directory 
   * @param String pathDelimiter
   */

  private void setRemotePEDirectory(String directory, String pathDelimiter)
  { //Begin of method setRemotePEDirectory
	
	//Delimiter processed flag
	boolean delimiterProcessed = false;
	
	//Check, if no data sets default ('./') PE directory.
	if (directory == null 
	 || "".equals(directory))
	{ //Begin of if-then
	  
	  //Store in property
	  directory = new StringBuffer(".").append(pathDelimiter).toString();
	  
	  //Delimiter already added
	  delimiterProcessed = true;
	} //End of if-then
	else
	{ //Begin of else
  	
	  //Check, if directory already ends with the delimiter.
	  if (pathDelimiter.equals(directory.substring(directory.length()-1)))
	  { //Begin of if-then
	    
		//Delimiter processed
		delimiterProcessed = true;
	  } //End of if-then
	  
	} //End of else
	
	//Check if finish by delimiter character. If not - add a delimiter
	if (!delimiterProcessed)
	{ //Begin of if-then
	  
	  //Put delimiter character
	  directory = new StringBuffer(directory).append(pathDelimiter).toString();
	  
	} //end of if-then
	
	// Same delimiter rule as the local one, without canonicalization: null or "" gives "./",
	// "/opt/pe" gives "/opt/pe/", and a value already ending in the delimiter is kept.
	remotePEDirectory = directory;
	
  } //End of method setRemotePEDirectory
  
  /***************************************************************************
   * This method sets value of NEW LOG ON START flag field.
   * @param  boolean newLogFlag  
   */
  
  private void setNewLogOnStart(boolean newLogFlag)
  { //Begin of method setNewLogOnStart
	
	newLogOnStart = newLogFlag;
	
  } //End of method setNewLogOnStart
  
  /***************************************************************************
   * This method sets value of SHUTDOWN flag field.
   * @param  boolean shutdownFlag
   */
  
  public void setShutdownFlag(boolean shutdownFlag)
  { //Begin of method setShutdownFlag
	
	this.shutdownFlag = shutdownFlag;
	
  } //End of setShutdownFlag
  
  /***************************************************************************
   * This method sets value of STEP FOLDERS DELETE AFTER
   * PROCESS EXECUTION flag field.
   * @param  boolean deleteFoldersFlag
   */
  
  private void setStepFoldersDeleteAfterProcessExecution(boolean deleteFoldersFlag)
  { //Begin of method setStepFoldersDeleteAfterProcessExecution
	
	stepFoldersDeleteAfterExecution = deleteFoldersFlag;
	
  } //End of method setStepFoldersDeleteAfterProcessExecution
  
  /***************************************************************************
   * This method sets value of USER LOGIN field. It is used for the database connection.
   * @param String user login field 
   */

  private void setUserLogin(String login)
  { //Begin of method setUserLogin
	
	this.userLogin = login;
	
  } //End of method setUserLogin
  
  /***************************************************************************
   * This method sets value of USER PASSWORD field. It is used for the database connection.
   * @param String user password field 
   */
  
  private void setUserPassword(String password)
  { //Begin of method setUserPassword
	
	this.userPassword = password;
	
  } //End of method setUserPassword
  
  /***************************************************************************
   * This method returns to other classes class name and version of release.
   * @return String                   
   */
  
  public String toString()
  { //Begin of method toString
	  
	//Return class name and version of release
	return "IBM Performance Expert Server. Performance Warehouse. Class version : " + CLASS_VERSION;
	  
  } //End of method toString  
  
  /***************************************************************************
   * This method update all global variables of this class.
   * @param PEInstanceData PE instance data object
   * @return PWHReturnResult                   
   */
  
  private PWHReturnResult updateProperties(PEInstanceData PEInstanceData)
  { //Begin of method updateProperties
      
    //Result object
    PWHReturnResult returnResult = new PWHReturnResult(this);
    
    // Both hold raw values from PEInstanceData until they are checked and trimmed below.
    String                        localEvmPathProperty = null;
    String                        remoteEvmPathProperty = null;
    
    //Log new start 
    setNewLogOnStart(true);
    
    //Setup driver and database URL in format: 
    //"jdbc:db2:DB_NAME"
    //"COM.ibm.db2.jdbc.app.DB2Driver" for application driver
    setDatabaseDriver("COM.ibm.db2.jdbc.app.DB2Driver");
    // The database name is the PE database of the instance data, e.g. name PWHDB gives
    // "jdbc:db2:PWHDB".
    setDatabaseURL("jdbc:db2:" + PEInstanceData.getPDBName());
      
    setShutdownFlag(false);
    setStepFoldersDeleteAfterProcessExecution(true);
    
    //In function of this flag - user login and password should be set or not.
    setDefaultLogin(true);
    // Empty credentials; they are not used while default login is true.
    setUserLogin("");
    setUserPassword("");  

    //Set shutdown flag
    setShutdownFlag(false);
      
    //Set last modules
    setPEInstanceData(PEInstanceData);
    // The timezone id also comes from the singleton instance. This is the only place
    // remoteCalendar is set, so getCalendar and getTimestamp rely on it.
    setCalendar(new TzCalendar(PEInstanceData.getInstance().getI_timezone_id()));
    
    //Set refresh flags for process, process log and step log.
    setRefreshProcess(true);
    setRefreshProcessLog(true);
    setRefreshStepLog(true);
    
    //Create path and file separator. This is only on this local machine.
    setLocalPathDelimiter(java.lang.System.getProperty("file.separator"));
    // Must be set before setRemotePEDirectory below, which reads it back.
    setRemotePathDelimiter(PEInstanceData.getRemoteFilesep());
    
    // get EVM path from the repository
    localEvmPathProperty = PEInstanceData.getLocalEvmPath();
    remoteEvmPathProperty = PEInstanceData.getRemoteEvmPath();

    // The emptiness check runs before trimming. If either path is missing, both fall back to ".",
    // so local and remote stay paired.
    if (localEvmPathProperty == null || "".equals(localEvmPathProperty)
    || remoteEvmPathProperty == null || "".equals(remoteEvmPathProperty) )
    { //Begin of if-then
      PEConsole.println("PWH Thread: Did not retrieve 'db2pe.homedir' or 'db2pe.instance' property. Assume log in current folder.");
      localEvmPathProperty = ".";
      remoteEvmPathProperty = ".";
    } //End of if-then
    else
    { //Begin of else
      //Remove surrounding whitespace.
      localEvmPathProperty = localEvmPathProperty.trim();
      // A whitespace-only value passes the check above but becomes "" here. The directory setters
      // then turn it into the "./" default.
      remoteEvmPathProperty = remoteEvmPathProperty.trim();
    } //End of else

    //Set path for pwh files related to PE server installation. Setup current directory as default
    setLocalPEDirectory(localEvmPathProperty, getLocalPathDelimiter());
    // Both setters read the delimiters stored above, so those setters must run first; a null
    // delimiter would throw on the last-character comparison.
    setRemotePEDirectory(remoteEvmPathProperty, getRemotePathDelimiter());

    // Always OK; no step above sets an error.
    return returnResult;
  } //End of method updateProperties

  
  //****************************************************************************
  // Utility Method section
  //****************************************************************************

  /***************************************************************************
   * This method writes in log file. In this case to trace router.
   * @param className - name of calling class
   * @param message - mesage to be write into log file.
   */
  
  void writeToLog(String className, String message)
  {	//Begin of method writeToLog
	  
	//Write message to log file (PWH trace type, level 3)
	if (getTraceRouter() == null) return;
    // Level 3 is used for ordinary PWH messages. When there is no trace router, the message is
    // dropped without notice.
    getTraceRouter().println(4L, 3, className, message );
	
  } //End of method writeToLog
  
  /***************************************************************************
   * This method writes in log file. In this case to trace router.
   * @param className - name of calling class
   * @param message - mesage to be write into log file.
   */
  
  void writeToErrorLog(String className, String message)
  {	//Begin of method writeToErrorLog
	  
	//Write message to log file (PWH trace type, level 1)
	if (getTraceRouter() == null) return;
	// Level 1 is used for errors and warnings from PWHReturnResult.logErrorMessage. It is dropped
	// the same way when there is no router.
	getTraceRouter().println(4L, 1, className, message);
	
  } //End of method writeToErrorLog
  
  /**
   * All three refresh flags are set true by updateProperties; this class does not read them
   * otherwise.
   */
  public boolean isRefreshProcess()
  {
    return refreshProcess;
  }
  
  public boolean isRefreshProcessLog()
  {
    return refreshProcessLog;
  }
  
  public boolean isRefreshStepLog()
  {
    return refreshStepLog;
  }
  
  public void setRefreshProcess(boolean b)
  {
    refreshProcess = b;
  }
  
  public void setRefreshProcessLog(boolean b)
  {
    refreshProcessLog = b;
  }
  
  public void setRefreshStepLog(boolean b)
  {
    refreshStepLog = b;
  }
  
} //End of class PWHProperties

package com.ibm.db2pm.e2e;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCDriverType;

import java.io.File;
import java.net.InetAddress;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * End-To-End response time config GUI : end-to-end host list operations
 * 
 * <li>firstSteps - executes the first actions (set instance, load native library
 *                  and JDBC driver)
 * <li>addHost - catalogs the thin client in the end-to-end
 * <li>getHosts - returns the list of the registered hosts
 * <li>changeHost - changes the password on a thin client
 * <li>removeHost - removes the thin client entry from end-to-end
 * <li>testHost - tests the connection to a registered host
 * <p>
 * Uses <code>E2EHostsList</code> about the remote host list
 * <br>Uses <code>E2EHostDescriptor</code> about the remote host description
 * <br>Uses <code>E2ENls</code> about NLS messages
 * <br>Uses <code>E2EProperties</code> about the properties directly controlling the GUI + methods
 * <br>
 */

public final class E2EConfigGUI
{
	/**
	 * Result codes set in this class: 0 success, 1000 unexpected exception, 1001 properties not
	 * loaded, 1002 native library not loaded, 1003 JDBC driver not loaded, and 1004 invalid
	 * parameter. Also 1005 firstSteps missing or 32-bit instance on an unsupported platform, 1006
	 * host already registered, 1007 catalog during the test failed, and 1008 host missing from the
	 * INI list. Finally 1009 and 1010 connection failed, 1011 host list not read, and 1012 DB2
	 * instance not set. Each error carries a localized message and an English one, and only the
	 * English one goes to the log.
	 */
	private static final String COPYRIGHT = "\n" +
	"Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 " +
	"5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
	"(C) Copyright IBM Corp. 1985, 2004.\n";
	
	/** Log / trace entry header
	 */
	private final static String CLASS_HEADER = "CFGGUI" ;
	
	/**
	 * Gate flag read by every guiAction except firstSteps. It is static, so one firstSteps call
	 * serves all later actions in this JVM, and a failed firstSteps resets it to false.
	 */
	static boolean	initializationSuccess = false;

	/** Return hashtable key value. The value is host name (String)
	 *
	 * Set by this Java API and returned to the GUI as a HashMap.
	 */
	public static final String KEY_HOST_NAME = "KEY_HOST_NAME" ;
	 
	/** Return hashtable key value. The value is port number (String)
	 * 
	 * Set by this Java API and returned to the GUI as a HashMap.
	 */
	public static final String KEY_PORT_NUMBER = "KEY_PORT_NUMBER" ;
	
	/** Return hashtable key value. The value represents the name
	 * (String) of the performance database or location.
	 * 
	 * Set by this Java API and returned to the GUI as a HashMap.
	 */
	public static final String KEY_LOCATION_DATABASE_NAME = "KEY_LOCATION_DATABASE_NAME" ;
	
	/** Return hashtable key value. The value represents the
	 * platform flag Y or N (String).
	 * 
	 * Set by this Java API and returned to the GUI as a HashMap.
	 */
	public static final String KEY_MAINFRAME_FLAG = "KEY_MAINFRAME_FLAG" ;
	
	/** Return hashtable key value. The value is user name (String) 
	 * 
	 * Set by this Java API and returned to the GUI as a HashMap.
	 */
	public static final String KEY_USER_NAME = "KEY_USER_NAME" ;
	
	/** Parameter hashtable key value. The value is user password (String).
	 * 
	 * Passed by the GUI and used only locally.
	 */
	public static final String KEY_USER_PASSWORD = "KEY_USER_PASSWORD" ;
	
	/** Return hashtable key value. The value is one integer
	 * (String) in range 1-max_host_count.
	 * 
	 * Set by this Java API and returned to the GUI as a HashMap.
	 */
	public static final String KEY_HOST_INDEX = "KEY_HOST_INDEX" ;

	/** Return hashtable key value. The value is Y-paused ;
	 * N - running
	 * 
	 * Set by this Java API and returned to the GUI as a HashMap.
	 */
	public static final String KEY_HOST_PAUSED = "KEY_HOST_PAUSED" ;
	
	/** DB2 instance name property (db2pe.instance) as passed by the GUI
	 * 
	 * Used locally.
	 */
	public static final String KEY_INSTANCE_NAME = "db2pe.instance";

	/**
	 * Package-private and empty; every member of the class is static.
	 */
	E2EConfigGUI()
	{
	}
   	
	/** Method to check if the firstSteps gui action has been executed.
	 *
	 * @return a boolean value
	 *  
	 */
	static boolean isInitialStepSuccess()
	{
		return E2EConfigGUI.initializationSuccess;
	} /** End isInitialStepSuccess */

	
	/** Method to check if the firstSteps gui action has been executed.
	 *
	 * @return result the result of the check
	 *  
	 */
	static E2EResult checkFirstStepsOK()
	{
		// Returns a fresh result that each action assigns to its own result. This is always the
		// first check, and an error here skips every later step of the action.
		E2EResult result = new E2EResult();
		try
		{
			E2EProperties.writeToLog(CLASS_HEADER,"Checking firstSteps executed...");
			if (!isInitialStepSuccess())
			{
				result.setErrorCode(1005);
				result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_INIT_STEP_NOT_DONE", new Object[0]));
				result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_INIT_STEP_NOT_DONE", new Object[0]));
				E2EProperties.writeToLog(CLASS_HEADER,
						E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
			}
			E2EProperties.writeToLog(CLASS_HEADER,
					"Finished checkFirstStepsOK.  RC=[" + result.getErrorCode() + "], RM=[" + result.getErrorMessageEnglish() + "].");
		}
		catch (Exception e)
		{
			result.setErrorCode(1000);
			result.setErrorMessage(
					E2ENls.getNLSMessage("CFGGUI_INIT_STEP_FAILED", new Object[0]) + " " +
					E2ENls.getNLSMessage("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
					E2EProperties.getSQLErrorMessage(e));
			result.setErrorMessageEnglish(
					E2ENls.getNLSMessageEnglish("CFGGUI_INIT_STEP_FAILED", new Object[0]) + " " +
					E2ENls.getNLSMessageEnglish("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
					E2EProperties.getSQLErrorMessage(e));
			E2EProperties.writeToLog(CLASS_HEADER,
					E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
		}
		return result;
	} /** End checkFirstStepsOK */
	
	
	/** Set the DB2 instance, load the properties, the native library and the
	 * JDBC driver.
	 *
	 * <br><b>Returned result:</b></br>
	 * <li>Null in the result.returnResult
	 * <p>
	 * @param parameters the settings received from the GUI
	 * as HashMap.
	 * @return result the result of the operation
	 *  
	 */
	public static E2EResult guiAction_firstSteps(HashMap parameters)
	{
		E2EResult result = E2ENls.prepareNLS();
		try
		{
			// A null parameters map throws here and is reported through the catch as 1000.
			String instanceName = (String)parameters.get(KEY_INSTANCE_NAME);
			
			//Null or empty instance name is prohibited
			if (
				instanceName==null ||
				"" .equals(instanceName)
			   )
			{
				// Only null and "" are rejected; a name of blanks passes this check.
				result.setErrorCode(1004);
				result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_INSTANCE_NAME_INCORRECT", new Object[0]));
				result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_INSTANCE_NAME_INCORRECT", new Object[0]));
			}

			//Set the instance name
			if (result.isError()==false)
			{
				// The instance name is put into the JVM system properties before the properties
				// are loaded. setDB2Instance later hands E2EProperties.getInstanceName() to the
				// native layer.
				System.setProperty(KEY_INSTANCE_NAME, instanceName);
				
				result = initializeProperties();
			}
			
			if (result.isError()==false)
			{
				E2EProperties.writeToLog(CLASS_HEADER,"firstSteps started, properties loaded.");
			}
			
			//Check if a 32-bit instance is used on inappropriate platform
			if (result.isError()==false)
			{
				//Works on Windows or Linux
				if (
					(E2EProperties.getBitWidth()==32) &&
					("LINUX/INTEL".equalsIgnoreCase(E2EProperties.getCurrentOpSystem())==false) &&
					("WINDOWS".equalsIgnoreCase(E2EProperties.getCurrentOpSystem())==false)
				   )
				{
					// A 32-bit instance is allowed only on Linux/Intel or Windows, compared
					// without regard to case. Anywhere else firstSteps stops here with 1005, the
					// same code checkFirstStepsOK uses when firstSteps has not run.
					result.setErrorCode(1005);
					result.setErrorMessage(
							E2ENls.getNLSMessage("CFGGUI_32BIT_INSTANCE_PROHIBITED", new Object[0]) );
					result.setErrorMessageEnglish(
							E2ENls.getNLSMessageEnglish("CFGGUI_32BIT_INSTANCE_PROHIBITED", new Object[0]) );
				}
			}
			
			// The native library is loaded before setDB2Instance, which calls
			// E2EMonitor.setDB2InstanceNative. The JDBC driver and the environment log follow only
			// if the library step left no error.
			if (result.isError()==false)
			{
				result = loadNativeLibrary();
			}
			if (result.isError()==false)
			{
				result = setDB2Instance();
			}
			if (result.isError()==false)
			{
				result = loadJdbcDriver();
			}
			if (result.isError()==false)
			{
				E2EProperties.writeEnvironmentToLog();
			}
			
			E2EConfigGUI.initializationSuccess = (result.isError()==false);
			E2EProperties.writeToLog(CLASS_HEADER,
					"firstSteps finished. RC=[" + result.getErrorCode() +
					"], RM=[" + result.getErrorMessageEnglish() + "].");
		}
		catch (Exception e)
		{
			E2EConfigGUI.initializationSuccess = false;
			result.setErrorCode(1000);
			result.setErrorMessage(
					E2ENls.getNLSMessage("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
					E2ENls.getNLSMessage("COMMON_MODULE_NAME", new Object[] {"guiAction_firstSteps"}) + " " +
					E2ENls.getNLSMessage("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
					E2EProperties.getSQLErrorMessage(e));
			result.setErrorMessageEnglish(
					E2ENls.getNLSMessageEnglish("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
					E2ENls.getNLSMessageEnglish("COMMON_MODULE_NAME", new Object[] {"guiAction_firstSteps"}) + " " +
					E2ENls.getNLSMessageEnglish("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
					E2EProperties.getSQLErrorMessage(e));
		}
		return result;
	} // End guiAction_firstSteps
       
   
    /** Catalog a remote host and register it in the INI file.<br><br>
     *
     * <b>Catalog node-database: </b>E2EHostDescriptor.e2eCatalogThisHost()<br><br>
     * 
     * <b>Returned result:</b></br>
     * <li>null in the result.returnResult
     * <p>
    * @param parameters the settings received from the GUI
    * as HashMap.
     * @return result the result of the operation
     *  
     */
    public static E2EResult guiAction_addHost(HashMap parameters)
    {
       // Each step runs only while result holds no error, so the first failing check decides the
       // code and message returned. Steps that assign result replace it whole, discarding what an
       // earlier step set.
       E2EResult result = new E2EResult();
       String user_password = null;
       E2EHostDescriptor new_remote_host = new E2EHostDescriptor();

       try
       {
    	   E2EProperties.writeToLog(CLASS_HEADER,"addHost started.");
    	   
    	   //Return if firstSteps is not called before or there was error
    	   result = checkFirstStepsOK();

    	   //Retreive & remove the password from the list of parameters
       	   if (result.isError()==false)
       	   {
       		   user_password = (String)parameters.get(KEY_USER_PASSWORD);
       		   // The password is taken out of the caller's own HashMap, so after this call the
       		   // GUI's map no longer holds KEY_USER_PASSWORD. The value lives on only in
       		   // user_password. The removal must stay ahead of the log line below, which prints
       		   // the whole map.
       		   parameters.remove(KEY_USER_PASSWORD);
       		   E2EProperties.writeToLog(CLASS_HEADER,
    	   		"Parameters passed [addHost]: " + parameters.toString());
       	   }
       	   if (result.isError()==false)
       	   {
       		   String server_ip = (String)parameters.get(KEY_HOST_NAME);
       		   if (
       				   (server_ip==null)||
       				   ("".equals(server_ip))
       		   )
       		   {
       			   result.setErrorCode(1004);
       			   result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_SERVER_OR_IP_INCORRECT", new Object[0]));
       			   result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_SERVER_OR_IP_INCORRECT", new Object[0]));
       			   E2EProperties.writeToLog(CLASS_HEADER,
       					   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
       		   }
       	   }
       	   
       	   //Try to check if the server name/IP is correct, generate error otherwise
       	   if (result.isError()==false)
       	   {
       		   //retVal: 0=failure, 1=success
       		   int			retVal		= 0;
       		   String		ip_address	= (String)parameters.get(KEY_HOST_NAME);

       		   try
       		   {
       			   // Only name resolution is tested. getByName throws for a name that cannot be
       			   // resolved, and any exception leaves retVal at 0 and yields 1004. A literal IP
       			   // address is only checked for form, so an address that nothing answers on still
       			   // passes.
       			   InetAddress.getByName(ip_address);
       			   retVal = 1;
       		   }
       		   catch (Exception e) {}

    			if (retVal==0)
    			{
    				result.setErrorCode(1004);
    				result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_SERVER_OR_IP_NOT_ACCESSIBLE", new Object[0]));
    				result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_SERVER_OR_IP_NOT_ACCESSIBLE", new Object[0]));
    				E2EProperties.writeToLog(CLASS_HEADER,
    						E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " +
    						result.getErrorMessageEnglish());
    			}
       	   }
       	       	   
       	   //Check the port number is valid "int"
       	   if (result.isError()==false)
       	   {
       		   String port = (String)parameters.get(KEY_PORT_NUMBER);
       		   // isCorrectNumber decides whether parseInt below is attempted at all.
       		   if (E2EProperties.isCorrectNumber(port)==false)
       		   {
       			   result.setErrorCode(1004);
       			   result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_PORT_NUMBER_NOT_NUMERIC", new Object[0]));
       			   result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_PORT_NUMBER_NOT_NUMERIC", new Object[0]));
       			   E2EProperties.writeToLog(CLASS_HEADER,
       					   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
       		   }
       		   if (result.isError()==false)
       		   {
       			   // Ports 1 through 65535 inclusive pass, and 0 or negatives are rejected.
       			   // parseInt runs only after isCorrectNumber accepted the text; if it throws
       			   // anyway, the outer catch reports 1000.
       			   if (
						   (Integer.parseInt(port)<=0)			||
						   (Integer.parseInt(port)>65535)
       			   )
				   {
					   result.setErrorCode(1004);
					   result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_PORT_NUMBER_INCORRECT", new Object[0]));
					   result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_PORT_NUMBER_INCORRECT", new Object[0]));
					   E2EProperties.writeToLog(CLASS_HEADER,
							   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
				   }
       		   }
       	   }
       	   // end Check the port number is valid "int"
       	   
       	   //Check the location (database) is not empty
       	   if (result.isError()==false)
       	   {
       		   String db_alias = (String)parameters.get(KEY_LOCATION_DATABASE_NAME);
       		   if (
       				   (db_alias==null)||
       				   ("".equals(db_alias))
       		   )
       		   {
       			   result.setErrorCode(1004);
       			   result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_PERF_DB_LOCATION_NAME_EMPTY", new Object[0]));
       			   result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_PERF_DB_LOCATION_NAME_EMPTY", new Object[0]));
       			   E2EProperties.writeToLog(CLASS_HEADER,
       					   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
       		   }
       	   }
       	   // end Check the location (database) is not empty

       	   //Check the M/F flag value is Y/N OR is not empty
       	   if (result.isError()==false)
       	   {
       		   // Null and "" get their own message, kept apart from a value that is merely not Y
       		   // or N.
       		   String mainframe_flag = (String)parameters.get(KEY_MAINFRAME_FLAG);
       		   if (
       				   (mainframe_flag==null)||
       				   ("".equals(mainframe_flag))
       		   )
       		   {
       			   result.setErrorCode(1004);
       			   result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_MAINFRAME_FLAG_EMPTY", new Object[0]));
       			   result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_MAINFRAME_FLAG_EMPTY", new Object[0]));
       			   E2EProperties.writeToLog(CLASS_HEADER,
       					   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
       		   }
       		   if (result.isError()==false)
       		   {
       			   // Y and N are accepted in either case. Anything else, such as "yes", gives
       			   // 1004.
       			   if (
       					   ("Y".equalsIgnoreCase(mainframe_flag)==false)&&
       					   ("N".equalsIgnoreCase(mainframe_flag)==false)
       			   )
       			   {
       				   result.setErrorCode(1004);
       				   result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_MAINFRAME_FLAG_INCORRECT", new Object[0]));
       				   result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_MAINFRAME_FLAG_INCORRECT", new Object[0]));
       				   E2EProperties.writeToLog(CLASS_HEADER,
       						   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
       			   }
       		   }
       	   }
       	   // end Check the M/F flag value is Y/N and not empty

       	   //Check the user name is not empty and has valid length
       	   if (result.isError()==false)
       	   {
       		   // User names longer than 50 characters, as well as null or empty ones, stop addHost
       		   // with 1004.
       		   result = checkUserName((String)parameters.get(KEY_USER_NAME));
       	   }
       	   //end Check the user name is not empty and has valid length

       	   //Check the user password is not empty and has valid length
       	   if (result.isError()==false)
       	   {
       		   result = checkUserPassword(user_password);
       	   }
       	   //end Check the user password is not empty and has valid length

       	   //Check the host is not already registered in INI file
       	   if (result.isError()==false)
       	   {
       		   new_remote_host.setHostName((String)parameters.get(KEY_HOST_NAME));
       		   new_remote_host.setPortName((String)parameters.get(KEY_PORT_NUMBER));
       		   new_remote_host.setDatabaseName((String)parameters.get(KEY_LOCATION_DATABASE_NAME));
       		   // Any case of "y" marks a mainframe host. The validation above has already limited
       		   // the flag to Y or N in either case, so anything else cannot reach this line.
       		   new_remote_host.setMainframeHost("Y".equalsIgnoreCase((String)parameters.get(KEY_MAINFRAME_FLAG)));
       		   new_remote_host.setUserLogin((String)parameters.get(KEY_USER_NAME));
       		   new_remote_host.setUserPassword(user_password);
       		   
       		   // The 8-character limit on the database name applies only to non-mainframe hosts,
       		   // so longer mainframe location names pass. Both sides of the single & are
       		   // evaluated. The name is non-null here because the empty check above already passed
       		   // for the same key.
       		   if ((new_remote_host.getDatabaseName().length()>8) & (new_remote_host.isMainframeHost()==false))
       		   {
       				   result.setErrorCode(1004);
       			       result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_PERF_DB_LOCATION_NAME_TOO_LONG", new Object[0]));
       			       result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_PERF_DB_LOCATION_NAME_TOO_LONG", new Object[0]));
       			       E2EProperties.writeToLog(CLASS_HEADER,
       					   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
       		   }
       		   
       		   if (result.isError()==false)
       		   {
       			   E2EHostsList registered_repserver_hosts = new E2EHostsList("INI");
       			   // A duplicate needs host, port, database name and mainframe flag to match
       			   // together. The same host and database on another port, or with the other flag,
       			   // is accepted as a new entry and returns 1006 only on a full match.
       			   if (registered_repserver_hosts.findHostByHostPortDbFlag(new_remote_host)!=null) //The host is already in the list!
       			   {
       				   result.setErrorCode(1006);
       				   result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_SERVER_ALREADY_REGISTERED", new Object[0]));
       				   result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_SERVER_ALREADY_REGISTERED", new Object[0]));
       				   E2EProperties.writeToLog(CLASS_HEADER,
       						   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
       			   }
       			   else
       			   {
       				   //Catalog the very host and database name alias, add to end-to-end INI file all
       				   result = new_remote_host.e2eCatalogThisHost();
       				   // The INI entry is written only when cataloging returned no error, so a
       				   // failed catalog leaves the INI file untouched. The result returned is the
       				   // one from whichever of the two steps ran last.
       				   if (result.isError()==false)
       				   {
       					   result = new_remote_host.e2eRegisterInIniFile();
       				   }
       			   } //End else the host was not found
       		   } //end if no error in fields' value
       	   }
       	   
       	   E2EProperties.writeToLog(CLASS_HEADER,
       			   "addHost finished. RC=[" + result.getErrorCode() +
       			   "], RM=[" + result.getErrorMessageEnglish() + "].");
       } //try
       catch(Exception e)
       {
          result.setErrorCode(1000);
          result.setErrorMessage(
				  E2ENls.getNLSMessage("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
				  E2ENls.getNLSMessage("COMMON_MODULE_NAME", new Object[] {"guiAction_addHost"}) + " " +
				  E2ENls.getNLSMessage("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
				  E2EProperties.getSQLErrorMessage(e));
          result.setErrorMessageEnglish(
				  E2ENls.getNLSMessageEnglish("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
				  E2ENls.getNLSMessageEnglish("COMMON_MODULE_NAME", new Object[] {"guiAction_addHost"}) + " " +
				  E2ENls.getNLSMessageEnglish("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
				  E2EProperties.getSQLErrorMessage(e));
          E2EProperties.writeToLog(CLASS_HEADER,
        		  E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
       }
       return result;
   } // end guiAction_addHost
   
   
   /** Uncatalog a registered host from the DB2 directories and remove it
    * from the INI file.<br><br>
    *
    * <b>Returned result:</b></br>
    * <li>the result of the INI file deregistration
    * <p>
   * @param parameters the settings received from the GUI
   * as HashMap.
    * @return result the result of the operation
    *  
    */
   public static E2EResult guiAction_removeHost(HashMap parameters)
   {
      E2EResult result = new E2EResult();
      try
      {
    	  E2EProperties.writeToLog(CLASS_HEADER,"removeHost started.");
    	  
    	  //Return if firstSteps is not called before or there was error
    	  result = checkFirstStepsOK();
          
          if (result.isError()==false)
          {
        	  E2EProperties.writeToLog(CLASS_HEADER,
        			  "Parameters passed [removeHost]: " + parameters.toString());
          }

          //Map host index to I.D. & check the index valid
          if (result.isError()==false)
          {
        	  result = checkHostIndex((String)parameters.get(KEY_HOST_INDEX));
          }
          //Map host index to I.D. & check the index valid
          
          //Get the I.D. for this host
          int id;
          if (result.isError()==false)
          {
	          E2EHostsList registered_repserver_hosts = new E2EHostsList("INI");
	          id = Integer.parseInt((String)parameters.get(KEY_HOST_INDEX));
	          // checkHostIndex only limits the index to 0 through 100. This compares it with the
	          // hosts actually registered now, so index 4 with three INI entries gives 1004.
	          if (registered_repserver_hosts.countHosts() < id)
	          {
	        	  result.setErrorCode(1004);
	              result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_SERVER_INDEX_INCORRECT", new Object[0]));
	              result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_SERVER_INDEX_INCORRECT", new Object[0]));
	              E2EProperties.writeToLog(CLASS_HEADER,
						   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
	          }
	          else
	          {
	        	  // The 1-based GUI index becomes a 0-based list position, so index 1 reads entry
	        	  // 0. e2eDeregisterFromIniFile below still receives the 1-based id.
	        	  E2EHostDescriptor host_from_ini_file = registered_repserver_hosts.getHostByIndex(id-1);
	        	  
	        	  // Find the location name in the DB2 directories
	        	  E2EHostsList unix_list = new E2EHostsList("DB2");
        		  // DB2 directory entries are matched on host, port, alias and mainframe flag. In
        		  // addHost, INI duplicates are matched on host, port, database name and flag, so
        		  // the two lookups key on different fields.
        		  E2EHostDescriptor location_name = unix_list.findHostByHostPortAliasFlag(host_from_ini_file);
        		  // The INI entry is removed whether or not a DB2 directory entry was found. The
        		  // result returned is always that of the deregistration.
        		  if (location_name!=null)
        		  {
        			  //Uncatalog the node but never mind TCPIP failure status (may be node does not exist)
        			  result = location_name.e2eUncatalogThisHost();
        			  //Remove from INI file regardless of DB2 node catalog
        			  result = E2EHostDescriptor.e2eDeregisterFromIniFile(id);
       		   	  }
	              else
        		  {
        			  E2EProperties.writeToLog(CLASS_HEADER,
                			  E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " +
                			  "Cannot find the host in DB2 directories.");
        			  //Remove from INI file regardless of DB2 node catalog
        			  result = E2EHostDescriptor.e2eDeregisterFromIniFile(id);
        		  } //location name not found
	          } //end else index is ok
          } //no error
          
          E2EProperties.writeToLog(CLASS_HEADER,
        		  "removeHost finished. RC=[" + result.getErrorCode() +
        		  "], RM=[" + result.getErrorMessageEnglish() + "].");
      }
      catch(Exception e)
      {
    	  result.setErrorCode(1000);
          result.setErrorMessage(
        		  E2ENls.getNLSMessage("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
        		  E2ENls.getNLSMessage("COMMON_MODULE_NAME", new Object[] {"guiAction_removeHost"}) + " " +
        		  E2ENls.getNLSMessage("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
        		  E2EProperties.getSQLErrorMessage(e));
    	  result.setErrorMessageEnglish(
        		  E2ENls.getNLSMessageEnglish("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
        		  E2ENls.getNLSMessageEnglish("COMMON_MODULE_NAME", new Object[] {"guiAction_removeHost"}) + " " +
        		  E2ENls.getNLSMessageEnglish("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
        		  E2EProperties.getSQLErrorMessage(e));
    	  E2EProperties.writeToLog(CLASS_HEADER,
    			  E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
      }
      return result;
   } // end guiAction_removeHost

   
   /** Test the connection to a registered host. The host is cataloged in
    * the DB2 directories first if it is not found there.
    *
    * <br><b>Returned result:</b></br>
    * <li>null in the result.returnResult on success
    * <li>ArrayList of failure reasons and responses in the result.returnResult on error
    * <p>
    * @param parameters the settings received from the GUI as HashMap;
    *                   KEY_HOST_INDEX String (Integer) - the id of the server
    *                   from the list of all registered servers
    * <p> 
    * @return result the result of the operation
    *  
    */
   public static E2EResult guiAction_testHost(HashMap parameters)
   {
      E2EResult result = new E2EResult();
      // conn stays null unless connectTo succeeds.
      Connection conn = null;
      
      try
      {
    	  E2EProperties.writeToLog(CLASS_HEADER,"testHost started.");
    	  
    	  //Return if firstSteps is not called before or there was error
    	  result = checkFirstStepsOK();
              
          E2EHostDescriptor h = null;          
          if (result.isError()==false)
          {
        	  E2EProperties.writeToLog(CLASS_HEADER,
        			  "Parameters passed [testHost]: " + parameters.toString());
          }

          //Map host index to I.D. & check the index valid
          if (result.isError()==false)
          {
        	  result = checkHostIndex((String)parameters.get(KEY_HOST_INDEX));
          }
          //Map host index to I.D. & check the index valid
        	  
          E2EHostsList ini_hosts = null;
          //Retrieve the server description
          int id = 0;
	      if (result.isError()==false)
	      {
	    	//0. Find the server desription in the INI file  
	      	ini_hosts = new E2EHostsList("INI");
	      	id = Integer.parseInt((String)parameters.get(KEY_HOST_INDEX));
	        if (ini_hosts.countHosts() < id)
		    {
	             result.setErrorCode(1004);
	             result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_SERVER_INDEX_INCORRECT", new Object[0]));
	             result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_SERVER_INDEX_INCORRECT", new Object[0]));
	             E2EProperties.writeToLog(CLASS_HEADER,
					   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
		    }

	        if (result.isError()==false)
		    {
	        	// h stays null unless this branch runs. Every later step is guarded by the same
	        	// error check, so h is never dereferenced while null: a missing entry sets 1008
	        	// and skips cataloging and the connection test.
	        	h = ini_hosts.getHostByIndex(id-1); //Access the current host
	        	if (h == null)
	        	{
	            	result.setErrorCode(1008);
	            	result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_SERVER_NOT_FOUND_IN_INI_FILE", new Object[0]));
	            	result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_SERVER_NOT_FOUND_IN_INI_FILE", new Object[0]));
	            	E2EProperties.writeToLog(CLASS_HEADER,
	    					   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
	        	}
	        	
	        }
	        
	        //1. Check the location name exists in DB2 sqllib
	        if (result.isError()==false)
	        {
	        	E2EHostsList unix_hosts = new E2EHostsList("DB2");
	        	// A registered host that is missing from the DB2 directories is cataloged here
	        	// before the test. If cataloging fails, the test stops with 1007, no connection is
	        	// attempted, and the catalog error text appears only in the log.
	        	if (unix_hosts.findHostByHostPortAliasFlag(h)==null)
	        	{
	        		//Catalog node-db and get a value returned
	        		E2EResult catalog_result = h.e2eCatalogThisHost();
	        		if (catalog_result.isError())
	        		{
	        			result.setErrorCode(1007);
	        			result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_NOT_REGISTERED_IN_DB2",
	        					new Object[]{h.getHostName()}));
	        			result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_CONNECTION_FAILED_NOT_REGISTERED_IN_DB2",
	        					new Object[]{h.getHostName()}));
	        			E2EProperties.writeToLog(CLASS_HEADER,
	        					 E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
	        			E2EProperties.writeToLog(CLASS_HEADER,
	        					E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " +
	        					"Cannot register host '" + h.getHostName() + "', database '" + h.getDatabaseName() + "' : " +
	        					catalog_result.getErrorMessageEnglish() + ".");
	        			E2EProperties.writeToLog(CLASS_HEADER,
	        					 E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
	    	        }
	        	}
	        }
	        //end Find the location name in the DB2 directories
	        
	        //Finally, test the connection to the host
	        if (result.isError()==false)
	        {
	        	// This URL is built only for the log lines. The connection itself is opened by
	        	// E2EConnection.connectTo from the host descriptor.
	        	String locationWithProtocol	= "jdbc:db2:" + h.getAliasName() ;
	        	
	        	E2EProperties.writeToLog(CLASS_HEADER,"Testing connection to '" +
	        			locationWithProtocol + "' on '" + h.getHostName() + "' host...");        	

        		try
        		{
		    		conn = E2EConnection.connectTo(h); 
        		}
        		catch (Exception e)
        		{
        			result.setErrorCode(1009);
        			result.setErrorMessage(
        					E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_JDBC", new Object[]{h.getDatabaseName(), h.getAliasName()}) + " " +
        					E2EProperties.getSQLErrorMessage(e));
        			result.setErrorMessageEnglish(
        					E2ENls.getNLSMessageEnglish("CFGGUI_CONNECTION_FAILED_JDBC", new Object[]{h.getDatabaseName(), h.getAliasName()}) + " " +
        					E2EProperties.getSQLErrorMessage(e));
        			E2EProperties.writeToLog(CLASS_HEADER,
    						 E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());

        			// These two SQL codes from the connection attempt turn 1009 into 1010, letting
        			// the GUI tell them apart from other JDBC failures. The message text stays the
        			// CFGGUI_CONNECTION_FAILED_JDBC one.
        			if (e != null && (E2EProperties.getSQLErrorCode(e) == -30082 || E2EProperties.getSQLErrorCode(e) == -567)) {
        				result.setErrorCode(1010);
        			}
        		}
        		
        		try
        		{
        			// A failure to close is only logged and never changes the test result.
        			E2EConnection.closeConnection(conn);
        		}
        		catch (Exception e)
        		{
        			E2EProperties.writeToLog(CLASS_HEADER,
        					E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " +
        					"Cannot close connection to '" + locationWithProtocol + "' : " +
        					E2EProperties.getSQLErrorMessage(e));
        		}
	        } // end if no error
	      } //host not found in INI file
	      
	      if (result.isError()==false)
	      {
	    	  E2EProperties.writeToLog(CLASS_HEADER,"Connected to the server successfully.");
	      }
	      else
	      {
    	 	  // This list is attached on every error path of testHost, not only on connection
    	 	  // failures. That includes a bad index, a host missing from the INI file, or
    	 	  // firstSteps not having run. Reasons 1 to 7 come first, then responses 1 to 6, with
    	 	  // the option names filled into the messages.
    	 	  ArrayList status_return_list = new ArrayList(10);
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_REASON_1", new Object[0]));
    	 	  status_return_list.add(""); //blank line
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_REASON_2", new Object[0]));
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_REASON_3", new Object[]{"--addhost"}));
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_REASON_4", new Object[0]));
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_REASON_5", new Object[0]));
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_REASON_6", new Object[0]));
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_REASON_7", new Object[0]));
    	 	  status_return_list.add(""); //blank line
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_RESPONSE_1", new Object[0]));
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_RESPONSE_2", new Object[]{"--removehost","--addhost"}));
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_RESPONSE_3", new Object[]{"--addhost"}));
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_RESPONSE_4", new Object[0]));
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_RESPONSE_5", new Object[]{"--change","--addhost"}));
    	 	  status_return_list.add(E2ENls.getNLSMessage("CFGGUI_CONNECTION_FAILED_RESPONSE_6", new Object[0]));
    	 	  result.setReturnResult(status_return_list);
	      }
	      E2EProperties.writeToLog(CLASS_HEADER,
	             "testHost finished. RC=[" + result.getErrorCode() +
	             "], RM=[" + result.getErrorMessageEnglish() +
	             "], WC=[" + result.getWarningCode() +
	             "], WM=[" + result.getWarningMessageEnglish() + "].");
      }
      catch(Exception e)
      {
    	  result.setErrorCode(1000);
          result.setErrorMessage(
        		  E2ENls.getNLSMessage("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
        		  E2ENls.getNLSMessage("COMMON_MODULE_NAME", new Object[] {"guiAction_testHost"}) + " " +
        		  E2ENls.getNLSMessage("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
        		  E2EProperties.getSQLErrorMessage(e));
          result.setErrorMessageEnglish(
        		  E2ENls.getNLSMessageEnglish("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
        		  E2ENls.getNLSMessageEnglish("COMMON_MODULE_NAME", new Object[] {"guiAction_testHost"}) + " " +
        		  E2ENls.getNLSMessageEnglish("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
        		  E2EProperties.getSQLErrorMessage(e));
          E2EProperties.writeToLog(CLASS_HEADER,
        		  E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
      }
      finally
      {
    	  try
    	  {
    		  // Close errors in finally are swallowed so they cannot replace the result being
    		  // returned, including one set by the outer catch.
    		  E2EConnection.closeConnection(conn);
    	  }
    	  catch (Exception e)
    	  {
    	  }
      }
      return result;
   } // end guiAction_testHost
   
   /**
    * E2E Native code load library.
    * 
    * @return result the result of the operation
    */
   static E2EResult loadNativeLibrary()
   {
   	E2EResult result = new E2EResult();
   	String filename = null;
   	
   	try
   	{
		E2EProperties.writeToLog(CLASS_HEADER,"loadNativeLibrary started.");
		
		//Different filenames based on current platform and bit width
		filename = 	"e2elib";
		StringBuffer fname = new StringBuffer(filename);
		
		// The file name is "e2elib", plus "64" for a 64-bit width, plus a platform suffix. For
		// example, 64-bit AIX gives e2elib64.a, 32-bit Windows gives e2elib.dll and 64-bit HPUX
		// gives e2elib64.sl. An operating system matching none of the names gets no suffix. These
		// comparisons are case-sensitive, unlike the platform check in firstSteps.
		if (E2EProperties.getBitWidth()==64)
		{
			fname.append("64");
		}
		
		if (E2EProperties.getCurrentOpSystem().equals("WINDOWS"))
		{
			fname.append(".dll");
		}
		if (E2EProperties.getCurrentOpSystem().equals("AIX"))
		{
			fname.append(".a");
		}
		if (E2EProperties.getCurrentOpSystem().equals("LINUX/INTEL") ||
			E2EProperties.getCurrentOpSystem().equals("LINUX/390") ||
			E2EProperties.getCurrentOpSystem().equals("LINUX/PPC") || 
			E2EProperties.getCurrentOpSystem().equals("SOLARIS") ||
			E2EProperties.getCurrentOpSystem().equals("HPIA"))
		{
			fname.append(".so");
		}
		if (E2EProperties.getCurrentOpSystem().equals("HPUX"))
		{
			fname.append(".sl");
		}
		
		filename = E2ESystemProperties.getUserDirectory() + 
			       File.separator +
			       fname.toString();
			
   		// System.load takes an absolute path, here the user directory plus the file name. A load
   		// failure arrives as UnsatisfiedLinkError, an Error rather than an Exception, which is why
   		// the catch below takes Throwable.
   		System.load(filename);
   		// On success the code is 0 and the "library loaded" text is still placed in the message
   		// fields. A message here therefore does not mean an error; callers decide by the code.
   		result.setErrorCode(0);
   		result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_LIBRARY_LOADED", new Object[] {filename}));
   		result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_LIBRARY_LOADED", new Object[] {filename}));
   		E2EProperties.writeToLog(CLASS_HEADER,
   				"loadNativeLibrary finished. RC=[" + result.getErrorCode() +
   				"], RM=[" + result.getErrorMessageEnglish() + "].");
   	}
   	catch (Throwable t)
   	{
   		// filename still holds the bare "e2elib" if the failure came before the full path was
   		// built, and the message then shows only that base name.
   		result.setErrorCode(1002);
   		result.setErrorMessage(
   				E2ENls.getNLSMessage("CFGGUI_LIBRARY_LOAD_ERROR", new Object[] {filename}) + " " +
   				E2ENls.getNLSMessage("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
   				E2EProperties.getSQLErrorMessage(t));
   		result.setErrorMessageEnglish(
   				E2ENls.getNLSMessageEnglish("CFGGUI_LIBRARY_LOAD_ERROR", new Object[] {filename}) + " " +
   				E2ENls.getNLSMessageEnglish("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
   				E2EProperties.getSQLErrorMessage(t));
   		E2EProperties.writeToLog(CLASS_HEADER,
   		  E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) +
   		  " " + result.getErrorMessageEnglish());
   		E2EProperties.writeToLog(CLASS_HEADER,
   		  E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) +
   		  " " + Arrays.asList(t.getStackTrace()));
   	}
  return result;
   } /* end loadNativeLibrary */
   
   /** Load properties for further use */
   static E2EResult initializeProperties()
   {
	   E2EResult result = new E2EResult();
	   try
	   {
		   // Only the constructor's side effects are wanted; the instance is discarded. Any
		   // exception becomes 1001, with the raw SQL error text in both message fields and no NLS
		   // prefix.
		   new E2EProperties();
	   }
	   catch (Exception e)
	   {
		   result.setErrorCode(1001);
		   result.setErrorMessage(E2EProperties.getSQLErrorMessage(e));
		   result.setErrorMessageEnglish(E2EProperties.getSQLErrorMessage(e));
	   }
	   return result;
   }
   
   /**
    * Load the JDBC driver class. Method is called from the firstSteps gui action.
    *
    * @return result the result of the operation
    */
	static E2EResult loadJdbcDriver()
	{
		E2EResult result = new E2EResult();
		try
		{
			E2EProperties.writeToLog(CLASS_HEADER,"loadJDBCDriver started.");
			// Loads whichever driver type JDBCDriverManager reports as the default.
			JDBCDriverManager.getInstance().getDefaultDriverType().loadDriverClass();
			E2EProperties.writeToLog(CLASS_HEADER,
					"loadJDBCDriver finished. RC=[" + result.getErrorCode() +
					"], RM=[" + result.getErrorMessageEnglish() + "].");
		}
		catch (Exception e)
		{
			String driverName = JDBCDriverType.DB2_JCC_TYPE2.toString();
			result.setErrorCode(1003);
			result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_JDBC_DRIVER_ERROR", new Object[] {driverName}) + " " +
					E2EProperties.getSQLErrorMessage(e));
			result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_JDBC_DRIVER_ERROR", new Object[] {driverName}) + " " +
					E2EProperties.getSQLErrorMessage(e));
			E2EProperties.writeToLog(CLASS_HEADER,
					E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
		}
		return result;
	} /* end loadJdbcDriver */
   
   private static E2EResult setDB2Instance()
   {
      E2EResult result = new E2EResult();
      try
      {
		  E2EProperties.writeToLog(CLASS_HEADER,
			  "setDB2Instance [" + E2EProperties.getInstanceName() + "] started.");
		  
		  // The native call receives the instance name, the native trace level and a log file path
		  // made by plain concatenation of home directory and file name. Any return code other
		  // than 0 becomes 1012. Throwable is caught so a missing native method also maps to 1012.
		  int returncode = E2EMonitor.setDB2InstanceNative(E2EProperties.getInstanceName(),
			                                               E2EProperties.getTraceNativeLevel(),
		                                                   E2EProperties.getHomeDirectory() +
		                                                   E2EProperties.getLogNativeFileName());
		  
   		  E2EProperties.writeToLog(CLASS_HEADER, "setDB2Instance returned [" + returncode + "].");
   		  if (returncode != 0)
   		  {
   			  result.setErrorCode(1012);
   			  result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_DB2INSTANCE_SET_ERROR", new Object[0]));
			  result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_DB2INSTANCE_SET_ERROR", new Object[0]));
   		  }
          E2EProperties.writeToLog(CLASS_HEADER,
                    "setDB2Instance finished. RC=[" + result.getErrorCode() +
                    "], RM=[" + result.getErrorMessageEnglish() + "].");
      }
      catch(Throwable t)
      {
         result.setErrorCode(1012);
         result.setErrorMessage(
        		 E2ENls.getNLSMessage("CFGGUI_DB2INSTANCE_SET_ERROR", new Object[0]) + " " +
                 E2ENls.getNLSMessage("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
                 E2EProperties.getSQLErrorMessage(t));
         result.setErrorMessageEnglish(
        		 E2ENls.getNLSMessageEnglish("CFGGUI_DB2INSTANCE_SET_ERROR", new Object[0]) + " " +
                 E2ENls.getNLSMessageEnglish("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
                 E2EProperties.getSQLErrorMessage(t));
         E2EProperties.writeToLog(CLASS_HEADER,
           E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) +
           " " + result.getErrorMessageEnglish());
      }
      return result;
   }

   private static E2EResult checkUserPassword(String user_password)
   {
	   E2EResult result = new E2EResult();
	   
	   try
	   {
		   E2EProperties.writeToLog(CLASS_HEADER,"Checking user password...");
		   
 		   if (
 				   (user_password==null)||
 				   ("".equals(user_password))
 		   )
 		   {
 			   result.setErrorCode(1004);
 			   result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_PASSWORD_INCORRECT", new Object[0]));
 			   result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_PASSWORD_INCORRECT", new Object[0]));
 			   E2EProperties.writeToLog(CLASS_HEADER,
 					   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
 		   }
 		   if (result.isError()==false)
 		   {
 			   // Exactly 50 characters passes and 51 is rejected. The password itself is never
 			   // written to the log, only the outcome.
 			   if (user_password.length()>50)
 			   {
 				  result.setErrorCode(1004);
				  result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_PASSWORD_TOO_LONG", new Object[0]));
				  result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_PASSWORD_TOO_LONG", new Object[0]));
				  E2EProperties.writeToLog(CLASS_HEADER,
						  E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
 			   }
 		   }
  		   E2EProperties.writeToLog(CLASS_HEADER,
		    		   "Check user password finished. RC=[" + result.getErrorCode() +
		    		   "], RM=[" + result.getErrorMessageEnglish() + "].");
	   }
       catch(Exception e)
       {
    	   result.setErrorCode(1000);
    	   result.setErrorMessage(
    			   E2ENls.getNLSMessage("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
    			   E2ENls.getNLSMessage("COMMON_MODULE_NAME", new Object[] {"checkUserPassword"}) + " " +
    			   E2ENls.getNLSMessage("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
    			   E2EProperties.getSQLErrorMessage(e));
    	   result.setErrorMessageEnglish(
    			   E2ENls.getNLSMessageEnglish("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
    			   E2ENls.getNLSMessageEnglish("COMMON_MODULE_NAME", new Object[] {"checkUserPassword"}) + " " +
    			   E2ENls.getNLSMessageEnglish("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
    			   E2EProperties.getSQLErrorMessage(e));
    	   E2EProperties.writeToLog(CLASS_HEADER,
    			   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
       }
       return result;
   }
   
   private static E2EResult checkUserName(String user_login)
   {
	   E2EResult result = new E2EResult();
       try
       {
    	   // Unlike the password, the user name is written to the log.
    	   E2EProperties.writeToLog(CLASS_HEADER,"Checking user name [" + user_login + "]...");
    	   
    	   if (
    			   (user_login==null)||
    			   ("".equals(user_login))
    	   )
    	   {
    		   result.setErrorCode(1004);
    		   result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_USER_NAME_INCORRECT", new Object[0]));
    		   result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_USER_NAME_INCORRECT", new Object[0]));
    		   E2EProperties.writeToLog(CLASS_HEADER,
					   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
    	   }
    	   if (result.isError()==false)
    	   {
    		   // If everything is correct
    		   if (user_login.length()>50)
    		   {
    			   //But the length of the username is too big
    			   result.setErrorCode(1004);
    			   result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_USER_NAME_TOO_LONG", new Object[0]));
    			   result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_USER_NAME_TOO_LONG", new Object[0]));
    			   E2EProperties.writeToLog(CLASS_HEADER,
    					   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
    		   }
    	   }
    	   E2EProperties.writeToLog(CLASS_HEADER,
    			   "Check user name finished. RC=[" + result.getErrorCode() +
    			   "], RM=[" + result.getErrorMessageEnglish() + "].");
       }
       catch(Exception e)
       {
    	   result.setErrorCode(1000);
    	   result.setErrorMessage(
        			   E2ENls.getNLSMessage("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
        			   E2ENls.getNLSMessage("COMMON_MODULE_NAME", new Object[] {"checkUserName"}) + " " +
        			   E2ENls.getNLSMessage("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
        			   E2EProperties.getSQLErrorMessage(e));
    	   result.setErrorMessageEnglish(
        			   E2ENls.getNLSMessageEnglish("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
        			   E2ENls.getNLSMessageEnglish("COMMON_MODULE_NAME", new Object[] {"checkUserName"}) + " " +
        			   E2ENls.getNLSMessageEnglish("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
        			   E2EProperties.getSQLErrorMessage(e));
    	   E2EProperties.writeToLog(CLASS_HEADER,
    			   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
       } //end catch
       return result;
   }

   private static E2EResult checkHostIndex(String host_index)
   {
	   E2EResult result = new E2EResult();
       try
       {
    	   E2EProperties.writeToLog(CLASS_HEADER,"Checking host index [" + host_index + "]...");
    	   
    	   if (E2EProperties.isCorrectNumber(host_index)==false)
    	   {
    		   result.setErrorCode(1004);
    		   result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_SERVER_INDEX_NOT_NUMERIC", new Object[0]));
    		   result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_SERVER_INDEX_NOT_NUMERIC", new Object[0]));
    		   E2EProperties.writeToLog(CLASS_HEADER,
					   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
    	   }
    	   // Accepts 0 through 100 inclusive. Callers compare the value with countHosts() for the
    	   // real upper bound.
    	   if (result.isError()==false)
    	   {
    		   // Even if everything is correct
    		   if (
    				   (Integer.parseInt(host_index)<0)||
    				   (Integer.parseInt(host_index)>100)
    		   )
    		   {
    			   //But the index is either too big or too small
    			   result.setErrorCode(1004);
    			   result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_SERVER_INDEX_TOO_BIG_OR_SMALL", new Object[0]));
    			   result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_SERVER_INDEX_TOO_BIG_OR_SMALL", new Object[0]));
    			   E2EProperties.writeToLog(CLASS_HEADER,
    					   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
    		   }
    	   }
    	   E2EProperties.writeToLog(CLASS_HEADER,
    			   "Check host index finished. RC=[" + result.getErrorCode() +
    			   "], RM=[" + result.getErrorMessageEnglish() + "].");
       }
       catch(Exception e)
       {
    	   result.setErrorCode(1000);
    	   result.setErrorMessage(
        			   E2ENls.getNLSMessage("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
        			   E2ENls.getNLSMessage("COMMON_MODULE_NAME", new Object[] {"checkHostIndex"}) + " " +
        			   E2ENls.getNLSMessage("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
        			   E2EProperties.getSQLErrorMessage(e));
    	   result.setErrorMessageEnglish(
        			   E2ENls.getNLSMessageEnglish("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
        			   E2ENls.getNLSMessageEnglish("COMMON_MODULE_NAME", new Object[] {"checkHostIndex"}) + " " +
        			   E2ENls.getNLSMessageEnglish("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
        			   E2EProperties.getSQLErrorMessage(e));
    	   E2EProperties.writeToLog(CLASS_HEADER,
    			   E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
       }
       return result;
   }

   public static E2EResult guiAction_getHosts()
   {
      E2EResult result = new E2EResult();
      E2EHostsList registered_repserver_hosts = null;
      ArrayList returnValue = null;
      HashMap return_hashmap = null;
      
      try
      {
    	  E2EProperties.writeToLog(CLASS_HEADER,"getHosts started.");
    	  
    	  //Return if firstSteps is not called before or there was error
    	  result = checkFirstStepsOK();
    	  
    	  if (result.isError()==false)
    	  {
   	          registered_repserver_hosts = new E2EHostsList("INI");
   	          if (
   	        		  (registered_repserver_hosts==null)||
   	        		  (registered_repserver_hosts.isEmpty())
   	          )
   	          {
   	        	  E2EProperties.writeToLog(CLASS_HEADER,
   	        			  E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " +
   	        			  E2ENls.getNLSMessageEnglish("CFGGUI_REGISTERED_SERVERS_LIST_EMPTY", new Object[0]));
   	        	// An empty INI list is reported by throwing. It ends in the catch with code 1011
   	        	// and the list-empty text wrapped inside the general exception message.
   	        	throw new Exception(E2ENls.getNLSMessage("CFGGUI_REGISTERED_SERVERS_LIST_EMPTY", new Object[0]));
   	          }
    	  }
          
          if (result.isError()==false)
          {
        	  returnValue = new ArrayList(5);

        	  //Loop through the collection of the registered servers
              int number_of_servers = registered_repserver_hosts.countHosts(); 
              for (int i=0;i<number_of_servers;i++)
              {
            	  E2EHostDescriptor h = registered_repserver_hosts.getHostByIndex(i);
            	  return_hashmap = new HashMap(5);
            	  StringBuffer message = new StringBuffer(50);
            	  
            	  // Indexes handed to the GUI are 1-based. removeHost and testHost compare the
            	  // returned index with countHosts() and subtract one before getHostByIndex, and
            	  // changeHost passes it on unchanged, so changing the base here means changing
            	  // all three. For example, the first INI host goes out as "1" and is read back at
            	  // list position 0.
            	  return_hashmap.put(KEY_HOST_INDEX,Integer.toString(i+1));
            	  message.append("Host index [" + Integer.toString(i+1 )+ "], ");
            	  return_hashmap.put(KEY_HOST_NAME,h.getHostName());
            	  message.append("Host name [" + h.getHostName() + "], ");
            	  return_hashmap.put(KEY_PORT_NUMBER,h.getPortName());
            	  message.append("Port [" + h.getPortName() + "], ");
            	  return_hashmap.put(KEY_LOCATION_DATABASE_NAME,h.getDatabaseName());
            	  message.append("Database [" + h.getDatabaseName() + "], ");

            	  // Flags are the strings "Y" and "N", the same values addHost accepts for
            	  // KEY_MAINFRAME_FLAG.
            	  return_hashmap.put(KEY_MAINFRAME_FLAG,h.isMainframeHost() ? "Y" : "N");
            	  message.append("Mainframe flag [" +
            			  (h.isMainframeHost() ? "Y" : "N") +
            			  "], ");
            	  // The user name goes into the returned map but the log line shows [hidden]. The
            	  // password is never put into the map.
            	  return_hashmap.put(KEY_USER_NAME,h.getUserLogin());
            	  message.append("User [hidden], ");

            	  return_hashmap.put(KEY_HOST_PAUSED, h.isPauseThisHostProcess() ? "Y" : "N");
            	  message.append("Paused [" + (h.isPauseThisHostProcess() ? "Y" : "N") + "].");

            	  //Log the single host details
            	  E2EProperties.writeToLog(CLASS_HEADER,
            			  "Host item : " + message.toString());

            	  returnValue.add(return_hashmap);
              }
          }

          if (result.isError()==false)
          {
        	  // returnResult is set only on success. It is an ArrayList with one HashMap per host
        	  // in INI order, keyed by the KEY_ constants.
        	  result.setReturnResult(returnValue);
          }
          
          E2EProperties.writeToLog(CLASS_HEADER,
        		  "getHosts finished. RC=[" + result.getErrorCode() +
        		  "], RM=[" + result.getErrorMessageEnglish() +
        		  "], RR size=[" + (returnValue == null ? 0 : returnValue.size()) + "].");
      }
      catch(Exception e)
      {
    	  result.setErrorCode(1011);
          result.setErrorMessage(
        		  E2ENls.getNLSMessage("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
        		  E2ENls.getNLSMessage("COMMON_MODULE_NAME", new Object[] {"guiAction_getHosts"}) + " " +
        		  E2ENls.getNLSMessage("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
        		  E2EProperties.getSQLErrorMessage(e));
          result.setErrorMessageEnglish(
        		  E2ENls.getNLSMessageEnglish("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
        		  E2ENls.getNLSMessageEnglish("COMMON_MODULE_NAME", new Object[] {"guiAction_getHosts"}) + " " +
        		  E2ENls.getNLSMessageEnglish("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
        		  E2EProperties.getSQLErrorMessage(e));
          E2EProperties.writeToLog(CLASS_HEADER,
        		  E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
      }
      return result;
   } //end getHosts
   
   public static E2EResult guiAction_changeHost(HashMap parameters)
   {
      E2EResult result = new E2EResult();
      String user_new_password = null;
      
      try
      {
    	  E2EProperties.writeToLog(CLASS_HEADER,"changeHost started.");
    	  
    	  //Return if firstSteps is not called before or there was error
    	  result = checkFirstStepsOK();

     	  if (result.isError()==false)
     	  {
     		  user_new_password = (String)parameters.get(KEY_USER_PASSWORD);
     		  // The caller's map loses KEY_USER_PASSWORD here as well. The new password survives
     		  // only in user_new_password, which is what checkUserPassword and changePassword
     		  // receive.
     		  parameters.remove(KEY_USER_PASSWORD); //This is to make the log print without printing the password
     		  E2EProperties.writeToLog(CLASS_HEADER,
     				  "Parameters passed [changeHost]: " + parameters.toString());
     	  }
    	  if (result.isError()==false)
    	  {
    		  result = checkHostIndex((String)parameters.get(KEY_HOST_INDEX));
    	  }
    	  if (result.isError()==false)
    	  {
    		  result = checkUserName((String)parameters.get(KEY_USER_NAME));
    	  }
    	  if (result.isError()==false)
    	  {
    		  result = checkUserPassword(user_new_password);
    	  }

    	  if (result.isError()==false)
    	  {
        	  E2EHostsList registered_repserver_hosts = new E2EHostsList("INI");
 	          int id = Integer.parseInt((String)parameters.get(KEY_HOST_INDEX));
 	          // Same upper bound as in removeHost: the index must not exceed the current INI host
 	          // count.
 	          if (registered_repserver_hosts.countHosts() < id)
 	          {
 	        	  result.setErrorCode(1004);
 	        	  result.setErrorMessage(E2ENls.getNLSMessage("CFGGUI_SERVER_INDEX_INCORRECT", new Object[0]));
 	        	  result.setErrorMessageEnglish(E2ENls.getNLSMessageEnglish("CFGGUI_SERVER_INDEX_INCORRECT", new Object[0]));
 	        	  E2EProperties.writeToLog(CLASS_HEADER,
 	        			  E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
 	          }
 	          else
 	          {
 	        	  // changePassword gets the 1-based id exactly as the GUI sent it, not id-1 as
 	        	  // getHostByIndex does elsewhere.
 	        	  result = registered_repserver_hosts.changePassword(id,
                        (String)parameters.get(KEY_USER_NAME),
                        user_new_password);
 	          }
    	  }
          
          E2EProperties.writeToLog(CLASS_HEADER,
        		  "changeHost finished. RC=[" + result.getErrorCode() +
        		  "], RM=[" + result.getErrorMessageEnglish() + "].");
      }
      catch(Exception e)
      {
    	  result.setErrorCode(1000);
          result.setErrorMessage(
        		  E2ENls.getNLSMessage("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
        		  E2ENls.getNLSMessage("COMMON_MODULE_NAME", new Object[] {"guiAction_changeHost"}) + " " +
        		  E2ENls.getNLSMessage("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
        		  E2EProperties.getSQLErrorMessage(e));
          result.setErrorMessageEnglish(
        		  E2ENls.getNLSMessageEnglish("COMMON_GENERAL_EXCEPTION", new Object[0]) + " " +
        		  E2ENls.getNLSMessageEnglish("COMMON_MODULE_NAME", new Object[] {"guiAction_changeHost"}) + " " +
        		  E2ENls.getNLSMessageEnglish("COMMON_ERROR_MESSAGE", new Object[0]) + " " +
        		  E2EProperties.getSQLErrorMessage(e));
          E2EProperties.writeToLog(CLASS_HEADER,
        		  E2ENls.getNLSMessageEnglish("COMMON_ERROR_PREFIX", new Object[0]) + " " + result.getErrorMessageEnglish());
      }
      return result;
   } //end changeHost
}

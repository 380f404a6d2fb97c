/*
 * Turns message keys into display text for the e2e package. prepareNLS loads the same resource
 * bundle twice, once for the JVM default locale and once for English, and stores both in static
 * fields. getNLSMessage and getNLSMessageEnglish look a key up in one of those bundles and fill
 * its placeholders with MessageFormat. prepareNLS must run first, because until it succeeds both
 * fields are null and every lookup returns a fallback text instead of the message. A load failure
 * is not thrown; it comes back as an E2EResult carrying CODE_ERROR_INITIALIZING_NLS.
 */
package com.ibm.db2pm.e2e;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/*
    @(#) db2pm.e2e E2ENls.java

 *****************************************************************************
 *  File:   E2ENls.java
 *
 *  Source File Name =  E2ENls.java
 *
 *  Descriptive Name:   Provides NLS messages for E2E functions
 *
 *****************************************************************************
 */
class E2ENls 
	{
		
	/**
	 * Bundle for the default locale, read by getNLSMessage. It stays null until prepareNLS loads
	 * it and is shared by every caller of this class.
	 */
	private static ResourceBundle NLS_RESOURCES      = null;
	/**
	 * English bundle, read by getNLSMessageEnglish. It is set only if the default-locale load
	 * before it did not throw.
	 */
	private static ResourceBundle NLS_RESOURCES_ENG  = null;
	

	//  NLS entries :
	//  ----------------------------------------
	  static final String COMMON_MODULE_NAME        		= 	"COMMON_MODULE_NAME";
	  /**
	   * Each constant's value is its own name, and that value is the key passed to getString.
	   * Renaming a constant's value without changing the matching key in the bundle files makes
	   * every lookup for it return the fallback text.
	   */
	  static final String COMMON_GENERAL_EXCEPTION        	= "COMMON_GENERAL_EXCEPTION";
	  static final String COMMON_ERROR_MESSAGE        	= "COMMON_ERROR_MESSAGE";
	  static final String COMMON_ERROR_PREFIX           	= "COMMON_ERROR_PREFIX";
	  static final String COMMON_WARNING_PREFIX			= "COMMON_WARNING_PREFIX";
	  static final String CONSOLE_AGENT_STARTED        	= "CONSOLE_AGENT_STARTED";
	  static final String CONSOLE_BUILD_LEVEL        		= "CONSOLE_BUILD_LEVEL";
	  static final String CONSOLE_SERVER_FOUND        	= "CONSOLE_SERVER_FOUND";
	  static final String CONSOLE_CHECKING_SERVERS      	= "CONSOLE_CHECKING_SERVERS";
	  static final String CONSOLE_SERVER_WAS_PAUSED      	= "CONSOLE_SERVER_WAS_PAUSED";
	  static final String CONSOLE_SERVER_CHANGED_TO_PAUSED= "CONSOLE_SERVER_CHANGED_TO_PAUSED";
	  static final String CONSOLE_NO_SERVERS    			= "CONSOLE_NO_SERVERS";
	  static final String CONSOLE_CANNOT_CONNECT        	= "CONSOLE_CANNOT_CONNECT";
	  static final String CONSOLE_AGENT_FINISHED        	= "CONSOLE_AGENT_FINISHED";
	  static final String CONSOLE_ACCESS_TABLE_FAILED		= "CONSOLE_ACCESS_TABLE_FAILED";
	  static final String CONSOLE_ACTIVE_SERVERS	        = "CONSOLE_ACTIVE_SERVERS";
	  static final String CONSOLE_NO_ACTIVE_SERVERS_FOUND	= "CONSOLE_NO_ACTIVE_SERVERS_FOUND";
	  static final String CONSOLE_Z_SYS_SETTINGS_HELP		="CONSOLE_Z_SYS_SETTINGS_HELP";
	  static final String CONSOLE_UWO_SYS_SETTINGS_HELP		="CONSOLE_UWO_SYS_SETTINGS_HELP";
	  static final String CONSOLE_NO_HISTORY_FLAG			="CONSOLE_NO_HISTORY_FLAG";
	  static final String CONSOLE_NO_HISTORY_INTERVAL		="CONSOLE_NO_HISTORY_INTERVAL";
	  static final String CONSOLE_NO_SYSTEM_COLLECTION		="CONSOLE_NO_SYSTEM_COLLECTION";
	  static final String CONSOLE_NO_APPLICATION_COLLECTION		="CONSOLE_NO_APPLICATION_COLLECTION";
	  static final String CONSOLE_MP_SERVER_INACTIVE		="CONSOLE_MP_SERVER_INACTIVE";
	  static final String CONSOLE_SYSTEM_KEYWORD            ="CONSOLE_SYSTEM_KEYWORD";
	  static final String CONSOLE_APPLICATION_KEYWORD		="CONSOLE_APPLICATION_KEYWORD";
	  static final String CONSOLE_CANNOT_STORE_DATA         ="CONSOLE_CANNOT_STORE_DATA";
	  static final String CONSOLE_NEW_MP_SERVER_FOUND       ="CONSOLE_NEW_MP_SERVER_FOUND";
	  static final String CONSOLE_CANNOT_GET_SERVER_OS      ="CONSOLE_CANNOT_GET_SERVER_OS";
	
	  /**
	   * Keys in the CFGGUI group follow the same rule: a key that is absent from a bundle causes
	   * getString to throw, and the getters turn that into a fallback text.
	   */
	  static final String CFGGUI_INIT_STEP_NOT_DONE       	= 	"CFGGUI_INIT_STEP_NOT_DONE";
	  static final String CFGGUI_INIT_STEP_FAILED        	= 	"CFGGUI_INIT_STEP_FAILED";
	  static final String CFGGUI_INSTANCE_NAME_INCORRECT 	= 	"CFGGUI_INSTANCE_NAME_INCORRECT";
	  static final String CFGGUI_SERVER_OR_IP_INCORRECT  	= 	"CFGGUI_SERVER_OR_IP_INCORRECT";
	  static final String CFGGUI_SERVER_OR_IP_NOT_ACCESSIBLE=	"CFGGUI_SERVER_OR_IP_NOT_ACCESSIBLE";
	  static final String CFGGUI_PORT_NUMBER_NOT_NUMERIC 	= 	"CFGGUI_PORT_NUMBER_NOT_NUMERIC";
	  static final String CFGGUI_PORT_NUMBER_INCORRECT    	= 	"CFGGUI_PORT_NUMBER_INCORRECT";
	  static final String CFGGUI_PERF_DB_LOCATION_NAME_EMPTY= 	"CFGGUI_PERF_DB_LOCATION_NAME_EMPTY";
	  static final String CFGGUI_MAINFRAME_FLAG_EMPTY   	=	"CFGGUI_MAINFRAME_FLAG_EMPTY";
	  static final String CFGGUI_MAINFRAME_FLAG_INCORRECT   =	"CFGGUI_MAINFRAME_FLAG_INCORRECT";
	  static final String CFGGUI_PERF_DB_LOCATION_NAME_TOO_LONG =	"CFGGUI_PERF_DB_LOCATION_NAME_TOO_LONG";
	  
	  static final String CFGGUI_SERVER_ALREADY_REGISTERED 	= 	"CFGGUI_SERVER_ALREADY_REGISTERED";
	  static final String CFGGUI_REGISTERED_SERVERS_LIST_EMPTY   	=	"CFGGUI_REGISTERED_SERVERS_LIST_EMPTY";
	 
	  static final String CFGGUI_SERVER_INDEX_INCORRECT 	=	"CFGGUI_SERVER_INDEX_INCORRECT";
	  static final String CFGGUI_SERVER_NOT_FOUND_IN_INI_FILE  	= 	"CFGGUI_SERVER_NOT_FOUND_IN_INI_FILE";
	  static final String CFGGUI_CONNECTION_FAILED_NOT_REGISTERED_IN_DB2= 	"CFGGUI_CONNECTION_FAILED_NOT_REGISTERED_IN_DB2";
	  static final String CFGGUI_CONNECTION_FAILED_JDBC 	= 	"CFGGUI_CONNECTION_FAILED_JDBC";
	  /**
	   * The numbered REASON keys (1 to 7) and RESPONSE keys (1 to 6) are independent entries.
	   * Adding another one needs a new constant here and a new entry in each bundle.
	   */
	  static final String CFGGUI_CONNECTION_FAILED_REASON_1 = 	"CFGGUI_CONNECTION_FAILED_REASON_1";
 	  static final String CFGGUI_CONNECTION_FAILED_REASON_2 = 	"CFGGUI_CONNECTION_FAILED_REASON_2";
 	  static final String CFGGUI_CONNECTION_FAILED_REASON_3 =	"CFGGUI_CONNECTION_FAILED_REASON_3";
 	  static final String CFGGUI_CONNECTION_FAILED_REASON_4 = 	"CFGGUI_CONNECTION_FAILED_REASON_4";
 	  static final String CFGGUI_CONNECTION_FAILED_REASON_5 =	"CFGGUI_CONNECTION_FAILED_REASON_5";
 	  static final String CFGGUI_CONNECTION_FAILED_REASON_6 =	"CFGGUI_CONNECTION_FAILED_REASON_6";
 	  static final String CFGGUI_CONNECTION_FAILED_REASON_7 =	"CFGGUI_CONNECTION_FAILED_REASON_7";
 	  static final String CFGGUI_CONNECTION_FAILED_RESPONSE_1 =	"CFGGUI_CONNECTION_FAILED_RESPONSE_1";
 	  static final String CFGGUI_CONNECTION_FAILED_RESPONSE_2 =	"CFGGUI_CONNECTION_FAILED_RESPONSE_2";
 	  static final String CFGGUI_CONNECTION_FAILED_RESPONSE_3 =	"CFGGUI_CONNECTION_FAILED_RESPONSE_3";
 	  static final String CFGGUI_CONNECTION_FAILED_RESPONSE_4 =	"CFGGUI_CONNECTION_FAILED_RESPONSE_4";
 	  static final String CFGGUI_CONNECTION_FAILED_RESPONSE_5 =	"CFGGUI_CONNECTION_FAILED_RESPONSE_5";
 	  static final String CFGGUI_CONNECTION_FAILED_RESPONSE_6 =	"CFGGUI_CONNECTION_FAILED_RESPONSE_6";
 	  static final String CFGGUI_LIBRARY_LOADED         	= 	"CFGGUI_LIBRARY_LOADED";
	  static final String CFGGUI_LIBRARY_LOAD_ERROR        	= 	"CFGGUI_LIBRARY_LOAD_ERROR";
	  static final String CFGGUI_JDBC_DRIVER_ERROR       	= 	"CFGGUI_JDBC_DRIVER_ERROR";
	  static final String CFGGUI_DB2INSTANCE_SET_ERROR       	= 	"CFGGUI_DB2INSTANCE_SET_ERROR";
	  static final String CFGGUI_PASSWORD_INCORRECT       	=	"CFGGUI_PASSWORD_INCORRECT";
	  static final String CFGGUI_PASSWORD_TOO_LONG     	=   "CFGGUI_PASSWORD_TOO_LONG";
	  static final String CFGGUI_USER_NAME_INCORRECT       	= 	"CFGGUI_USER_NAME_INCORRECT";
	  static final String CFGGUI_USER_NAME_TOO_LONG       	= 	"CFGGUI_USER_NAME_TOO_LONG";
	  static final String CFGGUI_SERVER_INDEX_NOT_NUMERIC   =	"CFGGUI_SERVER_INDEX_NOT_NUMERIC";
	  static final String CFGGUI_SERVER_INDEX_TOO_BIG_OR_SMALL 	=	"CFGGUI_SERVER_INDEX_TOO_BIG_OR_SMALL";
	  static final String CFGGUI_32BIT_INSTANCE_PROHIBITED ="CFGGUI_32BIT_INSTANCE_PROHIBITED";


	  /**
	   * Keys in the HOST_DESCRIPTOR group are plain lookup strings like the others; nothing here
	   * ties them to a particular result code.
	   */
	  static final String HOST_DESCRIPTOR_ERROR_DB2_REGISTER=	"HOST_DESCRIPTOR_ERROR_DB2_REGISTER";
	  static final String HOST_DESCRIPTOR_ERROR_E2E_REGISTER=	"HOST_DESCRIPTOR_ERROR_E2E_REGISTER";
	  static final String HOST_DESCRIPTOR_WRONG_HOST_INI 	=	"HOST_DESCRIPTOR_WRONG_HOST_INI";
	  static final String HOST_DESCRIPTOR_LOGIN_CRYPT_ERROR =	"HOST_DESCRIPTOR_LOGIN_CRYPT_ERROR";
	  static final String HOST_DESCRIPTOR_PASSWORD_CRYPT_ERROR=	"HOST_DESCRIPTOR_PASSWORD_CRYPT_ERROR";
	  static final String HOST_DESCRIPTOR_ERROR_DB2_DEREGISTER=	"HOST_DESCRIPTOR_ERROR_DB2_DEREGISTER";
  
	  /**
	   * Keys in the HOST_LIST_DISPLAY group are looked up one at a time; this class does not
	   * assemble them into a table.
	   */
	  static final String HOST_LIST_DISPLAY_CONTENT_REGISTERED_SERVERS=	"HOST_LIST_DISPLAY_CONTENT_REGISTERED_SERVERS";
	  static final String HOST_LIST_DISPLAY_CONTENT_NUM     =	"HOST_LIST_DISPLAY_CONTENT_NUM";
	  static final String HOST_LIST_DISPLAY_CONTENT_SERVER_NAME=	"HOST_LIST_DISPLAY_CONTENT_SERVER_NAME";
	  static final String HOST_LIST_DISPLAY_CONTENT_DATABASE	=	"HOST_LIST_DISPLAY_CONTENT_DATABASE";
	  static final String HOST_LIST_DISPLAY_CONTENT_ALIAS   =	"HOST_LIST_DISPLAY_CONTENT_ALIAS";
	  static final String HOST_LIST_DISPLAY_CONTENT_MAINFRAME_FLAG	=	"HOST_LIST_DISPLAY_CONTENT_MAINFRAME_FLAG";
	  static final String HOST_LIST_DISPLAY_CONTENT_USER_LOGIN	=	"HOST_LIST_DISPLAY_CONTENT_USER_LOGIN";
	  static final String HOST_LIST_DISPLAY_CONTENT_PAUSED  	=	"HOST_LIST_DISPLAY_CONTENT_PAUSED";
	  static final String HOST_LIST_DISPLAY_CONTENT_YES 		=	"HOST_LIST_DISPLAY_CONTENT_YES";
	  static final String HOST_LIST_DISPLAY_CONTENT_NO  		=	"HOST_LIST_DISPLAY_CONTENT_NO";
	  static final String HOST_LIST_DISPLAY_CONTENT_EMPTY		=	"HOST_LIST_DISPLAY_CONTENT_EMPTY";
	  static final String HOST_LIST_DISPLAY_CONTENT_REGISTERED_DB2_ENTRIES	=	"HOST_LIST_DISPLAY_CONTENT_REGISTERED_DB2_ENTRIES";
	  static final String HOST_LIST_DISPLAY_CONTENT_PORT		=	"HOST_LIST_DISPLAY_CONTENT_PORT";
	  static final String HOST_LIST_DISPLAY_CONTENT_NODE		=	"HOST_LIST_DISPLAY_CONTENT_NODE";
	  static final String HOST_LIST_DISPLAY_CONTENT_DB2_CONTENT_HEADER="HOST_LIST_DISPLAY_CONTENT_DB2_CONTENT_HEADER";
	
	  /**
	   * Keys in the MONITOR group work the same way, including the numbered ADDHOST_PARAMETERS
	   * keys, which are separate entries.
	   */
	  static final String MONITOR_CURRENT_OS				=   "MONITOR_CURRENT_OS";
 	  static final String MONITOR_LOAD_LIBRARY_EXPLAIN		=   "MONITOR_LOAD_LIBRARY_EXPLAIN";
 	  static final String MONITOR_LOAD_JDBC_EXPLAIN			=   "MONITOR_LOAD_JDBC_EXPLAIN";
 	  static final String MONITOR_COMMAND_LINE_PARAMETERS_WRONG=   "MONITOR_COMMAND_LINE_PARAMETERS_WRONG";
 	  static final String MONITOR_AGENT_ACTIVE				=   "MONITOR_AGENT_ACTIVE";
 	  static final String MONITOR_SERVER_REGISTERED_OK		=   "MONITOR_SERVER_REGISTERED_OK";
	  static final String MONITOR_SERVER_DEREGISTERED_OK	=   "MONITOR_SERVER_DEREGISTERED_OK";
      static final String MONITOR_DB2_ENTRIES_DEREGISTERED_OK	=	"MONITOR_DB2_ENTRIES_DEREGISTERED_OK";
      static final String MONITOR_DB2_ENTRIES_ERROR_DEREGISTER  =   "MONITOR_DB2_ENTRIES_ERROR_DEREGISTER";
      static final String MONITOR_DB2_ENTRIES_NOTHING_REGISTERED=	"MONITOR_DB2_ENTRIES_NOTHING_REGISTERED";
      static final String MONITOR_CHANGE_SUCCESS				=	"MONITOR_CHANGE_SUCCESS";
      static final String MONITOR_CONNECT_SUCCESS			    =	"MONITOR_CONNECT_SUCCESS";
      static final String MONITOR_HELP_TITLE				    =	"MONITOR_HELP_TITLE";
      static final String MONITOR_HELP_COMMAND_START			=   "MONITOR_HELP_COMMAND_START";
      static final String MONITOR_HELP_COMMAND_STOP			=	"MONITOR_HELP_COMMAND_STOP";
      static final String MONITOR_HELP_COMMAND_HELP			=	"MONITOR_HELP_COMMAND_HELP";
      static final String MONITOR_HELP_COMMAND_LEVEL          =   "MONITOR_HELP_COMMAND_LEVEL";
      static final String MONITOR_HELP_COMMAND_ADDHOST			=	"MONITOR_HELP_COMMAND_ADDHOST";
      static final String MONITOR_HELP_COMMAND_ADDHOST_PARAMETERS_1=	"MONITOR_HELP_COMMAND_ADDHOST_PARAMETERS_1";
      static final String MONITOR_HELP_COMMAND_ADDHOST_PARAMETERS_2=	"MONITOR_HELP_COMMAND_ADDHOST_PARAMETERS_2";
      static final String MONITOR_HELP_COMMAND_ADDHOST_PARAMETERS_3=	"MONITOR_HELP_COMMAND_ADDHOST_PARAMETERS_3";
      static final String MONITOR_HELP_COMMAND_LISTHOST		=	"MONITOR_HELP_COMMAND_LISTHOST";
      static final String MONITOR_HELP_COMMAND_REMOVEHOST		=	"MONITOR_HELP_COMMAND_REMOVEHOST";
      static final String MONITOR_HELP_COMMAND_REMOVEHOST_PARAMETERS=	"MONITOR_HELP_COMMAND_REMOVEHOST_PARAMETERS";
      static final String MONITOR_HELP_COMMAND_UNCATALOG		=	"MONITOR_HELP_COMMAND_UNCATALOG";
      static final String MONITOR_HELP_COMMAND_CHANGE			=	"MONITOR_HELP_COMMAND_CHANGE";
      static final String MONITOR_HELP_COMMAND_CHANGE_PARAMETERS=	"MONITOR_HELP_COMMAND_CHANGE_PARAMETERS";
      static final String MONITOR_HELP_COMMAND_UPDATE			=	"MONITOR_HELP_COMMAND_UPDATE";
      static final String MONITOR_HELP_COMMAND_ROLLBACK		= 	"MONITOR_HELP_COMMAND_ROLLBACK";
      static final String MONITOR_HELP_COMMAND_TEST			= 	"MONITOR_HELP_COMMAND_TEST";
      static final String MONITOR_HELP_HOME_FOLDER			=	"MONITOR_HELP_HOME_FOLDER";
      static final String MONITOR_HELP_AGENT_DATA_VERSIONS	=	"MONITOR_HELP_AGENT_DATA_VERSIONS";
      static final String MONITOR_HELP_UNDEFINED				= 	"MONITOR_HELP_UNDEFINED";
      static final String MONITOR_PRINT_LEVEL_VERSION			=	"MONITOR_PRINT_LEVEL_VERSION";
      static final String MONITOR_PRINT_LEVEL_DATA_STREAM		=	"MONITOR_PRINT_LEVEL_DATA_STREAM";
      static final String MONITOR_COMMAND_LINE_VERSION_NOT_FOUND=	"MONITOR_COMMAND_LINE_VERSION_NOT_FOUND";
      static final String MONITOR_OLD_VERSION_DOESNOT_EXIST	=	"MONITOR_OLD_VERSION_DOESNOT_EXIST";
      static final String MONITOR_UPDATE_CANCELLED			=	"MONITOR_UPDATE_CANCELLED";
      static final String MONITOR_WAIT_FOR_DB2_ACTIVE         =   "MONITOR_WAIT_FOR_DB2_ACTIVE";        
	  static final String PROPS_ENTER_PASSWORD        		= 	"PROPS_ENTER_PASSWORD";
	  static final String TERMINATE_SHUTDOWN_FLAG			=	"TERMINATE_SHUTDOWN_FLAG";
	
	// a c t i o n   p r e p a r e N L S
	/**
	* Reads NLS resources file into memory
	*
	* @param       none
	* @return      E2EResult with possible access error code and message
	*/
	static E2EResult prepareNLS()
		{
		// A new E2EResult starts with CODE_OK and the message "Ok", so on success it is returned
		// unchanged.
		E2EResult Result = new E2EResult();
		try
			{
			// Without a locale argument, getBundle uses the JVM default locale and falls back
			// through less specific bundles down to the base bundle. It throws
			// MissingResourceException if no bundle is found.
			NLS_RESOURCES     = ResourceBundle.getBundle("com.ibm.db2pm.e2e.nls.E2ENLS");
			// Runs only after the default-locale load has succeeded. If this call throws,
			// NLS_RESOURCES stays set while NLS_RESOURCES_ENG stays null, and the result still
			// reports the error.
			NLS_RESOURCES_ENG = ResourceBundle.getBundle("com.ibm.db2pm.e2e.nls.E2ENLS", Locale.ENGLISH);
			}
		catch (Exception err)
			{
			// Marks the result as failed, so isError() returns true for the caller. The message
			// embeds the exception's toString, which names the exception class and the missing
			// bundle.
			Result.setErrorCode(E2EResult.CODE_ERROR_INITIALIZING_NLS);
			Result.setErrorMessage("NLS resources are missing, messages are not available : " + err);
			// No bundle is available to translate with, so the English message is the same text as
			// the local one.
			Result.setErrorMessageEnglish(Result.getErrorMessage());
			}
		return Result;
		}

    /**
     * Looks the key up in the default-locale bundle and formats it. For example, if the bundle
     * text is "Server {0} found" and ArgumentList is {"HOSTA"}, the result is "Server HOSTA
     * found". If ArgumentList is null, MessageFormat leaves "{0}" in the text. MessageFormat also
     * treats single quotes as quoting characters, so the bundle text must double an apostrophe for
     * it to appear.
     */
    static String getNLSMessage(String sScreenMessageString, Object [] ArgumentList ) 
    	{
		// Always replaced in either the try or the catch branch, so the method never returns null.
		String sScreenMessage = null;       // Screen message string
		
		try 
			{
			// Three failures land in the catch. A null NLS_RESOURCES (prepareNLS not called or
			// failed) raises NullPointerException, an unknown key raises MissingResourceException,
			// and a malformed pattern raises IllegalArgumentException.
			sScreenMessage = MessageFormat.format(NLS_RESOURCES.getString(sScreenMessageString), ArgumentList);
			}
		catch (Exception ME) 
			{
			// The fallback is still a normal string that includes the exception's toString, so
			// callers show it like any other message and cannot tell it apart by type.
			sScreenMessage = "NLS message is not available : "+ME;
			}
		
		return sScreenMessage;
       }

    /**
     * Same lookup and formatting as getNLSMessage, but against the bundle loaded with
     * Locale.ENGLISH, so a message can be shown in both languages.
     */
    static String getNLSMessageEnglish(String sScreenMessageString, Object [] ArgumentList ) 
    	{
		String sScreenMessage = null;       // Screen message string
		
		try 
			{
			// Throws NullPointerException when NLS_RESOURCES_ENG is null, which also happens if
			// only the English load failed in prepareNLS.
			sScreenMessage = MessageFormat.format(NLS_RESOURCES_ENG.getString(sScreenMessageString), ArgumentList);
			}
		catch (Exception ME) 
			{
			// The text differs from getNLSMessage's fallback, which shows which of the two bundles
			// failed.
			sScreenMessage = "English NLS message is not available : "+ME;
			}
		
		// The caller gets formatted text or the fallback text, never an exception.
		return sScreenMessage;
		}
		
	}

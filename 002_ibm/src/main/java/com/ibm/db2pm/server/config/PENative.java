package com.ibm.db2pm.server.config;

import java.util.Vector;

/**
 * 
 * This class provides all functions with access to DLL.
 * 
 */
final class PENative
	{
	private  static final String CLASS_LOG_HEADER = "CFG_NATIVE";
	private  static final  String COPYRIGHT =
    	"Licensed Materials - Property of IBM\n" +
    	"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright IBM Corp. 1985, 2009.\n";
	/**
	 * These strings are compared, ignoring case, with directory entry descriptions to pick out
	 * entries registered by this server in PE-only mode.
	 */
	static final String NATIVE_COMMENT_OPM = "IBM Optim Performance Manager"; 
	static final String NATIVE_COMMENT_PE = "Performance Expert Server";
	static final String NATIVE_COMMENT_OLD = "Created by DB2 PE server";
	//dbm cfg object IDs
	public static int SQLF_KTN_JDK_PATH 				= 311;
	public static int SQLF_KTN_DFT_ACCOUNT_STR			= 28;
	public static int SQLF_KTN_DFTDBPATH 				= 27;
	public static int SQLF_KTN_DIAGPATH					= 65;
	public static int SQLF_KTN_DISCOVER_COMM			= 305;
	public static int SQLF_KTN_FILESERVER 				= 47;
	public static int SQLF_KTN_IPX_SOCKET				= 71;
	public static int SQLF_KTN_JDK11_PATH 				= 311;
	public static int SQLF_KTN_NNAME 					= 7;
	public static int SQLF_KTN_OBJECTNAME 				= 48;
	public static int SQLF_KTN_SPM_NAME 				= 92;
	public static int SQLF_KTN_SVCENAME 				= 24;
	public static int SQLF_KTN_SYSADM_GROUP 			= 39;
	public static int SQLF_KTN_SYSCTRL_GROUP			= 63;
	public static int SQLF_KTN_SYSMAINT_GROUP			= 62;
	public static int SQLF_KTN_TM_DATABASE				= 67;
	public static int SQLF_KTN_TP_MON_NAME				= 66;

	//Node protocols
	static final String NODE_PROTOCOL_TCPIP		= "TCPIP";
	/**
	 * Protocol names passed as nodeProtocol to catalogNodeNative.
	 */
	static final String NODE_PROTOCOL_LOCAL		= "LOCAL";
	//DB entry type
	static final String DB_ENTRY_TYPE_LDAP		= "LDAP";
	static final String DB_ENTRY_TYPE_DCE		= "DCE";
	static final String DB_ENTRY_TYPE_HOME		= "HOME";
	/**
	 * PEDatabasesDirectory uses REMOTE as the entry type when the native directory returns null.
	 */
	static final String DB_ENTRY_TYPE_REMOTE	= "REMOTE";
	static final String DB_ENTRY_TYPE_INDIRECT	= "INDIRECT";

	//Database authentication types.
	static final String DB_AUTH_NAME_DCS		= "DCS";
	static final String DB_AUTH_NAME_SERVER		= "SERVER";
	static final String DB_AUTH_NAME_CLIENT		= "CLIENT";
	/**
	 * PEDatabasesDirectory falls back to NONE when the native authentication value is null.
	 */
	static final String DB_AUTH_NAME_NONE		= "NONE";


	/**
	 * Returns String with information on this object.
	 * 
	 * @return String with basic information on this object.
	 */
	@Override
	public String toString()
		{
		return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object[]{CLASS_LOG_HEADER});
		}//end of toString


	/**
	 * Calls simple native function to check if the PM server works and DLL is load.
	 * 
	 * @return	String	DLL's value from getPassword.
	 */
	static native String getPasswordNative();


	/**
	 * Attaches to DB2 instance.
	 * 
	 *@param 	instanceName	Instance name to attach.
	 *@param	userName		User name for attach.
	 *@param	password		Password for the user name.
	 */
	static native void instanceAttach(String instanceName, String userName, String password)
		throws Exception;
	

	/**
	 * Retrieves instance parameter value.
	 * 
	 * @param cfgParameter			Parameter ID to read from instance.
	 * @return String 				Parameter value as String. Not converted. 
	 * @throws Exception			Thrown on any problem connected with connection.
	 * 								Called native method may throw Error and Exception.
	 */
	static native String getCfgParameter(int cfgParameter)
		throws Exception;
	

	/**
	 * Updates instance parameter value.
	 * 
	 * @param cfgParameter			Parameter ID to update in instance.
	 * @param value					Value to set. 
	 * @throws Exception			Thrown on any problem connected with connection.
	 * 								Called native method may throw Error and Exception.
	 */
	static native void setDbmCfgParameter(int cfgParameter, int value)
		throws Exception;
	

	/**
	 * Retrieves DB2 database directory entries.
	 * 
	 * @param dbVector				Vector filled with database directory entries.
	 * @return int					Native return code.
	 * @throws Exception			Thrown on any problem connected with connection.
	 * 								Called native method may throw Error and Exception.
	 */
	static native int getDBDirectory(Vector dbVector) 
		throws Exception;

	/**
	 * Drop selected database from DB2 directory.
	 * 
	 * @param databaseAlias			database to drop
	 * @throws Exception			Thrown on any problem connected with connection.
	 * 								Called native method may throw Error and Exception.
	 */
	static native void uncatalogDatabaseNative(String databaseAlias)
		throws Exception;


	/**
	 * Drop selected node from DB2 directory.
	 * 
	 * @param nodeName				node to drop
	 * @throws Exception			Thrown on any problem connected with connection.
	 * 								Called native method may throw Error and Exception.
	 */
	static native void uncatalogNodeNative(String nodeName)
		throws Exception;


	/**
	 * Adds selected database to DB2 directory.
	 * 
	 * @param databaseAlias			database to add to catalog DB2 directory.
	 * @throws Exception			Thrown on any problem connected with connection.
	 * 								Called native method may throw Error and Exception.
	 */
	static native void catalogDatabaseNative(	String databaseAlias, String databaseName, 
												String nodeName, String databasePath, 
												String description)
		throws Exception;


	/**
	 * Adds selected node to DB2 directory.
	 * 
	 * @param nodeName				node to add to catalog DB2 directory.
	 * @throws Exception			Thrown on any problem connected with connection.
	 * 								Called native method may throw Error and Exception.
	 */
	static native void catalogNodeNative(	String nodeName, String nodeProtocol, 
											String nodeIpAddress, String nodePortNumber)
		throws Exception;
	

	/**
	 * Creates database.
	 * 
	 * @param databaseName		Database name to create.
	 * @throws Exception		Thrown on any problem connected with connection.
	 * 							Called native method may throw Error and Exception.
	 */
	static native void createDatabaseNative(String databaseName, String databaseAlias, String databasePath, 
											String databaseType, String databaseTerritory, int databasePageSize,  
											String databaseIsolation, String[] tableSpaceParameter, String tableSpaceName,
											String syscatTableSpaceName, String tempTableSpaceName)
		throws Exception;
	

	/**
	 * Drops database.
	 * 
	 * @param databaseName		Database name to drop.
	 * @throws Exception		Thrown on any problem connected with connection.
	 * 							Called native method may throw Error and Exception.
	 */
	static native void dropDatabaseNative(String databaseName)
		throws Exception;
	

	/**
	 * Calls native getPasswordNative and wraps its value.
	 * 
	 * @return PEResult 	PEResult with the native value or with error message. 
	 */
	static PEResult getPassword()
		{
		// Wraps the native probe. Catching Throwable turns a missing or unloadable library, which
		// raises UnsatisfiedLinkError, into error code 1100 instead of letting it propagate to the
		// caller.
		PEResult returnResult = new PEResult();
		try 
			{
			String password = PENative.getPasswordNative();
			returnResult.setReturnResult(password);
			}//end of try
		catch(Throwable e)
			{
			returnResult.setErrorCode(1100);
			// The value is cleared explicitly so callers see null alongside the error code.
			returnResult.setReturnResult(null);
			// The throwable's text is appended to the localized message, and the English copy is
			// what gets logged.
			returnResult.setErrorMessage(PEProperties.getNLSMessage("PRP_ACCESS_DLL_ERROR", new Object[]{PEProperties.getNativeLibraryName()})+" "+e);
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("PRP_ACCESS_DLL_ERROR", new Object[]{PEProperties.getNativeLibraryName()})+" "+e);
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
			}//end catch
		
		return returnResult;
		}//end of getPassword


	/**
	 * Retrieves DB2 node directory entries.
	 * 
	 * @param databasesVector	Vector filled with node directory entries.
	 * @return int				Native return code.
	 * @throws Exception		Thrown on any problem connected with connection.
	 * 							Called native method may throw Error and Exception. 	
	 */
	native static int getNodeDirectory(Vector databasesVector) 
		throws Exception;


	}//end of PENative

/*
 * Configures monitored instances and their databases without user interaction, from a response
 * file of key=value lines. execute stores the file name in shared static state and creates the
 * trace router. It then runs logic, which reads the instance headers. For each header, logic reads
 * and validates the instance settings, adds or takes over the instance, reads its database headers
 * and entries, adds those databases and enables the instance. Every reader reopens the response
 * file and scans it from the top. Steps report through PEResult objects and the shared errorsFound
 * flag, which execute turns into a return code of 0 or 1100.
 */
package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.base.TraceRouter2;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * All working members are static and share the static fields below. execute is the entry point and
 * must run first, because it sets responseFileName and the trace router that the other methods
 * rely on.
 */
final class PESilentNew{
	
	private static final String      COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n(C) Copyright Example Vendor.\n"; 
	/** The name of the file for logging/tracing */
	private static final String    FILE_NAME_TRACE =  "pesilent.trc";
	/** The name of the class header used for NLS messages logging */
	private static final String   CLASS_LOG_HEADER =  "CFG_SILENT";
	
	/**
	 * Path of the response file passed to execute. getProperty and both header readers open the
	 * file anew through this field on every call, so it has to be set before any of them runs.
	 */
	private static String      responseFileName =  null;
	/** Hodls the tracerouter*/
	private static TraceRouter2                      traceRounter =  null;
	
	/**
	 * Set by steps whose failure does not reach logic's return value, such as a failed database
	 * add, a failed enable or an exception in the readers. execute reports 1100 whenever this flag
	 * is true, even if logic itself returned no error.
	 */
	private static boolean                       errorsFound =  false;

	
	/**
	 * Header keys: a line 'instance=<name>' names an instance. A line '<name>.database=<db>' names
	 * one database of that instance.
	 */
	static final String HEADER_INSTANCE = "instance";
	static final String HEADER_DATABASE = "database";
	
	/**
	 * Instance keys are looked up as '<instance header>.<key>'. For example, with header 'inst1'
	 * the node name is read from a line such as 'inst1.node_name=NODE1'.
	 */
	static final String KEY_LOCAL_INSTANCE = "local_instance";
	static final String KEY_NODE_NAME = "node_name";
	static final String KEY_INSTANCE_ALIAS = "instance_alias";
	static final String KEY_HOST_NAME = "host_name";
	static final String KEY_PORT_AND_SERVICE = "port_number_service_name";
	static final String KEY_USER_LOGIN_NAME = "user_login_name";
	/**
	 * Read with createCopy set to true, so getProperty keeps the value out of its trace messages.
	 */
	static final String KEY_USER_PASSWORD = "user_password";
	static final String KEY_PERFORMANCE_DB_NAME = "performance_database_name";
	static final String KEY_PERFORMANCE_DB_PATH = "performance_database_path";
	static final String KEY_TABLESPACE_PATH = "table_space_path";
	static final String KEY_TIMEZONE_CODE = "time_zone_code";
	static final String KEY_SHARED_EVM_FLAG = "shared_evm_path_flag";
	static final String KEY_LOCAL_EVM_ACCESS_PATH = "local_evm_access_path";
	static final String KEY_REMOTE_EVM_ACCESS_PATH = "remote_evm_access_path";
	static final String KEY_CIMOM_ENABLED = "cim_object_manager_enabled";
	/**
	 * Read only when cim_object_manager_enabled resolves to Y. An empty value becomes 5988.
	 */
	static final String KEY_CIMOM_PORT = "cim_object_manager_port";
	
	
	/**
	 * Database keys are looked up as '<instance header>.<database header>.<key>'. For example,
	 * 'inst1.db1.database_name=MYDB' gives the name of database header 'db1' of instance 'inst1'.
	 */
	static final String DBKEY_DATABASE_NAME = "database_name";
	static final String DBKEY_REMOTE_DB_ALIAS = "remote_database_alias";
	static final String DBKEY_LOCAL_DB_ALIAS = "local_database_alias";
	static final String DBKEY_EVM_FLAG = "event_monitor_flag";
	
	
	/**
	 * writes the text to the trace/log
	 * @param error - flag defines if nothing or WARNING tag should be written additionaly
	 * @param message - message to be written
	 */
	private static void writeToLog(boolean error, String message)
	{
		// A null message becomes empty, and carriage returns and line feeds become spaces, so the
		// message is handed on as one line of text.
		String textToWrite = (message == null) ? "" : message.trim();
		if(textToWrite.indexOf('\n') >= 0)textToWrite = textToWrite.replace('\n', ' ');
		if(textToWrite.indexOf('\r') >= 0)textToWrite = textToWrite.replace('\r', ' ');
		// Messages written before prepareTraceRounter has created the router are dropped silently.
		// The PEProperties log is written separately by the callers, so those messages still
		// appear there.
		if(traceRounter == null)return;
		// With error true, the text is prefixed by the localized warning word in brackets followed
		// by a space, e.g. '[<warning>] text'. With error false, the trimmed text is written as
		// is.
		traceRounter.println(
				32L, 
				5, 
				CLASS_LOG_HEADER, 
				new StringBuffer().append((error) ? 
						new StringBuffer().append("[").append(PEProperties.getNLSMessage("SILENT_COMMON_WARNING", new Object[0])).append("] ")
							.toString() : "")
							.append(textToWrite)
							.toString());
	}

	
	/**
	 * makes silent config
	 * @return PEResult -    if error!=0, then error information has been written to log
	 */
	static PEResult execute(String fileName)
	{
		PEResult      result =  new PEResult();
		// Must be stored before logic runs, since every reader opens the response file through
		// this static field.
		responseFileName = fileName;
		try
		{
			// Prints where the trace goes. Home directory, instance name, separator and file name
			// are concatenated without adding a separator between the first two. Home directory
			// '/opt/pe/' and instance 'inst1' therefore give '/opt/pe/inst1/pesilent.trc' where
			// the separator is '/'.
			System.out.println(PEProperties.getNLSMessage("SILENT_EXEC_REFER_TO_LOG", 
					new Object[]{new StringBuffer().append(System.getProperty("db2pe.homedir"))
									.append(System.getProperty("db2pe.instance"))
									.append(System.getProperty("file.separator"))
									.append(FILE_NAME_TRACE).toString()}));
			// If the router cannot be created, logic is skipped. The 1101 result then falls into
			// the else branch below, which replaces it with 1100.
			result =  prepareTraceRounter();
			if(!result.isError())result =  logic();
			// Success needs a non-error result and no step having set errorsFound. logic carries
			// on past most per-instance and per-database failures, so errorsFound is what brings
			// those failures up to this point.
			if(!result.isError() && !errorsFound)
			{
				result.setErrorCode(0);
				System.out.println();
				System.out.println(PEProperties.getNLSMessage("SILENT_COMMON_NO_ERRORS", new Object[0]));
				writeToLog(false, "");
				writeToLog(false, PEProperties.getNLSMessage("SILENT_COMMON_NO_ERRORS", new Object[0]));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, PEProperties.getEnglishNLSMessage("SILENT_COMMON_NO_ERRORS", new Object[0]));
				System.out.println();
			}
			else 
			{
				// Any failure, whatever its original code, reaches the caller as 1100 with a
				// generic localized message. The details exist only in the trace and the log.
				result.setErrorCode(1100);
				result.setErrorMessage(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_OCCURRED", new Object[0]));
				result.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_OCCURRED", new Object[0]));
				writeToLog(false, "");
				writeToLog(false, result.getErrorMessage());
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, result.getEnglishMessage() );
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
					new StringBuffer().append("Finished execute. RC=[")
						.append(result.getErrorCode())
						.append("], RM=[")
						.append(result.getEnglishMessage())
						.append("].").toString());
		}
		catch(Exception ex)
		{
			// An exception here also yields 1100. The localized text is the bare exception
			// message, and the English text carries a prefix naming the method.
			result.setErrorCode(1100);
			result.setErrorMessage(ex.getMessage());
			result.setEnglishMessage(new StringBuffer().append("SilentNew.execute : ").append(ex.getMessage()).toString());
			writeToLog(true, result.getErrorMessage());
			PEProperties.writeToLog( CLASS_LOG_HEADER, 1, result.getErrorCode(),
				0, result.getEnglishMessage() );
		}		
		return result;
	}

	/**
	 * performs the main logic of the deleting, parsing config. file, and if needed launch performing of the
	 * logic from the class PEConfig
	 * @return PEResult - if error is returned, then error has been written to log
	 */
	private static PEResult logic( )
	{
		PEResult                         result =  new PEResult();
		ArrayList    instanceHeaders =  null;
		Object                      dummy_object =  null;
		PEInstance                      localInstance =  null;
		Object                      instanceObject =  null;
		int                               i =  0;
		
		try
		{
			// read instance headers
			result =  readInstanceHeaders();
			
			if(!result.isError())
			{
				instanceHeaders =  (ArrayList)result.getReturnResult();
				// A response file without any usable 'instance=' line is error 1017, and the run
				// ends before any instance is touched.
				if(instanceHeaders.size() <= 0)
				{
					result.setErrorCode(1017);
					result.setErrorMessage(PEProperties.getNLSMessage("NEWSILENT_CFG_NO_INSTANCES_FOUND", new Object[0]));
					result.setEnglishMessage(PEProperties.getEnglishNLSMessage("NEWSILENT_CFG_NO_INSTANCES_FOUND", new Object[0]));
					writeToLog(true, result.getErrorMessage());
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
						1017, 0,
						result.getEnglishMessage() );
				}
			}
			// process the instances
			if(!result.isError())
			{
				// Instances are processed in file order. result is overwritten for each instance,
				// so the value returned after the loop reflects only the last instance processed.
				int numInstances = instanceHeaders.size();
				int numDatabases = 0;
				PEInstance instance =  null;
				// loop by instances
				for(int instancesIndex = 0; instancesIndex < numInstances; instancesIndex++)
				{
					// Tells whether an existing node is taken over. It is passed to
					// processAddInstance, and to processEnableInstance as keepData.
					boolean reused =  false;
					String    currentInstanceName =  (String)instanceHeaders.get(instancesIndex);
					writeToLog(false, "");
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_PROCESSING_INSTANCE", new Object[]{currentInstanceName}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, "separator");
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
						PEProperties.getEnglishNLSMessage("NEWSILENT_PROCESSING_INSTANCE", new Object[]{currentInstanceName}));
					
					// read the config. file for current instance
					result =  readInstance(currentInstanceName);
					
					if(!result.isError())
					{
						// readInstance returns an Object[] holding the instance and a Boolean
						// reused flag, read only when it reported no error. processAddInstance may
						// swap in an instance that is already configured, and its returned
						// instance is the one used for the databases and for enabling.
						Object[] resObjArray =  (Object[])result.getReturnResult();
						instance = (PEInstance)resObjArray[0];
						reused = ((Boolean)resObjArray[1]).booleanValue();
						result =  processAddInstance(instance, reused);
						instance = (PEInstance)result.getReturnResult();
					}	
					
					// read the list of dbs
					if(result.isError())
					{
						// When reading or adding the instance failed, its databases and its
						// enabling are skipped. The loop still goes on, because result is replaced
						// by readInstance at the top of the next iteration.
						writeToLog(false, "");
						PEProperties.writeToLog( CLASS_LOG_HEADER, 1, 1017, 0, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_INSTANCE_INCORRECT_NO_DB", new Object[]{currentInstanceName}));
						writeToLog(true, PEProperties.getNLSMessage("NEWSILENT_INSTANCE_INCORRECT_NO_DB", 
								new Object[]{currentInstanceName}));
					}
					else
					{
						result =  readDatabaseHeaders(currentInstanceName);
					}
					
					// process the databases
					if(!result.isError())
					{
						// An empty database list is allowed. numDatabases then stays 0, and
						// processEnableInstance asks for all databases of the instance to be
						// added.
						ArrayList databaseHeaders = (ArrayList)result.getReturnResult();
						numDatabases = databaseHeaders.size();

						PEDatabase currentDatabase =  null;
						// loop by databases
						for(int databasesIndex = 0; databasesIndex < numDatabases; databasesIndex++)
						{
							String    currentDatabaseHeader =  (String)databaseHeaders.get(databasesIndex);
							writeToLog(false, "");
							writeToLog(false, PEProperties.getNLSMessage(
									"NEWSILENT_PROCESSING_DATABASE", 
									new Object[]{new StringBuffer().append(currentInstanceName).append(".").append(currentDatabaseHeader).toString()}));
							PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_PROCESSING_DATABASE", 
									new Object[]{new StringBuffer().append(currentInstanceName).append(".").append(currentDatabaseHeader).toString()}));
							// read the database properties
							result =  readDatabase(currentInstanceName, currentDatabaseHeader, instance);
							
							// A database that fails to read is skipped and its error code cleared,
							// so the next database and the enabling still run; readDatabase has
							// already set errorsFound. The result of processAddDatabase is not
							// inspected here, because that method records its own failures in
							// errorsFound.
							if(!result.isError())
							{
								currentDatabase =  (PEDatabase)result.getReturnResult();
								processAddDatabase(instance, currentDatabase);
							}
							else 
							{
								result.setErrorCode(0);
							}
						}// for databases
					}
					// Enabling runs only when the instance was added and its database headers were
					// read. The database loop clears read errors, so one bad database entry does
					// not block enabling.
					if(!result.isError())
					{
						result = processEnableInstance(instance, numDatabases, reused);
					}	
				}// for instances
			}
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
				new StringBuffer().append("Finished logic. RC=[")
					.append(result.getErrorCode())
					.append("], RM=[")
					.append(result.getEnglishMessage())
					.append("].")
					.toString() );
		}
		catch(Exception ex)
		{
			// The exception is only written to the trace and log. result is returned with whatever
			// code it held when the exception occurred.
			writeToLog(true, ex.getMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
				result.getErrorCode(), 0, 
					new StringBuffer().append("SilentNew logic: ").append(ex.getMessage()).toString() );
		}
		return result;
	}

	
	/**
	 * Creates the tablespace directory and the local event monitor directory of an instance when
	 * they are missing, before the instance is added. A path that exists is only logged. A missing
	 * path is created by PEProperties.mkdirsWithChmod, and a failure gives 1120 naming the path
	 * category, the path and the instance. The event monitor path is handled only when the
	 * tablespace step did not fail.
	 */
	private static PEResult processCreateFolders(PEInstance instance)
	{
		PEResult result =  new PEResult();
		String checkedPath =  null;
		String instanceName =  null;
		try
		{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_CREATE", new Object[0]));
			instanceName =  instance.getInstanceName();
			String pathCategory =  PEProperties.getNLSMessage("SILENT_FOLDERS_TABLESPACE", new Object[0]);
			// tablespace path could be empty, then the default is used
			checkedPath =  instance.getTablespacePath();
			// An empty tablespace path means the default location, so nothing is created for it.
			// readInstance stores exactly "" when the file gives no tablespace path.
			if("".equals(checkedPath))
			{
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
					"The tablespace path is empty, default assumed.");
			}
			else if(!PEProperties.isCorrectPath(checkedPath))
			{
				// The mode argument 775 is passed for the tablespace directory, while the event
				// monitor directory below gets 777.
				boolean created =  PEProperties.mkdirsWithChmod(checkedPath, 775);
				if(!created)
				{
					result.setErrorCode(1120);
					result.setErrorMessage(PEProperties.getNLSMessage("SILENT_FOLDERS_ERROR_CREATING", new Object[]{pathCategory, checkedPath, instanceName}));
					result.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_ERROR_CREATING", new Object[]{pathCategory, checkedPath, instanceName}));
				}
				else
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
						PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_OK", new Object[]{pathCategory, checkedPath, instanceName}));
				}
			}
			else
			{
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
					PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_EXISTS", new Object[]{pathCategory, checkedPath, instanceName}));
			}
			
			if(!result.isError())
			{
				pathCategory =  PEProperties.getNLSMessage("SILENT_FOLDERS_EVM_LOCAL", new Object[0]);
				checkedPath =  instance.getEVMLocalPath();
				// The local event monitor path has no empty-value exemption. readInstance rejects
				// an empty value, so an instance that reaches this point carries a path.
				if(!PEProperties.isCorrectPath(checkedPath))
				{
					boolean created =  PEProperties.mkdirsWithChmod(checkedPath, 777);
					if(!created)
					{
						result.setErrorCode(1120);
						result.setErrorMessage(PEProperties.getNLSMessage("SILENT_FOLDERS_ERROR_CREATING", new Object[]{pathCategory, checkedPath, instanceName}));
						result.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_ERROR_CREATING", new Object[]{pathCategory, checkedPath, instanceName}));
					}
					else
					{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_OK", new Object[]{pathCategory, checkedPath, instanceName}));
					}
				}
				else
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
						PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_EXISTS", new Object[]{pathCategory, checkedPath, instanceName}));
				}
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
				new StringBuffer().append("Finished createFolders. RC=[")
					.append(result.getErrorCode())
					.append("], RM=[")
					.append(result.getEnglishMessage())
					.append("].")
					.toString() );
		}
		catch(Exception ex)
		{
			// An exception sets errorsFound and returns 1017. processAddInstance then skips the
			// uniqueness checks and the add for this instance.
			errorsFound = true;
			result.setErrorCode(1017);
			result.setErrorMessage(ex.getMessage());
			result.setEnglishMessage(new StringBuffer().append("SilentNew.createFolders : ").append(ex.getMessage()).toString() );
			writeToLog(true, result.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
				result.getErrorCode(), 0, 
					result.getEnglishMessage() );
		}
		return result;
	}
	
	/**
	 * Returns in returnResult the value of paramKey from the response file, or an empty string
	 * when no line matches; paramName is used only in messages. When createCopy is true the value
	 * is kept out of the trace, and readInstance uses this for the password. A value that
	 * PEProperties.containsSpecialChars flags gives error 1005, although the value is still
	 * returned.
	 */
	private static PEResult getProperty(String paramName, String paramKey, boolean createCopy)
	{
		PEResult result =  new PEResult();
		
		String returnString =  null;
		String readRecord = null;
		try
		{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 
				new StringBuffer().append("Getting the '")
					.append(paramName)
					.append("', [")
					.append(paramKey )
					.append("] parameter, pswd=[")
					.append(createCopy)
					.append("]...")
					.toString());
			
			boolean entryFound =  false;
			
			// The file is reopened and read from its first line on every call. Each parameter
			// lookup therefore scans the file until its key is found.
			FileReader responseFileReader = new FileReader(responseFileName);
			BufferedReader responseBuffReader =  new BufferedReader(responseFileReader);
			
			// The scan ends when ready() reports no more input or at the first matching line,
			// whichever comes first.
			while(responseBuffReader.ready())
			{
				readRecord =  responseBuffReader.readLine();
				if(readRecord == null || readRecord.startsWith("#") || "".equals(readRecord.trim()))
				{
					continue;
				}
				else
				{
					readRecord = readRecord.trim();
					// The match is a case-insensitive prefix test on the trimmed line, so
					// 'INST1.NODE_NAME = n1' matches key 'inst1.node_name'. The first matching
					// line with an '=' after its first character wins, and later lines are
					// ignored.
					if(!readRecord.toLowerCase().startsWith(paramKey.toLowerCase()))continue;
					else
					{
						int pos =  readRecord.indexOf("=");
						if(pos <= 0)continue;
						else
						{
							entryFound =  true;
							// Everything after the first '=' is the value, trimmed. For
							// 'inst1.port_number_service_name = 50000 ' the value is '50000'.
							returnString =  readRecord.substring(pos +1);
							returnString =  returnString.trim();
							break;
						}
					}
				}
			}
			try
			{
				responseBuffReader.close();
			}
			catch(Exception ex)
			{
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4, ex.toString());
			}
			// A missing key and a key with an empty value both end as "". Callers treat "" as
			// either 'use the default' or 'required but missing', depending on the parameter.
			if(entryFound)
			{
				// With createCopy true the value is left out of this message, and the RO field
				// below shows only 'Empty' or 'Not empty'.
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
					new StringBuffer().append("Parameter value ")
						.append((createCopy) ? "" :
							new StringBuffer().append("[").append(returnString).append("] ").toString())
							.append("found.").toString());
			}
			else 
			{
				returnString =  "";
				PEProperties.writeToLog(	CLASS_LOG_HEADER, 3, "Parameter value not found.");
			}
			if(PEProperties.containsSpecialChars(returnString))
			{
				result.setErrorCode(1005);
				result.setErrorMessage(PEProperties.getNLSMessage("NEWSILENT_COMMON_ERROR_SPECIAL_CHARS", new Object[]{paramName, paramKey}));
				result.setEnglishMessage(PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ERROR_SPECIAL_CHARS", new Object[]{paramName, paramKey}));
			}
			result.setReturnResult(returnString);
			String returnStringCopy =  (returnString != null && !"".equals(returnString)) ? "Not empty" : "Empty";
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
				new StringBuffer().append("Finished getProperty, RC=[")
					.append(result.getErrorCode())
					.append("], RM=[")
					.append(result.getEnglishMessage())
					.append("], RO=[")
					.append((createCopy) ? returnStringCopy : (String)result.getReturnResult())
					.append("].")
					.toString());
		}
		catch(Exception ex)
		{
			// Read failures, such as a missing response file, give 1005 with the exception text
			// appended. returnResult stays unset, but every caller checks isError before reading
			// it.
			result.setErrorCode(1005);
			result.setErrorMessage(new StringBuffer().append(
			PEProperties.getNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER", new Object[]{paramName, paramKey}))
			.append(" ").append(ex.toString()).toString());
			result.setEnglishMessage(new StringBuffer().append(
				PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER", new Object[]{paramName, paramKey}))
				.append(" ").append(ex.toString()).toString());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
				1017, 0, result.getEnglishMessage() );
		}
		return result;
	}
	
	/**
	 * loads headers of the instance configuration file
	 */
	private static PEResult readInstanceHeaders()
	{
		PEResult result =  new PEResult();
		FileReader responseFileReader =  null;
		BufferedReader responseFileBuffReader =  null;
		String readRecord =  null;
		// Headers are collected in file order, and a header line with nothing after '=' adds no
		// entry.
		ArrayList instanceHeaders =  new ArrayList(10);
		
		try
		{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, "Reading instance headers...");
			// open response file
			responseFileReader = new FileReader(responseFileName);
			responseFileBuffReader =  new BufferedReader(responseFileReader);
			
			// read response file
			String currentHeader =  null;
			while(responseFileBuffReader.ready())
			{
				readRecord =  responseFileBuffReader.readLine();
				if(readRecord == null || readRecord.startsWith("#") || "".equals(readRecord.trim()))
				{
					continue;
				}
				else
				{
					readRecord = readRecord.trim();
					// Only the exact prefixes "instance" and "INSTANCE" count. A line
					// "Instance=inst1" is not a header. Any trimmed line whose key before the '='
					// is exactly either prefix adds the trimmed text after the '=' as a header.
					if(!(readRecord.startsWith(HEADER_INSTANCE.toLowerCase()) ||
							readRecord.startsWith(HEADER_INSTANCE.toUpperCase()))) 
					{
						continue;
					}
					int pos =  readRecord.indexOf("=");
					if(pos <= 0 || !readRecord.substring(0, pos).trim().equalsIgnoreCase(HEADER_INSTANCE))continue;
					else 
					{
						currentHeader =  readRecord.substring(pos +1);
						currentHeader =  currentHeader.trim();
						if(currentHeader.length() > 0)
						{
							PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
								new StringBuffer().append("Instance header [")
									.append(currentHeader)
									.append("] found.").toString());
							instanceHeaders.add(currentHeader);
						}
						continue;
					}
				}
			}
			result.setReturnResult(instanceHeaders);
			try
			{
				if(responseFileBuffReader != null)responseFileBuffReader.close();
			 if(responseFileReader != null)responseFileReader.close();
			}
			catch(Exception ex)
			{
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4, ex.toString());
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
				new StringBuffer().append("Finished instance headers. RC=[")
					.append(result.getErrorCode())
					.append("], RM=[")
					.append(result.getEnglishMessage())
					.append("], RO=")
					.append((ArrayList)result.getReturnResult())
					.append(".")
					.toString() );
		}
		catch(Exception ex)
		{
			// On failure the list is replaced by an empty one, so a caller can still cast the
			// result and take its size. logic stops on the 1100 error before it looks at the list.
			result.setErrorCode(1100);
			result.setReturnResult(new ArrayList(0));
			result.setErrorMessage(ex.getMessage());
			result.setEnglishMessage(new StringBuffer().append("SilentNew.readInstanceHeaders : ").append(ex.getMessage()).toString() );
			writeToLog(true, result.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
				result.getErrorCode(), 0, 
					result.getEnglishMessage() );
		}

		return result;
	}
	
	/**
	 * Reads the headers table name of the database from the instance silent configuration file.
	 * The table is named like  '[name of the instance header].database'.
	 * The table is returned in the PResult object in the returnResult field.
	 * In case of error, the code and message is generated. Empty ArrayList is returned in this case.
	 */
	private static PEResult readDatabaseHeaders(String currentInstanceName)
	{
		PEResult result =  new PEResult();
		FileReader responseFileReader =  null;
		BufferedReader responseFileBuffReader =  null;
		String readRecord =  null;
		ArrayList databaseHeaders =  new ArrayList(10);
		
		try
		{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, "Reading silent database headers...");
			// The prefix is '<instance>.database', and the whole prefix, instance name included,
			// is tested in all lower or all upper case. For instance header 'inst1', only lines
			// beginning with 'inst1.database' or 'INST1.DATABASE' count.
			String currentDatabaseHeader =  currentInstanceName + "." + HEADER_DATABASE;
			// open response file
			responseFileReader = new FileReader(responseFileName);
			responseFileBuffReader =  new BufferedReader(responseFileReader);
			
			// read response file
			String currentHeader =  null;
			while(responseFileBuffReader.ready())
			{
				readRecord =  responseFileBuffReader.readLine();
				if(readRecord == null || readRecord.startsWith("#") || "".equals(readRecord.trim()))
				{
					continue;
				}
				else
				{
					readRecord = readRecord.trim();
					if(!(readRecord.startsWith(currentDatabaseHeader.toLowerCase()) ||
							readRecord.startsWith(currentDatabaseHeader.toUpperCase())))continue;
					
					// Unlike the instance headers, the text before '=' is not compared as a whole.
					// Any line that starts with the prefix and has an '=' after its first
					// character supplies a header, e.g. 'inst1.database = db1' adds 'db1'.
					int pos =  readRecord.indexOf("=");
					if(pos <= 0)continue;
					else 
					{
						currentHeader =  readRecord.substring(pos +1);
						currentHeader =  currentHeader.trim();
						if(currentHeader.length() > 0)
						{
							PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
								new StringBuffer().append("Database header [")
									.append(currentHeader )
									.append("] found.")
									.toString());
							databaseHeaders.add(currentHeader);
						}
						continue;	
					}
				}
			}// while
			
			result.setReturnResult(databaseHeaders);
			try
			{
				if(responseFileBuffReader != null)responseFileBuffReader.close();
			 if(responseFileReader != null)responseFileReader.close();
			}
			catch(Exception ex)
			{
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4, ex.toString());
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
				new StringBuffer().append("Finished database headers. RC=[")
					.append(result.getErrorCode())
					.append("], RM=[")
					.append(result.getEnglishMessage())
					.append("], RO=[")
					.append((ArrayList)result.getReturnResult())
					.append("].")
					.toString() );
		}
		catch(Exception ex)
		{
			// On failure an empty list is returned with 1100. logic then skips this instance's
			// databases and its enabling.
			result.setErrorCode(1100);
			result.setReturnResult(new ArrayList(0));
			result.setErrorMessage(ex.getMessage());
			result.setEnglishMessage(new StringBuffer().append("SilentNew.readDatabaseHeaders : ").append(ex.getMessage()).toString());			
			writeToLog(true, result.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
				result.getErrorCode(), 0, 
					result.getEnglishMessage() );
		}

		return result;
	}

	/**
	 * adds the new instance to the configuration
	 * @param currentInstance - instance read from the response file
	 * @param reused - flag if an existing node is reused
	 * @return PEResult - the added or already configured instance is in the returnResult field
	 */
	private static PEResult processAddInstance(PEInstance currentInstance, boolean reused)
{
		PEResult result =  new PEResult();
		boolean alreadyConfigured = false;
		String nlsMessage = null;
		try
		{
			writeToLog(false, "");
			nlsMessage =  PEProperties.getNLSMessage( "SILENT_CFG_INSTANCE", 
				new Object[]{currentInstance.getInstanceName()} );
			writeToLog(false, nlsMessage);
			System.out.println();
			System.out.println(nlsMessage);
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
				PEProperties.getEnglishNLSMessage("SILENT_CFG_INSTANCE", new Object[]{currentInstance.getInstanceName()} ));
			
			// Folders are created first, even for an instance that later turns out to be
			// configured already. A folder error skips all the remaining steps below.
			result = processCreateFolders(currentInstance);
			
			if(!result.isError())
			{
				// local instance only---check uniqueness
					if( currentInstance.isLocalInstance() )
					{
						// Only one local instance is kept. If the master configuration already has
						// one, it replaces the instance read from the file, and the run goes on
						// after a warning.
						if( PEConfig.getMasterDB().hasLocalInstance() )
						{
							// set as configured
							alreadyConfigured = true;
							
							writeToLog(false, PEProperties.getNLSMessage("SILENT_LINES_LOCAL_CONFIGURED", new Object[0]));
							// warning, normal return
							PEProperties.writeToLog( CLASS_LOG_HEADER, 1, result.getErrorCode(), 0,
								PEProperties.getEnglishNLSMessage( "SILENT_LINES_LOCAL_CONFIGURED", new Object[0] ) );
							// get the local instance
							currentInstance =  PEConfig.getMasterDB().getLocalInstance();
						}
					}
					// remote instance
					else
					{
						// A remote instance counts as configured when the master configuration
						// finds one with the same host and port, and that instance is used
						// instead. Otherwise the lookup error is cleared so that adding can
						// proceed.
						result = PEConfig.getMasterDB().findInstanceByHostPort(currentInstance);
						if(!result.isError())
						{
							// remote instance already configured
							alreadyConfigured = true;
							
							writeToLog(false, PEProperties.getNLSMessage("SILENT_LINES_INSTANCE_CONFIGURED", 
								new Object[]{currentInstance.getInstanceName()}));
							// warning, normal return
							PEProperties.writeToLog( CLASS_LOG_HEADER, 1, result.getErrorCode(), 0,
								PEProperties.getEnglishNLSMessage( "SILENT_LINES_INSTANCE_CONFIGURED", 
									new Object[]{currentInstance.getInstanceName()} ) );
							// get the instance already configured
							currentInstance =  (PEInstance)result.getReturnResult();
						}
						else
						{
							result.setErrorCode(0);
						}
					}
			}
			if(!result.isError())
			{
				// The performance database name check and the add command run only for instances
				// that were not found already configured.
				if(!alreadyConfigured)
				{
					result = PEConfigGUI.checkPerformanceDBName(currentInstance.getDb2pmName());
				}	
			}
			// adding
			if(!result.isError())
			{
				if(!alreadyConfigured)
				{
					// commandAddInstance returns the stored instance, which replaces the one read
					// from the file. Later steps look the instance up by the ID of this returned
					// object.
					result = PEConfig.commandAddInstance(currentInstance, reused);
					currentInstance =  (PEInstance)result.getReturnResult();
				}	
			}
			if(!result.isError())
			{
				// An instance that was already configured prints no 'done' line.
				if(alreadyConfigured){}
				else
				{
					writeToLog(false, PEProperties.getNLSMessage("SILENT_COMMON_DONE", new Object[0]));
					PEProperties.writeToLog( CLASS_LOG_HEADER, 3,
						PEProperties.getEnglishNLSMessage("SILENT_COMMON_DONE", new Object[0]) );
				}
			}
			else 
			{
				// error occured, write RC into LOG with WARNING-flag,
				// but not use error constant for return
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
					1017, 0, ( result.getEnglishMessage()) );
				// Failure is logged with 1017 and recorded in errorsFound. The PEResult keeps the
				// original error, so logic skips this instance's databases and its enabling.
				writeToLog(true, result.getErrorMessage());
				errorsFound = true;
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
				new StringBuffer().append("Finished processAddInstance. RC=[")
					.append(result.getErrorCode() ).append("], RM=[")
						.append(result.getEnglishMessage( ) )
							.append("], reused=[")
								.append(reused)
							.append("].").toString());
		}
		catch(Exception ex)
		{
			// An unexpected exception is handled like a failed step: errorsFound is set and 1017
			// is returned.
			errorsFound = true;
			result.setErrorCode(1017);
			result.setErrorMessage(ex.getMessage());
			result.setEnglishMessage(new StringBuffer().append("SilentNew.processAddInstance : ").append(ex.getMessage()).toString() );
			writeToLog(true, result.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
				result.getErrorCode(), 0, 
					result.getEnglishMessage() );
		}
		// The instance is placed in returnResult after both the normal path and the catch, so
		// logic always receives an instance reference. logic uses it only when no error is
		// reported.
		result.setReturnResult(currentInstance);
		return result;
	}
	
	/**
	 * Enables the instance whose ID is found in the master configuration, first adding all of its
	 * databases when the response file listed none. logic passes the reused flag as keepData.
	 * keepData chooses 'keep' or 'uncat' when a failed enable drops the instance again.
	 */
	private static PEResult processEnableInstance(PEInstance currentInstance, int numDatabases, boolean keepData)
	{
		PEResult result =  new PEResult();
		int instanceIndex =  -1;
		try
		{
			writeToLog(false, "");
			String nlsMessage =  PEProperties.getNLSMessage( "SILENT_CFG_ENABLING", 
				new Object[]{currentInstance.getInstanceName()} );
			writeToLog( false, nlsMessage);
			System.out.println(nlsMessage);
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
				PEProperties.getEnglishNLSMessage("SILENT_CFG_ENABLING", new Object[]{currentInstance.getInstanceName()} ));
			
			// When no instance carries the ID, the failure is logged and recorded in errorsFound,
			// and the method returns without an error code.
			instanceIndex = PEConfig.getMasterDB().findInstanceIndexWithID(currentInstance.getInstanceID());
			// instance is not found
			if(instanceIndex < 0)
			{
				errorsFound = true;
				PEProperties.writeToLog( CLASS_LOG_HEADER, 1, 1017, 0,
					PEProperties.getEnglishNLSMessage( "SILENT_CFG_INSTANCE_NOT_FOUND", new Object[0] ) );
				// imposibl!!
				writeToLog(true, PEProperties.getNLSMessage("SILENT_CFG_INSTANCE_NOT_FOUND", new Object[0]));
			}
			// instance is found, enabling
			if(instanceIndex >= 0)
			{
				// get the instance
				PEConfig.getMasterDB().getInstance(instanceIndex);
				// if no databases --> add all
				if(numDatabases < 1)
				{
					writeToLog(false, PEProperties.getNLSMessage( "SILENT_CFG_ALL_DATABASES", new Object[0]));
					PEProperties.writeToLog( CLASS_LOG_HEADER, 3, PEProperties.getEnglishNLSMessage( "SILENT_CFG_ALL_DATABASES", new Object[0] ));
					// The found index plus one is passed to the commands, so an instance at index
					// 0 is addressed as 1. A failure to add all databases is only logged, and
					// enabling is still attempted afterwards.
					result = PEConfig.commandAddAllDatabases( instanceIndex + 1, false);
					if(result.isError())
					{
						writeToLog(true, result.getErrorMessage());
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, result.getErrorCode(), 0, result.getEnglishMessage() );
					}
				}
				
				// enable the instance
				result = PEConfig.commandEnableInstance(instanceIndex + 1, true);
				if(result.isError())
				{
					// Code 1018 from the enable command counts as a warning. It is logged and
					// cleared without touching errorsFound.
					if(result.getErrorCode() == 1018)
					{
						writeToLog(false, result.getErrorMessage());
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, result.getErrorCode(), 0, result.getEnglishMessage() );
						result.setErrorCode(0);
					}
					else
					{
						// Any other enable failure marks the run as failed and drops the instance
						// again. The drop uses 'keep' for a reused node and 'uncat' otherwise, and
						// its own result is not checked.
						errorsFound = true;
						writeToLog(true, result.getErrorMessage());
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, result.getErrorCode(), 0, result.getEnglishMessage() );
						PEConfig.commandDropInstance(instanceIndex + 1, false, true, (keepData) ? "keep" : "uncat");
					}	
				}
				else
				{
					System.out.println(PEProperties.getNLSMessage( "SILENT_COMMON_DONE", new Object[0]));
					writeToLog(false, PEProperties.getNLSMessage( "SILENT_COMMON_DONE", new Object[0]));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, PEProperties.getEnglishNLSMessage( "SILENT_COMMON_DONE", new Object[0] ));
				}
			}
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
				new StringBuffer().append("Finished enableInstance. RC=[")
					.append(result.getErrorCode() ).append("], RM=[")
						.append(result.getEnglishMessage( ) )
							.append("].").toString() );
		}
		catch(Exception ex)
		{
			// An exception is recorded in errorsFound and returned as 1100, which logic does not
			// act on further because enabling is the last step for the instance.
			errorsFound = true;
			result.setErrorCode(1100);
			result.setErrorMessage(ex.getMessage());
			result.setEnglishMessage(new StringBuffer().append("SilentNew.enableInstance : ").append(ex.getMessage()).toString() );
			writeToLog(true, result.getErrorMessage());

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
				result.getErrorCode(), 0, 
					result.getEnglishMessage() );
		}
		return result;
	}

	/**
	 * Adds one database read from the file to the instance found by ID in the master
	 * configuration. Alias, name, remote alias and event monitor flag are passed to
	 * commandAddDatabase. Code 1020 is a warning that leaves errorsFound unchanged, and any other
	 * failure sets it.
	 */
	private static PEResult processAddDatabase(PEInstance currentInstance, PEDatabase currentDatabase)
	{
		PEResult result =  new PEResult();
		int i =  0;
		try
		{
			writeToLog(false, "");
			// For local instances the message shows only name and alias, because their remote
			// alias is the database name itself.
			if( currentInstance.isLocalInstance() )
			{
				writeToLog( false, PEProperties.getNLSMessage( "SILENT_CFG_ADD_TEST_DB_LOCAL", 
					new Object[]{currentDatabase.getDatabaseName(), currentDatabase.getDatabaseAlias() } ) );
			}
			else 
			{
				writeToLog( false, PEProperties.getNLSMessage( "SILENT_CFG_ADD_TEST_DB", 
					new Object[]{currentDatabase.getDatabaseName(), currentDatabase.getDatabaseAlias(), currentDatabase.getRemoteDatabaseAlias() } ) );
			}
			PEProperties.writeToLog( CLASS_LOG_HEADER, 3, PEProperties.getEnglishNLSMessage( "SILENT_CFG_ADD_TEST_DB", 
				new Object[]{currentDatabase.getDatabaseName(), currentDatabase.getDatabaseAlias(),
					currentDatabase.getRemoteDatabaseAlias() } ) );
			// find the instance with the specified ID to add to
			int instanceIndex = PEConfig.getMasterDB().findInstanceIndexWithID( currentInstance.getInstanceID() );
			// the imposible situation, if it happens, error completes
			if(instanceIndex < 0)
			{
				// A lookup miss becomes an exception, so the catch below records it as 1100 and
				// sets errorsFound.
				PEProperties.writeToLog( CLASS_LOG_HEADER, 1, 1017, 0,
					PEProperties.getEnglishNLSMessage( "SILENT_CFG_INSTANCE_NOT_FOUND", new Object[0] ) );
				throw new Exception(PEProperties.getNLSMessage("SILENT_CFG_INSTANCE_NOT_FOUND", new Object[0]));
			}
			if(instanceIndex >= 0)
			{
				// As in processEnableInstance, the zero-based index found by ID is passed plus
				// one.
				result =  PEConfig.commandAddDatabase( instanceIndex + 1,
					currentDatabase.getDatabaseAlias(), currentDatabase.getDatabaseName(),
						currentDatabase.getRemoteDatabaseAlias(), currentDatabase.hasEventMonitor(), true );
				if(result.isError())
				{
					if(result.getErrorCode() == 1020)
					{
						writeToLog(false, result.getErrorMessage());
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 1020, 0, result.getEnglishMessage() );
					}
					else
					{
						errorsFound = true;
						writeToLog( true, result.getErrorMessage());
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, result.getEnglishMessage() );
					}
				}
				else 
				{
					writeToLog( false, PEProperties.getNLSMessage( "SILENT_COMMON_DONE", new Object[0]));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, PEProperties.getEnglishNLSMessage( "SILENT_COMMON_DONE", new Object[0] ));
				}
			}
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
				new StringBuffer().append("Finished processAddDatabase. RC=[")
					.append(result.getErrorCode() ).append("], RM=[")
						.append(result.getEnglishMessage( ) )
							.append("].").toString());
		}
		catch(Exception ex)
		{
			errorsFound = true;
			result.setErrorCode(1100);
			result.setErrorMessage(ex.getMessage());
			result.setEnglishMessage(new StringBuffer().append("SilentNew.processAddDatabase: ").append(ex.getMessage()).toString() );
			writeToLog(true, result.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
				result.getErrorCode(), 0, 
					result.getEnglishMessage() );
		}
		return result;
	}

	/**
	 * Loads the database information from the config. file.
	 */
	private static PEResult readDatabase(String currentInstanceName, String currentDatabaseHeader, PEInstance currentInstance)
	{
		PEResult result = new PEResult();
		
		FileReader responseFileReader = null;
		BufferedReader responseFileBuffReader =  null;
		String readRecord = null;

		PEDatabase currentDatabase =  null;
		String loadedString = null;
		int pos =  0;
		
		try
		{
			// The database object is filled step by step and placed in returnResult even on
			// failure. logic uses it only when no error is reported.
			currentDatabase =  new PEDatabase( );
			int currentDatabaseID = 0;
			
			// database name
			{
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_DB_NAME", new Object[0]);
				// For instance header 'inst1' and database header 'db1' the key is
				// 'inst1.db1.database_name'. The name is required, may have at most 8 characters
				// and is stored upper case.
				String paramKey =  currentInstanceName + "." +
								currentDatabaseHeader + "." + DBKEY_DATABASE_NAME;
				
				result = getProperty(paramName, paramKey, false);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				if("".equals(loadedString))
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
				}	
				if(loadedString.length() > 8)
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
					
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG",new Object[]{paramName, paramKey , loadedString}));
				}
				loadedString =  loadedString.toUpperCase();
				writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
						new Object[]{paramName, paramKey , loadedString} ));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
						PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
				currentDatabase.setDatabaseName(loadedString);
			}
		
			// database alias
			{
				boolean isDbAliasGenerated =  false;
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_DB_ALIAS", new Object[0]);
				String paramKey =  currentInstanceName + "." +
								currentDatabaseHeader + "." + DBKEY_LOCAL_DB_ALIAS;
				
				result = getProperty(paramName, paramKey, false);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				if("".equals(loadedString))
				{
					isDbAliasGenerated =  true;
					// An empty alias is generated. A local instance uses the database name,
					// already upper-cased above, and a remote one gets a free name from
					// PEDatabasesDirectory based on the master's performance database names. This
					// is why the name step has to run first.
					loadedString = (currentInstance.isLocalInstance()) ? currentDatabase.getDatabaseName(): 
						PEDatabasesDirectory.getAvailableDBName(PEConfig.getMasterDB().getPerformanceDBNames());
				}
				if(loadedString.length() > 8)
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG",new Object[]{paramName, paramKey , loadedString}));
				}
				if(isDbAliasGenerated)
				{
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
							new Object[]{paramName, paramKey , loadedString} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
									new Object[]{paramName, paramKey , loadedString} ));
				}
				else
				{
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
							new Object[]{paramName, paramKey , loadedString} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
									new Object[]{paramName, paramKey , loadedString} ));
				}
				currentDatabase.setDatabaseAlias(loadedString.toUpperCase());
			}
		
			// event monitor flag
			{
				boolean hasEventMonitor =  false;String paramName;
				String paramKey;
				paramName =  PEProperties.getNLSMessage("SILENT_PARAM_DB_EVM_FLAG", new Object[0]);
				paramKey =  currentInstanceName + "." +
								currentDatabaseHeader + "." + DBKEY_EVM_FLAG;
				
				result = getProperty(paramName, paramKey, false);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				// The event monitor flag defaults to No when empty. Otherwise only Y or N, in
				// either case, is accepted.
				if("".equals(loadedString))
				{
					hasEventMonitor =  false;
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
							new Object[]{paramName, paramKey , "No"} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
									new Object[]{paramName, paramKey , "No"} ));
				}
				else 
				{
					if(!("Y".equalsIgnoreCase(loadedString)) & !("N".equalsIgnoreCase(loadedString)))
					{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER", new Object[]{paramName, paramKey }));
						throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER", 
																		new Object[]{paramName, paramKey }));
					}
					hasEventMonitor = "Y".equalsIgnoreCase(loadedString);
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
							new Object[]{paramName, paramKey , (hasEventMonitor) ? "Yes" : "No"}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
									new Object[]{paramName, paramKey , (hasEventMonitor) ? "Yes" : "No"}));
				}
				currentDatabase.setHasEventMonitor(hasEventMonitor);
			}
			
			// remote database alias
			{
				boolean isAliasGenerated =  false;
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_DB_REMOTE_ALIAS", new Object[0]);
				String paramKey =  currentInstanceName + "." +
							currentDatabaseHeader + "." + DBKEY_REMOTE_DB_ALIAS;

				result = getProperty(paramName, paramKey, false);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				// For remote instances an empty remote alias falls back to the database name, with
				// the same 8-character limit. For local instances the file value is read but
				// ignored, and the database name is used.
				if(!currentInstance.isLocalInstance())
				{
					if("".equals(loadedString))
					{
						isAliasGenerated = true;;
						loadedString = currentDatabase.getDatabaseName();
					}
					if(loadedString.length() > 8)
					{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
								PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
						throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
					}
					if(isAliasGenerated)
					{
						writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
										new Object[]{paramName, paramKey , loadedString} ));
					}
					else
					{
						writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
										new Object[]{paramName, paramKey , loadedString} ));
					}
				}
				else 
				{
					//remote database alias for local instances = local database name
					loadedString = currentDatabase.getDatabaseName();
					
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
							new Object[]{paramName, paramKey} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
									new Object[]{paramName, paramKey} ));
				}
				currentDatabase.setRemoteDatabaseAlias(loadedString.toUpperCase());
			}
			
			// return value
			writeToLog(false, PEProperties.getNLSMessage("SILENT_GETDB_OK", new Object[0]));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, PEProperties.getEnglishNLSMessage("SILENT_GETDB_OK", new Object[0]));
		
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
				new StringBuffer().append("Finished readDatabase. RC=[")
					.append(result.getErrorCode() ).append("], RM=[")
						.append(result.getEnglishMessage( ) )
							.append("].").toString());
		}
		catch(Exception ex)
		{
			// Every validation failure arrives here as a thrown exception and gives 1100.
			// errorsFound is set, so the run still ends with 1100 even though logic clears this
			// code.
			errorsFound = true;
			result.setErrorCode(1100);
			result.setErrorMessage(ex.getMessage());
			result.setEnglishMessage(new StringBuffer().append("SilentNew.readDatabase: ").append(ex.getMessage()).toString() );
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
				1017, 0, 
					result.getEnglishMessage() );
			writeToLog( true, result.getErrorMessage());
		}
		result.setReturnResult(currentDatabase);
		return result;
	}
	
	/**
	 * Loads the instance information from the config. file.
	 */
	private static PEResult readInstance(String currentInstanceName)
	{
		PEResult result = new PEResult();
		
		FileReader responseFileReader = null;
		BufferedReader responseFileBuffReader =  null;
		String readRecord = null;

		int pos =  0;
		PEInstance currentInstance =  null;
		boolean reused =  false; 
		
		try
		{
			String loadedString = null;
			// Fields are set in a fixed order because later checks read earlier ones: the local
			// flag first, then the node (which decides reuse), host and port, the alias built from
			// them, the login used by the CIM check, and the local event monitor path used by the
			// remote one.
			currentInstance =  new PEInstance( );
			PENode currentNode = new PENode( );
			
			// local flag
			{
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_LOCINST_FLAG", new Object[0]);
				// The local flag is read first because every later step branches on it. It has no
				// default: an empty or missing value is neither Y nor N and fails.
				String paramKey =  currentInstanceName + "." + KEY_LOCAL_INSTANCE;
				
				result = getProperty(paramName, paramKey, false);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				
				if(!("Y".equalsIgnoreCase(loadedString)) & !("N".equalsIgnoreCase(loadedString)))
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER", new Object[]{paramName, paramKey }));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER", 
																	new Object[]{paramName, paramKey }));
				}
				currentInstance.setLocalInstance("Y".equalsIgnoreCase(loadedString));
				
				writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
						new Object[]{paramName, paramKey , loadedString} ));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
						PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
			}
		// node name
		{
			boolean isNodeNameGenerated =  false;
			String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_NODE_NAME", new Object[0]);
			String paramKey =  currentInstanceName + "." + KEY_NODE_NAME;
			
			result = getProperty(paramName, paramKey, false);
			if(result.isError())throw new Exception(result.getErrorMessage());
			loadedString = (String)result.getReturnResult();
			
			//node name for local instances = LOCAL
			if(!currentInstance.isLocalInstance())
			{
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5, "Process remote instance...");
				// A remote instance needs a node name of at most 8 characters. When the value is
				// empty, PENodesDirectory supplies a free name.
				if("".equalsIgnoreCase(loadedString))
				{
					loadedString = PENodesDirectory.getAvailableNodeName();
					isNodeNameGenerated = true;
					PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 
						new StringBuffer().append("Set generated flag = [")
							.append(isNodeNameGenerated ).append("].")
									.toString());
				}
				if(loadedString.length() > 8)
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
				}
				reused = false;
				// Code 1023 from checkNode is taken as 'node already exists', and the existing
				// node is returned in returnResult. Any other error aborts the instance.
				result = PEConfigGUI.checkNode(loadedString, false);
				if(result.isError())
				{
					if(result.getErrorCode() != 1023)
					{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, result.getEnglishMessage() );
						throw new Exception(result.getErrorMessage());
					}
					else 
					{
						// node already exists - means configured instance
						currentNode = (PENode)result.getReturnResult();
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								new StringBuffer().append("Existing node configured. Name=[")
									.append(currentNode.getNodeName())
									.append("], host=[")
									.append(currentNode.getHostName())
									.append("], port=[")
									.append(currentNode.getPortNumber())
									.append("], service=[")
									.append(currentNode.getServiceName())
									.append("], checking for reuse...").toString());
						// if parameter host_name has empty value, and parameter port_and_service_name has 
						// empty value, then the node is REUSED.
							// test host
							String hostKey =  currentInstanceName + "." + KEY_HOST_NAME;
							// When host or port is given although the node exists, an instance
							// must already be configured on that node; otherwise the instance
							// fails. An error while reading host or port leaves reused false and
							// is not reported here.
							String portKey =  currentInstanceName + "." + KEY_PORT_AND_SERVICE;
							
							PEResult host =  getProperty(PEProperties.getNLSMessage("SILENT_PARAM_HOST_NAME", new Object[0]),
									hostKey, false);
							if(host.isError()){}
							else 
							{
								String hostReturn =  (String)host.getReturnResult();
								if(hostReturn == null || "".equals(hostReturn))
								{
									// host empty, test port
									PEResult port = getProperty(PEProperties.getNLSMessage("SILENT_PARAM_PORT_OR_SERVICE", new Object[0]),
											portKey, false);
									if(port.isError()){}
									else 
									{
										String portVal =  (String)port.getReturnResult();
										if(portVal == null || "".equals(portVal))
										{
											reused =  true;
											PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
												"Host and port/service parameters are empty. Reusing the node."
												);
											
											// return back to normal
											result.setErrorCode(0);
										}
										else 
										{
											// test if instance exists with specified node
											PEResult masterInstance = PEConfig.getMasterDB().findInstanceByNodeName(loadedString);
											if(masterInstance.isError())
											{
												PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, result.getEnglishMessage() );
												throw new Exception(result.getErrorMessage());
											}
											// return back to normal
											result.setErrorCode(0);
											PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
												"Processing already configured instance, host and port found.");
										}
									}
								}
								else 
								{
									// test if instance exists with specified node
									PEResult masterInstance = PEConfig.getMasterDB().findInstanceByNodeName(loadedString);
									if(masterInstance.isError())
									{
										PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, result.getEnglishMessage() );
										throw new Exception(result.getErrorMessage());
									}
									// return back to normal
									result.setErrorCode(0);
									PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
										"Processing already configured instance, host found.");
								}
							}
						}
				}
				// The node name is stored upper case whether it came from the file or was
				// generated.
				loadedString =  loadedString.toUpperCase();
				currentInstance.node.setNodeName(loadedString);
				
				if(isNodeNameGenerated)
				{
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
							new Object[]{paramName, paramKey , loadedString} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER",
									new Object[]{paramName, paramKey , loadedString} ));
				}
				else
				{
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
							new Object[]{paramName, paramKey , loadedString} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
									new Object[]{paramName, paramKey , loadedString} ));
				}
			}
			else 
			{
				// Local instances always use the node name LOCAL, and the file value is ignored.
				currentInstance.node.setNodeName("LOCAL");
				writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
						new Object[]{paramName, paramKey} ));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
						PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
								new Object[]{paramName, paramKey} ));
			}
		}
		
		// host name
			{
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_HOST_NAME", new Object[0]);
				String paramKey =  currentInstanceName + "." + KEY_HOST_NAME;
				
				// host name is skipped for local instances
				if(!currentInstance.isLocalInstance())
				{
					// With a reused node the host comes from that node and the file is not read.
					// Either way the host must be non-empty, at most 128 characters and accepted
					// by PEProperties.isCorrectIPHostName.
					if(reused)
					{
						loadedString = currentNode.getHostName();
					}
					else 
					{
						result = getProperty(paramName, paramKey, false);
						if(result.isError())throw new Exception(result.getErrorMessage());
						loadedString = (String)result.getReturnResult();
					}
// host name check 1) not empty 2) less than 128 3)correct
				if("".equalsIgnoreCase(loadedString))
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
				}
				if(loadedString.length() > 128)
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
				}
				if(!PEProperties.isCorrectIPHostName(loadedString))
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_HOST_ACCESS_ERROR", new Object[]{paramName, paramKey , loadedString}));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_HOST_ACCESS_ERROR", new Object[]{paramName, paramKey , loadedString}));
				}
				currentInstance.node.setHostName(loadedString);
				
				if(reused)
				{
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_GETINST_PARAM_FROM_NODE",
							new Object[]{paramName, paramKey , loadedString} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_PARAM_FROM_NODE",
									new Object[]{paramName, paramKey , loadedString} ));
	
				}
				else 
				{
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
							new Object[]{paramName, paramKey , loadedString} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
									new Object[]{paramName, paramKey , loadedString} ));
	
				}
				}
				else 
				{
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
							new Object[]{paramName, paramKey} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
									new Object[]{paramName, paramKey} ));
				}
			}
		
			// port or service
			{
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_PORT_OR_SERVICE", new Object[0]);
				String paramKey =  currentInstanceName + "." + KEY_PORT_AND_SERVICE;
				
				if(!currentInstance.isLocalInstance())
				{
					// port number or service name, taken from the node if it is reused,
					// otherwise read from the config. file
					String portServiceVal =  null;
					if(reused)
					{
						// A reused node yields its service name, or its port as text when it has
						// no service name. A node with port 50000 and no service name therefore
						// gives '50000'.
						if(currentNode.getServiceName() == null || 
								"".equals(currentNode.getServiceName()))
						{
							portServiceVal =  Integer.toString(currentNode.getPortNumber());
						}
						else 
						{
							portServiceVal =  currentNode.getServiceName();
						}
					}
					else 
					{
						result = getProperty(paramName, paramKey, false);
						if(result.isError())throw new Exception(result.getErrorMessage());
						loadedString = (String)result.getReturnResult();
						portServiceVal =  loadedString;
					}
					if("".equalsIgnoreCase(portServiceVal))
					{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
						throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
					}	
					if(portServiceVal.length() > 32)
					{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
								PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , portServiceVal}));
						throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", 
																			new Object[]{paramName, paramKey , portServiceVal}));
					}
					// A value that PEProperties.isCorrectNumber accepts becomes the port, with no
					// service name. Anything else becomes the service name with port 0, so '50000'
					// sets the port while 'mysvc' sets the service.
					if(PEProperties.isCorrectNumber(portServiceVal))
					{
						currentInstance.node.setPortNumber(Integer.parseInt(portServiceVal));
						currentInstance.node.setServiceName(null);// mark empty/Not set
					}
					else 
					{
						currentInstance.node.setPortNumber(0);// mark empty/Not set
						currentInstance.node.setServiceName(portServiceVal);
					}
					
					if(reused)
					{
						writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_GETINST_PARAM_FROM_NODE",
								new Object[]{paramName, paramKey , portServiceVal} ));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_PARAM_FROM_NODE",
										new Object[]{paramName, paramKey , portServiceVal} ));
					}
					else 
					{
						writeToLog( false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
								new Object[]{paramName, paramKey , portServiceVal} ));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
										new Object[]{paramName, paramKey , portServiceVal} ));
					}
				}
				else 
				{
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
							new Object[]{paramName, paramKey} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
									new Object[]{paramName, paramKey} ));
				}
			}
				
			// instance alias
			{
				boolean isInstanceAliasGenerated =  false;
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_INSTANCE_ALIAS", new Object[0]);
				String paramKey =  currentInstanceName + "." + KEY_INSTANCE_ALIAS;
	
				result = getProperty(paramName, paramKey, false);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				// instance alias for local instances = db2pe instance name
				if(currentInstance.isLocalInstance())
				{
					// Local instances take the alias from the db2pe.instance system property, and
					// the file value is ignored.
					loadedString = System.getProperty("db2pe.instance");
					
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
							new Object[]{paramName, paramKey} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
									new Object[]{paramName, paramKey} ));
				}
				else
				{
					if("".equals(loadedString))
					{
						isInstanceAliasGenerated = true;
						// An empty remote alias is built from the first part of the host name, the
						// port and '_instance', then fitted by PEProperties.prepareStringLength to
						// 31 and trimmed. Host part 'dbhost' and port 50000 give
						// 'dbhost_50000_instance'. With a service name the port is 0, giving
						// 'dbhost_0_instance'.
						loadedString = PEProperties.prepareStringLength( 
								new StringBuffer().append(PEProperties.getHostNameFirstPart(currentInstance.node.getHostName()))
									.append("_").append(currentInstance.node.getPortNumber())
										.append("_instance").toString(),
									" ", 31 , true).trim();
					}
					if(loadedString.length() > 32)
					{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
								PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
						throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
					}
					if(isInstanceAliasGenerated)
					{
						writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
										new Object[]{paramName, paramKey , loadedString} ));
					}
					else
					{
						writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
										new Object[]{paramName, paramKey , loadedString} ));
					}
				}
				currentInstance.setInstanceName(loadedString);
			}
		
			// user login name
			{
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_USER_LOGIN", new Object[0]);
				String paramKey =  currentInstanceName + "." + KEY_USER_LOGIN_NAME;
			
				result = getProperty(paramName, paramKey, false);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				
				// The login is required for every instance and limited to 32 characters. The CIM
				// object manager check below also uses it.
				if("".equalsIgnoreCase(loadedString))
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
				}	
				if(loadedString.length() > 32)
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG",
																		new Object[]{paramName, paramKey , loadedString}));
				}
				currentInstance.setUserLogin(loadedString);
				
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
							new Object[]{paramName, paramKey , loadedString} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
									new Object[]{paramName, paramKey , loadedString} ));
			}
		
			// password
			{
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_USER_PSWD", new Object[0]);
				String paramKey =  currentInstanceName + "." + KEY_USER_PASSWORD;
				
				// createCopy true keeps the password out of the trace, and every message here
				// shows '********' in place of its value.
				result = getProperty(paramName, paramKey, true);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				
				if("".equalsIgnoreCase(loadedString))
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
				}
				if(loadedString.length() > 32)
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey ,"********"}));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG",new Object[]{paramName, paramKey , "********"}));
				}
				currentInstance.setUserPassword(loadedString);
				writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
						new Object[]{paramName, paramKey , "********"} ));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
						PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
								new Object[]{paramName, paramKey , "********"} ));
			}
		
			// db2pm name
			{
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_DB2PM_NAME", new Object[0]);
				String paramKey =  currentInstanceName + "." + KEY_PERFORMANCE_DB_NAME;
				
				result = getProperty(paramName, paramKey, false);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				
				if("".equalsIgnoreCase(loadedString))
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
				}
				// The performance database name is required, limited to 8 characters and
				// upper-cased. For new instances, processAddInstance checks it with
				// PEConfigGUI.checkPerformanceDBName.
				if(loadedString.length() > 8)
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_PARAM_TOO_LONG", new Object[]{paramName, paramKey , loadedString}));
				}
				loadedString =  loadedString.toUpperCase();
				currentInstance.setDb2pmName(loadedString);
				
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
							new Object[]{paramName, paramKey , loadedString} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
									new Object[]{paramName, paramKey , loadedString} ));
			}
		
			// db2pm location
				{
					boolean isDB2pmLocationGenerated =  false;
					String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_DB2PM_LOCATION", new Object[0]);
					String paramKey =  currentInstanceName + "." + KEY_PERFORMANCE_DB_PATH;
					
					result = getProperty(paramName, paramKey, false);
					if(result.isError())throw new Exception(result.getErrorMessage());
					loadedString = (String)result.getReturnResult();
					String defaultPath =  PEProperties.getDFTPath();
					// On Windows the location must be a single drive letter, and empty means
					// PEProperties.getDFTPath(). The letter is checked as a path, so 'D' is tested
					// as 'D:' followed by the file separator.
					if(PEProperties.isWindows())
					{
						if("".equalsIgnoreCase(loadedString))
						{
							loadedString = defaultPath;
							isDB2pmLocationGenerated =  true;
						}	
						if(loadedString.length() != 1)
						{
							PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
									PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_NOT_LETTER", new Object[]{paramName, paramKey , loadedString}));
							throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_NOT_LETTER", new Object[]{paramName, paramKey , loadedString}));
						}
						if(!PEProperties.isCorrectPath(new StringBuffer().append(loadedString).append(":").append(System.getProperty("file.separator")).toString()))
						{
							PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
									PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_DRIVE_ERROR", new Object[]{paramName, paramKey , loadedString}));
							throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_DRIVE_ERROR", new Object[]{paramName, paramKey , loadedString}));
						}
					}
					else 
					{
						if("".equalsIgnoreCase(loadedString)) 
						{
							loadedString = defaultPath;
							isDB2pmLocationGenerated =  true;
						}	
						// Elsewhere the location must be longer than 3 characters and a path that
						// PEProperties.isCorrectPath accepts. An empty value takes the default
						// path, which must pass the same checks.
						if(loadedString.length() <= 3)
						{
							PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
									PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_UNIX_INCORRECT", new Object[]{paramName, paramKey , loadedString}));
							throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_UNIX_INCORRECT", new Object[]{paramName, paramKey , loadedString}));
						}
						if(!PEProperties.isCorrectPath(loadedString))
						{
							PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
									PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_UNIX_INCORRECT", new Object[]{paramName, paramKey , loadedString}));
							throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_UNIX_INCORRECT", new Object[]{paramName, paramKey , loadedString}));
						}
					}
					currentInstance.setDb2pmPath(loadedString);
					if(isDB2pmLocationGenerated)
					{
						writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
										new Object[]{paramName, paramKey , loadedString} ));
					}
					else
					{
						writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
										new Object[]{paramName, paramKey , loadedString} ));
					}
				}
		
		
				// db2pm tablespace parameter
				{
					boolean isDB2pmTablespaceGenerated =  false;
					String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_DB2PM_TABLESPACE", new Object[0]);
					String paramKey =  currentInstanceName + "." + KEY_TABLESPACE_PATH;
					
					// Outside Windows a ':' anywhere in the tablespace path is rejected before the
					// empty check, since drive prefixes apply only on Windows.
					result = getProperty(paramName, paramKey, false);
					if(result.isError())throw new Exception(result.getErrorMessage());
					loadedString = (String)result.getReturnResult();

					// on Unix systems (NOT Windows) tablespace parameter if specified must have not diskname
					// like on Windows (C:,D:,...)
					if((!PEProperties.isWindows()) && (loadedString.indexOf(':') >= 0))
					{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
								PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_UNIX_INCORRECT", new Object[]{paramName, paramKey , loadedString}));
						throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_UNIX_INCORRECT", new Object[]{paramName, paramKey , loadedString}));
					}
					// tablespace could be empty, if the default value is used
					if("".equalsIgnoreCase(loadedString))
					{
						// An empty tablespace path is stored as "", which processCreateFolders
						// treats as the default, and the localized default text is used only in
						// the messages. A given path is stored after PEProperties.preparePath.
						loadedString = PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]);
						isDB2pmTablespaceGenerated =  true;
						currentInstance.setTablespacePath("");
					}	
					else 
					{
						currentInstance.setTablespacePath(PEProperties.preparePath(loadedString));
					}

					if(isDB2pmTablespaceGenerated)
					{
						writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
										new Object[]{paramName, paramKey , loadedString} ));
					}
					else
					{
						writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
										new Object[]{paramName, paramKey , loadedString} ));
					}
				}
		
			// timezone code
			{
				boolean isTimezoneGenerated =  false;
				
				// A code is a 1-based position in TimeZone.getAvailableIDs(): '1' selects the
				// first ID, while 0 or a value above the array length fails and points to
				// timezone_codes.txt in the working directory. An empty value takes the default
				// time zone of a new GregorianCalendar.
				String[] supportedTimezoneCodes =  TimeZone.getAvailableIDs();
				TimeZone defaultTimezoneID =  (new GregorianCalendar()).getTimeZone();
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_TIME_ZONE", new Object[0]);
				String paramKey =  currentInstanceName + "." + KEY_TIMEZONE_CODE;
				
				result = getProperty(paramName, paramKey, false);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				
				//timezone is not set for local instances
				if(!currentInstance.isLocalInstance())
				{
					if("".equalsIgnoreCase(loadedString))
					{
						loadedString = defaultTimezoneID.getID();
						isTimezoneGenerated =  true;
					}	
					else 
					{
						if(!PEProperties.isCorrectNumber(loadedString))
						{
							PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
									PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_TIMEZONE_INCORRECT", new Object[]{paramName,
											paramKey , loadedString , 
											new StringBuffer().append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append("timezone_codes.txt").toString()}));
							throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_TIMEZONE_INCORRECT", new Object[]{paramName,
									paramKey , loadedString, new StringBuffer().append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append("timezone_codes.txt").toString()}));
						}
						int position =  Integer.parseInt(loadedString);
						if((position <= 0) || (position > supportedTimezoneCodes.length))
						{
							PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
									PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_TIMEZONE_INCORRECT", new Object[]{paramName,
											paramKey , loadedString, new StringBuffer().append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append("timezone_codes.txt").toString()}));
							throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_TIMEZONE_INCORRECT", new Object[]{paramName,
									paramKey , loadedString, new StringBuffer().append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append("timezone_codes.txt").toString()}));	
						}
						loadedString =  supportedTimezoneCodes[position - 1];
					}
					if(isTimezoneGenerated)
					{
						writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
										new Object[]{paramName, paramKey , loadedString} ));
					}
					else
					{
						writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
										new Object[]{paramName, paramKey , loadedString} ));
					}
					
					currentInstance.setTimeZoneID(loadedString);
				}
				else 
				{
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
							new Object[]{paramName, paramKey} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
									new Object[]{paramName, paramKey} ));
					// Local instances get an empty time zone ID.
					currentInstance.setTimeZoneID("");
				}		
			}
		
			// evm path shared
			{
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_EVM_PATH_SHARED", new Object[0]);
				String paramKey =  currentInstanceName + "." + KEY_SHARED_EVM_FLAG;
				
				result = getProperty(paramName, paramKey, false);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				
				//sharing of evm flag for local instances = Yes 
				if(currentInstance.isLocalInstance())
				{
					// Local instances always share the event monitor path. Remote ones must give Y
					// or N explicitly; empty is an error.
					loadedString = "Y";
					
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
							new Object[]{paramName, paramKey} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
									new Object[]{paramName, paramKey} ));
				}
				else
				{
					if("".equals(loadedString))
					{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
						throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_EMPTY_PARAMETER", new Object[]{paramName, paramKey} ));
					}
					// check string for Y/N character
					if(!("Y".equalsIgnoreCase(loadedString)) & !("N".equalsIgnoreCase(loadedString)))
					{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
								PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER", new Object[]{paramName, paramKey }));
						throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER", 
																		new Object[]{paramName, paramKey }));
					}
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
							new Object[]{paramName, paramKey , loadedString} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
									new Object[]{paramName, paramKey , loadedString} ));
				}
				currentInstance.setEvmPathShared("Y".equalsIgnoreCase(loadedString));
			}
		
		// evm local path
			{
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_EVM_LOCAL_PATH", new Object[0]);
				String paramKey =  currentInstanceName + "." + KEY_LOCAL_EVM_ACCESS_PATH;
				
				result = getProperty(paramName, paramKey, false);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				
				// The local event monitor path is required for every instance. Outside Windows it
				// may not contain ':'.
				if("".equals(loadedString))
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER", new Object[]{paramName, paramKey}));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER",new Object[]{paramName, paramKey }));
				}	
				else 
				{
					if(!PEProperties.isWindows() && (loadedString.indexOf(':') >= 0))
					{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
								PEProperties.getEnglishNLSMessage("NEWSILENT_GETINST_UNIX_INCORRECT", new Object[]{paramName,
										paramKey , loadedString}));
						throw new Exception(PEProperties.getNLSMessage("NEWSILENT_GETINST_UNIX_INCORRECT", new Object[]{paramName,paramKey , loadedString}));
					}
					
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
							new Object[]{paramName, paramKey , loadedString} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
									new Object[]{paramName, paramKey , loadedString} ));
				}
				currentInstance.setEVMLocalPath(loadedString);
			}
		
		// evm remote path
		{
			String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_EVM_REMOTE_PATH", new Object[0]);
			String paramKey =  currentInstanceName + "." + KEY_REMOTE_EVM_ACCESS_PATH;
			
			result = getProperty(paramName, paramKey, false);
			if(result.isError())throw new Exception(result.getErrorMessage());
			loadedString = (String)result.getReturnResult();
			
			//evm remote path for local instances = evm local path
			if(currentInstance.isLocalInstance())
			{
				// Local instances copy the local path. Remote ones need a value of their own.
				loadedString = currentInstance.getEVMLocalPath();

				writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
						new Object[]{paramName, paramKey} ));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
						PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_SKIP_FOR_LOCAL",
								new Object[]{paramName, paramKey} ));
			}
			else 
			{
				if("".equals(loadedString))
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER",new Object[]{paramName, paramKey }));
					throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER", new Object[]{paramName, paramKey }));
				}
				
				writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
						new Object[]{paramName, paramKey , loadedString} ));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
						PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
				
				// PEConfigGUI.checkRemoteEVMPath validates the remote path together with the local
				// path, the host and the shared flag, all read earlier. Any error it reports fails
				// the instance.
				result = PEConfigGUI.checkRemoteEVMPath(loadedString, currentInstance.getEVMLocalPath(),
						currentInstance.node.getHostName(), currentInstance.isEvmPathShared());
				if(result.isError())
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, result.getEnglishMessage() );
					throw new Exception(result.getErrorMessage());
				}
			}
			currentInstance.setEVMRemotePath(loadedString);
		}
		
		// cim object manager enabled
		{
			String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_CIMOM_ENABLED", new Object[0]);
			String paramKey =  currentInstanceName + "." + KEY_CIMOM_ENABLED;
			
			result = getProperty(paramName, paramKey, false);
			if(result.isError())throw new Exception(result.getErrorMessage());
			loadedString = (String)result.getReturnResult();
			
			boolean isFlagGenerated =  false;
			// An empty CIM object manager flag means N; any value other than Y or N fails.
			if("".equals(loadedString)) 
			{
				loadedString = "N";
				isFlagGenerated =  true;
			}
			if(!("Y".equalsIgnoreCase(loadedString)) & !("N".equalsIgnoreCase(loadedString)))
			{
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
						PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER", new Object[]{paramName, paramKey }));
				throw new Exception(PEProperties.getNLSMessage("NEWSILENT_COMMON_ERROR_PARAMETER", 
																new Object[]{paramName, paramKey }));
			}
			if(isFlagGenerated) 
			{
				writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
						new Object[]{paramName, paramKey , loadedString} ));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
						PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
								new Object[]{paramName, paramKey , loadedString} ));
			}
			else
			{
				writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
						new Object[]{paramName, paramKey , loadedString} ));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
						PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
								new Object[]{paramName, paramKey  , loadedString} ));
			}
			
			currentInstance.setCimOmEnabled("Y".equalsIgnoreCase(loadedString));
		}
		
		// cim om port number
		if(currentInstance.isCimOmEnabled())
		{
				boolean isPortGenerated =  false;
				String paramName =  PEProperties.getNLSMessage("SILENT_PARAM_CIMOM_PORT", new Object[0]);
				String paramKey =  currentInstanceName + "." + KEY_CIMOM_PORT;
				
				result = getProperty(paramName, paramKey, false);
				if(result.isError())throw new Exception(result.getErrorMessage());
				loadedString = (String)result.getReturnResult();
				
				if("".equalsIgnoreCase(loadedString)) 
				{
					// An empty port defaults to 5988, and a non-numeric value fails.
					loadedString = Integer.toString(5988);
					isPortGenerated =  true;
				}
				if(!PEProperties.isCorrectNumber(loadedString))
				{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, 
						PEProperties.getEnglishNLSMessage( "NEWSILENT_COMMON_WRONG_NUMBER", 
							new Object[]{paramName, paramKey , loadedString} ));
					throw new Exception(PEProperties.getNLSMessage( "NEWSILENT_COMMON_WRONG_NUMBER", 
						new Object[]{paramName, paramKey , loadedString} ));
				}
				
				if(isPortGenerated)
				{
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
							new Object[]{paramName, paramKey , loadedString} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_GENERATED_PARAMETER",
									new Object[]{paramName, paramKey , loadedString} ));

				}
				else 
				{
					writeToLog(false, PEProperties.getNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
							new Object[]{paramName, paramKey , loadedString} ));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
							PEProperties.getEnglishNLSMessage("NEWSILENT_COMMON_ACCEPT_PARAMETER",
									new Object[]{paramName, paramKey , loadedString} ));
				}
				currentInstance.setCimOmPortNumber(Integer.parseInt(loadedString));
				
				// check CIMOM availability with specified user,pswd, hostname, port
				result = PEProperties.callCimOmStoredProcedure(currentInstance.getUserLogin(),
						currentInstance.getUserPassword(),
						(currentInstance.isLocalInstance()) ? "localhost" : 
							currentInstance.node.getHostName(), currentInstance.getCimOmPortNumber());
				// The availability check runs with the login and password read above and with
				// 'localhost' for local instances. A failure does not fail the instance: CIM
				// object manager support is switched off and the error code cleared.
				if(result.isError())
				{
					writeToLog(true, result.getErrorMessage());
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, result.getEnglishMessage() );
					// error, maybe login, password incorrect.
					// do not allow enabling
					currentInstance.setCimOmEnabled(false);
					result.setErrorCode(0);
				}
		}
		
		// return value
		writeToLog(false, PEProperties.getNLSMessage("SILENT_GETINST_OK", new Object[0]));
		PEProperties.writeToLog(CLASS_LOG_HEADER, 3, PEProperties.getEnglishNLSMessage("SILENT_GETINST_OK", new Object[0]));
			
		// New instances start inactive. processEnableInstance enables them after their databases
		// have been handled.
		currentInstance.setInstanceActive(false);
		if(currentInstance.isLocalInstance()) 
		{
			currentInstance.setEVMRemotePath(currentInstance.getEVMLocalPath());
			currentInstance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_LOCAL_INSTANCE_DESCR",
					new Object[]{System.getProperty("db2pe.instance")}));
			
		}
		else 
		{
			// The remote description lists alias and host, with the service name or else the port,
			// e.g. '[myalias], [dbhost 50000].'.
			currentInstance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_REMOTE_INSTANCE_DESCR",
					new Object[]{new StringBuffer().append("[")
										.append(currentInstance.getInstanceName())
										.append("], [")
										.append(currentInstance.node.getHostName())
										.append(" ")
										.append((currentInstance.node.getServiceName() == null || 
												"".equals(currentInstance.node.getServiceName())) ?
											Integer.toString(currentInstance.node.getPortNumber()) :
											currentInstance.node.getServiceName()).
									append("].").toString()}));
		}
		// logic unpacks this pair as the instance at index 0 and the reused flag at index 1.
		result.setReturnResult(new Object[]{currentInstance, new Boolean(reused)});
			
		PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 
			new StringBuffer().append("Finished readInstance. RC=[")
				.append(result.getErrorCode() ).append("], RM=[")
					.append(result.getEnglishMessage( ) )
						.append("], reused=[")
							.append(reused)
						.append("].")
							.toString());
		}
		catch(Exception ex)
		{
			// Every validation failure is thrown to here and gives 1017 with errorsFound set.
			// logic then skips the instance's databases and its enabling.
			errorsFound = true;
			result.setErrorCode(1017);
			result.setErrorMessage(ex.getMessage());
			result.setEnglishMessage(new StringBuffer().append("SilentNew.readInstance : ").append(ex.getMessage()).toString() );
			writeToLog(true, result.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
				1017, 0, 
					result.getEnglishMessage() );
		}
		
		return result;
	}
	
	/**
	 * Returns the String representation of the object
	 */
	public String toString()
	{
		// Gives a localized description built from CLASS_LOG_HEADER.
		return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object[]{CLASS_LOG_HEADER});
	}
	
	
	
	/**
	 * Prepares and initializes the Tracerouter for the class's usage.
	 */
	private static PEResult prepareTraceRounter()
	{
		// do NOT perform writing to trace/log
		PEResult result =  new PEResult();
		try
		{
			// set defaults
			String fileName = new StringBuffer().append(System.getProperty("db2pe.homedir"))
			.append(System.getProperty("db2pe.instance"))
			.append(System.getProperty("file.separator"))
			.append(FILE_NAME_TRACE).toString();
			// The trace file path is formed exactly as the path execute prints, from home
			// directory, instance name, separator and pesilent.trc.
			traceRounter = new TraceRouter2(
				fileName, 
				"CONFIG", 
				5);
		}
		catch(ExceptionInInitializerError eiiex)
		{
			// ExceptionInInitializerError and NoClassDefFoundError are Errors that
			// catch(Exception) does not handle, so they are caught on their own. Each failure
			// gives 1101, and execute then skips logic.
			result.setErrorCode(1101);
			result.setErrorMessage(
				new StringBuffer().append("Server's Tracerouter is not accessible : ").append(eiiex).toString()
				);
			result.setEnglishMessage(
				new StringBuffer().append("Server's Tracerouter is not accessible : ").append(eiiex).toString()
				);
		}
		catch(Exception ex)
		{
			result.setErrorCode(1101);
			result.setErrorMessage(
				new StringBuffer().append("Server's Tracerouter is not accessible : ").append(ex).toString()
				);
			result.setEnglishMessage(
				new StringBuffer().append("Server's Tracerouter is not accessible : ").append(ex).toString()
				);
		}
		catch(NoClassDefFoundError nocdfex)
		{
			result.setErrorCode(1101);
			result.setErrorMessage(
				new StringBuffer().append("Server's Tracerouter is not accessible : ").append(nocdfex).toString()
				);
			result.setEnglishMessage(
				new StringBuffer().append("Server's Tracerouter is not accessible : ").append(nocdfex).toString()
				);
		}
		
		return result;
	}
}

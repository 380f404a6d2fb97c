/*
 * Runs an unattended configuration from a key=value response file. As a separate entry point, it
 * also encrypts clear passwords stored in that file. execute drives logic, which lists the
 * instance headers and handles each instance in turn: it reads the instance's keys into a
 * PEInstance, stores it and creates its folders, reads and adds its databases, enables it, and at
 * the end writes a summary to the trace. Every key lookup rescans the file through getProperty,
 * and each step returns a PEResult whose error state decides whether the next step runs. State is
 * static and shared: the constructor sets the response and trace paths and must run before
 * execute, while errorsFound collects failures that logic itself clears.
 */
package com.ibm.db2pm.server.config;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.config.plugin.ConfigurationDefinition;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import java.util.Base64;

/**
 * All work is static; an instance exists only so that the constructor can set the shared file
 * paths and create the trace file. The class is final and package-private, so only callers in this
 * package can drive it.
 */
final class PESilent{

    /**
     * Tag passed as the first argument of every PEProperties.writeToLog call, and the text that
     * toString embeds.
     */
    private static final String CLASS_LOG_HEADER = "CFG_SILENT";

	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n"+
		"5724-F89\n"+
		"5724-F90\n"+
		"5655-J49\n"+
        "5655-J50\n"+
        "5697-H82\n"+
		"\n"+
		"(C) Copyright Example Corp. 1985, 2009.\n";

    /**
     * Name of the trace file, which the constructor and execute join to the db2pe.homedir and
     * db2pe.instance system properties.
     */
    private static final String FILE_NAME_TRACE = "pesilent.trc";
	/**
	 * Response file read by every scan. It is set by the constructor or processCrypt and reopened
	 * from disk on each lookup, so later reads see anything processCrypt wrote to the same file.
	 */
	private static String responseFileName = null;
	/**
	 * Path used by the private writeToLog. Only the constructor assigns it, so tracing before
	 * construction passes null to PEProperties.writeToFile.
	 */
	private static String silentTraceFile = null;
	/**
	 * Set to true by the read, add and enable steps when they fail. execute reports failure if it
	 * is set, even when logic returns no error, and no code here sets it back to false.
	 */
	private static boolean errorsFound = false;

	/**
	 * Response-file key layout: server.key holds the performance database settings, instance = ID
	 * lines name the instances, ID.key holds each instance setting, ID.database = DBID lines name
	 * the databases, and ID.DBID.key holds each database setting.
	 */
	static final String HEADER_SERVER       = "server";
    static final String KEY_PDB_NAME        = "database_name";
    static final String KEY_PDB_PATH        = "database_path";
    static final String KEY_PDB_TABLESPACES_PATH = "database_tablespace_path";

	static final String HEADER_INSTANCE = "instance";
	static final String HEADER_DATABASE = "database";

	static final String KEY_LOCAL_INSTANCE = "local_instance";
    static final String KEY_NODE_NAME = "node_name";
    static final String KEY_INSTANCE_ALIAS = "instance_alias";
    static final String KEY_HOST_NAME = "host_name";
	static final String KEY_PORT_AND_SERVICE = "port_number_service_name";
    static final String KEY_USER_LOGIN_NAME = "user_login_name";
    static final String KEY_USER_PASSWORD  = "user_password";
    /**
     * Key for the Base64 text of the encrypted password, which processCrypt writes and
     * readPasswordFromInstance decodes.
     */
    static final String KEY_USER_PASSWORD_CRYPTED  = "user_encrypted_password";
    static final String KEY_TABLESPACE_PATH = "table_space_path";
    static final String KEY_TIMEZONE_CODE = "time_zone_code";
    static final String KEY_SHARED_EVM_FLAG = "shared_evm_path_flag";
	static final String KEY_LOCAL_EVM_ACCESS_PATH = "local_evm_access_path";
	static final String KEY_REMOTE_EVM_ACCESS_PATH = "remote_evm_access_path";
	static final String KEY_CIMOM_ENABLED = "cim_object_manager_enabled";
	static final String KEY_CIMOM_PORT = "cim_object_manager_port";

	/**
	 * Same text as KEY_PDB_NAME, but read under an instance and database prefix rather than under
	 * server.
	 */
	static final String DBKEY_DATABASE_NAME = "database_name";
    static final String DBKEY_REMOTE_DB_ALIAS = "remote_database_alias";
    static final String DBKEY_LOCAL_DB_ALIAS  = "local_database_alias";
    static final String DBKEY_EVM_FLAG = "event_monitor_flag";


    /**
     * Sets the shared response and trace paths, creates the trace file if it is absent, and writes
     * a blank line and an entry message to it. Throws if the file cannot be created, or if it is
     * not a readable and writable regular file.
     */
    PESilent(String passedFileName) throws Exception{
		responseFileName = passedFileName;
		// db2pe.homedir is joined to db2pe.instance with no separator, so it must already end in
		// one: /opt/pe/ and inst1 give /opt/pe/inst1/pesilent.trc.
		silentTraceFile = System.getProperty("db2pe.homedir")+
							System.getProperty("db2pe.instance")+
							System.getProperty("file.separator")+
							FILE_NAME_TRACE;
		File trcFile = new File(silentTraceFile);
		// createNewFile returns false when the file already exists, so an existing trace is not
		// replaced here. It throws an IOException if the instance directory is missing, and that
		// exception leaves the constructor.
		trcFile.createNewFile();
		// The checks run after creation, so a directory or an unwritable file with the same name
		// is also rejected. The English message goes to the log and the localized one is thrown.
		if(!trcFile.isFile() || !trcFile.canRead() || !trcFile.canWrite()){
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("CFG_LIST_FILE_ERROR", new Object[]{silentTraceFile}));
			throw new Exception(PEProperties.getNLSMessage("CFG_LIST_FILE_ERROR", new Object[]{silentTraceFile}));
		}
		else{
			writeToLog(false,"");
			writeToLog(false,PEProperties.getNLSMessage("CFG_SILENT_ENTERING_SILENT_CFG"));
		}
	}

	/**
	 * Encrypts the passwords in the response file, instance by instance, for each instance header
	 * that has a login name. A clear password is replaced by its encrypted Base64 form, a missing
	 * one is prompted for on the console, and an already encrypted one is left as it is. Errors
	 * for one instance are printed and the loop moves on, so the returned result reflects only the
	 * last step run.
	 */
	static PEResult processCrypt(String passedFileName){
		final String methodName = "processCrypt";

		PEResult returnResult = new PEResult();
		ArrayList instancesFound = null;

		// Sets the shared path so that readInstanceHeaders, getProperty and
		// readPasswordFromInstance read the passed file. This path does not need the constructor,
		// and nothing here writes to the private trace file.
		responseFileName = passedFileName;

		try{

			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Processing crypt command...");

			/* 	Get the list of instances in file */
			returnResult = readInstanceHeaders();
			// A read failure leaves the error set and skips the loop below; an empty header list
			// becomes error 1017 with a logged message.
			if(!returnResult.isError()){
				instancesFound = (ArrayList)returnResult.getReturnResult();
				if(instancesFound.size() <= 0){
					returnResult.setErrorCode(1017);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_CFG_NO_INSTANCES_FOUND"));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_CFG_NO_INSTANCES_FOUND"));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
				}
				else{
					PEProperties.toConsoleLn();
					PEProperties.toConsoleLn(PEProperties.getNLSMessage("SILENT_CFG_HOW_MANY_INSTANCES", new Object[]{new Integer(instancesFound.size())}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_CFG_HOW_MANY_INSTANCES", new Object[]{new Integer(instancesFound.size())}));
				}
			}

			/* Process the instances found */
			if(!returnResult.isError()){

				// Number of headers to process. The null guard covers a failed header read,
				// although that case already skips this block.
				int instancesFoundCounter = (instancesFound == null ? 0 : instancesFound.size());
				String currentInstanceHeader = null;
				String value = null;
		    	// Localized label shown in the empty-login message; the same label is used for
		    	// every instance.
		    	String parameterName = PEProperties.getNLSMessage("SILENT_PARAM_USER_LOGIN");
		    	String keyName = null;
		    	String userLoginName = null;

				for(int i=0; i < instancesFoundCounter; i++){
					currentInstanceHeader = (String)instancesFound.get(i);
					PEProperties.toConsoleLn();
					PEProperties.toConsoleLn();
					value = PEProperties.getNLSMessage("SILENT_PROCESSING_INSTANCE", new Object[]{currentInstanceHeader});
					PEProperties.toConsoleLn(value);
					// Asks prepareStringLength for a dash line sized to the heading printed above
					// plus one character.
					value = PEProperties.prepareStringLength("-","-", value.length()+1, true);
					PEProperties.toConsoleLn(value);
					PEProperties.toConsoleLn();
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0 , 0, "separator");
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_PROCESSING_INSTANCE", new Object[]{currentInstanceHeader}));

					// The login key is looked up first. An empty login name prints a warning and
					// moves on to the next instance, so no password is read or written for it. A
					// failed lookup skips the password read and prints its error below instead.
					keyName = currentInstanceHeader+"."+KEY_USER_LOGIN_NAME;
					returnResult = getProperty(parameterName,keyName,false);
					if(!returnResult.isError()){
						userLoginName = (String)returnResult.getReturnResult();
						if(userLoginName == null || "".equalsIgnoreCase(userLoginName)){
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("SILENT_COMMON_EMPTY_PARAMETER", new Object[]{parameterName,keyName}));
							PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_EMPTY_PARAMETER", new Object[]{parameterName,keyName}));
							continue;
						}
					}

					// Reached only when returnResult carries no error. On success, the result is a
					// two-item array: the flag O, C or N, then the password text.
					if(!returnResult.isError()){
						returnResult = readPasswordFromInstance(currentInstanceHeader);
					}
					if(returnResult.isError()){
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0, 0, returnResult.getEnglishMessage());
					}
					else{

						String[] passwordObject = (String[])returnResult.getReturnResult();
						String passwordFlag = passwordObject[0];
						String passwordString = passwordObject[1];

						// Flag O means a clear password value exists. It is encrypted, Base64
						// encoded and written under the encrypted key, with the clear-password key
						// passed as the first key and the flag false.
						if(passwordFlag.equals("O")){
							PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Clear password found for instance ID ["+currentInstanceHeader+"]");
							// PEProperties.crypt returns raw bytes, so Base64 turns them into text
							// that fits on one key=value line.
							byte[] buf = PEProperties.crypt(passwordString);
							Base64.Encoder encoder = Base64.getEncoder();
							passwordString = encoder.encodeToString(buf);
							returnResult = PEProperties.writePropertyToFile(currentInstanceHeader+"."+KEY_USER_PASSWORD, currentInstanceHeader+"."+KEY_USER_PASSWORD_CRYPTED, false, passwordString, passedFileName);
							if(returnResult.isError()){
								PEProperties.toConsoleLn(returnResult.getErrorMessage());
								PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0, 0, returnResult.getEnglishMessage());
							}
							else{
								PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_LINES_PASSWORD_CRYPTED", new Object[]{currentInstanceHeader}));
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("SILENT_LINES_PASSWORD_CRYPTED", new Object[]{currentInstanceHeader}));
							}
						}
						else{
							// Flag N means neither password key has a value, so the user is asked
							// for one on the console.
							if(passwordFlag.equals("N")){
								PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_LINES_PASSWORD_MISSING", new Object[]{currentInstanceHeader}));
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("SILENT_LINES_PASSWORD_MISSING", new Object[]{currentInstanceHeader}));
								// Help text is shown on the first prompt only. Each password
								// rejected by checkUserPassword prints its message and asks again.
								boolean displayHelp = true;
								while(true){
									returnResult = PEProperties.requestParameter("silent", PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_PROMPT"), PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_HINT"), "", true, displayHelp, false);
									passwordString = (String)returnResult.getReturnResult();
									// An error from requestParameter ends the prompting. The
									// instance is then skipped, with that error left in
									// returnResult.
									if(returnResult.isError()) break;
									returnResult = PEConfigGUI.checkUserPassword(passwordString);
									if(!returnResult.isError()) break;
									else{
										PEProperties.toConsoleLn();
										PEProperties.toConsole(returnResult.getErrorMessage());
										PEProperties.toConsoleLn();
									}
									displayHelp = false;
								}
								if(returnResult.isError()){
									continue;
								}
								returnResult.clearError();
								byte[] buf = PEProperties.crypt(passwordString);
								Base64.Encoder encoder = Base64.getEncoder();
								passwordString = encoder.encodeToString(buf);
								// Unlike the O case, the login-name key is passed as the first key
								// and the flag is true. The encrypted text still goes under the
								// encrypted key.
								returnResult = PEProperties.writePropertyToFile(currentInstanceHeader+"."+KEY_USER_LOGIN_NAME, currentInstanceHeader+"."+KEY_USER_PASSWORD_CRYPTED, true, passwordString, passedFileName);
								if(returnResult.isError()){
									PEProperties.toConsoleLn(returnResult.getErrorMessage());
									PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0, returnResult.getEnglishMessage());
								}
								else{
									PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_LINES_PASSWORD_CRYPTED", new Object[]{currentInstanceHeader}));
									PEProperties.toConsoleLn(PEProperties.getNLSMessage("SILENT_LINES_PASSWORD_CRYPTED", new Object[]{currentInstanceHeader}));
								}
							}
							else{
								// Flag C needs no change to the file; only a message is shown.
								if(passwordFlag.equals("C")){
									PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_LINES_PASSWORD_CRYPTED_FOUND", new Object[]{currentInstanceHeader}));
									PEProperties.toConsoleLn(PEProperties.getNLSMessage("SILENT_LINES_PASSWORD_CRYPTED_FOUND", new Object[]{currentInstanceHeader}));
								}
							}
						}
					}
				}
			}

			// Logged once after all instances, so the trace shows the state of the last instance's
			// result.
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished "+methodName+". "+returnResult.toTraceString());
		}
		catch(Exception e){
			// An unexpected exception becomes error 1100 and stops processing of any remaining
			// instances.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, "processChange", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, "processChange", e.toString()}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		return returnResult;
	}


	/**
	 * Appends one timestamped line to the silent trace file. The input is trimmed, line breaks
	 * become spaces so each message stays on one line, and a localized warning tag is added when
	 * warning is true. Null or empty text gives a line holding only the timestamp, which callers
	 * use as a separator.
	 */
	private static void writeToLog(boolean warning, String stringToWrite){

		if(stringToWrite == null) stringToWrite = "";
		else stringToWrite = stringToWrite.trim();
		if(stringToWrite.indexOf('\n') >= 0) stringToWrite = stringToWrite.replace('\n',' ');
		if(stringToWrite.indexOf('\r') >= 0) stringToWrite = stringToWrite.replace('\r',' ');

		// Date.toString gives the current time in the JVM's default time zone.
		stringToWrite = new Date().toString() + " " + (warning ? "["+PEProperties.getNLSMessage("SILENT_COMMON_WARNING")+"] " : "" ) + stringToWrite;

		PEProperties.writeToFile(stringToWrite, silentTraceFile);
	}


	/**
	 * Entry point of the unattended run: it turns on PEProperties external-calls mode, runs logic,
	 * then prints and traces one overall verdict. The verdict is success only when logic returns
	 * no error and errorsFound is still false; otherwise a generic error 1100 replaces logic's own
	 * result.
	 */
	static PEResult execute(){

        final String methodName = "execute";

		PEResult returnResult = new PEResult();
		// Turned off again after the catch block, so the mode is reset even when an exception is
		// thrown inside.
		PEProperties.setExternalCallsMode(true);

		try{
			// Prints the trace path, built the same way as in the constructor, so both point at
			// the same file.
			System.out.println(PEProperties.getNLSMessage("SILENT_EXEC_REFER_TO_LOG", new Object[]{System.getProperty("db2pe.homedir")+System.getProperty("db2pe.instance")+System.getProperty("file.separator")+FILE_NAME_TRACE}));

			if(!returnResult.isError()){
				returnResult = logic();
			}

            // Per-database failures are cleared inside logic but still set errorsFound, so this
            // check is what turns them into an overall error.
            if(!returnResult.isError() && !errorsFound){
				returnResult.clearError();
				System.out.println();
				System.out.println(PEProperties.getNLSMessage("SILENT_COMMON_NO_ERRORS"));
				writeToLog(false,"");
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_NO_ERRORS"));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_NO_ERRORS"));
				System.out.println();
			}
			else{
				returnResult.setErrorCode(1100);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_OCCURRED"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_OCCURRED"));
				writeToLog(false,"");
				writeToLog(false,returnResult.getErrorMessage());
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, returnResult.getEnglishMessage());
			}

            PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished "+methodName+". "+returnResult.toTraceString());

		}
		catch(Exception e){
			// An exception keeps its own message instead of the generic one, and it is traced as a
			// warning.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(e.getMessage());
			returnResult.setEnglishMessage("Silent.execute : "+e.getMessage());
			writeToLog(true,returnResult.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }

		PEProperties.setExternalCallsMode(false);

        return returnResult;
	}


	/**
	 * Configures every instance named in the response file in turn and returns the result of the
	 * last step. Each instance's settings are read, the instance is added or reused, its databases
	 * are added, and it is enabled. A summary line for each instance header is then written to the
	 * trace.
	 */
	private static PEResult logic(){
        final String methodName = "logic";

        PEResult returnResult = new PEResult();
		ArrayList instancesFound = null;
		ArrayList databasesFound = null;
		PEInstance currentInstance = null;
		PEDatabase currentDatabase = null;
		boolean reuseNode = false;
		Hashtable summaryMessages = null;
		PEResult summaryResult = null;

		try{
			// Keyed by instance header, so a header listed twice keeps one summary line. An error
			// summary is stored only if none exists yet for that header, while the OK summary
			// always overwrites.
			summaryMessages = new Hashtable(10);

			/* 	Get the list of instances in file */
			returnResult = readInstanceHeaders();
			if(!returnResult.isError()){
				instancesFound = (ArrayList)returnResult.getReturnResult();
				// No instance headers at all is an error, which skips both the loop and the
				// summary.
				if(instancesFound.size() <= 0){
					returnResult.setErrorCode(1017);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_CFG_NO_INSTANCES_FOUND"));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_CFG_NO_INSTANCES_FOUND"));
					writeToLog(true, returnResult.getErrorMessage());
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
				}
			}

			/* 	Process the instances found */
			if(!returnResult.isError()){

				int instancesFoundCounter = instancesFound.size();
				int databasesFoundCounter = 0;
				String currentInstanceHeader = null;

				for(int i=0; i < instancesFoundCounter; i++){
					// Per-instance state is reset on each pass, so a reused-node flag or summary
					// from the previous instance cannot carry over.
					reuseNode = false;
					currentInstanceHeader = (String)instancesFound.get(i);
					summaryResult = new PEResult();
					writeToLog(false,"");
					writeToLog(false,PEProperties.getNLSMessage("SILENT_PROCESSING_INSTANCE", new Object[]{currentInstanceHeader}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "separator");
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_PROCESSING_INSTANCE", new Object[]{currentInstanceHeader}));

					// On success the result is an Object[] holding the filled PEInstance and a
					// Boolean that tells whether an existing node is reused.
					returnResult = readInstance(currentInstanceHeader);
					if(returnResult.isError()){
						summaryResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_SUM_ERROR_READ_INSTANCE", new Object[]{currentInstanceHeader}));
						summaryResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_SUM_ERROR_READ_INSTANCE", new Object[]{currentInstanceHeader}));
						summaryMessages.put(currentInstanceHeader,summaryResult);
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Summary message ["+summaryResult.getEnglishMessage()+"] added.");
					}
					else{
						Object[] obj = (Object[])returnResult.getReturnResult();
						currentInstance = (PEInstance)obj[0];
						reuseNode = ((Boolean)obj[1]).booleanValue();
						// processAddInstance returns the instance that was actually stored or
						// found, which may differ from the one read. Its ID is what the database
						// and enable steps use.
						returnResult = processAddInstance(currentInstance, reuseNode);
						currentInstance = (PEInstance)returnResult.getReturnResult();
					}
					// A failed read or add skips the database headers and enabling, but the loop
					// goes on to the next instance.
					if(returnResult.isError()){
						writeToLog(false,"");
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_INSTANCE_INCORRECT_NO_DB", new Object[]{currentInstanceHeader}));
						writeToLog(true, PEProperties.getNLSMessage("SILENT_INSTANCE_INCORRECT_NO_DB", new Object[]{currentInstanceHeader}));
						if(!summaryMessages.containsKey(currentInstanceHeader)){
							summaryResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_SUM_ERROR_CONFIGURE", new Object[]{currentInstanceHeader}));
							summaryResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_SUM_ERROR_CONFIGURE", new Object[]{currentInstanceHeader}));
							summaryMessages.put(currentInstanceHeader, summaryResult);
							PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Summary message ["+summaryResult.getEnglishMessage()+"] added.");
						}
					}
					else{

						/* 	Get the list of databases for the current instance */
						returnResult = readDatabaseHeaders(currentInstanceHeader);
					}
					// Reached only when the database headers were read; an instance whose read or
					// add failed never gets here.
					if(!returnResult.isError()){
						databasesFound = (ArrayList)returnResult.getReturnResult();
						databasesFoundCounter = databasesFound.size();
						String currentDatabaseHeader = null;

						// Zero database headers skips this loop, and processEnableInstance then
						// adds all databases.
						for(int j=0; j < databasesFoundCounter; j++){
							currentDatabaseHeader = (String)databasesFound.get(j);
		    				writeToLog(false,"");
							writeToLog(false,PEProperties.getNLSMessage("SILENT_PROCESSING_DATABASE", new Object[]{currentInstanceHeader+"."+currentDatabaseHeader}));
							PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_PROCESSING_DATABASE", new Object[]{currentInstanceHeader+"."+currentDatabaseHeader}));

							// A database that fails to read has its error cleared, so later
							// databases and enabling still run. readDatabase has already set
							// errorsFound, so execute still reports an error. For the same reason,
							// the result of processAddDatabase is not checked here.
							returnResult = readDatabase(currentInstanceHeader, currentDatabaseHeader, currentInstance);
							if(!returnResult.isError()){
								currentDatabase = (PEDatabase)returnResult.getReturnResult();
								processAddDatabase(currentInstance, currentDatabase);
							}
							else returnResult.clearError();
						}
					}


					/* 	Enable the instance if all parameters received are correct */
					if(!returnResult.isError()){

						// databasesFoundCounter counts the database headers listed, not the
						// databases added. An instance whose listed databases all failed therefore
						// still does not get all databases added.
						returnResult = processEnableInstance(currentInstance, databasesFoundCounter, reuseNode);
					}
					if(returnResult.isError()){
						if(!summaryMessages.containsKey(currentInstanceHeader)){
							summaryResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_SUM_ERROR_ENABLE", new Object[]{currentInstanceHeader}));
							summaryResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_SUM_ERROR_ENABLE", new Object[]{currentInstanceHeader}));
							summaryMessages.put(currentInstanceHeader,summaryResult);
							PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Summary message ["+summaryResult.getEnglishMessage()+"] added.");
						}
					}
					else{
						// The OK entry replaces any earlier entry for the same header, since
						// Hashtable.put overwrites.
						summaryResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_SUM_INSTANCE_OK", new Object[]{currentInstanceHeader}));
						summaryResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_SUM_INSTANCE_OK", new Object[]{currentInstanceHeader}));
						summaryMessages.put(currentInstanceHeader,summaryResult);
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Summary message ["+summaryResult.getEnglishMessage()+"] added.");
					}
				}
			}

			// Hashtable.elements gives no defined order, so the summary lines need not follow the
			// order of the file.
			if(!summaryMessages.isEmpty()){
				writeToLog(false,"");
				writeToLog(false,PEProperties.prepareStringLength("-","-", 15, true));
				writeToLog(false,PEProperties.getNLSMessage("SILENT_SUM_SUMMARY_HEADER"));
				writeToLog(false,PEProperties.prepareStringLength("-","-", 15, true));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "separator");
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_SUM_SUMMARY_HEADER"));
				Enumeration enumeration = summaryMessages.elements();
				while(enumeration.hasMoreElements()){
					summaryResult = (PEResult)enumeration.nextElement();
					writeToLog(false,summaryResult.getErrorMessage());
					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, summaryResult.getEnglishMessage());
				}
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished "+methodName+". "+returnResult.toTraceString());
		}
		catch(Exception e){
			// An unexpected exception is only traced; the returned result keeps whatever state it
			// had when the exception was thrown.
			writeToLog(true,e.getMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, "Silent "+methodName+": "+e.getMessage());
        }


        return returnResult;
	}


    /**
     * Creates the instance's tablespace path and local event monitor path when they are not
     * already valid paths. An empty tablespace path means the default and needs no folder. If the
     * first folder cannot be created, the second is skipped and error 1120 is returned.
     */
    private static PEResult processCreateFolders(PEInstance instancePassed){

		final String methodName = "createFolders";

        PEResult returnResult = new PEResult();
		String value = null;
		String parameterName = null;

		try{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_CREATE"));
			parameterName = PEProperties.getNLSMessage("SILENT_FOLDERS_TABLESPACE");
			value = instancePassed.getTablespacePath();
			if("".equals(value)){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "The tablespace path is empty, default assumed.");
			}
			else if(!PEProperties.isCorrectPath(value)){
				if(!PEProperties.mkdirsWithChmod(value, 775)){
					returnResult.setErrorCode(1120);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_FOLDERS_ERROR_CREATING",new Object[]{parameterName,value, instancePassed.getInstanceName()}));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_ERROR_CREATING",new Object[]{parameterName,value, instancePassed.getInstanceName()}));
				}
				else{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_OK",new Object[]{parameterName,value, instancePassed.getInstanceName()}));
				}
			}
			else{
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_EXISTS",new Object[]{parameterName,value, instancePassed.getInstanceName()}));
			}

			// The local EVM path has no empty check here because readInstance already rejects an
			// empty value.
			if(!returnResult.isError()){
				parameterName = PEProperties.getNLSMessage("SILENT_FOLDERS_EVM_LOCAL");
				value = instancePassed.getEVMLocalPath();
				if(!PEProperties.isCorrectPath(value)){
					// The EVM folder is created with a different mode argument than the tablespace
					// folder.
					if(!PEProperties.mkdirsWithChmod(value, 777)){
						returnResult.setErrorCode(1120);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_FOLDERS_ERROR_CREATING",new Object[]{parameterName,value, instancePassed.getInstanceName()}));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_ERROR_CREATING",new Object[]{parameterName,value, instancePassed.getInstanceName()}));
					}
					else{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_OK",new Object[]{parameterName,value, instancePassed.getInstanceName()}));
					}
				}
				else{
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_FOLDERS_EXISTS",new Object[]{parameterName,value, instancePassed.getInstanceName()}));
				}
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished "+methodName+". "+returnResult.toTraceString());
		}
		catch(Exception e){
			// Only an exception sets errorsFound here; for the 1120 result, processAddInstance
			// sets it.
			errorsFound = true;
			returnResult.setErrorCode(1017);
			returnResult.setErrorMessage(e.getMessage());
			returnResult.setEnglishMessage("Silent."+methodName+" : "+e.getMessage());
			writeToLog(true,returnResult.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }

        return returnResult;
    }


	/**
	 * Returns in getReturnResult the value of the first line whose key starts with keyName,
	 * compared case-insensitively, or an empty string when no line does. The file is reopened and
	 * scanned from the top on every call. Error 1005 is set when the value fails the
	 * special-character check or the file cannot be read. isPassword keeps the value itself out of
	 * the trace.
	 */
	static PEResult getProperty(String parameterName, String keyName, boolean isPassword){

		final String methodName = "getProperty";

		PEResult returnResult = new PEResult();
		String value = null;

		FileReader fileReader = null;
		BufferedReader reader = null;

		try{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Getting the '"+parameterName+"', ["+keyName+"] parameter, pswd=["+isPassword+"]...");
			fileReader = new FileReader(responseFileName);
			reader = new BufferedReader(fileReader);
			boolean found = false;

			// BufferedReader.ready stays true while buffered or file data remains, so the loop
			// ends at the end of the file.
			while(reader.ready()){
				value = reader.readLine();
				if(value == null) continue;
				// Comments are recognized only with '#' in the first column. An indented comment
				// line is trimmed but never matches a key.
				if(value.startsWith("#") || "".equals(value.trim())) continue;
				value = value.trim();
				// The match is on prefix only: keyName INST1.host_name also matches a line
				// INST1.host_name_2=x, and the first matching line in the file wins.
				if(!value.toLowerCase(Locale.ENGLISH).startsWith(keyName.toLowerCase(Locale.ENGLISH))) continue;
				int equalsIndex = value.indexOf("=");
				// A line with no '=' or starting with '=' is skipped. The value is everything
				// after the first '=', so Base64 text ending in '==' is kept whole.
				if(equalsIndex <= 0) continue;
				value = value.substring(equalsIndex+1).trim();
				found = true;
				break;
			}

			if(found) PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Parameter value "+(isPassword ? "[-password-]" : "["+value+"] ")+"found.");
			else{
				// A missing key and a key with an empty value both give "", never null, and
				// callers test for "".
				value = "";
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Parameter value not found.");
			}
			// The value is still stored in the result below when this check fails, so callers must
			// test isError before trusting it.
			if(PEProperties.containsSpecialChars(value,isPassword)){
				returnResult.setErrorCode(1005);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_SPECIAL_CHARS", new Object[]{parameterName,keyName}));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_SPECIAL_CHARS", new Object[]{parameterName,keyName}));
			}

			returnResult.setReturnResult(value);
			// For passwords the trace shows only Empty or Not empty.
			value = (value == null || "".equals(value) ? "Empty" : "Not empty");
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished "+methodName+", "+returnResult.toTraceString()+", RR=["+(isPassword ? value : (String)returnResult.getReturnResult())+"].");
		}
		catch(Exception e) {
			returnResult.setErrorCode(1005);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+e.toString());
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+e.toString());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
		}
		finally{
			// The two readers are closed separately, so a failure closing one is traced and
			// closing the other is still attempted.
			try{
		    	if(reader != null) reader.close();
		    }
			catch(Exception e1){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 1113, 0, e1.toString());
			}

			try{
		    	if(fileReader != null) fileReader.close();
			}
			catch(Exception e1){
		    	PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 1113, 0, e1.toString());
			}
		}

		return returnResult;
	}


	/**
	 * Lists, in file order, the values of all lines of the form instance = ID; duplicates are kept
	 * and empty values are dropped. On failure the result carries error 1100 and an empty list, so
	 * callers can still cast it.
	 */
	private static PEResult readInstanceHeaders(){

		final String methodName = "readInstanceHeaders";

        PEResult returnResult = new PEResult();
		String value = null;

		BufferedReader reader = null;
		FileReader fileReader = null;
		ArrayList out = new ArrayList(10);

		try{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Reading "+HEADER_INSTANCE+" headers...");
			fileReader = new FileReader(responseFileName);
			reader = new BufferedReader(fileReader);

			while(reader.ready()){
				value = reader.readLine();
				if(value == null) continue;
				if(value.startsWith("#") || "".equals(value.trim())) continue;
				value = value.trim();
				// The line must begin with exactly instance or INSTANCE, so Instance = X is not
				// found. The full key before '=' must then equal instance in any case, which
				// rejects a key such as instance_x.
				if(!value.startsWith(HEADER_INSTANCE.toLowerCase(Locale.ENGLISH)) && !value.startsWith(HEADER_INSTANCE.toUpperCase(Locale.ENGLISH))) continue;
				int equalsIndex = value.indexOf("=");
				if(equalsIndex <= 0 || !value.substring(0, equalsIndex).trim().equalsIgnoreCase(HEADER_INSTANCE)) continue;
				value = value.substring(equalsIndex+1).trim();
				if(value.length() > 0){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Instance header ["+value+"] found.");
					out.add(value);
				}
			}

			// Lines instance = A and instance = B give the list [A, B].
			returnResult.setReturnResult(out);

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished instance headers. "+returnResult.toTraceString()+", RR="+((ArrayList)returnResult.getReturnResult()).toString()+".");
        }
        catch(Exception e){
			returnResult.setErrorCode(1100);
			returnResult.setReturnResult(new ArrayList(0));
			returnResult.setErrorMessage(e.getMessage());
			returnResult.setEnglishMessage("Silent."+methodName+" : "+e.getMessage());
			writeToLog(true,returnResult.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }
        finally{
			try{
		    	if(reader != null) reader.close();
		    }
			catch(Exception e){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 1113, 0, e.toString());
			}

			try{
		    	if(fileReader != null) fileReader.close();
			}
			catch(Exception e){
		    	PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 1113, 0, e.toString());
			}

        }

        return returnResult;
	}


	/**
	 * Reads the server keys into a map with entries KEY_PDB_NAME, KEY_PDB_PATH and
	 * KEY_PDB_TABLESPACES_PATH, filling defaults for empty values and validating each value
	 * through PEConfigGUI. The first invalid value throws to the catch, which returns error 1017
	 * naming the response file. responseFileName must already be set.
	 */
	static PEResult readServerParameters(){

        PEResult returnResult = new PEResult();
		String value = null;
		HashMap out = null;
    	String parameterName = null;
    	String keyName = null;

		try{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Reading "+HEADER_SERVER+" headers...");
			out = new HashMap();

			/*
			 *	PEDB Name
			 */
	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_PDB_NAME");
	    	keyName = HEADER_SERVER+"."+KEY_PDB_NAME;
			returnResult = getProperty(parameterName,keyName,false);
			value = (String)returnResult.getReturnResult();
			if(returnResult.isError()){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
				throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
			}

			// An empty name defaults to PERFDB and is traced as generated.
			if("".equalsIgnoreCase(value)){
				value =  "PERFDB";
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
			}
			returnResult = PEConfigGUI.checkPerformanceDBName(value);
			// Error 1013 from the name check is tolerated and the name is still accepted; any
			// other error fails the read.
			if(returnResult.isError() & (returnResult.getErrorCode() != 1013)){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
				throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
			}
			// Stored upper case, so perfdb becomes PERFDB.
			value = value.toUpperCase(Locale.ENGLISH);
			writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,value}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,value}));
			out.put(KEY_PDB_NAME,value);


			/*
			 *	PEDB Path
			 */
	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_PDB_PATH");
	    	keyName = HEADER_SERVER+"."+KEY_PDB_PATH;
			returnResult = getProperty(parameterName,keyName,false);
			value = (String)returnResult.getReturnResult();
			if(returnResult.isError()){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
				throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
			}

			if("".equalsIgnoreCase(value)){
				value =  PEProperties.getDFTPath();
				// On Windows the default path is upper-cased before it is checked.
				if(PEProperties.isWindows()) value = value.toUpperCase(Locale.ENGLISH);
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
			}
			returnResult = PEConfigGUI.checkPerformanceDBPath(value, false, "silent");
			if(returnResult.isError()){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
				throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
			}
			writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,value}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,value}));
			out.put(KEY_PDB_PATH,value);


			/*
			 *	PDB TS Path
			 */
	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_PDB_TS_PATH");
	    	keyName = HEADER_SERVER+"."+KEY_PDB_TABLESPACES_PATH;
			returnResult = getProperty(parameterName,keyName,false);
			value = (String)returnResult.getReturnResult();
			if(returnResult.isError()){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
				throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
			}

			// An empty tablespace path is replaced by the localized default label, so that label
			// is what checkTablespacePath checks and the trace shows.
			if("".equalsIgnoreCase(value)){
				value = PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE");
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
			}
			returnResult = PEConfigGUI.checkTablespacePath(value,false, "silent");
			if(returnResult.isError()){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
				throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName})+" "+returnResult.getErrorMessage());
			}
			writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,value}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,value}));
			// The label itself is stored as an empty string, meaning the default, while a real
			// path goes through preparePath. A file value equal to the label, in any case, is
			// treated the same as an empty one.
			if(!PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE").equalsIgnoreCase(value)){
				value = PEProperties.preparePath(value);
			}
			else value = "";
			out.put(KEY_PDB_TABLESPACES_PATH,value);


			// returnResult here is the successful checkTablespacePath result, reused to carry the
			// map.
			returnResult.setReturnResult(out);

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished server headers. "+returnResult.toTraceString());
        }
        catch(Exception e){
			returnResult.setErrorCode(1017);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_PDB_PARAMS_ERROR",new Object[]{responseFileName})+" "+e.getMessage());
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_PDB_PARAMS_ERROR",new Object[]{responseFileName})+" "+e.getMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }

        return returnResult;
	}


	/**
	 * Lists, in file order, the values of the lines naming the databases of one instance; for
	 * example, INST1.DATABASE = DB1 gives DB1. On failure it returns error 1100 and an empty list.
	 */
	private static PEResult readDatabaseHeaders(String instanceHeaderID){

		final String methodName = "readDatabaseHeaders";

        PEResult returnResult = new PEResult();
		String value = null;

		BufferedReader reader = null;
		FileReader fileReader = null;
		ArrayList out = new ArrayList(10);

		try{
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Reading silent database headers...");

			// For header INST1 the prefix is INST1.database. It is compared only as all lower case
			// or all upper case, so the line key must be written as inst1.database or
			// INST1.DATABASE; INST1.database is not found.
			String databaseKey = instanceHeaderID+"."+HEADER_DATABASE;

			fileReader = new FileReader(responseFileName);
			reader = new BufferedReader(fileReader);

			while(reader.ready()){
				value = reader.readLine();
				if(value == null) continue;
				if(value.startsWith("#") || "".equals(value.trim())) continue;
				value = value.trim();
				if(!value.startsWith(databaseKey.toLowerCase(Locale.ENGLISH)) && !value.startsWith(databaseKey.toUpperCase(Locale.ENGLISH))) continue;
				int equalsIndex = value.indexOf("=");
				// Unlike readInstanceHeaders, the text before '=' is not compared in full, so any
				// line that starts with the prefix and contains '=' counts.
				if(equalsIndex <= 0) continue;
				value = value.substring(equalsIndex+1).trim();
				if(value.length() > 0){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Database header ["+value+"] found.");
					out.add(value);
				}
			}

			returnResult.setReturnResult(out);

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished database headers. "+returnResult.toTraceString()+", RR=["+((ArrayList)returnResult.getReturnResult()).toString()+"].");
        }
        catch(Exception e){
			returnResult.setErrorCode(1100);
			returnResult.setReturnResult(new ArrayList(0));
			returnResult.setErrorMessage(e.getMessage());
			returnResult.setEnglishMessage("Silent."+methodName+" : "+e.getMessage());
			writeToLog(true,returnResult.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }
        finally{
			try{
		    	if(reader != null) reader.close();
		    }
			catch(Exception e){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 1113, 0, e.toString());
			}

			try{
		    	if(fileReader != null) fileReader.close();
			}
			catch(Exception e){
		    	PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 1113, 0, e.toString());
			}
        }

        return returnResult;
	}


    /**
     * Prepares and stores one instance. It creates the instance's folders, then looks for an
     * existing entry: the local instance, or a remote one with the same host and port. A new
     * inactive instance is added only when none exists. The returned result always carries an
     * instance, the stored or found one on success, so logic can enable it and add databases by
     * ID.
     */
    private static PEResult processAddInstance(PEInstance instancePassed, boolean reusedNode){

		final String methodName = "processAddInstance";

        PEResult returnResult = new PEResult();
		boolean instanceExists = false;

		try{
			writeToLog(false,"");
			String value = PEProperties.getNLSMessage("SILENT_CFG_INSTANCE",new Object[]{instancePassed.getInstanceName()});
			writeToLog(false,value);
			System.out.println();
			System.out.println(value);
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_CFG_INSTANCE",new Object[]{instancePassed.getInstanceName()}));

			/* Create the appropriate directories */
			returnResult = processCreateFolders(instancePassed);

			/* Check if the instance has already been configured */
			if(!returnResult.isError()){
				// Only one local instance is kept. If one exists, it is reused and the settings
				// read from the file are dropped in favour of the stored ones.
				if (instancePassed.isLocalInstance()) {
					if(PEMasterDatabase.hasLocalInstance()){
						instanceExists = true;
						writeToLog(false,PEProperties.getNLSMessage("SILENT_LINES_LOCAL_CONFIGURED"));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, returnResult.getErrorCode(), 0, PEProperties.getEnglishNLSMessage("SILENT_LINES_LOCAL_CONFIGURED"));
						instancePassed = PEMasterDatabase.getLocalInstance();
					}
				}
				else{
					// A not-found error from the host and port lookup is cleared, so the new
					// instance is added below.
					returnResult = PEMasterDatabase.findInstanceByHostPort(instancePassed);
					if(!returnResult.isError()){
						instanceExists = true;
						writeToLog(false,PEProperties.getNLSMessage("SILENT_LINES_INSTANCE_CONFIGURED", new Object[]{instancePassed.getInstanceName()}));
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, PEProperties.getEnglishNLSMessage("SILENT_LINES_INSTANCE_CONFIGURED",new Object[]{instancePassed.getInstanceName()}));
						instancePassed = (PEInstance)returnResult.getReturnResult();
					}
					else returnResult.clearError();
				}
			}

			/* Add the instance as inactive */
			if(!returnResult.isError() && !instanceExists){
				// reusedNode is passed on to checkAndAddInstance, and the instance it returns
				// replaces the one read.
				returnResult = PEMasterDatabase.checkAndAddInstance(instancePassed, reusedNode);
				instancePassed = (PEInstance)returnResult.getReturnResult();
			}

			if(!returnResult.isError()){
				if(!instanceExists){
					writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_DONE"));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_DONE"));
    			}
    		}
			else{
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
				writeToLog(true,returnResult.getErrorMessage());
				// Only add failures set errorsFound here; finding an existing instance is not
				// treated as an error.
				errorsFound = true;
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished "+methodName+". "+returnResult.toTraceString()+", reused=["+reusedNode+"].");
        }
        catch(Exception e){
        	errorsFound = true;
			returnResult.setErrorCode(1017);
			returnResult.setErrorMessage(e.getMessage());
			returnResult.setEnglishMessage("Silent."+methodName+" : "+e.getMessage());
			writeToLog(true,returnResult.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }
        // Set after the catch as well, so even a failed call returns an instance object; logic
        // casts it before checking the error.
        returnResult.setReturnResult(instancePassed);
        return returnResult;
	}


    /**
     * Enables an instance that is already stored, looked up again by ID, after first adding all
     * its databases when the file listed none. Error 1018 from enabling is reported and cleared.
     * Any other error drops the instance again, passing keep when the node was reused and uncat
     * otherwise. This also runs for instances that processAddInstance found already configured.
     */
    private static PEResult processEnableInstance(PEInstance instancePassed, int databasesSpecified, boolean reusedNode){

		final String methodName = "enableInstance";

        PEResult returnResult = new PEResult();

		try{
			writeToLog(false,"");
			String value = PEProperties.getNLSMessage("SILENT_CFG_ENABLING",new Object[]{instancePassed.getInstanceName()});
			writeToLog(false,value);
			System.out.println(value);
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_CFG_ENABLING",new Object[]{instancePassed.getInstanceName()}));

			// If no instance has that ID, the enable steps are skipped and the result stays free
			// of error.
			instancePassed = PEMasterDatabase.findInstanceWithID(instancePassed.getInstanceID());

			if(instancePassed != null){

				/* If no databases are specified in the response file, add all databases */
				if(databasesSpecified < 1){
					writeToLog(false,PEProperties.getNLSMessage("SILENT_CFG_ALL_DATABASES"));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_CFG_ALL_DATABASES"));
					// An error while adding all databases is traced but does not stop enabling;
					// the enable call overwrites the result.
					returnResult = PEConfig.commandAddAllDatabases(false, instancePassed.getInstanceID());
					if(returnResult.isError()){
						writeToLog(true,returnResult.getErrorMessage());
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
					}
				}

				/* Enable the instance */
				returnResult = PEConfig.commandEnableInstance(true, instancePassed.getInstanceID(), false);

				/* Error 1018 is only reported; any other error drops the instance again */
				if(returnResult.isError()){
					if(returnResult.getErrorCode() == 1018){
					    writeToLog(false,returnResult.getErrorMessage());
					    PEProperties.writeToLog(CLASS_LOG_HEADER, 4, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
					    returnResult.clearError();
					}
					else{
						errorsFound = true;
				    	writeToLog(true,returnResult.getErrorMessage());
				    	PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
				    	// The drop result is not checked. The ID is that of the instance returned
				    	// by processAddInstance, whether it was newly added or found.
				    	PEConfig.commandDropInstance(true, (reusedNode ? "keep" : "uncat"), instancePassed.getInstanceID());
					}
				}
				else{
					System.out.println(PEProperties.getNLSMessage("SILENT_COMMON_DONE"));
					writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_DONE"));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_DONE"));
				}
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished "+methodName+". "+returnResult.toTraceString());
        }
        catch(Exception e){
        	errorsFound = true;
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(e.getMessage());
			returnResult.setEnglishMessage("Silent."+methodName+" : "+e.getMessage());
			writeToLog(true,returnResult.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }
        return returnResult;
    }


    /**
     * Adds one database to a stored instance and then, unless the database's event monitor flag is
     * N, configures the event monitor. Failures set errorsFound, but logic does not check the
     * returned result. Error 1020 from adding is traced and cleared, so the event monitor step
     * still runs.
     */
    private static PEResult processAddDatabase(PEInstance instancePassed, PEDatabase databasePassed){

		final String methodName = "processAddDatabase";

        PEResult returnResult = new PEResult();

		try{
			writeToLog(false,"");
			// The trace file gets the local or remote wording, but the English log always uses the
			// remote variant with the remote alias.
			if(instancePassed.isLocalInstance()){
				writeToLog(false,PEProperties.getNLSMessage("SILENT_CFG_ADD_TEST_DB_LOCAL",new Object[]{databasePassed.getDatabaseName(),databasePassed.getDatabaseAlias()}));
			}
			else{
				writeToLog(false,PEProperties.getNLSMessage("SILENT_CFG_ADD_TEST_DB",new Object[]{databasePassed.getDatabaseName(),databasePassed.getDatabaseAlias(),databasePassed.getRemoteDatabaseAlias()}));
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_CFG_ADD_TEST_DB",new Object[]{databasePassed.getDatabaseName(),databasePassed.getDatabaseAlias(),databasePassed.getRemoteDatabaseAlias()}));

			// For a local instance, the remote alias passed here is the database name, as set by
			// readDatabase.
			returnResult = PEConfig.commandAddDatabase(databasePassed.getDatabaseAlias(), databasePassed.getDatabaseName(), databasePassed.getRemoteDatabaseAlias(), true, instancePassed.getInstanceID(), 0);

			if(returnResult.isError()){
				if(returnResult.getErrorCode() == 1020){
			    	writeToLog(false,returnResult.getErrorMessage());
			    	PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 1020, 0, returnResult.getEnglishMessage());
			    	returnResult.clearError();
				}
				else{
					errorsFound = true;
			    	writeToLog(true,returnResult.getErrorMessage());
			    	PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
				}
			}
			if(!returnResult.isError()){
				if("N".equalsIgnoreCase(databasePassed.getEventMonitorType())) PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "EVMON skipped");
				else{
					writeToLog(false,PEProperties.getNLSMessage("SILENT_CONFIGURING_EVM"));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_CONFIGURING_EVM"));

					// The flag passed is 1, 2 or 3, as accepted by readDatabase.
					returnResult = PEConfig.commandEVMChange(databasePassed.getDatabaseAlias(), databasePassed.getEventMonitorType(), "evmon", false, instancePassed.getInstanceID());
					if(returnResult.isError()){
						errorsFound = true;
				    	writeToLog(true,returnResult.getErrorMessage());
				    	PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
					}
				}
			}
			if(!returnResult.isError()){
		        writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_DONE"));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_DONE"));
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished "+methodName+". "+returnResult.toTraceString());
		}
		catch(Exception e){
			errorsFound = true;
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(e.getMessage());
			returnResult.setEnglishMessage("Silent."+methodName+": "+e.getMessage());
			writeToLog(true,returnResult.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
        return returnResult;
    }


    /**
     * Builds a PEDatabase from the keys ID.DBID.database_name, local_database_alias,
     * event_monitor_flag and remote_database_alias, applying defaults and limits and storing each
     * value upper case. Any invalid value throws to the catch, which sets errorsFound and error
     * 1100. The result always carries the database object, filled only up to the failing key.
     */
    private static PEResult readDatabase(String instanceHeaderID, String databaseHeaderID, PEInstance instancePassed){

		final String methodName = "readDatabase";

        PEResult returnResult = new PEResult();
		String value = null;
		String parameterName = null;
		String keyName = null;
		PEDatabase database = null;
		String evmFlag = null;
		boolean generated = false;

		try{
			database = new PEDatabase();

			/*
			 *	Database Name
			 */
			generated = false;

	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_DB_NAME");
	    	keyName = instanceHeaderID+"."+databaseHeaderID+"."+DBKEY_DATABASE_NAME;
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();

			// The name is required and may have at most 8 characters; sample becomes SAMPLE.
			if("".equals(value)){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_EMPTY_PARAMETER", new Object[]{parameterName,keyName}));
				throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_EMPTY_PARAMETER", new Object[]{parameterName,keyName}));
			}
			if(value.length() > 8){
			    PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
			    throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
			}
			value = value.toUpperCase(Locale.ENGLISH);
			database.setDatabaseName(value);
			writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,value}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,value}));


			/*
			 *	Database Alias
			 */
			generated = false;

	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_DB_ALIAS");
	    	keyName = instanceHeaderID+"."+databaseHeaderID+"."+DBKEY_LOCAL_DB_ALIAS;
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();

			// An empty alias is generated. A local instance uses the database name; a remote one
			// gets a free name from PEDatabasesDirectory, based on the master database name.
			if("".equals(value)){
				generated = true;
				if(instancePassed.isLocalInstance()) value = database.getDatabaseName();
				else value = PEDatabasesDirectory.getAvailableDBName(PEMasterDatabase.getDatabaseName());
			}
			// The 8-character limit also applies to a generated alias.
			if(value.length() > 8){
			    PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
			    throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
			}

			if(generated){
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
			}
			else{
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,value}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,value}));
			}
			value = value.toUpperCase(Locale.ENGLISH);
			database.setDatabaseAlias(value);

			/*
			 *	Event Monitor Flag
			 */
			generated = false;
			// Defaults to N, which makes processAddDatabase skip the event monitor.
			evmFlag = "N";

	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_DB_EVM_FLAG");
	    	keyName = instanceHeaderID+"."+databaseHeaderID+"."+DBKEY_EVM_FLAG;
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();

			// Empty means N. Otherwise only 1, 2, 3 or N, in any case, is accepted and
			// upper-cased, so n becomes N and 4 fails.
			if("".equals(value)){
				evmFlag = "N";
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,PEProperties.getNLSMessage("INST_CONTENT_NO")}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,PEProperties.getEnglishNLSMessage("INST_CONTENT_NO")}));
			}
			else if(!"1".equalsIgnoreCase(value) & !"2".equalsIgnoreCase(value) & !"3".equalsIgnoreCase(value) & !"N".equalsIgnoreCase(value)){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName}));
				throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName}));
			}
			else{
				evmFlag = value.toUpperCase(Locale.ENGLISH);
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,evmFlag}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,evmFlag}));
			}
			database.setEventMonitorType(evmFlag);


			/*
			 *	Remote Database Alias
			 */
			generated = false;

	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_DB_REMOTE_ALIAS");
	    	keyName = instanceHeaderID+"."+databaseHeaderID+"."+DBKEY_REMOTE_DB_ALIAS;
			// The remote alias is read even for local instances, so a value that fails the
			// special-character check still fails the database.
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();
			// For a remote instance, an empty remote alias defaults to the database name and the
			// 8-character limit applies. A local instance always uses the database name.
			if(!instancePassed.isLocalInstance()){
				if("".equals(value)){
					generated = true;
					value = database.getDatabaseName();
				}
				if(value.length() > 8){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
					throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
				}
				if(generated){
					writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
				}
				else{
					writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,value}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER", new Object[]{parameterName,keyName,value}));
				}
			}
			else{
		    	value = database.getDatabaseName();
		    	writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
		    	PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
			}
			value = value.toUpperCase(Locale.ENGLISH);
			database.setRemoteDatabaseAlias(value);

	        writeToLog(false,PEProperties.getNLSMessage("SILENT_GETDB_OK"));
    		PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_GETDB_OK"));

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished "+methodName+". "+returnResult.toTraceString());
		}
		catch(Exception e){
			errorsFound = true;
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(e.getMessage());
			returnResult.setEnglishMessage("Silent."+methodName+": "+e.getMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
			writeToLog(true,returnResult.getErrorMessage());
		}
		// Set outside the try, so the caller receives the database even on failure.
		returnResult.setReturnResult(database);
        return returnResult;
    }


    /**
     * Builds a PEInstance and its node from the ID.key settings. The order is fixed because later
     * checks use earlier values: the host comes before the instance alias and the remote EVM path,
     * and the login and password come before the CIMOM test. Local instances skip most remote keys
     * and take local values instead. The result is an Object[] holding the instance and a Boolean
     * that is true when an existing node is reused. Any invalid value throws to the catch, which
     * sets errorsFound and error 1017.
     */
    private static PEResult readInstance(String instanceHeaderID){

		final String methodName = "readInstance";

        PEResult returnResult = new PEResult();
		String value = null;
		String parameterName = null;
		String keyName = null;
		boolean generated = false;

		PEInstance instance = null;
		boolean reusedNode = false;
		PENode node = null;

		try{
			instance = new PEInstance();
			node = new PENode();
			// The type and the configuration definition come from the same DatabaseType constant.
			instance.setInstanceType(DatabaseType.DB2_LUW.toString());
			instance.setConfigurationDefinition(new ConfigurationDefinition(DatabaseType.DB2_LUW.toString()));

			/*
			 *	Local Instance yes/no flag
			 */
	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_LOCINST_FLAG");
	    	keyName = instanceHeaderID+"."+KEY_LOCAL_INSTANCE;
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();
			// Only Y or N, in any case, is accepted; an empty value also fails.
			if(!"Y".equalsIgnoreCase(value) & !"N".equalsIgnoreCase(value)){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName}));
				throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName}));
			}
			instance.setLocalInstance("Y".equalsIgnoreCase(value));
			writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));


			/*
			 *	Node, instance alias, host, port/service, username, password
			 */

			/*
			 *	Node Name
			 */
			generated = false;

	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_NODE_NAME");
	    	keyName = instanceHeaderID+"."+KEY_NODE_NAME;
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();

			if(!instance.isLocalInstance()){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Process remote instance...");
				// An empty remote node name is generated from PENodesDirectory and flagged, so the
				// trace says it was generated.
				if("".equalsIgnoreCase(value)){
					value = PENodesDirectory.getAvailableNodeName();
					generated = true;
					PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Set generated flag = ["+generated+"].");
				}
				if(value.length() > 8){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
					throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
				}
				reusedNode = false;
				// Error 1023 from checkNode means the node already exists, and the result carries
				// that PENode; any other error fails the read.
				returnResult = PEConfigGUI.checkNode(value,false);
				if(returnResult.isError()){
					if(returnResult.getErrorCode() == 1023){
						node = (PENode)returnResult.getReturnResult();
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Existing node configured. Name=[" + node.getNodeName() + "], host=[" + node.getHostName() + "], port=[" + node.getPortNumber() + "], service=[" + node.getServiceName() + "], checking for reuse...");
						// The existing node is reused only when both the host key and the
						// port/service key are empty. The node's own host and port then fill those
						// settings below.
						PEResult ret = getProperty(PEProperties.getNLSMessage("SILENT_PARAM_HOST_NAME"), instanceHeaderID+"."+KEY_HOST_NAME, false);
						if(!ret.isError()){
							String param = (String)ret.getReturnResult();
							if(param == null || "".equals(param)){
								ret = getProperty(PEProperties.getNLSMessage("SILENT_PARAM_PORT_OR_SERVICE"), instanceHeaderID+"."+KEY_PORT_AND_SERVICE, false);
								if(!ret.isError()){
									param = (String)ret.getReturnResult();
									if(param == null || "".equals(param)){
										reusedNode = true;
										PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Host and port/service parameters are empty. Reusing the node.");
										returnResult.clearError();
									}
									else{
										// When a port or service is given for an existing node
										// name, an instance using that node must be found;
										// otherwise the read fails.
										ret = PEMasterDatabase.findInstanceByNodeName(value);
										if(ret.isError()){
											PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
											throw new Exception(returnResult.getErrorMessage());
										}
										returnResult.clearError();
										PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Processing already configured instance, host and port found.");
									}
								}
							}
							else{
								// Same rule when a host is given: a configured instance with this
								// node name must exist.
								ret = PEMasterDatabase.findInstanceByNodeName(value);
								if(ret.isError()){
									PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
									throw new Exception(returnResult.getErrorMessage());
								}
								returnResult.clearError();
								PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Processing already configured instance, host found.");
							}
						}
					}
					else{
						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
						throw new Exception(returnResult.getErrorMessage());
					}
				}
				value = value.toUpperCase(Locale.ENGLISH);
				// Stored upper case on the instance's own node. The local variable node only holds
				// the checkNode result used for reuse.
				instance.node.setNodeName(value);
				if(generated){
					writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
				}
				else{
					writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
				}
			}
			else{
				// Local instances always use the node name LOCAL and ignore the file value.
				instance.node.setNodeName("LOCAL");
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
			}


			/*
			 *	Host name
			 */
	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_HOST_NAME");
	    	keyName = instanceHeaderID+"."+KEY_HOST_NAME;
			if(!instance.isLocalInstance()){
				// A reused node supplies the host instead of the file.
				if(reusedNode) value = node.getHostName();
				else{
					returnResult = getProperty(parameterName,keyName,false);
					if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
					value = (String)returnResult.getReturnResult();
				}
				if("".equalsIgnoreCase(value)){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_EMPTY_PARAMETER", new Object[]{parameterName,keyName}));
					throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_EMPTY_PARAMETER", new Object[]{parameterName,keyName}));
				}
				// Host names may have at most 128 characters and must pass isCorrectIPHostName.
				if(value.length() > 128){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
					throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
				}
				if(!PEProperties.isCorrectIPHostName(value)){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_HOST_ACCESS_ERROR", new Object[]{parameterName,keyName,value}));
					throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_HOST_ACCESS_ERROR", new Object[]{parameterName,keyName,value}));
				}
				instance.node.setHostName(value);
				if(reusedNode){
					writeToLog(false,PEProperties.getNLSMessage("SILENT_GETINST_PARAM_FROM_NODE", new Object[]{parameterName,keyName,value}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_PARAM_FROM_NODE", new Object[]{parameterName,keyName,value}));
				}
				else{
					writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
				}
			}
			else{
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
			}


			/*
			 *	Port / Service
			 */
	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_PORT_OR_SERVICE");
	    	keyName = instanceHeaderID+"."+KEY_PORT_AND_SERVICE;
			if(!instance.isLocalInstance()){
				// A reused node gives its service name if set, else its port number as text.
				if(reusedNode) value = (node.getServiceName() != null && !"".equals(node.getServiceName()) ? node.getServiceName() : Integer.toString(node.getPortNumber()));
				else{
					returnResult = getProperty(parameterName,keyName,false);
					if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
					value = (String)returnResult.getReturnResult();
				}
				if("".equalsIgnoreCase(value)){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_EMPTY_PARAMETER", new Object[]{parameterName,keyName}));
					throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_EMPTY_PARAMETER", new Object[]{parameterName,keyName}));
				}
				// At most 32 characters, whether the value comes from the file or from the node.
				if(value.length() > 32){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
					throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
				}
				// A numeric value is a port and clears the service name; any other text is a
				// service name with port 0. So 50000 sets port 50000, and svc1 sets service svc1
				// with port 0.
				if(PEProperties.isCorrectNumber(value)){
					instance.node.setPortNumber(Integer.parseInt(value));
					instance.node.setServiceName(null);
				}
				else{
					instance.node.setPortNumber(0);
					instance.node.setServiceName(value);
				}
				if(reusedNode){
					writeToLog(false,PEProperties.getNLSMessage("SILENT_GETINST_PARAM_FROM_NODE", new Object[]{parameterName,keyName,value}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_PARAM_FROM_NODE", new Object[]{parameterName,keyName,value}));
				}
				else{
					writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
				}
			}
			else{
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
			}


			/*
			 *	Instance alias
			 */
			generated = false;

	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_INSTANCE_ALIAS");
	    	keyName = instanceHeaderID+"."+KEY_INSTANCE_ALIAS;
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();
			if(instance.isLocalInstance()){
		    	// Local instances take their alias from the db2pe.instance system property and
		    	// ignore the file value.
		    	value = System.getProperty("db2pe.instance");
		    	writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
		    	PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
			}
			else{
		    	if("".equals(value)) {
		    		// An empty remote alias is built from the host's first part, the port and
		    		// _instance, passed through prepareStringLength with length 31, then trimmed.
		    		// A first host part of hostA with port 50000 gives hostA_50000_instance; with
		    		// a service name the port is 0, giving hostA_0_instance.
		    		value = PEProperties.prepareStringLength(PEProperties.getHostNameFirstPart(instance.node.getHostName())+"_"+instance.node.getPortNumber()+"_instance"," ",31,true).trim();
		    		generated = true;
		    	}
				// The 32-character limit applies to a given or a generated alias.
				if(value.length() > 32){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
					throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
				}
		    	if(generated){
		    		writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
		    		PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
		    	}
		    	else{
		    		writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
		    		PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
		    	}
			}
			instance.setInstanceName(value);

			/*
			 *	Username
			 */
	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_USER_LOGIN");
	    	keyName = instanceHeaderID+"."+KEY_USER_LOGIN_NAME;
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();
			// The login is required and may have at most 32 characters.
			if("".equalsIgnoreCase(value)){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_EMPTY_PARAMETER", new Object[]{parameterName,keyName}));
				throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_EMPTY_PARAMETER", new Object[]{parameterName,keyName}));
			}
			if(value.length() > 32){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
				throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_PARAM_TOO_LONG", new Object[]{parameterName,keyName,value}));
			}
			instance.setUserLogin(value);
			writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));


			/*
			 *	Password
			 */
			returnResult = readPasswordFromInstance(instanceHeaderID);
			// Password errors from readPasswordFromInstance, such as an encrypted value over 32
			// characters, fail the whole instance.
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());

			// Index 0 is the flag O, C or N; index 1 is the clear or decrypted password.
			String passwordFlag = ((String[])returnResult.getReturnResult())[0];
			value = ((String[])returnResult.getReturnResult())[1];

			// If neither password key has a value, the read fails, and the message names both
			// keys.
			if("N".equalsIgnoreCase(passwordFlag)){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_EMPTY_PASSWORD", new Object[]{PEProperties.getEnglishNLSMessage("SILENT_PARAM_USER_PSWD"),instanceHeaderID+"."+KEY_USER_PASSWORD,PEProperties.getEnglishNLSMessage("SILENT_PARAM_USER_ENCRYPTED_PSWD"),instanceHeaderID+"."+KEY_USER_PASSWORD_CRYPTED}));
				throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_EMPTY_PASSWORD", new Object[]{PEProperties.getNLSMessage("SILENT_PARAM_USER_PSWD"),instanceHeaderID+"."+KEY_USER_PASSWORD,PEProperties.getNLSMessage("SILENT_PARAM_USER_ENCRYPTED_PSWD"),instanceHeaderID+"."+KEY_USER_PASSWORD_CRYPTED}));
			}

			// Later messages name the parameter and key that actually supplied the password.
			if("O".equalsIgnoreCase(passwordFlag)){
				parameterName = PEProperties.getNLSMessage("SILENT_PARAM_USER_PSWD");
				keyName = instanceHeaderID+"."+KEY_USER_PASSWORD;
			}
			else{
				parameterName = PEProperties.getNLSMessage("SILENT_PARAM_USER_ENCRYPTED_PSWD");
				keyName = instanceHeaderID+"."+KEY_USER_PASSWORD_CRYPTED;
			}

			// Here the 32-character limit is checked on the usable password, which for flag C is
			// the decrypted text.
			if(value.length() > 32){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_PASSWORD_TOO_LONG", new Object[]{parameterName,keyName,"peconfig -"+"crypt".toLowerCase(Locale.ENGLISH)}));
				throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_PASSWORD_TOO_LONG", new Object[]{parameterName,keyName,"peconfig -"+"crypt".toLowerCase(Locale.ENGLISH)}));
			}
			instance.setUserPassword(value);
			writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,"********"}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,"********"}));


			/*
			 *	Instance tablespace
			 */
			generated = false;

	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_INSTANCE_TABLESPACE");
	    	keyName = instanceHeaderID+"."+KEY_TABLESPACE_PATH;
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();
			// Outside Windows, a path containing ':' (char 58) is rejected.
			if(!PEProperties.isWindows() && value.indexOf(58) >= 0){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_UNIX_INCORRECT", new Object[]{parameterName,keyName,value}));
				throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_UNIX_INCORRECT", new Object[]{parameterName,keyName,value}));
			}

			// An empty value stores an empty path, meaning the default, and the default label
			// appears only in the trace. Other values go through preparePath.
			if("".equalsIgnoreCase(value)) {
				value = PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE");
				generated = true;
				instance.setTablespacePath("");
			}
			else instance.setTablespacePath(PEProperties.preparePath(value));

			if(generated){
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
			}
			else{
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
			}


			/*
			 *	Time zone code
			 */
			generated = false;
			// List used to map a numeric time zone code to a time zone ID.
			String[] ids = PETimeZones.getCorrectTimezonesList();

	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_TIME_ZONE");
	    	keyName = instanceHeaderID+"."+KEY_TIMEZONE_CODE;
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();
			// Remote instances take a 1-based code into the list, or the local time zone when the
			// value is empty. Code 1 gives ids[0], while 0 or a code above ids.length fails. Local
			// instances ignore the file value and always use the local time zone.
			if(!instance.isLocalInstance()){
				if("".equalsIgnoreCase(value)){
					value = PETimeZones.getLocalTimezone();
					generated = true;
				}
				else{
					if(!PEProperties.isCorrectNumber(value)){
				    	PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_TIMEZONE_INCORRECT", new Object[]{parameterName,keyName,value, PEProperties.getBinDirectory()+"timezone_codes.txt"}));
				    	throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_TIMEZONE_INCORRECT", new Object[]{parameterName,keyName,value, PEProperties.getBinDirectory()+"timezone_codes.txt"}));
					}
					int tzCode = Integer.parseInt(value);
					if(tzCode <= 0 || tzCode > ids.length){
				    	PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_TIMEZONE_INCORRECT", new Object[]{parameterName,keyName,value, PEProperties.getBinDirectory()+"timezone_codes.txt"}));
				    	throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_TIMEZONE_INCORRECT", new Object[]{parameterName,keyName,value, PEProperties.getBinDirectory()+"timezone_codes.txt"}));
					}
					value = ids[tzCode-1];
				}

				if(generated){
					writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
				}
				else{
					writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
				}
				instance.setTimeZoneID(value);
			}
			else{
		    	writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
		    	PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
		    	instance.setTimeZoneID(PETimeZones.getLocalTimezone());
			}


			/*
			 *	EVM Path Flag
			 */
	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_EVM_PATH_SHARED");
	    	keyName = instanceHeaderID+"."+KEY_SHARED_EVM_FLAG;
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();
			// Local instances always count as shared. Remote ones need Y or N in any case, and an
			// empty value fails.
			if(instance.isLocalInstance()){
				value = "Y";
		    	writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
		    	PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
			}
			else{
				if("".equals(value)){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_EMPTY_PARAMETER", new Object[]{parameterName,keyName}));
					throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_EMPTY_PARAMETER", new Object[]{parameterName,keyName}));
				}
				else if(!"Y".equalsIgnoreCase(value) & !"N".equalsIgnoreCase(value)){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName}));
					throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName}));
				}
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
			}
			instance.setEvmPathShared("Y".equalsIgnoreCase(value));


			/*
			 *	Local Access Path
			 */
	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_EVM_LOCAL_PATH");
	    	keyName = instanceHeaderID+"."+KEY_LOCAL_EVM_ACCESS_PATH;
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();
			// The local EVM path is required for every instance and, on non-Windows systems, may
			// not contain ':'.
			if("".equals(value)){
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName}));
				throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName}));
			}
			if(!PEProperties.isWindows() && value.indexOf(58) >= 0){
 				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_UNIX_INCORRECT", new Object[]{parameterName,keyName,value}));
				throw new Exception(PEProperties.getNLSMessage("SILENT_GETINST_UNIX_INCORRECT", new Object[]{parameterName,keyName,value}));
			}
			writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
			instance.setEVMLocalPath(value);


			/*
			 *	Remote Access Path
			 */
			String parametCurrentHeader = KEY_REMOTE_EVM_ACCESS_PATH;

	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_EVM_REMOTE_PATH");
	    	keyName = instanceHeaderID+"."+parametCurrentHeader;
	    	returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();

			// Local instances reuse the local path. Remote ones need a value, which
			// checkRemoteEVMPath checks against the local path, host and shared flag read above.
			if(instance.isLocalInstance()){
				value = instance.getEVMLocalPath();
		    	writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
		    	PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_SKIP_FOR_LOCAL", new Object[]{parameterName,keyName}));
			}
			else{
		    	if("".equals(value)){
		    		PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName}));
		    		throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName}));
		    	}
		        writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
		        PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
				returnResult = PEConfigGUI.checkRemoteEVMPath(value, instance.getEVMLocalPath(), instance.node.getHostName(), instance.isEvmPathShared());
				if(returnResult.isError()){
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
					throw new Exception(returnResult.getErrorMessage());
				}
			}

	    	instance.setEVMRemotePath(value);


			/*
			 *	CIMOM - enabled flag
			 */
			generated = false;

	    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_CIMOM_ENABLED");
	    	keyName = instanceHeaderID+"."+KEY_CIMOM_ENABLED;
			returnResult = getProperty(parameterName,keyName,false);
			if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
			value = (String)returnResult.getReturnResult();

			// Empty means N; otherwise only Y or N, in any case, is accepted.
			if("".equals(value)){
				value = "N";
				generated = true;
			}

			if(!"Y".equalsIgnoreCase(value) & !"N".equalsIgnoreCase(value)){
		    	PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName}));
		    	throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_ERROR_PARAMETER", new Object[]{parameterName,keyName}));
			}

			if(generated){
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
			}
			else{
				writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
			}
			instance.setCimOmEnabled("Y".equalsIgnoreCase(value));

			/*
			 *	CIMOM - port number
			 */
			if(instance.isCimOmEnabled()){
				generated = false;

		    	parameterName = PEProperties.getNLSMessage("SILENT_PARAM_CIMOM_PORT");
		    	keyName = instanceHeaderID+"."+KEY_CIMOM_PORT;
				returnResult = getProperty(parameterName,keyName,false);
				if(returnResult.isError()) throw new Exception(returnResult.getErrorMessage());
				value = (String)returnResult.getReturnResult();

				// An empty CIMOM port defaults to 5988; any other value must be numeric.
				if("".equalsIgnoreCase(value)){
					generated = true;
					value = Integer.toString(5988);
				}

				if(!PEProperties.isCorrectNumber(value)){
				    PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_WRONG_NUMBER", new Object[]{parameterName,keyName,value}));
				    throw new Exception(PEProperties.getNLSMessage("SILENT_COMMON_WRONG_NUMBER", new Object[]{parameterName,keyName,value}));
				}

				if(generated){
					writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_GENERATED_PARAMETER", new Object[]{parameterName,keyName,value}));
				}
				else{
					writeToLog(false,PEProperties.getNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,value}));
				}
				instance.setCimOmPortNumber(Integer.parseInt(value));
				// The stored procedure is called with the login and password read above, using
				// localhost for a local instance. A failure is traced as a warning and only turns
				// CIMOM off; the instance itself is still accepted.
				returnResult = PEProperties.callCimOmStoredProcedure(instance.getUserLogin(), instance.getUserPassword(), (instance.isLocalInstance() ? "localhost" : instance.node.getHostName()), instance.getCimOmPortNumber());
				if(returnResult.isError()){
					writeToLog(true,returnResult.getErrorMessage());
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, returnResult.getEnglishMessage());
					instance.setCimOmEnabled(false);
					returnResult.clearError();
				}
			}

			writeToLog(false,PEProperties.getNLSMessage("SILENT_GETINST_OK"));
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_GETINST_OK"));

			// Instances are read as inactive; enabling happens later in processEnableInstance.
			instance.setInstanceActive(false);
			// A local instance gets its remote EVM path set to the local path again, plus a
			// description naming db2pe.instance. A remote instance gets a description with its
			// alias, host, and service or port.
			if(instance.isLocalInstance()){
				instance.setEVMRemotePath(instance.getEVMLocalPath());
				instance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_LOCAL_INSTANCE_DESCR",new Object[]{System.getProperty("db2pe.instance")}));
			}
			else instance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_REMOTE_INSTANCE_DESCR",new Object[]{"["+instance.getInstanceName()+"], ["+instance.node.getHostName()+" "+(instance.node.getServiceName() != null && !"".equals(instance.node.getServiceName()) ? instance.node.getServiceName() : Integer.toString(instance.node.getPortNumber()))+"]."}));

			// logic unpacks the Boolean and passes it on to processAddInstance and
			// processEnableInstance.
			returnResult.setReturnResult(new Object[]{instance, new Boolean(reusedNode)});
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished "+methodName+". "+returnResult.toTraceString()+", reused=["+reusedNode+"].");
		}
		catch(Exception e){
			// Any failure above, from getProperty errors to failed value checks, arrives here as a
			// thrown message and becomes error 1017.
			errorsFound = true;
			returnResult.setErrorCode(1017);
			returnResult.setErrorMessage(e.getMessage());
			returnResult.setEnglishMessage("Silent."+methodName+" : "+e.getMessage());
			writeToLog(true,returnResult.getErrorMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
		}
        return returnResult;
	}


	/**
	 * Finds the instance password. A clear value under ID.user_password gives flag O. Otherwise a
	 * Base64 value under ID.user_encrypted_password is decoded and decrypted and gives flag C;
	 * failing both, the flag is N with an empty password. The result is a two-item String array
	 * only when no error occurred. A value over 32 characters, measured before decryption, gives
	 * error 1017.
	 */
	private static PEResult readPasswordFromInstance(String instanceHeaderID) {

		final String methodName = "readPasswordFromInstance";

		PEResult returnResult = new PEResult();
		String value = null;
		String parameterName = null;
		String keyName = null;
		String passwordValue = null;
		String passwordFlag = null;

		try
		{
		//	password in clear
			parameterName = PEProperties.getNLSMessage("SILENT_PARAM_USER_PSWD");
			keyName = instanceHeaderID+"."+KEY_USER_PASSWORD;
			// The true argument keeps the value out of the trace.
			returnResult = getProperty(parameterName, keyName, true);
			if(!returnResult.isError())
			{
				value = (String)returnResult.getReturnResult();
				if(!"".equalsIgnoreCase(value)) {
					passwordFlag = "O";
					passwordValue = value;
				} else {
				//	password crypted
					parameterName = PEProperties.getNLSMessage("SILENT_PARAM_USER_ENCRYPTED_PSWD");
					keyName = instanceHeaderID+"."+KEY_USER_PASSWORD_CRYPTED;
					// The encrypted key is read only when the clear key is empty, so a clear
					// password takes precedence.
					returnResult =  getProperty(parameterName,keyName,true);
					if(!returnResult.isError())
					{
						value = (String)returnResult.getReturnResult();
						if(!"".equalsIgnoreCase(value))
						{
							passwordFlag = "C";

		//					decrypt the password
							byte[] buf;
							// The MIME decoder is used, so Base64 text split across line
							// separators still decodes.
							Base64.Decoder decoder = Base64.getMimeDecoder();
							buf=decoder.decode(value);
							passwordValue = PEProperties.decrypt(buf);
						} else {
							passwordFlag = "N";
							passwordValue = "";
						}
					}
				}

			//	check for password length

				if(!returnResult.isError())
				{
					// value is the text as written in the file, so for flag C the encoded form is
					// measured, not the decrypted password.
					if(value != null)
					{
						if(value.length() > 32)
						{
							returnResult.setErrorCode(1017);
							returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_GETINST_PASSWORD_TOO_LONG", new Object[]{parameterName,keyName,"peconfig -"+"crypt".toLowerCase(Locale.ENGLISH)}));
							returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_GETINST_PASSWORD_TOO_LONG", new Object[]{parameterName,keyName,"peconfig -"+"crypt".toLowerCase(Locale.ENGLISH)}));
						}
					}
				}
				// On error the array is not set, so callers must test isError before casting the
				// result.
				if(!returnResult.isError())
				{
					returnResult.setReturnResult(new String[]{passwordFlag, passwordValue});
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getEnglishNLSMessage("SILENT_COMMON_ACCEPT_PARAMETER",new Object[]{parameterName,keyName,"********"}));
				}

			}
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished "+methodName+". "+returnResult.toTraceString());
		}
		catch(Exception e)
		{
			// Invalid Base64 makes the decoder throw IllegalArgumentException, which lands here as
			// error 1017.
			returnResult.setErrorCode(1017);
			returnResult.setErrorMessage(e.getMessage());
			returnResult.setEnglishMessage("Silent."+methodName+" : "+e.getMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, returnResult.getEnglishMessage());
		}

        return returnResult;
	}


    /**
     * Returns a localized description that embeds the log tag CFG_SILENT.
     */
    @Override
    public String toString(){
		return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING",new Object[]{CLASS_LOG_HEADER});
    }

}

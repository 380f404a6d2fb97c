package com.ibm.db2pm.server.config;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.io.RandomAccessFile;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.Types;
import com.ibm.db2pm.server.util.PEImport;
import java.util.Locale;

public final class PEMigration {

  /**
   * Header for the log lines of this class; it holds the same text as the "CFG_MIGRATION" literal
   * that most methods pass directly, so both forms end up under one header. In checkPath,
   * displayV2InstanceContent and toString it is also passed as an argument of the messages.
   */
  private static final String CLASS_LOG_HEADER = "CFG_MIGRATION";
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n" +
                                          "5724-F90\n"+
                                          "5655-J49\n5655-J50\n" +
                                          "5697-H82\n\n" +
                                          "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Scope entered at the prompt in migrateInstanceRange, 1 to 4, and 0 before any choice. Scope 1
   * skips every data-related prompt and the PEImport run. Scopes 2 and 4 pass true as the history
   * flag to PEImport, and scopes 3 and 4 pass true as the PWH flag. displayMigrationSummary words
   * its yes/no lines the same way.
   */
  private static int migrationType = 0;

  /**
   * First PWH timestamp handed to PEImport: the earliest one found when the user keeps the
   * all-data keyword, the typed value otherwise, and null when no PWH table yielded both a minimum
   * and a maximum. Only the PWH prompt rewrites it, and that prompt runs only for scopes above 2.
   */
  private static Timestamp startingPwhTS = null;
  /**
   * History frame read from the HISTORYSIZE row of DB2PM.PARAMETER for the current instance. It is
   * set to 0 at the start of each pass of the option loop and refilled only for fresh (not
   * resumed) migrations. It is added to the scope prompt text only when it is above 0.
   */
  private static int hoursOfHistory = 0;

  /**
   * V2 instances loaded by processV2Instances, in I_INSTANCE_ID order, without the rows it
   * skipped. The user sees position i+1 for index i, and migrateInstanceRange maps back with i -
   * 1. processV2Instances replaces the list on each call and dropV2InstanceRow removes entries by
   * id, so the numbering shifts after a drop until the list is reloaded. The field is null until
   * the first load.
   */
  private static ArrayList<PEInstance> v2InstancesFound = null;
  /**
   * Export folder from the export prompt, after checkPath accepted it and PEProperties.preparePath
   * normalised it. It is shown in the summary, checked by isEnoughSpace, passed to PEImport, and
   * used as the folder of pemigrate.log in the start hint. It keeps its value across instances and
   * stays null until that prompt first succeeds.
   */
  private static String exportPath = null;

  /**
   * Serves both as the catalog alias of the V2 database and as the schema qualifying its tables,
   * e.g. DB2PM.INSTANCES and DB2PM.PARAMETER.
   */
  private static String V2_DB2PM_NAME = "DB2PM";
  
  /**
   * Validates a folder typed at the export or the tablespace prompt of migrateInstanceRange. The
   * localized default-tablespace keyword, compared ignoring case, passes without any file-system
   * check. Any other path that PEProperties.isCorrectPath rejects goes to createFolderQuestion,
   * whose result replaces this one, and what remains must be a directory that can be read and
   * written. The codes are 1122 for null, 1106 for missing access and 1100 for an exception. Both
   * prompts share this method, so the keyword is accepted at the export prompt too.
   */
  private static PEResult checkPath(String pathPassed) {
    //---------------------------------------------- CLASS..<>..METHOD --
    final String METHOD_NAME = "checkPath";
    // Each block below is guarded by isError(), so the first failure fixes the code that is
    // returned and the later checks are skipped.
    PEResult returnResult= new PEResult();
    //--------------------------------------------------------- TRY-all --
    try {
      PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Checking path with [" + pathPassed + "] parameter(s)...");
      //-------------------------------------------------------- parameters test --
      if (pathPassed==null) {
        returnResult.setErrorCode(1122);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
      }
      // createFolderQuestion is consulted only for paths that isCorrectPath rejects. Its result
      // overwrites returnResult, so an error from it stops the access check below.
      if (!returnResult.isError()) {
        PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Checking the path...");
        //-------------------------------------------------------------- default tablespace? --
        if ((PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0])).equalsIgnoreCase(pathPassed)) {
          //-- path ok because we use the default tablespace....
          PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Default tablespace path found.");
        } else {
          //-------------------------------------------------------------- check path --
          if (!PEProperties.isCorrectPath(pathPassed)) {
           //-------------------------------------------------------------- create path --
           returnResult = PEProperties.createFolderQuestion(pathPassed, "migrate", true, 775);
          }
        }
      }
      // The keyword is tested again because this block must also run for paths that passed
      // isCorrectPath without createFolderQuestion. Only real folders are checked for access.
      if (!returnResult.isError()) {
        //-------------------------------------------------------------- final access check --
        if ((PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0])).equalsIgnoreCase(pathPassed)) {
          //-- path ok because we use the default tablespace....
          PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0, "Default path check skipped.");
        } else {
          File tsDir = new File(pathPassed);
          // A missing path, a plain file, or a folder lacking either read or write rights fails
          // with 1106, with the path inserted into the message.
          if (!tsDir.isDirectory() || !tsDir.exists() || !tsDir.canRead() || !tsDir.canWrite()) {
            returnResult.setErrorCode(1106);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_DB2PM_PATH_NO_ACCESS", new Object[]{pathPassed}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_DB2PM_PATH_NO_ACCESS", new Object[]{pathPassed}));
          }
        }
      }
      PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "Path check finished. " + returnResult.toTraceString());
    } catch(Exception e) {
      // Exceptions end as 1100, carrying the class header, the method name and the exception text.
      // Unlike most other methods, this one does not log the exception.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, METHOD_NAME, e.toString() }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, METHOD_NAME, e.toString() }));
    }
    return returnResult;
  }

  /**
   * Package-private and empty; every field is static, so instances carry no state of their own.
   */
  PEMigration() {
  }

  /**
   * Prints the settings of a found V2 instance to the console and writes them to the log.
   */
  private static PEResult displayV2InstanceContent(int index, PEInstance instancePassed) {
    //---------------------------------------------- CLASS..<>..METHOD --
    final String METHOD_NAME = "displayV2InstanceContent";
    // Returned unchanged unless an exception occurs. commandMigrate, the only caller here, ignores
    // it and keeps listing the remaining instances.
    PEResult returnResult = new PEResult();
    //------------------------------------------------------- variables --
    String line = null;
    // Filled by isV2InstanceStarted, which connects to the instance's performance database and
    // calls its status procedure. A failure there shows the instance as inactive instead of
    // reporting an error.
    boolean instanceMonitored = false;
    //--------------------------------------------------------- TRY-all --
    try {
      // Console output: instance id, performance database, status, instance alias and node.
      PEProperties.toConsoleLn();
      // Each detail is built twice: the localized text for the console and the English text for
      // the log, so the log reads the same whatever locale the console uses.
      line = PEProperties.getNLSMessage("CFG_MIGRATE_INSTANCE_KEYWORD", new Object[0]) + " : " + index; 
      PEProperties.toConsole(line);
      PEProperties.toConsoleLn();
      line = PEProperties.getEnglishNLSMessage("MDB_HEADER_INSTANCE_ID", new Object[0]) + " : " + index; 
      PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, line);
      // The dash underline takes the length of the English log line just built, not of the
      // localized console line above it, so its width can differ from the console text.
      PEProperties.toConsole(PEProperties.prepareStringLength("-", "-", line.length(), true));
      PEProperties.toConsoleLn();
      // The indented lines begin with the performance database name from I_PE_DB_NAME, which
      // processV2Instances requires to be non-empty.
      line = PEProperties.getNLSMessage("CFG_MIGRATE_PERFORMANCE_DATABASE", new Object[0]) + " : " + instancePassed.getDb2pmName(); 
      PEProperties.toConsole("  " + line);
      PEProperties.toConsoleLn();
      line = PEProperties.getEnglishNLSMessage("CFG_MIGRATE_PERFORMANCE_DATABASE", new Object[0]) + " : " + instancePassed.getDb2pmName(); 
      PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, line);
      instanceMonitored = isV2InstanceStarted(instancePassed);
      line = PEProperties.getNLSMessage("MDB_HEADER_STATUS", new Object[0]) + " : " + 
             ((instanceMonitored) ? PEProperties.getNLSMessage("MDB_HEADER_STATUS_ACTIVE", new Object[0]) : 
                                    PEProperties.getNLSMessage("MDB_HEADER_STATUS_INACTIVE", new Object[0])
             );        
      PEProperties.toConsole("  " + line);
      PEProperties.toConsoleLn();
      line = PEProperties.getEnglishNLSMessage("MDB_HEADER_STATUS", new Object[0]) + " : " + 
             ((instanceMonitored) ? PEProperties.getEnglishNLSMessage("MDB_HEADER_STATUS_ACTIVE", new Object[0]) : 
                                    PEProperties.getEnglishNLSMessage("MDB_HEADER_STATUS_INACTIVE", new Object[0])
             );
      PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, line);
      // A local instance shows the localized local-instance label, then the instance name in
      // parentheses and a trailing blank. A remote instance shows the bare name, which
      // processV2Instances may have set to "" when I_INSTANCE_NAME was empty.
      line = PEProperties.getNLSMessage("CFG_MIGRATE_INSTANCE_ALIAS", new Object[0]) + " : " + 
             (instancePassed.isLocalInstance() ? (PEProperties.getNLSMessage("MDB_HEADER_LOCAL_INSTANCE", new Object[0]) + 
                                                  " (" + instancePassed.getInstanceName() + ") ") : 
                                                 instancePassed.getInstanceName()
             );
      PEProperties.toConsole("  " + line.toString());
      PEProperties.toConsoleLn();
      line = PEProperties.getEnglishNLSMessage("CFG_MIGRATE_INSTANCE_ALIAS", new Object[0]) + " : " + 
             (instancePassed.isLocalInstance() ? (PEProperties.getEnglishNLSMessage("MDB_HEADER_LOCAL_INSTANCE", new Object[0]) + 
                                                  " (" + instancePassed.getInstanceName() + ") ") : 
                                                 instancePassed.getInstanceName()
             );
      PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, line);
      // For a remote instance the last field is the service name when it is non-empty, otherwise
      // the port number. Node N1, host h1, no service and port 50000 print as "N1, h1, 50000". A
      // local instance prints LOCAL, since processV2Instances lets its node fields be empty or
      // null.
      line = PEProperties.getNLSMessage("MDB_HEADER_NODE", new Object[0]) + ", " + 
             PEProperties.getNLSMessage("MDB_HEADER_HOST", new Object[0]) + ", " + 
             PEProperties.getNLSMessage("MDB_HEADER_PORT", new Object[0]) + "/" +
             PEProperties.getNLSMessage("MDB_HEADER_SERVICE", new Object[0]) + " : " +        
             (
               (instancePassed.isLocalInstance()) ? "LOCAL" : 
                                                    instancePassed.node.getNodeName() + ", " + 
                                                    instancePassed.node.getHostName() + ", " +
                                                    ((instancePassed.node.getServiceName() != null && !"".equals(instancePassed.node.getServiceName())) ? 
                                                     instancePassed.node.getServiceName() :
                                                     Integer.toString(instancePassed.node.getPortNumber()))
             );
      PEProperties.toConsole("  " + line);
      PEProperties.toConsoleLn();
      // The English log line puts " = " before the values where the console line uses " : ".
      line = PEProperties.getEnglishNLSMessage("MDB_HEADER_NODE", new Object[0]) + ", " + 
             PEProperties.getEnglishNLSMessage("MDB_HEADER_HOST", new Object[0]) + ", " + 
             PEProperties.getEnglishNLSMessage("MDB_HEADER_PORT", new Object[0]) + "/" +
             PEProperties.getEnglishNLSMessage("MDB_HEADER_SERVICE", new Object[0]) + " = " + 
             (
               (instancePassed.isLocalInstance()) ? "LOCAL" : 
                                                    instancePassed.node.getNodeName() + ", " + 
                                                    instancePassed.node.getHostName() + ", " +
                                                    ((instancePassed.node.getServiceName() != null && !"".equals(instancePassed.node.getServiceName())) ? 
                                                     instancePassed.node.getServiceName() :
                                                     Integer.toString(instancePassed.node.getPortNumber()))
             );
      PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, line);
      PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "Finished displayContent. " + returnResult.toTraceString());
    } catch(Exception e) {
      // Unlike checkPath, this method also logs the exception before the 1100 result is returned.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, METHOD_NAME, e.toString() }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER, METHOD_NAME, e.toString() }));
      PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }
    return returnResult;
  }

	
	/*********************************************************************
	* Display a summary of the chosen migration options.
	*
	* @param String - the prefix shown in the summary header
	* @param PEInstance - the instance passed for migration
	*
	* @return PEResult
	*********************************************************************/
	private static PEResult displayMigrationSummary(String displayParameter, PEInstance instancePassed)
	{
		// Prints the per-instance summary shown just before the start question. It mixes answers
		// held by instancePassed (alias, node, tablespace path) with the static fields set by the
		// prompts. As in the other display code, the localized text goes to the console and the
		// English text to the log. The result stays clean unless an exception occurs.
		PEResult returnResult = new PEResult();
		String message = null;
		try
		{
			PEProperties.toConsoleLn();
			PEProperties.toConsoleLn();
			// displayParameter is the instance prefix built by migrateInstanceRange, of the form
			// "(<number keyword> 2, <database name>) ", inserted into the header message.
			message = PEProperties.getNLSMessage("CFG_MIGRATE_SUMMARY_HEADER", new Object[] {displayParameter});
			PEProperties.toConsoleLn(message);
			int stringSize = message.length();
			// The underline is one character longer than the localized header.
			PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1 ,true));
			//Header
			message = PEProperties.getEnglishNLSMessage("CFG_MIGRATE_SUMMARY_HEADER",new Object[] {displayParameter});
			PEProperties.writeToLog("CFG_MIGRATION",
					4,  0, 0,message);			
			stringSize = message.length();
			PEProperties.writeToLog("CFG_MIGRATION",
					4,  0, 0,message);
			//Instance alias
			 message = PEProperties.getNLSMessage("CFG_MIGRATE_INSTANCE_ALIAS", new Object[0]) +  " : " 
			 + (instancePassed.isLocalInstance() ?
			 PEProperties.getNLSMessage("MDB_HEADER_LOCAL_INSTANCE", new Object[0]) + " ("
			 + instancePassed.getInstanceName() + ") " : instancePassed.getInstanceName());

			PEProperties.toConsole("  " + message);
			PEProperties.toConsoleLn();
			//English
			message = PEProperties.getEnglishNLSMessage("CFG_MIGRATE_INSTANCE_ALIAS", new Object[0]) +  " : " 
					 + (instancePassed.isLocalInstance() ?
					 PEProperties.getEnglishNLSMessage("MDB_HEADER_LOCAL_INSTANCE", new Object[0]) + " ("
					 + instancePassed.getInstanceName() + ") " : instancePassed.getInstanceName());
			PEProperties.writeToLog("CFG_MIGRATION",
					4,  0, 0,message);
			//Node Host, Port/Service
			message =
				PEProperties.getNLSMessage("MDB_HEADER_NODE", new Object[0]) + ", " + PEProperties.getNLSMessage("MDB_HEADER_HOST", new Object[0]) + ", " +
				PEProperties.getNLSMessage("MDB_HEADER_PORT", new Object[0]) + "/" + PEProperties.getNLSMessage("MDB_HEADER_SERVICE", new Object[0]) + " : " +
				(instancePassed.isLocalInstance() ?
						"LOCAL" :
						instancePassed.node.getNodeName() + ", " + instancePassed.node.getHostName() + ", " +
						( instancePassed.node.getServiceName() != null && !"".equals(instancePassed.node.getServiceName()) ?
								instancePassed.node.getServiceName() : Integer.toString(instancePassed.node.getPortNumber())));
			PEProperties.toConsole("  " + message);
			PEProperties.toConsoleLn();
			//English
			message =
					PEProperties.getEnglishNLSMessage("MDB_HEADER_NODE", new Object[0]) + ", " + PEProperties.getEnglishNLSMessage("MDB_HEADER_HOST", new Object[0]) + ", " +
					PEProperties.getEnglishNLSMessage("MDB_HEADER_PORT", new Object[0]) + "/" + PEProperties.getEnglishNLSMessage("MDB_HEADER_SERVICE", new Object[0]) + " : " +
					(instancePassed.isLocalInstance() ?
							"LOCAL" :
							instancePassed.node.getNodeName() + ", " + instancePassed.node.getHostName() + ", " +
							( instancePassed.node.getServiceName() != null && !"".equals(instancePassed.node.getServiceName()) ?
									instancePassed.node.getServiceName() : Integer.toString(instancePassed.node.getPortNumber())));
			PEProperties.writeToLog("CFG_MIGRATION",
					4,  0, 0,message);
			//Scope
			message = getMigtationType()==1 ? 
					"CFG_MIGRATE_SCOPE_OPTION_1" : getMigtationType()==2 ? 
							"CFG_MIGRATE_SCOPE_OPTION_2": getMigtationType()==3 ?
									"CFG_MIGRATE_SCOPE_OPTION_3" : "CFG_MIGRATE_SCOPE_OPTION_4";
			PEProperties.toConsoleLn("  " + PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_HEADER", new Object[0]) + " : " 
								+ PEProperties.getNLSMessage(message, new Object[0]));
			PEProperties.writeToLog("CFG_MIGRATION",
					4,  0, 0,PEProperties.getEnglishNLSMessage("CFG_MIGRATE_SCOPE_HEADER", new Object[0]) + " : " 
							+ PEProperties.getEnglishNLSMessage(message, new Object[0]));
			//Tablespace path
			message =
					PEProperties.getNLSMessage("CFG_MIGRATE_TS_PATH", new Object[0]) + " : " +
					( instancePassed.getTablespacePath() != null && !"".equals(instancePassed.getTablespacePath()) ?
							instancePassed.getTablespacePath() : PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]));
			// A null or empty tablespace path is shown as the default-tablespace keyword, because
			// migrateInstanceRange stores "" when that keyword was entered.
			PEProperties.toConsoleLn("  " +  message);
			//English
			message =
					PEProperties.getEnglishNLSMessage("CFG_MIGRATE_TS_PATH", new Object[0]) + " : " +
					( instancePassed.getTablespacePath() != null && !"".equals(instancePassed.getTablespacePath()) ?
							instancePassed.getTablespacePath() : PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]));
			PEProperties.writeToLog("CFG_MIGRATION",
					4,  0, 0,message);
			
			//Export path
			message =
					PEProperties.getNLSMessage("CFG_MIGRATE_EXPORT_PATH", new Object[0]) + " : " +
							getExportPath();
			// The export path comes from the static field, so it shows whatever the last
			// successful export prompt stored.
			PEProperties.toConsoleLn("  " +  message);
			//English
			message =
					PEProperties.getEnglishNLSMessage("CFG_MIGRATE_EXPORT_PATH", new Object[0]) + " : " +
							getExportPath();
			PEProperties.writeToLog("CFG_MIGRATION",
					4,  0, 0,message);
			//History data
			if(getMigtationType() > 1) {
				// History: scopes 2 and 4 print yes, followed by the hours message filled with
				// getHoursOfHistory(), e.g. 48 when HISTORYSIZE held 48. Scope 3 prints no.
				message = 
						PEProperties.getNLSMessage("CFG_MIGRATE_SUMMARY_HISTORY_DATA", new Object[0]) + " " +
								(getMigtationType() == 2 || getMigtationType() == 4 ? 
										PEProperties.getNLSMessage("CFG_MIGRATE_SUMMARY_YES_KEYWORD", new Object[0]) + " " 
										+ PEProperties.getNLSMessage("CFG_MIGRATE_SUMMARY_HISTORY_HOURS", new Object[] {getHoursOfHistory()}) :  
											PEProperties.getNLSMessage("CFG_MIGRATE_SUMMARY_NO_KEYWORD", new Object[0]));
				PEProperties.toConsoleLn("  " + message);
				message = 
					PEProperties.getEnglishNLSMessage("CFG_MIGRATE_SUMMARY_HISTORY_DATA", new Object[0]) + " " +
							(getMigtationType() == 2 || getMigtationType() == 4 ? 
									PEProperties.getEnglishNLSMessage("CFG_MIGRATE_SUMMARY_YES_KEYWORD", new Object[0]) + " " 
									+ PEProperties.getEnglishNLSMessage("CFG_MIGRATE_SUMMARY_HISTORY_HOURS", 
											new Object[] {getHoursOfHistory()}) : PEProperties.getEnglishNLSMessage("CFG_MIGRATE_SUMMARY_NO_KEYWORD", new Object[0]));
				PEProperties.writeToLog("CFG_MIGRATION",
						4,  0, 0,message);
			}
			//PWH data
			if(getMigtationType() > 1) {
				// PWH: scopes 3 and 4 print yes when a start timestamp was set, and the
				// no-PWH-data text when the lookup found none (start is null). Scope 2 prints no.
				message = 
						PEProperties.getNLSMessage("CFG_MIGRATE_SUMMARY_PWH_DATA", new Object[0]) + " " +
								(getMigtationType() > 2 ? (getStartingPwhTS()==null? PEProperties.getNLSMessage("CFG_MIGRATE_SUMMARY_NO_PWH_DATA", new Object[0]) :
									PEProperties.getNLSMessage("CFG_MIGRATE_SUMMARY_YES_KEYWORD", new Object[0])) : 
									PEProperties.getNLSMessage("CFG_MIGRATE_SUMMARY_NO_KEYWORD", new Object[0]) );
		
				PEProperties.toConsoleLn("  " + message);
				message = 
					PEProperties.getEnglishNLSMessage("CFG_MIGRATE_SUMMARY_PWH_DATA", new Object[0]) + " " +
							(getMigtationType() > 2 ? (getStartingPwhTS()==null? PEProperties.getEnglishNLSMessage("CFG_MIGRATE_SUMMARY_NO_PWH_DATA", new Object[0]) :
								PEProperties.getEnglishNLSMessage("CFG_MIGRATE_SUMMARY_YES_KEYWORD", new Object[0])) : 
								PEProperties.getEnglishNLSMessage("CFG_MIGRATE_SUMMARY_NO_KEYWORD", new Object[0]) );				
				PEProperties.writeToLog("CFG_MIGRATION",
						4,  0, 0,message);
				// The start-time line is added only when PWH data will be migrated, with the
				// timestamp in Timestamp.toString() form.
				if(getMigtationType() > 2 && getStartingPwhTS()!=null) {
					message = 
						PEProperties.getNLSMessage("CFG_MIGRATE_SUMMARY_PWH_START_TIME",
								new Object[] { getStartingPwhTS().toString() });	
					PEProperties.toConsoleLn("  " + message);
					message = 
							PEProperties.getEnglishNLSMessage("CFG_MIGRATE_SUMMARY_PWH_START_TIME",
									new Object[] { getStartingPwhTS().toString() });	
						PEProperties.writeToLog("CFG_MIGRATION",
							4,  0, 0,message);
				}
			}
			
			PEProperties.writeToLog("CFG_MIGRATION",
					3,  0, 0,
					"Finished displayContent. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			// An exception yields 1100 and is logged. migrateInstanceRange does not check this
			// result and goes on to the start question.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "displayV2InstanceContent", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "displayV2InstanceContent", e.toString()}));
			PEProperties.writeToLog("CFG_MIGRATION",
					1, returnResult.getErrorCode(),0, returnResult.getEnglishMessage());
		}
		return returnResult;
	}
	
	/**
	 * Checks if a V2 DB2PM database exists on the instance.
	 */
	private static PEResult isV2Db2pmExistInternal()
	{	
		// Decides whether a V2 DB2PM database is present. The alias DB2PM must be found in the
		// DB2_ALL directory, and PEProperties.readVersionString must return text starting with
		// "2". A missing alias is not an error and gives Boolean false. A version-read error also
		// gives false but stays an error, which makes commandMigrate stop. Any other version, e.g.
		// "3.1", gives false with no error. The instance named in the log comes from the
		// db2pe.instance system property.
		PEResult returnResult = new PEResult();
		PEDatabase db = null;
		PEDatabasesDirectory dbDir = null;
		boolean out = false;
		try
		{
			PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Starting isV2Db2pmExistInternal...");
			// The object serves only as the search key for findDBByAlias; the alias is the part
			// that the directory lookup matches.
			db = new PEDatabase(V2_DB2PM_NAME, V2_DB2PM_NAME, "IBM Optim Performance Manager", null , "", "INDIRECT", null); 
			dbDir = new PEDatabasesDirectory("DB2_ALL");
			returnResult = dbDir.findDBByAlias(db);
			if(!returnResult.isError()){
				PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "Database '" + V2_DB2PM_NAME + "' exists on '" + System.getProperty("db2pe.instance")+  "' DB2 instance.");
				returnResult = PEProperties.readVersionString(V2_DB2PM_NAME);
				if(returnResult.isError()) {
					out = false;
				} else {
					String versionRetrieved = (String)returnResult.getReturnResult();
					// The test is on the first character only, so "2" followed by anything counts
					// as V2.
					if(versionRetrieved.startsWith("2"))
						out = true;
					else
						out = false;
				}
			} else {
				PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "Database '" + V2_DB2PM_NAME + "' does not exist on '" + System.getProperty("db2pe.instance")+  "' DB2 instance.");
				// The lookup error is cleared so that the answer travels as Boolean false in a
				// clean result.
				returnResult.clearError();
				out = false;
			}
			// This line is also reached after a version-read error, so the result then holds both
			// the error and false.
			returnResult.setReturnResult(new Boolean(out));
			PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "Finished isV2Db2pmExistInternal [" + out + "]. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "isV2Db2pmExistInternal", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "isV2Db2pmExist", e.toString()}));
			PEProperties.writeToLog("CFG_MIGRATION", 1, returnResult.getErrorCode(),0, returnResult.getEnglishMessage());
		}
		return returnResult;	
	}
	
	/**
	 * Returns the CFG_GENERAL_TO_STRING message filled with the class's log header.
	 */
	@Override
	public String toString()
	{
		return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING",new Object[] {"CFG_MIGRATION"});
	}
	

	/*********************************************************************
	* Run checks to validate timestamp value.
	*
	* @param String - The timestamp value.
	*
	* @return PEResult
	*********************************************************************/
	private static PEResult checkTimestamp(String timestampPassed)
	{
		// Validates the text entered at the PWH start prompt. Null or empty gives 1122. The exact
		// all-data keyword passes; case matters here, unlike checkPath's keyword test. Anything
		// else must parse with Timestamp.valueOf once seconds are appended, else 1106. The parsed
		// value is only logged; migrateInstanceRange parses the same text again after this check
		// has passed.
		PEResult returnResult = new PEResult();
		try
		{
			PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Checking '" + timestampPassed + "' timestamp not empty...");
			if (timestampPassed == null || "".equals(timestampPassed) )
			{
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
			}
			if (!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Checking timestamp value...");
				if ((PEProperties.getNLSMessage("CFG_MIGRATE_ALL_PWH_DATA_KEYWORD", new Object[0])).equals(timestampPassed)) {
					PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "'All data' timestamp skipped.");					
				} else {	
					try
					{
						// Input is expected in yyyy-mm-dd hh:mm form, and appending
						// ":00.000000000" turns it into the full form Timestamp.valueOf accepts.
						// Input that already has seconds ends up with a second seconds field and
						// is rejected, as is input with other separators.
						timestampPassed = timestampPassed + ":00.000000000";
						PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Timestamp value parsed as [" 
								+ Timestamp.valueOf(timestampPassed).toString() + "].");					
					} catch (Exception e) {
						// Timestamp.valueOf signals bad text with an IllegalArgumentException.
						// This inner catch turns it into 1106 with the timestamp-format message
						// instead of the general 1100.
						returnResult.setErrorCode(1106);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_TIMESTAMP_INCORRECT", new Object[0]));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_TIMESTAMP_INCORRECT", new Object[0]));
					}	
				}
			}
			PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, "Check timestamp finished. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "checkTimestamp", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "checkTimestamp", e.toString()}));
		}
	
		return returnResult;	
	}

    
    

    /**
     * Finds the V3 instance that corresponds to a V2 instance, asks whether to continue (default
     * Yes), and drops it through PEConfig.commandDropInstance with the "keep" option. A remote
     * instance is matched by host and port, and a lookup error is returned as is, without asking.
     * Declining gives 1011, which makes migrateInstanceRange stop the whole range. The caller
     * passes instancePrefix so that the question names the instance number and database.
     */
    static PEResult deregisterV3Instance(PEInstance v2inst, boolean withInteraction, String instancePrefix) {
        PEResult returnResult = new PEResult();
        PEInstance v3inst = null;
        
        PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Deregistering V3 instance...");
        
        //Retrieve V3 instance corresponding to the V2 instance.
        if (v2inst.isLocalInstance()) {
            // A local V2 instance maps straight to the V3 local instance, without a search that
            // could fail.
            returnResult.setReturnResult(PEMasterDatabase.getLocalInstance());
        } else {
            returnResult = PEMasterDatabase.findInstanceByHostPort(v2inst);
        }

        if (!returnResult.isError()) {
            v3inst = (PEInstance) returnResult.getReturnResult();
            
            //Ask to continue.
            returnResult = PEProperties.requestParameter("migrate", 
                instancePrefix + PEProperties.getNLSMessage("CFG_GENERAL_CONTINUE_QUESTION", new Object[0]), 
                null, "Yes", false, false, true);
            if (!returnResult.isError()) {
                boolean continueYes = ((Boolean) returnResult.getReturnResult()).booleanValue();
                // An answer of No becomes 1011 with the canceled message, and the drop below then
                // does not run.
                if (!continueYes) {
                    returnResult.setErrorCode(1011);
                    returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
                    returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
                }
            }
            
        }
        
        //Deregister V3 instance.
        if (!returnResult.isError()) {
            // External-calls mode is switched on only for the duration of the drop call.
            PEProperties.setExternalCallsMode(true);
            returnResult = PEConfig.commandDropInstance(true, "keep", v3inst.getInstanceID());
            // After the mode is switched back, the error message is blanked. Callers print a
            // result's message only when it is non-empty, so a failed drop is reported by its code
            // alone.
            PEProperties.setExternalCallsMode(false);
            
            //Reset error message.
            returnResult.setErrorMessage("");
        }
        
        PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, "Deregistering finished. " + returnResult.toTraceString());
        return returnResult;
    }

    /**
     * Reloads v2InstancesFound from DB2PM.INSTANCES, ordered by I_INSTANCE_ID, over one connection
     * to the DB2PM alias. Rows lacking a required value are logged with 1114 and skipped by
     * continue. The local flag, performance database name and local EVM path are always required;
     * node name, host name, port or service, and remote EVM path are required only for remote
     * instances. If processDatabases fails for a row, the scan stops there and that error is
     * returned, with the earlier rows kept in the list.
     */
    private static PEResult processV2Instances() {
        PEResult returnResult = new PEResult();
        Statement stmt = null;
        Connection con = null;
        ResultSet rs = null;
        String currentFieldName = null;
        int tmpInt = 0;
        String tmpStr = null;
        Timestamp tmpTS = null;
        
        try {
            // The list is replaced before the connection is tried, so a connection failure leaves
            // an empty list, not the old contents, for callers that test size().
            PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Processing V2 instances...");
            
            // Prepare the ArrayList of instances here.
            v2InstancesFound = new ArrayList<>();
            
            // Get connection.
            returnResult = PEProperties.generateConnection(V2_DB2PM_NAME);
            if (!returnResult.isError()) {
                con = (Connection)returnResult.getReturnResult();
                // SELECT * is read with named getters, so column order does not matter. A column
                // absent from the table raises an SQLException that ends the whole load with 1100,
                // except I_CHANGED, which has its own catch.
                String sql = "SELECT * FROM " + V2_DB2PM_NAME + "." + "INSTANCES" + " ORDER BY I_INSTANCE_ID";
                stmt = con.createStatement();
                PEInstance instance = null;
                rs = stmt.executeQuery(sql);
                // Holds the raw bytes of the login and password columns before
                // PEProperties.decrypt turns them into strings.
                byte[] pswdArray = null;
                while (rs.next()) {
                    instance = new PEInstance();
                    // Instance id.
                    currentFieldName = "I_INSTANCE_ID";
                    tmpInt = rs.getInt(currentFieldName);
                    instance.setInstanceID(tmpInt);
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Instance ID: [" + instance.getInstanceID() + "]");

                    // Local instance.
                    currentFieldName = "I_LOCAL_INSTANCE";
                    tmpStr = rs.getString(currentFieldName);
                    // Without a local flag there is no way to tell which fields are mandatory, so
                    // the row is logged and skipped.
                    if ((tmpStr == null) || "".equals(tmpStr)) {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_LOCAL_FLAG_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    // Only Y, in any case, means local; any other non-empty value means remote.
                    instance.setLocalInstance("Y".equalsIgnoreCase(tmpStr));
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Local instance: [" + instance.isLocalInstance() + "]");

                    // Node name.
                    currentFieldName = "I_NODE_NAME";
                    tmpStr = rs.getString(currentFieldName);
                    // A local instance keeps whatever the node column holds, even null; a remote
                    // one needs a non-empty node name.
                    if (((tmpStr != null) && !"".equals(tmpStr)) || instance.isLocalInstance()) {
                        instance.node.setNodeName(tmpStr);
                        PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Node name: [" + instance.node.getNodeName() + "]");
                    } else {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_NODE_NAME_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    
                    // Name.
                    currentFieldName = "I_INSTANCE_NAME";
                    tmpStr = rs.getString(currentFieldName);
                    // Name and description are optional and stored as "" when null or empty.
                    if ((tmpStr == null) || "".equals(tmpStr)) tmpStr = "";
                    instance.setInstanceName(tmpStr);
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Instance name: [" + instance.getInstanceName() + "]");
                    
                    // Description.
                    currentFieldName = "I_INSTANCE_DESCRIPTION";
                    tmpStr = rs.getString(currentFieldName);
                    if ((tmpStr == null) || "".equals(tmpStr)) tmpStr = "";
                    instance.setDescription(tmpStr);
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Instance description: [" + instance.getDescription() + "]");

                    // Host name.
                    currentFieldName = "I_HOST_NAME";
                    tmpStr = rs.getString(currentFieldName);
                    if (((tmpStr != null) && !"".equals(tmpStr)) || instance.isLocalInstance()) {
                        instance.node.setHostName(tmpStr);
                        PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Host name: [" + instance.node.getHostName() + "]");
                    } else {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_HOST_NAME_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    
                    // Port number or service name.
                    currentFieldName = "I_PORT_NUMBER";
                    tmpInt = rs.getInt(currentFieldName);
                    tmpStr = rs.getString("I_SERVICE_NAME");
                    // getInt returns 0 for a null column, so a remote row passes when it has a
                    // nonzero port or a non-empty service name. Both values are stored, and the
                    // display code prefers the service name. Port 0 with service "svc" passes;
                    // port 0 with no service is skipped.
                    if ((tmpInt != 0) || ((tmpStr != null) && !"".equals(tmpStr)) || instance.isLocalInstance()) {
                        instance.node.setPortNumber(tmpInt);
                        instance.node.setServiceName(tmpStr);
                        PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Port #, service name: [" + instance.node.getPortNumber() + "], [" + instance.node.getServiceName() + "]");
                    } else {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_PORT_NUMBER_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    
                    // Node description
                    instance.node.setDescription("IBM Optim Performance Manager");                 
                    
                    // User login.
                    currentFieldName = "I_USER_ID";
                    pswdArray = rs.getBytes(currentFieldName);
                    if ((pswdArray == null) || (pswdArray.length == 0)) {
                        pswdArray = new byte[0];
                    }
                    // A null or empty column becomes an empty array, so decrypt receives an array
                    // in every case.
                    instance.setUserLogin(PEProperties.decrypt(pswdArray));
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "User name: [" + instance.getUserLogin() + "]");

                    // User password.
                    currentFieldName = "I_PASSWORD";
                    pswdArray = rs.getBytes(currentFieldName);
                    if ((pswdArray == null) || (pswdArray.length == 0)) {
                        pswdArray = new byte[0];
                    }
                    instance.setUserPassword(PEProperties.decrypt(pswdArray));
                    // The log records only whether the password is empty, not its value.
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "User password: [" + ((instance.getUserPassword() == null || "".equals(instance.getUserPassword())) ? "empty" : "not empty") + "]");
                    
                    // Database name.
                    currentFieldName = "I_PE_DB_NAME";
                    tmpStr = rs.getString(currentFieldName);
                    if ((tmpStr != null) && !"".equals(tmpStr)) {
                        instance.setDb2pmName(tmpStr);
                    } else {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_DB_NAME_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    // Names are derived from the V2 id: id 7 gives DB2PM_7, PWH_7, LONGTERM_7 and
                    // SHORTTERM_7. The tablespace path starts as "", which the summary and the
                    // space check treat as the default tablespace.
                    instance.setSchemaNameDB2PM("DB2PM_" + instance.getInstanceID());
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "DB2PM schema name: [" + instance.getSchemaNameDB2PM() + "]");
                    instance.setSchemaNamePWH("PWH_" + instance.getInstanceID());
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "PWH schema name: [" + instance.getSchemaNamePWH() + "]");
                    instance.setTablespaceLongtermName("LONGTERM_" + instance.getInstanceID());
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Longterm TS name: [" + instance.getTablespaceLongtermName() + "]");
                    instance.setTablespaceShorttermName("SHORTTERM_" + instance.getInstanceID());
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Shortterm TS name: [" + instance.getTablespaceShorttermName() + "]");
                    instance.setTablespacePath("");

                    // EVM local path.
                    currentFieldName = "I_EVM_LOCAL_PATH";
                    tmpStr = rs.getString(currentFieldName);
                    if ((tmpStr != null) && !"".equals(tmpStr)) {
                        instance.setEVMLocalPath(tmpStr);
                    } else {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_EVM_LOCAL_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "EVM local path: [" + instance.getEVMLocalPath() + "]");

                    // EVM remote path.
                    currentFieldName = "I_EVM_REMOTE_PATH";
                    tmpStr = rs.getString(currentFieldName);
                    // The remote EVM path is required only for remote instances; local ones keep
                    // any value, including null.
                    if (((tmpStr != null) && !"".equals(tmpStr)) || instance.isLocalInstance()) {
                        instance.setEVMRemotePath(tmpStr);
                    } else {
                        PEProperties.writeToLog("CFG_MIGRATION", 1, 1114, 0, PEProperties.getEnglishNLSMessage("MDB_PRCINST_EVM_REMOTE_EMPTY", new Object[]{new Integer(instance.getInstanceID())}) );
                        continue;
                    }
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "EVM remote path: [" + instance.getEVMRemotePath() + "]");
                    
                    // EVM shared.
                    tmpStr = rs.getString("I_EVM_PATH_SHARED");
                    tmpStr = (tmpStr == null) ? "" : tmpStr.trim();
                    // The shared flag is trimmed before comparing, so a padded value such as "Y "
                    // still counts; null counts as not shared.
                    instance.setEvmPathShared("Y".equalsIgnoreCase(tmpStr));
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "EVM path shared: [" + instance.isEvmPathShared() + "]");

                    // Timezone.
                    currentFieldName = "I_TIMEZONE_ID";
                    tmpStr = rs.getString(currentFieldName);
                    // A missing timezone falls back to PETimeZones.getLocalTimezone(), and the
                    // chosen value is trimmed before it is stored.
                    tmpStr = ((tmpStr != null) && !"".equals(tmpStr)) ? tmpStr : PETimeZones.getLocalTimezone();
                    instance.setTimeZoneID(tmpStr.trim());
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Timezone: [" + instance.getTimeZoneID() + "]");

                    // CIM OM enabled. Nulls are converted to false.
                    tmpStr = rs.getString("I_CIM_ENABLED");
                    tmpStr = (tmpStr == null) ? "" : tmpStr.trim();
                    instance.setCimOmEnabled("Y".equalsIgnoreCase(tmpStr));
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "CIM enabled: [" + instance.isCimOmEnabled() + "]");

                    // CIM port number.
                    tmpInt = rs.getInt("I_CIMOM_PORT_NUMBER");
                    // getInt gives 0 for a null CIM port column.
                    instance.setCimOmPortNumber(tmpInt);
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "CIM port: [" + instance.getCimOmPortNumber() + "]");

                    // Creation timestamp.
                    tmpTS = rs.getTimestamp("I_CREATIONTS");
                    // Creation and modification timestamps are stored as read, and null is
                    // allowed.
                    instance.setCreationTimestamp(tmpTS);

                    // Modification timestamp.
                    tmpTS = rs.getTimestamp("I_MODIFICATIONTS");
                    instance.setModificationTimestamp(tmpTS);

                    // Active.
                    instance.setInstanceActive("Y".equalsIgnoreCase(rs.getString("I_ACTIVE")));
                    // I_ACTIVE is compared untrimmed, and null gives false. processV2InstanceState
                    // stores this flag, and it decides later whether the V3 instance is enabled
                    // again.
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Active instance: [" + instance.isInstanceActive() + "]");

                    // Changed.
                    try {
                        // Any exception while reading I_CHANGED falls back to false, so unlike the
                        // other columns this one cannot abort the load.
                        instance.setInstanceChanged("Y".equalsIgnoreCase(rs.getString("I_CHANGED")));
                    } catch (Exception e) {
                        instance.setInstanceChanged(false);
                    }
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Changed instance: [" + instance.isInstanceChanged() + "]");

                    // Enabled successfully.
                    instance.setEnableSuccessful("Y".equalsIgnoreCase(rs.getString("I_ENABLE_SUCCESSFUL")));
                    // I_ENABLE_SUCCESSFUL follows the same rule as I_ACTIVE: only an untrimmed Y,
                    // in any case, gives true.
                    PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Successfully enabled instance: [" + instance.isEnableSuccessful() + "]");

                    //Get details about databases
                    returnResult = instance.processDatabases(con);
                    if (returnResult.isError()) {
                        break;
                    }
                    
                    //Add everything processed for the instance.
                    v2InstancesFound.add(instance);
                }
            }
            // The logged count excludes skipped rows and the row whose database read failed.
            PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "[" + v2InstancesFound.size() + "]" + " instances has been retrieved from '" + V2_DB2PM_NAME + "." + "INSTANCES" + "'." );
            
            PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "Finished processV2Instances. " + returnResult.toTraceString());

        } catch (Exception e) {
            // Exceptions, including SQL errors and missing columns, become 1100 with the
            // processing and connect messages. The list keeps the instances added before the
            // failure.
            returnResult.setErrorCode(1100);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_ERROR_PROCESS_V2_INSTANCES", new Object[0]) + " " + PEProperties.getNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object[0]) + " " + e.toString());
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_ERROR_PROCESS_V2_INSTANCES", new Object[0]) + " " + PEProperties.getEnglishNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object[0]) + " " + e.toString());
            PEProperties.writeToLog("CFG_MIGRATION", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }
        
        // If exception occurs, continue from here.
        try {if (rs != null) rs.close();} catch (Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[]{"CFG_MIGRATION", "processV2Instances", e.toString()}));}
        // The result set and statement are closed and the connection is released after the try, so
        // they are freed on the error path as well; close failures are only logged.
        try {if (stmt != null) stmt.close();} catch (Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[]{"CFG_MIGRATION", "processV2Instances", e.toString()}));}
        PEProperties.releaseConnection(con);
       
        return returnResult;
    }
              // v2 database name.
  
  /** Returns whether the V2 instance is started or not.
   * @param v2InstancePassed V2 instance passed
   * @return the instance started status*/
  private static boolean isV2InstanceStarted(PEInstance v2InstancePassed) {
  	// Connects to the instance's own performance database and calls DB2PM.PMGETSTATUS with one
  	// VARCHAR out parameter. Only STARTED, compared ignoring case, means started. A failed
  	// connection (status stays null), an empty or different status, or any Throwable gives false,
  	// so an unreachable instance counts as stopped and passes the started check in
  	// migrateInstanceRange.
  	PEResult returnResult = new PEResult();                 // Return result.
  	Connection con = null;                                  // JDBC connection.
  	CallableStatement callStmt = null;                      // Callable statement.
    String status = null;                                   // V2 Instance status.
  	boolean out = false;                                    // Out.
  	try {
  	  PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Checking whether the V2 instance is started...");
    	// Generate connection.
    	returnResult = PEProperties.generateConnection(v2InstancePassed.getDb2pmName());
    	if(!returnResult.isError()) {
    	  // Connection successfully generated, get it.
    	  con = (Connection)returnResult.getReturnResult();
    	  PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Calling DB2PM.PMGETSTATUS SP using PDB ["+v2InstancePassed.getDb2pmName()+"]...");
        // The procedure takes no input; the single placeholder is the out parameter registered as
        // VARCHAR below.
        String sql = "CALL DB2PM.PMGETSTATUS (?)";
        callStmt = con.prepareCall(sql);
        callStmt.registerOutParameter(1, Types.VARCHAR);
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Executing ["+sql+"]...");
        callStmt.execute();
        status = callStmt.getString(1);
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "SP executed, status retrieved ["+status+"].");
    	}
    	// Check status if retrieved.
    	if(status != null && !"".equals(status) && "STARTED".equalsIgnoreCase(status)) out = true;
    	else out = false;
      // Trace out.
      PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "Finished isV2InstanceStarted. out ["+out+"] "+returnResult.toTraceString());
  	} catch(Throwable e) {
  	  // Throwable is caught, not only Exception, so errors thrown by the driver also end as false
  	  // instead of escaping.
  	  out = false;
      PEProperties.writeToLog("CFG_MIGRATION", 2,0,0, "Cannot get V2 instance status : "+e);
  	}
    try {if(callStmt != null) callStmt.close();} catch(Exception e) {
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "isV2InstanceStarted", e.toString()}));
    }
    // Closing the statement and releasing the connection come after the try, so they cover both
    // the success and the failure paths.
    PEProperties.releaseConnection(con);
  	return out;
  }
  
  /** Returns whether there is enough space in the specified location or not.
   * @param folderName the folder to check
   * @param mbSizeRequired the mbSize Required
   * @return the space check status*/
  private static boolean isEnoughSpace(String folderName, int mbSizeRequired) {
    // Checks free space by reserving it. A temporary file with the prefix peconfig and the default
    // .tmp suffix is created in the folder, set to the required length, then closed and deleted.
    // Any exception, such as a missing folder or no write right, gives false. For example, 300 MB
    // asks setLength for 300 * 1024 * 1024 = 314572800 bytes.
    PEResult returnResult = new PEResult();                 // Return result.
    boolean out = false;                                    // Out.
    RandomAccessFile raf = null;                            // Random access file.
    File file = null;                                       // File.
    try {
      PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Checking ["+mbSizeRequired+"] free MB space in ["+folderName+"]...");
      // Create file.
      file = File.createTempFile("peconfig", null, new File(folderName));
      PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Creating file ["+file.getAbsolutePath()+", "+file.getCanonicalPath()+", "+file.getName()+"]...");
      // Create random access file of the required size.
      raf = new RandomAccessFile(file, "rw");
      PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Setting the size ["+(new Long(mbSizeRequired * 1024L * 1024L)).longValue()+"]...");
      // The factor 1024L makes the product a long, so sizes above 2047 MB do not overflow int;
      // wrapping the value in a Long just unboxes back to the same long.
      raf.setLength(new Long(mbSizeRequired * 1024L * 1024L));
      // Close and delete file.
      try {PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Closing the file..."); raf.close();} catch(Exception e) {}
      // Deleting inside the try removes the file on success. The close and delete after the catch
      // repeat the work so the file also goes when setLength throws; closing or deleting a second
      // time does nothing.
      try {PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Deleting the file..."); file.delete(); PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Deleted.");} catch(Exception e) {}
      // Set out and trace out.
      out = true;
      PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "Finished isEnoughSpace. out ["+out+"] "+returnResult.toTraceString());
    } catch(Exception e) {
      out = false;
      PEProperties.writeToLog("CFG_MIGRATION", 2,0,0, "Exception checking free space in ["+folderName+"] foder : "+e);
    } 
    try {if(raf != null) raf.close(); PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "RAF closed.");} catch(Exception e) {}
    try {if(file != null) file.delete(); PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "File deleted.");} catch(Exception e) {}
    return out;
  }
  
  /** Disable the V2 instance.
   * @param v2InstancePassed V2 instance passed
   * @return the status*/
  private static PEResult disableV2Instance(PEInstance v2InstancePassed) {
    // Sets I_ACTIVE to 'N' for the instance id in DB2PM.INSTANCES, over a connection to the DB2PM
    // alias. A connection failure is returned as its own error, and an exception gives 1026.
    // migrateInstanceRange calls this after storing the instance's previous active flag and does
    // not look at the result.
    PEResult returnResult = new PEResult();                 // Return result.
    Connection con = null;                                  // JDBC connection.
    PreparedStatement pStmt = null;                         // Prepared statement.
    try {
      PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Disabling V2 instance ["+v2InstancePassed.getDb2pmName()+"] PDB...");
      returnResult = PEProperties.generateConnection(PEMigration.V2_DB2PM_NAME);
      if(!returnResult.isError()) {
        // Connection ok, mark the instance as not active in the INSTANCES table.
    	con = (Connection)returnResult.getReturnResult();
        // Parameters bind the flag and the id, so the id goes in as an int rather than as
        // concatenated text.
        String sql = "UPDATE DB2PM.INSTANCES SET I_ACTIVE = ? WHERE (I_INSTANCE_ID = ?)";
        pStmt = con.prepareStatement(sql);
        pStmt.setString(1, "N");
        pStmt.setInt(2, v2InstancePassed.getInstanceID());
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Executing ["+sql+"] with parameters ['N', "+v2InstancePassed.getInstanceID()+"]...");
        pStmt.executeUpdate();
        PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "Instance has been successfully disabled.");
      }
      // Close resources.
      try {if(pStmt != null) pStmt.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "disableV2Instance", e.toString()}));}
      // Cleanup runs here on the normal path and is repeated after the catch for the exception
      // path.
      PEProperties.releaseConnection(con);
      // Trace out.
      PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "Finished disableV2Instance. "+returnResult.toTraceString());
    } catch(Exception e) {
      returnResult.setErrorCode(1026);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "disableV2Instance", e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "disableV2Instance", e.toString()}));
      PEProperties.writeToLog("CFG_MIGRATION", 1,returnResult.getErrorCode(),0, returnResult.getEnglishMessage());
    }
    // Close resources.
    try {if(pStmt != null) pStmt.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "disableV2Instance", e.toString()}));}
    PEProperties.releaseConnection(con);
    return returnResult;
  }

  /** Checks the tables in the V2 instance database, it returns a boolean vector. First position is true if the PE_SETUP table exists, second position is true if the MT_COLUMN_V3 table exists.
   * @param v2InstancePassed V2 instance passed
   * @return the check status*/
  private static boolean[] checkTablesInV2Database(PEInstance v2InstancePassed) {
    // Probes the instance's performance database. The first flag is set when SYSIBM.SYSTABLES has
    // any table named PE_SETUP, the second when it has one named MT_COLUMN_V3, matched by table
    // name only, in any schema. migrateInstanceRange reads the first as "V2 tables exist" and the
    // second as "migration already started". A failed count counts as 0; a failed connection or
    // any other exception leaves both flags false.
    PEResult returnResult = new PEResult();                 // Return result.
    Connection con = null;                                  // JDBC connection.
    PreparedStatement pStmt = null;                         // Prepared statement.
    ResultSet rs = null;                                    // Result set.
    boolean[] out = new boolean[2];                         // Out.
    try {
      PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Checking tables in ["+v2InstancePassed.getDb2pmName()+"] database of ["+v2InstancePassed.getInstanceName()+"] V2 instance...");
      returnResult = PEProperties.generateConnection(v2InstancePassed.getDb2pmName());
      if(!returnResult.isError()) {
        // Connection ok, check the tables.
    	con = (Connection)returnResult.getReturnResult();
        String sql = "SELECT COUNT(*) FROM SYSIBM.SYSTABLES WHERE NAME = ?";
        pStmt = con.prepareStatement(sql);
        pStmt.setString(1, "PE_SETUP");
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Executing ["+sql+"] with parameter ['PE_SETUP']...");
        int tablesFound = 0;
        // A query failure is logged and read as zero tables, so the method still goes on to the
        // second check.
        try {rs = pStmt.executeQuery(); if(rs.next()) tablesFound = rs.getInt(1);} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 2,0,0, "Exception retrieving PE_SETUP table: "+e); tablesFound = 0;}
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Tables found ["+tablesFound+"].");
        out[0] = tablesFound > 0 ? true : false;
        // Close resources.
        try {if(rs != null) rs.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "checkTablesInV2Database", e.toString()}));}

        // The same prepared statement is reused with a new parameter; the first result set was
        // closed just above, before the next query.
        pStmt.setString(1, "MT_COLUMN_V3");
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Executing ["+sql+"] with parameter ['"+"MT_COLUMN_V3"+"']...");
        tablesFound = 0;
        try {rs = pStmt.executeQuery(); if(rs.next()) tablesFound = rs.getInt(1);} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 2,0,0, "Exception retrieving MT_COLUMN_V3 table: "+e); tablesFound = 0;}
        PEProperties.writeToLog("CFG_MIGRATION", 4,0,0, "Tables found ["+tablesFound+"].");
        out[1] = tablesFound > 0 ? true : false;
      }
      
      // Close resources.
      try {if(rs != null) rs.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "checkTablesInV2Database", e.toString()}));}
      try {if(pStmt != null) pStmt.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "checkTablesInV2Database", e.toString()}));}
      PEProperties.releaseConnection(con);
      // Trace out.
      PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "Finished checkTablesInV2Database. RC ["+out[0]+", "+out[1]+"].");
    } catch(Exception e) {
      out[0] = false;
      out[1] = false;
      PEProperties.writeToLog("CFG_MIGRATION", 1,1113,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "checkTablesInV2Database", e.toString()}));
    }
    // Close resources.
    try {if(rs != null) rs.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "checkTablesInV2Database", e.toString()}));}
    try {if(pStmt != null) pStmt.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "checkTablesInV2Database", e.toString()}));}
    PEProperties.releaseConnection(con);
    return out;
  }

  /** Retrieve the V3 instance state.
   * @param v3InstancePassed V3 instance passed
   * @return the instance state*/
  static PEResult retrieveV3InstanceState(PEInstance v3InstancePassed) {
    // Reads the TYPE column of the PE_SETUP row in the config schema whose ID equals the V3
    // instance id, over a master connection. No row leaves the state null with no error, and with
    // several rows the last one read wins. An exception gives 1100 with a null state.
    PEResult returnResult = new PEResult();                 // Return result.
    PreparedStatement pStmt = null;                         // Prepared statement.
    Connection con = null;                                  // JDBC connection.
    ResultSet rs = null;                                    // Result set.
    String instanceState = null;                            // Instance state value.
    try {
      PEProperties.writeToLog("CFG_MIGRATION", 5,0,0, "Retrieving V3 instance ["+v3InstancePassed.getInstanceName()+", "+v3InstancePassed.getInstanceID()+"] state...");
      returnResult = PEMasterDatabase.generateMasterConnection();
      if(!returnResult.isError()) {
        // Connection ok, retrieve instance state.
        con = (Connection)returnResult.getReturnResult();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT TYPE FROM ").append(PEProperties.getPeconfigSchema()).append(".").append("PE_SETUP");
        sql.append(" WHERE ID=?");
        pStmt = con.prepareStatement(sql.toString());
        pStmt.setInt(1, v3InstancePassed.getInstanceID());
        rs = pStmt.executeQuery();
        int found = 0;
  	    // found only feeds the log line and does not change the result.
  	    while(rs.next()) {
  	      found ++;
  	      instanceState = rs.getString(1);
  	    }
  	    PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "["+found+"] rows scanned, instance state ["+instanceState+"] retrieved.");
      }
      // Set result.
      returnResult.setReturnResult(instanceState);
      // Trace out.
      PEProperties.writeToLog("CFG_MIGRATION", 3,0,0, "Finished retrieveV3InstanceState. "+returnResult.toTraceString());
    } catch(Exception e) {
      instanceState = null;
      returnResult.setErrorCode(1100);
      returnResult.setReturnResult(instanceState);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "retrieveV3InstanceState", e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "retrieveV3InstanceState", e.toString()}));
      PEProperties.writeToLog("CFG_MIGRATION", 1,returnResult.getErrorCode(),0, returnResult.getEnglishMessage());
    }
    try {if(rs != null) rs.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 1,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "retrieveV3InstanceState", e.toString()}));}
    try {if(pStmt != null) pStmt.close();} catch(Exception e) {PEProperties.writeToLog("CFG_MIGRATION", 1,0,0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MIGRATION", "retrieveV3InstanceState", e.toString()}));}
    return returnResult;
  }



   /**
    * This method processes a V2 instance state. The instance state is stored
    * in the PARAMETER table of the config schema.
    * 
    * @param command            			Can be <b>STORE</b>, <b>DELETE</b> or <b>GET</b>.
    *  									In case of STORE, an existing entry is deleted and a new entry 
    *  									is inserted into config DB. In case of GET, we will return
    *  									boolean of column PA_STRVALUE. If it contains a 'Y', we will 
    *  									return true. Otherwise putting false into RR object.
    * @param v2InstancePassed 	Is the V2 instance that needs to be processed.  
    * @return result    Instance of a class that encapsulates exit code, return code, error messages etc.
    * 
    */
   private static PEResult processV2InstanceState(final String command, final PEInstance v2InstancePassed) {
   	// Keeps one row per V2 instance in the PARAMETER table of the config schema: PA_KEY is
   	// MIGRATE_INSTANCE_STATE, PA_INTVALUE holds the V2 id, and PA_STRVALUE holds Y or N. STORE
   	// first calls this method recursively with DELETE, which opens its own master connection, then
   	// inserts the flag from isInstanceActive(). GET returns Boolean true for Y and false
   	// otherwise. Commands are compared ignoring case, and any other text does nothing.
   	PEResult returnResult				= new PEResult();
    PreparedStatement pStmt = null;
   	Connection con = null;
      ResultSet rs = null;
	String resultString = null;
		String sql;
		
		// key of the instance state in the PARAMETER table (PA_KEY)
		String PA_KEY_WORD										=	"MIGRATE_INSTANCE_STATE";
   	
   	try {
		   // logging
		   PEProperties.writeToLog("CFG_MIGRATION", 5, 
		   									0, 0, 
		   									"Processing V2 instance state, V2 instance [" + v2InstancePassed.getInstanceName() + 
		   									", " + v2InstancePassed.getInstanceID() + ", " + 
		   									v2InstancePassed.isInstanceActive() + 
		   									"], command [" + command + "]...");
   		
	   								
		   							// generate a master db connection -------------------------------------------		
									returnResult		=	PEMasterDatabase.generateMasterConnection();			 
									 
						  	 
						  			// get connection
						  			if (!returnResult.isError()) {
						  				con = (Connection)returnResult.getReturnResult();
						  			}

							        // The recursive DELETE keeps at most one row per instance. Its
							        // result is not checked, so the insert runs even when the
							        // delete failed.
							        if ( !returnResult.isError() &&  
							        	     ( "STORE".equalsIgnoreCase(command) ) ) {
										// delete, then insert
										processV2InstanceState("DELETE", v2InstancePassed);

										sql = "INSERT INTO " + PEProperties.getPeconfigSchema() + "." +
													"PARAMETER" +
												" ( PA_KEY, PA_INTVALUE, PA_STRVALUE) " +
												"VALUES (?,?,?)";
											pStmt = con.prepareStatement(sql);
											pStmt.setString(1, PA_KEY_WORD);
											pStmt.setInt	(2, v2InstancePassed.getInstanceID());
											// The stored flag is the V2 active state loaded by
											// processV2Instances. An instance read with I_ACTIVE
											// 'Y' stores Y even though disableV2Instance clears
											// the column right afterwards, and
											// migrateInstanceRange later reads it with GET to
											// decide whether to enable the V3 instance.
											pStmt.setString(3, (v2InstancePassed.isInstanceActive() ? 
																					"Y" : "N"));
											int rows = pStmt.executeUpdate();

											PEProperties.writeToLog("CFG_MIGRATION", 5, 
																					0, 0, 
																					"[" + rows + "] inserted.");
							   					
							   				try { pStmt.close(); } catch (Exception e) { }
							        }
							        
							        // DELETE removes the row for this key and instance id, and
							        // deleting zero rows is not an error. migrateInstanceRange
							        // issues it after a successful migration.
							        if ( !returnResult.isError() &&  
								        	"DELETE".equalsIgnoreCase(command) ) {
											// delete 
											sql = "DELETE FROM " + PEProperties.getPeconfigSchema() + "." +
															"PARAMETER" +
														" WHERE PA_KEY=? AND PA_INTVALUE=?";
											pStmt = con.prepareStatement(sql);
											pStmt.setString(1, PA_KEY_WORD);
											pStmt.setInt	(2, v2InstancePassed.getInstanceID());
											int rows = pStmt.executeUpdate();
											PEProperties.writeToLog("CFG_MIGRATION", 5, 
																	0, 0, 
																	"[" + rows + "] deleted.");
								   					
								   			try { pStmt.close(); } catch (Exception e) { }
						     }


							  // GET reads only the first matching row.
							  if ( !returnResult.isError() &&  
									  (  "GET".equalsIgnoreCase(command) ) ) {

								  // select 
								  sql = "SELECT PA_STRVALUE FROM " + PEProperties.getPeconfigSchema() + "." +
								    	"PARAMETER" +
										" WHERE PA_KEY=? AND PA_INTVALUE=?";
								  pStmt = con.prepareStatement(sql);
								  pStmt.setString(1, PA_KEY_WORD);
								  pStmt.setInt	(2, v2InstancePassed.getInstanceID());
								  rs = pStmt.executeQuery();

								  resultString = null;
								  if (rs.next()) {
								  	resultString = rs.getString(1);
								  }

								  // A missing row or a null value becomes the EMPTY marker for the
								  // log line, which then compares as not Y and yields false.
								  resultString = (resultString == null ? "EMPTY" : resultString.trim());

								  PEProperties.writeToLog("CFG_MIGRATION", 3, 
								  														0, 0, 
									    													"[" + resultString + "] state selected.");
								  returnResult.setReturnResult(new Boolean("Y".equalsIgnoreCase(resultString)));
							  }

							  PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, 
	    								"Finished processV2InstanceState. " +
	                                    	"RR=[" + returnResult.getReturnResult() + "], " +
	                                    	returnResult.toTraceString());
            
   	} catch (Exception e) {
            // On an exception the result carries Boolean false along with the 1100 code.
            returnResult.setReturnResult(new Boolean(false));
            returnResult.setErrorCode(1100);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
            							 new Object[] {"CFG_MIGRATION", "processV2InstanceState", e.toString()}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
            							   	 				   new Object[] {"CFG_MIGRATION", "processV2InstanceState", e.toString()}));
            PEProperties.writeToLog("CFG_MIGRATION", 1, returnResult.getErrorCode(), 0, 
            		returnResult.getEnglishMessage());
    }
                
    // close result set and statement
    try {
    	if (rs != null) {
    		rs.close();
    	}
    } catch (Exception e) {
         PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
         			PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
         											new Object[] {"CFG_MIGRATION",
								    	 											  "processV2InstanceState",
								    	 											  e.toString()}));
    }

    try {
    	if (pStmt != null) {
        	pStmt.close();
        }
    } catch (Exception e) {
         PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
         							PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
				                                                    new Object[] {"CFG_MIGRATION",
        																  	     "processV2InstanceState",
				                                                    			 e.toString()}));
    }    
                
    return returnResult;
   }
   
   
   
   
	// ---------------------------------------------------------------------------------------------------------------

   	/**
    * This method retrieves minimum and maximum timestamps of the PWH data for a V2 instance.
    * Several PWH tables are checked in turn until one returns both timestamps.
    *  
    * @param v2InstancePassed 	Is the V2 instance that needs to be processed.
    * @return result return class that contains returned timestamps (Timestamp[] object).
    * 
    *  
    */
   private static PEResult retrievePWHTimestamps(final PEInstance v2InstancePassed) {
   	// Finds the span of PWH data in the instance's performance database. It tries PWH.DBASE and
   	// PWH.TABLE on INTERVAL_FROM, then PWH.DBMCFG on INTERVAL_TO, and stops at the first table
   	// whose MIN and MAX are both non-null; a failing table is logged and skipped. If none
   	// succeeds, the array from the last attempt is returned: null when that query failed,
   	// otherwise one whose entries may be null. migrateInstanceRange treats anything short of two
   	// timestamps as no PWH data.
   	PEResult returnResult				= new PEResult();
   	Statement stmt = null;
   	Connection con = null;
		ResultSet rs = null;
		Timestamp[] timestamps = (Timestamp[])null;
		String sql = null;
		
		// columns and tables the timestamps are retrieved from, in order of checking
		String[][] tableNamesToCheck = { {"INTERVAL_FROM", "PWH.DBASE"},
													{"INTERVAL_FROM", "PWH.TABLE"},
													{"INTERVAL_TO", "PWH.DBMCFG"} 
												 };
		
		
        try {
			PEProperties.writeToLog("CFG_MIGRATION", 5, 
					0, 0, 
					"Retrieving PWH timestamps...");
					
        	// get a valid connection about an instance
			returnResult	=	PEProperties.generateConnection(v2InstancePassed.getDb2pmName());
									 
			 
			if (!returnResult.isError()) {
					// get connection
		  			con = (Connection)returnResult.getReturnResult();
		  			
		  			
		  			for (int i = 0; i < tableNamesToCheck.length; i++) {
			        	try {
					        	// select minimum and maximum timestamp of the table
								sql = "SELECT MIN(" + tableNamesToCheck[i][0] + "), " +
									 				 "MAX(" + tableNamesToCheck[i][0] + ") " +
												"FROM " + tableNamesToCheck[i][1];
								// Each table gets a new statement; the result set and statement
								// are closed at the end of each pass, before the next table is
								// tried.
								stmt = con.createStatement();
					            rs = stmt.executeQuery(sql);
					            timestamps = new Timestamp[2];
					            // An aggregate query returns one row, so the loop reads it once.
					            // On an empty table MIN and MAX are null and the next table is
					            // tried.
					            while (rs.next()) {
					            	timestamps[0] = rs.getTimestamp(1);
					            	timestamps[1] = rs.getTimestamp(2);
					            }
					            
					            // logging
					            PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, 
									    					"[" + (timestamps == null ? "Array NULL" :
															(timestamps[0] == null ? "TS1 NULL" : timestamps[0].toString())) + ", " +
													 	   (timestamps == null ? "Array NULL" :
													 	   (timestamps[1] == null ? "TS2 NULL" : timestamps[1].toString())) +
													 	   "] timestamps retrieved from " + tableNamesToCheck[i][1] + ".");
						} catch (Exception e) {
								// in case of error, no timestamps are taken from this table
								timestamps = (Timestamp[])null;
								PEProperties.writeToLog("CFG_MIGRATION", 2, 1100, 0, 
													"Could not get PWH timestamps from " + tableNamesToCheck[i][1] + " : " 
													+ e.toString());
						}
	            
		          // close result set and statement
		          try {
		          	if (rs != null) { rs.close(); }
		          } catch (Exception e) {
		               PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
		               		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
		               								new Object[] {"CFG_MIGRATION",
								    	 										  "retrievePWHTimestamps",
								    	 										  e.toString()}));
		          }

		          try {
		          	if (stmt != null) { stmt.close(); }
		          } catch (Exception e) {
		               PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
		               		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
		               							new Object[] {"CFG_MIGRATION",
								    	 											  "retrievePWHTimestamps",
								    	 									   		  e.toString()}));
		          }
		          
		          // found timestamps ?
		          if ( timestamps == null ||
		          	    timestamps[0] == null ||
		          	    timestamps[1] == null) {
		          	 // check next table
		          } else {
		          	 // Both timestamps were found, so the search stops and returns them.
		          	 break;
		          }
		  			} // for
    		     
			} // no error regarding connection
			
        	
            // When the connection failed, timestamps is still null and the connection error stays
            // in the result.
            returnResult.setReturnResult(timestamps);
            
			// logging
            PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0,
            		"Finished retrievePWHTimestamps. " + returnResult.toTraceString());
               
        } catch (Exception e) {
            timestamps = (Timestamp[])null;
            returnResult.setErrorCode(1100);
            returnResult.setReturnResult(timestamps);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
            										new Object[] {"CFG_MIGRATION",
	    	 												   		 "retrievePWHTimestamps",
	    	 												   		  e.toString()}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
            											new Object[] {"CFG_MIGRATION",
		    	 												   		 "retrievePWHTimestamps",
		    	 												   		  e.toString()}));
            PEProperties.writeToLog("CFG_MIGRATION", 1, 
            						returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }

        
        // close result set and statement
        try {
        	if (rs != null) { rs.close(); }
        } catch (Exception e) {
            PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
               		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
               										new Object[] {"CFG_MIGRATION",
		    	 												  		  "retrievePWHTimestamps",
		    	 												   		  e.toString()}));
        }

        try {
        	if (stmt != null) { stmt.close(); }
        } catch (Exception e) {
           	PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
           		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
		                									new Object[] {"CFG_MIGRATION",
			    	 										  		  "retrievePWHTimestamps",
			    	 												  e.toString()}));
        }

        
        // The connection opened for the loop is released once, after all tables have been tried.
        PEProperties.releaseConnection(con);
        
        
        return returnResult;
   }

   
   
	// ---------------------------------------------------------------------------------------------------------------
   
   	/**
    * This method retrieves history frame size for a V2 instance.
    *  
    * @param v2InstancePassed 	Is the V2 instance that needs to be processed.
    * @return result return class that contains returned history frame value (Integer object).
    * 
    *  
    */
   private static PEResult retrieveHistoryFrame(final PEInstance v2InstancePassed) {
   	// Reads PA_INTVALUE of the row with PA_KEY 'HISTORYSIZE' in DB2PM.PARAMETER, connecting to the
   	// instance's own performance database. A missing row, a null value (getInt gives 0) or a
   	// failing query all give 0 with no error. Only a connection failure or an outer exception
   	// makes the result an error, and with several rows the last one read wins.
   	PEResult returnResult				= new PEResult();
   	Statement stmt = null;
   	Connection con = null;
		ResultSet rs = null;
		int historyFrame = 0;
		String sql;
		
        try {
					PEProperties.writeToLog("CFG_MIGRATION", 5, 
							0, 0, 
							"Retrieving history frame...");
					
        	// get a valid connection about an instance
			returnResult	=	PEProperties.generateConnection(v2InstancePassed.getDb2pmName());

			
			if (!returnResult.isError()) {
					// get connection
		  			con = (Connection)returnResult.getReturnResult();
		  			
		  			
		  			
		        	try {
			        	// select the history size parameter
			          sql = "SELECT PA_INTVALUE FROM " + V2_DB2PM_NAME + "." +
			          					"PARAMETER" +
		                   " WHERE PA_KEY='HISTORYSIZE'";
			          
			          stmt = con.createStatement();
		              rs = stmt.executeQuery(sql);
		              while (rs.next()) {
		                	historyFrame = rs.getInt(1);
		              }
		              
		              // logging
		              PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, 
									    					"[" + historyFrame + "] history frame retrieved from DB2PM.PARAMETER.");
						} catch (Exception e) {
									// in case of error, the history frame is taken as 0
								    historyFrame = 0;
									PEProperties.writeToLog("CFG_MIGRATION", 2, 1100, 0, 
														"Could not get history frame from " + V2_DB2PM_NAME + "." +
																"PARAMETER" + " : " 
																+ e.toString());
						}
	            
		          // close result set and statement
		          try {
		          	if (rs != null) { rs.close(); }
		          } catch (Exception e) {
		               PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
		               	    PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
		               									new Object[] {"CFG_MIGRATION",
			    	 												   		  "retrieveHistoryFrame",
			    	 												  		  e.toString()}));
		          }

		          try {
		          	if (stmt != null) { stmt.close(); }
		          } catch (Exception e) {
		               PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
		               		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
		               										new Object[] {"CFG_MIGRATION",
			    	 												   		  "retrieveHistoryFrame",
			    	 												  		  e.toString()}));
		          }
		          
			}
    		     
        	
            // The Integer result is 0 whenever the query supplied no value, which keeps the hours
            // text out of the scope prompt.
            returnResult.setReturnResult(new Integer(historyFrame));
            
			// logging
            PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0,
            		"Finished retrieveHistoryFrame. " + returnResult.toTraceString());
               
        } catch (Exception e) {
            returnResult.setErrorCode(1100);
            historyFrame = 0;
            returnResult.setReturnResult(new Integer (historyFrame));
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
            										new Object[] {"CFG_MIGRATION",
	    	 												   		 "retrieveHistoryFrame",
	    	 												   		  e.toString()}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
            											new Object[] {"CFG_MIGRATION",
		    	 												   		 "retrieveHistoryFrame",
		    	 												   		  e.toString()}));
            PEProperties.writeToLog("CFG_MIGRATION", 1, 
            						returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
        }

        
        // close result set and statement
        try {
        	if (rs != null) { rs.close(); }
        } catch (Exception e) {
            PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
               		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
               										new Object[] {"CFG_MIGRATION",
		    	 												  		  "retrieveHistoryFrame",
		    	 												   		  e.toString()}));
        }

        try {
        	if (stmt != null) { stmt.close(); }
        } catch (Exception e) {
           PEProperties.writeToLog("CFG_MIGRATION", 1, 0, 0, 
               		PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
		                									new Object[] {"CFG_MIGRATION",
			    	 										  		  "retrieveHistoryFrame",
			    	 												  e.toString()}));
        }

        
        PEProperties.releaseConnection(con);
        
        
        return returnResult;
   }


	/**
	 * Migrates a range of V2 instances to V3.
	 *
	 * @param startID
	 *		The 1-based position of the first V2 instance to migrate.
	 * @param stopID
	 *		The 1-based position of the last V2 instance to migrate.
	 *
	 * @return A result object that doesn't contain any data.
	 */
	private static PEResult migrateInstanceRange(int startID, int stopID) {

		// Outcome of the current step for the current instance. It is not reset between instances,
		// so the next instance's steps run only when the previous one ended without an error.
		PEResult returnResult = new PEResult();
		// Kept apart from returnResult so that a failure to enable the V3 instance is printed but
		// neither opens the error menu nor triggers the stop on 1011.
		PEResult enableResult = new PEResult();
		String instancePrefix = null;
		String userInput = null;
		PEInstance instanceV2 = null;
		PEInstance instanceV3 = null;
		PEInstance v3InstanceFound = null;
		boolean alreadyRegistered = false;
		// True when an earlier migration of this instance is being resumed. It skips every prompt
		// and passes null options to PEImport.
		boolean continuedMigration = false;
		PEImport peImport = null;
		Connection v3Connection = null;
		Connection v2Connection = null;
		// These three defaults are offered at the next prompt of the same kind, so within one
		// range each instance proposes the previous instance's export path, tablespace path and
		// PWH start.
		String defaultExportingPath = null;
		String defaultSchemaSpecificTableSpacePath = null;
		String defaultPWHTimestampString = null;
		// Pairs of the 1-based number shown to the user and the V2 instance. They are fixed before
		// migrating, so later removals from v2InstancesFound do not change what is processed.
		ArrayList<Object[]> instancesForMigration = null;
		Object[] instancePair = (Object[])null;
		// Sizes in MB from PEImport: the largest table, checked against the export folder; the
		// total of all V2 tables; and that total plus the instance tablespace size, checked
		// against the tablespace folder.
		int sizeRequiredInExportPath = 0;
		int sizeOfTablesReceivedFromV2 = 0;
		int sizeRequiredInTSPath = 0;
		// Flags from checkTablesInV2Database: MT_COLUMN_V3 present, and PE_SETUP present.
		boolean migrationAlreadyStartedOnce = false;
		boolean v2TablesCreated = false;

		try {

			// The range is 1-based and inclusive. With 3 instances loaded, 2-3 and 3-3 pass, while
			// 0-1, 3-2 and 2-4 give 1006, which is printed at the end without migrating anything.
			PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Processing migrateInstanceRange...");

			// Verify that the numbers are correct
			if (startID <= 0 || stopID <= 0 || stopID > PEMigration.v2InstancesFound.size() || stopID < startID) {
				returnResult.setErrorCode(1006);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_INCORRECT_RANGE", new Object[0]));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_INCORRECT_RANGE", new Object[0]));
			}

			if (!returnResult.isError()) {

				// Get the selected instances on an arraylist (do it now that we know we cannot fail)
				instancesForMigration = new ArrayList<Object[]>();
				// Position i maps to index i - 1, so range 2-3 takes indexes 1 and 2.
				for (int i = startID; i <= stopID; i++) {
					instancePair = new Object[2];
					instancePair[0] = new Integer(i);
					instancePair[1] = PEMigration.v2InstancesFound.get(i - 1);
					instancesForMigration.add(instancePair);
				}
			}

			if (!returnResult.isError()) {

				int instanceCounter = instancesForMigration.size();
				PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, new StringBuilder("Instances to be migrated [").append(instanceCounter).append("]").toString());

				// Process instances
				for (int in = 0; in < instanceCounter; in++) {

					PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, new StringBuilder("Migrating instance [").append(in).append("]...").toString());
					continuedMigration = false;
					instancePair = instancesForMigration.get(in);
					instanceV2 = (PEInstance)instancePair[1];
					// The prefix, of the form "(<number keyword> 2, <database name>) ", starts
					// every question for this instance so the user can tell which instance is
					// being asked about.
					instancePrefix = new StringBuilder("(")
										.append(PEProperties.getNLSMessage("CFG_MIGRATE_NUMBER_KEYWORD", new Object[0]))
										.append(" ")
										.append(instancePair[0])
										.append(", ")
										.append(instanceV2.getDb2pmName())
										.append(") ")
										.toString();
					PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, new StringBuilder("Migrating [")
																								.append(instanceV2.getInstanceID())
																								.append(", ")
																								.append(instanceV2.getInstanceName())
																								.append("] V2 instance...")
																								.toString());
					PEProperties.toConsoleLn();

					// Does this instance exist in V3?
					if (!returnResult.isError()) {
						alreadyRegistered = false;
						// A local V2 instance matches the V3 local instance when one exists. A
						// remote one is matched by host and port, and not finding it only means it
						// is not yet registered, so the error is cleared.
						if (instanceV2.isLocalInstance() && PEMasterDatabase.hasLocalInstance()) {
							alreadyRegistered = true;
							v3InstanceFound = PEMasterDatabase.getLocalInstance();
						} else {
							returnResult = PEMasterDatabase.findInstanceByHostPort(instanceV2);
							if (!returnResult.isError()) {
								alreadyRegistered = true;
								v3InstanceFound = (PEInstance)returnResult.getReturnResult();
							} else {
								alreadyRegistered = false;
								returnResult.clearError();
							}
						}
					}

					// Select the V3 instance
					if (!returnResult.isError()) {
						if (alreadyRegistered) {
							instanceV3 = v3InstanceFound;
						} else {
							// An unregistered instance gets a new V3 object from instanceOf. It is
							// added to the master database further down, after the options are
							// settled.
							instanceV3 = instanceV2.instanceOf();
						}
					}

					// Verify that the instance is not active
					if (!returnResult.isError() && isV2InstanceStarted(instanceV2)) {
						// When isV2InstanceStarted reports STARTED, the result is 1011, which
						// skips the remaining steps and, after the hint is printed, stops the
						// whole range.
						returnResult.setErrorCode(1011);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_STOP_V2_HINT", new Object[] {instanceV2.getInstanceName()}));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_STOP_V2_HINT", new Object[] {instanceV2.getInstanceName()}));
					}

					// Check the tables in the V2 database
					boolean[] v2TableFlags = new boolean[2];
					if (!returnResult.isError()) {
						// The flags are read only while no error is pending; otherwise both stay
						// false.
						v2TableFlags = checkTablesInV2Database(instanceV2);
						v2TablesCreated = v2TableFlags[0];
						migrationAlreadyStartedOnce = v2TableFlags[1];
					}

					// Check if the instance already exists and ask to overwrite
					if (!returnResult.isError()) {

						continuedMigration = false;
						if (alreadyRegistered) {

							// A migration is resumed only when the V3 instance is pending and
							// MT_COLUMN_V3 exists in the V2 database. A registered instance
							// without both is treated as an overwrite.
							continuedMigration = instanceV3.isInstancePending() && migrationAlreadyStartedOnce;
							if (continuedMigration) {
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_RESUME_HEADER", new Object[0]));
								int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_RESUME_HEADER", new Object[0]).length();
								PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1, true));

								// Show message and request a parameter
								returnResult = PEProperties.requestParameter("migrate",
																				new StringBuilder(instancePrefix)
																					.append(PEProperties.getNLSMessage("CFG_MIGRATE_RESUME_QUESTION", new Object[0]))
																					.toString(),
																				PEProperties.getNLSMessage("CFG_MIGRATE_RESUME_HINT", new Object[0]),
																				"Yes",
																				false,
																				true,
																				true);

								if (!returnResult.isError()) {
									// Declining the resume gives 1035, which skips the migration
									// and leads to the error menu at the end of this instance.
									boolean resume = ((Boolean)returnResult.getReturnResult()).booleanValue();
									if (resume) {
										// Yes + Continue
										returnResult.clearError();
									} else {
										// No + Continue
										returnResult.setErrorCode(1035);
										returnResult.setErrorMessage(PEProperties.getNLSMessage("PRP_REQUEST_PARAM_CANCEL", new Object[0]));
										returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("PRP_REQUEST_PARAM_CANCEL", new Object[0]));
									}
								}
								
							} else {

								// Show message and request a parameter
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn();
								// Overwrite path: the found V3 instance is shown with its host and
								// its service name or port, deregisterV3Instance asks to continue
								// and drops it, and the state row is then stored whatever that
								// drop returned.
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_OVERWRITE_CONFIRM", new Object[0]));
								int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_OVERWRITE_CONFIRM", new Object[0]).length();
								PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1, true));
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(instanceV3.isLocalInstance() ? PEProperties.getNLSMessage("CFG_MIGRATE_LOC_INSTANCE_FOUND_HINT",
																																		new Object[] {instanceV3.getInstanceName()})
														: PEProperties.getNLSMessage("CFG_MIGRATE_REM_INSTANCE_FOUND_HINT",
																																		new Object[] {instanceV3.getInstanceName(),
																				  instanceV3.node.getHostName(),
																				(instanceV3.node.getServiceName() != null && !"".equals(instanceV3.node.getServiceName()))
																				? instanceV3.node.getServiceName() : Integer.toString(instanceV3.node.getPortNumber())}));
								// A declined question returns 1011 and so stops the range; a
								// failed drop returns its code with an empty message.
								returnResult = deregisterV3Instance(instanceV2, true, instancePrefix);
								processV2InstanceState("STORE", instanceV2);
							}
						} else {
							// New instance: the V2 active flag is stored here, ahead of
							// disableV2Instance just below.
							processV2InstanceState("STORE", instanceV2);
						}
					}

					// Disable the V2 instance
					if (!returnResult.isError()) {

						// The result is not checked, so a failure to disable does not stop the
						// migration.
						disableV2Instance(instanceV2);
					}

					// Option loop: each pass asks for the scope and the paths. continue restarts
					// it after a missing catalog entry, missing V2 tables or a space shortage;
					// break leaves it with the answers; and an error ends it, because the
					// condition is tested before each pass.
					while (!returnResult.isError()) {

						// Get the retention frame
						setHoursOfHistory(0);
						// A resumed migration skips this query and the scope prompt, so
						// hoursOfHistory stays 0 and migrationType keeps its previous value.
						if (!continuedMigration) {
							returnResult = retrieveHistoryFrame(instanceV2);
							if (!returnResult.isError()) {
								setHoursOfHistory(((Integer)returnResult.getReturnResult()).intValue());
							}
						}

						if (!continuedMigration) {

							// Show a summary of the requested operations and ask for the type
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_HEADER", new Object[0]));
							int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_HEADER", new Object[0]).length();
							PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1, true));
							PEProperties.toConsoleLn();
							// The hours text is appended only when the history frame is above 0; a
							// HISTORYSIZE of 24 adds the hours message filled with 24.
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_HEADER_2", new Object[0]) +
										(getHoursOfHistory() > 0 ? " " + PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_HOURS_OF_HISTORY", new Object[] {new Integer(getHoursOfHistory())}) : ""));
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_1", new Object[0]));
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_2", new Object[0]));
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_3", new Object[0]));
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_4", new Object[0]));
							// Repeats until the answer is a number from 1 to 4. An error from
							// requestParameter ends the loop with that error in returnResult.
							while (true) {

								returnResult = PEProperties.requestParameter("migrate",
																				new StringBuilder(instancePrefix)
																					.append(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_ENTER_OPTION", new Object[0]))
																					.toString(),
																				"",
																				"",
																				false,
																				false,
																				false);

								// The answer is read before the error test and used only when
								// there is no error.
								userInput = (String)returnResult.getReturnResult();

								// Break the loop on error
								if (returnResult.isError()) {
									break;
								}

								// Validate the option
								if (!PEProperties.isCorrectNumber(userInput)) {
									PEProperties.toConsoleLn();
									PEProperties.toConsole(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_INCORRECT", new Object[0]));
									PEProperties.toConsoleLn();
								} else {
									// Numbers outside 1 to 4, such as 0 or 5, show the same
									// message as non-numbers, and the question is asked again.
									if (Integer.parseInt(userInput) < 1 || Integer.parseInt(userInput) > 4) {
										PEProperties.toConsoleLn();
										PEProperties.toConsole(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_INCORRECT", new Object[0]));
										PEProperties.toConsoleLn();
									} else {
										// The accepted scope goes into the static field, which
										// every later step for this instance reads.
										setMigrationType(Integer.parseInt(userInput));
										break;
									}
								}
							}
						}

						// Verify that the V2 performance database is cataloged
						if (!returnResult.isError() && !continuedMigration && getMigtationType() > 1) {

							// Scopes above 1 read V2 data, so the instance's performance database
							// must be cataloged. If its alias is missing, the message is shown and
							// the loop restarts at the scope prompt, where scope 1 remains
							// available.
							PEDatabase db = null;
							PEDatabasesDirectory dbdir = null;
							dbdir = new PEDatabasesDirectory("DB2_ALL");
							db = new PEDatabase(instanceV2.getDb2pmName(), instanceV2.getDb2pmName(), "IBM Optim Performance Manager", null, "", "INDIRECT", null);
							returnResult = dbdir.findDBByAlias(db);
							if (returnResult.isError()) {

								returnResult.clearError();
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_NO_V2_PERFORMANCE_DB", new Object[] {instanceV2.getInstanceName()}));
								PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, PEProperties.getEnglishNLSMessage("CFG_MIGRATE_NO_V2_PERFORMANCE_DB", new Object[] {instanceV2.getInstanceName()}));
								continue;
							}
						}

						// Verify that the V2 tables exist
						if (!returnResult.isError() && !continuedMigration && getMigtationType() > 1 && !v2TablesCreated) {

							// Without PE_SETUP in the V2 database, scopes above 1 are refused and
							// the loop restarts at the scope prompt.
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_NO_V2_TABLES", new Object[] {instanceV2.getInstanceName()}));
							PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, PEProperties.getEnglishNLSMessage("CFG_MIGRATE_NO_V2_TABLES", new Object[] {instanceV2.getInstanceName()}));
							continue;
						}

						// Export path
						if (!returnResult.isError() && !continuedMigration && getMigtationType() > 1) {

							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_EXPORT_PATH", new Object[0]));
							int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_EXPORT_PATH", new Object[0]).length();
							PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1, true));
							boolean displayHelp = true;
							// The first export prompt of a range proposes the db2pe.homedir system
							// property; later prompts propose the last accepted path.
							defaultExportingPath = defaultExportingPath == null ? System.getProperty("db2pe.homedir") : defaultExportingPath;
							while (true) {

								// Try to request a parameter
								returnResult = PEProperties.requestParameter("migrate",
																				new StringBuilder(instancePrefix)
																					.append(PEProperties.getNLSMessage("CFG_MIGRATE_EXPORT_PATH", new Object[0]))
																					.toString(),
																				PEProperties.getNLSMessage("CFG_MIGRATE_EXPORT_PATH_HINT", new Object[0]),
																				defaultExportingPath,
																				false,
																				displayHelp,
																				false);

								userInput = (String)returnResult.getReturnResult();

								// Break the loop on error
								if (returnResult.isError()) {
									break;
								}

								// Validate the path
								returnResult = checkPath(userInput);
								// An accepted path is normalised by preparePath, stored, and
								// reused as the next default. A rejected one prints checkPath's
								// message, and the question is asked again without the help text.
								if (!returnResult.isError()) {
									setExportPath(PEProperties.preparePath(userInput));
									defaultExportingPath = getExportPath();
									break;
								}

								// Show the error
								PEProperties.toConsoleLn();
								PEProperties.toConsole(returnResult.getErrorMessage());
								PEProperties.toConsoleLn();
								displayHelp = false;
							}
						}

						// Tablespace path
						if (!returnResult.isError() && !continuedMigration && getMigtationType() > 1) {

							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_TS_PATH", new Object[0]));
							int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_TS_PATH", new Object[0]).length();
							PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1, true));
							boolean displayHelp = true;
							// The tablespace prompt first proposes the default-tablespace keyword
							// and afterwards the last accepted answer.
							defaultSchemaSpecificTableSpacePath = defaultSchemaSpecificTableSpacePath == null ? PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]) : defaultSchemaSpecificTableSpacePath;
							while (true) {

								// Try to request a parameter
								returnResult = PEProperties.requestParameter("migrate",
																				new StringBuilder(instancePrefix)
																					.append(PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_PROMPT", new Object[0]))
																					.toString(),
																				PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_HINT", new Object[0]),
																				defaultSchemaSpecificTableSpacePath,
																				false,
																				displayHelp,
																				false);

								userInput = (String)returnResult.getReturnResult();

								// Break the loop on error
								if (returnResult.isError()) {
									break;
								}

								// Validate the path
								returnResult = checkPath(userInput);
								if (!returnResult.isError()) {
									// The keyword is stored as an empty tablespace path, which the
									// summary and the space check read as the default tablespace;
									// a real path is normalised first.
									if (userInput.equalsIgnoreCase(PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]))) {
										instanceV3.setTablespacePath("");
										defaultSchemaSpecificTableSpacePath = PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]);
									} else {
										instanceV3.setTablespacePath(PEProperties.preparePath(userInput));
										defaultSchemaSpecificTableSpacePath = instanceV3.getTablespacePath();
									}
									break;
								}

								// Show the error
								PEProperties.toConsoleLn();
								PEProperties.toConsole(returnResult.getErrorMessage());
								PEProperties.toConsoleLn();
								displayHelp = false;
							}
						}

						// Request the point where the historical data will start
						historyStart:
						if (!returnResult.isError() && !continuedMigration && getMigtationType() > 2) {
							// Only scopes 3 and 4 ask where the PWH data starts.
							Timestamp[] timestamps = new Timestamp[2];
							returnResult = retrievePWHTimestamps(instanceV2);
							timestamps = (Timestamp[])returnResult.getReturnResult();
							// Without both timestamps the prompt is skipped and the start is set
							// to null. Any lookup error, even a connection failure, is cleared, so
							// the migration goes on without PWH data.
							if (timestamps != null && timestamps[0] != null && timestamps[1] != null) {
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_PWH_REDUCE_HEADER", new Object[0]));
								int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_PWH_REDUCE_HEADER", new Object[0]).length();
								PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1, true));
								defaultPWHTimestampString = (defaultPWHTimestampString != null ? defaultPWHTimestampString : PEProperties.getNLSMessage("CFG_MIGRATE_ALL_PWH_DATA_KEYWORD", new Object[0]));
								boolean displayHelp = true;
								// Loops until checkTimestamp accepts the answer. An error from
								// requestParameter leaves the whole labelled block, skipping the
								// assignment of the start timestamp below.
								while (true) {

									// Try to request a parameter
									returnResult = PEProperties.requestParameter("migrate",
																					new StringBuilder(instancePrefix)
																						.append(PEProperties.getNLSMessage("CFG_MIGRATE_REDUCE_PWH_QUESTION", new Object[0]))
																						.toString(),
																					PEProperties.getNLSMessage("CFG_MIGRATE_REDUCE_PWH_HINT", new Object[] {timestamps[0].toString(), timestamps[1].toString()}),
																					defaultPWHTimestampString,
																					false,
																					displayHelp,
																					false);

									userInput = (String)returnResult.getReturnResult();

									// Leave the whole step on error
									if (returnResult.isError()) {
										break historyStart;
									}

									// Validate the timestamp
									returnResult = checkTimestamp(userInput);
									if (!returnResult.isError()) {
										break;
									}

									// Show the error
									PEProperties.toConsoleLn();
									PEProperties.toConsole(returnResult.getErrorMessage());
									PEProperties.toConsoleLn();
									displayHelp = false;
								}

								// The all-data keyword, compared exactly as checkTimestamp
								// compares it, starts at the earliest timestamp found. Any other
								// answer is parsed the way checkTimestamp already parsed it
								// successfully, and it also becomes the next default.
								if (userInput.equals(PEProperties.getNLSMessage("CFG_MIGRATE_ALL_PWH_DATA_KEYWORD", new Object[0]))) {
									setStartingPwhTS(timestamps[0]);
									defaultPWHTimestampString = PEProperties.getNLSMessage("CFG_MIGRATE_ALL_PWH_DATA_KEYWORD", new Object[0]);
								} else {
									defaultPWHTimestampString = userInput;
									userInput = userInput + ":00.000000000";
									setStartingPwhTS(Timestamp.valueOf(userInput));
								}
							} else {
								setStartingPwhTS(null);
								returnResult.clearError();
							}
						}

						// Register the V3 instance if it is not registered yet
						if (!returnResult.isError() && !continuedMigration) {

							// Registration is checked again because the overwrite path may have
							// deregistered the instance found earlier. The search error is
							// cleared, since not found only means the instance must be added.
							alreadyRegistered = false;
							if (instanceV3.isLocalInstance() && PEMasterDatabase.hasLocalInstance()) {
								alreadyRegistered = true;
							} else {
								returnResult = PEMasterDatabase.findInstanceByHostPort(instanceV3);
								if (!returnResult.isError()) {
									alreadyRegistered = true;
								}
								returnResult.clearError();
							}
							if (!alreadyRegistered) {
								// A newly added instance starts inactive and not successfully
								// enabled; enabling happens after the migration, based on the
								// stored V2 state.
								instanceV3.setInstanceActive(false);
								instanceV3.setEnableSuccessful(false);
								PEProperties.setExternalCallsMode(true);
								// checkAndAddInstance runs with external-calls mode on, and the
								// mode is switched off right after.
								returnResult = PEMasterDatabase.checkAndAddInstance(instanceV3, true);
								PEProperties.setExternalCallsMode(false);
							}
						}

						// Prepare for migration
						if (!returnResult.isError() && (continuedMigration || (!continuedMigration && getMigtationType() > 1))) {
							PEProperties.toConsoleLn();
							// A V2 connection left from an earlier pass of the option loop is
							// released before new ones are opened. The master connection is opened
							// first, and the performance-database connection only if that worked.
							PEProperties.releaseConnection(v2Connection);
							v2Connection = null;
							returnResult = PEMasterDatabase.generateMasterConnection();
							if (!returnResult.isError()) {
								v3Connection = (Connection)returnResult.getReturnResult();
								returnResult = PEProperties.generateConnection(instanceV2.getDb2pmName());
							}
							if (!returnResult.isError()) {
								v2Connection = (Connection)returnResult.getReturnResult();

								// Instantiate the migration backend
								try {

									PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "separator");
									PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, new StringBuilder("Preparing migration backend for the [")
																												.append(instanceV3.getInstanceName())
																												.append(", ")
																												.append(instanceV3.getInstanceID())
																												.append("] instance...")
																												.toString());
									// For a resumed migration the history flag, PWH flag, start
									// timestamp and export path are all null, because no prompt
									// ran. Otherwise history is true for scopes 2 and 4, PWH is
									// true for 3 and 4, and the start and export path come from
									// the static fields.
									peImport = new PEImport(v3Connection,
																v2Connection,
																new Long(instanceV3.getInstanceID()),
																continuedMigration ? null : (getMigtationType() == 2 || getMigtationType() == 4) ? new Boolean(true) : new Boolean(false),
																continuedMigration ? null : (getMigtationType() > 2 ? new Boolean(true) : new Boolean(false)),
																continuedMigration ? null : getStartingPwhTS(),
																continuedMigration ? null : getExportPath(),
																PEProperties.getTraceRounter());
								} catch (Exception e){

									// A failing constructor becomes 1100 with the exception
									// message; the V2 connection is released, peImport is cleared,
									// and the error ends the option loop.
									returnResult.setErrorCode(1100);
									returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_FAILED", new Object[0]) + " " + e.getMessage());
									returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_FAILED", new Object[0]) + " " + e.getMessage());
									PEProperties.releaseConnection(v2Connection);
									v2Connection = null;
									peImport = null;
								}
							}
						}

						// Estimated folder sizes to allow the user to redefine them
						if (!returnResult.isError() && !continuedMigration && getMigtationType() > 1) {

							try {
								PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, new StringBuilder("Getting estimated folder sies for the [")
																										.append(instanceV3.getInstanceName())
																										.append(", ")
																										.append(instanceV3.getInstanceID())
																										.append("] instance...")
																										.toString());
								// Byte counts become MB by integer division plus one, so every
								// estimate is at least 1: 5242880 bytes (5 MB) gives 6, and 1000
								// bytes gives 1. The tablespace figure adds
								// PEProperties.calculateInstanceTablespaceSize() to the V2 total.
								sizeRequiredInExportPath = (int)((peImport.getMaxTableSize() / 1048576) + 1);
								sizeOfTablesReceivedFromV2 = (int)((peImport.getTotalSize() / 1048576) + 1);
								sizeRequiredInTSPath = PEProperties.calculateInstanceTablespaceSize() + sizeOfTablesReceivedFromV2;
								PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, new StringBuilder("Sizes used [")
																										.append(sizeRequiredInExportPath)
																										.append(", ")
																										.append(sizeRequiredInTSPath)
																										.append(", ")
																										.append(sizeOfTablesReceivedFromV2)
																										.append("].")
																										.toString());
							} catch(Exception e){

								returnResult.setErrorCode(1100);
								returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_FAILED", new Object[0]) + " " + e.getMessage());
								returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_FAILED", new Object[0]) + " " + e.getMessage());
								PEProperties.releaseConnection(v2Connection);
								v2Connection = null;
								peImport = null;
							}
						}


						// An error here ends the loop, because continue retests the loop
						// condition.
						if (returnResult.isError()) {
							continue;
						}

						// Resumed migrations and scope 1 have no sizes to check and leave the loop
						// with their answers.
						if (continuedMigration || getMigtationType() <= 1) {
							break;
						} else {

							// Verify if the exporting path has enough space
							boolean isExportPathBad = false;
							userInput = null;
							// userInput is reused to hold the shortage message; it stays null when
							// both checks pass.
							if (!isEnoughSpace(getExportPath(), sizeRequiredInExportPath)) {

								isExportPathBad = true;
								userInput = PEProperties.getEnglishNLSMessage("CFG_MIGRATE_EXPORT_SPACE_NOT_ENOUGH", new Object[] {new Integer(sizeRequiredInExportPath), getExportPath()});
								PEProperties.writeToLog("CFG_MIGRATION", 2, 0, 0, userInput);
								userInput = PEProperties.getNLSMessage("CFG_MIGRATE_EXPORT_SPACE_NOT_ENOUGH", new Object[] {new Integer(sizeRequiredInExportPath), getExportPath()});
							} else {

								// Verify if the tablespace folder has enough space
								String tsPath = instanceV3.getTablespacePath();
								// An empty tablespace path means the default, so the check uses
								// the master database's path found in the DB2_PE directory. On
								// Windows only the drive root is checked, e.g. D:\DB2 becomes D:\.
								// If the database is not found, the path becomes "" and the
								// tablespace check is skipped.
								if ("".equals(tsPath)) { // default TS path

									PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Getting database path...");
									PEDatabase db = new PEDatabase(PEMasterDatabase.getDatabaseName(),
																		PEMasterDatabase.getDatabaseName(),
																		"IBM Optim Performance Manager",
																		null,
																		"",
																		"INDIRECT",
																		null);
									PEDatabasesDirectory dbDir = new PEDatabasesDirectory("DB2_PE");
									returnResult = dbDir.findDBByAlias(db);
									if (!returnResult.isError()) {
										db = (PEDatabase)returnResult.getReturnResult();
										tsPath = db.getDatabasePath();
										tsPath = PEProperties.isWindows() ? (tsPath.substring(0, 1) + ":\\") : tsPath;
										PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, new StringBuilder("Database path found [").append(tsPath).append("]...").toString());
									} else {
										tsPath = "";
									}
									returnResult.clearError();
									PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, new StringBuilder("Check [").append(tsPath).append("] instead of 'Default TS path'").toString());
								}
								// The tablespace folder is checked only after the export folder
								// passed, so each pass reports at most one shortage.
								if (!"".equals(tsPath) && !isEnoughSpace(tsPath, sizeRequiredInTSPath)){

									isExportPathBad = false;
									userInput = PEProperties.getEnglishNLSMessage("CFG_MIGRATE_TS_SPACE_NOT_ENOUGH", new Object[] {new Integer(sizeRequiredInTSPath),
											"".equals(instanceV3.getTablespacePath()) ? PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]) : instanceV3.getTablespacePath()});
									PEProperties.writeToLog("CFG_MIGRATION", 2, 0, 0, userInput);
									userInput = PEProperties.getNLSMessage("CFG_MIGRATE_TS_SPACE_NOT_ENOUGH", new Object[] {new Integer(sizeRequiredInTSPath),
											"".equals(instanceV3.getTablespacePath()) ? PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]) : instanceV3.getTablespacePath()});
								}
							}

							// A shortage is explained, with the export or the tablespace hint
							// depending on isExportPathBad. The user then presses Enter, and the
							// loop restarts at the scope prompt, so scope 1 or other paths can be
							// chosen.
							if (userInput != null) {
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_HEADER", new Object[0]));
								PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_HEADER", new Object[0]).length() + 1, true));
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(userInput);
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_EXPLAIN_1", new Object[0]));
								PEProperties.toConsoleLn("    " + PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_EXPLAIN_2", new Object[0]));
								if (isExportPathBad) {
									PEProperties.toConsoleLn("    " + PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_EXPLAIN_3", new Object[0]));
								}
								if (!isExportPathBad) {
									PEProperties.toConsoleLn("    " + PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_EXPLAIN_4", new Object[0]));
								}
								PEProperties.toConsoleLn("    " + PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_EXPLAIN_5", new Object[0]));
								PEProperties.requestParameter("migrate",
																PEProperties.getNLSMessage("CFG_MIGRATE_CONTINUE_QUESTION", new Object[0]),
																"",
																"Enter",
																false,
																false,
																false);
								continuedMigration = false;
								continue;
							} else {
								break;
							}
						}
					}

					// Start migration?
					if (!returnResult.isError() && !continuedMigration && getMigtationType() > 1) {
						// The summary's result is not checked; the start question follows in any
						// case.
						displayMigrationSummary(instancePrefix, instanceV3);

						// Show message and request a parameter
						PEProperties.toConsoleLn();
						// The hint names the total V2 size and the pemigrate.log file in the
						// export folder; declining gives 1035, which leads to the error menu.
						returnResult = PEProperties.requestParameter("migrate",
																		new StringBuilder(instancePrefix)
																			.append(PEProperties.getNLSMessage("CFG_MIGRATE_START_NOW_QUESTION", new Object[0]))
																			.toString(),
																		PEProperties.getNLSMessage("CFG_MIGRATE_START_NOW_HINT", new Object[] {new Integer(sizeOfTablesReceivedFromV2), getExportPath() + "pemigrate.log"}),
																		"Yes",
																		false,
																		true,
																		true);

						if (!returnResult.isError()) {
							boolean resume = ((Boolean)returnResult.getReturnResult()).booleanValue();
							if (resume) {
								// Yes + Continue
								returnResult.clearError();
							} else {
								// No + Continue
								returnResult.setErrorCode(1035);
								returnResult.setErrorMessage(PEProperties.getNLSMessage("PRP_REQUEST_PARAM_CANCEL", new Object[0]));
								returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("PRP_REQUEST_PARAM_CANCEL", new Object[0]));
							}
						}
					}

					if (!returnResult.isError()) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_NOW_MIGRATING", new Object[] {instanceV2.getInstanceName()}));
					}

					// Register the V2 databases for the V3 instance
					if (!returnResult.isError() && !continuedMigration && instanceV2.databasesSize() > 0) {

						// Only fresh migrations whose V2 instance has at least one database
						// register them; registerV2Databases assigns new ids and adds the
						// databases to the V3 instance.
						returnResult = registerV2Databases(instanceV2, instanceV3);
					}

					// Prepare tablespace and schema
					if (!returnResult.isError() && !continuedMigration) {
						// The instance folder and its tablespaces are prepared for every fresh
						// migration, scope 1 included, before any data is imported.
						returnResult = instanceV3.createInstanceFolder();
						if (!returnResult.isError()) {
							returnResult = PEMasterDatabase.createTableSpaces(false, PEProperties.INSTANCE_TABLESPACE_DEF, instanceV3);
						}
					}

					// Migrate
					if (!returnResult.isError() && (continuedMigration || (!continuedMigration && getMigtationType() > 1))) {
						PEProperties.toConsoleLn();
						try {
							PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "separator");
							PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, new StringBuilder("Calling migration backend for the [")
																										.append(instanceV3.getInstanceName())
																										.append(", ")
																										.append(instanceV3.getInstanceID())
																										.append("] instance...")
																										.toString());
							// importPDB runs for resumed migrations and for fresh ones with a
							// scope above 1. Its exceptions become 1100 with the exception
							// message, and the V2 connection is released either way.
							peImport.importPDB();
						} catch (Exception e){
							returnResult.setErrorCode(1100);
							returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_FAILED", new Object[0]) + " " + e.getMessage());
							returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_FAILED", new Object[0]) + " " + e.getMessage());
						}
						PEProperties.releaseConnection(v2Connection);
						v2Connection = null;
					}
					// Release a V2 connection left open when the migration did not run.
					PEProperties.releaseConnection(v2Connection);
					// Releasing again covers scope 1 and the paths that stopped before the import;
					// the variable is nulled so the next instance starts without a connection.
					v2Connection = null;

					// Enable the instance again if the V2 instance was enabled
					if (!returnResult.isError()) {

						enableResult.clearError();
						enableResult.clearWarning();

						// Enabling is attempted only when the instance has databases and the
						// stored state reads Y. A GET error is cleared and simply means no
						// enabling.
						if (instanceV2.databasesSize() > 0) {

							enableResult = processV2InstanceState("GET", instanceV2);
							if (!enableResult.isError()) {

								boolean wasEnabled = ((Boolean)enableResult.getReturnResult()).booleanValue();
								if (wasEnabled) {
									PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_ENABLING", new Object[] {instanceV3.getInstanceName()}));
									PEProperties.setExternalCallsMode(true);
									// commandEnableInstance runs with external-calls mode on. Its
									// result lands in enableResult, whose message is printed below
									// without affecting the error menu.
									enableResult = PEConfig.commandEnableInstance(true, instanceV3.getInstanceID(), false);
									PEProperties.setExternalCallsMode(false);
								}
							} else {
								enableResult.clearError();
							}
						}
					}

					if (returnResult.isError() && !"".equals(returnResult.getErrorMessage())) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						PEProperties.toConsoleLn();
					}

					if (enableResult.isError() && !"".equals(enableResult.getErrorMessage())) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(enableResult.getErrorMessage());
						PEProperties.toConsoleLn();
					}

					// Stop on error 1011 (V2 instance still started)
					if (returnResult.isError() && returnResult.getErrorCode() == 1011) {
						// Besides a started V2 instance, 1011 also comes from a declined question
						// in deregisterV3Instance, so declining the overwrite stops the remaining
						// instances too.
						break;
					}

					// Ask how to proceed after an error
					int optionSelected = 0;
					// Any other error offers two choices, read as 1 or 2. An error from the prompt
					// itself leaves optionSelected at 0 with that error pending, so none of the
					// follow-up actions run.
					if (returnResult.isError()) {

						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_ERROR_HELP_HEADER", new Object[0]));
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_ERROR_HELP_1",
																				new Object[] {"migrate".toUpperCase(Locale.ENGLISH),
																							"peconfig -" + "migrate".toLowerCase(Locale.ENGLISH)}
																				));

						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_ERROR_HELP_2", new Object[0]));
						while (true) {

							// Try to request a parameter
							returnResult = PEProperties.requestParameter("migrate",
																			new StringBuilder(instancePrefix)
																				.append(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_ENTER_OPTION", new Object[0]))
																				.toString(),
																			"",
																			"",
																			false,
																			false,
																			false);

							userInput = (String)returnResult.getReturnResult();

							// Break the loop on error
							if (returnResult.isError()) {
								break;
							}

							// Validate the option
							if (!PEProperties.isCorrectNumber(userInput)) {
								PEProperties.toConsoleLn();
								PEProperties.toConsole(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_INCORRECT", new Object[0]));
								PEProperties.toConsoleLn();
								continue;
							}

							// Only 1 and 2 are valid here; other numbers and non-numbers show the
							// option message, and the question is asked again.
							if (Integer.parseInt(userInput) < 1 || Integer.parseInt(userInput) > 2) {
								PEProperties.toConsoleLn();
								PEProperties.toConsole(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_INCORRECT", new Object[0]));
								PEProperties.toConsoleLn();
								continue;
							}

							optionSelected = Integer.parseInt(userInput);
							break;
						}
					}

					if (!returnResult.isError()) {
						// optionSelected 0 with no error means the migration succeeded: the V2
						// instance is dropped without asking when data was migrated, its stored
						// state row is deleted, and the user presses Enter. Option 1 leaves
						// everything in place. Option 2 drops the V2 instance after confirmation
						// and deregisters the V3 instance.
						if (optionSelected == 0) {

							// With scope 1 the V2 instance is kept, and only its state row is
							// removed.
							if (continuedMigration || (!continuedMigration && getMigtationType() > 1)) {
								dropV2Instance(instanceV2, instancePrefix, false);
							}
							processV2InstanceState("DELETE", instanceV2);
							PEProperties.requestParameter("migrate",
															PEProperties.getNLSMessage("CFG_MIGRATE_CONTINUE_QUESTION", new Object[0]),
															PEProperties.getNLSMessage("CFG_MIGRATE_CONTINUE_HINT", new Object[0]),
															"Enter",
															false,
															true,
															false);
						} else if (optionSelected == 1) {
							// Do nothing
						} else {

							// Drop the V2 instance and databases
							dropV2Instance(instanceV2, instancePrefix, true);

							// Deregister the V3 registered instance
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_V3_INST_HINT", new Object[] {instanceV3.getInstanceName()}));
							// This deregistration result decides whether the range goes on:
							// declining gives 1011, which stops it.
							returnResult = deregisterV3Instance(instanceV2, true, instancePrefix);
						}
					}

					if (returnResult.isError() && !"".equals(returnResult.getErrorMessage())) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						PEProperties.toConsoleLn();
					}

					// Stop on error 1011 (V2 instance still started)
					if (returnResult.isError() && returnResult.getErrorCode() == 1011) {
						break;
					}

				}

			} else {

				// Inform of the error
				PEProperties.toConsoleLn();
				// A bad range is reported here and no instance is touched. The 1006 result goes
				// back to commandMigrate, which lists the instances again.
				PEProperties.toConsoleLn(returnResult.getErrorMessage());
				PEProperties.toConsoleLn();
			}

			PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, new StringBuilder("Finished migrateInstanceRange. ").append(returnResult.toTraceString()).toString());

		} catch (Exception e) {

			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "migrateInstanceRange", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "migrateInstanceRange", e.toString()}));
			PEProperties.writeToLog("CFG_MIGRATION", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}


	/**
     * Migrates instances from an older V2 installation.<br> 
     * autoMigrate - If true the user is asked to confirm the migration first, and
     * a missing V2 installation or missing V2 instances are not reported as an error.
     * 
	 * @return An object of type PEResult.
	 */
	static PEResult commandMigrate(boolean autoMigrate){
		// The checks run in order: a V2 DB2PM database must exist (1003 otherwise), it must not be
		// the V3 master database (1003), and at least one instance must load (1004). The main loop
		// then lists the instances, reads a number or a range and calls migrateInstanceRange. It
		// repeats until the range prompt returns an error, a reload fails, or no instances remain.
		PEResult returnResult  = new PEResult();		
		boolean v2Db2pmExists = false;		
		PEInstance instance = null;
		try{
			PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "separator");						
			PEProperties.writeToLog("CFG_MIGRATION", 2, 0, 0,
					"Processing migrate command...");
			
			//does V2 DB2PM exist:
			returnResult = isV2Db2pmExistInternal();
			if(!returnResult.isError()) {
				v2Db2pmExists = ( (Boolean)(returnResult.getReturnResult()) ).booleanValue();
				if(!v2Db2pmExists) {
					returnResult.setErrorCode(1003);
					returnResult.setErrorMessage(
							PEProperties.getNLSMessage("CFG_MIGRATE_NO_DB2PM_FOUND", 
							new Object[] {System.getProperty("db2pe.instance").toUpperCase(Locale.ENGLISH)}));   
					returnResult.setEnglishMessage(
							PEProperties.getEnglishNLSMessage("CFG_MIGRATE_NO_DB2PM_FOUND", 
							new Object[] {System.getProperty("db2pe.instance").toUpperCase(Locale.ENGLISH)}));
				} else {
					//check the DB2PM database
					if(V2_DB2PM_NAME.equalsIgnoreCase(PEMasterDatabase.getDatabaseName())) {
						// When the V3 master database is itself named DB2PM, compared ignoring
						// case, migration is refused with 1003.
						returnResult.setErrorCode(1003);
						returnResult.setErrorMessage(
								PEProperties.getNLSMessage("CFG_MIGRATE_DB2PM_IS_V3_PDB", new Object[] {}));   
						returnResult.setEnglishMessage(
								PEProperties.getEnglishNLSMessage("CFG_MIGRATE_DB2PM_IS_V3_PDB", new Object[] {}));   
					}						
				}
			}			
			//get all instances:
			if(!returnResult.isError()) {
				returnResult = processV2Instances();	
				// Zero instances after a clean load gives 1004.
				if(!returnResult.isError() && v2InstancesFound.size() == 0) {
					returnResult.setErrorCode(1004);
					returnResult.setErrorMessage(
							PEProperties.getNLSMessage("CFG_MIGRATE_NO_INSTANCES", 
							new Object[] {V2_DB2PM_NAME}));   
					returnResult.setEnglishMessage(
							PEProperties.getEnglishNLSMessage("CFG_MIGRATE_NO_INSTANCES", 
							new Object[] {V2_DB2PM_NAME}));
				} 
				// In automatic mode an empty list or a load error ends the command quietly with
				// the error cleared. Errors from the existence checks above are not covered by
				// this and are returned.
				if(autoMigrate &&
						(v2InstancesFound.size() == 0 || returnResult.isError()) ) {
					PEProperties.writeToLog("CFG_MIGRATION", 2, 0, 0,
							"Finished commandMigrate. "+returnResult.toTraceString());
					returnResult.clearError();
					return returnResult;
				}											
			}
			
			if(!returnResult.isError()) {

				/*********************************************************/
				//This code is valid for migrate command:
				//migrate command introduction:							
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(
						PEProperties.getNLSMessage("CFG_MIGRATE_HEADER", new Object[] {}));
				int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_HEADER", new Object[] {}).length();
				PEProperties.toConsoleLn(
						PEProperties.prepareStringLength("-", "-", stringSize+1, true));
				PEProperties.toConsoleLn();					
				PEProperties.toConsoleLn(
						PEProperties.getNLSMessage("CFG_MIGRATE_INTRODUCTION_1", new Object[] {System.getProperty("db2pe.instance")}));
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(
						PEProperties.getNLSMessage("CFG_MIGRATE_INTRODUCTION_2", new Object[] {}));
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(
						PEProperties.getNLSMessage("CFG_MIGRATE_INTRODUCTION_3", new Object[] {"migrate".toUpperCase(Locale.ENGLISH)}));
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(
						PEProperties.getNLSMessage("CFG_MIGRATE_INTRODUCTION_4", new Object[] {}));
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(
						PEProperties.getNLSMessage("CFG_MIGRATE_INTRODUCTION_5", new Object[] {}));
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(
						PEProperties.getNLSMessage("CFG_MIGRATE_INTRODUCTION_6", new Object[] {}));
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(
						PEProperties.getNLSMessage("CFG_MIGRATE_YOU_CAN_TYPE", new Object[] {}));
				PEProperties.toConsoleLn(
						PEProperties.getNLSMessage("CFG_MIGRATE_CANCEL_OPTION", new Object[] {"cancel".toUpperCase(Locale.ENGLISH)}));
				PEProperties.toConsoleLn(
						PEProperties.getNLSMessage("CFG_MIGRATE_ENTER_OPTION", new Object[] {}));
				/*********************************************************/	
			}
			
			// Automatic mode asks for confirmation, with Yes as the default; No gives 1035.
			if(!returnResult.isError() && autoMigrate) {
				returnResult = PEProperties.requestParameter("migrate", PEProperties.getNLSMessage("CFG_MIGRATE_CONFIRM", new Object[] {}), "", 
						"Yes", false, false, true);	
				if(!returnResult.isError()) {
					if( ( (Boolean)returnResult.getReturnResult() ).booleanValue() ) {
						returnResult.clearError();
					} else {
						//In this case we have 'cancel' so we set Cancel PEResult				
						returnResult.setErrorCode(1035);  
						returnResult.setErrorMessage(
								PEProperties.getNLSMessage("PRP_REQUEST_PARAM_CANCEL", new Object[] {}));
						returnResult.setEnglishMessage(
								PEProperties.getEnglishNLSMessage("PRP_REQUEST_PARAM_CANCEL", new Object[] {}));
					}
				}		
			} 										
			// Only the declined automatic confirmation produces 1035 here. It leads to
			// dropAllV2Instances, whose result (1013 on success) replaces the cancel and skips the
			// main loop.
			if(returnResult.isError() && returnResult.getErrorCode() == 1035) {
				// we also need to clean any V2 remains:
				returnResult = dropAllV2Instances();				
			}
			
			if(!returnResult.isError()) {				
				//then we collect some data from user...
				boolean done = false;
				String choice = null;
				// The range prompt proposes 1 on every pass.
				String defaultRange = "1";				
				while(!done) {
					//the V2 instances are read again on each pass
					returnResult = processV2Instances();	
					// A load error ends the loop and becomes the command's result.
					if(returnResult.isError()) {
						done = true;
					} else {			
						if(v2InstancesFound.size() != 0) {
							/*********************************************************/
							//This code is valid for migrate command:
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn();					
							PEProperties.toConsoleLn(
									PEProperties.getNLSMessage("CFG_MIGRATE_V2_INSTANCES_LIST", new Object[] {}));
						int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_V2_INSTANCES_LIST", new Object[] {}).length();
						PEProperties.toConsoleLn(
								PEProperties.prepareStringLength("-", "-", stringSize+1, true));
							// Instances are numbered from 1 in list order, which is what
							// migrateInstanceRange expects.
							for(int i=0; i < v2InstancesFound.size(); i++) {
								instance = v2InstancesFound.get(i);
								displayV2InstanceContent(i+1, instance);
							}
							PEProperties.toConsoleLn();
							/*********************************************************/
						} else {
							// Once every instance has been migrated and dropped, the list is empty
							// and the command ends with 1004.
							returnResult.setErrorCode(1004);
							returnResult.setErrorMessage(
									PEProperties.getNLSMessage("CFG_MIGRATE_NO_INSTANCES", 
									new Object[] {V2_DB2PM_NAME}));   
							returnResult.setEnglishMessage(
									PEProperties.getEnglishNLSMessage("CFG_MIGRATE_NO_INSTANCES", 
									new Object[] {V2_DB2PM_NAME}));
							done = true;
						}	
						if(!returnResult.isError()) {
							//if we are still here we have data on v2Instances
							//we need to get an input from user:
							//This question is valid only if we have migrate command: 
							returnResult = PEProperties.requestParameter("migrate", PEProperties.getNLSMessage("CFG_MIGRATE_INSTANCES_RANGE_QUESTION", new Object[] {}),  
									PEProperties.getNLSMessage("CFG_MIGRATE_INSTANCES_RANGE_HINT", new Object[] {"cancel".toUpperCase(Locale.ENGLISH)}), defaultRange, 
									false, true, false);					
							// An error from the range prompt ends the loop and becomes the
							// command's result.
							if(returnResult.isError()) {
								done = true;
							} else {
								choice = (String)returnResult.getReturnResult();
								// A plain number n migrates the range n to n.
								if(PEProperties.isCorrectNumber(choice)) {
									// The range result is not kept: the next pass reloads the
									// instances and overwrites returnResult, so a failed or
									// rejected range returns to the list instead of ending the
									// command.
									returnResult = migrateInstanceRange(Integer.parseInt(choice), Integer.parseInt(choice));									
								} else {
									//here we have to make some tests
									if(choice.indexOf("-") > 0) {
										//it may be a range
										try {
											// A dash preceded by at least one character splits the
											// input, e.g. "2-4" gives 2 and 4. "-2" fails the
											// indexOf test, and input such as "2-x" throws; both
											// end in the same range message.
											int index = choice.indexOf("-");
											String firstStr = choice.substring(0, index);
											String secondStr = choice.substring(index+1);
											if(PEProperties.isCorrectNumber(firstStr) &&
													PEProperties.isCorrectNumber(secondStr)) {
												returnResult = migrateInstanceRange(Integer.parseInt(firstStr), Integer.parseInt(secondStr));
											} else {
												throw new Exception();
											}
										} catch(Exception e) {
											PEProperties.toConsoleLn();
											PEProperties.toConsole(PEProperties.getNLSMessage("CFG_MIGRATE_INCORRECT_RANGE", new Object[] {}));
											PEProperties.toConsoleLn();
										}									
									} else {
										//neither a number nor a range
										PEProperties.toConsoleLn();
										PEProperties.toConsole(PEProperties.getNLSMessage("CFG_MIGRATE_INCORRECT_RANGE", new Object[] {}));
										PEProperties.toConsoleLn();
									}
								} 
							}
						}
					}								
				}				
			}							
			PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0,
					"Finished commandMigrate. "+returnResult.toTraceString());
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "commandMigrate", e.toString()}));   
			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "commandMigrate", e.toString()}));
			PEProperties.writeToLog("CFG_MIGRATION", 1, returnResult.getErrorCode(), 0, 
					returnResult.getEnglishMessage());
		}
		return returnResult;
	}		
			
	/**
	 * Gives each database of the V2 instance a new id from the MASTERID generator of the config
	 * schema and adds it to the V3 instance with external-calls mode on. The database objects are
	 * the V2 instance's own, so they carry the new id afterwards. A failed id request skips that
	 * database and the loop goes on; the returned result reflects only the last database.
	 */
	private static PEResult registerV2Databases(PEInstance v2InstancePassed, PEInstance v3InstancePassed) {
		PEResult returnResult  = new PEResult();
		PEDatabase database = null;
		Integer tempIntegerID = null;
		try{
			PEProperties.writeToLog("CFG_MIGRATION", 2, 0, 0,
					"Registering V2->V3 databases for a new '"+v3InstancePassed.getInstanceName()+"' instance...");
			int databasesCount = v2InstancePassed.databasesSize();
			if(!returnResult.isError()) {
				for(int i=0; i < databasesCount; i++) {
					database = v2InstancePassed.getDatabase(i);
					PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0,
							"Registering V2 database ["+
							database.getDatabaseName()+", "+
							database.getDatabaseAlias()+", "+
							database.getRemoteDatabaseAlias()+", "+
							database.getEventMonitorType()+"]...");
					//generate db id:
					returnResult = PEMasterDatabase.generateID(PEProperties.getPeconfigSchema()+"."+"MASTERID");
					if(!returnResult.isError()) {
						tempIntegerID = (Integer)returnResult.getReturnResult();
						database.setDatabaseID(tempIntegerID.intValue());
						PEProperties.setExternalCallsMode(true);
						v3InstancePassed.addDatabase(database);	
						PEProperties.setExternalCallsMode(false);
					}
				}
			}
			PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0,
					"Finished registerV2Databases. "+returnResult.toTraceString());
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "registerV2Databases", e.toString()}));   
			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "registerV2Databases", e.toString()}));
			PEProperties.writeToLog("CFG_MIGRATION", 1, returnResult.getErrorCode(), 0, 
					returnResult.getEnglishMessage());
		}
		return returnResult;
	}			
	
	/**
	 * Runs commandMigrate in automatic mode only when isV2Db2pmExist reports a DB2PM database
	 * holding at least one instance. Otherwise that check's result (false, with no error, when
	 * nothing is found) is returned as is.
	 */
	static PEResult autoStartMigration() {
		PEResult returnResult = new PEResult();
		boolean v2Db2pmExists = false;
		try{
			PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0,
					"Starting autoStartMigration...");
			
			returnResult = isV2Db2pmExist();
			if(!returnResult.isError()) {
				v2Db2pmExists = ( (Boolean)(returnResult.getReturnResult()) ).booleanValue();
				if(v2Db2pmExists) {
					returnResult = commandMigrate(true);
				}				
			}			
			PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0,
					"Finished autoStartMigration. "+returnResult.toTraceString());
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "autoStartMigration", e.toString()}));   
			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "autoStartMigration", e.toString()}));
			PEProperties.writeToLog("CFG_MIGRATION", 1, returnResult.getErrorCode(), 0, 
					returnResult.getEnglishMessage());
		}		
		return returnResult;
	}
		
	//return true if v2 DB2PM exist:
	// if true do we have v2 instances record
	public static PEResult isV2Db2pmExist() {
		// Adds a load of DB2PM.INSTANCES to the internal check: true needs a version starting with
		// "2" and at least one usable instance row. As a side effect v2InstancesFound is refilled;
		// a load error yields false and stays in the result.
		PEResult returnResult = new PEResult();
		boolean out = false;
		try{
			PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0,
					"Starting isV2Db2pmExist...");
			//does V2 DB2PM exist:
			returnResult = isV2Db2pmExistInternal();
			if(!returnResult.isError()) {
				out = ( (Boolean)(returnResult.getReturnResult()) ).booleanValue();
			}
			if(!returnResult.isError() && out) {
				//it was true but we need to be sure that is something more than 
				// only an empty DB2PM directory:
				out = false;
				returnResult = processV2Instances();
				if(!returnResult.isError() && v2InstancesFound.size() > 0) {
					//then we have instances:
					out = true;
				}
			}
			returnResult.setReturnResult(new Boolean(out));
			PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0,
					"Finished isV2Db2pmExist ["+out+"]. "+returnResult.toTraceString());
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "isV2Db2pmExist", e.toString()}));   
			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "isV2Db2pmExist", e.toString()}));
			PEProperties.writeToLog("CFG_MIGRATION", 1, returnResult.getErrorCode(), 0, 
					returnResult.getEnglishMessage());
		}		
		return returnResult;
	}


  
  private static PEResult dropAllV2Instances()
  {
    // Removes all V2 data after two questions, both defaulting to No, with 1011 when either is
    // declined. Every instance is then dropped through dropV2Instance, which asks again for each
    // one, followed by the DB2PM database itself. Success comes back as code 1013 with a success
    // message, so commandMigrate skips its main loop afterwards.
    PEResult returnResult = new PEResult();
    PEInstance instanceV2 = null;
    
    try
    {
      PEProperties.writeToLog("CFG_MIGRATION",       3,     0, 0, "separator");
      
      PEProperties.writeToLog("CFG_MIGRATION", 2,
                              0, 0, "Dropping all V2 instances...");
    
      if (!returnResult.isError())
      {
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn();
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_HEADER", new Object[0]));
        
        int stringSize = (PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_HEADER", new Object[0])).length();
        
        PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", (stringSize + 1), true));
          
        returnResult = PEProperties.requestParameter("migrate",
                                                     PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_QUESTION", new Object[0]),
                                                     PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_HINT", new Object[0]),
                                                     "No", false, true, true);
        if (!returnResult.isError())
        {
          boolean continueYes = ((Boolean) returnResult.getReturnResult()).booleanValue();
          if (!continueYes)
          {
            returnResult.setErrorCode(1011);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
          }
        }
      }
      
      if (!returnResult.isError())
      {
        PEProperties.toConsoleLn();

        returnResult = PEProperties.requestParameter("migrate",
                                                     PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_REPEAT", new Object[0]),
                                                     "", "No", false, false, true);
        if (!returnResult.isError())
        {
          boolean continueYes = ((Boolean) returnResult.getReturnResult()).booleanValue();
          if (!continueYes)
          {
            returnResult.setErrorCode(1011);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
          }
        }         
      }
      
      if (!returnResult.isError())
      {
        // The list is reloaded so the drops work on current rows. An empty list gives 1004, which
        // still lets the DB2PM database be dropped below.
        returnResult = processV2Instances();

        if (!returnResult.isError())
        {
          if (v2InstancesFound.size() == 0)
          {
            returnResult.setErrorCode(1004);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_NO_INSTANCES", new Object[] {V2_DB2PM_NAME}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_NO_INSTANCES", new Object[] {V2_DB2PM_NAME}));        
          }
        }
      }
      
      if (!returnResult.isError())
      {
        PEProperties.writeToLog("CFG_MIGRATION", 2,
                                0, 0, "Dropping [" + v2InstancesFound.size() + "] V2 instances......");

        // Index 0 is taken each time because a successful dropV2Instance removes that entry
        // through dropV2InstanceRow. The loop ends when the list is empty or when a drop,
        // including a declined question, returns an error.
        do
        {
          if (v2InstancesFound.size() > 0)
          {
            instanceV2 = v2InstancesFound.get(0);
            returnResult = dropV2Instance(instanceV2, "", true);
          }
          else
          {
            break;
          }
        }
        while (!returnResult.isError());
      }
      
        
      // The DB2PM database is dropped when all instances are gone, or when there were none (1004).
      if (!returnResult.isError() || returnResult.getErrorCode() == 1004)
      {
        PEDatabase db = new PEDatabase(V2_DB2PM_NAME, V2_DB2PM_NAME, "IBM Optim Performance Manager", null, null, "INDIRECT", null);
        returnResult = db.dropDatabaseByAlias();
      }

      if (!returnResult.isError())
      {
        // Signal success through the expected error code
        PEProperties.writeToLog("CFG_MIGRATION", 3,
                                0, 0, "V2 instances successfully dropped, setting expected error code.");
        
        returnResult.setErrorCode(1013);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_SUCCESS", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_REMOVE_ALL_V2_SUCCESS", new Object[0]));
      }
      
      PEProperties.writeToLog("CFG_MIGRATION", 3,
                              0, 0, "Finished dropAllV2Instances. " + returnResult.toTraceString());        
    }
    catch (Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[] {"CFG_MIGRATION", "dropAllV2Instances", e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[] {"CFG_MIGRATION", "dropAllV2Instances", e.toString()}));
      PEProperties.writeToLog("CFG_MIGRATION",       1,     returnResult.getErrorCode(),
                              0, returnResult.getEnglishMessage());
    }
    
    return returnResult;    
  }
  
  
  private static PEResult dropV2Instance(PEInstance v2InstancePassed, String instancePrefix, boolean withInteraction)
  {
    // Removes one V2 instance: an optional question (1011 when declined), then dropping the
    // objects of each of its databases, dropping the instance's performance database, deleting its
    // DB2PM.INSTANCES row, and finally removing that performance database from any V3 instance
    // that lists it. Failures while dropping database objects are collected and printed but do not
    // stop the removal.
    PEResult returnResult = new PEResult();
    PEDatabasesDirectory dbDir = null;
    PEDatabase db = null;

    try
    {
      PEProperties.writeToLog("CFG_MIGRATION",       3,     0, 0, "separator");      
      PEProperties.writeToLog("CFG_MIGRATION",       2, 0, 0, "Dropping V2 instance '" + v2InstancePassed.getInstanceName() + "'...");
      
      if (!returnResult.isError() && withInteraction)
      {
        returnResult = PEProperties.requestParameter("migrate",
                                                     instancePrefix + PEProperties.getNLSMessage("CFG_GENERAL_CONTINUE_QUESTION", new Object[0]),
                                                     PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_V2_INST_HINT", new Object[] {v2InstancePassed.getInstanceName()}),
                                                     "Yes", false, true, true);

        if (!returnResult.isError())
        {
          boolean continueYes = ((Boolean) returnResult.getReturnResult()).booleanValue();
          if (!continueYes)
          {
            returnResult.setErrorCode(1011);
            returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_CANCELED", new Object[0]));
          }
        }
      }
      
      if (!returnResult.isError())
      {
        PEProperties.toConsoleLn();
        
        if (v2InstancePassed.isLocalInstance())
        {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_LOCAL", new Object[0]));      
        }
        else
        {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEINST_REMOVING_REMOTE", new Object[] {v2InstancePassed.getInstanceName()}));
        }  
      }

      if (!returnResult.isError())
      {
        // Drop the objects of every database; failures are collected and reported, not fatal
        try
        {
          // Collects, without duplicates, the names of databases whose objects could not be
          // dropped, for one combined message.
          ArrayList<String> databaseNames = new ArrayList<String>(5);
          int databaseCounter = v2InstancePassed.databasesSize();
          int j = 0;

          PEProperties.writeToLog("CFG_MIGRATION",       2,     0, 0, "Dropping database objects for [" + databaseCounter + "] database(s) of '" + v2InstancePassed.getInstanceName() + "' instance...");
          
          for (j = 0; j < databaseCounter; j++)
          {
            db = v2InstancePassed.getDatabase(j);            
            if (db != null)
            {
              // Each error is cleared at once so the loop continues with the next database.
              returnResult = db.dropDatabaseObjects(v2InstancePassed);
              
              if (returnResult.isError())
              {
                if (!databaseNames.contains(db.getDatabaseName()))
                {
                  databaseNames.add(db.getDatabaseName());
                }
                returnResult.clearError();
              }
            }
          }
          if (databaseNames.size() > 0)
          {
            PEProperties.writeToLog("CFG_MIGRATION",       2,     1113, 0, PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object[] {databaseNames.toString()}));
            PEProperties.toConsoleLn();
            PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object[] {databaseNames.toString()}));
            PEProperties.toConsoleLn();
          }
        }
        catch (Exception e)
        {
          PEProperties.writeToLog("CFG_MIGRATION",       1,     1100, 0,
                                  PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                             new Object[] {"CFG_MIGRATION", "DropInstance.dropEventMonitors", e.toString()}));
        }

        // Reset any error to not stop the process
        returnResult.clearError();
      }

      if (!returnResult.isError())
      {
        PEProperties.writeToLog("CFG_MIGRATION",       4,     0, 0, "Dropping V2 performance database for [" + v2InstancePassed.getInstanceName() + "] instance...");
        
        db = new PEDatabase(v2InstancePassed.getDb2pmName(), v2InstancePassed.getDb2pmName(), "IBM Optim Performance Manager", null, null, "INDIRECT", null);
          
        dbDir = new PEDatabasesDirectory("DB2_ALL");
        // When the alias is not cataloged, the drop is skipped and the removal goes on.
        returnResult = dbDir.findDBByAlias(db);
        if (!returnResult.isError())
        {
          returnResult = db.dropDatabaseByAlias();
        
          // SQL code -1013 from the drop is handled, as the log line states, by uncataloging the
          // alias and clearing the error. Any other drop error stops the removal before the row is
          // deleted.
          if (returnResult.isError() && PEProperties.getSQLErrorCode(returnResult.getException()) == -1013)
          {
            PEProperties.writeToLog("CFG_MIGRATION",       4,     0, 0, "Performance DB alias found without database, uncatalog...");            
            db.uncatalogByAlias();
            returnResult.clearError();
          }
        }
        else
        {
          PEProperties.writeToLog("CFG_MIGRATION",       4,     0, 0, "Performance DB not found.");            
          returnResult.clearError();
        }
      }
      
      if (!returnResult.isError())
      {
        PEProperties.writeToLog("CFG_MIGRATION",       4,     0, 0, "Removing instance entry...");
        // The instance row is deleted only after its performance database is gone or turned out
        // not to be cataloged.
        returnResult = dropV2InstanceRow(v2InstancePassed);
      }

      if (!returnResult.isError())
      {
        PEInstance instance = null;
        // Each V3 instance that lists the dropped performance database removes it with the uncat
        // option; their results are not checked.
        if (PEMasterDatabase.size() > 0)
        {
          int instancesCounter = PEMasterDatabase.size();
          for (int i = 0; i < instancesCounter; i++)
          {
            instance = PEMasterDatabase.getInstanceWithArrayIndex(i);           
            if (instance.findDBIndexByNameAlias(db) >= 0)
            {
              PEProperties.setExternalCallsMode(true);
              PEConfig.commandRemoveDatabase(db.getDatabaseAlias(), false, "uncat", false, instance.getInstanceID());
              PEProperties.setExternalCallsMode(false);    
            }
          }
        }
      }

      if (returnResult.isError())
      {
        PEProperties.writeToLog("CFG_MIGRATION",       1,     returnResult.getErrorCode(),
                                0, returnResult.getEnglishMessage());        
      }
      else
      {
        PEProperties.writeToLog("CFG_MIGRATION",       3,     0, 0, "Instance successfully dropped.");
      }

      PEProperties.writeToLog("CFG_MIGRATION",       3,     0, 0, "Finished dropV2Instance. " + returnResult.toTraceString());
    }
    catch (Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[] {"CFG_MIGRATION", "dropV2Instance", e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[] {"CFG_MIGRATION", "dropV2Instance", e.toString()}));
      PEProperties.writeToLog("CFG_MIGRATION",       1,     returnResult.getErrorCode(),
                              0, returnResult.getEnglishMessage());
    }
    
    return returnResult;
  }

  
  /**
   * Deletes the row for the instance id from DB2PM.INSTANCES and removes the entry with the same
   * id from v2InstancesFound. An empty cache gives 1006 without touching the database.
   */
  private static PEResult dropV2InstanceRow(PEInstance v2InstancePassed)
  {
    PEResult returnResult = new PEResult();
    PreparedStatement stmt = null;
    Connection con = null;

    try
    {
      PEProperties.writeToLog("CFG_MIGRATION",       3,     0, 0, "Removing V2 instance with [" + v2InstancePassed.getInstanceID() + "] ID..."); 
    
      if (v2InstancesFound.size() == 0)
      {
        v2InstancesFound = new ArrayList<PEInstance>(5);
        returnResult.setErrorCode(1006);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));
      }
      else
      {
        returnResult = PEProperties.generateConnection(V2_DB2PM_NAME);
        if (!returnResult.isError())
        {
          con = (Connection) returnResult.getReturnResult();
          String sql = "DELETE FROM " + V2_DB2PM_NAME + "." + "INSTANCES" + " WHERE I_INSTANCE_ID = ?";
          stmt = con.prepareStatement(sql);
          stmt.setInt(1, v2InstancePassed.getInstanceID());
          stmt.executeUpdate();
          
          // Delete instance from cache
          int index = -1;
          PEInstance instance = null;
          int counter = v2InstancesFound.size();
          // The cache is searched by id rather than by position, because positions shift as
          // entries are removed.
          for (int i = 0; i < counter; i++)
          {
            instance = v2InstancesFound.get(i);
            if (instance.getInstanceID() == v2InstancePassed.getInstanceID())
            {
              index = i;
              break;
            }
          }
          
          if (index >= 0)
          {
            v2InstancesFound.remove(index);
            PEProperties.writeToLog("CFG_MIGRATION",       5,     0, 0, "Internal V2 instance [" +
                                                                                                    index + "] with [" + v2InstancePassed.getInstanceID() + "] ID removed.");
          }
          
          // Show confirmation messages
          String str = PEProperties.getEnglishNLSMessage("MDB_DROPINST_SUCCESS_DROP", new Object[0]);
          PEProperties.writeToLog("CFG_MIGRATION",       3, 0, 0, str);
          str = PEProperties.getNLSMessage("MDB_DROPINST_SUCCESS_DROP", new Object[0]);
          PEProperties.toConsole(str.toString());
          PEProperties.toConsoleLn();
        }
      }
      PEProperties.writeToLog("CFG_MIGRATION",       3,     0, 0, "Finished dropV2InstanceRow. " + returnResult.toTraceString());
    }
    catch (Exception e)
    {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                                              new Object[] {"CFG_MIGRATION", "dropV2InstanceRow", e.toString()}));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                       new Object[] {"CFG_MIGRATION", "dropV2InstanceRow", e.toString()}));
      PEProperties.writeToLog("CFG_MIGRATION",       1,     returnResult.getErrorCode(),
                              0, returnResult.getEnglishMessage());
    }
    finally
    {
      try
      {
        if (stmt != null)
        {
          stmt.close();
        }
      }
      catch (Exception e)
      {
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_CLOSE_JDBC",
                                                                new Object[] {"CFG_MIGRATION", "dropV2InstanceRow", e.toString()}));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
                                                                         new Object[] {"CFG_MIGRATION", "dropV2InstanceRow", e.toString()}));
        PEProperties.writeToLog("CFG_MIGRATION",       1,     returnResult.getErrorCode(),
                                0, returnResult.getEnglishMessage());
      }
      finally
      {
        try
        {
          if (stmt != null)
          {
            stmt.close();
          }
        }
        catch (Exception e)
        {
          PEProperties.writeToLog("CFG_MIGRATION",       4,     0, 0, e.toString());
        }
      }
    }
    
    PEProperties.releaseConnection(con);
    return returnResult;        
  }



  /**
   * Read by migrateInstanceRange and displayMigrationSummary. It keeps the last scope entered,
   * since a resumed migration skips the scope prompt.
   */
  private static int getMigtationType()
  {
    return migrationType;
  }

  private static void setMigrationType(int newMigrationType)
  {
    migrationType = newMigrationType;
  }

  
  private static Timestamp getStartingPwhTS()
  {
    return startingPwhTS;
  }

  /**
   * Set only by the PWH start step of migrateInstanceRange.
   */
  private static void setStartingPwhTS(Timestamp newStartingPwhTS)
  {
    startingPwhTS = newStartingPwhTS;
  }

  private static String getExportPath()
  {
    return exportPath;
  }

  /**
   * Called only after checkPath has accepted the path and preparePath has normalised it.
   */
  private static void setExportPath(String exportPath)
  {
    PEMigration.exportPath = exportPath;
  }

  private static int getHoursOfHistory()
  {
    return hoursOfHistory;
  }

  /**
   * Reset to 0 at the start of each pass of the option loop in migrateInstanceRange.
   */
  private static void setHoursOfHistory(int hoursOfHistoryPassed)
  {
    hoursOfHistory = hoursOfHistoryPassed;
  }
}

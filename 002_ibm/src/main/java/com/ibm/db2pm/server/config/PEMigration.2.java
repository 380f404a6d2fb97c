package com.ibm.db2pm.server.config;
import java.sql.Timestamp;

/**
 * Static helpers for migration: checking for a V2 database, validating the starting timestamp, and
 * printing the chosen options. Console lines use localized messages; log lines use the English
 * form of the same message keys.
 */
public final class PEMigration
{
	
	/**
	 * Used both as the database name and as the alias when searching the database directory.
	 */
	private static String V2_DB2PM_NAME = "DB2PM";
	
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
		// On success this default result goes back unchanged; only the catch block marks it as an
		// error.
		PEResult returnResult = new PEResult();
		String message = null;
		try
		{
			PEProperties.toConsoleLn();
			PEProperties.toConsoleLn();
			message = PEProperties.getNLSMessage("CFG_MIGRATE_SUMMARY_HEADER", new Object[] {displayParameter});
			PEProperties.toConsoleLn(message);
			int stringSize = message.length();
			// The dash underline is one character longer than the localized header. A 20-character
			// header gets 21 dashes.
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
			PEProperties.toConsoleLn("  " +  message);
			//English
			message =
					PEProperties.getEnglishNLSMessage("CFG_MIGRATE_EXPORT_PATH", new Object[0]) + " : " +
							getExportPath();
			PEProperties.writeToLog("CFG_MIGRATION",
					4,  0, 0,message);
			//History data
			if(getMigtationType() > 1) {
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
				// The start time line has the same condition as the "yes" branch above, so it
				// never prints without a timestamp.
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
			// Any exception while building the summary becomes error 1100 in the returned result
			// instead of propagating.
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
		PEResult returnResult = new PEResult();
		PEDatabase db = null;
		PEDatabasesDirectory dbDir = null;
		boolean out = false;
		try
		{
			PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Starting isV2Db2pmExistInternal...");
			// A probe object for the directory lookup. Only its name and alias matter to
			// findDBByAlias here.
			db = new PEDatabase(V2_DB2PM_NAME, V2_DB2PM_NAME, "IBM Optim Performance Manager", null , "", "INDIRECT", null); 
			dbDir = new PEDatabasesDirectory("DB2_ALL");
			returnResult = dbDir.findDBByAlias(db);
			// Any error from the lookup is read as "database not present", not as a failure.
			if(!returnResult.isError()){
				PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "Database '" + V2_DB2PM_NAME + "' exists on '" + System.getProperty("db2pe.instance")+  "' DB2 instance.");
				returnResult = PEProperties.readVersionString(V2_DB2PM_NAME);
				// If the version cannot be read, the answer is false, but the read error stays on
				// the returned result next to it.
				if(returnResult.isError()) {
					out = false;
				} else {
					String versionRetrieved = (String)returnResult.getReturnResult();
					// Any version string whose first character is '2' counts as a V2 database.
					if(versionRetrieved.startsWith("2"))
						out = true;
					else
						out = false;
				}
			} else {
				PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "Database '" + V2_DB2PM_NAME + "' does not exist on '" + System.getProperty("db2pe.instance")+  "' DB2 instance.");
				// A missing database is a normal outcome, so the lookup error is cleared and false
				// is returned without an error.
				returnResult.clearError();
				out = false;
			}
			// Callers read the answer as a Boolean from the result's return value.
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
		PEResult returnResult = new PEResult();
		try
		{
			PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Checking '" + timestampPassed + "' timestamp not empty...");
			// Null or empty input fails with 1122, and the value checks below are skipped.
			if (timestampPassed == null || "".equals(timestampPassed) )
			{
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
			}
			if (!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Checking timestamp value...");
				// The "all data" keyword is compared in its localized form, so it must be typed in
				// the user's language. It bypasses timestamp parsing.
				if ((PEProperties.getNLSMessage("CFG_MIGRATE_ALL_PWH_DATA_KEYWORD", new Object[0])).equals(timestampPassed)) {
					PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "'All data' timestamp skipped.");					
				} else {	
					try
					{
						// The input is expected as "yyyy-mm-dd hh:mm". Seconds and nanoseconds are
						// appended so Timestamp.valueOf accepts it. Input that already carries
						// seconds gets a second ":00" and fails with 1106. The parsed value is
						// only logged, not returned.
						timestampPassed = timestampPassed + ":00.000000000";
						PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Timestamp value parsed as [" 
								+ Timestamp.valueOf(timestampPassed).toString() + "].");					
					} catch (Exception e) {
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
			// Unexpected exceptions become error 1100; unlike the other methods, this branch does
			// not write to the log.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "checkTimestamp", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "checkTimestamp", e.toString()}));
		}
	
		return returnResult;	
	}
	
}

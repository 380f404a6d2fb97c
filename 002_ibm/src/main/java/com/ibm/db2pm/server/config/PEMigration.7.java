package com.ibm.db2pm.server.config;

import java.util.ArrayList;
import java.util.Locale;

public final class PEMigration {

	/**
	 * Static, so it holds whatever the last read of V2 instances left; every size check below
	 * comes right after a processV2Instances call.
	 */
	private static ArrayList<PEInstance> v2InstancesFound = null;
	//general constants
	private static String V2_DB2PM_NAME				= "DB2PM";

	/**
     * Migrates instances from an older V2 installation.<br> 
     * autoMigrate - If true the user is asked to confirm the migration first, and
     * a missing V2 installation or missing V2 instances are not reported as an error.
     * 
	 * @return An object of type PEResult.
	 */
	static PEResult commandMigrate(boolean autoMigrate){
		// Error codes used here: 1003 for no V2 installation or a master database named DB2PM,
		// 1004 for no V2 instances, 1035 for a cancelled confirmation, and 1100 for any exception.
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
				// 1004 is set only when reading the instances itself succeeded, so a read error
				// keeps its own code.
				if(!returnResult.isError() && v2InstancesFound.size() == 0) {
					returnResult.setErrorCode(1004);
					returnResult.setErrorMessage(
							PEProperties.getNLSMessage("CFG_MIGRATE_NO_INSTANCES", 
							new Object[] {V2_DB2PM_NAME}));   
					returnResult.setEnglishMessage(
							PEProperties.getEnglishNLSMessage("CFG_MIGRATE_NO_INSTANCES", 
							new Object[] {V2_DB2PM_NAME}));
				} 
				// In auto mode, a missing instance list or any error so far is cleared and
				// returned as success, and nothing is printed to the console.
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
				// The underline is one dash longer than the header text, for example 20 dashes
				// under a 19-character header.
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
			
			// Only auto mode asks for confirmation; the plain migrate command goes straight to the
			// instance list.
			if(!returnResult.isError() && autoMigrate) {
				returnResult = PEProperties.requestParameter("migrate", PEProperties.getNLSMessage("CFG_MIGRATE_CONFIRM", new Object[] {}), "", 
						"Yes", false, false, true);	
				if(!returnResult.isError()) {
					// With the default "Yes", the reply comes back as a Boolean; false means the
					// user declined and is turned into cancel code 1035.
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
			// A cancel drops the V2 instances, and the drop result replaces the cancel result, so
			// after a successful drop the loop below still runs and reads the instances again.
			if(returnResult.isError() && returnResult.getErrorCode() == 1035) {
				// we also need to clean any V2 remains:
				returnResult = dropAllV2Instances();				
			}
			
			if(!returnResult.isError()) {				
				//then we collect some data from user...
				boolean done = false;
				String choice = null;
				String defaultRange = "1";				
				// The loop ends only when reading the instances fails, none remain, or the prompt
				// returns an error; a migrateInstanceRange result is replaced on the next pass.
				while(!done) {
					//the V2 instances are read again on each pass
					returnResult = processV2Instances();	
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
							for(int i=0; i < v2InstancesFound.size(); i++) {
								instance = (PEInstance) v2InstancesFound.get(i);
								displayV2InstanceContent(i+1, instance);
							}
							PEProperties.toConsoleLn();
							/*********************************************************/
						} else {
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
							if(returnResult.isError()) {
								done = true;
							} else {
								choice = (String)returnResult.getReturnResult();
								// A single number N migrates the range N to N.
								if(PEProperties.isCorrectNumber(choice)) {
									// A parseInt failure here reaches the outer handler and ends
									// with 1100, not the range message.
									returnResult = migrateInstanceRange(Integer.parseInt(choice), Integer.parseInt(choice));									
								} else {
									//here we have to make some tests
									if(choice.indexOf("-") > 0) {
										//it may be a range
										try {
											int index = choice.indexOf("-");
											String firstStr = choice.substring(0, index);
											String secondStr = choice.substring(index+1);
											if(PEProperties.isCorrectNumber(firstStr) &&
													PEProperties.isCorrectNumber(secondStr)) {
												returnResult = migrateInstanceRange(Integer.parseInt(firstStr), Integer.parseInt(secondStr));
											} else {
												// Sends parts that are not numbers to the same
												// message as parse failures, for example "3-" with
												// an empty second part.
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
	 * Gives each database of the V2 instance a new ID and adds it to the V3 instance. A failed ID
	 * skips that database, the loop goes on, and only the last database's result is returned.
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
						// External calls mode is switched on only around the addDatabase call.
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
	 * Runs commandMigrate in auto mode only when isV2Db2pmExist reports a V2 installation with at
	 * least one instance; otherwise its result, holding a Boolean, is returned.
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
			// The Boolean is set even after an error, so callers must check isError first.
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
					
}

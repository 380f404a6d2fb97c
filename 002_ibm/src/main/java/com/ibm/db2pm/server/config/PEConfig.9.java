package com.ibm.db2pm.server.config;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.config.plugin.ConfigurationItems;
import java.util.Locale;

/**
 * This class exists because of the command based (non GUI) interface. It allows
 * configuration tasks to be fulfilled through a command line interface.
 */
public final class PEConfig {
    
    /*
     * COMMAND evmon/evmoff
     */
    static PEResult commandEVMChange(String databaseAlias, String evmTypeOrOff, String commandIssued, boolean refreshMasterDB, int instanceIDPassed) {
    	// Runs the evmon/evmoff command. Each step runs only while no earlier step has set an
    	// error, and the first error is the one reported. The result is returned rather than
    	// thrown.
    	PEResult returnResult = new PEResult();
    	
    	PEInstance instance = null;      
    	PEDatabase db = null;
    	String dbVersion = ""; 
    	
    	try {
    		PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "separator");		
    		PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Processing '" + commandIssued + "' command with [" + instanceIDPassed + ", " + databaseAlias + ", " + evmTypeOrOff + ", " + commandIssued + ", " + refreshMasterDB + "] parameters...");
    		
    		//Refreshes master database instances if needed
    		if ((!returnResult.isError()) & (refreshMasterDB)) {
       			returnResult = PEMasterDatabase.processInstances();
    		} 
    		
    		//Verifies if instanceID passed is in the master database
    		if (!returnResult.isError()) { 
    			returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);
    		}

    		//Command is only available for LUW instances
    		if (!returnResult.isError()) {
        		instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed); 
        		// The instance is known to exist here because checkExistingInstanceID succeeded
        		// for the same ID.
        		if (!instance.isLUWInstance()) {
        			returnResult.setErrorCode(1107);
        			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY",new Object[] {"evmon/evmoff"}));
        			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY",new Object[] {"evmon/evmoff"}));	
        		}
    		}

    		//Verifies the event monitor type
    		if (!returnResult.isError()) {
    			returnResult = PEConfigGUI.checkEvmType(evmTypeOrOff, commandIssued);
    		}
    		//finds database and instance

    		if (!returnResult.isError()) { 
    			//temporary db with no active info and  IBM Optim Performance Manager type
    			db = new PEDatabase(null, databaseAlias, "IBM Optim Performance Manager", instance.node, null, null, null);
                //find the index which matches the real db                    
                int index = instance.findDBIndexByAlias(db);
                if (index < 0) {
        			returnResult.setErrorCode(1003);
        			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE", new Object [] {instance.isLocalInstance()?"LOCAL":instance.getInstanceName(),databaseAlias}));
        			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE", new Object [] {instance.isLocalInstance()?"LOCAL":instance.getInstanceName(),databaseAlias}));
                } else {
                	db = instance.getDatabase(index);
                }
    		}
                
        	if (!returnResult.isError()) {            		
        		//switching is not possible while the new lock event monitor is active
            	if ("N".equalsIgnoreCase(evmTypeOrOff)) { //evm off
            		if (db.isNewLockEventMonitorActive(instance)) {
            			returnResult.setErrorCode(1100);
            			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_EVMCHANGE_EVMOFF_NOT_POSSIBLE",new Object[] {db.getDatabaseName()}));
            			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_EVMCHANGE_EVMOFF_NOT_POSSIBLE",new Object[] {db.getDatabaseName()}));
            		}
            	} else { //evm on
            		if (db.isNewLockEventMonitorActive(instance)) {
            			returnResult.setErrorCode(1100);
            			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_EVMCHANGE_EVMON_NOT_POSSIBLE",new Object[] {db.getDatabaseName()}));
            			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_EVMCHANGE_EVMON_NOT_POSSIBLE",new Object[] {db.getDatabaseName()}));
            		}
            	}
        	}
        	    		
    		if (!returnResult.isError()) {
    			if ("evmon".equalsIgnoreCase(commandIssued)) {
    				// Level "1" needs no version check, so no connection is opened for it.
    				if ("1".equals(evmTypeOrOff)) {
    					PEProperties.writeToLog("CFG_CONFIG", 5, 0, 0, "Getting remote DB FP level skipped for EVM level 1.");	
    				} else {
            			PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "Getting remote DB FP level...");	
            			returnResult = db.createConnection(instance);
            			if (!returnResult.isError()) {
                    		try {
                				dbVersion  = JDBCUtilities.getLegacyDB2VersionString(db.getConnection(), 10);	
                				PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "DB product version retrieved: [" + dbVersion  + "]. Minimum required 08.01.0009 or 08.02.0002.");
	                		}catch (Exception e) {
	                			returnResult.setErrorCode(1123);
	                			returnResult.setErrorMessage(PEProperties.getNLSMessage("DB_CONNECT_CAN_NOT_CONNECT",new Object[] {db.getDatabaseAlias()}) + System.getProperty("line.separator") + PEProperties.getNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object [] {}) + " " + e.getMessage());
	                			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("DB_CONNECT_CAN_NOT_CONNECT",new Object[] {db.getDatabaseAlias()}) + System.getProperty("line.separator") + PEProperties.getEnglishNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object [] {}) + " " + e.getMessage());
	                			PEProperties.writeToLog("CFG_CONFIG", 2, 1100, 0, "Could not get product version: " + returnResult.getEnglishMessage());	
	                		}
                		} else {
                			// The error code from createConnection is kept. Only both messages get
                			// the instance-level text prepended.
                			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT", new Object [] {instance.getInstanceName()}) + System.getProperty("line.separator") + System.getProperty("line.separator") + returnResult.getErrorMessage());
                			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT", new Object [] {instance.getInstanceName()}) + System.getProperty("line.separator") + System.getProperty("line.separator") + returnResult.getEnglishMessage());
                			PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Could not connect to DB. " + returnResult.getEnglishMessage());	
                		}
            			// Runs whether or not the connection or the version query succeeded, so a
            			// failed evmon does not hold the connection.
            			db.releaseConnection();
            			
            			if (!returnResult.isError()) {
            				boolean allowNewEvmType = true;
            				// A null or empty version counts as too old. The UNKNOWN text goes
            				// into the message shown to the user.
            				if ((dbVersion != null) && (!"".equals(dbVersion))) {
            					// The version is requested with length 10, so a shorter string
            					// cannot be parsed by position and is treated as unknown.
            					if(dbVersion.length() < 10)
            					{
            						dbVersion = "UNKNOWN";
            						allowNewEvmType = false;
            					}
            					else if (dbVersion.startsWith("08.")) {
            						// The version has the form "08.01.0009": substring(6) is the
            						// fix pack number, which must be at least 9 on 08.01 and at
            						// least 2 on other 08 levels. For example, "08.02.0001" gives
            						// 1 < 2 and is rejected. Versions not starting with "08." are
            						// allowed. A non-numeric tail makes parseInt throw, which the
            						// outer catch reports as code 1100.
            						allowNewEvmType = Integer.parseInt(dbVersion.substring(6)) >= (dbVersion.startsWith("08.01")?9:2);
            					} 
            				} else {
            					dbVersion = "UNKNOWN";
            					allowNewEvmType = false;
            				}
            				
        					if (!allowNewEvmType) {
        						returnResult.setErrorCode(1125);
        						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_DB2_OLD_FOR_NEW_EVM",new Object[] {instance.getInstanceName(), dbVersion}));
        						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_DB2_OLD_FOR_NEW_EVM",new Object[] {instance.getInstanceName(), dbVersion}));        					
        					}
            			}
    				}
    			} else {
    				PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "Getting remote DB FP level skipped for EVMOFF command.");
    			}
    		}
    		
    		// The type must be set on the database before configureLegacyDeadlock and before the
    		// instance copy is updated, or the old type would be applied and stored.
    		if (!returnResult.isError()) {
            	PEProperties.toConsoleLn();
            	db.setEventMonitorType(evmTypeOrOff);
            	returnResult = db.configureLegacyDeadlock(instance);
                instance.updateDatabaseWithEVM(db);
				PEServerInterface.updateChangesPendingFlag(instance);
    		}	
            
    		//if error, shows it with the command help and writes it to the log
    		if (returnResult.isError()) {
            	PEProperties.toConsoleLn();
    			PEProperties.toConsoleLn(returnResult.getErrorMessage());
            	PEProperties.toConsoleLn();
    			commandHelp(commandIssued, false);
    			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    		} else {
    			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, PEProperties.getEnglishNLSMessage("INST_UPDATEDB_SUCCESS_UPDATE",new Object[] {}));
    			PEProperties.toConsoleLn(PEProperties.getNLSMessage("INST_UPDATEDB_SUCCESS_UPDATE",new Object[] {}));
            	PEProperties.toConsoleLn();
            	// The English locale keeps the keyword's letters unchanged under locales with
            	// special case rules.
            	PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_RESTART_PE_SERVER",new Object [] {"restart".toUpperCase(Locale.ENGLISH)})); // $NON-NLS-1$
    		}
    		
    		PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "Finished commandEVMChange. " + returnResult.toTraceString());
    	} catch (Exception e) {
           	returnResult.setErrorCode(1100);
        	returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] {"CFG_CONFIG","commandEVMChange", e.toString()}));
        	returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] {"CFG_CONFIG","commandEVMChange", e.toString()}));
        	PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    	}
    	return returnResult;
    }

    /*
     * COMMAND removedb
     */
    static PEResult commandRemoveDatabase(String dbAlias, boolean refreshMasterDB, String keepEntriesParam, boolean startRestartServerMessage, int instanceIDPassed) {
    	// Runs the removedb command. Errors stop later steps, except for failures while dropping
    	// objects or a missing directory entry, which are only reported.
    	PEResult returnResult = new PEResult();
    	
    	PEInstance instance = null;      
    	PEDatabasesDirectory dbDir = null;  	
    	PEDatabase db = null;  
    	PENode node = null;
    	int dbIndex = 0;
    	// Kept as a separate variable because the prompt may overwrite the value while the
    	// parameter stays as passed.
    	String remoteCatalogParam = keepEntriesParam;
    	try {
    		PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "separator");		
    		PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Processing removedb command with [" + instanceIDPassed + ", " + dbAlias + ", "  + refreshMasterDB + "] parameters...");
    		
    		// A null alias is rejected before any master database work.
    		if (dbAlias == null) {
    			returnResult.setErrorCode(1106);
    			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEDB_ALIAS_INCORRECT", new Object [] {}));
    			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_ALIAS_INCORRECT", new Object [] {}));
    		}
    		
    		//Refreshes master database instances if needed
    		if ((!returnResult.isError()) & (refreshMasterDB)) {
       			returnResult = PEMasterDatabase.processInstances();
    		} 
    		
    		//Verifies if instanceID passed is in the master database
    		if (!returnResult.isError()) {
    			returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);
    		}
    		
    		if (!returnResult.isError()) {
    			PEProperties.writeToLog("CFG_CONFIG", 5, 0, 0, "Checking the alias in db2 directories.");
    			instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);
    			node = instance.node;
    			db = new PEDatabase(null, dbAlias, "IBM Optim Performance Manager", node, null, null, null);
                dbIndex = instance.findDBIndexByAlias(db);                    
                if (dbIndex < 0) {
	    			returnResult.setErrorCode(1005);
	    			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE", new Object [] {instance.getInstanceName(),dbAlias}));
	    			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE", new Object [] {instance.getInstanceName(),dbAlias}));
                }    		
    		}
    		
    		//checks or asks whether the catalog entry of a remote instance is kept
            if(!returnResult.isError() && instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE) && !instance.isLocalInstance())
            {
		        if (remoteCatalogParam != null) {
		        	if (!"keep".equalsIgnoreCase(remoteCatalogParam) && !"uncat".equalsIgnoreCase(remoteCatalogParam)) {
		        		returnResult.setErrorCode(1107);
		        		returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object [] {}));
		        		returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object [] {}));
		        	}
		        } else {
		        	returnResult = PEProperties.requestParameter("removedb", //$NON-NLS-1$
		        												PEProperties.getNLSMessage("CFG_GENERAL_UNCATALOG_QUESTION", new Object [] {}), //$NON-NLS-1$
		        												"",
		        												"Yes",
		        												false,
		        												false,
		        												true);
		        	
		        	if (!returnResult.isError()) {
		        		boolean uncatalog = ((Boolean)returnResult.getReturnResult()).booleanValue();
		        		remoteCatalogParam = uncatalog?"keep":"uncat";
		        	}
		        }
            }

            // This block also runs for local instances. Only the uncatalog step at 269 is limited
            // to remote ones.
            if(!returnResult.isError() && instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_ALIAS_ON_LOCAL_INSTANCE))
            {
		        db = instance.getDatabase(dbIndex);
		        dbDir = new PEDatabasesDirectory("DB2_ALL");
		        
		        returnResult = dbDir.findDBByAlias(db);
		        // An alias missing from the DB2 directory is not an error. The removal continues
		        // with the database taken from the configuration index.
		        if (returnResult.isError()) {
		        	returnResult.clearError();
		        	String str = PEProperties.getNLSMessage("CFG_REMOVEDB_DB_NOT_FOUND", new Object [] {dbAlias});
		        	PEProperties.toConsoleLn(str);
		        	str = PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_DB_NOT_FOUND", new Object [] {dbAlias});
		        	PEProperties.writeToLog("CFG_CONFIG", 1, 1003, 0, str);   
		        } else {
		        	boolean produceErrorMessage = false;
		        	db = ((PEDatabase)returnResult.getReturnResult());
		        	
		        	//drop all PE objects from the database
	    			returnResult = db.dropDatabaseObjects(instance);
	    			// Failures while dropping objects are logged and printed but do not stop the
	    			// alias from being removed from the configuration.
	    			if (returnResult.isError()) {
	    				produceErrorMessage = true;
    					returnResult.clearError();
	    			}
	    			
	    			if (produceErrorMessage) {
	    				returnResult.clearError();
	    				PEProperties.writeToLog("CFG_CONFIG", 1, 1113, 0, PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object [] {db.getDatabaseName()}));
	    				PEProperties.toConsoleLn();
			        	PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object [] {db.getDatabaseName()}));
	    			}
	    			
		        	if (!instance.isLocalInstance()) {
		        		if ("uncat".equalsIgnoreCase(remoteCatalogParam)) {
		        			// An uncatalog error does stop the removal at 281.
		        			returnResult = db.uncatalogByAlias();
		        		} else {
		        			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "KEEP parameter detected, uncatalog skipped.");
		        		}
		        	}
		        }
            }
    		
    		//Removes database alias from edited configuration
        	if (!returnResult.isError()) {
	        		returnResult = instance.removeDatabaseByAlias(db, startRestartServerMessage);
    				PEServerInterface.updateChangesPendingFlag(instance);
        	}
    		
        	// Removing the last database of an active instance disables the instance.
        	if (!returnResult.isError() && ((instance.databasesSize() < 1) & (instance.isInstanceActive()))) {
        		PEProperties.toConsoleLn();
    			PEProperties.writeToLog("CFG_CONFIG", 3, 1026, 0, PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_NO_DB_DISABLE", new Object [] {instance.getInstanceName()}));
    			PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMOVEDB_NO_DB_DISABLE", new Object [] {instance.getInstanceName()}));

    			// A failure to disable replaces the result. On success, the result is turned into
    			// code 1026 so callers can see that the instance was disabled.
    			returnResult = commandDisableInstance(false, instanceIDPassed);
    			if(!returnResult.isError())
    			{
    				returnResult.setErrorCode(1026);
    				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEDB_NO_DB_DISABLE", new Object [] {instance.getInstanceName()}));
    				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_NO_DB_DISABLE", new Object [] {instance.getInstanceName()}));
    			}
        	}
        	
    		//if error, writes it to the log and shows it with the command help
    		if ((returnResult.isError()) & (returnResult.getErrorCode() != 1026)) {
    			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
            	PEProperties.toConsoleLn();
    			PEProperties.toConsoleLn(returnResult.getErrorMessage());
            	PEProperties.toConsoleLn();
    			commandHelp("removedb", false);
    		} 	
    		
    		
    		PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "Finished commandRemoveDatabase. " + returnResult.toTraceString());
		} catch (Exception e) {
           	returnResult.setErrorCode(1100);
        	returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] {"CFG_CONFIG","removeDatabase", e.toString()}));
        	returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",new Object[] {"CFG_CONFIG","removeDatabase", e.toString()}));
        	PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    	}
    	return returnResult;
    }
}

package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.util.PESetup;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;

/**
 * Static entry points for the GUI configuration. Each method reports failure through the returned
 * PEResult; any exception is caught and turned into error code 1100, so callers never see an
 * exception.
 */
public final class PEConfigGUI 
{	
	/**
	 * Runs the master database steps in a fixed order. Each step replaces returnResult, so the
	 * first failing step stops all later ones and its error is the one returned. In light mode
	 * only checkFirstStepsOK has any effect.
	 */
	public static PEResult postDB2PMSteps()
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Executing post DB2PM steps...");
			
			// first step cannot be reached if the firststeps failed
			returnResult = checkFirstStepsOK();

			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking Oracle compatibility mode...");
				returnResult = PEMasterDatabase.testOracleMode();
			}
			
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Granting rights to the user...");			
				returnResult = PEMasterDatabase.grantRightsToUser();
			}
			
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Retrieving current node number...");				
				returnResult = PEMasterDatabase.retrieveNodeNumber();
			}

			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Creating node group...");				
				// as the currentNode value comes from an Integer return value,
				// we do not need to check for an exception and can safely do the cast
				int currentNode = ((Integer)returnResult.getReturnResult()).intValue();
				
				returnResult = PEMasterDatabase.createNodeGroup(currentNode);
			}

			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				returnResult = PEMasterDatabase.createBufferPools();
			}
			
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				returnResult = PEMasterDatabase.createTableSpaces(true, PEProperties.MASTER_TABLESPACE_DEF, null);
			}

			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				Connection con = null;
				// On failure the connection result itself carries the error, and the later steps
				// are skipped.
				returnResult = PEMasterDatabase.generateMasterConnection();
				
				if(!returnResult.isError())
					con = (Connection)returnResult.getReturnResult();
					
				if(!returnResult.isError())
				{
					try
					{
						PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Creating / migrating master configuration tables...");
						// Building PESetup creates or migrates the master tables. The instance is
						// not kept.
						new PESetup(con, PEProperties.getTraceRounter(), false);
					}
					catch (Exception e)
					{
						// Keeps 1112 on the same result object that came back from
						// generateMasterConnection, so the steps below are skipped.
						returnResult.setErrorCode(1112);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_CREATE_MASTER_TABLES") + " " +e.getMessage());
						returnResult.setEnglishMessage(PEProperties.getNLSMessage("CFG_GENERAL_CREATE_MASTER_TABLES") + " " +e.getMessage());
					}
				}
				// Only the local reference is cleared here; the connection is not closed in this
				// method.
				con = null;
			}

			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Granting rights to group...");				
				returnResult = PEMasterDatabase.grantRightsToGroup();			
			}
			
			// This step and the next two also run only outside OPM install mode.
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode() && !PEProperties.isOPMInstallMode())
			{
				returnResult = PEMasterDatabase.fillRemoteAliasField();			
			}
			
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode() && !PEProperties.isOPMInstallMode())
			{
				returnResult = PEMasterDatabase.registerCIMStoredProcedure();			
			}
			
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode() && !PEProperties.isOPMInstallMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Testing nodes...");
				
				returnResult = PEMasterDatabase.testNodesForInstances();			
			}

			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				returnResult = PEMasterDatabase.updateDBParameters();			
			}
					
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Dropping USERSPACE1...");
				
				// The drop result is not stored, so a failed drop does not change the outcome. The
				// gate below therefore sees the same result as this one.
				PEMasterDatabase.dropUserSpace1();
			}
			
			if(!returnResult.isError() && !PEProperties.isRSConfigLightMode())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Dropping DB2DETAILDEADLOCK...");				
				PEMasterDatabase.dropDB2DetailDeadlock();
			}
					
			// Runs whether or not a step failed.
			PEProperties.toConsoleLn();
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Post DB2PM steps finished. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "postDB2PMSteps", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "postDB2PMSteps", e.toString()}));
		}
		
		return returnResult;
	}
	
	public static PEResult createDB2PM(HashMap hash)
	{
		PEResult returnResult = new PEResult();
		
		// The success flag set below decides whether postDB2PMSteps may run at all.
		returnResult = createDB2PMinternal(hash, false);

		if(returnResult.isError())
			setInitialStepSuccess(false);
		else
			setInitialStepSuccess(true);

		return returnResult;
	}

	public static PEResult recreateDB2PM(HashMap hash)
	{
		PEResult returnResult = new PEResult();
		
		// Same as createDB2PM, but passes forceRecreate = true to createMasterDatabase.
		returnResult = createDB2PMinternal(hash, true);

		if(returnResult.isError())
			setInitialStepSuccess(false);
		else
			setInitialStepSuccess(true);

		return returnResult;
	}

	// shared by createDB2PM and recreateDB2PM, forceRecreate is passed on to the master database creation
	static PEResult createDB2PMinternal(HashMap hash, boolean forceRecreate)
	{
		PEResult returnResult = new PEResult();
		String perfDBName = null;
		String perfDBPath = null;
		String perfDBTablespace = null;
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "" +
				"Creating GUI masterDB with name [" + (hash.get("PERFORMANCE_DB_NAME") == null ? "NULL" : hash.get("PERFORMANCE_DB_NAME")) +
				"], path [" + (hash.get("PERFORMANCE_DB_PATH") == null ? "NULL" : hash.get("PERFORMANCE_DB_PATH")) + 
				"], tablespaces [" + (hash.get("PERFORMANCE_DB_TABLESPACE") == null ? "NULL" : hash.get("PERFORMANCE_DB_TABLESPACE")) +
				"], recreate [" + forceRecreate + "] parameter(s)..."
				);			
			
			// first check whether the DB2PM database already exists
			boolean exists = false;
			// In light mode the database is treated as existing. Nothing is created and no
			// property is written.
			if (PEProperties.isRSConfigLightMode())
			{
				returnResult.clearError();
				returnResult.setReturnResult(new Boolean(true));
			}
			else
				returnResult = isDB2PMExists();
			
			// If the existence check fails, exists stays false and the else branch below is not
			// entered either, so the error is returned unchanged.
			if(!returnResult.isError())
				exists = ((Boolean)returnResult.getReturnResult()).booleanValue();
			
			if(!returnResult.isError())
			{
				if(exists)
				{
					PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Performance database exists.");
				}
				else
				{				
					perfDBName = (String)hash.get("PERFORMANCE_DB_NAME");
					returnResult = checkPerformanceDBName(perfDBName);

					if (!returnResult.isError())
					{
						// Locale.ENGLISH keeps the upper-casing independent of the default locale.
						// For example, "i" always becomes "I". If the name check fails, the name
						// is left un-upper-cased.
						perfDBName = perfDBName.toUpperCase(Locale.ENGLISH);
						perfDBPath = (String)hash.get("PERFORMANCE_DB_PATH");
						returnResult = checkPerformanceDBPath(perfDBPath, false, "GUI");
					}
					
					if (!returnResult.isError())
					{
						perfDBTablespace = (String)hash.get("PERFORMANCE_DB_TABLESPACE");
						// Null or empty tablespace values go to checkTablespacePath unchanged;
						// only non-empty ones are prepared.
						if (!(perfDBTablespace == null || "".equals(perfDBTablespace)))
							perfDBTablespace = PEProperties.preparePath(perfDBTablespace);
						
						returnResult = checkTablespacePath(perfDBTablespace, false, "GUI");
					}
					
					if (!returnResult.isError())
					{
						PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "" +
								"New MaterDatabase with [" + 
								perfDBName +
								", " +
								perfDBPath +
								", " + 
								perfDBTablespace +
								"]." 
						);

						// The instance is not kept. It is built right before the static
						// createMasterDatabase call, which uses forceRecreate.
						new PEMasterDatabase(perfDBName, perfDBPath, perfDBTablespace);
						
						returnResult = PEMasterDatabase.createMasterDatabase(forceRecreate);
					}
					else if (returnResult.getErrorCode() == 1013)
					{						
						// ignore the error
						PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "" +
							"Existing MaterDatabase with [" + perfDBName + "]."
						);
						
						// Code 1013 from any of the three checks above is accepted. The database
						// is not created, and the object gets the name with empty path and
						// tablespace. The name property is still written below.
						new PEMasterDatabase(perfDBName, "", "");
						
						returnResult.clearError();						
					}

					// Only a newly created or accepted database name is written, and never in OPM
					// install mode.
					if (!returnResult.isError() && !PEProperties.isOPMInstallMode())
						returnResult = PEProperties.writePropertyToFile("peconfig.performance_db_name", "peconfig.performance_db_name", false, perfDBName, null);					
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "CreateDB2PMinternal finished. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "createDB2PMinternal", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "createDB2PMinternal", e.toString()}));
		}
		
		return returnResult;
	}

	
	/**
	 * Order: empty gives 1122, special characters give 1106, a non-number gives 1106. Each check
	 * runs only if the previous one passed, so null never reaches isCorrectNumber. There is no
	 * length limit.
	 */
	static PEResult checkCimPortNumber(String stringPassed)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking CIMOM port '" + stringPassed + "' not empty...");
			
			if(stringPassed == null || "".equals(stringPassed))
			{
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
			}
			
			if(!returnResult.isError() && PEProperties.containsSpecialChars(stringPassed, false))
			{
				returnResult.setErrorCode(1106);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties.getNLSMessage("INST_CONTENT_CIMOM_PORT_NUMBER")));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties.getEnglishNLSMessage("INST_CONTENT_CIMOM_PORT_NUMBER")));
			}
			
			if(!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking CIMOM port number...");
				
				if(!PEProperties.isCorrectNumber(stringPassed))
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_COMMON_PORT_INVALID", new Object[]{stringPassed}));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_COMMON_PORT_INVALID", new Object[]{stringPassed}));
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Check CIMOM port finished. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkCimPortNumber", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkCimPortNumber", e.toString()}));
		}
		
		return returnResult;
	}
	
	/**
	 * Accepts a port number or a service name. Empty gives 1122, special characters give 1106,
	 * more than 32 characters gives 1106. For example, a length of 32 passes and 33 fails.
	 */
	static PEResult checkPortOrService(String stringPassed)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking port/service name '" + stringPassed + "' not empty...");
			
			if(stringPassed == null || "".equals(stringPassed))
			{
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
			}
			
			if(!returnResult.isError() && PEProperties.containsSpecialChars(stringPassed, false))
			{
				returnResult.setErrorCode(1106);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties.getNLSMessage("CFG_COMMON_PORT_PROMPT")));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties.getEnglishNLSMessage("CFG_COMMON_PORT_PROMPT")));
			}
						
			if(!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking service name length...");
				
				// Safe to call length here because the empty/null check above set an error and
				// skipped this block.
				if(stringPassed.length() > 32)
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_COMMON_SERVICE_TOO_LONG"));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_COMMON_SERVICE_TOO_LONG"));
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Check port/service finished. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkPortOrService", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkPortOrService", e.toString()}));
		}
		
		return returnResult;
	}

	/**
	 * Same order as checkPortOrService, but it passes true to containsSpecialChars. The
	 * 32-character limit applies to the user name, which is included in the error message.
	 */
	static PEResult checkUserName(String stringPassed)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking UID '" + stringPassed + "' not empty...");
			
			if(stringPassed == null || "".equals(stringPassed))
			{
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
			}

			if(!returnResult.isError() && PEProperties.containsSpecialChars(stringPassed, true))
			{
				returnResult.setErrorCode(1106);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties.getNLSMessage("CFG_COMMON_LOGIN_PROMPT")));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties.getEnglishNLSMessage("CFG_COMMON_LOGIN_PROMPT")));
			}
			
			if(!returnResult.isError())
			{
				if(stringPassed.length() > 32)
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_COMMON_LOGIN_TOO_LONG", new Object[]{stringPassed}));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_COMMON_LOGIN_TOO_LONG", new Object[]{stringPassed}));
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Check UID finished. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkUID", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkUID", e.toString()}));
		}
		
		return returnResult;
	}

	/**
	 * Unlike the other checks, the value is never written to the log or to a message, and there is
	 * no special-character check. Empty gives 1122, more than 32 characters gives 1106.
	 */
	static PEResult checkUserPassword(String stringPassed)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking PSWD not empty...");
			if(stringPassed == null || "".equals(stringPassed))
			{
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
			}			
			
			if(!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking PSWD...");
				if(stringPassed.length() > 32)
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_TOO_LONG"));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_COMMON_PASSWORD_TOO_LONG"));
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Check PSWD finished. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkPSWD", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkPSWD", e.toString()}));
		}
		
		return returnResult;
	}

	
	// checks whether the first (initial) steps were executed
	static PEResult checkFirstStepsOK()
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking firstSteps executed...");
			
			// The flag is set only by createDB2PM and recreateDB2PM. Before either has run, this
			// fails with 1124.
			if(!isInitialStepSuccess())
			{
				returnResult.setErrorCode(1124);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_INITIAL_STEPS_FAILED"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_INITIAL_STEPS_FAILED"));
				// Also logged at level 1, since this stops every step in postDB2PMSteps.
				PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished checkFirstStepsOK. " + returnResult.toTraceString());
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkFirstStepsOK", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_GUI", "checkFirstStepsOK", e.toString()}));
		}
		
		return returnResult;
	}
}

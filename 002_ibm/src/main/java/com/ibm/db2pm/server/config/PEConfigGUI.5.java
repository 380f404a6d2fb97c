package com.ibm.db2pm.server.config;
import java.util.HashMap;
import java.util.Locale;

/**
 * Static checks and command entry points for the GUI. Every method reports its outcome in a
 * PEResult instead of throwing; any exception inside becomes error code 1100.
 */
public final class PEConfigGUI
{


	/**
	 * Checks hostname
	 * 
	 * @param stringPassed [String]
	 * 
	 */
	static PEResult checkHostName(String stringPassed)
	{
		PEResult returnResult = new PEResult();

		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking host '" + stringPassed + "' not empty...");
			// Null and "" are rejected with 1122 before any other check. The later checks run only
			// when no error is set, so they never see null.
			if (stringPassed == null || "".equals(stringPassed))
			{
				// missing parameter(s)
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
			}

			// check spec. chars
			if (!returnResult.isError())
			{
				// Host names pass false here while instance names pass true. Both fill the same
				// message key with their own prompt text.
				if (PEProperties.containsSpecialChars(stringPassed, false))
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties
							.getNLSMessage("CFG_ADDREMIN_HOST_PROMPT")));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties
							.getEnglishNLSMessage("CFG_ADDREMIN_HOST_PROMPT")));
				}
			}

			// length
			if (!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking host length...");
				// At most 128 characters: 128 passes and 129 fails with 1106. This runs before the
				// access check, so overlong input never reaches it.
				if (stringPassed.length() > 128)
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_HOST_TOO_LONG", stringPassed));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_HOST_TOO_LONG", stringPassed));
				}
			}

			// access (validate IP or host name)
			if (!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking host access...");
				// The access check runs last, only after the format and length checks pass. All
				// three failures share code 1106 and differ only in their message.
				if (!PEProperties.isCorrectIPHostName(stringPassed))
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_HOST_NO_ACCESS", stringPassed));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_HOST_NO_ACCESS", stringPassed));
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Check host name finished. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			// construct error info
			returnResult.setErrorCode(1100);
			// The catch keeps any code set earlier, overwrites it with 1100 and names the method
			// in the message.
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "checkHostName", e
					.toString()));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "checkHostName", e
					.toString()));
		}

		return returnResult;
	}

	/**
	 * Checks instance name
	 * 
	 * @param stringPassed [String]
	 * 
	 */
	static PEResult checkInstanceName(String stringPassed)
	{
		PEResult returnResult = new PEResult();

		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking '" + stringPassed + "' instance name not empty...");
			if (stringPassed == null || "".equals(stringPassed))
			{
				// missing parameter(s)
				returnResult.setErrorCode(1122);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
			}

			// check spec. chars
			if (!returnResult.isError())
			{
				if (PEProperties.containsSpecialChars(stringPassed, true))
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", PEProperties
							.getNLSMessage("CFG_ADDREMIN_INSTANCE_PROMPT")));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_ERROR_SPECIAL_CHARS",
							PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_INSTANCE_PROMPT")));
				}
			}

			// length
			if (!returnResult.isError())
			{
				// At most 32 characters: 32 passes and 33 fails with 1106.
				if (stringPassed.length() > 32)
				{
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDREMIN_INSTANCE_TOO_LONG", stringPassed));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_INSTANCE_TOO_LONG", stringPassed));
				}
			}

			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Check instance name finished. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			// construct error info
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "checkInstanceName", e
					.toString()));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "checkInstanceName",
					e.toString()));
		}

		return returnResult;
	}

	/**
	 * Command: Add all databases. Not allowed in RSAPI mode.
	 * 
	 * @param instanceID
	 * 
	 * @return PEResult object with execution status.
	 */
	public static PEResult commandAddAllDatabases(int instanceID)
	{
		PEResult returnResult = new PEResult();

		try
		{
			// separator
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			// trace
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing GUI addAllDatabases with [" + instanceID + "] parameter(s)...");

			// abort if called from RSAPI
			if (PEProperties.isRsApiMode())
			{
				// In RSAPI mode this returns before external calls mode is touched. The message is
				// not localized, and the English message copies it.
				returnResult.setErrorCode(1100);
				returnResult.setErrorMessage("Internal error: commandAddAllDatabases called in RSAPI."); // no NLS - should never occur
				returnResult.setEnglishMessage(returnResult.getErrorMessage());

				/// logging
				PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());

				return returnResult;
			}

			// 1. check first steps
			returnResult = checkFirstStepsOK();
			if (!returnResult.isError())
			{
				// check instance ID with refresh
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			if (!returnResult.isError())
			{
				// set external calls mode
				PEProperties.setExternalCallsMode(true);

				// addalldbs can be called if all other conditions are ok
				returnResult = PEConfig.commandAddAllDatabases(false, instanceID);

				// The return value holds an Integer count of added databases; null is logged as 0.
				PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Add all databases retuned [" + (returnResult.getReturnResult() != null?((Integer)returnResult.getReturnResult()).intValue():0) + "] DBs.");

				// disable external calls mode
				PEProperties.setExternalCallsMode(false);
			}

			// logging errors
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished addalldbs. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "addalldbs", e.toString()));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "addalldbs", e.toString()));

			/// logging
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}
	
	/**
	 * GUI command: Add single database.
	 * 
	 * @param instanceID
	 * @param hash
	 * 
	 * @return PEResult object with execution status.
	 */
	public static PEResult commandAddDatabase(int instanceID, HashMap<String,String> hash)
	{
		// result
		PEResult returnResult = new PEResult();

		// local objects
		PEInstance instance = null;

		try
		{
			// separator
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			// trace
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing GUI adddb with [" + instanceID + ", " + hash + "] parameter(s)...");

			// 1. check first steps
			returnResult = checkFirstStepsOK();

			// 2. check instance id
			if (!returnResult.isError())
			{
				// check instance ID with refresh
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}

			// trace
			if (!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Parameters passed: " + hash.toString());
			}

			// store instance reference for future reference
			if (!returnResult.isError())
			{
				// The lookup runs only after the instance ID check passes. If no instance is found
				// the result is 1106, which also keeps instance non-null for the later steps.
				instance = PEMasterDatabase.findInstanceWithID(instanceID);
				if (instance == null)
				{
					PEProperties.writeToLog("CFG_GUI", 2, 1106, 0, "Could not retrieve instance object for instance ID [" + instanceID + "].");
					returnResult.setErrorCode(1106);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
				}
			}

			// check profile ID
			if (!returnResult.isError())
			{
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking profile ID...");

				// KEY_PROFILE_ID is required only in RSAPI mode, where it must be non-empty and
				// numeric. Classic mode ignores it.
				if (PEProperties.isRsApiMode())
				{
					// check profile ID if exists
					if (hash != null && hash.get("KEY_PROFILE_ID") != null && !"".equals(hash.get("KEY_PROFILE_ID")))
					{
						// check number
						if (!PEProperties.isCorrectNumber(hash.get("KEY_PROFILE_ID")))
						{
							// trace
							PEProperties.writeToLog("CFG_GUI", 2, 1106, 0, "Parameter KEY_PROFILE_ID has incorrect numeric value.");
							returnResult.setErrorCode(1106);
							returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
							returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
						}
					}
					else
					{
						// trace
						PEProperties.writeToLog("CFG_GUI", 2, 1106, 0, "Parameter KEY_PROFILE_ID is empty.");
						returnResult.setErrorCode(1106);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
					}
				}
			}

			// check input parameters
			if (!returnResult.isError())
			{
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking papameters...");

				// instance is non-null here, because a failed lookup sets an error above. LUW
				// instances need both DATABASE_NAME and LOCAL_DATABASE_ALIAS to be non-empty.
				if (instance.isLUWInstance())
				{
					// LUW: database name and local alias are required
					if (hash == null || hash.get("DATABASE_NAME") == null || "".equals(hash.get("DATABASE_NAME")) || hash.get("LOCAL_DATABASE_ALIAS") == null
							|| "".equals(hash.get("LOCAL_DATABASE_ALIAS")))
					{
						PEProperties.writeToLog("CFG_GUI", 2, 1106, 0, "Parameter KEY_DATABASE_NAME or KEY_LOCAL_DATABASE_ALIAS is empty.");
						returnResult.setErrorCode(1106);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT"));
					}
				}
				else
				{
					// other instances: use remote alias as database name
					hash.remove("DATABASE_NAME");
					hash.put("DATABASE_NAME", hash.get("REMOTE_DATABASE_ALIAS"));
				}
			}

			if (!returnResult.isError())
			{
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing adddb...");

				// set external calls mode
				PEProperties.setExternalCallsMode(true);

				// 4. adddb
				if (!PEProperties.isRsApiMode())
				{
					// classic mode
					returnResult = PEConfig.commandAddDatabase(hash.get("LOCAL_DATABASE_ALIAS"), hash
							.get("DATABASE_NAME"), hash.get("REMOTE_DATABASE_ALIAS"), false, instanceID, 0);
				}
				else
				{
					// RS mode
					returnResult = PEConfig.commandAddDatabase(hash.get("LOCAL_DATABASE_ALIAS"), hash
							.get("DATABASE_NAME"), hash.get("REMOTE_DATABASE_ALIAS"), false, instanceID, Integer
							.parseInt(hash.get("KEY_PROFILE_ID")));
				}

				// disable external calls mode
				PEProperties.setExternalCallsMode(false);
			}

			// logging errors
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished commandAddDatabase. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "commandAddDatabase", e));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "commandAddDatabase", e));

			/// logging
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * GUI: Add local instance.
	 * Used in GUI mode only.
	 * 
	 * @param hash Properties of local instance
	 * 
	 * @return PEResult object with execution status
	 */
	public static PEResult commandAddLocalInstance(HashMap hash)
	{
		// result
		PEResult returnResult = new PEResult();

		// The password is kept here so it can be removed from the map before the map is written to
		// the log.
		String pswdPassed = null;

		try
		{
			// separator
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			// trace
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing GUI addLocalInstance...");

			// not supported - return error
			if(!returnResult.isError())
			{
				// error - return
				returnResult.setErrorCode(1100);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDLOCIN_NOT_SUPPORTED"));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDLOCIN_NOT_SUPPORTED"));
	
				/// logging
				PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
	
				// done
				return returnResult;
			}

			// new local object
			PEInstance instance = new PEInstance();
			
			// 1. check requirements
			returnResult = checkFirstStepsOK();
			if (!returnResult.isError())
			{
				// local init for check
				returnResult = PEMasterDatabase.processInstances();
			}
			
			// load parameters from User Interface
			if (!returnResult.isError())
			{
				instance.setUserLogin((String) hash.get("USER_NAME"));
				instance.setUserPassword((String) hash.get("USER_PASSWORD"));
				instance.setTablespacePath((String) hash.get("KEY_INSTANCE_TABLESPACE"));
				instance.setEVMLocalPath((String) hash.get("LOCAL_EVM_PATH"));

				// remove password
				pswdPassed = (String) hash.get("USER_PASSWORD");
				// This removes the key from the caller's map, so USER_PASSWORD is gone from it
				// after the call.
				hash.remove("USER_PASSWORD");
				// trace
				PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Parameters passed [addlocinst]: " + hash.toString());

				// - instance name from server properties
				instance.setInstanceName(System.getProperty("db2pe.instance").toUpperCase(Locale.ENGLISH));
			}

			// check if local instance does not exist
			if (!returnResult.isError())
			{
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking duplicate local instance...");

				// local init for check
				returnResult = PEMasterDatabase.processInstances();
				if (!returnResult.isError())
				{
					// - get local instance object
					if (PEMasterDatabase.hasLocalInstance())
					{
						// The instance variable is replaced with the existing local instance so
						// that the error 1012 message names that instance.
						instance = PEMasterDatabase.getLocalInstance();
						
						// - local instance exists - return error with instance name inside
						returnResult.setErrorCode(1012);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GUI_ADDLOCIN_EXISTING_INSTANCE", instance.getInstanceName()));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_ADDLOCIN_EXISTING_INSTANCE", instance.getInstanceName()));
					}
				}
			}

			// 2. check instance SQL user
			if (!returnResult.isError())
			{
				returnResult = checkUserName(instance.getUserLogin());
			}
			// check SQL user password
			if (!returnResult.isError())
			{
				returnResult = checkUserPassword(pswdPassed);
			}
			// tablespace path
			if (!returnResult.isError())
			{
				// The tablespace path is checked with false and "GUI", the same arguments used for
				// the EVM path check below.
				returnResult = checkTablespacePath(instance.getTablespacePath(), false, "GUI");

				if(!returnResult.isError())
				{
					// prepare path if not empty
					if (!"".equals(instance.getTablespacePath()))
					{
						// An empty tablespace path is left as it is; only a non-empty path goes
						// through preparePath.
						instance.setTablespacePath(PEProperties.preparePath(instance.getTablespacePath()));
					}
				}
			}
			// local EVM path
			if (!returnResult.isError())
			{
				returnResult = checkLocalEVMPath(instance.getEVMLocalPath(), false, "GUI");

				if(!returnResult.isError())
				{
					instance.setEVMLocalPath(instance.getEVMLocalPath());
				}
			}
			// 7. CIMOM enabled
			if (!returnResult.isError())
			{
				// Only the value accepted by checkYesNoParameter is used; "Y" in any case enables
				// CIMOM, and any other accepted value leaves it off.
				returnResult = checkYesNoParameter((String) hash.get("KEY_CIMOM_ENABLED"), "CIMOM enabled");
				if(!returnResult.isError())
				{
					instance.setCimOmEnabled("Y".equalsIgnoreCase((String) hash.get("KEY_CIMOM_ENABLED")));
				}
			}
			// 8. CIMOM port number
			if (!returnResult.isError())
			{
				if (instance.isCimOmEnabled())
				{
					// check CIMOM port number
					returnResult = checkCimPortNumber((String) hash.get("KEY_CIMOM_PORT_NUMBER"));
					if (!returnResult.isError())
					{
						// parseInt depends on checkCimPortNumber having accepted the value.
						instance.setCimOmPortNumber(Integer.parseInt((String) hash.get("KEY_CIMOM_PORT_NUMBER")));
					}
				}
				else
				{
					// set defaults
					instance.setCimOmEnabled(false);
					// When CIMOM is disabled the port is reset to this default, so the stored
					// value never comes from the map.
					instance.setCimOmPortNumber(5988);
				}
			}

			// check CIMOM access
			if (!returnResult.isError())
			{
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking CIMOM access from [addLocalInstance]...");

				// check CIMOM if enabled - a failure only becomes a warning
				if (instance.isCimOmEnabled())
				{
					// A CIMOM failure does not stop the add. CIMOM is switched off for the
					// instance, the error code and messages move into the warning fields, and the
					// error is cleared so the later steps still run.
					returnResult = PEProperties.callCimOmStoredProcedure(instance.getUserLogin(), instance.getUserPassword(), "localhost", instance.getCimOmPortNumber());

					// report warning if error occurred and clear error
					if (returnResult.isError())
					{
						// disable CIMOM
						instance.setCimOmEnabled(false);
						// move error message to warning message
						returnResult.setWarningCode(returnResult.getErrorCode());
						// The warning text must be built from the error messages before clearError
						// removes them.
						returnResult.setWarningMessage(PEProperties.getNLSMessage("SILENT_COMMON_WARNING") + ": " + returnResult.getErrorMessage());
						returnResult.setWarningEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_COMMON_WARNING") + ": " + returnResult.getEnglishMessage());
						returnResult.clearError();
						
						// trace
						PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Warning message ["+returnResult.getWarningCode()+"], '"+ returnResult.getWarningEnglishMessage() +"' prepared.");
					}
				}
				else
				{
					PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Skipped, CIMOM disabled...");
				}
			}

			// 9. defaults
			if (!returnResult.isError())
			{
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Prepare defaults...");

				// - inactive
				instance.setInstanceActive(false);
				// - local
				instance.setLocalInstance(true);
				// - local node name
				instance.node.setNodeName("LOCAL");
				// - description
				instance.setDescription(PEProperties.getNLSMessage("CFG_GENERAL_LOCAL_INSTANCE_DESCR", System.getProperty("db2pe.instance")));
				// - EVM Remote path (same as local)
				instance.setEVMRemotePath(instance.getEVMLocalPath());
				// The remote EVM path is the same as the local one, so it is flagged as shared.
				instance.setEvmPathShared(true);
				// - local timezone
				instance.setTimeZoneID(PETimeZones.getLocalTimezone());

				// 3. addinst
				// trace
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing addInstance...");

				// set external calls mode
				PEProperties.setExternalCallsMode(true);

				// addInstance not called from command line
				returnResult = new PEResult(returnResult, PEMasterDatabase.checkAndAddInstance(instance, false));
				
				// disable external calls mode
				PEProperties.setExternalCallsMode(false);
			}

			// logging errors
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Finished commandAddLocalInstance. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "addLocalInstance", e.toString()));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", "CFG_GUI", "addLocalInstance", e.toString()));

			/// logging
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

}

package com.ibm.db2pm.server.config;
import java.util.HashMap;

/**
 * GUI entry points for configuration commands. Each method reports failure through the returned
 * PEResult rather than by throwing; any exception becomes error code 1100 with the method name in
 * the message.
 */
public final class PEConfigGUI
{
	
	/**
	 * Enables the given instance.
	 * 
	 * @param 	instanceID	the instance ID to enable.
	 * @return	PEResult object representing the success of the operation.
	 */
	static public PEResult commandEnableInstance(final int instanceID)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Executing GUI enable with ID=[" + instanceID + "]..."); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Each following step runs only if the previous one left no error, so the first
			// failing step's result is what the caller receives.
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// execute the operation
				
				PEProperties.setExternalCallsMode(true);
				
				returnResult = PEConfig.commandEnableInstance(false, instanceID, false);
				
				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished commandEnableInstance. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			// returnResult may already hold the result of an earlier step; its code and both
			// messages are overwritten here.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandEnableInstance", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandEnableInstance", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}
	
	/**
	 * Configures a new instance (it is equivalent to the prepare command line operation).
	 * 
	 * @param 	instanceID	the instance ID to prepare.
	 * @return	PEResult object representing the success of the operation.
	 */
	static public PEResult commandPrepareInstance(final int instanceID)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "RSConfig call: preparing instance with ID=[" + instanceID + "]..."); //$NON-NLS-1$ //$NON-NLS-2$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// execute the operation
				
				PEProperties.setExternalCallsMode(true);
				
				// The only difference from commandEnableInstance is the last argument, true here
				// and false there.
				returnResult = PEConfig.commandEnableInstance(false, instanceID, true);
				
				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished commandPrepareInstance. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandPrepareInstance", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandPrepareInstance", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * Executes the restart operation on the given instance ID.
	 * 
	 * @param 	instanceID	the instance ID to restart.
	 * @return	PEResult object representing the success of the operation.
	 */
	static public PEResult commandRestartInstance(final int instanceID)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Executing GUI restart with ID=[" + instanceID + "]..."); //$NON-NLS-1$ //$NON-NLS-2$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// execute the operation
				
				PEProperties.setExternalCallsMode(true);
				
				returnResult = PEConfig.commandRestartInstance(false, instanceID);
				
				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished GUI restart. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "restart", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "restart", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}
	
	/**
	 * Executes the EVMChange operation on the given instance ID.
	 *
	 * @param 	instanceID		the instance ID.
	 * @param	changeParameters	a hashtable containing: "LOCAL_DATABASE_ALIAS" (the local database alias) and
	 * 							"KEY_EVENT_MONITOR_TYPE" (the event monitor type)
	 * @return	PEResult object representing the success of the operation.
	 */
	static public PEResult commandEVMChange(final int instanceID, final HashMap changeParameters)
	{
		PEResult returnResult = new PEResult();	// default return value -> empty constructor
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			// A null changeParameters makes toString() throw here, and the caller gets error code
			// 1100.
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing GUI EVMChange with [" + changeParameters.toString() + "] parameters..."); //$NON-NLS-1$ //$NON-NLS-2$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// check event monitor type
				
				returnResult = checkEvmType((String) changeParameters.get("KEY_EVENT_MONITOR_TYPE"), //$NON-NLS-1$
					"N".equalsIgnoreCase((String) changeParameters.get("KEY_EVENT_MONITOR_TYPE")) ? "evmoff" : "evmon" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						); 
			}
			
			if (!returnResult.isError())
			{
				// execute the operation
				
				PEProperties.setExternalCallsMode(true);
				
				returnResult = PEConfig.commandEVMChange(
					(String) changeParameters.get("LOCAL_DATABASE_ALIAS"), //$NON-NLS-1$
					(String) changeParameters.get("KEY_EVENT_MONITOR_TYPE"), //$NON-NLS-1$
					"N".equalsIgnoreCase((String) changeParameters.get("KEY_EVENT_MONITOR_TYPE")) ? "evmoff" : "evmon", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					false, instanceID);

				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished commandEVMChange. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandEVMChange", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandEVMChange", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * This command removes the database from the given instance.
	 * 
	 * @param  instanceID	the instance ID
	 * @param  alias		the local database alias
	 * @param  parameters	a HashMap containing: KEY_KEEP_CATALOGUED_ENTRIES ("Y" if the catalogued entries should remain catalogued)
	 * @return PEResult object representing the success of the operation.
	 */
	static public PEResult commandRemoveDatabase(final int instanceID, final String alias, final HashMap parameters)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing GUI removeDatabase with [" + instanceID + ", " + alias + "] parameters..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// log the parameters
				
				PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Parameters passed [removeDatabase]: " + parameters.toString()); //$NON-NLS-1$
			}
			
			if (!returnResult.isError())
			{
				// check y/n parameter
				
				returnResult = checkYesNoParameter((String) parameters.get("KEY_KEEP_CATALOGUED_ENTRIES"), "KEEP|UNCAT"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			if (!returnResult.isError())
			{
				PEProperties.setExternalCallsMode(true);
				
				// execute the command
				
				returnResult = PEConfig.commandRemoveDatabase(alias, 
					false, "Y".equalsIgnoreCase((String) parameters.get("KEY_KEEP_CATALOGUED_ENTRIES"))?"keep":"uncat", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					true, instanceID); 
				
				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished remove database. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "removeDatabase", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "removeDatabase", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * This method changes the remote database alias for the database described by the local alias.
	 * On this way the database is replaced with new one pointing to a new target database.
	 * 
	 * @param	instanceID		ID of the instance
	 * @param	parameters		HashMap object containing: LOCAL_DATABASE_ALIAS (original local database alias of the database), REMOTE_DATABASE_ALIAS (new remote database alias)
	 * @return	PEResult object representing the success of the operation.
	 */
	static public PEResult commandChangeRemoteAlias(final int instanceID, final HashMap parameters)
	{
		PEResult returnResult = new PEResult();		// return value
		PEInstance instance = null;					// instance holding the database
		PEDatabase oldDb = null;					// the db which will be replaced
		PEDatabase newDb = null;					// the new db
		int dbIndex = 0;							// the index of the db to be replaced
		String newLocalAlias = null;				// new local db alias for the target database
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing commandChangeRemoteAlias with [" + instanceID + "] parameter..."); //$NON-NLS-1$ //$NON-NLS-2$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// check parameters
				
				if (parameters == null ||
					parameters.size() < 2)
				{
					returnResult.setErrorCode(1122);
					
					returnResult.setErrorMessage(PEProperties.getNLSMessage(
						"CFG_GUI_PARAMETERS_INCORRECT", new Object[] { })); //$NON-NLS-1$

					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
						"CFG_GUI_PARAMETERS_INCORRECT", new Object[] { })); //$NON-NLS-1$

					PEProperties.writeToLog("CFG_GUI", 1, 0, 0, returnResult.getEnglishMessage());
				}
			}
			
			if (!returnResult.isError())
			{
				PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Parameters passed: " + parameters.toString()); //$NON-NLS-1$
			}
			
			if (!returnResult.isError())
			{
				if (parameters.get("LOCAL_DATABASE_ALIAS") == null || //$NON-NLS-1$
					"".equals(parameters.get("LOCAL_DATABASE_ALIAS")) || //$NON-NLS-1$ //$NON-NLS-2$
					parameters.get("REMOTE_DATABASE_ALIAS") == null || //$NON-NLS-1$
					"".equals(parameters.get("REMOTE_DATABASE_ALIAS"))) //$NON-NLS-1$ //$NON-NLS-2$
				{
					returnResult.setErrorCode(1122);
					
					returnResult.setErrorMessage(PEProperties.getNLSMessage(
						"CFG_GUI_PARAMETERS_INCORRECT", new Object[] { })); //$NON-NLS-1$

					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
						"CFG_GUI_PARAMETERS_INCORRECT", new Object[] { })); //$NON-NLS-1$

					PEProperties.writeToLog("CFG_GUI", 1, 0, 0, returnResult.getEnglishMessage());
				}
			}
			
			// Runs only after line 348 proved the value is a non-empty String, so the cast and
			// length() cannot fail here. Up to 8 characters pass; a 9-character alias gets error
			// 1005.
			if (!returnResult.isError() &&
				((String) parameters.get("REMOTE_DATABASE_ALIAS")).length() > 8) //$NON-NLS-1$
			{
				// Unlike the other parameter errors, this one is not written to the log.
				returnResult.setErrorCode(1005);
				
				returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_ADDDB_ALIAS_NAME_TOO_LONG", new Object[] { })); //$NON-NLS-1$
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_ADDDB_ALIAS_NAME_TOO_LONG", new Object[] { })); //$NON-NLS-1$
			}
			
			if (!returnResult.isError())
			{
				// find the database with the specified local alias so it can be replaced later on
				
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Finding the local alias in configured databases..."); //$NON-NLS-1$
				
				instance = PEMasterDatabase.findInstanceWithID(instanceID);
				
				// This probe object only carries the local alias so findDBIndexByAlias can match
				// on it; it is swapped for the configured database at line 399 when a match is
				// found.
				oldDb = new PEDatabase(null, (String) parameters.get("LOCAL_DATABASE_ALIAS"), "IBM Optim Performance Manager", new PENode(), null, null, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				
				dbIndex = instance.findDBIndexByAlias(oldDb);
				if (dbIndex < 0)
				{
					// The error names the instance and the requested local alias, so the caller
					// can tell which lookup failed.
					returnResult.setErrorCode(1005);
					
					returnResult.setErrorMessage(PEProperties.getNLSMessage(
						"CFG_GENERAL_NO_DB_FOR_INSTANCE", new Object[] { instance.getInstanceName(), (String) parameters.get("LOCAL_DATABASE_ALIAS") })); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
						"CFG_GENERAL_NO_DB_FOR_INSTANCE", new Object[] { instance.getInstanceName(), (String) parameters.get("LOCAL_DATABASE_ALIAS") })); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
				else
				{
					oldDb = instance.getDatabase(dbIndex);
				}
			}
			
			if (!returnResult.isError())
			{
				// generate new local alias
				
				newLocalAlias = PEDatabasesDirectory.getAvailableDBName(PEMasterDatabase.getDatabaseName());
				
				PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "New local db alias = [" + newLocalAlias + "]."); //$NON-NLS-1$ //$NON-NLS-2$
				
				// create the replacing PEDatabase object with the new values
				
				newDb = oldDb.instanceOf();
				
				newDb.setRemoteDatabaseAlias((String) parameters.get("REMOTE_DATABASE_ALIAS")); //$NON-NLS-1$
				newDb.setDatabaseAlias(newLocalAlias);
				
				// catalog the database
				
				returnResult = newDb.catalogDatabase();
				
				// From here on, every failing step uncatalogs newDb, so a failed change leaves no
				// stray catalog entry under newLocalAlias.
				if (returnResult.isError())
				{
					// cataloguing failed, remove the new alias
					
					newDb.uncatalogByAlias();
				}
			}
			
			if (!returnResult.isError())
			{
				// check database only if the instance is running
				
				if (instance.isInstanceActive())
				{
					returnResult = newDb.checkDatabaseBeforeEnable(instance);
					
					if (returnResult.isError())
					{
						// uncatalog the database
						
						newDb.uncatalogByAlias();
					}
				}
			}
			
			if (!returnResult.isError())
			{
				// update the old database with the newly created new one in the instance

				returnResult = instance.updateDatabase(newDb);

				// uncatalog the database if failed to update it
				
				if (returnResult.isError())
				{
					newDb.uncatalogByAlias();
				}
				else
				{
					// update the changes pending flag in persistent storage
					
					PEServerInterface.updateChangesPendingFlag(instance);
				}
			}
			
			// clean up the old database
			
			if (!returnResult.isError())
			{
				// here the instance has been updated successfully
				
				oldDb.uncatalogByAlias();
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished commandChangeRemoteAlias. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandChangeRemoteAlias", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "commandChangeRemoteAlias", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * This command removes all databases from the given instance.
	 * 
	 * @param  instanceID		ID of the instance in the config file
	 * @param  parameters		a HashMap containing: KEY_KEEP_CATALOGUED_ENTRIES ("Y" if the catalogued entries should remain catalogued)
	 * @return PEResult object representing the success of the operation.
	 */
	static public PEResult commandRemoveAllDatabases(final int instanceID, final HashMap parameters)
	{
		PEResult returnResult = new PEResult();	// empty constructor
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Executing GUI removeAllDatabases with [" + instanceID + "] parameter(s)..."); //$NON-NLS-1$ //$NON-NLS-2$
			
			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				// log the parameters
				
				PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Parameters passed [removeAllDatabases]: " + parameters.toString()); //$NON-NLS-1$
			}
			
			if (!returnResult.isError())
			{
				// check y/n parameter
				
				returnResult = checkYesNoParameter((String) parameters.get("KEY_KEEP_CATALOGUED_ENTRIES"), "KEEP|UNCAT"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			if (!returnResult.isError())
			{
				PEProperties.setExternalCallsMode(true);
				
				// execute the command
				
				returnResult = PEConfig.commandRemoveAllDatabases(false, 
					"Y".equalsIgnoreCase((String) parameters.get("KEY_KEEP_CATALOGUED_ENTRIES"))?"keep":"uncat", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					instanceID); 
				
				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished remove all databases. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "removeAllDatabases", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "removeAllDatabases", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * 	This method drops an instance, but before uncatalogs (if requested) and removes all of its databases.
	 * 	It is used by GUI call, so the refresh of the instances' list is performed.
	 * 
	 *  @param  instanceID					instance's ID
	 *  @param	parameters					HashMap containing the following:<br>
	 *										- KEY_KEEP_CATALOGUED_ENTRIES: if "Y" the catalogued entries should NOT be uncatalogued.<br>
	 *										- KEY_KEEP_INSTANCE_TRACES: if "Y" the instance traces are kept.
	 *  @return returnResult. If an exception occurred, error code 1100 is returned and the exception msg is printed.
	 */
	static public PEResult commandDropInstance(final int instanceID, final HashMap parameters)
	{
		PEResult returnResult = new PEResult();
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "separator");
			// A null parameters map makes toString() throw here, before any check, so the caller
			// gets error code 1100.
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Executing GUI dropInstance with [" + instanceID + ", " + parameters.toString() + "] parameter(s)..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			returnResult = checkFirstStepsOK();
			
			if (!returnResult.isError())
			{
				// check the instance ID, refresh the configuration if necessary
				
				returnResult = checkInstanceIDWithRefresh(instanceID);
			}
			
			if (!returnResult.isError())
			{
				returnResult = checkYesNoParameter((String) parameters.get("KEY_KEEP_CATALOGUED_ENTRIES"), "KEEP|UNCAT"); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// keep instance traces
			
			if (!returnResult.isError() &&
				"Y".equalsIgnoreCase((String) parameters.get("KEY_KEEP_INSTANCE_TRACES"))) //$NON-NLS-1$ //$NON-NLS-2$
			{
				// Traces are kept before the drop and regardless of its outcome, so a failed drop
				// still leaves them kept. Only "Y" in any case enables this; other values, null
				// included, are ignored without an error.
				keepInstanceTraces(instanceID);
			}
			
			// execute the operation
			
			if (!returnResult.isError())
			{
				PEProperties.setExternalCallsMode(true);
				
				returnResult = PEConfig.commandDropInstance(false, 
					"Y".equalsIgnoreCase((String) parameters.get("KEY_KEEP_CATALOGUED_ENTRIES")) ? "keep" : "uncat", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					instanceID);
				
				PEProperties.setExternalCallsMode(false);
			}
			
			PEProperties.writeToLog("CFG_GUI", 4, 0, 0, "Finished dropInstance. " + returnResult.toTraceString()); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "dropInstance", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
				"CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "dropInstance", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}
	
	/**
	 * This method checks if DB2PM database exist under configured name.<br><br>
	 * returnResult.returnResult contains a Boolean where TRUE indicates that the database exists.
	 * 
	 * 	@return	PEResult with boolean which indicates if the database exist.
	*/
	static public PEResult isDB2PMExists()
	{
		PEResult returnResult = new PEResult();
		
		PEDatabase db = null;
		PEDatabasesDirectory dbDir = null;
		String str = null;
		boolean out = false;
		
		try
		{
			PEProperties.writeToLog("CFG_GUI", 5, 0, 0, "Checking V3 performance database existence..."); //$NON-NLS-1$
			
			// check for the name of the db in the config file
			
			returnResult = PEProperties.readPropertyFromFile("peconfig.performance_db_name"); //$NON-NLS-1$
			
			if (!returnResult.isError())
			{
				// The property value is expected to be a String; a value of another type throws a
				// ClassCastException, which yields error code 1100.
				str = (String) returnResult.getReturnResult();
			
				// A null or empty configured name counts as "database does not exist", not as an
				// error.
				if (str != null && !"".equals(str)) //$NON-NLS-1$
				{
					// The configured name is used as both database name and alias, so the
					// directory lookup below matches on that name.
					db = new PEDatabase(str, str, "IBM Optim Performance Manager", null, "", "INDIRECT", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			
					// The lookup covers the entries in the "DB2_ALL" databases directory.
					dbDir = new PEDatabasesDirectory("DB2_ALL");
			
					returnResult = dbDir.findDBByAlias(db);
					
					// A failed lookup is the normal "does not exist" answer, not an error; both
					// branches clear the error so only the Boolean carries the outcome.
					if (!returnResult.isError())
					{
						// no error = db exist
						
						PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Database '" + str + //$NON-NLS-1$
							"' exists on '" + System.getProperty("db2pe.instance") + "' DB2 instance."); //$NON-NLS-1$ //$NON-NLS-2$
						// After clearError the result holds no error code; the existence answer is
						// stored as a Boolean at line 690.
						returnResult.clearError();
						out = true;
					}
					else
					{
						// error = db does not exist
						
						PEProperties.writeToLog("CFG_GUI", 3, 0, 0, "Database '" + str +  //$NON-NLS-1$
							"' does not exist on '" + System.getProperty("db2pe.instance") + "' DB2 instance."); //$NON-NLS-1$ //$NON-NLS-2$
						returnResult.clearError();
						out = false;
					}
				}
				else
				{
					// db name doesn't exist in the configuration file, ie. db does not exist
					
					returnResult.clearError();
					out = false;
				}
			}
			
			// This runs even when reading the property failed, so that error is returned together
			// with Boolean.FALSE.
			returnResult.setReturnResult(new Boolean(out));
		}
		catch (Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "isDB2PMExists", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_GUI", "isDB2PMExists", e.toString() })); //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog("CFG_GUI", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		
		return returnResult;
	}

}

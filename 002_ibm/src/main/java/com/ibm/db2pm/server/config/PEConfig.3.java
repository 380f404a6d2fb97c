package com.ibm.db2pm.server.config;
import java.util.Locale;

public final class PEConfig {

	/**
	 * ===============================================================
	 * Command 'change': changes the configuration of an existing instance
	 * ===============================================================
	 * @param instanceIDPassed -ID of the instance to change
	 * @return PEResult
	 */
	private static PEResult commandChangeInstance(int instanceIDPassed) {
		// Every step below runs only while returnResult carries no error, so the first failure
		// skips all later prompts and the final update; the one result object is reused and
		// overwritten step by step.
		PEResult returnResult = new PEResult();
		PEInstance instance = null;
		String value = null;
		boolean isHelpRequested = true;
		// Stays "UNKNOWN" for local instances, for instances without databases and when the
		// connection below fails.
		String remoteOSName= "UNKNOWN";
		PENode oldNode = null;
		try {
			//add separator to the log
			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Processing change command with [" + instanceIDPassed + "] parameter(s)...");

			//first process instances to initialize cache
			returnResult = PEMasterDatabase.processInstances();
			//check for passed instance ID
			if (returnResult.isError() == false) returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);

			if (returnResult.isError() == false) {
				//find instance
				instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);

				//check if instance is DB2 for Linux, Unix and Windows database
				if (instance.isLUWInstance() == false) {
					// Only LUW instances can be changed; everything else ends with 1107.
					returnResult.setErrorCode(1107);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY", new Object[] {"change"}));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_COMMAND_FOR_LUW_ONLY", new Object[] {"change"}));
				}
			}

			if (returnResult.isError() == false) {
				// Captured before the port prompt changes the node; it is used only for the
				// rollback after a 1011 failure on a remote instance.
				oldNode = instance.node.instanceOf();
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_CHANGE_WELCOME_MSG",
						new Object[] {instance.getInstanceName()}));
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_YOU_CAN_TYPE", new Object[0]));
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_CANCEL_OPTION",
						new Object[] {"cancel".toUpperCase(Locale.ENGLISH)}));

				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDIN_ENTER_OPTION", new Object[0]));
			}

			//get port number
			if ((returnResult.isError() == false) && (instance.isLocalInstance() == false)) {
				while (true){
					returnResult = PEProperties.requestParameter( "change" ,
							PEProperties.getNLSMessage("CFG_COMMON_PORT_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_PORT_HINT", new Object[0])
							+ " " + PEProperties.getNLSMessage("CFG_CHANGE_NODE_REFRESH", new Object[0]), (instance.node.getServiceName() != null && "".equals(instance.node.getServiceName()) == false) ? instance.node.getServiceName() : Integer.toString(instance.node.getPortNumber()), false, isHelpRequested, false);
					value = (String)returnResult.getReturnResult();


					if (returnResult.isError() == true) break;

					//check service info
					returnResult = PEConfigGUI.checkPortOrService(value);

					if (returnResult.isError() == false){
						returnResult.clearError();

						// A numeric entry is a port and clears the service name; anything else is
						// a service name with port 0, so only one of the two is kept.
						if (PEProperties.isCorrectNumber(value)){
							instance.node.setPortNumber(Integer.parseInt(value));
							instance.node.setServiceName(null);
						}
						else {
							instance.node.setServiceName(value);
							instance.node.setPortNumber(0);
						}
						break; //OK, continue
					}
					PEProperties.toConsoleLn();
					PEProperties.toConsoleLn(returnResult.getErrorMessage());
					// The hint is shown only on the first prompt; retries after a rejected value
					// show just the error message.
					isHelpRequested = false;
				}
			}

			//uncatalog/catalog node
			if ((returnResult.isError() == false) && (instance.isLocalInstance() == false)) {
				//uncatalog
				returnResult = instance.node.unCatalogNode();

				//catalog new node (if possible)
				if (returnResult.isError() == false) {
					// Catalog runs only if uncatalog succeeded, and uses the port or service just
					// entered.
					returnResult = instance.node.catalogNode();
				}
			}

			//get user name
			if (returnResult.isError() == false) {
				isHelpRequested = true;
				while (true){
					returnResult = PEProperties.requestParameter( "change",
							PEProperties.getNLSMessage("CFG_COMMON_LOGIN_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_LOGIN_HINT", new Object[0]), instance.getUserLogin(), false, isHelpRequested, false);
					value = (String)returnResult.getReturnResult();

					if (returnResult.isError() == true) break;

					returnResult = PEConfigGUI.checkUserName(value);
					if (returnResult.isError() == false){
						returnResult.clearError();
						instance.setUserLogin(value);
						break; //OK, continue
					}
					PEProperties.toConsoleLn();
					PEProperties.toConsoleLn(returnResult.getErrorMessage());
					isHelpRequested = false;
				}
			}

			//get user password
			if ((returnResult.isError() == false) && (PEProperties.isExternalCallsMode()==false)) {
				// Not asked in external-calls mode. The default answer "No" keeps the stored
				// password; the last argument true makes the result a Boolean.
				returnResult = PEProperties.requestParameter("change",
						PEProperties.getNLSMessage("CFG_CHANGE_PASSWORD_ASK", new Object[0]), "", "No", false, false, true);
				if ((returnResult.isError() == false) && ((Boolean)returnResult.getReturnResult()).booleanValue()==true)
				{
				if (returnResult.isError() == false){
					isHelpRequested = true;
					while (true){
						returnResult = PEProperties.requestParameter( "change",
								PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_PROMPT", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_HINT", new Object[0]), "", true, isHelpRequested, false);
						value = (String)returnResult.getReturnResult();

						if (returnResult.isError() == true) break;

						returnResult = PEConfigGUI.checkUserPassword(value);
						if (returnResult.isError() == false){
							returnResult.clearError();
							instance.setUserPassword(value);
							break; //OK, continue
						}
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						isHelpRequested = false;
					}
				}
			}
			}

			//user/password info is filled - next try to connect
			//if something will be wrong with connection we will stop change right there...
			if ((returnResult.isError() == false) && (instance.isLocalInstance() == false) && instance.databasesSize() > 0) {
				// The first database is used to check the new login and read the remote OS; a
				// failed connection stops the change.
				PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "Getting remote OS name...");
				PEDatabase db = instance.getDatabase(0);
				returnResult = db.createConnection(instance);
				if (returnResult.isError() == false) {
					remoteOSName = db.getRemoteOSName();

					//database connection is OK...
					PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0,
							"PEServer OS=[" + PEProperties.getOsName() + "], remote OS=[" + remoteOSName + "].");
				}
				else {
					String connectErrorMessage = returnResult.getErrorMessage();
					// The connection error text is kept and appended after two line separators.
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT", new Object[] {instance.getInstanceName()}) + System.getProperty("line.separator") + System.getProperty("line.separator") + connectErrorMessage);
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_CHANGE_CAN_NOT_CONNECT", new Object[] {instance.getInstanceName()}) + System.getProperty("line.separator") + System.getProperty("line.separator") + connectErrorMessage);
					PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Could not connect. Remote OS=[" + remoteOSName + "].");
				}
				//close connection
				db.releaseConnection();
			}

			//time zone
			//If proposed as different, we provide user possibility to specify time zone code
			if ((returnResult.isError() == false) && (instance.isLocalInstance() == false)) {
				boolean isTZSame = instance.getTimeZoneID().equalsIgnoreCase(PETimeZones.getLocalTimezone());

				PEProperties.writeToLog("CFG_CONFIG", 5, 0, 0, "The same timezone [" + isTZSame + "].");

				int tzCode = PETimeZones.getTimezoneIndex(instance.getTimeZoneID());
				// A time zone index that is not found falls back to code 1; otherwise the 0-based
				// index is shifted by one, e.g. index 0 gives code 1 and index 4 gives code 5.
				if (tzCode < 0)
				{
				    tzCode = 1;
				}
				else
				{
				    ++tzCode;
				}

				PEProperties.writeToLog("CFG_CONFIG", 5, 0, 0, "Timezone code calculated from [" + instance.getTimeZoneID() + "] as [" + tzCode + "].");
				//time zone question
				value = "[" + PETimeZones.getLocalTimezone() + "]";
				// The proposed answer is "Yes" only when the stored time zone already equals the
				// local one.
				returnResult = PEProperties.requestParameter("change",
						PEProperties.getNLSMessage("CFG_TZ_DIFFERENT_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_TZ_CURRENT_DISPLAY", new Object[] {value}), ((isTZSame == true) ? "Yes" : "No"), false, true, true);

				if ((returnResult.isError() == false) && (((Boolean)returnResult.getReturnResult()).booleanValue()==false)){//time zone is different, then specify it
					isHelpRequested = true;
					while (true) {
						returnResult = PEProperties.requestParameter("change",
								PEProperties.getNLSMessage("CFG_TZ_SPECIFY_PROMPT", new Object[0]),
								PEProperties.getNLSMessage("CFG_TZ_SPECIFY_TZ_HINT", new Object[0]) + System.getProperty("line.separator")
								+ PEProperties.getNLSMessage("CFG_TZ_SPECIFY_TZ_HINT_REFER_TO", new Object[] {PEProperties.getBinDirectory() + "timezone_codes.txt"}), Integer.toString(tzCode),
								false, isHelpRequested, false);
						value = (String)returnResult.getReturnResult();

						if (returnResult.isError() == true) break;

						returnResult = PEConfigGUI.checkTimezone(value);
						if (returnResult.isError() == false){
							break; //OK, continue
						}
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						isHelpRequested = false;
					}
					//the checked time zone ID is the result of checkTimezone
					if (returnResult.isError() == false) {
						returnResult.clearError();
						// The ID comes from checkTimezone's result, not from the typed code.
						instance.setTimeZoneID((String) returnResult.getReturnResult());
					}
				}
				else {
					if (returnResult.isError() == false) {//because prev. user proposal
						returnResult.clearError();
						// Answering "Yes" replaces the stored time zone with the local one.
						instance.setTimeZoneID(PETimeZones.getLocalTimezone());
					}
				}
			}

			// evm path is shared
			if (returnResult.isError() == false)
			{
				if (instance.isLocalInstance())
				{
					// Local instances always use a shared EVM path; the question is asked only for
					// remote instances.
					instance.setEvmPathShared(true);
				}
				else
				{
					// If Shared guid dir is allowed (OS on PEServer and REMOTE are the same)
					// then give user possibility to specify it.
					// otherwise - default is "no!"
					boolean isRemoteOSSelectionAllowed = true;
					// Shared EVM is refused only when exactly one of PE server and remote OS is
					// Windows. With no databases no connection was made, remoteOSName stays
					// "UNKNOWN" and the question is still asked.
					if (instance.databasesSize() > 0  &&
							((PEProperties.isWindows() & remoteOSName.equals("WINDOWS") == false) || ((PEProperties.isWindows() == false) & remoteOSName.equals("WINDOWS") == true)))
					{
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "Shared EVM Path is disabled.");
						isRemoteOSSelectionAllowed = false; //OS differ: Shared guid is disabled
					}

					if (isRemoteOSSelectionAllowed)
					{
						returnResult = PEProperties.requestParameter("change",
								PEProperties.getNLSMessage("CFG_COMMON_EVM_QUESTION", new Object[0]),
								PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP1", new Object[0]) + System.getProperty("line.separator")
								+ PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP2", new Object[0]) + System.getProperty("line.separator")
								+ PEProperties.getNLSMessage("CFG_COMMON_LOCAL_EVM_HELP3", new Object[0]),
								(instance.isEvmPathShared() == true) ? "Yes" : "No",
								false, true, true);
						if (returnResult.isError() == false) {
							instance.setEvmPathShared(((Boolean) returnResult.getReturnResult()).booleanValue());
						}
					} else { //Shared Dir is NOT allowed
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_CHANGE_SHARED_EVM_NOT_ALLOWED",
								new Object[] {PEProperties.getOsName(), remoteOSName}));
						instance.setEvmPathShared(false);
					}
				}
			}

			//evm path
			if (returnResult.isError() == false){
				isHelpRequested = true;
				String helpValue = null;
				while (true){
					helpValue = instance.getEVMLocalPath();
					// With no stored path a default is proposed: a LOCAL/evmfiles directory for
					// local instances, a directory named after the node for unshared remote ones,
					// and an empty value when shared.
					if (helpValue == null){ //if first time oper. is called sense the guid dir is not initilized
						if (instance.isLocalInstance()) {
							//set this help for local instance
							helpValue = new String (System.getProperty("db2pe.homedir") + System.getProperty("db2pe.instance") + System.getProperty("file.separator") + "LOCAL" + System.getProperty("file.separator") + "evmfiles");
						}
						else {
							helpValue = instance.isEvmPathShared() ? "" : System.getProperty("db2pe.homedir") + System.getProperty("db2pe.instance") + System.getProperty("file.separator") + instance.node.getNodeName() + System.getProperty("file.separator") + "evmfiles";
						}
					}

					returnResult = PEProperties.requestParameter("change", PEProperties.getNLSMessage(instance.isEvmPathShared() ? "CFG_COMMON_LOCAL_EVM_YES_PROMPT" : "CFG_COMMON_LOCAL_EVM_NO_PROMPT", new Object[0]), PEProperties.getNLSMessage(instance.isEvmPathShared() ? "CFG_COMMON_LOCAL_EVM_YES_HINT" : "CFG_COMMON_LOCAL_EVM_NO_HINT", new Object[0]), helpValue, false, isHelpRequested, false);
					if (returnResult.isError() == true) {
						break;
					}
					else{
						value = (String)returnResult.getReturnResult();
					}
					//check value
					returnResult = PEConfigGUI.checkLocalEVMPath(value, true, "change");
					if (returnResult.isError() == false){
						returnResult.clearError();

						instance.setEVMLocalPath(value);
						break; //OK, continue
					}
					else if (returnResult.getErrorCode() == 1011) { //in case if Directory doesn't exist and WILL NOT be created
						break;
					}
					PEProperties.toConsoleLn();
					PEProperties.toConsoleLn(returnResult.getErrorMessage());
					isHelpRequested = false;
				}
			}

			//evm path for remote
			if (returnResult.isError() == false)
			{
				if (instance.isLocalInstance() == false)
				{
					isHelpRequested = true;
					String helpValue = null;
					while (true)
					{
						helpValue = (instance.getEVMRemotePath() == null) ? "" : instance.getEVMRemotePath();
						returnResult = PEProperties.requestParameter("change",
								PEProperties.getNLSMessage(instance.isEvmPathShared() ? "CFG_COMMON_REMOTE_EVM_YES_PROMPT" : "CFG_COMMON_REMOTE_EVM_NO_PROMPT", new Object[0]),
								PEProperties.getNLSMessage(instance.isEvmPathShared() ? "CFG_COMMON_REMOTE_EVM_YES_HINT" : "CFG_COMMON_REMOTE_EVM_NO_HINT", new Object[0]),
								helpValue, false, isHelpRequested, false);

						if (returnResult.isError() == true) break;

						value = (String)returnResult.getReturnResult();
						returnResult = PEConfigGUI.checkRemoteEVMPath(value, instance.getEVMLocalPath(), instance.node.getHostName(), instance.isEvmPathShared());

						if (returnResult.isError() == false){
							returnResult.clearError();
							// The remote path is stored trimmed; the local path is stored as
							// entered.
							instance.setEVMRemotePath(value.trim());
							break; //OK, continue
						}
						else if (returnResult.getErrorCode() == 1011) { //in case if Directory doesn't exist and WILL NOT be created
							break;
						}
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						isHelpRequested = false;
					}
				}
				else {
					// For a local instance the remote path always equals the local path.
					instance.setEVMRemotePath(instance.getEVMLocalPath());
				}
			}

			//cimom enabled
			if ((returnResult.isError() == false) && ((instance.isLocalInstance() == false) || (instance.isLocalInstance() == true && PEProperties.isCIMSupportedPlatform()))){
				returnResult = PEProperties.requestParameter("change",
						PEProperties.getNLSMessage("CFG_COMMON_CIMOM_DOYOUWANT_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_COMMON_CIMOM_HINT", new Object[0]),
						instance.isCimOmEnabled() ? "Yes" : "No", false, true, true);
				if ((returnResult.isError() == false)) {
					if (((Boolean)returnResult.getReturnResult()).booleanValue()==true){
						instance.setCimOmEnabled(true);

						// 5988 is proposed when no CIM port has been set.
						if (instance.getCimOmPortNumber() == 0) instance.setCimOmPortNumber(5988);

						//ask for the port number
						while (true){
							returnResult = PEProperties.requestParameter("change",
									PEProperties.getNLSMessage("CFG_COMMON_CIMOM_PORT_QUESTION", new Object[0]), "", Integer.toString(instance.getCimOmPortNumber()), false, false, false);
							value = (String)returnResult.getReturnResult();
							if (returnResult.isError() == true){
								break;
							}
							returnResult = PEConfigGUI.checkCimPortNumber(value);
							if (returnResult.isError() == false){
								returnResult.clearError();
								break; //OK, continue
							}
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(returnResult.getErrorMessage());
						}
						if (returnResult.isError() == false) {
							instance.setCimOmEnabled(true);
							instance.setCimOmPortNumber(Integer.parseInt(value));

							//call CIM_OM stored procedure
							returnResult = PEProperties.callCimOmStoredProcedure(instance.getUserLogin(), instance.getUserPassword(), instance.isLocalInstance() ? "localhost" : instance.node.getHostName(), instance.getCimOmPortNumber());
							// A failing CIM stored procedure does not stop the change: CIM is
							// switched off, the message is shown and the error is cleared.
							if (returnResult.isError() == true) {
								instance.setCimOmEnabled(false);
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(returnResult.getErrorMessage());
								returnResult.clearError();
							}
						}
					}
					else {
						instance.setCimOmEnabled(false);
					}
				}
			}

			//check evm folder
			if ((returnResult.isError() == false) && instance.databasesSize() > 0) {
				PEDatabase db = instance.getDatabase(0);
				returnResult = db.createConnection(instance);
				// If the connection fails, its error stays in returnResult and the instance is not
				// stored, whether or not the instance is active.
				if (instance.isInstanceActive() & (returnResult.isError() == false)) {
					returnResult = db.checkEVMFolder(instance);
				}
				//close connection
				db.releaseConnection();
			}

			if (returnResult.isError() == false) {
			    // The changes-pending flag is set from the edited instance before it is stored.
			    instance.setInstanceChanged(PEServerInterface.checkIsChangesPendingFlag(instance));
				//store the changed instance
				returnResult = PEMasterDatabase.updateInstance(instance);
			}
			else {
				//rollbackModifiedNode
				if (instance != null && instance.isLocalInstance() == false && returnResult.getErrorCode() == 1011) {
					// The node was already uncatalogued and catalogued with the new port or
					// service, so on a 1011 failure the node state captured before the port prompt
					// is passed back.
					instance.node.rollBackOldNode(oldNode);
				}
			}
		    if (returnResult.isError() == false) {
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_CHANGE_SUCCESS_MSG", new Object[0]));
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_RESTART_PE_SERVER", new Object[] {"restart".toUpperCase(Locale.ENGLISH)}));
			}
		    else {
		    	PEProperties.toConsoleLn();
		    	PEProperties.toConsoleLn(returnResult.getErrorMessage());
		    	// Help is omitted for 1011, which ends the command through a directory answer
		    	// rather than bad input.
		    	if (returnResult.getErrorCode() != 1011) {
			    	PEProperties.toConsoleLn();
			    	commandHelp("change", false);
		    	}
		    }

			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "Finished commandChange. " + returnResult.toTraceString());
		}
		catch (Exception e) {
			// Any exception ends the command with code 1100; the message includes the exception
			// text and is logged at level 1.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_CONFIG", "change", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_CONFIG", "change", e.toString()}));
			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		return returnResult;
	}

}

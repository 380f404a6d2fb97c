package com.ibm.db2pm.server.config;
import java.util.StringTokenizer;

public final class PEConfig {

	/**
	 * Method interactiveMode
	 * Main Processing in case of interactive command line user model
	 * 
	 * @return PEResult
	 */
	private static PEResult interactiveMode() {

		PEResult returnResult = new PEResult();
		String str = null;
		StringTokenizer st = null;
		int countTokens = 0;

		try {
			PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Entering interactive mode...");
			while (true) {

				PEProperties.toConsoleLn();
				PEProperties.toConsole("peconfig => ");
				// read one command line from standard input
				str = PEProperties.readLine(System.in);

				// A null read is handled like an empty line: nothing is tokenized and the prompt
				// is shown again.
				str = str == null ? "" : str.trim();
				st = new StringTokenizer(str, " ");
				countTokens = st.countTokens();
				if (countTokens == 0) {
					continue;
				}
				String args[] = new String[countTokens];
				for (int i = 0; i < countTokens; i++) {
					args[i] = st.nextToken();
				}
				// Only the first token is compared, ignoring case, so "QUIT now" also leaves the
				// loop.
				if ("exit".equalsIgnoreCase(args[0]) || "quit".equalsIgnoreCase(args[0])) {
					break;
				}
				// The full token array goes along, with the command name still at index 0.
				prepareCommand(args[0], args);
			} // end while interactive input

			// returnResult is never changed inside the loop, so a normal exit returns the initial
			// result.
			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "Finished interactiveMode. " + returnResult.toTraceString());

		} // end try
		catch (Exception e) {
			// Any exception ends the loop. Error code 1100 is returned, and main later passes it
			// to System.exit.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					"CFG_CONFIG", "interactiveMode", e.toString() }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					"CFG_CONFIG", "interactiveMode", e.toString() }));
			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	} // interactiveMode

	/**
	 * Method commandListInstance
	 * Command LIST: print the content of the instance with the instanceID, 
	 * if 0 is passed, print all instances in short,
	 * if -1 is passed, print all active instances in short
	 * 
	 * @param instanceIDPassed
	 * @return PEResult
	 */
	static PEResult commandListInstance(int instanceIDPassed) {

		PEResult returnResult = new PEResult();
		PEInstance instance = null;
		String str = null;
		int separatorSize = 75;

		try {
			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, "Processing list command with [" + instanceIDPassed + "] parameter(s)...");
			//refresh
			returnResult = PEMasterDatabase.processInstances();
			//synchronize state of local configuration with local server
			if (!returnResult.isError()) {
				// The result of the state refresh is not checked. Only the outcome of
				// processInstances decides whether listing goes ahead.
				PEServerInterface.getInstanceStates();
			}
			if (!returnResult.isError()) {

				if (instanceIDPassed == 0) {
					// Listing goes by array index from 0 to size minus 1.
					int lineCounter = PEMasterDatabase.size();
					if (lineCounter != 0) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", separatorSize, true));
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "separator");
						for (int i = 0; i < lineCounter; i++) {
							instance = PEMasterDatabase.getInstanceWithArrayIndex(i);
							instance.displayContent(true);
						}
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", separatorSize, true));
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "separator");
					} // end (lineCounter != 0)
					else {
						str = PEProperties.getEnglishNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[] {});
						PEProperties.writeToLog("CFG_CONFIG", 1, 0, 0, str);

						str = PEProperties.getNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[] {});
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(str);
					}
				} // end (instanceIDPassed == zero)
				else if (instanceIDPassed == -1) {
					int activeCounter = PEMasterDatabase.size();
					// The emptiness test counts active instances only. The loop below still walks
					// every index and prints just the active ones.
					if (PEMasterDatabase.numberOfActiveInstances() != 0) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", separatorSize, true));
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "separator");
						for (int i = 0; i < activeCounter; i++) {
							instance = PEMasterDatabase.getInstanceWithArrayIndex(i);
							if (instance.isInstanceActive()) {
								instance.displayContent(true);
							}
						}
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", separatorSize, true));
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "separator");
					} // end (active instances != 0)
					else {
						str = PEProperties.getEnglishNLSMessage("CFG_GENERAL_NO_ACTIVE_INSTANCES", new Object[] {});
						PEProperties.writeToLog("CFG_CONFIG", 1, 0, 0, str);
						
						str = PEProperties.getNLSMessage("CFG_GENERAL_NO_ACTIVE_INSTANCES", new Object[] {});
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(str);
					}
				} // end (instanceIDPassed == -1)
				else {
					// Every ID other than 0 and -1 comes here, including other negative values.
					// The ID is checked first, so findInstanceWithID is only reached for an ID
					// that exists.
					returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);
					if (returnResult.isError()) {
						PEProperties.writeToLog("CFG_CONFIG", 1, 0, 0, returnResult.getEnglishMessage());
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						PEProperties.toConsoleLn();
						commandHelp("list", false);
						//clear error to avoid showing from main() method
						returnResult.clearError();
					} // end error
					else {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", separatorSize, true));
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "separator");

						instance = PEMasterDatabase.findInstanceWithID(instanceIDPassed);

						instance.displayExpandedContent(null);

						PEProperties.toConsoleLn();
						// toConsole followed by toConsoleLn ends the separator line without the
						// extra blank line that the other listings print.
						PEProperties.toConsole(PEProperties.prepareStringLength("-", "-", separatorSize, true));
						//print empty line after data
						PEProperties.toConsoleLn();
						PEProperties.writeToLog("CFG_CONFIG", 4, 0, 0, "separator");
					}
				} // end (instanceIDPassed > zero)
			} //end !error
			else {
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(returnResult.getErrorMessage());
				PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
			}
			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, "Finished commandList. " + returnResult.toTraceString());
		}// end try
		catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					"CFG_CONFIG", "list", e.toString() }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					"CFG_CONFIG", "list", e.toString() }));
			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		return returnResult;
	} // commandList
	
	/**
	 * Method main
	 * Initial method for Config
	 * possible calls are: interactive, external
	 * interactive:	one entry referenced without arguments
	 * external: cmdline arguments passed
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// the JVM exits with the error code of the final result;
		// error messages are shown on console
		PEResult returnResult = new PEResult();

		try {
			//configure GUI, but jvm termination will be done in main() method
			new PEConfigGUI();

			//execute start steps for init() method for GUI
			returnResult = PEConfigGUI.firstSteps();
		
			//check what type of configuration will be executed (Interactive/GUI or External)
			if (!returnResult.isError()) {
				PEProperties.printShortWelcome();

				//perform configuration steps for EXTERNAL or INTERACTIVE Configuration
				returnResult = PEConfigExternal.initialise(args);
			}
			
			if (!returnResult.isError()) {
				//create Master Database
				if (!PEConfigExternal.isSkipMasterDatabase()) {
					// check if DB2PM exists
					returnResult = PEConfigGUI.isDB2PMExists();
					if (!returnResult.isError()) {
						// if exist => skip creation
						if( ((Boolean)returnResult.getReturnResult()).booleanValue()) {
							PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, 
												"Performance database '" + PEMasterDatabase.getDatabaseName() + "' found on '" + 
												System.getProperty("db2pe.instance") + "' instance, creation skipped.");
						}
						// if not exist => root must create DB2PM
						else {
							returnResult = createMasterDatabaseInteractive();
						}
						
					}					
				}

				//record whether the initial steps succeeded
				if (returnResult.isError()) {
					// This flag is only set once initialise succeeded. It then reflects whether
					// the master database was found or created.
					PEConfigGUI.setInitialStepSuccess(false);
				}
				else {
					PEConfigGUI.setInitialStepSuccess(true);
				}
			}

			if (!returnResult.isError()) {
				//Wait object will be shown after first step
				//and not for skipMasterDatabase, which means '-skip' parameter
				PEWait w = null;
				// The wait indicator runs only in interactive mode without the skip option, which
				// is exactly when the integrity check follows.
				if (PEConfigExternal.isInteractiveMode() && !PEConfigExternal.isSkipMasterDatabase()) {
					String str = PEProperties.getEnglishNLSMessage("CFG_GENERAL_CHECK_INTEGRITY", new Object[] { PEMasterDatabase.getDatabaseName() });
					PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, str);
					
					str = PEProperties.getNLSMessage("CFG_GENERAL_CHECK_INTEGRITY", new Object[] { PEMasterDatabase.getDatabaseName() });
					PEProperties.toConsoleLn();
					PEProperties.toConsole(str);
					w = new PEWait();
					w.start();
				}
				
				if( !PEConfigExternal.isSkipMasterDatabase()) {
					returnResult = PEConfigGUI.postDB2PMSteps();
				}

				// Stopping the wait indicator has its own try block, so a failure there neither
				// reaches the outer catch nor replaces the result of postDB2PMSteps.
				try {
					if (w != null) {
						w.interrupt();
					}
					w = null;
				}
				catch (Exception e) {
					// ensure that exception will not be shown
				}
			}

			if (!returnResult.isError()) {
				//migrate, if in interactive mode
				if (PEConfigExternal.isInteractiveMode()) {
					//before calling infinite loop, check migration need
					returnResult = PEMigration.autoStartMigration();
					// A migration error is only printed. The interactive loop still starts and
					// replaces returnResult, so that error does not reach the exit code.
					if (returnResult.isError()) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						PEProperties.toConsoleLn();
					}

					//go to the interactive command loop
					PEProperties.printWelcome();
					returnResult = interactiveMode(); 
				}
				else {
					returnResult = PEConfigExternal.logic();
				}
			}

			//output error message
			if (returnResult.isError()) {
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(returnResult.getErrorMessage());
			}

			PEProperties.toConsoleLn();
			PEConfigGUI.finalSteps();
		}// end try
		catch (Exception e) {
			// Messages from this catch go to the console only and are not logged. finalSteps is
			// skipped on this path.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					"CFG_CONFIG", "main", e.toString() }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
					"CFG_CONFIG", "main", e.toString() }));
			// The JVM exit status is the error code of whichever result was assigned last.
			PEProperties.toConsole(returnResult.getErrorMessage());
		}
		//no action will be performed after general error communication to user
		
		System.exit(returnResult.getErrorCode());
	} // end main()

} // end class PEConfig

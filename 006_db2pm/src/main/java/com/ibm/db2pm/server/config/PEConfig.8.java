package com.ibm.db2pm.server.config;
import java.util.StringTokenizer;

/**
 *
 * Main class for all steps of the PEConfig tool.
 */
public final class PEConfig {
	
	/**
	 * Set only in main, and only when the master database is not skipped. Otherwise it stays null.
	 */
	private static PEMasterDatabase masterDB = null;


	/**
	 *
	 * Turns event monitors on or off on a specific DB.
	 * @param instanceIndex The number of the instance.
	 * @param dbAlias The alias of the database we are interested in.
	 * @param onMode evmon or evmoff?
	 * @param secondParam The command name used when the help text is shown.
	 * @param refresh Do we need a refresh?
	 * @return PEResult : result of operation. Any further details on error are written in the log file.
	 */
	static PEResult commandEVMChange(
		int instanceIndex,
		String dbAlias,
		boolean onMode,
		String secondParam,
		boolean refresh)
		{

		PEResult result = new PEResult();
		PEInstance inst = null;

		try {

			// header
			PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2,
				"Processing "+(onMode == true?"evmon":"evmoff")+" command"+" with ["+instanceIndex+", "+dbAlias+", "+onMode
				+", "+secondParam+", "+refresh+"] parameters...");


			// verify input data
			if (dbAlias == null) {
				result.setErrorCode(1106);
				result.setErrorMessage(PEProperties.getNLSMessage("CFG_EVMCHANGE_ALIAS_INCORRECT", new Object[0]));
				result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_EVMCHANGE_ALIAS_INCORRECT", new Object[0]));
			}

			// refresh master database if asked
			if ((result.isError() == false) & refresh == true) {
				result = masterDB.processInstances();
			}


			// make sure that data are here

			if (result.isError() == false) {
				// instanceIndex is 1-based, and the valid range is 1..size. With 3 instances,
				// index 3 reads getInstance(2), while 0 or 4 gives error 1006.
				if (instanceIndex > 0 && masterDB.size() >= instanceIndex) {

					// We can create the right instance
					inst = masterDB.getInstance(instanceIndex-1);

					// Check if we have a database with the required alias
					PEDatabase inputParamDatabase =
						new PEDatabase(null, dbAlias, "Performance Expert Server", "SERVER", inst.node, null, null);
					// The probe database is built only so it can be looked up by alias on the
					// instance node. A negative index means no match.
					int index = inst.findDBIndexByAlias(inputParamDatabase);

					if (index < 0) {
						result.setErrorCode(1003);
						result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE",
							new Object[]{inst.isLocalInstance()?"LOCAL":inst.getInstanceName(), dbAlias}));
						result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE",
							new Object[]{inst.isLocalInstance()?"LOCAL":inst.getInstanceName(), dbAlias}));
					} else {

						PEDatabase db = inst.getDatabase(index);

						// for remote databases, we need to check if the version is DB2 7
						if (!inst.isLocalInstance() && !inst.isEvmPathShared() && onMode) {
							PEProperties.writeToLog("CFG_CONFIG", 4, "Checking remote DB2 version...");
							// open database and read the product version
							result = db.createConnection(inst);

							if (result.isError() == false) {
								String f = db.getConnection().getMetaData().getDatabaseProductVersion();
								// Only the first two characters of the product version are parsed,
								// so "07.02.0000" gives 7 and "08.01.0000" gives 8. A non-numeric
								// or shorter prefix throws, and the outer catch reports it as
								// 1100.
								int v = Integer.parseInt(f.substring(0, 2));
								PEProperties.writeToLog("CFG_CONFIG", 5,
									"Remote DB2 version is [" + v + "].");

								if (v == 7) {
									result.setErrorCode(1116);
									result.setErrorMessage(PEProperties.getNLSMessage("CFG_EVMCHANGE_EVM_V7_NOT_SUPPORTED", new Object[0]));
									result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_EVMCHANGE_EVM_V7_NOT_SUPPORTED", new Object[0]));
								}
							}

							// Runs for both a successful and a failed check result, before the
							// update below.
							db.releaseConnection();

						}

						// activate/deactivate now
						if (result.isError() == false) {
							db.setHasEventMonitor(onMode);
							// update
							result = inst.updateDatabase(db);
						}

					}

				} else {
					// if not -> error
					result.setErrorCode(1006);
					result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
						new Object[]{new Integer(masterDB.size())}));
					result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
						new Object[]{new Integer(masterDB.size())}));

					// display
					PEProperties.toConsole("<CR>");
					// secondParam names the command whose help is shown. It is not otherwise used
					// here.
					commandHelp(secondParam, false);
				}
			}

			// The console gets the localized message and the log gets the English one with the
			// numeric code.
			if (result.isError()) {
				PEProperties.toConsole("<CR>");
				PEProperties.toConsole(result.getErrorMessage());
				PEProperties.toConsole("<CR>");
				PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
			}

			PEProperties.writeToLog("CFG_CONFIG", 3,
				"Finished commandEVMChange. RC=["+result.getErrorCode()+"], RM=["+result.getEnglishMessage()+"].");


		} catch (Exception e) {
			// unexpected exception
			result.setErrorCode(1100);
			// The catch overwrites whatever code and messages the result already held from earlier
			// steps.
			result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[]{"CFG_CONFIG", "evmChange", e.toString()}));
			result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[]{"CFG_CONFIG", "evmChange", e.toString()}));

			PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
		}

		return result;

	}




	/**
	 *
	 * Delete one database from an already existing PE DB.
	 * @param instanceIndex The number of the instance.
	 * @param dbAlias The alias of the database we are interested in.
	 * @param refresh Do we need a refresh?
	 * @param secondParam "keep" or "uncat"; if missing, the user is asked.
	 * @param removeFromMasterDB is this database to be removed also from the master table?
	 * @return PEResult : result of operation. Any further details on error
	 * 		are written in the log.
	 */
	static PEResult commandRemoveDatabase(
		int instanceIndex,
		String dbAlias,
		boolean refresh,
		String secondParam,
		boolean removeFromMasterDB)
		{

		PEResult result = new PEResult();
		PEInstance inst = null;

		PENode selectedNode = null;
		PEDatabase db = null;
		int dbIndex = 0;

		try {

			// header
			PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2,
				"Processing removedb command"+" with ["+instanceIndex+", "+dbAlias+", "+refresh+"] parameters...");


			// verify input data
			if (dbAlias == null) {
				result.setErrorCode(1106);
				result.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEDB_ALIAS_INCORRECT", new Object[0]));
				result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_ALIAS_INCORRECT", new Object[0]));
			}

			// refresh master database if asked
			if ((result.isError() == false) & refresh == true) {
				result = masterDB.processInstances();
			}


			// make sure that data are here
			if (result.isError() == false && (instanceIndex <= 0 || masterDB.size() < instanceIndex)) {
				// if not -> error
				result.setErrorCode(1006);
				result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
					new Object[]{new Integer(masterDB.size())}));
				result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
					new Object[]{new Integer(masterDB.size())}));
				commandHelp("removedb", false);
			}


			// Information about the chosen instance

			if (result.isError() == false) {
				PEProperties.writeToLog("CFG_CONFIG", 5,
					"Checking the alias in db2 directories.");
				inst = masterDB.getInstance(instanceIndex-1);
				selectedNode = inst.node;


				// Check if we have a database with the required alias
				PEDatabase inputParamDatabase =
					new PEDatabase(null, dbAlias, "Performance Expert Server", "SERVER", selectedNode, null, null);
				dbIndex = inst.findDBIndexByAlias(inputParamDatabase);
				if (dbIndex < 0) {
					result.setErrorCode(1005);
					result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE",
						new Object[]{inst.getInstanceName(), dbAlias}));
					result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_NO_DB_FOR_INSTANCE",
						new Object[]{inst.getInstanceName(), dbAlias}));
				}

			}


			// This check runs even when an earlier step already failed. If the server is running,
			// 1119 replaces whatever code was set before.
			PEProperties.writeToLog("CFG_CONFIG", 5, "Checking server is up...");
			if (PEProperties.isPEServerRunning()) {
				result.setErrorCode(1119);
				result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0]));
				result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0]));
			}


			// Do we really want to uncatalog this db?
			if (result.isError() == false && !inst.isLocalInstance()) {
				// Only remote instances are asked about uncataloging. For local instances
				// secondParam is never read and no uncatalog happens.
				if (secondParam != null) {
					if (!"keep".equalsIgnoreCase(secondParam) && !"uncat".equalsIgnoreCase(secondParam)) {
						result.setErrorCode(1107);
						result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE",
							new Object[]{secondParam}));
						result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE",
							new Object[]{secondParam}));
						commandHelp("remalldbs", false);
					}

				} else {

					// ask user
					result = PEProperties.requestParameter(
						"removedb",
						PEProperties.getNLSMessage("CFG_GENERAL_UNCATALOG_QUESTION", new Object[0]),
						"",
						"Yes",
						false /*guiMode*/, false /* required */, true /* yes/no mode */);


					// Turn the user's answer into the keep/uncat parameter
					if (result.isError() == false) {
						// In yes/no mode the answer is a Boolean. Yes, which is also the default,
						// maps to "keep" and no maps to "uncat".
						secondParam = ((Boolean) result.getReturnResult()).booleanValue() ? "keep" : "uncat";
					}
				}
			}



			// ALL RIGHT TO FINALLY PERFORM THE REMOVAL
			if (result.isError() == false) {
				db = inst.getDatabase(dbIndex);

				// retrieve database from DIRECTORY
				// we need to remove the catalog information
				result = (new PEDatabasesDirectory("DB2_ALL")).findDBByAlias(db);

				// A failed directory lookup is downgraded: the code is reset to 0 and only a
				// notice is printed, so the drops and the uncatalog are skipped while the registry
				// removal below still runs with the database taken from the instance.
				if (result.isError()) {
					result.setErrorCode(0);
					PEProperties.toConsoleLn(
						PEProperties.getNLSMessage("CFG_REMOVEDB_DB_NOT_FOUND", new Object[]{dbAlias}));
					PEProperties.writeToLog("CFG_CONFIG", 1, 1003, 0,
						PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_DB_NOT_FOUND", new Object[]{dbAlias}));
				} else {
					// We can proceed with deleting the tables and/or the event monitors
					boolean errorOccurred = false;
					// From here on, the entry returned by the directory lookup replaces the
					// instance's entry, so the drops and the uncatalog act on it.
					db = (PEDatabase) result.getReturnResult();

					// Drop failures do not stop the removal. Each one is reset to 0 so the next
					// drop and the registry update still run, and errorOccurred keeps the fact for
					// a single warning afterwards.
					result = db.dropEventMonitors(inst);
					if (result.isError())
						{
							errorOccurred = true;
							result.setErrorCode(0);
						}

					result = db.dropDatabaseObjects(inst);
					if (result.isError())
						{
							errorOccurred = true;
							result.setErrorCode(0);
						}

					if (errorOccurred)
						{
							result.setErrorCode(0);
							PEProperties.writeToLog("CFG_CONFIG", 1, 1113, 0,
								PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object[]{db.getDatabaseName()}));
							PEProperties.toConsole("<CR>");
							PEProperties.toConsoleLn(
								PEProperties.getNLSMessage("CFG_REMOVEDB_ERROR_DROPPING", new Object[]{db.getDatabaseName()}));
						}

					// Uncatalog is requested only for a remote machine
					if (!inst.isLocalInstance())
						if ("uncat".equalsIgnoreCase(secondParam))
							{
								// The uncatalog result decides whether the registry removal below
								// runs, unlike the drop results.
								result = db.uncatalogByAlias();
							} else {
								// Skip uncataloging
								PEProperties.writeToLog("CFG_CONFIG", 3,
									"KEEP parameter detected, uncatalog skipped.");
							}

				}

			}



			// Now we can write the infos into the registry
			if (result.isError() == false) {
				// removeFromMasterDB is passed through unchanged; this method does not interpret
				// it.
				result = inst.removeDatabaseByAlias(db, removeFromMasterDB);
			}


			// In case there are no databases for this instance, we disable it
			if (result.isError() == false
				&& inst.databasesSize() < 1 & inst.isInstanceActive()) {
					// Reached only when the instance is still active and has no databases left.
					// After a successful update, code 1026 and the disable message are set, so the
					// notice goes through the reporting below.
					inst.setInstanceActive(false);
					result = masterDB.updateInstance(inst);
					if (result.isError() == false)
					{
					result.setErrorCode(1026);
					result.setErrorMessage(PEProperties.getNLSMessage("CFG_REMOVEDB_NO_DB_DISABLE",
										new Object[] {inst.getInstanceName()}));
					result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMOVEDB_NO_DB_DISABLE",
										new Object[] {inst.getInstanceName()}));
					}
					}



			if (result.isError()) {
				PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
				PEProperties.toConsoleLn(result.getErrorMessage());
			}

			PEProperties.writeToLog("CFG_CONFIG", 3,
				"Finished commandRemoveDatabase. RC=["+result.getErrorCode()+"], RM=["+result.getEnglishMessage()+"].");


		} catch (Exception e) {
			// unexpected exception
			result.setErrorCode(1100);
			result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[] {"CFG_CONFIG", "removeDatabase", e.toString()}));
			result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[] {"CFG_CONFIG", "removeDatabase", e.toString()}));

			PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
		}

		return result;

	}





	/**
	 * offers an interactive menu to the user.
	 * Commands can be processed one after the other, as long as the user wants it.
	 *
	 * @return PEResult : result of the operation.
	 */
	private static PEResult interactiveMode() {

		PEResult result = new PEResult();

		// User command
		String userCommand = null;

		// Parsed strings
		String[] words = null;

		try {

			PEProperties.writeToLog("CFG_CONFIG", 2, "Entering interactive mode...");

			// Main loop
			while (true) {

				PEProperties.toConsole("<CR>");
				PEProperties.toConsole("peconfig => ");

				// Read from System.in
				userCommand = PEProperties.readLine(System.in);
				// A null line is treated as an empty one, which re-prompts.
				if (userCommand == null) userCommand = "";


				// Parse the userCommand into several words
				StringTokenizer st = new StringTokenizer(userCommand.trim(), " ");
				// Only the space character separates words, so tabs stay inside a word. Runs of
				// spaces give no empty words.
				int count = st.countTokens();
				if (count == 0)
					// Loop again in case of no input
					continue;

				// Put the arguments into an array of Strings
				words = new String[count];
				int i = 0;
				while (st.hasMoreTokens()) words[i++] = st.nextToken();


				// exit and quit -> close interactive mode
				if ("exit".equalsIgnoreCase(words[0]) || "quit".equalsIgnoreCase(words[0]))
					break;
				else {
					// Process user command
					prepareCommand(words[0], words);
				}


			} // end while


			PEProperties.writeToLog("CFG_CONFIG", 3,
				"Finished interactiveMode. RC=["+result.getErrorCode()+"], RM=["+result.getEnglishMessage()+"].");


		} catch (Exception e) {
			// unexpected exception
			result.setErrorCode(1102);
			result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[] {"CFG_CONFIG", "interactiveMode", e.toString()}));
			result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[] {"CFG_CONFIG", "interactiveMode", e.toString()}));

			PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
		}

		return result;
	}





	/**
	 *
	 * List one or all the instances.
	 *
	 * @param instanceIndex The number of the instance.
	 *
	 * @return PEResult : result of the operation.
	 */
	static PEResult commandList(
		int instanceIndex)
		{

		PEResult result = new PEResult();
		PEInstance inst = null;
		// Length of the dash separator lines printed around the listing.
		int width = 70;

		try {

			// header
			PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2,
				"Processing list command"+" with ["+instanceIndex+"] parameter(s)...");


			PEProperties.toConsole("<CR>");

			// refresh data
			result = masterDB.processInstances();


			// Unlike the other commands, list always refreshes the master database first.
			if (result.isError() == false) {

				// 0 lists all instances. Any other value is a 1-based index, and negative or too
				// large values fall to the wrong-index message.
				if (instanceIndex == 0) {

					int sz = masterDB.size();
					if (sz == 0) {

						PEProperties.writeToLog("CFG_CONFIG", 1,
							PEProperties.getEnglishNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));
						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));

					} else {

						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", width, true));
						PEProperties.writeToLog("CFG_CONFIG", 1, "separator");
						// display all the instances in the masterDB
						for (int i = 0; i<sz; i++) {

							inst = masterDB.getInstance(i);

							// print
							inst.displayContent(i+1);
						}

						PEProperties.toConsole("<CR>");
						// bottom line
						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", width, true));
						PEProperties.writeToLog("CFG_CONFIG", 1, "separator");
					}


				} else {
					// a real index has been provided

					if (instanceIndex >= 0 && instanceIndex <= masterDB.size()) {

						PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", width, true));
						PEProperties.writeToLog("CFG_CONFIG", 1, "separator");
						inst = masterDB.getInstance(instanceIndex-1);
						// display and print
						inst.displayExpandedContent(instanceIndex, null);

						PEProperties.toConsole("<CR>");
						// bottom line
						PEProperties.toConsole(PEProperties.prepareStringLength("-", "-", width, true));

						PEProperties.toConsole("<CR>");
						PEProperties.writeToLog("CFG_CONFIG", 1, "separator");

					} else {

						String buff = PEProperties.getEnglishNLSMessage(
							"CFG_GENERAL_WRONG_INST_INDEX", new Object[]{new Integer(masterDB.size())});
						buff = buff+" "+PEProperties.getEnglishNLSMessage(
							"CFG_GENERAL_USE_LIST_CMD", new Object[]{"list".toUpperCase()});

						PEProperties.writeToLog("CFG_CONFIG", 1, buff);

						buff = PEProperties.getNLSMessage(
							"CFG_GENERAL_WRONG_INST_INDEX", new Object[]{new Integer(masterDB.size())});
						buff = buff+" "+PEProperties.getNLSMessage(
							"CFG_GENERAL_USE_LIST_CMD", new Object[]{"list".toUpperCase()});

						PEProperties.toConsoleLn(buff);

					}
				}

			} else {
				PEProperties.toConsole(PEProperties.getNLSMessage(
					"CFG_GENERAL_COMMAND_FAILED", new Object[]{"list".toUpperCase()})+" ");
				PEProperties.toConsole("<CR>");
				PEProperties.toConsole(result.getErrorMessage());
				PEProperties.toConsole("<CR>");
				PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
			}

			PEProperties.writeToLog("CFG_CONFIG", 3,
				"Finished commandList. RC=["+result.getErrorCode()+"], RM=["+result.getEnglishMessage()+"].");


		} catch (Exception e) {
			// unexpected exception
			result.setErrorCode(1100);
			result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[] {"CFG_CONFIG", "list", e.toString()}));
			result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
				new Object[] {"CFG_CONFIG", "list", e.toString()}));

			PEProperties.writeToLog("CFG_CONFIG", 1, result.getErrorCode(), 0, result.getEnglishMessage());
		}


		return result;

	}




	/**
	 *
	 * Migration of the PE / DB2PM settings; currently does nothing.
	 *
	 * @return PEResult an empty (successful) result.
	 */
	public static PEResult migrateDB2PM() {

		PEResult result = new PEResult();

		return result;
	}





	/**
	 * main execution of PEConfig
	 *
	 * @param args[] the arguments fed by the user
	 */
	public static void main(String[] args) {

		// Highest level of errors
		PEResult result = new PEResult();

		try {

			// First steps
			result = PEConfigGUI.firstSteps();


			// Initialize PEConfigExternal
			if (result.isError() == false) {
				// instantiate a constructor
				PEConfigExternal externalThread = new PEConfigExternal();
				// The arguments set the modes read below: skip master database, silent
				// configuration, interactive or command-line logic.
				result = externalThread.initialise(args);
			}


			// Initialize master database (PEMaster)
			if (result.isError() == false) {
				// instantiate a constructor
				PEConfigGUI configThread = new PEConfigGUI();
				// Skipping the master database also skips postDB2PMSteps, and the initial-step
				// flag then reflects only the earlier steps.
				if (!PEConfigExternal.isSkipMasterDatabase()) {
					// instantiate a constructor
					masterDB = new PEMasterDatabase();
					result = masterDB.createMasterDatabase(PEConfigExternal.isSilentConfig());
				}

				// Global result for completing the first steps
				PEConfigGUI.setInitialStepSuccess(result.isError() == false );
			}


			// PEConfig postDB2PMSteps
			if (result.isError() == false) {
				if (!PEConfigExternal.isSkipMasterDatabase()) {
					result = PEConfigGUI.postDB2PMSteps();
				}
			}


			// Start either in interactive or in parsing mode
			if (result.isError() == false) {
				// Interactive mode loops until exit or quit. Otherwise PEConfigExternal.logic
				// processes the command line once.
				if (PEConfigExternal.isInteractiveMode()) {
					// print welcome banner
					PEProperties.printWelcome();
					result = interactiveMode();
				} else {
					result = PEConfigExternal.logic();
				}
			}


			// Print error message
			if (result.isError()) {
				PEProperties.toConsole("<CR>");
				PEProperties.toConsoleLn(result.getErrorMessage());
			}
			// finalSteps runs only on the normal path. When an exception occurs, the catch prints
			// the message and skips it.
			PEProperties.toConsole("<CR>");


			// final steps
			PEConfigGUI.finalSteps();

		}
		// Catch any other unexpected exception
		catch (Exception e) {
			// The process exit code is the result's error code, so an unexpected exception exits
			// with 1100.
			result.setErrorCode(1100);
			result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
							new Object[] {"CFG_CONFIG", "main", e.toString()}));
			result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
							new Object[] {"CFG_CONFIG", "main", e.toString()}));

			// Print error message
			PEProperties.toConsole(result.getErrorMessage());
		}


		// Exit with the result code
		System.exit(result.getErrorCode());

	}



}

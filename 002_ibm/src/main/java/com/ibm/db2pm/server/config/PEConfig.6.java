package com.ibm.db2pm.server.config;
import java.util.Locale;

/*
 * This file is an excerpt of the PEConfig class. It holds the prepareCommand method, which
 * reads the command name and arguments, validates them, and dispatches to the matching
 * command handler. The handlers below are declared in other parts of the class and are
 * used here:
 *   private static void commandLevel()
 *   private static PEResult commandAddInstance(boolean isInstanceLocal)
 *   static PEResult commandDropInstance(boolean refreshMasterDB, String keepEntriesParam, int instanceIDPassed)
 *   private static PEResult commandChangeInstance(int instanceIDPassed)
 *   static PEResult commandEnableInstance(boolean refreshMasterDB, int instanceIDPassed, boolean justPrepareWithoutEnable)
 *   static PEResult commandRestartInstance(boolean refreshMasterDB, int instanceIDPassed)
 *   static PEResult commandDisableInstance(boolean refreshMasterDB, int instanceIDPassed)
 *   static PEResult commandAddDatabase(String localDatabaseAlias, String databaseName, String remoteDatabaseAlias, boolean refreshMasterDB, int instanceIDPassed, int profileIDPassed)
 *   static PEResult commandAddAllDatabases(boolean refreshMasterDB, int instanceIDPassed)
 *   static PEResult commandRemoveAllDatabases(boolean refreshMasterDB, String keepEntriesParam, int instanceIDPassed)
 *   static PEResult commandEVMChange(String databaseAlias, String evmTypeOrOff, String commandIssued, boolean refreshMasterDB, int instanceIDPassed)
 *   static PEResult commandRemoveDatabase(String dbAlias, boolean refreshMasterDB, String keepEntriesParam, boolean startRestartServerMessage, int instanceIDPassed)
 *   static PEResult commandListInstance(int instanceIDPassed)
 *   static void commandHelp(String command, boolean isExternal)
 *   private static void commandHelpInternalCommands()
 */
public final class PEConfig {

	/**
	 * Parses one configuration command and runs its handler. Arguments are read from index 1
	 * onward; index 0 is never read here. Exceptions are caught, so the caller always gets a
	 * PEResult back; a null command fails at the dash check and returns 1102.
	 */
	private static PEResult prepareCommand(String command, String[] parameterIn) {
		// Commands that only print output (help, ?, level) never replace this object, so they
		// return this fresh result unchanged.
		PEResult l_Result = new PEResult();
		// Each branch below must set this flag. Otherwise the unknown-command error 1107 is
		// written over its result.
		boolean known_command = false;

		try {
			// Write the called command to the log
			PEProperties.writeToLog("CFG_CONFIG", 2, 0, 0, new StringBuilder("Preparing command [").append(command).append("]...").toString()); //$NON-NLS-1$ //$NON-NLS-2$

			// Only one leading dash is removed, so "-enable" and "enable" match the same branch
			// but "--enable" does not. The stripped name is also what commandHelp receives later.
			if (command.startsWith("-")) command = command.substring(1);

			// *************************************************************************************************************************************************
			// Migration
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("migrate")) {
				known_command = true;
				// Migration prints its own error to the console here. The other handlers' errors
				// are only logged or shown by the 1106 help block below.
				l_Result = PEMigration.commandMigrate(false);

				if (l_Result.isError()) {
					PEProperties.toConsoleLn();
					PEProperties.toConsoleLn(l_Result.getErrorMessage());
				}
			}
			// *************************************************************************************************************************************************

			// *************************************************************************************************************************************************
			// Add a local instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("addlocinst")) {
				known_command = true;
				l_Result = commandAddInstance(true);
			}
			// *************************************************************************************************************************************************
			// Add a remote instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("addreminst")) {
				known_command = true;
				l_Result = commandAddInstance(false);
			}
			// *************************************************************************************************************************************************
			// Enable an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("enable")) {
				known_command = true;

				// The length check must come before the number check, because parameterIn[1] would
				// otherwise throw for a missing argument. The same two-step guard protects every
				// instance-ID command below.
				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					// The instance ID has already passed isCorrectNumber. If parseInt still
					// rejects it, for example because it is out of int range, the catch block
					// turns this into error 1102 instead of 1106, and no usage help is shown.
					l_Result = commandEnableInstance(true, Integer.parseInt(parameterIn[1]), false);
				}
			}
			// *************************************************************************************************************************************************
			// Restart an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("restart")) {
				known_command = true;

				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					l_Result = commandRestartInstance(true, Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Disable an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("disable")) {
				known_command = true;

				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					l_Result = commandDisableInstance(true, Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Change an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("change")) {
				known_command = true;

				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					l_Result = commandChangeInstance(Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Show the help for the commands
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("help")) {
				known_command = true;
				commandHelpInternalCommands();
			}
			// "?" is a second name for "help" and shows the same internal command list.
			if (command.equalsIgnoreCase("?")) {
				known_command = true;
				commandHelpInternalCommands();
			}
			// *************************************************************************************************************************************************
			// List level informations
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("level")) {
				known_command = true;
				commandLevel();
			}
			// *************************************************************************************************************************************************
			// List existing instances
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("list")) {
				known_command = true;

				// Without an argument, instance ID 0 is passed. The word "enabled" maps to -1. A
				// numeric argument is tested first, so the word check only runs for non-numbers.
				if (parameterIn.length < 2) {
					l_Result = commandListInstance(0);
				} else if (PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result = commandListInstance(Integer.parseInt(parameterIn[1]));
				} else if ("enabled".equalsIgnoreCase(parameterIn[1])) {
					l_Result = commandListInstance(-1);
				} else {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				}
			}
			// *************************************************************************************************************************************************
			// Drop instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("dropinst")) {
				known_command = true;

				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (parameterIn.length < 3) {
					// When no keep-entries argument is given, null is passed. Any arguments after
					// index 2 are ignored.
					l_Result = commandDropInstance(true, null, Integer.parseInt(parameterIn[1]));
				} else {
					l_Result = commandDropInstance(true, parameterIn[2], Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Add a database of an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("adddb")) {
				known_command = true;

				// Needs an instance ID, a local alias and a database name, so at least 4 entries
				// are required.
				if (parameterIn.length < 4) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					// The remote alias is taken only when there are exactly 5 entries. With 6 or
					// more, it silently becomes null. The profile ID is always 0 from the command
					// line.
					l_Result = commandAddDatabase(parameterIn[2], parameterIn[3], parameterIn.length == 5 ? parameterIn[4] : null, true, Integer.parseInt(parameterIn[1]), 0);
				}
			}
			// *************************************************************************************************************************************************
			// Add all databases of an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("addalldbs")) {
				known_command = true;

				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					l_Result = commandAddAllDatabases(true, Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Remove all database of an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("remalldbs")) {
				known_command = true;

				if (parameterIn.length < 2) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (parameterIn.length < 3) {
					l_Result = commandRemoveAllDatabases(true, null, Integer.parseInt(parameterIn[1]));
				} else {
					l_Result = commandRemoveAllDatabases(true, parameterIn[2], Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Remove a database of an instance
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("removedb")) {
				known_command = true;

				// The database alias at index 2 is required, so 3 entries are needed. An optional
				// keep-entries value sits at index 3.
				if (parameterIn.length < 3) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (parameterIn.length < 4) {
					l_Result = commandRemoveDatabase(parameterIn[2], true, null, true, Integer.parseInt(parameterIn[1]));
				} else {
					l_Result = commandRemoveDatabase(parameterIn[2], true, parameterIn[3], true, Integer.parseInt(parameterIn[1]));
				}
			}
			// *************************************************************************************************************************************************
			// Switch an Event Monitor on
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("evmon")) {
				known_command = true;

				// evmon needs the event monitor type at index 3. evmoff below needs only the
				// alias, so its minimum is 3.
				if (parameterIn.length < 4) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					// The command name is passed along so that the shared handler can tell
					// switching on from switching off.
					l_Result = commandEVMChange(parameterIn[2], parameterIn[3], "evmon", true, Integer.parseInt(parameterIn[1]));

				}
			}
			// *************************************************************************************************************************************************
			// Switch an Event Monitor off
			// *************************************************************************************************************************************************
			if (command.equalsIgnoreCase("evmoff")) {
				known_command = true;

				if (parameterIn.length < 3) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else if (!PEProperties.isCorrectNumber(parameterIn[1])) {
					l_Result.setErrorCode(1106);
					l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
					l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0]));
				} else {
					// "N" is passed as the type for evmoff, so the same handler handles both
					// directions.
					l_Result = commandEVMChange(parameterIn[2], "N", "evmoff", true, Integer.parseInt(parameterIn[1]));
				}
			}

			// *************************************************************************************************************************************************
			// Check if the command is known
			// *************************************************************************************************************************************************
			if (!known_command) {
				// This is reached only when no branch above matched. The branches are separate
				// ifs, not else-ifs, but the names are distinct, so at most one runs.
				l_Result.setErrorCode(1107);
				// Locale.ENGLISH keeps the HELP hint independent of the default locale.
				l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_COMMAND", new Object[] { "help".toUpperCase(Locale.ENGLISH), "?" }));
				l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_COMMAND", new Object[] { "help".toUpperCase(Locale.ENGLISH), "?" }));

				// The log always gets the English text. The console shows the localized message.
				PEProperties.writeToLog("CFG_CONFIG", 1, l_Result.getErrorCode(), 0, l_Result.getEnglishMessage());
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(l_Result.getErrorMessage());
			}
			// *************************************************************************************************************************************************
			// If it is a valid command but the parameters were incorrect, then show the appropriate help
			// *************************************************************************************************************************************************
			if (known_command & (l_Result.getErrorCode() == 1106)) {
				PEProperties.toConsoleLn();

				PEProperties.writeToLog("CFG_CONFIG", 1, l_Result.getErrorCode(), 0, l_Result.getEnglishMessage());
				PEProperties.toConsoleLn(l_Result.getErrorMessage());
				PEProperties.toConsoleLn();

				// false selects the internal help variant for the stripped command name.
				commandHelp(command, false);
			}

			// Write the result of the called command to the log
			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0, new StringBuilder("Finished prepareCommand. ").append(l_Result.toTraceString()).toString()); //$NON-NLS-1$

		} catch (Exception e) {
			// The handler result set so far is overwritten with 1102. The final trace log above is
			// skipped on this path, so only this error entry is written.
			l_Result.setErrorCode(1102);
			l_Result.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG", //$NON-NLS-1$ //$NON-NLS-2$
					"prepareCommand", e.toString() })); //$NON-NLS-1$
			l_Result.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG", //$NON-NLS-1$ //$NON-NLS-2$
					"prepareCommand", e.toString() })); //$NON-NLS-1$
			PEProperties.writeToLog("CFG_CONFIG", 1, l_Result.getErrorCode(), 0, l_Result.getEnglishMessage()); //$NON-NLS-1$
		}

		return l_Result;
	}

}

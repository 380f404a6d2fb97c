package com.ibm.db2pm.server.config;

/**
 * masterDB must be assigned before any command runs. Otherwise the resulting NullPointerException
 * is caught and reported as code 1100.
 */
public final class PEConfig {

    /**
     * Master database holding the configuration of the instances.
     */
    private static PEMasterDatabase masterDB = null;

    /**
     * Enables the instance at 1-based position num. It first runs checks (index, at least one
     * database, not active, NUMDB, shared folder, server stopped, confirmation). It then creates
     * or reuses the performance database, configures it and restarts DB2. Each step runs only
     * while no error is set. When reloadFromDB is true, the instance list is refreshed first, and
     * a refresh error skips everything.
     */
    static PEResult commandEnableInstance(int num, boolean reloadFromDB) {
        PEResult pResult = new PEResult();
        PEDatabasesDirectory pDirectory = null;
        PEDatabase pDatabase = null;
        PEDatabase pDatabase1 = null;
        PEInstance pInstance = null;
        try {
            PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
            PEProperties.writeToLog("CFG_CONFIG", 2, "Processing enable command with [" + num + ", refresh=" + reloadFromDB + "] parameter(s)...");
            if (reloadFromDB) {
                pResult = masterDB.processInstances();
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Checking line number...");
                // Valid positions are 1 to size(); the position is turned into a 0-based index
                // below.
                if (num <= 0 || (masterDB.size() < num)) {
                    pResult.setErrorCode(1006);
                    pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX", new Object[]{Integer.valueOf(masterDB.size())}) + " " + PEProperties.getNLSMessage("CFG_GENERAL_USE_LIST_CMD", new Object[]{"list".toUpperCase()}));
                    pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX", new Object[]{Integer.valueOf(masterDB.size())}) + " " + PEProperties.getEnglishNLSMessage("CFG_GENERAL_USE_LIST_CMD", new Object[]{"list".toUpperCase()}));
                    PEProperties.toConsole("<CR>");
                    PEConfig.commandHelp("enable", false);
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Checking at least 1 database...");
                // The index is 0-based here.
                pInstance = masterDB.getInstance(num - 1);
                if (pInstance.databasesSize() < 1) {
                    pResult.setErrorCode(1003);
                    pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_NO_DATABASES_NO_ACTIVATE", new Object[]{pInstance.getInstanceName(),
                        "adddb".toUpperCase(), "addalldbs".toUpperCase()}));
                    pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_NO_DATABASES_NO_ACTIVATE", new Object[]{pInstance.getInstanceName(),
                        "adddb".toUpperCase(), "addalldbs".toUpperCase()}));
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Already active [" + pInstance.isInstanceActive() + "].");
                if (pInstance.isInstanceActive()) {
                    pResult.setErrorCode(1018);
                    pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_ALREADY_ACTIVE", new Object[]{pInstance.getInstanceName()}));
                    pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_ALREADY_ACTIVE", new Object[]{pInstance.getInstanceName()}));
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Successfully enabled before [" + pInstance.isEnableSuccessfull() + "].");
                if (pInstance.isEnableSuccessfull()) {
                    // A nonzero code skips every later step, so an instance that was already
                    // enabled is not set up again. At the end, code 1025 goes to the success
                    // branch, which only marks the instance active again.
                    pResult.setErrorCode(1025);
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Checking NUMDB...");
                // 12345 marks "NUMDB could not be read", and the log line below checks for it. If
                // NUMDB is unreadable, the check below passes unless usage reaches 12345.
                int numdbNeeded = 12345;
                // Usage is the active instances plus one, plus the local instance's databases.
                // Example: 2 active, and a local instance with 3 databases including DB2PM, gives
                // 2 + 1 + 3 - 1 = 5. NUMDB must then be at least 6, because equal values fail
                // below.
                int numdbUsage = masterDB.sizeOfActiveInstances() + 1;
                PEInstance pInstTemp = masterDB.getLocalInstance();
                if (pInstTemp != null) {
                    numdbUsage = numdbUsage + pInstTemp.databasesSize();
                }
                if (pInstTemp != null) {
                    // This placeholder is used only to look up the DB2PM alias. It is replaced
                    // before the performance database is created.
                    pDatabase = new PEDatabase("DB2PM", "DB2PM", "Performance Expert Server", "NONE", null, null, "INDIRECT");
                    if (pInstTemp.findDBIndexByAlias(pDatabase) >= 0) {
                        numdbUsage = numdbUsage - 1; // the performance database is already counted above
                    }
                }
                String numdb = PEProperties.getDBMConfig("NUMDB");
                if (numdb != null && PEProperties.isCorrectNumber(numdb)) {
                    numdbNeeded = Integer.parseInt(numdb);
                }
                PEProperties.writeToLog("CFG_CONFIG", 3, "Checking NUMDB: NUMDB = [" + (numdbNeeded == 12345 ? "Can not retrieve" : Integer.toString(numdbNeeded)) + "], server uses = [" + numdbUsage + "].");
                if (numdbNeeded <= numdbUsage) {
                    pResult.setErrorCode(1100);
                    pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_NUMDB_LESS", new Object[0]));
                    pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_NUMDB_LESS", new Object[0]));
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Checking shared folder...");
                // The shared event monitor folder is checked through the instance's first
                // database. There is at least one, as checked above. The connection is released
                // whether or not the connect or the check failed.
                pDatabase1 = pInstance.getDatabase(0);
                pResult = pDatabase1.createConnection(pInstance);
                if (!pResult.isError()) {
                    pResult = pDatabase1.checkEVMFolder(pInstance);
                }
                pDatabase1.releaseConnection();
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Checking server is up...");
                // This check runs before the user is asked to confirm and before anything is
                // created.
                if (PEProperties.isPEServerRunning()) {
                    pResult.setErrorCode(1119);
                    pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0]));
                    pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0]));
                }
            }
            if (!pResult.isError()) {
                // In external calls mode there is no prompt, and enabling goes ahead.
                if (!PEProperties.isExternalCallsMode()) { // ask the user for confirmation
                    pResult = PEProperties.requestParameter("enable",
                            PEProperties.getNLSMessage("CFG_GENERAL_CONTINUE_QUESTION", new Object[0]), PEProperties.getNLSMessage("CFG_ACTIVATE_RESTART_INSTANCE",
                                    new Object[]{System.getProperty("db2pe.instance")}), "Yes", false, true, true);
                    if (!pResult.isError()) {
                        // The return result holds the user's yes or no answer as a Boolean.
                        if (!((Boolean) pResult.getReturnResult()).booleanValue()) {
                            pResult.setErrorCode(1013);
                            pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ACTIVATE_CANCELED_BY_USER", new Object[0]));
                            pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_CANCELED_BY_USER", new Object[0]));
                        }
                    }
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Checking and creating performance database...");
                pDatabase = new PEDatabase(pInstance.getDb2pmName(), pInstance.getDb2pmName(), "Performance Expert Server", "NONE", null, pInstance.getDb2pmPath(), "INDIRECT");
                pDirectory = new PEDatabasesDirectory("DB2_ALL"); // check for database
                // No error means the alias is already catalogued, so the existing database is
                // reused and nothing is created.
                pResult = pDirectory.findDBByAlias(pDatabase);
                if (!pResult.isError()) {
                    PEProperties.writeToLog("CFG_CONFIG", 1, PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_DB2PM_FOUND_NO_CONFIG", new Object[]{pInstance.getDb2pmName()}));
                    String msgText = PEProperties.getNLSMessage("CFG_ACTIVATE_DB2PM_FOUND_NO_CONFIG", new Object[]{pInstance.getDb2pmName()});
                    PEProperties.toConsole("<CR>");
                    PEProperties.toConsole(msgText);
                    PEProperties.toConsole("<CR>");
                } else { // database not found: create a new performance database
                    // The not-found error is cleared so that only the result of createDatabase
                    // decides whether to go on.
                    pResult.setErrorCode(0);
                    PEProperties.writeToLog("CFG_CONFIG", 5, "Creating performance database...");
                    PEProperties.toConsole("<CR>"); // create new PERFORMANCE DATABASE
                    PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_CREATING_NEW_DB2PM", new Object[]{pInstance.getInstanceName()}));
                    PEProperties.toConsole("<CR>");
                    pResult = pDatabase.createDatabase();
                }
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Updating DBM CFG...");
                pResult = pDatabase.updateDBMParameters();
            }
            if (!pResult.isError()) {
                pResult = pDatabase.createConnection(pInstance); // create connection
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Dropping USERSPACE1...");
                // The result is ignored; a failed drop does not stop enabling.
                pDatabase.dropUserSpace1();
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Retrieving current node number...");
                pResult = pDatabase.retrieveNodeNumber();
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Creating node group...");
                // The node number comes from the previous step's result, so no step may be placed
                // between the two.
                pResult = pDatabase.createNodeGroup((Integer) pResult.getReturnResult());
            }
            if (!pResult.isError()) {
                pResult = pDatabase.createSchemas();
            }
            if (!pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 5, "Creating buffer pools...");
                pResult = pDatabase.createBufferPools();
            }
            if (!pResult.isError()) {
                // The connection is released before the restart. Table spaces are created only
                // after the restart.
                pDatabase.releaseConnection();
                pResult = pDatabase.restartDB();
            }
            if (!pResult.isError()) {
                pResult = pDatabase.createTableSpaces(pInstance);
            }
            if (!pResult.isError()) {
                // Only the result of db2stop counts; the output of LIST APPLICATIONS does not
                // affect the outcome.
                PEProperties.executeProcess("db2 LIST APPLICATIONS", true);
                pResult = PEProperties.executeProcess("db2stop FORCE", true);
            }
            if (!pResult.isError()) {
                pResult = PEProperties.executeProcess("db2start", true);
                if (pResult.isError()) {
                    if (pResult.getErrorMessage().indexOf("SQL5043") >= 0) {
                        pResult.setErrorCode(0); // SQL5043 is not treated as an error
                    }
                }
            }
            // Codes 1006 (bad index) and 1018 (already active) leave the stored flags alone. Any
            // other failure marks the instance inactive and not enabled, so the next enable runs
            // the full setup again.
            if (pResult.isError() && pResult.getErrorCode() != 1025) {
                if (pInstance != null && masterDB != null && pResult.getErrorCode() != 1006 && pResult.getErrorCode() != 1018) {
                    pInstance.setEnableSuccessfull(false);
                    pInstance.setInstanceActive(false);
                    masterDB.updateInstance(pInstance);
                }
            } else {
                // This branch is also reached with code 1025. The result of updateInstance
                // replaces that code, so a re-enable reports success.
                pInstance.setInstanceActive(true);
                pInstance.setEnableSuccessfull(true);
                pResult = masterDB.updateInstance(pInstance);
            }
            if (pResult.isError()) {
                PEProperties.toConsole("<CR>");
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_STOPPED", new Object[0]));
                PEProperties.toConsoleLn(pResult.getErrorMessage());
                PEProperties.writeToLog("CFG_CONFIG", 1, pResult.getErrorCode(), 0, pResult.getEnglishMessage());
            } else {
                PEProperties.toConsole("<CR>");
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_SUCCESS_ENABLED", new Object[]{pInstance.getInstanceName()}));
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_START_PE_SERVER", new Object[0]));
            }
            PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandEnableInstance. RC=[" + pResult.getErrorCode() + "], RM=[" + pResult.getEnglishMessage() + "].");
        } catch (Exception e) {
            // Exceptions are reported as 1100, the same code as the NUMDB check; only the message
            // tells them apart. Stored instance flags are not reset on this path.
            pResult.setErrorCode(1100);
            pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "enableInstance", e.toString()}));
            pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "enableInstance", e.toString()}));
            PEProperties.writeToLog("CFG_CONFIG", 1, pResult.getErrorCode(), 0, pResult.getEnglishMessage());
        }
        return pResult;
    }

    /**
     * Disables the instance at 1-based position num by clearing only its active flag. The
     * enable-successful flag stays set, so a later enable takes the short 1025 path.
     */
    static PEResult commandDisableInstance(int num, boolean reloadFromDB) {
        PEResult pResult = new PEResult();
        PEInstance pInstance = null;
        try {
            PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
            PEProperties.writeToLog("CFG_CONFIG", 2, "Processing disable command with [" + num + ", refresh=" + reloadFromDB + "] parameter(s)...");
            if (reloadFromDB) {
                pResult = masterDB.processInstances();
            }
            if (!pResult.isError()) {
                if (num <= 0 || (masterDB.size() < num)) {
                    pResult.setErrorCode(1006);
                    pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX", new Object[]{Integer.valueOf(masterDB.size())}));
                    pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX", new Object[]{Integer.valueOf(masterDB.size())}));
                    PEProperties.toConsole("<CR>");
                    PEConfig.commandHelp("disable", false);
                }
            }
            if (!pResult.isError()) {
                pInstance = masterDB.getInstance(num - 1);
                pInstance.setInstanceActive(false);
                pResult = masterDB.updateInstance(pInstance);
            }
            if (!pResult.isError()) {
                PEProperties.toConsole("<CR>");
                PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_DISABLE_SUCCESS_MSG", new Object[0]));
            }
            if (pResult.isError()) {
                PEProperties.writeToLog("CFG_CONFIG", 1, pResult.getErrorCode(), 0, pResult.getEnglishMessage());
                PEProperties.toConsoleLn(pResult.getErrorMessage());
            }
            PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandDisableInstance. RC=[" + pResult.getErrorCode() + "], RM=[" + pResult.getEnglishMessage() + "].");
        } catch (Exception e) {
            pResult.setErrorCode(1100);
            pResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "disableInstance", e.toString()}));
            pResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{"CFG_CONFIG", "disableInstance", e.toString()}));
            PEProperties.writeToLog("CFG_CONFIG", 1, pResult.getErrorCode(), 0, pResult.getEnglishMessage());
        }
        return pResult;
    }

}

package com.ibm.db2pm.server.config;

public final class PEConfig {

	/**
	 * Shared by all command methods, which use it without a null check. While it is null, any
	 * command ends in error 1113.
	 */
	private static PEMasterDatabase masterDB = null;
	
	/**
	 * Adds one database to the 1-based instance instanceNumber. The checks run in order, and each
	 * step runs only if no earlier step set an error. It returns the last result.
	 */
	static PEResult commandAddDatabase(int instanceNumber, String name, String alias, String remotealias, boolean evmon,
			boolean refresh) {
		PEResult returnResult = new PEResult();

		PEDatabase newDB = null;
		PEInstance instance = null;
		
		try {
			PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2, "Processing adddb command with [" + instanceNumber
					+ ", localAlias=" + name + ", name=" + alias + ", remoteAlias=" + remotealias + ", EVM=" + evmon + ", refresh=" + refresh + "]"
					+ " parameter(s)...");

			PEProperties.toConsole("<CR>");
			
			// If either value is null, the result becomes error 1106 and every later step is
			// skipped.
			if ((name == null) || (alias == null)) {
				returnResult.setErrorCode(1106);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALIAS_INCORRECT", new Object[0]));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALIAS_INCORRECT", new Object[0]));
			} else {
				// Names are stored in upper case, so the checks below compare upper-case values.
				name = name.toUpperCase();
				alias = alias.toUpperCase();
			}

			if (remotealias != null) {
				remotealias = remotealias.toUpperCase();
			}

			// With refresh set, the instances are reloaded before the index check, so
			// instanceNumber refers to the refreshed list. This happens only if the name and alias
			// checks passed.
			if ((!returnResult.isError()) & refresh) {
				returnResult = masterDB.processInstances();
			}

			if (!returnResult.isError()) {
				// The valid range is 1 to masterDB.size(). With 3 instances, 1, 2 and 3 are
				// accepted, and 0 or 4 gives error 1006.
				if ((instanceNumber <= 0) || (masterDB.size() < instanceNumber)) {
					returnResult.setErrorCode(1006);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
							new Object[] { new Integer(masterDB.size()) }));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
							new Object[] { new Integer(masterDB.size()) }));
					commandHelp("adddb", false);
				}
			}

			if (!returnResult.isError()) {
				// instanceNumber is 1-based and getInstance is 0-based, so instance 1 is index 0.
				instance = masterDB.getInstance(instanceNumber - 1);

				if (!instance.isLocalInstance()) {
					// Remote instances need a non-empty remote alias.
					if ((remotealias == null) || ("".equals(remotealias))) {
						returnResult.setErrorCode(1005);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_PARAMETERS_MISSING", new Object[0]));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_PARAMETERS_MISSING", new Object[0]));
						commandHelp("adddb", false);
					}
				} else {
					// A local instance uses the alias itself as the remote alias.
					remotealias = alias;
				}

			}

			if (!returnResult.isError()) {
				newDB = new PEDatabase(alias, name, "Performance Expert Server", "SERVER", instance.node, null,
						"REMOTE");
				newDB.setRemoteDatabaseAlias(remotealias);
				// A database with the same name and alias already in this instance gives error
				// 1020.
				int index = instance.findDBIndexByNameAlias(newDB);
				if (index >= 0) {
					returnResult.setErrorCode(1020);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALREADY_EXISTS", new Object[] { instance.getInstanceName(),
							name, alias }));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALREADY_EXISTS", new Object[] {
							instance.getInstanceName(), name, alias }));
				}
			}

			if ((!returnResult.isError()) && (!instance.isLocalInstance())) {
				// returnResult is replaced here. A successful lookup means the name already
				// belongs to a configured database, which becomes error 1012. A failed lookup is
				// the wanted outcome and is cleared to 0 so the later steps run.
				returnResult = masterDB.findInstanceByDbName(name);
				if (!returnResult.isError()) {
					returnResult.setErrorCode(1012);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_WRONG_ALIAS_SAME_AS_DB2PM", new Object[] { name }));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_WRONG_ALIAS_SAME_AS_DB2PM",
							new Object[] { name }));
				} else {
					returnResult.setErrorCode(0);
				}
			}

			// The limit is 8 characters for the name, alias and remote alias, counted after
			// upper-casing. The remote alias is always set by now: it is either checked as
			// non-empty or copied from alias.
			if (!returnResult.isError() && (newDB.getDatabaseName().length() > 8 | newDB.getDatabaseAlias().length() > 8 | newDB
					.getRemoteDatabaseAlias().length() > 8)) {
				returnResult.setErrorCode(1005);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALIAS_NAME_TOO_LONG", new Object[0]));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALIAS_NAME_TOO_LONG", new Object[0]));
			}

			if (!returnResult.isError()) {
				PEDatabasesDirectory dbDir = new PEDatabasesDirectory("DB2_ALL");
				// For a remote instance, the alias must not already be in the directory. If it is
				// missing, it is catalogued here; if it is found, that is an error. For a local
				// instance, the alias must be found and must be a local database; a missing alias
				// is cleared to 0 at the last branch.
				returnResult = dbDir.findDBByAlias(newDB);
				if (!instance.isLocalInstance()) {
					if (returnResult.isError()) {
						returnResult = newDB.catalogDatabase();
					} else {
						returnResult.setErrorCode(1005);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_ALIAS_ALREADY_IN_DB2", new Object[] { newDB
								.getDatabaseAlias() }));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_ALIAS_ALREADY_IN_DB2", new Object[] { newDB
								.getDatabaseAlias() }));
					}
				} else if (!returnResult.isError()) {
					PEDatabase foundDB = (PEDatabase) returnResult.getReturnResult();

					if (!foundDB.isLocal()) {
						returnResult.setErrorCode(1005);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_ADDDB_NOT_REAL_LOCAL_DB", new Object[0]));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_ADDDB_NOT_REAL_LOCAL_DB", new Object[0]));
					}
				} else {
					returnResult.setErrorCode(0);
				}
			}

			if (!returnResult.isError()) {
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_TEST_CONNECT_ALIAS",
						new Object[] { newDB.getDatabaseAlias() }));

				returnResult = newDB.createConnection(instance);
				if (!returnResult.isError()) {
					returnResult = newDB.checkConnectivityMatrix(instance);
				}
				// The connection is released whether or not the test succeeded.
				newDB.releaseConnection();

				if (returnResult.isError()) {
					if (!instance.isLocalInstance()) {
						// Only remote entries were catalogued above, so only they are uncatalogued
						// after a failed test. A failed add then leaves no new directory entry.
						newDB.uncatalogByAlias();
					}

					PEProperties.toConsole("<CR>");
					PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDDB_TEST_FAILED", new Object[0]));
				}
			}

			if (!returnResult.isError()) {
				// An ID is requested only for a database that passed the connection test and every
				// earlier check.
				returnResult = PEMasterDatabase.generateID();
				if (!returnResult.isError()) {
					newDB.setDatabaseID((Integer) returnResult.getReturnResult());
					newDB.setHasEventMonitor(evmon);

					returnResult = instance.addDatabase(newDB);
				}
			}

			if (returnResult.isError()) {
				PEProperties.toConsole(returnResult.getErrorMessage());
				PEProperties.toConsole("<CR>");
				PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
						returnResult.getEnglishMessage());

				// For error 1116, the instance is marked inactive and the change is stored through
				// updateInstance.
				if (returnResult.getErrorCode() == 1116) {
					instance.setInstanceActive(false);

					masterDB.updateInstance(instance);
				}
			} else {
				PEProperties.toConsole("<CR>");
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDDB_SUCCESS_MSG", new Object[0]));
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_2", new Object[] { "enable".toUpperCase() }));

				PEProperties.toConsole("<CR>");
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_RESTART_PES", new Object[0]));
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_3", new Object[] { "evmon".toUpperCase(),
						"evmoff".toUpperCase() }));
			}

			PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandAddDatabase. RC=["
					+ returnResult.getErrorCode() + "], RM=[" + returnResult.getEnglishMessage() + "].");
		} catch (Exception e) {
			// Any exception becomes error 1113. The message names "add1Database".
			returnResult.setErrorCode(1113);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG",
					"add1Database", e.toString() }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG",
					"add1Database", e.toString() }));
			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}
		return returnResult;
	}
	
	/**
	 * Registers every directory entry that fits the instance and passes a test connection. It
	 * returns the instance's total database count in the result.
	 */
	static PEResult commandAddAllDatabases(int instanceNumber, boolean refresh) {
		PEResult returnResult = new PEResult();

		PEInstance instance = null;
		PEDatabase newDB = null;
		try {
			PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2, "Processing addalldbs command with [ID="
					+ instanceNumber + ", refresh=" + refresh + "]" + " parameter(s)...");

			PEProperties.toConsole("<CR>");
			
			if (refresh) {
				PEProperties.writeToLog("CFG_CONFIG", 5, "Refreshing master database...");

				returnResult = masterDB.processInstances();
			}

			if (!returnResult.isError()) {
				if ((instanceNumber <= 0) || (masterDB.size() < instanceNumber)) {
					returnResult.setErrorCode(1006);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
							new Object[] { new Integer(masterDB.size()) }));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
							new Object[] { new Integer(masterDB.size()) }));

					commandHelp("addalldbs", false);
				}
			}

			if (!returnResult.isError()) {
				instance = masterDB.getInstance(instanceNumber - 1);
				PEDatabasesDirectory dbDir = new PEDatabasesDirectory("DB2_ALL");

				int listSize = dbDir.size();
				PEProperties.writeToLog("CFG_CONFIG", 4, "Starting to process [" + listSize
						+ "] database(s). Local instance=[" + instance.isLocalInstance() + "]" + ", node=["
						+ (instance.node == null ? "null" : instance.node.getNodeName()) + "]...");

				for (int i = 0; i < listSize; i++) {
					newDB = dbDir.getDatabase(i);

					// A local instance takes only local entries whose alias equals the name,
					// ignoring case and surrounding blanks. Entries with a null name or alias are
					// skipped.
					if (instance.isLocalInstance()) {
						if ((newDB.getDatabaseName() == null) || (newDB.getDatabaseAlias() == null)) {
							PEProperties.writeToLog("CFG_CONFIG", 5, "DB name or alias is empty. Continue.");
							continue;
						}
						if (!newDB.isLocal()) {
							PEProperties.writeToLog("CFG_CONFIG", 5, "DB name ["
									+ newDB.getDatabaseName() + "], alias [" + newDB.getDatabaseAlias() + "] is NOT local. Continue.");
							continue;
						}

						if (!(newDB.getDatabaseAlias() == null ? "" : newDB.getDatabaseAlias().trim())
								.equalsIgnoreCase(newDB.getDatabaseName() == null ? "" : newDB.getDatabaseName().trim())) {
							PEProperties.writeToLog("CFG_CONFIG", 5, "DB name ["
									+ newDB.getDatabaseName() + "], alias [" + newDB.getDatabaseAlias()
									+ "] are not equal. Continue.");

							continue;
						}
					} else {
						if (newDB.isLocal()) {
							PEProperties.writeToLog("CFG_CONFIG", 5, "DB name [" + newDB.getDatabaseName()
									+ "], alias [" + newDB.getDatabaseAlias() + "] is local. Continue.");
							continue;
						}

						// A remote instance takes only non-local entries on the instance's node.
						// Null node names compare as empty strings.
						String requestNode = newDB.parentNode.getNodeName();
						requestNode = requestNode == null ? "" : requestNode.trim();
						String realNode = instance.node.getNodeName();
						realNode = realNode == null ? "" : realNode.trim();
						if (!requestNode.equalsIgnoreCase(realNode)) {
							PEProperties.writeToLog("CFG_CONFIG", 5, "DB name [" + newDB.getDatabaseName()
									+ "], alias [" + newDB.getDatabaseAlias() + "] node is not [" + realNode + "] but [" + requestNode
									+ "]. Continue.");

							continue;
						}
					}

					PEProperties.writeToLog("CFG_CONFIG", 5, "Found [" + newDB.getDatabaseAlias() + ", "
							+ newDB.getDatabaseName() + "].");

					PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_TEST_CONNECT_ALIAS",
							new Object[] { newDB.getDatabaseAlias() }));
					returnResult = newDB.createConnection(instance);
					if (!returnResult.isError()) {
						returnResult = newDB.checkConnectivityMatrix(instance);
					}
					newDB.releaseConnection();

					if (returnResult.isError()) {
						PEProperties.writeToLog("CFG_CONFIG", 5, "Test connection failed.");

						// Error 1116 stops the whole loop and leaves the error in place. Other
						// failures are reported, cleared to 0, and the next entry is tried.
						if (returnResult.getErrorCode() == 1116) {
							PEProperties.writeToLog("CFG_CONFIG", 5, "Incompatible versions. Stop cycle.");

							break;
						}

						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_TEST_CONNECT_FAILED", new Object[0]));
						returnResult.setErrorCode(0);
					} else {
						// Entries already in the instance are reported and not added again.
						int index = instance.findDBIndexByNameAlias(newDB);
						if (index < 0) {
							returnResult = PEMasterDatabase.generateID();
							if (!returnResult.isError()) {
								newDB.setDatabaseID((Integer) returnResult.getReturnResult());

								instance.addDatabase(newDB);
							}

						} else {
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_ALREADY_CONFIGURED", new Object[] {
									newDB.getDatabaseName(), newDB.getDatabaseAlias() }));
						}
					}
				}
			}

			// instance is still null if the refresh or the index check failed. The count covers
			// all databases of the instance, not only those added by this call.
			if (instance != null) {
				String message = PEProperties.getNLSMessage("CFG_ADDALLDBS_N_DBS_REGISTERED",
						new Object[] { new Integer(instance.databasesSize()) });
				PEProperties.toConsole("<CR>");
				PEProperties.toConsoleLn(message);
				PEProperties.writeToLog("CFG_CONFIG", 3, PEProperties.getEnglishNLSMessage(
						"CFG_ADDALLDBS_N_DBS_REGISTERED", new Object[] { new Integer(instance.databasesSize()) }));

				returnResult.setReturnResult(new Integer(instance.databasesSize()));
			}

			if (returnResult.isError()) {
				PEProperties.toConsole("<CR>");
				PEProperties.toConsoleLn(returnResult.getErrorMessage());
				PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
						returnResult.getEnglishMessage());
			} else {
				PEProperties.toConsole("<CR>");
				// This is reached only without an error, which means the instance was resolved.
				if (instance.databasesSize() > 0) {
					PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ADDALLDBS_SUCCESS_MSG_1", new Object[0]));
				}

				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_2", new Object[] { "enable".toUpperCase() }));
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_3", new Object[] { "evmon".toUpperCase(),
						"evmoff".toUpperCase() }));
			}
			PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandAddAllDatabases. RC=["
					+ returnResult.getErrorCode() + "], RM=[" + returnResult.getEnglishMessage() + "].");
		} catch (Exception e) {
			returnResult.setErrorCode(1113);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG",
					"addAllDatabases", e.toString() }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG",
					"addAllDatabases", e.toString() }));
			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}

		return returnResult;

	} 
	
	/**
	 * Removes every database of the instance. For a remote instance, uncat must be "keep" or
	 * "uncat"; any other value is error 1107.
	 */
	static PEResult commandRemoveAllDatabases(int instanceNumber, boolean refresh, String uncat) {
		PEResult returnResult = new PEResult();
		int listSize = 0;

		PEInstance instance = null;
		try {
			PEProperties.writeToLog("CFG_CONFIG", 3, "separator");
			PEProperties.writeToLog("CFG_CONFIG", 2, "Processing remalldbs command with [ID=" + instanceNumber
					+ ", refresh=" + refresh + "], keep=[" + uncat + "] parameter(s)...");
			
			if (refresh) {
				PEProperties.writeToLog("CFG_CONFIG", 4, "Processing master DB");

				returnResult = masterDB.processInstances();
			}

			if (!returnResult.isError()) {
				if ((instanceNumber <= 0) || (masterDB.size() < instanceNumber)) {
					returnResult.setErrorCode(1006);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
							new Object[] { new Integer(masterDB.size()) }));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_INDEX",
							new Object[] { new Integer(masterDB.size()) }));

					commandHelp("remalldbs", false);
					PEProperties.toConsole("<CR>");
				}
			}

			if (!returnResult.isError()) {
				instance = masterDB.getInstance(instanceNumber - 1);

				listSize = instance.databasesSize();
				// An instance with no databases gives error 1000, and nothing is removed.
				if (listSize == 0) {
					returnResult.setErrorCode(1000);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_REMALLDBS_NO_DATABASES", new Object[0]));
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_REMALLDBS_NO_DATABASES", new Object[0]));
				}

			}

			// Local instances skip this check and pass uncat on unchanged.
			if (!returnResult.isError() && !instance.isLocalInstance()) {
				if (uncat != null) {
					if (("keep".equalsIgnoreCase(uncat)) || ("uncat".equalsIgnoreCase(uncat))) {
					} else {
						returnResult.setErrorCode(1107);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] { uncat }));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] { uncat }));

						commandHelp("remalldbs", false);
					}
				} else {
					// If no value was given, the user is asked. Answering yes maps to "keep",
					// anything else to "uncat".
					returnResult = PEProperties.requestParameter("remalldbs", PEProperties.getNLSMessage("CFG_GENERAL_UNCATALOG_QUESTION",
							new Object[0]), "", "Yes", false, false, true);
					if (!returnResult.isError()) {
						uncat = ((Boolean) returnResult.getReturnResult()).booleanValue() ? "keep" : "uncat";
					}

				}

			}

			if (!returnResult.isError()) {
				// The size is read again, and this count bounds how many removals the loop makes.
				listSize = instance.databasesSize();

				// each removal shifts the remaining databases down, so the first one is always taken
				for (int i = 0; i < listSize; i++) {
					returnResult = commandRemoveDatabase(instanceNumber, instance.getDatabase(0).getDatabaseAlias(), false, uncat, false);
				}
			}
			// Error 1026 is reported with the success message. Only the result of the last removal
			// reaches this point.
			if ((returnResult.isError()) && (returnResult.getErrorCode() != 1026)) {
				PEProperties.toConsoleLn(returnResult.getErrorMessage());
				PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
						returnResult.getEnglishMessage());
			} else {
				PEProperties.toConsole("<CR>");
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_REMALLDBS_SUCCESS_MSG", new Object[0]));
			}

			PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandRemoveAllDatabases. RC=["
					+ returnResult.getErrorCode() + "], RM=[" + returnResult.getEnglishMessage() + "].");
		} catch (Exception e) {
			returnResult.setErrorCode(1113);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG",
					"removeAllDatabases", e.toString() }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_CONFIG",
					"removeAllDatabases", e.toString() }));
			PEProperties.writeToLog("CFG_CONFIG", 1, returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}
		return returnResult;
	} 
}

package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.util.PEImport;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Migration utilities.
 */
public final class PEMigration {

	// List of the V2 instances found
	private static ArrayList<PEInstance> v2InstancesFound = null;

	/**
	 * Migrates a range of V2 instances to V3.
	 *
	 * @param startID
	 *		The 1-based position of the first V2 instance to migrate.
	 * @param stopID
	 *		The 1-based position of the last V2 instance to migrate.
	 *
	 * @return A result object that doesn't contain any data.
	 */
	private static PEResult migrateInstanceRange(int startID, int stopID) {

		PEResult returnResult = new PEResult();
		PEResult enableResult = new PEResult();
		String instancePrefix = null;
		String userInput = null;
		PEInstance instanceV2 = null;
		PEInstance instanceV3 = null;
		PEInstance v3InstanceFound = null;
		boolean alreadyRegistered = false;
		boolean continuedMigration = false;
		PEImport peImport = null;
		Connection v3Connection = null;
		Connection v2Connection = null;
		String defaultExportingPath = null;
		String defaultSchemaSpecificTableSpacePath = null;
		String defaultPWHTimestampString = null;
		ArrayList<Object[]> instancesForMigration = null;
		Object[] instancePair = (Object[])null;
		int sizeRequiredInExportPath = 0;
		int sizeOfTablesReceivedFromV2 = 0;
		int sizeRequiredInTSPath = 0;
		boolean migrationAlreadyStartedOnce = false;
		boolean v2TablesCreated = false;

		try {

			PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Processing migrateInstanceRange...");

			// Verify that the numbers are correct
			if (startID <= 0 || stopID <= 0 || stopID > PEMigration.v2InstancesFound.size() || stopID < startID) {
				// Positions are 1-based and inclusive. The list must have been filled before this
				// call, otherwise the general handler returns 1100.
				returnResult.setErrorCode(1006);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_INCORRECT_RANGE", new Object[0]));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_INCORRECT_RANGE", new Object[0]));
			}

			if (!returnResult.isError()) {

				// Get the selected instances on an arraylist (do it now that we know we cannot fail)
				instancesForMigration = new ArrayList<Object[]>();
				for (int i = startID; i <= stopID; i++) {
					instancePair = new Object[2];
					// The 1-based number is kept so that the console prefix shows the position the
					// user entered.
					instancePair[0] = new Integer(i);
					// Converts the 1-based position to a list index. For example, startID 2 and
					// stopID 3 read indices 1 and 2.
					instancePair[1] = PEMigration.v2InstancesFound.get(i - 1);
					instancesForMigration.add(instancePair);
				}
			}

			if (!returnResult.isError()) {

				int instanceCounter = instancesForMigration.size();
				PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, new StringBuilder("Instances to be migrated [").append(instanceCounter).append("]").toString());

				// Process instances
				for (int in = 0; in < instanceCounter; in++) {

					PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, new StringBuilder("Migrating instance [").append(in).append("]...").toString());
					continuedMigration = false;
					instancePair = (Object[])instancesForMigration.get(in);
					instanceV2 = (PEInstance)instancePair[1];
					// For example, "(<keyword> 2, <db2pm name>) ". It prefixes every prompt for
					// this instance.
					instancePrefix = new StringBuilder("(")
										.append(PEProperties.getNLSMessage("CFG_MIGRATE_NUMBER_KEYWORD", new Object[0]))
										.append(" ")
										.append(instancePair[0])
										.append(", ")
										.append(instanceV2.getDb2pmName())
										.append(") ")
										.toString();
					PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, new StringBuilder("Migrating [")
																								.append(instanceV2.getInstanceID())
																								.append(", ")
																								.append(instanceV2.getInstanceName())
																								.append("] V2 instance...")
																								.toString());
					PEProperties.toConsoleLn();

					// Does this instance exist in V3?
					if (!returnResult.isError()) {
						alreadyRegistered = false;
						if (instanceV2.isLocalInstance() && PEMasterDatabase.hasLocalInstance()) {
							alreadyRegistered = true;
							v3InstanceFound = PEMasterDatabase.getLocalInstance();
						} else {
							// An error here only means no V3 instance matches the host and port.
							// It is cleared so that a new instance is created instead.
							returnResult = PEMasterDatabase.findInstanceByHostPort(instanceV2);
							if (!returnResult.isError()) {
								alreadyRegistered = true;
								v3InstanceFound = (PEInstance)returnResult.getReturnResult();
							} else {
								alreadyRegistered = false;
								returnResult.clearError();
							}
						}
					}

					// Select the V3 instance
					if (!returnResult.isError()) {
						if (alreadyRegistered) {
							instanceV3 = v3InstanceFound;
						} else {
							// This instance is not registered yet. The register step inside the
							// settings loop adds it.
							instanceV3 = instanceV2.instanceOf();
						}
					}

					// Verify that the instance is not active
					if (!returnResult.isError() && isV2InstanceStarted(instanceV2)) {
						returnResult.setErrorCode(1011);
						returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_STOP_V2_HINT", new Object[] {instanceV2.getInstanceName()}));
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_STOP_V2_HINT", new Object[] {instanceV2.getInstanceName()}));
					}

					// Check the tables in the V2 database
					boolean[] v2TableFlags = new boolean[2];
					if (!returnResult.isError()) {
						// Index 0 tells whether the V2 tables exist. Index 1 tells whether a
						// migration was already started once.
						v2TableFlags = checkTablesInV2Database(instanceV2);
						v2TablesCreated = v2TableFlags[0];
						migrationAlreadyStartedOnce = v2TableFlags[1];
					}

					// Check if the instance already exists and ask to overwrite
					if (!returnResult.isError()) {

						continuedMigration = false;
						if (alreadyRegistered) {

							// Resuming needs both a pending V3 instance and the V2 marker showing
							// an earlier start. Any other registered instance takes the overwrite
							// path and is deregistered first.
							continuedMigration = instanceV3.isInstancePending() && migrationAlreadyStartedOnce;
							if (continuedMigration) {
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_RESUME_HEADER", new Object[0]));
								int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_RESUME_HEADER", new Object[0]).length();
								PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1, true));

								// Show message and request a parameter
								returnResult = PEProperties.requestParameter("migrate",
																				new StringBuilder(instancePrefix)
																					.append(PEProperties.getNLSMessage("CFG_MIGRATE_RESUME_QUESTION", new Object[0]))
																					.toString(),
																				PEProperties.getNLSMessage("CFG_MIGRATE_RESUME_HINT", new Object[0]),
																				"Yes",
																				false,
																				true,
																				true);

								if (!returnResult.isError()) {
									boolean resume = ((Boolean)returnResult.getReturnResult()).booleanValue();
									if (resume) {
										// Yes + Continue
										returnResult.clearError();
									} else {
										// No + Continue
										returnResult.setErrorCode(1035);
										returnResult.setErrorMessage(PEProperties.getNLSMessage("PRP_REQUEST_PARAM_CANCEL", new Object[0]));
										returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("PRP_REQUEST_PARAM_CANCEL", new Object[0]));
									}
								}
								
							} else {

								// Show message and request a parameter
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_OVERWRITE_CONFIRM", new Object[0]));
								int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_OVERWRITE_CONFIRM", new Object[0]).length();
								PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1, true));
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(instanceV3.isLocalInstance() ? PEProperties.getNLSMessage("CFG_MIGRATE_LOC_INSTANCE_FOUND_HINT",
																																		new Object[] {instanceV3.getInstanceName()})
														: PEProperties.getNLSMessage("CFG_MIGRATE_REM_INSTANCE_FOUND_HINT",
																																		new Object[] {instanceV3.getInstanceName(),
																				  instanceV3.node.getHostName(),
																				(instanceV3.node.getServiceName() != null && !"".equals(instanceV3.node.getServiceName()))
																				? instanceV3.node.getServiceName() : Integer.toString(instanceV3.node.getPortNumber())}));
								returnResult = deregisterV3Instance(instanceV2, true, instancePrefix);
								// STORE must run before disableV2Instance below. The GET further
								// down reads this saved state to decide whether to enable the V3
								// instance after migrating.
								processV2InstanceState("STORE", instanceV2);
							}
						} else {
							processV2InstanceState("STORE", instanceV2);
						}
					}

					// Disable the V2 instance
					if (!returnResult.isError()) {

						disableV2Instance(instanceV2);
					}

					// This loop gathers the migration settings and repeats until every check
					// passes. A continue with a clear result starts the prompts again. A continue
					// with an error leaves the loop through the condition.
					while (!returnResult.isError()) {

						// Get the retention frame
						setHoursOfHistory(0);
						// A resumed migration skips every prompt in this loop. It also passes null
						// scope, start and export path to PEImport below.
						if (!continuedMigration) {
							returnResult = retrieveHistoryFrame(instanceV2);
							if (!returnResult.isError()) {
								setHoursOfHistory(((Integer)returnResult.getReturnResult()).intValue());
							}
						}

						if (!continuedMigration) {

							// Show a summary of the requested operations and ask for the type
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_HEADER", new Object[0]));
							int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_HEADER", new Object[0]).length();
							PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1, true));
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_HEADER_2", new Object[0]) +
										(getHoursOfHistory() > 0 ? " " + PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_HOURS_OF_HISTORY", new Object[] {new Integer(getHoursOfHistory())}) : ""));
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_1", new Object[0]));
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_2", new Object[0]));
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_3", new Object[0]));
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_4", new Object[0]));
							// Scope options are 1 to 4. Above 1 needs the V2 database, tables and
							// an export path. Above 2 also asks for the history start.
							while (true) {

								returnResult = PEProperties.requestParameter("migrate",
																				new StringBuilder(instancePrefix)
																					.append(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_ENTER_OPTION", new Object[0]))
																					.toString(),
																				"",
																				"",
																				false,
																				false,
																				false);

								// Read before the error check. On error the value is not used.
								userInput = (String)returnResult.getReturnResult();

								// Break the loop on error
								if (returnResult.isError()) {
									break;
								}

								// Validate the option
								if (!PEProperties.isCorrectNumber(userInput)) {
									PEProperties.toConsoleLn();
									PEProperties.toConsole(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_INCORRECT", new Object[0]));
									PEProperties.toConsoleLn();
								} else {
									if (Integer.parseInt(userInput) < 1 || Integer.parseInt(userInput) > 4) {
										PEProperties.toConsoleLn();
										PEProperties.toConsole(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_INCORRECT", new Object[0]));
										PEProperties.toConsoleLn();
									} else {
										setMigrationType(Integer.parseInt(userInput));
										break;
									}
								}
							}
						}

						// Verify that the V2 performance database is cataloged
						if (!returnResult.isError() && !continuedMigration && getMigtationType() > 1) {

							PEDatabase db = null;
							PEDatabasesDirectory dbdir = null;
							dbdir = new PEDatabasesDirectory("DB2_ALL");
							db = new PEDatabase(instanceV2.getDb2pmName(), instanceV2.getDb2pmName(), "IBM Optim Performance Manager", null, "", "INDIRECT", null);
							returnResult = dbdir.findDBByAlias(db);
							if (returnResult.isError()) {

								returnResult.clearError();
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_NO_V2_PERFORMANCE_DB", new Object[] {instanceV2.getInstanceName()}));
								PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, PEProperties.getEnglishNLSMessage("CFG_MIGRATE_NO_V2_PERFORMANCE_DB", new Object[] {instanceV2.getInstanceName()}));
								// With no cataloged V2 database the prompts start over so another
								// scope can be chosen. The result stays clear.
								continue;
							}
						}

						// Verify that the V2 tables exist
						if (!returnResult.isError() && !continuedMigration && getMigtationType() > 1 && !v2TablesCreated) {

							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_NO_V2_TABLES", new Object[] {instanceV2.getInstanceName()}));
							PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, PEProperties.getEnglishNLSMessage("CFG_MIGRATE_NO_V2_TABLES", new Object[] {instanceV2.getInstanceName()}));
							continue;
						}

						// Export path
						if (!returnResult.isError() && !continuedMigration && getMigtationType() > 1) {

							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_EXPORT_PATH", new Object[0]));
							int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_EXPORT_PATH", new Object[0]).length();
							PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1, true));
							boolean displayHelp = true;
							// Defaults live outside the instance loop, so a path entered once is
							// offered for the next instances too.
							defaultExportingPath = defaultExportingPath == null ? System.getProperty("db2pe.homedir") : defaultExportingPath;
							while (true) {

								// Try to request a parameter
								returnResult = PEProperties.requestParameter("migrate",
																				new StringBuilder(instancePrefix)
																					.append(PEProperties.getNLSMessage("CFG_MIGRATE_EXPORT_PATH", new Object[0]))
																					.toString(),
																				PEProperties.getNLSMessage("CFG_MIGRATE_EXPORT_PATH_HINT", new Object[0]),
																				defaultExportingPath,
																				false,
																				displayHelp,
																				false);

								userInput = (String)returnResult.getReturnResult();

								// Break the loop on error
								if (returnResult.isError()) {
									break;
								}

								// Validate the path
								returnResult = checkPath(userInput);
								if (!returnResult.isError()) {
									setExportPath(PEProperties.preparePath(userInput));
									defaultExportingPath = getExportPath();
									break;
								}

								// Show the error
								PEProperties.toConsoleLn();
								PEProperties.toConsole(returnResult.getErrorMessage());
								PEProperties.toConsoleLn();
								displayHelp = false;
							}
						}

						// Tablespace path
						if (!returnResult.isError() && !continuedMigration && getMigtationType() > 1) {

							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_TS_PATH", new Object[0]));
							int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_TS_PATH", new Object[0]).length();
							PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1, true));
							boolean displayHelp = true;
							defaultSchemaSpecificTableSpacePath = defaultSchemaSpecificTableSpacePath == null ? PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]) : defaultSchemaSpecificTableSpacePath;
							while (true) {

								// Try to request a parameter
								returnResult = PEProperties.requestParameter("migrate",
																				new StringBuilder(instancePrefix)
																					.append(PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_PROMPT", new Object[0]))
																					.toString(),
																				PEProperties.getNLSMessage("CFG_ADDREMIN_TABLESPACE_PATH_HINT", new Object[0]),
																				defaultSchemaSpecificTableSpacePath,
																				false,
																				displayHelp,
																				false);

								userInput = (String)returnResult.getReturnResult();

								// Break the loop on error
								if (returnResult.isError()) {
									break;
								}

								// Validate the path
								returnResult = checkPath(userInput);
								if (!returnResult.isError()) {
									if (userInput.equals(PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]))) {
										// The default-tablespace keyword is stored as an empty
										// path. The space check below relies on this.
										instanceV3.setTablespacePath("");
										defaultSchemaSpecificTableSpacePath = PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]);
									} else {
										instanceV3.setTablespacePath(PEProperties.preparePath(userInput));
										defaultSchemaSpecificTableSpacePath = instanceV3.getTablespacePath();
									}
									break;
								}

								// Show the error
								PEProperties.toConsoleLn();
								PEProperties.toConsole(returnResult.getErrorMessage());
								PEProperties.toConsoleLn();
								displayHelp = false;
							}
						}

						// Request the point where the historical data will start
						historyStart:
						if (!returnResult.isError() && !continuedMigration && getMigtationType() > 2) {
							Timestamp[] timestamps = new Timestamp[2];
							returnResult = retrievePWHTimestamps(instanceV2);
							timestamps = (Timestamp[])returnResult.getReturnResult();
							// Without both V2 timestamps there is nothing to reduce. The start
							// stays null and the error is cleared so migration continues.
							if (timestamps != null && timestamps[0] != null && timestamps[1] != null) {
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_PWH_REDUCE_HEADER", new Object[0]));
								int stringSize = PEProperties.getNLSMessage("CFG_MIGRATE_PWH_REDUCE_HEADER", new Object[0]).length();
								PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", stringSize + 1, true));
								defaultPWHTimestampString = (defaultPWHTimestampString != null ? defaultPWHTimestampString : PEProperties.getNLSMessage("CFG_MIGRATE_ALL_PWH_DATA_KEYWORD", new Object[0]));
								boolean displayHelp = true;
								while (true) {

									// Try to request a parameter
									returnResult = PEProperties.requestParameter("migrate",
																					new StringBuilder(instancePrefix)
																						.append(PEProperties.getNLSMessage("CFG_MIGRATE_REDUCE_PWH_QUESTION", new Object[0]))
																						.toString(),
																					PEProperties.getNLSMessage("CFG_MIGRATE_REDUCE_PWH_HINT", new Object[] {timestamps[0].toString(), timestamps[1].toString()}),
																					defaultPWHTimestampString,
																					false,
																					displayHelp,
																					false);

									userInput = (String)returnResult.getReturnResult();

									// Leave the whole step on error
									if (returnResult.isError()) {
										// Leaving the labelled block skips setting the starting
										// timestamp and keeps the error, so the settings loop
										// ends.
										break historyStart;
									}

									// Validate the timestamp
									returnResult = checkTimestamp(userInput);
									if (!returnResult.isError()) {
										break;
									}

									// Show the error
									PEProperties.toConsoleLn();
									PEProperties.toConsole(returnResult.getErrorMessage());
									PEProperties.toConsoleLn();
									displayHelp = false;
								}

								if (userInput.equals(PEProperties.getNLSMessage("CFG_MIGRATE_ALL_PWH_DATA_KEYWORD", new Object[0]))) {
									// The all-data keyword starts from the earliest V2 timestamp.
									setStartingPwhTS(timestamps[0]);
									defaultPWHTimestampString = PEProperties.getNLSMessage("CFG_MIGRATE_ALL_PWH_DATA_KEYWORD", new Object[0]);
								} else {
									defaultPWHTimestampString = userInput;
									// Timestamp.valueOf needs seconds and nanoseconds. This suffix
									// turns "yyyy-mm-dd hh:mm" into "yyyy-mm-dd
									// hh:mm:00.000000000", so the input must stop at minutes.
									userInput = userInput + ":00.000000000";
									setStartingPwhTS(Timestamp.valueOf(userInput));
								}
							} else {
								setStartingPwhTS(null);
								returnResult.clearError();
							}
						}

						// Register the V3 instance if it is not registered yet
						if (!returnResult.isError() && !continuedMigration) {

							// The overwrite path may have deregistered the instance, so
							// registration is checked again here.
							alreadyRegistered = false;
							if (instanceV3.isLocalInstance() && PEMasterDatabase.hasLocalInstance()) {
								alreadyRegistered = true;
							} else {
								returnResult = PEMasterDatabase.findInstanceByHostPort(instanceV3);
								if (!returnResult.isError()) {
									alreadyRegistered = true;
								}
								returnResult.clearError();
							}
							if (!alreadyRegistered) {
								// The instance is registered inactive and not enabled. Enabling
								// happens only after migration, if the V2 instance was enabled.
								instanceV3.setInstanceActive(false);
								instanceV3.setEnableSuccessful(false);
								PEProperties.setExternalCallsMode(true);
								returnResult = PEMasterDatabase.checkAndAddInstance(instanceV3, true);
								PEProperties.setExternalCallsMode(false);
							}
						}

						// Prepare for migration
						if (!returnResult.isError() && (continuedMigration || (!continuedMigration && getMigtationType() > 1))) {
							PEProperties.toConsoleLn();
							returnResult = PEMasterDatabase.generateMasterConnection();
							if (!returnResult.isError()) {
								v3Connection = (Connection)returnResult.getReturnResult();
								returnResult = PEProperties.generateConnection(instanceV2.getDb2pmName());
							}
							if (!returnResult.isError()) {
								v2Connection = (Connection)returnResult.getReturnResult();

								// Instantiate the migration backend
								try {

									PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "separator");
									PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, new StringBuilder("Preparing migration backend for the [")
																												.append(instanceV3.getInstanceName())
																												.append(", ")
																												.append(instanceV3.getInstanceID())
																												.append("] instance...")
																												.toString());
									peImport = new PEImport(v3Connection,
																v2Connection,
																new Long(instanceV3.getInstanceID()),
																continuedMigration ? null : (getMigtationType() == 2 || getMigtationType() == 4) ? new Boolean(true) : new Boolean(false),
																continuedMigration ? null : (getMigtationType() > 2 ? new Boolean(true) : new Boolean(false)),
																continuedMigration ? null : getStartingPwhTS(),
																continuedMigration ? null : getExportPath(),
																PEProperties.getTraceRounter());
								} catch (Exception e){

									returnResult.setErrorCode(1100);
									returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_FAILED", new Object[0]) + " " + e.getMessage());
									returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_FAILED", new Object[0]) + " " + e.getMessage());
									// On failure peImport is cleared, so no later step may use it
									// without a clear result.
									PEProperties.releaseConnection(v2Connection);
									peImport = null;
								}
							}
						}

						// Estimated folder sizes to allow the user to redefine them
						if (!returnResult.isError() && !continuedMigration && getMigtationType() > 1) {

							try {
								PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, new StringBuilder("Getting estimated folder sies for the [")
																										.append(instanceV3.getInstanceName())
																										.append(", ")
																										.append(instanceV3.getInstanceID())
																										.append("] instance...")
																										.toString());
								// Dividing by 1048576 (1024 × 1024) and adding 1 rounds up, and
								// also adds one to exact multiples. 1 gives 1, 5242880 gives 6,
								// and 5242881 gives 6.
								sizeRequiredInExportPath = (int)((peImport.getMaxTableSize() / 1048576) + 1);
								// The export path only needs room for the largest table. The
								// tablespace path needs the instance tablespace size plus all V2
								// tables.
								sizeOfTablesReceivedFromV2 = (int)((peImport.getTotalSize() / 1048576) + 1);
								sizeRequiredInTSPath = PEProperties.calculateInstanceTablespaceSize() + sizeOfTablesReceivedFromV2;
								PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, new StringBuilder("Sizes used [")
																										.append(sizeRequiredInExportPath)
																										.append(", ")
																										.append(sizeRequiredInTSPath)
																										.append(", ")
																										.append(sizeOfTablesReceivedFromV2)
																										.append("].")
																										.toString());
							} catch(Exception e){

								returnResult.setErrorCode(1100);
								returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_FAILED", new Object[0]) + " " + e.getMessage());
								returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_FAILED", new Object[0]) + " " + e.getMessage());
								PEProperties.releaseConnection(v2Connection);
								peImport = null;
							}
						}


						// The continue leaves the loop, because the condition sees the error.
						if (returnResult.isError()) {
							continue;
						}

						// Resumed runs and scope 1 need no space check.
						if (continuedMigration || getMigtationType() <= 1) {
							break;
						} else {

							// Verify if the exporting path has enough space
							boolean isExportPathBad = false;
							userInput = null;
							if (!isEnoughSpace(getExportPath(), sizeRequiredInExportPath)) {

								isExportPathBad = true;
								userInput = PEProperties.getEnglishNLSMessage("CFG_MIGRATE_EXPORT_SPACE_NOT_ENOUGH", new Object[] {new Integer(sizeRequiredInExportPath), getExportPath()});
								PEProperties.writeToLog("CFG_MIGRATION", 2, 0, 0, userInput);
								userInput = PEProperties.getNLSMessage("CFG_MIGRATE_EXPORT_SPACE_NOT_ENOUGH", new Object[] {new Integer(sizeRequiredInExportPath), getExportPath()});
							} else {

								// Verify if the tablespace folder has enough space
								String tsPath = instanceV3.getTablespacePath();
								if ("".equals(tsPath)) { // default TS path

									PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, "Getting database path...");
									PEDatabase db = new PEDatabase(PEMasterDatabase.getDatabaseName(),
																		PEMasterDatabase.getDatabaseName(),
																		"IBM Optim Performance Manager",
																		null,
																		"",
																		"INDIRECT",
																		null);
									PEDatabasesDirectory dbDir = new PEDatabasesDirectory("DB2_PE");
									returnResult = dbDir.findDBByAlias(db);
									if (!returnResult.isError()) {
										db = (PEDatabase)returnResult.getReturnResult();
										tsPath = db.getDatabasePath();
										// On Windows only the drive root of the database path is
										// checked. For example, "D:\db\path" becomes "D:\".
										tsPath = PEProperties.isWindows() ? (tsPath.substring(0, 1) + ":\\") : tsPath;
										PEProperties.writeToLog("CFG_MIGRATION", 5, 0, 0, new StringBuilder("Database path found [").append(tsPath).append("]...").toString());
									} else {
										// An empty path makes the check below skip the tablespace
										// space test entirely.
										tsPath = "";
									}
									returnResult.clearError();
									PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, new StringBuilder("Check [").append(tsPath).append("] instead of 'Default TS path'").toString());
								}
								if (!"".equals(tsPath) && !isEnoughSpace(tsPath, sizeRequiredInTSPath)){

									// This flag chooses which explanation line is shown, the
									// export path one or the tablespace one.
									isExportPathBad = false;
									userInput = PEProperties.getEnglishNLSMessage("CFG_MIGRATE_TS_SPACE_NOT_ENOUGH", new Object[] {new Integer(sizeRequiredInTSPath),
											"".equals(instanceV3.getTablespacePath()) ? PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]) : instanceV3.getTablespacePath()});
									PEProperties.writeToLog("CFG_MIGRATION", 2, 0, 0, userInput);
									userInput = PEProperties.getNLSMessage("CFG_MIGRATE_TS_SPACE_NOT_ENOUGH", new Object[] {new Integer(sizeRequiredInTSPath),
											"".equals(instanceV3.getTablespacePath()) ? PEProperties.getNLSMessage("CFG_ADDREMIN_DEFAULT_TABLESPACE", new Object[0]) : instanceV3.getTablespacePath()});
								}
							}

							// userInput now holds the space message and is non-null only when a
							// path lacks space.
							if (userInput != null) {
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_HEADER", new Object[0]));
								PEProperties.toConsoleLn(PEProperties.prepareStringLength("-", "-", PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_HEADER", new Object[0]).length() + 1, true));
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(userInput);
								PEProperties.toConsoleLn();
								PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_EXPLAIN_1", new Object[0]));
								PEProperties.toConsoleLn("    " + PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_EXPLAIN_2", new Object[0]));
								if (isExportPathBad) {
									PEProperties.toConsoleLn("    " + PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_EXPLAIN_3", new Object[0]));
								}
								if (!isExportPathBad) {
									PEProperties.toConsoleLn("    " + PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_EXPLAIN_4", new Object[0]));
								}
								PEProperties.toConsoleLn("    " + PEProperties.getNLSMessage("CFG_MIGRATE_TOO_LARGE_EXPLAIN_5", new Object[0]));
								PEProperties.requestParameter("migrate",
																PEProperties.getNLSMessage("CFG_MIGRATE_CONTINUE_QUESTION", new Object[0]),
																"",
																"Enter",
																false,
																false,
																false);
								// The result of the pause prompt is ignored. Every setting is
								// asked again, with the last entries as defaults.
								continuedMigration = false;
								continue;
							} else {
								break;
							}
						}
					}

					// Start migration?
					if (!returnResult.isError() && !continuedMigration && getMigtationType() > 1) {
						displayMigrationSummary(instancePrefix, instanceV3);

						// Show message and request a parameter
						PEProperties.toConsoleLn();
						returnResult = PEProperties.requestParameter("migrate",
																		new StringBuilder(instancePrefix)
																			.append(PEProperties.getNLSMessage("CFG_MIGRATE_START_NOW_QUESTION", new Object[0]))
																			.toString(),
																		PEProperties.getNLSMessage("CFG_MIGRATE_START_NOW_HINT", new Object[] {new Integer(sizeOfTablesReceivedFromV2), getExportPath() + "pemigrate.log"}),
																		"Yes",
																		false,
																		true,
																		true);

						if (!returnResult.isError()) {
							boolean resume = ((Boolean)returnResult.getReturnResult()).booleanValue();
							if (resume) {
								// Yes + Continue
								returnResult.clearError();
							} else {
								// No + Continue
								returnResult.setErrorCode(1035);
								returnResult.setErrorMessage(PEProperties.getNLSMessage("PRP_REQUEST_PARAM_CANCEL", new Object[0]));
								returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("PRP_REQUEST_PARAM_CANCEL", new Object[0]));
							}
						}
					}

					if (!returnResult.isError()) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_NOW_MIGRATING", new Object[] {instanceV2.getInstanceName()}));
					}

					// Register the V2 databases for the V3 instance
					if (!returnResult.isError() && !continuedMigration && instanceV2.databasesSize() > 0) {

						returnResult = registerV2Databases(instanceV2, instanceV3);
					}

					// Prepare tablespace and schema
					if (!returnResult.isError() && !continuedMigration) {
						// The folder and tablespaces must exist before the import. A resumed run
						// assumes they were made earlier.
						returnResult = instanceV3.createInstanceFolder();
						if (!returnResult.isError()) {
							returnResult = PEMasterDatabase.createTableSpaces(false, PEProperties.INSTANCE_TABLESPACE_DEF, instanceV3);
						}
					}

					// Migrate
					if (!returnResult.isError() && (continuedMigration || (!continuedMigration && getMigtationType() > 1))) {
						PEProperties.toConsoleLn();
						try {
							PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, "separator");
							PEProperties.writeToLog("CFG_MIGRATION", 4, 0, 0, new StringBuilder("Calling migration backend for the [")
																										.append(instanceV3.getInstanceName())
																										.append(", ")
																										.append(instanceV3.getInstanceID())
																										.append("] instance...")
																										.toString());
							// peImport is set here because the prepare step ran under the same
							// condition and succeeded.
							peImport.importPDB();
						} catch (Exception e){
							returnResult.setErrorCode(1100);
							returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_MIGRATE_FAILED", new Object[0]) + " " + e.getMessage());
							returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_MIGRATE_FAILED", new Object[0]) + " " + e.getMessage());
						}
						// The V2 connection is released whether or not the import failed.
						PEProperties.releaseConnection(v2Connection);
					}

					// Enable the instance again if the V2 instance was enabled
					if (!returnResult.isError()) {

						enableResult.clearError();
						enableResult.clearWarning();

						// Re-enabling depends only on the state stored earlier. A failed GET is
						// ignored.
						if (instanceV2.databasesSize() > 0) {

							enableResult = processV2InstanceState("GET", instanceV2);
							if (!enableResult.isError()) {

								boolean wasEnabled = ((Boolean)enableResult.getReturnResult()).booleanValue();
								if (wasEnabled) {
									PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_ENABLING", new Object[] {instanceV3.getInstanceName()}));
									PEProperties.setExternalCallsMode(true);
									enableResult = PEConfig.commandEnableInstance(true, instanceV3.getInstanceID(), false);
									PEProperties.setExternalCallsMode(false);
								}
							} else {
								enableResult.clearError();
							}
						}
					}

					if (returnResult.isError() && !"".equals(returnResult.getErrorMessage())) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						PEProperties.toConsoleLn();
					}

					// Enable errors are shown but never change returnResult or lead to the error
					// menu.
					if (enableResult.isError() && !"".equals(enableResult.getErrorMessage())) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(enableResult.getErrorMessage());
						PEProperties.toConsoleLn();
					}

					// Stop on error 1011 (V2 instance still started)
					if (returnResult.isError() && returnResult.getErrorCode() == 1011) {
						break;
					}

					// Ask how to proceed after an error
					int optionSelected = 0;
					// optionSelected stays 0 when there was no error. Option 1 leaves everything
					// as it is, and option 2 drops the V2 instance and deregisters the V3 one.
					if (returnResult.isError()) {

						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_ERROR_HELP_HEADER", new Object[0]));
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_ERROR_HELP_1",
																				new Object[] {"migrate".toUpperCase(Locale.ENGLISH),
																							"peconfig -" + "migrate".toLowerCase(Locale.ENGLISH)}
																				));

						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_ERROR_HELP_2", new Object[0]));
						while (true) {

							// Try to request a parameter
							returnResult = PEProperties.requestParameter("migrate",
																			new StringBuilder(instancePrefix)
																				.append(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_ENTER_OPTION", new Object[0]))
																				.toString(),
																			"",
																			"",
																			false,
																			false,
																			false);

							userInput = (String)returnResult.getReturnResult();

							// Break the loop on error
							if (returnResult.isError()) {
								break;
							}

							// Validate the option
							if (!PEProperties.isCorrectNumber(userInput)) {
								PEProperties.toConsoleLn();
								PEProperties.toConsole(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_INCORRECT", new Object[0]));
								PEProperties.toConsoleLn();
								continue;
							}

							if (Integer.parseInt(userInput) < 1 || Integer.parseInt(userInput) > 2) {
								PEProperties.toConsoleLn();
								PEProperties.toConsole(PEProperties.getNLSMessage("CFG_MIGRATE_SCOPE_OPTION_INCORRECT", new Object[0]));
								PEProperties.toConsoleLn();
								continue;
							}

							optionSelected = Integer.parseInt(userInput);
							break;
						}
					}

					if (!returnResult.isError()) {
						if (optionSelected == 0) {

							// The V2 instance is dropped only when data was actually migrated. Its
							// stored state is deleted in every successful case.
							if (continuedMigration || (!continuedMigration && getMigtationType() > 1)) {
								dropV2Instance(instanceV2, instancePrefix, false);
							}
							processV2InstanceState("DELETE", instanceV2);
							// The answer is ignored. This only pauses before the next instance.
							PEProperties.requestParameter("migrate",
															PEProperties.getNLSMessage("CFG_MIGRATE_CONTINUE_QUESTION", new Object[0]),
															PEProperties.getNLSMessage("CFG_MIGRATE_CONTINUE_HINT", new Object[0]),
															"Enter",
															false,
															true,
															false);
						} else if (optionSelected == 1) {
							// Do nothing
						} else {

							// Drop the V2 instance and databases
							dropV2Instance(instanceV2, instancePrefix, true);

							// Deregister the V3 registered instance
							PEProperties.toConsoleLn();
							PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_MIGRATE_REMOVE_V3_INST_HINT", new Object[] {instanceV3.getInstanceName()}));
							returnResult = deregisterV3Instance(instanceV2, true, instancePrefix);
						}
					}

					if (returnResult.isError() && !"".equals(returnResult.getErrorMessage())) {
						PEProperties.toConsoleLn();
						PEProperties.toConsoleLn(returnResult.getErrorMessage());
						PEProperties.toConsoleLn();
					}

					// Stop on error 1011 (V2 instance still started)
					if (returnResult.isError() && returnResult.getErrorCode() == 1011) {
						break;
					}

				}

			} else {

				// Inform of the error
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(returnResult.getErrorMessage());
				PEProperties.toConsoleLn();
			}

			PEProperties.writeToLog("CFG_MIGRATION", 3, 0, 0, new StringBuilder("Finished migrateInstanceRange. ").append(returnResult.toTraceString()).toString());

		} catch (Exception e) {

			// Any exception ends the whole range with 1100, including an unset instance list.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "migrateInstanceRange", e.toString()}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MIGRATION", "migrateInstanceRange", e.toString()}));
			PEProperties.writeToLog("CFG_MIGRATION", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

}

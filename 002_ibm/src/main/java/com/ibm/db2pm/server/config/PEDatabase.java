/*
 * Holds one monitored database's catalog data (name, local and remote alias, path, entry type,
 * storage paths, event monitor type) together with the JDBC connection opened to it, and runs the
 * setup and teardown steps for that database. Catalog, uncatalog, create and drop go through
 * PENative, or through OPMRootTools when running as root on a non-Windows system. SQL work goes
 * through the shared con field, so createConnection must run before any SQL step and
 * releaseConnection after it. The lifecycle operations catch their exceptions and report through a
 * PEResult, and their multi-step flows run each next step only while that result holds no error.
 * Threshold sets live in a separate master database reached through
 * PEMasterDatabase.generateMasterConnection, not through con.
 */
package com.ibm.db2pm.server.config;

import com.ibm.db2pm.common.CommonConstants;
import com.ibm.db2pm.common.pdb.PDBUtilities;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.common.sql.SQLTask;
import com.ibm.db2pm.server.config.plugin.ConfigurationItems;
import com.ibm.db2pm.server.util.PEInitialOpmThresholds;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 *  This class represents a monitored database of the Performance Expert server
 *  together with its JDBC connection.
 *
 */
public final class PEDatabase {

	/**
	 * String used as marker for Performance Expert log
	 */
	private static final String CLASS_LOG_HEADER = "CFG_DATABASE";

	private static final String COPYRIGHT =
			"Licensed Materials - Property of Example Vendor"+'\n'+  //$NON-NLS-1$
			"5724-F89"+'\n'+ //$NON-NLS-1$
			"5724-F90"+'\n'+ //$NON-NLS-1$
			"5655-J49"+'\n'+ //$NON-NLS-1$
			"5655-J50"+'\n'+ //$NON-NLS-1$
			"5697-H82"+'\n'+ //$NON-NLS-1$
			'\n'+
			"(C) Copyright Example Vendor 1985, 2009."+'\n'; //$NON-NLS-1$

	/**
	 * Node through which a remote entry is cataloged. catalogDatabase reads its node name, host
	 * name, service name and port whenever isLocal() is false. The two check methods print "null"
	 * when it is unset, and instanceOf calls instanceOf() on it, so a null node makes the copy
	 * fall back to a blank object.
	 */
	PENode parentNode = null;

	  /**
	   * Connection opened by createConnection and closed by releaseConnection; every method that
	   * calls getConnection() needs it to be open already. releaseConnection does not reset it to
	   * null, and instanceOf hands the same Connection object to the copy.
	   */
	  private Connection con = null;

	  /**
	   * Stays 0 unless setDatabaseID is called; here it is only copied by instanceOf and printed
	   * in the check logs.
	   */
	  private int databaseID = 0;
	  /**
	   * Carried through instanceOf and the accessors; no method here reads it for its own work.
	   */
	  private int connectionProfileID = 0;
	  private String databaseName = null;
	  /**
	   * Name under which a remote entry is cataloged on the node. catalogDatabase passes it
	   * instead of databaseName when isLocal() is false. The constructor with parameters leaves it
	   * null.
	   */
	  private String remoteDatabaseAlias = null;
	  /**
	   * Local catalog alias. It forms the JDBC URL in createConnection and is the key used by
	   * uncatalog, native drop, the catalog directory lookup and the log lines.
	   */
	  private String databaseAlias = null;
	  /**
	   * Optional path. A null or empty value means no path is passed to create or catalog. On
	   * Windows createDatabase turns a one-character value into a drive root.
	   */
	  private String databasePath = null;
	  private String description = null;
	  /**
	   * Only "INDIRECT", in any case, makes isLocal() true. Any other value, including null, makes
	   * the entry remote for catalogDatabase and checkDatabaseBeforeEnable.
	   */
	  private String entryType = null;
	  /**
	   * Starts as "N", and configureLegacyDeadlock then disables the legacy deadlock monitor. Any
	   * other value set through setEventMonitorType makes it enable the monitor instead.
	   */
	  private String eventMonitorType = "N"; //$NON-NLS-1$
	  /**
	   * Passed unchanged to PENative.createDatabaseNative. A null or empty array is only logged as
	   * "not defined" and is still passed through.
	   */
	  private String storagePaths[] = null;



	/**
	 * Empty constructor without parameters.
	 *
	 */
	PEDatabase()
	{
	}


	/**
	 *  Constructor with basic database information, without any specifying connection parameters.
	 *
	 *  @param dbName String
	 *  @param alias String
	 *  @param newdescription String
	 *  @param node PENode
	 *  @param databasePath String
	 *  @param newEntryType String
	 *  @param newStoragePaths String[]
	 *
	 */
	PEDatabase(
		String dbName,
		String alias,
		String newdescription,
		PENode node,
		String databasePath,
		String newEntryType,
		String[] newStoragePaths)
	{
		// Every value goes through its setter, with parentNode assigned directly. databaseID,
		// remoteDatabaseAlias and connectionProfileID keep their defaults, and eventMonitorType
		// keeps "N", so a remote entry needs setRemoteDatabaseAlias before catalogDatabase is
		// called.
		setDatabaseName(dbName);
	    setDatabaseAlias(alias);
	    setDescription(newdescription);
	    parentNode = node;
	    setDatabasePath(databasePath);
	    setEntryType(newEntryType);
	    setStoragePaths(newStoragePaths);
	}


	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Formats the NLS text with the class log header only. No database field goes into it, so
		// a log line that concatenates a PEDatabase does not show which database it is.
		return PEProperties.getNLSMessage(
								"CFG_GENERAL_TO_STRING", //$NON-NLS-1$
								new Object[] { CLASS_LOG_HEADER });
	}
	

	/**
	 * Configures legacy deadlock event monitor.
	 *
	 * @param currentInstance The current instance to configure event monitor for.
	 *
	 * @return
	 * PEResult
	 */
	PEResult configureLegacyDeadlock(PEInstance currentInstance)
	{
		// Starts from an error-free PEResult. If the new lock event monitor is found active, that
		// empty result is what the method returns.
		PEResult returnResult = new PEResult();

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
					0, 0, "Configuring legacy deadlock for [" //$NON-NLS-1$ 
							+ this.getDatabaseAlias() + ", " + this.getDatabaseName() + "] database...");			 //$NON-NLS-1$ //$NON-NLS-2$

			// The new lock event monitor takes precedence. When isNewLockEventMonitorActive
			// returns true, the legacy setting is left untouched whatever eventMonitorType holds.
			if (this.isNewLockEventMonitorActive(currentInstance)) {
				
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
						0, 0, "New lock event monitor configuration found, legacy deadlock configuration skipped for [" //$NON-NLS-1$ 
								+ this.getDatabaseAlias() + ", " + this.getDatabaseName() + "] database...");			 //$NON-NLS-1$ //$NON-NLS-2$
			}
			else {
				// The comparison ignores case, so "n" also disables. Any other value, including
				// null (equalsIgnoreCase(null) is false), takes the enable branch. For example,
				// "Y" enables and "N" disables.
				if ("N".equalsIgnoreCase(this.getEventMonitorType())) { //$NON-NLS-1$
					OPMLockingProfile profile = new OPMLockingProfile(currentInstance, this);
					returnResult = profile.disableLegacyDeadlock();
				}
				else {
					OPMLockingProfile profile = new OPMLockingProfile(currentInstance, this);
					returnResult = profile.enableLegacyDeadlock();
				}
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0, "Finished configureLegacyDeadlock. " +  //$NON-NLS-1$
							returnResult.toTraceString());
		}
		catch (Throwable e) {

			// Any Throwable, including failures thrown from OPMLockingProfile, becomes error 1100.
			// The message uses the DB_ERROR_CREATING_PEXP_SET key, which registerOPMThresholds
			// uses too.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
						PEProperties.getNLSMessage("DB_ERROR_CREATING_PEXP_SET", //$NON-NLS-1$
								new Object[] { this.getDatabaseName(), PEProperties.getSQLErrorMessage(e)}));

			returnResult.setEnglishMessage(
						PEProperties.getEnglishNLSMessage("DB_ERROR_CREATING_PEXP_SET", //$NON-NLS-1$
								new Object[] { this.getDatabaseName(), PEProperties.getSQLErrorMessage(e)}));

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
								returnResult.getErrorCode(), 0,
								returnResult.getEnglishMessage());
		}

		return returnResult;
	}


	/**
	 * Checks if a new lock event monitor configuration is found.
	 *
	 * @param currentInstance
	 * PEInstance
	 *
	 * @return boolean Return value
	 */
	boolean isNewLockEventMonitorActive(PEInstance currentInstance) {

		// Starts as false and becomes true only in the fully configured branch below. Every
		// failure path, including an exception, leaves it false.
		boolean out = false;

		OPMLockingProfile profile = null;
		String message = null;

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0,
					0, "isNewLockEventMonitorActive started for [" //$NON-NLS-1$ 
							+ this.getDatabaseAlias() + ", " + this.getDatabaseName()
							+ "] database...");			 //$NON-NLS-1$

			// An inactive instance returns false before any OPMLockingProfile is built, so no
			// database query runs for it.
			if (!currentInstance.isInstanceActive()) {
				out = false;
				message = "The instance '" + currentInstance.getInstanceName() + "' is not enabled";
			}
			else {
				profile = new OPMLockingProfile(currentInstance, this);
				// retrieveProfileAndDeadlockCfg fills the parameter_ and dbevmoncfg_ fields read
				// in the chain below. Reading them without this call would only see their initial
				// values.
				PEResult returnResult = profile.retrieveProfileAndDeadlockCfg();

				// The checks run in a fixed order and the first failing one sets the logged
				// reason. A profile error comes first, then an inactive inflight locking profile,
				// then the legacy flag set, then all three lock event monitor flags being off.
				if (returnResult.isError()) {
					out = false;
					message = "Couldnot get LockingProfile for the database.";
				}
				else if (!profile.parameter_inflightLockingProfile) {
					out = false;
					message = "INFLIGHT_LOCKING_PROFILE is not active.";
				}
				else if (profile.parameter_useLegacyDeadlockMonitor) {
					out = false;
					message = "USE_LEGACY_DEADLOCK_EVMON is 'Y'";
				}
				else if (!profile.dbevmoncfg_lockEvmonDeadlock && !profile.dbevmoncfg_lockEvmonTimeout
						&& !profile.dbevmoncfg_lockEvmonWaitThreshold) {
					out = false;
					message = "lockEvmonDeadlock || lockEvmonTimeout || lockEvmonWaitThreshold is 'false'";
				}
				else {
					// Reached when the inflight profile is on, the legacy flag is off and at least
					// one lock flag is on. For example, deadlock=false, timeout=true and
					// waitThreshold=false gives true.
					out = true;
					message = "Profile configured.";
				}
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0,
					0, "Finished isNewLockEventMonitorActive with [" + out + ", '"
							+ message + "']. "); //$NON-NLS-1$ 

		}
		catch (Throwable e) {
			// An exception counts as "not active", so configureLegacyDeadlock goes on to configure
			// the legacy monitor instead of skipping it.
			out = false;
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1100,
					0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { //$NON-NLS-1$
									CLASS_LOG_HEADER, "isNewLockEventMonitorActive", e.toString()})); //$NON-NLS-1$


		}
		return out;
		
	}


	/**
	 * Removes OPM predefined thresholds for the database.
	 *
	 * @param currentInstance
	 * PEInstance
	 *
	 * @return
	 * PEResult
	 */
	private PEResult dropOPMThresholds(
			PEInstance currentInstance)
	{
		// Looks up the single threshold set flagged as OPM in the master database and sets it to
		// IN DEFINITION. It then deletes every threshold definition qualified by this database's
		// name and sets the set back to ACTIVE. Failed SQL steps are only logged. Only a master
		// connection failure, a duplicate flagged set or an unexpected exception comes back as an
		// error.
		PEResult returnResult = new PEResult();

		PreparedStatement pstmt = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;
		Connection masterConnection = null;
		
		int thresholdSetsFound = 0;
		int foundSetID = 0;

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
					0, 0, "Dropping OPM thresholds for for [" //$NON-NLS-1$ 
							+ this.getDatabaseAlias() + ", " + this.getDatabaseName() + "] database...");			 //$NON-NLS-1$ //$NON-NLS-2$

			//
			// Firstone - get master connection
			//

			returnResult = PEMasterDatabase.generateMasterConnection();

			// On success the master connection travels inside the PEResult. On failure that error
			// result becomes this method's result, and every later step is skipped because each
			// step checks isError().
			if (!returnResult.isError()) {
				masterConnection = (Connection)returnResult.getReturnResult();
			}

			//
			// Second one - retrieve predefined thresholds identifier
			//

			if (!returnResult.isError()) {

				// The schema comes from the instance and is concatenated into the text. Only rows
				// with PETS_OPMFLAG='Y' are read.
				sql = "SELECT PETS_ID FROM " + //$NON-NLS-1$
						currentInstance.getSchemaNameDB2PM() + "." + "PE_THRESHOLDSET" + //$NON-NLS-1$ //$NON-NLS-2$
						" WHERE PETS_OPMFLAG='Y'"; //$NON-NLS-1$

				thresholdSetsFound = 0;
				foundSetID = 0;

				try {

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0, "Executing [" + sql + "]..."); //$NON-NLS-1$

					stmt = masterConnection.createStatement();

					rs = stmt.executeQuery(sql);

					// Every matching row is counted, and foundSetID keeps the last ID read; it is
					// 0 when no set is flagged.
					while (rs.next()) {
						thresholdSetsFound++;
						foundSetID = rs.getInt("PETS_ID"); //$NON-NLS-1$
					}

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0, "[" + thresholdSetsFound + "] threshold set(s) found, last ID [" + foundSetID + "]..."); //$NON-NLS-1$

				}
				catch (Exception e) {
					// A failed query resets both counters to 0. The two status updates are then
					// skipped, but the DELETE below still runs.
					thresholdSetsFound = 0;
					foundSetID = 0;
					PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
							1113, 0,
							PEProperties.getSQLErrorMessage(e));
				}

				try {
					// Closed here so the statement is not held during the updates. The final block
					// closes both again, which has no effect on already closed JDBC objects.
					if (rs != null) {
						rs.close();
					}
				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
							1113, 0,
							PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
											CLASS_LOG_HEADER, "dropOPMThresholds", PEProperties.getSQLErrorMessage(e)})); //$NON-NLS-1$
				}

				try {
					if (stmt != null) {
						stmt.close();
					}
				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
							1113, 0,
							PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
											CLASS_LOG_HEADER, "dropOPMThresholds", PEProperties.getSQLErrorMessage(e)})); //$NON-NLS-1$
				}

			} // End of if legality OK



			// Two or more flagged sets abort the method. For example, two rows give
			// thresholdSetsFound = 2, the exception goes to the main catch as error 1113, and
			// nothing is updated or deleted.
			if (!returnResult.isError() && thresholdSetsFound > 1) {

				PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
						0, 0,
							"More than one predefined threshold set found for the monitored instance [" + //$NON-NLS-1$
								currentInstance.getInstanceID() + ", " +
								currentInstance.getInstanceName() +
								"], when trying to add database [" + this.getDatabaseAlias() +  //$NON-NLS-1$
								", " + this.getDatabaseName() + "].");  //$NON-NLS-1$

				throw new Exception(PEProperties.getNLSMessage("DB_ERROR_NOT_ONE_PEXP_SET", //$NON-NLS-1$
						new Object[] { this.getDatabaseName(), currentInstance.getSchemaNameDB2PM() + "." + "PE_THRESHOLDSET" })); //$NON-NLS-1$ //$NON-NLS-2$

			}

			//
			// Set threshold set status to IN DEFINITION before removing definitions
			//

			if (!returnResult.isError() && thresholdSetsFound != 0 && foundSetID != 0) {

				try {

					sql = "UPDATE " + //$NON-NLS-1$
							currentInstance.getSchemaNameDB2PM() + "." + "PE_THRESHOLDSET" +//$NON-NLS-1$ //$NON-NLS-2$
							" SET PETS_STATUS=? WHERE PETS_ID=?";  //$NON-NLS-1$

					// Prepare statement
					pstmt = masterConnection.prepareStatement(sql);

					// The set is put IN DEFINITION before its definitions are removed and set back
					// to ACTIVE afterwards. A failure here is only logged, and the DELETE and the
					// reset to ACTIVE still run.
					pstmt.setString(1, "IN DEFINITION"); //$NON-NLS-1$
					pstmt.setInt(2, foundSetID);

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0, "Executing [" + sql + "] with ['IN DEFINITION', " + foundSetID +"]...");  //$NON-NLS-1$ //$NON-NLS-2$

					int rowsUpdated = pstmt.executeUpdate();

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0, "[" + rowsUpdated + "] threshold set(s) updated.");  //$NON-NLS-1$ //$NON-NLS-2$

				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
							1113, 0,
							PEProperties.getSQLErrorMessage(e));
				}

				try {
					if (pstmt != null) {
						pstmt.close();
					}
				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
							1113, 0,
							PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
											CLASS_LOG_HEADER, "dropOPMThresholds", PEProperties.getSQLErrorMessage(e)})); //$NON-NLS-1$
				}

			}

			//
			// Remove predefined thresholds definitions now
			//

			if (!returnResult.isError()) {

				try {

					// Definitions are matched only through PE_QUALIFIER rows whose
					// PEQ_COUNTERVALUE equals the database name, with no filter on the set ID
					// found above. The statement also runs when no flagged set was found.
					sql = "DELETE FROM " + //$NON-NLS-1$
							 currentInstance.getSchemaNameDB2PM() + "." + "PE_THRESHOLDDEF" + //$NON-NLS-1$ //$NON-NLS-2$
					         " WHERE PETD_ID IN (" +  //$NON-NLS-1$
					         "SELECT PEQ_PETD_ID FROM " + //$NON-NLS-1$
					         currentInstance.getSchemaNameDB2PM() + "." + "PE_QUALIFIER" + //$NON-NLS-1$ //$NON-NLS-2$
					         " WHERE PEQ_COUNTERVALUE=?)"; //$NON-NLS-1$


					// Prepare statement
					pstmt = masterConnection.prepareStatement(sql);

					// The database name is bound as a parameter, while the schema names are
					// concatenated into the SQL text.
					pstmt.setString(1, this.getDatabaseName());

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0, "Executing [" + sql + "] with ["+ this.getDatabaseName() + "]...");  //$NON-NLS-1$ //$NON-NLS-2$

					// The row count is only logged, so deleting zero rows is not an error.
					int rowsDeleted = pstmt.executeUpdate();

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0, "[" + rowsDeleted + "] threshold definition(s) deleted.");  //$NON-NLS-1$ //$NON-NLS-2$

				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
							1113, 0,
							PEProperties.getSQLErrorMessage(e));
				}

				try {
					if (pstmt != null) {
						pstmt.close();
					}
				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
							1113, 0,
							PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
											CLASS_LOG_HEADER, "dropOPMThresholds", PEProperties.getSQLErrorMessage(e)})); //$NON-NLS-1$
				}

			} // End of if legality OK


			//
			// Change now status back to active if needed
			//

			if (!returnResult.isError() && thresholdSetsFound != 0 && foundSetID != 0) {

				try {

					sql = "UPDATE " + //$NON-NLS-1$
							currentInstance.getSchemaNameDB2PM() + "." + "PE_THRESHOLDSET" +//$NON-NLS-1$ //$NON-NLS-2$
							" SET PETS_STATUS=? WHERE PETS_ID=?";  //$NON-NLS-1$

					// Prepare statement
					pstmt = masterConnection.prepareStatement(sql);

					// Runs even when the DELETE failed, so the set returns to ACTIVE as long as it
					// was found and the master connection was obtained.
					pstmt.setString(1, "ACTIVE"); //$NON-NLS-1$
					pstmt.setInt(2, foundSetID);

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0, "Executing [" + sql + "] with ['ACTIVE', " + foundSetID +"]...");  //$NON-NLS-1$ //$NON-NLS-2$

					int rowsUpdated = pstmt.executeUpdate();

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0, "[" + rowsUpdated + "] threshold set(s) updated.");  //$NON-NLS-1$ //$NON-NLS-2$

				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
							1113, 0,
							PEProperties.getSQLErrorMessage(e));
				}

				try {
					if (pstmt != null) {
						pstmt.close();
					}
				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
							1113, 0,
							PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
											CLASS_LOG_HEADER, "dropOPMThresholds", PEProperties.getSQLErrorMessage(e)})); //$NON-NLS-1$
				}

			}


			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0, "Finished dropOPMThresholds. " +  //$NON-NLS-1$
							returnResult.toTraceString());


		}
		catch (Throwable e) {

			// Reached by the duplicate-set exception or any unexpected Throwable. Both get code
			// 1113 and the CFG_GENERAL_EXCEPTION text with the SQL error message.
			returnResult.setErrorCode(1113);
			returnResult.setErrorMessage(
						PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
								new Object[] { CLASS_LOG_HEADER, "dropOPMThresholds", PEProperties.getSQLErrorMessage(e)})); //$NON-NLS-1$

			returnResult.setEnglishMessage(
						PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
								new Object[] { CLASS_LOG_HEADER, "dropOPMThresholds", PEProperties.getSQLErrorMessage(e)})); //$NON-NLS-1$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
								returnResult.getErrorCode(), 0,
								returnResult.getEnglishMessage());


		} // End of main catch

		//
		// Finally: close all threshold related operations
		//

		try {
			// The final block closes whatever the statement variables last held, so objects
			// skipped by an exception are released too. Each close failure is only logged.
			if (rs != null) {
				rs.close();
			}
		}
		catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					1113, 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
									CLASS_LOG_HEADER, "dropOPMThresholds", PEProperties.getSQLErrorMessage(e)})); //$NON-NLS-1$
		}

		try {
			if (stmt != null) {
				stmt.close();
			}
		}
		catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					1113, 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
									CLASS_LOG_HEADER, "dropOPMThresholds", PEProperties.getSQLErrorMessage(e)})); //$NON-NLS-1$
		}

		try {
			if (pstmt != null) {
				pstmt.close();
			}
		}
		catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					1113, 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
									CLASS_LOG_HEADER, "dropOPMThresholds", PEProperties.getSQLErrorMessage(e)})); //$NON-NLS-1$
		}

		return returnResult;
	}


	/**
	 * Uncatalogs the database by its alias.
	 *
	 *
	 * @return
	 * PEResult
	  */
	PEResult uncatalogByAlias()
	{
		// The native branch returns the fresh error-free result. The root branch returns what
		// OPMRootTools reports.
		PEResult returnResult = new PEResult();

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0,
					"Uncataloging database with alias '" + this.getDatabaseAlias() + "'..."); //$NON-NLS-1$

			// JNI uncatalog is used on Windows or when the current user is not root. As root on
			// other systems the work goes to OPMRootTools, and its error is rethrown so both paths
			// share one error message below.
			if (PEProperties.isWindows() || !OPMRootTools.isCurrentUserRoot()) {
				PENative.uncatalogDatabaseNative(this.getDatabaseAlias());
			}
			else {
				returnResult = OPMRootTools.internalUncatalogDatabaseUnderRoot(this);
				if (returnResult.isError()) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
							0, 0,
							"OPM uncatalog database failed with: " + returnResult.toTraceString());  //$NON-NLS-1$
					throw new Exception(returnResult.getErrorMessage());
				}
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0, "Finished uncatalogByAlias. " +  //$NON-NLS-1$
							returnResult.toTraceString());
		}
		catch (Exception e) {

			// The code is set before the message is built, so getErrorCode() inserts 1109 into the
			// DB_UNCATALOG_FAILED text. The exception message is appended after the DB2 error
			// label.
			returnResult.setErrorCode(1109);

			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("DB_UNCATALOG_FAILED", //$NON-NLS-1$
							new Object[] { this.getDatabaseAlias(), new Integer(returnResult.getErrorCode()) }) +
							" " + PEProperties.getNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object[0]) + " " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("DB_UNCATALOG_FAILED", //$NON-NLS-1$
							new Object[] { this.getDatabaseAlias(), new Integer(returnResult.getErrorCode()) }) +
							" " + PEProperties.getEnglishNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object[0]) + " " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
					returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}


	/**
	 * Builds a copy through a fresh PEDatabase and the setters. If any step throws, for example
	 * because parentNode is null, the copy is replaced by a blank object with default fields
	 * instead of a partly filled one.
	 */
	public PEDatabase instanceOf() {
	  PEDatabase newDatabase = null;

	  try {

	      newDatabase = new PEDatabase();

	      // The node is copied through its own instanceOf(), not shared.
	      newDatabase.parentNode = this.parentNode.instanceOf();
	      // The connection is not copied. Both objects hold the same Connection, so
	      // releaseConnection on either one closes it for both.
	      newDatabase.con = this.getConnection();

	      newDatabase.setDatabaseID(this.getDatabaseID());
	      newDatabase.setDatabaseName(this.getDatabaseName());
	      newDatabase.setRemoteDatabaseAlias(this.getRemoteDatabaseAlias());
	      newDatabase.setDatabaseAlias(this.getDatabaseAlias());
	      newDatabase.setDatabasePath(this.getDatabasePath());
	      newDatabase.setDescription(this.getDescription());
	      newDatabase.setEntryType(this.getEntryType());
		  newDatabase.setEventMonitorType(this.getEventMonitorType());
		  newDatabase.setConnectionProfileID(this.getConnectionProfileID());
		  // The setter stores the array reference, so the copy and the original share one storage
		  // path array.
		  newDatabase.setStoragePaths(this.getStoragePaths());

	  }
	  catch (Exception e) {
	    newDatabase = new PEDatabase();
	  }

	  return newDatabase;
	}


	/**
	 * Checks if the EVM folder is shared and tries to write there.
	 *
	 * @param instance
	 *            PEInstance
	 *
	 * @return PEResult
	 *
	 */
	PEResult checkEVMFolder(
			PEInstance instance) {

		// Checks that the database server can write event monitor output where this server can see
		// it. When the path is shared it creates a timestamped folder under the local path and
		// creates the PECFGEVMT statement event monitor writing to the matching remote folder. It
		// then waits for files to appear. Afterwards the monitor is always deactivated and
		// dropped, and the folder is removed.
		PEResult returnResult = new PEResult();

		String sql = null;
		Statement stmt = null;
		String newLocalFolderString = null;
		String newRemoteFolderString = null;
		boolean deleted = false;
		boolean created = false;

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 
					0, 0, "Checking EVM folders for '" + instance.getInstanceName() //$NON-NLS-1$
							+ "' instance, shared flag '" + instance.isEvmPathShared() + "', local path '" //$NON-NLS-1$
							+ instance.getEVMLocalPath() + "', remote path '" + instance.getEVMRemotePath() + "', RSAPI '" + PEProperties.isRsApiMode() + "'...");  //$NON-NLS-1$ //$NON-NLS-2$

			// With the check turned off, the fresh error-free result returns at once and no event
			// monitor is touched.
			if (!PEProperties.isCheckEVMSharedPath()) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 
						0, 0, "EVM folders verification is OFF. [eventmonitor.checkfolder=no]");  //$NON-NLS-1$
				return returnResult;
			}
			
			// Both paths must be non-null and non-empty. If either is missing, the check is
			// skipped and reported as success.
			if ((instance.getEVMLocalPath() == null) || "".equals(instance.getEVMLocalPath()) //$NON-NLS-1$
					|| (instance.getEVMRemotePath() == null) || "".equals(instance.getEVMRemotePath())) { //$NON-NLS-1$

				PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 
						0, 0, "Local or remote EVM path is not set, check skipped."); //$NON-NLS-1$

				return returnResult;

			} else {

				// The current time in milliseconds names a new subfolder, so each call uses its
				// own folder.
				String milliseconds = Long.toString(System.currentTimeMillis());

				// Create folder and delete old 00000000.evt and db2event.ctl files
				try {

					if (instance.isEvmPathShared()) {
						// A separator is appended only if the path does not already end with '/'
						// or '\\'. Then the milliseconds and a trailing separator follow. For
						// example, "/evm" with 1700 gives "/evm/1700/", and "/evm/" gives the
						// same. The remote path is built the same way with this server's
						// file.separator.
						newLocalFolderString = ((
								(!instance.getEVMLocalPath().endsWith("/")) //$NON-NLS-1$
								&
								(!instance.getEVMLocalPath().endsWith("\\")) //$NON-NLS-1$
							) ?
								(instance.getEVMLocalPath() + System.getProperty("file.separator")) //$NON-NLS-1$
								:
								(instance.getEVMLocalPath()))
								+ milliseconds
								+ System.getProperty("file.separator"); //$NON-NLS-1$

						newRemoteFolderString = ((
								(!instance.getEVMRemotePath().endsWith("/")) //$NON-NLS-1$
								&
								(!instance.getEVMRemotePath().endsWith("\\")) //$NON-NLS-1$
							) ?
								(instance.getEVMRemotePath() + System.getProperty("file.separator")) //$NON-NLS-1$
								:
								(instance.getEVMRemotePath()))
								+ milliseconds
								+ System.getProperty("file.separator"); //$NON-NLS-1$

						PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 
								0, 0, "Creating [" + newLocalFolderString + "]..."); //$NON-NLS-1$ //$NON-NLS-2$

						// A failed creation sets error 1120, which skips every SQL step below. The
						// cleanup after the wait step still runs.
						created = PEProperties.mkdirsWithChmod(newLocalFolderString, 777);

						PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 
								0, 0, "Created = [" +created +"].");		 //$NON-NLS-1$				  //$NON-NLS-1$

						if (! created) {

							returnResult.setErrorCode(1120);
							returnResult.setErrorMessage(PEProperties.getNLSMessage(
									"CFG_ACTIVATE_EVM_FOLDER_NOT_CREATED", new Object[] { //$NON-NLS-1$
											newLocalFolderString,
											instance.getEVMLocalPath()}));
							returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
									"CFG_ACTIVATE_EVM_FOLDER_NOT_CREATED", new Object[] { //$NON-NLS-1$
									newLocalFolderString,
									instance.getEVMLocalPath()}));

							PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
									returnResult.getErrorCode(), 0,
									returnResult.getEnglishMessage());

						}

					}

					if (instance.isEvmPathShared()) {
						// Removes leftover 00000000.evt and db2event.ctl files from the new
						// folder. File.delete returns false when a file is absent, and that is
						// only logged.
						File file = new File(newLocalFolderString + "00000000.evt");  //$NON-NLS-1$

						PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 
								0, 0, 
						"Exists " + newLocalFolderString + "00000000.evt = [" + file.exists() + "]."); //$NON-NLS-1$ //$NON-NLS-2$
						deleted = file.delete();

						PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 
								0, 0, 
								"Deleted old " + newLocalFolderString + "00000000.evt = [" + deleted + "]."); //$NON-NLS-1$ //$NON-NLS-2$

						file = new File(newLocalFolderString + "db2event.ctl");  //$NON-NLS-1$
						PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 
								0, 0, 
								"Exists " + newLocalFolderString + "db2event.ctl = [" + file.exists() + "]."); //$NON-NLS-1$ //$NON-NLS-2$
						deleted = file.delete();

						PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 
								0, 0, 
								"Deleted old " + newLocalFolderString + "db2event.ctl = [" + deleted + "]."); //$NON-NLS-1$ //$NON-NLS-2$
					}

				} // End of try create
				catch (Exception e) {

					returnResult.setErrorCode(1120);
					returnResult.setErrorMessage(PEProperties.getNLSMessage(
							"CFG_ACTIVATE_EVM_FOLDER_NOT_CREATED", new Object[] { //$NON-NLS-1$
									newLocalFolderString,
									instance.getEVMLocalPath()}) + " " + e.toString()); //$NON-NLS-1$
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
							"CFG_ACTIVATE_EVM_FOLDER_NOT_CREATED", new Object[] { //$NON-NLS-1$
							newLocalFolderString,
							instance.getEVMLocalPath()}) + " " + e.toString()); //$NON-NLS-1$

					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 
							0, 0,
							returnResult.getEnglishMessage());
				}

				// Set event monitor state to 0
				if (!returnResult.isError()) {

					try {

						// The monitor is deactivated before it can be dropped. Errors are only
						// logged, because the monitor may not exist yet.
						sql = "SET EVENT MONITOR PECFGEVMT STATE 0"; //$NON-NLS-1$

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, "Setting state to 0 for 'PECFGEVMT'...");  //$NON-NLS-1$

						stmt = this.getConnection().createStatement();

						PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0,
								0, "Executing JDBC [" + sql + "]...");  //$NON-NLS-1$ //$NON-NLS-2$

						stmt.execute(sql);

						// Pauses one second after the state change before the drop is attempted.
						Thread.sleep(1000);

					}
					catch (Exception e) {

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

					try {
						if (stmt != null) {
							stmt.close();
						}
					}
					catch (Exception e) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

				} // End of try set state 0

				// Drop EVM
				if (!returnResult.isError() && SQLTask.hasEventMonitor("PECFGEVMT", this.getConnection())) { //$NON-NLS-1$

					// Runs only when SQLTask.hasEventMonitor finds PECFGEVMT, so a missing monitor
					// causes no drop error.
					try {

						sql = "DROP EVENT MONITOR PECFGEVMT"; //$NON-NLS-1$

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, "Dropping EVM 'PECFGEVMT'...");  //$NON-NLS-1$

						stmt = this.getConnection().createStatement();

						PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0,
								0, "Executing JDBC [" + sql + "]...");  //$NON-NLS-1$ //$NON-NLS-2$

						stmt.execute(sql);

					}
					catch (Exception e) {

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

					try {
						if (stmt != null) {
							stmt.close();
						}
					}
					catch (Exception e) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

				} // End of if dropping EVM

				// Create EVM
				if (!returnResult.isError()) {

					try {

						// With a shared path the monitor writes to the new timestamped remote
						// folder. Otherwise it writes to the configured remote path as it is. The
						// limits are one file of MAXFILESIZE 10.
						sql = "CREATE EVENT MONITOR PECFGEVMT" + //$NON-NLS-1$
						" FOR STATEMENTS WRITE TO FILE '" + //$NON-NLS-1$
						(
								instance.isEvmPathShared() ? newRemoteFolderString : instance.getEVMRemotePath()
						)
						+ "' MAXFILES 1 MAXFILESIZE 10";  //$NON-NLS-1$

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, "Creating EVM 'PECFGEVMT'...");  //$NON-NLS-1$

						stmt = this.getConnection().createStatement();

						PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0,
								0, "Executing JDBC [" + sql + "]...");  //$NON-NLS-1$ //$NON-NLS-2$

						stmt.execute(sql);

					}
					catch (Exception e) {

						// Error 1111. The shared case names both the remote and the local path in
						// the message, and the non-shared case names only the remote path.
						returnResult.setErrorCode(1111);

						if (instance.isEvmPathShared()) {
							returnResult.setErrorMessage(
									PEProperties.getNLSMessage("CFG_ADDDB_EVM_CAN_NOT_CREATE", //$NON-NLS-1$
											new Object[] { instance.getEVMRemotePath(), instance.getEVMLocalPath() }) 
											+ " " + PEProperties.getSQLErrorMessage(e)); //$NON-NLS-1$

							returnResult.setEnglishMessage(
									PEProperties.getEnglishNLSMessage("CFG_ADDDB_EVM_CAN_NOT_CREATE", //$NON-NLS-1$
											new Object[] { instance.getEVMRemotePath(), instance.getEVMLocalPath() }) + " "  //$NON-NLS-1$
												+ PEProperties.getSQLErrorMessage(e));

						}
						else {
							returnResult.setErrorMessage(
									PEProperties.getNLSMessage("CFG_ADDDB_EVM_NOTSHARED_CREATE", //$NON-NLS-1$
											new Object[] { instance.getEVMRemotePath() }) + " " //$NON-NLS-1$
												+ PEProperties.getSQLErrorMessage(e));

							returnResult.setEnglishMessage(
									PEProperties.getEnglishNLSMessage("CFG_ADDDB_EVM_NOTSHARED_CREATE", //$NON-NLS-1$
											new Object[] { instance.getEVMRemotePath() }) + " "  //$NON-NLS-1$
												+ PEProperties.getSQLErrorMessage(e));

						}

						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0,
								0, PEProperties.getSQLErrorMessage(e));

					}

					try {
						if (stmt != null) {
							stmt.close();
						}
					}
					catch (Exception e) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

				} // End of try create EVM

				// Set state 1
				if (!returnResult.isError()) {

					try {

						sql = "SET EVENT MONITOR PECFGEVMT STATE 1"; //$NON-NLS-1$

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, "Setting state to 1 for 'PECFGEVMT'...");  //$NON-NLS-1$

						stmt = this.getConnection().createStatement();

						PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 
								0, "Executing JDBC [" + sql + "]...");  //$NON-NLS-1$ //$NON-NLS-2$

						stmt.execute(sql);

					}
					catch (Exception e) {

						// Activation failure also gives 1111. The non-shared case uses the
						// ACTIVATE message key, while the shared case reuses the create key.
						returnResult.setErrorCode(1111);

						if (instance.isEvmPathShared()) {
							returnResult.setErrorMessage(
									PEProperties.getNLSMessage("CFG_ADDDB_EVM_CAN_NOT_CREATE", //$NON-NLS-1$
											new Object[] { instance.getEVMRemotePath(), instance.getEVMLocalPath() }) + " " //$NON-NLS-1$
												+ PEProperties.getSQLErrorMessage(e));

							returnResult.setEnglishMessage(
									PEProperties.getEnglishNLSMessage("CFG_ADDDB_EVM_CAN_NOT_CREATE", //$NON-NLS-1$
											new Object[] { instance.getEVMRemotePath(), instance.getEVMLocalPath() }) + " " //$NON-NLS-1$
												+ PEProperties.getSQLErrorMessage(e));

						}
						else {
							returnResult.setErrorMessage(
									PEProperties.getNLSMessage("CFG_ADDDB_EVM_NOTSHARED_ACTIVATE", //$NON-NLS-1$
											new Object[] { instance.getEVMRemotePath() }) + " "  //$NON-NLS-1$
												+ PEProperties.getSQLErrorMessage(e));

							returnResult.setEnglishMessage(
									PEProperties.getEnglishNLSMessage("CFG_ADDDB_EVM_NOTSHARED_ACTIVATE", //$NON-NLS-1$
											new Object[] { instance.getEVMRemotePath() }) + " "  //$NON-NLS-1$
												+ PEProperties.getSQLErrorMessage(e));

						}

						PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0,
								0, PEProperties.getSQLErrorMessage(e));

					}

					try {
						if (stmt != null) {
							stmt.close();
						}
					}
					catch (Exception e) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

				} // End of try set state 1

				// Wait until files appear in the folder
				if (!returnResult.isError()) {

					// The local folder is checked only for a shared path. Without sharing there is
					// no local view of the remote folder, so success rests on the SQL steps alone.
					if (instance.isEvmPathShared()) {
						boolean evmExists = false;
						String[] filesList = (String[]) null;
						File file = null;
						// The folder is listed up to ten times, with a one-second sleep after each
						// empty listing, so the wait lasts about ten seconds at most.
						for (int waitCount = 0; waitCount < 10; waitCount++) {

							file = new File(newLocalFolderString);
							filesList = file.list();
							PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
									0, "Check file existence ["+newLocalFolderString+"] contains "+(filesList.length)+" files.");

							// Any file at all counts as proof that the server wrote to the folder;
							// the names are not checked.
							if (filesList.length > 0) {
								evmExists = true;
								break;
							}
							else {
								Thread.sleep(1000L);
							}
						}
						// A folder still empty after all attempts gives 1111 with the check-failed
						// message, which is logged only through the final trace.
						if (!evmExists) {
							returnResult.setErrorCode(1111);
							returnResult.setErrorMessage(
									PEProperties.getNLSMessage("CFG_ADDDB_EVM_CHECK_FAILED", //$NON-NLS-1$
											new Object[] { instance.getEVMRemotePath(), instance.getEVMLocalPath() }));

							returnResult.setEnglishMessage(
									PEProperties.getEnglishNLSMessage("CFG_ADDDB_EVM_CHECK_FAILED", //$NON-NLS-1$
											new Object[] { instance.getEVMRemotePath(), instance.getEVMLocalPath() }));
						}

					}
					else {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0,
								0, "Check file existence skipped.");
					}

				}

				// Finally: drop event monitor back
				try {

					// Cleanup runs whatever the result is, so a failed check does not leave
					// PECFGEVMT behind. Its errors are only logged and never change the result.
					sql = "SET EVENT MONITOR PECFGEVMT STATE 0"; //$NON-NLS-1$

					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
							0, "Setting state to 0 for 'PECFGEVMT'...");  //$NON-NLS-1$

					stmt = this.getConnection().createStatement();

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0,
							0, "Executing JDBC [" + sql + "]...");  //$NON-NLS-1$ //$NON-NLS-2$

					stmt.execute(sql);

				}
				catch (Exception e) {

					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
							0, PEProperties.getSQLErrorMessage(e));
				}

				try {
					if (stmt != null) {
						stmt.close();
					}
				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
							0, PEProperties.getSQLErrorMessage(e));
				}

				// Drop EVM
				if (SQLTask.hasEventMonitor("PECFGEVMT", this.getConnection())) { //$NON-NLS-1$

					// The drop again depends on hasEventMonitor, so a monitor that was never
					// created is skipped quietly.
					try {

						sql = "DROP EVENT MONITOR PECFGEVMT"; //$NON-NLS-1$

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, "Dropping EVM 'PECFGEVMT'...");  //$NON-NLS-1$

						stmt = this.getConnection().createStatement();

						PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0,
								0, "Executing JDBC [" + sql + "]...");  //$NON-NLS-1$ //$NON-NLS-2$

						stmt.execute(sql);

					}
					catch (Exception e) {

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

					try {
						if (stmt != null) {
							stmt.close();
						}
					}
					catch (Exception e) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

				} // End of if dropping EVM

				// Try to delete folders
				try {
					// Deletes the two known files and then the folder. File.delete removes a
					// directory only when it is empty, so any other file the monitor wrote keeps
					// the folder, and the outcome is only logged.
					if (instance.isEvmPathShared()) {
						File file = new File(newLocalFolderString + "00000000.evt");  //$NON-NLS-1$

						deleted = file.delete();

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 
								0, "Deleted [" +newLocalFolderString+ "00000000.evt" +"] = "+deleted+".");

						file = new File(newLocalFolderString + "db2event.ctl");  //$NON-NLS-1$

						deleted = file.delete();

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 
								0, "Deleted [" +newLocalFolderString+ "db2event.ctl" +"] = "+deleted+".");

						file = new File(newLocalFolderString);

						deleted = file.delete();

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 
								0, "Deleted [" +newLocalFolderString+ "] = "+deleted+".");


					}

				} // End of try delete EVM files and folder
				catch (Exception e) {

					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
							0, e.toString());
				}

			} // End of if legality OK

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 
					0, 0, "Finished checkEVMFolder. " + returnResult.toTraceString());  //$NON-NLS-1$
		}
		catch (Exception e) {

			// Only exceptions escaping the inner blocks get here; they become error 1100 with the
			// exception text.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { //$NON-NLS-1$
							CLASS_LOG_HEADER, "checkEVMFolder", e.toString()})); //$NON-NLS-1$

			returnResult.setEnglishMessage(PEProperties
					.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { //$NON-NLS-1$
									CLASS_LOG_HEADER, "checkEVMFolder", e.toString()})); //$NON-NLS-1$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					1100, 0, returnResult.getEnglishMessage());

		}

		finally {
			// Closes the last statement again; closing an already closed JDBC statement has no
			// effect.
			try {
				if (stmt != null) {
					stmt.close();
				}
			}
			catch (Exception e) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
						0, PEProperties.getSQLErrorMessage(e));
			}

		}

		return returnResult;
	}

	
	
	/**
	 * Checks the connectivity matrix for current database.
	 *
	 * @param instance
	 * PEInstance
	 *
	 * @return
	 * PEResult
	 */
	PEResult checkConnectivityMatrix(PEInstance instance)
	{
		// Reads the remote DB2 version and the remote OS name through con, so createConnection
		// must have succeeded. It then checks them against local values and returns the first
		// failed rule as the error.
		PEResult returnResult = new PEResult();

		String remoteOS = null;
		String remoteDBVer = null;
		int remoteIntDBVer = 0;

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
					0, 0,
					"Connectivity matrix: getting parameters for '" + //$NON-NLS-1$
					instance.getInstanceName() + "' instance..."); //$NON-NLS-1$

			// Read from the open connection, so this method depends on createConnection having
			// succeeded, as checkDatabaseBeforeEnable ensures.
			remoteDBVer = JDBCUtilities.getLegacyDB2VersionString(this.getConnection());

			// The first two characters are taken as the major version. For example, a string
			// starting with "10" gives 10. A non-numeric prefix leaves 0, which fails the
			// parameter check below with 1118.
			if (PEProperties.isCorrectNumber(remoteDBVer.substring(0, 2)))
				remoteIntDBVer = Integer.parseInt(remoteDBVer.substring(0, 2));

			PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
					0, 0,
					"Connectivity matrix: remote DB2 version is [" //$NON-NLS-1$
					+ remoteDBVer + ", " + remoteIntDBVer + "]."); //$NON-NLS-1$ //$NON-NLS-2$

			remoteOS = this.getRemoteOSName();

			// Now use the matrix

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0,
					"Checking the matrix..."); //$NON-NLS-1$

			// A missing local version, OS name or remote value, or a remote major version of 0,
			// gives 1118 with all four values in the message.
			if (PEProperties.getLocalDB2Version() == 0 ||
				remoteOS == null ||
				PEProperties.getOsName() == null ||
				remoteDBVer == null ||
				remoteIntDBVer == 0)
			{
				returnResult.setErrorCode(1118);
				returnResult.setErrorMessage(
						PEProperties.getNLSMessage("DB_MATRIX_PARAMS_INVALID", //$NON-NLS-1$
								new Object[] { new Integer(PEProperties.getLocalDB2Version()),
											   remoteDBVer, remoteOS, PEProperties.getOsName()}));

				returnResult.setEnglishMessage(
						PEProperties.getEnglishNLSMessage("DB_MATRIX_PARAMS_INVALID", //$NON-NLS-1$
								new Object[] { new Integer(PEProperties.getLocalDB2Version()),
											   remoteDBVer, remoteOS, PEProperties.getOsName()}));
			}

			// A remote major version below 8 is rejected with 1116. For example, "07" parses to 7
			// and fails.
			if (!returnResult.isError() &&  remoteIntDBVer < 8)
			{
				returnResult.setErrorCode(1116);
				returnResult.setErrorMessage(
						PEProperties.getNLSMessage("DB_MATRIX_DB_ONLY_V8_ALLOWED", //$NON-NLS-1$
								new Object[] { new Integer(remoteDBVer.substring(0, 2)),
											   remoteDBVer}));

				returnResult.setEnglishMessage(
						PEProperties.getEnglishNLSMessage("DB_MATRIX_DB_ONLY_V8_ALLOWED", //$NON-NLS-1$
								new Object[] { new Integer(remoteDBVer.substring(0, 2)),
											   remoteDBVer}));
			}

			if (!returnResult.isError() &&  remoteIntDBVer < 8)
			{
				returnResult.setErrorCode(1116);
				returnResult.setErrorMessage(
						PEProperties.getNLSMessage("DB_MATRIX_DB_VERSIONS_DIFFER", //$NON-NLS-1$
								new Object[] { new Integer(PEProperties.getLocalDB2Version()),
											   remoteDBVer}));

				returnResult.setEnglishMessage(
						PEProperties.getEnglishNLSMessage("DB_MATRIX_DB_VERSIONS_DIFFER", //$NON-NLS-1$
								new Object[] { new Integer(PEProperties.getLocalDB2Version()),
											   remoteDBVer}));
			}

			if (!returnResult.isError()) {

				// Check OS only if the EVM path is shared

				if (instance.isEvmPathShared()) {

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0,
							"Checking OS names matrix..."); //$NON-NLS-1$

					// Both sides must be Windows, or both non-Windows. For example, a local Linux
					// server against remote "WINDOWS" gives 1116, while remote "AIX" passes.
					// "UNKNOWN" counts as non-Windows.
					if ( (PEProperties.isWindows() & !"WINDOWS".equalsIgnoreCase(remoteOS)) //$NON-NLS-1$
					|| (!PEProperties.isWindows() & "WINDOWS".equalsIgnoreCase(remoteOS))) //$NON-NLS-1$
					{
						returnResult.setErrorCode(1116);
						returnResult.setErrorMessage(
							PEProperties.getNLSMessage("DB_MATRIX_OS_NAMES_DIFFER", //$NON-NLS-1$
									new Object[] { PEProperties.getOsName(), remoteOS }));

						returnResult.setEnglishMessage(
							PEProperties.getEnglishNLSMessage("DB_MATRIX_OS_NAMES_DIFFER", //$NON-NLS-1$
									new Object[] { PEProperties.getOsName(), remoteOS }));
					}

				}
				else {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0,
							"EVM path is not shared, OS check skipped."); //$NON-NLS-1$
				}

			}


			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0, "Finished checkConnectivityMatrix. " + //$NON-NLS-1$
								returnResult.toTraceString());
		}
		catch (Exception e) {

			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "checkConnectivityMatrix", PEProperties.getSQLErrorMessage(e) }) ); //$NON-NLS-1$

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "checkConnectivityMatrix", PEProperties.getSQLErrorMessage(e) }) ); //$NON-NLS-1$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					1100,
					0, returnResult.getEnglishMessage());

		}

		return returnResult;
	}


	/**
	 * Returns OS name of the remote host.
	 *
	 * @return
	 * String
	 */
	String getRemoteOSName()
	{
		// Returns "UNKNOWN" when nothing matches or an exception occurs, so the result is never
		// null.
		String productName  = null;
		String remoteOS = "UNKNOWN"; //$NON-NLS-1$

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
					0, 0,
					"Getting remote OS Name for '" + this.getDatabaseAlias() + "' database..."); //$NON-NLS-1$

			productName = this.getConnection().getMetaData().getDatabaseProductName();

			PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
					0, 0,
					"Product name retrieved: [" + productName + "]."); //$NON-NLS-1$ //$NON-NLS-2$

			// The tests run one after another without else and each match overwrites the previous
			// one, so the last match wins. For example, a product name containing both "HP" and
			// "NT" yields "WINDOWS". indexOf is case-sensitive.
			if (productName.indexOf("6000") >= 0 || //$NON-NLS-1$
				productName.indexOf("AIX") >= 0) //$NON-NLS-1$
				remoteOS = "AIX"; //$NON-NLS-1$

			if (productName.indexOf("HP") >= 0) //$NON-NLS-1$
				remoteOS = "HPUX"; //$NON-NLS-1$

			if (productName.indexOf("LINUX") >= 0) //$NON-NLS-1$
				remoteOS = "LINUX"; //$NON-NLS-1$

			if (productName.indexOf("SUN") >= 0) //$NON-NLS-1$
				remoteOS = "SOLARIS"; //$NON-NLS-1$

			if (productName.indexOf("NT") >= 0) //$NON-NLS-1$
				remoteOS = "WINDOWS"; //$NON-NLS-1$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0,
					"Finished getRemoteOSName. RM=[" + remoteOS + "]."); //$NON-NLS-1$

		}
		catch (Exception e) {
			// Any failure, including a closed or null connection, reports "UNKNOWN". The
			// connectivity check then treats the OS as non-Windows.
			remoteOS = "UNKNOWN"; //$NON-NLS-1$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
					1100,
					0,
					"Get remote OS Name: " + e.toString()); //$NON-NLS-1$
		}

		return remoteOS;
	}



	/**
	 * Creates connection to the database.
	 *
	 * @param instance
	 * PEInstance
	 *
	 * @return
	 * PEResult
	 */
	PEResult createConnection(
						PEInstance instance
						)
	{
		// Opens the connection into the shared con field using the instance's credentials. It
		// returns an error-free result on success, or error 1100 with the DB2 message.
		PEResult returnResult = new PEResult();

		PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
				0, 0,
				"Creating JDBC connection to '" + this.getDatabaseAlias() + "' database alias..."); //$NON-NLS-1$

		try {

			// The login timeout of 15 is set on the driver manager instance before each connect.
			JDBCDriverManager.getInstance().setLoginTimeout(15);

			// The password is logged only as "Empty" or "Not empty", never its value.
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0,
					"Connecting with '" + instance.getUserLogin() + //$NON-NLS-1$
							"', password '" + ((instance.getUserPassword() != null  && !"".equals(instance.getUserPassword())) ? "Not empty" : "Empty")  + //$NON-NLS-1$
							"', timeout [" + JDBCDriverManager.getInstance().getLoginTimeout() + "]..."); //$NON-NLS-1$

			// Connects through the local alias, which is why checkDatabaseBeforeEnable makes sure
			// the alias is in the catalog first. Any earlier connection in con is replaced without
			// being closed here.
			con = JDBCDriverManager.getInstance().getConnection(
									"jdbc:db2:" + this.getDatabaseAlias(), //$NON-NLS-1$
									instance.getUserLogin(),
									instance.getUserPassword());

			// Auto-commit is on, so every DDL and DML statement issued through con commits on its
			// own; no method here calls commit.
			con.setAutoCommit(true);
			
			// The schema switch depends only on the password being non-null, so an empty password
			// still triggers it. A failure is only logged inside execute and does not affect the
			// result.
			if (instance.getUserPassword() != null) {
				setCommonSchema(con);
			}
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0,
					"Connection: " + con); //$NON-NLS-1$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0,
					"Database connection has been successfully created."); //$NON-NLS-1$
		}
		catch (Exception e) {

			// Both texts join the "cannot connect" message and the DB2 error label with a line
			// separator. The connection failure itself is in the SQL error text.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("DB_CONNECT_CAN_NOT_CONNECT", new Object[] { this.getDatabaseAlias() }) +  //$NON-NLS-1$
						System.getProperty("line.separator") + PEProperties.getNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object[0]) + " " + PEProperties.getSQLErrorMessage(e) //$NON-NLS-1$ //$NON-NLS-2$
					);

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("DB_CONNECT_CAN_NOT_CONNECT", new Object[] { this.getDatabaseAlias() }) +  //$NON-NLS-1$
						System.getProperty("line.separator") + PEProperties.getEnglishNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object[0]) + " " + PEProperties.getSQLErrorMessage(e) //$NON-NLS-1$ //$NON-NLS-2$
					);

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}

		return returnResult;
	}


	/**
	 * Disconnects connection to this database instance.
	 *
	 * @return
	 * PEResult
	 */
	PEResult releaseConnection()
	{
		// A null con is no success path problem: nothing is closed and the result stays
		// error-free.
		PEResult returnResult = new PEResult();

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
					0, 0,
					"Releasing JDBC connection to '" + this.getDatabaseAlias() + "' database."); //$NON-NLS-1$ //$NON-NLS-1$

			// The field keeps its reference after close, so getConnection() then returns a closed
			// connection rather than null.
			if (con != null) {
				con.close();
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
					0, 0,
					"Database connection has been closed."); //$NON-NLS-1$
		}
		catch (Exception e) {

			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("DB_CONNECT_CAN_NOT_DISCONNECT", new Object[] { this.getDatabaseName()}) +  //$NON-NLS-1$
							" " + PEProperties.getSQLErrorMessage(e) //$NON-NLS-1$
                    );

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("DB_CONNECT_CAN_NOT_DISCONNECT", new Object[] { this.getDatabaseName()}) +  //$NON-NLS-1$
							" " + PEProperties.getSQLErrorMessage(e) //$NON-NLS-1$
                    );

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * Sets the current schema to OPM, so unqualified names on this connection resolve in that
	 * schema. The boolean from execute is not used.
	 */
	private void setCommonSchema(Connection con) {


		String schemaStatement = "set current schema OPM";
		execute(con, getDatabaseAlias(), schemaStatement, "setCommonSchema");


	}

	/**
	 * Runs one statement through a PreparedStatement. It returns false if preparing or executing
	 * throws, and logs the error and the statement text first. Close failures are swallowed and do
	 * not change the result.
	 */
	private boolean execute(final Connection conPassed, final String database,
			final String statement, final String method) {

			boolean executionState = true;

			PreparedStatement pstmt = null;
			try {
				pstmt = conPassed.prepareStatement(statement);
				pstmt.execute();
			} catch (final Exception e) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
						"PEDatabase." + method + " [" + database + "] :" + PEProperties.getSQLErrorMessage(e));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
						"PEDatabase." + method + " [" + database + "] :" + statement);

				executionState = false;
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (final Exception e) {

			}
			
			return executionState;
		}
	
	
	/**
	 * Tries to drop OPM database using JNI.
	 *
	 *
	 * @return
	 * PEResult
	 */
	PEResult dropDatabaseByAlias()
	{
		// Drops the database by alias through JNI. If the first attempt fails with anything but
		// SQL1228W, it forces applications off and retries. Retries go on while the error contains
		// SQL1035N, up to five in all.
		PEResult returnResult = new PEResult();

		try {

			try {

				PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
						0, 0,
						"Dropping database with alias '" + this.getDatabaseAlias() + "'..."); //$NON-NLS-1$ //$NON-NLS-1$

				// An exception here is turned into error 1100 carrying the raw exception message
				// and the exception itself. That message is then searched for SQL codes.
				PENative.dropDatabaseNative(this.getDatabaseAlias());

			}
			catch (Exception e) {
				returnResult.setErrorCode(1100);
				returnResult.setErrorMessage(e.getMessage());

				returnResult.setEnglishMessage(e.getMessage());
				returnResult.setReturnedException(e);

				PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
						0, 0,
						returnResult.toTraceString());

			}

			// Any error except SQL1228W gets at least one force-and-retry. Further retries happen
			// only for SQL1035N.
			if (returnResult.isError()) {
				//
				// SQL1228W - database has been dropped but uncatalogging error occurred
				//            we can continue without problems
				//
				if (returnResult.getEnglishMessage().indexOf("SQL1228W") < 0) {

					// Counts retries. With repeated SQL1035N the counter goes 1 to 5 and the loop
					// stops after the fifth retry, leaving that error in the result.
					int counter = 0;
					boolean continueToForce = true;

					while (continueToForce) {

						counter++;

						// Applications are forced off and there is a two-second pause before every
						// retry.
						PEProperties.forceApplicationsAll();

						Thread.sleep(2000L);

						try {
							PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
									0, 0,
									"Dropping database with alias '" + this.getDatabaseAlias() + "'..."); //$NON-NLS-1$ //$NON-NLS-1$

							// Each retry starts clean, so a successful retry leaves an error-free
							// result.
							returnResult.clearError();

							PENative.dropDatabaseNative(this.getDatabaseAlias());
						}
						catch (Exception e) {
							returnResult.setErrorCode(1100);
							returnResult.setErrorMessage(e.getMessage());

							returnResult.setEnglishMessage(e.getMessage());
							returnResult.setReturnedException(e);

							PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
									0, 0, returnResult.toTraceString());

						}

						//
						// Continue cycle only in idle error case
						//
						continueToForce = (returnResult.isError()
							&& (counter < 5)
							&& (returnResult.getEnglishMessage().indexOf("SQL1035N") >= 0));

					}

				}
				else {
					//
					// SQL1228W is ignored, the result stays error free
					//

					returnResult.clearError();

				}

			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0, "Finished dropDatabaseByAlias. " +  //$NON-NLS-1$
							returnResult.toTraceString());

		}
		catch (Exception e) {

			// Only exceptions from outside the drop calls, such as an interrupted sleep, get here.
			// They become 1100 with the exception attached.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "dropDatabaseByAlias", e.toString() }) ); //$NON-NLS-1$

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "dropDatabaseByAlias", e.toString() }) ); //$NON-NLS-1$

			returnResult.setReturnedException(e);

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}

		return returnResult;
	}


	/**
	 * Recreates database.
	 *
	 *
	 * @return
	 * PEResult
	 */
	PEResult recreateDatabase()
	{
		// Catalogs the alias, drops the database it points to, and creates it again. If cataloging
		// or dropping fails, the alias is uncataloged and the earlier error is returned.
		PEResult returnResult = new PEResult();

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0, "Recreating database... "); //$NON-NLS-1$ //$NON-NLS-1$

			//
			// First catalog DB under whatever name
			//

			returnResult = this.catalogDatabase();

			//
			// Then drop it
			//

			if (!returnResult.isError())
				returnResult = this.dropDatabaseByAlias();

			// The uncatalog result is ignored, so the caller sees the catalog or drop error, not
			// the cleanup outcome.
			if (returnResult.isError()) {
				this.uncatalogByAlias();
			}
			else {
				//
				// And finally create it
				//
				returnResult = this.createDatabase();
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0, "Finished recreateDatabase. " +  //$NON-NLS-1$
							returnResult.toTraceString());

		}
		catch (Exception e) {

			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "recreateDatabase", e.toString() }) ); //$NON-NLS-1$

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "recreateDatabase", e.toString() }) ); //$NON-NLS-1$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}

		return returnResult;
	}


	/**
	 * Tries to create OPM database using JNI.
	 *
	 *
	 * @return
	 * PEResult
	 */
	PEResult createDatabase()
	{
		// Creates the database through JNI with fixed values "UTF-8", "US" and 8192. The storage
		// paths are passed unchanged.
		PEResult returnResult = new PEResult();

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
					0, 0,
					"Creating database with '" + //$NON-NLS-1$
					this.getDatabaseName() +
					"', '" + this.getDatabaseAlias() +  //$NON-NLS-1$
					"', '" + this.getDatabasePath() +  //$NON-NLS-1$
					"', 'UTF-8', 'US', 8192, '" +  //$NON-NLS-1$
					this.getDescription() + "' parameters..."); //$NON-NLS-1$ //$NON-NLS-1$

			// Only logs the storage paths. An empty array is logged as not defined but still
			// passed to the native call.
			if ((getStoragePaths() != null) && (getStoragePaths().length > 0)) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
						0, 0,
						"Defined storage paths : " + Arrays.asList(getStoragePaths())); //$NON-NLS-1$
			}
			else {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
						0, 0,
						"Storage paths are not defined."); //$NON-NLS-1$
			}

			// A null or empty path becomes null. On Windows a one-character path is treated as a
			// drive letter, so "D" becomes "D:\". Longer paths pass unchanged.
			PENative.createDatabaseNative(
					this.getDatabaseName(),
					this.getDatabaseAlias(),
					((this.getDatabasePath() != null) && (!("".equals(this.getDatabasePath())))) ?  //$NON-NLS-1$
						((PEProperties.isWindows() && (this.getDatabasePath().length() == 1)) ?  //$NON-NLS-1$
								(this.getDatabasePath() + ":\\") //$NON-NLS-1$
								:
								(this.getDatabasePath()))
								:
								(null),
					"UTF-8", //$NON-NLS-1$
					"US", //$NON-NLS-1$
					8192,
					this.getDescription(),
					getStoragePaths(),
					null,
					null,
					null);

			PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
					0, 0,
					"Finished createDatabase. "); //$NON-NLS-1$

		}
		catch (Exception e) {

			// SQL1005N gives code 1020 with a hint naming the alias and is logged only at detail
			// level. Every other failure becomes 1100.
			if (e.getMessage().indexOf("SQL1005N") >= 0) { //$NON-NLS-1$

				// Database exists, not cataloged, offer to recreate
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
						0, 0,
						"Database exists but not cataloged, returning SQL1005N error...");

				returnResult.setErrorCode(1020);
				returnResult.setErrorMessage(
						PEProperties.getNLSMessage("DB_CREATE_RECREATE_DB_HINT", //$NON-NLS-1$
								new Object[] { this.getDatabaseAlias() }) ); //$NON-NLS-1$

				returnResult.setEnglishMessage(
						PEProperties.getEnglishNLSMessage("DB_CREATE_RECREATE_DB_HINT", //$NON-NLS-1$
								new Object[] { this.getDatabaseAlias() }) ); //$NON-NLS-1$

			}
			else {

				returnResult.setErrorCode(1100);
				returnResult.setErrorMessage(
						PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
								new Object[] { CLASS_LOG_HEADER, "createDatabase", e.toString() }) ); //$NON-NLS-1$

				returnResult.setEnglishMessage(
						PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
								new Object[] { CLASS_LOG_HEADER, "createDatabase", e.toString() }) ); //$NON-NLS-1$

				PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
						returnResult.getErrorCode(), 0,
						returnResult.getEnglishMessage());
			}
		}

		return returnResult;
	}

    /**
     * @return boolean Returns TRUE for local database
     */
    public boolean isLocal() {
      // A null entry type gives false, because equalsIgnoreCase(null) is false.
      return "INDIRECT".equalsIgnoreCase(this.getEntryType()); //$NON-NLS-1$
    }


    /**
     * @return Connection
     */
    Connection getConnection() {
      // Null before the first createConnection, and still the closed object after
      // releaseConnection.
      return this.con;
    }


	/**
	 * Catalogs database.
	 *
	 *
	 * @return
	 * PEResult
	 */
	PEResult catalogDatabase()
	{
		// Catalogs the alias. A local entry is cataloged under its database name with the optional
		// path. A remote entry is cataloged under its remote alias at parentNode's node, without a
		// path.
		PEResult returnResult = new PEResult();

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2, //$NON-NLS-1$
					0, 0,
					"Cataloging database. Name '" + //$NON-NLS-1$
					this.getDatabaseName() +
					"', remote alias '" + this.getRemoteDatabaseAlias() + //$NON-NLS-1$
					"', local alias '" + this.getDatabaseAlias() +  //$NON-NLS-1$
					"', on '" + //$NON-NLS-1$
					(isLocal() ?
							("LOCAL") //$NON-NLS-1$
							:
							(this.parentNode.getHostName())) + //$NON-NLS-1$
					"' host, isLocal '" + isLocal() + //$NON-NLS-1$
					"', path '" + this.getDatabasePath() + "'."); //$NON-NLS-1$

			// The same platform split as uncatalogByAlias: JNI on Windows or as a non-root user,
			// OPMRootTools as root elsewhere, whose error is rethrown to share the message below.
			if (PEProperties.isWindows() || !OPMRootTools.isCurrentUserRoot()) {
				// Example: a local entry "SAMPLE" with alias "S1" and an empty path catalogs
				// SAMPLE as S1 with node and path null. A remote entry with remote alias "R1"
				// catalogs R1 as S1 at the node's name.
				PENative.catalogDatabaseNative(

						isLocal() ?
								this.getDatabaseName()
								:
								this.getRemoteDatabaseAlias(),

						this.getDatabaseAlias(),
						isLocal() ?
								null
								:
								this.parentNode.getNodeName(),
						isLocal() ?
								((this.getDatabasePath() != null) && (!("".equals(this.getDatabasePath())))) ?  //$NON-NLS-1$
										(this.getDatabasePath())
										:
										(null)
										:
										null,
						this.getDescription());
			}
			else {
				returnResult = OPMRootTools.internalCatalogDatabaseUnderRoot(this);
				if (returnResult.isError()) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
							0, 0,
							"OPM catalog database failed with: " + returnResult.toTraceString());  //$NON-NLS-1$
					throw new Exception(returnResult.getErrorMessage());
				}
			}

			// The success line uses the service name when it is non-empty, otherwise the node's
			// port number, and "LOCAL" for local entries.
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, //$NON-NLS-1$
					0, 0,
					PEProperties.getEnglishNLSMessage("DB_CATALOGDB_SUCCESS_CATALOG", //$NON-NLS-1$
							new Object[] { this.getDatabaseName(), this.getDatabaseAlias(),
										(isLocal() ? "LOCAL" : this.parentNode.getHostName()), //$NON-NLS-1$
										isLocal() ? "LOCAL" //$NON-NLS-1$
											: (this.parentNode.getServiceName() != null) && (!"".equals(this.parentNode.getServiceName())) ?  //$NON-NLS-1$
												(this.parentNode.getServiceName()) :
													Integer.toString(this.parentNode.getPortNumber())} ) );
		}
		catch (Exception e) {

			// Catalog failures reuse code 1109 from uncatalogByAlias. The host part is "LOCAL" or
			// the node's host name.
			returnResult.setErrorCode(1109);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("DB_CATALOGDB_CANNOT_CATALOG_DB", //$NON-NLS-1$
							new Object[] { this.getDatabaseName(), this.getDatabaseAlias(),
											(isLocal() ? "LOCAL" : this.parentNode.getHostName()) }) //$NON-NLS-1$
					+ " " + e.getMessage() //$NON-NLS-1$
					);

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("DB_CATALOGDB_CANNOT_CATALOG_DB", //$NON-NLS-1$
							new Object[] { this.getDatabaseName(), this.getDatabaseAlias(),
									(isLocal() ? "LOCAL" : this.parentNode.getHostName()) }) //$NON-NLS-1$
							+ " " + e.getMessage() //$NON-NLS-1$
					);

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}

		return returnResult;
	}


    /**
     * Drops all Performance Expert objects in the database.
     *
     * @param instance PEInstance
     * @return PEResult
     *
     */
    PEResult dropDatabaseObjects(PEInstance instance) {

		// Connects, drops the event monitors, watchdogs, helper UDFs, procedure and the OPM schema
		// in that order, then releases the connection and removes threshold definitions from the
		// master database. Drop failures are collected in errorDroppingMessage and reported as
		// code 1021 at the end.
		PEResult returnResult = new PEResult();

		String sql = null;
		Statement stmt = null;
		boolean errorDroppingMessage = false;

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
					0, 0,
					"Dropping database objects for DB with local alias [" + 
					 this.getDatabaseAlias() + "], name [" +
					 this.getDatabaseName() + "], EVM path shared [" + 
					 instance.isEvmPathShared() + "]."); //$NON-NLS-1$ //$NON-NLS-1$

	        // A failed connection sets the flag and its error skips every drop below. The final
	        // code is then 1021 rather than the connection's 1100.
	        returnResult = this.createConnection(instance);

	        if (returnResult.isError()) {
				errorDroppingMessage = true;
			}

	        //
	        // Drop event monitors here
	        //

	        if (!returnResult.isError()) {
				// Its result replaces returnResult. If it reports 1021 or 1100, the watchdogs,
				// UDFs, procedure, schema and thresholds are all skipped.
				returnResult = this.dropEventMonitors(instance);
			}

	        //
	        // Drop watchdogs here
	        //

	        if (!returnResult.isError()) {
	        	// The watchdog result is discarded, so failures there do not change this method's
	        	// result.
	        	this.dropWatchDogs(instance.getInstanceID());
	        }

			if (!returnResult.isError()) {

				try {

					PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
							0, 0,
							"Dropping remote UDF for '" + this.getDatabaseAlias() + "' database...");  //$NON-NLS-1$ //$NON-NLS-1$

					// The function's schema comes from PEProperties.getPeconfigSchema(). The query
					// timeout is 30 seconds here and 15 for the OPM functions.
					sql = "DROP FUNCTION " + //$NON-NLS-1$
							PEProperties.getPeconfigSchema() +
							"." + //$NON-NLS-1$
							"PMBLOBFROMFILE"; //$NON-NLS-1$

					stmt = this.getConnection().createStatement();

					stmt.setQueryTimeout(30);

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0,
							"Executing [" + sql + "], timeout [" + stmt.getQueryTimeout() + "]..."); //$NON-NLS-1$ //$NON-NLS-2$

					stmt.execute(sql);
				}
				catch (Exception e) {

					// SQL code -204 is logged and tolerated. Any other code marks the run as
					// failed.
					if (PEProperties.getSQLErrorCode(e) != -204) {
						errorDroppingMessage = true;
					}

					PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
							1021,
							0,
							PEProperties.getSQLErrorMessage(e));
				}

				try {
					if (stmt != null) {
						stmt.close();
					}
				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
							1113,
							0,
							PEProperties.getSQLErrorMessage(e));
				}

	            // Drop DB2PM.PM_EVM_DIR procedure
	            try {

					PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
							0, 0,
							"Dropping remote SP for '" + this.getDatabaseAlias() + "' database...");  //$NON-NLS-1$ //$NON-NLS-1$

					// The procedure name is fixed to DB2PM.PM_EVM_DIR, whatever the configured
					// schema is.
					sql = "DROP PROCEDURE DB2PM.PM_EVM_DIR";  //$NON-NLS-1$

					stmt = this.getConnection().createStatement();

					stmt.setQueryTimeout(30);

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0,
							"Executing [" + sql + "], timeout [" + stmt.getQueryTimeout() + "]..."); //$NON-NLS-1$ //$NON-NLS-2$

					stmt.execute(sql);
				}
				catch (Exception e) {

					if (PEProperties.getSQLErrorCode(e) != -204) {
						errorDroppingMessage = true;
					}

					PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
							1021,
							0,
							PEProperties.getSQLErrorMessage(e));
				}

				try {
					if (stmt != null) {
						stmt.close();
					}
				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
							1113,
							0,
							PEProperties.getSQLErrorMessage(e));
				}

			}

			//
	        // Remove OPM UDFs
	        //

			if (!returnResult.isError()) {

	            try {

	              // Both OPM functions are dropped before the schema, since DROP SCHEMA ...
	              // RESTRICT fails while the schema still contains objects.
	              sql = "DROP FUNCTION OPM.CAN_MONITOR"; //$NON-NLS-1$

	              stmt = this.getConnection().createStatement();

				  stmt.setQueryTimeout(15);

	              PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
	    						0, 0,
	    						"Executing [" + sql + "], timeout [" + stmt.getQueryTimeout() + "]..."); //$NON-NLS-1$ //$NON-NLS-2$

	              stmt.execute(sql);

	            } catch (Exception e) {

					if (PEProperties.getSQLErrorCode(e) != -204) {
						errorDroppingMessage = true;
					}

					PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
							1021,
							0,
							PEProperties.getSQLErrorMessage(e));
	            }

				try {
					if (stmt != null) {
						stmt.close();
					}
				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
							1113,
							0,
							PEProperties.getSQLErrorMessage(e));
				}

	            try {

	              sql = "DROP FUNCTION OPM.CAN_MANAGE_ALERTS"; //$NON-NLS-1$

		          stmt = this.getConnection().createStatement();

				  stmt.setQueryTimeout(15);

		          PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
	    						0, 0,
	    						"Executing [" + sql + "], timeout [" + stmt.getQueryTimeout() + "]..."); //$NON-NLS-1$ //$NON-NLS-2$

	              stmt.execute(sql);

	            } catch (Exception e) {

					if (PEProperties.getSQLErrorCode(e) != -204) {
						errorDroppingMessage = true;
					}

					PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
							1021,
							0,
							PEProperties.getSQLErrorMessage(e));
	            }

	            try {
	              if (stmt != null) {
	                stmt.close();
	              }
	            } catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
							1113,
							0,
							PEProperties.getSQLErrorMessage(e));
	            }

	        }

	        if (!returnResult.isError()) {

				try {

					PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
							0, 0,
							"Dropping 'OPM' schema in '" + this.getDatabaseAlias() + "' database...");  //$NON-NLS-1$ //$NON-NLS-1$

					// Dropped last and with RESTRICT, so an OPM schema still holding other objects
					// stays and only sets the failure flag.
					sql = "DROP SCHEMA OPM RESTRICT"; //$NON-NLS-1$

					stmt = this.getConnection().createStatement();

					stmt.setQueryTimeout(30);

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0,
							"Executing [" + sql + "], timeout [" + stmt.getQueryTimeout() + "]..."); //$NON-NLS-1$ //$NON-NLS-2$

					stmt.execute(sql);
				}
				catch (Exception e) {

					if (PEProperties.getSQLErrorCode(e) != -204) {
						errorDroppingMessage = true;
					}

					PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
							1021,
							0,
							PEProperties.getSQLErrorMessage(e));
				}

				try {
					if (stmt != null) {
						stmt.close();
					}
				}
				catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
							1113,
							0,
							PEProperties.getSQLErrorMessage(e));
				}
			}

	        // Releases the connection even after an error result, because the threshold cleanup
	        // below uses the master connection instead.
	        this.releaseConnection();

	        //
	        // Remove old predefined threshold set here if any
	        //

	        if (!returnResult.isError()) {
	        	// Runs only when the result has no error. Its PEResult is discarded, so threshold
	        	// cleanup failures do not change this method's result.
	        	this.dropOPMThresholds(instance);
	        }

	        // Only the code is set here. For example, a non-(-204) failure dropping
	        // OPM.CAN_MONITOR on an otherwise clean run returns code 1021.
	        if (errorDroppingMessage) {
				returnResult.setErrorCode(1021);
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0,
					"Finished dropDatabaseObjects. " +  //$NON-NLS-1$
					returnResult.toTraceString());

		}
		catch (Exception e) {

			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "dropDatabaseObjects", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "dropDatabaseObjects", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());

		}

		finally {

			try {
				if (stmt != null) {
					stmt.close();
				}
			}
			catch (Exception e) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
						0,
						0,
						PEProperties.getSQLErrorMessage(e));
			}

		}

		return returnResult;
	}

	/**
	 * Checks the real database name in monitored instance.
	 *
	 *
	 * @return
	 * PEResult
	 */
	private PEResult checkRealDatabaseName()
	{
		// Asks the connected server for its name and compares it with the configured database
		// name. It reports 1003 on a mismatch and 1100 on a SQL failure.
		PEResult returnResult = new PEResult();

		String sql = null;
		ResultSet rs = null;
		Statement stmt = null;
		String realDatabaseName = null;

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
					0, 0,
					"Checking real database name on the monitored instance for db alias [" + //$NON-NLS-1$
					this.getDatabaseAlias() + "], db name [" + this.getDatabaseName() + "]..."); //$NON-NLS-1$ //$NON-NLS-2$

			// The server returns the name of the database the connection actually reached, which
			// can differ from the alias used to connect.
			sql = "VALUES CURRENT SERVER"; //$NON-NLS-1$

			stmt = this.getConnection().createStatement();

			stmt.setQueryTimeout(30);

			PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
					0, 0,
					"Executing [" + sql + "], timeout [" + stmt.getQueryTimeout() + "]..."); //$NON-NLS-1$ //$NON-NLS-2$

			rs = stmt.executeQuery(sql);

			if (rs.next()) {
				realDatabaseName = rs.getString(1);
			}

			try {
				rs.close();
			}
			catch (Exception e) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
						1113, 0,
						PEProperties.getSQLErrorMessage(e));
			}

			try {
				stmt.close();
			}
			catch (Exception e) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
						1113, 0,
						PEProperties.getSQLErrorMessage(e));
			}


			// The comparison ignores case and is skipped when either name is null or empty. For
			// example, "sample" against "SAMPLE" passes, while "SAMPLE" against "PRODDB" gives
			// 1003.
			if ((this.getDatabaseName() != null) && (!"".equals(this.getDatabaseName()))
					&& (realDatabaseName != null) && (!"".equals(realDatabaseName))
					&& (!realDatabaseName.equalsIgnoreCase(this.getDatabaseName()))) {

				returnResult.setErrorCode(1003);
				returnResult.setErrorMessage(
						PEProperties.getNLSMessage("DB_REAL_DB_NAME_DIFFERENT", //$NON-NLS-1$
								new Object[] { this.getDatabaseName(), realDatabaseName })
						);

				returnResult.setEnglishMessage(
						PEProperties.getEnglishNLSMessage("DB_REAL_DB_NAME_DIFFERENT", //$NON-NLS-1$
								new Object[] { this.getDatabaseName(), realDatabaseName })
						);

				PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
						returnResult.getErrorCode(), 0,
						returnResult.getEnglishMessage());
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0,
					"Finished checkRealDatabaseName. " +  //$NON-NLS-1$
					returnResult.toTraceString());

		}
		catch (Exception e) {

			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "checkRealDatabaseName", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "checkRealDatabaseName", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());

		}

		try {
			if (rs != null) {
				rs.close();
			}
		}
		catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
					0,
					0,
					PEProperties.getSQLErrorMessage(e));
		}

		try {
			if (stmt != null) {
				stmt.close();
			}
		}
		catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
					0,
					0,
					PEProperties.getSQLErrorMessage(e));
		}

		return returnResult;
	}

	/**
	 * Check database for it's functionality after starting the instance
	 *
	 *
	 * @param instance PEInstance
	 * @return PEResult
	 */
	PEResult checkDatabaseAfterEnable(PEInstance instance) {

		// Opens a connection only if default thresholds or legacy deadlock configuration is
		// enabled for the instance. It runs those steps in that order and then releases the
		// connection.
		PEResult returnResult = new PEResult();

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
					0, 0,
					"Checking database [id: " + //$NON-NLS-1$
					this.getDatabaseID() +
					"], [path: " + this.getDatabasePath() +  //$NON-NLS-1$
					"], [local: " + this.getDatabaseAlias() +  //$NON-NLS-1$
					"], [name: " + this.getDatabaseName() +  //$NON-NLS-1$
					"], [remote: " + this.getRemoteDatabaseAlias() +  //$NON-NLS-1$
					"], [entry: " + this.getEntryType() +  //$NON-NLS-1$
					"], [node: " + //$NON-NLS-1$
						((this.parentNode == null) ?
								("null") //$NON-NLS-1$
								:
								(this.parentNode.getNodeName())) +
					"] after instance enablement..."); //$NON-NLS-1$

	        // With neither item enabled, no connection is made and the result stays error-free.
	        if (instance.getConfigurationDefinition().isConfigItemEnabled(
	        		ConfigurationItems.CONFIG_ITEM_CREATE_DEFAULT_THRESHOLDS_FOR_EACH_DATABASE) ||
					instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CONFIGURE_LEGACY_DEADLOCK)) {
				
	        	returnResult = this.createConnection(instance);
			}

			if (!returnResult.isError()) {
				if (instance.getConfigurationDefinition().isConfigItemEnabled(
						ConfigurationItems.CONFIG_ITEM_CREATE_DEFAULT_THRESHOLDS_FOR_EACH_DATABASE)) {
					
		        	// A threshold registration error stops the legacy deadlock step below.
		        	returnResult = this.registerOPMThresholds(instance);
				}
			}

			if (!returnResult.isError()) {
				if (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CONFIGURE_LEGACY_DEADLOCK)) {
					// configureLegacyDeadlock uses this connection through OPMLockingProfile.
					returnResult = this.configureLegacyDeadlock(instance);
				}
			}
	        
			// Runs even if no connection was opened here. It closes whatever con currently holds,
			// or nothing when con is null.
			this.releaseConnection();

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0,
					"Finished checkDatabaseAfterEnable. " +  //$NON-NLS-1$
					returnResult.toTraceString());

		}
		catch (Exception e) {

			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "checkDatabaseAfterEnable", e.toString()}) ); //$NON-NLS-1$

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "checkDatabaseAfterEnable", e.toString()}) //$NON-NLS-1$
					);

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}

		return returnResult;
	}


	/**
	 * Check database for it's existence in the system, and if the database is accessible.
	 * Also checks the connectivity matrix and the real name of the database.
	 *
	 *
	 * @param instance PEInstance
	 * @return PEResult
	 */
    PEResult checkDatabaseBeforeEnable(PEInstance instance) {

		// Runs only when the connectivity check is enabled for the instance. It checks or creates
		// the catalog entry, connects, applies the connectivity matrix and compares the real
		// database name, stopping at the first error.
		PEResult returnResult = new PEResult();
		PEDatabasesDirectory dbDir = null;

		try {

			// With the check disabled, the fresh error-free result returns at once.
			if (!instance.getConfigurationDefinition().isConfigItemEnabled(
					ConfigurationItems.CONFIG_ITEM_CHECK_CONNECTIVITY_TO_MONITORED_DATABASES)) {
				return returnResult;
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
					0, 0,
					"Checking database [id: " + //$NON-NLS-1$
					this.getDatabaseID() +
					"], [path: " + this.getDatabasePath() +  //$NON-NLS-1$
					"], [local: " + this.getDatabaseAlias() +  //$NON-NLS-1$
					"], [name: " + this.getDatabaseName() +  //$NON-NLS-1$
					"], [remote: " + this.getRemoteDatabaseAlias() +  //$NON-NLS-1$
					"], [entry: " + this.getEntryType() +  //$NON-NLS-1$
					"], [node: " + //$NON-NLS-1$
						((this.parentNode == null) ?
								("null") //$NON-NLS-1$
								:
								(this.parentNode.getNodeName())) +
					"] before instance enablement..."); //$NON-NLS-1$

			//
			// Check if the DB is in the catalog
			//

	        dbDir = new PEDatabasesDirectory("DB2_ALL"); //$NON-NLS-1$

	        // The catalog lookup by alias. On success the matching entry comes back inside the
	        // PEResult.
	        returnResult = dbDir.findDBByAlias(this);

	        if (!instance.isLocalInstance()) {

	            // For a remote instance any lookup error is taken as "not cataloged" and the alias
	            // is cataloged now. A catalog error stops the later steps.
	            if (returnResult.isError()) {
	            	//
	            	// Database is not cataloged yet for a remote instance, catalog it
	            	//
	            	returnResult = this.catalogDatabase();
	            }

	        }
	        else {

	            //
	            // For a local instance no errors are permitted, check database type too
	            //

	            if (!returnResult.isError()) {

	              // The entry from the catalog, not this object, decides the type: it must be
	              // INDIRECT, or the result becomes 1005.
	              PEDatabase dbFound = (PEDatabase)returnResult.getReturnResult();

	              if (!dbFound.isLocal()) {

	                returnResult.setErrorCode(1005);
					returnResult.setErrorMessage(
						PEProperties.getNLSMessage("CFG_ADDDB_NOT_REAL_LOCAL_DB", new Object[]{})); //$NON-NLS-1$

					returnResult.setEnglishMessage(
						PEProperties.getEnglishNLSMessage("CFG_ADDDB_NOT_REAL_LOCAL_DB", new Object[]{})); //$NON-NLS-1$

	              }

	            }
	            else {
	              // For a local instance a failed lookup is cleared and the method goes on to
	              // connect.
	              returnResult.clearError();
	            }

	        }

	        // Connects through the alias, which is now in the catalog for a remote instance.
	        if (!returnResult.isError()) {
	        	returnResult = this.createConnection(instance);
	        }

	        //
	        // Now it's time to check the connectivity matrix
	        //

	        if (!returnResult.isError()) {
	        	returnResult = this.checkConnectivityMatrix(instance);
	        }

	        //
	        // Check if the real database name in local instance configuration matches the database name
	        // on the monitored system
	        //



	        if (!returnResult.isError()) {
				returnResult = this.checkRealDatabaseName();
	        }

	        this.releaseConnection();

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0,
					"Finished checkDatabaseBeforeEnable. " +  //$NON-NLS-1$
					returnResult.toTraceString());

		}
		catch (Exception e) {

			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "checkDatabaseBeforeEnable", e.toString()}) ); //$NON-NLS-1$

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "checkDatabaseBeforeEnable", e.toString()}) //$NON-NLS-1$
					);

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
		}

		return returnResult;
	}


	/**
	 * Drops OPM event monitors and their tables.
	 *
	 *
	 * @return
	 * PEResult
	 */
	private PEResult dropEventMonitors(PEInstance instance)
	{
		// Works in two phases. First, for each EventMonitorType it drops the OPM monitors whose
		// names contain the instance-specific alias, together with their tables. Then it drops
		// file event monitors whose target matches the remote EVM path and this host. Failures are
		// collected and reported as 1021.
		PEResult returnResult = new PEResult();

		Statement stmt = null;
		PreparedStatement pstmtEvmon 	= null;
		PreparedStatement pstmtEvmonTab = null;
		ResultSet rsEvmon 				= null;
		ResultSet rsEvmonTab 			= null;
		boolean errorDroppingMessage = false;

		PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
				0, 0,
				"Dropping event monitors for '" + this.getDatabaseAlias() + "' database..."); //$NON-NLS-1$ //$NON-NLS-1$

		try {

			stmt = this.getConnection().createStatement();
			// Both lookups are prepared once and reused for every monitor type and monitor name.
			pstmtEvmon = this.getConnection().prepareStatement(
					"SELECT EVMONNAME FROM SYSCAT.EVENTMONITORS WHERE EVMONNAME LIKE ? "); //$NON-NLS-1$

			pstmtEvmonTab = this.getConnection().prepareStatement(
					"SELECT TABNAME FROM SYSCAT.EVENTTABLES WHERE EVMONNAME = ? "); //$NON-NLS-1$

			// One alias is computed per enum value, so adding a type adds another search pass.
			CommonConstants.EventMonitorType types[] = CommonConstants.EventMonitorType.values();

			for (CommonConstants.EventMonitorType monitorType : types) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
						0, 0,
						"Requesting event monitor alias for type '" + monitorType + "'..."); //$NON-NLS-1$ //$NON-NLS-2$

				String eventMonitorAlias = PDBUtilities.getOPMEventMonitorName(monitorType, instance.getInstanceID(), null);

				PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
						0, 0,
						"Processing event monitors with alias '" + eventMonitorAlias + "'..."); //$NON-NLS-1$ //$NON-NLS-2$

				// The LIKE pattern matches the alias anywhere in the name. For example, alias
				// "ABC" matches "ABC", "ABC_2" and "XABCX".
				pstmtEvmon.setString(1, "%" + eventMonitorAlias + "%"); //$NON-NLS-1$ //$NON-NLS-2$

				rsEvmon = pstmtEvmon.executeQuery();
				while (rsEvmon.next()) {
					String evmonName = rsEvmon.getString("EVMONNAME"); //$NON-NLS-1$

					// Table names are read before the monitor is dropped, because the lookup is
					// keyed by the monitor name and the tables are dropped afterwards.
					ArrayList<String> tableNames = new ArrayList<String>(5);

					//////////////////////////////////////////////////////////////////////
					// Read all tables for the event monitor
					//////////////////////////////////////////////////////////////////////

					try {
						pstmtEvmonTab.setString(1, evmonName);

						PEProperties.writeToLog(CLASS_LOG_HEADER,
								5, 0,
								0,
								"Searching tables for the event monitor, executing 'SELECT TABNAME FROM SYSCAT.EVENTTABLES WHERE EVMONNAME = ? ' with '" //$NON-NLS-1$
								+ evmonName + "'..."); //$NON-NLS-1$


						rsEvmonTab = pstmtEvmonTab.executeQuery();

						while (rsEvmonTab.next()) {
							tableNames.add(rsEvmonTab.getString("TABNAME")); //$NON-NLS-1$
						}

						       JDBCUtilities.closeSQLObjectSafely(rsEvmonTab);

						PEProperties.writeToLog(CLASS_LOG_HEADER,
								5, 0,
								0,
								"Tables retrieved: " + tableNames); //$NON-NLS-1$
					}
					catch (Exception e) {

						// A failed table lookup sets 1021 but does not stop the monitor drop. That
						// monitor then proceeds with an empty or partial table list.
						errorDroppingMessage = true;
						returnResult.setErrorCode(1021);

						PEProperties.writeToLog(CLASS_LOG_HEADER,
								5, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}



					try {

						PEProperties.writeToLog(CLASS_LOG_HEADER,
								5, 0,
								0,
								"Deactivating event monitor '" + evmonName + "' ..."); //$NON-NLS-1$


						// Deactivation errors are only logged, since an inactive monitor is still
						// dropped next.
						stmt.execute("SET EVENT MONITOR " + evmonName + " STATE 0"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					catch (Exception e) {
						PEProperties.writeToLog(CLASS_LOG_HEADER,
								5, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}
					//////////////////////////////////////////////////////////////////////
					// Drop event monitor itself
					//////////////////////////////////////////////////////////////////////

					try {

						PEProperties.writeToLog(CLASS_LOG_HEADER,
								5, 0,
								0,
								"Dropping event monitor '" + evmonName + "' ..."); //$NON-NLS-1$ //$NON-NLS-1$

						// Waits two seconds after each successful drop before its tables are
						// dropped.
						stmt.execute("DROP EVENT MONITOR " + evmonName); //$NON-NLS-1$

						// Sleep a little bit here to be sure that the monitor is dropped
						Thread.sleep(2000L);

					}
					catch (Exception e) {

						// In this phase any drop failure sets code 1021, including -204, but only
						// codes other than -204 set the flag used at the end.
						if (PEProperties.getSQLErrorCode(e) != -204) {
							errorDroppingMessage = true;
						}

						returnResult.setErrorCode(1021);

						PEProperties.writeToLog(CLASS_LOG_HEADER,
								5, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

					//////////////////////////////////////////////////////////////////////
					// Drop all tables
					//////////////////////////////////////////////////////////////////////

					try {

						// Each table is dropped separately, so one failure does not stop the rest.
						for (int t = 0; t < tableNames.size(); t++) {

							try {

								PEProperties.writeToLog(CLASS_LOG_HEADER,
										5, 0,
										0,
										"Dropping table '" + tableNames.get(t) + "' of the event monitor '" + evmonName + "' ..."); //$NON-NLS-1$ //$NON-NLS-1$

								stmt.execute("DROP TABLE " + tableNames.get(t)); //$NON-NLS-1$
							}
							catch (Exception e) {

								if (PEProperties.getSQLErrorCode(e) != -204) {
									errorDroppingMessage = true;
								}

								returnResult.setErrorCode(1021);

								PEProperties.writeToLog(CLASS_LOG_HEADER,
										5, 0,
										0, PEProperties.getSQLErrorMessage(e));
							}

						} // End of FOR loop

					}
					catch (Exception e) {

						errorDroppingMessage = true;
						returnResult.setErrorCode(1021);

						PEProperties.writeToLog(CLASS_LOG_HEADER,
								5, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

				} // End of while over all event monitors
				       // Closed per type, before the next executeQuery reuses the statement.
				       JDBCUtilities.closeSQLObjectSafely(rsEvmon);

			} // End of for over all EVM types

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0,
					"Finished dropEventMonitors. " +  //$NON-NLS-1$
					returnResult.toTraceString());
		}
		catch (Exception e) {

			// An exception escaping the first phase is only logged. The result is unchanged and
			// the second phase still runs.
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
					0, 0,
					PEProperties.getSQLErrorMessage(e));

		}
		finally {
			     // Releases all first-phase JDBC objects whether the phase ended normally or by
			     // exception.
			     JDBCUtilities.closeSQLObjectSafely(rsEvmon);
			     JDBCUtilities.closeSQLObjectSafely(rsEvmonTab);
			     JDBCUtilities.closeSQLObjectSafely(pstmtEvmon);
			     JDBCUtilities.closeSQLObjectSafely(pstmtEvmonTab);
			     JDBCUtilities.closeSQLObjectSafely(stmt);
		}


		// Do another part with the regular event monitors

		String sql = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<String> namesList = null;
		StringBuffer namesBuffer = null;
		String evmName = null;

		try {

				PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
						0, 0,
						"Dropping PWH event monitors for '" + this.getDatabaseAlias() + "' database...");  //$NON-NLS-1$ //$NON-NLS-1$

				// The second phase reuses stmt and the errorDroppingMessage flag from the first
				// one.
				namesList = new ArrayList<String>(5);
				namesBuffer = new StringBuffer(5);

				//
				// Prepare names of EVMs
				//

				if (instance.getEVMRemotePath() != null) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
							0, 0,
							"Getting EVM names for '" + this.getDatabaseAlias() + "' database..."); //$NON-NLS-1$ //$NON-NLS-2$

					// One trailing separator is removed, then "_", the host name and "%" are
					// added. For example, remote "/evm/" or "/evm" with host "hostA" gives the
					// pattern "/evm_hostA%".
					evmName =	(!(instance.getEVMRemotePath().endsWith("/") || instance.getEVMRemotePath().endsWith("\\")) ? //$NON-NLS-1$ //$NON-NLS-2$
									(instance.getEVMRemotePath())
									:
									(instance.getEVMRemotePath().substring(0,instance.getEVMRemotePath().length()-1))) +
									"_" + PEProperties.getHostName(true) + "%"; //$NON-NLS-1$ //$NON-NLS-2$

					// TARGET_TYPE 'F' limits the match to file event monitors. With no remote path
					// set, this whole lookup is skipped and nothing is dropped in this phase.
					sql = "SELECT EVMONNAME FROM SYSCAT.EVENTMONITORS WHERE (TARGET LIKE ?) AND (TARGET_TYPE = ?)"; //$NON-NLS-1$
					pstmt = this.getConnection().prepareStatement(sql);

					pstmt.setString(1, evmName);
					pstmt.setString(2, "F"); //$NON-NLS-1$
					pstmt.setQueryTimeout(30);
					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0,
							"Executing JDBC [" + sql + "] with [" + evmName + ", F] params, timeout [" + pstmt.getQueryTimeout() + "]...");  //$NON-NLS-1$ //$NON-NLS-2$

					rs = pstmt.executeQuery();

					int rowsCount = 0;

					while (rs.next()) {

						rowsCount++;

						evmName = rs.getString("EVMONNAME"); //$NON-NLS-1$

						// Null or empty names are skipped. The rest are trimmed and upper-cased
						// with Locale.ENGLISH, so the case mapping does not depend on the default
						// locale.
						if (evmName != null && !"".equals(evmName)) {
							evmName = evmName.trim().toUpperCase(Locale.ENGLISH);
							namesList.add(evmName);
							namesBuffer.append(evmName + "; ");  //$NON-NLS-1$
						}

					}

					PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
							0, 0,
							"[" + rowsCount + "]" + " event monitors selected.");  //$NON-NLS-1$ //$NON-NLS-2$

					try {
						rs.close();
					}
					catch (Exception e) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
								0,
								0,
								PEProperties.getSQLErrorMessage(e));
					}

					try {
						pstmt.close();
					}
					catch (Exception e) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
								0,
								0,
								PEProperties.getSQLErrorMessage(e));
					}

				} // End of if we have to process some EVMs

				//
				// Now we may drop all necessary EVMs
				//

				int evmCount = namesList.size();

				PEProperties.writeToLog(CLASS_LOG_HEADER, 4,
						0, 0,
						"EVM names to process [" + evmCount + "]: " + namesBuffer.toString());  //$NON-NLS-1$ //$NON-NLS-2$

				// Each monitor is deactivated, with errors only logged, and then dropped with a
				// 30-second timeout on a new statement.
				for (int i = 0; i < evmCount; i++) {

					try {

						sql = "SET EVENT MONITOR " + namesList.get(i) + " STATE 0"; //$NON-NLS-1$ //$NON-NLS-2$

						PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 
								0, "Setting state to 0 for '" + namesList.get(i) + "'...");  //$NON-NLS-1$ //$NON-NLS-2$

						stmt = this.getConnection().createStatement();

						stmt.execute(sql);

					}
					catch (Exception e) {

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

					try {
						if (stmt != null) {
							stmt.close();
						}
					}
					catch (Exception e) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

					try {

						sql = "DROP EVENT MONITOR " + namesList.get(i); //$NON-NLS-1$

						stmt = this.getConnection().createStatement();

						stmt.setQueryTimeout(30);

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 
								0, "Dropping EVM '" + namesList.get(i) + "', timeout [" + stmt.getQueryTimeout() + "]...");  //$NON-NLS-1$ //$NON-NLS-2$

						stmt.execute(sql);

					}
					catch (Exception e) {

						// As before, -204 is tolerated and other codes set the flag.
						if (PEProperties.getSQLErrorCode(e) != -204) {
							errorDroppingMessage = true;
						}

						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

					try {
						if (stmt != null) {
							stmt.close();
						}
					}
					catch (Exception e) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, PEProperties.getSQLErrorMessage(e));
					}

				}

				// The flag set in either phase turns the result into 1021 here, on top of any 1021
				// already set in the first phase.
				if (errorDroppingMessage) {
					returnResult.setErrorCode(1021);
				}

				PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
						0, 0,
						"Finished dropEventMonitors. " +  //$NON-NLS-1$
				returnResult.toTraceString());

		}
		catch (Exception e) {

			// Reached by exceptions in the second phase outside the per-statement handlers, such
			// as a failing lookup query; they give 1100.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "dropEventMonitors", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "dropEventMonitors", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());

		}

		try {
			if (rs != null) {
				rs.close();
			}
		}
		catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
									CLASS_LOG_HEADER, "dropEventMonitors", PEProperties.getSQLErrorMessage(e) })); //$NON-NLS-1$
		}

		try {
			if (pstmt != null) {
				pstmt.close();
			}
		}
		catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
									CLASS_LOG_HEADER, "dropEventMonitors", PEProperties.getSQLErrorMessage(e) })); //$NON-NLS-1$
		}

		try {
			if (stmt != null) {
				stmt.close();
			}
		}
		catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
									CLASS_LOG_HEADER, "dropEventMonitors", PEProperties.getSQLErrorMessage(e) })); //$NON-NLS-1$
		}
		
		return returnResult;
	}

	/**
	 * Removes the scheduled tasks and stored procedures of the watchdogs.
	 *
	 * @param instanceID The instance to process watchdogs for.
	 *
	 * @return
	 * PEResult
	 */
	private PEResult dropWatchDogs(int instanceID) {

		// For each of the five watchdog names derived from the instance ID, it removes the
		// scheduled task through SYSPROC.ADMIN_TASK_REMOVE and drops the OPM procedure of the same
		// name. SQL failures are only logged, so the result is an error only if an exception
		// escapes to the outer catch.
		PEResult returnResult = new PEResult();

		String sql = null;
		Statement stmt = null;
		CallableStatement callStmt = null;

		try {

			PEProperties.writeToLog(
					CLASS_LOG_HEADER,
					4,
					0,
					0,
					"Dropping watchdogs for '" + this.getDatabaseAlias() + "' database...");  //$NON-NLS-1$ //$NON-NLS-1$

			// The order of the names only sets the processing order; each one is handled the same
			// way.
			String[] watchDogNames = {
					PDBUtilities.getUowWatchdogName(instanceID),
					PDBUtilities.getNlckWatchdogName(instanceID),
					PDBUtilities.getDlckWatchdogName(instanceID),
					PDBUtilities.getWlmsWatchdogName(instanceID),
					PDBUtilities.getPkgcWatchdogName(instanceID)
			};

			//delete ATS tasks
			sql = "CALL SYSPROC.ADMIN_TASK_REMOVE(?,?)";
			// One callable statement is prepared once and reused for all names with new
			// parameters.
			callStmt = this.getConnection().prepareCall(sql);
			for (int i = 0; i < watchDogNames.length; i++) {
				boolean executionNeeded = true;
				int executionNum = -1;
				// executionNum starts at -1 and is incremented before each call, so the calls run
				// with values 0 to 3. A task that keeps failing with 5UA01 gets four calls and
				// three five-second waits.
				while (executionNeeded && executionNum <= 3) {
					executionNeeded = false;
					++executionNum;
					// The repeat notice is logged only from the third call on, when executionNum
					// is 2.
					if (executionNum > 1) {
						PEProperties
								.writeToLog(CLASS_LOG_HEADER, 2, 0,
										0, "Command is executed " + (executionNum) + " time. SqlCommand = " + sql); //$NON-NLS-1$
					}
					try {
						callStmt.setString(1, watchDogNames[i]);
						callStmt.setNull(2, java.sql.Types.TIMESTAMP);
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
								0, "Calling ["+ sql + "] with [" + watchDogNames[i] + ", NULL]...");  //$NON-NLS-1$ //$NON-NLS-2$
						callStmt.execute();
					} catch (SQLException sqle) {
						PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0,
								0,PEProperties
										.getSQLErrorMessage(sqle));
						// Only SQLState 5UA01, which the log message ties to a task still running,
						// is retried. Other errors fall through to the procedure drop with no
						// retry.
						if (sqle.getSQLState().equals("5UA01") && executionNum < 3) { //$NON-NLS-1$
							PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0,
									0, "ATS task cannot be removed because currently executing, repeating sql command. SQLState="
													+ sqle.getSQLState() + ", for command = " + sql);
							try {
								PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0,
										0, "Sleeping for 5000 millis"); //$NON-NLS-1$
								Thread.sleep(5000L);
								executionNeeded = true;
							} catch (final InterruptedException e) {
								// An interrupted wait becomes an IllegalStateException. The outer
								// catch turns it into 1100, and the remaining watchdogs are
								// skipped.
								throw new IllegalStateException(e);
							}
						}
					}
				}
				try {

					// The procedure is dropped whether or not the task removal succeeded. A
					// failure is only logged.
					stmt = this.getConnection().createStatement();

					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
							0, "Dropping watchdog procedure 'OPM." + //$NON-NLS-1$
									watchDogNames[i] + "'..."); //$NON-NLS-1$

					stmt.execute("DROP PROCEDURE OPM." + watchDogNames[i]); //$NON-NLS-1$

				} catch (Exception e) {

					PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0,
							0, PEProperties.getSQLErrorMessage(e));
				}

				try {
					if (stmt != null) {
						stmt.close();
					}
				} catch (Exception e) {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0,
							0, PEProperties.getSQLErrorMessage(e));
				}

			}



			// Unless an exception escaped, the trace shows an error-free result, whatever happened
			// to the individual tasks and procedures.
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3,
					0, 0,
					"Finished dropWatchDogs. " +  //$NON-NLS-1$
				returnResult.toTraceString());

		}
		catch (Exception e) {

			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
					PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "dropWatchDogs", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$

			returnResult.setEnglishMessage(
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", //$NON-NLS-1$
							new Object[] { CLASS_LOG_HEADER, "dropWatchDogs", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());

		}

		try {
			if (callStmt != null) {
				callStmt.close();
			}
		}
		catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
									CLASS_LOG_HEADER, "dropWatchDogs", PEProperties.getSQLErrorMessage(e) })); //$NON-NLS-1$
		}

		try {
			if (stmt != null) {
				stmt.close();
			}
		}
		catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1,
					returnResult.getErrorCode(), 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { //$NON-NLS-1$
									CLASS_LOG_HEADER, "dropWatchDogs", PEProperties.getSQLErrorMessage(e) })); //$NON-NLS-1$
		}

		return returnResult;

	}


    /**
     * @return String
     */
    public String getDescription() {
      return this.description;
    }


    /**
     * @param newDescription String
     */
    void setDescription(String newDescription) {
      this.description = newDescription;
    }


    /**
     * @return String
     */
    public String getDatabaseAlias() {
      // Also used as the JDBC URL suffix in createConnection, so it must match a cataloged alias
      // before connecting.
      return this.databaseAlias;
    }


    /**
     * @return String
     */
    public String getDatabaseName() {
      // Compared with the server's own name in checkRealDatabaseName and used as the qualifier
      // value when thresholds are created or deleted.
      return this.databaseName;
    }


    /**
     * @param newDatabaseAlias String
     */
    void setDatabaseAlias(String newDatabaseAlias) {
      this.databaseAlias = newDatabaseAlias;
    }


    /**
     * @param newDatabaseName String
     */
    void setDatabaseName(String newDatabaseName) {
      this.databaseName = newDatabaseName;
    }


    /**
     * @return int
     */
    public int getDatabaseID() {
      return this.databaseID;
    }


    /**
     * @param newDatabaseID int
     */
    void setDatabaseID(int newDatabaseID) {
      this.databaseID = newDatabaseID;
    }


    /**
     * @return String
     */
    public String getEntryType() {
      return this.entryType;
    }


    /**
     * @param newEntryType String
     */
    void setEntryType(String newEntryType) {
      this.entryType = newEntryType;
    }


    /**
     * @return String
     */
    public String getDatabasePath() {
      return this.databasePath;
    }


    /**
     * @param newDatabasePath String
     */
    void setDatabasePath(String newDatabasePath) {
      this.databasePath = newDatabasePath;
    }


    /**
     * @return String
     */
    String getRemoteDatabaseAlias() {
      return this.remoteDatabaseAlias;
    }


    /**
     * @param newRemoteDatabaseAlias String
     */
    void setRemoteDatabaseAlias(String newRemoteDatabaseAlias) {
      this.remoteDatabaseAlias = newRemoteDatabaseAlias;
    }


	/**
	 * Returns the database event monitor type.
	 *
	 * @return String
	 */
	String getEventMonitorType() {
		// Read by configureLegacyDeadlock, where "N" in any case disables and any other value
		// enables.
		return eventMonitorType;
	}

	/**
	 * @param eventMonitorType
	 */
	void setEventMonitorType(String eventMonitorType) {
		this.eventMonitorType = eventMonitorType;
	}


	/**
	 * @return String[]
	 */
	String[] getStoragePaths() {
		// Returns the stored array itself, so changes by the caller affect this object.
		return storagePaths;
	}


	/**
	 * Sets storage paths.
	 *
	 * @param storagePaths
	 *            String[]
	 */
	void setStoragePaths(String[] storagePaths) {
		// Stores the reference without copying; null is allowed and logged as "not defined" by
		// createDatabase.
		this.storagePaths = storagePaths;
	}


	int getConnectionProfileID() {
		return this.connectionProfileID;
	}

	void setConnectionProfileID(int connectionProfileID) {
		this.connectionProfileID = connectionProfileID;
	}


	/**
	 * Registers predefined OPM thresholds for the database.
	 *
	 * @param currentInstance PEInstance Currently processing instance
	 * @return PEResult
	 */
	private PEResult registerOPMThresholds(PEInstance currentInstance) {

		// Creates the predefined OPM thresholds for this database in the master database. The step
		// is skipped with success in RSAPI mode.
		PEResult returnResult = new PEResult();

		Connection masterConnection = null;

		try {

			PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
					0, 0,
					"Registering OPM thresholds for [" //$NON-NLS-1$
							+ this.getDatabaseAlias() + ", " + this.getDatabaseName() + "] database...");			 //$NON-NLS-1$ //$NON-NLS-2$

			// In RSAPI mode no master connection is opened and the fresh error-free result
			// returns.
			if (PEProperties.isRsApiMode()) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 5,
						0, 0, "Thresholds registration skipped for RSAPI call.");			 //$NON-NLS-1$
			}
			else {

				//
				// First one - get master connection
				//

				returnResult = PEMasterDatabase.generateMasterConnection();

				// The master connection comes inside the PEResult. A failure leaves that error as
				// this method's result and skips creation.
				if (!returnResult.isError()) {
					masterConnection = (Connection) returnResult.getReturnResult();
				}

				//
				// Now is the time to create new ones
				//

				if (!returnResult.isError()) {

					// PEInitialOpmThresholds works on the master connection, not con. The
					// thresholds are keyed by the instance ID and the database name.
					PEInitialOpmThresholds opmThresholds = new PEInitialOpmThresholds(masterConnection, PEProperties.getTraceRounter());
					opmThresholds.create(currentInstance.getInstanceID(), this.getDatabaseName());
				}

				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
						"Finished registerOPMThresholds. " + returnResult.toTraceString()); //$NON-NLS-1$

			} // End of if legality checks in RSAPI

		}
		catch (Throwable e) {

			// Any Throwable from connection or creation becomes 1100 with the
			// DB_ERROR_CREATING_PEXP_SET text. In checkDatabaseAfterEnable this stops the legacy
			// deadlock step.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(
						PEProperties.getNLSMessage("DB_ERROR_CREATING_PEXP_SET", //$NON-NLS-1$
								new Object[] { this.getDatabaseName(), PEProperties.getSQLErrorMessage(e)}));

			returnResult.setEnglishMessage(
						PEProperties.getEnglishNLSMessage("DB_ERROR_CREATING_PEXP_SET", //$NON-NLS-1$
								new Object[] { this.getDatabaseName(), PEProperties.getSQLErrorMessage(e)}));

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2,
								returnResult.getErrorCode(),
								0,
								returnResult.getEnglishMessage());
		}

		return returnResult;
	}


} // End of class PEDatabase

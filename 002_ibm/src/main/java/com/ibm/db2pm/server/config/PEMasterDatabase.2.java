package com.ibm.db2pm.server.config;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;

/**
 * <br>Class to support all PE Master database access
 */
final class PEMasterDatabase {

	/**
	 * In-Memory cache of instances
	 */
	private static ArrayList<PEInstance> instancesFound = null;

	/**
	 * Method for updating the properties of an instance in the master database
	 * Also upate the information for that instance in OPM
	 * If the instance is not stored yet in our internal structure, store it there before
	 *
	 * @param instancePassed instance to be updated (including all properties)
	 *
	 * @return result the PEResult set, containing the following return objects: <br>
	 * <ul>
	 * 		<li>
	 * 			update count is not getting returned.
	 * 		</li>
	 * </ul>
	 * <br>plus warnings or error message(s)
	 */
	static PEResult updateInstance(PEInstance instancePassed) {

		PEResult returnResult = new PEResult();

		PreparedStatement stmt = null;
		Connection con = null;

		try {

			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Updating instance...");

			// if our internal instance list is empty, create it.
			// put the passed instance in it anyways - here is only for instance update.
			if (PEMasterDatabase.isEmpty()) {

				// The cache is created, holding only this instance, just when it is empty. A
				// non-empty cache is left as it is, even if it does not hold this instance.
				PEMasterDatabase.instancesFound = new ArrayList<>(5);
				PEMasterDatabase.instancesFound.add(instancePassed);

			}

			// generate connection to the master database
			returnResult = PEMasterDatabase.generateMasterConnection();

			// instance check has not yielded any error in connecting to the database
			if (!returnResult.isError()) {

				// get the master database connection
				con = (Connection) returnResult.getReturnResult();

				// parameter values for the log
				StringBuffer sb = new StringBuffer(10);

				//"INSTANCES" table statement
				String statement = (new StringBuilder("UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES")).append(" SET ").append("I_ACTIVE = ?, ").append("I_CHANGED = ?, ").append("I_ENABLE_SUCCESSFUL = ?, ").append("I_USER_ID = ?, ").append("I_PASSWORD = ?, ").append("I_HOST_NAME = ?, ").append("I_PORT_NUMBER = ?, ").append("I_SERVICE_NAME = ?, ").append("I_EVM_LOCAL_PATH = ?, ").append("I_EVM_REMOTE_PATH = ?, ").append("I_TIMEZONE_ID = ?, ").append("I_EVM_PATH_SHARED = ?, ").append("I_CIM_ENABLED = ?, ").append("I_CIMOM_PORT_NUMBER = ? ").append("WHERE (I_INSTANCE_ID = ?)").toString();
				stmt = con.prepareStatement(statement);

				// This counter is incremented before each bind, so binds run from 1 to 15. The
				// binds must stay in the same order as the SET columns, with the instance ID last
				// for the WHERE placeholder.
				int intc = 0;

				// parameters are one-based
				intc++;
				stmt.setString(intc, (instancePassed.isInstanceActive() ? "Y" : "N"));
				sb.append(instancePassed.isInstanceActive() ? "Y, " : "N, ");
				intc++;
				stmt.setString(intc, (instancePassed.isInstanceChanged() ? "Y" : "N"));
				sb.append(instancePassed.isInstanceChanged() ? "Y, " : "N, ");
				intc++;
				stmt.setString(intc, (instancePassed.isEnableSuccessful() ? "Y" : "N"));
				sb.append(instancePassed.isEnableSuccessful() ? "Y, " : "N, ");
				// credentials are stored encrypted and not written to the log
				intc++;
				// PEProperties.crypt output is bound as bytes. The log buffer gets only the labels
				// UserLogin and UserPassword, so the log shows neither the login nor the password.
				stmt.setBytes(intc, PEProperties.crypt(instancePassed.getUserLogin()));
				sb.append("UserLogin, ");
				intc++;
				stmt.setBytes(intc, PEProperties.crypt(instancePassed.getUserPassword()));
				sb.append("UserPassword, " );

				intc++;
				stmt.setString(intc, instancePassed.node.getHostName());
				sb.append((new StringBuilder(String.valueOf(instancePassed.node.getHostName()))).append(", ").toString());
				intc++;
				stmt.setInt(intc, instancePassed.node.getPortNumber());
				sb.append((new StringBuilder(String.valueOf(instancePassed.node.getPortNumber()))).append(", ").toString());
				intc++;
				stmt.setString(intc, instancePassed.node.getServiceName());
				sb.append((new StringBuilder(String.valueOf(instancePassed.node.getServiceName()))).append(", ").toString());
				intc++;
				stmt.setString(intc, instancePassed.getEVMLocalPath());
				sb.append((new StringBuilder(String.valueOf(instancePassed.getEVMLocalPath()))).append(", ").toString());
				intc++;
				stmt.setString(intc, instancePassed.getEVMRemotePath());
				sb.append((new StringBuilder(String.valueOf(instancePassed.getEVMRemotePath()))).append(", ").toString());
				intc++;
				stmt.setString(intc, instancePassed.getTimeZoneID());
				sb.append((new StringBuilder(String.valueOf(instancePassed.getTimeZoneID()))).append(", ").toString());
				intc++;
				stmt.setString(intc, (instancePassed.isEvmPathShared() ? "Y" : "N"));
				sb.append((new StringBuilder(String.valueOf(instancePassed.isEvmPathShared() ? "Y" : "N"))).append(", ").toString());
				intc++;
				stmt.setString(intc, (instancePassed.isCimOmEnabled() ? "Y" : "N"));
				sb.append((new StringBuilder(String.valueOf(instancePassed.isCimOmEnabled() ? "Y" : "N"))).append(", ").toString());
				intc++;
				stmt.setInt(intc, instancePassed.getCimOmPortNumber());
				sb.append((new StringBuilder(String.valueOf(instancePassed.getCimOmPortNumber()))).append(", ").toString());
				intc++;
				stmt.setInt(intc, instancePassed.getInstanceID());
				sb.append(instancePassed.getInstanceID());

				// The parameter list follows the bind order. String.valueOf writes null values as
				// "null", so a missing host or path still shows up in the log.
				PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, (new StringBuilder("Executing [")).append(statement).append("] with parameters [").append(sb.toString()).append("]...").toString());

				// perform the update
				stmt.executeUpdate();

				// write info to log
				PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Instance data has been successfully updated.");

			} // end of if checking if the connection has been obtained

			// close the statement now
			try {
				// The statement is closed here and closed again after the catch. A second close on
				// a closed JDBC statement has no effect, so both closes can stay.
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception eClose) {
				PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB", "updateInstance", PEProperties.getSQLErrorMessage(eClose)}));
			}

			// update OPM only if the master database update succeeded
			if (!returnResult.isError()) {
				// now update the instance in OPM as well
				returnResult = PEMasterDatabase.updateInstanceInOPM(instancePassed);
			}

			// The master update result is replaced by the OPM result only when the master update
			// succeeded. Otherwise the returned result is the connection error.
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, (new StringBuilder("Finished updateInstance. ")).append(returnResult.toTraceString()).toString());

		} catch (Exception eAny) {

			// build an exception error message
			returnResult.setErrorCode(1100);
			// Error code 1100 and the messages are set on whatever result was current when the
			// exception was thrown.
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB", "updateInstance", PEProperties.getSQLErrorMessage(eAny)}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB", "updateInstance", PEProperties.getSQLErrorMessage(eAny)}));

			// write to log
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());

		}

		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception eClose) {
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB", "updateInstance", PEProperties.getSQLErrorMessage(eClose)}));
		}

		return returnResult;

	}

	/**
	 * Method for checking whether the passed instance ID exists in the data store
	 *
	 * NOTE : Not all DB2 databases we have information about are valid for use.
	 * So here we do a direct sql query agains the instances table
	 *
	 * @param instanceIDPassed, the instance ID number to be checked against
	 * @return result the PEResult set, containing the following return objects: <br>
	 * <ul>
	 * 		<li>
	 * 			1. NO return object
	 * 		</li>
	 * </ul>
	 * <br>plus warnings or error message(s)
	 */
	static PEResult checkExistingInstanceID(int instanceIDPassed) {

		PEResult returnResult = new PEResult();

		PreparedStatement stmt = null;
		Connection con = null;
		ResultSet rs = null;
		String sql = null;
		int rowCount = 0;

		try {

			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, (new StringBuilder("Checking instance ID [")).append(instanceIDPassed).append("]...").toString());

			// prepare the result info to return
			PEResult errorResult = new PEResult();
			// One error result is built up front and serves both a non-positive ID and an ID with
			// no matching row. Both report the same wrong-ID message with a hint to use LIST.
			errorResult.setErrorCode(1006);
			errorResult.setErrorMessage( PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_ID", new Object[0]) + " " + PEProperties.getNLSMessage("CFG_GENERAL_USE_LIST_CMD", new Object[] {"list".toUpperCase(Locale.ENGLISH)}));
			errorResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_ID", new Object[] {new Integer(PEMasterDatabase.size())}) + " " + PEProperties.getNLSMessage("CFG_GENERAL_USE_LIST_CMD", new Object[] {"list".toUpperCase(Locale.ENGLISH)}));

			// invalid instance id
			if (instanceIDPassed <= 0) {
				// IDs of zero or less are rejected without opening a connection.
				returnResult = errorResult;
			} else {

				// generate connection to the master database
				returnResult = PEMasterDatabase.generateMasterConnection();

				// instance check has not yielded any error in connecting to the database
				if (!returnResult.isError()) {

					// get the master database connection
					con = (Connection) returnResult.getReturnResult();

					// in REST API mode any instance type counts, otherwise only DB2 on Linux, Unix or Windows
					if (PEProperties.isRsApiMode()) {
						sql = (new StringBuilder("SELECT COUNT(*) FROM ")).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" WHERE (I_INSTANCE_ID = ?)").toString();
					} else {
						// Outside REST API mode only DB2_LUW rows count. An existing ID of any
						// other type is reported as a wrong ID.
						sql = (new StringBuilder("SELECT COUNT(*) FROM ")).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" WHERE (I_INSTANCE_ID = ? AND I_INSTANCE_TYPE='").append(DatabaseType.DB2_LUW.toString()).append("')").toString();
					}

					stmt = con.prepareStatement(sql);

					stmt.setInt(1, instanceIDPassed);

					PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, (new StringBuilder("Executing [")).append(sql).append("] with parameter [").append(instanceIDPassed).append("]...").toString());

					rs = stmt.executeQuery();

					rowCount = 0;

					// COUNT(*) returns exactly one row. If no row comes back, rowCount stays 0 and
					// the ID is treated as unknown.
					if (rs.next()) {
						rowCount = rs.getInt(1);
					}

					PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, (new StringBuilder("[")).append(rowCount).append("] rows selected.").toString());

					// On success the result is still the one from generateMasterConnection, so its
					// return object is the connection.
					if (rowCount <= 0) {
						returnResult = errorResult;
					} // end of if checking if a row has been return and the instance ID is valid

				} // end of if checking if the connection has been obtained

			} // end of if checking the passed instance ID is a valid one

			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, (new StringBuilder("Finished checkExistingInstanceID. ")).append(returnResult.toTraceString()).toString());

		} catch (Exception eAny) {

			// build an exception error message
			returnResult.setErrorCode(1100);

			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB", "checkExistingInstanceID", PEProperties.getSQLErrorMessage(eAny)}));

			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB", "checkExistingInstanceID", PEProperties.getSQLErrorMessage(eAny)}));

			// write to log
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());

		} // end of exception management

		// close all JDBC statements
		try { if (rs != null) rs.close(); } catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "checkExistingInstanceID", PEProperties.getSQLErrorMessage(eClose)}));}
		try { if (stmt != null) stmt.close();} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "checkExistingInstanceID", PEProperties.getSQLErrorMessage(eClose)}));}
		return returnResult;

	}

	/**
	 * Method for generating an ID for a new record in a table, using a passed table name
	 *
	 * @param idGenerationTableName, name of the table holding the ID number to be generated
	 * @return result the PEResult set, containing the following return objects: <br>
	 * <ul>
	 * 		<li>
	 * 			1. Integer = new generated ID number
	 * 		</li>
	 * </ul>
	 * <br>plus warnings or error message(s)
	 */
	static PEResult generateID(String idGenerationTableName) {

		PEResult returnResult = new PEResult();

		// initialize to unknown error
		returnResult.setErrorCode(1100);

		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = null;
		int id = 0;

		try {

			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, (new StringBuilder("Generating a new ID from [")).append(idGenerationTableName).append("] table...").toString());

			// generate connection to the master database
			returnResult = PEMasterDatabase.generateMasterConnection();

			// instance check has not yielded any error in connecting to the database
			if (!returnResult.isError()) {

				// get master database connection
				con = (Connection) returnResult.getReturnResult();

				// set auto-commit off
				con.setAutoCommit(false);

				// An "explicit" table lock must be invoked here, as there is a time window between the row SELECT
				// and row UPDATE during which other processes' SELECT may retrieve the same last ID.

				// prepare and execute the table lock
				sql = (new StringBuilder("LOCK TABLE ")).append(idGenerationTableName).append(" IN EXCLUSIVE MODE").toString();

				// Auto-commit is off, so the exclusive lock lasts until the commit. It covers the
				// SELECT, DELETE and INSERT that follow, and two callers cannot read the same last
				// ID.
				stmt = con.createStatement();

				stmt.execute(sql);

				// close the statement
				try { stmt.close();} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eClose));}

				// prepare and execute ID return query
				sql = new StringBuilder(" SELECT ID FROM ").append(idGenerationTableName).toString();

				stmt = con.createStatement();

				rs = stmt.executeQuery(sql);

				// get the last ID
				int numberOfRecords = 0;

				while (rs.next()) {
					// count the rows returned. 1 is ok.
					numberOfRecords++;

					// The table holds the last ID handed out, in a single row. The loop counts
					// rows so that more than one row can be rejected.
					id = rs.getInt("ID");
				} // end of while looping through the ID row

				// no ID stored yet in the table, start from 1
				if (numberOfRecords == 0) {

					// An empty table is treated as holding 1, so the first ID issued is 2.
					numberOfRecords = 1;

					id = 1;

				}

				// More than one row aborts the generation. The exception is reported through the
				// 1100 error path, and no new ID is returned.
				if (numberOfRecords > 1) {
					throw new Exception((new StringBuilder("More than one row found in '")).append(idGenerationTableName).append("' ID generation table.").toString());
				}

				// add 1 to the last ID
				id++;

				// close the result set and statement
				try {rs.close();} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eClose));}

				try {stmt.close();} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eClose));}

				// clear the table records
				sql = new StringBuilder("DELETE FROM ").append(idGenerationTableName).toString();

				// The row is replaced by DELETE and INSERT instead of UPDATE, so the table ends
				// with exactly one row holding the new ID.
				stmt = con.createStatement();

				stmt.execute(sql);

				// close the statement
				try {stmt.close();} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eClose));}

				// insert the new ID
				sql = (new StringBuilder("INSERT INTO ")).append(idGenerationTableName).append(" (ID) VALUES (").append(id).append(")").toString();

				stmt = con.createStatement();

				stmt.execute(sql);

				// close the statement
				try {stmt.close();} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eClose));}

				// load the result info to return, with the new ID
				returnResult.clearError();

				// A stored ID of 41 gives 42, which is both returned here and left as the single
				// row in the table.
				returnResult.setReturnResult(new Integer(id));

				PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, (new StringBuilder("New ID has been generated as ")).append(id).append(".").toString());

			} // end of if checking is the connection has been established

			// close all JDBC objects
			try {

				// reset auto-commit on
				if (con != null) {
					// Under JDBC, turning auto-commit back on during a transaction commits the
					// pending work, which also releases the table lock. The explicit COMMIT runs
					// after that.
					con.setAutoCommit(true);
				}

				sql = "COMMIT";

				// commit
				if (con != null) {
					// The statement variable is reused for the COMMIT. All earlier statements were
					// already closed, so only this one is closed below.
					stmt = con.createStatement();
					stmt.execute(sql);
				}

				// close the result set and statement
				if (rs != null) {
					rs.close();
				}

				if (stmt != null) {
					stmt.close();
				}

			} catch (Exception exc) {
				PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, (new StringBuilder("Error commiting connection or closing JDBC objects in module CFG_MASTERDB.generateID: ")).append(PEProperties.getSQLErrorMessage(exc)).toString());

			}

			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, (new StringBuilder("Finished generateID. ")).append(returnResult.toTraceString()).toString());

		} catch (Exception eAny) {

			// build an exception error message
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "generateID", PEProperties.getSQLErrorMessage(eAny)}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "generateID", PEProperties.getSQLErrorMessage(eAny)}));

			// write to log
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());

		}

		// close all JDBC statements
		try {if (rs != null) {rs.close();}} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eClose));}
		// When the connection could not be obtained, rs and stmt are still null and nothing is
		// closed here.
		try {if (stmt != null) {stmt.close();}} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eClose));}

		return returnResult;

	}

}

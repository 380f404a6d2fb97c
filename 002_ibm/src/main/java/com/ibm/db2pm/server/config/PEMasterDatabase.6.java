package com.ibm.db2pm.server.config;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.config.plugin.ConfigurationDefinition;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * A service to manage the Performance Expert configuration database.
 * It treats:
 *  - the instances => {@link com.ibm.db2pm.server.config.PEInstance}
 */
final class PEMasterDatabase {

	/** List of instances found */
	private static ArrayList<PEInstance> instancesFound = null;

	/**
	 * Reads every qualifying row of the INSTANCES table into instancesFound and returns a
	 * PEResult. A row with a bad field is skipped and reported, not loaded, so the result can
	 * carry error 1114 while the rows already accepted stay in the list. If processDatabases
	 * fails, reading stops and its error is returned.
	 */
	static PEResult processInstances() {
		PEResult returnResult = new PEResult();
		Statement stmt = null;
		Connection con = null;
		ResultSet rs = null;
		String sql = null;
		try {
			PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Processing instances...");
			returnResult = generateMasterConnection();
			StringBuffer inconsistent = new StringBuffer(10);
			StringBuffer en_inconsistent = new StringBuffer(10);
			String inconsictentField = null;
			String inconsictentCommandToFix = null;
			String currentFieldName = null;
			if (!returnResult.isError()) {
				con = (Connection) returnResult.getReturnResult();
				// Cleared before reading, so the list reflects only the rows accepted by this
				// call.
				instancesFound.clear();
				// In RS API mode every instance type is read. Otherwise only rows typed DB2_LUW
				// are read. Both queries skip ids of 0 or below and return rows in ascending id
				// order, which is also the order of instancesFound.
				if (PEProperties.isRsApiMode()) {
					sql = new StringBuilder(200).append("SELECT * FROM ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" WHERE (").append("I_INSTANCE_ID").append(" > 0)").append(" ORDER BY ").append("I_INSTANCE_ID").toString();
				} else {
					sql = new StringBuilder(200).append("SELECT * FROM ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" WHERE (").append("I_INSTANCE_ID").append(" > 0 AND ").append("I_INSTANCE_TYPE").append("='").append(DatabaseType.DB2_LUW.toString()).append("') ORDER BY ").append("I_INSTANCE_ID").toString();
				}
				stmt = con.createStatement();
				rs = stmt.executeQuery(sql);
				PEInstance instance = null;
				int tmpInt = 0;
				String tmpStr = null;
				Timestamp tmpTS = null;
				while (rs.next()) {
					instance = new PEInstance();

					// currentFieldName always names the column being read. The inconsistency text
					// and the fix command use it to point at the failing column.
					currentFieldName = "I_INSTANCE_ID";
					tmpInt = rs.getInt(currentFieldName);
					instance.setInstanceID(tmpInt);

					currentFieldName = "I_INSTANCE_TYPE";
					tmpStr = rs.getString(currentFieldName);
					// A NULL or empty type is treated as DB2_LUW before the definition is built.
					// The fallback branch of the query therefore only sees rows stored with that
					// exact type text.
					if (tmpStr == null || "".equals(tmpStr)) {
						tmpStr = DatabaseType.DB2_LUW.toString();
					}
					instance.setInstanceType(tmpStr);

					try {
						// The type string must be one ConfigurationDefinition accepts. Otherwise
						// the row is skipped and the suggested fix resets the type to DB2_LUW.
						instance.setConfigurationDefinition(new ConfigurationDefinition(tmpStr));
					} catch (Exception e) {
						inconsistent.append(PEProperties.getNLSMessage("MDB_PRCINST_INSTANCE_TYPE_INCORRECT", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						en_inconsistent.append(PEProperties.getEnglishNLSMessage("MDB_PRCINST_INSTANCE_TYPE_INCORRECT", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						// Inconsistencies fields
						inconsictentField = new StringBuilder(20).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(".").append(currentFieldName).toString();
						inconsictentCommandToFix = new StringBuilder(50).append("db2 UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" SET ").append(currentFieldName).append("='").append(DatabaseType.DB2_LUW.toString()).append("' WHERE I_INSTANCE_ID=").append(instance.getInstanceID()).toString();
						continue;
					}

					currentFieldName = "I_LOCAL_INSTANCE";
					tmpStr = rs.getString(currentFieldName);
					if (tmpStr == null || "".equals(tmpStr)) {
						inconsistent.append(PEProperties.getNLSMessage("MDB_PRCINST_LOCAL_FLAG_EMPTY", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						en_inconsistent.append(PEProperties.getEnglishNLSMessage("MDB_PRCINST_LOCAL_FLAG_EMPTY", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						// Inconsistencies fields
						inconsictentField = new StringBuilder(20).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(".").append(currentFieldName).toString();
						inconsictentCommandToFix = new StringBuilder(50).append("db2 UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" SET ").append(currentFieldName).append("='Y or N' WHERE I_INSTANCE_ID=").append(instance.getInstanceID()).toString();
						continue;
					}
					// Case-insensitive "Y" means local; any other non-empty value means remote.
					// The later host, node and port checks depend on this.
					instance.setLocalInstance("Y".equalsIgnoreCase(tmpStr));

					currentFieldName = "I_NODE_NAME";
					tmpStr = rs.getString(currentFieldName);
					// An empty node name is allowed for local instances. For remote ones it is an
					// error only for LUW instances; other remote types get "" instead. A local
					// instance with a NULL node name keeps null.
					if ((tmpStr == null || "".equals(tmpStr)) && !instance.isLocalInstance()) {
						if (instance.isLUWInstance()) {
							inconsistent.append(PEProperties.getNLSMessage("MDB_PRCINST_NODE_NAME_EMPTY", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
							en_inconsistent.append(PEProperties.getEnglishNLSMessage("MDB_PRCINST_NODE_NAME_EMPTY", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
							// Inconsistencies fields
							inconsictentField = new StringBuilder(20).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(".").append(currentFieldName).toString();
							inconsictentCommandToFix = new StringBuilder(50).append("db2 UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" SET ").append(currentFieldName).append("='value' WHERE I_INSTANCE_ID=").append(instance.getInstanceID()).toString();
							continue;
						}
						tmpStr = "";
					}
					instance.node.setNodeName(tmpStr);

					currentFieldName = "I_INSTANCE_NAME";
					tmpStr = rs.getString(currentFieldName);
					if (tmpStr == null || "".equals(tmpStr)) {
						tmpStr = "";
					}
					instance.setInstanceName(tmpStr);

					currentFieldName = "I_INSTANCE_DESCRIPTION";
					tmpStr = rs.getString(currentFieldName);
					if (tmpStr == null || "".equals(tmpStr)) {
						tmpStr = "";
					}
					instance.setDescription(tmpStr);

					currentFieldName = "I_HOST_NAME";
					tmpStr = rs.getString(currentFieldName);
					// The host name is required only for remote instances.
					if ((tmpStr == null || "".equals(tmpStr)) && !instance.isLocalInstance()) {
						inconsistent.append(PEProperties.getNLSMessage("MDB_PRCINST_HOST_NAME_EMPTY", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						en_inconsistent.append(PEProperties.getEnglishNLSMessage("MDB_PRCINST_HOST_NAME_EMPTY", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						// Inconsistencies fields
						inconsictentField = new StringBuilder(20).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(".").append(currentFieldName).toString();
						inconsictentCommandToFix = new StringBuilder(50).append("db2 UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" SET ").append(currentFieldName).append("='value' WHERE I_INSTANCE_ID=").append(instance.getInstanceID()).toString();
						continue;
					}
					instance.node.setHostName(tmpStr);

					currentFieldName = "I_PORT_NUMBER";
					tmpInt = rs.getInt(currentFieldName);
					// Get also the service name
					tmpStr = rs.getString("I_SERVICE_NAME");
					// JDBC getInt yields 0 for SQL NULL. A remote instance is rejected only when
					// it has neither a port nor a service name, so either one alone is enough.
					if (tmpInt == 0 && (tmpStr == null || "".equals(tmpStr)) && !instance.isLocalInstance()) {
						inconsistent.append(PEProperties.getNLSMessage("MDB_PRCINST_PORT_NUMBER_EMPTY", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						en_inconsistent.append(PEProperties.getEnglishNLSMessage("MDB_PRCINST_PORT_NUMBER_EMPTY", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						// Inconsistencies fields
						inconsictentField = new StringBuilder(20).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(".").append(currentFieldName).toString();
						inconsictentCommandToFix = new StringBuilder(50).append("db2 UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" SET ").append(currentFieldName).append("= value WHERE I_INSTANCE_ID=").append(instance.getInstanceID()).toString();
						continue;
					}
					instance.node.setPortNumber(tmpInt);
					instance.node.setServiceName(tmpStr);
					instance.node.setDescription("IBM Optim Performance Manager");

					currentFieldName = "I_USER_ID";
					byte[] pswdArray = rs.getBytes(currentFieldName);
					// A NULL or empty column becomes an empty array, so decrypt is never passed
					// null.
					if (pswdArray == null || pswdArray.length == 0) {
						pswdArray = new byte[0];
					}
					tmpStr = PEProperties.decrypt(pswdArray);
					instance.setUserLogin(tmpStr);
					currentFieldName = "I_PASSWORD";
					pswdArray = rs.getBytes(currentFieldName);
					if (pswdArray == null || pswdArray.length == 0) {
						pswdArray = new byte[0];
					}
					tmpStr = PEProperties.decrypt(pswdArray);
					instance.setUserPassword(tmpStr);

					currentFieldName = "I_SCHEMA_DB2PM";
					tmpStr = rs.getString(currentFieldName);
					if (tmpStr == null || "".equals(tmpStr)) {
						inconsistent.append(PEProperties.getNLSMessage("MDB_PRCINST_SCHEMA_DB2PM_EMPTY", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						en_inconsistent.append(PEProperties.getEnglishNLSMessage("MDB_PRCINST_SCHEMA_DB2PM_EMPTY", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						// Inconsistencies fields
						inconsictentField = new StringBuilder(20).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(".").append(currentFieldName).toString();
						inconsictentCommandToFix = new StringBuilder(50).append("db2 UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" SET ").append(currentFieldName).append("='value' WHERE I_INSTANCE_ID=").append(instance.getInstanceID()).toString();
						continue;
					}
					instance.setSchemaNameDB2PM(tmpStr);

					currentFieldName = "I_SCHEMA_PWH";
					tmpStr = rs.getString(currentFieldName);
					if (tmpStr == null || "".equals(tmpStr)) {
						inconsistent.append(PEProperties.getNLSMessage("MDB_PRCINST_SCHEMA_PWH_EMPTY", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						en_inconsistent.append(PEProperties.getEnglishNLSMessage("MDB_PRCINST_SCHEMA_PWH_EMPTY", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						// Inconsistencies fields
						inconsictentField = new StringBuilder(20).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(".").append(currentFieldName).toString();
						inconsictentCommandToFix = new StringBuilder(50).append("db2 UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" SET ").append(currentFieldName).append("='value' WHERE I_INSTANCE_ID=").append(instance.getInstanceID()).toString();
						continue;
					}
					instance.setSchemaNamePWH(tmpStr);

					currentFieldName = "I_TBS_LONGTERM";
					tmpStr = rs.getString(currentFieldName);
					if (tmpStr == null || "".equals(tmpStr)) {
						inconsistent.append(PEProperties.getNLSMessage("MDB_PRCINST_TS_LONGTERM_NAME_EMPTY", new Object[] { currentFieldName, new Integer(instance.getInstanceID()) })).append(" ");
						en_inconsistent.append(PEProperties.getEnglishNLSMessage("MDB_PRCINST_TS_LONGTERM_NAME_EMPTY", new Object[] { currentFieldName, new Integer(instance.getInstanceID()) })).append(" ");
						// Inconsistencies fields
						inconsictentField = new StringBuilder(20).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(".").append(currentFieldName).toString();
						// The suggested value is built from the id. For instance id 3 the command
						// sets I_TBS_LONGTERM='LONGTERM_3' WHERE I_INSTANCE_ID=3.
						inconsictentCommandToFix = new StringBuilder(50).append("db2 UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" SET ").append(currentFieldName).append("='").append("LONGTERM_").append(instance.getInstanceID()).append("' WHERE I_INSTANCE_ID=").append(instance.getInstanceID()).toString();
						continue;
					}
					instance.setTablespaceLongtermName(tmpStr);

					currentFieldName = "I_TBS_SHORTTERM";
					tmpStr = rs.getString(currentFieldName);
					if (tmpStr == null || "".equals(tmpStr)) {
						inconsistent.append(PEProperties.getNLSMessage("MDB_PRCINST_TS_SHORTTERM_NAME_EMPTY", new Object[] { currentFieldName, new Integer(instance.getInstanceID()) })).append(" ");
						en_inconsistent.append(PEProperties.getEnglishNLSMessage("MDB_PRCINST_TS_SHORTTERM_NAME_EMPTY", new Object[] { currentFieldName, new Integer(instance.getInstanceID()) })).append(" ");
						// Inconsistencies fields
						inconsictentField = new StringBuilder(20).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(".").append(currentFieldName).toString();
						// Same pattern as the long-term tablespace. Id 3 gives 'SHORTTERM_3'.
						inconsictentCommandToFix = new StringBuilder(50).append("db2 UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" SET ").append(currentFieldName).append("='").append("SHORTTERM_").append(instance.getInstanceID()).append("' WHERE I_INSTANCE_ID=").append(instance.getInstanceID()).toString();
						continue;
					}
					instance.setTablespaceShorttermName(tmpStr);

					currentFieldName = "I_PE_TABLESPACE_PATH";
					tmpStr = rs.getString(currentFieldName);
					// Only NULL is rejected here; an empty path is accepted, unlike the name and
					// schema columns.
					if (tmpStr == null) {
						inconsistent.append(PEProperties.getNLSMessage("MDB_PRCINST_DB_TABLESPACE_EMPTY", new Object[] { "DB2PM", new Integer(instance.getInstanceID()) })).append(" ");
						en_inconsistent.append(PEProperties.getEnglishNLSMessage("MDB_PRCINST_DB_TABLESPACE_EMPTY", new Object[] { "DB2PM", new Integer(instance.getInstanceID()) })).append(" ");
						// Inconsistencies fields
						inconsictentField = new StringBuilder(20).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(".").append(currentFieldName).toString();
						inconsictentCommandToFix = new StringBuilder(50).append("db2 UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" SET ").append(currentFieldName).append("='value' WHERE I_INSTANCE_ID=").append(instance.getInstanceID()).toString();
						continue;
					}
					instance.setTablespacePath(tmpStr);

					currentFieldName = "I_EVM_LOCAL_PATH";
					tmpStr = rs.getString(currentFieldName);
					// A missing EVM path is not an error. It is logged and stored as null rather
					// than "".
					if (tmpStr != null && !"".equals(tmpStr)) {
						instance.setEVMLocalPath(tmpStr);
					} else {
						PEProperties.writeToLog("CFG_MASTERDB", 3, returnResult.getErrorCode(), 0, "'EVM local path' is empty for instance ID [" + instance.getInstanceID() + "].");
						instance.setEVMLocalPath(null);
					}

					currentFieldName = "I_EVM_REMOTE_PATH";
					tmpStr = rs.getString(currentFieldName);
					if (tmpStr != null && !"".equals(tmpStr)) {
						instance.setEVMRemotePath(tmpStr);
					} else {
						PEProperties.writeToLog("CFG_MASTERDB", 3, returnResult.getErrorCode(), 0, "'EVM remote path' is empty for instance ID [" + instance.getInstanceID() + "].");
						instance.setEVMRemotePath(null);
					}

					tmpStr = rs.getString("I_EVM_PATH_SHARED");
					// A NULL flag counts as "N"; the value is trimmed and compared
					// case-insensitively against "Y".
					tmpStr = (tmpStr == null) ? "" : tmpStr.trim();
					instance.setEvmPathShared("Y".equalsIgnoreCase(tmpStr));

					currentFieldName = "I_TIMEZONE_ID";
					tmpStr = rs.getString(currentFieldName);
					// Falls back to the local time zone when the column is empty; the stored value
					// is trimmed.
					tmpStr = (tmpStr == null || "".equals(tmpStr)) ? PETimeZones.getLocalTimezone() : tmpStr;
					instance.setTimeZoneID(tmpStr.trim());

					tmpStr = rs.getString("I_CIM_ENABLED");
					tmpStr = (tmpStr == null) ? "" : tmpStr.trim();
					instance.setCimOmEnabled("Y".equalsIgnoreCase(tmpStr));

					tmpInt = rs.getInt("I_CIMOM_PORT_NUMBER");
					instance.setCimOmPortNumber(tmpInt);

					tmpTS = rs.getTimestamp("I_CREATIONTS");
					instance.setCreationTimestamp(tmpTS);

					tmpTS = rs.getTimestamp("I_MODIFICATIONTS");
					instance.setModificationTimestamp(tmpTS);

					// These flags are compared untrimmed. Anything but "Y" or "y", including NULL,
					// gives false.
					tmpStr = rs.getString("I_ACTIVE");
					instance.setInstanceActive("Y".equalsIgnoreCase(tmpStr));

					tmpStr = rs.getString("I_CHANGED");
					instance.setInstanceChanged("Y".equalsIgnoreCase(tmpStr));

					tmpStr = rs.getString("I_ENABLE_SUCCESSFUL");
					instance.setEnableSuccessful("Y".equalsIgnoreCase(tmpStr));

					// Must run after every field is set, because the instance is added only when
					// this succeeds. On error, break leaves this instance and all later rows
					// unread, and returnResult keeps the database error.
					returnResult = instance.processDatabases(con);
					if (returnResult.isError()) {
						break;
					}

					instancesFound.add(instance);
					// The password is logged only as "Empty" or "Not empty", never as its value.
					PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0,
							"Instance accepted: " +
									"[ id '" + instance.getInstanceID() + "'" +
									", type '" + instance.getInstanceType() + "'" +
									", node '" + (instance.node == null ? "No node" : instance.node.getNodeName()) + "'" +
									", instance '" + instance.getInstanceName() + "'" +
									", description '" + instance.getDescription() + "'" +
									", host '" + (instance.node == null ? "No node" : instance.node.getHostName()) + "'" +
									", port '" + (instance.node == null ? "No node" : instance.node.getPortNumber()) + "'" +
									", service '" + (instance.node == null ? "No node" : instance.node.getServiceName()) + "'" +
									", user '" + instance.getUserLogin() + "'" +
									", password '" + ((instance.getUserPassword() == null || "".equals(instance.getUserPassword())) ? "Empty" : "Not empty") + "'" +
									", tablespace '" + instance.getTablespacePath() + "'" +
									", EVM path shared '" + instance.isEvmPathShared() + "'" +
									", local EVM path '" + instance.getEVMLocalPath() + "'" +
									", remote EVM path '" + instance.getEVMRemotePath() + "'" +
									", is local '" + instance.isLocalInstance() + "'" +
									", is active '" + instance.isInstanceActive() + "'" +
									", time zone '" + instance.getTimeZoneID() + "'" +
									", CIMOM '" + instance.isCimOmEnabled() + "'" +
									", CIMOM port '" + instance.getCimOmPortNumber() + "'" +
									", enable successful '" + instance.isEnableSuccessful() + "'" +
									", DB2PM schema '" + instance.getSchemaNameDB2PM() + "'" +
									", PWH schema '" + instance.getSchemaNamePWH() + "'" +
									", short term tablespace '" + instance.getTablespaceShorttermName() + "'" +
									", long term tablespace '" + instance.getTablespaceLongtermName() + "'" +
									", is changed '" + instance.isInstanceChanged() + "'" +
									"]."); //$NON-NLS-1$
				}
			}
			// Check the inconsistencies
			if (inconsistent.length() > 0) {
				String fullTableName = new StringBuilder(30).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").toString();
				// Set after the loop, so rows read after a bad one are still checked and loaded.
				returnResult.setErrorCode(1114);
				// All row messages are joined, space separated, but inconsictentField and
				// inconsictentCommandToFix hold only the last bad row found. So the suggested
				// command fixes one row, not all of them.
				returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_PRCINST_INCONSISTENT_FOUND", new Object[] { fullTableName, inconsistent.toString(), fullTableName, inconsictentField, inconsictentCommandToFix }));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_PRCINST_INCONSISTENT_FOUND", new Object[] { fullTableName, en_inconsistent.toString(), fullTableName, inconsictentField, inconsictentCommandToFix }));
				PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
			}
			// size() counts accepted instances only, not every row returned by the query.
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder(50).append("[").append(size()).append("]").append(" instances has been retrieved from '").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append("'.").toString());
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder(35).append("Finished processInstances. ").append(returnResult.toTraceString()).toString());
		} catch (Exception e) {
			// Any exception while connecting, querying or reading ends processing with error 1100.
			// Instances added before it remain in the list.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "processInstances", PEProperties.getSQLErrorMessage(e) }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "processInstances", PEProperties.getSQLErrorMessage(e) }));
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		// Finally : close JDBC objects
		try {
			// The result set and the statement are closed in separate try blocks, so a failure
			// closing one still lets the other close. A close failure is only logged and does not
			// change the returned result.
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "processInstances", PEProperties.getSQLErrorMessage(e) }));
		}
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception e) {
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "processInstances", PEProperties.getSQLErrorMessage(e) }));
		}
		return returnResult;
	}

}

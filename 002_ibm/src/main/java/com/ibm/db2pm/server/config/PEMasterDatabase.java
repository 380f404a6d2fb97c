package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.config.plugin.ConfigurationItems;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds the MASTERDB state in static fields only, so every caller in the process shares the same
 * instance list, connection and database settings.
 */
final class PEMasterDatabase {

	/** Constant CLASS_LOG_HEADER used for log information in PEMasterDatabase class */
	private static final String CLASS_LOG_HEADER = "CFG_MASTERDB";

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/** ArrayList of PEInstance objects that keeps track of the PM Instances found in the MASTERDB */
	private static ArrayList<PEInstance> instancesFound = null;

	/** JDBC Connection for MASTER_DB Database */
	private static Connection masterConnection = null;

	/** Name of DB2PM Database */
	private static String databaseName = null;

	/** Path to create DB2PM database on local instance */
	private static String databasePath = null;

	/** Path to create DB2PM tablespace on local instance */
	private static String databaseTablespacePath = null;


	/**
	 * Describes the complete MASTERDB. Primarily used for trace information.
	 *
	 * @return a <code>String</code> value that contains a description of the MASTERDB
	 */
	@Override
	public String toString () {
		return PEProperties.getNLSMessage ("CFG_GENERAL_TO_STRING", new Object [] {CLASS_LOG_HEADER});
	}


	/**
	 * Extracts the DB2_COMPATIBILITY_VECTOR registry value through SYSIBMADM.REG_VARIABLES.
	 *
	 * @param dbCon the <code>Connection</code> to be used
	 * @return the trimmed value of DB2_COMPATIBILITY_VECTOR, or an empty <code>String</code> if it is not set or cannot be read
	 */
	static String getCompatibilityVector (final Connection dbCon) {

		Statement stmt = null;
		ResultSet rs = null;
		String ret = "";

		try {
			// retrieve the value of the DB2_COMPATIBILITY_VECTOR parameter
			PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Retrieving DB2_COMPATIBILITY_VECTOR ...");  //$NON-NLS-1$
			final String sql = "SELECT REG_VAR_VALUE from SYSIBMADM.REG_VARIABLES where REG_VAR_NAME='DB2_COMPATIBILITY_VECTOR'"; //$NON-NLS-1$

			stmt = dbCon.createStatement ();
			rs = stmt.executeQuery (sql);
			if (rs.next ()) {
				ret = rs.getString ("REG_VAR_VALUE");
			}
			// getString returns null for an SQL NULL value, and that is mapped to an empty string.
			// The value is trimmed so that a value of only blanks also counts as unset.
			ret = ret == null ? "" : ret.trim();
			PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, new StringBuilder ("Finished getCompatibilityVector with [" ).append (ret ).append ("].").toString ());  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		catch (final Exception e) {
			// Any failure while reading gives an empty string. Callers therefore see a failed read
			// the same way as an unset vector.
			ret = "";

			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 1100, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "registerCIMStoredProcedure", PEProperties.getSQLErrorMessage (e)}));  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		// The result set is closed before its statement. Each close has its own try so that a
		// failure closing one still lets the other close. The connection belongs to the caller and
		// is left open.
		try {
			if (rs != null) {
				rs.close ();
			}
		}
		catch (final Exception eClose) {
			PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 1113, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_CLOSE_JDBC", new Object [] {CLASS_LOG_HEADER, "getCompatibilityVector", PEProperties.getSQLErrorMessage (eClose)}));  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

		try {
			if (stmt != null) {
				stmt.close ();
			}
		}
		catch (final Exception eClose) {
			PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 1113, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_CLOSE_JDBC", new Object [] {CLASS_LOG_HEADER, "getCompatibilityVector", PEProperties.getSQLErrorMessage (eClose)}));  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

		return ret;

	}


	/**
	 * Checks if the MASTERDB operates in a compatibility (ORACLE) mode<p>
	 * it does that by extracting the DB2_COMPATIBILITY_VECTOR value set at the MASTERDB
	 *
	 * @return a <code>PEResult</code> object that contains the return result (an error if a compatibility vector is set)
	 */
	static PEResult testOracleMode () {

		PEResult returnResult = new PEResult ();
		Connection pdbCon = null;

		try {
			// connect to the MASTERDB
			returnResult = generateMasterConnection();
			if (!returnResult.isError()) {
				// MASTERDB connection established
				pdbCon = (Connection) returnResult.getReturnResult();
				final String modeValue = getCompatibilityVector (pdbCon);
				// Any non-empty vector is rejected with error 1116, whatever its content.
				if (!"".equals(modeValue)) {
					returnResult.setErrorCode (1116);
					returnResult.setErrorMessage (PEProperties.getNLSMessage ("MDB_ORA_NOT_SUPPORTED", new Object [0]));
					returnResult.setEnglishMessage (PEProperties.getNLSMessage ("MDB_ORA_NOT_SUPPORTED", new Object [0]));
				}
			}
			// This runs even when no connection was obtained. In that case the result carries the
			// error from generateMasterConnection.
			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished testOracleMode. " + returnResult.toTraceString ());  //$NON-NLS-1$
		}
		catch (final Exception e) {
			PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 1100, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "testOracleMode", PEProperties.getSQLErrorMessage (e)}));  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		return returnResult;
	}


	/**
	 * Sets the CIMOS_DATA_PROFILE flag in the PARAMETER table of the instance's DB2PM schema<p>
	 * according to whether CIMOM is enabled for the input <code>PEInstance</code>
	 *
	 * @param passedInstance the <code>PEInstance</code> added to MASTERDB
	 * @return a <code>PEResult</code> object that describes the success / error of the operation
	 */
	private static PEResult updateInstanceInOPM (final PEInstance passedInstance) {

		PEResult returnResult = new PEResult ();
		Connection con = null;

		PreparedStatement pstmt = null;

		try {
			// log trace information
			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0,  0, "Updating OPM-related instance data...");  //$NON-NLS-1$

			returnResult = generateMasterConnection();

			if (!returnResult.isError()) {
				con = (Connection) returnResult.getReturnResult();
			}

			// For an inactive instance no update is issued, and the result stays successful.
			if (!returnResult.isError()
					&& passedInstance.isInstanceActive()) {

				// The schema is an identifier, so it cannot be a bound parameter and is
				// concatenated into the text. Only the flag value and the key are bound.
				String sql = new StringBuffer ("UPDATE ")  //$NON-NLS-1$
				.append (passedInstance.getSchemaNameDB2PM())
				.append('.')
				.append ("PARAMETER") //$NON-NLS-1$
				.append (" SET PA_FLAGVALUE=? WHERE (PA_KEY=?)") //$NON-NLS-1$
				.toString ();

				pstmt = con.prepareStatement(sql);

				pstmt.setString(1, passedInstance.isCimOmEnabled() ? "Y" : "N"); //$NON-NLS-1$  //$NON-NLS-2$
				pstmt.setString(2, "CIMOS_DATA_PROFILE"); //$NON-NLS-1$

				PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Executing [" + sql + "] with parameters [" + (passedInstance.isCimOmEnabled() ? "Y" : "N") + ", 'CIMOS_DATA_PROFILE']..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				// An update that matches zero rows is only logged and is not treated as an error.
				int updatedRows = pstmt.executeUpdate();

				PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "[" + updatedRows + "] row(s) updated."); //$NON-NLS-1$ //$NON-NLS-2$

			}

			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0,  0, "Finished updateInstanceInOPM. " + returnResult.toTraceString ());  //$NON-NLS-1$

		}
		catch (final Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "updateInstanceInOPM", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "updateInstanceInOPM", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		try {
			if (pstmt != null)
				pstmt.close();
		}
		catch (final Exception eClose) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, PEProperties.getSQLErrorMessage(eClose));
		}

		return returnResult;

	}


	/**
	 * Get a PEInstance with a given index (depends on the user ordering selection of PEInstances)
	 *
	 * @param i Index
	 * @return PEInstance A PEInstance
	 */
	static PEInstance getInstanceWithArrayIndex(final int i) {
		// This needs instancesFound to have been filled, for example by addInstance.
		return instancesFound.get(i);
	}


	/**
	 * Assigns an ID, schema names and tablespace names to the PM instance being added, catalogs its node
	 * if configured to do so, and inserts the instance into the MASTERDB
	 *
	 * @param instanceWanted the <code>PEInstance</code> to be added
	 * @param reusedNode <i>true</i> if the node is already used by another PM instance definition
	 * @return a <code>PEResult</code> object that describes the success / error of the operation
	 */
	static PEResult checkAndAddInstance (final PEInstance instanceWanted, final boolean reusedNode) {

		PEResult returnResult = new PEResult ();
		PENode node = null;

		try {
			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "separator");  //$NON-NLS-1$

			PEProperties.writeToLog (CLASS_LOG_HEADER, 2, 0, 0,
					new StringBuffer("Adding an instance with: Type=[").append( instanceWanted.getInstanceType() ) //$NON-NLS-1$
					.append("], local=[").append( instanceWanted.isLocalInstance() ).append ("], ") //$NON-NLS-1$ //$NON-NLS-2$
					.append ("active=[").append (instanceWanted.isInstanceActive ()).append ("], changed=[").append (instanceWanted.isInstanceChanged ()).append ("], ") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					.append ("node=[").append ( instanceWanted.node == null ? "null" : instanceWanted.node.getNodeName () ) //$NON-NLS-1$ //$NON-NLS-2$
					.append ("], port=[").append ( instanceWanted.node == null ? 0 : instanceWanted.node.getPortNumber () ) //$NON-NLS-1$
					.append ("], service=[").append ( instanceWanted.node == null ? "null" : instanceWanted.node.getServiceName () ) //$NON-NLS-1$ //$NON-NLS-2$
					.append("], EVMShared=[").append(instanceWanted.isEvmPathShared()).append("], ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("ID=[").append( instanceWanted.getInstanceID() ).append ("], ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("alias=[").append( instanceWanted.getInstanceName()).append ("], ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("description=[").append( instanceWanted.getDescription() ).append ("], ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("TSPath=[").append( instanceWanted.getTablespacePath() ).append ("], ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("UID=[").append( instanceWanted.getUserLogin() ).append ("], ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("TZ=[").append( instanceWanted.getTimeZoneID() ).append ("], ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("DB2PM schema=[").append( instanceWanted.getSchemaNameDB2PM() ).append ("], ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("PWH schema=[").append( instanceWanted.getSchemaNamePWH() ).append ("], ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("LocalEVM=[").append( instanceWanted.getEVMLocalPath() ).append ("], ") //$NON-NLS-1$ //$NON-NLS-2$
					.append("RemoteEVM=[").append( instanceWanted.getEVMRemotePath() ).append ("] parameters.").toString());  //$NON-NLS-1$ //$NON-NLS-2$


			// Each step below runs only while no earlier step has set an error. The first failure
			// skips everything after it, except the final setReturnResult.
			if (!returnResult.isError()) {
				// The ID comes from generateID on the MASTERID object in the PECONFIG schema. Its
				// result is expected to be an Integer.
				returnResult = PEMasterDatabase.generateID (PEProperties.getPeconfigSchema() + "." + "MASTERID"); //$NON-NLS-1$ //$NON-NLS-2$
				if (!returnResult.isError()) {
					instanceWanted.setInstanceID ( ((Integer) returnResult.getReturnResult()).intValue ());
				}
			}

			// The names come from the new ID. For example, ID 7 gives DB2PM_7, PWH_7, LONGTERM_7
			// and SHORTTERM_7. These names must be set before addInstance, which writes them to
			// INSTANCES.
			if (!returnResult.isError()) {
				// automatically assign a DB2PM schema name and a PWH schema name based on the newly assigned PM Instance ID
				instanceWanted.setSchemaNameDB2PM( "DB2PM_" + instanceWanted.getInstanceID() ); //$NON-NLS-1$
				instanceWanted.setSchemaNamePWH( "PWH_" + instanceWanted.getInstanceID() ); //$NON-NLS-1$
			}

			if (!returnResult.isError()) {
				// automatically assign a tablespace name based on the newly assigned PM Instance ID
				instanceWanted.setTablespaceLongtermName( "LONGTERM_" + instanceWanted.getInstanceID() ); //$NON-NLS-1$
				instanceWanted.setTablespaceShorttermName( "SHORTTERM_" + instanceWanted.getInstanceID() ); //$NON-NLS-1$
			}

			// The node is cataloged only when the configuration item is enabled and the instance
			// is not local.
			if (!returnResult.isError() && instanceWanted.getConfigurationDefinition().isConfigItemEnabled( ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE ) && !instanceWanted.isLocalInstance()) {
				// perform node catalog operation
				node = instanceWanted.node;

				returnResult = node.catalogNode();
				// A node shared with another instance definition may already be cataloged, so a
				// catalog error is cleared in that case.
				if (reusedNode) {
					// this node is being reused by at least another existing PM instance definition, so ignore a catalog failure and continue
					returnResult.clearError();
				}
			}

			if (!returnResult.isError()) {
				// processInstances runs before the insert. If it reports an error, addInstance is
				// not called.
				returnResult = PEMasterDatabase.processInstances();
			}

			if (!returnResult.isError()) {
				returnResult = PEMasterDatabase.addInstance( instanceWanted );
				if (returnResult.isError()) {
					// addInstance failed
					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "AddInstance failed, uncataloging the node...");  //$NON-NLS-1$

					// if this node is being used by at least another existing PM instance definition, leave the node cataloged
					if (!reusedNode && !instanceWanted.isLocalInstance()) {
						// addInstance failed - so uncatalog the node
						node = instanceWanted.node;
						node.unCatalogNode();
					}
				}
			}

			// return the instance that is being passed
			returnResult.setReturnResult(instanceWanted);

			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished checkAndAddInstance. " + returnResult.toTraceString ());  //$NON-NLS-1$
		}
		catch (final Exception e) {
			returnResult.setErrorCode (1100);
			returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "checkAndAddInstance", e.toString ()}));  //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "checkAndAddInstance", e.toString ()}));  //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (), 0, returnResult.getEnglishMessage ());

		}

		return returnResult;

	}


	/**
	 * Logs a new PM instance into the MASTERDB by issuing a INSERT into the INSTANCES table<p>
	 *
	 * @param instance The <code>PEInstance</code> that should be inserted into the MASTERDB
	 * @return a <code>PEResult</code> describing the success/error of the operation
	 */
	private static PEResult addInstance (final PEInstance instance) {

		PEResult returnResult = new PEResult ();
		PreparedStatement pstmt = null;
		Connection con = null;
		int i;

		try {

			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, new StringBuffer("Adding an instance '").append(instance.getInstanceName()).append("'...").toString());  //$NON-NLS-1$ //$NON-NLS-2$

			returnResult = PEMasterDatabase.generateMasterConnection ();

			if (!returnResult.isError()) {

				con = (Connection) returnResult.getReturnResult();

				// isEmpty decides whether the list is created here, with an initial capacity of 5.
				if (PEMasterDatabase.isEmpty ()) {
			    	// create the instancesFound ArrayList
			    	instancesFound = new ArrayList<PEInstance>(5);
			    }

				// add instance
				instancesFound.add (instance);

				// The column list and the 27 placeholders must stay in step with the setter calls
				// below, one for one and in the same order. Adding or moving a column here means
				// adding or moving its setter too.
				final String sql = new StringBuffer ("INSERT INTO ")  //$NON-NLS-1$
				.append (PEProperties.getPeconfigSchema ())
				.append ('.').append ("INSTANCES")  //$NON-NLS-1$
				.append (" (")  //$NON-NLS-1$
						.append ("I_INSTANCE_ID, ")  //$NON-NLS-1$
						.append ("I_INSTANCE_TYPE, ")  //$NON-NLS-1$
						.append ("I_NODE_NAME, ")  //$NON-NLS-1$
						.append ("I_INSTANCE_NAME, ")  //$NON-NLS-1$
						.append ("I_INSTANCE_DESCRIPTION, ")  //$NON-NLS-1$
						.append ("I_HOST_NAME, ")  //$NON-NLS-1$
						.append ("I_PORT_NUMBER, ")  //$NON-NLS-1$
						.append ("I_SERVICE_NAME, ")  //$NON-NLS-1$
						.append ("I_USER_ID, ")  //$NON-NLS-1$
						.append ("I_PASSWORD, ")  //$NON-NLS-1$
						.append ("I_PE_TABLESPACE_PATH, ")  //$NON-NLS-1$
						.append ("I_EVM_LOCAL_PATH, ")  //$NON-NLS-1$
						.append ("I_EVM_REMOTE_PATH, ")  //$NON-NLS-1$
						.append ("I_LOCAL_INSTANCE, ")  //$NON-NLS-1$
						.append ("I_OPERATING_SYSTEM, ")  //$NON-NLS-1$
						.append ("I_DB2_VERSION, ")  //$NON-NLS-1$
						.append ("I_MULTINODES, ")  //$NON-NLS-1$
						.append ("I_ACTIVE, ")  //$NON-NLS-1$
						.append ("I_CHANGED, ")  //$NON-NLS-1$
						.append ("I_TIMEZONE_ID, ")  //$NON-NLS-1$
						.append ("I_EVM_PATH_SHARED, ")  //$NON-NLS-1$
						.append ("I_CIM_ENABLED, ")  //$NON-NLS-1$
						.append ("I_CIMOM_PORT_NUMBER, ")  //$NON-NLS-1$
						.append ("I_SCHEMA_DB2PM, ")  //$NON-NLS-1$
						.append ("I_SCHEMA_PWH, ")  //$NON-NLS-1$
						.append ("I_TBS_LONGTERM, ")  //$NON-NLS-1$
						.append ("I_TBS_SHORTTERM ")  //$NON-NLS-1$
				.append (") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)").toString (); //$NON-NLS-1$

				pstmt = con.prepareStatement(sql);

				// The parameter index starts at 0 and is pre-incremented, so the first setter
				// binds index 1 and the last binds index 27.
				i = 0;
				pstmt.setInt(++i, instance.getInstanceID());
				pstmt.setString(++i, instance.getInstanceType());
				// The node name and the alias are uppercased with Locale.ENGLISH so the stored
				// value does not depend on the default locale of the JVM. A missing node or node
				// name is stored as an empty string.
				pstmt.setString(++i, (instance.node != null && instance.node.getNodeName() != null ? instance.node.getNodeName().toUpperCase(Locale.ENGLISH) : ""));  //$NON-NLS-1$
				pstmt.setString(++i, instance.getInstanceName().toUpperCase(Locale.ENGLISH));
				pstmt.setString(++i, instance.getDescription());
				pstmt.setString(++i, (instance.node != null && instance.node.getHostName() != null ? instance.node.getHostName() : ""));  //$NON-NLS-1$
				// With no node, the port is stored as 0 and the host and service as empty strings.
				// The columns never receive SQL NULL from these node fields.
				pstmt.setInt(++i, (instance.node == null ? 0 : instance.node.getPortNumber()));
				pstmt.setString(++i, (instance.node != null && instance.node.getServiceName() != null ? instance.node.getServiceName() : ""));  //$NON-NLS-1$
				// The login and the password are both stored as the bytes returned by
				// PEProperties.crypt, not as strings. This is why these columns use setBytes.
				pstmt.setBytes(++i, PEProperties.crypt(instance.getUserLogin()));
				pstmt.setBytes(++i, PEProperties.crypt(instance.getUserPassword()));
				pstmt.setString(++i, instance.getTablespacePath());
				pstmt.setString(++i, instance.getEVMLocalPath());
				pstmt.setString(++i, instance.getEVMRemotePath());
				pstmt.setString(++i, instance.isLocalInstance() ? "Y" : "N");  //$NON-NLS-1$  //$NON-NLS-2$
				// These three columns get the literal one-character string "?" as their bound
				// value. It is data, not a placeholder, so the count of placeholders is unchanged.
				pstmt.setString(++i, "?");  //$NON-NLS-1$
				pstmt.setString(++i, "?");  //$NON-NLS-1$
				pstmt.setString(++i, "?");  //$NON-NLS-1$
				pstmt.setString(++i, instance.isInstanceActive() ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$
				pstmt.setString(++i, instance.isInstanceChanged() ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$
				pstmt.setString(++i, instance.getTimeZoneID());
				pstmt.setString(++i, instance.isEvmPathShared() ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$
				pstmt.setString(++i, instance.isCimOmEnabled() ? "Y" : "N"); //$NON-NLS-1$ //$NON-NLS-2$
				pstmt.setInt(++i, instance.getCimOmPortNumber());
				pstmt.setString(++i, instance.getSchemaNameDB2PM());
				pstmt.setString(++i, instance.getSchemaNamePWH());
				pstmt.setString(++i, instance.getTablespaceLongtermName());
				pstmt.setString(++i, instance.getTablespaceShorttermName());

				// The password is never written to the log. The log only records whether it is
				// empty or not empty.
				PEProperties.writeToLog (CLASS_LOG_HEADER, 2, 0, 0,
						new StringBuffer("Executing addInstance with [").append("ID='").append( instance.getInstanceID() ).append("'")  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						.append( ", type='" ).append( instance.getInstanceType() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", Node='" ).append( instance.node == null ? "" : instance.node.getNodeName() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", Alias='" ).append( instance.getInstanceName() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", Descr='" ).append( instance.getDescription() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", Host='" ).append( instance.node == null ? null : instance.node.getHostName() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", Port='" ).append( instance.node == null ? null : Integer.valueOf(instance.node.getPortNumber()) ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", Service='" ).append( instance.node == null ? null : instance.node.getServiceName() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", UID='" ).append( instance.getUserLogin() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", PSWD='" ).append( instance.getUserPassword() == null || "".equals( instance.getUserPassword() ) ? "empty" : "not empty" ).append("'")  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						.append( ", TS='" ).append( instance.getTablespacePath() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", EVM loc='" ).append( instance.getEVMLocalPath() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", EVM Rem='" ).append( instance.getEVMRemotePath() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", IsLocal='" ).append( instance.isLocalInstance() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", IsActive='" ).append( instance.isInstanceActive() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", IsChanged='" ).append( instance.isInstanceChanged() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", isEVMShared='" ).append( instance.isEvmPathShared() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", isCIMOMEnabled='" ).append( instance.isCimOmEnabled() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", CIMOMPort='" ).append( instance.getCimOmPortNumber() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", Schema DB2PM='" ).append( instance.getSchemaNameDB2PM() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", Schema PWH='" ).append( instance.getSchemaNamePWH() ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", TS longterm='" ).append( instance.getTablespaceLongtermName()  ).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.append( ", TS shortterm='" ).append( instance.getTablespaceShorttermName() ).append("'] parameters...").toString()); //$NON-NLS-1$ //$NON-NLS-2$

				pstmt.executeUpdate ();

				// log trace information
				PEProperties.writeToLog (CLASS_LOG_HEADER, 2, 0, 0, "OK inserting instance.");  //$NON-NLS-1$
				PEProperties.toConsoleLn ();

				// The command names are uppercased with Locale.ENGLISH before they are put into
				// the console messages.
				PEProperties.toConsole(PEProperties.getNLSMessage ("MDB_ADDINST_SUCCESS_ADD", new Object [] {new Integer (instance.getInstanceID ()), "adddb".toUpperCase(Locale.ENGLISH), "addalldbs".toUpperCase(Locale.ENGLISH)})); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn ();

				PEProperties.toConsole(PEProperties.getNLSMessage ("MDB_ADDINST_USE_ENABLE_CMD", new Object [] {"enable".toUpperCase(Locale.ENGLISH)})); //$NON-NLS-1$ //$NON-NLS-2$
				PEProperties.toConsoleLn();
			}

			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished addInstance. " + returnResult.toTraceString ());  //$NON-NLS-1$
		}
		catch (final Exception e) {
			returnResult.setErrorCode (1100);
			returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "addInstance", PEProperties.getSQLErrorMessage (e)}));  //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "addInstance", PEProperties.getSQLErrorMessage (e)}));  //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (),0, returnResult.getEnglishMessage ());

		}

		// Only the statement is closed. The master connection stays open for later callers.
		try {
			if (pstmt != null) {
				pstmt.close ();
			}
		}
		catch (final Exception eClose) {
			PEProperties.writeToLog (CLASS_LOG_HEADER, 1, 1113, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_CLOSE_JDBC", new Object [] {CLASS_LOG_HEADER, "addInstance", PEProperties.getSQLErrorMessage (eClose)}));  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

		return returnResult;

	}

}

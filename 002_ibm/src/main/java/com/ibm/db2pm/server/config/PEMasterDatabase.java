/*
 * Keeps the configuration master database and an in-memory copy of its instance records in static
 * state: one shared JDBC connection, and one list of PEInstance objects read from the INSTANCES
 * table of the peconfig schema. Nearly every database method first calls generateMasterConnection,
 * which checks the cached connection and reconnects when needed, then runs its SQL and closes only
 * its own statements. processInstances refills the list; checkAndAddInstance, addInstance and
 * removeInstanceByID change table and list together, while the find methods search only the list.
 * Most methods catch exceptions and report them as a PEResult with an error code and texts. The
 * constructor must run first.
 */
package com.ibm.db2pm.server.config;

import com.ibm.db2pm.server.config.plugin.ConfigurationItems;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;
import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import java.io.FileInputStream;
import java.util.Properties;
import com.ibm.db2pm.server.config.plugin.ConfigurationDefinition;
import java.sql.Timestamp;
import com.ibm.db2pm.server.util.PESetup;
import com.ibm.db2pm.common.sql.SQLTask;

/**
 * Every field and nearly every method is static. Each object built with the constructor overwrites
 * the name, paths and list that all callers share, and the methods themselves need no object.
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
		// The text comes from the CFG_GENERAL_TO_STRING message with the log header as its only
		// argument. It carries no per-object state, which fits a class whose state is all static.
		return PEProperties.getNLSMessage ("CFG_GENERAL_TO_STRING", new Object [] {CLASS_LOG_HEADER});
	}


	/**
	 * Extracts the DB2_COMPATIBILITY_VECTOR registry value through SYSIBMADM.REG_VARIABLES.
	 *
	 * @param dbCon the <code>Connection</code> to be used
	 * @return the trimmed value of DB2_COMPATIBILITY_VECTOR, or an empty <code>String</code> if it is not set or cannot be read
	 */
	static String getCompatibilityVector (final Connection dbCon) {

		// Statement and result set are declared outside the try so that the separate close blocks
		// after it can release whatever was opened, even when the query failed halfway.
		Statement stmt = null;
		ResultSet rs = null;
		// Starts empty, so a query that returns no row gives an empty result. testOracleMode reads
		// an empty result as no compatibility vector set.
		String ret = "";

		try {
			// retrieve the value of the DB2_COMPATIBILITY_VECTOR parameter
			PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Retrieving DB2_COMPATIBILITY_VECTOR ...");  //$NON-NLS-1$
			// The registry value is read through the SYSIBMADM administrative view with a fixed
			// name in the WHERE clause. Only the first row, if any, is used.
			final String sql = "SELECT REG_VAR_VALUE from SYSIBMADM.REG_VARIABLES where REG_VAR_NAME='DB2_COMPATIBILITY_VECTOR'"; //$NON-NLS-1$

			stmt = dbCon.createStatement ();
			rs = stmt.executeQuery (sql);
			if (rs.next ()) {
				ret = rs.getString ("REG_VAR_VALUE");
			}
			// getString can return null for a row whose value is null. That is mapped to empty,
			// and the value is trimmed, so a value made only of blanks also counts as not set; for
			// example "  " becomes "".
			ret = ret == null ? "" : ret.trim();
			PEProperties.writeToLog (CLASS_LOG_HEADER, 4, 0, 0, new StringBuilder ("Finished getCompatibilityVector with [" ).append (ret ).append ("].").toString ());  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		catch (final Exception e) {
			// Any exception resets the result to empty and is only logged. Callers therefore
			// receive the same empty string for a failed read as for an unset vector.
			ret = "";

			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 1100, 0, PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "registerCIMStoredProcedure", PEProperties.getSQLErrorMessage (e)}));  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		// The result set is closed before its statement. Each close has its own try, so a failure
		// closing one object still lets the other be closed.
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
				// Any non-empty vector makes this an error, whatever its value. An empty string,
				// including the one returned after a failed read, lets the check pass.
				final String modeValue = getCompatibilityVector (pdbCon);
				if (!"".equals(modeValue)) {
					// Error 1116 with the MDB_ORA_NOT_SUPPORTED message in both text fields tells
					// the caller that this database setup is refused. The connection itself stays
					// open for later calls.
					returnResult.setErrorCode (1116);
					returnResult.setErrorMessage (PEProperties.getNLSMessage ("MDB_ORA_NOT_SUPPORTED", new Object [0]));
					returnResult.setEnglishMessage (PEProperties.getNLSMessage ("MDB_ORA_NOT_SUPPORTED", new Object [0]));
				}
			}
			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished testOracleMode. " + returnResult.toTraceString ());  //$NON-NLS-1$
		}
		catch (final Exception e) {
			// Exceptions are only logged. returnResult keeps whatever state it had when the
			// exception occurred, so an exception does not by itself turn the result into an
			// error.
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

			// The shared connection is used here. Only the statement opened below is closed at the
			// end, because the connection is reused by every other method.
			returnResult = generateMasterConnection();

			if (!returnResult.isError()) {
				con = (Connection) returnResult.getReturnResult();
			}

			// The flag is written only for active instances. For an inactive instance the method
			// returns the connection result without touching the table.
			if (!returnResult.isError()
					&& passedInstance.isInstanceActive()) {

				// The PARAMETER table lives in the instance's own DB2PM schema, for example
				// DB2PM_7 for instance 7 as assigned in checkAndAddInstance. The schema name is
				// concatenated into the SQL, while both values are bound as parameters.
				String sql = new StringBuffer ("UPDATE ")  //$NON-NLS-1$
				.append (passedInstance.getSchemaNameDB2PM())
				.append('.')
				.append ("PARAMETER") //$NON-NLS-1$
				.append (" SET PA_FLAGVALUE=? WHERE (PA_KEY=?)") //$NON-NLS-1$
				.toString ();

				pstmt = con.prepareStatement(sql);

				// Y or N comes from the CIMOM setting of the instance. The key is fixed to
				// CIMOS_DATA_PROFILE, so only rows with that key change.
				pstmt.setString(1, passedInstance.isCimOmEnabled() ? "Y" : "N"); //$NON-NLS-1$  //$NON-NLS-2$
				pstmt.setString(2, "CIMOS_DATA_PROFILE"); //$NON-NLS-1$

				PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "Executing [" + sql + "] with parameters [" + (passedInstance.isCimOmEnabled() ? "Y" : "N") + ", 'CIMOS_DATA_PROFILE']..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				// The row count is only logged. Zero updated rows, for example when the key row
				// does not exist, still leaves the result successful.
				int updatedRows = pstmt.executeUpdate();

				PEProperties.writeToLog (CLASS_LOG_HEADER, 5, 0, 0, "[" + updatedRows + "] row(s) updated."); //$NON-NLS-1$ //$NON-NLS-2$

			}

			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0,  0, "Finished updateInstanceInOPM. " + returnResult.toTraceString ());  //$NON-NLS-1$

		}
		catch (final Exception e) {
			// Any exception, from the connection cast to the update itself, becomes error 1100
			// with localized and English texts built from the SQL error message, and is logged at
			// level 1.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "updateInstanceInOPM", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "updateInstanceInOPM", PEProperties.getSQLErrorMessage(e)}));  //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		// The prepared statement is closed whether or not the update ran. A close failure is
		// logged at level 3 and does not change the result.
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
		// Reads the in-memory list built by processInstances or addInstance. A null list or an
		// index outside 0 to size()-1 throws, so every caller here loops from 0 up to size() and
		// never beyond.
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

		// Each step below runs only if all earlier ones left returnResult without an error,
		// because every step replaces returnResult with its own outcome.
		PEResult returnResult = new PEResult ();
		PENode node = null;

		try {
			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "separator");  //$NON-NLS-1$

			// The trace lists the requested settings before anything changes. The login is logged
			// but the password is not.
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


			// returnResult was just created, so this first check always passes. It keeps the chain
			// of identical guards uniform.
			if (!returnResult.isError()) {
				// The new ID comes from the MASTERID table in the peconfig schema. generateID
				// locks that table, reads its single value, stores the value plus one and returns
				// it.
				returnResult = PEMasterDatabase.generateID (PEProperties.getPeconfigSchema() + "." + "MASTERID"); //$NON-NLS-1$ //$NON-NLS-2$
				if (!returnResult.isError()) {
					// generateID returns the new ID as an Integer in the result object, which is
					// unboxed here. Any ID the caller had set is replaced.
					instanceWanted.setInstanceID ( ((Integer) returnResult.getReturnResult()).intValue ());
				}
			}

			// Schema names are derived from the ID; for example ID 12 gives DB2PM_12 and PWH_12.
			// Names the caller had set are overwritten, and updateInstanceInOPM later uses the
			// DB2PM one to address the PARAMETER table.
			if (!returnResult.isError()) {
				// automatically assign a DB2PM schema name and a PWH schema name based on the newly assigned PM Instance ID
				instanceWanted.setSchemaNameDB2PM( "DB2PM_" + instanceWanted.getInstanceID() ); //$NON-NLS-1$
				instanceWanted.setSchemaNamePWH( "PWH_" + instanceWanted.getInstanceID() ); //$NON-NLS-1$
			}

			// Tablespace names follow the same rule, for example LONGTERM_12 and SHORTTERM_12.
			// processInstances suggests exactly these names when the columns are empty.
			if (!returnResult.isError()) {
				// automatically assign a tablespace name based on the newly assigned PM Instance ID
				instanceWanted.setTablespaceLongtermName( "LONGTERM_" + instanceWanted.getInstanceID() ); //$NON-NLS-1$
				instanceWanted.setTablespaceShorttermName( "SHORTTERM_" + instanceWanted.getInstanceID() ); //$NON-NLS-1$
			}

			// The node is cataloged only for remote instances whose configuration definition
			// enables the catalog item. Local instances, and types without that item, skip this
			// step.
			if (!returnResult.isError() && instanceWanted.getConfigurationDefinition().isConfigItemEnabled( ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE ) && !instanceWanted.isLocalInstance()) {
				// perform node catalog operation
				node = instanceWanted.node;

				// The catalog result replaces returnResult, so a catalog failure stops all
				// remaining steps unless the node is reused by another instance.
				returnResult = node.catalogNode();
				if (reusedNode) {
					// this node is being reused by at least another existing PM instance definition, so ignore a catalog failure and continue
					returnResult.clearError();
				}
			}

			// Reloading first gives addInstance a list that matches the table. If the table holds
			// inconsistent rows, processInstances returns error 1114 and the new instance is not
			// added.
			if (!returnResult.isError()) {
				returnResult = PEMasterDatabase.processInstances();
			}

			if (!returnResult.isError()) {
				// addInstance inserts the row and, only after a successful insert, appends the
				// instance to the in-memory list.
				returnResult = PEMasterDatabase.addInstance( instanceWanted );
				if (returnResult.isError()) {
					// addInstance failed
					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0, "AddInstance failed, uncataloging the node...");  //$NON-NLS-1$

					// if this node is being used by at least another existing PM instance definition, leave the node cataloged
					if (!reusedNode && !instanceWanted.isLocalInstance()) {
						// addInstance failed - so uncatalog the node
						node = instanceWanted.node;
						// Uncataloging undoes the catalog step above for a node that no other
						// instance uses. Its own result is not checked, so the addInstance error
						// remains the reported one.
						node.unCatalogNode();
					}
				}
			}

			// return the instance that is being passed
			returnResult.setReturnResult(instanceWanted);

			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished checkAndAddInstance. " + returnResult.toTraceString ());  //$NON-NLS-1$
		}
		catch (final Exception e) {
			// Exceptions become error 1100; this method passes e.toString() instead of the SQL
			// error text into the message.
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

			// The shared connection is fetched first; when it cannot be obtained, the result
			// already holds the connection error and nothing is inserted.
			returnResult = PEMasterDatabase.generateMasterConnection ();

			if (!returnResult.isError()) {

				con = (Connection) returnResult.getReturnResult();

				// A null or empty list is replaced by a new one, so the append after the insert
				// always has a list to add to.
				if (PEMasterDatabase.isEmpty ()) {
			    	// create the instancesFound ArrayList
			    	instancesFound = new ArrayList<PEInstance>(5);
			    }

				// Twenty-seven columns are listed with one marker each. The setter sequence below
				// binds by position and must follow exactly this column order.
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

				// i is pre-incremented before each use, so binding starts at parameter 1, as JDBC
				// parameters are numbered from 1, and ends at 27.
				i = 0;
				pstmt.setInt(++i, instance.getInstanceID());
				pstmt.setString(++i, instance.getInstanceType());
				// A missing node or node name is stored as an empty string. Node and instance
				// names are upper-cased with an English locale so the stored text does not depend
				// on the default locale.
				pstmt.setString(++i, (instance.node != null && instance.node.getNodeName() != null ? instance.node.getNodeName().toUpperCase(Locale.ENGLISH) : ""));  //$NON-NLS-1$
				pstmt.setString(++i, instance.getInstanceName().toUpperCase(Locale.ENGLISH));
				pstmt.setString(++i, instance.getDescription());
				pstmt.setString(++i, (instance.node != null && instance.node.getHostName() != null ? instance.node.getHostName() : ""));  //$NON-NLS-1$
				// Without a node, the port is stored as 0 and host and service as empty strings.
				// processInstances accepts this only for local instances.
				pstmt.setInt(++i, (instance.node == null ? 0 : instance.node.getPortNumber()));
				pstmt.setString(++i, (instance.node != null && instance.node.getServiceName() != null ? instance.node.getServiceName() : ""));  //$NON-NLS-1$
				// Login and password are stored as the bytes returned by PEProperties.crypt.
				// processInstances turns them back into text with PEProperties.decrypt.
				pstmt.setBytes(++i, PEProperties.crypt(instance.getUserLogin()));
				pstmt.setBytes(++i, PEProperties.crypt(instance.getUserPassword()));
				pstmt.setString(++i, instance.getTablespacePath());
				pstmt.setString(++i, instance.getEVMLocalPath());
				pstmt.setString(++i, instance.getEVMRemotePath());
				pstmt.setString(++i, instance.isLocalInstance() ? "Y" : "N");  //$NON-NLS-1$  //$NON-NLS-2$
				// The operating system, DB2 version and multinode columns each receive the literal
				// one-character string "?" here, not values from the instance.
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

				// The trace shows every bound value except the credentials. For the password it
				// only states whether it is empty.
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

				// An insert failure jumps to the catch, so the instance is appended to the list
				// only after the row exists in the table.
				pstmt.executeUpdate ();

				// add instance
				instancesFound.add (instance);

				// log trace information
				PEProperties.writeToLog (CLASS_LOG_HEADER, 2, 0, 0, "OK inserting instance.");  //$NON-NLS-1$
				// Console output follows a blank line and names the new ID, then the ADDDB,
				// ADDALLDBS and ENABLE command names, upper-cased with an English locale.
				PEProperties.toConsoleLn ();

				PEProperties.toConsole(PEProperties.getNLSMessage ("MDB_ADDINST_SUCCESS_ADD", new Object [] {new Integer (instance.getInstanceID ()), "adddb".toUpperCase(Locale.ENGLISH), "addalldbs".toUpperCase(Locale.ENGLISH)})); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn ();

				PEProperties.toConsole(PEProperties.getNLSMessage ("MDB_ADDINST_USE_ENABLE_CMD", new Object [] {"enable".toUpperCase(Locale.ENGLISH)})); //$NON-NLS-1$ //$NON-NLS-2$
				PEProperties.toConsoleLn();
			}

			PEProperties.writeToLog (CLASS_LOG_HEADER, 3, 0, 0, "Finished addInstance. " + returnResult.toTraceString ());  //$NON-NLS-1$
		}
		catch (final Exception e) {
			// Exceptions become error 1100 with the SQL error text. The list is left as it was
			// before the insert.
			returnResult.setErrorCode (1100);
			returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "addInstance", PEProperties.getSQLErrorMessage (e)}));  //$NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object [] {CLASS_LOG_HEADER, "addInstance", PEProperties.getSQLErrorMessage (e)}));  //$NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog (CLASS_LOG_HEADER, 1, returnResult.getErrorCode (),0, returnResult.getEnglishMessage ());

		}

		// The prepared statement is closed on every path. A close failure is logged with code 1113
		// and does not change the result.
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

			// The update writes the current properties of the passed instance over its row,
			// identified by the instance ID.
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Updating instance...");

			// if our internal instance list is empty, create it.
			// put the passed instance in it anyways - here is only for instance update.
			if (PEMasterDatabase.isEmpty()) {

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

				// intc is increased before each setter, so binding starts at parameter 1.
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
				// Credentials are encrypted the same way as in addInstance, so processInstances
				// can read them back.
				stmt.setBytes(intc, PEProperties.crypt(instancePassed.getUserLogin()));
				sb.append("UserLogin, ");
				intc++;
				stmt.setBytes(intc, PEProperties.crypt(instancePassed.getUserPassword()));
				sb.append("UserPassword, " );

				intc++;
				// node is used without a null check, so this update requires an instance that has
				// a node. A null node ends in the catch with error 1100.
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
				// The ID is appended without a trailing separator, which closes the logged
				// parameter list.
				sb.append(instancePassed.getInstanceID());

				PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, (new StringBuilder("Executing [")).append(statement).append("] with parameters [").append(sb.toString()).append("]...").toString());

				// perform the update
				stmt.executeUpdate();

				// write info to log
				PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Instance data has been successfully updated.");

			} // end of if checking if the connection has been obtained

			// close the statement now
			try {
				// Closed here so that updateInstanceInOPM runs without this statement open.
				// Closing it again after the try has no effect on an already closed JDBC
				// statement.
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

			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, (new StringBuilder("Finished updateInstance. ")).append(returnResult.toTraceString()).toString());

		} catch (Exception eAny) {

			// build an exception error message
			returnResult.setErrorCode(1100);
			// Exceptions become error 1100 with the SQL error text in both the localized and
			// English messages.
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB", "updateInstance", PEProperties.getSQLErrorMessage(eAny)}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB", "updateInstance", PEProperties.getSQLErrorMessage(eAny)}));

			// write to log
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());

		}

		// The statement is closed again here; this covers the path where an exception skipped the
		// close inside the try.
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
			errorResult.setErrorCode(1006);
			errorResult.setErrorMessage( PEProperties.getNLSMessage("CFG_GENERAL_WRONG_INST_ID", new Object[0]) + " " + PEProperties.getNLSMessage("CFG_GENERAL_USE_LIST_CMD", new Object[] {"list".toUpperCase(Locale.ENGLISH)}));
			errorResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_ID", new Object[] {new Integer(PEMasterDatabase.size())}) + " " + PEProperties.getNLSMessage("CFG_GENERAL_USE_LIST_CMD", new Object[] {"list".toUpperCase(Locale.ENGLISH)}));

			// invalid instance id
			if (instanceIDPassed <= 0) {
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
						// The type value comes from DatabaseType.DB2_LUW.toString() and is
						// embedded as a literal, while the ID stays a bound parameter.
						sql = (new StringBuilder("SELECT COUNT(*) FROM ")).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" WHERE (I_INSTANCE_ID = ? AND I_INSTANCE_TYPE='").append(DatabaseType.DB2_LUW.toString()).append("')").toString();
					}

					stmt = con.prepareStatement(sql);

					stmt.setInt(1, instanceIDPassed);

					PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, (new StringBuilder("Executing [")).append(sql).append("] with parameter [").append(instanceIDPassed).append("]...").toString());

					rs = stmt.executeQuery();

					rowCount = 0;

					// COUNT(*) returns a single row, so rowCount becomes the number of rows with
					// this ID and, outside RS API mode, of the DB2_LUW type.
					if (rs.next()) {
						rowCount = rs.getInt(1);
					}

					PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, (new StringBuilder("[")).append(rowCount).append("] rows selected.").toString());

					// Only a count of zero fails. On success returnResult is still the one from
					// generateMasterConnection, so its return object is the connection.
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

				stmt = con.createStatement();

				// An exclusive table lock is held until the unit of work ends, so a concurrent
				// generateID waits here instead of reading the same value.
				stmt.execute(sql);

				// close the statement
				try { stmt.close();} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eClose));}

				// prepare and execute ID return query
				sql = new StringBuilder(" SELECT ID FROM ").append(idGenerationTableName).toString();

				stmt = con.createStatement();

				rs = stmt.executeQuery(sql);

				// get the last ID
				int numberOfRecords = 0;

				// Every row is read so that more than one can be detected. id keeps the value of
				// the last row read.
				while (rs.next()) {
					// count the rows returned. 1 is ok.
					numberOfRecords++;

					id = rs.getInt("ID");
				} // end of while looping through the ID row

				// no ID stored yet in the table, start from 1
				if (numberOfRecords == 0) {

					numberOfRecords = 1;

					// An empty table sets id to 1, which the increment below turns into 2, so the
					// first generated ID is 2. A stored 5 gives 6.
					id = 1;

				}

				if (numberOfRecords > 1) {
					// More than one row throws and goes to the catch, which rolls back the lock
					// and reports error 1100.
					throw new Exception((new StringBuilder("More than one row found in '")).append(idGenerationTableName).append("' ID generation table.").toString());
				}

				// add 1 to the last ID
				id++;

				// close the result set and statement
				try {rs.close();} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eClose));}

				try {stmt.close();} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eClose));}

				// clear the table records
				sql = new StringBuilder("DELETE FROM ").append(idGenerationTableName).toString();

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

				// The Integer is what checkAndAddInstance unboxes as the new instance ID.
				returnResult.setReturnResult(new Integer(id));

				PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, (new StringBuilder("New ID has been generated as ")).append(id).append(".").toString());

			} // end of if checking is the connection has been established

			// close all JDBC objects
			try {

				// reset auto-commit on
				if (con != null) {
					// Under JDBC, switching auto-commit back on during an open transaction commits
					// it, so the lock is released here; the COMMIT statement below then runs on a
					// new statement.
					con.setAutoCommit(true);
				}

				sql = "COMMIT";

				// commit
				if (con != null) {
					stmt = con.createStatement();
					// stmt is reassigned to this commit statement and closed just below, so the
					// final close blocks find it already closed.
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
				// Failures in this cleanup are only logged with code 1113. The generated ID still
				// counts as success.
				PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, (new StringBuilder("Error commiting connection or closing JDBC objects in module CFG_MASTERDB.generateID: ")).append(PEProperties.getSQLErrorMessage(exc)).toString());

			}

			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, (new StringBuilder("Finished generateID. ")).append(returnResult.toTraceString()).toString());

		} catch (Exception eAny) {

			// build an exception error message
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "generateID", PEProperties.getSQLErrorMessage(eAny)}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "generateID", PEProperties.getSQLErrorMessage(eAny)}));

			// undo the pending work, which releases the table lock, and reset auto-commit on
			if (con != null) {
				try {con.rollback();} catch (Exception eRollback) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eRollback));}
				try {con.setAutoCommit(true);} catch (Exception eReset) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eReset));}
			}

			// write to log
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());

		}

		// close all JDBC statements
		try {if (rs != null) {rs.close();}} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eClose));}
		try {if (stmt != null) {stmt.close();}} catch (Exception eClose) {PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(eClose));}

		return returnResult;

	}


  /**
   * Returns the shared master connection in the result object, reusing it when it passes a probe
   * query and otherwise opening a new one. Nearly every other method calls this first. On failure
   * the result carries error 1100 and the database name, and callers then skip their SQL.
   */
  static PEResult generateMasterConnection() {
    PreparedStatement stmt = null;
    PEResult returnResult = new PEResult();

    String explainReconnectEng = null;
    String explainReconnectNls = null;
    // The first query probes whether the connection still answers. The second checks, after
    // connecting, that DB2PM.VERSION can be read with this user's rights.
    String testStatement1 = "SELECT NAME FROM SYSIBM.SYSTABLES FETCH FIRST 1 ROW ONLY";
    String testStatement2 = "SELECT V_VALUE FROM DB2PM.VERSION FETCH FIRST 1 ROW ONLY";

    try
    {
      // In RS API mode the connection is taken from PEConfigGUI on every call and replaces the
      // cached one. Otherwise the cached legacy connection is checked as it is.
      if (!(PEProperties.isRsApiMode()))
        PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Getting legacy master connection...");
      else {
        PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Getting OPM master connection...");
        masterConnection = PEConfigGUI.getRsConfigConnection();
      }

      // check whether the current connection is still usable
      if (masterConnection == null) {
        explainReconnectNls = PEProperties.getNLSMessage("MDB_CONNECTION_NULL", new Object[0]);
        explainReconnectEng = PEProperties.getEnglishNLSMessage("MDB_CONNECTION_NULL", new Object[0]);
      }
      else if (masterConnection.isClosed()) {
        explainReconnectNls = PEProperties.getNLSMessage("MDB_CONNECTION_CLOSED", new Object[0]);
        explainReconnectEng = PEProperties.getEnglishNLSMessage("MDB_CONNECTION_CLOSED", new Object[0]);
      }
      else {
        // A failing probe fills in the explanation texts, which the block below treats as the
        // signal to reconnect.
        try
        {
          stmt = masterConnection.prepareStatement(testStatement1);
          stmt.executeQuery();
        } catch (Exception e) {
          explainReconnectNls = PEProperties.getNLSMessage("MDB_CONNECTION_TEST_FAILED", new Object[] { e.toString() });
          explainReconnectEng = PEProperties.getEnglishNLSMessage("MDB_CONNECTION_TEST_FAILED", new Object[] { e.toString() });
        }
      }
      try
      {
        if (stmt != null)
          stmt.close();
      } catch (Exception e) {
      }

      // A non-null explanation means the connection was null, closed or failed the probe.
      if (explainReconnectNls != null) {
        // The rejected legacy connection is closed before it is replaced. In RS API mode the
        // connection belongs to the RS configuration and is left open.
        if ((masterConnection != null) && (!(PEProperties.isRsApiMode()))) {
          try
          {
            masterConnection.close();
          } catch (Exception e) {
          }
        }
        // If both system properties are set they supply user and password for the jdbc:db2: URL,
        // in either mode. Without them, RS API mode fails and legacy mode connects without
        // credentials.
        String rdbUserName = "db2pe.rdb_user";
        String rdbUserPasswd = "db2pe.rdb_password";

        if ((System.getProperty(rdbUserName) != null) && (System.getProperty(rdbUserPasswd) != null)) {
          masterConnection = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + getDatabaseName(), System.getProperty(rdbUserName), System.getProperty(rdbUserPasswd));
        }
        else {
          if (PEProperties.isRsApiMode()) {
            // In RS API mode a broken connection cannot be replaced without those properties, so
            // this throws and the catch reports error 1100.
            PEProperties.writeToLog("CFG_MASTERDB", 1, 1030, 0, PEProperties.getEnglishNLSMessage("MDB_CONNECTION_RSAPI_INVALID", new Object[0]) + " " + explainReconnectEng);
            throw new Exception(PEProperties.getNLSMessage("MDB_CONNECTION_RSAPI_INVALID", new Object[0]) + " " + explainReconnectNls);
          }
          PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, explainReconnectEng + ";" + " " + "reconnecting to [" + "jdbc:db2:" + getDatabaseName() + "]...");
          // The URL is jdbc:db2: followed by the name set by the constructor; for example a name
          // PEDB gives jdbc:db2:PEDB.
          masterConnection = JDBCDriverManager.getInstance().getConnection("jdbc:db2:" + getDatabaseName());
        }

        if (masterConnection == null) {
          PEProperties.writeToLog("CFG_MASTERDB", 1, 1030, 0, PEProperties.getEnglishNLSMessage("MDB_CONNECTION_JCC_ERROR", new Object[0]));
          // A null connection from the driver manager is turned into an exception, so the catch
          // reports it like any other connection failure.
          throw new Exception(PEProperties.getNLSMessage("MDB_CONNECTION_JCC_ERROR", new Object[0]));
        }
        // Every newly opened connection is put in auto-commit mode. The methods here run updates
        // and DDL without committing, and generateID restores this mode after its own transaction.
        masterConnection.setAutoCommit(true);
      }
      else {
        PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Connection kept.");
      }

      // In RS API mode, outside the light mode, a connection that is not in auto-commit mode is
      // refused, because the statements here depend on auto-commit to take effect.
      if ((PEProperties.isRsApiMode()) && (!(PEProperties.isRSConfigLightMode())) && (!(masterConnection.getAutoCommit()))) {
        PEProperties.writeToLog("CFG_MASTERDB", 1, 1030, 0, PEProperties.getEnglishNLSMessage("MDB_CONNECTION_RSAPI_COMMIT", new Object[0]));
        throw new Exception(PEProperties.getNLSMessage("MDB_CONNECTION_RSAPI_COMMIT", new Object[0]));
      }

      // Failures of the second probe are only logged, except SQL codes -551 and -552, which become
      // an error with the MDB_CONNECTION_NO_RIGHTS message.
      try
      {
        stmt = masterConnection.prepareStatement(testStatement2);
        stmt.executeQuery();
        try
        {
          stmt.close();
        } catch (Exception e) {
        }
      } catch (Exception e) {
        try
        {
          if (stmt != null)
            stmt.close();
        } catch (Exception e1) {
        }
        PEProperties.writeToLog("CFG_MASTERDB", 1, 1030, 0, "Second test statement failed : " + e.toString());
        if ((PEProperties.getSQLErrorCode(e) == -552) || (PEProperties.getSQLErrorCode(e) == -551)) {
          throw new Exception(PEProperties.getNLSMessage("MDB_CONNECTION_NO_RIGHTS", new Object[0]) + " " + e.toString());
        }
      }

      // The connection is returned in the result object. Callers cast it and must not close it,
      // because later calls reuse it.
      returnResult.setReturnResult(masterConnection);

      // The trace records auto-commit, isolation level, product and driver versions, URL and user
      // of the connection handed out.
      PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Connection info: autocommit '" + masterConnection.getAutoCommit() + 
        "', isolation '" + masterConnection.getTransactionIsolation() + 
        "', product '" + masterConnection.getMetaData().getDatabaseProductVersion() + 
        "', version '" + masterConnection.getMetaData().getDatabaseMajorVersion() + "." + masterConnection.getMetaData().getDatabaseMinorVersion() + 
        "', driver '" + masterConnection.getMetaData().getDriverVersion() + 
        "', url '" + masterConnection.getMetaData().getURL() + 
        "', user '" + masterConnection.getMetaData().getUserName() + "'.");
    }
    catch (Exception e) {
      // Any exception yields error 1100, the DB_CONNECT_CAN_NOT_CONNECT message with the database
      // name, and no return object.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("DB_CONNECT_CAN_NOT_CONNECT", new Object[] { getDatabaseName() }) + " " + PEProperties.getSQLErrorMessage(e));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("DB_CONNECT_CAN_NOT_CONNECT", new Object[] { getDatabaseName() }) + " " + PEProperties.getSQLErrorMessage(e));
      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }
    // The probe statement is closed on every path; failures here are ignored.
    try
    {
      if (stmt != null)
        stmt.close();
    } catch (Exception e) {
    }

    return returnResult;
  }

  /**
   * Creates the master database through PEDatabase, or drops and creates it again when
   * forceRecreate is true, using the name and path set by the constructor. The PEDatabase result
   * becomes this method's result.
   */
  static PEResult createMasterDatabase(boolean forceRecreate) {
    PEResult returnResult = new PEResult();

    PEDatabase db = null;

    try {
      if (forceRecreate)
        PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Recreating master DB...");
      else {
        PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Creating master DB...");
      }

      // Both branches pass the database name twice, a fixed description, null and INDIRECT. Only
      // the last argument differs: storage paths from OPMInstall in OPM install mode, null
      // otherwise.
      if (PEProperties.isOPMInstallMode())
        db = new PEDatabase(getDatabaseName(), getDatabaseName(), "IBM Optim Performance Manager", null, getDatabasePath(), "INDIRECT", OPMInstall.getStoragePaths());
      else {
        db = new PEDatabase(getDatabaseName(), getDatabaseName(), "IBM Optim Performance Manager", null, getDatabasePath(), "INDIRECT", null);
      }

      if (forceRecreate)
        returnResult = db.recreateDatabase();
      else {
        returnResult = db.createDatabase();
      }

      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished createMasterDatabase. " + returnResult.toTraceString());
    } catch (Exception e) {
      // Exceptions become error 1100 with the SQL error text; the message names createMasterTable
      // as the method.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "createMasterTable", PEProperties.getSQLErrorMessage(e) }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "createMasterTable", PEProperties.getSQLErrorMessage(e) }));
      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }
    return returnResult;
  }

  /**
   * Reloads the instances, then compares the stored node of each remote instance that uses node
   * cataloging with the node directory. Missing nodes are cataloged, and differing ones are
   * uncataloged and cataloged again from the stored definition.
   */
  static PEResult testNodesForInstances() {
    PEResult returnResult = new PEResult();

    PEInstance instance = null;
    PENodesDirectory nodeDir = null;
    PENode peconfigNode = null;
    PENode db2Node = null;

    PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Testing cataloged nodes for registered instances...");
    try
    {
      // Reloading first makes the check work on the current table content. An inconsistent table
      // stops the check with that error.
      returnResult = processInstances();

      if (!(returnResult.isError())) {
        nodeDir = new PENodesDirectory("DB2_ALL");

        // The count is taken once; the loop does not change the list.
        int insCounter = size();

        for (int i = 0; i < insCounter; i++) {
          instance = getInstanceWithArrayIndex(i);

          // This is the same condition checkAndAddInstance uses for cataloging: a remote instance
          // whose configuration definition enables the catalog item.
          if ((!(instance.isLocalInstance())) && (instance.getConfigurationDefinition().isConfigItemEnabled(ConfigurationItems.CONFIG_ITEM_CATALOG_TYPE2_NODE_ON_LOCAL_INSTANCE)))
          {
            peconfigNode = instance.node;

            // findByNodeName returns the directory entry as its result, or an error when the node
            // is not cataloged.
            returnResult = nodeDir.findByNodeName(peconfigNode);

            if (returnResult.isError()) {
              PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Node [" + peconfigNode.getNodeName() + "] not found, cataloging...");

              // The catalog result is ignored and the error cleared, so one missing node does not
              // stop the check of the remaining instances.
              peconfigNode.catalogNode();
              returnResult.clearError();
            }
            else {
              PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Node [" + peconfigNode.getNodeName() + "] found, compare content...");

              db2Node = (PENode)returnResult.getReturnResult();

              // A node is recataloged when the ports differ or the service names differ, with the
              // names compared ignoring case and null on only one side counting as different. For
              // example ports 50000 and 50001 trigger it, while services SVC and svc do not.
              boolean update = false;

              if (db2Node.getPortNumber() != peconfigNode.getPortNumber()) {
                update = true;
              }

              if ((db2Node.getServiceName() == null) && (peconfigNode.getServiceName() != null)) {
                update = true;
              }

              if ((db2Node.getServiceName() != null) && (peconfigNode.getServiceName() == null)) {
                update = true;
              }

              if ((db2Node.getServiceName() != null) && (peconfigNode.getServiceName() != null) && (!(db2Node.getServiceName().equalsIgnoreCase(peconfigNode.getServiceName()))))
              {
                update = true;
              }

              if (update) {
                PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Difference found in [" + db2Node.getNodeName() + "] node. " + 
                  "cfgport=[" + peconfigNode.getPortNumber() + "], " + 
                  "cfgservice=[" + peconfigNode.getServiceName() + "], " + 
                  "db2port=[" + db2Node.getPortNumber() + "], " + 
                  "db2service=[" + db2Node.getServiceName() + "].");

                // The directory entry is removed and the stored definition cataloged in its place.
                // The results of both calls are not checked.
                db2Node.unCatalogNode();
                peconfigNode.catalogNode();
              }
              else {
                PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Node [" + db2Node.getNodeName() + "] is actual.");
              }
            }
          }
        }
      }
      // returnResult ends as the last directory lookup with any error cleared, or as the
      // processInstances result when no instance needed a check.
      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished testNodesForInstances. " + returnResult.toTraceString());
    }
    catch (Exception e) {
      // Exceptions, for example a null node on a remote instance, become error 1100 with the SQL
      // error text.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "testNodesForInstances", PEProperties.getSQLErrorMessage(e) }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "testNodesForInstances", PEProperties.getSQLErrorMessage(e) }));
      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }
    return returnResult;
  }

  /**
   * Grants CONNECT on the master database and USE of tablespace TEMP to the group named by the
   * db2pe.group system property. A failure in either grant ends with error 1100 and a message
   * naming the group.
   */
  static PEResult grantRightsToGroup() {
    PEResult returnResult = new PEResult();

    Connection con = null;
    String sql = null;
    Statement stmt = null;
    try
    {
      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Granting rights to the group...");

      returnResult = generateMasterConnection();

      if (!(returnResult.isError())) {
        con = (Connection)returnResult.getReturnResult();

        // The group name is concatenated unquoted. If the property is unset, string concatenation
        // puts the word null into the statement.
        sql = "GRANT CONNECT ON DATABASE TO GROUP " + System.getProperty("db2pe.group");

        stmt = con.createStatement();
        PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, sql);
        stmt.execute(sql);
        try
        {
          stmt.close();
        } catch (Exception eClose) {
          PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, PEProperties.getSQLErrorMessage(eClose));
        }

        // This grant runs only if the first one succeeded, since any exception skips to the catch.
        sql = "GRANT USE OF TABLESPACE TEMP TO GROUP " + System.getProperty("db2pe.group");

        stmt = con.createStatement();
        PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, sql);
        stmt.execute(sql);
        try
        {
          stmt.close();
        } catch (Exception eClose) {
          PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, PEProperties.getSQLErrorMessage(eClose));
        }
      }
      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished grantRightsToGroup. " + returnResult.toTraceString());
    }
    catch (Exception e) {
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_GRANT_ERROR", new Object[] { System.getProperty("db2pe.group") }) + " " + PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "grantRightsToGroup", PEProperties.getSQLErrorMessage(e) }));

      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_GRANT_ERROR", new Object[] { System.getProperty("db2pe.group") }) + " " + PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "grantRightsToGroup", PEProperties.getSQLErrorMessage(e) }));

      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }
    // The statement is closed once more here; this covers the path where an exception left it
    // open.
    try
    {
      if (stmt != null)
        stmt.close(); 
    } catch (Exception e) {
      PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "grantRightsToGroup", PEProperties.getSQLErrorMessage(e) }));
    }

    return returnResult;
  }

  /**
   * Sets the static name and paths and starts a new, empty list. Building a second object discards
   * instances loaded earlier, and most static methods depend on these values being set.
   */
  PEMasterDatabase(String dbName, String dbPath, String dbTSPath)
  {
    databaseName = dbName;
    databasePath = dbPath;
    databaseTablespacePath = dbTSPath;
    instancesFound = new ArrayList<>(10);
  }


  /**
   * This method grants the user administration rights to the kernel database.
   * @return The operation outcome.
   */
  static PEResult grantRightsToUser() {
    PEResult returnResult  = new PEResult();
    Connection con         = null;
    String sql             = null;
    Statement stmt         = null;
    String connectionUserName = null;
    FileInputStream in        =  null;

    try {
      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Granting rights to the user...");
      returnResult = generateMasterConnection();
      if (!returnResult.isError()) {
        con = (Connection) returnResult.getReturnResult();
      }
      // On Windows the SYSTEM user is granted as well.
      if (!returnResult.isError() && PEProperties.isWindows()) {
        // A failure of this grant is only logged and does not change the result.
        try {
          sql = "GRANT DBADM ON DATABASE TO USER SYSTEM";
          stmt  = con.createStatement();
          PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, sql);
          stmt.execute(sql);
        } catch (Exception e) {
          PEProperties.writeToLog("CFG_MASTERDB",
                                        1,
                                        returnResult.getErrorCode(),
                                        0,
                                        PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                                    new Object[] { "CFG_MASTERDB",
                                                                                   "grantRightsToUser",
                                                                                   PEProperties.getSQLErrorMessage(e) }));
        }

        // If createStatement failed, stmt is null and close throws; that exception is caught and
        // logged here.
        try {stmt.close(); } catch (Exception eClose) { PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, PEProperties.getSQLErrorMessage(eClose)); }

      }
      if (!returnResult.isError()) {
        /* Now we add admin to the user that will be connecting to the database. */
        // profile/Config/datatools.properties
        String opm_rsdb_Location = null;
        Properties tmpProp = new Properties();
        // The path is bindir followed by ../../Config/datatools.properties, with bindir appended
        // as is, so it must end with a separator. For example /opt/pm/bin/ gives
        // /opt/pm/bin/../../Config/datatools.properties.
        String fileName = new StringBuilder(String.valueOf(System.getProperty("db2pe.bindir"))).append("..").append(System.getProperty("file.separator")).append("..").append(System.getProperty("file.separator")).append("Config").append(System.getProperty("file.separator")).append("datatools.properties").toString();

        PEProperties.writeToLog("CFG_MASTERDB",
                                      5,
                                      0,
                                      0,
                                      new StringBuilder("Reading current profile path from '").append(fileName).append("'...").toString());

        in = new FileInputStream(fileName);
        // A missing or unreadable file throws, which skips the remaining grant and is only logged.
        // The result stays as generateMasterConnection returned it.
        tmpProp.load(in);

        try {in.close(); } catch (Exception e) {}

        // The dshome property names a directory whose Config subdirectory holds
        // opm_rsdb.properties. An empty or missing value skips the second file and the grant.
        if(tmpProp != null) { opm_rsdb_Location = tmpProp.getProperty("dshome"); }

        PEProperties.writeToLog("CFG_MASTERDB",
                                      5,
                                      0,
                                      0,
                                      new StringBuilder("Current profile path retrieved as [").append(opm_rsdb_Location).append("].").toString());

        if((opm_rsdb_Location != null) && (!"".equals(opm_rsdb_Location))) {
          // For example dshome /home/u/ds gives /home/u/ds/Config/opm_rsdb.properties with a slash
          // separator; the value is trimmed first.
          opm_rsdb_Location = new StringBuilder(String.valueOf(opm_rsdb_Location.trim())).append(System.getProperty("file.separator")).append("Config").append(System.getProperty("file.separator")).toString();
          fileName = new StringBuilder(String.valueOf(opm_rsdb_Location)).append("opm_rsdb.properties").toString();

          PEProperties.writeToLog("CFG_MASTERDB",
                                        5,
                                        0,
                                        0,
                                        new StringBuilder("Reading connection user name from '").append(fileName).append("'...").toString());

          tmpProp = new Properties();
          in = new FileInputStream(fileName);
          tmpProp.load(in);

          try {in.close(); } catch (Exception e) {}

          // opm.user is the user that connects to the repository. A missing value leaves
          // connectionUserName null and no grant is issued.
          if( tmpProp != null) { connectionUserName = tmpProp.getProperty("opm.user"); }

          PEProperties.writeToLog("CFG_MASTERDB",
                                        5,
                                        0,
                                        0,
                                        new StringBuilder("Connection user name retrieved [").append(connectionUserName).append("], current user [").append(System.getProperty("user.name")).append("].").toString());
        }

        if((connectionUserName != null) && (!"".equals(connectionUserName))) {
          connectionUserName = connectionUserName.trim();
          // If user.name is unset, the connection user is taken as the current one, so no grant is
          // issued.
          String currentUserName = (System.getProperty("user.name") == null) ? connectionUserName : System.getProperty("user.name").trim();

          // Runs if the user name that starts OPM is different from the user name that will be connecting to the repository
          if(!connectionUserName.equalsIgnoreCase(currentUserName)) {
            // The user name read from the file is trimmed and concatenated unquoted into the GRANT
            // statement.
            sql = new StringBuilder("GRANT DBADM ON DATABASE TO USER ").append(connectionUserName).toString();
            stmt = con.createStatement();

            PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, sql);

            stmt.execute(sql);

            try { stmt.close(); } catch (Exception eClose) { PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, eClose.toString()); }

          }
        }
      }

      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder("Finished grantRightsToUser. ").append(returnResult.toTraceString()).toString());
    } catch (Exception e) {
      // Errors are only logged. This method never sets an error code itself, so its result
      // reflects only the connection step.
      PEProperties.writeToLog("CFG_MASTERDB",
                               1,
                               returnResult.getErrorCode(),
                               0,
                               PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                                               new Object[] { "CFG_MASTERDB", "grantRightsToUser", PEProperties.getSQLErrorMessage(e) }));
    }

    try { if (stmt != null) { stmt.close();} } catch (Exception e) {}
    // in may be null when no file was opened, or already closed; any exception from close is
    // swallowed.
    try {in.close(); } catch (Exception e) {}

    return (returnResult);
  }

  /**
   * This method fills the 'Remote Alias' field with the database name where it is empty.
   * @return The operation outcome.
   */
  static PEResult fillRemoteAliasField() {
    PEResult returnResult  = new PEResult();
    Connection con         = null;
    String sql             = null;
    Statement stmt         = null;

    try {
      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Filling 'REMOTE ALIAS'...");
      returnResult = generateMasterConnection();
      if (!returnResult.isError()) {
        con = (Connection) returnResult.getReturnResult();
        // Rows whose remote alias equals ' ' get their database name copied in; for example a row
        // with D_DB_NAME SAMPLE ends with alias SAMPLE. Rows with a null alias do not satisfy the
        // condition and stay unchanged.
        sql = new StringBuilder("UPDATE ")
                  .append(PEProperties.getPeconfigSchema())
                  .append(".")
                  .append("DATABASES")
                  .append(" SET D_DB_REMOTE_ALIAS=D_DB_NAME WHERE D_DB_REMOTE_ALIAS = ' '")
                  .toString();
        stmt  = con.createStatement();

        // executeUpdate returns the number of changed rows, which is only logged; zero rows is a
        // normal success.
        int rowsUpdated = stmt.executeUpdate(sql);

        try {stmt.close(); } catch (Exception eClose) { PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, eClose.toString()); }

        PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder("Remote alias updated. [").append(rowsUpdated).append("] rows changed.").toString());
      }

      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder("Finished fillRemoteAliasField. ").append(returnResult.toTraceString()).toString());
    } catch (Exception e) {
      // Exceptions become error 1100 with the SQL error text in both messages.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "fillRemoteAliasField", PEProperties.getSQLErrorMessage(e) }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "fillRemoteAliasField", PEProperties.getSQLErrorMessage(e) }));
      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }

    try {
      if (stmt != null) {
        stmt.close();
      }
    } catch (Exception e) {
      PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "fillRemoteAliasField", PEProperties.getSQLErrorMessage(e) }));
    }

    return (returnResult);
  }

  /**
   * This method registers the 'pmCimCheck' stored procedure, dropping an existing one first.
   * @return The operation outcome.
   */
  static PEResult registerCIMStoredProcedure() {
    PEResult returnResult   = new PEResult();
    Connection con          = null;
    String sql              = null;
    Statement stmt          = null;

    try {
      PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Registering CIMOM stored procedure...");
      returnResult = generateMasterConnection();
      if (!returnResult.isError()) {
        con = (Connection) returnResult.getReturnResult();
        // The existing procedure is dropped first so that the CREATE below does not meet an old
        // definition. A failing drop, for example when no procedure exists, is only logged.
        sql = new StringBuilder("DROP PROCEDURE ").append(PEProperties.getPeconfigSchema()).append(".").append("PMCIMCHECK").toString();

        try {
          PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, new StringBuilder("Dropping SP with [").append(sql).append("]...").toString());

          stmt  = con.createStatement();
          stmt.execute(sql);
        } catch (Exception e) {
          PEProperties.writeToLog("CFG_MASTERDB", 3, 1024, 0, PEProperties.getSQLErrorMessage(e));
        }

        try { if (stmt != null) { stmt.close();  } } catch (Exception e) { PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "registerCIMStoredProcedure", PEProperties.getSQLErrorMessage(e) })); }
      }
      // This runs only if the connection was obtained, since the drop failure never sets an error.
      if (!returnResult.isError()) {
        // Registers an external C routine with six inputs and two outputs. The library name is the
        // bin directory, fpecim, a suffix chosen by the word width, an underscore and a fixed
        // number, and pmCimCheck is the entry point.
        sql = new StringBuilder("CREATE PROCEDURE ")
                  .append(PEProperties.getPeconfigSchema())
                  .append(".")
                  .append("PMCIMCHECK")
                  .append(" (")
                  .append("IN  userId VARCHAR (30), ")
                  .append("IN  passWord VARCHAR(30), ")
                  .append("IN  hostname VARCHAR(128), ")
                  .append("IN  portNumber INTEGER, ")
                  .append("IN  trcLevel SMALLINT, ")
                  .append("IN  trcFile VARCHAR(1024), ")
                  .append("OUT rc INTEGER, ")
                  .append("OUT errorMessage VARCHAR(512)")
                  .append(") LANGUAGE C EXTERNAL NAME '")
                  .append(PEProperties.getBinDirectory())
                  .append("fpecim")
                  .append((PEProperties.getWordWidth() == 32) ? "328" : "648")
                  .append("_")
                  .append(3041)
                  .append("!pmCimCheck' PARAMETER STYLE sql FENCED")
                  .toString();

        try {
          PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, new StringBuilder("Creating SP with [").append(sql).append("]...").toString());

          if (con != null) {
            stmt = con.createStatement();
            stmt.execute(sql);
          }
        } catch (Exception e) {
          PEProperties.writeToLog("CFG_MASTERDB", 3, 1024, 0, e.toString());

          // SQL code -454 is logged but not turned into an error. Any other code sets error 1024
          // with the SQL error text.
          if (PEProperties.getSQLErrorCode(e) != - 454) {
            returnResult.setErrorCode(1024);
            returnResult.setErrorMessage(PEProperties.getSQLErrorMessage(e));
            returnResult.setEnglishMessage(PEProperties.getSQLErrorMessage(e));
          }
        }

        // The error is cleared in both branches, so the caller sees success here unless the
        // connection failed. The outcome of the registration shows only in the log.
        if (!returnResult.isError()) {
          PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Stored procedure registered.");
        } else {
          returnResult.clearError();
          PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Error registering stored procedure.");
        }
      }

      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder("Finished registerCIMStoredProcedure. ").append(returnResult.toTraceString()).toString());
    } catch (Exception e) {
      // The catch sets messages but no error code, so isError reflects only the code already held
      // by returnResult.
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "registerCIMStoredProcedure", PEProperties.getSQLErrorMessage(e) }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "registerCIMStoredProcedure", PEProperties.getSQLErrorMessage(e) }));
      PEProperties.writeToLog("CFG_MASTERDB", 3, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }

    try {
      if (stmt != null) {
        stmt.close();
      }
    } catch (Exception e) {
      PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "registerCIMStoredProcedure", PEProperties.getSQLErrorMessage(e) }));
    }

    return (returnResult);
  }

  /**
   * This method removes the instance with the given ID from the master database and from the
   * internal instance list.
   * @param instanceID The ID to remove.
   * @return The operation outcome.
   */
  static PEResult removeInstanceByID(final int instanceID) {
    PEResult returnResult        = new PEResult();
    PreparedStatement stmt       = null;
    Connection con               = null;

    try {
      PEProperties.writeToLog("CFG_MASTERDB",
                                    3,
                                    0,
                                    0,
                                    new StringBuilder("Removing instance with [").append(instanceID).append("] ID...").toString());

      // A null or empty list means nothing was loaded. The method then reports error 1006 without
      // touching the table, even if a row with this ID exists.
      if (isEmpty()) {
        instancesFound = new ArrayList<PEInstance>(5);
        returnResult.setErrorCode(1006);
        returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));
        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]));
      } else {
        returnResult = generateMasterConnection();
        if (!returnResult.isError()) {
          con = (Connection) returnResult.getReturnResult();

          // Remove the instance itself
          String sql = new StringBuilder("DELETE FROM ")
                          .append(PEProperties.getPeconfigSchema())
                          .append(".")
                          .append("INSTANCES")
                          .append(" WHERE I_INSTANCE_ID = ?").toString();
          // The ID is bound as a parameter. Zero deleted rows is only logged and does not make the
          // call fail.
          stmt       = con.prepareStatement(sql);

          stmt.setInt(1, instanceID);

          PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, new StringBuilder("Executing [").append(sql).append("] with [").append(instanceID).append("] parameter...").toString());

          int rows = stmt.executeUpdate();

          PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, new StringBuilder("[").append(rows).append("] instances deleted.").toString());
          try { stmt.close(); } catch (Exception e) { PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, PEProperties.getSQLErrorMessage(e)); }

          // The list is searched in order for the first entry with this ID, and only that entry is
          // removed. If none matches, the list stays as it is and success is still reported.
          PEInstance instance = null;
          int index        = - 1;
          int counter      = size();

          for (int j = 0; j < counter; j++) {
            instance = getInstanceWithArrayIndex(j);

            if (instance.getInstanceID() == instanceID) {
              index = j;
              break;
            }
          }

          if (index >= 0) {
            instancesFound.remove(index);

            PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, new StringBuilder("Internal instance [").append(index).append("] with [").append(instanceID).append("] ID removed.").toString());
          }

          // The success text is logged in English and printed to the console in its localized
          // form.
          String str = PEProperties.getEnglishNLSMessage("MDB_DROPINST_SUCCESS_DROP", new Object[0]);

          PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, str);
          str = PEProperties.getNLSMessage("MDB_DROPINST_SUCCESS_DROP", new Object[0]);

          PEProperties.toConsoleLn(str.toString());
        }
      }

      PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder("Finished removeInstanceByID. ").append(returnResult.toTraceString()).toString());
    } catch (Exception e) {
      // Exceptions become error 1100; the message names removeInstance as the method.
      returnResult.setErrorCode(1100);
      returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "removeInstance", PEProperties.getSQLErrorMessage(e) }));
      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "removeInstance", PEProperties.getSQLErrorMessage(e) }));
      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }

    try {
      if (stmt != null) {
        stmt.close();
      }
    } catch (Exception e) {
      PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] { "CFG_MASTERDB", "removeInstance", PEProperties.getSQLErrorMessage(e) }));
    }

    return (returnResult);
  }

  /**
   * This method releases the master connection, unless the RS API mode keeps the OPM connection.
   * @return The operation outcome.
   */
  static PEResult releaseMasterConnection() {
    PEResult returnResult = new PEResult();

    try {
      // Only the legacy connection is closed and set to null, so the next generateMasterConnection
      // opens a new one. In RS API mode the connection belongs to the RS configuration and is left
      // open.
      if (!PEProperties.isRsApiMode()) {
        PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Releasing legacy master connection...");

        if (masterConnection != null) {
          masterConnection.close();
          masterConnection = null;
        }

        PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Master connection released.");
      } else {
        PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "OPM connection kept.");
      }
    } catch (Exception e) {
      // A close failure reports error 1010. masterConnection then keeps its old value, and the
      // next generateMasterConnection checks whether it is closed.
      returnResult.setErrorCode(1010);
      returnResult.setErrorMessage(new StringBuilder(String.valueOf(PEProperties.getNLSMessage("MDB_MIGRATE_CLOSE_JDBC", new Object[0]))).append(" ").append(PEProperties.getSQLErrorMessage(e)).toString());
      returnResult.setEnglishMessage(new StringBuilder(String.valueOf(PEProperties.getEnglishNLSMessage("MDB_MIGRATE_CLOSE_JDBC", new Object[0]))).append(" ").append(PEProperties.getSQLErrorMessage(e)).toString());
      PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
    }

    return (returnResult);
  }


    //==========================================================================================
    //  Instances methods
    //==========================================================================================
//--------------------------------------------------------------------------------------------
    /**
     * Finds instance in the instances collection using node name, then host name and port number 
     * or service name, then DB2PM schema name. Returns a structure with the found instance object.
     * @return PEResult structure which holds the found instance element in the "returnResult" object.
     */
//--------------------------------------------------------------------------------------------
    static PEResult findInstanceByInstance( PEInstance instanceWanted )
    {
        final String sMethodName = "findInstanceByInstance";
        PEResult returnResult  = new PEResult();
        PEInstance instance    = null;
        boolean    instanceFound   = false;
        
        try
        {
            // An empty list sets error 1004 and skips the search, but the log call below still
            // runs.
            if (isEmpty())
            {
            	returnResult.setErrorCode( 1004 );
                returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
                returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );                
            }
                
            // instanceWanted itself is used without a check, so passing null ends in the catch
            // with error 1004.
            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0, 
              "Finding instance by instance with [node=" + (instanceWanted.node == null ? "null" : instanceWanted.node.getNodeName()) + 
				", host=" + (instanceWanted.node == null ? "null" : instanceWanted.node.getHostName()) + 
				", db2pm schema=" + instanceWanted.getSchemaNameDB2PM() + "] parameters..." );
            if (!returnResult.isError())
            {
                int instancesCounter = size(); 
                // Checks each entry in list order by node name, then by host with service or port,
                // then by DB2PM schema. The first entry that matches any rule is returned; for
                // example an entry with another node and host but the same schema is found.
                for (int counterIndex = 0; counterIndex < instancesCounter; counterIndex++)
                {
                    instance = getInstanceWithArrayIndex(counterIndex);
                    if (instance.node != null && instanceWanted.node != null
                    	&& instance.node.getNodeName() != null && instanceWanted.node.getNodeName() != null
                    	&& instanceWanted.node.getNodeName().equalsIgnoreCase( instance.node.getNodeName() ) )     
                    {
                        instanceFound = true;
                        PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0,
                          "Found by node name [" + instanceWanted.node.getNodeName() + "]." );                        
                        break;
                    }
                    else if (instance.node != null && instanceWanted.node != null
                              	&& instance.node.getHostName() != null && instanceWanted.node.getHostName() != null
                              	&& instanceWanted.node.getHostName().equalsIgnoreCase( instance.node.getHostName() ))
                    {
                        // A non-empty wanted service name is compared instead of the port. The
                        // port counts only when the wanted service is null or empty; for example
                        // host H with no service and port 50000 matches an entry on host H with
                        // port 50000.
                        if (instanceWanted.node.getServiceName() != null && !"".equals(instanceWanted.node.getServiceName()))
                        {
	                        if (instanceWanted.node.getServiceName().equalsIgnoreCase(instance.node.getServiceName()))
	                        {
	                            instanceFound = true;
	                            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0,
	                              "Found by host and service [" + instanceWanted.node.getHostName() + ", " 
								    + instanceWanted.node.getServiceName() + "]." );                        
	                            break;
	                        }
                        }
                        else
                        {
	                        if (instanceWanted.node.getPortNumber() == instance.node.getPortNumber())
	                        {
	                            instanceFound = true;
	                            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0,
	                              "Found by host and port [" + instanceWanted.node.getHostName() + ", " 
								    + instanceWanted.node.getPortNumber() + "]." );                        
	                            break;
	                        }
                        }
                    }                                        
                    // The schema name is also checked when the host matched but service or port did not
                    if ( instanceWanted.getSchemaNameDB2PM() != null && instance.getSchemaNameDB2PM() != null 
                    	      && instanceWanted.getSchemaNameDB2PM().equalsIgnoreCase( instance.getSchemaNameDB2PM() ) )            
                    {
                        instanceFound = true;
                        PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0,
                          "Found by schema name [" + instanceWanted.getSchemaNameDB2PM() + "]." );                        
                        break;
                    }                    
                }
                // instance holds the entry at which the loop broke. Without a break, instanceFound
                // stays false and the last entry read is not returned.
                if (instanceFound)
                    {
                        returnResult.setReturnResult( instance );
                    }
                    else
                    {
                        returnResult.setErrorCode( 1004 );
                        returnResult.setErrorMessage( "No entry found." );        // English only, not nls
                        returnResult.setEnglishMessage( "No entry found." );        // English only, not nls
                    }                
            }
            PEProperties.writeToLog( "CFG_MASTERDB", 3, 0, 0, "Finished " + sMethodName + ". " + returnResult.toTraceString() );
        }
        catch(Exception e)
        {
            // Exceptions become error 1004 with the exception text, the same code as an empty list
            // or no match.
            returnResult.setErrorCode( 1004 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", sMethodName, e.toString() } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", sMethodName, e.toString() } ) );
            PEProperties.writeToLog( "CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage() );
        }
        return returnResult;
    } //findInstanceByInstance

    //==========================================================================================
    /**
     * Finds instance in the instances collection using host name and port or service name. 
     * Returns a structure with the found instance object.
     * @return PEResult structure which holds the found instance element in the "returnResult" object.
     */
    //==========================================================================================
    static PEResult findInstanceByHostPort( PEInstance instanceWanted )
    {
        final String sMethodName = "findInstanceByHostPort";
        PEResult returnResult  = new PEResult();
        PEInstance instance    = null;
        boolean    instanceFound   = false;
        
        try
        {
            // The wanted node fields are read before the empty check, so a null node ends in the
            // catch even for an empty list.
            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0, 
              "Finding instance with host/port. Host=[" + instanceWanted.node.getHostName() + "], port=[" 
                + instanceWanted.node.getPortNumber() + "], service=[" + instanceWanted.node.getServiceName() + "] parameters..." );
            if (isEmpty())
            {
                returnResult.setErrorCode( 1004 );
                returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
                returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
            }
            if (!returnResult.isError())
            {
                int instancesCounter = size(); 
                for (int counterIndex = 0; counterIndex < instancesCounter; counterIndex++)
                {
                    instance = getInstanceWithArrayIndex(counterIndex);
                    // An entry with a null node, or a null wanted host, throws and ends in the
                    // catch with error 1004. A null host on the entry simply does not match.
                    if ( instanceWanted.node.getHostName().equalsIgnoreCase(instance.node.getHostName()) )
                    {
                        // As in findInstanceByInstance, a non-empty wanted service is compared
                        // instead of the port, and the port counts only without a service.
                        if (instanceWanted.node.getServiceName() != null && !"".equals(instanceWanted.node.getServiceName()))
                        {
	                        if (instanceWanted.node.getServiceName().equalsIgnoreCase(instance.node.getServiceName()))
	                        {
	                            instanceFound = true;
	                            break;
	                        }
                        }
                        else
                        {
	                        if (instanceWanted.node.getPortNumber() == instance.node.getPortNumber())
	                        {
	                            instanceFound = true;
	                            break;
	                        }
                        }
                    }
                }
                // instance is the entry at which the loop broke; it is returned only when a match
                // set instanceFound.
                if (instanceFound)
                {
                    returnResult.setReturnResult( instance );
                }
                else
                {
                    returnResult.setErrorCode( 1004 );
                    returnResult.setErrorMessage( "No entry found." );        // English only, not nls
                    returnResult.setEnglishMessage( "No entry found." );        // English only, not nls
                }                
            }
            PEProperties.writeToLog( "CFG_MASTERDB", 3, 0, 0, "Finished " + sMethodName + ". " + returnResult.toTraceString() );
        }
        catch(Exception e)
        {
            returnResult.setErrorCode( 1004 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", sMethodName, e.toString() } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", sMethodName, e.toString() } ) );
            PEProperties.writeToLog( "CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage() );
        }
        return returnResult;
    } //findInstanceByHostPort

    //==========================================================================================
    /**
     * Searches for another instance on the same host and port (or service) 
     * which holds the passed database.
     * @param instancePassed Instance to be checked
     * @param shouldBeEnabled Tells, if only an ENABLED instance should be found.
     * @param dbPassed Database to be checked
     * @return PEResult structure which holds:
     * <li> Found instance in the "returnResult" object, or an error if none is found
     * <li> Error information if the passed objects are empty or an exception occurs.
     */
    //==========================================================================================
    static PEResult findSameInstanceWithDB( PEInstance instancePassed, boolean shouldBeEnabled, PEDatabase dbPassed )
    {
        final String sMethodName = "findSameInstanceWithDB";
        PEResult returnResult  = new PEResult();
        PEInstance instance    = null;
        boolean    instanceFound   = false;
        
        try
        {
            // The three checks run in order, each only if no earlier one failed, so at most one
            // internal error 1106 is reported.
            if (instancePassed == null)
            {
                returnResult.setErrorCode( 1106 );
                returnResult.setErrorMessage( "Internal error. Passed instance object in method " + sMethodName + " is empty." );
                returnResult.setEnglishMessage( returnResult.getErrorMessage() );
            }
            if (!returnResult.isError() && instancePassed.node == null)
            {
                returnResult.setErrorCode( 1106 );
                returnResult.setErrorMessage( "Internal error. Instance node object in method " + sMethodName + " is empty." );
                returnResult.setEnglishMessage( returnResult.getErrorMessage() );
            }
            if (!returnResult.isError() && dbPassed == null)
            {
                returnResult.setErrorCode( 1106 );
                returnResult.setErrorMessage( "Internal error. Database object in method " + sMethodName + " is empty." );
                returnResult.setEnglishMessage( returnResult.getErrorMessage() );
            }
            if (!returnResult.isError())
            {
	            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0, 
				  "Finding " + (shouldBeEnabled ? "enabled" : "") + " instance by host/port/service with ID != [" 
					+ instancePassed.getInstanceID() + "], host=[" + instancePassed.node.getHostName() + "], port=[" 
	                + instancePassed.node.getPortNumber() + "], service=[" + instancePassed.node.getServiceName() 
	                + "]. Finding DB with remote alias=[" + dbPassed.getRemoteDatabaseAlias() 
	                + "], name=[" + dbPassed.getDatabaseName() + "]..." );
            }
            // An empty list gives error 1004 before the search.
            if (!returnResult.isError() && isEmpty())
            {
                returnResult.setErrorCode( 1004 );
                returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
                returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
            }
            if (!returnResult.isError())
            {
                int instancesCounter = size(); 
                for (int counterIndex = 0; counterIndex < instancesCounter; counterIndex++)
                {
                	// instanceFound is reset for each entry, because the checks below can set it
                	// and clear it again within one pass.
                	instanceFound = false;
                    instance = getInstanceWithArrayIndex(counterIndex);
                    // Hosts match by name or by the value of getIPAddressOfTheHostName, both
                    // compared ignoring case. An entry with a null node throws and ends in the
                    // catch with error 1004.
                    if ( instancePassed.node.getHostName().equalsIgnoreCase(instance.node.getHostName()) // Hostname equal or IP of both is equal
                        || instancePassed.node.getIPAddressOfTheHostName().equalsIgnoreCase( instance.node.getIPAddressOfTheHostName() ) )
                    {
                        if (instancePassed.node.getServiceName() != null && !"".equals(instancePassed.node.getServiceName()))
                        {
	                        if (instancePassed.node.getServiceName().equalsIgnoreCase(instance.node.getServiceName()))
	                        {
	                            instanceFound = true;
	                        }
                        }
                        else
                        {
	                        if (instancePassed.node.getPortNumber() == instance.node.getPortNumber())
	                        {
	                            instanceFound = true;
	                        }
                        }
                    }
                    // If the instance should be active and it isn't, it cannot be problematic
                    if (instanceFound && shouldBeEnabled && !instance.isInstanceActive())
                    {
                    	instanceFound = false;
                    }
                    // If both instances are identical, there shouldn't be any problem
                    if (instanceFound && instance.getInstanceID() == instancePassed.getInstanceID())
                    {
                    	instanceFound = false;
                    }
                    // We found a potentially problematic instance, next we should find the same DB in this instance.
                    if (instanceFound)
                    {
                    	instanceFound = false;
                    	// findDBIndexByNameRemoteAlias returns a non-negative index when the entry
                    	// holds the passed database.
                    	if (instance.findDBIndexByNameRemoteAlias( dbPassed ) >= 0)
                    	{
                    		instanceFound = true;
                    	}
                    }
                    if (instanceFound)
                    {
                        break;
                    }
                }
                // A conflicting entry is returned as a success, so callers see a conflict as the
                // presence of a return object. No conflict gives error 1004.
                if (instanceFound)
                {
                	returnResult.clearError();		// Do not send duplicate database as an error!
                    returnResult.setReturnResult( instance );
                }
                else
                {
                    returnResult.setErrorCode( 1004 );
                    returnResult.setErrorMessage( "No entry found." );        // English only, not nls
                    returnResult.setEnglishMessage( "No entry found." );        // English only, not nls
                }                
            }
            PEProperties.writeToLog( "CFG_MASTERDB", 3, 0, 0, "Finished " + sMethodName + ". " + returnResult.toTraceString() );
        }
        catch(Exception e)
        {
            returnResult.setErrorCode( 1004 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] 
            	{ "CFG_MASTERDB", sMethodName, e.toString() } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] 
            	{ "CFG_MASTERDB", sMethodName, e.toString() } ) );
            PEProperties.writeToLog( "CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage() );
        }
        return returnResult;
    } //findSameInstanceWithDB

    //==========================================================================================
    /**
     * Tries to find an instance with the given schema name either for DB2PM or PWH. <br>
     * Return value (<b>Boolean</b> object) is NULL if an error occurred. 
     * @param schemaWanted Wanted schema name.
     * @param isDB2PMSchema Tells, if the schema is DB2PM (TRUE) or PWH.
     * @return PEResult structure with the return value.
     */
    //==========================================================================================
    static PEResult findInstanceBySchemaName( String schemaWanted, boolean isDB2PMSchema )
    {
        final String sMethodName = "findInstanceBySchemaName";
        PEResult returnResult  = new PEResult();
        PEInstance instance    = null;
        boolean    instanceFound   = false;
        int instancesCounter   = 0; 
        
        try
        {
            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0, "Finding instance with '" 
                  + schemaWanted + "' schema, isDB2PM [" + isDB2PMSchema + "]..." );
            // With instances, the result carries Boolean true or false. An empty list leaves the
            // return object unset rather than false, so callers must handle null for that case as
            // well as for an error.
            if (!isEmpty())
            {
                instancesCounter = size(); 
                for (int counterIndex = 0; counterIndex < instancesCounter; counterIndex++)
                {
                    instance = getInstanceWithArrayIndex(counterIndex);
                    // The flag picks which schema column of each entry is compared.
                    if (isDB2PMSchema)
                    {
                        // schemaWanted is the receiver, so a null wanted schema throws and yields
                        // error 1004, while a null schema on an entry simply does not match.
                        if (schemaWanted.equalsIgnoreCase( instance.getSchemaNameDB2PM() ))
                        {
                            instanceFound = true;
                            break;
                        }
                    }
                    else
                    {
                        if (schemaWanted.equalsIgnoreCase( instance.getSchemaNamePWH() ))
                        {
                            instanceFound = true;
                            break;
                        }
                    }
                }
                returnResult.setReturnResult( new Boolean( instanceFound ) );
            }
            else
            {
                // No error message.
                instanceFound = false;
                PEProperties.writeToLog( "CFG_MASTERDB", 5, 0, 0, "Instances list is empty." );
            }
            PEProperties.writeToLog( "CFG_MASTERDB", 3, 0, 0, "Finished " + sMethodName + ". " + returnResult.toTraceString() );
        }
        catch(Exception e)
        {
            returnResult.setErrorCode( 1004 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", sMethodName, e.toString() } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", sMethodName, e.toString() } ) );
            PEProperties.writeToLog( "CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage() );
        }
        
        return returnResult;
    } //findInstanceBySchemaName

    //==========================================================================================
    /**
	 * Returns a structure with the instance object for the node name passed, 
	 * or an error if no instance is found. 
	 * @param nodeWanted Wanted node name. 
	 * If it equals "local", the local instance is accepted as well.
     * @return PEResult structure which holds the found instance element in the "returnResult" object.
     */
    //==========================================================================================
    static PEResult findInstanceByNodeName( String nodeWanted )
    {
        final String sMethodName = "findInstanceByNodeName";
        PEResult returnResult  = new PEResult();
        PEInstance instance    = null;
        boolean    instanceFound = false;
        
        try
        {
            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0, "Finding instance with [" 
                  + nodeWanted + "] node name..." );
            if (isEmpty())
            {
                returnResult.setErrorCode( 1004 );
                returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
                returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
            }
            if (!returnResult.isError())
            {
                int instancesCounter = size(); 
                for (int counterIndex = 0; counterIndex < instancesCounter; counterIndex++)
                {
                    instance = getInstanceWithArrayIndex(counterIndex);
                    // With LOCAL, a local entry matches first. Non-local entries, and any other
                    // wanted name, are compared by node name ignoring case, so a node literally
                    // named LOCAL also matches.
                    if ("LOCAL".equalsIgnoreCase( nodeWanted ))
                    {
                    	if (instance.isLocalInstance())
                    	{
                            instanceFound = true;
                        	break;
                    	}
                    }
                    // An entry with a null node throws here and yields error 1004. A null
                    // nodeWanted throws on the first entry for the same reason.
                    if (nodeWanted.equalsIgnoreCase(instance.node.getNodeName()))
                    {
                        instanceFound = true;
                        break;
                    }
                }
                if (instanceFound)
                {
                    returnResult.setReturnResult( instance );
                }
                else
                {
                    returnResult.setErrorCode( 1004 );
                    returnResult.setErrorMessage( "No entry found." );        // English only, not nls
                    returnResult.setEnglishMessage( "No entry found." );        // English only, not nls
                }                
            }
            PEProperties.writeToLog( "CFG_MASTERDB", 3, 0, 0, "Finished " + sMethodName + ". " + returnResult.toTraceString() );
        }
        catch(Exception e)
        {
            returnResult.setErrorCode( 1004 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "findInstanceByNode", e.toString() } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "findInstanceByNode", e.toString() } ) );
            PEProperties.writeToLog( "CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage() );
        }
        
        return returnResult;
    } //findInstanceByNodeName


	/**
	 * Rebuilds the in-memory list from the INSTANCES table. Each row is checked column by column,
	 * and a row with a missing required value is skipped and described in one collected error
	 * 1114. Each accepted instance also loads its databases through processDatabases on the same
	 * connection before it is added.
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
			// Localized and English descriptions of all skipped rows are collected separately.
			// Each ends with a space, so they run together in the final message.
			StringBuffer inconsistent = new StringBuffer(10);
			StringBuffer en_inconsistent = new StringBuffer(10);
			// Only the last skipped row's column and suggested UPDATE command survive, since each
			// skip overwrites them.
			String inconsictentField = null;
			String inconsictentCommandToFix = null;
			String currentFieldName = null;
			if (!returnResult.isError()) {
				con = (Connection) returnResult.getReturnResult();
				// The list is cleared before the query, so after a later error it holds only the
				// rows accepted up to that point.
				instancesFound.clear();
				// Outside RS API mode only DB2_LUW rows are loaded, as in checkExistingInstanceID.
				// Rows are ordered by ID, which sets the list indexes used by
				// getInstanceWithArrayIndex.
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

					// currentFieldName names the column being read, so that a skip message can
					// refer to it.
					currentFieldName = "I_INSTANCE_ID";
					tmpInt = rs.getInt(currentFieldName);
					instance.setInstanceID(tmpInt);

					currentFieldName = "I_INSTANCE_TYPE";
					tmpStr = rs.getString(currentFieldName);
					// A missing type defaults to the DB2_LUW value instead of skipping the row.
					if (tmpStr == null || "".equals(tmpStr)) {
						tmpStr = DatabaseType.DB2_LUW.toString();
					}
					instance.setInstanceType(tmpStr);

					try {
						// A type that ConfigurationDefinition rejects skips the row; the suggested
						// command sets the type to the DB2_LUW value.
						instance.setConfigurationDefinition(new ConfigurationDefinition(tmpStr));
					} catch (Exception e) {
						inconsistent.append(PEProperties.getNLSMessage("MDB_PRCINST_INSTANCE_TYPE_INCORRECT", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						en_inconsistent.append(PEProperties.getEnglishNLSMessage("MDB_PRCINST_INSTANCE_TYPE_INCORRECT", new Object[] { new Integer(instance.getInstanceID()) })).append(" ");
						// Inconsistencies fields
						inconsictentField = new StringBuilder(20).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(".").append(currentFieldName).toString();
						inconsictentCommandToFix = new StringBuilder(50).append("db2 UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" SET ").append(currentFieldName).append("='").append(DatabaseType.DB2_LUW.toString()).append("' WHERE I_INSTANCE_ID=").append(instance.getInstanceID()).toString();
						// continue drops the half-filled instance, which is never added to the
						// list.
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
					// Any value other than Y, ignoring case, counts as not local.
					instance.setLocalInstance("Y".equalsIgnoreCase(tmpStr));

					currentFieldName = "I_NODE_NAME";
					tmpStr = rs.getString(currentFieldName);
					// A node name is required only for remote LUW instances. Other remote types
					// get an empty name, while local instances keep the value read, which may be
					// null.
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
					// instance.node is used without a check, so a new PEInstance is expected to
					// come with its node.
					instance.node.setNodeName(tmpStr);

					currentFieldName = "I_INSTANCE_NAME";
					tmpStr = rs.getString(currentFieldName);
					// Name and description are optional and default to empty strings.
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
					// A host is required for remote instances only.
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
					// A remote instance needs a port other than 0 or a non-empty service. For
					// example port 0 with service db2c passes, while port 0 with no service skips
					// the row.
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
					// The login column is read as bytes. A null or empty value is decrypted from
					// an empty array instead of skipping the row.
					byte[] pswdArray = rs.getBytes(currentFieldName);
					if (pswdArray == null || pswdArray.length == 0) {
						pswdArray = new byte[0];
					}
					tmpStr = PEProperties.decrypt(pswdArray);
					instance.setUserLogin(tmpStr);
					currentFieldName = "I_PASSWORD";
					// The password column is handled the same way as the login, as bytes that
					// PEProperties.decrypt turns back into text.
					pswdArray = rs.getBytes(currentFieldName);
					if (pswdArray == null || pswdArray.length == 0) {
						pswdArray = new byte[0];
					}
					tmpStr = PEProperties.decrypt(pswdArray);
					instance.setUserPassword(tmpStr);

					currentFieldName = "I_SCHEMA_DB2PM";
					tmpStr = rs.getString(currentFieldName);
					// Both schema names are required, since the DB2PM schema addresses the
					// instance's PARAMETER table and both are dropped with the instance.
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
					// Empty tablespace names skip the row. The suggested command uses the name
					// checkAndAddInstance would have assigned, for example LONGTERM_4 for ID 4.
					if (tmpStr == null || "".equals(tmpStr)) {
						inconsistent.append(PEProperties.getNLSMessage("MDB_PRCINST_TS_LONGTERM_NAME_EMPTY", new Object[] { currentFieldName, new Integer(instance.getInstanceID()) })).append(" ");
						en_inconsistent.append(PEProperties.getEnglishNLSMessage("MDB_PRCINST_TS_LONGTERM_NAME_EMPTY", new Object[] { currentFieldName, new Integer(instance.getInstanceID()) })).append(" ");
						// Inconsistencies fields
						inconsictentField = new StringBuilder(20).append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(".").append(currentFieldName).toString();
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
						inconsictentCommandToFix = new StringBuilder(50).append("db2 UPDATE ").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append(" SET ").append(currentFieldName).append("='").append("SHORTTERM_").append(instance.getInstanceID()).append("' WHERE I_INSTANCE_ID=").append(instance.getInstanceID()).toString();
						continue;
					}
					instance.setTablespaceShorttermName(tmpStr);

					currentFieldName = "I_PE_TABLESPACE_PATH";
					tmpStr = rs.getString(currentFieldName);
					// Only null is rejected here. An empty path is accepted, unlike the schema and
					// tablespace name columns.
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
					// Empty EVM paths are logged and stored as null, not counted as
					// inconsistencies.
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

					// The shared flag is trimmed and compared with Y ignoring case; null counts as
					// N.
					tmpStr = rs.getString("I_EVM_PATH_SHARED");
					tmpStr = (tmpStr == null) ? "" : tmpStr.trim();
					instance.setEvmPathShared("Y".equalsIgnoreCase(tmpStr));

					currentFieldName = "I_TIMEZONE_ID";
					tmpStr = rs.getString(currentFieldName);
					// A missing time zone falls back to the local one from PETimeZones. The value
					// is trimmed, so 'UTC   ' becomes 'UTC'.
					tmpStr = (tmpStr == null || "".equals(tmpStr)) ? PETimeZones.getLocalTimezone() : tmpStr;
					instance.setTimeZoneID(tmpStr.trim());

					tmpStr = rs.getString("I_CIM_ENABLED");
					tmpStr = (tmpStr == null) ? "" : tmpStr.trim();
					instance.setCimOmEnabled("Y".equalsIgnoreCase(tmpStr));

					tmpInt = rs.getInt("I_CIMOM_PORT_NUMBER");
					instance.setCimOmPortNumber(tmpInt);

					// Timestamps are stored as read and may be null.
					tmpTS = rs.getTimestamp("I_CREATIONTS");
					instance.setCreationTimestamp(tmpTS);

					tmpTS = rs.getTimestamp("I_MODIFICATIONTS");
					instance.setModificationTimestamp(tmpTS);

					// Y, ignoring case, means set; null or any other value means not set.
					tmpStr = rs.getString("I_ACTIVE");
					instance.setInstanceActive("Y".equalsIgnoreCase(tmpStr));

					tmpStr = rs.getString("I_CHANGED");
					instance.setInstanceChanged("Y".equalsIgnoreCase(tmpStr));

					tmpStr = rs.getString("I_ENABLE_SUCCESSFUL");
					instance.setEnableSuccessful("Y".equalsIgnoreCase(tmpStr));

					// processDatabases loads this instance's databases on the same connection. Its
					// error stops the whole load, leaving the list partly filled.
					returnResult = instance.processDatabases(con);
					if (returnResult.isError()) {
						break;
					}

					// Only rows that passed every check and loaded their databases are added.
					instancesFound.add(instance);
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
				returnResult.setErrorCode(1114);
				// The message arguments are the table name, the collected descriptions, the table
				// name again, and the last inconsistent column and its suggested UPDATE command.
				returnResult.setErrorMessage(PEProperties.getNLSMessage("MDB_PRCINST_INCONSISTENT_FOUND", new Object[] { fullTableName, inconsistent.toString(), fullTableName, inconsictentField, inconsictentCommandToFix }));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("MDB_PRCINST_INCONSISTENT_FOUND", new Object[] { fullTableName, en_inconsistent.toString(), fullTableName, inconsictentField, inconsictentCommandToFix }));
				PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
			}
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder(50).append("[").append(size()).append("]").append(" instances has been retrieved from '").append(PEProperties.getPeconfigSchema()).append(".").append("INSTANCES").append("'.").toString());
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, new StringBuilder(35).append("Finished processInstances. ").append(returnResult.toTraceString()).toString());
		} catch (Exception e) {
			// Exceptions become error 1100 with the SQL error text, and the list keeps the entries
			// added before the failure.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "processInstances", PEProperties.getSQLErrorMessage(e) }));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "processInstances", PEProperties.getSQLErrorMessage(e) }));
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		// Finally : close JDBC objects
		try {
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



///////////////////////////////////////////////////////////////////////////////
////
////  METADATA
////
///////////////////////////////////////////////////////////////////////////////


    /** Returns the count of all existing instances within the database
     *
     *  @return Number of found instances, 0 if no instance was found */
    static int size() {
       // A null list counts as 0, so loops bounded by size() do not run before the list exists.
       return instancesFound == null ? 0 : instancesFound.size();
    }


    /** Returns the count of all active instances found within the database
     *
     *  @return Number of active found instances. */
    static int numberOfActiveInstances() {

       // Check if there are some instances
       int out = 0;
       // Counts entries whose active flag is set; a null or empty list gives 0.
       if(instancesFound != null && !instancesFound.isEmpty()) {

          PEInstance instance = null;
          int counter = instancesFound.size();
          for(int i=0; i<counter; i++) {
             instance = getInstanceWithArrayIndex(i);
             if(instance.isInstanceActive()) ++out;
          }
       }

       return out;
    }


    /** Returns if no PWH instances exist within the database
     *
     *  @return true if no instance exists, false if instances were found */
    private static boolean isEmpty() {

       // True for a null list as well as an empty one, which is why several methods replace the
       // list when this returns true.
       return instancesFound == null || instancesFound.size()==0;
    }


///////////////////////////////////////////////////////////////////////////////
////
////  INSTANCE 0
////
///////////////////////////////////////////////////////////////////////////////


    /** The method will retrieve the tablespace type from the read property file
     *
     *  @return tablespace type (SMS,DMS,AUTO) */
    private static String getTablespaceType() {

       PEResult returnResult = new PEResult();
       // DMS is returned in every case except a readable SMS, DMS or AUTO value, which is returned
       // upper-cased. For example 'auto' gives AUTO, while 'xyz' or an empty value gives DMS.
       String out            = "DMS";
       String str            = null;

       try {

          // Get the tablespace type
          // --------------------------------------------------------------------
          PEProperties.writeToLog("CFG_MASTERDB",
                                  5, 0, 0,
                                  "Getting tablespace type from 'db2pesrv.prop' file...");

          // Try to retrieve the property
          // --------------------------------------------------------------------
          returnResult = PEProperties.readPropertyFromFile("peconfig.tablespace_type");
          // If reading the property fails, the default stays and nothing is logged.
          if(!returnResult.isError()) {

             str = (String) returnResult.getReturnResult();
             if(str == null || "".equals(str)) {

                // Empty values will be accepted default will be chosen
                returnResult.clearError();
                out = "DMS";
             }
             else {

                if(!"SMS".equalsIgnoreCase(str)        &&
                   !"DMS".equalsIgnoreCase(str)        &&
                   !"AUTO".equalsIgnoreCase(str)) {

                   // An unknown value is logged with code 1005 and replaced by the default rather
                   // than failing.
                   PEProperties.writeToLog("CFG_MASTERDB",
                                           1, 1005, 0,
                                           "Incorrect tablespace type '" + str + "' found in '" + "db2pesrv.prop" + "' file. Default 'DMS' is used.");
                   out = "DMS";
                }
                else {

                   out = str.toUpperCase(Locale.ENGLISH);
                   PEProperties.writeToLog("CFG_MASTERDB",
                                           3, 0, 0,
                                           "Tablespace type set to '" + out + "'.");
                }
             }
          }
       }
       catch(Exception e) {

          // Set as default DMS
          out = "DMS";
          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, 1100, 0,
                                  PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                  new Object[] { "CFG_MASTERDB", "getTablespaceType", e.toString() }));
       }

       return out;
    }


    /** Returns if any local instances exists within the database
     *
     *  @return true if local instance exist, false if not */
    static boolean hasLocalInstance() {

       // A linear scan that stops at the first local entry; an empty list gives false.
       PEInstance instance = null;
       boolean    out      = false;

       // Iterate over all instances from database and find local one
       int counter = size();
       for(int i=0; i<counter; i++) {

          instance = getInstanceWithArrayIndex(i);
          if(instance.isLocalInstance()) {

             out = true;
             break;
          }
       }

       return out;
    }


    /** Returns the local instance out of the database
     *
     *  @return return instance if found, NULL if no local instance found */
    static PEInstance getLocalInstance() {

       // Returns the first local entry. If there is none, instance stays null, as it does for an
       // empty list.
       PEInstance instance = null;

       // Check if instance file has local instance
       if(hasLocalInstance()) {

          // Iterate over all instances and return local one
          int counter = size();
          for(int i=0; i<counter; i++) {

             instance = getInstanceWithArrayIndex(i);
             if(instance.isLocalInstance()) return instance;
          }
       }

       return instance;
    }


    /** Returns the remote nodes from all PWH instances found and contained within
     *  the master database.
     *
     *  @return return array with remote nodenames, no local node */
    static ArrayList getRemoteNodeNames() {

       // Collects node names of non-local entries in list order, duplicates included.
       PEInstance    instance = null;
       ArrayList<String> out  = null;

       try {

          PEProperties.writeToLog("CFG_MASTERDB",
                                  4, 0, 0,
                                  "Getting all remote node names...");
          out = new ArrayList<>(10);

          // Check if any instances exist return all remote nodes
          if(!isEmpty()) {

             int counter = size();
             for(int i=0; i<counter; i++) {

                instance = getInstanceWithArrayIndex(i);
                if(!instance.isLocalInstance())
                  out.add(instance.node.getNodeName());
             }
          }
          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Finished getRemoteNodeNames with " + out.toString() + " elements.");
       }
       catch(Exception e) {

          // Return an empty list on error
          out = new ArrayList<>(1);
          // An entry with a null node throws, and the method then returns an empty list rather
          // than a partial one.
          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, 1100, 0,
                                  PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                  new Object[] { "CFG_MASTERDB", "getRemoteNodeNames", e.toString() }));
       }

       return out;
    }


///////////////////////////////////////////////////////////////////////////////
////
////  METHODS
////
///////////////////////////////////////////////////////////////////////////////


    /** Returns the PWH instance object with the passed instance ID
     *
     *  @param  instanceIDPassed - instance ID to search for
     *  @return object corresponding to first instance with searched ID */
    static PEInstance findInstanceWithID(int instanceIDPassed) {

       // instanceOut is reset after each mismatch, so a full pass without a match returns null.
       // With duplicate IDs, the first entry is returned.
       PEInstance instanceOut = null;

       try {

          // Iterate over all instances from database and find the one with the ID
          int counter = size();
          for(int i=0; i<counter; i++) {

             instanceOut = getInstanceWithArrayIndex(i);
             if(instanceOut.getInstanceID() == instanceIDPassed) break;
             instanceOut = null;
          }
          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Finished findInstanceWithID. Instance [" + (instanceOut==null ? "NULL" : (instanceOut.getInstanceID()+", "+instanceOut.getInstanceName())) + "].");
       }
       catch(Exception e) {

          instanceOut = null;
          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, 1100, 0,
                                  PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                  new Object[] { "CFG_MASTERDB", "findInstanceIndexWithID", e.toString() }));
       }

       return instanceOut;
    }


    /** Creates a given set of database bufferpools within the database
     *
     *  @return PEResult object containing error information
     *          if some exceptions occured. */
    static PEResult createBufferPools() {

       PEResult    returnResult    = new PEResult();
       String      sql             = null;
       Statement   stmt            = null;
       Connection  con             = null;

       try {

          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Creating master buffer pools...");

          // Get connection to master database
          // --------------------------------------------------------------------
          returnResult = generateMasterConnection();
          if(!returnResult.isError()) {

             con = (Connection) returnResult.getReturnResult();

             // Prepare sql command for creating the buffer pools
             // --------------------------------------------------------------------
             sql = PEProperties.getEnglishNLSMessage("DB_CREATE_BP_CREATE_BUFFERPOOLS",
                                                     new Object[0]);
             PEProperties.writeToLog("CFG_MASTERDB",
                                     2, 0, 0, sql);

             // BUFFERPOOL_DEF is read four entries per pool: name, node group, size and page size,
             // so its length must be a multiple of four. For example BP8K, GRP, 1000, 8K gives
             // CREATE BUFFERPOOL BP8K NODEGROUP GRP SIZE 1000 AUTOMATIC PAGESIZE 8K on a version 9
             // or later.
             for(int i=0; i<PEProperties.BUFFERPOOL_DEF.length; ) {

                // Build up SQL statement to be executed
                // --------------------------------------------------------------------
                sql = "CREATE BUFFERPOOL " + PEProperties.BUFFERPOOL_DEF[i++] +
                      " NODEGROUP " + PEProperties.BUFFERPOOL_DEF[i++] +
                      " SIZE " +      PEProperties.BUFFERPOOL_DEF[i++] +
                      (PEProperties.getLocalDB2Version()>=9 ? " AUTOMATIC" : "") +
                      " PAGESIZE " + PEProperties.BUFFERPOOL_DEF[i++];

                PEProperties.writeToLog("CFG_MASTERDB",
                                        5, 0, 0,
                                        "Executing [" + sql + "] statement...");

                try {

                   // Create statement and exeucte it and close it to commit the stuff
                   // --------------------------------------------------------------------
                   stmt = con.createStatement();
                   stmt.execute(sql);
                }
                catch(Exception e) {

                   PEProperties.writeToLog("CFG_MASTERDB",
                                           4, 0, 0, e.toString());

                   // Catch duplicate buffer pool errors
                   if(PEProperties.getSQLErrorCode(e)==-601) {

                      PEProperties.writeToLog("CFG_MASTERDB",
                                              4, 0, 0,
                                              "Duplicate buffer pool skipped.");
                   }
                   else throw new Exception(e.toString());
                }
                try {

                   if(stmt != null) stmt.close();
                }
                catch(Exception eClose) {

                   PEProperties.writeToLog("CFG_MASTERDB",
                                           4, 0, 0, eClose.toString());
                }
             }
          }

          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Finished createBufferPools. " + returnResult.toTraceString());
       }
       catch(Exception e) {

          // Exceptions become error 1100 with the SQL error text.
          returnResult.setErrorCode(1100);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                       new Object[] { "CFG_MASTERDB", "createBufferPools", PEProperties.getSQLErrorMessage(e) }));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                             new Object[] { "CFG_MASTERDB", "createBufferPools", PEProperties.getSQLErrorMessage(e) }));
          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, returnResult.getErrorCode(), 0,
                                  returnResult.getEnglishMessage());
       }
       try {

          if(stmt != null) stmt.close();
       }
       catch(Exception e) {

          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, 1113, 0,
                                  PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
                                  new Object[] { "CFG_MASTERDB", "createBufferPools", PEProperties.getSQLErrorMessage(e) }));
       }

       return returnResult;
    }


    /** Create node group for PWH tablespaces within table definition file,
     *  the name is PENG
     *
     *  @param  currentNode - partition number where nodegroup for PWH should be based at
     *  @return PEResult object containing error information
     *          if some exceptions occured. */
    static PEResult createNodeGroup(int currentNode) {

       PEResult    returnResult = new PEResult();
       String      sql          = null;
       Statement   stmt         = null;
       Connection  con          = null;

       PEProperties.writeToLog("CFG_MASTERDB",
                               2, 0, 0,
                               "Creating nodegroup 'PENG'...");
       try {

          // Get connection to master database
          // --------------------------------------------------------------------
          returnResult = generateMasterConnection();
          if(!returnResult.isError()) {

             con = (Connection) returnResult.getReturnResult();

             // Prepare sql command for creating node group
             // --------------------------------------------------------------------
             sql = "CREATE NODEGROUP PENG ON NODE (" + currentNode + ") ";

             stmt = con.createStatement();
             PEProperties.writeToLog("CFG_MASTERDB",
                                     2, 0, 0,
                                     "Executing [" + sql + "]...");
             stmt.execute(sql);
          }
          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Finished createNodeGroup. " + returnResult.toTraceString());
       }
       catch(Exception e) {

          // Catch duplicate nodegroup errors
          PEProperties.writeToLog("CFG_MASTERDB",
                                  2, 1100, 0,
                                  PEProperties.getSQLErrorMessage(e));
          // A -601 result counts as success, since the node group already exists. Any other error
          // sets 1100, and both are logged at level 2 first.
          if(PEProperties.getSQLErrorCode(e)==-601) {

             PEProperties.writeToLog("CFG_MASTERDB",
                                     4, 0, 0,
                                     "Duplicate NODEGROUP skipped.");
          }
          else {

             returnResult.setErrorCode(1100);
             returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                          new Object[] { "CFG_MASTERDB", "createNodegroup", e.toString() }));
             returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                               new Object[] { "CFG_MASTERDB", "createNodegroup", e.toString() }));
          }
       }
       try {

          if(stmt != null) stmt.close();
       }
       catch(Exception e) {

          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, 1113, 0,
                                  PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
                                  new Object[] { "CFG_MASTERDB", "createNodeGroup", PEProperties.getSQLErrorMessage(e) }));
       }

       return returnResult;
   }


    /** The method will create all the needed table spaces
     *
     *  @param  isMaster    - true for master instance
     *  @param  tsDef       - tablespace array
     *  @param  instancePassed - instance object based at processed instance
     *  @return PEResult with all gathered information */
    static PEResult createTableSpaces(boolean isMaster, String[] tsDef, PEInstance instancePassed) {

        PEResult returnResult  = new PEResult();
        int      i             = 0;

        String   tsPath        = null;
        String   tablespaceType = null;

        // TS values from array file
        String tablespaceName   = null;
        String nodeGroup        = null;
        String pageSize         = null;
        String additionalPath   = null;
        String bufferPoolName   = null;
        String managedBy        = null;
        String additionalParams = null;

        try {

           // tsPath first holds only a log heading, then is replaced by the base path below.
           tsPath = PEProperties.getEnglishNLSMessage("DB_CREATE_TS_CREATE_TABLESPACES",
                                 new Object[0]);
           PEProperties.writeToLog("CFG_MASTERDB",
                                   2, 0, 0, tsPath);

           // --------------------------------------------------------------------
           // Get right base path of tablespace files
           // * Either master database which is in fact only needed for master instance
           // * Or the instance object itself when a new node is added
           // --------------------------------------------------------------------
           if(isMaster) tsPath = getDatabaseTablespacePath();
           else         tsPath = instancePassed.getTablespacePath();

           // Read tablespace definition from array file
           // --------------------------------------------------------------------
           if(!returnResult.isError()) {

              // tsDef is read in records of eight entries: storage type, name, node group, page
              // size, two path fields, buffer pool and tablespace type. Every branch below
              // advances i by exactly eight per record.
              for(i=0; i<tsDef.length; ) {

                 // Get values form array
                 // --------------------------------------------------------------------
                 managedBy = tsDef[i++];
                 // "?" means the type from the property file. SMS, DMS and AUTO map to SYSTEM,
                 // DATABASE and AUTOMATIC STORAGE, while other values pass through unchanged.
                 managedBy = "?".equals(managedBy) ? getTablespaceType() : managedBy;
                 if     ("SMS".equalsIgnoreCase(managedBy))  managedBy = "SYSTEM";
                 else if("DMS".equalsIgnoreCase(managedBy))  managedBy = "DATABASE";
                 else if("AUTO".equalsIgnoreCase(managedBy)) managedBy = "AUTOMATIC STORAGE";

                 tablespaceName    = tsDef[i++];
                 // Instance tablespaces get the ID appended; for example TSX for instance 3
                 // becomes TSX_3. Master tablespaces keep the name as given.
                 tablespaceName    = isMaster ? tablespaceName : tablespaceName.trim() + "_" + instancePassed.getInstanceID();
                 nodeGroup         = tsDef[i++];
                 pageSize          = tsDef[i++];

                 if("SYSTEM".equals(managedBy)) {

                    // SMS uses the first path field as a container under tsPath, with the ID
                    // suffix for instances, followed by ' $N'; the second path field is skipped.
                    // tsPath is prefixed as is, so it must end with a separator.
                    additionalPath = "USING ('" + tsPath + tsDef[i++] + (isMaster ? "" : "_"+instancePassed.getInstanceID()) + " $N') ";
                    i++;
                 }
                 else if("DATABASE".equals(managedBy)) {

                    // DMS uses a FILE container built from the first path field plus the second
                    // field as written; for example USING ( FILE '/data/ts_3' 2000).
                    additionalPath = "USING ( FILE '" + tsPath + tsDef[i++] + (isMaster ? "" : "_"+instancePassed.getInstanceID()) + "' " + tsDef[i++] + ") ";
                 }
                 else {

                    // AUTOMATIC STORAGE set defaults here
                    additionalPath = "INITIALSIZE 40M";
                    i++;
                    i++;
                 }
                 bufferPoolName    = tsDef[i++];
                 tablespaceType    = tsDef[i++];
                                                  // Get default if not overwritten
                 tablespaceType = "?".equals(tablespaceType) ? "SYSTEM".equalsIgnoreCase(managedBy) ? "REGULAR" : "LARGE" : tablespaceType;
                 // Auto resize for DMS and automatic storage tablespaces
                 additionalParams = "DATABASE".equals(managedBy) || "AUTOMATIC STORAGE".equals(managedBy) ? "AUTORESIZE YES" : "";

                 // Create single tablespace
                 returnResult = createSingleTableSpace(tablespaceType, tablespaceName, nodeGroup, pageSize, additionalPath, bufferPoolName, managedBy, additionalParams);
                 if(returnResult.isError()) break;
              }
           }
           PEProperties.writeToLog("CFG_MASTERDB",
                                   3, 0, 0,
                                   "Finished createTableSpaces. " + returnResult.toTraceString());
        }
        catch(Exception e) {

           // Exceptions, for example a tsDef whose length is not a multiple of eight, become error
           // 1100.
           returnResult.setErrorCode(1100);
           returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                        new Object[] { "CFG_MASTERDB", "createTableSpaces", e.toString() }));
           returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                             new Object[] { "CFG_MASTERDB", "createTableSpaces", e.toString() }));
           PEProperties.writeToLog("CFG_MASTERDB",
                                   1, returnResult.getErrorCode(), 0,
                                   returnResult.getEnglishMessage());
        }
        return returnResult;
    }


    /** This method will drop all instance related table spaces from within the instance database
     *
     *  @param  instancePassed  - instance object to work for
     *  @return PEResult with all gathered information */
    static PEResult dropInstanceTableSpaces(PEInstance instancePassed) {

       PEResult returnResult  = new PEResult();
       int      i             = 0;
       String   tsPath        = null;

       try {

          // Display information about current action
          tsPath = PEProperties.getEnglishNLSMessage("CFG_REMOVEINST_DROP_TABLESPACES",
                                new Object[]{ instancePassed.getInstanceName() });
          PEProperties.writeToLog("CFG_MASTERDB",
                                  2, 0, 0, tsPath);

          tsPath = PEProperties.getNLSMessage("CFG_REMOVEINST_DROP_TABLESPACES",
                                new Object[]{ instancePassed.getInstanceName() });
          PEProperties.toConsoleLn(tsPath);

          // Read tablespace definition from array file
          // --------------------------------------------------------------------
          String tsName = null;
          // INSTANCE_TABLESPACE_DEF is walked with the same eight-entry layout as in
          // createTableSpaces, and only the name is used, so both methods must agree. The dropped
          // name is name_ID, for example TSX_3.
          for(i=0; i<PEProperties.INSTANCE_TABLESPACE_DEF.length; ) {

             // Get tablespace name and skip the other stuff
             // --------------------------------------------------------------------
                              // Skip managedby
             i++;
             tsName    = PEProperties.INSTANCE_TABLESPACE_DEF[i++];
                              // Building up instance related tablespace name
             tsName    = tsName + "_" + instancePassed.getInstanceID();
                              // Skip nodegroup
             i++;
                              // Skip pagesize
             i++;
                              // Skip the two path fields
             i++;
             i++;
                              // Skip bufferpool
             i++;
                              // Skip tablespace type
             i++;

             // Drop single tablespace
             returnResult = dropSingleTableSpace(tsName);
             // A missing tablespace is skipped inside dropSingleTableSpace; any other failure
             // stops the loop.
             if(returnResult.isError()) break;
          }

          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Finished dropInstanceTableSpaces. " + returnResult.toTraceString());
       }
       catch(Exception e) {

          returnResult.setErrorCode(1100);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                       new Object[] { "CFG_MASTERDB", "dropInstanceTableSpaces", e.toString() }));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                             new Object[] { "CFG_MASTERDB", "dropInstanceTableSpaces", e.toString() }));
          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, returnResult.getErrorCode(), 0,
                                  returnResult.getEnglishMessage());
       }

       return returnResult;
    }


    /** This method will drop all instance related schemas
     *
     *  @param  instancePassed  - instance object to work for
     *  @return PEResult with all gathered information */
    static PEResult dropInstanceSchemas(PEInstance instancePassed) {

       PEResult returnResult = new PEResult();
       String   sql             = null;
       Statement  stmt          = null;
       Connection con           = null;
       String exceptionText     = null;

       try {

          PEProperties.writeToLog("CFG_MASTERDB",
                                  2, 0, 0,
                                  "Dropping instance schemas...");
          // Get connection to master database
          // --------------------------------------------------------------------
          returnResult = generateMasterConnection();
          if(!returnResult.isError()) {

             con = (Connection) returnResult.getReturnResult();

             PESetup pesetup = null;
             try {

                PEProperties.writeToLog("CFG_MASTERDB",
                                        4, 0, 0,
                                        "Dropping instance objects for [" + instancePassed.getInstanceID() + "] instance...");
                // PESetup.drop removes the instance's objects by ID first. Its failure is logged
                // and the schema drops still run.
                pesetup = new PESetup(con, PEProperties.getTraceRounter(), false);
                pesetup.drop(new Long(instancePassed.getInstanceID()));
             }
             catch(Exception e) {

                PEProperties.writeToLog("CFG_MASTERDB",
                                        1, 1021, 0,
                                        "Error dropping instance related objects. "+PEProperties.getSQLErrorMessage(e));
             }
          }
          if(!returnResult.isError()) {

             // RESTRICT makes a drop fail while the schema still holds objects, which is why the
             // object drop above runs first.
             for(int i=0; i<2; i++) {

                // Note, the DB2/2PM schema will be first dropped
                // therefore we start with i=0
                // --------------------------------------------------------------------
                sql = "DROP SCHEMA " + (i==0 ? instancePassed.getSchemaNameDB2PM() : instancePassed.getSchemaNamePWH()) + " RESTRICT";
                PEProperties.writeToLog("CFG_MASTERDB",
                                        5, 0, 0,
                                        "Executing [" + sql + "] statement...");

                try {

                   // Create statement and exeucte it and close it to commit the stuff
                   // --------------------------------------------------------------------
                   if(con != null) {

                      stmt = con.createStatement();
                      stmt.execute(sql);
                   }
                }
                catch(Exception e) {

                   // Catch non existing schema
                   PEProperties.writeToLog("CFG_MASTERDB",
                                           4, 0, 0, PEProperties.getSQLErrorMessage(e));
                   // -204 means the schema is already gone and is skipped. Any other failure is
                   // remembered and the loop continues, and only the last such message is reported
                   // with code 1021.
                   if(PEProperties.getSQLErrorCode(e)==-204) {

                      PEProperties.writeToLog("CFG_MASTERDB",
                                              4, 0, 0,
                                              "Non existing schema [" + (i==0 ? instancePassed.getSchemaNameDB2PM() : instancePassed.getSchemaNamePWH()) + "] skipped.");
                   }
                   else exceptionText = PEProperties.getSQLErrorMessage(e);
                }
                try {

                   if(stmt != null) stmt.close();
                }
                catch(Exception eClose) {

                   PEProperties.writeToLog("CFG_MASTERDB",
                                           4, 0, 0, PEProperties.getSQLErrorMessage(eClose));
                }
             }
             if(exceptionText != null) {

                returnResult.setErrorCode(1021);
                returnResult.setErrorMessage(exceptionText);
                returnResult.setEnglishMessage(exceptionText);
             }
          }
          PEProperties.writeToLog("CFG_MASTERDB",
                                  3, 0, 0,
                                  "Finished dropInstanceSchemas. " + returnResult.toTraceString());
       }
       catch(Exception e) {

          // Exceptions become error 1100 with the SQL error text.
          returnResult.setErrorCode(1100);
          returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION",
                                       new Object[] { "CFG_MASTERDB", "dropInstanceSchemas", PEProperties.getSQLErrorMessage(e) }));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
                                            new Object[] { "CFG_MASTERDB", "dropInstanceSchemas", PEProperties.getSQLErrorMessage(e) }));
          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, returnResult.getErrorCode(), 0,
                                  returnResult.getEnglishMessage());
       }
       try {

          if(stmt != null) stmt.close();
       }
       catch(Exception e) {

          PEProperties.writeToLog("CFG_MASTERDB",
                                  1, 1113, 0,
                                  PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC",
                                  new Object[] { "CFG_MASTERDB", "dropInstanceSchemas", PEProperties.getSQLErrorMessage(e) }));
       }

       return returnResult;
    }
				// the PE master database name				// the path for the PE master database		// the path for the table spaces of the master database

	/**
	 * Common method to create a table space in the specified node group.
	 * This method does not throw any exception.
	 * 
	 * @param tablespaceType the table space type written before TABLESPACE (e.g. LARGE, REGULAR, USER TEMPORARY)
	 * @param tablespaceName the name of the TBS to be created
	 * @param nodeGroup the name of the node group where TBS is created
	 * @param tablespacePageSize the page size of the TBS
	 * @param tablespacePath the tablespace path, written after the storage method
	 * @param bufferPoolName the buffer pool name to use
	 * @param managedBy the storage method, e.g. "SYSTEM" or "DATABASE"
	 * @param additionalFlags additional clauses appended to the statement
	 * @return PEResult, isError returns true if any problems occur. A duplicate
	 *         table space (SQLCODE -601) is skipped.
	 */
	private static PEResult createSingleTableSpace(final String tablespaceType, final String tablespaceName, final String nodeGroup,final String tablespacePageSize, final String tablespacePath, final String bufferPoolName, final String managedBy, final String additionalFlags )
	{
		PEResult returnResult = new PEResult();
		String sql = null;
		Statement stmt = null;
		Connection con = null;
		
		try
		{
			PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Creating a single tablespace with ["+ tablespaceType+", "+tablespaceName+", "+nodeGroup+", "+tablespacePageSize+", "+tablespacePath+", "+bufferPoolName+", "+managedBy+", "+additionalFlags+"]...");
			returnResult=generateMasterConnection();
			if(returnResult.isError() == false)
			{
				con = (Connection)returnResult.getReturnResult();
				// All parts are concatenated as given, so callers must pass valid SQL fragments.
				// The path part can be a USING clause or INITIALSIZE 40M, as built in
				// createTableSpaces.
				sql = "CREATE "+tablespaceType+" TABLESPACE "+tablespaceName+" IN NODEGROUP "+nodeGroup+" PAGESIZE "+tablespacePageSize+" MANAGED BY "+managedBy+" "+tablespacePath+" BUFFERPOOL "+bufferPoolName+" "+additionalFlags;
				PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Executing ["+sql+"] statement...");
				try
				{
					stmt = con.createStatement();
					stmt.execute(sql);
				}
				catch(Exception e)
				{
					PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(e));
					//	handle SQLCODE -601 exception
					if(PEProperties.getSQLErrorCode(e)!=-601)		// if exception not -601 then throw it up
						throw new Exception(PEProperties.getSQLErrorMessage(e));
					else
						PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Duplicate table space skipped.");
				}
				try
				{
					if(stmt!=null)
						stmt.close();
				}
				catch(Exception e)
				{
					PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(e));
				}
			}
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished createSingleTableSpace. "+returnResult.toTraceString());
		}
		catch(Exception e)
		{
			// Exceptions, including any non-duplicate SQL error, become error 1100 with the SQL
			// error text.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","createSingleTableSpace", PEProperties.getSQLErrorMessage(e)}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","createSingleTableSpace", PEProperties.getSQLErrorMessage(e)}));
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		//	close all JDBC resources
		try
		{
			if(stmt!=null)
				stmt.close();
		}
		catch(Exception e)
		{
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB","createSingleTableSpace", PEProperties.getSQLErrorMessage(e)}));
		}

		return returnResult;
	}

	/**
	 * Drop the specified single tablespace definition.
	 *  
	 * @param tablespaceName the tablespace name
	 * @return PEResult, isError returns true if problems occur. A non existing
	 *         table space (SQLCODE -204) is skipped.
	 */
	private static PEResult dropSingleTableSpace(final String tablespaceName)
	{
		PEResult returnResult = new PEResult();
		String sql = null;
		Statement stmt = null;
		Connection con = null;
		
		try
		{
			PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Dropping a single tablespace ["+tablespaceName+"]...");
			returnResult=generateMasterConnection();
			if(returnResult.isError() == false)
			{
				con = (Connection)returnResult.getReturnResult();
				// The name is used as given, for example TSX_3 from dropInstanceTableSpaces.
				sql = "DROP TABLESPACE "+tablespaceName;
				PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Executing ["+sql+"] statement...");
				try
				{
					stmt = con.createStatement();
					stmt.execute(sql);
				}
				catch(Exception e)
				{
					PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, e.toString());
					//	this is to catch -204 exception
					if(PEProperties.getSQLErrorCode(e)!=-204)
						throw new Exception(PEProperties.getSQLErrorMessage(e));
					else
						PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Non existing tablespace skipped.");
				}
				try
				{
					if(stmt!=null)
						stmt.close();
				}
				catch(Exception e)
				{
					PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, e.toString());
				}
			}
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished dropSingleTableSpace. "+returnResult.toTraceString());
		}
		catch(Exception e)
		{
			// Exceptions become error 1100 with the SQL error text.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","dropSingleTableSpace", PEProperties.getSQLErrorMessage(e)}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","dropSingleTableSpace", PEProperties.getSQLErrorMessage(e)}));
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		//	close all JDBC resources
		try
		{
			if(stmt!=null)
				stmt.close();
		}
		catch(Exception e)
		{
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB","dropSingleTableSpace", PEProperties.getSQLErrorMessage(e)}));
		}
		return returnResult;
	}
	
	/**
	 * Drops the DB2DETAILDEADLOCK event monitor (if exists)
	 * If any problems occur,it only logs it
	 * 
	 * @return PEResult, isError returns true only if the master connection
	 *         could not be created.
	 */
	static PEResult dropDB2DetailDeadlock()
	{
		PEResult returnResult = new PEResult();
		String sql = null;
		Statement stmt = null;
		Connection con = null;
		
		try
		{
			PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Dropping default DB2DETAILDEADLOCK event monitor...");
			returnResult=generateMasterConnection();
			if(returnResult.isError() == false)
			{
				con = (Connection)returnResult.getReturnResult();
				// first turn the event monitor off if there is such event monitor
				if(SQLTask.hasEventMonitor("DB2DETAILDEADLOCK",con))
				{
					// The monitor is switched off before it is dropped. Both steps run only if
					// SQLTask.hasEventMonitor finds it, so a missing monitor is no error.
					sql = "SET EVENT MONITOR DB2DETAILDEADLOCK STATE=0";
					PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Executing JDBC ["+sql+"] statement...");
					stmt = con.createStatement();
					stmt.execute(sql);
					try
					{
						stmt.close();
					}
					catch(Exception e)
					{
						PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(e));
					}
					// now drop the default event monitor
					sql = "DROP EVENT MONITOR DB2DETAILDEADLOCK";
					PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Executing JDBC ["+sql+"] statement...");
					stmt = con.createStatement();
					stmt.execute(sql);
					try
					{
						stmt.close();
					}
					catch(Exception e)
					{
						PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, PEProperties.getSQLErrorMessage(e));
					}
				}
			}
			// If the monitor is not found, nothing is executed and the result is the connection
			// result.
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished dropDB2DetailDeadlock. "+returnResult.toTraceString());
		}
		catch(Exception e)
		{
			//	all non-SQL and SQL exceptions handled here
			PEProperties.writeToLog("CFG_MASTERDB", 2, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","dropDB2DetailDeadlock", PEProperties.getSQLErrorMessage(e)}));
		}
		//	close all JDBC resources
		try
		{
			if(stmt!=null)
				stmt.close();
		}
		catch(Exception e)
		{
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB","dropDB2DetailDeadlock", PEProperties.getSQLErrorMessage(e)}));
		}
		return returnResult;
	}

	/**
	 * Drops the USERSPACE1 
	 * If any problems occur, it only logs it
	 * 
	 * @return PEResult, isError returns true only if the master connection
	 *         could not be created.
	 */
	static PEResult dropUserSpace1()
	{
		PEResult returnResult = new PEResult();
		String sql = null;
		Statement stmt = null;
		Connection con = null;
		
		try
		{
			PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Dropping default tablespace USERSPACE1...");
			returnResult=generateMasterConnection();
			if(returnResult.isError() == false)
			{
				con = (Connection)returnResult.getReturnResult();
				// Any failure of the drop, for example when the tablespace is already gone, is
				// only logged by the catch below.
				sql = "DROP TABLESPACE USERSPACE1";
				PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Executing JDBC ["+sql+"] statement...");
				stmt = con.createStatement();
				stmt.execute(sql);
			}
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished dropUserSpace1. "+returnResult.toTraceString());
		}
		catch(Exception e)
		{
			//	no error on failed drop - only log the exception
			PEProperties.writeToLog("CFG_MASTERDB", 2, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","dropUserSpace1", PEProperties.getSQLErrorMessage(e)}));
		}
		//	close all JDBC resources
		try
		{
			if(stmt!=null)
				stmt.close();
		}
		catch(Exception e)
		{
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB","dropUserSpace1", PEProperties.getSQLErrorMessage(e)}));
		}
		return returnResult;
	}

	/**
	 * This method returns the current node number
	 * 
	 * @return PEResult, isError returns true if any problems occur. Otherwise the
	 *         return result contains the current node number (Integer).
	 */
	static PEResult retrieveNodeNumber()
	{
		PEResult returnResult = new PEResult();
		Statement stmt = null;
		ResultSet rs = null;
		Connection con = null;
		int currentNode = 0;

		try
		{
			PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, "Retrieving current node number...");
			returnResult=generateMasterConnection();
			if(returnResult.isError() == false)
			{
				con = (Connection)returnResult.getReturnResult();
				// VALUES(CURRENT NODE) returns the partition number of the connection; with no row
				// the value stays 0.
				String sql = "VALUES(CURRENT NODE)";
				PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Executing ["+sql+"]...");
				stmt = con.createStatement();
				rs = stmt.executeQuery(sql);
				if(rs.next())
					currentNode = rs.getInt(1);
				
			}
			PEProperties.writeToLog("CFG_MASTERDB", 2, 0, 0, "Current node has been retrieved as ["+currentNode+"].");
			// The Integer is set even when the connection failed, in which case it is 0, so
			// callers check isError before using it.
			returnResult.setReturnResult(new Integer(currentNode));
		}
		catch(Exception e)
		{
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","retrieveNodeNumber", PEProperties.getSQLErrorMessage(e)}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","retrieveNodeNumber", PEProperties.getSQLErrorMessage(e)}));
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		//	close all JDBC resources
		try
		{
			if(rs!=null)
				rs.close();
		}
		catch(Exception e)
		{
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB","retrieveNodeNumber", PEProperties.getSQLErrorMessage(e)}));
		}
		try
		{
			if(stmt!=null)
				stmt.close();
		}
		catch(Exception e)
		{
			PEProperties.writeToLog("CFG_MASTERDB", 1, 1113, 0, PEProperties.getEnglishNLSMessage("CFG_GENERAL_CLOSE_JDBC", new Object[] {"CFG_MASTERDB","retrieveNodeNumber", PEProperties.getSQLErrorMessage(e)}));
		}
		return returnResult;
	}

	/**
	 * This method updates various DB parameters
	 * 
	 * @return PEResult, isError returns true if any problems occur. The return
	 *         result is not used in this method.
	 */
	static PEResult updateDBParameters()
	{
		PEResult returnResult = new PEResult();
		try
		{
			PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Updating DB CFG...");
			// default number of primary log files
			String db2PrimaryLogFiles = "30";
			// A missing or unreadable property keeps 30, and a non-numeric value also falls back
			// to 30.
			PEResult tmpResult = PEProperties.readPropertyFromFile("peconfig.db2_log_files");
			if(tmpResult.isError() == false)
			{
				db2PrimaryLogFiles = (String)tmpResult.getReturnResult();
				if(PEProperties.isCorrectNumber(db2PrimaryLogFiles) == false)
					db2PrimaryLogFiles = "30";
			}

			boolean performDbCfgUpdates = true;
			
			// Only the value NO, ignoring case, turns the updates off.
			tmpResult = PEProperties.readPropertyFromFile("peconfig.db_cfg_updates");
			if(tmpResult.isError() == false)
			{
				String dbCfgUpdates = (String)tmpResult.getReturnResult();
				if("NO".equalsIgnoreCase(dbCfgUpdates) == true)
					performDbCfgUpdates = false;
			}

			// parameter/value pairs
			String updates[] = { "LOCKTIMEOUT","1800",
								"MAXFILOP","200",
								"DFT_QUERYOPT","1",
								"APP_CTL_HEAP_SZ", "128", 
								"BUFFPAGE","250",
								"CATALOGCACHE_SZ", "818", 
								"CHNGPGS_THRESH","80",
								"DBHEAP", "1139", 
								"LOCKLIST","1000",
								"LOGBUFSZ", "128", 
								"LOGFILSIZ","8000",
								"LOGPRIMARY", db2PrimaryLogFiles, 
								"LOGSECOND","120",
								"MAXAPPLS", "125", 
								"MAXLOCKS","50",
								"MINCOMMIT", "1", 
								"NUM_IOCLEANERS","5",
								"NUM_IOSERVERS", "3",
								"PCKCACHESZ","9000", 
								"SOFTMAX","75",
								"SHEAPTHRES_SHR", "8000", 
								"SORTHEAP","2048", 
								"DFT_DEGREE","1",
								"DFT_PREFETCH_SZ", "32", 
								"UTIL_HEAP_SZ","5000",
								"APPLHEAPSZ","2048",
								"AUTO_MAINT","ON",
								"AUTO_RUNSTATS","ON",
								"AUTO_REORG","ON",
								"AUTO_TBL_MAINT","ON",
								"STAT_HEAP_SZ", "15000", 
								"DFT_EXTENT_SZ","16",
								"STMTHEAP", "8196"
								};

			String paramCurrentValue = null;
			if(performDbCfgUpdates == true)
			{
				// Even entries are parameter names and odd entries their defaults, so the loop
				// reads them two at a time and the array length must be even.
				int i = 0;
				while(i < updates.length)
				{
					// non-numeric defaults are set without comparing with the current value
					if(PEProperties.isCorrectNumber(updates[i+1]) == false)
					{
						// update the automaintenance parameter only during installation
						if(updates[i].startsWith("AUTO_") == true)
							if(PEProperties.isOPMInstallMode() == true)
								PEProperties.updateDBParameter(updates[i], updates[i+1]);
							else
								PEProperties.writeToLog("CFG_MASTERDB", 5, 0, 0, "Automaintenance parameter ["+updates[i]+"] is not updated when running outside of the installation.");
						else
							PEProperties.updateDBParameter(updates[i], updates[i+1]);
					}
					else
					{
						// Numeric defaults are compared with the current configured value first.
						// An empty current value is treated as 0, so the default is applied.
						paramCurrentValue = PEProperties.getDB2ConfigParameter(updates[i], false);
						if(paramCurrentValue == null || "".equals(paramCurrentValue) == true)
						{
							// if no parameter is found for the key, set them to '0' here
							paramCurrentValue = "0";
							PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "No value for '"+updates[i]+"' found, setting the default.");
						}
						paramCurrentValue = paramCurrentValue.trim();
						// A non-numeric current value, for example AUTOMATIC, leaves the parameter
						// unchanged.
						if(PEProperties.isCorrectNumber(paramCurrentValue) == true)
						{
							// For example a current SORTHEAP of 1024 with default 2048 is raised
							// to 2048, while 4096 and -1 are kept. LOCKTIMEOUT is set to 1800
							// whatever its current value.
							PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Value for '"+updates[i]+"' parameter found ["+paramCurrentValue+"], default ["+updates[i+1]+"].");
							// '-1' values are kept, smaller values are raised to the default
							// LOCKTIMEOUT is always set to the default
							if("LOCKTIMEOUT".equalsIgnoreCase(updates[i]) == true || (Integer.parseInt(paramCurrentValue) != -1 && Integer.parseInt(paramCurrentValue) < Integer.parseInt(updates[i+1])))
								PEProperties.updateDBParameter(updates[i], updates[i+1]);
						}
						else
						{
							PEProperties.writeToLog("CFG_MASTERDB", 4, 0, 0, "Not numeric value for '"+updates[i]+"' found.");
						}
					}
					i++;		// increase for the next pair of the arguments
					i++;
				}
			}

			if(returnResult.isError() == true)
			{
				// the whole master DB has a problem
				returnResult.setErrorCode(1100);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_INTEGRITY_ERROR", new Object[] {getDatabaseName()})+" "+returnResult.getErrorMessage());
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_INTEGRITY_ERROR", new Object[] {getDatabaseName()})+" "+returnResult.getEnglishMessage());
				PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
			}
			PEProperties.writeToLog("CFG_MASTERDB", 3, 0, 0, "Finished updateDBParameters. "+returnResult.toTraceString());
		}
		catch(Exception e)
		{
			// Exceptions, for example from parseInt or updateDBParameter, become error 1100 and
			// stop the remaining updates.
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","updateDBParameters", PEProperties.getSQLErrorMessage(e)}));
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_MASTERDB","updateDBParameters", PEProperties.getSQLErrorMessage(e)}));
			PEProperties.writeToLog("CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		return returnResult;
	}

	// getter methods
	static String getDatabaseName()
	{
		// These getters return the values set by the constructor, or null before any object was
		// constructed.
		return databaseName;
	}

	static String getDatabasePath()
	{
		return databasePath;
	}

	static String getDatabaseTablespacePath()
	{
		return databaseTablespacePath;
	}
}

package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Instances;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class provides methods to create and drop the required schemata.
 *
 *
 */
public class PESchemata {



	/**
	 * Copyright.
	 */
	private static final String COPYRIGHT =
			     "Licensed Materials - Property of IBM\n" +
			     "5724-F89\n"  +
			     "5724-F90\n"  +
			     "5655-J49\n"  +
			     "5655-J50\n"  +
			     "5697-H82\n\n" +
			     "(C) Copyright IBM Corp. 1985, 2009.\n";


	/** Deliver __FILE__ for trace calls. */
	private final String PKG = this.getClass().getName();

	/**
	 * Deliver __CLASS__ for trace calls.
	 */
	private final String CN = PKG.substring(PKG.lastIndexOf(".")+1);


	/**
	 * Connection to PDB.
	 */
	private Connection conPDB = null;

	/**
	 * Levels of trace constants.
	 */
	protected static final int L1 = 1;
	protected static final int L3 = 3;
	protected static final int L5 = 5;

	/**
	 * Component "instance configuration trace".
	 */
	protected static final long CONFIG = TraceRouter2.CONFIG;




/**
 * Constructor.
 *
 * @param conPDB  Connection to PDB.
 */
public PESchemata(Connection conPDB) {
	super();
	this.conPDB = conPDB;
}


/**
 * This method creates the global schema(s) if no instance is passed and
 * creates instance specific schemata if an instance is passed as parameter.
 *
 * @param   i  The instance to process. If the instance is not passed, the
 *             global schema is created.
 *
 * @return  The number of created schemata.
 *
 * @throws  Exception   In case of an error.
 */
public int create(DBE_Instances i) throws Exception {

	final String MN = CN + ".create";

	String domain = (i == null) ? "global" : "" + i.getI_instance_id();

	// The trace level is checked first so the message text is only built when level 3 is active;
	// errors at level 1 are always passed on.
	if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, L3)) {
		trace(MN, L3, "Creating schemata for [" + domain + "] ...");
	}

	// Counts only schemata that did not exist yet: the global case yields 0 or 1, an instance 0 to
	// 2.
	int numCreated = 0;
	boolean created = false;

	if (i == null) {
		if (created = create("DB2PM")) numCreated++;
	}
	else {
		if (created = create(i.getI_schema_db2pm())) numCreated++;
		if (created = create(i.getI_schema_pwh())) numCreated++;
	}

	if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, L3)) {
		trace(MN, L3, (numCreated) +	" schemata created.");
	}

	return numCreated;

}


/**
 * This method creates a schema.
 *
 * @param   schema  The name of the schema to be created.
 *
 * @return  true if the schema was created, false if it already exists.
 *
 * @throws  Exception  In case of an error.
 */
protected boolean create(String schema) throws Exception {

	final String MN = CN + ".create";

	Statement statement = null;

	String stmt = "CREATE SCHEMA " + schema;
	boolean created = false;

	try {
		if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, L3)) {
			trace(MN, L3, stmt);
		}
		statement = conPDB.createStatement();
		statement.execute(stmt);
		created = true;
		// A grant failure is not an SQLException, so it skips the catch below and leaves the new
		// schema in place while the method throws.
		grantCreatinPrivilege(schema);
	}
	catch (SQLException e) {
		// The code treats SQLCODE -601 as "schema already exists": the method returns false, but
		// the grant is still issued, so a rerun restores the privilege.
		if (e.getErrorCode() == -601) {
			if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, L3)) {
				trace(MN, L3, "Schema already exists: " + schema);
			}
			grantCreatinPrivilege(schema);
		}
		else {
			String error = "Unable to create schema: " + schema + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
			trace(MN, L1, error);
			throw new Exception(error);
		}
	}
	finally {
		// Runs on every path, including the rethrow above.
		JDBCUtilities.closeSQLObjectSafely(statement);
	}

	return created;

}

/**
 * This method grants to PUBLIC the privilege to create in a schema.
 *
 * @param   schema The schema for which CREATEIN privilege should be granted.
 *
 * @throws  Exception  In case of an error.
 */
private void grantCreatinPrivilege(String schema) throws Exception {

	final String MN = CN + ".grantCreatinPrivilege";

	Statement statement = null;

	String stmt = "GRANT CREATEIN ON SCHEMA " + schema + " TO PUBLIC";

	try {
		if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, L3)) {
			trace(MN, L3, stmt);
		}
		statement = conPDB.createStatement();
		statement.execute(stmt);
	}

	catch (SQLException e) {
		String error = "Unable to grant CREATEIN privilege on schema: " + schema + ", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
		trace(MN, L1, error);
		throw new Exception(error);
	}
	finally {
		JDBCUtilities.closeSQLObjectSafely(statement);
	}

}





/**
 * This method drops all database schemata that are used
 * in TAP (DB2PM% and PWH%), excepting DB2PM.
 *
 * @throws  Exception   In case of an error.
 */
public void dropAll() throws Exception {

	final String MN = CN + ".dropAll";

	// 'DB2PM%' also matches DB2PM itself, hence the explicit exclusion; the bare PWH schema is
	// matched and dropped.
	String select = "SELECT SCHEMANAME FROM SYSCAT.SCHEMATA"+
	" WHERE (SCHEMANAME LIKE 'DB2PM%' OR SCHEMANAME LIKE 'PWH%') AND SCHEMANAME != 'DB2PM'";

	if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, L3)) {
		trace(MN, L3, "Dropping all schemata ...");
	}

	// The count is only traced; dropAll does not return it.
	int dropped = drop(select);

	if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, L3)) {
		trace(MN, L3, (dropped) +	" schemata dropped.");
	}

}


/**
 * This method drops the global schema (if no instance
 * was passed) and the instance specific schemata.
 *
 * @param   i  The instance to process. If the instance is not passed, the
 *             global schema is dropped.
 *
 * @throws  Exception   In case of an error.
 */
public void drop(DBE_Instances i) throws Exception {

	final String MN = CN + ".drop";

	String domain = (i == null) ? "global" : "" + i.getI_instance_id();

	String select = null;

	if (i == null) {
		select = "SELECT SCHEMANAME FROM SYSCAT.SCHEMATA"+
		" WHERE SCHEMANAME = 'DB2PM'" +
		" OR SCHEMANAME = 'PWH'";
	}
	else {
		// Both instance schema names go into one query, so a single pass drops either or both.
		select = "SELECT SCHEMANAME FROM SYSCAT.SCHEMATA"+
		" WHERE SCHEMANAME = '" + i.getI_schema_db2pm() + "'"+
		" OR SCHEMANAME = '" + i.getI_schema_pwh() + "'";
	}

	if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, L3)) {
		trace(MN, L3, "Dropping schemata of [" + domain + "] ...");
	}

	int dropped = drop(select);

	if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, L3)) {
		trace(MN, L3, (dropped) +	" schemata dropped.");
	}

}


/**
 * This method drops the named schema.
 * 
 * @param schema name of the schema to be dropped
 * 
 * @throws Exception upon SQL failure
 * 
 * @return number of entries deleted
 */
public int dropSchema(String schema) throws Exception {

	final String MN = CN + ".dropSchema";
	
	PreparedStatement ps = null;
	
	// RESTRICT makes DB2 refuse the drop unless the schema is empty; failure is reported only
	// through the exception.
	String drop = "DROP SCHEMA " + schema.trim() + " RESTRICT";
	
	int dropped = 0;
		
	try {
		 
		ps = conPDB.prepareStatement(drop);
		
		dropped = ps.executeUpdate();
		
		if(SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG,L3)) {
			trace(MN,L3,"Schema dropped: "+schema);
		}
	}
	catch (SQLException e) {
		
		String error = "Unable to drop schema '" + schema + "', details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
		trace(MN, L1, error);
		throw new Exception(error);
	}
	finally {
		JDBCUtilities.closeSQLObjectSafely(ps);
	}

	return dropped;
} // end dropSchema


/**
 * This method drops the schemata found with the passed query.
 *
 * @param   select  The statement which must select all schemata
 *                  which should be dropped.
 *
 * @return  The number of dropped schemata.
 *
 * @throws  Exception   In case of an error.
 */
private int drop(String select) throws Exception {

	final String MN = CN + ".drop";

	ResultSet rsSelect = null;
	PreparedStatement psSelect = null;

	int dropped = 0;

	try {
		psSelect = conPDB.prepareStatement(select);
		rsSelect = psSelect.executeQuery();

		while (rsSelect.next()) {
			String schema = rsSelect.getString("SCHEMANAME").trim();
			try {
				// RESTRICT: a schema that still holds objects fails here and stops the whole loop.
				String dropCmd = "DROP SCHEMA " + schema + " RESTRICT";
				if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, L3)) {
					trace(MN, L3, dropCmd);
				}
				executeStmt(dropCmd);
				dropped++;
				if (SPTraceRouter.getTraceRouter2().isTraceActive(CONFIG, L3)) {
					trace(MN, L3, "Schema dropped: " + schema);
				}
			}
			catch (SQLException e) {
				// Only SQLCODE -204 is tolerated: that schema is skipped without counting it, and
				// the loop goes on with the next row.
				if (e.getErrorCode() != -204) {
					String error = "Unable to drop schema " + schema + ", details: " + e.toString();
					trace(MN, L1, error);
					throw new Exception(error);
				}
			}
		}
	}
	catch (SQLException e) {
		String error = "Unable to drop schemata, details: " + JDBCUtilities.getExtendedSQLErrorMessage(e);
		trace(MN, L1, error);
		throw new Exception(error);
	}
	catch (Exception e) {
		String error = "Unable to drop schemata, details: " + e.toString();
		trace(MN, L1, error);
		throw new Exception(error);
	}
	finally {
		// Close errors are ignored so they cannot replace the result or the original error.
		if (rsSelect != null) try { rsSelect.close(); } catch (Exception e) {}
		if (psSelect != null) try { psSelect.close(); } catch (Exception e) {}
	}

	return dropped;

}


/**
 * This method executes the passed statement.
 *
 * @param   stmtText The statement to be executed.
 *
 * @throws  SQLException   In case of an error.
 */
private void executeStmt(String stmtText) throws SQLException {

	Statement stmt = null;

	try {
		stmt = conPDB.createStatement();
		stmt.executeUpdate(stmtText);
	}
	catch (SQLException e) {
		final String MN = CN + ".executeStmt";
		trace(MN, L1, "Error executing statement \"" + stmtText + "\", details: " + JDBCUtilities.getExtendedSQLErrorMessage(e));
		// The original SQLException is rethrown unchanged so drop(String) can still test its error
		// code.
		throw e;
	}
	finally {
		if (stmt != null) try { stmt.close(); } catch (Exception e) {}
	}

}


/**
 * Put content to trace route
 * <br><br>
 * @param method   as String
 * @param detail   as int
 * @param msg      as String
 */
private void trace(String method, int detail, String msg) {

	SPTraceRouter.println(method, detail, msg);


} // end trace

} // end class PESchemata

/*
 * Holds the name, argument types, return types and body of one user-defined function and issues
 * the matching CREATE FUNCTION on a caller-supplied connection. Returns 0 on success or the SQL
 * error code, and never throws SQLException.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

class DB2PMUdfElement {

	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 "+
		"5655-J50 5697-H82\n(C) Copyright IBM Corp. 1985, 2004.\n";	
	private String NAME = "";
	private String ARGUMENT_TYPES = "";
	private String RETURN_TYPES = "";
	private String BODY = "";



	/**
	 * new String rejects null, so every column passed in must be non-null or construction throws
	 * NullPointerException.
	 */
	public DB2PMUdfElement(String name, String argument_types, String return_types, String body) {
		NAME = new String(name);
		ARGUMENT_TYPES = new String(argument_types);
		RETURN_TYPES = new String(return_types);
		BODY = new String(body);
	}

	public String getName() {
		return NAME;
	}

	/**
	 * Example: name F, argument types "INTEGER", return types "DOUBLE" and body B give "create
	 * function F (INTEGER) returns DOUBLE B".
	 */
	public int create(Connection con) {
		int rc = 0;
		Statement stmt = null;
		StringBuffer strStmt = new StringBuffer("create function ");

		strStmt.append(NAME);
		strStmt.append(" (");
		strStmt.append(ARGUMENT_TYPES);
		strStmt.append(") returns ");
		strStmt.append(RETURN_TYPES);
		strStmt.append(" ");
		strStmt.append(BODY);

		try {
			stmt = con.createStatement();
			try {
				// The full statement is logged at ERROR level before each attempt, so it shows up
				// in error traces even when creation succeeds.
				SPTraceRouter.println("DB2PMUdfElement.create",
						SPTraceRouter.ERROR,
						"statement:" + strStmt.toString());
				stmt.executeUpdate(strStmt.toString());
			} catch (SQLException se) {
				SPTraceRouter.println("DB2PMUdfElement.create",
						SPTraceRouter.ERROR,
						"SQLException:" + se);
				rc = se.getErrorCode();
			}
		} catch (SQLException e) {
			SPTraceRouter.println("DB2PMUdfElement.create",
					SPTraceRouter.ERROR,
					"SQLException:" + e);
			rc = e.getErrorCode();
		} finally {
			// Close failures are ignored so that rc keeps the result of the create attempt.
			try {
				if (stmt != null) stmt.close();
			} catch (SQLException e) {}
		}
		return (rc);
	}
}

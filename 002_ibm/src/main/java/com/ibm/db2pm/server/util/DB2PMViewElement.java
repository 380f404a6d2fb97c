/*
 * Holds the schema, name, subselect and check clause of one view and recreates it: it drops any
 * existing view of that name, then creates it again. Returns 0 or the SQL error code of the failed
 * step.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

class DB2PMViewElement {

	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 "+
		"5655-J50 5697-H82\n(C) Copyright IBM Corp. 1985, 2004.\n";
	private String NAME = "";
	private String SUBSELECT = "";
	private String CHECK = "";
	private String SCHEMA = "";

	/**
	 * Arguments arrive as name, schema, subselect, check; any null throws NullPointerException
	 * from new String.
	 */
	public DB2PMViewElement(String o_name, String o_schema, String o_sub, String o_check) {
		NAME = new String(o_name);
		SCHEMA = new String(o_schema);
		SUBSELECT = new String(o_sub);
		CHECK = new String(o_check);
	}

	public int create(Connection con) {
		int rc = 0;
		String strStmt1 = "";
		String strStmt2 = "";
		Statement stmt = null;
		try {
			stmt = con.createStatement();
			strStmt1 = "drop view " + SCHEMA + "." + NAME;
			try {
				// Drop errors are ignored so creation also works when the view does not exist yet;
				// only the create step decides rc.
				stmt.executeUpdate(strStmt1);
			} catch (SQLException se) {}

			// Example: schema DB2PM, name V, subselect "SELECT ..." and an empty check give
			// "create view DB2PM.V AS SELECT ... " with a trailing space.
			strStmt2 = "create view " + SCHEMA + "." + NAME + " AS " + SUBSELECT + " " + CHECK;
			try {
				stmt.executeUpdate(strStmt2);
				// Closed early on success; the finally block closes again and ignores any error.
				stmt.close();
				SPTraceRouter.println(
					"DB2PMViewElement",
					SPTraceRouter.COMPLETE,
					"View registered:" + NAME);
			} catch (SQLException se) {
				SPTraceRouter.println(
					"DB2PMViewElement",
					SPTraceRouter.ERROR,
					"Error: Registered View: " + NAME + "; " + se);
				rc = se.getErrorCode();
			}
		} catch (SQLException e) {
			SPTraceRouter.println(
				"DB2PMViewElement",
				SPTraceRouter.ERROR,
				"Error: con.createStatement; " + e);
			rc = e.getErrorCode();
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException se) {}
			}
		}
		return (rc);
	}
}

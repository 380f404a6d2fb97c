/*
 * Holds the six text parts of one trigger definition and turns them into a single CREATE TRIGGER
 * statement, run on a connection the caller supplies. Failures are traced and handed back as the
 * SQL error code rather than thrown, so callers test for a return value of 0.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

class DB2PMTriggerElement {

	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 "+
		"5655-J50 5697-H82\n(C) Copyright IBM Corp. 1985, 2004.\n";	
	
	private String NAME = "";
	private String INVOKATION = "";
	private String REFERENCING = "";
	private String FOR_EACH = "";
	private String WHENCONDITION = "";
	private String ACTION = "";

		
	/**
	 * Each part is copied with new String, so a null argument throws NullPointerException here
	 * rather than later in create.
	 */
	public DB2PMTriggerElement(String name, String invokation, String referencing, String forEach, String whenCondition, String action) {
		NAME = new String(name);
		INVOKATION = new String(invokation);
		REFERENCING = new String(referencing);
		FOR_EACH = new String(forEach);
		WHENCONDITION = new String(whenCondition);
		ACTION = new String(action);
	}
	
	public String getName() {
		return NAME;
	}
	
	/**
	 * Parts are joined with single spaces, adding "for each" before FOR_EACH and "mode db2sql"
	 * before the when condition; returns 0 on success, otherwise the vendor error code of the last
	 * SQLException caught.
	 */
	public int create(Connection con) {
		int rc = 0;
		String strStmt = "";
		Statement stmt = null;
		
		try {
			stmt = con.createStatement();
			strStmt = new StringBuffer("create trigger ")
							.append(NAME)
							.append(" ")
							.append(INVOKATION)
							.append(" ")
							.append(REFERENCING)
							.append(" for each ")
							.append(FOR_EACH)
							.append(" mode db2sql ")
							.append(WHENCONDITION)
							.append(" ")
							.append(ACTION)
							.toString();
			try {
				stmt.executeUpdate(strStmt);
			} catch (SQLException se) {
				SPTraceRouter.println("DB2PMTriggerElement.create", SPTraceRouter.TRACE, "SQLException: " + se);
				rc = se.getErrorCode();
			} finally {
				// If close itself fails, the outer catch replaces any code from executeUpdate with
				// the close error's code.
				stmt.close();
			}
		} catch (SQLException e) {
			SPTraceRouter.println("DB2PMTriggerElement.create", SPTraceRouter.TRACE, "SQLException: " + e);
			rc = e.getErrorCode();
		}
		return (rc);
	}
}

/*
 * Reads view definitions from DB2PM.MT_VIEW using uncommitted read into DB2PMViewElement objects
 * and commits afterwards. create() recreates each view through its element, and drop() drops every
 * view in schemas DB2PM and PWH as listed in SYSCAT.VIEWS. Errors are not thrown: the constructor
 * and drop keep the last error code and a phase label and trace them once at the end, while
 * executeStmt traces each statement itself.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

class DB2PMViews {

	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 "+
		"5655-J50 5697-H82\n(C) Copyright IBM Corp. 1985, 2004.\n";	
		
	private Connection con = null;
	private Vector vViews;

	/**
	 * Leaves con and vViews null; only drop(Connection) works on such an instance.
	 */
	public DB2PMViews() {
	}

	public DB2PMViews(Connection con) {

		// rc and strText keep the last error's code and phase label, which are traced once after
		// all steps.
		int rc = 0;
		this.con = con;
		vViews = new Vector();
		String strQuery =
			"select MV_VIEW_NAME, MV_SCHEMA, MV_SUBSELECT, MV_CHECK from DB2PM.MT_VIEW WITH UR";

		String strText = "";

		SPTraceRouter.println("DB2PMViews",
				SPTraceRouter.COMPLETE,
				"enter constructor");

		try {
			PreparedStatement prepstmt = this.con.prepareStatement(strQuery);
			ResultSet rs;
			try {
				prepstmt.setCursorName("cMT_View");
				rs = prepstmt.executeQuery();
			} catch (SQLException qe) {
				prepstmt.close();
				throw qe;
			}
			try {
				while (rs.next()) {
					vViews.addElement(
						new DB2PMViewElement(
							rs.getString("MV_VIEW_NAME"),
							rs.getString("MV_SCHEMA"),
							rs.getString("MV_SUBSELECT"),
							rs.getString("MV_CHECK")));
						// Reads the schema and name columns again from the current row just for
						// this trace line.
						SPTraceRouter.println(
							"DB2PMViews",
							SPTraceRouter.COMPLETE,
							"add view: " + rs.getString("MV_SCHEMA") + "." + rs.getString("MV_VIEW_NAME") + ".");
				}
			} catch (SQLException se) {
				// A fetch error ends the loop; views read before it stay in the list.
				rc = se.getErrorCode();
				strText = "Error: fetch MT_View exception";
			}
			try {
				rs.close();
				// If rs.close throws, prepstmt.close and the commit are both skipped.
				prepstmt.close();
				// Commits on the caller's connection, which ends the unit of work that also covers
				// any earlier uncommitted work there.
				con.commit();
			} catch (SQLException e) {
				rc = e.getErrorCode();
				strText = "Error: close rs and stmt exception";
			}
		} catch (SQLException ps) {
			rc = ps.getErrorCode();
			strText = "Error: prepare stmt";
		}
		if (rc != 0) {
			SPTraceRouter.println(
				"DB2PMViews",
				SPTraceRouter.ERROR,
				"rc=" + rc + "; " + strText);
		}
	}

	/**
	 * Each view is attempted, but only the last element's rc is returned. Example: -204 then 0
	 * returns 0.
	 */
	public int create() {
		int rc = 0;
		DB2PMViewElement elem = null;
		for (int i = 0; i < vViews.size(); i++) {
			elem = (DB2PMViewElement) vViews.elementAt(i);
			if (elem != null)
				rc = elem.create(con);
		}
		return (rc);
	}

	/**
	 * Replaces the stored connection, so a later create() also uses it.
	 */
	public int drop(Connection con) {
		this.con = con;
		return (drop());
	}

	/**
	 * One failing DROP VIEW does not stop the loop; rc shows only the last statement, and if that
	 * fails the final trace has an empty phase label.
	 */
	public int drop() {
		int rc = 0;
		String strName = "";
		String strStmt = "";
		String strQuery = "";
		String strText = "";

		strQuery = "select VIEWNAME,VIEWSCHEMA from SYSCAT.VIEWS where VIEWSCHEMA = 'DB2PM' OR VIEWSCHEMA = 'PWH'";
		try {
			PreparedStatement prepstmt = con.prepareStatement(strQuery);
			ResultSet rs;
			try {
				rs = prepstmt.executeQuery();
			} catch (SQLException qe) {
				prepstmt.close();
				throw qe;
			}
			try {
				while (rs.next()) {
					strName = rs.getString("VIEWSCHEMA") + "." + rs.getString("VIEWNAME");
					strStmt = "DROP VIEW " + strName;
					rc = executeStmt(strStmt);
				}
			} catch (SQLException e) {
				rc = e.getErrorCode();
				strText = "Error: fetch SYSVIEWS exception";
			}
			try {
				rs.close();
				prepstmt.close();
			} catch (SQLException se) {
				rc = se.getErrorCode();
				strText = "Error: close rs and stmt exception";
			}
		} catch (SQLException e) {
			rc = e.getErrorCode();
			strText = "Error: prepare stmt: exception";
		}
		if (rc != 0) {
			SPTraceRouter.println(
				"DB2PMViews.drop",
				SPTraceRouter.ERROR,
				"rc=" + rc + "; " + strText);
		}
		return (rc);
	};

	/**
	 * Returns 0, the SQL error code, or -2 for non-SQL exceptions; unlike the create path, it
	 * always traces the statement and rc at COMPLETE level.
	 */
	private int executeStmt(String stmt) {
		int rc = 0;
		try {
			Statement java_stmt = con.createStatement();
			try {
				java_stmt.executeUpdate(stmt);
			} catch (SQLException se) {
				rc = se.getErrorCode();
				SPTraceRouter.println(
					"DB2PMViews.executeStmt",
					SPTraceRouter.ERROR,
					"rc=" + rc + "; " + "SQLException '" + se + "'");
			} catch (Exception e) {
				SPTraceRouter.println(
					"DB2PMViews.executeStmt",
					SPTraceRouter.ERROR,
					"Exception '" + e + "'");
				rc = -2;
			} finally {
				java_stmt.close();
			}
		} catch (SQLException e) {
			rc = e.getErrorCode();
			SPTraceRouter.println(
				"DB2PMViews.executeStmt",
				SPTraceRouter.ERROR,
				"rc=" + rc + "; " + "SQL Exception x '" + e + "'");
		}
		SPTraceRouter.println(
			"DB2PMViews.executeStmt",
			SPTraceRouter.COMPLETE,
			"rc=" + rc + "; " + "Stmt '" + stmt + "'");
		return (rc);
	}
}

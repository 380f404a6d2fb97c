/*
 * Reads view definitions from DB2PM.MT_VIEW at construction, and can then re-create them or drop
 * every view whose creator is DB2PM. Each row becomes a DB2PMViewElement, and create() passes the
 * shared connection to each element in row order. drop() reads names from SYSIBM.SYSVIEWS instead
 * of the loaded list and drops each name through executeStmt. Messages go through SPTraceRouter,
 * so what gets written depends on its current trace level.
 */
package com.ibm.db2pm.server.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
* <P>
* <DL>
* <DT><B>Description:</B></DT>
* <DD>class DB2PMViews</DD>
*</DL>
*
*/
class DB2PMViews {

	/**
	 * The query, every element's create and every drop all use this connection, and this class
	 * does not close it.
	 */
	private Connection con = null;
	private Vector vViews = null;

	public DB2PMViews (Connection con) {

		this.con = con;
		vViews = new Vector();
		
		/** Statement */
		PreparedStatement stmt = null;
		/** Result set */
		ResultSet rs = null;
		/** Return code */
		int rc = 0;
		/** Error message */
		String errMess = "";

		// This message, like the per-view messages below, appears only when the trace level is at
		// least COMPLETE.
		SPTraceRouter.println("DB2PMViews", SPTraceRouter.COMPLETE, "enter constructor");
		
		String cmd = new String(
			"select MV_VIEW_NAME, MV_SUBSELECT, MV_CHECK "
			+ "from DB2PM.MT_VIEW");
			
      
		try {

			stmt = this.con.prepareStatement(cmd);
			stmt.setCursorName("cMT_View");
			rs = stmt.executeQuery();
			
			// A fetch failure keeps the views already added, and the cursor is still closed below.
			try {

				while (rs.next()) {

					vViews.addElement(
						new DB2PMViewElement
							(rs.getString("MV_VIEW_NAME"),
							rs.getString("MV_SUBSELECT"),
						    rs.getString("MV_CHECK")
							));
							
					SPTraceRouter.println("DB2PMViews", SPTraceRouter.COMPLETE, "add view '"
						+ rs.getString("MV_VIEW_NAME") + "'");

				}
			
			} catch (SQLException sqle) {

				rc = sqle.getErrorCode();
				errMess = "Error: fetch MT_View exception";
				
			}
			
			try {

				rs.close();
				stmt.close();
			
			} catch (SQLException sqle) {
			
				rc = sqle.getErrorCode();
				errMess = "Error: close rs and stmt exception";
				
			}

		} catch (SQLException sqle) {

			// errMess keeps only the last failure's message. It is traced once, after all cleanup.
			rc = sqle.getErrorCode();
			errMess = "Error: prepare stmt";

			try {
				if (stmt != null)
					stmt.close();
			} catch (SQLException e) {
			}
			
		}
		
		// When rc is 0 nothing is traced here, so a successful load leaves only the COMPLETE-level
		// messages.
		if (rc != 0)
			SPTraceRouter.println("DB2PMViews", SPTraceRouter.ERROR, "rc="+rc+"; "+errMess);
	
	} // end of constructor
	
	
  /**
   * This method restores the view definitions in the PM repository to the database.
   * @return rc = return code
   */
   
	public int create() {

		// rc is the result of the last element's create only, so an earlier failure followed by a
		// success gives 0.
		int rc = 0;

		for (int i = 0 ; i < vViews.size() ; i++) {

			DB2PMViewElement vElement = (DB2PMViewElement)vViews.elementAt(i);
			
			if (vElement != null)
				rc = vElement.create(con);
			
		}

		return rc;

	}

	public int drop() {

		/** Statement */
		PreparedStatement stmt = null;
		/** Result set */
		ResultSet rs = null;
		/** Return code */
		int rc = 0;
		/** Error message */
		String errMess = "";

		String cmd = new String(
			"select NAME from SYSIBM.SYSVIEWS where CREATOR = 'DB2PM   '");

		try {

			stmt = con.prepareStatement(cmd);
			rs = stmt.executeQuery();
			
			try {

				// Each DROP result replaces rc. For example, if the first of two drops fails and
				// the second succeeds, rc is 0 and no error is traced.
				while (rs.next())
					rc = executeStmt("DROP VIEW DB2PM." + rs.getString("NAME"));
			
			} catch (SQLException sqle) {

				rc = sqle.getErrorCode();
				errMess = "Error: fetch SYSVIEWS exception";
				
			}
			
			try {

				rs.close();
				stmt.close();
			
			} catch ( SQLException sqle ) {
			
				rc = sqle.getErrorCode();
				errMess = "Error: close rs and stmt exception";
			
			}

		} catch (SQLException sqle) {

			rc = sqle.getErrorCode();
			errMess = "Error: prepare stmt: exception";
			
		}
		
		if (rc != 0)
			SPTraceRouter.println("DB2PMViews.drop", SPTraceRouter.ERROR, "rc="+rc+"; "+errMess);

		return rc;

	}

	/**
	 * Returns 0 on success, the SQL error code on an SQLException, or -2 on any other exception.
	 * Every outcome traces the statement at COMPLETE level.
	 */
	private int executeStmt(String stmt) {

		/** Statement */
		Statement s = null;
		/** Return code */
		int rc = 0;

		try {
		
			s = con.createStatement();
		
		} catch (SQLException sqle) {
			rc = sqle.getErrorCode();
			SPTraceRouter.println("DB2PMViews.executeStmt", SPTraceRouter.ERROR, "rc="+rc+"; SQL Exception x '"+sqle+"'");

			SPTraceRouter.println("DB2PMViews.executeStmt", SPTraceRouter.COMPLETE, "rc="+rc+"; Stmt '"+stmt+"'");
			// The early return keeps s non-null for the close below.
			return rc;
		}

		try {
			s.executeUpdate(stmt);

		} catch (SQLException sqle) {
			rc = sqle.getErrorCode();
			SPTraceRouter.println("DB2PMViews.executeStmt", SPTraceRouter.ERROR, "rc="+rc+"; SQLException '"+sqle+"'");

		} catch (Exception e) {
			SPTraceRouter.println("DB2PMViews.executeStmt", SPTraceRouter.ERROR, "Exception '"+e+"'");
			rc = -2;

		}

		try {
			s.close();
		} catch (SQLException sqle) {
		}

		SPTraceRouter.println("DB2PMViews.executeStmt", SPTraceRouter.COMPLETE, "rc="+rc+"; Stmt '"+stmt+"'");

		return rc;

	} // end of method executeStmt

} // end class DB2PMViews

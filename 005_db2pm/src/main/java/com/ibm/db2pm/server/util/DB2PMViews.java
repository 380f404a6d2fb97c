/*
 * Loads view definitions from DB2PM.MT_VIEW into a vector of DB2PMViewElement objects when it is
 * constructed, and commits once the cursor is closed. create() has each element drop and recreate
 * its view, and drop() drops every view that SYSIBM.SYSVIEWS lists under creator DB2PM. One
 * connection, passed to the constructor, is shared by all methods. SQL errors become DB2 error
 * codes in rc, and sTraceStr records which step failed, traced at level 1 only when rc is not 0.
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
	private Connection con = null	;   

	private Vector	vViews			;
	/*----------------------------------------------------------------------------------------------
	** public Constructor
	**--------------------------------------------------------------------------------------------*/
	public DB2PMViews(Connection DB2Connection){
		int	rc = 0;
		con = DB2Connection	;
		vViews = new Vector();
		String sTraceStr = ""; //only used when RC != 0
		SPTraceRouter.println("DB2PMViews", 5, "enter constructor");
		// WITH UR reads the table at uncommitted-read isolation, so the query does not wait on
		// locks held by other work.
		String	QueryMT_View = "select MV_VIEW_NAME, MV_SUBSELECT, MV_CHECK from DB2PM.MT_VIEW"+ " WITH UR";
		PreparedStatement psTables = null;
		try {
			psTables = con.prepareStatement(QueryMT_View);
			psTables.setCursorName("cMT_View");
			ResultSet rsTables = psTables.executeQuery();
			try {
				while (rsTables.next()) {
					vViews.addElement(new DB2PMViewElement(rsTables.getString("MV_VIEW_NAME")	, 
						rsTables.getString("MV_SUBSELECT"), rsTables.getString("MV_CHECK")));
					// MV_VIEW_NAME is read a second time from the same row just for this trace
					// line.
					SPTraceRouter.println("DB2PMViews", 5,
						new StringBuffer("add view '").append(rsTables.getString("MV_VIEW_NAME")).append("'").toString());
				}
			}
			catch (SQLException e) {
				rc = e.getErrorCode();
				// sTraceStr and rc are overwritten by any later step, so if the fetch fails and
				// the close then fails too, only the close error is traced.
				sTraceStr = "Error: fetch MT_View exception";
			}
			try {
				rsTables.close();
				psTables.close();	
				// The commit ends the unit of work of the shared connection, so any other
				// uncommitted work on con is committed as well.
				con.commit();	
			}
			catch (SQLException e) {			
				rc = e.getErrorCode();
				sTraceStr = "Error: close rs and stmt exception";
			}
		}
		catch (SQLException e) {
			rc = e.getErrorCode();
			sTraceStr = "Error: prepare stmt";
		}
		finally {
			// Covers the paths where the inner close was skipped, such as setCursorName or
			// executeQuery throwing. Under JDBC, closing a statement that is already closed has no
			// effect.
			if (psTables != null) try { psTables.close(); } catch (SQLException e) { }
		}
		if (rc != 0){
			SPTraceRouter.println("DB2PMViews"			, 1,
				new StringBuffer("rc=").append(rc).append("; ").append(sTraceStr).toString());
		}
	}
	/*----------------------------------------------------------------------------------------------
	** create all views which are defined in the MT_View table
	**--------------------------------------------------------------------------------------------*/
	public int create(){
		DB2PMViewElement 	aView	= null	;
		int					rc		= 0		;
		// With an empty vector the loop does not run and 0 is returned. For views failing with
		// -204, then succeeding, then failing with -551, the result is -551.
		for (int ix=0; ix<vViews.size(); ix++){
			aView = (DB2PMViewElement) vViews.elementAt(ix);
			// The last failing view's rc is returned. Earlier failures are visible only in the view
			// element's trace.
			if (aView != null) { int vrc = aView.create(con); if (vrc != 0) rc = vrc; }
		}
		return rc;
	}
	/*----------------------------------------------------------------------------------------------
	** Drop all views in the DB2PMschema
	**--------------------------------------------------------------------------------------------*/
	public int drop(){
		int			rc = 0;
		String sTraceStr = ""; //only used when RC != 0
		// Only the view names are read; each one is dropped below with the DB2PM qualifier added.
		String	QuerySysTable = "select NAME from SYSIBM.SYSVIEWS where CREATOR = 'DB2PM   '";
		PreparedStatement psTables = null;
		try {
			psTables = con.prepareStatement(QuerySysTable);
			ResultSet rsTables = psTables.executeQuery();
			try {
				while (rsTables.next()) {
					// The loop continues after a failed drop, and rc keeps the last failing
					// statement's result.
					int src = executeStmt("DROP VIEW DB2PM." + rsTables.getString("NAME"));
					if (src != 0) rc = src;
				}
			}
			catch (SQLException e) {
				// A fetch error replaces any rc left by the drops before it.
				rc = e.getErrorCode();
				sTraceStr = "Error: fetch SYSVIEWS exception";
			}
			try {
				rsTables.close();
				psTables.close();		
			}
			catch (SQLException e) {
				rc = e.getErrorCode();
				sTraceStr = "Error: close rs and stmt exception";
			}
			
		}
		catch (SQLException e) {
			rc = e.getErrorCode();
			sTraceStr = "Error: prepare stmt: exception";
		}
		finally {
			if (psTables != null) try { psTables.close(); } catch (SQLException e) { }
		}
		if (rc != 0){
			SPTraceRouter.println("DB2PMViews.drop"			, 1,
				new StringBuffer("rc=").append(rc).append("; ").append(sTraceStr).toString());
		}
		return rc;
	}
	/*----------------------------------------------------------------------------------------------
	** execute a view statement
	**--------------------------------------------------------------------------------------------*/
	private int executeStmt(String stmt){
		// Returns 0 on success, the SQL error code on an SQLException, or -2 for any other
		// exception. A failed close is ignored without a trace.
		int	rc = 0;
		Statement db2stmt;
		try {
			db2stmt = con.createStatement();
			try {
				db2stmt.executeUpdate(stmt);
			}
			catch (SQLException x) {
				rc = x.getErrorCode();
				SPTraceRouter.println("DB2PMViews.executeStmt"	,	1,
					new StringBuffer("rc=").append(rc).append("; SQLException '")
						.append(x).append("'").toString());
			}
			catch (Exception e) {
				SPTraceRouter.println("DB2PMViews.executeStmt"	,	1,
					new StringBuffer("Exception '").append(e).append("'").toString());
				rc = -2;
			}
			finally {
				try { db2stmt.close(); } catch (SQLException x) { }
			}
		}
		catch (SQLException x) {
			rc = x.getErrorCode();
			SPTraceRouter.println("DB2PMViews.executeStmt"	,	1,
				new StringBuffer("rc=").append(rc).append("; SQL Exception x '")
					.append(x).append("'").toString());
		}
		// This level 5 trace call runs after every statement, whether it succeeded or not, with
		// the statement text and its rc.
		SPTraceRouter.println("DB2PMViews.executeStmt"	,	5,
			new StringBuffer("rc=").append(rc).append("; Stmt '").append(stmt)
				.append("'").toString());
		return rc;
	}

}

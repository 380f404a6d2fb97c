/*
 * Loads stored function definitions from DB2PM.MT_UDF into DB2PMUdfElement objects when
 * constructed, then create() issues them all, and drop() removes every function in schema DB2PM
 * found in SYSCAT.FUNCTIONS. For C functions the third body part is rewritten into a quoted
 * library path under the given directory. The connection field is shared by the constructor,
 * create and drop, and drop(Connection) replaces it. SQL errors are traced and become return
 * codes; constructor errors are only traced and may leave the list partly filled.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.sp.SPTraceRouter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

class DB2PMUdfs {

	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 "+
		"5655-J50 5697-H82\n(C) Copyright IBM Corp. 1985, 2004.\n";	
		
	private Connection con = null;
	/**
	 * DB2PMUdfElement entries in fetch order; only the connection-taking constructor allocates it,
	 * so create needs an instance built that way.
	 */
	private Vector vUDFs;
	
	private TraceRouter2 tracer = null;

	/**
	 * Leaves con and vUDFs null; such an instance can only be used through drop(Connection).
	 */
	public DB2PMUdfs() {
	}

	public DB2PMUdfs(Connection con, String dir, boolean is64, boolean fenced, TraceRouter2 tc ) {
		this.con = con;
		vUDFs = new Vector();
		String strQuery = null;

		// Suffix choice: is64 and not fenced gives "648", is64 and fenced gives "328", and not
		// is64 gives "327".
		String edit328 = "328";
		String edit648 = "648";
		String edit327 = "327";
		// Equals the length of the "XXX" placeholder, so replace swaps exactly those three
		// characters.
		int replacelen = 3;

		strQuery = "SELECT MTU_NAME, MTU_ARGUMENT_TYPES, MTU_RETURN_TYPES, MTU_BODY1, MTU_BODY2, MTU_BODY3 FROM DB2PM.MT_UDF ";
		try {
			PreparedStatement prepstmt = this.con.prepareStatement(strQuery);
			ResultSet rs;
			try {
				prepstmt.setCursorName("cMT_UDF");
				rs = prepstmt.executeQuery();
			} catch (SQLException qe) {
				prepstmt.close();
				throw qe;
			}
			try {
				while (rs.next()) {
					String tmpString = "";
					StringBuffer sBody3buf = null;
					// The final body is BODY1, a space, BODY2, a space, then BODY3, either as
					// stored or rewritten as below.
					StringBuffer sBodybuf = new StringBuffer(rs.getString("MTU_BODY1"));
					sBodybuf.append(" ");
					sBodybuf.append(rs.getString("MTU_BODY2"));
					sBodybuf.append(" ");
					sBody3buf = new StringBuffer(rs.getString("MTU_BODY3"));
					// a C UDF carries the placeholder XXX in its library name, replaced by the platform suffix
					int changeposition = sBody3buf.toString().indexOf("XXX");
					// Only the first "XXX" is replaced. Example: BODY3 "libXXX!f" with is64 true
					// and fenced false becomes "lib648!f", stored as a quoted string of dir, the
					// platform file separator and "lib648!f".
					if (changeposition != -1) {
						tc.println(DB2PMDB.trcComp, DB2PMDB.trcL5, "DB2PMUdfs.DB2PMUdfs()","Found C UDF. Specify library name and installation path ");
						if (is64) {
							if(!(fenced)) {
								sBody3buf.replace(changeposition,changeposition+replacelen,edit648);
							}else{
								sBody3buf.replace(changeposition,changeposition+replacelen,edit328);
							}
						}else{
							sBody3buf.replace(changeposition,changeposition+replacelen,edit327);
						}
						tmpString = "'" + dir + System.getProperty("file.separator") + sBody3buf.toString() + "'";
						tc.println(DB2PMDB.trcComp, DB2PMDB.trcL3, "DB2PMUdfs.DB2PMUdfs()","Modified body3: " + sBody3buf.toString());
					}else{
						tc.println(DB2PMDB.trcComp, DB2PMDB.trcL5, "DB2PMUdfs.DB2PMUdfs()","Not a C UDF. ");
						// Without the placeholder, BODY3 is appended unchanged and unquoted.
						tmpString = sBody3buf.toString();
					}
					sBodybuf.append(tmpString);
					vUDFs.addElement(
							new DB2PMUdfElement(
									rs.getString("MTU_NAME"),
									rs.getString("MTU_ARGUMENT_TYPES"),
									rs.getString("MTU_RETURN_TYPES"),sBodybuf.toString()
							)
					);
				}
			} catch (SQLException se) {
				// A fetch error ends the loop, but elements added before it stay in the list and
				// can still be created.
				SPTraceRouter.println("DB2PMUdfs", SPTraceRouter.ERROR, "SQLException:" + se);
				int nerror = se.getErrorCode();
			}
			try {
				// The nested try makes prepstmt.close run even when rs.close throws.
				try {
					rs.close();
				} finally {
					prepstmt.close();
				}
			} catch (SQLException e) {
				SPTraceRouter.println("DB2PMUdfs", SPTraceRouter.ERROR, "SQLException:" + e);
				int ierror = e.getErrorCode();
			}
		} catch (SQLException ps) {
			SPTraceRouter.println("DB2PMUdfs", SPTraceRouter.ERROR, "SQLException:" + ps);
			int serror = ps.getErrorCode();
		}
	}

	/**
	 * Every element is attempted, but only the last one's code is returned. Example: codes -601,
	 * 0, 0 return 0, so earlier failures show only in the trace.
	 */
	public int create() {
		int rc = 0;
		DB2PMUdfElement elem = null;
		for (int i = 0; i < vUDFs.size(); i++) {
			elem = (DB2PMUdfElement) vUDFs.elementAt(i);
			if (elem != null) {
				rc = elem.create(con);
			}
			if (SPTraceRouter.isTraceActive(SPTraceRouter.TRACE)) {
				SPTraceRouter.println("DB2PMUdfs.create",
						SPTraceRouter.TRACE,
						 "create UDF '" + elem.getName() + "'; rc=" + rc);
			}
		}
		return (rc);
	}

	/**
	 * Replaces the stored connection, so a later create() also runs on this connection.
	 */
	public int drop(Connection con) {
		this.con = con;
		return (drop());
	}

	/**
	 * Drops each DB2PM function by name as SYSCAT.FUNCTIONS lists it. rc holds the last drop's
	 * code unless a fetch, close or prepare error overwrites it.
	 */
	public int drop() {
		int rc = 0;
		String strName, strStmt;
		String strQuery = "select FUNCNAME from SYSCAT.FUNCTIONS where FUNCSCHEMA = 'DB2PM'";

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
					strName = rs.getString("FUNCNAME");
					strStmt = "DROP FUNCTION DB2PM." + strName;
					rc = executeStmt(strStmt);
				}
			} catch (SQLException e) {
				SPTraceRouter.println("DB2PMUdfs.drop",
						SPTraceRouter.ERROR,
						"SQLException:" + e);
				rc = e.getErrorCode();
			}
			try {
				rs.close();
				prepstmt.close();
			} catch (SQLException se) {
				SPTraceRouter.println("DB2PMUdfs.drop",
						SPTraceRouter.ERROR,
						"SQLException:" + se);
				rc = se.getErrorCode();
			}
		} catch (SQLException e) {
			SPTraceRouter.println("DB2PMUdfs.drop",
					SPTraceRouter.ERROR,
					"SQLException:" + e);
			rc = e.getErrorCode();
		}
		return (rc);
	};

	/**
	 * Returns 0, the SQL error code, or -2 for any non-SQL exception; a failing close replaces rc
	 * through the outer catch.
	 */
	private int executeStmt(String stmt) {
		int rc = 0;
		try {
			Statement java_stmt = con.createStatement();
			try {
				java_stmt.executeUpdate(stmt);
			} catch (SQLException se) {
				SPTraceRouter.println("DB2PMUdfs.executeStmt",
						SPTraceRouter.ERROR,
						"SQLException:" + se);
				rc = se.getErrorCode();
			} catch (Exception e) {
				SPTraceRouter.println("DB2PMUdfs.executeStmt",
						SPTraceRouter.ERROR,
						"Exception:" + e);
				rc = -2;
			} finally {
				java_stmt.close();
			}
		} catch (SQLException e) {
			SPTraceRouter.println("DB2PMUdfs.executeStmt",
					SPTraceRouter.ERROR,
					"SQLException:" + e);
			rc = e.getErrorCode();
		}
		// The statement and its rc are traced only when COMPLETE tracing is active.
		if (SPTraceRouter.isTraceActive(SPTraceRouter.COMPLETE)) {
			SPTraceRouter.println("DB2PMUdfs.executeStmt",
					SPTraceRouter.COMPLETE,
					"statement:" + stmt + "; rc=" + rc);
		}

		return (rc);
	}
}

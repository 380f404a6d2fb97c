/*
 * Loads the buffer pool names and ids recorded for one LL_ID from DB2PM.CAT_BUFFERPOOL with a
 * single query run in the constructor, then exposes them as two parallel vectors. Entry i of the
 * id vector and entry i of the name vector come from the same row, and ids are kept as decimal
 * strings. The result set and statement are closed before the constructor returns, so the object
 * keeps only the copied values.
 */
package com.ibm.db2pm.uwo.report.db;

import com.ibm.db2pm.uwo.report.util.REPORT_Trace;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/*
class that reads the bufferpool ids and names of a subsystem.
*/
@SuppressWarnings("rawtypes")
public class BP_Bufferpools {

	private PreparedStatement select = null;
	private ResultSet rs = null;
	private boolean hasMoreRows=false;
	private Vector bufferpoolids = null;
	private Vector bufferpoolnames = null;
	
	/**
	 * constructor
	 * @param llId identifies subsystem
	 * @param con database connection to be used
	 * @throws SQLException while accessing database
	 */
	@SuppressWarnings("unchecked")
	public BP_Bufferpools(final int llId, final Connection con) throws SQLException {
		
		// Created before the query, so the getters return empty vectors rather than null when no
		// row matches.
		bufferpoolids = new Vector();
		bufferpoolnames = new Vector();
		
		StringBuffer buffer = new StringBuffer();
		
		// The query is "select BPNAME,BUFFERPOOLID from DB2PM.CAT_BUFFERPOOL where LL_ID=?" with
		// no ORDER BY, so row order is left to the database.
		buffer.append(" select ");
		
		buffer.append(" ");
		buffer.append("BPNAME");
		buffer.append(","); 
		buffer.append("BUFFERPOOLID");

		buffer.append(" from ");
		buffer.append("DB2PM");
		buffer.append(".");
		buffer.append("CAT_BUFFERPOOL");
		
		buffer.append(" where ");
		buffer.append("LL_ID");
		buffer.append("=");
		buffer.append("?");

		try {
			select = con.prepareStatement(buffer.toString());
			select.setInt(1, llId);
			REPORT_Trace.printTrace(buffer.toString());
			rs = select.executeQuery();
			while (hasMoreRows = rs.next()) {
				// The int id is stored as text, e.g. 4 becomes "4", matching the String
				// bufferpoolid that BP_Tablespaces binds.
				bufferpoolids.addElement(java.lang.Integer.toString(rs.getInt("BUFFERPOOLID")));
				bufferpoolnames.addElement(rs.getString("BPNAME"));
			}
		} catch (SQLException e) {
			REPORT_Trace.printTraceLog(e.getMessage());
			// Rethrown after logging so the caller sees the failure; the finally block still
			// closes the resources.
			throw e;
		} finally {
			// The nested try/finally makes select.close run even if rs.close throws; a close
			// failure here propagates to the caller.
			try {
				if (rs != null) {
					rs.close();
				}
			} finally {
				if (select != null) {
					select.close();
				}
			}
		}
	}
	
	/**
	 * @return vector of bufferpool ids
	 */
	public Vector getBufferpoolIDs() {
		// Returns the internal vector itself, so changes by the caller affect this object.
		return bufferpoolids;
	}
	
	/**
	 * @return vector of bufferpoolnames
	 */
	public Vector getBufferpoolNames() {
		return bufferpoolnames;
	}

	/**
	 * @throws Throwable
	 */
	protected void finalize() throws Throwable {
		super.finalize();
	}
}

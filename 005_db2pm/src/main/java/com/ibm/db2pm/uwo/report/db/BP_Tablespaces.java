/*
 * Reads the names and ids of the tablespaces that use one buffer pool within one LL_ID from
 * DB2PM.CAT_TABLESPACE, running the query once in the constructor and keeping the results as two
 * parallel vectors. The buffer pool id arrives as a string and is bound with setString. The result
 * set and statement are closed before the constructor returns; close errors are logged and
 * swallowed, while query errors are logged and rethrown.
 */
package com.ibm.db2pm.uwo.report.db;

import com.ibm.db2pm.uwo.report.util.REPORT_Trace;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * class that reads the tablespaces of a bufferpool.
 *
 */
@SuppressWarnings("rawtypes")
public class BP_Tablespaces {

	private PreparedStatement select = null;
	private ResultSet rs = null;
	private boolean hasMoreRows=false;
	private Vector tablespaceids = null;
	private Vector tablespacenames = null;

	/**
	 * constructor
	 * @param llId
	 * @param bufferpoolid
	 * @param con
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	public BP_Tablespaces(
		final int llId, 
		final String bufferpoolid, 
		final Connection con)
		throws SQLException {
		
		// Created before the query, so the getters return empty vectors, not null, when the buffer
		// pool has no tablespaces.
		tablespaceids = new Vector();
		tablespacenames = new Vector();
		
		StringBuffer buffer = new StringBuffer();
		
		// The query is "select TBSPACE,TBSPACEID from DB2PM.CAT_TABLESPACE where LL_ID=? and
		// BUFFERPOOLID=?" with no ordering.
		buffer.append(" select ");
		
		buffer.append(" ");
		buffer.append("TBSPACE");
		buffer.append(","); 
		buffer.append("TBSPACEID");
		
		buffer.append(" from ");
		buffer.append("DB2PM");
		buffer.append(".");
		buffer.append("CAT_TABLESPACE");
		
		buffer.append(" where ");
		buffer.append("LL_ID");
		buffer.append("=");
		buffer.append("?");
		buffer.append(" and ");
		buffer.append("BUFFERPOOLID");
		buffer.append("=");
		buffer.append("?");
		
		try {
			select = con.prepareStatement(buffer.toString());
			select.setInt(1, llId);
			// The id is bound as text, such as the "4" form that BP_Bufferpools produces.
			select.setString(2, bufferpoolid);
			REPORT_Trace.printTrace(buffer.toString());
			rs = select.executeQuery();
			while (hasMoreRows = rs.next()) {
				tablespacenames.addElement(rs.getString("TBSPACE"));
				// The int id is stored as text, e.g. 2 becomes "2", at the same index as its name.
				tablespaceids.addElement(java.lang.Integer.toString(rs.getInt("TBSPACEID")));
			}
		} catch (SQLException e) {
			REPORT_Trace.printTraceLog(e.getMessage());
			throw e;
		} finally {
			if (rs != null) {
				// Each close is guarded separately, so a failure closing the result set still lets
				// the statement close.
				try { rs.close(); } catch (SQLException e) { REPORT_Trace.printTraceLog(e.getMessage()); }
			}
			if (select != null) {
				try { select.close(); } catch (SQLException e) { REPORT_Trace.printTraceLog(e.getMessage()); }
			}
		}
	}
	
	/**
	 * @return vector of tablespace ids
	 */
	public Vector getTablespaceIDs() {
		return tablespaceids;
	}
	
	/**
	 * @return vector of tablespace names
	 */
	public Vector getTablespaceNames() {
		return tablespacenames;
	}

	/**
	 * @return true if more rows are available, false else
	 */
	public boolean hasMoreRows(){
		// Returns the value that the last rs.next call in the constructor's read loop left behind.
		return hasMoreRows;
	}

	/**
	 * @throws Throwable
	 */
	protected void finalize() throws Throwable {
		super.finalize();
	}
}

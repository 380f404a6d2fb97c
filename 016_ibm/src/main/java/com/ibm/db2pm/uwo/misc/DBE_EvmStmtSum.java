/*
 * Records which statement ID goes with which text ID for a load, one row per insert, in
 * SESSION.EVM_STMT_SUMMARY, which uses the SESSION schema where the other classes use DB2PM.
 * delete removes all rows of a load. The insert and delete statements are prepared on first use
 * and cached in static fields shared by all instances.
 */
package com.ibm.db2pm.uwo.misc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DBE_EvmStmtSum implements DBI_EvmStmtSum {
	private static PreparedStatement insert = null;
	private static PreparedStatement delete = null;
	private static PreparedStatement update = null;
	private static PreparedStatement select = null;
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.uwo.misc.DBI_EvmStmtSum#delete(java.sql.Connection, int)
	 */
	public void delete(Connection con, int LL_ID) throws SQLException {
		if(delete == null) {
			prepareDelete(con);
		}
		
		delete.setInt(1, LL_ID);
		delete.execute();
	}

	public void insert(Connection con, int LL_ID, int stmt_id, int text_id)
			throws SQLException {
		if(insert == null) {
			prepareInsert(con);
		}
		
		// No lookup or check happens before the insert, so calling it twice with the same values
		// writes two rows unless the table rejects them.
		insert.setInt(1, LL_ID);
		insert.setInt(2, stmt_id);
		insert.setInt(3, text_id);
		
		insert.execute();
		
	}

	private void prepareDelete(Connection con) throws SQLException {
		String stmt = "DELETE FROM SESSION.EVM_STMT_SUMMARY WHERE LL_ID = ?";
		delete = con.prepareStatement(stmt);
	}
	
	private void prepareInsert(Connection con) throws SQLException {
		String stmt = "INSERT INTO SESSION.EVM_STMT_SUMMARY"+
		"(LL_ID,STMT_ID,STMT_TEXT_ID) "+
		"values (?,?,?)";
		insert = con.prepareStatement(stmt);
	}
}

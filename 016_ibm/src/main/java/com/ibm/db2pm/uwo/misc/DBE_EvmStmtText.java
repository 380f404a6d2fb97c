/*
 * Stores statement texts per load in DB2PM.EVM_STMT_TEXTS under caller-supplied text IDs, and
 * looks a text up again to get its ID. select returns the STMT_TEXT_ID of the first row with the
 * same LL_ID and text, or 0 if there is none, and delete removes all texts of one load. Statements
 * are prepared on first use and cached in static fields shared by all instances.
 */
package com.ibm.db2pm.uwo.misc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DBE_EvmStmtText implements DBI_EvmStmtText {
	private static PreparedStatement insert = null;
	private static PreparedStatement delete = null;
	private static PreparedStatement update = null;
	private static PreparedStatement select = null;
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.uwo.misc.DBI_EvmStmtText#delete(java.sql.Connection, int)
	 */
	public void delete(Connection con, int LL_ID) throws SQLException {
		if(delete == null) {
			prepareDelete(con);
		}
		
		delete.setInt(1, LL_ID);
		delete.execute();
	}

	public void insert(Connection con, int LL_ID, int text_id, String stmt_text)
			throws SQLException {
		if(insert == null) {
			prepareInsert(con);
		}
		
		insert.setInt(1, LL_ID);
		insert.setInt(2, text_id);
		insert.setString(3, stmt_text);
		
		insert.execute();
		
	}

	private void prepareDelete(Connection con) throws SQLException {
		String stmt = "DELETE FROM DB2PM.EVM_STMT_TEXTS WHERE LL_ID = ?";
		delete = con.prepareStatement(stmt);
	}
	
	private void prepareInsert(Connection con) throws SQLException {
		String stmt = "INSERT INTO DB2PM.EVM_STMT_TEXTS"+
			"(LL_ID,STMT_TEXT_ID,STMT_TEXT) "+
			"values (?,?,?)";
		insert = con.prepareStatement(stmt);
	}

	/**
	 * The stored text is converted with VARCHAR before it is compared with the string parameter,
	 * so the lookup compares the whole text within one load.
	 */
	private void prepareSelect(Connection con) throws SQLException {
		String stmt = "SELECT STMT_TEXT_ID FROM DB2PM.EVM_STMT_TEXTS "+
		"WHERE LL_ID = ? "+
		"AND VARCHAR(STMT_TEXT) = ?";
		select = con.prepareStatement(stmt);
	}
	
	public int select(Connection con, int LL_ID, String text)
			throws SQLException {
		
		if(select == null) {
			prepareSelect(con);
		}
		
		select.setInt(1, LL_ID);
		select.setString(2, text);
		
		ResultSet rs = select.executeQuery();
		// only the first matching row is used
		if(rs.next()) {
			return rs.getInt(1);
		}
		
		return 0;
	}


	
}

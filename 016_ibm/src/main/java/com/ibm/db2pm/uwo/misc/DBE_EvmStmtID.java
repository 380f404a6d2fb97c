/*
 * Maps statement identities within a load to integer IDs in DB2PM.EVM_STMT_IDENTIFIER. insert
 * stores a caller-chosen stmt_id together with the creator, cursor, package, version, consistency
 * token, section and type. select looks that identity up again and returns its STMT_ID, or 0 when
 * no row matches, and delete drops all rows of a load. Each statement is prepared on first use and
 * cached in a static field shared by all instances.
 */
package com.ibm.db2pm.uwo.misc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DBE_EvmStmtID implements DBI_EvmStmtID {
	private static PreparedStatement insert = null;
	private static PreparedStatement delete = null;
	private static PreparedStatement update = null;
	private static PreparedStatement select = null;
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.uwo.misc.DBI_EvmStmtID#delete(java.sql.Connection, int)
	 */
	public void delete(Connection con, int LL_ID) throws SQLException {
		if(delete == null) {
			prepareDelete(con);
		}
		
		delete.setInt(1, LL_ID);
		delete.execute();
	}

	public void insert(Connection con, int LL_ID, int stmt_id, String creator, 
			String cursor_name, String package_name, String package_version_id,
			String consistency_token, long section_number, long stmt_type)
			throws SQLException {
		if(insert == null) {
			prepareInsert(con);
		}
		
		// This class assigns no IDs itself, so stmt_id is stored exactly as passed.
		insert.setInt(1, LL_ID);
		insert.setInt(2, stmt_id);
		insert.setString(3, creator);
		insert.setString(4, cursor_name);
		insert.setString(5, package_name);
		insert.setString(6, package_version_id);
		insert.setString(7, consistency_token);
		insert.setLong(8, section_number);
		insert.setLong(9, stmt_type);
		
		insert.execute();
		
	}

	private void prepareDelete(Connection con) throws SQLException {
		String stmt = "DELETE FROM DB2PM.EVM_STMT_IDENTIFIER WHERE LL_ID = ?";
		delete = con.prepareStatement(stmt);
	}
	
	private void prepareInsert(Connection con) throws SQLException {
		String stmt = "INSERT INTO DB2PM.EVM_STMT_IDENTIFIER"+
		"(LL_ID,STMT_ID,CREATOR,CURSOR_NAME,PACKAGE_NAME,PACKAGE_VERSION_ID,"+
		"CONSISTENCY_TOKEN,SECTION_NUMBER,STMT_TYPE) "+
		"values (?,?,?,?,?,?,?,?,?)";
		insert = con.prepareStatement(stmt);
	}
	
	private void prepareSelect(Connection con) throws SQLException {
		String stmt = "SELECT STMT_ID FROM DB2PM.EVM_STMT_IDENTIFIER "+
		"WHERE LL_ID = ? "+
		"AND CREATOR = ? "+
		"AND CURSOR_NAME = ? "+
		"AND PACKAGE_NAME = ? "+
		"AND PACKAGE_VERSION_ID = ? "+
		"AND CONSISTENCY_TOKEN = ? "+
		"AND SECTION_NUMBER= ? "+
		"AND STMT_TYPE = ?";
		select = con.prepareStatement(stmt);
	}

	/**
	 * Matches on LL_ID and all seven identity values with plain equality. The select list holds
	 * only STMT_ID, so a matching row yields just that ID.
	 */
	public int select(Connection con, int LL_ID, String creator,
			String cursor_name, String package_name,
			String package_version_id, String consistency_token,
			long section_number, long stmt_type) throws SQLException {
		if(select == null) {
			prepareSelect(con);
		}
		select.setInt(1, LL_ID);
		select.setString(2, creator);
		select.setString(3, cursor_name);
		select.setString(4, package_name);
		select.setString(5, package_version_id);
		select.setString(6, consistency_token);
		select.setLong(7, section_number);
		select.setLong(8, stmt_type);
		
		ResultSet rs = select.executeQuery();
		try {
			// If several rows match, only the first one the database returns is used, and 0 is
			// returned when nothing matches.
			if(rs.next()) {
				return rs.getInt(1);
			}
			return 0;
		} finally {
			rs.close();
		}
	}


	
	
}

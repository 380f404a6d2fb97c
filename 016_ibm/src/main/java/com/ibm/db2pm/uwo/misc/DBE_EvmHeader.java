/*
 * Stores one header row per load in DB2PM.EVM_HEADER, keyed by LL_ID, holding the monitor name,
 * instance, version, database details and the start, stop and connect times. The insert, delete
 * and update statements are prepared on first use and cached in static fields shared by all
 * instances. update sets only STOP_TIME, so a row can be inserted first and given its stop time
 * later.
 */
package com.ibm.db2pm.uwo.misc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

public class DBE_EvmHeader implements DBI_EvmHeader {
	private static PreparedStatement insert = null;
	private static PreparedStatement delete = null;
	private static PreparedStatement update = null;
	private static PreparedStatement select = null;
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.uwo.misc.DBI_EvmHeader#delete(java.sql.Connection, int)
	 */
	public void delete(Connection con, int LL_ID) throws SQLException {
		if(delete == null) {
			prepareDelete(con);
		}
		
		delete.setInt(1, LL_ID);
		delete.execute();
	}

	public void insert(Connection con, int LL_ID, String evmonname, String dbname, String instance, 
			String version, String dbpath, Timestamp start, Timestamp stop, Timestamp connect, 
			long codepage_id, long country_code, long num_nodes_in_db2_instance)
			throws SQLException {
		if(insert == null) {
			prepareInsert(con);
		}
		
		// Bindings follow the column list, not the parameter list, so dbname comes after instance
		// and version here, at placeholder 5.
		insert.setInt(1, LL_ID);
		insert.setString(2,evmonname);
		insert.setString(3, instance);
		insert.setString(4, version);
		insert.setString(5, dbname);
		insert.setLong(6, codepage_id);
		insert.setLong(7, country_code);
		insert.setString(8, dbpath);
		insert.setTimestamp(9, start);
		insert.setTimestamp(10, stop);
		insert.setTimestamp(11, connect);	
		insert.setLong(12, num_nodes_in_db2_instance);
		
		insert.execute();
		
	}

	private void prepareDelete(Connection con) throws SQLException {
		String stmt = "DELETE FROM DB2PM.EVM_HEADER WHERE LL_ID = ?";
		delete = con.prepareStatement(stmt);
	}
	
	private void prepareInsert(Connection con) throws SQLException {
		String stmt = "INSERT INTO DB2PM.EVM_HEADER "+
		"(LL_ID,EVMON_NAME,SERVER_INSTANCE_NAME,VERSION,DB_NAME,CODEPAGE_ID,COUNTRY_CODE,DB_PATH,START_TIME,"+
		"STOP_TIME,CONN_TIME,NUMBER_OF_NODES_IN_INSTANCE) "+
		"values (?,?,?,?,?,?,?,?,?,?,?,?)";
		insert = con.prepareStatement(stmt);
	}
	
	private void prepareUpdate(Connection con) throws SQLException {
		String stmt = "UPDATE DB2PM.EVM_HEADER SET STOP_TIME = ? WHERE LL_ID = ?";
		update = con.prepareStatement(stmt);
	}

	public void update(Connection con, int LL_ID, Timestamp stop)
			throws SQLException {
		if(update == null) {
			prepareUpdate(con);
		}
		// A null stop time leaves the row untouched: nothing is bound or executed, so this method
		// never clears an existing STOP_TIME.
		if(stop != null) {
			update.setTimestamp(1, stop);
			update.setInt(2, LL_ID);
			update.execute();
		}
		
	}

	
}

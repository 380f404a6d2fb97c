/*
 * Writes one row per statement operation into DB2PM.EVM_STMT_OPERATIONS. Each row links the
 * operation to a load (LL_ID), a statement identity (stmt_id) and a statement text (stmt_txt_id),
 * and stores its counters, times, SQLCODE and SQLSTATE, and its application and agent identifiers.
 * The insert and delete statements are prepared on first use from the Connection passed in and
 * cached in static fields shared by all instances. delete removes every operation row of one load.
 */
package com.ibm.db2pm.uwo.misc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

public class DBE_EvmStmtOperation implements DBI_EvmStmtOperation {
	private static PreparedStatement insert = null;
	private static PreparedStatement delete = null;
	private static PreparedStatement update = null;
	private static PreparedStatement select = null;
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.uwo.misc.DBI_EvmStmtOperation#delete(java.sql.Connection, int)
	 */
	public void delete(Connection con, int LL_ID) throws SQLException {
		if(delete == null) {
			prepareDelete(con);
		}
		
		delete.setInt(1, LL_ID);
		delete.execute();
	}

	public void insert(Connection con, int LL_ID, int stmt_id, int stmt_txt_id, 
			long stmt_type, long agents_top, long fetch_count, long int_rows_deleted, 
			long int_rows_inserted, long int_rows_updated, long rows_read, 
			long rows_written, long sort_overflows, long sqlcode, 
			String sqlstate, Timestamp start_time, long stmt_operation, 
			Timestamp stop_time, long system_cpu_time, long total_sort_time, 
			long total_sorts, long user_cpu_time, String sequence_no, long sql_req_id, 
			short partition_number, String appl_id, long agent_id, long blocking_cursor)
			throws SQLException {
		if(insert == null) {
			prepareInsert(con);
		}
		
		// Placeholders follow the 27-column list, not the parameter order. Placeholders 1 to 3 are
		// the keys LL_ID, STMT_ID and STMT_TEXT_ID, stored as given.
		insert.setInt(1, LL_ID);
		insert.setInt(2, stmt_id);
		insert.setInt(3, stmt_txt_id);
		insert.setLong(4, stmt_type);
		insert.setLong(5, agents_top);
		insert.setLong(6, fetch_count);
		insert.setLong(7, int_rows_deleted);
		insert.setLong(8, int_rows_inserted);
		insert.setLong(9, int_rows_updated);
		insert.setLong(10, rows_read);
		insert.setLong(11, rows_written);
		insert.setLong(12, sort_overflows);
		insert.setLong(13, sqlcode);
		insert.setString(14, sqlstate);
		// START_TIME and STOP_TIME (15 and 17) are the only timestamps, and STMT_OPERATION sits
		// between them at 16 to match the column list.
		insert.setTimestamp(15, start_time);
		insert.setLong(16, stmt_operation);
		insert.setTimestamp(17, stop_time);
		insert.setLong(18, system_cpu_time);
		insert.setLong(19, total_sort_time );
		insert.setLong(20, total_sorts);
		insert.setLong(21, user_cpu_time);
		insert.setString(22, sequence_no);
		// partition_number comes after sql_req_id in the parameter list but is bound first, at 23,
		// because NODE_NUMBER precedes SQL_REQ_ID in the column list. It is the only short value
		// and is bound with setShort.
		insert.setShort(23, partition_number);
		insert.setLong(24, sql_req_id);
		insert.setString(25, appl_id);
		insert.setLong(26, agent_id);
		insert.setLong(27, blocking_cursor);
		insert.execute();
	}

	private void prepareDelete(Connection con) throws SQLException {
		String stmt = "DELETE FROM DB2PM.EVM_STMT_OPERATIONS WHERE LL_ID = ?";
		delete = con.prepareStatement(stmt);
	}
	
	private void prepareInsert(Connection con) throws SQLException {
		String stmt = "INSERT INTO DB2PM.EVM_STMT_OPERATIONS"+
			"(LL_ID,STMT_ID,STMT_TEXT_ID,STMT_TYPE,AGENTS_TOP,FETCH_COUNT,INT_ROWS_DELETED,"+
			"INT_ROWS_INSERTED,INT_ROWS_UPDATED,ROWS_READ,ROWS_WRITTEN,SORT_OVERFLOWS,"+
			"SQLCODE,SQLSTATE,START_TIME,STMT_OPERATION,STOP_TIME,SYSTEM_CPU_TIME,"+
			"TOTAL_SORT_TIME,TOTAL_SORTS,USER_CPU_TIME,SEQUENCE_NO,NODE_NUMBER,SQL_REQ_ID,APPL_ID,AGENT_ID,BLOCKING_CURSOR) "+
			"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			insert = con.prepareStatement(stmt);
	}
}

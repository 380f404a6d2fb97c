/*
 * Writes the counters of one ConnectionEvent as a row of DB2PM.EVM_Connection, and removes rows
 * again by load ID. The insert and delete statements are prepared on first use from the Connection
 * passed in and then kept in static fields, so each later call only binds parameters and executes.
 * insert takes its metric values from the event and its load ID from the static
 * EventRecordHeader.getLL_ID(), so the header must hold the current load's ID before rows are
 * written. delete removes every row tagged with a given load ID.
 */
package com.ibm.db2pm.uwo.misc;

import com.ibm.db2pm.load.uwo.ConnectionEvent;
import com.ibm.db2pm.load.uwo.EventRecordHeader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DBE_EvmConnection implements DBI_EvmConnection {
	/**
	 * Each statement is prepared once, on the first call that needs it, and cached in a static
	 * field shared by every instance of this class. Later calls reuse it even when they pass a
	 * different Connection, and each call overwrites the bindings left by the one before.
	 */
	private static PreparedStatement insert = null;
	private static PreparedStatement delete = null;
	private static PreparedStatement update = null;
	private static PreparedStatement select = null;
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.uwo.misc.DBI_EvmConnection#delete(java.sql.Connection, int)
	 */
	public void delete(Connection con, int LL_ID) throws SQLException {
		// The null check means the Connection of the first delete call builds the statement that
		// all later calls reuse.
		if(delete == null) {
			prepareDelete(con);
		}
		
		// Binds the load ID, so the statement deletes every row with that LL_ID, that is, every
		// row insert wrote while EventRecordHeader held that ID.
		delete.setInt(1, LL_ID);
		delete.execute();
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.uwo.misc.DBI_EvmConnection#insert(java.sql.Connection, com.ibm.db2pm.load.uwo.ConnectionEvent)
	 */
	public void insert(Connection con, ConnectionEvent conn)
			throws SQLException {
		// Uses the same lazy preparation as delete, so the 87-placeholder statement is built only
		// once and each later call costs only the bindings and one execute.
		if(insert == null) {
			prepareInsert(con);
		}
		// Parameter numbers follow the column list. So placeholder 1 is DBNAME, 2 is ACC_CURS_BLK,
		// 86 is CAT_CACHE_SIZE_TOP and 87 is LL_ID, the load's ID from EventRecordHeader. Adding a
		// column means adding it to the column list, adding a ? to VALUES and adding a setter at
		// the matching index. The event carries no database name, so DBNAME is stored as null.
		insert.setNull(1, java.sql.Types.VARCHAR);
		// From here through 86 every value is bound with setLong except APPL_ID (4) and
		// SEQUENCE_NO (66), which are strings, and DISCONN_TIME (25), a Timestamp. If a getter's
		// type changes, its setter here must change with it.
		insert.setLong(2, conn.getAcc_curs_blk());
		insert.setLong(3, conn.getAgent_id());
		insert.setString(4, conn.getAppl_id());
		insert.setLong(5, conn.getAppl_priority());
		insert.setLong(6, conn.getAppl_priority_type());
		insert.setLong(7, conn.getAppl_section_inserts());
		insert.setLong(8, conn.getAppl_section_lookups());
		insert.setLong(9, conn.getAuthority_lvl());
		insert.setLong(10, conn.getBinds_precompiles());
		insert.setLong(11, conn.getCat_cache_heap_full());
		insert.setLong(12, conn.getCat_cache_inserts());
		insert.setLong(13, conn.getCat_cache_lookups());
		insert.setLong(14, conn.getCat_cache_overflows());
		insert.setLong(15, conn.getCommit_sql_stmts());
		insert.setLong(16, conn.getCoord_node());
		insert.setLong(17, conn.getDdl_sql_stmts());
		insert.setLong(18, conn.getDeadlocks());
		insert.setLong(19, conn.getDirect_read_reqs());
		insert.setLong(20, conn.getDirect_read_time());
		insert.setLong(21, conn.getDirect_reads());
		insert.setLong(22, conn.getDirect_write_reqs());
		insert.setLong(23, conn.getDirect_write_time());
		insert.setLong(24, conn.getDirect_writes());
		insert.setTimestamp(25, conn.getDisconn_time());
		insert.setLong(26, conn.getDynamic_sql_stmts());
		insert.setLong(27,conn.getElapsed_exec_time());
		insert.setLong(28, conn.getFailed_sql_stmts());
		insert.setLong(29,conn.getHash_join_overflows());
		insert.setLong(30,conn.getHash_join_small_overflows());
		insert.setLong(31,conn.getInt_auto_rebinds());
		insert.setLong(32, conn.getInt_commits());
		insert.setLong(33, conn.getInt_deadlock_rollbacks());
		insert.setLong(34, conn.getInt_rollbacks());
		insert.setLong(35, conn.getInt_rows_deleted());
		insert.setLong(36, conn.getInt_rows_inserted());
		insert.setLong(37,conn.getInt_rows_updated());
		insert.setLong(38,conn.getLock_escals());
		insert.setLong(39,conn.getLock_timeouts());
		insert.setLong(40, conn.getLock_wait_time());
		insert.setLong(41,conn.getLock_waits());
		insert.setLong(42, conn.getPkg_cache_inserts());
		insert.setLong(43, conn.getPkg_cache_lookups());
		insert.setLong(44, conn.getPool_data_from_estore());
		insert.setLong(45, conn.getPool_data_l_reads());
		insert.setLong(46, conn.getPool_data_p_reads());
		insert.setLong(47, conn.getPool_data_to_estore());
		insert.setLong(48, conn.getPool_data_writes());
		insert.setLong(49, conn.getPool_index_from_estore());
		insert.setLong(50, conn.getPool_index_l_reads());
		insert.setLong(51, conn.getPool_index_p_reads());
		insert.setLong(52, conn.getPool_index_to_estore());
		insert.setLong(53, conn.getPool_index_writes());
		insert.setLong(54, conn.getPool_read_time());
		insert.setLong(55, conn.getPool_write_time());
		insert.setLong(56, conn.getPrefetch_wait_time());
		insert.setLong(57,conn.getRej_curs_blk());
		insert.setLong(58, conn.getRollback_sql_stmts());
		insert.setLong(59, conn.getRows_deleted());
		insert.setLong(60, conn.getRows_inserted());
		insert.setLong(61, conn.getRows_read());
		insert.setLong(62, conn.getRows_selected());
		insert.setLong(63, conn.getRows_updated());
		insert.setLong(64, conn.getRows_written());
		insert.setLong(65, conn.getSelect_sql_stmts());
		insert.setString(66, conn.getSequence_no());
		insert.setLong(67,conn.getSort_overflows());
		insert.setLong(68,conn.getStatic_sql_stmts());
		insert.setLong(69,conn.getSystem_cpu_time());
		insert.setLong(70,conn.getTotal_hash_joins());
		insert.setLong(71,conn.getTotal_hash_loops());
		insert.setLong(72,conn.getTotal_sort_time());
		insert.setLong(73,conn.getTotal_sorts());
		insert.setLong(74,conn.getUid_sql_stmts());
		insert.setLong(75,conn.getUnread_prefetch_pages());
		insert.setLong(76,conn.getUser_cpu_time());
		insert.setLong(77,conn.getX_lock_escals());
		// Placeholders 78 to 85 are the shared and private workspace counters, in the same order
		// as their columns near the end of the column list. Keeping the two blocks aligned stops
		// values from landing in the wrong column.
		insert.setLong(78,conn.getShr_workspace_size_top());
		insert.setLong(79,conn.getShr_workspace_num_overflows());
		insert.setLong(80,conn.getShr_workspace_section_lookups());
		insert.setLong(81,conn.getShr_workspace_section_inserts());
		insert.setLong(82,conn.getPriv_workspace_size_top());
		insert.setLong(83,conn.getPriv_workspace_num_overflows());
		insert.setLong(84,conn.getPriv_workspace_section_lookups());
		insert.setLong(85,conn.getPriv_workspace_section_inserts());
		insert.setLong(86,conn.getCat_cache_size_top());
		// The load ID is not a parameter of insert. It is read from EventRecordHeader's static
		// getter at call time, so each row is tagged with whatever ID the header holds when it is
		// written, and delete(con, LL_ID) later finds it by that value.
		insert.setInt(87, EventRecordHeader.getLL_ID());
		// Writes exactly one row per call, with no batching and no commit here, so committing is
		// up to the Connection's auto-commit setting or the caller.
		insert.execute();
	}

	/**
	 * Called only from delete, and only while the cached field is still null.
	 */
	private void prepareDelete(Connection con) throws SQLException {
		String stmt = "DELETE FROM DB2PM.EVM_Connection WHERE LL_ID = ?";
		delete = con.prepareStatement(stmt);
	}
	
	/**
	 * Called only from insert while the cached statement is null. The SQL text is fixed, so the
	 * statement never needs rebuilding between calls.
	 */
	private void prepareInsert(Connection con) throws SQLException {
		// The VALUES clause holds 87 placeholders, one for each column in column-list order. The
		// column count, the ? count and the highest setter index must stay in step.
		String stmt = "INSERT INTO DB2PM.EVM_Connection (DBNAME,ACC_CURS_BLK, AGENT_ID, APPL_ID, APPL_PRIORITY, "+
			"APPL_PRIORITY_TYPE,APPL_SECTION_INSERTS,APPL_SECTION_LOOKUPS,AUTHORITY_LVL,BINDS_PRECOMPILES, " +
			"CAT_CACHE_HEAP_FULL, CAT_CACHE_INSERTS, CAT_CACHE_LOOKUPS,CAT_CACHE_OVERFLOWS, COMMIT_SQL_STMTS, COORD_NODE, " +
			"DDL_SQL_STMTS, DEADLOCKS, DIRECT_READ_REQS, DIRECT_READ_TIME, DIRECT_READS, " +
			"DIRECT_WRITE_REQS, DIRECT_WRITE_TIME, DIRECT_WRITES, DISCONN_TIME, DYNAMIC_SQL_STMTS, "+
			"ELAPSED_EXEC_TIME, FAILED_SQL_STMTS, HASH_JOIN_OVERFLOWS, HASH_JOIN_SMALL_OVERFLOWS,"+
			" INT_AUTO_REBINDS, INT_COMMITS, INT_DEADLOCK_ROLLBACKS, " +
			"INT_ROLLBACKS, INT_ROWS_DELETED, INT_ROWS_INSERTED, INT_ROWS_UPDATED, LOCK_ESCALS, "+
			"LOCK_TIMEOUTS, LOCK_WAIT_TIME, LOCK_WAITS, PKG_CACHE_INSERTS, PKG_CACHE_LOOKUPS, " +
			"POOL_DATA_FROM_ESTORE, POOL_DATA_L_READS, POOL_DATA_P_READS, POOL_DATA_TO_ESTORE, " +
			"POOL_DATA_WRITES, POOL_INDEX_FROM_ESTORE, POOL_INDEX_L_READS, " +
			"POOL_INDEX_P_READS, POOL_INDEX_TO_ESTORE, POOL_INDEX_WRITES, POOL_READ_TIME, POOL_WRITE_TIME, " +
			"PREFETCH_WAIT_TIME, REJ_CURS_BLK, ROLLBACK_SQL_STMTS, ROWS_DELETED, ROWS_INSERTED, " +
			"ROWS_READ, ROWS_SELECTED, ROWS_UPDATED, ROWS_WRITTEN, SELECT_SQL_STMTS, SEQUENCE_NO, "+
			"SORT_OVERFLOWS, STATIC_SQL_STMTS, SYSTEM_CPU_TIME, TOTAL_HASH_JOINS, TOTAL_HASH_LOOPS, " +
			"TOTAL_SORT_TIME, TOTAL_SORTS, UID_SQL_STMTS, UNREAD_PREFETCH_PAGES, USER_CPU_TIME, " +
			"X_LOCK_ESCALS, SHR_WORKSPACE_SIZE_TOP, SHR_WORKSPACE_NUM_OVERFLOWS, "+
			"SHR_WORKSPACE_SECTION_LOOKUPS, SHR_WORKSPACE_SECTION_INSERTS, " +
			"PRIV_WORKSPACE_SIZE_TOP, PRIV_WORKSPACE_NUM_OVERFLOWS, PRIV_WORKSPACE_SECTION_LOOKUPS, "+
			"PRIV_WORKSPACE_SECTION_INSERTS, CAT_CACHE_SIZE_TOP, LL_ID) " +
			"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+
			"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
			// Assigns the shared static field, so from now on insert on every instance uses this
			// statement.
			insert = con.prepareStatement(stmt);
	}
}

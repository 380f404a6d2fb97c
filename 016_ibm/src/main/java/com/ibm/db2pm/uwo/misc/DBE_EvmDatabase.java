/*
 * Turns one DBEvent into a row of DB2PM.EVM_DB and turns rows back into DBEvent objects. insert
 * binds every placeholder in the order of its column list. It takes the row key and START_TIME
 * from EventRecordHeader's static getters and everything else from the event, so those header
 * values must already describe the current entry when insert is called. selectAll and selectLast
 * both run a query keyed by LL_ID and hand each row to read, which copies a subset of the columns
 * into a fresh DBEvent. The three statements live in static fields shared by every instance and
 * are prepared once, on the connection of the first call that needs them.
 */
package com.ibm.db2pm.uwo.misc;

import com.ibm.db2pm.load.uwo.DBEvent;
import com.ibm.db2pm.load.uwo.EventRecordHeader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Writes the rows of DB2PM.EVM_DB for one Loadlog entry and reads them back for the database
 * reports. Statements are prepared on first use and kept in static fields, as in the other DBE_Evm
 * classes.
 */
public class DBE_EvmDatabase implements DBI_EvmDatabase
{
  /**
   * Prepared by the first insert call and reused afterwards; being static, it stays tied to the
   * Connection passed on that first call, even when later calls pass another one.
   */
  private static PreparedStatement insert  = null;
  /**
   * Query used by selectAll: all rows of one LL_ID in ascending DISCONN_TIME order.
   */
  private static PreparedStatement select1 = null;
  /**
   * Query used by selectLast: the same rows in descending DISCONN_TIME order, so the first row
   * fetched is the newest.
   */
  private static PreparedStatement select2 = null;

  /**
   * LL_ID and the monitor start time come from the static EventRecordHeader, not from DB.
   */
  public void insert(Connection con, DBEvent DB) throws SQLException
  {
    // Preparing only while the field is null avoids parsing the long statement again for each
    // event. The column list and the setter calls below must keep the same order and count,
    // because parameters are bound by position, not by name.
    if (insert == null)
      insert = con.prepareStatement("INSERT INTO DB2PM.EVM_DB (" +
        "LL_ID,APPL_SECTION_INSERTS,APPL_SECTION_LOOKUPS,BINDS_PRECOMPILES," +
        "CAT_CACHE_HEAP_FULL,CAT_CACHE_INSERTS,CAT_CACHE_LOOKUPS,CAT_CACHE_OVERFLOWS," +
        "CATALOG_NODE,CATALOG_NODE_NAME,COMMIT_SQL_STMTS,CONNECTIONS_TOP,DB_HEAP_TOP," +
        "DDL_SQL_STMTS,DEADLOCKS,DIRECT_READ_REQS,DIRECT_READ_TIME,DIRECT_READS," +
        "DIRECT_WRITE_REQS,DIRECT_WRITE_TIME,DIRECT_WRITES,DISCONN_TIME,DYNAMIC_SQL_STMTS," +
        "ELAPSED_EXEC_TIME,FAILED_SQL_STMTS,FILES_CLOSED,HASH_JOIN_OVERFLOWS," +
        "HASH_JOIN_SMALL_OVERFLOWS,INT_AUTO_REBINDS,INT_COMMITS,INT_ROLLBACKS," +
        "INT_ROWS_DELETED,INT_ROWS_INSERTED,INT_ROWS_UPDATED,LOCK_ESCALS,LOCK_TIMEOUTS," +
        "LOCK_WAIT_TIME,LOCK_WAITS,LOG_READS,LOG_WRITES,PKG_CACHE_INSERTS," +
        "PKG_CACHE_LOOKUPS,PKG_CACHE_NUM_OVERFLOWS,PKG_CACHE_SIZE_TOP," +
        "POOL_ASYNC_DATA_READ_REQS,POOL_ASYNC_DATA_READS,POOL_ASYNC_DATA_WRITES," +
        "POOL_ASYNC_INDEX_READS,POOL_ASYNC_INDEX_WRITES,POOL_ASYNC_READ_TIME," +
        "POOL_ASYNC_WRITE_TIME,POOL_DATA_FROM_ESTORE,POOL_DATA_L_READS,POOL_DATA_P_READS," +
        "POOL_DATA_TO_ESTORE,POOL_DATA_WRITES,POOL_DRTY_PG_STEAL_CLNS," +
        "POOL_DRTY_PG_THRSH_CLNS,POOL_INDEX_FROM_ESTORE,POOL_INDEX_L_READS," +
        "POOL_INDEX_P_READS,POOL_INDEX_TO_ESTORE,POOL_INDEX_WRITES,POOL_LSN_GAP_CLNS," +
        "POOL_READ_TIME,POOL_WRITE_TIME,PREFETCH_WAIT_TIME,ROLLBACK_SQL_STMTS," +
        "ROWS_DELETED,ROWS_INSERTED,ROWS_READ,ROWS_SELECTED,ROWS_UPDATED,SEC_LOG_USED_TOP," +
        "SELECT_SQL_STMTS,SERVER_PLATFORM,SORT_OVERFLOWS,STATIC_SQL_STMTS," +
        "TOT_LOG_USED_TOP,TOTAL_CONS,TOTAL_HASH_JOINS,TOTAL_HASH_LOOPS,TOTAL_SORT_TIME," +
        "TOTAL_SORTS,UID_SQL_STMTS,UNREAD_PREFETCH_PAGES,X_LOCK_ESCALS,CAT_CACHE_SIZE_TOP," +
        "PARTIAL_RECORD,EVMON_FLUSHES,EVMON_ACTIVATES,START_TIME,NODE_NUMBER,DB_NAME," +
        "SHR_WORKSPACE_SIZE_TOP,SHR_WORKSPACE_NUM_OVERFLOWS,SHR_WORKSPACE_SECTION_LOOKUPS," +
        "SHR_WORKSPACE_SECTION_INSERTS,PRIV_WORKSPACE_SIZE_TOP," +
        "PRIV_WORKSPACE_NUM_OVERFLOWS,PRIV_WORKSPACE_SECTION_LOOKUPS," +
        "PRIV_WORKSPACE_SECTION_INSERTS,SORT_SHRHEAP_TOP" +
        ") VALUES (" +
        "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
        "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    // Running parameter index: each set call uses the current value and then advances it, so LL_ID
    // binds to 1, APPL_SECTION_INSERTS to 2, BINDS_PRECOMPILES to 4, and so on. Adding or removing
    // a column means changing both the SQL text and this sequence at the same place.
    int i = 1;
    // The row key comes from the header of the record being loaded, not from the event; it is the
    // value selectAll and selectLast later filter on.
    insert.setInt(i++, EventRecordHeader.getLL_ID());
    insert.setLong(i++, DB.getAppl_section_inserts());
    insert.setLong(i++, DB.getAppl_section_lookups());
    insert.setLong(i++, DB.getBinds_precompiles());
    insert.setLong(i++, DB.getCat_cache_heap_full());
    insert.setLong(i++, DB.getCat_cache_inserts());
    insert.setLong(i++, DB.getCat_cache_lookups());
    insert.setLong(i++, DB.getCat_cache_overflows());
    insert.setLong(i++, DB.getCatalog_node());
    // The only string among the leading columns; the values around it up to DISCONN_TIME are bound
    // as long.
    insert.setString(i++, DB.getCatalog_node_name());
    insert.setLong(i++, DB.getCommit_sql_stmts());
    insert.setLong(i++, DB.getConnections_top());
    insert.setLong(i++, DB.getDb_heap_top());
    insert.setLong(i++, DB.getDdl_sql_stmts());
    insert.setLong(i++, DB.getDeadlocks());
    insert.setLong(i++, DB.getDirect_read_reqs());
    insert.setLong(i++, DB.getDirect_read_time());
    insert.setLong(i++, DB.getDirect_reads());
    insert.setLong(i++, DB.getDirect_write_reqs());
    insert.setLong(i++, DB.getDirect_write_time());
    insert.setLong(i++, DB.getDirect_writes());
    // DISCONN_TIME is the column both queries sort by, so it decides the order in which selectAll
    // returns events and which event selectLast picks.
    insert.setTimestamp(i++, DB.getDisconn_time());
    insert.setLong(i++, DB.getDynamic_sql_stmts());
    insert.setLong(i++, DB.getElapsed_exec_time());
    insert.setLong(i++, DB.getFailed_sql_stmts());
    insert.setLong(i++, DB.getFiles_closed());
    insert.setLong(i++, DB.getHash_join_overflows());
    insert.setLong(i++, DB.getHash_join_small_overflows());
    insert.setLong(i++, DB.getInt_auto_rebinds());
    insert.setLong(i++, DB.getInt_commits());
    insert.setLong(i++, DB.getInt_rollbacks());
    insert.setLong(i++, DB.getInt_rows_deleted());
    insert.setLong(i++, DB.getInt_rows_inserted());
    insert.setLong(i++, DB.getInt_rows_updated());
    insert.setLong(i++, DB.getLock_escals());
    insert.setLong(i++, DB.getLock_timeouts());
    insert.setLong(i++, DB.getLock_wait_time());
    insert.setLong(i++, DB.getLock_waits());
    insert.setLong(i++, DB.getLog_reads());
    insert.setLong(i++, DB.getLog_writes());
    insert.setLong(i++, DB.getPkg_cache_inserts());
    insert.setLong(i++, DB.getPkg_cache_lookups());
    insert.setLong(i++, DB.getPkg_cache_num_overflows());
    insert.setLong(i++, DB.getPkg_cache_size_top());
    insert.setLong(i++, DB.getPool_async_data_read_reqs());
    insert.setLong(i++, DB.getPool_async_data_reads());
    insert.setLong(i++, DB.getPool_async_data_writes());
    insert.setLong(i++, DB.getPool_async_index_reads());
    insert.setLong(i++, DB.getPool_async_index_writes());
    insert.setLong(i++, DB.getPool_async_read_time());
    insert.setLong(i++, DB.getPool_async_write_time());
    insert.setLong(i++, DB.getPool_data_from_estore());
    insert.setLong(i++, DB.getPool_data_l_reads());
    insert.setLong(i++, DB.getPool_data_p_reads());
    insert.setLong(i++, DB.getPool_data_to_estore());
    insert.setLong(i++, DB.getPool_data_writes());
    insert.setLong(i++, DB.getPool_drty_pg_steal_clns());
    insert.setLong(i++, DB.getPool_drty_pg_thrsh_clns());
    insert.setLong(i++, DB.getPool_index_from_estore());
    insert.setLong(i++, DB.getPool_index_l_reads());
    insert.setLong(i++, DB.getPool_index_p_reads());
    insert.setLong(i++, DB.getPool_index_to_estore());
    insert.setLong(i++, DB.getPool_index_writes());
    insert.setLong(i++, DB.getPool_lsn_gap_clns());
    insert.setLong(i++, DB.getPool_read_time());
    insert.setLong(i++, DB.getPool_write_time());
    insert.setLong(i++, DB.getPrefetch_wait_time());
    insert.setLong(i++, DB.getRollback_sql_stmts());
    insert.setLong(i++, DB.getRows_deleted());
    insert.setLong(i++, DB.getRows_inserted());
    insert.setLong(i++, DB.getRows_read());
    insert.setLong(i++, DB.getRows_selected());
    insert.setLong(i++, DB.getRows_updated());
    insert.setLong(i++, DB.getSec_log_used_top());
    insert.setLong(i++, DB.getSelect_sql_stmts());
    insert.setLong(i++, DB.getServer_platform());
    insert.setLong(i++, DB.getSort_overflows());
    insert.setLong(i++, DB.getStatic_sql_stmts());
    insert.setLong(i++, DB.getTot_log_used_top());
    insert.setLong(i++, DB.getTotal_cons());
    insert.setLong(i++, DB.getTotal_hash_joins());
    insert.setLong(i++, DB.getTotal_hash_loops());
    insert.setLong(i++, DB.getTotal_sort_time());
    insert.setLong(i++, DB.getTotal_sorts());
    insert.setLong(i++, DB.getUid_sql_stmts());
    insert.setLong(i++, DB.getUnread_prefetch_pages());
    insert.setLong(i++, DB.getX_lock_escals());
    insert.setLong(i++, DB.getCat_cache_size_top());
    // PARTIAL_RECORD, and NODE_NUMBER below, are bound as short, not long.
    insert.setShort(i++, DB.getPartial_record());
    insert.setLong(i++, DB.getEvmon_flushes());
    insert.setLong(i++, DB.getEvmon_activates());
    // START_TIME is the second value taken from EventRecordHeader instead of the event, so every
    // event inserted under the same header gets the same value.
    insert.setTimestamp(i++, EventRecordHeader.getEvm_start_time());
    // Fills the NODE_NUMBER column from the event's partition number.
    insert.setShort(i++, DB.getPartition_number());
    insert.setString(i++, DB.getDb_name());
    // The workspace values and the sort shared heap value close the list, matching the last
    // columns of the INSERT text.
    insert.setLong(i++, DB.getShr_workspace_size_top());
    insert.setLong(i++, DB.getShr_workspace_num_overflows());
    insert.setLong(i++, DB.getShr_workspace_section_lookups());
    insert.setLong(i++, DB.getShr_workspace_section_inserts());
    insert.setLong(i++, DB.getPriv_workspace_size_top());
    insert.setLong(i++, DB.getPriv_workspace_num_overflows());
    insert.setLong(i++, DB.getPriv_workspace_section_lookups());
    insert.setLong(i++, DB.getPriv_workspace_section_inserts());
    insert.setLong(i++, DB.getSort_shrheap_top());
    // Writes one row per call. Nothing is committed here, so whether the row is kept depends on
    // the connection's auto-commit setting or on a later commit by the caller.
    insert.execute();
  }

  /**
   * Returns the events stored under LL_ID, oldest first; empty when none is stored.
   */
  public Vector selectAll(Connection con, int LL_ID) throws SQLException
  {
    // Prepared once, on the connection of the first selectAll call, in the same way as insert.
    if (select1 == null)
      select1 = con.prepareStatement("SELECT * FROM DB2PM.EVM_DB WHERE LL_ID = ? ORDER BY DISCONN_TIME");
    // LL_ID is the only parameter, so binding it on each call fully resets the shared statement's
    // input.
    select1.setInt(1, LL_ID);
    ResultSet rs = select1.executeQuery();
    // The starting capacity of 5 only sizes the first allocation. The Vector grows as more rows
    // arrive and stays empty when the query finds no row.
    Vector v = new Vector(5);
    // Each row becomes its own DBEvent through read, and the Vector keeps the query's ascending
    // DISCONN_TIME order.
    while (rs.next())
      v.add(read(rs));
    // Closes the result set before the shared statement is executed again on a later call.
    rs.close();
    return v;
  }

  /**
   * Returns the newest event for LL_ID, or null when none is stored.
   */
  public DBEvent selectLast(Connection con, int LL_ID) throws SQLException
  {
    // Prepared once, on the connection of the first selectLast call.
    if (select2 == null)
      select2 = con.prepareStatement("SELECT * FROM DB2PM.EVM_DB WHERE LL_ID = ? ORDER BY DISCONN_TIME DESC");
    select2.setInt(1, LL_ID);
    ResultSet rs = select2.executeQuery();
    // Only the first row of the descending order is read; older rows are left unread and dropped
    // when the result set closes. With no row for LL_ID the result is null rather than an empty
    // event.
    DBEvent DB = rs.next() ? read(rs) : null;
    rs.close();
    return DB;
  }

  /**
   * The values of the current row that the database reports show.
   */
  private DBEvent read(ResultSet rs) throws SQLException
  {
    // Starts from a new DBEvent and copies only the columns named below. Columns such as LL_ID,
    // START_TIME, CATALOG_NODE_NAME, DB_NAME, ELAPSED_EXEC_TIME, the INT_ counters and
    // PARTIAL_RECORD are not read, so those fields of the result are not set here.
    DBEvent DB = new DBEvent();
    // Columns are fetched by name, so their order here need not match the table. A column name
    // that does not exist in the result makes getLong throw SQLException at run time.
    DB.setBinds_precompiles(rs.getLong("BINDS_PRECOMPILES"));
    DB.setCat_cache_inserts(rs.getLong("CAT_CACHE_INSERTS"));
    DB.setCat_cache_lookups(rs.getLong("CAT_CACHE_LOOKUPS"));
    DB.setCat_cache_overflows(rs.getLong("CAT_CACHE_OVERFLOWS"));
    DB.setCommit_sql_stmts(rs.getLong("COMMIT_SQL_STMTS"));
    DB.setConnections_top(rs.getLong("CONNECTIONS_TOP"));
    DB.setDb_heap_top(rs.getLong("DB_HEAP_TOP"));
    DB.setDdl_sql_stmts(rs.getLong("DDL_SQL_STMTS"));
    DB.setDeadlocks(rs.getLong("DEADLOCKS"));
    DB.setDirect_read_reqs(rs.getLong("DIRECT_READ_REQS"));
    DB.setDirect_read_time(rs.getLong("DIRECT_READ_TIME"));
    DB.setDirect_reads(rs.getLong("DIRECT_READS"));
    DB.setDirect_write_reqs(rs.getLong("DIRECT_WRITE_REQS"));
    DB.setDirect_write_time(rs.getLong("DIRECT_WRITE_TIME"));
    DB.setDirect_writes(rs.getLong("DIRECT_WRITES"));
    // getTimestamp gives null for a SQL NULL and that null is passed on unchanged, whereas the
    // getLong calls give 0 for NULL.
    DB.setDisconn_time(rs.getTimestamp("DISCONN_TIME"));
    DB.setDynamic_sql_stmts(rs.getLong("DYNAMIC_SQL_STMTS"));
    DB.setFailed_sql_stmts(rs.getLong("FAILED_SQL_STMTS"));
    DB.setFiles_closed(rs.getLong("FILES_CLOSED"));
    DB.setHash_join_overflows(rs.getLong("HASH_JOIN_OVERFLOWS"));
    DB.setHash_join_small_overflows(rs.getLong("HASH_JOIN_SMALL_OVERFLOWS"));
    DB.setLock_escals(rs.getLong("LOCK_ESCALS"));
    DB.setLock_timeouts(rs.getLong("LOCK_TIMEOUTS"));
    DB.setLock_wait_time(rs.getLong("LOCK_WAIT_TIME"));
    DB.setLock_waits(rs.getLong("LOCK_WAITS"));
    DB.setLog_reads(rs.getLong("LOG_READS"));
    DB.setLog_writes(rs.getLong("LOG_WRITES"));
    DB.setPkg_cache_inserts(rs.getLong("PKG_CACHE_INSERTS"));
    DB.setPkg_cache_lookups(rs.getLong("PKG_CACHE_LOOKUPS"));
    DB.setPkg_cache_num_overflows(rs.getLong("PKG_CACHE_NUM_OVERFLOWS"));
    DB.setPkg_cache_size_top(rs.getLong("PKG_CACHE_SIZE_TOP"));
    DB.setPool_async_data_read_reqs(rs.getLong("POOL_ASYNC_DATA_READ_REQS"));
    DB.setPool_async_data_reads(rs.getLong("POOL_ASYNC_DATA_READS"));
    DB.setPool_async_data_writes(rs.getLong("POOL_ASYNC_DATA_WRITES"));
    DB.setPool_async_index_reads(rs.getLong("POOL_ASYNC_INDEX_READS"));
    DB.setPool_async_index_writes(rs.getLong("POOL_ASYNC_INDEX_WRITES"));
    DB.setPool_async_write_time(rs.getLong("POOL_ASYNC_WRITE_TIME"));
    DB.setPool_data_from_estore(rs.getLong("POOL_DATA_FROM_ESTORE"));
    DB.setPool_data_l_reads(rs.getLong("POOL_DATA_L_READS"));
    DB.setPool_data_p_reads(rs.getLong("POOL_DATA_P_READS"));
    DB.setPool_data_to_estore(rs.getLong("POOL_DATA_TO_ESTORE"));
    DB.setPool_data_writes(rs.getLong("POOL_DATA_WRITES"));
    DB.setPool_drty_pg_steal_clns(rs.getLong("POOL_DRTY_PG_STEAL_CLNS"));
    DB.setPool_drty_pg_thrsh_clns(rs.getLong("POOL_DRTY_PG_THRSH_CLNS"));
    DB.setPool_index_from_estore(rs.getLong("POOL_INDEX_FROM_ESTORE"));
    DB.setPool_index_l_reads(rs.getLong("POOL_INDEX_L_READS"));
    DB.setPool_index_p_reads(rs.getLong("POOL_INDEX_P_READS"));
    DB.setPool_index_to_estore(rs.getLong("POOL_INDEX_TO_ESTORE"));
    DB.setPool_index_writes(rs.getLong("POOL_INDEX_WRITES"));
    DB.setPool_lsn_gap_clns(rs.getLong("POOL_LSN_GAP_CLNS"));
    DB.setPool_read_time(rs.getLong("POOL_READ_TIME"));
    DB.setPool_write_time(rs.getLong("POOL_WRITE_TIME"));
    DB.setPrefetch_wait_time(rs.getLong("PREFETCH_WAIT_TIME"));
    DB.setRollback_sql_stmts(rs.getLong("ROLLBACK_SQL_STMTS"));
    DB.setRows_deleted(rs.getLong("ROWS_DELETED"));
    DB.setRows_inserted(rs.getLong("ROWS_INSERTED"));
    DB.setRows_read(rs.getLong("ROWS_READ"));
    DB.setRows_selected(rs.getLong("ROWS_SELECTED"));
    DB.setRows_updated(rs.getLong("ROWS_UPDATED"));
    DB.setSec_log_used_top(rs.getLong("SEC_LOG_USED_TOP"));
    DB.setSelect_sql_stmts(rs.getLong("SELECT_SQL_STMTS"));
    DB.setSort_overflows(rs.getLong("SORT_OVERFLOWS"));
    DB.setStatic_sql_stmts(rs.getLong("STATIC_SQL_STMTS"));
    DB.setTot_log_used_top(rs.getLong("TOT_LOG_USED_TOP"));
    DB.setTotal_cons(rs.getLong("TOTAL_CONS"));
    DB.setTotal_hash_joins(rs.getLong("TOTAL_HASH_JOINS"));
    DB.setTotal_hash_loops(rs.getLong("TOTAL_HASH_LOOPS"));
    DB.setTotal_sort_time(rs.getLong("TOTAL_SORT_TIME"));
    DB.setTotal_sorts(rs.getLong("TOTAL_SORTS"));
    DB.setUid_sql_stmts(rs.getLong("UID_SQL_STMTS"));
    DB.setX_lock_escals(rs.getLong("X_LOCK_ESCALS"));
    DB.setCat_cache_size_top(rs.getLong("CAT_CACHE_SIZE_TOP"));
    DB.setShr_workspace_size_top(rs.getLong("SHR_WORKSPACE_SIZE_TOP"));
    DB.setShr_workspace_num_overflows(rs.getLong("SHR_WORKSPACE_NUM_OVERFLOWS"));
    DB.setShr_workspace_section_lookups(rs.getLong("SHR_WORKSPACE_SECTION_LOOKUPS"));
    DB.setShr_workspace_section_inserts(rs.getLong("SHR_WORKSPACE_SECTION_INSERTS"));
    DB.setPriv_workspace_size_top(rs.getLong("PRIV_WORKSPACE_SIZE_TOP"));
    DB.setPriv_workspace_num_overflows(rs.getLong("PRIV_WORKSPACE_NUM_OVERFLOWS"));
    DB.setPriv_workspace_section_lookups(rs.getLong("PRIV_WORKSPACE_SECTION_LOOKUPS"));
    DB.setPriv_workspace_section_inserts(rs.getLong("PRIV_WORKSPACE_SECTION_INSERTS"));
    // read never moves the cursor itself; selectAll and selectLast call rs.next() before each use
    // and get a new object per row.
    return DB;
  }
}

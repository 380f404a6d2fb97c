/*
 * Carries the values of one database event from the loader to the database as plain fields. The
 * setters store each value as given and the getters hand it back unchanged, so nothing here
 * checks, converts or combines values. Any field the loader never sets keeps its Java default: 0
 * for the long counters and null for db_name, catalog_node_name and disconn_time. The constructor
 * and tableInsert are linked only through the static DBE_DB field, so tableInsert writes through
 * the helper of the latest DBEvent built, which is not necessarily this record's. getEvent_time
 * reads disconn_time, so setDisconn_time must be called before the record is used where an event
 * time is needed.
 */
package com.ibm.db2pm.load.uwo;

import com.ibm.db2pm.uwo.misc.DBE_EvmDatabase;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Database event record. The loader fills it through the setters, then calls tableInsert to write
 * it through the shared DBE_EvmDatabase helper; the reports get it back from that helper.
 */
public class DBEvent extends EventRecordHeader {

   /**
    * The long fields below start at 0, so a counter the loader leaves unset reads back as 0
    * through its getter and cannot be told apart from a real zero.
    */
   private long pkg_cache_num_overflows;
   private long pkg_cache_size_top;
   private long total_hash_joins;
   private long total_hash_loops;
   private long hash_join_overflows;
   private long hash_join_small_overflows;
   private long appl_section_lookups;
   private long appl_section_inserts;
   private long catalog_node;
   /**
    * Stored and returned as the raw long given to its setter; the class attaches no meaning to
    * particular values.
    */
   private long server_platform;
   /**
    * One of the three reference fields, with db_name and disconn_time; it stays null until its
    * setter is called, and its getter then returns null.
    */
   private String catalog_node_name;
   /**
    * Time values such as this one and the other *_time fields are kept as the raw long passed in;
    * no unit is applied or converted here.
    */
   private long prefetch_wait_time;
   private long total_cons;
   private long connections_top;
   private long db_heap_top;
   /**
    * The statement counters are stored separately; no total of commits, rollbacks, dynamic, static
    * or failed statements is kept or derived in this class.
    */
   private long commit_sql_stmts;
   private long rollback_sql_stmts;
   private long dynamic_sql_stmts;
   private long static_sql_stmts;
   private long failed_sql_stmts;
   private long select_sql_stmts;
   private long ddl_sql_stmts;
   private long uid_sql_stmts;
   private long int_auto_rebinds;
   private long int_rows_deleted;
   private long int_rows_updated;
   private long int_rows_inserted;
   private long int_commits;
   private long int_rollbacks;
   /**
    * pool_data_l_reads and pool_data_p_reads, like the index pair below, are separate fields, and
    * no sum or ratio of them is stored here; a report that needs one must compute it from the
    * getters.
    */
   private long pool_data_l_reads;
   private long pool_data_p_reads;
   private long pool_async_data_reads;
   private long pool_data_writes;
   private long pool_async_data_writes;
   private long pool_index_l_reads;
   private long pool_index_p_reads;
   private long pool_index_writes;
   private long pool_async_index_reads;
   private long pool_async_index_writes;
   private long pool_read_time;
   private long pool_write_time;
   private long pool_async_read_time;
   private long pool_async_write_time;
   private long pool_async_data_read_reqs;
   private long pool_lsn_gap_clns;
   private long pool_drty_pg_steal_clns;
   private long pool_drty_pg_thrsh_clns;
   private long files_closed;
   private long pool_data_to_estore;
   private long pool_index_to_estore;
   private long pool_index_from_estore;
   private long pool_data_from_estore;
   /**
    * The *_top fields are stored like the counters: a single value set by the loader, with no
    * comparison to earlier records and no tracking of a maximum inside this class.
    */
   private long sec_log_used_top;
   private long tot_log_used_top;
   private long rows_read;
   private long rows_selected;
   private long rows_updated;
   private long rows_deleted;
   private long rows_inserted;
   private long direct_reads;
   private long direct_writes;
   private long direct_read_reqs;
   private long direct_write_reqs;
   private long direct_read_time;
   private long direct_write_time;
   /**
    * The lock counters are independent fields; setting lock_waits does not touch lock_wait_time,
    * so each must be set on its own.
    */
   private long lock_waits;
   private long lock_wait_time;
   private long deadlocks;
   private long lock_escals;
   private long x_lock_escals;
   private long lock_timeouts;
   /**
    * total_sorts, total_sort_time and sort_overflows are kept apart; no check ensures that
    * sort_overflows stays at or below total_sorts.
    */
   private long total_sorts;
   private long total_sort_time;
   private long sort_overflows;
   private long sort_shrheap_top;
   private long log_reads;
   private long log_writes;
   private long pkg_cache_lookups;
   private long pkg_cache_inserts;
   private long cat_cache_lookups;
   private long cat_cache_inserts;
   private long cat_cache_overflows;
   private long cat_cache_heap_full;
   private long cat_cache_size_top;
   private long binds_precompiles;
   private long shr_workspace_size_top;
   private long shr_workspace_num_overflows;
   private long shr_workspace_section_lookups;
   private long shr_workspace_section_inserts;
   private long priv_workspace_size_top;
   private long priv_workspace_num_overflows;
   private long priv_workspace_section_lookups;
   private long priv_workspace_section_inserts;
   /**
    * Null until setDb_name is called; the constructor does not fill it in.
    */
   private String db_name;
   private long evmon_flushes;
   private long evmon_activates;
   private long unread_prefetch_pages;
   /**
    * Holds the Timestamp object passed to setDisconn_time itself, not a copy, so later changes to
    * that object show up through getDisconn_time and getEvent_time.
    */
   private Timestamp disconn_time;
   private long elapsed_exec_time;

   /**
    * Shared by all instances; every constructor call replaces it, as in the other event records.
    */
   static DBE_EvmDatabase DBE_DB = null;

   /**
    * Each new record builds a fresh DBE_EvmDatabase and stores it in the static DBE_DB. After
    * records A and B are built in that order, A.tableInsert also goes through B's helper.
    */
   public DBEvent() {
   	DBE_DB = new DBE_EvmDatabase();
   }
   /**
    * The getters from here return their fields unchanged and compute or check nothing. A value
    * reads back exactly as its setter last stored it: setDeadlocks(3) followed by getDeadlocks()
    * gives 3.
    */
   public long getAppl_section_inserts() {
   	return appl_section_inserts;
   }
   public long getAppl_section_lookups() {
   	return appl_section_lookups;
   }
   public long getBinds_precompiles() {
   	return binds_precompiles;
   }
   public long getCat_cache_heap_full() {
   	return cat_cache_heap_full;
   }
   public long getCat_cache_inserts() {
   	return cat_cache_inserts;
   }
   public long getCat_cache_lookups() {
   	return cat_cache_lookups;
   }
   public long getCat_cache_overflows() {
   	return cat_cache_overflows;
   }
   public long getCat_cache_size_top() {
   	return cat_cache_size_top;
   }
   public long getCatalog_node() {
   	return catalog_node;
   }
   /**
    * Returns null for a record whose catalog node name was never set.
    */
   public String getCatalog_node_name() {
   	return catalog_node_name;
   }
   public long getCommit_sql_stmts() {
   	return commit_sql_stmts;
   }
   public long getConnections_top() {
   	return connections_top;
   }
   public long getDb_heap_top() {
   	return db_heap_top;
   }
   /**
    * Returns null if setDb_name was never called on this record.
    */
   public String getDb_name() {
   	return db_name;
   }
   public long getDdl_sql_stmts() {
   	return ddl_sql_stmts;
   }
   public long getDeadlocks() {
   	return deadlocks;
   }
   public long getDirect_read_reqs() {
   	return direct_read_reqs;
   }
   public long getDirect_read_time() {
   	return direct_read_time;
   }
   public long getDirect_reads() {
   	return direct_reads;
   }
   public long getDirect_write_reqs() {
   	return direct_write_reqs;
   }
   public long getDirect_write_time() {
   	return direct_write_time;
   }
   public long getDirect_writes() {
   	return direct_writes;
   }
   /**
    * Returns the stored Timestamp object, not a copy, and null until setDisconn_time is called.
    */
   public Timestamp getDisconn_time() {
   	return disconn_time;
   }
   public long getDynamic_sql_stmts() {
   	return dynamic_sql_stmts;
   }
   public long getElapsed_exec_time() {
   	return elapsed_exec_time;
   }
   public long getEvmon_activates() {
   	return evmon_activates;
   }
   public long getEvmon_flushes() {
   	return evmon_flushes;
   }
   public long getFailed_sql_stmts() {
   	return failed_sql_stmts;
   }
   public long getFiles_closed() {
   	return files_closed;
   }
   public long getHash_join_overflows() {
   	return hash_join_overflows;
   }
   public long getHash_join_small_overflows() {
   	return hash_join_small_overflows;
   }
   public long getInt_auto_rebinds() {
   	return int_auto_rebinds;
   }
   public long getInt_commits() {
   	return int_commits;
   }
   public long getInt_rollbacks() {
   	return int_rollbacks;
   }
   public long getInt_rows_deleted() {
   	return int_rows_deleted;
   }
   public long getInt_rows_inserted() {
   	return int_rows_inserted;
   }
   public long getInt_rows_updated() {
   	return int_rows_updated;
   }
   public long getLock_escals() {
   	return lock_escals;
   }
   public long getLock_timeouts() {
   	return lock_timeouts;
   }
   public long getLock_wait_time() {
   	return lock_wait_time;
   }
   public long getLock_waits() {
   	return lock_waits;
   }
   public long getLog_reads() {
   	return log_reads;
   }
   public long getLog_writes() {
   	return log_writes;
   }
   public long getPkg_cache_inserts() {
   	return pkg_cache_inserts;
   }
   public long getPkg_cache_lookups() {
   	return pkg_cache_lookups;
   }
   public long getPkg_cache_num_overflows() {
   	return pkg_cache_num_overflows;
   }
   public long getPkg_cache_size_top() {
   	return pkg_cache_size_top;
   }
   public long getPool_async_data_read_reqs() {
   	return pool_async_data_read_reqs;
   }
   public long getPool_async_data_reads() {
   	return pool_async_data_reads;
   }
   public long getPool_async_data_writes() {
   	return pool_async_data_writes;
   }
   public long getPool_async_index_reads() {
   	return pool_async_index_reads;
   }
   public long getPool_async_index_writes() {
   	return pool_async_index_writes;
   }
   public long getPool_async_read_time() {
   	return pool_async_read_time;
   }
   public long getPool_async_write_time() {
   	return pool_async_write_time;
   }
   public long getPool_data_from_estore() {
   	return pool_data_from_estore;
   }
   public long getPool_data_l_reads() {
   	return pool_data_l_reads;
   }
   public long getPool_data_p_reads() {
   	return pool_data_p_reads;
   }
   public long getPool_data_to_estore() {
   	return pool_data_to_estore;
   }
   public long getPool_data_writes() {
   	return pool_data_writes;
   }
   public long getPool_drty_pg_steal_clns() {
   	return pool_drty_pg_steal_clns;
   }
   public long getPool_drty_pg_thrsh_clns() {
   	return pool_drty_pg_thrsh_clns;
   }
   public long getPool_index_from_estore() {
   	return pool_index_from_estore;
   }
   public long getPool_index_l_reads() {
   	return pool_index_l_reads;
   }
   public long getPool_index_p_reads() {
   	return pool_index_p_reads;
   }
   public long getPool_index_to_estore() {
   	return pool_index_to_estore;
   }
   public long getPool_index_writes() {
   	return pool_index_writes;
   }
   public long getPool_lsn_gap_clns() {
   	return pool_lsn_gap_clns;
   }
   public long getPool_read_time() {
   	return pool_read_time;
   }
   public long getPool_write_time() {
   	return pool_write_time;
   }
   public long getPrefetch_wait_time() {
   	return prefetch_wait_time;
   }
   public long getPriv_workspace_num_overflows() {
   	return priv_workspace_num_overflows;
   }
   public long getPriv_workspace_section_inserts() {
   	return priv_workspace_section_inserts;
   }
   public long getPriv_workspace_section_lookups() {
   	return priv_workspace_section_lookups;
   }
   public long getPriv_workspace_size_top() {
   	return priv_workspace_size_top;
   }
   public long getRollback_sql_stmts() {
   	return rollback_sql_stmts;
   }
   public long getRows_deleted() {
   	return rows_deleted;
   }
   public long getRows_inserted() {
   	return rows_inserted;
   }
   public long getRows_read() {
   	return rows_read;
   }
   public long getRows_selected() {
   	return rows_selected;
   }
   public long getRows_updated() {
   	return rows_updated;
   }
   public long getSec_log_used_top() {
   	return sec_log_used_top;
   }
   public long getSelect_sql_stmts() {
   	return select_sql_stmts;
   }
   public long getServer_platform() {
   	return server_platform;
   }
   public long getShr_workspace_num_overflows() {
   	return shr_workspace_num_overflows;
   }
   public long getShr_workspace_section_inserts() {
   	return shr_workspace_section_inserts;
   }
   public long getShr_workspace_section_lookups() {
   	return shr_workspace_section_lookups;
   }
   public long getShr_workspace_size_top() {
   	return shr_workspace_size_top;
   }
   public long getSort_overflows() {
   	return sort_overflows;
   }
   public long getSort_shrheap_top() {
   	return sort_shrheap_top;
   }
   public long getStatic_sql_stmts() {
   	return static_sql_stmts;
   }
   public long getTot_log_used_top() {
   	return tot_log_used_top;
   }
   public long getTotal_cons() {
   	return total_cons;
   }
   public long getTotal_hash_joins() {
   	return total_hash_joins;
   }
   public long getTotal_hash_loops() {
   	return total_hash_loops;
   }
   public long getTotal_sort_time() {
   	return total_sort_time;
   }
   public long getTotal_sorts() {
   	return total_sorts;
   }
   public long getUid_sql_stmts() {
   	return uid_sql_stmts;
   }
   public long getUnread_prefetch_pages() {
   	return unread_prefetch_pages;
   }
   public long getX_lock_escals() {
   	return x_lock_escals;
   }
   /**
    * The setters from here overwrite their field with no check on range or sign. A negative value
    * is stored as given, and repeated calls keep only the last value: setRows_read(10) then
    * setRows_read(7) leaves 7.
    */
   public void setAppl_section_inserts(long newAppl_section_inserts) {
   	appl_section_inserts = newAppl_section_inserts;
   }
   public void setAppl_section_lookups(long newAppl_section_lookups) {
   	appl_section_lookups = newAppl_section_lookups;
   }
   public void setBinds_precompiles(long newBinds_precompiles) {
   	binds_precompiles = newBinds_precompiles;
   }
   public void setCat_cache_heap_full(long newCat_cache_heap_full) {
   	cat_cache_heap_full = newCat_cache_heap_full;
   }
   public void setCat_cache_inserts(long newCat_cache_inserts) {
   	cat_cache_inserts = newCat_cache_inserts;
   }
   public void setCat_cache_lookups(long newCat_cache_lookups) {
   	cat_cache_lookups = newCat_cache_lookups;
   }
   public void setCat_cache_overflows(long newCat_cache_overflows) {
   	cat_cache_overflows = newCat_cache_overflows;
   }
   public void setCat_cache_size_top(long newCat_cache_size_top) {
   	cat_cache_size_top = newCat_cache_size_top;
   }
   public void setCatalog_node(long newCatalog_node) {
   	catalog_node = newCatalog_node;
   }
   /**
    * Accepts null, which puts the field back into its unset state.
    */
   public void setCatalog_node_name(String newCatalog_node_name) {
   	catalog_node_name = newCatalog_node_name;
   }
   public void setCommit_sql_stmts(long newCommit_sql_stmts) {
   	commit_sql_stmts = newCommit_sql_stmts;
   }
   public void setConnections_top(long newConnections_top) {
   	connections_top = newConnections_top;
   }
   public void setDb_heap_top(long newDb_heap_top) {
   	db_heap_top = newDb_heap_top;
   }
   /**
    * Accepts null like the other reference setters; the name is stored exactly as passed, with no
    * trimming or case change.
    */
   public void setDb_name(String newDb_name) {
   	db_name = newDb_name;
   }
   public void setDdl_sql_stmts(long newDdl_sql_stmts) {
   	ddl_sql_stmts = newDdl_sql_stmts;
   }
   public void setDeadlocks(long newDeadlocks) {
   	deadlocks = newDeadlocks;
   }
   public void setDirect_read_reqs(long newDirect_read_reqs) {
   	direct_read_reqs = newDirect_read_reqs;
   }
   public void setDirect_read_time(long newDirect_read_time) {
   	direct_read_time = newDirect_read_time;
   }
   public void setDirect_reads(long newDirect_reads) {
   	direct_reads = newDirect_reads;
   }
   public void setDirect_write_reqs(long newDirect_write_reqs) {
   	direct_write_reqs = newDirect_write_reqs;
   }
   public void setDirect_write_time(long newDirect_write_time) {
   	direct_write_time = newDirect_write_time;
   }
   public void setDirect_writes(long newDirect_writes) {
   	direct_writes = newDirect_writes;
   }
   /**
    * Also sets the record's event time, because getEvent_time returns this same field; passing
    * null leaves both unset.
    */
   public void setDisconn_time(Timestamp newDisconn_time) {
   	disconn_time = newDisconn_time;
   }
   public void setDynamic_sql_stmts(long newDynamic_sql_stmts) {
   	dynamic_sql_stmts = newDynamic_sql_stmts;
   }
   public void setElapsed_exec_time(long newElapsed_exec_time) {
   	elapsed_exec_time = newElapsed_exec_time;
   }
   public void setEvmon_activates(long newEvmon_activates) {
   	evmon_activates = newEvmon_activates;
   }
   public void setEvmon_flushes(long newEvmon_flushes) {
   	evmon_flushes = newEvmon_flushes;
   }
   public void setFailed_sql_stmts(long newFailed_sql_stmts) {
   	failed_sql_stmts = newFailed_sql_stmts;
   }
   public void setFiles_closed(long newFiles_closed) {
   	files_closed = newFiles_closed;
   }
   public void setHash_join_overflows(long newHash_join_overflows) {
   	hash_join_overflows = newHash_join_overflows;
   }
   public void setHash_join_small_overflows(long newHash_join_small_overflows) {
   	hash_join_small_overflows = newHash_join_small_overflows;
   }
   public void setInt_auto_rebinds(long newInt_auto_rebinds) {
   	int_auto_rebinds = newInt_auto_rebinds;
   }
   public void setInt_commits(long newInt_commits) {
   	int_commits = newInt_commits;
   }
   public void setInt_rollbacks(long newInt_rollbacks) {
   	int_rollbacks = newInt_rollbacks;
   }
   public void setInt_rows_deleted(long newInt_rows_deleted) {
   	int_rows_deleted = newInt_rows_deleted;
   }
   public void setInt_rows_inserted(long newInt_rows_inserted) {
   	int_rows_inserted = newInt_rows_inserted;
   }
   public void setInt_rows_updated(long newInt_rows_updated) {
   	int_rows_updated = newInt_rows_updated;
   }
   public void setLock_escals(long newLock_escals) {
   	lock_escals = newLock_escals;
   }
   public void setLock_timeouts(long newLock_timeouts) {
   	lock_timeouts = newLock_timeouts;
   }
   public void setLock_wait_time(long newLock_wait_time) {
   	lock_wait_time = newLock_wait_time;
   }
   public void setLock_waits(long newLock_waits) {
   	lock_waits = newLock_waits;
   }
   public void setLog_reads(long newLog_reads) {
   	log_reads = newLog_reads;
   }
   public void setLog_writes(long newLog_writes) {
   	log_writes = newLog_writes;
   }
   public void setPkg_cache_inserts(long newPkg_cache_inserts) {
   	pkg_cache_inserts = newPkg_cache_inserts;
   }
   public void setPkg_cache_lookups(long newPkg_cache_lookups) {
   	pkg_cache_lookups = newPkg_cache_lookups;
   }
   public void setPkg_cache_num_overflows(long newPkg_cache_num_overflows) {
   	pkg_cache_num_overflows = newPkg_cache_num_overflows;
   }
   public void setPkg_cache_size_top(long newPkg_cache_size_top) {
   	pkg_cache_size_top = newPkg_cache_size_top;
   }
   public void setPool_async_data_read_reqs(long newPool_async_data_read_reqs) {
   	pool_async_data_read_reqs = newPool_async_data_read_reqs;
   }
   public void setPool_async_data_reads(long newPool_async_data_reads) {
   	pool_async_data_reads = newPool_async_data_reads;
   }
   public void setPool_async_data_writes(long newPool_async_data_writes) {
   	pool_async_data_writes = newPool_async_data_writes;
   }
   public void setPool_async_index_reads(long newPool_async_index_reads) {
   	pool_async_index_reads = newPool_async_index_reads;
   }
   public void setPool_async_index_writes(long newPool_async_index_writes) {
   	pool_async_index_writes = newPool_async_index_writes;
   }
   public void setPool_async_read_time(long newPool_async_read_time) {
   	pool_async_read_time = newPool_async_read_time;
   }
   public void setPool_async_write_time(long newPool_async_write_time) {
   	pool_async_write_time = newPool_async_write_time;
   }
   public void setPool_data_from_estore(long newPool_data_from_estore) {
   	pool_data_from_estore = newPool_data_from_estore;
   }
   public void setPool_data_l_reads(long newPool_data_l_reads) {
   	pool_data_l_reads = newPool_data_l_reads;
   }
   public void setPool_data_p_reads(long newPool_data_p_reads) {
   	pool_data_p_reads = newPool_data_p_reads;
   }
   public void setPool_data_to_estore(long newPool_data_to_estore) {
   	pool_data_to_estore = newPool_data_to_estore;
   }
   public void setPool_data_writes(long newPool_data_writes) {
	  pool_data_writes = newPool_data_writes;
   }
   public void setPool_drty_pg_steal_clns(long newPool_drty_pg_steal_clns) {
   	pool_drty_pg_steal_clns = newPool_drty_pg_steal_clns;
   }
   public void setPool_drty_pg_thrsh_clns(long newPool_drty_pg_thrsh_clns) {
   	pool_drty_pg_thrsh_clns = newPool_drty_pg_thrsh_clns;
   }
   public void setPool_index_from_estore(long newPool_index_from_estore) {
   	pool_index_from_estore = newPool_index_from_estore;
   }
   public void setPool_index_l_reads(long newPool_index_l_reads) {
   	pool_index_l_reads = newPool_index_l_reads;
   }
   public void setPool_index_p_reads(long newPool_index_p_reads) {
   	pool_index_p_reads = newPool_index_p_reads;
   }
   public void setPool_index_to_estore(long newPool_index_to_estore) {
   	pool_index_to_estore = newPool_index_to_estore;
   }
   public void setPool_index_writes(long newPool_index_writes) {
   	pool_index_writes = newPool_index_writes;
   }
   public void setPool_lsn_gap_clns(long newPool_lsn_gap_clns) {
   	pool_lsn_gap_clns = newPool_lsn_gap_clns;
   }
   public void setPool_read_time(long newPool_read_time) {
   	pool_read_time = newPool_read_time;
   }
   public void setPool_write_time(long newPool_write_time) {
   	pool_write_time = newPool_write_time;
   }
   public void setPrefetch_wait_time(long newPrefetch_wait_time) {
   	prefetch_wait_time = newPrefetch_wait_time;
   }
   public void setPriv_workspace_num_overflows(long newPriv_workspace_num_overflows) {
   	priv_workspace_num_overflows = newPriv_workspace_num_overflows;
   }
   public void setPriv_workspace_section_inserts(long newPriv_workspace_section_inserts) {
   	priv_workspace_section_inserts = newPriv_workspace_section_inserts;
   }
   public void setPriv_workspace_section_lookups(long newPriv_workspace_section_lookups) {
   	priv_workspace_section_lookups = newPriv_workspace_section_lookups;
   }
   public void setPriv_workspace_size_top(long newPriv_workspace_size_top) {
   	priv_workspace_size_top = newPriv_workspace_size_top;
   }
   public void setRollback_sql_stmts(long newRollback_sql_stmts) {
   	rollback_sql_stmts = newRollback_sql_stmts;
   }
   public void setRows_deleted(long newRows_deleted) {
   	rows_deleted = newRows_deleted;
   }
   public void setRows_inserted(long newRows_inserted) {
   	rows_inserted = newRows_inserted;
   }
   public void setRows_read(long newRows_read) {
   	rows_read = newRows_read;
   }
   public void setRows_selected(long newRows_selected) {
   	rows_selected = newRows_selected;
   }
   public void setRows_updated(long newRows_updated) {
   	rows_updated = newRows_updated;
   }
   public void setSec_log_used_top(long newSec_log_used_top) {
   	sec_log_used_top = newSec_log_used_top;
   }
   public void setSelect_sql_stmts(long newSelect_sql_stmts) {
   	select_sql_stmts = newSelect_sql_stmts;
   }
   public void setServer_platform(long newServer_platform) {
   	server_platform = newServer_platform;
   }
   public void setShr_workspace_num_overflows(long newShr_workspace_num_overflows) {
   	shr_workspace_num_overflows = newShr_workspace_num_overflows;
   }
   public void setShr_workspace_section_inserts(long newShr_workspace_section_inserts) {
   	shr_workspace_section_inserts = newShr_workspace_section_inserts;
   }
   public void setShr_workspace_section_lookups(long newShr_workspace_section_lookups) {
   	shr_workspace_section_lookups = newShr_workspace_section_lookups;
   }
   public void setShr_workspace_size_top(long newShr_workspace_size_top) {
   	shr_workspace_size_top = newShr_workspace_size_top;
   }
   public void setSort_overflows(long newSort_overflows) {
   	sort_overflows = newSort_overflows;
   }
   public void setSort_shrheap_top(long newSort_shrheap_top) {
   	sort_shrheap_top = newSort_shrheap_top;
   }
   public void setStatic_sql_stmts(long newStatic_sql_stmts) {
   	static_sql_stmts = newStatic_sql_stmts;
   }
   public void setTot_log_used_top(long newTot_log_used_top) {
   	tot_log_used_top = newTot_log_used_top;
   }
   public void setTotal_cons(long newTotal_cons) {
   	total_cons = newTotal_cons;
   }
   public void setTotal_hash_joins(long newTotal_hash_joins) {
   	total_hash_joins = newTotal_hash_joins;
   }
   public void setTotal_hash_loops(long newTotal_hash_loops) {
   	total_hash_loops = newTotal_hash_loops;
   }
   public void setTotal_sort_time(long newTotal_sort_time) {
   	total_sort_time = newTotal_sort_time;
   }
   public void setTotal_sorts(long newTotal_sorts) {
   	total_sorts = newTotal_sorts;
   }
   public void setUid_sql_stmts(long newUid_sql_stmts) {
   	uid_sql_stmts = newUid_sql_stmts;
   }
   public void setUnread_prefetch_pages(long newUnread_prefetch_pages) {
   	unread_prefetch_pages = newUnread_prefetch_pages;
   }
   public void setX_lock_escals(long newX_lock_escals) {
   	x_lock_escals = newX_lock_escals;
   }

   /**
    * The event time of a database event is its disconnect time.
    */
   public Timestamp getEvent_time() {
   	// Returns the same field as getDisconn_time, so the two always agree, and both are null for a
   	// record whose disconnect time was never set.
   	return disconn_time;
   }

   /**
    * Hands the whole record to the static DBE_DB, so every value should be set before the call.
    * Any SQLException from the helper reaches the caller unchanged, and this method adds no commit
    * or close of its own on con.
    */
   public void tableInsert(Connection con) throws SQLException {
   	// Because this call needs an instance, the constructor has run at least once and set DBE_DB.
   	// The field is package-visible, though, so other code in this package can also replace it.
   	DBE_DB.insert(con, this);
   }
}

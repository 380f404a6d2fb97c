/*
 * Holds one database-level event record as a flat set of numeric counters, a few strings and a
 * timestamp, and writes it to the database in one step. A loader fills the fields through the
 * setters and then calls tableInsert with an open JDBC connection. tableInsert passes the stored
 * values, by position, to a DBE_EvmDatabase insert. It adds the LL_ID value and the event monitor
 * start time, both read through static calls on EventRecordHeader, and the partial-record and
 * partition values inherited from it. Because those two header values are read statically, they
 * must be set on EventRecordHeader before tableInsert runs. The values in effect at that moment
 * apply to every record inserted until they change.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.load.db.DBE_EvmDatabase;

import java.sql.Connection;
import java.sql.Timestamp;

/**
 * EventRecordHeader supplies the rest of each insert: its static LL_ID and event monitor start
 * time, and this instance's partial-record and partition values, all read inside tableInsert.
 */
public class DBEvent extends EventRecordHeader{

   /**
    * Every numeric counter starts at 0, so a counter the loader never sets is passed to the insert
    * as 0. A reused instance keeps the previous record's values until each one is overwritten,
    * because the setters only assign and nothing resets them.
    */
   private long pkg_cache_num_overflows = 0;
   private long pkg_cache_size_top = 0 ;
   private long total_hash_joins = 0;
   private long total_hash_loops = 0;
   private long hash_join_overflows = 0;
   private long hash_join_small_overflows = 0 ;
   /**
    * The two appl_section counters open the insert argument list, ahead of the other counters.
    */
   private long appl_section_lookups = 0;
   private long appl_section_inserts = 0;
   /**
    * catalog_node and server_platform are held as long like the counters and are passed to the
    * insert without conversion.
    */
   private long catalog_node = 0;
   private long server_platform = 0;
   /**
    * Unlike db_name, this string has no initializer. It stays null until setCatalog_node_name is
    * called, and an insert made before that passes null.
    */
   private String catalog_node_name;
   private long prefetch_wait_time = 0;
   private long total_cons = 0;
   private long connections_top = 0;
   private long db_heap_top = 0;
   private long commit_sql_stmts = 0;
   private long rollback_sql_stmts = 0;
   private long dynamic_sql_stmts = 0;
   private long static_sql_stmts = 0;
   private long failed_sql_stmts = 0;
   private long select_sql_stmts = 0;
   private long ddl_sql_stmts = 0;
   private long uid_sql_stmts = 0;
   private long int_auto_rebinds = 0;
   private long int_rows_deleted = 0;
   private long int_rows_updated = 0;
   private long int_rows_inserted = 0;
   private long int_commits = 0;
   private long int_rollbacks = 0;
   private long int_deadlock_rollbacks = 0;
   private long pool_data_l_reads = 0;
   private long pool_data_p_reads = 0;
   private long pool_async_data_reads = 0;
   private long pool_data_writes = 0;
   private long pool_async_data_writes = 0;
   private long pool_index_l_reads = 0;
   private long pool_index_p_reads = 0;
   private long pool_index_writes = 0;
   private long pool_async_index_reads = 0;
   private long pool_async_index_writes = 0;
   private long pool_read_time = 0;
   private long pool_write_time = 0;
   private long pool_async_read_time = 0;
   private long pool_async_write_time = 0;
   private long pool_async_data_read_reqs = 0;
   private long pool_lsn_gap_clns = 0;
   private long pool_drty_pg_steal_clns = 0;
   private long pool_drty_pg_thrsh_clns = 0;
   private long files_closed = 0;
   private long pool_data_to_estore = 0;
   private long pool_index_to_estore = 0;
   private long pool_index_from_estore = 0;
   private long pool_data_from_estore = 0;
   private long sec_log_used_top = 0;
   private long tot_log_used_top = 0;
   private long sec_logs_allocated = 0;
   private long rows_read = 0;
   private long rows_written = 0;
   private long rows_selected = 0;
   private long rows_updated = 0;
   private long rows_deleted = 0;
   private long rows_inserted = 0;
   private long direct_reads = 0;
   private long direct_writes = 0;
   private long direct_read_reqs = 0;
   private long direct_write_reqs = 0;
   private long direct_read_time = 0;
   private long direct_write_time = 0;
   private long locks_held = 0;
   private long lock_waits = 0;
   private long lock_wait_time = 0;
   private long lock_list_in_use = 0;
   private long deadlocks = 0;
   private long lock_escals = 0;
   private long x_lock_escals = 0;
   private long locks_waiting = 0;
   private long lock_timeouts = 0;
   private long sort_heap_allocated = 0;
   private long total_sorts = 0;
   private long total_sort_time = 0;
   private long sort_overflows = 0;
   private long active_sorts = 0;
   private long sort_shrheap_top = 0;
   private long log_reads = 0;
   private long log_writes = 0;
   private long pkg_cache_lookups = 0;
   private long pkg_cache_inserts = 0;
   private long cat_cache_lookups = 0;
   private long cat_cache_inserts = 0;
   private long cat_cache_overflows = 0;
   private long cat_cache_heap_full = 0;
   private long cat_cache_size_top = 0;
   private long binds_precompiles = 0;
   private long shr_workspace_size_top = 0;
   private long shr_workspace_num_overflows = 0;
   private long shr_workspace_section_lookups = 0;
   /**
    * The shared workspace group is passed near the end of the insert argument list, right after
    * db_name. The private workspace group below follows it.
    */
   private long shr_workspace_section_inserts = 0;
	
	/**
	 * These four private workspace counters are the last arguments of the insert call, in this
	 * same order: size_top, num_overflows, section_lookups, section_inserts.
	 */
	private long priv_workspace_size_top = 0;
	private long priv_workspace_num_overflows = 0;
	private long priv_workspace_section_lookups = 0;
	private long priv_workspace_section_inserts = 0;

   /**
    * Defaults to an empty string rather than null, so an insert made before setDb_name passes an
    * empty name, not null.
    */
   private String db_name = "";
   /**
    * Both evmon counters go to the insert right after the event monitor start time taken from
    * EventRecordHeader, flushes before activates.
    */
   private long evmon_flushes = 0;
   private long evmon_activates = 0;

   private long unread_prefetch_pages = 0;

   /**
    * Stays null until setDisconn_time is called. It also serves as the event time returned by
    * getEvent_time, and it is passed to the insert unchanged.
    */
   private Timestamp disconn_time;
   private long elapsed_exec_time=0;

   /**
    * Each DBEvent creates its own DBE_EvmDatabase when constructed and uses it only inside
    * tableInsert. No setter replaces it, so every insert from one instance goes through the same
    * object.
    */
   private DBE_EvmDatabase DBE_Db = new DBE_EvmDatabase();

   /**
    * Plain accessors follow in alphabetical order of field name, not in insert-argument order.
    * Each returns its field as stored, with no copy or conversion.
    */
   public long getActive_sorts() {
   	return active_sorts;
   }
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
    * Returns null if setCatalog_node_name was never called, since the field has no initializer.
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
    * Returns the empty-string default until setDb_name is called, and returns null if null was
    * set.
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
    * Returns null until setDisconn_time is called. The returned Timestamp is the stored reference,
    * so changing it changes this record.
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
   /**
    * Has no field of its own: the event time of this record is its disconnect time. It returns the
    * same Timestamp reference as getDisconn_time, including null before that is set.
    */
   public Timestamp getEvent_time() {
   	return disconn_time;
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
   public long getInt_deadlock_rollbacks() {
   	return int_deadlock_rollbacks;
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
   public long getLock_list_in_use() {
   	return lock_list_in_use;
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
   public long getLocks_held() {
   	return locks_held;
   }
   public long getLocks_waiting() {
   	return locks_waiting;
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
   public long getRows_written() {
   	return rows_written;
   }
   public long getSec_log_used_top() {
   	return sec_log_used_top;
   }
   public long getSec_logs_allocated() {
   	return sec_logs_allocated;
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
   public long getSort_heap_allocated() {
   	return sort_heap_allocated;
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
    * Setters follow, also alphabetical. Each only assigns, with no range or null check, so
    * negative counters or null strings are stored and later inserted exactly as given.
    */
   public void setActive_sorts(long newActive_sorts) {
   	active_sorts = newActive_sorts;
   }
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
    * Accepts null, which is then passed to the insert as the catalog node name.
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
    * Accepts null, which replaces the empty-string default and reaches the insert as null.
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
    * Also changes what getEvent_time returns, because both getters read disconn_time. The
    * Timestamp is kept by reference, not copied.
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
   public void setInt_deadlock_rollbacks(long newInt_deadlock_rollbacks) {
   	int_deadlock_rollbacks = newInt_deadlock_rollbacks;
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
   public void setLock_list_in_use(long newLock_list_in_use) {
   	lock_list_in_use = newLock_list_in_use;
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
   public void setLocks_held(long newLocks_held) {
   	locks_held = newLocks_held;
   }
   public void setLocks_waiting(long newLocks_waiting) {
   	locks_waiting = newLocks_waiting;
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
   /**
    * An int overload next to the long one. An int argument picks this version by exact match and
    * is widened on assignment, so passing 5 stores 5L, the same result as the long version.
    */
   public void setPool_data_writes(int newPool_data_writes) {
   	pool_data_writes = newPool_data_writes;
   }
   /**
    * Chosen for long arguments. It leaves pool_data_writes in the same state as the int overload
    * would for an equal value.
    */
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
   public void setRows_written(long newRows_written) {
   	rows_written = newRows_written;
   }
   public void setSec_log_used_top(long newSec_log_used_top) {
   	sec_log_used_top = newSec_log_used_top;
   }
   public void setSec_logs_allocated(long newSec_logs_allocated) {
   	sec_logs_allocated = newSec_logs_allocated;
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
   public void setSort_heap_allocated(long newSort_heap_allocated) {
   	sort_heap_allocated = newSort_heap_allocated;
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
    * Writes this record through DBE_Db on the caller's connection. This method itself does not
    * open, commit or close the connection, so transaction handling stays with the caller. It reads
    * the static header values at call time, so they must already be set.
    */
   public void tableInsert(Connection con)
     throws DBE_Exception
   {
     // A null connection is rejected before any value is read or sent, with a DBE_Exception whose
     // message text is looked up under the key NO_DB_CONNECTION and whose first argument is null.
     if (con == null)
       throw new DBE_Exception(null,PwhUwoServer_String.getString("NO_DB_CONNECTION"));

	 // Arguments are positional and nearly all are long, so swapping two of them still compiles
	 // but hands each value to the wrong parameter. Keep this order aligned with the parameters of
	 // DBE_EvmDatabase.insert. The list runs roughly alphabetically from appl_section_inserts to
	 // x_lock_escals. Then come cat_cache_size_top, the start time, the evmon counters, the
	 // partial-record and partition values, db_name, and the workspace groups.
	 DBE_Db.insert(
		con,
		EventRecordHeader.getLL_ID(),
		this.appl_section_inserts,
		this.appl_section_lookups,
		this.binds_precompiles,
		this.cat_cache_heap_full,
		this.cat_cache_inserts,
		this.cat_cache_lookups,
		this.cat_cache_overflows,
		this.catalog_node,
		this.catalog_node_name,
		this.commit_sql_stmts,
		this.connections_top,
		this.db_heap_top,
		this.ddl_sql_stmts,
		this.deadlocks,
		this.direct_read_reqs,
		this.direct_read_time,
		this.direct_reads,
		this.direct_write_reqs,
		this.direct_write_time,
		this.direct_writes,
		this.disconn_time,
		this.dynamic_sql_stmts,
		this.elapsed_exec_time,
		this.failed_sql_stmts,
		this.files_closed,
		this.hash_join_overflows,
		this.hash_join_small_overflows,
		this.int_auto_rebinds,
		this.int_commits,
		this.int_rollbacks,
		this.int_rows_deleted,
		this.int_rows_inserted,
		this.int_rows_updated,
		this.lock_escals,
		this.lock_timeouts,
		this.lock_wait_time,
		this.lock_waits,
		this.log_reads,
		this.log_writes,
		this.pkg_cache_inserts,
		this.pkg_cache_lookups,
		this.pkg_cache_num_overflows,
		this.pkg_cache_size_top,
		this.pool_async_data_read_reqs,
		this.pool_async_data_reads,
		this.pool_async_data_writes,
		this.pool_async_index_reads,
		this.pool_async_index_writes,
		this.pool_async_read_time,
		this.pool_async_write_time,
		this.pool_data_from_estore,
		this.pool_data_l_reads,
		this.pool_data_p_reads,
		this.pool_data_to_estore,
		this.pool_data_writes,
		this.pool_drty_pg_steal_clns,
		this.pool_drty_pg_thrsh_clns,
		this.pool_index_from_estore,
		this.pool_index_l_reads,
		this.pool_index_p_reads,
		this.pool_index_to_estore,
		this.pool_index_writes,
		this.pool_lsn_gap_clns,
		this.pool_read_time,
		this.pool_write_time,
		this.prefetch_wait_time,
		this.rollback_sql_stmts,
		this.rows_deleted,
		this.rows_inserted,
		this.rows_read,
		this.rows_selected,
		this.rows_updated,
		this.sec_log_used_top,
		this.select_sql_stmts,
		this.server_platform,
		this.sort_overflows,
		this.static_sql_stmts,
		this.tot_log_used_top,
		this.total_cons,
		this.total_hash_joins,
		this.total_hash_loops,
		this.total_sort_time,
		this.total_sorts,
		this.uid_sql_stmts,
		this.unread_prefetch_pages,
		this.x_lock_escals,
		this.cat_cache_size_top,
		EventRecordHeader.getEvm_start_time(),
		this.evmon_flushes,
		this.evmon_activates,
		this.getPartial_record(),
		this.getPartition_number(),
		this.db_name,
		this.shr_workspace_size_top,
		this.shr_workspace_num_overflows,
		this.shr_workspace_section_lookups,
		this.shr_workspace_section_inserts,
		this.priv_workspace_size_top,
		this.priv_workspace_num_overflows,
		this.priv_workspace_section_lookups,
		this.priv_workspace_section_inserts);

   } // end of tableInsert()

}

package com.ibm.db2pm.load.uwo;

import com.ibm.db2pm.uwo.misc.DBE_EvmConnection;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Holds the values of one connection event as plain fields on top of the EventRecordHeader data.
 * Nothing is checked or derived here: each setter stores what it is given, and tableInsert passes
 * the whole object on to DBE_C.
 */
public class ConnectionEvent extends EventRecordHeader
{
  /**
   * The String and Timestamp fields start as null, and the long fields start as 0. A long counter
   * that was never set therefore reads the same as a real value of 0.
   */
  private String     appl_id;
  private String     sequence_no;
  private long       system_cpu_time;
  private long       appl_status;
  private long       user_cpu_time;
  private long       elapsed_exec_time;
  /**
   * disconn_time also serves as this record's event time through getEvent_time, so setting it
   * changes both getters at once.
   */
  private Timestamp  disconn_time;
  private long       total_hash_joins;
  private long       total_hash_loops;
  private long       appl_priority;
  private long       hash_join_small_overflows;
  private long       hash_join_overflows;
  private long       authority_lvl;
  private long       cat_cache_lookups;
  private long       cat_cache_inserts;
  private long       cat_cache_heap_full;
  private long       appl_section_inserts;
  private long       appl_section_lookups;
  private long       binds_precompiles;
  private long       unread_prefetch_pages;
  private long       rows_read;
  private long       rows_written;
  private long       rows_deleted;
  private long       rows_inserted;
  private long       rows_updated;
  private long       rows_selected;
  private long       pool_data_l_reads;
  private long       pool_data_p_reads;
  private long       pool_index_l_reads;
  private long       pool_index_p_reads;
  private long       pool_index_writes;
  private long       pool_data_writes;
  private long       pool_read_time;
  private long       pool_write_time;
  private long       direct_reads;
  private long       direct_writes;
  private long       direct_read_reqs;
  private long       direct_write_reqs;
  private long       direct_read_time;
  private long       direct_write_time;
  private long       pool_data_to_estore;
  private long       pool_index_to_estore;
  private long       pool_data_from_estore;
  private long       pool_index_from_estore;
  private long       lock_timeouts;
  private long       lock_waits;
  private long       lock_wait_time;
  private long       lock_escals;
  private long       x_lock_escals;
  private long       deadlocks;
  private long       commit_sql_stmts;
  private long       rollback_sql_stmts;
  private long       dynamic_sql_stmts;
  private long       static_sql_stmts;
  private long       failed_sql_stmts;
  private long       select_sql_stmts;
  private long       ddl_sql_stmts;
  private long       uid_sql_stmts;
  private long       int_rows_updated;
  private long       int_rows_inserted;
  private long       int_rows_deleted;
  private long       int_commits;
  private long       int_rollbacks;
  private long       int_auto_rebinds;
  private long       int_deadlock_rollbacks;
  private long       sort_overflows;
  private long       cat_cache_overflows;
  private long       agent_id;
  private long       appl_priority_type;
  private long       prefetch_wait_time;
  private long       coord_node;
  private long       pkg_cache_lookups;
  private long       pkg_cache_overflows;
  private long       pkg_cache_inserts;
  private long       rej_curs_blk;
  private long       acc_curs_blk;
  private long       total_sorts;
  private long       total_sort_time;
  private long       shr_workspace_size_top;
  private long       shr_workspace_num_overflows;
  private long       shr_workspace_section_lookups;
  private long       shr_workspace_section_inserts;
  private long       priv_workspace_size_top;
  private long       priv_workspace_num_overflows;
  private long       priv_workspace_section_lookups;
  private long       priv_workspace_section_inserts;
  private long       cat_cache_size_top;
  
  /**
   * Package-private, so classes in this package can reach or replace it. The null initializer runs
   * first and the constructor always overwrites it, so every instance has its own
   * DBE_EvmConnection.
   */
  DBE_EvmConnection DBE_C = null;

  /**
   * super() runs the EventRecordHeader setup before DBE_C is created. tableInsert relies on DBE_C
   * being non-null, and every instance built here meets that.
   */
  public ConnectionEvent()
  {
    super();
    DBE_C = new DBE_EvmConnection();
  }
  
  /**
  * Returns the acc_curs_blk.
  * @return long
  */
  public long getAcc_curs_blk() {
      return acc_curs_blk;
      }

  /**
  * Returns the agent_id.
  * @return long
  */
  public long getAgent_id() {
      return agent_id;
      }

  /**
  * Returns the appl_id.
  * @return String
  */
  public String getAppl_id() {
      // Null until setAppl_id is called, and null again if null was passed in.
      return appl_id;
      }

  /**
  * Returns the appl_priority.
  * @return long
  */
  public long getAppl_priority() {
      return appl_priority;
      }

  /**
  * Returns the appl_priority_type.
  * @return long
  */
  public long getAppl_priority_type() {
      return appl_priority_type;
      }

  /**
  * Returns the appl_section_inserts.
  * @return long
  */
  public long getAppl_section_inserts() {
      return appl_section_inserts;
      }

  /**
  * Returns the appl_section_lookups.
  * @return long
  */
  public long getAppl_section_lookups() {
      return appl_section_lookups;
      }

  /**
  * Returns the appl_status.
  * @return long
  */
  public long getAppl_status() {
      return appl_status;
      }

  /**
  * Returns the authority_lvl.
  * @return long
  */
  public long getAuthority_lvl() {
      return authority_lvl;
      }

  /**
  * Returns the binds_precompiles.
  * @return long
  */
  public long getBinds_precompiles() {
      return binds_precompiles;
      }

  /**
  * Returns the cat_cache_heap_full.
  * @return long
  */
  public long getCat_cache_heap_full() {
      return cat_cache_heap_full;
      }

  /**
  * Returns the cat_cache_inserts.
  * @return long
  */
  public long getCat_cache_inserts() {
      return cat_cache_inserts;
      }

  /**
  * Returns the cat_cache_lookups.
  * @return long
  */
  public long getCat_cache_lookups() {
      return cat_cache_lookups;
      }

  /**
  * Returns the cat_cache_overflows.
  * @return long
  */
  public long getCat_cache_overflows() {
      return cat_cache_overflows;
      }

  /**
  * Returns the cat_cache_size_top.
  * @return long
  */
  public long getCat_cache_size_top() {
      return cat_cache_size_top;
      }

  /**
  * Returns the commit_sql_stmts.
  * @return long
  */
  public long getCommit_sql_stmts() {
      return commit_sql_stmts;
      }

  /**
  * Returns the coord_node.
  * @return long
  */
  public long getCoord_node() {
      return coord_node;
      }

  /**
  * Returns the ddl_sql_stmts.
  * @return long
  */
  public long getDdl_sql_stmts() {
      return ddl_sql_stmts;
      }

  /**
  * Returns the deadlocks.
  * @return long
  */
  public long getDeadlocks() {
      return deadlocks;
      }

  /**
  * Returns the direct_read_reqs.
  * @return long
  */
  public long getDirect_read_reqs() {
      return direct_read_reqs;
      }

  /**
  * Returns the direct_read_time.
  * @return long
  */
  public long getDirect_read_time() {
      return direct_read_time;
      }

  /**
  * Returns the direct_reads.
  * @return long
  */
  public long getDirect_reads() {
      return direct_reads;
      }

  /**
  * Returns the direct_write_reqs.
  * @return long
  */
  public long getDirect_write_reqs() {
      return direct_write_reqs;
      }

  /**
  * Returns the direct_write_time.
  * @return long
  */
  public long getDirect_write_time() {
      return direct_write_time;
      }

  /**
  * Returns the direct_writes.
  * @return long
  */
  public long getDirect_writes() {
      return direct_writes;
      }

  /**
  * Returns the disconn_time.
  * @return Timestamp
  */
  public Timestamp getDisconn_time() {
      // Returns the stored Timestamp object itself, not a copy. Changing it through the returned
      // reference changes this record's disconn_time and event time.
      return disconn_time;
      }

  /**
  * Returns the dynamic_sql_stmts.
  * @return long
  */
  public long getDynamic_sql_stmts() {
      return dynamic_sql_stmts;
      }

  /**
  * Returns the elapsed_exec_time.
  * @return long
  */
  public long getElapsed_exec_time() {
      return elapsed_exec_time;
      }

  /**
  * Returns the event time, which is the disconn_time.
  * @return java.sql.Timestamp
  */
  public Timestamp getEvent_time() {
  	// Returns the same field as getDisconn_time. It is null until setDisconn_time is called, so
  	// callers ordering or filtering by event time must handle null.
  	return disconn_time;
  }

  /**
  * Returns the failed_sql_stmts.
  * @return long
  */
  public long getFailed_sql_stmts() {
      return failed_sql_stmts;
      }

  /**
  * Returns the hash_join_overflows.
  * @return long
  */
  public long getHash_join_overflows() {
      return hash_join_overflows;
      }

  /**
  * Returns the hash_join_small_overflows.
  * @return long
  */
  public long getHash_join_small_overflows() {
      return hash_join_small_overflows;
      }

  /**
  * Returns the int_auto_rebinds.
  * @return long
  */
  public long getInt_auto_rebinds() {
      return int_auto_rebinds;
      }

  /**
  * Returns the int_commits.
  * @return long
  */
  public long getInt_commits() {
      return int_commits;
      }

  /**
  * Returns the int_deadlock_rollbacks.
  * @return long
  */
  public long getInt_deadlock_rollbacks() {
      return int_deadlock_rollbacks;
      }

  /**
  * Returns the int_rollbacks.
  * @return long
  */
  public long getInt_rollbacks() {
      return int_rollbacks;
      }

  /**
  * Returns the int_rows_deleted.
  * @return long
  */
  public long getInt_rows_deleted() {
      return int_rows_deleted;
      }

  /**
  * Returns the int_rows_inserted.
  * @return long
  */
  public long getInt_rows_inserted() {
      return int_rows_inserted;
      }

  /**
  * Returns the int_rows_updated.
  * @return long
  */
  public long getInt_rows_updated() {
      return int_rows_updated;
      }

  /**
  * Returns the lock_escals.
  * @return long
  */
  public long getLock_escals() {
      return lock_escals;
      }

  /**
  * Returns the lock_timeouts.
  * @return long
  */
  public long getLock_timeouts() {
      return lock_timeouts;
      }

  /**
  * Returns the lock_wait_time.
  * @return long
  */
  public long getLock_wait_time() {
      return lock_wait_time;
      }

  /**
  * Returns the lock_waits.
  * @return long
  */
  public long getLock_waits() {
      return lock_waits;
      }

  /**
  * Returns the pkg_cache_inserts.
  * @return long
  */
  public long getPkg_cache_inserts() {
      return pkg_cache_inserts;
      }

  /**
  * Returns the pkg_cache_lookups.
  * @return long
  */
  public long getPkg_cache_lookups() {
      return pkg_cache_lookups;
      }

  /**
  * Returns the pkg_cache_overflows.
  * @return long
  */
  public long getPkg_cache_overflows() {
      return pkg_cache_overflows;
      }

  /**
  * Returns the pool_data_from_estore.
  * @return long
  */
  public long getPool_data_from_estore() {
      return pool_data_from_estore;
      }

  /**
  * Returns the pool_data_l_reads.
  * @return long
  */
  public long getPool_data_l_reads() {
      return pool_data_l_reads;
      }

  /**
  * Returns the pool_data_p_reads.
  * @return long
  */
  public long getPool_data_p_reads() {
      return pool_data_p_reads;
      }

  /**
  * Returns the pool_data_to_estore.
  * @return long
  */
  public long getPool_data_to_estore() {
      return pool_data_to_estore;
      }

  /**
  * Returns the pool_data_writes.
  * @return long
  */
  public long getPool_data_writes() {
      return pool_data_writes;
      }

  /**
  * Returns the pool_index_from_estore.
  * @return long
  */
  public long getPool_index_from_estore() {
      return pool_index_from_estore;
      }

  /**
  * Returns the pool_index_l_reads.
  * @return long
  */
  public long getPool_index_l_reads() {
      return pool_index_l_reads;
      }

  /**
  * Returns the pool_index_p_reads.
  * @return long
  */
  public long getPool_index_p_reads() {
      return pool_index_p_reads;
      }

  /**
  * Returns the pool_index_to_estore.
  * @return long
  */
  public long getPool_index_to_estore() {
      return pool_index_to_estore;
      }

  /**
  * Returns the pool_index_writes.
  * @return long
  */
  public long getPool_index_writes() {
      return pool_index_writes;
      }

  /**
  * Returns the pool_read_time.
  * @return long
  */
  public long getPool_read_time() {
      return pool_read_time;
      }

  /**
  * Returns the pool_write_time.
  * @return long
  */
  public long getPool_write_time() {
      return pool_write_time;
      }

  /**
  * Returns the prefetch_wait_time.
  * @return long
  */
  public long getPrefetch_wait_time() {
      return prefetch_wait_time;
      }

  /**
  * Returns the priv_workspace_num_overflows.
  * @return long
  */
  public long getPriv_workspace_num_overflows() {
      return priv_workspace_num_overflows;
      }

  /**
  * Returns the priv_workspace_section_inserts.
  * @return long
  */
  public long getPriv_workspace_section_inserts() {
      return priv_workspace_section_inserts;
      }

  /**
  * Returns the priv_workspace_section_lookups.
  * @return long
  */
  public long getPriv_workspace_section_lookups() {
      return priv_workspace_section_lookups;
      }

  /**
  * Returns the priv_workspace_size_top.
  * @return long
  */
  public long getPriv_workspace_size_top() {
      return priv_workspace_size_top;
      }

  /**
  * Returns the rej_curs_blk.
  * @return long
  */
  public long getRej_curs_blk() {
      return rej_curs_blk;
      }

  /**
  * Returns the rollback_sql_stmts.
  * @return long
  */
  public long getRollback_sql_stmts() {
      return rollback_sql_stmts;
      }

  /**
  * Returns the rows_deleted.
  * @return long
  */
  public long getRows_deleted() {
      return rows_deleted;
      }

  /**
  * Returns the rows_inserted.
  * @return long
  */
  public long getRows_inserted() {
      return rows_inserted;
      }

  /**
  * Returns the rows_read.
  * @return long
  */
  public long getRows_read() {
      return rows_read;
      }

  /**
  * Returns the rows_selected.
  * @return long
  */
  public long getRows_selected() {
      return rows_selected;
      }

  /**
  * Returns the rows_updated.
  * @return long
  */
  public long getRows_updated() {
      return rows_updated;
      }

  /**
  * Returns the rows_written.
  * @return long
  */
  public long getRows_written() {
      return rows_written;
      }

  /**
  * Returns the select_sql_stmts.
  * @return long
  */
  public long getSelect_sql_stmts() {
      return select_sql_stmts;
      }

  /**
  * Returns the sequence_no.
  * @return String
  */
  public String getSequence_no() {
      // Kept as a String, so no numeric range applies. It is null until set.
      return sequence_no;
      }

  /**
  * Returns the shr_workspace_num_overflows.
  * @return long
  */
  public long getShr_workspace_num_overflows() {
      return shr_workspace_num_overflows;
      }

  /**
  * Returns the shr_workspace_section_inserts.
  * @return long
  */
  public long getShr_workspace_section_inserts() {
      return shr_workspace_section_inserts;
      }

  /**
  * Returns the shr_workspace_section_lookups.
  * @return long
  */
  public long getShr_workspace_section_lookups() {
      return shr_workspace_section_lookups;
      }

  /**
  * Returns the shr_workspace_size_top.
  * @return long
  */
  public long getShr_workspace_size_top() {
      return shr_workspace_size_top;
      }

  /**
  * Returns the sort_overflows.
  * @return long
  */
  public long getSort_overflows() {
      return sort_overflows;
      }

  /**
  * Returns the static_sql_stmts.
  * @return long
  */
  public long getStatic_sql_stmts() {
      return static_sql_stmts;
      }

  /**
  * Returns the system_cpu_time.
  * @return long
  */
  public long getSystem_cpu_time() {
      return system_cpu_time;
      }

  /**
  * Returns the total_hash_joins.
  * @return long
  */
  public long getTotal_hash_joins() {
      return total_hash_joins;
      }

  /**
  * Returns the total_hash_loops.
  * @return long
  */
  public long getTotal_hash_loops() {
      return total_hash_loops;
      }

  /**
  * Returns the total_sort_time.
  * @return long
  */
  public long getTotal_sort_time() {
      return total_sort_time;
      }

  /**
  * Returns the total_sorts.
  * @return long
  */
  public long getTotal_sorts() {
      return total_sorts;
      }

  /**
  * Returns the uid_sql_stmts.
  * @return long
  */
  public long getUid_sql_stmts() {
      return uid_sql_stmts;
      }

  /**
  * Returns the unread_prefetch_pages.
  * @return long
  */
  public long getUnread_prefetch_pages() {
      return unread_prefetch_pages;
      }

  /**
  * Returns the user_cpu_time.
  * @return long
  */
  public long getUser_cpu_time() {
      return user_cpu_time;
      }

  /**
  * Returns the x_lock_escals.
  * @return long
  */
  public long getX_lock_escals() {
      return x_lock_escals;
      }

  /**
  * Sets the acc_curs_blk.
  * @param newAcc_curs_blk The acc_curs_blk to set
  */
  public void setAcc_curs_blk(long newAcc_curs_blk) {
      // Like every long setter below, this stores any value as given, including negatives. Later
      // calls overwrite earlier ones rather than adding to them.
      acc_curs_blk = newAcc_curs_blk;
      }

  /**
  * Sets the agent_id.
  * @param newAgent_id The agent_id to set
  */
  public void setAgent_id(long newAgent_id) {
      agent_id = newAgent_id;
      }

  /**
  * Sets the appl_id.
  * @param newAppl_id The appl_id to set
  */
  public void setAppl_id(String newAppl_id) {
      // Stores the reference as given. Null and empty strings are accepted unchanged.
      appl_id = newAppl_id;
      }

  /**
  * Sets the appl_priority.
  * @param newAppl_priority The appl_priority to set
  */
  public void setAppl_priority(long newAppl_priority) {
      appl_priority = newAppl_priority;
      }

  /**
  * Sets the appl_priority_type.
  * @param newAppl_priority_type The appl_priority_type to set
  */
  public void setAppl_priority_type(long newAppl_priority_type) {
      appl_priority_type = newAppl_priority_type;
      }

  /**
  * Sets the appl_section_inserts.
  * @param newAppl_section_inserts The appl_section_inserts to set
  */
  public void setAppl_section_inserts(long newAppl_section_inserts) {
      appl_section_inserts = newAppl_section_inserts;
      }

  /**
  * Sets the appl_section_lookups.
  * @param newAppl_section_lookups The appl_section_lookups to set
  */
  public void setAppl_section_lookups(long newAppl_section_lookups) {
      appl_section_lookups = newAppl_section_lookups;
      }

  /**
  * Sets the appl_status.
  * @param newAppl_status The appl_status to set
  */
  public void setAppl_status(long newAppl_status) {
      appl_status = newAppl_status;
      }

  /**
  * Sets the authority_lvl.
  * @param newAuthority_lvl The authority_lvl to set
  */
  public void setAuthority_lvl(long newAuthority_lvl) {
      authority_lvl = newAuthority_lvl;
      }

  /**
  * Sets the binds_precompiles.
  * @param newBinds_precompiles The binds_precompiles to set
  */
  public void setBinds_precompiles(long newBinds_precompiles) {
      binds_precompiles = newBinds_precompiles;
      }

  /**
  * Sets the cat_cache_heap_full.
  * @param newCat_cache_heap_full The cat_cache_heap_full to set
  */
  public void setCat_cache_heap_full(long newCat_cache_heap_full) {
      cat_cache_heap_full = newCat_cache_heap_full;
      }

  /**
  * Sets the cat_cache_inserts.
  * @param newCat_cache_inserts The cat_cache_inserts to set
  */
  public void setCat_cache_inserts(long newCat_cache_inserts) {
      cat_cache_inserts = newCat_cache_inserts;
      }

  /**
  * Sets the cat_cache_lookups.
  * @param newCat_cache_lookups The cat_cache_lookups to set
  */
  public void setCat_cache_lookups(long newCat_cache_lookups) {
      cat_cache_lookups = newCat_cache_lookups;
      }

  /**
  * Sets the cat_cache_overflows.
  * @param newCat_cache_overflows The cat_cache_overflows to set
  */
  public void setCat_cache_overflows(long newCat_cache_overflows) {
      cat_cache_overflows = newCat_cache_overflows;
      }

  /**
  * Sets the cat_cache_size_top.
  * @param newCat_cache_size_top The cat_cache_size_top to set
  */
  public void setCat_cache_size_top(long newCat_cache_size_top) {
      cat_cache_size_top = newCat_cache_size_top;
      }

  /**
  * Sets the commit_sql_stmts.
  * @param newCommit_sql_stmts The commit_sql_stmts to set
  */
  public void setCommit_sql_stmts(long newCommit_sql_stmts) {
      commit_sql_stmts = newCommit_sql_stmts;
      }

  /**
  * Sets the coord_node.
  * @param newCoord_node The coord_node to set
  */
  public void setCoord_node(long newCoord_node) {
      coord_node = newCoord_node;
      }

  /**
  * Sets the ddl_sql_stmts.
  * @param newDdl_sql_stmts The ddl_sql_stmts to set
  */
  public void setDdl_sql_stmts(long newDdl_sql_stmts) {
      ddl_sql_stmts = newDdl_sql_stmts;
      }

  /**
  * Sets the deadlocks.
  * @param newDeadlocks The deadlocks to set
  */
  public void setDeadlocks(long newDeadlocks) {
      deadlocks = newDeadlocks;
      }

  /**
  * Sets the direct_read_reqs.
  * @param newDirect_read_reqs The direct_read_reqs to set
  */
  public void setDirect_read_reqs(long newDirect_read_reqs) {
      direct_read_reqs = newDirect_read_reqs;
      }

  /**
  * Sets the direct_read_time.
  * @param newDirect_read_time The direct_read_time to set
  */
  public void setDirect_read_time(long newDirect_read_time) {
      direct_read_time = newDirect_read_time;
      }

  /**
  * Sets the direct_reads.
  * @param newDirect_reads The direct_reads to set
  */
  public void setDirect_reads(long newDirect_reads) {
      direct_reads = newDirect_reads;
      }

  /**
  * Sets the direct_write_reqs.
  * @param newDirect_write_reqs The direct_write_reqs to set
  */
  public void setDirect_write_reqs(long newDirect_write_reqs) {
      direct_write_reqs = newDirect_write_reqs;
      }

  /**
  * Sets the direct_write_time.
  * @param newDirect_write_time The direct_write_time to set
  */
  public void setDirect_write_time(long newDirect_write_time) {
      direct_write_time = newDirect_write_time;
      }

  /**
  * Sets the direct_writes.
  * @param newDirect_writes The direct_writes to set
  */
  public void setDirect_writes(long newDirect_writes) {
      direct_writes = newDirect_writes;
      }

  /**
  * Sets the disconn_time.
  * @param newDisconn_time The disconn_time to set
  */
  public void setDisconn_time(Timestamp newDisconn_time) {
      // Stores the caller's Timestamp by reference. Changes the caller makes to that object later
      // show up here and in getEvent_time.
      disconn_time = newDisconn_time;
      }

  /**
  * Sets the dynamic_sql_stmts.
  * @param newDynamic_sql_stmts The dynamic_sql_stmts to set
  */
  public void setDynamic_sql_stmts(long newDynamic_sql_stmts) {
      dynamic_sql_stmts = newDynamic_sql_stmts;
      }

  /**
  * Sets the elapsed_exec_time.
  * @param newElapsed_exec_time The elapsed_exec_time to set
  */
  public void setElapsed_exec_time(long newElapsed_exec_time) {
      elapsed_exec_time = newElapsed_exec_time;
      }

  /**
  * Sets the failed_sql_stmts.
  * @param newFailed_sql_stmts The failed_sql_stmts to set
  */
  public void setFailed_sql_stmts(long newFailed_sql_stmts) {
      failed_sql_stmts = newFailed_sql_stmts;
      }

  /**
  * Sets the hash_join_overflows.
  * @param newHash_join_overflows The hash_join_overflows to set
  */
  public void setHash_join_overflows(long newHash_join_overflows) {
      hash_join_overflows = newHash_join_overflows;
      }

  /**
  * Sets the hash_join_small_overflows.
  * @param newHash_join_small_overflows The hash_join_small_overflows to set
  */
  public void setHash_join_small_overflows(long newHash_join_small_overflows) {
      hash_join_small_overflows = newHash_join_small_overflows;
      }

  /**
  * Sets the int_auto_rebinds.
  * @param newInt_auto_rebinds The int_auto_rebinds to set
  */
  public void setInt_auto_rebinds(long newInt_auto_rebinds) {
      int_auto_rebinds = newInt_auto_rebinds;
      }

  /**
  * Sets the int_commits.
  * @param newInt_commits The int_commits to set
  */
  public void setInt_commits(long newInt_commits) {
      int_commits = newInt_commits;
      }

  /**
  * Sets the int_deadlock_rollbacks.
  * @param newInt_deadlock_rollbacks The int_deadlock_rollbacks to set
  */
  public void setInt_deadlock_rollbacks(long newInt_deadlock_rollbacks) {
      int_deadlock_rollbacks = newInt_deadlock_rollbacks;
      }

  /**
  * Sets the int_rollbacks.
  * @param newInt_rollbacks The int_rollbacks to set
  */
  public void setInt_rollbacks(long newInt_rollbacks) {
      int_rollbacks = newInt_rollbacks;
      }

  /**
  * Sets the int_rows_deleted.
  * @param newInt_rows_deleted The int_rows_deleted to set
  */
  public void setInt_rows_deleted(long newInt_rows_deleted) {
      int_rows_deleted = newInt_rows_deleted;
      }

  /**
  * Sets the int_rows_inserted.
  * @param newInt_rows_inserted The int_rows_inserted to set
  */
  public void setInt_rows_inserted(long newInt_rows_inserted) {
      int_rows_inserted = newInt_rows_inserted;
      }

  /**
  * Sets the int_rows_updated.
  * @param newInt_rows_updated The int_rows_updated to set
  */
  public void setInt_rows_updated(long newInt_rows_updated) {
      int_rows_updated = newInt_rows_updated;
      }

  /**
  * Sets the lock_escals.
  * @param newLock_escals The lock_escals to set
  */
  public void setLock_escals(long newLock_escals) {
      lock_escals = newLock_escals;
      }

  /**
  * Sets the lock_timeouts.
  * @param newLock_timeouts The lock_timeouts to set
  */
  public void setLock_timeouts(long newLock_timeouts) {
      lock_timeouts = newLock_timeouts;
      }

  /**
  * Sets the lock_wait_time.
  * @param newLock_wait_time The lock_wait_time to set
  */
  public void setLock_wait_time(long newLock_wait_time) {
      lock_wait_time = newLock_wait_time;
      }

  /**
  * Sets the lock_waits.
  * @param newLock_waits The lock_waits to set
  */
  public void setLock_waits(long newLock_waits) {
      lock_waits = newLock_waits;
      }

  /**
  * Sets the pkg_cache_inserts.
  * @param newPkg_cache_inserts The pkg_cache_inserts to set
  */
  public void setPkg_cache_inserts(long newPkg_cache_inserts) {
      pkg_cache_inserts = newPkg_cache_inserts;
      }

  /**
  * Sets the pkg_cache_lookups.
  * @param newPkg_cache_lookups The pkg_cache_lookups to set
  */
  public void setPkg_cache_lookups(long newPkg_cache_lookups) {
      pkg_cache_lookups = newPkg_cache_lookups;
      }

  /**
  * Sets the pkg_cache_overflows.
  * @param newPkg_cache_overflows The pkg_cache_overflows to set
  */
  public void setPkg_cache_overflows(long newPkg_cache_overflows) {
      pkg_cache_overflows = newPkg_cache_overflows;
      }

  /**
  * Sets the pool_data_from_estore.
  * @param newPool_data_from_estore The pool_data_from_estore to set
  */
  public void setPool_data_from_estore(long newPool_data_from_estore) {
      pool_data_from_estore = newPool_data_from_estore;
      }

  /**
  * Sets the pool_data_l_reads.
  * @param newPool_data_l_reads The pool_data_l_reads to set
  */
  public void setPool_data_l_reads(long newPool_data_l_reads) {
      pool_data_l_reads = newPool_data_l_reads;
      }

  /**
  * Sets the pool_data_p_reads.
  * @param newPool_data_p_reads The pool_data_p_reads to set
  */
  public void setPool_data_p_reads(long newPool_data_p_reads) {
      pool_data_p_reads = newPool_data_p_reads;
      }

  /**
  * Sets the pool_data_to_estore.
  * @param newPool_data_to_estore The pool_data_to_estore to set
  */
  public void setPool_data_to_estore(long newPool_data_to_estore) {
      pool_data_to_estore = newPool_data_to_estore;
      }

  /**
  * Sets the pool_data_writes.
  * @param newPool_data_writes The pool_data_writes to set
  */
  public void setPool_data_writes(long newPool_data_writes) {
      pool_data_writes = newPool_data_writes;
      }

  /**
  * Sets the pool_index_from_estore.
  * @param newPool_index_from_estore The pool_index_from_estore to set
  */
  public void setPool_index_from_estore(long newPool_index_from_estore) {
      pool_index_from_estore = newPool_index_from_estore;
      }

  /**
  * Sets the pool_index_l_reads.
  * @param newPool_index_l_reads The pool_index_l_reads to set
  */
  public void setPool_index_l_reads(long newPool_index_l_reads) {
      pool_index_l_reads = newPool_index_l_reads;
      }

  /**
  * Sets the pool_index_p_reads.
  * @param newPool_index_p_reads The pool_index_p_reads to set
  */
  public void setPool_index_p_reads(long newPool_index_p_reads) {
      pool_index_p_reads = newPool_index_p_reads;
      }

  /**
  * Sets the pool_index_to_estore.
  * @param newPool_index_to_estore The pool_index_to_estore to set
  */
  public void setPool_index_to_estore(long newPool_index_to_estore) {
      pool_index_to_estore = newPool_index_to_estore;
      }

  /**
  * Sets the pool_index_writes.
  * @param newPool_index_writes The pool_index_writes to set
  */
  public void setPool_index_writes(long newPool_index_writes) {
      pool_index_writes = newPool_index_writes;
      }

  /**
  * Sets the pool_read_time.
  * @param newPool_read_time The pool_read_time to set
  */
  public void setPool_read_time(long newPool_read_time) {
      pool_read_time = newPool_read_time;
      }

  /**
  * Sets the pool_write_time.
  * @param newPool_write_time The pool_write_time to set
  */
  public void setPool_write_time(long newPool_write_time) {
      pool_write_time = newPool_write_time;
      }

  /**
  * Sets the prefetch_wait_time.
  * @param newPrefetch_wait_time The prefetch_wait_time to set
  */
  public void setPrefetch_wait_time(long newPrefetch_wait_time) {
      prefetch_wait_time = newPrefetch_wait_time;
      }

  /**
  * Sets the priv_workspace_num_overflows.
  * @param newPriv_workspace_num_overflows The priv_workspace_num_overflows to set
  */
  public void setPriv_workspace_num_overflows(long newPriv_workspace_num_overflows) {
      priv_workspace_num_overflows = newPriv_workspace_num_overflows;
      }

  /**
  * Sets the priv_workspace_section_inserts.
  * @param newPriv_workspace_section_inserts The priv_workspace_section_inserts to set
  */
  public void setPriv_workspace_section_inserts(long newPriv_workspace_section_inserts) {
      priv_workspace_section_inserts = newPriv_workspace_section_inserts;
      }

  /**
  * Sets the priv_workspace_section_lookups.
  * @param newPriv_workspace_section_lookups The priv_workspace_section_lookups to set
  */
  public void setPriv_workspace_section_lookups(long newPriv_workspace_section_lookups) {
      priv_workspace_section_lookups = newPriv_workspace_section_lookups;
      }

  /**
  * Sets the priv_workspace_size_top.
  * @param newPriv_workspace_size_top The priv_workspace_size_top to set
  */
  public void setPriv_workspace_size_top(long newPriv_workspace_size_top) {
      priv_workspace_size_top = newPriv_workspace_size_top;
      }

  /**
  * Sets the rej_curs_blk.
  * @param newRej_curs_blk The rej_curs_blk to set
  */
  public void setRej_curs_blk(long newRej_curs_blk) {
      rej_curs_blk = newRej_curs_blk;
      }

  /**
  * Sets the rollback_sql_stmts.
  * @param newRollback_sql_stmts The rollback_sql_stmts to set
  */
  public void setRollback_sql_stmts(long newRollback_sql_stmts) {
      rollback_sql_stmts = newRollback_sql_stmts;
      }

  /**
  * Sets the rows_deleted.
  * @param newRows_deleted The rows_deleted to set
  */
  public void setRows_deleted(long newRows_deleted) {
      rows_deleted = newRows_deleted;
      }

  /**
  * Sets the rows_inserted.
  * @param newRows_inserted The rows_inserted to set
  */
  public void setRows_inserted(long newRows_inserted) {
      rows_inserted = newRows_inserted;
      }

  /**
  * Sets the rows_read.
  * @param newRows_read The rows_read to set
  */
  public void setRows_read(long newRows_read) {
      rows_read = newRows_read;
      }

  /**
  * Sets the rows_selected.
  * @param newRows_selected The rows_selected to set
  */
  public void setRows_selected(long newRows_selected) {
      rows_selected = newRows_selected;
      }

  /**
  * Sets the rows_updated.
  * @param newRows_updated The rows_updated to set
  */
  public void setRows_updated(long newRows_updated) {
      rows_updated = newRows_updated;
      }

  /**
  * Sets the rows_written.
  * @param newRows_written The rows_written to set
  */
  public void setRows_written(long newRows_written) {
      rows_written = newRows_written;
      }

  /**
  * Sets the select_sql_stmts.
  * @param newSelect_sql_stmts The select_sql_stmts to set
  */
  public void setSelect_sql_stmts(long newSelect_sql_stmts) {
      select_sql_stmts = newSelect_sql_stmts;
      }

  /**
  * Sets the sequence_no.
  * @param newSequence_no The sequence_no to set
  */
  public void setSequence_no(String newSequence_no) {
      // Stored as given, with no format or null check.
      sequence_no = newSequence_no;
      }

  /**
  * Sets the shr_workspace_num_overflows.
  * @param newShr_workspace_num_overflows The shr_workspace_num_overflows to set
  */
  public void setShr_workspace_num_overflows(long newShr_workspace_num_overflows) {
      shr_workspace_num_overflows = newShr_workspace_num_overflows;
      }

  /**
  * Sets the shr_workspace_section_inserts.
  * @param newShr_workspace_section_inserts The shr_workspace_section_inserts to set
  */
  public void setShr_workspace_section_inserts(long newShr_workspace_section_inserts) {
      shr_workspace_section_inserts = newShr_workspace_section_inserts;
      }

  /**
  * Sets the shr_workspace_section_lookups.
  * @param newShr_workspace_section_lookups The shr_workspace_section_lookups to set
  */
  public void setShr_workspace_section_lookups(long newShr_workspace_section_lookups) {
      shr_workspace_section_lookups = newShr_workspace_section_lookups;
      }

  /**
  * Sets the shr_workspace_size_top.
  * @param newShr_workspace_size_top The shr_workspace_size_top to set
  */
  public void setShr_workspace_size_top(long newShr_workspace_size_top) {
      shr_workspace_size_top = newShr_workspace_size_top;
      }

  /**
  * Sets the sort_overflows.
  * @param newSort_overflows The sort_overflows to set
  */
  public void setSort_overflows(long newSort_overflows) {
      sort_overflows = newSort_overflows;
      }

  /**
  * Sets the static_sql_stmts.
  * @param newStatic_sql_stmts The static_sql_stmts to set
  */
  public void setStatic_sql_stmts(long newStatic_sql_stmts) {
      static_sql_stmts = newStatic_sql_stmts;
      }

  /**
  * Sets the system_cpu_time.
  * @param newSystem_cpu_time The system_cpu_time to set
  */
  public void setSystem_cpu_time(long newSystem_cpu_time) {
      system_cpu_time = newSystem_cpu_time;
      }

  /**
  * Sets the total_hash_joins.
  * @param newTotal_hash_joins The total_hash_joins to set
  */
  public void setTotal_hash_joins(long newTotal_hash_joins) {
      total_hash_joins = newTotal_hash_joins;
      }

  /**
  * Sets the total_hash_loops.
  * @param newTotal_hash_loops The total_hash_loops to set
  */
  public void setTotal_hash_loops(long newTotal_hash_loops) {
      total_hash_loops = newTotal_hash_loops;
      }

  /**
  * Sets the total_sort_time.
  * @param newTotal_sort_time The total_sort_time to set
  */
  public void setTotal_sort_time(long newTotal_sort_time) {
      total_sort_time = newTotal_sort_time;
      }

  /**
  * Sets the total_sorts.
  * @param newTotal_sorts The total_sorts to set
  */
  public void setTotal_sorts(long newTotal_sorts) {
      total_sorts = newTotal_sorts;
      }

  /**
  * Sets the uid_sql_stmts.
  * @param newUid_sql_stmts The uid_sql_stmts to set
  */
  public void setUid_sql_stmts(long newUid_sql_stmts) {
      uid_sql_stmts = newUid_sql_stmts;
      }

  /**
  * Sets the unread_prefetch_pages.
  * @param newUnread_prefetch_pages The unread_prefetch_pages to set
  */
  public void setUnread_prefetch_pages(long newUnread_prefetch_pages) {
      unread_prefetch_pages = newUnread_prefetch_pages;
      }

  /**
  * Sets the user_cpu_time.
  * @param newUser_cpu_time The user_cpu_time to set
  */
  public void setUser_cpu_time(long newUser_cpu_time) {
      user_cpu_time = newUser_cpu_time;
      }

  /**
  * Sets the x_lock_escals.
  * @param newX_lock_escals The x_lock_escals to set
  */
  public void setX_lock_escals(long newX_lock_escals) {
      x_lock_escals = newX_lock_escals;
      }

  /**
   * Passes this whole object to DBE_C, so every field it should carry must be set before the call.
   * Any SQLException is not caught here and reaches the caller.
   */
  public void tableInsert(Connection con) throws SQLException
  {
  	DBE_C.insert(con, this);
  }}

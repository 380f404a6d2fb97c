package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.uwo.load.db.DBE_EvmConnection;

import java.sql.Timestamp;

/**
 * Holds the values reported for one connection event, one field per monitor element. Every setter
 * stores its argument as given, with no range or consistency check, so negative values and
 * mismatched totals pass through unchanged. Instances are mutable and no method is synchronized,
 * so finish filling one before another thread reads it.
 */
public class ConnectionEvent extends EventRecordHeader {

	  private DBE_EvmConnection  DBE_C = null;
	  private String  appl_id; 
	  /**
	   * Kept as a String, so sequence numbers compare and sort as text, not as numbers: "10" sorts
	   * before "9".
	   */
	  private String  sequence_no; 								// specifies a sequence number to identify this event uniquely
	  private long    system_cpu_time; 						// system CPU time used by disconnecting application
	  /**
	   * Stored as a raw numeric code; this class does not check it against any set of valid
	   * values.
	   */
	  private long    appl_status; 								// status of application
	  private long    user_cpu_time; 							// user CPU time used by disconnecting application
	  private long    elapsed_exec_time; 					// total time used processing unit of work
	  /**
	   * This is the only timestamp in the record, and getEvent_time exposes it as the event time.
	   */
	  private Timestamp discon_time; 							// disconnect time
	  private long    total_hash_joins; 					// total number of hash joins
	  private long    total_hash_loops; 					// total number of hash join loops
	  private long    appl_priority; 							// application agent priority
	  private long    hash_join_small_overflows; 	// total number of times hash join threshold exceeded
	  private long    hash_join_overflows; 				// total number of overflows for all hash joins
	  /**
	   * Stored as a raw numeric code, with no check against valid levels.
	   */
	  private long    authority_lvl; 							// administration authorization level held by application
	  private long    cat_cache_lookups; 					// total number of times that the catalog cache was referenced to obtain table descriptor information
	  private long    cat_cache_inserts; 					// total number of times that a table descriptor was inserted into the catalog cache
	  private long 	  cat_cache_heap_full;				// number of times an insert into the catalog cache failed due to heap full
	  
	  private long    appl_section_inserts; 			// total number of section inserts in the package cache
	  private long    appl_section_lookups; 			// total number of section lookups in the package cache
	  private long    binds_precompiles; 					// total number of BIND and PRECOMPILE statements issued
	  private long    unread_prefetch_pages; 			// number of pages read by prefetchers but not actually used by agents
	  private long    rows_read; 									// total number of rows read from the database
	  private long 	  rows_written;								// total number of rows written (changed) by the application
	  private long    rows_deleted; 							// total number of rows deleted
	  private long 	  rows_inserted;      				// total number of rows inserted
	  private long 	  rows_updated;								// total number of rows updated
	  private long 	  rows_selected;							// total number of rows selected

	  private long 	  pool_data_l_reads;					// number of times a current data page was requested from the buffer pool
	  private long 	  pool_data_p_reads;					// number of times a data page was read from disk
	  private long 	  pool_index_l_reads;					// number of times a current index page was requested from the buffer pool 
	  private long  	pool_index_p_reads;					// number of times an index page was read from disk
	  private long    pool_index_writes;					// number of times a buffer pool index page was physically written to disk
	  private long    pool_data_writes;						// number of times a buffer pool data page was physically written to disk
	  private long    pool_read_time;							// total elapsed time spent reading database pages from tablespace containers
	  private long    pool_write_time;						// total elapsed time spent writing database pages to tablespace containers from the buffer pool
	  private long    direct_reads;								// number of times data was accessed via the direct read method
	  private long    direct_writes;							// number of times data was accessed via the direct write method
	  private long    direct_read_reqs;						// number of times a direct read was requested
	  private long    direct_write_reqs;					// number of times a direct write was requested
	  private long    direct_read_time;						// elapsed time used to perform direct read operations
	  private long 	  direct_write_time; 					// elapsed time used to perform direct write operations
	  private long    pool_data_to_estore;				// number of times a data page was copied from the buffer pool to extended storage
	  private long    pool_index_to_estore;				// number of times an index page was copied from the buffer pool to extended storage
	  private long    pool_data_from_estore;			// number of times a data page was copied from extended storage to the buffer pool
	  private long 	  pool_index_from_estore;			// number of times an index page was copied from extended storage to the buffer pool

	  private long    lock_timeouts;							// total number of times that a request to lock a row or a table timed out rather than being granted
	  private long    lock_waits;									// total number of times that applications or connections waited for locks
	  private long    lock_wait_time;							// total time being spent by agents in waiting for locks
	  private long 	  lock_escals;								// total number of lock escalations
	  private long    x_lock_escals;							// total number of times that locks were escalated to exclusive locks
	  private long    deadlocks;									// total number of deadlocks
	  private long    commit_sql_stmts;						// total number of SQL COMMIT statements attempted
	  private long 	  rollback_sql_stmts;					// total number of SQL ROLLBACK statements attempted 
	  private long 	  dynamic_sql_stmts;         	// total number of dynamic SQL statements attempted
	  private long    static_sql_stmts;						// total number of static SQL statements
	  private long    failed_sql_stmts;						// total number of SQL statements attempted that failed
	  private long    select_sql_stmts;						// total number of SELECT SQL statements attempted
	  private long    ddl_sql_stmts;             	  // total number of DDL SQL statements attempted
	  private long    uid_sql_stmts;             		// total number of UPDATE/INSERT/DELETE statements attempted
	  
	  private long    int_rows_updated;					  // total number of row update attempts initiated internally
	  private long    int_rows_inserted;					  // total number of attempts initiated internally to insert rows
	  private long    int_rows_deleted;					  // total number of attempts initiated internally to delete rows
	   
	  private long    int_commits;								// number of commits initiated internally
	  private long    int_rollbacks;						  // number of rollbacks initiated internally
	  private long 	  int_auto_rebinds;					  // number of automatic rebinds (or recompiles) attempted
	  private long    int_deadlock_rollbacks;		  // number of rollbacks initiated internally due to a deadlock
	  private long    sort_overflows;					    // total number of sorts that ran out of sort heap allocation
	  private long    cat_cache_overflows;			    // total number of times a descriptor was dropped from the catalog cache due to overflow
	  
	  /**
	   * This is an identifier, not a counter, but the constructor sets it to 0 like the counters,
	   * so an unset handle reads as 0.
	   */
	  private long 	  agent_id;										// application handle that identifies the agent uniquely
	  private long    appl_priority_type;				  // external application priority type
	  private long    prefetch_wait_time;				  // elapsed time spent by an agent waiting for prefetching
	  private long 	  coord_node;									// coordinator node that is applicable only for the monitor elements 
	  private long    pkg_cache_lookups;					// number of package cache lookups
	  private long 	  pkg_cache_overflows;				// number of times a package was dropped from the cache due to overflow
	  private long    pkg_cache_inserts;					// number of package cache inserts.
	  private long 	  rej_curs_blk;								// number of times that a request for a block of rows was rejected and a single row was returned instead
	  private long 	  acc_curs_blk;								// number of times that a request for a block of rows was accepted

	  private long		total_sorts;								// number of sorts issued in the application unit of work
	  private long		total_sort_time;						// total elapsed time spent compiling and running sorts
	  private long		shr_workspace_size_top;			// the maximum size (in bytes) of the shared workspace used in each application workspace to compile dynamic SQL
	  private long		shr_workspace_num_overflows;// the number of times that dynamic SQL statements in each application have compiled within the shared workspace overflow area
	  private long		shr_workspace_section_lookups;// the number of times that a dynamic SQL statement compile for each application requests that an SQL section be made available in the shared workspace
	  private long		shr_workspace_section_inserts;// the number of times that a dynamic SQL statement compile for each application inserted an SQL section into the shared workspace
	  private long		priv_workspace_size_top;		// the maximum size (in bytes) of any private workspace allocated for each application used to compile dynamic SQL statements
	  private long		priv_workspace_num_overflows;// the number of times that dynamic SQL statements in each application have compiled within the private workspace overflow area
	  private long		priv_workspace_section_lookups;// the number of times that a dynamic SQL statement compile for the connection requests that an SQL section be made available in the private workspace
	  private long		priv_workspace_section_inserts;// the number of times that a dynamic SQL statement compile for the connection inserted an SQL section into the private workspace
	  private long		cat_cache_size_top;					// the largest size in bytes that has ever been reached by the catalog cache
	  
	  /**
	   * Returns acc_curs_blk.
	   * @return long
	   */
	  public long getAcc_curs_blk() {
	    return acc_curs_blk;
	  }

	  /**
	   * Returns agent_id.
	   * @return long
	   */
	  public long getAgent_id() {
	    return agent_id;
	  }

	  /**
	   * Returns appl_id.
	   * @return String
	   */
	  public String getAppl_id() {
	    return appl_id;
	  }

	  /**
	   * Returns appl_priority.
	   * @return long
	   */
	  public long getAppl_priority() {
	    return appl_priority;
	  }

	  /**
	   * Returns appl_priority_type.
	   * @return long
	   */
	  public long getAppl_priority_type() {
	    return appl_priority_type;
	  }

	  /**
	   * Returns appl_section_inserts.
	   * @return long
	   */
	  public long getAppl_section_inserts() {
	    return appl_section_inserts;
	  }

	  /**
	   * Returns appl_section_lookups.
	   * @return long
	   */
	  public long getAppl_section_lookups() {
	    return appl_section_lookups;
	  }

	  /**
	   * Returns appl_status.
	   * @return long
	   */
	  public long getAppl_status() {
	    return appl_status;
	  }

	  /**
	   * Returns authority_lvl.
	   * @return long
	   */
	  public long getAuthority_lvl() {
	    return authority_lvl;
	  }

	  /**
	   * Returns binds_precompiles.
	   * @return long
	   */
	  public long getBinds_precompiles() {
	    return binds_precompiles;
	  }

	  /**
	   * Returns cat_cache_heap_full.
	   * @return long
	   */
	  public long getCat_cache_heap_full() {
	    return cat_cache_heap_full;
	  }

	  /**
	   * Returns cat_cache_inserts.
	   * @return long
	   */
	  public long getCat_cache_inserts() {
	    return cat_cache_inserts;
	  }

	  /**
	   * Returns cat_cache_lookups.
	   * @return long
	   */
	  public long getCat_cache_lookups() {
	    return cat_cache_lookups;
	  }

	  /**
	   * Returns cat_cache_overflows.
	   * @return long
	   */
	  public long getCat_cache_overflows() {
	    return cat_cache_overflows;
	  }

	  /**
	   * Returns cat_cache_size_top.
	   * @return long
	   */
	  public long getCat_cache_size_top() {
	    return cat_cache_size_top;
	  }

	  /**
	   * Returns commit_sql_stmts.
	   * @return long
	   */
	  public long getCommit_sql_stmts() {
	    return commit_sql_stmts;
	  }

	  /**
	   * Returns coord_node.
	   * @return long
	   */
	  public long getCoord_node() {
	    return coord_node;
	  }

	  /**
	   * Returns ddl_sql_stmts.
	   * @return long
	   */
	  public long getDdl_sql_stmts() {
	    return ddl_sql_stmts;
	  }

	  /**
	   * Returns deadlocks.
	   * @return long
	   */
	  public long getDeadlocks() {
	    return deadlocks;
	  }

	  /**
	   * Returns direct_read_reqs.
	   * @return long
	   */
	  public long getDirect_read_reqs() {
	    return direct_read_reqs;
	  }

	  /**
	   * Returns direct_read_time.
	   * @return long
	   */
	  public long getDirect_read_time() {
	    return direct_read_time;
	  }

	  /**
	   * Returns direct_reads.
	   * @return long
	   */
	  public long getDirect_reads() {
	    return direct_reads;
	  }

	  /**
	   * Returns direct_write_reqs.
	   * @return long
	   */
	  public long getDirect_write_reqs() {
	    return direct_write_reqs;
	  }

	  /**
	   * Returns direct_write_time.
	   * @return long
	   */
	  public long getDirect_write_time() {
	    return direct_write_time;
	  }

	  /**
	   * Returns direct_writes.
	   * @return long
	   */
	  public long getDirect_writes() {
	    return direct_writes;
	  }

	  /**
	   * Returns disconn_time.
	   * @return Timestamp
	   */
	  public Timestamp getDisconn_time() {
	    // Returns the stored reference, not a copy, and null before setDisconn_time is called.
	    return discon_time;
	  }

	  /**
	   * Returns dynamic_sql_stmts.
	   * @return long
	   */
	  public long getDynamic_sql_stmts() {
	    return dynamic_sql_stmts;
	  }

	  /**
	   * Returns elapsed_exec_time.
	   * @return long
	   */
	  public long getElapsed_exec_time() {
	    return elapsed_exec_time;
	  }
	  
	  /**
	   * The event time of a connection event is its disconnect time. This returns the same field
	   * as getDisconn_time, so every setDisconn_time call also moves the event time. It is null
	   * until that setter runs, because the constructor leaves the timestamp unset.
	   */
	  public Timestamp getEvent_time() {
		  return discon_time;
	  }

	  /**
	   * Returns failed_sql_stmts.
	   * @return long
	   */
	  public long getFailed_sql_stmts() {
	    return failed_sql_stmts;
	  }

	  /**
	   * Returns hash_join_overflows.
	   * @return long
	   */
	  public long getHash_join_overflows() {
	    return hash_join_overflows;
	  }

	  /**
	   * Returns hash_join_small_overflows.
	   * @return long
	   */
	  public long getHash_join_small_overflows() {
	    return hash_join_small_overflows;
	  }

	  /**
	   * Returns int_auto_rebinds.
	   * @return long
	   */
	  public long getInt_auto_rebinds() {
	    return int_auto_rebinds;
	  }

	  /**
	   * Returns int_commits.
	   * @return long
	   */
	  public long getInt_commits() {
	    return int_commits;
	  }

	  /**
	   * Returns int_deadlock_rollbacks.
	   * @return long
	   */
	  public long getInt_deadlock_rollbacks() {
	    return int_deadlock_rollbacks;
	  }

	  /**
	   * Returns int_rollbacks.
	   * @return long
	   */
	  public long getInt_rollbacks() {
	    return int_rollbacks;
	  }

	  /**
	   * Returns int_rows_deleted.
	   * @return long
	   */
	  public long getInt_rows_deleted() {
	    return int_rows_deleted;
	  }

	  /**
	   * Returns int_rows_inserted.
	   * @return long
	   */
	  public long getInt_rows_inserted() {
	    return int_rows_inserted;
	  }

	  /**
	   * Returns int_rows_updated.
	   * @return long
	   */
	  public long getInt_rows_updated() {
	    return int_rows_updated;
	  }

	  /**
	   * Returns lock_escals.
	   * @return long
	   */
	  public long getLock_escals() {
	    return lock_escals;
	  }

	  /**
	   * Returns lock_timeouts.
	   * @return long
	   */
	  public long getLock_timeouts() {
	    return lock_timeouts;
	  }

	  /**
	   * Returns lock_wait_time.
	   * @return long
	   */
	  public long getLock_wait_time() {
	    return lock_wait_time;
	  }

	  /**
	   * Returns lock_waits.
	   * @return long
	   */
	  public long getLock_waits() {
	    return lock_waits;
	  }

	  /**
	   * Returns pkg_cache_inserts.
	   * @return long
	   */
	  public long getPkg_cache_inserts() {
	    return pkg_cache_inserts;
	  }

	  /**
	   * Returns pkg_cache_lookups.
	   * @return long
	   */
	  public long getPkg_cache_lookups() {
	    return pkg_cache_lookups;
	  }

	  /**
	   * Returns pkg_cache_overflows.
	   * @return long
	   */
	  public long getPkg_cache_overflows() {
	    return pkg_cache_overflows;
	  }

	  /**
	   * Returns pool_data_from_estore.
	   * @return long
	   */
	  public long getPool_data_from_estore() {
	    return pool_data_from_estore;
	  }

	  /**
	   * Returns pool_data_l_reads.
	   * @return long
	   */
	  public long getPool_data_l_reads() {
	    return pool_data_l_reads;
	  }

	  /**
	   * Returns pool_data_p_reads.
	   * @return long
	   */
	  public long getPool_data_p_reads() {
	    return pool_data_p_reads;
	  }

	  /**
	   * Returns pool_data_to_estore.
	   * @return long
	   */
	  public long getPool_data_to_estore() {
	    return pool_data_to_estore;
	  }

	  /**
	   * Returns pool_data_writes.
	   * @return long
	   */
	  public long getPool_data_writes() {
	    return pool_data_writes;
	  }

	  /**
	   * Returns pool_index_from_estore.
	   * @return long
	   */
	  public long getPool_index_from_estore() {
	    return pool_index_from_estore;
	  }

	  /**
	   * Returns pool_index_l_reads.
	   * @return long
	   */
	  public long getPool_index_l_reads() {
	    return pool_index_l_reads;
	  }

	  /**
	   * Returns pool_index_p_reads.
	   * @return long
	   */
	  public long getPool_index_p_reads() {
	    return pool_index_p_reads;
	  }

	  /**
	   * Returns pool_index_to_estore.
	   * @return long
	   */
	  public long getPool_index_to_estore() {
	    return pool_index_to_estore;
	  }

	  /**
	   * Returns pool_index_writes.
	   * @return long
	   */
	  public long getPool_index_writes() {
	    return pool_index_writes;
	  }

	  /**
	   * Returns pool_read_time.
	   * @return long
	   */
	  public long getPool_read_time() {
	    return pool_read_time;
	  }

	  /**
	   * Returns pool_write_time.
	   * @return long
	   */
	  public long getPool_write_time() {
	    return pool_write_time;
	  }

	  /**
	   * Returns prefetch_wait_time.
	   * @return long
	   */
	  public long getPrefetch_wait_time() {
	    return prefetch_wait_time;
	  }

	  /**
	   * Returns priv_workspace_num_overflows.
	   * @return long
	   */
	  public long getPriv_workspace_num_overflows() {
	    return priv_workspace_num_overflows;
	  }

	  /**
	   * Returns priv_workspace_section_inserts.
	   * @return long
	   */
	  public long getPriv_workspace_section_inserts() {
	    return priv_workspace_section_inserts;
	  }

	  /**
	   * Returns priv_workspace_section_lookups.
	   * @return long
	   */
	  public long getPriv_workspace_section_lookups() {
	    return priv_workspace_section_lookups;
	  }

	  /**
	   * Returns priv_workspace_size_top.
	   * @return long
	   */
	  public long getPriv_workspace_size_top() {
	    return priv_workspace_size_top;
	  }

	  /**
	   * Returns rej_curs_blk.
	   * @return long
	   */
	  public long getRej_curs_blk() {
	    return rej_curs_blk;
	  }

	  /**
	   * Returns rollback_sql_stmts.
	   * @return long
	   */
	  public long getRollback_sql_stmts() {
	    return rollback_sql_stmts;
	  }

	  /**
	   * Returns rows_deleted.
	   * @return long
	   */
	  public long getRows_deleted() {
	    return rows_deleted;
	  }

	  /**
	   * Returns rows_inserted.
	   * @return long
	   */
	  public long getRows_inserted() {
	    return rows_inserted;
	  }

	  /**
	   * Returns rows_read.
	   * @return long
	   */
	  public long getRows_read() {
	    return rows_read;
	  }

	  /**
	   * Returns rows_selected.
	   * @return long
	   */
	  public long getRows_selected() {
	    return rows_selected;
	  }

	  /**
	   * Returns rows_updated.
	   * @return long
	   */
	  public long getRows_updated() {
	    return rows_updated;
	  }

	  /**
	   * Returns rows_written.
	   * @return long
	   */
	  public long getRows_written() {
	    return rows_written;
	  }

	  /**
	   * Returns select_sql_stmts.
	   * @return long
	   */
	  public long getSelect_sql_stmts() {
	    return select_sql_stmts;
	  }

	  /**
	   * Returns sequence_no.
	   * @return String
	   */
	  public String getSequence_no() {
	    return sequence_no;
	  }

	  /**
	   * Returns shr_workspace_num_overflows.
	   * @return long
	   */
	  public long getShr_workspace_num_overflows() {
	    return shr_workspace_num_overflows;
	  }

	  /**
	   * Returns shr_workspace_section_inserts.
	   * @return long
	   */
	  public long getShr_workspace_section_inserts() {
	    return shr_workspace_section_inserts;
	  }

	  /**
	   * Returns shr_workspace_section_lookups.
	   * @return long
	   */
	  public long getShr_workspace_section_lookups() {
	    return shr_workspace_section_lookups;
	  }

	  /**
	   * Returns shr_workspace_size_top.
	   * @return long
	   */
	  public long getShr_workspace_size_top() {
	    return shr_workspace_size_top;
	  }

	  /**
	   * Returns sort_overflows.
	   * @return long
	   */
	  public long getSort_overflows() {
	    return sort_overflows;
	  }

	  /**
	   * Returns static_sql_stmts.
	   * @return long
	   */
	  public long getStatic_sql_stmts() {
	    return static_sql_stmts;
	  }

	  /**
	   * Returns system_cpu_time.
	   * @return long
	   */
	  public long getSystem_cpu_time() {
	    return system_cpu_time;
	  }

	  /**
	   * Returns total_hash_joins.
	   * @return long
	   */
	  public long getTotal_hash_joins() {
	    return total_hash_joins;
	  }

	  /**
	   * Returns total_hash_loops.
	   * @return long
	   */
	  public long getTotal_hash_loops() {
	    return total_hash_loops;
	  }

	  /**
	   * Returns total_sort_time.
	   * @return long
	   */
	  public long getTotal_sort_time() {
	    return total_sort_time;
	  }

	  /**
	   * Returns total_sorts.
	   * @return long
	   */
	  public long getTotal_sorts() {
	    return total_sorts;
	  }

	  /**
	   * Returns uid_sql_stmts.
	   * @return long
	   */
	  public long getUid_sql_stmts() {
	    return uid_sql_stmts;
	  }

	  /**
	   * Returns unread_prefetch_pages.
	   * @return long
	   */
	  public long getUnread_prefetch_pages() {
	    return unread_prefetch_pages;
	  }

	  /**
	   * Returns user_cpu_time.
	   * @return long
	   */
	  public long getUser_cpu_time() {
	    return user_cpu_time;
	  }

	  /**
	   * Returns x_lock_escals.
	   * @return long
	   */
	  public long getX_lock_escals() {
	    return x_lock_escals;
	  }

	  /**
	   * Sets the acc_curs_blk.
	   * @param acc_curs_blk The acc_curs_blk to set
	   */
	  public void setAcc_curs_blk(long acc_curs_blk) {
	    this.acc_curs_blk = acc_curs_blk;
	  }

	  /**
	   * Sets the agent_id.
	   * @param agent_id The agent_id to set
	   */
	  public void setAgent_id(long agent_id) {
	    this.agent_id = agent_id;
	  }

	  /**
	   * Sets the appl_id.
	   * @param appl_id The appl_id to set
	   */
	  public void setAppl_id(String appl_id) {
	    // Stored as given; null is accepted and is also the value before this setter is first
	    // called.
	    this.appl_id = appl_id;
	  }

	  /**
	   * Sets the appl_priority.
	   * @param appl_priority The appl_priority to set
	   */
	  public void setAppl_priority(long appl_priority) {
	    this.appl_priority = appl_priority;
	  }

	  /**
	   * Sets the appl_priority_type.
	   * @param appl_priority_type The appl_priority_type to set
	   */
	  public void setAppl_priority_type(long appl_priority_type) {
	    this.appl_priority_type = appl_priority_type;
	  }

	  /**
	   * Sets the appl_section_inserts.
	   * @param appl_section_inserts The appl_section_inserts to set
	   */
	  public void setAppl_section_inserts(long appl_section_inserts) {
	    this.appl_section_inserts = appl_section_inserts;
	  }

	  /**
	   * Sets the appl_section_lookups.
	   * @param appl_section_lookups The appl_section_lookups to set
	   */
	  public void setAppl_section_lookups(long appl_section_lookups) {
	    this.appl_section_lookups = appl_section_lookups;
	  }

	  /**
	   * Sets the appl_status.
	   * @param appl_status The appl_status to set
	   */
	  public void setAppl_status(long appl_status) {
	    this.appl_status = appl_status;
	  }

	  /**
	   * Sets the authority_lvl.
	   * @param authority_lvl The authority_lvl to set
	   */
	  public void setAuthority_lvl(long authority_lvl) {
	    this.authority_lvl = authority_lvl;
	  }

	  /**
	   * Sets the binds_precompiles.
	   * @param binds_precompiles The binds_precompiles to set
	   */
	  public void setBinds_precompiles(long binds_precompiles) {
	    this.binds_precompiles = binds_precompiles;
	  }

	  /**
	   * Sets the cat_cache_heap_full.
	   * @param cat_cache_heap_full The cat_cache_heap_full to set
	   */
	  public void setCat_cache_heap_full(long cat_cache_heap_full) {
	    this.cat_cache_heap_full = cat_cache_heap_full;
	  }

	  /**
	   * Sets the cat_cache_inserts.
	   * @param cat_cache_inserts The cat_cache_inserts to set
	   */
	  public void setCat_cache_inserts(long cat_cache_inserts) {
	    this.cat_cache_inserts = cat_cache_inserts;
	  }

	  /**
	   * Sets the cat_cache_lookups.
	   * @param cat_cache_lookups The cat_cache_lookups to set
	   */
	  public void setCat_cache_lookups(long cat_cache_lookups) {
	    this.cat_cache_lookups = cat_cache_lookups;
	  }

	  /**
	   * Sets the cat_cache_overflows.
	   * @param cat_cache_overflows The cat_cache_overflows to set
	   */
	  public void setCat_cache_overflows(long cat_cache_overflows) {
	    this.cat_cache_overflows = cat_cache_overflows;
	  }

	  /**
	   * Sets the cat_cache_size_top.
	   * @param cat_cache_size_top The cat_cache_size_top to set
	   */
	  public void setCat_cache_size_top(long cat_cache_size_top) {
	    this.cat_cache_size_top = cat_cache_size_top;
	  }

	  /**
	   * Sets the commit_sql_stmts.
	   * @param commit_sql_stmts The commit_sql_stmts to set
	   */
	  public void setCommit_sql_stmts(long commit_sql_stmts) {
	    this.commit_sql_stmts = commit_sql_stmts;
	  }

	  /**
	   * Sets the coord_node.
	   * @param coord_node The coord_node to set
	   */
	  public void setCoord_node(long coord_node) {
	    this.coord_node = coord_node;
	  }

	  /**
	   * Sets the ddl_sql_stmts.
	   * @param ddl_sql_stmts The ddl_sql_stmts to set
	   */
	  public void setDdl_sql_stmts(long ddl_sql_stmts) {
	    this.ddl_sql_stmts = ddl_sql_stmts;
	  }

	  /**
	   * Sets the deadlocks.
	   * @param deadlocks The deadlocks to set
	   */
	  public void setDeadlocks(long deadlocks) {
	    this.deadlocks = deadlocks;
	  }

	  /**
	   * Sets the direct_read_reqs.
	   * @param direct_read_reqs The direct_read_reqs to set
	   */
	  public void setDirect_read_reqs(long direct_read_reqs) {
	    this.direct_read_reqs = direct_read_reqs;
	  }

	  /**
	   * Sets the direct_read_time.
	   * @param direct_read_time The direct_read_time to set
	   */
	  public void setDirect_read_time(long direct_read_time) {
	    this.direct_read_time = direct_read_time;
	  }

	  /**
	   * Sets the direct_reads.
	   * @param direct_reads The direct_reads to set
	   */
	  public void setDirect_reads(long direct_reads) {
	    this.direct_reads = direct_reads;
	  }

	  /**
	   * Sets the direct_write_reqs.
	   * @param direct_write_reqs The direct_write_reqs to set
	   */
	  public void setDirect_write_reqs(long direct_write_reqs) {
	    this.direct_write_reqs = direct_write_reqs;
	  }

	  /**
	   * Sets the direct_write_time.
	   * @param direct_write_time The direct_write_time to set
	   */
	  public void setDirect_write_time(long direct_write_time) {
	    this.direct_write_time = direct_write_time;
	  }

	  /**
	   * Sets the direct_writes.
	   * @param direct_writes The direct_writes to set
	   */
	  public void setDirect_writes(long direct_writes) {
	    this.direct_writes = direct_writes;
	  }

	  /**
	   * Sets the disconn_time.
	   * @param disconn_time The disconn_time to set
	   */
	  public void setDisconn_time(Timestamp disconn_time) {
	    // The parameter is spelled disconn_time while the field is discon_time; both
	    // getDisconn_time and getEvent_time read this field. The Timestamp is stored by reference,
	    // not copied, so a caller that later changes the passed object also changes the event time
	    // of this record.
	    this.discon_time = disconn_time;
	  }

	  /**
	   * Sets the dynamic_sql_stmts.
	   * @param dynamic_sql_stmts The dynamic_sql_stmts to set
	   */
	  public void setDynamic_sql_stmts(long dynamic_sql_stmts) {
	    this.dynamic_sql_stmts = dynamic_sql_stmts;
	  }

	  /**
	   * Sets the elapsed_exec_time.
	   * @param elapsed_exec_time The elapsed_exec_time to set
	   */
	  public void setElapsed_exec_time(long elapsed_exec_time) {
	    this.elapsed_exec_time = elapsed_exec_time;
	  }

	  /**
	   * Sets the failed_sql_stmts.
	   * @param failed_sql_stmts The failed_sql_stmts to set
	   */
	  public void setFailed_sql_stmts(long failed_sql_stmts) {
	    this.failed_sql_stmts = failed_sql_stmts;
	  }

	  /**
	   * Sets the hash_join_overflows.
	   * @param hash_join_overflows The hash_join_overflows to set
	   */
	  public void setHash_join_overflows(long hash_join_overflows) {
	    this.hash_join_overflows = hash_join_overflows;
	  }

	  /**
	   * Sets the hash_join_small_overflows.
	   * @param hash_join_small_overflows The hash_join_small_overflows to set
	   */
	  public void setHash_join_small_overflows(long hash_join_small_overflows) {
	    this.hash_join_small_overflows = hash_join_small_overflows;
	  }

	  /**
	   * Sets the int_auto_rebinds.
	   * @param int_auto_rebinds The int_auto_rebinds to set
	   */
	  public void setInt_auto_rebinds(long int_auto_rebinds) {
	    this.int_auto_rebinds = int_auto_rebinds;
	  }

	  /**
	   * Sets the int_commits.
	   * @param int_commits The int_commits to set
	   */
	  public void setInt_commits(long int_commits) {
	    this.int_commits = int_commits;
	  }

	  /**
	   * Sets the int_deadlock_rollbacks.
	   * @param int_deadlock_rollbacks The int_deadlock_rollbacks to set
	   */
	  public void setInt_deadlock_rollbacks(long int_deadlock_rollbacks) {
	    this.int_deadlock_rollbacks = int_deadlock_rollbacks;
	  }

	  /**
	   * Sets the int_rollbacks.
	   * @param int_rollbacks The int_rollbacks to set
	   */
	  public void setInt_rollbacks(long int_rollbacks) {
	    this.int_rollbacks = int_rollbacks;
	  }

	  /**
	   * Sets the int_rows_deleted.
	   * @param int_rows_deleted The int_rows_deleted to set
	   */
	  public void setInt_rows_deleted(long int_rows_deleted) {
	    this.int_rows_deleted = int_rows_deleted;
	  }

	  /**
	   * Sets the int_rows_inserted.
	   * @param int_rows_inserted The int_rows_inserted to set
	   */
	  public void setInt_rows_inserted(long int_rows_inserted) {
	    this.int_rows_inserted = int_rows_inserted;
	  }

	  /**
	   * Sets the int_rows_updated.
	   * @param int_rows_updated The int_rows_updated to set
	   */
	  public void setInt_rows_updated(long int_rows_updated) {
	    this.int_rows_updated = int_rows_updated;
	  }

	  /**
	   * Sets the lock_escals.
	   * @param lock_escals The lock_escals to set
	   */
	  public void setLock_escals(long lock_escals) {
	    this.lock_escals = lock_escals;
	  }

	  /**
	   * Sets the lock_timeouts.
	   * @param lock_timeouts The lock_timeouts to set
	   */
	  public void setLock_timeouts(long lock_timeouts) {
	    this.lock_timeouts = lock_timeouts;
	  }

	  /**
	   * Sets the lock_wait_time.
	   * @param lock_wait_time The lock_wait_time to set
	   */
	  public void setLock_wait_time(long lock_wait_time) {
	    this.lock_wait_time = lock_wait_time;
	  }

	  /**
	   * Sets the lock_waits.
	   * @param lock_waits The lock_waits to set
	   */
	  public void setLock_waits(long lock_waits) {
	    this.lock_waits = lock_waits;
	  }

	  /**
	   * Sets the pkg_cache_inserts.
	   * @param pkg_cache_inserts The pkg_cache_inserts to set
	   */
	  public void setPkg_cache_inserts(long pkg_cache_inserts) {
	    this.pkg_cache_inserts = pkg_cache_inserts;
	  }

	  /**
	   * Sets the pkg_cache_lookups.
	   * @param pkg_cache_lookups The pkg_cache_lookups to set
	   */
	  public void setPkg_cache_lookups(long pkg_cache_lookups) {
	    this.pkg_cache_lookups = pkg_cache_lookups;
	  }

	  /**
	   * Sets the pkg_cache_overflows.
	   * @param pkg_cache_overflows The pkg_cache_overflows to set
	   */
	  public void setPkg_cache_overflows(long pkg_cache_overflows) {
	    this.pkg_cache_overflows = pkg_cache_overflows;
	  }

	  /**
	   * Sets the pool_data_from_estore.
	   * @param pool_data_from_estore The pool_data_from_estore to set
	   */
	  public void setPool_data_from_estore(long pool_data_from_estore) {
	    this.pool_data_from_estore = pool_data_from_estore;
	  }

	  /**
	   * Sets the pool_data_l_reads.
	   * @param pool_data_l_reads The pool_data_l_reads to set
	   */
	  public void setPool_data_l_reads(long pool_data_l_reads) {
	    this.pool_data_l_reads = pool_data_l_reads;
	  }

	  /**
	   * Sets the pool_data_p_reads.
	   * @param pool_data_p_reads The pool_data_p_reads to set
	   */
	  public void setPool_data_p_reads(long pool_data_p_reads) {
	    this.pool_data_p_reads = pool_data_p_reads;
	  }

	  /**
	   * Sets the pool_data_to_estore.
	   * @param pool_data_to_estore The pool_data_to_estore to set
	   */
	  public void setPool_data_to_estore(long pool_data_to_estore) {
	    this.pool_data_to_estore = pool_data_to_estore;
	  }

	  /**
	   * Sets the pool_data_writes.
	   * @param pool_data_writes The pool_data_writes to set
	   */
	  public void setPool_data_writes(long pool_data_writes) {
	    this.pool_data_writes = pool_data_writes;
	  }

	  /**
	   * Sets the pool_index_from_estore.
	   * @param pool_index_from_estore The pool_index_from_estore to set
	   */
	  public void setPool_index_from_estore(long pool_index_from_estore) {
	    this.pool_index_from_estore = pool_index_from_estore;
	  }

	  /**
	   * Sets the pool_index_l_reads.
	   * @param pool_index_l_reads The pool_index_l_reads to set
	   */
	  public void setPool_index_l_reads(long pool_index_l_reads) {
	    this.pool_index_l_reads = pool_index_l_reads;
	  }

	  /**
	   * Sets the pool_index_p_reads.
	   * @param pool_index_p_reads The pool_index_p_reads to set
	   */
	  public void setPool_index_p_reads(long pool_index_p_reads) {
	    this.pool_index_p_reads = pool_index_p_reads;
	  }

	  /**
	   * Sets the pool_index_to_estore.
	   * @param pool_index_to_estore The pool_index_to_estore to set
	   */
	  public void setPool_index_to_estore(long pool_index_to_estore) {
	    this.pool_index_to_estore = pool_index_to_estore;
	  }

	  /**
	   * Sets the pool_index_writes.
	   * @param pool_index_writes The pool_index_writes to set
	   */
	  public void setPool_index_writes(long pool_index_writes) {
	    this.pool_index_writes = pool_index_writes;
	  }

	  /**
	   * Sets the pool_read_time.
	   * @param pool_read_time The pool_read_time to set
	   */
	  public void setPool_read_time(long pool_read_time) {
	    this.pool_read_time = pool_read_time;
	  }

	  /**
	   * Sets the pool_write_time.
	   * @param pool_write_time The pool_write_time to set
	   */
	  public void setPool_write_time(long pool_write_time) {
	    this.pool_write_time = pool_write_time;
	  }

	  /**
	   * Sets the prefetch_wait_time.
	   * @param prefetch_wait_time The prefetch_wait_time to set
	   */
	  public void setPrefetch_wait_time(long prefetch_wait_time) {
	    this.prefetch_wait_time = prefetch_wait_time;
	  }

	  /**
	   * Sets the priv_workspace_num_overflows.
	   * @param priv_workspace_num_overflows The priv_workspace_num_overflows to set
	   */
	  public void setPriv_workspace_num_overflows(
	    long priv_workspace_num_overflows) {
	    this.priv_workspace_num_overflows = priv_workspace_num_overflows;
	  }

	  /**
	   * Sets the priv_workspace_section_inserts.
	   * @param priv_workspace_section_inserts The priv_workspace_section_inserts to set
	   */
	  public void setPriv_workspace_section_inserts(
	    long priv_workspace_section_inserts) {
	    this.priv_workspace_section_inserts = priv_workspace_section_inserts;
	  }

	  /**
	   * Sets the priv_workspace_section_lookups.
	   * @param priv_workspace_section_lookups The priv_workspace_section_lookups to set
	   */
	  public void setPriv_workspace_section_lookups(
	    long priv_workspace_section_lookups) {
	    this.priv_workspace_section_lookups = priv_workspace_section_lookups;
	  }

	  /**
	   * Sets the priv_workspace_size_top.
	   * @param priv_workspace_size_top The priv_workspace_size_top to set
	   */
	  public void setPriv_workspace_size_top(long priv_workspace_size_top) {
	    this.priv_workspace_size_top = priv_workspace_size_top;
	  }

	  /**
	   * Sets the rej_curs_blk.
	   * @param rej_curs_blk The rej_curs_blk to set
	   */
	  public void setRej_curs_blk(long rej_curs_blk) {
	    this.rej_curs_blk = rej_curs_blk;
	  }

	  /**
	   * Sets the rollback_sql_stmts.
	   * @param rollback_sql_stmts The rollback_sql_stmts to set
	   */
	  public void setRollback_sql_stmts(long rollback_sql_stmts) {
	    this.rollback_sql_stmts = rollback_sql_stmts;
	  }

	  /**
	   * Sets the rows_deleted.
	   * @param rows_deleted The rows_deleted to set
	   */
	  public void setRows_deleted(long rows_deleted) {
	    this.rows_deleted = rows_deleted;
	  }

	  /**
	   * Sets the rows_inserted.
	   * @param rows_inserted The rows_inserted to set
	   */
	  public void setRows_inserted(long rows_inserted) {
	    this.rows_inserted = rows_inserted;
	  }

	  /**
	   * Sets the rows_read.
	   * @param rows_read The rows_read to set
	   */
	  public void setRows_read(long rows_read) {
	    this.rows_read = rows_read;
	  }

	  /**
	   * Sets the rows_selected.
	   * @param rows_selected The rows_selected to set
	   */
	  public void setRows_selected(long rows_selected) {
	    this.rows_selected = rows_selected;
	  }

	  /**
	   * Sets the rows_updated.
	   * @param rows_updated The rows_updated to set
	   */
	  public void setRows_updated(long rows_updated) {
	    this.rows_updated = rows_updated;
	  }

	  /**
	   * Sets the rows_written.
	   * @param rows_written The rows_written to set
	   */
	  public void setRows_written(long rows_written) {
	    this.rows_written = rows_written;
	  }

	  /**
	   * Sets the select_sql_stmts.
	   * @param select_sql_stmts The select_sql_stmts to set
	   */
	  public void setSelect_sql_stmts(long select_sql_stmts) {
	    this.select_sql_stmts = select_sql_stmts;
	  }

	  /**
	   * Sets the sequence_no.
	   * @param sequence_no The sequence_no to set
	   */
	  public void setSequence_no(String sequence_no) {
	    // The text is stored as given, with no parsing or format check; null is accepted.
	    this.sequence_no = sequence_no;
	  }

	  /**
	   * Sets the shr_workspace_num_overflows.
	   * @param shr_workspace_num_overflows The shr_workspace_num_overflows to set
	   */
	  public void setShr_workspace_num_overflows(
	    long shr_workspace_num_overflows) {
	    this.shr_workspace_num_overflows = shr_workspace_num_overflows;
	  }

	  /**
	   * Sets the shr_workspace_section_inserts.
	   * @param shr_workspace_section_inserts The shr_workspace_section_inserts to set
	   */
	  public void setShr_workspace_section_inserts(
	    long shr_workspace_section_inserts) {
	    this.shr_workspace_section_inserts = shr_workspace_section_inserts;
	  }

	  /**
	   * Sets the shr_workspace_section_lookups.
	   * @param shr_workspace_section_lookups The shr_workspace_section_lookups to set
	   */
	  public void setShr_workspace_section_lookups(
	    long shr_workspace_section_lookups) {
	    this.shr_workspace_section_lookups = shr_workspace_section_lookups;
	  }

	  /**
	   * Sets the shr_workspace_size_top.
	   * @param shr_workspace_size_top The shr_workspace_size_top to set
	   */
	  public void setShr_workspace_size_top(long shr_workspace_size_top) {
	    this.shr_workspace_size_top = shr_workspace_size_top;
	  }

	  /**
	   * Sets the sort_overflows.
	   * @param sort_overflows The sort_overflows to set
	   */
	  public void setSort_overflows(long sort_overflows) {
	    this.sort_overflows = sort_overflows;
	  }

	  /**
	   * Sets the static_sql_stmts.
	   * @param static_sql_stmts The static_sql_stmts to set
	   */
	  public void setStatic_sql_stmts(long static_sql_stmts) {
	    this.static_sql_stmts = static_sql_stmts;
	  }

	  /**
	   * Sets the system_cpu_time.
	   * @param system_cpu_time The system_cpu_time to set
	   */
	  public void setSystem_cpu_time(long system_cpu_time) {
	    this.system_cpu_time = system_cpu_time;
	  }

	  /**
	   * Sets the total_hash_joins.
	   * @param total_hash_joins The total_hash_joins to set
	   */
	  public void setTotal_hash_joins(long total_hash_joins) {
	    this.total_hash_joins = total_hash_joins;
	  }

	  /**
	   * Sets the total_hash_loops.
	   * @param total_hash_loops The total_hash_loops to set
	   */
	  public void setTotal_hash_loops(long total_hash_loops) {
	    this.total_hash_loops = total_hash_loops;
	  }

	  /**
	   * Sets the total_sort_time.
	   * @param total_sort_time The total_sort_time to set
	   */
	  public void setTotal_sort_time(long total_sort_time) {
	    this.total_sort_time = total_sort_time;
	  }

	  /**
	   * Sets the total_sorts.
	   * @param total_sorts The total_sorts to set
	   */
	  public void setTotal_sorts(long total_sorts) {
	    this.total_sorts = total_sorts;
	  }

	  /**
	   * Sets the uid_sql_stmts.
	   * @param uid_sql_stmts The uid_sql_stmts to set
	   */
	  public void setUid_sql_stmts(long uid_sql_stmts) {
	    this.uid_sql_stmts = uid_sql_stmts;
	  }

	  /**
	   * Sets the unread_prefetch_pages.
	   * @param unread_prefetch_pages The unread_prefetch_pages to set
	   */
	  public void setUnread_prefetch_pages(long unread_prefetch_pages) {
	    this.unread_prefetch_pages = unread_prefetch_pages;
	  }

	  /**
	   * Sets the user_cpu_time.
	   * @param user_cpu_time The user_cpu_time to set
	   */
	  public void setUser_cpu_time(long user_cpu_time) {
	    this.user_cpu_time = user_cpu_time;
	  }

	  /**
	   * Sets the x_lock_escals.
	   * @param x_lock_escals The x_lock_escals to set
	   */
	  public void setX_lock_escals(long x_lock_escals) {
	    this.x_lock_escals = x_lock_escals;
	  }
	  
	/**
	 * Only the numeric fields are given values here. appl_id, sequence_no and discon_time stay
	 * null until their setters run, so callers of the matching getters must expect null.
	 */
	public ConnectionEvent() {

	    // Each instance builds its own DBE_EvmConnection here, so creating a ConnectionEvent does
	    // more than set field defaults.
	    DBE_C = new DBE_EvmConnection(); 
	    
			// Java already gives long fields the value 0, and these assignments keep that value. A
			// counter the loader never sets therefore reads as 0 and cannot be told apart from a
			// measured zero.
			system_cpu_time =0;							
			appl_status=0; 											
			user_cpu_time =0; 									
			elapsed_exec_time =0; 							
			total_hash_joins =0; 								
			total_hash_loops  =0; 							
			appl_priority  =0; 									
			hash_join_small_overflows  =0; 	 		
			hash_join_overflows  =0; 						
			authority_lvl  =0; 									
			cat_cache_lookups  =0; 							
			cat_cache_inserts  =0; 							
			cat_cache_heap_full=0;  						
			appl_section_inserts  =0; 					
			appl_section_lookups  =0; 					
			binds_precompiles  =0; 							
			unread_prefetch_pages  =0; 					
			rows_read  =0; 											
			rows_written =0;										
			rows_deleted  =0; 								
			rows_inserted      =0;         		
			rows_updated =0;										
			rows_selected =0;										
			pool_data_l_reads =0;								
			pool_data_p_reads =0;								
			pool_index_l_reads =0; 							
			pool_index_p_reads =0; 							
			pool_index_writes  =0; 							
			pool_data_writes  =0; 							
			pool_read_time =0; 									
			pool_write_time  =0; 								
			direct_reads  =0; 									
			direct_writes  =0; 									
			direct_read_reqs =0; 								
			direct_write_reqs  =0; 							
			direct_read_time  =0; 							
			direct_write_time  =0; 							
			pool_data_to_estore  =0; 						
			pool_index_to_estore  =0; 					
			pool_data_from_estore  =0; 					
			pool_index_from_estore =0; 					
			lock_timeouts  =0; 									
			lock_waits =0; 											
			lock_wait_time  =0; 								
			lock_escals 	=0; 									
			x_lock_escals =0; 									
			deadlocks   =0; 										
			commit_sql_stmts  =0; 							
			rollback_sql_stmts  =0; 						
			dynamic_sql_stmts  =0;          		
			static_sql_stmts =0; 								
			failed_sql_stmts =0; 								
			select_sql_stmts =0; 								
			ddl_sql_stmts =0;             	  
			uid_sql_stmts=0;             				
			int_rows_updated=0;									
			int_rows_inserted  =0; 							
			int_rows_deleted =0; 								
			int_commits   =0; 									
			int_rollbacks =0; 									
			int_auto_rebinds   =0; 							
			int_deadlock_rollbacks   =0; 				
			sort_overflows  =0; 								
			cat_cache_overflows =0; 						
			agent_id  =0; 											
			appl_priority_type =0; 							
			prefetch_wait_time  =0; 						
			coord_node  =0; 										
			pkg_cache_lookups  =0; 							
			pkg_cache_overflows  =0; 						
			pkg_cache_inserts     =0; 					
			rej_curs_blk	 =0; 									
			acc_curs_blk	 =0; 			
			

	      
		// The sort, workspace and catalog cache size fields follow the same rule as the counters
		// above. They are zero until set, with no way to tell an unset value from a real zero.
		total_sorts=0;	
		total_sort_time=0;
		shr_workspace_size_top=0;
		shr_workspace_num_overflows=0;
		shr_workspace_section_lookups=0;
		shr_workspace_section_inserts=0;	
		priv_workspace_size_top=0;
		priv_workspace_num_overflows=0;
		priv_workspace_section_lookups=0;
		priv_workspace_section_inserts=0;
		cat_cache_size_top=0;
	}
	


}

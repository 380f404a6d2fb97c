package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;

import java.sql.Connection;

/**
 * Plain data holder for one connection's counters, filled through setters and read through
 * getters. Every numeric field starts at 0 and every setter stores its argument unchanged, with no
 * range or sign check. A counter that is never set therefore reads 0, the same as a measured zero.
 */
public class ConnectionEvent extends EventRecordHeader{

	private final static String COPYRIGHT =
		    "Licensed Materials - Property of Example Vendor\n" +
		    "5724-F89\n" +
		    "5724-F90\n" +
		    "5655-J49\n" +
		    "5655-J50\n" +
		    "5697-H82\n" +
		    "\n" +
		    "(C) Copyright Example Vendor 1985, 2009.\n";

	
	/**
	 * The time this connection was ended.
	 */
	private java.sql.Timestamp disconn_time;
	
	/**
	 * The ID unique to this connection.
	 */
	private String appl_id = "";
	/**
	 * Stays 0 until setAgent_id is called.
	 */
	private long agent_id =  0;
	
	private long rows_read = 0;
	private long rows_written = 0; 
	
	/**
	 * Unlike appl_id, this starts as null, so getSequence_no returns null until a value is set.
	 */
	private String sequence_no = null;
	
	/**
	 * The counters below are independent of each other. No setter updates another field, so totals
	 * such as rows_read are not kept in step with rows_selected or the other row counts.
	 */
	private long dynamic_sql_stmts = 0;
	private long acc_curs_blk = 0;
	private long appl_priority = 0;
	private long appl_priority_type = 0;
	private long appl_section_inserts = 0;
	private long appl_section_lookups = 0;
	private long appl_status = 0;
	private long authority_lvl = 0;
	private long rej_curs_blk = 0;
	private long elapsed_exec_time = 0;
	private long deadlocks = 0;
	private long rows_updated=0;
	private long rows_selected=0;
	private long rows_deleted=0;
	private long rows_inserted=0;
	private long commit_sql_stmts = 0;
	private long failed_sql_stmts = 0;
	/**
	 * The only short field. setCoord_node takes a short, so a caller holding an int or long must
	 * narrow it before the call.
	 */
	private short coord_node = 0;
	private long ddl_sql_stmts = 0;
	private long hash_join_overflows = 0;
	private long hash_join_small_overflows = 0;
	private long lock_escals = 0;
	private long lock_wait_time = 0;
	private long lock_waits = 0;
	private long lock_timeouts = 0;
	private long rollback_sql_stmts = 0;
	private long select_sql_stmts = 0;
	private long total_hash_joins = 0;
	private long total_hash_loops = 0;
	private long total_sorts = 0;
	private long total_sort_time = 0;
	private long uid_sql_stmts = 0;
	private long direct_write_reqs = 0;
	private long direct_write_time = 0;
	private long direct_read_reqs = 0;
	private long direct_read_time = 0;
	private long direct_writes = 0;
	private long direct_reads = 0;
	private long cat_cache_heap_full=0;
	private long cat_cache_inserts=0;
	private long cat_cache_lookups=0;
	private long cat_cache_overflows=0;
	private long cat_cache_size_top=0;
	private long int_deadlock_rollbacks=0;
	private long int_rollbacks=0;
	private long int_rows_deleted=0;
	private long int_rows_updated=0; 
	private long int_rows_inserted=0;
	private long int_commits=0;
	private long int_auto_rebinds=0;
	private long pool_data_l_reads=0;
	private long pool_data_p_reads=0;
	private long pool_index_l_reads=0;
	private long pool_index_p_reads=0;
	private long priv_workspace_num_overflows=0;
	private long priv_workspace_section_inserts=0;
	/**
	 * This spelling is carried into getPriv_wrokspace_section_lookups and
	 * setPriv_wrokspace_section_lookups. Renaming the field means renaming both accessors and
	 * every caller.
	 */
	private long priv_wrokspace_section_lookups=0;
	private long priv_workspace_size_top=0;
	private long shr_workspace_num_overflows=0;
	private long shr_workspace_section_inserts=0;
	private long shr_workspace_section_lookups=0;
	private long shr_workspace_size_top=0;
	private long system_cpu_time=0;
	private long sort_overflows=0;
	private long static_sql_stmts=0;
	private long user_cpu_time=0;
	private long x_lock_escals=0;
	private long unread_prefetch_pages=0;
	private long binds_precompiles = 0;
	private long prefetch_wait_time = 0;
	private long pool_data_to_estore =0;
	private long   pool_data_from_estore=0;
	private long  pool_index_from_estore=0;
	private long	 pool_index_to_estore=0;	
	private long	pkg_cache_lookups=0;
	private long	pkg_cache_inserts=0;
	private long	pool_temp_data_l_reads=0;
	private long	pool_temp_index_l_reads=0;
	private long	pool_temp_data_p_reads=0;
	private long	pool_temp_index_p_reads=0;
	private long	pool_data_writes=0;
	private long	pool_index_writes=0;
	private long	pool_read_time=0;
	private long pool_write_time=0;
	

	public long getAgent_id() {
		return agent_id;
	}
	public String getAppl_id() {
		return appl_id;
	}
	/**
	 * Always returns null. disconn_time is kept in its own field and is not reported as the event
	 * time.
	 */
	public java.sql.Timestamp getEvent_time() {
		return null;
	}
	
	public long getRows_read() {
		return rows_read;
	}
	public long getRows_written() {
		return rows_written;
	}

	public void setAgent_id(long agent_id_) {
		agent_id = agent_id_;
	}
	
	/**
	 * Accepts null, which replaces the empty-string default, so getAppl_id can then return null.
	 */
	public void setAppl_id(String appl_id_) {
		appl_id = appl_id_;
	}
	
	public void setRows_read(long rows_read_) {
		rows_read = rows_read_;
	}
	
	public void setRows_written(long rows_written_) {
		rows_written = rows_written_;
	}
	/**
	 * A null connection is rejected with DBE_Exception before any other step. The exception gets
	 * null as its first argument and a fixed message.
	 */
	public void tableInsert(Connection con) throws DBE_Exception {
		if(con==null) {
			throw new DBE_Exception(null, "Database connection does not exist.");
		}
	}
	/**
	* @return Returns the acc_curs_blk.
	 */
	public long getAcc_curs_blk() {
		return acc_curs_blk;
	}
	/**
	* @return Returns the appl_priority.
	 */
	public long getAppl_priority() {
		return appl_priority;
	}
	/**
	* @return Returns the appl_priority_type.
	 */
	public long getAppl_priority_type() {
		return appl_priority_type;
	}
	/**
	* @return Returns the appl_section_inserts.
	 */
	public long getAppl_section_inserts() {
		return appl_section_inserts;
	}
	/**
	* @return Returns the appl_section_lookups.
	 */
	public long getAppl_section_lookups() {
		return appl_section_lookups;
	}
	/**
	* @return Returns the appl_status.
	 */
	public long getAppl_status() {
		return appl_status;
	}
	/**
	* @return Returns the authority_lvl.
	 */
	public long getAuthority_lvl() {
		return authority_lvl;
	}
	/**
	* @return Returns the binds_precompiles.
	 */
	public long getBinds_precompiles() {
		return binds_precompiles;
	}
	/**
	* @return Returns the cat_cache_heap_full.
	 */
	public long getCat_cache_heap_full() {
		return cat_cache_heap_full;
	}
	/**
	* @return Returns the cat_cache_inserts.
	 */
	public long getCat_cache_inserts() {
		return cat_cache_inserts;
	}
	/**
	* @return Returns the cat_cache_lookups.
	 */
	public long getCat_cache_lookups() {
		return cat_cache_lookups;
	}
	/**
	* @return Returns the cat_cache_overflows.
	 */
	public long getCat_cache_overflows() {
		return cat_cache_overflows;
	}
	/**
	* @return Returns the cat_cache_size_top.
	 */
	public long getCat_cache_size_top() {
		return cat_cache_size_top;
	}
	/**
	* @return Returns the commit_sql_stmts.
	 */
	public long getCommit_sql_stmts() {
		return commit_sql_stmts;
	}
	/**
	* @return Returns the coord_node.
	 */
	public short getCoord_node() {
		return coord_node;
	}
	/**
	* @return Returns the ddl_sql_stmts.
	 */
	public long getDdl_sql_stmts() {
		return ddl_sql_stmts;
	}
	/**
	* @return Returns the deadlocks.
	 */
	public long getDeadlocks() {
		return deadlocks;
	}
	/**
	* @return Returns the direct_read_reqs.
	 */
	public long getDirect_read_reqs() {
		return direct_read_reqs;
	}
	/**
	* @return Returns the direct_read_time.
	 */
	public long getDirect_read_time() {
		return direct_read_time;
	}
	/**
	* @return Returns the direct_reads.
	 */
	public long getDirect_reads() {
		return direct_reads;
	}
	/**
	* @return Returns the direct_write_reqs.
	 */
	public long getDirect_write_reqs() {
		return direct_write_reqs;
	}
	/**
	* @return Returns the direct_write_time.
	 */
	public long getDirect_write_time() {
		return direct_write_time;
	}
	/**
	* @return Returns the direct_writes.
	 */
	public long getDirect_writes() {
		return direct_writes;
	}
	/**
	* @return Returns the disconn_time.
	 */
	public java.sql.Timestamp getDisconn_time() {
		return disconn_time;
	}
	/**
	* @return Returns the dynamic_sql_stmts.
	 */
	public long getDynamic_sql_stmts() {
		return dynamic_sql_stmts;
	}
	/**
	* @return Returns the elapsed_exec_time.
	 */
	public long getElapsed_exec_time() {
		return elapsed_exec_time;
	}
	/**
	* @return Returns the failed_sql_stmts.
	 */
	public long getFailed_sql_stmts() {
		return failed_sql_stmts;
	}
	/**
	* @param acc_curs_blk_ The acc_curs_blk to set.
	*/
	public void setAcc_curs_blk(long acc_curs_blk_) {
		acc_curs_blk = acc_curs_blk_;
	}
	/**
	* @param appl_priority_ The appl_priority to set.
	*/
	public void setAppl_priority(long appl_priority_) {
		appl_priority = appl_priority_;
	}
	/**
	* @param appl_priority_type_ The appl_priority_type to set.
	*/
	public void setAppl_priority_type(long appl_priority_type_) {
		appl_priority_type = appl_priority_type_;
	}
	/**
	* @param appl_section_inserts_ The appl_section_inserts to set.
	*/
	public void setAppl_section_inserts(long appl_section_inserts_) {
		appl_section_inserts = appl_section_inserts_;
	}
	/**
	* @param appl_section_lookups_ The appl_section_lookups to set.
	*/
	public void setAppl_section_lookups(long appl_section_lookups_) {
		appl_section_lookups = appl_section_lookups_;
	}
	/**
	* @param appl_status_ The appl_status to set.
	*/
	public void setAppl_status(long appl_status_) {
		appl_status = appl_status_;
	}
	/**
	* @param authority_lvl_ The authority_lvl to set.
	*/
	public void setAuthority_lvl(long authority_lvl_) {
		authority_lvl = authority_lvl_;
	}
	/**
	* @param binds_precompiles_ The binds_precompiles to set.
	*/
	public void setBinds_precompiles(long binds_precompiles_) {
		binds_precompiles = binds_precompiles_;
	}
	/**
	* @param cat_cache_heap_full_ The cat_cache_heap_full to set.
	*/
	public void setCat_cache_heap_full(long cat_cache_heap_full_) {
		cat_cache_heap_full = cat_cache_heap_full_;
	}
	/**
	* @param cat_cache_inserts_ The cat_cache_inserts to set.
	*/
	public void setCat_cache_inserts(long cat_cache_inserts_) {
		cat_cache_inserts = cat_cache_inserts_;
	}
	/**
	* @param cat_cache_lookups_ The cat_cache_lookups to set.
	*/
	public void setCat_cache_lookups(long cat_cache_lookups_) {
		cat_cache_lookups = cat_cache_lookups_;
	}
	/**
	* @param cat_cache_overflows_ The cat_cache_overflows to set.
	*/
	public void setCat_cache_overflows(long cat_cache_overflows_) {
		cat_cache_overflows = cat_cache_overflows_;
	}
	/**
	* @param cat_cache_size_top_ The cat_cache_size_top to set.
	*/
	public void setCat_cache_size_top(long cat_cache_size_top_) {
		cat_cache_size_top = cat_cache_size_top_;
	}
	/**
	* @param commit_sql_stmts_ The commit_sql_stmts to set.
	*/
	public void setCommit_sql_stmts(long commit_sql_stmts_) {
		commit_sql_stmts = commit_sql_stmts_;
	}
	/**
	* @param coord_node_ The coord_node to set.
	*/
	public void setCoord_node(short coord_node_) {
		coord_node = coord_node_;
	}
	/**
	* @param ddl_sql_stmts_ The ddl_sql_stmts to set.
	*/
	public void setDdl_sql_stmts(long ddl_sql_stmts_) {
		ddl_sql_stmts = ddl_sql_stmts_;
	}
	/**
	* @param deadlocks_ The deadlocks to set.
	*/
	public void setDeadlocks(long deadlocks_) {
		deadlocks = deadlocks_;
	}
	/**
	* @param direct_read_reqs_ The direct_read_reqs to set.
	*/
	public void setDirect_read_reqs(long direct_read_reqs_) {
		direct_read_reqs = direct_read_reqs_;
	}
	/**
	* @param direct_read_time_ The direct_read_time to set.
	*/
	public void setDirect_read_time(long direct_read_time_) {
		direct_read_time = direct_read_time_;
	}
	/**
	* @param direct_reads_ The direct_reads to set.
	*/
	public void setDirect_reads(long direct_reads_) {
		direct_reads = direct_reads_;
	}
	/**
	* @param direct_write_reqs_ The direct_write_reqs to set.
	*/
	public void setDirect_write_reqs(long direct_write_reqs_) {
		direct_write_reqs = direct_write_reqs_;
	}
	/**
	* @param direct_write_time_ The direct_write_time to set.
	*/
	public void setDirect_write_time(long direct_write_time_) {
		direct_write_time = direct_write_time_;
	}
	/**
	* @param direct_writes_ The direct_writes to set.
	*/
	public void setDirect_writes(long direct_writes_) {
		direct_writes = direct_writes_;
	}
	/**
	* @param disconn_time_ The disconn_time to set.
	*/
	public void setDisconn_time(java.sql.Timestamp disconn_time_) {
		disconn_time = disconn_time_;
	}
	/**
	* @param dynamic_sql_stmts_ The dynamic_sql_stmts to set.
	*/
	public void setDynamic_sql_stmts(long dynamic_sql_stmts_) {
		dynamic_sql_stmts = dynamic_sql_stmts_;
	}
	/**
	* @param elapsed_exec_time_ The elapsed_exec_time to set.
	*/
	public void setElapsed_exec_time(long elapsed_exec_time_) {
		elapsed_exec_time = elapsed_exec_time_;
	}
	/**
	* @param failed_sql_stmts_ The failed_sql_stmts to set.
	*/
	public void setFailed_sql_stmts(long failed_sql_stmts_) {
		failed_sql_stmts = failed_sql_stmts_;
	}
	/**
	* @return Returns the hash_join_overflows.
	 */
	public long getHash_join_overflows() {
		return hash_join_overflows;
	}
	/**
	* @return Returns the hash_join_small_overflows.
	 */
	public long getHash_join_small_overflows() {
		return hash_join_small_overflows;
	}
	/**
	* @return Returns the int_auto_rebinds.
	 */
	public long getInt_auto_rebinds() {
		return int_auto_rebinds;
	}
	/**
	* @return Returns the int_commits.
	 */
	public long getInt_commits() {
		return int_commits;
	}
	/**
	* @return Returns the int_deadlock_rollbacks.
	 */
	public long getInt_deadlock_rollbacks() {
		return int_deadlock_rollbacks;
	}
	/**
	* @return Returns the int_rollbacks.
	 */
	public long getInt_rollbacks() {
		return int_rollbacks;
	}
	/**
	* @return Returns the int_rows_deleted.
	 */
	public long getInt_rows_deleted() {
		return int_rows_deleted;
	}
	/**
	* @return Returns the int_rows_inserted.
	 */
	public long getInt_rows_inserted() {
		return int_rows_inserted;
	}
	/**
	* @return Returns the int_rows_updated.
	 */
	public long getInt_rows_updated() {
		return int_rows_updated;
	}
	/**
	* @return Returns the lock_escals.
	 */
	public long getLock_escals() {
		return lock_escals;
	}
	/**
	* @return Returns the lock_timeouts.
	 */
	public long getLock_timeouts() {
		return lock_timeouts;
	}
	/**
	* @return Returns the lock_wait_time.
	 */
	public long getLock_wait_time() {
		return lock_wait_time;
	}
	/**
	* @return Returns the lock_waits.
	 */
	public long getLock_waits() {
		return lock_waits;
	}
	/**
	* @return Returns the pkg_cache_inserts.
	 */
	public long getPkg_cache_inserts() {
		return pkg_cache_inserts;
	}
	/**
	* @return Returns the pkg_cache_lookups.
	 */
	public long getPkg_cache_lookups() {
		return pkg_cache_lookups;
	}
	/**
	* @return Returns the pool_data_from_estore.
	 */
	public long getPool_data_from_estore() {
		return pool_data_from_estore;
	}
	/**
	* @return Returns the pool_data_l_reads.
	 */
	public long getPool_data_l_reads() {
		return pool_data_l_reads;
	}
	/**
	* @return Returns the pool_data_p_reads.
	 */
	public long getPool_data_p_reads() {
		return pool_data_p_reads;
	}
	/**
	* @return Returns the pool_data_to_estore.
	 */
	public long getPool_data_to_estore() {
		return pool_data_to_estore;
	}
	/**
	* @return Returns the pool_data_writes.
	 */
	public long getPool_data_writes() {
		return pool_data_writes;
	}
	/**
	* @return Returns the pool_index_from_estore.
	 */
	public long getPool_index_from_estore() {
		return pool_index_from_estore;
	}
	/**
	* @return Returns the pool_index_l_reads.
	 */
	public long getPool_index_l_reads() {
		return pool_index_l_reads;
	}
	/**
	* @return Returns the pool_index_p_reads.
	 */
	public long getPool_index_p_reads() {
		return pool_index_p_reads;
	}
	/**
	* @return Returns the pool_index_to_estore.
	 */
	public long getPool_index_to_estore() {
		return pool_index_to_estore;
	}
	/**
	* @return Returns the pool_index_writes.
	 */
	public long getPool_index_writes() {
		return pool_index_writes;
	}
	/**
	* @return Returns the pool_read_time.
	 */
	public long getPool_read_time() {
		return pool_read_time;
	}
	/**
	* @return Returns the pool_temp_data_l_reads.
	 */
	public long getPool_temp_data_l_reads() {
		return pool_temp_data_l_reads;
	}
	/**
	* @return Returns the pool_temp_data_p_reads.
	 */
	public long getPool_temp_data_p_reads() {
		return pool_temp_data_p_reads;
	}
	/**
	* @return Returns the pool_temp_index_l_reads.
	 */
	public long getPool_temp_index_l_reads() {
		return pool_temp_index_l_reads;
	}
	/**
	* @return Returns the pool_temp_index_p_reads.
	 */
	public long getPool_temp_index_p_reads() {
		return pool_temp_index_p_reads;
	}
	/**
	* @return Returns the pool_write_time.
	 */
	public long getPool_write_time() {
		return pool_write_time;
	}
	/**
	* @return Returns the prefetch_wait_time.
	 */
	public long getPrefetch_wait_time() {
		return prefetch_wait_time;
	}
	/**
	* @return Returns the priv_workspace_num_overflows.
	 */
	public long getPriv_workspace_num_overflows() {
		return priv_workspace_num_overflows;
	}
	/**
	* @return Returns the priv_workspace_section_inserts.
	 */
	public long getPriv_workspace_section_inserts() {
		return priv_workspace_section_inserts;
	}
	/**
	* @return Returns the priv_workspace_size_top.
	 */
	public long getPriv_workspace_size_top() {
		return priv_workspace_size_top;
	}
	/**
	* @return Returns the priv_wrokspace_section_lookups.
	 */
	public long getPriv_wrokspace_section_lookups() {
		return priv_wrokspace_section_lookups;
	}
	/**
	* @return Returns the rej_curs_blk.
	 */
	public long getRej_curs_blk() {
		return rej_curs_blk;
	}
	/**
	* @return Returns the rollback_sql_stmts.
	 */
	public long getRollback_sql_stmts() {
		return rollback_sql_stmts;
	}
	/**
	* @return Returns the rows_deleted.
	 */
	public long getRows_deleted() {
		return rows_deleted;
	}
	/**
	* @return Returns the rows_inserted.
	 */
	public long getRows_inserted() {
		return rows_inserted;
	}
	/**
	* @return Returns the rows_selected.
	 */
	public long getRows_selected() {
		return rows_selected;
	}
	/**
	* @return Returns the rows_updated.
	 */
	public long getRows_updated() {
		return rows_updated;
	}
	/**
	* @return Returns the select_sql_stmts.
	 */
	public long getSelect_sql_stmts() {
		return select_sql_stmts;
	}
	/**
	* @return Returns the sequence_no.
	 */
	public String getSequence_no() {
		return sequence_no;
	}
	/**
	* @return Returns the shr_workspace_num_overflows.
	 */
	public long getShr_workspace_num_overflows() {
		return shr_workspace_num_overflows;
	}
	/**
	* @return Returns the shr_workspace_section_inserts.
	 */
	public long getShr_workspace_section_inserts() {
		return shr_workspace_section_inserts;
	}
	/**
	* @return Returns the shr_workspace_section_lookups.
	 */
	public long getShr_workspace_section_lookups() {
		return shr_workspace_section_lookups;
	}
	/**
	* @return Returns the shr_workspace_size_top.
	 */
	public long getShr_workspace_size_top() {
		return shr_workspace_size_top;
	}
	/**
	* @return Returns the sort_overflows.
	 */
	public long getSort_overflows() {
		return sort_overflows;
	}
	/**
	* @return Returns the static_sql_stmts.
	 */
	public long getStatic_sql_stmts() {
		return static_sql_stmts;
	}
	/**
	* @return Returns the system_cpu_time.
	 */
	public long getSystem_cpu_time() {
		return system_cpu_time;
	}
	/**
	* @return Returns the total_hash_joins.
	 */
	public long getTotal_hash_joins() {
		return total_hash_joins;
	}
	/**
	* @return Returns the total_hash_loops.
	 */
	public long getTotal_hash_loops() {
		return total_hash_loops;
	}
	/**
	* @return Returns the total_sort_time.
	 */
	public long getTotal_sort_time() {
		return total_sort_time;
	}
	/**
	* @return Returns the total_sorts.
	 */
	public long getTotal_sorts() {
		return total_sorts;
	}
	/**
	* @return Returns the uid_sql_stmts.
	 */
	public long getUid_sql_stmts() {
		return uid_sql_stmts;
	}
	/**
	* @return Returns the unread_prefetch_pages.
	 */
	public long getUnread_prefetch_pages() {
		return unread_prefetch_pages;
	}
	/**
	* @return Returns the user_cpu_time.
	 */
	public long getUser_cpu_time() {
		return user_cpu_time;
	}
	/**
	* @return Returns the x_lock_escals.
	 */
	public long getX_lock_escals() {
		return x_lock_escals;
	}
	/**
	* @param hash_join_overflows_ The hash_join_overflows to set.
	*/
	public void setHash_join_overflows(long hash_join_overflows_) {
		hash_join_overflows = hash_join_overflows_;
	}
	/**
	* @param hash_join_small_overflows_ The hash_join_small_overflows to set.
	*/
	public void setHash_join_small_overflows(long hash_join_small_overflows_) {
		hash_join_small_overflows = hash_join_small_overflows_;
	}
	/**
	* @param int_auto_rebinds_ The int_auto_rebinds to set.
	*/
	public void setInt_auto_rebinds(long int_auto_rebinds_) {
		int_auto_rebinds = int_auto_rebinds_;
	}
	/**
	* @param int_commits_ The int_commits to set.
	*/
	public void setInt_commits(long int_commits_) {
		int_commits = int_commits_;
	}
	/**
	* @param int_deadlock_rollbacks_ The int_deadlock_rollbacks to set.
	*/
	public void setInt_deadlock_rollbacks(long int_deadlock_rollbacks_) {
		int_deadlock_rollbacks = int_deadlock_rollbacks_;
	}
	/**
	* @param int_rollbacks_ The int_rollbacks to set.
	*/
	public void setInt_rollbacks(long int_rollbacks_) {
		int_rollbacks = int_rollbacks_;
	}
	/**
	* @param int_rows_deleted_ The int_rows_deleted to set.
	*/
	public void setInt_rows_deleted(long int_rows_deleted_) {
		int_rows_deleted = int_rows_deleted_;
	}
	/**
	* @param int_rows_inserted_ The int_rows_inserted to set.
	*/
	public void setInt_rows_inserted(long int_rows_inserted_) {
		int_rows_inserted = int_rows_inserted_;
	}
	/**
	* @param int_rows_updated_ The int_rows_updated to set.
	*/
	public void setInt_rows_updated(long int_rows_updated_) {
		int_rows_updated = int_rows_updated_;
	}
	/**
	* @param lock_escals_ The lock_escals to set.
	*/
	public void setLock_escals(long lock_escals_) {
		lock_escals = lock_escals_;
	}
	/**
	* @param lock_timeouts_ The lock_timeouts to set.
	*/
	public void setLock_timeouts(long lock_timeouts_) {
		lock_timeouts = lock_timeouts_;
	}
	/**
	* @param lock_wait_time_ The lock_wait_time to set.
	*/
	public void setLock_wait_time(long lock_wait_time_) {
		lock_wait_time = lock_wait_time_;
	}
	/**
	* @param lock_waits_ The lock_waits to set.
	*/
	public void setLock_waits(long lock_waits_) {
		lock_waits = lock_waits_;
	}
	/**
	* @param pkg_cache_inserts_ The pkg_cache_inserts to set.
	*/
	public void setPkg_cache_inserts(long pkg_cache_inserts_) {
		pkg_cache_inserts = pkg_cache_inserts_;
	}
	/**
	* @param pkg_cache_lookups_ The pkg_cache_lookups to set.
	*/
	public void setPkg_cache_lookups(long pkg_cache_lookups_) {
		pkg_cache_lookups = pkg_cache_lookups_;
	}
	/**
	* @param pool_data_from_estore_ The pool_data_from_estore to set.
	*/
	public void setPool_data_from_estore(long pool_data_from_estore_) {
		pool_data_from_estore = pool_data_from_estore_;
	}
	/**
	* @param pool_data_l_reads_ The pool_data_l_reads to set.
	*/
	public void setPool_data_l_reads(long pool_data_l_reads_) {
		pool_data_l_reads = pool_data_l_reads_;
	}
	/**
	* @param pool_data_p_reads_ The pool_data_p_reads to set.
	*/
	public void setPool_data_p_reads(long pool_data_p_reads_) {
		pool_data_p_reads = pool_data_p_reads_;
	}
	/**
	* @param pool_data_to_estore_ The pool_data_to_estore to set.
	*/
	public void setPool_data_to_estore(long pool_data_to_estore_) {
		pool_data_to_estore = pool_data_to_estore_;
	}
	/**
	* @param pool_data_writes_ The pool_data_writes to set.
	*/
	public void setPool_data_writes(long pool_data_writes_) {
		pool_data_writes = pool_data_writes_;
	}
	/**
	* @param pool_index_from_estore_ The pool_index_from_estore to set.
	*/
	public void setPool_index_from_estore(long pool_index_from_estore_) {
		pool_index_from_estore = pool_index_from_estore_;
	}
	/**
	* @param pool_index_l_reads_ The pool_index_l_reads to set.
	*/
	public void setPool_index_l_reads(long pool_index_l_reads_) {
		pool_index_l_reads = pool_index_l_reads_;
	}
	/**
	* @param pool_index_p_reads_ The pool_index_p_reads to set.
	*/
	public void setPool_index_p_reads(long pool_index_p_reads_) {
		pool_index_p_reads = pool_index_p_reads_;
	}
	/**
	* @param pool_index_to_estore_ The pool_index_to_estore to set.
	*/
	public void setPool_index_to_estore(long pool_index_to_estore_) {
		pool_index_to_estore = pool_index_to_estore_;
	}
	/**
	* @param pool_index_writes_ The pool_index_writes to set.
	*/
	public void setPool_index_writes(long pool_index_writes_) {
		pool_index_writes = pool_index_writes_;
	}
	/**
	* @param pool_read_time_ The pool_read_time to set.
	*/
	public void setPool_read_time(long pool_read_time_) {
		pool_read_time = pool_read_time_;
	}
	/**
	* @param pool_temp_data_l_reads_ The pool_temp_data_l_reads to set.
	*/
	public void setPool_temp_data_l_reads(long pool_temp_data_l_reads_) {
		pool_temp_data_l_reads = pool_temp_data_l_reads_;
	}
	/**
	* @param pool_temp_data_p_reads_ The pool_temp_data_p_reads to set.
	*/
	public void setPool_temp_data_p_reads(long pool_temp_data_p_reads_) {
		pool_temp_data_p_reads = pool_temp_data_p_reads_;
	}
	/**
	* @param pool_temp_index_l_reads_ The pool_temp_index_l_reads to set.
	*/
	public void setPool_temp_index_l_reads(long pool_temp_index_l_reads_) {
		pool_temp_index_l_reads = pool_temp_index_l_reads_;
	}
	/**
	* @param pool_temp_index_p_reads_ The pool_temp_index_p_reads to set.
	*/
	public void setPool_temp_index_p_reads(long pool_temp_index_p_reads_) {
		pool_temp_index_p_reads = pool_temp_index_p_reads_;
	}
	/**
	* @param pool_write_time_ The pool_write_time to set.
	*/
	public void setPool_write_time(long pool_write_time_) {
		pool_write_time = pool_write_time_;
	}
	/**
	* @param prefetch_wait_time_ The prefetch_wait_time to set.
	*/
	public void setPrefetch_wait_time(long prefetch_wait_time_) {
		prefetch_wait_time = prefetch_wait_time_;
	}
	/**
	* @param priv_workspace_num_overflows_ The priv_workspace_num_overflows to set.
	*/
	public void setPriv_workspace_num_overflows(long priv_workspace_num_overflows_) {
		priv_workspace_num_overflows = priv_workspace_num_overflows_;
	}
	/**
	* @param priv_workspace_section_inserts_ The priv_workspace_section_inserts to set.
	*/
	public void setPriv_workspace_section_inserts(long priv_workspace_section_inserts_) {
		priv_workspace_section_inserts = priv_workspace_section_inserts_;
	}
	/**
	* @param priv_workspace_size_top_ The priv_workspace_size_top to set.
	*/
	public void setPriv_workspace_size_top(long priv_workspace_size_top_) {
		priv_workspace_size_top = priv_workspace_size_top_;
	}
	/**
	* @param priv_wrokspace_section_lookups_ The priv_wrokspace_section_lookups to set.
	*/
	public void setPriv_wrokspace_section_lookups(long priv_wrokspace_section_lookups_) {
		priv_wrokspace_section_lookups = priv_wrokspace_section_lookups_;
	}
	/**
	* @param rej_curs_blk_ The rej_curs_blk to set.
	*/
	public void setRej_curs_blk(long rej_curs_blk_) {
		rej_curs_blk = rej_curs_blk_;
	}
	/**
	* @param rollback_sql_stmts_ The rollback_sql_stmts to set.
	*/
	public void setRollback_sql_stmts(long rollback_sql_stmts_) {
		rollback_sql_stmts = rollback_sql_stmts_;
	}
	/**
	* @param rows_deleted_ The rows_deleted to set.
	*/
	public void setRows_deleted(long rows_deleted_) {
		rows_deleted = rows_deleted_;
	}
	/**
	* @param rows_inserted_ The rows_inserted to set.
	*/
	public void setRows_inserted(long rows_inserted_) {
		rows_inserted = rows_inserted_;
	}
	/**
	* @param rows_selected_ The rows_selected to set.
	*/
	public void setRows_selected(long rows_selected_) {
		rows_selected = rows_selected_;
	}
	/**
	* @param rows_updated_ The rows_updated to set.
	*/
	public void setRows_updated(long rows_updated_) {
		rows_updated = rows_updated_;
	}
	/**
	* @param select_sql_stmts_ The select_sql_stmts to set.
	*/
	public void setSelect_sql_stmts(long select_sql_stmts_) {
		select_sql_stmts = select_sql_stmts_;
	}
	/**
	* @param sequence_no_ The sequence_no to set.
	*/
	public void setSequence_no(String sequence_no_) {
		sequence_no = sequence_no_;
	}
	/**
	* @param shr_workspace_num_overflows_ The shr_workspace_num_overflows to set.
	*/
	public void setShr_workspace_num_overflows(long shr_workspace_num_overflows_) {
		shr_workspace_num_overflows = shr_workspace_num_overflows_;
	}
	/**
	* @param shr_workspace_section_inserts_ The shr_workspace_section_inserts to set.
	*/
	public void setShr_workspace_section_inserts(long shr_workspace_section_inserts_) {
		shr_workspace_section_inserts = shr_workspace_section_inserts_;
	}
	/**
	* @param shr_workspace_section_lookups_ The shr_workspace_section_lookups to set.
	*/
	public void setShr_workspace_section_lookups(long shr_workspace_section_lookups_) {
		shr_workspace_section_lookups = shr_workspace_section_lookups_;
	}
	/**
	* @param shr_workspace_size_top_ The shr_workspace_size_top to set.
	*/
	public void setShr_workspace_size_top(long shr_workspace_size_top_) {
		shr_workspace_size_top = shr_workspace_size_top_;
	}
	/**
	* @param sort_overflows_ The sort_overflows to set.
	*/
	public void setSort_overflows(long sort_overflows_) {
		sort_overflows = sort_overflows_;
	}
	/**
	* @param static_sql_stmts_ The static_sql_stmts to set.
	*/
	public void setStatic_sql_stmts(long static_sql_stmts_) {
		static_sql_stmts = static_sql_stmts_;
	}
	/**
	* @param system_cpu_time_ The system_cpu_time to set.
	*/
	public void setSystem_cpu_time(long system_cpu_time_) {
		system_cpu_time = system_cpu_time_;
	}
	/**
	* @param total_hash_joins_ The total_hash_joins to set.
	*/
	public void setTotal_hash_joins(long total_hash_joins_) {
		total_hash_joins = total_hash_joins_;
	}
	/**
	* @param total_hash_loops_ The total_hash_loops to set.
	*/
	public void setTotal_hash_loops(long total_hash_loops_) {
		total_hash_loops = total_hash_loops_;
	}
	/**
	* @param total_sort_time_ The total_sort_time to set.
	*/
	public void setTotal_sort_time(long total_sort_time_) {
		total_sort_time = total_sort_time_;
	}
	/**
	* @param total_sorts_ The total_sorts to set.
	*/
	public void setTotal_sorts(long total_sorts_) {
		total_sorts = total_sorts_;
	}
	/**
	* @param uid_sql_stmts_ The uid_sql_stmts to set.
	*/
	public void setUid_sql_stmts(long uid_sql_stmts_) {
		uid_sql_stmts = uid_sql_stmts_;
	}
	/**
	* @param unread_prefetch_pages_ The unread_prefetch_pages to set.
	*/
	public void setUnread_prefetch_pages(long unread_prefetch_pages_) {
		unread_prefetch_pages = unread_prefetch_pages_;
	}
	/**
	* @param user_cpu_time_ The user_cpu_time to set.
	*/
	public void setUser_cpu_time(long user_cpu_time_) {
		user_cpu_time = user_cpu_time_;
	}
	/**
	* @param x_lock_escals_ The x_lock_escals to set.
	*/
	public void setX_lock_escals(long x_lock_escals_) {
		x_lock_escals = x_lock_escals_;
	}
	/**
	 * Only the superclass's no-argument constructor runs, so every field keeps its declared
	 * default until a setter is called.
	 */
	public ConnectionEvent(TraceRouter2 trc) {
		super();
	}
}

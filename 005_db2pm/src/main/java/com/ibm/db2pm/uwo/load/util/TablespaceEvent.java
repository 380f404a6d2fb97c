package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.load.db.DBE_EvmTablespace;

import java.sql.Connection;
import java.sql.Timestamp;

/**
 * One tablespace event record: the counters below plus the header values inherited from
 * EventRecordHeader. tableInsert writes the record as a single row through the shared DBE_TBSP.
 */
public class TablespaceEvent extends EventRecordHeader {

	/**
	 * No default value. If setTablespace_name is never called, tableInsert passes null for the
	 * name.
	 */
	private String					tablespace_name;						// tablespace_name (current): Local Table Space Name
	/**
	 * Every counter starts at 0, so any counter left unset is inserted as 0, never null.
	 */
	private long					pool_data_l_reads 		= 0;			// pool_data_l_reads: Buffer Pool Data Logical Reads
	private long					pool_data_p_reads 		= 0;			// pool_data_p_reads: Buffer Pool Data Physical Reads
	private long					pool_data_writes 		= 0;			// pool_data_writes: Buffer Pool Data Writes
	private long					pool_index_l_reads 		= 0;			// pool_index_l_reads: Buffer Pool Index Logical Reads
	private long					pool_index_p_reads 		= 0; 			// pool_index_p_reads: Buffer Pool Index Physical Reads
	private long					pool_index_writes 		= 0;			// pool_index_writes: Buffer Pool Index Writes
	private long					pool_read_time	 		= 0;			// pool_read_time: Total Buffer Pool Physical Read Time
	private long					pool_write_time	 		= 0;			// pool_write_time: Buffer Pool Write Time
	private long					pool_async_data_reads	= 0;			// pool_async_data_reads: Buffer Pool Asynchronous Data Reads
	private long					pool_async_data_writes	= 0;			// pool_async_data_writes: Buffer Pool Asynchronous Data Writes
	private long					pool_async_index_writes	= 0;			// pool_async_index_writes: Buffer Pool Asynchronous Index Writes
	private long					pool_async_index_reads	= 0;			// pool_async_index_reads: Buffer Pool Asynchronous Index Reads
	private long					pool_async_read_time	= 0;			// pool_async_read_time: Total Buffer Pool Asynchronous Read Time
	private long					pool_async_write_time	= 0;			// pool_async_write_time: Total Buffer Pool Asynchronous Write Time
	private long					pool_async_data_read_reqs = 0;			// pool_async_data_read_reqs: Buffer Pool Asynchronous Data Read Requests
	private long					direct_reads			= 0;			// direct_reads: Direct Reads From Database
	private long					direct_writes			= 0;			// direct_writes: Direct Writes To Database
	private long					direct_read_reqs		= 0;			// direct_read_reqs: Direct Read Requests
	private long					direct_write_reqs		= 0;			// direct_write_reqs: Direct Write Requests
	private long					direct_read_time		= 0;			// direct_read_time: Direct Read Elapsed Time
	private long					direct_write_time		= 0;			// direct_write_time: Direct Write Elapsed Time
	private long					pool_data_to_estore		= 0;			// pool_data_to_estore: Buffer Pool Data To Extended Storage
	private long					pool_data_from_estore	= 0;			// pool_data_from_estore: Buffer Pool Data From Extended Storage
	private long					pool_index_to_estore 	= 0;			// pool_index_to_estore: Buffer Pool Index To Extended Storage.
	private long					pool_index_from_estore	= 0; 			// pool_index_from_estore: Buffer Pool Index From Extended Storage.
	/**
	 * Passed to the insert like the other counters. Its position in that argument list is fixed.
	 */
	private long					files_closed			= 0;
	private long					unread_prefetch_pages	= 0; 			// unread_prefetch_pages: unread prefetched pages
	/**
	 * evmon_flushes and evmon_activates are the last two arguments of the insert call, after
	 * getPartial_record().
	 */
	private long					evmon_flushes			= 0;
	private long					evmon_activates			= 0;

	/**
	 * Null until setEvent_time is called, and passed to the insert unchanged. This is a field of
	 * its own, separate from the inherited start time from getEvm_start_time().
	 */
	private Timestamp				event_time;
	
	// shared database access object for the tablespace event table
	static DBE_EvmTablespace DBE_TBSP = null;

	/**
	 * Constructor of the class TablespaceEvent
	 */
	public TablespaceEvent() {

		super();
		// DBE_TBSP is static, so each new instance replaces it for every instance. tableInsert on
		// any object uses the DBE_EvmTablespace created by the most recent constructor call.
		// Before any construction, DBE_TBSP is null.
		DBE_TBSP = new DBE_EvmTablespace();
	}

	/**
	 * @return direct_read_reqs
	 */
	public long getDirect_read_reqs() {
		return direct_read_reqs;
	}

	/**
	 * @return direct_read_time
	 */
	public long getDirect_read_time() {
		return direct_read_time;
	}

	/**
	 * @return direct_reads
	 */
	public long getDirect_reads() {
		return direct_reads;
	}

	/**
	 * @return direct_write_reqs
	 */
	public long getDirect_write_reqs() {
		return direct_write_reqs;
	}

	/**
	 * @return direct_write_time
	 */
	public long getDirect_write_time() {
		return direct_write_time;
	}

	/**
	 * @return direct_writes
	 */
	public long getDirect_writes() {
		return direct_writes;
	}

	/**
	 * @return event_time
	 */
	public Timestamp getEvent_time() {
		return event_time;
	}

	/**
	 * @return evmon_activates
	 */
	public long getEvmon_activates() {
		return evmon_activates;
	}

	/**
	 * @return evmon_flushes
	 */
	public long getEvmon_flushes() {
		return evmon_flushes;
	}

	/**
	 * @return files_closed
	 */
	public long getFiles_closed() {
		return files_closed;
	}

	/**
	 * @return pool_async_data_read_reqs
	 */
	public long getPool_async_data_read_reqs() {
		return pool_async_data_read_reqs;
	}

	/**
	 * @return pool_async_data_reads
	 */
	public long getPool_async_data_reads() {
		return pool_async_data_reads;
	}

	/**
	 * @return pool_async_data_writes
	 */
	public long getPool_async_data_writes() {
		return pool_async_data_writes;
	}

	/**
	 * @return pool_async_index_reads
	 */
	public long getPool_async_index_reads() {
		return pool_async_index_reads;
	}

	/**
	 * @return pool_async_index_writes
	 */
	public long getPool_async_index_writes() {
		return pool_async_index_writes;
	}

	/**
	 * @return pool_async_read_time
	 */
	public long getPool_async_read_time() {
		return pool_async_read_time;
	}

	/**
	 * @return pool_async_write_time
	 */
	public long getPool_async_write_time() {
		return pool_async_write_time;
	}

	/**
	 * @return pool_data_from_estore
	 */
	public long getPool_data_from_estore() {
		return pool_data_from_estore;
	}

	/**
	 * @return pool_data_l_reads
	 */
	public long getPool_data_l_reads() {
		return pool_data_l_reads;
	}

	/**
	 * @return pool_data_p_reads
	 */
	public long getPool_data_p_reads() {
		return pool_data_p_reads;
	}

	/**
	 * @return pool_data_to_estore
	 */
	public long getPool_data_to_estore() {
		return pool_data_to_estore;
	}

	/**
	 * @return pool_data_writes
	 */
	public long getPool_data_writes() {
		return pool_data_writes;
	}

	/**
	 * @return pool_index_from_estore
	 */
	public long getPool_index_from_estore() {
		return pool_index_from_estore;
	}

	/**
	 * @return pool_index_l_reads
	 */
	public long getPool_index_l_reads() {
		return pool_index_l_reads;
	}

	/**
	 * @return pool_index_p_reads
	 */
	public long getPool_index_p_reads() {
		return pool_index_p_reads;
	}

	/**
	 * @return pool_index_to_estore
	 */
	public long getPool_index_to_estore() {
		return pool_index_to_estore;
	}

	/**
	 * @return pool_index_writes
	 */
	public long getPool_index_writes() {
		return pool_index_writes;
	}

	/**
	 * @return pool_read_time
	 */
	public long getPool_read_time() {
		return pool_read_time;
	}

	/**
	 * @return pool_write_time
	 */
	public long getPool_write_time() {
		return pool_write_time;
	}

	/**
	 * @return tablespace_name
	 */
	public String getTablespace_name() {
		return tablespace_name;
	}

	/**
	 * @return unread_prefetch_pages
	 */
	public long getUnread_prefetch_pages() {
		return unread_prefetch_pages;
	}

	/**
	 * @param direct_read_reqs
	 */
	public void setDirect_read_reqs(long newDirect_read_reqs) {
		direct_read_reqs = newDirect_read_reqs;
	}

	/**
	 * @param direct_read_time
	 */
	public void setDirect_read_time(long newDirect_read_time) {
		direct_read_time = newDirect_read_time;
	}

	/**
	 * @param direct_reads
	 */
	public void setDirect_reads(long newDirect_reads) {
		direct_reads = newDirect_reads;
	}

	/**
	 * @param direct_write_reqs
	 */
	public void setDirect_write_reqs(long newDirect_write_reqs) {
		direct_write_reqs = newDirect_write_reqs;
	}

	/**
	 * @param direct_write_time
	 */
	public void setDirect_write_time(long newDirect_write_time) {
		direct_write_time = newDirect_write_time;
	}

	/**
	 * @param direct_writes
	 */
	public void setDirect_writes(long newDirect_writes) {
		direct_writes = newDirect_writes;
	}

	/**
	 * @param event_time
	 */
	public void setEvent_time(Timestamp newEvent_time) {
		event_time = newEvent_time;
	}

	/**
	 * @param evmon_activates
	 */
	public void setEvmon_activates(long newEvmon_activates) {
		evmon_activates = newEvmon_activates;
	}

	/**
	 * @param evmon_flushes
	 */
	public void setEvmon_flushes(long newEvmon_flushes) {
		evmon_flushes = newEvmon_flushes;
	}

	/**
	 * @param files_closed
	 */
	public void setFiles_closed(long newFiles_closed) {
		files_closed = newFiles_closed;
	}

	/**
	 * @param pool_async_data_read_reqs
	 */
	public void setPool_async_data_read_reqs(long newPool_async_data_read_reqs) {
		pool_async_data_read_reqs = newPool_async_data_read_reqs;
	}

	/**
	 * @param pool_async_data_reads
	 */
	public void setPool_async_data_reads(long newPool_async_data_reads) {
		pool_async_data_reads = newPool_async_data_reads;
	}

	/**
	 * @param pool_async_data_writes
	 */
	public void setPool_async_data_writes(long newPool_async_data_writes) {
		pool_async_data_writes = newPool_async_data_writes;
	}

	/**
	 * @param pool_async_index_reads
	 */
	public void setPool_async_index_reads(long newPool_async_index_reads) {
		pool_async_index_reads = newPool_async_index_reads;
	}

	/**
	 * @param pool_async_index_writes
	 */
	public void setPool_async_index_writes(long newPool_async_index_writes) {
		pool_async_index_writes = newPool_async_index_writes;
	}

	/**
	 * @param pool_async_read_time
	 */
	public void setPool_async_read_time(long newPool_async_read_time) {
		pool_async_read_time = newPool_async_read_time;
	}

	/**
	 * @param pool_async_write_time
	 */
	public void setPool_async_write_time(long newPool_async_write_time) {
		pool_async_write_time = newPool_async_write_time;
	}

	/**
	 * @param pool_data_from_estore
	 */
	public void setPool_data_from_estore(long newPool_data_from_estore) {
		pool_data_from_estore = newPool_data_from_estore;
	}

	/**
	 * @param pool_data_l_reads
	 */
	public void setPool_data_l_reads(long newPool_data_l_reads) {
		pool_data_l_reads = newPool_data_l_reads;
	}

	/**
	 * @param pool_data_p_reads
	 */
	public void setPool_data_p_reads(long newPool_data_p_reads) {
		pool_data_p_reads = newPool_data_p_reads;
	}

	/**
	 * @param pool_data_to_estore
	 */
	public void setPool_data_to_estore(long newPool_data_to_estore) {
		pool_data_to_estore = newPool_data_to_estore;
	}

	/**
	 * @param pool_data_writes
	 */
	public void setPool_data_writes(long newPool_data_writes) {
		pool_data_writes = newPool_data_writes;
	}

	/**
	 * @param pool_index_from_estore
	 */
	public void setPool_index_from_estore(long newPool_index_from_estore) {
		pool_index_from_estore = newPool_index_from_estore;
	}

	/**
	 * @param pool_index_l_reads
	 */
	public void setPool_index_l_reads(long newPool_index_l_reads) {
		pool_index_l_reads = newPool_index_l_reads;
	}

	/**
	 * @param pool_index_p_reads
	 */
	public void setPool_index_p_reads(long newPool_index_p_reads) {
		pool_index_p_reads = newPool_index_p_reads;
	}

	/**
	 * @param pool_index_to_estore
	 */
	public void setPool_index_to_estore(long newPool_index_to_estore) {
		pool_index_to_estore = newPool_index_to_estore;
	}

	/**
	 * @param pool_index_writes
	 */
	public void setPool_index_writes(long newPool_index_writes) {
		pool_index_writes = newPool_index_writes;
	}

	/**
	 * @param pool_read_time
	 */
	public void setPool_read_time(long newPool_read_time) {
		pool_read_time = newPool_read_time;
	}

	/**
	 * @param pool_write_time
	 */
	public void setPool_write_time(long newPool_write_time) {
		pool_write_time = newPool_write_time;
	}

	/**
	 * @param tablespace_name
	 */
	public void setTablespace_name(String newTablespace_name) {
		tablespace_name = newTablespace_name;
	}

	/**
	 * @param unread_prefetch_pages
	 */
	public void setUnread_prefetch_pages(long newUnread_prefetch_pages) {
		unread_prefetch_pages = newUnread_prefetch_pages;
	}

	/**
	 * For TablespaceEvent, the object will be a table in the database. Whereas
	 * the tables are created, the records can be added with this method.
	 * 
	 * @param con  the connection that is being used.
	 */
	public void tableInsert(Connection con) throws DBE_Exception {

		// Checked before DBE_TBSP is used, so a missing connection fails with the NO_DB_CONNECTION
		// text instead of being passed to insert.
		if (con == null) {
			throw new DBE_Exception(null, PwhUwoServer_String.getString("NO_DB_CONNECTION"));
		}
		// The arguments are positional and must match the parameter order of
		// DBE_EvmTablespace.insert exactly. Most are long, so swapping two of them still compiles
		// but stores each value in the other's column. The order is not the field order. Header
		// values (LL_ID, evm start time, partition number, partial record) sit between the
		// counters. direct_writes comes after unread_prefetch_pages, not beside the other direct_*
		// values. evmon_flushes and evmon_activates come last.
		DBE_TBSP.insert(con, getLL_ID(), tablespace_name, getEvm_start_time(), event_time,
				getPartition_number(), direct_read_reqs, direct_read_time, direct_reads, direct_write_reqs, 
				direct_write_time, files_closed, pool_async_data_read_reqs, pool_async_data_reads, pool_async_data_writes, pool_async_index_reads,
				pool_async_index_writes, pool_async_read_time, pool_async_write_time, pool_data_from_estore, pool_data_l_reads, pool_data_p_reads, 
				pool_data_to_estore, pool_data_writes, pool_index_from_estore, pool_index_l_reads, pool_index_p_reads, pool_index_to_estore,
				pool_index_writes, pool_read_time, pool_write_time, unread_prefetch_pages,
				direct_writes, getPartial_record(), evmon_flushes, evmon_activates);

	}

}

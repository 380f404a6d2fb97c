/*
 * Holds one buffer pool event record: a buffer pool name, a database name and path, an event
 * timestamp and a set of long counters, all filled through plain setters and read back through
 * getters. The record header values (log id, monitor start time, partition number, partial-record
 * value) come from EventRecordHeader, and the first two are read through static getters shared by
 * every record. tableInsert builds one positional insert call from those header values and this
 * object's fields. It sends the call through a DBE_EvmBufferpool that each constructor creates and
 * stores in a static field shared by all instances.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.load.db.DBE_EvmBufferpool;

import java.sql.Connection;
import java.sql.Timestamp;

public class BPEvent extends EventRecordHeader {

	/**
	 * Every counter starts at zero, so a counter whose setter is never called is inserted as 0,
	 * while the timestamp and string fields stay null until they are set.
	 */
	private long			unread_prefetch_pages	= 0;
	/**
	 * tableInsert reads this through getEvent_time() rather than directly, so a subclass that
	 * overrides that getter changes the event time that is stored.
	 */
	private Timestamp		event_time;
	private String			bp_name, db_name, db_path;
	private long			pool_data_l_reads = 0, pool_data_p_reads = 0, pool_data_writes = 0, pool_index_l_reads = 0, pool_index_p_reads = 0;
	private long			pool_index_writes = 0, pool_read_time = 0, pool_write_time = 0, files_closed = 0, pool_async_data_reads = 0, pool_async_data_writes = 0;
	private long			pool_async_index_writes = 0, pool_async_read_time = 0, pool_async_write_time = 0, pool_async_data_read_reqs = 0, direct_reads = 0;
	private long			direct_writes = 0, direct_read_reqs = 0, direct_write_reqs = 0, direct_read_time = 0, direct_write_time = 0, pool_async_index_reads = 0;
	private long			pool_data_to_estore = 0, pool_index_to_estore = 0, pool_index_from_estore = 0, pool_data_from_estore = 0, vectored_ios = 0;
	private long			pages_from_vectored_ios = 0, block_ios = 0, pages_from_block_ios = 0, physical_page_maps = 0, evmon_flushes = 0;
	/**
	 * evmon_flushes and evmon_activates are the last two insert arguments, in that order, after
	 * the partial-record value.
	 */
	private long			evmon_activates = 0;
	
	// static references to access the Db-classes
	static DBE_EvmBufferpool	DBE_BP = null;


  public BPEvent() {
	super();
    // Replaces the shared static reference on every construction, so all BPEvent objects insert
    // through the DBE_EvmBufferpool made by the most recently constructed one. Until the first
    // BPEvent is constructed, the field is null.
    DBE_BP = new DBE_EvmBufferpool();
  }


// ----------------------------------------
// get methods of the private members
// ----------------------------------------

  public long getBlock_ios() {
	return block_ios;
  }


  public String getBp_name() {
	// Null if setBp_name was never called; tableInsert passes the value on unchanged as the second
	// insert argument, right after the log id.
	return bp_name;
  }


  public String getDb_name() {
	return db_name;
  }


  public String getDb_path() {
	return db_path;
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


  public Timestamp getEvent_time() {
	// Returns the stored reference, not a copy, so a caller that changes this Timestamp also
	// changes what tableInsert later writes.
	return event_time;
  }


  public long getEvmon_activates() {
	return evmon_activates;
  }


  public long getEvmon_flushes() {
	return evmon_flushes;
  }


  public long getFiles_closed() {
	return files_closed;
  }


  public long getPages_from_block_ios() {
	return pages_from_block_ios;
  }


  public long getPages_from_vectored_ios() {
	return pages_from_vectored_ios;
  }


  public long getPhysical_page_maps() {
	return physical_page_maps;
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


  public long getPool_read_time() {
	return pool_read_time;
  }


  public long getPool_write_time() {
	return pool_write_time;
  }


  public long getUnread_prefetch_pages() {
	return unread_prefetch_pages;
  }


  public long getVectored_ios() {
	return vectored_ios;
  }


// ----------------------------------------
// set methods of the private members
// ----------------------------------------

  public void setBlock_ios(long newBlock_ios) {
	// Like every setter in this class, it stores the value as given with no range check, so a
	// negative count reaches the insert unchanged.
	this.block_ios = newBlock_ios;
  }


  public void setBp_name(String newBp_name) {
	this.bp_name = newBp_name;
  }


  public void setDb_name(String newDb_name) {
	this.db_name = newDb_name;
  }


  public void setDb_path(String newDb_path) {
	this.db_path = newDb_path;
  }


  public void setDirect_read_reqs(long newDirect_read_reqs) {
	this.direct_read_reqs = newDirect_read_reqs;
  }


  public void setDirect_read_time(long newDirect_read_time) {
	this.direct_read_time = newDirect_read_time;
  }


  public void setDirect_reads(long newDirect_reads) {
	this.direct_reads = newDirect_reads;
  }


  public void setDirect_write_reqs(long newDirect_write_reqs) {
	this.direct_write_reqs = newDirect_write_reqs;
  }


  public void setDirect_write_time(long newDirect_write_time) {
	this.direct_write_time = newDirect_write_time;
  }


  public void setDirect_writes(long newDirect_writes) {
	this.direct_writes = newDirect_writes;
  }


  public void setEvent_time(Timestamp newEvent_time) {
	// Keeps the caller's Timestamp object without copying it, so changing that object before
	// tableInsert runs changes the stored event time.
	this.event_time = newEvent_time;
  }


  public void setEvmon_activates(long newEvmon_activates) {
	this.evmon_activates = newEvmon_activates;
  }


  public void setEvmon_flushes(long newEvmon_flushes) {
	this.evmon_flushes = newEvmon_flushes;
  }


  public void setFiles_closed(long newFiles_closed) {
	this.files_closed = newFiles_closed;
  }


  public void setPages_from_block_ios(long newPages_from_block_ios) {
	this.pages_from_block_ios = newPages_from_block_ios;
  }


  public void setPages_from_vectored_ios(long newPages_from_vectored_ios) {
	this.pages_from_vectored_ios = newPages_from_vectored_ios;
  }


  public void setPhysical_page_maps(long newPhysical_page_maps) {
	this.physical_page_maps = newPhysical_page_maps;
  }


  public void setPool_async_data_read_reqs(long newPool_async_data_read_reqs) {
	this.pool_async_data_read_reqs = newPool_async_data_read_reqs;
  }


  public void setPool_async_data_reads(long newPool_async_data_reads) {
	this.pool_async_data_reads = newPool_async_data_reads;
  }


  public void setPool_async_data_writes(long newPool_async_data_writes) {
	this.pool_async_data_writes = newPool_async_data_writes;
  }


  public void setPool_async_index_reads(long newPool_async_index_reads) {
	this.pool_async_index_reads = newPool_async_index_reads;
  }


  public void setPool_async_index_writes(long newPool_async_index_writes) {
	this.pool_async_index_writes = newPool_async_index_writes;
  }


  public void setPool_async_read_time(long newPool_async_read_time) {
	this.pool_async_read_time = newPool_async_read_time;
  }


  public void setPool_async_write_time(long newPool_async_write_time) {
	this.pool_async_write_time = newPool_async_write_time;
  }


  public void setPool_data_from_estore(long newPool_data_from_estore) {
	this.pool_data_from_estore = newPool_data_from_estore;
  }


  public void setPool_data_l_reads(long newPool_data_l_reads) {
	this.pool_data_l_reads = newPool_data_l_reads;
  }


  public void setPool_data_p_reads(long newPool_data_p_reads) {
	this.pool_data_p_reads = newPool_data_p_reads;
  }


  public void setPool_data_to_estore(long newPool_data_to_estore) {
	this.pool_data_to_estore = newPool_data_to_estore;
  }


  public void setPool_data_writes(long newPool_data_writes) {
	this.pool_data_writes = newPool_data_writes;
  }


  public void setPool_index_from_estore(long newPool_index_from_estore) {
	this.pool_index_from_estore = newPool_index_from_estore;
  }


  public void setPool_index_l_reads(long newPool_index_l_reads) {
	this.pool_index_l_reads = newPool_index_l_reads;
  }


  public void setPool_index_p_reads(long newPool_index_p_reads) {
	this.pool_index_p_reads = newPool_index_p_reads;
  }


  public void setPool_index_to_estore(long newPool_index_to_estore) {
	this.pool_index_to_estore = newPool_index_to_estore;
  }


  public void setPool_index_writes(long newPool_index_writes) {
	this.pool_index_writes = newPool_index_writes;
  }


  public void setPool_read_time(long newPool_read_time) {
	this.pool_read_time = newPool_read_time;
  }


  public void setPool_write_time(long newPool_write_time) {
	this.pool_write_time = newPool_write_time;
  }


  public void setUnread_prefetch_pages(long newUnread_prefetch_pages) {
	this.unread_prefetch_pages = newUnread_prefetch_pages;
  }


  public void setVectored_ios(long newVectored_ios) {
	this.vectored_ios = newVectored_ios;
  }


  /** This method accesses the DB class to insert the event specific values into
	* the table associated with this event
	*/
  public void tableInsert(Connection con) throws DBE_Exception {

	// test if this reference is still valid
	if (con == null) {
	  // A null connection is rejected here with a DBE_Exception carrying the localized
	  // NO_DB_CONNECTION message, before the shared DBE_BP is used, so no insert is attempted.
	  throw new DBE_Exception(null, PwhUwoServer_String.getString("NO_DB_CONNECTION")); //$NON-NLS-1$
	}

	// The arguments are positional and most are long, so swapping two counters still compiles and
	// silently sends each value in the other's place; any change here must follow the parameter
	// order of DBE_EvmBufferpool.insert. The log id and monitor start time come from static
	// EventRecordHeader getters shared by all records. The partition number and partial-record
	// value come from this object's inherited state. Any DBE_Exception thrown by the insert
	// reaches the caller unchanged.
	DBE_BP.insert(con, EventRecordHeader.getLL_ID(), this.bp_name, EventRecordHeader.getEvm_start_time(), this.getEvent_time(), super.getPartition_number(), this.direct_read_reqs, this.direct_read_time,
				  this.direct_reads, this.direct_write_reqs, this.direct_write_time, this.files_closed, this.pool_async_data_read_reqs, this.pool_async_data_reads, this.pool_async_data_writes,
				  this.pool_async_index_reads, this.pool_async_index_writes, this.pool_async_read_time, this.pool_async_write_time, this.pool_data_from_estore, this.pool_data_l_reads,
				  this.pool_data_p_reads, this.pool_data_to_estore, this.pool_data_writes, this.pool_index_from_estore, this.pool_index_l_reads, this.pool_index_p_reads, this.pool_index_to_estore,
				  this.pool_index_writes, this.pool_read_time, this.pool_write_time, this.unread_prefetch_pages, this.direct_writes, this.db_name, super.getPartial_record(),
				  this.evmon_flushes, this.evmon_activates);

  }


}

package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

/**
 * Holder for one buffer pool event. Every setter stores its argument as given, with no check or
 * conversion.
 */
public class EVM_BPEvent extends EVM_ElementHeader {

  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";


  /**
   * Fields that are never set keep 0, or null for the strings and the timestamp, so a 0 cannot be
   * told apart from a value that was never set.
   */
  private long unread_prefetch_pages;
  private Timestamp event_time;
  private String bp_name;
  private String db_name;
  private String db_path;
  /**
   * Counters are primitive longs, unlike the boxed Long fields of EVM_ConnHeaderEvent, so a
   * missing value cannot be held as null.
   */
  private long pool_data_l_reads;
  private long pool_data_p_reads;
  private long pool_data_writes;
  private long pool_index_l_reads;
  private long pool_index_p_reads;
  private long pool_index_writes;
  /**
   * The *_time fields hold raw numbers; no unit is applied or converted here.
   */
  private long pool_read_time;
  private long pool_write_time;
  private long files_closed;
  private long pool_async_data_reads;
  private long pool_async_data_writes;
  private long pool_async_index_writes;
  private long pool_async_read_time;
  private long pool_async_write_time;
  private long pool_async_data_read_reqs;
  private long direct_reads;
  private long direct_writes;
  private long direct_read_reqs;
  private long direct_write_reqs;
  private long direct_read_time;
  private long direct_write_time;
  private long pool_async_index_reads;
  private long pool_data_to_estore;
  private long pool_index_to_estore;
  private long pool_index_from_estore;
  private long pool_data_from_estore;
  private long vectored_ios;
  private long pages_from_vectored_ios;
  private long block_ios;
  private long pages_from_block_ios;
  private long physical_page_maps;
  private long evmon_flushes;
  private long evmon_activates;
  /**
   * Kept as a short; this class never interprets its value.
   */
  private short partial_record;

  /**
   * Returns the block_ios.
   * @return long
   */
  public long getBlock_ios() {
    return block_ios;
  }

  /**
   * Returns the bp_name.
   * @return String
   */
  public String getBp_name() {
    // Null until setBp_name is called; the same holds for db_name and db_path.
    return bp_name;
  }

  /**
   * Returns the db_name.
   * @return String
   */
  public String getDb_name() {
    return db_name;
  }

  /**
   * Returns the db_path.
   * @return String
   */
  public String getDb_path() {
    return db_path;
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
   * Returns the event_time.
   * @return Timestamp
   */
  public Timestamp getEvent_time() {
    // Returns the stored Timestamp itself, so changing it changes this event.
    return event_time;
  }

  /**
   * Returns the evmon_activates.
   * @return long
   */
  public long getEvmon_activates() {
    return evmon_activates;
  }

  /**
   * Returns the evmon_flushes.
   * @return long
   */
  public long getEvmon_flushes() {
    return evmon_flushes;
  }

  /**
   * Returns the files_closed.
   * @return long
   */
  public long getFiles_closed() {
    return files_closed;
  }

  /**
   * Returns the pages_from_block_ios.
   * @return long
   */
  public long getPages_from_block_ios() {
    return pages_from_block_ios;
  }

  /**
   * Returns the pages_from_vectored_ios.
   * @return long
   */
  public long getPages_from_vectored_ios() {
    return pages_from_vectored_ios;
  }

  /**
   * Returns the partial_record.
   * @return short
   */
  public short getPartial_record() {
    return partial_record;
  }

  /**
   * Returns the physical_page_maps.
   * @return long
   */
  public long getPhysical_page_maps() {
    return physical_page_maps;
  }

  /**
   * Returns the pool_async_data_read_reqs.
   * @return long
   */
  public long getPool_async_data_read_reqs() {
    return pool_async_data_read_reqs;
  }

  /**
   * Returns the pool_async_data_reads.
   * @return long
   */
  public long getPool_async_data_reads() {
    return pool_async_data_reads;
  }

  /**
   * Returns the pool_async_data_writes.
   * @return long
   */
  public long getPool_async_data_writes() {
    return pool_async_data_writes;
  }

  /**
   * Returns the pool_async_index_reads.
   * @return long
   */
  public long getPool_async_index_reads() {
    return pool_async_index_reads;
  }

  /**
   * Returns the pool_async_index_writes.
   * @return long
   */
  public long getPool_async_index_writes() {
    return pool_async_index_writes;
  }

  /**
   * Returns the pool_async_read_time.
   * @return long
   */
  public long getPool_async_read_time() {
    return pool_async_read_time;
  }

  /**
   * Returns the pool_async_write_time.
   * @return long
   */
  public long getPool_async_write_time() {
    return pool_async_write_time;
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
   * Returns the unread_prefetch_pages.
   * @return long
   */
  public long getUnread_prefetch_pages() {
    return unread_prefetch_pages;
  }

  /**
   * Returns the vectored_ios.
   * @return long
   */
  public long getVectored_ios() {
    return vectored_ios;
  }

  /**
   * block_ios must be between -9,223,372,036,854,775,808 and 9,223,372,036,854,775,807.
   * @param newBlock_ios The block_ios to set
   */
  public void setBlock_ios(long newBlock_ios) {
    // The stated range is the full range of long, so every value is accepted, negative ones
    // included. The same holds for the other long setters.
    block_ios = newBlock_ios;
  }

  /**
   * The name of the buffer pool.
   * @param newBp_name The bp_name to set
   */
  public void setBp_name(String newBp_name) {
    bp_name = newBp_name;
  }

  /**
   * Name of the database.
   * @param newDb_name The db_name to set
   */
  public void setDb_name(String newDb_name) {
    db_name = newDb_name;
  }

  /**
   * Path on which database resides.
   * @param newDb_path The db_path to set
   */
  public void setDb_path(String newDb_path) {
    db_path = newDb_path;
  }

  /**
   * direct_read_reqs must be between -9,223,372,036,854,775,808 and 9,223,372,036,854,775,807.
   * @param newDirect_read_reqs The direct_read_reqs to set
   */
  public void setDirect_read_reqs(long newDirect_read_reqs) {
    direct_read_reqs = newDirect_read_reqs;
  }

  /**
   * direct_read_time must be between -9,223,372,036,854,775,808 and 9,223,372,036,854,775,807.
   * @param newDirect_read_time The direct_read_time to set
   */
  public void setDirect_read_time(long newDirect_read_time) {
    direct_read_time = newDirect_read_time;
  }

  /**
   * direct_reads must be between -9,223,372,036,854,775,808 and 9,223,372,036,854,775,807.
   * @param newDirect_reads The direct_reads to set
   */
  public void setDirect_reads(long newDirect_reads) {
    direct_reads = newDirect_reads;
  }

  /**
   * direct_write_reqs must be between -9,223,372,036,854,775,808 and 9,223,372,036,854,775,807.
   * @param newDirect_write_reqs The direct_write_reqs to set
   */
  public void setDirect_write_reqs(long newDirect_write_reqs) {
    direct_write_reqs = newDirect_write_reqs;
  }

  /**
   * direct_write_time must be between -9,223,372,036,854,775,808 and 9,223,372,036,854,775,807.
   * @param newDirect_write_time The direct_write_time to set
   */
  public void setDirect_write_time(long newDirect_write_time) {
    direct_write_time = newDirect_write_time;
  }

  /**
   * direct_writes must be between -9,223,372,036,854,775,808 and 9,223,372,036,854,775,807.
   * @param newDirect_writes The direct_writes to set
   */
  public void setDirect_writes(long newDirect_writes) {
    direct_writes = newDirect_writes;
  }

  /**
   * Indicates the time at which the event was detected.
   * @param newEvent_time The event_time to set
   */
  public void setEvent_time(Timestamp newEvent_time) {
    // Stores the caller's instance, so later changes to it by the caller show up here.
    event_time = newEvent_time;
  }

  /**
   * evmon_activates must be between -9,223,372,036,854,775,808 and 9,223,372,036,854,775,807.
   * @param newEvmon_activates The evmon_activates to set
   */
  public void setEvmon_activates(long newEvmon_activates) {
    evmon_activates = newEvmon_activates;
  }

  /**
   * evmon_flushes must be between -9,223,372,036,854,775,808 and 9,223,372,036,854,775,807.
   * @param newEvmon_flushes The evmon_flushes to set
   */
  public void setEvmon_flushes(long newEvmon_flushes) {
    evmon_flushes = newEvmon_flushes;
  }

  /**
   * files_closed identifies the number of files closed.
   * @param newFiles_closed The files_closed to set
   */
  public void setFiles_closed(long newFiles_closed) {
    files_closed = newFiles_closed;
  }

  /**
   * pages_from_block_ios identifies the pages from block ios.
   * @param newPages_from_block_ios The pages_from_block_ios to set
   */
  public void setPages_from_block_ios(long newPages_from_block_ios) {
    pages_from_block_ios = newPages_from_block_ios;
  }

  /**
   * pages_from_vectored_ios identifies the pages from vectored ios.
   * @param newPages_from_vectored_ios The pages_from_vectored_ios to set
   */
  public void setPages_from_vectored_ios(long newPages_from_vectored_ios) {
    pages_from_vectored_ios = newPages_from_vectored_ios;
  }

  /**
   * partial_record flag indicating if monitor entry was partial.
   * @param newPartial_record The partial_record to set
   */
  public void setPartial_record(short newPartial_record) {
    // Any short is stored, including values other than 0 and 1.
    partial_record = newPartial_record;
  }

  /**
   * physical_page_maps identifies the physical page maps.
   * @param newPhysical_page_maps The physical_page_maps to set
   */
  public void setPhysical_page_maps(long newPhysical_page_maps) {
    physical_page_maps = newPhysical_page_maps;
  }

  /**
   * pool_async_data_read_reqs identifies the number of asynchronous data read requests.
   * @param newPool_async_data_read_reqs The pool_async_data_read_reqs to set
   */
  public void setPool_async_data_read_reqs(long newPool_async_data_read_reqs) {
    pool_async_data_read_reqs = newPool_async_data_read_reqs;
  }

  /**
   * pool_async_data_reads identifies the number of data pages read by asynchronous IO.
   * @param newPool_async_data_reads The pool_async_data_reads to set
   */
  public void setPool_async_data_reads(long newPool_async_data_reads) {
    pool_async_data_reads = newPool_async_data_reads;
  }

  /**
   * pool_async_data_writes identifies the number of pages asynchronously written to disk.
   * @param newPool_async_data_writes The pool_async_data_writes to set
   */
  public void setPool_async_data_writes(long newPool_async_data_writes) {
    pool_async_data_writes = newPool_async_data_writes;
  }

  /**
   * pool_async_index_reads identifies the number of asynchronous index reads.
   * @param newPool_async_index_reads The pool_async_index_reads to set
   */
  public void setPool_async_index_reads(long newPool_async_index_reads) {
    pool_async_index_reads = newPool_async_index_reads;
  }

  /**
   * pool_async_index_writes identifies the pages asynchronously written to disk.
   * @param newPool_async_index_writes The pool_async_index_writes to set
   */
  public void setPool_async_index_writes(long newPool_async_index_writes) {
    pool_async_index_writes = newPool_async_index_writes;
  }

  /**
   * pool_async_read_time identifies the elapsed asynchronous read time.
   * @param newPool_async_read_time The pool_async_read_time to set
   */
  public void setPool_async_read_time(long newPool_async_read_time) {
    pool_async_read_time = newPool_async_read_time;
  }

  /**
   * pool_async_write_time identifies the elapsed asynchronous write time.
   * @param newPool_async_write_time The pool_async_write_time to set
   */
  public void setPool_async_write_time(long newPool_async_write_time) {
    pool_async_write_time = newPool_async_write_time;
  }

  /**
   * pool_data_from_estore identifies the data pages retrieved from extended storage.
   * @param newPool_data_from_estore The pool_data_from_estore to set
   */
  public void setPool_data_from_estore(long newPool_data_from_estore) {
    pool_data_from_estore = newPool_data_from_estore;
  }

  /**
   * pool_data_l_reads identifies the number of buffer pool logical data reads.
   * @param newPool_data_l_reads The pool_data_l_reads to set
   */
  public void setPool_data_l_reads(long newPool_data_l_reads) {
    pool_data_l_reads = newPool_data_l_reads;
  }

  /**
   * pool_data_p_reads identifies the number of physical data read requests.
   * @param newPool_data_p_reads The pool_data_p_reads to set
   */
  public void setPool_data_p_reads(long newPool_data_p_reads) {
    pool_data_p_reads = newPool_data_p_reads;
  }

  /**
   * pool_data_to_estore identifies the data pages copied to extended storage.
   * @param newPool_data_to_estore The pool_data_to_estore to set
   */
  public void setPool_data_to_estore(long newPool_data_to_estore) {
    pool_data_to_estore = newPool_data_to_estore;
  }

  /**
   * pool_data_writes identifies the number of data pages written.
   * @param newPool_data_writes The pool_data_writes to set
   */
  public void setPool_data_writes(long newPool_data_writes) {
    pool_data_writes = newPool_data_writes;
  }

  /**
   * pool_index_from_estore identifies the index pages retrieved from extended storage.
   * @param newPool_index_from_estore The pool_index_from_estore to set
   */
  public void setPool_index_from_estore(long newPool_index_from_estore) {
    pool_index_from_estore = newPool_index_from_estore;
  }

  /**
   * pool_index_l_reads identifies the number of logical index read requests to the buffer pool.
   * @param newPool_index_l_reads The pool_index_l_reads to set
   */
  public void setPool_index_l_reads(long newPool_index_l_reads) {
    pool_index_l_reads = newPool_index_l_reads;
  }

  /**
   * pool_index_p_reads identifies the number of physical index read requests.
   * @param newPool_index_p_reads The pool_index_p_reads to set
   */
  public void setPool_index_p_reads(long newPool_index_p_reads) {
    pool_index_p_reads = newPool_index_p_reads;
  }

  /**
   * pool_index_to_estore identifies the index pages copied to extended storage.
   * @param newPool_index_to_estore The pool_index_to_estore to set
   */
  public void setPool_index_to_estore(long newPool_index_to_estore) {
    pool_index_to_estore = newPool_index_to_estore;
  }

  /**
   * pool_index_writes identifies the number of index pages written.
   * @param newPool_index_writes The pool_index_writes to set
   */
  public void setPool_index_writes(long newPool_index_writes) {
    pool_index_writes = newPool_index_writes;
  }

  /**
   * pool_read_time identifies the elapsed synchronous read time.
   * @param newPool_read_time The pool_read_time to set
   */
  public void setPool_read_time(long newPool_read_time) {
    pool_read_time = newPool_read_time;
  }

  /**
   * pool_write_time identifies the elapsed synchronous write time.
   * @param newPool_write_time The pool_write_time to set
   */
  public void setPool_write_time(long newPool_write_time) {
    pool_write_time = newPool_write_time;
  }

  /**
   * unread_prefetch_pages identifies the unread prefetch pages.
   * @param newUnread_prefetch_pages The unread_prefetch_pages to set
   */
  public void setUnread_prefetch_pages(long newUnread_prefetch_pages) {
    unread_prefetch_pages = newUnread_prefetch_pages;
  }

  /**
   * vectored_ios identifies the vectored ios.
   * @param newVectored_ios The vectored_ios to set
   */
  public void setVectored_ios(long newVectored_ios) {
    vectored_ios = newVectored_ios;
  }

}

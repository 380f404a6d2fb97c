/*
 * A plain data holder for one event record: a name, database name and path, an event timestamp, a
 * short flag and a block of long counters and times, with no logic of its own. Each field has a
 * matching getter and setter that read or write it directly, with no checking, conversion or
 * derived values. Callers create an empty instance, fill it through the setters in any order, and
 * later read it back through the getters. Setters may run in any order or more than once, and
 * nothing is shared between instances.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

/**
 * Adds only its own fields to EVM_ElementHeader. No method here overrides or calls anything from
 * that superclass, so header data must be set through whatever that class provides.
 */
public class EVM_BPEvent extends EVM_ElementHeader
{
	/**
	 * Like every long below, starts at 0 and keeps that value until its setter runs, so a getter
	 * cannot tell an unset counter from a real zero.
	 */
	private long unread_prefetch_pages;
	/**
	 * Stays null until setEvent_time is called. Code that formats or compares it must handle null.
	 */
	private Timestamp event_time;
	/**
	 * bp_name, db_name and db_path start as null and hold whatever string is passed in, with no
	 * trimming or length limit.
	 */
	private String bp_name;
	private String db_name;
	private String db_path;
	
	
	/**
	 * Counters and times from here on are plain 64-bit values. No setter rejects negative numbers,
	 * and none adds to the previous value.
	 */
	private long pool_data_l_reads;
	private long pool_data_p_reads;
	private long pool_data_writes;
	private long pool_index_l_reads;
	private long pool_index_p_reads;
	private long pool_index_writes;
	/**
	 * Times are stored in whatever unit the caller supplies; nothing in this class converts or
	 * scales them.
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
	/**
	 * The four estore fields are separate values. Nothing ties a to_estore count to its
	 * from_estore partner, so each must be set on its own.
	 */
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
	 * The only short field. Its setter takes a short, so a caller holding an int must cast, and
	 * values outside -32768..32767 wrap; for example, (short) 40000 gives -25536.
	 */
	private short partial_record;

	/**
	 * Leaves every field at its Java default: numbers at 0, and the strings and event_time at
	 * null. The object is only useful after the setters have been called.
	 */
	public EVM_BPEvent() {}
	/**
	 * @return long
	 */
	public long getBlock_ios()
	{
		// Getters return the stored field as is, with no computation. Ratios or totals built from
		// several counters have to be worked out by the caller.
		return block_ios;
	}
	
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getBp_name() {
		// Returns null if setBp_name was never called or was given null.
		return bp_name;
	}
	
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getDb_name() {
		return db_name;
	}
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getDb_path() {
		return db_path;
	}
	
	/**
	 * @return long
	 */
	public long getDirect_read_reqs()
	{
		return direct_read_reqs;
	}
	
	/**
	 * @return long
	 */
	public long getDirect_read_time()
	{
		return direct_read_time;
	}
	
	/**
	 * @return long
	 */
	public long getDirect_reads()
	{
		return direct_reads;
	}
	
	/**
	 * @return long
	 */
	public long getDirect_write_reqs()
	{
		return direct_write_reqs;
	}
	
	/**
	 * @return long
	 */
	public long getDirect_write_time()
	{
		return direct_write_time;
	}
	
	/**
	 * @return long
	 */
	public long getDirect_writes()
	{
		return direct_writes;
	}
	/**
	 * @return java.sql.Timestamp
	 */
	public java.sql.Timestamp getEvent_time() 
	{
		// Returns the stored Timestamp object itself. Because Timestamp is mutable, changing the
		// returned object also changes the value this record holds.
		return event_time;
	}
	
	/**
	 * @return long
	 */
	public long getEvmon_activates()
	{
		return evmon_activates;
	}
	
	/**
	 * @return long
	 */
	public long getEvmon_flushes()
	{
		return evmon_flushes;
	}
	
	/**
	 * @return long
	 */
	public long getFiles_closed()
	{
		return files_closed;
	}
	
	/**
	 * @return long
	 */
	public long getPages_from_block_ios()
	{
		return pages_from_block_ios;
	}
	
	/**
	 * @return long
	 */
	public long getPages_from_vectored_ios()
	{
		return pages_from_vectored_ios;
	}
	
	/**
	 * @return short
	 */
	public short getPartial_record()
	{
		// Returns 0 until setPartial_record has run, the same as an explicit zero.
		return partial_record;
	}
	
	/**
	 * @return long
	 */
	public long getPhysical_page_maps()
	{
		return physical_page_maps;
	}
	
	/**
	 * @return long
	 */
	public long getPool_async_data_read_reqs()
	{
		return pool_async_data_read_reqs;
	}
	
	/**
	 * @return long
	 */
	public long getPool_async_data_reads()
	{
		return pool_async_data_reads;
	}
	
	/**
	 * @return long
	 */
	public long getPool_async_data_writes()
	{
		return pool_async_data_writes;
	}
	
	/**
	 * @return long
	 */
	public long getPool_async_index_reads()
	{
		return pool_async_index_reads;
	}
	
	/**
	 * @return long
	 */
	public long getPool_async_index_writes()
	{
		return pool_async_index_writes;
	}
	/**
	 * @return long
	 */
	public long getPool_async_read_time()
	{
		return pool_async_read_time;
	}
	
	/**
	 * @return long
	 */
	public long getPool_async_write_time()
	{
		return pool_async_write_time;
	}
	
	/**
	 * @return long
	 */
	public long getPool_data_from_estore()
	{
		return pool_data_from_estore;
	}
	
	/**
	 * @return long
	 */
	public long getPool_data_l_reads()
	{
		return pool_data_l_reads;
	}
	
	/**
	 * @return long
	 */
	public long getPool_data_p_reads()
	{
		// pool_data_l_reads and pool_data_p_reads are independent fields; neither getter checks or
		// derives one from the other.
		return pool_data_p_reads;
	}
	
	/**
	 * @return long
	 */
	public long getPool_data_to_estore()
	{
		return pool_data_to_estore;
	}
	
	/**
	 * @return long
	 */
	public long getPool_data_writes()
	{
		return pool_data_writes;
	}
	
	/**
	 * @return long
	 */
	public long getPool_index_from_estore()
	{
		return pool_index_from_estore;
	}
	
	/**
	 * @return long
	 */
	public long getPool_index_l_reads()
	{
		return pool_index_l_reads;
	}
	
	/**
	 * @return long
	 */
	public long getPool_index_p_reads()
	{
		return pool_index_p_reads;
	}
	
	/**
	 * @return long
	 */
	public long getPool_index_to_estore()
	{
		return pool_index_to_estore;
	}
	
	/**
	 * @return long
	 */
	public long getPool_index_writes()
	{
		return pool_index_writes;
	}
	
	/**
	 * @return long
	 */
	public long getPool_read_time()
	{
		return pool_read_time;
	}
	
	/**
	 * @return long
	 */
	public long getPool_write_time()
	{
		return pool_write_time;
	}
	
	/**
	 * @return long
	 */
	public long getUnread_prefetch_pages()
	{
		// Returned as stored. No bound relative to the other counters is enforced.
		return unread_prefetch_pages;
	}
	
	/**
	 * @return long
	 */
	public long getVectored_ios()
	{
		return vectored_ios;
	}
	
	/**
	 * @param newBlock_ios long
	 */
	public void setBlock_ios(long newBlock_ios)
	{
		// Setters overwrite the field. Calling one twice keeps only the last value, so building a
		// running total means adding in the caller before setting.
		block_ios = newBlock_ios;
	}
	
	/**
	 * @param newBp_name java.lang.String
	 */
	public void setBp_name(java.lang.String newBp_name) 
	{
		// Accepts null and empty strings without complaint; the getter hands back exactly what was
		// passed.
		bp_name = newBp_name;
	}
	
	/**
	 * @param newDb_name java.lang.String
	 */
	public void setDb_name(java.lang.String newDb_name) 
	{
		db_name = newDb_name;
	}
	
	/**
	 * @param newDb_path java.lang.String
	 */
	public void setDb_path(java.lang.String newDb_path) 
	{
		db_path = newDb_path;
	}
	
	/**
	 * @param newDirect_read_reqs long
	 */
	public void setDirect_read_reqs(long newDirect_read_reqs)
	{
		direct_read_reqs = newDirect_read_reqs;
	}
	
	/**
	 * @param newDirect_read_time long
	 */
	public void setDirect_read_time(long newDirect_read_time)
	{
		direct_read_time = newDirect_read_time;
	}
	
	/**
	 * @param newDirect_reads long
	 */
	public void setDirect_reads(long newDirect_reads)
	{
		direct_reads = newDirect_reads;
	}
	
	/**
	 * @param newDirect_write_reqs long
	 */
	public void setDirect_write_reqs(long newDirect_write_reqs)
	{
		direct_write_reqs = newDirect_write_reqs;
	}
	
	/**
	 * @param newDirect_write_time long
	 */
	public void setDirect_write_time(long newDirect_write_time)
	{
		direct_write_time = newDirect_write_time;
	}
	
	/**
	 * @param newDirect_writes long
	 */
	public void setDirect_writes(long newDirect_writes)
	{
		direct_writes = newDirect_writes;
	}
	
	/**
	 * @param newEvent_time java.sql.Timestamp
	 */
	public void setEvent_time(java.sql.Timestamp newEvent_time) 
	{
		// Keeps the caller's Timestamp object, not a copy, and accepts null, which resets the
		// field to its unset state.
		event_time = newEvent_time;
	}
	
	/**
	 * @param newEvmon_activates long
	 */
	public void setEvmon_activates(long newEvmon_activates)
	{
		evmon_activates = newEvmon_activates;
	}
	
	/**
	 * @param newEvmon_flushes long
	 */
	public void setEvmon_flushes(long newEvmon_flushes)
	{
		evmon_flushes = newEvmon_flushes;
	}
	
	/**
	 * @param newFiles_closed long
	 */
	public void setFiles_closed(long newFiles_closed)
	{
		files_closed = newFiles_closed;
	}
	
	/**
	 * @param newPages_from_block_ios long
	 */
	public void setPages_from_block_ios(long newPages_from_block_ios)
	{
		pages_from_block_ios = newPages_from_block_ios;
	}
	
	/**
	 * @param newPages_from_vectored_ios long
	 */
	public void setPages_from_vectored_ios(long newPages_from_vectored_ios)
	{
		pages_from_vectored_ios = newPages_from_vectored_ios;
	}
	
	/**
	 * @param newPartial_record short
	 */
	public void setPartial_record(short newPartial_record)
	{
		// Stores the short unchanged. Any narrowing from a wider type happened at the caller's
		// cast.
		partial_record = newPartial_record;
	}
	
	/**
	 * @param newPhysical_page_maps long
	 */
	public void setPhysical_page_maps(long newPhysical_page_maps)
	{
		physical_page_maps = newPhysical_page_maps;
	}
	
	/**
	 * @param newPool_async_data_read_reqs long
	 */
	public void setPool_async_data_read_reqs(long newPool_async_data_read_reqs)
	{
		pool_async_data_read_reqs = newPool_async_data_read_reqs;
	}
	
	/**
	 * @param newPool_async_data_reads long
	 */
	public void setPool_async_data_reads(long newPool_async_data_reads)
	{
		pool_async_data_reads = newPool_async_data_reads;
	}
	
	/**
	 * @param newPool_async_data_writes long
	 */
	public void setPool_async_data_writes(long newPool_async_data_writes)
	{
		pool_async_data_writes = newPool_async_data_writes;
	}
	
	/**
	 * @param newPool_async_index_reads long
	 */
	public void setPool_async_index_reads(long newPool_async_index_reads)
	{
		pool_async_index_reads = newPool_async_index_reads;
	}
	
	/**
	 * @param newPool_async_index_writes long
	 */
	public void setPool_async_index_writes(long newPool_async_index_writes)
	{
		pool_async_index_writes = newPool_async_index_writes;
	}
	
	/**
	 * @param newPool_async_read_time long
	 */
	public void setPool_async_read_time(long newPool_async_read_time)
	{
		pool_async_read_time = newPool_async_read_time;
	}
	
	/**
	 * @param newPool_async_write_time long
	 */
	public void setPool_async_write_time(long newPool_async_write_time)
	{
		pool_async_write_time = newPool_async_write_time;
	}
	
	/**
	 * @param newPool_data_from_estore long
	 */
	public void setPool_data_from_estore(long newPool_data_from_estore)
	{
		pool_data_from_estore = newPool_data_from_estore;
	}
	
	/**
	 * @param newPool_data_l_reads long
	 */
	public void setPool_data_l_reads(long newPool_data_l_reads)
	{
		// Only replaces this one counter. The matching index counter and the physical-read counter
		// are left as they were.
		pool_data_l_reads = newPool_data_l_reads;
	}
	
	/**
	 * @param newPool_data_p_reads long
	 */
	public void setPool_data_p_reads(long newPool_data_p_reads)
	{
		pool_data_p_reads = newPool_data_p_reads;
	}
	
	/**
	 * @param newPool_data_to_estore long
	 */
	public void setPool_data_to_estore(long newPool_data_to_estore)
	{
		pool_data_to_estore = newPool_data_to_estore;
	}
	
	/**
	 * @param newPool_data_writes long
	 */
	public void setPool_data_writes(long newPool_data_writes)
	{
		pool_data_writes = newPool_data_writes;
	}
	
	/**
	 * @param newPool_index_from_estore long
	 */
	public void setPool_index_from_estore(long newPool_index_from_estore)
	{
		pool_index_from_estore = newPool_index_from_estore;
	}
	
	/**
	 * @param newPool_index_l_reads long
	 */
	public void setPool_index_l_reads(long newPool_index_l_reads)
	{
		pool_index_l_reads = newPool_index_l_reads;
	}
	
	/**
	 * @param newPool_index_p_reads long
	 */
	public void setPool_index_p_reads(long newPool_index_p_reads)
	{
		pool_index_p_reads = newPool_index_p_reads;
	}
	
	/**
	 * @param newPool_index_to_estore long
	 */
	public void setPool_index_to_estore(long newPool_index_to_estore)
	{
		pool_index_to_estore = newPool_index_to_estore;
	}
	
	/**
	 * @param newPool_index_writes long
	 */
	public void setPool_index_writes(long newPool_index_writes)
	{
		pool_index_writes = newPool_index_writes;
	}
	
	/**
	 * @param newPool_read_time long
	 */
	public void setPool_read_time(long newPool_read_time)
	{
		// pool_read_time and pool_async_read_time are set separately. Setting one does not change
		// the other.
		pool_read_time = newPool_read_time;
	}
	
	/**
	 * @param newPool_write_time long
	 */
	public void setPool_write_time(long newPool_write_time)
	{
		pool_write_time = newPool_write_time;
	}
	
	/**
	 * @param newUnread_prefetch_pages long
	 */
	public void setUnread_prefetch_pages(long newUnread_prefetch_pages)
	{
		// The only counter declared before the pool block, but it is written the same way as the
		// others, by plain assignment.
		unread_prefetch_pages = newUnread_prefetch_pages;
	}
	
	/**
	 * @param newVectored_ios long
	 */
	public void setVectored_ios(long newVectored_ios)
	{
		// The last setter. This class declares no equals, hashCode or toString, so such behaviour
		// comes from EVM_ElementHeader or Object rather than from these fields.
		vectored_ios = newVectored_ios;
	}

}

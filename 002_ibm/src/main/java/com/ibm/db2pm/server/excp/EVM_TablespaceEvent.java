/*
 * Holds one tablespace event record as plain mutable fields: pool, async and direct read and write
 * counters with their times, the tablespace name, an event timestamp and a few record counters and
 * flags. The type adds only these fields and their getter and setter pairs to EVM_ElementHeader;
 * no method derives one value from another or checks its input. Values go in only through the
 * setters and come out unchanged through the getters, and a field never set reads as 0, or as null
 * for the name and timestamp.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

public class EVM_TablespaceEvent extends EVM_ElementHeader {
	/**
	 * A static final String built only from literals is a compile-time constant, so the whole
	 * concatenation is folded into a single string.
	 */
	private static final String COPYRIGHT =
			"Licensed Materials - Property of Example Corp"
					+ "\n"
					+ "5724-F89"
					+ "\n"
					+ "5724-F90"
					+ "\n"
					+ "5655-J49"
					+ "\n"
					+ "5655-J50"
					+ "\n"
					+ "5697-H82"
					+ "\n"
					+ "\n"
					+ "(C) Copyright Example Corp. 1985, 2009."
					+ "\n";

	/**
	 * Pool counters split by name into data and index groups; each is a 64-bit long with no range
	 * check, so any value a caller passes, negative included, is kept as given.
	 */
	private long pool_data_l_reads;
	private long pool_data_p_reads;
	private long pool_data_writes;
	private long pool_index_l_reads;
	private long pool_index_p_reads;
	private long pool_index_writes;
	/**
	 * The time fields keep whatever unit the caller supplies; nothing here converts them or
	 * relates them to the counters beside them.
	 */
	private long pool_read_time;
	private long pool_write_time;
	private long pool_async_data_reads;
	private long pool_async_data_writes;
	private long pool_async_index_writes;
	private long pool_async_index_reads;
	private long pool_async_read_time;
	private long pool_async_write_time;
	private long pool_async_data_read_reqs;
	/**
	 * The six direct_ values are independent of the pool fields; setting one never adjusts
	 * another.
	 */
	private long direct_reads;
	private long direct_writes;
	private long direct_read_reqs;
	private long direct_write_reqs;
	private long direct_read_time;
	private long direct_write_time;
	/**
	 * Stays null until setTablespace_name is called, and getTablespace_name returns that null as
	 * is.
	 */
	private String tablespace_name;
	/**
	 * Holds the very Timestamp reference the caller passed, not a copy, so later changes made to
	 * that Timestamp object show through getEvent_time.
	 */
	private Timestamp event_time;
	private long files_closed;
	/**
	 * A short holds only -32768 to 32767; a caller with an int must cast, and (short) 40000, for
	 * example, arrives here as -25536.
	 */
	private short partial_record;
	private long evmon_flushes;
	private long evmon_activates;
	private long unread_prefetch_pages;
	/**
	 * The four estore values are set and read one by one like the rest; nothing pairs the to and
	 * from counts.
	 */
	private long pool_data_to_estore;
	private long pool_data_from_estore;
	private long pool_index_to_estore;
	private long pool_index_from_estore;
	/**
	 * Each getter returns its field directly, with no lazy computation or defaulting, so reads are
	 * cheap and repeatable.
	 */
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
	 * Returns the stored reference, or null if setEvent_time was never called.
	 */
	public Timestamp getEvent_time() {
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
	public short getPartial_record() {
		return partial_record;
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
	/**
	 * java.lang.String is the same type as the plain String used for the field.
	 */
	public java.lang.String getTablespace_name() {
		return tablespace_name;
	}
	public long getUnread_prefetch_pages() {
		return unread_prefetch_pages;
	}
	/**
	 * Setters overwrite without checks; calling one twice keeps only the last value.
	 */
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
	 * Accepts null, which getEvent_time then returns unchanged.
	 */
	public void setEvent_time(Timestamp newEvent_time) {
		event_time = newEvent_time;
	}
	public void setEvmon_activates(long newEvmon_activates) {
		evmon_activates = newEvmon_activates;
	}
	public void setEvmon_flushes(long newEvmon_flushes) {
		evmon_flushes = newEvmon_flushes;
	}
	public void setFiles_closed(long newFiles_closed) {
		files_closed = newFiles_closed;
	}
	/**
	 * Takes a short, so the narrowing cast, and any wrap-around it causes, happens in the caller.
	 */
	public void setPartial_record(short newPartial_record) {
		partial_record = newPartial_record;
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
	public void setPool_read_time(long newPool_read_time) {
		pool_read_time = newPool_read_time;
	}
	public void setPool_write_time(long newPool_write_time) {
		pool_write_time = newPool_write_time;
	}
	public void setTablespace_name(java.lang.String newTablespace_name) {
		tablespace_name = newTablespace_name;
	}
	/**
	 * Since every field is private, the setters are the only way to change this record; there is
	 * no bulk reset, so reusing an instance for another event means setting every field again.
	 */
	public void setUnread_prefetch_pages(long newUnread_prefetch_pages) {
		unread_prefetch_pages = newUnread_prefetch_pages;
	}
}

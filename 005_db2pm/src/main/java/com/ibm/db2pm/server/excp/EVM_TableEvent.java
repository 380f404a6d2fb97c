package com.ibm.db2pm.server.excp;

import java.sql.Timestamp;

/**
 * The table_event logical data group contains information about an activity 
 * on a table in the database.
 */
public class EVM_TableEvent extends EVM_ElementHeader {    
    /**
     * table_schema and table_name are held separately and either may be null. No qualified name is
     * built from them here.
     */
    private String table_schema;
    private String table_name;
    private long rows_written;
    private long rows_read;
    private long overflow_accesses;
    /**
     * table_type is a long stored without checks.
     */
    private long table_type;
    /**
     * Unlike EVM_StatementEvent, the event time is its own field and is set directly, not taken
     * from a stop time.
     */
    private Timestamp event_time;
    private long page_reorgs;
    /**
     * evmon_flushes and evmon_activates are stored as given. Nothing here increments them.
     */
    private long evmon_flushes;
    private long evmon_activates;
    /**
     * Defaults to 0 until setPartial_record is called. No constructor is declared, so every field
     * starts at its Java default: 0 for numbers and null for Strings and Timestamps.
     */
    private short partial_record;
	/**
	 * @return Returns the event_time.
	 */
	public Timestamp getEvent_time() {
		return event_time;
	}   
	/**
	 * @return Returns the evmon_activates.
	 */
	public long getEvmon_activates() {
		return evmon_activates;
	}
	/**
	 * @return Returns the evmon_flushes.
	 */
	public long getEvmon_flushes() {
		return evmon_flushes;
	}
	/**
	 * @return Returns the overflow_accesses.
	 */
	public long getOverflow_accesses() {
		return overflow_accesses;
	}
	/**
	 * @return Returns the page_reorgs.
	 */
	public long getPage_reorgs() {
		return page_reorgs;
	}
	/**
	 * @return Returns the partial_record.
	 */
	public short getPartial_record() {
		return partial_record;
	}
	/**
	 * @return Returns the rows_read.
	 */
	public long getRows_read() {
		return rows_read;
	}    /**
	 * @return Returns the rows_written.
	 */
	public long getRows_written() {
		return rows_written;
	}
	/**
	 * @return Returns the table_name.
	 */
	public String getTable_name() {
		return table_name;
	}
	/**
	 * @return Returns the table_schema.
	 */
	public String getTable_schema() {
		return table_schema;
	}
	/**
	 * @return Returns the table_type.
	 */
	public long getTable_type() {
		return table_type;
	}
	/**
	 * @param event_time The event_time to set.
	 */
	public void setEvent_time(Timestamp newEvent_time) {
		this.event_time = newEvent_time;
	}
	/**
	 * @param evmon_activates The evmon_activates to set.
	 */
	public void setEvmon_activates(long newEvmon_activates) {
		this.evmon_activates = newEvmon_activates;
	}
	/**
	 * @param evmon_flushes The evmon_flushes to set.
	 */
	public void setEvmon_flushes(long newEvmon_flushes) {
		this.evmon_flushes = newEvmon_flushes;
	}
	/**
	 * @param overflow_accesses The overflow_accesses to set.
	 */
	public void setOverflow_accesses(long newOverflow_accesses) {
		this.overflow_accesses = newOverflow_accesses;
	}
	/**
	 * @param page_reorgs The page_reorgs to set.
	 */
	public void setPage_reorgs(long newPage_reorgs) {
		this.page_reorgs = newPage_reorgs;
	}
	/**
	 * @param partial_record The partial_record to set.
	 */
	public void setPartial_record(short newPartial_record) {
		this.partial_record = newPartial_record;
	}
	/**
	 * @param rows_read The rows_read to set.
	 */
	public void setRows_read(long newRows_read) {
		this.rows_read = newRows_read;
	}
	/**
	 * @param rows_written The rows_written to set.
	 */
	public void setRows_written(long newRows_written) {
		this.rows_written = newRows_written;
	}
	/**
	 * @param table_name The table_name to set.
	 */
	public void setTable_name(String newTable_name) {
		this.table_name = newTable_name;
	}
	/**
	 * @param table_schema The table_schema to set.
	 */
	public void setTable_schema(String newTable_schema) {
		this.table_schema = newTable_schema;
	}
	/**
	 * @param table_type The table_type to set.
	 */
	public void setTable_type(long newTable_type) {
		this.table_type = newTable_type;
	}
}

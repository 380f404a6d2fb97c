/*
 * Holds one table event record and writes it through DBE_EvmTable, which receives the whole object
 * rather than separate values. Plain getters and setters carry the table name, schema, event time
 * and counters. tableInsert writes every record except those whose table name is exactly
 * "INTERNAL".
 */
package com.ibm.db2pm.load.uwo;

import com.ibm.db2pm.uwo.misc.DBE_EvmTable;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Table event record.
 * 
 */

public class TableEvent extends EventRecordHeader{

	private String table_name;
	private String table_schema;
	private Timestamp event_time;
	private long rows_written;
	private long rows_read;
	private long overflow_accesses;
	private long table_type;
	private long page_reorgs;
	private long evmon_flushes;
	private long evmon_activates;

	/**
	 * Class-wide writer; each new TableEvent replaces it with a fresh DBE_EvmTable, and
	 * tableInsert uses whichever one exists when it runs.
	 */
	static DBE_EvmTable DBE_TB = null;

	public TableEvent(){

		DBE_TB = new DBE_EvmTable();

	}

	public Timestamp getEvent_time() {
		return event_time;
	}

	public long getEvmon_activates() {
		return evmon_activates;
	}

	public long getEvmon_flushes() {
		return evmon_flushes;
	}

	public long getOverflow_accesses() {
		return overflow_accesses;
	}

	public long getPage_reorgs() {
		return page_reorgs;
	}

	public long getRows_read() {
		return rows_read;
	}

	public long getRows_written() {
		return rows_written;
	}

	public String getTable_name() {
		return table_name;
	}

	public String getTable_schema() {
		return table_schema;
	}

	public long getTable_type() {
		return table_type;
	}

	public void setEvent_time(Timestamp newEvent_time) {
		event_time = newEvent_time;
	}

	public void setEvmon_activates(long newEvmon_activates) {
		evmon_activates = newEvmon_activates;
	}

	public void setEvmon_flushes(long newEvmon_flushes) {
		evmon_flushes = newEvmon_flushes;
	}

	public void setOverflow_accesses(long newOverflow_accesses) {
		overflow_accesses = newOverflow_accesses;
	}

	public void setPage_reorgs(long newPage_reorgs) {
		page_reorgs = newPage_reorgs;
	}

	public void setRows_read(long newRows_read) {
		rows_read = newRows_read;
	}

	public void setRows_written(long newRows_written) {
		rows_written = newRows_written;
	}

	public void setTable_name(String newTable_name) {
		table_name = newTable_name;
	}

	public void setTable_schema(String newTable_schema) {
		table_schema = newTable_schema;
	}

	public void setTable_type(long newTable_type) {
		table_type = newTable_type;
	}

	public void tableInsert(Connection con) throws SQLException {

		// table_name must be set before this call; the comparison is case-sensitive, so a table
		// named "internal" is still written.
		if ( !table_name.equals("INTERNAL")) {
			DBE_TB.insert( con,this );

		} 
		
	}
}

package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;
import java.sql.Timestamp;

public abstract class EventRecordHeader {

	private long size = 0;
	private int event_type = 0;
	private int element = 0;
	/**
	 * Shared by all records; readHeader sets it.
	 */
	private static int LL_ID = 0;
	/**
	 * Static, yet written through an instance setter, so every record sees the one value last set.
	 */
	private static short partition_number;
	private short partial_record;
	private static Timestamp evm_start_time; //start of Eventmonitor

	public EventRecordHeader() {
		// Runs for every new record, so any value set earlier through setPartition_number is
		// cleared to 0.
		partition_number = 0;
		partial_record = 0;
	}

	public int getElement() {
		return element;
	}

	/**
	 * Returns null unless a subclass overrides it, so callers must allow for null.
	 */
	public Timestamp getEvent_time() {
		return null;
	}

	/**
	 * Gets Type of DB-Event-record
	 */
	public int getEvent_type() {
		return event_type;
	}

	/**
	 * Gets start of Eventmonitor-run
	 */
	public static Timestamp getEvm_start_time() {
		return evm_start_time;
	}

	/**
	 * Gets Logical Sequential ID for an EventMonitor
	 */
	public static int getLL_ID() {
		return LL_ID;
	}

	/**
	 *  Partial event record
	 *  Indicates that the value of the event monitor event record 
	 *  field is either partial or exceeds the length of the value of the 
	 *  database column
	 */
	public short getPartial_record() {
		return partial_record;
	}

	/**
	 * Gets partition number of Eventmonitor
	 */
	public short getPartition_number() {
		return partition_number;
	}

	/**
	 * Gets storage size for the Eventmonitor-Record
	 */
	public long getSize() {
		return size;
	}

	/**
	 * Sets start of Eventmonitor-run
	 */
	public static void setEvm_start_time(Timestamp newEvm_start_time) {
		evm_start_time = newEvm_start_time;
	}

	/**
	 * Sets Logical Sequential ID for an EventMonitor
	 */
	public static void setLL_ID(int newLL_ID) {
		LL_ID = newLL_ID;
	}

	/**
	 *  Partial event record
	 *  Indicates that the value of the event monitor event record 
	 *  field is either partial or exceeds the length of the value of the 
	 *  database column
	 */
	public void setPartial_record(short newPartial_record) {
		partial_record = newPartial_record;
	}

	/**
	 * Sets partition number of Eventmonitor
	 */
	public void setPartition_number(short newPartition_number) {
		partition_number = newPartition_number;
	}


	/**
	 * Does nothing here, so a record type that does not override it is never written.
	 */
	public void tableInsert(Connection con) throws DBE_Exception {
		
	}
}

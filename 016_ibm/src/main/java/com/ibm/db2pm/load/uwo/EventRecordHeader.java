/*
 * Base type for event records. It holds per-record size, type and partial-record fields plus
 * class-wide values that all records share. Subclasses supply getEvent_time and tableInsert, whose
 * base versions return null and do nothing.
 */
package com.ibm.db2pm.load.uwo;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

public class EventRecordHeader {
	/**
	 * Set once per load by EventMonitorFile.readHeader and read by LOADmain.insertHeader.
	 */
	private static int				LL_ID = 0;
	private long					size;
	private int						event_type;
	private int						element;
	/**
	 * Static, so calling setPartition_number on any one record changes the value that every record
	 * returns.
	 */
	private static short			partition_number = 0;
	static Timestamp evm_start_time;
	private short					partial_record;

public int getElement() {
	return element;
}
public Timestamp getEvent_time() {
	return null;
}
public int getEvent_type() {
	return event_type;
}
public static Timestamp getEvm_start_time() {
	return evm_start_time;
}
public static int getLL_ID() {
	return LL_ID;
}
public void getMetaDescription() {
}
public short getPartial_record() {
	return partial_record;
}
public short getPartition_number() {
	return partition_number;
}
public long getSize() {
	return size;
}
public static void setEvm_start_time(Timestamp newEvm_start_time) {
	evm_start_time = newEvm_start_time;
}
public static void setLL_ID(int newLL_ID) {
	LL_ID = newLL_ID;
}
public void setPartial_record(short newPartial_record) {
	partial_record = newPartial_record;
}
public void setPartition_number(short newPartition_number) {
	partition_number = newPartition_number;
}

public void tableInsert(Connection con) throws SQLException{
}}

/*
 * Abstract base for records read from the event stream. It holds the fields every record shares:
 * logical log id, size, type, element, partition number, monitor start time and partial-record
 * flag. Each subclass supplies its own event time and its own database insert.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;

import java.sql.Connection;
import java.sql.Timestamp;

public abstract class EventRecordHeader {


	public static final String COPYRIGHT=
		 "Licensed Materials - Property of Example Corp\n"
		 +"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
		 + "(C) Copyright Example Corp. 1985, 2009.\n";


	//--------------------------------------------------------------------------------------------------------------------------------------

	private int      LL_ID               = 0 ;       //  logical log id
	private  long        size                = 0 ;       //  size of this event record
	private  int    event_type          = 0 ;
	private  int    element             = 0 ;

	private  short   partition_number    = 0 ;
	/**
	 * Defaults to the epoch timestamp rather than null, so getEvm_start_time never returns null
	 * unless a caller sets null.
	 */
	private  Timestamp  evm_start_time      = new Timestamp(0);
	private  short  partial_record       = 0  ;
	//--------------------------------------------------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------------------------------------
	public int getElement() {
		return element;
	}
	public  Timestamp   getEvm_start_time() {
		return evm_start_time;
	}
	public int getEvent_type() {
		return event_type;
	}
	public int getLL_ID() {
		return LL_ID;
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
	public  void setEvm_start_time(Timestamp newEvm_start_time) {
		evm_start_time = newEvm_start_time;
	}
	public void setLL_ID(int newLL_ID) {
		LL_ID = newLL_ID;
	}
	public void setPartial_record(short newPartial_record) {
		partial_record = newPartial_record;
	}
	public void setPartition_number(short newPartition_number) {
		partition_number = newPartition_number;
	}
	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Subclasses decide what this returns. LogHeaderEvent returns null and StartEvent returns its
	 * start time, so callers must handle null.
	 */
	public abstract Timestamp getEvent_time();

	/**
	 * Writes the record through the given connection. LogHeaderEvent and StartEvent implement it
	 * as an empty method.
	 */
	public abstract void tableInsert(Connection con)
	throws DBE_Exception ;


	/**
	 * Stays null in this class, since nothing here assigns it.
	 */
	protected  TraceRouter2   trcRouter      = null ;



	/**
	 * Repeats the field defaults. LL_ID, partition_number and evm_start_time keep their
	 * initializer values.
	 */
	public EventRecordHeader() {
		size        = 0 ;
		event_type  = 0 ;
		element     = 0 ;
		partial_record    = 0  ;

	}

}

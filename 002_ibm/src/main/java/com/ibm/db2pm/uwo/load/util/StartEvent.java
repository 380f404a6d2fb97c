/*
 * Start event record, the third header event read by EventMonitorFile.readHeader. It carries the
 * time the event monitor started, which also serves as its event time. That time is null until the
 * reader sets it.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;

import java.sql.Connection;
import java.sql.Timestamp;

public class StartEvent  extends EventRecordHeader {



	public static final String COPYRIGHT=
		 "Licensed Materials - Property of Example Corp\n"
		 +"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
		 + "(C) Copyright Example Corp. 1985, 2009.\n";

//--------------------------------------------------------------------------------------------------------------------------------------
	private Timestamp start_time      = null;     /* start time of this event monitor    */
//--------------------------------------------------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------------------------------------
	public Timestamp getStart_time() {
		return start_time;
	}
	public void setStart_time( Timestamp newStart_time) {
		start_time = newStart_time;
	}

	/**
	 * Uses the start time as the event time, so this returns null until setStart_time is called.
	 */
	public  Timestamp getEvent_time() {
		return start_time ;
	}

	public StartEvent() {
	}


	/**
	 * Empty, so a start event is not written to the database by this method.
	 */
	public void tableInsert(Connection con)
	throws DBE_Exception {
	}
}

/*
 * Adds a start time with a plain getter and setter to the EventRecordHeader fields.
 */
package com.ibm.db2pm.load.uwo;

import java.sql.Timestamp;

/**
 * Start event record.
 * 
 */

class StartEvent extends EventRecordHeader {

    private Timestamp    start_time;

    public StartEvent(){

    }

	public Timestamp getStart_time() {
		return start_time;
	}

	public void setStart_time(Timestamp newStart_time) {
		start_time = newStart_time;
	}

}

package com.ibm.db2pm.hostconnection.exception;

import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.util.ArrayList;

/*
 * This class represents the ICEVM
 * EventLog record.
 */
public class EventLogRecord {

	private TODCounter timeStamp 		= null; 
	/**
	 * The list is stored and returned as the same reference, so the caller and every reader share
	 * it. A null list is accepted and returned unchanged.
	 */
	private ArrayList exceptionCounters	= null;

	/**
	 * Initializes a new instance.
	 */
	public EventLogRecord(TODCounter timeStamp, ArrayList exceptionCounters) {
		//
		// Initialise the attributes
		//
		this.timeStamp 			= timeStamp;
		this.exceptionCounters 	= exceptionCounters;
	}

	/**
	 * Get the event counter list.
	 * @return The list of event counters or null.
	 */
	public ArrayList getExceptionCounters() {
		//
		// Return the event list
		//
		return exceptionCounters;
	}

	/**
	 * Get the TOD Counter representing the timestamp
	 * of the event log record.
	 * @return The timestamp.
	 */
	public TODCounter getTimeStamp() {
		//
		// Return the timestamp
		//
		return timeStamp;
	}

}

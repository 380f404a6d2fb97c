/*
 * String constants naming each status a step log entry can take; any code that compares statuses
 * must match these exact texts, including case.
 */
package com.ibm.db2pm.pwh.framework.db.log;

/**
 * Constants for log status in step log.
 */
public interface DBC_StepLogStatus {

	// copyright
	static final String COPYRIGHT = "(C) Copyright Example Holdings 1985, 2002.\n";

	// step status
	static final String SL_STATUS_RUNNING = "RUNNING";
	static final String SL_STATUS_CANCELED = "CANCELED";
	static final String SL_STATUS_ABENDED = "ABENDED";
	static final String SL_STATUS_FAILED = "FAILED";
	/**
	 * Unlike the other values, this text contains a space.
	 */
	static final String SL_STATUS_NOT_RUN = "NOT RUN";
	static final String SL_STATUS_SUCCEEDED = "SUCCEEDED";
	static final String SL_STATUS_STOP = "STOP";
	static final String SL_STATUS_STOPPED = "STOPPED";
}

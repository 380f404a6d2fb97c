package com.ibm.db2pm.pwh.framework.db.log;

/**
 * Constants for log status in process log.
 */
public interface DBC_ProcessLogStatus {

	// copyright
	static final String COPYRIGHT = "(C) Copyright Example Holdings 1985, 2002.\n";

	// process status
	static final String PL_STATUS_RUNNING = "RUNNING";
	/**
	 * CANCEL and CANCELED are distinct values, so a check against one status never matches the
	 * other.
	 */
	static final String PL_STATUS_FINISHED = "FINISHED";
	static final String PL_STATUS_CANCELED = "CANCELED";
	static final String PL_STATUS_CANCEL = "CANCEL";
}

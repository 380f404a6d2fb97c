/*
 * Adds the process log table name, its column names, status values and a timestamp pattern to the
 * inherited status constants.
 */
package com.ibm.db2pm.pwh.uwo.log.db;

import com.ibm.db2pm.pwh.framework.db.log.DBC_ProcessLogStatus;

/**
 * Column names and constants of the process log table.
 *
 */
public interface DBC_ProcessLog extends DBC_ProcessLogStatus {

	final static String COPYRIGHT
	  = "(C) Copyright IBM Corp. 1985, 2002.\n";


	final static String PL_DB2_TABLE = "PM_PROCESSLOG";

	final static String PL_ID      = "PL_ID";
	final static String PL_P_ID    = "PL_P_ID";
	final static String PL_STARTTS = "PL_STARTTS";
	final static String PL_STOPTS  = "PL_STOPTS";
	final static String PL_STATUS  = "PL_STATUS";
	/**
	 * Spliced into the update SQL as SUBSTR(?,1,20), so a stored status keeps at most 20
	 * characters.
	 */
	final static long   PL_STATUS_LENGTH = 20L;

	final static String PL_STATUS_RUNNING  = "RUNNING";
	final static String PL_STATUS_FINISHED = "FINISHED";
	final static String PL_STATUS_CANCELED = "CANCELED";
	final static String PL_STATUS_CANCEL   = "CANCEL";

  /**
   * Pattern for year-month-day hour:minute:second timestamps.
   */
  final static String PL_TIMESTAMP_SYNTAX = "YYYY-MM-DD HH24:MI:SS";

}

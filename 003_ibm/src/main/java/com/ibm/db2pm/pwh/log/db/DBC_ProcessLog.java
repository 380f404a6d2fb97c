/*
 * Names the PM_PROCESSLOG table and its columns, extending DBC_ProcessLogStatus, and adds a status
 * width and a timestamp format pattern.
 */
package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.pwh.framework.db.log.DBC_ProcessLogStatus;

public interface DBC_ProcessLog extends DBC_ProcessLogStatus {
	
	// constants
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	public static final String PL_DB2_TABLE = "PM_PROCESSLOG";
	public static final String PL_ID = "PL_ID";
	public static final String PL_P_ID = "PL_P_ID";
	public static final String PL_STARTTS = "PL_STARTTS";
	public static final String PL_STOPTS = "PL_STOPTS";
	public static final String PL_STATUS = "PL_STATUS";
	public static final long   PL_STATUS_LENGTH = 20;
	/**
	 * The pattern uses HH24 for a 24-hour hour field and MI for minutes.
	 */
	public static final String PL_TIMESTAMP_SYNTAX = "YYYY-MM-DD HH24:MI:SS";
	
}

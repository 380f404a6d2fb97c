/*
 * Adds the step log table name and its column names to the inherited step status constants.
 */
package com.ibm.db2pm.pwh.uwo.log.db;

import com.ibm.db2pm.pwh.framework.db.log.DBC_StepLogStatus;

/**
 * Column names and constants of the step log table.
 *
 */
public interface DBC_StepLog extends DBC_StepLogStatus {

	final static String COPYRIGHT
	  = "(C) Copyright IBM Corp. 1985, 2002.\n";


	final static String SL_DB2_TABLE = "PM_STEPLOG";

	final static String SL_ID      = "SL_ID";
	final static String SL_S_ID    = "SL_S_ID";
	final static String SL_P_ID    = "SL_P_ID";
	final static String SL_PL_ID   = "SL_PL_ID";
	final static String SL_STARTTS = "SL_STARTTS";
	final static String SL_STOPTS  = "SL_STOPTS";
	final static String SL_STATUS  = "SL_STATUS";
	/**
	 * Becomes the 20 in SUBSTR(?,1,20) of the step status update, capping the stored status
	 * length.
	 */
	final static long   SL_STATUS_LENGTH = 20L;
}

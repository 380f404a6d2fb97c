/*
 * Names the LOADLOG table and its columns, along with further result column names, so SQL text and
 * result-set reads share one spelling.
 */
package com.ibm.db2pm.pwh.log.db;

public interface DBC_LoadLog {
	
	// constants
	
	public static final String 							COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	public static final String 							LL_TABLE = "LOADLOG";
	public static final String 							LL_ID = "LL_ID";
	public static final String 							LL_INSERTEDBY = "LL_INSERTEDBY";
	public static final String 							LL_STARTTS = "LL_STARTTS";
	public static final String 							LL_STOPTS = "LL_STOPTS";
	public static final String 							LL_LOADTYPE = "LL_LOADTYPE";
	public static final String 							LL_P_ID = "LL_P_ID";
	public static final String 							LL_SL_ID = "LL_SL_ID";
	public static final String 							LL_PL_ID = "LL_PL_ID";
	public static final String 							LL_EXECUTIONTS = "LL_EXECUTIONTS";
	public static final String 							LL_DBNAME = "LL_DBNAME";
	public static final String 							LL_INSTANCENAME = "LL_INSTANCENAME";
	public static final String 							LL_VALID = "LL_VALID";
	/**
	 * A boxed Character rather than a String, unlike the column names around it.
	 */
	public static final Character 					LL_VALID_YES = new Character('Y');
	public static final String 							LL_TABLENAMES = "LL_TABLENAMES";
	public static final String 							LL_OBJECTTYPE = "LL_OBJECTTYPE";
	
	/**
	 * Unlike the table columns above, these values carry no LL_ prefix, so they match result
	 * columns named BEGIN_REC_TSTAMP, END_REC_TSTAMP and INTERVAL_TIME directly.
	 */
	public static final String 							LL_BEGIN_REC_TSTAMP = "BEGIN_REC_TSTAMP";
	public static final String 							LL_END_REC_TSTAMP = "END_REC_TSTAMP";
	public static final String 							LL_INTERVAL_TIME = "INTERVAL_TIME";
	
	/**
	 * STEPLOGID has no LL_ prefix while LL_DOMAIN keeps it, so each constant must be used exactly
	 * as declared.
	 */
	public static final String 							LL_STEPLOGID = "STEPLOGID";
	public static final String 							LL_DOMAIN = "LL_DOMAIN";
	
	/**
	 * The statement pair and the header pair share the values START_TIME and STOP_TIME, so reading
	 * by either constant fetches the same result column.
	 */
	public static final String							LL_STMT_START_TIME = "START_TIME";
	public static final String							LL_STMT_STOP_TIME = "STOP_TIME";
	
	public static final String							LL_HDR_START_TIME = "START_TIME";
	public static final String							LL_HDR_STOP_TIME = "STOP_TIME";
	
	/**
	 * Also unprefixed, like the timestamp names above.
	 */
	public static final String							LL_INTERVAL_FROM = "INTERVAL_FROM";
	public static final String							LL_INTERVAL_TO = "INTERVAL_TO";

}

/*
 * Holds the table name EVM_TABLESPACE and the names of its columns as string constants, so any
 * code touching that table can use one shared name for each column instead of repeating literals.
 * Interface fields are implicitly public, static and final, so a class can read them directly or
 * by implementing the interface. Apart from EVM_TABLE, each constant's string is identical to its
 * own name, so the Java name and the database column name always match.
 */
package com.ibm.db2pm.uwo.misc;

/**
 * database values.
 */
public interface DBI_EvmTablespace {

	/**
	 * Table name. It is the only constant here whose value differs from its own name.
	 */
	public final static String EVM_TABLE 					= "EVM_TABLESPACE";
	/**
	 * This is the same string as DBI_Loadlog.LL_ID, so both tables use this column name.
	 */
	public final static String LL_ID 						= "LL_ID";
	public final static String TABLESPACE_NAME 				= "TABLESPACE_NAME";
	public final static String START_TIME 					= "START_TIME";
	public final static String EVENT_TIME 					= "EVENT_TIME";
	public final static String NODE_NUMBER 					= "NODE_NUMBER";
	public final static String DIRECT_READ_REQS 			= "DIRECT_READ_REQS";
	public final static String DIRECT_READ_TIME 			= "DIRECT_READ_TIME";
	public final static String DIRECT_WRITE_TIME 			= "DIRECT_WRITE_TIME";
	public final static String DIRECT_READS 				= "DIRECT_READS";
	public final static String DIRECT_WRITE_REQS 			= "DIRECT_WRITE_REQS";
	public final static String FILES_CLOSED 				= "FILES_CLOSED";
	public final static String POOL_ASYNC_DATA_READ_REQS	= "POOL_ASYNC_DATA_READ_REQS";
	public final static String POOL_ASYNC_DATA_READS 		= "POOL_ASYNC_DATA_READS";
	public final static String POOL_ASYNC_DATA_WRITES 		= "POOL_ASYNC_DATA_WRITES";
	public final static String POOL_ASYNC_INDEX_READS 		= "POOL_ASYNC_INDEX_READS";
	public final static String POOL_ASYNC_INDEX_WRITES 		= "POOL_ASYNC_INDEX_WRITES";
	public final static String POOL_ASYNC_READ_TIME 		= "POOL_ASYNC_READ_TIME";
	public final static String POOL_ASYNC_WRITE_TIME 		= "POOL_ASYNC_WRITE_TIME";
	public final static String POOL_DATA_FROM_ESTORE 		= "POOL_DATA_FROM_ESTORE";
	public final static String POOL_DATA_L_READS 			= "POOL_DATA_L_READS";
	public final static String POOL_DATA_P_READS 			= "POOL_DATA_P_READS";
	public final static String POOL_DATA_TO_ESTORE 			= "POOL_DATA_TO_ESTORE";
	public final static String POOL_DATA_WRITES 			= "POOL_DATA_WRITES";
	public final static String POOL_INDEX_FROM_ESTORE 		= "POOL_INDEX_FROM_ESTORE";
	public final static String POOL_INDEX_L_READS 			= "POOL_INDEX_L_READS";
	public final static String POOL_INDEX_P_READS 			= "POOL_INDEX_P_READS";
	public final static String POOL_INDEX_TO_ESTORE 		= "POOL_INDEX_TO_ESTORE";
	public final static String POOL_INDEX_WRITES 			= "POOL_INDEX_WRITES";
	public final static String POOL_READ_TIME 				= "POOL_READ_TIME";
	public final static String POOL_WRITE_TIME  			= "POOL_WRITE_TIME";
	public final static String UNREAD_PREFETCH_PAGES 		= "UNREAD_PREFETCH_PAGES";
	public final static String DIRECT_WRITES 				= "DIRECT_WRITES";
	public final static String DB_NAME 						= "DB_NAME";
	
	/**
	 * These three columns are kept apart from the counter block above. Changing any string here
	 * changes the column name that every user of the constant refers to.
	 */
	public final static String EVMON_ACTIVATES				= "EVMON_ACTIVATES";
	public final static String EVMON_FLUSHES				= "EVMON_FLUSHES"; 
	public final static String PARTIAL_RECORD               = "PARTIAL_RECORD";
	
}

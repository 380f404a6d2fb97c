package com.ibm.db2pm.uwo.load.db;

/**
 * Interface defining symbolic names for the columns of the EVM_CONNECTION_HEADER
 * database table.
 * 
 */
public interface DBI_EvmConnHeader {
	
	/**
	 * Name of this database table.
	 */
	public static final String EVM_TABLE = "EVM_CONNECTION_HEADER";

	/*
	* Columns
	*/
	public static final String AGENT_ID = "AGENT_ID";
	/**
	 * This interface does not extend DBI_EvmACTIVITIES. Its APPL_ID is a separate constant with
	 * the same value, so either one gives the same SQL text.
	 */
	public static final String APPL_ID = "APPL_ID";
	public static final String APPL_NAME = "APPL_NAME";
    public static final String CLIENT_PID = "CLIENT_PID";
	public static final String NODE_NUMBER = "NODE_NUMBER";
	public static final String CLIENT_DB_ALIAS = "CLIENT_DB_ALIAS";
	public static final String CONN_TIME = "CONN_TIME";
	public static final String EXECUTION_ID = "EXECUTION_ID";
	public static final String AUTH_ID = "AUTH_ID";
    
} // DBI_EvmConnHeader

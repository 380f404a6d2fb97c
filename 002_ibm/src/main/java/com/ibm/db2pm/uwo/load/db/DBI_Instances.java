/*
 * Names for the INSTANCES table and its columns, so SQL text can refer to constants rather than
 * repeated string literals.
 */
package com.ibm.db2pm.uwo.load.db;

/**
 * Interface fields are implicitly public static final, so any class implementing this interface
 * can use these names unqualified.
 */
public interface DBI_Instances
{

	// Tabellenname
	final String I_TABLE           = "INSTANCES";

	// Spaltenbezeichner
	final String I_TIMEZONE_ID     = "I_TIMEZONE_ID";
	final String I_INSTANCE_ID     = "I_INSTANCE_ID";
	final String I_NODE_NAME       = "I_NODE_NAME";
	final String I_INSTANCE_NAME   = "I_INSTANCE_NAME";
	/**
	 * The column is I_HOSTNAME, without the underscore the constant name has.
	 */
	final String I_HOST_NAME       = "I_HOSTNAME";
	final String I_SERVICE_NAME    = "I_SERVICE_NAME";
	final String I_PE_DB_NAME      = "I_PE_DB_NAME";
	final String I_PE_DB_PATH      = "I_PE_DB_PATH";
	final String I_OPERATING_SYSTEM
								   = "I_OPERATING_SYSTEM";
	final String I_DB2_VERSION     = "I_DB2_VERSION";
	final String I_EVM_REMOTE_PATH = "I_EVM_REMOTE_PATH";
	final String I_EVM_LOCAL_PATH  = "I_EVM_LOCAL_PATH";
	final String I_EVM_PATH_SHARED = "I_EVM_PATH_SHARED";
}

/*
 * Holds constants for the log views: two dialog names, ids for the two execution kinds, and string
 * keys named for the time assist.
 */
package com.ibm.db2pm.pwh.log.view;

/**
	"LOG_CONST_VIEW" is a class for storing all loading manager view constants.<br>
*/

public final class LOG_CONST_VIEW {

	// --- static Attribute.

	public static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	public static final String FILTER_PROCESS_EXECUTION_DIALOG_NAME = "ProcessExecutionFilterDialog";

	public static final String PROCESS_EXECUTION_PROGRESS_DIALOG_NAME = "ProcessExecutionProgressDialog";

	/**
	 * Two distinct ids, 0 and 1. Each is its own boxed object built with new Long, so compare with
	 * equals; == against another Long holding 0 is false.
	 */
	public static final Long LOG_PROCESS_EXECUTION		= new Long(0L);
	public static final Long LOG_LOADSTEP_EXECUTION		= new Long(1L);

	/**
	 * Private constructor: the class only holds static constants and is never instantiated.
	 */
	private LOG_CONST_VIEW(){
	}
	
	// *********************************************************************************************************/
	// * Common used strings
	// *********************************************************************************************************/
   	public static final String TIME_ASSIST_ACCOUNTING       = "ACCOUNTING";
	/**
	 * Short upper-case keys. Each value is the literal text, so renaming a constant keeps its
	 * value, but editing the string changes the key.
	 */
	public static final String TIME_ASSIST_STATISTICS       = "STATISTICS";
   	public static final String TIME_ASSIST_ACCT             = "ACCT";
	public static final String TIME_ASSIST_STAT             = "STAT";

	public static final String TIME_ASSIST_ALL       = "ALL";
	public static final String TIME_ASSIST_DB2PM_STAT = "DB2PM_STAT";
	public static final String TIME_ASSIST_DB2PMSACCT = "DB2PMSACCT";
               
	public static final String TIME_ASSIST_DOMAIN_QRY = "QRY";
	public static final String TIME_ASSIST_DOMAIN_ROT = "ROT";
	public static final String TIME_ASSIST_BP_TS      = "BP_TS";
	public static final String TIME_ASSIST_BP_TS_TB   = "BP_TS_TB";
	public static final String TIME_ASSIST_DB         = "DB";
	public static final String TIME_ASSIST_STMT       = "STMT";
	public static final String TIME_ASSIST_CAT        = "CAT";
		
	/**
	 * Unlike the keys around them, these three values are readable phrases with spaces.
	 */
	public static final String TIME_ASSIST_BUFFERPOOL = "Bufferpool Activity";
	public static final String TIME_ASSIST_DATABASE   = "Database Activity";
	public static final String TIME_ASSIST_STATEMENT  = "SQL Activity";
	
	/**
	 * Further keys; the EVM ones share the EVM prefix in both name and value.
	 */
	public static final String TIME_ASSIST_BP = "BP";
	public static final String TIME_ASSIST_SQL = "SQL";
	public static final String TIME_ASSIST_EVM_HEADER = "EVM_HEADER";
	public static final String TIME_ASSIST_EVM_CONN_HEADER = "EVM_CONNECTION_HEADER";
	public static final String TIME_ASSIST_EVM = "EVM";
	public static final String TIME_ASSIST_EVM_STMT_OP = "EVM_STMT_OPERATIONS";

}

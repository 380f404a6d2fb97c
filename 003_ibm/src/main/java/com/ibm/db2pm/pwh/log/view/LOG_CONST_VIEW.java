/*
 * Holds only static constants for the log views: two dialog names, two Long type codes and string
 * keys used with TimeAssist. The private constructor keeps the class from being instantiated.
 */
package com.ibm.db2pm.pwh.log.view;

/**
 * Container class for constants only. 
 */

public final class LOG_CONST_VIEW {

  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";


	/**
	 * Names for the filter and progress dialogs.
	 */
	public static final String FILTER_PROCESS_EXECUTION_DIALOG_NAME = "ProcessExecutionFilterDialog";
	public static final String PROCESS_EXECUTION_PROGRESS_DIALOG_NAME = "ProcessExecutionProgressDialog";
  
	// constant for the type of an process execution
	public static final Long LOG_PROCESS_EXECUTION 		= new Long(0);
	/**
	 * These codes are distinct Long objects made by new Long, so compare them with equals rather
	 * than ==, which would be false for another Long holding the same number.
	 */
	public static final Long LOG_LOADSTEP_EXECUTION 		= new Long(1);

  /*** Constants for TimeAssist ***/
  public static final String TIME_ASSIST_ACCOUNTING = "ACCOUNTING";
  /**
   * The remaining values are plain string tokens with no behavior of their own; changing one
   * changes every comparison made against it.
   */
  public static final String TIME_ASSIST_STATISTICS = "STATISTICS";
  public static final String TIME_ASSIST_ALL = "ALL";

  public static final String TIME_ASSIST_DB2PM_STAT = "DB2PM_STAT";
  public static final String TIME_ASSIST_DB2PMSACCT = "DB2PMSACCT";

  public static final String TIME_ASSIST_DOMAIN_QRY = "QRY";
  public static final String TIME_ASSIST_DOMAIN_ROT = "ROT";
  public static final String TIME_ASSIST_DB = "DB";
  public static final String TIME_ASSIST_SYSPARM = "SYSTEMPARAMETER";
  public static final String TIME_ASSIST_STMT = "STMT";
  public static final String TIME_ASSIST_STMT_NAME = "SQL ACTIVITY";

  public static final String TIME_ASSIST_BP = "BP";
  public static final String TIME_ASSIST_SQL = "SQL";
  public static final String TIME_ASSIST_ACCT = "ACCT";
  public static final String TIME_ASSIST_STAT = "STAT";
  public static final String TIME_ASSIST_CFG = "CFG";

  public static final String TIME_ASSIST_EVM_HEADER = "EVM_HEADER";
  public static final String TIME_ASSIST_EVM_CONN_HEADER = "EVM_CONNECTION_HEADER";
  public static final String TIME_ASSIST_EVM = "EVM";
  public static final String TIME_ASSIST_EVM_STMT_OP = "EVM_STMT_OPERATIONS";

	/**
	 * private constructor: just for preventing instances 
	 */ 
	private LOG_CONST_VIEW() {
		// empty constructor, since we only have static items in this class
	}

}

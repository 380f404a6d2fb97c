package com.ibm.db2pm.pwh.uwo.conf.view;

/** This class holds constants of symbolic error name for UWO configuration
 *  
 */  
public final class CONF_SYMB_ERR
{

	// Copyright
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n"			//$NON-NLS-1$
		+ "5724-F89\n"										//$NON-NLS-1$
		+ "5724-F90\n"										//$NON-NLS-1$
		+ "5655-J49\n"										//$NON-NLS-1$
		+ "5655-J50\n"										//$NON-NLS-1$
		+ "5697-H82\n"										//$NON-NLS-1$
		+ "\n"												//$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 1985, 2009.\n";		//$NON-NLS-1$

  /** Reported if the database name of a step is missing. */
  public static final int STEP_DBNAME_MISSING = 8001;                                //$NON-NLS-1$

  /** Reported if the event monitor name of a CRD step is missing. */
  public static final int CRD_STEP_EVMNAME_MISSING = 8002;                //$NON-NLS-1$

  /** Resource key for error text of entering a time, that is <code>00:00:00</code>,
   * in field Elapsed time in the UWO configuration dialog.*/
  public static final int CRD_STEP_ELAPSEDTIME_MISSING = 8003;            //$NON-NLS-1$ 

  /** Resource key for error text of entering an invalid value in field 
   * Flush interval in the UWO configuration dialog.*/
  public static final int CRD_STEP_FLUSHINTERVAL_MISSING = 8004;          //$NON-NLS-1$ 
  
  /** Resource key for error text of entering an invalid value in field 
   * EVM file size in the UWO configuration dialog.*/
  public static final int CRD_STEP_EVMFILESIZE_MISSING = 8005;            //$NON-NLS-1$ 

  /** Reported if editing a UWO step in the job wizard and this step
   * is scheduled as part of an active process. */
  public static final int STEP_IS_READ_ONLY = 8006; //$NON-NLS-1$
  
  /** Reported if editing a UWO step in the job wizard and this step
   * is part of a active process. */
  public static final int STEP_IN_ACTIVE_PROCESS = 1204; //$NON-NLS-1$
  
  /** Reported if no value is entered for a report filter, i.e. column restriction. */
  public static final int REPORT_FILTER_RESTRICTION_VALUE_MISSING = 8007; //$NON-NLS-1$
 
  /** Reported if an already defined report filter is added twice. */
  public static final int REPORT_FILTER_RESTRICTION_NOT_UNIQUE = 8008; //$NON-NLS-1$
  
  /** Reported if the elapsed time for collecting catalog information is zero. */
  public static final int CRD_STEP_ELAPSEDTIME_IS_ZERO = 8009; //$NON-NLS-1$

  /** Reported if no database partition is selected. */
  public static final int NO_DB_PARTITION_SELECTED = 8010; //$NON-NLS-1$

  /** Reported if the from timestamp for the report interval is in invalid format. */
  public static final int INVALID_TIMESTAMP_FORMAT = 8011;

  /** Reported if the fixed date part for the to timestamp is missing for
   * the report interval. */
  public static final int REPORT_INTERVAL_FIXED_DATE_MISSING = 8012;

  /** Reported if the relative date part for the to timestamp is missing for
   * the report interval. */
  public static final int REPORT_INTERVAL_RELATIVE_DATE_MISSING = 8013;

  /** Reported if the time part for the to timestamp is missing for
   * the report interval. */
  public static final int REPORT_INTERVAL_TIME_MISSING = 8014;

  /** Reported if the fixed date for the to timestamp is before
   * the from or equal without time (only fixed date part). */
  public static final int REPORT_INTERVAL_FIXED_DATE_TO_BEFORE_FROM = 8015;

  /** Reported if the fixed date for the to timestamp is before
   * the from or equal with time. */
  public static final int REPORT_INTERVAL_FIXED_DATE_EQUAL_TIME_TO_BEFORE_FROM = 8016;

  /** Reported if the relative date for the to timestamp is before
   * the from or equal without time (only fixed date part). */
  public static final int REPORT_INTERVAL_RELATIVE_DATE_TO_BEFORE_FROM = 8017;

  /** Reported if the relative date for the to timestamp is before
   * the from or equal with time. */
  public static final int REPORT_INTERVAL_RELATIVE_DATE_EQUAL_TIME_TO_BEFORE_FROM = 8018;

  /** Resource key for error text of entering an invalid value in field
   * EVM file size in the UWO configuration dialog.*/
  public static final int CRD_STEP_EVMFILESIZE_INVALID = 8019;

  /** Reported if the user tries to create a UWO configuration but
   * no database is selected for monitoring. */
  public static final int CURRENTLY_NO_DB_IS_MONITORED = 8020;

  /** Reported if the process maximum report size value entry is invalid. */
  public static final int MAXIMUM_REPORT_SIZE_INVALID = 8021;

  /**  Reported if the user enters a UWO report output step and no WLM object
    * is selected for the report */
  public static final int NO_WLM_OBJECT_SELECTED = 8022;
  
  /** Resource key for error text of entering an invalid elapsed time in the
   *  UWO configuration of an event monitor being created or altered. */
  public static final int EVMON_INVALID_ELAPSED_TIME = 8023;

  /** Resource key for error text when no event monitor file size is specified
   *  in the UWO configuration of an event monitor being created or altered. */
  public static final int MISSING_EVM_FILE_SIZE = 8024;
 
 /** Resource key for error text when no WLM object (e.g. workload, schema, etc.) is
  *   available for selection in a UWO report step. */
 public static final int NO_WLM_OBJECTS_AVAILABLE = 8025;  
 
 /** Resource key for error text when the database selected in a CRD step
  *  does not exist. */
  public static final int DB_SELECTED_IN_CRD_STEP_DOES_NOT_EXIST = 8026;
 
}

/*
 * Holds the localized labels for the exception main window as constants, each read once from one
 * shared resource bundle when the class is first used. The bundle field is declared above the
 * constants, and static fields initialize in textual order, so it must stay first or every lookup
 * would run against null. A key missing from the bundle makes getString throw
 * MissingResourceException during class initialization, so the class fails to load rather than
 * yielding a blank label.
 */
package com.ibm.db2pm.exception;

import java.util.ResourceBundle;

public class ExceptionMainNLS
{
	/**
	 * The bundle is resolved for the default locale when the class loads; later changes to the
	 * default locale do not reach these constants.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	/**
	 * Keys are matched exactly and case-sensitively, so each literal here must stay identical to
	 * its entry in the bundle, including slashes and truncated endings.
	 */
	public static final String N_A = resNLSB1.getString("N/A");
	public static final String NO_PANEL_AVAILABLE = resNLSB1.getString("No_panel_available");
	public static final String EVENT = resNLSB1.getString("Event");
	public static final String EVENT_EXCEPTION_LOG = resNLSB1.getString("Event_Exception_Log");
	public static final String PERIODIC_EXCEPTION_LOG = resNLSB1.getString("Periodic_Exception_Log");
	public static final String TIMESTAMP = resNLSB1.getString("Timestamp");
	public static final String DB2_SUBSYSTEM = resNLSB1.getString("DB2_Subsystem");
	public static final String SPECIFIC_INFORMATION = resNLSB1.getString("Specific_Information");
	public static final String LAST_CHANGE = resNLSB1.getString("Last_Change");
	public static final String END = resNLSB1.getString("End");
	public static final String BEGIN = resNLSB1.getString("Begin");
	public static final String EXCEPTION_CATEGORY = resNLSB1.getString("Exception_Category");
	public static final String EXCEPTION_FIELD = resNLSB1.getString("Exception_Field");
	/**
	 * Some labels borrow keys with other prefixes, as here and for SUBSYSTEM, so the text is
	 * shared with those other uses and changing the bundle entry changes both.
	 */
	public static final String VALUE = resNLSB1.getString("THRD_Filter_Value");
	public static final String WARNING = resNLSB1.getString("Warning");
	public static final String PROBLEM = resNLSB1.getString("Problem");
	public static final String SUBSYSTEM = resNLSB1.getString("SYSOVW_Subsystem");
	public static final String EVENT_STATUS = resNLSB1.getString("Event_Status");
	public static final String PERIODIC_STATUS = resNLSB1.getString("Periodic_Status");
	public static final String PERIODIC_INTERVAL = resNLSB1.getString("Periodic_Interval");
	public static final String PERIODIC_USER_EXIT = resNLSB1.getString("Periodic_User_Exit");
	public static final String STATUS = resNLSB1.getString("crdSta");
	public static final String A_S = resNLSB1.getString("A/S");
	public static final String WARNING_LEVEL = resNLSB1.getString("Warning_Level");
	public static final String PROBLEM_LEVEL = resNLSB1.getString("Problem_Level");
	public static final String MODE = resNLSB1.getString("Mode");
	public static final String THRESHOLD_SETS = resNLSB1.getString("Threshold_Sets");
	public static final String CREATION_DATE = resNLSB1.getString("Creation_Date");
	public static final String CREATION_TIME = resNLSB1.getString("Creation_Time");
	public static final String MODIFICATION_DATE = resNLSB1.getString("Modification_Date");
	
	public static final String DESCRIPTION = resNLSB1.getString("crdIDlgDesc");
	public static final String EXCEPTION_PROCESSING = resNLSB1.getString("Exception_Processing");
	public static final String BY_TOTAL = resNLSB1.getString("by_total");
	public static final String PER_COMMIT = resNLSB1.getString("per_commit");
	public static final String PER_SECOND = resNLSB1.getString("per_second");
	public static final String PER_MINUTE = resNLSB1.getString("per_minute");
	public static final String PER_THREAD = resNLSB1.getString("per_thread");
	
	
	public static final String ACTIVE_THRESHOLDS = resNLSB1.getString("Active_Thresholds");
	public static final String INACTIVE_THRESHOLDS = resNLSB1.getString("Inactive_Thresholds");
	
	
	/**
	 * These event names mirror the matching constants in ExceptionProcessingActivationNLS and read
	 * the same keys, except for the coupling facility rebuild/alter start and alter entries.
	 */
	public static final String DEADLOCK = resNLSB1.getString("Deadlock");
	public static final String TIMEOUT = resNLSB1.getString("Timeout");
	public static final String EDM_POOL_FULL = resNLSB1.getString("EDM_Pool_full");
	public static final String AUTHORIZATION_FAILURE = resNLSB1.getString("Authorization_failure");
	public static final String COUPLING_FACILITY_REBUILD_ALTER_START = resNLSB1.getString("Coupling_Facility_Rebuild/");
	public static final String COUPLING_FACILITY_REBUILD_STOP = resNLSB1.getString("Coupling_Facility_Rebuild_");
	public static final String COUPLING_FACILITY_ALTER_STOP = resNLSB1.getString("Coupling_Facility_Alter_st");
	public static final String THREAD_COMMIT_INDOUBT = resNLSB1.getString("Thread_commit_indoubt");
	public static final String GLOBAL_TRACE_START = resNLSB1.getString("Global_trace_start");
	public static final String DATA_SET_EXTENSION = resNLSB1.getString("Data_set_extension");
	public static final String UNIT_OF_RECOVERY_PROBLEM = resNLSB1.getString("Unit_of_Recovery_problem");
	public static final String LOG_SPACE_SHORTAGE = resNLSB1.getString("Log_space_shortage");
	
	/**
	 * From here on the values are fixed English text rather than bundle lookups, so they stay the
	 * same in every locale and need no bundle entry.
	 */
	public static final String THREAD_DETAILS = "Thread Details"; //$NON-NLS-1$
	public static final String APPLICATION_DETAILS = "Application Details"; //$NON-NLS-1$
	public static final String PRIMARY_AUTHORIZATION = "Primary Authorization:"; //$NON-NLS-1$
	
	public static final String THRESHOLD_SET = "Threshold Set";                    //$NON-NLS-1$
}

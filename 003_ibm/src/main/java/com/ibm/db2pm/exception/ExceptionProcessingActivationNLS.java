/*
 * Supplies the localized titles, tree node labels, status words, tooltips and event names used by
 * the exception processing activation window, each looked up once from a shared resource bundle as
 * the class initializes. Several constants read the same key, so they always hold equal text, and
 * a key absent from the bundle makes class initialization fail.
 */
package com.ibm.db2pm.exception;

import java.util.ResourceBundle;

public class ExceptionProcessingActivationNLS
{
	/**
	 * This field must stay above the lookups, since static fields initialize in declaration order.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	/**
	 * TITLE_ACTIVATION and ACTIVATION read the same key, as do SUBSYSTEMS and
	 * TREE_NODE_SUBSYSTEMS, so editing one bundle entry changes both constants of a pair.
	 */
	public static final String TITLE_ACTIVATION = resNLSB1.getString("Activation");
	public static final String SUBSYSTEMS = resNLSB1.getString("SYSOVW_Subsystems");
	public static final String ACTIVATION = resNLSB1.getString("Activation");
	public static final String TREE_NODE_SUBSYSTEMS = resNLSB1.getString("SYSOVW_Subsystems");
	public static final String TREE_NODE_DATA_SHARING_GROUPS = resNLSB1.getString("SYSOVW_Data_Sharing_Groups");
	public static final String EVENT_EXCEPTION_PROCESSING = resNLSB1.getString("Event_Exception_Processing");
	public static final String STATUS = resNLSB1.getString("crdSta");
	public static final String PERIODIC_EXCEPTION_PROCESSING = resNLSB1.getString("Periodic_Exception_Process");
	public static final String INTERVAL_SECONDS = resNLSB1.getString("Interval_seconds");
	public static final String USER_EXIT = resNLSB1.getString("User_exit");
	public static final String STOPPED = resNLSB1.getString("Stopped");
	public static final String RUNNING = resNLSB1.getString("Running");
	public static final String ROOT_NODE = resNLSB1.getString("rootNode");
	public static final String CLOSE = resNLSB1.getString("Close");
	public static final String HELP = resNLSB1.getString("Help");
	public static final String TOOLTIP_AVAILABLE_SUBSYSTEMS = resNLSB1.getString("Available_Subsystems");
	public static final String TOOLTIP_AVAILABLE_EVENTS = resNLSB1.getString("Available_Events");
	public static final String TOOLTIP_END_FOR_EVENTS = resNLSB1.getString("_Event");
	/**
	 * Bundle keys are case-sensitive, so this tooltip key and the INTERVAL_SECONDS key above name
	 * two separate entries.
	 */
	public static final String TOOLTIP_INTERVAL_SECONDS = resNLSB1.getString("Interval_Seconds");
	public static final String TOOLTIP_INCREASE_INTERVAL_SECONDS = resNLSB1.getString("Increase_Interval_Seconds_");
	public static final String TOOLTIP_DECREASE_INTERVAL_SECONDS = resNLSB1.getString("Decrease_Interval_Seconds_");
	public static final String TOOLTIP_CLOSE_BUTTON = resNLSB1.getString("PBClose_toolTipText");
	public static final String TOOLTIP_HELP_BUTTON = resNLSB1.getString("PBHelp_toolTipText");
	/**
	 * The start and stop tooltips come in pairs for event and periodic processing, four keys in
	 * all.
	 */
	public static final String TOOLTIP_START_EEP = resNLSB1.getString("Start_Event_Exception_Proc");
	public static final String TOOLTIP_STOP_EEP = resNLSB1.getString("Stop_Event_Exception_Proce");
	public static final String TOOLTIP_START_PEP = resNLSB1.getString("Start_Periodic_Exception_P");
	public static final String TOOLTIP_STOP_PEP = resNLSB1.getString("Stop_Periodic_Exception_Pr");
	
	public static final String TOOLTIP_THRESHOLDS = resNLSB1.getString("Thresholds");
	
	public static final String DEADLOCK = resNLSB1.getString("Deadlock");
	public static final String TIMEOUT = resNLSB1.getString("Timeout");
	public static final String EDM_POOL_FULL = resNLSB1.getString("EDM_Pool_full");
	public static final String AUTHORIZATION_FAILURE = resNLSB1.getString("Authorization_failure");
	/**
	 * Unlike its neighbours, this name is a fixed literal rather than a lookup, so it is not
	 * translated and needs no bundle entry.
	 */
	public static final String COUPLING_FACILITY_REBUILD_ALTER_START = "Coupling Facility Rebuild/Alter start";
	public static final String COUPLING_FACILITY_REBUILD_STOP = resNLSB1.getString("Coupling_Facility_Rebuild_");
	/**
	 * This reads a different key from the alter-stop constant in ExceptionMainNLS, so the two
	 * windows may label this event differently.
	 */
	public static final String COUPLING_FACILITY_ALTER = resNLSB1.getString("Coupling_Facility_Alter");
	public static final String THREAD_COMMIT_INDOUBT = resNLSB1.getString("Thread_commit_indoubt");
	public static final String GLOBAL_TRACE_START = resNLSB1.getString("Global_trace_start");
	public static final String DATA_SET_EXTENSION = resNLSB1.getString("Data_set_extension");
	public static final String UNIT_OF_RECOVERY_PROBLEM = resNLSB1.getString("Unit_of_Recovery_problem");
	public static final String LOG_SPACE_SHORTAGE = resNLSB1.getString("Log_space_shortage");

}

/*
 * Supplies the localized labels and tooltips for the exception processing activation screen. They
 * are read once, at class initialisation, from the same bundle base name the other NLS classes
 * use. Some constants read the same key, so they always hold identical text and cannot be
 * translated separately.
 */
package com.ibm.db2pm.exception;

import java.util.ResourceBundle;

/**
 * Static NLS-Strings
 * 
 */
public class ExceptionProcessingActivationNLS {
	
	/**
	 * Declared before the constants because static fields initialise in textual order. A missing
	 * bundle or key aborts class loading with MissingResourceException.
	 */
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	/**
	 * TITLE_ACTIVATION and ACTIVATION both read the key Activation, and SUBSYSTEMS and
	 * TREE_NODE_SUBSYSTEMS both read SYSOVW_Subsystems. Giving any of them different texts needs
	 * separate bundle keys.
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
	 * The key Interval_Seconds differs only in case from Interval_seconds, which INTERVAL_SECONDS
	 * reads. getString is case-sensitive, so these are two distinct bundle entries.
	 */
	public static final String TOOLTIP_INTERVAL_SECONDS = resNLSB1.getString("Interval_Seconds");
	public static final String TOOLTIP_INCREASE_INTERVAL_SECONDS = resNLSB1.getString("Increase_Interval_Seconds_");
	public static final String TOOLTIP_DECREASE_INTERVAL_SECONDS = resNLSB1.getString("Decrease_Interval_Seconds_");
	public static final String TOOLTIP_CLOSE_BUTTON = resNLSB1.getString("PBClose_toolTipText");
	public static final String TOOLTIP_HELP_BUTTON = resNLSB1.getString("PBHelp_toolTipText");
	
	public static final String TOOLTIP_START_EEP = resNLSB1.getString("Start_Event_Exception_Proc");
	public static final String TOOLTIP_STOP_EEP = resNLSB1.getString("Stop_Event_Exception_Proce");
	public static final String TOOLTIP_START_PEP = resNLSB1.getString("Start_Periodic_Exception_P");
	public static final String TOOLTIP_STOP_PEP = resNLSB1.getString("Stop_Periodic_Exception_Pr");
	public static final String TOOLTIP_THRESHOLDS = resNLSB1.getString("Thresholds");
	
}

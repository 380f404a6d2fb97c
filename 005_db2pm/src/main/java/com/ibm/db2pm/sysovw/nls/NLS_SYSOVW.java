/*
 * Loads the user-visible text for the system overview from the NLSB1 resource bundle once, during
 * class initialisation, and exposes each message as a public constant. The bundle is resolved for
 * the default locale at that moment, and later locale changes do not touch the already-assigned
 * final fields. A missing bundle or key makes ResourceBundle throw MissingResourceException during
 * static initialisation, which surfaces as ExceptionInInitializerError on the first use of any
 * field. A few labels are plain English literals and are not looked up.
 */
package com.ibm.db2pm.sysovw.nls;

import java.util.ResourceBundle;

/**
 * Static fields initialise in textual order, so resNLSB1 must stay above every field that reads
 * it; a lookup moved above it would run against a null bundle.
 */
public final class NLS_SYSOVW
{
	public final static String COPYRIGHT  =
		"(C) Copyright Example Corp. 1985, 2002.\n";
	// NLS bundle based on NLSB1 resource bundle
	private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	/* 
	 * ResourceBundle resource strings
	 */
	public final static String CANNOT_CREATE_HOMEDIR = resNLSB1.getString("The_user_home_directory_ca");
	/**
	 * The arguments are bundle keys, not the displayed text, so changing a key here requires a
	 * matching entry in the bundle.
	 */
	public final static String CANNOT_ACCESS_HOMEDIR = resNLSB1.getString("The_user_home_directory_is");
	public final static String CANNOT_ACCESS = resNLSB1.getString("Can_not_access_");
	
	/**
	 * Short placeholders for values that do not apply, are not present or are unknown.
	 */
	public final static String NOTAPPLIC = resNLSB1.getString("N/A");

	public final static String NOTPRESENT = resNLSB1.getString("N/P");
	
	public final static String UNKNOWN = resNLSB1.getString("Unknown");
	
	/**
	 * Separate keys hold the two product titles and the demo title.
	 */
	public final static String DB2PM_TITLE = resNLSB1.getString("DB2_Performance_Monitor_-_");
	
	public final static String DB2PE_TITLE = resNLSB1.getString("DB2_Performance_Expert_-_S");
	
	public final static String DEMOTITLE = resNLSB1.getString("SYSOVW_Demo_-_");
	
	public final static String DB2_SYSTEM = resNLSB1.getString("SYSOVW_DB2_System");
	
	public final static String SYSTEMNAME = resNLSB1.getString("SYSOVW_System_Name");
	
	public final static String DB2 = resNLSB1.getString("SYSOVW_DB2");
	
	public final static String PMSERVER = resNLSB1.getString("SYSOVW_Server");
	
	public final static String TRACESTATUS = resNLSB1.getString("SYSOVW_TraceStatus");
	
	public final static String EXCEPTION = resNLSB1.getString("SYSOVW_Exception");
	
	public final static String LOGON = resNLSB1.getString("SYSOVW_Logon");
	
	public final static String USERID = resNLSB1.getString("SYSOVW_User_ID");
	
	public final static String DESCRIPTION = resNLSB1.getString("SYSOVW_Description");
		
	public final static String EXIT_TASK = resNLSB1.getString("SYSOVW_One_or_more_tasks_are_stil");
		
	public final static String EXIT_MESSAGE = resNLSB1.getString("SYSOVW_Are_you_sure_you_want_to_l");
		
	public final static String DELETESUB_MSG = resNLSB1.getString("SYSOVW__nAre_you_sure_you_want_to");
		
	/**
	 * This key is the delete-subsystem key with a trailing "1", so the two delete confirmations
	 * are distinct bundle entries.
	 */
	public final static String DELETEGRP_MSG = resNLSB1.getString("SYSOVW__nAre_you_sure_you_want_to1");
		
	public final static String PROPLOGON_MSG = resNLSB1.getString("SYSOVW__nYou_cannot_change_the_pr");
		
	public final static String REFRESH_INFO = resNLSB1.getString("SYSOVW_Refreshing_info");
		
	/**
	 * Literal English text, not looked up, so it is the same in every locale.
	 */
	public final static String IMS_SYSTEM = "IMS System";
	
	public final static String IMS = "IMS";
	
	public final static String LOGOFF_MSG_PART1 = resNLSB1.getString("SYSOVW_The_following_tasks");
	
	public final static String LOGOFF_MSG_PART2 = resNLSB1.getString("SYSOVW_Do_you_want_to_stop");
	
	public final static String SUBSYSINFO = resNLSB1.getString("SYSOVW_Subsystem_Information");
	
	public final static String MONITOREDLABEL = resNLSB1.getString("SYSOVW_Monitored_Objects");
	
	public final static String SUBSYSGENLABEL = resNLSB1.getString("SYSOVW_Subsystems");
			
	public final static String DSGGENLABEL = resNLSB1.getString("SYSOVW_Data_Sharing_Groups");
	
	public final static String CUSTVIEWGENLABEL = resNLSB1.getString("SYSOVW_Customized_Views");
			
	public final static String FOCUSTOWINDOW = resNLSB1.getString("SYSOVW_Brings_this_window_to_the_");
	
	public final static String INSTANCELABEL = resNLSB1.getString("SYSOVW_Instances");
	
	/**
	 * Also a literal, so this label is not translated.
	 */
	public final static String IMSDSGGENLABEL = "IMS Groups";
	
	public final static String DCSTATUS = resNLSB1.getString("SYSOVW_Server_Status");
	
	public final static String SESSION = resNLSB1.getString("SYSOVW_Session");
	
	public final static String GROUP = resNLSB1.getString("SYSOVW_Group");
	
	public final static String HOST = resNLSB1.getString("SYSOVW_Host");

	public final static String PORT = resNLSB1.getString("SYSOVW_Port");

	public final static String OPERATINGSYST = resNLSB1.getString("SYSOVW_Operating_System");
	
	/**
	 * Exception-processing modes, each with its own key: both, event, periodic and stopped.
	 */
	public final static String EXCEPTION_BOTH = resNLSB1.getString("SYSOVW_both");
	
	public final static String EXCEPTION_EVENT = resNLSB1.getString("SYSOVW_event");
	
	public final static String EXCEPTION_PERIODIC = resNLSB1.getString("SYSOVW_periodic");
	
	public final static String EXCEPTION_STOPPED = resNLSB1.getString("SYSOVW_stopped");

	public final static String CRD_ACTIVE = resNLSB1.getString("SYSOVW_active");	
	
	public final static String CRD_COLLECTING = resNLSB1.getString("SYSOVW_collecting");

	/**
	 * The trial message is built from three entries: a title and two text parts.
	 */
	public final static String TRIALMSG_TITLE = resNLSB1.getString("SYSOVW__-_Trial_period_for_DB2_PM");

	public final static String TRIALMSG_TEXT1 = resNLSB1.getString("SYSOVW_The_trial_period_of_the_DB");
	
	public final static String TRIALMSG_TEXT2 = resNLSB1.getString("SYSOVW__days");

	/**
	 * Reads the same key as LOGON, so both fields always hold the same string.
	 */
	public final static String LOGON_TEXT = resNLSB1.getString("SYSOVW_Logon");
	
	public final static String LOGOFF_TEXT = resNLSB1.getString("SYSOVW_Logoff");
	
}

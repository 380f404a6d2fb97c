/*
 * Loads one resource bundle when the class is first initialized and publishes its entries as
 * public string constants for the overview window: labels, titles, status words and confirmation
 * prompts. Each constant is resolved once, during static initialization, with the default locale
 * current at that moment, so a later locale change does not alter it. Static fields initialize in
 * textual order, so the bundle field must stay above every field that reads it. A missing bundle
 * or key makes initialization fail with an ExceptionInInitializerError on first use, and any later
 * use of the class then fails with NoClassDefFoundError.
 */
package com.ibm.db2pm.sysovw.nls;

import java.util.ResourceBundle;

public final class NLS_SYSOVW
{
   /**
    * A compile-time constant, so the compiler copies it into each class that reads it. Reading it
    * neither starts initialization of this class nor loads the bundle.
    */
   public final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

   /**
    * Shared by every lookup below. getBundle throws MissingResourceException if no bundle with
    * this base name is found, which aborts the whole static initialization.
    */
   private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

   /**
    * getString throws MissingResourceException for an absent key instead of returning null. A key
    * renamed in the bundle but not here therefore breaks initialization of the whole class, not
    * just this field.
    */
   public final static String CANNOT_CREATE_HOMEDIR = resNLSB1.getString("The_user_home_directory_ca"); //$NON-NLS-1$
   public final static String CANNOT_ACCESS_HOMEDIR = resNLSB1.getString("The_user_home_directory_is"); //$NON-NLS-1$
   public final static String CANNOT_ACCESS = resNLSB1.getString("Can_not_access_"); //$NON-NLS-1$
   public final static String NOTAPPLIC = resNLSB1.getString("N/A"); //$NON-NLS-1$
   public final static String NOTPRESENT = resNLSB1.getString("N/P"); //$NON-NLS-1$
   public final static String UNKNOWN = resNLSB1.getString("Unknown"); //$NON-NLS-1$

   public final static String DB2PM_TITLE = resNLSB1.getString("DB2_Performance_Monitor_-_"); //$NON-NLS-1$
   public final static String DB2PE_TITLE = resNLSB1.getString("DB2_Performance_Expert_-_S"); //$NON-NLS-1$
   public final static String DEMOTITLE = resNLSB1.getString("SYSOVW_Demo_-_"); //$NON-NLS-1$

   public final static String DB2_SYSTEM = resNLSB1.getString("SYSOVW_DB2_System"); //$NON-NLS-1$
   public final static String SYSTEMNAME = resNLSB1.getString("SYSOVW_System_Name"); //$NON-NLS-1$
   public final static String DB2 = resNLSB1.getString("SYSOVW_DB2"); //$NON-NLS-1$
   public final static String PMSERVER = resNLSB1.getString("SYSOVW_Server"); //$NON-NLS-1$
   public final static String TRACESTATUS = resNLSB1.getString("SYSOVW_TraceStatus"); //$NON-NLS-1$
   public final static String EXCEPTION = resNLSB1.getString("SYSOVW_Exception"); //$NON-NLS-1$
   public final static String LOGON = resNLSB1.getString("SYSOVW_Logon"); //$NON-NLS-1$
   public final static String USERID = resNLSB1.getString("SYSOVW_User_ID"); //$NON-NLS-1$
   public final static String DESCRIPTION = resNLSB1.getString("SYSOVW_Description"); //$NON-NLS-1$

   public final static String EXIT_TASK = resNLSB1.getString("SYSOVW_One_or_more_tasks_are_stil"); //$NON-NLS-1$
   public final static String EXIT_MESSAGE = resNLSB1.getString("SYSOVW_Are_you_sure_you_want_to_l"); //$NON-NLS-1$

   public final static String DELETESUB_MSG = resNLSB1.getString("SYSOVW__nAre_you_sure_you_want_to"); //$NON-NLS-1$
   public final static String DELETEGRP_MSG = resNLSB1.getString("SYSOVW__nAre_you_sure_you_want_to1"); //$NON-NLS-1$
   public final static String PROPLOGON_MSG = resNLSB1.getString("SYSOVW__nYou_cannot_change_the_pr"); //$NON-NLS-1$
   public final static String REFRESH_INFO = resNLSB1.getString("SYSOVW_Refreshing_info"); //$NON-NLS-1$
   /**
    * The logoff prompt is kept as two separate entries, each looked up and translated on its own.
    * Any text placed between or around them is supplied outside this class.
    */
   public final static String LOGOFF_MSG_PART1 = resNLSB1.getString("SYSOVW_The_following_tasks"); //$NON-NLS-1$
   public final static String LOGOFF_MSG_PART2 = resNLSB1.getString("SYSOVW_Do_you_want_to_stop"); //$NON-NLS-1$

   public final static String SUBSYSINFO = resNLSB1.getString("SYSOVW_Subsystem_Information"); //$NON-NLS-1$
   public final static String MONITOREDLABEL = resNLSB1.getString("SYSOVW_Monitored_Objects"); //$NON-NLS-1$
   public final static String SUBSYSGENLABEL = resNLSB1.getString("SYSOVW_Subsystems"); //$NON-NLS-1$
   public final static String DSGGENLABEL = resNLSB1.getString("SYSOVW_Data_Sharing_Groups"); //$NON-NLS-1$
   public final static String CUSTVIEWGENLABEL = resNLSB1.getString("SYSOVW_Customized_Views"); //$NON-NLS-1$
   public final static String FOCUSTOWINDOW = resNLSB1.getString("SYSOVW_Brings_this_window_to_the_"); //$NON-NLS-1$
   public final static String INSTANCELABEL = resNLSB1.getString("SYSOVW_Instances"); //$NON-NLS-1$

   public final static String DCSTATUS = resNLSB1.getString("SYSOVW_Server_Status"); //$NON-NLS-1$
   public final static String SESSION = resNLSB1.getString("SYSOVW_Session"); //$NON-NLS-1$
   public final static String GROUP = resNLSB1.getString("SYSOVW_Group"); //$NON-NLS-1$
   public final static String HOST = resNLSB1.getString("SYSOVW_Host"); //$NON-NLS-1$
   public final static String PORT = resNLSB1.getString("SYSOVW_Port"); //$NON-NLS-1$
   public final static String OPERATINGSYST = resNLSB1.getString("SYSOVW_Operating_System"); //$NON-NLS-1$
   public final static String EXCEPTION_BOTH = resNLSB1.getString("SYSOVW_both"); //$NON-NLS-1$
   public final static String EXCEPTION_EVENT = resNLSB1.getString("SYSOVW_event"); //$NON-NLS-1$
   public final static String EXCEPTION_PERIODIC = resNLSB1.getString("SYSOVW_periodic"); //$NON-NLS-1$
   public final static String EXCEPTION_STOPPED = resNLSB1.getString("SYSOVW_stopped"); //$NON-NLS-1$
   public final static String CRD_ACTIVE = resNLSB1.getString("SYSOVW_active"); //$NON-NLS-1$
   public final static String CRD_COLLECTING = resNLSB1.getString("SYSOVW_collecting"); //$NON-NLS-1$

   /**
    * The trial notice is split across a title and two text entries in the same way, and each piece
    * is resolved independently.
    */
   public final static String TRIALMSG_TITLE = resNLSB1.getString("SYSOVW__-_Trial_period_for_DB2_PM"); //$NON-NLS-1$
   public final static String TRIALMSG_TEXT1 = resNLSB1.getString("SYSOVW_The_trial_period_of_the_DB"); //$NON-NLS-1$
   public final static String TRIALMSG_TEXT2 = resNLSB1.getString("SYSOVW__days"); //$NON-NLS-1$
   
   /**
    * Reads the same key as LOGON, so both fields hold equal text, and editing that bundle entry
    * changes both.
    */
   public final static String LOGON_TEXT = resNLSB1.getString("SYSOVW_Logon"); //$NON-NLS-1$
   public final static String LOGOFF_TEXT = resNLSB1.getString("SYSOVW_Logoff"); //$NON-NLS-1$
   
}

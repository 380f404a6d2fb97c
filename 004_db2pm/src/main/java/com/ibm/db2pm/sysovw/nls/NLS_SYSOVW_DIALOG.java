/*
 * Publishes the texts of the overview dialogs (system setup pages, history and trace settings,
 * import, export, logon and exit choices) as public string constants. Most are looked up once in
 * the shared resource bundle during static initialization. Some copy fields of NLS or NLS_SYSOVW,
 * and a block near the end holds literals that never pass through the bundle. The bundle field is
 * declared before the lookups because static fields initialize in textual order. A missing bundle
 * or key fails class initialization as a whole, so one bad key makes every field here unavailable.
 */
package com.ibm.db2pm.sysovw.nls;

import com.ibm.db2pm.services.nls.NLS;

import java.util.ResourceBundle;

public final class NLS_SYSOVW_DIALOG
{
   /**
    * Uses the same base name as the bundle in NLS_SYSOVW. ResourceBundle caches loaded bundles by
    * default, so this second getBundle call normally returns the cached instance instead of
    * reading the resources again.
    */
   private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

   /**
    * A compile-time constant like its twin in NLS_SYSOVW. Reading it neither loads the bundle nor
    * initializes this class.
    */
   public final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

   // common buttons
   public final static String CANCEL = NLS.Cancel;
   /**
    * Like CANCEL above, OK and HELP take their values from NLS rather than from this bundle, so
    * their text follows whatever NLS defines.
    */
   public final static String OK = NLS.OK;
   public final static String HELP = NLS.Help;
   /**
    * getString matches key strings exactly, dots and punctuation included, so this key must equal
    * the bundle entry character for character.
    */
   public final static String BROWSE = resNLSB1.getString("SYSOVW_Browse..."); //$NON-NLS-1$
   public final static String FILELABEL = resNLSB1.getString("SYSOVW_File"); //$NON-NLS-1$

   /**
    * UNKNOWN and NOTAPPLIC read the same keys as the like-named fields of NLS_SYSOVW, so both
    * classes show matching text.
    */
   public final static String UNKNOWN = resNLSB1.getString("Unknown"); //$NON-NLS-1$
   public final static String NOTAPPLIC = resNLSB1.getString("N/A"); //$NON-NLS-1$

   // addnewsubsys

   public final static String BACK = resNLSB1.getString("SYSOVW_Back"); //$NON-NLS-1$
   /**
    * The tab and header lookups in this block are independent of one another. They can be
    * reordered freely as long as they stay below resNLSB1.
    */
   public final static String NEXT = resNLSB1.getString("SYSOVW_Next"); //$NON-NLS-1$
   public final static String ADDSUBSYS_TITLE = resNLSB1.getString("SYSOVW_New_DB2_System"); //$NON-NLS-1$
   public final static String PROTOCOL_TAB = resNLSB1.getString("SYSOVW_Protocol_"); //$NON-NLS-1$
   public final static String DATACOLL_TAB = resNLSB1.getString("SYSOVW_Data_Collector_"); //$NON-NLS-1$
   public final static String DB2SUB_TAB = resNLSB1.getString("SYSOVW_DB2_Subsystem_"); //$NON-NLS-1$
   public final static String PERFWH_TAB = resNLSB1.getString("SYSOVW_Performance_Warehouse_"); //$NON-NLS-1$

   /**
    * Reads the key that NLS_SYSOVW.PMSERVER uses, so the tab and that label always carry identical
    * text.
    */
   public final static String PMSERVER_TAB = resNLSB1.getString("SYSOVW_Server"); //$NON-NLS-1$
   public final static String DIAGNOSTIC_TAB = resNLSB1.getString("SYSOVW_Diagnostic"); //$NON-NLS-1$

   public final static String HISTORY_TAB = resNLSB1.getString("SYSOVW_History"); //$NON-NLS-1$

   public final static String DBALIAS = resNLSB1.getString("SYSOVW_Database_alias_PWH"); //$NON-NLS-1$
   public final static String SUBSYSTEM = resNLSB1.getString("SYSOVW_Subsystem"); //$NON-NLS-1$
   public final static String PWH_JDBCDRIVER = resNLSB1.getString("SYSOVW_JDBC_Driver"); //$NON-NLS-1$
   /**
    * HOST and PORT use the same keys as the like-named fields of NLS_SYSOVW. Changing either
    * bundle entry updates both classes.
    */
   public final static String HOST = resNLSB1.getString("SYSOVW_Host"); //$NON-NLS-1$
   public final static String PORT = resNLSB1.getString("SYSOVW_Port"); //$NON-NLS-1$
   public final static String SUBSYSNAME = resNLSB1.getString("SYSOVW_Name"); //$NON-NLS-1$
   public final static String DATASHARING = resNLSB1.getString("SYSOVW_Data_Sharing"); //$NON-NLS-1$
   public final static String GROUP = resNLSB1.getString("SYSOVW_Group"); //$NON-NLS-1$
   public final static String MEMBER = resNLSB1.getString("SYSOVW_Member"); //$NON-NLS-1$
   public final static String RETRIEVE = resNLSB1.getString("SYSOVW_Retrieve"); //$NON-NLS-1$

   public final static String HEADER_PROTOCOL = resNLSB1.getString("SYSOVW_The_DB2_system_physically_"); //$NON-NLS-1$
   public final static String HEADER_DATACOLL = resNLSB1.getString("SYSOVW_Specify_host_and_port_numb"); //$NON-NLS-1$
   public final static String HEADER_DB2SUB = resNLSB1.getString("SYSOVW_Retrieve_the_DB2_subsystem"); //$NON-NLS-1$
   public final static String HEADER_PWH = resNLSB1.getString("SYSOVW_Specify_the_Performance_Wa"); //$NON-NLS-1$

   public final static String HEADER_PMSERVER = resNLSB1.getString("SYSOVW_PMServer_Header"); //$NON-NLS-1$

   public final static String HEADER_HISTORY = resNLSB1.getString("SYSOVW_Specify_the_settings_for_r"); //$NON-NLS-1$
   public final static String HEADER_SNAPSHOT = resNLSB1.getString("SYSOVW_Snapshot_Header"); //$NON-NLS-1$

   public final static String MVSSYSTEM = resNLSB1.getString("SYSOVW_MVS_System"); //$NON-NLS-1$
   public final static String DESCRIPTION = resNLSB1.getString("SYSOVW_Description"); //$NON-NLS-1$

   public final static String TCPIP = resNLSB1.getString("SYSOVW_Z/OS,_OS/390_systems"); //$NON-NLS-1$
   public final static String JDBC = resNLSB1.getString("SYSOVW_Multiplatforms"); //$NON-NLS-1$

   public final static String DATABASE = resNLSB1.getString("SYSOVW_Database"); //$NON-NLS-1$
   public final static String DATABASE_INSTANCE = resNLSB1.getString("SYSOVW_DB2_instance_alias"); //$NON-NLS-1$
   public final static String DATABASE_ALIAS = resNLSB1.getString("SYSOVW_Database_alias"); //$NON-NLS-1$

   //multiplier

   public final static String MULTIPLIER = resNLSB1.getString("SYSOVW_Multiplier"); //$NON-NLS-1$
   /**
    * The field name and the key differ. The lookup goes only by the key string, so renaming the
    * field does not change which text it receives.
    */
   public final static String THREAD = resNLSB1.getString("SYSOVW_Application"); //$NON-NLS-1$
   public final static String SYSPARMS = resNLSB1.getString("SYSOVW_System_parameters"); //$NON-NLS-1$
   public final static String STATISTICS = resNLSB1.getString("SYSOVW_Statistics"); //$NON-NLS-1$
   public final static String DATASETSTAT = resNLSB1.getString("SYSOVW_Data_set_statistics"); //$NON-NLS-1$
   public final static String DYNSTAT = resNLSB1.getString("SYSOVW_Dyn._statement_cache"); //$NON-NLS-1$

   // main diagnostic panel
   public final static String SYSTEM = resNLSB1.getString("SYSOVW_System"); //$NON-NLS-1$

   // extended uni label
   public final static String EXCP_TRACE_TOOLTIP = resNLSB1.getString("SYSOVW_Change_the_exception_trace"); //$NON-NLS-1$
   public final static String EXCP_TRACE_CHECKBOX = resNLSB1.getString("SYSOVW_Exception_trace"); //$NON-NLS-1$

   // snpshot
   public final static String SNAP_TRACE_TOOLTIP = resNLSB1.getString("SYSOVW_Change_the_snapshot_trace_"); //$NON-NLS-1$
   public final static String SNAP_TRACE_CHECKBOX = resNLSB1.getString("SYSOVW_Trace"); //$NON-NLS-1$

   /**
    * Uses the same key as HISTORY_TAB, so the checkbox and the tab show the same text. Giving them
    * different texts needs a new bundle key.
    */
   public final static String HISTORY_CHECKBOX = resNLSB1.getString("SYSOVW_History"); //$NON-NLS-1$
   public final static String HISTORY_TOOLTIP = resNLSB1.getString("SYSOVW_Collect_history_parameter"); //$NON-NLS-1$

   public final static String THREAD_TOOLTIP = resNLSB1.getString("SYSOVW_Collect_application_histor"); //$NON-NLS-1$
   public final static String SYSTEM_TOOLTIP = resNLSB1.getString("SYSOVW_Collect_system_history_dat"); //$NON-NLS-1$
   public final static String HISTORY_SECOND = resNLSB1.getString("SYSOVW_sec_"); //$NON-NLS-1$

   public final static String HISTORY_INTERVAL = resNLSB1.getString("SYSOVW_Interval"); //$NON-NLS-1$
   public final static String HISTORY_INTERVAL_TOOLTIP = resNLSB1.getString("SYSOVW_Enter_the_history_interval"); //$NON-NLS-1$

   public final static String HISTORY_MEGABYTE = resNLSB1.getString("SYSOVW_MB_"); //$NON-NLS-1$

   public final static String HISTORY_ARCHIVE = resNLSB1.getString("SYSOVW_Archive_size"); //$NON-NLS-1$
   public final static String HISTORY_ARCHIVE_TOOLTIP = resNLSB1.getString("SYSOVW_Change_the_interval_size_("); //$NON-NLS-1$

   public final static String MULTIPLIER_TOOLTIP = resNLSB1.getString("SYSOVW_Enter_a_multiplier"); //$NON-NLS-1$

   public final static String HISLOCKCONF_CHECKBOX = resNLSB1.getString("SYSOVW_LockingConflicts"); //$NON-NLS-1$
   public final static String HISLOCKCONF_TOOLTIP = resNLSB1.getString("SYSOVW_Collect_LockingConflicts"); //$NON-NLS-1$

   /**
    * From here to PWHSERVER the values are string literals, not bundle lookups, so they stay the
    * same in every locale. As compile-time constants they are also copied into the classes that
    * read them, and those classes must be recompiled after an edit here.
    */
   public final static String GATEWAYINFO = "DB2 Gateway";           //$NON-NLS-1$
   public final static String HISGATE_TOOLTIP = "Specify if data for the gateway should be collected."; //$NON-NLS-1$

   public final static String AGENT = "Agent";  //$NON-NLS-1$
   public final static String END2END = "End2End"; //$NON-NLS-1$
   public final static String HISAPPE2E_TOOLTIP = "Select checkbox to collect end2end data"; //$NON-NLS-1$
   public final static String E2ESPECIFYOP_AGENTS = "Specify that Performance Expert Agent is updated automatically."; //$NON-NLS-1$
   public final static String E2EAUTOAGENTUP_CHECKBOX = "Automatic agent update";                  //$NON-NLS-1$
   public final static String E2EAGENTUPDATE_TOOLTIP = "End2End agents"; //$NON-NLS-1$

   public final static String ENABLEHISTORY = "Enable history settings"; //$NON-NLS-1$

   public final static String PWHPANEL = "Performance Warehouse"; //$NON-NLS-1$
   public final static String PWHTRACETOOLTIP = "Specify option for starting Performance Warehouse trace."; //$NON-NLS-1$
   /**
    * Concatenating two literals still yields a compile-time constant. The value carries HTML
    * markup with a line break inside, so whatever displays it must render HTML to show it as
    * intended.
    */
   public final static String PWHTRACELBL = "<HTML> <BODY> <font size=\"2\">If you have problems with the Performance Warehouse, you can <br>" +  //$NON-NLS-1$
                                            "run the trace on the server.</font></BODY></HTML>"; //$NON-NLS-1$
   public final static String PWHTRACE = "Performance Warehouse Trace";  //$NON-NLS-1$

   public final static String PWHSERVERLBL = "Specify option for starting the Performance Warehouse Server."; //$NON-NLS-1$
   public final static String PWHSERVER = "Performance Warehouse Server"; //$NON-NLS-1$
   
   //export
   public final static String EXPORT_TITLE = resNLSB1.getString("SYSOVW_Export"); //$NON-NLS-1$
   public final static String EXPORT_REPLACEFILE = resNLSB1.getString("SYSOVW_already_exists._nDo_you_w"); //$NON-NLS-1$

   //import
   public final static String IMPORT_TITLE = resNLSB1.getString("SYSOVW_Import"); //$NON-NLS-1$
   public final static String IMPORTBORDER = resNLSB1.getString("SYSOVW_Import_method_"); //$NON-NLS-1$
   /**
    * The three import choices are separate entries, and each is looked up on its own.
    */
   public final static String IMPORT_REPLACE = resNLSB1.getString("SYSOVW_Replace_whole_tree"); //$NON-NLS-1$
   public final static String IMPORT_ADD = resNLSB1.getString("SYSOVW_Add_to_existing_tree"); //$NON-NLS-1$
   public final static String IMPORT_UPDATE = resNLSB1.getString("SYSOVW_Replace_existing_subsystem"); //$NON-NLS-1$

   //multiple logon
   public final static String LOGON_USER = resNLSB1.getString("SYSOVW_User_ID"); //$NON-NLS-1$
   public final static String LOGON_PASS = resNLSB1.getString("SYSOVW_Password"); //$NON-NLS-1$
   /**
    * LOGON_TITLE reads the same key as NLS_SYSOVW.LOGON, and LOGON_USER above reads the same key
    * as NLS_SYSOVW.USERID, so each pair shows identical text.
    */
   public final static String LOGON_TITLE = resNLSB1.getString("SYSOVW_Logon"); //$NON-NLS-1$
   public final static String LOGON_GROUP = resNLSB1.getString("SYSOVW_Group_ID_(optional)"); //$NON-NLS-1$

   //modifyproperties
   public final static String MODIFYPROP_TITLE = resNLSB1.getString("SYSOVW_Modify_Properties"); //$NON-NLS-1$

   //window selection
   public final static String WINDOWMORE_TITLE = resNLSB1.getString("SYSOVW_Select_Window"); //$NON-NLS-1$

   //multiple logon
   public final static String MULTILOGON_TITLE = resNLSB1.getString("SYSOVW_Multiple_Logon"); //$NON-NLS-1$
   /**
    * Copies NLS_SYSOVW.DB2_SYSTEM instead of looking it up. That field is not a compile-time
    * constant, so reading it here first initializes NLS_SYSOVW, and a failed lookup in that class
    * also fails initialization of this one.
    */
   public final static String DB2_SYSTEM = NLS_SYSOVW.DB2_SYSTEM;
   public final static String LAUNCH_PROFILE = resNLSB1.getString("SYSOVW_Launch_Profile"); //$NON-NLS-1$
   public final static String HEADER_MULIPLELOGON = resNLSB1.getString("SYSOVW_MultipleLogon_Header"); //$NON-NLS-1$
   
   //multiple launch
   public final static String MULTILAUNCH_TITLE = resNLSB1.getString("SYSOVW_Multiple_launch_title"); //$NON-NLS-1$
   public final static String HEADER_MULTIPLELAUNCH = resNLSB1.getString("SYSOVW_Multiple_header"); //$NON-NLS-1$

   //multiple exit behaviour
   public final static String EXIT_MESSAGE = NLS_SYSOVW.EXIT_MESSAGE;
   
   /**
    * EXIT_MESSAGE above is copied from NLS_SYSOVW in the same way as DB2_SYSTEM. This note and the
    * two choices that follow come from this class's own bundle lookups.
    */
   public final static String EXIT_NOTE = resNLSB1.getString("SYSOVW_Note___The_following_tasks"); //$NON-NLS-1$
   public final static String EXIT_LOGOFFMSG = resNLSB1.getString("SYSOVW_Stop_running_tasks_(log_of"); //$NON-NLS-1$
   public final static String EXIT_DISCONNECTMSG = resNLSB1.getString("SYSOVW_Continue_running_tasks_(di"); //$NON-NLS-1$

}

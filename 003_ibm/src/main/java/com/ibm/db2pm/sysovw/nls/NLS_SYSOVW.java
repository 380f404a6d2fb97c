/*
 * Loads the system overview's user-visible text from two resource bundles once, when the class is
 * first initialized, and exposes it as public constants, so callers read fields instead of looking
 * up keys. The first block of constants reads the general bundle directly with getString, so a
 * missing key there throws and the class fails to initialize. The later block goes through get,
 * which substitutes a placeholder instead. Static fields initialize in textual order, which is why
 * each bundle field sits above every constant that reads it. Several texts embed fixed link target
 * strings into translated patterns.
 */
package com.ibm.db2pm.sysovw.nls;

import java.util.ResourceBundle;

/**
 * This class provides access to the messages for the SysOvw package.
 * 
 */
final public class NLS_SYSOVW
{
  /**
   * A compile-time constant made only of string literals, so the compiler copies its value into
   * every class that references it; changing it means recompiling those classes too.
   */
  public final static String COPYRIGHT =
    "Licensed Materials - Property of Acme Software\n"
    + "5724-F89\n"
    + "5724-F90\n"
    + "5655-J49\n"
    + "5655-J50\n"
    + "5697-H82\n\n"
    + "(C) Copyright Acme Software 1985, 2009.\n" ;
    
  /**
   * Resolved with the default locale in effect when the class is first initialized, so later
   * locale changes do not alter any constant here. If the bundle cannot be found, getBundle throws
   * MissingResourceException, which surfaces as ExceptionInInitializerError and leaves the whole
   * class unusable.
   */
  private final static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1") ;
  
  /**
   * Like every direct getString call in this class, this throws MissingResourceException when the
   * key is absent. Because it runs during static initialization, the whole class fails to load
   * rather than this one text falling back.
   */
  public static final String DB2PE_PRODUCT = resNLSB1.getString("DB2PE_PRODUCT");
  public static final String DB2PM_PRODUCT = resNLSB1.getString("DB2PM_PRODUCT");
  public static final String CANNOT_CREATE_HOMEDIR = resNLSB1.getString("The_user_home_directory_ca");
  public static final String CANNOT_ACCESS_HOMEDIR = resNLSB1.getString("The_user_home_directory_is");

  public static final String CANNOT_ACCESS = resNLSB1.getString("Can_not_access_");
  public static final String NOTAPPLIC = resNLSB1.getString("N/A");
  public static final String NOTPRESENT = resNLSB1.getString("N/P");

  public static final String UNKNOWN = resNLSB1.getString("Unknown");
  
  public static final String DB2PM_TITLE = resNLSB1.getString("DB2_Performance_Monitor_-_");
  public static final String DB2PE_TITLE = resNLSB1.getString("DB2_Performance_Expert_-_S");
  public static final String DEMOTITLE = resNLSB1.getString("SYSOVW_Demo_-_");
  public static final String DB2_SYSTEM = resNLSB1.getString("SYSOVW_DB2_System");
  public static final String SYSTEMNAME       = resNLSB1.getString("SYSOVW_System_Name");
  public static final String DB2              = resNLSB1.getString("SYSOVW_DB2");
  public static final String PMSERVER       = resNLSB1.getString("SYSOVW_Server");
  public static final String TRACESTATUS       = resNLSB1.getString("SYSOVW_TraceStatus");
  public static final String EXCEPTION         = resNLSB1.getString("SYSOVW_Exception");
  public static final String LOGON            = resNLSB1.getString("SYSOVW_Logon");
  public static final String USERID           = resNLSB1.getString("SYSOVW_User_ID");
  public static final String DESCRIPTION      = resNLSB1.getString("SYSOVW_Description");
  public static final String EXIT_TASK        = resNLSB1.getString("SYSOVW_One_or_more_tasks_are_stil");
  public static final String EXIT_MESSAGE     = resNLSB1.getString("SYSOVW_Are_you_sure_you_want_to_l");
  public static final String PROPLOGON_MSG    = resNLSB1.getString("SYSOVW__nYou_cannot_change_the_pr");
  public static final String REFRESH_INFO     = resNLSB1.getString("SYSOVW_Refreshing_info");

  public static final String IMS_SYSTEM      = resNLSB1.getString("SYSOVW_IMS_SYSTEM");
  public static final String IMS_LABEL      = resNLSB1.getString("SYSOVW_IMS_LABEL");


  public static final String PTF_LEVEL      = resNLSB1.getString("SYSOVW_PTF_LEVEL");
  public static final String USER_STATUS    = resNLSB1.getString("SYSOVW_USER_STATUS");
  public static final String REFRESH_RATE   = resNLSB1.getString("SYSOVW_REFRESH_RATE");
  public static final String LOGGED_ON      = resNLSB1.getString("SYSOVW_LOGGED_ON");
  public static final String LOGGED_OFF     = resNLSB1.getString("SYSOVW_LOGGED_OFF");
  public static final String UP             = resNLSB1.getString("SYSOVW_Up_1");
  public static final String DOWN           = resNLSB1.getString("SYSOVW_Down_2");
  public static final String WAIT           = resNLSB1.getString("SYSOVW_Wait_3");
  public static final String DELETE_DB2SYSTEM_MSG = resNLSB1.getString("SYSOVW_DELETE_DB2SYSTEM_MSG");
  public static final String DELETE_ZOSGROUP_MSG = resNLSB1.getString("SYSOVW_DELETE_ZOSGROUP_MSG");
  public static final String DELETE_SHORTCUT_MSG = resNLSB1.getString("SYSOVW_DELETE_SHORTCUT_MSG");
  public static final String DELETE_FOLDER_MSG = resNLSB1.getString("SYSOVW_DELETE_FOLDER_MSG");
  /**
   * Held as two separate texts; nothing in this class joins them, so the caller decides what
   * appears between the two parts.
   */
  public static final String LOGOFF_MSG_PART1 = resNLSB1.getString("SYSOVW_The_following_tasks");
  public static final String LOGOFF_MSG_PART2 = resNLSB1.getString("SYSOVW_Do_you_want_to_stop");
  
  public static final String SUBSYSINFO = resNLSB1.getString("SYSOVW_Subsystem_Information");
  
  public static final String MONITOREDLABEL = resNLSB1.getString("SYSOVW_Monitored_Objects");
  
  public static final String SUBSYSGENLABEL = resNLSB1.getString("SYSOVW_Subsystems");
  public static final String DSGGENLABEL    = resNLSB1.getString("SYSOVW_Data_Sharing_Groups");
  public static final String FOCUSTOWINDOW  = resNLSB1.getString("SYSOVW_Brings_this_window_to_the_");
  public static final String INSTANCELABEL  = resNLSB1.getString("SYSOVW_Instances");
  public static final String IMSDSGGENLABEL  = resNLSB1.getString("SYSOVW_IMSGEN_LABEL");
  public static final String CUSTOMVIEWLABEL = resNLSB1.getString("SYSOVW_CUSTVIEW_LABEL");
  public static final String ALLSYSTEMSLABEL = resNLSB1.getString("SYSOVW_ALLSYSTEMS_LABEL");
  
  
  public static final String COPY_OF        = resNLSB1.getString("SYSOVW_COPYOF");
  
  public static final String TREE_ACC_DES = resNLSB1.getString("SYSOVW_TREE_ACC_DES");
  
  public static final String DCSTATUS = resNLSB1.getString("SYSOVW_Server_Status");
  public static final String SESSION = resNLSB1.getString("SYSOVW_Session");
  public static final String GROUP = resNLSB1.getString("SYSOVW_Group");
  public static final String HOST = resNLSB1.getString("SYSOVW_Host");
  public static final String PORT = resNLSB1.getString("SYSOVW_Port");
  public static final String OPERATINGSYST = resNLSB1.getString("SYSOVW_Operating_System");
  
  public static final String EXCEPTION_BOTH = resNLSB1.getString("SYSOVW_both");
  public static final String EXCEPTION_EVENT = resNLSB1.getString("SYSOVW_event");
  public static final String EXCEPTION_PERIODIC = resNLSB1.getString("SYSOVW_periodic");
  public static final String EXCEPTION_STOPPED = resNLSB1.getString("SYSOVW_stopped");
  public static final String CRD_ACTIVE = resNLSB1.getString("SYSOVW_active");
  public static final String CRD_COLLECTING= resNLSB1.getString("SYSOVW_collecting");
  
  
  public static final String TRIALMSG_TITLE = resNLSB1.getString("SYSOVW__-_Trial_period_for_DB2_PM");
  public static final String TRIALMSG_TEXT1= resNLSB1.getString("SYSOVW_The_trial_period_of_the_DB");
  public static final String TRIALMSG_TEXT2= resNLSB1.getString("SYSOVW__days");
  
  /**
   * Reads the same key as LOGON, so both constants always hold identical text.
   */
  public static final String LOGON_TEXT = resNLSB1.getString("SYSOVW_Logon");
  public static final String LOGOFF_TEXT = resNLSB1.getString("SYSOVW_Logoff");
  
  public static final String LOGON_FAILED_DBALIAS = resNLSB1.getString("SYSOVW_LOGON_FAILED_DBALIAS");
  
  public final static String INFO_ICON_TOOLTIPTEXT = resNLSB1.getString("SYSOVW_INFO_ICON_TOOLTIPTEXT");
  
  /**
   * Built by plain concatenation, not MessageFormat: the two translated halves surround the
   * literal link target, so halves "Start at " and " now" give "Start at open.systemHealth now".
   * Apostrophes and braces in these halves stay exactly as written, unlike in the formatted texts
   * further down.
   */
  public final static String GETTING_STARTED = resNLSB1.getString("SYSOVW_GETTING_STARTED_PART1") + "open.systemHealth" + resNLSB1.getString("SYSOVW_GETTING_STARTED_PART2");
  
  public final static String DB2SYST_NOT_LOGGED_DESC = resNLSB1.getString("SYSOVW_DB2SYST_NOT_LOGGED_DESC");
  public final static String FOLDER_NOT_LOGGED_DESC = resNLSB1.getString("SYSOVW_FOLDER_NOT_LOGGED_DESC");
  public final static String FOLDER_NOTHING_CONFIGURED_DESC = resNLSB1.getString("SYSOVW_FOLDER_NOTHING_CONFIGURED_DESC");
  
  public static final String IMPORT_SUCCESSFUL = resNLSB1.getString("SYSOVW_IMPORT_SUCCESS");
  public static final String IMPORT_NOTSUCCESSFUL = resNLSB1.getString("SYSOVW_IMPORT_NOTSUCCESS");
  public static final String EXPORT_SUCCESSFUL = resNLSB1.getString("SYSOVW_EXPORT_SUCCESS");
  public static final String EXPORT_WITHOUT_CATALOG = resNLSB1.getString("SYSOVW_EXPORT_NOCATALOG");
  public static final String EXPORT_NOTSUCCESSFUL = resNLSB1.getString("SYSOVW_EXPORT_NOTSUCCESS");
  
  public static final String REFRESH_RATE_DEFAULT = resNLSB1.getString("SYSOVW_REFRESH_RATE_DEFAULT");
  
  public static final String ZOS_LABEL = resNLSB1.getString("SYSOVW_ZOSLABEL");
  public static final String UWO_LABEL = resNLSB1.getString("SYSOVW_UWOLABEL");
  
  public static final String GATEWAY_LABEL = resNLSB1.getString("SYSOVW_GATEWAYLABEL");
  
  public static final String DETAIL_INFO_ZOS = resNLSB1.getString("SYSOVW_DETAIL_INFO_ZOS");
  public static final String DETAIL_INFO_UWO = resNLSB1.getString("SYSOVW_DETAIL_INFO_UWO");
  public static final String DETAIL_INFO_E2E = resNLSB1.getString("SYSOVW_DETAIL_INFO_E2E");
  
  public static final String DFT_MON_BUFFPOOL = resNLSB1.getString("SYSOVW_DFT_MON_BUFFPOOL");
  public static final String DFT_MON_LOCK = resNLSB1.getString("SYSOVW_DFT_MON_LOCK");
  public static final String DFT_MON_SORT = resNLSB1.getString("SYSOVW_DFT_MON_SORT");
  public static final String DFT_MON_STMT = resNLSB1.getString("SYSOVW_DFT_MON_STMT");
  public static final String DFT_MON_TABLE = resNLSB1.getString("SYSOVW_DFT_MON_TABLE");
  public static final String DFT_MON_UOW = resNLSB1.getString("SYSOVW_DFT_MON_UOW");
  public static final String DFT_MON_TIMESTAMP = resNLSB1.getString("SYSOVW_DFT_MON_TIMESTAMP");
  
  public static final String CANNOT_OPEN_OSINFO = resNLSB1.getString("SYSOVW_CANNOT_OPEN_OSINFO");
  
  /**
   * Declared after every constant that reads the general bundle and before the first call to get.
   * If a get-based constant were moved above this line, get would run while this field is still
   * null. The resulting NullPointerException would be swallowed, and the constant would silently
   * hold the placeholder text.
   */
  private final static ResourceBundle cSysOvwNLS = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.SysOvwNLS");
  
  /**
   * Looks up aText in the overview bundle and never throws. Any exception from the lookup,
   * including a missing key, a non-string value or a null key, yields a visible placeholder
   * instead.
   */
  public static String get(String aText) 
  { 
    String ret = null;
    
    try
    {
      // getString also searches the bundle's parent chain, for example the base bundle behind a
      // locale-specific one, before reporting the key as missing.
      ret = cSysOvwNLS.getString(aText);
    }
    catch(Exception e)
    {
      // The placeholder keeps the requested key visible, so a missing entry "SOV_KPIs" shows on
      // screen as "Unknown Res: [SOV_KPIs]", and a null key gives "Unknown Res: [null]".
      ret = ("Unknown Res: [" + aText + "]");
    }

    return ret;

  }
  
  /**
   * From here on, texts come through get, so a missing key produces placeholder text instead of
   * stopping class initialization.
   */
  public static final String SOV_KPIs = get("SOV_KPIs");
  public static final String SOV_Data_Views = get("SOV_Data_Views");
  public static final String SOV_Exceptions = get("SOV_Exceptions");
  
  public static final String SOV_NO_KPIS_FOR_GTWYS = get("SOV_NO_KPIS_FOR_GTWYS");
  public static final String SOV_NO_DATA_VIEWS_FOR_GTWYS = get("SOV_NO_DATA_VIEWS_FOR_GTWYS");
  public static final String SOV_NO_EXCP_FOR_GTWYS = get("SOV_NO_EXCP_FOR_GTWYS");
  /**
   * MessageFormat replaces {0} in the translated pattern with the literal, the target of its link, so
   * "see <a href="{0}">" becomes "see <a href="open.GateStatistics">", which the overview's hyperlink
   * listener opens. Translators must double any apostrophe in this pattern, because a single quote
   * starts a quoted section and would suppress the placeholder. For the keys used here, the fallback
   * text from get contains no braces or quotes and passes through unchanged.
   */
  public static final String SOV_FOR_MP_GTWYS_STAT =
    java.text.MessageFormat.format(
      get("SOV_FOR_MP_GTWYS_STAT"),
      new Object[] { "open.GateStatistics" }); 
  /**
   * Same substitution as above, with two arguments: {0} becomes "open.GateStatistics" and {1}
   * becomes "open.dcsSummary". An argument whose index does not appear in the translated pattern
   * is simply ignored. A malformed pattern, such as an unmatched brace, makes format throw
   * IllegalArgumentException. get's fallback does not cover that, so it fails class
   * initialization.
   */
  public static final String SOV_FOR_ZOS_GTWYS_STAT_AND_APPL =
    java.text.MessageFormat.format(
      get("SOV_FOR_ZOS_GTWYS_STAT_AND_APPL"),
      new Object[] { "open.GateStatistics", "open.dcsSummary" });

  public static final String SOV_EMPTY_FOLDER_NO_KPIS = get("SOV_EMPTY_FOLDER_NO_KPIS");
  public static final String SOV_EMPTY_FOLDER_NO_DATA_VIEWS = get("SOV_EMPTY_FOLDER_NO_DATA_VIEWS");
  public static final String SOV_EMPTY_FOLDER_NO_EXCP = get("SOV_EMPTY_FOLDER_NO_EXCP");
  
  /**
   * Here {0} becomes "db2pm.add". Since format parses the translated pattern, the same quoting and
   * brace rules bind translators of this text.
   */
  public static final String SOV_GETTING_STARTED =
    java.text.MessageFormat.format(
      get("SOV_GETTING_STARTED"),
      new Object[] { "db2pm.add" }); 

  public static final String SOV_MON_SYS_TABLE = get("SOV_MON_SYS_TABLE");
  
  public static final String RRP_MULTIPLE_LOGON = get("RRP_MULTIPLE_LOGON");
  public static final String RRP_REFRESH_RATE = get("RRP_REFRESH_RATE");
  /**
   * Unlike its neighbours, these two read the general bundle directly, so a missing key here fails
   * class initialization instead of falling back to the placeholder.
   */
  public static final String RRP_ENABLE_REFRESH = resNLSB1.getString("Starts_automatic_refreshin");
  public static final String RRP_DISABLE_REFRESH = resNLSB1.getString("Stops_automatic_refreshing");
  
  public static final String DBS_ALL_INSTANCES = get("DBS_ALL_INSTANCES");
  public static final String DBS_ALL_SUBSYSTEMS = get("DBS_ALL_SUBSYSTEMS");
  public static final String DBS_ALL_DATA_SHARING_GROUPS = get("DBS_ALL_DATA_SHARING_GROUPS");
  public static final String DBS_DB2_CONNECT_GATEWAYS = get("DBS_DB2_CONNECT_GATEWAYS");
  
  public static final String DVP_NO_DATA_VIEWS_AVAILABLE_YET = get("DVP_NO_DATA_VIEWS_AVAILABLE_YET");

  public static final String FDVP_MSG_EMPTY_FOLDER = get("FDVP_MSG_EMPTY_FOLDER");
  
  /**
   * Each of these four is looked up independently. If one key is missing, only that text shows the
   * placeholder, while the others keep their translations.
   */
  public static final String V3MC_MIGRATE_QUESTION = get("V3MC_MIGRATE_QUESTION");
  public static final String V3MC_MIGRATE_QUESTION_TITLE = get("V3MC_MIGRATE_QUESTION_TITLE");
  public static final String V3MC_MIGRATE = get("V3MC_MIGRATE");
  public static final String V3MC_CANCEL = get("V3MC_CANCEL");
  
}

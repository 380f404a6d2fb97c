package com.ibm.db2pm.sysovw.model;

import com.ibm.db2pm.common.sql.JDBCDriverManager;

/*******************************************************
 * Constants for the different Dialogs of the SystemOverviewFrame.
 * Most of the constants are the names of the different controls
 * within the dialogXML files.
 *
 */
public interface CONST_SYSOVW_DIALOG {

  final public static String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  // JDBC Driver
  final static public String JDBC_DRIVER = JDBCDriverManager.getInstance().getDefaultDriverType().getDriverClassName();

  // DB2 version for demo subsystem
  final public static String DEMO_SSID = "SUB0";

  /**
   * Same value as DEMO_SSID, so the demo subsystem's id and its database alias are the same
   * string.
   */
  final public static String DEMO_DBALIAS = "SUB0";

  /**
   * The demo data collector version and DB2 version are both "V7" but are kept as two constants,
   * so each can change on its own.
   */
  final public static String DEMO_DCVERSION = "V7";

  final public static String DEMO_DB2VERSION = "V7";

  // word for gateway demo in Allowed list labels combo
  final public static String COMBOBOX_DEMO_ITEM = "Demo Gateway";

  // message numbers
  final public static int ERROR_EXPORT = 3600;

  /**
   * Message numbers are not declared in numeric order (ERROR_DCDOWN 3601 comes after 3603). All
   * message numbers in this interface are distinct, and AUTH_FAILED is the only one outside the
   * 36xx range.
   */
  final public static int ERROR_IMPORT = 3603;

  final public static int ERROR_DCDOWN = 3601;

  final public static int ADD_DUPLICATE = 3604;

  final public static int NUMBER_ERROR = 3605;

  final public static int MULTIPLIER_ERROR = 3607;

  final public static int AUTH_FAILED = 1409;

   final public static int DBALIASTOOLONG = 3608;

   final public static int STDPARMSWRONG = 3609;

   final public static int PWHVALUESNOTTABLE = 3629;

   final public static int PWHWRONGVALUES = 3630;

   final public static int NULLVALUESAREWRONG = 3631;

   final public static int SUMMLESSRECINTERVAL = 3632;

   final public static int NOGATEWAYS = 3610;

  final public static int ERROR_LOGON = 3613;

  final public static int MSG_FOLDER_EXIST = 3615;

  final public static int NOTHING_SELECTED  =3620;
  
  final public static int INVALID_TRC_LVL = 3623;

  // The Database alias is already defined in the connections table.
  final public static int DBALIAS_ALREADYEXIST = 3621;

  // The selected subsystem does not contain valid DB2 instances.
  final public static int NOINSTANCES = 3622;
  // The PWH interval parameter must be equal or greater than the PWH summarize interval parameter.
  final public static String SUMMLESSRECSTR="summlessrecinterval";
  
  final public static int EMAILWRONG_HOST_ADRESS = 3634;

  final public static int EMAILVERIFYSENT = 3635;

  final public static int LOGON_FROMV8_VS_V7 = 3633;

  final public static int DBALIAS_EQ_HOSTNAME = 3636;

  final public static int CRITICAL_HIST_INTVERAL = 3641;

  final public static int MSG_USER_EXIT_PATH_MISSING = 3642;

  final public static int MSG_USER_EXIT_TRY_CALL = 3643;

  final public static String WINDOWMORE_HELPID = "windowmore_dialog";

  final public static String ADDSUBSYSTEM_HELPID = "addsubsystem_dialog";

  final public static String EXPORT_HELPID = "export_dialog";

  final public static String IMPORT_HELPID = "import_dialog";

  final public static String LOGON_HELPID = "logon_dialog";

  final public static String PROPERTIES_HELPID = "properties_dialog";

  final public static String PROPERTIES_SRV_HELPID = "properties_srv_dialog";

  final public static String MULTILOGON_HELPID = "multilogon_dialog";

  final public static String MULTILAUNCH_HELPID = "multilaunch_dialog";

  final public static String CREATEFOLDER_HELPID = "createfolder_dialog";

  final public static String RENAMEFOLDER_HELPID = "renamefolder_dialog";

  final public static String DESIGNDIALOG_HELPID = "design_dialog";

  // file handling for export and import
  final public static String DOT_XML = ".xml";

  final public static String DESCRIPTION_XML = "XML Configuration files (*.xml)";

  /**
   * Taken from CONST_SYSOVW so both interfaces hold one shared value for the separator and the
   * user path.
   */
  final public static String FILESEPARATOR = CONST_SYSOVW.FILESEPARATOR;

  final public static String USER_PATH = CONST_SYSOVW.USER_PATH;

  // icons
  final public static String RETRIEVEICON = "details.gif";

  final public static String WHEEL1_ICON = "cp40g1.gif";

  final public static String WHEEL2_ICON = "cp40g2.gif";

  final public static String WHEEL3_ICON = "cp40g3.gif";

  final public static String WHEEL4_ICON = "cp40g4.gif";

  final public static String BACK_ICON = "arrow-sort-left.gif";

  final public static String NEXT_ICON = "arrow-sort-right.gif";

  // Actioncommands for Buttons
  final public static String OK_ACTCDE = "OK";

  final public static String CENTRALOK_ACTCDE = "CentralOK";

  final public static String CANCEL_ACTCDE = "Cancel";

  final public static String HELP_ACTCDE = "Help";

  final public static String BROWSE_ACTCDE = "Browse";

  final public static String RETRIEVE_ACTCDE = "Retrieve";

  /**
   * The back and next commands carry a "go." prefix, unlike the other button commands.
   */
  final public static String BACK_ACTCDE = "go.Back";

  final public static String NEXT_ACTCDE = "go.Next";

  final public static String YES_ACTCDE = "Yes";

  final public static String NO_ACTCDE = "No";

  final public static String _EDIT_ACTCDE = "Edit";
  
  // show all databases in a subsystem on TreeCC
  final public static String SHOW_MON_DBASES = "SHOW_MON_DBASES";
  
  final public static String TESTEMAIL = "TestEmail";

  // Actioncommands for RadioButtons
  final public static String NEWCONNRADIO_ACTCDE = "NewConnRadio";

  final public static String EXISTCONNRADIO_ACTCDE = "ExistingConnRadio";

  // Constants for PasswordHandling
  final public static String USERPASSWORD = "UserPassword";

  // fields and tables of the xml Files
  final public static String PORT = "port";

  final public static String HOST = "host";

  final public static String DESCRIPTION = "description";

  final public static String SYSTEMNAME = "systemname";

  final public static String DB2VERSION = "db2version";

  final public static String DCVERSION = "dcversion";

  final public static String DC_BASE_VERSION = "dc_base_version";

  final public static String MEMBERNAME = "membername";

  /**
   * The XML attribute is "name", not a name derived from the constant; SSID likewise maps to "id".
   */
  final public static String SUBSYSNAME = "name";

  final public static String SSID = "id";

  final public static String GROUP = "group";

  final public static String USERID = "userid";

  final public static String DCSTATE = "dcstate";

  final public static String LOGONSTATE = "logonstate";

  // INDICATES THAT THE SUBSYSTEM IS DOWN
  final public static String DOWN = "down";

  // INDICATES THAT A SUBSYSTEM IS LOGGED ON
  final public static String UP = "up";

  // animation on TREE
  final public static String WAIT = "wait";

  // state if data collector is not defined for a subsystem
  final public static String NOTDEFINED = "notdefined";

  final public static String NBSESSIONS = "nbsessions";

  final public static String ACTIONCOMMAND = "actioncommand";

  final public static String ICON = "icon";

  final public static String SUBSYSGEN = "generalsubsystems";

  final public static String DSGGEN = "generaldatasharinggroup";

  final public static String DSG = "datasharinggroup";

  final public static String CUSTOMVIEW = "customizedview";

  final public static String FOLDER = "folder";

  final public static String SUBSYSTEM = "subsystem";

  final public static String OPERATINGSYSTEM = "operatingsystem";

  final public static String TRACESTATUS = "tracestatus";

  final public static String PWH_DBALIAS = "pwhdbalias";

  final public static String PASSWORD = "password";

  final public static String TYPE_SUB = "type";

  final public static String GATEWAY_NAME = "gateway_name";

  final public static String LABEL = "label";

  final public static String GWIPADDRESS = "gwipaddress";

  final public static String GWNAME = "gwname";

  final public static String SERVERINSTNAME = "serverinstname";

  final public static String LOCATION = "location";

  // FIELD FOR GW DB ALIAS CHARACTER
  final public static String LOCAL_DB_ALIAS = "localdbalias";

  /**
   * This is a char, not a String, so code that compares it with a String must convert it first.
   */
  final public static char FOLDER_SEPARATOR = ';';

  final public static String ZOS = "zos";

  /**
   * DbConfiguration searches the db2pm.systems property for the same literal words "zos" and
   * "uwo". It does not use these constants, so the two must be kept in step by hand.
   */
  final public static String UWO = "uwo";

  /**
   * Type for backend zos.gateway DBSS.
   */
  final public static String GATEWAY = "gateway";

  final public static String GATEWAY_ZOS = "gateway_zos";

  final public static String CUSTVIEW = "custview";

  final public static String ZOS_PESERVER = "pe_zos";

  //
  // Constants for Backend Dialog
  //
  final public static String TCPIP_CHOICE = "tcpip";

  final public static String JDBC_CHOICE = "jdbc";

  // for access to Gateway over JDBC (with GW DB Alias etc. )
  final public static String GATEWAY_CHOICE = "gatewayjdbc";
  
  final public static String PE4MPV3_CHOICE = "pe4mpv3";

  /**
   * Card indexes 0..3 of the backend dialog, in declaration order. FIRST_PANEL repeats 0 so the
   * dialog starts on the choice panel. PMSERVER_PANEL reuses 1 for the window card layout, so a
   * value of 1 means TCPIP_PANEL or PMSERVER_PANEL depending on which layout reads it.
   */
  final public static int CHOICE_PANEL = 0;

  final public static int TCPIP_PANEL = 1;

  final public static int DC_PANEL = 2;

  final public static int PWH_PANEL = 3;

  // used for window-cardlayout.
  final public static int PMSERVER_PANEL = 1;

  // used to jump first to the choice panel
  final public static int FIRST_PANEL = 0;

  // Constants for subsystem Properties Dialog
  final public static String GLBHISCB = "GLBHISCB";

  final public static String SNPTRC = "SNAPSHOTTRACE";

  final public static String EXCPTTRC = "EVENTEXCEPTIONTRACE";

  final public static String PEREXCPTTRC = "PERIODICEXCEPTIONTRACE";

  final public static String E2ETRC = "CMXTRACE";

  // PWH TRACE PROPERTY
  final public static String PWHTRACE = "PWHTRACE";

  final public static String HSTRY = "HISTORY";

  final public static String HINTVAL = "HISTORYINTERVAL";

  final public static String HSIZE = "HISTORYSIZE";
  
  final public static String HTIMEFRAME="HISTTIMEFRAME";

  final public static String THRD = "THREAD";

  /**
   * Same string as PWH_DB2_STAT and PWHDATASTATISTICS, so these settings share this key text.
   */
  final public static String STAT = "STATISTICS";

  /**
   * Same string as PWHDATASYSPARAMETER.
   */
  final public static String SYSPARM = "SYSTEMPARAMETER";

  final public static String DASETSTAT = "DATASETSTATISTICS";

  final public static String DSTMTCACHE = "DYNAMICSTATEMENTCACHE";

  final public static String STSYDSDSC = "STSYDSDSC";

  final public static String LOCKCONF = "LOCKINGCONFLICTS";

  final public static String PWHSERVER = "PWHSERVER";

  final public static String HISWLMDEF = "HISTORYWLMDEF";

  final public static String HISWLMSTAT = "HISTORYWLMSTAT";

  final public static String ENABLEHISTORY = "ENABLEHISTORY";

  final public static String GLBENABLEHISTORY = "GLBENABLEHISTORY";

  /**
   * Same string as PWH_WLM_STAT.
   */
  final public static String WLMSTAT = "WLM_STATS";

  final public static String WLMDEF = "WLM_DEFINITIONS";

  // Globalsetting SNPTRC
  final public static String GLBTRACE = "GLBSTRACE";

  // E2E monitoring interval GLBHISTORY
  final public static String GLBHISTORYINTERVAL = "GLB_HISINTERVAL";

  // OPERATING SYSTEM DC
  // number of OS parameter, selected in history dialog
  final public static int numOS_HIS_parameter = 4;

  // IDs of OS parameter, selected in history dialog
  // IDs of controls in dialog
  final public static int OSCFG_ID = 0;

  /**
   * OSCFG_ID to OSFILESYSTEM_ID run 0..3 and index OS_HIS_CB_ACT and OS_HIS_CB_MNEMONIC, whose
   * entries follow the same order. numOS_HIS_parameter (4) is their count, so adding a parameter
   * means extending the ids, both arrays and the count together.
   */
  final public static int OSSTATUS_ID = 1;

  final public static int OSPROCESSES_ID = 2;

  final public static int OSFILESYSTEM_ID = 3;

  // OPERATING SYSTEM DC CONSTANTS IN XML
  // names  of OS parameter, selected in history dialog
  final public static String OSCFG = "OSCFG";

  /**
   * Also the value of PWH_OS_STAT.
   */
  final public static String OSSTATUS = "OSSTATUS";

  final public static String OSPROCESSES = "PROCESSES";

  /**
   * Also the value of PWH_OS_FILESYSTEM.
   */
  final public static String OSFILESYSTEM = "FILESYSTEM";

  // array of ACT names  DC
  final public static String[] OS_HIS_CB_ACT = { "OS_CFG", "OS_STATUS", "OS_PROCESSES", "OS_FILESYSTEM" }; 

  // array of CB Mnemonic for in time frame
  final public static int[] OS_HIS_CB_MNEMONIC = { 67, 85, 80, 70 };

  // time frame name
  final public static String OS_HIS_TF_NAME_V2 = "OS_HIS_TF";

  // time frame name FOR V3
  final public static String OS_HIS_TF_NAME_V3 = "OS_HIS_TF_v3";

  //
  // ----------------------
  //
  // PWH DC CONSTANTS FOR BACKEND CONFIGURATION PARAMETERS

  // number of PWH parameter

  final public static int num_PWH_parameter = 3;

  // IDs of PWH parameter, selected in attributes
  // IDs of controls in dialog
  final public static int PWH_DB2_STAT_ID = 0;

  /**
   * PWH_DB2_STAT_ID to PWH_OS_FILESYSTEM_ID run 0..2 and index PWH_HIS_CB_ACT and
   * PWH_HIS_CB_MNEMONIC. num_PWH_parameter (3) is their count.
   */
  final public static int PWH_OS_STAT_ID = 1;

  final public static int PWH_OS_FILESYSTEM_ID = 2;

  /**
   * The WLM set inserts WLM statistics at index 1 and moves the OS entries to 2 and 3. Index 1 is
   * PWH_OS_STAT in the plain arrays but PWH_WLM_STAT in the _WLM arrays, so the _WLM ids fit only
   * PWH_HIS_CB_ACT_WLM and PWH_HIS_CB_MNEMONIC_WLM.
   */
  final public static int num_PWH_parameter_WLM = 4;

  final public static int PWH_DB2_STAT_ID_WLM = 0;

  final public static int PWH_WLM_STAT_ID_WLM = 1;

  final public static int PWH_OS_STAT_ID_WLM = 2;

  final public static int PWH_OS_FILESYSTEM_ID_WLM = 3;

  //
  // names of PWH parameter
  final public static String PWH_DB2_STAT = "STATISTICS";

  /**
   * Same strings as OSSTATUS and, on the next constant, OSFILESYSTEM.
   */
  final public static String PWH_OS_STAT = "OSSTATUS";

  final public static String PWH_OS_FILESYSTEM = "FILESYSTEM";

  /**
   * Same string as WLMSTAT.
   */
  final public static String PWH_WLM_STAT = "WLM_STATS";

  // array of ACT names  DC
  final public static String[] PWH_HIS_CB_ACT = { "PWH_DB2_STAT", "PWH_OS_STAT", "PWH_OS_FILESYSTEM" }; 


  // array of CB Mnemonic for in time frame
  final public static int[] PWH_HIS_CB_MNEMONIC = { 83, 84, 71 };

  // array of ACT names  DC
  final public static String[] PWH_HIS_CB_ACT_WLM = { "PWH_DB2_STAT", "PWH_WLM_STAT", "PWH_OS_STAT", "PWH_OS_FILESYSTEM" }; 

  // array of CB Mnemonic for in time frame
  final public static int[] PWH_HIS_CB_MNEMONIC_WLM = { 83, 87, 84, 71 };

  // time frame name
  final public static String PWH_HIS_TF_NAME_V2 = "pwh_his_cb_";

  // time frame name
  final public static String PWH_HIS_TF_NAME_V3 = "pwh_his_cb_v3";

  // TEXT FIELD FOR HISTORY INTERVAL
  final public static String HISTORYINTERVAL_V2 = "hisIntTxt";

  // TEXT FIELD FOR HISTORY INTERVAL
  final public static String HISTORYINTERVAL_V3 = "hisIntTxt_v3";

  // TF NAMES
  final public static String HISAPPLIMULTITF_V2 = "HisAppliMultiTF";

  // TF NAMES
  final public static String HISAPPLIMULTITF_V3 = "HisAppliMultiTF_v3";

  // TF NAMES
  final public static String HISLOCKCONFMULTITF_V2 = "HisLockConfMultiTF";

  // TF NAMES
  final public static String HISLOCKCONFMULTITF_V3 = "HisLockConfMultiTF_v3";

  // TF NAMES
  final public static String HISGATEMULTITF_V2 = "HisGateMultiTF";

  // TF NAMES
  final public static String HISGATEMULTITF_V3 = "HisGateMultiTF_v3";

  // TF NAMES
  final public static String HISSYSTEMMULTITF_V2 = "HisSystemMultiTF";

  // TF NAMES
  final public static String HISSYSTEMMULTITF_V3 = "HisSystemMultiTF_v3";

  // PWH rows
  final public static String HISPWHSUMMARIZEINTTF = "HisPWHSummarizeInterval";

  final public static String DB2C_SYSTEM = "DB2C_SYSTEM";

  // PWH CONSTANT FOR AUTOMATIC E2E ENABLEMENT
  final public static String E2EAGENTUPDATE = "AUTOMATIC AGENT UPDATE";

  final public static String EMTYSTRING = "";

  // PWH SERVER DIALOG TOKENS
  final public static String PWHLOAD = "PWHLOAD";

  // PWH interval from gateway
  final public static String PWHLOADINTERVAL = "PWHLOADINTERVAL";

  /**
   * Same string as STAT and PWH_DB2_STAT.
   */
  final public static String PWHDATASTATISTICS = "STATISTICS";

  /**
   * Same string as SYSPARM.
   */
  final public static String PWHDATASYSPARAMETER = "SYSTEMPARAMETER";

  // E2E Monitoring
  final public static String CMXMONITOR = "CMXMONITOR";

  final public static String RETENTION_TIME_AGG_1 = "RETENTION_TIME_AGG_1";

  final public static String RETENTION_TIME_AGG_2 = "RETENTION_TIME_AGG_2";

  final public static String RETENTION_TIME_AGG_3 = "RETENTION_TIME_AGG_3";

  final public static String RETENTION_TIME_AGG_4 = "RETENTION_TIME_AGG_4";

  // Exception Processing Tab
  final public static String EVENTEXCEPT = "EVENTEXCEPTION";

  // Exception Processing Tab
  final public static String EVENTEXCEPTINTERVAL = "EVENTEXCEPTIONINTERVAL";

  // Exception Processing Tab
  final public static String PERIODEXCEPT = "PERIODICEXCEPTION";

  // Exception Processing Tab
  final public static String PERIODEXCEPTINTERVAL = "PERIODICEXCEPTIONINTERVAL";

  // constants for E-Mail smptHosttxtfld
  final public static String EMAILNOTIFICATIONHOST_V2 = "SMTPHOST";

  // constants for E-Mail smptHosttxtfld
  final public static String EMAILNOTIFICATIONHOST_V3 = "SMTPHOST_v3";

  // constants for E-Mail smptPort
  final public static String EMAILNOTIFICATIONPORT_V2 = "SMTPPORT";

  // constants for E-Mail smptPort
  final public static String EMAILNOTIFICATIONPORT_V3 = "SMTPPORT_v3";

  // constants for E-Mail
  final public static String EMAILNOTIFICATIONHOST = "SMTPHOST";

  // constants for E-Mail
  final public static String EMAILNOTIFICATIONPORT = "SMTPPORT";

  // senderEmailAdressTxtfld
  final public static String EMAILSENDERADRESS = "senderEmailAdressTxtfld";

  // receipientEmailAdressTxtfld
  final public static String EMAILRECEIPIENTADDRES = "receipientEmailAdressTxtfld";

  // E2E user exit attributes
  final public static String EXCP_USER_EXIT = "EXCP_USER_EXIT";

  final public static String EXCP_USER_EXIT_PATH = "EXCP_USER_EXIT_PATH";

  final public static String EXCP_USER_EXIT_TEST = "EXCP_USER_EXIT_TEST";

  // E2E attribute INVALID_TRACE_LEVEL
  final public static String INVALID_TRACE_LEVEL = "INVALID_TRACE_LEVEL";

  /**
   * Zero means success. INTVALERR and NUMERR below are negative and distinct, so a caller can tell
   * both failures apart from each other and from NUMOK.
   */
  final public static int NUMOK = 0;

  // errcodes of method extractIntValueMakeValidation
  final public static int INTVALERR = -1;

  final public static int NUMERR = -2;

  // ----------------------------------------------------------------
  // Constants for LogonOffDialogs, TreePopUpMenu and NewView
  final public static String LOGOFF_CHOICE = "logoff";

  final public static String DISCONNECT_CHOICE = "disconnect";

  final public static int STYLE_DISCONNECT = 0;

  final public static int STYLE_LOGOFF = 1;

  // ACTION-COMMAND for main menu Folder, View(new View),
  // Action: Create Design View to logon ...
  final public static String MULTILOGONCOMP = "multilogoncomponents";

  final public static String OPENTHREADSUM = "open.threadSummary";

  final public static String OPENALLLOCKING = "open.allLocking";

  final public static String OPENRESLOCKING = "open.resLocking";

  final public static String OPENSTATISTICS = "open.statistics";

  final public static String OPENSYSHEALTH = "open.systemHealth";

  final public static String OPENSYSPARMS = "open.systemParameters";

  final public static String OPENSYSPARMS_DB = "open.systemParametersDatabase";

  // ACTION-COMMAND for main menu Folder, View(new View),
  // the components which can be created
  final public static String MULTILAUNCHCOMP = "multilaunchcomponents";

  final public static String LAUNCHSORT = "###LAUNCHSORT###";

  // folder tools and their result codes
  final public static int CREATEFOLDER_TOOL = 1;

  /**
   * Tool ids start at 1, while the result codes below use 0 for success.
   */
  final public static int RENAMEFOLDER_TOOL = 2;

  final public static int CREATE_FOLDER_OK = 0;

  /**
   * Both tools use 0 for success and 5 for an existing folder, so one check can handle the result
   * of either tool.
   */
  final public static int CREATE_FOLDER_EXIST = 5;

  final public static int RENAME_FOLDER_OK = 0;

  final public static int RENAME_FOLDER_EXIST = 5;

  final public static String CS_PE_DATABASE = "PE DATABASE";

  final public static String CS_HOSTNAME = "HOSTNAME";

  final public static String CS_PORT = "PORT";

  final public static String CS_SERVICE = "SERVICE";

  final public static String CS_OPERATING_SYSTEM = "OPERATING SYSTEM";

  final public static String CS_DESCRIPTION = "DESCRIPTION";

  final public static String CS_DB2_VERSION = "DB2 VERSION";

  /**
   * The instance and node keys are the short words "NAME" and "NODE", whereas CATALOG_NODE_NAME is
   * "NODE NAME"; these two key sets are not interchangeable.
   */
  final public static String CS_INSTANCE_NAME = "NAME";

  final public static String CS_NODE_NAME = "NODE";

  final public static String CS_DATABASE_ALIAS = "DATABASE ALIAS";

  final public static String CS_DATABASES = "DATABASES";

  // Strings for properties files used for main panel and for cent srv panell
  final public static String CENTRALSRV_NAME = "centralsrvname";

  final public static String CENTRALSRV_INST = "centralsrvinst";

  final public static String I_NODE_NAME = "i_node_name";

  final public static String I_INSTANCE_NAME = "i_instance_name";

  final public static String PESERVER_HOST = "peserverhost";

  final public static String PESERVER_PORT = "peserverport";

  /**
   * Same strings as CATALOG_HOST_NAME and CATALOG_COMMENT below.
   */
  final public static String CAT_HOST_NAME = "HOST NAME";

  final public static String CAT_COMMENT = "COMMENT";

  final public static String DATABASE_NAME = "DATABASE NAME";

  // CSV FILE CONTENT TOKEN
  final public static String _SELECTED = "SELECTED";

  //
  // CONSTANTS FOR WORK WITH VIEW TABLES IN XML
  //
  // VIEW TABLE NAMES
  //
  // def constants for view tables names
  final public static String EESGD001 = "EESGD001";
  // def constants for view tables names
  final public static String EESGD002 = "EESGD002";
  // def constants for view tables names
  final public static String EESGD010 = "EESGD010";
  // def constants for table view names
  final public static String EESG2003 = "EESG2003";
  // def constants for view tables names
  final public static String GWSYSIP = "GWSYSIP";
  // def constants for view tables names
  final public static String GWSYSNAM = "GWSYSNAM";
  // def constants for view tables names
  final public static String GWSYSINA = "GWSYSINA";
  //
  // VIEW TABLE FIELD NAMES  C01 , C04 etc
  //
  // CENTRAL SERVER DIALOG
  // def constants for fields names in the view tables
  final public static int _CTRLSRV_SELECTED_COL = 0;
  // def constants for fields names in the view tables
  final public static int _CTRLSRV_NAME_COL = 1;
  // def constants for fields names in the view tables
  final public static int _CTRLSRV_ALIAS_COL = 2;
  // def constants for fields names in the view tables
  final public static int _CTRLSRV_INST_COL = 3;
  // def constants for fields names in the view tables
  final public static int _CTRLSRV_HOST_COL = 4;
  // def constants for fields names in the view tables
  final public static int _CTRLSRV_PORT_COL = 5;
  // def constants for fields names in the view tables
  final public static int _CTRLSRV_DESC_COL = 6;
  /**
    * Instance name column on subsystem level.
    **/
  final public static int _CTRLSRV_I_INST_NAME_COL = 7;
  /**
    * Node name column on subsystem level.
    **/
  final public static int _CTRLSRV_I_NODE_NAME_COL = 8;
  //
  // NEW COLUMN ATTRIBUTES FOR USER TABLE  TREE
  //
  final public static int CTRLSRV_MONDB_NAME = 0;
  /**
   * Column indexes for the monitored-database table. They are separate from the _CTRLSRV_ indexes,
   * which also start at 0.
   */
  final public static int CTRLSRV_MONDB_EVENT = 1;
  // def  constants for view table columns
  final public static String KEYTABLESETTINGS = "KeyTableSettings";
  /**
   * CATALOG_NODE_NAME ("NODE NAME") differs from CS_NODE_NAME ("NODE"), while CATALOG_SERVICE has
   * the same text as CS_SERVICE.
   */
  final public static String CATALOG_HOST_NAME = "HOST NAME";
  final public static String CATALOG_COMMENT = "COMMENT";
  final public static String CATALOG_NODE_NAME = "NODE NAME";
  final public static String CATALOG_SERVICE = "SERVICE";
  // def constants for view table fields
  final public static int EXISTINGTBL_NAME_COL = 0;
  // def constants for view table fields
  final public static int EXISTINGTBL_ALIAS_COL = 1;
  // def constants for view table fields
  final public static int EXISTINGTBL_HOST_COL = 2;
  // def constants for view table fields
  final public static int EXISTINGTBL_PORT_COL = 3;
  // def constants for view table fields
  final public static int EXISTINGTBL_DBNAME_COL = 4;
  // def constants for selection modes
  final public static String ONLY_TREE_ACTCDE = "onlyTree_choice";
  // def constants for selection modes
  final public static String TREE_CATALOG_ACTCDE = "treeAndCatalog_Choice";
  // def constants for UWO gui
  final public static String KEY_UWO_HOST = "keyUwoHost";
  // def constants for UWO gui
  final public static String KEY_UWO_PORT = "keyUwoPort";
  final public static int CRITICAL_VALUE = 30;

  // def context message id for show_history_interval_msg
  final public static String SHOW_HIST_INT_MSG = "showHistoryIntervalMsg";

  
  // IDs FOR HELP FRAME ALL IN ONE (V3)
  // HINTS FOR CONTEXT HELP FOR ALL DIALOG AND TABS AND BUTTON ID IS ADDED
  final public static String PROPERTIES_SERVER_TAB_HELPID_V3 = "pmserverpanel_v3";
  /**
   * V2 and V3 help ids differ in text and case, not only by a suffix ("pmserverpanel_v3" against
   * "PMServerPanel"), so one cannot be derived from the other.
   */
  final public static String PROPERTIES_SERVER_TAB_HELPID_V2 = "PMServerPanel";
  
  // ID FOR HISTORY TAB DISTINCT V2 V3 AND ALL IN ONE
  final public static String PROPERTIES_HISTORY_TAB_HELPID_V3 = "historypnl_v3";
  final public static String PROPERTIES_HISTORY_TAB_HELPID_V2 = "historyPnl";
  
  // ID FOR E2E MONITORING TAB
  final public static String PROPERTIES_E2E_TAB_HELPID = "e2edatapnl";
  
  // ID FOR DIAGNOSTICS TAB FOR DIFFRENT VERSION
  final public static String PROPERTIES_DIAGNOSTICS_TAB_HELPID_V3 = "diagnosticpnl_v3";
  final public static String PROPERTIES_DIAGNOSTICS_TAB_HELPID_V2 = "diagnosticPnl";
  
  // ID FOR PWH SERVER TAB
  final public static String PROPERTIES_PWH_TAB_HELPID_V3 = "uwo_pwh_v3";
  final public static String PROPERTIES_PWH_TAB_HELPID_V2 = "uwo_pwh";

  // ID FOR EVENT PROCESSING TAB ALL IN ONE
  final public static String PROPERTIES_EXCEPTION_TAB_HELPID_V3 = "eventexceptionprocesspnl_v3";
  final public static String PROPERTIES_EXCEPTION_TAB_HELPID_V2 = "eventExceptionProcessPnl";
  
  
  // IDS OF HELP TABs FOR GLOBAL SETTINGS TAB 
  final public static String PROPERTIES_GLBSETTINGS_TAB_HELPID_V3 = "glbSettingsPnl";
  
  // ********************************************************************************************
  //
  // ID FOR HELP FRAME FIELD LEVEL
  // ********************************************************************************************
  // IDS FOR TABS
  final public static String PROPERTIES_SERVER_TAB_FIELDS_HELPID_V3 = "pmserverpanel_v3_fields";
  
  // ID FOR HISTORY TAB
  final public static String PROPERTIES_HISTORY_TAB_FIELDS_HELPID_V3 = "historypnl_v3_fields";
  
  // ID FOR E2E MONITORING TAB
  final public static String PROPERTIES_E2E_MONITORING_TAB_FIELDS = "e2edatapnl_fields";
  
  // ID FOR DIAGNOSTICS TAB
  final public static String PROPERTIES_DIAGNOSTICS_TAB_FIElDS_HELPID_V3 = "diagnosticpnl_v3_fields";
  
  // ID FOR PWH SERVER TAB
  final public static String PROPERTIES_PWH_TAB_FIElDS_HELPID_V3 = "uwo_pwh_v3_fields";
  
  // ID FOR EVENT PROCESSING TAB
  final public static String PROPERTIES_EXECPTION_TAB_FIElDS_HELPID_V3 = "eventexceptionprocesspnl_v3_fields";
  
  // IDS OF HELP TABs FOR GLOBAL SETTINGS TAB 
  final public static String PROPERTIES_GLBSETTINGS_TAB_FIElDS_HELPID_V3 = "glbsettingspnl_fields";
  
  // DEFAULT NAME OF PE PERF DATABASE
  final public static String DEFAULT_PERF_DBNAME = "DB2PE";
  
}

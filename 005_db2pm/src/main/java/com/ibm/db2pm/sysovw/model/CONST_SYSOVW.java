/*
 * Shared constant values for the system overview code: file and icon names, XML tag and key names,
 * action command and help strings, message numbers, table column indices, context-menu bit flags,
 * folder selection codes and state keys. Classes can implement the interface to use the names
 * unqualified or refer to them through it. Many groups depend on each other's values: column
 * indices run up to TABLE_SIZE, the CALL flags are distinct powers of two meant to be combined,
 * some toolbar commands reuse menu command strings, and each popup name is a folder name plus a
 * suffix. The user path and file separator come from system properties, read once when the
 * interface is initialized.
 */
package com.ibm.db2pm.sysovw.model;

import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

/**
 * Holds only static final fields; the ones given literal values are compile-time constants that
 * Java copies into the classes using them, so changing a value needs those classes rebuilt.
 */
public interface CONST_SYSOVW
{
  // constants for copyrights
  public static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
  public static final String DATE_DRIVER = "03/04/07";

  // constant for error code for demonmode
  public static final int DEMOMODE_MSG = 3504;

  // constant for DB2-Exception
  public static final int SSIDNOTCONF_MSG = 3602;

  // constant for error if DB2PM is already started
  public static final int PM_ALREADY_STARTED = 650;

  // constant for error 3606, data collector waiting
  public static final int ERROR_DCWAITING = 3606;

  // constant for token error
  public static final int NOT_LOGGED_ON = 4009;

  // constants for locale settings
  public static final String DEFAULT_LOCALE = "en_US";

  // user xml files
  public static final String[] USERXML_FILES = { "dgok_crdc.xml", "subsystems.xml", "dgok_thresholdcfg.xml" };

  // max limit of analyzable threads in thread summary
  public static final int MAX_LIMIT_THREADS = 25;

  // file constants
  public static final String SYSOVWXMLFILE = "gui_sysovw";
  /**
   * These are base names with no extension, unlike the entries of USERXML_FILES, which end in
   * .xml; callers add any suffix or path themselves.
   */
  public static final String SUBSYSXMLFILE = "subsystems";
  public static final String SUBSYSXMLFILE_DEMO = "subsystems_demo";
  public static final String POOL_FILE = "pool.bfs";
  /**
   * Both values are read from system properties once, when the interface is initialized, and later
   * property changes are not seen; FILESEPARATOR is the platform separator, e.g. a slash on
   * Unix-like systems, for joining USER_PATH with file names.
   */
  public static final String USER_PATH = System.getProperty("user.home");
  public static final String FILESEPARATOR = System.getProperty("file.separator");

  // constants for icons
  public static final String DB2PM_SYSOVWICON = "db2pm-icon16.gif";
  /**
   * Plain icon file names with no directory part, so the code loading them decides where they are
   * looked up.
   */
  public static final String DB2PE_SYSOVWICON = "db2pe16.gif";
  public static final String FOLDERCLOSEDICON = "folderclosed.gif";
  public static final String FOLDEROPENEDICON = "folderopened.gif";
  public static final String MONITOREDOBJICON = "monitored-objects.gif";
  public static final String SUBSYSDETAILICON = "nvsubs.gif";
  public static final String SUBSYSTREEICON = "subsystem.gif";
  public static final String DCUP_ICON = "dc-up.gif";
  public static final String DCDOWN_ICON = "dc-down.gif";
  public static final String LOGON_ICON = "logon.gif";
  public static final String LOGOFF_ICON = "logoff.gif";
  public static final String DCWAIT_ICON = "dc-wait.gif";
  public static final String SUBSYSINFOICON = "subsysinfo.gif";
  public static final String INSTANCEINFOICON = "instanceinfo.gif";
  public static final String GATEWAYINFOICON = "gatewayinfo.gif";
  public static final String HELPICON = "help.gif";
  public static final String INSTANCE_ICON = "instance.gif";
  public static final String BLANKICON = "blank-icon.gif";
  public static final String NOTAPPL_ICON = "na.gif";

  // constant for xml propertie file and constants for PMServer
  public static final String PROPERTIESFILE = "db2pm.prop";
  public static final String PMDATA = "PMData";

  // XML Tags
  public static final String MENUBARTAG = "MenuBar";
  /**
   * MENUBARTAG, SYSOVWMENU and SYSOVWTOOLBAR start with a capital letter, while the keys from
   * LABEL on are lower camel case; a name must match its XML spelling exactly.
   */
  public static final String  SYSOVWMENU = "SystemOverviewMenu";
  public static final String SYSOVWTOOLBAR = "SystemOverviewToolBar";
  
  public static final String LABEL = "label";
  public static final String ACTIONCOMMAND = "actionCommand";
  public static final String HELPID = "helpid";
  public static final String PORT = "port";
  public static final String HOST = "host";
  public static final String DESCRIPTION = "description";
  public static final String SYSTEMNAME = "systemName";
  public static final String OPERATINGSYSTEM = "operatingSystem";
  public static final String DB2VERSION = "db2version";
  public static final String DCVERSION = "dcVersion";
  public static final String MEMBERNAME = "memberName";
  /**
   * The constant name differs from its string here: SUBSYSNAME is name and SSID is id, so search
   * by the string value when tracing where a key is read.
   */
  public static final String SUBSYSNAME = "name";
  public static final String TRACESTATUS = "traceStatus";
  public static final String SSID = "id";
  public static final String ICON = "icon";
  public static final String GROUP = "group";
  public static final String USERID = "userID";
  public static final String DCSTATE = "dcstate";
  public static final String LOGONSTATE = "logonstate";
  public static final String DOWN = "down";
  public static final String UP = "up";
  public static final String WAIT = "wait";
  public static final String NOTDEFINED = "notdefined";
  public static final String NBSESSIONS = "nbSessions";
  public static final String WINDOWSUBTAG = "windowSubMenu";
  public static final String DEFAULTPOPUP = "defaultComponentPopupMenu";
  public static final String THREADSUMPOPUP = "threadSummaryPopupMenu";
  public static final String PWH_DBALIAS = "pwhDbAlias";
  public static final String PMS_DBINSTANCE = "PMS_dbInstance";
  public static final String TYPE_SUB = "Type";
  public static final String GATEWAY_NAME = "Gateway_Name";

  // constant for subsystem status in xml node subsystems
  public static final String ZOSSUBSYSCOMP = "Zos_SubsystemComponents";
  /**
   * Component names carry a platform prefix and a capitalized suffix, while ZOS, UWO, IMS,
   * CUSTVIEW and GATEWAY below are short lower-case keys; ZOS_PESERVER is a separate key with its
   * own value.
   */
  public static final String UWOSUBSYSCOMP = "Uwo_SubsystemComponents";
  public static final String IMSSUBSYSCOMP = "Ims_SubsystemComponents";
  public static final String GATEWAYCOMP = "Gateway_Components";
  public static final String ZOS = "zos";
  public static final String UWO = "uwo";
  public static final String IMS = "ims";
  public static final String CUSTVIEW = "custview";
  public static final String GATEWAY = "gateway";
  public static final String ZOS_PESERVER = "pe_zos";


  // Label in SyOvw
  public static final String ZOS_LABEL = "z/OS";
  /**
   * These labels are fixed literals in this interface, unlike LOGON_HTML and LOGOFF_HTML, which
   * take their visible text from NLS_SYSOVW.
   */
  public static final String UWO_LABEL = "Multiplatforms";
  public static final String IMS_LABEL = "IMS Systems";
  public static final String GATEWAY_LABEL = "DB2 Connect / Gateways";

  // Folder name for monitored objects and Sysplex Subsystems
  public static final String MONITOREDOBJ = "MonitoredObjects";
  /**
   * Each General folder name has a specific counterpart without the prefix, e.g. DSGGEN and DSG,
   * CUSTOMVIEWGEN and CUSTOMVIEW, IMSDSGGEN and IMSDSG.
   */
  public static final String SUBSYSGEN = "GeneralSubsystems";
  public static final String DSGGEN = "GeneralDataSharingGroup";
  public static final String IMSDSGGEN = "ImsGeneralDataSharingGroup";
  public static final String CUSTOMVIEWGEN = "GeneralCustomizedView";
  public static final String DSG = "DataSharingGroup";
  public static final String IMSDSG = "ImsDataSharingGroup";
  public static final String CUSTOMVIEW = "CustomizedView";
  public static final String SUBSYSTEM = "Subsystem";
  public static final String INSTANCENAME = "InstanceName";
  public static final String IMSGROUPNAME = "ImsGroupName";
  public static final String CUSTVIEWGROUP = "CustViewGroup";
  public static final String ZOSSUBSYSTEMS = "ZosSubsystems";
  public static final String UWOSUBSYSTEMS = "UwoSubsystems";
  public static final String IMSSUBSYSTEMS = "ImsSubsystems";
  public static final String GATEWAYSELEM = "GatewaysElem";
  public static final String CUSTVIEWSUBSYSTEMS = "CustViewSubsystems";

  /**
   * Each of the seven popup names equals a folder name above plus the suffix Popup, e.g. DSG gives
   * DataSharingGroupPopup; they are separate literals, so renaming a folder string does not rename
   * its popup.
   */
  public static final String MONITOROBJPOPUP = "MonitoredObjectsPopup"; // only for MonitoredObjects folder
  public static final String SUBSYSGENPOPUP = "GeneralSubsystemsPopup"; // only for all generally subsystem folder
  public static final String DSGGENPOPUP = "GeneralDataSharingGroupPopup"; // only for all generally DSG folder
  public static final String CUSTOMVIEWGENPOPUP = "GeneralCustomizedViewPopup"; // only for all generally CustomView folder
  public static final String DSGPOPUP = "DataSharingGroupPopup";
  public static final String CUSTOMVIEWPOPUP = "CustomizedViewPopup";
  public static final String SUBSYSTEMPOPUP = "SubsystemPopup"; // only for subsystems

  // constants for shortcut menu
  public static final String KEYVERTICALBAR = "KeyVerticalBar";
  public static final String KEYHORIZONTALBAR = "KeyHorizontalBar";
  public static final String KEYIMPORTPATH = "KeyImportPath";
  public static final String KEYEXPORTPATH = "KeyExportPath";
  public static final String KEYEXPANDTREE = "KeyExpandTree";
  public static final String KEYTABLESETTINGS = "KeyTableSettings";

  // constants to call help in NLS_PATH_HELP and constants for actions
  public static final String ADDCONNECTION = "db2pm.add";
  /**
   * Dotted command strings serve both as action commands and as help keys; the part before the dot
   * groups them, as with the db2pm, selected, open, view, trace and exception prefixes.
   */
  public static final String IMPORT = "db2pm.import";
  public static final String EXPORT = "db2pm.export";
  public static final String DB2PMPRINT = "db2pm.print";
  public static final String DB2PMCONFIG = "db2pm.config";
  public static final String DB2PMEXIT = "db2pm.exit";
  public static final String LOGONTO = "db2pm.logonto";
  public static final String DB2PMLAUNCH = "db2pm.launch";

  //  for PopupMenu on ssid/instance and logical subsystems
  public static final String SELECTLOGOFF = "selected.logoffsubsys";
  public static final String SELECTLOGON = "selected.logonsubsys";
  public static final String SELECTDISCONNECT = "selected.disconnect";
  public static final String SELECTPROPERTY = "selected.properties";
  public static final String SELECTDELETE = "selected.delete";
  public static final String SELECTRENAME = "selected.rename";
  public static final String SELECTMONITOR = "selected.monitor";
  public static final String SELECTEXCEPTION = "selected.exception";

  // constants for Tools zproducts
  public static final String OPENDB2COMMAND = "open.db2Command";
  /**
   * Most open commands have a CALL flag of similar name further down, e.g. OPENTHREADSUM and
   * CALL_THREADSUM or OPENBPA and CALL_BPA; the pairing exists only in the naming.
   */
  public static final String OPENTHREADSUM = "open.threadSummary";
  public static final String OPENSTATISTICS = "open.statistics";
  public static final String OPENSYSPARMS = "open.systemParameters";
  public static final String OPENALLLOCKING = "open.allLocking";
  public static final String OPENRESLOCKING = "open.resLocking";
  public static final String OPENBPA = "open.bufferPoolAnalyzer";
  public static final String OPENSYSHEALTH = "open.systemHealth";
  public static final String OPENPWH = "open.performanceWH";
  public static final String OPENFILTERTHDSUM = "open.filterThreadSummary";
  public static final String OPENCOMPONENT = "open.component";

  // constants for Tools uwoproducts
  public static final String OPENDCSSUMMARY="open.dcsSummary";
  /**
   * Case after the prefix varies, e.g. open.GateStatistics next to open.dcsSummary, so these
   * strings must be matched exactly as written.
   */
  public static final String OPENGATESTATITICS="open.GateStatistics";
  public static final String OPENSTATISTICSGENERAL="open.statisticsGeneral";
  public static final String OPENTRANSACTION="open.transaction";
  public static final String OPENINPUTQUEUE="open.inputQueue";
  public static final String OPENSTATISTICSDETAILS="open.statisticsDetails";
  public static final String OPENCQSSTATISTICS="open.cqsStatistics";
  public static final String OPENDESTINATIONQUEUE="open.destinationQueue";
  public static final String OPENPSTPROFILE="open.pstProfile";

  // constants for View menu
  public static final String HIDESTATUS = "view.hidestatus";
  public static final String REFRESH = "view.refresh";

  // constants for Trace menu
  public static final String CRDCONFIG = "trace.configuration";
  public static final String CRDACTIVATION = "trace.activation";

  // constants for Exception menu
  public static final String EXCACTIVATION = "exception.activation";
  public static final String EXCPROCESS = "exception.processing";
  public static final String EXCTHRESHOLD = "exception.threshold";

  // constants for Window menu
  public static final String WINDOW_SUBMENU = "menu.window";
  /**
   * WINDOW1 to WINDOW9 give nine fixed numbered entries with the number spelled as a word;
   * WINDOWMORE is a separate command next to them.
   */
  public static final String WINDOWCASCADE = "window.cascade";
  public static final String WINDOWTILE = "window.tile";
  public static final String WINDOWMORE = "window.more";
  public static final String WINDOW1 = "window.one";
  public static final String WINDOW2 = "window.two";
  public static final String WINDOW3 = "window.three";
  public static final String WINDOW4 = "window.four";
  public static final String WINDOW5 = "window.five";
  public static final String WINDOW6 = "window.six";
  public static final String WINDOW7 = "window.seven";
  public static final String WINDOW8 = "window.eight";
  public static final String WINDOW9 = "window.nine";

  // constants for Help menu
  public static final String HELPINDEX = "help.index";
  public static final String GENERALHELP = "help.general";
  public static final String USINGHELP = "help.using";
  public static final String PRODINFO = "help.information";
  public static final String DIAGNOSTIC = "help.diagnostic";

  // constants for Toolbar icon
  public static final String TOOLBARADD = "db2pm.add";
  /**
   * Every toolbar command reuses a menu command string: TOOLBARADD equals ADDCONNECTION,
   * TOOLBARREFRESH equals REFRESH, TOOLBARCRD equals CRDCONFIG, TOOLBARPROCESS equals EXCPROCESS
   * and TOOLBARHELP equals GENERALHELP, so a handler cannot tell toolbar from menu by the command
   * alone.
   */
  public static final String TOOLBARREFRESH = "view.refresh";
  public static final String TOOLBARCRD = "trace.configuration";
  public static final String TOOLBARPROCESS = "exception.processing";
  public static final String TOOLBARHELP = "help.general";

  // constants for starting the collector
  public static final String STARTBOTH = "start.both";
  /**
   * Start and stop commands come in matching both, event and periodic variants, mirrored by the
   * CALL_START and CALL_STOP flags below.
   */
  public static final String STARTEVENT = "start.event";
  public static final String STARTPERIODIC = "start.periodic";

  // constants for stopping the collector
  public static final String STOPBOTH = "stop.both";
  public static final String STOPEVENT = "stop.event";
  public static final String STOPPERIODIC = "stop.periodic";

  // constants for locator of table columns in SubsysTable
  public static final int COL_DCSTATUS = 0;
  /**
   * Column indices run from 0 to 15 without gaps, in display order from data collector status to
   * element.
   */
  public static final int COL_LOGON = 1;
  public static final int COL_SUBSYSTEM = 2;
  public static final int COL_GROUP = 3;
  public static final int COL_USERID = 4;
  public static final int COL_EXCEPTION = 5;
  public static final int COL_TRACESTATUS = 6;
  public static final int COL_SESSION = 7;
  public static final int COL_OPERATINGSYST = 8;
  public static final int COL_SYSTEMNAME = 9;
  public static final int COL_DB2 = 10;
  public static final int COL_DCVERSION = 11;
  public static final int COL_HOST = 12;
  public static final int COL_PORT = 13;
  public static final int COL_DESCRIPTION = 14;
  public static final int COL_ELEMENT = 15;
  /**
   * TABLE_SIZE equals the number of COL indices, 16; adding a column as the new last one means
   * index 16 and TABLE_SIZE 17.
   */
  public static final int TABLE_SIZE = 16;

  // Error 3601 Data collector is down
  public static final int ERROR_DCDOWN = 3601;

  // constants for checking which call is needed for the context menu
  public static final int CALL_NOTHING = 0;
  /**
   * Each flag is a distinct power of two, so flags can be combined with bitwise OR and tested with
   * AND, e.g. CALL_THREADSUM or CALL_STATISTICS is 2 or 4 = 6, and 6 AND CALL_STATISTICS is
   * nonzero; CALL_NOTHING, 0, is the empty mask.
   */
  public static final int CALL_DB2COMMAND = 1;
  public static final int CALL_THREADSUM = 2;
  public static final int CALL_STATISTICS = 4;
  public static final int CALL_SYSPARMS = 8;
  public static final int CALL_SYSHEALTH = 16;
  public static final int CALL_LOCKINGRES = 32;
  public static final int CALL_LOCKINGTHD = 64;
  public static final int CALL_CRDACTIV = 128;
  public static final int CALL_STARTEVTEXC = 256;
  public static final int CALL_STARTPEREXC = 512;
  public static final int CALL_PWH = 1024;
  public static final int CALL_FILTERTHD = 2048;
  public static final int CALL_STARTBOTH = 4096;
  public static final int CALL_STOPEVTEXC = 8192;
  public static final int CALL_STOPPEREXC = 16384;
  public static final int CALL_STOPBOTH = 32768;
  public static final int CALL_BPA = 65536;

  /**
   * The doubling continues from 2 to the 17th through CALL_PSTPROFILE, 2 to the 25th, for 26 flags
   * in all; an int has room up to 2 to the 30th before the sign bit at 2 to the 31st.
   */
  public static final int CALL_DCSSUMMARY = 131072;
  public static final int CALL_GATESTATISTICS = 262144;
  public static final int CALL_STATISTICSGENERAL = 524288;
  public static final int CALL_TRANSACTION = 1048576;
  public static final int CALL_INPUTQUEUE = 2097152;
  public static final int CALL_STATISTICSDETAILS = 4194304;
  public static final int CALL_CQSSTATISTICS = 8388608;
  public static final int CALL_DESTINATIONQUEUE = 16777216;
  public static final int CALL_PSTPROFILE = 33554432;

  // constants for selected folder node
  public static final String TOOLS_ZOS = "50";
  /**
   * Numeric codes held as Strings, so they are compared as text with equals rather than as
   * numbers; all thirteen values in this group, TOOLS_ZOS included, are distinct.
   */
  public static final String SELECTED_MONITOREDOBJ = "100";
  public static final String SELECTED_SUBSYSGEN = "200";
  public static final String SELECTED_SUBSYSTEMGEN = "250";
  public static final String SELECTED_SUBSYSTEMZOS = "251";
  public static final String SELECTED_SUBSYSTEMUWO = "252";
  public static final String SELECTED_COMMONZOSUWO = "253";
  public static final String SELECTED_SUBSYSTEMIMS = "254";
  public static final String SELECTED_GATEWAYS = "255";
  public static final String SELECTED_DSGGEN = "300";
  public static final String SELECTED_DSG = "350";
  public static final String SELECTED_CUSTOMVIEWGEN = "400";
  public static final String SELECTED_CUSTOMVIEW = "450";

  //  constants for Trialmode
  public static final String TRIAL_PAYED = "PAYED";
  /**
   * State words in upper case; TRIAL_ERROR is the only one containing a space, which matters if
   * the value is split or used as a key.
   */
  public static final String TRIAL_TRIAL= "TRIAL";
  public static final String TRIAL_RESTRICTED = "RESTRICTED";
  public static final String TRIAL_ERROR = "INSTALL ERROR";

  // constants for operating system of PMServer and db2pm tool
  public static final String PMSERVER_OS = "PMSERVER_OS";
  public static final String DB2PM_OS = "DB2PM_OS";
  /**
   * These are key names, not values; the string for ISSYSPLEX is SYSPLEX, without the IS prefix.
   */
  public static final String ISSYSPLEX = "SYSPLEX";
  public static final String DEMO_MODE = "DEMO_MODE";

  // for table model logon, logoff html
  public static final String LOGON_HTML = "<HTML> <BODY> <A href=\"logon\">" + NLS_SYSOVW.LOGON_TEXT + "</A> </BODY></HTML>";
  /**
   * Same markup as LOGON_HTML apart from the link target and text, so the href value logon or
   * logoff tells the two apart while the visible text is localized.
   */
  public static final String LOGOFF_HTML = "<HTML> <BODY> <A href=\"logoff\">" + NLS_SYSOVW.LOGOFF_TEXT + "</A> </BODY></HTML>";

}

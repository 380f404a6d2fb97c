/*
 * Collects the shared values of the system overview window in one interface: message numbers, file
 * names, icon names, XML attribute and element names, menu and toolbar command strings, table
 * column indices, bit flags for callable functions, selection identifiers, return codes and HTML
 * templates. Every field is implicitly public, static and final, so a class reads them as
 * CONST_SYSOVW.NAME or, by implementing the interface, uses them unqualified. Fields initialized
 * with constant expressions are inlined at compile time into the classes that read them, so a
 * changed value takes effect there only after those classes are recompiled. USER_PATH and
 * FILESEPARATOR are not constant expressions; they are read from system properties when the
 * interface is first initialized.
 */
package com.ibm.db2pm.sysovw.model;

import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

/**
 * Constants which are used for the System Overview Window (sysovw) only.
 * 
 */
public interface CONST_SYSOVW {

    /**
     * The text is joined with explicit "\n" separators and ends with a newline, so it shows as
     * several lines wherever line feeds are honored.
     */
    String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
            "5724-F89" + "\n" + "5724-F90" + "\n" + "5655-J49" + "\n" + "5655-J50" + "\n" + "5697-H82" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            + "\n" + "\n" + "(C) Copyright IBM Corp. 1985, 2009." + "\n"; //$NON-NLS-1$ //$NON-NLS-2$ 

    /**
     * The message numbers are plain ints kept in no order: MSG_NO_JDBC_DRIVER (3659) comes before
     * MSG_SERVERCORRUPTED (3640), and ERROR_DCDOWN (3601) is declared much further down, so a new
     * number has to be checked against every existing value, not just the last one.
     */
    int DEMOMODE_MSG = 3504;

    int SSIDNOTCONF_MSG = 3602;

    int PM_ALREADY_STARTED = 650;

    int ERROR_DCWAITING = 3606;

    int NOT_LOGGED_ON = 3618;

    int MSG_DB2SYS_EXIST = 3614;

    int MSG_COPYOFDB2SYS_EXIST = 3616;

    int MSG_IMPORTLOGON = 3617;

    int NOTSUPPORT_DB2V8 = 3619;

    int MSG_DB2SYST_DELETED = 3637;

    int MSG_MONITOR_SWITCHES = 3638;
    
    int MSG_NO_CATALOG_SUPPORT = 3639;
    
    int MSG_NO_JDBC_DRIVER = 3659;
    
    int MSG_NO_CATALOG_SUPPORT_AND_NO_JDBC_DRIVER = 3660;
    
    int MSG_SERVERCORRUPTED = 3640;

    /**
     * Uses the language_country form with an underscore between the two parts.
     */
    String DEFAULT_LOCALE = "en_US";

    /**
     * Array fields are final only as references; their elements can still be assigned, and because
     * one array object is shared by every reader, writing an element changes it for all of them.
     */
    String[] USERXML_FILES = { 
            "dgok_crdc.xml",
            "subsystems.xml", 
            "dgok_thresholdcfg.xml", 
            "xpro_settings.xml" };

    /**
     * "pool.bfs" here is the same string as POOL_FILE, so renaming one without the other makes
     * them disagree.
     */
    String[] MIGR_FILES = { 
            "agentconfig.prop", 
            "peconfig.prop", 
            "pool.bfs" }; 
            
    /**
     * Unlike the other four names, the first two entries end in an underscore rather than an
     * extension, so they are not complete file names on their own.
     */
    String[] MIGR_XML_FILES = {
            "db2_uwo_systemhealth_dv_", 
            "db2_zos_systemhealth_dv_",
            "dgok_thresholdcfg.xml", 
            "performance_warehouses.xml", 
            "subsystems.xml", 
            "xpro_settings.xml" };       


    int MAX_LIMIT_THREADS = 60; // maximum number of threads

    String SYSOVWXMLFILE = "gui_sysovw"; // file contains various descriptions.

    /**
     * These base names carry no extension; SUBSYSXMLFILE plus ".xml" gives "subsystems.xml", the
     * same name listed in USERXML_FILES and MIGR_XML_FILES.
     */
    String SUBSYSXMLFILE = "subsystems"; // contains the description of the db2
                                         // systems and the unknown system.

    String SUBSYSXMLFILE_DEMO = "subsystems_demo"; // contains the description
                                                   // of the db2 systems and the
                                                   // unknown system.

    String OK_ACTCDE = "OK";

    String CENTRALOK_ACTCDE = "CentralOK";

    String POOL_FILE = "pool.bfs"; // protector database file name.

    /**
     * Read once, when the interface is initialized, so a later change to the user.home property is
     * not seen here; System.getProperty returns null for an absent property.
     */
    String USER_PATH = System.getProperty("user.home"); //$NON-NLS-1$  //$NON-NLS-2$

    /**
     * Read at the same time as USER_PATH; FOLDER_SEPARATOR below is an unrelated ';' character.
     */
    String FILESEPARATOR = System.getProperty("file.separator"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    char FOLDER_SEPARATOR = ';';

    // Icon names
    String DB2PM_SYSOVWICON = "db2pm-icon16.gif"; //$NON-NLS-1$

    String DB2PE_SYSOVWICON = "db2pe16.gif"; //$NON-NLS-1$

    String FOLDERCLOSEDICON = "folderclosed.gif"; //$NON-NLS-1$

    String FOLDEROPENEDICON = "folderopened.gif"; //$NON-NLS-1$

    String MONITOREDOBJICON = "monitored-objects.gif"; //$NON-NLS-1$

    String SUBSYSINFOICON = "subsysinfo.gif"; //$NON-NLS-1$
    
    String INSTANCEINFOICON = "instanceinfo.gif"; //$NON-NLS-1$
    
    String GATEWAYINFOICON = "gatewayinfo.gif"; //$NON-NLS-1$

    String HELPICON = "help.gif"; //$NON-NLS-1$

    String BLANKICON = "blank-icon.gif"; //$NON-NLS-1$

    String DCUP_ICON = "dc-up.gif"; //$NON-NLS-1$

    String DCWAIT_ICON = "dc-wait.gif"; //$NON-NLS-1$

    String NOTAPPL_ICON = "na.gif";

    String DCDOWN_ICON = "dc-down.gif"; //$NON-NLS-1$

    String LOGON_ICON = "logon.gif"; //$NON-NLS-1$
    
    String LOGOFF_ICON = "logoff.gif"; //$NON-NLS-1$

    String ZOS_SYSTEM_ICON = "subsystem.gif";
    
    String UWO_SYSTEM_ICON = "instance.gif";
    
    String GATEWAY_SYSTEM_ICON = "db2connect.gif";
      
    String INFO_DB2SYSTEM_ICON = "info-subsystem.gif";
    
    String SHORTCUT_ZOS_ICON = "subsystem-sc.gif";
    
    String SHORTCUT_UWO_ICON = "instance-sc.gif";
    
    String SHORTCUT_DB2CONNECT_ICON = "db2connect-sc.gif";
    
    String INFO_ICON = "info-icon.gif";
    
    String INFO_ICON_OVER = "info-icon-over.gif";
    
    String FOLDER_OP_EVT_ICON = "folderop-evt.gif";

    String FOLDER_OP_PER_PB_ICON = "folderop-per-pb.gif";

    String FOLDER_OP_PER_WARN_ICON = "folderop-per-warn.gif";

    String FOLDER_CL_EVT_ICON = "foldercl-evt.gif";

    String FOLDER_CL_PER_PB_ICON = "foldercl-per-pb.gif";

    String FOLDER_CL_PER_WARN_ICON = "foldercl-per-warn.gif";
    
    String UWO_SYST_EVT_ICON = "uwosyst-evt.gif";

    String UWO_SYST_PER_PB_ICON = "uwosyst-per-pb.gif";

    String UWO_SYST_PER_WARN_ICON = "uwosyst-per-warn.gif";
    
    String ZOS_SYST_EVT_ICON = "zossyst-evt.gif";

    String ZOS_SYST_PER_PB_ICON = "zossyst-per-pb.gif";

    String ZOS_SYST_PER_WARN_ICON = "zossyst-per-warn.gif";
    
    String MONITOREDOBJ_EVT_ICON = "monitored-objects-evt.gif";

    String MONITOREDOBJ_PER_PB_ICON = "monitored-objects-per-pb.gif";

    String MONITOREDOBJ_PER_WARN_ICON = "monitored-objects-per-warn.gif";
    
    String MONITORED_UWO_DB_ICON = "bufferpool.gif";

    /**
     * The explicit public static final modifiers change nothing, since every interface field
     * already has them.
     */
    public static final String PROPERTIESFILE = "db2pm.prop";

    public static final String PMDATA = "pmdata";

    String MENUBARTAG = "MenuBar";

    String SYSOVWMENU = "SystemOverviewMenu";

    String SYSOVWTOOLBAR = "SystemOverviewToolBar";

    String LABEL = "label";

    String ACTIONCOMMAND = "actioncommand";

    String HELPID = "helpid";

    String PORT = "port";

    String HOST = "host";

    String DESCRIPTION = "description";

    String SYSTEMNAME = "systemname";
    
    String OPERATINGSYSTEM = "operatingsystem";

    String DB2VERSION = "db2version";

    String DCVERSION = "dcversion";
    
    String DC_BASE_VERSION = "dc_base_version";
    
    String PE_SERVER_VERSION = "pe_server_version";

    String MEMBERNAME = "membername";
    // identifiers for the subsystems.xml

    String SUBSYSNAME = "name";

    String TRACESTATUS = "tracestatus";

    String SSID = "id";

    String ICON = "icon";

    String GROUP = "group";

    String USERID = "userid";

    String DCSTATE = "dcstate";

    String LOGONSTATE = "logonstate";

    String DOWN = "down";

    String UP = "up";

    String WAIT = "wait";

    String NOTDEFINED = "notdefined";

    String NBSESSIONS = "nbsessions";

    String WINDOWSUBTAG = "windowSubMenu";

    String DEFAULTPOPUP = "defaultComponentPopupMenu";

    String THREADSUMPOPUP = "threadSummaryPopupMenu";

    String PWH_DBALIAS = "pwhdbalias";

    String TYPE_SUB = "type";

    String GATEWAY_NAME = "gateway_name";

    String DB2PMCODELEVEL = "db2pmcodelevel";

    String REFRESH_RATE = "refreshRate";

    String CENTRALSRV_NAME = "centralsrvname";

    String CENTRALSRV_INST = "centralsrvinst";

    String VERSION = "version";

    String PESERVER_HOST = "peserverhost";

    String PESERVER_PORT = "peserverport";

    String LOCATION = "location";

    String LOCAL_DB_ALIAS = "localdbalias";

    String INSTANCE_ID = "instanceid";

    String GWIPADDRESS = "gwipaddress";
    
    String GWNAME = "gwname";
    
    String SERVERINSTNAME = "serverinstname";

    String ZOS = "zos";
    
    /**
     * Built by concatenating ZOS, so it remains a compile-time constant reading "zos.dsg";
     * changing ZOS also changes this value, and likewise UWO changes UWODB ("uwo.database").
     */
    String ZOS_DSG = ZOS + ".dsg";
    
    String UWO = "uwo";
    
    String UWODB = UWO + ".database";
        
    /**
     * "custview" is a different string from CUSTOMVIEW ("customizedview") further down, so the two
     * cannot be used in place of each other.
     */
    String CUSTVIEW = "custview";
    
    String GATEWAY = "gateway";
      
    String GATEWAY_ZOS = "gateway_zos";

    String ZOS_PESERVER = "pe_zos";
    
    // catalog keys
    String CATALOG_HOST_NAME = "HOST NAME";
    
    String CATALOG_COMMENT = "COMMENT";

    String CATALOG_NODE_NAME = "NODE NAME";

    String CATALOG_SERVICE = "SERVICE";

    String CS_PE_DATABASE = "PE DATABASE";
    
    String I_NODE_NAME = "i_node_name";
    
    String I_INSTANCE_NAME = "i_instance_name";
    
    String DEFAULT_LOGON_MODE = "default_logon_mode";
    
    String ENFORCED_MODE = "enforced_logon_mode";

    String CS_INSTANCE_NAME = "NAME";

    String CS_NODE_NAME = "NODE";

    String MONITOREDOBJ = "monitoredobjects";

    String SUBSYSGEN = "generalsubsystems";

    String DSGGEN = "generaldatasharinggroup";

    String DSG = "datasharinggroup";

    String CUSTOMVIEW = "customizedview";

    String SUBSYSTEM = "subsystem";    

    String ALLSYSTEMS = "allsystems";

    String ALLSYSTFOLDER = "AllSystemsFolders";

    String FOLDER = "folder";

    String SHORTCUT = "shortcut";
    
    String E2E_SUPPORTED = "endToEndSupported";
    
    String E2E_ENABLED = "endToEndEnabled";
    
    String CIM_ENABLED = "cimenabled";
    
    String PE4CM_MODE = "pe4cmmode";

    String ZOSSUBSYSTEMS = "zossubsystems";

    String UWOSUBSYSTEMS = "uwosubsystems";

    String GATEWAYSELEM = "gatewayselem";

    String MONITOROBJPOPUP = "monitoredobjectsPopup";

    String ALLSYSTFOLDERPOPUP = "AllSystemsFoldersPopup";

    String DSGPOPUP = "datasharinggroupPopup";

    String CUSTOMVIEWPOPUP = "customizedviewPopup";

    String SUBSYSTEMPOPUP = "subsystemPopup";
    
    String FOLDERPOPUP = "folderPopup";

    String KEYVERTICALBAR = "KeyVerticalBar";

    /**
     * The value "HideStatusBarOnce" does not follow the field name; code using this field gets
     * that string whatever the name suggests.
     */
    String KEYVERTICALBARN = "HideStatusBarOnce";

    String KEY_VERTICAL_BAR_BOOL = "KeyVerticalBarBool";

    String KEYHORIZONTALBAR = "KeyHorizontalBar";

    String KEYIMPORTPATH = "KeyImportPath";

    String KEYEXPORTPATH = "KeyExportPath";

    String KEYEXPANDTREE = "KeyExpandTree";

    String KEYTABLESETTINGS = "KeyTableSettings";

    String KEYSHOW_DESIGNDIALOG = "KeyShowDesignDialog";

    String KEYMOSTRIGHTBAR = "KeyMostRightBar";


    // Identifier for the menu
    String ADDCONNECTION = "db2pm.add";

    /**
     * Menu identifiers are dot-separated, with a group first such as db2pm, selected, open, view,
     * trace, exception, tools, window or help.
     */
    String CREATEFOLDER = "db2pm.createfolder";

    String IMPORT = "db2pm.import";

    String EXPORT = "db2pm.export";

    String DB2PMPRINT = "db2pm.print";

    String DB2PMCONFIG = "db2pm.config";

    String DB2PMEXIT = "db2pm.exit";

    String LOGONTO = "db2pm.logonto";

    String DB2PMLAUNCH = "db2pm.launch";

    String SELECTLOGOFF = "selected.logoffsubsys";

    String SELECTLOGON = "selected.logonsubsys";
    
    String SELECTLOGON_HISTORYONLY = "selected.logonsubsys.histonly";

    String SELECTDISCONNECT = "selected.disconnect";

    String SELECTPROPERTY = "selected.properties";

    String SELECTDELETE = "selected.delete";

    String SELECTRENAME = "selected.rename";

    String SELECTMONITOR = "selected.monitor";

    String SELECTEXCEPTION = "selected.exception";
    
    String SELECTCOPY = "selected.copy";
    
    String SELECTCUT = "selected.cut";
    
    String SELECTPASTE = "selected.paste";
          
    String SELECTINFOWINDOW = "selected.infoWindow";

    String OPENDB2COMMAND = "open.db2Command";

    String OPENTHREADSUM = "open.threadSummary";

    String OPENSTATISTICS = "open.statistics";

    String OPENSYSPARMS = "open.systemParameters";
    
    String OPENSYSPARMS_DB = "open.systemParametersDatabase";

    String OPENALLLOCKING = "open.allLocking";

    String OPENRESLOCKING = "open.resLocking";

    String OPENBPA = "open.bufferPoolAnalyzer";

    String OPENSYSHEALTH = "open.systemHealth";

    String OPENFILTERTHDSUM = "open.filterThreadSummary";

    String OPENCOMPONENT = "open.component";

    String OPENDCSSUMMARY = "open.dcsSummary";
    
    String OPENGATESTATITICS = "open.GateStatistics";

    String OPENPSTPROFILE = "open.pstProfile";

    String OPENPWH_EXPERT = "open.performanceWHExpert";

    String OPENPWH_ANALYSIS = "open.performanceWHAnalysis";

    String OPENPWH_TRACE = "open.performanceWHTrace";

    String OPENPWH_REPORT = "open.performanceWHReport";

    String OPEN_OS_INFO = "open.osinfo.info";

    String OPEN_OS_STATUS = "open.osinfo.status";
    
    String OPEN_PE4CM = "open.pe4cm";
    
    String OPEN_WLM = "open.wlm";
    
    String OPEN_E2E = "open.e2e";

    String HIDESTATUS = "view.hidestatus";

    String REFRESH = "view.refresh";

    String CRDCONFIG = "trace.configuration";

    String CRDACTIVATION = "trace.activation";

    String EXCACTIVATIONZOS = "exception.activationZOS";

    String EXCACTIVATIONUWO = "exception.activationUWO";

    String EXCPROCESS = "exception.processing";

    String EXCTHRESHOLD = "exception.threshold";

    String TOOLS_PWH_EXPERT = "tools.performanceWHExpert";

    String TOOLS_PWH_ANALYSIS = "tools.performanceWHAnalysis";

    String TOOLS_PWH_TRACE = "tools.performanceWHTrace";

    String TOOLS_PWH_REPORT = "tools.performanceWHReport";

    String TOOLS_OPENBPA = "tools.bufferPoolAnalyzer";

    String WINDOW_SUBMENU = "menu.window";

    String WINDOWCASCADE = "window.cascade";

    String WINDOWTILE = "window.tile";

    String WINDOWMORE = "window.more";

    String WINDOW1 = "window.one";

    String WINDOW2 = "window.two";

    String WINDOW3 = "window.three";

    String WINDOW4 = "window.four";

    String WINDOW5 = "window.five";

    String WINDOW6 = "window.six";

    String WINDOW7 = "window.seven";

    String WINDOW8 = "window.eight";

    String WINDOW9 = "window.nine";

    String HELPINDEX = "help.index";

    String GENERALHELP = "help.general";

    String USINGHELP = "help.using";

    String PRODINFO = "help.information";

    String DIAGNOSTIC = "help.diagnostic";

    // Identifier for the toolbar
    String TOOLBARADD = "db2pm.add";

    /**
     * Toolbar identifiers reuse menu strings exactly: TOOLBARADD equals ADDCONNECTION
     * ("db2pm.add"), this one equals REFRESH, TOOLBARCRD equals CRDCONFIG, TOOLBARPROCESS equals
     * EXCPROCESS and TOOLBARHELP equals GENERALHELP, so a command string alone cannot tell whether
     * it came from the toolbar or the menu.
     */
    String TOOLBARREFRESH = "view.refresh";

    String TOOLBARCRD = "trace.configuration";

    String TOOLBARPROCESS = "exception.processing";

    String TOOLBARHELP = "help.general";

    String STARTBOTH = "start.both";

    String STARTEVENT = "start.event";

    String STARTPERIODIC = "start.periodic";

    String STOPBOTH = "stop.both";

    String STOPEVENT = "stop.event";

    String STOPPERIODIC = "stop.periodic";

    // Columns Number for the Abstract Model and the Table Model
    int COL_DCSTATUS = 0;

    int COL_LOGON = 1;

    int COL_SUBSYSTEM = 2;

    int COL_GROUP = 3;

    int COL_USERID = 4;

    int COL_EXCEPTION = 5;

    int COL_TRACESTATUS = 6;

    int COL_SESSION = 7;

    int COL_OPERATINGSYST = 8;

    int COL_SYSTEMNAME = 9;

    int COL_DB2 = 10;

    int COL_DCVERSION = 11;

    int COL_HOST = 12;

    int COL_PORT = 13;

    int COL_DESCRIPTION = 14;

    int COL_ELEMENT = 15;

    /**
     * The column indices run from 0 (COL_DCSTATUS) to 15 (COL_ELEMENT) without gaps, and
     * TABLE_SIZE is one past the last index; adding or removing a column means renumbering the
     * following indices and keeping TABLE_SIZE equal to the count.
     */
    int TABLE_SIZE = 16;

    String TABLE_HELPID = "_table";

    int ERROR_DCDOWN = 3601;

    // These constants are used as keys for the hash map
    // we use a bitwise code
    long CALL_NOTHING = 0x00000000;

    /**
     * Each flag from here on is a distinct power of two with one bit set, so flags combine with |
     * and are tested with &; for example CALL_THREADSUM | CALL_STATISTICS is 0x6, and 0x6 &
     * CALL_STATISTICS is nonzero while 0x6 & CALL_DB2COMMAND is 0. CALL_NOTHING sets no bit.
     */
    long CALL_DB2COMMAND = 0x00000001;

    long CALL_THREADSUM = 0x00000002;

    long CALL_STATISTICS = 0x00000004;

    long CALL_SYSPARMS = 0x00000008;

    long CALL_SYSHEALTH = 0x00000010;

    long CALL_LOCKINGRES = 0x00000020;

    long CALL_LOCKINGTHD = 0x00000040;

    long CALL_CRDACTIV = 0x00000080;

    long CALL_STARTEVTEXC = 0x00000100;

    long CALL_STARTPEREXC = 0x00000200;

    long CALL_PWH = 0x00000400;

    long CALL_FILTERTHD = 0x00000800;

    long CALL_STARTBOTH = 0x00001000;

    long CALL_STOPEVTEXC = 0x00002000;

    long CALL_STOPPEREXC = 0x00004000;

    long CALL_STOPBOTH = 0x00008000;

    long CALL_BPA = 0x00010000;

    long CALL_DCSSUMMARY = 0x00020000;

    long CALL_GATESTATISTICS = 0x00040000;

    long CALL_PSTPROFILE = 0x00080000;

    long CALL_PWH_EXPERT = 0x00100000;

    long CALL_PWH_ANALYSIS = 0x00200000;

    long CALL_PWH_REPORT = 0x00400000;

    long CALL_PWH_TRACE = 0x00800000;

    long CALL_CRDCONFIG = 0x01000000;

    long CALL_SYSPARMS_DB = 0x02000000;

    long CALL_OS_INFORMATION = 0x04000000;

    long CALL_OS_STATUS = 0x08000000;

    long CALL_THREAD_DETAILS = 0x10000000;

    long CALL_PE4CM = 0x20000000;

    long CALL_WLM = 0x40000000;
    
    /**
     * The L suffix matters: without it 0x80000000 is the int -2147483648, which widens to the long
     * 0xFFFFFFFF80000000 and would set the upper 32 bits too. The values above, up to 0x40000000,
     * are positive ints and widen unchanged.
     */
    long CALL_E2E = 0x80000000L;

    String TOOLS_ZOS = "50";

    // These constants are used as identifiers for the each different selected
    // component when we use the
    // selectionChanged method
    String SELECTED_MONITOREDOBJ = "100";

    String SELECTED_ALLSYSTFOLDER = "200";

    String SELECTED_SUBSYSTEMGEN = "250";

    String SELECTED_SUBSYSTEMZOS = "251";
    
    String SELECTED_SUBSYSTEMUWO = "252";
    
    String SELECTED_COMMONZOSUWO = "253";

    String SELECTED_GATEWAYS = "255";
      
    /**
     * Selection identifiers are strings, and this one, "255z", is not numeric, so they must be
     * compared with String.equals; Integer.parseInt("255z") throws NumberFormatException.
     */
    String SELECTED_GATEWAYS_ZOS = "255z";

    String SELECTED_SHORTCUTS = "256";
    
    String SELECTED_SERVER_V1 = "258";
    
    String SELECTED_SERVER_V2 = "259";
    
    String SELECTED_UWOCIM = "260";
    
    String SELECTED_UWOPE4CM = "270";
    
    String SELECTED_UWO_WLM = "280";
    
    String SELECTED_UWO_E2E = "290";

    String SELECTED_DSG = "350";

    String SELECTED_CUSTOMVIEW = "400";

    String SELECTED_FOLDER = "450";


    String TRIAL_PAYED = "PAYED";

    String TRIAL_TRIAL = "TRIAL";

    String TRIAL_RESTRICTED = "RESTRICTED";

    String TRIAL_ERROR = "INSTALL ERROR";

    // these constants are used as keys for the hash maps that are returned
    // by the data management
    String PMSERVER_OS = "PMSERVER_OS";

    String DB2PM_OS = "DB2PM_OS";

    String ISSYSPLEX = "SYSPLEX";
    
    String DEMO_MODE = "DEMO_MODE";

    /**
     * When formatted with java.text.MessageFormat, {0} and {1} take the two font families, {2}
     * takes the size with "pt" supplied by the template, and each doubled quote becomes one quote;
     * for example the arguments "A", "B" and 12 give font-family:'A','B'; font-size:12pt. The link
     * text is concatenated into the pattern before formatting, so it too is read as pattern
     * syntax, and the href "logon" is what tells this link from the one in LOGOFF_HTML.
     */
    String LOGON_HTML = 
        "<HTML> " +
        "<BODY style=\"font-family:''{0}'',''{1}''; font-size:{2}pt\"> " + 
        "<A href=\"logon\">" + NLS_SYSOVW.LOGON_TEXT + "</A> "+ 
        "</BODY>" + 
        "</HTML>";
    
    /**
     * Same placeholders as LOGON_HTML; only the href "logoff" and the text from
     * NLS_SYSOVW.LOGOFF_TEXT differ.
     */
    String LOGOFF_HTML =
        "<HTML> " +
        "<BODY style=\"font-family:''{0}'',''{1}''; font-size:{2}pt\"> " + 
        "<A href=\"logoff\">" + NLS_SYSOVW.LOGOFF_TEXT + "</A> "+ 
        "</BODY>" + 
        "</HTML>";

    // ------------------------------------------------------------------------------
    int PASTE_OK = 0;

    /**
     * The three EXIST codes are all 5 and the three OK codes are all 0, so an int result alone
     * does not show which of paste, create folder or rename produced it.
     */
    int PASTE_DB2SYS_EXIST = 5;

    int CREATE_FOLDER_OK = 0;

    int CREATE_FOLDER_EXIST = 5;

    int RENAME_FOLDER_OK = 0;

    int RENAME_FOLDER_EXIST = 5;

    // Return code for the call XML tools with password
    int CALLXML_SUCCESSFUL = 0;

    int CALLXML_WRONGPASSWORD = 1;

    int CALLXML_UNKNOWERROR = 10;

    String MSG_SYSHEALTH = "MSG_SYSHEALTH_";

    String MSG_ADD = "ADD_";

    String MSG_REMOVE = "REMOVE_";

    String MONITOR_SWITCHES_KEY = "_MONITORSWITCHES";

    // Exception Profile status
    int XP_NOTHING = 0;

    /**
     * XP_EVT_OCCURED (1), XP_PER_PROBLEM_OCCURED (2) and XP_PER_WARNING_OCCURED (4) each use one
     * bit, so any mix of them fits in 0 to 7.
     */
    int XP_EVT_OCCURED = 1;

    int XP_PER_PROBLEM_OCCURED = 2;

    int XP_PER_WARNING_OCCURED = 4;

    /**
     * Each OFF value is the OR of the other two single-bit flags, that is every bit of 7 except
     * its own: XP_EVT_OFF = 6 = 2 | 4, XP_PER_WARN_OFF = 3 = 1 | 2, XP_PER_PROB_OFF = 5 = 1 | 4.
     * For example, a status of 7 & XP_EVT_OFF gives 6, dropping only the event bit.
     */
    int XP_EVT_OFF = 6;

    int XP_PER_WARN_OFF = 3;

    int XP_PER_PROB_OFF = 5;
    
    // Keys used within the OpenComponent Properties for the OpenComponentThreadDetails Call
    public static final String OPEN_COMP_THREAD_DETAILS_IDENTIFIER = "octdi";
    
    public static final String OPEN_COMP_THREAD_DETAILS_TIMESTAMP = "octdt";
    
    
	// templates to create strings useable to show html formatted messages
	public static final String CSS_PATTERN = "body '{' font-family:''{0}'',''{1}''; font-size:{2}; '}'";
	/**
	 * Uses the same three placeholders as CSS_PATTERN, where the quoted '{' and '}' stay literal
	 * braces under MessageFormat, but unlike LOGON_HTML it adds no unit after {2}, so the size
	 * argument must carry its own, for example "12pt" giving font-size:12pt;.
	 */
	public static final String HTML_HEADER = "<html><body style=\"font-family:''{0}'',''{1}''; font-size:{2}; \">";
	/**
	 * Has no placeholders and closes the body and html elements that HTML_HEADER opens.
	 */
	public static final String HTML_FOOTER = "</body></html>";
}

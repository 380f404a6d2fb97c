/*
 * Holds the shared constants of the system overview portal as interface fields, which are
 * implicitly public, static and final, so implementing classes inherit them and other classes can
 * qualify them. They cover error codes, XML element and attribute names, icon file names,
 * dot-separated action command strings, table column indexes, bit flags for execution branches and
 * two HTML link snippets. Most fields are compile-time constants, which Java copies into the
 * classes that use them, so changing one means recompiling those users too. USER_PATH and
 * FILESEPARATOR read system properties, and LOGON_HTML and LOGOFF_HTML are built from NLS_SYSOVW,
 * when the interface is first initialized, and those values then stay fixed for the life of the
 * JVM.
 */
package com.ibm.db2pm.sysovw.model;

import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

/**
 * 		-------------------------------------------------------------------- 
 * 		Global constants, defined on the System Overview portal.
 * 		-------------------------------------------------------------------- 
 */  
public interface CONST_SYSOVW
{
	//date of the driver
	public static final String DATE_DRIVER = "November 07, 2002 (L815)";

	//copyright
	public static final String COPYRIGHT =  "(C) Copyright IBM Corp. 1985, 2002.\n";

	//error message returned by CS when the PM server is ready for demo connection only
	public static final int DEMOMODE_MSG = 3504;

	//error message returned by CS when the DC is not configured for the subsystem
	public static final int SSIDNOTCONF_MSG = 3602;

	//error message returned by CS when trying to start the PM server and it's already started
	public static final int PM_ALREADY_STARTED = 650;
	
	//error message returned by CS when connecting to a subsystem, if the status of the DC on the PM server is 'Waiting'
	public static final int ERROR_DCWAITING = 3606;
	
	//error message returned by CS when running a command (db2, sqlFiltered, etc) if the user is not logged on
	public static final int NOT_LOGGED_ON = 4009;
	
	//default locale of PM used for localizing communication parts
	public static final String DEFAULT_LOCALE = "en_US";

	// list of user xml files
	public static final String USERXML_FILES[] =
	{	"dgok_crdc.xml",
		"subsystems.xml",
		"dgok_thresholdcfg.xml"
	} ;

	//maximum number of threads launched by the server
	public static final int MAX_LIMIT_THREADS = 20;
				
	//names of xml file
	public static final String SYSOVWXMLFILE = "gui_sysovw";
	/**
	 * Base names are given without the .xml extension; the demo list has its own base name beside
	 * the normal one.
	 */
	public static final String SUBSYSXMLFILE= "subsystems";
	public static final String SUBSYSXMLFILE_DEMO= "subsystems_demo";
	
	//name of the pool.bfs file, containing 'remembered' connections fromthe last time PM was used
	public static final String POOL_FILE = "pool.bfs";
	
	//user path
	public static final String USER_PATH = System.getProperty("user.home");
	
	//File separator
	public static final String FILESEPARATOR = System.getProperty( "file.separator");
	
	//icons
	public static final String DB2PM_SYSOVWICON = "db2pm-icon16.gif";
	/**
	 * Icon entries are bare file names with no directory, so whatever loads them has to supply the
	 * location.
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
	public static final String SPLASHSCREEN = "db2pe_splash_screen.gif";
	public static final String SUBSYSINFOICON = "subsysinfo.gif";
	public static final String INSTANCEINFOICON = "instanceinfo.gif";
	public static final String HELPICON = "help.gif";
	public static final String INSTANCE_ICON = "instance.gif";

    //name of the 'properties' long term persistency file
	public static final String PROPERTIESFILE = "db2pm.prop";

	//identifiers for the xml persistency file
	public static final String PMDATA = "PMData";
	/**
	 * These strings are element and attribute names for the XML persistency file, so a lookup
	 * under a renamed value no longer matches files written with the old name.
	 */
	public static final String MENUBARTAG = "MenuBar";
	public static final String SYSOVWMENU = "SystemOverviewMenu";
	public static final String SYSOVWTOOLBAR = "SystemOverviewToolBar";
	public static final String LABEL = "label";
	public static final String ACTIONCOMMAND = "actionCommand";
	public static final String HELPID = "helpid";
	public static final String ZOSSUBSYSCOMP = "Zos_SubsystemComponents";
	public static final String UWOSUBSYSCOMP = "Uwo_SubsystemComponents";
	public static final String PORT = "port";
	public static final String HOST = "host";
	public static final String DESCRIPTION = "description";
	public static final String SYSTEMNAME = "systemName";
	public static final String OPERATINGSYSTEM = "operatingSystem";
	public static final String DB2VERSION = "db2version";
	public static final String DCVERSION = "dcVersion";
	public static final String MEMBERNAME = "memberName";
	/**
	 * Here the field names and values differ: SUBSYSNAME holds the attribute name and SSID holds
	 * id, so search by value as well as by field name.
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
	public static final String NBSESSIONS = "nbSessions";
	public static final String WINDOWSUBTAG = "windowSubMenu";
	public static final String DEFAULTPOPUP = "defaultComponentPopupMenu"; 
	public static final String THREADSUMPOPUP = "threadSummaryPopupMenu"; 
	public static final String PWH_DBALIAS = "pwhDbAlias";
	public static final String PMS_DBINSTANCE = "PMS_dbInstance";
	public static final String TYPE_SUB = "Type";
	/**
	 * ZOS and UWO are short type keys; the display texts for the same two kinds are ZOS_LABEL and
	 * UWO_LABEL below.
	 */
	public static final String ZOS = "zos";
	public static final String UWO = "uwo";

	public static final String ZOS_PESERVER = "pe_zos";
	public static final String ZOS_LABEL = "z/OS";
	public static final String UWO_LABEL = "Multiplatforms";
	public static final String MONITOREDOBJ = "MonitoredObjects";
	public static final String SUBSYSGEN = "GeneralSubsystems";
	public static final String DSGGEN = "GeneralDataSharingGroup";
	public static final String CUSTVIEWGEN = "GeneralCustomizedView";
	public static final String DSG = "DataSharingGroup";
	public static final String CUSTVIEW = "CustomizedView";
	public static final String SUBSYSTEM = "Subsystem";
	public static final String ZOSSUBSYSTEMS = "ZosSubsystems";
	public static final String UWOSUBSYSTEMS = "UwoSubsystems";
    public static final String INSTANCENAME = "InstanceName";
	/**
	 * Each popup name is the matching node name from above with Popup appended, for example DSG
	 * DataSharingGroup gives DSGPOPUP DataSharingGroupPopup and MONITOREDOBJ gives
	 * MonitoredObjectsPopup; keep that pairing when adding a node kind.
	 */
	public static final String MONITOROBJPOPUP = "MonitoredObjectsPopup";
	public static final String SUBSYSGENPOPUP = "GeneralSubsystemsPopup";
	public static final String DSGGENPOPUP = "GeneralDataSharingGroupPopup";
	public static final String CUSTVIEWGENPOPUP = "GeneralCustomizedViewPopup";
	public static final String DSGPOPUP = "DataSharingGroupPopup";
	public static final String CUSTVIEWPOPUP = "CustomizedViewPopup";
	public static final String SUBSYSTEMPOPUP = "SubsystemPopup";
	public static final String KEYVERTICALBAR = "KeyVerticalBar";
	public static final String KEYHORIZONTALBAR = "KeyHorizontalBar";
	public static final String KEYIMPORTPATH = "KeyImportPath";
	public static final String KEYEXPORTPATH = "KeyExportPath";
	public static final String KEYEXPANDTREE = "KeyExpandTree";
	public static final String KEYTABLESETTINGS = "KeyTableSettings";
	
	//Action command identifiers:
	//--------------------------
	
	//DB2PM category
	public static final String ADDCONNECTION = "db2pm.add";
	public static final String IMPORT = "db2pm.import";
	public static final String EXPORT = "db2pm.export";
	public static final String DB2PMPRINT = "db2pm.print";
	public static final String DB2PMCONFIG = "db2pm.config";
	public static final String DB2PMEXIT = "db2pm.exit";
	
	/**
	 * These two commands are in the db2pm category like those above, but they are listed apart
	 * from the menu heading.
	 */
	public static final String LOGONTO = "db2pm.logonto";
	public static final String DB2PMLAUNCH = "db2pm.launch";
    
	//selected (current) subsystem category
	public static final String SELECTLOGOFF = "selected.logoffsubsys";
	/**
	 * Each command is category.name text; a handler that compares strings sees only that text, so
	 * two constants with equal text act as one command.
	 */
	public static final String SELECTLOGON = "selected.logonsubsys";
	public static final String SELECTDISCONNECT = "selected.disconnect";
	public static final String SELECTPROPERTY= "selected.properties";
	public static final String SELECTDELETE = "selected.delete";
    public static final String SELECTRENAME = "selected.rename";
	public static final String SELECTMONITOR = "selected.monitor";
	public static final String SELECTEXCEPTION = "selected.exception";
	
	//open sheets category
	public static final String OPENDB2COMMAND = "open.db2Command";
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
	
	//view category
	public static final String HIDESTATUS = "view.hidestatus";
	public static final String REFRESH = "view.refresh";
	
	//configuration category
	public static final String CRDCONFIG = "trace.configuration";
	public static final String CRDACTIVATION = "trace.activation";
	
	//exception category
	public static final String EXCACTIVATION = "exception.activation";
	public static final String EXCPROCESS = "exception.processing";
	public static final String EXCTHRESHOLD = "exception.threshold";
	
	//window category
	public static final String WINDOW_SUBMENU = "menu.window";
	/**
	 * WINDOW_SUBMENU uses a menu. prefix, unlike the window. commands after it, and its value
	 * differs from WINDOWSUBTAG, the XML tag name declared earlier.
	 */
	public static final String WINDOWCASCADE = "window.cascade";
	public static final String WINDOWTILE = "window.tile";
	public static final String WINDOWMORE = "window.more";
	/**
	 * Only nine numbered window commands exist; WINDOWMORE is the one other window entry besides
	 * cascade and tile.
	 */
	public static final String WINDOW1 = "window.one";
	public static final String WINDOW2 = "window.two";
	public static final String WINDOW3 = "window.three";
	public static final String WINDOW4 = "window.four";
	public static final String WINDOW5 = "window.five";
	public static final String WINDOW6 = "window.six";
	public static final String WINDOW7 = "window.seven";
	public static final String WINDOW8 = "window.eight";
	public static final String WINDOW9 = "window.nine";
    
	//help category
	public static final String HELPINDEX = "help.index";
	public static final String GENERALHELP = "help.general";
	public static final String USINGHELP = "help.using";
	public static final String PRODINFO = "help.information";
	public static final String DIAGNOSTIC = "help.diagnostic";

	//toolbar specific commands
	public static final String TOOLBARADD = "db2pm.add";
	/**
	 * Every toolbar command has exactly the same text as a menu command: TOOLBARADD equals
	 * ADDCONNECTION, TOOLBARREFRESH equals REFRESH, TOOLBARCRD equals CRDCONFIG, TOOLBARPROCESS
	 * equals EXCPROCESS and TOOLBARHELP equals GENERALHELP, so code that dispatches by string
	 * treats the toolbar button and the menu item alike.
	 */
	public static final String TOOLBARREFRESH = "view.refresh";
	public static final String TOOLBARCRD = "trace.configuration";
	public static final String TOOLBARPROCESS = "exception.processing";
	public static final String TOOLBARHELP = "help.general";
	
	//activation subdialog commands
	public static final String STARTBOTH = "start.both";
	/**
	 * Each start or stop command has a like-named flag among the CALL_ values further down, for
	 * example STARTBOTH and CALL_STARTBOTH, or STOPEVENT and CALL_STOPEVTEXC.
	 */
	public static final String STARTEVENT = "start.event";
	public static final String STARTPERIODIC = "start.periodic";
    public static final String STOPBOTH = "stop.both";
	public static final String STOPEVENT = "stop.event";
	public static final String STOPPERIODIC = "stop.periodic";	
	
	//TableModel 'element' identifiers
	public static final int COL_DCSTATUS = 0;
	/**
	 * The indexes run from 0 to 15 with no gaps, so they can address a row of TABLE_SIZE cells
	 * directly; inserting a column means renumbering every index after it.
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
	/**
	 * COL_ELEMENT has to stay the highest index, because TABLE_SIZE is derived from it.
	 */
	public static final int COL_ELEMENT = 15;

	/**
	 * Column count is 15 + 1 = 16, one more than the highest index, so an array of this length
	 * holds every index from 0 to 15.
	 */
	public static final int TABLE_SIZE = COL_ELEMENT+1;
	
	//error number comes from datacollector
	public static final int ERROR_DCDOWN = 3601;
	
	//execution branch identifiers
	public static final int CALL_NOTHING = 0;	
	/**
	 * Each flag is a distinct power of two from 1 up to 32768, so several can be OR-ed into one
	 * int and tested with &; for example CALL_THREADSUM | CALL_STATISTICS is 2 | 4 = 6, and 6 &
	 * CALL_SYSPARMS is 0. CALL_NOTHING, 0, is the empty set.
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

	/**
	 * These four continue the same bit sequence; all sixteen flags fit in the low 16 bits of an
	 * int, and the next free bit is 65536.
	 */
	public static final int CALL_STARTBOTH = 4096;
	public static final int CALL_STOPEVTEXC = 8192;
	public static final int CALL_STOPPEREXC = 16384;
	public static final int CALL_STOPBOTH = 32768;
	
	//IDs used to determine the id of the 'System Overview' tools command
	public static final String TOOLS_ZOS = "50";
	/**
	 * These identifiers are held as strings, not ints, so they must be compared with equals. The
	 * three subsystem entries sit one apart (250, 251, 252), while the other values step by 50 or
	 * more.
	 */
	public static final String SELECTED_MONITOREDOBJ = "100"; 
	public static final String SELECTED_SUBSYSGEN = "200"; 
	public static final String SELECTED_SUBSYSTEMGEN = "250"; 
	public static final String SELECTED_SUBSYSTEMZOS = "251"; 
	public static final String SELECTED_SUBSYSTEMUWO = "252";
	public static final String SELECTED_DSGGEN = "300"; 
	public static final String SELECTED_DSG = "350"; 
	public static final String SELECTED_CUSTVIEWGEN = "400"; 
	public static final String SELECTED_CUSTVIEW = "450"; 
	/**
	 * License states are plain text values compared as strings; TRIAL_ERROR is the only one that
	 * contains a space.
	 */
	public static final String TRIAL_PAYED = "PAYED";
	public static final String TRIAL_TRIAL = "TRIAL";
	public static final String TRIAL_RESTRICTED = "RESTRICTED";
	public static final String TRIAL_ERROR = "INSTALL ERROR";
	
	public static final String PMSERVER_OS = "PMSERVER_OS";
	public static final String DB2PM_OS = "DB2PM_OS";
	public static final String ISSYSPLEX = "SYSPLEX";
	public static final String DEMO_MODE = "DEMO_MODE";
	
	/**
	 * This is not a compile-time constant: it is built once, when the interface is initialized,
	 * from NLS_SYSOVW.LOGON_TEXT, so later reads keep the text present at that moment. Apart from
	 * the text, its href value logon is the only difference from LOGOFF_HTML.
	 */
	public static final String LOGON_HTML = new StringBuffer().append("<HTML> <BODY> <A href=\"logon\"><font face=\"arial\">").append( NLS_SYSOVW.LOGON_TEXT).append( "</font></A> </BODY></HTML>").toString();			
	/**
	 * This uses the same markup as LOGON_HTML with href logoff and NLS_SYSOVW.LOGOFF_TEXT, so a
	 * change to one template's markup needs the same change in the other.
	 */
	public static final String LOGOFF_HTML = new StringBuffer().append("<HTML> <BODY> <A href=\"logoff\"><font face=\"arial\">").append( NLS_SYSOVW.LOGOFF_TEXT).append( "</font></A> </BODY></HTML>").toString();
}

/*
 * Holds the constants of the system overview dialogs and wizards: button action commands, demo
 * defaults, server return codes, help ids, wizard property names, panel indexes, trace option
 * names, text-check results and multi launch commands. Many values repeat those of CONST_SYSOVW
 * under the same names, and FILESEPARATOR and USER_PATH are taken straight from it. Reading either
 * of those two therefore initializes CONST_SYSOVW and its system-property lookups. A class that
 * implements both interfaces cannot use a shared simple name such as PORT unqualified, because
 * Java reports the reference as ambiguous even when both values are equal.
 */
package com.ibm.db2pm.sysovw.model;

/**
 * 		-------------------------------------------------------------------- 
 * 		Global constants, defined for the System overview dialogs.
 * 		-------------------------------------------------------------------- 
 */  
public interface CONST_SYSOVW_DIALOG
{
	//copyright
	public static final String COPYRIGHT =  "(C) Copyright IBM Corp. 1985, 2002.\n";

	//name of the JDBC driver
	public static final String JDBC_DRIVER = "COM.ibm.db2.jdbc.app.DB2Driver";
	
	//action commands
	public static final String OK_ACTCDE = "OK";
	public static final String CANCEL_ACTCDE = "Cancel";
	public static final String HELP_ACTCDE = "Help";
	public static final String BROWSE_ACTCDE = "Browse";
	public static final String RETRIEVE_ACTCDE = "Retrieve";
	public static final String BACK_ACTCDE = "go.Back";
	public static final String NEXT_ACTCDE = "go.Next";
	public static final String YES_ACTCDE = "Yes";
	public static final String NO_ACTCDE = "No";
	
	//constant used in demo mode, to 'propose' (if blank) demo information
	public static final String DEMO_SSID = "SUB0";
	/**
	 * DEMO_SSID equals DEMO_DBALIAS and DEMO_DCVERSION equals DEMO_DB2VERSION, but each is
	 * declared separately, so one can change without the other.
	 */
	public static final String DEMO_DBALIAS = "SUB0";
	public static final String DEMO_DCVERSION = "V7";
	public static final String DEMO_DB2VERSION = "V7";
	
	//CS error return codes
	public static final int ERROR_EXPORT = 3600;
	/**
	 * The codes 3600 to 3609 are split between this interface and CONST_SYSOVW, which holds 3602
	 * and 3606 and also 3601, so a new code must avoid every value already used in either place.
	 */
	public static final int ERROR_IMPORT = 3603;
	/**
	 * This has to keep the same value as CONST_SYSOVW.ERROR_DCDOWN, also 3601; the two are
	 * declared independently and nothing links them.
	 */
	public static final int ERROR_DCDOWN = 3601;
	public static final int ADD_DUPLICATE = 3604;
	public static final int NUMBER_ERROR = 3605;
	
	public static final int MULTIPLIER_ERROR = 3607;
	
	public static final int AUTH_FAILED = 1409;
	public static final int DBALIASTOOLONG = 3608;
	public static final int STDPARMSWRONG = 3609;
	
	//dialog helpid values
	public static final String WINDOWMORE_HELPID = "windowmore_dialog";
	public static final String ADDSUBSYSTEM_HELPID = "addsubsystem_dialog";
	public static final String EXPORT_HELPID = "export_dialog";
	public static final String IMPORT_HELPID = "import_dialog";
	public static final String LOGON_HELPID = "logon_dialog";
	public static final String PROPERTIES_HELPID = "properties_dialog";
	public static final String MULTILOGON_HELPID = "multilogon_dialog";
	public static final String MULTILAUNCH_HELPID = "multilaunch_dialog";
	
    //general definitions for file selection
	public final static String DOT_XML = ".xml";
	/**
	 * DESCRIPTION_XML shows the same *.xml pattern whose extension DOT_XML holds, so the two
	 * should change together.
	 */
	public final static String DESCRIPTION_XML = "XML Configuration files (*.xml)";
	
	/**
	 * These are not compile-time constants but copies of the system-property values read when
	 * CONST_SYSOVW is initialized; for example, file.separator is / on Unix-like systems and a
	 * backslash on Windows.
	 */
	public final static String FILESEPARATOR = CONST_SYSOVW.FILESEPARATOR;
	public final static String USER_PATH = CONST_SYSOVW.USER_PATH;
	
	//icons
	public final static String RETRIEVEICON = "details.gif";
	/**
	 * WHEEL1_ICON to WHEEL4_ICON name four numbered images with a shared base name.
	 */
	public final static String WHEEL1_ICON = "cp40g1.gif";
	public final static String WHEEL2_ICON = "cp40g2.gif";
	public final static String WHEEL3_ICON = "cp40g3.gif";
	public final static String WHEEL4_ICON = "cp40g4.gif";
	public static final String BACK_ICON = "arrow-sort-left.gif";
	public static final String NEXT_ICON = "arrow-sort-right.gif";	
	
	//wizard property definitions
	public static final String PORT = "port";
	/**
	 * These are the same strings as the like-named fields in CONST_SYSOVW, plus PASSWORD, which
	 * exists only here; changing one side alone makes the two interfaces disagree on a property
	 * name.
	 */
	public static final String HOST = "host";
	public static final String DESCRIPTION = "description";
	public static final String SYSTEMNAME = "systemName";
	public static final String DB2VERSION = "db2version";
	public static final String DCVERSION = "dcVersion";
	public static final String MEMBERNAME = "memberName";
	public static final String SUBSYSNAME = "name";
	public static final String SSID = "id";
    public static final String GROUP = "group";	
    public static final String USERID = "userID";
    public static final String DCSTATE = "dcstate";
    public static final String LOGONSTATE = "logonstate";
    public static final String DOWN = "down";
    public static final String UP = "up";
    public static final String NBSESSIONS = "nbSessions";
	public static final String ACTIONCOMMAND = "actionCommand";
	public static final String ICON = "icon";
	public static final String SUBSYSGEN = "GeneralSubsystems";
	public static final String DSGGEN = "GeneralDataSharingGroup";
	public static final String CUSTVIEWGEN = "GeneralCustomizedView";
	public static final String DSG = "DataSharingGroup";
	public static final String CUSTVIEW = "CustomizedView";
	public static final String SUBSYSTEM = "Subsystem";
	public static final String OPERATINGSYSTEM = "operatingSystem";
	public static final String TRACESTATUS = "traceStatus";
	public static final String PWH_DBALIAS = "pwhDbAlias";
	public static final String PASSWORD = "password";
	public static final String PMS_DBINSTANCE = "PMS_dbInstance";
	public static final String TYPE_SUB = "Type";
	public static final String ZOS = "zos";
	public static final String UWO = "uwo";
	public static final String ZOS_PESERVER = "pe_zos";
	public static final String ZOS_LABEL = "z/OS";
	public static final String UWO_LABEL = "Multiplatforms";
	
	//select connection definitions
	public static final String TCPIP_CHOICE = "tcpip";
	/**
	 * These are the two connection choice values; a comparison by string has to match exactly,
	 * since both are lower case.
	 */
	public static final String JDBC_CHOICE = "jdbc";
	
	//panel identification
	public static final int CHOICE_PANEL = 0;
	/**
	 * Panel indexes overlap: PMSERVER_PANEL equals TCPIP_PANEL (1), FIRST_PANEL equals
	 * CHOICE_PANEL (0), and DIA_PANEL and HIS_PANEL reuse 2 and 1. So two of these cannot be
	 * separate case labels in one switch, and a bare index does not tell which name was meant.
	 */
	public static final int TCPIP_PANEL = 1;
	public static final int DC_PANEL =2;
	public static final int PWH_PANEL = 3;
	public static final int PMSERVER_PANEL = 1;
    public static final int FIRST_PANEL = 0;
	
	public static final int DIA_PANEL = 2;
	public static final int HIS_PANEL = 1;
	
	//specific trace properties
	public static final String SNPTRC = "SNAPSHOTTRACE";
	/**
	 * Trace option names are upper-case keys, unlike the mixed-case wizard property names above.
	 */
	public static final String EXCPTTRC = "EXCEPTIONTRACE";
	public static final String HSTRY = "HISTORY";
	public static final String HINTVAL = "HISTORYINTERVAL";
	public static final String HSIZE = "HISTORYSIZE";
	public static final String THRD = "THREAD";
	public static final String STAT = "STATISTICS";
	public static final String SYSPARM = "SYSTEMPARAMETER";
	public static final String DASETSTAT = "DATASETSTATISTICS";
	public static final String DSTMTCACHE = "DYNAMICSTATEMENTCACHE";
	public static final String STSYDSDSC = "STSYDSDSC";
	public static final String LOCKCONF = "LOCKINGCONFLICTS";	
	
	//return codes for text checking
	public static final int NUMOK = 0;
	/**
	 * Zero means the text was accepted and each error code is negative, so a caller can test
	 * result < NUMOK to catch either failure.
	 */
	public static final int INTVALERR = -1;
	public static final int NUMERR = -2;
	
	//logoff codes
	public static final String LOGOFF_CHOICE = "logoff";
	public static final String DISCONNECT_CHOICE = "disconnect";
	/**
	 * These int styles pair by name with the two choice strings above, 0 for disconnect and 1 for
	 * logoff.
	 */
	public static final int STYLE_DISCONNECT = 0;
	public static final int STYLE_LOGOFF = 1;
	
	//multi logon components
	public static final String MULTILOGONCOMP = "multilogoncomponents";
	
	//multi launch commands
	public static final String OPENTHREADSUM = "open.threadSummary";
	/**
	 * These are the same values as the like-named open commands in CONST_SYSOVW, so they compare
	 * equal to the menu command strings.
	 */
	public static final String OPENALLLOCKING = "open.allLocking";
	public static final String OPENRESLOCKING = "open.resLocking";
	public static final String OPENSTATISTICS = "open.statistics";
	public static final String OPENSYSHEALTH = "open.systemHealth";
	public static final String OPENSYSPARMS = "open.systemParameters";
	
	//multilaunch components names
	public static final String MULTILAUNCHCOMP = "multilaunchcomponents";
}

/*
 * Shared constants for the system overview dialogs: action-command strings, numeric message
 * identifiers, help IDs, icon file names, attribute keys and state values, panel indices, trace
 * option names and result codes. Because they are declared in an interface, every field is
 * implicitly public static final, and any class implementing it can use the names unqualified.
 * Fields initialised with literals are compile-time constants that javac copies into each
 * referencing class, so changing a value means recompiling those classes as well. Two fields take
 * their values from CONST_SYSOVW instead.
 */
package com.ibm.db2pm.sysovw.model;

public interface CONST_SYSOVW_DIALOG
{

 public static final String COPYRIGHT  =
    "(C) Copyright Example Corp. 1985, 2002.\n";

 /**
  * The driver class is named as a plain string, so this interface compiles and loads without the
  * driver on the class path; only code that resolves the name needs it.
  */
 public static final String  JDBC_DRIVER =
   "COM.ibm.db2.jdbc.app.DB2Driver";

 public static final String OK_ACTCDE ="OK";

 public static final String CANCEL_ACTCDE = "Cancel";

 public static final String HELP_ACTCDE = "Help";

 public static final String BROWSE_ACTCDE = "Browse";

 public static final String RETRIEVE_ACTCDE = "Retrieve";

 /**
  * The back and next commands carry a "go." prefix, unlike the other action codes, so a handler
  * comparing commands must use these exact strings.
  */
 public static final String BACK_ACTCDE = "go.Back";

 public static final String NEXT_ACTCDE = "go.Next";

 public static final String YES_ACTCDE     = "Yes";

 public static final String NO_ACTCDE      = "No";

 public static final String USERPASSWORD   = "UserPassword";

 /**
  * The demo subsystem ID and database alias share the value "SUB0"; the two demo versions below
  * likewise share "V7".
  */
 public static final String DEMO_SSID =  "SUB0";

 public static final String DEMO_DBALIAS = "SUB0";

 public static final String DEMO_DCVERSION = "V7";

 public static final String DEMO_DB2VERSION = "V7";

 public static final String COMBOBOX_DEMO_ITEM    = "Demo Gateway";


 /**
  * Numeric message identifiers for dialog errors, all distinct; they sit in the 3600 range except
  * AUTH_FAILED at 1409.
  */
 public static final int ERROR_EXPORT = 3600;

 public static final int ERROR_IMPORT = 3603;

 public static final int ERROR_DCDOWN = 3601;

 public static final int ADD_DUPLICATE = 3604;

 public static final int NUMBER_ERROR  = 3605;

 public static final int MULTIPLIER_ERROR = 3607;

 public static final int AUTH_FAILED =  1409;

 public static final int DBALIASTOOLONG = 3608;

 public static final int STDPARMSWRONG = 3609;

 public static final int NOGATEWAYS = 3610;

 public static final int ERROR_LOGON = 3613;

 /**
  * One help identifier per dialog, each a lowercase name ending in "_dialog".
  */
 public static final String WINDOWMORE_HELPID = "windowmore_dialog";

 public static final String ADDSUBSYSTEM_HELPID = "addsubsystem_dialog";

 public static final String EXPORT_HELPID = "export_dialog";

 public static final String IMPORT_HELPID = "import_dialog";

 public static final String LOGON_HELPID = "logon_dialog";

 public static final String PROPERTIES_HELPID = "properties_dialog";

 public static final String MULTILOGON_HELPID = "multilogon_dialog";

 public static final String MULTILAUNCH_HELPID = "multilaunch_dialog";

 /**
  * The extension and the file-filter description are used for XML configuration files; the
  * extension includes its leading dot.
  */
 public static final String DOT_XML = ".xml";

 public static final String DESCRIPTION_XML = "XML Configuration files (*.xml)";

 /**
  * Taken from CONST_SYSOVW so dialog code needs only this interface; whether these are inlined
  * like the literal constants depends on how CONST_SYSOVW initialises them.
  */
 public static final String FILESEPARATOR = CONST_SYSOVW.FILESEPARATOR;

 public static final String USER_PATH = CONST_SYSOVW.USER_PATH;

 /**
 * Icon for retrieve
 */
 public static final String RETRIEVEICON = "details.gif";
 public static final String WHEEL1_ICON = "cp40g1.gif";

 public static final String WHEEL2_ICON = "cp40g2.gif";

 public static final String WHEEL3_ICON = "cp40g3.gif";

 public static final String WHEEL4_ICON = "cp40g4.gif";

  /**
 * Icon for back
 */
 public static final String BACK_ICON = "arrow-sort-left.gif";

  /**
 * Icon for next
 */
 public static final String NEXT_ICON = "arrow-sort-right.gif";


 /**
  * The attribute key text does not always match the constant name, e.g. SUBSYSNAME is "name" and
  * SSID is "id", so go by the value when matching stored data.
  */
 public static final String PORT = "port";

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

 public static final String LOGONSTATE =  "logonstate";

 public static final String DOWN = "down";

 public static final String UP   = "up";

 public static final String WAIT = "wait";

 public static final String NOTDEFINED = "notdefined";

 public static final String NBSESSIONS =  "nbSessions";

 public static final String ACTIONCOMMAND = "actionCommand";

 public static final String ICON   = "icon";

 /**
  * Node-type names: each General value pairs with a specific type, GeneralSubsystems with
  * Subsystem, GeneralDataSharingGroup with DataSharingGroup, GeneralCustomizedView with
  * CustomizedView.
  */
 public static final String SUBSYSGEN =  "GeneralSubsystems";

 public static final String DSGGEN = "GeneralDataSharingGroup";

 public static final String CUSTOMVIEWGEN    = "GeneralCustomizedView";

 public static final String DSG = "DataSharingGroup";

 public static final String CUSTOMVIEW =   "CustomizedView";

 public static final String SUBSYSTEM  =   "Subsystem";

 public static final String OPERATINGSYSTEM = "operatingSystem";

 public static final String TRACESTATUS = "traceStatus";

 public static final String PWH_DBALIAS = "pwhDbAlias";

 public static final String PASSWORD = "password";

 public static final String PMS_DBINSTANCE = "PMS_dbInstance";

 public static final String TYPE_SUB = "Type";

 public static final String GATEWAY_NAME = "Gateway_Name";

 /**
  * These lowercase platform keys are the same substrings DbConfiguration looks for in the
  * db2pm.systems property, so renaming one here breaks the match with that check.
  */
 public static final String ZOS = "zos";

 public static final String UWO = "uwo";

 public static final String IMS = "ims";

 public static final String GATEWAY = "gateway";

 public static final String ZOS_PESERVER = "pe_zos";

 /**
  * Display labels for the three platforms, in the same order as the keys above.
  */
 public static final String ZOS_LABEL = "z/OS";

 public static final String UWO_LABEL = "Multiplatforms";

 public static final String IMS_LABEL = "IMS Systems";

 /**
  * Connection choices; IMS_CHOICE and GATEWAY_CHOICE combine a platform or gateway name with a
  * transport spelled like TCPIP_CHOICE and JDBC_CHOICE.
  */
 public static final String TCPIP_CHOICE = "tcpip";

 public static final String JDBC_CHOICE = "jdbc";

 public static final String IMS_CHOICE = "imstcpip";

 public static final String GATEWAY_CHOICE = "gatewayjdbc";

 /**
  * The first panel index sequence runs from 0 to 3.
  */
 public final static int CHOICE_PANEL = 0;

 public final static int TCPIP_PANEL = 1;

 public final static int DC_PANEL = 2;

 public final static int PWH_PANEL = 3;

 /**
  * PMSERVER_PANEL equals TCPIP_PANEL and HIS_PANEL (all 1), and FIRST_PANEL equals CHOICE_PANEL
  * (0), so a panel number only means something within its own sequence.
  */
 public final static int PMSERVER_PANEL = 1;

 public final static int FIRST_PANEL = 0;

 /**
  * By value this sequence runs FIRST 0, HIS 1, DIA 2, END2END 3, PWHTABPNL 4, EVENTEXCEPTPNL 5;
  * declaration order differs from value order.
  */
 public final static int DIA_PANEL = 2;

 public final static int HIS_PANEL = 1;

 public final static int END2END_PANEL = 3;

 public final static int PWHTABPNL = 4;

 public final static int EVENTEXCEPTPNL = 5;

 /**
  * Upper-case option names for traces, history and data collection; most constant names are
  * abbreviated while the values are spelled out, e.g. STAT is "STATISTICS".
  */
 public static final String SNPTRC = "SNAPSHOTTRACE";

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

 public static final String DB2C_APPLICATION = "DB2C_APPLICATION";

 public static final String DB2C_SYSTEM = "DB2C_SYSTEM";

 /**
  * Unlike the other option names, this value contains spaces.
  */
 public static final String E2EAGENTUPDATE = "AUTOMATIC AGENT UPDATE";

 public static final String EMTYSTRING = "";

 public static final String EVENTEXCEPT = "EVENTEXCEPTION";

 /**
  * Number-check result codes: 0 means valid and both failure kinds are negative, so a test for a
  * value below 0 catches either error.
  */
 public static final int NUMOK = 0;

 public static final int INTVALERR = -1;

 public static final int NUMERR = -2;

 /**
  * Choice strings for ending a session, paired with the STYLE values below: disconnect is 0 and
  * logoff is 1, the reverse of the declaration order of the strings.
  */
 public static final String LOGOFF_CHOICE = "logoff";

 public static final String DISCONNECT_CHOICE = "disconnect";

 public static final int STYLE_DISCONNECT = 0;

 public static final int STYLE_LOGOFF = 1;

 public final static String MULTILOGONCOMP = "multilogoncomponents";

 /**
  * Launch commands share the "open." prefix and sit between the multi-logon and multi-launch
  * component keys.
  */
 public final static String OPENTHREADSUM = "open.threadSummary";

 public final static String OPENALLLOCKING = "open.allLocking";

 public final static String OPENRESLOCKING = "open.resLocking";

 public final static String OPENSTATISTICS = "open.statistics";

 public final static String OPENSYSHEALTH = "open.systemHealth";

 public final static String OPENSYSPARMS = "open.systemParameters";

 public final static String MULTILAUNCHCOMP = "multilaunchcomponents";
}

/*
 * Loads two resource bundles once, when the class is first initialized, and turns their entries
 * into public static String constants for dialog titles, tab names, field labels, tooltips,
 * headings and messages. Almost every constant reads the first bundle directly with getString.
 * CANCEL, OK and HELP reuse text held by NLS, and a few others reuse text held by NLS_SYSOVW,
 * while the V3MDLG_ group goes through get, which reads the second bundle and falls back to a
 * placeholder. Static fields initialize in textual order, so both bundle fields must stay above
 * every constant that reads them. All lookups happen once per class load, with the default locale
 * in force at that moment.
 */
package com.ibm.db2pm.sysovw.nls;

import com.ibm.db2pm.services.nls.NLS;

import java.util.ResourceBundle;

/**
 * This class contains the constants which are used for the NLS support.
 * In order to access the NLS values of this class, the following program
 * lines are needed:
 *
 * <B> NLS_SYSOVW_DIALOG dialog = new NLS_SYSOVW_DIALOG(); </B><BR>
 * <B> System.out.println(dialog.BACK); </B>
 *
 */
public final class NLS_SYSOVW_DIALOG
{

	/**
	 * Bundle behind nearly every constant below. getBundle throws MissingResourceException when no
	 * bundle of this base name can be found, and because that happens during static initialization
	 * the class fails with ExceptionInInitializerError, after which any later reference raises
	 * NoClassDefFoundError. Every field is static, so the values are read through the class name;
	 * the implicit public constructor lets callers create an instance as the class Javadoc shows,
	 * but it is not needed to reach them.
	 */
	private static final ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	/**
	 * Second bundle, read only by get. Its position above the V3MDLG_ constants matters: if it
	 * were moved below them, get would run while this field is still null, the
	 * NullPointerException would be caught there, and every V3MDLG_ constant would quietly hold
	 * the Unknown Res placeholder instead of its text.
	 */
	private static final ResourceBundle cSysOvwNLS = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.SysOvwNLS");

	/**
	 * Built only from literals, so it is a compile-time constant that depends on neither bundle.
	 * Each '\n' char is appended as a newline character because the left operand is already a
	 * String. The last entry adds an empty line before the final line, and the whole text ends
	 * with a newline. The NON-NLS markers tell the Eclipse string externalization check not to
	 * flag these literals as text needing translation.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp" + '\n' //$NON-NLS-1$
                                         + "5724-F89" + '\n' //$NON-NLS-1$
	                                     + "5724-F90" + '\n' //$NON-NLS-1$
	                                     + "5655-J49" + '\n' //$NON-NLS-1$
	                                     + "5655-J50" + '\n' //$NON-NLS-1$
	                                     + "5697-H82" + '\n' //$NON-NLS-1$
	                                     + '\n' + "(C) Copyright Example Corp. 1985, 2009." + '\n'; //$NON-NLS-1$
      
/* button labels */

	public static final String CANCEL       = NLS.Cancel; //$NON-NLS-1$
	/**
	 * OK and HELP, like CANCEL above, take their text from NLS instead of either bundle here, so
	 * changing those labels means changing NLS, not the SYSOVW entries.
	 */
	public static final String OK           = NLS.OK; //$NON-NLS-1$
	public static final String HELP         = NLS.Help; //$NON-NLS-1$

/* miscellaneous */

	public static final String BROWSE              = resNLSB1.getString("SYSOVW_Browse..."); //$NON-NLS-1$
	/**
	 * Keys are passed to getString exactly as written, including trailing dots, underscores and
	 * slashes. A key that is absent from the bundle throws MissingResourceException, which aborts
	 * initialization of the whole class, not just this one field.
	 */
	public static final String FILELABEL           = resNLSB1.getString("SYSOVW_File"); //$NON-NLS-1$
	/**
	 * UNKNOWN and NOTAPPLIC use keys without the SYSOVW_ prefix. They are still read from the same
	 * first bundle and must exist there under exactly these names.
	 */
	public static final String UNKNOWN             = resNLSB1.getString("Unknown"); //$NON-NLS-1$
	public static final String NOTAPPLIC           = resNLSB1.getString("N/A"); //$NON-NLS-1$
    
/* wizard buttons */

	public static final String BACK              = resNLSB1.getString("SYSOVW_Back"); //$NON-NLS-1$
	public static final String NEXT              = resNLSB1.getString("SYSOVW_Next"); //$NON-NLS-1$
	/**
	 * FINISH, like EDIT below, uses an unprefixed key from the same bundle. BACK and NEXT use
	 * SYSOVW_ keys, so the three wizard labels come from entries with different naming.
	 */
	public static final String FINISH            = resNLSB1.getString("Finish"); //$NON-NLS-1$

/* dialog field labels */

	public static final String EDIT              = resNLSB1.getString("Edit"); //$NON-NLS-1$
	public static final String NOT_EDITABLE      = resNLSB1.getString("SYSOVW_NOTEDITABLE"); //$NON-NLS-1$
	public static final String ENTER_DESCRIP     = resNLSB1.getString("SYSOVW_ENTER_DESCRIPTION"); //$NON-NLS-1$
	public static final String ADDSUBSYS_TITLE   = resNLSB1.getString("SYSOVW_New_DB2_System"); //$NON-NLS-1$
	/**
	 * Field names and keys do not always match, as PROTOCOL_TAB reading SYSOVW_OBJECT_TAB shows.
	 * When tracing a label to its bundle entry, follow the key string rather than the field name.
	 */
	public static final String PROTOCOL_TAB      = resNLSB1.getString("SYSOVW_OBJECT_TAB"); //$NON-NLS-1$
	public static final String DATACOLL_TAB      = resNLSB1.getString("SYSOVW_Data_Collector_"); //$NON-NLS-1$
	public static final String DB2SUB_TAB        = resNLSB1.getString("SYSOVW_DB2_Subsystem_"); //$NON-NLS-1$
	public static final String PERFWH_TAB        = resNLSB1.getString("SYSOVW_Performance_Warehouse_"); //$NON-NLS-1$
	public static final String PMSERVER_TAB      = resNLSB1.getString("SYSOVW_Server"); //$NON-NLS-1$
	public static final String IMSSERVER_TAB     = resNLSB1.getString("SYSOVW_IMSSYSTEM"); //$NON-NLS-1$
	public static final String GATEWAYCONFIG_TAB = resNLSB1.getString("SYSOVW_GATEWAY_TAB"); //$NON-NLS-1$
	/**
	 * Reads the same key as PMSERVER_TAB, so both tabs always carry identical text, and editing
	 * that one bundle entry changes both.
	 */
	public static final String CENTRALSRV_SERVER_TAB = resNLSB1.getString("SYSOVW_Server"); //$NON-NLS-1$
	public static final String CENTRALSRV_INSTANCE_TAB = resNLSB1.getString("SYSOVW_CTRLSRV_INSTANCE_TAB"); //$NON-NLS-1$
    public static final String DIAGNOSTIC_TAB    = resNLSB1.getString("SYSOVW_Diagnostic"); //$NON-NLS-1$
    /**
     * Uses the same key as HISTORY_CHECKBOX further down, so the tab and the checkbox share one
     * bundle entry.
     */
    public static final String HISTORY_TAB       = resNLSB1.getString("SYSOVW_History");
    public static final String E2E_MONITORING_TAB = resNLSB1.getString("SYSOVW_E2EMonitoring");
	public static final String DBALIAS           = resNLSB1.getString("SYSOVW_Database_alias_PWH"); //$NON-NLS-1$
	public static final String SUBSYSTEM         = resNLSB1.getString("SYSOVW_Subsystem"); //$NON-NLS-1$
	public static final String PWH_JDBCDRIVER    = resNLSB1.getString("SYSOVW_JDBC_Driver");
	public static final String HOST              = resNLSB1.getString("SYSOVW_Host"); //$NON-NLS-1$
	public static final String PORT              = resNLSB1.getString("SYSOVW_Port"); //$NON-NLS-1$
	public static final String SUBSYSNAME        = resNLSB1.getString("SYSOVW_Name"); //$NON-NLS-1$
	public static final String DATASHARING       = resNLSB1.getString("SYSOVW_Data_Sharing"); //$NON-NLS-1$
	public static final String GROUP             = resNLSB1.getString("SYSOVW_Group"); //$NON-NLS-1$
	public static final String MEMBER            = resNLSB1.getString("SYSOVW_Member"); //$NON-NLS-1$
	public static final String RETRIEVE          = resNLSB1.getString("SYSOVW_Retrieve"); //$NON-NLS-1$

/* headings */

	public static final String HEADER_PROTOCOL   = resNLSB1.getString("SYSOVW_OBJECT_HEADER"); //$NON-NLS-1$
	/**
	 * Long heading keys such as this one must match their bundle entries character for character,
	 * case included, because ResourceBundle lookup is exact and would otherwise throw during class
	 * initialization.
	 */
	public static final String HEADER_DATACOLL   = resNLSB1.getString("SYSOVW_Specify_host_and_port_numb"); //$NON-NLS-1$
	public static final String HEADER_DB2SUB     = resNLSB1.getString("SYSOVW_Retrieve_the_DB2_subsystem"); //$NON-NLS-1$
	public static final String HEADER_PWH        = resNLSB1.getString("SYSOVW_Specify_the_Performance_Wa"); //$NON-NLS-1$
	public static final String HEADER_PMSERVER   = resNLSB1.getString("SYSOVW_PMServer_Header"); //$NON-NLS-1$
	public static final String HEADER_PMSERVER2  = resNLSB1.getString("SYSOVW_PMServer_Header2"); //$NON-NLS-1$
	
	/* Field descriptions */
	public static final String SYSOVW_LOCALDBALIAS_INTRO = resNLSB1.getString("SYSOVW_LOCALDBALIAS_INTRO");
	/**
	 * The intro text and the label for the local alias are separate entries, so they can be
	 * translated and changed independently of each other.
	 */
	public static final String SYSOVW_LOCALDBALIAS = resNLSB1.getString("SYSOVW_LOCALDBALIAS");
    
    /* Field labels */
	public static final String HEADER_GATEWAYSCONFIG = resNLSB1.getString("SYSOVW_GATEWAY_HEADER");
	public static final String HEADER_GATEWAYSMODIFY = resNLSB1.getString("SYSOVW_GATEWAYMODIFY_HEADER");
    public static final String GATEWAY_INFORMATION = resNLSB1.getString("SYSOVW_GATEWAY_INFO");
    public static final String COMBOBOX_DUMMY_ITEM = resNLSB1.getString("SYSOVW_DUMMYITEM_COMBOBOX");

/* IMS Server */
	public static final String HEADER_IMSSERVER = resNLSB1.getString("SYSOVW_IMSSERVER_HEADER");
	public static final String IMS_GROUP = resNLSB1.getString("SYSOVW_IMS_GROUP");
	public static final String IMS_SERVER = resNLSB1.getString("SYSOVW_IMS_SERVER");

/* Direct Table Access Settings */
	public static final String HEADER_HISTORY   = resNLSB1.getString("SYSOVW_Specify_the_settings_for_r"); //$NON-NLS-1$
	public static final String HEADER_E2EMONITORING   = resNLSB1.getString("SYSOVW_Enable_e2e_monitoring");
	public static final String HEADER_SNAPSHOT   = resNLSB1.getString("SYSOVW_Snapshot_Header"); //$NON-NLS-1$
	public static final String HEADER_SNAPSHOT2  = resNLSB1.getString("SYSOVW_Snapshot_Header2"); //$NON-NLS-1$
    public static final String MVSSYSTEM               = resNLSB1.getString("SYSOVW_MVS_System"); //$NON-NLS-1$
    public static final String DESCRIPTION             = resNLSB1.getString("SYSOVW_Description");
    public static final String TCPIP               = resNLSB1.getString("SYSOVW_Z/OS,_OS/390_systems"); //$NON-NLS-1$
    public static final String JDBC                    = resNLSB1.getString("SYSOVW_Multiplatforms"); //$NON-NLS-1$
    
    /* new icw labels */

	public static final String NEWCONN_RADIO   = resNLSB1.getString("SYSOVW_NEWCONN_RADIO"); //$NON-NLS-1$
	public static final String EXISTINGCONN_RADIO         = resNLSB1.getString("SYSOVW_EXISTCONN_RADIO"); //$NON-NLS-1$
    
    /* for multi platform */

	public static final String IMS = resNLSB1.getString("SYSOVW_IMS");
	public static final String GATEWAYS_LABEL = resNLSB1.getString("SYSOVW_GATEWAYS_LABEL");
	public static final String GATEWAY_ALIAS = resNLSB1.getString("SYSOVW_GATEWAY_ALIAS");
	public static final String GATEWAY_NAME = resNLSB1.getString("SYSOVW_GATEWAY_NAME");
	public static final String CENTRALSRV_LABEL   = resNLSB1.getString("SYSOVW_CSLABEL"); //$NON-NLS-1$
	public static final String CS_RETRIEVE_DBS    = resNLSB1.getString("SYSOVW_CSRETRIEVE"); //$NON-NLS-1$
	public static final String PERFEXPSERV_V1 = resNLSB1.getString("SYSOVW_PESERVV1");
	public static final String HEADER_CENTRALSRV_SERVER = resNLSB1.getString("SYSOVW_CTRL_SERVER_HEADER");
	public static final String HEADER_CENTRALSRV_SERVER2 = resNLSB1.getString("SYSOVW_CTRL_SERVER_HEADER2");
	public static final String HEADER_CENTRALSRV_INSTANCE = resNLSB1.getString("SYSOVW_CTRL_INSTANCE_HEADER");
	public static final String HEADER_CENTRALSRV_INSTANCE2 = resNLSB1.getString("SYSOVW_CTRL_INSTANCE_HEADER2");
	public static final String HEADER_CENTRALSRV_INSTANCE3 = resNLSB1.getString("SYSOVW_CTRL_INSTANCE_HEADER3");
	public static final String CS_DB2INSTANCES = resNLSB1.getString("SYSOVW_DB2_INSTANCES");
	public static final String CS_INSTANCES_INFO = resNLSB1.getString("SYSOVW_CTRL_INSTANCES_INFO"); //$NON-NLS-1$
	public static final String CS_INSTANCES_INFO2 = resNLSB1.getString("SYSOVW_CTRL_INSTANCES_INFO2"); //$NON-NLS-1$
	public static final String CS_NAME_INSTANCES = resNLSB1.getString("SYSOVW_CTRL_NAME_INSTANCES");
	public static final String CS_EDIT_INSTANCES_HEADER = resNLSB1.getString("SYSOVW_CS_EDIT_HEADER");
	public static final String CS_MONITORED_DATABASES  = resNLSB1.getString("SYSOVW_CS_MONITOREDDB"); //$NON-NLS-1$
	public static final String CS_EDIT_DLGTITLE   = resNLSB1.getString("SYSOVW_CS_EDIT_TITLE");
	public static final String NAME   =	resNLSB1.getString("SYSOVW_CS_DBNAME");
	public static final String CREATOR   = resNLSB1.getString("SYSOVW_CS_CREATOR");
	public static final String EVENT_EXCEPTION   = resNLSB1.getString("SYSOVW_CS_EVTEXCP"); //$NON-NLS-1$
	public static final String CTRLSRV_HOST = resNLSB1.getString("SYSOVW_CTRLSRV_HOST");
	public static final String CTRLSRV_PORT = resNLSB1.getString("SYSOVW_CTRLSRV_PORT");
	public static final String PERFORMANCE_EXPERT_SERVER = resNLSB1.getString("SYSOVW_PERF_EXP_SRV");
	public static final String DB2CONNECT_ALIAS = resNLSB1.getString("SYSOVW_CS_DB2CONNECT_ALIAS");
	public static final String MONITORED_INST_ALIAS = resNLSB1.getString("SYSOVW_CS_MON_INST_ALIAS");
	public static final String CS_PROP_DBALIAS   = resNLSB1.getString("SYSOVW_CS_PROP_MON_INST_ALIAS");
	public static final String CS_PROP_DB2CONNECT_ALIAS = resNLSB1.getString("SYSOVW_CS_PROP_DB2CONNECT_ALIAS");
	public static final String DATABASE = resNLSB1.getString("SYSOVW_Database");
	public static final String DATABASE_INSTANCE = resNLSB1.getString("SYSOVW_DB2_instance_alias"); //$NON-NLS-1$
	public static final String MULTIPLIER = resNLSB1.getString("SYSOVW_Multiplier"); //$NON-NLS-1$
	public static final String INTERVAL_MULITPLIER = resNLSB1.getString("SYSOVW_IntervalMultiplier"); //$NON-NLS-1$
	public static final String THREAD = resNLSB1.getString("SYSOVW_Application"); //$NON-NLS-1$
	public static final String SYSPARMS = resNLSB1.getString("SYSOVW_System_parameters"); //$NON-NLS-1$
	public static final String STATISTICS = resNLSB1.getString("SYSOVW_Statistics"); //$NON-NLS-1$
	public static final String DATASETSTAT = resNLSB1.getString("SYSOVW_Data_set_statistics"); //$NON-NLS-1$
	public static final String DYNSTAT = resNLSB1.getString("SYSOVW_Dyn._statement_cache"); //$NON-NLS-1$
	public static final String SYSTEM = resNLSB1.getString("SYSOVW_System"); //$NON-NLS-1$
	/**
	 * Four labels in a fixed order: configuration, status, processes, storage. The tooltip array
	 * below lists its keys in the same order, so code that pairs the two arrays by index gets
	 * matching label and tooltip only while both arrays keep the same length and order.
	 */
	public static final String[] OS_HIS_PARAMETERS_CB_LBL = {resNLSB1.getString("SYSOVW_OS_CONFIGURATION"),
                                                           resNLSB1.getString("SYSOVW_OS_STATUS"),
                                                           resNLSB1.getString("SYSOVW_OS_PROCESSES"),
                                                           resNLSB1.getString("SYSOVW_OS_STORAGE")};
    /**
     * Parallel to the label array above. For example, index 3 here is SYSOVW_COLLECT_OS_STORAGE
     * and index 3 there is SYSOVW_OS_STORAGE. Adding or moving an entry in only one of the two
     * arrays shifts every later pairing.
     */
    public static final String[] OS_HIS_PARAMETERS_CB_TOOLTIP = {resNLSB1.getString("SYSOVW_COLLECT_OS_CONFIGURATION"),
                                                                 resNLSB1.getString("SYSOVW_COLLECT_OS_STATUS"),
                                                                 resNLSB1.getString("SYSOVW_COLLECT_OS_PROCESSES"),
                                                                 resNLSB1.getString("SYSOVW_COLLECT_OS_STORAGE")};
    public static final String DIAG_LEVEL_TOOLTIP    = resNLSB1.getString("SYSOVW_DIAG_LEVEL_TOOLTIP");
    public static final String DIAG_LEVEL_LEVEL      = resNLSB1.getString("SYSOVW_DIAG_LEVEL_LEVEL");
    public static final String EXCP_TRACE_TOOLTIP    = resNLSB1.getString("SYSOVW_Change_the_exception_trace"); //$NON-NLS-1$
    /**
     * The tooltip and checkbox texts for each trace setting come from separate keys, so the two
     * can be changed independently.
     */
    public static final String EXCP_TRACE_CHECKBOX   = resNLSB1.getString("SYSOVW_Exception_trace"); //$NON-NLS-1$
    public static final String SNAP_TRACE_TOOLTIP    = resNLSB1.getString("SYSOVW_Change_the_snapshot_trace_"); //$NON-NLS-1$
    public static final String SNAP_TRACE_CHECKBOX   = resNLSB1.getString("SYSOVW_Snapshot_trace"); //$NON-NLS-1$
    public static final String EXCEPTIONPROCESS = resNLSB1.getString("SYSOVW_PROP_EventExceptProcess");
	public static final String EVENTEXCPT_CBX = resNLSB1.getString("SYSOVW_EVENTEXCPT_CBX");
	public static final String EVENTEXCPT_TOOLTIP = resNLSB1.getString("SYSOVW_PROP_EventExcept_TOOLTIP");
	public static final String EVENTEXCPT_LBL = resNLSB1.getString("SYSOVW_EVENTEXCPT_LBL");
	public static final String EVENTEXCPTINTERVAL = resNLSB1.getString("SYSOVW_EVENTEXCPTINTERVAL");
	public static final String PERIODEXCPT_CBX = resNLSB1.getString("SYSOVW_PERIODEXCPT_CBX");
	public static final String PERIODEXCPT_TOOLTIP = resNLSB1.getString("SYSOVW_PROP_EventExcept_TOOLTIP");
    /**
     * Shares its key with HISTORY_TAB, so the checkbox and the tab always show the same text.
     */
    public static final String HISTORY_CHECKBOX      = resNLSB1.getString("SYSOVW_History"); //$NON-NLS-1$
    public static final String HISTORY_TOOLTIP       = resNLSB1.getString("SYSOVW_Collect_history_parameter"); //$NON-NLS-1$
    public static final String THREAD_TOOLTIP        = resNLSB1.getString("SYSOVW_Collect_application_histor"); //$NON-NLS-1$
    public static final String SYSTEM_TOOLTIP        = resNLSB1.getString("SYSOVW_Collect_system_history_dat"); //$NON-NLS-1$
    public static final String HISTORY_SECOND        = resNLSB1.getString("SYSOVW_sec_"); //$NON-NLS-1$
    public static final String HISTORY_INTERVAL      = resNLSB1.getString("SYSOVW_Interval"); //$NON-NLS-1$
    public static final String HISTORY_RECORDINGINT  = resNLSB1.getString("SYSOVW_RecordingInterval"); //$NON-NLS-1$
    public static final String HISTORY_TOTAL  = resNLSB1.getString("SYSOVW_TotalInterval"); //$NON-NLS-1$
    public static final String HISTORY_PARMCACHESTAT  = resNLSB1.getString("SYSOVW_allSystemsNote2"); //$NON-NLS-1$
    public static final String 	HISTORY_INTERVAL_TOOLTIP   = resNLSB1.getString("SYSOVW_Enter_the_history_interval"); //$NON-NLS-1$
    public static final String HISTORY_MEGABYTE      = resNLSB1.getString("SYSOVW_MB_"); //$NON-NLS-1$
    public static final String HISTORY_HOURS         = resNLSB1.getString("SYSOVW_History_hours"); //$NON-NLS-1$
    /**
     * Reads the same key as HISTORY_SECOND, so the two fields hold equal text; either one can be
     * used for the seconds unit label.
     */
    public static final String HISTORY_SEC           = resNLSB1.getString("SYSOVW_sec_"); //$NON-NLS-1$
    public static final String HISTORY_ARCHIVE       = resNLSB1.getString("SYSOVW_Archive_size"); //$NON-NLS-1$
    public static final String HISTORY_ARCHIVE_TOOLTIP = resNLSB1.getString("SYSOVW_Change_the_interval_size_("); //$NON-NLS-1$
    /**
     * getString returns the bundle text exactly as stored. Nothing in this class formats the text
     * or substitutes values into it, so any such step is up to the code that uses the constant;
     * the same holds for every message constant here.
     */
    public static final String HISTORY_OUT_OF_RANGE  = resNLSB1.getString("SYSOVW_HISTORY_OUT_OF_RANGE"); //$NON-NLS-1$
    public static final String MULTIPLIER_TOOLTIP    = resNLSB1.getString("SYSOVW_Enter_a_multiplier"); //$NON-NLS-1$
    public static final String HISTORY_SETTINGS_BORDER = resNLSB1.getString("SYSOVW_HISTORY_SETTINGS"); //$NON-NLS-1$
	public static final String HISLOCKCONF_CHECKBOX = resNLSB1.getString("SYSOVW_LockingConflicts");
	public static final String HISLOCKCONF_TOOLTIP = resNLSB1.getString("SYSOVW_Collect_LockingConflicts");
	public static final String END2END = resNLSB1.getString("SYSOVW_PROP_End2End");
	public static final String HISAPPE2E_TOOLTIP    = resNLSB1.getString("SYSOVW_PROP_E2E_ToolTip");
	public static final String E2ESPECIFYOP_AGENTS = resNLSB1.getString("SYSOVW_E2ESPECIFYOP_AGENTS");
	public static final String E2EAUTOAGENTUP_CHECKBOX = resNLSB1.getString("SYSOVW_E2EAUTOAGENTUP_CHECKBOX");
	public static final String E2EAGENTUPDATE_TOOLTIP = resNLSB1.getString("SYSOVW_PROP_E2E_Tooltip_Agent");
	/**
	 * The enable labels for history and for this monitoring feature come from separate keys under
	 * the SYSOVW_PROP_ prefix.
	 */
	public static final String ENABLEHISTORY = resNLSB1.getString("SYSOVW_PROP_History_Chbx");
	public static final String ENABLEE2EMONITORING = resNLSB1.getString("SYSOVW_PROP_E2E_Monitoring_Chbx");
	public static final String ENABLEE2EMONITORING_TOOLTIP = resNLSB1.getString("SYSOVW_PROP_E2E_Monitoring_Chbx");
	public static final String E2EMONITORING_SETTINGS_BORDER = resNLSB1.getString("SYSOVW_E2EMONITORING_SETTINGS");
	public static final String E2EMONITORING_AGG_LEVEL = resNLSB1.getString("SYSOVW_E2EMONITORING_AGG_LEVEL");
	public static final String E2EMONITORING_STORAGE_PERIOD = resNLSB1.getString("SYSOVW_E2EMONITORING_STORAGE_PERIOD");
	public static final String E2EMONITORING_COLLECTION_SETTINGS = resNLSB1.getString("SYSOVW_E2EMONITORING_COLLECTION_SETTINGS");
    /**
     * Four aggregation level texts kept as separate fields rather than an array, so the order they
     * appear in any list is set by the code that uses them, not here.
     */
    public static final String E2EMONITORING_AGG_LEV1 = resNLSB1.getString("SYSOVW_E2EMONITORING_AGG_LEVEL_1");
    public static final String E2EMONITORING_AGG_LEV2 = resNLSB1.getString("SYSOVW_E2EMONITORING_AGG_LEVEL_2");
    public static final String E2EMONITORING_AGG_LEV3 = resNLSB1.getString("SYSOVW_E2EMONITORING_AGG_LEVEL_3");
    public static final String E2EMONITORING_AGG_LEV4 = resNLSB1.getString("SYSOVW_E2EMONITORING_AGG_LEVEL_4");
	/**
	 * Sixteen retention period texts follow, running from 60 minutes through two years and ending
	 * with unlimited. Each one is its own field, so no list order is defined in this class.
	 */
	public static final String E2E_RETENTION_PERIOD_60_MINUTES = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_60_MINUTES");
	public static final String E2E_RETENTION_PERIOD_2_HOURS = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_2_HOURS");
	public static final String E2E_RETENTION_PERIOD_4_HOURS = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_4_HOURS");
	public static final String E2E_RETENTION_PERIOD_6_HOURS = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_6_HOURS");
	public static final String E2E_RETENTION_PERIOD_12_HOURS = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_12_HOURS");
	public static final String E2E_RETENTION_PERIOD_1_DAY = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_1_DAY");
	public static final String E2E_RETENTION_PERIOD_2_DAYS = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_2_DAYS");
	public static final String E2E_RETENTION_PERIOD_1_WEEK = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_1_WEEK");
	public static final String E2E_RETENTION_PERIOD_2_WEEKS = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_2_WEEKS");
	public static final String E2E_RETENTION_PERIOD_1_MONTH = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_1_MONTH");
	public static final String E2E_RETENTION_PERIOD_2_MONTHS = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_2_MONTHS");
	public static final String E2E_RETENTION_PERIOD_3_MONTHS = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_3_MONTHS");
	public static final String E2E_RETENTION_PERIOD_6_MONTHS = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_6_MONTHS");
	public static final String E2E_RETENTION_PERIOD_1_YEAR = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_1_YEAR");
	public static final String E2E_RETENTION_PERIOD_2_YEARS = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_2_YEARS");
	public static final String E2E_RETENTION_PERIOD_UNLIMITED = resNLSB1.getString("SYSOVW_E2E_RETENTION_PERIOD_UNLIMITED");
	/**
	 * The diagnostic texts below come in pairs of a label and a TOOL tooltip for the event,
	 * periodic and E2E traces, plus one header and one trace level label.
	 */
	public static final String DIAGNOSTICHEADER = resNLSB1.getString("SYSOVW_DIAGNOSTICHEADER");
	public static final String DIAGNOSTICRUNTRACE = resNLSB1.getString("SYSOVW_DIAGNOSTICRUNTRACE");
	public static final String DIAGNOSTICEVENTTRACE = resNLSB1.getString("SYSOVW_DIAGNOSTICEVENTTRACE");
	public static final String DIAGNOSTICEVENTTRACETOOL = resNLSB1.getString("SYSOVW_DIAGNOSTICEVENTTRACETOOL");
	public static final String DIAGNOSTICPERIOTRACE = resNLSB1.getString("SYSOVW_DIAGNOSTICPERIOTRACE");
	public static final String DIAGNOSTICE2ETRACE = resNLSB1.getString("SYSOVW_DIAGNOSTICE2ETRACE");
	public static final String DIAGNOSTICPERIOTRACETOOL = resNLSB1.getString("SYSOVW_DIAGNOSTICPERIOTRACETOOL");
	public static final String DIAGNOSTICE2ETRACETOOL = resNLSB1.getString("SYSOVW_DIAGNOSTICE2ETRACETOOL");
	public static final String DIAGNOSTIC_TRACE_LEVEL = resNLSB1.getString("SYSOVW_DIAGNOSTIC_TRACE_LEVEL");
	public static final String GATEWAYINFO = resNLSB1.getString("SYSOVW_PROP_GatewayInfo");
	public static final String HISGATE_TOOLTIP = resNLSB1.getString("SYSOVW_PROP_Gateway_ToolTip");
	public static final String AGENT = resNLSB1.getString("SYSOVW_PROP_Agent");
	public static final String PWHTRACETOOLTIP = resNLSB1.getString("SYSOVW_PWHTRACE_TOOLTIP");
	public static final String PWHTRACELBL = resNLSB1.getString("SYSOVW_PWHTRACE_HEADER2");
	public static final String PWHTRACE = resNLSB1.getString("SYSOVW_PWHTRACE_LABEL");
    /**
     * Label, checkbox text and note for the load data option are three separate keys; the note is
     * a separate string and is not appended to the checkbox text here.
     */
    public static final String PWHLOADDATALBL           = resNLSB1.getString("SYSOVW_PWHLOADDATALBL");
    public static final String PWHLOADDATACB           = resNLSB1.getString("SYSOVW_PWHLOADDATACB");
    public static final String PWHNOTE_LOADDATA           = resNLSB1.getString("SYSOVW_PWHNOTE_LOADDATA");
    public static final String PWHSTORAGESETTING   = resNLSB1.getString("SYSOVW_PWHSTORAGESETTING"); //$NON-NLS-1$
	public static final String PWHSTORAGEINTERVAL   = resNLSB1.getString("SYSOVW_PWHSTORAGEINTERVAL");
	public static final String PWHSUMMARIZEINTERVAL  = resNLSB1.getString("SYSOVW_PWHSUMMARIZEINTERVAL");
	public static final String PWHSTARTDATE  = resNLSB1.getString("SYSOVW_PWHSTARTDATE");
    public static final String PWHHOURS					=resNLSB1.getString("SYSOVW_PWHHOURS"); //$NON-NLS-1$
	public static final String PWHMINUTES				= resNLSB1.getString("SYSOVW_PWHMINUTES"); //$NON-NLS-1$
	public static final String PWHMMDDYY				= resNLSB1.getString("SYSOVW_PWHMMDDYY");
	public static final String PARAMETERNOTFOUND		= resNLSB1.getString("SYSOVW_PARAMETER_NOTFOUND");
	public static final String PWHDATANOTFOUND			= resNLSB1.getString("SYSOVW_PWHDATANOTFOUND");
	public static final String HISTORYSETPERCOM_LABEL 	= resNLSB1.getString("SYSOVW_HISTORYSETPERCOM_LABEL");
	public static final String PWHSTARTDATE_TOOLTIPTEXT	=  resNLSB1.getString("SYSOVW_PWHSTARTDATE_TOOLTIPTEXT");
	public static final String PWHSTORAGEINTERVALTF_TOOLTIP =  resNLSB1.getString("SYSOVW_PWHSTORAGEINTERVALTF_TOOLTIP");
	public static final String PWHSTORAGEINTERVALLBL_TOOLTIP =  resNLSB1.getString("SYSOVW_PWHSTORAGEINTERVALLBL_TOOLTIP");
	public static final String PWHSUMMARIZEDATALBL_TOOLTIP = resNLSB1.getString("SYSOVW_PWHSUMMARIZEDATALBL_TOOLTIP");
	public static final String PWHSUMMARIZEINTERBALTF_TOOLTIP = resNLSB1.getString("SYSOVW_PWHSUMMARIZEINTERBALTF_TOOLTIP");

	/**
	 * Four entries, with the WLM statistics key at index 1. The plain variant below leaves that
	 * key out, so OS statistics sits at index 2 here but at index 1 there, and the file system
	 * entry sits at 3 here versus 2 there. Code that indexes these arrays has to choose the
	 * variant first and then use that variant's positions.
	 */
	public static final String[] PWH_PARAMETERS_CB_LBL_WLM = {resNLSB1.getString("SYSOVW_PWH_DB2_STAT_SUMMARIZEINTERVAL_CB"),
                                                           resNLSB1.getString("SYSOVW_PWH_WLM_STAT_SUMMARIZEINTERVAL_CB"),
                                                           resNLSB1.getString("SYSOVW_PWH_OS_STAT_SUMMARIZEINTERVAL_CB"),
													 	   resNLSB1.getString("SYSOVW_PWH_OS_FILESYSTEM_SUMMARIZEINTERVAL_CB")};
	
	/**
	 * Three-entry variant without the WLM key. Each key also appears in the WLM array above, where
	 * it is looked up separately, so one bundle entry feeds both arrays.
	 */
	public static final String[] PWH_PARAMETERS_CB_LBL = {resNLSB1.getString("SYSOVW_PWH_DB2_STAT_SUMMARIZEINTERVAL_CB"),
													 		resNLSB1.getString("SYSOVW_PWH_OS_STAT_SUMMARIZEINTERVAL_CB"),
													 		resNLSB1.getString("SYSOVW_PWH_OS_FILESYSTEM_SUMMARIZEINTERVAL_CB")};
    
	/**
	 * Positions match PWH_PARAMETERS_CB_LBL_WLM one to one, including the WLM tooltip at index 1.
	 */
	public static final String[] PWH_PARAMETERS_CB_TOOLTIP_WLM = {resNLSB1.getString("SYSOVW_PWH_DB2_STAT_SUMMARIZEINTERBALTF_TOOLTIP"),
													 resNLSB1.getString("SYSOVW_PWH_WLM_STAT_SUMMARIZEINTERBALTF_TOOLTIP"),
													 resNLSB1.getString("SYSOVW_PWH_OS_STAT_SUMMARIZEINTERBALTF_TOOLTIP"),
													 resNLSB1.getString("SYSOVW_PWH_OS_FILESYSTEM_SUMMARIZEINTERBALTF_TOOLTIP")};
	
	/**
	 * Positions match PWH_PARAMETERS_CB_LBL one to one, with three entries and no WLM tooltip.
	 */
	public static final String[] PWH_PARAMETERS_CB_TOOLTIP = {resNLSB1.getString("SYSOVW_PWH_DB2_STAT_SUMMARIZEINTERBALTF_TOOLTIP"),
													 resNLSB1.getString("SYSOVW_PWH_OS_STAT_SUMMARIZEINTERBALTF_TOOLTIP"),
													 resNLSB1.getString("SYSOVW_PWH_OS_FILESYSTEM_SUMMARIZEINTERBALTF_TOOLTIP")};
	 
	public static final String  PWH_HIS_SUM_INTERVAL = resNLSB1.getString("SYSOVW_PWH_HIS_SUM_INTERVAL");

	public static final String EXCEPTION_EMAILHEADER = resNLSB1.getString("SYSOVW_EMAIL_ServerHeader");
	public static final String EXCEPTION_EMAILHEADER2 = resNLSB1.getString("SYSOVW_EMAIL_ServerHeader2");
	public static final String EXCEPTION_EMAILHOST = resNLSB1.getString("SYSOVW_EMAIL_Host");
	public static final String EXCEPTION_EMAILPORT = resNLSB1.getString("SYSOVW_EMAIL_Port");
	/**
	 * Uses the unprefixed key Test, the same key that TEST reads below, so both buttons always
	 * show the same text.
	 */
	public static final String EXCEPTION_EMAILTEST = resNLSB1.getString("Test");
	public static final String EXCEPTION_EMAILTESTHEADER = resNLSB1.getString("SYSOVW_EMAIL_SendTestHeader");
	public static final String EXCEPTION_EMAILDESTINATION = resNLSB1.getString("SYSOVW_EMAIL_DesitinationHeader");
	public static final String EXCEPTION_EMAILADDRESS = resNLSB1.getString("SYSOVW_EMAIL_Address");
	public static final String EXCEPTION_EMAILADDRESSRECEIPIENT = resNLSB1.getString("SYSOVW_EMAIL_Address_RECEIPIENT");
	public static final String EXCEPTION_EMAILAUTHENTHEADER = resNLSB1.getString("SYSOVW_EMAIL_AuthentificationHeader");
	public static final String EXCEPTION_EMAILUSERID = resNLSB1.getString("SYSOVW_EMAIL_UserID");
	public static final String EXCEPTION_EMAILPASSWORD = resNLSB1.getString("SYSOVW_EMAIL_Password");
	public static final String EXCEPTION_EMAILVERIFY = resNLSB1.getString("SYSOVW_EMAIL_VerifyMsgHeader");
	public static final String TEST_EMAIL_TITLE = resNLSB1.getString("SYSOVW_EMAIL_EMAILNOTIFI_TITLE");
	public static final String EXCEPTION_EMAIL_VALIDADRRESS = resNLSB1.getString("SYSOVW_EMAIL_VALIDEMAILADDRESS");
	public static final String EXCEPTION_EMAIL_VALIDHOST = resNLSB1.getString("SYSOVW_EMAIL_VALIDHOST");
	/**
	 * These PropDlg_ keys live in the same first bundle as the SYSOVW_ keys, even though their
	 * prefix differs.
	 */
	public static final String SPECIFY_THE_SETTINGS_FOR_UE = resNLSB1.getString("PropDlg_Specifiy_the_settings_for_the_user_exit");
	public static final String ENABLE_USER_EXIT = resNLSB1.getString("PropDlg_Enable_user_exit");
	public static final String PROGRAM_SCRIPT = resNLSB1.getString("PropDlg_Program_Script");
	public static final String TEST = resNLSB1.getString("Test");
	public static final String TEST_USER_EXIT = resNLSB1.getString("PropDlg_Test_User_Exit");
    public static final String EXPORT_TITLE = resNLSB1.getString("SYSOVW_Export"); //$NON-NLS-1$
    public static final String EXPORT_REPLACEFILE = resNLSB1.getString("SYSOVW_already_exists._nDo_you_w"); //$NON-NLS-1$
	/**
	 * The MSG constants are read once at class load like every other field here, so a change of
	 * default locale afterwards does not reach them.
	 */
	public static final String MSGHISRECORDINTERVAL = resNLSB1.getString("SYSOVW_MSG_HisRecordInterval");
	public static final String MSGHISTIMEFRAME = resNLSB1.getString("SYSOVW_MSG_HisTiemframe");
	public static final String MSGHISAPPLICATION = resNLSB1.getString("SYSOVW_MSG_HisApplication");
	public static final String MSGHISLOCKINGCONFICTS = resNLSB1.getString("SYSOVW_MSG_HisLockingConflicts");
	public static final String MSGHISGATEWAYINFO = resNLSB1.getString("SYSOVW_MSG_HisGatewayInfo");
	public static final String MSGHISSYSTEM = resNLSB1.getString("SYSOVW_MSG_HisSystem");
	public static final String MSGPWHSTORAGEINTERVAL = resNLSB1.getString("SYSOVW_MSG_PwhStorageInterval");
	public static final String MSGPWHINTERVALSUMMARIZE = resNLSB1.getString("SYSOVW_MSG_PwhIntervalSummarize");
	public static final String MSGPWHSTARTDATE = resNLSB1.getString("SYSOVW_MSG_PwhStartDate");
	public static final String MSGEXCEPTEVENTINTERVAl = resNLSB1.getString("SYSOVW_MSG_EventExceptionInterval");
	/**
	 * This message uses an SYSOVW_EMAIL_ key rather than the SYSOVW_MSG_ prefix of the other
	 * messages around it.
	 */
	public static final String MSGEMAILPORTNUMBER = resNLSB1.getString("SYSOVW_EMAIL_VALIDPORTNUMBER");
	public static final String MSGHISOS_CFG = resNLSB1.getString("SYSOVW_MSG_HISOS_CFG");
	public static final String MSGHISOS_STATUS = resNLSB1.getString("SYSOVW_MSG_HISOS_STATUS");
	public static final String MSGHISOS_PROCESSES = resNLSB1.getString("SYSOVW_MSG_HISOS_PROCESSES");
	public static final String MSGHISOS_FILESYSTEM = resNLSB1.getString("SYSOVW_MSG_HISOS_FILESYSTEM");
    public static final String IMPORT_TITLE = resNLSB1.getString("SYSOVW_Import"); //$NON-NLS-1$
    public static final String IMPORTBORDER = resNLSB1.getString("SYSOVW_Import_method_"); //$NON-NLS-1$
    /**
     * The three import choices, replace, add and update, are separate keys; the class does not
     * group them into a single selection list.
     */
    public static final String IMPORT_REPLACE = resNLSB1.getString("SYSOVW_Replace_whole_tree"); //$NON-NLS-1$
    public static final String IMPORT_ADD = resNLSB1.getString("SYSOVW_Add_to_existing_tree"); //$NON-NLS-1$
    public static final String IMPORT_UPDATE = resNLSB1.getString("SYSOVW_Replace_existing_subsystem"); //$NON-NLS-1$
    public static final String LOGON_USER = resNLSB1.getString("SYSOVW_User_ID"); //$NON-NLS-1$
    public static final String LOGON_PASS = resNLSB1.getString("SYSOVW_Password"); //$NON-NLS-1$
    public static final String LOGON_TITLE = resNLSB1.getString("SYSOVW_Logon"); //$NON-NLS-1$
    public static final String LOGON_GROUP = resNLSB1.getString("SYSOVW_Group_ID_(optional)");
    public static final String MODIFYPROP_TITLEUWO = resNLSB1.getString("SYSOVW_Modify_Properties"); //$NON-NLS-1$
    public static final String MODIFYPROP_TITLEZOS = resNLSB1.getString("SYSOVW_MODIFYPROP_TITLEZOS");
    public static final String WINDOWMORE_TITLE = resNLSB1.getString("SYSOVW_Select_Window"); //$NON-NLS-1$
    public static final String MULTILOGON_TITLE = resNLSB1.getString("SYSOVW_Multiple_Logon"); //$NON-NLS-1$
    /**
     * Taken from NLS_SYSOVW, which is referred to by its simple name without an import, so it is a
     * class of this same package. The same applies to EXIT_MESSAGE, the two product constants and
     * the three platform labels below.
     */
    public static final String DB2_SYSTEM = NLS_SYSOVW.DB2_SYSTEM;
    public static final String LAUNCH_PROFILE = resNLSB1.getString("SYSOVW_Launch_Profile");
	public static final String HEADER_MULIPLELOGON = resNLSB1.getString("SYSOVW_MultipleLogon_Header"); //$NON-NLS-1$
	public static final String MULTILAUNCH_TITLE = resNLSB1.getString("SYSOVW_Multiple_launch_title"); //$NON-NLS-1$
	public static final String HEADER_MULTIPLELAUNCH = resNLSB1.getString("SYSOVW_Multiple_header"); //$NON-NLS-1$
	public static final String EXIT_MESSAGE = NLS_SYSOVW.EXIT_MESSAGE;
	public static final String EXIT_NOTE = resNLSB1.getString("SYSOVW_Note___The_following_tasks"); //$NON-NLS-1$
	public static final String EXIT_LOGOFFMSG = resNLSB1.getString("SYSOVW_Stop_running_tasks_(log_of"); //$NON-NLS-1$
	public static final String EXIT_DISCONNECTMSG = resNLSB1.getString("SYSOVW_Continue_running_tasks_(di"); //$NON-NLS-1$
	public static final String CREATEFOLDER_TITLE = resNLSB1.getString("SYSOVW_CREATEFOLDER_TITLE"); //$NON-NLS-1$
	public static final String RENAMEFOLDER_TITLE = resNLSB1.getString("SYSOVW_RENAMEFOLDER_TITLE"); //$NON-NLS-1$
	public static final String FOLDERLABEL = resNLSB1.getString("SYSOVW_FOLDER_NAME"); //$NON-NLS-1$
	public static final String HEADER_CREATEFOLDER = resNLSB1.getString("SYSOVW_CREATEFOLDER_HEADER"); //$NON-NLS-1$
	public static final String HEADER_RENAMEFOLDER = resNLSB1.getString("SYSOVW_RENAMEFOLDER_HEADER"); //$NON-NLS-1$
	/**
	 * Like DB2_SYSTEM, these product constants come from NLS_SYSOVW and not from either bundle
	 * loaded here. The NON-NLS markers on these lines have no literal to act on.
	 */
	public static final String DB2PE_PRODUCT = NLS_SYSOVW.DB2PE_PRODUCT; //$NON-NLS-1$
	public static final String DB2PM_PRODUCT = NLS_SYSOVW.DB2PM_PRODUCT; //$NON-NLS-1$
	public static final String DESIGNDIALOG_TITLE = resNLSB1.getString("SYSOVW_DESIGNDIALOG_TITLE"); //$NON-NLS-1$
	public static final String HEADER_DESIGNDIALOG = resNLSB1.getString("SYSOVW_DESIGNDIALOG_HEADER"); //$NON-NLS-1$
	public static final String DESIGNDIALOG_CLASSIC_CHOICE = resNLSB1.getString("SYSOVW_DESIGNDIALOG_CLASSIC"); //$NON-NLS-1$
	public static final String DESIGNDIALOG_EXTENDED_CHOICE = resNLSB1.getString("SYSOVW_DESIGNDIALOG_EXTENDED"); //$NON-NLS-1$
	public static final String DESIGNDIALOG_EXTENDED_INFO = resNLSB1.getString("SYSOVW_DESIGNDIALOG_EXTENDED_INFO"); //$NON-NLS-1$
	public static final String DESIGNDIALOG_CLASSIC_INFO = resNLSB1.getString("SYSOVW_DESIGNDIALOG_CLASSIC_INFO"); //$NON-NLS-1$
	public static final String DELETE_ONLY_TREE = resNLSB1.getString("SYSOVW_DELETE_ONLY_TREE"); //$NON-NLS-1$
	public static final String DELETE_TREE_CATALOG = resNLSB1.getString("SYSOVW_DELETE_TREE_CATALOG"); //$NON-NLS-1$
	public static final String DELETE_NOTE = resNLSB1.getString("SYSOVW_DELETE_NOTE"); //$NON-NLS-1$
	public static final String ALIAS_ADDED2CATALOG = resNLSB1.getString("SYSOVW_ALIAS_ADDED2CATALOG"); //$NON-NLS-1$
	/**
	 * Success and failure texts come in plain and history-only forms, each read from its own key.
	 */
	public static final String SUCCESSFUL = resNLSB1.getString("SYSOVW_SUCCESSFUL"); //$NON-NLS-1$
	public static final String NOT_SUCCESSFUL = resNLSB1.getString("SYSOVW_NOTSUCCESSUL"); //$NON-NLS-1$
	public static final String SUCCESSFUL_HIST_ONLY = resNLSB1.getString("SYSOVW_SUCCESSFUL_IN_HIST_ONLY"); //$NON-NLS-1$
	public static final String NOTSUCCESSFUL_HIST_ONLY = resNLSB1.getString("SYSOVW_NOTSUCCESSFUL_IN_HIST_ONLY"); //$NON-NLS-1$
	public static final String WRONG_USER_PASSWORD = resNLSB1.getString("SYSOVW_WRONG_USER_PASS"); //$NON-NLS-1$
	public static final String MULTIPLE_LOGON_CALL = resNLSB1.getString("SYSOVW_MULTIPLE_LOGON_CALL"); //$NON-NLS-1$
	public static final String MULTIPLE_LAUNCH_CALL = resNLSB1.getString("SYSOVW_MULTIPLE_LAUNCH_CALL"); //$NON-NLS-1$
	public static final String ZOS_LABEL = NLS_SYSOVW.ZOS_LABEL; //$NON-NLS-1$
	public static final String UWO_LABEL = NLS_SYSOVW.UWO_LABEL; //$NON-NLS-1$
	public static final String GATEWAY_LABEL = NLS_SYSOVW.GATEWAY_LABEL; //$NON-NLS-1$
	public static final String SUB_BASED_ON = resNLSB1.getString("SYSOVW_SUB_BASED_ON"); //$NON-NLS-1$
	public static final String IS_ALREADY_DEFINED = resNLSB1.getString("SYSOVW_IS_ALREADY_DEFINED"); //$NON-NLS-1$
	/**
	 * The ASD_ and ASDD_ keys carry no SYSOVW_ prefix, but they are still read from the first
	 * bundle and fail class initialization if they are missing.
	 */
	public static final String ASD_DB2_ON_MP_PE_V2 = resNLSB1.getString("ASD_DB2_ON_MP_PE_V2"); //$NON-NLS-1$
	public static final String ASD_DB2_ON_MP_PE_V3  = resNLSB1.getString("ASD_DB2_ON_MP_PE_V3"); //$NON-NLS-1$
	public static final String ASD_PERF_DB_NAME = resNLSB1.getString("ASD_PERF_DB_NAME"); //$NON-NLS-1$
	public static final String ASD_PERF_DB_ALIAS = resNLSB1.getString("ASD_PERF_DB_ALIAS"); //$NON-NLS-1$
	public static final String ASD_SHOW_MON_DBS = resNLSB1.getString("ASD_SHOW_MON_DBS"); //$NON-NLS-1$
	public static final String ASD_V3_HINT = resNLSB1.getString("ASD_V3_HINT"); //$NON-NLS-1$
	public static final String ASDD_DATABASE = resNLSB1.getString("ASDD_DATABASE"); //$NON-NLS-1$
	public static final String ASDD_ALIAS = resNLSB1.getString("ASDD_ALIAS"); //$NON-NLS-1$
	public static final String ASDD_EVENT_MONITOR = resNLSB1.getString("ASDD_EVENT_MONITOR"); //$NON-NLS-1$
	public static final String ASDD_ON_W_DETAILS  = resNLSB1.getString("ASDD_ON_W_DETAILS"); //$NON-NLS-1$
	public static final String ASDD_ON_WD_HISTORY = resNLSB1.getString("ASDD_ON_WD_HISTORY"); //$NON-NLS-1$
	public static final String ASDD_ON_WDH_VALUES = resNLSB1.getString("ASDD_ON_WDH_VALUES"); //$NON-NLS-1$
	public static final String ASDD_OFF  = resNLSB1.getString("ASDD_OFF"); //$NON-NLS-1$
	public static final String ASDD_MONITORED_DBS = resNLSB1.getString("ASDD_MONITORED_DBS"); //$NON-NLS-1$
	public static final String ASDD_MONITORED_DATABASES = resNLSB1.getString("ASDD_MONITORED_DATABASES"); //$NON-NLS-1$
	/**
	 * Unlike the fields above, these go through get and the second bundle. A missing key therefore
	 * leaves a placeholder such as Unknown Res: [V3MDLG_TITLE] in the constant instead of stopping
	 * class initialization. get can be called from these initializers because it is static and
	 * cSysOvwNLS is already set by this point.
	 */
	public static final String V3MDLG_TITLE = get("V3MDLG_TITLE"); //$NON-NLS-1$
	public static final String V3MDLG_EXPLAIN = get("V3MDLG_EXPLAIN");
	public static final String V3MDLG_PERF_DB_NAME = get("V3MDLG_PERF_DB_NAME");
	public static final String V3MDLG_PERF_DB_ALIAS = get("V3MDLG_PERF_DB_ALIAS");
	/**
	 * V3MDLG_OK, V3MDLG_CANCEL and V3MDLG_HELP come from the second bundle, separately from OK,
	 * CANCEL and HELP at the top, which come from NLS, so the two sets of button labels can
	 * differ.
	 */
	public static final String V3MDLG_OK = get("V3MDLG_OK");
	public static final String V3MDLG_CANCEL = get("V3MDLG_CANCEL");
	public static final String V3MDLG_HELP = get("V3MDLG_HELP");
	public static final String V3MDLG_ALREADY_USED = get("V3MDLG_ALREADY_USED");
	/**
	 * From here on the constants again read the first bundle directly, so a missing key once more
	 * aborts initialization of the whole class.
	 */
	public static final String GLBSETTINGS_TAB = resNLSB1.getString("SYSOVW_PROP_GLBSETTINGS");
	public static final String HEADER_GLBSETTINGS = resNLSB1.getString("SYSOVW_GLB_GENERAL_INFO");
	public static final String HISTORY_BLOCK_HEADER = resNLSB1.getString("SYSOVW_GLB_HISTORY_BLOCK");
	public static final String HISTORY_GATEWAY_TOTAL = resNLSB1.getString("SYSOVW_GLB_HISTORY_GATEWAY_TOTAL");
	public static final String AGENT_BLOCK = resNLSB1.getString("SYSOVW_GLB_AGENT_BLOCK");
	public static final String AGENT_HEADER = resNLSB1.getString("SYSOVW_GLB_AGENT_HEADER");
	public static final String DIAGNOSTICS_BLOCK = resNLSB1.getString("SYSOVW_GLB_DIA_BLOCK");
	public static final String DIAGNOSTICS_INFO = resNLSB1.getString("SYSOVW_GLB_DIA_INFO");
	public static final String ENABLE_TRACE = resNLSB1.getString("SYSOVW_GLB_DIA_ENABLE_TRACE");
	public static final String ENABLE_HISTORY_WLM_DEF = resNLSB1.getString("SYSOVW_HIS_WLM_DEF");
	public static final String ENABLE_HISTORY_WLM_STAT = resNLSB1.getString("SYSOVW_HIS_WLM_STAT");
	/**
	 * These four keys begin with SYS_OVW_ rather than SYSOVW_. Lookup is exact, so the bundle must
	 * carry them with this spelling.
	 */
	public static final String HISTORY_WLM_STAT_TOOLTIP = resNLSB1.getString("SYS_OVW_HIS_WLM_STAT_TOOLTIP");
	public static final String HISTORY_WLM_DEF_TOOLTIP = resNLSB1.getString("SYS_OVW_HIS_WLM_DEF_TOOLTIP");
	public static final String HISTORY_WLM_DEF_TOTAL  = resNLSB1.getString("SYS_OVW_HIS_WLM_DEF_TOTAL");
	public static final String HISTORY_WLM_STAT_TOTAL = resNLSB1.getString("SYS_OVW_HIS_WLM_STAT_TOTAL");
	public static final String HIST_ONLY_LOGON_MODE_TITLE = resNLSB1.getString("HIST_ONLY_LOGON_MODE_TITLE");
	public static final String HIST_ONLY_SET_ON_PE_SERVER = resNLSB1.getString("HIST_ONLY_SET_ON_PE_SERVER");
	public static final String HIST_ONLY_INSTANCE_NOT_STARTED = resNLSB1.getString("HIST_ONLY_INSTANCE_NOT_STARTED");
	public static final String HIST_ONLY_INSTANCE_DISABLED = resNLSB1.getString("HIST_ONLY_INSTANCE_DISABLED");
	public static final String HIST_ONLY_MIGRATION_PENDING = resNLSB1.getString("HIST_ONLY_MIGRATION_PENDING");
	public static final String HIST_ONLY_INSTANCE_STOPPED = resNLSB1.getString("HIST_ONLY_INSTANCE_STOPPED");
	public static final String HIST_ONLY_UNSET_ON_PE_SERVER = resNLSB1.getString("HIST_ONLY_UNSET_ON_PE_SERVER");
	public static final String HIST_ONLY_LOGON_TITLE = resNLSB1.getString("HIST_ONLY_LOGON_TITLE");
	/**
	 * The field name and the key differ in this line, so searching for the bundle entry has to use
	 * the key string as written.
	 */
	public static final String LOGON_IN_HIST_ONLY_MODE = resNLSB1.getString("LOGON_IN_HISTORY_ONLY_MODE");
	
	
	/**
	 * Returns the value corresponding to the parameter "pMsgID"
	 * <br>If the value does not exist, the string: "Unknown Res: [msg id]" will be returned
	 * @param pMsgID	Key of the resource bundle (message id)
	 */
	public static String get(String pMsgID) {
		// Starts as null, but every path below assigns it either the bundle text or the
		// placeholder. getString never returns null, so get never returns null.
		String ret = null;
		
		try {
			// getString searches this bundle and its parent chain. It throws
			// MissingResourceException for an absent key, NullPointerException for a null key and
			// ClassCastException when the value is not a String, and the catch below handles all
			// three.
			ret = cSysOvwNLS.getString(pMsgID);
		} catch (Exception e) {
			// Worked example: get("V3MDLG_OK") with no such entry returns "Unknown Res:
			// [V3MDLG_OK]", and a null key gives "Unknown Res: [null]" because string
			// concatenation renders null as the word null. Because Exception is caught as a whole,
			// any other runtime failure inside the lookup is also turned into this placeholder
			// instead of being passed on to the caller.
			ret = "Unknown Res: [" + pMsgID + "]";
		}
		
		return ret;
	}
    
   
} // end of class NLS_SYSOVW_DIALOG

/*
 * Loads one resource bundle for the log view package once, when the class is first initialized,
 * and copies each of its localized strings into a public static final String that other code reads
 * directly. Java runs static initializers in source order: the bundle field is set first, then the
 * static block logs which bundle class and default locale were picked, and only then is each
 * constant filled by a getString lookup. The bundle is chosen for the default locale in effect at
 * that moment, so changing the default locale later leaves the stored strings as they are. A
 * missing bundle or key makes the whole initialization fail.
 */
package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.pwh.control.Dispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 *	This class contains all the static String resources of the package
 *	&nbsp;<pre>
 *	com.ibm.db2pm.pwh.log.view.*
 *	</pre>
 */
//-------------------------------------------------------------------------
public final class LOG_NLS_CONST {

	//--------------------------------------------------------------------------
	// DEFINITION AND INITIALIZATION OF THE RESOURCE STRINGS AVAILABLE INTO THE 
	// PROPERTIES FILE !!!
	//--------------------------------------------------------------------------
    private static ResourceBundle resLOG_NLS_STR = 
		ResourceBundle.getBundle("com.ibm.db2pm.pwh.log.view.LOG_NLS_STR");
	
	static {			
		// Logs the runtime class of the loaded bundle, which shows whether a properties-based or a
		// class-based bundle was found; this block must stay below the bundle field, since a
		// static initializer cannot read a static field by simple name before its declaration.
		Dispatcher.sendToLog(1,("LOG_NLS_STR   = " + resLOG_NLS_STR.getClass()));
		// Language and country are logged because getBundle builds its search from them; for a
		// default locale of de_DE it tries LOG_NLS_STR_de_DE, then LOG_NLS_STR_de, then the base
		// LOG_NLS_STR in this package.
		Dispatcher.sendToLog(1,("LOG_NLS_STR.Locale.lang    = " + Locale.getDefault().getLanguage()));
		// An empty country only drops the first candidate from that search, so the log shows which
		// candidates could have matched.
		Dispatcher.sendToLog(1,("LOG_NLS_STR.Locale.country = " + Locale.getDefault().getCountry() ));
	}
	//--------------------------------------------------------------------------
	// CUSTOMIZATION OF THE GUI MENU'
	//--------------------------------------------------------------------------

	
	public final static String 				TABLE_PE_FOLDER_P_NAME = 
			 resLOG_NLS_STR.getString("TABLE_PE_FOLDER_P_NAME");
	
	/**
	 * Every constant here is set by a getString call rather than a literal, so it is not a
	 * compile-time constant and is not inlined into callers; code compiled against this class sees
	 * new translations without being recompiled.
	 */
	public final static String				TABLE_PE_FOLDER_PG_NAME = 
		resLOG_NLS_STR.getString("TABLE_PE_FOLDER_PG_NAME");
	
	/**
	 * A key absent from the bundle and its parents makes getString throw MissingResourceException
	 * during static initialization; the first use of the class then fails with
	 * ExceptionInInitializerError and later uses with NoClassDefFoundError, so every key named in
	 * this class must exist at least in the base properties file.
	 */
	public final static String 				TABLE_PE_FOLDER_START = 
			 resLOG_NLS_STR.getString("TABLE_PE_FOLDER_START");
	public final static String 				TABLE_PE_FOLDER_STOP = 
			 resLOG_NLS_STR.getString("TABLE_PE_FOLDER_STOP");
	public final static String 				TABLE_PE_FOLDER_STATUS = 
			 resLOG_NLS_STR.getString("TABLE_PE_FOLDER_STATUS");

	public final static String 				TABLE_SE_FOLDER_S_NAME = 
			 resLOG_NLS_STR.getString("TABLE_SE_FOLDER_S_NAME");
	public final static String 				TABLE_SE_FOLDER_START = 
			 resLOG_NLS_STR.getString("TABLE_SE_FOLDER_START");
	/**
	 * Reads the key TABLE_PE_FOLDER_STOP rather than one named after this field, so this SE label
	 * shows the same text as the PE stop label and editing that property changes both.
	 */
	public final static String 				TABLE_SE_FOLDER_STOP = 
			 resLOG_NLS_STR.getString("TABLE_PE_FOLDER_STOP");
	/**
	 * Likewise reads TABLE_PE_FOLDER_STATUS, sharing its text with the PE status constant.
	 */
	public final static String 				TABLE_SE_FOLDER_STATUS = 
			 resLOG_NLS_STR.getString("TABLE_PE_FOLDER_STATUS");
	public final static String 				TABLE_SE_ENTITY_NAME = 
			 resLOG_NLS_STR.getString("TABLE_SE_ENTITY_NAME");

	/**
	 * The DS keys match their field names one to one, so a new DS label needs both a field here
	 * and an entry with that exact key.
	 */
	public final static String 				TABLE_DS_FOLDER_NAME = 
			 resLOG_NLS_STR.getString("TABLE_DS_FOLDER_NAME");
	public final static String 				TABLE_DS_FOLDER_SIZE = 
			 resLOG_NLS_STR.getString("TABLE_DS_FOLDER_SIZE");
	public final static String 				TABLE_DS_FOLDER_SIZE_MP = 
			 resLOG_NLS_STR.getString("TABLE_DS_FOLDER_SIZE_MP");
	public final static String 				TABLE_DS_FOLDER_BLOCKS = 
			 resLOG_NLS_STR.getString("TABLE_DS_FOLDER_BLOCKS");
	public final static String 				TABLE_DS_FOLDER_TYPE = 
			 resLOG_NLS_STR.getString("TABLE_DS_FOLDER_TYPE");
	public final static String 				TABLE_DS_FOLDER_DESCRIPTION = 
			 resLOG_NLS_STR.getString("TABLE_DS_FOLDER_DESCRIPTION");
	public final static String 				TABLE_DS_FOLDER_CREATOR = 
			 resLOG_NLS_STR.getString("TABLE_DS_FOLDER_CREATOR");
	public final static String 				TABLE_DS_FOLDER_CREATIONTS = 
			 resLOG_NLS_STR.getString("TABLE_DS_FOLDER_CREATIONTS");
	public final static String 				TABLE_DS_FOLDER_PARTITIONNUM = 
			 resLOG_NLS_STR.getString("TABLE_DS_FOLDER_PARTITIONNUM");	
	
	/**
	 * Prefix and postfix are held as two separate strings; this class does not join them.
	 */
	public final static String 				FILTER_PE_HEADER_PREFIX = 
			 resLOG_NLS_STR.getString("FILTER_PE_HEADER_PREFIX");
	public final static String 				FILTER_PE_HEADER_POSTFIX = 
			 resLOG_NLS_STR.getString("FILTER_PE_HEADER_POSTFIX");

	public final static String 				FILTER_PE_COLUMN_NAME_LABEL_COLUMN = 
			 resLOG_NLS_STR.getString("FILTER_PE_COLUMN_NAME_LABEL_COLUMN");
	public final static String 				FILTER_PE_COLUMN_NAME_LABEL_COMPARISON = 
			 resLOG_NLS_STR.getString("FILTER_PE_COLUMN_NAME_LABEL_COMPARISON");
	public final static String 				FILTER_PE_COLUMN_NAME_LABEL_VALUE = 
			 resLOG_NLS_STR.getString("FILTER_PE_COLUMN_NAME_LABEL_VALUE");

	/**
	 * Only the AND label is loaded in this class.
	 */
	public final static String 				FILTER_PE_BOOLEAN_AND = 
			 resLOG_NLS_STR.getString("FILTER_PE_BOOLEAN_AND");
	public final static String 				FILTER_PE_ENABLE_FILTER_LABEL = 
			 resLOG_NLS_STR.getString("FILTER_PE_ENABLE_FILTER_LABEL");
	/**
	 * The comparison labels are plain display strings; nothing here links a label to a comparison
	 * operator.
	 */
	public final static String 				FILTER_PE_COMPARISON_EQUAL_TO = 
			 resLOG_NLS_STR.getString("FILTER_PE_COMPARISON_EQUAL_TO");
	public final static String 				FILTER_PE_COMPARISON_NOT_EQUAL_TO = 
			 resLOG_NLS_STR.getString("FILTER_PE_COMPARISON_NOT_EQUAL_TO");
	public final static String 				FILTER_PE_COMPARISON_LIKE = 
			 resLOG_NLS_STR.getString("FILTER_PE_COMPARISON_LIKE");
	public final static String 				FILTER_PE_COMPARISON_GREATER_THAN = 
			 resLOG_NLS_STR.getString("FILTER_PE_COMPARISON_GREATER_THAN");
	public final static String 				FILTER_PE_COMPARISON_LESS_THAN = 
			 resLOG_NLS_STR.getString("FILTER_PE_COMPARISON_LESS_THAN");
	public final static String 				FILTER_PE_COMPARISON_IS = 
			 resLOG_NLS_STR.getString("FILTER_PE_COMPARISON_IS");
	public final static String 				FILTER_PE_COMPARISON_IS_NOT = 
			 resLOG_NLS_STR.getString("FILTER_PE_COMPARISON_IS_NOT");

	/**
	 * Dialog titles follow the same rule as the table labels: key equals field name, fetched once
	 * at class load.
	 */
	public final static String				FILTER_PROCESS_EXECUTION_DIALOG_TITLE =
			resLOG_NLS_STR.getString("FILTER_PROCESS_EXECUTION_DIALOG_TITLE");

	public final static String				PROCESS_EXECUTION_PROGRESS_DIALOG_TITLE =
			resLOG_NLS_STR.getString("PROCESS_EXECUTION_PROGRESS_DIALOG_TITLE");
	
	/**
	 * The key NAVIGATOR_TREE_FOLDER_SE_NAME lacks the PROCESS_EXECUTION_PROGRESS_ prefix of the
	 * field name, so searching the properties file by field name will not find it; the DS constant
	 * below does the same.
	 */
	public final static String				PROCESS_EXECUTION_PROGRESS_NAVIGATOR_TREE_FOLDER_SE_NAME =
			resLOG_NLS_STR.getString("NAVIGATOR_TREE_FOLDER_SE_NAME");
	
	public final static String				PROCESS_EXECUTION_PROGRESS_NAVIGATOR_TREE_FOLDER_DS_NAME =
			resLOG_NLS_STR.getString("NAVIGATOR_TREE_FOLDER_DS_NAME");
	
	/**
	 * The UWO variant, unlike the two above, uses a key identical to its field name.
	 */
	public final static String				PROCESS_EXECUTION_PROGRESS_NAVIGATOR_TREE_FOLDER_DS_NAME_UWO =
			resLOG_NLS_STR.getString("PROCESS_EXECUTION_PROGRESS_NAVIGATOR_TREE_FOLDER_DS_NAME_UWO");
	
	public final static String				PROCESS_EXECUTION_PROGRESS_BUTTON_VIEW_FILE_LABEL =
			resLOG_NLS_STR.getString("PROCESS_EXECUTION_PROGRESS_BUTTON_VIEW_FILE_LABEL");
	
	public final static String				PROCESS_EXECUTION_PROGRESS_BUTTON_DELETE_FILE_LABEL =
			resLOG_NLS_STR.getString("PROCESS_EXECUTION_PROGRESS_BUTTON_DELETE_FILE_LABEL");
	
	public final static String				PROCESS_EXECUTION_PROGRESS_BUTTON_STOP_STEP_LABEL =
			resLOG_NLS_STR.getString("PROCESS_EXECUTION_PROGRESS_BUTTON_STOP_STEP_LABEL");
	
	public final static String				PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_LABEL =
			resLOG_NLS_STR.getString("PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_LABEL");
	
	/**
	 * Running and finished texts come from separate keys, so each state can be translated
	 * independently.
	 */
	public final static String				PROCESS_EXECUTION_PROGRESS_STATUS_LINE_LABEL_RUNNING =
			resLOG_NLS_STR.getString("PROCESS_EXECUTION_PROGRESS_STATUS_LINE_LABEL_RUNNING");
	
	public final static String				PROCESS_EXECUTION_PROGRESS_STATUS_LINE_LABEL_FINISHED =
			resLOG_NLS_STR.getString("PROCESS_EXECUTION_PROGRESS_STATUS_LINE_LABEL_FINISHED");

	/**
	 * The CRDS key and value column labels and the CRDS labels below all use keys equal to their
	 * field names.
	 */
	public final static String 				STEP_EXECUTION_COLUMN_LABEL_CRDS_DETAIL_KEY = 
			resLOG_NLS_STR.getString("STEP_EXECUTION_COLUMN_LABEL_CRDS_DETAIL_KEY");	

	public final static String 				STEP_EXECUTION_COLUMN_LABEL_CRDS_DETAIL_VALUE = 
			resLOG_NLS_STR.getString("STEP_EXECUTION_COLUMN_LABEL_CRDS_DETAIL_VALUE");	

	public final static String 				STEP_EXECUTION_LABEL_CRDS_OPBUFFER = 
			resLOG_NLS_STR.getString("STEP_EXECUTION_LABEL_CRDS_OPBUFFER");	

	public final static String 				STEP_EXECUTION_LABEL_CRDS_BUFSIZE = 
			resLOG_NLS_STR.getString("STEP_EXECUTION_LABEL_CRDS_BUFSIZE");	

	public final static String 				STEP_EXECUTION_LABEL_CRDS_TRACESTART = 
			resLOG_NLS_STR.getString("STEP_EXECUTION_LABEL_CRDS_TRACESTART");	

	public final static String 				STEP_EXECUTION_LABEL_CRDS_TRACESTOP = 
			resLOG_NLS_STR.getString("STEP_EXECUTION_LABEL_CRDS_TRACESTOP");	

	/**
	 * Each count label is a fixed string; any number shown next to it is supplied elsewhere.
	 */
	public final static String 				STEP_EXECUTION_LABEL_CRDS_IFCIDS_READ = 
			resLOG_NLS_STR.getString("STEP_EXECUTION_LABEL_CRDS_IFCIDS_READ");	

	public final static String 				STEP_EXECUTION_LABEL_CRDS_REC_LOST = 
			resLOG_NLS_STR.getString("STEP_EXECUTION_LABEL_CRDS_REC_LOST");	

	public final static String				STEP_EXECUTION_LABEL_CRDS_REC_WRITTEN =
			resLOG_NLS_STR.getString("STEP_EXECUTION_LABEL_CRDS_REC_WRITTEN");	

	public final static String 				STEP_EXECUTION_LABEL_CRDS_BYTES_WRITTEN = 
			resLOG_NLS_STR.getString("STEP_EXECUTION_LABEL_CRDS_BYTES_WRITTEN");	

	public final static String 				STEP_EXECUTION_LABEL_CRDS_BUF_OVERFLOWS = 
			resLOG_NLS_STR.getString("STEP_EXECUTION_LABEL_CRDS_BUF_OVERFLOWS");	

	public final static String 				STEP_EXECUTION_LABEL_CRDS_STATUS = 
			resLOG_NLS_STR.getString("STEP_EXECUTION_LABEL_CRDS_STATUS");	

	/**
	 * Loaded once like the others, so changes to this message in the properties file take effect
	 * only after the class is loaded again.
	 */
	public final static String 				FILE_BROWSER_DISPLAY_BINARY_DATA_SET_MSG = 
			resLOG_NLS_STR.getString("FILE_BROWSER_DISPLAY_BINARY_DATA_SET_MSG");	

	/**
	 * The MENU_FILE_BROWSER entries each hold a single label string; the _ACCESS entries are
	 * separate keys with their own text.
	 */
	public final static String 				MENU_FILE_BROWSER = 
			resLOG_NLS_STR.getString("MENU_FILE_BROWSER");	

	public final static String 				MENU_FILE_BROWSER_SAVE = 
			resLOG_NLS_STR.getString("MENU_FILE_BROWSER_SAVE");	

	public final static String 				MENU_FILE_BROWSER_SAVE_ACCESS = 
			resLOG_NLS_STR.getString("MENU_FILE_BROWSER_SAVE_ACCESS");	

	public final static String 				MENU_FILE_BROWSER_DELETE = 
			resLOG_NLS_STR.getString("MENU_FILE_BROWSER_DELETE");	

	public final static String 				MENU_FILE_BROWSER_PRINT_SETUP = 
			resLOG_NLS_STR.getString("MENU_FILE_BROWSER_PRINT_SETUP");	

	public final static String 				MENU_FILE_BROWSER_PRINT = 
			resLOG_NLS_STR.getString("MENU_FILE_BROWSER_PRINT");	

	public final static String 				MENU_FILE_BROWSER_PRINT_ACCESS = 
			resLOG_NLS_STR.getString("MENU_FILE_BROWSER_PRINT_ACCESS");	

	public final static String 				MENU_FILE_BROWSER_PRINT_CLOSE = 
			resLOG_NLS_STR.getString("MENU_FILE_BROWSER_PRINT_CLOSE");	

	/**
	 * The two numbered parts of this message are kept as separate strings; this class does not
	 * combine them.
	 */
	public final static String 				MSG_HTML_FILE_CANNOT_BE_DISPLAYED_1 = 
			resLOG_NLS_STR.getString("MSG_HTML_FILE_CANNOT_BE_DISPLAYED_1");	

	public final static String 				MSG_HTML_FILE_CANNOT_BE_DISPLAYED_2 = 
			resLOG_NLS_STR.getString("MSG_HTML_FILE_CANNOT_BE_DISPLAYED_2");	

	/**
	 * The TIME_ASSIST keys match their field names exactly.
	 */
	public final static String 				TIME_ASSIST_LABEL_LOADLOG = 
			resLOG_NLS_STR.getString("TIME_ASSIST_LABEL_LOADLOG");	

	public final static String 				TIME_ASSIST_LABEL_STARTTIME = 
			resLOG_NLS_STR.getString("TIME_ASSIST_LABEL_STARTTIME");	

	public final static String 				TIME_ASSIST_LABEL_ENDTIME = 
			resLOG_NLS_STR.getString("TIME_ASSIST_LABEL_ENDTIME");	

	public final static String 				TIME_ASSIST_LABEL_LOADSTEP = 
			resLOG_NLS_STR.getString("TIME_ASSIST_LABEL_LOADSTEP");	

	public final static String 				TIME_ASSIST_LOADED_BY = 
			resLOG_NLS_STR.getString("TIME_ASSIST_LOADED_BY");	

	/**
	 * Trace start and end labels are separate keys from the start and end time labels above, so
	 * each pair can be worded differently.
	 */
	public final static String				TIME_ASSIST_TRACE_START =
			resLOG_NLS_STR.getString("TIME_ASSIST_TRACE_START");
	
	public final static String 				TIME_ASSIST_TRACE_END =
			resLOG_NLS_STR.getString("TIME_ASSIST_TRACE_END");													

	public final static String				TIME_ASSIST_STEP_LOG =
			resLOG_NLS_STR.getString("TIME_ASSIST_STEP_LOG");

	public final static String				TIME_ASSIST_REPORT_TYPE =
			resLOG_NLS_STR.getString("TIME_ASSIST_REPORT_TYPE");

	public final static String				TIME_ASSIST_LABEL_TABLE =
			resLOG_NLS_STR.getString("TIME_ASSIST_LABEL_TABLE");

	public final static String 				TIME_ASSIST_BORDER_TITLE =
			resLOG_NLS_STR.getString("TIME_ASSIST_BORDER_TITLE");

	/**
	 * The table dialog title is a separate key from the border title above.
	 */
	public final static String				TIME_ASSIST_TABLE_DIALOG_TITLE = 
			resLOG_NLS_STR.getString("TIME_ASSIST_TABLE_DIALOG_TITLE");												

	/**
	 * The ACC_ constants from here to the end are fetched the same way and fail initialization the
	 * same way on a missing key.
	 */
	public final static String				ACC_PWH_PROC_EXEC_PROCESS_ID =
			resLOG_NLS_STR.getString("ACC_PWH_PROC_EXEC_PROCESS_ID");

	public final static String                 ACC_PWH_PROC_EXEC_TREE =
			resLOG_NLS_STR.getString("ACC_PWH_PROC_EXEC_TREE");

	public final static String                 ACC_PWH_TIME_ASSIST_CONTEXT_AREA =
			resLOG_NLS_STR.getString("ACC_PWH_TIME_ASSIST_CONTEXT_AREA");

	public final static String                 ACC_PWH_TIME_ASSIST_BUTTON_START_TIME =
			resLOG_NLS_STR.getString("ACC_PWH_TIME_ASSIST_BUTTON_START_TIME");

	public final static String                 ACC_PWH_TIME_ASSIST_BUTTON_END_TIME =
			resLOG_NLS_STR.getString("ACC_PWH_TIME_ASSIST_BUTTON_END_TIME");

	public final static String                 ACC_PWH_TIME_ASSIST_BUTTON_LOAD_STEP =
			resLOG_NLS_STR.getString("ACC_PWH_TIME_ASSIST_BUTTON_LOAD_STEP");

	public final static String                 ACC_PWH_TIME_ASSIST_TIME_EXPRESSION_AREA =
			resLOG_NLS_STR.getString("ACC_PWH_TIME_ASSIST_TIME_EXPRESSION_AREA");

	/**
	 * These long names must match the properties entries exactly, since bundle keys are compared
	 * as exact, case-sensitive strings.
	 */
	public final static String 				ACC_PANEL_FILTER_PROCESS_EXECUTION_TEXT_FIELD_FOR_START_DATE_AND_TIME_SELECTION =
			resLOG_NLS_STR.getString("ACC_PANEL_FILTER_PROCESS_EXECUTION_TEXT_FIELD_FOR_START_DATE_AND_TIME_SELECTION");

	public final static String 				ACC_PANEL_FILTER_PROCESS_EXECUTION_TEXT_FIELD_FOR_STOP_DATE_AND_TIME_SELECTION =
			resLOG_NLS_STR.getString("ACC_PANEL_FILTER_PROCESS_EXECUTION_TEXT_FIELD_FOR_STOP_DATE_AND_TIME_SELECTION");

	public final static String 				ACC_PANEL_FILTER_PROCESS_EXECUTION_START_DATE_RESET_BUTTON =
			resLOG_NLS_STR.getString("ACC_PANEL_FILTER_PROCESS_EXECUTION_START_DATE_RESET_BUTTON");

	public final static String 				ACC_PANEL_FILTER_PROCESS_EXECUTION_STOP_DATE_RESET_BUTTON =
			resLOG_NLS_STR.getString("ACC_PANEL_FILTER_PROCESS_EXECUTION_STOP_DATE_RESET_BUTTON");

	public final static String 				ACC_PANEL_FILTER_PROCESS_EXECUTION_START_DATE_CALENDAR_BUTTON =
			resLOG_NLS_STR.getString("ACC_PANEL_FILTER_PROCESS_EXECUTION_START_DATE_CALENDAR_BUTTON");

	public final static String 				ACC_PANEL_FILTER_PROCESS_EXECUTION_STOP_DATE_CALENDAR_BUTTON =
			resLOG_NLS_STR.getString("ACC_PANEL_FILTER_PROCESS_EXECUTION_STOP_DATE_CALENDAR_BUTTON");

	/**
	 * Last lookup in the class; once it returns, initialization is complete and every constant
	 * above is non-null, because getString either returns a string or throws.
	 */
	public final static String 				ACC_TIME_FIELD_WITHIN_THE_CALENDAR_DIALOG =
			resLOG_NLS_STR.getString("ACC_TIME_FIELD_WITHIN_THE_CALENDAR_DIALOG");
}

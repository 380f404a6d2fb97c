/*
 * Supplies display texts, keyed by constant-style names, for the log view's table column headers,
 * filter dialog labels and comparison operators, the file browser menu, the time assist dialog,
 * accessibility descriptions and step execution details. Callers fetch a text by key through the
 * ResourceBundle API. ListResourceBundle obtains the pairs from getContents and answers those
 * lookups. The table is built once, as a static array literal, when the class loads.
 */
package com.ibm.db2pm.pwh.log.view;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle, the class name is the base bundle name. ResourceBundle.getBundle can
 * pick a locale-specific subclass in this package whose name adds a locale suffix, and any key
 * that subclass lacks falls back to this class.
 */
public class LOG_NLS_STR extends ListResourceBundle {


  /** Copyright notice  */
  private static final String COPYRIGHT ="(C) Copyright Sample Vendor 1985, 2002.\n";


  /**
   * Several keys carry the same text, such as Name, Start and Size, yet each stays a separate
   * entry, so a translation can change one without the others. Whitespace at the ends of strings
   * matters: FILTER_PE_HEADER_PREFIX ends with a space and FILTER_PE_HEADER_POSTFIX starts with
   * one, so prefix + "Daily" + postfix gives "Process executions of the Daily perspective".
   * Likewise, MSG_HTML_FILE_CANNOT_BE_DISPLAYED_1 ends in ": ", so text appended to it stays
   * separated. The FILTER_PE_COMPARISON entries hold SQL operator tokens rather than words.
   */
  static final Object [] [] contents ={
  {"TABLE_PE_FOLDER_P_NAME", "Name"},
  {"TABLE_PE_FOLDER_PG_NAME", "Group"},
  {"TABLE_PE_FOLDER_START", "Start"},
  {"TABLE_PE_FOLDER_STOP", "Stop"},
  {"TABLE_PE_FOLDER_STATUS", "Status"},

  {"TABLE_SE_FOLDER_S_NAME", "Name"},
  {"TABLE_SE_FOLDER_START", "Start"},
  {"TABLE_SE_ENTITY_NAME", "Name"},

  {"TABLE_DS_FOLDER_NAME", "Name"},
  {"TABLE_DS_FOLDER_SIZE", "Size"},
  {"TABLE_DS_FOLDER_BLOCKS", "Blocks"},
  {"TABLE_DS_FOLDER_TYPE", "Type"},
  {"TABLE_DS_FOLDER_DESCRIPTION", "Description"},
  {"TABLE_DS_FOLDER_CREATOR", "Creator"},
  {"TABLE_DS_FOLDER_CREATIONTS", "Creation"},
  
  {"FILTER_PE_COLUMN_NAME_LABEL_COLUMN", "Column"},
  {"FILTER_PE_COLUMN_NAME_LABEL_COMPARISON", "Comparison"},
  {"FILTER_PE_COLUMN_NAME_LABEL_VALUE", "Value"},

  {"FILTER_PE_BOOLEAN_AND", "AND"},
  {"FILTER_PE_ENABLE_FILTER_LABEL", "Enable filter"},
  
  {"FILTER_PE_COMPARISON_EQUAL_TO", "="},
  {"FILTER_PE_COMPARISON_NOT_EQUAL_TO", "<>"},
  {"FILTER_PE_COMPARISON_LIKE", "LIKE"},
  {"FILTER_PE_COMPARISON_GREATER_THAN", ">"},
  {"FILTER_PE_COMPARISON_LESS_THAN", "<"},
  
  {"FILTER_PE_COMPARISON_IS", "IS"},
  {"FILTER_PE_COMPARISON_IS_NOT", "IS NOT"},
  
  {"FILTER_PROCESS_EXECUTION_DIALOG_TITLE", "Filter Process Execution"},
  
  {"PROCESS_EXECUTION_PROGRESS_DIALOG_TITLE", "Process Execution Details"},

  {"NAVIGATOR_TREE_FOLDER_SE_NAME", "Step Execution"},
  {"NAVIGATOR_TREE_FOLDER_DS_NAME", "Output Data Set"},

  {"FILE_BROWSER_DISPLAY_BINARY_DATA_SET_MSG", "Binary data sets can not be displayed!"},

  {"MENU_FILE_BROWSER", "%File Browser"},
  {"MENU_FILE_BROWSER_SAVE", "%Save"},
  {"MENU_FILE_BROWSER_SAVE_ACCESS", "[c]S"},
  {"MENU_FILE_BROWSER_DELETE", "%Delete"},
  {"MENU_FILE_BROWSER_PRINT_SETUP", "Printer S%etup ..."},
  {"MENU_FILE_BROWSER_PRINT", "%Print"},
  {"MENU_FILE_BROWSER_PRINT_ACCESS", "[c]P"},
  {"MENU_FILE_BROWSER_PRINT_CLOSE", "Close"},
  
  {"MSG_HTML_FILE_CANNOT_BE_DISPLAYED_2", "It was copied to the DOWNLOAD directory. Use an external HTML browser to display it."},
  {"MSG_HTML_FILE_CANNOT_BE_DISPLAYED_1", "The following file cannot be displayed in the File Browser window: "},

  {"PROCESS_EXECUTION_PROGRESS_BUTTON_VIEW_FILE_LABEL", "View"},
  {"PROCESS_EXECUTION_PROGRESS_BUTTON_DELETE_FILE_LABEL", "Delete"},

  {"PROCESS_EXECUTION_PROGRESS_STATUS_LINE_LABEL_RUNNING", "Process is running ..."},
  {"PROCESS_EXECUTION_PROGRESS_STATUS_LINE_LABEL_FINISHED", "Process has finished."},

  {"TIME_ASSIST_LABEL_LOADLOG", "Select a time interval from the load log statistics"},
  {"TIME_ASSIST_LABEL_STARTTIME", "Start time"},
  {"TIME_ASSIST_LABEL_ENDTIME", "End time"},
  {"TIME_ASSIST_LABEL_LOADSTEP", "Load step"},
  {"TIME_ASSIST_LOADED_BY", "Loaded by"},
  {"TIME_ASSIST_TRACE_START", "Trace Start"},
  {"TIME_ASSIST_TRACE_END", "Trace End"},
  {"TIME_ASSIST_STEP_LOG", "Step Log"},
  {"TIME_ASSIST_REPORT_TYPE", "Report Type"},
  {"TIME_ASSIST_LABEL_TABLE", "Table"},
  {"TIME_ASSIST_BORDER_TITLE", "Time setting"},
  {"TIME_ASSIST_TABLE_DIALOG_TITLE", "Select Table"},
  {"ACC_PANEL_FILTER_PROCESS_EXECUTION_START_DATE_CALENDAR_BUTTON", "Select the start date from a calendar"},
  {"ACC_PANEL_FILTER_PROCESS_EXECUTION_START_DATE_RESET_BUTTON", "Reset the start date"},
  {"ACC_PANEL_FILTER_PROCESS_EXECUTION_STOP_DATE_CALENDAR_BUTTON", "Select the stop date from a calendar"},
  {"ACC_PANEL_FILTER_PROCESS_EXECUTION_STOP_DATE_RESET_BUTTON", "Reset the stop date"},
  {"ACC_PANEL_FILTER_PROCESS_EXECUTION_TEXT_FIELD_FOR_START_DATE_AND_TIME_SELECTION", "Start date and time of the process executions"},
  {"ACC_PANEL_FILTER_PROCESS_EXECUTION_TEXT_FIELD_FOR_STOP_DATE_AND_TIME_SELECTION", "Stop date and time of the process executions"},
  {"ACC_PWH_PROC_EXEC_PROCESS_ID", "Process execution ID"},
  {"ACC_PWH_PROC_EXEC_TREE", "Process execution steps"},
  {"ACC_PWH_TIME_ASSIST_BUTTON_END_TIME", "End time"},
  {"ACC_PWH_TIME_ASSIST_BUTTON_LOAD_STEP", "Load step"},
  {"ACC_PWH_TIME_ASSIST_BUTTON_START_TIME", "Start time"},
  {"ACC_PWH_TIME_ASSIST_CONTEXT_AREA", "Context of the time expression"},
  {"ACC_PWH_TIME_ASSIST_TIME_EXPRESSION_AREA", "Time expression"},
  {"ACC_TIME_FIELD_WITHIN_THE_CALENDAR_DIALOG", "Time"},
  {"FILTER_PE_HEADER_POSTFIX", " perspective"},
  {"FILTER_PE_HEADER_PREFIX", "Process executions of the "},
  {"PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_LABEL", "Open"},
  {"PROCESS_EXECUTION_PROGRESS_BUTTON_STOP_STEP_LABEL", "Stop Step"},
  {"PROCESS_EXECUTION_PROGRESS_NAVIGATOR_TREE_FOLDER_DS_NAME_UWO", "Output files"},
  {"STEP_EXECUTION_COLUMN_LABEL_CRDS_DETAIL_KEY", "Property"},
  {"STEP_EXECUTION_COLUMN_LABEL_CRDS_DETAIL_VALUE", "Value"},
  {"STEP_EXECUTION_LABEL_CRDS_BUFSIZE", "Buffer size"},
  {"STEP_EXECUTION_LABEL_CRDS_BUF_OVERFLOWS", "Buffer overflows"},
  {"STEP_EXECUTION_LABEL_CRDS_BYTES_WRITTEN", "Bytes written"},
  {"STEP_EXECUTION_LABEL_CRDS_IFCIDS_READ", "IFCIDs read"},
  {"STEP_EXECUTION_LABEL_CRDS_OPBUFFER", "OP buffer"},
  {"STEP_EXECUTION_LABEL_CRDS_REC_LOST", "Records lost"},
  {"STEP_EXECUTION_LABEL_CRDS_REC_WRITTEN", "Records written"},
  {"STEP_EXECUTION_LABEL_CRDS_STATUS", "Status"},
  {"STEP_EXECUTION_LABEL_CRDS_TRACESTART", "Trace start"},
  {"STEP_EXECUTION_LABEL_CRDS_TRACESTOP", "Trace stop"},
  {"TABLE_DS_FOLDER_PARTITIONNUM", "Partition"},
  {"TABLE_DS_FOLDER_SIZE_MP", "Size"}
  };


  /**
   * Returns the shared static array itself. ListResourceBundle reads it when the bundle is first
   * loaded and builds its key lookup from the pairs. After that, getString on a key found neither
   * here nor in a parent bundle throws MissingResourceException.
   */
  protected Object[][] getContents(){
    return contents;
  }

}

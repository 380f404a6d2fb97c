package com.ibm.db2pm.pwh.conf.view;

import java.util.ListResourceBundle;

/**
 * English base bundle for the configuration views' text. ResourceBundle.getBundle finds it by its
 * fully qualified class name, so renaming or moving the class breaks every lookup by that base
 * name. A locale variant named with a suffix, such as CONF_NLS_STR_fr, would be picked first for
 * its locale and fall back to this class for any key it lacks. getBundle creates the bundle by
 * reflection, so the class must stay public and keep the implicit public no-argument constructor.
 */
public class CONF_NLS_STR extends ListResourceBundle
{
  /**
   * Compile-time constant held only as a class field. It is not an entry of contents, so getString
   * and getKeys never return it.
   */
  private static final String COPYRIGHT =
    "(C) Copyright Sample Vendor Inc. 1985, 2002.\n";

  static final Object[][] contents =
  {
    // table process group
    { "TABLE_PG_FOLDER_NAME", "Name" },
    { "TABLE_PG_FOLDER_DESCRIPTION", "Description" },
    { "TABLE_PG_FOLDER_MODIFICATIONTS", "Modified" },
    { "TABLE_PG_ENTITY_NAME", "Name" },
    // table process
    { "TABLE_P_FOLDER_NAME", "Name" },
    { "TABLE_P_FOLDER_STATUS", "Status" },
    { "TABLE_P_FOLDER_DESCRIPTION", "Description" },
    { "TABLE_P_FOLDER_MODIFICATIONTS", "Modified" },
    { "TABLE_P_ENTITY_NAME", "Name" },
    // table step
    { "TABLE_S_FOLDER_SEQ_ID", "Position" },
    { "TABLE_S_FOLDER_NAME", "Name" },
    { "TABLE_S_FOLDER_DESCRIPTION", "Description" },
    { "TABLE_S_FOLDER_MODIFICATIONTS", "Modified" },
    // process group property labels
    { "PROPERTY_PG_LABEL_NAME", "Name" },
    { "PROPERTY_PG_LABEL_AUTHOR", "Author" },
    { "PROPERTY_PG_LABEL_CREATION", "Creation date and time" },
    { "PROPERTY_PG_LABEL_MODIFICATION", "Modification date and time" },
    { "PROPERTY_PG_LABEL_DESCRIPTION", "Description" },
    // process property labels
    { "PROPERTY_P_LABEL_NAME", "Name" },
    { "PROPERTY_P_LABEL_AUTHOR", "Author" },
    { "PROPERTY_P_LABEL_CREATION", "Creation date and time" },
    { "PROPERTY_P_LABEL_MODIFICATION", "Modification date and time" },
    { "PROPERTY_P_LABEL_DESCRIPTION", "Description" },
    { "PROPERTY_P_LABEL_STATUS", "Status" },
    { "PROPERTY_P_STATUS_IN_DEFINITION", "in definition" },
    { "PROPERTY_P_STATUS_ACTIVE", "active" },
    { "PROPERTY_P_LABEL_SCOPE", "Scope" },
    { "PROPERTY_P_SCOPE_PUBLIC", "public" },
    { "PROPERTY_P_SCOPE_PRIVATE", "private" },
    { "PROPERTY_P_LABEL_SCHEDULE", "Schedule of process" },
    // step property labels
    { "PROPERTY_S_LABEL_NAME", "Name" },
    { "PROPERTY_S_LABEL_AUTHOR", "Author" },
    { "PROPERTY_S_LABEL_CREATION", "Creation date and time" },
    { "PROPERTY_S_LABEL_MODIFICATION", "Modification date and time" },
    { "PROPERTY_S_LABEL_DESCRIPTION", "Description" },
    { "PROPERTY_S_LABEL_FLOWCONTROL", "Previous step" },
    { "PROPERTY_S_FLOWCONTROL_ON_OK", "succeeded" },
    { "PROPERTY_S_FLOWCONTROL_ON_FAIL", "failed" },
    { "PROPERTY_S_FLOWCONTROL_UNCONDITIONAL", "ignore" },
    { "PROPERTY_S_LABEL_STARTTIME", "Start time" },
    // step property tabs
    { "PROPERTY_S_TAB_GENERAL", "General" },
    { "PROPERTY_S_TAB_OPTION", "Options" },
    { "PROPERTY_S_TAB_COMMAND", "Command" },
    { "PROPERTY_CS_LABEL_INPUTDS", "Input data set" },
    { "PROPERTY_LS_LABEL_TABLE", "Target tables" },
    { "PROPERTY_LS_LABEL_RESUME", "Resume" },
    { "PROPERTY_LS_LABEL_SHARELEVEL", "Share level" },
    { "PROPERTY_LS_LABEL_LOG", "Log" },
    { "PROPERTY_LS_LABEL_INPUTDS", "Input data set" },
    { "PROPERTY_LS_LABEL_OPTION", "Options" },
    { "PROPERTY_LS_LABEL_ADVANCED_OPTION", "Advanced options" },
    // load table selection options
    { "PROPERTY_LS_TABLE_GENERAL", "General data" },
    { "PROPERTY_LS_TABLE_GROUP_BUFFER_POOL", "Group buffer pool data" },
    { "PROPERTY_LS_TABLE_DDF", "Distributed data facility (DDF) data" },
    { "PROPERTY_LS_TABLE_BUFFER_POOL", "Buffer pool data" },
    { "PROPERTY_LS_TABLE_BUFFER_POOL_DATA_SET", "Buffer pool data set data" },
    // generic button labels for report command tree
    { "REPORT_TREE_BUTTON_LABEL_ADD", "Add" },
    { "REPORT_TREE_BUTTON_LABEL_DELETE", "Delete" },
    // generic button labels for individual report commands
    { "REPORT_COMMAND_BUTTON_LABEL_ADD", "Add" },
    { "REPORT_COMMAND_BUTTON_LABEL_DELETE", "Delete" },
    { "REPORT_COMMAND_BUTTON_LABEL_MODIFY", "Change" },
    // report command headings
    { "REPORT_COMMAND_TITLE", "Current data set specification:" },
    { "GLOBAL_COMMAND_TITLE", "Current GLOBAL command options:" },
    { "STATISTICS_FILE_COMMAND_TITLE", "Current STATISTICS FILE command options:" },
    { "STATISTICS_REDUCE_COMMAND_TITLE", "Current STATISTICS REDUCE command options:" },
    { "STATISTICS_REPORT_COMMAND_TITLE", "Current STATISTICS REPORT command options:" },
    { "STATISTICS_SAVE_COMMAND_TITLE", "Current STATISTICS SAVE command options:" },
    { "STATISTICS_TRACE_COMMAND_TITLE", "Current STATISTICS TRACE command options:" },
    { "LOAD_FILE_SAVE_COMMAND_TITLE", "Current DB2 LOAD command options:" },
    // report tree node labels
    { "REPORT_TREE_NODE_REPORT", "REPORT" },
    { "REPORT_TREE_NODE_GLOBAL", "GLOBAL" },
    { "REPORT_TREE_NODE_STATISTICS", "STATISTICS" },
    { "REPORT_TREE_NODE_STATISTICS_REDUCE", "REDUCE" },
    { "REPORT_TREE_NODE_STATISTICS_REPORT", "REPORT" },
    { "REPORT_TREE_NODE_STATISTICS_TRACE", "TRACE" },
    { "REPORT_TREE_NODE_STATISTICS_FILE", "FILE" },
    { "REPORT_TREE_NODE_STATISTICS_SAVE", "SAVE" },
    { "REPORT_TREE_NODE_STATISTICS_LOAD_FILE", "LOAD FILE" },
    { "REPORT_TREE_NODE_STATISTICS_LOAD_SAVE", "LOAD SAVE" },
    // add dialog for input data set
    { "ADD_INPUT_DATA_SET_DIALOG_TITLE", "Add Input Data Set" },
    { "MODIFY_INPUT_DATA_SET_DIALOG_TITLE", "Change Input Data Set" },
    { "ADD_INPUT_DATA_SET_DIALOG_PROMPT", "New input data set name" },
    // add dialog for report tree node
    { "ADD_REPORT_TREE_NODE_DIALOG_TITLE", "Add Command" },
    { "ADD_REPORT_TREE_NODE_DIALOG_PROMPT", "Select type of new report command." },
    // Batch option panel
    { "BUTTON_LABEL_SCHEDULE", "Schedule" },
    { "BATCH_OPTION_LABEL_FROM_DATE", "Date" },
    { "BATCH_OPTION_LABEL_FROM_TIME", "Time" },
    { "BATCH_OPTION_LABEL_TO_DATE", "Date" },
    { "BATCH_OPTION_LABEL_TO_TIME", "Time" },
    { "BATCH_OPTION_LABEL_INTERVAL", "Interval" },
    { "BATCH_OPTION_LABEL_BOUNDARY", "Boundary" },
    { "BATCH_OPTION_LABEL_TIMEZONE", "Time zone" },
    { "BATCH_OPTION_LABEL_LAYOUT", "Layout" },
    { "BATCH_OPTION_LABEL_ORDER", "Order" },
    { "BATCH_OPTION_LABEL_SCOPE", "Scope" },
    { "BATCH_OPTION_EXCEPTION_PROCESSING", "Use threshold data set" },
    { "BATCH_OPTION_LABEL_DSETSTAT", "Enable IFCID 199 processing (DSETSTAT)" },
    { "BATCH_OPTION_LABEL_INCLUDE", "Include" },
    { "BATCH_OPTION_LABEL_EXCLUDE", "Exclude" },
    { "BATCH_OPTION_LABEL_INCLUDE_EDITOR", "Edit" },
    { "BATCH_OPTION_LABEL_EXCLUDE_EDITOR", "Edit" },
    // Schedule wizard panels
    { "SCHEDULE_WIZARD_LABEL_START_PROCESS_NOW", "Start process now" },
    { "SCHEDULE_WIZARD_LABEL_SCHEDULE_PROCESS", "Schedule process" },
    // schedule wizard error dialogs
    { "SCHEDULE_WIZARD_MINUTE_ERROR_DIALOG_TITLE", "Minutes user constraint error" },
    { "SCHEDULE_WIZARD_DAY_ERROR_DIALOG_TITLE", "Days user constraint error" },
    { "SCHEDULE_WIZARD_MONTH_ERROR_DIALOG_TITLE", "Months user constraint error" },
    { "SCHEDULE_WIZARD_HOUR_ERROR_DIALOG_TITLE", "Hours user constraint error" },
    { "SCHEDULE_WIZARD_YEAR_ERROR_DIALOG_TITLE", "Year user constraint error" },
    // schedule wizard: minutes selection panel
    { "SCHEDULE_WIZARD_DETAIL_MINUTE_BORDER_TITLE", "Minutes" },
    { "SCHEDULE_WIZARD_DETAIL_MINUTE_NO_CONSTRAINT", "No limitation" },
    { "SCHEDULE_WIZARD_DETAIL_MINUTE_USER_CONSTRAINT", "Specify minutes" },
    { "SCHEDULE_WIZARD_DETAIL_MINUTE_USER_CONSTRAINT_TIP", "example: 0,15-30,45-59" },
    // schedule wizard: days selection panel
    { "SCHEDULE_WIZARD_DETAIL_DAY_BORDER_TITLE", "Days" },
    { "SCHEDULE_WIZARD_DETAIL_DAY_NO_CONSTRAINT", "No limitation" },
    { "SCHEDULE_WIZARD_DETAIL_DAY_USER_CONSTRAINT", "Specify days" },
    { "SCHEDULE_WIZARD_DETAIL_DAY_USER_CONSTRAINT_TIP", "example: 1,20-23,31" },
    // schedule wizard: months selection panel
    { "SCHEDULE_WIZARD_DETAIL_MONTH_BORDER_TITLE", "Months" },
    { "SCHEDULE_WIZARD_DETAIL_MONTH_NO_CONSTRAINT", "No limitation" },
    { "SCHEDULE_WIZARD_DETAIL_MONTH_USER_CONSTRAINT", "Specify months" },
    { "SCHEDULE_WIZARD_DETAIL_MONTH_USER_CONSTRAINT_TIP", "example: 1,4-6,12" },
    // schedule wizard: hours selection panel
    { "SCHEDULE_WIZARD_DETAIL_HOUR_BORDER_TITLE", "Hours" },
    { "SCHEDULE_WIZARD_DETAIL_HOUR_NO_CONSTRAINT", "No limitation" },
    { "SCHEDULE_WIZARD_DETAIL_HOUR_USER_CONSTRAINT", "Specify hours" },
    { "SCHEDULE_WIZARD_DETAIL_HOUR_USER_CONSTRAINT_TIP", "example: 0,8-12,23" },
    // schedule wizard: years selection panel
    { "SCHEDULE_WIZARD_DETAIL_YEAR_BORDER_TITLE", "Years" },
    { "SCHEDULE_WIZARD_DETAIL_YEAR_NO_CONSTRAINT", "No limitation" },
    { "SCHEDULE_WIZARD_DETAIL_YEAR_USER_CONSTRAINT", "Specify years" },
    { "SCHEDULE_WIZARD_DETAIL_YEAR_USER_CONSTRAINT_TIP", "example: 2001,2003-2005" },
    // schedule wizard: weekday selection panel
    { "SCHEDULE_WIZARD_DETAIL_WEEKDAY_BORDER_TITLE", "Day of week" },
    { "SCHEDULE_WIZARD_DETAIL_WEEKDAY_MONDAY", "Monday" },
    { "SCHEDULE_WIZARD_DETAIL_WEEKDAY_TUESDAY", "Tuesday" },
    { "SCHEDULE_WIZARD_DETAIL_WEEKDAY_WEDNESDAY", "Wednesday" },
    { "SCHEDULE_WIZARD_DETAIL_WEEKDAY_THURSDAY", "Thursday" },
    { "SCHEDULE_WIZARD_DETAIL_WEEKDAY_FRIDAY", "Friday" },
    { "SCHEDULE_WIZARD_DETAIL_WEEKDAY_SATURDAY", "Saturday" },
    { "SCHEDULE_WIZARD_DETAIL_WEEKDAY_SUNDAY", "Sunday" },
    // property dialog for process group
    { "PROCESSGROUP_PROPERTY_DIALOG_TITLE", "Process Group Properties" },
    // property dialog for process
    { "PROCESS_PROPERTY_DIALOG_TITLE", "Process Properties" },
    // convert step property dialog
    { "CONVERT_STEP_PROPERTY_DIALOG_TITLE", "Convert Step Properties" },
    // load step property dialog
    { "LOAD_STEP_PROPERTY_DIALOG_TITLE", "Load Step Properties" },
    // report step property dialog
    { "REPORT_STEP_PROPERTY_DIALOG_TITLE", "Report Step Properties" },
    // create step dialog
    { "CREATE_STEP_DIALOG_TITLE", "Create Step" },
    { "CREATE_STEP_LABEL_PROMPT", "Select type of step" },
    // rename process group dialog
    { "RENAME_PROCESSGROUP_DIALOG_TITLE", "Rename Process Group" },
    { "RENAME_PROCESSGROUP_LABEL_NAME", "New process group name" },
    // copy process group dialog
    { "COPY_PROCESSGROUP_DIALOG_TITLE", "Copy Process Group" },
    { "COPY_PROCESSGROUP_LABEL_NAME", "New process group name" },
    // rename process dialog
    { "RENAME_PROCESS_DIALOG_TITLE", "Rename Process" },
    { "RENAME_PROCESS_LABEL_NAME", "New process name" },
    // copy process dialog
    { "COPY_PROCESS_DIALOG_TITLE", "Copy Process" },
    { "COPY_PROCESS_LABEL_PG_NAME", "New process group" },
    { "COPY_PROCESS_LABEL_P_NAME", "New process name" },
    // copy step dialog
    { "COPY_STEP_DIALOG_TITLE", "Copy Step" },
    { "COPY_STEP_LABEL_PROMPT", "Select copy destination" },
    { "COPY_STEP_LABEL_PG_NAME", "New process group" },
    { "COPY_STEP_LABEL_P_NAME", "New process" },
    // schedule wizard dialog
    { "SCHEDULE_WIZARD_DIALOG_TITEL", "Schedule Process" },
    { "PROPERTY_P_SCHEDULE_NOW", "immediately" },
    // step name values
    { "STEP_NAME_CONVERT", "Convert" },
    { "STEP_NAME_LOAD", "Load" },
    { "STEP_NAME_REPORT", "Report" },
    { "GLOBAL_COMMAND_LABEL_EXCEPTION_DS", "Exception threshold data set" },
    { "STEP_NAME_LOAD_STATISTICS", "Load Statistics" },
    { "STEP_NAME_LOAD_ACCOUNTING_SAVE", "Load Accounting" },
    { "PROPERTY_LS_TABLE_PACKAGE_DATA", "Package data" },
    { "PROPERTY_LS_TABLE_RLF", "Resource limit facility (RLF) data" },
    { "REPORT_COMMAND_BUTTON_LABEL_ADVANCED", "Details" },
    { "ACCOUNTING_REPORT_COMMAND_TITLE", "Current ACCOUNTING REPORT command options:" },
    { "ACCOUNTING_REDUCE_COMMAND_TITLE", "Current ACCOUNTING REDUCE command options:" },
    { "ACCOUNTING_TRACE_COMMAND_TITLE", "Current ACCOUNTING TRACE command options:" },
    { "ACCOUNTING_SAVE_COMMAND_TITLE", "Current ACCOUNTING SAVE command options:" },
    { "REPORT_TREE_NODE_GROUP", "GROUP" },
    { "REPORT_TREE_NODE_LIST", "LIST" },
    { "REPORT_TREE_NODE_ACCOUNTING", "ACCOUNTING" },
    { "REPORT_TREE_NODE_ACCOUNTING_REPORT", "REPORT" },
    { "REPORT_TREE_NODE_ACCOUNTING_REDUCE", "REDUCE" },
    { "REPORT_TREE_NODE_ACCOUNTING_TRACE", "TRACE" },
    { "REPORT_TREE_NODE_ACCOUNTING_SAVE", "SAVE" },
    { "REPORT_TREE_NODE_ACCOUNTING_LOAD_SAVE", "LOAD SAVE" },
    { "BATCH_OPTION_FRAME_FROM_TITLE", "From" },
    { "BATCH_OPTION_FRAME_TO_TITLE", "To" },
    { "BATCH_OPTION_FRAME_INTERVAL_BOUNDARY_TITLE", "Alignment" },
    { "BATCH_OPTION_LABEL_STATISTICS_ORDER", "Show data for" },
    { "BATCH_OPTION_LABEL_STATISTICS_ORDER_INTERVAL", "Each interval record" },
    { "BATCH_OPTION_LABEL_STATISTICS_ORDER_PERIOD", "Entire period" },
    { "LOAD_STATISTICS_STEP_PROPERTY_DIALOG_TITLE", "Load Statistics Step Properties" },
    { "BATCH_OPTION_LABEL_TYPE", "Generate" },
    { "BATCH_OPTION_LABEL_TYPE_STANDARD", "Standard report" },
    { "BATCH_OPTION_LABEL_TYPE_EXTENDED", "Extended report" },
    { "BATCH_OPTION_LABEL_TOP", "Top" },
    { "BATCH_OPTION_PANEL_FILTER_TITLE", "Filter" },
    { "LOAD_ACCOUNTING_SAVE_STEP_PROPERTY_DIALOG_TITLE", "Load Accounting Step Properties" },
    { "ADD_IDENTIFIER_SET_GROUP_TREE_NODE_DIALOG_TITLE", "Add Group" },
    { "ADD_IDENTIFIER_SET_LIST_TREE_NODE_DIALOG_TITLE", "Add List" },
    { "ADD_IDENTIFIER_SET_GROUP_NAME", "Group name" },
    { "ADD_IDENTIFIER_SET_LIST_NAME", "List name" },
    { "ADD_IDENTIFIER_SET_IDENTIFIER_NAME", "DB2 PM identifier" },
    { "IDENTIFIER_SET_LABEL_IDENTIFIER_NAME", "DB2 PM identifier" },
    { "IDENTIFIER_SET_LABEL_BUTTON_ADD", "Add" },
    { "IDENTIFIER_SET_LABEL_BUTTON_REMOVE", "Remove" },
    { "IDENTIFIER_SET_LABEL_BUTTON_MODIFY", "Change" },
    { "IDENTIFIER_GROUP_COMMAND_TITLE", "Current GROUP properties:" },
    { "IDENTIFIER_GROUP_LABEL_VALUE", "Group values" },
    { "IDENTIFIER_LIST_COMMAND_TITLE", "Current LIST properties:" },
    { "IDENTIFIER_LIST_LABEL_VALUE", "List values" },
    { "MULTIPLE_INPUT_DATA_SET_BORDER_TITLE", "Input data sets" },
    { "INPUT_DATA_SET_LABEL_BUTTON_ADD", "Add" },
    { "INPUT_DATA_SET_LABEL_BUTTON_MODIFY", "Change" },
    { "INPUT_DATA_SET_LABEL_BUTTON_REMOVE", "Remove" },
    { "ADD_IDENTIFIER_SET_LABEL_VALUE", "Value" },
    { "ADD_IDENTIFIER_SET_LABEL_RANGE", "Range" },
    { "ADD_IDENTIFIER_SET_LABEL_RANGE_SYMBOL", "to" },
    { "ADD_IDENTIFIER_SET_LABEL_GROUP_SET", "Group" },
    { "ADD_IDENTIFIER_SET_LABEL_LIST_SET", "List" },
    { "ADD_IDENTIFIER_GROUP_VALUE_DIALOG_TITLE", "Add Group Value" },
    { "ADD_IDENTIFIER_LIST_VALUE_DIALOG_TITLE", "Add List Value" },
    { "MODIFY_IDENTIFIER_GROUP_VALUE_DIALOG_TITLE", "Change Group Value" },
    { "MODIFY_IDENTIFIER_LIST_VALUE_DIALOG_TITLE", "Change List Value" },
    { "ADD_INCLUDE_EXCLUDE_VALUE_DIALOG_TITLE", "Add Include/Exclude Value" },
    { "MODIFY_INCLUDE_EXCLUDE_VALUE_DIALOG_TITLE", "Change Include/Exclude Value" },
    { "TOP_FILTER_DIALOG_TITLE", "Top Filter" },
    { "TOP_FILTER_OPTION_FRAME_TITLE", "Filter options" },
    { "TOP_FILTER_NUMBER_OF_LIST_ENTRIES_LABEL", "Number of top list entries" },
    { "TOP_FILTER_OPTION_ONLY_LABEL", "Show top entries only" },
    { "TOP_FILTER_OPTION_TOTAL_LABEL", "Show total values instead of averages" },
    { "TOP_FILTER_AVAILABLE_FIELDS_LABEL", "Available top fields:" },
    { "TOP_FILTER_SELECTED_FIELDS_LABEL", "Selected top fields:" },
    { "TOP_FILTER_FIELD_NAME_TABLE_COLUMN_LABEL", "Field" },
    { "TOP_FILTER_DESCRIPTION_TABLE_COLUMN_LABEL", "Description" },
    { "ORDER_FILTER_DIALOG_TITLE", "Order Filter" },
    { "ORDER_FILTER_AVAILABLE_IDENTIFIER_LABEL", "Available identifiers:" },
    { "ORDER_FILTER_SELECTED_IDENTIFIER_LABEL", "Selected identifier for" },
    { "ORDER_FILTER_IDENTIFIER_SET_1_NAME", "Set 1" },
    { "ORDER_FILTER_IDENTIFIER_SET_2_NAME", "Set 2" },
    { "ORDER_FILTER_IDENTIFIER_SET_3_NAME", "Set 3" },
    { "ORDER_FILTER_IDENTIFIER_SET_4_NAME", "Set 4" },
    { "ORDER_FILTER_IDENTIFIER_SET_5_NAME", "Set 5" },
    { "ORDER_FILTER_BUTTON_LABEL_MOVE_UP", "Move Up" },
    { "ORDER_FILTER_BUTTON_LABEL_MOVE_DOWN", "Move Down" },
    { "ORDER_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_NAME", "DB2 PM Identifier" },
    { "ORDER_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_DESCRIPTION", "Description" },
    { "INCLUDE_EXCLUDE_FILTER_DIALOG_TITLE", "Include/Exclude Filter" },
    { "INCLUDE_EXCLUDE_FILTER_AVAILABLE_IDENTIFIER_LABEL", "Available identifiers:" },
    { "INCLUDE_EXCLUDE_FILTER_VALUES_USED_LABEL", "" },
    { "INCLUDE_EXCLUDE_FILTER_VALUES_INCLUDED_LABEL", "Include values" },
    { "INCLUDE_EXCLUDE_FILTER_VALUES_EXCLUDED_LABEL", "Exclude values" },
    { "INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_LABEL_USAGE", "Usage" },
    { "INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_NAME", "DB2 PM Identifier" },
    { "INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_LABEL_IDENTIFIER_DESCRIPTION", "Description" },
    { "INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_ADD", "Add" },
    { "INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_MODIFY", "Change" },
    { "INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_REMOVE", "Remove" },
    { "INCLUDE_EXCLUDE_FILTER_BUTTON_LABEL_REMOVE_ALL", "Remove all" },
    { "INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_VALUE_LABEL_INCLUDE", "include" },
    { "INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_VALUE_LABEL_EXCLUDE", "exclude" },
    { "INCLUDE_EXCLUDE_FILTER_TABLE_COLUMN_VALUE_LABEL_NOT_USED", "not used" },
    { "ADVANCED_DATA_SET_OPTIONS_DIALOG_TITLE", "Data Set Details" },
    { "ADVANCED_DATA_SET_OPTIONS_FRAME_TITLE_WORKFILE", "Temporary work file" },
    { "ADVANCED_DATA_SET_OPTIONS_PROMPT_WORKFILE", "Specify this option if REDUCE problems occur." },
    { "ADVANCED_DATA_SET_OPTIONS_LABEL_WORKFILE_SIZE", "Work data set size in MB" },
    { "ADVANCED_DATA_SET_OPTIONS_FRAME_TITLE_SORTFILE", "Temporary DFSORT work file" },
    { "ADVANCED_DATA_SET_OPTIONS_PROMPT_SORTFILE", "Specify these options if DFSORT problems occur." },
    { "ADVANCED_DATA_SET_OPTIONS_LABEL_SORTFILE_NUMBER", "Number of DFSORT data sets" },
    { "ADVANCED_DATA_SET_OPTIONS_LABEL_SORTFILE_SIZE", "DFSORT data set size in MB" },
    { "ADVANCED_DATA_SET_OPTIONS_FRAME_TITLE_TRACEFILE", "Temporary trace work file" },
    { "ADVANCED_DATA_SET_OPTIONS_PROMPT_TRACEFILE", "Specify these options if TRACE problems occur." },
    { "ADVANCED_DATA_SET_OPTIONS_LABEL_TRACEFILE_NUMBER", "Number of trace data sets" },
    { "ADVANCED_DATA_SET_OPTIONS_LABEL_TRACEFILE_SIZE", "Trace data set size in MB" }
  };

  /**
   * Called by ListResourceBundle when a bundle instance first needs its lookup table. The pairs
   * are copied into that table then, so this array is read once per bundle instance, not on every
   * getString call.
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. Every CONF_NLS_STR instance reads the
    // same pairs.
    return contents;
  }
}

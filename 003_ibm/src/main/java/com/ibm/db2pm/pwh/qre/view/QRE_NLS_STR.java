/*
 * Supplies English user-interface texts for a query execution dialog as a
 * java.util.ListResourceBundle, looked up by string key. The entries cover the dialog title, tab
 * and button labels, navigation tree node names and tool tips, and row range captions. They also
 * cover print report labels, accessible names and the status texts shown while a query runs.
 */
package com.ibm.db2pm.pwh.qre.view;

import java.util.ListResourceBundle;

public class QRE_NLS_STR extends ListResourceBundle
{
	/**
	 * The PRINT_ labels from PRINT_NAME to PRINT_DATE are padded with spaces to twelve characters
	 * before the colon, so "Name" plus eight spaces lines up with "Description " in a printout.
	 * VIEW_ROWS_OF takes three arguments: for example, 1, 50 and 200 give "Row(s) 1 - 50 of 200".
	 * The _MORE variants add "(more ...)" after the same text.
	 */
	static final Object[][] contents =
	{		
		{"EXECUTE_QUERY_DIALOG_TITLE",                "Query Execution"},
		
		{"TABBED_PANE_VIEW_SQL",                      "View SQL"},
		{"TABBED_PANE_VIEW_RESULT",                   "View Result"},
		
		{"BUTTON_LABEL_CLOSE",                        "Close"},
		{"BUTTON_LABEL_RESET",                        "Reset"},
		{"BUTTON_LABEL_EXECUTE",                      "Execute"},
		{"BUTTON_LABEL_APPLY",                        "Apply"},
		{"BUTTON_LABEL_PREV",                         "Previous"},
		{"BUTTON_LABEL_NEXT",                         "Next"},
		{"BUTTON_LABEL_SAVE",                         "Save..."},
                {"BUTTON_LABEL_BROWSE",                       "Browse"},
		
		{"NAVIGATION_TREE_ROOT_NODE",                 "Query Definition"},
		{"NAVIGATION_TREE_TIME_NODE",                 "Time"},
		{"NAVIGATION_TREE_VARIABLES_NODE",            "Variables"},
		
		{"ROOT_NODE_TOOL_TIP",                        "Shows SQL expression."},
		{"TIME_NODE_TOOL_TIP",                        "Assists with time interval and time stamp expressions."},
		{"VARIABLES_NODE_TOOL_TIP",                   "Assists with definition of variables."},
		
		{"VIEW_ROWS_OF",                              "Row(s) {0} - {1} of {2}"},
		{"VIEW_ROWS_OF_MORE",                         "Row(s) {0} - {1} of {2} (more ...)"},
		
		{"PRINT_ROWS_SELECTED",                       "{0} row(s) selected."},
		{"PRINT_ROWS_SELECTED_MORE",                  "{0} row(s) selected (more ...)."},
		{"PRINT_NAME",                                "Name        :"},
		{"PRINT_AUTHOR",                              "Author      :"},
		{"PRINT_DESCRIPTION",                         "Description :"},
		{"PRINT_DATE",                                "Printed     :"},
		{"PRINT_COMMAND_ENTERED",                     "Command entered"},
		{"ACC_PWH_QRE_Q_BUTTON_APPLY", "Apply"},
		{"ACC_PWH_QRE_Q_BUTTON_EXECUTE", "Execute"},
		{"ACC_PWH_QRE_Q_BUTTON_RESET", "Reset"},
		{"ACC_PWH_QRE_Q_EXPRESSION", "Query expression"},
		{"ACC_PWH_QRE_VIEW_RESULT_Q_STMT", "Executed query statement"},
		{"ACC_PWH_QRE_VIEW_RESULT_RESULT_TABLE", "Query result"},
		{"ACC_PWH_QRE_VIEW_RESULT_SPLIT_PANE", "Query statement and result"},
		{"ACC_PWH_QRE_VIEW_SQL_TABBED_PANE", "SQL statements"},
		{"STATUS_FETCHING_ROWS", "Fetching rows..."},
		{"STATUS_PREPARING_OUTPUT", "Preparing the output..."},
		{"STATUS_STARTING_QUERY", "Starting the query..."}
	};

	/**
	 * ListResourceBundle calls this to load its table; the static array is returned directly, not
	 * copied.
	 */
	protected Object[][] getContents()
	{
		return contents;
	}
}

/*
 * Supplies the English display text for the rules-of-thumb analysis windows as a Java resource
 * bundle, mapping each string key to one label, menu entry, column heading, status message or
 * message argument. The base class ListResourceBundle calls getContents on the first lookup and
 * builds its key table from the returned pairs. It then answers getString or getObject from that
 * table, so callers reach the text only through the bundle API. Entries are grouped by key prefix,
 * such as FILTER_, MENU_, ROT_, ROA_ and LL_, and each value is returned exactly as written here.
 */
package com.ibm.db2pm.pwh.roa.view;

import java.util.ListResourceBundle;

/**
 * Resolving this bundle by its class name through ResourceBundle.getBundle yields these strings
 * for any locale that has no closer match; a class with the same name plus a locale suffix would
 * be searched first and fall back to this one for keys it lacks. Keys are matched
 * case-sensitively, so callers must use the exact spelling found here, including spellings such as
 * TITEL and ACESS. A key found in neither this bundle nor a parent makes getString throw
 * MissingResourceException.
 */
public class ROA_NLS_STR extends ListResourceBundle {

    /**
     * Each row is a two-element pair: the first element must be a non-null String key and the
     * second is the value. A null in either position makes the base class throw
     * NullPointerException when it loads the table, and if a key appears twice, the later row
     * replaces the earlier one. The MENU_ values carry markup inside the text: a '%' ahead of one
     * letter, and a '|' that splits a short label from a longer description, as in "%Close|Close
     * the main window and all subwindows". The rows "[c]W" and "[]F1" are further examples; this
     * class stores all of these unchanged and interprets none of them.
     */
    static final Object[][] contents = {    {"FILTER_INTERVAL_START","Interval Start"},    
                                            {"FILTER_INTERVAL_END","Interval End"},	
						                    {"FILTER_MEMBER_NAME","Member Name"},        
                                            {"FILTER_DIALOG_TITEL","Rules of Thumb Analysis"},  
	                                        {"FILTER_DIALOG_NAME","Rules of Thumb Analysis"},  
											{"RESULT_MATRIX_TITEL","Result matrix"}, 
											{"RESULT_MATRIX_NAME","Result matrix"},
							    			{"RESULT_ROT_TITEL","Rules of Thumb Analysis Result"},
							    			{"RESULT_ROT_NAME","Rules of Thumb Analysis Result"},

							    			{"MENU_ANALYSIS","%Analysis" },
							    			{"MENU_ROA_CLOSE","%Close|Close the main window and all subwindows"},
   											{"MENU_ROA_CLOSE_ACCESS","[c]W"},
											{"MENU_VIEW","%View"},
											{"MENU_VIEW_ALL","%All|OK, warning, problem attention"},
	 										{"MENU_VIEW_WARNING","%Warning|warning, problem attention"},
	 										{"MENU_VIEW_PROBLEM","%Problem|problem attention"},
	 										{"MENU_VIEW_NEXT","Ne%xt|page forward in result matrix"},
	 										{"MENU_VIEW_PREVIOUS","Pre%vious|page backward in result matrix"},
											{"MENU_HELP","%Help"},
											{"MENU_HELP_INDEX","Help %Index|Display Help Index" },
											{"MENU_HELP_INDEX_ACESS" , "[]F1" },
											{"MENU_HELP_GENERAL","%General Help|Display General Help for this window" },
  									        {"MENU_HELP_HELP","%Using Help|Display Help for using the help facility" },
											{"MENU_HELP_PRODUCT","%Product Information|Display DB2PM Product Information" },
                                            
                                            {"ROT_ATTENTION", "Attention"},        
                                            {"ROT_NAME", "ROT Name"},
                                            {"ROT_COL_NAME", "Name"},           
                                            {"ROT_COL_VALUE", "Value"},         
                                            {"ROT_TSTAMP", "Timestamp"},
                                            {"ROT_PROBLEM_THRESHOLD", "Problem threshold"},
                                            {"ROT_WARNING_THRESHOLD", "Warning threshold"},
                                            {"ROT_ROW_DETAILS", "Row details"},  
                                            {"ROT_SELECTED_ROT", "Selected rule of thumb:"}, 
                                            {"ROT_TIME_RANGES", "Time ranges"},         
                                            {"ROT_INTERVAL_START", "Interval start"},        
                                            {"ROT_INTERVAL_END", "Interval end"},         
                                            {"ROT_FILTER_COLUMNS", "Filter columns"},        
                                            {"ROT_FILTER_QUALIFIERS", "Filtering qualifiers for this analysis"},         
                                            {"ROT_COMP_NA", "-"},
                                            {"ROT_COL_DETAILS", "Column details"},
                                            {"ROT_ATT_BY_TS", "Attention values for rules of thumb sorted by timestamps"}, 
                                            {"ROT_FILTER", "Filter"},                       
                                            {"ROT_COMP_OK", "OK"},                          
                                            {"ROT_COMP_WARNING", "warning"},              
                                            {"ROT_COMP_PROBLEM", "problem"}, 
                                            {"ROT_DESCRIPTION", "ROT description"},
                                            {"ROT_VALUE_EXPR", "VALUE expression"},
                                            {"ROT_VALUE", "VALUE"},
                                            {"ROT_THRESHOLD", "threshold"},
                                            {"ROT_RECOMMENDATION", "Recommendation"},
                                            {"ROT_VAL_EXPR_COL", "Value expression columns"},
                                            {"ROT_ADD_COL", "Additional columns"},
                                            {"ROT_ROT_DETAILS", "Rules of thumb details"},
                                            {"ROT_SELECTED_TS", "Selected timestamp"},
                                            
                                            {"ROA_VIEW_ALL","'All' view for"},
                                            {"ROA_VIEW_WARNING","'Warning' view for"},
                                            {"ROA_VIEW_PROBLEM","'Problem' view for"},
                                            {"ROA_VIEW_INFO_ROWS","rows"},
                                            {"ROA_VIEW_INFO_TOP","(top)"},
                                            {"ROA_VIEW_INFO_BOTTOM","(bottom)"},
                                            {"LL_INSERTED_BY", "Inserted by user"},
                                            {"LL_START_TS", "Trace start timestamp"},
                                            {"LL_STOP_TS", "Trace stop timestamp"},
                                            {"ROA_FCOL_COLUMN","Column"},
                                            {"ROA_FCOL_COMPARISON","Comparison"},
                                            {"ROA_FCOL_VALUE","Value"},
                                            {"ROA_VAR_CONTEXT","Variables context"},
                                            {"ROA_VAR_SETTING","Variables setting"},
                                            {"ROA_ANALYZE","Analyze"},
                                            {"ROA_APPLY","Apply"},
                                            {"ROA_RESET","Reset"},
                                            {"ROA_FILTER","Filter"},
                                            {"ROA_TIME","Time"},
                                            {"ROA_VARIABLES","Variables"},
                                            {"ADD_MATRIX_COLS","Cluster definition columns"},
                                            {"ROA_BUTTON_CLOSE","Close"},
                                            {"ACC_PWH_VAR_ASSIST_VARIABLES_SETTING", "Values of the variables"},
                                            {"ROA_ANALYSIS_DIALOG_PREPARING", "Preparing the analysis..."},
                                            {"ROA_INF_ANALYSIS_IN_PROCESS", "The analysis is running..."},
                                            {"ROA_INF_GET_COLUMN_DETAILS", "Details"},
                                            {"ROA_INF_GET_NEXT_MATRIX_ROWS", "Reading the next rows..."},
                                            {"ROA_INF_GET_PREVIOUS_MATRIX_ROWS", "Reading the previous rows..."},
                                            {"ROA_INF_GET_ROT_DETAILS", "Reading the details of the rule of thumb..."},
                                            {"ROA_INF_GET_ROW_DETAILS", "Reading the details of the row..."},
                                            {"ROA_INF_LOAD_MATRIX", "Loading the analysis results..."},
                                            {"ROA_OPTIONS", "Options"},
                                            {"ROA_ORDER_BY_EXPR", "Order by expression"},
                                            {"ROA_PROPERTY_ACC_NAME_MESSAGE_ID_4007", "Message 4007"},
                                            {"ROA_PROPERTY_LABEL_MESSAGE_CONTEXT_4007", "Rule-of-thumb analysis"},
                                            {"ROA_PROPERTY_LABEL_MESSAGE_ID_4007", "4007"},
                                            {"ROA_PROPERTY_MESSAGE_ARG_4007", "the rule-of-thumb analysis"},
                                            {"ROA_SELECT_ROT", "Select rule of thumb"},
                                            {"ROA_SORT", "Sort"},
                                            {"ROA_SORTED_BY_ASC", "ascending"},
                                            {"ROA_SORTED_BY_CONTEXT_FILTER", "Sorted by context"},
                                            {"ROA_SORTED_BY_DESC", "descending"},
                                            {"ROA_SORTED_BY_TIME", "Sorted by time"},
                                            {"ROT_ATT_BY_EXPR", "Attribute expression"},
                                            {"ROT_EXPRVAL", "Value of the expression"}
                                            };
	
	/**
	 * This method returns the above defined contents.
	 * @return	The content of this Resource Bundle
	 */
	protected Object[][] getContents() {
		// The same array object is returned on every call, with no copy. The base class reads it
		// once, when it builds its lookup table, and keeps that table afterwards, so the strings
		// in effect are those present at the first lookup.
		return contents;
	}
}

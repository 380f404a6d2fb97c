package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.common.nls.NLSUtilities;

/**
 * <CODE> PWH_HELP_CONST </CODE> contains all the panel identifiers for the 
 * JavaHelp interface. 
 */
public final class PWH_HELP_CONST {
	
  /**
   * Appended to most identifiers below. PWH_NEW_PWH is built without it.
   */
  private static final String HTM_POSTFIX ="";
  
  /**
   * These identifiers are the constant's own name passed through NLSUtilities.toLowerCase. The
   * literal ids further down are written directly in lowercase and must match the help set's map
   * ids exactly.
   */
  public static final String PWH_GENERAL_CONNECT = NLSUtilities.toLowerCase("PWH_GENERAL_CONNECT")+HTM_POSTFIX;
	public static final String PWH_GENERAL_MAIN_WINDOW = NLSUtilities.toLowerCase("PWH_GENERAL_MAIN_WINDOW")+HTM_POSTFIX;
	public static final String PWH_NEW_PWH = NLSUtilities.toLowerCase("PWH_NEW_PWH");
	/**
	 * help id for the environment properties
	 */
	public static final String PWH_PROPERTY_ENVIRNOMENT = "pwh_property_environment"+HTM_POSTFIX;
	
	/**
	 * help id for the messages properties
	 */
	public static final String PWH_PROPERTY_MESSAGES = "pwh_property_messages"+HTM_POSTFIX;
	
	/**
	 * Help identifiers for the ROA panels, built the same way from each constant's name.
	 */
	public static final String HELP_ROA_ROA = NLSUtilities.toLowerCase("HELP_ROA_ROA")+HTM_POSTFIX;
	public static final String HELP_ROA_COLUMN_DETAILS = NLSUtilities.toLowerCase("HELP_ROA_COLUMN_DETAILS")+HTM_POSTFIX;
	public static final String HELP_ROA_FILTER = NLSUtilities.toLowerCase("HELP_ROA_FILTER")+HTM_POSTFIX;
	public static final String HELP_ROA_RESULT_MATRIX = NLSUtilities.toLowerCase("HELP_ROA_RESULT_MATRIX")+HTM_POSTFIX;
	public static final String HELP_ROA_ROW_DETAILS = NLSUtilities.toLowerCase("HELP_ROA_ROW_DETAILS")+HTM_POSTFIX;
	
  /**
   * help id for the main window trace Panel :
   */
  public static final String PWH_MAIN_WINDOW_TAB_TRACE = "pwh_trace"+HTM_POSTFIX;
  
  /**
   * help id for the main window report and load Panel :
   */
  public static final String PWH_MAIN_WINDOW_TAB_REPORT = "pwh_report_and_load"+HTM_POSTFIX;

  /**
   * help id for the main window analyze trace Panel :
   */
  public static final String PWH_MAIN_WINDOW_TAB_ANALYZE = "pwh_analysis"+HTM_POSTFIX;
  
  /**
   * help id for the main window expert Panel :
   */
  public static final String PWH_MAIN_WINDOW_TAB_EXPERT = "pwh_expert"+HTM_POSTFIX;
  
}

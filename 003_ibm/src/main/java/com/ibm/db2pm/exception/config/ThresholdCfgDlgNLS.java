package com.ibm.db2pm.exception.config;

import java.util.ResourceBundle;

/**
 * This class contains all GUI related strings.
 * 
 * 
 */
public class ThresholdCfgDlgNLS {

  /** The string resource for NLS - messages. */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /** The "new threshold" string. */
  public static final String NEW_THRESHOLD = resNLSB1.getString("XPro_New_Threshold_1");

  /** The edit threshold title. */
  public static final String EDIT_THRESHOLD_TITLE = resNLSB1.getString("XPro_Edit_Threshold_-_{0}_2");

  /** The text Exception Field. */
  public static final String EXCEPTION_FIELD = resNLSB1.getString("XPro_Exception_Field_3");

  /** The text Select the exception category. */
  public static final String SELECT_THE_EXCEPTION_CATEGORY = resNLSB1.getString("XPro_Select_the_exception_category_4");

  /** The text Select the exception subcategory. */
  public static final String SELECT_THE_EXCEPTION_SUBCATEGORY = resNLSB1.getString("XPro_Select_the_exception_subcategory_5");

  /** The text Select the exception field. */
  public static final String SELECT_THE_EXCEPTION_FIELD = resNLSB1.getString("XPro_Select_the_exception_field_6");

  /** The text Warning and Problem Threshold */
  public static final String WARNING_AND_PROBLEM_THRESHOLD = resNLSB1.getString("XPro_Warning_and_Problem_Threshold_7");

  /** The text Value. */
  public static final String VALUE = resNLSB1.getString("XPro_Value_8");

  /** The text Warning threshold (lower case). */
  public static final String WARNING_THRESHOLD_LC = resNLSB1.getString("Warning_threshold");

  /** The text Problem threshold (lower case). */
  public static final String PROBLEM_THRESHOLD_LC = resNLSB1.getString("Problem_threshold");

  /** The text WARNING Threshold (upper case). */
  public static final String WARNING_THRESHOLD_UC = resNLSB1.getString("XPro_WARNING_Threshold_9");

  /** The text PROBLEM Threshold (upper case). */
  public static final String PROBLEM_THRESHOLD_UC = resNLSB1.getString("XPro_PROBLEM_Threshold_10");

  /** The text Qualifier. */
  public static final String QUALIFIER = resNLSB1.getString("XPro_Qualifier_11");

  /** The text accessor qualifier value. */
  public static final String QUALIFIER_VALUE = resNLSB1.getString("ACC_XPro_Qualifier_value_1");

  /** The text accessor add qualifier. */
  public static final String ADD_QUALIFIER = resNLSB1.getString("ACC_XPro_Add_qualifier_2");

  /** The text accessor remove qualifier. */
  public static final String REMOVE_QUALIFIER = resNLSB1.getString("ACC_XPro_Remove_qualifier_3");

  /** The text accessor defined qualifier. */
  public static final String DEFINED_QUALIFIER = resNLSB1.getString("ACC_XPro_Defined_qualifier_4");

  /** The OK button title. */
  public static final String OK = resNLSB1.getString("XPro_OK_12");

  /** The Cancel button title. */
  public static final String CANCEL = resNLSB1.getString("XPro_Cancel_13");

  /** The Help button title. */
  public static final String HELP = resNLSB1.getString("XPro_Help_14");

  /** The accessor criteria. */
  public static final String CRITERIA = resNLSB1.getString("ACC_XPro_Criteria_5");

  /** The field Name. */
  public static final String NAME = resNLSB1.getString("XPro_Name");

  /** The field Operator. */
  public static final String OPERATOR = resNLSB1.getString("XPro_Operator");

  /** The Pattern. */
  public static final String PATTERN = resNLSB1.getString("XPro_Pattern");

  /** The Value/Pattern. */
  public static final String VALUE_PATTERN = resNLSB1.getString("XPro_Value/Pattern");

  /** The field User defined. */
  public static final String USER_DEFINED = resNLSB1.getString("XPro_User_defined");

  /** The field Starts with. */
  public static final String STARTS_WITH = resNLSB1.getString("XPro_Starts_with");

  /** The field Ends with. */
  public static final String ENDS_WITH = resNLSB1.getString("XPro_Ends_with");

  /** The field Contains. */
  public static final String CONTAINS = resNLSB1.getString("XPro_Contains");

  /** The Remove button text. */
  public static final String REMOVE = resNLSB1.getString("XPro_Remove");

  /** The Remove all button text. */
  public static final String REMOVE_ALL = resNLSB1.getString("XPro_Remove_all");

  /** The text Conditions. */
  public static final String CONDITIONS = resNLSB1.getString("XPro_Conditions");

  /** The qualifier operator tool tip. */
  public static final String QUAL_OP_TT = resNLSB1.getString("XPro_QUAL_OP_TT");

  /** The qualifier pattern tool tip. */
  public static final String QUAL_PATTERN_TT = resNLSB1.getString("XPro_QUAL_PATTERN_TT");
  
  /** The qualifier value tool tip. */
  public static final String QUAL_VALUE_TT = resNLSB1.getString("XPro_QUAL_VALUE_TT");

  /** The qualifier add tool tip. */
  public static final String QUAL_ADD_TT = resNLSB1.getString("XPro_QUAL_ADD_TT");
  
  /** The qualifier delete tool tip. */
  public static final String QUAL_DEL_TT = resNLSB1.getString("XPro_QUAL_DEL_TT");
  
  /** The qualifier delete all tool tip. */
  public static final String QUAL_DEL_ALL_TT = resNLSB1.getString("XPro_QUAL_DEL_ALL_TT");            
}

// end of file

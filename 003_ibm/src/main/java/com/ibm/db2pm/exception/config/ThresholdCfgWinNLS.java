/*
 * Loads localized texts for the exception threshold configuration windows from one resource bundle
 * and exposes each text as a public static final String. Every value is looked up once, when the
 * class is initialized, using the default Locale in effect at that moment. Later Locale changes do
 * not affect the fields. There are no methods: callers read the fields directly.
 */
package com.ibm.db2pm.exception.config;

import java.util.ResourceBundle;

/**
 * NLS Helper for Exception Configuration
 * 
 */

public class ThresholdCfgWinNLS
{
  /**
   * Static initializers run in textual order, so this field must stay above every constant that
   * reads from it. If it were moved below them, those initializers would see null and throw
   * NullPointerException. getBundle throws MissingResourceException when no bundle of this base
   * name exists, and that makes the whole class fail to initialize.
   */
  private static ResourceBundle resNLSB1      = ResourceBundle.getBundle ("com.ibm.db2pm.services.nls.NLSB1");

  /**
   * Each constant is fetched by its exact key. getString throws MissingResourceException for an
   * absent key, and because this runs in a static initializer, one bad key makes every field of
   * the class unusable. Field names do not always match their keys (aaALL_EXCEPTION_FIELDS reads
   * crdXPerDlgRbA), so trace a text to its bundle entry by the key string, not by the field name.
   */
  public final static String aaADD_FILTER_CRITERIA_TO_THRESHOLD                            = resNLSB1.getString ("Add_filter_criteria_to_Thr");
  public final static String aaALL_EXCEPTION_FIELDS                                        = resNLSB1.getString ("crdXPerDlgRbA");
  public final static String A_S                                                           = resNLSB1.getString ("A/S");
  public final static String aaBUFFER_POOL_ID                                              = resNLSB1.getString ("Buffer_pool_ID");
  public final static String aaCONNECTION_NAME                                             = resNLSB1.getString ("Connection_name");
  public final static String aaCORRELATION_NAME                                            = resNLSB1.getString ("Correlation_name");
  public final static String aaCORRELATION_NUMBER                                          = resNLSB1.getString ("Correlation_number");
  public final static String aaDB2_SUBSYSTEM_ID                                            = resNLSB1.getString ("DB2_Subsystem_ID");
  public final static String EXCEPTION_CATEGORY                                            = resNLSB1.getString ("Exception_Category");
  public final static String EXCEPTION_SUBCATEGORY                                         = resNLSB1.getString ("XPro_Exception_Subcategory_1");
  public final static String EXCEPTION_FIELD                                               = resNLSB1.getString ("Exception_Field");
  public final static String aaFIELD_SELECTION                                             = resNLSB1.getString ("XPro_Field_selection");
  public final static String aaFILTER                                                      = resNLSB1.getString ("SCFDFilter");
  public final static String aaFILTER_CRITERIAS_FOR_EXCEPTION_PROCESSING                   = resNLSB1.getString ("Filter_criterias_for_Excep");
  public final static String aaGROUP_NAME                                                  = resNLSB1.getString ("Group_name");
  public final static String aaLOCAL_LOCATION                                              = resNLSB1.getString ("Local_location");
  public final static String aaMEMBER_NAME                                                 = resNLSB1.getString ("Member_name");
  public final static String MISSING_THRESHOLD_OR_THRESHOLD_MANAGER                        = resNLSB1.getString ("Missing_Threshold_or_Thres");
  public final static String MODE                                                          = resNLSB1.getString ("Mode");
  public final static String aaO_B                                                         = resNLSB1.getString ("O/B");
  public final static String aaPACKAGE_COLLECTION                                          = resNLSB1.getString ("Package_collection");
  public final static String aaPACKAGE_LOCATION                                            = resNLSB1.getString ("Package_location");
  /**
   * Keys are case sensitive and follow no single style here ("by_total" next to
   * "XPro_by_percentage_1"), so a key must be copied character for character from the bundle.
   */
  public final static String BY_TOTAL                                                      = resNLSB1.getString ("by_total");
  public final static String PER_COMMIT                                                    = resNLSB1.getString ("per_commit");
  public final static String PER_MINUTE                                                    = resNLSB1.getString ("per_minute");
  public final static String PER_SECOND                                                    = resNLSB1.getString ("per_second");
  public final static String PER_THREAD                                                    = resNLSB1.getString ("per_thread");
  public final static String BY_PERCENTAGE                                                 = resNLSB1.getString ("XPro_by_percentage_1");
  public final static String aaPLAN_NAME                                                   = resNLSB1.getString ("Plan_name");
  public final static String aaPRIMARY_AUTHORIZATION                                       = resNLSB1.getString ("Primary_authorization");
  public final static String PROBLEM_LEVEL                                                 = resNLSB1.getString ("Problem_Level");
  /**
   * PROBLEM_Threshold and WARNING_Threshold are different keys from Problem_Level and
   * Warning_Level, and the bundle needs an entry for each of them.
   */
  public final static String aaPROBLEM_THRESHOLD                                           = resNLSB1.getString ("PROBLEM_Threshold");
  public final static String aaPROGRAM_NAME                                                = resNLSB1.getString ("Program_name");
  public final static String QUALIFIER                                                     = resNLSB1.getString ("THRD_Filter_Qualifier");
  public final static String aaREMOVE_FILTER_CRITERIA_FROM_THRESHOLD                       = resNLSB1.getString ("Remove_filter_criteria_fro");
  public final static String aaREQUESTING_LOCATION                                         = resNLSB1.getString ("Requesting_location");
  public final static String aaSELECTED_CATEGORY                                           = resNLSB1.getString ("Selected_category");
  public final static String aaSELECTED_EXCEPTION_FIELD                                    = resNLSB1.getString ("Selected_exception_field");
  public final static String aaSELECT_THE_EXCEPTION_CATEGORY                               = resNLSB1.getString ("crdXPerDlgL1");
  public final static String aaSELECT_THE_EXCEPTION_FIELDS                                 = resNLSB1.getString ("Select_the_exception_field");
  public final static String aaSHOW                                                        = resNLSB1.getString ("crdXPerDlgL3");
  public final static String aaSHOW_ALL_EXCEPTION_FIELDS                                   = resNLSB1.getString ("RBAllFields_toolTipText");
  public final static String aaSHOW_ONLY_SUBSYSTEM_RELATED_EXCEPTION_FIELDS                = resNLSB1.getString ("RBSubsys_toolTipText");
  public final static String aaSHOW_ONLY_THREAD_RELATED_EXCEPTION_FIELDS                   = resNLSB1.getString ("RBThread_toolTipText");
  public final static String STATUS                                                        = resNLSB1.getString ("crdSta");
  public final static String aaSUBSYSTEM_RELATED_EXCEPTION_FIELDS                          = resNLSB1.getString ("crdXPerDlgRbS");
  public final static String aaTHREAD_RELATED_EXCEPTION_FIELDS                             = resNLSB1.getString ("crdXPerDlgRbT");
  public final static String aaTHRESHOLD_DEFINITION                                        = resNLSB1.getString ("XPro_Threshold_definition");
  /**
   * These message texts are stored exactly as the bundle returns them. Nothing here fills in any
   * values, so a caller that needs substituted content must format the string itself.
   */
  public final static String THRESHOLD_SET_WAS_BEEN_MODIFIED_SAVE_CHANGES                  = resNLSB1.getString ("Threshold_Set_was_been_mod");
  public final static String THRESHOLD_WAS_CHANGED_OUTSIDE_RELOAD_THRESHOLD_OR_OVERWRITE_IT=resNLSB1.getString ("Threshold_was_changed_outs");
  public final static String THRESHOLD_WAS_DELETED_WINDOW_WILL_CLOSED_WITHOUT_SAVING_DATA  = resNLSB1.getString ("Threshold_was_deleted._Win");
  public final static String aaVALUE                                                       = resNLSB1.getString ("VALUE");
  public final static String aaWARNING_AND_PROBLEM_THRESHOLD                               = resNLSB1.getString ("Warning_and_Problem_Thresh");
  public final static String WARNING_LEVEL                                                 = resNLSB1.getString ("Warning_Level");
  public final static String aaWARNING_THRESHOLD                                           = resNLSB1.getString ("WARNING_Threshold");
  /**
   * The characters {0} belong to the key name itself and are not replaced during the lookup. The
   * value is stored unformatted, so any placeholder it contains must be filled by the caller, for
   * example with MessageFormat.
   */
  public final static String THRESHOLD_SET_EDITOR                                          = resNLSB1.getString ("XPRO_{0}_-_Threshold_Set_Editor_1");
  public final static String DELETE_THE_SELECTED_THRESHOLD                                 = resNLSB1.getString ("XPro_Delete_the_selected_Threshold__2");
  public final static String THRESHOLD_TABLE                                               = resNLSB1.getString ("ACC_XPro_Threshold_table_1");
  public final static String THRESHOLD_TABLE_CONTEXT_MENU                                  = resNLSB1.getString ("ACC_XPro_Threshold_table_context_menu_2");
  /**
   * These are localized display texts. Their content depends on the Locale used when the class was
   * loaded, so they are not suitable as locale-independent identifiers.
   */
  public final static String ACTIVE                                                        = resNLSB1.getString ("XPro_Active_1");
  public final static String INACTIVE                                                      = resNLSB1.getString ("XPro_Inactive_2");
  public final static String EXCEPTION_FIELD_ADDED_DEACTIVATED                             = resNLSB1.getString ("XPRO_EXCEPTION_FIELD_ADDED_DEACTIVATED");
  public final static String EXCEPTION_FIELD_CHANGED_DEACTIVATED                             = resNLSB1.getString ("XPRO_EXCEPTION_FIELD_CHANGED_DEACTIVATED");
}

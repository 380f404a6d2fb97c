/*
 * Loads one localized resource bundle when the class is first initialized and copies fixed keys
 * from it into public string constants used as labels, tool tips and messages for threshold
 * configuration. All lookups run in the static initializer in declaration order, so each value is
 * fixed for the locale that is the default at that moment. A missing bundle or key makes class
 * initialization fail, surfacing as ExceptionInInitializerError on first use, with later uses
 * failing as NoClassDefFoundError.
 */
package com.ibm.db2pm.exception.config;

import java.util.ResourceBundle;

public class ThresholdCfgWinNLS { //NO_UCD
    
    /**
     * Must stay above every constant, since static initializers run in textual order; placed below
     * them, resNLSB1 would still be null and each getString call would throw NullPointerException.
     * getBundle uses the default locale and falls back through the usual parent chain to the base
     * bundle.
     */
    private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
    /**
     * Bundle keys are plain strings and may contain characters such as a slash; the key is passed
     * verbatim and must match the properties entry exactly, including case.
     */
    public static final String A_S = resNLSB1.getString("A/S");
    public static final String ACTIVE_THRESHOLDS = resNLSB1.getString("Active_Thresholds");
    public static final String ADD_FILTER_CRITERIA_TO_THRESHOLD = resNLSB1.getString("Add_filter_criteria_to_Thr");
    /**
     * Field names do not always mirror key names: this one reads a key whose text differs from the
     * field name, so renaming a field never requires touching the bundle, while renaming a key
     * requires editing this lookup.
     */
    public static final String ALL_EXCEPTION_FIELDS = resNLSB1.getString("crdXPerDlgRbA");
    public static final String BUFFER_POOL_ID = resNLSB1.getString("Buffer_pool_ID");
    public static final String BY_TOTAL = resNLSB1.getString("by_total");
    public static final String CONFIGURE = resNLSB1.getString("crdTabTitle");
    public static final String CONNECTION_NAME = resNLSB1.getString("Connection_name");
    public static final String CORRELATION_NAME = resNLSB1.getString("Correlation_name");
    public static final String CORRELATION_NUMBER = resNLSB1.getString("Correlation_number");
    public static final String DB2_SUBSYSTEM_ID = resNLSB1.getString("DB2_Subsystem_ID");
    public static final String EXCEPTION_CATEGORY  = resNLSB1.getString("Exception_category");
    public static final String EXCEPTION_FIELD = resNLSB1.getString("Exception_field");
    public static final String FIELD_SELECTION = resNLSB1.getString("XPro_Field_selection");
    public static final String FILTER = resNLSB1.getString("SCFDFilter");
    public static final String FILTER_CRITERIAS_FOR_EXCEPTION_PROCESSING = resNLSB1.getString("Filter_criterias_for_Excep");
    public static final String GROUP_NAME = resNLSB1.getString("Group_name");
    public static final String INACTIVE_THRESHOLDS = resNLSB1.getString("Inactive_Thresholds");
    public static final String LOCAL_LOCATION = resNLSB1.getString("Local_location");
    public static final String MEMBER_NAME = resNLSB1.getString("Member_name");
    public static final String MISSING_THRESHOLD_OR_THRESHOLD_MANAGER = resNLSB1.getString("Missing_Threshold_or_Thres");
    public static final String MODE = resNLSB1.getString("Mode");
    public static final String O_B = resNLSB1.getString("O/B");
    public static final String PACKAGE_COLLECTION = resNLSB1.getString("Package_collection");
    public static final String PACKAGE_LOCATION = resNLSB1.getString("Package_location");
    public static final String PER_COMMIT = resNLSB1.getString("per_commit");
    public static final String PER_MINUTE = resNLSB1.getString("per_minute");
    public static final String PER_SECOND = resNLSB1.getString("per_second");
    public static final String PER_THREAD = resNLSB1.getString("per_thread");
    public static final String PLAN_NAME = resNLSB1.getString("Plan_name");
    public static final String PRIMARY_AUTHORIZATION = resNLSB1.getString("Primary_authorization");
    public static final String PROBLEM_LEVEL = resNLSB1.getString("Problem_Level");
    /**
     * Keys are case sensitive, so "PROBLEM_Threshold" and "Problem_Level" are distinct entries
     * that must both exist in the bundle.
     */
    public static final String PROBLEM_THRESHOLD = resNLSB1.getString("PROBLEM_Threshold");
    public static final String PROGRAM_NAME = resNLSB1.getString("Program_name");
    public static final String QUALIFIER = resNLSB1.getString("THRD_Filter_Qualifier");
    public static final String REMOVE_FILTER_CRITERIA_FROM_THRESHOLD = resNLSB1.getString("Remove_filter_criteria_fro");
    public static final String REQUESTING_LOCATION = resNLSB1.getString("Requesting_location");
    public static final String SELECTED_CATEGORY = resNLSB1.getString("Selected_category");
    public static final String SELECTED_EXCEPTION_FIELD = resNLSB1.getString("Selected_exception_field");
    public static final String SELECT_THE_EXCEPTION_CATEGORY = resNLSB1.getString("crdXPerDlgL1");
    public static final String SELECT_THE_EXCEPTION_FIELDS = resNLSB1.getString("Select_the_exception_field");
    public static final String SHOW = resNLSB1.getString("crdXPerDlgL3");
    public static final String SHOW_ALL_EXCEPTION_FIELDS = resNLSB1.getString("RBAllFields_toolTipText");
    public static final String SHOW_ONLY_SUBSYSTEM_RELATED_EXCEPTION_FIELDS = resNLSB1.getString("RBSubsys_toolTipText");
    public static final String SHOW_ONLY_THREAD_RELATED_EXCEPTION_FIELDS = resNLSB1.getString("RBThread_toolTipText");
    public static final String STATUS = resNLSB1.getString("crdSta");
    public static final String SUBSYSTEM_RELATED_EXCEPTION_FIELDS = resNLSB1.getString("crdXPerDlgRbS");
    public static final String THREAD_RELATED_EXCEPTION_FIELDS = resNLSB1.getString("crdXPerDlgRbT");
    public static final String THRESHOLD_DEFINITION = resNLSB1.getString("XPro_Threshold_definition");
    /**
     * These message constants hold the text exactly as stored; nothing here formats it, so any
     * placeholders in the bundle value remain for the caller to fill.
     */
    public static final String THRESHOLD_SET_WAS_BEEN_MODIFIED_SAVE_CHANGES = resNLSB1.getString("Threshold_Set_was_been_mod");
    public static final String THRESHOLD_WAS_CHANGED_OUTSIDE_RELOAD_THRESHOLD_OR_OVERWRITE_IT = resNLSB1.getString("Threshold_was_changed_outs");
    public static final String THRESHOLD_WAS_DELETED_WINDOW_WILL_CLOSED_WITHOUT_SAVING_DATA = resNLSB1.getString("Threshold_was_deleted._Win");
    public static final String VALUE = resNLSB1.getString("VALUE");
    public static final String WARNING_AND_PROBLEM_THRESHOLD = resNLSB1.getString("Warning_and_Problem_Thresh");
    public static final String WARNING_LEVEL = resNLSB1.getString("Warning_Level");
    /**
     * Because these fields are static final but set by method calls, they are not compile-time
     * constants; other classes read them at run time and never get an inlined copy.
     */
    public static final String WARNING_THRESHOLD = resNLSB1.getString("WARNING_Threshold");
}

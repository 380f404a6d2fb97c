package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.control.Dispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Central export of NLS constant strings used by the ROA dialog
 */
public final class ROA_NLS_CONST {

    /**
     * Constant defining the IBM Copyright
     */
    private final static String COPYRIGHT =
        "Licensed Materials - Property of IBM" + "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n" +
        "\n(C) Copyright IBM Corp. 1985, 2009.\n";

    /**
     * the nls strings ResourceBundle
     */
    private static ResourceBundle resROA_NLS_STR = ResourceBundle.getBundle("com.ibm.db2pm.pwh.roa.view.ROA_NLS_STR");

    static {
        // This block may only read resROA_NLS_STR because it sits after that field's declaration:
        // static initializers run in textual order, and moving the block above the field is an
        // illegal forward reference. It also runs before any of the constants below are looked up,
        // so these log lines appear even if a later getString call fails. If getBundle itself
        // finds no bundle, it throws MissingResourceException before this block runs, class
        // initialization fails with ExceptionInInitializerError, and every later access to this
        // class throws NoClassDefFoundError. The logged runtime class shows which kind of bundle
        // was actually loaded, for example a PropertyResourceBundle or a ListResourceBundle
        // subclass.
        Dispatcher.sendToLog(1, "ROADialog.ROA_NLS_STR = " + resROA_NLS_STR.getClass());
        // getBundle was called without a Locale, so it chose the bundle from Locale.getDefault().
        // Logging the default language here shows which translation was looked for.
        // Language-specific bundle names are tried before the base bundle.
        Dispatcher.sendToLog(1, "ROADialog.Locale.lang = " + Locale.getDefault().getLanguage());
        // The country is part of the candidate bundle names too, and is tried before the
        // language-only name. It is an empty string when the default locale has no country, and
        // then only language and base bundles are tried.
        Dispatcher.sendToLog(1, "ROADialog.Locale.country = " + Locale.getDefault().getCountry());
    }

    /**
     * filter string field name
     */
    public static final String FILTER_INTERVAL_START = resROA_NLS_STR.getString("FILTER_INTERVAL_START");

    /**
     * filter string field name
     */
    public static final String FILTER_INTERVAL_END = resROA_NLS_STR.getString("FILTER_INTERVAL_END");

    /**
     * filter string field name
     */
    public static final String FILTER_MEMBER_NAME = resROA_NLS_STR.getString("FILTER_MEMBER_NAME");

    /**
     * name of the filter dialog
     */
    public static final String FILTER_DIALOG_TITEL = resROA_NLS_STR.getString("FILTER_DIALOG_TITEL");

    /**
     * name of the filter dialog component refered in olh
     */
    public static final String FILTER_DIALOG_NAME = resROA_NLS_STR.getString("FILTER_DIALOG_NAME");

    /**
     * name of the result table view dialog
     */
    public static final String RESULT_MATRIX_TITEL = resROA_NLS_STR.getString("RESULT_MATRIX_TITEL");

    /**
     * name of the result table view dialog component refered in olh
     */
    public static final String RESULT_MATRIX_NAME = resROA_NLS_STR.getString("RESULT_MATRIX_NAME");

    /**
     * name of the ROT detail dialog
     */
    public static final String RESULT_ROT_TITEL = resROA_NLS_STR.getString("RESULT_ROT_TITEL");

    /**
     * name of the ROT detail dialog component refered in olh
     */
    public static final String RESULT_ROT_NAME = resROA_NLS_STR.getString("RESULT_ROT_NAME");

    /**
     * Text of the analysis menu
     */
    public static final String MENU_ANALYSIS = resROA_NLS_STR.getString("MENU_ANALYSIS");

    /**
     * Text of the close menu
     */
    public static final String MENU_ROA_CLOSE = resROA_NLS_STR.getString("MENU_ROA_CLOSE");

    /**
     * Text of the view menu
     */
    public static final String MENU_VIEW = resROA_NLS_STR.getString("MENU_VIEW");

    /**
     * Text of the view menu
     */
    public static final String MENU_VIEW_ALL = resROA_NLS_STR.getString("MENU_VIEW_ALL");

    /**
     * Text of the view menu
     */
    public static final String MENU_VIEW_WARNING = resROA_NLS_STR.getString("MENU_VIEW_WARNING");

    /**
     * Text of the view menu
     */
    public static final String MENU_VIEW_PROBLEM = resROA_NLS_STR.getString("MENU_VIEW_PROBLEM");

    /**
     * Text of the view menu
     */
    public static final String MENU_VIEW_NEXT = resROA_NLS_STR.getString("MENU_VIEW_NEXT");

    /**
     * Text of the view menu
     */
    public static final String MENU_VIEW_PREVIOUS = resROA_NLS_STR.getString("MENU_VIEW_PREVIOUS");

    /**
     * Text of the help menu
     */
    public static final String MENU_HELP = resROA_NLS_STR.getString("MENU_HELP");

    /**
     * Text of the help menu
     */
    public static final String MENU_HELP_INDEX = resROA_NLS_STR.getString("MENU_HELP_INDEX");

    /**
     * Access text of the MENU_HELP_INDEX menu
     */
    public static final String MENU_HELP_INDEX_ACESS = resROA_NLS_STR.getString("MENU_HELP_INDEX_ACESS");

    /**
     * Text of the help menu
     */
    public static final String MENU_HELP_GENERAL = resROA_NLS_STR.getString("MENU_HELP_GENERAL");

    /**
     * Text of the help menu
     */
    public static final String MENU_HELP_HELP = resROA_NLS_STR.getString("MENU_HELP_HELP");

    /**
     * Text of the help menu
     */
    public static final String MENU_HELP_PRODUCT = resROA_NLS_STR.getString("MENU_HELP_PRODUCT");

    /**
     * Text of notification column header
     */
    public static final String ROT_ATTENTION = resROA_NLS_STR.getString("ROT_ATTENTION");

    /**
     * Text of result column header
     */
    public static final String ROT_EXPRVAL = resROA_NLS_STR.getString("ROT_EXPRVAL");

    /**
     * Text of name column header
     */
    public static final String ROT_NAME = resROA_NLS_STR.getString("ROT_NAME");

    /**
     * Text of lower result table for column name
     */
    public static final String ROT_COL_NAME = resROA_NLS_STR.getString("ROT_COL_NAME");

    /**
     * Text section header
     */
    public static final String ROT_COL_VALUE = resROA_NLS_STR.getString("ROT_COL_VALUE");

    /**
     * Text of timestamp column header
     */
    public static final String ROT_TSTAMP = resROA_NLS_STR.getString("ROT_TSTAMP");

    /**
     * Text of result column header
     */
    public static final String ROT_PROBLEM_THRESHOLD = resROA_NLS_STR.getString("ROT_PROBLEM_THRESHOLD");

    /**
     * Text of result column header
     */
    public static final String ROT_WARNING_THRESHOLD = resROA_NLS_STR.getString("ROT_WARNING_THRESHOLD");

    /**
     * Text of row details column header
     */
    public static final String ROT_ROW_DETAILS = resROA_NLS_STR.getString("ROT_ROW_DETAILS");

    /**
     * Text section header
     */
    public static final String ROT_SELECTED_ROT = resROA_NLS_STR.getString("ROT_SELECTED_ROT");

    /**
     * Text header
     */
    public static final String ROT_TIME_RANGES = resROA_NLS_STR.getString("ROT_TIME_RANGES");

    /**
     * Text field description
     */
    public static final String ROT_INTERVAL_START = resROA_NLS_STR.getString("ROT_INTERVAL_START");

    /**
     * Text field description
     */
    public static final String ROT_INTERVAL_END = resROA_NLS_STR.getString("ROT_INTERVAL_END");

    /**
     * Text header
     */
    public static final String ROT_FILTER_COLUMNS = resROA_NLS_STR.getString("ROT_FILTER_COLUMNS");

    /**
     * Text header
     */
    public static final String ROT_FILTER_QUALIFIERS = resROA_NLS_STR.getString("ROT_FILTER_QUALIFIERS");

    /**
     * Text value for NA (for not available) value
     */
    public static final String ROT_COMP_NA = resROA_NLS_STR.getString("ROT_COMP_NA");

    /**
     * Text header
     */
    public static final String ROT_COL_DETAILS = resROA_NLS_STR.getString("ROT_COL_DETAILS");

    /**
     * Text header
     */
    public static final String ROT_ATT_BY_TS = resROA_NLS_STR.getString("ROT_ATT_BY_TS");

    /**
     * Text header
     */
    public static final String ROT_FILTER = resROA_NLS_STR.getString("ROT_FILTER");

    /**
     * Text of comparison header
     */
    public static final String ROT_COMP_OK = resROA_NLS_STR.getString("ROT_COMP_OK");

    /**
     * Text of comparison header
     */
    public static final String ROT_COMP_WARNING = resROA_NLS_STR.getString("ROT_COMP_WARNING");

    /**
     * Text of comparison header
     */
    public static final String ROT_COMP_PROBLEM = resROA_NLS_STR.getString("ROT_COMP_PROBLEM");

    /**
     * Text of description column header
     */
    public static final String ROT_DESCRIPTION = resROA_NLS_STR.getString("ROT_DESCRIPTION");

    /**
     * Text field description
     */
    public static final String ROT_VALUE_EXPR = resROA_NLS_STR.getString("ROT_VALUE_EXPR");

    /**
     * Text field description
     */
    public static final String ROT_VALUE = resROA_NLS_STR.getString("ROT_VALUE");

    /**
     * Text of result column header
     */
    public static final String ROT_THRESHOLD = resROA_NLS_STR.getString("ROT_THRESHOLD");

    /**
     * Text of result column header
     */
    public static final String ROT_RECOMMENDATION = resROA_NLS_STR.getString("ROT_RECOMMENDATION");

    /**
     * Text section header
     */
    public static final String ROT_VAL_EXPR_COL = resROA_NLS_STR.getString("ROT_VAL_EXPR_COL");

    /**
     * Text of add matrix columns column header
     */
    public static final String ROT_ADD_COL = resROA_NLS_STR.getString("ROT_ADD_COL");

    /**
     * Text header
     */
    public static final String ROT_ROT_DETAILS = resROA_NLS_STR.getString("ROT_ROT_DETAILS");

    /**
     * Text section header
     */
    public static final String ROT_SELECTED_TS = resROA_NLS_STR.getString("ROT_SELECTED_TS");

    /**
     * Text of diagnosis view type header
     */
    public static final String ROA_VIEW_ALL = resROA_NLS_STR.getString("ROA_VIEW_ALL");

    /**
     * Text of diagnosis view type header
     */
    public static final String ROA_VIEW_WARNING = resROA_NLS_STR.getString("ROA_VIEW_WARNING");

    /**
     * Text of diagnosis view type header
     */
    public static final String ROA_VIEW_PROBLEM = resROA_NLS_STR.getString("ROA_VIEW_PROBLEM");

    /**
     * Text of diagnosis view type header
     */
    public static final String ROA_VIEW_INFO_ROWS = resROA_NLS_STR.getString("ROA_VIEW_INFO_ROWS");

    /**
     * Text of diagnosis view type header
     */
    public static final String ROA_VIEW_INFO_TOP = resROA_NLS_STR.getString("ROA_VIEW_INFO_TOP");

    /**
     * Text of diagnosis view type header
     */
    public static final String ROA_VIEW_INFO_BOTTOM = resROA_NLS_STR.getString("ROA_VIEW_INFO_BOTTOM");

    /**
     * Text of log list column header
     */
    public static final String LL_INSERTED_BY = resROA_NLS_STR.getString("LL_INSERTED_BY");

    /**
     * Text of log list column header
     */
    public static final String LL_START_TS = resROA_NLS_STR.getString("LL_START_TS");

    /**
     * Text of log list column header
     */
    public static final String LL_STOP_TS = resROA_NLS_STR.getString("LL_STOP_TS");

    /**
     * Text of filter column header
     */
    public static final String ROA_FCOL_COLUMN = resROA_NLS_STR.getString("ROA_FCOL_COLUMN");

    /**
     * Text of filter column header
     */
    public static final String ROA_FCOL_COMPARISON = resROA_NLS_STR.getString("ROA_FCOL_COMPARISON");

    /**
     * Text of filter column header
     */
    public static final String ROA_FCOL_VALUE = resROA_NLS_STR.getString("ROA_FCOL_VALUE");

    /**
     * Text section header
     */
    public static final String ROA_VAR_CONTEXT = resROA_NLS_STR.getString("ROA_VAR_CONTEXT");

    /**
     * Text section header
     */
    public static final String ROA_VAR_SETTING = resROA_NLS_STR.getString("ROA_VAR_SETTING");

    /**
     * Text for button
     */
    public static final String ROA_SELECT_ROT = resROA_NLS_STR.getString("ROA_SELECT_ROT");

    /**
     * Text for button
     */
    public static final String ROA_ANALYZE = resROA_NLS_STR.getString("ROA_ANALYZE");

    /**
     * Text for button
     */
    public static final String ROA_APPLY = resROA_NLS_STR.getString("ROA_APPLY");

    /**
     * Text for button
     */
    public static final String ROA_RESET = resROA_NLS_STR.getString("ROA_RESET");

    /**
     * Text for tab view
     */
    public static final String ROA_OPTIONS = resROA_NLS_STR.getString("ROA_OPTIONS");

    /**
     * Text for tab view
     */
    public static final String ROA_FILTER = resROA_NLS_STR.getString("ROA_FILTER");

    /**
     * Text for tab view
     */
    public static final String ROA_TIME = resROA_NLS_STR.getString("ROA_TIME");

    /**
     * Text for tab view
     */
    public static final String ROA_VARIABLES = resROA_NLS_STR.getString("ROA_VARIABLES");

    /**
     * Text for tab view
     */
    public static final String ROA_SORT = resROA_NLS_STR.getString("ROA_SORT");

    /**
     * Text section header
     */
    public static final String ROA_ORDER_BY_EXPR = resROA_NLS_STR.getString("ROA_ORDER_BY_EXPR");

    /**
     * Text of add matrix columns pop-up menu
     */
    public static final String ADD_MATRIX_COLS = resROA_NLS_STR.getString("ADD_MATRIX_COLS");

    /**
     * menu access text
     */
    public static final String MENU_ROA_CLOSE_ACCESS = resROA_NLS_STR.getString("MENU_ROA_CLOSE_ACCESS");

    /**
     * button text for close button
     */
    public static final String ROA_BUTTON_CLOSE = resROA_NLS_STR.getString("ROA_BUTTON_CLOSE");

    /**
     * information label text
     */
    public static final String ROA_INF_GET_ROT_DETAILS = resROA_NLS_STR.getString("ROA_INF_GET_ROT_DETAILS");

    /**
     * information label text
     */
    public static final String ROA_INF_GET_COLUMN_DETAILS = resROA_NLS_STR.getString("ROA_INF_GET_COLUMN_DETAILS");

    /**
     * information label text
     */
    public static final String ROA_INF_GET_ROW_DETAILS = resROA_NLS_STR.getString("ROA_INF_GET_ROW_DETAILS");

    /**
     * information label text
     */
    public static final String ROA_INF_ANALYSIS_IN_PROCESS = resROA_NLS_STR.getString("ROA_INF_ANALYSIS_IN_PROCESS");

    /**
     * information label text
     */
    public static final String ROA_INF_GET_NEXT_MATRIX_ROWS = resROA_NLS_STR.getString("ROA_INF_GET_NEXT_MATRIX_ROWS");

    /**
     * information label text
     */
    public static final String ROA_INF_GET_PREVIOUS_MATRIX_ROWS =
        resROA_NLS_STR.getString("ROA_INF_GET_PREVIOUS_MATRIX_ROWS");

    /**
     * information label text
     */
    public static final String ROA_INF_LOAD_MATRIX = resROA_NLS_STR.getString("ROA_INF_LOAD_MATRIX");

    /**
     * information label text
     */
    public static final String ROA_SORTED_BY_DESC = resROA_NLS_STR.getString("ROA_SORTED_BY_DESC");

    /**
     * information label text
     */
    public static final String ROA_SORTED_BY_ASC = resROA_NLS_STR.getString("ROA_SORTED_BY_ASC");

    /**
     * information label text
     */
    public static final String ROA_SORTED_BY_TIME = resROA_NLS_STR.getString("ROA_SORTED_BY_TIME");

    /**
     * information label text
     */
    public static final String ROA_SORTED_BY_CONTEXT_FILTER =
        resROA_NLS_STR.getString("ROA_SORTED_BY_CONTEXT_FILTER");

    /**
     * information label text
     */
    public static final String ROA_ANALYSIS_DIALOG_PREPARING =
        resROA_NLS_STR.getString("ROA_ANALYSIS_DIALOG_PREPARING");

    /**
     * Text of threshold violation column header
     */
    public static final String ROT_ATT_BY_EXPR = resROA_NLS_STR.getString("ROT_ATT_BY_EXPR");

    /**
     * Text of variable settings access
     */
    public static final String ACC_PWH_VAR_ASSIST_VARIABLES_SETTING =
        resROA_NLS_STR.getString("ACC_PWH_VAR_ASSIST_VARIABLES_SETTING");

    /**
     * Label text for the message ID of message 4007
     */
    public static final String ROA_PROPERTY_LABEL_MESSAGE_ID_4007 =
        resROA_NLS_STR.getString("ROA_PROPERTY_LABEL_MESSAGE_ID_4007");

    /**
     * Label text for the message context of message 4007
     */
    public static final String ROA_PROPERTY_LABEL_MESSAGE_CONTEXT_4007 =
        resROA_NLS_STR.getString("ROA_PROPERTY_LABEL_MESSAGE_CONTEXT_4007");

    /**
     * Message argument text of message 4007
     */
    public static final String ROA_PROPERTY_MESSAGE_ARG_4007 =
        resROA_NLS_STR.getString("ROA_PROPERTY_MESSAGE_ARG_4007");

    /**
     * Accessible name text for the message ID of message 4007
     */
    public static final String ROA_PROPERTY_ACC_NAME_MESSAGE_ID_4007 =
        resROA_NLS_STR.getString("ROA_PROPERTY_ACC_NAME_MESSAGE_ID_4007");


    /**
     * The private constructor means no instance of this class is ever created; it only holds
     * constants. Every constant is read once, during class initialization, from the bundle loaded
     * for the default locale at that moment. Changing the default locale afterwards does not
     * change these strings. A key missing from the bundle makes getString throw
     * MissingResourceException inside the initializer, which fails initialization of the whole
     * class rather than just that one constant.
     */
    private ROA_NLS_CONST() { }

}

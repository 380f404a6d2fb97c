/*
 * Loads one resource bundle when the class is first initialized and copies its entries into public
 * static final String fields, so other code can read localized text by field name. Before any
 * entry is read, a static block writes the bundle's class and the default locale's language and
 * country to the log through UwoDispatcher. Each field takes its value from getString with a key
 * spelled exactly like the field name. All lookups run once, in declaration order, inside the
 * single class initializer, and nothing is looked up again afterwards, so the text stays fixed for
 * the life of the loaded class.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.uwo.control.UwoDispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <h2>UWO step configuration view specific string constants.</h2>
 *
 * This class holds uwo step configuration view specific
 * string constants like title of dialogs, labels, etc.
 */
public final class CONF_NLS_CONST
{
    // NLS String Bundle
    private static ResourceBundle resCONF_NLS_STR =
            ResourceBundle.getBundle("com.ibm.db2pm.pwh.conf.view.CONF_NLS_STR");


    /**
     * Because it is built only from string literals, this is a compile-time constant rather than a
     * bundle entry, so it does not depend on the locale or on any lookup succeeding.
     */
    private static final String COPYRIGHT =
            "Licensed Materials - Property of IBM\n"+
                    "5724-F89\n"+
                    "5724-F90\n" +
                    "5655-J49\n" +
                    "5655-J50\n" +
                    "5697-H82\n" +
                    "\n"+
                    "(C) Copyright IBM Corp. 1985, 2009.\n";

    /*===============================================================================*
     |                          STATIC UNTRANSLATABLE                                |
     *===============================================================================*/
    // log file entry
    static
    {
        // This block sits after the bundle field and before every getString field, so these log
        // lines are written even when a later key is missing and initialization fails, which makes
        // them the first evidence of which bundle and locale were in play. If getBundle itself
        // finds no bundle, it throws MissingResourceException before this block runs, and nothing
        // is logged. getClass reports the concrete ResourceBundle subclass returned, such as a
        // properties-backed bundle or a compiled bundle class.
        UwoDispatcher.sendToLog(1, "CONF_UWO_NLS_STR   = "+
                resCONF_NLS_STR.getClass());
        // The one-argument getBundle resolves against Locale.getDefault() at that moment, so this
        // shows the language that chose the bundle, not the bundle's own getLocale(). With
        // fallback the two can differ: a default language of "fr" with only the base bundle
        // present still logs "fr".
        UwoDispatcher.sendToLog(1, "CONF_UWO_NLS_STR.Locale.lang    = "+
                Locale.getDefault().getLanguage());
        // Language and country together give the candidate names getBundle tried, a
        // language-plus-country suffix first, then language only, then the base name.
        UwoDispatcher.sendToLog(1, "CONF_UWO_NLS_STR.Locale.country = "+
                Locale.getDefault().getCountry());
    }

    /**
     * Each field from here on is a runtime lookup, not a compile-time constant, so other classes
     * read it through this class, and touching any one field triggers initialization, which
     * resolves all of them. If a key is absent, getString throws MissingResourceException. Inside
     * the static initializer that becomes ExceptionInInitializerError, and later access to any
     * field of the class fails with NoClassDefFoundError, even for fields whose keys exist.
     */
    public static final String UWO_STEP_NAME_CATCOPY =
            resCONF_NLS_STR.getString("UWO_STEP_NAME_CATCOPY");

    /**
     * Field name and key string match throughout. Changing the quoted key needs a matching entry
     * in the bundle. A key present only in the base bundle still resolves through the parent
     * chain, so the base bundle is the one that must hold every key.
     */
    public static final String UWO_STEP_NAME_CRD =
            resCONF_NLS_STR.getString("UWO_STEP_NAME_CRD");

    /**
     * Declaration order is lookup order. A field placed above resCONF_NLS_STR could not name it in
     * its initializer, because the compiler rejects that forward reference.
     */
    public static final String UWO_STEP_NAME_LOAD =
            resCONF_NLS_STR.getString("UWO_STEP_NAME_LOAD");

    public static final String UWO_STEP_NAME_REPORT =
            resCONF_NLS_STR.getString("UWO_STEP_NAME_REPORT");

    /**
     * Values are copied at initialization, so a later Locale.setDefault leaves this title and
     * every other field in the earlier language while this loaded class remains in use.
     */
    public static final String UWO_LOAD_STEP_PROPERTY_DIALOG_TITLE =
            resCONF_NLS_STR.getString("UWO_LOAD_STEP_PROPERTY_DIALOG_TITLE");

    public static final String UWO_LOAD_STEP_OPTION_LABEL_EVENT_TYPE =
            resCONF_NLS_STR.getString("UWO_LOAD_STEP_OPTION_LABEL_EVENT_TYPE");

    public static final String UWO_LOAD_STEP_OPTION_LABEL_STATIC_SQL =
            resCONF_NLS_STR.getString("UWO_LOAD_STEP_OPTION_LABEL_STATIC_SQL");

    /**
     * Each report category option below has its own key, so adding a category means adding both a
     * field and a bundle entry, or initialization fails.
     */
    public static final String UWO_REPORT_STEP_PROPERTY_DIALOG_TITLE =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_PROPERTY_DIALOG_TITLE");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_SQL =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_SQL");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_DB =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_DB");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_BP =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_BP");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_OS =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_OS");

    /**
     * getString returns the stored value unchanged; this class trims, escapes or formats nothing
     * before the view receives it.
     */
    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_WLM_ACTIVITY =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_WLM_ACTIVITY");

    public static final String UWO_STEP_OPTION_LABEL_DATABASE_NAME =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_LABEL_DATABASE_NAME");

    /**
     * Fetched the same way as the labels. The class does not combine it with any other field, so
     * any joining happens where the value is used.
     */
    public static final String UWO_STEP_OPTION_DATABASE_NAME_POSTFIX =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_DATABASE_NAME_POSTFIX");

    /**
     * Keys prefixed ACC_ come from the same bundle as the visible labels, so they follow the same
     * locale and the same failure rule for a missing entry.
     */
    public static final String ACC_DESC_UWO_STEP_OPTION_DATABASE_NAME =
            resCONF_NLS_STR.getString("ACC_DESC_UWO_STEP_OPTION_DATABASE_NAME");


    public static final String UWO_STEP_OPTION_LABEL_SYSTEM_NAME =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_LABEL_SYSTEM_NAME");

    public static final String UWO_STEP_OPTION_SYSTEM_NAME_ALL_SYSTEMS =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_SYSTEM_NAME_ALL_SYSTEMS");

    public static final String ACC_DESC_UWO_STEP_OPTION_SYSTEM_NAME =
            resCONF_NLS_STR.getString("ACC_DESC_UWO_STEP_OPTION_SYSTEM_NAME");

    /**
     * Like its neighbours, this is a single lookup with no default value. An empty entry in the
     * bundle is returned as is rather than treated as missing.
     */
    public static final String UWO_STEP_OPTION_LABEL_PARTITION =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_LABEL_PARTITION");

    public static final String ACC_DESC_UWO_STEP_OPTION_PARTITION =
            resCONF_NLS_STR.getString("ACC_DESC_UWO_STEP_OPTION_PARTITION");

    public static final String ACC_UWO_STEP_OPTION_PARTITION_DEFINITION =
            resCONF_NLS_STR.getString("ACC_UWO_STEP_OPTION_PARTITION_DEFINITION");

    /**
     * The interval label and its date, time, from and to parts are independent strings, so how
     * they are arranged on screen is decided by the code that uses them.
     */
    public static final String UWO_STEP_OPTION_LABEL_INTERVAL =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_LABEL_INTERVAL");

    public static final String UWO_STEP_OPTION_LABEL_INTERVAL_DATE =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_LABEL_INTERVAL_DATE");

    public static final String UWO_STEP_OPTION_LABEL_INTERVAL_TIME =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_LABEL_INTERVAL_TIME");

    public static final String UWO_STEP_OPTION_LABEL_INTERVAL_FROM =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_LABEL_INTERVAL_FROM");

    public static final String UWO_STEP_OPTION_LABEL_INTERVAL_TO =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_LABEL_INTERVAL_TO");

    public static final String UWO_STEP_OPTION_LABEL_FIXED_DATE =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_LABEL_FIXED_DATE");

    public static final String UWO_STEP_OPTION_LABEL_RELATIVE_DATE =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_LABEL_RELATIVE_DATE");

    public static final String UWO_STEP_OPTION_LABEL_OFFSET =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_LABEL_OFFSET");

    public static final String UWO_STEP_OPTION_LABEL_OFFSET_DOMAIN =
            resCONF_NLS_STR.getString("UWO_STEP_OPTION_LABEL_OFFSET_DOMAIN");

    /**
     * Fixed and relative variants exist for both the from and to dates, six entries in all with
     * the two time entries. Each must resolve for the class to initialize.
     */
    public static final String ACC_UWO_STEP_OPTION_INTERVAL_FROM_DATE_FIXED =
            resCONF_NLS_STR.getString("ACC_UWO_STEP_OPTION_INTERVAL_FROM_DATE_FIXED");

    public static final String ACC_UWO_STEP_OPTION_INTERVAL_FROM_DATE_RELATIVE =
            resCONF_NLS_STR.getString("ACC_UWO_STEP_OPTION_INTERVAL_FROM_DATE_RELATIVE");

    public static final String ACC_UWO_STEP_OPTION_INTERVAL_FROM_TIME =
            resCONF_NLS_STR.getString("ACC_UWO_STEP_OPTION_INTERVAL_FROM_TIME");

    public static final String ACC_UWO_STEP_OPTION_INTERVAL_TO_DATE_FIXED =
            resCONF_NLS_STR.getString("ACC_UWO_STEP_OPTION_INTERVAL_TO_DATE_FIXED");

    public static final String ACC_UWO_STEP_OPTION_INTERVAL_TO_DATE_RELATIVE =
            resCONF_NLS_STR.getString("ACC_UWO_STEP_OPTION_INTERVAL_TO_DATE_RELATIVE");

    public static final String ACC_UWO_STEP_OPTION_INTERVAL_TO_TIME =
            resCONF_NLS_STR.getString("ACC_UWO_STEP_OPTION_INTERVAL_TO_TIME");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_SUMMARY =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_SUMMARY");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_TRACE =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_TRACE");

    public static final String ACC_DESC_UWO_STEP_OPTION_REPORT_TYPE =
            resCONF_NLS_STR.getString("ACC_DESC_UWO_STEP_OPTION_REPORT_TYPE");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE_GLOBAL =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE_GLOBAL");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE_DETAIL =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_SCOPE_DETAIL");

    public static final String ACC_DESC_UWO_STEP_OPTION_REPORT_SCOPE =
            resCONF_NLS_STR.getString("ACC_DESC_UWO_STEP_OPTION_REPORT_SCOPE");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_FILTER =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_FILTER");

    public static final String ACC_DESC_UWO_REPORT_STEP_OPTION_FILTER =
            resCONF_NLS_STR.getString("ACC_DESC_UWO_REPORT_STEP_OPTION_FILTER");

    public static final String ACC_DESC_UWO_REPORT_STEP_OPTION_FILTER_DEFINITION =
            resCONF_NLS_STR.getString("ACC_DESC_UWO_REPORT_STEP_OPTION_FILTER_DEFINITION");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_SIZE =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_SIZE");

    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_SIZE_UNIT =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_SIZE_UNIT");

    /**
     * This key puts UWO before DESC, unlike the ACC_DESC_UWO_ keys above. The lookup uses this
     * exact spelling, so the bundle entry must match it character for character.
     */
    public static final String ACC_UWO_DESC_REPORT_STEP_OPTION_LABEL_REPORT_SIZE =
            resCONF_NLS_STR.getString("ACC_UWO_DESC_REPORT_STEP_OPTION_LABEL_REPORT_SIZE");

    public static final String UWO_CRD_STEP_PROPERTY_DIALOG_TITLE =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_DIALOG_TITLE");

    public static final String UWO_CRD_STEP_PROPERTY_EVENT_CATEGORY_BP_TS =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_EVENT_CATEGORY_BP_TS");

    public static final String UWO_CRD_STEP_PROPERTY_EVENT_CATEGORY_BP_TS_TB =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_EVENT_CATEGORY_BP_TS_TB");

    public static final String UWO_CRD_STEP_PROPERTY_EVENT_CATEGORY_DB =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_EVENT_CATEGORY_DB");

    public static final String UWO_CRD_STEP_PROPERTY_EVENT_CATEGORY_STMT =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_EVENT_CATEGORY_STMT");

    public static final String UWO_CRD_STEP_PROPERTY_EVENT_TYPE_BP =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_EVENT_TYPE_BP");

    public static final String UWO_CRD_STEP_PROPERTY_EVENT_TYPE_DB =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_EVENT_TYPE_DB");

    public static final String UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TS =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TS");

    public static final String UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TB =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_EVENT_TYPE_TB");

    public static final String UWO_CRD_STEP_PROPERTY_EVENT_TYPE_STMT =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_EVENT_TYPE_STMT");

    public static final String UWO_CRD_STEP_PROPERTY_LABEL_DB_NAME =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_LABEL_DB_NAME");

    public static final String UWO_CRD_STEP_PROPERTY_LABEL_EVM_NAME =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_LABEL_EVM_NAME");

    public static final String UWO_CRD_STEP_PROPERTY_LABEL_EVM_FILE_SIZE =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_LABEL_EVM_FILE_SIZE");

    public static final String UWO_CRD_STEP_PROPERTY_LABEL_ELAPSED_TIME =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_LABEL_ELAPSED_TIME");

    public static final String UWO_CRD_STEP_PROPERTY_LABEL_FLUSH_INTERVAL =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_LABEL_FLUSH_INTERVAL");

    public static final String UWO_CRD_STEP_PROPERTY_LABEL_EVENT_CONDITION =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_LABEL_EVENT_CONDITION");

    public static final String UWO_CRD_STEP_PROPERTY_LABEL_EVENT_TYPE =
            resCONF_NLS_STR.getString("UWO_CRD_STEP_PROPERTY_LABEL_EVENT_TYPE");

    public static final String UWO_CATCOPY_STEP_PROPERTY_DIALOG_TITLE =
            resCONF_NLS_STR.getString("UWO_CATCOPY_STEP_PROPERTY_DIALOG_TITLE");

    public static final String UWO_CATCOPY_STEP_PROPERTY_LABEL_DB_NAME =
            resCONF_NLS_STR.getString("UWO_CATCOPY_STEP_PROPERTY_LABEL_DB_NAME");

    public static final String UWO_CATCOPY_STEP_PROPERTY_LABEL_CATALOG_OBJECT =
            resCONF_NLS_STR.getString("UWO_CATCOPY_STEP_PROPERTY_LABEL_CATALOG_OBJECT");

    /**
     * The filter dialog entries start here and, like every group, sit in the one initializer. A
     * missing key in this group makes the earlier step labels unavailable too.
     */
    public static final String UWO_REPORT_FILTER_DIALOG_TITLE =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_DIALOG_TITLE");

    public static final String UWO_REPORT_FILTER_LABEL_AVAILABLE_COL =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_AVAILABLE_COL");

    public static final String UWO_REPORT_FILTER_LABEL_COL_RESTRICT =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_COL_RESTRICT");

    public static final String UWO_REPORT_FILTER_LABEL_BUTTON_ADD =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_BUTTON_ADD");

    public static final String UWO_REPORT_FILTER_LABEL_BUTTON_MODIFY =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_BUTTON_MODIFY");

    public static final String UWO_REPORT_FILTER_LABEL_BUTTON_REMOVE =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_BUTTON_REMOVE");

    public static final String UWO_REPORT_FILTER_LABEL_BUTTON_REMOVE_ALL =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_BUTTON_REMOVE_ALL");

    /**
     * The column heading keys share the _TB_COL_ infix. Each heading is a separate lookup, so
     * adding a column needs a new field and a new bundle entry here.
     */
    public static final String UWO_REPORT_FILTER_LABEL_TB_COL_TABLE =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_TB_COL_TABLE");

    public static final String UWO_REPORT_FILTER_LABEL_TB_COL_COLUMN =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_TB_COL_COLUMN");

    public static final String UWO_REPORT_FILTER_LABEL_TB_COL_TYPE =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_TB_COL_TYPE");

    public static final String UWO_REPORT_FILTER_LABEL_TB_COL_DESC =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_TB_COL_DESC");

    public static final String UWO_REPORT_FILTER_LABEL_TB_COL_RESTRICT =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_TB_COL_RESTRICT");

    public static final String UWO_REPORT_FILTER_LABEL_TB_COL_OPERATOR =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_TB_COL_OPERATOR");

    public static final String UWO_REPORT_FILTER_LABEL_TB_COL_VALUE =
            resCONF_NLS_STR.getString("UWO_REPORT_FILTER_LABEL_TB_COL_VALUE");

    public static final String UWO_COLUMN_RESTRICTION_ADD_DIALOG_TITLE =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_ADD_DIALOG_TITLE");

    public static final String UWO_COLUMN_RESTRICTION_MODIFY_DIALOG_TITLE =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_MODIFY_DIALOG_TITLE");

    public static final String UWO_COLUMN_RESTRICTION_LABEL_OPERATOR =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_LABEL_OPERATOR");

    /**
     * The six operator labels, EQUAL, NOT_EQUAL, GREATER_THAN, LESS_THAN, LIKE and NOT_LIKE, each
     * have a tooltip key below with the same suffix. The class does not enforce that pairing, so
     * adding an operator means adding both.
     */
    public static final String UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_EQUAL =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_EQUAL");

    public static final String UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_NOT_EQUAL =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_NOT_EQUAL");

    public static final String UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_GREATER_THAN =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_GREATER_THAN");

    public static final String UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_LESS_THAN =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_LESS_THAN");

    public static final String UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_LIKE =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_LIKE");

    public static final String UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_NOT_LIKE =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_LABEL_OPERATOR_NOT_LIKE");

    public static final String UWO_COLUMN_RESTRICTION_LABEL_VALUE =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_LABEL_VALUE");

    public static final String UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_EQUAL =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_EQUAL");

    public static final String UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_NOT_EQUAL =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_NOT_EQUAL");

    public static final String UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_GREATER_THAN =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_GREATER_THAN");

    public static final String UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_LESS_THAN =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_LESS_THAN");

    public static final String UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_LIKE =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_LIKE");

    public static final String UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_NOT_LIKE =
            resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_NOT_LIKE");

    /**
     * The partition selection strings are resolved with the rest at initialization. They are not
     * fetched when a dialog opens, so changing the bundle takes effect only for a newly loaded
     * class.
     */
    public static final String UWO_PARTITION_SELECT_DIALOG_TITLE =
            resCONF_NLS_STR.getString("UWO_PARTITION_SELECT_DIALOG_TITLE");

    public static final String UWO_PARTITION_SELECT_LABEL_BUTTON_SELECT_ALL =
            resCONF_NLS_STR.getString("UWO_PARTITION_SELECT_LABEL_BUTTON_SELECT_ALL");

    public static final String UWO_PARTITION_SELECT_LABEL_BUTTON_DESELECT_ALL =
            resCONF_NLS_STR.getString("UWO_PARTITION_SELECT_LABEL_BUTTON_DESELECT_ALL");

    public static final String UWO_PARTITION_SELECT_LABEL_SINGLE_SELECTION =
            resCONF_NLS_STR.getString("UWO_PARTITION_SELECT_LABEL_SINGLE_SELECTION");

    public static final String UWO_PARTITION_SELECT_LABEL_MULTIPLE_SELECTION =
            resCONF_NLS_STR.getString("UWO_PARTITION_SELECT_LABEL_MULTIPLE_SELECTION");

    public static final String UWO_SELECT_MON_DB_DIALOG_TITLE                =
            resCONF_NLS_STR.getString("UWO_SELECT_MON_DB_DIALOG_TITLE");

    public static final String UWO_SELECT_MON_DB_DIALOG_EXPLAIN_TXT          =
            resCONF_NLS_STR.getString("UWO_SELECT_MON_DB_DIALOG_EXPLAIN_TXT");

    public static final String UWO_SELECT_MON_DB_DIALOG_PROMPT_TXT           =
            resCONF_NLS_STR.getString("UWO_SELECT_MON_DB_DIALOG_PROMPT_TXT");

    public static final String UWO_SELECT_MON_DB_DIALOG_LABEL_DB_CMBBX       =
            resCONF_NLS_STR.getString("UWO_SELECT_MON_DB_DIALOG_LABEL_DB_CMBBX");

    public static final String ACC_NME_UWO_SELECT_MON_DB_DIALOG_LABEL_DB_CMBBX       =
            resCONF_NLS_STR.getString("ACC_NME_UWO_SELECT_MON_DB_DIALOG_LABEL_DB_CMBBX");

    public static final String ACC_DESC_UWO_SELECT_MON_DB_DIALOG_LABEL_DB_CMBBX       =
            resCONF_NLS_STR.getString("ACC_DESC_UWO_SELECT_MON_DB_DIALOG_LABEL_DB_CMBBX");


    /**
     * This sits apart from the other report-type labels but is read the same way, so its position
     * only changes the lookup order.
     */
    public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_SQLPL =
            resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_SQLPL");

    public static final String UWO_PARTITION_SELECTION_PANEL_TITLE =
            resCONF_NLS_STR.getString("UWO_PARTITION_SELECTION_PANEL_TITLE");

    public static final String UWO_CRD_WLM_INFO_PANEL_TITLE =
            resCONF_NLS_STR.getString("UWO_CRD_WLM_INFO_PANEL_TITLE");

    /**
     * Two distinct keys, each resolved on its own. This class does not join them, so any combined
     * message is built by the caller.
     */
    public static final String UWO_CRD_WLM_ACTIVITY_WARNING1 =
            resCONF_NLS_STR.getString("UWO_CRD_WLM_ACTIVITY_WARNING1");

    public static final String UWO_CRD_WLM_ACTIVITY_WARNING2 =
            resCONF_NLS_STR.getString("UWO_CRD_WLM_ACTIVITY_WARNING2");

    public static final String BORDER_TITLE_WLM_OPTIONS =
            resCONF_NLS_STR.getString("BORDER_TITLE_WLM_OPTIONS");

    public static final String BORDER_TITLE_OPTIONS =
            resCONF_NLS_STR.getString("BORDER_TITLE_OPTIONS");

    public static final String CHECKBOX_DLT_DT_FTR_RPRT =
            resCONF_NLS_STR.getString("CHECKBOX_DLT_DT_FTR_RPRT");

    /**
     * The group caption and its two choices are three separate keys. Nothing here checks that the
     * choices belong to the caption.
     */
    public static final String RBG_WLM_MON_SCOPE =
            resCONF_NLS_STR.getString("RBG_WLM_MON_SCOPE");

    public static final String RB_WLM_MON_SCOPE_ALL =
            resCONF_NLS_STR.getString("RB_WLM_MON_SCOPE_ALL");

    public static final String RB_WLM_MON_SCOPE_COOR =
            resCONF_NLS_STR.getString("RB_WLM_MON_SCOPE_COOR");

    /**
     * The value is treated as plain text. getString returns it unparsed, so a malformed pattern in
     * the bundle does not stop initialization and shows up only where the value is applied.
     */
    public static final String EVM_ELAPSED_TIME_FORMAT =
            resCONF_NLS_STR.getString("EVM_ELAPSED_TIME_FORMAT");

    public static final String WLM_OBJ_SC =
            resCONF_NLS_STR.getString("WLM_OBJ_SC");

    public static final String WLM_OBJ_WKLD =
            resCONF_NLS_STR.getString("WLM_OBJ_WKLD");

    public static final String WLM_OBJ_CATEGORY =
            resCONF_NLS_STR.getString("WLM_OBJ_CATEGORY");

    public static final String WLM_OBJ_SLCTN_PNL_TTL =
            resCONF_NLS_STR.getString("WLM_OBJ_SLCTN_PNL_TTL");

    /**
     * This is the last lookup. If any earlier getString threw, it never runs; once it completes,
     * every field holds its localized value for as long as the class stays loaded.
     */
    public static final String WLM_OBJECT =
            resCONF_NLS_STR.getString("WLM_OBJECT");

}

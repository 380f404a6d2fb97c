/*
 * Loads one localized string bundle when the class is first initialized and exposes its entries as
 * public string constants for the step, report-filter and column-restriction views. Initialization
 * runs in textual order: the bundle field first, then the logging block, then each constant's
 * lookup, and all of it completes before any caller can read a field. Each constant is looked up
 * once, under a key spelled exactly like the field, and keeps that value for the life of the
 * loaded class.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.pwh.uwo.control.UwoDispatcher;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Holds only static state. The first access to any field from any view triggers the bundle load,
 * the log output and every lookup below, in one pass.
 */
public final class CONF_NLS_CONST 
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";   
	
	/**
	 * getBundle without a Locale argument resolves against Locale.getDefault() at class load. If
	 * no bundle exists for this base name, MissingResourceException escapes initialization and the
	 * class fails to load, so no constant below can be read. This field must stay above the static
	 * block and the constants, because they read it and textual order decides when it is set.
	 */
	private static ResourceBundle resCONF_NLS_STR =
		                                ResourceBundle.getBundle("com.ibm.db2pm.pwh.nls.CONF_NLS_STR");

	// ***** Strings (STRING) *************************************************************

	static
	{
		// Logs the concrete bundle class, which shows whether a properties file or a class-based
		// bundle was resolved. The next two lines log the default language and country used for
		// that resolution, which helps explain labels that appear in an unexpected language.
		UwoDispatcher.sendToLog(1, "CONF_UWO_NLS_STR   = "+resCONF_NLS_STR.getClass() );
		UwoDispatcher.sendToLog(1, "CONF_UWO_NLS_STR.Locale.lang    = "+Locale.getDefault().getLanguage());
		UwoDispatcher.sendToLog(1, "CONF_UWO_NLS_STR.Locale.country = "+Locale.getDefault().getCountry());
	}

	/**
	 * Each constant is set by a method call, so it is not a compile-time constant. Callers read
	 * the value at run time instead of having it copied into their own class files, so a bundle
	 * change takes effect without recompiling them. A key missing from the bundle makes getString
	 * throw MissingResourceException and aborts initialization of the whole class. A new field
	 * therefore needs its key at least in the base bundle, since localized variants fall back to
	 * it through the parent chain.
	 */
	public static final String UWO_STEP_NAME_CATCOPY = 
	    resCONF_NLS_STR.getString("UWO_STEP_NAME_CATCOPY");

	public static final String UWO_STEP_NAME_CRD = 
	    resCONF_NLS_STR.getString("UWO_STEP_NAME_CRD");

	public static final String UWO_STEP_NAME_LOAD = 
	    resCONF_NLS_STR.getString("UWO_STEP_NAME_LOAD");

	public static final String UWO_STEP_NAME_REPORT = 
	    resCONF_NLS_STR.getString("UWO_STEP_NAME_REPORT");

	/**
	 * Values are fixed when the class loads. A later Locale.setDefault call does not change any of
	 * them; only a new class load would pick up the new locale.
	 */
	public static final String UWO_LOAD_STEP_PROPERTY_DIALOG_TITLE = 
	    resCONF_NLS_STR.getString("UWO_LOAD_STEP_PROPERTY_DIALOG_TITLE");

	public static final String UWO_LOAD_STEP_OPTION_LABEL_EVENT_TYPE = 
	    resCONF_NLS_STR.getString("UWO_LOAD_STEP_OPTION_LABEL_EVENT_TYPE");
	 
	public static final String UWO_REPORT_STEP_PROPERTY_DIALOG_TITLE = 
	    resCONF_NLS_STR.getString("UWO_REPORT_STEP_PROPERTY_DIALOG_TITLE");
	
	public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY = 
	    resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY");
	
	/**
	 * The key is written as a separate literal from the field name. Renaming one does not rename
	 * the other, and a typo in the literal fails only at class load, not at compile time.
	 */
	public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_SQL =
        resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_SQL");
	
	public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_DB  = 
	    resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_DB");
	
	public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_BP  = 
	    resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_CATEGORY_BP");

	public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE = 
	    resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE");

	public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_SUMMARY = 
	    resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_SUMMARY");

	public static final String UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_TRACE = 
	    resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_REPORT_TYPE_TRACE");
	    
	public static final String UWO_REPORT_STEP_OPTION_LABEL_FILTER  = 
	    resCONF_NLS_STR.getString("UWO_REPORT_STEP_OPTION_LABEL_FILTER");    
	    

	/**
	 * The lookups below follow the same pattern. Any one of them failing stops every other field
	 * in this class from being available, including those for unrelated views.
	 */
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

	/**
	 * getString returns the stored text unchanged. Any trailing colon or padding shown in the
	 * label must come from the bundle entry or from the view that uses it.
	 */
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
	 * Keys for the filter dialog are looked up in the same bundle as the step dialogs, so all of
	 * them must resolve together in one locale.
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

	/**
	 * The add and modify titles are separate keys, so each can be translated differently while the
	 * dialog around them stays the same.
	 */
	public static final String UWO_COLUMN_RESTRICTION_ADD_DIALOG_TITLE = 
	    resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_ADD_DIALOG_TITLE");

	public static final String UWO_COLUMN_RESTRICTION_MODIFY_DIALOG_TITLE = 
	    resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_MODIFY_DIALOG_TITLE");

	public static final String UWO_COLUMN_RESTRICTION_LABEL_OPERATOR = 
	    resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_LABEL_OPERATOR");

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

	/**
	 * Each operator has both a label and a tooltip key. Adding an operator means adding both
	 * fields and both bundle entries to keep the pairs aligned.
	 */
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

	/**
	 * This is the last lookup. A field added after it is also read during class initialization,
	 * after this one in textual order.
	 */
	public static final String UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_NOT_LIKE = 
	    resCONF_NLS_STR.getString("UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_NOT_LIKE"); 
		    
}

/*
 * Looks up localized message texts for the performance warehouse history display by key. Each key
 * is a public constant holding a bundle key string. getString checks a static cache first, then
 * reads the resource bundle and caches what it finds. A key absent from the bundle comes back
 * wrapped in exclamation marks instead of throwing.
 */
package com.ibm.db2pm.framework.application.pwh.nls;

import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PwhMessages
{
	private static final String BUNDLE_NAME = "com.ibm.db2pm.framework.application.pwh.nls.pwhmessages"; //$NON-NLS-1$

	/**
	 * Loaded once during class initialization for the default locale; if the bundle cannot be
	 * found, getBundle throws and the class fails to initialize.
	 */
	private static final ResourceBundle	RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Each constant is a bundle key of the form ClassName.KEY, meant to be passed to getString
	 * rather than shown directly.
	 */
	public static final String	CVTF_PWH_MENU_ENTRY						= "CounterValueTextField.PWH_MENU_ENTRY";

	/* resource keys for class: PwhHistoryDisplay */
	public static final String	PHD_ERROR_RETRIEVING_TREND				= "PwhHistoryDisplay.ERROR_RETRIEVING_TREND";
	public static final String	PHD_STAT_MIN_VALUE						= "PwhHistoryDisplay.STAT_MIN_VALUE";
	public static final String	PHD_STAT_MAX_VALUE						= "PwhHistoryDisplay.STAT_MAX_VALUE";
	public static final String	PHD_STAT_AVG_VALUE						= "PwhHistoryDisplay.STAT_AVG_VALUE";
	public static final String	PHD_STAT_SUM_VALUE						= "PwhHistoryDisplay.STAT_SUM_VALUE";
	public static final String	PHD_STAT_PWH_TIMESPAN					= "PwhHistoryDisplay.STAT_PWH_TIMESPAN";
	public static final String	PHD_STAT_PWH_TIMESPAN_TO				= "PwhHistoryDisplay.STAT_PWH_TIMESPAN_TO";
	public static final String	PHD_REF_PATH_UNAVAILABLE				= "PwhHistoryDisplay.REF_PATH_UNAVAILABLE";
	public static final String	PHD_STAT_PWH_COUNTER_PATH				= "PwhHistoryDisplay.STAT_PWH_COUNTER_PATH";
	public static final String	PHD_BUTTON_DAY							= "PwhHistoryDisplay.BUTTON_DAY";
	public static final String	PHD_BUTTON_MONTH						= "PwhHistoryDisplay.BUTTON_MONTH";
	public static final String	PHD_BUTTON_THREE_MONTHS					= "PwhHistoryDisplay.BUTTON_THREE_MONTHS";
	public static final String	PHD_BUTTON_WEEK							= "PwhHistoryDisplay.BUTTON_WEEK";
	public static final String	PHD_BUTTON_YEAR							= "PwhHistoryDisplay.BUTTON_YEAR";
	public static final String	PHD_TIME_SPAN_TOTAL						= "PwhHistoryDisplay.TIME_SPAN_TOTAL";
	public static final String	PHD_TIME_SPAN_VISIBLE					= "PwhHistoryDisplay.TIME_SPAN_VISIBLE";
	public static final String	PHD_PWH_WARNING_TITLE					= "PwhHistoryDisplay.PWH_WARNING_TITLE";
	public static final String	PHD_CALCULATING_TREND					= "PwhHistoryDisplay.CALCULATING_TREND";
	public static final String	PHD_HISTORY_NOT_AVAILABLE				= "PwhHistoryDisplay.HISTORY_NOT_AVAILABLE";
	public static final String	PHD_TREND_UNAVAILABLE					= "PwhHistoryDisplay.TREND_UNAVAILABLE";
	public static final String	PHD_TREND_DISABLED						= "PwhHistoryDisplay.TREND_DISABLED";
	public static final String	PHD_UNEXPECTED_ERROR					= "PwhHistoryDisplay.UNEXPECTED_ERROR";
	public static final String	PHD_CONFIDENCE_VALUE					= "PwhHistoryDisplay.CONFIDENCE_VALUE";
	public static final String	PHD_PARTITION_INFO						= "PwhHistoryDisplay.PARTITION_INFO";
	public static final String	PHD_STATISTICAL_INFO					= "PwhHistoryDisplay.STATISTICAL_INFO";
	public static final String	PHD_NOT_ENOUGH_DATA_FOR_TREND			= "PwhHistoryDisplay.NOT_ENOUGH_DATA_FOR_TREND";
	public static final String	PHD_NOPREDICTION_POSSIBLE				= "PwhHistoryDisplay.NO_PREDICTION_POSSIBLE";

	/**
	 * Cache of texts already read from the bundle, shared by all callers; it only grows, and
	 * missing keys are never stored in it.
	 */
	private static HashMap<String, String>		entries					= new HashMap<String, String>();


	/**
	 * Private so no instances are made; all access goes through the static members.
	 */
	private PwhMessages()
	{
	}


	public static String getString(String key)
	{
		try
		{
			String result = entries.get(key);
			// A cache miss falls through to the bundle, and the found text is stored, so later
			// calls for the same key skip the bundle.
			if (result == null)
			{
				result = RESOURCE_BUNDLE.getString(key);
				entries.put(key, result);
			}
			return result;
		}
		catch (MissingResourceException e)
		{
			// For example, key "X" with no bundle entry returns "!X!"; since nothing is cached,
			// each later call for that key asks the bundle again.
			return '!' + key + '!';
		}
	}
}

/*
 * Looks up display strings in the resource bundle com.ibm.db2pm.uwo.nls.PwhUwoServer, which is
 * loaded once for the default locale and held in a static field shared by every caller. The public
 * constants are keys whose values equal their own names, and callers pass them to getString.
 * getString(key) loads the bundle on first use through init and returns the text for the key. When
 * the bundle or the key is missing, it writes a trace line and returns an empty string.
 * getString(key, args) uses that text as a MessageFormat pattern and fills its placeholders from
 * args.
 */
package com.ibm.db2pm.uwo.general;

import com.ibm.db2pm.uwo.report.util.REPORT_Trace;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * All members are static, so callers use the class without an instance, and the constants below
 * only name entries in the bundle.
 */
public class PwhUwoServer_String
{
	/*
	 * report strings
	 */
    public static final String DBACTIVITY_REPORT_TITLE      = "DBACTIVITY_REPORT_TITLE";
    public static final String DBACTIVITY_REPORT_TRACE_TITLE = "DBACTIVITY_REPORT_TRACE_TITLE";
    public static final String DBACTIVITY_REPORT_OVERVIEW   = "DBACTIVITY_REPORT_OVERVIEW";
    public static final String DBACTIVITY_REPORT_FILENAME   = "DBACTIVITY_REPORT_FILENAME";
    public static final String DBACTIVITY_REPORT_T_FILENAME = "DBACTIVITY_REPORT_T_FILENAME";

    public static final String SQLACTIVITY_REPORT_TITLE     = "SQLACTIVITY_REPORT_TITLE";
    public static final String SQLACTIVITY_TRACE_REPORT_TITLE = "SQLACTIVITY_TRACE_REPORT_TITLE";
    public static final String SQLACTIVITY_REPORT_APPLICATION_SUMMARY = "SQLACTIVITY_REPORT_APPLICATION_SUMMARY";
    public static final String SQLACTIVITY_REPORT_FILENAME  = "SQLACTIVITY_REPORT_FILENAME";
    public static final String SQLACTIVITY_REPORT_T_FILENAME = "SQLACTIVITY_REPORT_T_FILENAME";
    public static final String SQLACTIVITY_REPORT_NA        = "SQLACTIVITY_REPORT_NA";
    public static final String SQLACTIVITY_REPORT_DYNAMIC   = "SQLACTIVITY_REPORT_DYNAMIC";
    public static final String SQLACTIVITY_REPORT_STATIC    = "SQLACTIVITY_REPORT_STATIC";
    public static final String SQLACTIVITY_REPORT_NONSQL    = "SQLACTIVITY_REPORT_NONSQL";
    public static final String SQLACTIVITY_REPORT_NON_STMT = "SQLACTIVITY_REPORT_NON_STMT";
    public static final String SQLACTIVITY_REPORT_UNKNOWNTYPE = "SQLACTIVITY_REPORT_UNKNOWNTYPE";

    public static final String BUFFERPOOL_REPORT_TITLE      = "BUFFERPOOL_REPORT_TITLE";
    public static final String BUFFERPOOL_REPORT_OVERVIEW   = "BUFFERPOOL_REPORT_OVERVIEW";
    public static final String BUFFERPOOL_REPORT_FILENAME   = "BUFFERPOOL_REPORT_FILENAME";
    public static final String BUFFERPOOL_REPORT_FILENAME_G = "BUFFERPOOL_REPORT_FILENAME_G";

	public static final String REPORT_FILENAME = "REPORT_FILENAME";

	public static final String REPORTMAIN_1 = "REPORTMAIN_1";
	public static final String REPORTMAIN_2 = "REPORTMAIN_2";

    public static final String REPORT_ENGINE_1      = "REPORT_ENGINE_1";
    public static final String REPORT_ENGINE_2      = "REPORT_ENGINE_2";
    public static final String REPORT_ENGINE_3      = "REPORT_ENGINE_3";
    public static final String REPORT_ENGINE_4      = "REPORT_ENGINE_4";
    public static final String REPORT_ENGINE_5      = "REPORT_ENGINE_5";
    public static final String REPORT_ENGINE_6      = "REPORT_ENGINE_6";
    public static final String REPORT_ENGINE_7      = "REPORT_ENGINE_7";
    public static final String REPORT_ENGINE_8      = "REPORT_ENGINE_8";
    public static final String REPORT_ENGINE_9      = "REPORT_ENGINE_9";
    public static final String REPORT_ENGINE_10     = "REPORT_ENGINE_10";
    public static final String REPORT_ENGINE_11     = "REPORT_ENGINE_11";
    public static final String REPORT_ENGINE_12     = "REPORT_ENGINE_12";
    public static final String REPORT_ENGINE_13     = "REPORT_ENGINE_13";
    public static final String REPORT_ENGINE_14     = "REPORT_ENGINE_14";
    public static final String REPORT_ENGINE_15     = "REPORT_ENGINE_15";
    public static final String REPORT_ENGINE_16     = "REPORT_ENGINE_16";
    public static final String REPORT_ENGINE_17     = "REPORT_ENGINE_17";
    public static final String REPORT_TRACE_QUERY   = "REPORT_TRACE_QUERY";
    public static final String REPORT_NODATAFOUND 	= "REPORT_NODATAFOUND";

    public static final String TRACE_WRONGSTMTOP     = "TRACE_WRONGSTMTOP";

	public static final String TBSPACES = "TBSPACES";
	public static final String TBSPACED = "TBSPACED";
	public final static String DATATYPEA = "DATATYPEA";
	public final static String DATATYPEL = "DATATYPEL";
	public final static String DATATYPET = "DATATYPET";
	public final static String DATATYPEU = "DATATYPEU";
	public final static String TYPEA		= "TYPEA";
	public final static String TYPEH		= "TYPEH";
	public final static String TYPEN		= "TYPEN";
	public final static String TYPES		= "TYPES";
	public final static String TYPET		= "TYPET";
	public final static String TYPEU		= "TYPEU";
	public final static String TYPEV		= "TYPEV";
	public final static String TYPEW		= "TYPEW";

	public final static String NPAGES1 = "NPAGES1";
	public final static String NPAGES2 = "NPAGES2";

	/*
	 * internal data
	 */
	/**
	 * name of the resource file for the class
	 */
    private static final String resourceFile= "com.ibm.db2pm.uwo.nls.PwhUwoServer";

	/**
	 * we keep an instance of the resource bundle in here.
	 */
    private static ResourceBundle uwoServerRes = null;

	/**
	 * Prefix of the trace line written when a lookup fails; the exception message is appended to
	 * it.
	 */
	private static final String TRACE_GETSTRING = "exception caught in com.ibm.db2pm.uwo.general.PwhUwoServer.getString():"; //$NON-NLS-1$

	/*
	 * code
	 */

	/**
	 * called to initialize the class
	 * @exception MissingResourceException
	 * @see		ResourceBundle#getBundle
	 * @see		Locale#getDefault
	 */
    public static void init() throws MissingResourceException
    {
		// The null check keeps the first loaded bundle, so a later change of the default locale
		// does not reload it. If getBundle throws MissingResourceException, the field stays null
		// and the next call tries to load it again.
		if ( uwoServerRes == null ) {
        	uwoServerRes = ResourceBundle.getBundle(PwhUwoServer_String.resourceFile, Locale.getDefault());
		}
    }

	/**
	 * called to get a formated message
	 * @param key as String
	 * @param args Objects of any type for placeholders
	 */
	public static String getString(String key, Object[] args) {
		// The looked-up text becomes the pattern, so single quotes in it act as MessageFormat
		// quoting. For a missing key the pattern is empty, and the result is an empty string
		// whatever args holds. Example: pattern "{0} rows in {1}" with args {5, "T1"} gives "5
		// rows in T1".
		MessageFormat form = new MessageFormat(getString(key));
		return form.format(args);
	}

	/**
	 * called to get a string, an empty string if the key is missing
	 * @param key
	 */
    public static String getString(String key)
    {
		// save the return code first
		String ret = ""; //$NON-NLS-1$
		// A failed bundle load in init and a missing key both raise MissingResourceException, so
		// one catch covers both cases and ret keeps its empty default.
		try {
			if ( uwoServerRes == null ) {
				// I have to initialize
				PwhUwoServer_String.init();
			}

			ret = uwoServerRes.getString(key);
		} catch ( MissingResourceException e ) {
			// The failure is only traced and not rethrown, so callers cannot tell a missing key
			// from an entry whose text is empty.
			REPORT_Trace.printTraceLog( new StringBuffer(PwhUwoServer_String.TRACE_GETSTRING)
				.append(e.getMessage()).toString() );
		}

		return( ret );
	}

}

/*
 * Turns message keys into localized text from one resource bundle, which is loaded on first use
 * with the JVM default locale. Each public key constant holds a string equal to its own name, so
 * callers pass a constant and that same string is looked up as the bundle key. getString(code)
 * loads the bundle if needed and returns the raw entry. getString(code, args) uses that entry as a
 * MessageFormat pattern and fills its numbered placeholders. Calling init early only makes a
 * missing bundle fail sooner, because both lookups load the bundle themselves through the shared
 * static field.
 */
package com.ibm.db2pm.uwo.general;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PwhUwoServer_String
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n"; //$NON-NLS-1$
  /**
   * Report title, overview and file name keys. The lookup uses the value, not the constant name,
   * so the bundle must hold an entry spelled exactly like each value; a mismatch makes getString
   * throw MissingResourceException when it is called, not when the class loads.
   */
  public static final String DBACTIVITY_REPORT_TITLE                                       = "DBACTIVITY_REPORT_TITLE"; //$NON-NLS-1$
  public static final String DBACTIVITY_REPORT_TRACE_TITLE                                 = "DBACTIVITY_REPORT_TRACE_TITLE"; //$NON-NLS-1$
  public static final String DBACTIVITY_REPORT_OVERVIEW                                    = "DBACTIVITY_REPORT_OVERVIEW"; //$NON-NLS-1$
  public static final String DBACTIVITY_REPORT_FILENAME                                    = "DBACTIVITY_REPORT_FILENAME"; //$NON-NLS-1$
  public static final String DBACTIVITY_REPORT_T_FILENAME                                  = "DBACTIVITY_REPORT_T_FILENAME"; //$NON-NLS-1$
  public static final String SQLACTIVITY_REPORT_TITLE                                      = "SQLACTIVITY_REPORT_TITLE"; //$NON-NLS-1$
  public static final String SQLACTIVITY_TRACE_REPORT_TITLE                                = "SQLACTIVITY_TRACE_REPORT_TITLE"; //$NON-NLS-1$
  public static final String SQLPLACTIVITY_TRACE_REPORT_TITLE                              = "SQLPLACTIVITY_TRACE_REPORT_TITLE"; //$NON-NLS-1$
  public static final String SQLACTIVITY_REPORT_APPLICATION_SUMMARY                        = "SQLACTIVITY_REPORT_APPLICATION_SUMMARY"; //$NON-NLS-1$
  public static final String OSACTIVITY_SUMMARY_REPORT_TITLE                               = "OSACTIVITY_SUMMARY_REPORT_TITLE"; //$NON-NLS-1$
  public static final String OSACTIVITY_TRACE_REPORT_TITLE                                 = "OSACTIVITY_TRACE_REPORT_TITLE"; //$NON-NLS-1$
  public static final String SQLACTIVITY_REPORT_FILENAME                                   = "SQLACTIVITY_REPORT_FILENAME"; //$NON-NLS-1$
  public static final String SQLACTIVITY_REPORT_T_FILENAME                                 = "SQLACTIVITY_REPORT_T_FILENAME"; //$NON-NLS-1$
  public static final String SQLACTIVITY_REPORT_NA                                         = "SQLACTIVITY_REPORT_NA"; //$NON-NLS-1$
  public static final String SQLACTIVITY_REPORT_DYNAMIC                                    = "SQLACTIVITY_REPORT_DYNAMIC"; //$NON-NLS-1$
  public static final String SQLACTIVITY_REPORT_STATIC                                     = "SQLACTIVITY_REPORT_STATIC"; //$NON-NLS-1$
  public static final String SQLACTIVITY_REPORT_NONSQL                                     = "SQLACTIVITY_REPORT_NONSQL"; //$NON-NLS-1$
  public static final String SQLACTIVITY_REPORT_NON_STMT                                   = "SQLACTIVITY_REPORT_NON_STMT"; //$NON-NLS-1$
  public static final String SQLACTIVITY_REPORT_UNKNOWNTYPE                                = "SQLACTIVITY_REPORT_UNKNOWNTYPE"; //$NON-NLS-1$
  /**
   * The WLM keys cover the report title, the file name and the titles of the partition,
   * application, parameter and activity sections. They resolve the same way as every other key:
   * one getString call per key, with no grouping or prefix handling in this class.
   */
  public static final String WLMACTIVITY_REPORT_TITLE                                      = "WLMACTIVITY_REPORT_TITLE"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_FILENAME                                   = "WLMACTIVITY_REPORT_FILENAME"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_PARTITION_INDEX_TITLE                      = "WLMACTIVITY_REPORT_PARTITION_INDEX_TITLE"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_PARTITION_SECTION_TITLE                    = "WLMACTIVITY_REPORT_PARTITION_SECTION_TITLE"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_APPLICATION_INDEX_TITLE                    = "WLMACTIVITY_REPORT_APPLICATION_INDEX_TITLE"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_APPLICATION_SECTION_TITLE                  = "WLMACTIVITY_REPORT_APPLICATION_SECTION_TITLE"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_PARAMETER_SECTION_TITLE                    = "WLMACTIVITY_REPORT_PARAMETER_SECTION_TITLE"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_GENERAL_CHARACTERISTICS = "WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_GENERAL_CHARACTERISTICS"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_WLM_CHARACTERISTICS = "WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_WLM_CHARACTERISTICS"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_BUFFERPOOL_CHARACTERISTICS= "WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_BUFFERPOOL_CHARACTERISTICS"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_RUNTIME_CHARACTERISTICS = "WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_RUNTIME_CHARACTERISTICS"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_QUERY_CHARACTERISTICS= "WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_QUERY_CHARACTERISTICS"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_STATEMENT_CHARACTERISTICS = "WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_STATEMENT_CHARACTERISTICS"; //$NON-NLS-1$
  public static final String WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_STATEMENT_TEXT      = "WLMACTIVITY_REPORT_ACTIVITY_SECTION_TITLE_STATEMENT_TEXT"; //$NON-NLS-1$

  /**
   * Bufferpool report keys follow the same pattern; the _G and plain file name keys are separate
   * bundle entries and share nothing at lookup time.
   */
  public static final String BUFFERPOOL_REPORT_TRACE_TITLE                                   = "BUFFERPOOL_REPORT_TRACE_TITLE"; //$NON-NLS-1$
  public static final String BUFFERPOOL_REPORT_SUMMARY_TITLE                               = "BUFFERPOOL_REPORT_SUMMARY_TITLE"; //$NON-NLS-1$
  public static final String BUFFERPOOL_REPORT_OVERVIEW                                    = "BUFFERPOOL_REPORT_OVERVIEW"; //$NON-NLS-1$
  public static final String BUFFERPOOL_REPORT_FILENAME                                    = "BUFFERPOOL_REPORT_FILENAME"; //$NON-NLS-1$
  public static final String BUFFERPOOL_REPORT_FILENAME_G                                  = "BUFFERPOOL_REPORT_FILENAME_G"; //$NON-NLS-1$

  public static final String REPORT_FILENAME                                               = "REPORT_FILENAME"; //$NON-NLS-1$

  /**
   * The numbered keys carry no meaning in this class beyond their spelling; the text and any {n}
   * placeholders they expect live only in the bundle, so callers using the two-argument getString
   * must pass arguments in the order the bundle pattern numbers them.
   */
  public static final String REPORTMAIN_1                                                  = "REPORTMAIN_1"; //$NON-NLS-1$
  public static final String REPORTMAIN_2                                                  = "REPORTMAIN_2"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_1                                               = "REPORT_ENGINE_1"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_2                                               = "REPORT_ENGINE_2"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_3                                               = "REPORT_ENGINE_3"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_4                                               = "REPORT_ENGINE_4"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_5                                               = "REPORT_ENGINE_5"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_6                                               = "REPORT_ENGINE_6"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_7                                               = "REPORT_ENGINE_7"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_8                                               = "REPORT_ENGINE_8"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_9                                               = "REPORT_ENGINE_9"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_10                                              = "REPORT_ENGINE_10"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_11                                              = "REPORT_ENGINE_11"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_12                                              = "REPORT_ENGINE_12"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_13                                              = "REPORT_ENGINE_13"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_14                                              = "REPORT_ENGINE_14"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_15                                              = "REPORT_ENGINE_15"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_16                                              = "REPORT_ENGINE_16"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_17                                              = "REPORT_ENGINE_17"; //$NON-NLS-1$
  public static final String REPORT_ENGINE_18                                              = "REPORT_ENGINE_18"; //$NON-NLS-1$

  public static final String REPORT_TRACE_QUERY                                            = "REPORT_TRACE_QUERY"; //$NON-NLS-1$
  public static final String REPORT_NODATAFOUND                                            = "REPORT_NODATAFOUND"; //$NON-NLS-1$
  public static final String REPORT_CANCELLED                                              = "REPORT_CANCELLED"; //$NON-NLS-1$

  public static final String TRACE_WRONGSTMTOP                                             = "TRACE_WRONGSTMTOP"; //$NON-NLS-1$

  /**
   * Short keys are used verbatim, case included, so the bundle entry must match the value
   * character for character.
   */
  public static final String TBSPACES                                                      = "TBSPACES"; //$NON-NLS-1$
  public static final String TBSPACED                                                      = "TBSPACED"; //$NON-NLS-1$
  public static final String DATATYPEA                                                     = "DATATYPEA"; //$NON-NLS-1$
  public static final String DATATYPEL                                                     = "DATATYPEL"; //$NON-NLS-1$
  public static final String DATATYPET                                                     = "DATATYPET"; //$NON-NLS-1$
  public static final String DATATYPEU                                                     = "DATATYPEU"; //$NON-NLS-1$

  public static final String TYPEA                                                         = "TYPEA"; //$NON-NLS-1$
  public static final String TYPEH                                                         = "TYPEH"; //$NON-NLS-1$
  public static final String TYPEN                                                         = "TYPEN"; //$NON-NLS-1$
  public static final String TYPES                                                         = "TYPES"; //$NON-NLS-1$
  public static final String TYPET                                                         = "TYPET"; //$NON-NLS-1$
  public static final String TYPEU                                                         = "TYPEU"; //$NON-NLS-1$
  public static final String TYPEV                                                         = "TYPEV"; //$NON-NLS-1$
  public static final String TYPEW                                                         = "TYPEW"; //$NON-NLS-1$
  public static final String NPAGES1                                                       = "NPAGES1"; //$NON-NLS-1$
  public static final String NPAGES2                                                       = "NPAGES2"; //$NON-NLS-1$

  // resource bundles for localization
  private static final String resourceFile = "com.ibm.db2pm.uwo.nls.PwhUwoServer";         //$NON-NLS-1$

  /**
   * Holds the loaded bundle for the whole JVM. It stays null until the first successful load, and
   * every lookup goes through it, so the locale chosen at that first load applies to all later
   * calls.
   */
  private static ResourceBundle uwoServerRes = null;

  private static final String TRACE_GETSTRING = "exception caught in com.ibm.db2pm.uwo.general.PwhUwoServer.getString():";    //$NON-NLS-1$

  /**
   * Loads the bundle only when none is held yet, so repeated calls are cheap and never reload or
   * switch locale after the first success.
   */
  public static void init() throws MissingResourceException
  {
    if(uwoServerRes == null)
    {
      // getBundle searches from the default locale toward the base bundle. If none of these is
      // found it throws MissingResourceException, the field stays null, and the next init or
      // getString call tries again.
      uwoServerRes = ResourceBundle.getBundle(resourceFile,Locale.getDefault());
    }
  }

  /**
   * Formats a message by using the bundle entry for code as a MessageFormat pattern. For example,
   * with the pattern "Report {0} of {1}" and args {"A", "B"}, the result is "Report A of B"; with
   * args {"A"}, the unmatched placeholder stays as the literal text {1}.
   */
  public static String getString(String code, Object[] args)
  {
    // The bundle text is parsed as a pattern, so a single quote in the entry starts a quoted
    // section and must be doubled to appear in the output; an entry with an unbalanced brace makes
    // this constructor throw IllegalArgumentException.
    MessageFormat form = new MessageFormat(getString(code));
    // A new MessageFormat is built on every call, so nothing formatted here is cached or shared
    // between callers.
    return form.format(args);
  }

  /**
   * Returns the bundle entry for code exactly as stored, with no placeholder handling, so any {n}
   * in the text comes back unchanged.
   */
  public static String getString(String code)
  {
    String ret = "";                                                                               //$NON-NLS-1$
    // Loads the bundle lazily so callers need not call init first; if loading fails, the
    // MissingResourceException from init propagates out of this method.
    if(uwoServerRes == null)
      init();

    // ResourceBundle.getString throws MissingResourceException when the key is absent from the
    // bundle and its parents, and NullPointerException when code is null, so this method never
    // returns null for a missing key.
    ret = uwoServerRes.getString(code);

    return ret;
  }
}

/*
 * Looks up display text for the reporting and object-placement screens through NLS.NLSB1, using
 * either a numeric key or a string key. A numeric key gets the prefix "BPA_KEY_" before the
 * lookup, so key 14 is read as "BPA_KEY_14"; a string key is passed through as it is. When the
 * lookup throws MissingResourceException or returns null, the key itself becomes the text, so a
 * missing entry shows up as its key on screen rather than as null. The error is reported to the
 * BPA trace only when that trace level is on. All members are static and the class cannot be
 * instantiated.
 */
package com.ibm.db2pm.bpa.definitions;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;

import java.util.MissingResourceException;

public class BpaNlsKeys {

    public final static  String  COPYRIGHT =
                               "Licensed Materials - Property of Example Vendor" + '\n' +
                               "5724-F89"                                  + '\n' +
                               "5724-F90"                                  + '\n' +
                               "5655-J49"                                  + '\n' +
                               "5655-J50"                                  + '\n' +
                               "5697-H82"                                  + '\n' +
                               '\n'                                           +
                               "(C) Copyright Example Vendor 1985, 2009."  + '\n' ;


    // prefix
    private  static final  String  KEY_HEADER_FOR_NLS  = "BPA_KEY_"   ;


    // status lines
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_GENERATE_REPORTS                = 2  ;
    /**
     * Numeric keys are only suffixes for bundle entries, so each value must stay unique within
     * this class; two constants sharing a number would always show the same text. The status-line
     * keys run from 2 to 25 with no gaps.
     */
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_EMPTY_LABEL                     = 3  ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_IN_PROGRESS                     = 4  ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_DONE                            = 5  ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_STEPS                           = 6  ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_GENERATE_HTML                   = 7  ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_GENERATE_XML                    = 8  ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_DOWNLOAD_HTML                   = 9  ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_DOWNLOAD_XML                    = 10 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_STEP_PROGRESS                   = 11 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_STEP_DETAIL                     = 12 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_ESTIMATED_STEP_TIME_REMAINING   = 13 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_OVERALL_PROGRESS                = 14 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_CLOSE_WHEN_COMPLETED            = 15 ;

    /**
     * Keys 16 to 23 hold the per-step state labels, from unknown through stopped, and sit directly
     * after the progress-dialog labels.
     */
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_STATUS_UNKNOWN                  = 16 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_STATUS_WAITING                  = 17 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_STATUS_COMPLETE                 = 18 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_STATUS_RUNNING                  = 19 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_STATUS_DOWNLOADING              = 20 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_STATUS_GENERATING               = 21 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_STATUS_FAILED                   = 22 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_STATUS_STOPPED                  = 23 ;

    /**
     * These two keys close the status block; the parameter block continues the numbering at 26.
     */
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_STATUS_ALL_COMPLETED            = 24 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_STATUS_ALL_STEPS_COMPLETED             = 25 ;


    // parameter block
    public  static final  int  BPA_MP_REPORTING_PROCESS_PARAMETER_REPORT_SCOPE                 = 26 ;
    /**
     * Parameter labels continue the sequence without a gap, so a new status key cannot be added
     * here without renumbering and moving the matching bundle entries.
     */
    public  static final  int  BPA_MP_REPORTING_PROCESS_PARAMETER_PARTITIONS                   = 27 ;

    /**
     * Start and end labels (28, 29) are paired with their tooltip keys (30, 31), which are looked
     * up the same way through getString(int).
     */
    public  static final  int  BPA_MP_REPORTING_PROCESS_PARAMETER_START                        = 28 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_PARAMETER_END                          = 29 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_PARAMETER_TOOLTIP_START                = 30 ;
    public  static final  int  BPA_MP_REPORTING_PROCESS_PARAMETER_TOOLTIP_END                  = 31 ;


    // template table column name
    public  static final  int  BPA_MP_REPORTING_PROCESS_PARAMETER_TEMPLATE                     = 32 ;

    /**
     * Keys 33 to 36 are the select-one, select-all, remove-one and remove-all labels, named with
     * the ACC_ prefix.
     */
    public  static final  int  ACC_BPA_LTA_SEL_ONE      = 33 ;
    public  static final  int  ACC_BPA_LTA_SEL_ALL      = 34 ;
    public  static final  int  ACC_BPA_LTA_REM_ONE      = 35 ;
    public  static final  int  ACC_BPA_LTA_REM_ALL      = 36 ;

    /**
     * 37 is the highest key of the first block; nothing in this class uses 38 to 100.
     */
    public  static final  int  BPA_MP_DISPLAY_DATABASE_NAME             = 37 ;


    /**
     * A second block starts at 101 and runs without gaps up to 135, so the bundle must hold
     * "BPA_KEY_101" and onward for these labels.
     */
    public  static final  int  BPA_OPL_LIST_USER_DEFINED                = 101  ;
    public  static final  int  ACC_BPA_OPL_TOTAL_BUFFERPOOL_SIZE        = 102  ;
    public  static final  int  ACC_BPA_OPL_HIPER_POOL_SIZE              = 103  ;
    public  static final  int  ACC_BPA_OPL_SCROLL_PANE_DB2_INFO         = 104  ;
    public  static final  int  ACC_BPA_OPL_SCROLL_PANE_TABLE            = 105  ;
    public  static final  int  ACC_BPA_OPL_SCROLL_PANE_PATTERN          = 106  ;
    public  static final  int  ACC_BPA_OPL_CHARACTERISTICS_TABLE        = 107  ;
    public  static final  int  ACC_BPA_OPL_PATTERN_OPEN                 = 108  ;
    public  static final  int  ACC_BPA_OPL_PATTERN_SAVE_AS              = 109  ;
    public  static final  int  ACC_BPA_OPL_PATTERN_TABLE                = 110  ;
    public  static final  int  ACC_BPA_OPL_OPL_TABLE                    = 111  ;


    /**
     * Headline keys 112 to 116 follow the 101 to 111 block directly.
     */
    public  static final  int  BROWSER_HEADLINE_SIMULATION          = 112 ;
    public  static final  int  BROWSER_HEADLINE_LONG_TERM_ANALYSIS  = 113 ;
    public  static final  int  BROWSER_HEADLINE_OBJECT_PLACEMENT    = 114 ;
    public  static final  int  BROWSER_HEADLINE_UWO_BPA_TEXT_REPORT = 115 ;
    public  static final  int  HEADLINE_UWO_BPA_XML_REPORT          = 116 ;

    // BPA error messages
    public static final  int  INVALID_BP_NAME           = 117 ;
    /**
     * Error texts 117 to 119 come out of the same getString(int) path, so a missing entry is shown
     * to the user as "BPA_KEY_117" and so on rather than as an empty message.
     */
    public static final  int  INVALID_BP_PAGESET        = 118 ;
    public static final  int  CATALOG_DIR_OBJECT_NEEDS_TO_REMAIN_IN_ORIGINAL  = 119 ;

    // default target buffer pool
    public static final  int  NO_TARGET_BUFFER_POOL_SPECIFIED = 120 ;

    // table cell validation messages
    public static final  int  NO_VALID_ENTRY_IN_TABLE_CELL           = 121 ;
    /**
     * Cell validation texts 121 to 124 cover an empty cell, text that is not an integer, and
     * values below the minimum or above the maximum.
     */
    public static final  int  NOT_A_VALID_INTEGER_IN_CELL            = 122 ;
    public static final  int  INTEGER_IN_CELL_LESS_THAN_MINIMUM      = 123 ;
    public static final  int  INTEGER_IN_CELL_GREATER_THAN_MAXIMUM   = 124 ;
    
    // template type
    public static final  int  TEMPLATE_BP_TS   = 125 ;
    /**
     * The two template types take adjacent keys 125 and 126.
     */
    public static final  int  TEMPLATE_BP_TS_T = 126 ;
    
    // report scope
    public static final  int  REPORT_SCOPE_GLOBAL  = 127 ;
    /**
     * Global and detail report scope use keys 127 and 128.
     */
    public static final  int  REPORT_SCOPE_DETAIL  = 128 ;

    // generic terms
    public static final  int  YES  = 129 ;
    /**
     * The generic yes and no labels are 129 and 130, and 131 is the question-mark text.
     */
    public static final  int  NO   = 130 ;
    public static final  int  QUESTION_MARK = 131 ;

    // reporting process
    public static final  int  REPORTING_PROCESSING_BPD_FILE  = 132 ;
    
    // object placement impact process
    public static final  int  OBJECT_PLACEMENT_PROCESSING_BPD_FILE             = 133 ;
    /**
     * The object-placement keys 133 to 135 end the numeric range; a new key would start at 136.
     */
    public static final  int  OBJECT_PLACEMENT_ASSIGN_OBJECTS                  = 134 ;
    public static final  int  OBJECT_PLACEMENT_HINT_FILTER_WILL_BE_DEACTIVATED = 135 ;


    /**
     * String BPA by Snapshot type
     */
    public static final String NLS_BPA_BY_SNAPSHOT_TYPE = "NLS_BPA_BY_SNAPSHOT_TYPE";

    /**
     * String BPA hierachical view
     */
    public static final String BPA_NLS_HIERACHICAL_VIEW = "BPA_NLS_HIERACHICAL_VIEW";

    /**
     * String bufferpool data
     */
    public static final String NLS_BPA_BUFFERPOOL_DATA = "NLS_BPA_BUFFERPOOL_DATA";
    
    /**
     * String tablespace data
     */
    public static final String NLS_BPA_TABLESPACE_DATA = "NLS_BPA_TABLESPACE_DATA";   
    
    /** 
     * String table data
     */
    public static final String NLS_BPA_TABLE_DATA = "NLS_BPA_TABLE_DATA";
    
    /**
     * String partitions
     */
    public static final String NLS_BPA_PARTITIONS = "NLS_BPA_PARTITIONS";
    
    /**
     * String bufferpools-tablespaces-tables
     */
    public static final String NLS_BPA_BUFFERPOOLS_TO_TABLESPACES_TO_TABLES = "NLS_BPA_BUFFERPOOLS_TO_TABLESPACES_TO_TABLES";
    
    /**
     * String bufferpools to tablespaces
     */
    public static final String NLS_BPA_BUFFERPOOLS_TO_TABLESPACES = "NLS_BPA_BUFFERPOOLS_TO_TABLESPACES";
    
    /**
     * String bufferpool name
     */
    public static final String NLS_BPA_BUFFERPOOL_NAME = "NLS_BPA_BUFFERPOOL_NAME";
    
    /**
     * String tablespace name
     */
    public static final String NLS_BPA_TABLESPACE_NAME = "NLS_BPA_TABLESPACE_NAME";
    
    /**
     * String schemas
     */
    public static final String NLS_BPA_SCHEMAS = "NLS_BPA_SCHEMAS";
   
    /**
     * String Buffer Pools
     */
    public static final String NLS_BUFFERPOOLS = "NLS_BUFFERPOOLS";
    
	
    /**
     * String Tablespaces
     */
    public static final String NLS_TABLESSPACES = "NLS_TABLESPACES";
    /**
     * String Tables
     */
    public static final String NLS_TABLES = "NLS_TABLES";
    
	
    /**
     * String Total Values
     */
    public static final String NLS_TOTAL_VALUES = "NLS_TOTAL_VALUES";
    
    
    /**
     * string element "per minute"
     */
    public static final String NLS_KEY_UNIT_LABEL_PER_MINUTE = "per_minute";
    
    /**
     * GLOBALSNAPSHOT 
     */
    public static final String GLOBALSNAPSHOT = "GLOBALSNAPSHOT";


    /**
     * The private constructor prevents instances, so callers only use the constants and the static
     * getString methods.
     */
    private BpaNlsKeys() { }

    
    /**
     * Resolves a numeric key by building "BPA_KEY_" plus the decimal key. The result is never null
     * unless the lookup throws something other than MissingResourceException, which is not caught.
     */
    public static String getString(int key) {

        // Starting from null lets both a thrown MissingResourceException and a null lookup result
        // fall through to the one fallback below.
        String  value  = null ;

        try {
            // The int is joined to the prefix by string concatenation, so key 7 becomes
            // "BPA_KEY_7" and a negative key such as -1 becomes "BPA_KEY_-1".
            value = NLS.NLSB1.getString(KEY_HEADER_FOR_NLS + key) ;
        }
        catch (MissingResourceException mre) {
            // The message is built only when BPA error tracing is active, and it names the bare
            // number rather than the prefixed key.
            if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
                TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR,
                        "String with key " + key + " not available in " + NLS.NLSB1.toString() + " -> using key as value instead " );
        }

        // lookup returned null
        if (value == null )  value = KEY_HEADER_FOR_NLS + key ;

        // On a miss this returns the prefixed key, such as "BPA_KEY_99", which makes a missing
        // bundle entry easy to spot in the UI.
        return value ;
    }

    /**
     * Same lookup and fallback as getString(int), but the key is used exactly as given with no
     * prefix, which suits the named String constants in this class.
     */
    public static String getString(String key) {

        String  value  = null ;

        try {
            // No prefix is added here, so passing "BPA_KEY_5" here gives the same bundle entry as
            // getString(5).
            value = NLS.NLSB1.getString( key) ;
        }
        catch (MissingResourceException mre) {
            // The failure is only traced and never rethrown, so a missing entry cannot break the
            // caller.
            if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
                TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR,
                        "String with key " + key + " not available in " + NLS.NLSB1.toString() + " -> using key as value instead " );
        }

        // lookup returned null
        if (value == null )  value = key ;

        // On a miss the caller gets back its own key string unchanged.
        return value ;
    }
}

/*
 * Holds display texts for the top-hitter tables and their sort criteria. Each text is read from
 * the End2EndNLS resource bundle when the class is first initialized. All fields are static, so
 * touching any one constant loads the bundle and performs every lookup at once. A missing bundle
 * or key makes class initialization fail: the MissingResourceException is wrapped in an
 * ExceptionInInitializerError, and every field becomes unusable.
 */
package com.ibm.db2pm.services.swing.panels;

import java.util.ResourceBundle;

public class NLS_TopHitterTablePanel
{
    /** constants required for accessing NLS-dependent texts: */
    private final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Ltd. 1985, 2009.\n"; 
    /**
     * The bundle is resolved once for the default locale in effect at class initialization, so a
     * later locale change does not alter these texts.
     */
    private final static ResourceBundle End2EndNLS = ResourceBundle.getBundle("com.ibm.db2pm.end2end.nls.End2EndNLS");

    public final static String TOP_SQL_STMT = End2EndNLS.getString("TOP_SQL_STMT");
    public final static String TOP_CLIENTS = End2EndNLS.getString("TOP_CLIENTS");
    public final static String SHOW_TOP = End2EndNLS.getString("SHOW_TOP");
    public final static String BY = End2EndNLS.getString("BY");
    
    /**
     * The field name and the bundle key differ here: this constant is read from the key
     * E2E_RESPTIME. Search by key, not by field name, when changing texts.
     */
    public final static String E2E_E2E_ELAPSED_TIME = End2EndNLS.getString("E2E_RESPTIME");
    public final static String E2E_NET_ELAPSED_TIME = End2EndNLS.getString("E2E_NET_TIME");
    public final static String E2E_RESPONSE_TIME_AVG = End2EndNLS.getString("E2E_RESPTIME_AVG");
    public final static String E2E_SORT_TIME = End2EndNLS.getString("E2E_SORT_TIME");
    public final static String E2E_DS_CPU_TIME = End2EndNLS.getString("E2E_DS_CPU_TIME");
    public final static String E2E_DS_EXEC_TIME = End2EndNLS.getString("E2E_DS_EXEC_TIME");
    public final static String E2E_BP_PREADS = End2EndNLS.getString("E2E_BP_PREADS");
    public final static String E2E_BP_HIT_RATIO = End2EndNLS.getString("E2E_BP_HIT_RATIO");
    public final static String E2E_ROWS_READ_PER_SELECTED = End2EndNLS.getString("E2E_ROWS_READ_PER_SELECTED");
    public final static String E2E_ROWS_READ = End2EndNLS.getString("E2E_ROWS_READ");
    public final static String E2E_ROWS_WRITTEN = End2EndNLS.getString("E2E_ROWS_WRITTEN");
    public final static String E2E_SORTS = End2EndNLS.getString("E2E_SORTS");
    public final static String E2E_SORT_OVERFLOWS = End2EndNLS.getString("E2E_SORT_OVERFLOWS");
    public final static String E2E_VIOLATIONS = End2EndNLS.getString("E2E_VIOLATIONS");
    public final static String E2E_WARNING_PERCENTAGE = End2EndNLS.getString("E2E_WARNING_PERCENTAGE");
    /**
     * Again the key differs from the field name: the "problem" text comes from the
     * E2E_CRITICAL_PERCENTAGE entry.
     */
    public final static String E2E_PROBLEM_PERCENTAGE = End2EndNLS.getString("E2E_CRITICAL_PERCENTAGE");
    public final static String E2E_NUMBER_TRANSACTIONS_MIN = End2EndNLS.getString("E2E_NUMBER_TRANSACTIONS_MIN");
    public final static String E2E_CLIENT_CPU_USAGE = End2EndNLS.getString("E2E_CLIENT_CPU_USAGE");
    public final static String E2E_CLIENT_MEMORY_USAGE = End2EndNLS.getString("E2E_CLIENT_MEMORY_USAGE");

}

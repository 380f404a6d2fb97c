/*
 * Holds shared constants for the SQL activity data source: numeric return codes in separate
 * ranges, severity levels, report layout values and message resource bundles. Because they sit in
 * an interface, all fields are implicitly public static final and are read straight from the type.
 */
package com.ibm.db2pm.crd.activity;

import java.util.ResourceBundle;

/**
 * SQL Activity Related data source Constants Class
 */
public interface ActivityConstants
{
	public static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2006";

	public static final boolean DEBUG = false;

	// return codes
	public static final int ELAPSED_TIME_FORMAT_ERROR = 200;
	/**
	 * These return codes run from 200 to 211 in steps of one.
	 */
	public static final int ELAPSED_TIME_RANGE_ERROR = 201;
	public static final int COLLECTED_RECORDS_RANGE_ERROR = 202;

	public static final int NO_SLOT_AVAILABLE = 203;
	public static final int NO_SLOT_CONFIGURED = 204;


	public static final int HOST_ERROR_INVALID_CONFIG = 205;
	public static final int THREAD_ENDED_BEFORE_TRACE_START = 206;
	public static final int THREAD_ENDED_BEFORE_TRACE_STOP = 207;
	public static final int TIMEOUT_DURING_REPORT_GENERATION = 208;
	public static final int HOST_ERROR_TRANSFER_DATASET = 209;
	public static final int DEFAULT_CONFIG_MISSING = 210;
	public static final int EXCEPTION_OCCURRED = 211;


	//severity of troubles that might occur during host preprocessing
	public static final int SEVERITY_INFORMATION = 0;
	/**
	 * Severity rises with the value, from 0 for information to 2 for error, so severities can be
	 * compared numerically.
	 */
	public static final int SEVERITY_WARNING = 1;
	public static final int SEVERITY_ERROR = 2;

	//DISPOSITION for data set allocation
	public static final int DISPOSITION_NEW = 1;
	public final static int MAXTIME = 359999;

	//Report Attributes
	public static final int TIME_FORMAT_ERROR = -1;
	/**
	 * These report error values are negative, so they cannot be mistaken for the positive return
	 * codes above.
	 */
	public static final int TIME_RANGE_ERROR = -2;
	public final static int ReportRecordLength = 133;
	/**
	 * CarriageReturn, LineFeed and Blank are the ASCII codes for CR, LF and space.
	 */
	public final static int CarriageReturn = 13;
	public final static int LineFeed = 10;
	public final static int Blank = 32;

    /**
     * Both bundles load when the interface is initialized, so a missing bundle makes that
     * initialization fail with an error rather than returning null.
     */
    public static final ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
    public static final ResourceBundle resNLSBMsg =ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");


	public final static String SQLACTIVITY_ICON = "sql-activity-16.gif" ;

    /**
     * SQL Activity related return codes
     */

    public static final int DC_RELEASE_MINIMUM = 12;

    /**
     * Zero means success; the SQL activity failure codes that follow run from 1000 to 1007.
     */
    public static final int OKAY = 0;

    public static final int NO_SUBSYSTEM_AVAILABLE = 1000;
    public static final int DC_RELEASE_MINIMUM_NOT_REACHED = 1001;

    public static final int TROUBLE_WITH_DGOKIFCI = 1002;
    public static final int NO_DC_INFORMATION = 1003;

    public static final int NO_VALID_SUBSYSTEM = 1004;
    public static final int NO_DB_THREAD_OBJECT_CREATED = 1005;
    public static final int TROUBLE_WITH_SLOTS = 1006;
    public static final int NO_DC_INFORMATION_ABOUT_DATA_SORCE_RELEASE = 1007;

    /**
     * Further constants.
     */
    public static final int numberOfDatasetsForDownload = 3;

    public static final int numberOfIconsForGear = 4;

    public static final int BATCH_ENGINE_IS_RUNNING = 111;
    /**
     * This shares the value 211 with EXCEPTION_OCCURRED, so a bare 211 only has meaning together
     * with the constant group it came from.
     */
    public static final int MESSAGE_QUESTION_DELETE_ON_HOST = 211;
}

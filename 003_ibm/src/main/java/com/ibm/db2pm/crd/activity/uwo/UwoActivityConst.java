/*
 * Shared constants for the SQL activity plugin, all implicitly public static final as interface
 * fields.
 */
package com.ibm.db2pm.crd.activity.uwo;

/**
 * CRD Activity uwo Plugin.
 *
 *
 */
public interface UwoActivityConst 
{
	/*constants for time*/
    public static final String  DFT_ELPS_TM   = "001000";
    
    /**
     * Each time error code is a distinct negative value, so the three cases can be told apart.
     */
    public static final int     TIME_FORMAT_ERROR =  -1;
    public static final int     TIME_RANGE_ERROR  =  -2;
    public static final int     TIME_VALUE_ERROR  =  -3;
    
    public static final String DBNAME =  "db2pm1";
    
	public static final String SQLACTIVITY_ICON = "sql-activity-16.gif";
    
	/**
	 * Number of Icons in Gear
	 */
	public static final int numberOfIconsForGear = 4;
	/**
	 * The image indexes 0 to 2 fit within the four icons counted above.
	 */
	public static final int ARROW_IMAGE = 0;
	public static final int OK_IMAGE = 1;
	public static final int ERROR_IMAGE = 2;
    
	/*Constants for Images*/
	public static final int COLLECT_IMG = 0;
	/**
	 * Image indexes start at 0 and step numbers at 1, so each image index is its step number minus
	 * one (COLLECT_IMG 0, COLLECT_STEP 1).
	 */
	public static final int LOAD_IMG = 1;
	public static final int GENERATE_IMG = 2;
	public static final int DOWNLOAD_IMG = 3;
  
	/*Steps for the Rutil jobs*/
	public static final int COLLECT_STEP = 1;
	public static final int LOAD_STEP = 2;
	public static final int GENERATE_STEP = 3;
	public static final int DOWNLOAD_STEP = 4;
  
	/*process-states for SQL Activity Jobs*/
	public static final String RUNNING = "running";
	public static final String SUCCEEDED = "succeeded";
	
	
	/**
	 * The codes are not in value order: state change is 1 and count change is 2.
	 */
	public static final int COMPARISON_NO_DIFFERENCE = 0;
	public static final int COMPARISON_STEP_COUNT_CHANGED = 2;
	public static final int COMPARISON_STEP_STATE_CHANGED = 1;
	public static final int COMPARISON_PROZESS_STATE_CHANGED = 3;
	  
	/*time fields*/
	public static final String TIME_HOUR = "hour";
	public static final String TIME_MINUTE = "minute";
	public static final String TIME_SECOND = "second";
	
}

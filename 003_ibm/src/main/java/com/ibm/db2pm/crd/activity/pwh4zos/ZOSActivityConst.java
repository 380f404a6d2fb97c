/*
 * Holds shared constants in an interface, so each field is implicitly public, static and final,
 * and any implementing class can use them unqualified.
 */
package com.ibm.db2pm.crd.activity.pwh4zos;

public interface ZOSActivityConst 
{
	  final static String					DFT_ELPS_TM	                          =	"001000" ;
	  /**
	   * The three time error codes are distinct negative values: -1, -2 and -3.
	   */
	  final static int 						TIME_FORMAT_ERROR					  = -1;
	  final static int 						TIME_RANGE_ERROR					  = -2;
	  final static int 						TIME_VALUE_ERROR					  = -3;
	  final static String					DBNAME										= "db2pm1";   
	  final static String					SQLACTIVITY_ICON						  = "sql-activity-16.gif";
	  final static int 				        numberOfIconsForGear                  = 4;
	  /**
	   * These image indices, 0 to 2, stay below numberOfIconsForGear, which is 4.
	   */
	  final static int                    	ARROW_IMAGE                           = 0;
	  final static int                    	OK_IMAGE                              = 1;
	  final static int                    	ERROR_IMAGE                           = 2;
	  /**
	   * COLLECT_IMG shares the value 0 with ARROW_IMAGE, so the two are equal by value.
	   */
	  final static int                    	COLLECT_IMG                           = 0;
	  final static int                   	LOAD_IMG                              = 11;
	  final static int                    	GENERATE_IMG                          = 1;
	  final static int					    DOWNLOAD_IMG	                      = 3;
	  /**
	   * The step codes 1, 22, 2 and 4 are all distinct.
	   */
	  final static int						COLLECT_STEP	                      = 1;
	  final static int						LOAD_STEP			                  = 22;
	  final static int						GENERATE_STEP	                      = 2;
	  final static int						DOWNLOAD_STEP	                      = 4;
	  final static String					RUNNING		  			  			  = "running";
	  final static String					SUCCEEDED			                  = "succeeded";
	  final static String					FINISHED	  			              = "finished";
	  /**
	   * The comparison codes cover 0 to 3 without gaps, though they are not declared in numeric
	   * order.
	   */
	  final static int						COMPARISON_NO_DIFFERENCE			  = 0;
	  final static int						COMPARISON_STEP_COUNT_CHANGED		  = 2;
	  final static int						COMPARISON_STEP_STATE_CHANGED		  = 1;
	  final static int						COMPARISON_PROZESS_STATE_CHANGED	  = 3;
}

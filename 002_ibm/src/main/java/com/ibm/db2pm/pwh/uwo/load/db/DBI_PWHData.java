package com.ibm.db2pm.pwh.uwo.load.db;

/**
 * Define the string constants used for the PWHDATA table.
 */

public interface DBI_PWHData
{

  /**
   * Table name directly
   */
  
  public final static String PD_TABLE = "PWHDATA";

  /**
   * data group
   */

  public final static String PD_DATA = "PD_DATA";

  /**
   * flag field
   * N=disabled, Y =enabled
   */

  public final static String PD_FLAG = "PD_FLAG";

  /**
   * start time of the next import
   */

  public final static String PD_START_TIME = "PD_START_TIME";
  /**
   * DBE_PWHData.select does not read this column. The PD_PERIOD constant below names the column
   * PD_PERIOD_VALUE, so that constant and its column name differ.
   */
  public final static String PD_DESCRIPTION = "PD_DESCRIPTION";
  
  /**
   * last successful import to time
   */

  public final static String PD_LAST_UPDATE = "PD_LAST_UPDATE";
  
  /**
	* length of the warehouse interval in days
	*/

  public final static String PD_PERIOD = "PD_PERIOD_VALUE";


} // DBI_PWHData

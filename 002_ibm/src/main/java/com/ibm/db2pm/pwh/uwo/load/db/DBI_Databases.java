package com.ibm.db2pm.pwh.uwo.load.db;

/**
 * Define the string constants used for the DATABASES table.
 */

public interface DBI_Databases
{

  /**
   * Table name directly
   */
  public final static String D_TABLE_NAME = "DATABASES";

  /**
   * Exception indicator.
   * This column is defined as string of length 1.
   */
  public final static String D_EVENT_EXCEPTION = "D_EVENT_EXCEPTION";

  /**
   * Database identifier
   * This column is defined as long in the DATABASES table.
   */
  public final static String D_DB_ID = "D_DB_ID";

  /**
   * Instance identifier that this database belongs to
   * This column is defined as long in the DATABASES table.
   */
  public final static String D_I_INSTANCE_ID = "D_I_INSTANCE_ID";

  /**
   * Timestamp when this row was created
   * This column is defined as timestamp in the DATABASES table.
   */
  public final static String D_CREATIONTS = "D_CREATIONTS";

  /**
   * Timestamp when this row was modified
   * This column is defined as timestamp in the DATABASES table.
   */
  public final static String D_MODIFICATIONTS = "D_MODIFICATIONTS";

  /**
   * Reference Partition
   * This column is defined as integer in the DATABASES table.
   */
  public final static String D_PARTITIONNUMBERS = "D_PARTITIONNUMBERS";
  
  /**
   * Creator
   * This column is defined as string of length 8 in the DATABASES table.
   */
  public final static String D_CREATOR = "D_CREATOR";

  /**
   * Database alias
   * This column is defined as string of length 8 in the DATABASES table.
   */
  public final static String D_DB_ALIAS = "D_DB_ALIAS";
  
  /**
   * Database name
   * This column is defined as string of length 8 in the DATABASES table.
   */
  public final static String D_DB_NAME = "D_DB_NAME";
  
  /**
   * Modifier
   * This column is defined as string of length 8 in the DATABASES table.
   */
  public final static String D_MODIFIER = "D_MODIFIER";

} // DBI_Databases

/*
 * Holds the names and value rules for REPORTCONF rows: the base table and its two views, every
 * column name, the maximum lengths of the text columns, a default report size, and the allowed
 * codes for category, type, delta, scope, hostname and format. Keeping these as constants lets a
 * column rename or a length change be made in one place.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

/**
 * Content of database table REPORTCONF.
 * 
 *
 */
public interface DBC_ReportConfiguration {

  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n"
      + "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Constants which represent the database name of the concerning tables/views which 
   * provides the REPORTCONF specific content.
   */
  public static final String RC_DB2_BASE_TABLE                = "REPORTCONF";
  /**
   * The PMRW_ and PMRO_ names follow the same prefix pattern that
   * DBE_CRDConfiguration.deriveTableName uses to choose between read-write and read-only access.
   */
  public static final String RC_DB2_READ_WRITE_VIEW           = "PMRW_REPORTCONF";
  public static final String RC_DB2_READ_ONLY_VIEW            = "PMRO_REPORTCONF";

  // define column names within the database table
  public static final String RC_ID                            = "RC_ID";
  public static final String RC_S_ID                          = "RC_S_ID";
  public static final String RC_DESCRIPTION                   = "RC_DESCRIPTION";
  public static final String RC_CREATOR                       = "RC_CREATOR";
  public static final String RC_CREATIONTS                    = "RC_CREATIONTS";
  public static final String RC_MODIFICATIONTS                = "RC_MODIFICATIONTS";
  public static final String RC_RL_ID                         = "RC_RL_ID";
  public static final String RC_CATEGORY                      = "RC_CATEGORY";
  public static final String RC_TYPE                          = "RC_TYPE";
  public static final String RC_FORMAT                        = "RC_FORMAT";
  public static final String RC_DBPARTITION                   = "RC_DBPARTITION";
  public static final String RC_SCOPE                         = "RC_SCOPE";
  public static final String RC_DELTA                         = "RC_DELTA";
  public static final String RC_LL_ID                         = "RC_LL_ID";
  public static final String RC_DBINSTANCE                    = "RC_DBINSTANCE";
  public static final String RC_DBNAME                        = "RC_DBNAME";
  public static final String RC_FROM_DATE                     = "RC_FROM_DATE";
  /**
   * Each end of the report range has its own date, offset and time columns, so the from and to
   * ends can be set independently.
   */
  public static final String RC_FROM_DATE_OFFSET              = "RC_FROM_DATE_OFFSET";
  public static final String RC_FROM_TIME                     = "RC_FROM_TIME";
  public static final String RC_TO_DATE                       = "RC_TO_DATE";
  public static final String RC_TO_DATE_OFFSET                = "RC_TO_DATE_OFFSET";
  public static final String RC_TO_TIME                       = "RC_TO_TIME";
  public static final String RC_HOSTNAME                      = "RC_HOSTNAME";
  public static final String RC_MAXREPORTSIZE                 = "RC_MAXREPORTSIZE";
  /**
   * Default for RC_MAXREPORTSIZE; it is an int, unlike the long length limits below.
   */
  public static final int    RC_MAXREPORTSIZE_DEFAULT         = 30;
  // define database-specific length of attributes
  public static final long   RC_DESCRIPTION_LENGTH            = 320;
  public static final long   RC_CATEGORY_LENGTH               = 20;
  public static final long   RC_TYPE_LENGTH                   = 20;
  public static final long   RC_CREATOR_LENGTH                = 20;
  /**
   * Format, scope and delta are each one character wide, which matches the single-letter codes
   * defined at the end of this interface.
   */
  public static final long   RC_FORMAT_LENGTH                 = 1;
  public static final long   RC_SCOPE_LENGTH                  = 1;
  public static final long   RC_DELTA_LENGTH                  = 1;
  public static final long   RC_DBINSTANCE_LENGTH             = 20;
  /**
   * At 8 characters, the database name column is much narrower than the instance name (20) or the
   * hostname (128).
   */
  public static final long   RC_DBNAME_LENGTH                 = 8;
  public static final long   RC_HOSTNAME_LENGTH               = 128;
  
  // define possible values of attribute RC_CATEGORY
  public static final String RC_CATEGORY_SQL                  = "SQL";
  public static final String RC_CATEGORY_DB                   = "DB";
  public static final String RC_CATEGORY_BP                   = "BP";
  public static final String RC_CATEGORY_OS                   = "OS";
  /**
   * The constant name says WLM_ACTIVITY, but the stored value is just "ACTIVITY".
   */
  public static final String RC_CATEGORY_WLM_ACTIVITY         = "ACTIVITY";
  
  //define possible values of attribute RC_TYPE
  public static final String RC_TYPE_SUMMARY                  = "SUMMARY";
  public static final String RC_TYPE_TRACE                    = "TRACE";
  public static final String RC_TYPE_SQLPL                    = "SQLPL";
  
  // define possible values of attribute RC_DELTA
  public static final Character RC_DELTA_YES                  = new Character('Y');
  /**
   * The delta and scope codes are Character objects while the format codes are Strings, so a
   * Character code never equals a String of the same letter. Because each value comes from new
   * Character, compare them with equals rather than ==.
   */
  public static final Character RC_DELTA_NO                   = new Character('N');

  // define possible values of attribute RC_SCOPE
  public static final Character RC_SCOPE_GLOBAL               = new Character('G');
  public static final Character RC_SCOPE_DETAIL               = new Character('D');
  /**
   * Scope 'B' is a value of its own, next to global 'G' and detail 'D'.
   */
  public static final Character RC_SCOPE_BOTH                 = new Character('B');
  
  /**
   * A single "*" in the hostname column stands for all hosts, not for one named host.
   */
  public static final String RC_HOSTNAME_ALL                  = "*";
  
  public static final String RC_FORMAT_TEXT                   = "T";
  /**
   * Format codes are one-letter strings, so they fit RC_FORMAT_LENGTH of 1; the XML format is
   * stored as "G".
   */
  public static final String RC_FORMAT_XML                    = "G";
}

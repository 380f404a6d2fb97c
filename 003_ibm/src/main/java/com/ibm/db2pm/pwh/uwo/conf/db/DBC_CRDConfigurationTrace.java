package com.ibm.db2pm.pwh.uwo.conf.db;

/**
 * 
 * Content of database table CRDCONF_TRACE.
 * 
 *
 */
public interface DBC_CRDConfigurationTrace {
  
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n"
      + "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  /**
   * Constants which represent the database name of the concerning tables/views which 
   * provides the CRDCONF_TRACE specific content.
   */
  public static final String CRDCT_DB2_BASE_TABLE       = "CRDCONF_TRACE";
  /**
   * The PMRW_ and PMRO_ names follow the same pattern that DBE_CRDConfiguration.deriveTableName
   * uses to pick a read-write or read-only view over a base table.
   */
  public static final String CRDCT_DB2_READ_WRITE_VIEW  = "PMRW_CRDCONF_TRACE";
  public static final String CRDCT_DB2_READ_ONLY_VIEW   = "PMRO_CRDCONF_TRACE";
  
  // define column names within the database table
  public static final String CRDCT_ID                   = "CRDCT_ID";
  public static final String CRDCT_CRDC_ID              = "CRDCT_CRDC_ID";
  public static final String CRDCT_EVENTTYPE            = "CRDCT_EVENTTYPE";
  public static final String CRDCT_FILTER               = "CRDCT_FILTER";
  
  // define database-specific length of attributes
  public static final long   CRDCT_EVENTTYPE_LENGTH     = 18;
  public static final long   CRDCT_FILTER_LENGTH        = 32000;
  
  // define possible values of attribute CRDCT_EVENTTYPE
  public static final String CRDCT_EVT_DATABASE         = "DATABASE";
  /**
   * Every event type must fit CRDCT_EVENTTYPE_LENGTH of 18. The longest value here,
   * DETAILDEADLOCKS, is 15 characters. The same ten strings are defined as LCT_EVT_* in
   * DBC_LoadConfigurationTrace.
   */
  public static final String CRDCT_EVT_CONNECTIONS      = "CONNECTIONS";
  public static final String CRDCT_EVT_TABLES           = "TABLES";
  public static final String CRDCT_EVT_STATEMENTS       = "STATEMENTS";
  public static final String CRDCT_EVT_TRANSACTIONS     = "TRANSACTIONS";
  public static final String CRDCT_EVT_DEADLOCKS        = "DEADLOCKS";
  public static final String CRDCT_EVT_DETAILDEADLOCKS  = "DETAILDEADLOCKS";
  public static final String CRDCT_EVT_TABLESPACES      = "TABLESPACES";
  public static final String CRDCT_EVT_BUFFERPOOLS      = "BUFFERPOOLS";
  public static final String CRDCT_EVT_ACTIVITIES       = "ACTIVITIES";
  
}

package com.ibm.db2pm.pwh.uwo.conf.db;

/**
 * 
 * Content of database table CRDCONF_TRACE_FILTER.
 * 
 *
 */
public interface DBC_CRDConfigurationTraceFilter {
  
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n"
      + "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  /**
   * Constants which represent the database name of the concerning tables/views which provides the
   * CRDCONF_TRACE_FILTER specific content.
   */
  public static final String CTF_DB2_BASE_TABLE      = "CRDCONF_TRACE_FILTER";
  public static final String CTF_DB2_READ_WRITE_VIEW = "PMRW_CRDCONF_TRACE_FILTER";
  public static final String CTF_DB2_READ_ONLY_VIEW  = "PMRO_CRDCONF_TRACE_FILTER";
  
  // define column names within the database table
  public static final String CTF_CRDCT_ID            = "CTF_CRDCT_ID";
  public static final String CTF_FILTER_TYPE         = "CTF_FILTER_TYPE";
  public static final String CTF_FILTER_VALUE        = "CTF_FILTER_VALUE";
  
  // define database-specific length of attributes
  public static final long   CTF_FILTER_TYPE_LENGTH  = 32;
  public static final long   CTF_FILTER_VALUE_LENGTH = 512;
  
  // define possible values of attribute CTF_FILTER_TYPE
  public static final String CTF_FILTER_SERVICECLASS = "SERVICECLASS";
  public static final String CTF_FILTER_WORKLOAD     = "WORKLOAD";
                                                                                   
  // define further logical/additional constants relevant across the components
  public static final String CTF_VECTOR_WORKLOAD     = "CTF_VECTOR_WORKLOAD";
  public static final String CTF_VECTOR_SERVICECLASS = "CTF_VECTOR_SERVICECLASS";
  
}

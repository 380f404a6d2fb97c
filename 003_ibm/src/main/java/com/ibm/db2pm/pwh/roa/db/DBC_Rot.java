package com.ibm.db2pm.pwh.roa.db;

/**
 * DBC_Rot
 * This interface supports the database accesses corresponding to PWH_RotAnalyzer
 */

public interface DBC_Rot
{

  /**
   * Name of columns in the DW databases.
   */

  static final String STAT_DESCRIPTION = "DESCRIPTION";
  /**
   * VALUE and ATTENTION match the aliases emitted by ROA_END_AS_VALUE and ROA_AS_ATTENTION.
   */
  static final String STAT_VALUE_EXPR = "VALUE_EXPR";
  static final String STAT_THRESHOLD = "THRESHOLD";
  static final String STAT_RECOMMENDATION = "RECOMMENDATION";
  static final String STAT_VALUE = "VALUE";
  static final String STAT_ATTENTION = "ATTENTION";
  
  /**
   * Filter columns of statistic tables.
   */
  static final String ROA_CLUST_FILTER_COLS = "ROA_CLUST_FILTER_COLS";
  
  
}//interface DBC_Rot

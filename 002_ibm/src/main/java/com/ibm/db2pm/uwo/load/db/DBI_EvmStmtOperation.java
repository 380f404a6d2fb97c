/*
 * Names the EVM_STMT_OPERATIONS table and its columns as string constants. The constants are
 * compile-time constants, so Java copies them into each class that uses them, and any class using
 * a changed value must be recompiled. DBI_EvmStmtSum builds several of its CN_ names from
 * ROWS_READ, ROWS_WRITTEN, TOTAL_SORT_TIME, SQLCODE and STMT_OPERATION here, and gets its
 * TN_EVM_STMT_OPERATIONS from EVM_TABLE. A change to any of these values changes the SQL that uses
 * those aliases as well.
 */
package com.ibm.db2pm.uwo.load.db;

public interface DBI_EvmStmtOperation
{
  static final String EVM_TABLE = "EVM_STMT_OPERATIONS";

  /**
   * STMT_ID and STMT_TEXT_ID hold the same strings as the like-named columns of DBI_EvmStmtID,
   * DBI_EvmStmtText and DBI_EvmStmtSum.
   */
  static final String STMT_ID             = "STMT_ID";
  static final String STMT_TEXT_ID              = "STMT_TEXT_ID";
  static final String STMT_TYPE               = "STMT_TYPE";
  static final String AGENTS_TOP              = "AGENTS_TOP";
  static final String FETCH_COUNT               = "FETCH_COUNT";
  static final String INT_ROWS_DELETED          = "INT_ROWS_DELETED";
  static final String INT_ROWS_INSERTED         = "INT_ROWS_INSERTED";
  static final String INT_ROWS_UPDATED          = "INT_ROWS_UPDATED";
  /**
   * The column is plain ROWS_READ here, while the summary table's column is TOTAL_ROWS_READ. Keep
   * the two names apart when writing SQL across both tables.
   */
  static final String ROWS_READ               = "ROWS_READ";
  static final String ROWS_WRITTEN              = "ROWS_WRITTEN";
  static final String SORT_OVERFLOWS            = "SORT_OVERFLOWS";
  static final String SQLCODE                 = "SQLCODE";
  static final String SQLSTATE                = "SQLSTATE";
  static final String START_TIME              = "START_TIME";
  static final String STMT_OPERATION            = "STMT_OPERATION";
  static final String STOP_TIME               = "STOP_TIME";
  static final String SYSTEM_CPU_TIME           = "SYSTEM_CPU_TIME";
  static final String TOTAL_SORT_TIME           = "TOTAL_SORT_TIME";
  static final String TOTAL_SORTS             = "TOTAL_SORTS";
  static final String USER_CPU_TIME             = "USER_CPU_TIME";

  /**
   * The second group starts with identifier columns. NODE_NUMBER, APPL_ID and AGENT_ID hold the
   * same strings as the summary table's columns of the same name.
   */
  static final String SEQUENCE_NO                 = "SEQUENCE_NO";
  static final String NODE_NUMBER                 = "NODE_NUMBER";
  static final String SQL_REQ_ID                = "SQL_REQ_ID";
  static final String APPL_ID                   = "APPL_ID";
  static final String AGENT_ID                  = "AGENT_ID";
  static final String BLOCKING_CURSOR           = "BLOCKING_CURSOR";
  /**
   * The pool counters come in _P_READS and _L_READS pairs, one pair for each pool kind. Their
   * order here has no effect, since each is a separate constant.
   */
  static final String POOL_DATA_P_READS         = "POOL_DATA_P_READS";
  static final String POOL_DATA_L_READS         = "POOL_DATA_L_READS";
  static final String POOL_INDEX_P_READS        = "POOL_INDEX_P_READS";
  static final String POOL_INDEX_L_READS        = "POOL_INDEX_L_READS";
  static final String POOL_TEMP_DATA_P_READS    = "POOL_TEMP_DATA_P_READS";
  static final String POOL_TEMP_DATA_L_READS    = "POOL_TEMP_DATA_L_READS";
  static final String POOL_TEMP_INDEX_P_READS   = "POOL_TEMP_INDEX_P_READS";
  static final String POOL_TEMP_INDEX_L_READS   = "POOL_TEMP_INDEX_L_READS";
  static final String POOL_TEMP_XDA_L_READS     = "POOL_TEMP_XDA_L_READS";
  static final String POOL_TEMP_XDA_P_READS     = "POOL_TEMP_XDA_P_READS";
  static final String POOL_XDA_L_READS          = "POOL_XDA_L_READS";
  static final String POOL_XDA_P_READS          = "POOL_XDA_P_READS";
}

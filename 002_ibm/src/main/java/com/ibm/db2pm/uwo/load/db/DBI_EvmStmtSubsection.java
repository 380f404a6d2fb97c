/*
 * Names the EVM_STMT_SUBSECTIONS table and its columns as string constants for SQL built
 * elsewhere. AGENT_ID, APPL_ID and SQL_REQ_ID hold the same strings as the like-named columns of
 * DBI_EvmStmtOperation.
 */
package com.ibm.db2pm.uwo.load.db;

public interface DBI_EvmStmtSubsection
{
  static final String EVM_TABLE         = "EVM_STMT_SUBSECTIONS";

  static final String AGENT_ID                = "AGENT_ID";
  static final String APPL_ID           = "APPL_ID";
  static final String SS_EXEC_TIME              = "SS_EXEC_TIME";
  static final String TQ_TOT_SEND_SPILLS        = "TQ_TOT_SEND_SPILLS";
  static final String TQ_MAX_SEND_SPILLS      = "TQ_MAX_SEND_SPILLS";
  static final String TQ_ROWS_READ        = "TQ_ROWS_READ";
  static final String TQ_ROWS_WRITTEN       = "TQ_ROWS_WRITTEN";
  static final String SS_USR_CPU_TIME       = "SS_USR_CPU_TIME";
  static final String SS_SYS_CPU_TIME       = "SS_SYS_CPU_TIME";
  /**
   * SS_NUMBER, SS_NODE_NUMBER and PARTITION_NUMBER are three separate columns. One cannot stand in
   * for another.
   */
  static final String SS_NUMBER         = "SS_NUMBER";
  static final String SS_NODE_NUMBER        = "SS_NODE_NUMBER";
  static final String NUM_AGENTS        = "NUM_AGENTS";
  static final String PARTITION_NUMBER        = "PARTITION_NUMBER";

  static final String SQL_REQ_ID          = "SQL_REQ_ID";
}

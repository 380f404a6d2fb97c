/*
 * Names the EVM_XACT table and its columns as string constants for code that builds SQL. AGENT_ID,
 * APPL_ID, ROWS_READ, ROWS_WRITTEN, SEQUENCE_NO, SYSTEM_CPU_TIME and USER_CPU_TIME hold the same
 * strings as the like-named columns in DBI_EvmStmtOperation.
 */
package com.ibm.db2pm.uwo.load.db;

public interface DBI_EvmXact
{
  static final String EVM_TABLE     = "EVM_XACT";

  static final String AGENT_ID            = "AGENT_ID";
  static final String APPL_ID             = "APPL_ID";
  static final String LOCK_ESCALS           = "LOCK_ESCALS";
  static final String LOCK_WAIT_TIME          = "LOCK_WAIT_TIME";
  static final String LOCKS_HELD_TOP          = "LOCKS_HELD_TOP";
  static final String PREV_UOW_STOP_TIME        = "PREV_UOW_STOP_TIME";
  static final String ROWS_READ           = "ROWS_READ";
  static final String ROWS_WRITTEN          = "ROWS_WRITTEN";
  static final String SEQUENCE_NO         = "SEQUENCE_NO";
  static final String SYSTEM_CPU_TIME         = "SYSTEM_CPU_TIME";

  /**
   * The UOW_ columns form a second group, followed by X_LOCK_ESCALS, which sits next to
   * LOCK_ESCALS but is a separate column.
   */
  static final String UOW_LOG_SPACE_USED        = "UOW_LOG_SPACE_USED";
  static final String UOW_START_TIME          = "UOW_START_TIME";
  static final String UOW_STATUS            = "UOW_STATUS";
  static final String UOW_STOP_TIME         = "UOW_STOP_TIME";
  static final String USER_CPU_TIME         = "USER_CPU_TIME";
  static final String X_LOCK_ESCALS         = "X_LOCK_ESCALS";
}

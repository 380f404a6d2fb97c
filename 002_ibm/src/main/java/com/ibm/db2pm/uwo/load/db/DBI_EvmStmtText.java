package com.ibm.db2pm.uwo.load.db;

/**
 * Column names of table EVM_STMT_TEXTS. STMT_TEXT_ID matches the summary and operation interfaces.
 */
public interface DBI_EvmStmtText
{
  static final String EVM_TABLE    = "EVM_STMT_TEXTS";

  static final String STMT_TEXT_ID        = "STMT_TEXT_ID";
  static final String EVM_STMT_HASH       = "EVM_STMT_HASH";
  static final String STMT_TEXT         = "STMT_TEXT";

  /** Prefixed names the SQL of DBE_EvmStmtText uses: TN_ for the table, CN_ for its columns. */
  static final String TN_EVM_STMT_TEXTS   = EVM_TABLE;
  static final String CN_LL_ID            = DBI_EvmEvent.LL_ID;
  static final String CN_STMT_TEXT_ID     = STMT_TEXT_ID;
  static final String CN_EVM_STMT_HASH    = EVM_STMT_HASH;
  static final String CN_STMT_TEXT        = STMT_TEXT;
}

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
}

/*
 * Holds the name of the EVM_STMT_IDENTIFIER table and its column names as string constants, so
 * that code building SQL refers to them by constant rather than by literal.
 */
package com.ibm.db2pm.uwo.load.db;

public interface DBI_EvmStmtID
{
  static final String EVM_TABLE           = "EVM_STMT_IDENTIFIER";

  static final String STMT_ID             = "STMT_ID";
  static final String CREATOR                   = "CREATOR";
  static final String CURSOR_NAME               = "CURSOR_NAME";
  static final String PACKAGE_NAME              = "PACKAGE_NAME";
  static final String PACKAGE_VERSION_ID        = "PACKAGE_VERSION_ID";
  static final String CONSISTENCY_TOKEN         = "CONSISTENCY_TOKEN";
  static final String SECTION_NUMBER            = "SECTION_NUMBER";
  /**
   * STMT_TYPE holds the same string as the STMT_TYPE constants in DBI_EvmStmtOperation and
   * DBI_EvmStmtSum.
   */
  static final String STMT_TYPE             = "STMT_TYPE";
}

/*
 * Names the EVM_CONNECTION_HEADER table, its LL_ID key column and its connection columns as string
 * constants whose values equal the column names.
 */
package com.ibm.db2pm.uwo.misc;

public interface DBI_EvmConnHeader {
  /** Table constants for event monitor tables */
  static final String EVM_TABLE = "EVM_CONNECTION_HEADER";

  /** Foreign key */
  static final String LL_ID = "LL_ID";

  /** Columns public available: */
  static final String AGENT_ID = "AGENT_ID";
  static final String APPL_ID = "APPL_ID";
  static final String APPL_NAME = "APPL_NAME";
  static final String CLIENT_PID = "CLIENT_PID";
  static final String NODE_NUMBER = "NODE_NUMBER";
  static final String CLIENT_DB_ALIAS = "CLIENT_DB_ALIAS";
  static final String CONN_TIME = "CONN_TIME";

}

package com.ibm.db2pm.server.excp;

/**
 * Represents connection header log records.
 */
public class DBT_LdgConnheader extends DBTable {

  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * Table corresponding to ledger connection header table.
   * @param aSchemaName The schema name with which the DB2 tables are qualified.
   * @param aTableName The name of the Ledger connection header table.
   */
  public DBT_LdgConnheader(String aSchemaName, String aTableName) {
    // The table name comes from the caller rather than a constant, so this class serves whichever
    // connection header table is named.
    super(aSchemaName, aTableName);
  }

  @Override
  public DBEntity newTableEntity() {
    // The entity receives the same schema and table name as this table object.
    return new DBE_LdgConnheader(getSchemaName(), getTableName());
  }

  /**
   * Returns this object in string representation including attributes of super class
   */
  @Override
  public String toString() {
    // The superclass text is framed by markers naming the runtime class.
    return (new StringBuilder("*** ").append(this.getClass().getName()).append(" ---")
           .append(super.toString())
           .append(NEWLINE)
           .append("--- ").append(this.getClass().getName()).append(" ***").toString());
  }
}

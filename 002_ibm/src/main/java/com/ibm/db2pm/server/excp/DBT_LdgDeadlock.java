package com.ibm.db2pm.server.excp;

/**
 * Represents deadlock log records.
 */
public class DBT_LdgDeadlock extends DBTable {

  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * @param aSchemaName The schema name with which the DB2 tables are qualified.
   * @param aTableName The name of the deadlock table.
   */
  public DBT_LdgDeadlock(String aSchemaName, String aTableName) {
    // The table name is supplied by the caller instead of being fixed in this class.
    super(aSchemaName, aTableName);
  }

  @Override
  public DBEntity newTableEntity() {
    // The entity is created with this object's schema and table name.
    return new DBE_LdgDeadlock(getSchemaName(), getTableName());
  }

  /**
   * Returns this object in string representation including attributes of super class
   */
  @Override
  public String toString() {
    // Wraps the superclass text between markers that name the runtime class.
    return (new StringBuilder("*** ").append(this.getClass().getName()).append(" ---")
           .append(super.toString())
           .append(NEWLINE)
           .append("--- ").append(this.getClass().getName()).append(" ***").toString());
  }
}

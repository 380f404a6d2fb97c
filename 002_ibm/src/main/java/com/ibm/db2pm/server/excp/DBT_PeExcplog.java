package com.ibm.db2pm.server.excp;

/**
 * Contains SQL functions to access the table PE_EXCPLOG.
 */

public class DBT_PeExcplog extends DBTable {

  /**
   * Formal description of class copyright.
   *
   */
  private final static String COPYRIGHT =
    "Licensed Materials - Property of IBM\n"+
    "5724-F89\n"+
    "5724-F90\n"+
    "5655-J49\n"+
    "5655-J50\n"+
    "5697-H82\n"+
    "\n"+
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Table name. The schema comes from the constructor.
   */
  final static public String  TABLE_NAME         = "PE_EXCPLOG";

  /**
   * Constructor of class.
   *
   * @param aSchema  The name of the database schema the table (view)
   *                 belongs to.
   *
   */

  public DBT_PeExcplog(String aSchema) {

    // Schema and table name are passed to DBTable, which builds the qualified name.
    super(aSchema,TABLE_NAME);

  }

  /**
   * Returns a new Selected entity of this table initialized by a row of the table.
   *
   * @return  DBE_PeExcplog entity initialized by a row of the table.
   *
   */

  @Override
  public DBEntity newTableEntity() {

     // Used for each row read from this table.
     return new DBE_PeExcplog(getSchemaName());

  } // newTableEntity

  /**
   * Closes the table access. Performs TableAccess internal cleanups.
   *
   */

  @Override
  public void close() {

    // This class holds no statements of its own, so only the inherited cleanup runs.
    super.close();

  } // close

  /**
   * String representation of data object.
   *
   * @return  String  data object values.
   *
   */

  @Override
  public String toString() {

    return new StringBuilder("*** ").append(getClass().getName()).append(" ---").append(super.toString())
    .append(NEWLINE).append("--- ").append(getClass().getName()).append(" ***").toString();

  } // toString

} // DBT_PeExcplog

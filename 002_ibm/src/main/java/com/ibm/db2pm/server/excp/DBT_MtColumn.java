package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Data access wrapper for the DB2PM.MT_COLUMN table.
 */

public class DBT_MtColumn extends DBTable {

  /**
   * Formal description of class copyright.
   *
   */

  public final static String COPYRIGHT =

    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Line separator used in the detail messages of this class.
   */
  private final static String NEWLINE = System.getProperty("line.separator");

  /**
   * Table name constant.
   */

  public final static String TABLE_NAME = "MT_COLUMN";

  // SQL prepared statement handles for the DB access.
  private PreparedStatement preparedSelectByTableName   = null;
  /**
   * One cached handle per query. Each is released in close().
   */
  private PreparedStatement preparedSelectByFieldName = null;

  private String selectByTableNameStatement = null;
  private String selectByFieldNameStatement = null;

  /**
   * Constructor of class.
   */

  public DBT_MtColumn() {

    // The schema is fixed here. Unlike the other table classes, the constructor takes no schema
    // argument.
    super("DB2PM",TABLE_NAME);

  } // DBT_MtColumn

  /**
   * Returns a new Selected entity of this table initialized by a row of the table.
   *
   * @return  DBE_MtColumn entity initialized by a row of the table.
   */

  @Override
  public DBEntity newTableEntity() {

    return new DBE_MtColumn();

  } // newTableEntity

  /**
   * Select rows in the DB2PM.MT_COLUMN table by table name.
   *
   * @param con               Database connection
   * @param tableName         Field MC_TABLE_NAME of DB2PM.MT_COLUMN
   *
   * @throws DBE_Exception
   */

  public void selectByTableName(
      Connection con,
      String     tableName
  ) throws DBE_Exception
  {
    StringBuffer       detail = new StringBuffer();
    ResultSet          resultSet = null;
    PreparedStatement  preparedStatement = null;

    try {

      // A null name is rejected before any SQL is prepared. The message then shows "null".
      if (tableName == null) {

        detail.append(NEWLINE+"Argument table name has no value: "+tableName);
        throw new DBE_Exception(null,detail.toString());

      } // if (tableName == null)

      // Built once. The single fixed predicate does not depend on the argument, so the cached text
      // always fits.
      if (selectByTableNameStatement == null)
  	    selectByTableNameStatement =
            "SELECT * FROM "
            +getFullTableName()
            +" WHERE MC_TABLE_NAME = ?";

      // Each call starts a fresh row list, dropping earlier results.
      rows = new Vector(64,32);

      detail.append(selectByTableNameStatement);

      preparedSelectByTableName = prepareStatement(
          preparedSelectByTableName,
          selectByTableNameStatement,
          con);

      preparedStatement = preparedSelectByTableName;

      // The only parameter of the statement, at index 1.
      detail.append(DBTool.sqlParameter(
          preparedStatement,
          1,
          tableName));

      resultSet = preparedStatement.executeQuery();

      while (resultSet.next()) {

        DBE_MtColumn dbEntity = new DBE_MtColumn();

        dbEntity.selectNext(resultSet);
        rows.add(dbEntity);

      } // while (resultSet.next())

    } // try

    catch (Exception exc) {

      if (exc instanceof DBE_Exception) {

        throw (DBE_Exception) exc;

      } // if (exc instanceof DBE_Exception)

      detail.append(NEWLINE
          +"SQL command = "+'"'
          +selectByTableNameStatement
          +'"');

      throw new DBE_Exception(exc,detail.toString());

    }
    finally {

      // Only the result set is closed. The statement stays cached until close().
      try {
        if (resultSet != null) resultSet.close();
      }
      catch (Exception exc) {};

    } // finally

  } // selectByTableName


  /**
   * Select rows in the DB2PM.MT_COLUMN table by field name.
   *
   * @param con               Database connection
   * @param fieldName         Field MC_FIELD_NAME of DB2PM.MT_COLUMN
   *
   * @throws DBE_Exception
   *
   */

  public void selectByFieldName(
      Connection con,
      String     fieldName
  ) throws DBE_Exception
  {
    StringBuffer           detail = new StringBuffer();
    ResultSet              resultSet = null;
    PreparedStatement      preparedStatement = null;

    try {

      // Same null rule as selectByTableName, applied to the field name.
      if (fieldName == null) {

        detail.append(NEWLINE+"Argument field name has no value: "+fieldName);
        throw new DBE_Exception(null,detail.toString());

      } // if (fieldName == null)

      // Built once and reused, like the table-name query.
      if (selectByFieldNameStatement == null)
        selectByFieldNameStatement =
            "SELECT * FROM "
            +getFullTableName()
            +" WHERE MC_FIELD_NAME = ?";

      rows = new Vector(64,32);

      detail.append(selectByFieldNameStatement);

      preparedSelectByFieldName = prepareStatement(
          preparedSelectByFieldName,
          selectByFieldNameStatement,
          con);

      preparedStatement = preparedSelectByFieldName;

      detail.append(DBTool.sqlParameter(
          preparedStatement,
          1,
          fieldName));

      resultSet = preparedStatement.executeQuery();

      while (resultSet.next()) {

        DBE_MtColumn dbEntity = new DBE_MtColumn();

        dbEntity.selectNext(resultSet);
        rows.add(dbEntity);

      } // while (resultSet.next())

    } // try

    catch (Exception exc) {

      if (exc instanceof DBE_Exception) {

        throw (DBE_Exception) exc;

      } // if (exc instanceof DBE_Exception)

      detail.append(NEWLINE
          +"SQL command = "+'"'
          +selectByFieldNameStatement
          +'"');

      throw new DBE_Exception(exc,detail.toString());

    }
    finally {

      try {
        if (resultSet != null) resultSet.close();
      }
      catch (Exception exc) {};

    } // finally

  } // selectByFieldName


  /**
   * Closes the table access. Performs TableAccess internal cleanups.
   *
   */

  @Override
  public void close() {

    super.close();

    // Both cached statements are closed, then cleared so the next select prepares new ones.
    super.close(preparedSelectByTableName);
    super.close(preparedSelectByFieldName);

    preparedSelectByTableName = null;
    preparedSelectByFieldName = null;

  } // close

  /**
   * String representation of data object.
   *
   */

  @Override
  public String toString() {

    return new StringBuilder("*** ").append(getClass().getName()).append(" ---").append(super.toString())
    .append(NEWLINE).append("--- ").append(getClass().getName()).append(" ***").toString();

  } // toString

} //  DBT_MtColumn

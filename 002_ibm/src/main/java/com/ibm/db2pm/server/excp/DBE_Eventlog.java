/*
 * Maps one row of the EVENTLOG table, keyed by EL_ID, onto three fields and moves it to and from
 * the database over JDBC. insert, update, delete and select each build their SQL text once, store
 * it through the inherited statement setter, bind the fields as parameters through
 * DBTool.sqlParameter and run the statement; select then fills the fields through selectNext.
 * Callers set the fields with the setters before insert, update or delete, and set at least the id
 * before select. Failures leave as a DBE_Exception whose message holds the SQL text plus the
 * strings returned by the parameter binding.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;

public class DBE_Eventlog extends DBEntity {
  private static final String COPYRIGHT = "Licensed Materials - " + "Property of Sample Vendor\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n" + "(C) Copyright Sample Vendor 1985, 2009.\n";

  // EVENTLOG field name constants ...
  public static final String EL_ID = "EL_ID";

  public static final String EL_TIMESTAMP = "EL_TIMESTAMP";

  public static final String EL_EVENTTYPE = "EL_EVENTTYPE";

  // *** field length constants ***
  public static final long EL_ID_LENGTH = 4L;

  public static final long EL_TIMESTAMP_LENGTH = 26L;

  /**
   * Used in the insert and update SQL as the SUBSTR length that caps the stored event type at 30
   * characters.
   */
  public static final long EL_EVENTTYPE_LENGTH = 30L;

  // *** event type constants ***
  public static final String TYPE_DEADLOCK = "DEADLOCK";

  // *** fields ...
  protected Long el_id;

  /**
   * The fields hold the values of the current row; each stays null until it is set or selected,
   * and clear() resets them all to null.
   */
  protected Timestamp el_timestamp;

  protected String el_eventtype;

  /**
   * Construct an uninitialized table entity instance
   */
  public DBE_Eventlog(String aSchemaName) {
    super(aSchemaName, "EVENTLOG");
  }

  /**
   * Insert a table entity into a table
   * 
   * @exception DBE_Exception
   */
  @Override
  public void insert(Connection con) throws DBE_Exception {
    String detail = null;
    PreparedStatement preparedStatement = null;
    // The SQL text is built only when the inherited getter returns null, so later inserts on the
    // same instance reuse the stored text. The database cuts the event type to its first
    // EL_EVENTTYPE_LENGTH characters and right-trims it, so a 35-character value is stored as its
    // first 30 characters without trailing blanks.
    if(getInsertStatement() == null)
      setInsertStatement(new StringBuilder("INSERT INTO ").append(this.getFullTableName()).append("(").append(EL_ID).append(
          " ,").append(EL_TIMESTAMP).append(" ,").append(EL_EVENTTYPE).append(") VALUES (").append(" ?").append(",?").append(
          ",RTRIM(SUBSTR(?,1,").append(EL_EVENTTYPE_LENGTH).append("))").append(")").toString());
    try {
      preparedStatement = this.prepareInsert(con);
      // detail is assigned only after prepareInsert returns, so a failure while preparing is
      // wrapped with a null message; after that it grows with each sqlParameter result for
      // diagnostics.
      detail = getInsertStatement();
      detail += DBTool.sqlParameter(preparedStatement, 1, el_id);
      detail += DBTool.sqlParameter(preparedStatement, 2, el_timestamp);
      detail += DBTool.sqlParameter(preparedStatement, 3, el_eventtype);
      preparedStatement.executeUpdate();
    } // end try
    catch(Exception e_insert) {
      // A DBE_Exception is rethrown as it is so it is not wrapped a second time; any other
      // exception, such as an SQLException, is wrapped with the detail text collected so far.
      if(e_insert instanceof DBE_Exception)
        throw (DBE_Exception)e_insert;
      else
        throw new DBE_Exception(e_insert, detail);
    } // end catch
  }

  /**
   * Update a table entity in the table
   * 
   * @exception DBE_Exception
   */
  @Override
  public void update(Connection con) throws DBE_Exception {
    String detail = null;
    int rowsProcessed = 0;
    PreparedStatement preparedStatement = null;
    // The parameter order differs from insert: timestamp, event type, then the id for the WHERE
    // clause, matching the bind calls below.
    if(getUpdateStatement() == null)
      setUpdateStatement(new StringBuilder("UPDATE ").append(this.getFullTableName()).append(" SET ").append(EL_TIMESTAMP)
          .append("= ?").append("    ,").append(EL_EVENTTYPE).append("= RTRIM(SUBSTR(?,1,").append(EL_EVENTTYPE_LENGTH).append(
              "))").append(" WHERE ").append(EL_ID).append("= ?").toString());
    try {
      preparedStatement = this.prepareUpdate(con);
      detail = getUpdateStatement();
      detail += DBTool.sqlParameter(preparedStatement, 1, el_timestamp);
      detail += DBTool.sqlParameter(preparedStatement, 2, el_eventtype);
      detail += DBTool.sqlParameter(preparedStatement, 3, el_id);
      rowsProcessed = preparedStatement.executeUpdate();
      // The update must hit exactly one row: zero means no row has this id, and more than one
      // means the id is not unique. The exception is thrown after the statement has run, so any
      // change it made stands unless the caller's transaction undoes it.
      if(rowsProcessed <= 0) {
        detail += NEWLINE + "update " + this.getFullTableName() + " table entity [" + EL_ID + " = " + el_id
            + "] does not process any row";
        throw new DBE_Exception(null, detail);
      }
      if(rowsProcessed > 1) {
        detail += NEWLINE + "update " + this.getFullTableName() + " table entity [" + EL_ID + " = " + el_id
            + "] does process more than one row";
        throw new DBE_Exception(null, detail);
      }
    } // end try
    catch(Exception e_update) {
      if(e_update instanceof DBE_Exception)
        throw (DBE_Exception)e_update;
      else
        throw new DBE_Exception(e_update, detail);
    } // end catch
  }

  /**
   * Delete a table entity from a table
   * 
   * @exception DBE_Exception
   */
  @Override
  public int delete(Connection con) throws DBE_Exception {
    String detail = null;
    int rowsProcessed = 0;
    PreparedStatement preparedStatement = null;
    if(getDeleteStatement() == null)
      setDeleteStatement(new StringBuilder("DELETE FROM ").append(this.getFullTableName()).append(" WHERE ").append(EL_ID).append(
          " = ?").toString());
    try {
      preparedStatement = this.prepareDelete(con);
      detail = getDeleteStatement();
      detail += DBTool.sqlParameter(preparedStatement, 1, el_id);
      rowsProcessed = preparedStatement.executeUpdate();
      if(rowsProcessed <= 0) {
        detail += NEWLINE + "delete " + this.getFullTableName() + " entity [" + EL_ID + " = " + el_id
            + "] does not process any row";
        throw new DBE_Exception(null, detail);
      }
      if(rowsProcessed > 1) {
        detail += NEWLINE + "delete " + this.getFullTableName() + " entity [" + EL_ID + " = " + el_id
            + "] does process more than one row";
        throw new DBE_Exception(null, detail);
      }
      // This is reached only when exactly one row was deleted, so the returned count is always 1.
      return rowsProcessed;
    } // end try
    catch(Exception e_delete) {
      if(e_delete instanceof DBE_Exception)
        throw (DBE_Exception)e_delete;
      else
        throw new DBE_Exception(e_delete, detail);
    } // end catch
  }

  /**
   * refresh entity with data from table
   * 
   * @exception DBE_Exception
   */
  @Override
  public void select(Connection con) throws DBE_Exception {
    String detail = null;
    ResultSet resultSet = null;
    PreparedStatement preparedStatement = null;
    if(getSelectStatement() == null)
      setSelectStatement(new StringBuilder("SELECT * FROM ").append(this.getFullTableName()).append(" WHERE ").append(EL_ID)
          .append(" = ?").toString());
    try {
      preparedStatement = this.prepareSelect(con);
      detail = getSelectStatement();
      detail += DBTool.sqlParameter(preparedStatement, 1, el_id);
      resultSet = preparedStatement.executeQuery();
      // The first row fills the fields. A second row means el_id is not unique and raises an error
      // after the fields were already overwritten, while no row raises an error and leaves the
      // fields untouched.
      if(resultSet.next()) {
        selectNext(resultSet);
        if(resultSet.next()) {
          detail += NEWLINE + "non unique " + this.getFullTableName() + " table primary key: " + el_id;
          throw new DBE_Exception(null, detail);
        }
      }
      else {
        detail += NEWLINE + "there is no " + this.getFullTableName() + " table entity with primary key: " + el_id;
        throw new DBE_Exception(null, detail);
      }
    } // end try
    catch(Exception e_refresh) {
      if(e_refresh instanceof DBE_Exception)
        throw (DBE_Exception)e_refresh;
      else
        throw new DBE_Exception(e_refresh, detail);
    } // end catch
    finally {
      // The result set is closed whether or not the lookup failed, and an error on close is
      // ignored so it cannot replace an exception already being thrown.
      try {
        if(resultSet != null)
          resultSet.close();
      } // end try
      catch(Exception e) {
      } // end catch
    } // end finally
  }

  // fill the fields from the current row of the result set
  @Override
  public void selectNext(ResultSet resultSet) throws DBE_Exception {
    // Reads the row the cursor is already on and does not advance it, so the caller must call
    // next() first, as select does.
    StringBuffer detail = new StringBuffer("Selecting next " + this.getFullTableName() + " table entity ...");
    try {
      el_id = getLong(EL_ID, resultSet);
      el_timestamp = getTimestamp(EL_TIMESTAMP, resultSet);
      el_eventtype = getString(EL_EVENTTYPE, resultSet);
    } // end try
    catch(Exception e) {
      if(e instanceof DBE_Exception)
        throw (DBE_Exception)e;
      else
        throw new DBE_Exception(e, detail.toString());
    } // end catch
  } // end selectNext(ResultSet)

  public Long getEl_id() {
    return el_id;
  } // end getEl_id

  public String getEl_eventtype() {
    return el_eventtype;
  } // end getEl_eventtype

  public Timestamp getEl_timestamp() {
    return el_timestamp;
  } // end getEl_timestamp

  public void setEl_id(Long newEl_id) {
    el_id = newEl_id;
  } // end setEl_id

  public void setEl_eventtype(String newEl_eventtype) {
    el_eventtype = newEl_eventtype;
  } // end setEl_eventtype

  public void setEl_timestamp(Timestamp newEl_timestamp) {
    el_timestamp = newEl_timestamp;
  } // end setEl_timestamp

  public void clear() {
    setEl_id(null);
    setEl_eventtype(null);
    setEl_timestamp(null);
  } // end clear()

  @Override
  public HashMap getColumns() {
    // A new map is built on each call, keyed by the column names and holding the current field
    // values, any of which can be null.
    HashMap columns = new HashMap();
    columns.put(EL_ID, el_id);
    columns.put(EL_TIMESTAMP, el_timestamp);
    columns.put(EL_EVENTTYPE, el_eventtype);
    return columns;
  }

  @Override
  public String toString() {
    return new StringBuilder("*** ").append(getClass().getName()).append(" ---").append(NEWLINE).append(EL_ID).append(" = ")
        .append(el_id).append(NEWLINE).append(EL_TIMESTAMP).append(" = ").append(el_timestamp).append(NEWLINE).append(
            EL_EVENTTYPE).append(" = ").append(el_eventtype).append(NEWLINE).append("--- ").append(getClass().getName()).append(
            " ***").toString();
  } // end toString()
}

/*
 * Keeps load-status rows, keyed by sublocation ID, in a table qualified by the instance's PM
 * schema. It does this through insert, update and delete statements that are prepared lazily and
 * cached on the instance. Each statement is prepared on first use against the connection passed to
 * that call, and later calls reuse it whatever connection they pass. SQL failures are wrapped in
 * DBE_Exception with a localized message naming the schema-qualified table; insert and update also
 * trace that failure at level 1. The cached statements are closed only from finalize.
 */
package com.ibm.db2pm.uwo.general.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;

public class DBE_Loadstatus implements DBI_Loadstatus {

  public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor Inc. 1985, 2009.\n";


  /**
   * Cached statements; null means not yet prepared, or released by close.
   */
  private PreparedStatement insert = null;
  private PreparedStatement delete = null;
  private PreparedStatement update = null;
  /**
   * May be null, in which case trace writes nothing.
   */
  private TraceRouter2 trcRouter = null;
  private String pmSchema = null;
  private String pwhSchema = null;


  /**
   * Leaves the router and both schemas null, so tracing is silent and statements are built with a
   * null schema prefix.
   */
  public DBE_Loadstatus() {

  }


  /**
   * Constructor
   */

  public DBE_Loadstatus(TraceRouter2 traceRouter, PEInstanceData inst) {
    trcRouter = traceRouter;
    // Schema that qualifies the table in all three statements.
    pmSchema = inst.getInstance().getI_schema_db2pm();
    pwhSchema = inst.getInstance().getI_schema_pwh();
  }


  /**
   * deletes a row from LOADSTATUS table
   * for a specified SubLocation_ID (PK)
   *
   * returns the number of deleted rows
   *
   * @param con Connection
   * @param LCS_SL_ID int
   * @return int
   */

  public int delete(Connection con, int LCS_SL_ID) throws DBE_Exception {

    try {

      // Prepared once, with the connection of the first call; later connections are ignored for
      // preparation.
      if (delete == null) {
        prepareDelete(con);
      }

      delete.setInt(1, LCS_SL_ID);
      // Returns the affected row count, which is 0 when no row carries that ID.
      return delete.executeUpdate();

    } catch (SQLException e_sql) {

      Object[] object = new Object[1];
      object[0] = pmSchema + "." + LCS_TABLE;

      throw new DBE_Exception(
          e_sql,
          new MessageFormat(PwhUwoServer_String.getString("DELETE_ERROR")).format(object));

    }

  }


  /**
   * prepares a delete statement
   * @param con Connection
   */

  private void prepareDelete(Connection con) throws DBE_Exception {

    try {
      // Only the ID is a bind parameter; schema and table are concatenated into the text.
      String stmt = "DELETE FROM " + pmSchema + "." + LCS_TABLE ;
      stmt += " WHERE " + LCS_SL_ID + " = ?";
      delete = con.prepareStatement(stmt);

    } catch (SQLException e_sql) {

      Object[] object = new Object[1];
      object[0] = pmSchema + "." + LCS_TABLE;

      throw new DBE_Exception(
          e_sql,
          new MessageFormat(PwhUwoServer_String.getString("DELETE_ERROR")).format(object));

    }

  }


  /**
   * prepares an insert statement
   * @param con Connection
   */

  private void prepareInsert(Connection con) throws DBE_Exception {

    try {
      // Six placeholders in column order, matching bind indices 1 to 6 used in insert.
      String stmt = "INSERT INTO " + pmSchema + "." + LCS_TABLE + "(" + LCS_SL_ID + "," + LCS_TOTAL_BYTES + "," + LCS_BYTES_READ + "," + LCS_NUM_REC_WRITTEN + "," + LCS_TRACESTART + "," + LCS_TRACESTOP + ") values (?,?,?,?,?,?)";
      trace(3, "-------------------------------");
      trace(3, stmt);
      insert = con.prepareStatement(stmt);

    } catch (SQLException e_sql) {

      Object[] object = new Object[1];
      object[0] = pmSchema + "." + LCS_TABLE;

      throw new DBE_Exception(
          e_sql,
          new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object));

    }

  }


  /**
   * inserts one row into loadstatus table
   * (only if a stop time is given)
   *
   * @param con Connection
   */

  public void insert(Connection con, int SL_ID, int total_bytes,
                     int bytes_read, int rec_written, Timestamp start, Timestamp stop) throws DBE_Exception {

    try {
      trace(3, "SL_ID : " + SL_ID);
      trace(3, "Stop Time : " + stop);
      // The statement is prepared even when stop is null, so a prepare failure still throws
      // although nothing would be written.
      if(insert == null)
      {
        prepareInsert(con);
      }
      // A null stop writes nothing and raises nothing; the call then only traces.
      if (stop != null)
      {
    	  insert.setInt(1, SL_ID);
          insert.setInt(2, total_bytes);
          insert.setInt(3, bytes_read);
          insert.setInt(4, rec_written);
          insert.setTimestamp(5, start);
          insert.setTimestamp(6, stop);
          insert.execute();
      }
    }
    catch (SQLException e_sql) {

      Object[] object = new Object[1];
      object[0] = pmSchema + "." + LCS_TABLE;
      // Appends the driver message to the localized text before wrapping, so the trace keeps the
      // SQL detail.
      trace(1, new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object)+e_sql.getMessage());

      throw new DBE_Exception(
          e_sql,
          new MessageFormat(PwhUwoServer_String.getString("INSERT_ERROR")).format(object));

    }

  }


  /**
   * prepares an update statement
   * @param con Connection
   */

  private void prepareUpdate(Connection con) throws DBE_Exception {

    try {
      // Bind order is bytes read, records written, stop time, then ID in the WHERE clause; total
      // bytes and start time keep their inserted values.
      String stmt = "UPDATE " + pmSchema + "." + LCS_TABLE + " SET ";
      stmt += LCS_BYTES_READ + " = ?,";
      stmt += LCS_NUM_REC_WRITTEN + " = ?,";
      stmt += LCS_TRACESTOP + " = ?";
      stmt += " WHERE " + LCS_SL_ID + " = ?";
      update = con.prepareStatement(stmt);

    } catch (SQLException e_sql) {

      Object[] object = new Object[1];
      object[0] = pmSchema + "." + LCS_TABLE;

      throw new DBE_Exception(
          e_sql,
          new MessageFormat(PwhUwoServer_String.getString("UPDATE_ERROR")).format(object));

    }

  }


  /**
   * updates the transfer data
   * (only if a stop time is given)
   *
   * @param con Connection
   */

  public void update(Connection con, int SL_ID, int bytes_read,
                     int rec_written, Timestamp stop) throws DBE_Exception {

    try {
      trace(3, "SL_ID : " + SL_ID);
      trace(3, "Stop Time : " + stop);
      if(update == null)
      {
    	  prepareUpdate(con);
      }

      // Same rule as insert: without a stop time the row is left unchanged.
      if (stop != null)
      {
          update.setInt(1, bytes_read);
          update.setInt(2, rec_written);
          update.setTimestamp(3, stop);
          update.setInt(4, SL_ID);
          // The row count is not checked, so an ID with no row changes nothing and raises no
          // error.
          update.execute();
      }
    }
    catch (SQLException e_sql) {

      Object[] object = new Object[1];
      object[0] = pmSchema + "." + LCS_TABLE;
      trace(1, new MessageFormat(PwhUwoServer_String.getString("UPDATE_ERROR")).format(object)+e_sql.getMessage());
      throw new DBE_Exception(
          e_sql,
          new MessageFormat(PwhUwoServer_String.getString("UPDATE_ERROR")).format(object));

    }

  }


  /**
   * creates a trace entry
   *
   * @param level int
   * @param text String
   */

  private void trace(int level, String text) {

    // Every message goes to the PWH trace component at the given level.
    if (trcRouter != null) {
      trcRouter.println(TraceRouter2.PWH, level, text);
    }

  }



  /**
   * finalize the class
   * @throws Throwable
   */

  @Override
  protected void finalize() throws Throwable {

    try {
      // Statements are released only when the object is finalized.
      close();
    }

    finally {
      super.finalize();
    }

  }


  /**
   * closes the statements
   */

  private void close() {

    try {
      if (insert != null) {
        insert.close();
        insert = null;
      }
      if (update != null) {
        update.close();
        update = null;
      }
      if (delete != null) {
        delete.close();
        delete = null;
      }

    } catch (SQLException e) {
      // If one close fails, statements not yet closed are dropped unclosed; nulling all three
      // makes the next call prepare fresh ones.
      insert = null;
      update = null;
      delete = null;
    }
  }

}

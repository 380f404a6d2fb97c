/*
 * Reads report field definitions into DBE_ReportField entities, mapping twelve RF_ columns per
 * row, and appends them to the inherited rows list. init loads every row of PMRW_REPORTFIELD
 * through a prepared statement held in the static preparedSelect map, keyed by the connection, and
 * prepareSelect builds that statement the first time it is needed. initChild loads only the fields
 * of the given report blocks: it builds an IN list from the key vector, gets the table name from a
 * DBE_ReportField made with the entity configuration, and sorts by RF_POS. Both paths map the
 * columns in the same way, so a new column must be added to both SELECT lists and both loops.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * <pre>
 * Classname: DBT_ReportField
 * 
 * Description: Report Field Table
 * </pre>
 */
public class DBT_ReportField extends DBTable implements DBC_ReportField
{
  /*------------------------------------------------------------------------
   - version literals
   -----------------------------------------------------------------------*/
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2006.\n";
  
  /*------------------------------------------------------------------------
   - static class covariables
   -----------------------------------------------------------------------*/
  protected static Hashtable preparedSelect = new Hashtable(20);

  /*------------------------------------------------------------------------
   - public methods
   -----------------------------------------------------------------------*/
  /**
   * @see DBTable
   * 
   * @param conn
   *            database connection
   * @param schema
   *            database schema
   */
  public DBT_ReportField(Connection conn, String schema) throws SQLException
  {
    // parent init:
    super(conn, schema);
  }

  /**
   * @see DBTable
   * 
   * @param conn
   *            database connection
   * @param schema
   *            database schema
   * @param keys
   *            vector of initial keys
   */
  public DBT_ReportField(Connection conn, String schema, Vector keys)
    throws SQLException
  {
    // parent init:
    super(conn, schema, keys);
  }

  /**
   * @see DBTable
   * 
   * @param conn
   *            database connection
   * @param schema
   *            database schema
   * @param keys
   *            vector of initial keys
   */
  public DBT_ReportField(Connection conn, String schema, Vector keys,
      DBEntityConfiguration conf) throws SQLException
  {
    // parent init:
    super(conn, schema, keys, conf);
  }

  /*------------------------------------------------------------------------
   - class specific methods
   -----------------------------------------------------------------------*/
  /**
   * init table
   * 
   * @throws DBE_Exception
   *             general error
   */
  protected void init() throws DBE_Exception
  {
    // init method specific:
    String diagMsg = null;
    ResultSet rset = null;
    DBE_ReportField ent = null;

    try
    {
      // The statement is prepared once for each connection; later instances on the same connection
      // find it in the static map.
      if (DBT_ReportField.preparedSelect.get(this.connection) == null)
        this.prepareSelect();

      // The statement has no parameter markers, so it runs as stored.
      rset = ((PreparedStatement) DBT_ReportField.preparedSelect
          .get(this.connection)).executeQuery();
      // The query has no WHERE or ORDER BY clause, so every field row arrives in whatever order
      // the database returns.
      while (rset.next())
      {
        ent = new DBE_ReportField();
        // RF_ID becomes the entity key, and RF_RB_ID links the field to its report block.
        ent.setDbKey(DBTool.getLong(rset, "RF_ID"));
        ent.setBlockId(DBTool.getLong(rset, "RF_RB_ID"));
        ent
            .setDescription(DBTool.getString(rset, "RF_DESCRIPTION"));
        ent.setTable(DBTool.getString(rset, "RF_TABLE"));
        ent.setColumn(DBTool.getString(rset, "RF_COLUMN"));
        ent.setDerived(DBTool.getString(rset, "RF_DERIVED"));
        ent.setTitle(DBTool.getString(rset, "RF_TITLE"));
        ent
            .setElementIdentifier(DBTool.getString(rset, "RF_ELEMENT_IDENTIFIER"));
        ent
            .setElementType(DBTool.getString(rset, "RF_ELEMENT_TYPE"));
        ent.setTypeName(DBTool.getString(rset, "RF_TYPE_NAME"));
        // RF_TYPE_LENGTH and RF_POS are read as longs through DBTool; the other columns are read
        // as strings.
        ent
            .setTypeLength(DBTool.getLong(rset, "RF_TYPE_LENGTH"));
        ent.setPos(DBTool.getLong(rset, "RF_POS"));
        this.rows.add(ent);
      }// while
      // Setting rset to null after closing keeps the catch block from closing it a second time.
      rset.close();
      rset = null;
    }// try
    catch (Exception ex)
    {
      // Any error from close is ignored so that the exception that caused the failure is the one
      // reported.
      if (rset != null)
      {
        try
        {
          rset.close();
        }
        catch (Exception ex2)
        {
        }
      }

      // A DBE_Exception is rethrown as it is; any other exception is wrapped with diagMsg, which
      // is null here.
      if (ex instanceof DBE_Exception)
        throw (DBE_Exception) ex;
      else
        throw new DBE_Exception(ex, diagMsg);
    }
  }// init

  /**
   * init table with child
   * 
   * @throws DBE_Exception
   *             general error
   */
  protected void initChild(Vector keys) throws DBE_Exception
  {
    // init method specific:
    String diagMsg = "\ninit child report field database entity";
    // Key list for the IN clause. Block keys 2, 5 and 8 give "(2,5,8)"; an empty vector loads
    // no rows. Keys are written with toString(), not bound as parameters.
    String where = "(";
    String sql = null;
    ResultSet rset = null;
    Statement stmt = null;
    DBE_ReportField ent = null;

    try
    {
      // This entity is built only to ask getDbTable for the table name under the current
      // configuration; the DB2PM schema prefix is fixed in the SQL text.
      DBE_ReportField ent_tmp = new DBE_ReportField(this.dbeConfiguration);

      // generate 'SELECT'-Statement and where-condition
      sql = "SELECT RF_ID,RF_RB_ID,RF_DESCRIPTION,RF_TABLE,RF_COLUMN,RF_DERIVED,RF_TITLE,RF_ELEMENT_IDENTIFIER,RF_ELEMENT_TYPE,RF_TYPE_NAME,RF_TYPE_LENGTH,RF_POS"
          + " FROM DB2PM." + ent_tmp.getDbTable() + " WHERE "
          + "RF_RB_ID" + " IN";

      // generate where-condition
      Iterator it = keys.iterator();
      // With no keys the method returns before any statement is created, so rows stays unchanged
      // and no query runs.
      if (!it.hasNext())
        return;
      // The first key is written without a comma and each later key gets one in front, so a single
      // key 7 gives "(7)".
      if (it.hasNext())
        where = where + it.next().toString();
      while (it.hasNext())
        where = where + "," + it.next().toString();

      where = where + ")";

      // With key 7 the SQL ends in "WHERE RF_RB_ID IN(7) ORDER BY RF_POS".
      sql = sql + where;
      // Rows are sorted only by RF_POS, so fields of different blocks are mixed together by
      // position rather than grouped by block.
      sql = sql + " ORDER BY RF_POS";
      // diagMsg now holds the full SQL, so a wrapped error shows exactly what was run.
      diagMsg = diagMsg + sql;

      // A plain Statement is created for each call because the SQL text changes with the key list.
      stmt = this.connection.createStatement();
      rset = stmt.executeQuery(sql);

      // The column mapping is the same as in init.
      while (rset.next())
      {
        ent = new DBE_ReportField();

        ent.setDbKey(DBTool.getLong(rset, "RF_ID"));
        ent.setBlockId(DBTool.getLong(rset, "RF_RB_ID"));
        ent
            .setDescription(DBTool.getString(rset, "RF_DESCRIPTION"));
        ent.setTable(DBTool.getString(rset, "RF_TABLE"));
        ent.setColumn(DBTool.getString(rset, "RF_COLUMN"));
        ent.setDerived(DBTool.getString(rset, "RF_DERIVED"));
        ent.setTitle(DBTool.getString(rset, "RF_TITLE"));
        ent
            .setElementIdentifier(DBTool.getString(rset, "RF_ELEMENT_IDENTIFIER"));
        ent
            .setElementType(DBTool.getString(rset, "RF_ELEMENT_TYPE"));
        ent.setTypeName(DBTool.getString(rset, "RF_TYPE_NAME"));
        ent
            .setTypeLength(DBTool.getLong(rset, "RF_TYPE_LENGTH"));
        ent.setPos(DBTool.getLong(rset, "RF_POS"));
        this.rows.add(ent);
      }// while

      // Both resources are closed and set to null on success, so the catch block only cleans up
      // what is still open.
      rset.close();
      rset = null;
      stmt.close();
      stmt = null;
    }// try
    catch (Exception ex)
    {
      // The result set and statement are closed in separate guarded blocks, so a failure closing
      // one does not skip the other.
      if (rset != null)
      {
        try
        {
          rset.close();
        }
        catch (Exception ex2)
        {
        }
      }
      if (stmt != null)
      {
        try
        {
          stmt.close();
        }
        catch (Exception ex2)
        {
        }
      }

      // Wrapped errors carry diagMsg, which includes the SQL once it has been built.
      if (ex instanceof DBE_Exception)
        throw (DBE_Exception) ex;
      else
        throw new DBE_Exception(ex, diagMsg);
    }
  }

  /**
   * prepare statement for select
   * 
   * @throws DBE_Exception
   *             general error
   */
  protected void prepareSelect() throws DBE_Exception
  {
    // prepare method specific:
    String sql = null;

    // There is no WHERE clause, so the whole table is read; the table name is fixed here, while
    // initChild takes it from getDbTable.
    sql = "SELECT RF_ID,RF_RB_ID,RF_DESCRIPTION,RF_TABLE,RF_COLUMN,RF_DERIVED,RF_TITLE,RF_ELEMENT_IDENTIFIER,RF_ELEMENT_TYPE,RF_TYPE_NAME,RF_TYPE_LENGTH,RF_POS"
        + " FROM DB2PM.PMRW_REPORTFIELD";

    try
    {
      // The prepared statement is stored under this connection; if preparing fails, nothing is
      // stored and the next init tries again.
      DBT_ReportField.preparedSelect.put(this.connection, this.connection
          .prepareStatement(sql));
    }// try
    catch (Exception ex)
    {
      // The message includes the SQL that could not be prepared.
      throw new DBE_Exception(ex, "unable to prepare statement: " + sql);
    }
  }

  /**
   * returns String representation
   * 
   * @return String representation
   */
  public String toString()
  {
    // The parent's text is framed by banner lines labelled DBT_ReportField.
    return ("*** " + "DBT_ReportField" + " ---\n" + super.toString() + "--- "
        + "DBT_ReportField" + " ***\n");
  }
}

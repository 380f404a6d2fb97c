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
 * Classname: DBT_ReportBlock
 * 
 * Description: Report Block Table
 * </pre>
 */
public class DBT_ReportBlock extends DBTable implements DBC_ReportBlock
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
  public DBT_ReportBlock(Connection conn, String schema) throws SQLException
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
  public DBT_ReportBlock(Connection conn, String schema, Vector keys)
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
  public DBT_ReportBlock(Connection conn, String schema, Vector keys,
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
    DBE_ReportBlock ent = null;

    try
    {
      // The statement is prepared once per connection and kept in the static map that all
      // instances share.
      if (DBT_ReportBlock.preparedSelect.get(this.connection) == null)
        this.prepareSelect();

      // Loads every report block of every layout, in no defined order.
      rset = ((PreparedStatement) DBT_ReportBlock.preparedSelect
          .get(this.connection)).executeQuery();
      while (rset.next())
      {
        ent = new DBE_ReportBlock();
        ent.setDbKey(DBTool.getLong(rset, "RB_ID"));
        ent.setLayoutId(DBTool.getLong(rset, "RB_RL_ID"));
        ent.setName(DBTool.getString(rset, "RB_NAME"));
        ent.setDescription(DBTool.getString(rset,
            "RB_DESCRIPTION"));
        ent.setPos(DBTool.getLong(rset, "RB_POS"));
        ent.setBlockType(DBTool.getString(rset, "RB_BLOCKTYPE"));
        ent
            .setLoopColumns(DBTool.getString(rset, "RB_LOOP_COLUMNS"));
        this.rows.add(ent);
      }// while
      rset.close();
      // Cleared after closing so the catch block does not close it a second time.
      rset = null;
    }// try
    catch (Exception ex)
    {
      // Close errors are ignored so the original exception is the one reported.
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

      // A DBE_Exception is rethrown unchanged; others are wrapped, with no diagnostic text in this
      // method.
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
    String diagMsg = "\ninit child report block database entity";
    // Key list for the IN clause. Layout keys 4 and 9 give "(4,9)"; with no keys no query is run.
    // Keys are written with toString(), not bound as parameters.
    String where = "(";
    String sql = null;
    ResultSet rset = null;
    Statement stmt = null;
    DBE_ReportBlock ent = null;

    try
    {
      // Used only for getDbTable(), so the table name follows the entity configuration while the
      // schema stays DB2PM.
      DBE_ReportBlock ent_tmp = new DBE_ReportBlock(this.dbeConfiguration);

      // generate 'SELECT'-Statement and where-condition
      sql = "SELECT RB_ID,RB_RL_ID,RB_NAME,RB_DESCRIPTION,RB_POS,RB_BLOCKTYPE,RB_LOOP_COLUMNS"
          + " FROM DB2PM." + ent_tmp.getDbTable() + " WHERE "
          + "RB_RL_ID" + " IN";

      // generate where-condition
      if (keys.isEmpty())
        return;
      Iterator it = keys.iterator();
      if (it.hasNext())
        where = where + it.next().toString();
      while (it.hasNext())
        where = where + "," + it.next().toString();

      where = where + ")";

      sql = sql + where;
      // Blocks are added to rows by RB_POS across all requested layouts, not grouped by layout.
      sql = sql + " ORDER BY RB_POS";
      // diagMsg gets the SQL only at this point; a failure earlier reports the bare message.
      diagMsg = diagMsg + sql;

      // A plain Statement is used because the IN list length changes with the keys. It is closed
      // on both the normal and the error path.
      stmt = this.connection.createStatement();
      rset = stmt.executeQuery(sql);

      while (rset.next())
      {
        ent = new DBE_ReportBlock();

        ent.setDbKey(DBTool.getLong(rset, "RB_ID"));
        ent.setLayoutId(DBTool.getLong(rset, "RB_RL_ID"));
        ent.setName(DBTool.getString(rset, "RB_NAME"));
        ent.setDescription(DBTool.getString(rset,
            "RB_DESCRIPTION"));
        ent.setPos(DBTool.getLong(rset, "RB_POS"));
        ent
            .setBlockType(DBTool.getString(rset, "RB_BLOCKTYPE"));
        ent
            .setLoopColumns(DBTool.getString(rset, "RB_LOOP_COLUMNS"));
        this.rows.add(ent);
      }// while
      rset.close();
      rset = null;
      stmt.close();
      stmt = null;
    }// try
    catch (Exception ex)
    {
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
      // Closed after its result set; close errors are ignored so the original exception
      // propagates.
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

    sql = "SELECT RB_ID,RB_RL_ID,RB_NAME,RB_DESCRIPTION,RB_POS,RB_BLOCKTYPE,RB_LOOP_COLUMNS"
        + " FROM DB2PM.PMRW_REPORTBLOCK";

    try
    {
      // Overwrites any entry for this connection; init checks for one first.
      DBT_ReportBlock.preparedSelect.put(this.connection, this.connection
          .prepareStatement(sql));
    }// try
    catch (Exception ex)
    {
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
    return ("*** " + "DBT_ReportBlock" + " ---\n" + super.toString() + "--- "
        + "DBT_ReportBlock" + " ***\n");
  }

}

/*
 * Loads rows of the read-only load configuration trace table into DBE_LoadConfigurationTrace
 * entities and appends them to the inherited rows list. init looks up a prepared statement in the
 * static preparedSelect map, keyed by the connection, and calls prepareSelect to build and store
 * one when that connection has none yet. It then runs the statement and maps LCT_ID, LCT_EVENTTYPE
 * and LCT_LC_ID onto each new entity. The query joins PMRO_LOADCONF with PMRO_LOADCONF_TRACE, so
 * it reads only trace rows whose LCT_LC_ID matches an LC_ID.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * <pre>
 * Classname: DBT_LoadConfigurationTraceReadOnly
 * 
 * Description: Load Step Configuration Trace Read Only Table (PMRO_LOADCONF_TRACE)
 * </pre>
 */
public class DBT_LoadConfigurationTraceReadOnly extends DBTable implements DBC_LoadConfigurationTrace,DBC_LoadConfiguration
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
  public DBT_LoadConfigurationTraceReadOnly(Connection conn, String schema)
    throws SQLException
  {
    // parent init:
    super(conn, schema);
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
    DBE_LoadConfigurationTrace ent = null;

    try
    {
      // The statement is prepared only when this connection has no entry yet; later calls on the
      // same connection reuse the stored one.
      if (DBT_LoadConfigurationTraceReadOnly.preparedSelect.get(this.connection) == null)
        this.prepareSelect();
      
      // The cast is needed because the Hashtable is raw, and no parameters are bound because the
      // SQL has no markers.
      rset = ((PreparedStatement) DBT_LoadConfigurationTraceReadOnly.preparedSelect
          .get(this.connection)).executeQuery();
      // Each result row becomes a new entity, and an empty result leaves rows as it was.
      while (rset.next())
      {
        ent = new DBE_LoadConfigurationTrace();
        ent.setDbKey(DBTool.getLong(rset, "LCT_ID"));
        ent.setEventType(DBTool.getString(rset,"LCT_EVENTTYPE"));
        ent.setLcId(DBTool.getLong(rset,"LCT_LC_ID"));
        this.rows.add(ent);
      }// while
      // Setting rset to null after closing tells the catch block there is nothing left to close.
      rset.close();
      rset = null;
    }// try
    catch (Exception ex)
    {
      // On failure the result set is closed, and any error from close is ignored so that the first
      // exception is the one reported.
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

      // A DBE_Exception, such as one from prepareSelect, passes through unchanged; any other
      // exception is wrapped with diagMsg, which stays null in this method.
      if (ex instanceof DBE_Exception)
        throw (DBE_Exception) ex;
      else
        throw new DBE_Exception(ex, diagMsg);
    }
  }// init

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

    // The join condition drops trace rows whose LCT_LC_ID has no matching LC_ID.
    sql = "SELECT LCT_ID,LCT_EVENTTYPE,LCT_LC_ID"
        + " FROM DB2PM.PMRO_LOADCONF, DB2PM.PMRO_LOADCONF_TRACE"
        + " WHERE LC_ID = LCT_LC_ID";

    try
    {
      // If preparing fails, nothing is stored, so the next init tries again.
      DBT_LoadConfigurationTraceReadOnly.preparedSelect.put(this.connection,this.connection.prepareStatement(sql));
    }// try
    catch (Exception ex)
    {
      // The message carries the SQL text so the failing statement can be seen.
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
    // The parent's text is wrapped between banner lines that carry the literal label
    // DBT_LoadStepConfReadOnly.
    return ("*** " + "DBT_LoadStepConfReadOnly" + " ---\n" + super.toString()
        + "--- " + "DBT_LoadStepConfReadOnly" + " ***\n");
  }
}

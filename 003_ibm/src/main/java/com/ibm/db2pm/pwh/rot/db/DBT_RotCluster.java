/*
 * Loads every row of DB2PM.PMRW_ROT_CLUSTER into DBE_RotCluster entries held in the row list
 * inherited from DBTable. On the first use of a given connection, init calls prepareSelect, which
 * stores the prepared SELECT in a class-wide cache keyed by that connection. init then runs the
 * query and copies each result column onto the matching setter of a new entry. Any failure is
 * rethrown as DBE_Exception after the result set is closed.
 */
package com.ibm.db2pm.pwh.rot.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Database Table class for
 * cluster
 */
public class DBT_RotCluster extends DBTable implements DBC_RotCluster
{

  private final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  /**
   * Shared by all instances of this class: maps each Connection to its prepared SELECT, so the
   * statement is prepared once per connection and reused by later init calls.
   */
  protected static Hashtable preparedSelect = new Hashtable(16);

  /**
   * Constructor
   *
   * @param               connection database connection
   * @param               tableName name of database table
   */
  public DBT_RotCluster(Connection connection, String tableName) throws SQLException
  {
    super(connection, tableName);
  }

//---------------------
// Methods for DBT_RotCluster
//---------------------

  /**
   * Populates the table.
   *
   * @throws              DBE_Exception
   */
  protected void init() throws DBE_Exception
  {
    String bot = null;
    ResultSet rs = null;
    PreparedStatement ps = null;
    try
    {
      if(preparedSelect.get(connection) == null)
      {
        prepareSelect();
      }
      // Read back from the cache because prepareSelect stores the statement rather than returning
      // it.
      ps = (PreparedStatement)preparedSelect.get(connection);
      rs = ps.executeQuery();
      while(rs.next())
      {
        DBE_RotCluster row = new DBE_RotCluster();
        row.setDbKey(DBTool.getLong(rs, "RC_ID"));
        row.setRc_group_id(DBTool.getLong(rs, "RC_GROUP_ID"));
        row.setRc_name(DBTool.getString(rs, "RC_NAME"));
        row.setRc_description(DBTool.getString(rs, "RC_DESCRIPTION"));
        row.setRc_creator(DBTool.getString(rs, "RC_CREATOR"));
        row.setRc_creationts(DBTool.getString(rs, "RC_CREATIONTS"));
        row.setRc_modificationts(DBTool.getString(rs, "RC_MODIFICATIONTS"));
        row.setRc_public(DBTool.getCharacter(rs, "RC_PUBLIC"));
        row.setRc_filter_clause(DBTool.getString(rs, "RC_FILTER_CLAUSE"));
        row.setRc_additional_cols(DBTool.getString(rs, "RC_ADDITIONAL_COLS"));
        rows.add(row);
      }
      // Only the result set is closed; the statement stays open in the cache for the next init on
      // this connection.
      rs.close();
    }
    catch(Exception e)
    {
      if(null != rs)
      {
        try
        {
          rs.close();
        }
        catch(Exception sqlE)
        {}
      }
      // A DBE_Exception from prepareSelect passes through unchanged and keeps its statement-text
      // message; any other exception is wrapped with bot, which is still null here, as its
      // message.
      if(e instanceof DBE_Exception)
      {
        throw (DBE_Exception)e;
      }
      throw new DBE_Exception(e, bot);
    }
  }

  /**
   * Prepares the select statement.
   *
   * @throws              DBE_Exception database exception
   */
  protected void prepareSelect() throws DBE_Exception
  {
    String ps = "SELECT RC_ID,RC_GROUP_ID,RC_NAME,RC_DESCRIPTION,RC_CREATOR,RC_CREATIONTS,RC_MODIFICATIONTS,RC_PUBLIC,RC_FILTER_CLAUSE,RC_ADDITIONAL_COLS"
                + " FROM DB2PM.PMRW_ROT_CLUSTER";
    try
    {
      // The statement is cached only on success; if preparing fails nothing is stored, so the next
      // init tries again.
      preparedSelect.put(connection, connection.prepareStatement(ps));
    }
    catch(Exception e)
    {
      throw new DBE_Exception(e, "unable to prepare statement: " + ps);
    }
  }

  /**
   * Returns the string representation.
   *
   * @return              the string representation
   */
  public String toString()
  {
    return "*** DBT_RotCluster ---\n"
           + super.toString()
           + "--- DBT_RotCluster ***\n";
  }
}

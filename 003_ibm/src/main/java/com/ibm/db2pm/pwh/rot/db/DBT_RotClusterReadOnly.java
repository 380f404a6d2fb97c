/*
 * Loads rows from DB2PM.PMRO_ROT_CLUSTER, joined with DB2PM.PMRO_ROT_GROUP, into DBE_RotCluster
 * entries of the inherited row list, and gives each entry a qualified name. As in DBT_RotCluster,
 * init prepares the SELECT on the first use of a connection and keeps it in a class-wide cache
 * keyed by that connection. It then runs the query, maps columns to setters and turns failures
 * into DBE_Exception. This class has its own static cache field, separate from DBT_RotCluster's,
 * because static fields are not shared between sibling classes.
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
 * Read-only Database Table class for
 * The rules are defined in the clusters
 */
public class DBT_RotClusterReadOnly extends DBTable implements DBC_RotGroup, DBC_RotCluster
{

  private final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  /**
   * Holds one prepared join statement per Connection, shared by every instance of this class and
   * reused by later init calls.
   */
  protected static Hashtable preparedSelect = new Hashtable(16);

  /**
   * Constructor
   *
   * @param               connection database connection
   * @param               tableName name of database table
   */
  public DBT_RotClusterReadOnly(Connection connection, String tableName) throws SQLException
  {
    super(connection, tableName);
  }

//---------------------
// Methods for DBT_RotClusterReadOnly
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
      ps = (PreparedStatement)preparedSelect.get(connection);
      rs = ps.executeQuery();
      while(rs.next())
      {
        DBE_RotCluster row = new DBE_RotCluster();
        row.setDbKey(DBTool.getLong(rs, "RC_ID"));
        // The name is qualified as creator.group.cluster: for example, RC_CREATOR ADM, RG_NAME G1
        // and RC_NAME C1 give ADM.G1.C1. Unlike the read-write table, the group id is not copied
        // onto the row.
        row.setRc_name(DBTool.getString(rs, "RC_CREATOR") + "." + DBTool.getString(rs, "RG_NAME") + "." + DBTool.getString(rs, "RC_NAME"));
        row.setRc_description(DBTool.getString(rs, "RC_DESCRIPTION"));
        row.setRc_creator(DBTool.getString(rs, "RC_CREATOR"));
        row.setRc_creationts(DBTool.getString(rs, "RC_CREATIONTS"));
        row.setRc_modificationts(DBTool.getString(rs, "RC_MODIFICATIONTS"));
        row.setRc_public(DBTool.getCharacter(rs, "RC_PUBLIC"));
        row.setRc_filter_clause(DBTool.getString(rs, "RC_FILTER_CLAUSE"));
        row.setRc_additional_cols(DBTool.getString(rs, "RC_ADDITIONAL_COLS"));
        rows.add(row);
      }
      // Only the result set is closed; the cached statement stays open for reuse on this
      // connection.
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
      // A DBE_Exception keeps its original message; any other exception is wrapped with a null
      // message taken from bot.
      if(e instanceof DBE_Exception)
      {
        throw (DBE_Exception)e;
      }
      throw new DBE_Exception(e, bot);
    }
  }

  /**
   * Prepares the prepared statement to access associated rows from the database.
   *
   * @throws              DBE_Exception database exception
   */
  protected void prepareSelect() throws DBE_Exception
  {
    String ps = "SELECT RC_ID,RC_NAME,RC_DESCRIPTION,RC_CREATOR,RC_CREATIONTS,RC_MODIFICATIONTS,RC_PUBLIC,RC_FILTER_CLAUSE,RC_ADDITIONAL_COLS,RG_NAME"
                + " FROM DB2PM.PMRO_ROT_CLUSTER , DB2PM.PMRO_ROT_GROUP"
                + " WHERE RG_ID=RC_GROUP_ID";
    try
    {
      // The statement is stored only if preparing succeeds, so a failed attempt is retried on the
      // next init.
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
    // Wraps the inherited representation in start and end markers that name this class.
    return "*** DBT_RotClusterReadOnly ---\n" + super.toString() + "--- DBT_RotClusterReadOnly ***\n";
  }
}

/*
 * Reads every process group row into DBE_ProcessGroup entities. On first use for a connection,
 * prepareSelect stores a prepared SELECT in the static preparedSelect map. init then reuses it
 * from there, executes it and appends one entity per row to rows. All instances on the same
 * connection share that statement.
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
 * Base table for reading process group meta data.   
 */
public class DBT_ProcessGroup
extends DBTable
implements DBC_ProcessGroup
{
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  /**
   * Per-connection cache of the prepared group SELECT, shared across instances.
   */
  protected static Hashtable   preparedSelect = new Hashtable(20);

  /** 
   * The only constructor.   
   * 
   * @param pa_con the connection to the database.
   * @param pa_schema the schema of the meta data database tables.
   * @throws SQLException if connection is not with success.
   **/
  public DBT_ProcessGroup(Connection pa_con, String pa_schema)
  throws SQLException
  {
    super(pa_con,pa_schema);
  }

  /** 
   * {@inheritDoc}
   **/
  protected void init()
  throws DBE_Exception
  {
    String              lc_msg = null;
    ResultSet           lc_rs = null;

    try
    {
      if ( preparedSelect.get(connection) == null )
      {
        this.prepareSelect();
      }

      lc_rs =  ( (PreparedStatement)preparedSelect.get(connection) ).executeQuery();

      // One entity per group row; a table with no rows leaves rows untouched.
      while ( lc_rs.next() )
      {
        DBE_ProcessGroup  l_group = new DBE_ProcessGroup();

        l_group.setDbKey(DBTool.getLong(lc_rs,"PG_ID"));
        l_group.setName(DBTool.getString(lc_rs,"PG_NAME"));
        l_group.setDescription(DBTool.getString(lc_rs,"PG_DESCRIPTION"));
        l_group.setCreator(DBTool.getString(lc_rs,"PG_CREATOR"));
        l_group.setCreation(DBTool.getString(lc_rs,"PG_CREATIONTS"));
        l_group.setModification(DBTool.getString(lc_rs,"PG_MODIFICATIONTS"));
        // PG_FACADE is the last column read. Column names here and in the SELECT of prepareSelect
        // must be changed together.
        l_group.setFacade(DBTool.getString(lc_rs,"PG_FACADE"));

        this.rows.add(l_group);
      }
      lc_rs.close();
    }
    catch ( Exception p_e )
    {
      // The result set is closed on error with close failures suppressed; already added groups
      // stay in rows.
      if ( lc_rs != null ) try { lc_rs.close(); } catch ( Exception e ) {}
      // DBE_Exception propagates unchanged, while other exceptions are wrapped with a null
      // message.
      if ( p_e instanceof DBE_Exception )
      {
        throw (DBE_Exception)p_e;
      }
      else
      {
        throw new DBE_Exception(p_e,lc_msg);
      }
    }
  }

  /** 
   * {@inheritDoc}
   **/
  protected void prepareSelect()
  throws DBE_Exception
  {
    // The query is built by concatenation. The spaces around the pieces keep the tokens apart,
    // giving "PG_MODIFICATIONTS ,PG_FACADE FROM DB2PM.PMRW_PROCESSGROUP".
    String        lc_stmt = "SELECT PG_ID,PG_NAME,PG_DESCRIPTION,PG_CREATOR,PG_CREATIONTS,PG_MODIFICATIONTS "+
                               ",PG_FACADE "+
                                "FROM DB2PM.PMRW_PROCESSGROUP";

    try
    {
      // Replaces any statement already stored for this connection.
      preparedSelect.put( connection , connection.prepareStatement(lc_stmt) );
    }
    catch ( Exception p_e )
    {
      throw new DBE_Exception(p_e,"unable to prepare statement: "+lc_stmt);
    }
  }

  /**  
   * {@inheritDoc}
   **/
  public String toString()
  {
    return new StringBuffer("*** DBT_ProcessGroup ---\n").
      append(super.toString()).
      append("--- DBT_ProcessGroup ***\n").toString();
  }
}

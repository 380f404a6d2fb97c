/*
 * Reads all rows of the process table into DBE_Process entities. init fetches the
 * PreparedStatement cached for the current connection in the static preparedSelect map, preparing
 * it through prepareSelect on first use. It then copies ten columns of each row into a new entity
 * appended to rows. The cache is shared by every instance of this class on that connection, so the
 * statement is prepared once per connection.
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
 * Base table for reading process meta data.   
 */
public class DBT_Process
extends DBTable
implements DBC_Process
{
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  /**
   * Maps each Connection to its prepared process SELECT, for all instances of this class.
   */
  protected static Hashtable   preparedSelect = new Hashtable(20);

  /** 
   * The only constructor.   
   * 
   * @param pa_con the connection to the database.
   * @param pa_schema the schema of the meta data database tables.
   * @throws SQLException if connection is not with success.
   **/
  public DBT_Process(Connection pa_con, String pa_schema)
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
      // Lazy preparation: the first init on a connection stores the statement, and later calls
      // skip straight to executing it.
      if ( preparedSelect.get(connection) == null )
      {
        this.prepareSelect();
      }

      lc_rs =  ( (PreparedStatement)preparedSelect.get(connection) ).executeQuery();

      // Every row becomes one entity with no filtering, so rows gets one entry per process, and an
      // empty table adds none.
      while ( lc_rs.next() )
      {
        DBE_Process   l_process = new DBE_Process();

        l_process.setDbKey(DBTool.getLong(lc_rs,"P_ID"));
        l_process.setName(DBTool.getString(lc_rs,"P_NAME"));
        l_process.setDescription(DBTool.getString(lc_rs,"P_DESCRIPTION"));
        l_process.setCreator(DBTool.getString(lc_rs,"P_CREATOR"));
        l_process.setCreation(DBTool.getString(lc_rs,"P_CREATIONTS"));
        l_process.setModification(DBTool.getString(lc_rs,"P_MODIFICATIONTS"));
        // P_PUBLIC is read as a single character, while the other text columns are read as
        // strings.
        l_process.setPublicScope(DBTool.getCharacter(lc_rs,"P_PUBLIC"));
        l_process.setStatus(DBTool.getString(lc_rs,"P_STATUS"));
        l_process.setSchedule(DBTool.getString(lc_rs,"P_SCHEDULE"));
        // Only the owning group's key is kept; group rows themselves are read by DBT_ProcessGroup.
        l_process.setGroupId(DBTool.getLong(lc_rs,"P_PG_ID"));

        this.rows.add(l_process);
      }
      lc_rs.close();
    }
    catch ( Exception p_e )
    {
      // On failure the result set is closed with close errors ignored, and entities added before
      // the failure remain in rows.
      if ( lc_rs != null ) try { lc_rs.close(); } catch ( Exception e ) {}
      // A DBE_Exception is rethrown as is; other exceptions are wrapped with the still-null
      // lc_msg.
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
    String        lc_stmt = "SELECT P_ID,P_NAME,P_DESCRIPTION,P_CREATOR,P_CREATIONTS,P_MODIFICATIONTS,P_PUBLIC,P_STATUS,P_SCHEDULE,P_PG_ID FROM DB2PM.PMRW_PROCESS";

    try
    {
      // Overwrites any earlier entry for the same connection key.
      preparedSelect.put( connection , connection.prepareStatement(lc_stmt) );
    }
    catch ( Exception p_e )
    {
      // The message carries the SQL text of the statement that could not be prepared.
      throw new DBE_Exception(p_e,"unable to prepare statement: "+lc_stmt);
    }
  }

  /**  
   * {@inheritDoc}
   **/
  public String toString()
  {
    return new StringBuffer("*** DBT_Process ---\n").
      append(super.toString()).
      append("--- DBT_Process ***\n").toString();
  }
}

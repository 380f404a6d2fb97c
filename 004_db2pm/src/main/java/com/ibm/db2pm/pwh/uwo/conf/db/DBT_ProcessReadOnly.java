/*
 * Loads processes joined with their process group and gives each DBE_Process a dotted display name
 * built from creator, group name and process name. init takes the statement for the current
 * connection from the static preparedSelect map, calling prepareSelect first if none is stored
 * yet. It then runs the query and appends one entity per joined row to rows. The map is shared by
 * all instances of this class, so each connection prepares the join once.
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
 * Base table for reading process group and process meta data.   
 */
public class DBT_ProcessReadOnly
extends DBTable
implements DBC_ProcessGroup, DBC_Process
{

  /**
   * Prepared join statement per Connection, shared by every instance of this class.
   */
  protected static Hashtable   preparedSelect = new Hashtable(20);

  /** 
   * The only constructor.   
   * 
   * @param pa_con the connection to the database.
   * @param pa_schema the schema of the meta data database tables.
   * @throws SQLException if connection is not with success.
   **/
  public DBT_ProcessReadOnly(Connection pa_con, String pa_schema)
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

      // Because of the inner join, a process whose P_PG_ID matches no group yields no row and no
      // entity.
      while ( lc_rs.next() )
      {
        DBE_Process   l_process = new DBE_Process();

        l_process.setDbKey(DBTool.getLong(lc_rs,"P_ID"));
        // Joins three columns with dots: creator ADMIN, group NIGHTLY and process LOAD give
        // ADMIN.NIGHTLY.LOAD. PG_NAME is used only here and is not stored separately.
        l_process.setName( DBTool.getString(lc_rs,"P_CREATOR")+"."+
                           DBTool.getString(lc_rs,"PG_NAME")+"."+
                           DBTool.getString(lc_rs,"P_NAME")
                         );
        l_process.setDescription(DBTool.getString(lc_rs,"P_DESCRIPTION"));
        l_process.setCreator(DBTool.getString(lc_rs,"P_CREATOR"));
        l_process.setCreation(DBTool.getString(lc_rs,"P_CREATIONTS"));
        l_process.setModification(DBTool.getString(lc_rs,"P_MODIFICATIONTS"));
        l_process.setPublicScope(DBTool.getCharacter(lc_rs,"P_PUBLIC"));
        l_process.setStatus(DBTool.getString(lc_rs,"P_STATUS"));
        // No group id is set on these entities, since the query does not select P_PG_ID.
        l_process.setSchedule(DBTool.getString(lc_rs,"P_SCHEDULE"));

        this.rows.add(l_process);
      }

      lc_rs.close();
    }
    catch ( Exception p_e )
    {
      // Closes the result set after a failure, ignoring close errors; processes added so far
      // remain in rows.
      if ( lc_rs != null ) try { lc_rs.close(); } catch ( Exception e ) {}
      // Only non-DBE_Exception failures are wrapped, with lc_msg still null.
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
    // Pairs each process with its group through PG_ID=P_PG_ID, so PG_NAME is available for the
    // display name.
    String        lc_stmt = "SELECT P_ID,P_NAME,P_DESCRIPTION,P_CREATOR,P_CREATIONTS,P_MODIFICATIONTS,P_PUBLIC,P_STATUS,P_SCHEDULE,PG_NAME FROM DB2PM.PMRO_PROCESS , DB2PM.PMRO_PROCESSGROUP WHERE PG_ID=P_PG_ID";

    try
    {
      // A later call for the same connection would replace the stored statement.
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
    return new StringBuffer("*** DBT_Process ---\n").
      append(super.toString()).
      append("--- DBT_Process ***\n").toString();
  }
}

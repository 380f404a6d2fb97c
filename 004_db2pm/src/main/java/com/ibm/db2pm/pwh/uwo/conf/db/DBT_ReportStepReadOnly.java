/*
 * Loads every step together with its report configuration from the PMRO_ tables into
 * DBE_ReportStepConf entities. init fetches the PreparedStatement cached for the current
 * connection in the static preparedSelect map, having prepareSelect create it when absent. It
 * executes the join and appends one entity per row to rows. The mapping code matches
 * DBT_ReportStep, so both classes produce the same entity type and differ only in the tables
 * queried.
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
 * Base table for reading step and report configuration meta data.   
 */
public class DBT_ReportStepReadOnly
extends DBTable
implements DBC_Step, DBC_ReportConfiguration
{
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  /**
   * Static per-Connection cache of the prepared join, used by all instances of this class.
   */
  protected static Hashtable   preparedSelect = new Hashtable(20);

  /** 
   * The only constructor.   
   * 
   * @param pa_con the connection to the database.
   * @param pa_schema the schema of the meta data database tables.
   * @throws SQLException if connection is not with success.
   **/
  public DBT_ReportStepReadOnly(Connection pa_con, String pa_schema)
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
      // Lazy preparation: only the first init on a connection prepares; later calls reuse the
      // stored statement.
      if ( preparedSelect.get(connection) == null )
      {
        this.prepareSelect();
      }
                                                                          // select step and report configuration
      lc_rs =  ( (PreparedStatement)preparedSelect.get(connection) ).executeQuery();
      // The inner join drops steps that have no report configuration row and repeats a step once
      // per configuration; an empty result adds nothing.
      while ( lc_rs.next() )
      {
        DBE_ReportStepConf   l_step = new DBE_ReportStepConf("DB2PM");

        l_step.setDbKey(DBTool.getLong(lc_rs,"S_ID"));
        l_step.setName(DBTool.getString(lc_rs,"S_NAME"));
        l_step.setDescription(DBTool.getString(lc_rs,"S_DESCRIPTION"));
        l_step.setCreator(DBTool.getString(lc_rs,"S_CREATOR"));
        l_step.setCreation(DBTool.getString(lc_rs,"S_CREATIONTS"));
        l_step.setModification(DBTool.getString(lc_rs,"S_MODIFICATIONTS"));
        l_step.setProcessId(DBTool.getLong(lc_rs,"S_P_ID"));
        l_step.setFlowControl(DBTool.getString(lc_rs,"S_FLOWCNTL"));
        l_step.setPredecessorId(DBTool.getLong(lc_rs,"S_FLOWID"));
        l_step.setStartTimeHour(DBTool.getShort(lc_rs,"S_STARTTIMEHOUR"));
        l_step.setStartTimeMinute(DBTool.getShort(lc_rs,"S_STARTTIMEMIN"));
                                                                          // report configuration data 
        l_step.setConfigurationId(DBTool.getLong(lc_rs,"RC_ID"));
        // The report configuration id and description come from the RC_ columns of the same joined
        // row.
        l_step.setReportDescription(DBTool.getString(lc_rs,"RC_DESCRIPTION"));

        this.rows.add(l_step);
      }
      lc_rs.close();
    }
    catch ( Exception p_e )
    {
      // On failure the result set is closed with close errors ignored, leaving any entities added
      // so far in rows.
      if ( lc_rs != null ) try { lc_rs.close(); } catch ( Exception e ) {}
      // DBE_Exception is passed on unchanged; other exceptions are wrapped, with lc_msg still
      // null.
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
    // Same column list as DBT_ReportStep, but read from the PMRO_ step and report configuration
    // tables joined on S_ID = RC_S_ID.
    String        lc_stmt = "SELECT S_ID,S_NAME,S_P_ID,S_FLOWCNTL,S_FLOWID,S_CREATOR,S_CREATIONTS,S_MODIFICATIONTS,S_DESCRIPTION,S_STARTTIMEHOUR,S_STARTTIMEMIN,RC_ID,RC_DESCRIPTION,RC_S_ID FROM DB2PM.PMRO_STEP, DB2PM.PMRO_REPORTCONF WHERE S_ID = RC_S_ID";

    try
    {
      // put overwrites any statement already cached for this connection.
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
    // Brackets the superclass text with begin and end markers naming this class.
    return new StringBuffer("*** DBT_ReportStepReadOnly ---\n").
      append(super.toString()).
      append("--- DBT_ReportStepReadOnly ***\n").toString();
  }
}

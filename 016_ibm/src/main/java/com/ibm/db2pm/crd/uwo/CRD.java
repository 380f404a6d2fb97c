package com.ibm.db2pm.crd.uwo;

import com.ibm.db2pm.uwo.misc.CRDException;
import com.ibm.db2pm.uwo.misc.CRDTraceRouter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The event monitor of one CRD step on the monitored database. The constructor creates it and
 * starts it, writing into the step's path; flush writes its buffers, stop turns it off and drops
 * it.
 */
class CRD
{
  private Connection conn     = null;
  private CRDConf    crd_conf = null;

  /**
   * Connects to the monitored database, then creates and starts the event monitor.
   */
  public CRD( CRDConf conf ) throws CRDException
  {
    crd_conf = conf;
    try
    {
      conn = DriverManager.getConnection("jdbc:db2:"+conf.getDbname());
      CRDTraceRouter.println( 4L, 3, "Connected to DB "+conf.getDbname(), "INF", CRDmain.RC_OK );
    }
    catch ( SQLException sql )
    {
      throw new CRDException( "Connection to "+conf.getDbname()+" failed : ", sql.getMessage(),
                              CRDmain.CRD_NO_DB_CONNECTION, sql.getErrorCode() );
    }
    String stmttext = "CREATE EVENT MONITOR "+conf.getEvmonName()+" FOR "+conf.getEvent_type()+
                      " WRITE TO FILE '"+conf.getLocation()+"'";
    // A limit of 0 or less means none
    if ( conf.getMax_files() > 0 )
      stmttext = stmttext.concat( " MAXFILES "+conf.getMax_files() );
    if ( conf.getMax_filesize() > 0 )
      stmttext = stmttext.concat( " MAXFILESIZE "+conf.getMax_filesize() );
    if ( conf.getMonscope() != null )
      stmttext = stmttext.concat( " ON NODE "+conf.getDbpartitionnum()+" "+conf.getMonscope() );
    try
    {
      execStatement( stmttext, CRDmain.CRD_EVMON_CREATION_FAILED );
      execStatement( "SET EVENT MONITOR "+conf.getEvmonName()+" STATE 1", CRDmain.CRD_EVMON_STATUS_CHANGE_FAILED );
    }
    catch ( CRDException e )
    {
      dbDisconnect();
      throw e;
    }
  }

  /**
   * Closes the connection to the monitored database; a failure only leaves it unused.
   */
  public void dbDisconnect()
  {
    try
    {
      if ( conn != null )
        conn.close();
      CRDTraceRouter.println( 4L, 3, "Disconnected from DB "+crd_conf.getDbname(), "INF", CRDmain.RC_OK );
    }
    catch ( SQLException sql )
    { }
    conn = null;
  }

  /**
   * Writes the event monitor's current values to its files.
   */
  public void flush() throws CRDException
  {
    execStatement( "FLUSH EVENT MONITOR "+crd_conf.getEvmonName(), CRDmain.CRD_EVMON_FLUSH_FAILED );
  }

  /**
   * Turns the event monitor off and drops it. Its files stay in the step's path for the load.
   */
  public void stop() throws CRDException
  {
    execStatement( "SET EVENT MONITOR "+crd_conf.getEvmonName()+" STATE 0", CRDmain.CRD_EVMON_STATUS_CHANGE_FAILED );
    execStatement( "DROP EVENT MONITOR "+crd_conf.getEvmonName(), CRDmain.CRD_EVMON_DELETION_FAILED );
  }

  private void execStatement( String stmttext, int errorCode ) throws CRDException
  {
    try
    {
      CRDTraceRouter.println( 4L, 3, "Execute statement : "+stmttext, "INF", CRDmain.RC_OK );
      Statement stmt = conn.createStatement();
      try
      {
        stmt.execute( stmttext );
      }
      finally
      {
        stmt.close();
      }
    }
    catch ( SQLException sql )
    {
      throw new CRDException( "Event monitor "+crd_conf.getEvmonName()+" : "+stmttext+" failed : ",
                              sql.getMessage(), errorCode, sql.getErrorCode() );
    }
  }
}

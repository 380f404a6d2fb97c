package com.ibm.db2pm.crd.uwo;

import com.ibm.db2pm.uwo.misc.CRDException;
import com.ibm.db2pm.uwo.misc.CRDTraceRouter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;

/**
 * Loads one CRD step configuration from tables CRDCONF and CRDCONF_TRACE in database DB2PM. All
 * values are read once, in the constructor, and the getters only return what was read then.
 */
class CRDConf implements DBI_CRDConf
{

  private Connection conn = null;
  private String dbname;
  private String dbinstance;
  private int    CRD_S_ID   = 0;
  private int    parentCRD_ID = 0;
  private String evmonName;
  private long   CRDLog_ID  = 0;
  private String location;
  private long   max_files;
  private long   max_filesize;
  private Time   elapsedTime;
  private Time   flush_interval;
  private int    dbpartitionnum = 0;
  private String monscope;
  private String event_type;

  /**
   * Constructor
   */
  public CRDConf( int newCRDC_S_ID, int crdLog_ID, String InputName)
    throws CRDException
  {
    CRD_S_ID   = newCRDC_S_ID;
    location   = InputName;
    CRDLog_ID  = crdLog_ID;
    try
    {
      // Create a connection
      dbConnect(  );
    }
    catch ( SQLException sql )
    {
      // Any connect failure is reported as CRD_NO_DB_CONNECTION, without the SQL message.
      throw new CRDException("Connection to "+DB2PM_DB_NAME+" failed.", CRDmain.CRD_NO_DB_CONNECTION);
    }
    // Read and verify the crdconfiguration
    try
    {
      readCRDConf();
    }
    catch ( CRDException crd )
    {
      try
      {
        dbDisconnect();
      }
      catch ( SQLException sql )
      {
        CRDTraceRouter.println( 4L, 3, "CRD failed : "+sql.getMessage(), "ERR", CRDmain.RC_OK );
      }
      throw crd;
    }

    CRDTraceRouter.println( 4L, 3, "CRD Configuration successfully retrieved.", "INF", CRDmain.RC_OK);
    CRDTraceRouter.println( 4L, 3, "CRD Configuration :", "INF", CRDmain.RC_OK );
    CRDTraceRouter.println( 4L, 3, "-------------------------------", "INF", CRDmain.RC_OK );
    CRDTraceRouter.println( 4L, 3, "DB2 Instance Name  : " + dbinstance, "INF", CRDmain.RC_OK );
    CRDTraceRouter.println( 4L, 3, "DB Name            : " + dbname, "INF", CRDmain.RC_OK );
    CRDTraceRouter.println( 4L, 3, "Partition Number   : " + dbpartitionnum, "INF", CRDmain.RC_OK );
    CRDTraceRouter.println( 4L, 3, "Event Monitor Name : " + evmonName, "INF", CRDmain.RC_OK );
    CRDTraceRouter.println( 4L, 3, "Path               : " + location, "INF", CRDmain.RC_OK );
    CRDTraceRouter.println( 4L, 3, "Monitor Scope      : " + monscope, "INF", CRDmain.RC_OK );
    CRDTraceRouter.println( 4L, 3, "Elapsed Time       : " + elapsedTime, "INF", CRDmain.RC_OK );
    // The flush interval is optional. A null value means no periodic flush, and it is left out of
    // the trace.
    if (flush_interval != null)
      CRDTraceRouter.println( 4L, 3, "Flush Interval     : " + flush_interval, "INF", CRDmain.RC_OK );
    CRDTraceRouter.println( 4L, 3, "Event Type(s)      : " + event_type, "INF", CRDmain.RC_OK );
    CRDTraceRouter.println( 4L, 3, "Max # files        : " + max_files, "INF", CRDmain.RC_OK );
    CRDTraceRouter.println( 4L, 3, "Max File Size      : " + max_filesize, "INF", CRDmain.RC_OK );
    CRDTraceRouter.println( 4L, 3, "-------------------------------", "INF", CRDmain.RC_OK );
    // Disconnect from the repository
    try
    {
      // The connection is only needed while the configuration is read. readCRDConf leaves it open,
      // so it is closed here.
      dbDisconnect();
    }
    catch ( SQLException sql )
    {
      throw new CRDException("Disconnect from "+DB2PM_DB_NAME+" failed.", CRDmain.CRD_NO_DB_CONNECTION );
    }
  }

  /**
   * Connect to the database <B> DB2PM </B> by establishing a
   * read-only <B> Connection </B> object.
   * @throws SQLException
   */
  public void dbConnect(  ) throws SQLException
  {
    conn = DriverManager.getConnection("jdbc:db2:"+DB2PM_DB_NAME);
    CRDTraceRouter.println( 4L, 3, "Connected to DB "+DB2PM_DB_NAME, "INF", CRDmain.RC_OK );
    // The connection is set read-only after it is opened. readCRDConf only issues queries.
    conn.setReadOnly(true);
  }

  /**
   * Commit the changes made so far and disconnect
   * from the database <B> DB2PM </B> by closing
   * the <B> Connection </B> object.
   * @throws SQLException
   */
  public void dbDisconnect() throws SQLException
  {
    // Committing before close ends the open unit of work.
    conn.commit();
    conn.close();
    CRDTraceRouter.println( 4L, 3, "Disconnected from DB "+DB2PM_DB_NAME, "INF", CRDmain.RC_OK );
    conn = null;
  }

  /**
   * Method that executes a database statement on the
   * database <B> DB2PM </B>.
   * @param stmttext The statement to be executed
   * @throws SQLException
   */
  public void execStatement( String stmttext )
      throws SQLException
  {
    Statement stmt;
    stmt = conn.createStatement();

    CRDTraceRouter.println( 4L, 3,
      "Execute statement : "+ stmttext,"INF", CRDmain.RC_OK );
    stmt.execute( stmttext );
    stmt.close();
    // Each statement is committed on its own.
    conn.commit();
  }

    public int getCRD_ID() {
        return CRD_ID;
    }


    /**
     * Filled from column CRDC_ID, which keys the rows read from CRDCONF_TRACE. It stays 0 until
     * readCRDConf finds a row.
     */
    private int CRD_ID = 0;

    public int getCRD_S_ID() {
        return CRD_S_ID;
    }


  public long getCRDLog_ID() {
        return CRDLog_ID;
    }


  public String getDbinstance() {
        return dbinstance;
    }


  public String getDbname() {
        return dbname;
    }


  public int getDbpartitionnum() {
        return dbpartitionnum;
    }


  public Time getElapsedTime() {
        return elapsedTime;
    }


  public String getEvent_type() {
        return event_type;
    }


  public String getEvmonName() {
        return evmonName;
    }


  public Time getFlush_interval() {
        return flush_interval;
    }


    public String getLocation() {
        return location;
    }


    public long getMax_files() {
        return max_files;
    }


    public long getMax_filesize() {
        return max_filesize;
    }


  public String getMonscope() {
    return monscope;
  }

    /**
     * Reads the CRDCONF row whose CRDC_S_ID equals the step ID, then all trace rows with that
     * row's CRDC_ID. A connection is opened if none is open, and it is left open. Throws
     * CRDException with CRD_NO_STEPCONF_FOUND when no row matches or an SQL call fails, and with
     * CRD_EVMON_CONF_INCONSTISTENT when a trace row has a null event type.
     */
    public void readCRDConf() throws CRDException
  {
    try
    {
      if ( conn == null ) dbConnect(  );
    }
    catch( SQLException sql )
    {
      throw new CRDException( "Connect to database = " +
                                             DB2PM_DB_NAME+ " failed.",  sql.getMessage(), CRDmain.CRD_NO_DB_CONNECTION );
    }
    try
    {
      // Get the meta data to retrieve all columns for the
      // data which need to be retrieved from CRDCONF
      DatabaseMetaData dmd = conn.getMetaData();
      // The SELECT lists every column of DB2PM.CRDCONF in the order the catalog returns them, e.g.
      // "SELECT CRDC_ID,CRDC_S_ID,... FROM DB2PM.CRDCONF WHERE CRDC_S_ID = ?".
      ResultSet dmsRS = dmd.getColumns( "", "DB2PM", "CRDCONF", "%" );
      // Create the SQL statement
      String stmt_text = "SELECT ";
      while ( dmsRS.next() )
        stmt_text = stmt_text.concat( dmsRS.getString(4)+"," );
      // Drops the trailing comma left by the loop.
      stmt_text = stmt_text.substring(0,stmt_text.length()-1).concat(" FROM DB2PM."+CRD_TABLE+" WHERE CRDC_S_ID = ?" );
      PreparedStatement stmt = conn.prepareStatement( stmt_text );
      // Pass the parameters to the SQL statement
      stmt.setInt( 1, CRD_S_ID );
      // Execute the statement
      ResultSet rs = stmt.executeQuery();
      // Close old result set before we open the next
      dmsRS.close();
      if ( rs.next() == true )
      {
        // Get specific column values from result set and
        // initialize the related attributes
        int i = 1;
        // The catalog is read again to map column names to result positions. Position i is only
        // correct if both reads return the columns in the same order. Columns not listed below are
        // skipped, but they still advance i.
        dmsRS = dmd.getColumns( "", "DB2PM", "CRDCONF", "%" );
        while ( dmsRS.next() )
        {
          String colname = dmsRS.getString(4);
          // Names are compared ignoring case. Only the first matching row is used.
          if ( colname.equalsIgnoreCase(CRDC_ID) ) CRD_ID = rs.getInt(i);
          else if ( colname.equalsIgnoreCase(CRDC_DBINSTANCE) ) dbinstance = rs.getString(i);
          else if ( colname.equalsIgnoreCase(CRDC_DBNAME) ) dbname = rs.getString(i);
          else if ( colname.equalsIgnoreCase(CRDC_EVMONNAME) ) evmonName = rs.getString(i);
          else if ( colname.equalsIgnoreCase(CRDC_ELAPSED_TIME) ) elapsedTime = rs.getTime(i);
          else if ( colname.equalsIgnoreCase(CRDC_MAX_FILES) ) max_files = rs.getLong(i);
          else if ( colname.equalsIgnoreCase(CRDC_MAXFILESIZE) ) max_filesize = rs.getLong(i);
          else if ( colname.equalsIgnoreCase(CRDC_DBPARTITIONNUM) ) dbpartitionnum = rs.getInt(i);
          else if ( colname.equalsIgnoreCase(CRDC_MONSCOPE) ) monscope = rs.getString(i);
          else if ( colname.equalsIgnoreCase(CRDC_FLUSH_INTERVAL) ) flush_interval = rs.getTime(i);
          i++;
        }
        dmsRS.close();
        rs.close();

        // Retrieve all event types which have been configured in table CRDCONF_TRACE; a
        // PreparedStatement takes no other SQL text, so a plain Statement runs this query
        rs = conn.createStatement().executeQuery("SELECT "+CRDCT_EVENTTYPE+","+CRDCT_FILTER+
                               " FROM DB2PM."+CRDT_TABLE+
                               " WHERE "+CRDCT_CRDC_ID+" = "+CRD_ID );
        ResultSetMetaData rsmd = rs.getMetaData();
        if ( rsmd.getColumnCount() > 0 )
        {
          // Store the different event types in one string attribute
          while ( rs.next() )
          {
            // get the event type as string  and concatenate
            // the filter condition if specified
            String eventType = rs.getString(1);
            if ( rs.wasNull() == false )
            {
              // Only these three event types carry a filter. For other types the filter column is
              // ignored, and a null or empty filter adds nothing.
              if ( eventType.equalsIgnoreCase("STATEMENTS") ||
                   eventType.equalsIgnoreCase("CONNECTIONS") ||
                   eventType.equalsIgnoreCase("TRANSACTIONS") )
              {
                String filter = rs.getString(2);
                if ( rs.wasNull() == false && filter.length() > 0 )
                  eventType = eventType.concat( " WHERE "+filter );
              }
            }
            else
              throw new CRDException( "Invalid CRD configuration found for "+
                                                     CRDC_ID + " = "+getCRD_ID(), CRDmain.CRD_EVMON_CONF_INCONSTISTENT );

            // Event types are joined with ", ", e.g. "STATEMENTS WHERE x, DEADLOCKS". With no
            // trace rows, the configuration is rejected after the loop.
            if ( event_type == null )
              event_type = eventType;
            else
              event_type = getEvent_type().concat(", ").concat(eventType);
          }
          if ( event_type == null )
            throw new CRDException( "No CRD trace configuration found for "+
                                                   CRDC_ID + " = "+getCRD_ID(), CRDmain.CRD_NO_TRACECONF_FOUND );
        }
        else
          throw new CRDException( "No CRD trace configuration found for "+
                                                 CRDC_ID + " = "+getCRD_ID(), CRDmain.CRD_NO_TRACECONF_FOUND );

        rs.close();
        stmt.close();
        conn.commit();
        return;
      } // End step configuration found
      else
        throw new CRDException( "No CRD step configuration found for step ID = "+getCRD_S_ID(),
                                               CRDmain.CRD_NO_STEPCONF_FOUND );
    }
    catch (SQLException sql)
    {
      // The SQL error is logged at ERR level before it is wrapped. CRDExceptions thrown above are
      // not caught here and pass through unchanged.
      CRDTraceRouter.println(4L, 3,
                            "CRD failed : "+sql.getMessage(), "ERR", CRDmain.RC_OK );
      throw new CRDException( "CRD step configuration could not be retrieved.",
                                             sql.getMessage(), CRDmain.CRD_NO_STEPCONF_FOUND );
    }
  } // end of readCRDConf

  static final String DB2PM_DB_NAME = "DB2PM";

} // End class CRDConf

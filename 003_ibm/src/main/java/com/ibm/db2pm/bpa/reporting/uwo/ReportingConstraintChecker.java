/*
 * Reads each database's earliest interval start and latest interval end from the performance
 * warehouse bufferpool table and keeps them in two maps keyed by database name, plus a count of
 * result rows. The constructor runs the query once, and refresh clears the maps and runs it again.
 * Both maps stay null until a first row has ever been read. Only a UDB session is queried; any
 * other session type leaves the count at zero. SQL and connection errors are only traced, so the
 * maps and count may be empty or partly filled.
 */
package com.ibm.db2pm.bpa.reporting.uwo;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class ReportingConstraintChecker
{

  Subsystem subSystem = null;
  private HashMap databaseFromTimeStamps = null;
  private HashMap databaseToTimeStamps = null;
  private int count = 0;
  /**
   * Grouping by db_name gives one row per database: name, then its earliest interval_from and
   * latest interval_to.
   */
  private static final String SQL_TO_DETERMINE_DATA_AVAILABILITY = "select db_name, min(interval_from), max(interval_to) from bufferpool group by db_name";

  @SuppressWarnings("unused")
  private ReportingConstraintChecker()
  {
    this.subSystem = null;
  }

  ReportingConstraintChecker(Subsystem _subSystem)
  {
    super();
    this.subSystem = _subSystem;
    this.initialize();
  }

  private void initialize()
  {
    this.fillBoundaryTimepoints();
  }
  
  HashMap getDatabaseFromTimeStamps()
  {
    return this.databaseFromTimeStamps;
  }
  
  HashMap getDatabaseToTimeStamps()
  {
    return this.databaseToTimeStamps;
  }

  int getCountDatabasesWithData()
  {
    return this.count;
  }

  /**
   * clears and reloads the boundary timestamps of all databases
   */
  void refresh()
  {
    if (this.databaseFromTimeStamps != null)
    {
      this.databaseFromTimeStamps.clear();
    }
    if (this.databaseToTimeStamps != null)
    {
      this.databaseToTimeStamps.clear();
    }
    this.fillBoundaryTimepoints();
  }
  
  /**
   * fills the earliest and latest interval timestamps per database
   * and counts the databases with data
   */
  private void fillBoundaryTimepoints()
  {
    // Reset so that refresh counts rows anew instead of adding to the previous total.
    count = 0;
    Session sess = null;
    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet rs = null;
    try
    {
      String dbName = null;
      String pwh_schema = null;
      // The locked session belongs to the pool and is handed back in the finally block.
      sess = this.subSystem.getSessionPool().lockSession();

      if (sess instanceof UDBSession)
      {
        connection = ((UDBSession) sess).getDatabaseConnection();
        pwh_schema = ((UDBSession) sess).getSchema("PWH");
        // The schema is set first because the query names bufferpool without a schema qualifier.
        String set_current_schema = "SET CURRENT SCHEMA " + pwh_schema;
        statement = connection.prepareStatement(set_current_schema);
        statement.execute();
        statement.close();
        statement = connection.prepareStatement(SQL_TO_DETERMINE_DATA_AVAILABILITY);
        rs = statement.executeQuery();
        while (rs.next())
        {
          // Both maps are created together on the first row, so an empty result leaves them null
          // and the getters return null.
          if (this.databaseFromTimeStamps == null || this.databaseToTimeStamps == null)
          {
            this.databaseFromTimeStamps = new HashMap(20);
            this.databaseToTimeStamps = new HashMap(20);
          }
          // Because of the grouping, count ends up as the number of distinct database names read.
          count++;
          dbName = rs.getString(1);
          this.databaseFromTimeStamps.put(dbName, rs.getTimestamp(2));
          this.databaseToTimeStamps.put(dbName, rs.getTimestamp(3));
        }
      }
    }
    catch (HostConnectionException hce)
    {
      TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, hce);
    }
    catch (SQLException sqle)
    {
      TraceRouter.printStackTrace(TraceRouter.BPA, TraceRouter.ERROR, sqle);
    }
    finally
    {
      JDBCUtilities.closeSQLObjectSafely(rs);
      JDBCUtilities.closeSQLObjectSafely(statement);
      // Release only when lockSession returned a session; a failed lock leaves sess null.
      if (sess != null)
      {
        try
        {
          this.subSystem.getSessionPool().releaseSession(sess);
        }
        catch (HostConnectionException hce)
        {
          TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, hce);
        }
      }
    }
  }  
}

/*
 * Shortens a requested report interval to the data actually loaded. getCorrectedIntervalTo rejects
 * null bounds and calls getCorrectedRcTo. That method borrows a session from the subsystem's pool,
 * reads the stop time of the latest load of the given category from the load log and compares it
 * with the bounds. The outcome is the original end, an earlier end, or null when no data lies in
 * the range or the stop time cannot be read.
 */
package com.ibm.db2pm.bpa.reporting.uwo.online;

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
import java.sql.Timestamp;

public class ReportTimespanVerifier
{
  private static final String COPYRIGHT =
      "Licensed Materials - Property of Acme"                 + "\n"
    + "5724-F89"                                              + "\n"
    + "5724-F90"                                              + "\n"
    + "5655-J49"                                              + "\n"
    + "5655-J50"                                              + "\n"
    + "5697-H82"                                              + "\n"
    +                                                           "\n"
    + "(C) Copyright Acme Corp. 1985, 2009."                  + "\n";

  /**
   * MAX returns exactly one row, whose value is null when no load matches; the category is a LIKE
   * pattern, so it may contain % or _ wildcards.
   */
  private static String SQL_FOR_CORRECTED_TIMESTAMP = "SELECT MAX(LL_STOPTS) FROM LOADLOG WHERE LL_LOADTYPE like ?";
  
  /**
   * With from 10:00 and to 12:00 on the same day, a stop time of 9:00 gives null, 11:30 gives the
   * 11:30 string, and 12:00 or later gives to unchanged. All inputs must be non-null; an
   * unparsable timestamp string leads to to being returned.
   */
  private static String getCorrectedRcTo (Subsystem subsystem, String category, String from, String to)
  {
    String result = null;
    String lastFinishedPWHLoadProcess = null;
    if (subsystem != null && from != null && to != null)
    {
      PreparedStatement statement = null;
      ResultSet resultSet = null;
      Session sess = null;
      UDBSession udbsession = null;
      Connection connection = null;
      String db2pm_schema = null;
      try
      {
        // The session is borrowed from the pool; the finally block returns it even when a query
        // fails.
        sess = subsystem.getSessionPool().lockSession();
        // Only this session type supplies a JDBC connection; any other session skips the query,
        // leaving the stop time null and the result null.
        if (sess instanceof UDBSession){
          udbsession = (UDBSession) sess;
          connection = udbsession.getDatabaseConnection();
          db2pm_schema = udbsession.getSchema("DB2PM");
          // Sets the schema so that the unqualified LOADLOG name in the query resolves to the
          // schema configured for this session.
          String set_current_schema = "SET CURRENT SCHEMA " + db2pm_schema;
          statement = connection.prepareStatement (set_current_schema);
          statement.execute();
          statement.close();

          statement = connection.prepareStatement(SQL_FOR_CORRECTED_TIMESTAMP);
          statement.setString (1,category);
          resultSet = statement.executeQuery();
          // A loop although one row is expected; the last row read wins.
          while (resultSet.next())
          {
            if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)){
              TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "result set row detected");
            }
            lastFinishedPWHLoadProcess = resultSet.getString(1);
            if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)){
              TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "last Finished PWH Load Process =" + lastFinishedPWHLoadProcess);
            }
          }
        }
      }
      catch (HostConnectionException hce)
      {
        TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, hce);
      }
      catch (SQLException sqle)
      {
        // A database error is only traced, so callers see it as a null result, the same as no
        // data.
        if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)){
          TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "SQLException=" + sqle);
        }
      }
      finally
      {
        JDBCUtilities.closeSQLObjectSafely(resultSet);
        JDBCUtilities.closeSQLObjectSafely(statement);
        if ( sess != null)
          try
          {
            subsystem.getSessionPool().releaseSession(sess);
          }
          catch (HostConnectionException e)
          {
            TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, e);
          }
      }
      if ( lastFinishedPWHLoadProcess != null)
      {
        // Starting from the unchanged end means a parse failure below still returns the user's to
        // value.
        result = to;
        try
        {
          Timestamp lastValidTime = Timestamp.valueOf (lastFinishedPWHLoadProcess);
          Timestamp userSuppliedFrom = Timestamp.valueOf(from);
          Timestamp userSuppliedTo = Timestamp.valueOf(to);
          if ( lastValidTime.before (userSuppliedFrom))
          {
            if ( TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
            {
              TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR,"Since the loadlog ll_stopts (=" + 
                                  lastFinishedPWHLoadProcess + ") is before the user supplied from value (=" + from + ")" +
                                  ", the result to will be set to null, corresponding to 'NO DATA FOUND'");
            }
            result = null;
          }
          else if ( lastValidTime.before( userSuppliedTo))
          {
            if ( TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR))
            {
              TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR,"Since the loadlog ll_stopts (=" + lastFinishedPWHLoadProcess + ") is before the user supplied to value (=" + to + ")" +
                                 ", the to value will be corrected to that value");
            }
              result = lastFinishedPWHLoadProcess;
          }
          
        }
        catch ( IllegalArgumentException  iae)
        {
          if ( TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.ERROR)){
            TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "IllegalArgumentException, String not in jdbc timestamp format " + 
                iae + " ll_stopts=" + lastFinishedPWHLoadProcess + " from=" + from + " to=" + to);
          }
        }
      }
    }
    return result;

  }
  /*
   * jdbcIntervalFrom and jdbcIntervalTo  are  in jdbc timestamp format
   */
  public static String getCorrectedIntervalTo(Subsystem subsystem, String category, String jdbcIntervalFrom,String jdbcIntervalTo){
     // Returns null without touching the database when either bound is null; entry and result are
     // traced at the COMPLETE level.
     String result = null;
    if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.COMPLETE)){
	  TraceRouter.println(TraceRouter.BPA, TraceRouter.COMPLETE, 
			  "ReportTimespanVerifierl.ReportTimespanVerifier called with subsystem=" + subsystem + " currentIntervalFrom=" +  jdbcIntervalFrom
               + " currentIntervalTo=" + jdbcIntervalTo);
	}
	 if (jdbcIntervalFrom != null && jdbcIntervalTo != null)
		  result = getCorrectedRcTo(subsystem, category, jdbcIntervalFrom, jdbcIntervalTo);
	if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.COMPLETE)){
	  TraceRouter.println(TraceRouter.BPA, TraceRouter.COMPLETE, 
			  "ReportTimespanVerifierl.ReportTimespanVerifier ended with result=" + result);
	}
	return result;
  }


}

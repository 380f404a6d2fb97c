/*
 * Removes history rows older than a retention window of histsize hours from the historytoc table
 * and from every table that db2pm.mt_table lists under category HIST. initialize reads that table
 * list once into the tables field and closes its connection. iterate relies on that list: it opens
 * its own connection, counts the old rows of each table, deletes them in several timestamp-bounded
 * chunks and closes the connection again. The con field is shared by these methods and by
 * writeToErr, and terminate closes it if a run left it open.
 */
package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThread;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

/**
 * Class thread CleanHist is responsible for history rotation.
 * @see PEThread
 */
public class CleanHist extends PEThread
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor 5655-I21 5724-B92 "
      + "5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n"
      + "(C) Copyright Example Vendor 1985, 2004.\n"; //$NON-NLS-1$;
  private static final String CN = "CleanHist";
  /**
   * Base number of rows per delete step; the step count is derived from it, and lock-full retries
   * shrink it by powers of two.
   */
  private static final int ROWCOUNT =512;
  /**
   * Upper bound for retryc; once reached, a lock-full error is no longer retried and becomes
   * fatal.
   */
  private static final int RETRYCOUNT = 9;
  /**
   * Converts the configured time difference from seconds to milliseconds.
   */
  private static final long THOUSAND = 1000;

  private ConnMgr mgr = null;
  private long histsize = 0;

  protected PEInstanceData instanceData = null;
  protected TraceRouter2 traceRouter = null;
  protected Connection con = null;
  /**
   * Table names filled by initialize; element 0 is always historytoc, which is filtered on
   * ht_timestamp, while later elements are filtered on interval_to.
   */
  private Vector tables = null;

  /**
   * Half an hour in milliseconds, used as the thread's run interval.
   */
  private static final int HALFHOUR = 1800000;

  /**
   * One hour in milliseconds; histsize is counted in hours.
   */
  private static final long HOUR = 3600000;

  /**
   * Milliseconds to wait before a deadlock retry; half of it is waited before a lock-full retry.
   */
  private static final int WAITTIME = 2000;

  public CleanHist(PEInstanceData instanceData, ConnMgr mgr, int ghistsize)
      throws PMException
  {
    this.instanceData = instanceData;
    this.traceRouter = instanceData.getTraceRouter();
    this.mgr = mgr;
    this.histsize = ghistsize;
  }

  /**
   * Fetches the list of history tables once, using a short-lived connection. A connection failure
   * ends the thread before the interval or list are set; a failing query marks it terminating but
   * still closes the connection.
   */
  protected void initialize()
  {
    ResultSet rs = null;
    Statement stmt = null;

      writeToLog("cleanhistory thread started.");
      String dbs = "jdbc:db2:"+instanceData.getPDBName();
      try
      {
        con = DriverManager.getConnection(dbs);
        traceRouter.registerConnection(CN, con);
         con.setAutoCommit(true);
      }
      catch (SQLException sqle)
      {
        exitMsg = "Thread cleanHist cannot connect to database. "+sqle.getMessage();
        exitCode = 10;
        writeToErr(exitMsg);
        setTerminating(true);
        return;
      }
      setInterval(HALFHOUR);
      setDelayedStart();
      try{Thread.sleep(100);}catch(Exception e){}

      tables = new Vector();
      // historytoc goes first so that iterate can choose its different timestamp column by index
      // 0.
      tables.add("historytoc");
      try
      {
        stmt = con.createStatement();
        rs = stmt.executeQuery("select mt_table_name from db2pm.mt_table " +
                               "where mt_category='HIST'");
        while (rs.next())
        {
          tables.add(rs.getString(1));
        }
        writeToLog("history tables: " + tables);
      }
      catch (SQLException sqle)
      {
        exitMsg = "cannot determine history tables. "+sqle;
        exitCode = 10;
        writeToErr(exitMsg);
        setTerminating(true);
      }
      finally
      {
        try
        {
          if (rs != null)
          {
            rs.close();
          }
          if (stmt != null)
          {
            stmt.close();
          }
        }
        catch (SQLException sqle) {}
      }
      try
      {
        traceRouter.deregisterConnection(con);
        con.close();
        con = null;
      }
      catch (SQLException sqle)
      {
        writeToLog("cannot close connection. "+sqle);
      }
    

    return;
  }

  /**
   * Each table is first queried for the count, newest and oldest of its old rows. If there are
   * any, one delete statement is run repeatedly with a rising cutoff, so each transaction removes
   * only part of the rows.
   */
  protected void iterate()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String cquery = null;
    String equery = null;
    String dquery = null;
    String orig_countquery = "select count(*),max(interval_to),min(interval_to) from db2pm.";
    String orig_equery = "select count(*),max(ht_timestamp),min(ht_timestamp) from db2pm.";
    String orig_dquery = "delete from db2pm.";
    String interval = " where interval_to <= ?";
    String time = " where ht_timestamp <= ?";
    // A missing time difference is treated as 0; the value is used as seconds.
    Integer timediff = instanceData.getInstance().getI_timedifference();
    long td = 0;
    if (timediff==null) td = 0;
    else td = timediff.intValue();
    Timestamp timestamp = null;
    Timestamp ltimestamp = null;
    Timestamp etimestamp = null;
    int count = 0;
    int steps = 0;
    int dstoffset = 0;
    int retry = 0;
    Calendar cal = Calendar.getInstance();
    // number of lock-full retries; each retry halves the rows deleted per step
    int retryc = 0;
    // Local offset from UTC in milliseconds, including daylight saving; it is subtracted from the
    // cutoff below.
    dstoffset = cal.get(Calendar.DST_OFFSET) + cal.get(Calendar.ZONE_OFFSET);
    writeToLog("histsize="+histsize+", timediff="+td+", timeoffset="+dstoffset+
               "(dst "+cal.get(Calendar.DST_OFFSET)+", zone "+cal.get(Calendar.ZONE_OFFSET)+")");
    long currenttime = System.currentTimeMillis();
    // Example: histsize 24, td 0 and dstoffset 3600000 give a cutoff 90000000 ms (25 hours) before
    // the current time; a td of 60 moves it 60000 ms later.
    long newtime = currenttime - histsize*HOUR + td*THOUSAND - dstoffset;
    etimestamp = new Timestamp(newtime);
    writeToLog("delete rows older than "+etimestamp.toString());
    String dbs = "jdbc:db2:"+instanceData.getPDBName();
      try
      {
        con = DriverManager.getConnection(dbs);
        traceRouter.registerConnection(CN, con);
        con.setAutoCommit(true);
      }
      catch (SQLException e)
      {
        exitMsg = "Thread cleanHist cannot connect to database. "+e.getMessage();
        exitCode = 10;
        writeToErr(exitMsg);
        setTerminating(true);
        return;
      }
    for (int ii=0; ii<tables.size(); ii++)
    {
      if (ii==0)
      {
        equery = orig_equery + (String) tables.elementAt(ii) + time;
      }
      else
      {
        equery = orig_countquery + (String) tables.elementAt(ii) + interval;
      }
      try
      {
        stmt = con.prepareStatement(equery);
        stmt.setTimestamp(1,etimestamp);
        rs = stmt.executeQuery();
        con.commit();
        if (rs.next())
        {
          count = rs.getInt(1);
          // No old rows, so nothing is deleted and the loop moves on to the next table.
          if (count==0)
          {
            rs.close();
            stmt.close();
            continue;
          }
          writeToLog(count + " old rows found in " + (String) tables.elementAt(ii));
          // Steps are count divided by a chunk of 512 >> retryc rows, plus one. For example, 1000
          // rows give 2 steps at retryc 0 and 4 steps at retryc 1; at the largest retryc of 9 the
          // chunk is a single row.
          steps = count / (ROWCOUNT / new Double(Math.pow(2, retryc)).intValue()) + 1;
          if (steps<1) steps = 1;
          timestamp = rs.getTimestamp(2);
          ltimestamp = rs.getTimestamp(3);
          rs.close();
          stmt.close();

          long currentTimestamp = timestamp.getTime();
          long lastTimestamp = ltimestamp.getTime();
          // Cutoffs start one second past the oldest old row and grow by difference per step,
          // capped at the retention cutoff. For example, with min 0 ms, max 10000 ms, a retention
          // cutoff of 20000 ms and 2 steps the deletes use 6000 and then 11000.
          long tempTimestamp = lastTimestamp + 1000;

          // Integer division; when newest and oldest are equal, difference is 0 and every step
          // uses the oldest time plus one second.
          long difference = (currentTimestamp - lastTimestamp) / steps;
          Timestamp current = new Timestamp(0);

          if (ii==0)
          {
            dquery = orig_dquery + (String) tables.elementAt(ii) + time;
          }
          else
          {
            dquery = orig_dquery + (String) tables.elementAt(ii) + interval;
          }
          try
          {
            stmt = con.prepareStatement(dquery);
            for (int kk=0; kk<steps; kk++)
            {
              tempTimestamp = tempTimestamp + difference;
              // A step never deletes beyond the retention cutoff newtime, even when the stepped
              // value passes it.
              current.setTime(Math.min(tempTimestamp, newtime));
              retry = 1;
              while (retry != 0)
              {
                // Cleared on every attempt; only the deadlock branch sets it again, so that the
                // same cutoff is executed once more.
                retry = 0;
                try
                {
                  stmt.setTimestamp(1,current);
                  writeToLog(dquery+current.toString());
                  stmt.execute();
                  con.commit();
                  // A successful delete resets retryc, so the next table's step count uses the
                  // full chunk size again.
                  retryc = 0;
                }
                catch (SQLException sqle)
                {
                  // The failed delete is rolled back before deciding whether to retry or stop.
                  try { con.rollback(); } catch (SQLException e) {}
                  // SQLSTATE 40001 (deadlock or timeout rollback) waits and repeats the same
                  // cutoff, with no retry limit.
                  if (sqle.getSQLState().startsWith("40001"))
                  {
                    writeToErr("Warning: deadlock in CleanHist occurred, retrying..."+sqle.getMessage());
                    try { Thread.sleep(WAITTIME); } catch (InterruptedException ie) {}
                    retry = 1;
                  }
                  else if (sqle.getSQLState().startsWith("57011")&&retryc<RETRYCOUNT)
                  {
                    writeToErr("Warning: transaction lock full, retrying... "+sqle.getMessage());
                    // leave the step loop and process the same table again with smaller steps
                    kk = steps;
                    // The outer loop's ii++ undoes this decrement, so the count query runs again
                    // for this table and steps is recomputed from the rows still left.
                    ii--;
                    retryc++;
                    try { Thread.sleep(WAITTIME/2); } catch (Exception e) {}
                  }
                  else
                  {
                    // Any other error, or a lock-full error after retryc reached RETRYCOUNT,
                    // closes the statement and connection and stops the thread through mgr.stop1.
                    exitMsg = "Error while history cleanup. "+sqle.toString();
                    exitCode = 10;
                    writeToErr(exitMsg);
                    try
                    {
                      if (stmt != null)
                      {
                        stmt.close();
                      }
                       traceRouter.deregisterConnection(con);
                       con.close();
                       con = null;
                    }
                    catch (SQLException e)
                    {
                      writeToLog("cannot close connection. "+e);
                    }
                    setTerminating(true);
                    mgr.stop1(0, exitCode, exitMsg);
                    return;
                  }
                }
              }
            }
          }
          catch (SQLException sqle)
          {
            exitMsg = "Error while history cleanup. "+sqle.toString();
            exitCode = 10;
            writeToErr(exitMsg);
            try
            {
              if (stmt != null)
              {
                stmt.close();
              }
               traceRouter.deregisterConnection(con);
               con.close();
               con = null;
            }
            catch (SQLException e)
            {
              writeToLog("cannot close connection. "+e);
            }
            setTerminating(true);
            mgr.stop1(0, exitCode, exitMsg);
            return;
          }
        }
        rs.close();
        stmt.close();
      }
      catch (SQLException sqle)
      {
        // Failure of the count query or of closing its results is fatal in the same way as a
        // failed delete.
        exitMsg = "Error while history cleanup. "+sqle.toString();
          exitCode = 10;
          writeToErr(exitMsg);
        traceRouter.deregisterConnection(con);
        try
        {
          con.close();
          con = null;
        }
        catch (SQLException e)
        {
          writeToLog("cannot close connection. "+e);
        }
        setTerminating(true);
        mgr.stop1(0, exitCode, exitMsg);
        return;
      }
      finally
      {
        try
        {
          if (rs != null)
          {
            rs.close();
          }
          if (stmt != null)
          {
            stmt.close();
          }
        }
        catch (SQLException e)
        {
          writeToLog("cannot close connection. "+e);
        }
      }
    }
    
    // After the last table the connection is closed, so none stays open between half-hourly runs.
    try
    {
      if (rs != null)
      {
        rs.close();
      }
      if (stmt != null)
      {
        stmt.close();
      }
      traceRouter.deregisterConnection(con);
      con.close();
      con = null;
    }
    catch (SQLException e)
    {
      writeToLog("cannot close connection. "+e);
    }
    writeToLog("deleting rows in history tables ended.");
    return;
  }

  /**
   * Closes a connection that is still open, for example when the thread ends during a run, and
   * reports a nonzero exitCode on the console.
   */
  protected void terminate()
  {
    if (con != null)
    {
      try
      {
        traceRouter.deregisterConnection(con);
        con.close();
        con = null;
      }
      catch (SQLException e)
      {
        writeToLog("cannot close connection. "+e);
      }
    }
    writeToLog("cleanhistory thread stopped");
    if (exitCode!=0)
    {
      PEConsole.println("CleanHistory terminated, reason: "+exitMsg);
    }
  }
  
  /**
   * method setHistsize sets the history size to a modified value at runtime
   * @param newsize new history size in hours
   */
  public void setHistsize(int newsize)
  {
    // Takes effect at the next iterate, which reads histsize when computing the cutoff.
    histsize = newsize;
  }
  
  /**
   * Progress messages go to trace level 3 and only when a trace router is set.
   */
  protected void writeToLog(String message)
  {
    if (traceRouter != null)
      traceRouter.println(2L, 3, CN, message);
    return;
  }

  /**
   * Logs each element as its own error line, trimmed; null elements are shown as "Null value".
   */
  protected void writeToErr(Vector messages)
  {
    String message = null;
    String msg = null;
    for (int i=0; i<messages.size(); i++)
    {
      message = (String) messages.elementAt(i);
      msg = (message==null)?"Null value":message.trim();
      writeToErr("Error message: " + msg);
    }
    return;
  }

  /**
   * Writes to trace at level 1 and also to the database error log, but the latter only while con
   * is open, so errors raised between runs reach the trace only.
   */
  protected void writeToErr(String message)
  {
    if (traceRouter != null)
      traceRouter.println(2L, 1, CN, message);
    if (this.con != null) PELog.writeError(this.con, message);
    return;
  }
}

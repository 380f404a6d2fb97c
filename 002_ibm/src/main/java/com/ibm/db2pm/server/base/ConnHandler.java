/*
 * Serves one control request per client socket on its own thread. run reads a single int request
 * id from the socket, dispatches on it, and always ends in close, which releases the database
 * connection and the socket. Several requests first call connect, which opens a DB2 JDBC
 * connection into the con field. They then read flag or integer rows from the parameter table,
 * keyed by pa_key. From these they switch trace components on or off and start, stop or retune
 * subsystems held by the ConnMgr. Errors go to the trace through writeToErr, and also to the
 * database through PELog while con is open.
 */
package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.mail.MailServer;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.pwh.PWHProperties;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ConnHandler extends Thread
{
   private final static String COPYRIGHT =
   "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
   "(C) Copyright IBM Corp. 1985, 2004.\n";

   /**
    * Component name passed to every trace println and used when registering the JDBC connection
    * with the trace router.
    */
   private final static String CN = "ConnHandler";

   /**
    * Owner of the history, warehouse, exception and mail-related subsystems that the request
    * handlers start, stop or reconfigure.
    */
   private ConnMgr mgr = null;
   /**
    * Opened on demand by connect only for requests that read the parameter table, left null if the
    * connect fails, and released and nulled by close.
    */
   private Connection con = null;

   /**
    * The client socket; in and out wrap its streams and are closed together with it in close.
    */
   private Socket socket = null;
   private DataInputStream in = null;
   private DataOutputStream out = null;
   protected TraceRouter2 traceRouter = null;
   protected PEInstanceData instanceData = null;

   //===================================================================
   public ConnHandler(ConnMgr mgr, PEInstanceData instanceData, Socket socket) throws IOException
   //===================================================================
   {
     // Names the thread "ConnHandler" so it can be told apart from other server threads.
     super("ConnHandler");
     this.mgr = mgr;
     this.socket = socket;
     this.instanceData = instanceData;

     // Taken from the instance data before the streams are opened, so writeToLog and writeToErr
     // have a router for the whole life of the handler.
     traceRouter = instanceData.getTraceRouter();
     try
     {
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
     }
     catch (IOException e)
     {
        throw e;
     }
   }

   //============================
   public void run()
   //============================
   {
     int requestid;
     boolean history = false;
     Statement stmt = null;
     PreparedStatement pstmt = null;
     ResultSet rs = null;
     Object obj = null;

     traceRouter.getDetailLevel();

     try
     {
       // Exactly one request id is read per connection; after the switch the finally block closes
       // everything, so a client must reconnect for each request.
       requestid = in.readInt();
       writeToLog("processing request id=" + requestid );

       switch (requestid)
       {
         // The only request that writes a reply: a single int 0 sent back to the client.
         case 2:
           out.writeInt(0);
         break;
         case 3:
           writeToLog("deprecated request REQ_SNAPSHOT ignored");
         break;
         case 4: // HIST_MODIFY
         {
           // These collect per-item history intervals from the historydata table and are handed to
           // the manager once all parameters are read.
           PECimCat cimParm = new PECimCat();
           PESnapCat snapParm = new PESnapCat();
           int histsize = 0;
           int histinterval = 0;
           int threshhold = 0;
           int tracelevel = 0;
           // Sets the con field, or leaves it null when the connect fails, in which case the
           // request is abandoned with an error.
           connect();
           if (con == null)
           {
             writeToErr("connect failed, cannot handle request HIST_MODIFY.");
             break;
           }

           // When a periodic exception server exists, it is told to re-read its parameter table;
           // without one this step is skipped silently.
           if (mgr.getPexpServer() != null)
           {
             mgr.getPexpServer().getPEXPProperties().setRefreshParameterTable(true);
           }

           try
           {
              // One prepared statement is reused for each pa_key by rebinding parameter 1, and
              // each result set is closed before the next execute. A missing row leaves the
              // matching value at its default: 0 for the integers, false for history.
              pstmt = con.prepareStatement("select pa_intvalue,pa_flagvalue from parameter where pa_key=?");
              pstmt.setString(1, "HISTORYINTERVAL");
              rs = pstmt.executeQuery();
              if (rs.next())
              {
                histinterval = rs.getInt(1);
              }
              rs.close();
              pstmt.setString(1, "MIN_PROCESS_PCT_CPU_TIME");
              rs = pstmt.executeQuery();
              if (rs.next())
              {
                threshhold = rs.getInt(1);
              }
              rs.close();

              pstmt.setString(1, "HISTORYSIZE");
              rs = pstmt.executeQuery();
              if (rs.next())
              {
                histsize = rs.getInt(1);
              }
              rs.close();
              pstmt.setString(1, "HISTORY");
              rs = pstmt.executeQuery();

              if (rs.next())
              {
                // Column 2 is the flag value. Only an exact "Y" turns history on; any other value
                // turns it off.
                if (rs.getString(2).equals("Y"))
                {
                  history = true;
                }
                else
                {
                  history = false;
                }
              }
              rs.close();

              pstmt.setString(1, "SNAPSHOTTRACE");
              rs = pstmt.executeQuery();
              if (rs.next())
              {
                if (rs.getString(2).equals("Y"))
                {
                  traceRouter.addComponents("SNAP");
                  // Adding a trace component raises a detail level of 0 to 5; a nonzero level set
                  // earlier is kept as is.
                  if (traceRouter.getDetailLevel() == 0) traceRouter.setlevel(5);
                }
                else
                {
                  traceRouter.removeComponents("SNAP");
                }
              }
              rs.close();
              pstmt.close();
              stmt = con.createStatement();
              rs = stmt.executeQuery("select hd_data,hd_flag,hd_multiplier from historydata");
              // Only rows flagged "Y" are used, and the data name is trimmed first, so padded
              // values still match the names the catalog objects know.
              while (rs.next())
              {
                String data = rs.getString(1).trim();
                String flag = rs.getString(2);
                int mult = rs.getInt(3);

                if (flag.equals("Y"))
                {
                  // entries not known as snapshot parameters are offered to the CIM parameters
                  if (!snapParm.setInterval(data, mult))
                  {
                    cimParm.setInterval(data, mult);
                  }
                }
              }
              rs.close();

              stmt.close();
              // Ends the read-only transaction so no locks stay held on parameter or historydata
              // while the manager is reconfigured.
              con.commit();
           }
           catch (SQLException e)
           {
             // Any of the three JDBC objects may be null or already closed, depending on which
             // statement failed. Close errors are ignored so the original SQL error is the one
             // that gets logged. The break skips the whole history reconfiguration.
             try
             {
               if (rs != null) rs.close();
               if (pstmt != null) pstmt.close();
               if (stmt != null) stmt.close();
             }
             catch (SQLException ee) {}
             PELog.writeError(con, "SQLException in ConnHandler/HIST_MODIFY: " + e.toString());
             break;
           }

           writeToLog("processing request HIST_MODIFY. history=" + history + ", histsize=" + histsize + ", interval=" + histinterval + ", threshold=" + threshhold + ", options=" + tracelevel );
           if (history)
           {
             // When startHist returns false, the running history components are retuned in place.
             // The interval is scaled by 1000, so a HISTORYINTERVAL of 60 becomes
             // setInterval(60000). The CIM part is only updated when getCIMHist returns an object.
             if (!mgr.startHist(histsize, snapParm, histinterval, cimParm, threshhold))
             {
               mgr.getSn().setParms(snapParm);
               mgr.getSnapHist().setInterval(histinterval * 1000 );
               if (mgr.getCIMHist() != null)
               {
                 mgr.getCIMHist().updateParameter(cimParm, threshhold);
                 mgr.getCIMHist().setInterval(histinterval * 1000 );
               }
               mgr.getCleanHist().setHistsize(histsize);
             }
           }
           else
           {
             // With the HISTORY flag off or its row missing, history collection is stopped.
             mgr.stopHist(true);
           }
         }
         break;
         case 5: // PWH_MODIFY
         {
           int interval;
           connect();
           if (con == null)
           {
             writeToErr("connect failed, cannot handle request PWH_MODIFY.");
             break;
           }

           try
           {
              // Order matters: trace first, then warehouse on or off, then PWHLOADINTERVAL is read
              // so that the later PWHLOAD start receives it. If the interval row is missing,
              // startPwhLoad is called with 0.
              pstmt = con.prepareStatement("select pa_intvalue,pa_flagvalue from parameter where pa_key=?");
              pstmt.setString(1, "PWHTRACE");
              rs = pstmt.executeQuery();

              if (rs.next())
              {
                if (rs.getString(2).equals("Y"))
                {
                  traceRouter.addComponents("PWH");
                  if (traceRouter.getDetailLevel() == 0) traceRouter.setlevel(5);
                }
                else
                {
                  traceRouter.removeComponents("PWH");
                }
              }
              rs.close();

              pstmt.setString(1, "PERFORMANCEWAREHOUSE");
              rs = pstmt.executeQuery();

              // If the PERFORMANCEWAREHOUSE row is missing, neither startPwh nor stopPwh is called
              // and the warehouse keeps its current state.
              if (rs.next())
              {
                if (rs.getString(2).equals("Y"))
                {
                  mgr.startPwh();
                }
                else
                {
                  mgr.stopPwh(true);
                }
              }
              rs.close();

              pstmt.setString(1, "PWHLOADINTERVAL");
              interval = 0;
              rs = pstmt.executeQuery();
              if (rs.next())
              {
                interval = rs.getInt(1);
              }
              rs.close();

              pstmt.setString(1, "PWHLOAD");
              rs = pstmt.executeQuery();

              if (rs.next())
              {
                if (rs.getString(2).equals("Y"))
                {
                  mgr.startPwhLoad(interval);
                }
                else
                {
                  mgr.stopPwhLoad(true);
                }
              }
              rs.close();
              pstmt.close();
           }
           catch (SQLException e)
           {
             try
             {
               if (rs != null) rs.close();
               if (pstmt != null) pstmt.close();
             }
             catch (SQLException ee) {}
             writeToErr("PWH_MODIFY. " + e.toString());
           }
         }
         break;
         case 6: // EXCP_MODIFY
         {
           int interval;
           int size = 0;
           connect();
           if (con == null)
           {
             writeToErr("connect failed, cannot handle request EXCP_MODIFY.");
             break;
           }

           try
           {
              // EVENTEXCEPTIONLOGSIZE and EVENTEXCEPTIONINTERVAL are read before the
              // EVENTEXCEPTION flag, so startExcp receives both. Either one defaults to 0 when its
              // row is absent.
              pstmt = con.prepareStatement("select pa_intvalue,pa_flagvalue from parameter where pa_key=?");
              pstmt.setString(1, "EVENTEXCEPTIONTRACE");
              rs = pstmt.executeQuery();

              if (rs.next())
              {
                if (rs.getString(2).equals("Y"))
                {
                  traceRouter.addComponents("EXCP");
                  if (traceRouter.getDetailLevel() == 0) traceRouter.setlevel(5);
                }
                else
                {
                  traceRouter.removeComponents("EXCP");
                }
              }
              rs.close();

              pstmt.setString(1, "EVENTEXCEPTIONLOGSIZE");
              size = 0;
              rs = pstmt.executeQuery();
              if (rs.next())
              {
                size = rs.getInt(1);
              }
              rs.close();

              pstmt.setString(1, "EVENTEXCEPTIONINTERVAL");
              interval = 0;
              rs = pstmt.executeQuery();
              if (rs.next())
              {
                interval = rs.getInt(1);
              }
              rs.close();

              pstmt.setString(1, "EVENTEXCEPTION");
              rs = pstmt.executeQuery();

              if (rs.next())
              {
                if (rs.getString(2).equals("Y"))
                {
                  mgr.startExcp(size, interval);
                }
                else
                {
                  mgr.stopExcp(true);
                }
              }
              rs.close();
              pstmt.close();
           }
           catch (SQLException e)
           {
             try
             {
               if (rs != null) rs.close();
               if (pstmt != null) pstmt.close();
             }
             catch (SQLException ee) {}
             writeToErr("EXCP_MODIFY. " + e.toString());
           }
         }
         break;
         // Cases 7 to 9 only set a refresh flag on the warehouse properties. No database access
         // happens here, and without properties nothing is done or logged.
         case 7:
         {
           PWHProperties prop = mgr.getPwhProperties();
           if (prop != null)
           {
             prop.setRefreshProcess(true);
           }
         }
         break;
         case 8:
         {
           PWHProperties prop = mgr.getPwhProperties();
           if (prop != null)
           {
             prop.setRefreshProcessLog(true);
           }
         }
         break;
         case 9:
         {
           PWHProperties prop = mgr.getPwhProperties();
           if (prop != null)
           {
             prop.setRefreshStepLog(true);
           }
         }
         break;
         case 10:
           mgr.stop1(0, 0, null);
         break;
         // Only raises a refresh flag on the running periodic exception server; whatever acts on
         // the flag does so outside this handler.
         case 11: // PEXP_MODIFY
           if (mgr.getPexpServer() != null)
           {
             mgr.getPexpServer().getPEXPProperties().setRefreshParameterTable(true);
           }
           else
           {
             writeToLog("PEXP_MODIFY without effect, no PEXCP running.");
           }
         break;
         case 12: // PEXP_REFRESH
           if (mgr.getPexpServer() != null)
           {
             mgr.getPexpServer().getPEXPProperties().setRefreshThresholdSet(true);
           }
           else
           {
             writeToLog("PEXP_REFRESH without effect, no PEXCP running.");
           }
         break;
         case 13: // PEXP_START
           connect();
           if (con == null)
           {
             writeToErr("connect failed, cannot handle request PEXP_START.");
             break;
           }
           try
           {
              // A "Y" flag starts periodic exception processing; any other flag value stops it. If
              // the row is missing, neither call is made.
              pstmt = con.prepareStatement("select pa_intvalue,pa_flagvalue from parameter where pa_key=?");
              pstmt.setString(1, "PERIODICEXCEPTION");
              rs = pstmt.executeQuery();
              if (rs.next())
              {
                if (rs.getString(2).equals("Y"))
                {
                  mgr.startPexp();
                }
                else
                {
                  mgr.stopPexp(true);
                }
             }
             rs.close();
             pstmt.close();
           }
           catch (SQLException e)
           {
             try
             {
               if (rs != null)
               rs.close();
               if (pstmt != null)
               pstmt.close();
             }
             catch (SQLException ee)
             {}
             writeToErr("PEXP_START. " + e.toString());
           }
         break;
         case 14: // PEXP_TRACE
           connect();
           if (con == null)
           {
             writeToErr("connect failed, cannot handle request PEXP_TRACE.");
             break;
           }
           try
           {
              // Same flag pattern as the other trace switches, applied to the "PEXP" component.
              pstmt = con.prepareStatement("select pa_intvalue,pa_flagvalue from parameter where pa_key=?");
              pstmt.setString(1, "PERIODICEXCEPTIONTRACE");
              rs = pstmt.executeQuery();
              if (rs.next())
              {
                if (rs.getString(2).equals("Y"))
                {
                  traceRouter.addComponents("PEXP");
                  if (traceRouter.getDetailLevel() == 0) traceRouter.setlevel(5);
                }
                else
                {
                  traceRouter.removeComponents("PEXP");
                }
             }
             rs.close();
             pstmt.close();
           }
           catch (SQLException e)
           {
             try
             {
               if (rs != null)
               rs.close();
               if (pstmt != null)
               pstmt.close();
             }
             catch (SQLException ee)
             {}
             writeToErr("PEXP_TRACE. " + e.toString());
           }
         break;
         case 15: // send test mail
           connect();
           if (con == null)
           {
             writeToErr("connect failed, cannot handle request EXCP_MODIFY.");
             break;
           }
           try
           {
              int res = 0;
              // The mail server gets the open connection; the returned count of errors is logged
              // only when it is above zero.
              MailServer mail = new MailServer(instanceData, con);
              res = mail.sendTestMailMessage();
              if (res > 0) writeToErr(res + " errors occurred in sendTestMailMessage().");
           }
           catch (java.lang.NoClassDefFoundError e)
           {
             writeToErr("error: mail classes not found. " + e.toString());
           }
           catch (Exception e)
           {
             writeToErr("error in PEXPMail(). " + e.toString());
           }
         break;
         case 16: // restart the performance warehouse
           // Stopping before starting makes the warehouse pick up its settings again, even when it
           // was already running.
           mgr.stopPwh(true);
           mgr.startPwh();
         break;
         default:
           writeToErr("unknown request received: " + requestid);
         break;
       }
     }
     catch (EOFException e)
     {
        writeToErr("Warning: connection closed by socket client.");
     }
     catch (IOException e)
     {
        writeToErr("IOException in ConnHandler: " + e.toString());
     }
     finally
     {
       // Runs on every path, including the early breaks after a failed connect, so the socket and
       // any connection are always released.
       close();
     }
  }

  //==================================
  private void connect()
  //==================================
  {
     Statement stmt = null;
     // The URL is built from the instance's performance database name; a name PEDB gives
     // "jdbc:db2:PEDB".
     String url = "jdbc:db2:" + instanceData.getPDBName();
     //con created:
     try
     {
       writeToLog("connect to " + url);
       con =  DriverManager.getConnection(url);
       // Registered with the trace router under CN, and deregistered again in close before the
       // connection is closed.
       traceRouter.registerConnection(CN, con);
     }
     catch (SQLException e)
     {
       writeToErr("cannot connect to DB." + e);
       // Callers test con for null to detect this failure.
       con = null;
       return;
     }

    //Do necessary one-time connection settings
    try
    {
      stmt = con.createStatement();
      // A failed schema switch is only logged; the connection stays open, so later unqualified
      // table names would resolve against the default schema.
      stmt.executeUpdate("set current schema = 'DB2PM'");
    }
    catch (SQLException e)
    {
      writeToErr("error on set current schema=DB2PM. " + e.getMessage());
    }
    finally
    {
      if (stmt != null)
      {
        try
        {
          stmt.close();
        }
        catch (SQLException e)
        {}
      }
    }

    writeToLog("connected.");

  }

  //=======================
  public void close()
  //=======================
  {
    if (con != null)
    {
      try
      {
        // Deregistration comes before close so the trace router no longer holds a connection that
        // is being shut down.
        traceRouter.deregisterConnection(con);
        con.close();
      }
      catch (SQLException e)
      {
        writeToLog("cannot close connection.");
      }
      finally
      {
        // Nulled even when close fails, so writeToErr stops writing to the database afterwards.
        con = null;
      }
    }

    try
    {
      // Streams are closed before the socket they wrap; an IOException here is swallowed.
      in.close();
      out.close();
      socket.close();
      in = null;
      out = null;
      socket = null;
    }
    catch (IOException e)
    {
    }
  }

  //===============================
  protected void writeToLog(String msg)
  //===============================
  {
    // Informational messages use level 3 on the trace router; writeToErr uses level 1 with the
    // same other arguments.
    if (traceRouter != null)
      traceRouter.println(2L, 3, CN, msg);
  }

  //===============================
  protected void writeToErr(String msg)
  //===============================
  {
      if (traceRouter != null)
        traceRouter.println(2L, 1, CN, msg);
      // Errors reach the database log only while a connection is open, so failures before connect
      // or after close appear in the trace alone.
      if (con != null) PELog.writeError(con, msg);
  }

};

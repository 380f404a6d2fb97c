/*
 * Runs the listener thread for one monitored instance. Construction calls init(), which connects
 * to the database, copies trace settings into table PARAMETER and reads PARAMETER to start the
 * optional worker threads. It also opens a server socket on a free port, publishes that port, and
 * then closes its connection. run() accepts clients and hands each socket to a ConnHandler thread.
 * stop1() sets terminate and connects to its own port so that accept() returns; run() then calls
 * cleanup(), which stops and joins the workers and, depending on restart, runs init() again and
 * resumes accepting. The worker fields are shared state: every start method except startPexp skips
 * a running thread or reuses it.
 */
package com.ibm.db2pm.server.base;

import com.ibm.db2pm.pwh.uwo.load.control.PWHLoadThread;
import com.ibm.db2pm.server.excp.EXCPMonitor;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThread;
import com.ibm.db2pm.server.pexp.PEXPServer;
import com.ibm.db2pm.server.pwh.PWHProperties;
import com.ibm.db2pm.server.pwh.PWHServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Properties;

public class ConnMgr extends Thread
{
  final private static String CN = "ConnMgr";
  final private static String COPYRIGHT = "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
                                          "(C) Copyright IBM Corp. 1985, 2004.\n";
  protected PEInstanceData instanceData=null;
  protected TraceRouter2 traceRouter=null;

  final private static long SHUTDOWN_SLEEP_TIME=500;
  /**
   * First wait between init() retries in cleanup(): 60,000 ms. It doubles every ten attempts while
   * it is below RETRY_MAX_DELAY, which is 3,840,000 ms.
   */
  final private static long RETRY_INITIAL_DELAY=60*1000;
  final private static long RETRY_MAX_DELAY=64*60*1000;
  /**
   * Total budget for cleanup() to join workers (50 s). Each join attempt per thread waits
   * THREAD_TERMINATION_TIME, so with 7 stuck threads one pass takes about 10.5 s, and passes start
   * at 0, 10.5, 21, 31.5 and 42 s, giving 5 passes.
   */
  final private static long ALL_TERMINATION_TIME=50*1000;
  final private static long THREAD_TERMINATION_TIME=1500;
  /**
   * Converts the PWHLOADINTERVAL value, given in hours, to milliseconds; the long constant makes
   * the product long, so 24 hours gives 86,400,000 without int overflow.
   */
  final private static long MILLIS_PER_HOUR=60*60*1000;

  private ServerSocket main_socket=null;
  private SnapHist snapHist=null;
  private CleanHist cleanHist=null;
  private PECimHist cimHist=null;
  private PWHServer pwhServer=null;
  private PWHProperties pwhProperties=null;
  private PWHLoadThread pwhLoad=null;
  private PEXPServer pexpServer=null;
  private EXCPMonitor excpMonitor=null;
  /**
   * Set by stop1() and reset in cleanup(): 0 means no re-init, a value above 1 means retry init()
   * until it succeeds, and any other value means one retry.
   */
  private int restart=0;
  /**
   * Snapshot built by startHist() and exposed by getSn(); it is cleared together with snapHist
   * once that thread is joined.
   */
  private Snapshot sn=null;
  /**
   * Open only while init() runs; run() closes it if a retry left it open. While a connection is
   * open, writeToErr also records messages through PELog.
   */
  private Connection con=null;
  private String nodename=null;
  private String userId=null;
  private String password=null;
  private PEThread parent=null;
  private int exitCode=0;
  private String exitMsg=null;
  /**
   * Port picked by the system for main_socket; stop1() connects to it to wake accept().
   */
  private int port=0;
  /**
   * Volatile because stop1() sets it from another thread while run() reads it around the blocking
   * accept().
   */
  private volatile boolean terminate=false;

  /**
  * constructor
  * nodename, userId and password are taken from instanceData
  * @param instanceData PEInstanceData
  * @param parent PEThread
  * @throws IOException
  * @throws SQLException
  * @throws PMException
  */
  public ConnMgr(PEInstanceData instanceData,PEThread parent) throws IOException,PMException,SQLException
  {
    this.instanceData=instanceData;
    this.nodename=instanceData.getInstance().getI_node_name();
    this.userId=instanceData.getInstance().getI_user_id();
    this.password=instanceData.getInstance().getI_password();
    this.parent=parent;
    this.traceRouter=instanceData.getTraceRouter();

    // All setup, including starting worker threads and opening the socket, happens here, so a
    // thrown exception means the object is not usable.
    init();
  }

  /**
  * constructor
  * nodename, userId and password are passed directly, no parent thread
  * @param nodename String
  * @param userId String
  * @param password String
  * @throws IOException
  * @throws SQLException
  * @throws PMException
  */
  public ConnMgr(String nodename,String userId,String password) throws IOException,PMException,SQLException
  {
    this.nodename=nodename;
    this.userId=userId;
    this.password=password;
    init();
  }

  private void init() throws IOException,PMException,SQLException
  {
    int histSize=0, interval=0, lSize=0, pwhLoadInterval=0, exceptionInterval=0;
    String selStatement=null,trace=null;
    boolean snapHistStart=false;
    Statement stm=null;
    PreparedStatement pstm=null;
    ResultSet rs=null;
    PECimCat cimCat = new PECimCat();
    PESnapCat snapCat = new PESnapCat();
    String url = "jdbc:db2:";
    int minProcessPctCpuTime=0;

    // The JDBC URL is the prefix followed by the database name from instanceData.
    url = url.concat(instanceData.getPDBName());

    // connect to database
    try
    {
      // On a re-init from cleanup() the connection has been closed and nulled, so a new one is
      // opened here.
      if(con==null)
      {
        con=DriverManager.getConnection(url);
        traceRouter.registerConnection(CN,con);
      }
    }
    catch(SQLException e)
    {
      writeToErr("cannot connect to database. "+e);
      throw e;
    }

    try
    {
      stm=con.createStatement();
      // Sets the default schema so that the unqualified table names parameter and historydata
      // below resolve to DB2PM.
      stm.executeUpdate("set current schema = 'DB2PM'");
    }
    catch(SQLException e)
    {
      writeToErr("error on set current schema. "+e.getMessage());
      throw e;
    }
    finally
    {
      stm.close();
    }

    // Must run before PARAMETER is read, so that the trace flags read below already reflect the
    // tracerouter properties.
    try
    {
      // apply trace settings from the properties to table PARAMETER
      updateTraceParameter();
    }
    catch(SQLException e)
    {
      writeToErr("error on updating table 'PARAMETER'. "+e.getMessage());
      throw e;
    }

    // read settings from table PARAMETER
    try
    {
      // One prepared statement is reused for each key by rebinding parameter 1; column 1 is the
      // int value and column 2 the flag. A missing row leaves the local default of 0 or false.
      pstm=con.prepareStatement("select pa_intvalue,pa_flagvalue from parameter where pa_key=?");
      pstm.setString(1,"SNAPSHOTTRACE");
      rs=pstm.executeQuery();
      if(rs.next())
      {
        if(rs.getString(2).equals("Y"))
        {
          traceRouter.addComponents("SNAP");              // add SNAP components
          int level=traceRouter.getDetailLevel();
          // If no detail level is set, level 3 is used, and for SNAPSHOTTRACE that level is also
          // written back to pa_intvalue; the other trace flags set the level without storing it.
          if(level==0) traceRouter.setlevel(level=3);
          try
          {
            stm=con.createStatement();
            stm.executeUpdate("update parameter set pa_intvalue="+level+" where pa_key='SNAPSHOTTRACE'");
          }
          catch(SQLException e)
          {
            writeToErr("error on update PARAMETER. "+e.getMessage());
            throw e;
          }
          finally
          {
            stm.close();
          }
        }
        else
        {
          traceRouter.removeComponents("SNAP");            // remove snap components
        }
      }
      rs.close();

      writeToLog("reading table PARAMETER.");
      pstm.setString(1,"HISTORYINTERVAL");
      rs=pstm.executeQuery();
      if(rs.next()) interval=rs.getInt(1);
      rs.close();
      pstm.setString(1,"MIN_PROCESS_PCT_CPU_TIME");
      rs=pstm.executeQuery();
      if(rs.next()) minProcessPctCpuTime=rs.getInt(1);
      rs.close();
      pstm.setString(1,"HISTORYSIZE");
      rs=pstm.executeQuery();
      if(rs.next()) histSize=rs.getInt(1);
      rs.close();
      pstm.setString(1,"HISTORY");
      rs=pstm.executeQuery();
      if(rs.next()) if(rs.getString(2).equals("Y")) snapHistStart=true;
      rs.close();
      pstm.setString(1,"PWHTRACE");
      rs=pstm.executeQuery();
      if(rs.next())
      {
        if(rs.getString(2).equals("Y"))
        {
          traceRouter.addComponents("PWH");                // add PWH components
          int level=traceRouter.getDetailLevel();
          if(level==0) traceRouter.setlevel(3);
        }
        else
        {
          traceRouter.removeComponents("PWH");            // remove PWH components
        }
      }
      rs.close();
      pstm.setString(1,"PERFORMANCEWAREHOUSE");
      rs=pstm.executeQuery();
      // startPwh() does nothing if a PWH server is already running.
      if(rs.next()) if(rs.getString(2).equals("Y")) startPwh();
      rs.close();
      pstm.setString(1,"PWHLOAD");
      rs=pstm.executeQuery();
      if(rs.next())
      {
        if(rs.getString(2).equals("Y"))
        {
          // PWHLOADINTERVAL is read only when PWHLOAD is Y; with no row the interval passed on is
          // 0.
          pstm.setString(1,"PWHLOADINTERVAL");
          rs.close();
          rs=pstm.executeQuery();
          if(rs.next()) pwhLoadInterval=rs.getInt(1);
          startPwhLoad(pwhLoadInterval);
        }
      }
      rs.close();

      pstm.setString(1,"PERIODICEXCEPTIONTRACE");
      rs=pstm.executeQuery();
      if(rs.next())
      {
        if(rs.getString(2).equals("Y"))
        {
          traceRouter.addComponents("PEXP");               // add PEXP components
          int level=traceRouter.getDetailLevel();
          if(level==0) traceRouter.setlevel(3);
        }
        else
        {
          traceRouter.removeComponents("PEXP");           // remove PEXP components
        }
      }
      rs.close();
      pstm.setString(1,"PERIODICEXCEPTION");
      rs=pstm.executeQuery();
      if(rs.next()) if(rs.getString(2).equals("Y")) startPexp();
      rs.close();

      pstm.setString(1,"EVENTEXCEPTIONTRACE");
      rs=pstm.executeQuery();
      if(rs.next())
      {
        if(rs.getString(2).equals("Y"))
        {
          traceRouter.addComponents("EXCP");               // add EXCP components
          int level=traceRouter.getDetailLevel();
          if(level==0) traceRouter.setlevel(3);
        }
        else
        {
          traceRouter.removeComponents("EXCP");           // remove EXCP components
        }
      }
      rs.close();

      // Log size and interval are read before EVENTEXCEPTION so that startExcp() receives them
      // when the flag is Y.
      pstm.setString(1,"EVENTEXCEPTIONLOGSIZE");
      rs=pstm.executeQuery();
      if(rs.next()) lSize=rs.getInt(1);
      pstm.setString(1,"EVENTEXCEPTIONINTERVAL");
      rs=pstm.executeQuery();
      if(rs.next()) exceptionInterval=rs.getInt(1);
      pstm.setString(1,"EVENTEXCEPTION");
      rs=pstm.executeQuery();
      if(rs.next()) if(rs.getString(2).equals("Y")) startExcp(lSize,exceptionInterval);
    }
    catch(SQLException e)
    {
      // On a read failure the connection is deregistered, closed and nulled before rethrowing, so
      // a later init() retry opens a fresh one.
      writeToErr(e.getMessage());
      traceRouter.deregisterConnection(con);
      try
      {
        con.close();
      }
      catch(SQLException e2)
      {
        writeToLog("cannot close connection. "+e2);
      }
      con=null;
      throw e;
    }
    finally
    {
      rs.close();
      pstm.close();
    }

    try
    {
      // Port 0 lets the system choose a free port; the actual number is read back from the socket.
      main_socket=new ServerSocket(0);
    }
    catch(IOException e)
    {
      writeToErr("ConnMgr: cannot create ServerSocket."+e);
      throw e;
    }
    port=main_socket.getLocalPort();

    // write port number to PARAMETER and read history data settings
    try
    {
      stm=con.createStatement();
      // Publishes the chosen port in PARAMETER under key PORT. Each historydata row flagged Y
      // gives a statement name and a multiplier for the catalogs.
      stm.executeUpdate("update parameter set pa_intvalue="+port+" where pa_key='PORT'");

      rs=stm.executeQuery("select hd_data,hd_flag,hd_multiplier from historydata");
      while(rs.next())
      {
        selStatement=rs.getString(1).trim();
        trace=rs.getString(2);
        int mult=rs.getInt(3);
        if(trace.equals("Y"))
        {
          // A row is offered to the snapshot catalog first; if setInterval returns false, the CIM
          // catalog gets it instead.
          if(!snapCat.setInterval(selStatement,mult))
             cimCat.setInterval(selStatement,mult);
        }
      }
    }
    catch(SQLException e)
    {
       writeToErr("error while processing history data. "+e.getMessage());
       throw e;
    }
    finally
    {
      rs.close();
      stm.close();
    }

    writeToLog("Listen on port="+port);

    if(snapHistStart)
    {
      // Waits for history threads left over from an earlier start before startHist() runs, because
      // startHist() refuses to start while snapHist is non-null.
      if(snapHist != null) 
      {
        try
        {
          writeToLog("join history thread.");
          snapHist.join();        	
          snapHist=null;
          sn=null;
        }
        catch(Exception e)
        {
          writeToLog(e.getMessage());
        }
      }
      if(cimHist != null) 
      {
        try
        {
          writeToLog("join CIM history thread.");
          cimHist.join();        	
          cimHist=null;
        }
        catch(Exception e)
        {
          writeToLog(e.getMessage());
        }
      }
      startHist(histSize,snapCat,interval,cimCat,minProcessPctCpuTime);
    }

    // connection now not used in ConnMgr
    try
    {
      // The workers are started and the port is stored, so this connection is no longer needed;
      // con stays null while run() accepts clients.
      if(con != null)
      {
        traceRouter.deregisterConnection(con);
        con.close();
        con=null;
      }
    }
    catch(SQLException e)
    {
      writeToLog("cannot close connection. "+e);
    }

    try
    {
      Thread.sleep(SHUTDOWN_SLEEP_TIME);
    }
    catch(InterruptedException e)
    {
    }

    writeToLog("init() done.");
  }

  /**
   * Returns false without doing anything when snapHist already exists. Otherwise it creates a
   * Snapshot and starts SnapHist, CleanHist with histSize and, if enabled, PECimHist.
   */
  protected boolean startHist(int histSize,PESnapCat snapCat, int interval,PECimCat cimCat,int minProcessPctCpuTime)
  {
    if(snapHist != null)
    {
      writeToLog("cannot start history thread, is already running.");
      return false;
    }

    sn=new Snapshot(instanceData,snapCat);
    // SnapHist is started in all cases
    try
    {
      snapHist=new SnapHist(instanceData,this,interval);
    }
    catch(PMException e)
    {
      writeToErr("PMException when creating a SnapHist. "+e);
    }
    if(snapHist != null) snapHist.start();
    
    // The CIM history thread starts only when the instance's CIM flag equals Y, ignoring case, and
    // none is running.
    if (cimHist == null && instanceData.getInstance().getI_cim_enabled().equalsIgnoreCase("Y"))
    {
      cimHist = new PECimHist(null,instanceData,interval,cimCat,minProcessPctCpuTime);
      cimHist.start();        	
    }

    // CleanHist will run all the time
    try
    {
      cleanHist=new CleanHist(instanceData,this,histSize);
    }
    catch(PMException e)
    {
      writeToErr("PMException when creating a CleanHist. "+e);
    }
    cleanHist.start();

    writeToLog("history thread started, histsize="+histSize+", interval="+interval);
    return true;
  }

  /**
  * stop the history threads, join them if requested
  */
  protected void stopHist(boolean join)
  {
    if(snapHist != null)
    {
      writeToLog("stopping history.");
      // With join false the threads are only told to shut down and their references are kept, so
      // cleanup() can count them and join them with a timeout.
      snapHist.shutdown();
      if(join)
      {
        writeToLog("join history.");
        joinThread(snapHist);
        snapHist=null;
        sn=null;
      }
    }
    
    if(cimHist != null)
    {
      writeToLog("stopping CIM history.");
      cimHist.shutdown();
      if(join)
      {
        writeToLog("join CIM history.");
        joinThread(cimHist);
        cimHist=null;
      }
    }

    if(cleanHist != null)
    {
      cleanHist.shutdown();
      if(join)
      {
        writeToLog("join cleanhist.");
        joinThread(cleanHist);
        cleanHist=null;
      }
    }
  }

  /**
   * PWHProperties holds the shutdown flag that stopPwh() later sets; it is reset to false before
   * the server starts.
   */
  protected void startPwh()
  {
    if(pwhServer == null)
    {
      pwhProperties=new PWHProperties(instanceData);
      pwhProperties.setShutdownFlag(false);
      pwhServer=new PWHServer(pwhProperties);
      pwhServer.start();
      writeToLog("PWH thread started");
    }
  }

  /**
   * If a load thread exists, its interval is updated and it is woken; it is only replaced when it
   * is already terminating.
   */
  protected void startPwhLoad(int interval)
  {
    if(pwhLoad != null)
    {
      writeToLog("set PWHLoad interval="+interval);
      // For example, interval 6 becomes 21,600,000 ms.
      pwhLoad.setInterval(interval*MILLIS_PER_HOUR);
      pwhLoad.wakeup();
      if(!pwhLoad.isTerminating()) return;
    }
    pwhLoad=new PWHLoadThread(instanceData, null);
    pwhLoad.setInterval(interval*MILLIS_PER_HOUR);
    pwhLoad.start();
    writeToLog("PWHLoad thread started");
  }

  /**
  * stop PWHLoad thread
  */
  protected void stopPwhLoad(boolean join)
  {
    if(pwhLoad != null)
    {
      writeToLog("stopping PWHLoad.");
      pwhLoad.shutdown();
      if(join)
      {
        writeToLog("join PWHLoad.");
        joinThread(pwhLoad);
        pwhLoad=null;
      }
    }
  }

  /**
   * Creates a new PEXPServer on every call without checking pexpServer. If the constructor fails,
   * the field is left null and nothing starts.
   */
  protected void startPexp()
  {
    try
    {
      pexpServer=new PEXPServer(instanceData);
    }
    catch(Exception e)
    {
      writeToErr("cannot start event exception. "+e.toString());
      pexpServer=null;
      return;
    }
    pexpServer.start();
    writeToLog("PEXP thread started");
  }

  /**
  * start the event exception monitor thread or update its settings
  * @param logsize int
  * @param interval int
  */
  protected void startExcp(int logsize,int interval)
  {
    // An existing monitor gets the new interval, converted from seconds (30 gives 30,000 ms), and
    // the new log size even when they are 0. It is replaced only when it is already terminating.
    if(excpMonitor != null)
    {
      writeToLog("set EXCP interval="+interval);
      excpMonitor.setInterval(interval*1000);
      writeToLog("set EXCP logsize="+logsize);
      excpMonitor.setLogsize(logsize);
      if(!excpMonitor.isTerminating())
      {
        writeToLog("EXCP thread is already running.");
        return;
      }
    }

    excpMonitor=new EXCPMonitor(instanceData);
    // For a new monitor, zero values are skipped, so the monitor keeps its own defaults.
    if(logsize!=0) excpMonitor.setLogsize(logsize);
    if(interval != 0) excpMonitor.setInterval(interval*1000);
    excpMonitor.start();
    writeToLog("EXCP thread started");
  }

  /**
  * stop event exception monitor thread
  */
  protected void stopExcp(boolean join)
  {
    if(excpMonitor != null)
    {
      writeToLog("stopping event exception.");
      excpMonitor.shutdown();
      if(join)
      {
        writeToLog("join event exception.");
        joinThread(excpMonitor);
        excpMonitor=null;
      }
    }
  }

  protected void stopPwh(boolean join)
  {
    if(pwhServer != null)
    {
      writeToLog("stopping PWH.");
      // The PWH server is stopped through the shared PWHProperties flag, not through a call on the
      // thread.
      pwhProperties.setShutdownFlag(true);
      if(join)
      {
        writeToLog("join PWH.");
        joinThread(pwhServer);
        pwhServer=null;
        pwhProperties=null;
      }
    }
  }

  // join a thread
  private void joinThread(Thread t)
  {
    if(t != null)
    {
      try
      {
        // Waits with no time limit.
        t.join();
      }
      catch(InterruptedException e)
      {
        writeToLog("InterruptedException while join thread");
      }
    }
  }

  /**
  * join a thread at a controlled time
  * @param t Thread thread to be joined
  * @param millis long join timeout
  * @return boolean true if thread is no longer alive
  */
  private boolean joinThread(Thread t,long millis)
  {
    boolean dead=true;
    if(t != null)
    {
      try
      {
        t.join(millis);
      }
      catch(InterruptedException e)
      {
        writeToLog("InterruptedException while join thread");
      }
      // Returns true for a null thread, or when the thread has ended within millis; false means it
      // is still alive and its reference should be kept.
      if(t.isAlive()) dead=false;
    }
    return dead;
  }

  protected void stopPexp(boolean join)
  {
    if(pexpServer != null)
    {
      writeToLog("stopping periodic exception.");
      pexpServer.shutdownPEXP();
      if(join)
      {
        writeToLog("join periodic exception.");
        joinThread(pexpServer);
        pexpServer=null;
      }
    }
  }

  // here all clients connect
  public void run()
  {
    Socket client_socket=null;

    // The loop ends only when terminate is still true after cleanup(); a successful re-init in
    // cleanup() resets it and the loop accepts on the new main_socket.
    while(!terminate)
    {
      try
      {
        writeToLog("waiting for requests on socket...");
        client_socket=main_socket.accept();
        // The connection that stop1() makes to wake accept() arrives with terminate already set,
        // so it is not handed to a ConnHandler.
        if(!terminate) createNewConnection(client_socket);
        else
        {
          cleanup();
          if(terminate) break;
        }
      }
      catch(IOException e)
      {
        writeToLog("error on main socket: "+e);
        // A failing main socket is treated like a stop request; cleanup() may still restart if
        // restart was set earlier.
        terminate=true;
        cleanup();
      }
      catch(Exception e)
      {
        // Any other exception is logged and accepting continues.
        writeToLog("Exception while socket.accept:"+e);
      }
    }
    try
    {
      if(con != null)
      {
        traceRouter.deregisterConnection(con);
        con.close();
        con=null;
      }
    }
    catch(SQLException e)
    {
      writeToErr("ConnMgr: cannot disconnect. "+e);
    }

    writeToLog("thread ends.");
    // Passes on the exit code and message stored by stop1(); both are 0 and null if the loop ended
    // through a socket error.
    parent.shutdown(exitCode,exitMsg);
  }

  /**
  * close the main socket, stop and join all threads,
  * then retry the initialization if a restart was requested
  */
  private void cleanup()
  {
    long timeout=0,curtime=0,begtime=0;
    int activeThreads=0;

    try
    {
      // Closing the socket first means no new clients are accepted while the workers wind down.
      main_socket.close();
    }
    catch(IOException e)
    {
      writeToLog("error on socket.close()."+e);
    }
    writeToLog("main socket closed.");
    // Every worker is signalled before any is joined, so they shut down in parallel.
    stopHist(false);
    stopPwh(false);
    stopExcp(false);
    stopPexp(false);
    stopPwhLoad(false);

    // Only threads whose references remain are counted; the stop calls above kept them all because
    // join was false.
    if(snapHist != null) activeThreads++;
    if(cleanHist != null) activeThreads++;
    if(cimHist != null) activeThreads++;
    if(pwhServer != null) activeThreads++;
    if(excpMonitor != null) activeThreads++;
    if(pexpServer != null) activeThreads++;
    if(pwhLoad != null) activeThreads++;

    // allow a timeframe before we force threads to stop
    begtime=Calendar.getInstance().getTime().getTime();
    // Each pass waits up to 1.5 s per remaining thread and nulls those that ended; the loop stops
    // when all are joined or 50 s have elapsed after a pass.
    while(timeout < ALL_TERMINATION_TIME && activeThreads > 0)
    {
      // write thread names to log and join the threads
      if(snapHist != null)
      {
        writeToLog("join snapHist...");
        if(joinThread(snapHist,THREAD_TERMINATION_TIME))
        {
          snapHist=null;
          sn=null;
          writeToLog("joined snapHist");
          activeThreads--;
        }
      }

      if(cimHist != null)
      {
        writeToLog("join cimHist...");
        if(joinThread(cimHist,THREAD_TERMINATION_TIME))
        {
          cimHist=null;
          writeToLog("joined cimHist");
          activeThreads--;
        }
      }

      if(cleanHist != null)
      {
        writeToLog("join cleanHist...");
        if(joinThread(cleanHist,THREAD_TERMINATION_TIME))
        {
          cleanHist=null;
          writeToLog("joined cleanHist");
          activeThreads--;
        }
      }

      if(pwhServer != null)
      {
        writeToLog("join pwhServer...");
        if(joinThread(pwhServer,THREAD_TERMINATION_TIME))
        {
          pwhServer=null;
          pwhProperties=null;
          writeToLog("joined pwhServer");
          activeThreads--;
        }
      }

      if(excpMonitor != null)
      {
        writeToLog("join excpMonitor...");
        if(joinThread(excpMonitor,THREAD_TERMINATION_TIME))
        {
          excpMonitor=null;
          writeToLog("joined excpMonitor");
          activeThreads--;
        }
      }

      if(pexpServer != null)
      {
        writeToLog("join pexpServer...");
        if(joinThread(pexpServer,THREAD_TERMINATION_TIME))
        {
          pexpServer=null;
          writeToLog("joined pexpServer");
          activeThreads--;
        }
      }

      if(pwhLoad != null)
      {
        writeToLog("join pwhLoad...");
        if(joinThread(pwhLoad,THREAD_TERMINATION_TIME))
        {
          pwhLoad=null;
          writeToLog("joined pwhLoad");
          activeThreads--;
        }
      }

      curtime=Calendar.getInstance().getTime().getTime();
      timeout=curtime-begtime;
    }

    if(activeThreads==0) writeToLog("all threads joined.");
    else writeToLog("threads left, force exit.");

    // With restart 0 the method returns with terminate still true, so run() leaves its loop.
    if(restart == 0) return;
    if(restart > 1)  // retry until init succeeds, with growing delay
    {
      restart=0;
      int i=0;
      boolean error=true;
      long sleeptime=RETRY_INITIAL_DELAY;

      while(error)
      {
        // try to disconnect from database
        try
        {
          if(con != null)
          {
            traceRouter.deregisterConnection(con);
            con.close();
            con=null;
          }
        }
        catch(SQLException e)
        {
          writeToLog("cannot disconnect "+e);
        }

        // a failed init() may have opened a new main socket already
        try
        {
          main_socket.close();
        }
        catch(IOException e)
        {
        }

        // The counter check comes before the sleep, so attempts 1 to 10 wait 60 s and the next 10
        // wait 120 s. The delay keeps doubling up to 3,840,000 ms, where it stays because it is no
        // longer below the limit.
        if(i == 10)
        {
          if(sleeptime<RETRY_MAX_DELAY) sleeptime*=2;
          i=0;
        }

        try
        {
          Thread.sleep(sleeptime);
        }
        catch(InterruptedException e)
        {
        }

        error=false;
        writeToLog("retry to start history thread "+i);
        // The attempt counter restarts at 0 after every ten attempts, so the printed number cycles
        // from 0 to 9.
        PEConsole.println("retry to start history thread "+i);
        try
        {
          init();
        }
        catch(PMException e)
        {
          error=true;
        }
        catch(SQLException e1)
        {
          error=true;
        }
        catch(IOException e2)
        {
          error=true;
        }
        i++;
      }

      // This loop exits only when init() succeeded, so terminate is cleared and run() goes on with
      // the new socket and threads.
      if(!error) terminate=false;
      else return;
    }
    else // retry only once
    {
      // Any restart value other than 0 or above 1, including 1 or a negative value, gets exactly
      // one init() attempt.
      restart=0;

      // try to disconnect from database
      try
      {
        if(con != null)
        {
          traceRouter.deregisterConnection(con);
          con.close();
          con=null;
        }
      }
      catch(SQLException e)
      {
        writeToLog("cannot disconnect "+e);
      }

      boolean error=false;
      writeToLog("retry to start history thread once");
      PEConsole.println("retry to start history thread once");
      try
      {
        init();
      }
      catch(PMException e)
      {
        error=true;
      }
      catch(SQLException e1)
      {
        error=true;
      }
      catch(IOException e2)
      {
        error=true;
      }

      // After a failed single retry, terminate stays true and run() ends, calling
      // parent.shutdown().
      if(!error) terminate=false;
      else return;
    }
  }

  /**
  * request termination of the ConnMgr thread
  * 'restart' selects how the initialization is retried afterwards
  * @param restart int
  * @param exitcode int
  * @param exitmsg String
  */
  public void stop1(int restart,int exitcode,String exitmsg)
  {
    Socket client_socket=null;

    // already in stop
    if(terminate) return;

    // A second call while terminate is set returns early, so the values from the first request are
    // kept.
    this.restart=restart;
    this.exitCode=exitcode;
    this.exitMsg=exitmsg;

    // cause termination of socket.accept()
    try
    {
      writeToLog("put stop request on client socket...");
      // terminate must be true before the connection is made, otherwise run() would treat the
      // wake-up connection as a client.
      terminate=true;
      // Connecting to the own port makes the blocking accept() in run() return.
      client_socket=new Socket("localhost",port);
      client_socket.close();
      client_socket=null;
      writeToLog("client socket closed.");
    }
    catch(IOException e)
    {
      writeToErr("error on socket:"+e);
    }
  }

  /**
  * here we want to create a new connection only,
  * called if a client connects to that instance
  * @param s Socket
  */
  public void createNewConnection(Socket s) throws IOException
  {
    try
    {
      // Each client is served by its own ConnHandler thread, so run() returns to accept() at once.
      ConnHandler c=new ConnHandler(this,instanceData,s);
      c.start();
    }
    catch(IOException e1)
    {
      // a failing client connection is closed; the main socket goes on accepting
      writeToLog("error on request socket: "+e1);
      // Only the failed client socket is closed; run() keeps accepting.
      try { s.close(); } catch(IOException e2) { }
    }
  }

  /**
   * Both references change when history is stopped or restarted, so callers get whatever is
   * current or null.
   */
  public SnapHist getSnapHist(){return snapHist;}
  public Snapshot getSn(){return sn;}

  /**
   * TraceRouter output
   * @param message
   */
  protected void writeToLog(String message)
  {
    // Level 3 message for this class; nothing is written when traceRouter is null.
    if(traceRouter != null) traceRouter.println(2L,3,CN,message); 
  }

  /**
   * write to TraceRouter and PELOG table
   * @param message
   */
  protected void writeToErr(String message)
  {
    if(traceRouter != null) traceRouter.println(2L,1,CN,message);
    // The error also goes to the database log through PELog, but only while the connection is open
    // during init().
    if(con != null) PELog.writeError(con,message); 
  }

  public PWHProperties getPwhProperties(){return pwhProperties;}
  public PEXPServer getPexpServer(){return pexpServer;}

  /**
   * Returns the current CleanHist, or null when none is running or it has been joined.
   */
  public CleanHist getCleanHist() {
	  if(cleanHist != null) {
		  return cleanHist;
	  }
	  else {
		  return null;
	  }

  }

 
  /**
   * Returns the current CIM history thread, or null.
   */
  public PECimHist getCIMHist() {
	  if(cimHist != null) {
		  return cimHist;
	  }
	  else {
		  return null;
	  }
  }

/**
 * update the PARAMETER table with trace component settings
 * if level and components are set in the properties
 * @throws SQLException
 */
  private void updateTraceParameter() throws SQLException
  {
    PreparedStatement pstm=null;
    int level=0;
    Integer levelInteger=null;
    String properties=null;
    long traceState=0;
    Properties props=instanceData.getProperties();

    try
    {
      // A missing property reaches the Integer constructor as null and throws
      // NumberFormatException, as a non-numeric value does, so PARAMETER is left unchanged.
      levelInteger=new Integer(props.getProperty("tracerouter.level"));
      level=levelInteger.intValue();
    }
    catch(NumberFormatException e)
    {
      return;
    }
    // Both the level and the component list must be present; otherwise the trace settings and the
    // table are not touched.
    properties=props.getProperty("tracerouter.component");
    if(properties==null) return;

    traceRouter.setlevel(level);
    // The component set is replaced, not merged: all components are removed before those from the
    // property are added.
    traceRouter.removeComponents("all");
    traceRouter.addComponents(properties);
    traceState=traceRouter.getComponents();

    // Each trace flag comes from one bit of the component mask and is Y only when the level is
    // above 0. For example, mask 6 and level 3 set SNAPSHOTTRACE and PWHTRACE to Y and the other
    // two flags to N.
    pstm=con.prepareStatement("update parameter set pa_flagvalue=? where pa_key=?");
    pstm.setString(2,"SNAPSHOTTRACE");
    if((traceState&2L)==2L && level>0) pstm.setString(1,"Y");
    else pstm.setString(1,"N");
    pstm.executeUpdate();

    pstm.setString(2,"PWHTRACE");
    if((traceState&4L)==4L && level>0) pstm.setString(1,"Y");
    else pstm.setString(1,"N");
    pstm.executeUpdate();

    pstm.setString(2,"EVENTEXCEPTIONTRACE");
    if((traceState&8L)==8L && level>0) pstm.setString(1,"Y");
    else pstm.setString(1,"N");
    pstm.executeUpdate();

    pstm.setString(2,"PERIODICEXCEPTIONTRACE");
    if((traceState&16L)==16L && level>0) pstm.setString(1,"Y");
    else pstm.setString(1,"N");
    pstm.executeUpdate();

    pstm.close();
    // Commits the four updates so that the PARAMETER reads that follow in init() see them.
    con.commit();
  }
}

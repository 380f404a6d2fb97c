package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.server.base.PEUsage;
import com.ibm.db2pm.server.base.PMException;
import com.ibm.db2pm.server.base.TraceMgr;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThread;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class PEConnMgr extends Thread {
  private static final String CN = "PEConnMgr";

  protected PEInstanceData instanceData = null;
  protected PEInstance serverInstance = null;

  // Contains the logic to log and print messages
  protected TraceRouter2 traceRouter = null;

  private ServerSocket main_socket = null;

  private int port = 0;
  private Connection con = null;
  private PEThread parent = null;
  private int exitCode = 0;
  private String exitMsg = null;
  private volatile boolean toBeTerminated = false;
  private int requestCount = 0;

  public PEConnMgr( PEInstance serverInstance, PEInstanceData instanceData,
      PEThread parent ) throws IOException, PMException, SQLException, Exception {
    super("PEConnMgr-" + instanceData.getInstance().getI_instance_id());

    this.serverInstance = serverInstance;
    this.instanceData = instanceData;
    this.parent = parent;
    this.traceRouter = instanceData.getTraceRouter();
    init();
  }

  private void init() throws IOException, PMException, SQLException, Exception {
    Statement stmt = null;
    String url = "jdbc:db2:";
    url = url.concat(instanceData.getPDBName());

    try {
      // open one connection, not pooled for the PEConnMgr
      if( this.con == null) {
        this.con = JDBCDriverManager.getInstance().getConnection(url);

        // register the connection with TraceRouter
        traceRouter.registerConnection(CN, this.con);
      }
    } catch (java.lang.ClassNotFoundException cnfe) {
      writeToErr("Cannot load JDBC driver: " + cnfe);
      throw new SQLException(cnfe.getMessage());
    }
    catch (SQLException e) {
      writeToErr("cannot connect to database. " + e);
      throw e;
    }

    try {
      // create statements for queries
      stmt = con.createStatement();

      // set current schema
      stmt.executeUpdate("set current schema = '"
          + instanceData.getInstance().getI_schema_db2pm() + "'");
    } catch (SQLException e) {
      closeConnection();
      writeToErr("error on set current schema. " + e.getMessage());
      throw e;
    } finally {
      // close statement
      if (stmt != null) {
        stmt.close();
      }
    }

    try {
      // read properties
      TraceMgr.readProperties(con, instanceData);

      // Initialize the trace router parameters of PE
      TraceMgr.readParameters(con, instanceData.getInstance().getI_schema_db2pm(), traceRouter);

      try {
        this.main_socket = new ServerSocket(0); // arbitrary port number
      } catch (IOException ioex) {
        closeConnection();
        writeToErr("PEConnMgr: cannot create ServerSocket." + ioex);
        throw ioex;
      }

      this.port = this.main_socket.getLocalPort();

      // store the listening port in the parameter table
      PEParameterTable parameterTable = new PEParameterTable(instanceData);
      int rc = parameterTable.setIntegerParameter(con, "PORT", port);

      if (rc < 0) {
        closeConnection();
        writeToErr("error updating port in parameter table");
        throw new Exception("error updating port in parameter table");
      }

      writeToLog("Listen on port=" + port);

      // instantiate objects for services and threads, if available
      writeToLog("Start services");
      serverInstance.start(con);
      // Register instances, if ID > 0
      if (instanceData.getInstance().getI_instance_id().intValue() > 0 )
        PEUsage.register(instanceData, con);
    } catch (Exception e) {
      closeConnection();
      if (this.main_socket != null) {
        try {
          this.main_socket.close();
        } catch (IOException ioe) { }
        this.main_socket = null;
      }
      throw e;
    }

    closeConnection();

    // short pause before accepting requests
    try {
      Thread.sleep(500);
    } catch (InterruptedException e) { }

    writeToLog("init() done.");
  }

  @Override
  public void run() {
    while (!toBeTerminated) {
      Socket sock = null;
      try {
        writeToLog("waiting for requests on socket...");
        sock = this.main_socket.accept();
        // leave function here if terminate request arrives
        if (toBeTerminated) {
          writeToLog("get terminate request");
          break;
        }
        try {
          processSocketRequest(sock);
        } catch (IOException ioe) {
          writeToErr("error on request socket: " + ioe);
          try {
            sock.close();
          } catch (IOException e) { }
        }
      } catch (IOException ioe) {
        writeToErr("error on main socket: " + ioe);
        toBeTerminated = true;
      } catch (Exception e) {
        writeToLog("Exception while socket.accept:" + e);
      }
    }
    terminate();
    closeConnection();
    writeToLog("thread ends.");
    if (parent.getExitCode() == 0) {
      parent.shutdown( this.exitCode, this.exitMsg );
    }
  }

  private void terminate() {
    toBeTerminated = true;
    try {
      if (this.main_socket != null) {
        writeToLog("try to close main socket");
        this.main_socket.close();
      }
    } catch (Exception e) {
     // just catch exceptions when a socket is tried to close that is already
     // closed
     writeToLog("error on socket.close()." + e);
    }
    this.main_socket = null;
    writeToLog("main socket closed.");
    if (serverInstance != null) {
      // errors on stopping the services are only logged
      writeToLog("Stop services");
      try {
        serverInstance.stop();
      } catch (Exception e) {
        writeToLog("error on stopping instance" + e);
      }
      serverInstance = null;
    }
  }

  /**
   * shutdown the PE server, set toBeTerminated-flag and send a socket request to wake up
   * the waiting server socket.
   */
  public void shutdown( int exitCode, String exitMsg ) {
    boolean retry = true;
    Socket socket = null;

    if( toBeTerminated )
      return;

    this.exitCode = exitCode;
    this.exitMsg = exitMsg;

    // try to wake up the socket with a request, up to three attempts
    for( int i = 0 ; retry && i < 3 ; i++ )
    {
      try {
        if( i>0 )
          writeToErr("Retry: posting stop request");
        writeToLog("put stop request on client socket...");
        this.toBeTerminated = true;
        socket = new Socket("localhost", this.port);
        socket.close();
        writeToLog("client socket closed.");
        retry = false; // no further retry necessary
      } catch (Exception e) {
        writeToErr("error on socket:" + e);
      } // end try
    } // end for
    return;
  }

  public void processSocketRequest (Socket sock) throws IOException {
    try {
      new PEConnHandler(this.serverInstance,this.instanceData, sock, this).start();
    } catch (IOException e) {
      throw e;
    }
    return;
  }

  private void closeConnection() {
    if (this.con != null) {
      try {
         // deregister the connection with trace router before closing it
        traceRouter.deregisterConnection(this.con);
        this.con.close();
        this.con = null;
      } catch (SQLException sqle) {
        writeToLog("cannot close connection. " + sqle);
      }
    }
    return;
  }

  // logging of ordinary messages
  protected void writeToLog (String out) {
    if( traceRouter != null ) {
      traceRouter.println(TraceRouter2.SNAP,
                          3, CN, out);
    }
  }

  // logging of error messages only
  protected void writeToErr (String out) {
    if( traceRouter != null ) {
      traceRouter.println(TraceRouter2.SNAP,
                          1, CN, out);
    }
  }


  // for request counting
  public synchronized int getRequestCount() {
    return requestCount;
  }


  public synchronized void addRequest() {
    requestCount += 1;
  }


  public synchronized void removeRequest() {
    requestCount -= 1;
  }
}

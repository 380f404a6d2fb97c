/*
 * Handles one client socket per thread: it reads a single int request code, plus a UTF string for
 * code 16, dispatches it, and then closes the database connection and the socket. Code 2 is
 * answered with 0, code 10 shuts down the server instance, and every other code opens a JDBC
 * connection to the performance database with the current schema set and passes it to
 * PEInstance.processRequest. The owning PEConnMgr's request counter goes up before the read and
 * down on each normal or caught-exception exit. Thread names take a suffix from a static counter
 * shared by all handlers.
 */
package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

/**
 * Handles a client's socket request.
 */
public class PEConnHandler extends Thread {
  /**
   * Starts at -1 and is post-incremented, so for instance id 5 the first handler is named
   * "PECon-5--1" and the next "PECon-5-0".
   */
  private static int createCount = -1;

  // reference to the PEInstanceData
  protected PEInstanceData instanceData = null;

  // Contains the logic to log and print messages
  protected TraceRouter2 traceRouter = null;

  Socket socket = null;

  protected PEInstance serverInstance = null;
  private DataInputStream in = null;
  private DataOutputStream out = null;
  /**
   * Opened lazily for requests that need the database, and closed in terminate.
   */
  private Connection con = null;
  private PEConnMgr conMgr = null;

  public PEConnHandler (PEInstance serverInstance, PEInstanceData instanceData,
      Socket socket, PEConnMgr conMgr) throws IOException {

    // The name has to be built inside the super call, which is why getThreadName is static and
    // synchronized.
    super(getThreadName("PECon-" + instanceData.getInstance().getI_instance_id() ));

    this.serverInstance = serverInstance;
    this.socket = socket;
    this.conMgr = conMgr;
    this.instanceData = instanceData;
    this.traceRouter = instanceData.getTraceRouter();

    try {
      in = new DataInputStream(socket.getInputStream());
      out = new DataOutputStream(socket.getOutputStream());
    } catch (IOException ioe) {
      // Rethrown so the constructor fails and processSocketRequest in PEConnMgr sees the error.
      throw ioe;
    }
  }

  @Override
  public void run() {
    int request = 0;
    // substring(11) drops the date from Timestamp.toString, so "2001-01-01 12:34:56.789" becomes
    // "12:34:56.789".
    String timeString = new String(new Timestamp(System.currentTimeMillis()).toString().substring(11));


    if ( in == null || out == null ) {
      return;
    }

    if ( conMgr != null ) {
      // Read before this handler adds itself, so the logged value counts only the other requests
      // in progress.
      int requestCount = conMgr.getRequestCount();
      if (requestCount > 0) {
        writeToLog("Request =" + requestCount);
      }
    }

    try {
      if ( conMgr != null ) {
        conMgr.addRequest();
      }

      // Blocks until the client sends four bytes; if the client closes first, EOFException is
      // thrown.
      request = in.readInt();

      writeToLog("Start processing request[" + timeString +"] id=" + request);

      switch (request) {
      case 2:
        out.writeInt(0);
        break;

      case 10:
        // Passes exit code 0 and no message to the instance.
        serverInstance.shutdown(0,null);
        break;

      case 16:
        if (con == null) {
          openConnection();
          if ( con == null ) {
            writeToErr("Can not open a new connection to process requests");
            terminate();
            // The early return skips the common cleanup at the end of run, so the counter is
            // decremented here.
            conMgr.removeRequest();
            return;
          }
        }
        // Read only after the connection is open; if opening fails, the string is never read from
        // the socket.
        String parameter = in.readUTF();
        serverInstance.processRequest (con, request, parameter);
        break;

      default:
        if (con == null) {
          openConnection();

          if ( con == null ) {
            writeToErr("Can not open a new connection to process requests");
            terminate();
            conMgr.removeRequest();
            return;
          }
        }
        serverInstance.processRequest(con, request);
        break;
      }
    } catch (EOFException e) {
      // The client has terminated the request.
      // no need to throw anything now, but write informational message
      writeToErr("Warning: connection closed by socket client.");

    } catch (IOException ioe) {
      writeToErr("IOException in PEConnHandler: " + ioe.toString());
    } catch (RuntimeException re) {
      // RuntimeExceptions from request processing are logged so the cleanup below still runs.
      writeToErr("RuntimeException in PEConnHandler: " + re.toString());
    }

    // Closing the socket here is what ends the client's side of the exchange.
    terminate();

    if ( conMgr != null ) {
      conMgr.removeRequest();
    }
    writeToLog("End processing request[" + timeString +"] id=" + request);
    return;
  }

  private void openConnection() {

    if ( con != null ) { return; }
    Statement stmt = null;
    // The URL is "jdbc:db2:" followed by the performance database name from the instance data.
    String url = "jdbc:db2:" + instanceData.getPDBName();

    try {
      writeToLog("connect to " + url);
      con = JDBCDriverManager.getInstance().getConnection(url);

      // register connection with TraceRouter
      traceRouter.registerConnection(this.getClass().getName(), con);
    } catch (Exception e) {
      writeToErr("cannot connect to DB." + e);
      // On failure con stays null, which is the signal run checks to abort the request.
      con = null;
    }

    // set current schema for connection
    if (con == null) {
      return;
    }
    try {
      // create statements for queries
      stmt = con.createStatement();

      // set current schema
      stmt.executeUpdate("set current schema = '"
          + instanceData.getInstance().getI_schema_db2pm() + "'");
    } catch (SQLException e) {
      // A schema failure is only logged; the connection is kept and the request runs under the
      // connection's default schema.
      writeToErr("error on set current schema="
          + instanceData.getInstance().getI_schema_db2pm() + " error ="
          + e.getMessage());
    } finally {
      // close statement
      if (stmt != null) {
        try {
          stmt.close();
        } catch (SQLException e) {
          // error on closing - process anyway
        }
      }
    }
    writeToLog("connected.");
  }

  private static synchronized String getThreadName(String prefix) {
    return prefix + "-" + (createCount++);
  }
  private void terminate() {
    if ( con != null ) {
      try {
        // deregister the connection with the trace router
        // because we're about to close it
        traceRouter.deregisterConnection(con);

        con.close();
      } catch (SQLException e) {
        writeToLog("cannot close connection.");
      } finally {
        // Nulled even if close fails, so a later terminate does not try again.
        con = null;
      }
    }

    try {
      in.close();
      out.close();

      socket.close();
      in = null;
      out = null;
      socket = null;
    } catch (IOException ioe) {
    }
  }

  // logging of ordinary messages
  protected void writeToLog (String out) {
    if( traceRouter != null ) {
      // Ordinary messages go to the SNAP channel at level 3, and writeToErr uses level 1.
      traceRouter.println(TraceRouter2.SNAP,
                          3, getClass().getName(), out);
    }
  }

  // logging of error messages only
  protected void writeToErr (String out) {
    if (traceRouter != null)
      traceRouter.println(TraceRouter2.SNAP,
                          1,
                          getClass().getName(), out);
  }
}

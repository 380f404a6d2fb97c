/*
 * Runs a TCP listener on its own thread that accepts only local connections and passes them, one
 * at a time, to DB2PM_Request. init reads the port from db2pm.prop and binds the server socket
 * inside the constructor, so a port clash shows up as an IOException before start is ever called.
 * run accepts in a loop. When the static isBusy flag is clear it sets the flag and hands the
 * socket on; otherwise it writes BUSY and closes the connection. After each pass the counters and
 * state go to ServerWin through updateGUI, or to the trace when there is no window.
 */
package com.ibm.db2pm.api;

import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.sysovw.main.SystemOverview;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/*--------------------------------------------------------------------------*/
/*                                                                          */
/*  DB2 PM                                                                 */
/*                                                                          */
/*--------------------------------------------------------------------------*/
/*                                                                          */
/*                        PROGRAM DESCRIPTION                               */
/*                                                                          */
/*  DB2 PM SERVER class                                                   */
/*                                                                          */
/*--------------------------------------------------------------------------*/
/*  Constructor:       DB2PM_Server                                        */
/*                                                                          */
/*  Use: Server multithread for DB2 PM command line interface (LUW)        */
/*                                                                          */
/*--------------------------------------------------------------------------*/

public class DB2PM_Server extends Thread {

  /* copyright statement constant */
  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Set on every accepted connection: 1 when the connection was turned away, 0 when it was passed
   * to a DB2PM_Request.
   */
  public int state;  //0: server is ready, 1: server is busy
  /**
   * Counts every socket that accept returned, including those answered BUSY, while
   * numAcceptedRequests counts only those handed to DB2PM_Request.
   */
  public int numRequests; /* number of requests */
  public int numAcceptedRequests;
  private ServerWin srvWin;
  /**
   * Read only at the top of each loop pass, after accept returns; it is cleared by ServerWin's
   * Close button, by a failed bind in init, or after five rapid errors in run.
   */
  public boolean runServer = true;
  DB2PM_Request db2pm_req;
  /**
   * Static, so every server instance in the JVM shares it; run sets it when it hands off a
   * request, and while it stays true each new connection receives BUSY.
   */
  public static boolean isBusy = false;
  public boolean usingGUI = false;

  ServerSocket sockSrv;
  int port;

  /**
   *              Constructor: DB2PM_Server()
   *
   *              Use: Constructor of the class DB2PM_Server
   */
  public DB2PM_Server() throws IOException {
    this.init(false);
  }

  public DB2PM_Server(ServerWin srvWin) throws IOException {
    // init runs first because it resets srvWin to null, so the window must be assigned afterwards;
    // ServerWin starts the thread only after this constructor returns, so run always sees the
    // window.
    this.init(true);
    this.srvWin = srvWin;
  }

  private void init(boolean useGUI) throws IOException {
    srvWin = null;
    numAcceptedRequests = 0;
    numRequests = 0;
    usingGUI = useGUI;
    // Retrieving the db2pm.port from the property file
    String propFile = new String();
    // propFile = user.home/<db2pm.path>/db2pm.prop
    propFile = System.getProperty("user.home") + System.getProperty("file.separator") + 
    System.getProperty("db2pm.path") + System.getProperty("file.separator") + "db2pm.prop";
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "GlobalConfigurationDialog::initialize(). propFile: " + propFile);    
    PropertyManager propertyManager = new PropertyManager(propFile);
    String s_port = propertyManager.getProperty("db2pm.port");
    // A db2pm.port value that is not numeric makes parseInt throw NumberFormatException, which is
    // not an IOException and so passes both catch blocks in main.
    if (s_port != null) {
      port = Integer.parseInt(s_port);
    }
    else {
      // Fallback port used when the property file has no db2pm.port entry.
      port = 31269;
    }
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Server::run() create socketserver on port " + s_port);
    try {
      // getByName(null) yields the loopback address, so only clients on the same machine can
      // connect; a backlog of 0 lets the platform choose its default queue length.
      sockSrv = new ServerSocket(port, 0, InetAddress.getByName(null));
    }
    catch (IOException e) {
      // A failed bind leaves runServer false and is passed on to the caller.
      runServer = false;
      throw e;
    }
  }

  public static void main(String args[]) {

    try {
      // BindException is caught before IOException because it is the subclass; it signals that the
      // port is already taken.
      DB2PM_Server db2pmSrv = new DB2PM_Server();
      db2pmSrv.start();
    }
    catch (BindException e) {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "BindException occured");
    }
    catch (IOException e) {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "IOException occured");
    }
  }

  public void run() {
    Socket socket = null;
    // Together with errCount, this stops the loop after five IOExceptions that arrive less than a
    // second apart from each other.
    long lastErrorTime = 0; // used to decide if more than 5 errors occurred on a row
    int errCount = 0; // counter for errors on a row

    if (!runServer) {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Server::run() Server is not started. Port may be in use.");
      return;
    }

    while (runServer) {
    try {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Server::run() socketserver in queue. Listening on port: " + Integer.toString(port));
      // Blocks until a client connects, which is why a cleared runServer takes effect only after
      // the next connection arrives.
      socket = sockSrv.accept();
      numRequests++;

      if (isBusy) {
        state = 1;
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Server::run() reject request");

        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DO NOT process Mesg from client");
        String retMsg = "BUSY";
        // BUSY is sent as raw bytes in the platform charset with no newline; a failed write is
        // only traced, and the socket is closed either way.
        try {OutputStream out = socket.getOutputStream();
              out.write(retMsg.getBytes());
             TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "Connection closed by DB2PM server");}
        catch(IOException e) {TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "IOException while writing to socket: " + e.toString());}
        socket.close(); /* close the connection with client*/
      }

      else { //normal processing if not busy
        // Set before the hand-off so that any connection accepted while this request is in
        // progress is refused.
        isBusy = true;   //the production version is busy
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Server::run() accept request");
        state = 0;
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Server::run() process Mesg from client");
        numAcceptedRequests++;

        // Create new DB2PM_Request to process the socket
        db2pm_req = new DB2PM_Request(this.srvWin);
        // A new DB2PM_Request is built for each accepted socket and shares this server's window;
        // the field keeps only the latest one, and this loop does not close the socket it passes
        // on.
        db2pm_req.setSocket(socket);
        db2pm_req.start();
      }
    } //end of try
    catch (IOException ioe) {
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "IOException in DB2PE_Server.run: " + ioe.getMessage());
        try {
        if (socket != null)
          socket.close();
        } catch (Throwable t) {  }
        // An error less than a second after the previous one extends the run; a longer gap
        // restarts the count at 1. Errors at 0, 300, 600, 900 and 1200 ms give counts 1 to 5 and
        // stop the server, whereas a 1500 ms pause before the fifth resets the count to 1.
        if (System.currentTimeMillis() - lastErrorTime < 1000) 
          errCount++;
        else
          errCount = 1;
        lastErrorTime = System.currentTimeMillis();
        if (errCount >= 5) {
          TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "This was the 5th error on a row. Shutting down DB2PM_Server.");
          runServer = false;
        }
    }
      // Runs after every pass, including passes that ended in an error, so the window always shows
      // the latest counters.
      if (usingGUI) {
        this.updateGUI();
      }
      else {
        if (this.state == 1) {TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "BUSY");}
        else {TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "READY");}
      }
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Server::DB2PM_Server: end of loop block");
    } //end of while loop
    // Closing the listener releases the port once the loop has ended.
    try { sockSrv.close(); } catch (IOException e) { }
  }

  public void setSystemOverview(SystemOverview sysOvw) {
    // The setter is static, so the overview reaches every DB2PM_Request, not just the requests of
    // this server.
    DB2PM_Request.setSystemOverview(sysOvw);
  }

  /**
   * Needs srvWin, which only the ServerWin constructor supplies; run calls it only when usingGUI
   * is true. It copies the state and both counters into the window's text fields.
   */
  public void updateGUI() {
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Server::updateGUI() A");

    if (this.state == 1) {
      this.srvWin.setTfStatus("BUSY");
    }
    else {
      this.srvWin.setTfStatus("READY");
    }
    Integer i = new Integer(numRequests);
    this.srvWin.setTfRequests(i.toString());
    i = new Integer(numAcceptedRequests);
    this.srvWin.setTfAcceptedReq(i.toString());
  }

}

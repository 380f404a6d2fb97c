package com.ibm.db2pm.api.client;

import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Properties;

/*--------------------------------------------------------------------------*/
/*                                                                          */
/*  DB2 PM                                                                 */
/*                                                                          */
/*--------------------------------------------------------------------------*/
/*                                                                          */
/*                        PROGRAM DESCRIPTION                               */
/*                                                                          */
/*  DB2 PM CLIENT class (APIDB2PE)                                        */
/*                                                                          */
/*--------------------------------------------------------------------------*/
/*  Main   : DB2PM_Client                                                 */
/*  Methods: void sendMsg(String msg)                                       */
/*                                                                          */
/*  Use: Catches a message from APIDB2PE and sends it to DB2 PM           */
/*                                                                          */
/*--------------------------------------------------------------------------*/

public class DB2PM_Client {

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

  private static final String PROPERTIESFILE = "db2pm.prop";

  private ClientWin win;
  private String host; // hostname where the DB2 PM server program is running on
  private int port; // port the DB2 PM server program is listening on
  private boolean usingGUI = false; // decides whether the response goes to the GUI or to the trace
  // used in "getSocket() - internal function". Defines the number of attempts to create the socket
  private static int VALUE_OF_SOCKET_RECREATION_ATTEMPTS = 30;
  // used in "getSocket() - internal function". Defines the time waiting before the next attempt
  private static int DELAY_FOR_SOCKET_RECREATION = 1000;
  // read timeout (ms) set on every socket connected to the DB2PM Client
  private static int SOCKET_READING_TIMEOUT = 4000;

  public DB2PM_Client() {
    this.usingGUI = false;
    this.init();
  }

  public DB2PM_Client(ClientWin win) {
    this.win = win;
    this.usingGUI = true;
    this.init();
  }

  /**
   * Creates the socket for the connection to the DB2PM Client program. If the DB2PM Client program
   * is running this code simply connects to it by creating the socket and returns the socket back
   * to the calling code.
   * If the DB2PM Client isn't running the code starts the DB2PM Client and tries to connect to it.
   * @param ghost Unused; the connection is made to the configured host.
   * @param port The port the DB2PM Client is listening on.
   * @return Socket
   */
  private Socket getSocket(String ghost, int port) throws IOException {
    Socket sock = null;
    try {
      sock = new Socket(host, port);
      sock.setSoTimeout(SOCKET_READING_TIMEOUT);
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Client::getSocket() new socket created: " + sock.toString());      
      return sock;
    }
    catch (IOException e1) {

      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Client::getSocket() DB2PM Client isn't launched. Trying to launch...");

      Runtime currentRuntime = Runtime.getRuntime();

      try {
        String execStr = "apidb2pe.bat";
        // exec only starts the batch file and does not wait for it; the loop below waits for the
        // listener to appear.
        currentRuntime.exec(execStr);
      }
      catch (IOException e) {
        throw new IOException("Impossible to launch DB2PM Client");
      }

        // try to connect to DB2PM Client. If the DB2PM Client isn't ready the program waits a little
        // and tries it again (loop)
        // If all attempts fail an exception is thrown
        int i;
        // There are up to 30 attempts with 1000 ms between them. The last failure throws before
        // sleeping, so the total wait is about 29 s plus connect times.
        for (i=0; i < VALUE_OF_SOCKET_RECREATION_ATTEMPTS; i++) {
          try {
            sock = new Socket(host, port);
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Client::getSocket() new socket created from " + (i+1) + " try.");
            break;
          }
          catch (IOException ex1) {
            if ((i + 1) == VALUE_OF_SOCKET_RECREATION_ATTEMPTS) {
              throw new IOException("Impossible to launch DB2PM Client");
            }

            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Client::getSocket() impossible to create socket connection to DB2PM Client. Try number " + (i+1));
            // let's wait around 1000ms before trying it again
            try {
              Thread.sleep(DELAY_FOR_SOCKET_RECREATION);
            }
            catch (InterruptedException e) {}
          }
        }
    }
    // Only sockets from the retry loop reach here. The direct connection above sets the same
    // read timeout before returning.
    sock.setSoTimeout(SOCKET_READING_TIMEOUT);
    return sock;
  }

  private void init() {
    // Host name lookup ignores case, so this resolves like localhost. The server binds to the
    // loopback address too.
    host = "localHost";
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2 PM api client. Init() ");
    Properties props = new Properties(System.getProperties());
    String propFile = new String();
    // propFile = user.home/.db2pev3/db2pm.prop, the client's db2pm.path
    propFile = System.getProperty("user.home") + System.getProperty("file.separator") +
              ".db2pev3" + System.getProperty("file.separator") + "db2pm.prop";
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2 PM api client. propFile: " + propFile);
    try {
      // Retrieving the db2pm.port from the property file
      PropertyManager propertyManager = new PropertyManager(propFile);
      String s_port = propertyManager.getProperty("db2pm.port");
      if (s_port != null) {
        port = Integer.parseInt(s_port);
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2 PM api client. Using port number: " + s_port);
      }
      else  {
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2 PM api client. No Port number defined!! exit ");
        port = -1;
      }
    }
    catch (Exception e) {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM api client. Set PropertyManager failed!");
      port = -1;
    }
  }

  public static void main(String[] args) {
    if (args.length == 0) {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Client::main:  Usage: DB2PM_client <p1> <p2> ... <pn>");
      System.exit(1);
    }

    DB2PM_Client db2pm_client = new DB2PM_Client();
    //catch all arguments to a message String
    String message = args[0];
    int i;
    // Arguments are joined with single spaces, so {"a", "b"} becomes "a b", and then a newline is
    // added.
    for (i=1; i<args.length;i++ ) {
      message = message + " " + args[i];
    }
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Client::main:   message to be passed, length: " + message.length());
    message = message + '\n';
    db2pm_client.sendMsg(message);
  }

  void sendMsg(String msg) {
    Socket sock = null;
    // Try to create a socket and send a message
    try {
      // With port -1, nothing is sent and no error is reported.
      if (this.port != -1) {
        // get socket
        sock = this.getSocket(host, port);

        // send message and bring it in a String
      	OutputStream out = sock.getOutputStream();
      	InputStream in = sock.getInputStream();

    		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Client::sendMsg() sending message to DB2PM Client...");
    		// getBytes() uses the platform default charset.
    		out.write(msg.getBytes());
    		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Client::sendMsg() message has been sent. Reading response from DB2PM Client...");

        // attribute for reading response from DB2PM Client
        int c;
        String responseStr = "";
        // Reading stops only at end of stream, so the server must close the connection to end the
        // reply. A read timeout throws SocketTimeoutException, an IOException, which skips to the
        // catch below.
        while ((c = in.read()) !=  -1) {
          // Each byte becomes one char, which is the same as ISO-8859-1 decoding.
          responseStr = responseStr + ((char) c);
        }

        if (this.usingGUI) {
          /* Send response message to GUI */
          this.win.setTfResponse(responseStr);
        }
        else {
          TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Client::sendMsg() response received: " + responseStr);
        }

        // close streams and socket
        in.close();
        out.close();
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Client::sendMsg() closing socket....");
        sock.close();
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Client::sendMsg() end of function");
      }
    } // end try
    catch (IOException e) {
      TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, "DB2PM_Client::sendMsg() exception occured: " + e);
      if (sock != null) {
        try {
          sock.close();
        }
        catch (IOException ex) {}
      }
      if (this.usingGUI) {
        this.win.setTfResponse("Error: " + e);
      }
    }
  }

}

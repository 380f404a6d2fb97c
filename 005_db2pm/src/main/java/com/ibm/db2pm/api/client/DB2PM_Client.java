/*
 * Sends one text message to a port on the local host and collects all bytes written back until the
 * connection closes. init reads the port from db2pm.prop in the user's .db2pe directory and exits
 * the JVM if the value is missing, unparsable or the file cannot be loaded. sendMsg opens a socket
 * through getSocket, writes the message, reads the reply to end of stream, then shows it in the
 * window or the trace. If the first connection fails, getSocket runs a launcher script and keeps
 * retrying for a while.
 */
package com.ibm.db2pm.api.client;

import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Properties;

public class DB2PM_Client {
  private ClientWin win;

  private String host;
  private int port;
  private boolean usingGUI = false;
  private static final String copyright = "(C) Copyright Sample Vendor 1985, 2002.\n";
  private static final String propertiesFile = "db2pm.prop";

  /**
   * With these values getSocket makes up to 30 attempts one second apart after the launch; the
   * 4000 ms read timeout is set only on sockets obtained on that retry path.
   */
  private static int VALUE_OF_SOCKET_RECREATION_ATTEMPTS = 30;
  private static int DELAY_FOR_SOCKET_RECREATION = 1000;
  private static int SOCKET_READING_TIMEOUT = 4000;


  /**
    * Constructor.
    * 
    * 
    */ 
  public DB2PM_Client() {
    usingGUI=false;
    init();
  }


  /**
    * Constructor.
    * 
    * @par ClientWin 
    */ 
  public DB2PM_Client(ClientWin win)
  {
    this.win = win;
    usingGUI=true;
    init();
  }

  private Socket getSocket(String hostName, int port) throws IOException {
    Socket socket = null;

    try {
      socket = new Socket(host, port); 
      TraceRouter.println(1, 2, "DB2PM_Client::getSocket() new socket created: " + socket.toString());
      return socket;
    }

    catch (IOException ioe) {

      TraceRouter.println(1, 2, "DB2PM_Client::getSocket() DB2PM Client isn't launched. Trying to launch...");
     
      Runtime r = Runtime.getRuntime();
      int tryNumber = 0;
      try {
        // exec returns once the process is started; it fails here only if the script cannot be
        // started, not if it later never listens.
        r.exec("apidb2pe.bat");
      }
      catch (IOException ioe1) {      
        throw new IOException("Impossible to launch DB2PM Client");        
      }

      // Each failure sleeps before the next try; the last failure (tryNumber+1 equals 30) throws
      // instead, so the loop ends normally only through break with a connected socket.
      for (tryNumber=0; tryNumber<VALUE_OF_SOCKET_RECREATION_ATTEMPTS; tryNumber++) {
        try {
          socket = new Socket(host, port);          
          TraceRouter.println(1, 2, "DB2PM_Client::getSocket() new socket created from " + (tryNumber+1) + " try.");
          break;
        }
        catch (IOException ioe2) {
          if (tryNumber+1 == VALUE_OF_SOCKET_RECREATION_ATTEMPTS) {
            throw new IOException("Impossible to launch DB2PM Client");
          }
          TraceRouter.println(1, 2, "DB2PM_Client::getSocket() impossible to create socket connection to DB2PM Client. Try number " + (tryNumber+1));

          try {
            Thread.sleep(DELAY_FOR_SOCKET_RECREATION);
          } catch (InterruptedException e) {};
          
        }
      }

      // A socket connected on the first try skips this, so its reads have no timeout.
      socket.setSoTimeout(SOCKET_READING_TIMEOUT);

    }

    return socket;
  }

  /**
    * executes the constructor.
    */ 
  private void init()
  {
    host = "localHost";

    // port is still 0 here; portNumber is replaced when the property is found, and the else branch
    // exits.
    int portNumber = port;
    String portNumberStr;
  
    TraceRouter.println(1, 2, "DB2 PM api client. Init() " );
   
    Properties props = new Properties(System.getProperties());
    String propertiesFile = new String();

    // For a home of /home/u this gives /home/u/.db2pe/db2pm.prop.
    propertiesFile = System.getProperty("user.home") + System.getProperty("file.separator") + ".db2pe" +
                                                System.getProperty("file.separator") + "db2pm.prop";

    TraceRouter.println(1, 2, "DB2 PM api client. propFile: " +
          propertiesFile);

    try {
      PropertyManager pm = new PropertyManager(propertiesFile);

      portNumberStr = pm.getProperty("db2pm.port");

      if (portNumberStr != null) {
        // A non-numeric value throws NumberFormatException, which the catch below turns into an
        // exit.
        portNumber = Integer.parseInt(portNumberStr);
      }
      else {
        TraceRouter.println(1, 2, "DB2 PM api client. No Port number defined!! exit ");
        System.exit(1);
      }
      port = portNumber;

      TraceRouter.println(1, 2, "DB2 PM api client. Using port number: " + portNumberStr);
    }
    catch (Exception e) {
      TraceRouter.println(1, 2, "DB2PM api client. Set PropertyManager failed!");
      System.exit(1);
    }
  }

  /**
    * Sends the command line arguments as one message to the server.
    * 
    * @par param list   
    */ 
  public static void main(String args[])
  {
    if (args.length == 0) {
      TraceRouter.println(1, 2, "DB2PM_Client::main:  Usage: DB2PM_client <p1> <p2> ... <pn>");
        System.exit(1);
    }
    String mesg;
    DB2PM_Client client;

    client = new DB2PM_Client();

    // Arguments are joined with single spaces, so args a and b give "a b".
    mesg=args[0];

    for (int i=1; i<args.length; i++) {
      mesg = mesg + " " + args[i];
    }

    TraceRouter.println(1, 2, "DB2PM_Client::main:   message to be passed: <"+mesg+">." );
   
    client.sendMsg(mesg + '\n');      
  }

  /**
    * sends the message to the server
    * @param mesg message to send
    */
  void sendMsg(String mesg)  {
    InputStream istr;
    OutputStream os;

    Socket socket=null;
    String response = "";
    int b;

    try {
      
      socket = getSocket(host, port);

      os     = socket.getOutputStream();
      istr   = socket.getInputStream();

      TraceRouter.println(1, 2, "DB2PM_Client::sendMsg() sending message to DB2PM Client...");
      // getBytes uses the platform default charset.
      os.write(mesg.getBytes());      
      TraceRouter.println(1, 2, "DB2PM_Client::sendMsg() message has been sent. Reading response from DB2PM Client...");

      // Each byte becomes one char, so multi-byte characters are not decoded. The loop ends only
      // when the peer closes its output; a read timeout raises an IOException, and the partial
      // response is then dropped.
      while ( (b = istr.read()) != -1) {
        response+=(char)b;
      }    
      if (usingGUI)
        win.setTfResponse(response);
      else
        TraceRouter.println(1, 2, "DB2PM_Client::sendMsg() response received: " + response);      

      istr.close();
      os.close();
 
      TraceRouter.println(1, 2, "DB2PM_Client::sendMsg() closing socket....");
      socket.close();
      TraceRouter.println(1, 2, "DB2PM_Client::sendMsg() end of function");
    } catch (IOException ioe) { 
      TraceRouter.println(1, 2, "DB2PM_Client::sendMsg() exception occured: "+ioe);
      // socket stays null when getSocket threw, so there is nothing to close.
      if (socket != null) {
        try { socket.close(); } catch (IOException ioe2) {}
      }
    }
  }
}

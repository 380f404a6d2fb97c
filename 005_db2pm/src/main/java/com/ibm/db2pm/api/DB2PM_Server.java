package com.ibm.db2pm.api;

import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.sysovw.main.SystemOverview;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;

/*
 * Main class to start the server
 *
 * when a request comes in, the main thread spawns a handler to process the request
 */
public class DB2PM_Server extends Thread {
	
	/**
	  * current state of the DB2PM_Server object
	  * 0 = the last request was accepted
	  * 1 = busy, the last request was rejected
	  */	
	public int state;

	/**
	  * number of received request for this object
	  */ 
	public int numRequests;

	/**
	  * number of accepted request for this object
	  */ 
	public int numAcceptedRequests;

	/**
	  * interface
	  */ 
	private ServerWin srvWin;
	
	public boolean runServer = true;

  DB2PM_Request db2pm_req;

  private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n";

	/**
	  * true while a request is being processed; further requests are rejected
	  */ 
	public static boolean isBusy = false;

	/**
	  * when this property is set the visualization is done in the GUI
	  * otherwise on the command line
	  */ 
	public boolean usingGUI = false;
  ServerSocket sockSrv;
  int port;


	/**
	  * Constructor.
	  * 
	  * Command line constructor
	  */ 
	public DB2PM_Server() throws IOException
	{
		init(false);
	}

	/**
	  * Constructor.
	  * 
	  * @par srvWin - Server connection window
	  */ 
	public DB2PM_Server(ServerWin srvWin) throws IOException
	{
		// init clears srvWin, so the window must be assigned after this call or it would be lost.
		init(true);
		this.srvWin=srvWin;
	}
	

	/**
	  * executes the constructor.
	  */ 
	private void init(boolean aGUI)  throws IOException
	{	
		srvWin=null;
  	numAcceptedRequests = 0;
  	numRequests = 0;
		usingGUI=aGUI;
    int portNumber;
    String portNumberStr;
    String propertiesFile = new String();

    // If db2pm.path is unset, string concatenation inserts the text "null" as that directory name.
    propertiesFile = System.getProperty("user.home") + System.getProperty("file.separator") + System.getProperty("db2pm.path") +
                                                System.getProperty("file.separator") + "db2pm.prop";

    TraceRouter.println(1, 2,"GlobalConfigurationDialog::initialize(). propFile: " +
            propertiesFile);
    PropertyManager pm = new PropertyManager(propertiesFile);

    portNumberStr = pm.getProperty("db2pm.port");

    if (portNumberStr != null) {
      // A non-numeric value throws NumberFormatException, which is unchecked and leaves the
      // constructor.
      portNumber = Integer.parseInt(portNumberStr);
    }
    else {
      portNumber = 31269;
    }

    port = portNumber;

    TraceRouter.println(1, 2,"DB2PM_Server::run() create socketserver on port " +
                        portNumberStr);

    // A bind failure is not rethrown; runServer becomes false, so run() logs once and returns
    // without accepting.
    try {
      sockSrv = new ServerSocket(portNumber);
    } catch (IOException ioe) {
      runServer = false;
    }

	}

	/**
	  * creates the server object
	  */
	public static void main(String args[])
	{ DB2PM_Server srv;

		try
		{			
			srv=new DB2PM_Server();			
			srv.start();
		} catch (BindException ex) {
      TraceRouter.println(1, 2,"BindException occured");
    } catch (IOException ioe) {
      TraceRouter.println(1, 2,"IOException occured");
    }
	}

	/**
	  * starts the connection listener.
	  * For each connection a new request object is instantiated.
	  * If the server is unavailable the request will be closed.
	  */ 
	public void run()
	{
    try {
      Socket socket = null;
      if (!runServer) 
			TraceRouter.println(1, 2,"DB2PM_Server::run() Server is not started. Port may be in use.");
      // accept blocks, so clearing runServer only takes effect after the next connection arrives.
      while (runServer) {
        //---------------Listening, blocking---------------------- 
        TraceRouter.println(1, 2,"DB2PM_Server::run() socketserver in queue. Listening on port: " +
                            Integer.toString(port));
        socket = sockSrv.accept();

        numRequests++;		

        //---------------Process the message-------------------- 
        if (!DB2PM_Server.isBusy) {
          DB2PM_Server.isBusy = true;

          TraceRouter.println(1, 2,"DB2PM_Server::run() accept request");
          state=0;
          TraceRouter.println(1, 2,"DB2PM_Server::run() process Mesg from client");
          numAcceptedRequests++;

          // In command-line mode srvWin is null and is passed on as is.
          db2pm_req = new DB2PM_Request(srvWin);
          db2pm_req.setSocket(socket);	      
          db2pm_req.start();
        }
        else {

         state=1;		
         TraceRouter.println(1, 2,"DB2PM_Server::run() reject request");

         TraceRouter.println(1, 2,"DO NOT process Mesg from client");
         // "BUSY" is written with no line terminator, in the platform default charset, before the
         // socket is closed.
         String errMsg = "BUSY";
         try {
           socket.getOutputStream().write(errMsg.getBytes());       
           TraceRouter.println(1, 2,"Connection closed by DB2PM server");
         }
         catch (IOException ioe) { 
           System.err.println(ioe.toString());
         }
         // An IOException from close is not caught here; it reaches the outer handler, which ends
         // the process.
         socket.close();
        }
        // Only the GUI constructor sets usingGUI, so srvWin is non-null on this branch.
        if (usingGUI) {
          updateGUI();
        }
        else {
          if (state==1)
            TraceRouter.println(1, 2,"BUSY");
          else
            TraceRouter.println(1, 2,"READY");
        }
        TraceRouter.println(1, 2,"DB2PM_Server::DB2PM_Server: end of loop block");
      }
    } catch (IOException ioe) {	
	       // Any I/O failure in the loop, including from accept, terminates the JVM with status 1.
	       System.err.println(ioe.toString());
	       System.exit(1);		
	  }
	}

	/**
	  * this method is used to set a System info object to 
	  * the request object to visualize the performance data
	  */ 
	public void setSystemOverview(SystemOverview sysOvw) {
	  // The overview is stored through a static method, so it applies to all requests, not only
	  // this server's.
	  DB2PM_Request.setSystemOverview(sysOvw);
	}

	/**
	  * Updates the GUI
	  */
	public void updateGUI() { 
			TraceRouter.println(1, 2,"DB2PM_Server::updateGUI() A");
			// Any state other than 1, including the initial 0, shows READY.
			if (state==1) {
	  		srvWin.setTfStatus("BUSY");  		
			}
			else {
	  		srvWin.setTfStatus("READY");		
			}
			Integer iTmp = new Integer(numRequests);
  		srvWin.setTfRequests(iTmp.toString());
			iTmp = new Integer(numAcceptedRequests);
  		srvWin.setTfAcceptedReq(iTmp.toString());
			}

}

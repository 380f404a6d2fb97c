package com.ibm.db2pm.server.master;

import com.ibm.db2pm.server.base.TraceRouter2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents the socket server thread. It should be started at application startup
 * and creates a socket server thread which is waiting for new client connections. A client connection
 * is created for every client request. A new socket client thread is started for every new connection
 * and terminates when the client request is done.
 */
public class PESocketServer extends Thread {


    //***************************************************************************
    //*** FIELDS                                                              ***
    //***************************************************************************

	private static final String COPYRIGHT = "" +
	        "Licensed Materials - Property of IBM\n" +
	        "5724-F89\n" +
	        "5724-F90\n" +
	        "5655-J49\n" +
	        "5655-J50\n" +
	        "5697-H82\n" +
	        "\n" +
	        "(C) Copyright IBM Corp. 1985, 2009.\n";

    /** context name **/
    public static final String CN                          = "PESocketServer";

    /** operating system specific newline **/
    private static final String NEWLINE = System.getProperty("line.separator");
    /** operating system specific file separator **/
    private static final String FILESEP = System.getProperty("file.separator");
    /** server socket **/
    public ServerSocket         serverSocket               = null;

    /** socket number **/
    private int                 portNumber                 = 0;

    /** recently used socket number **/
    private int                 recentlyUsedPortNumber     = 0;

    /** name of the properties file **/
    public static final String  PROPFILE                   = "db2peskt.prop";
    /**
     * Key of the only entry in the socket properties file; writePort writes it and checkActive
     * reads it back.
     */
    public static final String  PROPPORT                   = "db2pe.port";
    /** name of the properties file **/
    private String      propertiesFile             = null;

    /** log level for stdout **/
    private static final boolean STDOUT                    = true;
    /** log level for no stdout **/
    private static final boolean NOSTDOUT                  = false;

    /** terminating flag **/
    private boolean             isTerminating              = false;

    /** traceRouter **/
    private TraceRouter2        traceRouter                = null;

    /** properties object **/
    private Properties          properties                 = null;

    /** accepting client connections flag **/
    private boolean             acceptingConnections       = false;

    //***************************************************************************
    //*** CONSTRUCTOR                                                         ***
    //***************************************************************************
    /**
     * Constructor,
     *
     * @param properties the properties containing home directory and instance name
     * @param traceRouter the trace router messages are written to
     */
    public PESocketServer(Properties properties, TraceRouter2 traceRouter) {
        // Store parameters in instance variables:
        this.properties = properties;
        // The trace router may be null; writeToLog then skips it and writes at most to the
        // console.
        this.traceRouter = traceRouter;

        this.writeToLog("New socket server instantiated.", NOSTDOUT);
    }

    //***************************************************************************
    //*** METHODS                                                             ***
    //***************************************************************************
    /**
     * Starts the thread
     */
    public void run() {
        // Set thread name:
        Thread
            .currentThread()
            .setName(PESocketServer.CN);


        // Initialize vars:
        serverSocket = null;
        // The file lives in the instance directory. A missing property becomes the text "null" in
        // the path, because of Java string concatenation.
        propertiesFile = properties.getProperty("db2pe.homedir") +
                         FILESEP + properties.getProperty("db2pe.instance") + FILESEP + PROPFILE;


        // Exit method if server is already terminating:
        if (isTerminating()) { return; }
        // This must run before writePort, because writePort overwrites the file and would lose the
        // port of an instance that may still be running. checkActive may end the JVM itself.
        this.checkActive(propertiesFile);
        // Exit method if server is already terminating:
        if (isTerminating()) { return; }


        try {
            // Create the socket server, let the system pick a port:
            this.writeToLog("Creating server socket ...", NOSTDOUT);

            // Port 0 lets the system choose a free port, so the port differs on every start; that
            // is why it is stored in the properties file.
            this.serverSocket = new ServerSocket(0);
            // System picked port number stored in instance variable:
            this.portNumber = serverSocket.getLocalPort();

            this.writeToLog("Server socket created on port " + this.portNumber, NOSTDOUT);
        }
        catch (IOException e) {
            this.writeToErr("Error, could not create server socket. Reason: " + e.toString());
            this.writeToErr("Application terminates.");
            // System.exit ends the whole JVM, not only this thread.
            System.exit(1);
        }
        // Exit method if server is already terminating:
        if (isTerminating()) { return; }


        // The port is stored only after the socket is bound, so the file never names a port this
        // instance is not listening on.
        boolean written = writePort(portNumber, propertiesFile);
        if (!written) {
            this.writeToErr("Error, could not store server socket properties in file " +
                            this.propertiesFile + ".");
            this.writeToErr("Application terminates.");
            System.exit(1);
        }
        // Exit method if server is already terminating:
        if (isTerminating()) { return; }


        this.writeToLog("Server socket established, accepting connections ... ", NOSTDOUT);

        // Only shutdown sets the flag. Closing the server socket there makes the blocked accept
        // throw, which ends the loop.
        while (!this.isTerminating) {
            Socket clientSocket = null;
            // The flag turns true before the first accept blocks and never turns false again;
            // waitForAcceptingConnections polls it.
            try {
                // Set the accepting connections variable:
                acceptingConnections = true;
                // Wait (block) until a client connects to this server:
                clientSocket = this.serverSocket.accept();
                this.writeToLog("Accepted new client connection, creating new PESocketThread ...",
                        NOSTDOUT);

                // Start a new socket client thread that is going to handle communication with
                // the client. Provide client socket as well as trace router:
                PESocketThread client = new PESocketThread(clientSocket, traceRouter);
                // Each connection gets its own thread, so this loop returns to accept at once.
                client.start();
            }
            catch (Exception e) {
                // The client socket is non-null only when the failure came after accept returned;
                // it is closed so it is not left open.
                if (clientSocket != null) {
                    try {
                        clientSocket.close();
                    }
                    catch (IOException ee) { }
                }

                // After shutdown the accept failure is expected and is not reported.
                if (!this.isTerminating) {
                    this.writeToLog("Accepting socket client failed, reason: " + e.toString(),
                            STDOUT);
                }
            }
        }

        // terminate may also have run from shutdown. Closing a closed socket and deleting a
        // missing file both do no harm, so running it twice is fine.
        this.terminate();

    } // End of method run().


    /**
     * The thread needs to be terminated now.
     */
    private void terminate() {
        if (this.serverSocket != null) {
            try {
                this.serverSocket.close();
            }
            catch (Exception e) {}
        }

        // Deleting the file means the next start finds no port to probe.
        if (this.propertiesFile != null) {
            try {
                File propFile = new File(this.propertiesFile);
                propFile.delete();
            }
            catch (Exception e) {}
        }
    } // End of method terminate().


    /**
     * Checks whether no other OPM repository server
     * instance is active and currently using the port that
     * is mentioned in the socket properties file inside the
     * OPM instance directory by trying to connect on that
     * port to an OPM repository server.<br>
     * If such an instance is found, an error message is
     * written to stdout and the application terminates.
     * <br>
     * @param fileName the socket properties file
     */
    private void checkActive(String fileName) {
        // Message name:
        final String MN = "[checkActive] ";

        // This probe runs on the server thread before any socket exists, so
        // waitForAcceptingConnections keeps waiting while it blocks.
        this.writeToLog(MN + "Checking whether another OPM repository server is active ...", NOSTDOUT);

    FileInputStream in = null;
    Properties portProperties = new Properties();
        String hostname = null;


        try {
            File propFile = new File(fileName);
            // A missing file is the normal first start; portProperties stays empty and no probe is
            // made.
            if (propFile.exists()) {
                // Load recently used port from the existing properties file:
            in = new FileInputStream(fileName);
            portProperties.load(in);
            }
    }
    catch (IOException e) {
        // Do this without creating a stack dump:
        this.writeToLog(MN + "Error loading properties file " + fileName +
                ", reason: " + e.toString(), NOSTDOUT);
    }
    finally {
        if (in != null) {
            try {
                in.close();
            }
            catch (IOException e) {}
        }
    }


        // Get hostname:
        try {
            // The probe connects by host name; without a host name it is skipped.
            hostname = InetAddress.getLocalHost().getHostName();
        }
        // If we cannot get our host name, we claim NO ACTIVE instance and give
        // the OPM repository server instance a chance to start:
        catch (UnknownHostException e) {
            this.writeToLog(MN + "Error getting host name. " +
                    "Check for active OPM repository server denied.", NOSTDOUT);
        }

        // Validate hostname and property value, if not valid, the
    // Performance Expert instance cannot be active
    // and we will see why:
        if (hostname != null && portProperties.getProperty(PROPPORT) != null) {
            // Read recently used port number from properties:
            try {
                // A bad number leaves the port at 0, and a stored "0" also stays 0; both skip the
                // probe below.
                this.recentlyUsedPortNumber =
                    (new Integer(portProperties.getProperty(PROPPORT))).intValue();
            }
            // Invalid number format.
            // So we claim NO ACTIVE instance and
            // give the OPM repository server instance a chance
            // to start.
            catch (NumberFormatException e) {
                this.writeToLog(MN + "Error reading property \"" + PROPPORT + "\"" +
                        " from properties file " + fileName + ", invalid number format. " +
                        "Check for active OPM repository server denied.", NOSTDOUT);
            }

            // The recently used port is valid.
        // Now try to connect to the recently used port:
            if (this.recentlyUsedPortNumber != 0) {
                Socket socket = null;
                BufferedWriter serverOut = null;
                BufferedReader serverIn = null;

                try {
                    // Connection refused throws and is caught below, which means no instance is
                    // listening, so startup continues. No connect or read timeout is set.
                    socket = new Socket(hostname, this.recentlyUsedPortNumber);
                    this.writeToLog(MN + "Connected to recently used port " +
                            this.recentlyUsedPortNumber, NOSTDOUT);

                    // Now try to communicate with the server. We send the class name
                // of this object; an active OPM repository server answers with
                // a result document.
                    serverOut = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                    serverIn = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                    // Leave a hint that we are not really a client to make the server handle us well:
                    serverOut.write(PESocketServer.CN);
                    // newLine and flush send the name as one full line before readLine below
                    // blocks. Without the flush, the name would stay in the buffer.
                    serverOut.newLine();
                    serverOut.flush();

                    // Receive reply:
                String errorXMLText = serverIn.readLine();

                    // A null reply means the peer closed without answering; this counts as no
                    // active instance.
                    if (errorXMLText != null) {
                        // reply received from OPM repository server contains error info.
                        // Analyse error info coming from PEServer instance:
                        ByteArrayInputStream bis = null;
                        try {
                            // getBytes uses the platform default charset.
                            bis = new ByteArrayInputStream(errorXMLText.getBytes());
                            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                            // Reject document type declarations to avoid external entities:
                            try {
                                // Parsers that do not support this feature throw; that is ignored,
                                // and parsing goes on without it.
                                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                            }
                            catch (Exception e) {}
                            Document doc = dbf.newDocumentBuilder().parse(bis);
                            Element result = doc.getDocumentElement();
                            // Only a root element named PESTResult counts as an active instance.
                            // Any other reply, or a parse failure, lets startup continue.
                            if (result.getTagName().equals("PESTResult")) {
                                // Found result tag that came from the OPM repository server
                            // on the recently used port. So the OPM repository server is really active:
                                this.writeToErr("The IBM Optim Performance Manager Server is already " +
                                "active for the current instance.");
                                this.writeToErr("Application terminates.");
                                System.exit(1);
                            }
                        }
                        catch (Exception e) {}
                        finally {
                            if (bis != null) {
                                try {
                                    bis.close();
                                }
                                catch (Exception e) {}
                            }
                        }
                    }
                }
                // Should happen if our current recently used port is really NOT in use.
                catch (Exception e) { }
                finally {
                    // The reader, the writer and the socket are each closed on their own, so a
                    // failure in one close does not skip the others.
                    if (serverIn != null) {
                        try {
                            serverIn.close();
                        }
                        catch (Exception e) {}
                    }

                    if (serverOut != null) {
                        try {
                            serverOut.close();
                        }
                        catch (Exception e) {}
                    }

                    if (socket != null) {
                        try {
                            socket.close();
                        }
                        catch (Exception e) {}
                    }
                }
            }
        }
    } // End of method checkActive().



    /**
     * Writes port number to socket properties file.
     */
    private boolean writePort(int port, String fileName) {
        FileOutputStream propertiesOut = null;
        PrintWriter      writer = null;
        boolean         written = false;

        try {
            // Overwrites an existing file:
        propertiesOut = new FileOutputStream(fileName);
            // Autoflush is on, so println pushes the line to the file at once.
            writer = new PrintWriter(propertiesOut, true);

            // This writes one line such as "db2pe.port=50123", which Properties.load in
            // checkActive reads back.
            writer.println(PROPPORT + "=" + port);
            writer.close();
            written = !writer.checkError();
        }
        catch (Exception e) {
            this.writeToErr("Cannot write port to properties file " + fileName +
            ", reason: " + e.toString());
        }
        return written;

    } // End of method writePort().



    /**
     * Returns the port the server socket listens on.
     */
    public int getPort() {
        return this.portNumber;
    }


    /**
     * Returns the recently used port read from properties.
     */
    public int getRecentlyUsedPort() {
        return this.recentlyUsedPortNumber;
    }


    /**
     * Wait until the socket server is accepting connections.
     */
    public void waitForAcceptingConnections(long maxWaitTimeMillis) {
        this.writeToLog("Waiting for socket server to accept connections ...", NOSTDOUT);
        // This is integer division: 1500 ms is logged as "1 seconds".
        this.writeToLog("Maximum wait time = " + (maxWaitTimeMillis / 1000) + " seconds ...",
                NOSTDOUT);

        // Get the locale instance of the local date and time:
        long actualTimeMillis = Calendar.getInstance().getTime().getTime();
        // If this thread was never started or has already ended, isAlive is false and the loop
        // below never runs.
        long lastTimeMillis = 0;
        long passedTimeMillis = 0;
        long waitTimeMillis = 0;
        // waitTimeMillis counts sleeps, not wall time. With maxWaitTimeMillis 60000 there are at
        // most 60 one-second sleeps.
        long sleepTimeMillis = 1000;
        long initialLogWaitMillis = 2000;
        long regularLogWaitMillis = 20000;
        long logWaitMillis = initialLogWaitMillis;

        // Wait until this socket server thread is accepting connections:
        while (this.isAlive() && !this.isAcceptingConnections() &&
                waitTimeMillis < maxWaitTimeMillis) {
            // Set the last time millisconds:
            lastTimeMillis = actualTimeMillis;
            // Get the new time millisconds:
            actualTimeMillis = Calendar.getInstance().getTime().getTime();
            // Calculate the time millisconds passed from the last loop iteration:
            passedTimeMillis += (actualTimeMillis - lastTimeMillis);

            // Wall time drives the log messages: the first one after more than 2 s, then one every
            // 20 s. Subtracting instead of resetting keeps the leftover time, so the rhythm does
            // not drift.
            if (passedTimeMillis > logWaitMillis) {
                passedTimeMillis -= logWaitMillis;
                logWaitMillis = regularLogWaitMillis;

                // While checkActive blocks on the old port, acceptingConnections stays false; this
                // message reports that.
                this.writeToLog("Socket server waiting on recently used port " +
                    this.getRecentlyUsedPort() + " for reply ...", STDOUT);
            }

            // Let this thread sleep for a while:
            try { Thread.sleep(sleepTimeMillis); } catch (Exception e) {}

            waitTimeMillis += sleepTimeMillis;
        }

        // This is logged only when the limit was reached, not when the server started accepting or
        // the thread ended.
        if (waitTimeMillis >= maxWaitTimeMillis) {
            this.writeToLog("Maximum time of " + (maxWaitTimeMillis/1000) + " seconds waited for " +
                    "socket server.", NOSTDOUT);
        }

    } // End of method waitForAcceptingConnections().



    /**
     * Returns the accepting connections flag.
     */
    public boolean isAcceptingConnections() {
        return acceptingConnections;
    }


    /**
     * Returns the terminating flag.
     */
    public boolean isTerminating() {
        return this.isTerminating;
    }


    /**
     * Shuts down the thread.
     */
    public void shutdown() {
        try {
            this.writeToLog("Shutting down " + PESocketServer.CN, NOSTDOUT);
            // The flag is set before the socket closes, so the accept failure that follows is not
            // logged and the loop ends.
            this.isTerminating = true;
            this.terminate();
        }
        catch (Exception e) { }
    } // End of method shutdown().



    /**
     * Writes an error message to the console and repository.
     */
    private void writeToErr(String errMsg) {
        // Errors always go to the console as well as the trace router.
        this.writeToLog(errMsg, PESocketServer.STDOUT);
    }



    /**
     * Writes a message to the repository and optionally to the console.
     */
    private void writeToLog(String out, boolean consoleOut) {
        // Write message to console if requested:
        if (consoleOut) { PEConsole.println(out); }

        if (this.traceRouter != null) {
            this.traceRouter.println(TraceRouter2.MASTER, 3, PESocketServer.CN, out);
        }
    } // End of method writeToLog().
}

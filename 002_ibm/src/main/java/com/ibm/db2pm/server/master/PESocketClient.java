package com.ibm.db2pm.server.master;

import com.ibm.datatools.perf.repository.trace.ITraceWriter;
import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;
import com.ibm.db2pm.server.base.OPMServerTraceWriter;
import com.ibm.db2pm.server.base.TraceRouter2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PESocketClient {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"5724-F89\n" + 
		"5724-F90\n" + 
		"5655-J49\n" + 
		"5655-J50\n" + 
		"5697-H82\n\n" + 
		"(C) Copyright IBM Corp. 1985, 2009.\n";

	public static final String CN = "PESocketClient";


	// Trace Router 
    private TraceRouter2 traceRouter = null;
    private long traceComponent = TraceRouter2.MASTER;

    private static final String FILESEP = System.getProperty("file.separator");
	private static final boolean STDOUT = true;
	private static final boolean NOSTDOUT = false;
	
	// STDIN reader
	private static BufferedReader stdIn = null;
		 
	private static final String NEWLINE = System.getProperty("line.separator");
	
	// Data read from Java system properties
	private String db2peHomedir = null;
	private String db2peInstance = null;
	public static final String PROPERTY_HOSTNAME = "db2pe.hostname";
	public static final String PROPERTY_HOMEDIR = "db2pe.homedir";
	public static final String PROPERTY_INSTANCE = "db2pe.instance";
	
	// Machine name of OPM service 
	private String hostname = null;
	
	// Socket port number of OPM service
	private int portNumber = 0;
	
	// Socket connection to OPM service 
	private Socket socket = null;
	private BufferedWriter serverOut = null;
	private BufferedReader serverIn = null;
	
	// Arguments passed on the command line
	private static String argsHost = null;
	private static Integer argsPort = null;
	
	// Exit codes
	public static final int EXIT_INTERNAL_ERROR = 1;
	public static final int EXIT_INVALID_ARGUMENT = 2;
	public static final int EXIT_ARGUMENT_MISSING = 3;

	// Default timeout for OPM service requests in milliseconds:
	// 30 seconds
	private static final long DEFAULT_TIMEOUT = 30000;
	
	// Restart timeout for OPM service requests in milliseconds:
	// 120 seconds
	private static final long RESTART_TIMEOUT = 120000;
	
	// Timeout for OPM service requests in milliseconds
	private long timeout = DEFAULT_TIMEOUT;
		
	// XML parsing
	private DocumentBuilderFactory dbf = null;
	private DocumentBuilder db = null;
		
	private Transformer transformer = null;
		
	/** 
	 * public no error code. Indicates that a command was successfully performed.
	 */
	public static final int PESC_NO_ERROR = 0;
	 
	/** 
	 * public error code. Indicates that a specified instance was not
	 * found in the OPM instance list.
	 */
	public static final int PESC_ERROR_INSTANCE_NOT_FOUND = 1;
	 
	/** 
	 * public error code. Indicates that a specified instance already exists and
	 * cannot be created a second time.
	 */
	public static final int PESC_ERROR_INSTANCE_ACTIVE = 2;
	 
	/** 
	 * public error code. Indicates that a specified instance is not active
	 */
	public static final int PESC_ERROR_INSTANCE_NOT_ACTIVE = 3;
	 
	/** 
	 * public error code. Indicates that the server is shutting down
	 */
	public static final int PESC_ERROR_SERVER_SHUTTING_DOWN = 4;
	 
	/** 
	 * public error code. Indicates that a specified instance is not enabled for monitoring
	 */
	public static final int PESC_ERROR_INSTANCE_NOT_ENABLED = 5;
	 
	/** 
	 * public error code. Indicates that a temporary DBM communication error has occurred
	 */
	public static final int PESC_ERROR_TEMP_DBM_COMMUNICATION = 6;
	 
	/** 
	 * public error code. Indicates that a temporary performance expert error has occurred
	 */
	public static final int PESC_ERROR_TEMP_DISABLED = 7;
	 
	/** 
	 * public error code. Indicates that a permanent instance security error has occurred
	 */
	public static final int PESC_ERROR_PERM_SECURITY = 8;
	 
	/** 
	 * public error code. Indicates that a permanent unknown error has occurred
	 */
	public static final int PESC_ERROR_PERM_UNKNOWN = 9;
	 
	/** 
	 * public error code. Indicates that an error has occurred during command execution
	 */
	public static final int PESC_ERROR_COMMAND_ERROR = 10;
	 
	/** 
	 * public error code. Indicates an unspecific error.
	 */
	public static final int PESC_ERROR_INTERNAL = 99;
	
	
	/** 
	 * public instance status. Indicates that a specified instance is being initialized.
	 */
	public static final int PESC_INSTANCE_STATUS_INITIALIZING = 1;
		
	 
	/** 
	 * public instance status. Indicates that a specified instance is alive.
	 */
	public static final int PESC_INSTANCE_STATUS_ALIVE = 4;

	
	/** 
	 * public instance status. Indicates that a specified instance is being shut down.
	 */
	public static final int PESC_INSTANCE_STATUS_TERMINATING = 5;
	
	
	/** 
	 * public instance status. Indicates that a specified instance is shut down
	 * and may be restarted.
	 */
	public static final int PESC_INSTANCE_STATUS_DEAD = 7;

	
	// XML output on System.out
	private static boolean xmlout = false;

	// Thread running the transactions with the OPM service
	private TransactionThread transactionThread = null;

	/**
	 * Thread intended to run timed transactions.
	 * Every transaction must be controlled
	 * by a thread of this type to enable timeout handling.
	 *
	 */
	private class TransactionThread extends Thread {

		// Variables for data exchange with other threads
		// (between caller thread and this thread)
		// OTHER THREADS WRITE AN READ THESE VARIABLES AT
		// AN ARBITRARY POINT IN TIME 
		String transactionCmd = null;
		/**
		 * Shared with the calling thread. The caller sets transactionCmd before wakeup() and reads
		 * transactionException and transactionResultDoc only after isCompleted has turned true.
		 */
		Exception transactionException = null;
		Document transactionResultDoc = null;
		boolean isTerminating = false;
		boolean isWakenUp = false;
		volatile boolean isCompleted = false;
		
		/**
		 * Constructor.
		 * The thread gets the default name (Thread-x).
		 */
		public TransactionThread() {
			super();		
			trace("New TransactionThread " + getName() + " instantiated.");
		}
			
		/**
		 * Thread initialization.
		 */
		protected void initialize() {
			trace("TransactionThread [" + Thread.currentThread().getName() + "] initialized.");
		}
			
		/**
		 * Thread termination.
		 */
		protected void terminate() {
			trace("TransactionThread [" + Thread.currentThread().getName() + "] terminated.");
		}
			
		/**
		 * Writes a string to the log file
		 *
		 * @param log String to write
		 */
		protected void writeToLog(String log) {
			trace(log);
		}
			
			
		/**
		 * Writes a string to the error log file
		 *
		 * @param log String to write
		 */
		protected void writeToErr(String log) {
			trace(log);
		}

		/**
		 * Implementation of the run() method
		 * from the java.lang.Thread class
		 */
		public void run() {
				
			initialize();
			while (!isTerminating) {
				// Wait for wakeup
				synchronized(this) {
					// A wakeup that arrives before the thread reaches wait() has already set
					// isWakenUp, so the thread skips waiting instead of missing the request.
					if (!isWakenUp) {
						try {
							trace("TransactionThread [" + Thread.currentThread().getName() + "] going to wait ...");
							wait();
							trace("TransactionThread [" + Thread.currentThread().getName() + "] waken up.");
						} catch (Exception exc) {
							trace("TransactionThread [" + Thread.currentThread().getName() + "] Error during wait(), reason: " + exc.toString());
						}
					}
				}
				if ((!isTerminating) && isWakenUp) {
					// Cleared before the pass starts, so a wakeup that arrives during iterate()
					// leads to one more pass instead of being dropped.
					isWakenUp = false;
					iterate();
				}
			}
			terminate();
		}
			
		/**
		 * Wakes up the thread
		 * 
		 * SYNCHRONIZED SECTION
		 */
		public synchronized void wakeup() {
			trace("TransactionThread waken up by thread [" + Thread.currentThread().getName() + "]");
			this.notifyAll();
			isWakenUp = true;
			isCompleted = false;
		}
			
	    /**
	     * Terminates the thread.
	     * This method can be called by other threads.
	     * The termination of the thread will occur asynchronously,
	     * the method returns immediately.
	     */
		public void shutdown() {
			trace("TransactionThread shutdown requested by thread [" + Thread.currentThread().getName() + "]");
			// Set before waking the thread, so the run loop sees it and exits without starting
			// another pass. The method returns at once and the thread ends on its own.
			isTerminating = true;
			wakeup();
		}

	    /**
	     * Checks whether the currently requested transaction is completed.
	     */
		public boolean isCompleted() {
			return isCompleted;
		}

		/**
		 * Carries out an iteration.
		 * 
		 * MUST NOT BE CALLED BY ANY THREAD EXCEPT THIS THREAD
		 */
		protected void iterate() {
				
			try {
				transactionException = null;
				transactionResultDoc = null;
				
				if (!isTerminating) {
					// Send request to OPM service
					printlnToServer(transactionCmd);
				}
				if (!isTerminating) {
					// Read the OPM service result from the socket
					transactionResultDoc = readXMLFromServer();
				}
			} catch (Exception e) {
				trace("TransactionThread [" + Thread.currentThread().getName() + "] Exception: " + e);
				transactionException = e;
			}

			// When shutdown is requested during a pass, isCompleted is never set. The waiting
			// caller then sees a timeout rather than a result.
			if (!isTerminating) {
				// Evaluate return from OPM service
				// Unexpected response check
				Element result = null;
				// Null without an exception means readLine() hit end of stream, or the streams
				// were already null.
				if (transactionException == null && transactionResultDoc == null) {
					// Unexpected error
					transactionException = new PESCInternalErrorException("Unexpected result received from OPM repository server, result = null.");
					trace("Transaction exception: " + transactionException.toString());
				}
				if (transactionException == null) {
					result = transactionResultDoc.getDocumentElement();
					if (!result.getTagName().equals("PESTResult")) {
						// Unexpected error
						transactionException = new PESCInternalErrorException("Unexpected type of XML element received on return from OPM repository server, tag name = '"
								 + result.getTagName() + "', expected tag name = '"
								 + "PESTResult" + "'.");
						trace("Transaction exception: " + transactionException.toString());
					}
				}
				// After this check, a completed transaction with no exception always has a
				// PESTResult root and at least one PESTReturnInfo whose rc parses as an integer.
				// Callers read item(0) without checking. The rc value itself is not judged here,
				// so non-zero codes reach the caller as results.
				if (transactionException == null) {
					// Check error code
					NodeList errorList = result.getElementsByTagName("PESTReturnInfo");
					if (errorList.getLength() == 0) {
						// Unexpected error
						transactionException = new PESCInternalErrorException("Element of type PESTReturnInfo missing on return from OPM repository server.");
						trace("Transaction exception: " + transactionException.toString());
					} else {
						try {
							Element returnInfo = (Element) errorList.item(0);
							parseIntAttribute(returnInfo, "rc");
						} catch (Exception e) {
							transactionException = e;
						}
					}
				}
				trace("TransactionThread [" + Thread.currentThread().getName() + "] transaction completed.");
				isCompleted = true;
			}
		}
		
		/**
		 * Prints a line (string) to the OPM service
		 */
		private void printlnToServer(String str) throws IOException {
			if (serverOut != null) {
				trace("TransactionThread [" + Thread.currentThread().getName() + "] writing: " + str);
				serverOut.write(str);
				serverOut.newLine();
				serverOut.flush();
				trace("TransactionThread [" + Thread.currentThread().getName() + "] writing done.");
			}
		}
		
		/**
		 * Reads a line from the OPM service 
		 *
		 * @return Content read from server, null if not connected
		 */
		private String readlnFromServer() throws IOException {
			 
			String read = null;
			if (serverIn != null) {
				trace("TransactionThread [" + Thread.currentThread().getName() + "] reading from server ...");
				read = serverIn.readLine();
				trace("TransactionThread [" + Thread.currentThread().getName() + "] reading done: " + read);
			}
			return read;
		}
		
		/**
		 * Reads XML data from the OPM service 
		 *
		 * @return XML document
		 */
		private Document readXMLFromServer() throws Exception {
			
			Document doc = null;
			
			// One reply is one line. Only that single line is parsed as the XML document.
			String docString = readlnFromServer();
			if (docString != null) {
				// getBytes() uses the platform default charset, the same one the InputStreamReader
				// used to decode the line.
				ByteArrayInputStream bis = new ByteArrayInputStream(docString.getBytes());
				// A new DocumentBuilder for each reply, because a DocumentBuilder is not required
				// to be thread safe and this runs on the transaction thread.
				doc = dbf.newDocumentBuilder().parse(bis);
			}
			return doc;
		}
	}	
	
	 
	/**
	 * Creates a new instance of PESocketClient
	 */
	public PESocketClient() throws PESCInternalErrorException, PESCServerNotRespondingException {
		super();
		
		// excecute instantiating code
		instantiate();
	}

	
	/**
	 * Instantiate as a Dprintf subcomponent
	 *
	 * @param traceRouter TraceRouter2 for trace
	 * @param traceComponent Top component id (e.g. MASTER)
	 */
	public PESocketClient(TraceRouter2 traceRouter, long traceComponent) throws PESCInternalErrorException, PESCServerNotRespondingException {
		super();
		
		this.traceRouter = traceRouter;
		this.traceComponent = traceComponent;		
		
		// execute instantiating code
		instantiate();
	}	

	/**
	 * Instantiate code
	 *
	 * @throws PESCInternalErrorException If the system properties are missing or the XML tools cannot be created
	 */
	private void instantiate() throws PESCInternalErrorException, PESCServerNotRespondingException {
		setTargetTraceWriterClass();
		trace("Instantiating PESocketClient ...");
		
		// Read system properties. Required to find the OPM service.
		db2peHomedir = System.getProperty(PROPERTY_HOMEDIR);
		// Both properties are required, because getPort() builds the port file path from them. An
		// empty value counts as missing.
		if ((db2peHomedir == null) || (db2peHomedir.equals(""))) {
			PESCInternalErrorException exc = new PESCInternalErrorException("System property \"" + PROPERTY_HOMEDIR + "\" is not defined. ");
			trace("Throwing " + exc.toString());
			throw exc;
		}
		db2peInstance = System.getProperty(PROPERTY_INSTANCE);
		if ((db2peInstance == null) || (db2peInstance.equals(""))) {
			PESCInternalErrorException exc = new PESCInternalErrorException("System property \"" + PROPERTY_INSTANCE + "\" is not defined.");
			trace("Throwing " + exc.toString());
			throw exc;
		}
		trace(PROPERTY_HOMEDIR + "=" + db2peHomedir);
		trace(PROPERTY_INSTANCE + "=" + db2peInstance);
	
		// Find out the name of the machine running the OPM service
		hostname = getHost();
		
		// Instantiate XML parsers
		try {
			dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities in data received from the server
			dbf.setExpandEntityReferences(false);
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				trace("External entity features not supported by the XML parser: " + e.toString());
			}
			// This creation also checks that the factory can produce a builder at all. Replies are
			// parsed with new builders from dbf.
			db = dbf.newDocumentBuilder();
			
			// Instantiate the XML transformer (for output only)
			transformer = TransformerFactory.newInstance().newTransformer();
			// Only printResult() uses this transformer, for xmlout output with two-space
			// indentation.
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		} catch (Exception e) {
			PESCInternalErrorException exc = new PESCInternalErrorException("Unable to instantiate, reason: " + e.toString());
			trace("Throwing " + exc.toString());
			throw exc;
		}
		
		trace("PESocketClient successfully instantiated.");
	}	
	
	/**
	 * Overridden java.lang.Object#finalize method:
	 * Called by the VM during garbage collection.
	 */
	protected void finalize() {
		// Closes the socket and ends the transaction thread if the client is collected while still
		// connected.
		disconnect();
	}
		
	/**
	 * Closes the connection to the OPM service and the socket.
	 */
	public void disconnect() {
		
		trace("disconnecting ..."); 
		// Terminate the transaction thread
		if (transactionThread != null) {
			// shutdown() does not wait. The thread may still be blocked in readLine(), which the
			// closes below end.
			transactionThread.shutdown();
			transactionThread = null;
		}
		try {
			if (serverOut != null) {
				 trace("Closing the server socket ...");
				 serverOut.close();
				 trace("Server socket closed.");
			}
		} catch (IOException ioe) {
			// nothing to do
		}
		try {
			if (serverIn != null) serverIn.close();
		} catch (IOException ioe) {
			// nothing to do
		}
		try {
			if (socket != null) socket.close();
		} catch (IOException ioe) {
			// nothing to do
		}
		// Nulling the fields makes isConnected() return false and makes the thread's print and
		// read helpers skip I/O.
		socket = null;
		serverOut = null;
		serverIn = null;
		trace("disconnected");		
	}
	
	/**
	 * Invokes a socket connection to the OPM service and
	 * performs the authentication.
	 *
	 * @return XML element with the product info. 
	 *
	 * @throws Exception If authentication fails
	 */
	public Element connect() throws PESCServerNotRespondingException, PESCInternalErrorException, PESCTimeoutException {
		
		Element result = null;
		Element returnInfo = null;
		NodeList nodeList = null;
		int rc = PESC_NO_ERROR;
		
		trace("connect() ...");
		
		// Terminate the transaction thread
		disconnect();
		
		// Open a new transaction thread
		transactionThread = new TransactionThread();
		// Started before the socket exists. It only waits until the first wakeup, so this order is
		// harmless.
		transactionThread.start();
		
		// Get port number
		portNumber = getPort();
		
		// Open a new socket connection to the OPM service
		trace("Connecting to " + "host " + hostname + " on port = " + portNumber + "...");
		try {
			socket = new Socket(hostname, portNumber);
			trace("Connected.");
			
			// Register streams
			serverOut = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
			serverIn = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		} catch (UnknownHostException e) {
			disconnect();
			PESCServerNotRespondingException exc = new PESCServerNotRespondingException("Don't know about host " + hostname + ", detail: " + e.toString());
			trace("Throwing " + exc.toString());
			throw exc;
		} catch (IOException e) {
			disconnect();
			PESCServerNotRespondingException exc = new PESCServerNotRespondingException("Cannot connect to the OPM repository server on host " + hostname + ", reason: " + e.toString());
			trace("Throwing " + exc.toString());
			throw exc;
		}
		
		// Authentication
		try {
			trace("Authenticating to the server ...");
			// The authentication command is the class name plus the OS user name, e.g.
			// "PESocketClient.dbadmin". The CN prefix is what stops doTransaction() from
			// reconnecting and retrying on failure. A retry would call connect() again from within
			// connect().
			result = doTransaction(CN + "." + System.getProperty("user.name"));
			trace("Authenticated.");
		} catch (PESCServerNotRespondingException e) {
			disconnect();
			trace("Throwing " + e.toString());
			throw e;
		} catch (PESCInternalErrorException e) {
			disconnect();
			trace("Throwing " + e.toString());
			throw e;
		}
		// item(0) needs no check, since the transaction thread already rejects replies without
		// PESTReturnInfo.
		nodeList = result.getElementsByTagName("PESTReturnInfo");
		returnInfo = (Element) nodeList.item(0); 
		rc = parseIntAttribute(returnInfo, "rc");
		// The authentication reply must carry rc PESC_NO_ERROR. Any other code drops the
		// connection and is raised as an internal error.
		if (rc != PESC_NO_ERROR) {
			disconnect();
			PESCInternalErrorException exc = new PESCInternalErrorException("Authentication error, error code = " + rc + ", error msg = '" + returnInfo.getAttribute("msg") + "'");
			trace("Throwing " + exc.toString());
			throw exc;
		}
		
		trace("end connect()");
		return result; 
	} 
	
	private String getHost() throws PESCInternalErrorException {
		// Read the host name from the environment
		String hostname = System.getProperty(PROPERTY_HOSTNAME);
		// Host precedence is the system property db2pe.hostname, then the -host argument, then the
		// local machine name.
		if  (hostname == null || hostname.equals("")) hostname = argsHost;
		if  (hostname == null || hostname.equals("")) {
			// Name of the local machine
			try {
				hostname = InetAddress.getLocalHost().getHostName();
			} catch 	(UnknownHostException e) {
				PESCInternalErrorException exc = new PESCInternalErrorException("Don't know about host " + hostname + ", detail: " + e.toString());
				trace("Throwing " + exc.toString());
				throw exc;
			}
		}
		if (hostname != null && !hostname.equals("")) {
			trace(PROPERTY_HOSTNAME + "=" + hostname);
			// Check host name
			try {
				// Resolved only to fail early at construction. The result is discarded, and the
				// name is resolved again when the socket opens.
				InetAddress.getByName(hostname);
				// o.k.
			} catch 	(UnknownHostException e) {
				PESCInternalErrorException exc = new PESCInternalErrorException("Don't know about host " + hostname + ", detail: " + e.toString());
				trace("Throwing " + exc.toString());
				throw exc;
			}
		}
		
		trace("Host name = '" + hostname + "'");
		return hostname;
	}
	
	private int getPort() throws PESCInternalErrorException, PESCServerNotRespondingException {
		// Read the port number
		Integer port = null;
		String propPort = System.getProperty("db2pe.port");
		if (propPort != null) {
			try {
				port = new Integer(System.getProperty("db2pe.port"));
			} catch (NumberFormatException e) {
				PESCInternalErrorException exc = new PESCInternalErrorException("Invalid format of system property \"db2pe.port, detail: " + e.toString());
				trace("Throwing " + exc.toString());
				throw exc;
			}
		}
		// Port precedence is the system property db2pe.port, then the -port argument, then the
		// instance's db2peskt.prop file. A value of 0 counts as unset at every step.
		if (port == null || port.intValue() == 0) port = argsPort;
		if (port == null || port.intValue() == 0) {
			// Get the port from the port property file
			String propFileName = db2peHomedir;
			// The separator is added only when missing. Both "/opt/pe" and "/opt/pe/" with
			// instance "inst1" give "/opt/pe/inst1/db2peskt.prop".
			if (!propFileName.endsWith(FILESEP)) propFileName = propFileName + FILESEP;
			propFileName = propFileName + db2peInstance + FILESEP + "db2peskt.prop";
			trace("Port property file name = '" + propFileName + "'");
			
			// Read the port file
			Properties properties = new Properties();
			FileInputStream in = null;
			try {
				File propFile = new File(propFileName);
				// Check if the OPM service is running
				if (!propFile.exists()) {
					trace("Port property file does not exist.");
					PESCServerNotRespondingException exc = new PESCServerNotRespondingException("Cannot connect to the OPM repository server on host " + hostname + ", the OPM repository server might be down.");
					trace("Throwing " + exc.toString());
					throw exc;
				}
				in = new FileInputStream(propFileName);
				properties.load(in);
			} catch (IOException e) {
				PESCInternalErrorException exc = new PESCInternalErrorException("Cannot load property file " + propFileName + ", reason: " + e.toString());
				trace("Throwing " + exc.toString());
				throw exc;
			} finally {
				try {
					if (in != null) in.close();
				} catch (IOException ioe) {
					// nothing to do
				}
			}
			if (properties.getProperty("db2pe.port") != null) {
				try {
					port = new Integer(properties.getProperty("db2pe.port")).intValue();
				} catch (NumberFormatException e) {
					PESCInternalErrorException exc = new PESCInternalErrorException("Invalid format of property \"db2pe.port, detail: " + e.toString());
					trace("Throwing " + exc.toString());
					throw exc;
				}
			}
		}
		trace("Port number = " + port);
		// Returns 0 when no source supplies a port, e.g. when the file exists but has no
		// db2pe.port entry. The socket is then opened with port 0.
		return port != null ? port.intValue() : 0;
	}
		
	/**
	 * Checks whether there is an active socket connection to the OPM service
	 *
	 * @return TRUE, if connected
	 */
	public boolean isConnected() {
		boolean connected = false;
		
		if ((socket != null)) {
			// Socket.isClosed() reflects only a local close. A connection dropped by the service
			// still counts as connected until a transaction on it fails.
			connected = !socket.isClosed();
		}
		return connected;
	}


	/**
	 * Returns the status of all instances managed by the OPM service 
	 *
	 * @return An array of integer pairs with the structure
	 * { { id-instance1, status-instance1 }, { id-instance2, status-instance2 }, ... }
	 *
	 * @throws PESCServerNotRespondingException If socket communication fails
	 * @throws PESCInternalErrorException If OPM service returns an error
	 * @throws PESCTimeoutException If the OPM service request timed out
	 */
	public int[][] getInstanceStatus() throws PESCServerNotRespondingException, PESCInternalErrorException, PESCTimeoutException {
		
		// An empty reply gives a zero-length array. There is one row per PESTInstanceStatus
		// element, and with partitioned instances the same instance_id can appear in several rows,
		// as in the example below.
		int[][] stati = new int[0][0];
		trace("Entering getInstanceStatus() ...");
		
		// Send command to OPM service
		Element result = doTransaction("get status");
		// Get return code 
		NodeList errorList = result.getElementsByTagName("PESTReturnInfo");
		Element returnInfo = (Element) errorList.item(0); 
		int rc = parseIntAttribute(returnInfo, "rc");
		if (rc != PESC_NO_ERROR) {
			PESCInternalErrorException exc = new PESCInternalErrorException("Unexpected error code '" + rc + "', error msg = '" + returnInfo.getAttribute("msg") + "'");
			trace("Throwing " + exc.toString());
			throw exc;
		}
		// Fetch the list of DB2 instances 
		// Note: A sequence of <PESTInstanceStatus> elements with
		// the same attributes and values as in the example below
		// is returned by the OPM service:
		//
		// <PESTResult packet="1" cmdcode="5" version="810" flags="127">
		// <PESTInstanceStatus status="4" database="SAMPLE" node="0" partition="1" id="0" port="5443" svcename="5443" instance_id="0"/>
		// <PESTInstanceStatus status="4" database="TPCH" node="1" partition="2" id="0" port="5443" svcename="5443" instance_id="0"/>
		// <PESTInstanceStatus status="4" database="TPCH" node="0" partition="1" id="0" port="5443" svcename="5444" instance_id="1"/>
		// <PESTInstanceStatus status="4" database="" node="1" partition="2" id="0" port="5443" svcename="5443" instance_id="0"/>
		// <PESTInstanceStatus status="4" database="" node="0" partition="1" id="0" port="5443" svcename="5444" instance_id="1"/>
		// <PESTReturnInfo packet="0" cmdcode="4" version="810" hostid="" flags="0" rc="0" ret="0" msg="Success"/>
		// </PESTResult>
		NodeList statusList = result.getElementsByTagName("PESTInstanceStatus");

		stati = new int[statusList.getLength()][2];
		StringBuffer traceStr = new StringBuffer();
		for (int i = 0; i < statusList.getLength(); i++) {
			Element elementStatus = (Element) statusList.item(i);
			// Column 0 holds instance_id, and column 1 holds the status already mapped to a
			// PESC_INSTANCE_STATUS_* value.
			stati[i][0] = parseIntAttribute(elementStatus, "instance_id");
			stati[i][1] = mapInstanceStatus(parseIntAttribute(elementStatus, "status"));
			traceStr.append("{" + stati[i][0] + "," + stati[i][1] + "}");
		}
		
		trace("Return on getInstanceStatus(): " + traceStr.toString());

		return stati; 
	}
	
	/**
	 * Returns the status of the instance specified as parameter.
	 *
	 * @param instanceID ID of the instance, e.g. 0 (N.B. All Multi Partitions are  in the same Instance)
	 * @return Instance status (or PESC_INSTANCE_STATUS_DEAD for Instances which are still defined but not alive)
	 * @throws PESCServerNotRespondingException If socket communication fails
	 * @throws PESCInstanceNotFoundException If the specified instance is not found
	 * @throws PESCTimeoutException If the OPM service request timed out
	 */
	public int getInstanceStatus(int instanceID) throws PESCServerNotRespondingException, PESCInstanceNotFoundException, PESCInternalErrorException, PESCTimeoutException {

		int instanceStatus = 0;
		trace("Entering getInstanceStatus( " + instanceID + ") ...");
		
		// Send command to OPM service
		Element result = doTransaction("get status " + instanceID);
		// Get return code 
		NodeList errorList = result.getElementsByTagName("PESTReturnInfo");
		Element returnInfo = (Element) errorList.item(0); 
		int rc = parseIntAttribute(returnInfo, "rc");
		if (rc == PESC_ERROR_INSTANCE_NOT_FOUND) {
			PESCInstanceNotFoundException exc = new PESCInstanceNotFoundException();
			trace("Throwing " + exc.toString());
			throw exc;
		} else if (rc != PESC_NO_ERROR) {
			PESCInternalErrorException exc = new PESCInternalErrorException("Unexpected error code '" + rc + "', error msg = '" + returnInfo.getAttribute("msg") + "'");
			trace("Throwing " + exc.toString());
			throw exc;
		}
		
		// Fetch the db2 partition status
		// Note: A single <PESTInstanceStatus> element with
		// same structure as in the examples below is returned:
		//
		// <PESTResult packet="1" cmdcode="2" version="810" flags="63">
		//   <PESTInstanceStatus status="4" database="" node="0" partition="1" id="0" port="5443" svcename="5444" instance_id="1"/>
		//   <PESTReturnInfo packet="0" cmdcode="4" version="810" hostid="" flags="0" rc="0" ret="0" msg="Success"/>
		// </PESTResult>
		//   or
		// <PESTResult packet="1" cmdcode="2" version="810" flags="63">
		//   <PESTInstanceStatus status="6" database="" node="0" partition="1" id="0" port="5443" svcename="5444" instance_id="1"/>
		//   <PESTReturnInfo packet="0" cmdcode="4" version="810" hostid="" flags="0" rc="0" ret="0" msg="Success"/>
		// </PESTResult>
		NodeList statusList = result.getElementsByTagName("PESTInstanceStatus");
		// Zero status elements, or several, for a single instance are treated as a protocol error,
		// not as "not found".
		if (statusList.getLength() != 1) {
			PESCInternalErrorException exc = new PESCInternalErrorException("Invalid number of PESTInstanceStatus elements, number = " + statusList.getLength());
			trace("Throwing " + exc.toString());
			throw exc;
		}

	
		Element elementStatus = (Element) statusList.item(0);
		instanceStatus = mapInstanceStatus(parseIntAttribute(elementStatus, "status"));
				
		trace("Return on getInstanceStatus( " + instanceID + "): " + instanceStatus);

		return instanceStatus;
	}
	
	
		
	/**
	 * Starts the instance specified as parameter.
	 *
	 * @param instanceID ID of the instance, e.g. 0
	 *
	 * @return Return code from OPM server 
	 * indicating the status of the <em>startInstance</em> operation:
	 * <ul>
	 *   <li><em>PESC_NO_ERROR</em>: No error</li>
	 *   <li><em>PESC_ERROR_INSTANCE_NOT_FOUND</em>: Instance not found</li>
	 *   <li><em>PESC_ERROR_INSTANCE_ACTIVE</em>: Instance is already active</li>
	 *   <li><em>PESC_ERROR_SERVER_SHUTTING_DOWN</em>: Server is shutting down</li>
	 *   <li><em>PESC_ERROR_TEMP_DBM_COMMUNICATION</em>: Temporary DBM communication error</li>
	 *   <li><em>PESC_ERROR_TEMP_DISABLED</em>: Temporary OPM repository server error</li>
	 *   <li><em>PESC_ERROR_PERM_SECURITY</em>: Permanent instance security error</li>
	 *   <li><em>PESC_ERROR_PERM_UNKNOWN</em>: Permanent unknown error</li>
	 *   <li><em>PESC_ERROR_COMMAND_ERROR</em>: Command execution error</li>
	 *   <li><em>PESC_ERROR_INTERNAL</em>: Unspecific XML error</li>
	 * </ul> 
	 *
	 * @throws PESCServerNotRespondingException If socket communication fails
	 * @throws PESCTimeoutException If the OPM service request timed out
	 */
	public int startInstance(int instanceID) throws PESCServerNotRespondingException, PESCInternalErrorException, PESCTimeoutException {
		
		trace("Entering startInstance( " + instanceID + ") ...");
		
		// Send command to OPM service
		Element result = doTransaction("start instance " + instanceID);
		
		// Get return code 
		NodeList errorList = result.getElementsByTagName("PESTReturnInfo");
		Element returnInfo = (Element) errorList.item(0);
		int rc = parseIntAttribute(returnInfo, "rc");
		
		trace("Return on startInstance( " + instanceID + "): " + rc);

		return rc;
	}
		
	
	
	/** 
	 * Stops the instance specified as parameter.
	 *
	 * @param instanceID ID of the instance, e.g. 0
	 *
	 * @return Return code from OPM service 
	 * indicating the status of the <em>stopInstance</em> operation:
	 * <ul>
	 *   <li><em>PESC_NO_ERROR</em>: No error</li>
	 *   <li><em>PESC_ERROR_INSTANCE_NOT_FOUND</em>: Instance not found</li>
	 *   <li><em>PESC_ERROR_INSTANCE_NOT_ACTIVE</em>: Instance is not active</li>
	 *   <li><em>PESC_ERROR_SERVER_SHUTTING_DOWN</em>: Server is shutting down</li>
	 *   <li><em>PESC_ERROR_TEMP_DBM_COMMUNICATION</em>: Temporary DBM communication error</li>
	 *   <li><em>PESC_ERROR_TEMP_DISABLED</em>: Temporary OPM repository server error</li>
	 *   <li><em>PESC_ERROR_PERM_SECURITY</em>: Permanent instance security error</li>
	 *   <li><em>PESC_ERROR_PERM_UNKNOWN</em>: Permanent unknown error</li>
	 *   <li><em>PESC_ERROR_COMMAND_ERROR</em>: Command execution error</li>
	 *   <li><em>PESC_ERROR_INTERNAL</em>: Unspecific XML error</li>
	 * </ul> 
	 *
	 * @throws PESCServerNotRespondingException If socket communication fails
	 * @throws PESCTimeoutException If the OPM service request timed out
	 */
	public int stopInstance(int instanceID) throws PESCServerNotRespondingException, PESCInternalErrorException, PESCTimeoutException {
		
		trace("Entering stopInstance( " + instanceID + ") ...");
		
		// Send command to OPM service
		Element result = doTransaction("stop instance " + instanceID);
		
		// Get return code 
		NodeList errorList = result.getElementsByTagName("PESTReturnInfo");
		Element returnInfo = (Element) errorList.item(0);
		int rc = parseIntAttribute(returnInfo, "rc");
		
		trace("Return on stopInstance( " + instanceID + "): " + rc);

		return rc;
	}
	
	
	/** 
	 * Restarts the instance specified as parameter.
	 *
	 * @param instanceID ID of the instance, e.g. 0
	 *
	 * @return Return code from OPM service 
	 * indicating the status of the <em>startInstance</em> operation:
	 * <ul>
	 *   <li><em>PESC_NO_ERROR</em>: No error</li>
	 *   <li><em>PESC_ERROR_INSTANCE_NOT_FOUND</em>: Instance not found</li>
	 *   <li><em>PESC_ERROR_INSTANCE_ACTIVE</em>: Instance is already active</li>
	 *   <li><em>PESC_ERROR_SERVER_SHUTTING_DOWN</em>: Server is shutting down</li>
	 *   <li><em>PESC_ERROR_TEMP_DBM_COMMUNICATION</em>: Temporary DBM communication error</li>
	 *   <li><em>PESC_ERROR_TEMP_DISABLED</em>: Temporary OPM repository server error</li>
	 *   <li><em>PESC_ERROR_PERM_SECURITY</em>: Permanent instance security error</li>
	 *   <li><em>PESC_ERROR_PERM_UNKNOWN</em>: Permanent unknown error</li>
	 *   <li><em>PESC_ERROR_COMMAND_ERROR</em>: Command execution error</li>
	 *   <li><em>PESC_ERROR_INTERNAL</em>: Unspecific XML error</li>
	 * </ul> 
	 *
	 * @throws PESCServerNotRespondingException If socket communication fails
	 * @throws PESCTimeoutException If the OPM service request timed out
	 */
	public int restartInstance(int instanceID) throws PESCServerNotRespondingException, PESCInternalErrorException, PESCTimeoutException {
		
		return restartInstance(instanceID, RESTART_TIMEOUT);
	}
	
	/** 
	 * Restarts the instance specified as parameter with a timeout to be set
	 * as parameter.
	 *
	 * @param instanceID ID of the instance, e.g. 0
	 * @param restartTimeout Timeout for the restart in milliseconds
	 *
	 * @return Return code from OPM service 
	 * indicating the status of the <em>startInstance</em> operation:
	 * <ul>
	 *   <li><em>PESC_NO_ERROR</em>: No error</li>
	 *   <li><em>PESC_ERROR_INSTANCE_NOT_FOUND</em>: Instance not found</li>
	 *   <li><em>PESC_ERROR_INSTANCE_ACTIVE</em>: Instance is already active</li>
	 *   <li><em>PESC_ERROR_SERVER_SHUTTING_DOWN</em>: Server is shutting down</li>
	 *   <li><em>PESC_ERROR_TEMP_DBM_COMMUNICATION</em>: Temporary DBM communication error</li>
	 *   <li><em>PESC_ERROR_TEMP_DISABLED</em>: Temporary OPM repository server error</li>
	 *   <li><em>PESC_ERROR_PERM_SECURITY</em>: Permanent instance security error</li>
	 *   <li><em>PESC_ERROR_PERM_UNKNOWN</em>: Permanent unknown error</li>
	 *   <li><em>PESC_ERROR_COMMAND_ERROR</em>: Command execution error</li>
	 *   <li><em>PESC_ERROR_INTERNAL</em>: Unspecific XML error</li>
	 * </ul> 
	 *
	 * @throws PESCServerNotRespondingException If socket communication fails
	 * @throws PESCTimeoutException If the OPM service request timed out
	 */
	public int restartInstance(int instanceID, long restartTimeout) throws PESCServerNotRespondingException, PESCInternalErrorException, PESCTimeoutException {
		
		trace("Entering restartInstance(" + instanceID + ") timeout = " + restartTimeout + " ...");

		long startMillis = Calendar.getInstance().getTime().getTime() ;
		long passedMillis = 0;
		
		// The instance-wide timeout is borrowed for the restart and put back in both finally
		// blocks, so later transactions run with the caller's setting again.
		long restoreTimeout = getTimeout();
		try {
			// Set timeout
			setTimeout(restartTimeout);
			
			// Try to stop the instance
			int instanceStatus = getInstanceStatus(instanceID);
			if (instanceStatus != PESC_INSTANCE_STATUS_DEAD) {
				// An instance that is already terminating is not stopped again; the code only
				// waits for it to become dead.
				if (instanceStatus != PESC_INSTANCE_STATUS_TERMINATING) {
					passedMillis = Calendar.getInstance().getTime().getTime() - startMillis;
					// Each request gets only what remains of the restart budget. With 120000 ms
					// allowed and 35000 ms used, the next request may take at most 85000 ms.
					// Math.max keeps the value from going negative once the budget is spent.
					setTimeout(Math.max(0, restartTimeout - passedMillis));
					stopInstance(instanceID);
					passedMillis = Calendar.getInstance().getTime().getTime() - startMillis;
					setTimeout(Math.max(0, restartTimeout - passedMillis));
					instanceStatus = getInstanceStatus(instanceID);
				}
				// Wait for the instance to shut down until the restart timeout expires
				passedMillis = Calendar.getInstance().getTime().getTime() - startMillis;
				while (instanceStatus != PESC_INSTANCE_STATUS_DEAD && passedMillis < restartTimeout) {
					// sleep max. two seconds
					try {
						trace("restartInstance() sleep for maximum millis " + Math.max(0, Math.min(2000, restartTimeout - passedMillis)));
						// Sleeps 2 s between polls, or less when under 2 s of budget remain, so
						// the last poll does not overshoot the deadline by a full interval.
						Thread.sleep(Math.max(0, Math.min(2000, restartTimeout - passedMillis)));
					} catch (InterruptedException e) {
						// nothing to do
					}
					// Check the instance status again
					passedMillis = Calendar.getInstance().getTime().getTime() - startMillis;
					setTimeout(Math.max(0, restartTimeout - passedMillis));
					instanceStatus = getInstanceStatus(instanceID);
					passedMillis = Calendar.getInstance().getTime().getTime() - startMillis;
				}
				
				if (passedMillis >= restartTimeout && instanceStatus != PESC_INSTANCE_STATUS_DEAD) {
					PESCTimeoutException exc = new PESCTimeoutException("Request timed out after " + (getTimeout()/1000) + " seconds.");
					trace("Throwing " + exc.toString());
					throw exc;
				}
			}		
		} catch (PESCInstanceNotFoundException e) {
			// OK
		} catch (PESCTimeoutException e) {
			// A timeout from any stop-phase request is rethrown with the overall restart budget in
			// seconds, e.g. 120000 ms reports 120.
			PESCTimeoutException exc = new PESCTimeoutException("Request timed out after " + (restartTimeout/1000) + " seconds.");
			trace("Throwing " + exc.toString());
			throw exc;
		} finally {
			// Set old global timeout
			setTimeout(restoreTimeout);
		}
		
		// Try to start the instance
		int errCode = PESC_NO_ERROR;
		try {
			passedMillis = Calendar.getInstance().getTime().getTime() - startMillis;
			// The start request also draws on what is left of the restart budget, not on a fresh
			// timeout.
			setTimeout(Math.max(0, restartTimeout - passedMillis));
			// The start's return code is passed back as is. Only a timeout is turned into a new
			// exception here.
			errCode = startInstance(instanceID);
		} catch (PESCTimeoutException e) {
			PESCTimeoutException exc = new PESCTimeoutException("Request timed out after " + (restartTimeout/1000) + " seconds.");
			trace("Throwing " + exc.toString());
			throw exc;
		} finally {
			// Set old global timeout
			setTimeout(restoreTimeout);
		}
		
		trace("end restartInstance(" + instanceID + "): " + errCode);
		
		return errCode;
	}
	
	
	/** 
	 * Executes a transaction with the OPM service
	 * in a separate thread with timeout handling.
	 * On an internal error the connection is reopened and the
	 * transaction is retried once (except for the authentication).
	 *
	 * @param transactionCmd Command string sent to the OPM service 
	 *
	 * @return OPM service return.<br>
	 * The return is anything that is expected as
	 * result of a transaction with the OPM service
	 * and that is not a communication problem or an error in the implementation.<br>
	 * For example, if the option '<em>get status</em>' is used and
	 * the OPM repository server returns the information that any of the instances
	 * managed by the OPM repository server is not defined in DB2,
	 * this return is included in the result document that is returned by
	 * this method.
	 *
	 * @throws PESCServerNotRespondingException Cannot connect to the OPM service
	 * @throws PESCTimeoutException On timeout
	 * @throws PESCInternalErrorException Any other error
	 */
	private Element doTransaction(String transactionCmd) throws PESCServerNotRespondingException, PESCInternalErrorException, PESCTimeoutException {
		
		Element result = null;
		try {
			result = doTransaction2(transactionCmd);
		} catch (PESCServerNotRespondingException e) {
			// Re-throw exception
			throw e;
		} catch (PESCTimeoutException e) {
			// Re-throw exception
			throw e;
		} catch (PESCInternalErrorException e) {
			// Commands starting with CN are not retried, because the retry calls connect(), which
			// sends the authentication again.
			if (transactionCmd.startsWith(CN)){
				throw e;
			}
			trace("Reconnecting and retrying transaction ...");
			// Reconnect
			connect();
			// Retry transaction
			result = doTransaction2(transactionCmd);
		}
		
		return result;
	}
	/** 
	 * Executes a transaction with the OPM service
	 * in a separate thread with timeout handling.
	 *
	 * @param transactionCmd Command string sent to the OPM service 
	 *
	 * @return OPM service return.<br>
	 * The return is anything that is expected as
	 * result of a transaction with the OPM service
	 * and that is not a communication problem or an error in the implementation.<br>
	 * For example, if the option '<em>get status</em>' is used and
	 * the OPM repository server returns the information that any of the instances
	 * managed by the OPM repository server is not defined in DB2,
	 * this return is included in the result document that is returned by
	 * this method.
	 *
	 * @throws PESCServerNotRespondingException Cannot connect to the OPM service
	 * @throws PESCTimeoutException On timeout
	 * @throws PESCInternalErrorException Any other error
	 */
	private Element doTransaction2(String transactionCmd) throws PESCServerNotRespondingException, PESCInternalErrorException, PESCTimeoutException {

		// Start the transaction
		long startMillis = Calendar.getInstance().getTime().getTime();
		trace("starting transaction, timeout = " + getTimeout() + ", cmd = " + transactionCmd);
		
		if (!isConnected()) {
			// Reconnect
			trace("Reconnecting ...");
			connect();
		}
		
		// Run command in separate thread to enable timeout handling

		transactionThread.transactionCmd = transactionCmd;
		trace("Waking up TransactionThread [" + transactionThread.getName() + "] ...");
		// The command is stored first. Then wakeup() clears isCompleted and sets isWakenUp under
		// the thread's monitor, so the poll below cannot pick up the completion flag of an earlier
		// request.
		transactionThread.wakeup();
		
		// Wait max. for the timeout
		long endMillis = startMillis + getTimeout();
		long actualMillis = Calendar.getInstance().getTime().getTime();
		trace("Waiting for TransactionThread [" + transactionThread.getName() + "] to complete ...");
		// Polls every 500 ms instead of joining, because the transaction thread stays alive
		// between requests and reports completion only through isCompleted. The deadline counts
		// from the start of this method, so time spent reconnecting comes out of the same budget.
		// With a timeout of 0 the loop is skipped, and the request is reported as timed out unless
		// the thread has already finished.
		while (! transactionThread.isCompleted() && actualMillis < endMillis) {
			// Wait max. 0.5 seconds
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// nothing to do
				trace("Interrupted from sleep: InterruptedException");
			}
			// Check again if the transaction has been completed
			actualMillis = Calendar.getInstance().getTime().getTime();
		}
		// Timeout
		if (! transactionThread.isCompleted()) {
			trace("Request timed out after " + (getTimeout()/1000) + " seconds.");
			// The transaction thread may still be blocked reading the socket. Closing the
			// connection ends that read, so a late reply can never be taken as the answer to the
			// next command. The next transaction reconnects first.
			disconnect();
			PESCTimeoutException exc = new PESCTimeoutException("Request timed out after " + (getTimeout()/1000) + " seconds.");
			trace("Throwing " + exc.toString());
			throw exc;
		}
		// In case of an exception, throw the exception 
		if (transactionThread.transactionException != null) {
			Exception exc = transactionThread.transactionException;
			// Print stack trace to trace
			StringWriter stringWriter = new StringWriter();
			exc.printStackTrace(new PrintWriter(stringWriter));
			trace("Unexpected exception " + exc.getClass().getName() + " thrown in transaction thread [" + transactionThread.getName() + "]: ");
			trace(new String(stringWriter.getBuffer()));
			trace("Cause: " + exc.getCause());
			if (exc instanceof PESCInternalErrorException) {
				throw (PESCInternalErrorException) exc;
			} else {
				throw new PESCInternalErrorException("Unexpected exception trown in transaction thread [" + transactionThread.getName() + "]: " + exc.toString());
			}
		}
		
		trace("Transaction completed.");
		return transactionThread.transactionResultDoc.getDocumentElement();
	}
	
	
	private int parseIntAttribute(Element element, String attribute) throws PESCInternalErrorException {
		int intAttribute = 0;
		
		String value = element.getAttribute(attribute);
		if (value == null) {
			PESCInternalErrorException exc = new PESCInternalErrorException("Attribute '" + attribute + "' missing in element '" + element.getTagName() + "'");
			trace("Throwing " + exc.toString());
			throw exc;
		}
		try {
			// Empty or non-numeric values fail here and are reported as an invalid value.
			intAttribute = new Integer(value);
		} catch (NumberFormatException e) {
			PESCInternalErrorException exc = new PESCInternalErrorException("Attribute '" + attribute + "' has invalid value, value = '" + value + "'");
			trace("Throwing " + exc.toString());
			throw exc;
		}
		return intAttribute; 
	}
	
	private int mapInstanceStatus(int status) throws PESCInternalErrorException {
		int instanceStatus = 0;
		// Server codes 0 to 6 are folded into the four public PESC_INSTANCE_STATUS_* values. Any
		// other code raises an internal error, which also aborts getInstanceStatus() for all
		// instances.
		switch (status) {
			case 0:  // Trashed
			case 6:  // Terminated
					instanceStatus = PESC_INSTANCE_STATUS_DEAD;
					break;
			case 1:  // Booting
					instanceStatus = PESC_INSTANCE_STATUS_INITIALIZING;
					break;
			case 2:  // Recovering
			case 3:  // Rolling forward
			case 4:  // Active
					instanceStatus = PESC_INSTANCE_STATUS_ALIVE;
					break;
			case 5:  // Terminating
					instanceStatus = PESC_INSTANCE_STATUS_TERMINATING;
					break;
			default: throw new PESCInternalErrorException("Unknown instance status '" + status + "'.");
		}
		return instanceStatus;
	}

	/**
	 * Returns the timeout value currently used
	 * for transactions with the OPM service.
	 *
	 * @return Timeout in milliseconds
	 */
	public long getTimeout() {
		return timeout;
	}

	/**
	 * Sets the timeout value used
	 * for transactions with the OPM service.
	 *
	 * @param millis Timeout in milliseconds
	 */
	public void setTimeout(long millis) {
		// Instance-wide, so it affects every later transaction of this client. restartInstance()
		// changes it temporarily and restores it.
		timeout = millis;
	}

	/**
	 * Writes a trace to the TraceRouter in the database definition directory.<br>
	 * Does nothing if no TraceRouter for PESocketClient 
	 * trace has been passed to the PESocketClient
	 * on instantiation (see constructor
	 * {@link #PESocketClient(com.ibm.db2pm.server.base.TraceRouter2, long) }).
	 *
	 * @param msg Message to trace
	 */
	private void trace(String msg) {
		// Always traces at level 3. Nothing is traced when the client was built without a
		// TraceRouter2, as with the no-argument constructor.
		if (traceRouter != null) traceRouter.println(traceComponent, 3, CN, msg);
	}
	
	/**
	 * Enables trace and creates TraceRouter2 for PESocketClient.
	 *
	 * @return TraceRouter2 for PESocketClient
	 */
	private static TraceRouter2 getTraceRouter() {
		setTargetTraceWriterClass();
		TraceRouter2 traceRouter = null;
		// Any failure only disables trace. The error is printed and null is returned, so the
		// client runs without trace.
		try {
			String homedir = System.getProperty("db2pe.homedir");
			String instance = System.getProperty("db2pe.instance");
			if (homedir != null && instance != null) {
				homedir = homedir + FILESEP + instance + FILESEP;
				String propFileName = homedir + "db2pesrv.prop";
				File propFile = new File(propFileName);
				if (propFile.exists()) {
					FileInputStream in = new FileInputStream(propFileName);
					Properties properties = new Properties();
					try {
						properties.load(in);
					} finally {
						in.close();
					}
					// Trace settings come from db2pesrv.prop in the instance directory, and the
					// trace file pesocketclient.trc is written next to it. A missing or
					// non-numeric tracerouter.level leaves level 0.
					String traceComp = properties.getProperty("tracerouter.component");
					int traceLevel = 0;  // Default
					try {
						traceLevel = new Integer(properties.getProperty("tracerouter.level")).intValue();	
					} catch (NumberFormatException e) {
						// No trace level set, no trace or default trace
					}
					traceRouter = new TraceRouter2(homedir + "pesocketclient.trc", traceComp, traceLevel);
				}
			}
		} catch (Exception e) {
			// Disable trace
			System.out.println(" Error enabling trace, detail: " + e.toString());
		}
		return traceRouter;
	}
	
	/**
	 * Extracts command line arguments that are required for the USER EXIT outside
	 * command line mode.
	 *
	 * @param args Array from main
	 *
	 * @return Batch command to execute
	 */
	private static String parseArgs(String[] args) {
		String batchCommand = "";
		// -host and -port consume the next argument, and a trailing flag with no value is ignored.
		// -i is accepted and ignored. Every other word is appended with a trailing space, so three
		// words give e.g. "get status 0 ". No leftover words gives null, which selects interactive
		// mode.
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-host")) {
				// Host name of the PESocketServer 
				if ((i < (args.length -1))) {
					argsHost = args[++i];
				}				
			} else if (args[i].equals("-port")) {
				// Port number of PESocketServer 
				if ((i < (args.length -1))) {
					argsPort = new Integer(args[++i]);
				}				
			} else if (args[i].equals("-i")) {
				// Interactive mode
			} else {
				// Put everything else in a batch command 
				batchCommand += args[i] + " ";
			}
		} 
		return batchCommand.equals("") ? null : batchCommand;
	}

	/**
	 * Called at application termination.
	 *
	 * @param errorCode Exit code
	 * @param msg Message to write to System.out 
	 */
	private static void exitAppl(int errorCode, String msg) {
		System.out.println(msg);
		System.out.println("bye");
		System.exit(errorCode);
	}
	
	private static void setTargetTraceWriterClass() {
		Class<? extends ITraceWriter> currentTargetTracer = TraceWriterRegistry.getInstance().getTargetWriterClass();
		// A writer class already registered by the hosting process is kept. OPMServerTraceWriter
		// is only the fallback.
		if (currentTargetTracer==null) {
			TraceWriterRegistry.getInstance().setTargetTraceWriterClass(OPMServerTraceWriter.class);
		}
	}
	
	private static void printResult(PESocketClient socketClient, Element result) throws Exception {
		
		NodeList nodeList = null;
		
		// Print results in XML format
		if (xmlout) {
			DOMSource source = new DOMSource(result.getOwnerDocument());
			// Use a Transformer for output
			Result streamResult = new StreamResult(System.out);
			socketClient.transformer.transform(source, streamResult);
		} else {
			// Print results in human readable format
			// Status code and message
			nodeList = result.getElementsByTagName("PESTReturnInfo");
			Element returnInfo = (Element) nodeList.item(0);
			String msg = returnInfo.getAttribute("msg");
			if (msg != null) {
				System.out.println(msg);
			}
			String cmdStr = result.getAttribute("cmdcode");
			int cmdcode = new Integer(cmdStr).intValue();
			// Instance rows are printed only for these two command codes. The status shown is the
			// raw server value, not the mapped PESC value.
			if (cmdcode == 5 || cmdcode == 4) {
				// Print the instance status
				nodeList = result.getElementsByTagName("PESTInstanceStatus");
				for (int i = 0; i < nodeList.getLength(); i++) {
					Element instanceStatus = (Element) nodeList.item(i);
					String status = instanceStatus.getAttribute("status");
					String instanceID = instanceStatus.getAttribute("instance_id");
					System.out.println("Instance: " + instanceID + " status: " + status);
				}
			}
		}	
	}
	
	private static boolean nextCommand(PESocketClient socketClient) throws Exception {
		String fromUser = null;
		Element result = null;

		boolean stoppedByUser = false;
		
		// Read input from stdin
		try {
			System.out.println();
			System.out.print("=> ");
			fromUser = stdIn.readLine();
		} catch (IOException e) {
			System.out.println("Error reading from STDIN." + NEWLINE +
				e.toString());
			fromUser = null;
		}
			
		// End of input or a read error ends the interactive loop.
		if (fromUser == null) {
			return true;
		}
		// An empty line just prompts again.
		if (fromUser == null || fromUser.equals("")) {
			// No character entered
			return stoppedByUser;
		}
		
		// Check whether user stopes
		if (fromUser.equalsIgnoreCase("bye") |
			fromUser.equalsIgnoreCase("exit") |
			fromUser.equalsIgnoreCase("x")) {
			// The stop word is not consumed here. It still reaches doTransaction() below and is
			// sent to the service before the loop ends.
			stoppedByUser = true;
		}
		
		// Options switching on generation of xml
		if (fromUser.equalsIgnoreCase("xmlon")) {
			xmlout = true;
			return stoppedByUser;
		}
		
		// Options switching off generation of xml
		if (fromUser.equalsIgnoreCase("xmloff")) {
			xmlout = false;
			return stoppedByUser;
		}
		
		// Only a timeout is reported and survived here. Any other failure leaves the loop and ends
		// the program through main().
		try {
			result = socketClient.doTransaction(fromUser);
			printResult(socketClient, result);
		} catch (PESCTimeoutException e) {
			System.out.println(e.getMessage());
		}
		
		return stoppedByUser;
	}
	
	/****************************************************************************
	 * Opens the socket connection to the OPM service, which creates a thread
	 * for the timed transactions, and runs the batch command or the
	 * interactive mode.
	 *
	 * @param batchCommand Batch command to send to the OPM service, if null,
	 * the interactive mode is enabled
	 */
	private static void start(String batchCommand) throws Exception {
		
		PESocketClient socketClient = new PESocketClient(getTraceRouter(), TraceRouter2.MASTER);
				
		socketClient.trace("Arguments: " + batchCommand);
		
		Element prodInfo = socketClient.connect();
		
		// A null batch command selects the interactive loop. Otherwise the single command is sent
		// once and its result printed.
		if (batchCommand == null) {
			// Interactive mode
			
			// Write product info including product identifier, version, build ID
			NodeList nodeList = prodInfo.getElementsByTagName("PESTReturnInfo");
			Element returnInfo = (Element) nodeList.item(0);
			System.out.println(returnInfo.getAttribute("msg"));
		
			System.out.println("Please use 'help' or '?' to get a list of valid commands.");
			boolean terminating = false;
			while (!terminating) {
				terminating = nextCommand(socketClient);
			}
		} else {
			// Batch mode
			Element result = socketClient.doTransaction(batchCommand);
			printResult(socketClient, result);
		}
		
		socketClient.disconnect();
		System.out.println("bye");
	}

	/**
	 * Application start.
	 *
	 * @param args Command line arguments
	 */
	public static void main(String args[]) throws Exception {
		
		String batchCommand = parseArgs(args);
		
		// STDIN reader
		stdIn = new BufferedReader(new InputStreamReader(System.in));
		
		// Start the main thread 
		try {
			// Every failure, including connection and authentication errors, ends with exit code
			// EXIT_INTERNAL_ERROR and the exception message.
			start(batchCommand);
		} catch (Exception e) {
			exitAppl(EXIT_INTERNAL_ERROR, e.getMessage());
		}
	}
}

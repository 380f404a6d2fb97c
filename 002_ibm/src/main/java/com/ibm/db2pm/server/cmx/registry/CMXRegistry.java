package com.ibm.db2pm.server.cmx.registry;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.cmx.trace.CMXHandlerUtils;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.server.workloadmonitor.BasicTracer;
import com.ibm.pdq.cmx.server.Controller;
import com.ibm.pdq.cmx.server.ServerFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * This thread starts the CMX controller server for an instance.
 */
public class CMXRegistry extends PEInstanceThread {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme\n" + //$NON-NLS-1$
		"5724-F89\n" + //$NON-NLS-1$
		"5724-F90\n" + //$NON-NLS-1$
		"5655-J49\n" + //$NON-NLS-1$
		"5655-J50\n" + //$NON-NLS-1$
		"5697-H82\n" + //$NON-NLS-1$
		"\n" + //$NON-NLS-1$
		"(C) Copyright Acme Ltd. 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * Internal timer interval in milliseconds: 300000ms
   */
  private static final long CHECK_INTERVAL = 300000l;

  /**
   * Name of the properties file that the controller reads. The default value is
   * "pdq.properties" if not overridden by a system property.
   */
  private static final String PDQ_PROPERTIES = System
      .getProperty("pdq.configFile", "pdq.properties"); //$NON-NLS-1$ //$NON-NLS-2$

	/** The instance trace router. */
	private TraceRouter2 traceRouter = null;

	/** The port number of the CMX Registry. */
	private int cmxRegistryPort = 0;

	/** The instance id. */
	private Long instanceId = null;

  /** The cmx controller. */
  private Controller controller;

	/**
	 * Creates a new <code>CMXRegistry</code> along with a new Thread.
	 *
	 * @param peInstance the instance.
	 * @param instanceData the instance data.
	 * @param cmxRegistryPort the port the CMX registry is to use.
	 */
	public CMXRegistry(PEInstance peInstance, PEInstanceData instanceData,
			int cmxRegistryPort) {
		// The thread name carries the instance id, so threads of different instances can be told
		// apart.
		super(null, "Registry-" //$NON-NLS-1$
		+ instanceData.getInstance().getI_instance_id(), peInstance);
		this.traceRouter    = instanceData.getTraceRouter();
		this.cmxRegistryPort = cmxRegistryPort;
		this.instanceId      = instanceData.getInstance().getI_instance_id();
	}

	/**
	 * Called upon a new thread being initialized.
	 */
	@Override
	protected void initialize() {
		writeToLog("Extended Insight registry started."); //$NON-NLS-1$
		// initialize server here
		runControllerServer();
		// CHECK_INTERVAL is 300000 ms, or 5 minutes. iterate() is empty, so each wake-up does no
		// work.
		setInterval(CHECK_INTERVAL);
	}

  /**
   * On failure this asks the whole instance to shut down with exit code 13 and returns false.
   * initialize() does not read the result.
   */
  private boolean runControllerServer() {
    try {
      controller = createAndStartControllerServer(cmxRegistryPort);
      return true;
    } catch (IOException e) {
      shutdownMe("Extended Insight registry couldn't retrieve ephemeral port: "+e);
    } catch (RuntimeException e) {
      // Logs the wrapped cause when there is one, otherwise the exception itself.
      writeToErr("Extended Insight registry couldn't start Controller: "+
          (e.getCause()!=null?e.getCause().toString():e.toString()));
      shutdownMe("Extended Insight registry couldn't start Controller.");
    }
    return false;
  }

	private Controller createAndStartControllerServer(int cmxControllerPort)
	  throws IOException {
	  // A port found in pdq.cmx.controllerURL replaces the configured one, including a configured
	  // 0.
	  Integer overPort = getPortFromPdqProperties ();
	  if (overPort != null) {
	    cmxControllerPort = overPort.intValue ();
	  }
		// Port 0 means the system chooses the port. A throwaway socket is bound to learn a free
		// port and is closed so the controller can bind it.
		if (cmxControllerPort==0) {
 		  ServerSocket serverSocket = new ServerSocket(0);
		  cmxControllerPort = serverSocket.getLocalPort();
      writeToLog("Extended Insight controller server is starting on ephemeral port "+cmxControllerPort);
		  serverSocket.close ();
		} else {
		  writeToLog("Extended Insight controller server is starting on port "+cmxControllerPort);
    }
    // Handlers are registered before start() so that output from startup reaches the trace router.
    Controller result = ServerFactory.createControllerServer
        (cmxControllerPort, false);
    Logger cmxLogger = result.getLogger ();
    BasicTracer opmTracer = new BasicTracer(traceRouter, TraceRouter2.CMX);
    CMXHandlerUtils.registerCMXConsoleLogHandler(instanceId, opmTracer, cmxLogger);
    CMXHandlerUtils.registerCMXTraceHandler(opmTracer, cmxLogger);
    result.start ();
    // Stores the port actually used instead of 0 or the configured value.
    this.cmxRegistryPort = cmxControllerPort;
    return result;
	}

  /**
   * Reads the controller port from the pdq.cmx.controllerURL property of the
   * pdq properties file.
   *
   * @return the port, or <code>null</code> if none could be determined.
   */
  private Integer getPortFromPdqProperties() {
    Properties pdqProps = new Properties ();
    // The file name comes from the pdq.configFile system property and is otherwise resolved
    // relative to the working directory. A missing file is ignored silently. Other errors are
    // logged and parsing goes on with whatever was loaded.
    try (FileInputStream in = new FileInputStream (PDQ_PROPERTIES)) {
      pdqProps.load (in);
    } catch (FileNotFoundException e) {
    } catch (SecurityException e) {
      writeToLog("Access to "+PDQ_PROPERTIES+
          " file is denied.");
    } catch (IOException ioe) {
      writeToLog("Could not read file "+PDQ_PROPERTIES+
          ":\n"+ioe.getMessage());
    } catch (IllegalArgumentException iae) {
      writeToLog("File "+PDQ_PROPERTIES+
          " is malformed:\n"+iae.getMessage());
    }
    String controllerURL = pdqProps.getProperty ("pdq.cmx.controllerURL");
    if (controllerURL != null) {
      int semicolonIndex = controllerURL.lastIndexOf (":"); //$NON-NLS-1$
      if (semicolonIndex > 0) {
        try {
          // Surrounding whitespace is trimmed. Text that is not an int is logged and leads to
          // null.
          return new Integer (Integer.parseInt
              (controllerURL.substring (semicolonIndex + 1).trim ()));
        } catch (NumberFormatException e) {
          writeToLog("Could not retrieve port number from pdq.cmx.controllerURL="+controllerURL+
              "in file "+PDQ_PROPERTIES+".");
          writeToLog(e.toString ());
        }
      } else {
        writeToLog("Could not retrieve port number from pdq.cmx.controllerURL="+controllerURL+
            ". No colon found.");
      }
    }
    return null;
  }

	/**
	 * Sets the port for the CMX API
	 * 
	 * @param cmxControllerPort the CMX API port to be used
	 */
	public void updateParameter(int cmxControllerPort) {
		this.cmxRegistryPort = cmxControllerPort;
	}

	/**
	 * Main iterator of the thread.
	 */
	@Override
	protected void iterate() {
	}

	/**
	 * This method shuts itself down in case of an unrecoverable error
	 */
	public void shutdownMe(String exitMessage) {
		this.exitCode = 13;
		this.writeToErr (exitMessage);
		getInstance().shutdown (exitCode, exitMessage);
	}

	/**
	 * Called upon termination of this thread/class.
	 */
	@Override
	protected void terminate() {
	  // Non-zero only when no controller was started. This selects the error message below.
	  int exitCodeNumber = 0;
	  if (controller!=null) {
	    // The controller is shut down before its handlers are removed, so its shutdown output is
	    // still routed.
	    controller.shutdown();
  		Logger cmxLogger = controller.getLogger ();
  		CMXHandlerUtils.deregisterCMXHandlers(
  		    new BasicTracer(traceRouter, TraceRouter2.CMX), cmxLogger);
  		controller = null;
	  } else {
	    ++exitCodeNumber;
	  }
		if (exitCodeNumber == 0) writeToLog("Extended Insight registry terminated.");
    else writeToErr ("Extended Insight registry terminated, reason: "+exitMsg);
		setTerminating(true);
	}

	/**
	 * Close the connection.
	 *
	 * @param con the connection.
	 */
	private void closeConnection(Connection con) {
		// The connection is deregistered from the trace router before it is closed.
		if (con != null) {
			try {
				traceRouter.deregisterConnection(con);
				con.close();
				// Clears only the local parameter; the caller's reference is unchanged.
				con = null;
			} catch (SQLException e) {
				writeToLog("cannot close connection. " + e); //$NON-NLS-1$
			}
		}
	}

	@Override
	protected void writeToErr(String out) {
		// Output is dropped while no trace router is set.
		if (traceRouter != null)
			traceRouter.println(TraceRouter2.CMX, 1,
					getClass().getName(), out);
	}

	@Override
	protected void writeToLog(String out) {
		if (traceRouter != null)
			traceRouter.println(TraceRouter2.CMX, 3,
					getClass().getName(), out);
	}
}

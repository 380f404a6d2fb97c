package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.ConnRequest;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.server.master.PEInstanceThreadListener;
import com.ibm.db2pm.server.master.PEThread;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Base of the global and the monitoring instance. It holds the services of one instance, starts
 * them in the order of their start up sequence numbers, stops them in reverse order, and hands the
 * requests of the PEConnHandler on to them.
 */
public abstract class PEInstance {

	protected PEInstanceData instanceData = null;
	protected TraceRouter2 traceRouter = null;

	/** the thread that owns this instance, e.g. the PEServer */
	private PEThread serverInstance = null;
	/** the services in the order they are started */
	private ArrayList<PEService> services = new ArrayList<PEService>();
	/** the services that get the requests */
	private ArrayList<PEService> requestProcessors = new ArrayList<PEService>();
	private ArrayList<PEInstanceThreadListener> listeners = new ArrayList<PEInstanceThreadListener>();

	/**
	 * Constructor.
	 * 
	 * @param serverInstance the reference to the parent server instance
	 * @param iData the reference to the instance data
	 */
	public PEInstance(PEThread serverInstance, PEInstanceData iData) {
		this.serverInstance = serverInstance;
		this.instanceData = iData;
		this.traceRouter = iData.getTraceRouter();
	}

	/**
	 * Adds the services of this instance by addService.
	 */
	public abstract void init();

	/**
	 * Adds a service, which is started and stopped with this instance.
	 * 
	 * @param service the service to start and stop
	 * @param requestProcessor the service that gets the requests, or null
	 */
	public synchronized void addService(PEService service, PEService requestProcessor) {
		services.add(service);
		if (requestProcessor != null) requestProcessors.add(requestProcessor);
	}

	/**
	 * Adds the services and starts them, lowest start up sequence number first.
	 */
	public synchronized void start(Connection con) {
		init();
		Collections.sort(services, new Comparator<PEService>() {
			public int compare(PEService s1, PEService s2) {
				return s1.getServiceStartupSequenceNumber() - s2.getServiceStartupSequenceNumber();
			}
		});
		for (int i = 0; i < services.size(); i++) {
			writeToLog("Starting service " + services.get(i).getClass().getName());
			services.get(i).start(con);
		}
	}

	/**
	 * Stops all services in reverse start order and waits for their termination.
	 */
	public synchronized void stop() {
		for (int i = services.size() - 1; i >= 0; i--) {
			writeToLog("Stopping service " + services.get(i).getClass().getName());
			try {
				services.get(i).stop(true);
			}
			catch (Exception e) {
				writeToErr("Error on stopping service " + services.get(i).getClass().getName() + ": " + e);
			}
		}
	}

	/**
	 * Hands the request on to every request processing service.
	 */
	public void processRequest(Connection con, int request) {
		for (int i = 0; i < requestProcessors.size(); i++) {
			requestProcessors.get(i).processRequest(con, request);
		}
	}

	/**
	 * Handles a request that carries a parameter: the restart request names the service class.
	 */
	public void processRequest(Connection con, int request, String parameter) {
		if (request == ConnRequest.REQ_SERVICE_RESTART) {
			restartService(con, parameter);
		}
		else {
			processRequest(con, request);
		}
	}

	/**
	 * Stops and starts again the services of the given class.
	 * 
	 * @param con connection to the performance database
	 * @param serviceClassName full class name of the service
	 */
	public synchronized void restartService(Connection con, String serviceClassName) {
		for (int i = 0; i < services.size(); i++) {
			PEService service = services.get(i);
			if (service.getClass().getName().equals(serviceClassName)) {
				writeToLog("Restarting service " + serviceClassName);
				service.stop(true);
				service.start(con);
			}
		}
	}

	/**
	 * Shuts down the thread that owns this instance, and so the instance itself.
	 */
	public void shutdown(int exitCode, String exitMsg) {
		writeToLog("Shutdown requested, code " + exitCode + ", message: " + exitMsg);
		serverInstance.shutdown(exitCode, exitMsg);
	}

	public PEInstanceData getInstanceData() {
		return instanceData;
	}

	public synchronized void addPEInstanceThreadListener(PEInstanceThreadListener listener) {
		listeners.add(listener);
	}

	public synchronized void removePEInstanceThreadListener(PEInstanceThreadListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Tells all listeners that a thread of this instance ended with a severe problem.
	 */
	public void fireThreadTerminatedWithSevereProblem(PEInstanceThread thread, int exitCode, String exitMsg) {
		ArrayList<PEInstanceThreadListener> copy;
		synchronized (this) {
			copy = new ArrayList<PEInstanceThreadListener>(listeners);
		}
		for (int i = 0; i < copy.size(); i++) {
			copy.get(i).threadTerminatedWithSevereProblem(thread, exitCode, exitMsg);
		}
	}

	/**
	 * Writes an output message to the debug stream.
	 */
	protected void writeToLog(String out) {
		if (traceRouter != null) {
			traceRouter.println(TraceRouter2.SNAP, 3, getClass().getName(), out);
		}
	}

	/**
	 * Writes an error message to the error stream.
	 */
	protected void writeToErr(String out) {
		if (traceRouter != null) {
			traceRouter.println(TraceRouter2.SNAP, 1, getClass().getName(), out);
		}
	}
}

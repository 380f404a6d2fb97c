package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.server.merger.to.MergedTransactionExecutionIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;
import com.ibm.db2pm.server.workloadmonitor.IPeriodicTask;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.IWorkloadMonitoringEnvironment;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The main class for the Transaction Tracker component loaded by the Workload Monitor framework.<br>
 * 
 * At startup it creates the UoW buffer and the monitoring manager that fills it; the periodic task
 * lets the manager retrieve the unit of work events of all monitored databases. The buffered UoWs
 * are handed to the merger through the {@link UowFacade}.
 * 
 * @see IPeriodicTask
 */
public class TransactionTrackerModule implements UowFacade {

	private IContainerServices containerServices; // set at startup

	private ITracer tracer; // set at startup

	private UoWBuffer uowBuffer;

	private IMonitoringManager monitoringManager;

	public IPeriodicTask startup(IContainerServices passedContainerServices,
								 ITracer passedTracer,
								 final MonitorSettings settings,
								 IWorkloadMonitoringEnvironment monitoringEnvironment,
								 IDependencyFactory dependency) {
		containerServices = passedContainerServices;
		tracer = passedTracer;

		uowBuffer = new UoWBuffer(dependency.getRelationsChecker(), settings, tracer, monitoringEnvironment);
		monitoringManager = dependency.getMonitoringManager(uowBuffer);
		monitoringManager.initialize();

		if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
			tracer.log(TraceLevel.TRACE, getClass(), "Transaction Tracker started.");
		}
		containerServices.printlnToConsole("Transaction Tracker started.");
		if (containerServices.isTerminatingByContainer() && tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
			tracer.log(TraceLevel.ERROR, getClass(), "Initialization terminated.");
		}

		// Each run retrieves the events until the manager has reached the end of the current
		// subset, the container terminates or the thread is interrupted.
		final Runnable retrieval = new Runnable() {
			public void run() {
				while (!containerServices.isTerminatingByContainer() && !Thread.currentThread().isInterrupted()) {
					if (monitoringManager.iterate()) {
						break;
					}
				}
			}
		};

		return new IPeriodicTask() {

			public long getPeriod() {
				return settings.getMonitoringIntervalInSeconds() * 1000L;
			}

			public Runnable getRunnable() {
				return retrieval;
			}
		};
	}

	/**
	 * Stops the monitoring first, so nothing is put into the buffer while it is closed.
	 */
	public void shutdown() {
		if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
			tracer.log(TraceLevel.ERROR, getClass(), "Executing shutdown of " + TransactionTrackerModule.class.getSimpleName());
		}
		if (monitoringManager != null) {
			monitoringManager.shutdown();
		}
		if (uowBuffer != null) {
			uowBuffer.close();
		}
		containerServices.printlnToConsole("Transaction Tracker has shut down.");
		containerServices.setTerminatingByContainer(true);
	}

	/**
	 * Removes the UoWs of each transaction whose UoWs are all buffered; transactions with a UoW
	 * not (yet) buffered are left out.
	 */
	public Map<MergedTransactionExecutionIdentifier, Collection<UowTO>> getMatchingUows(MatchingUowRequestArgs args) {
		Map<MergedTransactionExecutionIdentifier, Collection<UowTO>> result = new HashMap<MergedTransactionExecutionIdentifier, Collection<UowTO>>();
		if (args.getArgs() != null) {
			for (MergedTransactionExecutionIdentifier id : args.getArgs()) {
				Collection<UowTO> uows = uowBuffer.removeAllOrNothing(id.getUowIdentifiers());
				if (uows != null) {
					result.put(id, uows);
				}
			}
		}
		return result;
	}

	public Map<Calendar, Map<UowIdentifier, UowTO>> getExpiredUows(ExpiredUowRequestArgs args) {
		return uowBuffer.removeExpired();
	}
}

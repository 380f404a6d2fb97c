/*
 * Adapts a PEInstanceThread to the monitor's container services, forwarding console output,
 * interval changes and shutdown requests to that thread or its instance. The thread's interval at
 * construction is kept so it can be restored later, and one exit code is fixed for every shutdown
 * path.
 */
package com.ibm.db2pm.server.workloadmonitor;

import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceThread;

public class PEContainerServices implements IContainerServices {

	final PEInstanceThread serviceThread;
	final long defaultDelay;
	final int serverExitCode;
	
	public PEContainerServices(PEInstanceThread serviceThread, int serverExitCode) {
		this.serviceThread = serviceThread;
		// Captured once, so revertNormalInterval restores this value even if the thread's interval
		// is changed elsewhere later.
		this.defaultDelay = serviceThread.getInterval();
		this.serverExitCode = serverExitCode;
	}
	
	public void printlnToConsole(String out) {
		PEConsole.println(out);
	}

	public boolean isTerminatingByContainer() {
		return serviceThread.isTerminating();
	}

	/**
	 * False is ignored: a termination, once requested, cannot be withdrawn through this method.
	 */
	public void setTerminatingByContainer(boolean status) {
		if(status) serviceThread.shutdown();
	}

	public void setInterval(long delayLength) {
		serviceThread.setInterval(delayLength);
	}

	public void revertNormalInterval() {
		serviceThread.setInterval(defaultDelay);
	}

	public void shutdownMe(String exitMsg) {
		serviceThread.shutdown(serverExitCode, exitMsg);
	}

	public void shutdownInstance(String exitMsg) {
		// Without an instance there is nothing to notify, so this fails fast instead of throwing
		// NullPointerException on the call below.
		if(serviceThread.getInstance() == null) {
			throw new IllegalStateException(
					"Cannot fire event if no PEInstance has been provided.");
		}
		serviceThread.getInstance().fireThreadTerminatedWithSevereProblem(
				serviceThread, serverExitCode, exitMsg);
	}
}

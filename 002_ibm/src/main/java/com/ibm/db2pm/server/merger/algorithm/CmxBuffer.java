/*
 * Specializes the auto-adaptive window buffer for CMX transaction executions. It sends match
 * attempts to the IMatchable and releases relation entries by each CMX's UOW identifiers. The
 * buffer registers itself with the monitoring environment on construction and deregisters on
 * close. Its windows depend on whether the transaction tracker is enabled: when disabled,
 * maturation and expiration drop to 0 and decay to 4 so CMXs leave without waiting for UOWs, and
 * when enabled, the configured intervals are restored. The mode switches either in resizeWindows,
 * by asking the environment, or in update, through Observer notifications.
 */
package com.ibm.db2pm.server.merger.algorithm;

import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionIdentifier;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.transactiontracker.UoWBuffer;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.IWorkloadMonitoringEnvironment;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * @(#) CmxBuffer.java
 *
 */
public class CmxBuffer extends AutoAdaptiveWindowBuffer<TransactionExecutionIdentifier, TransactionExecutionTO> implements Observer {

	final IWorkloadMonitoringEnvironment monitoringEnviroment;

	public CmxBuffer(IMatchable matchChecker, MonitorSettings settings, ITracer tracer, IWorkloadMonitoringEnvironment monitoringEnviroment) {
		super(matchChecker, settings, tracer, (short) settings.getCmxMaturationInterval(), (short) settings.getCmxExpirationInterval(), (short) settings
				.getCmxDecayInterval());
		this.monitoringEnviroment = monitoringEnviroment;
		// Registers only after the environment field is set, so callbacks can already use it.
		this.monitoringEnviroment.registerCmxBuffering(this);
	}

	@Override
	public void close() {
		// Deregisters first so that no further notifications arrive while the base buffer closes.
		monitoringEnviroment.deregisterCmxBuffering(this);
		super.close();
	}

	@Override
	protected boolean findMatch(AutoAdaptiveWindowBuffer<TransactionExecutionIdentifier, TransactionExecutionTO>.DataWindow.BufferedItemDescriptor value) {
		return matchChecker.insertTransactionExecution(value);
	}

	@Override
	protected boolean canBeFlushed(TransactionExecutionTO value) {
		// A CMX may be flushed unless the base class marks it for removal.
		return !toBeRemoved(value);
	}

	@Override
	protected boolean canBeMatched(TransactionExecutionIdentifier value) {
		// Every CMX identifier is eligible for matching.
		return true;
	}

	/**
	 * True initially because the constructor starts with the configured intervals; it records
	 * which interval set is active.
	 */
	private boolean matchingWithTxTMode = true;

	@Override
	protected void resizeWindows(short expectedExpirationInterval) {
		// While the tracker is disabled the base resize is skipped, so the zero intervals stay in
		// place; on re-enabling, the configured intervals are restored first and then resized.
		if (!isMatchingFeatureEnabled()) {
			swichOffMatching();
		} else {
			if (!matchingWithTxTMode) {
				switchOnMatching();
			}
			super.resizeWindows(expectedExpirationInterval);
		}
	}

	@Override
	protected void release(Set<TransactionExecutionIdentifier> ids) {
		for (TransactionExecutionIdentifier transactionExecutionIdentifier : ids) {
			release(transactionExecutionIdentifier);
		}
	}

	@Override
	protected void release(TransactionExecutionIdentifier id) {
		// Relation entries are keyed by UOW identifiers, so releasing a CMX removes each UOW key
		// it lists.
		matchChecker.release(id.getUowIdentifiers());
	}

	@Override
	protected boolean isMatchingFeatureEnabled() {
		return monitoringEnviroment.isTransactionTrackerEnabled();
	}

	// When TxT is disabled, Cmxes does not have corresponding 
	// UOW 
	// Hence they must be exposed to destination blocking queue as soon as 
	// they become mature - meaning we do not have to wait for UOWs any more
	private void swichOffMatching() {
		setMaturationInterval((short) 0);
		setExpirationInterval((short) 0);
		setDecayInterval((short) 4);
		matchingWithTxTMode = false;
	}

	private void switchOnMatching() {
		setMaturationInterval((short) settings.getCmxMaturationInterval());
		setExpirationInterval((short) settings.getCmxExpirationInterval());
		setDecayInterval((short) settings.getCmxDecayInterval());
		matchingWithTxTMode = true;
	}

	public void update(Observable observable, Object obj) {
		// A null argument means the tracker was disabled and a UoWBuffer argument means it was
		// enabled; any other combination, such as a second null while already off, leaves the mode
		// unchanged.
		if (matchingWithTxTMode && obj == null) {
			swichOffMatching();
			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				tracer.log(TraceLevel.TRACE, getClass(), "Expiration interval=[" + getExpirationInterval() + "] because of disabled TransactionTracker.");
			}
		} else if(!matchingWithTxTMode && obj instanceof UoWBuffer ){
			switchOnMatching();
			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				tracer.log(TraceLevel.TRACE, getClass(), "Expiration interval=[" + getExpirationInterval() + "] because of enabled TransactionTracker.");
			}
		}
	}
}

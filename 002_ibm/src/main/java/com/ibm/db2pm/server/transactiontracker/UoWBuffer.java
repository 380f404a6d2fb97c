package com.ibm.db2pm.server.transactiontracker;

import com.ibm.db2pm.server.merger.algorithm.AutoAdaptiveWindowBuffer;
import com.ibm.db2pm.server.merger.algorithm.IMatchable;
import com.ibm.db2pm.server.transactiontracker.to.UowIdentifier;
import com.ibm.db2pm.server.transactiontracker.to.UowMemberTO;
import com.ibm.db2pm.server.transactiontracker.to.UowTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.IWorkloadMonitoringEnvironment;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * TxT first line buffer: collects the members of each unit of work under its identifier until the
 * UoW is matched with its Extended Insight transaction execution or expires.
 */
public class UoWBuffer extends AutoAdaptiveWindowBuffer<UowIdentifier, UowTO> implements Observer {

	final IWorkloadMonitoringEnvironment monitoringEnviroment;

	private boolean matchingWithCmxMode = true;

	public UoWBuffer(IMatchable matchChecker, MonitorSettings settings, ITracer tracer, IWorkloadMonitoringEnvironment monitoringEnviroment) {
		super(matchChecker, settings, tracer, (short) getMaturationInterval(settings, monitoringEnviroment), (short) settings.getUowExpirationInterval(),
				(short) settings.getUowDecayInterval());
		this.monitoringEnviroment = monitoringEnviroment;
		this.monitoringEnviroment.registerTxTBuffering(this);
	}

	private static int getMaturationInterval(MonitorSettings settings, IWorkloadMonitoringEnvironment monitoringEnviroment) {
		return monitoringEnviroment.isDPFBeingMonitored() ? settings.getUowMaturationIntervalOnDpf() : settings.getUowMaturationIntervalOnNonDpf();
	}

	/**
	 * Adds a member to the UoW it belongs to; the first member of a UoW creates it. The
	 * coordinating member, once it arrives, gives the UoW its dimensions and timestamp.
	 */
	public synchronized void put(UowMemberTO member) {
		UowIdentifier id = member.getUowIdentifier();
		DataWindow.BufferedItemDescriptor descriptor = get(id);
		UowTO uow = descriptor != null ? descriptor.getItem() : null;
		if (uow == null) {
			uow = new UowTO(id);
			uow.setMembers(new LinkedList<UowMemberTO>());
			uow.setCoordinateMember(member);
			uow.getMembers().add(member);
			put(id, uow);
			return;
		}
		if (member.isCoordMember()) {
			uow.setCoordinateMember(member);
		}
		uow.getMembers().add(member);
	}

	@Override
	public void close() {
		monitoringEnviroment.deregisterTxTBuffering(this);
		super.close();
	}

	@Override
	protected boolean findMatch(AutoAdaptiveWindowBuffer<UowIdentifier, UowTO>.DataWindow.BufferedItemDescriptor value) {
		return matchChecker.insertUoW(value);
	}

	@Override
	protected boolean canBeFlushed(UowTO value) {
		return !toBeRemoved(value);
	}

	@Override
	protected boolean canBeMatched(UowIdentifier value) {
		return true;
	}

	@Override
	protected void resizeWindows(short expectedExpirationInterval) {
		// Without Extended Insight no transaction execution will come, so the fixed intervals stay.
		if (!isMatchingFeatureEnabled()) {
			swichOffMatching();
		} else {
			if (!matchingWithCmxMode) {
				switchOnMatching();
			}
			super.resizeWindows(expectedExpirationInterval);
		}
	}

	@Override
	protected void release(Set<UowIdentifier> ids) {
		matchChecker.release(ids);
	}

	@Override
	protected void release(UowIdentifier id) {
		matchChecker.release(id);
	}

	@Override
	protected boolean isMatchingFeatureEnabled() {
		return monitoringEnviroment.isCmxEnabled();
	}

	// Without Extended Insight UoWs have no transaction execution to wait for: they are handed
	// over as unmatched as soon as they are mature.
	private void swichOffMatching() {
		setMaturationInterval((short) 0);
		setExpirationInterval((short) 0);
		setDecayInterval((short) 4);
		matchingWithCmxMode = false;
	}

	private void switchOnMatching() {
		setMaturationInterval((short) getMaturationInterval(settings, monitoringEnviroment));
		setExpirationInterval((short) settings.getUowExpirationInterval());
		setDecayInterval((short) settings.getUowDecayInterval());
		matchingWithCmxMode = true;
	}

	public void update(Observable observable, Object obj) {
		// The environment notifies null when Extended Insight buffering stops, a CmxBuffer when it starts.
		if (matchingWithCmxMode && obj == null) {
			swichOffMatching();
			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				tracer.log(TraceLevel.TRACE, getClass(), "Expiration interval=[" + getExpirationInterval() + "] because of disabled Extended Insight.");
			}
		} else if (!matchingWithCmxMode && obj != null && !(obj instanceof UoWBuffer)) {
			switchOnMatching();
			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				tracer.log(TraceLevel.TRACE, getClass(), "Expiration interval=[" + getExpirationInterval() + "] because of enabled Extended Insight.");
			}
		}
	}
}

package com.ibm.db2pm.server.cmx.monitor.mod.event;

import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts every interval at seconds that are multiple of interval length. If interval length is 30 it's 
 * 0:00 and 0:30 in every minute. If 60 seconds it is 0:00, 1:00, ... in every minute. 
 * Subsequent time slots of the same sender follow one interval after the previous one.
 */
public class SimpleTimeSlotAssignerImpl implements ITimeSlotAssigner {
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Sample Vendor\n" + 
		"5724-F89\n" + 
		"5724-F90\n" + 
		"5655-J49\n" + 
		"5655-J50\n" + 
		"5697-H82\n" + 
		"\n" +
		"(C) Copyright Sample Vendor 1985, 2009.\n";
	
	private final int INTERVAL_IN_SECONDS;
	private final long INTERVAL_IN_MILLIS;
	/**
	 * Keyed by SenderIdentifier equals/hashCode. Entries are only added or replaced, one per
	 * distinct sender.
	 */
	private final Map<SenderIdentifier, Long> clientContextToLastAssignedTimeSlot = 
		new HashMap<SenderIdentifier, Long>();

	private final ITracer tracer;
	private final MonitorSettings settings;
	
	
	public SimpleTimeSlotAssignerImpl(ITracer tracer, MonitorSettings settings) {
		this.tracer = tracer;
		this.settings = settings;
		this.INTERVAL_IN_SECONDS = this.settings.getMonitoringIntervalInSeconds();
		// The 1000L forces long multiplication, so large second values cannot overflow int.
		// Example: 60 becomes 60000.
		this.INTERVAL_IN_MILLIS = INTERVAL_IN_SECONDS * 1000L;
	}
	
	/**
	 * Correctly works only with passed in arrivalTimestamp >= 1970
	 */
	private long roundToWholeInterval(long timestamp) {
		// Example: with an interval of 60000 and a timestamp of 125000, 125000 - 5000 = 120000. A
		// negative timestamp has a negative remainder and would round upward.
		return timestamp-(timestamp%INTERVAL_IN_MILLIS);
	}
	
	/**
	 * The first time slot of a sender is the arrivalTimestamp rounded down to a
	 * whole interval; each later one is the previous time slot plus one interval.
	 * 
	 * @param namedDataSource Name of DB connected to <br/>
	 * @param senderIdentifier Uniquely identified of sender of cmx-message<br/>
	 * @param arrivalTimestamp Time of arrival of cmxMessage to monitoring system<br/>
	 * @return assigned time slot in milliseconds
	 */
	public long getTimeSlotInMillis(String namedDataSource, SenderIdentifier senderIdentifier, 
			long arrivalTimestamp) {
		Long previouslyAssignedTimeSlot = null;
		// HashMap is not thread-safe, so every map access takes this lock.
		synchronized (this) { // guards access to the map
			previouslyAssignedTimeSlot = clientContextToLastAssignedTimeSlot.get(senderIdentifier);
		}
		long timeSlotToBeAssinged;
		// Only a sender's first slot depends on arrivalTimestamp.
		if (previouslyAssignedTimeSlot==null) {
			timeSlotToBeAssinged = roundToWholeInterval(arrivalTimestamp);
		} else {
			// Later slots ignore arrival time and advance one interval per call. Example: first
			// call at 125000 gives 120000, and the next call gives 180000 whenever it comes.
			timeSlotToBeAssinged = previouslyAssignedTimeSlot + INTERVAL_IN_MILLIS;
		}
		synchronized (this) {
			clientContextToLastAssignedTimeSlot.put(senderIdentifier, new Long(timeSlotToBeAssinged));
		}
		if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
			StringBuilder sb = new StringBuilder();
			sb.append("SimpleTimeSlotAssignerImpl: ");
			sb.append("Timeslot=");
			sb.append(timeSlotToBeAssinged);
			sb.append(" assigned for ");
			sb.append("datasource=");
			sb.append(namedDataSource);
			sb.append(", sender=");
			sb.append(senderIdentifier.toString());
			sb.append(", arrival timestamp=");
			sb.append(arrivalTimestamp);
			tracer.log(TraceLevel.TRACE, getClass(), sb.toString());
		}
		return timeSlotToBeAssinged;
	}
}

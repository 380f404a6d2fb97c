package com.ibm.db2pm.server.cmx.monitor.mod.event;

/**
 * Assigns time slot values (timestamps) to events for temporal aggregation,
 * keeping one timeline per sender of the events.
 */
public interface ITimeSlotAssigner {
	/**
	 * Marks the case where no time slot could be assigned.
	 */
	public static final long UNKNOWN_TIME_SLOT = -1;
	public static final long INTERVAL_IN_SECONDS = 60;
	/**
	 * 60 * 1000 = 60000 ms. SimpleTimeSlotAssignerImpl hides these constants with its own fields
	 * taken from settings.
	 */
	public static final long INTERVAL_IN_MILLIS = INTERVAL_IN_SECONDS * 1000;
	
	/**
	 * Assigns a time slot in milliseconds to an event of the given sender.
	 */
	public long getTimeSlotInMillis(String namedDataSource, 
			SenderIdentifier senderIdentifier, long arrivalTimestamp);
	
	
	public static interface SenderIdentifier {}
}

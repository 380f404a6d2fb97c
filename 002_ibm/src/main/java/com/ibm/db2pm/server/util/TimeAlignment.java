package com.ibm.db2pm.server.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Utility class to align point in time with a given time interval.
 * 
 */
public class TimeAlignment {
    private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
    										"5724-F89\n" + //$NON-NLS-1$
    										"5724-F90\n" + //$NON-NLS-1$
    										"5655-J49\n" + //$NON-NLS-1$
    										"5655-J50\n" + //$NON-NLS-1$
    										"5697-H82\n\n" + //$NON-NLS-1$
    										"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	/**
	 * Integer division truncates toward zero, so times after the origin are rounded down, and
	 * times before it are rounded up toward the origin. An interval of 0 throws
	 * ArithmeticException.
	 */
	public static long getAlignedTime(long time, long interval) {
		//calculate a aligned time by dividing
		//by the given interval the difference between the given time and midnight of 1.1.2000 UTC
		long baseTime = TimeAlignment.getTimeOrigin();
		// With a 3600000 ms interval, origin+5400000 gives origin+3600000, while origin-1800000
		// gives the origin itself.
		long alignedTime = baseTime + ((time - baseTime) / interval) * interval;  
		
		return alignedTime;
	}
	/**
	 * Returns the point in time used as a reference point for aligning
	 * timestamps (midnight 1.1.2000 UTC).
	 *  
	 * @return The reference point in time as per UTC
	 */
	public static long getTimeOrigin() {
		//We want reference to be midnight 01.01.2000 UTC (no DST)
		GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC")); //$NON-NLS-1$
		
		// 2000-01-01 00:00:00.000 UTC
		cal.set(2000, 0, 1, 0, 0, 0);
		// set(...) above leaves the milliseconds untouched. Without this line the result would
		// carry the current millisecond.
		cal.set(Calendar.MILLISECOND, 0);
		
		return cal.getTimeInMillis();
	}
}

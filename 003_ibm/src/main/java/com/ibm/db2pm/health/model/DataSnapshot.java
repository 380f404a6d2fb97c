package com.ibm.db2pm.health.model;

import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 *
 *	A data snapshot is the interface implementation to a unit of retrieved data
 *	out of the historical data file.
 *
*/

public class DataSnapshot implements Comparable
	{

	private Object			snapshotTimeObject						= null;
	private HashMap			snapshotData							= null;
	private TimeZone		displayTimeZone							= null;

	/**
	 * Creates a non-initialized <code>DataSnapshot</code> object.
	 */
	public DataSnapshot()
		{
		super();
		}

	/**
	 * Creates a <code>DataSnapshot</code> object with all information set in one step.
	 * @param newTime The Object that contains the snapshot time.
	 * @param newData The map with the data.
	 */
	public DataSnapshot(Object newTime, HashMap newData)
		{
		super();
		setTimeObject(newTime);
		setData(newData);
		}

	/**
	 * Compares this Object with the specified object for order.
	 * @return a negative integer, zero, or a positive integer as this object
	 * 		   is less than, equal to, or greater than the specified object.
	 */
	public int compareTo(Object o)
		{
		// Only two snapshots that both have a time object are ordered by time. Anything else,
		// including null or another type, compares as equal (0).
		if ( (o instanceof DataSnapshot) && o!=null )
			{
			DataSnapshot ds = ((DataSnapshot)o);
			long thisTicks = 0L;
			long cmpTicks = 0L;

			if ( this.getTimeObject()!=null && ds.getTimeObject()!=null )
				{
		 		// A time object that is neither Calendar nor TODCounter leaves its ticks at 0, so
		 		// it sorts before every real timestamp.
		 		if ( this.getTimeObject() instanceof Calendar )
		 			thisTicks = ((Calendar)this.getTimeObject()).getTime().getTime();
		 		else if ( this.getTimeObject() instanceof TODCounter )
		 			thisTicks = ((TODCounter)this.getTimeObject()).getValueAsCalendar().getTime().getTime();

				if ( ds.getTimeObject() instanceof Calendar )
					cmpTicks = ((Calendar)ds.getTimeObject()).getTime().getTime();
				else if ( ds.getTimeObject() instanceof TODCounter )
					cmpTicks = ((TODCounter)ds.getTimeObject()).getValueAsCalendar().getTime().getTime();

				// Compares instead of subtracting, because the difference of two long millisecond
				// values cast to int could overflow and flip the sign.
				return ( thisTicks<cmpTicks) ? -1 : ( (thisTicks>cmpTicks) ? 1 : 0 );
				}
			}
		return 0;
		}

	/**
	 * The data values stored as hash map.
	 * @return The data values stored as hash map.
	 */
	public HashMap getData()
		{
		return snapshotData;
		}

	/**
	 * The Object that represents the snapshot time.
	 * @return The Object that represents the snapshot time.
	 */
	public Object getTimeObject()
		{
		return snapshotTimeObject;
		}

	/**
	 * Sets the data values.
	 * @param newData The data values as a hash map.
	 */
	public void setData(HashMap newData)
		{
		snapshotData = newData;
		}

	/**
	 * Sets the Object that represents the snapshot time.
	 * @param to An Object containing the time of the snapshot.
	 */
	public void setTimeObject(Object to)
		{
		// The two-argument constructor passes through here, so it throws on a null time. Only the
		// no-argument constructor leaves the time null.
		if (to==null)
			throw new IllegalArgumentException("TimeObject can't be null");
		snapshotTimeObject = to;
		}

	/**
	 * Sets the timezone used to display the time object.
	 * @param timeZone The timezone to display the timestamp in.
	 */
	public void setDisplayTimeZone(TimeZone timeZone)
		{
		this.displayTimeZone = timeZone;
		}

	/**
	 * Returns the timezone to display the timestamp in. If
	 * no time zone has been set the default time zone will
	 * be returned.
	 * @return Time zone to display the timestamp in.
	 */
	public TimeZone getDisplayTimeZone()
		{
		// The default zone is captured on the first call and kept, so a later change of the JVM
		// default does not affect this snapshot.
		if (this.displayTimeZone == null)
			this.displayTimeZone = TimeZone.getDefault();

		return this.displayTimeZone;
		}
	}

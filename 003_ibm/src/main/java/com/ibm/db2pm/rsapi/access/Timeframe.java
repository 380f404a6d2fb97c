package com.ibm.db2pm.rsapi.access;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This class implements a time frame of either a given start and end time
 * or a given number (greater zero) of seconds ago up to now.
 *
 */
public class Timeframe
{
    private static final String COPYRIGHT = new String(
            "Licensed Materials - Property of Example Corp\n"
            + "5724-F89\n"
            + "5724-F90\n"
            + "5655-J49\n"
            + "5655-J50\n"
            + "5697-H82\n"
            + "\n"
            + "(C) Copyright Example Corp. 1985, 2009.\n");
    /**
     * Both ends are computed in UTC, whatever the default time zone is.
     */
    private final static TimeZone UTC = TimeZone.getTimeZone("UTC");

    private Calendar startTime;
    private Calendar endTime;
    private long latestSeconds = 0L;

    /**
     * Constructor for a new <CODE>Timeframe</CODE> with <code>startTime</code>
     * and <code>endTime</code>
     *
     * @param start   the start time of the <CODE>Timeframe</CODE>
     * @param end   the end time of the <CODE>Timeframe</CODE>
     */
    public Timeframe(Calendar start, Calendar end)
    {
	// The calendars are stored as given. latestSeconds stays 0, so this frame counts as a history
	// timeframe.
	startTime = start;
	endTime = end;
    }

    /**
     * Constructor for a new <CODE>Timeframe</CODE> with <code>latestSeconds</code> ago up to now.
     *
     * @param _latestSeconds backward time frame from now in seconds
     */
    public Timeframe(long _latestSeconds)
    {
	super();
	setLatestSeconds(_latestSeconds);
    }

    /**
     * Method <CODE>setLatestSeconds</CODE> Set the value of _latestSeconds.
     *
     * @param _latestSeconds   a long - the value of latestSeconds
     */
    public void setLatestSeconds(long _latestSeconds)
    {
	// Both ends start at the current time, and only the start is shifted back.
	startTime = new GregorianCalendar(UTC);
	endTime = new GregorianCalendar(UTC);
	// Example: 3600 puts the start one hour before the end.
	startTime.add(Calendar.SECOND, (int) -_latestSeconds);

	latestSeconds = _latestSeconds;
    }

    /**
     * Method <CODE>getEndTime</CODE> returns the end time of the current <CODE>Timeframe</CODE>
     *
     * @return a <CODE>Calendar</CODE>
     */
    public final Calendar getEndTime()
    {
	return endTime;
    }

    /**
     * Method <CODE>getStartTime</CODE> returns the start time of the current <CODE>Timeframe</CODE>
     *
     * @return a <CODE>Calendar</CODE>
     */
    public final Calendar getStartTime()
    {
	return startTime;
    }

    /**
     * Method <CODE>getLatestSeconds</CODE> returns the latest seconds of current <CODE>Timeframe</CODE>
     *
     * @return a <CODE>long</CODE>
     */
    public final long getLatestSeconds()
    {
	return latestSeconds;
    }

    public final boolean isHistoryTimeframe()
    {
	// Zero means fixed start and end times. setLatestSeconds(0) therefore also yields a history
	// frame.
	if (latestSeconds == 0L)
	    return true;
	else
	    return false;
    }

    /**
     * Method <CODE>toString() </CODE> for the current <CODE>Timeframe</CODE>
     */
    @Override
    public String toString()
    {
	DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL,
		DateFormat.FULL);
	// The class name comes first, so frames of different subclasses never print the same.
	StringBuffer buf = new StringBuffer(getClass().getName());

	buf.append(" from ");
	buf.append(df.format(getStartTime().getTime()));
	buf.append(" to ");
	buf.append(df.format(getEndTime().getTime()));
	buf.append(", latestSeconds = ");
	buf.append(getLatestSeconds());

	return buf.toString();
    }

    /**
     * Method <CODE>equals(Object) </CODE> for current <CODE>Timeframe</CODE>
     *
     * @return boolean
     */
    @Override
    public boolean equals(Object obj)
    {

	boolean result = false;

	// Relative frames are equal only to themselves. History frames compare by toString, meaning
	// class name and times at the precision of the FULL format.
	if (!isHistoryTimeframe())
	{
	    result = super.equals(obj);
	} else if (obj instanceof Timeframe)
	{
	    result = toString().equals(((Timeframe) obj).toString());
	}

	return result;
    }

    /**
     * Method <CODE>hashCode() </CODE> for the current <CODE>Timeframe</CODE>
     */
    @Override
    public int hashCode()
    {
	// A constant hash is consistent with equals, because any two equal frames share it.
	return 1;
    }

}

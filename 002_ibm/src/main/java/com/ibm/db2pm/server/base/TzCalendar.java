package com.ibm.db2pm.server.base;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The TZCalendar returns the calendar for a timezone of the remote application and
 * it calculates the local timestamps.
 */
public class TzCalendar
{
  private TimeZone           remoteTz = null;
  private DateFormat         sqlDateFormat = null;

  /**
   * This constructor initializes the timezone the collection application with the value
   * received from remote client application. It expects a proper timezone ID as an input.
   * 
   * @param timezone string containing valid and supported timezone ID. 
   * 
   * @see TimeZone
   */
  public TzCalendar(String timezone)
  {
    // Created before setRemoteTZ, which sets this format's zone. The pattern must stay parseable
    // by Timestamp.valueOf.
    sqlDateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
    // A null or empty ID falls back to the JVM default zone. TimeZone.getTimeZone returns GMT for
    // an ID it does not recognize.
    if ( timezone == null || timezone.equals("") ) {
      setRemoteTZ(TimeZone.getDefault());
    }
    else {
      setRemoteTZ(TimeZone.getTimeZone(timezone));
    }
  }
  
  public GregorianCalendar getCalendar() {
    return (new GregorianCalendar(getRemoteTZ()));
  }

  public static Date getLocalTime(GregorianCalendar cal) {
    return getLocalTime(cal.getTime(), cal.getTimeZone());
  }
  /**
   * Formats the instant as wall-clock text in timeZone, then parses it back in the JVM default
   * zone, so the result shows the remote local time. Example: 12:00 UTC with a UTC+2 zone gives a
   * value that prints 14:00. A new format per call keeps this static method free of shared state.
   */
  private static Date getLocalTime(Date date, TimeZone timeZone) {
    DateFormat sqlDateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
    sqlDateFormat.setTimeZone(timeZone);

    return Timestamp.valueOf ( sqlDateFormat.format(date) );
  }

  /**
   * Returns the timestamp according to the timezone of remote client application set at
   * startup. If the remote client application sets null/No timezone, the timestamp is
   * returned according to the collection application timezone. 
   * 
   * @return Timestamp object in local time
   * 
   * @see Timestamp
   */
  public synchronized Timestamp getTimestamp()
  {
    // Synchronized because the shared SimpleDateFormat is not thread-safe.
    return (Timestamp.valueOf(sqlDateFormat.format(new Date())));
  }

  /**
   * Returns the timestamp according to the timezone of remote client application set at
   * startup. If the remote client application sets null/No timezone, the timestamp is
   * returned according to the collection application timezone. 
   * The parameters passed are GMT based.
   * 
   * @param seconds is the time in seconds according to GMT
   * @param nanos is the  fractional nanoseconds value
   * 
   * @return Timestamp object in local time
   * 
   * @see Timestamp
   */
  public synchronized Timestamp getTimestamp(long seconds, int nanos)
  {
    // seconds is converted to milliseconds. setNanos then overwrites the parsed fraction and
    // throws IllegalArgumentException outside 0..999,999,999.
    Timestamp ts = Timestamp.valueOf (sqlDateFormat.format(new Date(seconds * 1000L)));
    ts.setNanos(nanos);
    return ts;
  }

  /**
   * Sets the remote timezone
   * @param tz TimeZone object to initialize
   */
  private void setRemoteTZ(TimeZone tz)
  {
    remoteTz = tz;
    sqlDateFormat.setTimeZone(remoteTz);
  }

  /**
   * Returns the remote timezone
   * @return TimeZone object set by remote client application
   */
  private TimeZone getRemoteTZ()
  {
    return remoteTz;
  }
}

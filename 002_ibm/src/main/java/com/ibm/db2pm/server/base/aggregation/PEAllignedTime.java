package com.ibm.db2pm.server.base.aggregation;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * this class calculates the aligned time used in aggregation of the data
 * 
 * all buckets holding aggregated data will start on the beginning of the period
 * defined for the bucket.
 */

public class PEAllignedTime {

  private static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n" + //$NON-NLS
                                          "5724-F89" + "\n" + //$NON-NLS
                                          "5724-F90" + "\n" + //$NON-NLS
                                          "5655-J49" + "\n" + //$NON-NLS
                                          "5655-J50" + "\n" + //$NON-NLS
                                          "5697-H82" + "\n\n" + //$NON-NLS
                                          "(C) Copyright IBM Corp. 1985, 2009." + "\n"; //$NON-NLS


  private TimeZone timeZone = null;
  /**
   * One day in milliseconds: 24 * 60 * 60 * 1000.
   */
  private final static long DAY = 86400000L;

  public PEAllignedTime(String timezone) {
	  // A null or empty name means the JVM default zone. TimeZone.getTimeZone returns GMT for an
	  // ID it does not recognize.
	  if (timezone == null || timezone.equals("")) {
		  setTimeZone(TimeZone.getDefault());
	  } else {
		  setTimeZone(TimeZone.getTimeZone(timezone));
	  }
  }



  private void setTimeZone(TimeZone tz) {
	  timeZone = tz;
  }
  
  private TimeZone getTimeZone() {
	  return timeZone;
  }
  


  /**
   * calculates the aligned time corresponding to the given time based on a given interval
   * 
   * for example: align time stamp 12h13m to a interval of duration 5m:
   * time(12:13)=12:10
   * 
   * Note: this is the old function without timezone support.
   * 
   * @param timeUTC
   * @param interval
   */
  @Deprecated
  private long getTZAlignedTime1(long timeUTC, long interval) {
    // For intervals of a day or longer, the result is replaced by local midnight of the day of
    // timeUTC.
    long baseTime = getBaseTime();
    long alignedTime = baseTime + ((timeUTC - baseTime) / interval) * interval;

    // if we are bigger then one day, only whole days are used
    if (interval >= PEAllignedTime.DAY) {
        GregorianCalendar cal = new GregorianCalendar(timeZone);
        cal.setTimeInMillis(timeUTC);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        alignedTime = cal.getTimeInMillis();
    }
    
    return alignedTime;
  }
  
  
  /**
   * takes a UTC time stamp and returns the next aligned time
   * 
   * @param timeUTC
   * @param interval
   */

  @Deprecated
  private long getNextTZAlignedTime1(long timeUTC, long interval) {
    long baseTime = getBaseTime();
    long alignedTime = baseTime + ((timeUTC - baseTime) / interval) * interval;

    // Before next full interval is calculated
    alignedTime = alignedTime+ interval;
    // if we are bigger then one day, only whole days are used
    if (interval >= PEAllignedTime.DAY) {
        GregorianCalendar cal = new GregorianCalendar(timeZone);
        cal.setTimeInMillis(timeUTC);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.roll(Calendar.DAY_OF_MONTH, 1); // next day
        alignedTime = cal.getTimeInMillis();
    }
    
    return alignedTime;
  }

  /**
   * takes a UTC time stamp and returns the last aligned time transposed by the local timezone offset
   * 
   * @param timeUTC
   * @param interval
   */
  
  public long getAlignedTime(long timeUTC, long interval) {
    long alignedTime = 0;
    long baseTime = 0;
    // Alignment is done in local time. Example, offset +2h (7,200,000) and interval 900,000 (15
    // min): 12:13 UTC becomes 14:13, is floored to 14:00, and the offset is removed again to give
    // 12:00 UTC. With a day interval the result is local midnight, which is 22:00 UTC of the
    // previous day.
    timeUTC += getTimeZoneOffset(timeZone, timeUTC);

    baseTime = getBaseTime();
    // interval must be positive, because 0 throws ArithmeticException. Long division truncates
    // toward zero, so the floor only holds for non-negative shifted times.
    alignedTime = baseTime + ((timeUTC - baseTime) / interval) * interval;
    // The offset is taken at the aligned instant, which may differ from the input's offset across
    // a DST change.
    alignedTime -= getTimeZoneOffset(timeZone, alignedTime);

    return alignedTime;
  }

  /**
   * takes a UTC time stamp and returns the next aligned time transposed by the local timezone offset
   * 
   * @param timeUTC
   * @param interval
   */
  
  public long getNextAlignedTime(long timeUTC, long interval) {
    // The result is always a full interval after the floor, even for an input that is already
    // aligned: 12:00 with 15 minutes gives 12:15.
    long alignedTime = 0;
    long baseTime = 0;
    timeUTC += getTimeZoneOffset(timeZone, timeUTC);

    baseTime = getBaseTime();
    alignedTime = baseTime + ((timeUTC - baseTime) / interval) * interval;

    // this is per definition a full interval later
    alignedTime += interval;
    alignedTime -= getTimeZoneOffset(timeZone, alignedTime);

    return alignedTime;
  }

  /**
   * return time difference to UTC for time zone
   * 
   * @param tz
   * @param timeUTC
   * @return zone offset plus DST offset in milli seconds
   */
  private long getTimeZoneOffset( TimeZone tz, long timeUTC ) {
    // Raw offset plus DST offset at that instant. Example, CET in summer: 3,600,000 + 3,600,000 =
    // 7,200,000.
    GregorianCalendar cal = new GregorianCalendar(tz);
    cal.setTimeInMillis(timeUTC);
    // this is the offset between local time and UTC
    int offset = ( cal.get(Calendar.ZONE_OFFSET) ) + ( cal.get(Calendar.DST_OFFSET) );
    return offset;
  }
  

  /**
   * adds the offset of the default timezone to the timestamp
   * @param time timestamp in UTC (timezone=0)
   * @return timestamp corrected by local timezone offset
   */
  public static long addLocalOffset( long time ) {
    // Uses the JVM default zone, not a configured timeZone.
    GregorianCalendar cal = new GregorianCalendar();
    cal.setTimeInMillis(time);
    // this is the offset between local time and UTC
    int localOffset = ( cal.get(Calendar.ZONE_OFFSET) ) + ( cal.get(Calendar.DST_OFFSET) );
    return time + localOffset;
  }
  

  // alignment starts at the epoch
  private long getBaseTime()
  {
	  // With base 0, interval boundaries are whole multiples of the interval counted from the
	  // epoch.
	  return 0;
  }


  /**
   * subtracts the offset of the default timezone from the timestamp
   * @param time
   * @param interval
   * @return timestamp minus local timezone offset
   */
  public long subtractLocalOffset( long time, long interval ) {
    // Uses the JVM default zone's offset at time itself.
    GregorianCalendar cal = new GregorianCalendar();
    cal.setTimeInMillis(time);
    // this is the offset between local time and UTC
    int localOffset = ( cal.get(Calendar.ZONE_OFFSET) ) + ( cal.get(Calendar.DST_OFFSET) );
    
    return time - localOffset;
  }
}

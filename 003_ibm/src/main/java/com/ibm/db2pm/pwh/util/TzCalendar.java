package com.ibm.db2pm.pwh.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This class provides a GregorianCalendar with Timezone specific data.
 */
public class TzCalendar {

	/**
	 * A static final string containing copyright information
	 */
	@SuppressWarnings("unused")
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Northwind Labs\n" + //$NON-NLS-1$    
		"5724-F89\n" + //$NON-NLS-1$
		"5724-F90\n" + //$NON-NLS-1$
		"5655-J49\n" + //$NON-NLS-1$
		"5655-J50\n" + //$NON-NLS-1$
		"5697-H82\n\n" + //$NON-NLS-1$    
    	"(C) Copyright Northwind Labs 1985, 2009.\n"; //$NON-NLS-1$
		
	/**
	 * The remote timezone
	 */
	private TimeZone remoteTz = null;
	/**
	 * This flag indicates whether
	 * a timestamp conversion is 
	 * needed at all.
	 */
	private boolean doConvert = false;
	private DateFormat sqlDateFormat;
	  
	/**
	 * Creates a new TzCalendar object specific for the given machine identified by its 
	 * timezone id. The argument must follow standard naming convention.
	 * @see java.util.TimeZone
	 * @param timezoneID Timezone as accepted by <code>java.util.TimeZone</code>.
	 */
	public TzCalendar(final String timezoneID) {
		
		sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"); //$NON-NLS-1$
		
		// A null or empty id means the local default zone is used.
		if (timezoneID == null || timezoneID.equals("")) { //$NON-NLS-1$
		
			//  we not need to convert any timestamp
			setRemoteTZ(TimeZone.getDefault());
			doConvert = false;
			
		} else {

			// TimeZone.getTimeZone returns GMT for an id it does not recognise, so a misspelled id
			// silently means GMT.
			setRemoteTZ(TimeZone.getTimeZone(timezoneID));
			//  explicite timezone setting
			//  see also getLocalTime function
			
		}  
	}


	/**
	 * Return a GregorianCalendar for the remote TimeZone.
	 *
	 * @return GregorianCalendar  Calendar with the TimeZone of the remote system
	 */
	public GregorianCalendar getCalendar() {
    
        // A new calendar on every call, so callers may change it without affecting this object.
        return new GregorianCalendar(getRemoteTZ());
    
    }
	
    /**
    * Returns the Date with local Time specific and extracted
    * from the given GregorianCalendar.
    * @param cal GregorianCalendar
    * @return java.sql.Timestamp
    */
    public static Date getLocalTime(final GregorianCalendar cal) {
      
        // Keeps the wall-clock digits and changes the instant. Example: 12:00 in a UTC calendar,
        // on a UTC+2 machine, gives 12:00 local, which is 10:00 UTC.
        return getLocalTime(cal.getTime(), cal.getTimeZone());
    
    }   
     
     /**
      * Converts a timestamp in remote TimeZone to a timestamp in local 
      * TimeZone but numberwise the timestamp is not changed!
      *
      * @param date The timestamp in remote TimeZone.
      * @param timeZone The timezone of the given timestamp.
      * @return Timestamp
      */
     private static Date getLocalTime(final Date date, final TimeZone timeZone) {
    	 
        // A fresh format per call, because SimpleDateFormat is not thread-safe and this static
        // method has no lock.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"); //$NON-NLS-1$
        dateFormat.setTimeZone(timeZone);
        return Timestamp.valueOf(dateFormat.format(date));
     
     }

	/**
	 * Create a <code>java.sql.Timestamp</code> representation of the
	 * current wall time in the remote timezone.
	 *
	 * @return Timestamp
	 */
   	public synchronized Timestamp getTimestamp() {
   		
	    // Produces the remote wall-clock digits read back as local time. The synchronized methods
	    // guard the shared sqlDateFormat.
	    return Timestamp.valueOf((sqlDateFormat.format(new java.util.Date())));
   		
   	}

	/**
	 * Create a <code>java.sql.Timestamp</code> representation of the
	 * given seconds/nanos pair in the remote timezone.
	 *
	 * @param seconds number of seconds since 00:00:00/1970-01-01 UTC
	 * @param nanos number of nano seconds for the last second
	 * @return Timestamp
	 */
 	public synchronized Timestamp getTimestamp(final long seconds, final int nanos) {
 		
      // Only whole seconds reach the format; setNanos then replaces the whole fractional part with
      // the given nanos.
      Timestamp ts = Timestamp.valueOf(
    			(sqlDateFormat.format(new java.util.Date(seconds * 1000L))));
      ts.setNanos(nanos);
      
      return ts;
 		
 	}
 
    /**
     * Sets the timezone specific for the remote machine.
     * @param tz java.util.TimeZone specific for the remote machine.
     */
    private void setRemoteTZ(final TimeZone tz) {
           
        remoteTz = tz;
		// The shared format must always carry the remote zone, so both fields are set together
		// here.
		sqlDateFormat.setTimeZone(remoteTz);
    
    }

    /**
     * Returns the timezone specific for the remote machine.
     * @return java.util.TimeZone specific for the remote machine.
     */
    private TimeZone getRemoteTZ() {
    
        return remoteTz;
    
    }
    
}

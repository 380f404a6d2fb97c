package com.ibm.db2pm.hostconnection.counter;

import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.dcimpl.HostConnectionConstants;

import java.io.Serializable;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * An instance of this class represents a time stamp.
 * <p>
 * The value of a TODCounter has a combined type of date and time.
 */
public class TODCounter extends Counter implements Serializable, HostConnectionConstants{

	private static final String COPYRIGHT ="(C) Copyright Sample Vendor 1985, 2002";
	/**
	 * This stores the raw data value of
	 * a byte array of length 8.
	 */
	private byte storedClockMemory[] = null;

	// this for caching the value
	private Calendar calendarCache = null;
	// this for caching the full precision value
	private long microsecs = -1;
	
	// this is for caching the locales
	private static DecimalFormatSymbols symbols = null;

	private int type;

	/**
	 * Constructor which takes a template to create the new counter.
	 * The ID, the name and the host type of the template will be copied.
	 * 
	 * @param template the template to take the name and id from
	 * @param data the value of this counter
	 * @exception IllegalArgumentException if the template is from another
	 * 		type than TODCounter
	 */
	public TODCounter(Counter template, byte[] data) {
		// The host type is copied from the template and validated before the template class is
		// checked. A null template fails in getName.
		this(template.getName(), template.getID(), (short) 64, data, template.getHostType());
		if (!(template instanceof TODCounter))
			throw new IllegalArgumentException("Template has to be of type TODCounter");
	}	


	/**
	 * Constructor which takes a template to create the new counter.
	 * The ID, the name and the host type of the template will be copied.
	 * 
	 * @param template the template to take the name and id from
	 * @param visibility a constant defined in <code>VisibilityConstants</code>
	 * @param data the value of this counter
	 * @exception IllegalArgumentException if the template is from another
	 * 		type than TODCounter
	 */
	public TODCounter(Counter template, short visibility, byte[] data) {
		this(template.getName(), template.getID(), visibility, data, template.getHostType());
		if (!(template instanceof TODCounter))
			throw new IllegalArgumentException("Template has to be of type TODCounter");
	}
	/**
	 * Constructor for a counter providing the necessary information,
	 * <p>
	 * @param name the name
	 * @param id the ID
	 * @param visibility a constant defined in <code>VisibilityConstants</code>
	 * @exception IllegalArgumentException if the data is not an array of 8 bytes
	 * 		or the type is neither TIME nor DATE
	 */
	public TODCounter(String name, int id, short visibility, byte[] data, int type) {
		super(name, id, visibility);
		// The value must be exactly 8 bytes. The array is stored without copying, so later writes
		// to the caller's array change this counter.
		if (!(data != null && data.length == 8))
			throw new IllegalArgumentException("The TOD can only be an array of 8 bytes");
		// Only 6 or 7 are accepted. Type 7 selects the calendar format in valueAsString.
		if (!(type == 6  || type == 7))
			throw new IllegalArgumentException("The specified host type can only be TIME or DATE");
		
		storedClockMemory = data;
		this.type = type;
	}
	
	/**
	 * The session is not used. Construction and validation are the same as the five-argument
	 * constructor.
	 */
	public TODCounter(Session session, String name, int id, short visibility, byte[] data, int type) {
		this(name, id, visibility, data, type);
	}
	
	
	/**
	 * Returns true if the specified object is a TODCounter with
	 * the same type and the same value.
	 * <p>
	 * @param o the object to compare with
	 */
	public boolean equals(Object o) {
		if (!super.equals(o))
			return false;
			
		if (!(o instanceof TODCounter)) 
			return false;
			
		TODCounter tc = (TODCounter) o;
		if(tc.type != this.type)
			return false;
		
		byte temp[] = tc.getValue();
		byte temp2[] = getValue();

		// The constructor guarantees 8 bytes on both sides. A value installed through set() is not
		// checked.
		for (int i = 0; i < 8; i++) {
			if(temp[i] != temp2[i]) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Compares this object with other counters.
	 * 
	 * @return -1 if this instance is smaller, 0 if is equal and
	 * 		1 if it is larger
	 * @exception ClassCastException if you try to compare a TODCounter with 
	 * 		another type of counter
	 */
	public int compareTo(Object o) {
		if (!(o instanceof TODCounter))
			throw new ClassCastException("This can only be compared with another TODCounter instance");
			
		// Bytes are compared unsigned, most significant first, which orders the 8-byte values as
		// unsigned numbers. Byte -1 counts as 255 and sorts above 0x7F. Type is not compared.
		for (int i = 0; i < 8; i++) {
			int a = (storedClockMemory[i] >= 0) ? storedClockMemory[i] :
				256 + storedClockMemory[i];
			int b = (((TODCounter) o).storedClockMemory[i] >= 0) ?
				((TODCounter) o).storedClockMemory[i] : 256 + ((TODCounter) o).storedClockMemory[i];
			if ( a < b)
				return -1;
			else if ( a > b)
				return 1;
		}
		return 0;
	}

	public void removeTimeDifference() {}

	/**
	 * Returns the used type of values. This can only be TIME 
	 * or DATE.
	 * 
	 * @return the type TIME or DATE.
	 */
	public int getHostType() {
		return type;
	}
	/**
	 * Returns the value as byte array, creating an empty array
	 * of 8 bytes if none is set.
	 * 
	 * @return the value of this counter
	 */
	public byte[] getValue() {
		// A fresh zero array is kept, so repeated calls return the same array.
		if (storedClockMemory == null)
			storedClockMemory = new byte[8];
		return storedClockMemory;
	}
	/**
	 * Returns the internal byte array as <code>Calendar</code>.
	 * 
	 * @return the value of this counter as <code>Calendar</code>.
	 */
	public Calendar getValueAsCalendar() {
		// Computed on first use and reused afterwards.
		if (calendarCache==null)
			calendarCache = UtilityCollection.convertTODtoCalendar(getValue());
		return calendarCache;
	}
	/**
	 * Overrides hashCode() in of the object
	 * to create a representative value.
	 * 
	 * @return the value of this object
	 */
	public int hashCode() {
		Calendar temp = getValueAsCalendar();
		// Calendar.MONTH is zero-based. Only date fields enter the hash, so stamps on the same day
		// share a hash; equal bytes yield equal calendars, keeping this consistent with equals.
		return temp.get(Calendar.YEAR)*365+ temp.get(Calendar.MONTH)* 30 + temp.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * The length of the counter in bytes. This is useful
	 * in protocol encoding when computing offsets. The length of the
	 * TODCounter is always 8.
	 * 
	 * @return the length of this counter in bytes, 8
	 */	
	public int length() {
		return 8;	
	}

	/**
	 * Helper method to convert single numbers to strings. For the combined
	 * representation of date and time and some time specified in mm:ss
	 * a leading zero must be inserted.
	 * 
	 * @param number the number to convert
	 * @return the number with a leading zero if it has only one digit
	 */
	private String padNumber(int number) {
		String temp = String.valueOf(number);

		// 7 becomes "07"; two-digit numbers pass unchanged.
		if (temp.length() < 2)
			temp = "0"+temp;
		return temp;
	}
	/**
	 * Method to use the counter again to prevent creating too
	 * much new instances. Initializes this counter.
	 * @param name the name
	 * @param id the ID
	 * @param visibility a constant defined in <code>VisibilityConstants</code>
	 */
	protected void set(String name, int id, short visibility, byte[] data, int type) {
		super.set(name, id, visibility);
		storedClockMemory = data;
		this.type = type;
		calendarCache = null;
		microsecs = -1;
	}

	/**
	 * Returns the internal value as <code>String</code>.
	 * 
	 * @return the value as a <CODE>String</CODE>
	 */
	protected synchronized String valueAsString() {
		String returnValue;
		Calendar calendar;
		calendar = getValueAsCalendar();

		// The locale is matched by its string form, so a locale with a variant does not match.
		boolean currentLocaleIsJapan = (Locale.getDefault().toString().trim().equals("ja_JP"));
		boolean currentLocaleIsUnitedStates = (Locale.getDefault().toString().trim().equals("en_US"));
		
		if ( (type == 7) ||
		     (getID() == 12354) ||
		     (getID() == 12355) ) {
			Locale locale = null;
			// Only these two default locales are honored; any other default falls back to German
			// date and time formatting.
			if (currentLocaleIsJapan || currentLocaleIsUnitedStates) locale = Locale.getDefault();
			else locale = Locale.GERMAN;
			DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
			java.util.Date date = calendar.getTime();
			return dateFormat.format(date);
		}
		else {
			// The 8 bytes are read as a signed big-endian number. 4096000000 units make one
			// second, i.e. 4096 per microsecond. Integer division drops the remainder.
			long value = (new BigInteger(storedClockMemory)).longValue();
			value  = value / 4096000000L; // convert to seconds
			// 90061 seconds gives d=1, h=1, m=1, s=1, shown as "1d 1:01:01". Hours stay below 24
			// because whole days are split off first.
			int d = (int) (value / 86400);
			int h = (int) ((value - (d*86400)) / 3600);
			int m = (int) ((value - (d*86400) - (h*3600)) / 60);
			int s = (int) (value - (d*86400) - (h*3600) - (m*60));

			// Ten seconds or more uses h:mm:ss. A shorter duration falls through to the
			// seconds-and-fraction form.
			if (d > 0 || h > 0 || m > 0 || s > 9)
				returnValue = (new StringBuffer(String.valueOf(h))).append(":").append(padNumber(m)).append(":").append(padNumber(s)).toString();
			else { // it is a short time displayed as seconds with a five digit fraction

				long temp;
				String microSeconds;

				// The symbols are shared by all instances and taken from the default locale on
				// first use, unlike the fixed point separator of the numeric counters.
				if (symbols == null)
					symbols = new DecimalFormatSymbols();

				// The microsecond count is computed once and cached for later calls.
				if (microsecs == -1)  // not been set before
					microsecs = (new BigInteger(storedClockMemory)).divide(new BigInteger("4096")).longValue();
				temp = microsecs;

				// Keeps the fraction of a second and drops its last digit, giving five digits. For
				// 2.5 seconds, microsecs is 2500000, then 500000, then 50000, output "2" +
				// separator + "50000".
				temp = temp % 1000000;
				temp = temp / 10;
				microSeconds = Long.toString(temp);
				while (microSeconds.length() < 5)
					microSeconds = (new StringBuffer("0")).append(microSeconds).toString();
				return (new StringBuffer(Long.toString(microsecs / 1000000)).append(symbols.getDecimalSeparator()).append(microSeconds)).toString();
			}
			// The day prefix is added only on the h:mm:ss path; the short path has already
			// returned, and it is reached only with zero days.
			if (d != 0)
				returnValue = d+"d " + returnValue;
		}
		return returnValue;
	}
}

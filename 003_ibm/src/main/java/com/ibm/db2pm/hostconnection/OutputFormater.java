package com.ibm.db2pm.hostconnection;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Lazily creates and caches its formats per object. The DecimalFormat and DateFormat instances are
 * not thread-safe, so one object should not be shared by threads. The locale and decimal symbols
 * are static and read once from system properties.
 */
public class OutputFormater
{
	/**
	 * A sentinel, not a digit count. It makes formatNumber(double, int) use 2 to 5 fraction
	 * digits.
	 */
	public static final int FORMAT_AUTOMATIC = Integer.MAX_VALUE;

	private static Locale g_outputLocale = null;
	private static DecimalFormatSymbols g_decimalFormatSymbols = null;

	private DecimalFormat m_decimalFormater = null;
	private DecimalFormat m_percentageFormatter = null;
	private DateFormat m_dateFormat = null;
	private DateFormat m_timeFormat = null;
	private DateFormat m_dateOnlyFormat = null;
	private TimeZone m_targetTimeZone = null;
	private String m_hourMinuteSeparator = null;
	private String m_minuteSecondSeparator = null;
	private String m_np = null;
	private String m_nc = null;
	private String m_na = null;
	private int m_timeFractionDigits = 5;

	public OutputFormater()
	{
		super();
	} //=================

	/**
	 * Method formatBinary uses formatBinary(data, true)  ...
	 * @param data byte[]
	 * @return String
	 */
	public String formatBinary(byte[] data)
	{
		return (formatBinary(data, true));
	} //=================

	/**
	 * Method formatBinary. gets the String value represented by the byte array.
	 * The optional left emdrace is added "X'" and "'" if defined and the data array is defined
	 * @param data byte[]
	 * @param embrace boolean
	 * @return String
	 */
	public String formatBinary(byte[] data, boolean embrace)
	{
		StringBuffer buffer = new StringBuffer();
		if (data != null)
		{
			for (int i = 0; i < data.length; i++)
			{
				// Maps the signed byte to 0..255, e.g. -1 becomes 255 and prints "FF", and 10
				// prints "0A" after padding.
				int b = (data[i] < 0) ? 256 + data[i] : data[i];
				String hex = NLSUtilities.toUpperCase(Integer.toHexString(b));
				if (hex.length() < 2)
					buffer.append('0');
				buffer.append(hex);
			} // end for
			// Null data yields "" without quotes even when embrace is true. An empty array yields
			// "X''".
			if (embrace)
			{
				buffer.insert(0, "X'");
				buffer.append('\'');
			} // end if
		} // end if
		return (buffer.toString());
	} // end formatBinary

	/**
	 * Method formatNumber.
	 * 	@param value double - The value to format.
	 * 	@param maximumFractionDigits int - The maximal number of fraction digits.
	 * 		If maximumFractionDigits is set to FORMAT_AUTOMATIC the format method will
	 *		use between 2 and 5 fraction digits.
	 * @return String - The formatted value.
	 */
	public String formatNumber(double value, int maximumFractionDigits)
	{
		// The formatter is shared with formatNumber(long), and the first call fixes its pattern.
		// Only the fraction digits are reset on every call, so automatic mode after a long call
		// uses the default pattern with 2..5 digits.
		if (m_decimalFormater == null)
		{
			if (maximumFractionDigits == FORMAT_AUTOMATIC)
			{
				m_decimalFormater=new DecimalFormat("###,###,###,##0.00###");
			} //end if
			else
			{
				m_decimalFormater = new DecimalFormat();
			} // end else
			m_decimalFormater.setDecimalFormatSymbols(getDecimalFormatSymbols());
		}

		if (maximumFractionDigits != FORMAT_AUTOMATIC)
		{
			m_decimalFormater.setMinimumFractionDigits(maximumFractionDigits);
			m_decimalFormater.setMaximumFractionDigits(maximumFractionDigits);
		} //end if
		else
		{
			m_decimalFormater.setMinimumFractionDigits(2);
			m_decimalFormater.setMaximumFractionDigits(5);
		} // end else

		// values that round to zero at the maximal number of fraction digits are formatted as 0
		Number adjustedValue = adjustNumber(new Double(value), m_decimalFormater.getMaximumFractionDigits());

		// Negative values that round to zero, e.g. -0.001 at 2 digits, arrive as 0 and print
		// "0.00" instead of "-0.00".
		return m_decimalFormater.format(adjustedValue.doubleValue());
	} //=================

	/**
	 * This method returns 0 if the given value rounds to zero with the given
	 * fraction digits, otherwise the value itself.
	 * @param value Number
	 * @param maximumFraction int
	 * @return Number
	 */
	private Number adjustNumber( Number value, int maximumFraction )
	{
		// null, infinite and NaN values are returned unchanged
		if ( ( value == null ) || Double.isInfinite( value.doubleValue() ) || Double.isNaN( value.doubleValue() ) )
		{
			return value;
		}

		// round the value to the maximal number of fraction digits
		BigDecimal bigDecimal = new BigDecimal( value.doubleValue() );
		// Rounds the exact binary value of the double, not its decimal literal. Values near a .5
		// boundary can therefore go either way.
		bigDecimal = bigDecimal.setScale( maximumFraction, BigDecimal.ROUND_HALF_UP );

		// now check if the rounded number is 0
		if ( bigDecimal.doubleValue() == 0D )
		{
			return new Integer( 0 );
		}

		return value;
	} //=================


	/**
	 * This method creates a percentage string. If fitToMaximumOneHundredPercent is true,
	 * values higher than 100 are shown as 100
	 * @param value double
	 * @param fitToMaximumOneHundredPercent boolean
	 * @return String
	 */
	public String formatAsPercentage(double value, boolean fitToMaximumOneHundredPercent)
	{
		if (m_percentageFormatter == null)
		{
			// Uses default locale symbols, not getDecimalFormatSymbols. The value is already in
			// percent, e.g. 12.5 prints "12.50 %".
			m_percentageFormatter = new DecimalFormat("##0.00 '%'");
		} // end if

		double p = value;
		if (fitToMaximumOneHundredPercent)
		{
			// Only the upper bound is applied; negative values stay negative.
			p = Math.min(100.0,value);
		} // end if

		return (m_percentageFormatter.format(p));
	} // end formatAsPercentage

	/**
	 * Method formatNumber.
	 * 	@param value long
	 * @return String - The formatted value.
	 */
	public String formatNumber(long value)
	{
		if (m_decimalFormater == null)
		{
			m_decimalFormater = new DecimalFormat();
			m_decimalFormater.setDecimalFormatSymbols(getDecimalFormatSymbols());
		}

		// This path leaves the shared formatter at zero fraction digits. The double overload
		// resets them on each call.
		m_decimalFormater.setMinimumFractionDigits(0);
		m_decimalFormater.setMaximumFractionDigits(0);

		Number adjustedValue = adjustNumber(new Long(value), m_decimalFormater.getMaximumFractionDigits());

		return m_decimalFormater.format(adjustedValue);
	} //=================

	/**
	 * Method format.
	 * 	@param storedClock byte[] - The stored internal DB2 clock.
	 * @return String - The formatted value.
	 */
	public String formatElapsedTime(byte[] storedClock)
	{
		double secAndMicros, secAndMillis;
		int days, hours = 0, min, sec;
		long microsecs, millis, allSecs;
		String ret = null;
		// The bytes are read as big-endian two's complement, so a set top bit gives a negative
		// duration. An empty array throws NumberFormatException.
		BigInteger inClock= new BigInteger(storedClock);

		// The stored clock counts 4096 units per microsecond (0x1000)
		microsecs = inClock.divide(new BigInteger("4096")).longValue();

		// Example: clock 4096 * 90,500,600 gives 90,500,600 µs. That makes 90 s and 90,501 ms,
		// since 600 µs rounds up, hence 1 min 30 s and "0:01:30.501".
		millis = microsecs / (long)1e3;
		if (microsecs % 1000 >= 500)
		{
			millis++;
		}
		allSecs = millis / 1000;
		days = (int)(allSecs / (60 * 60 * 24));
		allSecs -= days * (60 * 60 * 24);
		hours = (int)(allSecs / 3600);
		allSecs -= hours * 3600;
		min = (int)(allSecs / 60);
		sec = (int)(allSecs -= min * 60);

		// One minute or more
		if (days > 0 || hours > 0 || min > 0 || sec > 59)
		{
			secAndMillis = sec + millis % 1000 / 1e3;
			String formatString = null;

			formatString = "{0,number,0}";
			formatString = formatString + getHourMinuteSeparator();

			formatString = formatString + "{1,number,00}";
			formatString = formatString + getMinuteSecondSeparator();

			formatString = formatString + "{2}";

			NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(3);
				nf.setMinimumFractionDigits(3);
				nf.setMaximumIntegerDigits(2);
				nf.setMinimumIntegerDigits(2);
			String secString = nf.format(new Double(secAndMillis));
			ret = MessageFormat.format(formatString, new Object[]{
																	new Integer(hours),
																		 new Integer(min),
											   secString
																  });
			// Hours stay below 24 because whole days are split off first, e.g. "2d 3:04:05.000".
			if (days != 0)
			{
				ret = String.valueOf(days) + "d " + ret;
			}
		}
		// Less than one minute
		else
		{
			// Below one minute the output is seconds with exactly six fraction digits, e.g.
			// 1,500,000 µs gives "1.500000". It uses the JVM default locale, not nls.locale or the
			// nls separators.
			secAndMicros = microsecs / 1e6;
			NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(6);
				nf.setMinimumFractionDigits(6);
				nf.setMaximumIntegerDigits(2);
				nf.setMinimumIntegerDigits(1);
			ret = nf.format(new Double(secAndMicros));
		}

		return (ret);
	} //=================

	/**
	 * Method formatDate.
	 * 	@param cal Calendar - The date to format.
	 * @return String - The formatted value.
	 */
	public String formatDate(Calendar cal)
	{
		if (m_dateFormat == null)
		{
			// Short date and medium time in getLocale(). The time zone is taken when the format is
			// first built, and setTimeZone updates it afterwards.
			m_dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, getLocale());
			m_dateFormat.setTimeZone(getTimeZone());
		}

		// cal must not be null.
		return m_dateFormat.format(cal.getTime());
	} //=================

	/**
	 * Method formatDateAsJDBCString.
	 * 	@param cal Calendar - The date to format.
	 * @return String - The formatted date -> [yyyy-mm-dd].
	 */
	public String formatDateAsJDBCString(Calendar cal)
	{
		if (m_dateOnlyFormat == null)
		{
			m_dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");
			m_dateOnlyFormat.setTimeZone(getTimeZone());
		}

		return m_dateOnlyFormat.format(cal.getTime());
	} //=================

	/**
	 * Method formatTimeAsJDBCString.
	 * 	@param cal Calendar - The date to format.
	 * @return String - The formatted time-> [HH:mm:ss.000000000].
	 */
	public String formatTimeAsJDBCString(Calendar cal)
	{
		if (m_timeFormat == null)
		{
			// The digits after the dot are literal text in SimpleDateFormat, so the fraction
			// always prints as ".000000000" and milliseconds are dropped.
			m_timeFormat = new SimpleDateFormat("HH:mm:ss.000000000");
			m_timeFormat.setTimeZone(getTimeZone());
		}

		return m_timeFormat.format(cal.getTime());
	} //=================


	public TimeZone getTimeZone()
	{
		if (m_targetTimeZone == null)
		{
			m_targetTimeZone = TimeZone.getDefault();
		}

		return m_targetTimeZone;
	} //=================


	public void setTimeZone(TimeZone tz)
	{
		m_targetTimeZone = tz;
		if (m_dateFormat != null)
		{
			m_dateFormat.setTimeZone(getTimeZone());
		}
		if (m_dateOnlyFormat != null)
		{
			m_dateOnlyFormat.setTimeZone(getTimeZone());
		}
		if (m_timeFormat != null)
		{
			m_timeFormat.setTimeZone(getTimeZone());
		}
	} //=================


	public void setTimeZone(int gmtDifferenceSeconds)
	{
		// The offset is in seconds and the zone lookup wants milliseconds, e.g. 3600 becomes
		// 3,600,000. The first matching ID serves only as the zone's name; with no match the
		// not-present string is used.
		String[] available = TimeZone.getAvailableIDs(gmtDifferenceSeconds*1000);

		String id = null;
		if ((available != null) && (available.length > 0))
			id = available[0];
		else
			id = getNotPresentString();

		// A SimpleTimeZone built from just an offset has no daylight saving, so the offset applies
		// all year.
		setTimeZone( new SimpleTimeZone(gmtDifferenceSeconds*1000,id));
	} //=================


	/**
	 * Method getHourMinuteSeparator.  getter for the hourMinuteSeparator. the default is ':'
	 * @return String
	 */
	public String getHourMinuteSeparator()
	{
		if (m_hourMinuteSeparator == null)
		{
			m_hourMinuteSeparator = ":";
		}

		return m_hourMinuteSeparator;
	} //=================


	/**
	 * Method setHourMinuteSeparator. setter for the hourMinuteSeparator
	 * @param separator String
	 */
	public void setHourMinuteSeparator(String separator)
	{
		m_hourMinuteSeparator = separator;
	} //=================

	/**
	 * Method getMinuteSecondSeparator. getter for the MinuteSecondSeparator. the default is ':'
	 * @return String
	 */

	public String getMinuteSecondSeparator()
	{
		if (m_minuteSecondSeparator == null)
		{
			m_minuteSecondSeparator = ":";
		}

		return m_minuteSecondSeparator;
	} //=================


	/**
	 * Method setMinuteSecondSeparator. setter for MinuteSecondSeparator
	 * @param separator String
	 */
	public void setMinuteSecondSeparator(String separator)
	{
		m_minuteSecondSeparator = separator;
	} //=================

	/**
	 * Method getNotCalculatedString. getter for the notCalculatedString
	 * @return String
	 */
	public String getNotCalculatedString()
	{
		if (m_nc == null)
		{
			m_nc = "N/C";
		}

		return m_nc;
	} //=================

	/**
	 * Method setNotCalculatedString. setter for the notCalculatedString. the default is "N/C"
	 * @param nc String
	 */
	public void setNotCalculatedString(String nc)
	{
		m_nc = nc;
	} //=================

	/**
	 * Method getNotApplicableString. getter for the notApplicableString.
	 * @return String
	 */
	public String getNotApplicableString()
	{
		if (m_na == null)
		{
			m_na = "N/A";
		}
		// end if

		return m_na;
	} // end getNotApplicableString

	/**
	 * Method setNotApplicableString.  setter for the notApplicable. the default is "N/A"
	 * @param na String
	 */
	public void setNotApplicableString(String na)
	{
		m_na = na;
	} // end setNotApplicableString

	/**
	 * Method getNotPresentString. getter for the notPresentString.
	 * @return String
	 */
	public String getNotPresentString()
	{
		if (m_np == null)
		{
			m_np = "N/P";
		}
		// end if

		return m_np;
	} // end getNotPresentString

	/**
	 * Method setNotPresentString.  setter for the notPresentString. Default is "N/P"
	 * @param np String
	 */
	public void setNotPresentString(String np)
	{
		m_np = np;
	} // end setNotPresentString

	/**
	 * getter for the g_decimalFormatSymbols.
	 */
	public static DecimalFormatSymbols getDecimalFormatSymbols()
	{
		// Built once for all instances. Only single-character nls.groupingseparator and
		// nls.decimalseparator values override the locale; longer or empty values are ignored, as
		// are later property changes.
		if (g_decimalFormatSymbols == null)
		{
			String useGroupSep = System.getProperty("nls.groupingseparator");
			String useDecimalSep = System.getProperty("nls.decimalseparator");
			g_decimalFormatSymbols = new DecimalFormatSymbols(getLocale());
			if (useGroupSep != null && useGroupSep.length() == 1)
				g_decimalFormatSymbols.setGroupingSeparator(useGroupSep.charAt(0));
			if (useDecimalSep != null && useDecimalSep.length() == 1)
				g_decimalFormatSymbols.setDecimalSeparator(useDecimalSep.charAt(0));
		}
		return (g_decimalFormatSymbols);
	} //=================


	/**
	 * getter for the number of time fraction digits. The default is 5.
	 */
	public int getTimeFractionDigits()
	{
		return m_timeFractionDigits;
	}
	// end getTimeFractionDigits

	/**
	 * setter for the number of time fraction digits
	 */
	public void setTimeFractionDigits(int newValue)
	{
		// Accepts 3 to 6 inclusive; any other value throws and keeps the old setting.
		if (newValue >= 3 && newValue <= 6)
		{
			m_timeFractionDigits = newValue;
		} // end if
		else
		{
			throw new IllegalArgumentException("The value is out of range (3..6)");
		} // end else
	} // end setTimeFractionDigits

	/**
	 * Getter for the Locale.
	 */
	private static Locale getLocale()
	{
		if (g_outputLocale == null)
		{
			String useLocale = System.getProperty("nls.locale");
			if (useLocale != null)
			{
				try
				{
					// The whole property becomes the language, so a value like "de_DE" is not
					// split into language and country. Any failure falls back to the default
					// locale below.
					g_outputLocale = new Locale(useLocale);
				} // end try
				catch (Throwable e) {}
				// end catch
			} // end if
			if (g_outputLocale == null)
			{
				g_outputLocale = Locale.getDefault();
			} // end if
		} // end if
		return (g_outputLocale);
	} // end getLocale

} // end class OutputFormater

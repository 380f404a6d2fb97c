package com.ibm.db2pm.pwh.framework.view;

import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.services.swing.model.time.ElapsedTimeTextField;

import java.util.Locale;

/**
 * <CODE>RestrictedElapsedTimeTextField</CODE> extends the {@link ElapsedTimeTextField} to enters the maximum and minimum time
 * which is acceptable for a time entry. The maximum and minimum time is set via methods
 * {@link RestrictedElapsedTimeTextField#setMinElapsedTime(int, int, int)} and
 * {@link RestrictedElapsedTimeTextField#setMaxElapsedTime(int, int, int)}. Values for maximum and minimum outside the field
 * boundaries are corrected to the boundaries.
 *
 */
public class RestrictedElapsedTimeTextField extends ElapsedTimeTextField {
	/** The id of this instance. */
	private static final long serialVersionUID = 1877928010631308297L;

	/** The copyright statement. */
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n");

	/**
	 * The maximum and minimum value of a time fields. The first field of time array is boundary of hour field, the second index
	 * is for minute field and the third for second field.
	 */
	private int[][] boundary;

	/** Identification of a minimum value field of boundary is array. */
	private int min = 0;

	/** Identification of an maximum value field of boundary array. */
	private int max = 1;

	/** This array of int holds the minimum time. */
	private int[] minTime;

	/** This array of int holds the maximum time. */
	private int[] maxTime;

	/**
	 * Constructor, which uses the parent constructor.
	 * @param locale
	 */
	public RestrictedElapsedTimeTextField(final Locale locale) {
		super(3, locale, 99);

		// Rows are hours, minutes and seconds. Column min keeps its default 0, so every field is
		// bounded below by 0 and above by 99, 59 and 59.
		boundary = new int[][] { new int[2] , new int[2] , new int[2] };

		boundary[0][max] = 99;
		boundary[1][max] = 59;
		boundary[2][max] = 59;

		// Until the setters are called, the accepted range is the whole field range, 00:00:00 to
		// 99:59:59.
		minTime = new int[3];
		maxTime = new int[] {99 , 59 , 59};

	}

	/**
	 * Copies the source time into the target time, correcting each field to the field boundaries as necessary.
	 * @param destTime
	 *            the time array which receives the values
	 * @param srcTime
	 *            the time array with the values to set
	 * @return <code>true</code> if a value was corrected.
	 */
	private boolean setTime(final int[] destTime, final int[] srcTime) {
		// Each field is clamped on its own and nothing carries between fields. For example,
		// setMaxElapsedTime(12, 75, -3) stores 12:59:00 and returns true.
		boolean modified = false;

		for (int i = 0; i < boundary.length; i++) {
			if (srcTime[i] > boundary[i][max]) {
				destTime[i] = boundary[i][max];
				modified = true;
			} else {
				destTime[i] = srcTime[i];
			}

			// This check runs on the already clamped value, so an input below the lower bound is
			// raised to it even when the upper check did not change it.
			if (destTime[i] < boundary[i][min]) {
				destTime[i] = boundary[i][min];
				modified = true;
			}
		}
		return modified;
	}

	/**
	 * Sets the minimum elapsed time that is valid for this field.
	 * @param hour
	 *            the hour, valid value between 0 and 99
	 * @param minutes
	 *            valid value between 0 and 59
	 * @param second
	 *            the second, valid value between 0 and 59
	 * @return <code>true</code> if a value is changed, else <code>false</code>.
	 */
	public boolean setMinElapsedTime(final int hour, final int minutes, final int second) {
		return setTime(minTime, new int[] {hour , minutes , second});
	}

	/**
	 * Sets the maximum elapsed time that is valid for this field.
	 * @param hour
	 *            the hour, valid value between 0 and 99
	 * @param minutes
	 *            valid value between 0 and 59
	 * @param second
	 *            the second, valid value between 0 and 59
	 * @return <code>true</code> if a value is changed, else <code>false</code>.
	 */
	public boolean setMaxElapsedTime(final int hour, final int minutes, final int second) {
		return setTime(maxTime, new int[] {hour , minutes , second});
	}

	/**
	 * Interrogates if the time value of this field is greater or equal to minimum and less or equal to maximum.
	 *
	 * @return <code>true</code> if the time is valid.
	 */
	public boolean isTimeValid() {
		boolean valid = false;
		// Each field must hold a whole number. An empty or non-numeric field makes
		// Integer.parseInt throw NumberFormatException.
		final int[] time = new int[3];

		final String[] strTime = getTimeByFields();

		for (int i = 0; i < strTime.length; i++) {
			time[i] = Integer.parseInt(strTime[i]);
		}

		// According to the method's documentation, both bounds count as valid.
		valid = Utilities.isTimeBetween(time, minTime, maxTime);

		return valid;
	}

	/**
	 * Gets the maximum elapsed time as one string which can have separators. The maximum time is transformed in a string in the
	 * following format: HHMMSS, where the positions HH is position in array of the hours, MM the minutes, and SS the seconds.
	 * @param withSeparators
	 *            if <code>true</code>, the string of the maximum time will have separator between the time fields.
	 * @return the maximum time as one string.
	 */
	public String getMaxTimeAsOneString(final boolean withSeparators) {
		return getTimeArrayAsOneString(maxTime, withSeparators);
	}

	/**
	 * Gets the minimum elapsed time as one string which can have separators. The minimum time is transformed in a string in the
	 * following format: HHMMSS, where the positions HH is position in array of the hours, MM the minutes, and SS the seconds.
	 * @param withSeparators
	 *            if <code>true</code>, the string of the minimum time will have separator between the time fields.
	 * @return the minimum time as one string.
	 */
	public String getMinTimeAsOneString(final boolean withSeparators) {
		return getTimeArrayAsOneString(minTime, withSeparators);
	}

	/**
	 * Returns the given time array as one string which can have separators. The time is transformed in a string in the following
	 * format: HHMMSS, where the positions HH is position in array of the hours, MM the minutes, and SS the seconds.
	 *
	 * @param timeArray
	 *            The time array which should be transformed as one string.
	 * @param withSeparators
	 *            if <code>true</code>, the string of the time will have separator between the time fields.
	 * @return time array as one string.
	 */
	private String getTimeArrayAsOneString(final int[] timeArray, final boolean withSeparators) {
		// Each field is padded to two digits, and clamping keeps stored values at 99 or below, so
		// each field takes exactly two characters. For example, {1, 5, 0} gives "010500" without
		// separators.
		String result = "";

		for (int i = 0; i < timeArray.length; i++) {
			String digit = String.valueOf(timeArray[i]);
			if (digit.length() == 1) {
				digit = "0".concat(digit);
			}
			result = result.concat(digit);
			// Separator i goes between fields i and i+1, never after the last field, and only if
			// m_separators has an entry for that index.
			if (i < m_separators.length && i < timeArray.length - 1 && withSeparators) {
				result = result.concat(m_separators[i]);
			}
		}
		return result;
	}
}

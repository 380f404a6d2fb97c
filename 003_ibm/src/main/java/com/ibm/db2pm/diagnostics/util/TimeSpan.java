package com.ibm.db2pm.diagnostics.util;

import java.text.NumberFormat;

/**
 * Formats a duration in milliseconds as HH:MM:SS with two-digit fields.
 */
public class TimeSpan {
	// Conversions
	private static final long MS_PER_SECOND = 1000;
	private static final long MS_PER_MINUTE = MS_PER_SECOND*60;
	private static final long MS_PER_HOUR = MS_PER_MINUTE*60;

	// Format placeholders
	private static final String COLON = ":";
	/**
	 * Has the same eight-character shape as format() produces for hours below 100.
	 */
	private static final String DUMMY = "00:00:00";

	private static final int FIELD_LENGTH = 2;
	private static final int LENGTH = DUMMY.length();

	/**
	 * Format the time span
	 * Format is: HH:MM:SS	 
	 * @param value : Time span to format
	 * @return : Formatted time span
	 */
	public static String format( long value ) {

		// Use locale specific format
		NumberFormat nf = NumberFormat.getNumberInstance();
		// Min and max of two digits pad each field with a leading zero, so 5 prints as "05".
		nf.setMinimumIntegerDigits(FIELD_LENGTH);
		nf.setMaximumIntegerDigits(FIELD_LENGTH);
		
		// Example: 3723000 ms gives 1 hour, 2 minutes and 3 seconds, printed as "01:02:03".
		// Leftover milliseconds are dropped.
		long hours = value / MS_PER_HOUR;
		long minutes = ( value % MS_PER_HOUR ) / MS_PER_MINUTE;
		long seconds = ( value % MS_PER_MINUTE ) / MS_PER_SECOND;

		// Create formatted output
		StringBuilder sb = new StringBuilder( nf.format( hours ) );
		sb.append( COLON ).append( nf.format( minutes ) ).append( COLON ).append( nf.format( seconds ) );

		return sb.toString();
	}

	/**
	 * Example value
	 * @return Example maximal String size
	 */
	public static String getMaxString() {
		// Use sample string
		return DUMMY;
	}	

}

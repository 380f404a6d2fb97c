package com.ibm.db2pm.diagnostics.util;

import com.ibm.db2pm.diagnostics.nls.NLS_Diagnostics;

import java.text.NumberFormat;

/**
 * Formats byte counts with binary units: 1536 gives "1.5 KB", 1048576 gives "1 MB", and 512 gives
 * "512" followed by the localized bytes word.
 */
public class MemorySize {
	private static final String MB = new String("MB");
	private static final String KB = new String("KB");
	private static final String BYTE = NLS_Diagnostics.BYTES;
	private static final String BLANK = new String(" ");
	
	private static final long KILOBYTE = 1024;
	private static final long MEGABYTE = KILOBYTE * 1024;
	
	/**
	 * Format the memory size to KB, MB, etc.
	 * @param value : Value to format
	 * @return : String representation of the value
	 */
	public static String format( long value ) {
		// Use locale format
		NumberFormat nf = NumberFormat.getInstance();
		
		// Round to one digit
		nf.setMaximumFractionDigits(1);
		
		// String buffer to create the output
		StringBuffer sb = new StringBuffer("");
		
		// Thresholds are powers of 1024, so exactly 1024 is the first value shown as KB.
		if( value >= MEGABYTE) {
			sb.append(nf.format(value / (float) MEGABYTE));
			sb.append( BLANK + MB );
		}
		else if( value >= KILOBYTE) {
			// One fraction digit is kept, so 1100 bytes (1.074 KB) prints as "1.1 KB".
			sb.append(nf.format(value / (float) KILOBYTE));
			sb.append( BLANK + KB );
		}
		else {
			sb.append(nf.format(value));
			sb.append((new StringBuilder( BLANK )).append( BYTE ).toString());
		}
		
		return sb.toString();
	}
	
	/**
	 * Example value, visual component can be sized accordingly
	 * @return Example maximal String size
	 */
	public static String getMaxString() {
		// 1023 is the largest value still printed in the byte unit.
		return format( 1023 );
	}	
}

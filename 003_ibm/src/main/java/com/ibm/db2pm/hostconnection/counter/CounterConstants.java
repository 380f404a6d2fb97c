package com.ibm.db2pm.hostconnection.counter;

/**
 * Interface defining attributes used in Counter classes. These constants
 * might be used at various different places of code to provide the right contents
 * for the associated field.
 */
public interface CounterConstants {
	
	/**
	 * The constant representing Not Present for Counter fields
	 */
	public static final String N_P = "N/P";
	/**
	 * The constant representing Not Calculated for Counter fields
	 */
	public static final String N_C = "N/C";
	/**
	 * The constant representing Not Applicable for Counter fields
	 */
	public static final String N_A = "N/A";
	
}

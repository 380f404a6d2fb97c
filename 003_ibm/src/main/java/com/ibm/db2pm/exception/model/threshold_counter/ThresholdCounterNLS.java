/*
 * Holds localized strings for threshold counters as public constants. Each one is read once from a
 * shared resource bundle when the class is first loaded. The strings cover thread-identification
 * fields, such as plan, connection and correlation names, and the ways a threshold can be
 * measured: by total, by percentage, per minute, per second, per commit or per thread.
 */
package com.ibm.db2pm.exception.model.threshold_counter;

import java.util.ResourceBundle;

public class ThresholdCounterNLS	{

	/**
	 * Kept in a static block above the constants because static initializers run in source order.
	 * If the block sat below them, every getString call would run on a null bundle and class
	 * loading would fail.
	 */
	private static ResourceBundle resNLSB1;
	static {
		// getBundle throws MissingResourceException if the bundle cannot be found, and the class
		// then fails to load.
		resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	}


	/**
	 * getString throws MissingResourceException for an absent key, even after checking parent
	 * bundles. One missing key therefore makes every constant in this class unusable.
	 */
	public static final String THREAD                 = resNLSB1.getString("XPro_Thread_1");
	public static final String STATISTICS             = resNLSB1.getString("XPro_Statistics_2");
	public static final String LOCAL_LOCATION         = resNLSB1.getString("XPro_Local_location_3");
	public static final String GROUP_NAME             = resNLSB1.getString("XPro_Group_name_4");
	public static final String MEMBER_NAME            = resNLSB1.getString("XPro_Member_name_5");
	public static final String SUBSYSTEM_ID           = resNLSB1.getString("XPro_Subsystem_ID_6");
	public static final String REQUESTER_LOCATION     = resNLSB1.getString("XPro_Requester_location_7");
	public static final String CONNECTION_NAME        = resNLSB1.getString("XPro_Connecton_name_8");
	public static final String PLAN_NAME              = resNLSB1.getString("XPro_Plan_name_9");
	public static final String CORRELATION_NAME       = resNLSB1.getString("XPro_Correlation_name_10");
	public static final String CORRELATION_NUMBER     = resNLSB1.getString("XPro_Correlation_number_11");
	public static final String PRIMARY_AUTHORIZATION  = resNLSB1.getString("XPro_Primary_authorization_12");
	public static final String BY_TOTAL               = resNLSB1.getString("XPro_by_total_13");
	public static final String PER_MINUTE             = resNLSB1.getString("XPro_per_minute_14");
	public static final String PER_SECOND             = resNLSB1.getString("XPro_per_second_15");
	public static final String PER_COMMIT             = resNLSB1.getString("XPro_per_commit_16");
	public static final String PER_THREAD             = resNLSB1.getString("XPro_per_thread_17");
	
	public static final String BY_PERCENTAGE = resNLSB1.getString("XPro_by_percentage");
	public static final String PER_MINUTE_AND_THREAD = resNLSB1.getString("XPro_per_minute_thread");
	public static final String PER_SECOND_AND_THREAD = resNLSB1.getString("XPro_per_second_thread");

}

/*
 * Reads each display label once from the NLSB1 resource bundle during class initialization and
 * exposes it as a public static final String for classes such as ExceptionDetailsConstants. The
 * bundle is resolved for the default locale at that moment, so a later locale change does not
 * alter these values.
 */
package com.ibm.db2pm.exception.model;

import java.util.ResourceBundle;

public class ExceptionDetailsConstantsNLS {

	/**
	 * Blank finals like this one must be assigned exactly once in the static block below, which
	 * the compiler enforces.
	 */
	public static final String TYPE ;
	public static final String CONNECTION_IDENTIFIER ;
	public static final String CORRELATION_IDENTIFIER ;

	public static final String CORRELATION_NUMBER;
	public static final String LUW_NETWORK_ID;
	public static final String LU_NAME;
	public static final String LUW_INSTANCE_NUMBER;
	public static final String PRIMARY_AUTHORIZATION_ID;
	public static final String PLAN_NAME;
	public static final String BEGIN_DATE;
	public static final String END_DATE;
	public static final String ORIGIN;
	public static final String REQUESTING_LOCATION;
	
	public static final String QUESTIONS_PERIODICLOGRECORD_VALUE;
	public static final String QUESTIONS_PERIODICLOGRECORD_ISWARNING;
	public static final String QUESTIONS_PERIODICLOGRECORD_NAME;
	public static final String QUESTIONS_PERIODICLOGRECORD_THRESHOLD;
	
    /**
     * Kept as a static field, but in the shown code it is only read inside the static initializer.
     */
    private static ResourceBundle resNLSB1;

	static {
		// If the bundle cannot be found, getBundle throws MissingResourceException, which aborts
		// class initialization and leaves every constant in this class unusable.
		resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

		// Each getString throws MissingResourceException for an absent key, so one missing entry
		// causes initialization of the whole class to fail.
		TYPE = resNLSB1.getString("Type");
		CONNECTION_IDENTIFIER = resNLSB1.getString("Connection_identifier");
		CORRELATION_IDENTIFIER = resNLSB1.getString("Correlation_identifier");
		
		CORRELATION_NUMBER = resNLSB1.getString("Correlation_number");
		LUW_NETWORK_ID = resNLSB1.getString("LUW_network_ID");
		LU_NAME = resNLSB1.getString("LU_name");
		LUW_INSTANCE_NUMBER = resNLSB1.getString("LUW_instance_number");
		PRIMARY_AUTHORIZATION_ID = resNLSB1.getString("Primary_authorization_ID");
		PLAN_NAME = resNLSB1.getString("Plain_name");
		BEGIN_DATE = resNLSB1.getString("Begin_date");
		END_DATE = resNLSB1.getString("End_date");
		ORIGIN = resNLSB1.getString("Origin");
		REQUESTING_LOCATION = resNLSB1.getString("Requested_location");
		
		// These keys are looked up literally, including the question marks, and must match the
		// bundle entries character for character.
		QUESTIONS_PERIODICLOGRECORD_VALUE = resNLSB1.getString("???_PeriodicLogRecord.valu");
		QUESTIONS_PERIODICLOGRECORD_ISWARNING = resNLSB1.getString("???_PeriodicLogRecord.isWa");
		QUESTIONS_PERIODICLOGRECORD_NAME = resNLSB1.getString("???_PeriodicLogRecord.name");
		QUESTIONS_PERIODICLOGRECORD_THRESHOLD = resNLSB1.getString("???_PeriodicLogRecord.thre");
	}
}

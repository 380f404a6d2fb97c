/*
 * Builds, on first request, a sorted map from thread-identity filter keys to localized display
 * labels read from ExceptionDetailsConstantsNLS, then returns that same map on every later call.
 * Because it is a TreeMap with String keys, iteration follows alphabetical key order (for example
 * "CNAME" before "CONNECT"), not the order of the put calls.
 */
package com.ibm.db2pm.exception.model;

import java.util.TreeMap;

/**Gives back maps with constants
 * 
 *
 */
public class ExceptionDetailsConstants {

	/**
	 * Stays null until the getter first runs; afterwards every caller receives this one shared
	 * instance, so changes a caller makes to it are seen by all later callers.
	 */
	private static TreeMap threadIdentityFillterNames;


	/**
	 * @return map of thread identity filter keys to their NLS display names
	 */
	public static TreeMap getThreadIdentityFillterNames() {
		
		if (threadIdentityFillterNames == null) {
			threadIdentityFillterNames = new TreeMap();
			
			// The first reference to the NLS class here runs its static initializer, which loads
			// the resource bundle; a missing bundle or key surfaces at this point as an
			// ExceptionInInitializerError.
			threadIdentityFillterNames.put("DATEATIMTYPE", ExceptionDetailsConstantsNLS.TYPE);
			threadIdentityFillterNames.put("CONNECT", ExceptionDetailsConstantsNLS.CONNECTION_IDENTIFIER);
			threadIdentityFillterNames.put("CNAME", ExceptionDetailsConstantsNLS.CORRELATION_IDENTIFIER);
			threadIdentityFillterNames.put("CNUMBER", ExceptionDetailsConstantsNLS.CORRELATION_NUMBER);
			threadIdentityFillterNames.put("TDLUWNID", ExceptionDetailsConstantsNLS.LUW_NETWORK_ID);
			threadIdentityFillterNames.put("TDLUWLUN", ExceptionDetailsConstantsNLS.LU_NAME);
			threadIdentityFillterNames.put("TDLUWIN", ExceptionDetailsConstantsNLS.LUW_INSTANCE_NUMBER);
			threadIdentityFillterNames.put("PAUTH", ExceptionDetailsConstantsNLS.PRIMARY_AUTHORIZATION_ID);
			threadIdentityFillterNames.put("PNAME", ExceptionDetailsConstantsNLS.PLAN_NAME);
			threadIdentityFillterNames.put("DATEATIMBEGIN", ExceptionDetailsConstantsNLS.BEGIN_DATE);
			threadIdentityFillterNames.put("DATEATIMEND", ExceptionDetailsConstantsNLS.END_DATE);
			threadIdentityFillterNames.put("DATEATIMORIG", ExceptionDetailsConstantsNLS.ORIGIN);
			threadIdentityFillterNames.put("RLOCATIO", ExceptionDetailsConstantsNLS.REQUESTING_LOCATION);

			// The remaining four keys map to the PeriodicLogRecord labels rather than to thread
			// identity fields.
			threadIdentityFillterNames.put("FIELDVAL", ExceptionDetailsConstantsNLS.QUESTIONS_PERIODICLOGRECORD_VALUE);
			threadIdentityFillterNames.put("TH_WARN", ExceptionDetailsConstantsNLS.QUESTIONS_PERIODICLOGRECORD_ISWARNING);
			threadIdentityFillterNames.put("FIELDID", ExceptionDetailsConstantsNLS.QUESTIONS_PERIODICLOGRECORD_NAME);
			threadIdentityFillterNames.put("TH_THRESHOLD", ExceptionDetailsConstantsNLS.QUESTIONS_PERIODICLOGRECORD_THRESHOLD);
		}
		return threadIdentityFillterNames;
	}

}

package com.ibm.db2pm.services.misc;

/**
 * 
 * Provides client properties read from the system properties.
 *
 */
public class ClientProperties {

	/**
	 * Returns the product ID, "db2pm" if none is set.
	 */
	public static String getProductID() {
		// Any non-null value is returned as is, including an empty string.
		if (System.getProperty("db2pm.product.id") != null)
			return System.getProperty("db2pm.product.id");
		else
			return "db2pm";
	}

	/**
	 * Only a runMode of "plugin", in any case, means not standalone. An absent or different value
	 * counts as standalone.
	 */
	public static boolean isBPAStandAlone() {

		// Stand alone unless started in a plugin environment
		if (  (System.getProperty("runMode") != null) &&
		      ("plugin".equalsIgnoreCase(System.getProperty("runMode"))) )
			return false;
		else
			return true;
		
	}
	
	public static boolean isCustViewAllowed() {
		return true;
	}
	
	public static boolean isDemoMode() {
		
		// "mode" takes precedence. When it is not demo, db2pm.olm.mode decides, and absence means
		// not demo.
		if (  (System.getProperty("mode") != null) &&
			      ("demo".equalsIgnoreCase(System.getProperty("mode"))) )
			return true;
		else if (System.getProperty("db2pm.olm.mode") == null)
			return false;
		else
			return "demo".equalsIgnoreCase(System.getProperty("db2pm.olm.mode")) ;
		
	}
	
	public static boolean isUwoAllowed() {
		// An unset db2pm.systems allows nothing. This is a case-sensitive substring test, so
		// "zos,uwo" allows both.
		if (System.getProperty("db2pm.systems", "").indexOf("uwo") != -1)
			return true;
		else
			return false;
			
	}
	
	public static boolean isImsAllowed() {
		// Same rule as isUwoAllowed, for "ims".
		return System.getProperty("db2pm.systems", "").indexOf("ims") != -1;
	}

	public static boolean isZosAllowed() {
		// Same rule as isUwoAllowed: unset allows nothing, and any value containing "zos"
		// qualifies.
		if (System.getProperty("db2pm.systems", "").indexOf("zos") != -1)
			return true;
		else
			return false;
			
	}
	
	/**
	 * Get the minimum overall performance warehouse confidence threshold.<br>
	 * <br>
	 * 
	 * This threshold value is needed for deciding if a PWH result is meaningful or not.<br>
	 * 
	 * @return The threshold or 0.0 if no threshold has been set.
	 */
	public static double getMinimumOverallConfidenceThreshold() {
				
		String valueAsString = System.getProperty("pwh.minOverallConfidenceThreshold");
		
		double result = 0.0;
		
		if (valueAsString != null) {
			try {
				// An unparseable value leaves 0.0. The parsed value is not range-checked, so
				// negatives pass through.
				result = Double.parseDouble(valueAsString);
			}
			catch (NumberFormatException numberFormatException) {
				// There was any problem. Do not use any value.
			}			
		}
		
		return result;		
	}
	
	/**
	 * Get the maximum individual confidence threshold which has to be ignored.<br>
	 * <br>
	 * 
	 * This threshold value is needed for deciding if an individual confidence value should be ignored or not.<br>
	 * 
	 * @return The threshold or 0.0 if no threshold has been set.
	 */
	public static double getMaximumIgnoredIndividualConfidenceThreshold() {
		
		String valueAsString = System.getProperty("pwh.maxIgnoredIndividualConfidenceThreshold");
		
		double result = 0.0;
		
		if (valueAsString != null) {
			try {
				// An unparseable value leaves 0.0. The parsed value is not range-checked.
				result = Double.parseDouble(valueAsString);
			}
			catch (NumberFormatException numberFormatException) {
				// There was any problem. Do not use any value.
			}			
		}
		
		return result;						
	}	
	
	/**
	 * Get the boolean value for PWH Confidence display.<br>
	 * 
	 * @return The boolean value for PWH Confidence display.<br>
	 * The value is false if no property or a not parseable property was set.<br>
	 */
	public static boolean showPwhConfidenceField() {
		
		boolean result = false;
		
		String valueAsString = System.getProperty("debug.pwh.showConfidence");
		
		if (valueAsString != null) {
			// Boolean.valueOf is true only for "true", ignoring case. Any other value gives false.
			result = Boolean.valueOf(valueAsString).booleanValue();
		}
		
		return result;
	}		
	
}

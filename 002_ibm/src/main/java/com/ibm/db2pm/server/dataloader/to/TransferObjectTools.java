package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Static helpers only. The private constructor prevents instances.
 */
public class TransferObjectTools {
	
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme Systems\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright Acme Systems 1985, 2009.\n";
	

	private TransferObjectTools() {
		
	}
	
	/**
	 * Checks if both parameters are each <code>null</code> and/or
	 * if <code>first.equals(second)</code>.
	 * 
	 * @param first TO field of many in this context
	 * @param second TO field of many of the SAME kind to check equality with first.
	 * @return true if both are null or first equals second
	 */
	public static boolean fieldsEquals(Object first, Object second) {
		if ((first == null && second == null)
				|| (first != null && first.equals(second))) {
			return true;
		}
		return false;
	}

	
	/**
	 * The message is built only when COMPLETE tracing is enabled. tracer must not be null.
	 */
	public static void logTruncateInfo(ITracer tracer,Class<? extends TransferObject> sender, String fieldName,int fieldLength, String originalValue) {
		if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
			tracer.log(ITracer.TraceLevel.COMPLETE, sender, 
					new StringBuilder(sender.getSimpleName())
							.append(": ").append(fieldName)
							.append(" truncated to ").append(fieldLength)
							.append(" characters. Original value was: ").append(originalValue)
							.toString());
		}
	}
	
	@SuppressWarnings("unchecked")
	public static String truncateString(ITracer tracer,Class sender, String fieldName,int fieldLength, String initialValue) {
		String original = null;
		
		if (initialValue == null) {
			initialValue = "";
		}
		
		original = initialValue;
		
		if (initialValue.length() > fieldLength) {
			initialValue = initialValue.substring(0, fieldLength);
		}
			
		if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE) && (initialValue.length() < original.length())) {
		
			tracer.log(ITracer.TraceLevel.COMPLETE, sender, 
					new StringBuilder(sender.getSimpleName())
							.append(": ").append(fieldName)
							.append(" truncated to ").append(initialValue.length())
							.append(" characters. Original value was: ").append(original)
							.toString());
		}
		return initialValue;
	}
	
	/**
	 * Each marker is the minimum value of its type and means "no value" for a primitive field.
	 */
	public static short SHORT_NULL_VALUE_FOR_PRIMITIVES = -32768;
	
	public static int INT_NULL_VALUE_FOR_PRIMITIVES = -2147483648;
	
	public static long LONG_NULL_VALUE_FOR_PRIMITIVES = -9223372036854775808L;
	
	/**
	 * Adds operation for primitive data type short. This handles
	 * null values for the added primitives as sign values and
	 * not as actual values.
	 * 
	 * @param current
	 * @param additional
	 * @return short increased by additional handling SHORT_NULL_VALUE_FOR_PRIMITIVES appropriately
	 */
	public static short addPrimitives(short current, short additional) {
		if (current == SHORT_NULL_VALUE_FOR_PRIMITIVES) {
			return additional;
		}
		if (additional == SHORT_NULL_VALUE_FOR_PRIMITIVES) {
			return current;
		}
		return (short) (current+additional);
	}
	
	/**
	 * Adds operation for primitive data type int. This handles
	 * null values for the added primitives as sign values and
	 * not as actual values.
	 * 
	 * @param current
	 * @param additional
	 * @return int increased by additional handling INT_NULL_VALUE_FOR_PRIMITIVES appropriately
	 */
	public static int addPrimitives(int current, int additional) {
		if (current == INT_NULL_VALUE_FOR_PRIMITIVES) {
			return additional;
		}
		if (additional == INT_NULL_VALUE_FOR_PRIMITIVES) {
			return current;
		}
		return current+additional;
	}

	/**
	 * Adds operation for primitive data type long. This handles
	 * null values for the added primitives as sign values and
	 * not as actual values.
	 * 
	 * @param current
	 * @param additional
	 * @return long increased by additional handling LONG_NULL_VALUE_FOR_PRIMITIVES appropriately
	 */
	public static long addPrimitives(long current, long additional) {
		if (current == LONG_NULL_VALUE_FOR_PRIMITIVES) {
			return additional;
		}
		if (additional == LONG_NULL_VALUE_FOR_PRIMITIVES) {
			return current;
		}
		return current+additional;
	}
	
	/**
	 * Subtract operation for primitive data type int. This handles
	 * null values for the subtracted primitives as sign values and
	 * not as actual values.
	 * 
	 * @param current
	 * @param additional
	 * @return int decreased by additional, or 0 if additional is greater than current
	 */
	public static int subtractPrimitives(int current, int additional) {
		// The comparison runs before markers are mapped to 0, so a marker in current loses against
		// any value. Examples: (10, 3) gives 7, (3, 10) gives 0, (10, marker) gives 10, (marker,
		// 5) gives 0, and two markers give 0.
		if (additional > current) {
			return 0;
		} else {
			return ((current == INT_NULL_VALUE_FOR_PRIMITIVES)? 0 : current)
					- ((additional == INT_NULL_VALUE_FOR_PRIMITIVES)? 0 : additional); 
		}
	}
}

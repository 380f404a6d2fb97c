package com.ibm.db2pm.server.cmx.monitor.mod.trans;

import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * Helper class which contains common used methods for the 
 * transformation of raw data into transfer objects.
 */
public class TransformationTools {
	
	/**
	 * Private constructor to prevent instantiation.	
	 */
	private TransformationTools() {
	}

	/**
	 * Returns the passed <code>time</code> in micro seconds (10^-6 sec). If the
	 * <code>timeType</code> is unknown, the passed <code>time</code> will be returned
	 * unchanged.
	 * 
	 * @param time Long object representation of an elapsed time
	 * @param timeType Time type description (0 = seconds, 1 = milliseconds,
	 * 				2 = microseconds, 3 = nanoseconds)
	 * @return Long object containing the passed elapsed time in
	 * 				microseconds
	 */
	public static Long getTimeInMicros(Long time, Integer timeType) {
		
		// Null time or type is passed through as the same object. A zero time is also returned
		// unchanged, because zero is the same in every unit and needs no conversion.
		if ((time == null) || (time.longValue() == 0) || (timeType == null)) {
			return time;
		}
		
		// decide what to do according to the time type
		
		if (timeType.intValue() == 0) { // seconds
			
			// Seconds to microseconds, e.g. 3 -> 3,000,000. Values above Long.MAX_VALUE /
			// 1,000,000 (about 9.2e12 seconds) wrap around without any error.
			return new Long(time.longValue()*1000000); // convert seconds in microseconds
			
		}
		
		else if (timeType.intValue() == 1) { // milliseconds
			
			// Milliseconds to microseconds, e.g. 250 -> 250,000.
			return new Long(time.longValue()*1000); // convert milliseconds in microseconds
			
		}
		
		else if (timeType.intValue() == 2) { // microseconds
		
			// Already in microseconds, so the caller gets back the same Long instance it passed
			// in.
			return time;
			
		}
		
		else if (timeType.intValue() == 3) { // nanoseconds
			
			// Integer division truncates toward zero, e.g. 1,999 ns -> 1 µs and 999 ns -> 0 µs.
			// Negative values truncate toward zero as well.
			return new Long(time.longValue()/1000); // convert nanoseconds in microseconds
			
		}
		
		// if none of the time types above match, return the time unchanged
		
		else {
		
			// An unknown type gives a result that looks the same as a converted one. Callers that
			// need to tell the two apart check isTimeTypeCorrect first.
			return time;
			
		}
		
	}
	
	/**
	 * Returns the passed <code>time</code> in micro seconds (10^-6 sec). If the
	 * <code>timeType</code> is unknown, the passed <code>time</code> will be returned
	 * unchanged.
	 * 
	 * @param time long representation of an elapsed time
	 * @param timeType Time type description (0 = seconds, 1 = milliseconds,
	 * 				2 = microseconds, 3 = nanoseconds)
	 * @return long containing the passed elapsed time in microseconds
	 */
	public static long getTimeInPrimitiveMicros(long time, int timeType) {
		
		// The "no value" markers and zero pass through untouched. A missing time therefore stays
		// recognisable as missing instead of being scaled into an arbitrary number.
		if (
				(time == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) ||
				(time==0) || 
				(timeType == TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES)
		)
			return time;
		
		// decide what to do according to the time type 
		if (timeType == 0) { // seconds	
			// The long literal keeps the multiplication in 64-bit arithmetic, e.g. 3 -> 3,000,000.
			// Very large inputs still wrap silently.
			return time*1000000L; // convert seconds in microseconds	
		}
		else if (timeType == 1) { // milliseconds	
			return time*1000L; // convert milliseconds in microseconds	
		}
		else if (timeType == 2) { // microseconds	
			return time;	
		}
		else if (timeType == 3) { // nanoseconds	
			// Truncating division, e.g. 1,999 ns -> 1 µs.
			return time/1000; // convert nanoseconds in microseconds
		}
		else { // if none of the time types above match, return the time unchanged
			// Same pass-through rule for unknown codes as in the object variant.
			return time;	
		}
		
	}
	
	
	/**
	 * Returns TRUE if the passed <code>timeType</code> is a known time type.
	 * 
	 * @param timeType Time type description (0 = seconds, 1 = milliseconds,
	 * 				2 = microseconds, 3 = nanoseconds)
	 * @return TRUE if the passed <code>timeType</code> is one of 0, 1, 2 or 3, 
	 * 				FALSE otherwise
	 */
	public static boolean isTimeTypeCorrect(int timeType) {

		// Accepts exactly the codes the two converters handle: 0 = s, 1 = ms, 2 = µs, 3 = ns.
		if ((timeType==0) ||
			(timeType==1) ||
			(timeType==2) ||
			(timeType==3)) {
			return true;
		}
		else {
			
			// time type is unknown
			return false;
		}	
	}
	
	/**
	 * Returns the application time. The application time is calculated as the elapsed
	 * time minus the driver time. A missing driver time is treated as 0.
	 * 
	 * @param elapsedTime the elapsed time from appl direct object. 
	 * @param serverTime the server time from the extended insight
	 * @return Long the calculated application time
	 */	
	public static Long getApplTime(
			Long elapsedTime,
			Long serverTime,
			Long networkTime, 
			Long driverTime
	){


	    // Both branches apply the same rule. A null elapsed time gives null, and a zero elapsed
	    // time gives 0 whatever the driver time is.
	    if (driverTime==null) {
	        if (elapsedTime==null) return null;
	        if (elapsedTime.longValue()==0) return new Long(0);
	    }
	    
        else {
            if (elapsedTime==null) return null;
            if (elapsedTime.longValue()==0) return new Long(0);
        }        
        
        // if any of these elements is null, set it to "0"
        if (serverTime==null) serverTime=new Long(0);
        if (networkTime==null) networkTime=new Long(0);
        // A missing driver time counts as 0, so the result is then simply the elapsed time.
        if (driverTime==null) driverTime=new Long(0);
        
        // Example: elapsed 500, driver 120 -> 380. There is no lower bound, so a driver time
        // larger than the elapsed time yields a negative value.
        return new Long(elapsedTime.longValue() - driverTime.longValue());
  	}//end getApplTime
    
	
	/**
	 * Returns the application time. The application time is calculated as the elapsed
	 * time minus the driver time. A missing driver time is treated as 0.
	 * 
	 * @param elapsedTime the elapsed time from appl direct object. 
	 * @param serverTime the server time from the extended insight
	 * @return the calculated application time
	 */	
	public static long getApplTime(
			long elapsedTime,
			long serverTime,
			long networkTime, 
			long driverTime
	){

	    // A missing elapsed time stays marked as missing in the result.
	    if (elapsedTime==TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) return TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
	    // A zero elapsed time gives 0 no matter what the driver time is.
	    if (elapsedTime==0) return 0;
		    
	    if (serverTime==TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) serverTime=0;
	    if (networkTime==TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) networkTime=0;
	    // A missing driver time counts as 0, so the result equals the elapsed time.
	    if (driverTime==TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) driverTime=0;
	    
            // Example: elapsed 500, driver 120 -> 380. A negative result is possible if the driver
            // time exceeds the elapsed time.
            return elapsedTime - driverTime;

  	}//end getApplTime	
	
	/**
	 * Sum up the number of bytes sent and received.
	 * @param bytesSent Bytes sent
	 * @param bytesReceived Bytes received
	 * @return the sum of bytes
	 */
    public static long getBytesTransferred(
        long bytesSent,
        long bytesReceived) {
            return TransferObjectTools.addPrimitives(bytesSent,bytesReceived);
    }//getBytesTransferred
    
	/**
     * Sum up the number of bytes sent and received.
     * @param bytesSent Bytes sent
     * @param bytesReceived Bytes received
	 * @return Long the sum of bytes
     */
    public static Long getBytesTransferred(
        Long bytesSent,
        Long bytesReceived) {
            // Unlike sumLong, a null side counts as 0. Both null therefore gives 0 rather than
            // null, e.g. 100 + null -> 100.
            if (bytesSent==null) bytesSent=new Long(0);
        	if (bytesReceived==null) bytesReceived=new Long(0);
            // The sum wraps silently if it exceeds the long range.
            return new Long(bytesSent.longValue()+bytesReceived.longValue());
    }//getBytesTransferred
    
    
    /**
     * <p>Returns the value for the passed <code>key</code> from the passed 
     * <code>message</code>. The value is located after the <code>key</code>
     * from the passed <code>message</code> and will be searched until to
     * the first occurrence of the passed <code>delimeter</code>.</p>
     * 
     * <p>If the value for the key cannot be extracted from the message, 
     * a corresponding error message will be logged via the passed 
     * <code>tracer</code>.</p>
     * 
     * <p>If any passed parameter is <code>null</code> a {@code NullPointerException}
     * will be thrown.</p>
     * 
     * <p>Example message:<br>
     * ... "MONITOR_CLIENT":="Apple WebObjects 5.3 java/1.4.2 localhost"" ...</p> 
     * 
     * <p>Key = "MONITOR_CLIENT":=", value = "Apple WebObjects 5.3 java/1.4.2 localhost"</p> 
     *  
     * @param message The message which contains the value for the 
     * 			passed <code>key</code>.
     * @param delimeterPattern The delimiter pattern used for value
     *          extraction
     * @param fieldName Name of the field which is parsed from
     * 			the message
     * @param parentFieldName Name of the parent field where
     * 		   the <code>fieldName</code> belongs to
     * @param source Source data of the super element
     * @param invokingClass Name of the calling class
     * @param tracer Tracer for logging
     * @return The value for the passed <code>key</code> if
     * 			the value could be extracted, <code>null</code> else.
     */
    public static String getValueForKey(
        String message, 
        String key, 
        String delimeterPattern,
        String fieldName,
        String parentFieldName,
        Object[] source,
        Class invokingClass,
        ITracer tracer
    ) {
        
    	// Only the first occurrence of the key is used. A null message or key throws
    	// NullPointerException here.
    	int start = message.indexOf(key); // get the position of the tag
        
        if (start >= 0) {
        	
        	// The value starts immediately after the key text, so the key must include any
        	// separator such as '='.
        	String subMessageFromKey= message.substring(start+key.length()); //get the from key onwards
        	// The delimiter is a regular expression, so characters like '.', '|' or '(' must be
        	// escaped by the caller. Example: message "X=abc;Y=def", key "X=", delimiter ";" ->
        	// "abc". A key at the very end of the message yields "" rather than null.
        	String[] values= subMessageFromKey.split(delimeterPattern);
        		
        	// split never returns null. It returns an empty array only when the remaining text
        	// consists solely of delimiter matches, e.g. ";;" split on ";".
        	if (values != null && values.length > 0){
        		return( values[0] ); // get the value
        	}
        }
        
        // Reached when the key is absent or nothing follows it. The problem is logged at COMPLETE
        // level and no exception is thrown.
        TransformationTools.logTransformationProblem(
            tracer,
            TraceLevel.COMPLETE,
            key,
            message,
            fieldName,
            parentFieldName,
            invokingClass,
            source
        );
        
        return null;
        
    }
    
	/**
	 * Tests if the passed <code>hostName</code> is a locally hosted application
	 * by comparing the <code>hostName</code> with "localhost", "127.0.0.1"
	 * and the address of the passed <code>clientHostName</code>.
	 * 
	 * @param hostName Name of the host where the
	 * client driver is running
	 * 
	 * @return TRUE if the passed <code>hostName</code> is a
	 * 		   client driver which is locally hosted, FALSE else
	 */
	public static boolean isLocalHost(String hostName, String clientHostName) {
	    
	    // InetAddress.getByName may perform a DNS lookup and block. An unresolvable name ends in
	    // the catch and counts as not local.
	    try {
		    // The cheap string checks come first, so name resolution only happens when they fail.
		    // InetAddress.getByName(null) returns a loopback address, so a null clientHostName
		    // compares hostName against loopback.
		    if( hostName != null
		    		&& (hostName.trim().toLowerCase().equals("localhost")
		    				|| 
		    				hostName.trim().equals("127.0.0.1")
		    				||
		    				InetAddress.getByName(hostName).equals(InetAddress.getByName(clientHostName))
		    	)
		    ) {
		        return true;	
		    }
		}
	    catch (UnknownHostException e) {
		}		
		// Reached for a null hostName, a non-matching address, or a failed lookup.
		return false;
	}
	
	/**
	 * Reads a <code>String</code> value from <code>source</code> at position <code>index</code>.
	 * If the value is <code>null</code>, an entry will be made to the logging subsystem,
	 * but no other action will be performed.
	 * 
	 * @param source Raw data object array
	 * @param index Index of the value
	 * @param fieldName Name of the value
	 * @param parentFieldName Name of the super element
	 * @param invokingClass Invoking class
	 * @param tracer Tracer for logging
	 * @return The read string or <code>null</code>
	 */
	public static String readStringValue(
	    Object[] source,
	    int index,
	    String fieldName,
	    String parentFieldName,
	    Class invokingClass,
	    ITracer tracer
	) {
	    // An index outside the array throws ArrayIndexOutOfBoundsException, and a null source
	    // throws NullPointerException. Neither is caught here.
	    final Object rawData = source[index];
	    if(rawData != null) {
	        // Any non-null type is accepted via toString(). intern() makes equal strings returned
	        // here share one pooled instance.
	        return rawData.toString().intern();
	    }
	    
	    TransformationTools.logTransformationProblem(
	        tracer, 
	        TraceLevel.COMPLETE, 
	        fieldName, 
	        parentFieldName, 
	        invokingClass, 
	        index, 
	        source
	    );
	    
	    return null;
	}
	
	/**
	 * Reads an <code>Integer</code> value from <code>source</code> at position <code>index</code>.
	 * If the raw data value cannot be converted to an <code>Integer</code> or the value is
	 * <code>null</code>, an entry will be made to the logging subsystem, 
	 * but no other action will be performed.
	 * 
	 * @param source Raw data object array
	 * @param index Index of the value
	 * @param fieldName Name of the value
	 * @param parentFieldName Name of the super element
	 * @param invokingClass Invoking class
	 * @param tracer Tracer for logging
	 * @return The read integer or <code>null</code>
	 */
    public static Integer readIntegerValue(
        Object[] source,
        int index,
        String fieldName,
        String parentFieldName,
        Class invokingClass,
        ITracer tracer
    ) {
        final Object rawData = source[index];
        // Only Number instances are accepted, so a String such as "42" is rejected and logged.
        // Parsing toString() also rejects fractional numbers (5.0 -> "5.0") and values outside the
        // int range.
        if(rawData != null && rawData instanceof Number){
            try {
                // Integer, Short, Byte and whole-valued BigDecimal/BigInteger within int range
                // parse successfully.
                return new Integer(Integer.parseInt(rawData.toString()));
            } catch(NumberFormatException e) {
            	// empty on purpose
            }
        }
        
        // A missing, non-numeric or unparsable value ends up here. It is logged and null is
        // returned instead of an exception.
        TransformationTools.logTransformationProblem(
            tracer, 
            TraceLevel.COMPLETE, 
            fieldName, 
            parentFieldName, 
            invokingClass, 
            index, 
            source
        );
        
        return null;
    }
    
    /**
     * Reads a <code>Long</code> value from <code>source</code> at position <code>index</code>.
     * If the raw data value cannot be converted to a <code>Long</code> or the value is
     * <code>null</code>, an entry will be made to the logging subsystem, 
     * but no other action will be performed.
     * 
     * @param source Raw data object array
     * @param index Index of the value
     * @param fieldName Name of the value
     * @param parentFieldName Name of the super element
     * @param invokingClass Invoking class
     * @param tracer Tracer for logging
     * @return The read long or <code>null</code>
     */
    public static Long readLongValue(
        Object[] source,
        int index,
        String fieldName,
        String parentFieldName,
        Class invokingClass,
        ITracer tracer
    ) {
        final Object rawData = source[index];
        // Same acceptance rule as readIntegerValue but with long range. A Double such as 7.0 still
        // fails because its text contains a decimal point.
        if(rawData != null && rawData instanceof Number){
            try {
                return new Long(Long.parseLong(rawData.toString()));
            } catch(NumberFormatException e) {
            	// empty on purpose
            }
        }
        
        // A missing, non-numeric or unparsable value is logged and becomes null.
        TransformationTools.logTransformationProblem(
            tracer, 
            TraceLevel.COMPLETE, 
            fieldName, 
            parentFieldName, 
            invokingClass, 
            index, 
            source
        );
        
        return null;
    }
    
    /**
     * Reads an <code>int</code> value from <code>source</code> at position <code>index</code>.
     * If the raw data value cannot be converted to an <code>int</code> or the value is
     * <code>null</code>, an entry will be made to the logging subsystem, 
     * but no other action will be performed.
     * 
     * @param source Raw data object array
     * @param index Index of the value
     * @param fieldName Name of the value
     * @param parentFieldName Name of the super element
     * @param invokingClass Invoking class
     * @param tracer Tracer for logging
     * @return The read integer or {@code TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES}
     */
    public static int readPrimitiveIntValue(
        Object[] source,
        int index,
        String fieldName,
        String parentFieldName,
        Class invokingClass,
        ITracer tracer
    ) {
        final Object rawData = source[index];
        // Same rules as readIntegerValue. On failure the int "no value" marker is returned instead
        // of null.
        if(rawData != null && rawData instanceof Number){
            try {
                return Integer.parseInt(rawData.toString());
            } catch(NumberFormatException e) {
            	// empty on purpose
            }
        }
        
        TransformationTools.logTransformationProblem(
            tracer, 
            TraceLevel.COMPLETE, 
            fieldName, 
            parentFieldName, 
            invokingClass, 
            index, 
            source
        );
        
        // Callers must test for this marker rather than for null.
        return TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
    }
    
    /**
     * Reads a <code>long</code> value from <code>source</code> at position <code>index</code>.
     * If the raw data value cannot be converted to a <code>long</code> or the value is
     * <code>null</code>, an entry will be made to the logging subsystem, 
     * but no other action will be performed.
     * 
     * @param source Raw data object array
     * @param index Index of the value
     * @param fieldName Name of the value
     * @param parentFieldName Name of the super element
     * @param invokingClass Invoking class
     * @param tracer Tracer for logging
     * @return The read long or {@code TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES}
     */
    public static long readPrimitiveLongValue(
        Object[] source,
        int index,
        String fieldName,
        String parentFieldName,
        Class invokingClass,
        ITracer tracer
    ) {
        final Object rawData = source[index];
        // Same rules as readLongValue. On failure the long "no value" marker is returned.
        if(rawData != null && rawData instanceof Number){
            try {
                return Long.parseLong(rawData.toString());
            } catch(NumberFormatException e) {
            	// empty on purpose
            }
        }
        
        TransformationTools.logTransformationProblem(
            tracer, 
            TraceLevel.COMPLETE, 
            fieldName, 
            parentFieldName, 
            invokingClass, 
            index, 
            source
        );
        
        // Callers must test for this marker rather than for null.
        return TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
    }
	
    /**
     * Logs a problem message, which could not extract a value from raw data because
     * the value at an index is missing or invalid.
     * 
     * @param tracer Tracer for logging
     * @param traceLevel Trace level for the entry
     * @param fieldName Name of the field which is parsed from
     * 			the source data
     * @param parentFieldName Name of the parent field where
     * 		    the <code>fieldName</code> belongs to
     * @param invokingClass Name of the calling class
     * @param index Expected index where the value should be 
     * 			possibly found
     * @param source The source data object where the value 
     * 			should be possibly found
     */
    public static void logTransformationProblem(
        ITracer tracer,
        TraceLevel traceLevel,
        String fieldName,
        String parentFieldName, 
        Class invokingClass,
        int index,
        Object[] source
    ) {
        // The level check comes first, so the message and Arrays.deepToString of the whole source
        // (including nested arrays) are built only when the entry will be written. A null tracer
        // throws NullPointerException.
        if (tracer.isLevelEqualOrBroader(traceLevel)) {
            tracer.log(
                traceLevel,
                invokingClass,
                "Metric not provided: " + fieldName 
                + " at index " + index 
                +  " from " + parentFieldName + " "
                + Arrays.deepToString(source)
            );
        }
    }
    
    /**
     * Logs a problem message, which could not extracting a value from raw data because
     * the passed <code>keyValueSource</code> does not contain the passed
     * <code>key</code>.
     * 
     * @param tracer Tracer for logging
     * @param traceLevel Trace level for the entry
     * @param key Key where the value was searched from
     * @param keyValueSource The source for value extraction
     * 			where the key should be possibly found
     * @param fieldName Name of the field which is parsed from
     * 			the source data
     * @param parentFieldName Name of the parent field where
     * 		    the <code>fieldName</code> belongs to
     * @param invokingClass Name of the calling class
     * @param source The source data object where the value 
     * 			should be possibly found
     */
    public static void logTransformationProblem(
        ITracer tracer,
        TraceLevel traceLevel,
        String key,
        String keyValueSource, 
        String fieldName,
        String parentFieldName,
        Class invokingClass,
        Object[] source
    ) {
        // Guarded by the level check so the string concatenation is skipped when COMPLETE tracing
        // is off.
        if (tracer.isLevelEqualOrBroader(traceLevel)) {
            tracer.log(
                traceLevel,
                invokingClass, 
                "Cannot extract " + fieldName + " value " +
                "using key '" + key + "' from " 
                + parentFieldName + " '" + keyValueSource + "' " +
                "Extended Insight Message: " 
                + Arrays.deepToString(source)
            );
        }
    }
    
    /**
     * Sums up two <code>Long</code> objects and returns the resulting <code>Long</code>.
     * If any input value is <code>null</code>, the other (maybe also <code>null</code>)
     * is returned without any summation.
     * 
     * @param src First input value
     * @param dst Second input value
     * @param tracer Tracer for logging
     * @return The sum of both input values or the second one 
     * 			if the first value is <code>null</code>, or the first one
     * 			if the second value is <code>null</code>, or <code>null</code>, if both
     * 			input values are <code>null</code>
     */
    public static Long sumLong(Long src, Long dst, ITracer tracer) {
        // Null means "no value": a single present value is returned as the same instance, and null
        // is returned only when both are null.
        if(src == null && dst == null) {
            return null;
        }
        if(src == null) {
            return dst;
        }
        if(dst == null) {
            return src;
        }
        
        // Example: 40 + 2 -> 42. The sum wraps silently on long overflow.
        return new Long(src.longValue()+dst.longValue());
    }
    
    /**
     * Sums up two <code>long</code> values and returns the resulting <code>long</code>.
     * If any input value is <code>TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES</code>, 
     * the other (maybe also <code>TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES</code>) 
     * is returned without any summation.
     * 
     * @param src First input value
     * @param dst Second input value
     * @param tracer Tracer for logging
     * @return The sum of both input values or the second one 
     * 			if the first value is {@code TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES}, or 
     * 			the first one
     * 			if the second value is {@code TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES}, or 
     * 			{@code TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES}, 
     * 			if both input values are {@code TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES}
     */
    public static long sumLong(long src, long dst, ITracer tracer){
    	return TransferObjectTools.addPrimitives(src, dst);
    }
    
    /**
     * Sums up two <code>Integer</code> objects and returns the resulting <code>Integer</code>.
     * If any input value is <code>null</code>, the other (maybe also <code>null</code>)
     * is returned without any summation.
     * 
     * @param src First input value
     * @param dst Second input value
     * @param tracer Tracer for logging
     * @return The sum of both input values or the second one 
     * 			if the first value is <code>null</code>, or the first one
     * 			if the second value is <code>null</code>, or <code>null</code>, if both
     * 			input values are <code>null</code>
     */
    public static Integer sumInteger(Integer src, Integer dst, ITracer tracer) {
        if(src == null && dst == null) {
            return null;
        }
        if(src == null) {
            return dst;
        }
        if(dst == null) {
            return src;
        }
        
        // Example: 40 + 2 -> 42. The sum wraps silently on int overflow.
        return new Integer(src.intValue()+dst.intValue());
    }
    
    /**
     * Sums up two <code>int</code> values and returns the resulting <code>int</code>.
     * If any input value is <code>TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES</code>, 
     * the other (maybe also <code>TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES</code>) 
     * is returned without any summation.
     * 
     * @param src First input value
     * @param dst Second input value
     * @param tracer Tracer for logging
     * @return The sum of both input values or the second one 
     * 			if the first value is {@code TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES}, or 
     * 			the first one
     * 			if the second value is {@code TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES}, or 
     * 			{@code TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES}, 
     * 			if both input values are {@code TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES}
     */
    public static int sumInteger(int src, int dst, ITracer tracer){
    	return TransferObjectTools.addPrimitives(src,dst);
    }
    
    /**
     * Returns the maximum of two <code>Long</code> objects.
     * If any input value is <code>null</code>, the other (maybe also <code>null</code>)
     * is returned.
     * 
     * @param src First input value
     * @param dst Second input value
     * @param tracer Tracer for logging
     * @return The maximum of both input values or the second one 
     * 			if the first value is <code>null</code>, or the first one
     * 			if the second value is <code>null</code>, or <code>null</code>, if both
     * 			input values are <code>null</code>
     */
    public static Long maxLong(Long src, Long dst, ITracer tracer) {
        if(src == null && dst == null) {
            return null;
        }
        if(src == null) {
            return dst;
        }
        if(dst == null) {
            return src;
        }
        
        // Example: max(7, 12) -> 12. A new Long is created even when one input could be returned
        // as-is.
        return new Long(Math.max(src.longValue(), dst.longValue()));
    }
    
    /**
     * Returns the maximum of two <code>long</code> values.
     * If any input value is <code>TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES</code>, 
     * the other (maybe also <code>TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES</code>) 
     * is returned.
     * 
     * @param src First input value
     * @param dst Second input value
     * @param tracer Tracer for logging
     * @return The maximum of both input values or the second one 
     * 			if the first value is {@code TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES}, or 
     * 			the first one
     * 			if the second value is {@code TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES}, or 
     * 			{@code TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES}, 
     * 			if both input values are {@code TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES}
     */
    public static long maxLong(long src, long dst, ITracer tracer){
    	// The marker is checked before Math.max, so a marker value never wins the comparison. If
    	// both are markers, dst (also the marker) is returned.
    	if(src == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) {
            return dst;
        }
        if(dst == TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES) {
            return src;
        }
        return Math.max(src, dst);
    }
    
    /**
     * Return the maximum of two <code>Integer</code> objects.
     * If any input value is <code>null</code>, the other (maybe also <code>null</code>)
     * is returned without any comparison.
     * 
     * @param src First input value
     * @param dst Second input value
     * @param tracer Tracer for logging
     * @return The maximum of both input values or the second one 
     * 			if the first value is <code>null</code>, or the first one
     * 			if the second value is <code>null</code>, or <code>null</code>, if both
     * 			input values are <code>null</code>
     */
    public static Integer maxInteger(Integer src, Integer dst, ITracer tracer) {
        if(src == null && dst == null) {
            return null;
        }
        if(src == null) {
            return dst;
        }
        if(dst == null) {
            return src;
        }
        
        return new Integer(Math.max(src.intValue(), dst.intValue()));
    }
    
    /**
     * Returns the maximum of two <code>int</code> values.
     * If any input value is <code>TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES</code>, 
     * the other (maybe also <code>TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES</code>) 
     * is returned.
     * 
     * @param src First input value
     * @param dst Second input value
     * @param tracer Tracer for logging
     * @return The maximum of both input values or the second one 
     * 			if the first value is {@code TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES}, or 
     * 			the first one
     * 			if the second value is {@code TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES}, or 
     * 			{@code TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES}, 
     * 			if both input values are {@code TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES}
     */
    public static int maxInteger(int src, int dst, ITracer tracer){
    	// The marker is checked before Math.max, so a marker never becomes the maximum. If both
    	// are markers, the marker is returned.
    	if(src == TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES) {
            return dst;
        }
        if(dst == TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES) {
            return src;
        }
        return Math.max(src, dst);
    }
  
}

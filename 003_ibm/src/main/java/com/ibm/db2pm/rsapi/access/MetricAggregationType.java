package com.ibm.db2pm.rsapi.access;

/**
 * Enum defining metric aggregation types.
 * 
 */
public enum MetricAggregationType {

	/**
	 * name() of these constants feeds MetricDefinition's toString, equals and hashCode.
	 */
	PER_MINUTE, // per minute
	PER_SECOND, // per second
	PER_HOUR, // per hour
	REGULAR,
	DELTA,
	AGGREGATED

}

/*
 * Pairs a metric name with an aggregation type as a value object. Equality and hash code both come
 * from the string form built by toString, which joins the class name, the metric name and the enum
 * constant name.
 */
package com.ibm.db2pm.rsapi.access;

public class MetricDefinition {
	
	private static final String COPYRIGHT = new String(
 	"Licensed Materials - Property of IBM\n" +
 	"5724-F89\n" +
 	"5724-F90\n" +
 	"5655-J49\n" +	
 	"5655-J50\n" +
 	"5697-H82\n" +
 	"\n" +
 	"(C) Copyright IBM Corp. 1985, 2006.\n");
 	
	
	// **********************************************
	// private vars
	// ********************************************** 	
	private String metricName;
	private MetricAggregationType aggregationType;
	
	// **********************************************
	// constructors and init
	// ********************************************** 
	public MetricDefinition(String metricName, MetricAggregationType aggregationType) {
		this.metricName = metricName;
		// Neither argument is checked, but toString calls name() on the type, so a null type makes
		// toString, equals and hashCode throw NullPointerException.
		this.aggregationType = aggregationType;
	}

	// **********************************************
	// get my parts
	// ********************************************** 
	public final MetricAggregationType getAggregationType() {
		return this.aggregationType;
	}
	
	public final String getMetricName() {
		return this.metricName;
	}
	
	// **********************************************
	// publics
	// ********************************************** 
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof MetricDefinition) {
			// For example, metric "cpu" with PER_SECOND yields
			// "com.ibm.db2pm.rsapi.access.MetricDefinition:cpu-PER_SECOND", so two objects match
			// when name and type match.
			result = toString().equals(obj.toString());
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Hashing the same string that equals compares keeps equal objects at equal hash codes.
		return toString().hashCode();
	}
	
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer(MetricDefinition.class.getName());
		result.append(':');
		result.append(this.metricName);
		result.append('-');
		result.append(this.aggregationType.name());
		return result.toString();
	}
}

/*
 * Holds the first metric with a non-null string value put since the last clear. One object serves
 * as the time, gauge, counter and information aggregator, so it fits any aggregation kind of a
 * string metric.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.DeltaCalcedStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.StringMetric;

import java.util.Collection;

/**
 * Metric which handles String objects.
 */
public class StringUniversalMetric implements ITimeMetric<StringMetric>, IGaugeMetric<StringMetric>, ICounterMetric<StringMetric>,
	IInformationMetric<StringMetric>{
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";

    /**
     * Null after construction and after clear, until a put supplies a metric whose string value is
     * non-null.
     */
    private StringMetric aggregat = null;

    public void clear() {
    	this.aggregat = null;
    }

    public StringMetric getAggregatedValue() {
    	return this.aggregat;
    }

    public void put(StringMetric metric, DeltaCalcedStatementMetricResult currentMember,
	    Collection<DeltaCalcedStatementMetricResult> allMembers) {
	// The decision rests on the metric alone; the member arguments do not affect the result.
	if (metric!=null) {
	    if (metric.getStringValue()!=null) {
		// A stored value is never replaced. For example, putting "A" and then "B" leaves "A". A
		// null metric or a null string is skipped.
		if (this.aggregat==null || this.aggregat.getStringValue()==null) {
		    this.aggregat = metric;
		}
	    }
	}
    }
}

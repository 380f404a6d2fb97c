/*
 * Holds the first metric with a non-null timestamp put since the last clear. One object serves as
 * the time, gauge, counter and information aggregator, so it fits any aggregation kind of a
 * timestamp metric.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.DeltaCalcedStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.TimestampMetric;

import java.util.Collection;

/**
 * Metric which handles Timestamp objects.
 */
public class TimestampUniversalMetric implements ITimeMetric<TimestampMetric>, IGaugeMetric<TimestampMetric>,
	ICounterMetric<TimestampMetric>, IInformationMetric<TimestampMetric> {
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";

    /**
     * Null after construction and after clear, until a put supplies a metric whose timestamp value
     * is non-null.
     */
    private TimestampMetric aggregat = null;

    public void clear() {
	this.aggregat = null;
    }

    public TimestampMetric getAggregatedValue() {
	return this.aggregat;
    }

    public void put(TimestampMetric metric, DeltaCalcedStatementMetricResult currentMember,
	    Collection<DeltaCalcedStatementMetricResult> allMembers) {
	// The members passed in play no part; only the metric's own timestamp decides whether it is
	// taken.
	if (metric!=null) {
	    if (metric.getTimestampValue()!=null) {
		// The earliest accepted metric stays. For example, putting timestamps T1 and then T2 keeps
		// T1, while a null metric or a null timestamp leaves the current value as it is.
		if (this.aggregat==null || this.aggregat.getTimestampValue()==null) {
		    this.aggregat = metric;
		}
	    }
	}
    }
}

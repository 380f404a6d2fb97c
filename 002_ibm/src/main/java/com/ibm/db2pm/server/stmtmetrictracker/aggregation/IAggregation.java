/*
 * Entry point that turns a batch of delta-calculated results into aggregated results; failures
 * surface as AggregationException.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.DeltaCalcedStatementMetricResult;

import java.util.Collection;

public interface IAggregation 
{
	/**
	 * Responsible for aggregating the supplied data
	 */
	Collection<AggregatedStatementMetricResult> aggregate(Collection<DeltaCalcedStatementMetricResult> deltaCalcedData)
			throws AggregationException;
}

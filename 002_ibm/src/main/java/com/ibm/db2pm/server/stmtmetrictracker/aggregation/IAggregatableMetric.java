/*
 * Contract for a stateful aggregator of one metric. put is called once per group member,
 * getAggregatedValue reads the result, and clear resets it for the next group.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.DeltaCalcedStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric;

import java.util.Collection;

public interface IAggregatableMetric<T extends IMetric> 
{
	public void put(final T metric,
			        final DeltaCalcedStatementMetricResult currentMember,
			        final Collection<DeltaCalcedStatementMetricResult> allMembers);
	
	public T getAggregatedValue();
	
	public void clear();
}

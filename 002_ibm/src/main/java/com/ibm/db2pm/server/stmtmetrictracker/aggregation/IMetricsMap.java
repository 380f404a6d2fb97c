package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric;

import java.util.Map;
import java.util.Set;

/**
 * Maps each metric type to its aggregator. The aggregators are reused for every group, so
 * clearAllAggregators must run between groups.
 */
public interface IMetricsMap 
{
	public IAggregatableMetric<? extends IMetric> get(final StatementMetricType metric);	
	
	/**
	 * Do not try to modify anything in the set!
	 * Use accessor methods to mutate this collection
	 */
	public Set<Map.Entry<StatementMetricType, IAggregatableMetric<? extends IMetric>>> entrySet();
	
	public void removeAll();
	
	/**
	 * Invoke clear() on all aggregators in this map in order to be able to aggregate to the next time slot
	 * @see IAggregatableMetric
	 */
	public void clearAllAggregators();
}

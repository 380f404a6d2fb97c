/*
 * Creates an aggregator for one metric category and a given metric data type. Implementations
 * throw AggregationException when that data type has no aggregator in the category.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric;

public interface IAggregatorsFactory 
{
	public abstract ICounterMetric<? extends IMetric> createCounterMetricAggregator(final Class<?> metricDataType) throws AggregationException;
	public abstract IGaugeMetric<? extends IMetric> createGaugeMetricAggregator(final Class<?> metricDataType) throws AggregationException;
	public abstract ITimeMetric<? extends IMetric> createTimeMetricAggregator(final Class<?> metricDataType) throws AggregationException;
	public abstract IInformationMetric<? extends IMetric> createInformationMetricAggregator(final Class<?> metricDataType) throws AggregationException;
}

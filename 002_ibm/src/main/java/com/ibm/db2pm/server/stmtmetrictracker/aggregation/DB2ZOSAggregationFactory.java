/*
 * Creates a fresh aggregator for a metric category and the metric's Java data type. Long values
 * are summed for counter and time metrics, kept at the largest value for gauges, and kept at the
 * first non-null value for information metrics. String and Timestamp values use the same universal
 * aggregators in every category. Any other data type throws AggregationException naming the type's
 * simple name.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric;

import java.sql.Timestamp;

public class DB2ZOSAggregationFactory implements IAggregatorsFactory 
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n" + //$NON-NLS-1$
	"5724-Y94\n" +//$NON-NLS-1$
	" Copyright Acme Systems Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
	"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
	"Acme Systems Corp."; //$NON-NLS-1$
	
	@Override
	public ICounterMetric<? extends IMetric> createCounterMetricAggregator(
			Class<?> metricDataType) throws AggregationException 
	{
		// Compares with equals, so only the exact class matches; a subclass of Timestamp falls
		// through to the exception.
		if (metricDataType.equals(Long.class))
		{
			// Each call returns a new instance, so no two metric types share running state.
			return new LongCounterMetric();
		}
		else if (metricDataType.equals(String.class))
		{
			return new StringUniversalMetric();
		}
		else if (metricDataType.equals(Timestamp.class))
		{
			return new TimestampUniversalMetric();
		}
		else
		{
			throw new AggregationException("CounterMetric aggregation not supported for " + metricDataType.getSimpleName());
		}
	}

	@Override
	public IGaugeMetric<? extends IMetric> createGaugeMetricAggregator(
			Class<?> metricDataType) throws AggregationException 
	{
		if (metricDataType.equals(Long.class))
		{
			// Example: gauge readings 4, 9 and 6 aggregate to 9, while a Long counter with the
			// same values sums to 19.
			return new LongMaximizableMetric();
		}
		else if (metricDataType.equals(String.class))
		{
			return new StringUniversalMetric();
		}
		else if (metricDataType.equals(Timestamp.class))
		{
			return new TimestampUniversalMetric();
		}
		else
		{
			throw new AggregationException("GaugeMetric aggregation not supported for " + metricDataType.getSimpleName());
		}
	}

	@Override
	public ITimeMetric<? extends IMetric> createTimeMetricAggregator(
			Class<?> metricDataType) throws AggregationException 
	{
		if (metricDataType.equals(Long.class))
		{
			return new LongCounterMetric();
		}
		else if (metricDataType.equals(String.class))
		{
			return new StringUniversalMetric();
		}
		else if (metricDataType.equals(Timestamp.class))
		{
			return new TimestampUniversalMetric();
		}
		else
		{
			throw new AggregationException("TimeMetric aggregation not supported for " + metricDataType.getSimpleName());
		}
	}

	@Override
	public IInformationMetric<? extends IMetric> createInformationMetricAggregator(
			Class<?> metricDataType) throws AggregationException {
		if (metricDataType.equals(Long.class))
		{
			return new LongInformationMetric();
		}
		else if (metricDataType.equals(String.class))
		{
			return new StringUniversalMetric();
		}
		else if (metricDataType.equals(Timestamp.class))
		{
			return new TimestampUniversalMetric();
		}
		else
		{
			throw new AggregationException("InformationMetric aggregation not supported for " + metricDataType.getSimpleName());
		}
	}
}

/*
 * Categories of E2E metrics. E2EMetricType stores one per constant, and its isPerMinute, isSeries,
 * isTopMetric and similar predicates classify a metric by comparing against these values.
 */
package com.ibm.datatools.perf.repository.api.access.metrics.definitions;

/**
 * This enumeration contains all of the types of metrics.
 *
 */
public enum E2EMetricSort {
	TimeSeries,
	Histogram,
	SimpleHistogramBased,
	TimeSeriesHistogramBased,
	DynSQL,
	E2ESQL,
	SimpleMetricClient,
	ClientInformation,
	ClientInformationSeries,
	ClientHistogramBased,
	TimeSeriesClient,
	TopMetricClient,
	TopMetricStatement,
	SimpleParentPercentage,
	Simple,
	PerMinute,
	TopMetricClientPerMinute,
	SimpleMetricClientPerMinute,
	TopMetricPartition,
	PartitionBorderMetric;
}

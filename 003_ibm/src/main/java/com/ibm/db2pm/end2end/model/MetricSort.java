package com.ibm.db2pm.end2end.model;

/**
 * This enumeration contains all of the types of metrics.
 *
 */
public enum MetricSort {
	/**
	 * Constants carry no data; renaming one changes name() and valueOf() results.
	 */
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
	SimpleMetricClientPerMinute;
}

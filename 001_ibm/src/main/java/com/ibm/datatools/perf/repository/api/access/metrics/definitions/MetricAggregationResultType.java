package com.ibm.datatools.perf.repository.api.access.metrics.definitions;

/**
 * The shape of an aggregated metric's result: a single value, or a series of histogram bins.
 */
public enum MetricAggregationResultType {
    VALUE, HISTOGRAM_SERIES
}

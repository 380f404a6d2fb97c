package com.ibm.datatools.perf.repository.api.access.metrics.definitions;

/**
 * The data an aggregation takes into account: all values in the requested timeframe, or only the
 * latest one.
 */
public enum MetricAggregationTimeRestriction {
    TIMEFRAME, LATEST
}

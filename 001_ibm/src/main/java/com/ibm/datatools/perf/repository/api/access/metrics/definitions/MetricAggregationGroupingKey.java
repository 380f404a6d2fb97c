package com.ibm.datatools.perf.repository.api.access.metrics.definitions;

/**
 * The key metric values are grouped by before they are aggregated. NONE aggregates all values of a
 * metric into one.
 */
public enum MetricAggregationGroupingKey {
    NONE
}

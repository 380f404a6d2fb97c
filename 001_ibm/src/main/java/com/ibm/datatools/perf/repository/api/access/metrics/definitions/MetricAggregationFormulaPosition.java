package com.ibm.datatools.perf.repository.api.access.metrics.definitions;

/**
 * Where the formula of a user-defined metric is applied: before any aggregation, after the time
 * aggregation but before the global (database hierarchy) aggregation, or after all aggregations.
 */
public enum MetricAggregationFormulaPosition {
    FORMULA_FIRST, FORMULA_BEFORE_GLOBAL, FORMULA_LAST
}

package com.ibm.datatools.perf.repository.api.access.metrics.definitions;

/**
 * The definition of an end-to-end metric. Its type is the name of its {@link E2EMetricType}.
 */
public interface IE2EMetricDefinition extends IMetricDefinition {

    public String getType();
}

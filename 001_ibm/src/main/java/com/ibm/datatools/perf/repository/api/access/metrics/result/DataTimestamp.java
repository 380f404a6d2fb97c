package com.ibm.datatools.perf.repository.api.access.metrics.result;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A point in time for which the repository holds data, with the aggregation levels that data is
 * available at. Timestamps are ordered by their instant.
 */
public class DataTimestamp implements Comparable<DataTimestamp>, Serializable {

    private static final long serialVersionUID = 1L;

    private final Calendar timestamp;
    private final AggregationLevel[] aggregationLevels;

    public DataTimestamp(Calendar timestamp, AggregationLevel[] aggregationLevels) {
        this.timestamp = timestamp;
        this.aggregationLevels = aggregationLevels;
    }

    public Calendar getTimestamp() {
        return timestamp;
    }

    public AggregationLevel[] getAggregationLevels() {
        return aggregationLevels;
    }

    public int compareTo(DataTimestamp other) {
        return timestamp.compareTo(other.timestamp);
    }
}

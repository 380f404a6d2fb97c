/*
 * Bundles data timestamps that were gathered elsewhere: one full array plus three maps keyed by
 * aggregation level. The constructor takes all four as given and computes or checks nothing, not
 * even that the maps agree with the array.
 */
package com.ibm.datatools.perf.repository.api.access.metrics.result;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;

import java.io.Serializable;
import java.util.Map;

/**
 * The data timestamps available in the repository: all of them in ascending order, and per
 * aggregation level its timestamps, its earliest and its latest one.
 */
public class DataTimestampList implements Serializable {

    private static final long serialVersionUID = 1L;

    private final DataTimestamp[] dataTimestamps;
    private final Map<AggregationLevel, DataTimestamp[]> dataTimestampsPerLevel;
    private final Map<AggregationLevel, DataTimestamp> minimumPerLevel;
    private final Map<AggregationLevel, DataTimestamp> maximumPerLevel;

    public DataTimestampList(DataTimestamp[] dataTimestamps, Map<AggregationLevel, DataTimestamp[]> dataTimestampsPerLevel,
            Map<AggregationLevel, DataTimestamp> minimumPerLevel, Map<AggregationLevel, DataTimestamp> maximumPerLevel) {
        this.dataTimestamps = dataTimestamps;
        this.dataTimestampsPerLevel = dataTimestampsPerLevel;
        this.minimumPerLevel = minimumPerLevel;
        this.maximumPerLevel = maximumPerLevel;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this list
     * too.
     */
    public DataTimestamp[] getDataTimestamps() {
        return dataTimestamps;
    }

    /**
     * A level with no entry in the map yields null, not an empty array.
     */
    public DataTimestamp[] getDataTimestamps(AggregationLevel level) {
        return dataTimestampsPerLevel.get(level);
    }

    /**
     * As with the per-level timestamps, a missing level yields null. A null map passed to the
     * constructor makes this lookup throw NullPointerException.
     */
    public DataTimestamp getMinimum(AggregationLevel level) {
        return minimumPerLevel.get(level);
    }

    public DataTimestamp getMaximum(AggregationLevel level) {
        return maximumPerLevel.get(level);
    }
}

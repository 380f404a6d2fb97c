package com.ibm.datatools.perf.repository.api.access.metrics.definitions;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The time span a metric request covers, from its start time to its end time.
 */
public class TimeDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Calendar startTime;
    private final Calendar endTime;

    public TimeDefinition(Calendar startTime, Calendar endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }
}

/*
 * Pairs an aggregation level with a timeframe in one holder. Both public fields are stored as
 * passed, null included, and the getters return them unchanged.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.rsapi.access.Timeframe;

/**
 * This class combines an aggregation level with a timeframe.
 */
public class HistoryTOCTimeframe {
    
    public AggregationLevel aggLevel;
    public Timeframe timeframe;
    
    public HistoryTOCTimeframe(AggregationLevel theAggLevel, Timeframe theTimeframe) {
        this.aggLevel = theAggLevel;
        this.timeframe = theTimeframe;
    }
    
    public AggregationLevel getAggLevel() {
        return this.aggLevel;
    }
    
    public Timeframe getTimeframe() {
        return this.timeframe;
    }
}

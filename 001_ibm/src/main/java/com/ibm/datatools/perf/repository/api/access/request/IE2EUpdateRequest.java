package com.ibm.datatools.perf.repository.api.access.request;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;

import java.util.Iterator;

/**
 * A request for end-to-end data. Where top metrics are requested in chunks, the request iterates
 * over them: next() moves it to the next chunk. close() frees the database resources it holds.
 */
public interface IE2EUpdateRequest extends Iterator<IE2EUpdateRequest> {

    public IMetricDefinition[] getMetricDefinitions();

    public void addMetricDefinitions(IMetricDefinition[] definitions);

    public UpdateRequestType getUpdateRequestType();

    public void setMaximumNumberOfPointsInSeries(int maximum);

    public Integer getMaximumNumberOfPointsInSeries();

    public void setNumberOfBinsInHistogram(int numberOfBins);

    public boolean isRsAccesssUpdateRequest();

    public void setRsAccesssUpdateRequest(boolean rsAccesssUpdateRequest);

    public void setAggregationLevel(AggregationLevel aggregationLevel);

    public void close();
}

package com.ibm.db2pm.end2end.connectors.hostconnection;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.Chunk;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.hostconnection.backend.udbimpl.end2end.E2EFilterNode;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.model.IBackendDAO;

import java.util.Map;

/**
 * Provides access to model counters - metrics used for model.
 * 
 * Every access has a specified timeframe.
 */
public interface CounterAccessDAO extends IBackendDAO {
    
    /**
     * Shared column definitions for the end time, start time and top index columns, so callers and
     * implementations use the same key objects in the returned maps. Every load reads within the
     * range given by setDataTimeframe and from the table chosen by setAggregationLevel. Both must
     * therefore be set before loading, and changing either affects all later loads. Results are
     * nested maps: by cluster, group or index first, then by column. Time series use the event
     * time (TODCounter) as the inner key. loadSingleStatementMetrics returns null when no row
     * matches. A null limit in loadClusterAndCounters means no top limit.
     */
    public static final E2EAggregatedColumnDefinition COLUMN_END_TIME = new E2EAggregatedColumnDefinition("ENDTIME");
    public static final E2EAggregatedColumnDefinition COLUMN_START_TIME = new E2EAggregatedColumnDefinition("START");
    public static final E2EAggregatedColumnDefinition COLUMN_TOP_INDEX = new E2EAggregatedColumnDefinition("TOPINDEX");

    /**
     * Load counters for given cluster groups.
     * 
     * Returned counters are assigned to a metric/cluster element. (row/column view)
     * 
     * The time frame must be specified in an access bean.
     * 
     * @param groups
     * @param columns
     * @return
     * @throws E2EModelUpdateException
     */
    public Map<WorkloadClusterGroup,Map< E2EAggregatedColumnDefinition, Counter>> loadClusterGroupCounters( 
            WorkloadClusterGroup[] groups, 
            E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException;

    /**
     * Load counters for given clusters.
     * 
     * Returned counters are assigned to a metric/cluster element. (row/column view)
     * 
     * The time frame must be specified in an access bean.
     * 
     * @param clusters
     * @param columns
     * @return
     * @throws E2EModelUpdateException
     */
    public Map<WorkloadCluster,Map< E2EAggregatedColumnDefinition, Counter>> loadClusterCounters( 
            WorkloadCluster[] clusters, 
            E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException;
    
    /**
     * Load top clusters for a cluster group with metrics.
     * 
     * Returned counters are assigned to a metric/cluster element. (row/column view)
     * 
     * The time frame must be specified in an access bean.
     * 
     * @param group
     * @param columns
     * @param limit If null: no top limit applied
     * @param sortBy
     * @return First dimension: cluster, then column.
     * @throws E2EModelUpdateException
     */
    public Map<WorkloadCluster,Map< E2EAggregatedColumnDefinition, Counter>> loadClusterAndCounters( 
            WorkloadClusterGroup group, 
            E2EAggregatedColumnDefinition[] columns,
            Integer limit,
            E2EAggregatedColumnDefinition sortBy) throws E2EModelUpdateException;
    
    /**
     * Load historical counters for cluster definition with given metrics.
     * 
     * Counters within result maps are linked to a common event time of counters.
     * 
     * For several cluster clusters applicable see loadClusterGroup...() calls.
     * 
     * @param cluserDefinition database/clustering criteria
     * @param columns
     * @param limit
     * @return First dimension: column; second: event time to counter
     */
    public Map<E2EAggregatedColumnDefinition,Map< TODCounter, Counter>> loadTimeBasedCounterSeries( 
            AbstractClusterDefinition cluserDefinition, 
            E2EAggregatedColumnDefinition[] columns,
            Integer limit) throws E2EModelUpdateException;
    
    /**
     * Load availability of historical data per aggregation level.
     * 
     * Provides the maximum amount of historical data with the lowest level of detail.
     * 
     * Example: table at aggregation level hour contains data from 1am - 5 pm
     * 1am, 3pm, 5pm is returned.
     * 
     * Ordering of counters is provided by ordering the map in first place: time elevated per aggregation level.
     * 
     * @param timeframe provides a database entry to match
     * @return
     * @throws E2EModelUpdateException
     */
    public Map<AggregationLevel,TODCounter[]> loadHistoryTOC( Timeframe timeframe) 
        throws E2EModelUpdateException ;
    
    /**
     * Load histogram for a given time frame and column.
     * 
     * @param clusterDefinition defines the scope database, cluster criteria, ...
     * @param column select from this column
     * @param countColumn counting will be applied on this column
     * @return first row of result set
     * @throws E2EModelUpdateException
     */
    public Map<Counter,Counter> loadHistogram( AbstractClusterDefinition clusterDefinition,
            E2EAggregatedColumnDefinition column,
            E2EAggregatedColumnDefinition countColumn) 
        throws E2EModelUpdateException;
    
    /**
     * Load top threshold based metrics for a cluster definition.
     * 
     * Resulting map contains count for each requested column
     * 
     * @param clusterDefinition
     * @param columns a column from lb is not applicable...
     * @param thresholdColumn
     * @param thresholdValue
     * @param thresholdPercent exclude values less than thresholdPercent from calculation
     * @param filterNode
     * @return
     * @throws E2EModelUpdateException
     */
    public Map<E2EAggregatedColumnDefinition,Counter> loadHistogramBasedThresholdMetrics( AbstractClusterDefinition clusterDefinition,
            E2EAggregatedColumnDefinition[] columns,
            E2EAggregatedColumnDefinition thresholdColumn,
            Integer thresholdValue,
            int thresholdPercent,
            E2EFilterNode filterNode) 
        throws E2EModelUpdateException;    
    
    /**
     * Load threshold based metrics for a cluster definition as time series.
     * 
     * Resulting map contains counts over time for each requested column
     * 
     * @param clusterDefinition
     * @param binMultiplier
     * @param columns a column from lb is not applicable...
     * @param thresholdColumn
     * @param thresholdValue
     * @param thresholdPercent exclude values less than thresholdPercent from calculation
     * @param filterNode
     * @return
     * @throws E2EModelUpdateException
     */
    public Map<E2EAggregatedColumnDefinition,Map<TODCounter,Counter>> loadHistogramBasedThresholdTimeSeries( AbstractClusterDefinition clusterDefinition,
            Integer binMultiplier,
            E2EAggregatedColumnDefinition[] columns,
            E2EAggregatedColumnDefinition thresholdColumn,
            Integer thresholdValue,
            int thresholdPercent,
            E2EFilterNode filterNode) 
        throws E2EModelUpdateException;    
    
    /**
     * Load top statement metrics.
     * 
     * @param clusterDefinition
     * @param columns
     * @param rankingColumn
     * @param rank
     * @param chunk
     * @return
     * @throws E2EModelUpdateException
     */
    public Map<Integer,Map< E2EAggregatedColumnDefinition, Counter>> loadTopStatementMetrics( AbstractClusterDefinition clusterDefinition,    
            E2EAggregatedColumnDefinition[] columns,
            E2EAggregatedColumnDefinition rankingColumn,
            int rank,
            Chunk chunk)throws E2EModelUpdateException;

    /**
     * Load top metrics.
     * 
     * @param clusterDefinition
     * @param columns
     * @param rankingColumn
     * @param topColumn
     * @param rank
     * @param chunk
     * @return
     * @throws E2EModelUpdateException
     */
    public Map<Integer,Map< E2EAggregatedColumnDefinition, Counter>> loadTopMetrics( AbstractClusterDefinition clusterDefinition,    
            E2EAggregatedColumnDefinition[] columns,
            E2EAggregatedColumnDefinition rankingColumn,
            E2EAggregatedColumnDefinition topColumn,
            int rank,
            Chunk chunk)throws E2EModelUpdateException;

    /**
     * Load top clients by threshold exceptions.
     */
    public Map<Integer,Map< E2EAggregatedColumnDefinition, Counter>> loadTopClientsByThresholdExceptions( AbstractClusterDefinition clusterDefinition,
            int topCount,
            IE2EMetricDefinition thresholdMetricName,
            IE2EMetricDefinition[] metricNames,
            Chunk chunk)throws E2EModelUpdateException;    
    
    /**
     * Load statement metrics for single statements. Columns and column values used for join.
     *  
     * @param clusterDefinition Currently used to identify database
     * @param statementId
     * @param columns Columns to load result for.
     * @param keyColumns and corresponding values required to identify statement
     * @return null if no row was found, otherwise at least one entry provided in map
     * @throws E2EModelUpdateException
     */
    public Map<E2EAggregatedColumnDefinition,Counter> loadSingleStatementMetrics( AbstractClusterDefinition clusterDefinition,
            LongCounter statementId,
            E2EAggregatedColumnDefinition[] columns,
            E2EAggregatedColumnDefinition[] keyColumns
            ) throws E2EModelUpdateException;
    
    /**
     * Load client metrics for a set of clients identified by client ids.
     * 
     * Every map contains at keyColumnName level metrics for a client. All clients found are
     * returned and together with their map entries.
     *   
     * @param clientName Client name from OCS.
     * @param keyColumnNames
     * @param clientIds
     * @return
     * @throws E2EModelUpdateException
     */
    public Map<Integer,Map< E2EAggregatedColumnDefinition, Counter>> loadClientInformationMetrics( String clientName,
            E2EAggregatedColumnDefinition[] keyColumnNames,
            Integer[] clientIds) throws E2EModelUpdateException;
    
    /**
     * Select based result table
     *      
     */
    public void setAggregationLevel(AggregationLevel aggregationLevel);
    /**
     * Set the delay for statement server metrics.
     * 
     * @param delay lower bound delay in minutes
     */
    public void setDelayForStatementServerMetrics(short delay);

    /**
     * Return currently loaded aggregation level. Return _AGGRBRIDGE as dynamic aggregation level.
     * @return
     */
    public AggregationLevel getAggregationLevel();
    
    /**
     * Set load range.
     * 
     * @param timeframe
     */
    public void setDataTimeframe(Timeframe timeframe);
    
    /**
     * Return currently configured load range.
     * @return
     */
    public Timeframe getDataTimeframe();
    
    /**
     * Get the partition border data for each activityMetric.
     * 
     * Currently only size and weight are supported.
     * 
     * @param clusterDefinition
     * @param columns
     * @return
     * @throws E2EModelUpdateException
     */
    public Map<E2EAggregatedColumnDefinition,Counter> loadPartitionBorderMetrics( AbstractClusterDefinition clusterDefinition, 
            E2EAggregatedColumnDefinition[] columns )throws E2EModelUpdateException;
}

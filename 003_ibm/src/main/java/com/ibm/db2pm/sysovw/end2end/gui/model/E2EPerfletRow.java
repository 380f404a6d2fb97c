package com.ibm.db2pm.sysovw.end2end.gui.model;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EMetric;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.ui.model.ClusterGroupTableRow;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;

/**
 * Model class for a row in the tables of the E2E perflets (application
 * server/database tables). The rows' columns map to a statically defined set
 * of {@link E2EMetricType E2EMetricTypes}.
 * <p>
 * The same class holds the metrics for both types of rows; application
 * server rows have a cluster definition (see {@link #getClusterDef()}),
 * database rows have a database name (see {@link #getDBName()}).
 * </p>
 * @see com.ibm.db2pm.sysovw.end2end.gui.model.E2EPerfletTableModel E2EPerfletTableModel
 */
public class E2EPerfletRow {


    /**
     * Maps columns to metrics for the full version of the E2E
     * perflet.
     */
    public static final E2EMetricType[] COL_TO_METRIC = {
        null,
        null,
        E2EMetricType.NumberOfTransactionsPercentage,
        E2EMetricType.E2EResponseTimeTotalPercentage,
        E2EMetricType.E2EResponseTimeAvg,
        E2EMetricType.DataServerResponseTimeAvg,
        E2EMetricType.NetworkTimeAvg,
        E2EMetricType.NumberOfTransactionsE2EWarningsPercentage,
        E2EMetricType.NumberOfTransactionsE2EProblemsPercentage
    };
    
    /**
     * Maps columns to metrics for the first row of the full version of the E2E
     * perflet.
     */
    public static final E2EMetricType[] FIRST_ROW_COL_TO_METRIC = {
        null,
        null,
        E2EMetricType.NumberOfTransactionsPerMinute,
        E2EMetricType.E2EResponseTimeTotal,
        E2EMetricType.E2EResponseTimeAvg,
        E2EMetricType.DataServerResponseTimeAvg,
        E2EMetricType.NetworkTimeAvg,
        E2EMetricType.NumberOfTransactionsE2EWarningsPercentage,
        E2EMetricType.NumberOfTransactionsE2EProblemsPercentage
    };
    
    
    /**
     * Maps columns to metrics for the limited (V1_LIMITED) version of the E2E
     * perflet.
     */
    public static final E2EMetricType[] COL_TO_METRIC_LTD = {
        null,
        null,
        E2EMetricType.NumberOfTransactionsPercentage,
        E2EMetricType.E2EResponseTimeTotalPercentage,
        E2EMetricType.E2EResponseTimeAvg,
        E2EMetricType.NetworkTimeAvg,
        E2EMetricType.NumberOfTransactionsE2EWarningsPercentage,
        E2EMetricType.NumberOfTransactionsE2EProblemsPercentage
    };
    
    /**
     * Maps columns to metrics for the first row of the limited (V1_LIMITED) version of the E2E
     * perflet.
     */
    public static final E2EMetricType[] FIRST_ROW_COL_TO_METRIC_LTD = {
        null,
        null,
        E2EMetricType.NumberOfTransactionsPerMinute,
        E2EMetricType.E2EResponseTimeTotal,
        E2EMetricType.E2EResponseTimeAvg,
        E2EMetricType.NetworkTimeAvg,
        E2EMetricType.NumberOfTransactionsE2EWarningsPercentage,
        E2EMetricType.NumberOfTransactionsE2EProblemsPercentage
    };


    /** Cluster definition of the row; may be {@code null}. */
    private AbstractClusterDefinition mClusterDef;

    /** Database name */
    private String mDBName;
    
    /**
     * Metric table for the row; may be {@code null}.
     */
    private E2EMetricTable mMetrics;

    /**
     * Cached state; {@code null} if not up to date with the metrics (or
     * currently uncalculated).
     */
    private E2EState mState;
    
    /** Column to metric mapping for the row. */
    private final E2EMetricType[] mCol2Metric;
    
    /** Is this the first row? The tbale model and perflet require to know.*/
    private final boolean mIsFirstRow;

    /** Aggregation level of the metrics' data; may be {@code null}. */
    private final AggregationLevel mAggregationLevel;



    /**
     * Creates a new row model.
     * @param clusterDef cluster definition for the row; only to be supplied if
     *      the row represents an application server
     * @param metrics metrics for the row
     * @param dbName database name
     * @param col2Metric metric for each column; could be set for example to
     *      {@link #COL_TO_METRIC} or {@link #COL_TO_METRIC_LTD}.
     * @param isFirstRow is this the first row?
     * @param aggregationLevel aggregation level of the metrics' data
     */
    protected E2EPerfletRow(AbstractClusterDefinition clusterDef,
            E2EMetricTable metrics, String dbName,
            E2EMetricType[] col2Metric, boolean isFirstRow, AggregationLevel aggregationLevel) {

        // The column mapping is kept as passed. Its length must cover every column index the table
        // model asks for, so it has to match the model's variant (8 columns limited, 9 full).
        mClusterDef = clusterDef;
        mMetrics = metrics;
        mDBName = dbName;
        mCol2Metric = col2Metric;
        mIsFirstRow = isFirstRow;
        mAggregationLevel = aggregationLevel;
    }


    /**
     * Creates a new application server row model.
     * @param clusterDef cluster definition for the row; only to be supplied if
     *      the row represents an application server
     * @param metrics metrics for the row
     * @param col2Metric metric for each column; could be set for example to
     *      {@link #COL_TO_METRIC} or {@link #COL_TO_METRIC_LTD}.
     * @param isFirstRow is this the first row?
     * @param aggregationLevel aggregation level of the metrics' data
     */
    public E2EPerfletRow(AbstractClusterDefinition clusterDef,
            E2EMetricTable metrics, E2EMetricType[] col2Metric,
            boolean isFirstRow, AggregationLevel aggregationLevel) {
        // The database name stays null, so the name column shows the cluster definition. If that
        // is also null, the cell is null.
        this(clusterDef, metrics, null, col2Metric, isFirstRow, aggregationLevel);
    }


    /**
     * Creates a new database row model. The row is marked as first row.
     * @param dbName database name
     * @param metrics metrics for the row
     * @param col2Metric metric for each column; could be set for example to
     *      {@link #COL_TO_METRIC} or {@link #COL_TO_METRIC_LTD}.
     * @param aggregationLevel aggregation level of the metrics' data
     */
    public E2EPerfletRow(String dbName, E2EMetricTable metrics, E2EMetricType[] col2Metric, AggregationLevel aggregationLevel) {
        // With no cluster definition, getValueAt falls back to the database name. Being a first
        // row, compare always places it at the top.
        this(null, metrics, dbName, col2Metric, true, aggregationLevel);
    }


    /**
     * Returns the metrics of the row.
     * @return metrics passed to the constructor or to {@link #setMetrics}
     */
    public E2EMetricTable getMetrics() {
        return mMetrics;
    }


    /**
     * Sets the metrics of the row. The state is invalidated.
     * <p>
     * The metrics are package protected because they should be only changed
     * by the table model after adding the row.
     * </p>
     * @param metrics metrics
     */
    void setMetrics(E2EMetricTable metrics) {
        mMetrics = metrics;
        // Dropping the cached state makes the next getE2EState recompute from the new metrics;
        // otherwise the old state would stay.
        mState = null;
    }


    /**
     * Returns the cluster definition of the row. A row in the database table
     * represents a database and therefore has no cluster definition.
     * @return cluster definition; may be {@code null}
     */
    public AbstractClusterDefinition getClusterDef() {
        return mClusterDef;
    }


    /**
     * get the Database name.
     * @return Database name.
     */
    public String getDBName(){
    	return mDBName;
    }
    
    /**
     * Returns the metric for specific metric type.
     * @param type metric type; must not be {@code null}
     * @return metric; {@code null} if the row has no metrics
     * @exception IllegalArgumentException if the type is {@code null}
     */
    public E2EMetric getMetric(E2EMetricType type) {
        
        if (type == null)
            throw new IllegalArgumentException("type cannot be null");
        
        E2EMetric ret = null;

        if (mMetrics != null) {
            // The type is translated to its counter definition, which is the key the metric table
            // is looked up by.
            ret = mMetrics.getMetric(E2ECounterUtilities.getDefinitionForType(type));
        }
        
        return ret;
    }


    /**
     * Returns the row's state. If neither the warning nor the alert metric
     * is valid and more than zero the state is {@link E2EState#NORMAL
     * normal}. If the alerts metric is more than zero {@link E2EState#PROBLEM
     * problem} else {@link E2EState#WARNING warning}.
     * @return row's state
     */
    public E2EState getE2EState() {

        // The state is computed once and cached until setMetrics clears it. Problems are checked
        // before warnings, so problems 2.5 with warnings 10 gives PROBLEM.
        if (mState == null) {
            
            E2EMetric m = getMetric(E2EMetricType.NumberOfTransactionsE2EProblemsPercentage);
            if (m != null) {
                // Only a DecimalCounter above zero counts. Any other counter type, or a value of
                // zero or below, is treated as no problem.
                if (   (m.getCounter() instanceof DecimalCounter)
                    && (((DecimalCounter) m.getCounter()).getValue() > 0))
                    mState = E2EState.PROBLEM;
            }

            if (mState == null) {
                m = getMetric(E2EMetricType.NumberOfTransactionsE2EWarningsPercentage);
                if (m != null) {
                    if (   (m.getCounter() instanceof DecimalCounter)
                            && (((DecimalCounter) m.getCounter()).getValue() > 0))
                        mState = E2EState.WARNING;
                }
                // NORMAL also covers a row without metrics, so this method never returns null.
                if (mState == null)
                    mState = E2EState.NORMAL;
            }
        }

        return mState;
    }



    /**
     * Returns the value of the row's column.
     * @param col column to return, should be within the number of columns in
     *      the table (not checked and may cause {@link IndexOutOfBoundsException
     *      IndexOutOfBoundsExceptions})
     * @return value of the column
     */
    public Object getValueAt(int col) {

        Object ret = null;

        // Columns 0 and 1 are served here. Every other index goes through mCol2Metric, so an index
        // past its length throws.
        switch (col) {

            case E2EPerfletTableModel.COL_STATE:
                ret = getE2EState();
                break;

            case E2EPerfletTableModel.COL_NAME:
                if (mClusterDef == null)
                    ret = mDBName;
                else
                    ret = mClusterDef;
                break;

            default:
                E2EMetricType type = mCol2Metric[col];
                // Null mapping entries leave the cell null.
                if (type != null) {
                    E2EMetric metric = getMetric(type);
                    // A missing metric does not leave the cell null. It still goes through
                    // getCounterFromMetric, like a metric present without data. A per-minute
                    // metric shows its sum per minute of the data's timeframe.
                    if (metric != null)
                        ret = ClusterGroupTableRow.getCounter(type, metric.getCounter(), mMetrics, mAggregationLevel);
                    else
                        ret = E2ECounterUtilities.getCounterFromMetric(null);
                }

                break;
        }

        return ret;
    }
    
    /**
     * check if this is the first row
     * @return <code>true</code> if this row is the first row
     */
    public boolean isFirstRow() {
        return mIsFirstRow;
    }


    /**
     * Returns if the row has valid counters, i.e. at least one of the
     * mapped metrics has a valid counter.
     * @return does the row has valid counters?
     */
    public boolean canDrillDown() {

        boolean result = false;
        
        // Only mapped columns are checked, and the loop stops at the first valid counter. A row
        // without metrics always yields false.
        for (int i=0; i<mCol2Metric.length; i++) {
            if (mCol2Metric[i] != null) {
                E2EMetric m = getMetric(mCol2Metric[i]);
                if (m != null) {
                    if (m.getCounter() != null) {
                        if (m.getCounter().isValid()) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        
        return result;
    }

   }

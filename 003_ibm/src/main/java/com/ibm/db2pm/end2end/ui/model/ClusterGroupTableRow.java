package com.ibm.db2pm.end2end.ui.model;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EMetric;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stores data to be stored inside a row of the {@link ClusterGroupTableModel}.
 * 
 */
public class ClusterGroupTableRow 
{
	/** Indentifies the Copyright. */
	@SuppressWarnings("unused")
	private static final String copyright =
			"Licensed Materials - Property of IBM\n" +
					"5724-F89\n" +
					"5724-F90\n" +
					"5655-J49\n" +
					"5655-J50\n" +
					"5697-H82\n\n" +                                 
					"(C) Copyright IBM Corp. 1985, 2009.\n";

	/*CONSTANTS======================================================================================*/   
	/** Used to identify the Java resource handler. */
	private static NLSMgr nlsMgr = NLSMgr.get();

	/** The Constant COLUMN_0_TITLE. */
	public static final String COLUMN_0_TITLE = "";

	/** The Constant COLUMN_1_TITLE. */
	public static final String COLUMN_1_TITLE = nlsMgr.getString("WORKLOAD_CLUSTER");

	/** The Constant METRIC_TITLES for full support. */
	public static final String[] METRIC_TITLES_FS = 
	{
        nlsMgr.getString("E2E_NUMBER_TRANSACTIONS_MIN_CAP"),
        nlsMgr.getString("E2E_TRANSACTION_PERCENTAGE"), 
        nlsMgr.getString("E2E_TOTAL_RESPTIME"),
        nlsMgr.getString("E2E_TOTAL_RESPTIME_PERCENTAGE"),
        nlsMgr.getString("E2E_RESPTIME_MAX_CAP"),
        nlsMgr.getString("E2E_RESPTIME_AVG_CAP"),
        nlsMgr.getString("DS_RESPTIME_AVG_CAP"),
        nlsMgr.getString("NET_RESPTIME_AVG_CAP"),
        nlsMgr.getString("E2E_WARNING_PERCENTAGE"),
        nlsMgr.getString("E2E_CRITICAL_PERCENTAGE") 
    };

    /**
     * Partial-support titles. Each entry pairs by index with METRIC_DEFINITIONS_PS, so both arrays
     * must keep the same length and order.
     */
    public static final String[] METRIC_TITLES_PS =
    {
        nlsMgr.getString("E2E_NUMBER_TRANSACTIONS_MIN_CAP"),
        nlsMgr.getString("E2E_TRANSACTION_PERCENTAGE"),
        nlsMgr.getString("E2E_TOTAL_RESPTIME"),
        nlsMgr.getString("E2E_TOTAL_RESPTIME_PERCENTAGE"),
        nlsMgr.getString("E2E_RESPTIME_MAX_CAP"),
        nlsMgr.getString("E2E_RESPTIME_AVG_CAP"),
        nlsMgr.getString("NET_AND_DS_TIME_AVG"),
        nlsMgr.getString("E2E_WARNING_PERCENTAGE"),
        nlsMgr.getString("E2E_CRITICAL_PERCENTAGE") 
    };    

	/** The Constant METRIC_DEFINITIONS. */
	public final static IE2EMetricDefinition[] METRIC_DEFINITIONS_FS =
	{
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsPerMinute),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsPercentage),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeTotal),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeTotalPercentage),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeMax),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeAvg),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.DataServerResponseTimeAvg),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkTimeAvg),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EWarningsPercentage),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EProblemsPercentage) 
    };

    /**
     * These are table column indexes, two above counter indexes. Column 3 is counter 1
     * (transaction percentage) and column 5 is counter 3 (total response time percentage).
     */
    private final static Integer[] COLUMNS_ADDING_UP_TO_ONE_FS =
    {	// These columns always sum up to one, columns begin at 0 with the background icon!
		3, 5
    };

    /** The Constant METRIC_DEFINITIONS for partial support. */
	public final static IE2EMetricDefinition[] METRIC_DEFINITIONS_PS =
	{
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsPerMinute),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsPercentage),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeTotal),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeTotalPercentage),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeMax),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeAvg),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkTimeAvg),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EWarningsPercentage),
        E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EProblemsPercentage) 
    };        

	/**
	 * Same columns as full support, because the first six metrics are identical in both lists.
	 */
	private final static Integer[] COLUMNS_ADDING_UP_TO_ONE_PS =
    {	// These columns always sum up to one, columns begin at 0 with the background icon!
		3, 5
    };

    /*MEMBERS========================================================================================*/
	/** The workload cluster. */
	private WorkloadCluster workloadCluster;

	/** The workload cluster group. */
	private WorkloadClusterGroup workloadClusterGroup;

	/** The metric table. */
	private E2EMetricTable metricTable;

	/** Array of counters to be displayed in the row. */
	private Counter[] counterArray;
	
	/* * The counter count. */
	private int counterCount;
    
    /* * The column count. */
	private int columnCount;

    
	/* The Metric definitions. */
	private IE2EMetricDefinition[] metricDefinitions = null;

	/**
	 * Holds table column indexes, not counter indexes. doesColumnAddUpToOne must be given a column
	 * index.
	 */
	private Set<Integer> columnsAddingUpToOne = null;

    private boolean isFullSupport;
    /*METHODS========================================================================================*/
	/**
	 * Row constructor for a {@link WorkloadCluster}.
	 * @param aCluster The {@link WorkloadCluster} for which the metric data shall be shown 
	 * 			in this ClusterGroupTableRow.
	 * @param metricTable The MetricTable containing the data for this WorkloadCluster.
	 * @param aggregationLevel The aggregation level of the data.
	 */
	public ClusterGroupTableRow(WorkloadCluster aCluster, final E2EMetricTable metricTable
			                                          , boolean fullSupport, AggregationLevel aggregationLevel)
	{
			// aCluster must not be null. The group is taken from the cluster's parent.
			this.workloadCluster = aCluster;
			this.workloadClusterGroup = aCluster.getParentGroup();
			this.metricTable = metricTable;
			this.isFullSupport = fullSupport;
			// get counters from metric table
			this.setCounterArray(aggregationLevel);
	}

	/**
	 * Row constructor for a {@link WorkloadClusterGroup}.
	 * @param aGroup The {@link WorkloadClusterGroup} for which the metric data shall be shown 
	 * 			in this ClusterGroupTableRow.
	 * @param metricTable The MetricTable containing the data for this WorkloadClusterGroup.
	 * @param aggregationLevel The aggregation level of the data.
	 */
	public ClusterGroupTableRow(WorkloadClusterGroup aGroup, final E2EMetricTable metricTable
			                                               , boolean fullSupport, AggregationLevel aggregationLevel)
	{
		// workloadCluster stays null here. That marks this as a total row: it is named TOTAL, is
		// identified by its group, and never allows drill-down.
		this.workloadClusterGroup = aGroup;
		this.metricTable = metricTable;
		this.isFullSupport = fullSupport;
		// get counters from metric table
		this.setCounterArray(aggregationLevel);
	}

	/**
	 * Gets a specific counter array from the metric table.
	 */
	private void setCounterArray(AggregationLevel aggregationLevel)
	{
		// This assert is only checked when assertions are enabled. Otherwise a null table fails in
		// the loop below.
		assert (this.metricTable != null);
		columnsAddingUpToOne = new HashSet<Integer>();

        if (this.isFullSupport)
        {
		    // counterCount comes from the title array but indexes the definition array, so both
		    // must have the same length (10 with full support, 9 without).
		    this.counterCount = METRIC_TITLES_FS.length;
		    this.metricDefinitions = METRIC_DEFINITIONS_FS;
		    Collections.addAll(columnsAddingUpToOne,COLUMNS_ADDING_UP_TO_ONE_FS);
        }
        else
        {
            this.counterCount = METRIC_TITLES_PS.length;
            this.metricDefinitions = METRIC_DEFINITIONS_PS;
            Collections.addAll(columnsAddingUpToOne,COLUMNS_ADDING_UP_TO_ONE_PS);
        }
        
        // count two constant columns plus given metric ones
        this.columnCount = counterCount + 2;        
        
		
		// Each counter index matches the definition at the same index and the title at the same
		// index.
		this.counterArray = new Counter[this.counterCount];

		for (int i = 0; i < this.counterCount; i++)
		{
			final E2EMetric metric = metricTable.getMetric(this.metricDefinitions[i]);

			// Fetch counter for a metric definition out of the given metric table.
			this.counterArray[i] = getCounter(E2EMetricType.getTypeForDefinition(this.metricDefinitions[i]),
					E2ECounterUtilities.getCounterFromMetric(metric), metricTable, aggregationLevel);
		}
	}

	/**
	 * Gets the counter that a metric shows: a per-minute metric's sum per minute of the data that its table's timeframe
	 * holds, whose collections from the first to the last each stand for the aggregation level's minutes (the last 5
	 * minutes at level 1 are 6 collections, 6 minutes); any other metric's counter as it is.
	 * 
	 * @param type The metric's type.
	 * @param counter The metric's counter, its sum over the timeframe.
	 * @param metricTable The metric table holding the counter.
	 * @param aggregationLevel The aggregation level of the data.
	 * @return The counter to show.
	 */
	public static Counter getCounter(E2EMetricType type, Counter counter, E2EMetricTable metricTable, AggregationLevel aggregationLevel)
	{
		Timeframe timeframe = metricTable.getDataTimeframe();
		if (!type.isPerMinute() || !counter.isValid() || timeframe == null || aggregationLevel == null)
		{
			return counter;
		}
		double minutes = (timeframe.getEndTime().getTimeInMillis() - timeframe.getStartTime().getTimeInMillis()) / 60000.0
				+ aggregationLevel.getLengthInMinutes();
		return new DecimalCounter(counter.getName(), counter.getID(), counter.getAttribute(),
				E2ECounterUtilities.getCounterValueAsNumber(counter).doubleValue() / minutes, 2);
	}

	/**
	 * Gets the counter array.
	 * 
	 * @return the counter array
	 */
	public Counter[] getCounterArray()
	{
		return this.counterArray;
	}

	/**
	 * Gets the workload cluster.
	 * 
	 * @return the workload cluster
	 */
	public WorkloadCluster getWorkloadCluster()
	{
		return this.workloadCluster;
	}

	/**
	 * Gets the workload cluster group.
	 * 
	 * @return the workload cluster group
	 */
	public WorkloadClusterGroup getWorkloadClusterGroup()
	{
		return this.workloadClusterGroup;
	}

	/**
	 * Returns the AbstractClusterDefinition represented by this row. This can either be a {@link WorkloadClusterGroup} or a {@link WorkloadCluster}
	 * @return The AbstractClusterDefinition represented by this row.
	 */
	public AbstractClusterDefinition getAbstractClusterDefinition()
	{
		if(getWorkloadCluster()==null)
		{
			return getWorkloadClusterGroup();
		}
		else
		{
			return getWorkloadCluster();
		}
	}

	/**
	 * Determines whether some transactions caused a warning on this
	 * workload cluster. This is determined by the
	 * NumberOfTransactionsE2EWarningsPercentage metric.
	 * 
	 * @return <code>true</code> if this metric is greater than 0 percent,
	 *         <code>false</code> otherwise.
	 */
	protected boolean isWarningPercentagePositive()
	{
		// Strictly greater than zero. A zero value gives false.
		final double value = 
		    E2ECounterUtilities.getCounterValueAsNumber(this.getWarningPercentage()).doubleValue();

		if (value > 0)
		{
			return true;
		}

		return false;
	}

	/**
	 * Determines whether some transaction got critical on this workload
	 * cluster. This is determined by the NumberOfTransactionsE2EProblemsPercentage
	 * metric.
	 * 
	 * @return <code>true</code> if this metric is greater than 0 percent,
	 *         <code>false</code> otherwise.
	 */
	protected boolean isCriticalPercentagePositive()
	{
		final double value =
	        E2ECounterUtilities.getCounterValueAsNumber(this.getProblemPercentage()).doubleValue();

		if (value > 0)
		{
			return true;
		}

		return false;
	}

	/**
	 * Gets the warnings percentage of this workload cluster.
	 * 
	 * @return the warning percentage
	 */
	private Counter getWarningPercentage()
	{
		// Relies on the warning percentage being second-to-last in both definition arrays.
		// Reordering them breaks this, and the check below is only active when assertions are
		// enabled.
		final int index = this.metricDefinitions.length - 2;
		/* Check that the index refers to the expected metric */
		assert (E2EMetricType.NumberOfTransactionsE2EWarningsPercentage
				.equals(E2EMetricType.getTypeForDefinition(this.metricDefinitions[index])));

		return this.getCounterArray()[index];
	}

	/**
	 * Gets the problem percentage of this workload cluster.
	 * 
	 * @return the problem percentage
	 */
	private Counter getProblemPercentage()
	{
		// Relies on the problem percentage being last in both definition arrays.
		final int index = this.metricDefinitions.length - 1;
		/* Check that the index refers to the expected metric */
		assert (E2EMetricType.NumberOfTransactionsE2EProblemsPercentage
				.equals(E2EMetricType.getTypeForDefinition(this.metricDefinitions[index])));

		return this.getCounterArray()[index];
	}

	/**
	 * Sets the counter at.
	 * 
	 * @param counterIndex the counter index
	 * @param counter the counter
	 */
	public void setCounterAt(int counterIndex, Counter counter)
	{
		// counterIndex is a counter index, which is the table column minus 2. An index outside 0
		// to getCounterCount() - 1 throws ArrayIndexOutOfBoundsException.
		this.counterArray[counterIndex] = counter;
	}

	public boolean doesColumnAddUpToOne(int colIndex)
	{
		// colIndex is boxed to Integer, so the lookup matches the stored Integer column indexes.
		return columnsAddingUpToOne.contains(colIndex);
	}	
	
	/**
	 * Gets the metric table.
	 * 
	 * @return the metric table
	 */
	public E2EMetricTable getMetricTable()
	{
		return this.metricTable;
	}

	/**
	 * Gets the row name.
	 * If a workload cluster is available the clustername is returned,
	 * otherwise it is assumed that total numbers for all cluster groups shall
	 * be displayed in this row.
	 * @return The row name.
	 */
	public String getRowName()
	{
		String name = null;
		if (this.getWorkloadCluster() != null)
		{
			name = this.getWorkloadCluster().getName();
		}
		else
		{
			// Rows built without a cluster are total rows and take the localized TOTAL label.
			name = nlsMgr.getString("TOTAL");
		}
		return name;
	}

	/**
	 * Gets the counter count.
	 * 
	 * @return the counter count
	 */
	public int getCounterCount()
	{
		return counterCount;
	}
	
	/**
     * Gets the column count.
     * 
     * @return the column count.
     */
    public int getColumnCount()
    {
        return this.columnCount;
    }
    
    /**
     * Reflects the flag given at construction, which fixed the counter and column layout.
     */
    public boolean isFullSupport()
    {
        return isFullSupport;
    }
    
    
    public boolean isDrillDownEnabled()
    {
    	// Only cluster rows can be drilled into, and only when at least one of their counters is
    	// valid.
    	boolean isEnabled = false;
    	if(this.getAbstractClusterDefinition() instanceof WorkloadCluster)
    	{
	    	for(int i=0;i<getCounterCount();i++)
	    	{
	    		if(getCounterArray()!=null && getCounterArray()[i].isValid())
	    		{
	    			isEnabled = true;
	    		}
	    	}
    	}
    	return isEnabled;
    }
    
}

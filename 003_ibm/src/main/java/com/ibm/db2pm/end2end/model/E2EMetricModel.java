package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.partitionsets.IPartition;
import com.ibm.db2pm.rsapi.access.Timeframe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class which represents a collection of end to end metrics in a given time frame.<br>
 * Stores database metrics as well as an {@link E2EMetricTable} for each cluster.<br>
 *
 */
public class E2EMetricModel {

	
	private static final String COPYRIGHT = 
		new String("Licensed Materials - Property of Example\n" +  //$NON-NLS-1$
                   "5724-F89\n" + //$NON-NLS-1$
                   "5724-F90\n" + //$NON-NLS-1$
                   "5655-J49\n" + //$NON-NLS-1$
                   "5655-J50\n" +  //$NON-NLS-1$
                   "5697-H82\n" + //$NON-NLS-1$
                   "\n(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$
	


	
	/**
	 * Metric used for sorting clusters when no sort metric is passed to the constructor.
	 */
	public static final IE2EMetricDefinition DEFAULT_CLUSTER_SORT_METRIC = 
		E2EMetricDefinition.getDefinition( E2EMetricType.E2EResponseTimeAvg.name() );
	

	/**
	 * Maps Workload definitions to their metrics.
	 */
	private Map<AbstractClusterDefinition, E2EMetricTable> clusterMetrics = new HashMap<AbstractClusterDefinition, E2EMetricTable>();
	
	/**
	 * Metrics for the Database table, if requested.
	 */
	private E2EMetricTable databaseMetrics;
	
	
	/**
	 * Timeframe for which data is represented by this model.
	 */
	private Timeframe dataTimeframe;
	
	/**
	 * Aggregation level requested for this model.
	 */
	private final AggregationLevel aggregationLevel;
	
	/**
	 * Metric used to sort clusters in {@link #getClusterIterator()} 
	 */
	private final IE2EMetricDefinition clusterSortMetric;
	
	
	
	
	
	
	/**
	 * Unlike the other constructor, this one does not assert a non-null timeframe. It sorts
	 * clusters by DEFAULT_CLUSTER_SORT_METRIC.
	 */
	public E2EMetricModel(
			final Timeframe timeframe,
			final AggregationLevel aggLevel )
	{
		this.aggregationLevel = aggLevel;
		this.dataTimeframe = timeframe;
		this.databaseMetrics = new E2EMetricTable( timeframe );
		this.clusterSortMetric = DEFAULT_CLUSTER_SORT_METRIC;
	}
	
	
	/**
	 * The sort metric is stored as given and used every time getClusterIterator is called.
	 */
	public E2EMetricModel(
			final Timeframe timeframe,
			final AggregationLevel aggLevel,
			final IE2EMetricDefinition _clusterSortMetric )
	{
		assert timeframe != null;
		this.aggregationLevel = aggLevel;
		this.dataTimeframe = timeframe;
		this.databaseMetrics = new E2EMetricTable( timeframe );
		this.clusterSortMetric = _clusterSortMetric;
	}
	
	
	
	/**
	 * Adds the data of <code>oldModel</code> to this model by joining the database metrics
	 * and the metrics of every cluster. Clusters that only exist in <code>oldModel</code>
	 * are taken over as they are.
	 * 
	 * @param oldModel data to be added, may be null
	 */
	public final void joinModel( final E2EMetricModel oldModel )
	{
		// A null model leaves this model unchanged.
		if(oldModel != null)
		{
			this.databaseMetrics.joinTable(oldModel.databaseMetrics);
			
			//old model could contain other clusters than new model
			Iterator<AbstractClusterDefinition> iter = oldModel.getClusterIterator();
			while(iter.hasNext())
			{
				AbstractClusterDefinition acd = iter.next();
				// A cluster that only exists in oldModel is taken over with the same table object,
				// not a copy. Later changes through either model are seen by both.
				if(!this.clusterMetrics.containsKey(acd))
				{
					//cluster only existed in old model
					this.clusterMetrics.put(acd, oldModel.getClusterMetrics(acd));
				}
				else
				{
					// The cluster exists in both models, so the old table's data is joined into
					// this model's table.
					E2EMetricTable table = this.getClusterMetrics(acd);
					table.joinTable(oldModel.getClusterMetrics(acd));
				}
			}		
		}
	}
	

	
	
	
	
	
	
	/**
	 * @return aggregation level for this model
	 */
	public final AggregationLevel getAggregationLevel()
	{
		return this.aggregationLevel;
	}
	
	/**
	 * Adds metric row to the table
	 * @param def metricTable to which that metric is added
	 * @param metricDefs metric definitions
	 * @param metrics
	 */
	public final void addClusterMetrics( final AbstractClusterDefinition def, 
									  final IE2EMetricDefinition[] metricDefs, 
							 		  final E2EMetric[] metrics )
	{
		// These asserts only run with assertions enabled. The two arrays are parallel:
		// metricDefs[i] describes metrics[i].
		assert metrics != null;
		assert def != null;
		assert metricDefs != null;
		assert metricDefs.length == metrics.length;
		
		for( int i = 0; i < metrics.length; i++ )
		{
			addClusterMetric( def, metricDefs[i], metrics[i] );
		}
	}
	
	/**
	 * Adds database metric
	 * @param def
	 * @param metric
	 */
	public final void addDatabaseMetric( final IE2EMetricDefinition def, final E2EMetric metric )
	{
		this.databaseMetrics.putMetric( def, metric );
	}

	
	/**
	 * Adds metric to the table of the given cluster.
	 * @param def metricTable to which that metric is added
	 * @param metric
	 */
	public final void addClusterMetric( final AbstractClusterDefinition def,
									 final IE2EMetricDefinition metricDef, 
									 final E2EMetric metric )
	{
		// The cluster's table is created before the null check. A cluster with no metric still
		// appears in getClusterIterator, with an empty table.
		E2EMetricTable mt = getMetricTable( def );

		// A call with a null definition or null metric is skipped silently and throws nothing.
		if( metricDef != null && metric != null ) //if no cluster by was applied, there are no metrics available
		{
			mt.putMetric( metricDef, metric );
		}
	}
	
	public final void addStatementMetric( final AbstractClusterDefinition clusterDefinition,
										  final long stmtHashCode,
										  final IE2EMetricDefinition metricDef, 
										  final E2EMetric metric )
	{
		// Like the other add methods, this creates the cluster's table on first use.
		E2EMetricTable mt = getMetricTable( clusterDefinition );
		mt.putStatementMetric( stmtHashCode, metricDef, metric );
	}
	
	public final void addClientMetric( final AbstractClusterDefinition cluster,
									   final Integer clientContextId,
			 				  		   final IE2EMetricDefinition metricDef,
			 				  		   final E2EMetric metric )
	{
		E2EMetricTable mt = getMetricTable( cluster );
		mt.putClientMetric( clientContextId, metricDef, metric );
	}
	
	
	public final void addPartitionMetric( final AbstractClusterDefinition cluster,
										  final IPartition partition,
			 				  			  final IE2EMetricDefinition metricDef,
			 				  		      final E2EMetric metric )
	{
		E2EMetricTable mt = getMetricTable( cluster );
		mt.putPartitionMetric( partition, metricDef, metric );
	}
	
	
	/**
	 * Adds database metric row
	 * @param metricDefs
	 * @param metrics
	 */
	public final void addDatabaseMetrics( final IE2EMetricDefinition[] metricDefs, 
						 				  final E2EMetric[] metrics )
	{
		assert metricDefs != null;
		assert metrics != null;
		// Both arrays must have equal length, and entries are paired by index.
		assert metricDefs.length == metrics.length;
		
		for( int i = 0; i < metrics.length; i++ )
		{
			addDatabaseMetric( metricDefs[i], metrics[i] );
		}
	}
	

	/**
	 * @param def
	 * @return the E2EMetricTable which is associated with a certain cluster.
	 */
	public final E2EMetricTable getClusterMetrics( final AbstractClusterDefinition def )
	{
		assert def != null;
		// Never returns null. Asking for an unknown cluster registers it with a new empty table,
		// so even a read adds the cluster to the model.
		return getMetricTable( def );
	}
	
	/**
	 * @return an iterator over the cluster definitions of this model, never null.
	 */
	public final Iterator<AbstractClusterDefinition> getClusterIterator()
	{
		// The clusters are copied into an array and sorted again on every call. The iterator walks
		// a separate list, so calling remove() on it or changing the model afterwards does not
		// affect the other.
		Set<AbstractClusterDefinition> clusters = clusterMetrics.keySet();
		AbstractClusterDefinition[] arr = clusters.toArray( new AbstractClusterDefinition[ clusters.size() ] );
		Arrays.sort( arr, new ClusterByMetricComparator( this, this.clusterSortMetric, false ) );  
		
		List<AbstractClusterDefinition> l = new ArrayList<AbstractClusterDefinition>();
		for( AbstractClusterDefinition a : arr )
		{
			l.add( a );
		}
		return l.iterator();
	}
	
	/**
	 * @return database metrics, never null.
	 */
	public final E2EMetricTable getDatabaseMetrics()
	{
		return this.databaseMetrics;
	}
	
	/**
	 * @return data timeframe of this model.
	 */
	public final Timeframe getDataTimeframe() 
	{
		return this.dataTimeframe;
	}
	
	/**
	 * Removes metrics for a given workload definition.
	 * @param def
	 */
	public final void remove( final AbstractClusterDefinition def )
	{
		// Removing an unknown cluster does nothing. A later getClusterMetrics for the same cluster
		// recreates an empty table.
		this.clusterMetrics.remove( def );
	}
	
	
	/**
	 * @return Metric table for a certain cluster definition, never null
	 */
	private final E2EMetricTable getMetricTable( final AbstractClusterDefinition def  )
	{
		E2EMetricTable m = clusterMetrics.get( def );
		
		if( m == null ) 
		{
			// Every cluster table shares the model's data timeframe.
			m = new E2EMetricTable( getDataTimeframe() );
			this.clusterMetrics.put( def, m );
		}
		return m;
	}
	
	
	@Override
	public String toString()
	{
		return printMetricModel();
	}
	
	
	private String printMetricModel()
	{
		StringBuffer buf = new StringBuffer();
		buf.append( "-------------- START OF PRINTING METRIC MODEL -----------------" );
		
		buf.append( "\nAggregation level: "+getAggregationLevel()+" data timeframe: "+getDataTimeframe() ); //$NON-NLS-1$
		buf.append( "\n>>>>>>>>>>>> PRINTING DATABASE METRICS: <<<<<<<<<<<<" ); //$NON-NLS-1$
		buf.append( getDatabaseMetrics().toString() );
		buf.append( "\n" ); //$NON-NLS-1$
		
		Iterator<AbstractClusterDefinition> iter = getClusterIterator();
		while( iter.hasNext() )
		{
			AbstractClusterDefinition cluster = iter.next();
			
			buf.append( "\n>>>>>>>>>>>> PRINTING METRICS FOR IWORKLOADDEFINITION class: "+ //$NON-NLS-1$
					cluster.getClass().getSimpleName() + " name:"+cluster.getName()+" <<<<<<<<<<<<" ); //$NON-NLS-1$ //$NON-NLS-2$
			if( cluster.getParentGroup() != null )
			{
				buf.append( "\n>>>>>>>>>>>> PARENT GROUP NAME:"+cluster.getParentGroup().getName()+" <<<<<<<<<<<<" );
			}
			buf.append( "\n>>>>>>>>>>>> IWORKLOADDEFINITION DETAILS: "+cluster + " <<<<<<<<<<<<" ); //$NON-NLS-1$ //$NON-NLS-2$
						
			// The cluster comes from the iterator, so its table already exists and no new entry is
			// created while printing.
			E2EMetricTable table = getClusterMetrics( cluster );
			buf.append( table.toString() );
			
			buf.append( "\n" ); //$NON-NLS-1$
		}	
		
		buf.append( "\n-------------- END OF PRINTING METRIC MODEL -----------------" );
		return buf.toString();
	}
}

/*
 * Computes an end-to-end metric model for one database and instance from a data update request.
 * loadMetrics fixes the aggregation level and data timeframe, walks the requested cluster
 * definitions, and sorts every needed column into a load plan keyed by access route (loadMap,
 * histogramMap). It also records which definitions each cluster must report (definitionMap,
 * childrenDefinitionMap). loadMetrics() then runs the routes in a fixed order through the DAOs,
 * filling per-cluster caches of single counters, time series, index series and statement, client
 * and partition maps. calculateMetrics() turns those caches into the returned E2EMetricModel. An
 * instance serves one call, and a cancel callback is polled between load phases.
 */
package com.ibm.db2pm.end2end.connectors.hostconnection;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricSort;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilterOperator;
import com.ibm.datatools.perf.repository.api.end2end.E2EResponseTimeHistogramBin;
import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.datatools.perf.repository.api.end2end.E2EThresholdSeverity;
import com.ibm.datatools.perf.repository.api.end2end.IWorkloadDefinition;
import com.ibm.datatools.perf.repository.api.legacy.peclient.util.MetricCalculationUtils;
import com.ibm.datatools.perf.repository.api.partitionsets.IPartition;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.Chunk;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataModelUpdateCancelCallback;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetric;
import com.ibm.db2pm.end2end.model.E2EMetricDefinition;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.util.E2EAbstractClusterDefinitionUtils;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractHostConnectionDAO;
import com.ibm.db2pm.hostconnection.backend.udbimpl.end2end.E2EFilterNode;
import com.ibm.db2pm.hostconnection.backend.udbimpl.end2end.HistoryTOCTimeframe;
import com.ibm.db2pm.hostconnection.backend.udbimpl.end2end.HistoryTOCUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.NumberCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.ConnectionMode;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Facade that holds all state for a single metric calculation. The constructor creates the DAOs,
 * setConnection may supply an external connection, and exactly one loadMetrics call then does the
 * work; a second call on the same instance throws IllegalStateException.
 */
public class CounterCalculationFacade implements ICounterCalculationFacade {
	
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Org\n" 
		+ "5724-F89\n"
		+ "5724-F90\n"
		+ "5655-J49\n"
		+ "5655-J50\n"
		+ "5697-H82\n\n"
		+ "(C) Copyright Example Org 1985, 2009.\n";
	
	/**
	 * Times named sections: setStartPoint and setEndPoint are called in pairs with the same label
	 * in getGroupBasedThresholdValues, calculateOptimalAggregationLevelAndTimeframe and
	 * performGapHandlingForTimeSeries.
	 */
	protected final PerformancePrinter PERF_PRINTER =
		new PerformancePrinter(4194304, CounterCalculationFacade.class); 
	
	/**
	 * Minutes handed to the counter DAO in loadMetrics. Also added to the synthetic statement
	 * request end time when the aggregation level is AGG_LEVEL_1 (for example an end of 10:15
	 * becomes 10:18).
	 */
	public static final short STATEMENT_SERVER_METRICS_DELAY_IN_MINUTES = 3;
	
	/**
	 * Route by which a group of columns is fetched; each value keys one entry of loadMap.
	 * loadMetrics() reads the ClusterAndCounters, GroupCounters, ClusterCounters, TimeSeries,
	 * Histogram, the two HistogramBased and PartitionBorder entries. Top metric and single
	 * statement loads are driven by the request itself, not by their loadMap entries.
	 */
	private enum DaoAccessType {
		ClusterAndCounters,
		GroupCounters,
		ClusterCounters,
		HistogramBasedMetric,
		HistogramBasedTimeSeries,
		Histogram,
		TimeSeries,
		TopMetrics,
		SingleSQLStatement,
		PartitionBorder
	}
	
	/**
	 * Synthetic column key under which warning-threshold violation counts and series are stored in
	 * singleCounterMap, timeSeriesMap and the client maps, so they can be found again without a
	 * real metric column.
	 */
	private static final E2EAggregatedColumnDefinition WARNING_COLUMN = new E2EAggregatedColumnDefinition("WARNINGS"); 
	/**
	 * Synthetic column key for problem-threshold violation counts and series; the counterpart of
	 * WARNING_COLUMN, used the same way.
	 */
	private static final E2EAggregatedColumnDefinition PROBLEM_COLUMN = new E2EAggregatedColumnDefinition("PROBLEMS");
	/**
	 * Name given to the rank counters that become the keys of each top-metrics index series in
	 * addTopMetricsToMap.
	 */
	private static final String CTR_NAME_TOPINDEX = "TOPINDEX";
	
	///////////////////////////////////////////////////////////
	// Internal state                                        //
	///////////////////////////////////////////////////////////
	
	private Map<DaoAccessType, Map<AbstractClusterDefinition, Set<E2EAggregatedColumnDefinition>>> loadMap =
		new HashMap<DaoAccessType, Map<AbstractClusterDefinition, Set<E2EAggregatedColumnDefinition>>>();
	
	/**
	 * Every cluster that gets a row in the model and that the later load phases visit. It starts
	 * with the request's clusters and grows as DAO calls return child clusters, so phases that
	 * iterate it after the ClusterAndCounters phase also cover those children.
	 */
	private Set<AbstractClusterDefinition> loadedClusterDefinitionSet =
		new HashSet<AbstractClusterDefinition>();
	
	/**
	 * Histogram metric types requested per cluster, filled by addToLoadMap. The Histogram phase of
	 * loadMetrics reads it, and a WorkloadCluster with no entry falls back to its parent group's
	 * set.
	 */
	private Map<AbstractClusterDefinition, Set<E2EMetricType>> histogramMap =
		new HashMap<AbstractClusterDefinition, Set<E2EMetricType>>();
	
	/**
	 * Polled by checkCancelled. A null value means the run can never be cancelled.
	 */
	private E2EDataModelUpdateCancelCallback cancelCallBack;
	
	/**
	 * Timeframe the loaded data actually covers: either given by the caller or chosen from the
	 * history table of contents. It may differ from requestTimeFrame, and gap handling aligns its
	 * interval borders to this start.
	 */
	private Timeframe dataTimeFrame;
	/**
	 * Timeframe the caller asked for; it bounds gap handling and sets the width used for point
	 * reduction.
	 */
	private Timeframe requestTimeFrame = null;
	
	/**
	 * Latches the first positive answer of the cancel callback so that all remaining phases are
	 * skipped without asking the callback again.
	 */
	private boolean cancelled = false;
	
	/**
	 * Counter DAO; created in manual connection mode so that connections are opened and closed
	 * explicitly by this facade or its caller.
	 */
	private CounterAccessDAO dao;
	/**
	 * Used after ClusterAndCounters loads to complete each returned WorkloadCluster via
	 * loadWorkloadCluster.
	 */
	private ClusterDefinitionDAO definitionDao;
	/**
	 * Also serves as the single-use marker: loadMetrics only proceeds while this is still null.
	 */
	private E2EDataUpdateRequest request;
	
	/**
	 * Metric definitions each cluster must report at its own level; the sort metric and top
	 * metrics are added here as well.
	 */
	private Map<AbstractClusterDefinition, Set<IE2EMetricDefinition>> definitionMap =
		new HashMap<AbstractClusterDefinition, Set<IE2EMetricDefinition>>();
	
	/**
	 * Metrics requested for the children of a definition, plus its threshold metrics, keyed by the
	 * requesting definition. calculateMetrics merges the group's entry into each of its
	 * WorkloadClusters.
	 */
	private Map<AbstractClusterDefinition, Set<IE2EMetricDefinition>> childrenDefinitionMap =
		new HashMap<AbstractClusterDefinition, Set<IE2EMetricDefinition>>();
	
	/**
	 * Database-percentage metrics requested for a group at the group's own level. Their loading is
	 * deferred and they are registered once on databaseGroup, which supplies the denominators.
	 */
	private Set<IE2EMetricDefinition> databaseCalculationMetrics =
		new HashSet<IE2EMetricDefinition>();
	
	/**
	 * Denominator for database percentages of groups: the first unfiltered group met in the
	 * request, or a temporary group built in loadMetrics and removed from the model again.
	 */
	private WorkloadClusterGroup databaseGroup = null;
	
	/**
	 * Cluster -> column -> single counter, filled by every counter load phase and by the threshold
	 * violation loads.
	 */
	private Map<AbstractClusterDefinition, Map<E2EAggregatedColumnDefinition, Counter>> singleCounterMap =
		new HashMap<AbstractClusterDefinition, Map<E2EAggregatedColumnDefinition, Counter>>();
	
	/**
	 * Cluster -> column -> time series keyed by timestamp counters, filled by the time series
	 * phase and by threshold violation series loads.
	 */
	private Map<AbstractClusterDefinition, Map<E2EAggregatedColumnDefinition, Map<TODCounter,Counter>>> timeSeriesMap =
		new HashMap<AbstractClusterDefinition, Map<E2EAggregatedColumnDefinition, Map<TODCounter,Counter>>>();
	
	/**
	 * Cluster -> metric type -> index series. Unlike the other caches it is keyed by metric type;
	 * it holds histograms (bin -> value) and top metrics (rank -> value).
	 */
	private Map<AbstractClusterDefinition, Map<E2EMetricType, Map<Counter, Counter>>> indexSeriesMap =
		new HashMap<AbstractClusterDefinition, Map<E2EMetricType, Map<Counter,Counter>>>();
	
	/**
	 * Cluster -> statement hash -> column -> counter, filled by loadSingleStatementMetrics and
	 * read by addSingleStatementMetricsToModel.
	 */
	private Map<AbstractClusterDefinition, Map<Long, Map<E2EAggregatedColumnDefinition, Counter>>> singleStmtCounterMap =
		new HashMap<AbstractClusterDefinition, Map<Long,Map<E2EAggregatedColumnDefinition,Counter>>>();
	
	/**
	 * Cluster -> client context id -> column -> metric, filled by the client metric loads and read
	 * by addSingleClientMetricsToModel.
	 */
	private Map<AbstractClusterDefinition, Map<Integer, Map<E2EAggregatedColumnDefinition,E2EMetric>>> singleClientMetricMap =
		new HashMap<AbstractClusterDefinition, Map<Integer,Map<E2EAggregatedColumnDefinition, E2EMetric>>>();
	
	/**
	 * Cluster -> partition -> column -> metric, filled by loadSimplePartitionMetrics.
	 */
	private Map<AbstractClusterDefinition, Map<IPartition, Map<E2EAggregatedColumnDefinition,E2EMetric>>> singlePartitionMetricMap =
		new HashMap<AbstractClusterDefinition, Map<IPartition,Map<E2EAggregatedColumnDefinition, E2EMetric>>>();
	
	/**
	 * Group -> client context id -> column -> metric for client comparison; only groups are keys.
	 */
	private Map<AbstractClusterDefinition, Map<Integer, Map<E2EAggregatedColumnDefinition,E2EMetric>>> clientComparisonMetricMap =
		new HashMap<AbstractClusterDefinition, Map<Integer,Map<E2EAggregatedColumnDefinition, E2EMetric>>>();
	
	private Subsystem subsystem;
	/**
	 * External connection set through setConnection. While it is null the DAOs manage their own
	 * connections and loadMetrics closes them when it ends.
	 */
	private Connection connection = null;
	/**
	 * Together with subsystem, selects which request clusters belong to this run and which data
	 * model supplies user-defined clusters.
	 */
	private String dbName;
	
	/**
	 * Stays null when no level could be determined; loadMetrics then builds an N/P-only model.
	 */
	private AggregationLevel aggregationLevel;
	
	/**
	 * A null value means not yet computed. Integer.MIN_VALUE is stored when no point reduction is
	 * needed, and gap handling treats any value below 1 as "use the aggregation interval".
	 */
	private Integer pointReductionTimeSeriesIntervalSize = null;	// e.g. 15 for requesting metrics every 15 minutes for time series (only used if server-side point reduction is to be done)
	
	/**
	 * Created on first use by getCcfUtilities, after dbName and subsystem have been set.
	 */
	private CounterCalculationFacadeUtilities ccfUtilities = null;
	
	/**
	 * Only the counter DAO is switched to manual mode here; the definition DAO gets that mode in
	 * loadMetrics, and only when an external connection was supplied.
	 */
	public CounterCalculationFacade(Subsystem subsystem) {
		dao = End2EndDAOFactory.getInstance().createCounterAccessDAO(subsystem);
		dao.setConnectionMode(ConnectionMode.MANUAL);
		definitionDao = End2EndDAOFactory.getInstance().createClusterDefinitionDAO(subsystem);
	}
	
	/**
	 * Allow loading of metrics just for given timeframe
	 */
	public E2EMetricModel loadMetrics(E2EDataUpdateRequest dataUpdateRequest,
										Subsystem system, String databaseName,
										Timeframe givenRequestTimeFrame,
										AggregationLevel level, Timeframe givenDataTimeFrame,
										E2EDataModelUpdateCancelCallback givenCancelCallBack) throws E2EModelUpdateException {
		// The finally block closes the DAO connections only when no external connection was
		// supplied, because a caller-owned connection must stay open.
		try {
			// Hands the external connection to both DAOs. The casts require both DAO
			// implementations to be AbstractHostConnectionDAO subclasses.
			if(connection != null) {
				((AbstractHostConnectionDAO)dao).setManualConnection(connection);
				((AbstractHostConnectionDAO)definitionDao).setManualConnection(connection);
				dao.setConnectionMode(ConnectionMode.MANUAL);
				definitionDao.setConnectionMode(ConnectionMode.MANUAL);
			}
			E2EMetricModel model = null;
			boolean dummyDatabaseGroup = false;
			// All three fields are null only before the first run, and this call sets request, so
			// a second call on the same instance goes to the IllegalStateException branch.
			if((cancelCallBack == null) && (this.dataTimeFrame == null) && (this.request == null)) {
				this.cancelCallBack = givenCancelCallBack;
				this.request = dataUpdateRequest;
				this.dbName = databaseName;
				this.subsystem = system;
				this.aggregationLevel = null;
				requestTimeFrame = givenRequestTimeFrame;
				// Both a data timeframe and a level must be given to skip the lookup; with only
				// one of them the optimal values are computed instead.
				if((givenDataTimeFrame != null) && (level != null)) {
					this.aggregationLevel = level;
					this.dataTimeFrame = givenDataTimeFrame;
					TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Using predefined aggregation level <" + this.aggregationLevel +
							"> and data timeframe <" + this.dataTimeFrame + "> that have been given as parameters.");
				} else {
					// May leave aggregationLevel or dataTimeFrame null when no data fits, which
					// leads to the N/P model branch below.
					calculateOptimalAggregationLevelAndTimeframe(requestTimeFrame, level);
				}
				// With both values known, the DAO is configured before any load, since every later
				// DAO query depends on level and timeframe.
				if((this.aggregationLevel != null) && (this.dataTimeFrame != null)) {
					dao.setAggregationLevel(this.aggregationLevel);
					dao.setDataTimeframe(this.dataTimeFrame);
					dao.setDelayForStatementServerMetrics(STATEMENT_SERVER_METRICS_DELAY_IN_MINUTES);
					
					// first go through required metrics
					Iterator<IWorkloadDefinition> clusterIter = getClusterDefinitionIteratorForDatabaseAndInstanceId();
					// Gathering stops as soon as cancellation is seen; what was collected so far
					// is still loaded by the phases below, each of which checks cancellation
					// again.
					while(clusterIter.hasNext() && (!checkCancelled())) {
						IWorkloadDefinition iwd = clusterIter.next();
						// Request clusters are expected to be AbstractClusterDefinition instances;
						// the cast on the next line fails otherwise.
						assert(iwd instanceof AbstractClusterDefinition);
						AbstractClusterDefinition clusterDef = (AbstractClusterDefinition) iwd;
						// A definition without a database cannot be attributed to this database
						// and is neither loaded nor reported.
						if(clusterDef.getDatabase() == null) {
							// skip definitions without database
							continue;
						}
						// Only the first unfiltered group becomes the database group, because the
						// null check closes this branch once one is found; filtered groups never
						// qualify.
						if((clusterDef instanceof WorkloadClusterGroup) && (this.databaseGroup == null)) {	// must be group as only
							WorkloadClusterGroup wcg = (WorkloadClusterGroup) clusterDef;
							if(! wcg.getClusteringRule().isFiltered()) {									// non-filtered groups possible
								this.databaseGroup = wcg;
							}
						}
						// add all metric requirements for this cluster
						loadedClusterDefinitionSet.add(clusterDef);
						// just one level (not deep)
						IE2EMetricDefinition[] def = request.getMetricDefinitions(clusterDef);
						// Metrics for the cluster itself go into definitionMap. The next two calls
						// put children and threshold metrics into childrenDefinitionMap with the
						// children flag set, which routes standard counters through
						// ClusterAndCounters.
						initMetrics(def, clusterDef, definitionMap, false);
						def = request.getChildrenMetricDefinitions(clusterDef);
						initMetrics(def, clusterDef, childrenDefinitionMap, true);
						def = request.getThresholdMetricDefinitions(clusterDef);
						initMetrics(def, clusterDef, childrenDefinitionMap, true);
						
						// top metrics
						Iterator<IE2EMetricDefinition> sortIter = request.getTopMetricsSortIterator(clusterDef);
						// Each sort metric with a non-empty chunk registers the sort metric and
						// its top metrics for the cluster; an empty chunk means nothing is fetched
						// for that sort.
						while(sortIter.hasNext()) {
							IE2EMetricDefinition sort = sortIter.next();
							Chunk chunk = request.getTopMetricsChunk(clusterDef, sort);
							assert(chunk != null);
							if(! chunk.isEmpty()) {
								// the sort metric
								initMetrics(new IE2EMetricDefinition[]{sort}, clusterDef, definitionMap, false);
								// the top metrics to calculate
								IE2EMetricDefinition[] topDefs = request.getTopMetrics(clusterDef, sort);
								initMetrics(topDefs, clusterDef, definitionMap, false);
							}
						}
					}
	
					// Database-level calculation needs both the database name and the subsystem;
					// without them an empty model is returned.
					if(dbName != null && this.subsystem != null) {
						if(databaseGroup == null) {
							// create dummy group in case we have none user defined
							dummyDatabaseGroup = true;
							databaseGroup = new WorkloadClusterGroup("<DATABASE>", dbName, this.subsystem, true, "", new ClusteringRule(new AttributeType[0]));
						}
						// get the metrics from the top-most level requested for database calculations
						IE2EMetricDefinition[] def = request.getMetricDefinitions(null);
						initMetrics(def, databaseGroup, definitionMap, false);
						// The deferred group-level database percentages are registered on the
						// database group so that their denominators are loaded there.
						IE2EMetricDefinition[] dbmd = databaseCalculationMetrics.
									toArray(new IE2EMetricDefinition[databaseCalculationMetrics.size()]);
						initMetrics(dbmd, databaseGroup, definitionMap, false);
						
						// now load them to local cache
						loadMetrics();
						
						// calculate the model from the raw data
						model = calculateMetrics();
						if(databaseGroup != null) {
							if(dummyDatabaseGroup) {
								// delete dummy database group again from model
								Iterator<AbstractClusterDefinition> clusterDefIter = model.getClusterIterator();
								while(clusterDefIter.hasNext()) {
									AbstractClusterDefinition cluster = clusterDefIter.next();
									WorkloadClusterGroup groupForClusterDef = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(cluster);
									if(groupForClusterDef != null && groupForClusterDef.equals(databaseGroup)) {
										model.remove(cluster);
									}
								}
								// delete from E2EDataUpdateRequest as well
								request.clear(databaseGroup);
							}
						}
					} else {
						// create empty model for database
						model = new E2EMetricModel(this.dataTimeFrame, this.aggregationLevel);
					}
				} else {
					// Reached when the history lookup yields no level or timeframe. The request is
					// flagged as having no data and the model is filled with N/P values.
					TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Stopping metric retrieval due to missing AggregationLevel or data timeframe.");
					
					this.request.setNoData();
					
					model = createMetricModelWithNPSingleMetrics();
				}
			} else {
				// Refuses reuse because all caches and load maps above still hold the previous
				// run's state.
				throw new IllegalStateException("This CounterCalculationFacade has already been used. Create a new one.");
			}
			// The returned model is null only if cancellation occurred before calculateMetrics
			// ran.
			return model;
		} finally {
			// Connections are closed even when loading throws, but only those the DAO opened
			// itself.
			if (connection == null) {
				dao.closeConnections();
			}
		}
	}
	
	/**
	 * Obtain all {@link AbstractClusterDefinition}s that belong to
	 * the database (and instanceId) that was given for the request.
	 * 
	 * @return Iterator&lt;AbstractClusterDefinition&gt;
	 */
	private Iterator<IWorkloadDefinition> getClusterDefinitionIteratorForDatabaseAndInstanceId() {
		// Both values are set by loadMetrics before any caller reaches this method.
		assert(dbName != null && subsystem != null);
		
		// A set, so a definition that appears twice in the request is visited once; the iteration
		// order is that of a HashSet.
		Set<IWorkloadDefinition> workloadDefinitions = new HashSet<IWorkloadDefinition>();
		
		Iterator<IWorkloadDefinition> workloadDefinitionsIter = request.getClusterDefinitionIterator();
		while(workloadDefinitionsIter.hasNext()) {
			AbstractClusterDefinition cluster = (AbstractClusterDefinition) workloadDefinitionsIter.next();
			// A cluster is kept only when its database name equals dbName and its instance id
			// matches the subsystem's.
			if (cluster.getDatabase().equals(dbName) &&
					cluster.getInstanceId() == subsystem.getInstanceID()) {
				workloadDefinitions.add(cluster);
			}
		}
		
		// Iterates a private set, so callers cannot change the request through it.
		return workloadDefinitions.iterator();
	}
	
	/**
	 * Turns requested metric definitions into load-plan entries. For each definition it finds the
	 * access route, records the columns in loadMap and stores the definition in defMap. Database
	 * percentages also need their parent group's counters, and histogram-based metrics with
	 * several columns load the extra columns as plain counters. An empty array still plans a load
	 * of the cluster rows with no columns.
	 */
	private void initMetrics(IE2EMetricDefinition[] def, 
							AbstractClusterDefinition clusterDef,
							Map<AbstractClusterDefinition, Set<IE2EMetricDefinition>> defMap,
							boolean childrenRequest) {
		// The group the definition belongs to, as resolved by the utility; parent counters and
		// cluster enumeration are loaded under this group.
		WorkloadClusterGroup parent = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(clusterDef);
		// go through needed metrics
		if(def.length == 0) {
			// nothing was requested
			if(clusterDef instanceof WorkloadClusterGroup) {
				// the query will return all existing clusters!
				addToLoadMap(DaoAccessType.GroupCounters, parent,
										new E2EAggregatedColumnDefinition[0], null, childrenRequest);
				// For a group with no requested metrics, both the group row and its member
				// clusters are loaded, using no columns.
				addToLoadMap(DaoAccessType.ClusterAndCounters, parent,
										new E2EAggregatedColumnDefinition[0], null, childrenRequest);
			} else {
				// object itself was requested
				if(clusterDef instanceof WorkloadCluster) {
					// other way around as the query will
					// return all clusters for the parent (!)
					// therefore we load with the parent
					addToLoadMap(DaoAccessType.ClusterAndCounters, parent,
												new E2EAggregatedColumnDefinition[0], null, childrenRequest);
				}
			}
		} else {
			// Processes each requested definition independently; duplicates merge because loadMap
			// and defMap store sets.
			for (IE2EMetricDefinition definition : def) {
				// create the counter type
				E2EMetricType metricType = E2EMetricType.getTypeForDefinition(definition);
				// for percentages of the database the parent counters are needed as well
				if(metricType.isDbPercentage()) {
					// A database percentage on a group's own row is deferred to the database
					// group. Anywhere else the parent group's counters for the same columns are
					// loaded as denominators.
					if(clusterDef instanceof WorkloadClusterGroup && ! childrenRequest) {
						// do not load, metric will be calculated with database cluster
						databaseCalculationMetrics.add(definition);
					} else {
						// Loads the parent group's values for the percentage columns, which
						// calculateMetrics divides by.
						addToLoadMap(DaoAccessType.GroupCounters, parent, 
													metricType.getColumns(), metricType, childrenRequest);
					}
				}
				// determine how the metric is loaded
				DaoAccessType type = getDaoAccessType(metricType, childrenRequest, clusterDef);
				// Records the metric's own columns under its route; see getDaoAccessType for how
				// the route is chosen.
				addToLoadMap(type, clusterDef, metricType.getColumns(), metricType, childrenRequest);
				
				// the definition itself
				addMetricDefinition(defMap, clusterDef, definition);
				// For histogram-based metrics only the first column is fetched through the
				// histogram route; the remaining columns are fetched like the denominators of
				// percentages.
				if(((type == DaoAccessType.HistogramBasedMetric) ||
					(type == DaoAccessType.HistogramBasedTimeSeries)) &&
					(metricType.getColumns().length > 1)) {
					// for histogram based metrics we will also request counters for the remaining columns
					// which can be retrieved the same way as the percentage denominators
					DaoAccessType type2;
					// A cluster fetches its own counters. A group fetches counters for its
					// children when the request is for children, otherwise for itself.
					if(clusterDef instanceof WorkloadCluster) {
						type2 = DaoAccessType.ClusterCounters;
					} else {
						if(childrenRequest) {
							type2 = DaoAccessType.ClusterAndCounters;
						} else {
							type2 = DaoAccessType.GroupCounters;
						}
					}
					// Copies every column but the first; a type with columns [A, B, C] yields [B,
					// C].
					E2EAggregatedColumnDefinition[] col = new E2EAggregatedColumnDefinition[metricType.getColumns().length-1];
					System.arraycopy(metricType.getColumns(), 1, col, 0, col.length);
					addToLoadMap(type2,
							clusterDef, col, metricType, childrenRequest);
				}
			}
		}
	}
	
	/**
	 * Builds a threshold violation metric (count, percentage or series of warnings or problems)
	 * for one cluster from the violation caches and adds it to the model directly. A group's
	 * threshold metric sums the group and its user-defined clusters. Missing single counts become
	 * a placeholder from getCounterForMissingPercentageValue. Percentages divide by the cluster's
	 * total transactions.
	 */
	private void calculateHistogramBasedMetrics(AbstractClusterDefinition cluster,
							IE2EMetricDefinition metric, E2EMetricModel model) throws E2EModelUpdateException {
		E2EMetric metricToAdd = null;
		E2EMetricType type = E2EMetricType.getTypeForDefinition(metric);
		
		// Group threshold metrics are summed over the group and its user-defined clusters instead
		// of being read from the group's own entry.
		if((cluster instanceof WorkloadClusterGroup)&&  (E2EMetricType.isThresholdMetric(metric.getType()))) {
			// we take the sum of the counters of the group and its user-defined clusters
			E2EMetric m = getGroupBasedThresholdValues((WorkloadClusterGroup)cluster, metric);
			// A missing or invalid single value is replaced by a placeholder. For series the
			// aggregated result is kept as it is, so a null series adds nothing.
			if((m == null || m.getCounter() == null || !m.getCounter().isValid()) && (! type.isSeries())) {
				Counter c = getCounterForMissingPercentageValue(cluster, metric);
				metricToAdd = new E2EMetric(c);
			} else {
				// we take the valid result or the series
				metricToAdd = m;
			}
		} else {
			// Problem counts and problem percentages both start from the cached problem count; the
			// percentage is computed further down.
			if((type == E2EMetricType.NumberOfTransactionsE2EProblems) ||
			   (type == E2EMetricType.NumberOfTransactionsE2EProblemsPercentage)) {
				Counter c = (Counter)getCounterOrSeriesSafely(singleCounterMap, cluster, PROBLEM_COLUMN);
				// When no valid count was loaded, the placeholder is N/P or 0.0, depending on
				// whether a usable threshold exists.
				if(c == null || !c.isValid()) {
					c = getCounterForMissingPercentageValue(cluster, metric);
				}
				metricToAdd = new E2EMetric(c);
			} else {
				// Warning counterpart of the problem branch above.
				if((type == E2EMetricType.NumberOfTransactionsE2EWarnings) ||
				   (type == E2EMetricType.NumberOfTransactionsE2EWarningsPercentage)) {
					Counter c = (Counter)getCounterOrSeriesSafely(singleCounterMap, cluster, WARNING_COLUMN);
					if(c == null || !c.isValid()) {
						c = getCounterForMissingPercentageValue(cluster, metric);
					}
					metricToAdd = new E2EMetric(c);
				} else {
					// Gap handling may create the series when none was loaded, so the series is
					// read back from the map afterwards.
					if(type == E2EMetricType.NumberOfTransactionsE2EProblemsSeries) {
						Map<TODCounter, Counter> s = (Map<TODCounter, Counter>)
								getCounterOrSeriesSafely(timeSeriesMap, cluster, PROBLEM_COLUMN);
						Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> columnToSeriesMap = new HashMap<E2EAggregatedColumnDefinition, Map<TODCounter,Counter>>();
						columnToSeriesMap.put(PROBLEM_COLUMN, s);
						performGapHandlingForTimeSeries(columnToSeriesMap, new E2EAggregatedColumnDefinition[] {PROBLEM_COLUMN});
						s = columnToSeriesMap.get(PROBLEM_COLUMN);
						// Still null when gap handling did not run, in which case no series metric
						// is added.
						if(s != null) {
							metricToAdd = new E2EMetric(convertToGenericSeries(s), type);
						}
					} else {
						// Warning counterpart of the problem series branch.
						if(type == E2EMetricType.NumberOfTransactionsE2EWarningsSeries) {
							Map<TODCounter, Counter> s = (Map<TODCounter, Counter>)
									getCounterOrSeriesSafely(timeSeriesMap, cluster, WARNING_COLUMN);
							Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> columnToSeriesMap = new HashMap<E2EAggregatedColumnDefinition, Map<TODCounter,Counter>>();
							columnToSeriesMap.put(WARNING_COLUMN, s);
							performGapHandlingForTimeSeries(columnToSeriesMap, new E2EAggregatedColumnDefinition[] {WARNING_COLUMN});
							s = columnToSeriesMap.get(WARNING_COLUMN);
							if(s != null) {
								metricToAdd = new E2EMetric(convertToGenericSeries(s), type);
							}
						}
					}
				}
			}
		}
		
		// check if percentage
		if(((type == E2EMetricType.NumberOfTransactionsE2EProblemsPercentage) ||
			(type == E2EMetricType.NumberOfTransactionsE2EWarningsPercentage)) &&
			(metricToAdd != null) && (metricToAdd.getCounter() != null) && metricToAdd.getCounter().isValid()) {
			// get total
			Counter numTrx = getTotalNumberOfTransactionsForThresholdViolations(cluster);
			// Without a total the percentage cannot be formed and the metric is dropped instead of
			// reported.
			if(numTrx == null) {
				metricToAdd = null;
			} else {
				// calculate as number of transactions for violation divided by number of total * 100
				
				// metricToAdd contains the number of violations as Counter object (either double or int)
				// numTrx contains the number of executions
				
				double violations = ((Number)metricToAdd.getCounter().getValueAsObject()).doubleValue();
				// Both values are taken as doubles so that integer and decimal counters divide the
				// same way.
				double total = ((Number)numTrx.getValueAsObject()).doubleValue();
				Counter c = null;
				// A total of zero gives an N/C counter rather than a division by zero.
				if(total == 0) {
					c = CounterUtilities.createNCCounter(metric.getMetricId(), 10);
				} else {
					// For example 12 violations out of 400 transactions give 12 / 400 * 100 = 3.0.
					c = CounterUtilities.createCounter(metric.getMetricId(), violations / total * 100);
				}
				metricToAdd = new E2EMetric(c);
			}
		}
		// Database group values are also published as database metrics.
		if(metricToAdd != null) {
			model.addClusterMetric(cluster, metric, metricToAdd);
			if(cluster == databaseGroup) {
				model.addDatabaseMetric(metric, metricToAdd);
			}
		}
	}
	
	/**
	 * Chooses the value shown when no violation count exists. A cluster without threshold, or
	 * whose threshold maps to no histogram bin, gets an N/P counter. A usable threshold gets 0.0,
	 * meaning that no violations were counted.
	 */
	private Counter getCounterForMissingPercentageValue(AbstractClusterDefinition cluster,
														IE2EMetricDefinition metric) {
		Counter c;
		if(cluster.getThreshold() == null) {
			c = CounterUtilities.createNPCounter(metric.getMetricId(), 10);
		} else {
			boolean warning = E2EMetricType.isWarningThresholdMetric(E2EMetricType.getTypeForDefinition(metric));
			Integer thresholdValue;
			// The metric type decides which severity's threshold is checked.
			if(warning) {
				thresholdValue = cluster.getThreshold().getThresholdValue(E2EThresholdSeverity.WARNING);
			} else {
				thresholdValue = cluster.getThreshold().getThresholdValue(E2EThresholdSeverity.PROBLEM);
			}
			// A threshold whose bin is BIN_NONE cannot be counted from the histogram, so the value
			// is not present rather than zero.
			if (thresholdValue == null
					|| E2EResponseTimeHistogramBin.getValueForMilliseconds(thresholdValue.intValue()) == E2EResponseTimeHistogramBin.BIN_NONE) {
				c = CounterUtilities.createNPCounter(metric.getMetricId(), 10);
			} else {
				c = CounterUtilities.createCounter(metric.getMetricId(), 0.0);
			}
		}
		return c;
	}
	
	/**
	 * Reads the user-defined clusters from the cached data model for this subsystem and database,
	 * loading the initial model first when none is cached yet.
	 */
	private List<WorkloadCluster> getUserDefinedWorkloadClusters(WorkloadClusterGroup group) throws E2EModelUpdateException {
		E2EDataModel model = E2EDataManager.getInstance().getModel(subsystem, dbName);
		if( model == null ) {
			model = E2EDataManager.getInstance().loadInitialDataModel(subsystem, dbName);
		}
		return model.getUserDefinedWorkloadClusters(group);
	}
	
	/**
	 * Retrieves (additional) filter nodes to be added at loading of threshold information
	 * for WorkloadClusterGroups that have clustering enabled (that is usually filtered).
	 * If all user-defined clusters use default thresholds <code>null</code> is returned.
	 * WorkloadClusterGroups that have clustering disabled are not supported,
	 * instead use <code>getUserDefinedWorkloadClusters(WorkloadClusterGroup group)</code>
	 * to obtain the user-defined clusters.
	 * 
	 * @param group The group the filter nodes should apply to, must
	 * 	be clustering enabled (together with the clustering rule).
	 * 
	 * @return Returns additional filter nodes to be added at loading of threshold
	 * 	information where each filter node describes a certain user-defined
	 * 	workload cluster and the root is connected with logical AND to the group (see example below), 
	 * 	e.g. (!(CC_USSRID = 1234567)) AND (!(CC_HOST='myHost' -AND- CC_CLIENTNAME='TEST'))
	 * 
	 * @throws E2EModelUpdateException as error occurred on model loading
	 * @throws IllegalArgumentException if the given WorkloadClusterGroup has clustering disabled
	 * @see E2EFilterNode for information about structure
	 */
	private E2EFilterNode getAdditionalFiltersForLoadingWorkloadClusterGroupThresholdViolations(WorkloadClusterGroup group) throws E2EModelUpdateException {
		// Only clustering groups can have their user-defined clusters excluded through extra
		// filters.
		if (!group.getClusteringRule().isClustering()) {
			throw new IllegalArgumentException("No additional filter can be generated for a group that is not clustering.");
		}
		E2EFilterNode filterNode = null;
		List<WorkloadCluster> userDefinedClusters = getUserDefinedWorkloadClusters(group);
		Iterator<WorkloadCluster> userDefinedClusterIter = userDefinedClusters.iterator();
		List<E2EFilterNode> userDefinedClusterFilters = new ArrayList<E2EFilterNode>(userDefinedClusters.size());
		while (userDefinedClusterIter.hasNext()) {
			WorkloadCluster userDefinedCluster = userDefinedClusterIter.next();
			// Clusters with default thresholds are not excluded, so their violations stay counted
			// in the group's own query.
			if(!userDefinedCluster.isDefaultTreshold()) {
				Attribute[] attributes = userDefinedCluster.getAttributes();
				List<E2EFilter> attributesFilterList = new ArrayList<E2EFilter>(attributes.length);
				for(int i=0; i < attributes.length; i++) {
					// Each attribute of the cluster becomes an equality filter on its type and
					// value.
					attributesFilterList.add(new E2EFilter(attributes[i].getType(), E2EFilterOperator.EQUAL, attributes[i].getValue()));
				}
				// root = AND
				// attributes for user defined cluster are leaves, combined with AND and negated
				E2EFilterNode andFilterNode = new E2EFilterNode(E2EFilterNode.BooleanOperator.AND, attributesFilterList, null);
				List<E2EFilterNode> andFilterNodeList = new ArrayList<E2EFilterNode>(1);
				andFilterNodeList.add(andFilterNode);
				// Wrapping the AND node in NOT excludes exactly the rows that match this cluster.
				E2EFilterNode notFilterNode = new E2EFilterNode(E2EFilterNode.BooleanOperator.NOT, null, andFilterNodeList);
				userDefinedClusterFilters.add(notFilterNode);
			}
		}
		// When no cluster has its own threshold, the result stays null and no extra filter is
		// applied.
		if (!userDefinedClusterFilters.isEmpty()) {
			filterNode = new E2EFilterNode(E2EFilterNode.BooleanOperator.AND, null, userDefinedClusterFilters);
		}
		return filterNode;
	}
	
	/**
	 * Sums a group's threshold violations with those of its user-defined clusters that do not use
	 * default thresholds. Returns null when neither the group nor any cluster has a threshold. The
	 * single case adds integer counts; the series case adds per timestamp, converts to decimal
	 * counters and gap-fills.
	 */
	private E2EMetric getGroupBasedThresholdValues(WorkloadClusterGroup group,
													IE2EMetricDefinition metricDef) throws E2EModelUpdateException {
		try {
			// Paired with the end point in the finally block so the section is timed even when it
			// throws.
			PERF_PRINTER.setStartPoint("getGroupBasedThresholdValues");
			E2EMetric result = null;
			List<WorkloadCluster> userDefinedClusters = getUserDefinedWorkloadClusters(group);
			// check if it has user defined thresholds
			boolean thresholdFound = group.getThreshold() != null;
			// Clusters are only scanned when the group itself has no threshold; the loop stops at
			// the first cluster that has one.
			if (!thresholdFound) {
				Iterator<WorkloadCluster> userDefinedClusterIter = userDefinedClusters.iterator();
				while (userDefinedClusterIter.hasNext() && !thresholdFound) {
					WorkloadCluster userDefinedCluster = userDefinedClusterIter.next();
					thresholdFound = thresholdFound || userDefinedCluster.getThreshold() != null;
				}
			}
			// With no threshold anywhere, the null result makes the caller fall back to a
			// placeholder value.
			if (thresholdFound) {
				// aggregate threshold information from group and user-defined workload clusters
				E2EMetricType metricType = E2EMetricType.getTypeForDefinition(metricDef);
				// A metric that is neither a problem nor a warning type leaves the column null, so
				// every lookup below finds nothing.
				E2EAggregatedColumnDefinition column = null;
				if (E2EMetricType.isProblemThresholdMetric(metricType)) {
					column = PROBLEM_COLUMN;
				} else if (E2EMetricType.isWarningThresholdMetric(metricType)) {
					column = WARNING_COLUMN;
				} 
				// Series are summed per timestamp into integers; single values into one integer.
				if (metricType.isTimeSeries()) {
					Map<TODCounter,Integer> sumViolationsSeries = new HashMap<TODCounter,Integer>();
					// get threshold time series
					// load and add series information from group
					Map<TODCounter,Counter> groupViolationsSeries = (Map<TODCounter,Counter>) getCounterOrSeriesSafely(timeSeriesMap, group, column);
					// A missing group series contributes nothing; the user-defined clusters are
					// still added.
					if (groupViolationsSeries != null) {
						addMapValues(sumViolationsSeries, groupViolationsSeries);
					}
					// add time series of user-defined clusters
					Iterator<WorkloadCluster> userDefinedClusterIter = userDefinedClusters.iterator();
					while (userDefinedClusterIter.hasNext()) {
						WorkloadCluster userDefinedCluster = userDefinedClusterIter.next();
						// for user-defined clusters only load and add series information for those that do not use default thresholds
						if (!userDefinedCluster.isDefaultTreshold()) {
							Map<TODCounter,Counter> violationsSeries = (Map<TODCounter,Counter>) getCounterOrSeriesSafely(timeSeriesMap, userDefinedCluster, column);
							// A cluster whose violations were not loaded by the earlier phases is
							// loaded on demand, then looked up again.
							if(violationsSeries == null) {
								// not found, so load and try again
								this.loadHistogramBasedSourceMetricsOrTimeSeries(userDefinedCluster, metricType.isTimeSeries());
							}
							violationsSeries = (Map<TODCounter,Counter>) getCounterOrSeriesSafely(timeSeriesMap, userDefinedCluster, column);
							if (violationsSeries != null) {
								addMapValues(sumViolationsSeries, violationsSeries);
							}
						}
					}
					// The integer sums are wrapped as decimal counters named after the metric id.
					Map<TODCounter, Counter> timeSeries = convertToGenericTimeSeriesFromInteger(sumViolationsSeries, metricDef.getMetricId());
					Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> columnToTimeSeriesMap = new HashMap<E2EAggregatedColumnDefinition, Map<TODCounter,Counter>>();
					columnToTimeSeriesMap.put(column, timeSeries);
					// Fills missing interval borders with N/P values before the series is wrapped.
					performGapHandlingForTimeSeries(columnToTimeSeriesMap, new E2EAggregatedColumnDefinition[] {column});
					result = new E2EMetric(convertToGenericSeries(columnToTimeSeriesMap.get(column)), metricType);
				} else {
					// Invalid counts are skipped, so the sum covers only valid values; with none
					// it stays 0.
					Integer sumViolations = 0;
					// load and add counter information from group
					Counter groupViolations = (Counter) getCounterOrSeriesSafely(singleCounterMap, group, column);
					if (groupViolations != null && groupViolations.isValid()) {
						// Values are truncated to int before summing.
						sumViolations += ((NumberCounter) groupViolations).getValueAsNumber().intValue();
					}
					// add counter information of user-defined clusters
					Iterator<WorkloadCluster> userDefinedClusterIter = userDefinedClusters.iterator();
					while (userDefinedClusterIter.hasNext()) {
						WorkloadCluster userDefinedCluster = userDefinedClusterIter.next();
						// for user-defined clusters only load and add information for those that do not use default thresholds
						if (!userDefinedCluster.isDefaultTreshold()) {
							// load and add counter information for user-defined clusters
							Counter userDefinedClusterViolations = (Counter) getCounterOrSeriesSafely(singleCounterMap, userDefinedCluster, column);
							if(userDefinedClusterViolations == null) {
								// Same on-demand load as in the series branch, for single counts.
								this.loadHistogramBasedSourceMetricsOrTimeSeries(userDefinedCluster, metricType.isTimeSeries());
							}
							userDefinedClusterViolations = (Counter) getCounterOrSeriesSafely(singleCounterMap, userDefinedCluster, column);
							if (userDefinedClusterViolations != null && userDefinedClusterViolations.isValid()) {
								sumViolations += ((NumberCounter) userDefinedClusterViolations).getValueAsNumber().intValue();
							}
						}
					}
					// For example a group count of 3 plus cluster counts of 2 and 4 yields a
					// counter of 9.
					Counter c = CounterUtilities.createCounter(metricDef.getMetricId(), sumViolations.intValue());
					result = new E2EMetric(c);
				}
			}
			return result;
		} finally {
			PERF_PRINTER.setEndPoint("getGroupBasedThresholdValues");
		}
	}
	
	/**
	 * Adds each IntCounter value of addMap into sumMap under the same timestamp. Other counter
	 * types and null values are skipped. For example {t1:3} plus {t1:2, t2:5} gives {t1:5, t2:5}.
	 */
	private static final void addMapValues(Map<TODCounter,Integer> sumMap, Map<TODCounter,Counter> addMap) {
		Iterator<TODCounter> iter = addMap.keySet().iterator();
		while (iter.hasNext()) {
			TODCounter tod = iter.next();
			Counter counter = addMap.get(tod);
			if(counter != null && counter instanceof IntCounter) {
				int newSum = ((IntCounter)counter).getValue();
				if(sumMap.containsKey(tod)) {
					// The compound assignment converts the double result back to int.
					newSum += sumMap.get(tod).doubleValue();
				}
				sumMap.put(tod, newSum);
			}
		}
	}
	
	/**
	 * Merges two definition sets, where either may be null. When both exist, set2's entries are
	 * added into set1 itself, so the set stored in definitionMap keeps the parent's children
	 * definitions after the call.
	 */
	private Set<IE2EMetricDefinition> joinSets(  Set<IE2EMetricDefinition> set1
												,Set<IE2EMetricDefinition> set2) {
		Set<IE2EMetricDefinition> resultSet;
		if (set1 == null) {
			resultSet = set2;
		} else {
			if (set2 == null) {
				resultSet = set1;
			} else {
				Iterator<IE2EMetricDefinition> iter = set2.iterator();
				while(iter.hasNext()) {
					set1.add(iter.next());
				}
				resultSet = set1;
			}
		}
		return resultSet;
	}
	
	/**
	 * Builds the model from the caches. Each loaded cluster gets a row, and each of its
	 * definitions is resolved to a counter, time series or index series. Database percentages are
	 * divided by the matching parent or database group value. Statement, client, partition and
	 * comparison metrics are added after all cluster rows.
	 */
	private E2EMetricModel calculateMetrics() throws E2EModelUpdateException {
		// The request's sort metric is passed to the model so that it can order the rows.
		E2EMetricModel model = new E2EMetricModel(dataTimeFrame, this.aggregationLevel, this.request.getSortByMetric());
		// for each loaded cluster create a line
		Iterator<AbstractClusterDefinition> clusterIterator = loadedClusterDefinitionSet.iterator();
		while(clusterIterator.hasNext()) {
			AbstractClusterDefinition cluster = clusterIterator.next();
			// retrieve metric definitions for this cluster
			Set<IE2EMetricDefinition> set = definitionMap.get(cluster);
			// A WorkloadCluster also reports the metrics that were requested for its parent's
			// children.
			if(cluster instanceof WorkloadCluster) {
				set = joinSets(set, childrenDefinitionMap.get(((WorkloadCluster) cluster).getParentGroup()));
			}
			// A cluster without definitions still gets a row, with no metric.
			if(set == null) {
				model.addClusterMetric(cluster, null, null);
			} else {
				Iterator<IE2EMetricDefinition> iter = set.iterator();
				while (iter.hasNext()) {
					IE2EMetricDefinition md = iter.next();
					// create the counter type from the metric definition
					E2EMetricType type = E2EMetricType.getTypeForDefinition(md);
					// Statement-level metrics are skipped here because
					// addSingleStatementMetricsToModel adds them per statement hash.
					if((type.getSortOfMetric() == E2EMetricSort.DynSQL) ||
							(type.getSortOfMetric() == E2EMetricSort.E2ESQL)) {
						// single statement metrics are added separately
					} else {	// usual metric
						// get column definitions
						E2EAggregatedColumnDefinition[] sourceColumns = type.getColumns();
						E2EMetric metricToAdd = null;
						
						// The histogram-based path adds its metric to the model itself, so
						// metricToAdd stays null for it.
						if(type.isHistogramBased()) {
							// calculate
							calculateHistogramBasedMetrics(cluster, md, model);
						} else {
							// Every non-histogram-based type is read through its single column.
							assert(sourceColumns.length == 1);
							/** any metric other than percentage of db has a timeseries or a single counter
							 * -> percentage (of db) must be calculated from member-counters 
							 */
							if(! type.isDbPercentage()) {
								// Histograms and top metrics are looked up by metric type in
								// indexSeriesMap, not by column.
								if(type.isHistogram() || type.isTopMetric()) {
									// histogram and top metrics are index series
									Map<Counter, Counter> histogram = (Map<Counter, Counter>)
										getCounterOrSeriesSafely(indexSeriesMap, cluster, type);
									// A missing histogram is left out, but a missing top-metrics
									// series becomes an empty map so the metric still appears.
									if(histogram != null) {
										metricToAdd = new E2EMetric(histogram, type);
									} else if(type.isTopMetric()) {
										// still add an empty top metrics map
										metricToAdd = new E2EMetric(new HashMap<Counter, Counter>(), type);
									}
								} else {
									// Time series are stored by column and widened to the generic
									// series type that E2EMetric expects.
									if(type.isTimeSeries()) {
										Map<TODCounter, Counter> tempTimeSeries = (Map<TODCounter, Counter>)
											getCounterOrSeriesSafely(timeSeriesMap, cluster, sourceColumns[0]);
										if(tempTimeSeries != null) {
											Map<Counter, Counter> timeSeries = convertToGenericSeries(tempTimeSeries);
											metricToAdd = new E2EMetric(timeSeries, type);
										}
									} else {
										// pure metric type from DB2
										Counter c = (Counter) getCounterOrSeriesSafely(singleCounterMap, cluster, sourceColumns[0]);
										if(c != null) {
											metricToAdd = new E2EMetric(c);
										}
									}
								}
							}
							// Database percentages divide this cluster's value by the same column
							// on the level above.
							if(type.isDbPercentage()) {
								// the source counters for database sums are loaded with the group cluster
								// for clusters, or with the database group for groups
								WorkloadClusterGroup parent;
								// Groups divide by the database group and clusters by their parent
								// group, which is where initMetrics planned the denominators.
								if(cluster instanceof WorkloadClusterGroup) {
									parent = databaseGroup;
								} else {
									parent = ((WorkloadCluster)cluster).getParentGroup();
								}
								// Series percentages are computed point by point; single values
								// with one division.
								if(type.isHistogram() || type.isTimeSeries()) {
									Map<Counter, Counter> series = null;
									Map<Counter, Counter> dbSeries = null;
									
									if(type.isTimeSeries()) {
										// get both series (this cluster level and parent level)
										Map<TODCounter, Counter> ts = (Map<TODCounter, Counter>) getCounterOrSeriesSafely(timeSeriesMap, cluster, sourceColumns[0]);
										Map<TODCounter, Counter> dts = (Map<TODCounter, Counter>) getCounterOrSeriesSafely(timeSeriesMap, parent, sourceColumns[0]);
										// Both series must exist; otherwise no percentage metric
										// is added.
										if(ts != null && dts != null) {
											series = convertToGenericSeries(ts);
											dbSeries = convertToGenericSeries(dts);
										}
									} else {	// histogram
										// get both counters (this cluster level and parent level)
										series = (Map<Counter, Counter>) getCounterOrSeriesSafely(indexSeriesMap, cluster, sourceColumns[0]);
										dbSeries = (Map<Counter, Counter>) getCounterOrSeriesSafely(indexSeriesMap, parent, sourceColumns[0]);
									}
									// Points missing from the database series become N/C inside
									// calculateDatabasePercentageSeries.
									if(series != null && dbSeries != null) {
										metricToAdd = new E2EMetric(
												calculateDatabasePercentageSeries(series, dbSeries),
																					type);
									}
								} else {
									// For example a cluster value of 30 over a parent value of 120
									// gives 25.0.
									Counter c = (Counter) getCounterOrSeriesSafely(singleCounterMap, cluster, sourceColumns[0]);
									Counter dbc = (Counter) getCounterOrSeriesSafely(singleCounterMap, parent, sourceColumns[0]);
									if(c != null && dbc != null) {
										metricToAdd = new E2EMetric(calculatePercentage(c, dbc));
									}
								}
							}
						}
						// Database group rows are also published as database metrics.
						if (metricToAdd != null) {
							model.addClusterMetric(cluster, md, metricToAdd);
							if (cluster == databaseGroup) {
								model.addDatabaseMetric(md, metricToAdd);
							}
						}
					}
				}
			}
		}
		// add the single statement metrics (always on statement level)
		addSingleStatementMetricsToModel(model);
		// add the single client context metrics (always on client context level)
		addSingleClientMetricsToModel(model);
		// add the partition metrics
		addSinglePartitionMetricsToModel(model);
		// add client comparison metrics
		addClientComparisonMetrics(model);
		
		return model;
	}
	
	/**
	 * Adds the client comparison metrics of each loaded group for every context id that was
	 * loaded. A requested definition whose column has no metric gets an N/P placeholder, so each
	 * context id shows every requested metric.
	 */
	private void addClientComparisonMetrics(E2EMetricModel model) {
		Iterator<AbstractClusterDefinition> clusIter = loadedClusterDefinitionSet.iterator();
		while(clusIter.hasNext()) {
			AbstractClusterDefinition c = clusIter.next();
			if(c instanceof WorkloadClusterGroup) {
				WorkloadClusterGroup group = (WorkloadClusterGroup) c;
				IE2EMetricDefinition[] defs = request.getClientComparisonMetrics(group);
				// Groups for which loadClientComparisonMetrics stored nothing are skipped.
				Map<Integer, Map<E2EAggregatedColumnDefinition, E2EMetric>> groupMap = clientComparisonMetricMap.get(group);
				if(groupMap == null) {
					continue;
				}
				Iterator<Integer> clientContextIdIterator = groupMap.keySet().iterator();
				while(clientContextIdIterator.hasNext()) {
					Integer clientContextId = clientContextIdIterator.next();
					Map<E2EAggregatedColumnDefinition, E2EMetric> metricMap = groupMap.get(clientContextId);
					for (int i = 0; i < defs.length; i++) {
						E2EMetricType type = E2EMetricType.getTypeForDefinition(defs[i]);
						// Metrics are found by the type's first column, which is how
						// loadClientComparisonMetrics stored them.
						E2EMetric metric = metricMap.get(type.getColumns()[0]);
						if (metric != null) {
							model.addClientMetric(group, clientContextId, defs[i], metric);
						} else {
							model.addClientMetric(group, clientContextId, defs[i], new E2EMetric(E2ECounterUtilities.createNPCounter()));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Copies the metrics loaded for each requested client context into the model. Context ids or
	 * columns with no loaded metric are skipped and not replaced by placeholders.
	 */
	private void addSingleClientMetricsToModel(E2EMetricModel model) {
		Iterator<AbstractClusterDefinition> clusIter = loadedClusterDefinitionSet.iterator();
		while(clusIter.hasNext()) {
			AbstractClusterDefinition clusterDefinition = clusIter.next();
			Iterator<Integer> clientContextIdIterator = request.getClientContextIterator(clusterDefinition);
			Map<Integer, Map<E2EAggregatedColumnDefinition, E2EMetric>> clusterMap = singleClientMetricMap.get(clusterDefinition);
			if(clusterMap == null) {
				continue;
			}
			while(clientContextIdIterator.hasNext()) {
				Integer clientContextId = clientContextIdIterator.next();
				Map<E2EAggregatedColumnDefinition, E2EMetric> clientMap = clusterMap.get(clientContextId);
				if(clientMap == null) {
					continue;
				}
				IE2EMetricDefinition[] defs = request.getClientContextMetrics(clusterDefinition, clientContextId);
				for(IE2EMetricDefinition definition : defs) {
					E2EMetricType type = E2EMetricType.getTypeForDefinition(definition);
					E2EAggregatedColumnDefinition column;
					// The client problem and warning percentages were stored under the synthetic
					// violation columns by loadSimpleClientMetrics, not under their type columns.
					if(type == E2EMetricType.ClientProblemPercentage) {
						column = PROBLEM_COLUMN;
					} else if(type == E2EMetricType.ClientWarningPercentage) {
						column = WARNING_COLUMN;
					} else {
						column = type.getColumns()[0];
					}
					E2EMetric metric = clientMap.get(column);
					if(metric != null) {
						model.addClientMetric(clusterDefinition, clientContextId, definition, metric);
					}
				}
			}
		}
	}
	
	/**
	 * Copies each requested statement's loaded counters into the model, matching each definition
	 * by its first column; statements or columns without data are skipped.
	 */
	private void addSingleStatementMetricsToModel(E2EMetricModel model) {
		Iterator<AbstractClusterDefinition> clusIter = loadedClusterDefinitionSet.iterator();
		while(clusIter.hasNext()) {
			AbstractClusterDefinition clusterDefinition = clusIter.next();
			Iterator<Long> stmtIter = request.getStatementHashCodeIterator(clusterDefinition);
			Map<Long, Map<E2EAggregatedColumnDefinition, Counter>> clusterMap = singleStmtCounterMap.get(clusterDefinition);
			if(clusterMap == null) {
				continue;
			}
			while(stmtIter.hasNext()) {
				Long stmtHash = stmtIter.next();
				Map<E2EAggregatedColumnDefinition, Counter> statementMap = clusterMap.get(stmtHash);
				if(statementMap == null) {
					continue;
				}
				IE2EMetricDefinition[] defs = request.getStatementMetrics(clusterDefinition, stmtHash);
				for(IE2EMetricDefinition metDef : defs) {
					E2EMetricType type = E2EMetricType.getTypeForDefinition(metDef);
					Counter c = statementMap.get(type.getColumns()[0]);
					if(c != null) {
						model.addStatementMetric(clusterDefinition, stmtHash, metDef, new E2EMetric(c));
					}
				}
			}
		}
	}
	
	/**
	 * Copies each requested partition's loaded metrics into the model, matching each definition by
	 * its first column; missing partitions or columns are skipped.
	 */
	private void addSinglePartitionMetricsToModel(E2EMetricModel model) {
		Iterator<AbstractClusterDefinition> clusIter = loadedClusterDefinitionSet.iterator();
		while(clusIter.hasNext()) {
			AbstractClusterDefinition clusterDefinition = clusIter.next();
			Iterator<IPartition> partitionIterator = request.getPartitionIterator(clusterDefinition);
			Map<IPartition, Map<E2EAggregatedColumnDefinition, E2EMetric>> clusterMap = singlePartitionMetricMap.get(clusterDefinition);
			if(clusterMap == null) {
				continue;
			}
			while(partitionIterator.hasNext()) {
				IPartition partition = partitionIterator.next();
				Map<E2EAggregatedColumnDefinition, E2EMetric> partitionMap = clusterMap.get(partition);
				if(partitionMap == null) {
					continue;
				}
				IE2EMetricDefinition[] defs = request.getPartitionMetrics(clusterDefinition, partition);
				for(IE2EMetricDefinition definition : defs) {
					E2EMetricType type = E2EMetricType.getTypeForDefinition(definition);
					E2EAggregatedColumnDefinition column = type.getColumns()[0];
					E2EMetric metric = partitionMap.get(column);
					if(metric != null) {
						model.addPartitionMetric(clusterDefinition, partition, definition, metric);
					}
				}
			}
		}
	}
	
	/**
	 * Two-level lookup in any of the per-cluster caches. The key is a column or a metric type
	 * depending on the map, and a missing cluster or key gives null with a trace line instead of
	 * an exception. Callers cast the result to the type the map holds.
	 */
	private Object getCounterOrSeriesSafely(Map<AbstractClusterDefinition, ?> map,
											AbstractClusterDefinition cluster,
											Object columnOrType
											) {
		Object result = null;
		Map<?, ?> clusterMap = (Map<?, ?>) map.get(cluster);
		if(clusterMap == null) {
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "CounterCalculationFacade: Did not find map for cluster <" + cluster  + ">.");
		}
		if(clusterMap != null) {
			result = clusterMap.get(columnOrType);
			// counter, time series or null is ok
			if(result == null) {
				TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "CounterCalculationFacade: Did not find counter object for column <" + columnOrType + ">"
									+ " and cluster <" + cluster + ">.");
			}
		}
		return result;
	}
	
	/**
	 * Calculate percentage of total for a single counter.<br><br>
	 * 
	 * @param counter the counter to calculate the percentage for
	 * @param dbCounter the corresponding counter belonging to the
	 * 		 next higher level which is the database level.
	 * 		 In case this parameters is <code>null</code> or not valid we return <code>CounterUtilities.createNCCounter()</code>.
	 * 
	 * @return The calculated percentage value as {@link Counter} obejct or <code>Counter.createNPCounter()</code> respectively <code>Counter.createNCCounter</code>. 
	 */
	private Counter calculatePercentage(Counter counter, Counter dbCounter) {
		Counter result;
		// A missing counter gives an N/P counter with an empty name, since no name is available.
		if(counter == null) {
			result = CounterUtilities.createNPCounter("", 10);
		} else {
			// An invalid counter stays not present; the parent value is not consulted.
			if(! counter.isValid()) {
				result = CounterUtilities.createNPCounter(counter.getName(), 10);
			} else {
				// The parent counter must be present and valid; otherwise the result is N/C.
				if(dbCounter != null && dbCounter.isValid()) {
					double d1;
					double d_db;
					// Timestamp counters are compared by elapsed time rather than by value.
					if(counter instanceof TODCounter) {
						assert(dbCounter instanceof TODCounter);
						// calculate the percentage with the elapsed times
						d1 = ((TODCounter)counter).getElapsedTime(); 
						d_db = ((TODCounter)dbCounter).getElapsedTime();
					} else {
						d1 = ((Number)counter.getValueAsObject()).doubleValue();
						d_db = ((Number)dbCounter.getValueAsObject()).doubleValue();
					}
					// For example 45 over 180 gives (45 / 180) * 100 = 25.0.
					double d = (d1 / d_db) * 100;
					assert(d <= 100);
					result = CounterUtilities.createCounter(counter.getName(), d);
				} else {
					result = CounterUtilities.createNCCounter(counter.getName(), 10);
				}
			}
		}
		return result;
	}
	
	/**
	 * Calculate percentage of parent level for series.
	 * If the raw counter is invalid we set an N/P value for the timestamp,
	 * if the parent counter is missing or invalid an N/C value.<br><br>
	 * 
	 * @param series the series to calculate the percentage series for
	 * @param dbSeries the corresponding series belonging to the
	 * 		 next higher level which is the database level.
	 * 
	 * @return The calculated series.
	 */
	private Map<Counter, Counter> calculateDatabasePercentageSeries(
								Map<Counter, Counter> series, Map<Counter, Counter> dbSeries) {
		// Result keys come only from series; a key missing from dbSeries passes a null parent
		// counter and so yields N/C.
		Iterator<Counter> seriesIter = series.keySet().iterator();
		Map<Counter, Counter> result = new HashMap<Counter, Counter>();
		while(seriesIter.hasNext()) {
			Counter key = seriesIter.next();
			Counter sc = series.get(key);
			Counter dc = dbSeries.get(key);
			result.put(key, calculatePercentage(sc, dc));
		}
		return result;
	}
	
	/**
	 * We convert the value types here to use them in E2EMetric objects where for series the
	 * generic type is series Map{@link Counter} /&nbsp;Counter.
	 * @param timeSeries
	 * @return Map{@link Counter}/{@link Counter}
	 */
	private Map<Counter, Counter> convertToGenericSeries(Map<TODCounter, Counter> timeSeries) {
		// A null input yields an empty map; entries are copied one by one into a map with the
		// wider key type.
		Map<Counter, Counter> result = new HashMap<Counter, Counter>();
		if(timeSeries != null) {
			Iterator<TODCounter> todIter = timeSeries.keySet().iterator();
			while(todIter.hasNext()) {
				TODCounter tod = todIter.next();
				result.put(tod, timeSeries.get(tod));
			}
		}
		return result;
	}
	
	/**
	 * We convert the value types here to use them in E2EMetric objects where for series the
	 * generic type is series Map{@link Counter} /&nbsp;Counter.
	 * @param timeSeries
	 * @param metricName 
	 * @return Map{@link TODCounter} / {@link Counter}
	 */
	private Map<TODCounter, Counter> convertToGenericTimeSeriesFromInteger(Map<TODCounter, Integer> timeSeries,
																			String metricName) {
		// Each summed integer is wrapped in a DecimalCounter named after the metric id; a null
		// input yields an empty map.
		Map<TODCounter, Counter> result = new HashMap<TODCounter, Counter>();
		if(timeSeries != null) {
			Iterator<TODCounter> todIter = timeSeries.keySet().iterator();
			while(todIter.hasNext()) {
				TODCounter tod = todIter.next();
				result.put(tod, new DecimalCounter(metricName, 0, (short)64, timeSeries.get(tod).intValue()));
			}
		}
		return result;
	}
		
	/**
	 * Asks the history table of contents, via connection, the subsystem's time zone and schema,
	 * for the level and data timeframe that best cover the requested timeframe and level, and
	 * stores both in the fields. Any failure is rethrown as E2EModelUpdateException.
	 */
	private void calculateOptimalAggregationLevelAndTimeframe(
			Timeframe timeFrame, AggregationLevel level) throws E2EModelUpdateException {
		PERF_PRINTER.setStartPoint("calculateOptimalAggregationLevelAndTimeframe");
		HistoryTOCTimeframe historyTOCTimeframe;
		TimeZone tz = HistoryTOCUtilities.getTimeZone(subsystem);
		String schemaName = AbstractHostConnectionDAO.getSchemaName(subsystem);
		try {
			historyTOCTimeframe = HistoryTOCUtilities.getHistoryTOCTimeframe(connection,
																			 tz,
																			 schemaName,
																			 timeFrame,
																			 level,
																			 HistoryTOCUtilities.HistoryTOCMode.E2E);
			// These may come back null, which loadMetrics treats as "no data".
			aggregationLevel = historyTOCTimeframe.getAggLevel();
			dataTimeFrame = historyTOCTimeframe.getTimeframe();
		} catch (Exception e) {
			throw new E2EModelUpdateException(e);
		}
		PERF_PRINTER.setEndPoint("calculateOptimalAggregationLevelAndTimeframe");
	}
	
	/**
	 * Merges counters into the cluster's entry, creating it when absent; a column loaded again
	 * replaces its earlier counter.
	 */
	private void addCountersToSingleCounterMap(AbstractClusterDefinition def,
								Map<E2EAggregatedColumnDefinition, Counter> toAdd) {
		Map<E2EAggregatedColumnDefinition, Counter> m = singleCounterMap.get(def);
		if(m == null) {
			m = new HashMap<E2EAggregatedColumnDefinition, Counter>();
			singleCounterMap.put(def, m);
		}
		Iterator<E2EAggregatedColumnDefinition> iter = toAdd.keySet().iterator();
		while(iter.hasNext()) {
			E2EAggregatedColumnDefinition acd = iter.next();
			Counter counter = toAdd.get(acd);
			m.put(acd, counter);
		}
	}
	
	/**
	 * Executes the load plan in a fixed order. Child clusters must be enumerated first, because
	 * the time series, histogram and threshold phases and the request-driven phases iterate
	 * loadedClusterDefinitionSet and must see the children. Each phase is skipped once
	 * cancellation is seen.
	 */
	private void loadMetrics() throws E2EModelUpdateException {
		int maxNumber;
		
		// get data for clusters including parents
		if(! checkCancelled()) {
			// ClusterAndCounters keys are groups whose member clusters are fetched together with
			// counters.
			Iterator<AbstractClusterDefinition> iter =
				getClusterIteratorFromLoadMap(DaoAccessType.ClusterAndCounters);
			while(iter.hasNext() && ! checkCancelled()) {
				AbstractClusterDefinition clusterDef = iter.next();
				assert(clusterDef instanceof WorkloadClusterGroup);
				// Limits how many child clusters the DAO returns for this group.
				maxNumber = request.getMaximumClusterChildrenCount(clusterDef);
				
				E2EAggregatedColumnDefinition[] columns =
					getColumnDefinitionsFromLoadMap(DaoAccessType.ClusterAndCounters, clusterDef, false);
				// The sort column is passed to the DAO, presumably so that the row limit keeps the
				// top clusters; a multi-column sort metric is rejected.
				IE2EMetricDefinition sortMetric = this.request.getSortByMetric();
				E2EMetricType sortType = E2EMetricType.getTypeForDefinition(sortMetric);
				E2EAggregatedColumnDefinition sortColumn = null;
				if(sortMetric != null) {
					if(sortType.getColumns().length > 1) {
						throw new IllegalArgumentException("E2EMetricType <" + sortMetric.getType() + ">"
								+ " is not allowed for sorting. Too many columns.");
					}
					sortColumn = sortType.getColumns()[0]; 
				}
				// Returns one counter map per child cluster that the query found.
				Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> rMap = 
					dao.loadClusterAndCounters((WorkloadClusterGroup) clusterDef,
												columns, maxNumber, sortColumn);
				Iterator<WorkloadCluster> rMapIter = rMap.keySet().iterator();
				while(rMapIter.hasNext()) {
					WorkloadCluster wc = rMapIter.next();
					// Completes each returned cluster's definition before it is cached and added
					// to the loaded set.
					definitionDao.loadWorkloadCluster(wc);
					loadedClusterDefinitionSet.add(wc);
					Map<E2EAggregatedColumnDefinition, Counter> cMap = rMap.get(wc);
					addCountersToSingleCounterMap(wc, cMap);
				}
			}
		}
		
		// get the actual data of parents for
		// the given set of clusters
		if(! checkCancelled()) {
			// GroupCounters keys are groups whose own row values are needed.
			Iterator<AbstractClusterDefinition> iter =
				getClusterIteratorFromLoadMap(DaoAccessType.GroupCounters);
			while(iter.hasNext() && ! checkCancelled()) {
				AbstractClusterDefinition group = iter.next();
				assert(group instanceof WorkloadClusterGroup);
				E2EAggregatedColumnDefinition[] columns =
					getColumnDefinitionsFromLoadMap(DaoAccessType.GroupCounters, group, false);
				Map<WorkloadClusterGroup, Map<E2EAggregatedColumnDefinition, Counter>> rMap;
				// Without columns no query is issued, but the group still gets an empty entry and
				// counts as loaded.
				if(columns.length > 0) {
					rMap =
						dao.loadClusterGroupCounters(new WorkloadClusterGroup[]{(WorkloadClusterGroup) group}, columns);
				} else {
					rMap = new HashMap<WorkloadClusterGroup, Map<E2EAggregatedColumnDefinition, Counter>>();
					rMap.put((WorkloadClusterGroup) group, new HashMap<E2EAggregatedColumnDefinition, Counter>());
				}
				assert(rMap.size() == 1);
				Map<E2EAggregatedColumnDefinition, Counter> cMap = rMap.get(group);
				assert(cMap != null);
				addCountersToSingleCounterMap(group, cMap);
				loadedClusterDefinitionSet.add(group);
			}
		}
		
		// only clusters
		if(! checkCancelled()) {
			// ClusterCounters keys are single clusters loaded one per DAO call.
			Iterator<AbstractClusterDefinition> iter = getClusterIteratorFromLoadMap(DaoAccessType.ClusterCounters);
			while(iter.hasNext() && ! checkCancelled()) {
				AbstractClusterDefinition cluster = iter.next();
				assert(cluster instanceof WorkloadCluster);
				E2EAggregatedColumnDefinition[] columns =
						getColumnDefinitionsFromLoadMap(DaoAccessType.ClusterCounters, cluster, false);
				Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> rMap =
					dao.loadClusterCounters(new WorkloadCluster[]{(WorkloadCluster) cluster}, columns);
				assert(rMap.size() == 1);
				Map<E2EAggregatedColumnDefinition, Counter> cMap = rMap.get(cluster);
				assert(cMap != null);
				addCountersToSingleCounterMap(cluster, cMap);
				loadedClusterDefinitionSet.add(cluster);
			}
		}
		
		// time series
		if(! checkCancelled()) {
			// Time series are loaded for every cluster known so far, including the children found
			// above, as soon as any TimeSeries entry exists.
			Iterator<AbstractClusterDefinition> iter = loadedClusterDefinitionSet.iterator();
			Map<AbstractClusterDefinition, Set<E2EAggregatedColumnDefinition>> lm = loadMap.get(DaoAccessType.TimeSeries);
			if(lm != null) {
				while(iter.hasNext() && ! checkCancelled()) {
					AbstractClusterDefinition def = iter.next();
					// load series, including the columns requested for the parent
					E2EAggregatedColumnDefinition[] columns = getColumnDefinitionsFromLoadMap(DaoAccessType.TimeSeries, def, true);
					Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> rMap =
						loadTimeBasedCounterSeries(def, columns);
					Iterator<E2EAggregatedColumnDefinition> rIter = rMap.keySet().iterator();
					Map<E2EAggregatedColumnDefinition, Map<TODCounter,Counter>> clusMap = timeSeriesMap.get(def);
					if(clusMap == null) {
						clusMap = new HashMap<E2EAggregatedColumnDefinition, Map<TODCounter,Counter>>();
						timeSeriesMap.put(def, clusMap);
					}
					while(rIter.hasNext()) {
						E2EAggregatedColumnDefinition col = rIter.next();
						Map<TODCounter,Counter> series = rMap.get(col);
						clusMap.put(col, series);
					}
					loadedClusterDefinitionSet.add(def);
				}
			}
		}
		
		// histogram static metrics
		if(! checkCancelled()) {
			// Histograms are loaded for every known cluster that has histogram types, directly or
			// through its parent group.
			Iterator<AbstractClusterDefinition> iter = loadedClusterDefinitionSet.iterator();
			Map<AbstractClusterDefinition, Set<E2EAggregatedColumnDefinition>> lm = loadMap.get(DaoAccessType.Histogram);
			if(lm != null) {
				while(iter.hasNext() && ! checkCancelled()) {
					AbstractClusterDefinition def = iter.next();
					// load histogram series, falling back to the types requested for the parent
					Set<E2EMetricType> mtset = histogramMap.get(def);
					// Child clusters inherit the histogram types of their group.
					if(mtset == null && (def instanceof WorkloadCluster)) {
						mtset = histogramMap.get(((WorkloadCluster)def).getParentGroup());
					}
					if(mtset != null) {
						E2EMetricType[] mtypes =
							new E2EMetricType[mtset.size()];
						mtypes = mtset.toArray(mtypes);
						Set<String> columnIdSet = new HashSet<String>();
						Map<E2EMetricType, Map<Counter, Counter>> defHistogramMap = indexSeriesMap.get(def);
						if(defHistogramMap == null) {
							defHistogramMap = new HashMap<E2EMetricType, Map<Counter,Counter>>();
							indexSeriesMap.put(def, defHistogramMap);
						}
						for(E2EMetricType metricType : mtypes) {
							if(checkCancelled()) {
								break;
							}
							assert(metricType.getColumns().length == 1);
							E2EAggregatedColumnDefinition valueColumn = metricType.getColumns()[0];
							E2EAggregatedColumnDefinition binColumn = metricType.getBinColumn();
							assert(valueColumn != null);
							assert(binColumn != null);
							// metric will be identified with the concatenated names of value and bin column
							if(! columnIdSet.contains((valueColumn.toString() + binColumn.toString()))) {
								Map<Counter, Counter> histogram = dao.loadHistogram(def, valueColumn, binColumn);
								columnIdSet.add((valueColumn.toString() + binColumn.toString()));
								defHistogramMap.put(metricType, histogram);
							}
						}
					}
					loadedClusterDefinitionSet.add(def);
				}
			}
		}
		
		// histogram based threshold metrics (count values)
		if(! checkCancelled()) {
			// Single violation counts for thresholds.
			loadHistogramBasedSourceCounters(DaoAccessType.HistogramBasedMetric);
		}
		
		// histogram based threshold metrics (count values over time)
		if(! checkCancelled()) {
			// Violation counts over time.
			loadHistogramBasedSourceCounters(DaoAccessType.HistogramBasedTimeSeries);
		}
		
		// top metrics
		if(! checkCancelled()) {
			loadTopMetrics();
		}
		
		// statement e2e and dyn sql single hash metrics
		if(! checkCancelled()) {
			loadSingleStatementMetrics();
		}
		
		// load client context metrics
		if(! checkCancelled()) {
			loadClientMetrics();
		}
		
		// load client comparison metrics
		if(! checkCancelled()) {
			loadClientComparisonMetrics();
		}
		
		// load partition metrics
		if(! checkCancelled()) {
			loadPartitionMetrics();
		}
		
		// load partition border metrics
		if(! checkCancelled()) {
			loadPartitionBorderMetrics();
		}
	}

	/**
	 * Loads the requested partition metrics for every loaded cluster, one partition at a time.
	 */
	private void loadPartitionMetrics() throws E2EModelUpdateException {
		Iterator<AbstractClusterDefinition> clusIter = loadedClusterDefinitionSet.iterator();
		while(clusIter.hasNext()) {
			AbstractClusterDefinition clusterDefinition = clusIter.next();
			Iterator<IPartition> partitionIterator = request.getPartitionIterator(clusterDefinition);
			while(partitionIterator.hasNext()) {
				IPartition partition = partitionIterator.next();
				loadSimplePartitionMetrics(clusterDefinition, partition, request.getPartitionMetrics(clusterDefinition, partition));
			}
		}
	}
	
	/**
	 * Loads partition border columns for each cluster planned under PartitionBorder and stores
	 * them as ordinary single counters.
	 */
	private void loadPartitionBorderMetrics() throws E2EModelUpdateException {
		Iterator<AbstractClusterDefinition> clusIter = getClusterIteratorFromLoadMap(DaoAccessType.PartitionBorder);
		while (clusIter.hasNext()) {
			AbstractClusterDefinition clusterDefinition = clusIter.next();
			E2EAggregatedColumnDefinition[] columns = getColumnDefinitionsFromLoadMap(DaoAccessType.PartitionBorder, clusterDefinition, false);
			Map<E2EAggregatedColumnDefinition, Counter> resultMap = dao.loadPartitionBorderMetrics(clusterDefinition, columns);
			addCountersToSingleCounterMap(clusterDefinition, resultMap);
			loadedClusterDefinitionSet.add(clusterDefinition);
		}
	}

	/**
	 * Splits the partition's metrics into simple and time series columns; other sorts are ignored.
	 * It queries the cluster narrowed to the partition's member id, then stores the results under
	 * the original cluster and partition.
	 */
	private void loadSimplePartitionMetrics(AbstractClusterDefinition clusterDefinition, IPartition partition, IE2EMetricDefinition[] metrics) throws E2EModelUpdateException {
		Set<E2EAggregatedColumnDefinition> simpleMetricColumnSet = new HashSet<E2EAggregatedColumnDefinition>();
		Set<E2EAggregatedColumnDefinition> timeSeriesMetricColumnSet = new HashSet<E2EAggregatedColumnDefinition>();
		
		Map<E2EAggregatedColumnDefinition, E2EMetricType> seriesColumnToMetricType = new HashMap<E2EAggregatedColumnDefinition, E2EMetricType>();

		for(int i=0;i<metrics.length;i++) {
			E2EMetricType type = E2EMetricType.getTypeForDefinition(metrics[i]);
			assert(type.getColumns().length == 1);
			if(type.getSortOfMetric() == E2EMetricSort.Simple) {
				simpleMetricColumnSet.add(type.getColumns()[0]);
			} else if(type.getSortOfMetric() == E2EMetricSort.TimeSeries) {
				E2EAggregatedColumnDefinition column = type.getColumns()[0];
				timeSeriesMetricColumnSet.add(column);
				seriesColumnToMetricType.put(column, type);
			}
		}
		
		WorkloadCluster partitionCluster;
		// A cluster narrowed to this partition's member id, used only as the query target.
		partitionCluster = E2EAbstractClusterDefinitionUtils.getIdCluster(clusterDefinition, subsystem, AttributeType.TRX_MEMBER_ID, Integer.valueOf(partition.getId()));
		
		// load simple metrics for partition and cluster definition
		if(simpleMetricColumnSet.size() > 0) {
			Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> simpleMap = dao.loadClusterCounters(
							new WorkloadCluster[] {partitionCluster},
							simpleMetricColumnSet.toArray(new E2EAggregatedColumnDefinition[simpleMetricColumnSet.size()]));
			// Stored under the original cluster and partition, not under the narrowed cluster.
			Map<E2EAggregatedColumnDefinition, Counter> partitionMap = simpleMap.get(partitionCluster);
			addToPartitionMap(clusterDefinition, partition, partitionMap);
		}
		
		// load time series for partition and cluster definition
		if(timeSeriesMetricColumnSet.size() > 0) {
			Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> partitionTimeSeriesMap =
							loadTimeBasedCounterSeries(partitionCluster, timeSeriesMetricColumnSet.toArray(
											new E2EAggregatedColumnDefinition[timeSeriesMetricColumnSet.size()]));
			// Every requested series column gets an entry, empty if nothing was returned.
			addSeriesToPartitionMap(clusterDefinition, partition, partitionTimeSeriesMap, seriesColumnToMetricType);
		}
	}
	
	/**
	 * Load client-oriented comparison metrics
	 * and put them into internal structures for further processing.
	 */
	private void loadClientComparisonMetrics() throws E2EModelUpdateException {
		// For each loaded group with comparison metrics: splits the definitions into client
		// information, last collection time and simple client columns, and loads per-context
		// counters by one of two strategies. It then stores them per context id as metrics. Any
		// other metric sort throws.
		Iterator<AbstractClusterDefinition> clusIter = loadedClusterDefinitionSet.iterator();
		while(clusIter.hasNext()) {
			AbstractClusterDefinition c = clusIter.next();
			if(c instanceof WorkloadClusterGroup) {
				WorkloadClusterGroup group = (WorkloadClusterGroup) c;
				IE2EMetricDefinition[] defs = request.getClientComparisonMetrics(group);
				// Groups without requested comparison metrics are skipped entirely.
				if(defs.length > 0) {
					// get map for client context map
					Map<Integer, Map<E2EAggregatedColumnDefinition, E2EMetric>> groupMap = clientComparisonMetricMap.get(group);
					if(groupMap == null) {
						groupMap = new HashMap<Integer, Map<E2EAggregatedColumnDefinition, E2EMetric>>();
						clientComparisonMetricMap.put(group, groupMap);
					}

					// prepare sets for simple metrics
					Set<E2EAggregatedColumnDefinition> simpleColumnSet = new HashSet<E2EAggregatedColumnDefinition>();
					Set<E2EAggregatedColumnDefinition> clientInfoSet = new HashSet<E2EAggregatedColumnDefinition>();
					Set<E2EAggregatedColumnDefinition> simpleLastColumnSet = new HashSet<E2EAggregatedColumnDefinition>();
					// separate definitions into the sets
					for(IE2EMetricDefinition d : defs) {
						E2EMetricType type = E2EMetricType.getTypeForDefinition(d);
						// separate into simple client metrics and client information
						if (type.getSortOfMetric() == E2EMetricSort.ClientInformation) {
							clientInfoSet.add(type.getColumns()[0]);
						} else if (type.getSortOfMetric() != E2EMetricSort.SimpleMetricClient) {
							// Only client information and simple client metrics can be compared.
							throw new IllegalArgumentException("E2EMetricType <" + type.name() + "> is not supported for client comparison!");
						} else {
							// The last collection time needs its last value rather than an
							// aggregate, so it is loaded separately.
							if (type.equals(E2EMetricType.ClientLastCollectionTime)) {
								simpleLastColumnSet.add(type.getColumns()[0]);
							} else {
								simpleColumnSet.add(type.getColumns()[0]);
							}
						}
					}
					
					// convert
					E2EAggregatedColumnDefinition[] simpleLastColumns = simpleLastColumnSet.toArray(new E2EAggregatedColumnDefinition[simpleLastColumnSet.size()]);
					E2EAggregatedColumnDefinition[] simpleColumns = simpleColumnSet.toArray(new E2EAggregatedColumnDefinition[simpleColumnSet.size()]);
					E2EAggregatedColumnDefinition[] clientInfoColumns = clientInfoSet.toArray(new E2EAggregatedColumnDefinition[clientInfoSet.size()]);
					
					// now we handle simple metrics and client information
					// only one level (hardcoded)
					
					//// load simple and client metrics separately ////
					int maxCountGroup = request.getMaxClientComparisonCount(group);
					Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> groupCountersMap = null;
		
					// In this mode the context ids come from the client information query, so
					// nothing is loaded unless client information columns were requested.
					if (request.getClientComparisonWithoutAggregationLevel(group)) {
						if (clientInfoColumns.length > 0) {
							// we can get all context ids with this single method call
							groupCountersMap = dao.loadClientInformationMetrics(group.getDatabase(), clientInfoColumns, null);
							// go through returned context ids to create a dummy group with filter
							// (in order to support proper load of metrics)
							Set<Integer> contextIdSet = groupCountersMap.keySet();
							// A group restricted to the found context ids, so the simple metrics
							// query covers exactly those clients.
							WorkloadClusterGroup dummyGroup = getCcfUtilities().createDummyGroupFromClientsIds(contextIdSet);
							// load SIMPLE_LAST metrics
							if (simpleLastColumns.length > 0) {
								getCcfUtilities().loadAdditionalSimpleLastMetrics(groupCountersMap, simpleLastColumns, dummyGroup);
							}
							// load simple metrics
							Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> clusterMap = dao.loadClusterAndCounters(dummyGroup, simpleColumns, maxCountGroup, null);
							// merge
							getCcfUtilities().mergeCountersToMap(groupCountersMap, clusterMap, simpleColumnSet);
						}
					} else {	// usual case
						// create rule with CC_ID and CC_HOSTNAME as attributes
						ClusteringRule newRule = new ClusteringRule(new AttributeType[] {AttributeType.CC_ID, AttributeType.CC_HOSTNAME},
																group.getClusteringRule().getFilters());
						// Temporary group that clusters by client context id and host name and
						// keeps the original group's filters, so each returned cluster is one
						// client.
						WorkloadClusterGroup dummyGroup = new WorkloadClusterGroup("SYSTEMGEN_CLIENTS", group.getDatabase() , subsystem, true, "", newRule);
						// load simple metrics
						Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> clusterMap = dao.loadClusterAndCounters(dummyGroup, simpleColumns, maxCountGroup, null);
						// create map for client context ids
						groupCountersMap = getCcfUtilities().getClientContextIdMapFromClusterMap(clusterMap);
						// load SIMPLE_LAST metrics
						if(simpleLastColumns.length > 0) {
							getCcfUtilities().loadAdditionalSimpleLastMetrics(groupCountersMap, simpleLastColumns, dummyGroup);
						}
						Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> clientInfoCountersMap = null;
						if (clientInfoColumns.length > 0) {
							// load client information metrics
							Integer[] contextIds = getCcfUtilities().getContextIdArrayFromClusterMap(clusterMap);
							// Client information is fetched only for the context ids found in the
							// cluster query.
							clientInfoCountersMap = dao.loadClientInformationMetrics(group.getDatabase(), clientInfoColumns, contextIds);
							// merge to one map
							Iterator<Integer> contextIdIt = groupCountersMap.keySet().iterator();
							while (contextIdIt.hasNext()) {
								Integer contextId = contextIdIt.next();
								Map<E2EAggregatedColumnDefinition, Counter> currentClusterMap = groupCountersMap.get(contextId);
								Map<E2EAggregatedColumnDefinition, Counter> currentClientInfoMap = clientInfoCountersMap.get(contextId);
								// Merges the client information into each context's counter map.
								currentClusterMap.putAll(currentClientInfoMap);
							}
						}
					}
	
					// now put the counters to model (is done on client context level in any case)
					
					if (groupCountersMap == null) {
						// A mode that loaded nothing leaves this null; an empty map lets the loop
						// below run without special cases.
						groupCountersMap = new HashMap<Integer, Map<E2EAggregatedColumnDefinition, Counter>>();
					}
					assert groupCountersMap != null;
					// go through the map and put everything into E2EMetric structure
					Iterator<Integer> contextIdIt = groupCountersMap.keySet().iterator();
					while (contextIdIt.hasNext()) {
						Integer contextId = contextIdIt.next();
						Map<E2EAggregatedColumnDefinition, Counter> countersMap = groupCountersMap.get(contextId);
						Map<E2EAggregatedColumnDefinition, E2EMetric> metricsMap = groupMap.get(contextId);
						if (metricsMap == null) {
							metricsMap = new HashMap<E2EAggregatedColumnDefinition, E2EMetric>();
							groupMap.put(contextId, metricsMap);
						}
						// Counters are wrapped as metrics and merged into the context's entry.
						addCountersToMetricMap(countersMap, metricsMap);
					}
				}
			}
		}
	}
	
	/**
	 * For every loaded cluster and each requested client context, sorts the definitions into
	 * simple, last-value, series, histogram-based and client information groups. The first four
	 * are loaded by loadSimpleClientMetrics and the last by loadClientInformationMetrics. Any
	 * other sort throws.
	 */
	private void loadClientMetrics() throws E2EModelUpdateException {
		Iterator<AbstractClusterDefinition> clusIter = loadedClusterDefinitionSet.iterator();
		while(clusIter.hasNext()) {
			AbstractClusterDefinition clusterDefinition = clusIter.next();
			Iterator<Integer> clientIterator = request.getClientContextIterator(clusterDefinition);
			while(clientIterator.hasNext()) {
				Integer clientContextId = clientIterator.next();
				IE2EMetricDefinition[] defs = request.getClientContextMetrics(clusterDefinition, clientContextId);
				Set<IE2EMetricDefinition> simpleMetricSet = new HashSet<IE2EMetricDefinition>();
				Set<IE2EMetricDefinition> timeSeriesSet = new HashSet<IE2EMetricDefinition>();
				Set<IE2EMetricDefinition> histogramBasedSet = new HashSet<IE2EMetricDefinition>();
				Set<IE2EMetricDefinition> clientInfoSetSimple = new HashSet<IE2EMetricDefinition>();
				Set<IE2EMetricDefinition> clientInfoSetSeries = new HashSet<IE2EMetricDefinition>();
				Set<IE2EMetricDefinition> simpleLastColumnSet = new HashSet<IE2EMetricDefinition>();
				for(IE2EMetricDefinition definition : defs) {
					E2EMetricType type = E2EMetricType.getTypeForDefinition(definition);
					// The client host metric is not loaded here.
					if(type == E2EMetricType.ClientHost) {
						continue;
					}
					// a client's per-minute metric loads as its simple metric, its sum; the views divide it
					if(type.getSortOfMetric() == E2EMetricSort.SimpleMetricClient || type.getSortOfMetric() == E2EMetricSort.SimpleMetricClientPerMinute) {
						if (type.equals(E2EMetricType.ClientLastCollectionTime)) {
							simpleLastColumnSet.add(definition);
						} else {
							simpleMetricSet.add(definition);
						}
					} else if(type.getSortOfMetric() == E2EMetricSort.TimeSeriesClient) {
						timeSeriesSet.add(definition);
					} else if(type.getSortOfMetric() == E2EMetricSort.ClientHistogramBased) {
						histogramBasedSet.add(definition);
					} else if(type.getSortOfMetric() == E2EMetricSort.ClientInformation) {
						clientInfoSetSimple.add(definition);
					} else if(type.getSortOfMetric() == E2EMetricSort.ClientInformationSeries) {
						clientInfoSetSeries.add(definition);
					} else {
						// Any other sort is rejected rather than ignored.
						throw new IllegalArgumentException("Unsupported E2EMetricSort for clients: <" + definition + ">.");
					}
				}
				// Histogram-based percentages need the client's total, which is loaded with the
				// simple metrics.
				if(histogramBasedSet.size() > 0) {
					// we always add the total to calculate percentages
					simpleMetricSet.add(E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsTotal));
				}
				// A request of only last-value metrics does not trigger this load.
				if(simpleMetricSet.size() > 0 || timeSeriesSet.size() > 0 || histogramBasedSet.size() > 0) {
					IE2EMetricDefinition[] simpleDefinitions = simpleMetricSet.toArray(
							new IE2EMetricDefinition[simpleMetricSet.size()]);
					IE2EMetricDefinition[] timeSeriesDefinitions = timeSeriesSet.toArray(
							new IE2EMetricDefinition[timeSeriesSet.size()]);
					IE2EMetricDefinition[] histogramBasedDefinitions = 
										histogramBasedSet.toArray(new IE2EMetricDefinition[histogramBasedSet.size()]);
					IE2EMetricDefinition[] simpleLastColumns = simpleLastColumnSet.toArray(new IE2EMetricDefinition[simpleLastColumnSet.size()]);
					loadSimpleClientMetrics(clusterDefinition, clientContextId,
											simpleDefinitions,
											timeSeriesDefinitions,
											histogramBasedDefinitions, simpleLastColumns);
				}
				// Client information metrics are loaded by a separate query.
				if(clientInfoSetSimple.size() > 0 || clientInfoSetSeries.size() > 0) {
					IE2EMetricDefinition[] simpleDefinitions = clientInfoSetSimple.toArray(
																			new IE2EMetricDefinition[clientInfoSetSimple.size()]);
					IE2EMetricDefinition[] seriesDefinitions = clientInfoSetSeries.toArray(
																			new IE2EMetricDefinition[clientInfoSetSeries.size()]);
					loadClientInformationMetrics(clusterDefinition, clientContextId,
												simpleDefinitions,
												seriesDefinitions);
				}
			}
		}
	}
	
	/**
	 * Returns the cluster's partition map, creating and storing an empty one on first access so
	 * callers can add to it.
	 */
	private Map<IPartition, Map<E2EAggregatedColumnDefinition, E2EMetric>> getPartitionMetricMapForAbstractClusterDefinition(
					AbstractClusterDefinition def) {
		Map<IPartition, Map<E2EAggregatedColumnDefinition, E2EMetric>> m =
			singlePartitionMetricMap.get(def);
		if(m == null) {
			m = new HashMap<IPartition, Map<E2EAggregatedColumnDefinition, E2EMetric>>();
			singlePartitionMetricMap.put(def, m);
		}
		return m;
	}
	
	/**
	 * Returns the cluster's client map, creating and storing an empty one on first access.
	 */
	private Map<Integer, Map<E2EAggregatedColumnDefinition, E2EMetric>> getClientMetricMapForAbstractClusterDefinition(
																		AbstractClusterDefinition def) {
		Map<Integer, Map<E2EAggregatedColumnDefinition, E2EMetric>> m =
			singleClientMetricMap.get(def);
		if(m == null) {
			m = new HashMap<Integer, Map<E2EAggregatedColumnDefinition, E2EMetric>>();
			singleClientMetricMap.put(def, m);
		}
		return m;
	}
	
	/**
	 * Returns the column map for one cluster and partition, creating missing levels on the way.
	 */
	private Map<E2EAggregatedColumnDefinition, E2EMetric> getMetricMapForClusterDefinitionAndPartition(
																AbstractClusterDefinition def, IPartition partition) {
		Map<IPartition, Map<E2EAggregatedColumnDefinition, E2EMetric>> m = getPartitionMetricMapForAbstractClusterDefinition(def);
		Map<E2EAggregatedColumnDefinition, E2EMetric> resultMap = m.get(partition);
		if(resultMap == null) {
			resultMap = new HashMap<E2EAggregatedColumnDefinition, E2EMetric>();
			m.put(partition, resultMap);
		}
		return resultMap;
	}
	
	/**
	 * Returns the column map for one cluster and client context, creating missing levels on the
	 * way.
	 */
	private Map<E2EAggregatedColumnDefinition, E2EMetric> getMetricMapForClusterDefinitionAndClientContextId(
											AbstractClusterDefinition def, Integer clientContextId) {
		Map<Integer, Map<E2EAggregatedColumnDefinition, E2EMetric>> m =
			getClientMetricMapForAbstractClusterDefinition(def);
		Map<E2EAggregatedColumnDefinition, E2EMetric> resultMap = m.get(clientContextId);
		if(resultMap == null) {
			resultMap = new HashMap<E2EAggregatedColumnDefinition, E2EMetric>();
			m.put(clientContextId, resultMap);
		}
		return resultMap;
	}
	
	/**
	 * Wraps each counter as a metric and merges it into the client's column map.
	 */
	private void addToClientMap(AbstractClusterDefinition def, Integer clientContextId,
			Map<E2EAggregatedColumnDefinition, Counter> counterMap) {
		Map<E2EAggregatedColumnDefinition, E2EMetric> resultMap = getMetricMapForClusterDefinitionAndClientContextId(def, clientContextId);
		addCountersToMetricMap(counterMap, resultMap);
	}
	
	/**
	 * Wraps each counter as a metric and merges it into the partition's column map.
	 */
	private void addToPartitionMap(AbstractClusterDefinition def, IPartition partition,
			Map<E2EAggregatedColumnDefinition, Counter> counterMap) {
		Map<E2EAggregatedColumnDefinition, E2EMetric> resultMap = getMetricMapForClusterDefinitionAndPartition(def, partition);
		addCountersToMetricMap(counterMap, resultMap);
	}
	
	/**
	 * Add all counters from the map with columns as key to the map with metrics,
	 * also with columns as key. (type of source map is Counter, destination E2EMetric)
	 * @param sourceMap
	 * @param destinationMap
	 */
	private void addCountersToMetricMap(Map<E2EAggregatedColumnDefinition, Counter> sourceMap,
										Map<E2EAggregatedColumnDefinition, E2EMetric> destinationMap) {
		// A null source map adds nothing; an existing column is replaced.
		if(sourceMap != null) {
			Iterator<E2EAggregatedColumnDefinition> columnIter = sourceMap.keySet().iterator();
			while(columnIter.hasNext()) {
				E2EAggregatedColumnDefinition c = columnIter.next();
				Counter counter = sourceMap.get(c);
				E2EMetric metric = new E2EMetric(counter);
				destinationMap.put(c, metric);
			}
		}
	}
	
	/**
	 * Stores one series metric per requested column, typed by the requested metric type. A column
	 * the DAO did not return becomes an empty series through convertToGenericSeries.
	 */
	private void addSeriesToClientMap(AbstractClusterDefinition def,
			Integer clientContextId,
			Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> seriesMap,
			Map<E2EAggregatedColumnDefinition, E2EMetricType> seriesColumnToMetricType) {
		Map<E2EAggregatedColumnDefinition, E2EMetric> resultMap = getMetricMapForClusterDefinitionAndClientContextId(def, clientContextId);
		Iterator<E2EAggregatedColumnDefinition> columnIter = seriesColumnToMetricType.keySet().iterator();
		while(columnIter.hasNext()) {
			E2EAggregatedColumnDefinition column = columnIter.next();
			Map<TODCounter, Counter> series = seriesMap.get(column);
			Map<Counter, Counter> genericSeries = convertToGenericSeries(series);
			E2EMetric metric = new E2EMetric(genericSeries, seriesColumnToMetricType.get(column));
			resultMap.put(column, metric);
		}
	}
	
	/**
	 * Partition counterpart of addSeriesToClientMap, with the same handling of missing columns.
	 */
	private void addSeriesToPartitionMap(AbstractClusterDefinition def,
			IPartition partition,
			Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> seriesMap,
			Map<E2EAggregatedColumnDefinition, E2EMetricType> seriesColumnToMetricType) {
		Map<E2EAggregatedColumnDefinition, E2EMetric> resultMap = getMetricMapForClusterDefinitionAndPartition(def, partition);
		Iterator<E2EAggregatedColumnDefinition> columnIter = seriesColumnToMetricType.keySet().iterator();
		while(columnIter.hasNext()) {
			E2EAggregatedColumnDefinition column = columnIter.next();
			Map<TODCounter, Counter> series = seriesMap.get(column);
			Map<Counter, Counter> genericSeries = convertToGenericSeries(series);
			E2EMetric metric = new E2EMetric(genericSeries, seriesColumnToMetricType.get(column));
			resultMap.put(column, metric);
		}
	}
	
	/**
	 * Requests client information metrics which are either simple metrics or time series.
	 * For this specific type of metrics we assume that they are not changed and are requested
	 * for just one client context and therefore we return them just for that client context.
	 * @param clusterDefinition
	 * @param clientContextId
	 * @param simpleDefinitions
	 * @param seriesDefinitions
	 */
	private void loadClientInformationMetrics(AbstractClusterDefinition clusterDefinition, Integer clientContextId,
											IE2EMetricDefinition[] simpleDefinitions, IE2EMetricDefinition[] seriesDefinitions) throws E2EModelUpdateException {
		// Resolves each definition to its first column and remembers the type of each series
		// column.
		E2EAggregatedColumnDefinition[] simpleColumns;
		E2EAggregatedColumnDefinition[] seriesColumns;
		Map<E2EAggregatedColumnDefinition, E2EMetricType> seriesColumnToMetricType = new HashMap<E2EAggregatedColumnDefinition, E2EMetricType>(); 
		simpleColumns = new E2EAggregatedColumnDefinition[simpleDefinitions.length];
		seriesColumns = new E2EAggregatedColumnDefinition[seriesDefinitions.length];
		for(int i=0;i<simpleDefinitions.length;i++) {
			simpleColumns[i] = E2EMetricType.getTypeForDefinition(simpleDefinitions[i]).getColumns()[0];
		}
		for(int i=0;i<seriesColumns.length;i++) {
			E2EMetricType type = E2EMetricType.getTypeForDefinition(seriesDefinitions[i]);
			seriesColumns[i] = type.getColumns()[0]; 
			seriesColumnToMetricType.put(seriesColumns[i], type);
		}
		
		// get client context ID cluster
		WorkloadCluster clientCluster = E2EAbstractClusterDefinitionUtils.getIdCluster(clusterDefinition, subsystem, AttributeType.CC_ID, clientContextId);
		
		// load simple metrics for client
		if(simpleColumns.length > 0) {
			// Client information is queried by the group's database and this single context id.
			WorkloadClusterGroup group = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(clusterDefinition);
			Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> simpleMap = dao.loadClientInformationMetrics(group.getDatabase(), simpleColumns, new Integer[]{clientContextId});
			Map<E2EAggregatedColumnDefinition, Counter> clientMap = simpleMap.get(clientContextId);
			addToClientMap(clusterDefinition, clientContextId, clientMap);
		}
		
		// load time series for client
		if(seriesColumns.length > 0) {
			// load series for the clientCluster
			WorkloadCluster clientContextIdCluster = E2EAbstractClusterDefinitionUtils.getIdCluster(clientCluster, subsystem, AttributeType.CC_ID, clientContextId, false, true);
			// Series are loaded for a cluster narrowed to this context id, with point reduction
			// and gap handling applied.
			Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> clientInformationTimeSeriesMap = loadTimeBasedCounterSeries(clientContextIdCluster, seriesColumns);
			addSeriesToClientMap(clusterDefinition, clientContextId, clientInformationTimeSeriesMap, seriesColumnToMetricType);
		}
	}
	
	/**
	 * Loads one client context's simple counters, optionally replacing them with last values. It
	 * also loads its time series and computes warning and problem percentages from histogram bins
	 * against the client's own total. Everything is stored under the original cluster and context
	 * id.
	 */
	private void loadSimpleClientMetrics(AbstractClusterDefinition clusterDefinition, Integer clientContextId,
			IE2EMetricDefinition[] simpleDefinitions, IE2EMetricDefinition[] timeSeriesDefinitions,
			IE2EMetricDefinition[] histogramBasedDefinitions, IE2EMetricDefinition[] simpleLastDefinitions) throws E2EModelUpdateException {
		E2EAggregatedColumnDefinition[] simpleColumns;
		E2EAggregatedColumnDefinition[] timeSeriesColumns;
		E2EAggregatedColumnDefinition[] simpleLastColumns;
		Map<E2EAggregatedColumnDefinition, E2EMetricType> seriesColumnToMetricType = new HashMap<E2EAggregatedColumnDefinition, E2EMetricType>(); 
			simpleColumns = new E2EAggregatedColumnDefinition[simpleDefinitions.length];
			timeSeriesColumns = new E2EAggregatedColumnDefinition[timeSeriesDefinitions.length];
			simpleLastColumns = new E2EAggregatedColumnDefinition[simpleLastDefinitions.length];
			for(int i=0;i<simpleDefinitions.length;i++) {
				simpleColumns[i] = E2EMetricType.getTypeForDefinition(simpleDefinitions[i]).getColumns()[0];
			}
			for(int i=0;i<simpleLastDefinitions.length;i++) {
				simpleLastColumns[i] = E2EMetricType.getTypeForDefinition(simpleLastDefinitions[i]).getColumns()[0];
			}
			for(int i=0;i<timeSeriesDefinitions.length;i++) {
				E2EMetricType type = E2EMetricType.getTypeForDefinition(timeSeriesDefinitions[i]);
				timeSeriesColumns[i] = type.getColumns()[0]; 
				seriesColumnToMetricType.put(timeSeriesColumns[i], type);
			}
			
			// get client context ID cluster
			WorkloadCluster clientCluster = E2EAbstractClusterDefinitionUtils.getIdCluster(clusterDefinition, subsystem, AttributeType.CC_ID, clientContextId);
			
			// load simple metrics for client
			if(simpleColumns.length > 0) {
				Map<WorkloadCluster,Map<E2EAggregatedColumnDefinition, Counter>> simpleMap = dao.loadClusterCounters(
						new WorkloadCluster[] {clientCluster}, simpleColumns);
				Map<E2EAggregatedColumnDefinition, Counter> clientMap = simpleMap.get(clientCluster);
				// When last values are requested, the counters are re-keyed by context id, the
				// last values are loaded into that map, and the context's entry from it replaces
				// the plain counters.
				if (simpleLastDefinitions.length > 0) {		// if need to get last values
					Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> simpleLastMap = getCcfUtilities().getClientContextIdMapFromClusterMap(simpleMap);
					getCcfUtilities().loadAdditionalSimpleLastMetrics(simpleLastMap, simpleLastColumns, clientCluster);
					clientMap = simpleLastMap.get(clientContextId);		// but should go further with SIMPLE_LAST values
				}
				// simple or simple_last values are added to the model here
				addToClientMap(clusterDefinition, clientContextId, clientMap);
			}
			
			// load time series for client
			if(timeSeriesColumns.length > 0) {
				// load series for the clientCluster
				WorkloadCluster clientContextIdCluster = E2EAbstractClusterDefinitionUtils.getIdCluster(clientCluster, subsystem, AttributeType.CC_ID, clientContextId, false, true);
				Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> clientTimeSeriesMap = loadTimeBasedCounterSeries(clientContextIdCluster, timeSeriesColumns);
				addSeriesToClientMap(clusterDefinition, clientContextId, clientTimeSeriesMap, seriesColumnToMetricType);
			}
			
			// calculate thresholds based on histogram data
			E2EThreshold t = clientCluster.getThreshold();
			// Runs once per histogram-based definition; each run computes one percentage.
			if(histogramBasedDefinitions.length > 0) {
				for(int i=0;i<histogramBasedDefinitions.length;i++) {
					IE2EMetricDefinition def = histogramBasedDefinitions[i];
					E2EMetricType type = E2EMetricType.getTypeForDefinition(def);
					// we must request from value column the count of requests
					// with at least the threshold response time
					// we always use same bin columns, just different values
					Integer pval = null;
					Integer wval = null;
					if(t != null) {
						pval = t.getThresholdValue(E2EThresholdSeverity.PROBLEM);
						wval = t.getThresholdValue(E2EThresholdSeverity.WARNING);
					}
					Integer problemThreshold = null;
					// Thresholds in milliseconds are turned into histogram bin ids; a value with
					// no matching bin leaves the id null.
					if(pval != null && E2EResponseTimeHistogramBin.getValueForMilliseconds(pval) != null) {
						problemThreshold = E2EResponseTimeHistogramBin.getValueForMilliseconds(pval).getId();
					}
					Integer warningThreshold = null;
					if(wval != null && E2EResponseTimeHistogramBin.getValueForMilliseconds(wval) != null) {
						warningThreshold = E2EResponseTimeHistogramBin.getValueForMilliseconds(wval).getId();
						
					}
					E2EAggregatedColumnDefinition columnKey = null;
					// at this stage we just want to know number of violations
					// the percentage calculation happens below
					Map<E2EAggregatedColumnDefinition, Counter> map = new HashMap<E2EAggregatedColumnDefinition, Counter>();
					// Warnings count from the warning bin up to the problem bin, or to
					// Integer.MAX_VALUE when no problem threshold exists. Without a warning
					// threshold the map stays empty.
					if(type == E2EMetricType.ClientWarningPercentage) {
						columnKey = WARNING_COLUMN;
						if(warningThreshold != null) {
							if(problemThreshold == null) {
								problemThreshold = Integer.MAX_VALUE;
							}
							
							map = dao.loadHistogramBasedThresholdMetrics(
										clientCluster,
										type.getColumns(),
										type.getBinColumn(),
										warningThreshold,
										problemThreshold,
										null);
						}
					} else {
						// Problems pass null as the first bin bound and the problem bin id as the
						// second.
						if(type == E2EMetricType.ClientProblemPercentage) {
							columnKey = PROBLEM_COLUMN;
							if(problemThreshold != null) {
								map = dao.loadHistogramBasedThresholdMetrics(
											clientCluster,
											type.getColumns(),
											type.getBinColumn(),
											null,
											problemThreshold,
											null);
							}
						} else {
							// Only the client warning and problem percentage types are supported.
							throw new IllegalArgumentException("Unsupported type of histogram based metric: <" + def.getType() + ">");
						}
					}
					// get the total
					Counter counter = map.get(type.getColumns()[0]);	// can be null
					// The denominator is the client's own total, loaded with the simple metrics.
					E2EMetric totalMetric = getMetricMapForClusterDefinitionAndClientContextId(clusterDefinition, clientContextId).get(E2EMetricType.NumberOfTransactionsTotal.getColumns()[0]);
					// The total comes from the simple metrics loaded earlier in this call, because
					// loadClientMetrics adds the total whenever histogram-based metrics are
					// requested.
					Counter totalCounter = (totalMetric == null) ? null : totalMetric.getCounter();
					// A missing count becomes the threshold-aware placeholder, so the percentage
					// is N/P, or 0.0 when a usable threshold exists.
					if(counter == null || ! counter.isValid()) {
						counter = getCounterForMissingPercentageValue(clientCluster,
								E2EMetricDefinition.getDefinition(type.getMetricId()));
					}
					// For example 6 problem transactions out of 240 give 2.5; an invalid total
					// gives N/C.
					Counter result = calculatePercentage(counter,totalCounter);
					
					// formatting
					if(result.isValid() && (result instanceof DecimalCounter)) {
						// Valid decimal results are rebuilt through the DecimalCounter copy
						// constructor for display formatting.
						result = new DecimalCounter(result, ((DecimalCounter)result).getValue(), 2);
					}
					
					Map<E2EAggregatedColumnDefinition, Counter> percentageMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
					percentageMap.put(columnKey, result);
					// Stored under the synthetic warning or problem column, where
					// addSingleClientMetricsToModel looks for it.
					addToClientMap(clusterDefinition, clientContextId, percentageMap);
				}
			}
	}
	
	/**
	 * For every loaded cluster and requested statement hash, splits the metrics into E2E and
	 * dynamic SQL columns and loads them in one DAO call. The request start and end time counters
	 * come from the data timeframe instead of the database. Any other sort throws.
	 */
	private void loadSingleStatementMetrics() throws E2EModelUpdateException {
		Iterator<AbstractClusterDefinition> clusIter = loadedClusterDefinitionSet.iterator();
		while(clusIter.hasNext()) {
			AbstractClusterDefinition clusterDefinition = clusIter.next();
			Iterator<Long> hashCodeIter = request.getStatementHashCodeIterator(clusterDefinition);
			while(hashCodeIter.hasNext()) {
				Long stmtHash = hashCodeIter.next();
				IE2EMetricDefinition[] defs = request.getStatementMetrics(clusterDefinition, stmtHash);
				Set<E2EAggregatedColumnDefinition> e2eColumnSet = new HashSet<E2EAggregatedColumnDefinition>();
				Set<E2EAggregatedColumnDefinition> dynSqlColumnSet = new HashSet<E2EAggregatedColumnDefinition>();
				Set<E2EAggregatedColumnDefinition> requestTimeFrameSet = new HashSet<E2EAggregatedColumnDefinition>();
				E2EAggregatedColumnDefinition statementSrvMetricsRequestStartTimeColumn =
					E2EMetricType.StmtE2ESrvRequestStartTime.getColumns()[0];
				E2EAggregatedColumnDefinition statementSrvMetricsRequestEndTimeColumn =
					E2EMetricType.StmtE2ESrvRequestEndTime.getColumns()[0];
				for(IE2EMetricDefinition metDef : defs) {
					E2EMetricType type = E2EMetricType.getTypeForDefinition(metDef);
					if(type.getSortOfMetric() == E2EMetricSort.E2ESQL) {
						// These two columns are synthesised below, so they are not sent to the
						// DAO.
						if(type.getColumns()[0].equals(statementSrvMetricsRequestStartTimeColumn) ||
						   type.getColumns()[0].equals(statementSrvMetricsRequestEndTimeColumn)) {
							// start and end time do not have to be requested from db,
							// instead we add a counter with the data timeframe start/end
							requestTimeFrameSet.add(type.getColumns()[0]);
						} else {
							e2eColumnSet.add(type.getColumns()[0]);
						}
					} else {
						if(type.getSortOfMetric() == E2EMetricSort.DynSQL) {
							dynSqlColumnSet.add(type.getColumns()[0]);
						} else {
							// Statement metrics must be E2E SQL or dynamic SQL.
							throw new IllegalArgumentException("Unsupported type of metric for single statement: " + metDef.getType());
						}
					}
				}
				// delegate metrics which are not time series
				E2EAggregatedColumnDefinition[] e2eMetricColumns = e2eColumnSet.toArray(
						new E2EAggregatedColumnDefinition[e2eColumnSet.size()]);
				E2EAggregatedColumnDefinition[] dynSqlColumns = dynSqlColumnSet.toArray(
						new E2EAggregatedColumnDefinition[dynSqlColumnSet.size()]);
				// The hash is passed as a long counter; both column arrays may be empty.
				Map<E2EAggregatedColumnDefinition, Counter> rMap = 
					dao.loadSingleStatementMetrics(clusterDefinition,
													(LongCounter)CounterUtilities.createCounter("", stmtHash.longValue()),
													e2eMetricColumns, dynSqlColumns);
				// add either the request timeframe start or end
				if(requestTimeFrameSet.size() > 0) {
					// The start time is the data timeframe start.
					if(requestTimeFrameSet.contains(statementSrvMetricsRequestStartTimeColumn)) {
						Counter requestStartTime =
							CounterUtilities.createCounter(statementSrvMetricsRequestStartTimeColumn.getFieldNameOrFormula(),
									dataTimeFrame.getStartTime(), subsystem);
						rMap.put(statementSrvMetricsRequestStartTimeColumn, requestStartTime); 
					}
					if(requestTimeFrameSet.contains(statementSrvMetricsRequestEndTimeColumn)) {
						// for the finest aggregation level the statement server metrics delay is added to the interval end
						Calendar endTime = new GregorianCalendar(dataTimeFrame.getEndTime().getTimeZone());
						endTime.setTimeInMillis(dataTimeFrame.getEndTime().getTimeInMillis());
						// Only at AGG_LEVEL_1 is the delay added, for example 10:15 becomes 10:18;
						// other levels keep the timeframe end.
						if(this.aggregationLevel == AggregationLevel.AGG_LEVEL_1) {
							endTime.add(Calendar.MINUTE, STATEMENT_SERVER_METRICS_DELAY_IN_MINUTES);
						}
						Counter requestEndTime =
							CounterUtilities.createCounter(statementSrvMetricsRequestEndTimeColumn.getFieldNameOrFormula(),
									endTime, subsystem);
						rMap.put(statementSrvMetricsRequestEndTimeColumn, requestEndTime); 
					}
				}
				// add to map
				Map<Long, Map<E2EAggregatedColumnDefinition, Counter>> clusterMap = singleStmtCounterMap.get(clusterDefinition);
				if(clusterMap == null) {
					clusterMap = new HashMap<Long, Map<E2EAggregatedColumnDefinition,Counter>>();
					singleStmtCounterMap.put(clusterDefinition, clusterMap);
				}
				// One map per statement hash; a repeated hash replaces the earlier map.
				clusterMap.put(stmtHash, rMap);
			}
		}
	}
	
	/**
	 * For each loaded cluster and each sort metric with a non-empty chunk, dispatches on the kind
	 * of sort metric to the client, statement or partition top loader. An unknown kind throws.
	 */
	private void loadTopMetrics() throws E2EModelUpdateException {
		Iterator<AbstractClusterDefinition> clusIter = loadedClusterDefinitionSet.iterator();
		while(clusIter.hasNext()) {
			AbstractClusterDefinition cluster = clusIter.next();
			Iterator<IE2EMetricDefinition> sortIter = request.getTopMetricsSortIterator(cluster);
			while(sortIter.hasNext()) {
				IE2EMetricDefinition sortMetric = sortIter.next();
				Chunk chunk = request.getTopMetricsChunk(cluster, sortMetric);
				assert(chunk != null);
				if(! chunk.isEmpty()) {
					E2EMetricType sortType = E2EMetricType.getTypeForDefinition(sortMetric);
					IE2EMetricDefinition[] metrics = request.getTopMetrics(cluster, sortMetric);
					int maxCount = request.getMaximumTopMetrics(cluster, sortMetric);
					if(sortType.isTopClientMetric()) {
						loadTopClientMetrics(cluster, sortMetric, metrics, maxCount, chunk);
					} else {
						if(sortType.isTopStmtMetric()) {
							loadTopStatementMetrics(cluster, sortMetric, metrics, maxCount, chunk);
						} else {
							if(sortType.isTopPartitionMetric()) {
								loadTopPartitionMetrics(cluster, sortMetric, metrics, maxCount, chunk);
							} else {
								throw new IllegalArgumentException("Unknown type of top sort by metric: <" + sortType.getSortOfMetric() + ">.");
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Collects the partition metric columns plus the partition id column, and loads the top
	 * partitions ordered by the sort column with the given limit and chunk. The result, keyed by
	 * rank, is stored as index series.
	 */
	private void loadTopPartitionMetrics(
			AbstractClusterDefinition clusterDefinition, IE2EMetricDefinition sortMetric,
					IE2EMetricDefinition[] metrics, int maxCount, Chunk chunk) throws E2EModelUpdateException {
		Set<E2EAggregatedColumnDefinition> columnSet = new HashSet<E2EAggregatedColumnDefinition>();
		for(int i=0;i<metrics.length;i++) {
			// consistency check
			assert(E2EMetricType.getTypeForDefinition(metrics[i]).isTopPartitionMetric());
			assert(E2EMetricType.getTypeForDefinition(metrics[i]).getColumns().length == 1);
			columnSet.add(E2EMetricType.getTypeForDefinition(metrics[i]).getColumns()[0]);
		}
		assert(E2EMetricType.TopPartitionsPartitionId.getColumns().length == 1);
		// we will get this column in any case as it is used for identification
		// of top partitions and the partition context
		E2EAggregatedColumnDefinition partitionIdColumn = E2EMetricType.TopPartitionsPartitionId.getColumns()[0];
		// The partition id column is always requested because it identifies each top row.
		columnSet.add(partitionIdColumn);
		
		// compile required columns (and ID)
		E2EAggregatedColumnDefinition[] columns = columnSet.toArray(
			new E2EAggregatedColumnDefinition[columnSet.size()]);
		assert(E2EMetricType.getTypeForDefinition(sortMetric).getColumns().length == 1);
		E2EAggregatedColumnDefinition sortColumn =
			E2EMetricType.getTypeForDefinition(sortMetric).getColumns()[0];
		
		// load
		Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> topPartitionsMap = dao.loadTopMetrics(clusterDefinition, columns, sortColumn, partitionIdColumn, maxCount, chunk);
		
		// add
		addTopMetricsToMap(clusterDefinition, sortMetric, metrics, topPartitionsMap);
	}
	
	/**
	 * Collects the statement metric columns and loads the top statements ordered by the sort
	 * metric's column; results are stored by rank as index series.
	 */
	private void loadTopStatementMetrics(AbstractClusterDefinition cluster,
			IE2EMetricDefinition sortMetric, IE2EMetricDefinition[] metrics, int maxCount, Chunk chunk) throws E2EModelUpdateException {
		// collect the columns to be requested
		Set<E2EAggregatedColumnDefinition> colSet = new HashSet<E2EAggregatedColumnDefinition>();
		for(int i=0;i<metrics.length;i++) {
			// consistency check
			E2EAggregatedColumnDefinition[] columns =
				E2EMetricType.getTypeForDefinition(metrics[i]).getColumns();
			assert(columns.length == 1);
			for(E2EAggregatedColumnDefinition c : columns) {
				colSet.add(c);
			}
		}
		
		E2EAggregatedColumnDefinition[] columns = colSet.toArray(
			new E2EAggregatedColumnDefinition[colSet.size()]); 
		// The statement loader is given no identifying column, unlike the partition and client
		// loaders.
		Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> map =
			dao.loadTopStatementMetrics(cluster, columns, 
							E2EMetricType.getTypeForDefinition(sortMetric).getColumns()[0], maxCount, chunk);
		
		addTopMetricsToMap(cluster, sortMetric, metrics, map);
	}
	
	/**
	 * Computes once, and caches, the series interval in minutes for server-side point reduction.
	 * For a 24 h request at 15-minute aggregation there are 86,400,000 / 900,000 = 96 possible
	 * points. With a maximum of 50, the raw interval is 86,400,000 / 49 ≈ 1,763,265 ms ≈ 29.4 min,
	 * which is rounded by the utility.
	 */
	private Integer getPointReductionTimeSeriesIntervalSize() {
		if(pointReductionTimeSeriesIntervalSize == null) {
			long requestTimeFrameWidth = requestTimeFrame.getEndTime().getTimeInMillis() - requestTimeFrame.getStartTime().getTimeInMillis(); 
			long aggregationIntervalInMilliseconds = aggregationLevel.getLengthInMinutes() * 60L * 1000L; 
			long possibleNumberOfDataPoints = requestTimeFrameWidth / aggregationIntervalInMilliseconds;
			int maximumNumberOfPointsInTimeSeries = request.getMaximumNumberOfPointsInSeries();
			// point reduction is only done if the data timeframe would deliver
			// more data points than requested
			if(possibleNumberOfDataPoints > maximumNumberOfPointsInTimeSeries) {
				// spread the requested number of points over the request timeframe
				double rawTimeSeriesInterval = requestTimeFrameWidth;
				// n points spaced over the timeframe have n-1 gaps between them, so the width is
				// divided by n-1.
				if(maximumNumberOfPointsInTimeSeries > 1) {
					rawTimeSeriesInterval /= Double.valueOf(maximumNumberOfPointsInTimeSeries - 1);
				} else {
					if(maximumNumberOfPointsInTimeSeries == 1) {
						// a single point covers twice the request timeframe
						rawTimeSeriesInterval = Double.valueOf(rawTimeSeriesInterval * 2);
					}
				}
				// the above calculated interval is in milliseconds so we divide by 1000 * 60
				// to calculate the number of minutes interval
				rawTimeSeriesInterval = rawTimeSeriesInterval / 60 / 1000;
				pointReductionTimeSeriesIntervalSize = MetricCalculationUtils.getSuitableTimeSeriesIntervalSize(rawTimeSeriesInterval);
				TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Using point reduction for time series during metric calculation. Requested maxmimum number: " + maximumNumberOfPointsInTimeSeries + " - possible data points for data timeframe: " + possibleNumberOfDataPoints + " - raw interval size: " + rawTimeSeriesInterval + " - adjusted interval size: " + pointReductionTimeSeriesIntervalSize);
			} else {
				TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "No point reduction for time series during metric calculation necessary. Requested maxmimum number: " + maximumNumberOfPointsInTimeSeries + " - possible data points for data timeframe: " + possibleNumberOfDataPoints);
				// The sentinel records "no reduction" so the value is not recomputed; gap handling
				// treats it as "use the aggregation interval".
				pointReductionTimeSeriesIntervalSize = Integer.MIN_VALUE; 
			}
		}
		return pointReductionTimeSeriesIntervalSize;
	}
	
	/**
	 * Transposes rank -> column -> counter into column -> (rank counter -> counter). For example
	 * {1:{A:a1}, 2:{A:a2}} gives A -> {TOPINDEX 1:a1, TOPINDEX 2:a2}. It then stores each
	 * requested metric's series, and the sort metric's series, under its type in indexSeriesMap.
	 */
	private void addTopMetricsToMap(AbstractClusterDefinition cluster, IE2EMetricDefinition sortMetric,
			IE2EMetricDefinition[] metrics, Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> map) {
		Iterator<Integer> topIter = map.keySet().iterator();
		// one index series (top index -> counter) per column
		Map<E2EAggregatedColumnDefinition, Map<Counter, Counter>> resultMap =
					new HashMap<E2EAggregatedColumnDefinition, Map<Counter,Counter>>();
		while(topIter.hasNext()) {
			Integer topIndex = topIter.next();
			// get the counters
			Map<E2EAggregatedColumnDefinition, Counter> m2 = map.get(topIndex);
			Iterator<E2EAggregatedColumnDefinition> columnIter = m2.keySet().iterator();
			while(columnIter.hasNext()) {
				E2EAggregatedColumnDefinition column = columnIter.next();
				Map<Counter, Counter> series = resultMap.get(column);
				if(series == null) {
					series = new HashMap<Counter, Counter>();
					resultMap.put(column, series);
				}
				series.put(CounterUtilities.createCounter(CTR_NAME_TOPINDEX, topIndex.intValue()),
							m2.get(column));
			}
		}
		// can happen if we do not have any result, e.g. no clients
		Map<E2EMetricType, Map<Counter, Counter>>	clusterMap = 
				indexSeriesMap.get(cluster);
		// A cluster with no top rows still gets an entry, so calculateMetrics can tell top metrics
		// apart from missing data.
		if(clusterMap == null) {
			clusterMap = new HashMap<E2EMetricType, Map<Counter, Counter>>();
			indexSeriesMap.put(cluster, clusterMap);
		}
		// Metrics whose column returned nothing get no series and later appear as an empty
		// top-metrics map.
		for(int i=0;i<metrics.length;i++) {
			E2EMetricType type = E2EMetricType.getTypeForDefinition(metrics[i]);
			Map<Counter, Counter> series = resultMap.get(type.getColumns()[0]);
			if(series != null) {
				clusterMap.put(type, series);
			}
		}
		// also add the order by metric
		E2EMetricType sortType = E2EMetricType.getTypeForDefinition(sortMetric);
		// The sort metric is stored as well, so the values used for ordering can be shown.
		Map<Counter, Counter> series = resultMap.get(sortType.getColumns()[0]);
		if(series != null) {
			clusterMap.put(sortType, series);
		}
	}
	
	/**
	 * Loads the top clients of a cluster. A sort metric without a bin column uses one generic top
	 * query. A threshold sort metric ranks clients by violations, turns counts into percentages of
	 * the cluster total and loads the other columns per client. Connection start times are added
	 * afterwards, and the result is stored as index series.
	 */
	private void loadTopClientMetrics(AbstractClusterDefinition cluster,
								IE2EMetricDefinition sortMetric,
								IE2EMetricDefinition[] metrics,
								int maxCount, Chunk chunk) throws E2EModelUpdateException {
		Set<IE2EMetricDefinition> topClientThresholdMetricSet = new HashSet<IE2EMetricDefinition>();
		Set<IE2EMetricDefinition> topClientInformationMetricSet = new HashSet<IE2EMetricDefinition>();
		for(int i=0;i<metrics.length;i++) {
			E2EMetricType type = E2EMetricType.getTypeForDefinition(metrics[i]);
			E2EAggregatedColumnDefinition[] columns = type.getColumns();
			assert(columns.length == 1);			// can not have multiple return values
			// The connection start time is filled in after loading, from client information.
			if(type.equals(E2EMetricType.TopClientsConnectionStartTime)) {
				// we neither load nor calculate it
				// it gets filled-in at the end
			} else {
				// A bin column marks a histogram threshold metric; everything else is loaded as
				// client information.
				if(type.getBinColumn() != null) {
					topClientThresholdMetricSet.add(metrics[i]);
				} else {
					topClientInformationMetricSet.add(metrics[i]);
				}
			}
		}
		// At most one threshold metric may be requested, and it must be the sort metric itself.
		if(topClientThresholdMetricSet.size() > 1 ||
		   ((topClientThresholdMetricSet.size() == 1) &&
		   (! topClientThresholdMetricSet.iterator().next().equals(sortMetric)))) {
			// in this case the result set does not make sense
			throw new IllegalArgumentException("It is not possible to request further threshold metrics than the sort metric.");
		} else {
			// The context id is always loaded because it identifies the client of each top row.
			topClientInformationMetricSet.add(E2EMetricDefinition.getDefinition(E2EMetricType.TopClientsContextId.getMetricId()));
			// check the sort metric
			boolean sortByThrType = false;
			E2EMetricType sortType = E2EMetricType.getTypeForDefinition(sortMetric);
			if(sortType.getBinColumn() != null) {
				sortByThrType = true;
			} 
			Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> topClients = null;
			// Without a threshold sort, all columns, the sort column and the context id go into
			// one top query.
			if(! sortByThrType) {
				// build the columns to be requested upfront
				HashSet<E2EAggregatedColumnDefinition> tempSet = new HashSet<E2EAggregatedColumnDefinition>();
				Iterator<IE2EMetricDefinition> topClientInformationMetricSetIterator = topClientInformationMetricSet.iterator();
				while(topClientInformationMetricSetIterator.hasNext()) {
					tempSet.add(E2EMetricType.getTypeForDefinition(
									topClientInformationMetricSetIterator.next()).getColumns()[0]);
				}
				tempSet.add(E2EMetricType.getTypeForDefinition(sortMetric).getColumns()[0]);
				tempSet.add(E2EMetricType.TopClientsContextId.getColumns()[0]);
				E2EAggregatedColumnDefinition[] columns = tempSet.toArray(new E2EAggregatedColumnDefinition[tempSet.size()]);
				topClients = dao.loadTopMetrics(cluster, columns, sortType.getColumns()[0], E2EMetricType.TopClientsContextId.getColumns()[0], maxCount, chunk);
			} else {	// sort by count and average of threshold
				// we do not support combination given several columns
				// for the sort
				topClients = dao.loadTopClientsByThresholdExceptions(cluster, maxCount, sortMetric, 
													new IE2EMetricDefinition[] {E2EMetricDefinition.getDefinition(E2EMetricType.TopClientsContextId.getMetricId())}, chunk);
				// next problem is that we get the absolute value here
				// now we do the percentage of the total
				Iterator<Integer> iter = topClients.keySet().iterator();
				// The same total is used as the denominator for every top client.
				Counter totalCounter = getTotalNumberOfTransactionsForThresholdViolations(cluster);
				while(iter.hasNext()) {
					Integer index = iter.next();
					Map<E2EAggregatedColumnDefinition, Counter> m = topClients.get(index);
					E2EAggregatedColumnDefinition acd = E2EMetricType.getTypeForDefinition(sortMetric).getColumns()[0];
					Counter v = m.get(acd);
					if(v != null) {
						// For example 8 violations out of 200 transactions become 4.0; an invalid
						// total gives N/C.
						v = calculatePercentage(v, totalCounter);
						m.put(acd, v);
					}
				}
				// The remaining columns are loaded with one DAO call per top client.
				if(!topClients.isEmpty() && !topClientInformationMetricSet.isEmpty()) {
					// load the remaining requested metrics for each top client
					Set<E2EAggregatedColumnDefinition> tempColumnSet = new HashSet<E2EAggregatedColumnDefinition>();
					Iterator<IE2EMetricDefinition> topClientInformationMetricSetIterator = topClientInformationMetricSet.iterator();
					while(topClientInformationMetricSetIterator.hasNext()) {
						E2EMetricType type = E2EMetricType.getTypeForDefinition(
								topClientInformationMetricSetIterator.next());
						assert(type.getColumns().length == 1);
						tempColumnSet.add(type.getColumns()[0]);
					}
					E2EAggregatedColumnDefinition contextIdColumn = E2EMetricType.TopClientsContextId.getColumns()[0];
					// The context id is already in each row, so it is not requested again.
					tempColumnSet.remove(contextIdColumn);		// the context id is already known
					assert(E2EMetricType.TopClientsContextId.getColumns().length == 1);
					Iterator<Integer> topIterator = topClients.keySet().iterator();
					while (topIterator.hasNext()) {
						Integer topId = topIterator.next();
						Map<E2EAggregatedColumnDefinition, Counter> topMetrics = topClients.get(topId);
						// our clientContextId cluster
						Integer contextId = ((NumberCounter)topMetrics.get(contextIdColumn)).getValueAsNumber().intValue();
						WorkloadCluster clientCluster = E2EAbstractClusterDefinitionUtils.getIdCluster(cluster, subsystem, AttributeType.CC_ID, contextId); 
						Map<WorkloadCluster,Map<E2EAggregatedColumnDefinition, Counter>> clusterStandardMetricMap = dao.loadClusterCounters(
								new WorkloadCluster[] {clientCluster}, tempColumnSet.toArray(new E2EAggregatedColumnDefinition[tempColumnSet.size()]));
						Map<E2EAggregatedColumnDefinition, Counter> clientPerMinuteMetricMap = clusterStandardMetricMap.get(clientCluster);
						// The client's counters are merged into its top row.
						topMetrics.putAll(clientPerMinuteMetricMap);
					}
				}
			}	// end if: sort by count and average of threshold
			
			// With no top clients there is nothing to add start times to.
			if (!topClients.isEmpty()) {
				// load the connection start time (if it is needed)
				IE2EMetricDefinition connectionStartTimeDef = E2EMetricDefinition.getDefinition(E2EMetricType.TopClientsConnectionStartTime.getMetricId());
				// Start times are loaded only if the connection start time metric was requested.
				if(Arrays.asList(metrics).contains(connectionStartTimeDef)) {
					assert(E2EMetricType.TopClientsConnectionStartTime.getColumns().length == 1);
					// get client information for all top clients at once
					E2EAggregatedColumnDefinition connectionStartTimeColumn = E2EMetricType.TopClientsConnectionStartTime.getColumns()[0];
					// the client information holds a row per connection: its start time, not an aggregate of it
					E2EAggregatedColumnDefinition clientStartTimeColumn = E2EMetricType.ClientConnectionStartTime.getColumns()[0];
					E2EAggregatedColumnDefinition contextIdColumn = E2EMetricType.TopClientsContextId.getColumns()[0];
					// Maps each context id back to its rank so the start time lands in the right
					// row.
					Map<Integer, Integer> topClientContextIdMap = new HashMap<Integer, Integer>();
					Iterator<Integer> it = topClients.keySet().iterator();
					while (it.hasNext()) {
						Integer topId = it.next();
						Map<E2EAggregatedColumnDefinition, Counter> map = topClients.get(topId);
						NumberCounter contextIdCounter = (NumberCounter) map.get(contextIdColumn);
						topClientContextIdMap.put(contextIdCounter.getValueAsNumber().intValue(), topId);
					}
					// One client information query for all top clients.
					Integer[] topClientContextIds = topClientContextIdMap.keySet().toArray(new Integer[topClients.keySet().size()]);		
					WorkloadClusterGroup group = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(cluster);
					Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> connectionStartTimeMap =
						dao.loadClientInformationMetrics(
																	group.getDatabase(), 
																	new E2EAggregatedColumnDefinition[] {clientStartTimeColumn},
																	topClientContextIds);
					Iterator<Integer> contextIdIter = connectionStartTimeMap.keySet().iterator();
					while(contextIdIter.hasNext()) {
						Integer contextId = contextIdIter.next();
						Map<E2EAggregatedColumnDefinition, Counter> clientMap = connectionStartTimeMap.get(contextId);
						Map<E2EAggregatedColumnDefinition, Counter> topMetrics = topClients.get(topClientContextIdMap.get(contextId));
						// Clients without client information rows keep no start time.
						if (!clientMap.isEmpty()) {
							topMetrics.put(connectionStartTimeColumn, clientMap.get(clientStartTimeColumn));
						}
					}
				}
			}
			// Runs in both sort modes, even when no top client was found.
			addTopMetricsToMap(cluster,sortMetric,metrics,topClients);
		}	// end if: threshold metric is same as sort metric
	}
	
	/**
	 * Returns the cluster's total transactions. It first looks in singleCounterMap; otherwise it
	 * loads the total through the cluster or group counter DAO and caches the whole returned map.
	 * It returns null when the cluster is of neither type or the load yields no value.
	 */
	private Counter getTotalNumberOfTransactionsForThresholdViolations(AbstractClusterDefinition cluster) throws E2EModelUpdateException {
		E2EAggregatedColumnDefinition total = E2EMetricType.NumberOfTransactionsTotal.getColumns()[0];
		Counter totalCounter = null;
		Map<E2EAggregatedColumnDefinition, Counter> cMap = singleCounterMap.get(cluster);
		if(cMap != null) {
			totalCounter = cMap.get(total);
		}
		if(totalCounter == null) {
			Map<? extends AbstractClusterDefinition, Map<E2EAggregatedColumnDefinition, Counter>> m = null;
			if(cluster instanceof WorkloadCluster) {
				m = dao.loadClusterCounters(
						new WorkloadCluster[] {(WorkloadCluster) cluster}, new E2EAggregatedColumnDefinition[] {total});
			} else {
				if(cluster instanceof WorkloadClusterGroup) {
					m = dao.loadClusterGroupCounters(
							new WorkloadClusterGroup[] {(WorkloadClusterGroup)cluster}, new E2EAggregatedColumnDefinition[] {total});
				}
			}
			if(m != null) {
				Map<E2EAggregatedColumnDefinition, Counter> m2 = m.get(cluster);
				if(m2 != null) {
					totalCounter = m2.get(total);
					addCountersToSingleCounterMap(cluster, m2);
				}
			}
		}
		return totalCounter;
	}
	
	/**
	 * Loads violation counts or series for every loaded cluster planned under the given route,
	 * either for itself or through its parent group, which is how children of a group get their
	 * violations.
	 */
	private void loadHistogramBasedSourceCounters(DaoAccessType type) throws E2EModelUpdateException {
		Iterator<AbstractClusterDefinition> clusIter = loadedClusterDefinitionSet.iterator();
		Map<AbstractClusterDefinition, Set<E2EAggregatedColumnDefinition>> lm = loadMap.get(type);
		if(lm != null) {
			while(clusIter.hasNext()) {
				AbstractClusterDefinition cluster = clusIter.next();
				Set<E2EAggregatedColumnDefinition> colDef = lm.get(cluster);
				if(colDef != null) {
					loadHistogramBasedSourceMetricsOrTimeSeries(cluster, type == DaoAccessType.HistogramBasedTimeSeries);
				}
				if(cluster instanceof WorkloadCluster) {
					colDef = lm.get(((WorkloadCluster) cluster).getParentGroup());
					if(colDef != null) {
						loadHistogramBasedSourceMetricsOrTimeSeries(cluster, type == DaoAccessType.HistogramBasedTimeSeries);
					}
				}
			}
		}
	}
	
	/**
	 * Resolves a severity to a histogram bin id. The cluster's own threshold wins, and the parent
	 * group's threshold applies when the cluster has none for that severity. For example a cluster
	 * without a problem value and a group problem value of 500 ms use the bin for 500 ms.
	 */
	private Integer getThresholdBinId(AbstractClusterDefinition cluster, E2EThresholdSeverity sev) {
		// cluster thresholds override parent threshold
		Integer id = null;
		E2EThreshold t = cluster.getThreshold();
		E2EThreshold tp = null; 
		if(cluster.getParentGroup() != null) {
			tp = cluster.getParentGroup().getThreshold();
		}
		Integer millis = null;
		if(t != null) {
			millis = t.getThresholdValue(sev);
		}
		if(millis == null) {						// no user-defined thresholds on cluster level...
			if(tp != null) {
				millis = tp.getThresholdValue(sev);	// ...so use group level thresholds 
			}
		}
		// Null when neither level defines the severity or the value maps to no bin.
		if(millis != null) {
			id = getHistogramBinId(millis);
		}
		return id;
	}
	
	/**
	 * Loads warning and problem violation counts, or series, for one cluster from histogram bins
	 * and stores them under the synthetic columns. A clustering group excludes its user-defined
	 * clusters that have their own thresholds through extra filters. A non-clustering group with
	 * user-defined clusters loads nothing, since getGroupBasedThresholdValues sums those clusters
	 * instead.
	 */
	private void loadHistogramBasedSourceMetricsOrTimeSeries(
				AbstractClusterDefinition cluster, boolean timeSeries) throws E2EModelUpdateException {
		E2EFilterNode additionalFilters = null;

		if (cluster instanceof WorkloadClusterGroup) {
			WorkloadClusterGroup group = (WorkloadClusterGroup) cluster;
			// Without clustering, the user-defined clusters carry the values, so the group loads
			// nothing.
			if (!group.getClusteringRule().isClustering()) {
				// if user-defined clusters exist just do nothing
				List<WorkloadCluster> userDefinedClusters = getUserDefinedWorkloadClusters(group);
				if (userDefinedClusters.size() > 0) {
					return;
				}
			} else {
				// try to load additional filters if group has clustering enabled
				additionalFilters = getAdditionalFiltersForLoadingWorkloadClusterGroupThresholdViolations(group);
			}
		}
		
		// Each severity resolves independently; either or both may be missing.
		Integer warningId = getThresholdBinId(cluster, E2EThresholdSeverity.WARNING);
		Integer problemId = getThresholdBinId(cluster, E2EThresholdSeverity.PROBLEM);
		// we always count NumberOfTransactionsE2EProblems (no matter if NumberOfTransactionsE2EWarnings requested as well)
		// because the problem threshold must be at least as high as the warning threshold
		E2EAggregatedColumnDefinition valueColumn = E2EMetricType.NumberOfTransactionsE2EProblems.getColumns()[0];
		// Without any threshold the single counts are stored as N/P so that they show as not
		// present; no series is stored.
		if((warningId == null) && (problemId == null)) {
			// no thresholds, so the counters are not present
			if (!timeSeries) {
				Map<E2EAggregatedColumnDefinition, Counter> scMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
				scMap.put(WARNING_COLUMN, E2ECounterUtilities.createNPCounter());
				scMap.put(PROBLEM_COLUMN, E2ECounterUtilities.createNPCounter());
				addCountersToSingleCounterMap(cluster, scMap);
			}
		} else {
			Counter pCounter = null;
			Counter wCounter = null;
			Map<TODCounter,Counter> pSeries = null;
			Map<TODCounter,Counter> wSeries = null;
			// we request warnings / problems from all bins above the ID
			if(warningId != null) {
				// we ask for ids between the ID of warnings and the problem ID
				// (or the one after the last bin), as a half-open interval is used
				int pid = E2EResponseTimeHistogramBin.BIN_52.getId() + 1;
				// With a problem threshold, warnings stop at the problem bin, so transactions that
				// are problems are not also counted as warnings.
				if(problemId != null) {
					pid = problemId;
				}
				// The point reduction interval applies only to the series query.
				if (!timeSeries) {
					Map<E2EAggregatedColumnDefinition, Counter> m =
						dao.loadHistogramBasedThresholdMetrics(
							cluster,
							new E2EAggregatedColumnDefinition[] {valueColumn},
							E2EMetricType.NumberOfTransactionsE2EProblems.getBinColumn(),
							warningId, pid, additionalFilters);
					if(m.get(valueColumn) != null) {
						wCounter = m.get(valueColumn);
					}
				} else {
					Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> m =
							dao.loadHistogramBasedThresholdTimeSeries(cluster, getPointReductionTimeSeriesIntervalSize(),
											new E2EAggregatedColumnDefinition[] {valueColumn},
											E2EMetricType.NumberOfTransactionsE2EProblems.getBinColumn(), 
											warningId, pid, additionalFilters);
					if(m.get(valueColumn) != null) {
						wSeries = m.get(valueColumn);
					}
				}
			}
			// Problems pass null as the first bin bound and the problem bin id as the second.
			if(problemId != null) {
				if (!timeSeries) {
					Map<E2EAggregatedColumnDefinition, Counter> m =
							dao.loadHistogramBasedThresholdMetrics(
									cluster,
									new E2EAggregatedColumnDefinition[] {valueColumn},
									E2EMetricType.NumberOfTransactionsE2EProblems.getBinColumn(),
									null, problemId, additionalFilters);
					if(m.get(valueColumn) != null) {
						pCounter = m.get(valueColumn);
					}
				} else {
					Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> m =
							dao.loadHistogramBasedThresholdTimeSeries(cluster, getPointReductionTimeSeriesIntervalSize(),
									new E2EAggregatedColumnDefinition[] {valueColumn},
									E2EMetricType.NumberOfTransactionsE2EProblems.getBinColumn(), 
									null, problemId, additionalFilters);
					if(m.get(valueColumn) != null) {
						pSeries = m.get(valueColumn);
					}
				}
			}
			
			// Only counters that were actually returned are cached, so a missing severity leaves
			// no entry.
			if (wCounter != null || pCounter != null) {
				Map<E2EAggregatedColumnDefinition, Counter> scMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
				if(wCounter != null) {
					scMap.put(WARNING_COLUMN, wCounter);
				}
				if(pCounter != null) {
					scMap.put(PROBLEM_COLUMN, pCounter);
				}
				addCountersToSingleCounterMap(cluster, scMap);
			}
			
			// Series are cached per severity in the cluster's series map, which is created on
			// demand.
			if(wSeries != null || pSeries != null) {
				Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> seriesMap = timeSeriesMap.get(cluster);
				if(seriesMap == null) {
					seriesMap = new HashMap<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>>();
					timeSeriesMap.put(cluster, seriesMap);
				}
				if(wSeries != null) {
					seriesMap.put(WARNING_COLUMN, wSeries);
				}
				if(pSeries != null) {
					seriesMap.put(PROBLEM_COLUMN, pSeries);
				}
			}
		}
	}
	
	/**
	 * Maps a millisecond threshold to its bin id; null input, an unknown value or BIN_NONE gives
	 * null.
	 */
	private Integer getHistogramBinId(Integer threshold) {
		E2EResponseTimeHistogramBin bin = null;
		if(threshold != null) {
			bin = E2EResponseTimeHistogramBin.getValueForMilliseconds(threshold.intValue());
		}
		Integer ret = null;
		if(bin != null && bin != E2EResponseTimeHistogramBin.BIN_NONE) {
			ret = new Integer(bin.getId());
		}
		return ret;
	}
	
	
	/**
	 * Once cancellation is observed it stays latched, and the callback is not asked again.
	 */
	private boolean checkCancelled() {
		if(! cancelled) {
			if((cancelCallBack != null) && cancelCallBack.isCancelled()) {
				cancelled = true;
				TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "CounterCalculationFacade: Stopping metric request due to user cancellation.");
			}
		}
		return cancelled;
	}
	
	/**
	 * Chooses the load route in priority order: statement SQL, top metric, histogram-based (series
	 * or single), histogram, time series, partition border, then standard counters. For example a
	 * histogram-based time series maps to HistogramBasedTimeSeries. Standard counters for children
	 * use ClusterAndCounters, for a cluster ClusterCounters, and for a group or null definition
	 * GroupCounters.
	 */
	private DaoAccessType getDaoAccessType(E2EMetricType metricType, boolean childrenRequest, AbstractClusterDefinition clusterDef) {
		DaoAccessType dat = null;
		if((metricType.getSortOfMetric() == E2EMetricSort.E2ESQL) ||
				(metricType.getSortOfMetric() == E2EMetricSort.DynSQL)) {
			dat = DaoAccessType.SingleSQLStatement;
		} else {
			if(metricType.isTopMetric()) {
				dat = DaoAccessType.TopMetrics;
			} else {
				if((metricType.isHistogramBased())) {
					if(metricType.isTimeSeries()) {
						dat = DaoAccessType.HistogramBasedTimeSeries;
					} else {
						assert(! metricType.isHistogram());
						dat = DaoAccessType.HistogramBasedMetric;
					}
				} else {
					if(metricType.isHistogram()) {
						dat = DaoAccessType.Histogram;
					} else {
						if(metricType.isTimeSeries()) {
							dat = DaoAccessType.TimeSeries;
						} else {
							if (metricType.getSortOfMetric() == E2EMetricSort.PartitionBorderMetric) {
								dat = DaoAccessType.PartitionBorder;
							}else {
								// other metrics (standard metrics)
								if(childrenRequest) {
									dat = DaoAccessType.ClusterAndCounters;
								} else {
									// Any definition that is neither a group nor a WorkloadCluster
									// is rejected.
									if(clusterDef != null && !(clusterDef instanceof WorkloadClusterGroup)) {
										if (clusterDef instanceof WorkloadCluster) {
											dat = DaoAccessType.ClusterCounters;
										} else {
											throw new IllegalArgumentException("Unknown type of DaoAccessType.");
										}
									} else {
										dat = DaoAccessType.GroupCounters;
									}
								}
							}
						}
					}
				}
			}
		}
		return dat;
	}
	
	/**
	 * Adds columns to the load plan for a route and cluster, creating the nested maps on first
	 * use. Histogram types are also recorded in histogramMap, and the route-specific column rules
	 * below are applied.
	 */
	private void addToLoadMap(DaoAccessType type, AbstractClusterDefinition clusterDef,
					E2EAggregatedColumnDefinition[] columnDef, E2EMetricType mtype, boolean childrenRequest) {
		if(mtype != null) {
			if(mtype.isHistogram()) {
				Set<E2EMetricType> s = histogramMap.get(clusterDef);
				if(s==null) {
					s = new HashSet<E2EMetricType>();
					histogramMap.put(clusterDef, s);
				}
				s.add(mtype);
			}
		}
		Map<AbstractClusterDefinition, Set<E2EAggregatedColumnDefinition>> m = loadMap.get(type);
		if(m == null) {
			m = new HashMap<AbstractClusterDefinition, Set<E2EAggregatedColumnDefinition>>();
			loadMap.put(type, m);
		}
		Set<E2EAggregatedColumnDefinition> colSet = m.get(clusterDef);
		if(colSet == null) {
			colSet = new HashSet<E2EAggregatedColumnDefinition>();
			m.put(clusterDef, colSet);
		}
		// HistogramBasedMetric records the cluster with no columns, and HistogramBasedTimeSeries
		// keeps only the first column; the other columns are planned separately by initMetrics.
		for(int i=0; i<columnDef.length; i++) {
			// no columns are collected for HistogramBasedMetric,
			// for HistogramBasedTimeSeries only the first one (the value column)
			if((type == DaoAccessType.HistogramBasedMetric) ||
					(type == DaoAccessType.HistogramBasedTimeSeries && i > 0)) {
				continue;
			}
			colSet.add(columnDef[i]);
		}
		// Series and histograms for children also need the children to be enumerated, so the group
		// gets a ClusterAndCounters entry with at least the total transactions column.
		if((type == DaoAccessType.TimeSeries || type == DaoAccessType.Histogram) && childrenRequest == true) {
			// for combined time series we load denominators at the parent level
			Map<AbstractClusterDefinition, Set<E2EAggregatedColumnDefinition>> m2 = loadMap.get(DaoAccessType.ClusterAndCounters);
			if(m2 == null) {
				m2 = new HashMap<AbstractClusterDefinition, Set<E2EAggregatedColumnDefinition>>();
				loadMap.put(DaoAccessType.ClusterAndCounters, m2);
			}
			Set<E2EAggregatedColumnDefinition> colSet2 = m2.get(clusterDef);
			if(colSet2 == null) {
				colSet2 = new HashSet<E2EAggregatedColumnDefinition>();
				m2.put(clusterDef, colSet2);
			}
			// if the set is empty we add the total number of transactions to the set
			if(colSet2.isEmpty()) {
				colSet2.add(E2EMetricType.NumberOfTransactionsTotal.getColumns()[0]);
			}
		}
	}
	
	/**
	 * Returns the planned columns for a route and cluster, optionally adding the parent group's
	 * columns. When the cluster has its own set, the parent's columns are added into that stored
	 * set itself. With no entry for the route, an empty array is returned.
	 */
	private E2EAggregatedColumnDefinition[] getColumnDefinitionsFromLoadMap(
				DaoAccessType type, AbstractClusterDefinition clusterDef, boolean useParentsAlso) {
		E2EAggregatedColumnDefinition[] def =
			new E2EAggregatedColumnDefinition[0];
		Map<AbstractClusterDefinition, Set<E2EAggregatedColumnDefinition>> m =
			loadMap.get(type);
		if(m != null) {
			Set<E2EAggregatedColumnDefinition> s = m.get(clusterDef);
			if(s == null) {
				s = new HashSet<E2EAggregatedColumnDefinition>();
			}
			if(useParentsAlso && clusterDef instanceof WorkloadCluster) {
				Set<E2EAggregatedColumnDefinition> s2 = m.get(((WorkloadCluster) clusterDef).getParentGroup());
				if(s2 != null) {
					Iterator<E2EAggregatedColumnDefinition> iter = s2.iterator();
					while(iter.hasNext()) {
						s.add(iter.next());
					}
				}
			}
			def =
				s.toArray(new E2EAggregatedColumnDefinition[s.size()]);
		}
		return def;
	}
	
	/**
	 * Iterates the clusters planned for a route; a route with no entry gives an empty iterator.
	 * The iterator reads the live key set, so the plan must not change while it is in use.
	 */
	private Iterator<AbstractClusterDefinition> getClusterIteratorFromLoadMap(
																DaoAccessType type) {
		Map<AbstractClusterDefinition, Set<E2EAggregatedColumnDefinition>> m =
			loadMap.get(type);
		Iterator<AbstractClusterDefinition> iter;
		if(m == null) {
			iter = (new ArrayList<AbstractClusterDefinition>()).iterator();
		} else {
			iter = m.keySet().iterator();
		}
		return iter;
	}
	
	/**
	 * Adds a definition to the cluster's set in the given map, creating the set on first use.
	 */
	private void addMetricDefinition(Map<AbstractClusterDefinition, Set<IE2EMetricDefinition>> map,
			AbstractClusterDefinition clusterDef,
			IE2EMetricDefinition metricDef) {
		Set<IE2EMetricDefinition> s = map.get(clusterDef);
		if (s == null) {
			s = new HashSet<IE2EMetricDefinition>();
			map.put(clusterDef, s);
		}
		s.add(metricDef);
	}

	/**
	 * Permits to use this class to use an already opened connection
	 * instead of using itself to open and close a database connection.
	 * 
	 * @param conn the connection to use, or <code>null</code> to let this class do the connection handling
	 */
	public void setConnection(Connection conn) {
		// Must be called before loadMetrics, which reads this field at its start to decide on
		// connection handling and closing.
		connection = conn;
	}
	
	/**
	 * Gap handling. If the database does not have any time series points for the requested time period the resulting time series
	 * would show gaps. To solve this problem we add timestamps with NP value (Counter.createNPCounter()) to the series.
	 * @param columnToSeriesMap Map of columns to series of TODCounter (timestamps) and corresponding Counter objects (values at this timestamps)
	 * @param requestedColumns the columns whose series are handled
	 */
	private void performGapHandlingForTimeSeries(
			Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> columnToSeriesMap,
				E2EAggregatedColumnDefinition[] requestedColumns) {
		// Gap filling applies only to update requests flagged for RS access; all other requests
		// keep their series as loaded.
		if (! request.isRsAccesssUpdateRequest()) {
			return;
		}
		PERF_PRINTER.setStartPoint("performGapHandlingForTimeSeries");
		long requestStartTimeInMillis = requestTimeFrame.getStartTime().getTimeInMillis();
		long requestEndTimeInMillis = requestTimeFrame.getEndTime().getTimeInMillis();
		Counter npCounter = E2ECounterUtilities.createNPCounter();
		Integer timeSeriesIntervalInMinutes = getPointReductionTimeSeriesIntervalSize();
		// Below 1 means no point reduction, so borders step by the aggregation interval instead.
		if (timeSeriesIntervalInMinutes < 1) {
			// without point reduction the aggregation interval is used
			timeSeriesIntervalInMinutes = aggregationLevel.getLengthInMinutes();
		}
		
		// search of gaps
		// for each requested time series in turn
		for(int i = 0; i < requestedColumns.length; i++) {
			E2EAggregatedColumnDefinition column = requestedColumns[i];

			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Starting gap handling for time series: " + column);
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Starting searching for gaps in requested timeframe from: " + requestTimeFrame.getStartTime().getTime() + " to: " + requestTimeFrame.getEndTime().getTime() + " with timeseries interval size in minutes: " + timeSeriesIntervalInMinutes);
		
			Map<TODCounter, Counter> seriesMap = columnToSeriesMap.get(column);
			if (seriesMap == null) {
				seriesMap = new HashMap<TODCounter, Counter>();
				columnToSeriesMap.put(column, seriesMap);
			}
			
			// Step between interval borders in milliseconds.
			long timeSeriesIntervalInMillis = timeSeriesIntervalInMinutes * 60 * 1000;
	
			// Aligns the first border to the data timeframe start. With a request start of 10:00,
			// a data start of 10:05 and 15-minute steps, the remainder is 5 min and the borders
			// are 10:05, 10:20, 10:35 and so on.
			long restTofirstIntervalBorderInMillis = (dataTimeFrame.getStartTime().getTimeInMillis() - requestStartTimeInMillis) % timeSeriesIntervalInMillis; 
			long firstIntervalBorderInMillis = requestStartTimeInMillis + restTofirstIntervalBorderInMillis;
			TODCounter firstIntervalBorderTimestamp = createTODCounterForMillis(firstIntervalBorderInMillis, subsystem);
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Starting gap search with adjusted time interval border: " + firstIntervalBorderTimestamp.getValueAsCalendar().getTime() + " based on the start of data time frame: " + dataTimeFrame.getStartTime().getTime() + " and the time series interval size.");

			// Sorted set of existing timestamps, so range views can be taken between borders.
			TreeSet<TODCounter> existingTimestampSet = new TreeSet<TODCounter>();
			existingTimestampSet.addAll(seriesMap.keySet());
			
			TODCounter lastIntervalBorderTimestamp = createTODCounterForMillis(requestStartTimeInMillis, subsystem);
			long gapCount = 0;
			TODCounter currentIntervalBorderTimestamp = firstIntervalBorderTimestamp;
			// Visits each border from the first one while it lies inside the request timeframe,
			// ends included.
			while ((currentIntervalBorderTimestamp.getValueAsCalendar().getTimeInMillis() >= requestStartTimeInMillis) && (currentIntervalBorderTimestamp.getValueAsCalendar().getTimeInMillis() <= requestEndTimeInMillis)) {
				// Existing points from the previous border (inclusive) to the current one
				// (exclusive).
				SortedSet<TODCounter> subSet = existingTimestampSet.subSet(lastIntervalBorderTimestamp, currentIntervalBorderTimestamp);
				// A point counts only if it lies after the previous border; a point exactly on it
				// does not. When none does, the current border is added as a gap unless it already
				// exists.
				if (subSet.isEmpty() || (subSet.last().getValueAsCalendar().getTimeInMillis() <= lastIntervalBorderTimestamp.getValueAsCalendar().getTimeInMillis())) {
					if(! existingTimestampSet.contains(currentIntervalBorderTimestamp)) {
						existingTimestampSet.add(currentIntervalBorderTimestamp);
						gapCount++;
					}
				}
				lastIntervalBorderTimestamp = currentIntervalBorderTimestamp;
				currentIntervalBorderTimestamp = createTODCounterForMillis(lastIntervalBorderTimestamp.getValueAsCalendar().getTimeInMillis() + timeSeriesIntervalInMillis, subsystem);
			}
			
			// add timestamps to seriesMap
			Iterator<TODCounter> existingTimestampsIter = existingTimestampSet.iterator();
			// Every added border gets the shared N/P counter; timestamps that already existed keep
			// their values.
			while (existingTimestampsIter.hasNext()) {
				TODCounter tod = existingTimestampsIter.next();
				if (!seriesMap.containsKey(tod)) {
					seriesMap.put(tod, npCounter);
				}
			}
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Added " + gapCount + " gaps to the requested time frame. Total number of data points is: " + seriesMap.size());
		}
		PERF_PRINTER.setEndPoint("performGapHandlingForTimeSeries");
	}
	
	/**
	 * Creates a <code>TODCounter</code> for the given timestamp given as milliseconds.
	 * @param millis the TOD in milliseconds
	 * @param subsystem the subsystem the counter is created for
	 * @return <code>TODCounter</code>
	 */
	private static TODCounter createTODCounterForMillis(long millis, Subsystem subsystem) {
		// Builds the timestamp in a calendar of the default time zone and wraps it as a counter
		// for the subsystem.
		assert(millis > 0);
		Calendar newTimestamp = new GregorianCalendar();
		newTimestamp.setTimeInMillis(millis);
		TODCounter tod = (TODCounter) CounterUtilities.createCounter("", newTimestamp, subsystem);
		return tod;
	}
	
	private Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> loadTimeBasedCounterSeries(
			AbstractClusterDefinition clusterDef, E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException {
		// Loads the series with the point reduction interval, then gap-fills every requested
		// column, so even columns with no data get a series when gap handling runs.
		Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> resultTimeSeriesMap = dao.loadTimeBasedCounterSeries(clusterDef, columns, getPointReductionTimeSeriesIntervalSize());
		performGapHandlingForTimeSeries(resultTimeSeriesMap, columns);
		return resultTimeSeriesMap;
	}
	
	/**
	 * Fallback model without a level or timeframe: every non-series metric requested for standard,
	 * client, statement and partition levels gets the same N/P metric instance; series metrics are
	 * left out.
	 */
	private E2EMetricModel createMetricModelWithNPSingleMetrics() {
		assert((this.aggregationLevel == null) || (dataTimeFrame == null));
		TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Creating e2e metric model containing a N/P counter for each single metric.");
		E2EMetricModel model = new E2EMetricModel(dataTimeFrame, this.aggregationLevel);
		Counter npCounter = E2ECounterUtilities.createNPCounter();
		E2EMetric npE2EMetric = new E2EMetric(npCounter);
		Iterator<IWorkloadDefinition> clusterIter = getClusterDefinitionIteratorForDatabaseAndInstanceId();
		while(clusterIter.hasNext()) {
			AbstractClusterDefinition clusterDef = (AbstractClusterDefinition) clusterIter.next();
			// standard metrics
			IE2EMetricDefinition[] standardMetricDefs = this.request.getMetricDefinitions(clusterDef);
			for(int i=0; i<standardMetricDefs.length; i++) {
				E2EMetricType type = E2EMetricType.getTypeForDefinition(standardMetricDefs[i]);
				if(! type.isSeries()) {
					model.addClusterMetric(clusterDef, standardMetricDefs[i], npE2EMetric);
				}
			}
			// client context metrics
			Iterator<Integer> clientContextIdIter = this.request.getClientContextIterator(clusterDef);
			while(clientContextIdIter.hasNext()) {
				Integer clientContextId = clientContextIdIter.next();
				IE2EMetricDefinition[] clientMetricDefs = this.request.getClientContextMetrics(clusterDef, clientContextId);
				for(int i=0; i<clientMetricDefs.length; i++) {
					E2EMetricType type = E2EMetricType.getTypeForDefinition(clientMetricDefs[i]);
					if(! type.isSeries()) {
						model.addClientMetric(clusterDef, clientContextId, clientMetricDefs[i], npE2EMetric);
					}
				}
			}
			// single statement metrics (E2E and Dyn SQL)
			Iterator<Long> stmtHashCodeIter = this.request.getStatementHashCodeIterator(clusterDef);
			while(stmtHashCodeIter.hasNext()) {
				Long stmtHashCode = stmtHashCodeIter.next();
				IE2EMetricDefinition[] stmtMetricDefs = this.request.getStatementMetrics(clusterDef, stmtHashCode);
				for(int i=0; i<stmtMetricDefs.length; i++) {
					E2EMetricType type = E2EMetricType.getTypeForDefinition(stmtMetricDefs[i]);
					if(! type.isSeries()) {
						model.addStatementMetric(clusterDef, stmtHashCode, stmtMetricDefs[i], npE2EMetric);
					}
				}
			}
			// partition metrics
			Iterator<IPartition> partitionIter = request.getPartitionIterator(clusterDef);
			while(partitionIter.hasNext()) {
				IPartition partition = partitionIter.next();
				IE2EMetricDefinition[] partitionMetricDefs = request.getPartitionMetrics(clusterDef, partition);
				for(int i=0; i<partitionMetricDefs.length; i++) {
					E2EMetricType type = E2EMetricType.getTypeForDefinition(partitionMetricDefs[i]);
					if(! type.isSeries()) {
						model.addPartitionMetric(clusterDef, partition, partitionMetricDefs[i], npE2EMetric);
					}
				}
			}
		}
		return model;
	}
	
	/**
	 * Created on first use, bound to the DAO, subsystem and database name of this run.
	 */
	private CounterCalculationFacadeUtilities getCcfUtilities() {
		if(ccfUtilities == null) {
			ccfUtilities = new CounterCalculationFacadeUtilities(dao, subsystem, dbName);
		}
		return ccfUtilities;
	}
	
} // class

package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IMetricDefinition;
import com.ibm.datatools.perf.repository.api.access.request.IE2EUpdateRequest;
import com.ibm.datatools.perf.repository.api.access.request.UpdateRequestType;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.IWorkloadClusterGroup;
import com.ibm.datatools.perf.repository.api.end2end.IWorkloadDefinition;
import com.ibm.datatools.perf.repository.api.partitionsets.IPartition;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class E2EDataUpdateRequest implements IE2EUpdateRequest {

	private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n"
			+ "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n");
	
	

	/**
	 * Integer.MAX_VALUE until set; the setter accepts only values of at least 1.
	 */
	private Integer maximumNumberOfPointsInSeries = Integer.MAX_VALUE;
	//number of max top metrics to retrieve on each call
	private Integer topMetricsChunkSize = null;
	//the default minimum to retrieve for the first chunk
	private Integer topMetricsMinimumId = 1;
	//the aggregation level of the request
	private AggregationLevel aggregationLevel = null;
	//maps all the update request entries
	private Map<IWorkloadDefinition, DataUpdateRequestEntity> updateMap = null ;
	//stores all database level requests
	private DataUpdateRequestEntity databaseEntity = new DataUpdateRequestEntity();
	//the metric which shall be used to order the child clusters ( or client context items for schema level). Mandatory for client context metric requests.
	private IE2EMetricDefinition clusterSortMetric = E2EMetricModel.DEFAULT_CLUSTER_SORT_METRIC;
	private boolean rsAccesssUpdateRequest = false;
	
	public E2EDataUpdateRequest() {
		updateMap = new HashMap<IWorkloadDefinition, E2EDataUpdateRequest.DataUpdateRequestEntity>();
	}
	
	
	
	@Override
	public IMetricDefinition[] getMetricDefinitions() {
		// Union over enabled clusters only; database level metrics are not included. The set
		// removes metrics requested for several clusters.
		final Set<IMetricDefinition> result = new HashSet<IMetricDefinition>();
		final Iterator<IWorkloadDefinition> wdIter = getClusterDefinitionIterator();
		while (wdIter.hasNext()) {
			final IWorkloadDefinition iwd = wdIter.next();
			final IE2EMetricDefinition[] emd = getMetricDefinitions(iwd);
			
			for (final IE2EMetricDefinition def : emd) {
				result.add(def);
			}
		}
		return result.toArray(new IMetricDefinition[result.size()]);
	}
	
	
	
	
	@Override
	public void addMetricDefinitions(IMetricDefinition[] definitions) {
		// Metrics must be bound to a workload definition. Database level metrics go through
		// addMetrics with a null definition.
		throw new UnsupportedOperationException("This method is not supported for requesting E2E metrics. Please use the database " +
				"IWorkloadDefinition and the method E2EDataUpdateRequest.addMetrics(IWorkloadDefinition, IE2EMetricDefinition[])} instead" +
				" to add metrics on the database level.");
	}

	@Override
	public UpdateRequestType getUpdateRequestType() {
		return UpdateRequestType.ENDTOEND_REQUEST;
	}

	/**
	 * returns a delta update request for this requests, that contains the
	 * requested information for which the passed already loaded request is not
	 * at least as good as this one.
	 * 
	 * @param alreadyLoaded
	 *            the update request that is already satisfied and where the
	 *            delta to this update request has to be calculated.
	 * @return the loaded e2e request ( may be empty if everything has been loaded yet ).
	 */
	public final E2EDataUpdateRequest getDeltaRequest(
			E2EDataUpdateRequest alreadyLoaded) {
		E2EDataUpdateRequest newRequest = new E2EDataUpdateRequest();
		// Delta entities compare sort metrics through their enclosing request, so the new request
		// takes this request's sort metric.
		newRequest.setClustersSortMetric(this.getSortByMetric());
		
		DataUpdateRequestEntity dbEntity = this.databaseEntity
				.getDeltaUpdateRequestEntity(alreadyLoaded.databaseEntity);
		newRequest.databaseEntity = dbEntity;

		// Only enabled clusters are visited, so disabled clusters are left out of the delta.
		Iterator<IWorkloadDefinition> clusIter = this
				.getClusterDefinitionIterator();
		while (clusIter.hasNext()) {
			IWorkloadDefinition acd = clusIter.next();
			DataUpdateRequestEntity newEntity = this.getEntity(acd);
			// getEntity registers an empty entity in alreadyLoaded for each cluster it lacked. So
			// oldEntity is never null here, and alreadyLoaded's map grows as a side effect.
			DataUpdateRequestEntity oldEntity = alreadyLoaded.getEntity(acd);
			DataUpdateRequestEntity deltaEntity = newEntity
					.getDeltaUpdateRequestEntity(oldEntity);
			newRequest.setEntity(acd, deltaEntity);
		}
		// Delta entities start without chunks. This gives every top metric request a chunk so
		// hasNext() and next() can rely on one. The new request has no chunk size, so its chunks
		// start at minimum 1 with a null size.
		newRequest.updateTopMetricChunks(false, false);
		return newRequest;
	}
	
	public final E2EDataUpdateRequest copyRequest() {
		return this.getDeltaRequest(new E2EDataUpdateRequest());
	}


	public final void addClientComparisonMetrics(IWorkloadClusterGroup group, IE2EMetricDefinition[] metrics, int maxCount) {
		if (maxCount <= 0) {
			throw new IllegalArgumentException(
			"the maxmimum numnber of client comparison metrics to retrieve must be greater than 0");
		}
		DataUpdateRequestEntity entity = getEntity(group);
		// Unlike the children count, this overwrites any earlier count, even a larger one.
		entity.setMaxClientComparisonCount(maxCount);
		// Throws if the group already uses the mode that ignores the aggregation level.
		entity.setClientComparisonWithoutAggregationLevel(false);
		for (IE2EMetricDefinition m : metrics) {
			entity.addClientComparisonMetric(m);
		}
	}
	public void addAllKnownClientComparisonMetrics(IWorkloadClusterGroup group, IE2EMetricDefinition[] metrics) {
		DataUpdateRequestEntity entity = getEntity(group);
		// The count is set to Integer.MAX_VALUE and the mode to true. Calling
		// addClientComparisonMetrics on the same group afterwards throws.
		entity.setMaxClientComparisonCount(Integer.MAX_VALUE);
		entity.setClientComparisonWithoutAggregationLevel(true);
		for (IE2EMetricDefinition m : metrics) {
			entity.addClientComparisonMetric(m);
		}
	}
	public final Iterator<Integer> getClientContextIterator(
			AbstractClusterDefinition clusterDefinition) {
		Iterator<Integer> iter;
		if (hasEntity(clusterDefinition)) {
			iter = getEntity(clusterDefinition).getClientContextIdIterator();
		} else {
			iter = new ArrayList<Integer>().iterator();
		}
		return iter;
	}

	public final E2EMetricDefinition[] getClientContextMetrics(
			AbstractClusterDefinition clusterDefinition, Integer clientContextId) {
		E2EMetricDefinition[] d = new E2EMetricDefinition[0];
		if (hasEntity(clusterDefinition)) {
			d = getEntity(clusterDefinition).getClientMetrics(clientContextId);
		}
		return d;
	}

	public final IE2EMetricDefinition[] getClientComparisonMetrics(IWorkloadClusterGroup group) {
		IE2EMetricDefinition[] d = new IE2EMetricDefinition[0];
		if (hasEntity(group)) {
			d = getEntity(group).getClientComparisonMetrics();			
		}
		return d;
	}

	public final void addStatementMetrics(IWorkloadDefinition workloadDefinition, long stmtHashCode, IE2EMetricDefinition[] metrics) {
		for (IE2EMetricDefinition m : metrics) {
			getEntity(workloadDefinition).addStatementMetric(stmtHashCode, m);
		}
	}

	public final void addPartitionMetrics(IWorkloadDefinition workloadDefinition, IPartition partition, IE2EMetricDefinition[] metrics) {
		for (IE2EMetricDefinition m : metrics) {
			getEntity(workloadDefinition).addPartitionMetric(partition, m);
		}
	}
	
	public final Iterator<Long> getStatementHashCodeIterator(
			IWorkloadDefinition workloadDefinition) {
		Iterator<Long> iter;
		if (hasEntity(workloadDefinition)) {
			iter = getEntity(workloadDefinition).getStatementHashCodeIterator();
		} else {
			iter = new ArrayList<Long>().iterator();
		}
		return iter;
	}

	public final Iterator<IPartition> getPartitionIterator(IWorkloadDefinition workloadDefinition) {
		Iterator<IPartition> iter;
		if (hasEntity(workloadDefinition)) {
			iter = getEntity(workloadDefinition).getPartitionIterator();
		} else {
			iter = new ArrayList<IPartition>().iterator();
		}
		return iter;
	}

	public final IE2EMetricDefinition[] getPartitionMetrics(
			IWorkloadDefinition clusterDefinition, IPartition partition) {
		IE2EMetricDefinition[] defs = new IE2EMetricDefinition[0];
		if (hasEntity(clusterDefinition)) {
			defs = getEntity(clusterDefinition).getPartitionMetrics(partition);
		}
		return defs;
	}
	
	public final IE2EMetricDefinition[] getStatementMetrics(
			IWorkloadDefinition workloadDefinition, long hashCode) {
		IE2EMetricDefinition[] d = new IE2EMetricDefinition[0];
		if (hasEntity(workloadDefinition)) {
			d = getEntity(workloadDefinition).getStatementMetrics(hashCode);
		}
		return d;
	}

	public final void addTopMetrics(IWorkloadDefinition def,
			IE2EMetricDefinition[] metrics, IE2EMetricDefinition sortBy,
			int maxCount) {
		// A metric that is not a top metric throws after the earlier metrics of the array were
		// already added.
		for (IE2EMetricDefinition m : metrics) {
			if (!E2EMetricType.getTypeForDefinition(m).isTopMetric()) {
				throw new IllegalArgumentException(
						"the metric definition: "
								+ m.getMetricId() + " is not a top metric.");
			}
			getEntity(def).addTopMetric(m, sortBy, maxCount);
		}
		// The sort metric is also added as a top metric of its own request, so its values are
		// always retrieved with the others. The update below gives any new top metric request a
		// chunk.
		getEntity(def).addTopMetric(sortBy, sortBy, maxCount);
		updateTopMetricChunks();
	}
	
	public final Iterator<IE2EMetricDefinition> getTopMetricsSortIterator(IWorkloadDefinition cluster) {
		Iterator<IE2EMetricDefinition> iter;
		if (hasEntity(cluster)) {
			DataUpdateRequestEntity dure = getEntity(cluster);
			iter = dure.getTopSortIterator();
		} else {
			iter = new ArrayList<IE2EMetricDefinition>().iterator();
		}
		return iter;
	}
	
	public AggregationLevel getAggregationLevel() {
		return this.aggregationLevel;
	}
	public final IE2EMetricDefinition[] getTopMetrics(IWorkloadDefinition cluster, IE2EMetricDefinition sortByMetric) {

		IE2EMetricDefinition[] d = new IE2EMetricDefinition[0];
		if (hasEntity(cluster)) {
			DataUpdateRequestEntity dure = getEntity(cluster);
			if (dure.hasTopMetricEntity(sortByMetric)) {
				d = dure.getTopMetricRequestEntity(sortByMetric).getTopMetrics();
			}
		}
		return d;
	}
	
	private List<TopMetricRequestEntity> getTopMetricRequestEntities() {
		List<TopMetricRequestEntity> result = new ArrayList<TopMetricRequestEntity>();
		
		
		Iterator<IWorkloadDefinition> clusterDefIter = getClusterDefinitionIterator();
		while (clusterDefIter.hasNext()) {
			IWorkloadDefinition clusterDef = clusterDefIter.next();
			if (hasEntity(clusterDef)) {
				DataUpdateRequestEntity dure = getEntity(clusterDef);
				result.addAll(dure.getTopMetricRequestEntities());
			}
		}
		return result;
	}
	
	public final Chunk getTopMetricsChunk(IWorkloadDefinition cluster, IE2EMetricDefinition sortByMetric) {
		Chunk chunk = null;
		if (hasEntity(cluster)) {
			DataUpdateRequestEntity dure = getEntity(cluster);
			if (dure.hasTopMetricEntity(sortByMetric)) {
				chunk = dure.getTopMetricRequestEntity(sortByMetric).getChunk();
			}
			
		}
		return chunk;
	}
	
	public final int getMaximumTopMetrics(IWorkloadDefinition cluster, IE2EMetricDefinition sortByMetric) {

		int max = Integer.MAX_VALUE;
		if (hasEntity(cluster)) {
			DataUpdateRequestEntity dure = getEntity(cluster);
			if (dure.hasTopMetricEntity(sortByMetric)) {
				max = dure.getTopMetricRequestEntity(sortByMetric).getMaxNumber();
			}
		}
		return max;
	}

	/**
	 * removes all top metrics for this update request.
	 * @param def the to clean cluster definition.
	 */
	public final void clearTopMetrics(IWorkloadDefinition def) {
		// Checks the map directly instead of calling getEntity, so clearing an unknown definition
		// creates no entry.
		if (updateMap.get(def) != null) {
			getEntity(def).clearTopMetrics();
			checkRequestEntityToClear(def);
		}
	}

	/**
	 * removes all partition metrics for this update request.
	 * 
	 * @param def
	 *            the to clean cluster definition.
	 */
	public void clearPartitionMetrics(IWorkloadDefinition def) {
		if (updateMap.get(def) != null) {
			getEntity(def).clearPartitionMetrics();
			checkRequestEntityToClear(def);
		}
	}

	/**
	 * removes all client metrics for this update request.
	 * @param def the to clean cluster definition.
	 */
	public final void clearClientMetrics(IWorkloadDefinition def) {
		if (updateMap.get(def) != null) {
			getEntity(def).clearClientMetrics();
			checkRequestEntityToClear(def);
		}
	}
	
	public final void clearClientComparisonMetrics(IWorkloadClusterGroup group) {
		if (updateMap.get(group) != null) {
			getEntity(group).clearClientComparisonMetrics();
			checkRequestEntityToClear(group);
		}
	}
	
	/**
	 * removes all statement metrics for this update request.
	 * @param def the to clean cluster definition.
	 */
	public final void clearStatementMetrics(IWorkloadDefinition def) {
		if (updateMap.get(def) != null) {
			getEntity(def).clearStatementMetrics();
			checkRequestEntityToClear(def);
		}
	}
	
	/**
	 * add the given number of child clusters for this cluster group.
	 * @param group the cluster group to add children for.
	 * @param maxCount the maximum number of children to retrieve.
	 */
	public final void addClusters(IWorkloadClusterGroup group, int maxCount) {
		assert group != null;
		this.addUpdateRequest(group, maxCount, new IE2EMetricDefinition[0], new IE2EMetricDefinition[0]);
	}
	
	/**
	 * add the request to retrieve child clusters and their specific metric definitions.
	 * @param group the parent cluster group.
	 * @param maxCount the maximum number of client children to retrieve.
	 * @param metrics the metrics to load for the children.
	 */
	public final void addClustersWithMetrics(IWorkloadClusterGroup group, int maxCount, IE2EMetricDefinition[] metrics) {
		assert group != null;
		this.addUpdateRequest(group, maxCount, new IE2EMetricDefinition[0], metrics);
	}
	
	/**
	 * 
	 * @param sortByMetric the metric definition to use for ordering the children clusters ( only required for E2E Metrics of type ClientContext).
	 */
	public final void setClustersSortMetric(IE2EMetricDefinition sortByMetric) {
		this.clusterSortMetric = sortByMetric;
	}
	
	
	/**
	 * Null clears only the plain metrics of the database level; its other requests stay. For a
	 * definition, the entry is dropped if nothing else is left in it.
	 */
	public final void clearMetrics(IWorkloadDefinition def) {
		DataUpdateRequestEntity entity = null;
		if (def == null) {
			entity = this.databaseEntity;
		} else {
			entity = this.updateMap.get(def);
		}
		if (entity != null) {
			entity.clearMetrics();
			if (def != null) {
				this.checkRequestEntityToClear(def);
			}
		}
	}
	
	
	/**
	 * removes all current requests for retrieving children for the given cluster definition. That are the children metrics and the
	 * requests to load the childen cluster definitions.
	 * @param def the cluster definition.
	 */
	
	public final void clearClusterChildrenRequests(IWorkloadDefinition def) {
		assert def != null;
		DataUpdateRequestEntity entity = this.updateMap.get(def);
		if (entity != null) {
			entity.clearMaxClusterChildrenCount();
			entity.clearChildrenMetrics();
			checkRequestEntityToClear(def);
		}
	}
	
	/**
	 * removes the request entity of the given definition if it does not contain any requests anymore.
	 * @param def the cluster definition.
	 */
	private void checkRequestEntityToClear (IWorkloadDefinition def) {
		assert def != null;
		DataUpdateRequestEntity entity = this.updateMap.get(def);
		if (entity != null) {
			// This test differs from isEmpty(). It also checks the children count, but it ignores
			// the client comparison count and mode. An entity holding only those is dropped, and a
			// later entity starts with no mode.
			if (entity.getChildrenMetricDefinitions().length == 0
					&& entity.getMaxClusterChildrenCount() == 0
					&& entity.getMetricDefinitions().length == 0
					&& entity.getNumberOfTopSortByMetrics() == 0
					&& entity.getClientContextIdCount() == 0
					&& entity.getStatementHashCodeCount() == 0
					&& entity.getClientComparisonMetrics().length == 0
					&& entity.getPartitionCount() == 0)
			{
				updateMap.remove(def);
			}
		}
	}

	
	/**
	 * clears the requests of the given cluster definition if != null.
	 * Otherwise clears the database level requests.
	 * @param def the cluster definition to delete requests for or null if the database level requests shall be deleted.
	 */
	public final void clear(IWorkloadDefinition def) {
		if (def != null) {
			// The chunks of the removed entry are closed here, since close() can no longer reach
			// them afterwards.
			DataUpdateRequestEntity removed = updateMap.remove(def);
			if (removed != null) {
				closeChunks(removed);
			}
		} else {
			this.databaseEntity.clearChildrenMetrics();
			this.databaseEntity.clearMaxClusterChildrenCount();
			this.databaseEntity.clearMetrics();
			this.databaseEntity.clearTopMetrics();
			this.databaseEntity.clearClientMetrics();
			this.databaseEntity.clearStatementMetrics();
			this.databaseEntity.clearClientComparisonMetrics();
			this.databaseEntity.clearPartitionMetrics();
		}
	}
	
	public final void clear() {
		// close() must run before updateMap.clear(), because it reaches chunks only through
		// entities still in the map.
		this.close();
		this.aggregationLevel = null;
		this.topMetricsChunkSize = null;
		this.topMetricsMinimumId = 1;
		this.updateMap.clear();
		this.databaseEntity.clearChildrenMetrics();
		this.databaseEntity.clearMaxClusterChildrenCount();
		this.databaseEntity.clearMetrics();
		this.databaseEntity.clearTopMetrics();
		this.databaseEntity.clearStatementMetrics();
		this.databaseEntity.clearClientMetrics();
		this.databaseEntity.clearClientComparisonMetrics();
		this.databaseEntity.clearPartitionMetrics();
	}
	
	
	/**
	 * Snapshot of enabled definitions only, so callers may add entries while iterating without a
	 * ConcurrentModificationException.
	 */
	public final Iterator<IWorkloadDefinition> getClusterDefinitionIterator() {
		
		List<IWorkloadDefinition> activeList = new ArrayList<IWorkloadDefinition>();
		
		Iterator<IWorkloadDefinition> iter = updateMap.keySet().iterator();
		while (iter.hasNext()) {
			IWorkloadDefinition def = iter.next();
			if (def.isEnabled()) {
				activeList.add(def);
			}
		}
		return activeList.iterator();
	}

	/**
	 * Counts every entry, enabled or not, but not the database level.
	 */
	public final int getSize() {
		return updateMap.keySet().size();
	}

	/**
	 * checks if the update request contains any data.
	 * @return true if the request is empty and has no requests for data inside, false otherwise.
	 */
	public final boolean isEmpty() {
		
		// Follows the entity rule, so a request that only asks for child clusters reports itself
		// as empty.
		boolean empty = true;


		if (!this.databaseEntity.isEmpty()) {
			empty = false;
		}
		
		if (empty) {
			// check if all entities are empty or if there is at least one entity with information inside
			Iterator<IWorkloadDefinition> clusterDefIterator = this.updateMap.keySet().iterator();
			while (clusterDefIterator.hasNext()) {
				IWorkloadDefinition def = clusterDefIterator.next();
				DataUpdateRequestEntity entity = this.updateMap.get(def);
				if (!entity.isEmpty()) {
					empty = false;
					break;
				}
			}
		}
		
		return empty;
	}

	
	/**
	 * gets the metric definitions requested for the given cluster definition. If null then the database level requests are returned.
	 * @param def the database level requests are returned if the parameter def is null.
	 * @return the requested metric definitions or an empty array if the passed workload definition is not taken into account for the update request.
	 */
	public final IE2EMetricDefinition[] getMetricDefinitions(IWorkloadDefinition def) {
		IE2EMetricDefinition[] result = new IE2EMetricDefinition[0];
		DataUpdateRequestEntity entity = null;
		if (def == null) {
			entity = this.databaseEntity;
		} else {
			entity = this.updateMap.get(def);
		}
		if (entity != null) {
			result = entity.getMetricDefinitions();
		}		
		return result;
	}
	
	

	/**
	 * gets the threshold metric definitions requested for the given cluster definition. If null then the database level requests are returned.
	 * @param def the database level requests are returned if the parameter def is null.
	 * @return the requested metric definitions or an empty array if the passed workload definition is not taken into account for the update request.
	 */
	public final IE2EMetricDefinition[] getThresholdMetricDefinitions(IWorkloadDefinition def) {
		IE2EMetricDefinition[] result = new IE2EMetricDefinition[0];
		DataUpdateRequestEntity entity = null;
		if (def == null) {
			entity = this.databaseEntity;
		} else {
			entity = this.updateMap.get(def);
		}
		if (entity != null) {
			IE2EMetricDefinition[] r = entity.getMetricDefinitions();
			Set<IE2EMetricDefinition> thresholdMetrics = new HashSet<IE2EMetricDefinition>();
			for (int i = 0; i < r.length; i++) {
				// Selected by metric type; the set removes duplicates.
				if (E2EMetricType.isThresholdMetric(r[i].getType())) {
					thresholdMetrics.add(r[i]);
				}
			}
			if (thresholdMetrics.size() > 0) {
				result = thresholdMetrics.toArray(new IE2EMetricDefinition[thresholdMetrics.size()]);
			}	
			
			return result;
		}
		return result;
	}
	public final boolean hasDatabaseLevelRequests(){
		boolean result = false;
		// Only plain database level metrics count. Top, client, statement and partition requests
		// at that level do not.
		if (this.databaseEntity !=null && databaseEntity.getMetricDefinitions()!=null && databaseEntity.getMetricDefinitions().length > 0) {
			result = true;
		}
		return result;
	}
	

	/**
	 * gets the metric definitions requested for the given cluster definition children. 
	 * @param def the cluster definition, must not be null.
	 * @return the requested metric definitions or an empty array if the passed workload definition is not taken into account for the update request.
	 */
	public final IE2EMetricDefinition[] getChildrenMetricDefinitions(IWorkloadDefinition def) {
		assert def != null;
		IE2EMetricDefinition[] result = new IE2EMetricDefinition[0];
		DataUpdateRequestEntity entity = this.updateMap.get(def);
		if (entity != null) {
			result = entity.getChildrenMetricDefinitions();
		}
		return result;
	}
	
	public final int getMaximumClusterChildrenCount(IWorkloadDefinition def) {
		assert def != null;
		int count = 0;
		DataUpdateRequestEntity entity = this.updateMap.get(def);
		if (entity != null) {
			count = entity.getMaxClusterChildrenCount();
		}
		return count;
	}
	
	
	/**
	 * gets the maximum number of clients to retrieve all metric data for if the aggregation level shall be ignored.
	 * @param group the cluster group.
	 * @return the number of max. elements to retrieve activities for if 
	 * the aggregation level shall be ignored or 0 if they shall not be retrieved at all
	 */
	public final int getMaxClientComparisonCount(IWorkloadClusterGroup group) {
		assert group != null;
		int count = 0;
		DataUpdateRequestEntity entity = this.updateMap.get(group);
		if (entity != null) {
			count = entity.getMaxClientComparisonCount();
		}
		return count;
	}
	
	
	/**
	 * checks if the client comparison metrics shall be retrieved without taking the aggregation level into account.
	 * @param group the cluster group.
	 * @return true if the aggregation level shall be ignored for the client comparison metrics, 
	 * false otherwise or if there are no requests for the group
	 */
	public final boolean getClientComparisonWithoutAggregationLevel(IWorkloadClusterGroup group) {
		assert group != null;
		boolean result = false;
		DataUpdateRequestEntity entity = this.updateMap.get(group);
		if (entity != null) {
			result = entity.isClientComparisonWithoutAggregationLevel();
		}
		return result;
	}

	/**
	 * the metric which has to be used to order children client contexts for schema aggregation levels. It is only used for schema aggregation level client container requests.
	 * @return the metric definition.
	 */
	public final IE2EMetricDefinition getSortByMetric() {
		return clusterSortMetric;
	}

	private void addUpdateRequest(IWorkloadDefinition def,
			int maxCount, IE2EMetricDefinition[] metrics, IE2EMetricDefinition[] childrenMetrics) {
		

		IE2EMetricDefinition[] metricsToAdd = metrics;
		if (metricsToAdd == null) {
			metricsToAdd = new IE2EMetricDefinition[0];
		}
		IE2EMetricDefinition[] childrenMetricsToAdd = childrenMetrics;
		if (childrenMetricsToAdd == null) {
			childrenMetricsToAdd = new IE2EMetricDefinition[0];
		}
		// 0 means no child clusters. Negative counts are rejected even with assertions off.
		if (maxCount < 0) {
			throw new IllegalArgumentException(
					"the maxmimum number of children clusters to load must not be negative.");
		}
		// Under assertions only cluster groups may ask for children or come without own metrics,
		// and every call must ask for metrics or children. A null definition (database level)
		// therefore needs maxCount 0 and at least one metric, and addClusters needs maxCount above
		// 0.
		assert(def instanceof IWorkloadClusterGroup || maxCount == 0 );
		assert(def instanceof IWorkloadClusterGroup || metrics.length > 0 );
		assert(metrics.length > 0 || maxCount > 0);

		DataUpdateRequestEntity entity = getEntity(def);
		assert(def !=null || maxCount == 0);
		entity.updateMaxClusterChildrenCount(maxCount);
		entity.addMetricDefinitions(metricsToAdd);
		entity.addChildrenMetricDefinitions(childrenMetricsToAdd);
	}

	/**
	 * Creates and registers an empty entity for an unknown definition, so read methods check
	 * hasEntity first to keep the map from growing. A null definition maps to the database level
	 * entity.
	 */
	private DataUpdateRequestEntity getEntity(IWorkloadDefinition def) {
		DataUpdateRequestEntity entity = null;
		if (def == null) {
			entity = this.databaseEntity;
		} else {
			entity = updateMap.get(def);
		}
		if (entity == null) {
			entity = new DataUpdateRequestEntity();
			updateMap.put(def, entity);
		}
		return entity;
	}
	
	/**
	 * Looks only in updateMap and never at the database level entity, so read methods given null
	 * return empty results.
	 */
	private boolean hasEntity(IWorkloadDefinition def) {
		return this.updateMap.containsKey(def);
	} 

	private void setEntity(IWorkloadDefinition def, DataUpdateRequestEntity entity) {
		if (def == null) {
			this.databaseEntity = entity;
		} else {
			this.updateMap.put(def, entity);
		}
	}


	public void addClientMetrics(IWorkloadDefinition workloadDefinition,
			Integer clientContextId, IE2EMetricDefinition[] metrics) {
		for (IE2EMetricDefinition m : metrics) {
			getEntity(workloadDefinition).addClientMetric(clientContextId, m);
		}
	}

	
	/**
	 * add metric definitions for the given cluster definition.
	 * @param def the cluster definition to load metric data for.
	 * @param metrics the metrics to load for the given cluster definition.
	 */
	public void addMetrics(IWorkloadDefinition def, IE2EMetricDefinition[] metrics) {
		//clusterSortMetric is not required for retrieving cluster specific data
		addUpdateRequest(def, 0, metrics, new IE2EMetricDefinition[0]);
		
	}
	
	@Override
	public void setMaximumNumberOfPointsInSeries(int maximum) {
		if (maximum < 1) {
			throw new IllegalArgumentException(
					"maximum number of points in series must be greater than 0.");
		}
		maximumNumberOfPointsInSeries = maximum;
	}
	
	@Override
	public Integer getMaximumNumberOfPointsInSeries() {
		return maximumNumberOfPointsInSeries;
	}
	
	@Override
	public void setNumberOfBinsInHistogram(int numberOfBins) {
		throw new UnsupportedOperationException("Will no be supported for e2e and thus will be moved out of the IUpdateRequest interface.");
		
	}
	@Override
	public boolean isRsAccesssUpdateRequest() {
		return rsAccesssUpdateRequest;
	}
	@Override
	public void setRsAccesssUpdateRequest(boolean rsAccesssUpdateRequest) {
		this.rsAccesssUpdateRequest = rsAccesssUpdateRequest;
	}
	@Override
	public void remove() {
		throw new UnsupportedOperationException("the remove method is not supported by the e2e data update request.");
	}
	

	/**
	 * Sets the the maximum number of top metrics to receive per request or if null then all the top metrics of each request are retrieved
	 * and the hasNext flag will always return false.
	 * @param chunkSize the maximum number of top metrics or null to retrieve all top metrics at once.
	 * @throws IllegalArgumentException if the chunkSizes is != null and < 1.
	 */
	public void setTopMetricsChunkSize(Integer chunkSize) {
		if (chunkSize != null && chunkSize <= 0) {
			throw new IllegalArgumentException("chunk size must be bigger than 0.");
		}
		
		// Worked example of the correction below: with minimum 1 and size 10, switching to size 20
		// sets the minimum to 1 - (20 - 10) = -9. The next call to next() adds 20 and lands on 11,
		// the same start the old size would have reached. The minimum can therefore be below 1
		// until next() runs. Setting the size for the first time, or setting it to null, restarts
		// at 1.
		if (chunkSize != null && topMetricsChunkSize != null) {
			//we do a distance correction. if chunks are getting bigger and topMetricsMinimumId is supposed to be incremented by chunkSize of the incoming chunk
			//but as the chunk size has been already increased by chunk size of the old chunk we subtract the Size difference in advance.
			topMetricsMinimumId = topMetricsMinimumId - (chunkSize - topMetricsChunkSize);
		} else {
			topMetricsMinimumId = 1;
		}
		topMetricsChunkSize = chunkSize;
		updateTopMetricChunks();
	}
	@Override
	public boolean hasNext() {
		// if top metrics chunk size is not set them we assume to retrieve all results and thus there can't be another round
		if (topMetricsChunkSize == null) {
			return false;
		}
		// True as soon as any top metric request still has a further chunk.
		List<TopMetricRequestEntity> topMetricEntities = getTopMetricRequestEntities();
		if (topMetricEntities != null) {
			Iterator<TopMetricRequestEntity> topMetricEntityIter = topMetricEntities.iterator();
			while (topMetricEntityIter.hasNext()) {
				TopMetricRequestEntity topMetricEntity = topMetricEntityIter.next();
				Chunk chunk = topMetricEntity.getChunk();
				assert( chunk !=null);
				if (chunk != null && chunk.hasNext()) {
					return true;
				}
			}	
		}
		return false;
	}

	
	/**
	 * updates the chunks of all top metric requests with the current minimum id and chunk size.
	 */
	private void updateTopMetricChunks() {
		updateTopMetricChunks(false, false);
	}
	
	private void cleanTopMetricChunks() {
		updateTopMetricChunks(false, true);
	}
	/**
	 * marks the chunks of all top metric requests as having no results.
	 */
	public void setNoData() {
		updateTopMetricChunks(true, false);
	}
	/**
	 * Shared worker for the methods above. It creates missing chunks from the current minimum and
	 * size and applies both to existing chunks. noDataAvailable marks every chunk as having no
	 * results, and cleanChunks closes every chunk.
	 */
	private void updateTopMetricChunks(boolean noDataAvailable, boolean cleanChunks) {
		List<TopMetricRequestEntity> topMetricEntities = getTopMetricRequestEntities();
		if (topMetricEntities != null) {
			Iterator<TopMetricRequestEntity> topMetricEntityIter = topMetricEntities.iterator();
			while (topMetricEntityIter.hasNext()) {
				TopMetricRequestEntity topMetricEntity = topMetricEntityIter.next();
				Chunk chunk = topMetricEntity.getChunk();
				if (chunk == null) {
					chunk = new Chunk(topMetricsMinimumId, topMetricsChunkSize);
					topMetricEntity.setChunk(chunk);
				} else {
					chunk.setMinimumId(topMetricsMinimumId);
					chunk.setSize(topMetricsChunkSize);
				}
				// The order matters: start and size are applied first. Then chunks that load
				// everything at once, or all chunks when cleaning, are closed. Only after that are
				// chunks marked as having no results.
				if (  chunk.loadsAllDataAtOnce() || cleanChunks) {
					chunk.close();
				}
				if (noDataAvailable) {
					chunk.setNoResults();
				}
				assert topMetricEntity.getChunk() != null; 
			}
		}
	}
	
	@Override
	public IE2EUpdateRequest next() {
		if (!hasNext()) {
			NoSuchElementException nse = new NoSuchElementException(
					"no top metric chunks are available");
			TraceRouter.printStackTrace(4194304, nse);
			throw nse;
		}
		// The shared minimum is advanced before any chunk is touched. The asserts below require
		// every chunk that still pages to have moved to this same start and size, so all top
		// metric requests stay on one common window. Example: minimum 1 with size 10 becomes 11
		// here.
		topMetricsMinimumId = topMetricsMinimumId + topMetricsChunkSize;
		Iterator<IWorkloadDefinition> clusterDefIter = getClusterDefinitionIterator();
		while (clusterDefIter.hasNext()) {
			IWorkloadDefinition clusterDef = clusterDefIter.next();
			if (hasEntity(clusterDef)) {
				DataUpdateRequestEntity dure = getEntity(clusterDef);
				Iterator<IE2EMetricDefinition> topSortIter = dure.getTopSortIterator();
				while (topSortIter.hasNext()) {
					IE2EMetricDefinition topSort = topSortIter.next();
					TopMetricRequestEntity topMetricEntity = dure.getTopMetricRequestEntity(topSort);					
					Chunk chunk = topMetricEntity.getChunk();
					assert (chunk !=null);
					// Empty chunks are skipped. next() changes and returns this same request, not
					// a copy.
					if (chunk != null && !chunk.isEmpty() ) { 
						// if the chunks have not been retrieved yet then next set will take care for retrieving them
						if (chunk.hasNext()) {
							chunk.next();
							assert(chunk.getMinimumId().equals(topMetricsMinimumId));
							assert(chunk.getSize().equals(topMetricsChunkSize));
						} else {
							// A chunk without a further page releases its result set and moves its
							// start past its last result (overall results + 1). Later rounds then
							// ask it for nothing while other chunks keep paging.
							chunk.closeResultSet();
							chunk.setMinimumId(chunk.getOverallResults() + 1);
						}
					}
				}
			}
		}
		return this;
	}
	
	public Integer getTopMetricsCount(IWorkloadDefinition workloadDefinition,
			IE2EMetricDefinition sortBy) {
		Chunk chunk = getTopMetricsChunk(workloadDefinition, sortBy);
		// The cluster and sort metric must have a top metric request, or the chunk is null. The
		// overall count is known only after the request has been retrieved.
		assert chunk !=null;
		if (chunk.getOverallResults() == null) {
			throw new IllegalStateException("e2e update request " +
					"must be retrieved at first so that the top metrics count can be provided.");
		}
		return chunk.getOverallResults();
	}
	
	/**
	 * if there is any connction cached then it will returned as there is a chance that there are still result sets open which need to
	 * be still fetched. Otherwise null will be returned.
	 * @return the open connection or null.
	 */
	public Connection getCachedTopMetricsConnection() {
		// Every top metric request needs a chunk here. The first cached connection found is
		// returned.
		Iterator<TopMetricRequestEntity> topMetricRequestEntityIter = getTopMetricRequestEntities().iterator();
		while (topMetricRequestEntityIter.hasNext()) {
			TopMetricRequestEntity topMetricRequestEntity = topMetricRequestEntityIter.next();
			Chunk chunk = topMetricRequestEntity.getChunk();
			Connection conn = chunk.getConnection();
			if (conn != null) {
				return conn;
			}
		}
		return null;
	}
	
	@Override
	public void close() {
		TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Freeing database resources for e2e update request.");
		List<TopMetricRequestEntity> topMetricEntities = getTopMetricRequestEntities();
		if (topMetricEntities != null) {
			Iterator<TopMetricRequestEntity> topMetricEntityIter = topMetricEntities.iterator();
			while (topMetricEntityIter.hasNext()) {
				TopMetricRequestEntity topMetricEntity = topMetricEntityIter.next();
				Chunk chunk = topMetricEntity.getChunk();
				if (chunk != null) {
					chunk.close();
				}
				assert chunk != null; 
			}				
		}
		for (Map.Entry<IWorkloadDefinition, DataUpdateRequestEntity> e : updateMap.entrySet()) {
			if (!e.getKey().isEnabled()) {
				closeChunks(e.getValue());
			}
		}
	}

	private void closeChunks(DataUpdateRequestEntity entity) {
		for (TopMetricRequestEntity topMetricEntity : entity.getTopMetricRequestEntities()) {
			if (topMetricEntity.getChunk() != null) {
				topMetricEntity.getChunk().close();
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// this is the fail safe mechanism for closing 
		super.finalize();
		close();
	}
	
	@Override
	public void setAggregationLevel(AggregationLevel aggregationLevel2) {
		// Levels are compared by reference. A change closes all chunks and restarts paging at id
		// 1. Setting the same level again keeps the current paging position.
		if (this.aggregationLevel != aggregationLevel2) {
			//restart with the first top metric chunk
			this.topMetricsMinimumId = 1;
			cleanTopMetricChunks();
		} 
		this.aggregationLevel = aggregationLevel2;
	}
	/**
	 * stores update request information for a single workload definition.
	 */
	private class DataUpdateRequestEntity {

		private int maxClusterChildrenCount = 0;
		private Set<IE2EMetricDefinition> metricSet = new HashSet<IE2EMetricDefinition>();
		private Set<IE2EMetricDefinition> childrenMetricSet = new HashSet<IE2EMetricDefinition>();
		private Map<IE2EMetricDefinition, TopMetricRequestEntity> topMetrics = new HashMap<IE2EMetricDefinition, TopMetricRequestEntity>();
		private Map<Integer, Set<IE2EMetricDefinition>> clientMetrics = new HashMap<Integer, Set<IE2EMetricDefinition>>();
		private Set<IE2EMetricDefinition> clientComparisonMetrics = new HashSet<IE2EMetricDefinition>();
		private Map<Long, Set<IE2EMetricDefinition>> statementMetrics = new HashMap<Long, Set<IE2EMetricDefinition>>();
		private Map<IPartition, Set<IE2EMetricDefinition>> partitionMetrics = new HashMap<IPartition, Set<IE2EMetricDefinition>>();
		private int maxClientComparisonCount = 0;
		private Boolean clientComparisonWithoutAggregationLevel = null;
		
		public boolean isClientComparisonWithoutAggregationLevel() {
			// Returns false if no mode has been set on this entity yet.
			return Boolean.TRUE.equals(clientComparisonWithoutAggregationLevel);
		}

		/**
		 * The first call fixes the mode. Repeating the same value is accepted, and the opposite
		 * value throws. Clearing the client comparison metrics does not reset the mode; only
		 * removing the entity from the map does.
		 */
		public void setClientComparisonWithoutAggregationLevel(boolean clientComparisonWithoutAggregationLevel) {
			if (this.clientComparisonWithoutAggregationLevel == null) {
				this.clientComparisonWithoutAggregationLevel = clientComparisonWithoutAggregationLevel;
			} else if (this.clientComparisonWithoutAggregationLevel == clientComparisonWithoutAggregationLevel) {
				//nothing to notice in this case
			} else { 
				throw new UnsupportedOperationException("Request ClientComparisonMetrics with and without aggregation level in the same request is not supported.  ");
			}
		}

		public int getMaxClientComparisonCount() {
			return maxClientComparisonCount;
		}

		public void setMaxClientComparisonCount(int maxClientComparisonCount) {
			this.maxClientComparisonCount = maxClientComparisonCount;
		}

		/**
		 * creates a new load information instance.
		 */
		protected DataUpdateRequestEntity() {
			
		}

		/**
		 * gets delta update request entity that means the information contained in this entity that is not already loaded.
		 * @param alreadyLoadedEntity the already loaded entity.
		 * @return the information for which data has to be loaded additionally to the already loaded information.
		 */
		protected DataUpdateRequestEntity getDeltaUpdateRequestEntity(DataUpdateRequestEntity alreadyLoadedEntity) {
			DataUpdateRequestEntity result = new DataUpdateRequestEntity();
			if (alreadyLoadedEntity != null) { 
				// The children count is always carried over, so child clusters are requested again
				// even when the loaded request asked for the same count.
				result.updateMaxClusterChildrenCount(this.getMaxClusterChildrenCount());
				
				IE2EMetricDefinition[] newDefs = new IE2EMetricDefinition[0];
				IE2EMetricDefinition[] oldDefs = new IE2EMetricDefinition[0];
				
				//metrics for loading children should be always only a complete definition or nothing to load again
				if (this.getMaxClusterChildrenCount() == alreadyLoadedEntity.getMaxClusterChildrenCount() && getSortByMetric() == alreadyLoadedEntity.getSortByMetric()) {
					newDefs = this.getChildrenMetricDefinitions();
					oldDefs = alreadyLoadedEntity.getChildrenMetricDefinitions();
					result.addChildrenMetricDefinitions(getNewMetricDefinitions(oldDefs, newDefs));
				} else {
					IE2EMetricDefinition[] childrenMetrics = this.getChildrenMetricDefinitions(); 
					result.addChildrenMetricDefinitions(childrenMetrics);				
				}
				newDefs = this.getMetricDefinitions();
				oldDefs = alreadyLoadedEntity.getMetricDefinitions();
				result.addMetricDefinitions(getNewMetricDefinitions(oldDefs, newDefs));
				
				newDefs = this.getClientComparisonMetrics();
				oldDefs = alreadyLoadedEntity.getClientComparisonMetrics();

				IE2EMetricDefinition[] defsToAdd = getNewMetricDefinitions(oldDefs, newDefs);
				
				for ( IE2EMetricDefinition d : defsToAdd) {
					result.addClientComparisonMetric(d);
				}
				// The mode is taken from the loaded side first and then from this side. If the two
				// requests used different modes, the second call throws
				// UnsupportedOperationException and no delta can be built.
				if (oldDefs.length > 0) {
					result.setClientComparisonWithoutAggregationLevel(alreadyLoadedEntity.isClientComparisonWithoutAggregationLevel());
				}
				if (newDefs.length > 0) {
					result.setClientComparisonWithoutAggregationLevel(this.isClientComparisonWithoutAggregationLevel());
				}
				// The client comparison count is copied as it stands, whether or not it was
				// already loaded.
				result.setMaxClientComparisonCount(this.getMaxClientComparisonCount());
				Iterator<IE2EMetricDefinition> sortByMetricIterator = this.getTopSortIterator();
				while (sortByMetricIterator.hasNext()) {
					IE2EMetricDefinition sortDef = sortByMetricIterator.next();
					
					TopMetricRequestEntity alreadyLoadedTopMetricEntity = alreadyLoadedEntity.getTopMetricRequestEntity(sortDef);
					TopMetricRequestEntity topMetricEntity = this.getTopMetricRequestEntity(sortDef);
					oldDefs = new IE2EMetricDefinition[0];
					//if the maximum numbers differ then all requested top metrics are retrieved again
					if (alreadyLoadedTopMetricEntity != null && topMetricEntity.getMaxNumber().equals(alreadyLoadedTopMetricEntity.getMaxNumber())) {
						oldDefs = alreadyLoadedTopMetricEntity.getTopMetrics();					
					}
					newDefs = this.getNewMetricDefinitions(oldDefs, topMetricEntity.getTopMetrics());

					for (int i = 0; i < newDefs.length; i++) {
						result.addTopMetric(newDefs[i], sortDef, topMetricEntity.getMaxNumber());
					}
				}
				Iterator<Long> statementIter = this.getStatementHashCodeIterator();
				while (statementIter.hasNext()) {
					Long stmtHashCode = statementIter.next();
					newDefs = this.getStatementMetrics(stmtHashCode);
					oldDefs = alreadyLoadedEntity.getStatementMetrics(stmtHashCode);
					newDefs = getNewMetricDefinitions(oldDefs, newDefs); 
					for (IE2EMetricDefinition d : newDefs) {
						result.addStatementMetric(stmtHashCode, d);
					}
				}
				Iterator<Integer> clientIter = this.getClientContextIdIterator();
				while (clientIter.hasNext()) {
					Integer clientContextId = clientIter.next();
					newDefs = this.getClientMetrics(clientContextId);
					oldDefs = alreadyLoadedEntity.getClientMetrics(clientContextId);
					newDefs = getNewMetricDefinitions(oldDefs, newDefs); 
					for (IE2EMetricDefinition d : newDefs) {
						result.addClientMetric(clientContextId, d);
					}
				}
				Iterator<IPartition> partitionIter = this.getPartitionIterator();
				while (partitionIter.hasNext()) {
					IPartition partition = partitionIter.next();
					newDefs = this.getPartitionMetrics(partition);
					oldDefs = alreadyLoadedEntity.getPartitionMetrics(partition);
					newDefs = getNewMetricDefinitions(oldDefs, newDefs); 
					for (IE2EMetricDefinition d : newDefs) {
						result.addPartitionMetric(partition, d);
					}
				}
			} else {
				// Without a loaded entity the delta is this very instance, not a copy, so both
				// requests share it.
				result = this;
			}				
			return result;
		}

		/**
		 * Set difference of requested minus loaded. Example: requested {A, B, C} and loaded {B}
		 * give {A, C}. Duplicates collapse, and the order of the result is not defined.
		 */
		private IE2EMetricDefinition[] getNewMetricDefinitions(
				IE2EMetricDefinition[] loadDefinitions, IE2EMetricDefinition[] requestedMetricDefinitions) {
			//if one or more metric definitions are already loaded then they have to be removed
			Set<IE2EMetricDefinition> loadedDefSet = new HashSet<IE2EMetricDefinition>();
			for (IE2EMetricDefinition d : loadDefinitions) {
				loadedDefSet.add(d);
			}
			Set<IE2EMetricDefinition> newDefSet = new HashSet<IE2EMetricDefinition>();
			for (IE2EMetricDefinition def : requestedMetricDefinitions) {
				if (!loadedDefSet.contains(def)) {
					newDefSet.add(def);
				}
			}
			return newDefSet.toArray(new IE2EMetricDefinition[newDefSet.size()]);			
		}
		
		/**
		 * checks if no requests for data is available.
		 * @return true if the this entity instance is empty or false otherwise.
		 */
		public final boolean isEmpty() {
			// Neither the children count nor the client comparison count is checked, so an entity
			// that only asks for child clusters counts as empty.
			if (childrenMetricSet.size() == 0 && clientComparisonMetrics.size() == 0 && clientMetrics.size() == 0 
					&& metricSet.size() == 0 && statementMetrics.size() == 0 && topMetrics.size() == 0 
					&& partitionMetrics.size() == 0) {
				return true;
			} else {
				return false;
			}
		}	

		
		public void addTopMetric(IE2EMetricDefinition metric,
				IE2EMetricDefinition topSort, int maxCount) {
			if (metric == null) {
				throw new IllegalArgumentException(
						"the metric to retrieve may not be null");
			}
			if (topSort == null) {
				throw new IllegalArgumentException(
						"the top sort metric may not be null");
			}
			E2EMetricType metricType = E2EMetricType.getTypeForDefinition(metric);
			E2EMetricType sortE2EMetricType = E2EMetricType.getTypeForDefinition(topSort);
			// Both metrics must be top metrics of the same kind. A client top metric needs a
			// client sort metric, and a statement top metric needs a statement sort metric.
			if (!metricType.isTopMetric()) {
				throw new IllegalArgumentException("the metric definition <"
						+ metric + "> does not belong to a top metric");
			} else if (!sortE2EMetricType.isTopMetric()) {
				throw new IllegalArgumentException(
						"the top sort metric definition <" + topSort
								+ "> does not belong to a top metric");
			} else if (metricType.isTopClientMetric() && !sortE2EMetricType.isTopClientMetric()
					|| metricType.isTopStmtMetric() && !sortE2EMetricType.isTopStmtMetric()){
				throw new IllegalArgumentException("the metric <"
						+ metric
						+ "> and the top sort metrics <"
						+ topSort
						+ "> do not belong to the same type.");
			}
			if (maxCount <= 0) {
				throw new IllegalArgumentException(
						"the maxmimum numnber of top metrics to retrieve must be greater than 0");
			}
			// There is one top metric request per sort metric, and later calls add to it.
			TopMetricRequestEntity topMetricsEntity = topMetrics.get(topSort);
			if (topMetricsEntity == null) {
				topMetricsEntity = new TopMetricRequestEntity(maxCount);
				topMetrics.put(topSort, topMetricsEntity);
			}
			topMetricsEntity.addMetric(metric);
			// A later call with a smaller maxCount keeps the earlier, larger maximum.
			topMetricsEntity.setMaxNumber(maxCount);
		}		

		/**
		 * gets the iterators for top metric sort by metrics.
		 * @return the iterator over the sort by metrics.
		 */
		public Iterator<IE2EMetricDefinition> getTopSortIterator() {
			return topMetrics.keySet().iterator();
		}

		public TopMetricRequestEntity getTopMetricRequestEntity(IE2EMetricDefinition sortMetric) {
			return topMetrics.get(sortMetric);
		}

		protected Collection<TopMetricRequestEntity> getTopMetricRequestEntities() {
			return topMetrics.values();
		}
		
		protected boolean hasTopMetricEntity(IE2EMetricDefinition sortMetric) {
			return topMetrics.containsKey(sortMetric);
		}

		public int getNumberOfTopSortByMetrics() {
			return topMetrics.size();
		}
		
		/**
		 * Only raises the count. A lower value, including the 0 passed by addMetrics, leaves an
		 * earlier request for children in place.
		 */
		public void updateMaxClusterChildrenCount(int newCount) {
			if (newCount > maxClusterChildrenCount) {
				this.maxClusterChildrenCount = newCount;
			}
		}

		private IE2EMetricDefinition getSortByMetric() {
			return clusterSortMetric; 
		}

		public void addMetricDefinitions(IE2EMetricDefinition[] metrics) {
			for (IE2EMetricDefinition def : metrics) {
				metricSet.add(def);
			}
			
		}
		public void addChildrenMetricDefinitions(IE2EMetricDefinition[] metrics) {
			for (IE2EMetricDefinition def : metrics) {
				childrenMetricSet.add(def);
			}
		}

		public int getMaxClusterChildrenCount() {
			return maxClusterChildrenCount;
		}
		

		public IE2EMetricDefinition[] getMetricDefinitions() {
			return metricSet.toArray(new IE2EMetricDefinition[metricSet.size()]);
			
		}

		public IE2EMetricDefinition[] getChildrenMetricDefinitions() {
			return childrenMetricSet.toArray(new IE2EMetricDefinition[childrenMetricSet.size()]);
		}

		public void clearTopMetrics() {
			this.topMetrics.clear();
		}

		public void clearClientComparisonMetrics() {
			this.clientComparisonMetrics.clear();			
		}
		
		public void clearMetrics() {
			this.metricSet.clear();		
		}

		public void clearChildrenMetrics() {
			childrenMetricSet.clear();
			
		}

		public void clearMaxClusterChildrenCount() {
			maxClusterChildrenCount = 0;
		}

		public void addStatementMetric(long hashCode, IE2EMetricDefinition definition) {
			Set<IE2EMetricDefinition> defSet = statementMetrics.get(hashCode);
			if (defSet == null) {
				defSet = new HashSet<IE2EMetricDefinition>();
				statementMetrics.put(hashCode, defSet);
			}
			defSet.add(definition);
		}

		public void clearStatementMetrics() {
			statementMetrics.clear();
		}
		
		public Iterator<Long> getStatementHashCodeIterator() {
			return statementMetrics.keySet().iterator();
		}
		public int getStatementHashCodeCount() {
			return statementMetrics.size();
		}


		public IE2EMetricDefinition[] getStatementMetrics(long hashCode) {
			IE2EMetricDefinition[] def = new IE2EMetricDefinition[0];
			if ( statementMetrics.containsKey(hashCode)) {
				def = statementMetrics.get(hashCode).toArray(new IE2EMetricDefinition[statementMetrics.get(hashCode).size()]);
			}
			return def;
		}

		public IE2EMetricDefinition[] getClientComparisonMetrics() {
			return clientComparisonMetrics.toArray(new IE2EMetricDefinition[clientComparisonMetrics.size()]);
		}

		public E2EMetricDefinition[] getClientMetrics(Integer clientContextId) {
			E2EMetricDefinition[] def = new E2EMetricDefinition[0];
			if ( clientMetrics.containsKey(clientContextId)) {
				def = clientMetrics.get(clientContextId).toArray(new E2EMetricDefinition[clientMetrics.get(clientContextId).size()]);
			}
			return def;
		}

		public Iterator<Integer> getClientContextIdIterator() {
			return clientMetrics.keySet().iterator();
		}

		public int getClientContextIdCount() {
			return clientMetrics.size();
		}

		public void addClientMetric(Integer clientContextId, IE2EMetricDefinition definition) {
			Set<IE2EMetricDefinition> defSet = clientMetrics.get(clientContextId);
			if (defSet == null) {
				defSet = new HashSet<IE2EMetricDefinition>();
				clientMetrics.put(clientContextId, defSet);
			}
			defSet.add(definition);
		}

		public void addClientComparisonMetric(IE2EMetricDefinition definition) {
			clientComparisonMetrics.add(definition);
			
		}

		public void clearClientMetrics() {
			this.clientMetrics.clear();
		}

		public void addPartitionMetric(IPartition partition, IE2EMetricDefinition definition) {
			Set<IE2EMetricDefinition> defSet = partitionMetrics.get(partition);
			if (defSet == null) {
				defSet = new HashSet<IE2EMetricDefinition>();
				partitionMetrics.put(partition, defSet);
			}
			defSet.add(definition);
		}
		public Iterator<IPartition> getPartitionIterator() {
			return partitionMetrics.keySet().iterator();
		}

		public void clearPartitionMetrics() {
			partitionMetrics.clear();
		}

		public int getPartitionCount() {
			return partitionMetrics.size();
		}
		public IE2EMetricDefinition[] getPartitionMetrics(IPartition partition) {
			IE2EMetricDefinition[] def = new IE2EMetricDefinition[0];
			if (partitionMetrics.containsKey(partition)) {
				def = partitionMetrics.get(partition).toArray(new IE2EMetricDefinition[partitionMetrics.get(partition).size()]);
			}
			return def;
		}

	}
	
	/**
	 * Top metrics that share one sort metric, their common maximum count, and the chunk that pages
	 * them. The chunk is assigned later by updateTopMetricChunks.
	 */
	private class TopMetricRequestEntity {
		private int maxNumber;
		private Chunk chunk;
		private Set<IE2EMetricDefinition> topMetrics = new HashSet<IE2EMetricDefinition>();

		public TopMetricRequestEntity(int maxNumber) {
			this.maxNumber = maxNumber;
		}

		public void addMetric(IE2EMetricDefinition def) {
			// Null metrics are ignored.
			if (def != null) {
				topMetrics.add(def);
			}
		}

		public Chunk getChunk() {
			return chunk;
		}

		public IE2EMetricDefinition[] getTopMetrics() {
			if (topMetrics != null) {
				return topMetrics.toArray(new IE2EMetricDefinition[topMetrics.size()]);
			}
			return new IE2EMetricDefinition[0];
		}

		public Integer getMaxNumber() {
			return maxNumber;
		}

		/**
		 * The maximum only grows: an entity at 10 stays at 10 when a caller asks for 5. Null is
		 * ignored.
		 */
		public void setMaxNumber(Integer maxNumber) {
			if (maxNumber != null) {
				this.maxNumber = (this.maxNumber > maxNumber ? this.maxNumber : maxNumber);
			} 
		}

		public void setChunk(Chunk chunk) {
			this.chunk = chunk;
		}		
	
	}
}

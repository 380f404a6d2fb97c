/*
 * Resolves per-client counter maps keyed by client context id, which is read from each cluster's
 * CC_ID attribute. loadAdditionalSimpleLastMetrics walks aggregation levels 1 to 4 on the shared
 * DAO, each over the whole history TOC range. At each level it copies the
 * client-last-collection-time counter into clientsMap for clients that still lack it, and for a
 * group it narrows the next query to the clients that were missing. The DAO's level and timeframe
 * are changed during that walk and restored afterwards. Other public helpers re-key cluster-keyed
 * counter maps by context id and merge them into an existing map, filling absent clients with NP
 * counters.
 */
package com.ibm.db2pm.end2end.connectors.hostconnection;

import com.ibm.datatools.perf.repository.api.RsApiUtils;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilterOperator;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CounterCalculationFacadeUtilities {

	private static final String COPYRIGHT		 = "Licensed Materials - Property of Examplesoft\n5724-Y94\n Copyright Examplesoft Ltd. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExamplesoft Ltd."; //$NON-NLS-1$;

	/**
	 * Shared with the caller; loadAdditionalSimpleLastMetrics changes its aggregation level and
	 * timeframe only for the duration of the walk.
	 */
	private CounterAccessDAO dao;
	
	/**
	 * Used only when building the filter group in createDummyGroupFromClientsIds.
	 */
	private String dbName;
	
	private Subsystem subsystem;
	
	/**
	 * Null until getCompleteTimeframe first runs, then reused for the life of this object without
	 * reloading the TOC.
	 */
	private Timeframe completeTimeframe = null;
	
	public CounterCalculationFacadeUtilities(CounterAccessDAO dao, Subsystem subsystem, String databaseName) {
		this.dao = dao;
		this.subsystem = subsystem;
		this.dbName = databaseName;
	}
	
	/**
	 * Iterates through all history levels of the TOC to load LAST AggregatedColumnDefinitions for the WorkloadClusterGroup def
	 *                                     
	 * @param def
	 * @param clientsMap
	 * @param simpleLastColumns
	 * @throws E2EModelUpdateException
	 */
	public void loadAdditionalSimpleLastMetrics(Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> clientsMap, E2EAggregatedColumnDefinition[] simpleLastColumns,AbstractClusterDefinition def) throws E2EModelUpdateException {
	 
		// Saved so the finally block can restore the caller's DAO state; without it, later loads
		// on the same DAO would run at the last level tried.
		AggregationLevel origLevel = dao.getAggregationLevel();
		Timeframe origTimeframe = dao.getDataTimeframe();
		
		// Tried in this order, stopping at the first level where no client is left missing.
		AggregationLevel[] levels = new AggregationLevel[] {AggregationLevel.AGG_LEVEL_1,AggregationLevel.AGG_LEVEL_2,AggregationLevel.AGG_LEVEL_3,AggregationLevel.AGG_LEVEL_4};
		Set<Integer> clientsToBeIncluded = null;
		
		try {
		for (AggregationLevel level : levels) {
			dao.setAggregationLevel(level);
			// Uses the full TOC range rather than the caller's timeframe, so a last value from any
			// stored period can be found.
			dao.setDataTimeframe(getCompleteTimeframe());
			
			clientsToBeIncluded=searchLastMetricsForAggregationLevel(def, clientsMap, simpleLastColumns);
			// An empty set means no client was absent from this level's result, so higher levels
			// are not queried.
			if (clientsToBeIncluded.size()==0) {
				break;
				// all last columns were found
			}
			// A single cluster is queried unchanged at the next level; only a group is narrowed to
			// the missing ids.
			if (def instanceof WorkloadClusterGroup) {
				// For missing ids {12, 40}, the next level queries a group whose CC_ID IN filter
				// holds those two ids.
				def = createDummyGroupFromClientsIds(clientsToBeIncluded);
			} 
		}
		
		} finally {
			dao.setAggregationLevel(origLevel);
			dao.setDataTimeframe(origTimeframe);
		}
		
	}

	/**
	 * Loads LAST aggregation counters for the specified level and returns a set clientContextIds for the reamining clients whose additional LAST metrics could not be loaded for this aggregation level; 
	 * clientsMap is filled
	 *                                     
	 * @param def
	 * @param clientsMap
	 * @param columns
	 * @return Set<Integer> clientContextIds of clients that need additional metric loading
	 * @throws E2EModelUpdateException
	 */
	private Set<Integer> searchLastMetricsForAggregationLevel(AbstractClusterDefinition def,
		Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> clientsMap, E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException {
	
		Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> lastColumnsMap = null;
		// Only the first column of the client-last-collection-time metric is checked and copied
		// into clientsMap, whatever else columns holds.
		E2EAggregatedColumnDefinition aggDef = E2EMetricType.ClientLastCollectionTime.getColumns()[0];
		if (def instanceof WorkloadClusterGroup) {
			lastColumnsMap = dao.loadClusterAndCounters((WorkloadClusterGroup) def, columns, clientsMap.size(),null);
		} else {
			lastColumnsMap = dao.loadClusterCounters(new WorkloadCluster[]{(WorkloadCluster)def}, columns); 
		}
	
		
	    Set<Integer> clientsToBeIncluded = new HashSet<Integer>();	
		// Re-keys the result by context id so it can be matched against the keys of clientsMap.
		Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> lastMap = getClientContextIdMapFromClusterMap(lastColumnsMap);
		for (Iterator<Integer> itcl = clientsMap.keySet().iterator(); itcl.hasNext();) {
			// iterate over the clients and check if either the counter 
			// is already calculated or if there is an entry in the last map
			
		   Integer clientCxId = itcl.next();
		   Map<E2EAggregatedColumnDefinition, Counter> savedCols = clientsMap.get(clientCxId);
		   // Every key in clientsMap must map to a non-null column map, or this line throws a
		   // NullPointerException.
		   Counter savedCl = savedCols.get(aggDef);
		   if (savedCl!=null)
		   {
			  // we already have a value for the specified metric
			  continue;
		   }
		   // Example: with keys {5, 7}, where 5 already has the counter and 7 is absent from
		   // lastMap, 5 is skipped and only 7 is returned for retry.
		   Map<E2EAggregatedColumnDefinition, Counter> foundCols = lastMap.get(clientCxId);
		   if (foundCols==null)
		   {
			  
			  // value not found at the specified aggregation level
			  clientsToBeIncluded.add(clientCxId);
			  continue;
		   }
		   Counter firstLast = foundCols.get(aggDef);
		   // A client present in the result but lacking this column is neither filled nor
		   // returned, so higher levels do not retry it.
		   if (firstLast!=null)
		   {
		      // put the found counter into the counter map
		      Map<E2EAggregatedColumnDefinition, Counter> destinationMap = clientsMap.get(clientCxId);
		      destinationMap.put(aggDef, firstLast);	  
		   }
		}
		
		return clientsToBeIncluded;
	}
	
	/**
	 * Extracts the client ContextIds from the clients of the WorkloadCluster map 
	 *                                     
	 * @param clusterMap
	 * @return HashMap<Integer, WorkloadCluster> a map containing the ContextIds and the WorkloadClusters
	 */
	public HashMap<Integer, WorkloadCluster> getClientContextIdsFromClusterMap(Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> clusterMap) {
		
		Iterator<WorkloadCluster> clientIter = clusterMap.keySet().iterator();
        HashMap<Integer, WorkloadCluster> contextIdsMap = new HashMap<Integer, WorkloadCluster>();
        while(clientIter.hasNext()) {
        	WorkloadCluster clientCluster = clientIter.next();
        	// Clusters with the same context id overwrite each other, so the last one iterated
        	// wins; clusters without a CC_ID attribute land under a null key.
        	contextIdsMap.put(getContextIdForCluster(clientCluster), clientCluster);
        }
        return contextIdsMap;
	}
	
	
	/**
	 * Returns the first CC_ID attribute value parsed as an Integer, or null if there is none; a
	 * non-numeric value throws NumberFormatException.
	 */
	private Integer getContextIdForCluster(WorkloadCluster clientCluster) {
		Attribute[] attributes = clientCluster.getAttributes();
        Integer clientContextId = null;
        for (int i = 0; i < attributes.length; i++) {
        	if (attributes[i].getType().equals(AttributeType.CC_ID)) {
        		clientContextId = Integer.valueOf(clientCluster.getAttributes()[i].getValue());
        		return clientContextId;
        	}
        }
		return clientContextId;
	}

	/**
	 * Returns the whole timeframe that is available for a specified subsystem/database 
	 */
	private Timeframe getCompleteTimeframe() throws E2EModelUpdateException {

	  if (completeTimeframe==null) {	
			
		  // Each level's counter array gives its first entry as the level's start and its last
		  // entry as its end.
		  Map<AggregationLevel, TODCounter[]> topMap = dao.loadHistoryTOC(null);
		  
		  Calendar min=null;
		  Calendar max=null;
		  Calendar minTmp=null;
		  Calendar maxTmp=null;
		  for (AggregationLevel level:topMap.keySet()) {
			  TODCounter[] counters = topMap.get(level);
			  // An empty array for any level would throw ArrayIndexOutOfBoundsException here.
			  minTmp = counters[0].getValueAsCalendar();
			  maxTmp = counters[counters.length-1].getValueAsCalendar();
			  // Example: level 1 spanning 10:00–12:00 and level 2 spanning 08:00–11:00 give a
			  // complete timeframe of 08:00–12:00.
			  if (min==null || minTmp.compareTo(min)<0) {
				  min = minTmp;
			  }
			  if (max==null || maxTmp.compareTo(max)>0) {
				  max = maxTmp;
			  }
		   }
		  // If the TOC map has no levels, min and max stay null and the Timeframe is built from
		  // nulls.
		  completeTimeframe= new Timeframe(min,max);
	  
	  }
	  return completeTimeframe;
	
	}
	
	/**
	 * Builds a group whose single rule filters CC_ID IN the comma-joined ids; for example, {3, 9}
	 * gives "3,9", with the order set by set iteration.
	 */
	public WorkloadClusterGroup createDummyGroupFromClientsIds(Set<Integer> contextIdSet) {
		WorkloadClusterGroup dummyGroup = null;
 		StringBuffer sb = new StringBuffer();
		sb.append(RsApiUtils.join(contextIdSet, ","));
		E2EFilter filter = new E2EFilter(AttributeType.CC_ID, E2EFilterOperator.IN, sb.toString());
		ClusteringRule tmpRule = new ClusteringRule(new AttributeType[] {AttributeType.CC_ID}, new E2EFilter[] {filter});
		dummyGroup = new WorkloadClusterGroup("DUMMYGROUP", dbName, subsystem, true, "", tmpRule);//$NON-NLS-1$ //$NON-NLS-2$
		return dummyGroup;
	}
	
	public Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> getClientContextIdMapFromClusterMap(Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> clusterMap) {
		Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> contextIdMap = new HashMap<Integer, Map<E2EAggregatedColumnDefinition, Counter>>();
		for (Iterator<WorkloadCluster> it = clusterMap.keySet().iterator();it.hasNext();) {
			WorkloadCluster cluster = it.next();
			contextIdMap.put(getContextIdForCluster(cluster), clusterMap.get(cluster));
		}
		return contextIdMap;
	}
	
	/**
	 * For each client in originalContextIdMap, copies every counter found for it in clusterMap,
	 * overwriting the same columns. A client that is not found gets an NP counter for each simple
	 * column. A client found with a null counter map is left unchanged.
	 */
	public void mergeCountersToMap(Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> originalContextIdMap, 
			Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> clusterMap, Set<E2EAggregatedColumnDefinition> simpleColumnSet) {
		HashMap<Integer, WorkloadCluster> contextIdMap = getClientContextIdsFromClusterMap(clusterMap);
		
		for (Iterator<Integer> it = originalContextIdMap.keySet().iterator();it.hasNext();) {
			Integer contextId = it.next();
			Map<E2EAggregatedColumnDefinition, Counter> originalCountersMap = originalContextIdMap.get(contextId);
			WorkloadCluster wc = contextIdMap.get(contextId);
			if (wc!=null) {
				Map<E2EAggregatedColumnDefinition, Counter> countersMap = clusterMap.get(wc);
				if (countersMap!=null) {
					originalCountersMap.putAll(countersMap);
				}	
			} else {
				addNPToMap(simpleColumnSet, originalCountersMap);
			}
		}
	}

	/**
	 * Overwrites any existing counter for each given column with a new NP counter.
	 */
	private void addNPToMap(Set<E2EAggregatedColumnDefinition> definitions, Map<E2EAggregatedColumnDefinition, Counter> originalMap) {
		for (Iterator<E2EAggregatedColumnDefinition> columnIt = definitions.iterator(); columnIt.hasNext();) {
			E2EAggregatedColumnDefinition c = columnIt.next();
			originalMap.put(c, E2ECounterUtilities.createNPCounter());
		}
	}

	/**
	 * Duplicate context ids collapse into one entry, and the array order follows HashSet
	 * iteration, so it is unspecified.
	 */
	public Integer[] getContextIdArrayFromClusterMap(Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> clusterMap) {
		// only extracts the contextIds
		Iterator<WorkloadCluster> it = clusterMap.keySet().iterator();
		Set<Integer> contextIds = new HashSet<Integer>();
		while (it.hasNext()) {
			WorkloadCluster wc = it.next();
			contextIds.add(getContextIdForCluster(wc));
		}
		return contextIds.toArray(new Integer[contextIds.size()]);
	}
}

/*
 * Provides an E2EDataModel that makes up its data instead of reading it through the connection.
 * Groups come from DummyE2EDataFactory, store only assigns IDs to new groups, and loadData walks
 * the definitions in an E2EDataUpdateRequest and fills an E2EMetricModel with factory-made metrics
 * at the cluster, child, top, statement, client and database levels. A caller can make loadData
 * fail by calling setExceptionToThrow first; the exception stays set for every later call until it
 * is replaced with null.
 */
package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.IWorkloadDefinition;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Dummy implementation of the {@link E2EDataModel}.
 * 
 */
public class DummyE2EDataModel extends E2EDataModel {

  private static final String COPYRIGHT = new String(
     "Licensed Materials - Property of IBM\n" +
     "5724-F89\n" +
     "5724-F90\n" +
     "5655-J49\n" +
     "5655-J50\n" +
     "5697-H82\n" +
     "\n" +
     "(C) Copyright IBM Corp. 1985, 2009.\n");

	/**
	 * Its two entries are passed, in order, as the last two arguments to createDummyGroups when
	 * groups are loaded.
	 */
	static final private int [] GROUPSIZE = {3, 10};
	
	/**
	 * When non-null, loadData throws this before it adds any metric; null lets loadData run
	 * normally.
	 */
	private E2EModelUpdateException exceptionToThrow = null;
	
	/**
	 * Constructs a E2EDataModel for the given subsystem and database.
	 * @param subsystem the subsystem.
	 * @param database the database.
	 */
	protected DummyE2EDataModel(Subsystem subsystem, String database) {
		super(subsystem, database);
	}

	/**
	 * The connection is not read; the groups come from the factory for the given subsystem and
	 * this model's database.
	 */
	protected WorkloadClusterGroup[] loadWorkloadClusterGroups(Subsystem subsystem, Connection conn) throws E2EModelUpdateException {
		return DummyE2EDataFactory.createDummyGroups(subsystem, getDatabase(),GROUPSIZE[0], GROUPSIZE[1]);
	}

	/**
	 * Nothing is persisted, so only a group whose ID is still temporary is changed: it gets one
	 * more than the highest ID among the current groups, e.g. existing IDs 4, 9 and 2 give 10.
	 */
	protected void store(Subsystem subsystem, com.ibm.db2pm.end2end.model.WorkloadClusterGroup group, List<WorkloadCluster> workload, ChangeType changeType) {
		//The current implementation does not persist anything, so we only have to take care of the ID. 
		if(group.hasTemporaryId()) { //The group is new, generate a new ID
			WorkloadClusterGroup [] groups = getWorkloadClusterGroups();
			// Starting at Integer.MIN_VALUE lets any existing ID, even a negative one, replace it;
			// with no groups at all the new ID becomes Integer.MIN_VALUE + 1.
			int id = Integer.MIN_VALUE;
			for(int i= 0; i < groups.length; i++) {
				if(id < groups[i].getID()) {
					id = groups[i].getID();
				}
			}
			group.setID(id+1);
		}
		return;
	}
	
	/**
	 * The result always uses AGG_LEVEL_1 whatever level is passed, and the connection,
	 * dataLoadTimeframe and cancelCallBack are not read; every dummy metric is built for
	 * timeFrame.
	 */
	public E2EMetricModel loadData(Subsystem subsystem, Connection connection, E2EDataUpdateRequest dataUpdateRequest, Timeframe timeFrame, AggregationLevel agggregationLevel, Timeframe dataLoadTimeframe, E2EDataModelUpdateCancelCallback cancelCallBack) throws E2EModelUpdateException {
		Iterator<IWorkloadDefinition> iwdIt = dataUpdateRequest.getClusterDefinitionIterator();
		E2EMetricModel result = new E2EMetricModel(timeFrame, AggregationLevel.AGG_LEVEL_1);
		
		// The iterator and the result already exist at this point, but no metric has been added
		// yet.
		if(exceptionToThrow != null ) {
			throw exceptionToThrow; //if requested, the set exception is thrown
		}
		
		while(iwdIt.hasNext()) {
			IWorkloadDefinition iwd = iwdIt.next();
			assert(iwd instanceof AbstractClusterDefinition);
			AbstractClusterDefinition def = (AbstractClusterDefinition)iwd;
			IE2EMetricDefinition[] metDef = dataUpdateRequest.getMetricDefinitions(def);
			for(IE2EMetricDefinition metric : metDef) {
				E2EMetric m = DummyE2EDataFactory.createDummyMetric(metric, timeFrame);
				result.addClusterMetric(def, metric, m);
			}
			// Child clusters are made only when the request allows a positive number of them, and
			// such definitions are asserted to be groups.
			int childrenNumber = dataUpdateRequest.getMaximumClusterChildrenCount(def);
			if(childrenNumber > 0) {
				assert(def instanceof WorkloadClusterGroup);
				WorkloadCluster [] childClusters = DummyE2EDataFactory.createWorkloadClusters((WorkloadClusterGroup)def, childrenNumber);
				for(WorkloadCluster cluster : childClusters) {
					// The same definition is queried again for each child, so every child gets the
					// same set of metrics.
					IE2EMetricDefinition [] childMetrics = dataUpdateRequest.getChildrenMetricDefinitions(def);
					for(IE2EMetricDefinition cmet : childMetrics) {
						E2EMetric cm = DummyE2EDataFactory.createDummyMetric(cmet, timeFrame);
						result.addClusterMetric(cluster, cmet, cm);
					}
				}
			}
			// Clusters get top, statement and client metrics; groups instead get client comparison
			// metrics for several made-up client contexts.
			if(def instanceof WorkloadCluster) {
				WorkloadCluster cluster = (WorkloadCluster)def;
				Iterator<IE2EMetricDefinition> topSortIterator = dataUpdateRequest.getTopMetricsSortIterator(cluster);
				while(topSortIterator.hasNext()) {
					IE2EMetricDefinition sort = topSortIterator.next();
					int max = dataUpdateRequest.getMaximumTopMetrics(cluster, sort);
					IE2EMetricDefinition [] topMetrics = dataUpdateRequest.getTopMetrics(cluster, sort);
					for(IE2EMetricDefinition topM : topMetrics) {
						E2EMetric metric = DummyE2EDataFactory.createDummyMetric(topM, timeFrame, Integer.valueOf(max));
						result.addClusterMetric(cluster, topM, metric);
					}
				}
				Iterator<Long> stmtIterator = dataUpdateRequest.getStatementHashCodeIterator(cluster);
				while(stmtIterator.hasNext()) {
					Long hashCode = stmtIterator.next();
					IE2EMetricDefinition [] defs = dataUpdateRequest.getStatementMetrics(cluster, hashCode);
					for(IE2EMetricDefinition definition : defs) {
						E2EMetric metric = DummyE2EDataFactory.createDummyMetric(definition, timeFrame);
						result.addStatementMetric(cluster, hashCode, definition, metric);
					}
				}
				Iterator<Integer> clientIterator = dataUpdateRequest.getClientContextIterator(cluster);
				while(clientIterator.hasNext()) {
					Integer clientContextId = clientIterator.next();				
					IE2EMetricDefinition [] clientDefs = dataUpdateRequest.getClientContextMetrics(cluster, clientContextId); 
					for(IE2EMetricDefinition definition : clientDefs) {
						E2EMetric metric = DummyE2EDataFactory.createDummyMetric(definition, timeFrame);
						result.addClientMetric(cluster, clientContextId, definition, metric);
					}
				}
			}
			else if(def instanceof WorkloadClusterGroup) {
				// Seeding from the clock makes the number of clients vary between calls.
				Random r = new Random(System.currentTimeMillis());
				WorkloadClusterGroup g = (WorkloadClusterGroup)def;		
				IE2EMetricDefinition [] defs = dataUpdateRequest.getClientComparisonMetrics(g);
				// nextInt(5) returns 0 to 4, so hostNum is between 2 and 6.
				int hostNum = r.nextInt(5)+2;
				for(int i=0 ; i < hostNum ; i++) {
					// Client context IDs run from 0 to hostNum - 1, e.g. hostNum 4 yields 0, 1, 2
					// and 3.
					Integer clientContextId = Integer.valueOf(i);
					for(IE2EMetricDefinition definition : defs) {
						E2EMetric metric = DummyE2EDataFactory.createDummyMetric(definition, timeFrame);
						result.addClientMetric(g, clientContextId, definition, metric);
					}
				}
			}
		}
		// The definitions returned for a null cluster are added as database-level metrics, after
		// all cluster definitions have been handled.
		IE2EMetricDefinition[] metrics = dataUpdateRequest.getMetricDefinitions(null);
		for(IE2EMetricDefinition def : metrics) {			
			E2EMetric m = DummyE2EDataFactory.createDummyMetric(def, timeFrame);
			result.addDatabaseMetric(def, m);
		}
		return result;
	}

	/**
	 * Sets an exception that this {@link E2EDataModel} is to throw when loadData is called.
	 * @param exceptionToThrow the exception to throw
	 */
	public void setExceptionToThrow(E2EModelUpdateException exceptionToThrow) {
		this.exceptionToThrow = exceptionToThrow;
	}
	
	@Override
	protected Map<String, WorkloadCluster> loadUserDefinedWorkloadClusters(WorkloadClusterGroup group,Subsystem subsystem, Connection con) throws E2EModelUpdateException {
		// A new empty map is returned, so this model never reports user-defined clusters.
		return new HashMap<String, WorkloadCluster>();		
	}
}

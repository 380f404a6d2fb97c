package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.controller.E2EDataModelListener;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.util.E2EAbstractClusterDefinitionUtils;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This abstract class is the representation of to be implemented Data Model used to
 * access E2E specific persisted data without consideration of its persistence
 * store.
 * 
 * Persistence store and technology are implementation specific details.
 */
public abstract class E2EDataModel {
	
	
	private static final String COPYRIGHT =
		new String("Licensed Materials - Property of Example Ltd\n" + //$NON-NLS-1$
						   "5724-F89\n" + //$NON-NLS-1$
						   "5724-F90\n" + //$NON-NLS-1$
						   "5655-J49\n" + //$NON-NLS-1$
						   "5655-J50\n" + //$NON-NLS-1$
						   "5697-H82\n" + //$NON-NLS-1$
						   "\n" + //$NON-NLS-1$
						   "(C) Copyright Example Ltd. 1985, 2009.\n"); //$NON-NLS-1$
	
	
	/**
	 * The change type specifies the type of change that has been happened to the model.</br></br>
	 * It is mostly important to identify value changes in specific packaged information such as
	 * workload cluster groups or workload clusters.
	 */
	public enum ChangeType {
		
		/**
		 * A {@link WorkloadClusterGroup} has been added.
		 */
		WCG_ADDED, 
		
		
		/**
		 * A {@link WorkloadClusterGroup} has been deleted.
		 */
		WCG_DELETED, 
		
		
		/**
		 * A {@link WorkloadClusterGroup} value has been changed.
		 */
		WCG_CHANGED 
	}
	
	
	
	/* subsystem */
	private final Subsystem system;
	
	/* currently assigned database */
	private final String database;
	
	
	/* map of workload cluster groups */
	private HashMap<Integer, WorkloadClusterGroup> groupMap = new HashMap<Integer, WorkloadClusterGroup>();
	
	
	/*
	 * Map of Maps of workload definition clusters referenced by the workload cluster group they belong too
	 * Since a workload cluster may not be uniquely identified by its name the specific system generated name has to be used
	 */
	private HashMap<Integer, Map<String, WorkloadCluster>> userDefinedClusterMap = new HashMap<Integer, Map<String, WorkloadCluster>>();
	
	
	/**
	 * Listeners are called synchronously in registration order. The list is iterated directly, so
	 * a listener must not register or unregister listeners while it is being notified; the
	 * ArrayList iterator would throw ConcurrentModificationException.
	 */
	private List<E2EDataModelListener> dataModelListeners = new ArrayList<E2EDataModelListener>();
	
	

	/**
	 * Subsystem and database are fixed for the life of the model. The move logic in
	 * storeWorkloadClusterGroupImpl compares groups against these two values to decide whether a
	 * group still belongs here.
	 */
	protected E2EDataModel(Subsystem subsystem, String database) {
		this.system = subsystem;
		this.database = database;
	}
	
	
	/**
	 * Method to retrieve all workload cluster groups held by the model. Beware that, the OPM Database 
	 * is excluded from the list of all workload cluster groups if it exists.
	 * 
	 * @return
	 * 		The <code>WorkloadClusterGroup</code>s held by the model. The array is empty if no
	 * 		workload cluster groups have been found. OPM Database workload cluster group is
	 * 		explicitly omitted if it is found in the groupMap.
	 */
	public WorkloadClusterGroup[] getWorkloadClusterGroups() {
		
		// The OPM database group is filtered out here and is only reachable through
		// getOPMDatabaseWorkloadClusterGroup. The order follows HashMap iteration, so callers must
		// not rely on it.
		Iterator<WorkloadClusterGroup> groupIter = getGroupMap().values().iterator();
		List<WorkloadClusterGroup> groups = new ArrayList<WorkloadClusterGroup>();
		while(groupIter.hasNext())
		{
			WorkloadClusterGroup wClusterGroup = groupIter.next();
			if(!wClusterGroup.isOPMDatabaseWorkloadClusterGroup())
			{
				groups.add(wClusterGroup);
			}
		}

		// The array is sized to the exact count. An empty model yields a zero-length array, never
		// null.
		return groups.toArray(new WorkloadClusterGroup[groups.size()]); 
	}
	
	
	/**
	 * Method to retrieve Workload Group for OPM Database from <code>groupMap</code>.
	 * @return {@link WorkloadClusterGroup} object for OPM database or <code>null</code> if none exists.
	 */
	public WorkloadClusterGroup getOPMDatabaseWorkloadClusterGroup() {
		// Linear scan over the cache. If several groups are flagged as OPM database groups,
		// whichever HashMap iteration reaches first is returned.
		Iterator<WorkloadClusterGroup> groupIter = getGroupMap().values().iterator();
		while(groupIter.hasNext())
		{
			WorkloadClusterGroup wClusterGroup = groupIter.next();
			if(wClusterGroup.isOPMDatabaseWorkloadClusterGroup())
			{
				return wClusterGroup;
			}
		}
		
		return null;
	}
	
	
	/**
	 * Method to retrieve user defined workload clusters for the given workload cluster group.
	 * 
	 * @param wcg
	 * 		Workload cluster group that contains user defined workload clusters. Must not be 
	 * 		<code>null</code>.
	 * 
	 * @return
	 * 		List of user defined clusters or an empty list in case that none
	 * 		user defined workload clusters exist.
	 */
	public List<WorkloadCluster> getUserDefinedWorkloadClusters(WorkloadClusterGroup wcg) {
		
		// The lookup is by group ID, so wcg must not be null. A new list is returned, but the
		// clusters in it are the cached instances. When the group has no entry the shared
		// immutable empty list is returned, so adding to the result fails only in that case.
		Map<String, WorkloadCluster> userDefinedClusters = getUserDefinedClusterMap().get(wcg.getID());
		if (userDefinedClusters != null) {
			return new ArrayList<WorkloadCluster>(userDefinedClusters.values());
		} else {
			return Collections.emptyList();
		}
	}
	
	
	
	
	/**
	 * Method to load E2E data based on filter conditions provided within a
	 * {@link E2EDataUpdateRequest} request.
	 * 
	 * @param subsystem
	 * 
	 * @param connection
	 * 		Host database connection if available or <code>null</code> if not.
	 * 
	 * @param dataUpdateRequest
	 * 		The data update request specifying the set of data that should be used for computation.
	 * 
	 * @param requestTimeFrame
	 * 		
	 * @param dataTimeframe
	 * 		
	 * 
	 * @param cancelCallBack
	 * 		
	 * 
	 * @return
	 * 		The {@link E2EMetricModel} model covering the information requested or
	 * 		<code>null</code> if the update has been canceled.
	 * 
	 * @throws E2EModelUpdateException
	 * 		If the data may not be loaded from the persistence store. Exception cause is specified
	 * 		by the exception content.
	 * 
	 */
	public abstract E2EMetricModel loadData(Subsystem subsystem, Connection connection,
									 		E2EDataUpdateRequest dataUpdateRequest, Timeframe requestTimeFrame,
									 		AggregationLevel aggLevel, Timeframe dataTimeframe,
											E2EDataModelUpdateCancelCallback cancelCallBack) throws E2EModelUpdateException;
	
	
	
	/**
	 * Method to load E2E data based on filter conditions provided within a
	 * {@link E2EDataUpdateRequest} request.
	 * 
	 * @param dataUpdateRequest
	 * 		The data update request specifying the set of data that should be used for computation.
	 * 
	 * @param requestTimeFrame
	 * 		
	 * @param cancelCallBack
	 * 		
	 * @param subsystem
	 * 		
	 * 
	 * @return
	 * 		The {@link E2EMetricModel} model covering the information requested or
	 * 		<code>null</code> if the update has been canceled.
	 * 
	 * @throws E2EModelUpdateException
	 * 		If the data may not be loaded from the persistence store. Exception cause is specified
	 * 		by the exception content.
	 * 
	 */
	public E2EMetricModel loadData(Subsystem subsystem,E2EDataUpdateRequest dataUpdateRequest, Timeframe requestTimeFrame,
								   E2EDataModelUpdateCancelCallback cancelCallBack) throws E2EModelUpdateException {
		
		// Convenience form with no host connection, aggregation level or data timeframe; all three
		// are passed as null to the implementation.
		return loadData(subsystem, null, dataUpdateRequest, requestTimeFrame, null, null, cancelCallBack);
	}
	
	
	/**
	 * Method to load E2E data based on filter conditions provided within a
	 * {@link E2EDataUpdateRequest} request.
	 * 
	 * @param dataUpdateRequest
	 * 		The data update request specifying the set of data that should be used for computation.
	 * 
	 * @param requestTimeFrame
	 * 		
	 * @param aggLevel
	 * 		
	 * @param dataTimeframe
	 * 		
	 * @param cancelCallBack
	 *
	 * @return
	 * 		The {@link E2EMetricModel} model covering the information requested or
	 * 		<code>null</code> if the update has been canceled.
	 * 
	 * @throws E2EModelUpdateException
	 * 		If the data may not be loaded from the persistence store. Exception cause is specified
	 * 		by the exception content.
	 * 
	 */
	public E2EMetricModel loadData(Subsystem subsystem,E2EDataUpdateRequest dataUpdateRequest, Timeframe requestTimeFrame,
								   AggregationLevel aggLevel, Timeframe dataTimeFrame, E2EDataModelUpdateCancelCallback cancelCallBack) throws E2EModelUpdateException {
		
		// Same as the full form, but with no host connection.
		return loadData(subsystem, null, dataUpdateRequest, requestTimeFrame, aggLevel, dataTimeFrame, cancelCallBack);
	}
	
	
	
	
	/**
	 * Method to store a workload cluster group. If the group is no valid workload cluster group 
	 * instance a new instance will be created. In any case it will get an unique ID assigned.
	 * 
	 * This method implicitly reloads all Workloadcluster groups and Cluster definitions 
	 * in associated Workload Monitor.
	 * 
	 * 
	 * @param subsystem
	 * 					The subsystem.
	 *                  
	 * @param wcg
	 * 		Workload cluster group to be stored.
	 * 
	 * @param userDefinedClusters
	 * 		A list containing user defined clusters to be stored or <code>null</code> if 
	 * 		none user defined clusters should be stored.
	 * 
	 * @throws E2EModelUpdateException
	 * 		If the workload cluster group may not be stored for any reason. Exception cause 
	 * 		is specified by the exception content.
	 * 
	 * @see #storeWorkloadClusterGroup(Subsystem, WorkloadClusterGroup, List, WorkloadClusterGroup)
	 */
	public void storeWorkloadClusterGroup(Subsystem subsystem,WorkloadClusterGroup wcg, List<WorkloadCluster> userDefinedClusters) throws E2EModelUpdateException {
		// Plain add or edit without a move; listeners are always asked to reload the E2E data
		// frame.
		storeWorkloadClusterGroupImpl(subsystem, wcg, userDefinedClusters, null, true);
	}

	 /**
	 * Method to store a workload cluster group. If the group is no valid workload cluster group 
	 * instance a new instance will be created. In any case it will get an unique ID assigned.
	 * 
	 * This method implicitly reloads all Workloadcluster groups and Cluster definitions 
	 * in associated Workload Monitor. Depending upon reloadE2EData parameter, end to end data
	 * frame also gets reloaded.
	 * 
	 * @param subsystem
	 * 					The subsystem.
	 * 
	 * @param wcg
	 * 		Workload cluster group to be stored.
	 * 
	 * @param userDefinedClusters
	 * 		A list containing user defined clusters to be stored or <code>null</code> if 
	 * 		none user defined clusters should be stored.
	 * 
	 * @throws E2EModelUpdateException
	 * 		If the workload cluster group may not be stored for any reason. Exception cause 
	 * 		is specified by the exception content.
	 * 
	 * @param reloadE2EData
	 * 					If <code>true</code>, the whole dataframe is reloaded.Otherwise,only Workloadcluster 
	 * 					group and Cluster definitions are reloaded.
	 * 
	 * @see #storeWorkloadClusterGroup(Subsystem, WorkloadClusterGroup, List, WorkloadClusterGroup)
	 */
	public void storeWorkloadClusterGroup(Subsystem subsystem,WorkloadClusterGroup wcg,
								   		  List<WorkloadCluster> userDefinedClusters, boolean reloadE2EData) throws E2EModelUpdateException {
		
		// Same as the plain form, except that the caller decides whether listeners reload the data
		// frame.
		storeWorkloadClusterGroupImpl(subsystem, wcg, userDefinedClusters, null, reloadE2EData);
	}
	
	
	
	/**
	 * Method to store a workload cluster group. The original workload cluster group is
	 * specified by the <code>oldGroup</code> argument. In case of realizing a "move" of a workload
	 * cluster group onto another database or graph model, the <code>oldGroup</code> needs to be 
	 * passed to remove the group from the context of the old one. If the original workload cluster group
	 * is not passed, it is assumed that the group is created from an existing one or a new one.
	 * 
	 * This method implicitly reloads all Workloadcluster groups and Cluster definitions 
	 * in associated Workload Monitor.
	 * 
	 * 
	 * @param subsystem
	 * 					The subsystem.
	 * 
	 * @param wcg
	 * 		Workload cluster group to add.
	 * 
	 * @param userDefinedClusters
	 * 		A list containing user defined clusters to be stored or <code>null</code> if 
	 * 		none user defined clusters should be stored.
	 * 
	 * @param oldGroup
	 * 		Origin workload cluster group or <code>null</code>.
	 * 
	 * @throws E2EModelUpdateException
	 * 		If the workload cluster group may not be stored for any reason. Exception cause 
	 * 		is specified by the exception content.
	 * 
	 * @throws IllegalArgumentException
	 * 		If <code>oldGroup</code> is specified while the <code>wcg</code>
	 * 		is assigned to the same graph model and database.
	 * 
	 * @see #storeWorkloadClusterGroup(Subsystem, WorkloadClusterGroup, List)
	 * 
	 */
	public void storeWorkloadClusterGroup(Subsystem subsystem,WorkloadClusterGroup wcg,
									 	  List<WorkloadCluster> userDefinedClusters, 
									 	  WorkloadClusterGroup originGroup) throws E2EModelUpdateException {
		
		// Move form; the data frame is always reloaded.
		storeWorkloadClusterGroupImpl(subsystem, wcg, userDefinedClusters, originGroup, true);
	}

	
	/**
	 * Method to actually implement the store method of a workload cluster group.
	 * 
	 * @param subsystem
	 * 					The subsystem.
	 *                  
	 * @param wcg
	 * 					Workload cluster group to be stored.
	 * 
	 * @param userDefinedClusters
	 * 					A list containing user defined clusters to be stored or <code>null</code> if 
	 * 					none user defined clusters should be stored.
	 * 
	 * @param originGroup
	 * 					Origin workload cluster group or <code>null</code>.
	 * 
	 * @param reloadE2EData
	 * 					Depending upon false,E2EData data frame can be reloaded or not.
	 * 			
	 * @throws E2EModelUpdateException
	 * 					If the workload cluster group may not be stored for any reason. Exception cause 
	 * 					is specified by the exception content.
	 * 
	 */
	public void storeWorkloadClusterGroupImpl(Subsystem subsystem,WorkloadClusterGroup wcg,
											  List<WorkloadCluster> userDefinedClusters, 
											  WorkloadClusterGroup originGroup , boolean reloadE2EData ) 
																							   throws E2EModelUpdateException {
		
		// A temporary ID marks a group that was never persisted. store() must assign the real ID
		// first, because the group is cached under that ID below.
		if(wcg.hasTemporaryId()) {
			
			storeDataModel(subsystem, wcg, userDefinedClusters, ChangeType.WCG_ADDED, reloadE2EData);
			// The cache key depends on store() having replaced the temporary ID. Listeners
			// notified inside storeDataModel run before this put, so they do not yet find the new
			// group in the map.
			assert !wcg.hasTemporaryId();
			getGroupMap().put(wcg.getID(), wcg);
			
			// With a null list no cluster entry is created; getUserDefinedWorkloadClusters then
			// reports the group as having no clusters.
			if(userDefinedClusters != null) {
				
				Iterator<WorkloadCluster> clusterIter = userDefinedClusters.iterator();
				while(clusterIter.hasNext()) {
					
					WorkloadCluster cluster =  clusterIter.next();
					// The per-group map is created lazily on the first cluster, so an empty list
					// also leaves no entry.
					Map<String, WorkloadCluster> clusterMap = getUserDefinedClusterMap().get(wcg.getID());
					if(clusterMap == null) {
						
						clusterMap = new HashMap<String, WorkloadCluster>();
						getUserDefinedClusterMap().put(wcg.getID(), clusterMap);
					}
					
					// Keyed by system generated name because display names are not unique. A later
					// cluster with the same generated name replaces an earlier one.
					clusterMap.put(cluster.getSystemGeneratedName(), cluster);
				}
			}
		}
		else {
			
			// An existing group is expected to be cached either in this model or, for a move, to
			// arrive with its originGroup.
			assert getGroupMap().containsKey(wcg.getID()) || originGroup != null;
			// The group is removed first and re-added only if it still belongs to this model's
			// database and instance, so a group moved elsewhere drops out of this cache. Its
			// cluster map entry is kept.
			getGroupMap().remove(Integer.valueOf(wcg.getID()));
			
			if(getDatabase().equals(wcg.getDatabase()) && 
			   getSubsystem().getInstanceID() == wcg.getInstanceId()) {
				
				getGroupMap().put(wcg.getID(), wcg);
			}
			
			
			if(originGroup != null) {
				
				// An origin on the same database and instance is rejected. The exception is thrown
				// before anything is persisted, but after the group map above was already updated.
				if(originGroup.getDatabase().equals(getDatabase()) &&
				   originGroup.getInstanceId() == getSubsystem().getInstanceID()) {
					
					throw new IllegalArgumentException("oldGroup must not be specified if the database " //$NON-NLS-1$
													   + "and subsystem have not changed."); //$NON-NLS-1$
				}
				
				// The old model is found via the logged-on subsystem, looked up by logic name. If
				// no model exists for that subsystem and database, only this model and the store
				// are updated.
				Subsystem originSubsys = 
					Subsystem.getLoggedOnSubsystemList().get(originGroup.getSubsystemLogicName());
				
				E2EDataModel oldModel = 
					E2EDataManager.getInstance().getModel(originSubsys, originGroup.getDatabase());
				
				if(oldModel != null) {
					
					oldModel.getGroupMap().remove(Integer.valueOf(originGroup.getID()));
					// Old-model listeners receive the moved group, not originGroup, as
					// WCG_CHANGED, and no data frame reload.
					oldModel.fireDataModelStored(wcg, ChangeType.WCG_CHANGED, false);
				}
			}
			
			if(userDefinedClusters != null) {
				
				/*
				 * Handle the changed workload cluster collection. Workload cluster being
				 * not user defined have to be removed from the map.
				 */
				Map<String, WorkloadCluster> existingClusters = userDefinedClusterMap.get(Integer.valueOf(wcg.getID()));
				if(existingClusters == null) {
					existingClusters = new HashMap<String, WorkloadCluster>();
					userDefinedClusterMap.put(Integer.valueOf(wcg.getID()), existingClusters);
				}
				Iterator<WorkloadCluster> changedClusterIter = userDefinedClusters.iterator();
				while(changedClusterIter.hasNext()) {
					
					WorkloadCluster changedCluster = changedClusterIter.next();
					
					// Clusters whose attribute types no longer match the group lose their name and
					// threshold before being cached and stored.
					if(!E2EAbstractClusterDefinitionUtils.doClusterAttributeTypesMatchWorkloadClusterGroup(changedCluster)) {
						changedCluster.setName(null);
						changedCluster.setThreshold(null);
					}
					
					// Only user-defined clusters stay cached; the others are removed by generated
					// name. A missing cluster map entry for the group ID is created above.
					if(changedCluster.isUserDefined()) {
						existingClusters.put(changedCluster.getSystemGeneratedName(), changedCluster);
					}
					else {
						existingClusters.remove(changedCluster.getSystemGeneratedName());
					}					
				}
			}
			
			// Persisting happens after the cache updates. If store() throws, the cache is already
			// changed and no listener is notified.
			storeDataModel(subsystem, wcg, userDefinedClusters, ChangeType.WCG_CHANGED, reloadE2EData);
		}
	}
	
	
	
	/**
	 * Method to delete a workload cluster group.
	 * 
	 * @param wcg
	 * 		The workload cluster group to be deleted.
	 * 
	 * @throws E2EModelUpdateException
	 * 		If the workload cluster group may not be deleted for any
	 * 		reason. Exception cause is specified by the exception 
	 * 		content.
	 */
	public void deleteWorkloadClusterGroup(Subsystem subsystem,WorkloadClusterGroup wcg) throws E2EModelUpdateException {
		
		// Only persisted groups can be deleted. Both cache entries are removed before store() runs
		// and stay removed if it fails.
		assert !wcg.hasTemporaryId();
		getGroupMap().remove(Integer.valueOf(wcg.getID()));
		getUserDefinedClusterMap().remove(Integer.valueOf(wcg.getID()));
		// No cluster list is passed; store() handles the group's clusters itself for WCG_DELETED.
		storeDataModel(subsystem, wcg, null, ChangeType.WCG_DELETED, true);
	}
	
	
	
	/**
	 * This method may be used to implement the store functionality
	 * of a persistence store. In case that a new workload cluster
	 * should be saved to the database the handled instance has to
	 * have a valid ID.
	 * </br></br>
	 * <b>Note that: This method must not be used to remove 
	 * persisted entities such as unused workload cluster. This is done 
	 * by dedicated delete methods only such as 
	 * {@link #deleteWorkloadClusterGroup(Subsystem, WorkloadClusterGroup)}. 
	 * In case that the model decides to delete specific entities, it 
	 * makes sure that an appropriate method is called by the model.</b>
	 * 
	 * @param ws
	 * 		The subsystem.
	 * 
	 * @param wcg
	 * 		The {@link WorkloadClusterGroup} to be stored/updated.
	 * 
	 * @param userDefinedWCLs
	 * 		The associated list of workload clusters to be stored
	 * 		or cleared up depending on the <code>changeTyp</code>.
	 * 
	 * @param changeType
	 * 		The change type characterizing the update or store type.
	 * 
	 * @throws E2EModelUpdateException
	 * 		If the store process failed for any reason specified
	 * 		by the content of the exception. The cause of the failure
	 * 		is specified by the exceptions content.
	 */
	protected abstract void store(Subsystem ws,WorkloadClusterGroup wcg,
								  List<WorkloadCluster> userDefinedWCLs, ChangeType changeType) 
																				throws E2EModelUpdateException;
	
	
	
	/**
	 * Returns the live map; subclasses and other models mutate it directly.
	 */
	protected HashMap<Integer, WorkloadClusterGroup> getGroupMap() {
		return groupMap;
	}

	protected HashMap<Integer, Map<String, WorkloadCluster>> getUserDefinedClusterMap() {
		return userDefinedClusterMap;
	}
	
	
	public final String getDatabase() {
		return database;
	}

	/**
	 * Still used by storeWorkloadClusterGroupImpl to compare instance IDs.
	 */
	@Deprecated
	public final Subsystem getSubsystem() {
		return system;
	}
	
	
	/**
	 * This method may be used to implement a load method of a persistence store.
	 * </br></br>
	 * The implementation has to report about detected changes within the persistence
	 * store by calling the appropriate methods of a concrete {@link E2EDataModel}. In
	 * case that the implementation does just fill or update its content it has to 
	 * notify about detected changes using:
	 * <ul>
	 * 	<li>{@link #fireDataModelLoaded(WorkloadClusterGroup, ChangeType)}</li>
	 * </ul>
	 * The notification process always requires a valid {@link WorkloadClusterGroup}
	 * and the <code>ChangeType</code> representing the stored change.
	 * 
	 * 
	 * @param ws
	 */
	
	protected void load(Subsystem ws) throws E2EModelUpdateException {
		// Loads with no host connection.
		load(ws, null);
	}
	
	
	protected void load(Subsystem ws, Connection connection) throws E2EModelUpdateException {
		
		// Reconciles the cache with the store in three phases: compute the changes, apply them,
		// then fire events. Listeners therefore always see a fully updated model.
		WorkloadClusterGroup[] groups = loadWorkloadClusterGroups(ws, connection);
		
		Map<Integer, ChangeType> changeMap = new HashMap<Integer, ChangeType>(); 
		Map<Integer, WorkloadClusterGroup> loadedGroups = new HashMap<Integer,WorkloadClusterGroup>();
		Map<Integer, WorkloadClusterGroup> deletedGroups = new HashMap<Integer,WorkloadClusterGroup>();
		


		// Keyed by ID, so a duplicate ID later in the array overwrites an earlier one.
		for(WorkloadClusterGroup g : groups) {
			loadedGroups.put(g.getID(), g);
		}
		
		
		/* identify deleted groups to be cleaned up */
		Iterator<Integer> gIter = getGroupMap().keySet().iterator();
		while(gIter.hasNext()) {
			Integer gId = gIter.next();
			if(loadedGroups.get(gId) == null) {
				deletedGroups.put(gId, getGroupMap().get(gId));
				changeMap.put(gId, ChangeType.WCG_DELETED);
			}
		}
		
		// A group missing from the cache is WCG_ADDED; one present but not equal by equals() is
		// WCG_CHANGED. Equal groups produce no entry and no event.
		for(int i = 0; i < groups.length; i++) {
			
			WorkloadClusterGroup old = getGroupMap().get(groups[i].getID());
			
			if(old == null) {
				changeMap.put(groups[i].getID(), ChangeType.WCG_ADDED);
			}
			else {
				if(!old.equals(groups[i])) {
					changeMap.put(groups[i].getID(), ChangeType.WCG_CHANGED);
				}
			}
		}
		
		
		
		// Only added or changed groups have their clusters reloaded. If the loader returns null,
		// the previous cluster entry stays.
		Iterator<Integer> chgIter = changeMap.keySet().iterator();
		while(chgIter.hasNext()) {
			
			Integer chId = chgIter.next();
			WorkloadClusterGroup newGroup = loadedGroups.get(chId);
			
			if(newGroup == null) {
				
				getGroupMap().remove(chId);
				getUserDefinedClusterMap().remove(chId);
			}
			else {
				
				getGroupMap().put(chId, newGroup);
				
				Map<String, WorkloadCluster> clusters = loadUserDefinedWorkloadClusters(newGroup, ws, connection);
				
				if(clusters != null) {
					getUserDefinedClusterMap().put(chId, clusters);
				}
			}
		}
		
		
		/* Do not fire before everything has been updated */
		chgIter = changeMap.keySet().iterator();
		while(chgIter.hasNext()) {
			
			Integer chId = chgIter.next();
			WorkloadClusterGroup group = getGroupMap().get(chId);
			ChangeType type = changeMap.get(chId);
					
			if(group == null) {
				group = deletedGroups.get(chId);
				type = ChangeType.WCG_DELETED;
			}
			
			fireDataModelLoaded(group, type);
		}
	}
	
	
	
	
	/**
	 * This is an internal method which will call the abstract {@link #store(Subsystem, WorkloadClusterGroup, List, ChangeType)}
	 * method and will afterwards inform the registered listeners about the change on the model.
	 * 
	 * @param ws
	 * 		The subsystem.
	 * 
	 * @param wcg
	 * 		The {@link WorkloadClusterGroup} to be stored/updated.
	 * 
	 * @param wcls
	 * 		The updated or refreshed {@link WorkloadCluster}s.
	 * 
	 * 
	 * @param changeType
	 * 		The type of change that has been done on a {@link WorkloadClusterGroup} or
	 * 		an assigned {@link WorkloadCluster}. 
	 * 
	 * @throws E2EModelUpdateException
	 * 		If the store process failed for any reason specified
	 * 		by the content of the exception. The cause of the failure
	 * 		is specified by the exceptions content.
	 */
	private void storeDataModel(Subsystem ws, WorkloadClusterGroup wcg, List<WorkloadCluster> wcls,
								ChangeType changeType, boolean reloadE2EData) throws E2EModelUpdateException {
		
		// store() runs first so listeners only hear about persisted changes; an exception
		// propagates without any notification.
		this.store(ws, wcg, wcls, changeType);
		
		/* once the model has been changed within the persistence store, all registered listeners need to get informed to get an updated state */
		fireDataModelStored(wcg, changeType, reloadE2EData);
	}
	
	
	
	/**
	 * This method may be used within an implementation of a {@link E2EDataModel} or
	 * other extensions to load all available workload cluster groups.
	 * 
	 * @param ws
	 * 		The subsystem.
	 * 
	 * @param connection
	 * 		The host database connection.
	 * 		</br></br>
	 * 		<code>null</code> if not available.
	 * 
	 * @return
	 * 		All available workload cluster groups referenced through an array of
	 * 		<code>WorkloadClusterGroup</code>s.
	 * 
	 * @throws E2EModelUpdateException
	 * 		If the model workload cluster groups may not be loaded from the persistence
	 * 		store. The exception does include a reason the content of the exception.
	 */
	protected abstract WorkloadClusterGroup[] loadWorkloadClusterGroups(Subsystem ws, Connection connection) throws E2EModelUpdateException;
	
	
	
	/**
	 * This method has to be used within a concrete {@link E2EDataModel}
	 * implementation to load all user defined workload clusters referenced
	 * by the <code>wcg</code> argument.
	 * </br></br>
	 * Users may expect that this method will use the loaded workload cluster
	 * groups by the {@link #loadWorkloadClusterGroups(Subsystem, Connection)} method.  
	 * This is not required thus the needed workload cluster groups need to
	 * be saved to the same database.</br></br>
	 * The method is only called if the change type  has not been fired as
	 * <code>ChangeType.WCG_DELETED</code> which simplifies the persistence
	 * store implementation process since it requires just to load all user
	 * defined workload clusters in case that the method is called. The
	 * resulting workload clusters are referenced in a {@link Map}, which is
	 * accessible by the system generated cluster names.</br></br>
	 * 
	 * 
	 * @param wcg
	 * 		The {@link WorkloadClusterGroup} used to load the user defined
	 * 		{@link WorkloadCluster}s.
	 * 
	 * @param ws
	 * 		The subsystem.
	 * 
	 * @param connection
	 * 		The host database connection.
	 * 		</br></br>
	 * 		<code>null</code> if not available.
	 *                  
	 * @return
	 * 		A {@link Map} with all user defined {@link WorkloadCluster}s found
	 * 		within the model. The key used to find the {@link WorkloadCluster}s
	 * 		needs to be {@link WorkloadCluster#getSystemGeneratedName()}.</br></br>
	 * 		In case that there are no user defined workload clusters found, the
	 * 		returning value shall be an empty {@link Map},
	 * 
	 * @throws E2EModelUpdateException 
	 * 		In case that the load operation failed for any reason which has
	 * 		to be specified by the exceptions content.
	 */
	protected abstract Map<String, WorkloadCluster> loadUserDefinedWorkloadClusters(WorkloadClusterGroup wcg,
																					Subsystem ws, Connection connection) 
																						throws E2EModelUpdateException;
	
	
	
	/**
	 * Duplicates are allowed: a listener added twice receives each event twice, and one remove
	 * call drops only one occurrence.
	 */
	public void addDataModelListener(E2EDataModelListener listener) {
		dataModelListeners.add(listener);
	}
	

	public void removeDataModelListener(E2EDataModelListener listener) {
		dataModelListeners.remove(listener);
	}
	
	
	public boolean isDataModelListenerRegistered(E2EDataModelListener listener) {
		return dataModelListeners.contains(listener);
	}
	
	
	/**
	 * Runs on the caller's thread after a successful store; reloadE2EFrameData is passed through
	 * unchanged.
	 */
	private void fireDataModelStored(WorkloadClusterGroup wcg, ChangeType changeType, boolean reloadE2EFrameData) {
		
		Iterator<E2EDataModelListener> it = dataModelListeners.iterator();
		while(it.hasNext()) {
			it.next().dataModelStored(this, wcg, changeType, reloadE2EFrameData);
		}
	}
	
	
	
	/**
	 * Called only from load() once the cache reflects all loaded groups.
	 */
	private void fireDataModelLoaded(WorkloadClusterGroup wcg, ChangeType changeType) {
		
		Iterator<E2EDataModelListener> it = dataModelListeners.iterator();
		while(it.hasNext()) {
			it.next().dataModelLoaded(this, wcg, changeType);
		}
	}
}

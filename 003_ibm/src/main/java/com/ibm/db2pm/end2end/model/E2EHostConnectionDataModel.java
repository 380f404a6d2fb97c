package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.connectors.hostconnection.ClusterDefinitionDAO;
import com.ibm.db2pm.end2end.connectors.hostconnection.CounterCalculationFacade;
import com.ibm.db2pm.end2end.connectors.hostconnection.End2EndDAOFactory;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractHostConnectionDAO;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.model.ConnectionMode;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 
 * This class is an implementation of abstract {@link E2EDataModel} class for host connection.
 *
 */
public class E2EHostConnectionDataModel extends E2EDataModel {
	
	/* the copyright string */
	private static final String COPYRIGHT =
			"Licensed Materials - Property of Example Ltd\n" + //$NON-NLS-1$
						"5724-F89\n" + //$NON-NLS-1$
						"5724-F90\n" + //$NON-NLS-1$
						"5655-J49\n" + //$NON-NLS-1$
						"5655-J50\n" + //$NON-NLS-1$
						"5697-H82\n" + //$NON-NLS-1$
						"\n" + //$NON-NLS-1$
						"(C) Copyright Example Ltd. 1985, 2009.\n"; //$NON-NLS-1$
	
	
	/**
	 * Timing probes wrap each DAO access. Start and end points share the method name as their
	 * label.
	 */
	private PerformancePrinter PERF_PRINT = new PerformancePrinter(4194304,
																   E2EHostConnectionDataModel.class);
	/**
	 * When set, read paths build a read-only DAO with these properties. store() always uses the
	 * writable DAO; null selects the default DAO.
	 */
	private Properties readCompatibilityModeProperties = null;
	
	
	protected E2EHostConnectionDataModel(Subsystem subsystem, String database) {
		super(subsystem,database);
	}

	
	/**
	 * Method to load E2E data based on filter conditions provided within a
	 * {@link E2EDataUpdateRequest} request.
	 * 
	 * @param subsystem
	 *                  
	 * @param connection
	 * 		Host database connection if available or <code>null</code> if not available.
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
	@Override
	public E2EMetricModel loadData(Subsystem subsystem,Connection connection,
								   E2EDataUpdateRequest dataUpdateRequest, Timeframe requestTimeFrame,
								   AggregationLevel aggLevel, Timeframe dataTimeframe,
								   E2EDataModelUpdateCancelCallback cancelCallBack) throws E2EModelUpdateException {
		// The finally block records the end point even when loading throws.
		try {
			PERF_PRINT.setStartPoint("loadData"); //$NON-NLS-1$
			final CounterCalculationFacade ccf = new CounterCalculationFacade(subsystem);
	    	// Only an explicitly given connection is handed to the facade; this method never
	    	// closes it.
	    	if (connection != null) {
	    		ccf.setConnection(connection);
	    	}
	    	// The database comes from this model, not from the request.
	    	final E2EMetricModel model = ccf.loadMetrics(dataUpdateRequest, subsystem, getDatabase(), requestTimeFrame, aggLevel, dataTimeframe, cancelCallBack);
	    	
	    	return model;
		} finally {
			PERF_PRINT.setEndPoint("loadData"); //$NON-NLS-1$
		}
	}


	/**
	 * This method may be used to implement the store functionality of a persistence store.
	 * </br></br>
	 * <b>Note that: This method must not be used to remove 
	 * persisted entities such as unused workload cluster. This is done 
	 * by dedicated delete methods only such as 
	 * {@link #deleteWorkloadClusterGroup(Subsystem, WorkloadClusterGroup)}. 
	 * In case that the model decides to delete specific entities, it 
	 * makes sure that an appropriate method is called by the model.</b>
	 * 
	 * @param subsystem
	 * 		The subsystem.
	 * 
	 * @param wcg
	 * 		The {@link WorkloadClusterGroup} to be stored/updated.
	 * 
	 * @param workloadClusters
	 * 		The associated list of workload clusters to be stored
	 * 		or cleared up depending on the <code>changeType</code>.
	 * 
	 * @param changeType
	 * 		The change type characterizing the update or store type.
	 * 		
	 * @throws E2EModelUpdateException
	 * 		If the store process failed for any reason specified
	 * 		by the content of the exception. The cause of the failure
	 * 		is specified by the exceptions content.
	 */
	@Override
	protected void store(Subsystem subsystem,WorkloadClusterGroup wcg,
								  List<WorkloadCluster> workloadClusters, ChangeType changeType) 
																				throws E2EModelUpdateException {
		// Always the writable DAO, whatever read compatibility properties are set. It is created
		// before timing starts, so a factory failure is not timed.
		ClusterDefinitionDAO cdDao = End2EndDAOFactory.getInstance().createClusterDefinitionDAO(subsystem);
		cdDao.setConnectionMode(ConnectionMode.MANUAL);
		try {
			PERF_PRINT.setStartPoint("store"); //$NON-NLS-1$
			if(changeType.equals(ChangeType.WCG_DELETED)) {
				// Clusters are deleted before their group.
				cdDao.deleteWorkloadClustersForGroup(wcg);
				cdDao.deleteWorkloadClusterGroup(wcg);
			}
			else if(changeType.equals(ChangeType.WCG_ADDED) || changeType.equals(ChangeType.WCG_CHANGED)) {
				cdDao.storeWorkloadClusterGroup(wcg);
				
				if(workloadClusters != null) {
					Iterator<WorkloadCluster> it = workloadClusters.iterator();
					while(it.hasNext()) {
						WorkloadCluster wl = it.next();
						cdDao.storeWorkloadCluster(wl);
					}
				}
			}				
		} finally {
			PERF_PRINT.setEndPoint("store"); //$NON-NLS-1$
		}
	}


	/**
	 * This method may be used to implement a load method of a persistence store.
	 * </br></br>
	 * 
	 * @param subsystem
	 * 
	 * 
	 * @throws E2EModelUpdateException 
	 * 		In case that the load operation failed for any reason which has
	 * 		to be specified by the exceptions content.
	 */
	@Override
	protected void load(Subsystem subsystem, Connection connection) throws E2EModelUpdateException {
		// Overrides the diffing load: this one replaces the cache wholesale and fires no listener
		// events.
		try {
			PERF_PRINT.setStartPoint("load"); //$NON-NLS-1$
			final ClusterDefinitionDAO cdDao = null != readCompatibilityModeProperties
											   ? End2EndDAOFactory.getInstance().createROClusterDefinitionDAO(subsystem, readCompatibilityModeProperties)
											   : End2EndDAOFactory.getInstance().createClusterDefinitionDAO(subsystem);
			// A manual connection is set only when one is given; the cast requires the factory to
			// return an AbstractHostConnectionDAO.
			if (connection != null) {
				cdDao.setConnectionMode(ConnectionMode.MANUAL);
				((AbstractHostConnectionDAO) cdDao).setManualConnection(connection);
			}
			final WorkloadClusterGroup[] groups = cdDao.loadWorkloadClusterGroups(getDatabase());
			// Cleared only after the read succeeded, so a failing read leaves the previous groups
			// cached.
			getGroupMap().clear();
			for (WorkloadClusterGroup group : groups) {
				getGroupMap().put(group.getID(), group);
			}	    
			final HashMap<Integer, Map<String, WorkloadCluster>> map = getUserDefinedClusterMap();
			// The cluster map is cleared before the clusters are loaded. A failure there leaves
			// groups refreshed but no clusters cached.
			map.clear();
			// One batch call covers all groups. Groups missing from the result get no entry and
			// read as having no clusters.
			final Map<Integer, Map<String, WorkloadCluster>> loadedUserDefinedWCLs = loadUserDefinedWorkloadClusters(groups, subsystem, connection); 
			for (Integer groupId : loadedUserDefinedWCLs.keySet()) {
				map.put(groupId, loadedUserDefinedWCLs.get(groupId));	
			}
		} finally {
			PERF_PRINT.setEndPoint("load"); //$NON-NLS-1$
		}
	}


	/* loads the user defined workload clusters of all given groups, keyed by group ID */
	private Map<Integer, Map<String, WorkloadCluster>> loadUserDefinedWorkloadClusters(WorkloadClusterGroup[] parentGroups, 
																					   Subsystem subsystem, Connection connection) throws E2EModelUpdateException {
		try {
			PERF_PRINT.setStartPoint("loadUserDefinedWorkloadClusters"); //$NON-NLS-1$
			final ClusterDefinitionDAO cdDao = null != readCompatibilityModeProperties
											   ? End2EndDAOFactory.getInstance().createROClusterDefinitionDAO(subsystem, readCompatibilityModeProperties)
											   : End2EndDAOFactory.getInstance().createClusterDefinitionDAO(subsystem);
			if (connection != null) {
				cdDao.setConnectionMode(ConnectionMode.MANUAL);
				((AbstractHostConnectionDAO) cdDao).setManualConnection(connection);
			}		    
			return cdDao.loadAllWorkloadClusters(parentGroups); 
		} finally {
			PERF_PRINT.setEndPoint("loadUserDefinedWorkloadClusters"); //$NON-NLS-1$
		}
	}


	/**
	 * This method may be used within an implementation of a {@link E2EDataModel} or
	 * other extensions to load all available workload cluster groups.
	 * 
	 * @param subsystem
	 * 
	 * 
	 * @param connection
	 * 		
	 * @return
	 * 		All available workload cluster groups referenced through an array of
	 * 		<code>WorkloadClusterGroup</code>s.
	 * 
	 * @throws E2EModelUpdateException
	 * 		If the model workload cluster groups may not be loaded from the persistence
	 * 		store. The exception does include a reason the content of the exception.
	 */
	@Override
	protected WorkloadClusterGroup[] loadWorkloadClusterGroups(Subsystem subsystem, Connection connection) throws E2EModelUpdateException {
		try {
			PERF_PRINT.setStartPoint("loadWorkloadClusterGroups"); //$NON-NLS-1$
			final ClusterDefinitionDAO cdDao = null != readCompatibilityModeProperties
											   ? End2EndDAOFactory.getInstance().createROClusterDefinitionDAO(subsystem, readCompatibilityModeProperties)
											   : End2EndDAOFactory.getInstance().createClusterDefinitionDAO(subsystem);
			if (connection != null) {
				cdDao.setConnectionMode(ConnectionMode.MANUAL);
				((AbstractHostConnectionDAO) cdDao).setManualConnection(connection);
			}		    
			// Returns only the groups of this model's database.
			final WorkloadClusterGroup[] groups = cdDao.loadWorkloadClusterGroups(getDatabase());

			return groups;
		} finally {
			PERF_PRINT.setEndPoint("loadWorkloadClusterGroups"); //$NON-NLS-1$
		}
	}


	/**
	 * This method has to be used within a concrete {@link E2EDataModel}
	 * implementation to load all user defined workload clusters referenced
	 * by the <code>WorkloadClusterGroup</code> argument.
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
	 * @param group
	 * 		The {@link WorkloadClusterGroup} used to load the user defined
	 * 		{@link WorkloadCluster}s.
	 * 
	 * @param subsystem
	 * 
	 * 
	 * @param connection
	 * 		
	 * @return
	 * 		The user defined workload clusters of the group referenced through a map of
	 * 		<code>WorkloadCluster</code>s.
	 * 
	 * @throws E2EModelUpdateException
	 * 		If the workload clusters may not be loaded from the persistence
	 * 		store. The exception does include a reason the content of the exception.
	 */
	@Override
	protected Map<String, WorkloadCluster> loadUserDefinedWorkloadClusters(WorkloadClusterGroup group, 
																		   Subsystem subsystem, Connection connection) throws E2EModelUpdateException {
		try {
			PERF_PRINT.setStartPoint("loadUserDefinedWorkloadClusters"); //$NON-NLS-1$
			final ClusterDefinitionDAO cdDao = null != readCompatibilityModeProperties
											   ? End2EndDAOFactory.getInstance().createROClusterDefinitionDAO(subsystem, readCompatibilityModeProperties)
											   : End2EndDAOFactory.getInstance().createClusterDefinitionDAO(subsystem);
			if (connection != null) {
				cdDao.setConnectionMode(ConnectionMode.MANUAL);
				((AbstractHostConnectionDAO) cdDao).setManualConnection(connection);
			}		    
			// Per-group variant, used by the base class's diffing load.
			final Map<String, WorkloadCluster> clusters = cdDao.loadWorkloadClusters(group); 

			return clusters;
		} finally {
			PERF_PRINT.setEndPoint("loadUserDefinedWorkloadClusters"); //$NON-NLS-1$
		}
	}


	/**
	 * Set the compatibility properties which should be used for all subsequent DAO creations which are used for "read" access.
	 * 
	 * @param compatibilityModeProperties
	 */
	public void setReadCompatibilityModeProperties(final Properties compatibilityModeProperties) {
		// Affects only DAOs created after this call; null restores the default DAO.
		this.readCompatibilityModeProperties = compatibilityModeProperties;
	}
}

package com.ibm.db2pm.end2end.connectors.hostconnection;

import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.services.model.IBackendDAO;

import java.util.Map;

/**
 * Backend access for workload cluster groups and their clusters. Groups are loaded per database
 * name, and loadDatabases lists the names known to the store. Clusters are loaded by group or for
 * many groups at once, keyed by String within each group. storeWorkloadCluster updates an entry
 * that already exists. Every operation reports backend failures as E2EModelUpdateException.
 */
public interface ClusterDefinitionDAO extends IBackendDAO {

    /**
     * Load all cluster groups for given database.
     * 
     * @param databaseName
     * @return
     * @throws E2EModelUpdateException
     */
    public WorkloadClusterGroup[] loadWorkloadClusterGroups( String databaseName) throws E2EModelUpdateException;

    /**
     * Store definition of cluster group back.
     * 
     * @param group
     * @throws E2EModelUpdateException
     */
    public void storeWorkloadClusterGroup( WorkloadClusterGroup group) throws E2EModelUpdateException;

    /**
     * Delete cluster group.
     * 
     * @param group
     * @throws E2EModelUpdateException
     */
    public void deleteWorkloadClusterGroup( WorkloadClusterGroup group) throws E2EModelUpdateException;


    /**
     * Load workload cluster.
     * 
     * @param group
     * @throws E2EModelUpdateException
     */
    public void loadWorkloadCluster( WorkloadCluster group) throws E2EModelUpdateException;
    
    /**
     * Load workload cluster for all cluster groups provided.
     * 
     * @param groups
     * @throws E2EModelUpdateException
     */
    public Map<Integer,Map< String,WorkloadCluster>> loadAllWorkloadClusters( 
            WorkloadClusterGroup[] groups) throws E2EModelUpdateException;
    
    /**
     * Load all the workload clusters for a cluster group.
     * 
     * @param group
     * @return
     * @throws E2EModelUpdateException
     */
    public Map<String,WorkloadCluster> loadWorkloadClusters( WorkloadClusterGroup group) throws E2EModelUpdateException;
    
    /**
     * Store workload cluster in backend store. Update entry if existing.
     * 
     * @param group
     * @throws E2EModelUpdateException
     */
    public void storeWorkloadCluster( WorkloadCluster group) throws E2EModelUpdateException;
    
    /**
     * Delete workload cluster from backend store.
     * 
     * @param group
     * @throws E2EModelUpdateException
     */
    public void deleteWorkloadCluster( WorkloadCluster group) throws E2EModelUpdateException;
    
    /**
     * Delete all workload clusters for a cluster group.
     * 
     * @param group
     * @throws E2EModelUpdateException
     */
    public void deleteWorkloadClustersForGroup( WorkloadClusterGroup group) throws E2EModelUpdateException;
    
   /**
    * Load database names found in store.
    * 
    * @return
    * @throws E2EModelUpdateException
    */
    public String[] loadDatabases() throws E2EModelUpdateException;
}

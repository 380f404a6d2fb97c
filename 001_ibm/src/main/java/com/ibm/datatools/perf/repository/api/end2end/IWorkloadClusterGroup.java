package com.ibm.datatools.perf.repository.api.end2end;

/**
 * A workload cluster group: the workload its clustering rule filters, clustered by the rule's
 * attribute types.
 */
public interface IWorkloadClusterGroup extends IWorkloadDefinition {

	public ClusteringRule getClusteringRule();

	public boolean isOPMDatabaseWorkloadClusterGroup();
}

package com.ibm.datatools.perf.repository.api.end2end;

/**
 * A workload cluster: the workload of its group that has the same values of the group's
 * clustering attributes.
 */
public interface IWorkloadCluster extends IWorkloadDefinition {

	public Attribute[] getAttributes();
}

package com.ibm.datatools.perf.repository.api.end2end;

/**
 * A definition of workload the end-to-end data is clustered by: a workload cluster group or one of
 * its clusters, in a database of a monitored instance.
 */
public interface IWorkloadDefinition {

	public String getName();

	public String getDatabase();

	public int getInstanceId();

	public boolean isEnabled();

	public E2EThreshold getThreshold();
}

package com.ibm.datatools.perf.repository.api.end2end;

/**
 * The category of the applications a workload cluster group covers: the performance monitor's own
 * connections to its repository database, or any other applications.
 */
public enum ApplicationCategory {
	OPM_DATABASE, APPLICATION;

	public static ApplicationCategory getFromWorkloadClusterGroup(IWorkloadClusterGroup group) {
		return group.isOPMDatabaseWorkloadClusterGroup() ? OPM_DATABASE : APPLICATION;
	}
}

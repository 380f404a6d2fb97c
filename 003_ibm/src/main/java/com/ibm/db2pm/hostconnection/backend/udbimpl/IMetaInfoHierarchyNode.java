/*
 * Places one meta info table in a chain of parent tables, tagged with the monitoring type it
 * belongs to.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;

public interface IMetaInfoHierarchyNode {
	public String getTableName();

	public IMetaInfoHierarchyNode getParentNode();

	public InflightMonitoringType getMonitoringType();
	
	public boolean isRootNode();
}

package com.ibm.db2pm.hostconnection.rsapi;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IMetricDefinition;

import java.util.Collection;

/**
 * Internal extension of the metric definition.
 */
public interface IMetricDefinitionInternalAccess extends IMetricDefinition
{
	/**
	 * Marks whether this metric is treated as cumulative. Callers reach it through this internal
	 * type.
	 */
	public void setTreatAsCumulativeMetric(boolean _treatAsCumulativeMetric);
	
	/**
	 * @return The collection of all MetricTable instances for this metric definition.
	 */
	public Collection<MetricTable> getMetricTables();

}

/*
 * Collects, for a single metric id, the formula, aggregation definition, formula position and
 * processing hook of each InflightMonitoringType it is defined for, plus a predefined flag fixed
 * at construction. Entries are added per monitoring type through addMetricDefinitionInformation,
 * which binds the object to the first metric id it sees and rejects a differing id afterwards. The
 * per-type getters then read the five parallel maps, which always share the same keys because
 * every add writes all five. MetricDefinitionFactory hands the object to the MetricDefinition
 * constructor.
 */
package com.ibm.db2pm.hostconnection.rsapi;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFormulaPosition;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;

import java.util.HashMap;
import java.util.Map;

public class MetricDefinitionTransferObject
{
	private final static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-Y94\n Copyright Sample Vendor Corp. 2011 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor Corp.";
	
	private boolean predefined;
	private String metricId;
	/**
	 * Its non-null values double as the record of which monitoring types were added, as read by
	 * containsMonitoringType.
	 */
	private Map<InflightMonitoringType, String> metricIdMap = new HashMap<InflightMonitoringType, String>();
	private Map<InflightMonitoringType, String> formulaMap = new HashMap<InflightMonitoringType, String>();
	private Map<InflightMonitoringType, MetricAggregationDefinition> aggregationMap = new HashMap<InflightMonitoringType, MetricAggregationDefinition>();
	private Map<InflightMonitoringType, MetricAggregationFormulaPosition> formulaPositionMap = new HashMap<InflightMonitoringType, MetricAggregationFormulaPosition>();
	private Map<InflightMonitoringType, IMetricProcessingHook> processingHookMap = new HashMap<InflightMonitoringType, IMetricProcessingHook>();
	
	public MetricDefinitionTransferObject(boolean predefined)
	{
		this.predefined = predefined;
	}

	/**
	 * A second call for the same monitoring type overwrites all five of its entries; null formula,
	 * aggregation, position or hook values are stored as given.
	 */
	public void addMetricDefinitionInformation(InflightMonitoringType monitoringType, String metricId, String formula, MetricAggregationDefinition aggregationDefinition, MetricAggregationFormulaPosition formulaPosition, IMetricProcessingHook processingHook)
	{
		if (monitoringType == null)
		{
			throw new IllegalArgumentException("Monitoring type cannot be null");
		}
		
		// If the first call passes a null id, nothing is fixed yet and a later call with "X" sets
		// it; once fixed, a null id fails the equals check below and throws.
		if (this.metricId == null)
		{
			this.metricId = metricId;
		}
		else if (! this.metricId.equals(metricId))
		{
			throw new IllegalArgumentException("Different monitoring types need to have the same metric id: " + this.metricId + " : " + metricId);
		}
		
		// Stores the fixed id instead of the argument, so every key maps to the same id once one
		// is set.
		this.metricIdMap.put(monitoringType, this.metricId);
		formulaMap.put(monitoringType, formula);
		aggregationMap.put(monitoringType, aggregationDefinition);
		formulaPositionMap.put(monitoringType, formulaPosition);
		processingHookMap.put(monitoringType, processingHook);
		
	}
	
	public String getMetricId()
	{
		return metricId;
	}
	
	/**
	 * A type added while the id was still null maps to null and reports false here, even though
	 * its other entries exist.
	 */
	public boolean containsMonitoringType(InflightMonitoringType monitoringType)
	{
		if (metricIdMap.get(monitoringType) != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean isPredefined()
	{
		return predefined;
	}

	public String getMetricId(InflightMonitoringType monitoringType)
	{
		return metricIdMap.get(monitoringType);
	}

	public String getFormula(InflightMonitoringType monitoringType)
	{
		return formulaMap.get(monitoringType);
	}

	public MetricAggregationDefinition getAggregation(InflightMonitoringType monitoringType)
	{
		return aggregationMap.get(monitoringType);
	}

	public MetricAggregationFormulaPosition getFormulaPosition(InflightMonitoringType monitoringType)
	{
		return formulaPositionMap.get(monitoringType);
	}

	public IMetricProcessingHook getProcessingHook(InflightMonitoringType monitoringType)
	{
		return processingHookMap.get(monitoringType);
	}
}

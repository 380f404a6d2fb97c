/*
 * Static factory that builds MetricDefinition objects from an id, a formula, an aggregation
 * definition, a formula position, a processing hook or a transfer object. The monitoring-type
 * overloads first build such a definition and then wrap it through
 * createMetricDefinitionForMonitoringType, which returns null when the definition has no variant
 * for the requested type. getRelatedMetricDefinition follows the metric mappings from the
 * meta-info service and builds candidate definitions until one lies on the given table. Callers of
 * the monitoring-type overloads must therefore handle a null result.
 */
package com.ibm.db2pm.hostconnection.rsapi;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IMetricDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFormulaPosition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFunction;
import com.ibm.datatools.perf.repository.api.legacy.peclient.Activator;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;
import com.ibm.db2pm.hostconnection.rsapi.metricdefinition.MetricDefinition;
import com.ibm.db2pm.hostconnection.rsapi.metricdefinition.MetricDefinitionForMonitoringType;

import java.util.Map;
import java.util.Set;

public class MetricDefinitionFactory
{
	private final static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-Y94\n Copyright Sample Vendor Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor Corp.";

	public static IMetricDefinition createMetricDefinition(String metricId)
	{
		return new MetricDefinition(metricId);
	}

	public static IMetricDefinition createMetricDefinition(String metricId, MetricAggregationDefinition aggregationDefinition)
	{
		return new MetricDefinition(metricId, aggregationDefinition);
	}

	public static IMetricDefinition createMetricDefinition(String metricId, String formula, MetricAggregationDefinition aggregationDefinition, boolean applyAggregationBeforeFormula)
	{
		return new MetricDefinition(metricId, formula, aggregationDefinition, applyAggregationBeforeFormula);
	}

	public static IMetricDefinition createMetricDefinition(String metricId, String formula, MetricAggregationDefinition aggregationDefinition, MetricAggregationFormulaPosition formulaPosition)
	{
		return new MetricDefinition(metricId, formula, aggregationDefinition, formulaPosition);
	}

	public static IMetricDefinition createMetricDefinition(String metricId, String formula, MetricAggregationDefinition aggregationDefinition,
			MetricAggregationFormulaPosition formulaPosition, IMetricProcessingHook postProcessingHook, boolean predefined)
	{
		return new MetricDefinition(metricId, formula, aggregationDefinition, formulaPosition, postProcessingHook, predefined);
	}
	
	/**
	 * Carries the per-monitoring-type formulas, aggregations, formula positions and hooks
	 * collected in a MetricDefinitionTransferObject into one definition.
	 */
	public static IMetricDefinition createMetricDefinition(MetricDefinitionTransferObject transferObject)
	{
		return new MetricDefinition(transferObject);
	}

	/**
	 * Delegates to the aggregation function, so the column text depends entirely on
	 * MetricAggregationFunction.generateColumn; a null function throws NullPointerException here.
	 */
	public static String createColumnNameWithAggregationFunction(MetricAggregationFunction aggregationFunction, String columnName)
	{
		return aggregationFunction.generateColumn(columnName);
	}
	
	/**
	 * Returns null in two cases, a null definition and a definition without data for the
	 * monitoring type, so both look the same to the caller.
	 */
	public static IMetricDefinitionForMonitoringType createMetricDefinitionForMonitoringType(IMetricDefinition metricDefinition, InflightMonitoringType monitoringType)
	{
	
		if (metricDefinition == null)
		{
			return null;
		}
		
		// Casts to MetricDefinition, so any other IMetricDefinition implementation throws
		// ClassCastException here.
		if (! ((MetricDefinition) metricDefinition).hasMetricDefinitionForMontoringType(monitoringType))
		{
			return null;
		}
		
		return new MetricDefinitionForMonitoringType(metricDefinition, monitoringType);
	}
	
	/**
	 * Builds the plain definition first and then binds it; because createMetricDefinition never
	 * returns null, a null result here means the monitoring type is not supported for this id.
	 */
	public static IMetricDefinitionForMonitoringType createMetricDefinition(String metricId, InflightMonitoringType monitoringType)
	{
		return createMetricDefinitionForMonitoringType(createMetricDefinition(metricId), monitoringType);
	}
	
	public static IMetricDefinitionForMonitoringType createMetricDefinition(String metricId, MetricAggregationDefinition aggregationDefinition, InflightMonitoringType monitoringType)
	{
		return createMetricDefinitionForMonitoringType(createMetricDefinition(metricId, aggregationDefinition), monitoringType);
	}

	public static IMetricDefinitionForMonitoringType createMetricDefinition(String metricId, String formula, MetricAggregationDefinition aggregationDefinition, MetricAggregationFormulaPosition formulaPosition, InflightMonitoringType monitoringType)
	{
		return createMetricDefinitionForMonitoringType(createMetricDefinition(metricId, formula, aggregationDefinition, formulaPosition), monitoringType);
	}

	/**
	 * Same as the formula-position overload, but uses the boolean that the deprecated
	 * isApplyAggregationBeforeFormula reports.
	 */
	public static IMetricDefinitionForMonitoringType createMetricDefinition(String metricId, String formula, MetricAggregationDefinition aggregationDefinition, boolean applyAggregationBeforeFormula, InflightMonitoringType monitoringType)
	{
		return createMetricDefinitionForMonitoringType(createMetricDefinition(metricId, formula, aggregationDefinition, applyAggregationBeforeFormula), monitoringType);
	}
	
	/*
	 * Returns the first metric mapped to the given metric id that belongs to the given table,
	 * or null if there is none.
	 */
	public static IMetricDefinitionForMonitoringType getRelatedMetricDefinition(String metricId, MetricTable fromMetricTable)
	{
		IMetricDefinitionForMonitoringType metricDefinition = null;
		// Maps each metric id to the set of ids it is mapped to; the whole map is fetched on every
		// call.
		Map<String, Set<String>> allMappings = Activator.getMetaInfoService().getAllMetricMappings();
		Set<String> mappings = allMappings.get(metricId);
		// An id with no entry in the mappings yields null without building any candidate.
		if( mappings != null)
		{
			// The candidate chosen is the first match in the set's iteration order, so with
			// several matches the choice depends on that order.
			for(String m : mappings)
			{
				// Each candidate is built for the table's own monitoring type, and a mapped id
				// with no definition for that type returns null and is skipped.
				IMetricDefinitionForMonitoringType targetMetric = createMetricDefinition(m, fromMetricTable.getMonitoringType());
				// Only a candidate whose table equals the given one is accepted; for mappings
				// {"B", "C"} where only "C" lies on fromMetricTable, "B" is passed over and "C" is
				// returned.
				if( targetMetric != null && targetMetric.getMetricTable().equals(fromMetricTable))
				{
					metricDefinition = targetMetric;
					break;
				}
			}
		}
		return metricDefinition;			
	}
}

/*
 * Declares the read view of a metric definition bound to one InflightMonitoringType, as returned
 * by MetricDefinitionFactory. It exposes the formula, aggregation settings, data type, the backing
 * MetricTable with its table and column names, related and contained metric definitions, and a
 * processing hook. getMonitoringTypeIndependentMetricDefinition leads back to the general
 * IMetricDefinition this view was built from. needsDeltaConversion is the only property with a
 * setter, so it is the only state a caller can change through this interface.
 */
package com.ibm.db2pm.hostconnection.rsapi;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IMetricDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFormulaPosition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFunction;
import com.ibm.datatools.perf.repository.api.access.metrics.result.DataType;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;
import com.ibm.db2pm.hostconnection.backend.udbimpl.RsApiGroupKey;

import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IMetricDefinitionForMonitoringType
{
	public MetricAggregationDefinition getAggregationDefinition();

	public String getMetricId();

	public String getFormula();

	/**
	 * Deprecated; MetricDefinitionFactory offers a parallel overload that takes a
	 * MetricAggregationFormulaPosition in place of this boolean.
	 */
	@Deprecated
	public boolean isApplyAggregationBeforeFormula();

	public MetricAggregationFormulaPosition getFormulaPosition();

	public boolean isUserDefined();

	public DataType getDataType();

	public boolean isPartitionAware();

	public boolean isKeyMetric();

	public String getMetricDefinitionCategory();

	public Element toDomElement(Document doc);

	public boolean needsDeltaConversion();

	/**
	 * The only mutator on the interface; its value is read back through needsDeltaConversion.
	 */
	public void setNeedsDeltaConversion(boolean _needsDeltaConversions);
	
	public Iterator<String> getContainedMetricDefinitionIdIterator();
	
	public Iterator<IMetricDefinitionForMonitoringType> getContainedMetricDefinitionIterator();

	public Iterator<String> getContainedMetricDefinitionColumnNameIterator();

	public String getFormulaAsFormat();
	
	public boolean treatAsUserDefined();

	public MetricTable getMetricTable();
	
	public String getTableName();
	
	public String getColumnName();

	public Integer getMetricType();

	public RsApiGroupKey getRsApiGroupKey();
	
	public boolean isPartitionMetric();
	
	public boolean isParentKeyMetric();
	
	/**
	 * Pairs with isParentKeyMetric and getRelatedMetricDefinitions, which the factory's
	 * getRelatedMetricDefinition lookup relies on through getMetricTable.
	 */
	public IMetricDefinitionForMonitoringType getRelatedParentMetricDefinition();

	public Set<IMetricDefinitionForMonitoringType> getRelatedMetricDefinitions();

	public MetricAggregationFunction getDefaultAggregationFunction();

	public MetricAggregationFunction getEffectiveDatabaseHierarchyAggregationFunction();

	public MetricAggregationFunction getEffectiveDbPartitionAggregationFunction();

	public IMetricProcessingHook getProcessingHook();

	public boolean isPredefined();
	
	/**
	 * Returns the definition that is not bound to a monitoring type, the same kind of object the
	 * factory creates first and then wraps.
	 */
	public IMetricDefinition getMonitoringTypeIndependentMetricDefinition();
	
	public InflightMonitoringType getMonitoringType();
	
	public boolean isDimension();
	
	public String getDimensionTableName();
}

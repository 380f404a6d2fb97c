/*
 * Presents one MetricDefinition restricted to a single inflight monitoring type as an
 * IMetricDefinitionForMonitoringType. Almost every getter, and the delta-conversion setter, looks
 * up the matching MetricDefinitionBase anew on each call through
 * getMetricDefinitionForMontoringType and forwards to it. The view therefore holds no copy of the
 * metric's data, and changes made through it land on the base object held by the wrapped
 * definition. Identity, hashing and text come from the wrapped definition, not from the type.
 */
package com.ibm.db2pm.hostconnection.rsapi.metricdefinition;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IMetricDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFormulaPosition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFunction;
import com.ibm.datatools.perf.repository.api.access.metrics.result.DataType;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;
import com.ibm.db2pm.hostconnection.backend.udbimpl.RsApiGroupKey;
import com.ibm.db2pm.hostconnection.rsapi.IMetricDefinitionForMonitoringType;
import com.ibm.db2pm.hostconnection.rsapi.IMetricProcessingHook;
import com.ibm.db2pm.hostconnection.rsapi.MetricTable;

import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetricDefinitionForMonitoringType implements IMetricDefinitionForMonitoringType {

	final private static String COPYRIGHT = //$NON-NLS-1$
			"Licensed Materials - Property of IBM\n5724-Y94\n" + //$NON-NLS-1$
					" Copyright IBM Corp. 2011 All Rights Reserved.\n" + //$NON-NLS-1$
					"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
					"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
					"IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The wrapped definition, shared with any other view of it and with its direct users.
	 */
	MetricDefinition metricDefinition;
	/**
	 * Chooses which base each forwarded call reaches; set only by the constructor.
	 */
	InflightMonitoringType monitoringType;
	
	/**
	 * Does not check that def has a base for type. If it has none, every forwarding method throws
	 * a NullPointerException on use, while getMonitoringType, isDimension, getDimensionTableName
	 * and the identity methods still work.
	 */
	public MetricDefinitionForMonitoringType(IMetricDefinition def, InflightMonitoringType type) {
		
		// Checked only when assertions are enabled; otherwise another IMetricDefinition
		// implementation fails with a ClassCastException on the cast below.
		assert(def instanceof MetricDefinition);
	
		this.metricDefinition = (MetricDefinition) def;
		this.monitoringType = type;
	}

	@Override
	public MetricAggregationDefinition getAggregationDefinition() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getAggregationDefinition();
	}

	@Override
	public String getMetricId() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getMetricId();
	}

	@Override
	public String getFormula() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getFormula() ;
	}

	/**
	 * Forwarded unchanged to the base for this type.
	 */
	@Override
	@Deprecated
	public boolean isApplyAggregationBeforeFormula() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).isApplyAggregationBeforeFormula();
	}

	@Override
	@Deprecated
	public MetricAggregationFormulaPosition getFormulaPosition() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getFormulaPosition();
	}

	@Override
	public boolean isUserDefined() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).isUserDefined();
	}

	@Override
	public DataType getDataType() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getDataType();
	}

	@Override
	public boolean isPartitionAware() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).isPartitionAware();
	}

	@Override
	public boolean isKeyMetric() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).isKeyMetric();
	}
	
	@Override
	public String getMetricDefinitionCategory() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getMetricDefinitionCategory() ;
	}

	@Override
	public Element toDomElement(Document doc) {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).toDomElement(doc);
	}

	@Override
	public boolean needsDeltaConversion() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).needsDeltaConversion();
	}

	/**
	 * Changes only this type's base, whereas MetricDefinition.setTreatAsCumulativeMetric sets
	 * every present base.
	 */
	@Override
	public void setNeedsDeltaConversion(boolean needsDeltaConversion) {
		 metricDefinition.getMetricDefinitionForMontoringType(monitoringType).setNeedsDeltaConversion(needsDeltaConversion);
	}

	/**
	 * Returns the base's iterator as is, without wrapping.
	 */
	@Override
	public Iterator<String> getContainedMetricDefinitionIdIterator() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getContainedMetricDefinitionIdIterator();
	}

	@Override
	public Iterator<IMetricDefinitionForMonitoringType> getContainedMetricDefinitionIterator() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getContainedMetricDefinitionIterator();
	}

	@Override
	public Iterator<String> getContainedMetricDefinitionColumnNameIterator() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getContainedMetricDefinitionColumnNameIterator();
	}

	@Override
	public String getFormulaAsFormat() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getFormulaAsFormat();
	}

	@Override
	public boolean treatAsUserDefined() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).treatAsUserDefined();
	}

	@Override
	public MetricTable getMetricTable() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getMetricTable();
	}
	
	@Override
	public String getTableName() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getTableName();
	}

	@Override
	public String getColumnName() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getColumnName();
	}

	@Override
	public Integer getMetricType() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getMetricType();
	}

	@Override
	public RsApiGroupKey getRsApiGroupKey() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getRsApiGroupKey();
	}

	@Override
	public boolean isPartitionMetric() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).isPartitionMetric();
	}

	@Override
	public boolean isParentKeyMetric() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).isParentKeyMetric();
	}

	@Override
	public IMetricDefinitionForMonitoringType getRelatedParentMetricDefinition() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getRelatedParentMetricDefinition();
	}
	
	@Override
	public Set<IMetricDefinitionForMonitoringType> getRelatedMetricDefinitions() {
		return null;
	}

	@Override
	public MetricAggregationFunction getDefaultAggregationFunction() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getDefaultAggregationFunction();
	}

	@Override
	public MetricAggregationFunction getEffectiveDatabaseHierarchyAggregationFunction() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getEffectiveDatabaseHierarchyAggregationFunction();
	}

	@Override
	public MetricAggregationFunction getEffectiveDbPartitionAggregationFunction() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getEffectiveDbPartitionAggregationFunction();
	}

	@Override
	public IMetricProcessingHook getProcessingHook() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).getProcessingHook();
	}

	@Override
	public boolean isPredefined() {
		return metricDefinition.getMetricDefinitionForMontoringType(monitoringType).isPredefined();
	}
	
	/**
	 * Returns the wrapped object itself, through which callers can reach the other monitoring
	 * type's data.
	 */
	@Override
	public IMetricDefinition getMonitoringTypeIndependentMetricDefinition() {
		return metricDefinition;
	}

	@Override
	public InflightMonitoringType getMonitoringType() {
		return monitoringType;
	}
	
	@Override
	public boolean isDimension() {
		// Only the SQL-based view asks the definition, which in turn reads its SQL base, so the
		// snapshot view of a dimension metric still reports false.
		if(monitoringType == InflightMonitoringType.SQL_BASED) {
			return metricDefinition.isDimension();
		}
		return false;
	}

	@Override
	public String getDimensionTableName() {
		// Same rule: the snapshot view always gets null.
		if(monitoringType == InflightMonitoringType.SQL_BASED) {
			return metricDefinition.getDimensionTableName();
		}
		return null;
	}
	
	/**
	 * A view equals another view or a MetricDefinition when the wrapped definitions' toString
	 * texts match. As a result, the snapshot and SQL views of one definition are equal to each
	 * other.
	 */
	@Override
	public boolean equals(Object obj) {
		
		if(obj instanceof MetricDefinitionForMonitoringType) {
			MetricDefinitionForMonitoringType def = (MetricDefinitionForMonitoringType)obj;
			
			return getMonitoringTypeIndependentMetricDefinition().equals(def.getMonitoringTypeIndependentMetricDefinition());
		}
		else if(obj instanceof MetricDefinition) {
			MetricDefinition def = (MetricDefinition)obj;
			return getMonitoringTypeIndependentMetricDefinition().equals(def);
		}
		else
			return super.equals(obj);
	}
	
	/**
	 * Matches equals by taking the wrapped definition's hash, which both views of one definition
	 * share.
	 */
	@Override
	public int hashCode() {
		return getMonitoringTypeIndependentMetricDefinition().hashCode();
	}
	
	/**
	 * Same text as the wrapped definition, which is what MetricDefinition.compareTo reads when
	 * handed a view.
	 */
	@Override
	public String toString() {
		return getMonitoringTypeIndependentMetricDefinition().toString();
	}
}

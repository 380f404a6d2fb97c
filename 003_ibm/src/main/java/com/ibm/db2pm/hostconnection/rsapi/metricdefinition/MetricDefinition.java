/*
 * Combines up to two MetricDefinitionBase instances for one metric, one for snapshot-API-based and
 * one for SQL-based inflight monitoring, behind a single IMetricDefinition. Each constructor tries
 * to build a base for both types. A type whose base cannot be built stays null, and
 * checkMetricDefinition then demands at least one base and, when both exist, equal metric ids.
 * Type-specific getters go to the base for the requested type, while the untyped getters read the
 * snapshot base first and fall back to the SQL base. Equality, hashing and ordering all work on
 * the concatenated toString of the present bases.
 */
package com.ibm.db2pm.hostconnection.rsapi.metricdefinition;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IMetricDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFormulaPosition;
import com.ibm.datatools.perf.repository.api.access.metrics.result.DataType;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;
import com.ibm.db2pm.hostconnection.rsapi.IMetricDefinitionInternalAccess;
import com.ibm.db2pm.hostconnection.rsapi.IMetricProcessingHook;
import com.ibm.db2pm.hostconnection.rsapi.MetricDefinitionTransferObject;
import com.ibm.db2pm.hostconnection.rsapi.MetricTable;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetricDefinition implements IMetricDefinitionInternalAccess, Comparable<IMetricDefinition>, Serializable {
	
	private static final String COPYRIGHT = //$NON-NLS-1$
		"Licensed Materials - Property of IBM\n5724-Y94\n" + //$NON-NLS-1$
		" Copyright IBM Corp. 2011 All Rights Reserved.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
		"IBM Corp."; //$NON-NLS-1$

	/**
	 * Kept constant so the serialized form still matches across compatible changes to this class.
	 */
	private static final long serialVersionUID = 4907995221402043319L;
	
	/**
	 * Base for snapshot-API-based monitoring; null when its construction failed for the given
	 * arguments. Package-private, so classes in this package can read or replace it directly.
	 */
	MetricDefinitionBase snaphotBasedMetricDefinition = null;
	/**
	 * Base for SQL-based monitoring, null under the same rule; the only base consulted by
	 * isDimension and getDimensionTableName.
	 */
	MetricDefinitionBase sqlBasedMetricDefinition = null;

	/**
	 * Builds both bases from the id alone; an InvalidMetricDefinitionException for one type just
	 * leaves that field null. Example: if only the SQL build succeeds, getMetricId() returns the
	 * SQL base's id and canBeAppliedToMonitoringType(SNAPSHOT_API_BASED) is false.
	 */
	public MetricDefinition(String metricId) {
		try {
			snaphotBasedMetricDefinition = new MetricDefinitionBase(metricId, InflightMonitoringType.SNAPSHOT_API_BASED);
		} catch (InvalidMetricDefinitionException e) {
			// nothing, do not add definition
		}
		
		try {
			sqlBasedMetricDefinition = new MetricDefinitionBase(metricId, InflightMonitoringType.SQL_BASED);
		} catch (InvalidMetricDefinitionException e) {
			// nothing, do not add definition
		}
		
		// Must run after both attempts, since it is the only point where a metric that fits
		// neither type is rejected with an IllegalArgumentException.
		checkMetricDefinition(metricId);
	}

	/**
	 * Same two-attempt pattern, passing the aggregation to each base.
	 */
	public MetricDefinition(String metricId, MetricAggregationDefinition aggregation) {
		try {
			snaphotBasedMetricDefinition = new MetricDefinitionBase(metricId, aggregation, InflightMonitoringType.SNAPSHOT_API_BASED);
		} catch (InvalidMetricDefinitionException e) {
			// nothing, do not add definition
		}
		
		try {
			sqlBasedMetricDefinition = new MetricDefinitionBase(metricId, aggregation, InflightMonitoringType.SQL_BASED);
		} catch (InvalidMetricDefinitionException e) {
			// nothing, do not add definition
		}
		
		checkMetricDefinition(metricId);
	}

	/**
	 * Same two-attempt pattern; formula, aggregation and the before-formula flag go unchanged to
	 * both bases.
	 */
	public MetricDefinition(String metricId, String formula, MetricAggregationDefinition aggregation,
			boolean applyAggregationBeforeFormula) {

		try {
			snaphotBasedMetricDefinition = new MetricDefinitionBase(metricId, formula, aggregation, applyAggregationBeforeFormula, InflightMonitoringType.SNAPSHOT_API_BASED);
		} catch (InvalidMetricDefinitionException e) {
			// nothing, do not add definition
		}
		
		try {
			sqlBasedMetricDefinition = new MetricDefinitionBase(metricId, formula, aggregation, applyAggregationBeforeFormula, InflightMonitoringType.SQL_BASED);
		} catch (InvalidMetricDefinitionException e) {
			// nothing, do not add definition
		}
		
		checkMetricDefinition(metricId);
	}

	/**
	 * Same two-attempt pattern, with the formula position in place of the boolean flag.
	 */
	public MetricDefinition(String metricId, String formula, MetricAggregationDefinition aggregation,
			MetricAggregationFormulaPosition formulaPosition) {

		try {
			snaphotBasedMetricDefinition = new MetricDefinitionBase(metricId, formula, aggregation, formulaPosition, InflightMonitoringType.SNAPSHOT_API_BASED);
		} catch (InvalidMetricDefinitionException e) {
			// nothing, do not add definition
		}
		
		try {
			sqlBasedMetricDefinition = new MetricDefinitionBase(metricId, formula, aggregation, formulaPosition, InflightMonitoringType.SQL_BASED);
		} catch (InvalidMetricDefinitionException e) {
			// nothing, do not add definition
		}
		
		checkMetricDefinition(metricId);
	}
	
	/**
	 * Unlike the other constructors, a failure here is not swallowed: every type the transfer
	 * object contains must yield a base, or the InvalidMetricDefinitionException is rethrown
	 * inside an IllegalArgumentException.
	 */
	public MetricDefinition(MetricDefinitionTransferObject to) {
		
		// Rejects a transfer object holding data for neither type before any base is built.
		if(!to.containsMonitoringType(InflightMonitoringType.SNAPSHOT_API_BASED) && !to.containsMonitoringType(InflightMonitoringType.SQL_BASED)) {
			throw new IllegalArgumentException("Cannot contstruct metricDefinition with empty transfer object");
		}
		
		if(to.containsMonitoringType(InflightMonitoringType.SNAPSHOT_API_BASED)) {
			try {
				// Each argument is read for this type, so the two bases may get different ids,
				// formulas, aggregations, positions and hooks; only the predefined flag is shared.
				snaphotBasedMetricDefinition = new MetricDefinitionBase(
						to.getMetricId(InflightMonitoringType.SNAPSHOT_API_BASED),
						to.getFormula(InflightMonitoringType.SNAPSHOT_API_BASED),
						to.getAggregation(InflightMonitoringType.SNAPSHOT_API_BASED), 
						to.getFormulaPosition(InflightMonitoringType.SNAPSHOT_API_BASED),
						to.getProcessingHook(InflightMonitoringType.SNAPSHOT_API_BASED),
						to.isPredefined(),
						InflightMonitoringType.SNAPSHOT_API_BASED);
			}
			catch (InvalidMetricDefinitionException e) {
				throw new IllegalArgumentException("MetricDefinition cannot be created for InflightMonitoringType.SNAPSHOT_API_BASED.", e);
			}
			
		}
		
		if(to.containsMonitoringType(InflightMonitoringType.SQL_BASED)) {
			try {
				sqlBasedMetricDefinition = new MetricDefinitionBase(
						to.getMetricId(InflightMonitoringType.SQL_BASED),
						to.getFormula(InflightMonitoringType.SQL_BASED),
						to.getAggregation(InflightMonitoringType.SQL_BASED),
						to.getFormulaPosition(InflightMonitoringType.SQL_BASED),
						to.getProcessingHook(InflightMonitoringType.SQL_BASED),
						to.isPredefined(),
						InflightMonitoringType.SQL_BASED);
			}
			catch (InvalidMetricDefinitionException e) {
				throw new IllegalArgumentException("MetricDefinition cannot be created for InflightMonitoringType.SQL_BASED.", e);
			}
		}
		
		// The transfer object's type-independent id serves only the error message; the id
		// comparison uses the ids the two bases were built with.
		checkMetricDefinition(to.getMetricId());
	}

	/**
	 * Same two-attempt pattern; the hook and predefined flag go to both bases.
	 */
	public MetricDefinition(String metricId, String formula, MetricAggregationDefinition aggregation,
			MetricAggregationFormulaPosition formulaPosition, IMetricProcessingHook processingHook, boolean isPredefined) {
		
		
		try {
			snaphotBasedMetricDefinition = new MetricDefinitionBase(metricId, formula, aggregation, formulaPosition, processingHook, isPredefined, InflightMonitoringType.SNAPSHOT_API_BASED);
		} catch (InvalidMetricDefinitionException e) {
			// nothing, do not add definition
		}
		
		try {
			sqlBasedMetricDefinition = new MetricDefinitionBase(metricId, formula, aggregation, formulaPosition, processingHook, isPredefined, InflightMonitoringType.SQL_BASED);
		} catch (InvalidMetricDefinitionException e) {
			// nothing, do not add definition
		}
		
		checkMetricDefinition(metricId);
	}
	
	/**
	 * Selects the metric definition base whose meta data is returned by the type-independent getters:
	 * the snapshot-based one if present, otherwise the sql-based one.
	 * 
	 * @return metric definition base containing definition template
	 */
	@Deprecated
	private MetricDefinitionBase selectMetricDefintion() {
		if(snaphotBasedMetricDefinition != null) {
			return snaphotBasedMetricDefinition;
		}
		return sqlBasedMetricDefinition;
	}
	
	/**
	 * Returns null when this definition has no base for the type, so typed getters such as
	 * getFormula(type) throw a NullPointerException for that type. Any other enum value throws
	 * IllegalArgumentException, and a null type fails in the switch with a NullPointerException.
	 */
	public MetricDefinitionBase getMetricDefinitionForMontoringType(InflightMonitoringType type) {
		switch (type) {
		case SNAPSHOT_API_BASED:
			return snaphotBasedMetricDefinition;
		case SQL_BASED:
			return sqlBasedMetricDefinition;
		default:
			throw new IllegalArgumentException("Cannot create a metric definition for type "+type);
		}
	}
	
	/**
	 * Throws for types other than the two handled ones, whereas canBeAppliedToMonitoringType
	 * returns false for them.
	 */
	public boolean hasMetricDefinitionForMontoringType(InflightMonitoringType type) {
		if(getMetricDefinitionForMontoringType(type) != null)
			return true;
		return false;
	}

	@Deprecated
	public MetricAggregationDefinition getAggregationDefinition() {
		return selectMetricDefintion().getAggregationDefinition();
	}
	
	/**
	 * Needs a base for the type; see getMetricDefinitionForMontoringType for the null case, which
	 * applies to every typed getter below.
	 */
	public MetricAggregationDefinition getAggregationDefinition(InflightMonitoringType type) {
		return getMetricDefinitionForMontoringType(type).getAggregationDefinition();
	}

	/**
	 * checkMetricDefinition ensures both bases carry the same id when both exist, so preferring
	 * the snapshot base never changes this result.
	 */
	public String getMetricId() {
		return selectMetricDefintion().getMetricId();
	}

	@Deprecated
	public String getFormula() {
		return selectMetricDefintion().getFormula();
	}
	
	public String getFormula(InflightMonitoringType type) {
		return getMetricDefinitionForMontoringType(type).getFormula();
	}

	@Deprecated
	public boolean isApplyAggregationBeforeFormula() {
		return selectMetricDefintion().isApplyAggregationBeforeFormula();
	}

	@Deprecated
	public MetricAggregationFormulaPosition getFormulaPosition() {
		return selectMetricDefintion().getFormulaPosition();
	}
	
	public MetricAggregationFormulaPosition getFormulaPosition(InflightMonitoringType type) {
		return getMetricDefinitionForMontoringType(type).getFormulaPosition();
	}

	/**
	 * Like the other untyped getters, reports the snapshot base's value whenever that base exists,
	 * even if the SQL base holds a different one.
	 */
	public boolean isUserDefined() {
		return selectMetricDefintion().isUserDefined();
	}

	public DataType getDataType() {
		return selectMetricDefintion().getDataType();
	}

	public boolean isPartitionAware() {
		return selectMetricDefintion().isPartitionAware();
	}

	public boolean isKeyMetric() {
		return selectMetricDefintion().isKeyMetric();
	}
	
	public boolean isKeyMetric(InflightMonitoringType type) {
		return getMetricDefinitionForMontoringType(type).isKeyMetric();
	}

	public String getMetricDefinitionCategory() {
		return selectMetricDefintion().getMetricDefinitionCategory();
	}

	/**
	 * Serializes only the preferred base; the SQL base is left out whenever a snapshot base
	 * exists.
	 */
	public Element toDomElement(Document doc) {
		return selectMetricDefintion().toDomElement(doc);
	}
	
	@Override
	public String toString() {
		// Snapshot text first, then SQL text, with no separator. equals, hashCode and compareTo
		// all rely on this exact string, so changing the format changes identity and ordering.
		StringBuffer buf = new StringBuffer();
		
		if(snaphotBasedMetricDefinition != null) {
			buf.append(snaphotBasedMetricDefinition);
		}
		
		if(sqlBasedMetricDefinition != null) {
			buf.append(sqlBasedMetricDefinition);
		}
		
		return buf.toString();
	}
	
	/**
	 * Checks that a metric definition could be generated for at least one monitoring type
	 * and that the metric ids of both definitions are identical if both are present.
	 * Otherwise an illegal argument exception is thrown.
	 * 
	 * @param metricId
	 */
	private void checkMetricDefinition(String metricId) {
		
		if(snaphotBasedMetricDefinition == null && sqlBasedMetricDefinition == null) {
			throw new IllegalArgumentException("Unable to generate a metric definition with metric id "+metricId);
		}		
		
		// Example: ids "A" and "B" throw here, while matching ids or a single present base pass.
		if(snaphotBasedMetricDefinition != null && sqlBasedMetricDefinition != null) {
			if(!snaphotBasedMetricDefinition.getMetricId().equals(sqlBasedMetricDefinition.getMetricId())) {
				throw new IllegalArgumentException("Unable to generate a metric definition with different metric id for snapshot-based"
						+ " metric ("+snaphotBasedMetricDefinition.getMetricId()+") and sql-based metric ("+sqlBasedMetricDefinition.getMetricId()+")"
								+ metricId);
			}
		}		
	}
	
	/**
	 * Specifies whether the metric shall be treated as a cumulative metric,
	 * i.e. whether its values need delta conversion.
	 * 
	 * @param treatAsCumulativeMetric
	 */
	public void setTreatAsCumulativeMetric(boolean treatAsCumulativeMetric) {
		
		// Applied to every present base so both monitoring types share the setting. Views from
		// MetricDefinitionForMonitoringType forward to these same base objects and therefore see
		// the change.
		if(snaphotBasedMetricDefinition != null) {
			snaphotBasedMetricDefinition.setNeedsDeltaConversion(treatAsCumulativeMetric);
		}
		
		if(sqlBasedMetricDefinition != null) {
			sqlBasedMetricDefinition.setNeedsDeltaConversion(treatAsCumulativeMetric);
		}
		
	}
	
	public Collection<MetricTable> getMetricTables() {
		
		// A HashSet, so two bases whose tables are equal by MetricTable.equals contribute a single
		// entry; the result holds one or two tables.
		Collection<MetricTable> tables = new HashSet<>();
		
		if(snaphotBasedMetricDefinition != null) {
			tables.add(snaphotBasedMetricDefinition.getMetricTable());
		}	
		
		if(sqlBasedMetricDefinition != null) {
			tables.add(sqlBasedMetricDefinition.getMetricTable());
		}
		
		return tables;		
	}
	
	/**
	 * Only the SQL base is asked, so a snapshot-only definition is never a dimension.
	 */
	public boolean isDimension() {
		if(sqlBasedMetricDefinition != null) {
			return sqlBasedMetricDefinition.isDimension();
		}
		return false;
	}
	
	/**
	 * null when there is no SQL base.
	 */
	public String getDimensionTableName() {
		return sqlBasedMetricDefinition != null ? sqlBasedMetricDefinition.getDimensionTableName() : null;
	}
	
	/**
	 * Answers from field presence, matching hasMetricDefinitionForMontoringType for the two
	 * handled types without throwing for others.
	 */
	public boolean canBeAppliedToMonitoringType(InflightMonitoringType monitoringType) {
		switch (monitoringType) {
		case SNAPSHOT_API_BASED:
			return snaphotBasedMetricDefinition != null ? true : false;
		case SQL_BASED:
			return sqlBasedMetricDefinition != null ? true : false;
		default:
			return false;
		}
	}
	
	@Override
	public boolean equals(Object o) {
		// Two definitions are equal when their toString texts match; any other object falls back
		// to Object identity.
		if(o instanceof MetricDefinition)
			return o.toString().equals(this.toString());
		return super.equals(o);
	}
	
	/**
	 * Consistent with equals because both use the same string.
	 */
	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}
	
	/**
	 * Orders by text against any IMetricDefinition. A MetricDefinitionForMonitoringType returns
	 * its wrapped definition's toString, so it compares as 0 with that definition.
	 */
	@Override
	public int compareTo(IMetricDefinition def) {
		return this.toString().compareTo(def.toString());
	}
}

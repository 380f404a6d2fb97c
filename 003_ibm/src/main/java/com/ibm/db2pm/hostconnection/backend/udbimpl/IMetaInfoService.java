/*
 * Answers metadata questions about metrics, addressed by metric id together with the monitoring
 * type whose metadata applies, and about tables, dimensions and SQL categories. MetaInfoService
 * implements it over a snapshot-based container and an SQL-based container nested inside it. The
 * dimension and category methods concern only the SQL-based side.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFunction;
import com.ibm.datatools.perf.repository.profile.InflightMonitoringType;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface IMetaInfoService {
	public String getTableName(String metricId, InflightMonitoringType monitoringType);

	public String getColumnName(String metricId, InflightMonitoringType monitoringType);

	public boolean isMetric(String metricId, InflightMonitoringType monitoringType);

	public boolean isCumulativeMetric(String metricId, InflightMonitoringType monitoringType);

	public boolean alreadyDeltaConverted(String metricId, InflightMonitoringType monitoringType);

	public Integer getCounterType(String metricId, InflightMonitoringType monitoringType);

	public boolean isKeyMetric(String metricId, InflightMonitoringType monitoringType);

	public RsApiGroupKey getRsApiGroupKey(String metricId, InflightMonitoringType monitoringType);

	public MetricAggregationFunction getDefaultAggregationFunction(String metricId, InflightMonitoringType monitoringType);

	/**
	 * MetaInfoService answers this from the snapshot-based container only, whatever the table's
	 * monitoring type.
	 */
	public Collection<String> getGroupKeyMetricNames(String tableName, RsApiGroupKey groupKey);

	public Collection<IMetaInfoEntry> getEntriesForSqlCategory(String sqlCategory);

	public IMetaInfoEntry getEntry(String metricId, InflightMonitoringType monitoringType);

	public IMetaInfoHierarchyNode getHierarchyNode(String tableName);

	public String[] getAllSnapshotBasedTableNames();

	public Set<String> getColumnsOfTable(String tableName);

	public Collection<String> getDimensionsOfTable(String tableName);

	public Map<String, Set<String>> getAllMetricMappings();

	/**
	 * In MetaInfoService these dimension lookups take no monitoring type, always consult the
	 * SQL-based container, and give false or null when that container is absent.
	 */
	public boolean isDimension(String metricId);

	public boolean isDimensionKey(String metricId);

	public boolean isDimensionTable(String tableName);

	public String getDimension(String metricId);

	public String getDimensionKey(String metricId);

	public String getDimensionTableName(String metricId);

	public Map<String, Collection<String>> getDimensionsForSqlCategory(String sqlCategory);

	public String getSqlCategoryForTable(String tableName);
	
	public String getTableNameForSqlCategory(String sqlCategory);
	
	public String getFactTableMetric(String dimensionTableMetric, String tableName);

	public Collection<String> getAllSqlCategories();

	/**
	 * Exposes the raw container; MetaInfoService loads it on demand here, so callers of the other
	 * methods need not call this first.
	 */
	@Deprecated
	public MetaInfoContainer getMetaInfoContainer();
}

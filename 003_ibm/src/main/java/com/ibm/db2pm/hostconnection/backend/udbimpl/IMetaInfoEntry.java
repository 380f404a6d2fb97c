/*
 * Describes one metadata record for a metric: where it is stored (table and column), its data type
 * and length, its delta and key flags, its group key and its default aggregation function.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.MetricAggregationFunction;

public interface IMetaInfoEntry {
	public String getColumnName();

	public String getTableName();

	public String getSymbolicName();

	public int[] getVersions();

	public boolean hasDelta();

	public boolean alreadyDeltaConverted();

	public boolean isNullable();

	public int getType();

	public String getRawDataType();

	public int getElementType();

	public int getLength();

	public boolean isPrimaryKey();

	public RsApiGroupKey getRsApiGroupKey();

	public MetricAggregationFunction getDefaultAggregationFunction();
}

/*
 * Base class for one dimension level: it holds the instance data, the shared profiler, the
 * hierarchy level and the table and column names for subclasses. Its three hooks are no-ops: the
 * rule set is left unchanged, filters come back as given, and the next aggregation always
 * proceeds.
 */
package com.ibm.db2pm.server.base.aggregation;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

public class PEDimension
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	protected PEInstanceData instanceData = null;
	protected TraceRouter2 traceRouter = null;
	protected PECubeProfiler profiler = null;
	protected MTDimensionHierarchyLevel mtHierarchyLevel = null;
	protected String tableName = null;
	protected String sourceTableName = null;
	protected String columnName = null;
	protected String sourceColumnName = null;

	public PEDimension( PEInstanceData instanceData, PECubeProfiler profiler, MTDimensionHierarchyLevel mtHierarchyLevel, String tableName, String columnName, String sourceTableName )
	{
		this.instanceData = instanceData;
		// instanceData must be non-null; sourceColumnName is never set here and stays null.
		this.traceRouter = this.instanceData.getTraceRouter();
		
		this.profiler = profiler;
		this.mtHierarchyLevel = mtHierarchyLevel;
		this.tableName = tableName;
		this.columnName = columnName;
		this.sourceTableName = sourceTableName;
	}

	public void addDimension2RuleSet( MTAggregationRuleSet mtRuleSet )
	{
		return; // only supposed to be overwritten
	}
	
	public String addDimension2SourceFilters( String sourceFilters )
	{
		return sourceFilters;  // only supposed to be overwritten
	}

	public boolean doNextAggregation( AggregationContext aggregationContext )
	{
		return true;  // only supposed to be overwritten
	}
}

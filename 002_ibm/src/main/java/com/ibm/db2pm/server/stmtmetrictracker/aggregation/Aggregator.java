/*
 * Turns a batch of delta-calculated statement results into one aggregated result per statement and
 * database. The public aggregate first groups the input by correlation id and database name,
 * keeping first-seen order, then builds each group's result in turn. For every member and metric
 * type it feeds the value to the aggregator held for that type in the shared metrics map. It then
 * reads every aggregator's value into the result and clears them all. Because the aggregators keep
 * state between put and clear, groups are processed strictly one after another.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;
import com.ibm.db2pm.server.stmtmetrictracker.IStmtMetricTrackerTraceRouter;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.DeltaCalcedStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class Aggregator implements IAggregation
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n" + //$NON-NLS-1$
		"5724-Y94\n" +//$NON-NLS-1$
		" Copyright Acme Systems Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
		"Acme Systems Corp."; //$NON-NLS-1$
	
	private final IStmtMetricTrackerTraceRouter tracer;
	
	/**
	 * Holds one aggregator per metric type, reused for every group; each keeps a running value
	 * from its first put until clearAllAggregators.
	 */
	private final IMetricsMap metrics;

	public Aggregator(final IMetricsMap metricsMap, final IStmtMetricTrackerTraceRouter tracer)
	{
		this.metrics = metricsMap;		
		this.tracer = tracer;
	}

	@Override
	public Collection<AggregatedStatementMetricResult> aggregate(Collection<DeltaCalcedStatementMetricResult> deltaCalcedData)
		throws AggregationException
	{
		this.tracer.writeToLog(PluginTracer.detailLevel.CALL, getClass().getName(), "Enter handle()");
		this.tracer.writeToLog(PluginTracer.detailLevel.COMPLETE, getClass().getName(), 
				new StringBuilder("Input data: size=[").append(deltaCalcedData.size()).append("]").append(String.valueOf(deltaCalcedData)).toString());
		
		Collection<AggregatedStatementMetricResult> result = new LinkedList<AggregatedStatementMetricResult>();
		// Empty input gives an empty map and so an empty result list; the result list follows the
		// groups' first-seen order.
		Map<AggregationKey, Collection<DeltaCalcedStatementMetricResult>> groupedData = this.groupByStatementId(deltaCalcedData);
		for (Map.Entry<AggregationKey, Collection<DeltaCalcedStatementMetricResult>> group: groupedData.entrySet())
		{	
			result.add(this.aggregate(group));
		}
		
		this.tracer.writeToLog(PluginTracer.detailLevel.COMPLETE, getClass().getName(), 
				new StringBuilder("Output data: size=[").append(result.size()).append("]").append(String.valueOf(result)).toString());
		this.tracer.writeToLog(PluginTracer.detailLevel.CALL, getClass().getName(), "Leave handle()");
		return result;
	}

	private AggregatedStatementMetricResult aggregate(final Map.Entry<AggregationKey, Collection<DeltaCalcedStatementMetricResult>> group) 
	{
		this.tracer.writeToLog(PluginTracer.detailLevel.COMPLETE, getClass().getName(), 
				new StringBuilder("Entering group identified by ").append(group.getKey()).toString());
		
		long timeSlot = 0L;
		for (DeltaCalcedStatementMetricResult dataWithingGroup: group.getValue())
		{
			// aggregate individual metric types
			Iterator<StatementMetricType> metricsIt = dataWithingGroup.getMetricTypeIterator();
			while (metricsIt.hasNext()) 
			{
				StatementMetricType metric = metricsIt.next();
				@SuppressWarnings("unchecked")	// the aggregator's metric type is not known at compile time
				IAggregatableMetric<IMetric> aggregator = (IAggregatableMetric<IMetric>)this.metrics.get(metric);
				aggregator.put(dataWithingGroup.getMetric(metric), dataWithingGroup, group.getValue());
			}
			// Every group holds at least one member, so the result always takes the time slot of
			// the group's last member, replacing the initial zero.
			timeSlot = dataWithingGroup.getTimeSlot();
		}
		
		// aggregate whole statement
		AggregatedStatementMetricResult result = new AggregatedStatementMetricResult(timeSlot, group.getKey().correlationId, group.getKey().databaseName);
		// Reads every registered aggregator, including ones no member fed; an aggregator returning
		// null makes putMetric drop that metric.
		for (Map.Entry<StatementMetricType, IAggregatableMetric<? extends IMetric>> aggregatedMetric: this.metrics.entrySet())
		{
			result.putMetric(aggregatedMetric.getKey(), aggregatedMetric.getValue().getAggregatedValue());
		}
		
		// clear all aggregators for next aggregation cycle
		this.metrics.clearAllAggregators();
		
		return result;
	}

	private Map<AggregationKey, Collection<DeltaCalcedStatementMetricResult>> groupByStatementId(Collection<DeltaCalcedStatementMetricResult> deltaCalcedData) 
		throws AggregationException 
	{
		this.tracer.writeToLog(PluginTracer.detailLevel.CALL, getClass().getName(), "Enter groupByDeltaCalculatedData()");
		
		// LinkedHashMap keeps keys in first-seen order: input A/db1, B/db1, A/db1 gives A/db1 with
		// the first and third items, then B/db1 with the second.
		Map<AggregationKey, Collection<DeltaCalcedStatementMetricResult>> result = new LinkedHashMap<AggregationKey, Collection<DeltaCalcedStatementMetricResult>>();
		
		for (final DeltaCalcedStatementMetricResult deltaCalced: deltaCalcedData)
		{
			AggregationKey key = new AggregationKey(deltaCalced.getStatementMetricCorrelationId(), deltaCalced.getDatabaseName());
			Collection<DeltaCalcedStatementMetricResult> mapped = result.get(key);
			if (mapped != null)
			{
				// already existing instance found => append
				mapped.add(deltaCalced);
			}
			else
			{
				// no instance found => add new instance to map
				result.put(key, new LinkedList<DeltaCalcedStatementMetricResult>()
				{
					private static final long serialVersionUID = 1L;
					{
						add(deltaCalced);
					}
				});
			}
		}
		
		this.tracer.writeToLog(PluginTracer.detailLevel.COMPLETE, getClass().getName(), 
				new StringBuilder("Output data: size=[").append(result.size()).append("]").append(String.valueOf(result)).toString());
		this.tracer.writeToLog(PluginTracer.detailLevel.CALL, getClass().getName(), "Leave groupByDeltaCalculatedData()");
		return result;
	}
	
	/**
	 * Grouping key. Two keys are equal when both the correlation id and the database name match,
	 * and null matches only null.
	 */
	class AggregationKey
	{
		final String correlationId;
		final String databaseName;

		AggregationKey(String correlationId, String databaseName)
		{
			this.correlationId = correlationId;
			this.databaseName = databaseName;
		}
		
		@Override
		public boolean equals(Object o)
		{
			if (o == this)
			{
				return true;
			}
			if (!(o instanceof AggregationKey))
			{
				return false;
			}
			AggregationKey other = (AggregationKey)o;
			
			return (null == this.correlationId ? null == other.correlationId : this.correlationId.equals(other.correlationId))
				&& (null == this.databaseName ? null == other.databaseName : this.databaseName.equals(other.databaseName));
		}

		@Override
		public int hashCode() 
		{
			// Hashes only the correlation id, which stays consistent with equals. Keys that differ
			// only by database name share a hash value, but equals still keeps them in separate
			// groups.
			int hash = 7;
			hash = 31 * hash + (null == correlationId ? 0 : correlationId.hashCode());
			return hash;
		}

		@Override
		public String toString()
		{
			StringBuilder sb = new StringBuilder();
			sb.append(";CorrelationId=" + this.correlationId);
			sb.append(";DatabaseName=" + this.databaseName);
			return sb.toString();
		}
	}
}

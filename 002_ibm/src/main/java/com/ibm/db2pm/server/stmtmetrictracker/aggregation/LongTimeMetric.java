package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.DeltaCalcedStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.LongMetric;

import java.util.Collection;

/**
 * Sums the metric, COORD_STMT_EXEC_TIME and STMT_EXEC_TIME over the group. It then scales the
 * metric sum by the coordinator's share of the execution time.
 */
public class LongTimeMetric implements ITimeMetric<LongMetric> 
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n" + //$NON-NLS-1$
		"5724-Y94\n" +//$NON-NLS-1$
		" Copyright Acme Systems Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
		"Acme Systems Corp."; //$NON-NLS-1$

	final LongCounterMetric sumOverTheMetric = new LongCounterMetric();
	final LongCounterMetric sumOverCoordStmtExecTimeMetric = new LongCounterMetric();
	final LongCounterMetric sumOverStmtExecTimeMetric = new LongCounterMetric();
	
	@Override
	public void clear() 
	{
		this.sumOverTheMetric.clear();
		this.sumOverCoordStmtExecTimeMetric.clear();
		this.sumOverStmtExecTimeMetric.clear();
	}

	/**
	 * Returns null when no execution time or no metric value was summed. Returns a zero metric when a sum is zero or
	 * the coordinator time is missing. Otherwise, for example, coordinator time 30, total 120 and
	 * metric 400 give 30 / 120 * 400 = 100, with the fraction truncated toward zero.
	 */
	@Override
	public LongMetric getAggregatedValue()
	{
		LongMetric sumStmtExecTime = this.sumOverStmtExecTimeMetric.getAggregatedValue();
		if (sumStmtExecTime != null &&
			sumStmtExecTime.getLongValue() != null)
		{
			// Without a metric value there is no metric type to build a zero metric from.
			if (this.sumOverTheMetric.getAggregatedValue() == null)
			{
				return null;
			}
			if (sumStmtExecTime.getLongValue() == 0)
			{
				return new LongMetric	(this.sumOverTheMetric.getAggregatedValue().getMetricType(),
										 0L);		
			}
			LongMetric sumCoordStmtExecTime = this.sumOverCoordStmtExecTimeMetric.getAggregatedValue();
			if (sumCoordStmtExecTime != null &&
				sumCoordStmtExecTime.getLongValue() != null)
			{
				if (sumCoordStmtExecTime.getLongValue() == 0)
				{
					return new LongMetric	(this.sumOverTheMetric.getAggregatedValue().getMetricType(),
											 0L);
				}
				LongMetric sumTheMetric = this.sumOverTheMetric.getAggregatedValue();
				// No metric value reached this aggregator, so there is nothing to weight.
				if (sumTheMetric == null)
				{
					return null;
				}
				else if (sumTheMetric.getLongValue() != null)
				{
					if (sumTheMetric.getLongValue() == 0)
					{
						return new LongMetric	(this.sumOverTheMetric.getAggregatedValue().getMetricType(),
												 0L);
					}
					else
					{
						// weight the metric by the coordinator's share of the execution time
						return new LongMetric	(this.sumOverTheMetric.getAggregatedValue().getMetricType(),
												 (long) ((double) sumCoordStmtExecTime.getLongValue() / sumStmtExecTime.getLongValue()
												 * sumTheMetric.getLongValue()));
					}
				}
				return new LongMetric	(this.sumOverTheMetric.getAggregatedValue().getMetricType(),
										 0L);
			}
			else
			{
				return new LongMetric	(this.sumOverTheMetric.getAggregatedValue().getMetricType(),
										 0L);
			}
		}
		return null;
	}

	/**
	 * Both execution times are read from the member itself. A member lacking one of them adds
	 * nothing to that sum.
	 */
	@Override
	public void put(LongMetric metric,
			        DeltaCalcedStatementMetricResult currentMember,
			        Collection<DeltaCalcedStatementMetricResult> allMembers) 
	{
		this.sumOverTheMetric.put(metric, currentMember, allMembers);
		this.sumOverCoordStmtExecTimeMetric.put((LongMetric)currentMember.getMetric(StatementMetricType.COORD_STMT_EXEC_TIME), currentMember, allMembers);
		this.sumOverStmtExecTimeMetric.put((LongMetric)currentMember.getMetric(StatementMetricType.STMT_EXEC_TIME), currentMember, allMembers);
	}
	
	
}

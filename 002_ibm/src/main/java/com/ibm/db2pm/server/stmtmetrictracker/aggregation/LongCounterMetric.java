package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.DeltaCalcedStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.LongMetric;

import java.util.Collection;

/**
 * Sums Long values. It serves as both the counter and the time aggregator.
 */
public class LongCounterMetric implements ICounterMetric<LongMetric>, ITimeMetric<LongMetric>
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n" + //$NON-NLS-1$
	"5724-Y94\n" +//$NON-NLS-1$
	" Copyright Acme Systems Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
	"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
	"Acme Systems Corp."; //$NON-NLS-1$
	
	private LongMetric aggregatedValue;
	
	@Override
	public void clear() 
	{
		this.aggregatedValue = null;
	}

	@Override
	public LongMetric getAggregatedValue() 
	{
		return this.aggregatedValue;
	}

	/**
	 * Null metrics and null values are skipped, so the aggregate stays null until a value arrives.
	 * The sum is a new metric that starts with the first value and adds the later ones, so the
	 * members' own metrics stay as they were. Long addition wraps on overflow.
	 */
	@Override
	public void put(LongMetric metric,
			        DeltaCalcedStatementMetricResult currentMember,
			        Collection<DeltaCalcedStatementMetricResult> allMembers) 
	{
		if (metric != null && metric.getLongValue() != null)
		{
			if (this.aggregatedValue == null)
			{
				this.aggregatedValue = new LongMetric(metric.getMetricType(), metric.getLongValue());
			}
			else
			{
				this.aggregatedValue.setLongValue(this.aggregatedValue.getLongValue() + metric.getLongValue());
			}
		}
	}
}

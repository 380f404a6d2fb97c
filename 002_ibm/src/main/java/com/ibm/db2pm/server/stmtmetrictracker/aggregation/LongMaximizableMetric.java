/*
 * Tracks the largest non-null Long value fed to it within a group, for gauge metrics, until clear
 * resets it.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.DeltaCalcedStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.LongMetric;

import java.util.Collection;

public class LongMaximizableMetric implements IGaugeMetric<LongMetric> 
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n" + //$NON-NLS-1$
		"5724-Y94\n" +//$NON-NLS-1$
		" Copyright Acme Systems Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
		"Acme Systems Corp."; //$NON-NLS-1$

	LongMetric maximum = null;

	@Override
	public void clear() 
	{
		this.maximum = null;
	}

	@Override
	public LongMetric getAggregatedValue() 
	{
		return this.maximum;
	}

	@Override
	public void put(LongMetric metric,
			        DeltaCalcedStatementMetricResult currentMember,
			        Collection<DeltaCalcedStatementMetricResult> allMembers) 
	{
		if (metric != null && metric.getLongValue() != null)
		{
			// Replaces the held value only on a strictly greater value, so ties keep the earlier
			// metric: values 3, 7, 7, 5 leave the first 7. Null metrics and null values are
			// skipped.
			if (this.maximum == null ||
				this.maximum.getLongValue() == null ||
				metric.getLongValue() > this.maximum.getLongValue())
			{
				// Keeps the passed metric object itself rather than a copy.
				this.maximum = metric;
			}
		}
	}
	
	
}

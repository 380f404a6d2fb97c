/*
 * Keeps the first non-null Long value fed to it within a group, until clear resets it.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.DeltaCalcedStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.LongMetric;

import java.util.Collection;

public class LongInformationMetric implements IInformationMetric<LongMetric>
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n" + //$NON-NLS-1$
	"5724-Y94\n" +//$NON-NLS-1$
	" Copyright Acme Systems Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
	"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
	"Acme Systems Corp."; //$NON-NLS-1$
	
	/**
	 * Null until the first non-null value arrives, and again after clear.
	 */
	private LongMetric aggregat = null;
	
	@Override
	public void clear() 
	{
		aggregat = null;
	}

	@Override
	public LongMetric getAggregatedValue() 
	{
		return aggregat;
	}

	@Override
	public void put(LongMetric metric,
			        DeltaCalcedStatementMetricResult currentMember,
			        Collection<DeltaCalcedStatementMetricResult> allMembers) 
	{
		// Once a value is held, later values are ignored: values null, 5, 9 give 5. The passed
		// metric object itself is stored, not a new one.
		if (metric != null && metric.getLongValue() != null && (aggregat == null || aggregat.getLongValue() == null))
		{
			aggregat = metric;
		}
	}
	
	
}

/*
 * Holds the aggregated metrics of one statement in one database for one time slot, as the
 * aggregator builds them from a group of delta-calculated results. The superclass supplies the
 * correlation id and the metric map. putMetric checks that each stored value's raw type fits the
 * data type its metric type declares.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.server.stmtmetrictracker.AbstractStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric;

public class AggregatedStatementMetricResult extends AbstractStatementMetricResult<IMetric>
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n" + //$NON-NLS-1$
		"5724-Y94\n" +//$NON-NLS-1$
		" Copyright Acme Systems Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
		"Acme Systems Corp."; //$NON-NLS-1$

	private final long timeSlot;
	private final String databaseName;
	
	public AggregatedStatementMetricResult(final long _timeSlot,
			final String stmtUID,
			String databaseName)
	{
		super(stmtUID);
		this.databaseName = databaseName;	
		this.timeSlot = _timeSlot;
	}
	
	public long getTimeSlot()
	{
		return this.timeSlot;
	}	
	
	public String getDatabaseName()
	{
		return this.databaseName;
	}
	
	@Override
	public final void putMetric(final StatementMetricType metricType,
			final IMetric metricValue) 
	{
		// A null value removes the entry, so a metric whose aggregator produced nothing is left
		// out of the map rather than stored as null.
		if (metricValue == null)
		{
			this.metricMap.remove(metricType);
		}
		else if (metricType.getDataType().isAssignableFrom(metricValue.getRawValue().getClass()))
		{
			this.metricMap.put(metricType, metricValue);			
		}
		else
		{
			throw new ClassCastException("Metric type <" + metricType + "> has to be specified as <" + metricType.getDataType() + "> not <" + metricValue.getRawValue().getClass() + ">.");
		}
	}

	@Override
	public String toString() 
	{
		StringBuilder buf = new StringBuilder();
		
		buf.append("StmtId=" + this.statementMetricCorrelationId);
		buf.append(";DatabaseName=" + this.databaseName);
		buf.append(";TimeSlot=" + this.timeSlot);
		buf.append(";Metrics=" + this.metricMap);
		
		return buf.toString();
	}
}

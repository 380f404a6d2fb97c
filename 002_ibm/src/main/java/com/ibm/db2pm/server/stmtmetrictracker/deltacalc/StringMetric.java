/*
 * Holds the most recent non-null String reported for one metric type and binds it as a statement
 * parameter; updateDelta replaces the value instead of computing a difference, and the getter and
 * setter expose it directly.
 */
package com.ibm.db2pm.server.stmtmetrictracker.deltacalc;

import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Metrics of type String
 */
public class StringMetric extends AbstractMetric {

	private static final String COPYRIGHT =
		  "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
		+ "5724-Y94\n" //$NON-NLS-1$
		+ " Copyright IBM Corp. 2010 All Rights Reserved.\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
		+ "IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The last value seen rather than a difference; null when the initial value was null and no
	 * non-null value has arrived.
	 */
	String deltaValue;
	
	public StringMetric(StatementMetricType metricType, String initialValue) {
		super(metricType);
		this.deltaValue = initialValue;
	}

	public Object getRawValue() {
		return this.deltaValue;
	}

	/**
	 * A null value is bound as SQL NULL of the type the caller passes in sqlType.
	 */
	public void setValue(PreparedStatement ps, int index, int sqlType) throws SQLException {
		if (this.deltaValue != null) {
			ps.setString(index, this.deltaValue);
		} else {
			ps.setNull(index, sqlType);
		}
	}

	/**
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#updateDelta(com.ibm.db2pm.server.stmtmetrictracker.StatementMetricResult)
	 */
	public void updateDelta(StatementMetricResult incomingData) {
		// The cast throws ClassCastException if the sample holds a non-String value for this
		// metric type.
		String newValue = (String)incomingData.getMetric(metricType);
		
		// Metrics that could not be collected are null; in that case the previous value is kept.
		if (newValue != null) {
			this.deltaValue = newValue;
		}
	}

	@Override
	public String getStringValue() {
		return this.deltaValue;
	}

	/**
	 * Unlike updateDelta, this accepts null, which setValue then binds as SQL NULL.
	 */
	@Override
	public void setStringValue(String value) {
		this.deltaValue = value;
	}
}

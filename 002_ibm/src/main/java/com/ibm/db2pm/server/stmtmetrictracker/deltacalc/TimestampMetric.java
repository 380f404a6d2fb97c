/*
 * Holds the most recent non-null Timestamp reported for one metric type and binds it as a
 * statement parameter in UTC; updateDelta replaces the value rather than computing a difference,
 * and the getter and setter expose it directly.
 */
package com.ibm.db2pm.server.stmtmetrictracker.deltacalc;

import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimestampMetric extends AbstractMetric {

	private static final String COPYRIGHT =
		  "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
		+ "5724-Y94\n" //$NON-NLS-1$
		+ " Copyright IBM Corp. 2010 All Rights Reserved.\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with\n" //$NON-NLS-1$
		+ "IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The last timestamp seen, not a difference; null until a non-null value is given.
	 */
	Timestamp deltaValue;
	
	public TimestampMetric(StatementMetricType metricType, Timestamp initialValue) {
		super(metricType);
		this.deltaValue = initialValue;
	}
	
	public Object getRawValue() {
		return this.deltaValue;
	}

	public void setValue(PreparedStatement ps, int index, int sqlType) throws SQLException {
		if (this.deltaValue != null) {
			// Passing a calendar in the UTC zone makes the JDBC driver build the TIMESTAMP value
			// in UTC rather than in the JVM's default time zone; a new calendar is created on each
			// call. A null value is bound as SQL NULL of the caller's sqlType.
			ps.setTimestamp(index, this.deltaValue, new GregorianCalendar(TimeZone.getTimeZone("UTC")));  //$NON-NLS-1$
		} else {
			ps.setNull(index, sqlType);
		}
	}

	/**
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#updateDelta(com.ibm.db2pm.server.stmtmetrictracker.StatementMetricResult)
	 */
	public void updateDelta(StatementMetricResult incomingData) {
		// The cast throws ClassCastException if the sample holds a non-Timestamp value for this
		// metric type.
		Timestamp newValue = (Timestamp)incomingData.getMetric(metricType);
		
		// Metrics that could not be collected are null; in that case the previous value is kept.
		if (newValue != null) {
			this.deltaValue = newValue;
		}
	}
	
	@Override
	public Timestamp getTimestampValue() {
		return this.deltaValue;
	}
	
	/**
	 * Unlike updateDelta, this accepts null, which setValue then binds as SQL NULL.
	 */
	@Override
	public void setTimestampValue(Timestamp value) {
		this.deltaValue = value;
	}
}

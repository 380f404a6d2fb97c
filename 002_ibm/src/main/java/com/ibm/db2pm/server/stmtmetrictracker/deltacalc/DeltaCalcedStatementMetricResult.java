package com.ibm.db2pm.server.stmtmetrictracker.deltacalc;

import com.ibm.db2pm.server.stmtmetrictracker.AbstractStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;

import java.sql.Timestamp;

/**
 * Delta-calculated metrics of one statement for one member and database, tagged with the time slot
 * they belong to.
 */
public class DeltaCalcedStatementMetricResult extends AbstractStatementMetricResult<IMetric> {

	private static final String	COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";

	private long timeSlot;
	private final String memberId;
	private final String databaseName;


	/**
	 * Instantiates a new deltacalced statement metric holder
	 * 
	 * @param _timeSlot the timeslot the deltacalculation is valid for
	 * @param stmtId the statement metric holder's correlation id
	 * @param _memberId the data holder's member id (if any, otherwise <code>null</code>)
	 * @param databaseName the name of the database
	 * 
	 * @see IDeltaCalculator#incrementTimeSlot()
	 */
	public DeltaCalcedStatementMetricResult(final long _timeSlot, final String stmtId, final String _memberId, final String databaseName) {
		super(stmtId);
		// Only the time slot may change after construction; the ids and the database name are
		// final.
		this.timeSlot = _timeSlot;
		this.memberId = _memberId;
		this.databaseName = databaseName;
	}

	/**
	 * Gets the member id
	 * 
	 * @return the member id
	 */
	public final String getMemberId() {
		return this.memberId;
	}

	/**
	 * Re-sets the time slot value
	 * 
	 * @param value the new time slot value
	 */
	public final void setTimeSlot(final long value) {
		this.timeSlot = value;
	}

	/**
	 * Gets the databaseName
	 *
	 * @return the databaseName
	 */
	public final String getDatabaseName() {
		return this.databaseName;
	}


	/**
	 * Gets the timeSlot
	 *
	 * @return the timeSlot
	 */
	public final long getTimeSlot() {
		return this.timeSlot;
	}

	/**
	 * Sets the value for a statement metric type.
	 * If the value <code>null</code> is provided the internal map entry ({@link #metricMap}) will be removed
	 * 
	 * @param metricType the metric type to set the value for
	 * @param metricValue the value to set
	 * 
	 * @throws ClassCastException if there is a difference between value type and {@link StatementMetricType#getDataType()}
	 * 
	 * @see com.ibm.db2pm.server.stmtmetrictracker.AbstractStatementMetricResult#putMetric(com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType, java.lang.Object)
	 */
	@Override
	public final void putMetric(final StatementMetricType metricType, final IMetric metricValue) {
		if (null==metricValue) {
			this.metricMap.remove(metricType);
			return;
		} else 
		if (!metricType.getDataType().isAssignableFrom(metricValue.getRawValue().getClass())) {
			throw new ClassCastException("Metric type <" + metricType + "> has to be specified as <" + metricType.getDataType() + "> not <" + metricValue.getClass() + ">.");
		}
		this.metricMap.put(metricType, metricValue);
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder buf = new StringBuilder();

		buf.append("StmtId=" + this.statementMetricCorrelationId);
		buf.append(";MemberId=" + this.memberId);
		buf.append(";DatabaseName=" + this.databaseName);
		buf.append(";TimeSlot=" + this.timeSlot);
		buf.append(";Metrics=" + this.metricMap);

		return buf.toString();
	}

	/**
	 * Factory method to create various metrics by runtime type specifications
	 * 
	 * @param type the {@link StatementMetricType} to be encapsulated in a {@link IMetric} 
	 * @param rawMetric the raw metric object
	 * 
	 * @return a new {@link IMetric} instance of requested type
	 * @throws DeltaCalculationException in case of an unknown data type
	 */
	public static IMetric createMetric(final StatementMetricType type, final Object rawMetric) throws DeltaCalculationException {

		// Only Long, String and Timestamp data types are supported. A raw value of another class
		// fails the cast with ClassCastException, while a null raw value is accepted.
		if (type.getDataType().equals(Long.class)) {
			return new LongMetric(type, (Long)rawMetric);
		} else if (type.getDataType().equals(String.class)) {
			return new StringMetric(type, (String)rawMetric);
		} else if (type.getDataType().equals(java.sql.Timestamp.class)) {
			return new TimestampMetric(type, (Timestamp)rawMetric);
		}

		throw new DeltaCalculationException("Unknown data type: " + type.getDataType());
	}

	
}

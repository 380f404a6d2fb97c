package com.ibm.db2pm.server.stmtmetrictracker.deltacalc;

import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * One typed metric value. Only the accessors matching the metric type's data type work; the others
 * throw UnsupportedOperationException. The raw value's class must match that data type for
 * DeltaCalcedStatementMetricResult.putMetric to accept it. For delta-based metrics such as
 * LongMetric, the raw value is the delta and not the last absolute value.
 */
public interface IMetric {

	/**
	 * Gets the metric type.
	 * 
	 * @return the metric type
	 */
	public StatementMetricType getMetricType();

	/**
	 * Gets the metric value as long
	 * 
	 * @return the metric value
	 * 
	 * @throws UnsupportedOperationException if this metric is not a {@link Long} metric 
	 */
	public Long getLongValue();

	/** 
	 * Sets the metric value
	 * 
	 * @param value the new metric value
	 * 
	 * @throws UnsupportedOperationException if this metric is not a {@link Long} metric 
	 */
	public void setLongValue(final Long value);


	/**
	 * Gets the metric value as int
	 * 
	 * @return the metric value
	 * 
	 * @throws UnsupportedOperationException if this metric is not a {@link Integer} metric 
	 */
	public Integer getIntegerValue();

	/** 
	 * Sets the metric value
	 * 
	 * @param value the new metric value
	 * 
	 * @throws UnsupportedOperationException if this metric is not a {@link Integer} metric 
	 */
	public void setIntegerValue(final Integer value);


	/**
	 * Gets the metric value as String
	 * 
	 * @return the metric value
	 * 
	 * @throws UnsupportedOperationException if this metric is not a {@link String} metric 
	 */
	public String getStringValue();

	/** 
	 * Sets the metric value
	 * 
	 * @param value the new metric value
	 * 
	 * @throws UnsupportedOperationException if this metric is not a {@link String} metric 
	 */
	public void setStringValue(final String value);


	/**
	 * Gets the metric value as Timestamp
	 * 
	 * @return the metric value
	 * 
	 * @throws UnsupportedOperationException if this metric is not a {@link Timestamp} metric 
	 */
	public Timestamp getTimestampValue();

	/**
	 * Gets the raw value
	 * 
	 * @return the raw type based value
	 */
	public Object getRawValue();

	/** 
	 * Sets the metric value
	 * 
	 * @param value the new metric value
	 * 
	 * @throws UnsupportedOperationException if this metric is not a {@link Timestamp} metric 
	 */
	public void setTimestampValue(final Timestamp value);

	/**
	 * Updates the deltaValue based on the given incoming value
	 * 
	 * @param data the statement metric result containing new metric values
	 */
	public void updateDelta(final StatementMetricResult data);


	/**
	 * Sets the metric's value to the given prepared statement
	 * 
	 * @param ps the prepared statement
	 * @param idx the index within the prepared statement to set the value to
	 * @param sqlServerDataType 
	 *            - the data type on the SQL server
	 * 
	 * @throws SQLException in case of any SQL exception 
	 */
	public void setValue(final PreparedStatement ps, final int idx, final int sqlServerDataType) throws SQLException;

}

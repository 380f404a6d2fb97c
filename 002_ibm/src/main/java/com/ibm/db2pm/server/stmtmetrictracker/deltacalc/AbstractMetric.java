/*
 * Base for typed metric values that carry their metric type. Each typed getter and setter here
 * throws UnsupportedOperationException. A subclass overrides only the pair for the type it holds,
 * plus getRawValue, which toString uses. For example, LongMetric overrides just the long pair, so
 * asking it for a string or timestamp value throws.
 */
package com.ibm.db2pm.server.stmtmetrictracker.deltacalc;

import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;

import java.sql.Timestamp;

public abstract class AbstractMetric implements IMetric {

	private static final String	COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";

	/**
	 * Set once by the constructor and read directly by subclasses in this package, as LongMetric
	 * does when it looks up its incoming value.
	 */
	final StatementMetricType metricType;

	protected AbstractMetric(final StatementMetricType metricType) {
		this.metricType = metricType;
	}

	/*
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#getIntegerValue()
	 */
	public Integer getIntegerValue() {
		// Reached whenever a subclass does not hold integers. LongMetric, for instance, lands here
		// on getIntegerValue.
		throw new UnsupportedOperationException();
	}

	/*
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#setIntegerValue(java.lang.Integer)
	 */
	public void setIntegerValue(final Integer value) {
		throw new UnsupportedOperationException();
	}


	/*
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#getLongValue()
	 */
	public Long getLongValue() {
		throw new UnsupportedOperationException();
	}

	/*
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#setLongValue(java.lang.Long)
	 */
	public void setLongValue(final Long value) {
		throw new UnsupportedOperationException();
	}


	/*
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#getStringValue()
	 */
	public String getStringValue() {
		throw new UnsupportedOperationException();
	}

	/*
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#setStringValue(java.lang.String)
	 */
	public void setStringValue(final String value) {
		throw new UnsupportedOperationException();
	}


	/*
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#getTimestampValue()
	 */
	public Timestamp getTimestampValue() {
		throw new UnsupportedOperationException();
	}

	/*
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#setTimestampValue(java.sql.Timestamp)
	 */
	public void setTimestampValue(final Timestamp value) {
		throw new UnsupportedOperationException();
	}


	/*
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#getMetricType()
	 */
	public StatementMetricType getMetricType() {
		// Returns the type given at construction, which never changes.
		return this.metricType;
	}


	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder buf = new StringBuilder();
		buf.append(this.metricType);
		buf.append("=[");
		// getRawValue comes from the subclass. A value of 5 gives the type's string form followed
		// by "=[5]", and a null raw value prints as "=[null]".
		buf.append(getRawValue());
		buf.append("]");

		return buf.toString();
	}

}

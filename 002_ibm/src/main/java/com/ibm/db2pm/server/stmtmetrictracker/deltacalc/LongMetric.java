package com.ibm.db2pm.server.stmtmetrictracker.deltacalc;

import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Specific implementation of the {@link IMetric} interface for {@link Long} metrics
 */
public class LongMetric extends AbstractMetric {


	private static final String	COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";

	/**
	 * the delta value
	 */
	Long deltaValue = null;
	/**
	 * the base value
	 */
	Long baseValue = null;

	/**
	 * Instantiates a new long metric
	 * 
	 * @param metricType the internal type representing the metric value
	 * @param initialValue the initial value delta and base value shall hold
	 * 
	 * @see IMetric#getRawValue()
	 */
	public LongMetric(final StatementMetricType metricType, final Long initialValue) {
		// Delta and base start equal, so before the first update the delta is the whole initial
		// value.
		super(metricType);
		this.deltaValue = initialValue;
		this.baseValue = initialValue;
	}
	
	/**
	 * On {@link LongMetric} this will return the deltaValue
	 * 
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.AbstractMetric#getLongValue()
	 */
	@Override
	public Long getLongValue() {
		return this.deltaValue;
	}
	
	/**
	 * Gets the base metric's long value.
	 */
	public Long getBaseLongValue() {
		return this.baseValue;
	}

	
	/**
	 * On {@link LongMetric} this will set the delta and base value
	 * 
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.AbstractMetric#setLongValue(java.lang.Long)
	 */
	@Override
	public void setLongValue(final Long value) {
		// Resets the baseline as well, so the next updateDelta measures from this value.
		this.deltaValue = value;
		this.baseValue = value;
	}
	
	
	/**
	 * Simply returns the deltaValue equivalent long value
	 * 
	 * @see IMetric#getRawValue()
	 */
	public Object getRawValue() {
		return this.deltaValue;
	}


	/*
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#updateDelta(com.ibm.db2pm.server.stmtmetrictracker.StatementMetricResult)
	 */
	public void	updateDelta(final StatementMetricResult incomingData) {
		// The incoming value must be a Long or null. A null leaves both delta and base unchanged.
		final Long newValue = (Long)incomingData.getMetric(this.metricType);
		if (null!=newValue) {
			// A drop is treated as a counter reset. For example, base 100 and new 30 gives delta
			// 30 and base 30.
			if (null==this.baseValue || newValue<this.baseValue) { // no base value yet or value decreased
				this.deltaValue = newValue;
				this.baseValue = newValue;
			} else{
				// For example, base 100 and new 130 gives delta 30 and base 130. An unchanged
				// value gives delta 0.
				this.deltaValue = newValue-this.baseValue;
				this.baseValue = newValue;
			}
		}
	}




	/*
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric#setValue(java.sql.PreparedStatement, int, int)
	 */
	public void setValue(final PreparedStatement ps, final int idx, final int sqlServerDataType) throws SQLException {
		// A missing delta is written as SQL NULL of the given server data type.
		if (null!=this.deltaValue) {
			ps.setLong(idx, this.deltaValue);
		} else {
			ps.setNull(idx, sqlServerDataType);
		}

	}

	/*
	 * @see com.ibm.db2pm.server.stmtmetrictracker.deltacalc.AbstractMetric#toString()
	 */
	@Override
	public String toString() {
		// Shows the base value first, then the delta after "d=".
		final StringBuilder buf = new StringBuilder();
		buf.append(this.metricType);
		buf.append("=[");
		buf.append(this.baseValue);
		buf.append("]");
		buf.append(";d=[");
		buf.append(this.deltaValue);
		buf.append("]");

		return buf.toString();
	}

}

package com.ibm.db2pm.server.stmtmetrictracker.deltacalc;

import java.util.Collection;

/**
 * Turns raw statement metric results into deltas. The results carry the time slot that
 * incrementTimeSlot() hands out.
 */
public interface IDeltaCalculator {

	public enum States {
		UNCERTAIN,
		OPERATIONAL
	}

	/**
	 * Initializes the deltacalculator.
	 * 
	 * @throws DeltaCalculationException in case of states mismatches
	 */
	public void initialize() throws DeltaCalculationException;

	/**
	 * Pushes a new statement metric result to the calculator, which will calculate the delta for it to the stored values
	 * 
	 * @param metricResult the new statement metric result 
	 * 
	 * @throws DeltaCalculationException in case of any exception or illegal state
	 */
	public void put(final DimensionalStatementMetricResult metricResult) throws DeltaCalculationException;

	/**
	 * Gets the delta calculated metrics
	 * 
	 * @return the delta calculated metrics
	 * @throws DeltaCalculationException in case of an illegal state
	 */
	public Collection<DeltaCalcedStatementMetricResult> getDeltaCalculatedMetrics() throws DeltaCalculationException;

	/**
	 * Increments the internal time slot value.
	 * 
	 * @return the time slot valid up to the time this increment occured
	 */
	public long incrementTimeSlot();

	/**
	 * Shuts down the delta calculator.
	 * 
	 * @throws DeltaCalculationException in case of any exception during shutdown
	 */
	public void shutdown() throws DeltaCalculationException;

}

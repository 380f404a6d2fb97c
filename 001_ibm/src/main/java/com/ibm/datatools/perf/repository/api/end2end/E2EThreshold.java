package com.ibm.datatools.perf.repository.api.end2end;

import java.util.HashMap;
import java.util.Map;

/**
 * A structure object to hold the threshold configuration for a metric
 */
public class E2EThreshold {

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Company\n" +
			"5724-F89\n" + 
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Example Company 1985, 2006.\n");

	/** holds the data*/
	private Map<E2EThresholdSeverity, Integer> thresholdMap = new HashMap<E2EThresholdSeverity, Integer>();

	/**
	 * Returns a <code>Integer</code> representing the value for the specific <code>E2EThresholdSeverity</code>.
	 * It return <code>null</code> if there is no value available 
	 * 
	 * @param mode the severity to read the value for
	 * @return a <code>Integer</code> object as the not null value otherwise <code>null</code>
	 */
	public final Integer getThresholdValue(E2EThresholdSeverity mode) {
		// Returns null for a severity never set or since cleared; unboxing that into an int
		// throws.
		return this.thresholdMap.get(mode);
	}

	/**
	 * Set the value of the specified threshold to the given value
	 * 
	 * @param mode the threshold to set
	 * @param value the new value to apply
	 */
	public final void setThresholdValue(E2EThresholdSeverity mode, int value) {
		// One value per severity: setting it again replaces the previous value.
		this.thresholdMap.put(mode, value);
	}

	/**
	 * Reset this specific E2EThreshold value in the model
	 * @param mode
	 */
	public final void clearThreshold(E2EThresholdSeverity mode) {
		// Clearing a severity that has no value changes nothing.
		this.thresholdMap.remove(mode);
	}

	/**
	 * Resets all E2EThreshold values in the model 
	 */
	public final void clearThresholds() {
		this.thresholdMap.clear();
	}

}

package com.ibm.db2pm.end2end.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A structure object to hold the threshold configuration for a metric
 */
public class Threshold {

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Company\n" +
			"5724-F89\n" + 
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Example Company 1985, 2006.\n");

	/** holds the data*/
	private Map<ThresholdSeverity, Integer> thresholdMap = new HashMap<ThresholdSeverity, Integer>();

	/**
	 * Returns a <code>Integer</code> representing the value for the specific <code>ThresholdSeverity</code>.
	 * It return <code>null</code> if there is no value available 
	 * 
	 * @param mode the severity to read the value for
	 * @return a <code>Integer</code> object as the not null value otherwise <code>null</code>
	 */
	public final Integer getThresholdValue(ThresholdSeverity mode) {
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
	public final void setThresholdValue(ThresholdSeverity mode, int value) {
		// One value per severity: setting it again replaces the previous value.
		this.thresholdMap.put(mode, value);
	}

	/**
	 * Reset this specific Threshold value in the model
	 * @param mode
	 */
	public final void clearThreshold(ThresholdSeverity mode) {
		// Clearing a severity that has no value changes nothing.
		this.thresholdMap.remove(mode);
	}

	/**
	 * Resets all Threshold values in the model 
	 */
	public final void clearThresholds() {
		this.thresholdMap.clear();
	}

}

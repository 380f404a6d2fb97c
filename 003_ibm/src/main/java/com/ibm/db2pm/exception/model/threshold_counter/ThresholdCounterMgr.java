package com.ibm.db2pm.exception.model.threshold_counter;

import java.util.Set;

/**
 * This interface provides a generic access to
 * categories and threshold counters for z/OS and
 * UWO systems.
 *
 */
public interface ThresholdCounterMgr {

	/**
	 * Get a <code>ThresholdCounter</code> of this counter manager with a
	 * given name.
	 * 
	 * @param par_Name The name of the counter.
	 * @return The <code>ThresholdCounter</code> with the name <i><code>par_Name</code></i>
	 */
	public ThresholdCounter getCounter(String par_Name);

	/**
	 * Get the <code>ThresholdCategories</code> handled by this
	 * counter manager.
	 * 
	 * @return The categories of the host.
	 */
	public Set getCategories();

}

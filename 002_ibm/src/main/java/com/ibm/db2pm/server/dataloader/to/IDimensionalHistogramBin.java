package com.ibm.db2pm.server.dataloader.to;

/**
 * Interface augmenting {@link IDimensionalFact} interface by bin identification
 *  and count.
 * 
 */
public interface IDimensionalHistogramBin extends //
    IContextualAndDimensionalFact {
	
	// --------------------------------------------------------------------------
	// <code>BIN_ID</code> support
	// --------------------------------------------------------------------------

	/**
	 * Get bin identification value.
	 * 
	 * @return Value of bin identification.
	 */
	public int getBinID();

	/**
	 * Set bin identification value.
	 * 
	 * @param binID New value to set.
	 */
  public void setBinID(int binID);

	// --------------------------------------------------------------------------
	// <code>COUNT</code> support
	// --------------------------------------------------------------------------

	/**
	 * Get count value.
	 * 
	 * @return Value of count.
	 */
	public int getCount();

	/**
	 * Set count value.
	 * 
	 * @param count New value to set.
	 */
	public void setCount(int count);

}

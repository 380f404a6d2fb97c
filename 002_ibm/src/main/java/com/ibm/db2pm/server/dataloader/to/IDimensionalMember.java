package com.ibm.db2pm.server.dataloader.to;

/**
 * Interface augmenting {@link IDimensionalFact} interface by appended member
 * identification.
 * 
 */
public interface IDimensionalMember extends //
    IContextualAndDimensionalFact {
  
	// --------------------------------------------------------------------------
	// <code>MEMBER_ID</code> support
	// --------------------------------------------------------------------------

	/**
	 * Get member identification value.
	 * @return Value of member identification.
	 */
	public short getMemberID();

	/**
	 * Set member identification value.
	 * @param memberID
	 *            New value to set.
	 */
  public void setMemberID(short memberID);

}

package com.ibm.db2pm.server.dataloader.to;

/**
 * Interface for transfer objects carrying dimensions.
 * 
 */
public interface IDimensionalFact {
  
  /**
   * Get dimensions value.
   * @return dimensions value.
   */
  public DimensionsTO getDimensions();
  
  // --------------------------------------------------------------------------
  // <code>APPLICATION</code> support
  // --------------------------------------------------------------------------

	/**
	 * Get application value.
	 * 
	 * @return Value of application.
	 */
	public ApplicationTO getApplication();

	/**
	 * Set application value.
	 * 
	 * @param application New value to set.
	 */
	public void setApplication(ApplicationTO application);

	// --------------------------------------------------------------------------
	// <code>USER</code> support
	// --------------------------------------------------------------------------

	/**
	 * Get user value.
	 * 
	 * @return Value of user.
	 */
	public UserTO getUser();

	/**
	 * Set user value.
	 * 
	 * @param user New value to set.
	 */
	public void setUser(UserTO user);

	// --------------------------------------------------------------------------
	// <code>ACCOUNTING</code> support
	// --------------------------------------------------------------------------

	/**
	 * Get accounting value.
	 * 
	 * @return Value of accounting.
	 */
	public AccountingTO getAccounting();

	/**
	 * Set accounting value.
	 * 
	 * @param accounting New value to set.
	 */
	public void setAccounting(AccountingTO accounting);

	// --------------------------------------------------------------------------
	// <code>APPL_TYPE</code> support
	// --------------------------------------------------------------------------

	/**
	 * Get application type value.
	 * 
	 * @return Value of application type.
	 */
	public ApplTypeTO getApplType();

	/**
	 * Set application type value.
	 * 
	 * @param applType New value to set.
	 */
	public void setApplType(ApplTypeTO applType);
	
}

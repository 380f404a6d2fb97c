package com.ibm.db2pm.pwh.framework.control.facade;

/**
 * This class provides a PWH handle as container for pwh model id (identifies pwh model instance).
 */
public class PWHHandle {
	
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$
	
	// Id of registered pwh model
	protected Long pwhModelId = null;
	
	/**
	 * pwhModelId stays null until setPwhModelId is called, which the facade's register does with
	 * the dispatcher's result.
	 */
	public PWHHandle() {
	}
	
	/**
	 * Get model id
	 * @return Model id
	 */
	protected Long getPwhModelId() {
		return pwhModelId; 
	}
	
	/**
	 * Set Model id
	 * @param pwhModelId Model id
	 */
	public void setPwhModelId(Long pwhModelId) {
		this.pwhModelId = pwhModelId;
	}
	
}

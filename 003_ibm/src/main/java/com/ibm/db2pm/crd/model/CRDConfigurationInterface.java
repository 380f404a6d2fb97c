package com.ibm.db2pm.crd.model;

/**
 * This interface declares some constants for representing different modes of launching the
 * trace within the package <code>com.ibm.db2pm.crd.model</code>
 */
public interface CRDConfigurationInterface
{
	
	/**
	 * The IMMEDIATE mode; StartConditions stores it as "i" and also falls back to it for unknown
	 * letters.
	 */
	public final int IMMEDIATE         = 1;
	
	/**
	 * The BY TIME mode
	 */
	public final int BYTIME			= 2;
	
	/**
	 * The EVENT mode
	 */
	public final int EVENT             = 3;
	
	
	
	/**
	 * The PERIODIC mode
	 */    
	public final int PERIODIC			= 4;
	
	
	
}

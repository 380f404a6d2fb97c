package com.ibm.db2pm.server.dataloader;

import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;

/**
 * Is the main point to access DataLoader functionality
 */
public interface DataLoaderFacade
{
	/**
	 * Returns facade for fact tables DAO operations
	 * @return facade for fact tables DAO operations
	 */
	public FactFacade getFactDAOFacade();
	
	/**
	 * Returns facade for dimensions tables DAO operations
	 * @return facade for Dimensions tables DAO operations
	 */
	public DimensionFacade getDimensionsDAOFacade();
	
	/**
	 * Returns information if data loader is opearational or not
	 * @return true if data loader is operational
	 */
	public boolean isActive();
}

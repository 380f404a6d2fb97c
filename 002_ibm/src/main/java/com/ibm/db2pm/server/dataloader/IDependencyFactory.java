package com.ibm.db2pm.server.dataloader;

import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;

/**
 * Factory to create object dependencies of the Data Loader Container.
 */
public interface IDependencyFactory
{
	/**
	 * Creates facade for fact tables DAO operations
	 * @return facade for fact tables DAO operations
	 */
	public FactFacade createFactDAOFacade();
	
	/**
	 * Creates facade for dimensions tables DAO operations
	 * @return facade for Dimensions tables DAO operations
	 */
	public DimensionFacade createDimensionDAOFacade();
}

package com.ibm.db2pm.bpa.definitions;

import java.net.URL;

/**
 * Interface class defining getter methods which are used by the BPA client's result tree
 * nodes to obtain alternate URLs for their result files and information identifying about
 * to which sub-concept they contribute result data
 */


public interface ResultDispatcher
{
	/**
	 * the method gives the identifier for the respective component receiving
	 * messages from a connected API, e.g.
	 *  BpaConstants.COMPONENT_SIM for simulation,
	 *  BpaConstants.COMPONENT_OPL for object placement.
	 * @return identifier that identifies to the component receiving api messages
	 * e.g. BpaConstants.COMPONENT_SIM or BpaConstants.COMPONENT_OPL
	 */
	public int getComponentIdentifier();
	
	/**
	 * the method gives information whether output can be shown to the user
	 * @return boolean indicating that information whether output can be shown to the user
	 */
	public boolean getOutputAvailable();
	
	/**
	 * the method gives alternate URL for the location of the output if async request needs to be waited for.
	 * @return alternate url to be loaded for reloading results or <code>null</code> if no results are available
	 */
	public URL getOutputURL();
	
	/**
	 * the method gives the URL for the location of the alternate GRAPHICAL output
	 * @return alternate url to be loaded or <code>null</code> if no GRAPHICAL results are available
	 */
	public URL getOutputURLAlternate();
}

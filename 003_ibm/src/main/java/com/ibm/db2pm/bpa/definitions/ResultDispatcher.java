package com.ibm.db2pm.bpa.definitions;

import java.net.URL;

/**
 * Links one output component, identified by getComponentIdentifier, to the output files and extra
 * information produced for it.
 */
public interface ResultDispatcher {

	/**
	 * Return the identifier of the specific output component
	 * for which this dispatcher is responsible.
	 *
	 * @return the component identifier of the output component.
	 */
	public int	getComponentIdentifier();


	/**
	 * Return a value indicating whether some output for the associated
	 * output component has been produced or not.
	 *
	 * @return true, if some output for the associated output component has been produced, false, otherwise.
	 */
	public boolean	getOutputAvailable();


	/**
	 * Return a reference to a file which can be displayed by the output
	 * component.
	 *
	 * @return the URL of a file result used as input for the output component.
	 */
	public URL	getOutputURL();



	/**
	 * Return a reference to a file which can be displayed by the output
	 * component as well. This can for example be an archive file or a
	 * compressed version of a text file.
	 *
	 * @return the URL of a file result used as alternate input for the output component.
	 */
	public URL	getOutputURLAlternate();



	/**
	 * Return an Object instance in which more information to be
	 * used by the output component may be stored.
	 *
	 * @return additional information for the output component.
	 */
	public Object	getOutputInformation();


}

package com.ibm.db2pm.server.dimensionsbuilder;

import com.ibm.db2pm.server.dataloader.DataLoaderException;

/**
 * exeption that can be thrown by the dimension builders
 *
 */
public class BuilderException extends DataLoaderException {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * @see Serializable
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor for BuilderException.
	 */
	public BuilderException() {
		// Carries no message or cause; builders signal failure by the exception type alone.
		super();
	}

}

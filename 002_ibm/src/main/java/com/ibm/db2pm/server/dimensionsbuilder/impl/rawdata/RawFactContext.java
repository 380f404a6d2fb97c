package com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata;

import com.ibm.db2pm.server.dimensionsbuilder.IRawDimension;

/** POJO class  */
public class RawFactContext implements IRawDimension {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM" //$NON-NLS-1$
		+ "\n" //$NON-NLS-1$
		+ "5724-F89\n" //$NON-NLS-1$
		+ "5724-F90\n" //$NON-NLS-1$
		+ "5655-J49\n" //$NON-NLS-1$
		+ "5655-J50\n" //$NON-NLS-1$
		+ "5697-H82\n" //$NON-NLS-1$
		+ "\n" //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * Both references are final and set once in the constructor. The objects they point to stay
	 * mutable, so later setter calls on them show through this context. Null is accepted.
	 */
	private final RawClientContextData rawClientContext;
	private final RawDimensionsData rawDimenisons;

	/**
	 * Constructor: creates a new RawFactContext object.
	 * @param rawClientContext
	 * @param rawDimenisons
	 */
	public RawFactContext(final RawClientContextData rawClientContext,
			final RawDimensionsData rawDimenisons) {
		super();
		this.rawClientContext = rawClientContext;
		this.rawDimenisons = rawDimenisons;
	}

	/**
	 * @return the rawClientContext
	 */
	public RawClientContextData getRawClientContext() {
		return rawClientContext;
	}

	/**
	 * @return the rawDimenisons
	 */
	public RawDimensionsData getRawDimenisons() {
		return rawDimenisons;
	}

}

package com.ibm.db2pm.server.dimensionsbuilder.impl;

import com.ibm.db2pm.server.dataloader.to.UserTO;
import com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Builder implementation for the User-Dimension.
 */
public class UserBuilderImpl implements DimensionBuilder<UserTO, RawDimensionsData> {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM" //$NON-NLS-1$
		+ "\n" //$NON-NLS-1$
		+ "5724-F89\n" //$NON-NLS-1$
		+ "5724-F90\n" //$NON-NLS-1$
		+ "5655-J49\n" //$NON-NLS-1$
		+ "5655-J50\n" //$NON-NLS-1$
		+ "5697-H82\n" //$NON-NLS-1$
		+ "\n" //$NON-NLS-1$
		+ "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/** Tracer interface */
	private final ITracer tracer;

	/**
	 * Constructor: creates a new UserBuilderImpl object.
	 * @param tracer
	 */
	public UserBuilderImpl(final ITracer tracer) {
		this.tracer = tracer;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public UserTO create(final RawDimensionsData rawData) {
		// A null client user stays null. Any other value is lowercased with the default locale, so
		// "Admin" and "ADMIN" give the same user id.
		final String userId = (rawData.getClientUser() == null) ?
			rawData.getClientUser() : rawData.getClientUser().toLowerCase();
		final UserTO result = new UserTO(userId);
		// Truncation runs after lowercasing, on the value that is actually stored.
		result.truncate(tracer);
		return result;
	}

}

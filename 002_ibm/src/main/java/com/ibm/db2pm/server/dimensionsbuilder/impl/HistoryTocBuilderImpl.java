/*
 * Builds a HistoryTocTO from RawHistoryTocData by copying its collection timestamp and three
 * relation flags, then runs the tracer-based truncate step on the result before returning it.
 */
package com.ibm.db2pm.server.dimensionsbuilder.impl;

import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dimensionsbuilder.DimensionBuilder;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawHistoryTocData;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Builder implementation for the HistoryToc-Dimension.
 */
public class HistoryTocBuilderImpl implements DimensionBuilder<HistoryTocTO, RawHistoryTocData> {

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
	 * Constructor: creates a new HistoryTocBuilderImpl object.
	 * @param tracer
	 */
	public HistoryTocBuilderImpl(final ITracer tracer) {
		// The tracer is stored as given, with no null check, and is used only when create calls
		// truncate.
		this.tracer = tracer;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public HistoryTocTO create(final RawHistoryTocData rawData) {
		// A null rawData throws NullPointerException here; the three booleans go in the order
		// transaction, statement, client runtimes, and swapping any two still compiles.
		final HistoryTocTO result = new HistoryTocTO(
				rawData.getCollectionTimestamp(),
				rawData.isRelatedToTransactionExecutions(),
				rawData.isRelatedToStatementExecutions(),
				rawData.isRelatedToClientRuntimes());
		// Done before returning, so callers only ever receive an object that has passed through
		// truncate.
		result.truncate(tracer);
		return result;
	}

}

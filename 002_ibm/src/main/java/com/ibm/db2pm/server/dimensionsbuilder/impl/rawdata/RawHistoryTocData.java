package com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata;

import com.ibm.db2pm.server.dimensionsbuilder.IRawDimension;

/** POJO class  */
public class RawHistoryTocData implements IRawDimension {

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
	 * This is a primitive long with no constructor argument, so it stays 0 until
	 * setCollectionTimestamp is called. HistoryTocBuilderImpl copies whatever value is present.
	 */
	private long collectionTimestamp;
	/**
	 * These false initialisers are always overwritten, because the only constructor assigns all
	 * three flags from its arguments.
	 */
	private boolean relatedToStatementExecutions = false;
	private boolean relatedToTransactionExecutions = false;
	private boolean relatedToClientRuntimes = false;

	/**
	 * @return the collectionTimestamp
	 */
	public long getCollectionTimestamp() {
		return collectionTimestamp;
	}

	/**
	 * @param collectionTimestamp the collectionTimestamp to set
	 */
	public void setCollectionTimestamp(final long collectionTimestamp) {
		this.collectionTimestamp = collectionTimestamp;
	}

	/**
	 * Constructor: creates a new RawHistoryTocData object.
	 */
	public RawHistoryTocData(final boolean relatedToTransactionExecutions,
			final boolean relatedToStatementExecutions,
			final boolean relatedToClientRuntimes) {
		// The constructor takes transaction, statement, client runtime, which is not the field
		// declaration order. With positional booleans, a swapped argument compiles silently.
		this.relatedToTransactionExecutions = relatedToTransactionExecutions;
		this.relatedToStatementExecutions = relatedToStatementExecutions;
		this.relatedToClientRuntimes = relatedToClientRuntimes;
	}

	/**
	 * @return the relatedToStatementExecutions
	 */
	public boolean isRelatedToStatementExecutions() {
		return relatedToStatementExecutions;
	}

	/**
	 * @param relatedToStatementExecutions the relatedToStatementExecutions to set
	 */
	public void setRelatedToStatementExecutions(final boolean relatedToStatementExecutions) {
		this.relatedToStatementExecutions = relatedToStatementExecutions;
	}

	/**
	 * @return the relatedToTransactionExecutions
	 */
	public boolean isRelatedToTransactionExecutions() {
		return relatedToTransactionExecutions;
	}

	/**
	 * @param relatedToTransactionExecutions the relatedToTransactionExecutions to set
	 */
	public void setRelatedToTransactionExecutions(final boolean relatedToTransactionExecutions) {
		this.relatedToTransactionExecutions = relatedToTransactionExecutions;
	}

	/**
	 * @return the relatedToClientRuntimes
	 */
	public boolean isRelatedToClientRuntimes() {
		return relatedToClientRuntimes;
	}

	/**
	 * @param relatedToClientRuntimes the relatedToClientRuntimes to set
	 */
	public void setRelatedToClientRuntimes(final boolean relatedToClientRuntimes) {
		this.relatedToClientRuntimes = relatedToClientRuntimes;
	}

}

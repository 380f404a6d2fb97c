package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Projects a <b>history table of contents</b> record.
 * 
 */
public class HistoryTocTO implements TransferObject, DimensionTO<HistoryTocTO> {
	
	// ==========================================================================
	// Static members
	// ==========================================================================

	/** Copyright notice. */
	private static final String COPYRIGHT = //
		"Licensed Materials - Property of Example Corp\n" + //
		"5724-F89\n" + //
		"5724-F90\n" + //
		"5655-J49\n" + //
		"5655-J50\n" + //
		"5697-H82\n" + //
		"\n" + //
		"(C) Copyright Example Corp. 1985, 2009.\n";

	// ==========================================================================
	// Protected (and private) instance members
	// ==========================================================================
	
  /** <code>COLLECTION_TIMESTAMP</code> column value. */
  private long collectionTimestamp = TransferObjectTools.LONG_NULL_VALUE_FOR_PRIMITIVES;
  
  /** <i>true</i> if {@link #collectionTimestamp} is primary key. */
  private boolean isPrimaryKey = false;
 
  /** <i>true</i> while waiting for <code>STATEMENT</code> related records. */
  private boolean waitForStatementExecutions = false;
  
  /** <i>true</i> while waiting for <code>TRANSACTION</code> related records. */
  private boolean waitForTransactionExecutions = false;

  /** <i>true</i> while waiting for <code>CLIENT_RUNTIME</code> related records. */
  private boolean waitForClientRuntimes = false;

  // -------------------------------------------------------------------------
  // Constructors
  // -------------------------------------------------------------------------

  /**
   * Constructs a <code>HISTORY_TOC</code> object given its values.
   * 
   * @param collectionTimestamp collection timestamp value.
   * @param relatedToTransactionExecutions <i>true</i> if related to <code>TRANSACTION</code> table.
   * @param relatedToStatementExecutions <i>true</i> if related to <code>STATEMENT</code> table.
   * @param relatedToClientRuntimes <i>true</i> if related to <code>CLIENT_RUNTIME</code> table.
   */
  public HistoryTocTO(final long collectionTimestamp,
  		                final boolean relatedToTransactionExecutions,
  		                final boolean relatedToStatementExecutions,
  		                final boolean relatedToClientRuntimes) {
  	// isPrimaryKey is not a parameter and always starts false; markPrimaryKeySet must be called
  	// before isPrimaryKeySet can return true.
  	this.collectionTimestamp = collectionTimestamp;
    waitForTransactionExecutions = relatedToTransactionExecutions;
    waitForStatementExecutions = relatedToStatementExecutions;
    waitForClientRuntimes = relatedToClientRuntimes;
  }
  
  // --------------------------------------------------------------------------
  // <code>COLLECTION_TIMESTAMP</code> support
  // --------------------------------------------------------------------------
  
  /**
   * Get the <code>COLLECTION_TIMESTAMP</code> value.
   * 
   * @return collection timestamp value.
   */
  public long getCollectionTimestamp() {
  	return collectionTimestamp;
  }

  /**
   * Set the <code>COLLECTION_TIMESTAMP</code> value.
   * 
   * @param collectionTimestamp collection timestamp value.
   */
  public void setCollectionTimestamp(final long collectionTimestamp) {
  	this.collectionTimestamp = collectionTimestamp;
  }

	// -------------------------------------------------------------------------
	// TransferObject implementations
	// -------------------------------------------------------------------------

	/** {@inheritDoc}. */
	public void truncate(final ITracer tracer) {}

	// -------------------------------------------------------------------------
  // DimensionTO implementations
  // -------------------------------------------------------------------------
  
	/** {@inheritDoc}. */
	public void updatePrimaryKey(final HistoryTocTO to) {
		// Copies the wait flags along with the key, so any pending flags on this record are
		// overwritten. Afterwards it waits for exactly what the source waits for.
		isPrimaryKey = to.isPrimaryKey;
  	collectionTimestamp = to.collectionTimestamp;
  	waitForClientRuntimes = to.waitForClientRuntimes;
  	waitForStatementExecutions = to.waitForStatementExecutions;
  	waitForTransactionExecutions = to.waitForTransactionExecutions;
	}

	/** {@inheritDoc}. */
	public boolean isPrimaryKeySet() {
		// The key counts as set only when it is marked and nothing is still pending. A single
		// outstanding STATEMENT, TRANSACTION or CLIENT_RUNTIME flag keeps this false even after
		// markPrimaryKeySet.
		if (isPrimaryKey && !waitForClientRuntimes && !waitForStatementExecutions && !waitForTransactionExecutions) return true;
		return false;
  }

	// -------------------------------------------------------------------------
  // Related data support
  // -------------------------------------------------------------------------
  
  /**
   * Check if still waiting for <code>STATEMENT</code> related records.
   * 
   * @return <i>true</i> if still waiting for <code>STATEMENT</code> related
   *         records.
   */
  public boolean waitingForStatementExecutions() {
    return  waitForStatementExecutions;
  }

  /**
   * Check if still waiting for <code>TRANSACTION</code> related records.
   * 
   * @return <i>true</i> if still waiting for <code>TRANSACTION</code> related
   *         records.
   */
  public boolean waitingForTransactionExecutions() {
    return waitForTransactionExecutions;
  }

  /**
   * Check if still waiting for <code>CLIENT_RUNTIME</code> related records.
   * 
   * @return <i>true</i> if still waiting for <code>CLIENT_RUNTIME</code>
   *         related records.
   */
  public boolean waitingForClientRuntimes() {
    return waitForClientRuntimes;
  }

  /**
   * Marks <code>CLIENT_RUNTIME</code> related records as stored.
   */
  public void markClientRuntimeStored() {
  	// Clearing the last pending flag is what lets isPrimaryKeySet turn true for a marked record.
  	waitForClientRuntimes = false;
  }

  /**
   * Marks <code>STATEMENT</code> related records as stored.
   */
  public void markStatementExecutionsStored() {
  	waitForStatementExecutions = false;
  }

  /**
   * Marks <code>TRANSACTION</code> related records as stored.
   */
  public void markTransactionExecutionsStored() {
  	waitForTransactionExecutions = false;
  }

  /**
   * Marks this record as waiting for <code>CLIENT_RUNTIME</code> related records.
   */
  public void relatedToClientRuntime() {
    // May be called after the key was marked; that turns isPrimaryKeySet back to false until the
    // matching stored call.
    waitForClientRuntimes = true;
  }

  /**
   * Marks this record as waiting for <code>STATEMENT</code> related records.
   */
  public void relatedToStatementExeutions() {
    waitForStatementExecutions = true;
  }

  /**
   * Marks this record as waiting for <code>TRANSACTION</code> related records.
   */
  public void relatedToTransactionExecutions() {
    waitForTransactionExecutions = true;
  }
  
  /**
   * Marks primary key set for this record.
   */
  public void markPrimaryKeySet() {
  	isPrimaryKey = true;
  }
  
  // -------------------------------------------------------------------------
  // Overwritten Java methods from Object
  // -------------------------------------------------------------------------

	/**
	 * Compare with object.
	 * @param o object to compare.
	 * @return <i>true</i> if <i>o</i> is of the same class and has the same
	 *         collection timestamp.
	 */
  public boolean equals(final Object o) {
  	if (o == this) return true;
  	if (!(o instanceof HistoryTocTO)) return false;
  	final HistoryTocTO a = (HistoryTocTO)o;
  	// Equality uses the timestamp alone. The key and wait flags are ignored, so records at
  	// different stages of storing compare equal.
  	if (collectionTimestamp == a.collectionTimestamp) return true;
  	return false;
  }

  /**
   * Get hash code.
   * @return hash code.
   */
  public int hashCode() {
    int hash = 7;
		// The cast keeps only the low 32 bits: timestamps 1 and 4294967297 (1 + 2^32) both hash to
		// 31 * 7 + 1 = 218. Equal timestamps still always give equal hashes, which is all equals
		// needs.
		hash = 31 * hash + (int)collectionTimestamp;
		return hash;
   }

  /**
   * Get string representation.
   * 
   * @return Object as string.
   */
  public String toString() {
  	final StringBuilder sb = new StringBuilder();
    sb.append("HistoryTocTO: ");
    sb.append("COLLECTION_TIMESTAMP=");
    sb.append(collectionTimestamp);
    return sb.toString();
  }

}

package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Projects a <b>response time histogram bin</b> record.
 * 
 */
public class HistogramBinTO implements IDimensionalHistogramBin {
	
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

	/** Record related to <code>HISTORY_TOC</code> table. */
  private HistoryTocTO historyToc;

	/** Record related to <code>CLIENT_CONTEXT</code> table. */
  private ClientContextTO clientContext;

  /** Record related to <code>APPLICATION</code> table. */
  private ApplicationTO application;

  /** Record related to <code>USER</code> table. */
  private UserTO user;

  /** Record related to <code>ACCOUNTING</code> table. */
  private AccountingTO accounting;

  /** Record related to <code>APPL_TYPE</code> table. */
  private ApplTypeTO applType;

  /** <code>BIN_ID</code> column value. */
  private int binID = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;

  /** <code>COUNT</code> column value. */
  private int count = TransferObjectTools.INT_NULL_VALUE_FOR_PRIMITIVES;
  
  // --------------------------------------------------------------------------
  // <code>COLLECTION_TIMESTAMP</code> support
  // --------------------------------------------------------------------------
  
  /**
   * Get the <code>COLLECTION_TIMESTAMP</code> value.
   * 
   * @return collection timestamp value.
   */
  public long getCollectionTimestamp() {
  	// Requires historyToc to be set first; with a null historyToc this throws NullPointerException
  	// instead of returning a null-marker value like binID and count use.
  	return historyToc.getCollectionTimestamp();
  }

  // --------------------------------------------------------------------------
  // <code>HISTORY_TOC</code> support
  // --------------------------------------------------------------------------
  
	/**
	 * Get {@link #historyToc} value.
	 * @return Value of {@link #historyToc}.
	 */
	public HistoryTocTO getHistoryToc() {
		return historyToc;
	}

	/**
	 * Set {@link #historyToc} value.
	 * @param historyToc New value to set.
	 */
	public void setHistoryToc(HistoryTocTO historyToc) {
		// Setting null here makes getCollectionTimestamp throw until a record is set again.
		this.historyToc = historyToc;
	}

	// -------------------------------------------------------------------------
	// <code>CLIENT_CONTEXT</code> support
	// -------------------------------------------------------------------------

	/**
	 * Get {@link #clientContext} value.
	 * @return Value of {@link #clientContext}.
	 */
	public ClientContextTO getClientContext() {
		return clientContext;
	}

	/**
	 * Set {@link #clientContext} value.
	 * @param clientContext New value to set.
	 */
	public void setClientContext(ClientContextTO clientContext) {
		this.clientContext = clientContext;
	}

	// -------------------------------------------------------------------------
	// <code>APPLICATION</code> support
	// -------------------------------------------------------------------------

	/**
	 * Get {@link #application} value.
	 * @return Value of {@link #application}.
	 */
	public ApplicationTO getApplication() {
		return application;
	}

	/**
	 * Set {@link #application} value.
	 * @param application New value to set.
	 */
	public void setApplication(ApplicationTO application) {
		this.application = application;
	}

	// -------------------------------------------------------------------------
	// <code>USER</code> support
	// -------------------------------------------------------------------------

	/**
	 * Get {@link #user} value.
	 * @return Value of {@link #user}.
	 */
	public UserTO getUser() {
		return user;
	}

	/**
	 * Set {@link #user} value.
	 * @param user New value to set.
	 */
	public void setUser(UserTO user) {
		this.user = user;
	}

	// -------------------------------------------------------------------------
	// <code>ACCOUNTING</code> support
	// -------------------------------------------------------------------------

	/**
	 * Get {@link #accounting} value.
	 * @return Value of {@link #accounting}.
	 */
	public AccountingTO getAccounting() {
		return accounting;
	}

	/**
	 * Set {@link #accounting} value.
	 * @param accounting New value to set.
	 */
	public void setAccounting(AccountingTO accounting) {
		this.accounting = accounting;
	}

	// -------------------------------------------------------------------------
	// <code>APPL_TYPE</code> support
	// -------------------------------------------------------------------------

	/**
	 * Get {@link #applType} value.
	 * @return Value of {@link #applType}.
	 */
	public ApplTypeTO getApplType() {
		return applType;
	}

	/**
	 * Set {@link #applType} value.
	 * @param applType New value to set.
	 */
	public void setApplType(ApplTypeTO applType) {
		this.applType = applType;
	}

	// -------------------------------------------------------------------------
	// <code>BIN_ID</code> support
	// -------------------------------------------------------------------------

	/**
	 * Get {@link #binID} value.
	 * @return Value of {@link #binID}.
	 */
	public int getBinID() {
		return binID;
	}

	/**
	 * Set {@link #binID} value.
	 * @param binID New value to set.
	 */
	public void setBinID(int binID) {
		this.binID = binID;
	}

	// -------------------------------------------------------------------------
	// <code>COUNT</code> support
	// -------------------------------------------------------------------------

	/**
	 * Get {@link #count} value.
	 * @return Value of {@link #count}.
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Set {@link #count} value.
	 * @param count New value to set.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	// -------------------------------------------------------------------------
	// TransferObject implementations
	// -------------------------------------------------------------------------

	/** {@inheritDoc}. */
	public void truncate(final ITracer tracer) {}

  // -------------------------------------------------------------------------
  // Overwritten Java methods from Object
  // -------------------------------------------------------------------------

	/**
   * Get string representation.
   * 
   * @return Object as string.
   */
  public String toString() {
  	final StringBuilder sb = new StringBuilder();
    sb.append("HistogramBinTO: ");
    sb.append("COLLECTION_TIMESTAMP=");
    // Uses the HistoryTocTO string, which carries the timestamp; a null historyToc prints "null"
    // here, unlike getCollectionTimestamp.
    sb.append(String.valueOf(historyToc));
    sb.append(", CLIENT_CONTEXT=[");
    sb.append(String.valueOf(clientContext));
    sb.append("], DIMENSIONS=[");
    // getDimensions builds a fresh wrapper on every call, including this one.
    sb.append(String.valueOf(getDimensions()));
    sb.append("], BIN_ID=");
    sb.append(binID);
    sb.append(", COUNT=");
    sb.append(count);
    return sb.toString();
  }
	
  // -------------------------------------------------------------------------
  // IDimensionalFact support
  // -------------------------------------------------------------------------

	/** {@inheritDoc}. */
	public DimensionsTO getDimensions() {
		// Returns a new wrapper on every call, holding the same four member objects rather than
		// copies, so changes made to those members are seen by this bin too. Null members pass
		// through as null.
		return new DimensionsTO(accounting, application, applType, user);
	}

  // -------------------------------------------------------------------------
  // Overwritten Java methods from Object
  // -------------------------------------------------------------------------

	/**
	 * Compare with object.
	 * @param fact object to compare.
	 * @return <i>true</i> if <i>fact</i> is of the same class and has the same
	 *         bin identification and dimensions.
	 */
  public boolean equals(final Object fact) {
  	if (fact == this) return true;
  	if (!(fact instanceof HistogramBinTO)) return false;
  	final HistogramBinTO a = (HistogramBinTO)fact;
  	// Identity is the bin ID plus the four dimensions only. Count, historyToc and clientContext
  	// are ignored, so bins from different collections with equal dimensions and bin ID compare
  	// equal.
  	if ((binID == a.binID) && getDimensions().equals(a.getDimensions())) return true;
  	return false;
  }

  /**
   * Get hash code.
   * @return hash code.
   */
  public int hashCode() {
    int hash = 7;
		// Uses only what equals uses: binID and the dimensions. getDimensions() always returns a
		// new object, so the hashCode branch is always taken. Example: binID 3 with all dimensions
		// null gives 217 + 3 + 217 = 437.
		hash = 31 *
				   hash +
				   binID +
				   (getDimensions() == null ? 0 : getDimensions().hashCode());
		return hash;
   }
  
}

/*
 * Groups four dimension records (accounting, application, application type and user) into one
 * holder so that they can be compared, hashed, copied and truncated together. The four references
 * are final and are set only by the constructor, and any of them may be null. clone and truncate
 * skip null records, so a partly filled holder works with both. equals and hashCode combine the
 * results of the individual records.
 */
package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Projects a <b>dimensions</b> record.
 * 
 */
public class DimensionsTO implements TransferObject, Cloneable {

	// =========================================================================
	// Static members
	// =========================================================================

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

	// =========================================================================
	// Protected (and private) instance members
	// =========================================================================

	/** Record related to <code>ACCOUNTING</code> table. */
	private final AccountingTO accounting;

	/** Record related to <code>APPLICATION</code> table. */
	private final ApplicationTO application;

	/** Record related to <code>APPL_TYPE</code> table. */
	private final ApplTypeTO applType;

	/** Record related to <code>USER</code> table. */
	private final UserTO user;

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	public DimensionsTO(final AccountingTO accounting,
						final ApplicationTO application,
						final ApplTypeTO applType,
						final UserTO user) {
		// References are stored exactly as passed, without copying, and null is accepted for any
		// of them.
		this.accounting = accounting;
		this.application = application;
		this.applType = applType;
		this.user = user;
	}

	// -------------------------------------------------------------------------
	// Getter support
	// -------------------------------------------------------------------------
	
	public AccountingTO getAccounting() {
    // The returned record is the same instance this holder uses, so changing it also changes what
    // equals, hashCode and toString see here.
    return accounting;
  }
	
	public ApplicationTO getApplication() {
    return application;
  }

	public ApplTypeTO getApplType() {
    return applType;
  }
	
	public UserTO getUser() {
    return user;
  }
	
	// -------------------------------------------------------------------------
	// Clonable support
	// -------------------------------------------------------------------------

	public DimensionsTO clone()  {
		// Each local starts as null, so an absent record stays absent in the copy.
		AccountingTO accountingClone = null;
		ApplicationTO applicationClone = null;
		ApplTypeTO applTypeClone = null;
		UserTO userClone = null;
		
		// Each non-null record is replaced by its own clone before the new holder is built;
		// records are never shared through this path except as their clone methods decide.
		if (accounting != null) accountingClone = accounting.clone();
		if (application != null) applicationClone = application.clone();
		if (applType != null) applTypeClone = applType.clone();
		if (user != null) userClone = user.clone();
		
		return new DimensionsTO(accountingClone, applicationClone, applTypeClone, userClone);
	}

	// -------------------------------------------------------------------------
	// TransferObject implementations
	// -------------------------------------------------------------------------

	/** {@inheritDoc}. */
	public void truncate(final ITracer tracer) {
    // This holder has no columns of its own, so truncation goes to each non-null record in turn
    // with the same tracer.
    if (accounting != null) accounting.truncate(tracer);
    if (application != null) application.truncate(tracer);
    if (applType != null) applType.truncate(tracer);
    if (user != null) user.truncate(tracer);
	}

	// -------------------------------------------------------------------------
	// Overwritten Java methods from Object
	// -------------------------------------------------------------------------

	/**
	 * Compare with object.
	 * @param o object to compare.
	 * @return <i>true</i> if <i>o</i> is of the same class and has the same
	 *         property values.
	 */
  public boolean equals(final Object o) {
  	if (o == this) return true;
  	if (!(o instanceof DimensionsTO)) return false;
  	final DimensionsTO a = (DimensionsTO)o;
  	// All four pairs must match through fieldsEquals; the && chain stops at the first pair that
  	// differs.
  	if (TransferObjectTools.fieldsEquals(accounting, a.accounting) &&
  		  TransferObjectTools.fieldsEquals(application, a.application) &&
  		  TransferObjectTools.fieldsEquals(applType, a.applType) &&
  		  TransferObjectTools.fieldsEquals(user, a.user)) return true;
  	return false;
  }

  /**
   * Get hash code.
   * @return hash code.
   */
  public int hashCode() {
    int hash = 7;
		// The four record hashes are added rather than chained, and a null record counts as 0. For
		// example, a holder with every record null gets 31 * 7 + 0 = 217.
		hash = 31 *
				   hash +
				   (accounting == null ? 0 : accounting.hashCode()) +
				   (application == null ? 0 : application.hashCode()) +
				   (applType == null ? 0 : applType.hashCode()) +
				   (user == null ? 0 : user.hashCode());
		return hash;
  }

  /**
   * Get string representation.
   * 
   * @return Object as string.
   */
  public String toString() {
  	// String.valueOf prints an absent record as null instead of calling toString on it.
  	final StringBuilder sb = new StringBuilder();
    sb.append("DimensionsTO: ");
    sb.append("ACCOUNTING=[");
    sb.append(String.valueOf(accounting));
    sb.append("], APPLICATION=[");
    sb.append(String.valueOf(application));
    sb.append("], APPL_TYPE=[");
    sb.append(String.valueOf(applType));
    sb.append("], USER=[");
    sb.append(String.valueOf(user));
    sb.append("]");
    return sb.toString();
  }

}

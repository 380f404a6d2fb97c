/*
 * Holds one accounting string plus its optional numeric key as a dimension record, exchanged
 * through the TransferObject and DimensionTO interfaces. A caller builds it from the string and
 * calls truncate to clamp the string to 200 characters before storing it. A generated key can be
 * copied back from another instance with updatePrimaryKey. Equality and hashing rest on the
 * string, and keys are compared only when both sides have one, so a keyless instance can match a
 * stored one.
 */
package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

public class AccountingTO implements TransferObject, DimensionTO<AccountingTO>, Cloneable {
	
	/**
	 * Copyright notice
	 */
	private final static String COPYRIGHT="Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
		"5724-F89\n"+ //$NON-NLS-1$
		"5724-F90\n"+ //$NON-NLS-1$
		"5655-J49\n"+ //$NON-NLS-1$
		"5655-J50\n"+ //$NON-NLS-1$
		"5697-H82\n"+ //$NON-NLS-1$
		"\n"+ //$NON-NLS-1$
		"(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
	/**
	 * Stays null until a key is assigned by the setter or updatePrimaryKey; isPrimaryKeySet is
	 * exactly this null check.
	 */
	private Integer accountingID;
	private String accountingString;
	
	/*
	 * maximum length of the accounting string
	 */
	private final static int ACCOUNTING_LENGTH = 200;

	public AccountingTO() {
	}
	
	/**
	 * @param accountingString
	 */
	public AccountingTO(String accountingString) {
		this.accountingString = accountingString;
	}
	
	public Integer getAccountingID() {
		return accountingID;
	}

	public void setAccountingID(Integer accountingID) {
		this.accountingID = accountingID;
	}

	public String getAccountingString() {
		return accountingString;
	}

	public void setAccountingString(String accountingString) {
		this.accountingString = accountingString;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public AccountingTO clone() {
		AccountingTO clone = new AccountingTO();
		// integers are immutable
		clone.accountingID = this.accountingID;
		// strings are immutable
		clone.accountingString = this.accountingString;
		
		return clone;
	}
	
	/**
	 * @param tracer
	 */
	public void truncate(ITracer tracer) {
		String original = null;
		
		// treat null as empty
		if (this.accountingString == null) {
			this.accountingString = "";
		}
		// reset original
		original = this.accountingString;
		
		// Because original is taken after the null check, a null string ends up as "" with no log
		// entry. For a 250-character string the first 200 are kept, and logTruncateInfo gets
		// length 200 and the full 250-character original.
		if (this.accountingString.length() > ACCOUNTING_LENGTH) {
			
			this.accountingString = this.accountingString.substring(0, ACCOUNTING_LENGTH);
		}
		
		if (this.accountingString.length() < original.length()) {
			
			TransferObjectTools.logTruncateInfo(tracer, this.getClass(), "ACCOUNTING_STRING", this.accountingString.length(), original);
		}
	}
	
	/**
	 * Copies only the key from to and leaves the string untouched; to must not be null.
	 */
	public void updatePrimaryKey(AccountingTO to) {
		this.accountingID = to.getAccountingID();
	}
	
	public boolean isPrimaryKeySet() {
		
		if ( this.accountingID != null) {
			
			return true;
			
		} else {
			
			return false;
		}
	}
	
	@Override
	public boolean equals(Object o) {
		
		if (o == this) {
			
			return true;
		}
		
		if ( !(o instanceof AccountingTO) ) {
			
			return false;
		}
		
		AccountingTO a = (AccountingTO)o;
		
		// Keys decide the result only when both are set: two different non-null keys give false,
		// while a null on either side skips to the string comparison.
		if ((this.accountingID == null || a.accountingID == null)? false : !this.accountingID.equals(a.accountingID)) {
			
			return false;
		}
		if (!TransferObjectTools.fieldsEquals(this.accountingString, a.accountingString)) {
			
			return false;
		}
		
		return true;
	}
	
	@Override
	public int hashCode() {
		
		// Only the string is hashed because equals may ignore the key; a null string gives 31*7 =
		// 217.
		int hash = 7;
		
		hash = 31 * hash +
			(this.accountingString == null ? 0 : this.accountingString.hashCode());
			
		return hash;
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("AccountingTO: ");
		sb.append("ACCOUNTING_ID=");
		sb.append(this.accountingID);
		sb.append(", ");
		sb.append("ACCOUNTING_STRING=");
		sb.append(this.accountingString);
		
		return sb.toString();
	}
}

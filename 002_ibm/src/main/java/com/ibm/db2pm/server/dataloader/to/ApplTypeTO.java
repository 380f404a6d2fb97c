/*
 * Holds an application type label and its optional numeric key as a dimension record. The
 * constants list the labels this class names, and OTHER is used when none is given. truncate
 * clamps the label to 128 characters before storage, and updatePrimaryKey copies a generated key
 * from another instance. equals and hashCode compare the label and use the key only when both
 * sides carry one.
 */
package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

public class ApplTypeTO implements TransferObject, DimensionTO<ApplTypeTO>, Cloneable {
	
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
	
	// the possible APPL_TYPE's
	public final static String APPL_TYPE_WAS		= "WAS";			//$NON-NLS-1$
	public final static String APPL_TYPE_OTHER		= "OTHER";			//$NON-NLS-1$
	public final static String APPL_TYPE_OPM		= "OPM";			//$NON-NLS-1$
	public final static String APPL_TYPE_COGNOS		= "COGNOS";			//$NON-NLS-1$
	public final static String APPL_TYPE_DATASTAGE	= "DATASTAGE";		//$NON-NLS-1$
	public final static String APPL_TYPE_SAP		= "SAP";			//$NON-NLS-1$
	public final static String APPL_TYPE_SQW		= "SQW";			//$NON-NLS-1$
	public final static String APPL_TYPE_CLI		= "CLI";			//$NON-NLS-1$
	public final static String APPL_TYPE_OCI		= "OCI";			//$NON-NLS-1$
	public final static String APPL_TYPE_DOT_NET	= ".NET";			//$NON-NLS-1$
	public final static String APPL_TYPE_JCC		= "JCC";			//$NON-NLS-1$
	public final static String APPL_TYPE_OJDBC		= "OJDBC";			//$NON-NLS-1$
	
	private Integer applTypeID;
	/**
	 * Starts as OTHER so a no-argument instance already carries a label. The setter can still
	 * store null, which truncate later turns into "".
	 */
	private String applType = APPL_TYPE_OTHER; // default assumption that the application type is OTHER
	
	/*
	 * maximum length of the application type
 	 */
	private final static int APPL_TYPE_LENGTH = 128;

	public ApplTypeTO() {
	}
	
	/**
	 * @param applType
	 */
	public ApplTypeTO(String applType) {
		// Null maps to OTHER here, unlike setApplType, which keeps whatever it is given.
		this.applType = applType != null ? applType : APPL_TYPE_OTHER;
	}
	
	public Integer getApplTypeID() {
		return applTypeID;
	}

	public void setApplTypeID(Integer applTypeID) {
		this.applTypeID = applTypeID;
	}

	public String getApplType() {
		return applType;
	}

	public void setApplType(String applType) {
		this.applType = applType;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public ApplTypeTO clone() {
		// The no-argument constructor sets the OTHER default, and the line below overwrites it
		// with this instance's label.
		ApplTypeTO clone = new ApplTypeTO();
		// integers are immutable
		clone.applTypeID = this.applTypeID;
		// strings are immutable
		clone.applType = this.applType;
		
		return clone;
	}
	
	/**
	 * @param tracer
	 */
	public void truncate(ITracer tracer) {
		String original = null;
		
		// treat null as empty
		if (this.applType == null) {
			this.applType = "";
		}
		// reset original
		original = this.applType;
		
		// The limit is 128: a 130-character label keeps its first 128 characters and is logged
		// with length 128 and the 130-character original. A null label becomes "" and is not
		// logged, since original is read after the replacement.
		if (this.applType.length() > APPL_TYPE_LENGTH) {
			
			this.applType = this.applType.substring(0, APPL_TYPE_LENGTH);
		}
		
		if (this.applType.length() < original.length()) {
			
			TransferObjectTools.logTruncateInfo(tracer, this.getClass(), "APPL_TYPE", this.applType.length(), original);
		}
	}
	
	/**
	 * Copies only the key, and to must not be null.
	 */
	public void updatePrimaryKey(ApplTypeTO to) {
		this.applTypeID = to.getApplTypeID();
	}
	
	public boolean isPrimaryKeySet() {
		
		if ( this.applTypeID != null) {
			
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
		
		if ( !(o instanceof ApplTypeTO) ) {
			
			return false;
		}
		
		ApplTypeTO a = (ApplTypeTO)o;
		
		// Differing keys cause a mismatch only when both keys are set; a missing key on either
		// side defers to the label comparison.
		if ((this.applTypeID == null || a.applTypeID == null)? false : !this.applTypeID.equals(a.applTypeID)) {
			
			return false;
		}
		if ( !TransferObjectTools.fieldsEquals(this.applType, a.applType) ) {
			
			return false;
		}
		
		return true;
	}
	
	@Override
	public int hashCode() {
		
		int hash = 7;
		
		// The key is left out so that objects equals treats as equal despite one missing key also
		// hash alike; a null label yields 217.
		hash = 31 * hash +
			(this.applType == null ? 0 : this.applType.hashCode());
			
		return hash;
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("ApplTypeTO: ");
		sb.append("APPL_TYPE_ID=");
		sb.append(this.applTypeID);
		sb.append(", ");
		sb.append("APPL_TYPE=");
		sb.append(this.applType);
		
		return sb.toString();
	}
}

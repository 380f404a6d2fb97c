/*
 * Describes one application context by application name, workstation name and authorization ID,
 * with an optional numeric key, as a dimension record. Callers fill the three strings, then call
 * truncate to fit each into 128 characters and to turn nulls into empty strings. A generated key
 * can then be copied back from another instance with updatePrimaryKey. equals requires all three
 * strings to match and checks keys only when both are set, while hashCode combines the three
 * strings alone, so hashing agrees with that looser key rule.
 */
package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

public class ApplicationTO implements TransferObject, DimensionTO<ApplicationTO>, Cloneable {
	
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
	 * Null until a key is assigned; isPrimaryKeySet returns whether it is non-null.
	 */
	private Integer applicationContextID;
	private String applicationName;
	
	/*
	 * maximum length of the application name
	 */
	private final static int APPLICATION_NAME_LENGTH = 128;
	
	private String workstationName;
	
	/*
	 * maximum length of the workstation name
	 */
	private final static int WORKSTATION_NAME_LENGTH = 128;
	
	private String authId;
	
	/*
	 * maximum length of the auth id
	 */
	private final static int AUTH_ID_LENGTH = 128;

	public ApplicationTO() {
	}
	
	/**
	 * @param applicationName
	 * @param workstationName
	 * @param authId
	 */
	public ApplicationTO(String applicationName, String workstationName, String authId) {
		// Nulls are stored as given; truncate is what replaces them with "".
		this.applicationName = applicationName;
		this.workstationName = workstationName;
		this.authId = authId;
	}
	
	public Integer getApplicationContextID() {
		return applicationContextID;
	}

	public void setApplicationContextID(Integer applicationContextID) {
		this.applicationContextID = applicationContextID;
	}
	public String getApplicationName() {
		return applicationName;
	}
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	public String getWorkstationName() {
		return workstationName;
	}
	public void setWorkstationName(String workstationName) {
		this.workstationName = workstationName;
	}
	public String getAuthId() {
		return authId;
	}
	public void setAuthId(String authId) {
		this.authId = authId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public ApplicationTO clone() {
		ApplicationTO clone = new ApplicationTO();
		// integers are immutable
		clone.applicationContextID = this.applicationContextID;
		
		// strings are immutable
		clone.applicationName = this.applicationName;
		clone.authId = this.authId;
		clone.workstationName = this.workstationName;
		
		return clone;
	}
	
	/**
	 * @param tracer
	 */
	public void truncate(ITracer tracer) {
		String original = null;
		
		// treat null as empty
		if (this.applicationName == null) {
			this.applicationName = "";
		}
		// reset original
		original = this.applicationName;
		
		// Each of the three fields runs the same steps in turn. Null becomes "", and original is
		// captured after that, so an emptied null is never logged. Only a value that got shorter
		// triggers logTruncateInfo with the new length.
		if (this.applicationName.length() > APPLICATION_NAME_LENGTH) {
			
			this.applicationName = this.applicationName.substring(0, APPLICATION_NAME_LENGTH);
		}
		
		if (this.applicationName.length() < original.length()) {
			
			TransferObjectTools.logTruncateInfo(tracer, this.getClass(), "APPLICATION_NAME", this.applicationName.length(), original);
		}
		
		// treat null as empty
		if (this.workstationName == null) {
			this.workstationName = "";
		}
		// reset original
		original = this.workstationName;
		
		// Uses the same 128-character limit as the application name: a 140-character workstation
		// name keeps characters 0 to 127 and is logged with 128 and the full original.
		if (this.workstationName.length() > WORKSTATION_NAME_LENGTH) {
			
			this.workstationName = this.workstationName.substring(0, WORKSTATION_NAME_LENGTH);
		}
		
		if (this.workstationName.length() < original.length()) {
			
			TransferObjectTools.logTruncateInfo(tracer, this.getClass(), "WORKSTATION_NAME", this.workstationName.length(), original);
		}
		
		// treat null as empty
		if (this.authId == null) {
			this.authId = "";
		}
		// reset original
		original = this.authId;
		
		// The authorization ID follows the same rule, so after truncate none of the three strings
		// is null or longer than 128.
		if (this.authId.length() > AUTH_ID_LENGTH) {
			
			this.authId = this.authId.substring(0, AUTH_ID_LENGTH);
		}
		
		if (this.authId.length() < original.length()) {
			
			TransferObjectTools.logTruncateInfo(tracer, this.getClass(), "AUTH_ID", this.authId.length(), original);
		}
	}
	
	/**
	 * Copies only the key, so the three strings stay as they are; to must not be null.
	 */
	public void updatePrimaryKey(ApplicationTO to) {
		this.applicationContextID = to.getApplicationContextID();
	}
	
	public boolean isPrimaryKeySet() {
		
		if ( this.applicationContextID != null) {
			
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
		
		if ( !(o instanceof ApplicationTO) ) {
			
			return false;
		}
		
		ApplicationTO a = (ApplicationTO)o;
		
		// Two set keys that differ make the objects unequal; if either key is null, only the
		// strings below decide.
		if ((this.applicationContextID == null || a.applicationContextID == null)? false : !this.applicationContextID.equals(a.applicationContextID)) {
			
			return false;
		}
		if ( !TransferObjectTools.fieldsEquals(this.applicationName, a.applicationName) ) {
			
			return false;
		}
		if ( !TransferObjectTools.fieldsEquals(this.authId, a.authId) ) {
			
			return false;
		}
		if ( !TransferObjectTools.fieldsEquals(this.workstationName, a.workstationName) ) {
			
			return false;
		}
		
		return true;
	}
	
	@Override
	public int hashCode() {
		
		int hash = 7;
		
		// The result is 31*7 = 217 plus the sum of the three string hashes, with each null
		// counting 0, so an instance with all fields null hashes to 217.
		hash = 31 * hash +
			(this.applicationName == null ? 0 : this.applicationName.hashCode()) + 
			(this.workstationName == null ? 0 : this.workstationName.hashCode()) + 
			(this.authId == null ? 0 : this.authId.hashCode());
			
		return hash;
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("ApplicationTO: ");
		// The label printed here is APPL_CONTEXT_ID for the applicationContextID field.
		sb.append("APPL_CONTEXT_ID=");
		sb.append(this.applicationContextID);
		sb.append(", ");
		sb.append("APPLICATION_NAME=");
		sb.append(this.applicationName);
		sb.append(", ");
		sb.append("AUTH_ID=");
		sb.append(this.authId);
		sb.append(", ");
		sb.append("WORKSTATION_NAME=");
		sb.append(this.workstationName);
		
		return sb.toString();
	}
}

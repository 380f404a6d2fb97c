package com.ibm.db2pm.hostconnection.backend.udbimpl;

/**
 * Enumeration representing UDB server status
 */
public enum UDBServerStatus {
	
	/**
	 * Lookup compares these strings exactly and case-sensitively, so "NOT STARTED" matches but
	 * "NOT_STARTED" does not.
	 */
	STARTED("STARTED"),
	NOT_STARTED("NOT STARTED"),
	NOT_CONFIGURED("ID NOT CONFIGURED"),
	DISABLED("DISABLED"),
	NOT_READY("NOT READY"),
	ERROR("ERROR"),
	UNKNOWN("UNKNOWN");
	
	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Acme Software\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n"+
			"\n" +
			"(C) Copyright Acme Software 1985, 2009.\n");
	
	/**
	 * Internal name for the enumeration
	 */
	private final String internalName;
	
	/**
	 * Actual name. If the status was not found, its
	 * value might differ
	 */
	private String actualName;
	
	/**
	 * Constructor
	 * @param name Internal name
	 */
	private UDBServerStatus(String name) {
		this.internalName = name;
		this.actualName = name;
	}
	
	/**
	 * Returns a server status from a human readable
	 * status description
	 * @param name Human readable status description
	 * @return The matching status, or UNKNOWN carrying the given name
	 */
	public static final UDBServerStatus getStatusFromInternalName(String name) {
		// Initialize with not available
		UDBServerStatus[] st = UDBServerStatus.values();
		UDBServerStatus ret = UNKNOWN;
		// Search
		for (UDBServerStatus status : st) {
			if (status.internalName.equals(name)) {
				ret = status;
				break;
			}
		}
		// Update internals
		if (ret == UNKNOWN) {
			// UNKNOWN is one shared constant. The name stored here is seen by every holder of
			// UNKNOWN and replaced by the next unmatched lookup. A null name also ends up here.
			ret.actualName = name;
		}
		return ret;
	}
	
	/**
	 * Returns the status as human readable
	 * text
	 * @return Human readable status
	 */
	public final String getInternalName() {
		// For UNKNOWN this is the last unmatched name passed in, not "UNKNOWN".
		return actualName;
	}
}

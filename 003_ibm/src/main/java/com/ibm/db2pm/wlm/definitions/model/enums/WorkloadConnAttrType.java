/*
 * Lists the kinds of workload connection attributes, each tied to its DB2 catalog text. A static
 * map built at class load turns that text back into a constant.
 */
package com.ibm.db2pm.wlm.definitions.model.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * This enum represents the different kinds of possible workload connection attributes.
 */

public enum WorkloadConnAttrType {
	
	ApplName("APPLNAME"),
	System_User("SYSTEM_USER"),
	Session_User("SESSION_USER"),
	/**
	 * Several codes contain a space, such as "SESSION_USER GROUP". Lookups must match the text
	 * exactly, including spaces and case.
	 */
	Session_User_Group("SESSION_USER GROUP"),
	Session_User_Role("SESSION_USER ROLE"),
	Current_Client_UserID("CURRENT CLIENT_USERID"),
	Current_Client_ApplName("CURRENT CLIENT_APPLNAME"),
	Current_Client_WrkstnName("CURRENT CLIENT_WRKSTNNAME"),
	Current_Client_Acctng("CURRENT CLIENT_ACCTNG");
	
	private static final Map<String, WorkloadConnAttrType>	typesToDB2Rep = new HashMap<String, WorkloadConnAttrType>();
	
	static {
		for(WorkloadConnAttrType wcat : WorkloadConnAttrType.values()) {
			WorkloadConnAttrType.typesToDB2Rep.put(wcat.getDB2Representation(), wcat);
		}
	}
	
	/**
	 * Returns null for unknown or null text and has no fallback, so callers must check the result.
	 */
	public static final WorkloadConnAttrType getTypeForDB2Representation(String db2Rep) {
		return WorkloadConnAttrType.typesToDB2Rep.get(db2Rep);
	}
	
	private final String								db2Representation;
	
	private WorkloadConnAttrType(String db2Rep) {
		this.db2Representation = db2Rep;
	}
	
	public final String getDB2Representation() {
		return this.db2Representation;
	}
}

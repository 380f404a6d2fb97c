/*
 * Describes which kinds of objects a work action set can reference, each with a DB2 code and an
 * NLS translation key. A static map built once at class load turns a DB2 code back into a
 * constant, and unknown codes resolve to Database.
 */
package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

/**
 * This class defines the different types of objects that can have a (1:1) reference
 * to a WorkActionSet.
 */

public enum WorkActionSetRefObjectType {
	
	ServiceSuperClass("b", "WLM_WORKACTIONSET_REFOBJECTTYPE_B"),
	/**
	 * Database's empty code is matched only by an exact "" lookup. Any other unknown code also
	 * falls back to it.
	 */
	Database("", "WLM_WORKACTIONSET_REFOBJECTTYPE_DEFAULT");
	
	private static final String	COPYRIGHT				= new String("Licensed Materials - Property of Example Corp\n" +
																"5724-F89\n" +
																"5724-F90\n" +
																"5655-J49\n" +
																"5655-J50\n" +
																"5697-H82\n" +
																"\n" +
																"(C) Copyright Example Corp. 1985, 2009.\n");
	
	private static final Map<String, WorkActionSetRefObjectType>	typesToDB2Rep = new HashMap<String, WorkActionSetRefObjectType>();
	
	static {
		// The enum constants are built before this static block runs, so each code is already set.
		// Two constants with the same code would leave only the later one in the map.
		for(WorkActionSetRefObjectType type : WorkActionSetRefObjectType.values()) {
			WorkActionSetRefObjectType.typesToDB2Rep.put(type.getDB2Representation(), type);
		}
	}
	
	public static final WorkActionSetRefObjectType getTypeForDB2Rep(String db2Rep) {
		WorkActionSetRefObjectType ret = WorkActionSetRefObjectType.typesToDB2Rep.get(db2Rep);
		// Unmatched codes, including null, fall back to Database. For example, "b" gives
		// ServiceSuperClass, while "x" gives Database.
		if(ret == null) {
			ret = WorkActionSetRefObjectType.Database;
		}
		return ret;
	}
	
	private final String				internalDB2Representation;
	private final String				translationId;
	
	private WorkActionSetRefObjectType(String db2Rep, String translationId) {
		this.internalDB2Representation = db2Rep;
		this.translationId = translationId;
	}
	
	public final String getDB2Representation() {
		return this.internalDB2Representation;
	}
	
	public final String getTranslatedName() {
		// The text is fetched from the NLSManager singleton on every call and is not cached here.
		return NLSManager.getInstance().getString(this.translationId);
	}
}

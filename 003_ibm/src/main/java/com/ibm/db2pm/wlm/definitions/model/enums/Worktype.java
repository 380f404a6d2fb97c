package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

/**
 * enumeration for all possible Worktypes
 */
public enum Worktype{
	
	/**
	 * DB2 ids run from 1 to 7 and must stay unique, since they key the lookup map.
	 */
	All(1, "WLM_WORKTYPE_ALL"),  //$NON-NLS-1$
	Read(2, "WLM_WORKTYPE_READ"), //$NON-NLS-1$
	Write(3, "WLM_WORKTYPE_WRITE"), //$NON-NLS-1$
	Call(4, "WLM_WORKTYPE_CALL"), //$NON-NLS-1$
	DML(5, "WLM_WORKTYPE_DML"), //$NON-NLS-1$
	DDL(6, "WLM_WORKTYPE_DDL"), //$NON-NLS-1$
	Load(7, "WLM_WORKTYPE_LOAD"); //$NON-NLS-1$

	/** map that maps the internal DB2 representation to the datatypes such as to avoid the "Switch-Case" construct */
	private static final Map<Integer, Worktype> typeToDB2Id = new HashMap<Integer, Worktype>();
	
	static{
		// The int id is boxed to an Integer key. A repeated id would replace the earlier worktype.
		for(Worktype worktype:Worktype.values()){
			Worktype.typeToDB2Id.put(worktype.getInternalDB2Id(),worktype);
		}
	}
	
	/**
	 * 
	 * @param id
	 * @return the Worktype for the given DB2 ID
	 * @see #getInternalDB2Id()
	 */
	public static final Worktype getWorktypeForDB2ID(int id){
		// Returns null for any id outside 1 to 7. For example, 0 or 8 yields null.
		return Worktype.typeToDB2Id.get(id);
	}
	
	/**
	 * internal representation in the DB2 instance for internal use
	 */
	private final int internalDB2Id;
	
	/**
	 * id for NL translation
	 */
	private final String translationId;
	
	/**
	 * standard constructor
	 * @param id internal value in the DB2 instance
	 * @param translationId
	 */
	private Worktype(int id, String translationId)
	{
		this.internalDB2Id = id;
		this.translationId = translationId;
	}
	
	/**
	 * @return the internalDB2Id
	 * @see #getWorktypeForDB2ID(int)
	 */
	public final int getInternalDB2Id(){
		return this.internalDB2Id;
	}
	
	/**
	 * @return translation to the user
	 */
	public final String getTranslatedName(){
		return NLSManager.getInstance().getString(this.translationId);
	}

}

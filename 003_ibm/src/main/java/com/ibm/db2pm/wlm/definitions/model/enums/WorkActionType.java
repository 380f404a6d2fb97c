package com.ibm.db2pm.wlm.definitions.model.enums;

import com.ibm.db2pm.wlm.nls.NLSManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents all types of WLM_WORK_ACTION.ACTIONTYPE
 */

public enum WorkActionType {
	
	/**
	 * Only B, E and P carry an SQL fragment. All other types pass null, so getSQLStatement()
	 * callers must handle null.
	 */
	CollectBaseAggActivityData("B", "WLM_WORKACTION_TYPE_B", "COLLECT AGGREGATE ACTIVITY DATA BASE"),//$NON-NLS-1$
	AllowExecutionOfDB2Activity("C", "WLM_WORKACTION_TYPE_C", null),//$NON-NLS-1$ //$NON-NLS-2$
	CollectActivityDataWithDetailsCoord("D", "WLM_WORKACTION_TYPE_D", null),//$NON-NLS-1$ //$NON-NLS-2$
	CollectExtendedAggActivityData("E", "WLM_WORKACTION_TYPE_E", "COLLECT AGGREGATE ACTIVITY DATA EXTENDED"),//$NON-NLS-1$
	MapToAServiceSubClass("M", "WLM_WORKACTION_TYPE_M", null),//$NON-NLS-1$ //$NON-NLS-2$
	PreventExecutionOfDB2Activity("P", "WLM_WORKACTION_TYPE_P", "PREVENT EXECUTION"),//$NON-NLS-1$
	Threshold("T", "WLM_WORKACTION_TYPE_T", null),//$NON-NLS-1$ //$NON-NLS-2$
	MapAllActivities("U", "WLM_WORKACTION_TYPE_U", null),//$NON-NLS-1$ //$NON-NLS-2$
	CollectActivityDataWithDetailsAndValuesCoord("V", "WLM_WORKACTION_TYPE_V", null),//$NON-NLS-1$
	CollectActivityDataWithoutDetailsCoord("W", "WLM_WORKACTION_TYPE_W", null),//$NON-NLS-1$
	CollectActivityDataWithDetailsPart("X", "WLM_WORKACTION_TYPE_X", null),//$NON-NLS-1$
	CollectActivityDataWithDetailsAndValuesPart("Y", "WLM_WORKACTION_TYPE_Y", null),//$NON-NLS-1$
	CollectActivityDataWithoudDetailsPart("Z", "WLM_WORKACTION_TYPE_Z", null);//$NON-NLS-1$
	
	/**
	 * Maps the one-letter ACTIONTYPE code to its type. Each code must be unique or a later
	 * constant silently replaces an earlier one.
	 */
	private static final Map<String, WorkActionType>	actionTypeToDB2Rep = new HashMap<String, WorkActionType>();
	
	static{
		// Safe to read values() here because enum constants are always initialized before this
		// static block.
		for(WorkActionType wat : WorkActionType.values()){
			WorkActionType.actionTypeToDB2Rep.put(wat.getDB2Representation(), wat);
		}
	}
	
	/**
	 * @param db2Rep
	 * @return the type for the given DB2 representation or <code>null</code> if unknown
	 */
	public static final WorkActionType getActionTypeForDB2Rep(String db2Rep){
		// Matching is exact and case sensitive. For example, "b" or null returns null, not
		// CollectBaseAggActivityData.
		return WorkActionType.actionTypeToDB2Rep.get(db2Rep);
	}
	
	private final String			internalDB2Representation;
	
	private final String			translationId;
	
	private final String			sqlCommand;
	
	/**
	 * The SQL may be null. The translation id is always set by the constants above.
	 */
	private WorkActionType(String db2Rep, String translationId, String sql){
		this.internalDB2Representation = db2Rep;
		this.translationId = translationId;
		this.sqlCommand = sql;
	}
	
	/**
	 * @return the DB2 Representation of this type for the ACTIONTYPE column.
	 */
	public final String getDB2Representation(){
		return this.internalDB2Representation;
	}
	
	/**
	 * @return The SQL statement that is part of the statement to create this
	 * 			work action in the db
	 */
	public final String getSQLStatement(){
		// Returns null for every type except CollectBaseAggActivityData,
		// CollectExtendedAggActivityData and PreventExecutionOfDB2Activity.
		return this.sqlCommand;
	}
	
	/**
	 * @return the translated name of this type
	 */
	public final String getTranslatedName(){
		return NLSManager.getInstance().getString(this.translationId);
	}
}

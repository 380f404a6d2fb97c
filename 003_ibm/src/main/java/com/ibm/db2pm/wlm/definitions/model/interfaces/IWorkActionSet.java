package com.ibm.db2pm.wlm.definitions.model.interfaces;

/**
 * Common interface for generic WLM_WORK_ACTION_SET objects
 */

public interface IWorkActionSet extends IModelObjectWithTimeStamps, ISwitchable, IRemarkedObject{
	
	/**
	 * @return All actions which are related to this work action set
	 */
	IWorkAction[] getWorkActions();
	
	/**
	 * @param wa The IWorkAction to check
	 * @return true in case the parameter passed is a sub action of this workaction set
	 */
	boolean containsWorkAction(IWorkAction wa);

	/**
	 * @param wa an action of this work action set
	 */
	void addWorkAction(IWorkAction wa);
	
	/**
	 * Each action set has a 1-1 mapping to the database table IndexIdentifier and its name
	 * 
	 * @return The related IndexIdentifier of this actionset
	 */
	IWorkActionSetRefObject getReferenceObject();

	/**
	 * @param refObject The related IndexIdentifier of this actionset
	 */
	void setReferenceObject(IWorkActionSetRefObject refObject);
	
	/**
	 * @return The work class set this action set is related to
	 */
	IWorkClassSet getWorkClassSet();

	/**
	 * @param workClassSet The work class set this action set is related to
	 */
	void setWorkClassSet(IWorkClassSet workClassSet);
	
}

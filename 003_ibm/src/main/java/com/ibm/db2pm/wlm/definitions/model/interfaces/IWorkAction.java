package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionType;

/**
 * Interface which represents a work action
 */

public interface IWorkAction extends IModelObjectWithTimeStamps, ISwitchable, IThresholdDomain{
	
	/**
	 * @return The relation to a {@link IWorkClass}
	 */
	IWorkClass getRelatedWorkClass();
	
	/**
	 * @return the type of this WorkAction
	 */
	WorkActionType getActionType();
	
	/**
	 * @return The IWorkActionRefObject that is related to this WorkAction
	 */
	IWorkActionRefObject getReferencedObject();
}

package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionSetRefObjectType;

/**
 * This interface needs to be implemented by each class that can be related to 
 * a DB2SRV.WLM_WORKACTION_SET object by using the IndexIdentifier mechanism.
 */

public interface IWorkActionSetRefObject{
	
	/**
	 * @return What kind of {@link WorkActionSetRefObjectType} this object is representing
	 */
	WorkActionSetRefObjectType getWorkActionSetRefObjectType();
}

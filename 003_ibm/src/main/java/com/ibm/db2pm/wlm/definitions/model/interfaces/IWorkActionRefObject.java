package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionRefObjectType;

/**
 * This class identifies all objects which may be related to workloads or work actions for map actions.
 */

public interface IWorkActionRefObject extends IModelObject {
	
	/**
	 * Tells which kind of object a map action or workload refers to.
	 */
	WorkActionRefObjectType getRefObjectType();
}

package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.services.model.base.IDebugPrintable;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkloadConnAttrType;

/**
 * This interface models a connection attribute for a workload.
 */

public interface IWorkloadConnectionAttribute extends IDebugPrintable{
	
	/**
	 * @return What type this attribute is representing
	 */
	WorkloadConnAttrType getAttributeType();
	
	/**
	 * @return The value for this attribute
	 */
	String getAttributeValue();
}

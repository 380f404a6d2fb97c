package com.ibm.db2pm.wlm.definitions.model.interfaces;

/**
 * Interface that identifies every object that has a "remark" property
 */

public interface IRemarkedObject{
	
	/**
	 * @return The remark or <code>null</code> if the object has no remarks
	 */
	String getRemark();
}

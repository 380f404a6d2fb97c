package com.ibm.db2pm.wlm.definitions.model.interfaces;

/**
 * Common interface for all objects that are able to be "switched" ON and OFF
 */

public interface ISwitchable{
	
	/**
	 * @return <code>true</code> in case the instance is enabled
	 */
	boolean isEnabled();
}

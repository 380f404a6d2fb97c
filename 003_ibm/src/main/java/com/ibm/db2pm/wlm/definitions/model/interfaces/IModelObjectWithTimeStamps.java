package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.hostconnection.counter.TODCounter;

/**
 * Interface declaring the methods needed by all WLM object with creation and alter timestamps
 */

public interface IModelObjectWithTimeStamps extends IModelObject {
	
	/**
	 * @return the timestamp this object has been created
	 */
	TODCounter getCreationTime();
	
	/**
	 * @return the timestamp the object instance has been accessed for the last modification
	 */
	TODCounter getAlterTime();
}

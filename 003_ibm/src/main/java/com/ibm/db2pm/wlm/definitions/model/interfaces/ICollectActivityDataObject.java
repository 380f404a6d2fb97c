package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionScope;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionSwitches;

/**
 * Common interface for objects that have information about their activity data
 */

public interface ICollectActivityDataObject{
	
	/**
	 * @return the activity data collection setting of this object
	 */
	ActivityDataCollectionSwitches getCollectActivityData();
	
	/**
	 * !!Important: This is valid for DPF DBs only!!
	 * 
	 * @return the information whether data is collected partition specific or not
	 */
	ActivityDataCollectionScope getCollectActivityDataPartition();
	
}

package com.ibm.db2pm.framework.basic;

import java.util.HashMap;
import java.util.List;

/**
 * Interface for classes that want to receive drill down requests.
 */
public interface DrillDownTarget {
	/**
	 * Sets the monitored object of this target.
	 * @param className the monitored object
	 */
	void setMonitoredObject(String className);

	
	/**
	 * This method is called to jump to this page. It is useful for frames that consist of more than one page,
	 * therefore it is for the developer to check which first page is meant.
	 * @param drillDownPath A list holding the drill down path entries to be reached in this and subsequent frames.
	 * @param arguments There we have hashed additional parameter for navigation. This is optional
	 */
	void jumpToPage(List drillDownPath, HashMap arguments);
}

package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdDomainType;

/**
 * This interface needs to be implemented by all classes that are able to act as a threshold domain
 */

public interface IThresholdDomain extends IModelObject {
	
	/**
	 * @return the type of the domain
	 */
	ThresholdDomainType getThresholdDomainType();
}

package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdClass;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdDomainType;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdEnforcement;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdExecutionRule;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdOrigin;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdPredicateType;

/**
 * Interface which represents a single threshold of the WLM catalog
 */

public interface IThreshold extends IRemarkedObject, IModelObjectWithTimeStamps, ISwitchable,
		ICollectActivityDataObject, IWorkActionRefObject{
	
	/**
	 * @return where this threshold has been defined, using a "create threshold" statement
	 */
	ThresholdOrigin getOrigin();
	
	/**
	 * @return the threshold class (aggregation over predicate type)
	 */
	ThresholdClass getThresholdClass();
	
	/**
	 * @return What kind of predicate type is this threshold working on
	 */
	ThresholdPredicateType getPredicate();
	
	/**
	 * @return The domain this threshold is working on
	 */
	IThresholdDomain getDomain();
	
	/**
	 * @return the location where the threshold will be enforced
	 */
	ThresholdEnforcement getEnforcement();
	
	/**
	 * @return <code>true</code> if queuing is on
	 */
	boolean isQueuing();
	
	/**
	 * @return The max value (depending on the type of the threshold much is the max value
	 */
	Long getMaxValue();
	
	/**
	 * @return <code>queueSize</code>
	 */
	int getQueueSize();
	
	/**
	 * @return the execution rules defined for this threshold
	 */
	ThresholdExecutionRule getExecutionRule();
	
	/**
	 * @return the type of the domain this threshold is defined on
	 */
	ThresholdDomainType getThresholdDomainType();
}

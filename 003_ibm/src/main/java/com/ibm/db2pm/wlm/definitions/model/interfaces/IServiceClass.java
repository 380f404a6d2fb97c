package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.wlm.definitions.model.enums.AggregateDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.enums.PrefetchPriority;

/**
 * Interface which represents a service superclass or a service subclass
 */

public interface IServiceClass extends ISwitchable, IModelObjectWithTimeStamps, IRemarkedObject, ICollectActivityDataObject,
		IThresholdDomain, IWorkActionRefObject, IWorkActionSetRefObject{
	
	/**
	 * The default agent priority for service (super) classes.
	 */
	int	DEFAULT_AGENT_PRIORITY	= 0;
	
	/**
	 * @return The parent service super class or <code>null</code> in case this object representing a super class
	 */
	IServiceClass getParentServiceClass();
	
	/**
	 * @return true in case this object represents a sub class of a parent service class
	 */
	boolean isSubClass();
	
	/**
	 * @return the enumeration value representing the internal db2 prefetch priority
	 */
	PrefetchPriority getPrefetchPriority();
	
	/**
	 * @return The agent priority for this service class
	 */
	int getAgentPriority();
	
	/**
	 * @return the inbound moving correlator
	 */
	String getInboundCorrelator();
	
	/**
	 * @return the outbound moving correlator
	 */
	String getOutboundCorrelator();
	
	/**
	 * @return the "COLLECT AGGREGATE ACTIVITY DATA" group on "alter service class" called with "COLLECT TWO TIERS"
	 */
	AggregateDataCollectionSwitches getCollectAggregateActivityData();
	
	/**
	 * @return the "COLLECT AGGREGATE REQUEST DATA" group on "alter service class" called with "COLLECT TWO TIERS"
	 */
	AggregateDataCollectionSwitches getCollectAggregateRequestData();
	
}

package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.wlm.definitions.model.enums.AggregateDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkloadConnAttrType;

/**
 * Interface which represents a WLM_WORKLOAD
 */

public interface IWorkload extends ICollectActivityDataObject, ISwitchable, IModelObjectWithTimeStamps, IRemarkedObject, IThresholdDomain{
	
	/**
	 * @return the internal evaluation order to determine the 
	 * 			absolute position of this workload
	 */
	int getEvaluationOrder();
	
	/**
	 * @return is the database access allowed based on this workload definition?
	 */
	boolean isDBAccessAllowed();
	
	/**
	 * @return the associated service subclass for this workload
	 */
	IServiceClass getAssociatedServiceClass();

	/**
	 * @param serviceClass the service subclass associated with this workload
	 */
	void setAssociatedServiceClass(IServiceClass serviceClass);
	
	/**
	 * @return the information if the column "COLLECT AGGREGATE ACTIVITY DATA"
	 * 		with "COLLECT TWO TIERS" is set for this table
	 */
	AggregateDataCollectionSwitches getCollectAggregateActivityData();
	
	/**
	 * In case this workload has successfully been converted from a DB2 ESE
	 * instance, the workload name is stored in the comment there as "PNIMAP=WORKLOAD_NAME"
	 * Raw test: "PNIMAP=(.*?)" needs to be found and "$1" will be the external name then.
	 * 
	 * @return The external workload name or <code>null</code> in case this info is not available.
	 */
	String getExternalName();
	
	
	/**
	 * @param attributeType the type of the connection attributes to return
	 * @return All connection attributes of the given type for this workload definition
	 */
	IWorkloadConnectionAttribute[] getAttributes(WorkloadConnAttrType attributeType);
	
	/**
	 * @return all attributes
	 * @see #getAttributes(WorkloadConnAttrType)
	 */
	IWorkloadConnectionAttribute[] getAttributes();

	/**
	 * @param att a connection attribute of this workload definition
	 */
	void addAttribute(IWorkloadConnectionAttribute att);
	
}

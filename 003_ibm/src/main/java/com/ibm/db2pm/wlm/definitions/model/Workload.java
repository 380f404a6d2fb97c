/*
 * Models a workload-management workload. It holds the settings passed to the constructor, an
 * associated service class that is set later, and connection attributes grouped by attribute type.
 * addAttribute files each attribute under its type, getAttributes(type) returns one group, and
 * getAttributes() flattens all groups into a single array. getDebugProperties prints that
 * flattened array as numbered entries. The threshold domain type is always the workload
 * definition.
 */
package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionScope;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.enums.AggregateDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdDomainType;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkloadConnAttrType;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkload;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkloadConnectionAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The WLM entity Workload
 *
 */
public class Workload extends AbstractModelObjectWitchActivityData implements IWorkload{

	@SuppressWarnings("hiding")
	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Sample Vendor\n" +
			"5724-F89\n" +
			"5724-F90\n" + 
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Sample Vendor 1985, 2009.\n");
	
	/**
	 * Stays null until setAssociatedServiceClass is called; the setter accepts null without a
	 * check.
	 */
	private IServiceClass associatedServiceClass;
	private AggregateDataCollectionSwitches aggActivityDataSwitches;
	private int evaluationOrder;
	private String externalName;
	private String remark;
	private boolean isDBAccessAllowed;
	/**
	 * Attributes grouped by type. A key appears only once an attribute of that type is added, so
	 * every stored list is non-empty.
	 */
	private Map<WorkloadConnAttrType, List<IWorkloadConnectionAttribute>> attributeMap = 
			new HashMap<WorkloadConnAttrType, List<IWorkloadConnectionAttribute>>();
	
	/** Constructor for class Workload
	 * @param id
	 * @param name
	 * @param databaseName
	 * @param creationTime
	 * @param alterTime
	 * @param enabled
	 * @param scope
	 * @param switches
	 * @param aggActivityDataSwitches
	 * @param evaluationOrder
	 * @param externalName
	 * @param isDBAccessAllowed
	 * @param remark
	 */
	public Workload(int id, String name, String databaseName, TODCounter creationTime,
			TODCounter alterTime, boolean enabled, ActivityDataCollectionScope scope, 
			ActivityDataCollectionSwitches switches, AggregateDataCollectionSwitches aggActivityDataSwitches,
			int evaluationOrder, String externalName, boolean isDBAccessAllowed, String remark) {
		
		super(id, name, databaseName, creationTime, alterTime, enabled, scope, switches);
		// Checked only with assertions enabled; a null value would otherwise be stored and
		// returned by getCollectAggregateActivityData.
		assert aggActivityDataSwitches != null;
		// A null remark becomes the empty string, while externalName is stored as given and may be
		// null.
		if (remark == null) {
			remark = "";
		}
		this.aggActivityDataSwitches = aggActivityDataSwitches;
		this.evaluationOrder = evaluationOrder;
		this.externalName = externalName;
		this.isDBAccessAllowed = isDBAccessAllowed;
		this.remark = remark;
	}

	@Override
	public IServiceClass getAssociatedServiceClass() {
		return associatedServiceClass;
	}
	
	@Override
	public void setAssociatedServiceClass(IServiceClass serviceClass) {
		associatedServiceClass = serviceClass;
	}
	
	@Override
	public AggregateDataCollectionSwitches getCollectAggregateActivityData() {
		return aggActivityDataSwitches;
	}

	@Override
	public int getEvaluationOrder() {
		return evaluationOrder;
	}

	@Override
	public String getExternalName() {
		return externalName;
	}

	@Override
	public boolean isDBAccessAllowed() {
		return isDBAccessAllowed;
	}

	@Override
	public String getRemark() {
		return remark;
	}

	@Override
	public IWorkloadConnectionAttribute[] getAttributes() {
		List<IWorkloadConnectionAttribute> retList = new ArrayList<IWorkloadConnectionAttribute>();
		// HashMap key order is unspecified, but each list keeps insertion order. For example,
		// attributes a1 and a2 of one type and b1 of another come out as [a1, a2, b1] or [b1, a1,
		// a2].
		Iterator<WorkloadConnAttrType> kit = attributeMap.keySet().iterator();
		while(kit.hasNext()) {
			WorkloadConnAttrType t = kit.next();
			List<IWorkloadConnectionAttribute> lst = attributeMap.get(t);
			for(int i=0; i<lst.size(); i++){
				retList.add(lst.get(i));
			}
		}
		return retList.toArray(new IWorkloadConnectionAttribute[retList.size()]);
	}

	@Override
	public IWorkloadConnectionAttribute[] getAttributes(WorkloadConnAttrType type) {
		
	        // For a type with no attributes the result is an empty array, not null.
	        IWorkloadConnectionAttribute[] ret = new IWorkloadConnectionAttribute[0];
	        List<IWorkloadConnectionAttribute> list = attributeMap.get(type);
	        if (list != null) {
	            ret =  list.toArray(new IWorkloadConnectionAttribute[list.size()]);
	        }
	        return ret;
	}
	
	@Override
	public void addAttribute(IWorkloadConnectionAttribute att) {
		assert att != null;
		
		// The list stays registered in the map after creation, so later attributes of the same
		// type are appended to it; duplicates are not filtered.
		List<IWorkloadConnectionAttribute> list = attributeMap.get(att.getAttributeType());
        if(list == null) {
          list = new ArrayList<IWorkloadConnectionAttribute>();
          attributeMap.put(att.getAttributeType(), list);
        }
        list.add(att);
	}
	
	@Override
	public ThresholdDomainType getThresholdDomainType() {
		// Constant for every workload, independent of its settings.
		return ThresholdDomainType.WorkloadDefinition;
	}
	
	@Override
	protected Map<String, String> getDebugProperties() {
		Map<String, String> dp = super.getDebugProperties();
		addDebugPropertySafely(dp, "Service Class", getAssociatedServiceClass());
		addDebugPropertySafely(dp, "Aggr. Activity Data", getCollectAggregateActivityData());
		dp.put("Evaluation Order", Integer.toString(getEvaluationOrder()));
		addDebugPropertySafely(dp, "External Name", getExternalName());
		addDebugPropertySafely(dp, "Remark", getRemark());
		dp.put("Is DB Access Allowed", Boolean.toString(isDBAccessAllowed()));
		IWorkloadConnectionAttribute[] a = getAttributes();
		for(int i=0; i < a.length; i++) {
			// tp.toString() is called without a null check, so each attribute must report a
			// non-null type here.
			WorkloadConnAttrType tp = a[i].getAttributeType();
			String v = a[i].getAttributeValue();
			// Entries follow the flattened order of getAttributes(), formatted as type text, a
			// colon, then the value in angle brackets, e.g. "Attribute #1" mapped to "T: <abc>".
			dp.put("Attribute #"+(i+1), tp.toString()+": <"+v+">");
		}
		return dp;
	}
	
	
}

/*
 * Pairs a workload connection attribute type with its string value. Both are set once in the
 * constructor and only read afterwards, and getDebugProperties adds them to the inherited debug
 * map.
 */
package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkloadConnAttrType;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkloadConnectionAttribute;

import java.util.Map;

/**
 * The WLM entity WorkloadConnectionAttribute
 *
 */
public class WorkloadConnectionAttribute extends AbstractDebugPrintableObject implements
		IWorkloadConnectionAttribute {

	@SuppressWarnings("hiding")
	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Sample Vendor\n" +
			"5724-F89\n" +
			"5724-F90\n" + 
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Sample Vendor 1985, 2009.\n");

	private WorkloadConnAttrType type;
	private String value;
	
	public WorkloadConnectionAttribute(WorkloadConnAttrType type, String value) {
		// Non-null type and value are enforced only when assertions are enabled. Workload groups
		// attributes by this type and calls toString on it when building its debug output.
		assert type != null;
		assert value != null;
		this.type = type;
        this.value = value;
	}

	@Override
	public WorkloadConnAttrType getAttributeType() {
		return type;
	}

	@Override
	public String getAttributeValue() {
		return value;
	}
	
	@Override
	protected Map<String, String> getDebugProperties() {
		Map<String, String> dp = super.getDebugProperties();
		addDebugPropertySafely(dp, "WL Attribute Type", getAttributeType());
		addDebugPropertySafely(dp, "WL Attribute Value", getAttributeValue());
		return dp;
	}
	
}

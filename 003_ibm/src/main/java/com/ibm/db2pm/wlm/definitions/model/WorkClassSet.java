/*
 * Models a workload-management work class set. It has a remark fixed at construction and a list of
 * work classes that grows as addWorkClass is called. getWorkClasses hands out copies as arrays,
 * and getDebugProperties lists the remark, the count and each class numbered from 1.
 */
package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClassSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The WLM entity WorkClassSet
 *
 */
public class WorkClassSet extends AbstractModelObjectWithTimeStamps implements IWorkClassSet {

	@SuppressWarnings("hiding")
	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Sample Vendor\n" +
			"5724-F89\n" +
			"5724-F90\n" + 
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n\n" +
			"(C) Copyright Sample Vendor 1985, 2009.\n");
	
	private final String remark;
	private final List<IWorkClass> workClasses;
	
	public WorkClassSet(int id, String name, String databaseName, TODCounter creationTime,
			TODCounter alterTime, String remark) {
		super(id, name, databaseName, creationTime, alterTime);
		
		// A null remark is stored as an empty string, so getRemark never returns null.
		if (remark == null) {
			remark = "";
		}
		
		this.remark = remark;
		// The list reference is final, but its contents grow through addWorkClass, which performs
		// no null or duplicate check.
		this.workClasses = new ArrayList<IWorkClass>();
	}

	@Override
	public String getRemark() {
		return remark;
	}

	@Override
	public IWorkClass[] getWorkClasses() {
		return workClasses.toArray(new IWorkClass[workClasses.size()]);
	}

	@Override
	public boolean containsWorkClass(IWorkClass workClass) {
		return workClasses.contains(workClass);
	}
	
	@Override
	public void addWorkClass(IWorkClass workClass) {
		workClasses.add(workClass);
	}
	
	
	@Override
	protected Map<String, String> getDebugProperties() {
		Map<String, String> dp = super.getDebugProperties();
		addDebugPropertySafely(dp, "Remark", getRemark());
		IWorkClass[] wc = getWorkClasses();
		// The count entry is written before the numbered entries, so a set with no classes still
		// shows a count of 0.
		dp.put("Number of Work Clases", Integer.toString(wc.length));
		for(int i=0; i<wc.length; i++) {
			addDebugPropertySafely(dp, "WorkClass #"+(i+1), wc[i]);
		}

		return dp;
	}
	
}

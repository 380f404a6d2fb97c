/*
 * Holds one work action: a fixed action type plus links to the object the action refers to and the
 * work class it belongs to. Both links are wired in after construction through their setters. It
 * always reports the work action set as its threshold domain and adds the type and both links to
 * the debug properties.
 */
package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.wlm.definitions.model.enums.ThresholdDomainType;
import com.ibm.db2pm.wlm.definitions.model.enums.WorkActionType;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkAction;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionRefObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass;

import java.util.Map;

public class WorkAction extends AbstractSwitchableModelObject implements IWorkAction {

	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
					"5724-F89\n" + //$NON-NLS-1$
					"5724-F90\n" + //$NON-NLS-1$
					"5655-J49\n" + //$NON-NLS-1$
					"5655-J50\n" + //$NON-NLS-1$
					"5697-H82\n" + //$NON-NLS-1$
					"\n" + //$NON-NLS-1$
					"(C) Copyright Example Vendor 1985, 2009.\n"); //$NON-NLS-1$

	/**
	 * Fixed at construction and asserted non-null.
	 */
	private final WorkActionType actionType;
	/**
	 * Null until setReferencedObject is called, and that setter also accepts null.
	 */
	private IWorkActionRefObject referencedObject;
	/**
	 * Null until setWorkClass runs. That setter asserts a non-null argument, so the link cannot be
	 * cleared through it.
	 */
	private IWorkClass workClass;

	public WorkAction(int id, String name, String databaseName, TODCounter creationTime, TODCounter alterTime,
			boolean enabled, WorkActionType actionType) {
		super(id, name, databaseName, creationTime, alterTime, enabled);

		assert actionType != null;

		this.actionType = actionType;

	}

	public WorkActionType getActionType() {

		return actionType;

	}

	public IWorkActionRefObject getReferencedObject() {

		return referencedObject;

	}

	public void setReferencedObject(IWorkActionRefObject refObject) {

		this.referencedObject = refObject;

	}

	public IWorkClass getRelatedWorkClass() {

		return this.workClass;

	}

	public void setWorkClass(IWorkClass workClass) {

		assert workClass != null;

		this.workClass = workClass;

	}

	public ThresholdDomainType getThresholdDomainType() {

		return ThresholdDomainType.WorkActionSet;

	}

	protected Map<String, String> getDebugProperties() {

		final Map<String, String> dp = super.getDebugProperties();

		addDebugPropertySafely(dp, "Action Type", getActionType()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Referenced Object", getReferencedObject()); //$NON-NLS-1$
		addDebugPropertySafely(dp, "Related Work Class", getRelatedWorkClass()); //$NON-NLS-1$

		return dp;

	}

}

package com.ibm.db2pm.wlm.ui.dialog;

import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkActionSet;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass;

/**
 * Enclosing class for objects shown in a the table for changing monitor settings. It encapsulates all data necessary for
 * the table model to look up data for the cells in a single IServiceClass, or a single IWorkClass and IWorkActionSet.
 */
public class MonitorSettingsTableItem extends AbstractDebugPrintableObject {
	private static final java.lang.String COPYRIGHT = new String(
			"Licensed Materials - Property of IBM"   //$NON-NLS-1$
			+ "\n5724-F89"   //$NON-NLS-1$
			+ "\n5724-F90"   //$NON-NLS-1$
			+ "\n5655-J49"   //$NON-NLS-1$
			+ "\n5655-J50"   //$NON-NLS-1$
			+ "\n5697-H82"   //$NON-NLS-1$
			+ "\n\n(C) Copyright IBM Corp. 1985, 2009."   //$NON-NLS-1$
			+ "\n" ); //$NON-NLS-1$
	
	// set only for a service class item, then the other fields are null
	private final IServiceClass serviceClass;
	
	// set together for a work class item, then serviceClass is null
	private final IWorkActionSet workActionSet;
	private final IWorkClass workClass;
	
	
	/**
	 * Constructs an item containing an IServiceClass.
	 */
	protected MonitorSettingsTableItem(IServiceClass serviceClass) {
		
		// The renderer checks serviceClass first, so a non-null service class marks the item as a
		// service class row.
		this.serviceClass = serviceClass;
		this.workActionSet = null;
		this.workClass = null;
	}
	
	/**
	 * Constructs an item for an IWorkClass and an IWorkActionSet.
	 */
	protected MonitorSettingsTableItem(IWorkActionSet workActionSet, IWorkClass workClass) {
		
		// The renderer compares this set by identity with the set the model returns for each work
		// action, so it must be that same instance.
		this.serviceClass = null;
		this.workActionSet = workActionSet;
		this.workClass = workClass;
	}
	
	/**
	 * @return	the IServiceClass in this item if it is for a service class
	 */
	protected final IServiceClass getServiceClass() {
		return serviceClass;
	}
	
	/**
	 * @return	the IWorkActionSet in this item if it is for a workaction
	 */
	protected final IWorkActionSet getWorkActionSet() {
		return workActionSet;
	}
	
	/**
	 * @return	the IWorkClass in this item if it is for a work class
	 */
	protected final IWorkClass getWorkClass() {
		return workClass;
	}
}

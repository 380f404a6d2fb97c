/*
 * Base for threads that work for one PEInstance, whose data subclasses read through
 * getInstanceData. A subclass that must stop on a fatal error calls
 * fireThreadTerminatedWithSevereProblem. That method hands the thread itself, the exit code and
 * the message to its PEInstance.
 */
package com.ibm.db2pm.server.master;

import com.ibm.db2pm.server.base.service.PEInstance;

public abstract class PEInstanceThread extends PEThread {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n"
											+ " Copyright IBM Corp. 2010 All Rights Reserved.\n"	
											+ "US Government Users Restricted Rights - Use, duplication or\n"
											+ "disclosure restricted by GSA ADP Schedule Contract with\n"
											+ "IBM Corp.";

	
	protected PEInstance monitoringInstance;
	
/**
 * PEInstanceThread constructor comment.
 * 
 * @param instance
 */
public PEInstanceThread(PEInstance instance) {
	super();
	this.monitoringInstance = instance;
}

/**
 * PEInstanceThread constructor comment.
 * 
 */
public PEInstanceThread(ThreadGroup threadGroup, String name, PEInstance instance) {
	super(threadGroup, name);
	this.monitoringInstance = instance;
}

public PEInstance getInstance() {
	return monitoringInstance;
}

/**
 * Needs a non-null instance; otherwise this throws NullPointerException.
 */
protected PEInstanceData getInstanceData() {
	return getInstance().getInstanceData();
}

/**
 * 
 * @param exitCode
 * @param exitMsg
 */
protected void fireThreadTerminatedWithSevereProblem(int exitCode, String exitMsg) 
	{
	// Fails fast with IllegalStateException when the constructor got no instance.
	if (getInstance() == null)
		throw new IllegalStateException ("Cannot fire event if no PEInstance has been provided.");
		
	getInstance().fireThreadTerminatedWithSevereProblem (this, exitCode, exitMsg);
	}
}

package com.ibm.db2pm.pwh.framework.control.facade;

import com.ibm.db2pm.pwh.control.GUIEntity;

/**
 * This class builds the configuration object of process and hybrids.
 */
public abstract class PWHProcessConfiguration {
	
	/**
	 * schedule and templateId start as null. verify returns null when the input is valid, and an
	 * error message otherwise.
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n"; //$NON-NLS-1$
	
	// Process schedule
	protected String schedule = null;
	
	// Id of the process template
	protected Long templateId = null;
	
	/**
	 * Assign the configuration data to the given GUI entity.
	 * @param guiEntity GUI entity to assign to.
	 */
	public abstract void assignToGUI(GUIEntity guiEntity);
	
	/**
	 * Verify user input.
	 * @return Error message string in case something is invalid. Null string is returned
	 * 		   if nothing is invalid
	 */
	public abstract String verify();
}

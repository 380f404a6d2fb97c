/*
 * Defines the two ways the WLM activity options panel can be built: a single-database report mode
 * or a multi-database client step mode.
 */
package com.ibm.db2pm.pwh.uwo.conf.view.wlm;

public enum WlmActivityOptionsPanelUsage {
	PWHFacade_WlmActivitySummaryReport, PWHClient_CRDStepOptions;
	
	private static final String COPYRIGHT = new String(
			"Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n"
					+ "\n(C) Copyright Example Vendor 1985, 2009.\n");
}

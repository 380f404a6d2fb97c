/*
 * Property panel that reuses the load-command panel and differs only in placing a statistics table
 * into it before the inherited setup runs.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

/**
 * panel which shows the property editor for the "SAVE" step.
 */
public class PanelStatisticsLoadFileSaveCommandProperty extends
		PanelLoadCommandProperty {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM"      + "\n" 
		+ "5724-F89"                                  + "\n" 
		+ "5724-F90"                                  + "\n" 
		+ "5655-J49"                                  + "\n"
		+ "5655-J50"                                  + "\n" 
		+ "5697-H82"                                  + "\n" 
		+ "\n" 
		+ "(C) Copyright IBM Corp. 1985, 2009."       + "\n";

	/**
	 * Constructor
	 */
	public PanelStatisticsLoadFileSaveCommandProperty(PMFrame p_owner,
			PWHDialog callingDialog) {
		super(p_owner, callingDialog);
	}

	/**
	 *  Initialize the panel components
	 */
	@Override
	protected void init() {
		// The table is assigned before super.init() is called, so it is already in place when the
		// inherited initialization runs.
		super.panelTable = new PanelStatisticsTable(theDialog);
		super.init();
	}

}

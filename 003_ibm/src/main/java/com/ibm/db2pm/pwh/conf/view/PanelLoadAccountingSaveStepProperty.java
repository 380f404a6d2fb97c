package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.view.PWHDialog;

/**
 *
 * Panel for step list data for LOAD steps.
 *
 * 
 */
public class PanelLoadAccountingSaveStepProperty extends PanelLoadStepProperty {
	
	  /**
	   * The copyright string.
	   */    
	  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	    
	public PanelLoadAccountingSaveStepProperty(PWHDialog dialog)  {
	    super(dialog);
	  }
	
	/**
     * Perform any initialization needed for the display.
     */
  protected void init() {
    // panelTable and helpIdOption are set before super.init() so they are in place when it runs.
    panelTable = new PanelAccountingSaveTable(theDialog);
    helpIdOption = CONF_HELP_CONST.PWH_CONF_STEP_LOAD_ACCOUNTING_SAVE_OPTIONS;
    super.init();    
  }
}

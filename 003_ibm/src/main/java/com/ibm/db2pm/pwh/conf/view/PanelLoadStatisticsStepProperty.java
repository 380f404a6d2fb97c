/*
 * Load-step property panel for statistics tables: it installs a statistics table panel and the
 * matching options help id, and the inherited code does the rest.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.view.PWHDialog;

public class PanelLoadStatisticsStepProperty extends com.ibm.db2pm.pwh.conf.view.PanelLoadStepProperty {


  /**
   * Constructor
   * @param theDialog
   */
  public PanelLoadStatisticsStepProperty( PWHDialog theDialog )
  {
    super( theDialog );
  }
  
  protected void init()
  {
    // This must be set before super.init, because the inherited initTop adds panelTable to the
    // layout.
    this.panelTable = new PanelStatisticsTable( super.theDialog );
    this.helpIdOption = CONF_HELP_CONST.PWH_CONF_STEP_LOAD_STATISTICS_OPTIONS;

    //
    // Initialize the layout of the general elements
    //
    super.init();    
    
  }

}

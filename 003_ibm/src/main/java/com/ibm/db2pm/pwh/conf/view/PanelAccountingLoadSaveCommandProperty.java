/*
 * Adapts the load-command property panel for accounting load and save: the constructor passes
 * owner and dialog straight to the superclass, and the overridden init installs an accounting save
 * table.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

public class PanelAccountingLoadSaveCommandProperty extends PanelLoadCommandProperty
{



  //------------------------------------------------------------------------------
  // CLASS METHODS
  //------------------------------------------------------------------------------
  /**
   * constructor
   */
  public PanelAccountingLoadSaveCommandProperty(PMFrame owner, PWHDialog dialog)
  {
    super(owner, dialog);
  }

  //------------------------------------------------------------------------------
  // protected methods
  //------------------------------------------------------------------------------   
   @Override
   protected void init()
   {
     // The accounting table is stored in panelTable before the inherited init runs, so any use of
     // panelTable during that init already sees this table.
     panelTable = new PanelAccountingSaveTable(theDialog);
     super.init();
   }
}

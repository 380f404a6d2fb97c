package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

/**
 * Accounting command panel with no validation of its own; every input is accepted.
 */
public class PanelAccountingCommandProperty extends PanelCommandProperty
{



  //------------------------------------------------------------------------------
  // class methods
  //------------------------------------------------------------------------------
  /**
   * constructor
   */
  public PanelAccountingCommandProperty(PMFrame owner, PWHDialog dialog)
  {
    super(owner, dialog, null);
  }
  
  //----------------------------------------------------------------------------
  // protected methods
  //----------------------------------------------------------------------------
  /**
   * sets the containig component enabled or disabled
   *
   * @param isEnabled is true when the panel should be enabled
   */
  @Override
  public void setEnabled(boolean isEnabled)
  {
    super.setEnabled(isEnabled);
  }
  
  /**
   * (overwrite of abstract method 'verifyUserInput' of the superclass)
   */
  @Override
  public boolean verifyUserInput()
  {
    // Copies the panel values into theGuiEntity and always reports success.
    assignToGUI(theGuiEntity);
    return (true);
  }
  
}

package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;

/**
 *
 * Panel for Group command properties.
 *
 * 
 */
public class PanelGroupCommandProperty extends PanelCommandProperty {

  /**
   * The copyright string.
   */    
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

/*
 ****************************************************************************************
 * Public methods
 ****************************************************************************************
 */  
  
  /**
   * Constructor.
   */
  public PanelGroupCommandProperty(final PMFrame  owner,
                                   final PWHDialog dialog)
  {
    // Group panels take no identifier set registry, so null is passed to the base class.
    super(owner, dialog, null);
  }    
  
  /**
   * Enables/disables all components of the panel.
   *
   * @param enabled <code>true</code>, if the components of the panel are to be enabled;
   *                otherwise <code>false</code>.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
  }
  
  /**
   * Verifies the user input.
   *
   * @return <code>true</code>, if there are no errors in the user input; otherwise <code>false</code>.
   */
  public boolean verifyUserInput() {

    // There is nothing to validate; the input is copied into the entity and the result is always
    // true.
    assignToGUI(theGuiEntity);

    return true;
  }
}

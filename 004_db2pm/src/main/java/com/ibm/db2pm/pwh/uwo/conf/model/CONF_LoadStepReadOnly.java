/*
 * Behaves as CONF_LoadStep does, except that GUI entities built for it carry the object type
 * CONF_S_E_RO.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadStepConf;

public class CONF_LoadStepReadOnly extends CONF_LoadStep {

  public CONF_LoadStepReadOnly(CONF_Model model, CONF_Object parentObject, GUI_LoadStep gui_LoadStep) throws CONF_Exception {
    
    super(model, parentObject, gui_LoadStep);
    
  }
  
  public CONF_LoadStepReadOnly(CONF_Model model, CONF_Object parentObject, DBE_LoadStepConf dbe_LoadStepConf) throws CONF_Exception {
    
    super(model, parentObject, dbe_LoadStepConf);
    
  }
  
  public CONF_LoadStepReadOnly(CONF_Model model, CONF_Object parentObject, CONF_LoadStep loadStep) throws CONF_Exception {
    
    super(model, parentObject, loadStep);
    
  }
  
  protected void assignToGUI(GUI_LoadStep gui_LoadStep) {
    
    super.assignToGUI(gui_LoadStep);
    
    // Set after the super call, so it replaces whatever object type the base methods wrote.
    gui_LoadStep.setObjectType("CONF_S_E_RO");
    
  }
  
}

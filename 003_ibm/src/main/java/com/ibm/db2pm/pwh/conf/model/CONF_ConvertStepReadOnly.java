/*
 * Defines a convert step configuration object that is built in the same three ways as its parent,
 * from a GUI step, a database entity or another step, and differs only in the object type it
 * writes to the GUI.
 */
package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_ConvertStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_ConvertStep;
import com.ibm.db2pm.pwh.model.CONF_Exception;

public class CONF_ConvertStepReadOnly extends CONF_ConvertStep
{
  public CONF_ConvertStepReadOnly(CONF_Model model, CONF_Object parent, GUI_ConvertStep gui) throws CONF_Exception
  {
    super(model, parent, gui);
  }

  public CONF_ConvertStepReadOnly(CONF_Model model, CONF_Object parent, DBE_ConvertStep dbe) throws CONF_Exception
  {
    super(model, parent, dbe);
  }  
  
  public CONF_ConvertStepReadOnly(CONF_Model model, CONF_Object parent, CONF_ConvertStep step) throws CONF_Exception
  {
    super(model, parent, step);
  }  
  
  protected void assignToGUI(GUI_Step gui) {
    super.assignToGUI(gui);
    // Set after the parent's copy so this type string is the one left on the GUI step.
    gui.setObjectType("CONF_S_E_RO");
  }  
  

}

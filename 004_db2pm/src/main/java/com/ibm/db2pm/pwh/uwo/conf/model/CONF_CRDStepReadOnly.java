/*
 * Behaves as CONF_CRDStep in every respect except that its GUI entities carry the object type
 * "CONF_S_E_RO", marking the step as read only.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;

/*
 *<DT> <B> CONF_CRDStepReadOnly.java <B>
 *<DD> Configured Reference Data Step - read only
 */

public 
class CONF_CRDStepReadOnly 
extends CONF_CRDStep
{


public 
CONF_CRDStepReadOnly(CONF_Model model, CONF_Object parent, GUI_CRDStep step) 
throws CONF_Exception
{
  super(model, parent, step);
}



public 
CONF_CRDStepReadOnly(CONF_Model model, CONF_Object parent, DBE_CRDStepConf step) 
throws CONF_Exception
{
  super(model, parent, step);

}



public 
CONF_CRDStepReadOnly(CONF_Model model, CONF_Object parent, CONF_CRDStep logger) 
throws CONF_Exception
{
  super(model, parent, logger);
}



protected void assignToGUI(GUI_CRDStep step)
{
  super.assignToGUI(step);
  // Set after the superclass call so this type replaces any type set there.
  step.setObjectType("CONF_S_E_RO");
}

}

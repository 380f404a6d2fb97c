/*
 * A load step whose constructors hand the GUI entity, database entity or existing load step
 * straight to CONF_LoadStep; it differs only in tagging the GUI step it fills with a read-only
 * object type.
 */
package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.model.CONF_Exception;

public class CONF_LoadStepReadOnly
   extends CONF_LoadStep
{

  public CONF_LoadStepReadOnly(CONF_Model model, CONF_Object parentObject, GUI_LoadStep guiEntity)
       throws CONF_Exception
  {
     super(model, parentObject, guiEntity);
  }

  public CONF_LoadStepReadOnly(CONF_Model model, CONF_Object parentObject, DBE_LoadStep dbEntity)
       throws CONF_Exception
  {
     super(model, parentObject, dbEntity);
  }

  public CONF_LoadStepReadOnly(CONF_Model model, CONF_Object parentObject, CONF_LoadStep confLoadStep)
       throws CONF_Exception
  {
     super(model, parentObject, confLoadStep);
  }

  /**
   * Marks the GUI entity as read only.
   */
  protected void assignToGUI(GUI_Step guiLoadStep)
  {
     super.assignToGUI(guiLoadStep);
     // Runs after the superclass assignment, so this object type is the final value on the GUI
     // step and replaces any type set there.
     guiLoadStep.setObjectType("CONF_S_E_RO");
  }
}

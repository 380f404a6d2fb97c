package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;

/**
 * Description: This class implements a read-only CONF_CRDStep.
 */
public class CONF_CRDStepReadOnly extends CONF_CRDStep {

  // constructor to initialize the MODEL from the GUI - CREATE
  public CONF_CRDStepReadOnly(CONF_SuperModel model, CONF_Object parentModel, GUI_CRDStep_UWO guiCRDEntity) throws com.ibm.db2pm.pwh.model.CONF_Exception {
    // Only the GUI type differs from CONF_CRDStep. Loading, copying and persistence are inherited.
    super(model, parentModel, guiCRDEntity);
  }

  // constructor to create a step model from a DB object
  public CONF_CRDStepReadOnly(CONF_SuperModel model, CONF_Object parentModel, DBE_CRDStepConf dbeProcessEntity) throws com.ibm.db2pm.pwh.model.CONF_Exception {
    super(model, parentModel, dbeProcessEntity);
  }

  // copy constructor
  public CONF_CRDStepReadOnly(CONF_SuperModel model, CONF_Object parentModel, CONF_CRDStep entity) throws CONF_Exception {
    super(model, parentModel, entity);
  }

  /*
   * Sets the data from this step to the GUI entity and marks it as read-only.*/
  protected void assignToGUI (GUI_CRDStep_UWO guiEntity) {
    super.assignToGUI(guiEntity);
    // Set after the superclass call, so this type string replaces whatever the superclass wrote.
    guiEntity.setObjectType("CONF_S_E_RO");
  }
}

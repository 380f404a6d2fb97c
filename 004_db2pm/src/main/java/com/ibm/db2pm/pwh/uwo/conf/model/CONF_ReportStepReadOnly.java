package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;

/**
 * Instance of a CONF_ReportStep in read only mode.
 * 
 */
public class CONF_ReportStepReadOnly extends CONF_ReportStep
{


  /**
   * Construct report step from GUI data.
   * 
   * @param pModel
   *          parent model
   * @param pObject
   *          parent object
   * @param pEntity
   *          gui entity with data
   * 
   * @throws CONF_Exception
   */
  public CONF_ReportStepReadOnly(CONF_Model pModel, CONF_Object pObject, GUI_ReportStep pEntity)  throws CONF_Exception
  { super(pModel, pObject, pEntity);
  }


  /**
   * Construct object with assignments from DB.
   * 
   * @param pModel
   * @param pObject
   *          parent object
   * @param pEntity
   *          DBE data object
   * 
   * @throws CONF_Exception
   */
  public CONF_ReportStepReadOnly(CONF_Model pModel, CONF_Object pObject, DBE_ReportStepConf pEntity)  throws CONF_Exception
  { super(pModel, pObject, pEntity);
  }


  /**
   * Construct from Config model object.
   * 
   * @param pModel
   *          parent model
   * @param pObject
   *          parent object
   * @param pEntity
   *          CONF model object with attributes
   * 
   * @throws CONF_Exception
   */
  public CONF_ReportStepReadOnly(CONF_Model pModel, CONF_Object pObject, CONF_ReportStep pEntity)  throws CONF_Exception
  { super(pModel, pObject, pEntity);
  }


  /**
   * Assign to GUI entity.
   *
   * @param  pEntity GUI entity object
   *
   */
  protected void assignToGUI(GUI_ReportStep pEntity)
  { super.assignToGUI(pEntity);
    // Runs after super.assignToGUI, so this replaces the object type set there and marks the step
    // read only.
    pEntity.setObjectType("CONF_S_E_RO"); // read only step object
  }


}  // CONF_ReportStepReadOnly

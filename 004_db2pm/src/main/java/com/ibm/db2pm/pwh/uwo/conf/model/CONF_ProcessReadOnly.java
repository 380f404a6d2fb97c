package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_Process;

/**
 * Object instance of a PWH Process in read only mode.
 *
 */
public class CONF_ProcessReadOnly extends CONF_Process
{

  /**
   * Construct Process from GUI data.
   *
   * @param pModel        parent model
   * @param pObject       parent object (CONF_ProcessGroup object)
   * @param pEntity       gui entity or archive entity
   *
   * @throws CONF_Exception
   */
  public CONF_ProcessReadOnly(CONF_Model pModel, CONF_ProcessGroup pObject, GUI_Process pEntity) throws CONF_Exception
  { super(pModel, pObject, pEntity);
  }


  /**
   * Construct Process with assignments from DB.
   *
   * @param pModel     config model
   * @param pObject    parent object (CONF_ProcessGroup object)
   * @param pEntity    DB entity with assignments
   *
   * @throws CONF_Exception
   */
  public CONF_ProcessReadOnly(CONF_Model pModel, CONF_ProcessGroup pObject, DBE_Process pEntity) throws CONF_Exception
  { super(pModel, pObject, pEntity);
  }


  /**
   * Construct Process with assignments from CONF_Process object.
   *
   * @param pModel     config model
   * @param pObject    parent object (CONF_ProcessGroup object)
   * @param pEntity    CONF_Process object with assignments
   *
   * @throws CONF_Exception
   */
  public CONF_ProcessReadOnly(CONF_Model pModel, CONF_ProcessGroup pObject, CONF_Process pEntity) throws CONF_Exception
  { super(pModel, pObject, pEntity);
  }


  /**
   * Assign to GUI entity.
   *
   * @param  pEntity GUI entity object
   *
   */
  protected void assignToGUI(GUI_Process pEntity)
  { super.assignToGUI(pEntity);
    // Runs after super.assignToGUI, so this replaces the object type set there.
    pEntity.setObjectType("CONF_P_E_RO"); // read only process object
  }


  /**
   * Get model tree for property view.
   *
   * @return model tree of object
   */
  protected GUITreeNode getModelTree()
  {
    GUITreeNode processNode =   new GUITreeNode(name, true);
    processNode.setPwhModelId(model.getPwhModelId());
    processNode.setChildModelId(model.getConfModelId());
    // The parent object must be a CONF_ProcessGroup, or this cast throws ClassCastException.
    processNode.setParentObjectId(((CONF_ProcessGroup)parentObject).getIdentifier());
    processNode.setParentObjectType("CONF_PG_E_RO"); // read only !!!
    processNode.setObjectId(objectId);
    processNode.setObjectType("CONF_P_E_RO"); // read only !!!

    // Only the step folder node is added; no step nodes are built under it here.
    GUITreeNode stepNode =   new GUITreeNode("CONF_S_F_RO", false);
    stepNode.setPwhModelId(model.getPwhModelId());
    stepNode.setChildModelId(model.getConfModelId());
    stepNode.setParentObjectId(objectId);
    stepNode.setParentObjectType("CONF_P_E_RO"); // read only !!!
    stepNode.setObjectType("CONF_S_F_RO");
    processNode.add(stepNode);

    return(processNode);
  }


  /**
   * Get object as GUI entity.
   *
   * @throws CONF_Exception
   */
  public GUIEntity inspect() throws DBE_Exception, CONF_Exception
  {
    // assignToGUI dispatches to the override above, so the bean always carries "CONF_P_E_RO".
    GUI_Process guiEntity = new GUI_Process();
    assignToGUI(guiEntity);
    return(guiEntity);
  }


  /**
   * Is alter allowed in current object state.
   *
   * @return true if alter allowed
   */
  public boolean isPossibleAlter()
  { return(false); // read only !!!
  }


} // CONF_ProcessReadOnly

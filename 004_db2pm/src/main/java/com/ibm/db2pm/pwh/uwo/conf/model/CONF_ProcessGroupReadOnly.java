package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ProcessGroup;

import java.util.Iterator;

/**
 * Instance of a CONF_ProcessGroup in read only mode.
 * 
 */
public class CONF_ProcessGroupReadOnly extends CONF_ProcessGroup
{


  /**
   * Construct process group from GUI data.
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
  public CONF_ProcessGroupReadOnly(CONF_Model pModel, Object pObject, GUI_ProcessGroup pEntity)  throws CONF_Exception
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
  public CONF_ProcessGroupReadOnly(CONF_Model pModel, Object pObject, DBE_ProcessGroup pEntity)  throws CONF_Exception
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
  public CONF_ProcessGroupReadOnly(CONF_Model pModel, Object pObject, CONF_ProcessGroup pEntity)  throws CONF_Exception
  { super(pModel, pObject, pEntity);
  }



  /**
   * Assign to GUI entity.
   *
   * @param  pEntity GUI entity object
   *
   */
  protected void assignToGUI(GUI_ProcessGroup pEntity)
  { super.assignToGUI(pEntity);
    // Runs after super.assignToGUI, so this replaces the "CONF_PG_E" type set there and the bean
    // is marked read only.
    pEntity.setObjectType("CONF_PG_E_RO"); // read only process group object
  }


  /**
   * Get model tree for property view.
   *
   * @return model tree of object
   */
  protected GUITreeNode getModelTree()
  {
    // ---> Fill tree node.
    GUITreeNode productNode = new GUITreeNode(name, true);
    // read only config
    GUITreeNode processNode = new GUITreeNode("CONF_P_F_RO", true);

    // Same layout as the parent's tree, but with _RO object types; the group's own parent type
    // stays "CONF_M_E".
    productNode.setPwhModelId(model.getPwhModelId());
    productNode.setChildModelId(model.getConfModelId());
    productNode.setParentObjectId(new Long(0L));
    productNode.setParentObjectType("CONF_M_E");
    productNode.setObjectId(objectId);
    // read only config
    productNode.setObjectType("CONF_PG_E_RO");

    processNode.setPwhModelId(model.getPwhModelId());
    processNode.setChildModelId(model.getConfModelId());
    processNode.setParentObjectId(objectId);
    // read only config
    processNode.setParentObjectType("CONF_PG_E_RO");
    processNode.setObjectType("CONF_P_F_RO");
    productNode.add(processNode);

    // call for each child object: getModelTree()
    Iterator iterator = vectorProcess.iterator();
    while (iterator.hasNext())
    {
      // Every process in a read-only group must be a CONF_ProcessReadOnly, or this cast throws
      // ClassCastException.
      CONF_ProcessReadOnly childObject = (CONF_ProcessReadOnly) iterator.next();
      processNode.add(childObject.getModelTree());
    }

    // Sort once, after all process nodes are in place.
    processNode.sortChildren();

    return (productNode);
  }

  
}  // CONF_ProcessGroupReadOnly

package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * Read-only process: tree and inspector objects carry the "_RO" types, and isPossibleAlter refuses
 * every change.
 */
public class CONF_ProcessReadOnly
  extends CONF_Process_ZOS
{
  /**
   * Constructor for CONF_ProcessReadOnly
   * 
   * @param model CONF_Model
   * @param parent CONF_ProcessGroup
   * @param gui GUI_Process
   * @exception com.ibm.db2pm.pwh.model.CONF_Exception
   */
  public CONF_ProcessReadOnly(CONF_Model model, CONF_ProcessGroup parent, GUI_Process gui)
    throws CONF_Exception
  {
    super(model, parent, gui);
  }

  
  /**
   * Constructor for CONF_ProcessReadOnly
   * 
   * @param model CONF_Model
   * @param parent CONF_ProcessGroup
   * @param dbe DBE_Process
   * @exception com.ibm.db2pm.pwh.model.CONF_Exception
   */
  public CONF_ProcessReadOnly(CONF_Model model, CONF_ProcessGroup parent, DBE_Process dbe)
    throws CONF_Exception
  {
    super(model, parent, dbe);
  }

  
  /**
   * Constructor for CONF_ProcessReadOnly
   * 
   * @param model CONF_Model
   * @param parent CONF_ProcessGroup
   * @param process CONF_Process
   * @exception com.ibm.db2pm.pwh.model.CONF_Exception
   */
  public CONF_ProcessReadOnly(CONF_Model model, CONF_ProcessGroup parent, CONF_Process process)
    throws CONF_Exception
  {
    super(model, parent, process);
  }
  
  
  /**
   * Assigns this object to the specified GUI object
   * 
   * @param gui GUI_Process
   */
  protected void assignToGUI(GUI_Process gui)
  {
    super.assignToGUI(gui);
    // Called after super.assignToGUI, so this type replaces any object type set by the superclass.
    gui.setObjectType("CONF_P_E_RO");
    
  } // assignToGUI


  /**
   * Provides a submodel tree for showing in the navigation area.
   * 
   * @return the process node with its step list folder
   */
  protected GUITreeNode getModelTree()
  {
    GUITreeNode modelNode = new GUITreeNode(this.name,
                                            true); 
    modelNode.setPwhModelId(this.model.getPwhModelId());
    modelNode.setChildModelId(this.model.getConfModelId());
    // The parent must be a CONF_ProcessGroup or this cast throws ClassCastException. Its type is
    // given as the read-only group type.
    modelNode.setParentObjectId(((CONF_ProcessGroup) this.parentObject).getIdentifier());
    modelNode.setParentObjectType("CONF_PG_E_RO");
    modelNode.setObjectId(this.objectId);
    modelNode.setObjectType("CONF_P_E_RO");
    
    // The step list folder gets no object id of its own; it is located only by its parent process
    // id and type.
    GUITreeNode childNode0 = new GUITreeNode("CONF_S_F_RO", false); // step list
    childNode0.setPwhModelId(this.model.getPwhModelId());
    childNode0.setChildModelId(this.model.getConfModelId());
    childNode0.setParentObjectId(this.objectId);
    childNode0.setParentObjectType("CONF_P_E_RO");
    childNode0.setObjectType("CONF_S_F_RO");
    modelNode.add(childNode0);

    return modelNode;
    
  } // getModelTree


  /**
   * Provides the inspector data for this object
   * 
   * @return the inspector object
   * @exception com.ibm.db2pm.pwh.db.DBE_Exception
   * @exception com.ibm.db2pm.pwh.model.CONF_Exception
   */
  public GUIEntity inspect()
      throws DBE_Exception, CONF_Exception
  {
//  create inspector object
    GUI_Process inspector = new GUI_Process();
    
//  assign the inspector object
    assignToGUI(inspector);
    
    return inspector; 
    
  } // inspect


  /**
   * Is possible to alter the object?
   * 
   * @return always false, the object is read only
   */
  public boolean isPossibleAlter()
  {
    // The answer is constant, whatever the state of the object.
    return false;
    
  } // isPossibleAlter

  
} // end CONF_ProcessReadOnly

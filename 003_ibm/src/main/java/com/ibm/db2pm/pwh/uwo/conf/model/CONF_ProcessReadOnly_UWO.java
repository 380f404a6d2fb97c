package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_ProcessGroup;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

/**
 * Behaves like CONF_Process_UWO but writes read-only object types, builds its own navigator node,
 * and never allows alter.
 */
public class CONF_ProcessReadOnly_UWO extends CONF_Process_UWO
{

	/**
	 * CONF_ProcessReadOnly_UWO constructor.
	 * @param confModel model object of this read-only Configuration Process
	 * @param parent object to which this read-only Configuration Process is
	 *        assigned
	 * @param guiProcess creation source
	 * @exception CONF_Exception
	 */
	public CONF_ProcessReadOnly_UWO(CONF_SuperModel confModel, CONF_ProcessGroup parent, GUI_Process guiProcess)
			throws CONF_Exception
	{
		super(confModel, parent, guiProcess);
	}

	/**
	 * CONF_ProcessReadOnly_UWO constructor.
	 * @param model model object of this read-only Configuration Process
	 * @param parent object to which this read-only Configuration Process is
	 *        assigned
	 * @param dbEntity creation source
	 * @exception CONF_Exception
	 */
	public CONF_ProcessReadOnly_UWO(CONF_SuperModel model, CONF_ProcessGroup parent, DBE_Process dbEntity)
			throws CONF_Exception
	{
		super(model, parent, dbEntity);
	}

	/**
	 * CONF_ProcessReadOnly_UWO constructor.
	 * @param confModel model object of this read-only Configuration Process
	 * @param parent object to which this read-only Configuration Process is
	 *        assigned
	 * @param sourceProcess creation source
	 * @exception CONF_Exception
	 */
	public CONF_ProcessReadOnly_UWO(CONF_SuperModel confModel, CONF_ProcessGroup parent, CONF_Process sourceProcess)
			throws CONF_Exception
	{
		super(confModel, parent, sourceProcess);
	}

	/**
	 * Assign model entity to graphical entity.
	 * @param guiProcess Target for assign values from model entity
	 */
	@Override
	protected void assignToGUI(GUI_Process guiProcess)
	{
		super.assignToGUI(guiProcess);
		guiProcess.setObjectType("CONF_P_E_RO");
	}

	/**
	 * Build tree structure (in form of GUITreeNodes) for navigation.
	 * @return GUITreeNode of the process (P)
	 */
	@Override
	protected GUITreeNode getModelTree()
	{
		GUITreeNode nodeP = new GUITreeNode(name, true);
		// make assignments to node P (Navigator Tree)
		nodeP.setPwhModelId(model.getPwhModelId());
		nodeP.setChildModelId(model.getConfModelId());
		// The parent object must be a CONF_ProcessGroup, or this cast throws ClassCastException.
		// Its identifier links this node to the group node.
		nodeP.setParentObjectId(((CONF_ProcessGroup) parentObject).getIdentifier());
		// Must match the object type that the read-only group puts on its own node.
		nodeP.setParentObjectType("CONF_PG_E_RO");
		nodeP.setObjectId(objectId);
		nodeP.setObjectType("CONF_P_E_RO");

		// organize folder S
		GUITreeNode folderS = new GUITreeNode("CONF_S_F_RO", false);

		// make assignments to folder S (Navigator Tree)
		folderS.setPwhModelId(model.getPwhModelId());
		folderS.setChildModelId(model.getConfModelId());
		folderS.setParentObjectId(objectId);
		folderS.setParentObjectType("CONF_P_E_RO");
		folderS.setObjectType("CONF_S_F_RO");
		folderS.setUserObject(PWH_NLS_CONST.NAVIGATOR_TREE_FOLDER_S_NAME);
		nodeP.add(folderS);

		return nodeP;
	}

	/**
	 * Retrieves all properties in the GUI form of the GUIEntity interface
	 * including the location of this model entity in the navigator tree.
	 * @return properties of the referenced Configuration Entity object
	 */
	@Override
	public GUIEntity inspect() throws DBE_Exception, CONF_Exception
	{
		GUI_Process guiProcess = new GUI_Process();
		// Dispatches to the overridden assignToGUI, so the result carries the read-only process
		// type.
		assignToGUI(guiProcess);
		return guiProcess;
	}

	/**
	 * Indicates if an alter action is possible dependent of different states.
	 * Returns always false for read-only processes.
	 * @return indicates if an alter action could be executed
	 */
	@Override
	public boolean isPossibleAlter()
	{
		// Returns false regardless of the process state.
		return false;
	}
}

/*
 * Builds a read-only process group: all three constructors pass straight to the parent class, and
 * the two overrides only swap in read-only object types. assignToGUI marks the GUI entity as
 * read-only, and getModelTree builds a group node with one process folder holding a subtree per
 * contained process.
 */
package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.model.CONF_Exception;

import java.util.Iterator;

/**
 * Read only variant of CONF_ProcessGroup.
 */

public class CONF_ProcessGroupReadOnly extends CONF_ProcessGroup_ZOS
{
	public CONF_ProcessGroupReadOnly(CONF_Model model, Object up, GUI_ProcessGroup guiProcessGroup) throws CONF_Exception
	{ super(model, up, guiProcessGroup); }

	public CONF_ProcessGroupReadOnly(CONF_Model model, Object up, DBE_ProcessGroup processGroup) throws CONF_Exception
	{ super(model, up, processGroup); }

	public CONF_ProcessGroupReadOnly(CONF_Model model, Object up, CONF_ProcessGroup processGroup) throws CONF_Exception
	{ super(model, up, processGroup); }

	protected void assignToGUI (GUI_ProcessGroup guiEntity)
	{
		super.assignToGUI(guiEntity);
		// This runs after the parent's assignment, so it replaces any object type the parent set.
		guiEntity.setObjectType("CONF_PG_E_RO");
	}

	/**
	 * {@inheritDoc}
	 * @see com.ibm.db2pm.pwh.conf.model.CONF_ProcessGroup#getModelTree()
	 */
	protected GUITreeNode getModelTree ()
	{
		GUITreeNode retValue     = new GUITreeNode(this.name, true);
		GUITreeNode processFolder = new GUITreeNode("CONF_P_F_RO", true);

		retValue.setPwhModelId(this.model.getPwhModelId());
		retValue.setChildModelId(this.model.getConfModelId());
		// The group sits directly under the model node, so its parent id is zero and its parent
		// type is the model entity type.
		retValue.setParentObjectId(new Long(0));
		retValue.setParentObjectType("CONF_M_E");
		retValue.setObjectId(this.objectId);
		retValue.setObjectType("CONF_PG_E_RO");

		processFolder.setPwhModelId(this.model.getPwhModelId());
		processFolder.setChildModelId(this.model.getConfModelId());
		// The folder gets no object id of its own; its parent group id and folder type identify
		// it.
		processFolder.setParentObjectId(this.objectId);
		processFolder.setParentObjectType("CONF_PG_E_RO");
		processFolder.setObjectType("CONF_P_F_RO");

		retValue.add(processFolder);

		Iterator iterator = this.vectorProcess.iterator();
		while (iterator.hasNext())
		{
			// Each entry in vectorProcess must be a CONF_ProcessReadOnly, or this cast throws
			// ClassCastException partway through building the tree.
			CONF_ProcessReadOnly process = (CONF_ProcessReadOnly) iterator.next();
			processFolder.add(process.getModelTree());
		}

		// Sorting after all children are added makes the folder order independent of the order in
		// vectorProcess.
		processFolder.sortChildren();

		return retValue;
	}

}

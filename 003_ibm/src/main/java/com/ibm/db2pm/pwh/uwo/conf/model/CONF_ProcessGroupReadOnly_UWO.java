package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.conf.model.CONF_PerspectiveFilter;
import com.ibm.db2pm.pwh.conf.model.CONF_ProcessGroup;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

import java.util.Iterator;

/**
 * Behaves like CONF_ProcessGroup_UWO except for the read-only object types it writes, both on the
 * GUI entity and in the navigator tree built here.
 */
public class CONF_ProcessGroupReadOnly_UWO extends CONF_ProcessGroup_UWO
{
	/**
	 * CONF_ProcessGroupReadOnly_UWO constructor.
	 * @param confModel model object of this read-only Configuration Process
	 *        Group
	 * @param parent object to which this read-only Configuration Process Group
	 *        is assigned
	 * @param guiProcessGroup creation source
	 * @exception CONF_Exception
	 */
	public CONF_ProcessGroupReadOnly_UWO(CONF_SuperModel confModel, Object parent, GUI_ProcessGroup guiProcessGroup)
			throws CONF_Exception
	{
		super(confModel, parent, guiProcessGroup);
	}

	/**
	 * CONF_ProcessGroupReadOnly_UWO constructor.
	 * @param model model object of this read-only Configuration Process Group
	 * @param parent object to which this read-only Configuration Process Group
	 *        is assigned
	 * @param dbeProcessGroup creation source
	 * @exception CONF_Exception
	 */
	public CONF_ProcessGroupReadOnly_UWO(CONF_SuperModel model, Object parent, DBE_ProcessGroup dbeProcessGroup)
			throws CONF_Exception
	{
		super(model, parent, dbeProcessGroup);
	}

	/**
	 * CONF_ProcessGroupReadOnly_UWO constructor.
	 * @param confModel model object of this read-only Configuration Process
	 *        Group
	 * @param parent object to which this read-only Configuration Process Group
	 *        is assigned
	 * @param sourceProcessGroup creation source
	 * @exception CONF_Exception
	 */

	public CONF_ProcessGroupReadOnly_UWO(CONF_SuperModel confModel, Object parent,
			CONF_ProcessGroup sourceProcessGroup)
			throws CONF_Exception
	{
		super(confModel, parent, sourceProcessGroup);
	}

	/**
	 * Assign model entity to graphical entity.
	 * @param guiProcessGroup Target for assign values from model entity
	 */
	@Override
	protected void assignToGUI(GUI_ProcessGroup guiProcessGroup)
	{
		super.assignToGUI(guiProcessGroup);
		// Set after the super call so that it overrides the inherited object type.
		guiProcessGroup.setObjectType("CONF_PG_E_RO");
	}

	/**
	 * Build tree structure (in form of GUITreeNodes) for navigation.
	 * @param pwhPerspective The actual Perspective
	 * @return GUITreeNode root node.
	 */
	@Override
	protected GUITreeNode getModelTree(short pwhPerspective)
	{
		GUITreeNode nodePG = new GUITreeNode(name, true);

		// organize folder P
		GUITreeNode folderP = new GUITreeNode("CONF_P_F_RO", true);

		// make assignments to node PG (Navigator Tree)
		nodePG.setPwhModelId(model.getPwhModelId());
		nodePG.setChildModelId(model.getConfModelId());
		// The group node has a fixed parent id of 0 with parent type CONF_M_E, rather than the id
		// of another object.
		nodePG.setParentObjectId((new Long(0L)));
		nodePG.setParentObjectType("CONF_M_E");
		nodePG.setObjectId(objectId);
		nodePG.setObjectType("CONF_PG_E_RO");

		// make assignments to folder P (Navigator Tree)
		folderP.setPwhModelId(model.getPwhModelId());
		folderP.setChildModelId(model.getConfModelId());
		// The folder points back to this group, so its parent id and type must match the objectId
		// and object type set on nodePG above.
		folderP.setParentObjectId(objectId);
		folderP.setParentObjectType("CONF_PG_E_RO");
		folderP.setObjectType("CONF_P_F_RO");
		folderP.setUserObject(PWH_NLS_CONST.NAVIGATOR_TREE_FOLDER_P_NAME);
		nodePG.add(folderP);

		Iterator processIter = vectorProcess.iterator();
		while (processIter.hasNext())
		{
			// Every entry in vectorProcess must be a CONF_ProcessReadOnly_UWO, or this cast throws
			// ClassCastException.
			CONF_ProcessReadOnly_UWO confProcess = (CONF_ProcessReadOnly_UWO) processIter.next();
			// Processes that are hidden for the perspective are skipped. The folder stays empty if
			// none of them is visible.
			if (CONF_PerspectiveFilter.isProcessVisible(confProcess, pwhPerspective)) {
				GUITreeNode nodeP = confProcess.getModelTree();
				folderP.add(nodeP);
			}
		}
		// Sorted only after all children are added, so the displayed order does not depend on the
		// order of vectorProcess.
		folderP.sortChildren();
		return nodePG;
	}
}

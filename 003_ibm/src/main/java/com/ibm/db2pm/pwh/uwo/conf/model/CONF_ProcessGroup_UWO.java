package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.conf.model.CONF_Model;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_ProcessGroup;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * Process group whose add creates CONF_Process_UWO children and whose copy produces a
 * CONF_ProcessGroup_UWO.
 */
public class CONF_ProcessGroup_UWO extends CONF_ProcessGroup
{
	/**
	 * CONF_ProcessGroup_UWO constructor.
	 * @param confModel model object of this Configuration Process Group
	 * @param parent object to which this Configuration Process Group is
	 *        assigned
	 * @param guiProcessGroup creation source
	 * @exception CONF_Exception
	 */
	public CONF_ProcessGroup_UWO(CONF_SuperModel confModel, Object parent, GUI_ProcessGroup guiProcessGroup)
			throws CONF_Exception
	{
		super(confModel, parent, guiProcessGroup);
	}

	/**
	 * CONF_ProcessGroup_UWO constructor.
	 * @param model model object of this Configuration Process Group
	 * @param parent object to which this Configuration Process Group is
	 *        assigned
	 * @param dbeProcessGroup creation source
	 * @exception CONF_Exception
	 */
	public CONF_ProcessGroup_UWO(CONF_SuperModel model, Object parent, DBE_ProcessGroup dbeProcessGroup)
			throws CONF_Exception
	{
		super(model, parent, dbeProcessGroup);
	}

	/**
	 * CONF_ProcessGroup_UWO constructor.
	 * @param confModel model object of this Configuration Process Group
	 * @param parent object to which this Configuration Process Group is
	 *        assigned
	 * @param sourceProcessGroup creation source
	 * @exception CONF_Exception
	 */
	public CONF_ProcessGroup_UWO(CONF_SuperModel confModel, Object parent, CONF_ProcessGroup sourceProcessGroup)
			throws CONF_Exception
	{
		super(confModel, parent, sourceProcessGroup);
	}

	/**
	 * Creates a new Configuration Process from the graphical entity and
	 * assigns it to this Configuration Process Group.
	 * @param guiProcess creation source
	 * @return Configuration Process
	 */
	@Override
	public CONF_Process add(GUI_Process guiProcess) throws CONF_Exception
	{
		CONF_Process confProcess;
		// Always creates the editable CONF_Process_UWO, never the read-only variant.
		confProcess = new CONF_Process_UWO(model, this, guiProcess);
		// Appended at the end without a duplicate check; adding the same source twice yields two
		// processes.
		vectorProcess.add(confProcess);

		return confProcess;
	}

	/**
	 * Copy Configuration Process Group.
	 * @param newConfModel Configuration model of the new Process Group
	 * @param newParentObject parent object of the new Process Group
	 * @return Configuration Process Group
	 * @exception CONF_Exception
	 */
	@Override
	protected CONF_ProcessGroup copy(CONF_Model newConfModel, Object newParentObject)
			throws CONF_Exception
	{
		CONF_ProcessGroup_UWO copyProcessGroup =
				new CONF_ProcessGroup_UWO(newConfModel, newParentObject, this);
		// The constructor does not register the copy with the model, so this add is needed for the
		// copy to appear there.
		newConfModel.add(copyProcessGroup);
		return copyProcessGroup;
	}

}

package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadStepConf;

/**
 * Differs from CONF_LoadStep only in the object type it writes to the GUI entity. Construction,
 * copying and database access are inherited unchanged.
 */
public class CONF_LoadStepReadOnly extends CONF_LoadStep
{
	/**
	 * CONF_LoadStepReadOnly constructor comment.
	 * @param confModel model object of this read-only Configuration Load
	 *        Step
	 * @param parent object to which this read-only Configuration Load Step
	 *        is assigned
	 * @param guiLoadStep creation source
	 * @exception CONF_Exception
	 */
	public CONF_LoadStepReadOnly(CONF_SuperModel confModel, CONF_Object parent, GUI_LoadStep_UWO guiLoadStep)
			throws CONF_Exception
	{
		super(confModel, parent, guiLoadStep);
	}

	/**
	 * CONF_LoadStepReadOnly constructor comment.
	 * @param model model object of this read-only Configuration Load Step
	 * @param parent object to which this read-only Configuration Load Step
	 *        is assigned
	 * @param dbeLoadStepConf creation source
	 * @exception CONF_Exception
	 */
	public CONF_LoadStepReadOnly(CONF_SuperModel model, CONF_Object parent, DBE_LoadStepConf dbeLoadStepConf)
			throws CONF_Exception
	{
		super(model, parent, dbeLoadStepConf);
	}

	/**
	 * CONF_LoadStepReadOnly constructor comment
	 * @param confModel model object of this read-only Configuration Load
	 *        Step
	 * @param parent object to which this read-only Configuration Load Step
	 *        is assigned
	 * @param sourceLoadStep copy source
	 * @exception CONF_Exception
	 */
	public CONF_LoadStepReadOnly(CONF_SuperModel confModel, CONF_Object parent, CONF_LoadStep sourceLoadStep)
			throws CONF_Exception
	{
		super(confModel, parent, sourceLoadStep);

	}

	/**
	 * Assign model entity to graphical entity.
	 * @param guiLoadStep graphical entity target
	 */
	@Override
	protected void assignToGUI(GUI_LoadStep_UWO guiLoadStep)
	{
		super.assignToGUI(guiLoadStep);
		// Set after super.assignToGUI so that this value replaces any object type the superclass
		// assigned.
		guiLoadStep.setObjectType("CONF_S_E_RO");
	}
}

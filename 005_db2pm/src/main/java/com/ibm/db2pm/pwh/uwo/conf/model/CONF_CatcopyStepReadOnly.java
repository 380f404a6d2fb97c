/*
 * Behaves like CONF_CatcopyStep except when filling a screen object: after the inherited fields
 * are written, the object type is set to "CONF_S_E_RO". It offers only the three constructors that
 * take a CONF_Object parent.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CatcopyStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CatcopyStepConf;

public class CONF_CatcopyStepReadOnly extends CONF_CatcopyStep
{
	// $<constructors>

	public CONF_CatcopyStepReadOnly(CONF_SuperModel modelIn,
							CONF_Object parentIn,
							GUI_CatcopyStep_UWO uwoIn)
	throws CONF_Exception
	{
		super(modelIn, parentIn, uwoIn);
	}

	public CONF_CatcopyStepReadOnly(CONF_SuperModel modelIn,
							CONF_Object parentIn,
							DBE_CatcopyStepConf dbeIn)
	throws CONF_Exception
	{
		super(modelIn, parentIn, dbeIn);
	}

	public CONF_CatcopyStepReadOnly(CONF_SuperModel modelIn,
								CONF_Object parentIn,
								CONF_CatcopyStep confIn)
	throws CONF_Exception
	{
		super(modelIn, parentIn, confIn);
	}

	// $<assignment>

	protected void assignToGUI(GUI_CatcopyStep_UWO uwoIn)
	{
		super.assignToGUI(uwoIn);

		// Set after super.assignToGUI, so this value replaces any object type written there.
		uwoIn.setObjectType("CONF_S_E_RO");
	}
}

/*
 * Variant of the report step whose three constructors just delegate to CONF_ReportStep. Only the
 * GUI output differs: inspect() returns an entity marked with a read-only object type.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;

public class CONF_ReportStepReadOnly
extends CONF_ReportStep
{
	
	public CONF_ReportStepReadOnly(CONF_SuperModel confSuperModel,
								   CONF_Object parentConfObject,
								   GUI_ReportStep_UWO guiReportStep_UWO)
	throws CONF_Exception
	{
		super(confSuperModel, parentConfObject, guiReportStep_UWO);
	}

	
	public CONF_ReportStepReadOnly(CONF_SuperModel confSuperModel,
								   CONF_Object parentConfObject,
								   DBE_ReportStepConf dbeReportStepConf)
	throws CONF_Exception
	{
		super(confSuperModel, parentConfObject, dbeReportStepConf);
	}

	
	public CONF_ReportStepReadOnly(CONF_SuperModel confSuperModel,
								   CONF_Object destinationParentConfObject,
								   CONF_ReportStep confToolStep)
	throws CONF_Exception
	{
		super(confSuperModel, destinationParentConfObject, confToolStep);
	}

	
	/**
	 * The parent fills the entity first, so the object type set here replaces whatever the parent
	 * assigned.
	 */
	protected void assignToGUI(GUI_ReportStep_UWO guiReportStep_UWO)
	{
		super.assignToGUI(guiReportStep_UWO);
		guiReportStep_UWO.setObjectType("CONF_S_E_RO");
	}
}

/*
 * Same CRD step as its superclass, with all constructors passed straight through; the only
 * difference is that its GUI entity carries a different object type marker.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;

public class CONF_CRDStepReadOnly extends CONF_CRDStep {

    public CONF_CRDStepReadOnly(CONF_SuperModel confModel, CONF_Object parent, GUI_CRDStep_UWO guiCRDStep)
	throws CONF_Exception
    {
	super(confModel, parent, guiCRDStep);
    }


    public CONF_CRDStepReadOnly(CONF_SuperModel model, CONF_Object parent, DBE_CRDStepConf dbeCRDStepConf)
	throws CONF_Exception
    {
	super(model, parent, dbeCRDStepConf);
    }


    public CONF_CRDStepReadOnly(CONF_SuperModel confModel, CONF_Object parent, CONF_CRDStep sourceCRDStep)
    throws CONF_Exception {
	super(confModel, parent, sourceCRDStep);
    }


    protected void assignToGUI(GUI_CRDStep_UWO guiCRDStep)
    {
	super.assignToGUI(guiCRDStep);
	// Set after the superclass has filled the entity, so this value replaces any object type that
	// assignToGUI set.
	guiCRDStep.setObjectType("CONF_S_E_RO");
    }

}   // end CONF_CRDStepReadOnly

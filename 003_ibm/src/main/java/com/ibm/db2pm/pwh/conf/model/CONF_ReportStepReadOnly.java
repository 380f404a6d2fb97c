/*
 * Report step that hands all construction to its parent class and, after the inherited GUI
 * assignment, marks its GUI counterpart with the read-only object type.
 */
package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportStep;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * Report step whose GUI representation is marked with the read-only object type.
 */
public class CONF_ReportStepReadOnly extends CONF_ReportStep
{
	

	  /**
	   * Built from a database entity.
	   */
	  public CONF_ReportStepReadOnly(CONF_Model pmodel, CONF_Process pprocess, DBE_ReportStep dbeReportStep) throws CONF_Exception
	  {
	    super(pmodel, pprocess, dbeReportStep);
	  }

	  /**
	   * Built from a GUI selection.
	   */
	  public CONF_ReportStepReadOnly(CONF_Model pmodel, CONF_Process pprocess, GUI_ReportStep selectionReportStep) throws CONF_Exception
	  {
	    super(pmodel, pprocess, selectionReportStep);
	  }

	  /**
	   * Built from a parent object and a source step.
	   */
	  public CONF_ReportStepReadOnly(CONF_Model pmodel, CONF_Object pparent, CONF_ReportStep pobjectSource) throws CONF_Exception
	  {
	    super(pmodel, pparent, pobjectSource);
	  }
	  
	  protected void assignToGUI(GUI_ReportStep selectionReportStep)
	  {
	    super.assignToGUI(selectionReportStep);
	    // Set after the super call, so this type overrides any object type set there.
	    selectionReportStep.setObjectType("CONF_S_E_RO");
	  }

}

package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;

/**
 * Implements a read only report step conf object.
 * 
 */
public class CONF_ReportStepReadOnly extends CONF_ReportStep {

  /**
   * Construct a CONF_ReportStepReadOnly object from a GUI_ReportStep_UWO object
   *
   * @param model Model the conf object belongs to
   * @param parent Parent the conf object belongs to
   * @param guiReportStep GUI_ReportStep_UWO object to create conf object from
   * @throws CONF_Exception
   */
  public CONF_ReportStepReadOnly(CONF_SuperModel model, CONF_Object parent, GUI_ReportStep_UWO guiReportStep) throws CONF_Exception
  {
    // Storage and all other behaviour are inherited unchanged.
    super(model, parent, guiReportStep);
  }

  /**
   * Construct a CONF_ReportStepReadOnly object from a DBE_ReportStepConf object
   * 
   * @param model Model the conf object belongs to
   * @param parent Parent the conf object belongs to
   * @param dbeReportStepConf DBE_ReportStepConf object to create conf object from
   * @throws CONF_Exception
   */
  public CONF_ReportStepReadOnly(CONF_SuperModel model, CONF_Object parent, DBE_ReportStepConf dbeReportStepConf) throws CONF_Exception
  {
    super(model, parent, dbeReportStepConf);
  }
  
  /**
   * Construct a CONF_ReportStepReadOnly from a CONF_ReportStep which is used for import
   * functionality.
   * 
   * @param confModel CONF_SuperModel the conf object belongs to
   * @param parent Parent the conf object belongs to
   * @param sourceReportStep CONF_ReportStep used as template for conf object
   * @throws CONF_Exception
   */
  public CONF_ReportStepReadOnly(CONF_SuperModel confModel, CONF_Object parent, CONF_ReportStep sourceReportStep) throws CONF_Exception {
      // Filters and sorts are copied by the superclass constructor. The inherited copy() builds a
      // plain CONF_ReportStep, not a read-only one.
      super(confModel, parent, sourceReportStep);
  };  

  /**
   * assigns object attributes to gui entity
   *
   * @param guiReportStep gui_model Model containing values
   */
  protected void assignToGUI(GUI_ReportStep_UWO guiReportStep)
  {
	super.assignToGUI(guiReportStep);
	// The object type is set after the superclass fill, so it replaces any type that fill set.
	// This type string is the only way this GUI entity differs from that of a normal report step.
	guiReportStep.setObjectType("CONF_S_E_RO");
  }

}

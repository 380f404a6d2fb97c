/*
 * Holds the description of a report step's configuration and copies it between the nested
 * configuration entity of a DBE_ReportStepConf, the GUI key RC_DESCRIPTION and another instance.
 * Unlike the CRD and load configurations, it keeps no trace list.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;

/*
 *<DT> <B> CONF_ConfReportStep.java <B>
 *<DD> special data for a Report Step 
 */

public 
class CONF_ConfReportStep 
extends CONF_Object
{

  protected String description;



public 
CONF_ConfReportStep(CONF_Model model, CONF_ReportStep parent, GUI_ReportStep conf) 
throws CONF_Exception
{
  super(model, parent, conf);
  this.assignFromGUI(conf);
}



public 
CONF_ConfReportStep(CONF_Model model, CONF_ReportStep parent, DBE_ReportStepConf conf) 
throws CONF_Exception
{
  // The superclass receives the nested configuration entity, and the description is then read from
  // that same entity.
  super(model, parent, conf.getConfigurationDBE());
  this.assignFromDBE(conf);
}



public 
CONF_ConfReportStep(CONF_Model model, CONF_ReportStep parent, CONF_ConfReportStep logger) 
throws CONF_Exception
{
  super(model, parent, logger);
  // Copy constructor: takes over only the description.
  this.description = logger.description;
}



protected void assignFromDBE(DBE_ReportStepConf conf)
{
  DBE_ReportConfiguration r = null;

  r = (DBE_ReportConfiguration)conf.getConfigurationDBE();

  // The key comes from the nested configuration entity, not from the step entity.
  this.dbKey = (Long)r.getDbKey();

  this.description = r.getDescription();
}



protected void assignFromGUI(GUI_ReportStep conf)
{
  this.description = conf.getString("RC_DESCRIPTION");
}



protected void assignToDBE(DBE_ReportStepConf conf)
{
  DBE_ReportConfiguration r = null;

  r = (DBE_ReportConfiguration)conf.getConfigurationDBE();
  // Writes into the entity nested in conf, so the caller's step entity carries the key and
  // description.
  r.setDbKey(this.dbKey);
  r.setDescription(this.description);

}



protected void assignToGUI(GUI_ReportStep conf)
{
  conf.setString("RC_DESCRIPTION", this.description);
}



public
String toString()
{
  StringBuffer stringBuffer = null;

  CONF_Object parent = (CONF_Object)this.parentObject;
  parent.getDbKey();

  stringBuffer = new StringBuffer();
  stringBuffer.append("*** CONF_ConfReportStep ---\n");
  stringBuffer.append(super.toString());
  stringBuffer.append("description\t= " + this.description + "\n");

  stringBuffer.append("--- CONF_ConfReportStep ***\n");

  return stringBuffer.toString();
}


}

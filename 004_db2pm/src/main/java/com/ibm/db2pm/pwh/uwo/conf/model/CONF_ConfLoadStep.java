/*
 * Holds the description of a load step's configuration and a list of load traces. The description
 * moves between the nested configuration entity of a DBE_LoadStepConf and the GUI key
 * LC_DESCRIPTION. The trace list is filled only by add and by the copy methods, and no assign
 * method writes it. Each of the two copy overloads builds a trace under a given step and appends
 * it to that step's list.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadStepConf;

import java.util.Vector;

/*
 *<DT> <B> CONF_ConfLoadStep.java <B>
 *<DD> a Load Step 
 */

public 
class CONF_ConfLoadStep 
extends CONF_Object
{

  protected String description;

  /**
   * Every constructor creates it empty with capacity 8, growing by 8, and getVectorLoadConfTrace
   * returns the live list.
   */
  protected Vector vectorLoadConfTrace;



public 
CONF_ConfLoadStep(CONF_Model model, CONF_LoadStep parent, GUI_LoadStep conf) 
throws CONF_Exception
{
  super(model, parent, conf);
  this.vectorLoadConfTrace = new Vector(8, 8);
  this.assignFromGUI(conf);
}



public 
CONF_ConfLoadStep(CONF_Model model, CONF_LoadStep parent, DBE_LoadStepConf conf) 
throws CONF_Exception
{
  super(model, parent, conf.getConfigurationDBE());
  this.vectorLoadConfTrace = new Vector(8, 8);
  this.assignFromDBE(conf);
}



public 
CONF_ConfLoadStep(CONF_Model model, CONF_LoadStep parent, CONF_ConfLoadStep logger) 
throws CONF_Exception
{
  // Copy constructor: takes over the description only, and the trace list starts empty.
  super(model, parent, logger);
  this.vectorLoadConfTrace = new Vector(8, 8);

  this.description = logger.description;
}



public
boolean add(CONF_LoadConfigurationTrace lc)
{
  boolean b = true;

  this.vectorLoadConfTrace.addElement(lc);

  return b;
}



protected void assignFromDBE(DBE_LoadStepConf conf)
{

  DBE_LoadConfiguration del = null;

  del = (DBE_LoadConfiguration)conf.getConfigurationDBE();

  // The key comes from the nested configuration entity, not from the step entity.
  this.dbKey = (Long)del.getDbKey();

  this.description = del.getDescription();
}



protected void assignFromGUI(GUI_LoadStep conf)
{
  this.description = conf.getString("LC_DESCRIPTION");
}



protected void assignToDBE(DBE_LoadStepConf conf)
{

  DBE_LoadConfiguration del = null;

  del = (DBE_LoadConfiguration)conf.getConfigurationDBE();
  del.setDbKey(this.dbKey);

  del.setDescription(this.description);
}



protected void assignToGUI(GUI_LoadStep conf)
{
  conf.setString("LC_DESCRIPTION", this.description);
}



public
CONF_CRDConfigurationTrace copy(CONF_Model model, CONF_CRDStep parent, CONF_CRDConfigurationTrace logger)
throws CONF_Exception
{
  CONF_CRDConfigurationTrace tc = null;

  // Appends through parent.confConfCRDStep to the CRD step's configuration list; this object's own
  // list is left unchanged.
  tc = new CONF_CRDConfigurationTrace(model, parent, logger);
  parent.confConfCRDStep.getVectorCRDConfTrace().addElement(tc);

  return tc;
}



public
CONF_LoadConfigurationTrace copy(CONF_Model model, CONF_LoadStep parent, CONF_LoadConfigurationTrace logger)
throws CONF_Exception
{
  CONF_LoadConfigurationTrace ltc = null;

  ltc = new CONF_LoadConfigurationTrace(model, parent, logger);
  // Appends to the list of parent.confConfLoadStep, which is this object only when the parent's
  // configuration is this instance.
  parent.confConfLoadStep.getVectorLoadConfTrace().addElement(ltc);

  return ltc;
}



public
Vector getVectorLoadConfTrace() 
{

  return this.vectorLoadConfTrace;
}



public
String toString()
{
  StringBuffer stringBuffer = null;

  CONF_Object parent = (CONF_Object)this.parentObject;
  parent.getDbKey();

  stringBuffer = new StringBuffer();
  stringBuffer.append("*** CONF_ConfLoadStep ---\n");
  stringBuffer.append(super.toString());
  // The description follows the superclass dump, between this class's markers.
  stringBuffer.append("description\t= " + this.description + "\n");

  stringBuffer.append("--- CONF_ConfLoadStep ***\n");

  return stringBuffer.toString();
}


}

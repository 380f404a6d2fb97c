/*
 * Represents a configured reference data step as the generic step data handled by CONF_Step plus a
 * CONF_ConfCRDStep that holds the step's configuration and its list of traces. Each transfer
 * method first lets the superclass handle the common part and then delegates to the configuration
 * object, so that object must exist before any assign call. insert writes the step and then each
 * trace, while update and delete touch only the step's own entity. retrieve turns the traces into
 * GUI entities.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

/*
 *<DT> <B> CONF_CRDStep.java <B>
 *<DD> Configured Reference Data Step
 */

public 
class CONF_CRDStep 
extends CONF_Step
{

  private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n";

  /**
   * Holds the configuration fields and the trace list; each constructor creates it right after the
   * superclass constructor.
   */
  protected CONF_ConfCRDStep confConfCRDStep;



public 
CONF_CRDStep(CONF_Model model, CONF_Object parent, GUI_CRDStep step) 
throws CONF_Exception
{
  super(model, parent, step);
  this.confConfCRDStep = (CONF_ConfCRDStep)(new CONF_ConfCRDStep(this.model, this, step));
}



public 
CONF_CRDStep(CONF_Model model, CONF_Object parent, DBE_CRDStepConf step) 
throws CONF_Exception
{
  super(model, parent, step);

  this.confConfCRDStep = (CONF_ConfCRDStep)(new CONF_ConfCRDStep(model, this, step));
}



public 
CONF_CRDStep(CONF_Model model, CONF_Object parent, CONF_CRDStep logger) 
throws CONF_Exception
{
  super(model, parent, logger);

  // Copy constructor: the configuration is copied first, then each trace of the source.
  // confConfCRDStep.copy is passed this as parent, so every copied trace lands in this step's own
  // list.
  this.confConfCRDStep = (CONF_ConfCRDStep)(new CONF_ConfCRDStep(model, this, logger.confConfCRDStep));

  Vector v = logger.confConfCRDStep.getVectorCRDConfTrace();
  Enumeration enm = v.elements();
  while(enm.hasMoreElements())
  {
    CONF_CRDConfigurationTrace tc = (CONF_CRDConfigurationTrace)enm.nextElement();
    this.confConfCRDStep.copy(model, this, tc);
  }


}



public 
CONF_CRDStep(CONF_Model model, CONF_Process process, GUI_CRDStep logger)
throws CONF_Exception
{
  super(model, process, logger);
  this.confConfCRDStep = (CONF_ConfCRDStep)(new CONF_ConfCRDStep(this.model, this, logger));

  // assignFromGUI dereferences confConfCRDStep, so it must run after the line above.
  this.assignFromGUI(logger);
}



/* the traces are kept in confConfCRDStep; nothing is stored here */
public
boolean add(CONF_CRDConfigurationTrace cc)
{
  boolean b = true;

  return b;
}



protected void assignFromDBE(DBE_CRDStepConf step)
{
  super.assignFromDBE(step);
  this.confConfCRDStep.assignFromDBE(step);

}



protected void assignFromGUI(GUI_CRDStep step)
throws CONF_Exception
{
  super.assignFromGUI(step);

  this.confConfCRDStep.assignFromGUI(step);
}



protected void assignToDBE(DBE_CRDStepConf step)
{
  super.assignToDBE(step);
  this.confConfCRDStep.assignToDBE(step);

}



protected void assignToGUI(GUI_CRDStep step)
{
  super.assignToGUI(step);
  this.confConfCRDStep.assignToGUI(step);

  step.getPwhModelId();
  step.getChildModelId(); 

}



public
CONF_Step copy(CONF_Model model, CONF_Process process) throws CONF_Exception 
{
  CONF_CRDStep s = null;

  // Makes a copy with its traces under another process and hands it to that process.
  s = new CONF_CRDStep(model, process, this);

  process.add(s);
  return s;
}



public void delete() 
throws DBE_Exception
{
  DBE_CRDStepConf conf = null;

  conf = new DBE_CRDStepConf();
  // Only the step's entity is deleted here; this method does not touch trace rows.
  this.assignToDBE(conf);
  conf.delete(model.getConnection());
}



public
CONF_ConfCRDStep getConfConfCRDStep()
{
  return this.confConfCRDStep;
}



public void insert() 
throws DBE_Exception
{
  DBE_CRDStepConf conf = null;
  DBE_CRDConfigurationTrace tc = null;

  conf = new DBE_CRDStepConf();
  this.assignToDBE(conf);

  conf.insert(model.getConnection());
  // Reading the entity back carries any key the insert set into confConfCRDStep. Each trace's
  // assignToDBE then uses that key as its crdcId, so the traces must be written after this line.
  this.assignFromDBE(conf);

  Vector confTraces = this.confConfCRDStep.getVectorCRDConfTrace();
  Enumeration enm = confTraces.elements();
  while(enm.hasMoreElements())
  {
    CONF_CRDConfigurationTrace c = (CONF_CRDConfigurationTrace)enm.nextElement();
    tc = new DBE_CRDConfigurationTrace();
    c.assignToDBE(tc);
    tc.insert(model.getConnection());
    tc = null;
  }
}



public 
GUIEntity inspect() 
throws DBE_Exception, CONF_Exception
{
  GUI_CRDStep step = null;

  step = new GUI_CRDStep();
  this.assignToGUI(step);

  return step;
}



public void removeChilds()
{
}



public
Vector retrieve() 
throws DBE_Exception, CONF_Exception
{
  Vector crdcTraces = null;

  crdcTraces = this.confConfCRDStep.getVectorCRDConfTrace();

  // One GUI_CRDStepTrace per trace, in list order; the result is empty when the step has no
  // traces.
  Vector tc = new Vector(8);
  Enumeration enm = crdcTraces.elements();
  while(enm.hasMoreElements())
  {
    CONF_CRDConfigurationTrace c = (CONF_CRDConfigurationTrace)enm.nextElement();
    GUI_CRDStepTrace t = null;
    t = (GUI_CRDStepTrace)c.inspect();
    tc.addElement(t);
  }
  return tc;
}



public
String toString()
{
  String s = null;

  // Nests the superclass dump and the configuration dump between this class's start and end
  // markers.
  s = new StringBuffer().append("*** CONF_CRDStep ---\n").append(super.toString()).append(this.confConfCRDStep.toString()).toString();

  return new StringBuffer().append(s).append("--- CONF_CRDStep ***\n").toString();
}



public void update() 
throws DBE_Exception
{
  Connection con = model.getConnection();
  DBE_CRDStepConf conf = null;

  conf = new DBE_CRDStepConf();
  this.assignToDBE(conf);

  // Writes the step and its configuration only; a trace is written through its own update.
  conf.update(con);
  this.assignFromDBE(conf);
}

}

/*
 * Holds the event type and filter of one trace that belongs to a configured reference data step,
 * and moves them between a database entity, a GUI entity and another model object. Constructors
 * fill the two fields from one of those sources, and the assignTo methods write them back out.
 * update sends the current values through the model's connection and then reloads them. The
 * database form also carries the key of the owning step's configuration, which it takes from the
 * parent step.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTrace;

import java.sql.Connection;

/*
 *<DT> <B> CONF_CRDConfigurationTrace.java <B>
 *<DD> Configuration for a Trace as part of a Configured Reference Data Step
 */

public
class CONF_CRDConfigurationTrace
extends CONF_Object
{

  /**
   * Copied unchanged to and from the GUI key CRDCT_EVENTTYPE and the database entity, as is
   * filter.
   */
  protected String eventType;

  protected String filter;



/**
 * Loads a trace from a database entity, key included, under a step's configuration object rather
 * than under the step itself.
 */
public 
CONF_CRDConfigurationTrace(CONF_Model model, CONF_ConfCRDStep parent, DBE_CRDConfigurationTrace logger) 
throws CONF_Exception
{
  super(model, parent, logger);
  this.assignFromDBE(logger);
}



/**
 * Builds a trace from GUI input; no database key is read here.
 */
public 
CONF_CRDConfigurationTrace(CONF_Model model, CONF_CRDStep parent, GUI_CRDStepTrace logger) 
throws CONF_Exception
{
  super(model, parent, logger);
  this.assignFromGUI(logger);
}



public 
CONF_CRDConfigurationTrace(CONF_Model model, CONF_CRDStep parent, DBE_CRDConfigurationTrace logger) 
throws CONF_Exception
{
  super(model, parent, logger);
  this.assignFromDBE(logger);
}



/**
 * Copy constructor: this class takes over only event type and filter from the source, and anything
 * else comes from the superclass constructor.
 */
public 
CONF_CRDConfigurationTrace(CONF_Model model, CONF_CRDStep parent, CONF_CRDConfigurationTrace logger) throws CONF_Exception
{
  super(model, parent, logger);

  this.eventType = logger.eventType;
  this.filter = logger.filter;
}



protected void assignFromDBE(DBE_CRDConfigurationTrace conf)
{
  this.dbKey = (Long)conf.getDbKey();

  this.eventType = conf.getEventType();
  this.filter = conf.getFilter();

}



protected void assignFromGUI(GUI_CRDStepTrace conf)
{
  this.eventType = conf.getString("CRDCT_EVENTTYPE");
  this.filter = conf.getString("CRDCT_FILTER");
}



protected void assignToDBE(DBE_CRDConfigurationTrace conf)
{
  conf.setDbKey(this.dbKey);

  conf.setEventType(this.eventType);
  conf.setFilter(this.filter);
  // The parent must be a CONF_CRDStep here, because the foreign key is the database key of that
  // step's CONF_ConfCRDStep, so it only means something once that configuration has a key.
  conf.setCrdcId(((CONF_CRDStep)this.parentObject).getConfConfCRDStep().getDbKey());

}



protected void assignToGUI(GUI_CRDStepTrace conf)
{
  conf.setPwhModelId(model.getPwhModelId());
  conf.setChildModelId(model.getConfModelId());
  conf.setObjectId(this.objectId);
  conf.setParentId(((CONF_Object)this.parentObject).getIdentifier());

  conf.setString("CRDCT_EVENTTYPE", this.eventType);
  conf.setString("CRDCT_FILTER", this.filter);
}



public
CONF_CRDConfigurationTrace copy(CONF_Model model, CONF_CRDStep parent) throws CONF_Exception 
{
  CONF_CRDConfigurationTrace tc = null;

  // The copy keeps this trace's values but belongs to the given model and step.
  tc = new CONF_CRDConfigurationTrace(model, parent, this);
  parent.add(tc);

  return tc;
}



public 
GUIEntity inspect() 
throws DBE_Exception, CONF_Exception
{
  GUI_CRDStepTrace tc = null;

  tc = new GUI_CRDStepTrace();
  this.assignToGUI(tc);

  return tc;
}



public
String toString()
{
  StringBuffer stringBuffer = null;

  CONF_Object parent = (CONF_Object)this.parentObject;
  parent.getDbKey();

  stringBuffer = new StringBuffer();
  stringBuffer.append("*** CONF_CRDConfigurationTrace ---\n");

  stringBuffer.append("eventType\t\t= " + this.eventType + "\n");
  stringBuffer.append("filter\t\t\t= " + this.filter + "\n");

  stringBuffer.append("--- CONF_CRDConfigurationTrace ***\n");
  return stringBuffer.toString();
}



public void update() throws DBE_Exception
{
  Connection con = model.getConnection();
  DBE_CRDConfigurationTrace tc = null;

  tc = new DBE_CRDConfigurationTrace();
  this.assignToDBE(tc);

  tc.update(con);
  // Reading the entity back after the update leaves the object holding whatever the update left in
  // the entity, including the key.
  this.assignFromDBE(tc);
}

}

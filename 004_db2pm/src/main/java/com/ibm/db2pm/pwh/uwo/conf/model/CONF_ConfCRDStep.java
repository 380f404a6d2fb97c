/*
 * Holds the configuration of a configured reference data step (description, database instance and
 * name, event monitor name, elapsed time, file limits, partition number and monitor scope)
 * together with the step's traces. The settings go to and from the nested configuration entity of
 * a DBE_CRDStepConf and GUI keys prefixed CRDC_. The assign methods never read or write the trace
 * list. CONF_CRDStep owns one instance and delegates to it, and traces reach the list through add
 * or copy.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;

import java.util.Vector;

/*
 *<DT> <B> CONF_ConfCRDStep.java <B>
 *<DD> special data for a Configured Reference Data Step 
 */

public 
class CONF_ConfCRDStep 
extends CONF_Object
{


  protected String description;
  protected String dbinstance;
  protected String dbname;
  protected String evmonname;
  protected String elapsedTime;
  /**
   * The Long values are boxed, and this class copies them between forms without unboxing them.
   */
  protected Long maxFiles;
  protected Long maxFileSize;
  protected Long dbPartitionnum;
  protected String monScope;

  /**
   * Initial capacity 8, growing by 8. Every constructor creates it empty, and
   * getVectorCRDConfTrace returns the live list, so callers add to it directly.
   */
  protected Vector vectorCRDConfTrace = null;



/**
 * This form takes a CONF_ConfCRDStep as parent. The superclass receives the nested configuration
 * entity, and the settings are then read from it.
 */
public 
CONF_ConfCRDStep(CONF_Model model, CONF_ConfCRDStep parent, DBE_CRDStepConf conf) 
throws CONF_Exception
{
  super(model, parent, conf.getConfigurationDBE());
  this.vectorCRDConfTrace = new Vector(8, 8);
  this.assignFromDBE(conf);
}



public 
CONF_ConfCRDStep(CONF_Model model, CONF_CRDStep parent, GUI_CRDStep conf) 
throws CONF_Exception
{
  super(model, parent, conf);
  this.vectorCRDConfTrace = new Vector(8, 8);
  this.assignFromGUI(conf);
}



public 
CONF_ConfCRDStep(CONF_Model model, CONF_CRDStep parent, DBE_CRDStepConf conf) 
throws CONF_Exception
{
  super(model, parent, conf.getConfigurationDBE());
  this.vectorCRDConfTrace = new Vector(8, 8);
  this.assignFromDBE(conf);
}



public 
CONF_ConfCRDStep(CONF_Model model, CONF_CRDStep parent, CONF_ConfCRDStep logger) 
throws CONF_Exception
{
  // Copy constructor: copies every setting but starts with an empty trace list, so the caller must
  // copy traces separately, as CONF_CRDStep's copy constructor does.
  super(model, parent, logger);
  this.vectorCRDConfTrace = new Vector(8, 8);

  this.dbinstance = logger.dbinstance;
  this.dbname = logger.dbname;
  this.dbPartitionnum = logger.dbPartitionnum;
  this.description = logger.description;
  this.elapsedTime = logger.elapsedTime;
  this.evmonname = logger.evmonname;
  this.maxFiles = logger.maxFiles;
  this.maxFileSize = logger.maxFileSize;
  this.monScope = logger.monScope;
}



public
boolean add(CONF_CRDConfigurationTrace cc)
{
  boolean b = true;

  this.vectorCRDConfTrace.addElement(cc);

  return b;
}



protected void assignFromDBE(DBE_CRDStepConf conf)
{

  DBE_CRDConfiguration del = null;

  del = (DBE_CRDConfiguration)conf.getConfigurationDBE();

  // This is the key of the configuration entity, not of the step entity;
  // CONF_CRDConfigurationTrace uses it as its crdcId.
  this.dbKey = (Long)del.getDbKey();

  this.description = del.getDescription();
  this.dbinstance = del.getDbinstance();
  this.dbname = del.getDbname();
  this.evmonname = del.getEvmonname();
  this.elapsedTime = del.getElapsedTime();
  this.maxFiles = del.getMaxFiles();
  this.maxFileSize = del.getMaxFileSize();
  this.dbPartitionnum = del.getDbPartitionnum();
  this.monScope = del.getMonScope();

}



protected void assignFromGUI(GUI_CRDStep conf)
{
  this.description = conf.getString("CRDC_DESCRIPTION");
  this.dbinstance = conf.getString("CRDC_DBINSTANCE");
  this.dbname = conf.getString("CRDC_DBNAME");
  this.evmonname = conf.getString("CRDC_EVMONNAME");
  this.elapsedTime = conf.getString("CRDC_ELAPSED_TIME");
  // The keys match those written by assignToGUI, so a GUI round trip keeps all nine settings.
  this.maxFiles = conf.getLong("CRDC_MAX_FILES");
  this.maxFileSize = conf.getLong("CRDC_MAXFILESIZE");
  this.dbPartitionnum = conf.getLong("CRDC_DBPARTITIONNUM");
  this.monScope = conf.getString("CRDC_MONSCOPE");
}



protected void assignToDBE(DBE_CRDStepConf conf)
{

  DBE_CRDConfiguration del = null;

  del = (DBE_CRDConfiguration)conf.getConfigurationDBE();
  // Writes into the entity nested in conf, so the caller's DBE_CRDStepConf carries these values
  // when it is inserted or updated.
  del.setDbKey(this.dbKey);

  del.setDescription(this.description);

  del.setDbinstance(this.dbinstance);
  del.setDbname(this.dbname);
  del.setEvmonname(this.evmonname);
  del.setElapsedTime(this.elapsedTime);
  del.setMaxFiles(this.maxFiles);
  del.setMaxFileSize(this.maxFileSize);
  del.setDbPartitionnum(this.dbPartitionnum);
  del.setMonScope(this.monScope);
 
}



protected void assignToGUI(GUI_CRDStep conf)
{
  conf.setString("CRDC_DESCRIPTION", this.description);
  conf.setString("CRDC_DBINSTANCE", this.dbinstance);
  conf.setString("CRDC_DBNAME", this.dbname);
  conf.setString("CRDC_EVMONNAME", this.evmonname);
  conf.setString("CRDC_ELAPSED_TIME", this.elapsedTime);
  conf.setLong("CRDC_MAX_FILES", this.maxFiles);
  conf.setLong("CRDC_MAXFILESIZE", this.maxFileSize);
  conf.setLong("CRDC_DBPARTITIONNUM", this.dbPartitionnum);
  conf.setString("CRDC_MONSCOPE", this.monScope);
}



public
CONF_CRDConfigurationTrace copy(CONF_Model model, CONF_CRDStep parent, CONF_CRDConfigurationTrace logger)
throws CONF_Exception
{
  CONF_CRDConfigurationTrace tc = null;

  tc = new CONF_CRDConfigurationTrace(model, parent, logger);
  // Appends to the parent's configuration list, not necessarily this one; the two are the same
  // list when parent.confConfCRDStep is this object.
  parent.confConfCRDStep.getVectorCRDConfTrace().addElement(tc);

  return tc;
}



public
Vector getVectorCRDConfTrace() 
{

  return this.vectorCRDConfTrace;
}



public
String toString()
{
  StringBuffer stringBuffer = null;

  CONF_Object parent = (CONF_Object)this.parentObject;
  parent.getDbKey();

  stringBuffer = new StringBuffer();
  stringBuffer.append("*** CONF_ConfCRDStep ---\n");

  // The superclass dump comes before the settings, and both sit between this class's markers.
  stringBuffer.append(super.toString());

  stringBuffer.append("dbinstance\t\t= " + this.dbinstance + "\n");
  stringBuffer.append("dbname\t\t\t= " + this.dbname + "\n");
  stringBuffer.append("dbPartitionnum\t= " + this.dbPartitionnum + "\n");
  stringBuffer.append("description\t= " + this.description + "\n");
  stringBuffer.append("elapsedTime\t= " + this.elapsedTime + "\n");
  stringBuffer.append("evmonname\t\t= " + this.evmonname + "\n");

  stringBuffer.append("maxFiles\t\t= " + this.maxFiles + "\n");
  stringBuffer.append("maxFileSize\t= " + this.maxFileSize + "\n");
  stringBuffer.append("monScope\t\t= " + this.monScope + "\n");
  stringBuffer.append("--- CONF_ConfCRDStep ***\n");

  return stringBuffer.toString();
}


}

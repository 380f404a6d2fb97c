package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;

import java.sql.Connection;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Description: This class implements a CRD step. The CONF_CRDStep
 * includes the CONF_CRDConfiguration and its traces.
 */
public class CONF_CRDStep extends CONF_Step {

  private final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n"; //$NON-NLS-1$

  protected com.ibm.db2pm.pwh.uwo.conf.model.CONF_CRDConfiguration confCRDConfiguration;

  // constructor to initialize the MODEL from the GUI - CREATE
  public CONF_CRDStep(com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel model, CONF_Object parentModel, GUI_CRDStep_UWO guiCRDEntity) throws CONF_Exception {
    super(model, parentModel, guiCRDEntity);
    confCRDConfiguration = new CONF_CRDConfiguration(this.model, this, guiCRDEntity);
  }

  // constructor to create a step model from a DB object
  public CONF_CRDStep(com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel model, CONF_Object parentModel, DBE_CRDStepConf dbeCrdEntity) throws CONF_Exception {
    super(model, parentModel, dbeCrdEntity);
    confCRDConfiguration = new CONF_CRDConfiguration(model, this, dbeCrdEntity);
  }

  // copy constructor
  public CONF_CRDStep(com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel model, CONF_Object parentModel, CONF_CRDStep entity) throws CONF_Exception {
    super(model, parentModel, entity);
    // The configuration is copied first, so the traces below have a target list on this step.
    confCRDConfiguration = new CONF_CRDConfiguration(model, this, entity.confCRDConfiguration);

    AbstractList vtrace = entity.confCRDConfiguration.getVectorCRDConfTrace();
    Iterator itrTrace = vtrace.iterator();
    // Each trace of the source step is copied with this step as parent. The source list is only
    // read.
    while (itrTrace.hasNext()) {
    	CONF_CRDConfigurationTrace twoToCopy = (CONF_CRDConfigurationTrace) itrTrace.next();
    	this.confCRDConfiguration.copy(model,this,twoToCopy);
    }
  }
   // constructor for a step under a process, initialized from the GUI
 public CONF_CRDStep(com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel model, CONF_Process parentModel, GUI_CRDStep_UWO entity) throws CONF_Exception {

    super(model, parentModel, entity);
    confCRDConfiguration = new CONF_CRDConfiguration(this.model, this, (GUI_CRDStep_UWO) entity);
    // Runs after the configuration exists, since assignFromGUI delegates to it.
    assignFromGUI((GUI_CRDStep_UWO) entity);
  }

  /**
   * Accepts the specified trace; always returns true.
   *
   */
  public boolean add(CONF_CRDConfigurationTrace connection) {
    // The argument is not stored. Traces live in the configuration's trace list.
    return true;
  }

  /**
   * Sets the data from a DBE CRD step configuration record
   * to a newly created or recreated CONF CRD step
   * configuration object.
   * @param dbeEntity
   */
  protected void assignFromDBE (DBE_CRDStepConf dbeEntity) {
    super.assignFromDBE(dbeEntity);
    confCRDConfiguration.assignFromDBE(dbeEntity);
  }

  protected void assignFromGUI(GUI_CRDStep_UWO step) throws CONF_Exception {
    super.assignFromGUI(step);
    confCRDConfiguration.assignFromGUI(step);
  }

  protected void assignToDBE (DBE_CRDStepConf dbeEntity) {
    super.assignToDBE(dbeEntity);
    confCRDConfiguration.assignToDBE(dbeEntity);
  }

  protected void assignToGUI (GUI_CRDStep_UWO guiEntity) {
    super.assignToGUI(guiEntity);
    confCRDConfiguration.assignToGUI(guiEntity);
    guiEntity.getPwhModelId();
    guiEntity.getChildModelId();
  }

  /**
   * Makes a true copy of this CONF_CrdStep object as well as the CONF_CrdConfiguration object.
   * @see com.ibm.db2pm.pwh.uwo.conf.model.CONF_CRDConfiguration
   * @param parentModel
   *          model of the new step
   * @param parentProcess
   *          new parent process
   * @return a reference to the new CONF_CrdStep.
   * @exception com.ibm.db2pm.pwh.model.CONF_Exception
   */
  public CONF_Step copy(CONF_SuperModel parentModel, CONF_Process parentProcess) throws CONF_Exception {

    // The copy constructor also copies all traces. The new step is then registered with the target
    // process.
    CONF_CRDStep result = new CONF_CRDStep(parentModel, parentProcess, this);

    parentProcess.add(result);
    return result;
  }

  /**
   * Delete this step from the database.
   *
   */
  public void delete() throws DBE_Exception {
    // The DBE entity is filled from this step's current state before the delete.
    DBE_CRDStepConf dbeEntity = new DBE_CRDStepConf(this.model.getDbeConfig());
    assignToDBE(dbeEntity);
    dbeEntity.delete(this.model.getConnection());
  }

  public com.ibm.db2pm.pwh.uwo.conf.model.CONF_CRDConfiguration getConfCRDConfiguration() {
    return confCRDConfiguration;
  }

  /**
   * Insert this step and its traces into the database.
   *
   */
  public void insert() throws DBE_Exception {
    DBE_CRDStepConf dbeEntity = new DBE_CRDStepConf(this.model.getDbeConfig());
    // The step row is inserted before its traces. The entity is then copied back into this step
    // before the traces are written.
    assignToDBE(dbeEntity);
    dbeEntity.insert(this.model.getConnection());
    assignFromDBE(dbeEntity);

    // insert the traces of this CRD step
    AbstractList vcrdtrace = confCRDConfiguration.getVectorCRDConfTrace();
    Iterator en = vcrdtrace.iterator();
    while (en.hasNext()) {
    	CONF_CRDConfigurationTrace crdTrace = (CONF_CRDConfigurationTrace) en.next();
    	
    	// A fresh DBE entity is used for each trace.
    	DBE_CRDConfigurationTrace dbeTrace = new DBE_CRDConfigurationTrace(this.model.getDbeConfig());
        crdTrace.assignToDBE(dbeTrace);
        dbeTrace.insert(this.model.getConnection());
    }
  }

  /**
   * @return the GUI entity of this step
   * @throws DBE_Exception
   * @throws CONF_Exception
   */
  public GUIEntity inspect() throws DBE_Exception, CONF_Exception {
    GUI_CRDStep_UWO guiEntity = new GUI_CRDStep_UWO();
    assignToGUI(guiEntity);
    return guiEntity;
  }

  public void removeChilds() {
  }

  /**
   *  The select methode - returns the CRD traces (a Vector with GUI_CRDStepTrace_UWO)
   */
  public Vector retrieve() throws DBE_Exception, CONF_Exception {
    AbstractList v1 = confCRDConfiguration.getVectorCRDConfTrace();
    // One GUI entity is returned per trace, in list order. An empty trace list gives an empty
    // Vector.
    Vector vreturn = new Vector(8);
    Iterator en = v1.iterator();
    while (en.hasNext()) {
    	CONF_CRDConfigurationTrace confTrace = (CONF_CRDConfigurationTrace)en.next();
        GUI_CRDStepTrace_UWO gui = (GUI_CRDStepTrace_UWO) confTrace.inspect();
        vreturn.add(gui);
    }
    return vreturn;
  }

  public void setConfCRDConfiguration(com.ibm.db2pm.pwh.uwo.conf.model.CONF_CRDConfiguration confCrdConfiguration) {
    confCRDConfiguration = confCrdConfiguration;
  }

  /**
   * Returns a String that represents the value of this CONF_CRDStep object.
   *
   * @return a String representation of this CONF_CRDStep object.
   */
  public String toString() {
    String msgString = "*** CONF_CRDStep ---\n" + super.toString() + confCRDConfiguration.toString();
    msgString += "--- CONF_CRDStep ***\n";
    return msgString;
  }

  /**
   * Updates this step in the database and replaces its traces.
   */
  public void update() throws DBE_Exception {
    Connection connection = this.model.getConnection();
    DBE_CRDStepConf dbeEntity = new DBE_CRDStepConf(this.model.getDbeConfig());
    assignToDBE(dbeEntity);
    dbeEntity.update(connection);

    // Existing trace rows are removed once, using the first trace's values, before anything is
    // inserted. With an empty trace list the delete is keyed by the configuration alone.
    Iterator itr = confCRDConfiguration.getVectorCRDConfTrace().iterator();
    // One DBE entity is reused for every trace, and each assignToDBE overwrites it before the
    // insert.
    DBE_CRDConfigurationTrace dbeCrdTrace = new DBE_CRDConfigurationTrace(this.model.getDbeConfig());
    CONF_CRDConfigurationTrace conftrace = null;
    if (itr.hasNext()) {
      conftrace = (CONF_CRDConfigurationTrace) itr.next();
      conftrace.assignToDBE(dbeCrdTrace);
      dbeCrdTrace.deleteAll(connection);
      dbeCrdTrace.insert(connection);
    } else {
      dbeCrdTrace.setDbKey(confCRDConfiguration.getDbKey());
      dbeCrdTrace.setCrdcId(confCRDConfiguration.getDbKey());
      dbeCrdTrace.deleteAll(connection);
    }

    // The remaining traces are inserted without another delete.
    while (itr.hasNext()) {
      conftrace = (CONF_CRDConfigurationTrace) itr.next();
      conftrace.assignToDBE(dbeCrdTrace);
      dbeCrdTrace.insert(connection);
    }

    // The step's values are copied back from the entity after the update.
    assignFromDBE(dbeEntity);
  }
}

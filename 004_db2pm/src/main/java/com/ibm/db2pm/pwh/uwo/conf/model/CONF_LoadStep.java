/*
 * Holds one load step of a process together with its CONF_ConfLoadStep, which owns the step's load
 * configuration traces. Each assign method first lets the CONF_Step base handle the common step
 * fields and then delegates to the CONF_ConfLoadStep, so both halves move together between
 * database, GUI and memory. insert writes the step row and then one row per trace. retrieve turns
 * the traces into GUI entities, and copy rebuilds the step and its traces under another process.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadStepConf;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

public class CONF_LoadStep extends CONF_Step {

  /**
   * Starts false and changes only through setObsolete.
   */
  protected boolean obsolete = false;

  CONF_ConfLoadStep confConfLoadStep;

  public CONF_LoadStep(CONF_Model model, CONF_Object parentObject, GUI_LoadStep gui_LoadStep) throws CONF_Exception {

    super(model, parentObject, gui_LoadStep);

    // The CONF_ConfLoadStep must exist before assignFromGUI runs, because assignFromGUI passes the
    // GUI values on to it.
    this.confConfLoadStep = new CONF_ConfLoadStep(this.model, this, gui_LoadStep);

    this.assignFromGUI(gui_LoadStep);

  }

  public CONF_LoadStep(CONF_Model model, CONF_Object parentObject, DBE_LoadStepConf dbe_LoadStepConf) throws CONF_Exception {

    super(model, parentObject, dbe_LoadStepConf);

    this.confConfLoadStep = new CONF_ConfLoadStep(this.model, this, dbe_LoadStepConf);

  }

  public CONF_LoadStep(CONF_Model model, CONF_Object parentObject, CONF_LoadStep loadStep) throws CONF_Exception {

    super(model, parentObject, loadStep);

    // The copy gets its own CONF_ConfLoadStep, built from the source's one. Each of the source's
    // traces is then passed to that new CONF_ConfLoadStep's copy with this step as parent. The
    // trace list is cast to Vector, so a list of another type fails the cast.
    this.confConfLoadStep = new CONF_ConfLoadStep(model, this, loadStep.confConfLoadStep);

    Iterator loadStepTraceIterator = ((Vector)loadStep.confConfLoadStep.getVectorLoadConfTrace()).iterator();

    while (loadStepTraceIterator.hasNext()) {

      CONF_LoadConfigurationTrace loadConfigurationTrace = (CONF_LoadConfigurationTrace)loadStepTraceIterator.next();

      confConfLoadStep.copy(model, this, loadConfigurationTrace);

    }

  }

  public boolean add(CONF_LoadConfigurationTrace loadStepTrace) {

    return true;

  }

  protected void assignFromDBE(DBE_LoadStepConf dbe_LoadStepConf) {

    super.assignFromDBE(dbe_LoadStepConf);

    this.confConfLoadStep.assignFromDBE(dbe_LoadStepConf);

  }

  protected void assignFromGUI(GUI_LoadStep gui_LoadStep) {

    super.assignFromGUI(gui_LoadStep);

    this.confConfLoadStep.assignFromGUI(gui_LoadStep);

  }

  protected void assignToDBE(DBE_LoadStepConf dbe_LoadStepconf) {

    super.assignToDBE(dbe_LoadStepconf);

    this.confConfLoadStep.assignToDBE(dbe_LoadStepconf);

  }

  protected void assignToGUI(GUI_LoadStep gui_LoadStep) {

    super.assignToGUI(gui_LoadStep);

    this.confConfLoadStep.assignToGUI(gui_LoadStep);

    gui_LoadStep.getPwhModelId();

    gui_LoadStep.getChildModelId();

  }

  public CONF_Step copy(CONF_Model model, CONF_Process parentObject) throws CONF_Exception {

    CONF_LoadStep copy = new CONF_LoadStep(model, parentObject, this);

    parentObject.add(copy);

    return copy;

  }

  public void delete() throws DBE_Exception {

    DBE_LoadStepConf dbe_LoadStepConf = new DBE_LoadStepConf();

    this.assignToDBE(dbe_LoadStepConf);

    dbe_LoadStepConf.delete(this.model.getConnection());

  }

  public CONF_ConfLoadStep getConfConfLoadStep() {

    return confConfLoadStep;

  }

  public void insert() throws DBE_Exception {

    DBE_LoadStepConf dbe_LoadStepConf = new DBE_LoadStepConf();
    this.assignToDBE(dbe_LoadStepConf);
    dbe_LoadStepConf.insert(this.model.getConnection());
    // Reading the entity back takes over any values the insert set in it.
    this.assignFromDBE(dbe_LoadStepConf);
    dbe_LoadStepConf = null;

    // Traces are written only after the step row, in list order; each trace's lcId is this step's
    // CONF_ConfLoadStep key, set in the trace's assignToDBE. An exception stops the loop with the
    // step row already written.
    Vector loadStepTraces = (Vector)this.confConfLoadStep.getVectorLoadConfTrace();
    Iterator iterator = loadStepTraces.iterator();
    while (iterator.hasNext()) {
      CONF_LoadConfigurationTrace actLoadStepTrace = (CONF_LoadConfigurationTrace)iterator.next();
      DBE_LoadConfigurationTrace dbe_LoadStepTrace = new DBE_LoadConfigurationTrace();
      actLoadStepTrace.assignToDBE(dbe_LoadStepTrace);
      dbe_LoadStepTrace.insert(this.model.getConnection());
    }

  }

  public GUIEntity inspect() throws DBE_Exception, CONF_Exception {

    GUI_LoadStep gui_LoadStep = new GUI_LoadStep();

    this.assignToGUI(gui_LoadStep);

    return gui_LoadStep;

  }

  public boolean isObsolete() {

    return obsolete;

  }

  public Vector retrieve() throws DBE_Exception, CONF_Exception {

    AbstractList loadStepTraces = this.confConfLoadStep.getVectorLoadConfTrace();

    // Each trace becomes one GUI entity through its own inspect, in list order; an empty trace
    // list gives an empty vector.
    Vector result = new Vector(8);

    Iterator actLoadStepTrace = loadStepTraces.iterator();

    while (actLoadStepTrace.hasNext()) {

      CONF_LoadConfigurationTrace loadStepTrace = (CONF_LoadConfigurationTrace)actLoadStepTrace.next();
      GUI_LoadStepTrace gui_LoadStepTrace = (GUI_LoadStepTrace)loadStepTrace.inspect();
      result.add(gui_LoadStepTrace);

    }

    return result;

  }

  public void setObsolete(boolean obsolete) {

    this.obsolete = obsolete;

  }

  public String toString() {

    CONF_LoadConfigurationTrace confObject = null;

    String representation = new StringBuffer("*** CONF_LoadStep ---\n").append(super.toString()).toString();

    // The base class's lines come first, then the CONF_ConfLoadStep's text, all between start and
    // end markers.
    representation = new StringBuffer(representation).append(this.confConfLoadStep.toString()).toString();

    representation = new StringBuffer(representation).append("--- CONF_LoadStep ***\n").toString();

    return representation;

  }

  public void update() throws DBE_Exception {

    DBE_LoadStepConf dbe_LoadStepConf = new DBE_LoadStepConf();

    this.assignToDBE(dbe_LoadStepConf);

    dbe_LoadStepConf.update(this.model.getConnection());

    // Only the step row is written here; the traces are not touched. Reading the entity back keeps
    // the values it holds after the update.
    this.assignFromDBE(dbe_LoadStepConf);

    dbe_LoadStepConf = null;
  }

}

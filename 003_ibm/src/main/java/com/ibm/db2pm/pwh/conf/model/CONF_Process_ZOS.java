package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.control.GUI_ConvertStep;
import com.ibm.db2pm.pwh.conf.control.GUI_CrdStep;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStepAccountingSave;
import com.ibm.db2pm.pwh.conf.control.GUI_LoadStepStatistics;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Step_ZOS;
import com.ibm.db2pm.pwh.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.conf.db.DBE_ProcessEventException;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;


/**
*
* This CONF_Process_ZOS class is derived from {@link com.ibm.db2pm.pwh.conf.model.CONF_Process}
* and represents a ZOS process in configuration model.
* It includes the process exception that triggers the process Start.
*
*
*/
public class CONF_Process_ZOS extends CONF_Process {
 private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
  "5724-F89\n" +
  "5724-F90\n" +
  "5655-J49\n" +
  "5655-J50\n" +
  "5697-H82\n" +
  "\n" +
  "(C) Copyright IBM Corp. 1985, 2009.\n";

  // period exception
  protected String periodicException = null;

  // vector of common based event exceptions where begin of process
  protected Vector vectorEventException = null;

  // size of vector for event exception
  protected static final short VECTOR_EVENT_EXCEPTION_SIZE = 20;


  /**
   * Constructor, data assigned from GUI entity, no database interaction
   * 
   * Related to process creation at runtime
   * 
   * @param confModel configuration model
   * @param parent parent object
   * @param guiProcess GUI entity to copy data from
   * @throws CONF_Exception parent of process set to null, is not process group
   */
  public CONF_Process_ZOS(CONF_SuperModel confModel, CONF_ProcessGroup parent, GUI_Process guiProcess) throws CONF_Exception {
    super(confModel, parent, guiProcess);

    // The vector has to exist before localAssignFromGUI, which clears it and then fills it from
    // the GUI entity.
    vectorEventException = new Vector(VECTOR_EVENT_EXCEPTION_SIZE);

    localAssignFromGUI(guiProcess);
  }


  /**
   * Constructor, data assigned from database equivalent
   * 
   * Related to initialize from configuration database
   * 
   * @param model configuration model
   * @param parent parent object
   * @param dbEntity DBE entity to assign data from
   * @throws CONF_Exception
   */
  public CONF_Process_ZOS(CONF_SuperModel model, CONF_ProcessGroup parent, DBE_Process dbEntity) throws CONF_Exception {
    super(model, parent, dbEntity);
    // The event exception vector starts empty here. assignFromDBE in this class reads only the
    // periodic exception.
    vectorEventException = new Vector(VECTOR_EVENT_EXCEPTION_SIZE);
  }


  /**
   * Constructor, data assigned from existing configuration entity
   * 
   * Related to process copy at runtime
   * 
   * @param confModel configuration model
   * @param parent parent object
   * @param sourceProcess configuration entity to copy data from
   * @throws CONF_Exception parent of process set to null, is not process group
   */
  public CONF_Process_ZOS(CONF_SuperModel confModel,
    CONF_ProcessGroup parent,
    CONF_Process sourceProcess) throws CONF_Exception {
    super(confModel, parent, sourceProcess);


    Vector sourceVectorEventException = null;
    Iterator iterEventException = null;
    String eventException = null;

    // The source must be a CONF_Process_ZOS, otherwise this cast throws ClassCastException.
    periodicException = ((CONF_Process_ZOS) sourceProcess).periodicException;

    sourceVectorEventException = ((CONF_Process_ZOS) sourceProcess).vectorEventException;
    vectorEventException = new Vector(sourceVectorEventException.size());
    if (sourceVectorEventException != null) {
      // Entries are copied one by one, so the copy gets its own vector and later adds or removes
      // do not touch the source process. The strings themselves are shared.
      iterEventException = sourceVectorEventException.iterator();
      while (iterEventException.hasNext()) {
        eventException = (String) iterEventException.next();

        vectorEventException.add(eventException);
      }
    }

  }



  /**
   * Creates the configuration step model object for the GUI step, adds it to this process
   * and returns it.
   *
   * @param guiStep GUI step to create the step from
   * @return the added configuration step
   * @throws CONF_Exception
   */
  public CONF_Step add(GUI_Step_ZOS guiStep) throws CONF_Exception {
    // The step is created with this process as its parent before it is appended to the step list.
    CONF_Step confStep = guiStep.createStepModelObject( model, this);
    super.add(confStep);
    return confStep;
  }


  /**
   * Copies the current process into a new process of the given process group.
   * 
   * Related to copy process at runtime
   * 
   * @param newConfModel configuration object to receive new process
   * @param confProcessGroup process group parent in target model
   * @return the copied process
   * @throws CONF_Exception  
   * 
   * @see com.ibm.db2pm.pwh.conf.model.CONF_Process#copy(CONF_SuperModel, CONF_ProcessGroup)
   */
  protected CONF_Process copy(CONF_SuperModel newConfModel, CONF_ProcessGroup confProcessGroup) throws CONF_Exception {
    // The constructor only copies the data. Adding the copy to confProcessGroup is what makes it
    // part of the target model.
    CONF_Process copyProcess = new CONF_Process_ZOS(newConfModel, confProcessGroup, this);

    // Add the process to the specified parent.
    confProcessGroup.add(copyProcess);

    return copyProcess;
  }



  /**
   * @see com.ibm.db2pm.pwh.conf.model.CONF_Process#getAvailableTypes(short)
   */
  public Vector getAvailableTypes(short pwhPerspective) {
    boolean convertIsAvailable = true;
    boolean loadIsAvailable = true;
    boolean reportIsAvailable = true;
    boolean crdIsAvailable = true;
    
    CONF_Step aStep = null;

    // feature 0: CRD support
    if ( !model.isFeatureAvailable(0) ) {
    	crdIsAvailable = false; 
    }   
    
    Vector vectorAvailableTypes = new Vector(4);
    // A new step gets the sequence number after the last one. With two steps defined, the offered
    // step gets 3.
    Long stepSeqId = new Long(vectorStep.size() + 1);

    // Examine each step to determine which are available for defining a process.
    aStep = getFirstStep();
    // Offering rules: an empty process may offer all four kinds. After a convert step only load
    // remains. After a CRD step only report remains. After a load or report step nothing remains.
    // Feature and perspective checks can still remove a kind.
    while (aStep != null) {
      if (aStep instanceof CONF_ConvertStep) {
        convertIsAvailable = false;
        reportIsAvailable = false;
        crdIsAvailable = false;
      }
      else if (aStep instanceof CONF_LoadStep) {
        convertIsAvailable = false;
        loadIsAvailable = false;
        reportIsAvailable = false;
        crdIsAvailable = false;
      }
      else if (aStep instanceof CONF_ReportStep) {
        convertIsAvailable = false;
        reportIsAvailable = false;
        loadIsAvailable = false;
        crdIsAvailable = false;
      }    
      else if (aStep instanceof CONF_CrdStep) {
        convertIsAvailable = false;
        loadIsAvailable = false;
        crdIsAvailable = false;        
      }      

      aStep = aStep.getNext();
    }

    if (convertIsAvailable && CONF_PerspectiveFilter.isAvailableConvertStep(pwhPerspective)) {
      GUI_ConvertStep guiConvertStep = new GUI_ConvertStep();
      guiConvertStep.setLong("S_SEQ_ID", stepSeqId);
      guiConvertStep.setParentId(objectId);

      vectorAvailableTypes.add(guiConvertStep);
    }
    if (loadIsAvailable && CONF_PerspectiveFilter.isAvailableLoadStep(pwhPerspective)) {
        GUI_LoadStep guiLoadStep = null;

        // Load is offered as two variants, statistics and accounting save. Both carry the same
        // sequence number, and the caller picks one.
        guiLoadStep = new GUI_LoadStepStatistics();
        guiLoadStep.setLong("S_SEQ_ID", stepSeqId);
        guiLoadStep.setParentId(objectId);

        vectorAvailableTypes.add(guiLoadStep);

    	
      guiLoadStep = new GUI_LoadStepAccountingSave();
      guiLoadStep.setLong("S_SEQ_ID", stepSeqId);
      guiLoadStep.setParentId(objectId);

      vectorAvailableTypes.add(guiLoadStep);
    }
    if (reportIsAvailable && CONF_PerspectiveFilter.isAvailableReportStep(pwhPerspective)) {
      GUI_ReportStep guiReportStep = new GUI_ReportStep();
      guiReportStep.setLong("S_SEQ_ID", stepSeqId);
      guiReportStep.setParentId(objectId);

      vectorAvailableTypes.add(guiReportStep);
    }
    if (crdIsAvailable && CONF_PerspectiveFilter.isAvailableCrdStep(pwhPerspective)) {
      GUI_CrdStep guiCrdStep = new GUI_CrdStep();
      guiCrdStep.setLong("S_SEQ_ID", stepSeqId);
      guiCrdStep.setParentId(objectId);

      vectorAvailableTypes.add(guiCrdStep);
    }

    return vectorAvailableTypes;
  }


  /**
   * A second step can only be added as a load step after a convert step
   * or as a report step after a CRD step.
   */
  public boolean canBeAdded(CONF_Step confStep) {
    boolean canBeAdded = super.canBeAdded(confStep);
    
    // An empty process accepts whatever the superclass accepts. Otherwise only two second steps
    // are allowed: load after convert and report after CRD.
    if (canBeAdded && !vectorStep.isEmpty()) {
      canBeAdded = false;
      
      CONF_Step lastStep = getLastStep();
      if ( ((lastStep instanceof CONF_ConvertStep) && (confStep instanceof CONF_LoadStep)) || 
           ((lastStep instanceof CONF_CrdStep) && (confStep instanceof CONF_ReportStep))) {
    	  canBeAdded = true;
      }
    }

    return canBeAdded;
  }


  /**
   * add new event exception
   * 
   * Related to process creation at runtime
   * 
   * @param eventException new event exception
   */
  public void addEventException(String eventException) {
    // No check is made for null or duplicate names. Each entry becomes its own row on insert.
    vectorEventException.add(eventException);
  }


  // *****************************************************************
  // transactions from/to database entity
  // *****************************************************************

  protected void assignFromDBE(DBE_Process dbeProcess) {
    super.assignFromDBE(dbeProcess);
    periodicException = dbeProcess.getPeriodicException();
  }  


  public void assignToDBE(DBE_Process dbeProcess) {
    // The z/OS flag and the feature 2 setting are set on the entity before the common fields are
    // copied by the superclass.
    dbeProcess.setZosEntity(true);
    // feature 2: start of process through exception
    dbeProcess.setSupportStartProcThruExp(model.isFeatureAvailable(2));
    
    super.assignToDBE(dbeProcess);

    dbeProcess.setPeriodicException(periodicException);
  }


  // *****************************************************************
  // transactions from/to GUI entity
  // *****************************************************************

  protected void assignFromGUI(GUI_Process guiProcess) {
    super.assignFromGUI(guiProcess);

    localAssignFromGUI(guiProcess);
  }


  protected void assignToGUI(GUI_Process guiProcess) {
    super.assignToGUI(guiProcess);

    guiProcess.setZosProcess(true);
    guiProcess.setSupportStartProcThruExp(model.isFeatureAvailable(2));
    
    guiProcess.setString("P_PEREXCP", periodicException);

    // An existing GUI list is always cleared. It is refilled only when this process has event
    // exceptions.
    if (guiProcess.getVectorEventException() != null) {
      guiProcess.getVectorEventException().removeAllElements();
    }
    if (vectorEventException.size() > 0) {
      if (guiProcess.getVectorEventException() == null) {
        guiProcess.setVectorEventException(new Vector(vectorEventException.size()));
      }

      String eventException = null;
      Iterator iterEventException = null;

      iterEventException = vectorEventException.iterator();
      while (iterEventException.hasNext()) {
        eventException = (String) iterEventException.next();

        guiProcess.getVectorEventException().add(eventException);
      }
    }
  }


  // *****************************************************************
  // javabean implementation
  // *****************************************************************

  public String toString() {
    StringBuffer strBufResult = new StringBuffer(super.toString());
    String eventException = null;
    Iterator iterEventExceptions = null;

    strBufResult.append("periodicException = " + periodicException + PWH_CONST.PWH_NL_STR);


    iterEventExceptions = vectorEventException.iterator();
    while (iterEventExceptions.hasNext()) {
      eventException = (String) iterEventExceptions.next();

      strBufResult.append("Event exception = " + eventException + PWH_CONST.PWH_NL_STR);
    }

    return strBufResult.toString();
  }


  // *****************************************************************
  // database interaction
  // *****************************************************************


  public void insert(Connection connection) throws DBE_Exception {
    super.insert(connection);

    insertEventExceptions(connection);
  }


  protected void insertEventExceptions(Connection connection) throws DBE_Exception {
    String eventException = null;
    Iterator iterMyVector = null;

    Connection conSequence = null;
    int rc = 0;

    DBE_ProcessEventException dbeProcessEventException = null;

    iterMyVector = vectorEventException.iterator();
    while (iterMyVector.hasNext()) {
      eventException = (String) iterMyVector.next();

      // Each event exception gets its own database key from a separate connection. That connection
      // is committed at once, so key generation does not depend on the caller's transaction.
      dbeProcessEventException = new DBE_ProcessEventException(model.getSchemaNameDB2PM());

      try {
        // connection 3: separate connection for key generation
        conSequence = model.getConnection(3);
        // The reason code shows where key generation failed: 0 while getting the connection, 1
        // while generating the key, 2 while committing or releasing.
        rc = 1;
        dbeProcessEventException.setDbKey(DBTool.newConfDatabaseKey(conSequence, "OS/390,Z/OS", model.getSchemaNameDB2PM()));
        rc = 2;
        JDBCUtilities.commit(conSequence);
        model.releaseConnection(conSequence);
        conSequence = null;
      }
      catch (Exception e) {
        // On failure the rollback is best effort and its errors are ignored. The connection is
        // still released before the DBE_Exception is thrown.
        if (conSequence != null) {
          try {
            JDBCUtilities.rollback(conSequence);
          }
          catch (Exception e1) {}
          model.releaseConnection(conSequence);
          conSequence = null;
        }
        throw new DBE_Exception(e, "unable to generate unique database key on OS/390,Z/OS reason code: " + rc);
      }

      // Rows are linked to this process by its database key. Event names are stored in upper case,
      // so "abc" is stored as "ABC".
      dbeProcessEventException.setProcessId(dbKey);
      dbeProcessEventException.setEventName(eventException.toUpperCase());

      dbeProcessEventException.insert(connection);
    }

    eventException = null;
    iterMyVector = null;
    dbeProcessEventException = null;
  }

  
  

  public void update(Connection connection) throws DBE_Exception {
    DBE_Process dbeProcess = new DBE_Process(model.getSchemaNameDB2PM());
    this.assignToDBE(dbeProcess);

    boolean isTriggeredByException = false;

    // The stored process is first set to IN DEFINITION. Then its dependent rows are deleted, so
    // the event exceptions below are inserted fresh rather than merged.
    dbeProcess.updateStatus(connection, "IN DEFINITION");
    dbeProcess.deleteDependent(connection);


    // A process started by a periodic exception or by at least one event exception has no
    // schedule.
    isTriggeredByException = (this.periodicException != null) || (this.vectorEventException.size() > 0);

    if (isTriggeredByException) {
      dbeProcess.setSchedule(null);
    }

    // An active process is rewritten while marked IN DEFINITION and only switched back to ACTIVE
    // after its event exceptions are reinserted.
    if ("ACTIVE".equals(this.status)) {
      dbeProcess.setStatus("IN DEFINITION");
      dbeProcess.update(connection);

      insertEventExceptions(connection);

      dbeProcess.setStatus("ACTIVE");

      dbeProcess.updateStatus(connection, "ACTIVE");
    }
    else {
      dbeProcess.update(connection);

      insertEventExceptions(connection);
    }


    // Reads the written entity back into this model, which refreshes the periodic exception.
    assignFromDBE(dbeProcess);
    dbeProcess = null;
  }  


  private void localAssignFromGUI(GUI_Process guiProcess) {
    periodicException = guiProcess.getString("P_PEREXCP");

    // Clearing first makes a repeated assignment replace the previous list. A null GUI list leaves
    // it empty.
    vectorEventException.removeAllElements();
    if (guiProcess.getVectorEventException() != null) {
      Iterator iterEventException = null;
      String eventException = null;

      iterEventException = guiProcess.getVectorEventException().iterator();
      while (iterEventException.hasNext()) {
        eventException = (String) iterEventException.next();

        vectorEventException.add(eventException);
      }
    }
  }


}

/*
 * Represents one process in a process group: its name, description, creator, timestamps, public
 * scope, status and schedule, plus its steps. Steps are held in vectorStep for membership and
 * chained through their previous and next links for order. add and maintainSequence append to the
 * chain's tail, remove unlinks a step, and getFirstStep finds the head that retrieve, toString and
 * the copy constructor walk from. insert, update and delete map the fields to a DBE_Process on the
 * model's connection, with the group's database key as group id; refresh and inspect reload them
 * from the database.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_Process;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class CONF_Process extends CONF_Object {
  
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
  
  protected String       name;
  
  protected String       description;
  
  protected String       creator;
  
  protected String       creation;
  
  protected String       modification;
  
  protected Character    publicScope;
  
  protected String       status;
  
  protected String       schedule;
  
  /* step objects */
  protected Vector       vectorStep;
  
  public CONF_Process(CONF_Model model, CONF_ProcessGroup parentObject, GUI_Process gui_Process)
                                                                                                throws CONF_Exception {
    
    super(model, parentObject, gui_Process);
    
    this.assignFromGUI(gui_Process);
    
    this.vectorStep = new Vector(16, 8);
  }
  
  public CONF_Process(CONF_Model model, CONF_ProcessGroup parentObject, DBE_Process dbe_Process)
                                                                                                 throws CONF_Exception {
    
    super(model, parentObject, dbe_Process);
    
    this.assignFromDBE(dbe_Process);
    
    this.vectorStep = new Vector(16, 8);
  }
  
  public CONF_Process(CONF_Model model, CONF_ProcessGroup parentObject,
      CONF_Process process) throws CONF_Exception {
    
    super(model, parentObject, process);
    
    this.name = process.name;
    
    this.description = process.description;
    
    // A copy starts as a non-public process IN DEFINITION with an empty schedule. Creator,
    // creation and modification are not copied and stay null.
    this.publicScope = DBC_Process.P_PUBLIC_NO;
    
    this.status = "IN DEFINITION";
    
    this.schedule = "";
    
    // The step list must exist before the loop, because a step's copy adds the new step to this
    // process, as CONF_LoadStep.copy does.
    this.vectorStep = new Vector(16, 8);
    
    // Steps are copied in chain order from the head, so each add appends behind the previous copy
    // and the new chain keeps the source's order.
    CONF_Step actStep = process.getFirstStep();
    
    while (actStep != null) {
      
      actStep.copy(model, this);
      
      actStep = actStep.getNext();
    }
  }
  
  public CONF_LoadStep add(GUI_LoadStep gui_LoadStep) throws CONF_Exception {
    
    CONF_LoadStep loadStep = new CONF_LoadStep(this.model, this, gui_LoadStep);
    
    // Linking happens before the step joins vectorStep, so the tail search in maintainSequence
    // cannot pick the new step itself.
    this.maintainSequence(loadStep);
    
    this.vectorStep.add(loadStep);
    
    return loadStep;
  }
  
  /**
   * Attaches a step built elsewhere; CONF_LoadStep.copy uses this to attach its copy to the new
   * process.
   */
  public void add(CONF_Step step) {
    
    this.maintainSequence(step);
    
    this.vectorStep.add(step);
    
  }
  
  protected void assignFromDBE(DBE_Process dbe_Process) {
    
    this.dbKey = (Long)dbe_Process.getDbKey();
    
    this.name = dbe_Process.getName();
    
    this.description = dbe_Process.getDescription();
    
    this.creator = dbe_Process.getCreator();
    
    this.creation = dbe_Process.getCreation();
    
    this.modification = dbe_Process.getModification();
    
    this.publicScope = dbe_Process.getPublicScope();
    
    this.status = dbe_Process.getStatus();
    
    this.schedule = dbe_Process.getSchedule();
    
  }
  
  protected void assignFromGUI(GUI_Process gui_Process) {
    
    this.name = gui_Process.getString("P_NAME");
    
    this.description = gui_Process.getString("P_DESCRIPTION");
    
    this.publicScope = gui_Process.getCharacter("P_PUBLIC");
    
    this.status = gui_Process.getString("P_STATUS");
    
    this.schedule = gui_Process.getString("P_SCHEDULE");
    
  }
  
  public void assignToDBE(DBE_Process dbe_Process) {
    
    // The parent must be a CONF_Object; its database key is written as the process's group id.
    Long parentObjectDbKey = ((CONF_Object)this.parentObject).getDbKey();
    
    dbe_Process.setDbKey(this.dbKey);
    
    dbe_Process.setName(this.name);
    
    dbe_Process.setDescription(this.description);
    
    dbe_Process.setCreator(this.creator);
    
    dbe_Process.setCreation(this.creation);
    
    dbe_Process.setModification(this.modification);
    
    dbe_Process.setGroupId(parentObjectDbKey);
    
    dbe_Process.setPublicScope(this.publicScope);
    
    dbe_Process.setStatus(this.status);
    
    dbe_Process.setSchedule(this.schedule);
    
  }
  
  protected void assignToGUI(GUI_Process gui_Process) {
    
    CONF_Step firstStep = getFirstStep();
    
    gui_Process.setPwhModelId(this.model.getPwhModelId());
    
    gui_Process.setChildModelId(this.model.getConfModelId());
    
    gui_Process.setObjectId(this.objectId);
    
    gui_Process.setParentId(((CONF_Object)this.parentObject).getIdentifier());
    
    gui_Process.setObjectType("CONF_P_E");
    
    gui_Process.setString("P_NAME", this.name);
    
    gui_Process.setString("P_DESCRIPTION", this.description);
    
    gui_Process.setString("P_CREATOR", this.creator);
    
    gui_Process.setString("P_CREATIONTS", this.creation);
    
    gui_Process.setString("P_MODIFICATIONTS", this.modification);
    
    gui_Process.setCharacter("P_PUBLIC", this.publicScope);
    
    gui_Process.setString("P_STATUS", this.status);
    
    gui_Process.setString("P_SCHEDULE", this.schedule);
    
  }
  
  protected CONF_Process copy(CONF_Model model, CONF_ProcessGroup parentObject)
                                                                               throws CONF_Exception {
    
    CONF_Process copy = new CONF_Process(model, parentObject, this);
    
    parentObject.add(copy);
    
    return copy;
  }
  
  public void delete() throws DBE_Exception {
    
    DBE_Process dbe_Process = new DBE_Process();
    
    this.assignToDBE(dbe_Process);
    
    dbe_Process.delete(this.model.getConnection());
  }
  
  public Vector getAvailableTypes() {
    
    GUIEntity guiEntity = null;
    
    int loadAvailable = 1;
    
    int packAvailable = 1;
    
    int reportAvailable = 1;
    
    Vector result = new Vector(3);
    
    // A new step would take the next sequence number: with two steps, seqId is 3.
    Long seqId = new Long(this.vectorStep.size() + 1);
    
    CONF_Step firstStep = this.getFirstStep();
    
    CONF_Step step = firstStep;
    
    // If any step in the chain is a CONF_LoadStep, the result is empty. Otherwise it holds one
    // GUI_ReportStep carrying seqId and this process as parent.
    while (step != null) {
      
      if (step instanceof CONF_LoadStep) {
        
        loadAvailable = 0;
        
        packAvailable = 0;
        
        reportAvailable = 0;
        
      }
      
      step = step.getNext();
      
    }
    
    if (reportAvailable != 0) {
      
      guiEntity = (GUIEntity)new GUI_ReportStep();
      
      guiEntity.setLong("S_SEQ_ID", seqId);
      
      guiEntity.setParentId(this.objectId);
      
      result.add(guiEntity);
    }
    
    return result;
  }
  
  public String getCreation() {
    
    return this.creation;
    
  }
  
  public String getCreator() {
    
    return this.creator;
    
  }
  
  public String getDescription() {
    
    return this.description;
    
  }
  
  protected CONF_Step getFirstStep() {
    
    CONF_Step firstStep = null;
    
    // Returns the first element, in vector order, whose previous link is null. If no element has
    // one, the last element is returned, and an empty list gives null.
    Iterator iterator = this.vectorStep.iterator();
    
    while (iterator.hasNext()) {
      
      firstStep = (CONF_Step)iterator.next();
      
      if (firstStep.getPrevious() == null) {
        
        break;
        
      }
      
    }
    
    return firstStep;
    
  }
  
  protected GUITreeNode getModelTree() {
    
    GUITreeNode modelTree = null;
    
    modelTree = new GUITreeNode(this.name, true);
    
    modelTree.setPwhModelId(this.model.getPwhModelId());
    
    modelTree.setChildModelId(this.model.getConfModelId());
    
    // The parent must be a CONF_ProcessGroup here, or the cast fails.
    modelTree.setParentObjectId(((CONF_ProcessGroup)this.parentObject).getIdentifier());
    
    modelTree.setParentObjectType("CONF_PG_E");
    
    modelTree.setObjectId(this.objectId);
    
    modelTree.setObjectType("CONF_P_E");
    
    // The tree holds the process node and one folder node for its steps; the steps themselves are
    // not added as nodes.
    GUITreeNode stepCountainerNode = new GUITreeNode("CONF_S_F", false);
    
    stepCountainerNode.setPwhModelId(this.model.getPwhModelId());
    
    stepCountainerNode.setChildModelId(this.model.getConfModelId());
    
    stepCountainerNode.setParentObjectId(this.objectId);
    
    stepCountainerNode.setParentObjectType("CONF_P_E");
    
    stepCountainerNode.setObjectType("CONF_S_F");
    
    modelTree.add(stepCountainerNode);
    
    return modelTree;
    
  }
  
  public String getModification() {
    
    return this.modification;
    
  }
  
  public String getName() {
    
    return this.name;
    
  }
  
  public Character getPublicScope() {
    
    return this.publicScope;
    
  }
  
  public String getSchedule() {
    
    return this.schedule;
    
  }
  
  public String getStatus() {
    
    return this.status;
    
  }
  
  public void insert() throws DBE_Exception {
    
    DBE_Process dbe_Process = new DBE_Process();
    
    this.assignToDBE(dbe_Process);
    
    dbe_Process.insert(this.model.getConnection());
    
    // Reading the entity back keeps any values the insert set in it before the steps are written.
    this.assignFromDBE(dbe_Process);
    
    dbe_Process = null;
    
    // Steps are inserted in vector order, not chain order, and only after the process row.
    Iterator iterator = this.vectorStep.iterator();
    
    while (iterator.hasNext()) {
      
      CONF_Step actStep = (CONF_Step)iterator.next();
      actStep.insert();
    }
    
  }
  
  public GUIEntity inspect() throws DBE_Exception, CONF_Exception {
    
    GUI_Process gui_Process;
    
    // refresh replaces the fields with database values, so the GUI entity shows the stored state
    // and drops unsaved changes.
    this.refresh();
    
    gui_Process = new GUI_Process();
    
    this.assignToGUI(gui_Process);
    
    return gui_Process;
  }
  
  public boolean isPossibleAlter() {
    
    boolean possible = false;
    
    // Only the exact text IN DEFINITION allows the change; a null status throws
    // NullPointerException here.
    if (this.status.equals("IN DEFINITION")) {
      
      possible = true;
      
    }
    
    return possible;
  }
  
  public boolean isPossibleDelete() {
    
    boolean possible = false;
    
    // Same rule as isPossibleAlter.
    if (this.status.equals("IN DEFINITION")) {
      
      possible = true;
      
    }
    
    return possible;
  }
  
  public boolean isPossibleRename() {
    
    boolean possible = false;
    
    // Same rule as isPossibleAlter.
    if (this.status.equals("IN DEFINITION")) {
      
      possible = true;
      
    }
    
    return possible;
  }
  
  public void maintainSequence(CONF_Step step) {
    
    // we link the step fetched as the input parameter to the last step
    // as far as we can find one really
    CONF_Step lastStep = null;
    
    // The loop stops at the first step that reports isLastStep; if none does, lastStep ends as the
    // last element. Example: with A linked to B and B last, the new step gets B as previous and
    // becomes B's next.
    Enumeration steps = this.vectorStep.elements();
    
    while (steps.hasMoreElements()) {
      
      lastStep = (CONF_Step)steps.nextElement();
      
      if (lastStep.isLastStep()) {
        
        break;
      }
    }
    
    if (lastStep != null) {
      
      lastStep.setNext(step);
      
      step.setPrevious(lastStep);
    }
    else {
      // empty step sequence, it is the first step to add
      
      step.setNext(null);
      
      step.setPrevious(null);
      
    }
  }
  
  protected boolean newStep(CONF_Step step) {
    
    // Adds to vectorStep without linking, unlike add, so the step's previous and next links stay
    // as they are.
    return this.vectorStep.add(step);
    
  }
  
  public void refresh() throws DBE_Exception, CONF_Exception {
    
    try {
      
      DBE_Process actualProcess;
      
      // get fresh data from database and replace current data
      // in this object
      actualProcess = new DBE_Process();
      
      this.assignToDBE(actualProcess);
      
      actualProcess.refresh(this.model.getConnection());
      
      // The rollback ends the read's transaction and releases its locks. It also discards any
      // other uncommitted work on the model's connection.
      this.model.getConnection().rollback();
      
      this.assignFromDBE(actualProcess);
      
    }
    catch (Exception e) {
      
      // DBE_Exception and CONF_Exception pass through unchanged. An SQLException, such as one from
      // the rollback, is wrapped in a DBE_Exception, and anything else in a CONF_Exception.
      if (e instanceof DBE_Exception) {
        
        throw (DBE_Exception)e;
        
      }
      else if (e instanceof SQLException) {
        
        throw new DBE_Exception(e,
            "refresh process: unable to free locked database resources");
        
      }
      else if (e instanceof CONF_Exception) {
        
        throw (CONF_Exception)e;
        
      }
      else {
        
        throw new CONF_Exception(e, "refresh process", "unknown error");
        
      }
      
    }
    
  }
  
  public boolean remove(CONF_Step step) {
    
    CONF_Step previousStep = null;
    
    CONF_Step nextStep = null;
    
    previousStep = step.getPrevious();
    
    nextStep = step.getNext();
    
    // Example: for a chain A, B, C, removing B links A and C to each other in both directions; B's
    // own links are left as they were.
    if (previousStep != null) {
      
      previousStep.setNext(nextStep);
      
    }
    
    if (nextStep != null) {
      
      nextStep.setPrevious(previousStep);
      
    }
    
    // The step's children are removed before the step leaves the list.
    step.removeChilds();
    
    return this.vectorStep.remove(step);
  }
  
  public void removeChilds() {
    
    while (this.vectorStep.size() > 0) {
      
      // Each remove shrinks the list by one, so the loop ends when the list is empty.
      this.remove((CONF_Step)this.vectorStep.firstElement());
      
    }
    
  }
  
  public Vector retrieve() throws DBE_Exception, CONF_Exception {
    
    CONF_Step actStep = null;
    
    GUI_Step guiStep = null;
    
    Vector result = null;
    
    Long stepCount = 0L;
    
    actStep = this.getFirstStep();
    
    stepCount = new Long(this.vectorStep.size());
    
    result = new Vector(stepCount.intValue());
    
    // Walking the chain rather than the vector gives the entities in chain order.
    while (actStep != null) {
      
      guiStep = (GUI_Step)actStep.inspect();
      
      // S_COUNT is the total number of steps and is the same on every entity: with three steps,
      // each gets 3.
      guiStep.setLong("S_COUNT", stepCount);
      
      result.add(guiStep);
      
      actStep = actStep.getNext();
      
    }
    
    return result;
  }
  
  public void setName(String name) {
    
    this.name = name;
    
  }
  
  public String toString() {
    
    CONF_Step actStep = null;
    
    String representation = new StringBuffer("*** CONF_Process ---\n").append(super.toString())
        .append("name         = ").append(this.name).append("\n").append("description  = ")
        .append(this.description).append("\n").append("creator      = ").append(this.creator)
        .append("\n").append("creation     = ").append(this.creation).append("\n")
        .append("modification = ").append(this.modification).append("\n").append("publicScope  = ")
        .append(this.publicScope).append("\n").append("schedule\t  = ").append(this.schedule)
        .append("\n").append("status       = ").append(this.status).append("\n").toString();
    
    // Finds the head as getFirstStep does, then appends each step's text in chain order.
    Iterator step = this.vectorStep.iterator();
    
    while (step.hasNext()) {
      
      actStep = (CONF_Step)step.next();
      
      if (actStep.getPrevious() == null) {
        
        break;
      }
    }
    
    while (actStep != null) {
      representation = new StringBuffer(representation).append(actStep.toString()).toString();
      actStep = actStep.getNext();
    }
    
    representation = new StringBuffer(representation).append("--- CONF_Process ***\n").toString();
    
    return representation;
  }
  
  public void update() throws DBE_Exception {
    
    DBE_Process actualProcess;
    
    // write the current data of this object to the database
    actualProcess = new DBE_Process();
    
    this.assignToDBE(actualProcess);
    
    actualProcess.update(this.model.getConnection());
    
    // Only the process row is written; the steps are not updated here. Reading the entity back
    // keeps the values set by the update.
    this.assignFromDBE(actualProcess);
    
  }

}

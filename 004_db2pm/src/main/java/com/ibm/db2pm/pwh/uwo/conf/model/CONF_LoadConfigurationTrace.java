/*
 * Keeps the event type of one load configuration trace in memory and moves it between a database
 * entity, a GUI entity and another trace it is copied from. Each constructor first lets the
 * CONF_Object base assign a new object identifier and a database key and register the object with
 * the model. It then fills eventType from its source. assignToDBE and assignToGUI carry the value
 * back out, and inspect and copy build on them.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfigurationTrace;

public class CONF_LoadConfigurationTrace extends CONF_Object {

  protected String eventType;

  public CONF_LoadConfigurationTrace(CONF_Model model, CONF_ConfLoadStep confLoadStep, DBE_LoadConfigurationTrace dbe_LoadConfigurationTrace) throws CONF_Exception {
    
    super(model, confLoadStep, dbe_LoadConfigurationTrace);
    
    // The base constructor already took the entity's key; assignFromDBE sets it again and reads
    // the event type.
    this.assignFromDBE(dbe_LoadConfigurationTrace);
    
  }
  
  public CONF_LoadConfigurationTrace(CONF_Model model, CONF_LoadStep parentObject, GUI_LoadStepTrace gui_LoadStepTrace) throws CONF_Exception {
    
    super(model, parentObject, gui_LoadStepTrace);
    
    this.assignFromGUI(gui_LoadStepTrace);
    
  }
  
  public CONF_LoadConfigurationTrace(CONF_Model model, CONF_LoadStep parentObject, DBE_LoadConfigurationTrace dbe_LoadConfigurationTrace) throws CONF_Exception {
    
    super(model, parentObject, dbe_LoadConfigurationTrace);
    
    this.assignFromDBE(dbe_LoadConfigurationTrace);
    
  }
  
  public CONF_LoadConfigurationTrace(CONF_Model model, CONF_LoadStep parentObject, CONF_LoadConfigurationTrace loadConfigurationTrace) throws CONF_Exception {
    
    super(model, parentObject, loadConfigurationTrace);
    
    // The base class gives the copy its own new object identifier and database key, so only the
    // event type is taken from the source.
    this.eventType = loadConfigurationTrace.eventType;
    
  }
  
  protected void assignFromDBE(DBE_LoadConfigurationTrace dbe_LoadConfigurationTrace) {
    
    this.dbKey = (Long)dbe_LoadConfigurationTrace.getDbKey();
    
    this.eventType = dbe_LoadConfigurationTrace.getEventType();
    
  }
  
  protected void assignFromGUI(GUI_LoadStepTrace gui_LoadStepTrace) {
    
    // The value is read under the key LCT_EVENTTYPE, the same key assignToGUI writes.
    this.eventType = gui_LoadStepTrace.getString("LCT_EVENTTYPE");
    
  }
  
  protected void assignToDBE(DBE_LoadConfigurationTrace dbe_LoadConfigurationTrace) {
    
    dbe_LoadConfigurationTrace.setDbKey(this.dbKey);
    
    dbe_LoadConfigurationTrace.setEventType(this.eventType);
    
    // lcId is the database key of the parent step's CONF_ConfLoadStep, so the parent must be a
    // CONF_LoadStep here; any other parent type fails the cast with a ClassCastException.
    dbe_LoadConfigurationTrace.setLcId(((CONF_LoadStep)this.parentObject).getConfConfLoadStep().getDbKey());
    
  }
  
  protected void assignToGUI(GUI_LoadStepTrace gui_LoadStepTrace) {
    
    gui_LoadStepTrace.setPwhModelId(this.model.getPwhModelId());
    
    gui_LoadStepTrace.setChildModelId(this.model.getConfModelId());
    
    gui_LoadStepTrace.setObjectId(this.objectId);
    
    // The parent identifier ties the entity to its owning object; the parent must be a
    // CONF_Object.
    gui_LoadStepTrace.setParentId(((CONF_Object)this.parentObject).getIdentifier());
    
    gui_LoadStepTrace.setString("LCT_EVENTTYPE", this.eventType);
    
  }
  
  public CONF_LoadConfigurationTrace copy(CONF_Model model, CONF_LoadStep parentObject) throws CONF_Exception {
    
    CONF_LoadConfigurationTrace copy = new CONF_LoadConfigurationTrace(model, parentObject, this);
    
    // The finished copy is handed to the new parent through its add method.
    parentObject.add(copy);
    
    return copy;
    
  }
  
  public GUIEntity inspect() throws DBE_Exception, CONF_Exception {
    
    // Each call fills a fresh GUI entity, so edits made to the returned entity do not change this
    // object.
    GUI_LoadStepTrace gui_LoadStepTrace = new GUI_LoadStepTrace();
    
    this.assignToGUI(gui_LoadStepTrace);
    
    return gui_LoadStepTrace;
    
  }
  
  public String toString() {
    
    Long parentDbKey = ((CONF_Object)this.parentObject).getDbKey();
    
    // The base class's key lines and the event type are placed between a start marker and an end
    // marker.
    StringBuffer representation = new StringBuffer("*** CONF_LoadConfigurationTrace ---\n")
      .append(super.toString())
      .append("eventType\t\t= ").append(eventType).append("\n") 
      .append("--- CONF_LoadConfigurationTrace ***\n");
    
    return representation.toString();
    
  }
  
}

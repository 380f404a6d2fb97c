package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfigurationTrace;

import java.sql.Connection;

/**
 * Model object of a LOAD configuration trace (event type).
 */
public class CONF_LoadConfigurationTrace extends CONF_Object {

  /**
   * variables
   */
  private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  protected String eventType;
  
  /**
   * constructor
   *
   * @param model the model
   * @param parent the parent load configuration
   * @param dbeLoadConfTrace the dbe source object
   * @throws CONF_Exception
   */
  public CONF_LoadConfigurationTrace(CONF_SuperModel model, CONF_LoadConfiguration parent,
                                     DBE_LoadConfigurationTrace dbeLoadConfTrace)
    throws CONF_Exception {
    // A trace built here has a CONF_LoadConfiguration as parent rather than a CONF_LoadStep.
    super(model, parent, dbeLoadConfTrace);
    assignFromDBE(dbeLoadConfTrace);
  }

  
  /**
   * constructor
   * 
   * @param confModel the model
   * @param parent the parent load step
   * @param guiLoadStepTrace the GUI source object
   * @throws CONF_Exception
   */
  public CONF_LoadConfigurationTrace(CONF_SuperModel confModel, CONF_LoadStep parent, GUI_LoadStepTrace_UWO guiLoadStepTrace) throws CONF_Exception {
    super(confModel, parent, guiLoadStepTrace);
    assignFromGUI(guiLoadStepTrace);
  }
  
  
  
  /**
   * constructor
   * 
   * @param model the model
   * @param parent the parent load step
   * @param dbeLoadConfTrace the dbe source object
   * @throws CONF_Exception
   */
  public CONF_LoadConfigurationTrace(CONF_SuperModel model, CONF_LoadStep parent, DBE_LoadConfigurationTrace dbeLoadConfTrace) throws CONF_Exception {
    super(model, parent, dbeLoadConfTrace);
    assignFromDBE(dbeLoadConfTrace);
  }

  
  /**
   * constructor for copy action.<BR>
   * 
   * 
   * @param confModel the model
   * @param parent the parent object
   * @param sourceConfTrace the source object
   * @throws CONF_Exception
   */
  public CONF_LoadConfigurationTrace(CONF_SuperModel confModel, CONF_LoadStep parent, CONF_LoadConfigurationTrace sourceConfTrace)
    throws CONF_Exception {
    super(confModel, parent, sourceConfTrace);
    // Only eventType is copied in this class.
    eventType        = sourceConfTrace.eventType;
  }

  
  /**
   * assign database attributes to model attributes
   * 
   * @param dbeLoadConfTrace the attribute source object
   * @return void
   */
  protected void assignFromDBE(DBE_LoadConfigurationTrace dbeLoadConfTrace) {
    // The key must be a Long, or this cast throws ClassCastException.
    dbKey     = (Long)dbeLoadConfTrace.getDbKey();
    eventType =       dbeLoadConfTrace.getEventType();
  }


  /**
   * assign model attributes from GUI
   * 
   * @param guiEntity the attribute source object
   * @return void
   */
  protected void assignFromGUI(GUI_LoadStepTrace_UWO guiEntity) {
    eventType = guiEntity.getString("LCT_EVENTTYPE");
  }

  
  /**
   * assigns model attributes to database attributes
   * 
   * @param dbeLoadConfTrace the target <code>DBE_LoadConfigurationTrace</code> object
   * @return void
   */
  protected void assignToDBE(DBE_LoadConfigurationTrace dbeLoadConfTrace) {
    dbeLoadConfTrace.setDbKey(dbKey);
    dbeLoadConfTrace.setEventType(eventType);
    // Requires parentObject to be a CONF_LoadStep, which only the step-based constructors give.
    // The foreign key written is the db key of that step's load configuration.
    dbeLoadConfTrace.setLcId(((CONF_LoadStep)parentObject).getConfConfLoadStep().getDbKey());
  }
  
  
  /**
   * assign model attributes to GUI
   * 
   * @param guiEntity the encapsulating GUI trace object
   * @return void
   */
  protected void assignToGUI(GUI_LoadStepTrace_UWO guiEntity) {
    
    guiEntity.setPwhModelId             (model.getPwhModelId());
    guiEntity.setChildModelId           (model.getConfModelId());
    guiEntity.setObjectId               (objectId);
    // parentObject must be a CONF_Object. The GUI trace is linked to its parent by the parent's
    // identifier, not by its db key.
    guiEntity.setParentId               (((CONF_Object)parentObject).getIdentifier());
    guiEntity.setString("LCT_EVENTTYPE",  eventType);
  }
  
  
  /**
   * copies this <code>CONF_LoadConfigurationTrace</code> object
   * 
   * @param confModel the target model
   * @param confLoadStep the <code>parent</code> object
   * @return CONF_LoadConfigurationTrace
   */
  public CONF_LoadConfigurationTrace copy(CONF_SuperModel confModel, CONF_LoadStep confLoadStep)
    throws CONF_Exception {
    
    // The copy takes this trace's event type and is handed to the target step's add method.
    CONF_LoadConfigurationTrace copyLoadTrace  = new CONF_LoadConfigurationTrace(confModel, confLoadStep, this);
    confLoadStep.add(copyLoadTrace);

    return(copyLoadTrace);
  }
  
  /**
   * @return the event type
   */
  public String getEventType() {
    return eventType;
  }
  
  
  /**
   * retrieves the object during INSPECT operation and returns the <code>GUIEntity</code> object
   * 
   * @return GUIEntity
   */   
  @Override
  public GUIEntity inspect() throws DBE_Exception, CONF_Exception {
    // A new GUI object is built on every call, so changes made to it do not reach this model
    // object.
    GUI_LoadStepTrace_UWO guiLoadStepTrace = new GUI_LoadStepTrace_UWO();
    this.assignToGUI(guiLoadStepTrace);
    return(guiLoadStepTrace);
  }
  

  /**
   * returns a string representation
   * 
   * @return String
   */
  @Override
  public String toString() {
    StringBuilder model  = new StringBuilder(128);
    model.append("*** CONF_LoadConfigurationTrace ---").append("\n");
    model.append(super.toString());
    model.append("eventType\t\t= ").append(eventType)    .append("\n");
    model.append("--- CONF_LoadConfigurationTrace ***").append("\n");
    return model.toString();
  }

  
  @Override
  public void update(Connection connection) throws DBE_Exception {
  }
}

package com.ibm.db2pm.pwh.framework.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_ModelSet;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Base class of the dispatchers that handle the registered data models.
 */
public abstract class PWHDispatcher {
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  protected PWH_ModelSet pwhModelSet   = null; // model set for all models
  /**
   * Maps the text key "model,synonym" to the Long model id returned by pwhModelSet.add.
   */
  protected Hashtable    pwhRegistry   = null; // hashtable of all models

  /**
   * initModelSet is abstract and runs inside this base constructor, before any subclass field
   * initializers. An override must not rely on subclass fields. pwhRegistry is created first, so
   * it is already usable at that point.
   */
  public PWHDispatcher() {
    pwhRegistry = new Hashtable(16);
    initModelSet();
  }

  /**
   * Updates an existing process template.
   * @param guiEntity the GUI object containig all definitions of the process template
   * @exception PWH_Exception in case of any processing problems
   */
  public abstract void alter(GUIEntity guiEntity) throws DBE_Exception, PWH_Exception;

  /**
   * Copies an existing PWHware process to a destination database.
   * @param sourceModelGUIEntity the GUI object containig all definitions of the process template
   * @param targetModelGUIEntity the model the process is copied to
   * @param userName the user issuing the command
   * @exception PWH_Exception in case of any processing problems
   */
  public abstract Long copy(
    final GUIEntity sourceModelGUIEntity,
    final GUIEntity targetModelGUIEntity,
    final String    userName) throws DBE_Exception, PWH_Exception;

  /**
   * Craetes a new process template.
   * @param guiEntity the GUI object containig all definitions of the process template
   * @exception PWH_Exception in case of any processing problems
   */
  public abstract void create(GUIEntity guiEntity) throws DBE_Exception, PWH_Exception;


  /**
   * Deletes an existing process template.
   * @param guiEntity the GUI object containig all definitions of the process template
   * @exception PWH_Exception in case of any processing problems
   */
  public abstract void delete(GUIEntity guiEntity) throws DBE_Exception, PWH_Exception;


  /**
   * Inspects all dependencies of a template.
   * @param modelId the model id
   * @param processGroupId the process group id
   * @param processId the process id
   * @exception PWH_Exception in case of any processing problems
   * @return guiEntity the GUI object containig all definitions of the process template
   */
  public abstract GUIEntity inspect(
    Long    modelId,
    Long    processGroupId,
    Long    processId) throws DBE_Exception, CONF_Exception, PWH_Exception;


  /**
   * Returns the reference to a collection containig the step schedule definitions
   * of a process template.<br>
   * The collection contains <code>Vector</code> instances. Each instance represents
   * one step of the process template:
   * <OL>
   *   <LI>Step name
   *   <LI>Schedule is enabled/disabled (Boolean)
   *   <LI>Schedule is inherited (Boolean)
   *   <LI>Runtime, if step should be started not immediately, but at a given time (java.sql.Time)
   *   <LI>Start after step, if step should be started after another step (String)
   * </OL>
   * @param modelId the model id
   * @param processGroupId Identifies the model within the registry
   * @param processId Identifies the process template within the model
   * @return a collection containig all step information
   * @throws PWH_Exception in case of any processing problems
   */
  public abstract Vector retrieve(
    Long modelId,
    Long processGroupId,
    Long  processId) throws DBE_Exception, CONF_Exception, PWH_Exception;


  // ****************************
  // abstract methods
  // ****************************

  /**
   * Returns the PWHware dispatcher internal key for the specified object key.<br>
   * For PWHware process configurations, this method returns the internal key that
   * identifies the <code>ProcConfig</code> object.
   * @return Identifies the <code>PWHware</code> model
   * @exception PWH_Exception in case of processing problems
   */
  public abstract Long lookupDbKey(
    Long modelId,
    Long processGroupId,
    Long  processId) throws PWH_Exception;


  /**
   * Returns the object key for a specified <code>PWHware</code> process configuration.
   * @return Identifies the specified <code>PWHware</code> object
   * @exception PWH_Exception in case of processing problems
   */
  public abstract Long lookupObjectId(
    Long modelId,
    Long processGroupId,
    Long  processId) throws PWH_Exception;


  /**
   * Initializes the dispatcher.
   */
  protected abstract void initModelSet();


  /**
   * Registers a new data model.
   * @param model the data model name
   * @param collectorDatabase the collector database alias name
   * @param synonym the synonym
   * @return a handle, identifying the registered model
   * @exception PWH_Exception in case of any processing problems
   */
  public Long register(
    String   model,
    String   collectorDatabase,
    String   synonym)   throws DBE_Exception, PWH_Exception {
    // Only model and synonym form the key; collectorDatabase does not. For example, model "M" with
    // synonym "S" gives "M,S" for any database, so a second registration with another database
    // returns the first id. A null name becomes the text "null" here.
    String key   = model + "," + synonym;
    Long   modelId = null;

    // A hit returns the stored id without calling pwhModelSet.add, so registering the same pair
    // again creates no second model.
    modelId = (Long) pwhRegistry.get(key);
    if (modelId == null) {
      // Every model is added with the same fixed driver class name. Hashtable rejects null values,
      // so if add returns null, the put below throws NullPointerException.
      modelId = pwhModelSet.add(
                  model,
                  collectorDatabase,
                  synonym,
                  "COM.ibm.db2.jdbc.app.DB2Driver");
      pwhRegistry.put(key, modelId);
    }
    return modelId;
  }

}

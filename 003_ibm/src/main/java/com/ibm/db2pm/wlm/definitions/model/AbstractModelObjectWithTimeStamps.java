package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModelObjectWithTimeStamps;

import java.util.Map;

/**
 * Implements common internals of all objects of the model, that inherit from <code>IModelObjectWithTimeStamps</code>.
 *
 */
public abstract class AbstractModelObjectWithTimeStamps extends AbstractModelObject implements IModelObjectWithTimeStamps {

  /** The creation time of the object. */
  private TODCounter creationTime;
  
  /** The time of last alteration of the object. */
  private TODCounter alterTime;
  
  /**
   * Construcor.
   * @param id The ID of the object.
   * @param name The name of the object.
   * @param databaseName The database name of the object.
   * @param creationTime The time of creation of the object.
   * @param alterTime The time of last alteration of the object.
   */
  protected AbstractModelObjectWithTimeStamps(int id, String name, String databaseName, TODCounter creationTime, TODCounter alterTime) {
    super(id, name, databaseName);
    // These checks only run when assertions are enabled. Otherwise a null time is stored and
    // returned by the getters.
    assert creationTime != null;
    assert alterTime    != null;
    this.creationTime   = creationTime;
    this.alterTime      = alterTime;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModelObjectWithTimeStamps#getAlterTime()
   */
  public TODCounter getAlterTime() {
    return this.alterTime;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModelObjectWithTimeStamps#getCreationTime()
   */
  public TODCounter getCreationTime() {
    return this.creationTime;
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.AbstractModelObject#getDebugProperties()
   */
  protected Map<String, String> getDebugProperties() {
    Map<String, String> dprops = super.getDebugProperties();
    // Both times are added to the map from AbstractModelObject. Each subclass level extends that
    // same map rather than building a new one.
    this.addDebugPropertySafely(dprops, "Creation Time", this.getCreationTime()); //$NON-NLS-1$
    this.addDebugPropertySafely(dprops, "Alter Time", this.getAlterTime()); //$NON-NLS-1$
    return dprops;
  }
  
}

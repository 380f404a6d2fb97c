package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModelObjectWithTimeStamps;
import com.ibm.db2pm.wlm.definitions.model.interfaces.ISwitchable;

import java.util.Map;

/**
 * Implements common internals of all objects of the model, that inherit from <code>ISwitchable</code>.
 *
 */
public abstract class AbstractSwitchableModelObject extends AbstractModelObjectWithTimeStamps implements ISwitchable, IModelObjectWithTimeStamps {

  /** <code>true</code> if the object is switched on. */
  private final boolean enabled;
  
  /**
   * Constructor.
   * @param id ID of the object.
   * @param name Name of the object.
   * @param databaseName Name of the database.
   * @param creationTime The time of creation.
   * @param alterTime The time of last alteration.
   * @param enabled If this object is switched on.
   */
  protected AbstractSwitchableModelObject(int id,
      String name, String databaseName, TODCounter creationTime, TODCounter alterTime,
      boolean enabled) {
    super(id, name, databaseName, creationTime, alterTime);
    // The flag is final. Switching an object on or off means building a new object, since nothing
    // here can change it.
    this.enabled = enabled;
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.ISwitchable#isEnabled()
   */
  public boolean isEnabled() {
    return this.enabled;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.AbstractModelObjectWithTimeStamps#getDebugProperties()
   */
  protected Map<String, String> getDebugProperties() {
    Map<String, String> dprops = super.getDebugProperties();
    // A primitive boolean cannot be null, so it is converted and put directly instead of through
    // addDebugPropertySafely.
    dprops.put("Enabled", Boolean.toString(this.isEnabled())); //$NON-NLS-1$
    return dprops;
  }
  
}

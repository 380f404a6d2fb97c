package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionScope;
import com.ibm.db2pm.wlm.definitions.model.enums.ActivityDataCollectionSwitches;
import com.ibm.db2pm.wlm.definitions.model.interfaces.ICollectActivityDataObject;

import java.util.Map;

/**
 * Implements common internals of all objects of the model, that inherit from <code>ICollectActivityDataObject</code>.
 *
 */
public abstract class AbstractModelObjectWitchActivityData extends AbstractSwitchableModelObject implements ICollectActivityDataObject {
  
  /** The activity data collection scope. */
  private ActivityDataCollectionScope activityDataCollectionScope;
  
  /** The activity data collection switches. */
  private ActivityDataCollectionSwitches activityDataCollectionSwitches;
  
  /**
   * Constructor.
   * @param id ID of the object.
   * @param name Name of the object.
   * @param databaseName Name of the database.
   * @param creationTime The time of creation.
   * @param alterTime The time of last alteration.
   * @param enabled If this object is switched on.
   * @param activityDataCollectionScope The activity data collection scope.
   * @param activityDataCollectionSwitches The activity data collection switches.
   */
  protected AbstractModelObjectWitchActivityData(int id, String name, String databaseName,
      TODCounter creationTime, TODCounter alterTime, boolean enabled,
      ActivityDataCollectionScope activityDataCollectionScope,
      ActivityDataCollectionSwitches activityDataCollectionSwitches) {
    // Scope and switches are stored without checks, unlike the two times, which the super
    // constructor asserts non-null. Either may therefore be null here.
    super(id, name, databaseName, creationTime, alterTime, enabled);
    this.activityDataCollectionScope = activityDataCollectionScope;
    this.activityDataCollectionSwitches = activityDataCollectionSwitches;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.ICollectActivityDataObject#getCollectActivityData()
   */
  public ActivityDataCollectionSwitches getCollectActivityData() {
    // This getter returns the switches and getCollectActivityDataPartition returns the scope. The
    // getter names do not match the field names, so keep each pair together when editing.
    return this.activityDataCollectionSwitches;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.ICollectActivityDataObject#getCollectActivityDataPartition()
   */
  public ActivityDataCollectionScope getCollectActivityDataPartition() {
    return this.activityDataCollectionScope;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.AbstractSwitchableModelObject#getDebugProperties()
   */
  protected Map<String, String> getDebugProperties() {
    Map<String, String> dprops = super.getDebugProperties();
    // These entries are added to the map built by the super chain, so the debug output also holds
    // the ID, name, database, times and enabled flag.
    this.addDebugPropertySafely(dprops, "Act. Data Switches", this.getCollectActivityData()); //$NON-NLS-1$
    this.addDebugPropertySafely(dprops, "Act. Data Scope", this.getCollectActivityDataPartition()); //$NON-NLS-1$
    return dprops;
  }
  
}

package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModelObject;

import java.util.Map;

/**
 * Abstract super class for all objects in the model.
 *
 */
public abstract class AbstractModelObject extends AbstractDebugPrintableObject implements IModelObject {
  
  /** The ID of the object. */
  private final int id;
  
  /** The name of the object. */
  private final String name;
  
  /** The database name of the object. */
  private final String databaseName;
  
  /**
   * Constructor.
   * @param id The ID of the object.
   * @param name The name of the object.
   * @param databaseName The database name of the object.
   */
  protected AbstractModelObject(int id, String name, String databaseName) {
    // All three fields are final and set only here. Name and database name are stored unchecked,
    // so they may be null.
    this.id           = id;
    this.name         = name;
    this.databaseName = databaseName;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModelObject#getId()
   */
  public int getId() {
    return this.id;
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModelObject#getName()
   */
  public String getName() {
    return this.name;
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.wlm.definitions.model.interfaces.IModelObject#getDatabaseName()
   */
  public String getDatabaseName() {
    return this.databaseName;
  }
  
  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // The format is the class name, a colon, the name, a space and the ID in angle brackets, e.g.
    // "...model.Workload:W1 <3>". A null name appends "null".
    StringBuffer b = new StringBuffer(this.getClass().getName());
    b.append(':');
    b.append(this.getName());
    b.append(' ');
    b.append('<');
    b.append(this.getId());
    b.append('>');
    return b.toString();
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject#getDebugProperties()
   */
  protected Map<String, String> getDebugProperties() {
    Map<String, String> dprops = super.getDebugProperties();
    // The primitive ID is converted and put directly, while the object-valued properties go
    // through addDebugPropertySafely.
    dprops.put("ID", Integer.toString(this.getId())); //$NON-NLS-1$
    this.addDebugPropertySafely(dprops, "Name", this.getName()); //$NON-NLS-1$
    this.addDebugPropertySafely(dprops, "Database Name", this.getDatabaseName()); //$NON-NLS-1$
    return dprops;
  }
  
}

package com.ibm.db2pm.wlm.definitions.model;

import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;
import com.ibm.db2pm.services.model.base.IDebugPrintable;

import java.util.Map;

/**
 * This class represents a database in a DB2 instance.
 *
 */
public class Database extends AbstractDebugPrintableObject implements IDebugPrintable {
  
  /** The identification of the DB2 instance this database is located at. */
  private final int instanceID;
  
  /** The name of the instance this database is located at. */
  private final String instanceName;
  
  /** The name of the database. */
  private final String databaseName;

  /**
   * Constructor.
   * @param instanceName The name of the DB2 instance this database is located at.
   * @param databaseName The name of the database.
   * @param instanceID The identification of the DB2 instance this database is located at.
   */
  public Database(String instanceName, String databaseName, int instanceID) {
    // The fields are stored unchecked and never change. This keeps the toString, equals and
    // hashCode results stable for the object's lifetime.
    this.instanceName = instanceName;
    this.databaseName = databaseName;
    this.instanceID = instanceID;
  }
  
  /**
   * @return The database name.
   */
  public final String getDatabaseName() {
    return this.databaseName;
  }
  
  /**
   * @return The instance ID.
   */
  public final int getInstanceID() {
    return this.instanceID;
  }

  /**
   * @return The instance name.
   */
  public final String getInstanceName() {
    return this.instanceName;
  }
  
  /*
   * (non-Javadoc)
   * @see com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject#getDebugProperties()
   */
  protected Map<String, String> getDebugProperties() {
    Map<String, String> dprops = super.getDebugProperties();
    dprops.put("Instance ID", Integer.toString(this.getInstanceID())); //$NON-NLS-1$
    this.addDebugPropertySafely(dprops, "Instance Name", this.getInstanceName()); //$NON-NLS-1$
    this.addDebugPropertySafely(dprops, "Database Name", this.getDatabaseName()); //$NON-NLS-1$
    return dprops;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj) {
    if(!(obj instanceof Database)) return false;
    // Two databases are equal when their toString results match, which compares instance ID,
    // instance name and database name together. Null names render as "null" and compare equal to
    // each other.
    return this.toString().equals(obj.toString());
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // The hash comes from the same string as equals, so equal databases always produce equal hash
    // codes.
    return this.toString().hashCode();
  }
  
  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // For example, instance ID 1, instance "DB2" and database "SAMPLE" give "1:DB2.SAMPLE".
    StringBuffer b = new StringBuffer();
    b.append(this.getInstanceID());
    b.append(':');
    b.append(this.getInstanceName());
    b.append('.');
    b.append(this.getDatabaseName());
    return b.toString();
  }
  
}

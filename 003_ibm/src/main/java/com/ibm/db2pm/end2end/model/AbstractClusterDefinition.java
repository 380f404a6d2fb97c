package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.datatools.perf.repository.api.end2end.IWorkloadDefinition;
import com.ibm.db2pm.end2end.nls.NLSMgr;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

/**
 * <p>Description: Represents entities maintained by E2E - workload clusters and workload cluster groups.</p>
 */

public abstract class AbstractClusterDefinition implements Comparable<AbstractClusterDefinition>, IWorkloadDefinition, Serializable {
  private static final String COPYRIGHT = new String(
      "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "5724-F89\n" + //$NON-NLS-1$
      "5724-F90\n" + //$NON-NLS-1$
      "5655-J49\n" + //$NON-NLS-1$
      "5655-J50\n" + //$NON-NLS-1$
      "5697-H82\n" + //$NON-NLS-1$
      "\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$
    
  private static final int TEMPORARY_ID = Integer.MIN_VALUE;
  /**
   * Shared by all subclasses in the JVM. It starts at Integer.MIN_VALUE, so every temporary id is
   * negative, which is what hasTemporaryId tests.
   */
  private static int lastTemporaryId = Integer.MIN_VALUE;
  
  private String name;
  private String nameNlsId = null;
  private final String database;
  private E2EThreshold threshold;
  private int id;
  private int instanceId;
  private String subsystemLogicName;
  

  /**
   * Creates a cluster definition with a temporary (negative) id.
   * @param name the human-readable name of this cluster. Must not be <code>null</code>
   * @param database the database this cluster is defined in. Must not be <code>null</code>.
   * @param subsystemLogicName the subsystem this cluster is defined on, must not be <code>null</code>.
   * @param instanceId the id of the instance within the subsystem this cluster is defined on, must not be negative.
   */
  protected AbstractClusterDefinition(String name, String database, String subsystemLogicName, int instanceId) {
    super();
    
    assert(name != null);
    assert(database != null);
    assert(subsystemLogicName != null);
    assert(instanceId >= 0);
    
    this.name = name;
    this.database = database;
    this.subsystemLogicName = subsystemLogicName;
    this.instanceId = instanceId;
    
    // Example: the first three definitions get MIN_VALUE, MIN_VALUE+1 and MIN_VALUE+2. Once the
    // counter reaches 0 it wraps back to MIN_VALUE, so ids stay negative but can repeat after 2^31
    // creations.
    this.id = lastTemporaryId++;
    if (lastTemporaryId == 0) {
      lastTemporaryId = Integer.MIN_VALUE;
    }
  } // END Constructor Cluster


  /**
   * Returns the name of the cluster.
   */
  public String getName() {
    return getNameImpl(Locale.getDefault());
  }
  /**
   * Returns the name of the cluster rendered in the specified locale.
   */
  public String getName(Locale l) {
    return getNameImpl(l);
  }
  /**
   * Returns the NLS text for the name NLS id if one is set, otherwise the plain name.
   * @param l the locale to render the name in
   * @return the name
   */
  private String getNameImpl(Locale l) {
    String result = name;
    // Once an NLS id is set, the plain name is ignored, and the trimmed id is looked up in the
    // End2EndNLS_OPM bundle for the given locale.
    if (getNameNlsId() != null) {
      String temp =
        NLSMgr.get("com.ibm.db2pm.end2end.nls.End2EndNLS_OPM", l).getStringSafely(getNameNlsId().trim()); //$NON-NLS-1$
      result = temp;
    }
    return result;
  }

  /**
   * @return the NLS id of the name, or null
   */
  public String getNameNlsId() {
    return nameNlsId;
  }

  /**
   * config-management method
   * @param name
   */
  public void setName(String name) {
    // Clearing the NLS id makes the new plain name take effect; otherwise getName would still
    // return the NLS text.
    this.name = name;
    // clear Name-NLS-ID
    setNameNlsId(null);
  }

  /**
   * config-management method
   * @param nlsId
   */
  public void setNameNlsId(String nlsId) {
    this.nameNlsId = nlsId;
  }

  /* (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.api.end2end.IWorkloadDefinition#getThreshold()
   */
  public final E2EThreshold getThreshold() {
  	// fall back to the parent group's threshold
  	E2EThreshold ret = this.threshold;
  	// The base getParentGroup returns null, so only subclasses that return a parent inherit its
  	// threshold.
  	if (ret == null
  			&& this.getParentGroup() != null) {
  		ret = this.getParentGroup().getThreshold();
  	}
    return ret;
  }

  /**
   * Gets whether the threshold is the default.<p>
   * @return boolean
   */
  public final boolean isDefaultTreshold() {
    // Checks only this definition's own field, not the inherited parent threshold.
    if (this.threshold == null){
      return true;
    }else{
      return false;
    }
  } // END isDefaultTreshold
  
  public WorkloadClusterGroup getParentGroup() {
  	return null;
  }
  
	/**
	 * Returns whether this definition is enabled; always true here.
	 * @return whether this definition is enabled.
	 */
  public boolean isEnabled() {
    return true;
  }

  /**
   * Change the threshold of this cluster definition.
   * @param threshold the new threshold to use for classifying workload impacts and violations.
   */
  public void setThreshold(E2EThreshold threshold) {
    this.threshold = threshold;
  }
  
  /**
   * Returns the database this cluster is defined in.
   * @return the database this cluster is defined in.
   */
  public final String getDatabase() {
    return this.database;
  }
  
  /**
   * Returns the database monitor instance id referenced by this cluster definition.
   * This value must not be negative.
   * @return the instance id
   */
  public final int getInstanceId() {
    return this.instanceId;
  }
  
  /**
   * Returns the logic name of the subsystem this cluster definition was created on.
   * This is not necessarily the subsystem links to the view currently.
   * @return the subsystem logic name
   */
  public String getSubsystemLogicName() {
    return this.subsystemLogicName;
  }
  
  /**
   * Returns the database-internal identification of this cluster which directly denotes the cluster
   * within the database, e.g. in recorded metrical data.
   * @return the database internal identification of this cluster.
   */
  public final int getID() {
    return this.id;
  }
  
  
  
  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public final boolean equals(Object obj) {
    // Requires the exact same runtime class, not merely a subclass. The id is not part of
    // toString, so a stored definition and an unsaved copy with equal fields are equal. Changing
    // the name, NLS id or effective threshold changes equality.
    boolean result = false;
    if (obj == null ||
        obj.getClass() != this.getClass()) {
      result = false;
    }
    else {
      result = this.toString().equals(obj.toString());
    }
    return result;
  }// END equals

  
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Uses only class and database, a subset of what equals compares, so equal objects always
    // share a hash code.
    StringBuffer buf = new StringBuffer(this.getClass().getName());
    buf.append(String.valueOf(this.getDatabase()));
    return buf.toString().hashCode();
  }// END hashCode

  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    StringBuffer buf = new StringBuffer(this.getClass().getName());
    buf.append(':');
    buf.append(this.getSubsystemLogicName());
    buf.append('_');
    buf.append(this.getInstanceId());
    buf.append('_');
    buf.append(this.getDatabase());
    buf.append(' ');
    buf.append(this.getName());
    buf.append(' ');
    buf.append(this.getNameNlsId());
    buf.append(' ');
    // The effective threshold, so a change to a parent group's threshold also changes this string
    // and the result of equals.
    buf.append(this.getThreshold());
    return buf.toString();
  }// END toString

  
  /**
   * Sets the database-internal id.
   * @param _id
   */
  public final void setID(int _id) {
    this.id = _id;
  }

  
  /**
   * Returns whether this cluster definition has a temporary id, i.e. an id which has not been stored
   * in the database and such this object has not been persisted yet.
   * @return whether this cluster definition has a temporary id.
   */
  public boolean hasTemporaryId() {
    // Any negative id is treated as not yet stored, including ids set via setID.
    if (getID() < 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Compares cluster definitions by name.
   * @param o AbstractClusterDefinition
   * @return int how second object should be sorted between this object and the other
   */
  public int compareTo(AbstractClusterDefinition o) {
    // just sort by name, subclasses needing another sorting override this method
    return Collator.getInstance().compare(this.getName(), o.getName());
  }// end compareTo()

}

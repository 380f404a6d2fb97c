package com.ibm.db2pm.services.model;

import java.util.Comparator;

/**
 * Comparator used to sort subsystem objects by their logic name.
 */
public class SubsystemComparator implements Comparator {

  /**
   * The constructors are private, so these two shared instances are the only ones.
   */
  public final static SubsystemComparator ASC = new SubsystemComparator(true);
  public final static SubsystemComparator DESC = new SubsystemComparator(false);
  
	private final boolean mAsc;
	
  /**
   *  constructor method
   * @param anAsc, <code>true</code> if ascending sort is requested, <code>false</code> for descending
   */
  private SubsystemComparator(boolean anAsc) {
    super(); 
    mAsc = anAsc;
  }
 
  /**
   *  constructor method
   **/
  private SubsystemComparator() {
    this(true); 
  }
 
  /** 
   *  This method compares two subsystem objects
   * @param aCO1 the first subsystem to compare
   * @param aCO2 the second subsystem to compare
   * @return the comparison result of the logic names, negated for descending order
   */
  public int compare (Object aCO1, Object aCO2) {
  	// Both arguments must be Subsystem instances, otherwise the cast throws ClassCastException.
  	int ret = ((Subsystem)aCO1).getLogicName().compareTo(((Subsystem)aCO2).getLogicName());
    return mAsc ? ret : -ret;
  }
 
}

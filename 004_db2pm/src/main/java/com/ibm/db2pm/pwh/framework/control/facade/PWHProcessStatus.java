package com.ibm.db2pm.pwh.framework.control.facade;

import java.util.Iterator;
import java.util.Vector;

/**
 * Holds process status information.<br>
 *
 */
public class PWHProcessStatus {
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  /**
   * These are distinct codes, not bit flags. 0x0003 equals 0x0001 | 0x0002, so a test with &
   * cannot tell them apart; compare with == instead.
   */
  public static final int COMPARISON_NO_DIFFERENCE            = 0x0000;
  public static final int COMPARISON_PROCESS_STATUS_CHANGED   = 0x0001;
  public static final int COMPARISON_STEP_COUNT_CHANGED       = 0x0002;
  public static final int COMPARISON_STEP_STATUS_CHANGED      = 0x0003;

  /**
   * Status values are matched with exact equals. "CANCEL" and "CANCELED" are different states.
   */
  public static final String STATUS_RUNNING                   = "RUNNING";
  public static final String STATUS_FINISHED                  = "FINISHED";
  public static final String STATUS_CANCEL                    = "CANCEL";
  public static final String STATUS_CANCELED                  = "CANCELED";

  protected String name                   = null; // the process template name
  protected String status                 = null;
  protected Vector vectorStepStatus       = null; // vector containing the step status information

  public PWHProcessStatus() {
    super();
  }

  /**
   * Compares the process status object with another process status object.
   * @param anotherProcessStatus Another process status object
   */
  public int compare(PWHProcessStatus anotherProcessStatus) {
    // A null argument counts as a process status change. Checks run in order: process status, step
    // count, step status. The first difference found is returned, so a status change hides a step
    // count change.
    if (anotherProcessStatus == null) return COMPARISON_PROCESS_STATUS_CHANGED;

    // compare the process status
    if (!this.status.equals(anotherProcessStatus.status)) {
      // this.status must be non-null; the other object's status may be null, which counts as
      // changed.
      return COMPARISON_PROCESS_STATUS_CHANGED;
    }
    // compare the step count
    if (this.vectorStepStatus.size() != anotherProcessStatus.vectorStepStatus.size()) {
      // Both step vectors must be non-null.
      return COMPARISON_STEP_COUNT_CHANGED;
    }
    // compare the step status
    for (int i = 0; i < this.vectorStepStatus.size(); i++) {
      // Steps are compared by position, not by name, so a reordered list reports a step status
      // change.
      if(((PWHStepStatus)this.vectorStepStatus.get(i)).compare((PWHStepStatus)anotherProcessStatus.vectorStepStatus.get(i)) == PWHStepStatus.COMPARISON_STEP_STATUS_CHANGED)
        return COMPARISON_STEP_STATUS_CHANGED;
    }
    return COMPARISON_NO_DIFFERENCE;
  }

  /**
   * Returns the process name.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the status.
   */
  public String getStatus() {
    return status;
  }

  /**
   * Returns the vector containing the step status information.
   * @return the vector containing the step status information
   */
  public Vector getVectorStepStatus() {
    return vectorStepStatus;
  }

  /**
   * Sets the process name.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Sets the process status.
   */
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Sets the vector containing the step status information.
   * @param vectorStepStatus the vector containing the step status information
   */
  public void setVectorStepStatus(Vector vectorStepStatus) {
    this.vectorStepStatus = vectorStepStatus;
  }

  public String toString() {
    String returnString  = "\n*** PWHProcessStatus ---" +
                           "\nname     = " + name +
                           "\nstatus   = " + this.status;

    // vectorStepStatus must be non-null here, or toString throws NullPointerException.
    Iterator iterator = this.vectorStepStatus.iterator();
    while (iterator.hasNext()) {
      // get the next step
      PWHStepStatus pwhStepStatus = (PWHStepStatus)iterator.next();
      returnString += pwhStepStatus.toString();
    }
    returnString += "\n--- PWHProcessStatus ***\n";
    return returnString;
  }
}

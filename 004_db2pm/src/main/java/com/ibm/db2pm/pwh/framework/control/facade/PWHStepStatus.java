package com.ibm.db2pm.pwh.framework.control.facade;

/**
 * Holds detailed step status information.<br>
 * Every step status instance holds information for
 * one particular step of the overall process.
 */
public class PWHStepStatus {
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  public static final String STATUS_RUNNING                   = "RUNNING";
  /**
   * The value contains a space.
   */
  public static final String STATUS_NOT_RUN                   = "NOT RUN";
  public static final String STATUS_CANCELED                  = "CANCELED";
  public static final String STATUS_FAILED                    = "FAILED";
  public static final String STATUS_ABENDED                    = "ABENDED";
  /**
   * The constant name is spelled SUCCEDED, but the value is "SUCCEEDED".
   */
  public static final String STATUS_SUCCEDED                  = "SUCCEEDED";

  /**
   * These codes differ from PWHProcessStatus's. The value 1 means a step change here but a process
   * status change there.
   */
  public static final int COMPARISON_NO_DIFFERENCE            = 0;
  public static final int COMPARISON_STEP_STATUS_CHANGED      = 1;

  protected String name                                       = null;
  protected String status                                     = null;

  /**
   * Compares the step status object with another step status object.
   * @param anotherStepStatus Another step status object
   */
  public int compare(PWHStepStatus anotherStepStatus) {
    // compare the step status
    if (!this.status.equals(anotherStepStatus.status)) {
      // Only the status is compared; the name is ignored. this.status and the argument must both
      // be non-null.
      return COMPARISON_STEP_STATUS_CHANGED;
    }
    return COMPARISON_NO_DIFFERENCE;
  }

  /**
   * Returns the step name.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the step status.
   */
  public String getStatus() {
    return status;
  }


  /**
   * Sets the step name.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Sets the step status.
   */
  public void setStatus(String status) {
    this.status = status;
  }


  public String toString() {
    // Null fields print as "null".
    String returnString  = "\nstep name\t= " + name +
                           "\nstep status\t= " + status;
    return returnString;
  }
}

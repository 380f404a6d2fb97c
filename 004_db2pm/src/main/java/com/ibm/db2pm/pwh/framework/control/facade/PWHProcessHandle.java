/*
 * Extends the model handle with the process group id, process id and transaction dispatcher id
 * that together identify one started process; all three start out null.
 */
package com.ibm.db2pm.pwh.framework.control.facade;

public class PWHProcessHandle extends PWHHandle {
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

  protected Long processGroupId       = null; // the process group id
  protected Long processId            = null; // the process id
  /**
   * PWHFacade reads this field directly as the key into its table of transaction dispatchers when
   * it cancels, deletes or ignores a process, fetches step output or stops a step.
   */
  protected Long dispatcherId         = null; // the transaction dispatcher id

  protected Long getDispatcherId() {
    return dispatcherId;
  }
  protected Long getProcessGroupId() {
    return processGroupId;
  }
  protected Long getProcessId() {
    return processId;
  }
  protected void setDispatcherId(Long dispatcherId) {
    this.dispatcherId = dispatcherId;
  }
  protected void setProcessGroupId(Long processGroupId) {
    this.processGroupId = processGroupId;
  }
  protected void setProcessId(Long processId) {
    this.processId = processId;
  }
}

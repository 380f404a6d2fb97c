package com.ibm.db2pm.pwh.facade.control;

/**
 * An object of this class is the result of a startProcess in the PWHFacade and it identifies
 * a process.
 */
public class PWHProcessHandle
extends PWHHandle
{
  private static final String COPYRIGHT =
  "Licensed Materials - Property of Example Vendor\n" +
  "5724-F89\n" +
  "5724-F90\n" +
  "5655-J49\n" +
  "5655-J50\n" +
  "5697-H82\n" +
  "\n" +
  "(C) Copyright Example Vendor 1985, 2009.\n";

  /** specific attributes of a handle representing a PWH PROCESS:
      its process-group-id, its process-id and the id of
      its process execution dispatcher
  */
  protected Long processGroupId = null;
  /**
   * Set only after the process copy succeeded.
   */
  protected Long processId = null;
  /**
   * Stays null when startProcess returns early for a shut-down model; facade methods that look up
   * the dispatcher then throw NullPointerException.
   */
  protected Long dispatcherId = null;

  protected Long getDispatcherId()
  {
    return this.dispatcherId;
  }

  protected Long getProcessGroupId()
  {
    return this.processGroupId;
  }

  protected Long getProcessId()
  {
    return this.processId;
  }

  protected void setDispatcherId(Long newDispatcherId)
  {
    this.dispatcherId = newDispatcherId;
  }

  protected void setProcessGroupId(Long newProcessGroupId)
  {
    this.processGroupId = newProcessGroupId;
  }

  protected void setProcessId(Long newProcessId)
  {
    this.processId = newProcessId;
  }
}

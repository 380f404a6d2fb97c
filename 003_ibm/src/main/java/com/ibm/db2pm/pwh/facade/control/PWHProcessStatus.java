package com.ibm.db2pm.pwh.facade.control;

import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.util.Iterator;
import java.util.Vector;

/**
 * this class represents the status of a process together with
 * the statuses of its steps.
 * It supports the comparison with an older status, returning whether
 * the process status, the step count or a step status changed.
 *
 */
public class PWHProcessStatus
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

  //comparison test result values
  public static final int COMPARISON_NO_DIFFERENCE = 0;
  /**
   * compare checks in this order and reports only the first difference: process status, step
   * count, step statuses.
   */
  public static final int COMPARISON_PROCESS_STATUS_CHANGED = 1;
  public static final int COMPARISON_STEP_COUNT_CHANGED = 2;
  public static final int COMPARISON_STEP_STATUS_CHANGED = 3;

  //status
  public static final String STATUS_RUNNING = "RUNNING";
  public static final String STATUS_FINISHED = "FINISHED";
  public static final String STATUS_CANCEL = "CANCEL";
  public static final String STATUS_CANCELED = "CANCELED";


  //vectorStepStatus holds PWHStepStatus objects
  protected String name = null;
  protected String status = null;
  protected Vector vectorStepStatus = null;



/*
 * compares this process status with an older one:
 * first the process status, then the step count,
 * then the status of each step.
 */
public int compare(PWHProcessStatus oldProcessStatus)
{
  // A missing old status counts as a process status change.
  if (oldProcessStatus != null)
  {
    // status must be non-null here, or equals throws NullPointerException.
    if (this.status.equals(oldProcessStatus.status))
    {
      // e.g. 3 steps now and 4 before gives STEP_COUNT_CHANGED without comparing any step.
      if (this.vectorStepStatus.size() != oldProcessStatus.vectorStepStatus.size())
      {
        return COMPARISON_STEP_COUNT_CHANGED;
      }
      PWHStepStatus newStepStatus;
      PWHStepStatus oldStepStatus;
      int stepCount = this.vectorStepStatus.size();
      // Steps are matched by position, so both vectors must hold the same steps in the same order.
      for (int i = 0; i < stepCount; i++)
      {
        newStepStatus = (PWHStepStatus)this.vectorStepStatus.get(i);
        oldStepStatus = (PWHStepStatus)oldProcessStatus.vectorStepStatus.get(i);
        // Only a result of 1 from PWHStepStatus.compare counts as a change.
        if (newStepStatus.compare(oldStepStatus) == 1)
        {
          return COMPARISON_STEP_STATUS_CHANGED;
        }
      }
      return COMPARISON_NO_DIFFERENCE;
    }
    else
    {
      return COMPARISON_PROCESS_STATUS_CHANGED;
    }
  }
  else
  {
    return COMPARISON_PROCESS_STATUS_CHANGED;
  }
}


public String getName()
{
  return this.name;
}

public String getStatus()
{
  return this.status;
}


public Vector getVectorStepStatus()
{
  return this.vectorStepStatus;
}


public void setName(String newName)
{
  this.name = newName;
}

public void setStatus(String newStatus)
{
  this.status = newStatus;
}


public void setVectorStepStatus(Vector newVectorStepStatus)
{
  this.vectorStepStatus = newVectorStepStatus;
}

@Override
public String toString()
{
  String object;
  object = PWH_CONST.PWH_NL_STR + "*** PWHProcessStatus ---" + PWH_CONST.PWH_NL_STR;
  object += "name = " + this.name + PWH_CONST.PWH_NL_STR;
  object += "status = " + this.status;

  // vectorStepStatus must be set before toString is called, or this throws NullPointerException.
  Iterator iterStepStatus = this.vectorStepStatus.iterator();
  PWHStepStatus stepStatus;
  while (iterStepStatus.hasNext())
  {
    stepStatus = (PWHStepStatus)iterStepStatus.next();
    object += stepStatus.toString();
  }

  object += PWH_CONST.PWH_NL_STR + "-- PWHProcessStatus ***" + PWH_CONST.PWH_NL_STR;
  return object;
}
}

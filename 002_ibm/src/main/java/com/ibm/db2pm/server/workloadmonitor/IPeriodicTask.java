/*
 * Describes a task as a Runnable together with a long period.
 */
package com.ibm.db2pm.server.workloadmonitor;

public interface IPeriodicTask
{
  Runnable getRunnable();
  
  long getPeriod();
}

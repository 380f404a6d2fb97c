package com.ibm.db2pm.server.workloadmonitor;

/**
 * An instance of this interface is meant to be used as first argument of the constructor of classes that implement the {@link IPeriodicTask}
 * interface, in order to give the new task some execution context. 
 * 
 */
public interface IContainerServices
{
  void printlnToConsole(String msg);

  void shutdownMe(String reason);

  /**
   * Stop and clean up the data the instance monitoring
   * framework is gathering.
   */
  void shutdownInstance(String reason);

  /**
   * Paired with setTerminatingByContainer, which sets the flag this method returns.
   */
  boolean isTerminatingByContainer();

  void setTerminatingByContainer(boolean isTerminating);

  void revertNormalInterval();

  /**
   * revertNormalInterval is the counterpart for going back after a change made here.
   */
  void setInterval(long interval);
}

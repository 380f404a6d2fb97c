/*
 * Logging contract with levels declared from NONE to EXTENSIVE, plus a check on whether a given
 * level is enabled.
 */
package com.ibm.db2pm.server.workloadmonitor;

public interface ITracer
{
  public enum TraceLevel
  {
    NONE,
    ERROR,
    CALL,
    TRACE,
    DETAILED,
    COMPLETE,
    EXTENSIVE
  }
  
  void log(TraceLevel level, Class loggingObject, String message);
  
  void log(TraceLevel level, Class loggingObject, String message, Throwable throwable);
  
  boolean isLevelEqualOrBroader(TraceLevel level);
}

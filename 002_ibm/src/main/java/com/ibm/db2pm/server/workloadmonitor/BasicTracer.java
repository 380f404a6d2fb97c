/*
 * Adapts the ITracer interface to a TraceRouter2, writing every message under the component id
 * fixed at construction. ITracer levels ERROR through EXTENSIVE map to router detail levels 1 to
 * 6, and the reverse mapping also turns 0 into NONE. isLevelEqualOrBroader and
 * getCurrentTraceLevel read the router's current detail level. Both log methods translate the
 * level and pass the logging class's name. With a null router the log methods do nothing.
 */
package com.ibm.db2pm.server.workloadmonitor;

import com.ibm.db2pm.server.base.TraceRouter2;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BasicTracer implements ITracer
{
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  private final long component;
  
  private final TraceRouter2 traceRouter;
  
  public BasicTracer(TraceRouter2 traceRouter, long component)
  {
    super();
    this.component = component;
    this.traceRouter = traceRouter;
  }
  
  /**
   * True when the router's detail level is at least the mapped level; for example, a router at 4
   * (DETAILED) accepts TRACE (3) but not COMPLETE (5).
   */
  public boolean isLevelEqualOrBroader(ITracer.TraceLevel traceLevel)
  {
    final int referenceLevel = iTracerLevelToTraceRouter2level(traceLevel);
    if (traceRouter.getDetailLevel() >= referenceLevel)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  private int iTracerLevelToTraceRouter2level(ITracer.TraceLevel level)
  {
    switch (level)
    {
    case ERROR:
      return 1;
    
    case CALL:
      return 2;
    
    case TRACE:
      return 3;
    
    case DETAILED:
      return 4;
    
    case COMPLETE:
      return 5;
    
    case EXTENSIVE:
      return 6;
    
    default:
      // NONE has no case here, so checking or logging at NONE throws this exception.
      throw new IllegalStateException("Unknown tracing level: " + level);
    
    }
  }
  
  /**
   * Used only by getCurrentTraceLevel to turn the router's number back into a TraceLevel.
   */
  private ITracer.TraceLevel traceRouter2LevelToTraceLevel(int level)
  {
    switch (level)
    {
    case 0:
      return ITracer.TraceLevel.NONE;
    
    case 1:
      return ITracer.TraceLevel.ERROR;
    
    case 2:
      return ITracer.TraceLevel.CALL;
    
    case 3:
      return ITracer.TraceLevel.TRACE;
    
    case 4:
      return ITracer.TraceLevel.DETAILED;
    
    case 5:
      return ITracer.TraceLevel.COMPLETE;
    
    case 6:
      return ITracer.TraceLevel.EXTENSIVE;
    
    default:
      // A router level outside 0 to 6 has no TraceLevel and throws.
      throw new IllegalStateException("Unknown tracing level: " + level);
    
    }
  }
  
  public void log(ITracer.TraceLevel level, Class loggingObject, String message)
  {
    if (traceRouter != null)
    {
      traceRouter.println(component, iTracerLevelToTraceRouter2level(level), loggingObject.getName(), message);
    }
  }
  
  public void log(ITracer.TraceLevel level, Class loggingObject, String message, Throwable throwable)
  {
    if (traceRouter != null)
    {
      traceRouter.println(component,
                        iTracerLevelToTraceRouter2level(level),
                        loggingObject.getName(),
                        mergeMsgWithThrowable(message, throwable));
    }
  }
  
  /**
   * The stack trace text comes first, followed by " : " and the message, so message "load failed"
   * ends the string as "... : load failed".
   */
  private String mergeMsgWithThrowable(String message, Throwable throwable)
  {
    StringWriter sWriter = new StringWriter();
    throwable.printStackTrace(new PrintWriter(sWriter));
    sWriter.append(" : ");
    sWriter.append(message);
    return sWriter.getBuffer().toString();
  }
  
  public ITracer.TraceLevel getCurrentTraceLevel()
  {
    return traceRouter2LevelToTraceLevel(traceRouter.getDetailLevel());
  }
}

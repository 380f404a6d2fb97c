package com.ibm.db2pm.server.cmx.trace;

import com.ibm.db2pm.server.workloadmonitor.BasicTracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utils for tracing configuration of the Composite Metrics Extender Diagnostic
 * Framework.
 */
public class CMXHandlerUtils {

  private static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
    "5724-Y94\n" + //$NON-NLS-1$
    " Copyright IBM Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or\n" +  //$NON-NLS-1$
    "disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
    "IBM Corp.";   //$NON-NLS-1$

  
  /**
   * @param opmTraceLevel
   * @return
   */
  public static final Level getCMXTraceLevelForOPMTraceLevel(final ITracer.TraceLevel opmTraceLevel) {
    switch (opmTraceLevel) {
      case NONE:
        return Level.OFF;
      case ERROR:
        return Level.INFO;
      case CALL:
        return Level.INFO;
      case TRACE:
        return Level.CONFIG;
      case DETAILED:
        return Level.FINE;
      case COMPLETE:
        return Level.ALL;
      default:
        break;
    }
    return Level.OFF;
  }
  
  
  /**
   * @param cmxTraceLevel
   * @return
   */
  public static final ITracer.TraceLevel getOPMTraceLevelForCMXTraceLevel(final Level cmxTraceLevel) {
    if (cmxTraceLevel == Level.INFO ||
        cmxTraceLevel == Level.WARNING ||
        cmxTraceLevel == Level.SEVERE) {
      return ITracer.TraceLevel.ERROR;
    } else if (cmxTraceLevel == Level.CONFIG) {
      return ITracer.TraceLevel.TRACE;
    } else if (cmxTraceLevel == Level.FINE) {
      return ITracer.TraceLevel.DETAILED;
    } else if (cmxTraceLevel == Level.FINER ||
        cmxTraceLevel == Level.FINEST ||
        cmxTraceLevel == Level.ALL) {
      return ITracer.TraceLevel.COMPLETE;
    }
    return ITracer.TraceLevel.NONE;
  }

  
  /**
   * IN mandatory
   * 
   * @param opmTracer
   * @param cmxLogger
   */
  public static final void registerCMXTraceHandler (final ITracer opmTracer, final Logger cmxLogger) {
    if (opmTracer == null) {
      throw new IllegalArgumentException("OPM tracer must not be null"); //$NON-NLS-1$
    }
    if (cmxLogger == null) {
      throw new IllegalArgumentException("Extended Insight logger must not be null"); //$NON-NLS-1$
    }
    
    if (!isHandlerRegistered(cmxLogger, CMXTraceHandler.class)) {
      final CMXTraceHandler cmxTraceHandler = new CMXTraceHandler(opmTracer);
      cmxLogger.addHandler(cmxTraceHandler);
      opmTracer.log(ITracer.TraceLevel.TRACE, CMXHandlerUtils.class,
          new StringBuilder("registering ").append(CMXTraceHandler.class.getSimpleName()). //$NON-NLS-1$
          append(" (").append(cmxTraceHandler.hashCode()).append(") for OPM ").append(ITracer.class.getSimpleName()). //$NON-NLS-1$ //$NON-NLS-2$
          append(" (").append(opmTracer.hashCode()).append(") with trace level: ").append(cmxTraceHandler.getLevel()). //$NON-NLS-1$ //$NON-NLS-2$
          append(" based on the OPM server's tracer with trace level ").append(((BasicTracer) opmTracer).getCurrentTraceLevel()). //$NON-NLS-1$
          toString());
      
      /*
       * ensure that the CMX logger accepts the trace output of the registered handler -
       * otherwise the handler cannot print the given log record
       */
      adjustCMXLoggerTraceLevel(opmTracer, cmxTraceHandler.getLevel(), cmxLogger);
    }
  }
  

  /**
   * @param instanceId OPM id of the monitored instance
   * @param opmTracer
   * @param cmxLogger
   */
  public static final void registerCMXConsoleLogHandler (final Long instanceId, 
                                                        final ITracer opmTracer,
                                                        final Logger cmxLogger) {
    if (opmTracer == null) {
      throw new IllegalArgumentException("OPM tracer must not be null"); //$NON-NLS-1$
    }
    if (cmxLogger == null) {
      throw new IllegalArgumentException("Extended Insight logger must not be null"); //$NON-NLS-1$
    }
    if (instanceId == null || instanceId < 0) {
      throw new IllegalArgumentException(new StringBuilder("Monitored instance id must not be null and must not be <0 - was: ").append(instanceId).toString()); //$NON-NLS-1$
    }
    
    if (!isHandlerRegistered(cmxLogger, CMXConsoleLogHandler.class)) {
      final CMXConsoleLogHandler logHandler = new CMXConsoleLogHandler(instanceId);
      cmxLogger.addHandler(logHandler);

      opmTracer.log(ITracer.TraceLevel.TRACE, CMXHandlerUtils.class,
          new StringBuilder("registering ").append(CMXConsoleLogHandler.class.getSimpleName()). //$NON-NLS-1$
          append(" (").append(logHandler.hashCode()).append(") for OPM ").append(opmTracer.getClass().getSimpleName()). //$NON-NLS-1$ //$NON-NLS-2$
          append(" (").append(opmTracer.hashCode()).append(")").toString()); //$NON-NLS-1$ //$NON-NLS-2$

      /*
       * ensure that the CMX logger accepts the trace output of the registered handler -
       * otherwise the handler cannot print the given log record
       */
      adjustCMXLoggerTraceLevel(opmTracer, logHandler.getLevel(), cmxLogger);
    }
  }
  

  /**
   * Checks if the given Java util logging logger has already the given handler registered.
   * 
   * IN mandatory
   * 
   * @param logger
   * @param handlerClass
   * @return true if the logger contains a handler of equal or sub-class type
   */
  private static final boolean isHandlerRegistered(final Logger logger, final Class<?> handlerClass) {
    final Handler[] handlerList = logger.getHandlers();
    
    for (int i = 0; i < handlerList.length; ++i) {
      if (handlerClass.isAssignableFrom(handlerList[i].getClass())) {
        return true;
      }
    }
    
    return false;
  }
  
  
  /**
   * Ensures that logging for the given CMX logger passes at least on records of
   * <code>minTraceLevel</code>. If this is not the case the CMX logger is
   * reconfigured with <code>minTraceLevel</code>. 
   * 
   * IN mandatory
   * 
   * @param opmTracer
   * @param minTraceLevel
   * @param cmxLogger
   */
  private static final void adjustCMXLoggerTraceLevel(final ITracer opmTracer, final Level minTraceLevel, final Logger cmxLogger) {
    assert cmxLogger != null;
    assert opmTracer != null;
    
    final boolean cmxLoggerLevelIsSufficient = cmxLogger.isLoggable(minTraceLevel);
    if (!cmxLoggerLevelIsSufficient) {
      opmTracer.log(ITracer.TraceLevel.TRACE, CMXHandlerUtils.class,
          new StringBuilder("adjusting trace level for logger ").append(cmxLogger.getName()). //$NON-NLS-1$
          append(" from ").append(cmxLogger.getLevel()). //$NON-NLS-1$
          append(" to ").append(minTraceLevel).toString()); //$NON-NLS-1$
      
      cmxLogger.setLevel(minTraceLevel);
    } else {
      opmTracer.log(ITracer.TraceLevel.TRACE, CMXHandlerUtils.class,
          new StringBuilder("keeping trace level ").append(cmxLogger.getLevel()). //$NON-NLS-1$
          append(" for logger ").append(cmxLogger.getName()).toString()); //$NON-NLS-1$
    }
  }
  
  
  /**
   * Deregisters all CMX handlers from the given Java util logger.
   * 
   * IN mandatory
   * 
   * @param opmTracer
   * @param cmxLogger
   */
  public static final void deregisterCMXHandlers(final ITracer opmTracer, final Logger cmxLogger) {
    if (opmTracer == null) {
      throw new IllegalArgumentException("OPM tracer must not be null"); //$NON-NLS-1$
    }
    if (cmxLogger == null) {
      throw new IllegalArgumentException("Extended Insight logger must not be null"); //$NON-NLS-1$
    }
    final Handler[] handlerList = cmxLogger.getHandlers();
    for (int i = 0; i < handlerList.length; ++i) {
      /*
       * use explicit comparison to ensure that other handlers aren't deleted by
       * accident
       */
      if (handlerList[i] instanceof CMXTraceHandler || handlerList[i] instanceof CMXConsoleLogHandler) {
        cmxLogger.removeHandler(handlerList[i]);
        opmTracer.log(ITracer.TraceLevel.TRACE, CMXHandlerUtils.class,
            new StringBuilder("deregistering Extended Insight handler ").append(handlerList[i].getClass().getSimpleName()). //$NON-NLS-1$
            append(" (").append(handlerList[i].hashCode()).append(") from logger ").append(cmxLogger.getName()).toString()); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }
  }
  
  
}

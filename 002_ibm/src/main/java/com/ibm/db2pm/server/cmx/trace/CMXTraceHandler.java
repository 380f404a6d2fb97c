package com.ibm.db2pm.server.cmx.trace;

import com.ibm.db2pm.server.workloadmonitor.BasicTracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Handler for the given OPM tracer instance for use in Composite Metrics Extender
 * context.
 * <br><br>
 * Uses the current settings of the given {@link ITracer} instance from OPM for
 * determination of the starting level of this handler. Every log record which is
 * published to this handler is then issued on the OPM tracer with the mapped trace level.
 * <br><br>
 * Currently, the level <code>Level.INFO</code> is reported as error by OPM.
 */
public class CMXTraceHandler extends Handler {

  private static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
    "5724-Y94\n" + //$NON-NLS-1$
    " Copyright IBM Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or\n" +  //$NON-NLS-1$
    "disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
    "IBM Corp.";   //$NON-NLS-1$

  
  /**
   * 
   * @see java.util.logging.Handler#close()
   */
  @Override
  public void close() throws SecurityException {
    // nothing to do here
  }
  
  
  /**
   * @see java.util.logging.Handler#flush()
   */
  @Override
  public void flush() {
    // nothing to do here
  }

  
  /**
   * Publishes the given log record on the OPM tracer instance.
   * 
   * @see  java.util.logging.Handler#publish(java.util.logging.LogRecord)
   */
  @Override
  public void publish(final LogRecord logRecord) {
    String message = new SimpleFormatter().formatMessage(logRecord);
    if (logRecord.getThrown() != null) {
      final StringWriter stackTrace = new StringWriter();
      logRecord.getThrown().printStackTrace(new PrintWriter(stackTrace));
      message = message + System.getProperty("line.separator") + stackTrace.toString(); //$NON-NLS-1$
    }
    opmTracer.log(CMXHandlerUtils.getOPMTraceLevelForCMXTraceLevel(logRecord.getLevel()),
                  getClass(),
                  message);
  }

  
  private ITracer opmTracer = null;

  
  /**
   * IN mandatory
   * 
   * @param opmTracer
   */
  public CMXTraceHandler(final ITracer opmTracer) {
    this.opmTracer = opmTracer;
    
    if (opmTracer == null) {
      throw new IllegalArgumentException("OPM tracer must not be null"); //$NON-NLS-1$
    }
    
    /*
     * Fetch the trace level from the OPM tracer and adjust this handler accordingly.
     */
    final ITracer.TraceLevel opmTraceLevel = ((BasicTracer) opmTracer).getCurrentTraceLevel();
    final Level cmxLevel = CMXHandlerUtils.getCMXTraceLevelForOPMTraceLevel(opmTraceLevel);
    setLevel(cmxLevel);
    
    opmTracer.log(ITracer.TraceLevel.TRACE, getClass(),
        new StringBuilder("creating ").append(getClass().getSimpleName()). //$NON-NLS-1$
        append(" with trace level ").append(getLevel()). //$NON-NLS-1$
        append(" based on the tracer of the OPM server with trace level: ").append(opmTraceLevel).toString()); //$NON-NLS-1$
  }

  
}

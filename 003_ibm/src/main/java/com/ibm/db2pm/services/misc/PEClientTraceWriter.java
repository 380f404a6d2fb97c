/*
 * Adapts the repository tracing interface onto the static TraceRouter: each common trace level is
 * turned into a numeric level, and print, println, enablement checks and flush are passed on to
 * TraceRouter. getInstance creates one shared instance on first use, and the class keeps no other
 * state. The tracingClass argument is accepted but never passed on.
 */
package com.ibm.db2pm.services.misc;

import com.ibm.datatools.perf.repository.trace.CommonTraceLevel;
import com.ibm.datatools.perf.repository.trace.ITraceWriter;

/**
 * @see ITraceWriter
 */
public class PEClientTraceWriter implements ITraceWriter {

  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$

  /**
   * Stays null until the first getInstance call creates the shared instance.
   */
  private static PEClientTraceWriter peClientTraceWriter;

  /**
   * Private constructor since this is a singleton.
   */
  private PEClientTraceWriter() {
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.trace.ITraceWriter#flush()
   */
  public void flush() {
    TraceRouter.flush();
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.trace.ITraceWriter#getCommonTraceLevel(java.lang.Object)
   */
  public CommonTraceLevel getCommonTraceLevel(Integer specificTraceLevel) {
    CommonTraceLevel ret;

    // Numeric levels map as 0 to NONE, 1 to ERROR, 2 and 3 to INFO, 4 and 5 to DEBUG; any other
    // value gives NONE. A null argument fails when it is unboxed.
    switch (specificTraceLevel.intValue()) {
      case 0:
        ret = CommonTraceLevel.NONE;
        break;
      case 1:
        ret = CommonTraceLevel.ERROR;
        break;
      case 2:
        ret = CommonTraceLevel.INFO;
        break;
      case 3:
        ret = CommonTraceLevel.INFO;
        break;
      case 4:
        ret = CommonTraceLevel.DEBUG;
        break;
      case 5:
        ret = CommonTraceLevel.DEBUG;
        break;
      default:
        ret = CommonTraceLevel.NONE;
        break;
    }

    return ret;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.trace.ITraceWriter#getSpecificTraceLevel(com.ibm.datatools.perf.repository.trace.CommonTraceLevel)
   */
  public Integer getSpecificTraceLevel(CommonTraceLevel commonTraceLevel) {
    Integer ret;

    // This is not an exact inverse of the mapping above. FATAL and ERROR both give 1, and WARN
    // gives 2, which maps back to INFO, so WARN becomes 2 and then INFO. DEBUG gives 5.
    switch (commonTraceLevel) {
      case NONE:
        ret = 0;
        break;
      case FATAL:
        ret = 1;
        break;
      case ERROR:
        ret = 1;
        break;
      case WARN:
        ret = 2;
        break;
      case INFO:
        ret = 3;
        break;
      case DEBUG:
        ret = 5;
        break;
      default:
        ret = 0;
        break;
    }

    return ret;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.trace.ITraceWriter#isTraceEnabled(com.ibm.datatools.perf.repository.trace.CommonTraceLevel)
   */
  public boolean isTraceEnabled(CommonTraceLevel level) {
    boolean ret;
    Integer specificTraceLevel;

    specificTraceLevel = getSpecificTraceLevel(level);

    // Asks TraceRouter whether tracing is active for all components at the translated level; for
    // example, INFO checks numeric level 3.
    ret = TraceRouter.isTraceActive(TraceRouter.ALL_COMPONENTS_ENCODED, specificTraceLevel
      .intValue());

    return ret;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.trace.ITraceWriter#print(java.lang.String, com.ibm.datatools.perf.repository.trace.CommonTraceLevel,
   *  java.lang.String)
   */
  public void print(String message, CommonTraceLevel level, String tracingClass) {
    Integer specificTraceLevel;

    specificTraceLevel = getSpecificTraceLevel(level);

    // Unlike println and the stack-trace call, this call passes no component code, only the level
    // and the message.
    TraceRouter.print(specificTraceLevel.intValue(), message);
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.trace.ITraceWriter#println(java.lang.String, com.ibm.datatools.perf.repository.trace.CommonTraceLevel, 
   * java.lang.String)
   */
  public void println(String message, CommonTraceLevel level, String tracingClass) {
    Integer specificTraceLevel;

    specificTraceLevel = getSpecificTraceLevel(level);

    TraceRouter.println(TraceRouter.ALL_COMPONENTS_ENCODED, specificTraceLevel.intValue(), message);
  }

  /**
   * @return instance
   */
  public static PEClientTraceWriter getInstance() {
    // The instance is built on the first call and the same object is returned on every later call.
    if (peClientTraceWriter == null) {
      peClientTraceWriter = new PEClientTraceWriter();
    }
    return peClientTraceWriter;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.datatools.perf.repository.trace.ITraceWriter#print(java.lang.String, com.ibm.datatools.perf.repository.trace.CommonTraceLevel, 
   * java.lang.String, java.lang.Throwable)
   */
  public void print(String message, CommonTraceLevel level, String tracingClass,
    Throwable throwable) {
    // The message is written first, then the throwable's stack trace at the same numeric level, so
    // the message comes before the trace in the output.
    print(message, level, tracingClass);
    TraceRouter.printStackTrace(TraceRouter.ALL_COMPONENTS_ENCODED, getSpecificTraceLevel(level)
      .intValue(), throwable);
  }
}

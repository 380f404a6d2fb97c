package com.ibm.db2pm.services.misc;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The PerformancePrinter class is a utility that can be used as follows:
 * <ul>
 * <li>In your constructor or init method create a new PerformancePrinter instance.</li>
 * <li>Before the algorithm you want to measure use {@link #setStartPoint(String id)}</li>
 * <li>After finishing the algorithm you want to measure use {@link #setEndPoint(String id)}</li>
 * </ul>
 * 
 * The coding example looks as follows:
 * <pre>
 *  public void init() {
 *    perfPrinter = new PerformancePrinter(traceComponent, MyClass.class);
 *  }
 *  
 *  public facetValues[] getFacets() {
 *    perfPrinter.setStartPoint("someString");
 *    // execute some algorithm
 *    perfPrinter.setEndPoint("someString");
 *  }
 * </pre>
 * 
 * <p>
 * The output looks as follows:<br>
 * com.mysoft.SomeClass - Performance Measurement Endpoint of ID <someString>, Time: <24687>
 * </p>
 * <p>
 * The difference between the start and the end point will be measured in milliseconds.
 * If you start two measurements with the same ID, the second one will overwrite the start point of the first one.
 * Explicitly this means that there is no way to measure nested runtimes with the same ID.
 * Of course you can use different IDs to differentiate between the runtimes of an algorithm call.
 * </p>
 * <p>
 * Performance checkpoints can also be registered as nested scheme:
 * <pre>
 *   perfPrinter.setStartPoint("someString");
 *    ... // some algorithm
 *       perfPrinter.setStartPoint("anotherString);
 *       ... // another algorithm
 *       perfPrinter.setEndPoint("anotherString");
 *    ... // some other algorithm
 *    perfPrinter.setEndPoint("someString");
 * </pre>
 * </p>
 * 
 * <p>
 * The PerformancePrinter class will search for two System properties in order to decide
 * the behavior of this instance. Those are:
 * <ul>
 * <li><b>db2pm.debug.performance</b></li>
 * <li><b>db2pm.debug.perfthreshold</b></li>
 * </ul>
 * </p>
 * <p>
 * The first property <b>db2pm.debug.performance</b> determines what will be done by
 * an instance of the PerformancePrinter class. The definition of the property has the following format:<br>
 * <b>-Ddb2pm.debug.performance=DebugMode</b><br>
 * DebugMode:= "no" | "print" | "check" | "all"<br>
 * The meaning of the single debug mode specifications: 
 * <ul>
 * <li><b>no:</b> No PerformancePrinter functions will be executed, except of querying the system property.</li>
 * <li><b>print:</b> The performance measures will be collected and printed to System.out.</li>
 * <li><b>check:</b> The performance measures will be collected and checked against the performance threshold
 * from the property db2pm.debug.perfthreshold.</li>
 * <li><b>all:</b> Both <i>print</i> and <i>check</i> will be applied</li>
 * </ul>
 * </p>
 * <p>
 * The second property <b>db2pm.debug.perfthreshold</b> is only applied if there is
 * some value given for the <i>db2pm.debug.performance</i> property and there is one of the execution modes
 * <i>check</i> or <i>all</i>. In that case the instance of a PerformancePrinter class will check if the time between
 * the two measure points is below a given threshold value (unit is milliseconds). If not the PerformancePrinter will 
 * throw a RuntimeException giving additional information about the performance measurement.
 * </p>
 * <p>
 * A third property restricts the measured classes: <b>db2pm.debug.performance.classfilter</b>.
 * The property value must have the following format:<br>
 * <b>-Ddb2pm.debug.performance.classfilter=&ltcommaseparated values></b>
 * If no value is specified the default is assumed to be all, e.g. the instance of the PerformancePrinter class
 * will print out all of its messages to System.out and check all of its measurements against a given threshold value. 
 * If the property contains values, the behaviour of the PerformancePrinter is exactly as described for the property
 * db2pm.debug.performance<br>
 * An example of the usage of those filters: -Ddb2pm.debug.performance=check<br>
 * -Ddb2pm.debug.perfthreshold=2000<br>
 * -Ddb2pm.debug.performance.classfilter=facets,olappart<br>
 * The above lines cause instances of PerformancePrinters which are instantiated in a class which includes
 * the name "facets" or "olappart" in its name to check if the time between setStartPoint() and 
 * setEndPoint() calls is > 2000 milliseconds. If so, the PerformancePrinter will throw a PerformanceException.
 * </p>  
 * 
 * @see PerformanceException
 *
 */
public class PerformancePrinter {
		
  private static final String COPYRIGHT =
        new String(
            "Licensed Materials - Property of IBM" + "\n"
                + "5724-F89" + "\n"
                + "5724-F90" + "\n"
                + "5655-J49" + "\n"
                + "5655-J50" + "\n"
                + "5697-H82" + "\n"
                + "\n"
                + "(C) Copyright IBM Corp. 1985, 2009." + "\n");

  private enum DebugMode {
    NO_DEBUG(false, false, "no"),
    DEBUG_PRINT(true, false, "print"),
    DEBUG_CHECK_THRESHOLD(false, true, "check"),
    DEBUG_ALL(true, true, "all");
    
    private final boolean collectData;
    private final boolean printData;
    private final boolean checkThreshold;
    private final String name;
    
    
    private static final Map<String, DebugMode> modesToNames = new HashMap<String, DebugMode>();
    static {
      for (DebugMode mode : values()) {
        modesToNames.put(mode.name, mode);
      }
    }
    
    DebugMode(boolean print, boolean threshold, String name) {
      printData = print;
      checkThreshold = threshold;
      this.name = name;
      
      collectData = print || threshold;
    }
    
    private static final DebugMode getDebugModeFor(String str) {
      DebugMode dm = modesToNames.get(NLSUtilities.toLowerCase(str));
      if (dm == null) {
        dm = NO_DEBUG;
      }
      return dm;
    }
  }
  
  public class PerformanceException extends RuntimeException {
    private static final long serialVersionUID = 6711049532968160668L;
    
    private long executionTime;
    private String checkpointType;
    private String checkpointId;
    
    private PerformanceException(String id, String type, long execTime) {
      super("");
      checkpointId = id;
      checkpointType = type;
      executionTime = execTime;
    }
    
    private String createMessage() {
      StringBuffer buf = new StringBuffer("Performance threshold exceeded.\r\n");
      buf.append("\r\nCalling class: ");
      buf.append(callingClass.getName());
      buf.append("\r\nPerformance Checkpoint ID: ");
      buf.append(checkpointId);
      buf.append("\r\nType of Checkpoint: ");
      buf.append(checkpointType);
      buf.append("\r\nSpecified Threshold: ");
      buf.append(THRESHOLD);
      buf.append("\r\nActual execution time: ");
      buf.append(executionTime);
      return buf.toString();
    }
    
    public String getLocalizedMessage() {
      return createMessage();
    }
    
    public String getMessage() {
      return createMessage();
    }
    
    public final Class getCallingClass() {
      return callingClass;
    }
    
    public final String getCheckpointId() {
      return checkpointId;
    }
    
    public final String getCheckpointType() {
      return checkpointType;
    }
    
    public final long getExecutionTime() {
      return executionTime;
    }
    
    public final long getThreshold() {
      return THRESHOLD;
    }
  }
  
  private static final DebugMode debugMode;
  private static final List<String> classFilterList;
  private static final long THRESHOLD;
  
  private final Map<String, Long> startTimesToIds = new HashMap<String, Long>();

  private final int traceComponent;
  private final Class callingClass;
  private Boolean checkEnabled = null;;
  private Boolean printingEnabled = null;
  
  
  static {
    String debugstr = System.getProperty("db2pm.debug.performance");
    if (debugstr == null) {
      debugstr = "no";
    }
    debugMode = DebugMode.getDebugModeFor(debugstr);
    
    TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PerformancePrinter debug mode = <" + debugMode + ">");
    
    // now the class filters, if given
    classFilterList = new ArrayList<String>();
    String csvlist = System.getProperty("db2pm.debug.performance.classfilter");
    if (csvlist != null && csvlist.length() > 0) {
      StringTokenizer tokenizer = new StringTokenizer(csvlist, ",");
      while (tokenizer.hasMoreTokens()) {
        String token = tokenizer.nextToken().trim();
        if (token.length() > 0) {
          classFilterList.add(token);
          TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "Parsed performance classfilter token: <" + token + ">.");
        }
      }
    }
    
    // now the threshold, if any
    String thresholdstr = System.getProperty("db2pm.debug.perfthreshold");
    long t = 2000;
    if (thresholdstr != null) {
      try {
        t = Long.parseLong(thresholdstr);
      } catch (NumberFormatException nfe) {
        TraceRouter.printStackTrace(TraceRouter.GLOBAL, TraceRouter.DETAILED, nfe);
      }
    }
    THRESHOLD = t;
    TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "PerformancePrinter THRESHOLD = <" + Long.toString(THRESHOLD) + ">");
  }
  
  /**
   * This is the standard constructor.
   * @param traceComponent the trace component to write to; -1 disables the trace output.
   * @param callingClass the class to printed out in case of a message or an exception, who called the PerformancePrinter.
   */
  
  public PerformancePrinter(int traceComponent, Class callingClass) {
    this.callingClass = callingClass;
    this.traceComponent = traceComponent;
  }
  
  /**
   * Use this method to mark a measure point at the beginning of an operation.
   * @param id that is later used in the {@link #setEndPoint(String id)} method.
   * The format will be: <Id of specified measure point>, Time: <the difference between start and end point in ms>
   */
  public void setStartPoint(String id) {
    if (isTraceEnabled() || debugMode.collectData) {
      long starttime = System.currentTimeMillis();
      startTimesToIds.put(id, starttime);
    }
  }
  
  /**
   * Removes all currently stored start times.
   */
  public void clear() {
    startTimesToIds.clear();
  }
  
  /**
   * This method allows to print messages with the current time in between a start and an stop time.
   * If there was no start point set before for a given id, an error will be printed.
   * @param id
   */
  public void printMilestone(String id) {
    if (isTraceEnabled() || debugMode.collectData) {
      Long miletime = System.currentTimeMillis();
      Long starttime = startTimesToIds.get(id);
      if (starttime == null) {
        StringBuffer buf = new StringBuffer("#### PerformancePrinter Problem: ");
        buf.append("ID <");
        buf.append(id);
        buf.append("> has never been started!");
        println(buf.toString());
      } else {
        println(formatData("Milestone", id, starttime, miletime));
        checkThreshold("Milestone", id, starttime, miletime);
      }
    }
  } // end printMilestone
  
  /**
   * The second method is to set the end point of an operation.
   * @param id to set the measure points is the same as used in the {@link #setStartPoint(String id)} call.
   * The format will be: <Id of specified measure point>, Time: <the difference between start and end point in ms>
   */
  public void setEndPoint(String id) {
    if (isTraceEnabled() || debugMode.collectData) {
      Long endtime = System.currentTimeMillis();
      Long starttime = startTimesToIds.get(id);
      if (starttime == null) {
        StringBuffer buf = new StringBuffer("#### PerformancePrinter Problem: ");
        buf.append("ID <");
        buf.append(id);
        buf.append("> has never been started!");
        println(buf.toString());
      } else {
        println(formatData("Endpoint", id, starttime, endtime));
        checkThreshold("Endpoint", id, starttime, endtime);
        startTimesToIds.remove(id);
      }
    }
  }
  
  private String formatData(String type, String id, Long start, Long end) {
    StringBuffer buf = new StringBuffer(callingClass.getName());
    buf.append(" - Performance Measurement ");
    buf.append(type);
    buf.append(" of ID <");
    buf.append(id);
    buf.append(">, Time: <");
    buf.append(end.longValue() - start.longValue());
    buf.append('>');
    
    return buf.toString();
  }
  
  private void println(String toPrint) {
    if (isTraceEnabled()) {
      TraceRouter.println(traceComponent, TraceRouter.COMPLETE, toPrint);
      TraceRouter.flush();
    }
    if (isPrintingEnabled()) {
      System.out.println(toPrint);
    }
  }
  
  private void checkThreshold(String type, String id, Long start, Long end) {
    if (isCheckEnabled()) {
      long execTime = end - start;
      if (execTime > THRESHOLD) {
        throw new PerformanceException(id, type, execTime);
      }
    }
  }
  
  private boolean isCheckEnabled() {
    if (checkEnabled == null) {
      checkEnabled = new Boolean(false);
      if (debugMode.checkThreshold) {
        checkEnabled = new Boolean(isClassEnabled());
      } 
    }
    return checkEnabled.booleanValue();
  }
  
  private boolean isPrintingEnabled() {
    if (printingEnabled == null) {
      printingEnabled = new Boolean(false);
      if (debugMode.printData) {
        printingEnabled = new Boolean(isClassEnabled());
      }
    }
    return printingEnabled.booleanValue();
  }
  
  private boolean isClassEnabled() {
    boolean enabled = false;
    if (classFilterList.size() != 0) {
      for (String filterClass : classFilterList) {
        if (callingClass.getCanonicalName().contains(filterClass)) {
          enabled = true;
        }
      }
    } else {
      enabled = true;
    }
    
    return enabled;
  }
  
  private boolean isTraceEnabled() {
    boolean ret;
    if (traceComponent == -1) {
      // -1 always disables the trace output
      ret = false;
    } else {
      ret = TraceRouter.isTraceActive(traceComponent, TraceRouter.COMPLETE);
    }
    return ret;
  }
}

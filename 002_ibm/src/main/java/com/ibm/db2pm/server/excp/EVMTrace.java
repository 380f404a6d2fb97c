package com.ibm.db2pm.server.excp;

import java.util.Vector;

/***********************************************************************
* EVMTrace.java
*
* This class is used by EVMFile databeans to tell their parent (the
* caller of their methods) what they are doing right now.
* The caller might not be interested in these traces, but the call is
* quick and should not harm a server under heavy load.
* The caller can register several listeners to this class.
* If no listener is registered, the call is done as cheap as possible
* to reduce performance degradation as much as possible...
*
***********************************************************************/

public class EVMTrace {

  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
    
  /**
   * These levels are passed to listeners as the type of each delivered chunk.
   */
  public static final int TYPE_ERROR = 1;
  public static final int TYPE_INFO = 3;
  public static final int TYPE_DETAIL = 5;

  public static final boolean FLUSH = true;

  private Vector vListeners = new Vector();
  
  private StringBuffer traceBuffer = new StringBuffer();
  
  /**
   * Type, class and thread of the text now in traceBuffer; one chunk never mixes them. The initial
   * 0 and null differ from any real call, so the first call starts a new chunk.
   */
  private int lastType = 0;
  private Thread lastThread = null;
  private String lastClassName = "";
  
  /**********************************************************************
   * Adds a trace listener
   *********************************************************************/
  public void addListener(EVMTraceListener tl) {
    vListeners.add(tl);
  } 

  /**********************************************************************
   * Removes a trace listener
   *********************************************************************/
  public void removeListener(EVMTraceListener tl) {
    vListeners.remove(tl);
  } 

  /**********************************************************************
   * Buffers trace data for the registered listeners.
   *********************************************************************/
  public synchronized void trace (String className, String data) {
    // Without listeners nothing is buffered, so the call costs one size check.
    if (vListeners.size() > 0) {
      trace(className,data,TYPE_INFO,false);
    }
  }
  
  public synchronized void trace (String className, String data, int type) {
    if (vListeners.size() > 0) {
      trace(className,data,type,false);
    }
  }
  
  public void trace (String className, String data, boolean flush) {
    if (vListeners.size() > 0) {
      trace(className,data,TYPE_INFO,flush);
    }
  }

  
  public synchronized void trace (boolean flush) {
    // With false this does nothing.
    if (flush) {flush();}
  }
  
  public synchronized void trace (String className, String data, int type, boolean bFlush) {
    if (vListeners.size() > 0) {

      // A change of type, class or thread delivers the buffered text first. className must not be
      // null while listeners are registered.
      if (   (type != lastType) 
          || (!className.equals(lastClassName))
          || (Thread.currentThread() != lastThread))
      {
        flush();
        lastType = type;
        lastClassName = className;
        lastThread = Thread.currentThread();
      }
      // Messages from the same source are joined with no separator, e.g. "a" then "b" deliver
      // "ab".
      traceBuffer.append(data);
      if (bFlush) {flush();}
    }
  }
  
  public synchronized void flush() {
    if (vListeners.size() > 0) {
      if (traceBuffer.length() > 0) {
        // Each listener gets the same string, in registration order.
        for (int i=0;i<vListeners.size();i++) {
          EVMTraceListener tl = (EVMTraceListener)vListeners.elementAt(i);
          tl.traceData(lastType,lastClassName,traceBuffer.toString());
        }
        // Cleared only after all listeners have been called. An exception from a listener leaves
        // the text buffered.
        traceBuffer = new StringBuffer();
      }
    }
  }
  
  /**********************************************************************
   * Just empties the buffers without writing any output to the listeners.
   *********************************************************************/
  public synchronized void drop() {
    // Keeps lastType, lastClassName and lastThread, so the next trace from the same source does
    // not flush.
    traceBuffer = new StringBuffer();
  }
}

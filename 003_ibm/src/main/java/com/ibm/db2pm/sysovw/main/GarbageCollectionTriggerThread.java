/*
 * Runs one low-priority background thread that asks the JVM for a garbage collection, then sleeps,
 * logging the used heap when memory tracing is active. The static start and stop calls both act on
 * a single lazily created instance. Starting spawns a thread only while the running flag is clear.
 * Stopping clears that flag, so the loop ends once the thread wakes from its current sleep.
 */
package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.services.misc.TraceRouter;

public class GarbageCollectionTriggerThread implements Runnable {

  private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n"
      + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n"
      + "5697-H82\n" + "\n"
      + "(C) Copyright IBM Corp. 1985, 2009.\n");

  static {
    if (COPYRIGHT != COPYRIGHT) {
      System.out.println(COPYRIGHT);
    }
  }

  private static final String PROP_GCTT_SLEEP_TIME = "gctt.sleeptime";
  /**
   * Lower bound for the configured interval; smaller configured values are raised to this.
   */
  private static final long MIN_GCTT_SLEEP_TIME = 5000; // 5 seconds

  private static  GarbageCollectionTriggerThread instance = null;

  private volatile boolean isRunning = false;
  private volatile Thread thread = null;
  private long sleepTime = 60000; // the sleep time in milliseconds

  private GarbageCollectionTriggerThread() {
    String prp = System.getProperty(PROP_GCTT_SLEEP_TIME);
    long val = 0;
    if (prp != null && prp.length() > 0) {
      try {
        this.sleepTime = Long.parseLong(prp);
        // For example, 2000 becomes 5000 and 90000 stays 90000; an unparsable value throws before
        // any assignment, so the default of 60000 remains.
        val = this.sleepTime < MIN_GCTT_SLEEP_TIME ? MIN_GCTT_SLEEP_TIME : this.sleepTime;

        this.sleepTime = val;
        TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "GarbageCollectionTriggerThread: Setting sleep time to <" + this.sleepTime + ">.");
      } catch (NumberFormatException e) {
      }
    }
  }

  private static final GarbageCollectionTriggerThread getInstance() {
      if (instance == null) {
          instance = new GarbageCollectionTriggerThread();
      }
      return instance;
  }

  private void start() {
    if(!isRunning) {
      thread = new Thread(this);
      thread.setPriority(Thread.MIN_PRIORITY);
      thread.setName("GC Trigger Thread");

      this.isRunning = true;
      thread.start();
    }
  }

  public static final void startGCThread() {
      getInstance().start();
  }

  public static final void stopGCThread() {
      getInstance().isRunning = false;
  }

  public void run() {
    // Also exits when the thread field now points to a newer thread, so after a stop and restart
    // only the newest thread keeps looping.
    while(this.isRunning && this.thread == Thread.currentThread()) {
      try {
        System.gc();
        if ( TraceRouter.isTraceActive( TraceRouter.MEMORY, TraceRouter.TRACE ) ) {
          TraceRouter.println( TraceRouter.MEMORY, TraceRouter.TRACE, "GarbageCollectionTriggerThread: Triggering GC" );
          // Integer division truncates to whole megabytes, so 10.9 MB of used heap is logged as
          // 10.
          long currentMemory = (Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/(1024l*1024l);
          TraceRouter.println( TraceRouter.MEMORY, TraceRouter.TRACE, "GarbageCollectionTriggerThread: Currently used memory: <" + currentMemory + " MB >. | " + currentMemory + " |" );
        }
        // An interrupt only ends the current sleep; the loop then rechecks its exit condition.
        Thread.sleep(this.sleepTime);
      } catch (InterruptedException e) {
        // do nothing
      }
    } // while
  } // run
} // GarbageCollectionTriggerThread

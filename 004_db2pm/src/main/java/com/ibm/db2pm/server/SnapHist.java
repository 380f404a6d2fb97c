/*
 * Runs a background thread that mostly sleeps and is woken by interrupt to take a snapshot on
 * request; it also starts, retunes or stops a separate interval thread. A caller of takesnapshot
 * or wakeup stores the action and options, interrupts the thread and waits on mySwitch; the woken
 * thread runs the action inside the same monitor and notifies, so the caller returns only after
 * the snapshot attempt. running becomes true only in run, after the DB context is attached and the
 * monitor switches are set, and wakeup returns at once while it is false. SQL errors during a
 * snapshot stop the connection manager with a code chosen from the SQLState and end the loop.
 */
package com.ibm.db2pm.server;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public class SnapHist extends Thread {

  public final static int SNAP_INTERVAL_THREAD = 1;
  public final static int E2E_INTERVAL_THREAD = 2;
  private ConnMgr mgr = null;
  /**
   * False until run has attached the context; Stop and a snapshot SQL error set it false to end
   * the loop.
   */
  private boolean running;
  private int snap_interval = 0;
  private int e2e_interval = 0;
  /**
   * Options from the most recent wakeup, read by run when it performs the action.
   */
  private int options = 0;
  /**
   * Result of the last successful manual snapshot; a failed snapshot leaves the previous value, 0
   * at first.
   */
  private long timeStamp = 0;
  /**
   * Used only as the lock and the wait/notify target of the wakeup/run handshake.
   */
  private Integer mySwitch = new Integer(0);
  private HistInterval snap_interval_thread = null;
  /**
   * 0 means no pending action and 1 a manual snapshot; wakeup sets it under mySwitch and resets it
   * there after the handshake.
   */
  private int currentAction = 0;

  /**
   * Constructor.
   *
   * @param mgr Connection manager instance.
   */
  public SnapHist(ConnMgr mgr) throws PMException {
    this.mgr = mgr;
  } // end of constructor

  /**
   * Set/reset interval.
   *
   * @param type Interval type: SNAP_INTERVAL_THREAD.
   * @param value Interval value.
   */
  public void setInterval(int type, int value) {
    // Only SNAP_INTERVAL_THREAD is handled; other types are ignored. A positive value retunes the
    // running interval thread or creates and starts one, while zero or below stops and forgets it,
    // e.g. setInterval(1, 0) after setInterval(1, 60) ends the thread.
    switch (type) {
      case SNAP_INTERVAL_THREAD:
        snap_interval = value;
        if (value > 0) {
          // does the thread still run?
          if (snap_interval_thread != null) {
            snap_interval_thread.newInterval(value);
          } else {
            this.snap_interval_thread = new HistInterval(SNAP_INTERVAL_THREAD, value, this);
            snap_interval_thread.start();
          } // end if
        } else { // interval <= 0
          if (snap_interval_thread != null) {
            snap_interval_thread.exit();
            snap_interval_thread = null;
          }
        } // end if value > 0
        break;
    } // end switch
  } // end of setInterval ------------------------------------------------------

  /**
   * Snapshot history thread wake up.
   *
   * @param act action to perform.
   * @param opt snapshot options.
   */
  public synchronized void wakeup(int act, int opt) {
    options = opt;
    // interrupt is called while mySwitch is held, so the run thread, which needs the same lock,
    // cannot notify before this thread is waiting; wait releases the lock to let it in.
    synchronized (mySwitch) {
      if (!running) {
        return;
      }
      currentAction = act;
      interrupt();
      try {
        mySwitch.wait();
      } catch (InterruptedException ie) {
        // ignore
      }
      currentAction = 0;
    }
  } // end of wakeup ------------------------------------------------------

  /**
   * Manually takes a snapshot.
   *
   * @param opt snapshot options.
   * @return snap id (time stamp).
   */
  public synchronized long takesnapshot(int opt) {
    // Action 1 is the manual snapshot; since wakeup waits for the run thread, timeStamp is read
    // after the attempt.
    wakeup(1, opt);
    return timeStamp;
  } // end takesnapshot --------------------------------------------------------

  /**
   * Stop thread.
   */
  public void Stop() {
    // Clearing running before the interrupt makes the woken run loop skip any action and leave.
    running = false;
    interrupt();
  } // end of Stop -------------------------------------------------------------

  /*
   * Thread.
   */
  public void run() {
    String db2pm = "";
    Connection conn = null;

    String conn_url = "jdbc:db2:" + "db2pm";

    TraceRouter.println(65536L, 3, "history thread started.");

    // attach DB context
    if (Util.attachCtx() != 0) {
      TraceRouter.println(65536L, 3, "Error: cannot create DB context. History thread terminates.");
      PELog.writeError(mgr.con, "Error: cannot create DB context. History thread terminates.");
      return;
    }

    // set monitoring switches
    setMonSwitches();

    running = true;

    do { // while (running)
      // long sleep; work is triggered by an interrupt
      try {
        // One-hour sleep; if it ends without an interrupt, the loop simply sleeps again.
        Thread.sleep(3600000l);
      } catch (InterruptedException ie) {
        if (running) {
          synchronized (mySwitch) {
            switch (currentAction) {
              case 1: //Manual snapshot
                try {
                  // IOException and PMException are only logged and the loop continues; an
                  // SQLException ends the loop.
                  timeStamp = mgr.sn.put(true, options);
                } catch (IOException ie2) {
                  TraceRouter.println(65536L, 3, "Error while taking snapshot. " + ie2.toString());
                  PELog.writeError(mgr.con, "Error while taking snapshot. " + ie2.toString());
                } catch (PMException pe) {
                  TraceRouter.println(65536L, 3, "Error while taking snapshot. " + pe.toString());
                  PELog.writeError(mgr.con, "Error while taking snapshot. " + pe.toString());
                } catch (SQLException se) {
                  TraceRouter.println(65536L, 3, "Error while taking snapshot. " + se.toString());
                  // Stop code by SQLState: none gives 1, 57019 gives 2 with no error log entry,
                  // 55032 gives 0, and any other gives 1.
                  if (se.getSQLState() == null) {
                    PELog.writeError(mgr.con, "Error while take snapshot. " + se.toString());
                    mgr.Stop(1);
                  } else {
                    if (se.getSQLState().startsWith("57019")) {
                      mgr.Stop(2);
                    } else if (se.getSQLState().startsWith("55032")) {
                      PELog.writeError(mgr.con, "Error while take snapshot. " + se.toString());
                      mgr.Stop(0);
                    } else {
                      PELog.writeError(mgr.con, "Error while take snapshot. " + se.toString());
                      mgr.Stop(1);
                    } // end if
                  } //end if
                  running = false;
                }
                break;
            } // end switch
            // Notifies even when currentAction matched no case, so the waiting caller is released.
            mySwitch.notify();
          } // end sync
        } //end if running
      } // end InterruptedException
    }
    while (running);

    // Releases any caller still waiting in wakeup after the loop ends, e.g. one whose interrupt
    // arrived after Stop cleared running.
    synchronized (mySwitch) {
      mySwitch.notifyAll();
    }

    if (snap_interval_thread != null) {
      snap_interval_thread.exit();
    }
    snap_interval_thread = null;

    // detach DB context
    if (Util.detachCtx() != 0) {
      TraceRouter.println(65536L, 3, "Error: cannot detach DB context.");
    }

    TraceRouter.println(65536L, 3, "history thread stopped");

  } // end of run --------------------------------------------------------------

  /**
   * Set monitor switches
   */
  private void setMonSwitches() {
    int type = 0;
    String[] monSwitch = {
      "db2pe.mon_uow",
      "db2pe.mon_statement",
      "db2pe.mon_table",
      "db2pe.mon_bufferpool",
      "db2pe.mon_lock",
      "db2pe.mon_sort" };
    for (int i = 0; i < monSwitch.length; ++i) {
      String prop = System.getProperty(monSwitch[i]);
      if (prop != null) {
        // set monitor switch
        if (prop.toLowerCase().equals("on")) {
          // The array index is passed as the switch number, so the order of monSwitch matters. A
          // return of 0 means the switch already had that state, 1 that it changed, and anything
          // else that setting failed; values other than on or off, in any case, only produce a
          // warning.
          type = Util.setMonitorSwitch(i, true);
          if (type == 0) {
            TraceRouter.println(65536L, 3, "already set monitor switch " + monSwitch[i]);
            System.out.println("already set monitor switch " + monSwitch[i]);
          } else if (type == 1) {
            TraceRouter.println(65536L, 3, "set on monitor switch " + monSwitch[i]);
            System.out.println("set on monitor switch " + monSwitch[i]);
          } else {
            TraceRouter.println(65536L, 3, "cannot set on monitor switch " + monSwitch[i]);
            System.out.println("cannot set on monitor switch " + monSwitch[i]);
          }
        } else if (prop.toLowerCase().equals("off")) {
          type = Util.setMonitorSwitch(i, false);
          if (type == 0) {
            System.out.println("already off monitor switch " + monSwitch[i]);
          } else if (type == 1) {
            TraceRouter.println(65536L, 3, "set off monitor switch " + monSwitch[i]);
            System.out.println("set off monitor switch " + monSwitch[i]);
          } else {
            TraceRouter.println(65536L, 3, "cannot set off monitor switch " + monSwitch[i]);
            System.out.println("cannot set off monitor switch " + monSwitch[i]);
          }
        } else {
          TraceRouter.println(65536L, 3, "warning property mon_" +
            monSwitch[i] + " invalid=" + prop);
          System.out.println("warning property mon_" + monSwitch[i] + " invalid=" + prop);
        }
      }
    } // end for all monitor switches

  } // end of setMonSwitches

} // end class SnapHist

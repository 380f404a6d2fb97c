/*
 * Runs one low-priority background thread that repeatedly takes the logged-on subsystem table,
 * asks each subsystem's session pool to verify its server, and then sleeps for a configurable
 * interval. A synchronized set of subsystem logic names records which subsystems have already had
 * a failure traced, so a server that keeps failing is traced and reported once until a successful
 * check or activateThread clears its name. deactivateThread and activateThread let callers add or
 * remove names in that same set. When a failure is an LUW exception carrying a server status, it
 * is handed to a frame so the user sees it. stopThread sets a volatile flag that run() tests
 * before each subsystem and around the sleep.
 */
package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.hostconnection.backend.udbimpl.LUWHostConnectionException;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.Frame;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * @see Subsystem
 */
public class CheckServerStateThread extends Thread
{
  private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$

  /**
   * When this system property, trimmed and upper-cased, starts with DEBUGVALUE_DISABLESERVERCHECK,
   * start() launches the thread already flagged to stop, so run() checks no server.
   */
  private final static String DEBUGKEY_DISABLESERVERCHECK = "debug.hostconnection.checkServer"; //$NON-NLS-1$

  private final static String DEBUGVALUE_DISABLESERVERCHECK = "N"; //$NON-NLS-1$

  /**
   * System property giving the pause in milliseconds between check rounds.
   */
  private final static String KEY_CHECKSERVERSTATESLEEPTIME = "systemoverview.checkServerTime"; //$NON-NLS-1$

  /**
   * Both the default and the lowest accepted pause: 30000 ms, that is 30 seconds.
   */
  private final static int DEFAULT_SLEEPTIME = 30000;


  private static CheckServerStateThread instance = null;

  private int sleepTime = CheckServerStateThread.DEFAULT_SLEEPTIME;

  /**
   * True while run() is looping and false again once it has left the loop; read by isRunning().
   */
  private boolean running = false;

  private volatile boolean stopThread = false;

  /**
   * Logic names whose failure was already traced; a name stays until a successful check or
   * activateThread removes it.
   */
  private Set<String> warnedSubsystemNames = Collections.synchronizedSet(new HashSet<String>());


  private CheckServerStateThread()
  {
    super(CheckServerStateThread.class.getName());
    this.setPriority(Thread.MIN_PRIORITY);

    String st = System.getProperty(KEY_CHECKSERVERSTATESLEEPTIME);
    if (st != null)
    {
      try
      {
        this.sleepTime = Integer.parseInt(st);
      }
      catch (NumberFormatException nfe)
      {
        TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.DETAILED, nfe);
      }
      // An unparsable value leaves the default in place, and a parsed value below it, e.g. 5000,
      // is raised to 30000.
      if (this.sleepTime < CheckServerStateThread.DEFAULT_SLEEPTIME)
        this.sleepTime = CheckServerStateThread.DEFAULT_SLEEPTIME;
    }
  }

  /**
   * Creates the shared instance on the first call and returns that same object afterwards; as it
   * is a Thread, calling start() on it a second time throws IllegalThreadStateException.
   */
  public final static CheckServerStateThread getInstance()
  {
    if (instance == null)
      instance = new CheckServerStateThread();

    return instance;
  }

  /**
   * Periodically checks the state of the servers of all logged on subsystems
   */
  public void run()
  {
    super.run();
    this.running = true;

    // Each round fetches the table again, so subsystems logged on or off between rounds are
    // included or dropped.
    while (!this.stopThread)
    {
      Hashtable<String, Subsystem> sysTable = Subsystem.getLoggedOnSubsystemList();
      Iterator<String> sysNames = sysTable.keySet().iterator();
      try
      {
        // Testing stopThread per subsystem lets a stop request end the round without checking the
        // remaining servers.
        while (sysNames.hasNext() && !this.stopThread)
        {
          Subsystem system = sysTable.get(sysNames.next());
          checkSubsystem(system);
        }
      }
      catch (ConcurrentModificationException cme)
      {
        // A table change during iteration only drops the rest of this round; the next round starts
        // after the sleep.
        TraceRouter.printStackTrace(4096, cme);
      }
      try
      {
        // An interrupt only ends the sleep early; the loop then tests stopThread again.
        if (!this.stopThread)
          Thread.sleep(this.sleepTime);
      }
      catch (InterruptedException ie)
      {}
    }
    this.running = false;
    this.stopThread = false;
  }

  public synchronized void start()
  {
    boolean disableServerCheck = false;
    if ((System.getProperty(DEBUGKEY_DISABLESERVERCHECK) != null) && NLSUtilities.toUpperCase(System.getProperty(DEBUGKEY_DISABLESERVERCHECK).trim()).startsWith(DEBUGVALUE_DISABLESERVERCHECK))
      disableServerCheck = true;

    if (!disableServerCheck)
      this.stopThread = false;
    else
    {
      // The thread is still started, but run() leaves its loop at once and resets running and
      // stopThread to false.
      this.stopThread = true;
      TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "Disabled server status check due to debug property <" + DEBUGKEY_DISABLESERVERCHECK + ">."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    super.start();
  }

  /**
   * stop the run method
   */
  public synchronized void stopThread()
  {
    this.stopThread = true;
  }

  /**
   * Marks the subsystem as already warned, so its next failures are neither traced nor reported
   * until the mark is removed.
   */
  public synchronized void deactivateThread(Subsystem sys)
  {
    this.warnedSubsystemNames.add(sys.getLogicName());
  }

  /**
   * Removes the mark, so the next failure is traced and reported again.
   */
  public synchronized void activateThread(Subsystem sys)
  {
    this.warnedSubsystemNames.remove(sys.getLogicName());
  }

  /**
   * 
   * @return boolean
   */
  public final boolean isRunning()
  {
    return this.running;
  }

  /**
   * checks a system
   * @param system
   */
  private void checkSubsystem(Subsystem system)
  {
    ManagedSessionPool msp = system.getSessionPool();
    try
    {
      // History-only logons skip verification but count as success and clear any earlier mark.
      if (system.getLogonMode() != DataMode.HISTORY_ONLY)
        msp.verifyServerStatus();
      this.warnedSubsystemNames.remove(system.getLogicName());
    }
    catch (HostConnectionException hce)
    {
      // Set.add returns false when the name is present, so three failing rounds in a row give one
      // trace and at most one report.
      if (this.warnedSubsystemNames.add(system.getLogicName()))
      {
        TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "HostConnectionException during verification of server status for server <" + system.getLogicName() + ">."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.DETAILED, hce);

        if (hce instanceof LUWHostConnectionException)
        {
          // only LUW exceptions are checked for a server status
          LUWHostConnectionException lhce = (LUWHostConnectionException) hce;
          if (lhce.getServerStatus() != null)
            handleLUWHostConnectionException(lhce, system);
        }
      }
    }
  }

  /**
   * Uses the active frame, or else walks all frames and takes the first PMFrame that is not
   * iconified; if every one is iconified the last PMFrame found is used, and with none nothing is
   * shown.
   */
  private void handleLUWHostConnectionException(LUWHostConnectionException luwhce, Subsystem system)
  {
    if (luwhce.getServerStatus() != null)
    {
      PMFrame f = PMFrame.getActiveFrame();
      Iterator iter = PMFrame.getAllFrames();
      if (f == null)
      {
        while (iter.hasNext())
        {
          Object o = iter.next();
          if (o instanceof PMFrame)
          {
            f = (PMFrame) o;
            if (f.getState() != Frame.ICONIFIED)
              break;
          }
        }
      }
      if (f != null)
      {
        // Non-V3 servers get the error wrapped in a HostConnectionException carrying the return
        // and reason codes; V3 servers get the LUW exception itself.
        if (!system.isV3Server())
          f.handleExceptionPublic(new HostConnectionException(luwhce, luwhce.getReturnCode(), luwhce.getReasonCode()));
        else
          f.handleExceptionPublic(luwhce);
      }
    }
  }
}

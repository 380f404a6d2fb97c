/*
 * Shows an animated message in the system overview's status line while the health controllers
 * under the selected subsystem tree node still lack data. setSystemOverview registers the label
 * for tree selection events and adds it to the status line; valueChanged stores the selected node
 * and starts a low-priority worker, or stops it when the selection is cleared. The worker polls
 * every 500 ms, cycling trailing dots while any controller has no data, and stops itself once data
 * has stayed loaded for several polls, the node's subsystem is no longer logged on, or no node is
 * selected. Every text change is routed to the Swing event thread.
 */
package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.health.controller.HealthController;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class CollectDataStatusPane extends JLabel implements TreeSelectionListener, Runnable
{
  private static final long serialVersionUID = 1L;

  private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n");

  public static final ResourceBundle SYS_OVW_NLS = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.SysOvwNLS");

  public static final String NLS_CDSP_COLLECT_DATA_AND_CALC_KPI = "CDSP_COLLECT_DATA_AND_CALC_KPI";

  private SystemOverview sysOvw;

  private Sysovw_TreeElement selectedNode;

  /**
   * Number of dots shown, cycling 1, 2, 3, 0; the rest up to four places is padded with spaces so
   * the text keeps its width.
   */
  private int state = 0;

  private volatile boolean running = false;

  /**
   * The thread that owns the loop; a worker that sees another thread here exits, even if a quick
   * stop and restart set running back to true.
   */
  private volatile Thread worker = null;

  private static CollectDataStatusPane instance = null;

  static
  {
    if (COPYRIGHT != COPYRIGHT)
      System.out.println(COPYRIGHT);
  }



  /**
   * Constructor
   */
  private CollectDataStatusPane()
  {
    // Sizes the label from the message plus three dots, 5 px wider and 15 px high, and fixes
    // minimum, maximum and preferred size so the status line does not resize as the text changes.
    this.setText(SYS_OVW_NLS.getString(NLS_CDSP_COLLECT_DATA_AND_CALC_KPI) + "..."); //$NON-NLS-1$
    Dimension prefSize = new Dimension(this.getPreferredSize());
    prefSize.width += 5;
    prefSize.height = 15;
    this.setMinimumSize(prefSize);
    this.setMaximumSize(prefSize);
    this.setPreferredSize(prefSize);
    clearCollectingMessage();
  }

  public final static CollectDataStatusPane getInstance()
  {
    if (instance == null)
      instance = new CollectDataStatusPane();

    return instance;
  }

  public final void setSystemOverview(SystemOverview systemOverview)
  {
    this.sysOvw = systemOverview;
    this.sysOvw.getSubsysTree().addTreeSelectionListener(this);
    this.sysOvw.getStatusLine().addObject(this);
  }

  public void run()
  {
    int iterCounter = 0;

    while (this.running && this.worker == Thread.currentThread())
    {
      try
      {
        boolean loaded = true;
        if (this.selectedNode != null)
        {
          Subsystem sys = SysOvwUtilities.getSubsystem(this.selectedNode);
          // A subsystem no longer in the logged-on list ends the animation.
          if (sys != null)
            if (!Subsystem.getLoggedOnSubsystemList().containsKey(sys.getLogicName()))
              stopThread();
          HealthController[] hc = SysOvwUtilities.getHealthControllersRecursively(this.selectedNode);
          // A node without health controllers counts as loaded; the counter test keeps the worker
          // alive for its first polls.
          if (hc.length == 0 && iterCounter > 3)
            stopThread();

          for (int i = 0; i < hc.length; i++)
          {
            if (!hc[i].isDataAvailable())
              loaded = false;
          }
        }
        else
          stopThread();

        if (loaded)
        {
          clearCollectingMessage();
          // iterCounter restarts at 0 on every incomplete poll and rises after each sleep, so the
          // worker stops on the fourth following poll that finds all data loaded, about two
          // seconds later.
          if (iterCounter > 3)
            stopThread();
        }
        else
        {
          setCollectingMessage();
          this.state++;
          this.state %= 4;
          iterCounter = 0;
        }

        try
        {
          Thread.sleep(500);
        }
        catch (InterruptedException ie)
        {}
        iterCounter++;
      }
      catch (Throwable th)
      {
        th.printStackTrace();
      }
    }
    clearCollectingMessage();
  }

  private void clearCollectingMessage()
  {
    setTextOnEventThread(""); //$NON-NLS-1$
  }

  /**
   * Swing components should be changed only on the event dispatch thread, so calls from the worker
   * are queued with invokeLater.
   */
  private void setTextOnEventThread(final String text)
  {
    if (SwingUtilities.isEventDispatchThread())
      this.setText(text);
    else
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          CollectDataStatusPane.this.setText(text);
        }
      });
  }

  private void setCollectingMessage()
  {
    StringBuffer b = new StringBuffer(SYS_OVW_NLS.getString(NLS_CDSP_COLLECT_DATA_AND_CALC_KPI));
    for (int i = 0; i < this.state; i++)
      b.append('.');
    for (int i = this.state; i < 4; i++)
      b.append(' ');
    setTextOnEventThread(b.toString());
  }

  public synchronized void stopThread()
  {
    clearCollectingMessage();
    this.running = false;
  }

  /**
   * Does nothing while a worker is running; that worker reads the new selectedNode on its next
   * poll.
   */
  public synchronized void start()
  {
    if (!this.running)
    {
      this.running = true;
      Thread thr = new Thread(this);
      this.worker = thr;
      thr.setPriority(java.lang.Thread.MIN_PRIORITY);
      thr.start();
    }
  }

  public void valueChanged(TreeSelectionEvent e)
  {
    // Reads the tree's current selection path rather than the event, so a cleared selection stops
    // the worker.
    TreePath tp = this.sysOvw.getSubsysTree().getSelectionPath();
    if (tp != null)
    {
      this.selectedNode = (Sysovw_TreeElement) tp.getLastPathComponent();
      start();
    }
    else
    {
      this.selectedNode = null;
      stopThread();
    }
  }
}

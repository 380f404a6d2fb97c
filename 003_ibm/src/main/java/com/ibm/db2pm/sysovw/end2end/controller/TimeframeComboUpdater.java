/*
 * Reads the retention time parameter for a subsystem away from the Swing event thread, then passes
 * it to that subsystem's timeframe panel model on the event thread. The same object runs twice.
 * The first run() stores the loaded value in a field and queues itself with invokeLater. The
 * second run() is then on the event thread and applies the value.
 */
package com.ibm.db2pm.sysovw.end2end.controller;

import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.sysovw.end2end.gui.model.TimeframePanelModel;

import javax.swing.SwingUtilities;

public class TimeframeComboUpdater implements Runnable {

  public static final String RETENTION_TIME_AGG_1 = "RETENTION_TIME_AGG_1";  //$NON-NLS-1$
  private Subsystem mSys;
  private int mRetentionMinutes;

  public TimeframeComboUpdater(Subsystem sys) {
    super();
    if (sys == null) {
      throw new IllegalArgumentException("sys cannot be null"); //$NON-NLS-1$
    }
    mSys = sys;
    mRetentionMinutes = Integer.MAX_VALUE;
    // On the event thread, the load moves to a new thread named after the class. Otherwise it runs
    // inline, and the constructor blocks until the parameter has been read.
    if (SwingUtilities.isEventDispatchThread()) {
      new Thread(this, this.getClass().getName()).start();
    } else {
      run();
    }
  }

  @Override
  public void run() {
    if (SwingUtilities.isEventDispatchThread()) {
      this.updateTimeframeComboInSwing(mSys, mRetentionMinutes);
    } else {
      mRetentionMinutes = loadRetentionMinutesInBackground(mSys);
      SwingUtilities.invokeLater(this);
    }
  }

  private int loadRetentionMinutesInBackground(Subsystem sys) {
    // Integer.MAX_VALUE is returned when the subsystem has no session pool or the parameter is not
    // found.
    int ret = Integer.MAX_VALUE;
    ManagedSessionPool sessionPool = sys.getSessionPool();
    if (sessionPool != null) {
      UDBParmHandler parmHandler = new UDBParmHandler(sessionPool);
      UDBParmHandler.StandardParm parm = parmHandler.getParameter(RETENTION_TIME_AGG_1);
      if (parm != null) {
        ret = parm.getIntValue();
      }
    }
    return ret;
  }
  
  private void updateTimeframeComboInSwing(Subsystem sys, int retentionMinutes) {
    try {
      TimeframePanelModel timeframeModel = SysOvwE2ECache.get().getTimeframePanelModel(sys);
      timeframeModel.updateOnlineTimeframeComboModel(retentionMinutes);
    } catch (E2EModelUpdateException e) {
      TraceRouter.printStackTrace(4096, e);
    }
  }
}

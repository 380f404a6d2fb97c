/*
 * Runs a history loop on its own thread, calling put(true) on the manager's sn object again and
 * again while a native DB context is held. I/O and PM errors from a snapshot are logged and the
 * loop continues. An SQL error stops the manager with ERR_SQL and ends the loop. Stop only clears
 * the volatile flag, so the current put finishes first.
 */
package com.ibm.db2pm.server;

import com.ibm.db2pm.server.base.PELog;

import java.io.IOException;
import java.sql.SQLException;

public class SnapHist extends Thread {
	//Error codes	
  static final int ERR_SQL = 1; 	

  private volatile boolean running = true; // Method: Stop() sets running to FALSE stopping the loop
  private ConnMgr mgr = null;	
	
  public SnapHist(ConnMgr cm) throws PMException {
      mgr = cm;
  }

  public void run() {

        TraceRouter.println ( 65536L, 3, "history thread started." );

		// The context must be created before looping. On failure the thread returns without
		// calling deleteCtx.
		if (Util.createCtx() != 0) {
			TraceRouter.println ( 65536L, 3, "Error: cannot create DB context. History thread terminates." );
			PELog.writeError(mgr.con,"Error: cannot create DB context. History thread terminates.");
			return;
		}

		while (running) {

			try {
				mgr.sn.put(true);
			} catch (IOException ioe ) {
				TraceRouter.println ( 65536L, 3, "Error while taking snapshot. " + ioe.toString() );
				PELog.writeError(mgr.con,"Error while taking snapshot. " + ioe.toString());
			} catch ( PMException ope ) {
				TraceRouter.println ( 65536L, 3, "Error while taking snapshot. " + ope.toString() );
				PELog.writeError(mgr.con,"Error while taking snapshot. " + ope.toString());
			} catch ( SQLException sqle ) {
				TraceRouter.println ( 65536L, 3, "Error while taking snapshot. " + sqle.toString() );
				PELog.writeError(mgr.con,"Error while taking snapshot. sqlcode=" + sqle.getErrorCode() + ". "+ sqle.toString() );
				mgr.Stop(ERR_SQL); // if there are SQL errors
				running = false;
			}

		}

		if (Util.deleteCtx() != 0) {
			TraceRouter.println ( 65536L, 3, "Error: cannot delete DB context." );
		}

        TraceRouter.println ( 65536L, 3, "Snapshot thread stopped" );
  }

  public void Stop ( ) {
      running = false;
  }
 }

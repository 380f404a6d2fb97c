/*
 * Controls the lifetime of a single PEWorkloadMonitor thread, driven by activation switches in the
 * parameter table. start launches the thread and each monitor whose switch reads enabled.
 * processRequest turns single monitors on or off as change notifications arrive, and stop shuts
 * the thread down. Every switch check first requires end-to-end support for the instance, so
 * without it nothing counts as enabled. The thread lives in the workloadMonitor field shared by
 * all four monitors; it is created lazily and torn down only once no switch remains on.
 */
package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.common.pdb.PDBUtilities;
import com.ibm.db2pm.server.base.TraceMgr;
import com.ibm.db2pm.server.base.partitioning.PartitioningService;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.workloadmonitor.PEWorkloadMonitor;

import java.sql.Connection;

/**
 * The PEWorkloadMonitorService class starts and stops the PEWorkloadMonitor
 * thread and its monitors according to the workload monitoring parameters.
 * 
 * The following types of data collection are handled:
 * - the connection attribute monitoring 
 * - the transaction time tracking on transaction level
 * - the transaction time tracking on statement level
 * - the statement metric tracking
 */

public class PEWorkloadMonitorService extends PEService {

	@SuppressWarnings("unused")
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright Example Corp. 1985, 2009.\n";

	// in seconds
	private static final long THRESHOLD_TIME = 60;
	
    // thread
    private PEWorkloadMonitor workloadMonitor = null;
    
    // instrumentation
    private long startTime;

    public PEWorkloadMonitorService(PEInstance peInstance, PEInstanceData instanceData) {
    	super(peInstance, instanceData);
    }
       
    /**
     * Start workload monitoring
     */
    @Override
    public void start(Connection con) {
    	// Nothing starts unless connection attribute monitoring, transaction tracking,
    	// statement-level tracking or statement metric tracking is enabled.
    	if (!isWorkloadMonitorEnabled(con)) {
    		// With every switch off (or end-to-end support missing), no thread is created at all.
    		return;
    	}
    	if (workloadMonitor == null) {
			// Runs before the individual start calls; each of them calls
			// startWorkloadMonitorOnDemand again, and its null check keeps that from creating a
			// second thread.
			startWorkloadMonitorOnDemand(con);
			if (isCMXMonitorEnabled(con)) {
				startCMX(con);
			}
			if (isTxTrackerEnabled(con)) {
				startTxT(con);
			}
			if (isStTrackerEnabled(con)) {
				startStT(con);
			}
			if (isStMetricTrackerEnabled(con)) {
				startStM(con);
			}
    	}
    	else { 
			// thread already running: only refresh its parameters
			updateParameters(con);
    	}
    }
    
    /**
     * Stop workload monitoring
     */
    @Override
    public void stop(boolean waitForTermination) {
    	// The inherited isTerminated flag makes shutdown and partition clearing happen once per
    	// thread, even if stop is called again before the thread is joined.
    	if (workloadMonitor != null) {
    		if (!isTerminated) {
    			workloadMonitor.shutdown();
    			isTerminated = true;    		
    			clearPartitions(instanceData.getInstance().getI_instance_id().longValue());
    		}
    		// Only a waiting stop joins the thread and clears the reference; elapsed time over
    		// THRESHOLD_TIME goes to the error trace instead of the log.
    		if (waitForTermination) {
    			setStartTime();
        		joinThread(workloadMonitor);
        		workloadMonitor = null;    			
        		setEndTime("WorkloadMonitor shutdown");
    		}
       	}
    }
    
    /**
     * Handles a change notification (one at a time: each request comes in a handler thread of its own)
     */
    @Override
    public synchronized void processRequest(Connection con, int conRequest) {

    	if (con == null) {    		
    		return;
    	}

    	switch (conRequest) {
    		
    		// Code 27 only pushes fresh port and interval values to a running thread; codes 29,
    		// 32, 33 and 34 each re-read one switch and start or stop that monitor, with 29 also
    		// re-reading trace parameters.
    		case 27:
    			updateParameters(con);
    			break;
    		case 29:
    			TraceMgr.readParameters(con, instanceData.getInstance().getI_schema_db2pm(), traceRouter);
    			if (isCMXMonitorEnabled(con)) {
    				startCMX(con);
    			}
    			else {
    				stopCMX(con);
    			}
    			break;
    		case 30:
    		// Codes 30 and 35 only reload trace settings; no monitor is started or stopped.
    		// Unknown codes fall through to default and are ignored.
    		case 35:
				TraceMgr.readParameters(con, instanceData.getInstance().getI_schema_db2pm(), traceRouter);
				break;
    		case 32:
    			if (isTxTrackerEnabled(con)) {
    				startTxT(con);
    			}
    			else {
    				stopTxT(con);
    			}
    			break;
    		case 33:
    			if (isStTrackerEnabled(con)) {
    				startStT(con);
    			}
    			else {
    				stopStT(con);
    			}
    			break;
    		case 34:
    			if (isStMetricTrackerEnabled(con)) {
    				startStM(con);
    			}
    			else {
    				stopStM(con);
    			}
    			break;
    		default:
    			break;
    	}
    }

    /**
     * Does nothing when no thread exists; the port and both intervals are re-read from the
     * parameter table on every call.
     */
    private void updateParameters(Connection con) {
		if (workloadMonitor != null) {
			int cmxMonitorPort = getCMXMonitorPort(con);			
			/* notify CMXMonitorThread */
			workloadMonitor.updateParameter(cmxMonitorPort);
			/* notify trackers */
			workloadMonitor.setStTInterval(getStTrackerInterval(con) * 1000);
			// Intervals are scaled by 1000 before being handed to the thread, so a stored value of
			// 30 becomes 30000.
			workloadMonitor.setStMInterval(getStMetricTrackerInterval(con) * 1000);
		}
    }

    private int getCMXMonitorPort(Connection con) {
        PEParameterTable parameter = new PEParameterTable(this.instanceData);
        return parameter.getIntegerParameter(con, "CMXMONITORPORT");    	
    }
    
    /**
     * Short-circuits on the first enabled switch; each check creates its own PEParameterTable and
     * re-queries end-to-end support.
     */
    public boolean isWorkloadMonitorEnabled(Connection con) {

    	if (isCMXMonitorEnabled(con)) {
    		return true;
    	}
    	if (isTxTrackerEnabled(con)) {
    		return true;
    	}
    	if (isStTrackerEnabled(con)) {
    		return true;
    	}
    	if (isStMetricTrackerEnabled(con)) {
    		return true;
    	}
    	
    	return false;
    }
    
    /**
     * check the activation parameter for the connection attribute monitoring
     */
    private boolean isCMXMonitorEnabled(Connection con) {
    	// Every switch check shares this gate, so a missing end-to-end capability disables all
    	// four monitors regardless of their stored values.
    	if (!isE2ESupported(con)) {
    		return false;
    	}
        PEParameterTable parameter = new PEParameterTable(this.instanceData);
        return parameter.isParameterEnabled(con, "CMXMONITOR");
    }
    
    /**
     * check the activation parameter for the transaction tracking
     */
    private boolean isTxTrackerEnabled(Connection con) {
    	if (!isE2ESupported(con)) {
    		return false;
    	}
        PEParameterTable parameter = new PEParameterTable(this.instanceData);
        return parameter.isParameterEnabled(con, "TXTTRACKER");
    }

    /**
     * check the activation parameter for the transaction tracking on statement level
     */
    private boolean isStTrackerEnabled(Connection con) {
    	if (!isE2ESupported(con)) {
    		return false;
    	}
        PEParameterTable parameter = new PEParameterTable(this.instanceData);
        return parameter.isParameterEnabled(con, "STMTTRACKER");
    }

    /**
     * check the activation parameter for the statement metric tracking
     */
    private boolean isStMetricTrackerEnabled(Connection con) {
    	if (!isE2ESupported(con)) {
    		return false;
    	}
        PEParameterTable parameter = new PEParameterTable(this.instanceData);
        return parameter.isParameterEnabled(con, "STMTMETTRACKER");
    }

    /**
     * Get statement tracker interval
     */
    private int getStTrackerInterval(Connection con) {
        PEParameterTable parameter = new PEParameterTable(this.instanceData);
        return parameter.getIntegerParameter(con, "STMTINTERVAL");
    }

    /**
     * Get statement metric tracker interval
     */
    private int getStMetricTrackerInterval(Connection con) {
        PEParameterTable parameter = new PEParameterTable(this.instanceData);
        return parameter.getIntegerParameter(con, "STMTMETINTERVAL");
    }

    /**
     * set the activation parameter for the connection attribute monitoring
     */
    private void updateCMXMonitorParameterTable(Connection con, boolean value) {
        PEParameterTable parameter = new PEParameterTable(instanceData);
        parameter.updateParameter(con, "CMXMONITOR", value);
    }

    private boolean isE2ESupported(Connection con) {
    	boolean e2eSupport = false;
    	try {
    		// Any exception is written to the error trace and treated as no support, which turns
    		// every monitor off.
    		e2eSupport = PDBUtilities.isE2ESupported(instanceData.getInstance().getI_instance_id().intValue(), con);
    	} catch (Exception e) {
    		writeToErr("PDBUtilities.isE2ESupported exception:" + e);
    	}
		return e2eSupport;
    }

    private void startCMXRegistry(Connection con) {
    	// The CMXCONTROLLER switch is set to true before the thread is created, with a 10 ms pause
    	// on each side.
    	sleep();
    	PEParameterTable parameter = new PEParameterTable(instanceData);
    	parameter.updateParameter(con, "DB2PM", "CMXCONTROLLER", true);
    	sleep();
    }

    private void startWorkloadMonitorOnDemand(Connection con) {
		if (workloadMonitor == null) {
			// Cleared here so that the stop for this new thread actually shuts it down; otherwise
			// the flag left by a previous stop would skip shutdown.
			isTerminated = false; // allow next stop
			startCMXRegistry(con);
			workloadMonitor = new PEWorkloadMonitor(peInstance, instanceData);
			workloadMonitor.start();
			writeToLog("Workload monitor thread started");
		}
	}

    private void stopWorkloadMonitorOnDemand(Connection con) {
		if (workloadMonitor != null) {
			// A monitor has just been switched off; the thread is stopped and joined only if no
			// other switch is still on, e.g. disabling CMX while transaction tracking stays on
			// keeps the thread alive.
			if (!isWorkloadMonitorEnabled(con)) {
				stop(true);
			}
		}
	}

    private void startCMX(Connection con) {
    	startWorkloadMonitorOnDemand(con);
    	// Re-checked because the thread is only created when none existed; the port is read fresh
    	// from the parameter table.
    	if (workloadMonitor != null) {
    		workloadMonitor.startCMX(getCMXMonitorPort(con));
    	}
    }
    
    private void stopCMX(Connection con) {
    	if (workloadMonitor != null) {
    		workloadMonitor.stopCMX();
    		stopWorkloadMonitorOnDemand(con);
    	}
    }

    private void startTxT(Connection con) {
    	startWorkloadMonitorOnDemand(con);
    	if (workloadMonitor != null) {
    		workloadMonitor.startTxT();
    	}
    }

    private void stopTxT(Connection con) {
    	if (workloadMonitor != null) {
    		workloadMonitor.stopTxT();
    		stopWorkloadMonitorOnDemand(con);
    	}
    }

    private void startStT(Connection con) {
    	startWorkloadMonitorOnDemand(con);
    	if (workloadMonitor != null) {
    		workloadMonitor.startStT();
    		// Interval is set after starting the tracker, again scaled by 1000 from the stored
    		// value.
    		workloadMonitor.setStTInterval(getStTrackerInterval(con)*1000);
    	}
    }

    private void stopStT(Connection con) {
    	if (workloadMonitor != null) {
    		workloadMonitor.stopStT();
    		stopWorkloadMonitorOnDemand(con);
    	}
    }

    private void startStM(Connection con) {
    	startWorkloadMonitorOnDemand(con);
    	if (workloadMonitor != null) {
    		workloadMonitor.startStM();
    		// Same order as the statement tracker: start first, then push the stored interval
    		// times 1000.
    		workloadMonitor.setStMInterval(getStMetricTrackerInterval(con)*1000);
    	}
    }

    private void stopStM(Connection con) {
    	if (workloadMonitor != null) {
    		workloadMonitor.stopStM();
    		stopWorkloadMonitorOnDemand(con);
    	}
    }

    private void clearPartitions(long instanceId) {
    	try {
    		// Exceptions are swallowed so that stop continues to the join step even if partition
    		// cleanup fails.
    		PartitioningService.getInstance(instanceId).clear();
    	} catch (Exception e) {
    	}
    }
    
    private void setStartTime() {
    	startTime = System.currentTimeMillis();
    }

    private void setEndTime(String message) {
    	// Whole seconds by integer division, e.g. 61500 ms gives 61, which exceeds 60 and is
    	// reported as an error; 60999 ms gives 60 and is only logged.
    	long elapseTime = (System.currentTimeMillis() - startTime)/1000;
    	if (elapseTime > THRESHOLD_TIME) {
    		writeToErr(message + " elapse time[s]:" + elapseTime);
    	}
    	else {
    		writeToLog(message + " elapse time[s]:" + elapseTime);
    	}
    }
    
    private void sleep() {
    	try {
    		// A 10 ms pause; interruption and any other exception are ignored.
    		Thread.sleep(10);
    	}
    	catch (Exception e)
    	{}    	
    }
}

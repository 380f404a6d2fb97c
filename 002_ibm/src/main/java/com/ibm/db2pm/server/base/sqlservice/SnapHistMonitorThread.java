package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEInstanceThread;

import java.sql.Connection;

public class SnapHistMonitorThread extends com.ibm.db2pm.server.master.PEInstanceThread {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
		"5724-Y94\n" + //$NON-NLS-1$
		" Copyright Example Vendor 2010 All Rights Reserved.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
		"Example Vendor."; //$NON-NLS-1$
	
	/**
	 * 3 * 60 * 1000 = 180,000 ms, the longest terminate() waits for a running retrieval before
	 * forcing the connection.
	 */
	private static final int TERMINATION_WAIT_TIME = 3 * 60 * 1000; // 3min
	
	/**
	 * A reference to the SnapHist thread.
	 */
	private SnapHist snapshotHistoryThread;
	
	/**
	 * A reference to the trace router
	 */
	protected TraceRouter2 traceRouter = null;
    
	public SnapHistMonitorThread(PEInstance instance, SnapHist snapshotHistThread){
		super(null, "SnapHistMon-" + instance.getInstanceData().getInstance().getI_instance_id(), instance); //$NON-NLS-1$
		snapshotHistoryThread = snapshotHistThread;
		traceRouter = instance.getInstanceData().getTraceRouter();		
	}
	/**
	 * Executes the initial steps.
	 */
	protected void initialize(){
		
	}
	/**
	 * Executes the general steps.
	 */
	protected void iterate(){
	   	// This loop only idles in 50 ms steps. The thread's real work happens in terminate().
	   	try{
		   Thread.sleep(50);
	   	}catch (InterruptedException ie){
	       traceRouter.printExceptionStackTrace(TraceRouter2.SNAP, 4, ie);
	   	}
	}
	
	/**
	 * Executes the clean-up routine.
	 */
    protected void terminate(){
    	// Polls every 100 ms. An interrupt is traced and the loop goes on, so only the time limit
    	// ends the wait while a retrieval is still running.
    	long currentTime = System.currentTimeMillis();
        //give the snapshot thread a chance to finish its current retrieval
        // before its connection is forced
        while (snapshotHistoryThread.getSnapshotProcessor().isSnapshotRetrievalInProgress() &&
        			(System.currentTimeMillis()-currentTime < TERMINATION_WAIT_TIME)){
        	try{
        		Thread.sleep(100);
        	}catch (InterruptedException ie){
            	traceRouter.printExceptionStackTrace(TraceRouter2.SNAP, 4, ie);
        	}
        }
        // Forces only if a retrieval is still running after the wait and an agent ID is known. The
        // agent ID is null before the first connect and after a failed one.
        if (snapshotHistoryThread.getSnapshotProcessor().isSnapshotRetrievalInProgress() && 
        		(snapshotHistoryThread.getSnapshotConnectionAgentId() != null)){
        	forceConnection();
        }
    }
    
    /**
    * Writes a message in the Log
    */
    protected void writeToLog(String log){
		   	// no tracing needed
    }
    
    /**
    * Writes an error message to the Log
    */
    protected void writeToErr(String log){
			// no tracing needed	    	
    }   
    
    /**
    * Forces the connection to the database if the snapshot history
    * thread is unable to terminate.
    */
    private void forceConnection(){
    	// writeToLog is a no-op in this class, so of the messages here only the printed stack
    	// trace reaches the trace router.
    	writeToLog("Forcing SnapHist connection, since it did not terminate " + //$NON-NLS-1$
    			"after <" + TERMINATION_WAIT_TIME +
    			"> milliseconds."); //$NON-NLS-1$ //$NON-NLS-2$
    	// A fresh connection is needed because the SnapHist connection is the one tied up by the
    	// retrieval. It is closed in finally whether or not the force succeeds.
    	Connection c = null;
    	try{
    		// create a new connection
    		c = snapshotHistoryThread.createNewConnectionToPerfDB();    
    		// force the agent associated with the snapshothistory thread
    		JDBCUtilities.forceConnection(c, snapshotHistoryThread.getSnapshotConnectionAgentId());
    	}catch (Exception ex){
    		writeToLog("Could not force SnapHist Connection due to the following error: <" + //$NON-NLS-1$
    				ex.getMessage() + ">."); //$NON-NLS-1$
    		traceRouter.printExceptionStackTrace(TraceRouter2.SNAP, 1, ex);
    	}finally{
    		JDBCUtilities.closeSQLObjectSafely(c);
    	}
	
    } 	
}

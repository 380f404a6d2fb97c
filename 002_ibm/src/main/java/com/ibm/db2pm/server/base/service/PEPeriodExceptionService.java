package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.TraceMgr;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.pexp.PEXPServer;

import java.sql.Connection;

/**
 * PEPeriodExceptionService.
 * 
 *
 */
public class PEPeriodExceptionService extends PEService {

	// copyright notice
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor"
			+ "\n5724-F89"
			+ "\n5724-F90"
			+ "\n5655-J49"
			+ "\n5655-J50"
			+ "\n5697-H82"
			+ "\n"
			+ "\n(C) Copyright Example Vendor 1985, 2009."
			+ "\n";                		

	private PEXPServer periodicException=null;
	
	/**
	 * Constructor.
	 * 
	 * @param peInstance the parent instance
	 * @param iData the instance data
	 */
	public PEPeriodExceptionService(PEInstance peInstance,  PEInstanceData iData) {
		super(peInstance, iData);
	}

	/**
	 * start.
	 * Starts the periodic exception thread if the service is enabled.
	 * 
	 * @param con the DB connection
	 */
	public void start(Connection con) {
		// While PERIODICEXCEPTION is not Y, start() returns without changing the termination flag
		// or the thread.
		if (!isPeriodExceptionEnabled(con)) return;
		
		// A thread that was told to shut down is waited for, so that a new one is created below.
		if (isTerminated) stop(true);
		isTerminated=false;
		
		// A running thread is not started again; it is only told to reload its parameter table.
		if (periodicException==null) {
			try {
				periodicException=new PEXPServer(instanceData);
				periodicException.start();
			}
			catch (Exception ex) {
				writeToErr("Exception when creating a PEXPServer Thread. " + ex);
				// The reference is cleared so that the next start() tries to create the thread
				// again.
				periodicException=null;
			}
		}
		else {
			updateParameters(con);
		}
	}

	/**
	 * stop.
	 * Calls shutdown for the specific service class and sets the termination flag.
	 * 
	 * @param waitForTermination flag indicating whether we have to wait for the termination of the thread
	 */
	public void stop(boolean waitForTermination) {
		if (periodicException!=null) {
			// send signal to shutdown if not done before
			if (isTerminated==false) {
				// isTerminated makes sure repeated stop() calls send the shutdown signal only
				// once.
				periodicException.shutdownPEXP();
				isTerminated=true;
			}
			// wait for the termination of the service thread.
			if (waitForTermination==true) {
				// Only after the join is the reference cleared. stop(false) keeps it, so a later
				// start() joins that thread first and then creates a new one.
				joinThread(periodicException);
				periodicException=null;
			}
		}
	}

	/**
	 * processRequest.
	 * Depending on the incoming request type we will process different actions.
	 * 
	 * @param con the DB connection
	 * @param conRequest the request type
	 */
	public void processRequest(Connection con, int conRequest) {
		if (con==null) return;
		
		switch(conRequest)
		{
		// parameters changed
		case 11:
		case 17:
			// Only a refresh flag is set, which the thread reads later; nothing happens while no
			// thread exists.
			updateParameters(con);
			break;	

		// thresholds changed
		case 12:
			if (periodicException!=null) {
				// Ignored while no thread exists; the thread picks up the flag on its own.
				periodicException.getPEXPProperties().setRefreshThresholdSet(true);
			}
			break;

		// service enabled or disabled
		case 13:
			// The flag is read again here, so changing PERIODICEXCEPTION and then sending request
			// 13 starts the thread or stops it; stop(true) waits for it to end.
			if (isPeriodExceptionEnabled(con)) {
				start(con);
			}
			else {
				stop(true);
			}
			break;
			
		// reload the trace configuration for the instance schema
		case 14:
			TraceMgr.readParameters(con, instanceData.getInstance().getI_schema_db2pm(), traceRouter);
			break;
		}
	}
	
	/**
	 * Updates the periodic exception thread.
	 * 
	 * @param con the DB connection
	 */
	private void updateParameters(Connection con) {
		if (periodicException!=null) {
			periodicException.getPEXPProperties().setRefreshParameterTable(true);
		}		
	}
	
	/**
	 * isPeriodExceptionEnabled.
	 * Checks if the parameter table has enabled this service.
	 * 
	 * @param con the DB connection
	 * @return true if the service is enabled
	 */
	private boolean isPeriodExceptionEnabled(Connection con) {
		PEParameterTable parameter = new PEParameterTable(instanceData);
		return parameter.isParameterEnabled(con, "PERIODICEXCEPTION");
	}
}

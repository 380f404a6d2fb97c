package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.advise.AdvisorService;
import com.ibm.db2pm.remotejobs.RemoteJobsService;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

/**
 * PEJobExecutionService.
 * 
 *
 */
public class PEJobExecutionService extends PEService {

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

	/**
	 * Constructor.
	 * 
	 * @param peInstance the parent instance
	 * @param iData the instance data
	 */
	public PEJobExecutionService(PEInstance peInstance,  PEInstanceData iData) {
		super(peInstance, iData);
	}

	/**
	 * start.
	 * Resets the termination flag.
	 * 
	 * @param con the DB connection
	 */
	public void start(Connection con) {
		isTerminated=false;
	}

	/**
	 * stop.
	 * Sets the termination flag.
	 * 
	 * @param waitForTermination flag indicating whether we have to wait for the termination of the thread
	 */
	public void stop(boolean waitForTermination) {	
		isTerminated=true;
	}

	/**
	 * processRequest.
	 * Depending on the incoming request type we will process different actions.
	 * 
	 * @param con the DB connection
	 * @param conRequest the request type
	 */
	public void processRequest(Connection con, int conRequest) {
		// Every handled request needs the connection; with a null one the request is dropped
		// without a message.
		if (con==null) return;

		// Request types other than 21 and 22 are ignored.
		switch(conRequest)
		{
		/**
		 * handle ADVISE jobs
		 */
		case 21:
			AdvisorService db2Advise = null;
			try
			{
				// Each request builds a new AdvisorService on the given connection; nothing is
				// kept between requests.
				db2Advise = new AdvisorService(instanceData, con);
				db2Advise.executeAdvisor();
			}
			catch (Throwable thr)
			{
				// Throwable, errors included, is caught so that a failing job never leaves
				// processRequest; the failure is only logged.
				writeToErr("REQ_ADVISE_JOBS: " + thr.toString());
			}
			break;	    

			/**
			 * handle REMOTE jobs
			 */		        
		case 22:
			RemoteJobsService rjs = null;
			try
			{
				rjs = new RemoteJobsService(instanceData, con);
				rjs.executeJobs();
			}
			catch (Throwable thr)
			{
				writeToErr("REQ_REMOTE_JOBS: " + thr.toString());
			}
			break;			    	
		}
	}
}

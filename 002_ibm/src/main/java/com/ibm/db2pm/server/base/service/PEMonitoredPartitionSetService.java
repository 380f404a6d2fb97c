package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.PEMessage;
import com.ibm.db2pm.server.base.sqlservice.PEMonitoredPartitionSet;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;

/**
 * PEMonitoredPartitionSetService.
 * 
 *
 */
public class PEMonitoredPartitionSetService extends PEService {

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

	private PEMonitoredPartitionSet partitionSet=null;

	/**
	 * Constructor.
	 * 
	 * @param peInstance the parent instance
	 * @param iData the instance data
	 */
	public PEMonitoredPartitionSetService(PEInstance peInstance,  PEInstanceData iData) {
		super(peInstance, iData);
	}

	/**
	 * start.
	 * End of initialisation.
	 * 
	 * @param con the DB connection
	 */
	public void start(Connection con) {
		// check whether we have already started
		if (partitionSet!=null) return;
		
		// start the service
		if (partitionSet==null) {
			isTerminated=false;
			// partitionSet also marks the service as started. stop() clears it, so a later start()
			// builds a new set and logs it again.
			partitionSet=new PEMonitoredPartitionSet(peInstance,instanceData);
			// Name and partitions are logged only when I_multinodes is Y, in any case.
			if (instanceData.getInstance().getI_multinodes().equalsIgnoreCase("Y"))	{
				String name=partitionSet.getPartitionSetName(con);
				String partitions=partitionSet.getPartitions(con);
				String logMsg = PEMessage.get( "Partition set used: \"{0}\"  with partition numbers \"{1}\".", new Object[] { name, partitions } );
				writeToConsole(logMsg);	
			}
			// Runs for single-node and multi-node instances alike, after the names have been read.
			partitionSet.resetChangePending(con);
		}
	}

	/**
	 * stop.
	 * 
	 * @param waitForTermination flag indicating whether we have to wait for the termination of the thread
	 */
	public void stop(boolean waitForTermination) {
		partitionSet=null;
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
		if (con==null) return;

		switch(conRequest) {
		// requests that shut down the instance because the monitored partition set changed
		case 24:
		case 25:
			// Only a started service shuts the instance down. stop() runs first and clears
			// partitionSet, so a second request 24 or 25 does not cause a second shutdown.
			if (partitionSet!=null)	{
				stop(false);
				peInstance.shutdown(999999, PEMessage.get( "Monitored partition set changed", null));
			}	
			break;
		}	
	}
}

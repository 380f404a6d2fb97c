package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.PEAgentThread;
import com.ibm.db2pm.server.base.activation.OPMFeatureActivationService;
import com.ibm.db2pm.server.base.plugin.PEOsgiServerService;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThread;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * PEGlobalInstance .
 * 
 *
 */
public class PEGlobalInstance extends PEInstance {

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
	 * @param serverInstance the reference to the parent server instance
	 * @param iData the reference to the instance data
	 */
	public PEGlobalInstance( PEThread serverInstance,  PEInstanceData iData) {
		super(serverInstance, iData);		
	}

	/**
	 * init.
	 */
	public void init() {
		PEService service=null;

		// adding the service for the OSGi server
		service = new PEOsgiServerService(this, instanceData);
		// Sequence numbers 0 and 1 order the OSGi server service and the feature activation
		// service relative to each other; the services added below set no number.
		service.setServiceStartUpSequenceNumber((short)0);
		this.addService(service,service);

		// adding the feature activation service
		service = new OPMFeatureActivationService(this, instanceData);
		service.setServiceStartUpSequenceNumber((short)1);
		this.addService(service,service);

		// adding the service for the in-flight plug-in
		service = new PEInflightPluginService(this, instanceData);
		// Added after feature activation because its start() asks OPMFeatureActivationManager
		// whether in-flight monitoring is already active.
		this.addService(service,service);

		// adding the clean service
		service = new PECleanService(this, instanceData);
		this.addService(service, service);

		// adding the CMX registry service
		service = new PECmxRegistryService(this, instanceData);
		this.addService(service, service);

		// adding the warehouse service (PERFORMANCEWAREHOUSE): it runs the processes in the schema of this instance, DB2PM,
		// which the warehouse's facade and its window opened without an instance create
		service = new PEPwhService(this, instanceData);
		this.addService(service, service);

		// adding the service of the agent processing (PE_AGENT): its thread takes in the data that the end-to-end agents
		// store while they collect history (HISTORY), every HISTORYINTERVAL times the multiplier of each category
		// switched on in HISTORYDATA (DB2C_SYSTEM, DB2C_APPLICATION)
		service = new PEService(this, instanceData) {
			private PEAgentThread agentThread = null;

			public void start(Connection con) {
				PEParameterTable parameter = new PEParameterTable(instanceData);
				if (!parameter.isParameterEnabled(con, "DB2PM", "PE_AGENT") || !parameter.isParameterEnabled(con, "DB2PM", "HISTORY")) {
					stop(true);
					return;
				}
				int interval = parameter.getIntegerParameter(con, "DB2PM", "HISTORYINTERVAL");
				int[] multipliers = new int[2];
				try (PreparedStatement ps = con.prepareStatement("SELECT HD_MULTIPLIER FROM DB2PM.HISTORYDATA WHERE HD_DATA = ? AND HD_FLAG = 'Y'")) {
					for (int i = 0; i < multipliers.length; i++) {
						// a category switched off is never due (PEAgentThreadCategory)
						ps.setString(1, i == 0 ? "DB2C_SYSTEM" : "DB2C_APPLICATION");
						try (ResultSet rs = ps.executeQuery()) {
							multipliers[i] = rs.next() ? rs.getInt(1) : 0;
						}
					}
				}
				catch (SQLException e) {
					writeToErr("error while reading the history data of the agents. " + e.getMessage());
				}
				if (agentThread == null) {
					isTerminated = false;
					agentThread = new PEAgentThread(Thread.currentThread().getThreadGroup(), instanceData, interval, multipliers[0], multipliers[1]);
					agentThread.start();
				}
				else {
					agentThread.updateParameters(interval, multipliers[0], multipliers[1]);
				}
			}

			public void stop(boolean waitForTermination) {
				if (agentThread != null) {
					if (!isTerminated) {
						agentThread.shutdown();
						isTerminated = true;
					}
					if (waitForTermination) {
						joinThread(agentThread);
						agentThread = null;
					}
				}
			}

			public void processRequest(Connection con, int conRequest) {
				// request 4: the history settings have changed
				if (con != null && conRequest == 4) {
					start(con);
				}
			}
		};
		this.addService(service, service);
	}
}

package com.ibm.db2pm.server.base.service;

import com.ibm.db2pm.server.base.activation.OPMFeatureActivationService;
import com.ibm.db2pm.server.base.plugin.PEOsgiServerService;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThread;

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
	}
}

/*
 * Sets up a monitoring instance by letting a plug-in, chosen by the instance's database type, add
 * the services it needs. The constructor hands this instance back to its parent when that parent
 * is a PEServer. init looks up the plug-in, passes it this instance, the instance data and a
 * plug-in trace wrapper, and releases it afterwards. Without a plug-in for the type, init logs the
 * fact and shuts the instance down.
 */
package com.ibm.db2pm.server.base.service;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.base.PEServer;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;
import com.ibm.db2pm.server.base.plugin.definitions.PEServiceDefinitionPlugin;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEThread;

/**
 * PEMonitoringInstance .
 * 
 *
 */
public class PEMonitoringInstance extends PEInstance {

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
	public PEMonitoringInstance( PEThread serverInstance,  PEInstanceData iData)
	{
		super( serverInstance, iData );

		// Only a PEServer parent receives the back reference; other PEThread parents are left as
		// they are.
		if ( serverInstance instanceof PEServer)
		{
			( ( com.ibm.db2pm.server.base.PEServer ) serverInstance ).setPEInstance( this );
		}
	}

	/**
	 * init.
	 */
	public void init() {
		DatabaseType type = instanceData.getInstance().getI_instance_type();
		PEServiceDefinitionPlugin plugin =
				(PEServiceDefinitionPlugin) OPMPluginUtilities.getOPMPluginImplementation(PEServiceDefinitionPlugin.class, type);
		
		if (plugin != null) {
			try {
				plugin.addRequiredPEServices(this, instanceData, traceRouter.createTraceRouterWrapper(TraceRouter2.PLUGIN));
			}
			finally {
				// Released in finally, so the plug-in is handed back even when adding the services
				// throws.
				OPMPluginUtilities.unGetOPMPluginImplementation(plugin);
			}
		} else {
			writeToLog("OPM monitoring for database type <" + type + "> is not enabled in your installation.");
			writeToErr("OPM monitoring for database type <" + type + "> is not enabled in your installation.");
			traceRouter.println(TraceRouter2.BASE, 1, 
					this.getClass().getName(),
					"Could not load PEServiceDefinitionPlugin for database type <" + type + ">.");

			// With no plug-in, this instance gets no services from init, so it shuts down with
			// code -1.
			this.shutdown(-1, "Shutting down monitoring due to missing plugin.");
		}
	}
}

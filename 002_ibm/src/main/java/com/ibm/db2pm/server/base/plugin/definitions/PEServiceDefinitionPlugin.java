/*
 * Declares an OPM plugin that contributes extra PEService objects for an owning instance, built
 * from its instance data and a plugin tracer.
 */
package com.ibm.db2pm.server.base.plugin.definitions;

import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.base.service.PEService;
import com.ibm.db2pm.server.master.PEInstanceData;

public interface PEServiceDefinitionPlugin extends OPMPlugin {

	public PEService[] addRequiredPEServices(PEInstance owningInstance, PEInstanceData instanceData, PluginTracer tracer);
	
}

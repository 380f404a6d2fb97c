package com.ibm.db2pm.server.base.plugin.impl;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.base.plugin.AbstractOPMPlugin;
import com.ibm.db2pm.server.base.plugin.definitions.PEServiceDefinitionPlugin;
import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;
import com.ibm.db2pm.server.base.service.OPMHistoryService;
import com.ibm.db2pm.server.base.service.OPMInflightAggregationService;
import com.ibm.db2pm.server.base.service.PECimHistService;
import com.ibm.db2pm.server.base.service.PECleanService;
import com.ibm.db2pm.server.base.service.PEEventMonitoringService;
import com.ibm.db2pm.server.base.service.PEFunctionStatusService;
import com.ibm.db2pm.server.base.service.PEHistoryOnlyModeService;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.base.service.PEJobExecutionService;
import com.ibm.db2pm.server.base.service.PEMailService;
import com.ibm.db2pm.server.base.service.PEMonitoredPartitionSetService;
import com.ibm.db2pm.server.base.service.PEPeriodExceptionService;
import com.ibm.db2pm.server.base.service.PEPwhLoadService;
import com.ibm.db2pm.server.base.service.PEPwhService;
import com.ibm.db2pm.server.base.service.PESQLColService;
import com.ibm.db2pm.server.base.service.PESnapHistService;
import com.ibm.db2pm.server.base.service.PEService;
import com.ibm.db2pm.server.base.service.PEUserExitService;
import com.ibm.db2pm.server.base.service.PEWorkloadMonitorService;
import com.ibm.db2pm.server.master.PEInstanceData;

/**
 * The services of an instance that monitors a DB2 LUW database server. Each service reads its own
 * settings (parameter table of the instance schema) when it starts and when its requests arrive, so
 * all of them are added; they are started in the order added.
 */
public class LUWServiceDefinitionPlugin extends AbstractOPMPlugin implements PEServiceDefinitionPlugin {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
			+ "(C) Copyright Example Vendor 2009.\n";

	public DatabaseType getDatabaseType() {
		return DatabaseType.DB2_LUW;
	}

	public PEService[] addRequiredPEServices(PEInstance owningInstance, PEInstanceData instanceData, PluginTracer tracer) {
		PEService[] services = new PEService[] {
				// the partition set and the function status that the collectors below use
				new PEMonitoredPartitionSetService(owningInstance, instanceData),
				new PEFunctionStatusService(owningInstance, instanceData),
				new PEHistoryOnlyModeService(owningInstance, instanceData),
				// HISTORY: snapshot history, SQL activity, in-flight history and its aggregation, CIM history
				new PESnapHistService(owningInstance, instanceData),
				new PESQLColService(owningInstance, instanceData),
				new OPMHistoryService(owningInstance, instanceData),
				new OPMInflightAggregationService(owningInstance, instanceData),
				new PECimHistService(owningInstance, instanceData),
				// PERIODICEXCEPTION, EVENTEXCEPTION, the test mail and the user exit test
				new PEPeriodExceptionService(owningInstance, instanceData),
				new PEEventMonitoringService(owningInstance, instanceData),
				new PEMailService(owningInstance, instanceData),
				new PEUserExitService(owningInstance, instanceData),
				// PERFORMANCEWAREHOUSE and PWHLOAD
				new PEPwhService(owningInstance, instanceData),
				new PEPwhLoadService(owningInstance, instanceData),
				// advise and remote jobs
				new PEJobExecutionService(owningInstance, instanceData),
				// CMXMONITOR, TXTTRACKER, STMTTRACKER, STMTMETTRACKER
				new PEWorkloadMonitorService(owningInstance, instanceData),
				// cleaning of the in-flight and end-to-end history that the services above write
				new PECleanService(owningInstance, instanceData) };
		for (PEService service : services) {
			owningInstance.addService(service, service);
			trace(tracer, PluginTracer.detailLevel.TRACE, "Service added: " + service.getClass().getName());
		}
		return services;
	}
}

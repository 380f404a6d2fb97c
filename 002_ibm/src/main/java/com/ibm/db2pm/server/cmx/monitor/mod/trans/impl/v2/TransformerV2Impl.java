package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v2;

import com.ibm.db2pm.server.cmx.monitor.mod.CmxMonitorModule;
import com.ibm.db2pm.server.cmx.monitor.mod.event.ITimeSlotAssigner;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.ITransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationManager;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.ClientContextTransformerImpl;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.ClientRuntimeTransformerImpl;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.DimensionsTransformerImpl;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.TransformerV1Impl;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.rules.ICmxRules;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.merger.algorithm.DataMergingException;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

/**
 * Version 2 transformer. It reuses the version 1 client context, client runtime
 * and dimensions transformers and plugs in the version 2 statement and
 * transaction transformers.
 */
public class TransformerV2Impl extends TransformerV1Impl implements com.ibm.db2pm.server.cmx.monitor.mod.trans.ITransformer {

	/**
	 * This string is never read. The annotation only silences the unused-field warning.
	 */
	@SuppressWarnings("unused")
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +  
		"5724-F89\n" +  
		"5724-F90\n" +  
		"5655-J49\n" +  
		"5655-J50\n" +  
		"5697-H82\n" +  
		"\n" +  
		"(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * Constructor of transformer specifying collaboration information
	 * 
	 * @param factFacade the {@link FactFacade} which should be used for creation of fact objects
	 * @param dimensionFacade the {@link DimensionFacade} which should be used for query related dimensions
	 * @param daoExceptionHandler the {@link DAOException.IDAOExceptionHandler} which should be used for handling DB errors
	 * @param mergingExceptionHandler the {@link DataMergingException.IDataMergingExceptionHandler} which should be used for handling errors during merging of data
	 * @param tracer the {@link ITracer} which should be used for logging most important messages
	 * @param settings the {@link MonitorSettings} which should is used for current module
	 * @param containerServices the {@link IContainerServices} which is available for module in order to get services from wrapping container
	 * @param packageDropper the {@link TransformationManager.PackageDropper} which is responsible for dropping packages which could not be used
	 * @param timeslotAssigner the {@link ITimeSlotAssigner} which should be used for retrieving snaptotime values for toc elements
	 * @param transformationRules rules containing thresholds and transformation switches
	 * @param dependencyConfiguration configuration of dependencies needed for transformation
	 */
	public TransformerV2Impl(FactFacade factFacade, DimensionFacade dimensionFacade,
			DAOException.IDAOExceptionHandler daoExceptionHandler, DataMergingException.IDataMergingExceptionHandler mergingExceptionHandler,
			ITracer tracer, MonitorSettings settings, IContainerServices containerServices, TransformationManager.PackageDropper packageDropper,
			ITimeSlotAssigner timeslotAssigner, ICmxRules transformationRules, CmxMonitorModule.DependencyFactory dependencyConfiguration) {		
		// Passed in the order the version 1 constructor expects: the client context, client
		// runtime and dimensions transformers, which are version 1, then the statement and
		// transaction transformers from this package. Those last two are version 2 because their
		// names resolve to this package. The statement transformer gets only the statement
		// execution rules from transformationRules. Both version 2 transformers build facts
		// through the same factFacade and trace through the same tracer as the rest.
		super(factFacade, dimensionFacade, daoExceptionHandler, mergingExceptionHandler, tracer, settings, containerServices, packageDropper,
				timeslotAssigner, transformationRules, dependencyConfiguration, 
				new ClientContextTransformerImpl(tracer), new ClientRuntimeTransformerImpl(factFacade, tracer, settings), 
				new DimensionsTransformerImpl(tracer), new StatementTransformerImpl(factFacade, transformationRules.statementExecutionsRules(), tracer), new TransactionTransformerImpl(factFacade, tracer));
	}
}

package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v3;

import com.ibm.db2pm.server.cmx.monitor.mod.CmxMonitorModule;
import com.ibm.db2pm.server.cmx.monitor.mod.event.ITimeSlotAssigner;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.ITransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationManager;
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
 * Version-3 transformer. It reuses the v1 base and the v1 DimensionsTransformerImpl, and uses this
 * package's client context, client runtime, statement and transaction transformers.
 */
public class TransformerV3Impl
extends TransformerV1Impl
implements ITransformer
{
  private final static String COPYRIGHT =
      "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Static fields are not polymorphic, so the value is exposed through getAttributesCount instead.
   */
  protected final static int ATTRIBUTES_COUNT = 11;


  /**
   * constructor
   *
   * @param aFactFacade the FactFacade instance to use
   * @param aDimensionFacade the DimensionFacade instance to use
   * @param daoExceptionHandler the IDAOExceptionHandler instance to delegate DAOExceptions to
   * @param mergingExceptionHandler the IDataMergingExceptionHandler instance to delegate DataMerging exceptions to
   * @param tracer the ITracer instance to use
   * @param someConfigurationSettings the MonitorSettings instance to use
   * @param containerServices the IContainerServices instance to use
   * @param aPackageDropper the PackageDropper instance to use
   * @param timeslotAssigner the ITimeSlotAssigner instance to use
   * @param transformationRules the ICmxRules instance to be delegated some rules to
   * @param daoDependencyFactory the DependencyFactory to build the dependent according to configuration
   */
  public TransformerV3Impl(FactFacade aFactFacade,
                           DimensionFacade aDimensionFacade,
                           DAOException.IDAOExceptionHandler daoExceptionHandler,
                           DataMergingException.IDataMergingExceptionHandler mergingExceptionHandler,
                           ITracer tracer,
                           MonitorSettings someConfigurationSettings,
                           IContainerServices containerServices,
                           TransformationManager.PackageDropper aPackageDropper,
                           ITimeSlotAssigner timeslotAssigner,
                           ICmxRules transformationRules,
                           CmxMonitorModule.DependencyFactory daoDependencyFactory)
  {
    // The trailing transformer arguments must stay in the order of the superclass constructor
    // parameters.
    super(aFactFacade,
          aDimensionFacade,
          daoExceptionHandler,
          mergingExceptionHandler,
          tracer,
          someConfigurationSettings,
          containerServices,
          aPackageDropper,
          timeslotAssigner,
          transformationRules,
          daoDependencyFactory,
          new ClientContextTransformerImpl(tracer),
          new ClientRuntimeTransformerImpl(aFactFacade, tracer, someConfigurationSettings),
          new DimensionsTransformerImpl(tracer),
          new StatementTransformerImpl(aFactFacade,  transformationRules.statementExecutionsRules(), tracer),
          new TransactionTransformerImpl(aFactFacade, tracer));
  }


  /**
   * returns the count of attributes to be found in the complex element
   * being processed
   *
   * @return the corresponding attributes count
   */
  @Override
  protected int getAttributesCount()
  {
    // Qualified explicitly so that this class's count of 11 is returned, not a superclass constant
    // of the same name.
    return TransformerV3Impl.ATTRIBUTES_COUNT;
  }


} // TransformerV3Impl

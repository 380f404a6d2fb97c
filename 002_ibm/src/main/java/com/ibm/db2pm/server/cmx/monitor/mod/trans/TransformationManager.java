package com.ibm.db2pm.server.cmx.monitor.mod.trans;

import com.ibm.db2pm.server.cmx.monitor.mod.CmxMonitorModule;
import com.ibm.db2pm.server.cmx.monitor.mod.event.ITimeSlotAssigner;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IClientRuntimeSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.IStatementExecutionsSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.ITransactionExecutionsSink;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1.TransformerV1Impl;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v2.TransformerV2Impl;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v3.TransformerV3Impl;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.rules.CmxRulesFactory;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.rules.ICmxRules;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.merger.algorithm.DataMergingException;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.lang.ref.SoftReference;
import java.util.Arrays;

/**
 * Dispatches CMX messages to the transformer matching their protocol version.
 */
public class TransformationManager implements ITransformer
{
  // --------------------------------------------------------------------------------------
  // member variables
  // --------------------------------------------------------------------------------------

  /**
   * Created to persist relational model.
   */
  private final FactFacade factFacade;

  /**
   * Facade for persisting dimensions.
   */
  private final DimensionFacade dimensionFacade;
  
  /**
   * Tracer of the application.
   */
  private final ITracer tracer;
  
  /**
   * Settings of the application.
   */
  private final MonitorSettings settings;

  /**
   * Passed through to the transformers to handle errors from the DAO layer.
   */
  private final DAOException.IDAOExceptionHandler daoExceptionHandler;

  /**
   * Passed through to the transformers to handle errors from the aggregation phase.
   */
  private final DataMergingException.IDataMergingExceptionHandler mergingExceptionHandler;

  private final PackageDropper packageDropper;
  
  /**
   * Instance of {@link TransformerV1Impl} for transforming V1-packets.
   */
  private final TransformerV1Impl transformerV1;
  
  /**
   * Instance of {@link TransformerV2Impl} for transforming V2-packets.
   */
  private final TransformerV2Impl transformerV2;
  
  /**
   * Instance of TransformerV3Impl for transforming V3 packets.
   */
  private final TransformerV3Impl transformerV3;
  
  /**
   * Services which container provides to the modules loaded into the container
   */
  private final IContainerServices containerServices;


  // --------------------------------------------------------------------------------------
  // Constructor
  // --------------------------------------------------------------------------------------
  /**
   * Creates the {@link TransformationManager} for the {@link CmxMonitorModule}
   * with all necessary references being passed.
   * 
   *  @param factFacade {@link FactFacade} which gives access to persisting datatoobjects
   *  @param dimensionFacade {@link DimensionFacade} which gives access to persisting dimensions
   *  @param daoExceptionHandler - A handler for dealing with DAO-layer errors.
   *  @param mergingExceptionHandler - A handler for dealing with errors during the aggregation phase.
   *  @param timeSlotAssigner {@link ITimeSlotAssigner} passed to the transformers.
   *  @param tracer {@link ITracer} The tracer which is used to put messages to the log-file.
   *  @param settings {@link MonitorSettings} The settings which give information about the behavior of the workloadmonitor cmx.
   *  @param containerServices Services which the container provides to the modules.
   *  @param dependencyConfiguration Provides the statement key types to be processed and is passed to the transformers.
   */
  public TransformationManager(FactFacade factFacade, DimensionFacade dimensionFacade,
      DAOException.IDAOExceptionHandler daoExceptionHandler, 
      DataMergingException.IDataMergingExceptionHandler mergingExceptionHandler, 
      ITimeSlotAssigner timeSlotAssigner, 
      ITracer tracer, MonitorSettings settings,
      IContainerServices containerServices,
      CmxMonitorModule.DependencyFactory dependencyConfiguration)
  {
    this.factFacade = factFacade;
    this.dimensionFacade = dimensionFacade;
    this.daoExceptionHandler = daoExceptionHandler;
    this.mergingExceptionHandler = mergingExceptionHandler;
    this.tracer = tracer;
    this.settings = settings;
    this.containerServices = containerServices;
        
    // A single dropper is shared by all three transformers, so every drop reason is logged with
    // the same format and tracer.
    this.packageDropper = new PackageDropper(tracer);
    // The rules are built once from the configured statement key types and shared by all protocol
    // versions, so every version filters statements the same way.
    ICmxRules transformationRules = CmxRulesFactory.createRules(dependencyConfiguration.getStatementKeyTypesToBeProcessed(), tracer);
    
    // All three transformers get the same facades, handlers and time slot assigner, so data from
    // different protocol versions is persisted and aggregated the same way.
    this.transformerV1 = new TransformerV1Impl(
    		this.factFacade, this.dimensionFacade, this.daoExceptionHandler, 
    		this.mergingExceptionHandler, tracer, this.settings, this.containerServices, 
    		this.packageDropper, timeSlotAssigner, transformationRules, dependencyConfiguration);
    
    this.transformerV2 = new TransformerV2Impl(
    		this.factFacade, this.dimensionFacade, this.daoExceptionHandler, 
    		this.mergingExceptionHandler, tracer, this.settings, this.containerServices, 
    		this.packageDropper, timeSlotAssigner, transformationRules, dependencyConfiguration);
    
    this.transformerV3 = new TransformerV3Impl(
    		this.factFacade, this.dimensionFacade, this.daoExceptionHandler, 
    		this.mergingExceptionHandler, tracer, this.settings, this.containerServices, 
    		this.packageDropper, timeSlotAssigner, transformationRules, dependencyConfiguration);
  }
  

  // --------------------------------------------------------------------------------------
  // methods
  // --------------------------------------------------------------------------------------

  // ############################
  // # interface ITransformer
  // ############################
  
  
  /**
   * Passes the message to the transformer of its protocol version; messages of unknown
   * protocol versions are logged as dropped.
   */
  public void transformAndPersist(final String clientId, final String clientHost, final Object messageConcentratorId,
      final ProtocolVersion currentProtocolVersion, final SoftReference<Object[]> cmxMessageSoftRef,
      final Object[] cmxMessageHardRef, final boolean cmxMessageWasAlwaysNull, final long arrivalTimestamp,
      final ITransactionExecutionsSink transactionExecutionsSink,
      final IStatementExecutionsSink statementExecutionsSink, final IClientRuntimeSink clientRuntimeSink)
  {
    // Switching on a null version throws NullPointerException, so callers must always pass a
    // version, using UNKNOWN when it could not be determined.
    switch (currentProtocolVersion)
    {
      case VERSION_1:
        this.transformerV1.transformAndPersist(clientId, clientHost, messageConcentratorId, currentProtocolVersion,
            cmxMessageSoftRef, cmxMessageHardRef, cmxMessageWasAlwaysNull, arrivalTimestamp, 
            transactionExecutionsSink, statementExecutionsSink, clientRuntimeSink);
        break;
      case VERSION_2:
        this.transformerV2.transformAndPersist(clientId, clientHost, messageConcentratorId, currentProtocolVersion,
            cmxMessageSoftRef, cmxMessageHardRef, cmxMessageWasAlwaysNull, arrivalTimestamp, 
            transactionExecutionsSink, statementExecutionsSink, clientRuntimeSink);
        break;
      case VERSION_3:
        this.transformerV3.transformAndPersist(clientId, clientHost, messageConcentratorId, currentProtocolVersion,
            cmxMessageSoftRef, cmxMessageHardRef, cmxMessageWasAlwaysNull, arrivalTimestamp, 
            transactionExecutionsSink, statementExecutionsSink, clientRuntimeSink);
        break;
      case UNKNOWN:
      // The default branch also catches any constant added to ProtocolVersion later without its
      // own case, so that package is logged as dropped instead of being ignored silently.
      default:
    	// The hard reference is preferred because the soft one may already be cleared, in which
    	// case get() yields null and the log shows "null". When the hard reference is null, the
    	// soft reference itself must be non-null.
    	this.packageDropper.logPackageDropped(
            cmxMessageHardRef != null ? cmxMessageHardRef : cmxMessageSoftRef.get(),
            PackageDropReason.UNKNOWN_PROTOCOL_VERSION);
    }
  }

  /**
   * Enumeration of reasons, why the packet could be dropped during transforming or persisting step.
   */
  public static enum PackageDropReason
  {
    /**
     * Each message ends in ". " because it is appended directly before "Description: " or "Dropped
     * package: ".
     */
    BY_TIMESLOT_ASSIGNER("Package dropped by timeSlotAssigner. ")
    , UNKNOWN_PROTOCOL_VERSION("Wrong protocol version. ")
    , MALFORMED_MESSAGE_FORMAT("Wrong message format. ")
    , STORING_MESSAGE_ERROR("Error during storing extracted objects. ")
    , NO_CLIENT_CONTEXT("Cannot find matching Client Context. ")
    , OUT_OF_MEMORY("JVM needs more memory. ", ITracer.TraceLevel.ERROR);

    private final String dropReasonMessage;
    private final ITracer.TraceLevel traceLevel;

    /**
     * Enumeration constructor
     * 
     * @param dropReasonMessage
     */
    PackageDropReason(String dropReasonMessage)
    {
      this.dropReasonMessage = dropReasonMessage;
      this.traceLevel = ITracer.TraceLevel.TRACE;
    }

    /**
     * Enumeration constructor
     * 
     * @param dropReasonMessage
     * @param traceLevelForLog
     */
    PackageDropReason(String dropReasonMessage, ITracer.TraceLevel traceLevelForLog)
    {
      this.dropReasonMessage = dropReasonMessage;
      this.traceLevel = traceLevelForLog;
    }

    /**
     * Returns the drop message, because logPackageDropped appends the enum value itself to the log
     * text.
     */
    public String toString()
    {
      return this.dropReasonMessage;
    }

  }

  /**
   * Used for logging of dropped packages.
   */
  public static class PackageDropper
  {
    private final ITracer tracer;

    /**
     * Constructor.
     * 
     * @param tracer
     */
    public PackageDropper(ITracer tracer)
    {
      this.tracer = tracer;
    }

    /**
     * @param droppedObject
     * @param reason
     * @param description
     */
    public void logPackageDropped(final Object[] droppedObject, final PackageDropReason reason,
        final String description)
    {
      // The level is checked first so that deepToString of a possibly large message only runs when
      // the entry will actually be written.
      if (tracer.isLevelEqualOrBroader(reason.traceLevel))
      {
        StringBuffer messageBuffer = new StringBuffer();
        messageBuffer.append("PackageDropper: ");
        messageBuffer.append(reason);
        // A null or empty description leaves out the whole "Description:" part. For example,
        // UNKNOWN_PROTOCOL_VERSION with no description logs "PackageDropper: Wrong protocol
        // version. Dropped package: [...]".
        if (description != null && description.length() > 0)
        {
          messageBuffer.append("Description: ");
          messageBuffer.append(description);
          messageBuffer.append(". ");
        }
        tracer.log(reason.traceLevel, this.getClass(), messageBuffer.toString() + "Dropped package: "
            + Arrays.deepToString(droppedObject));
      }
    }

    /**
     * @param droppedObject
     * @param reason
     */
    public void logPackageDropped(final Object[] droppedObject, final PackageDropReason reason)
    {
      // Passes an empty description, so the entry has no "Description:" part.
      logPackageDropped(droppedObject, reason, "");
    }
  }

}

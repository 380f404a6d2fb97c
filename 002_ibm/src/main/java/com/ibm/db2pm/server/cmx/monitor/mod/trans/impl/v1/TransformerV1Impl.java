package com.ibm.db2pm.server.cmx.monitor.mod.trans.impl.v1;

import com.ibm.db2pm.server.cmx.monitor.mod.CmxMonitorModule;
import com.ibm.db2pm.server.cmx.monitor.mod.event.ITimeSlotAssigner;
import com.ibm.db2pm.server.cmx.monitor.mod.to.ClientRuntimeTO;
import com.ibm.db2pm.server.cmx.monitor.mod.to.StatementExecutionTO;
import com.ibm.db2pm.server.cmx.monitor.mod.to.TransactionExecutionTO;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.IClientContextTransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.IClientRuntimeTransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.IDimensionsTransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.IStatementTransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.ITransactionTransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.ITransformer;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.ProtocolVersion;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationException;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationManager;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.rules.ICmxRules;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.ClientContextTO;
import com.ibm.db2pm.server.dataloader.to.ClientInformationTO;
import com.ibm.db2pm.server.dataloader.to.HistoryTocTO;
import com.ibm.db2pm.server.dataloader.to.TransferObjectTools;
import com.ibm.db2pm.server.dimensionsbuilder.BuilderException;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawClientContextData;
import com.ibm.db2pm.server.dimensionsbuilder.impl.rawdata.RawDimensionsData;
import com.ibm.db2pm.server.merger.DataProcessingException;
import com.ibm.db2pm.server.merger.algorithm.DataMergingException;
import com.ibm.db2pm.server.merger.algorithm.aggregation.DimensionalGrouping;
import com.ibm.db2pm.server.statementtracker.StmtId;
import com.ibm.db2pm.server.statementtracker.StmtType;
import com.ibm.db2pm.server.statementtracker.stmtbuffer.IStatementBuffer;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;
import com.ibm.pdq.tools.DataVersion;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link ITransformer} for transformation of given Extended Insight Messages into
 * corresponding {@link com.ibm.db2pm.server.dataloader.to} elements.<BR>
 * Every invocation of transformation process hands the created elements over to the given sinks.<BR>
 * <BR>
 * The class is NOT thread safe.
 */
public class TransformerV1Impl implements ITransformer {

	/**
	 * The maximum allowed number of entries in the client context lookup table.
	 */
	protected final int CLIENT_CONTEXT_MAPPING_MAX_ENTRIES;

	/**
	 * Number of attributes.
	 */
	protected final static int ATTRIBUTES_COUNT = 9;

	protected final IStatementTransformer statementTransformer;
	protected final ITransactionTransformer  transactionTransformer;
	protected final IClientContextTransformer clientContextTransformer;
	protected final IClientRuntimeTransformer clientRuntimeTransformer;
	protected final IDimensionsTransformer dimensionsTransformer;

	protected final ITimeSlotAssigner timeslotAssigner;
	protected final FactFacade factFacade;
	protected final DimensionFacade dimensionFacade;
	protected final ITracer tracer;
	protected final MonitorSettings settings;
	protected final IContainerServices containerServices;
	protected final DAOException.IDAOExceptionHandler daoExceptionHandler;
	protected final DataMergingException.IDataMergingExceptionHandler mergingExceptionHandler;
	protected final TransformationManager.PackageDropper packageDropper;

	/**
	 * Map linking CMX client to client contexts.
	 * The client id can not be used for identification of ClientContext object, we have
	 * to combine clientID with dataSourceId, so we have constructed proper ClientContextKey for it.
	 * TODO: this is non-persistent storage, so after restart the client context
	 * from postconn is not known. 
	 */
	protected final Map<ClientContextKey, RawClientContextData> clientContextToTransferObject;

	/**<p>Pdq version taken from the PE-Server library</p>*/
	protected static final String peServerPdqVersion = new StringBuilder().append(DataVersion.getProductVersion()).toString();

	/**<p>To log verification of PE-Server pdq version and the client one only once to the console</p>*/
	protected boolean differentPdqVersionsErrorAlreadyPrintedToConsole=false;

	protected final ICmxRules transformationRules;
	protected final CmxMonitorModule.DependencyFactory dependencyConfiguration;

	/**
	 * Prepares dependencies.<BR>
	 * 
	 * @param factFacade						the application-wide facade for storing facts
	 * @param dimensionFacade					the application-wide facade for storing dimensions
	 * @param daoExceptionHandler				distributes the reported DAO exceptions
	 * @param mergingExceptionHandler			distributes the reported merging exceptions
	 * @param tracer							must implement {@link ITracer}
	 * @param settings							Object storing configuration settings
	 * @param containerServices					The object giving access to container services like the console
	 * @param packageDropper					The object responsible for unified logging the info about dropping of given CMX Package (transaction of statement executions)
	 * @param timeslotAssigner                  Object responsible for assigning of timestamps (timeslots) to packages with transaction or statement executions
	 * @param transformationRules 				object responsible to prepare rules for transformation of CMX message to transaction or statement execution entity
	 * @param dependencyFactory 				The factory providing dependent objects
	 * @param statementTransformer 				The object responsible for transformation StatementExecutions from the Extended Insight Message
	 * @param transactionTransformer 			The object responsible for transformation TransactionExecutions from the Extended Insight Message
	 * @param clientContextTransformer 			The object responsible for extraction ClientInformations data storable in ClientContext model object from the Extended Insight Message
	 * @param clientRuntimeTransformer 			The object responsible for extraction ClientRuntime model item data from the Extended Insight Message
	 * @param dimensionsTransformer 			The object responsible for extraction Dimensions data from the Extended Insight Message
	 */
	protected TransformerV1Impl(final FactFacade factFacade,
								final DimensionFacade dimensionFacade,
								final DAOException.IDAOExceptionHandler daoExceptionHandler,
								final DataMergingException.IDataMergingExceptionHandler mergingExceptionHandler,
								final ITracer tracer,
								final MonitorSettings settings,
								final IContainerServices containerServices,
								final TransformationManager.PackageDropper packageDropper,
								final ITimeSlotAssigner timeslotAssigner,
								final ICmxRules transformationRules,
								final CmxMonitorModule.DependencyFactory dependencyFactory,
								final IClientContextTransformer clientContextTransformer,
								final IClientRuntimeTransformer clientRuntimeTransformer,
								final IDimensionsTransformer dimensionsTransformer,
								final IStatementTransformer statementTransformer,
								final ITransactionTransformer transactionTransformer){
		this.factFacade = factFacade;
		this.dimensionFacade = dimensionFacade;
		this.daoExceptionHandler = daoExceptionHandler;
		this.mergingExceptionHandler = mergingExceptionHandler;
		this.tracer = tracer;
		this.settings = settings;
		this.containerServices = containerServices;
		this.packageDropper = packageDropper;
		this.timeslotAssigner = timeslotAssigner;
		this.transformationRules = transformationRules;
		this.dependencyConfiguration = dependencyFactory;
		this.clientContextTransformer = clientContextTransformer;
		this.clientRuntimeTransformer = clientRuntimeTransformer;
		this.dimensionsTransformer = dimensionsTransformer;
		this.transactionTransformer = transactionTransformer;
		this.statementTransformer = statementTransformer;
		// Read once, so later changes to the setting do not resize the lookup table.
		this.CLIENT_CONTEXT_MAPPING_MAX_ENTRIES = this.settings.getLookupTableMaxSize();

		/* Initialize lookup table. */
		this.clientContextToTransferObject = new LinkedHashMap<ClientContextKey, RawClientContextData>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<ClientContextKey, RawClientContextData> eldest) {
				// The map keeps insertion order, so once a put pushes the size past
				// CLIENT_CONTEXT_MAPPING_MAX_ENTRIES, the entry inserted earliest is dropped even
				// if its client is still active. Replacing the value of an existing key does not
				// move that key to the end. With a limit of 100, the 101st distinct key evicts the
				// first one. A limit of 0 or less drops every entry right after it is put.
				if (size() > CLIENT_CONTEXT_MAPPING_MAX_ENTRIES) {
					return true;
				} else {
					return false;
				}
			}
		};
	}

	/**
	 * Creates normal instance of implementation by using normal instances of helper classes.
	 * 
	 * @param factFacade						the application-wide facade for storing facts
	 * @param dimensionFacade					the application-wide facade for storing dimensions
	 * @param daoExceptionHandler				distributes the reported DAO exceptions
	 * @param mergingExceptionHandler			distributes the reported merging exceptions
	 * @param tracer							must implement {@link ITracer}
	 * @param settings							Object storing configuration settings
	 * @param containerServices					The object giving access to container services like the console
	 * @param packageDropper					The object responsible for unified logging the info about dropping of given CMX Package (transaction of statement executions)
	 * @param timeslotAssigner                  Object responsible for assigning of timestamps (timeslots) to packages with transaction or statement executions
	 * @param transformationRules 				object responsible to prepare rules for transformation of CMX message to transaction or statement execution entity
	 * @param dependencyFactory 				The factory providing dependent objects
	 */
	public TransformerV1Impl(final FactFacade factFacade,
							 final DimensionFacade dimensionFacade,
							 final DAOException.IDAOExceptionHandler daoExceptionHandler,
							 final DataMergingException.IDataMergingExceptionHandler mergingExceptionHandler,
							 final ITracer tracer,
							 final MonitorSettings settings,
							 final IContainerServices containerServices,
							 final TransformationManager.PackageDropper packageDropper,
							 final ITimeSlotAssigner timeslotAssigner,
							 final ICmxRules transformationRules,
							 final CmxMonitorModule.DependencyFactory dependencyFactory){
		this(factFacade,
				dimensionFacade,
				daoExceptionHandler,
				mergingExceptionHandler,
				tracer,
				settings,
				containerServices,
				packageDropper,
				timeslotAssigner,
				transformationRules,
				dependencyFactory,
				new ClientContextTransformerImpl(tracer), 						/* clientContextTransformer */
				new ClientRuntimeTransformerImpl(factFacade, tracer, settings), /* clientRuntimeTransformer */
				new DimensionsTransformerImpl(tracer), 							/* dimensionsTransformer */
				new StatementTransformerImpl(factFacade, transformationRules.statementExecutionsRules(), tracer),/* statementTransformer */
				new TransactionTransformerImpl(factFacade, tracer));/* transactionTransformer */
	}

	// implements ITransformer
	@Override
	public void transformAndPersist(final String clientId,
									final String clientHost,
									final Object datasourceID,
									final ProtocolVersion protocolVersion,
									final SoftReference<Object[]> cmxMessageSoftRef,
									Object[] cmxMessageHardRef,
									final boolean cmxMessageWasAlwaysNull,
									final long arrivalTimestamp,
									final ITransactionExecutionsSink transactionExecutionsSink,
									final IStatementExecutionsSink statementExecutionsSink,
									final IClientRuntimeSink clientRuntimeSink) {

		// A non-null hard reference always wins. The soft reference is read only when no hard
		// reference was given, and by then the garbage collector may already have cleared it.
		final Object[] cmxMessage = ((cmxMessageHardRef == null) ? (cmxMessageSoftRef.get()) : (cmxMessageHardRef));

		/* Ignore message. */
		if (cmxMessage == null) {

			// The flag separates a message that never existed from one whose soft reference was
			// cleared. Both cases log a null message.
			if (cmxMessageWasAlwaysNull) {
				this.packageDropper.logPackageDropped(cmxMessage, TransformationManager.PackageDropReason.MALFORMED_MESSAGE_FORMAT, "Received Extended Insight Message is null");
			} else {

				/* The CMX Message was garbage collected. */
				this.packageDropper.logPackageDropped(cmxMessage, TransformationManager.PackageDropReason.OUT_OF_MEMORY, "Extended Insight Message is null due to cleaning soft-reference by GC");
			}

			return;
		}

		// A missing host is only traced; the message is still processed.
		if (clientHost == null && this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
			this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
					new StringBuilder("null value of clientHost associated with Extended Insight Message ").append(Arrays.deepToString(cmxMessage)).toString());
		}

		/* Assert not null. */
		if (datasourceID == null) {
			this.packageDropper.logPackageDropped(cmxMessage, TransformationManager.PackageDropReason.MALFORMED_MESSAGE_FORMAT, "datasourceId is null");
			return;
		}

		// Any Number subtype is accepted, and only its toString value enters the key.
		if ( ! (datasourceID instanceof Number) ){
			this.packageDropper.logPackageDropped(cmxMessage,
												  TransformationManager.PackageDropReason.MALFORMED_MESSAGE_FORMAT,
												  new StringBuilder("dataSourceId expected to be ").append(Number.class)
													  .append(" but was: ").append(datasourceID.getClass()).toString());
			return;
		}

		// The key uses the number's decimal text. An Integer 42 and a Long 42 from the same client
		// give the same key "42", while a Double 42.0 gives "42.0" and therefore a different key.
		final ClientContextKey clientContextKey = new ClientContextKey(clientId, datasourceID.toString());

		this.actualTransformationAndPersisting(cmxMessage,
											   clientContextKey,
											   clientHost,
											   arrivalTimestamp,
											   transactionExecutionsSink,
											   statementExecutionsSink,
											   clientRuntimeSink,
											   protocolVersion);
	}


	/**
	 * Reads the relevant section of Extended Insight Message and creates the TOs for:
	 * ClientContext, ClientRuntime, Dimensions and StatementExecutions (if any).
	 * Every data item extracted from the Extended Insight Message is handed over to corresponding persistence entities.
	 *
	 * @param cmxMessage Extended Insight Message in the form of array with data extracted from received package.
	 * @param clientContextKey Class allows to identify the ClientContext object
	 * @param clientHost The host name of source system which sent the package with Extended Insight Message
	 * @param arrivalTimestamp The timestamp of Extended Insight Message delivery to PE Server
	 * @param transactionExecutionsSink The data interface storing created Transactions data into some persistence layer
	 * @param statementExecutionsSink The data interface storing created Statements data into some persistence layer
	 * @param clientRuntimeSink The data interface storing Client Runtime objects into some persistence layer
	 * @param protocolVersion 	the protocol version of the message
	 */
	private void actualTransformationAndPersisting(final Object[] cmxMessage, //NOPMD
							             	  	   final ClientContextKey clientContextKey,
												   final String clientHost,
												   final long arrivalTimestamp,
												   final ITransactionExecutionsSink transactionExecutionsSink,
												   final IStatementExecutionsSink statementExecutionsSink,
												   final IClientRuntimeSink clientRuntimeSink,
												   final ProtocolVersion protocolVersion) { //NOPMD
		
		// The buffer is shared by the trace blocks below, and each one clears it with setLength(0)
		// before use.
		StringBuffer sb = new StringBuffer(); //NOPMD
		ClientContextTO clientContext = null;

		try {
			/* 
			 *  assume that clientContext is not changed and we access into map.
			 *  this may change later.
			 */
			boolean isClientContextStored = true;

			/* Multiple client contexts from one client are handled seriatim, using the latest client context encountered. */
			RawClientContextData rawClientContext = null;
			if (cmxMessage != null) {
			   rawClientContext = this.clientContextTransformer.transform(cmxMessage, clientContextKey, clientHost, protocolVersion);
			} 
			/* 
			 * no client context in the message: use the one known for this client
			 */
			if (rawClientContext == null) {
				// Falls back to the context cached for this client and data source. With none
				// cached, the message cannot be placed and is dropped.
				rawClientContext = this.clientContextToTransferObject.get(clientContextKey);
				if (rawClientContext == null) {
					this.packageDropper.logPackageDropped(cmxMessage, TransformationManager.PackageDropReason.NO_CLIENT_CONTEXT); 
	
					/* The Extended Insight Message can not be transformed into required elements, because there is no client postconn
					 * information for this client. */
					return;
				}
			} else {
				isClientContextStored = false; // will be stored below
			}

			try {
				// If building fails, processing stops before anything is stored, and clientContext
				// stays null for the pdq check in the catch block.
				clientContext = this.dimensionFacade.createClientContext(rawClientContext);
			} catch (BuilderException e) {
				throw new TransformationException("Cannot build ClientContext object.", e, cmxMessage); //NOPMD
			}
			
			/* Find an appropriate UTC time slot for the database associated with current message.
			 * -1 means the message is rejected.
			 */
			long utcTimeSlotInMillis =
					this.timeslotAssigner.getTimeSlotInMillis(clientContext.getDatabaseName(), clientContextKey, arrivalTimestamp);
			// -1 is the rejection value. Any other value serves as the UTC time slot in
			// milliseconds for every item created from this message.
			if (utcTimeSlotInMillis == -1){
				this.packageDropper.logPackageDropped(cmxMessage, TransformationManager.PackageDropReason.BY_TIMESLOT_ASSIGNER);
				return;
			}


			/* Verify the message format. */
			if (cmxMessage == null ) {
				this.packageDropper.logPackageDropped(cmxMessage, TransformationManager.PackageDropReason.MALFORMED_MESSAGE_FORMAT, "Message is null");
				return;
			}
			// The message must have exactly getAttributesCount() entries, 9 here unless a subclass
			// overrides it. The client context and time slot steps above run before this check and
			// therefore see messages of any length.
			if (cmxMessage.length != this.getAttributesCount()) {
				this.packageDropper.logPackageDropped(cmxMessage,
													  TransformationManager.PackageDropReason.MALFORMED_MESSAGE_FORMAT,
													  new StringBuilder("expected ").append(this.getAttributesCount())
														  .append(" arguments, but was ").append(cmxMessage.length).toString());
				return;
			}
			
			// A context taken from the message reaches the warehouse and the lookup table only
			// after the time slot and format checks have passed. A message rejected by those
			// checks leaves the context cached for this key unchanged.
			if ( ! isClientContextStored ) {
				// The returned object replaces the local one, so the client runtime transformation
				// below works with the context as stored, not as built.
				clientContext = this.dimensionFacade.storeClientContext(clientContext);	
				// Overwrites any context cached for this key. The key keeps its original position
				// in the eviction order.
				this.clientContextToTransferObject.put(clientContextKey, rawClientContext);

				// Because of the else-if, the shorter TRACE summary appears only when the full
				// COMPLETE dump is not logged.
				if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
			    	sb.setLength(0);
			    	sb.append(this.getClass().getSimpleName());
			    	sb.append(": ");
			    	sb.append("Client Context extracted from <postconn> and stored into warehouse: ");
			    	sb.append(clientContext.toString());
		    		this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(), sb.toString());
			
				} else if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
			    	sb.setLength(0);
			    	sb.append("TransformerImpl: ");
			    	sb.append("Client Context extracted from <postconn> and stored into warehouse: ");
			    	sb.append("db name="); sb.append(clientContext.getDatabaseName());
			    	sb.append(", db port="); sb.append(clientContext.getDatabasePort());
			    	sb.append(", host="); sb.append(clientContext.getHostName());
		
		    		this.tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), sb.toString());
				}
			}

		    /* Transform incoming CMX-Message table data into array of RawDimensionsData (new Dimensions Builder rawdata format). */
		    ArrayList<RawDimensionsData> dimensions = this.dimensionsTransformer.transform(cmxMessage);
		    // Dimensions may be null, and the null is still passed to the statement and
		    // transaction transformers.
		    if (dimensions != null) {
			    if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
			    	sb.setLength(0);
			    	sb.append(this.getClass().getSimpleName());
			    	sb.append(": ");
			    	sb.append("Dimensions extracted from Extended Insight Message: ");
			    	sb.append(dimensions.size());
			    	this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(), sb.toString());
			    }
		    }
		    
		    /* Transform the data to create the TOs of StatementExecutions, collecting the history ToCs grouped by dimensions. */
		    Map<DimensionalGrouping, HistoryTocTO> groupedHistoryToc = new LinkedHashMap<DimensionalGrouping, HistoryTocTO>();
		    // Statements and transactions share this map. The transaction transformer receives it
		    // as the statement transformer left it, so swapping the two calls changes what each of
		    // them sees in it.
		    Collection<StatementExecutionTO> stTOs =
		    		this.statementTransformer.transform(cmxMessage, rawClientContext, dimensions, utcTimeSlotInMillis, groupedHistoryToc);

		    /* Create the TransactionExecution items. */
		    Collection<TransactionExecutionTO> teTOs =
		    		this.transactionTransformer.transform(cmxMessage, rawClientContext, dimensions, utcTimeSlotInMillis, groupedHistoryToc);

		    /* Handle ClientRuntime object. */
		    ClientRuntimeTO crTO = this.clientRuntimeTransformer.transform(cmxMessage, clientContext, utcTimeSlotInMillis);

		    /* Push out the data associated with current Extended Insight Message. */
		    if ((stTOs != null) && (stTOs.size() > 0)) {
		        // handleStatementExecutions runs as the argument, so static statements are added
		        // to the statement buffer before the sink receives the executions.
		        statementExecutionsSink.insertStatementExecutions(this.handleStatementExecutions(stTOs));

		        if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
		            this.tracer.log(ITracer.TraceLevel.TRACE,
		            				this.getClass(),
						            new StringBuilder("StatementExecutions [size: ").append(stTOs.size())
							            .append("] extracted from Extended Insight Message and handed over to ")
							            .append(statementExecutionsSink.getClass().getSimpleName()).toString());
		        }
		    }
		    if ((teTOs != null) && (teTOs.size() > 0)) {
		        transactionExecutionsSink.insertTransactionExecutions(teTOs);

		        if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
		            this.tracer.log(ITracer.TraceLevel.TRACE,
		            				this.getClass(),
						            new StringBuilder("TransactionExecutions [size: ").append(teTOs.size())
							            .append("] extracted from Extended Insight Message and handed over to ")
							            .append(transactionExecutionsSink.getClass().getSimpleName()).toString());
		        }
		    }
		    if (crTO != null) {
		        clientRuntimeSink.insertClientRuntime(this.translateToDataModel(crTO));

		        if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
		            this.tracer.log(ITracer.TraceLevel.TRACE,
		            				this.getClass(),
						            new StringBuilder("ClientRuntime [").append(crTO)
							            .append("] extracted from Extended Insight Message and handed over to ")
							            .append(clientRuntimeSink.getClass().getSimpleName()).toString());
		        }
		    }

		} catch (TransformationException e) {
		    // Exception text and cause text are joined without a separator.
		    StringBuilder errorMessage=new StringBuilder();
		    errorMessage.append(e.toString());
		    if (e.getCause()!=null) errorMessage.append(e.getCause().toString());
		    this.packageDropper.logPackageDropped(cmxMessage, TransformationManager.PackageDropReason.MALFORMED_MESSAGE_FORMAT, errorMessage.toString()); //NOPMD

		    /* Different pdq versions may deliver different message formats, so report a version mismatch. */
		    this.verifyPdqVersion(clientContext);

		} catch (DAOException e) { //NOPMD
		    // DAO and data-processing failures are logged as storing errors and passed to their
		    // handlers. Anything handed to a sink before the failure is not undone here.
		    this.packageDropper.logPackageDropped(cmxMessage, TransformationManager.PackageDropReason.STORING_MESSAGE_ERROR, e.toString());
		    this.daoExceptionHandler.handleException(e);

		} catch (DataProcessingException e) {
		    this.packageDropper.logPackageDropped(cmxMessage, TransformationManager.PackageDropReason.STORING_MESSAGE_ERROR, e.toString());
		    this.mergingExceptionHandler.handleException(e);
		}
	}

	/**
	 * @return number of attributes
	 */
	protected int getAttributesCount() {
		return ATTRIBUTES_COUNT;
	}

	/**<p>Verifies PE-Server pdq version and the client one, and logs to the console once if they differ.</p>
	 * <p>Pdq versions from drivers and from PE-Server library could deliver different CMX message format.</p>
	 *
	 * @return <code>true</code> if the pdq version match on the client and on the PE-Server side.
	 */
	private boolean verifyPdqVersion(ClientContextTO clientContextTO) {

		// The context is null when building it failed, and it may carry no client information. In
		// both cases the client version stays null and counts as a mismatch. Only the first client
		// information entry is examined.
		String clientPdqVersion=null;

		/**<p>Not all packages hold client information</p>*/
		if(clientContextTO!=null && clientContextTO.getClientInformations()!=null && clientContextTO.getClientInformations().size()>0){
			Iterator<ClientInformationTO> it=clientContextTO.getClientInformations().iterator();
			if(it.hasNext()){
				ClientInformationTO ci=it.next();
				clientPdqVersion=ci.getPqDriverVersion();
			}
		}

		final boolean theSamePdqVersions= TransformerV1Impl.peServerPdqVersion.equals(clientPdqVersion);
		// The console line appears at most once per transformer instance, and only when the client
		// version is known. A mismatch with an unknown version neither prints nor sets the flag,
		// so a later message with a known version can still report.
		if(!theSamePdqVersions && !this.differentPdqVersionsErrorAlreadyPrintedToConsole){
			if(clientPdqVersion!=null){
				this.differentPdqVersionsErrorAlreadyPrintedToConsole=true;
				this.containerServices.printlnToConsole(new StringBuilder("Detected wrong Extended Insight message format and different pdq versions on PE Server side {")
					            								 .append(TransformerV1Impl.peServerPdqVersion)
					            								 .append("} and on client side {")
					            								 .append(clientPdqVersion)
					            								 .append("}. Please verify if this is correct configuration.").toString());
			}
		}

		return theSamePdqVersions;
	}

	/**
	 * Works out the given collection of {@code StatementExecutionTO}s.<BR>
	 * 
	 * This method tries to add projections of the {@code StatementExecutionTO}s to the application-wide
	 * {@code IStatementBuffer}.<BR>
	 * 
	 * 
	 * @param data	the collection of {@code StatementExecutionTO}s to work out
	 * 
	 * @return	the collection of {@code StatementExecutionTO}s after completion of work
	 */
	private Collection<com.ibm.db2pm.server.dataloader.to.StatementExecutionTO> handleStatementExecutions(
																		  Collection<StatementExecutionTO> data) {
		Collection<com.ibm.db2pm.server.dataloader.to.StatementExecutionTO> result =
				new LinkedList<com.ibm.db2pm.server.dataloader.to.StatementExecutionTO>();
		IStatementBuffer buffer = this.dependencyConfiguration.getStatementBuffer();

		if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
			this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
							new StringBuilder("StatementBuffer implementation: ")
								.append(buffer.getClass().getSimpleName()).toString());
		}

		// Only static statements get an id. Every execution, static or not, is returned in its
		// original order.
		List<StmtId> ids = new LinkedList<StmtId>();
		for (StatementExecutionTO item : data) {
			String monitorId = item.getStatement().getMonitorId();
			// Monitor id and consistency token are upper-cased only for the buffer id, so ids
			// differing just in letter case coincide. The executions themselves keep their
			// original values.
			if (monitorId != null) {
				monitorId = monitorId.toUpperCase();
			}

			String connToken = item.getStatement().getConsistencyToken();
			if (connToken != null) {
				connToken = connToken.toUpperCase();
			}

			if (this.dependencyConfiguration.isStatementStatic(item.getStatement())) {
				ids.add(new StmtId(StmtType.STATIC, monitorId, item.getStatement().getPackageName(),
								   connToken, item.getStatement().getSectionNumber()));
			}
			result.add(item);
		}

		if (ids.size() > 0 && this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
			this.tracer.log(ITracer.TraceLevel.COMPLETE, this.getClass(),
						    new StringBuilder("Static StatementExecutions to be added to IStatementBuffer: ")
							    .append(ids).toString());
		}

		// Called even when no static statement was found, in which case the list is empty.
		buffer.add(ids);
		return result;
	}

	/**
	 * Hands the given {@link ClientRuntimeTO} over as a {@link com.ibm.db2pm.server.dataloader.to.ClientRuntimeTO}.
	 *
	 * @param crPackage the client runtime extracted from the Extended Insight Message
	 * @return the same object as data model {@link com.ibm.db2pm.server.dataloader.to.ClientRuntimeTO}
	 */
	private com.ibm.db2pm.server.dataloader.to.ClientRuntimeTO translateToDataModel(ClientRuntimeTO crPackage) {
	    // No conversion happens: the message-side ClientRuntimeTO is returned as the data-model
	    // type, so it has to stay assignable to it.
	    return crPackage;
	}
	
	
	/**
	 * This class combines the two fields clientId and datasourceId to identify a client context,
	 * since different clients may postconn with the same dataSourceId.
	 */
	public static class ClientContextKey implements ITimeSlotAssigner.SenderIdentifier{
		
		private final String clientId;
		private final String datasourceId;

		public ClientContextKey(final String clientId, final String datasourceId){
			this.clientId=clientId;
			this.datasourceId=datasourceId;
		}
		
		public final String getDatasourceId() {
			return this.datasourceId;
		}
		
	    @Override
	    public boolean equals(final Object o) {
	        // The instanceof test also returns false for null and accepts subclasses of
	        // ClientContextKey.
	        if (!(o instanceof ClientContextKey)) {
	            return false;
	        }

	        if (o == this) {
	            return true;
	        }

	        final ClientContextKey a = (ClientContextKey) o;

	        // Compare every field - avoid surprises.
	        if (TransferObjectTools.fieldsEquals(this.clientId, a.clientId) &&
	            TransferObjectTools.fieldsEquals(this.datasourceId, a.datasourceId)) {
	            return true;
	        }

	        return false;
	    }

	    @Override
	    public int hashCode() {
	        // XOR of the two hashes is symmetric, so ("a","b") and ("b","a") hash alike, and a key
	        // whose two fields are equal strings hashes to 0. A null field adds nothing. Such
	        // collisions only cost lookup speed, since map lookups still rely on equals.
	        int result = 0;

	        if (this.clientId != null) {
	            result ^= this.clientId.hashCode();
	        }

	        if (this.datasourceId != null) {
	            result ^= this.datasourceId.hashCode();
	        }

	        return result;
	    }
	    
	    /**
	     * Only for debug purposes
	     * @return the clientId and datasourceId of this key
	     */
	    @Override
	    public String toString(){
		return new StringBuilder().append("clientId=").append(this.clientId).append(", datasourceId=").append(this.datasourceId).toString();
		
	    }
	}
}

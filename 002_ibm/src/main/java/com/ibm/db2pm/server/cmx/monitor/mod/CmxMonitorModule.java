/*
 * Starts the Extended Insight monitor and keeps its registrations current. startup builds the DAO
 * and merging exception handlers, a TransformationManager feeding a PEEventHandler, and wraps that
 * in a BufferingEventHandler, which goes both to a DataProcessor and to the monitor server. Unless
 * the container is already terminating, it starts the server through a retry loop, and it always
 * returns a 30-second periodic task that runs register. createAndStartMonitor stores the database
 * collection, mask source, logical name source and key types in fields that register reads later.
 * register compares masks and logical name against the previous registration, and
 * releaseFailedMonitorServer clears that memory. shutdown stops the processor, the buffer and the
 * server in that order, then marks the container as terminating.
 */
package com.ibm.db2pm.server.cmx.monitor.mod;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.server.cmx.monitor.ILogicalNameSource;
import com.ibm.db2pm.server.cmx.monitor.MaskDefinition;
import com.ibm.db2pm.server.cmx.monitor.MaskDefinitionsSource;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.mod.event.BufferingEventHandler;
import com.ibm.db2pm.server.cmx.monitor.mod.event.BufferingEventHandler.SystemClock;
import com.ibm.db2pm.server.cmx.monitor.mod.event.IPreprocessedEventHandler;
import com.ibm.db2pm.server.cmx.monitor.mod.event.ITimeSlotAssigner;
import com.ibm.db2pm.server.cmx.monitor.mod.event.PEEventHandler;
import com.ibm.db2pm.server.cmx.monitor.mod.event.SimpleTimeSlotAssignerImpl;
import com.ibm.db2pm.server.cmx.monitor.mod.trans.TransformationManager;
import com.ibm.db2pm.server.cmx.trace.CMXHandlerUtils;
import com.ibm.db2pm.server.dataloader.DataLoaderFacade;
import com.ibm.db2pm.server.dataloader.dao.DAOException.IDAOExceptionHandler;
import com.ibm.db2pm.server.dataloader.dao.DAOExceptionHandler;
import com.ibm.db2pm.server.dataloader.to.StatementTO;
import com.ibm.db2pm.server.dataloader.to.StatementTO.StatementIdentifierTypes;
import com.ibm.db2pm.server.db.DatabaseDescription;
import com.ibm.db2pm.server.merger.DataProcessor;
import com.ibm.db2pm.server.merger.MergerFacade;
import com.ibm.db2pm.server.merger.algorithm.DataMergingException.IDataMergingExceptionHandler;
import com.ibm.db2pm.server.merger.algorithm.DataMergingExceptionHandler;
import com.ibm.db2pm.server.statementtracker.stmtbuffer.IStatementBuffer;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;
import com.ibm.db2pm.server.workloadmonitor.IPeriodicTask;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;
import com.ibm.pdq.cmx.server.EventHandler;
import com.ibm.pdq.cmx.server.Monitor;
import com.ibm.pdq.runtime.exception.DataRuntimeException;
import com.ibm.pdq.runtime.exception.LicenseException;
import com.ibm.pdq.tools.DataVersion;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Logger;

/**
 * This is the startup class for Extended Insight Monitor Module
 */
public final class CmxMonitorModule {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	private IContainerServices containerServices;
	private ITracer tracer; 
	private MonitorSettings settings;
	/**
	 * Assigned inside createAndStartMonitor before the server is started, so it can be non-null
	 * after a failed attempt; runMonitorServer releases such a leftover before retrying.
	 */
	private Monitor monitorServer;
	private DataLoaderFacade dataLoader;
	private MergerFacade merger;
	/**
	 * Configured listening port, where 0 means an ephemeral port is chosen per attempt. It is
	 * reset to 0 after an IOException and overwritten with the port actually used once a server
	 * starts.
	 */
	private int cmxMonitorPort;
	private IDAOExceptionHandler daoExceptionHandler;
	private IDataMergingExceptionHandler mergingExceptionHandler;
	private BufferingEventHandler bufferingEventHandler;
	private DataProcessor dataProcessor;
	/**
	 * This field and supportedKeyTypes are set by createAndStartMonitor and read on every register
	 * call.
	 */
	private Collection<DatabaseDescription> monitoredDatabases;
	private int[] supportedKeyTypes;
	/* The source of the logical name, if provided */
	private ILogicalNameSource logicalNameSource;
	/* The source of the mask definitions */
	private MaskDefinitionsSource masksDefinitionSource;
	/* The array of masks strings used in previous registration */
	private String[] previouslyRegisteredMasks = null;
	/* The logical name used in previous registration */
	private String previouslyRegisteredLogicalName = null;
	
	/**
	 * Supplies the pieces the module does not build itself. In this class only createMonitorServer
	 * and getInstanceId are called directly; the whole factory is also handed to the
	 * TransformationManager.
	 */
	public interface DependencyFactory {
		Monitor createMonitorServer(int port) throws IOException, InterruptedException;
		StatementIdentifierTypes[] getStatementKeyTypesToBeProcessed();
		Long getInstanceId();
		boolean isStatementStatic(StatementTO statement);
		IStatementBuffer getStatementBuffer();
	}
	
	/**
	 * Constructor for the Extended Insight Module
	 */
	public CmxMonitorModule() {
		super();
	}
	
	/**
	 * This method is called at startup time
	 * @param services the IContainerServices to get reflective information of the container
	 * @param trace the Tracer to be used for tracing
	 * @param monitorSettings the MonitorSettings to be used 
	 * @param connPool the IConnectionPool instance
	 * @param monitorPortNumber the port number
	 * @param dataLoaderFacade the facade to the dataloader
	 * @param mergerFacade the facade to the merger
	 * @param dependencyConfiguration The configuration of this monitor module
	 * @param _supportedKeyTypes the supported statement key types
	 * @return the IPeriodicTask calling the register method of the monitor
	 */
	public IPeriodicTask startup (IContainerServices services, ITracer trace, MonitorSettings monitorSettings, IConnectionPool connPool, int monitorPortNumber, DataLoaderFacade dataLoaderFacade, 
			MergerFacade mergerFacade, final DependencyFactory dependencyConfiguration, Collection<DatabaseDescription> _monitoredDatabases, MaskDefinitionsSource _masksDefinitionSource,
			ILogicalNameSource _logicalNameSource, int[] _supportedKeyTypes) {	
		// These fields are shared with shutdown, register and the start-up retry loop, so they
		// must be set before any of those run.
		containerServices=services;
		tracer=trace;
		settings=monitorSettings;
		cmxMonitorPort=monitorPortNumber;
		dataLoader=dataLoaderFacade;
		merger=mergerFacade;
		
		IDAOExceptionHandler exceptionHandler = new DAOExceptionHandler(tracer);
		daoExceptionHandler=exceptionHandler;
		// Merging exceptions are routed through the DAO handler created just above, so both kinds
		// of failure end in the same tracer.
		IDataMergingExceptionHandler mExceptionHandler = new DataMergingExceptionHandler(daoExceptionHandler, tracer);
		mergingExceptionHandler = mExceptionHandler;
		
		IPreprocessedEventHandler eventHandler;
		// Wall-clock source for the buffering handler, passed in through its SystemClock interface
		// rather than read directly by that handler.
		SystemClock systemClock = new SystemClock() {
			
			@Override
			public long currentTimeMillis() {
				return System.currentTimeMillis();
			}
		};

		ITimeSlotAssigner timeslotAssigner = new SimpleTimeSlotAssignerImpl(tracer, settings);
		
		// A separate DAOExceptionHandler instance is created here; the one stored in
		// daoExceptionHandler only reaches the merging handler.
		TransformationManager transformationManager = new TransformationManager(
				dataLoader.getFactDAOFacade(),
				dataLoader.getDimensionsDAOFacade(),
				new DAOExceptionHandler(tracer), 
				mergingExceptionHandler,
				timeslotAssigner,
				tracer,
				settings,
				containerServices, dependencyConfiguration);
		eventHandler = new PEEventHandler(transformationManager, tracer);
		// The buffering handler wraps the PEEventHandler and is the object registered with the
		// monitor server. Events therefore reach the transformation through the buffer.
		bufferingEventHandler = new BufferingEventHandler(eventHandler, systemClock, trace, settings);
		
		// The DataProcessor receives the same buffering handler, plus the merging facade and the
		// instance id from the factory.
		dataProcessor = new DataProcessor(tracer, settings, bufferingEventHandler, dataLoader, merger.getMergingFacade(), dependencyConfiguration.getInstanceId());
		
		if(trace.isLevelEqualOrBroader(TraceLevel.TRACE)) {
			trace.log(TraceLevel.TRACE, getClass(), "Extended Insight started."); //$NON-NLS-1$
		}
		
		// Printed to the console whatever the trace level, unlike the trace messages around it.
		services.printlnToConsole("Extended Insight started."); //$NON-NLS-1$
		
		if(trace.isLevelEqualOrBroader(TraceLevel.TRACE)) {
			trace.log(TraceLevel.TRACE, getClass(), "PDQ version: " + DataVersion.getProductNameAndVersion()); //$NON-NLS-1$
		}
		
		// Skipped when the container is already terminating. The periodic task below is still
		// returned, so callers get a task whether or not a server was started.
		if(!services.isTerminatingByContainer()){
			startMonitorServer(dependencyConfiguration, bufferingEventHandler, _monitoredDatabases, _masksDefinitionSource, _logicalNameSource, _supportedKeyTypes);
		}
		
		// The flag is read again after the start attempt, so a termination flagged during start-up
		// is reported here too.
		if(services.isTerminatingByContainer() && trace.isLevelEqualOrBroader(TraceLevel.ERROR)) {
			trace.log(TraceLevel.ERROR, getClass(), "Initialization terminated."); //$NON-NLS-1$
		}
		
		// Captures the tracer passed to startup, not the field, although both refer to the same
		// object after the assignment above.
		Runnable registerRunnable = new Runnable() {
			@Override
			public void run() {
				register(trace);				
			}			
		};
		return new IPeriodicTask(){
			@Override
			public long getPeriod() {
				// 30L * 1000L = 30000 ms, so registration changes are picked up within half a
				// minute.
				return 30L * 1000L;
			}

			@Override
			public Runnable getRunnable() {
				return registerRunnable;
			}
		};
	}
	
	public void shutdown() {		
		if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
			tracer.log(TraceLevel.ERROR, getClass(), "Executing shutdown of " + CmxMonitorModule.class.getSimpleName()); //$NON-NLS-1$
		}
		// The processor and then the buffer stop before the server, so no new events are pushed
		// through a stopping server. The null checks cover a shutdown that runs before startup
		// finished.
		if(dataProcessor != null) dataProcessor.shutdown();
		if(bufferingEventHandler != null) bufferingEventHandler.shutdown();
		// Any exception from the server shutdown is only traced, so the console message, handler
		// deregistration and terminating flag below still happen.
		try {
			if(monitorServer != null) {
				if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
					tracer.log(TraceLevel.ERROR, getClass(), "Executing shutdown of pdqMonitor"); //$NON-NLS-1$
				}
				monitorServer.shutdown();
				if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
					tracer.log(TraceLevel.ERROR, getClass(), "Shutdown of pdqMonitor successfully finished"); //$NON-NLS-1$
				}
			}
		} catch (Exception e){
			if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
				tracer.log(TraceLevel.ERROR, getClass(), "pdqMonitor shutdown failed with: ", e); //$NON-NLS-1$
			}	
		}
		if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
			tracer.log(TraceLevel.ERROR, getClass(), CmxMonitorModule.class.getSimpleName() + " has terminated"); //$NON-NLS-1$
		}
		
		containerServices.printlnToConsole("Extended Insight has shut down."); //$NON-NLS-1$
	
		// Removes the log handlers that createAndStartMonitor attached to the server's logger.
		if (monitorServer != null) {
			Logger cmxLogger = monitorServer.getLogger();
			CMXHandlerUtils.deregisterCMXHandlers(tracer, cmxLogger);
		}
		
		// Sets the same flag that startup checks before starting the server.
		containerServices.setTerminatingByContainer(true);
	}
	
	public void updateParameter(int portNumber) {
		
	}

	/** 
	 * Starts the monitor server with the configured number of attempts and requests shutdown if it cannot be started
	 */
	private void startMonitorServer(DependencyFactory dependencyConfiguration, EventHandler eventHandler, Collection<DatabaseDescription> _monitoredDatabases, MaskDefinitionsSource _masksDefinitionSource, ILogicalNameSource _logicalNameSource, int[] _supportedKeyTypes) {    
		// On failure the console line is printed only when ERROR tracing is enabled, because it
		// sits inside that check. shutdownMe is always called.
		if (!runMonitorServer(dependencyConfiguration, eventHandler, _monitoredDatabases, _masksDefinitionSource, _logicalNameSource, _supportedKeyTypes)) {
			if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
				tracer.log(TraceLevel.ERROR, getClass(), "Extended Insight monitor server could not start and requests shutdown"); //$NON-NLS-1$
				containerServices.printlnToConsole("Extended Insight monitor server could not start and requests shutdown"); //$NON-NLS-1$
			}
			containerServices.shutdownMe("Extended Insight monitor server could not start and requests shutdown"); //$NON-NLS-1$							
		}
	}
	
	/**
	 * Returns true only after a server was created and started. Returns false after too many
	 * attempts, an interrupt, a license problem, or a connection or bind failure that shuts the
	 * instance down.
	 */
	private boolean runMonitorServer(DependencyFactory dependencyConfiguration, EventHandler eventHandler, Collection<DatabaseDescription> _monitoredDatabases, MaskDefinitionsSource _masksDefinitionsSource, ILogicalNameSource _logicalNameSource, int[] _supportedKeyTypes) {
		// Example: with a maximum of 3, attempts 1 to 3 try to start and the fourth pass returns
		// false. With a maximum of 0, no attempt is made at all.
		int maxNumberOfAttempts = settings.getMonitorStartMaximumAttempts();
		long attemptDelay = settings.getMonitorStartAttemptDelayInMillis();
		
		int attempts = 0;
		boolean success = false;
		while(!success) {
			attempts++;
			if(attempts > maxNumberOfAttempts) {
				if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
					tracer.log(TraceLevel.ERROR, getClass(), "MonitorServer couldn't start and number of attempts exceeded " + maxNumberOfAttempts); //$NON-NLS-1$
				}
				return false;
			}
			// A server left by a failed attempt is released before the next one is created.
			if(monitorServer != null) {
				releaseFailedMonitorServer();
			}
			try {
				this.monitorServer = createAndStartMonitor(dependencyConfiguration, this.cmxMonitorPort, eventHandler, _monitoredDatabases, tracer, _masksDefinitionsSource, _logicalNameSource, _supportedKeyTypes);
				// After success the loop still falls through to the sleep below, so a successful
				// start also waits attemptDelay before returning true.
				success = true;
			} catch(InterruptedException e) {
				if(tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
					tracer.log(TraceLevel.TRACE, getClass(), "MonitorServer interrupted during startup, probably normal shutdown (nothing wrong)", e); //$NON-NLS-1$
				}
				return false;
			} catch (LicenseException e) {
				if(tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
					tracer.log(TraceLevel.ERROR, getClass(), "MonitorServer couldn't start due to licensing problems", e); //$NON-NLS-1$
					tracer.log(TraceLevel.ERROR, getClass(), "The Extended Insight monitor server cannot be created because the license for Optim Performance Manager Extended Insight Feature is missing."); //$NON-NLS-1$
				}
				containerServices.printlnToConsole("Extended Insight monitor server cannot start due to licensing problem: " + e.getMessage() + " (" + e.getClass() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
				containerServices.printlnToConsole("The Extended Insight monitor server cannot start because the license for Optim Performance Manager Extended Insight Feature is missing. Therefore, the Extended Insight monitor server cannot be created. (" + e.getClass() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
				return false;										
			} catch (IOException e) {
				if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
					tracer.log(TraceLevel.ERROR, getClass(), "MonitorServer couldn't retrieve ephemeral port in " + attempts +"-th attempt. ", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
				// The next attempt then asks the operating system for an ephemeral port instead of
				// reusing the configured one.
				this.cmxMonitorPort = 0;
			} catch (RuntimeException e) {
				if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
					tracer.log(TraceLevel.ERROR, getClass(), "MonitorServer couldn't start.", e.getCause()!=null ? e.getCause() : e); //$NON-NLS-1$
				}
				// A DataRuntimeException or ConnectException cause means the controller cannot be
				// reached. The whole instance is shut down with a hint text and no further
				// attempts are made.
				if(e.getCause() instanceof DataRuntimeException 
					||
					e.getCause() instanceof ConnectException) {
					String msg = "The Extended Insight monitor server cannot connect to the Extended Insight controller server because: \n"//$NON-NLS-1$
						+"1) the specified parameter pdq.cmx.controllerURL=<host name>:<port> is not correct. \n" //$NON-NLS-1$
						+"To solve this problem edit the pdq.properties file on Optim Performance Manager Server \n" //$NON-NLS-1$
						+"and specify correctly the host name and/or the port in the parameter \n" //$NON-NLS-1$
						+"pdq.cmx.controllerURL=<host name>:<port> in property file. \n"  //$NON-NLS-1$
						+"2) the specified parameter cmx.enable_cmx_controller=no is set in file db2pesrv.prop. \n" //$NON-NLS-1$
						+"To solve this problem edit db2pesrv.prop file and specify parameter \n" //$NON-NLS-1$
						+"cmx.enable_cmx_controller=automatic \n" //$NON-NLS-1$
						+"3) the firewall blocks network traffic. \n" //$NON-NLS-1$
						+"To solve this problem set an access right for PEServer on your firewall. \n";   //$NON-NLS-1$
					
					containerServices.shutdownInstance(msg);
					return false;					
				}
				
				// The port shown is cmxMonitorPort as it stood before this attempt, which is 0 if
				// an earlier IOException reset it.
				if(e.getCause() instanceof BindException) {
					String message = String.format("The Extended Insight monitor server failed to start because with the specified port [%d] error occurred while attempting to bind a socket to a local address and port. Reason: "+e.getMessage()+"\n", Integer.valueOf(cmxMonitorPort));
					containerServices.shutdownInstance(message);
					return false;
				}
				
			} catch (Exception e) {
				if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
					tracer.log(TraceLevel.ERROR, getClass(), "MonitorServer couldn't start.", e); //$NON-NLS-1$
				}
			}
			// An interrupt during the delay ends the loop with false instead of continuing to
			// retry.
			try {
				Thread.sleep(attemptDelay);
			} catch (InterruptedException e) {
				if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
					tracer.log(TraceLevel.ERROR, getClass(), "MonitorServer couldn't start.", e); //$NON-NLS-1$
				}
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Also forgets the previous masks and logical name, so the next server's first register call
	 * registers every data source again.
	 */
	private void releaseFailedMonitorServer() {
		try {
			monitorServer.shutdown();
		} catch (Exception e) {
			if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
				tracer.log(TraceLevel.ERROR, getClass(), "pdqMonitor shutdown failed with: ", e); //$NON-NLS-1$
			}
		}
		// Runs even if the shutdown above threw, so the failed server's log handlers are always
		// detached before the field is cleared.
		CMXHandlerUtils.deregisterCMXHandlers(tracer, monitorServer.getLogger());
		monitorServer = null;
		previouslyRegisteredMasks = null;
		previouslyRegisteredLogicalName = null;
	}
	
	private Monitor createAndStartMonitor(DependencyFactory dependencyConfiguration, int monitorPort, EventHandler eventHandler, Collection<DatabaseDescription> _monitoredDatabases, ITracer preparedTracer, MaskDefinitionsSource _maskDefinitionSource, ILogicalNameSource _logicalNameSource, int[] _supportedKeyTypes) throws IOException, InterruptedException{
		// Port 0: a ServerSocket is bound to port 0 to learn a free port, then closed, and the
		// monitor is created on that number.
		if(monitorPort==0) {
			ServerSocket serverSocket;
			serverSocket = new ServerSocket(0);
			monitorPort = serverSocket.getLocalPort();
			if(preparedTracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				preparedTracer.log(TraceLevel.TRACE, getClass(), "Extended Insight monitor server is starting on ephemeral port " + monitorPort); //$NON-NLS-1$
			}
			serverSocket.close();
		} else if(preparedTracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
			preparedTracer.log(TraceLevel.TRACE, getClass(), "Extended Insight monitor server is starting on port " + monitorPort); //$NON-NLS-1$
		}
		
		// Stored in the field at once so that register, called below, can use it and a later
		// failure leaves it for releaseFailedMonitorServer.
		monitorServer = dependencyConfiguration.createMonitorServer(monitorPort);		
		/* Initialize the CMXLoggers */
		Logger cmxLogger = monitorServer.getLogger();

		/* Register CMX Handlers - console and trace file */
		CMXHandlerUtils.registerCMXConsoleLogHandler(dependencyConfiguration.getInstanceId(), preparedTracer, cmxLogger);
		CMXHandlerUtils.registerCMXTraceHandler(preparedTracer, cmxLogger);
		
		// These are set before register runs because register reads all four fields.
		monitoredDatabases=_monitoredDatabases;
		masksDefinitionSource = _maskDefinitionSource;
		supportedKeyTypes = _supportedKeyTypes;
		logicalNameSource = _logicalNameSource;	
		
		//Register Monitored Data Sources
		register(preparedTracer);
			
		// The event handler is attached only after the initial registration, and the server starts
		// last.
		monitorServer.registerEventHandler(eventHandler);
		monitorServer.start();
		// Stores the port actually used, for example the ephemeral port picked above when 0 was
		// configured, so later attempts and messages use that value.
		cmxMonitorPort = monitorPort;
		return monitorServer;
	}
	
	/*
	 * Try to register a monitored data sources and location for each of the monitored database
	 * as well as for the logical name, if provided.
	 * This function will only attempt to register databases with the plug-in if the masks definitions or the logical name has changed
	 * since the last call to this interface.
	 * This function is called by the periodic task schedule for this monitor.
	 */
	private void register(ITracer preparedTracer) {
		// The monitoring interval is passed as the collection interval of every registration
		// below.
		int collectionIntervalInSeconds = settings.getMonitoringIntervalInSeconds();

		/* Compute masks */
		String[] clientInfoMasksStrings = MaskDefinition.toRegistrationStrings(masksDefinitionSource.getMaskDefinitions());
		/* get the logical name if provided */
		String logicalName = logicalNameSource.getLogicalName();
		/* check if the logical name changed from the last registration */
		final boolean logicalNameChanged = (((logicalName == null) || !(logicalName.equalsIgnoreCase(previouslyRegisteredLogicalName))) && !((logicalName == null && previouslyRegisteredLogicalName == null)));

		// Arrays.equals also treats two null arrays as equal. On the first call, or after
		// releaseFailedMonitorServer, the previous masks are null, so any non-null mask array
		// causes a full registration.
		if (!Arrays.equals(clientInfoMasksStrings, previouslyRegisteredMasks) || logicalNameChanged) {
			// Stored before the registration calls run, so the next call compares against these
			// values even if a registration below throws.
			previouslyRegisteredMasks = clientInfoMasksStrings;
			previouslyRegisteredLogicalName = logicalName;
			for (DatabaseDescription db : monitoredDatabases) {
				
				// Each name of a database is registered on its own, with the same address and
				// port.
				for (String name : db.getNames()) {
					/* Register database */		
					monitorServer.registerMonitoredDataSource(db.ipAddress, db.port, name, true, 1, collectionIntervalInSeconds, supportedKeyTypes, clientInfoMasksStrings);
					
					if(preparedTracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
						// When TRACE is enabled this message reads the first four mask strings.
						preparedTracer.log(TraceLevel.TRACE, getClass(), String.format("Monitored datasource has been registered for database Database: " + db.ipAddress +":" + db.port +"/"+name+". Following masking is used [%s,%s,%s,%s]", clientInfoMasksStrings[0], clientInfoMasksStrings[1], clientInfoMasksStrings[2], clientInfoMasksStrings[3] )); //$NON-NLS-1$
					}
				}
				/* Register database location */
				if (db.databaseType != null && db.databaseType == DatabaseType.DB2_zOS && db.dbName!=null) {			

					monitorServer.registerMonitoredLocation(db.dbName, true, 1, collectionIntervalInSeconds, supportedKeyTypes, clientInfoMasksStrings);
					if(preparedTracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
						preparedTracer.log(TraceLevel.TRACE, getClass(), String.format("Monitored datasource has been registered for database Location: %s. Following masking is used [%s,%s,%s,%s]", db.dbName, clientInfoMasksStrings[0], clientInfoMasksStrings[1], clientInfoMasksStrings[2], clientInfoMasksStrings[3])); //$NON-NLS-1$
					}					
				} 
			}
			// The logical name is registered in addition to the per-database registrations above,
			// not instead of them.
			if(logicalName != null){
				/* If the logical name is provided then register an instance only with logical name */
				
				monitorServer.registerMonitoredDataSource(logicalName, true, 1, collectionIntervalInSeconds, supportedKeyTypes, clientInfoMasksStrings);
				if(preparedTracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
					preparedTracer.log(TraceLevel.TRACE, getClass(), String.format("Monitored datasource has been registered with logical name : " +logicalName +". Following masking is used [%s,%s,%s,%s]", clientInfoMasksStrings[0], clientInfoMasksStrings[1], clientInfoMasksStrings[2], clientInfoMasksStrings[3])); //$NON-NLS-1$
				}					

			}		
		}
	}
}

/*
 * Runs Extended Insight collection for one monitored instance as an instance thread. The
 * constructor gathers the tracer, the settings, the statement key types from the instance-type
 * plugin, the data loader and merger facades, and a jdbc:db2 URL built from the PDB name.
 * initialize builds the callback objects, starts a single-connection pool, uses that pool to
 * resolve host, port and monitored databases, then starts CmxMonitorModule, whose periodic task
 * sets the thread interval. iterate runs that task once per call, logs how long it took and then
 * pauses; it does nothing until the task exists. terminate stops the module before the pool.
 */
package com.ibm.db2pm.server.cmx.monitor;

import com.ibm.datatools.perf.repository.profile.DatabaseType;
import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.plugin.OPMPluginUtilities;
import com.ibm.db2pm.server.base.plugin.definitions.OPMInstanceInformationProvider;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.connpool.impl.SingleConnectionPool;
import com.ibm.db2pm.server.cmx.monitor.envservs.LocalDbInstanceServices;
import com.ibm.db2pm.server.cmx.monitor.mod.CmxMonitorModule;
import com.ibm.db2pm.server.dataloader.DataLoaderFacade;
import com.ibm.db2pm.server.dataloader.PEDataLoader;
import com.ibm.db2pm.server.dataloader.to.StatementTO;
import com.ibm.db2pm.server.db.DatabaseDescription;
import com.ibm.db2pm.server.db.MonitoredDatabasesUtils;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.server.merger.MergerFacade;
import com.ibm.db2pm.server.merger.PEMerger;
import com.ibm.db2pm.server.statementtracker.StmtId;
import com.ibm.db2pm.server.statementtracker.stmtbuffer.IStatementBuffer;
import com.ibm.db2pm.server.statementtracker.stmtbuffer.StatementBufferManager;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;
import com.ibm.db2pm.server.workloadmonitor.IPeriodicTask;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;
import com.ibm.pdq.cmx.server.Monitor;
import com.ibm.pdq.cmx.server.ServerFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * This class is used to monitor Extended Insight messages.
 */
public class CMXCollector extends PEInstanceThread
{

	// //////////////////////////////////////////////////////////////////////////
	// Static members
	// //////////////////////////////////////////////////////////////////////////

	private static final long ITERATE_BREACH_TIME = 30; // in seconds
	/**
	 * Pause of 3000 ms that throttleTask adds after each run of the periodic task; it is skipped
	 * once the thread is terminating.
	 */
	private static final long THROTTLE_TIME = 1000*3; // in miliseconds
		
	/**
	 * copyright statement
	 */
	private static final String copyright = Copyright.COPYRIGHT;
	
	// //////////////////////////////////////////////////////////////////////////
	// Instances members
	// //////////////////////////////////////////////////////////////////////////

	private TraceRouter2 traceRouter = null;
	
	/**
	 * Facade taken from the data loader server at construction and handed unchanged to the monitor
	 * module at startup.
	 */
	private final DataLoaderFacade dataLoader;	
	
	private CmxMonitorModule cmxMonitorModule;
	
	private final String jdbcConnectionUrl;
	
	private final int cmxMonitorPortNumber;
	
	/**
	 * Periodic task returned by the module at startup; stays null if initialize returns early
	 * because no port was found, so iterate and revertNormalInterval both check for null.
	 */
	private IPeriodicTask taskScheduled;
	
	/**
	 * Set in initialize before the host and port lookups, which all query through it; terminate
	 * shuts it down last.
	 */
	private IConnectionPool connectionPool;
	
	private final ITracer tracer;
	
	private final MonitorSettings settings;
	
	private final MergerFacade merger;	
	
	/**
	 * Key types the instance supports for its database version; initialize converts them to CMX
	 * key type codes, and a null or empty array falls back to KEYLESS.
	 */
	private final StatementTO.StatementIdentifierTypes[] supportedStatementKeyTypes;
	
	/**
	 * Key types to be processed, taken from the same provider and returned as is by the dependency
	 * factory.
	 */
	private final StatementTO.StatementIdentifierTypes[] tobeProcessedStatementKeyTypes;

	// //////////////////////////////////////////////////////////////////////////
	// Constructors
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor
	 * 
	 * @param i_parent parent instance
	 * @param i_instanceData instance data
	 * @param i_dataLoader dataloader server
	 * @param i_merger merger server
	 * @param i_tracer tracer
	 * @param i_settings monitor settings
	 * @param cmxMonitorPort port of the monitor server
	 */
	public CMXCollector( final PEInstance i_parent, final PEInstanceData i_instanceData, final PEDataLoader i_dataLoader,
			final PEMerger i_merger, final ITracer i_tracer, final MonitorSettings i_settings, int cmxMonitorPort )
	{
		// Thread name is "CMXColl-" plus the instance id, for example "CMXColl-42" for instance
		// 42.
		super( null, "CMXColl-" + i_instanceData.getInstance().getI_instance_id(), i_parent );

		// remember passed parms
		this.traceRouter = i_instanceData.getTraceRouter(); 
		this.tracer = i_tracer;
		this.settings = i_settings;
		OPMInstanceInformationProvider instanceInformationProvider = (OPMInstanceInformationProvider) OPMPluginUtilities.getOPMPluginImplementation(OPMInstanceInformationProvider.class, i_instanceData.getInstance().getI_instance_type());
		this.supportedStatementKeyTypes = instanceInformationProvider.supportedStatementKeyTypes(i_instanceData.getInstance().getDatabaseVersion());
		this.tobeProcessedStatementKeyTypes = instanceInformationProvider.processedStatementKeyTypes(i_instanceData.getInstance().getDatabaseVersion());
		
		// Must come after the tracer is assigned, because the overridden writeToLog reads the
		// tracer field.
		writeToLog( CMXCollector.class + " works for Instance ID= " + this.getInstanceData().getInstance().getI_instance_id()
			+ ", stores data into schema=" + this.getInstanceData().getInstance().getI_schema_db2pm() );
		
		// For example, a PDB name of "PDB1" gives "jdbc:db2:PDB1", which the connection creator
		// receives when the pool starts.
		this.jdbcConnectionUrl = "jdbc:db2:" + i_instanceData.getPDBName();
		this.cmxMonitorPortNumber = cmxMonitorPort;
		
		dataLoader = i_dataLoader.getDataLoaderFacade();
		merger = i_merger.getMergerFacade();
	}

	// //////////////////////////////////////////////////////////////////////////
	// Class member methods
	// //////////////////////////////////////////////////////////////////////////

	private void setTerminatingForwarder( boolean status )
	{
		// Gives the container services callback a way to set the terminating flag on this outer
		// thread.
		setTerminating( status );
	}		
	
	@Override
	protected void initialize()
	{
		// The anonymous classes below call through this reference because IContainerServices has
		// its own shutdownInstance and setInterval, and unqualified calls would resolve to those.
		final CMXCollector outer = this;
		
		final IContainerServices containerServices = new IContainerServices()
		{
			@Override
			public void printlnToConsole( final String out )
			{
				PEConsole.println( out );
			}
			
			@Override
			public void shutdownMe( String exitMsg )
			{
				// Code 13 marks a shutdown caused by a problem; the same value is passed on by
				// shutdownInstance.
				exitCode = 13; // shut down because of a problem
				
				writeToErr( exitMsg );
				//abort the whole monitor 
				if (getInstanceData().getInstance().getI_instance_type() == DatabaseType.DB2_zOS)
				{
					// For a z/OS instance only this instance is reported as failed; other instance
					// types shut down the whole collector thread.
					shutdownInstance( exitMsg );
				}
				else
				{
					outer.shutdown( exitCode, exitMsg );
				}
			}

			@Override
			public void shutdownInstance( String exitMsg )
			{
				exitCode = 13; // shut down because of a problem

				writeToErr( exitMsg );
				printlnToConsole( exitMsg );				
				// Reports the failure to the thread framework after the message has gone to the
				// error trace and the console.
				outer.fireThreadTerminatedWithSevereProblem( 13, exitMsg );
			}


			@Override
			public boolean isTerminatingByContainer()
			{
				return outer.isTerminating();
			}

			@Override
			public void setTerminatingByContainer( boolean status )
			{
				outer.setTerminatingForwarder( status );
			}

			@Override
			public void revertNormalInterval()
			{
				// Restores the task's own period after a temporary setInterval; before the task
				// exists this does nothing.
				if (taskScheduled != null) {
					outer.setInterval( taskScheduled.getPeriod() );
				}
			}

			@Override
			public void setInterval( long delayLength )
			{
				// Qualified with outer; an unqualified call here would be this same method calling
				// itself.
				outer.setInterval( delayLength );
			}
						
		};
		
		final IConnectionPool.IConnectionCreator connectionCreator =  new IConnectionPool.IConnectionCreator()
		{
			// Read from the settings once, when the creator is built, not before each attempt.
			final long ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS = CMXCollector.this.settings.getAnotherConnectionAttemptDelayInMillis();	
			
			@Override
			public Connection createConnection( String jdbcConnection ) throws ConnectionCreationException 
			{
				Connection connection = null;
				int attemptNumber = 0;
				
				// Retries with no attempt limit until a connection is obtained or the thread is
				// terminating, in which case null is returned. The first attempt
				// runs without delay. Any exception in an attempt, including one from the delay or
				// from setAutoCommit, only leads to another attempt.
				do
				{
					try
					{
						// Only retries sleep and trace; attempt 0 connects at once, and attempt 1
						// reports number 1 before its delay.
						if (attemptNumber != 0)
						{
							if ( tracer.isLevelEqualOrBroader( ITracer.TraceLevel.TRACE ) )
							{
								tracer.log( ITracer.TraceLevel.TRACE, getClass(), "Extended Insight Collector cannot access database (attempt number: " + attemptNumber + "). Another attempt within " + ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS + " milliseconds. Connection URL=" + jdbcConnection );
							}
							CMXCollector.sleep( ANOTHER_CONNECTION_ATTEMPT_DEALAY_MILLIS );	
						}

						connection = JDBCDriverManager.getInstance().getConnection( jdbcConnection );
				        // Registered under the name "CMXCollector:IConnectionCreator" so the trace
				        // router can track it until it is released.
				        traceRouter.registerConnection( CMXCollector.class.getSimpleName() + ":" + IConnectionPool.IConnectionCreator.class.getSimpleName(), connection );

						connection.setAutoCommit( true );
					}
					catch ( Exception e )	
					{
						if ( tracer.isLevelEqualOrBroader( ITracer.TraceLevel.TRACE ) )
						{
							tracer.log( ITracer.TraceLevel.TRACE, getClass(), "Exception while connection attempt: ", e );
						}
						// A connection that was opened but then failed, for example in
						// setAutoCommit, is deregistered and closed before the next try, so it is
						// neither returned nor left open.
						if (connection != null)
						{
							try { traceRouter.deregisterConnection( connection ); } catch ( Exception ignored ) { }
							try { connection.close(); } catch ( Exception ignored ) { }
						}
						connection = null;
					}
					attemptNumber++;
				} while (connection == null && !CMXCollector.this.isTerminating());					
					
				// Null only when the thread began terminating before any attempt succeeded.
				return connection;
			}

			@Override
			public void releaseConnection( Connection connection )
			{
				if (connection != null)
				{	
					try 
					{
						// Deregistered before closing, matching the registration made in
						// createConnection.
						traceRouter.deregisterConnection( connection );
						connection.close();
						connection = null;
					} 
					catch (SQLException e) 
					{
						// A close failure is only logged; the connection has already been
						// deregistered.
						writeToLog( "cannot close connection. " + e ); 
					}	
				}
			}
		};
		
		connectionPool = new SingleConnectionPool();
		// The pool is started here because the host, port, monitored database, mask and logical
		// name lookups below all query through it.
		connectionPool.startup( this.jdbcConnectionUrl, connectionCreator );
		
		final CmxMonitorModule.DependencyFactory dependencyConfiguration = new CmxMonitorModule.DependencyFactory()
		{
			@Override
			public Monitor createMonitorServer(int cmxMonitorPort) throws IOException, InterruptedException
			{
				if ( tracer.isLevelEqualOrBroader( ITracer.TraceLevel.COMPLETE ) )
				{
					// The trace text repeats the exact arguments passed to the server factory on
					// the next line.
					tracer.log( ITracer.TraceLevel.COMPLETE, getClass(), "PDQ MonitorServer has been created: [createMonitorServer(" + cmxMonitorPort + ", true, 2, 3)]" );
				}
				return ServerFactory.createMonitorServer( cmxMonitorPort, true, 2, 3);
			}

			@Override
			public Long getInstanceId()
			{
				return getInstanceData().getInstance().getI_instance_id();
			}
			
			@Override
			public IStatementBuffer getStatementBuffer()
			{
				// Looked up again on every call by instance id, so a buffer registered later is
				// picked up by later calls.
				IStatementBuffer buffer = StatementBufferManager.getInstance().getStatementBuffer( getInstanceData().getInstance().getI_instance_id() );
				
				// When none is registered, each call builds a new placeholder with maximum size 0
				// that never asks for initialization.
				if (buffer == null)
				{
					//no buffer available - fall back to a buffer that keeps nothing
					
					buffer = new IStatementBuffer()
					{
						
						@Override
						public void setBufferMaximumSize( int bufferMaximumSize )
						{
							// Do nothing		
						}
						
						@Override
						public int getBufferMaximumSize()
						{
							return 0;
						}
						
						@Override
						public List<StmtId> getLastRecentlyUsedStatements( int detailsLevel )
						{
							//report there are no stmts
							return null;
						}

						@Override
						public boolean isInitializationNeeded()
						{
							return false;
						}

						@Override
						public void add( List<StmtId> stmtIdList )
						{
							// Do nothing		
						}

						@Override
						public void markStored( List<StmtId> stmtIdList )
						{
							// Do nothing		
						}

						@Override
						public void clear()
						{
							// Do nothing
						}
					};
				}
				return buffer;
			}

			@Override
			public boolean isStatementStatic(StatementTO i_stmtTO)
			{
				boolean   l_isStatic = false;
				
				// STATIC_STATEMENT is always static; for MONITOR_ID the plugin decides from the
				// monitor id; every other identifier type counts as not static.
				if( i_stmtTO.getStatementIdentifierType() == StatementTO.StatementIdentifierTypes.STATIC_STATEMENT )
				{
					l_isStatic = true;
				}else if( i_stmtTO.getStatementIdentifierType() == StatementTO.StatementIdentifierTypes.MONITOR_ID )
				{
					// The provider is looked up on each call; if it is missing, a MONITOR_ID
					// statement counts as not static.
					OPMInstanceInformationProvider instanceInformationProvider = (OPMInstanceInformationProvider) OPMPluginUtilities.getOPMPluginImplementation(OPMInstanceInformationProvider.class, getInstanceData().getInstance().getI_instance_type());
					if( instanceInformationProvider != null && instanceInformationProvider.isMonitorIdStatic(i_stmtTO.getMonitorId()))
					{
						l_isStatic = true;
					}
				}
				
				return l_isStatic;
			}

			@Override
			public StatementTO.StatementIdentifierTypes[] getStatementKeyTypesToBeProcessed()
			{
				return tobeProcessedStatementKeyTypes;
			}
		};


		String dbHost = getInstanceData().getInstance().getI_host_name();
		// With no host name stored, the host is looked up through the connection pool.
		if (dbHost == null) {									//if it is local database, determine the host name and port number
			dbHost = LocalDbInstanceServices.getHostName( connectionPool, tracer );
		}

		Long dbPort = getInstanceData().getInstance().getI_port_number();
		// A null or zero stored port triggers a lookup; if that also gives null, the collector
		// shuts down and returns before the module starts, so taskScheduled stays null.
		if (dbPort == null || dbPort == 0) {
			dbPort = LocalDbInstanceServices.getPortNumber( getInstanceData(), connectionPool, settings, tracer );
			if (dbPort == null) {
				containerServices.shutdownMe( "Extended Insight cannot be started for local database instance due to lack of PORT_NUMBER." );
				return;
			}
		}


		// Host, port and the instance's database list decide which databases the module watches;
		// the port is narrowed to int.
		Collection< DatabaseDescription > monitoredDbs = MonitoredDatabasesUtils.getMonitoredDatabases( dbHost, dbPort.intValue(),
				getInstanceData().getDatabasesVector(), tracer, getInstanceData().getInstance().getI_schema_db2pm(), connectionPool, settings, getInstanceData().getInstance().getI_instance_type() );
		
		final MaskDefinitionsSource maskDefinitionsSource = new MaskDefinitionsSource()
		{
			@Override
			public MaskDefinition[] getMaskDefinitions()
			{
				// Masks are read from the performance schema through the pool each time the module
				// asks, not cached here.
				return MonitoredDatabasesUtils.getMasks( getInstanceData().getInstance().getI_schema_db2pm(), connectionPool, tracer );
			}
		};
		
		final ILogicalNameSource logicalNameSource = new ILogicalNameSource()
		{
			@Override
			public String getLogicalName()
			{
				return MonitoredDatabasesUtils.getLogicalName( getInstanceData().getInstance().getI_schema_db2pm(), connectionPool, tracer );
			}
		};
		
		// Example: types [STATIC_STATEMENT, MONITOR_ID] become their two CMX codes in the same
		// order, replacing the one-element KEYLESS default.
		int[] supportedKeyTypes = new int[]{ StatementTO.StatementIdentifierTypes.KEYLESS.getCmxKeyTypeCode() };
		if( supportedStatementKeyTypes != null && supportedStatementKeyTypes.length > 0 )
		{
			supportedKeyTypes = new int[supportedStatementKeyTypes.length];
			for( int i=0; i<supportedStatementKeyTypes.length; ++i)
			{
				supportedKeyTypes[i] = supportedStatementKeyTypes[i].getCmxKeyTypeCode();
			}
		}
		
		cmxMonitorModule = new CmxMonitorModule();		
		// Startup gets every callback and source built above and returns the periodic task that
		// iterate runs.
		taskScheduled = cmxMonitorModule.startup( containerServices, tracer, settings, connectionPool, cmxMonitorPortNumber, dataLoader, 
				merger, dependencyConfiguration, monitoredDbs, maskDefinitionsSource, logicalNameSource, supportedKeyTypes );
		
		// This period becomes the thread interval, and revertNormalInterval later restores it.
		setInterval( taskScheduled.getPeriod() );
	}

	/**
	 * Allows to dynamically change parameter of monitor thread
	 * 
	 * @param cmxMonitorPort the parameter which is passed to thread to be changed
	 */
	public void updateParameter( int cmxMonitorPort )
	{
		// Calls made before the module starts, or after initialize returned early, are ignored.
		if( cmxMonitorModule != null)
		{	
			cmxMonitorModule.updateParameter( cmxMonitorPort );
		}
	}

	@Override
	protected void iterate()
	{
		if ( isTerminating() )
		{
			return;
		}

		if (taskScheduled != null) {
			// Times the task's run only; the throttle pause that follows is not included.
			final long runnableExecutionStartTime = System.currentTimeMillis();
			taskScheduled.getRunnable().run();
			reportIterateExecutionTime(System.currentTimeMillis()-runnableExecutionStartTime);

			throttleTask();
		}
		
	}

	@Override
	protected void terminate()
	{
		// The module is shut down before the pool it was started with; both checks cover an
		// initialize that stopped early or never ran.
		if (cmxMonitorModule != null)
		{
			final long startTime = System.currentTimeMillis();
			cmxMonitorModule.shutdown();
			final long endTime = System.currentTimeMillis();
			reportElapsedTime( endTime - startTime, "Extended Insight monitor server module shutdown" );			
		}
		
		if (connectionPool != null)
		{
			final long startTime = System.currentTimeMillis();
			connectionPool.shutdown();
			final long endTime = System.currentTimeMillis();
			reportElapsedTime( endTime - startTime, "Extended Insight connection pool shutdown" );				
		}		
	}

	@Override
	protected void writeToErr(String out)
	{
		// Errors go to the tracer at ERROR level and are written only when the tracer level
		// includes ERROR.
		if ( tracer.isLevelEqualOrBroader( ITracer.TraceLevel.ERROR ) )
		{
			tracer.log( ITracer.TraceLevel.ERROR, getClass(), out );
		}
	}


	@Override
	protected void writeToLog(String out)
	{
		// Log text is written only when the tracer level includes TRACE.
		if ( tracer.isLevelEqualOrBroader( ITracer.TraceLevel.TRACE ) )
		{
			tracer.log( ITracer.TraceLevel.TRACE, getClass(), out );
		}
	}

	/**
	 * Always prints to the console, and also writes to the trace log at TRACE level.
	 */
	protected void writeToConsole(String out)
	{
		PEConsole.println( out );
		writeToLog(out);
	}


	private void reportElapsedTime( long elapsedTimeInMillis, String message )
	{
		// Integer division truncates, so 1999 ms is shown as 1 second.
		final String finalMessage = message + " elapse time[s]:" + elapsedTimeInMillis/1000;
		
		writeToLog( finalMessage );
	}
	
	private void reportIterateExecutionTime( long executionTimeInMillis )
	{
		final String finalMessage = "Extended Insight iteration elapse time[s]:" + executionTimeInMillis/1000;
		
		// Only whole seconds are compared: 30999 ms gives 30 and is logged, while 31000 ms gives
		// 31 and goes to the error trace.
		if (executionTimeInMillis/1000 > ITERATE_BREACH_TIME)
		{
			writeToErr( finalMessage );
		}
		else
		{
			writeToLog( finalMessage );
		}
		
	}
	
	/**
	 * Delay iteration for some time to avoid clients overloading
	 */
	private void throttleTask()
	{
		if ( isTerminating() )
		{
			return;
		}
		
		try
		{
			// An interrupted or failed sleep is ignored, and the next iteration then begins
			// sooner.
			Thread.sleep( THROTTLE_TIME );
		}catch (Exception ignored) { }
	}
}

package com.ibm.db2pm.server.dataloader;

import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOException.IDAOExceptionHandler;
import com.ibm.db2pm.server.dataloader.dao.DAOExceptionHandler;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;
import com.ibm.db2pm.server.workloadmonitor.IPeriodicTask;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;
import com.ibm.db2pm.server.workloadmonitor.RetriesManager;

/**
 * DataLoader module. Services all activities upon the data loader.
 * Also implements DataLoaderFacade that is entry point to access the functionality.
 */
public final class DataLoaderModule implements DataLoaderFacade
{
	private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "5724-F89\n"
            + "5724-F90\n"
            + "5655-J49\n"
            + "5655-J50\n"
            + "5697-H82\n"
            + "\n"
            + "(C) Copyright IBM Corp. 1985, 2009.\n";
	
	private IContainerServices containerServices;
	private ITracer tracer;
	private MonitorSettings settings;
	private FactFacade factDAOFacade;
	private DimensionFacade dimensionDAOFacade;
	private IDAOExceptionHandler daoExceptionHandler;
	
	/**
	 * Starts up DataLoader module.
	 * 
	 * It is necessary to call this function before any other calls to DataLoader module.
	 * 
	 * @param containerServices Services provided by container
	 * @param tracer Tracer to be used to collect traces of the operations
	 * @param settings Settings of the monitor influencing the behavior of the DataLoader
	 * @param connectionPool ConnectionPool used to access the monitored database instance(s). 
	 * @param dependencyConfiguration Factory to be used to create DataLoader object dependencies
	 * @return Periodic task configuration that DataLoader container should execute
	 */
	public IPeriodicTask startup(final IContainerServices containerServices, final ITracer tracer, final MonitorSettings settings, final IConnectionPool connectionPool, final PartitionService partitionService, final IDependencyFactory dependencyConfiguration)
	{
		// This must run before shutdown() or isActive(), which use these fields without null
		// checks.
		this.containerServices = containerServices;
		this.tracer = tracer;
		this.settings = settings;
		
		daoExceptionHandler = new DAOExceptionHandler(tracer);
		
		factDAOFacade = dependencyConfiguration.createFactDAOFacade(); 
		
		dimensionDAOFacade = dependencyConfiguration.createDimensionDAOFacade(); 
				
		if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE))
		{
			tracer.log(TraceLevel.TRACE, getClass(), "DATALOADER started.");
		}
		
		containerServices.printlnToConsole("Extended Insight data loader started.");
		
		// A termination that was already requested is only logged here. The facades stay created
		// and the flushing task is still returned.
		if (containerServices.isTerminatingByContainer())
		{
			if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
			{
				tracer.log(TraceLevel.ERROR, getClass(), "Initialization terminated.");
			}
		}

		/*
		 * Flush the buffers of DAOs, so the elements do not wait
		 * too long to be written eventually.
		 */
		Runnable daoBuffersFlushing = new Runnable()
		{
			// This is created once with this runnable, so retry state carries across every
			// scheduled run of the same instance.
			private RetriesManager retriesManager = new RetriesManager("DataLoader");
			
			public void run()
			{
				try
				{
					if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE))
					{
						tracer.log(TraceLevel.TRACE, getClass(), "Flushing DAOFacade");
					}
					
					factDAOFacade.flush();
					
					retriesManager.passed(containerServices);
				}
				catch(DAOException e)
				{
					// A failed flush is passed to the handler and counted as a failure instead of
					// propagating, so later scheduled runs still happen.
					daoExceptionHandler.handleException(e);
					
					retriesManager.failed(containerServices);
				}
			}
		};
		
		// This is read once here, so a later change to the setting does not alter the period of
		// the returned task.
		final long daoBuffersFlushingPeriod = this.settings.getDaoBuffersFlushingPeriodInMillis();
		IPeriodicTask daoBuffersFlushingTask = new IPeriodicTask()
		{
			public long getPeriod()
			{
				return daoBuffersFlushingPeriod;
			}
			public Runnable getRunnable()
			{
				return daoBuffersFlushing;
			}
		};
					
		return daoBuffersFlushingTask;
	}
	
	/**
	 * Shuts down DataLoader module
	 * 
	 * After shutting down, DataLoader resources may be forbidden to use,
	 * so setting back to operate needs functions like startup().
	 */
	public void shutdown()
	{
		if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
		{
			tracer.log(TraceLevel.ERROR, getClass(), new StringBuilder().append("Executing shutdown of ").append(DataLoaderModule.class.getSimpleName()).toString());
		}
		
		// A close failure goes to the exception handler and the shutdown still proceeds.
		if (factDAOFacade != null)
		{
			try
			{
				factDAOFacade.close();
			}
			catch(DAOException e)
			{
				daoExceptionHandler.handleException(e);
			}
		}
		
		if(tracer.isLevelEqualOrBroader(TraceLevel.ERROR))
		{
			tracer.log(TraceLevel.ERROR, getClass(), new StringBuilder().append(DataLoaderModule.class.getSimpleName()).append(" has shut down.").toString());
		}
		
		containerServices.printlnToConsole("Extended Insight data loader has shut down.");
		// This is set last. From here on isActive() reports false and the container sees the
		// module as terminating.
		containerServices.setTerminatingByContainer(true);
	}

	public FactFacade getFactDAOFacade()
	{
		return factDAOFacade;
	}

	public DimensionFacade getDimensionsDAOFacade()
	{
		return dimensionDAOFacade;
	}
	
	public boolean isActive()
	{
		// The module is active only while no termination is requested and both facades exist.
		if (!containerServices.isTerminatingByContainer() && factDAOFacade != null && dimensionDAOFacade != null)
		{
			return true;	
		}
		else
		{
			return false;
		}
	}
}

package com.ibm.db2pm.server.stmtmetrictracker;

import com.ibm.db2pm.server.base.plugin.definitions.OPMResultIterator;
import com.ibm.db2pm.server.base.plugin.definitions.PluginTracer;
import com.ibm.db2pm.server.base.plugin.exceptions.PluginException;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.AggregationException;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.IAggregation;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.DeltaCalculationException;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.DimensionalStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IDeltaCalculator;
import com.ibm.db2pm.server.stmtmetrictracker.storage.DataDistributingException;
import com.ibm.db2pm.server.stmtmetrictracker.storage.IDataStorage;
import com.ibm.db2pm.server.workloadmonitor.IContainerServices;
import com.ibm.db2pm.server.workloadmonitor.IPeriodicTask;
import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.RetriesManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents a statement metric tracker that tracks statement metrics at DB2 servers.
 */
public class StatementMetricTrackerModule
{

	/**
	 * Returned by getPeriod() of the task from startup(). Each run in that period pulls only
	 * updated metrics.
	 */
	public static final long ITERATION_INTERVAL = 60000;

	enum OperationMode {NORMAL, RETRY_INIT, RETRY, SHUTDOWN};

	private final IStmtMetricTrackerTraceRouter tracer;
	private final IDeltaCalculator deltaCalculator;
	private final IAggregation aggregator;
	private final IDataStorage dataInsertor;
	private List<PluginedDatabase> pluginList = new LinkedList<PluginedDatabase>();
	private final IContainerServices containerServices;
	private final IDependencyFactory dependencyFactory;
	/**
	 * Error handlers only move this to RETRY or SHUTDOWN. Once it is SHUTDOWN, it is never lowered
	 * to RETRY.
	 */
	OperationMode mode = OperationMode.NORMAL;
	private final RetriesManager retriesManager;

	/**
	 * Creates a new StatementMetricTracker module.
	 * @param containerSrv the container services provided by the container that runs this StatementMetricTracker
	 * @param dependency the dependency factory of the tracker
	 * @param traceRouter the trace router
	 * @param retriesManager the StatementMetricTracker specific instance that is provided by the container services 
	 */
	public StatementMetricTrackerModule(IContainerServices containerSrv, IDependencyFactory dependency, IStmtMetricTrackerTraceRouter traceRouter, RetriesManager retriesManager)
	{
		
		this.tracer = traceRouter;
		this.containerServices = containerSrv;
		this.dependencyFactory = dependency;
		this.retriesManager = retriesManager;
		// The factory builds the three pipeline stages. Each handler is named after the data it
		// consumes: the aggregator takes delta-calculated data and the storage takes aggregated
		// data.
		deltaCalculator = dependencyFactory.createDeltaCalculator();
		aggregator = dependencyFactory.createDeltaCalculatedDataHandler();
		dataInsertor = dependencyFactory.createAggregatedDataHandler();
	}

	/**
	 * Starts the tracker module.
	 * @param plugins the plug-ins
	 * @return the periodic task that executes the module iteration which is repeated after the period as 
	 * defined by the <b>ITERATION_INTERVAL</b>
	 */
	public IPeriodicTask startup(List<PluginedDatabase> plugins)
	{
		tracer.writeToLog(PluginTracer.detailLevel.CALL, this.getClass().getName(), "Enter startup()");
		// Every later iteration walks this list.
		pluginList = plugins;
		// The boolean result is not checked, so the periodic task is returned even when
		// initialization fails.
		initializeDataFromPlugins();
		tracer.writeToLog(PluginTracer.detailLevel.CALL, this.getClass().getName(), "Leave startup()");
		return new IPeriodicTask()
		{
			
			public Runnable getRunnable()
			{

				return new Runnable()
				{
					
					public void run()
					{
						// Every run reports its outcome to the retries manager, which decides how
						// failures are followed up.
						if(iterate()){
							retriesManager.passed(containerServices);
						}
						else
						{
							retriesManager.failed(containerServices);
						}
					}
				};
			}
			
			public long getPeriod()
			{
				return StatementMetricTrackerModule.ITERATION_INTERVAL;
			}
		};
	}
	
	/**
	 * Shuts down the tracker module.
	 */
	public void shutdown()
	{
		tracer.writeToLog(PluginTracer.detailLevel.CALL, this.getClass().getName(), "Enter shutdown()");

		try
		{
			deltaCalculator.shutdown();
		}
		catch(DeltaCalculationException e)
		{
			// A delta calculator shutdown failure is only traced, so the terminating flag below is
			// still set.
			String msg = "Error during DeltaCalculator shutdown: "+e.toString();
			tracer.writeToErr(this.getClass().getName(), msg);
		}
		// iterateOverPlugins() checks this flag before each plugin and each record, so a running
		// iteration stops early.
		containerServices.setTerminatingByContainer(true);

		tracer.writeToLog(PluginTracer.detailLevel.CALL, this.getClass().getName(), "Leave shutdown()");
	}

	/**
	 * Initializes the delta calculation and iterates over plugins. The iterator
	 * retrieves ALL metrics of the configured package names from the plugin to set
	 * an initial snapshot value where no data delta is available yet.
	 * @return true if method call was successful.
	 */
	protected boolean initializeDataFromPlugins()
	{
		try
		{
			tracer.writeToLog(PluginTracer.detailLevel.CALL, this.getClass().getName(), "Enter initializeDataFromPlugins()");

			deltaCalculator.initialize();
			
			StatementFilter filter = new StatementFilter();
			// Pulls all metrics, not just updated ones, so the delta calculator has a baseline
			// snapshot to compute later deltas against.
			filter.setUpdatedStatementMetricsOnly(false);

			//Set Package Name filter
			for (String pkgName : dependencyFactory.getPackageNamesFilter()){
				filter.addPackageName(pkgName);
			}

			// pull stmt metrics from plugins
			iterateOverPlugins(filter);
						
			tracer.writeToLog(PluginTracer.detailLevel.CALL, this.getClass().getName(), "Leave initializeDataFromPlugins()");
			return true;
		}
		catch(StatementMetricTrackerException e){
			return false;
		}
		catch(Exception e)
		{
			String msg = "Error in StatementMetricTracker: "+e.toString();
			tracer.writeToErr(this.getClass().getName(), msg);
			return false;
		}
	}
	
	/**
	 * Iterates over plugins to retrieve data and aggregate data afterwards.
	 * By using a StatementFilter, only UPDATED metrics will be retrieved from plugins.
	 * @return true if method call was successful.
	 */
	protected boolean iterate()
	{
		try
		{
			tracer.writeToLog(PluginTracer.detailLevel.CALL, this.getClass().getName(), "Enter iterate()");

			// Like initialization, the configured package names are added to this filter.
			StatementFilter filter = new StatementFilter();
			filter.setUpdatedStatementMetricsOnly(true);

			//Set Package Name filter
			for (String pkgName : dependencyFactory.getPackageNamesFilter()){
				filter.addPackageName(pkgName);
			}

			// pull stmt metrics from plugins, calculate deltas in the process
			iterateOverPlugins(filter);

			// get deltas, aggregate, store
			iterateOverDeltaCalculatedData(); 
			
			tracer.writeToLog(PluginTracer.detailLevel.CALL, this.getClass().getName(), "Leave iterate()");
			return true;
		}
		catch(StatementMetricTrackerException e){
			return false;
		}
		catch(Exception e)
		{
			String msg = "Error in StatementMetricTracker: "+e.toString();
			tracer.writeToErr(this.getClass().getName(), msg);
			return false;
		}
	}
	
	/**
	 * Reads the delta calculated metric values and delegates aggregation and data insert
	 * to the configured and dependent aggregation and data insertor objects in this instance.  
	 * @throws StatementMetricTrackerException if an error occurred.
	 */
	protected void iterateOverDeltaCalculatedData() throws StatementMetricTrackerException
	{
		tracer.writeToLog(PluginTracer.detailLevel.CALL, this.getClass().getName(), "Enter iterateOverDeltaCalculatedData()");
		try
		{
			// Stages run in order: deltas, then aggregate, then store. If one stage throws, the
			// later stages are skipped, and each failure is wrapped with its own message.
			dataInsertor.store(aggregator.aggregate(deltaCalculator.getDeltaCalculatedMetrics()));
		}
		catch(DeltaCalculationException e)
		{
			tracer.writeToErr(this.getClass().getName(), "Error while reading delta calculated Statement metrics: "+e.toString());
			throw new StatementMetricTrackerException("Error while reading delta calculated Statement metrics", e);
		}
		catch(AggregationException e)
		{
			tracer.writeToErr(this.getClass().getName(), "Error while aggregating delta calculated Statement metrics: "+e.toString());
			throw new StatementMetricTrackerException("Error while aggregating delta calculated Statement metrics", e);
		}
		catch(DataDistributingException e)
		{
			tracer.writeToErr(this.getClass().getName(), "Error while distributing aggregated Statement metrics: "+e.toString());
			throw new StatementMetricTrackerException("Error while distributing aggregated Statement metrics", e);
		}
		tracer.writeToLog(PluginTracer.detailLevel.CALL, this.getClass().getName(), "Leave iterateOverDeltaCalculatedData()");
	}

	/**
	 * Iterates over the plug-ins and inserts their statement metric data to 
	 * the DeltaCalculation component. 
	 * @param statementsFilter the requested plugin specific filter
	 * @throws StatementMetricTrackerException if an error occurred
	 */
	protected void iterateOverPlugins(StatementFilter statementsFilter) throws StatementMetricTrackerException
	{
		tracer.writeToLog(PluginTracer.detailLevel.CALL, this.getClass().getName(), "Enter iterateOverPlugins()");
		 	
		// Declared outside the loop; each plugin's iterator is closed and cleared once that
		// plugin has been processed.
		OPMResultIterator<StatementMetricResult> statementMetricIt = null;
		Iterator<PluginedDatabase> pluginIt = pluginList.iterator();
		
		long timeslot;
		String msg;
		
		tracer.writeToLog(PluginTracer.detailLevel.TRACE, this.getClass().getName(), "Start iterating all plugins");	
		
		while(pluginIt.hasNext())
		{			
			// Checked before each plugin, so a termination set by shutdown() stops the walk at the
			// next plugin boundary.
			if(containerServices.isTerminatingByContainer())
			{
				tracer.writeToLog(PluginTracer.detailLevel.TRACE, this.getClass().getName(), "StatementMetricTracer needs to abort iterate() and terminate...");
				return; // immediate break; no close the iterator here!
			}
			else
			{
				PluginedDatabase pluginedDb = pluginIt.next();
				
				tracer.writeToLog(PluginTracer.detailLevel.TRACE, this.getClass().getName(), (new StringBuilder()).append("Iterate plugin for database ").append(pluginedDb.dbRemoteAlias).toString());
				tracer.writeToLog(PluginTracer.detailLevel.COMPLETE, this.getClass().getName(), "Call getStatements()");
				
				try
				{
					statementMetricIt = pluginedDb.plugin.getStatementMetrics(statementsFilter);
				}
				catch(PluginException e)
				{
					String errMsg = "Error while retrieving the Statement Metrics iterator from the plugin."; 
					// Here statementMetricIt is null, as the previous plugin's iterator was
					// already closed. handlePluginException closes it if it is set.
					handlePluginException(errMsg, e, statementMetricIt);
					throw new StatementMetricTrackerException(errMsg, e);
				}
				
				// Checked before incrementTimeSlot(), so a plugin without statement metrics does
				// not advance the timeslot.
				if (statementMetricIt==null)
				{
					tracer.writeToLog(PluginTracer.detailLevel.COMPLETE, this.getClass().getName(), "Iterator over statement metrics is null, no statement metrics to process.");
					continue;	// plugin doesnt deliver stmt metrics, iterate other plugins
				}
				
				StatementMetricResult stmt = null;
				
				//get timeslot
				timeslot = deltaCalculator.incrementTimeSlot();
				
				// The timeslot is taken once per plugin that returns an iterator, the same minute
				// for each plugin of one run.
				tracer.writeToLog(PluginTracer.detailLevel.COMPLETE, this.getClass().getName(), (new StringBuilder()).append("Timeslot for incoming data: ").append(timeslot).toString());
				
				try{
					
					tracer.writeToLog(PluginTracer.detailLevel.COMPLETE, this.getClass().getName(), "Iterate over statement metrics");
					
					// Also stops mid-stream on termination, leaving any remaining records unread.
					while(statementMetricIt.hasNext()  && !containerServices.isTerminatingByContainer())
					{						
						stmt = statementMetricIt.next();
						// pass collected statement metrics to the delta calculator.
						deltaCalculator.put(new DimensionalStatementMetricResult(stmt, pluginedDb.dbName)); 
					}

					
					if(containerServices.isTerminatingByContainer())
					{
						tracer.writeToLog(PluginTracer.detailLevel.TRACE, this.getClass().getName(),
								"StatementMetricTracker needs to abort iterate() and terminate...");
						statementMetricIt.close();
						statementMetricIt = null;
						
					}

				}
				catch(PluginException pe)// Plugin Statement iterator
				{
					// Same handling as a failed getStatementMetrics(): close the iterator, stop
					// all plugins, set the mode by severity, then rethrow.
					msg = "Error while retrieving Statement Metric data from the iterator.";

					// close iterator and stop plugins
					handlePluginException(msg, pe, statementMetricIt);
					throw new StatementMetricTrackerException(msg, pe);
				}
				catch(DeltaCalculationException e)
				{
					// A delta calculation failure closes the iterator and stops all plugins. The
					// mode becomes RETRY unless closing demanded SHUTDOWN.
					String errMsg = "Error while inserting Statement Metric data to DeltaCalculation component "; 
					tracer.writeToErr(this.getClass().getName(), errMsg);
					dependencyFactory.setErrorMessage(e.toString());
					try{statementMetricIt.close();}
					catch(PluginException pe)
					{
						msg = "Error closing the Statement Metric iterator.";
						tracer.writeToErr(this.getClass().getName(), msg+". Action: "+pe.getActionRequired().name());
						if(pe.getActionRequired() == PluginException.Severities.SHUTDOWN){
							containerServices.shutdownInstance(msg+ pe.getMessage());
							mode = OperationMode.SHUTDOWN;
						}
					}
					try{dependencyFactory.shutdownAllPlugins();}
					catch(StatementMetricTrackerException e2){
						msg = "Error closing Statement Metric plugins.";
						tracer.writeToErr(this.getClass().getName(), msg+e2.toString());
			    	}
					
					if(mode != OperationMode.SHUTDOWN)
						mode = OperationMode.RETRY;

					throw new StatementMetricTrackerException(errMsg, e);
				}

				if(statementMetricIt != null)
				{
					try{statementMetricIt.close();}
					catch(PluginException e){
						throw new StatementMetricTrackerException("Error during close of StatementMetricIterator.", e);
					}
					statementMetricIt = null;
				}
			}
		}
		
		// Each plugin's iterator is closed inside the loop, so none is expected to remain here.
		if(statementMetricIt != null)
		{
			try{statementMetricIt.close();}
			catch(PluginException e){
				throw new StatementMetricTrackerException("Error during close of StatementMetricIterator.", e);
			}
		}
		statementMetricIt = null;
		
		tracer.writeToLog(PluginTracer.detailLevel.CALL, this.getClass().getName(), "Leave iterateOverPlugins()");

	}

	/**
	 * Called in case a plug-in related exception happened.
	 */
	private void handlePluginException(String message, PluginException e, OPMResultIterator<StatementMetricResult> stmtIt){
		
		// The full stack trace is written only at COMPLETE detail level. Lower levels get just the
		// message line.
		if(tracer.getDetailLevel() == PluginTracer.detailLevel.COMPLETE)
			tracer.log(ITracer.TraceLevel.COMPLETE, getClass(), Arrays.deepToString(e.getStackTrace()));
		
		// log stuff
		tracer.writeToErr(this.getClass().getName(), message+e.toString()+". Action: "+e.getActionRequired().name());
		// Recorded in the factory, so the error text is kept apart from the trace output.
		dependencyFactory.setErrorMessage(message);
		
    	// close stmt iterator
		if(stmtIt != null){
	    	try{stmtIt.close();}
	    	catch(PluginException e2)
	    	{
	    		String msg = "Error closing the Statement Metric Tracker iterator.";
	    		tracer.writeToErr(this.getClass().getName(), msg+e2.toString()+". Action: "+e2.getActionRequired().name());
	    		if(e2.getActionRequired() == PluginException.Severities.SHUTDOWN){
	    			containerServices.shutdownInstance(msg+ e2.getMessage());
	    			mode = OperationMode.SHUTDOWN;
	    		}
	    	}
		}
    	
    	// stop all plugins
    	try{dependencyFactory.shutdownAllPlugins();}
    	catch(StatementMetricTrackerException e2){
    		String msg = "Error closing Statement Metric Tracker plugins.";
    		tracer.writeToErr(this.getClass().getName(), msg+e2.toString());
    	}
		
		// set the operation mode according to the action required by the plugin
		if(e.getActionRequired() == PluginException.Severities.SHUTDOWN){
			containerServices.shutdownInstance(message+ e.getMessage());
    		mode = OperationMode.SHUTDOWN;
    	}
    	// RETRY applies only when no SHUTDOWN was demanded. Other severities leave the mode
    	// unchanged.
    	if(e.getActionRequired() == PluginException.Severities.RETRY && mode != OperationMode.SHUTDOWN){
    		mode = OperationMode.RETRY;
    	}
	}
	
	
}

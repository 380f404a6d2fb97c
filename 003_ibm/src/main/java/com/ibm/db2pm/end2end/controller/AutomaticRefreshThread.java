package com.ibm.db2pm.end2end.controller;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataModelUpdateCancelCallback;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.TraceRouter;

/**
 * This thread runs as long as refresh data of model entities is required
 */
class AutomaticRefreshThread extends Thread implements E2EDataModelUpdateCancelCallback
{
	/** Indicator that the Thread has been stopped. */
	private volatile boolean mStopThreadFlag = true;
	
	/** Indicator that the Thread shall be ended after a single loop. */
	private boolean mRunOnceOnly = false;
	
	/** Indicator that this Thread is running. */
	private boolean mIsRunning = false;

	/** Link back to the controller. */
	private E2EController mE2EController;
	
	/**
	 * Creates a new refresh thread for the passed controller.
	 * <br>
	 * @param runOnceOnly If set to <code>true</code> only a <b>single</b> 
	 * refresh loop will be directly executed within the thread's <i>run()</i> method. 
	 * If <code>false</code> the thread will be executed until one of the 
	 * following events occur:<br>
	 * <ul>
	 * <li> The thread has been stopped.
	 * <li> An error occurs and no automatic refresh is possible anymore.
	 * </ul>
	 * @param e2eController End-to-End controller instance to execute the refresh.
	 */
    protected AutomaticRefreshThread(E2EController e2eController, boolean runOnceOnly)
    {
    	// Naming the thread after the class makes it easy to find in thread dumps and traces.
    	super(AutomaticRefreshThread.class.getName());
    	mRunOnceOnly = runOnceOnly;
    	mE2EController = e2eController;
    }
    
    @Override
    public void run()
    {
    	// This thread was created without a Runnable target, so this call does nothing.
    	super.run();

    	// Set at the start of every pass, before the sleep time is computed from it.
    	long requestTimeStamp = -1;
    	
    	// Stays true until the finally block, even after a stop has been requested.
    	mIsRunning = true;
    	
    	TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED,"AutomaticRefreshThread.run() -> starting automatic refresh" +
    			" - hash: " + AutomaticRefreshThread.this.hashCode());
    	
    	try
    	{
    		//Enter the automatic refresh loop
	    	while(!mStopThreadFlag)
	    	{
	    		// The matching end point is set only after a pass completes normally; the finally
	    		// block clears the printer in every case.
	    		mE2EController.PERF_PRINTER.setStartPoint(new StringBuilder("AutomaticRefreshThread.run(), hash: ").append(mE2EController.hashCode()).toString());		
	    		//this is used to determine how long the refresh is actually running
	    		requestTimeStamp = System.currentTimeMillis();
	    		
	    		//notify the listeners before the request
	    		//check whether the thread has been stopped in between
		    	if(mStopThreadFlag) return;
	    		// The stop flag is checked before and after notifying listeners, so a stopped
	    		// thread fires no further events.
	    		mE2EController.fireControllers(true,null);
	    		//check whether the thread has been stopped in between
	    		if(mStopThreadFlag) return;
	    		
	    		//variables to store the timeframe and aggregation level of the loaded data
	    		Timeframe actualTimeFrame = null;
	    		// Both values start as null on every pass; the first database loaded fixes them
	    		// for the rest of the pass.
	    		AggregationLevel actualAggregationLevel = null;
	    		
	    		//init a flag to determine whether delta load is possible
	    		boolean deltaRequestPossible = mE2EController.getTimeframe().isHistoryTimeframe();
	    		// Delta loading needs a history timeframe equal to the one last loaded; a live
	    		// timeframe always reloads everything.
	    		if(deltaRequestPossible)
	    		{
    				//check whether the requested timeframe has changed
    				//if it has delta refresh will not be possible
    				deltaRequestPossible = mE2EController.getTimeframe().equals(mE2EController.lastDataTimeFrame);
	    		}
	    		
	    		try
	    		{
	    			//load the models of databases not loaded so far
	    			mE2EController.loadModels();

	    			//load all installed databases
	    			String[] installedDbNames =
	    				E2EDataManager.getInstance().getActiveDatabases(mE2EController.getMonitoredSubsystem(), 
	    						mE2EController.getConnection());
	    			
	    			//store the last history toc in the controller
	    			if(mE2EController.getRefreshHistoryToc())
	    			{
	    				// The history TOC is reloaded on every pass for as long as the controller
	    				// flag is set.
	    				mE2EController.latestHistoryToc = 
	    					E2EDataManager.getInstance().loadHistoryToc(mE2EController.getMonitoredSubsystem(),
	    							mE2EController.getConnection());
	    			}

	    			//load all data models and their corresponding data
	    			E2EDataModel dataModel;
	    			E2EDataUpdateRequest updateRequest,oldRequest;
	    			E2EMetricModel e2eMetricModel;
	    			
	    			
	    			// Databases with no loaded model or no registered request are skipped.
	    			for(String dbName : installedDbNames)
	    			{
	    				dataModel = mE2EController.getModel(dbName);

	    				//the database might not be loaded, e.g. in an offline timeframe
		    			if(dataModel == null) continue;
		    			
		    			// A request that has no metrics and no database-level requests is treated
		    			// the same as a missing one.
		    			updateRequest = mE2EController.getDataUpdateRequest(dataModel);
		    			//if there are no update metrics specified by other views
		    			if(updateRequest == null || (updateRequest.getSize() <= 0 && !updateRequest.hasDatabaseLevelRequests()))
		    			{
		    				continue;
		    			}
		    			
		    			//the database is available, so refresh it's data
		    			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED,
		    					"AutomaticRefreshThread.run() -> performing refresh for database " + dbName + 
		    					" - hash: " + AutomaticRefreshThread.this.hashCode());
	    				
	    				//if the request timeframes are the same we want to force delta request
	    				//if it is the first time the data for a model is being loaded or the time range of 
	    				//all-ready loaded model has changed a complete load of the model data will be done 
	    				if(deltaRequestPossible)
	    				{
	    					//try to retrieve the old load request
	    					oldRequest = mE2EController.loadedRequestMap.get(dataModel);

	    					// With no previous request, the full request is loaded, but still with
	    					// the last timeframe and aggregation level.
	    					if(oldRequest != null)
	    					{
	    						//request only the metrics which have not been loaded before
	    						updateRequest = updateRequest.getDeltaRequest(oldRequest);
	    						// If nothing new is requested, the model is skipped and its cached
	    						// data is kept.
	    						if(updateRequest.isEmpty()) continue;
	    					}
	    					
		    				//assume delta request so reuse previous calculated data
		    				actualTimeFrame = mE2EController.lastDataTimeFrame;
		    				// Reusing the last timeframe and level keeps the new metrics aligned
		    				// with the data they are joined to.
		    				actualAggregationLevel = mE2EController.lastAggregationLevel;
		    				
		    				TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED,
			    					"AutomaticRefreshThread.run() -> delta refresh with last used aggregation level: " + 
			    					actualAggregationLevel +" and data timeframe: "+actualTimeFrame +
			    					AutomaticRefreshThread.this.hashCode());
	    					
	    				}
	    				else
	    				{
	    					//no delta refresh possible, so do a complete refresh
	    					// delete all previously loaded data
	    					mE2EController.latestData.remove(dataModel);
	    					
	    					//set the aggregation level as requested by the user
	    					if(actualAggregationLevel == null)
	    					{
	    						// On a full load actualTimeFrame stays null until the first model
	    						// has loaded, so loadData chooses the timeframe for that model.
	    						actualAggregationLevel = mE2EController.getAggregationLevel();
	    					}
	    				}
	    				//load the data for this particular model
	    				e2eMetricModel = 
	    					dataModel.loadData(mE2EController.getMonitoredSubsystem(),mE2EController.getConnection(), updateRequest,
	    							mE2EController.getTimeframe(),actualAggregationLevel,actualTimeFrame, AutomaticRefreshThread.this);
	    				
	    				//join metrics from previous requests if possible
	    				//notice, that the latestData map might contain data for additional data models
	    				//in case the views are really differnt and have no common metrics
	    				if(deltaRequestPossible)
	    				{
	    					// New metrics are merged with the cached ones before the cache entry
	    					// is replaced.
	    					e2eMetricModel.joinModel(mE2EController.latestData.get(dataModel));
	    				}
	    				mE2EController.latestData.put(dataModel, e2eMetricModel);
	    				
	    				//use the timeframe and aggregation level of the loaded data for the following databases
	    				if(actualAggregationLevel == null || actualTimeFrame == null)
	    				{
	    					// Only the first model that loads in a full pass sets these values;
	    					// after that both are non-null.
	    					actualTimeFrame = e2eMetricModel.getDataTimeframe();
	    					actualAggregationLevel = e2eMetricModel.getAggregationLevel();
	    				}
	    			}
	    			// If no model loaded in a full pass, both values become null, so the next pass
	    			// cannot be a delta pass.
	    			mE2EController.lastDataTimeFrame = actualTimeFrame;
	    			mE2EController.lastAggregationLevel = actualAggregationLevel;
	    			
	    			//so far so good - now copy all the update metrics to the 
	    			//hashmap of already loaded metrics for next iteration
	    			mE2EController.loadedRequestMap.clear();
	    			for(E2EDataModel model : mE2EController.requestMap.keySet())
	    			{
	    				updateRequest =  mE2EController.getDataUpdateRequest(model).copyRequest();
	    				
	    				mE2EController.loadedRequestMap.put(model, updateRequest);
	    			}
	    		}
	    		catch(E2EModelUpdateException mue)
	    		{
	    			// A model update error ends the thread for good; listeners get requestFailed,
	    			// and isCancelled() then returns true.
	    			mStopThreadFlag  = true;
	    			mE2EController.fireControllers(false,mue);
	    			return;
	    		}
	    		
	    		//check whether the thread has been stopped in between
		    	if(mStopThreadFlag) return;
	    		// afterRequestFinished is fired only if the thread was not stopped during the
	    		// pass.
	    		mE2EController.fireControllers(false,null);
	    		mE2EController.PERF_PRINTER.setEndPoint(new StringBuilder("AutomaticRefreshThread.run(), "
	    				).append("hash: ").append(mE2EController.hashCode()).toString());
	    		
	    		//check whether the refresh thread shall run only once
	    		if(mStopThreadFlag || mRunOnceOnly)
	    		{
	    			// A manual refresh ends here, after exactly one pass.
	    			return;
	    		}
	    		// The sleep is the refresh time minus the time this pass took, with a floor of
	    		// 2000 ms. For example, 20000 - 5000 gives 15000, while 20000 - 19000 gives 1000,
	    		// which is raised to 2000. If the sleep is interrupted without a stop, the next
	    		// pass starts at once.
	    		try
	    		{
	    			//the refresh time minus the time spent on this refresh
	    			long refreshTime = mE2EController.getAutomaticRefreshTime()
	    					- (System.currentTimeMillis() - requestTimeStamp);

	    			//sleep at least 2 seconds
	    			if(refreshTime < 2000) refreshTime = 2000;

	    			//now sleep to save CPU consumption
	    			Thread.sleep(refreshTime);
	    		}
	    		catch (InterruptedException e)
	    		{
	    			//check whether the thread has been stopped in between
	    	    	if(mStopThreadFlag) return;
	    		}
	    	}			
    	}
    	catch(RuntimeException rte)
    	{
    		// Unexpected runtime errors end the thread and reach listeners wrapped as an
    		// E2EModelUpdateException.
    		TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, rte);
			
			if(Debug.isDebugMode())
			{
				rte.printStackTrace();
			}
			
    		if(mE2EController!=null)
    		{
    			E2EModelUpdateException emue = new E2EModelUpdateException(rte);
    			mE2EController.fireControllers(false,emue);
    		}
    	}
    	finally
    	{
    		TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED,"AutomaticRefreshThread.run() -> stopping automtic refresh" +
        			" - hash: " + AutomaticRefreshThread.this.hashCode());
    		
    		if(mE2EController!=null)
    		{
    			//clear the performance printer
    			if(mE2EController.PERF_PRINTER!=null)
    			{
    				mE2EController.PERF_PRINTER.clear();
    			}

    			//clear the refresh thread in the parent controller instance
    			try
    			{
    				// The field is cleared only if it still points to this thread, so a thread
    				// that a restart has already replaced does not clear its successor. The lock
    				// is the one held by the controller's start and stop methods.
    				synchronized (mE2EController)
    				{
    					if(mE2EController.automaticRefreshThread == AutomaticRefreshThread.this)
    					{
    						mE2EController.automaticRefreshThread = null;
    					}
    				}    				
    			}
    			catch(RuntimeException rte)
    			{
    				TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, rte);
    			}
    		}
    		mIsRunning = false;
    		// Dropping the controller reference is the last step, after all uses of it in this
    		// block.
    		mE2EController = null;
    	}
    }
    
	/**
	 * Stop the thread.
	 */
	protected synchronized void stopThread()
	{
		// This only sets the flag; the loop checks it between steps, and loadData sees it through
		// isCancelled().
		mStopThreadFlag = true;
	}

	@Override
	public synchronized void start()
	{
		// The flag starts true, so the loop is entered only after it is cleared here; an unstarted
		// thread reports itself as cancelled.
		mStopThreadFlag = false;
		super.start();
	}
    
    /**
     * @return True if the Thread is running otherwise false. 
     * Successfully canceled Thread's are also running until the start() or run() method has been finished.
     */
	public final boolean isRunning()
    {
		return mIsRunning;
    }

	@Override
	public boolean isCancelled()
	{
		// Passed to loadData as its cancel callback, so a stop can end a load that is already
		// running.
		return mStopThreadFlag;
	}
}

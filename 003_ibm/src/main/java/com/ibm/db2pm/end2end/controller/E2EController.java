package com.ibm.db2pm.end2end.controller;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The E2EController controls: <br><br>
 * - the Subsystem connection <br>
 * - the initial load and the refresh of the data models  <br>
 * - the notifications to the UI
 *
 */
public class E2EController
{
	//---------------------------------------------------------------------------
	//						D E C L A R A T I O N S 
	//---------------------------------------------------------------------------
	private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n" + //  $NON-NLS-1$
			"5724-F89\n" + //  $NON-NLS-1$
			"5724-F90\n" + //  $NON-NLS-1$
			"5655-J49\n" + //  $NON-NLS-1$
			"5655-J50\n" + //  $NON-NLS-1$
			"5697-H82\n" + //  $NON-NLS-1$
			"\n" + //  $NON-NLS-1$
			"(C) Copyright IBM Corp. 1985, 2009.\n" + //  $NON-NLS-1$
			""); //  $NON-NLS-1$
	
	/** The performance printer. */
	protected final PerformancePrinter PERF_PRINTER = new PerformancePrinter(4194304, E2EController.class); 
	
	//refresh attributes of the controller
	private int autoRefreshTimeMilliSecs = 20000;
	private Timeframe requestTimeframe;
	/**
	 * Null until the first pass stores a value, so the first history refresh is always a full
	 * load.
	 */
	protected Timeframe lastDataTimeFrame = null;
	
	private AggregationLevel aggregationLevel;
	protected AggregationLevel lastAggregationLevel;
	
	private Subsystem system;
	
	//the maps storing the data update requests of the registeres views
	protected  Map<E2EDataModel,E2EDataUpdateRequest> requestMap = 
		new HashMap<E2EDataModel,E2EDataUpdateRequest>();
	
	//the map storing only the last request of the registers views
	protected  Map<E2EDataModel,E2EDataUpdateRequest> loadedRequestMap = 
		new HashMap<E2EDataModel, E2EDataUpdateRequest>();
	
	//the controller listeners
	private List<E2EControllerListener> controllerListeners = new ArrayList<E2EControllerListener>();
	
	//the automatic refresh thread
	AutomaticRefreshThread automaticRefreshThread = null;
	
	//the latest data of all databases
	protected Map<E2EDataModel, E2EMetricModel> latestData = new HashMap<E2EDataModel, E2EMetricModel>();
	
	//flag which indicate whether the controller needs to refresh the history toc
	private boolean refreshHistoryToc = false;
	/**
	 * Starts as an empty array rather than null, so callers can iterate over it before any TOC has
	 * been loaded.
	 */
	protected TODCounter[] latestHistoryToc = new TODCounter[0];
	
	//the database session
	private UDBSession session = null;
	
	
	/**
	 * Public Constructor
	 * @param subsystem
	 * @throws E2EModelUpdateException 
	 */
	public E2EController(Subsystem subsystem) throws E2EModelUpdateException
	{
		//set the data correspondingly to this controller
		this.system = subsystem;
		//at the loading time always init with 30 minute live window 
		this.requestTimeframe = new Timeframe(30 * 60);
		//load the data
		loadModels();
	}
	
	/**
	 * Close all connections (related to this E2E Controller instance).
	 */
	public final void closeConnections()
	{
		// Only a session locked by getConnection() is returned to the pool.
		if(session != null)
		{
			try
			{
				system.getSessionPool().releaseSession(session);
			}
			catch(HostConnectionException e)
			{
				TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, e);
			}
		}
	}
	
	//---------------------------------------------------------------------------
	//					C O N T R O L L E R   L I S T E N E R S 
	//---------------------------------------------------------------------------
	/**
	 * Add a controller listener to this controller instance.
	 */
	public final void addControllerListener(E2EControllerListener l)
	{
		controllerListeners.add(l);
	}
	/**
	 * Remove a controller listener from this controller instance.
	 */
	public final void removeControllerListener(E2EControllerListener l)
	{
		controllerListeners.remove(l);
	}
	
	/**
	 * Internal method to fire the corresponding events.
	 */
	protected final void fireControllers(boolean beforeRequestLoading,E2EModelUpdateException exception)
	{
		// Iterating backwards lets a listener remove itself during its callback without any
		// listener being skipped. When an exception is given, only requestFailed is called.
		for(int i=controllerListeners.size()-1;i>=0;i--)
		{
			if(exception!=null)
			{
				controllerListeners.get(i).requestFailed(this, exception);
			}
			else if(beforeRequestLoading)
			{
				controllerListeners.get(i).beforeRequestStarted(this);
			}
			else
			{
				controllerListeners.get(i).afterRequestFinished(this);
			}
		}
	}

	//---------------------------------------------------------------------------
	//				M O D E L   H A N D L I N G    M E T H O D S
	//---------------------------------------------------------------------------
		
	/**
	 * Get the date model for a specific database and return it
	 * Return null of no model has been stored/init so far
	 */
	public E2EDataModel getModel(String database)
	{
		return E2EDataManager.getInstance().getModel(system, database);
	}
	
	/**
	 * Removing the loaded request and the cached data makes the next pass load this model in full.
	 */
	public void enforceCompleteRefresh(E2EDataModel dataModel)
	{
		loadedRequestMap.remove(dataModel);
		latestData.remove(dataModel);
	}
	
	public void enforceCompleteRefresh()
	{
		loadedRequestMap.clear();
		latestData.clear();
	}
	
	/**
	 * Stop the auto refresh.
	 */
	public final synchronized void stopAutomaticRefresh()
	{
		// Stopping sets the flag and interrupts any sleep, but does not wait; the old thread may
		// finish its current step. It clears the field only while the field still points to it.
		AutomaticRefreshThread art = automaticRefreshThread;
		if(art != null)
		{
			art.stopThread();
			art.interrupt();
			
			//Reset the refresh thread
			automaticRefreshThread = null;
		}
	}
	
	/**
	 * This method will cause the all-ready running refresh process
	 * to restart and it will lead to a complete refresh of all systems that 
	 * have registered data requests.
	 */
	public final synchronized void startAutomaticRefresh()
	{
		restartAutomaticRefreshThread(false);
	}
	
	/**
	 * This method will cause a all-ready running refresh process
	 * to restart for refresh once and it will lead to a complete refresh of all systems that 
	 * have registered data requests.
	 */
	public final synchronized void startManualRefresh()
	{
		restartAutomaticRefreshThread(true);
	}
	
	/**
	 * This sets the automatic refresh time in milliseconds.
	 * @param _time
	 */
	public final void setAutomaticRefreshTime(int _time)
	{
		// Not range-checked; the refresh thread never sleeps less than 2000 ms between passes.
		autoRefreshTimeMilliSecs = _time;
	}
	
	/**
	 * @return The Automatic refresh time.
	 */
	public final int getAutomaticRefreshTime()
	{
		return autoRefreshTimeMilliSecs;
	}
	
	/**
	 * This method will only set the corresponding field.
	 * If an automatic refresh is running the timeframe change will take 
	 * effect after the next loop is performed. 
	 * 
	 * @param timeframe
	 */
	public final void setTimeframe(Timeframe timeframe)
	{
		// A timeframe different from the last loaded one makes the next history pass a full load.
		requestTimeframe = timeframe;
	}
	
	/**
	 * This sets the aggregation level of the timeframe.
	 * @param _level
	 */
	public final void setAggregationLevel(AggregationLevel _level)
	{
		aggregationLevel = _level;
	}
	
	/**
	 * @return The aggregation level of the controller.
	 */
	public AggregationLevel getAggregationLevel() 
	{
		return aggregationLevel;
	}
	
	/**
	 * @return The timeframe of the controller.
	 */
	public final Timeframe getTimeframe()
	{
		return requestTimeframe;
	}
	
	/**
	 * A view or a panel can evaluate the metrics that it wants to display
	 * and finally set it in here. The set request of metrics is stored for each model. <br> <br>
	 * If a request for the same model has already been set it will be replaced.
	 * 
	 * @param model
	 * @param _request
	 */
	public final void setDataUpdateRequest(E2EDataModel model, E2EDataUpdateRequest _request)
	{
		// On a delta pass the new request is compared with the copy stored in loadedRequestMap,
		// and only the difference is loaded.
		requestMap.put(model, _request);
	}
	
	/**
	 * Return the data update request for the specified model. 
	 * @param model
	 * @return null if the data update request is not found.
	 */
	public final E2EDataUpdateRequest getDataUpdateRequest(E2EDataModel model)
	{
		return requestMap.get(model);
	}
	
	/**
	 * Get a list of the latest models loaded for this controller.
	 */
	public final E2EDataModel[] getLatestModels()
	{
		E2EDataModel[] m;
		if(latestData == null)
		{
			//in doubt return a new array so that we don't get null pointers
			m = new E2EDataModel[0];
		}
		else
		{
			m = latestData.keySet().toArray(new E2EDataModel[latestData.keySet().size()]);
		}
		return m;
	}
	
	/**
	 * Get the metric data loaded by a database.
	 */
	public final E2EMetricModel getLatestData(E2EDataModel model)
	{
		return latestData.get(model);
	}
	
	/**
	 * @return the latestHistoryToc which the controller has loaded.
	 */
	public final TODCounter[] getLatestHistoryToc()
	{
		return latestHistoryToc;
	}
	
	/**
	 * Specify whether the controller needs to reload the 
	 * history toc from the monitoring system.
	 */
	public final void setRefreshHistoryToc(boolean refreshToc)
	{
		this.refreshHistoryToc = refreshToc;
	}
	/**
	 * @return whether the history toc needs to be reloaded.
	 */
	public final boolean getRefreshHistoryToc()
	{
		return refreshHistoryToc;
	}
	
	/**
	 * Set the monitored subsystem.
	 */
	public final void setMonitoredSubsystem(Subsystem _system)
	{
		this.system = _system;
	}
	/**
	 * Get the monitored subsystem.
	 * @return
	 */
	public final Subsystem getMonitoredSubsystem()
	{
		return system;
	}
	
	/**
	 * @return true if the controller currently refreshes it's data in history mode,
	 * otherwise false if a live refresh is being done.
	 */
	public final boolean isHistoryMode()
	{
		//if a history time frame is set the controller 
		//is treated as histroy time frame controller
		return requestTimeframe.isHistoryTimeframe();
	}
	
	/**
	 * @return true if the automatic refresh is 
	 * all-ready running for the controller otherwise false.
	 */
	public final synchronized boolean isAutomaticRefreshOn()
	{
		boolean isOn = false;
		AutomaticRefreshThread rt = automaticRefreshThread;
		
		if(rt != null)
		{
			// A thread counts as on only while it is running and has not been stopped.
			isOn = rt.isRunning() && !rt.isCancelled();
		}
		return isOn;
	}
	
	/**
	 * Load the models of all installed databases. Already installed models will not be 
	 * reloaded.
	 */
	protected void loadModels() throws E2EModelUpdateException
	{
		//do the initial DB Check
		String[] installedDbNames =
			E2EDataManager.getInstance().getActiveDatabases(system,getConnection());
	
		//load all data models
		for(String dbName : installedDbNames)
		{
			// Models that are already loaded are not reloaded.
			E2EDataModel dataModel = getModel(dbName);
			//the model has already been loaded
			if(dataModel!=null) continue; 
			E2EDataManager.getInstance().loadInitialDataModel(system, dbName, getConnection());				
		}
	}
	
	/**
	 * The session is locked on first use and reused for every later call. A lock failure is traced
	 * and rethrown as E2EModelUpdateException.
	 */
	public Connection getConnection() throws E2EModelUpdateException {
		//get the session
		if (session==null) {
			try {
				session = (UDBSession) (((UDBSessionPool) system.getSessionPool()).lockSession());
			} catch (HostConnectionException e) {
				TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, e);
				throw new E2EModelUpdateException(e);
			}  
		}
		return session.getDatabaseConnection();
	}
	
	//---------------------------------------------------------------------------
	//				P R I V A T E     M E T H O D S
	//---------------------------------------------------------------------------	
	
	/**
	 * Restart the automatic refresh thread and interrupt all
	 * running refresh threads.
	 * @param startWithRunOnce Specifies whether the new refresh thread instance 
	 * shall be set to runOnceOnly.
	 */
	private final void restartAutomaticRefreshThread(boolean startWithRunOnce)
	{
		// The old thread is stopped before its replacement starts; callers hold the controller
		// lock during this.
		stopAutomaticRefresh();
		
		automaticRefreshThread = new AutomaticRefreshThread(this, startWithRunOnce);			
		automaticRefreshThread.start();
	}
	
	/**
	 * With no requests, refresh passes skip every model, and the next pass empties
	 * loadedRequestMap.
	 */
	public void	clearDataUpdateRequestMap() {
		requestMap.clear();
	}
	
}

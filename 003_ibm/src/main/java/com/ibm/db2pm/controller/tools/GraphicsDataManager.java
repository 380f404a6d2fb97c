package com.ibm.db2pm.controller.tools;

import com.ibm.db2pm.health.container.SnapshotContainer;
import com.ibm.db2pm.health.controller.HealthHistoryController;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.toccontroller.HistoryTOCConsumerAdapter;
import com.ibm.db2pm.toccontroller.HistoryTOCController;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Hands live data, the history position, the processing mode and the monitored object to all
 * registered SnapshotContainers. Live data reaches them only while no history point is set.
 */
public final class GraphicsDataManager extends HistoryTOCConsumerAdapter implements PropertyChangeListener
  {
	private HashSet 							allGraphics; 				// all connected graphics components
	private HistoryTOCController				historyTOCController;		// the HistoryTOCController for the graphics
	private HistoryPointPropagator 				historyPointPropagator;		// the HistoryPointpropagator for the graphics
	private CounterTable 						latestData;					// information about the crrent data set
	private TODCounter 							latestHistoryPoint;			// information about the current history point
	private String 								name;						// just an identification
	private int 								processingMode;				// the health processing mode
	/**
	 * Starts true, so adjustDeltaProcessing pushes the mode to the graphics only once it first
	 * differs from delta.
	 */
	private boolean 							oldDeltaMode;				// absolut or delta
	private final ManagedSessionPool 					sessionPool;	    		// the session pool for history interaction
	private HealthHistoryController				historyController = null;	// this controller administers the history
	private String				 				monitoredObject	= null;		// the currently monitored object
	
	/**
	  *	The constructor
	  *
	  * @param	msp	the session pool for the history data
	  * @param	name	just an identifier
	  */
	  
	public GraphicsDataManager(ManagedSessionPool msp, String name)
	{
		sessionPool = msp;
		// The fallback name is only used in trace output.
		if (name != null) this.name = name;
		else this.name = "Name" + System.currentTimeMillis();
		initialize();
	}
	
	/**
	  *	Add a graphics component to the manager 
	  *
	  * @param	graphic		the new graphics componant
	  * @param	dataSourceGraphics the data for the current row
	  */
	public synchronized void addGraphic(SnapshotContainer graphic, CounterTable dataSourceGraphics) {
		Counter clusterValueCounter;
		traceln(" addGraphic(...) ");
		// An already registered graphic makes add return false, so adding it again does nothing.
		if (allGraphics.add(graphic)) {
			// Find out some qualifiers for the details graphic(s)
			if (dataSourceGraphics != null) {
				String clusterKey = graphic.getClusterKey();
				if (clusterKey != null) {
					clusterValueCounter = dataSourceGraphics.getCounterWithName(clusterKey);
					if (clusterValueCounter != null) {
						graphic.setQualifiers(clusterValueCounter.getName(), clusterValueCounter.toString());
					}
				}
			}
			graphic.setGraphicsDataManager(this);
			// Replays the current monitored object so the new graphic gets the matching
			// configuration. setMonitoredObject applies it to every graphic but clears none, since
			// the object is unchanged.
			if (monitoredObject != null)
				setMonitoredObject(monitoredObject); 
			// The history controller is created lazily and may be null if there is no session pool
			// or its creation failed.
			if (getHistoryController() != null)
			    getHistoryController().addConsumer(graphic.getHistoryDataConsumer());
			graphic.setProcessing(isDeltaProcessing());
			// Hands over the last live data only when not positioned in history.
			if (latestData != null && latestHistoryPoint == null) {
					graphic.setData(latestData);
			}
			traceln("addGraphic( newGraphic ) added");
		}
	}	
	
	public synchronized void removeGraphic(SnapshotContainer graphic) {
		try {
			if ((graphic != null) && (allGraphics != null)) {
				if (allGraphics.contains(graphic))	{
					// First remove HistoryDataConsumer from historyController
					if (getHistoryController() != null)
						getHistoryController().removeConsumer(graphic.getHistoryDataConsumer());
					// After that remove graphic-element from recordset
					allGraphics.remove(graphic);
				}
			}
		} catch (Throwable e) {
			// For the moment we ignore all exceptions while removing SnapshotContainer
		}
		
	}
	public boolean hasGraphics(SnapshotContainer graphic) {
		boolean ret = false;
		if ((allGraphics != null) && (graphic != null))
			ret = allGraphics.contains(graphic);
		return ret;
	}
	
	/**
	  * Set the graphics to absolute if necessary
	  */
	private void adjustDeltaProcessing()
	  {
		boolean deltaMode = isDeltaProcessing();
		traceln("adjustDeltaProcessing()");
		// Acts only on a real change of mode. The history is then restarted at the current point
		// so history data follows the new mode.
		if( oldDeltaMode != deltaMode)
		{
			oldDeltaMode = deltaMode;
			SnapshotContainer sc;
			for (Iterator it = allGraphics.iterator(); it.hasNext(); )
			 {
				sc = (SnapshotContainer)it.next();
				sc.setProcessing(deltaMode);
			}
			if( latestHistoryPoint != null && getHistoryController() != null) 
				getHistoryController().setStartingPoint(latestHistoryPoint);
			traceln("adjustDeltaProcessing to " + deltaMode);
			return;
		}
	}
	
	/**
	  * Prepare the masnager for detroing 
	  */
	public synchronized void dispose()
	{
		traceln("**** dispose ***");
		if (allGraphics != null)
		  {
			SnapshotContainer sc;
			// Iterates over a copy so the set may change while the containers are disposed.
			for (Iterator it = ((HashSet) allGraphics.clone()).iterator(); it.hasNext();)
			{
				sc = (SnapshotContainer)it.next();
				sc.dispose();
			}
			// After dispose the set is null, so setData and hasGraphics skip the graphics from
			// then on.
			allGraphics = null;
		}		
		if (historyTOCController != null)
		{
			historyTOCController.removeConsumer(this);
			historyTOCController = null;
		}
		if (historyPointPropagator != null)
		{
			historyPointPropagator.removePropertyChangeListener(this);
			historyPointPropagator = null;
		}
		if (historyController != null) {
			historyController.dispose();
			historyController = null;
		}
	}
	
	/**
	 * Compare the timestamps of both tables
	 * @param data1 one data table
	 * @param data2 an other data table
	 * @return  true if the timestamps are equal
	 */
	private boolean equalTimeStamps(CounterTable data1, CounterTable data2)
	{
		return ControllerTools.equalTimeStamps(data1, data2);
	}
	
	/**
	  * Get the HistoryPointPropagator controller
	  *
	  * @return	the actual HistoryPointPropagator (may be null)
	  */

	public synchronized HistoryPointPropagator getHistoryPointPropagator()
	{
		return historyPointPropagator;
	}
	/**
	  * Get the historyTOCController
	  *
	  * @return	the actual historyTOCController (may be null)
	  */

	public synchronized HistoryTOCController getHistoryTOCController()
	{
		return historyTOCController;
	}
	
	/**
	 * returns the session pool for the history connection
	 *
	 * @return the session pool
	 */
	public synchronized ManagedSessionPool getSessionPool()
	{
		return sessionPool;
	}
	
	/**
	  * Hand over the new history TOC
	  *
	  * @param	newTOC		the new TOC
	  */
	@Override
	public synchronized void historyTOCUpdated(TODCounter[] newTOC)
	{
		traceln("historyTOCUpdated( " + newTOC + " )");
		if( getHistoryController() != null) getHistoryController().setHistoryTOC(newTOC);
	}

	/**
	  * Initialoze the manager
	  */
	private void initialize()
	{
		traceln("***** initialize GraphicsManager *****");
		allGraphics = new HashSet(20);
		processingMode = -1;
		oldDeltaMode = true;
	}
	
	/**
	  * Check if a delta procesing is necessary or not
	  *
	  * @return	true unless one of the absolute processing modes is set
	  */
	private boolean isDeltaProcessing()
	  {
		boolean isDeltaMode = true;
		// Modes 68, 69 and 70 are the absolute modes. Every other value, including the unset -1,
		// counts as delta.
		if( processingMode == 68 || 
			processingMode == 70 || 
			processingMode == 69) 
		isDeltaMode = false;
		return isDeltaMode;
	}
	
	/**
	  * Property change (new history point)
	  *
	  * @param	evt		the evt whioch signals the new point in history
	  */
	public synchronized void propertyChange(PropertyChangeEvent evt)
	{
		traceln("propertyChange(...)");
		// Only TODCounter or null values are handled. Null means leaving history and returning to
		// live data.
		if( evt.getNewValue() instanceof TODCounter || evt.getNewValue() == null)
		  {
			if( evt.getPropertyName() != null) traceln("propertyChange( " + evt.getPropertyName() + " )");
			else traceln("propertyChange(no property name available )");
			setHistoryPoint((TODCounter)evt.getNewValue());
		}
	}

	/**
	  * Set the data for the actual set of graphic objects (and the summary)
	  *
	  * @param	data	the new data
	  */	  
	public synchronized void setData(CounterTable data)
	{
		traceln("setData(...)");
		// Accepts the first data set even if it is null or arrives while in history. After that,
		// data must be non-null, carry a new timestamp, and arrive with no history point set.
		if( (latestData == null || 
			 (data != null && !equalTimeStamps( latestData, data) && latestHistoryPoint == null)))
		  {
			SnapshotContainer sc;
			if (allGraphics != null) {
				for (Iterator it = allGraphics.iterator(); it.hasNext(); ) 
				{
					sc = (SnapshotContainer)it.next();
					if (sc != null) sc.setData(data);
				}
				latestData = data;
			}
			traceln("setData( data )");
		}
	}
	
	/**
	  * Set the new position in history
	  *
	  * @param	newHistoryPoint		the new point in history
	  */
	private synchronized void setHistoryPoint(TODCounter newHistoryPoint)
	{
	    SnapshotContainer sc;
		traceln("setHistoryPoint(...)");
		  
		// Acts only when the point really changes, with null allowed on either side.
		if( (latestHistoryPoint == null && newHistoryPoint != null) || 
			(latestHistoryPoint != null && newHistoryPoint == null) || 
			(latestHistoryPoint != null && newHistoryPoint != null && !latestHistoryPoint.equals(newHistoryPoint) ))
		  {
			latestHistoryPoint = newHistoryPoint;
			if( newHistoryPoint != null)
			{
				for (Iterator it = allGraphics.iterator(); it.hasNext(); ) 
				{
					sc = (SnapshotContainer)it.next();
					// Details graphics are hidden and cleared while in history. The others take
					// qualifiers from the last live data.
					if (sc.isDetailsGraphic()) {
						sc.hideDetailsInHistory(true);
						sc.clear();
					} else if (latestData != null) {
					    // Acquire qualifiers for the details graphic and set them
					    String clusterKey = null, clusterValue = null;
					    try {
							if (sc.getDataViewConfiguration().getSelected() == 91)
							  {							
								DataViewConfiguration.Collection coll = sc.getDataViewConfiguration().getCollection();
								if ((clusterKey = coll.getClusterKey()) != null) {
								    clusterKey = clusterKey.trim();
								    if (clusterKey.length() > 0 &&
									latestData.getCounterWithName(clusterKey) != null)
									clusterValue = latestData.getCounterWithName(clusterKey).toString();
								}
							  }
					    } catch (Throwable e) { } // ignore any exception
					    if (clusterValue != null)
						sc.setQualifiers(clusterKey, clusterValue);
					}
				}
				// The history controller starts at the new point only after all graphics are
				// prepared.
				if (getHistoryController() != null)
					getHistoryController().setStartingPoint(newHistoryPoint);
				traceln("setHistoryPoint( " + newHistoryPoint + " )");
			} else {
				traceln("setHistoryPoint(null)");
				// Leaving history shows the details graphics again; they are not cleared here.
				for (Iterator it = allGraphics.iterator(); it.hasNext(); ) 
				{
					sc = (SnapshotContainer)it.next();
					if (sc.isDetailsGraphic()) sc.hideDetailsInHistory(false);
				}
			}
		}
	}
	
	/**
	  * Set the HistoryPointPropagator controller
	  *
	  * @param	aHistoryPointPropagator		the new history point propagator to use
	  */

	public synchronized void setHistoryPointPropagator(HistoryPointPropagator aHistoryPointPropagator)
	{
		// The old propagator is detached first. The current point is applied before listening, so
		// nothing is missed between the two.
		if( historyPointPropagator != null) historyPointPropagator.removePropertyChangeListener(this);
		historyPointPropagator = aHistoryPointPropagator;
		setHistoryPoint(historyPointPropagator.getLatestHistoryPoint());	
		historyPointPropagator.addPropertyChangeListener(this);
	}
	
	/**
	  * Set the historyTOCController
	  *
	  * @param	aHistoryTOCController		the new history TOC controller to use
	  */

	public synchronized void setHistoryTOCController(HistoryTOCController aHistoryTOCController)
	{
		if( historyTOCController != null) historyTOCController.removeConsumer(this);
		historyTOCController = aHistoryTOCController;
		// The last TOC is applied before registering for updates.
		historyTOCUpdated(historyTOCController.getLastHistoryTOC());
		historyTOCController.addConsumer(this);	
	}
	
	/**
	  * Set th emonitored object
	  *
	  * @param	newMonitoredObject		name of the monitored object
	  */

	public synchronized void setMonitoredObject(String newMonitoredObject)
	{
		traceln("setMonitoredObject(...)");
		if(newMonitoredObject != null)
		  {
			// 0 = normal configuration, 1 = alternative configuration for the global view
			int mode = 0;
			// A global view selects alternative configuration 1; every other object uses 0.
			if( PartitionSetUtilities.isGlobalView(newMonitoredObject))
			  {
				mode = 1;
			}
			SnapshotContainer sc;
			for (Iterator it = allGraphics.iterator(); it.hasNext();)
			  {
				sc = (SnapshotContainer)it.next();
				sc.setAlternativeConfiguration(mode);
				// Graphics are cleared only when a previously set object is replaced by a
				// different one.
				if( monitoredObject != null && !monitoredObject.equals(newMonitoredObject))
					sc.clear();
			}
			monitoredObject = newMonitoredObject;
		}
		// Passed to the history controller even when the new object is null.
		if( getHistoryController() != null) getHistoryController().setMonitoredObject(newMonitoredObject);
	}	
	
	/**
	  * Set the ElementHealth processing mode
	  *
	  * @param	newProcessingMode		mode for th eHealth processing
	  */

	public synchronized void setProcessingMode(int newProcessingMode)
	{
		traceln("setProcessingMode(...) ");
		// The first call always applies, and after that only a changed mode does.
		if(	processingMode == -1 ||
			processingMode != newProcessingMode)
		  {
			processingMode = newProcessingMode;
			adjustDeltaProcessing();
			traceln("setProcessingMode( " + newProcessingMode + " )");
		}
	}
	
	/**
	  * Dmp the trace to the trace router
	  *
	  * @param	out		the trace information
	  */

	private void traceln(String out)
	{
		TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.TRACE, "GraphicsDataManager " + name + ": " + out);
	}

	private HealthHistoryController getHistoryController()
	  {
		// A failed creation is only traced. It is tried again on the next call, and null is
		// returned meanwhile.
		if (historyController == null && sessionPool != null) {
			try {
				historyController = new HealthHistoryController(sessionPool);
			} catch (Throwable thr) {				
				traceln(thr.getMessage());
			}
		}
		return historyController;
	}	

	public void updateHistoryData() {
		if (latestHistoryPoint != null) {
				try {
					// Only in history mode: re-applies the controller's own starting point. Any
					// exception is ignored.
					getHistoryController().setStartingPoint(getHistoryController().getStartingPoint());
				} catch (Throwable e) {} // ignore any exception, just do nothing
		}
	}
	public TODCounter getCurrentHistoryPoint() {
		
		return latestHistoryPoint;
	}
 }

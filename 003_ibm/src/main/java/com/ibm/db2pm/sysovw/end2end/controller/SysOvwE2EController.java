package com.ibm.db2pm.sysovw.end2end.controller;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.controller.E2EController;
import com.ibm.db2pm.end2end.controller.E2EControllerListener;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.sysovw.end2end.gui.AbstractE2EPerflet;
import com.ibm.db2pm.sysovw.end2end.gui.AbstractE2EPerfletContainer;
import com.ibm.db2pm.sysovw.end2end.gui.model.TimeframePanelModel;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * This controller provides an E2EController and manages all E2E User Interface elements which are located in one subsystem.<br>
 * The controller has:<br>
 * <br>
 * - one {@link TimeframePanelModel}<br>
 * - one {@link E2EController}<br>
 * - a list of {@link AbstractE2EPerfletContainer}<br>
 */
public class SysOvwE2EController implements E2EControllerListener , ListDataListener {

  private E2EController mE2EController;
  
  private List<AbstractE2EPerfletContainer> mContainerList;
  
  private TimeframePanelModel mTimeframePanelModel;
  
  private boolean mIsAutoRefreshEnabled = false;
  
  /**
   * Guarded by this. When true, the data update requests are rebuilt before the next request
   * starts.
   */
  private boolean mHasToFillRequests;
  
  /**
   * Creates the controller and registers it as listener of the given {@link E2EController}.
   * 
   * @param e2eController the {@link E2EController} to be managed, must not be null.
   */
  public SysOvwE2EController(final E2EController e2eController) {

    if(e2eController == null) {
      throw new IllegalArgumentException("e2eController cannot be null");
    }

    // Starts as true so that the first request builds the requests from the perflets.
    mHasToFillRequests = true;

    mE2EController = e2eController;
    mContainerList = new ArrayList<AbstractE2EPerfletContainer>();
    
    mE2EController.addControllerListener(this);
  }
  
  /**
   * {@link E2EControllerListener#beforeRequestStarted(E2EController)}
   * Sets the online timeframe in the controller and fills the data update requests of all perflets if necessary.
   * @param controller  {@link E2EController}: the calling controller
   */
  public void beforeRequestStarted(final E2EController controller) {

    // The online timeframe is copied into the controller before every request, so combo changes
    // take effect on the next cycle.
    if(mTimeframePanelModel != null) {
      /* Set the new online Timeframe in the controller and set the default aggregation level */
      mE2EController.setTimeframe(mTimeframePanelModel.getOnlineTimeframe());
      mE2EController.setAggregationLevel(AggregationLevel.AGG_LEVEL_1);
    }

    // The flag is checked and cleared under the lock, so only one caller rebuilds per
    // setHasToFillRequests. fillRequests itself runs outside the lock.
    synchronized(this) {
      //if not necessary: go back
      if(!mHasToFillRequests) {
        return;
      }
      mHasToFillRequests = false;
    }
    
    // The perflets are read on the event dispatch thread. invokeAndWait blocks the request thread
    // until the requests are filled. If it fails, the flag stays cleared and the requests are not
    // rebuilt until setHasToFillRequests is called again.
    if(SwingUtilities.isEventDispatchThread()) {
      fillRequests();
    }else {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {

          public void run() {
            fillRequests();
          }
        });
      }catch (InterruptedException ex) {
        TraceRouter.printStackTrace(4096, ex);
      }catch (InvocationTargetException ex) {
        TraceRouter.printStackTrace(4096, ex);
      }
    }
  }
  
  /**
   * {@link E2EControllerListener#afterRequestFinished(E2EController)}
   * The running request will update the data model which is associated with a {@link AbstractE2EPerflet}.<br>
   * Listener watches this update and adjusts the PerfletContainers when the update is finished.
   * Also the timeframe panel model will retarget the history timeframe to the latest values from the E2E Model (e.g. adjust to the new begintime)
   * @param controller  {@link E2EController}: the calling controller
   */
  public void afterRequestFinished(final E2EController controller) {
    
    // When called off the event dispatch thread, the method re-posts itself to that thread and
    // returns immediately.
    if(!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {

        public void run() {
          afterRequestFinished(controller);
        }
      });
      return;
    }
    
    Timeframe historyTimeframe = null;
    
    for(E2EDataModel model : controller.getLatestModels()) {
      E2EMetricModel data = controller.getLatestData(model);

      AggregationLevel level = data.getAggregationLevel();
      // Key counters are adjusted only when the data carries an aggregation level.
      if(level != null) {
        //Adjust the key counters of the response time series and histogram
        E2ECounterUtilities.adjustKeyCounters(data, E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesAvg), level, getE2EController().getMonitoredSubsystem());
        E2ECounterUtilities.adjustKeyCounters(data, E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesMax), level, getE2EController().getMonitoredSubsystem());
        E2ECounterUtilities.adjustKeyCounters(data, E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeHistogram), level, getE2EController().getMonitoredSubsystem());
      }

      // The history timeframe comes from the first model whose data timeframe is a history
      // timeframe. Online timeframes are discarded, so the next model is tried.
      if(historyTimeframe == null) {
        historyTimeframe = data.getDataTimeframe();
        if(historyTimeframe != null) {
          if(!historyTimeframe.isHistoryTimeframe()) {
            historyTimeframe = null;
          }
        }
      }

      for(AbstractE2EPerfletContainer container : mContainerList) {
        // A perflet only receives data for a model of its own database. Each container recomputes
        // its E2E state once per model.
        for(int i = container.getPerfletCount() - 1; i >= 0; i--) {
          AbstractE2EPerflet perflet = container.getPerflet(i);
          if(model.getDatabase().equals(perflet.getE2EModel().getDatabase())) {
            perflet.setData(data);
          }
        }
        container.updateE2EState();
      }
    }
    
    if(mTimeframePanelModel != null) {
      TimeZone timezone = getE2EController().getMonitoredSubsystem().getSessionPool().getOutputFormater().getTimeZone();
      // The time zone is set on the timeframe's start and end objects in place. Without a history
      // timeframe, the panel's history timeframe is reset to null.
      if(historyTimeframe != null) {
        historyTimeframe.getStartTime().setTimeZone(timezone);
        historyTimeframe.getEndTime().setTimeZone(timezone);
        mTimeframePanelModel.setHistoryTimeframe(historyTimeframe);
      }else {
        mTimeframePanelModel.setHistoryTimeframe( null);
      }
    }
  }
  
  /**
   * {@link E2EControllerListener#requestFailed(E2EController, E2EModelUpdateException)}
   * The running request is finished with problems
   * @param controller  {@link E2EController}: the calling controller
   * @param exception  NOT YET USED
   */
  public void requestFailed(E2EController controller, E2EModelUpdateException exception) {
  }
  
  public void addContainer(AbstractE2EPerfletContainer container) {

    mContainerList.add(container);
    
    // The new container's perflets have to be part of the requests, so they are rebuilt before the
    // next request.
    setHasToFillRequests();

    // each time we add a new container: Stop/Start the automatic refresh so the new container gets data immediately.
    if(mE2EController.isAutomaticRefreshOn()) {
      mE2EController.stopAutomaticRefresh();
      mE2EController.startAutomaticRefresh();
    }
  }

  public void startAutoRefresh(int refreshTimeSec) {

    // The enabled flag is set even when the refresh was already running with this interval.
    mIsAutoRefreshEnabled = true;
    
    // Converts seconds to milliseconds, for example 30 to 30000. Only values up to 2147483 seconds
    // fit into an int.
    int millis = refreshTimeSec * 1000;

    // no restart nec.
    if(mE2EController.isAutomaticRefreshOn()) {
      // With an unchanged interval the running refresh is not restarted, so its current cycle is
      // kept.
      if(mE2EController.getAutomaticRefreshTime() == millis) {
        return;
      }
      mE2EController.stopAutomaticRefresh();
    }

    // set time & start
    mE2EController.setAutomaticRefreshTime(millis);
    mE2EController.startAutomaticRefresh();
  }

  public void stopAutoRefresh() {

    mIsAutoRefreshEnabled = false;
    
    if(mE2EController.isAutomaticRefreshOn()) {
      mE2EController.stopAutomaticRefresh();
    }
  }

  /**
   * Detaches from the {@link E2EController}, stops its automatic refresh and closes its connections.<br>
   * Afterwards no E2EDataModel is updated anymore.
   */
  public void dispose() {
    
    mE2EController.removeControllerListener(this);
    
    // The automatic refresh is stopped before the connections are closed.
    if(mE2EController.isAutomaticRefreshOn()) {
      mE2EController.stopAutomaticRefresh();
    }
    mE2EController.closeConnections();

    mContainerList.clear();
  }

  /**
   * Returns the E2EController.
   */
  public final E2EController getE2EController() {
    return mE2EController;
  }
  
  /**
   * Sets the {@link TimeframePanelModel} whose online timeframe is used for the requests of the {@link E2EController}.
   * The controller listens to the online combo model of the timeframe panel model.
   */
  public void setTimeframePanelModel(TimeframePanelModel timeframePanelModel) {

    // return (silently without exception) if the model is the same as to be set
    if(mTimeframePanelModel == timeframePanelModel){
      return;
    }
    
    if(mTimeframePanelModel != null) {
      mTimeframePanelModel.getOnlineComboModel().removeListDataListener(this);
    }

    mTimeframePanelModel = timeframePanelModel;

    if(mTimeframePanelModel != null) {
      mTimeframePanelModel.getOnlineComboModel().addListDataListener(this);
    }
  }
  
  public boolean isAutoRefreshEnabled() {
    return mIsAutoRefreshEnabled;
  }
  
  /**
   * @param onlineTimeframe the new online or current timeframe (refresh window) to be requested.
   * The method stops the automatic refresh if it is running, sets the timeframe with the default aggregation level
   * and starts the refresh again.
   */
  public void setOnlineTimeframe(Timeframe onlineTimeframe) {
    // The refresh is stopped around the change, so the next cycle uses the new timeframe and
    // level.
    boolean isRunning = mE2EController.isAutomaticRefreshOn();
    if(isRunning) {
      mE2EController.stopAutomaticRefresh();
    }

    mE2EController.setTimeframe(onlineTimeframe);
    mE2EController.setAggregationLevel(AggregationLevel.AGG_LEVEL_1);
    
    if(isRunning) {
      mE2EController.startAutomaticRefresh();
    }
  }

  /**
   * {@link ListDataListener#contentsChanged(ListDataEvent)}
   * The automatic refresh timeframe is updated in the {@link E2EController}.
   * @param e is the {@link ListDataEvent} - if the index0 is smaller than zero the update is to be done
   */
  public void contentsChanged(ListDataEvent e) {
    // A combo box model reports a selection change as contentsChanged with index0 of -1. Changes
    // to list elements are ignored here.
    if(e.getIndex0() < 0 ) {
      setOnlineTimeframe(mTimeframePanelModel.getOnlineTimeframe());
    }
  }

  public void intervalAdded(ListDataEvent e) {
  }

  public void intervalRemoved(ListDataEvent e) {
  }
  
  /**
   * Removes the given group from the data update request of the given model, if there is one.
   */
  public void _clearGroupFromRequest(E2EDataModel model, WorkloadClusterGroup group) {
   
    E2EDataUpdateRequest req = mE2EController.getDataUpdateRequest(model);
    if(req != null) {
      req.clear(group);
    }
  }
  
  /**
   * Restarts the automatic refresh if it is running.
   */
  public void restartAutoRefresh() {

    if(mE2EController.isAutomaticRefreshOn()) {
      mE2EController.stopAutomaticRefresh();
      mE2EController.startAutomaticRefresh();
    }
  }
  
  /**
   * Rebuilds the data update requests of the {@link E2EController} from the perflets of all containers.
   */
  private void fillRequests() {

    // The map is cleared first, so requests of perflets that are gone do not survive the rebuild.
    mE2EController.clearDataUpdateRequestMap();
    
    for(AbstractE2EPerfletContainer container : mContainerList) {
      for(int i = container.getPerfletCount() - 1; i >= 0; i--) {
        AbstractE2EPerflet perflet = container.getPerflet(i);
        // Perflets that share a model fill the same request.
        E2EDataUpdateRequest request = mE2EController.getDataUpdateRequest(perflet.getE2EModel());
        if(request == null) {
          request = new E2EDataUpdateRequest();
          mE2EController.setDataUpdateRequest(perflet.getE2EModel(), request);
        }
        
        perflet.fillRequest(request);
      }
    }
  }
  
  /**
   * Marks the data update requests to be filled again before the next request is started.
   */
  public void setHasToFillRequests() {

    synchronized(this) {
      mHasToFillRequests = true;
    }
  }
}

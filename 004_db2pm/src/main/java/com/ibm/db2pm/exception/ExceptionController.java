package com.ibm.db2pm.exception;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.log.EventExceptionLog;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLog;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.EventLogRecord;
import com.ibm.db2pm.hostconnection.exception.ExceptionConsumer;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.hostconnection.exception.PeriodicLogRecord;
import com.ibm.db2pm.hostconnection.exception.ProcessingStatus;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class controls the processing of exceptions to one or more DB2PE subsystems.
 */
public class ExceptionController
{
  private static final int UPDATEINTERVAL = 5000;

  private WatchUpdater updater;
  private boolean periodicExceptions, eventExceptions;
  private ArrayList listenerList, systemList;
  /**
   * The number of records that should be sent to the user when monitoring
   * starts
   */
  private int cntx;
  private PeriodicExceptionLog mPeriodicExceptionLog;
  private EventExceptionLog mEventExceptionLog;
  private HashMap mSystemInfo;
  private ExceptionToUserNotifier mExceptionToUserNotifier;

  /**
   * Creates a new instance of ExceptionController
   */
  public ExceptionController()
  {
    this.listenerList = null;
    this.systemList = null;
    // The default equals the upper bound that setReceiveOldLogentryMaximum allows.
    this.cntx = 500;
    this.updater = null;
    this.eventExceptions = this.periodicExceptions = false;
    this.mPeriodicExceptionLog = null;
    this.mEventExceptionLog = null;
    this.mSystemInfo = null;
    this.mPeriodicExceptionLog = new PeriodicExceptionLog( this);
    this.mEventExceptionLog = new EventExceptionLog( this);
    this.mExceptionToUserNotifier = new ExceptionToUserNotifier( this);

    // The updater starts polling right away and keeps a reference to this controller until dispose
    // shuts it down.
    this.updater = new WatchUpdater( this);
    this.updater.start();
  }
  /**
   * Creates a new instance of ExceptionController
   * @param pSystemInfo System info for user notification about new exception
   */
  public ExceptionController( HashMap pSystemInfo)
  {
    this.listenerList = null;
    this.systemList = null;
    this.cntx = 500;
    this.updater = null;
    this.eventExceptions = this.periodicExceptions = false;
    this.mPeriodicExceptionLog = null;
    this.mEventExceptionLog = null;
    this.mSystemInfo = pSystemInfo;
    this.mPeriodicExceptionLog = new PeriodicExceptionLog( this);
    this.mEventExceptionLog = new EventExceptionLog( this);
    this.mExceptionToUserNotifier = new ExceptionToUserNotifier( this);

    this.updater = new WatchUpdater( this);
    this.updater.start();
  }

  /**
   * Adds a watcher for exceptions. The given watcher receives exception events
   * and status changes.
   *
   * @param pListener the listener to add to our listener list
   */
  public void addListener( ExceptionControllerListener pListener)
  {
    if( pListener != null)
    {
      synchronized( getListenerList())
      {
        if( !getListenerList().contains( pListener))
          getListenerList().add( pListener);
      }
    }
  }

  /**
   * Includes the given subsystem in the list of subsystems to watch.
   *
   * @param pSubsystem the subsystem to add to our list of watched systems
   */
  public void addSubsystem( Subsystem pSubsystem)
  {
    if( pSubsystem != null)
    {
      synchronized( getSystemList())
      {
        boolean found = false;

        Iterator it = getSystemList().iterator();
        while( it.hasNext())
        {
          // Subsystems are matched by identity, not equals. A different Subsystem object with the
          // same name gets its own watch.
          if( ( (SubsystemWatch)it.next()).getSubsystem() == pSubsystem)
          {
            found = true;
            break;
          }
        }

        if( !found)
          getSystemList().add( new SubsystemWatch( this, pSubsystem));
      }
    }
  }

  /**
   * Includes the given subsystems in the list of subsystems to watch.
   *
   * @param pSubsystems the list of subsystems to add to our list of watched systems
   */
  public void addSubsystems( ArrayList pSubsystems)
  {
    if( pSubsystems != null)
    {
      Object obj;

      for( Iterator it = pSubsystems.iterator(); it.hasNext();)
      {
        obj = it.next();
        // Nulls and entries that are not Subsystems are skipped silently.
        if( obj != null && obj instanceof Subsystem)
          this.addSubsystem( (Subsystem)obj);
      }
    }
  }

  private void ddispose()
  {}

  /**
   * Disposes this controller immediately. So all listeners and watchers are
   * removed.
   *
   * @param pForceStop when <code>true</code> the collecting of exceptions is really stopped.
   *  Usually this method should force a stop.
   */
  public void dispose( boolean pForceStop)
  {
    // A null updater marks the controller as disposed, so a second call throws
    // IllegalStateException.
    if( this.updater != null)
    {
      // This only sets a flag. The thread leaves after its current pass or sleep, up to about five
      // seconds later, and this call does not wait for it.
      this.updater.shutdown();
      this.updater = null;

      // Taking this lock waits for any update pass in progress to finish before the watches are
      // disposed.
      synchronized( getSystemList())
      {
        Iterator it = getSystemList().iterator();
        while( it.hasNext())
					( (SubsystemWatch)it.next()).dispose( pForceStop);
        getSystemList().clear();
      }
      getListenerList().clear();
    }
    else
    {
      TraceRouter.println(1024L, 1, "This exception controller was disposed before");
      throw new IllegalStateException("This exception controller was disposed before");
		}
	}

  /**
   * Disposes this controller.
   *
   * @throws Throwable
   */
  public void finalize() throws Throwable
  {
    this.dispose( true);
    super.finalize();
  }

  /**
   * Gets all subsystems with an established connection.
   *
   * @return an array of subsystems
   */
  public ArrayList getConnectedSubsystems()
  {
    ArrayList result = new ArrayList();
    Iterator it = getSystemList().iterator();

    SubsystemWatch subwatch;
    while( it.hasNext())
    {
      subwatch = (SubsystemWatch)it.next();

      // This reads the session pool directly, not the watch's connected flag. Right after a logon
      // or logoff it can disagree with getControllerStatus until the next update pass.
      if( subwatch.getSubsystem().getSessionPool() != null && subwatch.getSubsystem().getSessionPool().isLoggedOn())
        result.add( subwatch.getSubsystem());
    }
    return result;
  }

  /**
   * Get the status of all watched subsystems.
   *
   * @return a status object
   */
  public Status getControllerStatus()
  {
    int all = 0;
    int connected = 0;
    int periodicRunning = 0;
    int eventRunning = 0;

    ProcessingStatus status;

    synchronized( getSystemList())
    {
      all = getSystemList().size();

      for( Iterator it = getSystemList().iterator(); it.hasNext(); )
      {
        SubsystemWatch subwatch = (SubsystemWatch)it.next();

        // The connected count comes from the flag that the last update pass set. A connected watch
        // may still have a null status.
        if( subwatch.isConnected())
        {
					connected++;
          status = subwatch.getStatus();

          if( status != null)
          {
            if( status.isPeriodicProcessingRunning())
              periodicRunning++;
            if( status.isEventProcessingRunning())
              eventRunning++;
          }
        }
      }
    }
    return new Status( all, connected, periodicRunning, eventRunning);
  }

  /**
   * Gets all counters for a given event record.
   *
   * @param pSubsystem the event's subsystem
   * @param pTimestamp the event's timestamp
   * @param pKey the event's key
   * @return a list of counters
   */
  public CounterTable getEventDetails( Subsystem pSubsystem, TODCounter pTimestamp, String pKey)
  {
    // The result is null when the subsystem is not watched, not connected, or the lookup failed.
    // Failures are reported to listeners.
    CounterTable result = null;

    Iterator it = getSystemList().iterator();
    while( it.hasNext())
    {
      SubsystemWatch watch = (SubsystemWatch)it.next();
      if( watch.getSubsystem() == pSubsystem)
      {
        result = watch.getEventDetails( pTimestamp, pKey);
        break;
      }
    }
    return result;
  }

  /**
   * Returns the eventExceptionLog.
   *
   * @return EventExceptionLog
   */
  public EventExceptionLog getEventExceptionLog()
  {
    return this.mEventExceptionLog;
  }

  /**
   * Returns the mExceptionToUserNotifier.
   *
   * @return ExceptionToUserNotifier
   *
   */
  public ExceptionToUserNotifier getExceptionToUserNotifier()
  {
    return this.mExceptionToUserNotifier;
  }

  /**
   * Gets the listener list
   *
   * @return list of listeners
   */
  protected ArrayList getListenerList()
  {
    // The list is created lazily, because both constructors leave the field null.
    if( this.listenerList == null)
      this.listenerList = new ArrayList();

    return this.listenerList;
  }

  /**
   * Returns the periodicExceptionLog.
   *
   * @return PeriodicExceptionLog
   */
  public PeriodicExceptionLog getPeriodicExceptionLog()
  {
    return this.mPeriodicExceptionLog;
  }

	/**
	 * Gets the status of a subsystem that is watched.
	 *
	 * @param pSubsystem the subsystem to return the status
	 * @return the current status of the given subsystem.
	 */
	public ProcessingStatus getStatusOf( Subsystem pSubsystem)
	{
		ProcessingStatus result = null;

		synchronized( getSystemList())
		{
			Iterator it = getSystemList().iterator();
			while( it.hasNext())
			{
				SubsystemWatch watch = (SubsystemWatch)it.next();
				if( watch.getSubsystem() == pSubsystem)
				{
					result = watch.getStatus();
					break;
				}
			}
		}
		return result;
	}

  /**
   * Gets a list of the watched subsystems. The result maybe empty but never
   * <code>null</code>.
   *
   * @return the list of subsystems that are currently watched
   */
  public ArrayList getSubsystems()
  {
    ArrayList result = new ArrayList();
    synchronized( getSystemList())
    {
      Iterator it = getSystemList().iterator();

      while( it.hasNext())
        result.add( ( (SubsystemWatch)it.next()).getSubsystem());
    }

    return result;
  }

  /**
   * Returns the mSystemInfo.
   *
   * @return HashMap
   *
   */
  public HashMap getSystemInfo()
  {
    return this.mSystemInfo;
  }

  /**
   * Gets the system list
   *
   * @return the _systemList
   */
  private synchronized ArrayList getSystemList()
  {
    if (this.systemList == null)
      this.systemList = new ArrayList();

    return this.systemList;
  }

  /**
   * Returns the eventExceptions.
   *
   * @return boolean
   */
  public boolean hasEventExceptions()
  {
    return this.eventExceptions;
  }

  /**
   * Returns the periodicExceptions.
   *
   * @return boolean
   */
  public boolean hasPeriodicExceptions()
  {
    return this.periodicExceptions;
  }

  /**
   * Removes a watcher from the list of exception watchers.
   *
   * @param pListener The listener to be removed
   */
  public void removeListener( ExceptionControllerListener pListener)
  {
    if( pListener != null)
    {
      synchronized( getListenerList())
      {
        this.getListenerList().remove( pListener);
      }
    }
  }

  /**
   * Removes a subsystem from the list of subsystems to watch.
   *
   * @param pSubsystem the subsystem to remove from the list of watched systems
   */
  public void removeSubsystem( Subsystem pSubsystem)
  {
    if( pSubsystem != null)
    {
      synchronized( getSystemList())
      {
      SubsystemWatch watch;

      for( Iterator it = getSystemList().iterator(); it.hasNext();)
      {
        watch = (SubsystemWatch)it.next();

        if( watch.getSubsystem() == pSubsystem)
        {
          this.getSystemList().remove( watch);
          watch.dispose( true);
          break;
        }
      }
    }
  }
  }

  /**
   * Resets the indicator for new exceptions received once again. This method
   * must also be called when new exceptions should be notified after the
   * clearing of an exception log again.
   *
   * @param pEvent <code>true</code> clears the indicator for new event exceptions
   * @param pPeriodic <code>true</code> clears the indicator for new periodic exceptions
   */
  public void resetExceptionIndicator( boolean pEvent, boolean pPeriodic)
  {
    // Passing true clears that indicator and passing false keeps its current value. With both set,
    // resetExceptionIndicator(true, false) gives event false and periodic true.
    switchIndicatorState( (pEvent ? false : this.eventExceptions), (pPeriodic ? false : this.periodicExceptions));
  }

  /**
   * Sets the maximum of records received when startFetchExceptions is called
   * for all watched subsystems.
   *
   * @param pCount the number of exceptions records of both types for newly
   *  watched subsystems
   */
  public void setReceiveOldLogentryMaximum( int pCount)
  {
    // The valid range is 0 to 500 inclusive. The value is read when a watch connects and when
    // fetching starts, so it affects only later connects and fetch starts.
    if( pCount < 0 || pCount > 500)
      throw new IllegalArgumentException( "Value must be between 0 and 500");
    else
      this.cntx = pCount;
  }

  /**
   * Starts (or continuous) event processing for the given subsystem.
   *
   * @param pSubsystem the subsystem to start the processing for.
   */
  public void startEventProcessing( Subsystem pSubsystem)
  {
    // If the subsystem is not watched, this does nothing and reports nothing.
    Iterator it = getSystemList().iterator();
    while( it.hasNext())
    {
      SubsystemWatch watch = (SubsystemWatch)it.next();
      if( watch.getSubsystem() == pSubsystem)
      {
        watch.startEventProcessing();
        break;
      }
    }
  }

  /**
   * Starts (or continuous) periodic processing for the given subsystem following the
   * given thresholds, the interval for evaluation and the reset definition.
   *
   * @param pSubsystem the subsystem to start the processing for
   * @param pValueSets the table of threshold value sets
   * @param pInterval the interval of evaluations in seconds for the value sets
   * @param pReset when <code>true</code> the counter table is reset so all counters
   *  begin with 0 for the evaluations
   */
  public void startPeriodicProcessing( Subsystem pSubsystem, ThresholdConfigurationModel pValueSets, int pInterval, boolean pReset)
  {
    Iterator it = getSystemList().iterator();
    while( it.hasNext())
    {
      SubsystemWatch watch = (SubsystemWatch)it.next();
      if( watch.getSubsystem() == pSubsystem)
      {
        watch.startPeriodicProcessing( pValueSets, pInterval, pReset);
        break;
      }
    }
  }

  /**
   * Stops the processing of exceptions for the given subsystem.
   *
   * @param pSubsystem the subsystem to stop exception processing for
   * @param pPeriodic the periodic exception processing is stopped when <code>true</code>
   * @param pEvent the event processing is stopped when <code>true</code>
   */
  public void stopProcessing( Subsystem pSubsystem, boolean pPeriodic, boolean pEvent)
  {
    Iterator it = getSystemList().iterator();
    while( it.hasNext())
    {
      SubsystemWatch watch = (SubsystemWatch)it.next();
      if( watch.getSubsystem() == pSubsystem)
      {
        watch.stopProcessing( pPeriodic, pEvent);
        break;
      }
    }
  }

  /**
   * Changes the given state indicators and notifies all known watchers.
   *
   * @param pEvent the state of event exceptions
   * @param pPeriodic the state of periodic exceptions
   */
  private void switchIndicatorState( boolean pEvent, boolean pPeriodic)
  {
    // Listeners are notified only when at least one indicator actually changes value.
    if( pEvent != this.eventExceptions || pPeriodic != this.periodicExceptions)
    {
      this.eventExceptions = pEvent;
      this.periodicExceptions = pPeriodic;

      synchronized( getListenerList())
      {
        Iterator it = getListenerList().iterator();
        while( it.hasNext())
          ( (ExceptionControllerListener)it.next()).indicatorChanged( this.eventExceptions, this.periodicExceptions);
      }
    }
  }

  /**
   * This inner class combines the exception processor, the subsystem and the
   * interested listeners to each other.
   *
   */
  private static class SubsystemWatch implements ExceptionConsumer
  {
    private final ExceptionController exceptionController;

    private ExceptionProcessor _processor;
    private ProcessingStatus _status;
    private Subsystem _system;
    private boolean connected, fetching;

    private boolean mIsPeriodicLogFetched;
    private boolean mIsEventLogFetched;
    private long mProcessingStartTime;
    private ThresholdConfigurationModel mThresholdSet;

    public SubsystemWatch( ExceptionController pExceptionController, Subsystem pSubsystem)
    {
      this.exceptionController = pExceptionController;
      this._system = null;
      this._processor = null;
      this._status = null;
      this.connected = false;
      this.fetching = false;
      this.mProcessingStartTime = 0;
      this.mThresholdSet = null;
      this.mIsPeriodicLogFetched = false;
      this.mIsEventLogFetched = false;

      this._system = pSubsystem;
      // A start time of -1 means no periodic processing was started through this watch.
      this.mProcessingStartTime = -1;
      this.mThresholdSet = null;
      this.mIsPeriodicLogFetched = false;
    }


    /**
     * Returns the subsystem
     *
     * @return the _system
     */
    public Subsystem getSubsystem()
    {
      return this._system;
    }

    /**
     * Returns the watched subsystem's current status.
     *
     * @return the current status or <code>null</code>
     */
    public ProcessingStatus getStatus()
    {
      return this._status;
    }

    /**
     * Returns whether the subsystem is connected.
     *
     * @return true, if the subsystem is connected
     */
    public boolean isConnected()
    {
      return this.connected;
    }

    private void ddispose()
    {}

    /**
     * Disposes this processor.
     *
     * @param pForceStop when <code>true</code> force the stop of processing exceptions.
     */
    public void dispose( boolean pForceStop)
    {
      if( this._processor != null)
      {
        if( this.fetching )
        {
          try
          {
            synchronized( this._processor)
            {
              // Fetching always stops. Processing on the host stops only when forced. Failures are
              // ignored so the local state below is still cleared.
              this._processor.stopFetchExceptions();
              if( pForceStop)
                this._processor.stopProcessing( true, true);
            }
          }
          catch( Throwable ignore)
          {}
          this._processor = null;
          this.fetching = false;
        }
      }

      // After this the watch has no subsystem, and updateStatus would dereference null. A watch
      // must therefore leave the system list before it is disposed, as removeSubsystem does.
      this._system = null;
      this._status = null;
      this.connected = false;
    }

    /**
     * Called to update our state.
     *
     */
    public synchronized void updateStatus()
    {
      ProcessingStatus state = null;
      Session session = null;
      boolean changed = false;

      // Without a session pool the pass does nothing and no status change is sent.
      if( this._system.getSessionPool() == null)
				return;

      // The session is locked only to build the processor and read the old logs, and the finally
      // block below releases it.
      if( !this.connected && this._system.getSessionPool().isLoggedOn())
      {
        try
        {
          session = this._system.getSessionPool().lockSession();
          this._processor = new ExceptionProcessor( session);

          // This is set before the old logs are read. A failure in the log reads leaves the watch
          // connected, but a failing ExceptionProcessor constructor leaves it disconnected, so the
          // next pass tries again.
          this.connected = true;
          changed = true;

          this._processor.addExceptionConsumer( this);
          if( !this.mIsPeriodicLogFetched)
          {
            TraceRouter.println(1024L, 5,"getPeriodicExceptionLog...");
            try
            {
              ArrayList excpetions = this._processor.getPeriodicExceptionLog( null, null, this.exceptionController.cntx);
              // The flag is set only after a successful read. On a HostConnectionException it
              // stays false, so the old log is fetched again on the next transition to connected,
              // not on every pass.
              this.mIsPeriodicLogFetched = true;
              ExceptionPropagator prop = new ExceptionPropagator( this, null, excpetions, false, null, -1);
              prop.start();
            }
            catch( HostConnectionException hce)
            {
              TraceRouter.println(1024L, 5,"HostConnectionException: "+hce.getMessage());
              TraceRouter.println(1024L, 5,"  Return Code: "+hce.getReturnCode());
              TraceRouter.println(1024L, 5,"  Reason Code: "+hce.getReasonCode());
            }
            TraceRouter.println(1024L, 5,"...getPeriodicExceptionLog done.");
          }
          // get the event exception log and send if it not empty
          if ( !this.mIsEventLogFetched )
          {
            TraceRouter.println(1024L, 5,"getEventExceptionLog...");
            try
            {
              ArrayList exceptions = this._processor.getEventExceptionLog( null, null, this.exceptionController.cntx);
              this.mIsEventLogFetched = true;
              ExceptionPropagator prop = new ExceptionPropagator( this, null, exceptions, true, null, -1);
              prop.start();
            }
            catch( HostConnectionException hce)
            {
              TraceRouter.println(1024L, 5,"HostConnectionException: "+hce.getMessage());
              TraceRouter.println(1024L, 5,"  Return Code: "+hce.getReturnCode());
              TraceRouter.println(1024L, 5,"  Reason Code: "+hce.getReasonCode());
            }
            TraceRouter.println(1024L, 5,"...getEventExceptionLog done.");
          }
        }
        catch( Throwable thr)
        {
          this.reportErrorToListeners( thr);
        }
        finally
        {
          try
          {
            if( session != null)
              this._system.getSessionPool().releaseSession( session);
          }
          catch( Throwable ignore)
          {}
        }
      }
      else if( this.connected && !this._system.getSessionPool().isLoggedOn())
      { // the subsystem has decided to disconnect or is it disconnected from the outside
        if( this._processor != null)
        {
          if( this.fetching )
          {
            try
            {
              synchronized( this._processor)
              {
                this._processor.stopFetchExceptions();
              }
            }
            catch( Throwable ignore)
            {}
            this._processor = null;
            this.fetching = false;
          }
        }

        this.connected = false;
        this._status = null;
        changed = true;
      }

      if( this.connected)
      {
        // get the current state of this subsystem's exception processing
        try
        {
          synchronized( this._processor)
          {
            // If this fails, the error is reported and the previous status is kept.
            state = this._processor.receiveStatus();
          }
        }
        catch( Throwable thr)
        {
          this.reportErrorToListeners( thr);
        }

        if( state != null)
        {
          // The flag is OR'd so that a connect or disconnect detected earlier in this pass is
          // still reported even when the status is unchanged.
          changed = !state.equals( this._status) || changed;
          this._status = state;
        }

        // Fetching starts as soon as either processing kind runs, and stops only when both have
        // stopped.
        if( !this.fetching && this._status != null && ( this._status.isEventProcessingRunning()
            || this._status.isPeriodicProcessingRunning()))
        {
          try
          {
            // The flag is set before the call. A failed start is therefore reported once and not
            // retried until both processing kinds are seen stopped.
            this.fetching = true;
            synchronized( this._processor)
            {
              this._processor.startFetchExceptions( this.exceptionController.cntx);
            }
          }
          catch( Throwable thr)
          {
            this.reportErrorToListeners( thr);
          }
        }
        else if( this.fetching && this._status != null && ( !this._status.isEventProcessingRunning()
            && !this._status.isPeriodicProcessingRunning()))
        {
          try
          {
            this.fetching = false;
            synchronized( this._processor)
            {
              this._processor.stopFetchExceptions();
            }
          }
          catch( Throwable ignore)
          {}
        }
      }

      if( changed)
      {
        // statusChanged runs on the updater thread. At that point it holds the system list lock,
        // this watch's monitor and the listener list lock, so a listener that blocks here stalls
        // every watch.
        synchronized( this.exceptionController.getListenerList())
        {
          Iterator it = this.exceptionController.getListenerList().iterator();
          while( it.hasNext())
            ( (ExceptionControllerListener)it.next()).statusChanged( this._system, this.connected, this._status);
        }
      }
    }

    /**
     * Starts the collection of event exceptions.
     *
     */
    public void startEventProcessing()
    {
      try
      {
        if( this._processor != null)
        {
          synchronized( this._processor)
          {
            this._processor.startEventProcessing();
          }
        }
        else
          this.reportErrorToListeners( new IllegalStateException( "The subsystem is not connected"));
      }
      catch( Throwable thr)
      {
        this.reportErrorToListeners( thr);
      }
    }


    /**
     * Starts the collection of periodic exceptions.
     *
     * @param pValueSets the table of threshold value sets
     * @param pInterval the interval of evaluations in seconds for the value sets
     * @param pReset when <code>true</code> the counter table is reset so all counters
     *  begin with 0 for the evaluations
     */
    public void startPeriodicProcessing( ThresholdConfigurationModel pValueSets, int pInterval, boolean pReset)
    {
      // the list of valid thresholds
      ArrayList validThresholdList = pValueSets.getAllThresholdsAsArrayList();
      // remove not valid Thresholds
      Threshold threshold = null;
      // The loop walks backwards so that removing by index does not shift an element that has not
      // been checked yet.
      for ( int i=validThresholdList.size()-1;i>=0;i-- )
      {
        threshold = (Threshold)validThresholdList.get(i);
        if ( !threshold.isValid() )
          validThresholdList.remove(i);
      }

      // When no threshold is valid, processing is not started and nothing is reported to
      // listeners.
      if ( validThresholdList.size() <= 0 )
        return; // no valid threshold can be found

      try
      {
        if( this._processor != null)
        {
          synchronized( this._processor)
          {
            this._processor.startPeriodicProcessing( validThresholdList, pInterval, pReset);
          }

          // These are recorded only after the processor has accepted the start. A failed start
          // leaves the previous threshold set and start time in place.
          synchronized(this)
          {
            this.mThresholdSet = pValueSets;
            this.mProcessingStartTime = System.currentTimeMillis();
          }
        }
        else
          this.reportErrorToListeners( new IllegalStateException( "The subsystem is not connected"));
      }
      catch( Throwable thr)
      {
        this.reportErrorToListeners( thr);
      }
    }

	  /**
     * Stops the collection of periodic exceptions.
     *
     * @param pPeriodic the periodic exception processing is stopped when <code>true</code>
     * @param pEvent the event processing is stopped when <code>true</code>
     */
    public void stopProcessing( boolean pPeriodic, boolean pEvent)
    {
      try
      {
        if( this._processor != null)
        {
          synchronized( this._processor)
          {
            this._processor.stopProcessing( pPeriodic, pEvent);
          }
        }
        else
          this.reportErrorToListeners( new IllegalStateException( "The subsystem is not connected"));

        // The threshold data is cleared even when the processor is gone, because reporting the
        // error does not throw.
        if ( pPeriodic )
        {
          synchronized(this)
          {
            this.mThresholdSet = null;
            this.mProcessingStartTime = -1;
          }
        }
      }
      catch( Throwable thr)
      {
        this.reportErrorToListeners( thr);
      }
    }

    /**
     * Gets all counters for a given event or periodic record.
     *
     * @param pTimestamp the timestamp of the selected exception or <code>null</code> if the timestamp is unknown
     * @param pKey the event's key of the selected exception
     * @return a list of counters
     */
    public CounterTable getEventDetails( TODCounter pTimestamp, String pKey)
    {
      CounterTable result = null;

      try
      {
        if( this._processor != null)
        {
          synchronized( this._processor)
          {
            result = this._processor.getEventDetails( pTimestamp, pKey);
          }
        }
        else
          this.reportErrorToListeners( new IllegalStateException( "The subsystem is not connected"));
      }
      catch( Throwable thr)
      {
        this.reportErrorToListeners( thr);
      }

      return result;
    }

    /**
     * Send the error to all listener whom are interested in exceptions.
     *
     * @param pThrowable the error that happen
     */
    private void reportErrorToListeners( Throwable pThrowable)
    {
      // send error to all listener whom are interested in exceptions
      synchronized( this.exceptionController.getListenerList())
      {
        Iterator it = this.exceptionController.getListenerList().iterator();
        while( it.hasNext())
        {
          // The first listener that returns true consumes the error, and the listeners after it
          // are not told.
          if( ( (ExceptionControllerListener)it.next()).errorHappened( this._system, pThrowable))
							break;
        }
      }
    }

    /**
     * @see ExceptionConsumer#consumeExceptions(TODCounter, java.util.ArrayList)
     */
    public boolean consumeExceptions( TODCounter pTimestamp, ArrayList pExceptions)
    {
      // Splits the batch by record type and drops records of any other type. The indicators are
      // only raised here; lowering them is left to resetExceptionIndicator. This method always
      // returns true.
      ArrayList eventExceptions = null;
      ArrayList periodicExceptions = null;
      boolean result = true;

      if( pExceptions != null)
      {
        for( int i = 0; i < pExceptions.size(); ++i)
        {
          Object obj = pExceptions.get( i);
  				if( obj instanceof EventLogRecord)
          {
            if( eventExceptions == null)
              eventExceptions = new ArrayList();
            eventExceptions.add( obj);
          }
  				else if( obj instanceof PeriodicLogRecord)
          {
            if( periodicExceptions == null)
              periodicExceptions = new ArrayList();
            periodicExceptions.add( obj);
          }
        }
      }

      // set the indicator for exceptions
      this.exceptionController.switchIndicatorState(
          ( eventExceptions != null || this.exceptionController.eventExceptions),
          ( periodicExceptions != null || this.exceptionController.periodicExceptions));

      if( eventExceptions != null)
      {
        // Every batch gets its own daemon thread. Batches from consecutive calls may therefore
        // reach listeners in any order.
        ExceptionPropagator prop = new ExceptionPropagator( this, pTimestamp, eventExceptions, true, null, -1);
        prop.start();
      }

      if( periodicExceptions != null)
      {
        // The threshold set and start time are read under the same monitor that
        // startPeriodicProcessing and stopProcessing use to write them. The propagator therefore
        // always gets a matching pair.
        synchronized( this)
        {
          ExceptionPropagator prop = new ExceptionPropagator( this, pTimestamp, periodicExceptions, false,
              this.mThresholdSet, this.mProcessingStartTime);
          prop.start();
        }
      }

      return result;
    }

    /**
     * @see ExceptionConsumer#handleHostConnectionException(HostConnectionException)
     */
    public boolean handleHostConnectionException( HostConnectionException pException)
    {
      // send error to all listener whom are interested in exceptions
      synchronized( this.exceptionController.getListenerList())
      {
        Iterator it = this.exceptionController.getListenerList().iterator();
        while( it.hasNext())
        {
          if( ( (ExceptionControllerListener)it.next()).errorHappened( this._system, pException))
							break;
        }
      }

      // The result is always true, whether or not a listener consumed the error.
      return true;
    }

    /**
     * This class is responsible for fireing the exception event to the
     * watchers.
     *
     */
    private static class ExceptionPropagator extends Thread
    {
      private final SubsystemWatch subsystemWatch;
			private TODCounter timestamp;
			private ArrayList exceptions;
			private boolean eventExceptions;
      private ThresholdConfigurationModel mThresholdSet;
      private long mProcessingStartTime;

      public ExceptionPropagator( SubsystemWatch pSubsystemWatch, TODCounter pTimestamp, ArrayList pExceptions, boolean pEventExceptions,
								ThresholdConfigurationModel pThresholdSet, long pProcessingStartTime)
      {
        this.subsystemWatch = pSubsystemWatch;

        this.timestamp = null;
        this.exceptions = null;
        this.eventExceptions = false;
        this.mProcessingStartTime = -1;
        this.mThresholdSet = null;

        this.timestamp = pTimestamp;
        this.exceptions = pExceptions;
        this.eventExceptions = pEventExceptions;
        this.mProcessingStartTime = pProcessingStartTime;
        this.mThresholdSet = pThresholdSet;

        // As a daemon, a pending propagator does not keep the JVM running.
        this.setDaemon( true);
        this.setName( "ExceptionPropagator");
      }

      public void run()
      {
        if (this.eventExceptions)
        {
          synchronized( this.subsystemWatch.exceptionController.getListenerList())
          {
            Iterator it = this.subsystemWatch.exceptionController.getListenerList().iterator();
            while( it.hasNext())
              ( (ExceptionControllerListener)it.next()).eventExceptionsOccurred(
                  this.subsystemWatch._system, this.timestamp, this.exceptions);
          }
        }
        else
        {
          // The old log read at connect time passes a null timestamp, so it is reported through
          // the two-argument callback.
          if( this.timestamp == null) // the read of existing exceptions or forced information
          {
            synchronized( this.subsystemWatch.exceptionController.getListenerList())
            {
              Iterator it = this.subsystemWatch.exceptionController.getListenerList().iterator();
              while( it.hasNext())
                ( (ExceptionControllerListener)it.next()).periodicExceptionsOccurred(
                    this.subsystemWatch._system, this.exceptions);
            }
          }
          else // is it an answer upon the start of periodic processing?
          {
            // The five-argument callback is used only while periodic processing started through
            // this watch is active. After stopProcessing with periodic true, the set is null and
            // the start time is -1, so the three-argument form is used.
            if( this.mThresholdSet != null && this.mProcessingStartTime != -1)
            {
              synchronized( this.subsystemWatch.exceptionController.getListenerList())
              {
                Iterator it = this.subsystemWatch.exceptionController.getListenerList().iterator();
                while( it.hasNext())
                  ( (ExceptionControllerListener)it.next()).periodicExceptionsOccurred(
                      this.subsystemWatch._system, this.timestamp, this.exceptions, this.mThresholdSet, this.mProcessingStartTime);
              }
            }
            else // no threshold set or start time is known
            {
              synchronized( this.subsystemWatch.exceptionController.getListenerList())
              {
                Iterator it = this.subsystemWatch.exceptionController.getListenerList().iterator();
                while( it.hasNext())
                  ( (ExceptionControllerListener)it.next()).periodicExceptionsOccurred(
                      this.subsystemWatch._system, this.timestamp, this.exceptions);
              }
            }
          }
        }
      }
    }
  }

  /**
   * The immediate updater of all watch rooms. This class is responsible for
   * updating the subsystem watch entries.
   *
   */
  private static class WatchUpdater extends Thread
  {
    private final ExceptionController exceptionController;

    private boolean shutdown;

    public WatchUpdater( ExceptionController pExceptionController)
    {
      this.exceptionController = pExceptionController;

      this.shutdown = false;
      // As a daemon, the updater does not keep the JVM running when dispose is never called.
      this.setDaemon( true);
      this.setName( "Subsystem Watch Updater");
    }

    public void shutdown()
    {
      this.shutdown = true;
      // The flag ends the loop, and the lower priority only makes the thread yield during its last
      // pass.
      this.setPriority( MIN_PRIORITY);
    }

    public void run()
    {
      while( !this.shutdown)
      {
        // Each whole pass runs under the system list lock, including the host calls inside
        // updateStatus. So addSubsystem, removeSubsystem, getControllerStatus and dispose can each
        // wait for up to a full pass.
        synchronized( this.exceptionController.getSystemList())
        {
          // Shutdown is checked for each watch, so a pass can stop part way through.
          for( Iterator it = this.exceptionController.getSystemList().iterator(); it.hasNext() && !this.shutdown;)
          {
            SubsystemWatch watch = (SubsystemWatch)it.next();
						try
						{
						// Each watch is guarded on its own, so one failing watch neither skips the
						// others nor ends the thread.
						watch.updateStatus();
						}
						// catch anything (improbable at all)
						catch(Throwable t)
						{
							TraceRouter.println( 1024L, 5, "WatchUpdater error: ");
							t.printStackTrace( new PrintStream( TraceRouter.getOutputStream()));
						}
          }
        }

        try
        {
          // The 5000 ms pause means connect, disconnect and status changes are noticed up to about
          // five seconds late, plus the time a pass takes.
          Thread.sleep( UPDATEINTERVAL);
        }
        catch( Throwable e)
        {}
      }
    }
  }

  /**
   * This class holds the status information of the ExceptionController.
   *
   */
  private class Status
  {
    private int all, connected, periodicRunning, eventRunning;

    /**
     * The counts are a snapshot taken under the system list lock and do not change afterwards.
     */
    protected Status( int pAll, int pConnected, int pPeriodicRunning, int pEventRunning)
    {
      this.all = 0;
      this.connected = 0;
      this.periodicRunning = 0;
      this.eventRunning = 0;

      this.all = pAll;
      this.connected = pConnected;
      this.periodicRunning = pPeriodicRunning;
      this.eventRunning = pEventRunning;
    }

    /**
     * Gets the number of all registered subsystems.
     *
     * @return Returns the all systems.
     */
    public int getSubsystemCount()
    {
      return this.all;
    }
    /**
     * Gets the connected count.
     *
     * @return Returns the connected systems.
     */
    public int getConnectedCount()
    {
      return this.connected;
    }
    /**
     * Gets the number of all systems with periodic collection of exceptions.
     *
     * @return Returns the systems with periodic collection.
     */
    public int getPeriodicRunningCount()
    {
      return this.periodicRunning;
    }
    /**
     * Gets the number of all systems with collection of event exceptions.
     *
     * @return Returns the systems with collection of event exceptions.
     */
    public int getEventRunningCount()
    {
      return this.eventRunning;
    }
  }
}

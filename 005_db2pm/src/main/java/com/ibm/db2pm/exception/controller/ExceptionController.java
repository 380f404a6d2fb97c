package com.ibm.db2pm.exception.controller;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.log.EventExceptionLog;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLog;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.ExceptionConsumer;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.PMException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class manages the processing of different subsystems.
 */
public class ExceptionController
{
  /**
   * Error codes carried by the PMException thrown from startPeriodicProcessing.
   */
  public static final int THRESHOLD_SET_IS_EMPTY                            = 4018;
  public static final int THRESHOLD_SET_CONTAINS_ONLY_INACTIVE_THRESHOLDS   = 4019;

  /**
   * Pause in milliseconds between two passes of the watch updater.
   */
  private static final int UPDATEINTERVAL = 5000;

  private ArrayList                        mListenerList                   = null;
  private ArrayList                        mSystemList                     = new ArrayList();
  /**
   * Defaults to the allowed maximum of 500; see setReceiveOldLogentryMaximum.
   */
  private int                              mCntx                           = 500;
  private WatchUpdater                     mUpdater                        = null;

  private boolean                          mAreEventExceptions             = false;
  private boolean                          mArePeriodicExceptions          = false;
  private PeriodicExceptionLog             mPeriodicExceptionLog           = null;
  private EventExceptionLog                mEventExceptionLog              = null;
  private HashMap                          mSystemInfo                     = null;
  private ExceptionToUserNotifier          mExceptionToUserNotifier        = null;

  /**
   * Counts taken in one pass under the system list lock.
   */
  private class Status
  {
    private int all              = 0;
    private int connected        = 0;
    private int periodicRunning  = 0;
    private int eventRunning     = 0;

    protected Status(int newall,      int newconnected,
                     int newperiodicRunning, int neweventRunning)
    {
      all = newall;
      connected = newconnected;
      periodicRunning = newperiodicRunning;
      eventRunning = neweventRunning;
    }

    public int getSubsystemCount()
    {
      return(all);
    }

    public int getConnectedCount()
    {
      return(connected);
    }

    public int getPeriodicRunningCount()
    {
      return(periodicRunning);
    }

    public int getEventRunningCount()
    {
      return(eventRunning);
    }

  }
  


  /**
   * This is the constructor to create a new ExceptionController.
   */
  public ExceptionController()
  {
    mPeriodicExceptionLog    = new PeriodicExceptionLog(this);
    mEventExceptionLog       = new EventExceptionLog(this);
    mExceptionToUserNotifier = new ExceptionToUserNotifier(this);
    // The updater thread starts in the constructor and runs until dispose.
    mUpdater                 = new WatchUpdater(this);
    mUpdater.start();
  }


  /**
  * This is the constructor to create a new ExceptionController with a HashMap
  * holding information about the system.
  *
  * @param  systemInfo  Additional information about the system
  */
  public ExceptionController(HashMap systemInfo)
  {
    this.mSystemInfo         = systemInfo;
    mPeriodicExceptionLog    = new PeriodicExceptionLog(this);
    mEventExceptionLog       = new EventExceptionLog(this);
    mExceptionToUserNotifier = new ExceptionToUserNotifier(this);
    mUpdater                 = new WatchUpdater(this);
    mUpdater.start();
  }


   /**
    * Adds a listener which watches for changes in the fetched data.
    *
    * @param newListener  This listener will watch for changes.
    */

  public void addListener(ExceptionControllerListener newListener)
  {
    if (newListener != null) {
      synchronized (getListenerList()) {
        // A listener already in the list, by equals, is not added again.
        if (!getListenerList().contains(newListener))
          getListenerList().add(newListener);
      }
    }
  }


   /**
    * Adds a subsystem to the the ExceptionController.
    *
    * @param newSystem  The ExceptionController will add this Subsystem for receiving periodic and event exceptions.
    */
   public void addSubsystem(Subsystem newSystem) {
     if (newSystem != null) {
       synchronized (getSystemList()) {
         boolean found=false;
         Iterator a = getSystemList().iterator();
         while (a.hasNext()) {
           SubsystemWatch nextSystem = (SubsystemWatch)a.next();
           // Subsystems are matched by identity, not equals. Adding the same instance twice keeps
           // a single watch.
           if (nextSystem.getSubsystem() == newSystem) {
             found=true;
             break;
           }
         }
         if (!found)
           getSystemList().add(new SubsystemWatch(this, newSystem));
       }
     }
   }

  /**
   * Adds a subsystems to the the ExceptionController.
   *
   * @param  newSystems  Is a arraylist with subsystems of the type subsystems to add
   */

  public void addSubsystems(ArrayList newSystems)
  {
    if (newSystems != null) {
      Iterator a = newSystems.iterator();
      while (a.hasNext()) {
        Object nextObject = a.next();

        // Null and non-Subsystem elements are skipped without notice.
        if ((nextObject != null) && (nextObject instanceof Subsystem))
          addSubsystem((Subsystem)nextObject);
      }
    }
  }

  private void ddispose() {
  }

 /**
  * This is the disposer to clean up this ExceptionController.
  *
  * @param soft  Boolean which indicates if all active threshold sets should be stopped
  */
  public void dispose(boolean soft) {
    // A second dispose only traces a message, then clears the lists again.
    if (mUpdater != null) {
      mUpdater.shutdown();
      mUpdater = null;
    }
    else
      TraceRouter.println(1024, 1, "This exception controller was disposed before");

    synchronized (getSystemList()) {
      Iterator a = getSystemList().iterator();

      while (a.hasNext())
        ((SubsystemWatch)a.next()).dispose(soft);

      getSystemList().clear();
    }
    getListenerList().clear();
  }


  /**
   * Collection stops all processing of the remaining watches, as dispose(true) does.
   */
  public void finalize() throws Throwable  {
    dispose(true);
    super.finalize();
  }

  /**
   * Returns an arraylist with all connected subsystems.
   *
   * @return  An arraylist with all connected subsystems
   */

  public ArrayList getConnectedSubsystems()
  {
    ArrayList result = new ArrayList();
    Iterator a = getSystemList().iterator();

    while (a.hasNext()) {
      SubsystemWatch nextSystem = (SubsystemWatch)a.next();

      // Connection is taken from the session pool's logon state here. getControllerStatus uses the
      // watch flag instead, which the updater refreshes only every UPDATEINTERVAL.
      if ((nextSystem.getSubsystem().getSessionPool() != null) && (nextSystem.getSubsystem().getSessionPool().isLoggedOn()))
        result.add(nextSystem.getSubsystem());
    }
    return result;
  }

  /**
   * Get the current status of the all systems.
   *
   * @return  Status  The current status of the manager and all registered systems
   */

  public Status getControllerStatus()
  {
    int all=0,connected=0,periodicRunning=0,eventRunning=0;

    synchronized (getSystemList()) {
      all = getSystemList().size();
      Iterator a = getSystemList().iterator();

      while (a.hasNext()) {
        SubsystemWatch   nextSystem  = (SubsystemWatch)a.next();
        HashMap          nextStatus  = null;
        Boolean          nextFlag    = null;

        // Only watches the updater has marked connected are counted, and only those with a status
        // count as running.
        if (nextSystem.isConnected()) {
          nextStatus   = nextSystem.getStatus();
          connected++;

          if (nextStatus != null) {
            nextFlag   = (Boolean)nextStatus.get("PERIODICRUNNING");

            if (nextFlag.booleanValue())
              periodicRunning++;
            nextFlag   = (Boolean)nextStatus.get("EVENTRUNNING");

            if (nextFlag.booleanValue())
              eventRunning++;
          }
        }
      }
    }
    return(new Status(all,connected,periodicRunning,eventRunning));
  }

  /**
   * Get the details of an event exception.
   *
   * @param  targetSubsystem  The subsystem which should be requested
   * @param  tod              TODCounter whih represent the Timestamp when the exception occured
   * @param  thrSID           Identifier of the event
   * @return A CounterTable with the event details, or null
   */
  public CounterTable getEventDetails(Subsystem targetSubsystem, TODCounter tod, String thrSID) {
    Iterator a = getSystemList().iterator();

    while (a.hasNext()) {
      SubsystemWatch nextSystem = (SubsystemWatch)a.next();

      if (nextSystem.getSubsystem() == targetSubsystem)
        return nextSystem.getEventDetails(tod, thrSID);
    }
    return null;
  }

 /**
  * Return the eventlog.
  *
  * @return eventlog with the current received exceptions
  */

  public EventExceptionLog getEventExceptionLog()
  {
    return mEventExceptionLog;
  }


   /**
    * Returns an ExceptionToUserNotifier.
    *
    * @return  ExceptionToUserNotifier
    */
   public ExceptionToUserNotifier getExceptionToUserNotifier() {
     return mExceptionToUserNotifier;
   }

 /**
  * To get the instance listener list.
  */

  protected ArrayList getListenerList()
  {
    if (mListenerList == null)
      mListenerList = new ArrayList();

    return(mListenerList);
  }


 /**
  * Returns the periodic exceptionlog with the received exceptions.
  *
  * @return   Returns the periodicexception log
  */
  public PeriodicExceptionLog getPeriodicExceptionLog()
  {
    return mPeriodicExceptionLog;
  }


   /**
    * Return the subsystem status at the moment of synchronization.
    *
    * @param  forSystem  The subsystem defining the context
    * @return  Returns the subsystem status at the moment of synchronization
    */

  public HashMap getStatusOf(Subsystem forSystem)
  {
    synchronized (getSystemList())
    {
      Iterator a = getSystemList().iterator();

      while (a.hasNext())
      {
        SubsystemWatch nextSystem = (SubsystemWatch)a.next();

        if (nextSystem.getSubsystem() == forSystem)
          return(nextSystem.getStatus());
      }
    }
    return(null);
  }

   /**
    * Get all assigned subsystems.
    *
    * @return  An arraylist with all assigned subsystems
    */

  public ArrayList getSubsystems()
  {
    ArrayList result = new ArrayList();
    Iterator a = getSystemList().iterator();

    while (a.hasNext())
    {
      SubsystemWatch nextSystem = (SubsystemWatch)a.next();
      result.add(nextSystem.getSubsystem());
    }
    return result;
  }

  /**
    * Returns the system info.
    *
    * @return  A HashMap with the systeminformation
    */

  public HashMap getSystemInfo()
  {
    return mSystemInfo;
  }

 /**
  * Private getter for the systemlist.
  *
  * @return the systemlist
  */

  private ArrayList getSystemList()
  {
    if (mSystemList == null)
      mSystemList = new ArrayList();

    return(mSystemList);
  }


 /**
   * Returns true if there any event exceptions.
   *
   * @return  True if there are any event exceptions which are not acknowledged by the consumer
   */
  public boolean hasEventExceptions()
  {
    return mAreEventExceptions;
  }


 /**
  * Returns true if there any periodic exceptions.
  *
  * @return  True if there are any periodic exceptions which are not acknowledged by the consumer
  */
  public boolean hasPeriodicExceptions()
  {
    return mArePeriodicExceptions;
  }


 /**
  * Remove an exception controller listener to no longer notify about changes.
  *
  * @param  outdatedListener  This listener removes an exception controller listener
  */

  public void removeListener(ExceptionControllerListener outdatedListener)
  {
    if (outdatedListener != null)
    {
      synchronized (getListenerList())
      {
        getListenerList().remove(outdatedListener);
      }
    }
  }


   /**
    * Remove a subsystem to the the ExceptionController.
    *
    * @param outdatedSystem  A the datedsubsystem removes from the list
    */

  public void removeSubsystem(Subsystem outdatedSystem)
  {
    if (outdatedSystem != null)
    {
      synchronized (getSystemList())
      {
        Iterator a = getSystemList().iterator();

        while (a.hasNext())
        {
          SubsystemWatch nextSystem = (SubsystemWatch)a.next();

          if (nextSystem.getSubsystem() == outdatedSystem)
          {
            // The loop breaks right after removing, so the iterator is never used on the changed
            // list. The watch is disposed with soft set to true.
            getSystemList().remove(nextSystem);
            nextSystem.dispose(true);
            break;
          }
        }
      }
    }
  }

 /**
  * Call this method to notify the manager that the user has seen the exceptions and the
  * indicator should be set to off again.
  *
  * @param resetevents  With true this is set of to reset the event indicator
  * @param resetperiodic  With true this is set off to reset the periodic indicator
  */
  public void resetExceptionIndicator(boolean resetevents,boolean resetperiodic) {
    // A false argument keeps that indicator as it is; it does not switch it on.
    synchronized (getListenerList()) {
      switchIndicatorState(resetevents ? false : mAreEventExceptions, resetperiodic ? false : mArePeriodicExceptions);
    }
  }


   /**
    * This method sets the maximum count of alarms to be read during connect.
    *
    * @param   CNTX  Any value between 0 and 500. Negative values and values above 500 are not allowed.
    */

  public void setReceiveOldLogentryMaximum(int CNTX)
  {
    // Bounds are inclusive: 0 and 500 are accepted. The value limits the old log entries read at
    // connect and is also passed to startFetchExceptions.
    if ((CNTX < 0) || (CNTX > 500))
      throw new IllegalArgumentException("Value must be between 0 and 500");
    else
      mCntx = CNTX;
  }

   /**
    * Start the processing for a given subsystem.
    *
    * @param  targetSubsystem  The subsystem which should be processed
    */

  public void startEventProcessing(Subsystem targetSubsystem)
  {
    Iterator a = getSystemList().iterator();

    while (a.hasNext())
    {
      SubsystemWatch nextSystem = (SubsystemWatch)a.next();

      if (nextSystem.getSubsystem() == targetSubsystem)
      {
        nextSystem.startEventProcessing();
        break;
      }
    }
  }

   /**
    * Starts the periodic processing for a given subsystem.
    *
    * @param   targetSubsystem  The subsystem which should be processed
    * @param   interval         The monitoring loop interval
    * @param   resetDiff        Specifies if the first loop should get absolute values
    * @param   thresholdSet     The thresholdset for this processing
    */

  public void startPeriodicProcessing(Subsystem targetSubsystem, ThresholdConfigurationModel thresholdSet, int interval, boolean resetDiff)
  throws PMException
  {
    Iterator a = getSystemList().iterator();

    while (a.hasNext())
    {
      SubsystemWatch nextSystem = (SubsystemWatch)a.next();

      if (nextSystem.getSubsystem() == targetSubsystem)
      {
        nextSystem.startPeriodicProcessing(thresholdSet, interval, resetDiff);
        break;
      }
    }
  }


 /**
  * Stops the processing for a given subsystem. If the removeThresholdSet parameter is true, the thresholdset which was assigned to
  * the subsystem will also removed.
  *
  * @param  targetSubsystem  The subsystem which should no longer be processed
  * @param  removeThresholdSet  Indicator if the thresholdset should also be removed
  * @param  allThresholdSets    Indicator if all currently active ThresholdSets should be stopped and removed
  */

  public void stopProcessing(Subsystem targetSubsystem, boolean removeThresholdSet, boolean allThresholdSets)
  {
    Iterator a = getSystemList().iterator();

    while (a.hasNext())
    {
      SubsystemWatch nextSystem = (SubsystemWatch)a.next();

      if (nextSystem.getSubsystem() == targetSubsystem)
      {
        nextSystem.stopProcessing(removeThresholdSet,allThresholdSets);
        break;
      }
    }
  }

 /**
  * Sets the indicator states and notifies the listeners if they changed.
  *
  * @param events   New event indicator
  * @param periodic New periodic indicator
  */
  private void switchIndicatorState(boolean events,boolean periodic) {
    // Listeners are called only when at least one flag changes. For example, a batch of event
    // records while the event flag is already on causes no call.
    synchronized (getListenerList()) {
    if ((events != mAreEventExceptions) ||
        (periodic != mArePeriodicExceptions)) {
      mAreEventExceptions=events;
      mArePeriodicExceptions=periodic;

      synchronized (getListenerList()) {
        Iterator e=getListenerList().iterator();
        while (e.hasNext()) {
          ExceptionControllerListener l=(ExceptionControllerListener)e.next();
          l.indicatorChanged(mAreEventExceptions, mArePeriodicExceptions);
        }
      }
    }
    }
  }

  /**
   * The WatchUpdater is a Thread which updates the SubsystemWatches periodically.
   */
   private static class WatchUpdater extends Thread {
     private boolean shutdown;
     private final ExceptionController exceptionController;

     public WatchUpdater(ExceptionController parent) {
       super();
       exceptionController = parent;
       shutdown=false;
       // As a daemon, the updater does not keep the JVM alive.
       this.setDaemon(true);
       this.setName("Subsystem Watch Updater");
     }

     /**
      * The thread is not interrupted; it stops on its next check of the flag.
      */
     public void shutdown() {
       shutdown=true;
       this.setPriority(Thread.MIN_PRIORITY);
     }

     /**
      * Every pass holds the system list lock while all watches are updated, so adding, removing,
      * querying and disposing wait until the pass ends. Shutdown is checked between watches and
      * after the sleep, so the thread can outlive dispose by up to UPDATEINTERVAL.
      */
     public void run() {
       while (!shutdown) {
         synchronized (exceptionController.getSystemList()) {
           Iterator a = exceptionController.getSystemList().iterator();

           while (a.hasNext() && !shutdown) {
             SubsystemWatch watch = (SubsystemWatch)a.next();

             // A failure in one watch is only traced, so the remaining watches are still updated
             // in this pass.
             try {
               watch.updateStatus();
             } catch (Throwable e) {
               TraceRouter.println(1024, 5, "WatchUpdater error: ");
               TraceRouter.println(1024, 5, "   Exception Type: " + e.getClass().getName());
               TraceRouter.println(1024, 5, "   Message: " + e.getMessage());
               e.printStackTrace(new PrintStream(TraceRouter.getOutputStream()));
             }
           }
         }

         // An interrupt only ends the sleep early; the loop ends solely through the shutdown flag.
         try {
           Thread.sleep(ExceptionController.UPDATEINTERVAL);
         } catch (Throwable e) {
         }
       }
     }
   }

  /**
   * Each subsystem which is assigned to the controller has its own watch.
   */
   private static class SubsystemWatch implements ExceptionConsumer {
     private Subsystem mSystem;
     private ExceptionProcessor mProcessor;
     private HashMap     mProcStatus;
     private boolean     mIsConnected;
     private boolean     mIsFetching;
     private long        mProcessingStartTime;
     private ThresholdConfigurationModel mThresholdSet;
     private boolean     mIsPeriodicLogFetched;
     private boolean     mIsEventLogFetched;

     private final ExceptionController exceptionController;

     public SubsystemWatch(ExceptionController parent, Subsystem system) {
       exceptionController = parent;
       mSystem = null;
       mProcessor=null;
       mProcStatus=null;
       mIsConnected=false;
       mIsFetching=false;
       mProcessingStartTime=0l;
       mThresholdSet=null;
       mIsPeriodicLogFetched=false;
       mIsEventLogFetched=false;

       mSystem=system;
       // -1 means no periodic processing has been started for this watch.
       mProcessingStartTime=-1l;
       mThresholdSet = null;
       mIsPeriodicLogFetched = false;
     }

       /**
        * Returns the assigned subsystem which is taken care in this watch.
        *
        * @return  A subsystem
        */
     public Subsystem getSubsystem() {
       return mSystem;
     }

      /**
       * Returns the status of the exception processor.
       *
       * @return  Status of the exception processor
       */
     public HashMap getStatus() {
       return mProcStatus;
     }

      /**
       * States that the assigned subsystem is connected now.
       *
       * @return Return true or false according the connection status
       */
     public boolean isConnected()
     {
       return mIsConnected;
     }

     private void ddispose() {
     }


      /**
       *  This is the disposer to clean up this SubsystemWatch.
       *
       * @param soft  If true, the processing of the subsystem is stopped as well
       */
     public void dispose(boolean soft) {
       // The processor is stopped only while exceptions are being fetched. soft additionally stops
       // processing and removes all threshold sets.
       if ((mProcessor != null) && (mIsFetching)) {
         try {
           synchronized (mProcessor) {
             mProcessor.stopFetchExceptions();
             if (soft)
               mProcessor.stopProcessing(true,true);
           }
         }
         catch (Throwable e) {
         }

         mProcessor=null;
         mIsFetching=false;
       }

       mSystem = null;
       mProcStatus = null;
       mIsConnected = false;
     }

     /**
      * Called by the updater every UPDATEINTERVAL. Connects or disconnects the watch to follow the
      * logon state, refreshes the processor status and tells listeners when something changed.
      */
     public synchronized void updateStatus() {
       HashMap newStatus  = null;
       boolean update = false;

         // Activate/deactivate the processor depending on the logon state

       if (mSystem.getSessionPool()==null)
         return; // Jump out if no SessionPool is installed

       if ((!mIsConnected) && (mSystem.getSessionPool().isLoggedOn())) {
         Session targetSession=null;

         try {
           // A session is locked for the whole connect sequence and released in finally, even when
           // a step fails.
           targetSession=mSystem.getSessionPool().lockSession();
           mProcessor=mSystem.getSessionPool().getExceptionProcessor();
           mIsConnected=true;
           update=true;
           mProcessor.addExceptionConsumer(this);

           // Each old log is read at most once per watch. The flag is set only after a successful
           // read, and mIsConnected is already true by then, so a failed read is tried again only
           // after a logoff and a new logon.
           if (!mIsPeriodicLogFetched) {         
        	  TraceRouter.println(1024, 5, "getPeriodicExceptionLog...");
             try {
               ArrayList exceptionlog=mProcessor.getPeriodicExceptionLog(null,null, exceptionController.mCntx);
               mIsPeriodicLogFetched=true;
               new ExceptionPropagator(this,null,exceptionlog,false,null,-1l).start();
             }
             catch(HostConnectionException hce)
             {
                TraceRouter.println(1024, 5, "HostConnectionException: " + hce.getMessage());
                TraceRouter.println(1024, 5, "  Return Code: " + hce.getReturnCode());
                TraceRouter.println(1024, 5, "  Reason Code: " + hce.getReasonCode());             	
             }
             TraceRouter.println(1024, 5, "...getPeriodicExceptionLog done.");             
           }

           if (!mIsEventLogFetched) {
              TraceRouter.println(1024, 5, "getEventExceptionLog...");
              try {
                ArrayList exceptionlog=mProcessor.getEventExceptionLog(null,null, exceptionController.mCntx);
                mIsEventLogFetched=true;
                new ExceptionPropagator(this,null,exceptionlog,true,null,-1l).start();
              }                
              catch(HostConnectionException hce)
              {
                 TraceRouter.println(1024, 5, "HostConnectionException: " + hce.getMessage());
                 TraceRouter.println(1024, 5, "  Return Code: " + hce.getReturnCode());
                 TraceRouter.println(1024, 5, "  Reason Code: " + hce.getReasonCode());             	
              }
              TraceRouter.println(1024, 5, "...getEventExceptionLog done.");                 
            }              	           
         }
         catch (Throwable allerror) {
           reportErrorToListeners(allerror);
         }
         finally {
           if (targetSession != null) {
             try {
               mSystem.getSessionPool().releaseSession(targetSession);
             }
             catch (Throwable throwerror) {
             }
           }
         }
       }
       else if ((mIsConnected) && (!mSystem.getSessionPool().isLoggedOn())) {
         if (mProcessor != null)
         {
           if (mIsFetching) {
             try {
               synchronized (mProcessor) {
                 mProcessor.stopFetchExceptions();
               }
             }
             catch (Throwable e) {
             }
             mProcessor=null;
             mIsFetching=false;
           }
         }

         mIsConnected = false;
         mProcStatus = null;
         update = true;
       }

       if (mIsConnected) {
         try {
           synchronized (mProcessor) {
             newStatus  = mProcessor.receiveStatus();
           }
         }
         catch (Throwable e) {
           reportErrorToListeners(e);
         }

         if (newStatus != null) {
           // The new status is compared before it is stored. A connect or disconnect earlier in
           // this pass still forces a notification when the status itself is unchanged.
           update=!newStatus.equals(mProcStatus) || update;
           mProcStatus = newStatus;
         }

         // Fetching starts when either event or periodic processing runs, and stops only when both
         // have stopped. With neither running and fetching already off, nothing is sent to the
         // processor.
         if ((!mIsFetching) && (mProcStatus != null) && (  (((Boolean) mProcStatus.get("EVENTRUNNING")).booleanValue()) || (((Boolean) mProcStatus.get("PERIODICRUNNING")).booleanValue()))) {
           try {
             // The flag is set before the call, so if the start throws, later passes do not call
             // it again while processing keeps running.
             mIsFetching=true;
             synchronized (mProcessor) {
               mProcessor.startFetchExceptions(exceptionController.mCntx);
             }
           }
           catch (Throwable e) {
             reportErrorToListeners(e);
           }
         }
         else if ((mIsFetching) && (mProcStatus != null) && (!((Boolean) mProcStatus.get("EVENTRUNNING")).booleanValue()) && (!((Boolean) mProcStatus.get("PERIODICRUNNING")).booleanValue())) {
           try {
             // The flag is cleared before the call, and a failing stop is ignored.
             mIsFetching = false;
             synchronized (mProcessor) {
               mProcessor.stopFetchExceptions();
             }
           }
           catch (Throwable e) {
           }
         }
       }

       if (update) {
         synchronized (exceptionController.getListenerList()) {
           Iterator a = exceptionController.getListenerList().iterator();
           while (a.hasNext()) {
             ((ExceptionControllerListener)a.next()).statusChanged(mSystem,mIsConnected,mProcStatus);
           }
         }
       }
     }


     /**
      * Failures, including a missing processor, reach the listeners rather than the caller.
      */
     public void startEventProcessing() {
       Throwable error = null;

       try {
         if (mProcessor != null) {
           synchronized (mProcessor) {
             mProcessor.startEventProcessing();
           }
           error=null;
         }
         else
           error=new IllegalStateException("The subsystem is not connected");
       }
       catch (Throwable e) {
         error=e;
       }
       if (error != null)
         reportErrorToListeners(error);
     }


     public void startPeriodicProcessing(ThresholdConfigurationModel model,
                                         int interval,
                                         boolean resetdiff) throws PMException {

       Throwable error = null;
       ArrayList  validThresholds = null;

       if (model == null)
         throw new IllegalArgumentException("ThresholdConfigurationModel can't be null");

       // Intervals below 1 are rejected before the threshold set is examined.
       if (interval < 1)
         throw new IllegalArgumentException("Interval must be greater than zero");

       validThresholds = model.getAllThresholdsAsArrayList();

       if (validThresholds ==  null)
         throw new PMException(THRESHOLD_SET_IS_EMPTY);

       // Walks backwards, so removing an entry does not shift the entries still to be checked.
       // Invalid thresholds are removed from the list the model returned.
       for (int i=validThresholds.size()-1;i>=0;i--)
       {
         if (!((Threshold)validThresholds.get(i)).isValid())
           validThresholds.remove(i);
       }

       // If every threshold is invalid, nothing is started and
       // THRESHOLD_SET_CONTAINS_ONLY_INACTIVE_THRESHOLDS is thrown. A null list gives
       // THRESHOLD_SET_IS_EMPTY instead.
       if (validThresholds.size() > 0 )
       {
         try {
           if (mProcessor != null) {
             synchronized (mProcessor) {
               mProcessor.startPeriodicProcessing(validThresholds,interval,resetdiff);
             }
             // Set and start time change together under the watch lock, and consumeExceptions
             // reads them under the same lock.
             synchronized (this) {
               mThresholdSet=model;
               // The start time is recorded only after the processor accepted the thresholds.
               mProcessingStartTime = System.currentTimeMillis();
             }
             error = null;
           }
           else
             error=new IllegalStateException("The subsystem is not connected");
         }
         catch (Throwable e) {
           error=e;
           }

         if (error != null)
           reportErrorToListeners(error);
     }
     else
       throw new PMException(THRESHOLD_SET_CONTAINS_ONLY_INACTIVE_THRESHOLDS );
     }


     /**
      * The threshold set and start time are cleared only when removeThresholdSet is true. Without
      * a processor they are still cleared, and an error is reported.
      */
     public void stopProcessing(boolean removeThresholdSet,boolean allThresholdSets) {
       Throwable error = null;

       try {
         if (mProcessor != null) {
           synchronized (mProcessor) {
             mProcessor.stopProcessing(removeThresholdSet,allThresholdSets);
           }
         }
         else
           error=new IllegalStateException("The subsystem is not connected");

         if (removeThresholdSet) {
           synchronized (this) {
             mThresholdSet=null;
             mProcessingStartTime=-1l;
           }
         }
       }
       catch (Throwable e) {
         error=e;
       }

       if (error != null)
         reportErrorToListeners(error);
     }

     /**
      * Returns null both when not connected and when the request fails; the cause goes to the
      * listeners.
      */
     public CounterTable getEventDetails(TODCounter tod, String eventIdentifier) {
       Throwable error = null;

       try {
         if (mProcessor != null) {
           synchronized (mProcessor) {
             return mProcessor.getEventDetails(tod,eventIdentifier);
           }
         }
         else
           error=new IllegalStateException("The subsystem is not connected");
       }
       catch (Throwable e) {
         error=e;
       }

       if (error != null)
         reportErrorToListeners(error);
       return null;
     }




     private void reportErrorToListeners(Throwable error) {
       synchronized (exceptionController.getListenerList()) {
         Iterator a = exceptionController.getListenerList().iterator();
         boolean interrupted=false;

         // A listener that returns true from errorHappened stops the error from reaching the
         // listeners after it.
         while (a.hasNext() && !interrupted)
           interrupted=((ExceptionControllerListener)a.next()).errorHappened(mSystem,error);
       }
     }

     public boolean consumeExceptions(TODCounter timestamp, ArrayList exceptions) {
       if (exceptions != null) {
         ArrayList eventLog       = null;
         ArrayList periodicLog    = null;

         for (int i=0;i<exceptions.size();i++) {
           HashMap exception=(HashMap)exceptions.get(i);

           // The TYPE match ignores case. Records with any other or a missing TYPE are dropped.
           if ("EVENTLOGRECORD".equalsIgnoreCase((String)exception.get("TYPE"))) {
             if (eventLog == null)
               eventLog = new ArrayList();
             eventLog.add(exception);
           }
           else if ("PERIODICLOGRECORD".equalsIgnoreCase((String)exception.get("TYPE"))) {
             if (periodicLog == null)
               periodicLog = new ArrayList();
             periodicLog.add(exception);
           }
         }

         // Indicators are only switched on here, never off: a kind with no records in this batch
         // keeps its current flag. Only resetExceptionIndicator clears them once the user has seen
         // the exceptions.
         synchronized (exceptionController.getListenerList()) {
           exceptionController.switchIndicatorState((eventLog!=null ? true : exceptionController.mAreEventExceptions),(periodicLog!=null ? true : exceptionController.mArePeriodicExceptions));
         }

         // Event and periodic records go out on separate threads, so their order at the listeners
         // is not fixed.
         if (eventLog != null)
           new ExceptionPropagator(this,timestamp,eventLog,true,null,-1l).start();

         if (periodicLog != null) {
           synchronized (this) {
             // The set and start time are read under the watch lock, so the propagator gets the
             // pair written together in startPeriodicProcessing or cleared together in
             // stopProcessing.
             new ExceptionPropagator(this,timestamp,periodicLog,false,mThresholdSet,mProcessingStartTime).start();
           }
         }

       }
       // Always reports the batch as consumed, even when it was null or contained no known
       // records.
       return true;
     }

     public boolean handleHostConnectionException(HostConnectionException theException) {
         synchronized (exceptionController.getListenerList()) {
         Iterator a = exceptionController.getListenerList().iterator();

         boolean interrupted=false;

         while (a.hasNext() && !interrupted)
           interrupted=((ExceptionControllerListener)a.next()).errorHappened(mSystem,theException);
       }
       // Always reports the exception as handled after passing it to the listeners.
       return true;
     }

     /**
      * Delivers one batch of records to the listeners on its own daemon thread.
      */
     private static class ExceptionPropagator extends Thread {
       private TODCounter mTimestamp;
       private ArrayList  mExceptions;
       private boolean    mAreEventExceptions;
       private long       mProcessingStartTime;
       private ThresholdConfigurationModel mThresholdSet;
       private final SubsystemWatch subsystemWatch;

       public ExceptionPropagator(SubsystemWatch parent, TODCounter timestamp, ArrayList exceptions, boolean areEventExceptions,ThresholdConfigurationModel thresholdSet, long processingStartTime) {
         subsystemWatch=parent;

         mTimestamp=null;
         mExceptions=null;
         mAreEventExceptions=false;
         mProcessingStartTime=-1l;
         mThresholdSet = null;

         mTimestamp=timestamp;
         mExceptions=exceptions;
         mAreEventExceptions=areEventExceptions;
         mProcessingStartTime=processingStartTime;
         mThresholdSet=thresholdSet;

         this.setDaemon(true);
         this.setName("ExceptionPropagator");
       }

       public void run() {
         if (mAreEventExceptions) {
           // Listeners are called while the listener list is locked, so adding or removing
           // listeners waits until delivery ends.
           synchronized (subsystemWatch.exceptionController.getListenerList()) {
             Iterator a = subsystemWatch.exceptionController.getListenerList().iterator();
             while (a.hasNext()) {
               ExceptionControllerListener l=(ExceptionControllerListener)a.next();
               l.eventExceptionsOccurred(subsystemWatch.mSystem,mTimestamp,mExceptions);
             }
           }
         }
         else {
           // A null timestamp marks records read from the old log at connect time; these go to the
           // two-argument callback.
           if (mTimestamp == null)
           {
             synchronized (subsystemWatch.exceptionController.getListenerList())
             {
               Iterator a = subsystemWatch.exceptionController.getListenerList().iterator();

               while (a.hasNext())
               {
                 ExceptionControllerListener l=(ExceptionControllerListener)a.next();
                 l.periodicExceptionsOccurred(subsystemWatch.mSystem,mExceptions);
               }
             }

           }
           else if ((mThresholdSet != null) && (mProcessingStartTime != -1l))
           {
             synchronized (subsystemWatch.exceptionController.getListenerList())
             {
               Iterator a = subsystemWatch.exceptionController.getListenerList().iterator();

               while (a.hasNext())
               {
                 ExceptionControllerListener l=(ExceptionControllerListener)a.next();
                 l.periodicExceptionsOccurred(subsystemWatch.mSystem,mTimestamp,mExceptions,mThresholdSet,mProcessingStartTime);
               }
             }
           }
           else
           {
             synchronized (subsystemWatch.exceptionController.getListenerList())
             {
               Iterator a = subsystemWatch.exceptionController.getListenerList().iterator();
               while (a.hasNext()) {
                 ExceptionControllerListener l=(ExceptionControllerListener)a.next();
                 l.periodicExceptionsOccurred(subsystemWatch.mSystem,mTimestamp,mExceptions);
               }
             }
           }
         }
       }
     }

   }
}

package com.ibm.db2pm.exception.controller;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.util.PECrypt;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.log.EventExceptionLog;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLog;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.exception.settings.EmailNotificationContact;
import com.ibm.db2pm.exception.settings.EmailNotificationSettings;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.EMailNotificationConfiguration;
import com.ibm.db2pm.hostconnection.exception.ExceptionConsumer;
import com.ibm.db2pm.hostconnection.exception.ExceptionProcessor;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.misc.InvalidPE_ProductID_Exception;
import com.ibm.db2pm.services.misc.PE_Product_ID;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

/**
 * <p>
 * This controller starts and stops exception processing, forwards received exceptions
 * and shows received exceptions to the user. The controller monitors the log of periodic exceptions
 * and of event exceptions. You may use this controller to configure startup settings for it, and to put
 * listeners on clients so they can receive exceptions.
 * </p>
 */
public class ExceptionController {
  
  /**
   * Milliseconds between two status polling passes of WatchUpdater, 5 seconds.
   */
  private static final int UPDATEINTERVAL = 5000;
  
  private ArrayList mListenerList = null;
  private ArrayList mSystemList = new ArrayList();
  /**
   * The maximum number of old log records read on connect, also passed to startFetchExceptions.
   * setReceiveOldLogentryMaximum keeps it within 0 to 500.
   */
  private int mCntx = 500;
  private WatchUpdater mUpdater = null;
  private boolean mAreEventExceptions = false;
  private boolean mArePeriodicExceptions = false;
  
  private PeriodicExceptionLog mPeriodicExceptionLog = null;
  private EventExceptionLog mEventExceptionLog = null;
  private HashMap mSystemInfo = null;
  private JFrame mJFrame = null;
  
  private ExceptionToUserNotifier mExceptionToUserNotifier = null;
  
  /**
   * Tracks one subsystem for the controller. It registers itself as consumer of the subsystem's
   * exception processor. It also remembers the processing the user asked for (the ShouldRunning
   * fields), so updateStatus can restart processing that the server reports as stopped.
   */
  private class SubsystemWatch implements ExceptionConsumer {
    private Subsystem imSystem = null;
    
    private ExceptionProcessor imProcessor = null;
    private HashMap imProcStatus = null;
    
    private boolean imIsConnected = false;
    /**
     * The log flags are never reset by setDisconnected, so the old logs are fetched at most once
     * per watch, not on every reconnect. A flag is set only after a successful fetch, so a
     * HostConnectionException leads to another try on the next connect.
     */
    private boolean imIsPeriodicLogFetched = false;
    private boolean imIsEventLogFetched = false;
    private HostConnectionException imHostConException = null;
    
    private boolean imEventShouldRunning = false;
    private boolean imEventUserExit = false;
    private EMailNotificationConfiguration imEventEmailConf = null;
    
    private boolean imPeriodicShouldRunning = false;
    private long imPeriodicProcStartTime = 0;
    private ThresholdConfigurationModel imPeriodicThdSet = null;
    private int imPeriodicInterval = -1;
    private boolean imPeriodicUserExit = false;
    private EMailNotificationConfiguration imPeriodicEmailConf = null;
    
    /**
     * Each batch is handed to listeners on its own daemon thread, so the caller returns without
     * waiting for listeners. Separate batches may reach listeners in any order.
     */
    private class ExceptionPropagator extends Thread {
      private TODCounter iimTimestamp = null;
      private ArrayList iimExceptions = null;
      private boolean iimAreEventExceptions = false;
      private long iimProcessingStartTime = -1;
      private ThresholdConfigurationModel iimThresholdSet = null;
      
      public ExceptionPropagator(TODCounter timestamp, ArrayList exceptions, boolean eventExceptions, ThresholdConfigurationModel thresholdSet, long processingStartTime) {
        iimTimestamp = timestamp;
        iimExceptions = exceptions;
        iimAreEventExceptions = eventExceptions;
        iimProcessingStartTime = processingStartTime;
        iimThresholdSet = thresholdSet;
        
        setDaemon(true);
        setName("ExceptionPropagator");
      }
      
      public void run() {
        Iterator toScan = null;
        ExceptionControllerListener listener = null;
        
        // Listeners are iterated over a copy taken under the list's lock, so a listener may add or
        // remove listeners during its callback.
        synchronized(getListenerList()) {
          toScan = ((ArrayList)getListenerList().clone()).iterator();
        }
        
        if(iimAreEventExceptions == true) {
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "ExceptionController: call EventExceptionListener"); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Subsystem ..........: " + imSystem.getLogicName()); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Timestamp ..........: " + iimTimestamp); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Number of Exceptions: " + iimExceptions.size() + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          while(toScan.hasNext()) {
            listener = (ExceptionControllerListener)toScan.next();
            listener.eventExceptionsOccurred(imSystem, iimTimestamp, iimExceptions);
          }
        } else {
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "ExceptionController: call PeriodicExceptionListener"); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Subsystem ..........: " + imSystem.getLogicName()); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Timestamp ..........: " + iimTimestamp); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Number of Exceptions: " + iimExceptions.size()); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Threshold Set ......: " + (iimThresholdSet != null ? iimThresholdSet.getThresholdName() : "''")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   ProcessingStartTime : " + iimProcessingStartTime + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
          while(toScan.hasNext()) {
            listener = (ExceptionControllerListener)toScan.next();
            listener.periodicExceptionsOccurred(imSystem, iimTimestamp, iimExceptions, iimThresholdSet, iimProcessingStartTime);
          }
        }
      }
    }
    
    public SubsystemWatch(Subsystem system) {
      imSystem = system;
      imIsPeriodicLogFetched = false;
    }
    
    /**
     * Helper for comparing Threshold lists
     * @param completeList all thresholds
     * @param subList thresholds contained in completeList, in the same order
     * @return copies of the thresholds of completeList that are not in subList
     */
    public List createDiffList(final List completeList, final List subList) {
      // Thresholds are matched by reference (==), and subList must keep the order of completeList.
      // Example: complete [A,B,C,D] and sub [B,D] give copies of A and C. The index s stops at the
      // last sub element, so entries after it are still compared against it. When the sizes are
      // equal the result is empty. An empty subList returns completeList itself, not copies.
      if(completeList.size() == subList.size()) {
        return new ArrayList(0);
      } else if(subList.size() == 0) {
        return completeList;
      } else {
        
        ArrayList ret = new ArrayList(completeList.size() - subList.size());
        
        int c = 0;
        int s = 0;
        
        while(c < completeList.size()) {
          
          if(completeList.get(c) == subList.get(s)) {
            // subTH found
            c++;
            
            if((s+1) < subList.size()) {
              s++;
            }
            
          } else {
            // no subTH
            Threshold t = (Threshold)completeList.get(c);
            // The copies carry only category, counter label, name and subcategory, without
            // criteria.
            Threshold nt = new Threshold();
            nt.setCategory(t.getCategory());
            nt.setCounterLabel(t.getCounterLabel());
            nt.setName(t.getName());
            nt.setSubCategory(t.getSubCategory());
            
            ret.add(nt);
            c++;
          } // if compThTh
        } // while comp
        
        return ret;
      }
    }
    
    public Subsystem getSubsystem() {
      return imSystem;
    }
    
    public HashMap getStatus() {
      return imProcStatus;
    }
    
    public boolean isConnected() {
      return imIsConnected;
    }
    
    /**
     * Server-side processing is stopped only on logoff, and only when the processor is fetching.
     * Throwable is swallowed so that one watch cannot abort the controller's dispose.
     */
    public void dispose(boolean isLogoff) {
      if(imProcessor != null) {
        imProcessor.removeExceptionConsumer(this);
      }
      if((imProcessor) != null && (imProcessor.isFetching() == true)) {
        try {
          synchronized(imProcessor) {
            imProcessor.stopFetchExceptions();
            if(isLogoff == true) {
              imProcessor.stopProcessing(true, true);
            }
          }
        } catch(Throwable ignore) {
        }
        imProcessor = null;
      }
      
      imSystem = null;
      imProcStatus = null;
      imIsConnected = false;
    }
    
    /**
     * Called on every WatchUpdater pass. It follows logon changes of the session pool, reads the
     * server status, restarts processing that should run, and starts or stops fetching to match.
     * Listeners are told only when something changed.
     */
    public synchronized void updateStatus() {
      boolean changed = false; 
      boolean isEventRunning;
      boolean isPeriodicRunning; 
      HashMap newStatus;
      
      // Without a session pool nothing happens, and no change is reported.
      if(imSystem.getSessionPool() == null) {
        return;
      }
      if((imIsConnected == false) && (imSystem.getSessionPool().isLoggedOn() == true)) {
        changed = setConnected();
      } else if((imIsConnected == true) && (imSystem.getSessionPool().isLoggedOn() == false)) {
        changed = setDisconnected();
      }
      
      if(imIsConnected == true) {
        newStatus = null;
        try {
          synchronized(imProcessor) {
            newStatus = imProcessor.receiveStatus();
            // A successful status read forgets the last host error, so the next failure counts as
            // new and is reported again.
            if(imHostConException != null) {
              imHostConException = null;
            }
          }
        } catch(HostConnectionException ex) {
          changed = this.handleExceptionWhileReceivingStatus(ex, changed);
          imProcStatus = null;
        }
        if(newStatus != null) {
          if(imProcStatus == null) {
            changed = true;
          } else {
            String[] eventList1 = (String[])imProcStatus.get("EVENTLIST"); //$NON-NLS-1$
            String[] eventList2 = (String[])newStatus.get("EVENTLIST"); //$NON-NLS-1$
            // HashMap.equals compares array values by reference, so when the event list has the
            // same content the old array is put back into the new map. Without this, every poll
            // would count as a change just because a new array instance arrived.
            if(Arrays.equals(eventList1, eventList2) == true) {
              newStatus.put("EVENTLIST", eventList1); //$NON-NLS-1$
            }
            changed = !(newStatus.equals(imProcStatus)) || changed;
          }
          imProcStatus = newStatus;
        }
        if(imProcStatus != null) {
          // The status map must hold Boolean values under both keys. Anything else throws, and the
          // updater thread traces the error.
          isEventRunning = ((Boolean)imProcStatus.get("EVENTRUNNING")).booleanValue(); //$NON-NLS-1$
          isPeriodicRunning = ((Boolean)imProcStatus.get("PERIODICRUNNING")).booleanValue(); //$NON-NLS-1$
          
          // Check if processing shall be restarted
          if(imEventShouldRunning == true) {
            if(isEventRunning == false) {
              // restart event processing from the controller
              this.restartEventProcessing();
            }
          }
          if(imPeriodicShouldRunning == true) {
            if(isPeriodicRunning == false) {
              // restart periodic processing from the controller
              this.restartPeriodicProcessing();
            }
          }
          
          // Check if fetching started
          if((imProcessor.isFetching() == false) && ((isEventRunning == true) || (isPeriodicRunning == true))) {
            try {
              synchronized(imProcessor) {
                imProcessor.startFetchExceptions(mCntx);
              }
            } catch(Throwable thr) {
              this.reportErrorToListeners(thr);
            }
          } else if((imProcessor.isFetching() == true) && (isEventRunning == false) && (isPeriodicRunning == false)) {
            try {
              synchronized(imProcessor) {
                imProcessor.stopFetchExceptions();
              }
            } catch(Throwable ignore) {
            }
          }
        }
      }
      if(changed == true) {
        ExceptionControllerListener listener = null;
        Iterator toScan = null;
        TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "ExceptionController: statusChanged: system: " + imSystem.getName() + ", isConnected: " + imIsConnected + ", procStatus: " + imProcStatus); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        synchronized(getListenerList()) {
          toScan = ((ArrayList)getListenerList().clone()).iterator();
        }
        while(toScan.hasNext()) {
          listener = (ExceptionControllerListener)toScan.next();
          listener.statusChanged(imSystem, imIsConnected, imProcStatus);
        }
      }
    }
    
    private boolean handleExceptionWhileReceivingStatus(HostConnectionException ex, boolean changed) {
      boolean isNewException = false;
      
      // An error is new when the return code, reason code or message differs from the last
      // remembered one. A repeated identical error is not reported again on each poll.
      if(imHostConException == null) {
        imHostConException = ex;
        isNewException = true;
      } else {
        if(
            (ex.getReturnCode() != imHostConException.getReturnCode())
              ||
            (ex.getReasonCode() != imHostConException.getReasonCode())
              ||
            (!(ex.getMessage().equals(imHostConException.getMessage())))
        ) {
          imHostConException = ex;
          isNewException = true;
        }
      }
      boolean isLoggedOn = imSystem.getSessionPool().isLoggedOn();
      if(isLoggedOn == false) {
        this.setDisconnected();
      }
      // Errors are reported only while still logged on, and only when something changed or the
      // error is new.
      if(((changed == true) && (isLoggedOn == true)) || ((isNewException == true) && (isLoggedOn == true))) {
        this.reportErrorToListeners(new RetrieveExcpProcStatusException(imSystem,ex));
      }
      // The result replaces the caller's changed flag. It is true when logged off and nothing had
      // changed yet, when logged on and something had changed, or when nothing had changed but a
      // status was known before. The caller clears that status right after this returns.
      if(
          ((isLoggedOn == false) && (changed == false))
            ||
          ((isLoggedOn == true) && (changed == true))
            ||
          ((changed == false) && (imProcStatus != null))
      ) {
        return true;
      }
      return false;
    }
    
    /**
     * Clears the desired state, so a later reconnect does not restart processing on its own. It
     * also detaches this consumer from the processor. It always returns true, so callers always
     * report the change.
     */
    private boolean setDisconnected() {
      
      synchronized(this) {
        imEventShouldRunning = false;
        imEventUserExit = false;
        imEventEmailConf = null;
        
        imPeriodicShouldRunning = false;
        imPeriodicProcStartTime = -1;
        imPeriodicInterval = -1;
        imPeriodicThdSet = null;
        imPeriodicUserExit = false;
        imPeriodicEmailConf = null;
      }
      
      if(imProcessor != null) {
        if(imProcessor.isFetching() == true) {
          try {
            synchronized(imProcessor) {
              imProcessor.stopFetchExceptions();
            }
          } catch(Throwable ignore) {
          }
        }
        imProcessor.removeExceptionConsumer(this);
        imProcessor = null;
      }
      imIsConnected = false;
      imProcStatus = null;
      return true;
    }
    
    private boolean setConnected() {
      Session sess = null;
      boolean changed = false;
      
      // The session stays locked for the whole connect sequence and is released in finally, even
      // when a step throws. If the processor cannot be obtained, the watch stays disconnected and
      // the next poll tries again.
      try {
        sess = imSystem.getSessionPool().lockSession();
        imProcessor = imSystem.getSessionPool().getExceptionProcessor();
        imIsConnected = true;
        changed = true;
        
        // The consumer is registered before the old logs are read.
        imProcessor.addExceptionConsumer(this);
        
        if(imIsPeriodicLogFetched == false) {
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "getPeriodicExceptionLog..."); //$NON-NLS-1$
          ArrayList pelal = null;
          try {
            // mCntx is the maximum number of old records. The null arguments pass no limits other
            // than that count.
            pelal = imProcessor.getPeriodicExceptionLog(null, null, mCntx);
            imIsPeriodicLogFetched = true;
            if(pelal.size() > 0) {
              // A null timestamp, a null threshold set and a start time of -1 mark a replay of the
              // stored log rather than a live batch.
              new ExceptionPropagator(null, pelal, false, null, -1).start();
            } else {
              TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "    No Periodic Log Records returned"); //$NON-NLS-1$
            }
          } catch(HostConnectionException hce) {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "    HostConnectionException: " + hce.getMessage()); //$NON-NLS-1$
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "      Return Code: " + hce.getReturnCode()); //$NON-NLS-1$
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "      Reason Code: " + hce.getReasonCode()); //$NON-NLS-1$
          }
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "...getPeriodicExceptionLog done."); //$NON-NLS-1$
        }
        
        if(imIsEventLogFetched == false) {
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "getEventExceptionLog..."); //$NON-NLS-1$
          ArrayList eelal = null;
          try {
            eelal = imProcessor.getEventExceptionLog(null, null, mCntx);
            imIsEventLogFetched = true;
            if(eelal.size() > 0) {
              new ExceptionPropagator(null, eelal, true, null, -1).start();
            } else {
              TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "    No Event Log Records returned"); //$NON-NLS-1$
            }
          } catch(HostConnectionException hce) {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "    HostConnectionException: " + hce.getMessage()); //$NON-NLS-1$
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "      Return Code: " + hce.getReturnCode()); //$NON-NLS-1$
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "      Reason Code: " + hce.getReasonCode()); //$NON-NLS-1$
          }
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "...getEventExceptionLog done."); //$NON-NLS-1$
        }
      } catch(Throwable thr) {
        this.reportErrorToListeners(thr);
      } finally {
        try {
          if(sess != null) {
            imSystem.getSessionPool().releaseSession(sess);
          }
        } catch(Throwable ignore) {
        }
      }
      return changed;
    }
    
    /**
     * Options the server does not support are dropped without notice. E-mail configuration is
     * ignored without e-mail support, and the user exit is ignored without user exit support. The
     * desired state is stored only after the server call succeeded. Throws IllegalStateException
     * when not connected.
     */
    public void startEventProcessing(EMailNotificationConfiguration conf, boolean userExit) throws HostConnectionException {
      if(imProcessor != null) {
        synchronized(imProcessor) {
          if(conf != null) {
            if(imProcessor.hasEMailNotificationSupport() == false) {
              conf = null;
            }
          }
          if(userExit == true) {
            if(imProcessor.hasEventUserExitSupport() == false) {
              userExit = false;
            }
          }
          
          // The plain variant is used when no option remains.
          if((userExit == false) && (conf == null)) {
            imProcessor.startEventProcessing();
          } else {
            imProcessor.startEventProcessing(conf, userExit);
          }
        }
        synchronized(this) {
          imEventShouldRunning = true;
          imEventUserExit = userExit;
          imEventEmailConf = conf;
        }
      } else {
        throw new IllegalStateException("The subsystem is not connected"); //$NON-NLS-1$
      }
    }
    
    /**
     * After the restart, events logged since the last fetch are forwarded too. Return code 254
     * with reason 35 or 36 ends the retries by clearing the desired state. Other host errors are
     * only traced and retried on the next poll.
     */
    private void restartEventProcessing() {
      if(imEventShouldRunning == true) {
        try {
          this.startEventProcessing(imEventEmailConf, imEventUserExit);
          synchronized(imProcessor) {
            // forward events logged since the last fetch
            ArrayList list = imProcessor.getEventExceptionLogUpdate();
            if((list != null) && (list.size() > 0)) {
              new ExceptionPropagator(null, list, true, null, -1).start();
            }
          }
          
        } catch(HostConnectionException hce) {
          if(hce.getReturnCode() == 254) {
            if(
                (hce.getReasonCode() == 35)
                  ||
                (hce.getReasonCode() == 36)
            ) {
              synchronized(this) {
                imEventUserExit = false;
                imEventShouldRunning = false;
                imEventEmailConf = null;
              }
              return;
            }
          }
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "HostConExcp while restarting Event Proc: "+hce.getMessage()); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, " --> Return code: "+hce.getReturnCode()); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, " --> Reason code: "+hce.getReasonCode()); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, " --> Cause......: "+hce.getCause()); //$NON-NLS-1$
        }
      }
    }
    
    /**
     * Rules: thdSet must not be null and interval must be at least 1. A set with no thresholds
     * raises code 4018. If the processor accepts none of them, code 4019 is raised.
     */
    public void startPeriodicProcessing(ThresholdConfigurationModel thdSet, int interval, boolean userExit, EMailNotificationConfiguration conf)
      throws StartPerExcpProcException, HostConnectionException {
      ArrayList completeThdList;
      ArrayList thdList;
      
      if(thdSet == null) {
        throw new IllegalArgumentException("ThresholdConfigurationModel can't be null"); //$NON-NLS-1$
      } else if(interval < 1) {
        throw new IllegalArgumentException("Interval must be greater than zero"); //$NON-NLS-1$
      } else {
        List diffList = null;
        completeThdList = thdSet.getAllThresholds();

        if(completeThdList == null) {
          throw new StartPerExcpProcException(imSystem, 4018);
        } else if(completeThdList.size() == 0) {
          throw new StartPerExcpProcException(imSystem, 4018);
        }
        if(imProcessor == null) {
          throw new IllegalStateException("The subsystem is not connected"); //$NON-NLS-1$
        }
        thdList = imProcessor.checkThresholdList(completeThdList);
        if(thdList.size() == 0) {
          throw new StartPerExcpProcException(imSystem, 4019);
        }

        if(completeThdList.size() > thdList.size()) {
          diffList = this.createDiffList(completeThdList, thdList);
        }

        // UWO systems with no product ID, or an ID below the one compared here, also lose criteria
        // that ThresholdCounterMgrUwo has no old criterion for. If that empties the list, code
        // 4019 is raised.
        if(imSystem.isUWO() == true) {
          //The UWO systems has to be monitored with its own ThresholdCounterMgr
          PE_Product_ID pid = imSystem.getPE_Server_Product_ID_UWO();
          try {
            if(pid == null) {
              if(diffList == null) {
                diffList = new ArrayList();
              }
              this.checkUWOThresholds(thdList, diffList);
              if(thdList.size() == 0) {
                throw new StartPerExcpProcException(imSystem, 4019);
              }
            } else {
              if(pid.compareTo(new PE_Product_ID("2.2.1.0.1")) < 0) { //$NON-NLS-1$
                if(diffList == null) {
                  diffList = new ArrayList();
                }
                this.checkUWOThresholds(thdList, diffList);
                if(thdList.size() == 0) {
                  throw new StartPerExcpProcException(imSystem, 4019);
                }
              }
            }
          } catch(InvalidPE_ProductID_Exception ignore) {
            //Try it with all registered thresholds
          }
        }
        
        if(imProcessor != null) {
          synchronized(imProcessor) {
            if(conf != null) {
              if(imProcessor.hasEMailNotificationSupport() == true) {
                imProcessor.startPeriodicProcessing(thdList, interval, userExit, conf);
              } else {
                imProcessor.startPeriodicProcessing(thdList, interval, userExit);
              }
            } else {
              imProcessor.startPeriodicProcessing(thdList, interval, userExit);
            }
          }
          synchronized(this) {
            imPeriodicShouldRunning = true;
            // The start time is taken after the server call and passed with every periodic batch.
            // A restart resets it.
            imPeriodicProcStartTime = System.currentTimeMillis();
            imPeriodicInterval = interval;
            imPeriodicThdSet = thdSet;
            imPeriodicUserExit = userExit;
            imPeriodicEmailConf = conf;
          }
          
          // Processing is already running and the desired state is stored when this is thrown.
          // Code 4032 means only some thresholds were accepted, and diffList holds the ones that
          // were left out. Callers must treat this exception as "started with fewer thresholds",
          // not as a failure.
          if(completeThdList.size() > thdList.size()) {
            throw new StartPerExcpProcException(imSystem, 4032, diffList);
          }
        } else {
          throw new IllegalStateException("The subsystem is not connected"); //$NON-NLS-1$
        }
      }
    }
    
    /**
     * A restart needs a stored threshold set and a positive interval. Return code 254 with reason
     * 37 ends the retries. A StartPerExcpProcException, including the partial-start 4032, is only
     * traced.
     */
    private void restartPeriodicProcessing() {
      if((imPeriodicShouldRunning == true) && (imPeriodicThdSet != null) && (imPeriodicInterval > 0)) {
        try {
          this.startPeriodicProcessing(imPeriodicThdSet, imPeriodicInterval, imPeriodicUserExit, imPeriodicEmailConf);
        } catch(HostConnectionException hce) {
          if(hce.getReturnCode() == 254) {
            if(hce.getReasonCode() == 37) {
              imPeriodicShouldRunning = false;
              imPeriodicProcStartTime = -1;
              imPeriodicInterval = -1;
              imPeriodicThdSet = null;
              imPeriodicUserExit = false;
              imPeriodicEmailConf = null;
              return;
            }
          }
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "HostConExcp while restarting Periodic Proc: "+hce.getMessage()); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, " --> Return code: "+hce.getReturnCode()); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, " --> Reason code: "+hce.getReasonCode()); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, " --> Cause......: "+hce.getCause()); //$NON-NLS-1$
        } catch(StartPerExcpProcException ex) {
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "StartPerExcpProcException while restarting Periodic Proc: "+ex.getMessage()); //$NON-NLS-1$
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, " --> Code: "+ex.getCode()); //$NON-NLS-1$
        }
      }
    }
    
    /**
     * The desired state is cleared first, so it is gone even when this throws
     * IllegalStateException because the subsystem is not connected. A NullPointerException from
     * the processor is traced and swallowed.
     */
    public void stopProcessing(boolean periodic, boolean event) throws HostConnectionException {
      
      synchronized(this) {
        if(event == true) {
          imEventShouldRunning = false;
          imEventUserExit = false;
          imEventEmailConf = null;
        }
        if(periodic == true) {
          imPeriodicShouldRunning = false;
          imPeriodicProcStartTime = -1;
          imPeriodicInterval = -1;
          imPeriodicThdSet = null;
          imPeriodicUserExit = false;
          imPeriodicEmailConf = null;
        }
      }
      
      if((imProcessor != null && this.isConnected()) == true) {
        synchronized(imProcessor) {
          try {
            imProcessor.stopProcessing(periodic, event);
          } catch(NullPointerException npe) {
            TraceRouter.printStackTrace(TraceRouter.EXCEPTIONP, TraceRouter.DETAILED, npe);
          }
        }
      } else {
        throw new IllegalStateException("The subsystem is not connected"); //$NON-NLS-1$
      }
    }
    
    public CounterTable getEventDetails(TODCounter timeStamp, String symbName) throws HostConnectionException {
      if(imProcessor != null) {
        synchronized(imProcessor) {
          return imProcessor.getEventDetails(timeStamp, symbName);
        }
      } else {
        TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "ExceptionController$SubsystemWatch.getEventDetails() - The subsystem is not connected");
        return null;
      }
    }
    
    /**
     * Listeners are asked in order, and the first one that returns true from errorHappened ends
     * the chain.
     */
    private void reportErrorToListeners(Throwable err) {
      ExceptionControllerListener listener = null;
      Iterator toScan = null;
      
      synchronized(getListenerList()) {
        toScan = ((ArrayList)getListenerList().clone()).iterator();
      }
      
      while(toScan.hasNext()) {
        listener = (ExceptionControllerListener)toScan.next();
        if(listener.errorHappened(imSystem, err) == true) {
          break;
        }
      }
    }
    
    /**
     * Records are split by TYPE, ignoring case. Records of any other type are dropped. The method
     * always returns true.
     */
    public boolean consumeExceptions(TODCounter timeStamp, ArrayList records) {
      HashMap next;
      ArrayList eventExc = null;
      ArrayList periodicExc = null;
      
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "ExceptionController: consume Exceptions from Exception Processor"); //$NON-NLS-1$
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   TimeStamp ..........: " + timeStamp); //$NON-NLS-1$
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Number of Exceptions: " + (records != null ? records.size() : 0) + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      
      if(records != null) {
        for(int idx = 0; idx < records.size(); idx++) {
          next = (HashMap)records.get(idx);
          if("EVENTLOGRECORD".equalsIgnoreCase((String)next.get("TYPE"))) { //$NON-NLS-1$ //$NON-NLS-2$
            if(eventExc == null) {
              eventExc = new ArrayList();
            }
            eventExc.add(next);
          } else if("PERIODICLOGRECORD".equalsIgnoreCase((String)next.get("TYPE"))) { //$NON-NLS-1$ //$NON-NLS-2$
            if(periodicExc == null) {
              periodicExc = new ArrayList();
            }
            periodicExc.add(next);
          }
        }
      }
      // Indicators are only raised here. They are cleared only through resetExceptionIndicator.
      synchronized(getListenerList()) {
        switchIndicatorState(
            (eventExc != null ? true : mAreEventExceptions),
            (periodicExc != null ? true : mArePeriodicExceptions)
        );
      }
      
      if(eventExc != null) {
        new ExceptionPropagator(timeStamp, eventExc, true, null, -1).start();
      }
      if(periodicExc != null) {
        // The threshold set and start time are read under the watch's lock, so they form the same
        // pair that startPeriodicProcessing stored.
        synchronized (this) {
          new ExceptionPropagator(timeStamp, periodicExc, false, imPeriodicThdSet, imPeriodicProcStartTime).start();
        }
      }
      return true;
    }
    
    public boolean handleHostConnectionException(HostConnectionException hce) {
      ExceptionControllerListener listener = null;
      Iterator toScan = null;
      
      synchronized(getListenerList()) {
        toScan = ((ArrayList)getListenerList().clone()).iterator();
      }
      
      while(toScan.hasNext()) {
        listener = (ExceptionControllerListener)toScan.next();
        if(listener.errorHappened(imSystem, hce) == true) {
          break;
        }
      }
      return true;
    }
    
    /**
     * Both loops run backwards, so removing by index does not shift entries not yet visited.
     * Active criteria with no old counterpart are moved into one copy per threshold in diffList.
     * Inactive criteria stay. A threshold left without criteria is removed from thresholdList. A
     * threshold with null criteria is kept unchanged.
     */
    private void checkUWOThresholds(List thresholdList, List diffList) {
      Threshold th = null;
      ThresholdCounter counter = null;
      Threshold diffTh = null;
      ArrayList critList = null;
      Threshold.Criterion tc = null;
      
      for(int i = thresholdList.size() - 1; i >= 0; i--) {
        th = (Threshold)thresholdList.get(i);
        counter = ThresholdCounterMgrUwo.getInstance().getCounter(th.getName());
        diffTh = null;
        critList = th.getCriteria();
        if(critList != null) {
          for(int j = critList.size() - 1; j >= 0; j--) {
            tc = (Threshold.Criterion)critList.get(j);
            if((tc.isActive() == true) && (counter.getOldCriteriaByNo(tc.getType()) == null)) {
              critList.remove(j);
              if(diffTh == null) {
                diffTh = new Threshold();
                diffTh.setCategory(th.getCategory());
                diffTh.setCounterLabel(th.getCounterLabel());
                diffTh.setName(th.getName());
                diffTh.setSubCategory(th.getSubCategory());
                diffList.add(diffTh);
              }
              if(diffTh.getCriteria() == null) {
                diffTh.setCriteria(tc);
              } else {
                diffTh.getCriteria().add(tc);
              }
            }
          }
          if(critList.size() <= 0) {
            thresholdList.remove(i);
          }
        }
      }
    }
  }
  
  /**
   * Polls every watched subsystem, waiting UPDATEINTERVAL between passes. An error in one watch is
   * traced and does not stop the pass.
   */
  private class WatchUpdater extends Thread {
    private volatile boolean imShutdown = false;
    
    public WatchUpdater() {
      setDaemon(true);
      setName("Subsystem Watch Updater"); //$NON-NLS-1$
    }
    
    /**
     * The loop ends after the current watch or the current sleep, so the thread may live up to one
     * interval longer.
     */
    public void shutdown() {
      imShutdown = true;
      this.setPriority(MIN_PRIORITY);
    }
    
    public void run() {
      String prop = null;
      SubsystemWatch watch = null;
      Iterator toScan = null;
      
      while(imShutdown == false) {
        prop = System.getProperty("debug.hostconnection.suppressRefreshs"); //$NON-NLS-1$
        // Refreshing runs while the property is unset or starts with N, ignoring case and
        // surrounding blanks. Any other value pauses polling, but the thread keeps looping.
        if((prop == null) || (NLSUtilities.toUpperCase(prop.trim()).startsWith("N")) == true) { //$NON-NLS-1$
          synchronized(getSystemList()) {
            toScan = ((ArrayList)getSystemList().clone()).iterator();
          }
          while(toScan.hasNext() && (imShutdown == false)) {
            watch = (SubsystemWatch)toScan.next();
            try {
              watch.updateStatus();
            } catch(Throwable thr) {
              TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "WatchUpdater error: "); //$NON-NLS-1$
              TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Exception Type: "+thr.getClass().getName()); //$NON-NLS-1$
              TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "   Message: "+thr.getMessage()); //$NON-NLS-1$
              thr.printStackTrace(new PrintStream(TraceRouter.getOutputStream()));
            }
          }
        }
        try {
          Thread.sleep(UPDATEINTERVAL);
        } catch(Throwable ignore) {
        }
      }
    }
  }
  
  /**
   * Creates an instance of this controller. You must specify the Java swing object to which this
   * controller would attach system exception dialogs, called toplevel swing object. This must not be null.
   * 
   * @deprecated
   * @param frame Any object to which system exception dialogs should be attached
   */
  @Deprecated
  public ExceptionController(JFrame frame) {
    // This constructor leaves the frame field and the system info null, so getSystemInfo returns
    // null.
    super();
    
    mPeriodicExceptionLog = new PeriodicExceptionLog(this);
    mEventExceptionLog = new EventExceptionLog(this);
    mExceptionToUserNotifier = new ExceptionToUserNotifier(frame, this);
    mUpdater = new WatchUpdater();
    mUpdater.start();
  }
  
  /**
   * Creates an instance of this controller. You must specify the Java swing object to which this
   * controller would attach system exception dialogs, called toplevel swing object. This must not be null.
   * 
   * @param frame
   * @param systemInfo HashMap containing information for building the Exception Log title. 
   */
  public ExceptionController(JFrame frame, HashMap systemInfo) {
    super();
    
    mJFrame = frame;
    mSystemInfo = systemInfo;
    
    mPeriodicExceptionLog = new PeriodicExceptionLog(this);
    mEventExceptionLog = new EventExceptionLog(this);
    mExceptionToUserNotifier = new ExceptionToUserNotifier(mJFrame, this);
    // Polling starts at once. Subsystems added later are picked up on the next pass.
    mUpdater = new WatchUpdater();
    mUpdater.start();
  }
  
  /**
   * Adds a listener to this controller.
   * 
   * @param newListener New listener to add
   */
  public void addListener(ExceptionControllerListener newListener) {
    // A listener already contained, by equals, is not added twice.
    if(newListener != null) {
      synchronized(getListenerList()) {
        if(getListenerList().contains(newListener) == false) {
          getListenerList().add(newListener);
        }
      }
    }
  }
  
  /**
   * Adds a subsystem for exception watching.
   * 
   * @param newSystem New system to add.
   */
  public void addSubsystem(Subsystem newSystem) {
    // Subsystems are matched by reference, as in every lookup of this class.
    Iterator toScan = null;
    SubsystemWatch watch = null;
    boolean found = false;
    
    if(newSystem != null) {
      synchronized(getSystemList()) {
        toScan = ((ArrayList)getSystemList().clone()).iterator();
      }
      while(toScan.hasNext()) {
        watch = (SubsystemWatch)toScan.next();
        if(watch.getSubsystem() == newSystem) {
          found = true;
          break;
        }
      }
      if(found == false) {
        synchronized(getSystemList()) {
          getSystemList().add(new SubsystemWatch(newSystem));
        }
      }
    }
  }
  
  /**
   * Adds several subsystems for exception watching.
   * 
   * @param systems List of subsystems as instances of {@link Subsystem}.
   */
  public void addSubsystems(ArrayList systems) {
    Object next = null;
    if(systems != null) {
      Iterator i = systems.iterator();
      while(i.hasNext()) {
        next = i.next();
        if((next != null) && (next instanceof Subsystem)) {
          this.addSubsystem((Subsystem)next);
        }
      }
    }
  }
  
  /**
   * Stops the status updates, disposes all watched systems and removes all listeners.
   * 
   * <p>You must dispose an exception controller as soon as it is not
   * needed anymore due to scenario changed. Therefore, you should
   * not only dispose it at application exit.
   * </p>
   * 
   * @param isLogoff True, to also stop the exception processing of the watched systems
   */
  public void dispose(boolean isLogoff) {
    // After this the updater is gone and is never restarted. A second call traces a note and finds
    // no watches or listeners left.
    Iterator toScan = null;
    SubsystemWatch watch = null;
    
    if(mUpdater != null) {
      mUpdater.shutdown();
      mUpdater = null;
    } else {
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "This exception controller was disposed before"); //$NON-NLS-1$
    }
    synchronized(getSystemList()) {
      toScan = ((ArrayList)getSystemList().clone()).iterator();
    }
    
    while(toScan.hasNext()) {
      watch = (SubsystemWatch)toScan.next();
      watch.dispose(isLogoff);
    }
    synchronized(getSystemList()) {
      getSystemList().clear();
    }
    synchronized(getListenerList()) {
      getListenerList().clear();
    }
  }
  
  /**
   * A controller collected without dispose still disposes its watches with logoff, which stops
   * server processing for those that are fetching.
   */
  public void finalize() throws Throwable {
    this.dispose(true);
    super.finalize();
  }
  
  /**
   * Returns a list of all connected subsystems to check their exceptions.
   * @return an arraylist with all watched and connected subsystems for which this controller acts
   */
  public ArrayList getConnectedSubsystems() {
    // This checks the session pool directly, so it may include a system the updater has not yet
    // marked as connected.
    ArrayList ret = new ArrayList();
    
    SubsystemWatch watch = null;
    Iterator i = null;
    
    synchronized(getSystemList()) {
      i = ((ArrayList)getSystemList().clone()).iterator();
    }
    while(i.hasNext()) {
      watch = (SubsystemWatch)i.next();
      if(
          (watch.getSubsystem().getSessionPool() != null)
            &&
          (watch.getSubsystem().getSessionPool().isLoggedOn() == true)
      ) {
        ret.add(watch.getSubsystem());
      }
    }
    
    return ret;
  }
  
  /**
   * Returns a snapshot of the subsystems with exception processing. This is
   * a status description of periodic or event exception processing on subsystems. 
   * 
   * @return Instance of {@link ExceptionController.Status}
   */
  public ExceptionController.Status getControllerStatus() {
    int all = 0;
    int connected = 0;
    int periodicRunning = 0;
    int eventRunning = 0;
    
    Iterator toScan = null;
    SubsystemWatch watch = null;
    HashMap procStatus = null;
    
    synchronized(getSystemList()) {
      toScan = ((ArrayList)getSystemList().clone()).iterator();
      all = getSystemList().size();
    }
    while(toScan.hasNext()) {
      watch = (SubsystemWatch)toScan.next();
      if(watch.isConnected() == true) {
        procStatus = watch.getStatus();
        connected++;
        if(procStatus != null) {
          if(((Boolean)procStatus.get("PERIODICRUNNING")).booleanValue() == true) { //$NON-NLS-1$
            periodicRunning++;
          }
          if(((Boolean)procStatus.get("EVENTRUNNING")).booleanValue() == true) { //$NON-NLS-1$
            eventRunning++;
          }
        }
      }
    }
    return new Status(all, connected, periodicRunning, eventRunning);
  }
  
  /**
   * Retrieves details for a DB2 event of the given subsystem.
   * 
   * @param sys The subsystem which had event exceptions
   * @param timeStamp Timestamp when event occurred
   * @param symbName Event name to query or null for all
   * @return Event details, or null if the subsystem is not watched or not connected
   * @throws HostConnectionException
   */
  public CounterTable getEventDetails(Subsystem sys, TODCounter timeStamp, String symbName)
    throws HostConnectionException {
    Iterator i = null;
    
    synchronized(getSystemList()) {
      i = ((ArrayList)getSystemList().clone()).iterator();
    }
    SubsystemWatch watch = null;
    while(i.hasNext()) {
      watch = (SubsystemWatch)i.next();
      if(watch.getSubsystem() == sys) {
        return watch.getEventDetails(timeStamp, symbName);
      }
    }
    return null;
  }
  
  /**
   * Returns the event exception log for this controller.
   * 
   * @return Instance of {@link EventExceptionLog}
   */
  public EventExceptionLog getEventExceptionLog() {
    return mEventExceptionLog;
  }
  
  /**
   * Returns the exception to user notifier for this controller.
   * 
   * @return Instance of {@link ExceptionToUserNotifier}
   */
  public ExceptionToUserNotifier getExceptionToUserNotifier() {
    return mExceptionToUserNotifier;
  }
  
  /**
   * Created on first use. This list object is the lock for all listener access.
   */
  protected ArrayList getListenerList() {
    if(mListenerList == null) {
      mListenerList = new ArrayList();
    }
    return mListenerList;
  }
  
  /**
   * Returns the periodic exception log for this controller.
   * 
   * @return Instance of {@link PeriodicExceptionLog}
   */
  public PeriodicExceptionLog getPeriodicExceptionLog() {
    return mPeriodicExceptionLog;
  }
  
  /**
   * Returns the status HashMap for the given subsystem or null if the subsystem is not known.
   * For the format refer to the description of {@link ExceptionProcessor}.
   * If the subsystem is not connected, this method returns null.
   * 
   * @param sys Subsystem to ask for a status
   * @return HashMap containing PERIODICRUNNING, EVENTRUNNING information about running exception processing 
   */
  public HashMap getStatusOf(Subsystem sys) {
    Iterator toScan = null;
    HashMap ret = null;
    
    synchronized(getSystemList()) {
      toScan = ((ArrayList)getSystemList().clone()).iterator();
    }
    
    SubsystemWatch watch = null;
    while(toScan.hasNext()) {
      watch = (SubsystemWatch)toScan.next();
      if(watch.getSubsystem() == sys) {
        // Returns the watch's own map, the same object updateStatus compares against on the next
        // poll.
        ret = watch.getStatus();
        break;
      }
    }
    
    return ret;
  }
  
  /**
   * Returns a list of all subsystems for exception watching.
   * 
   * @return List of watched subsystems as instances of {@link Subsystem}
   */
  public ArrayList getSubsystems() {
    ArrayList ret = new ArrayList();
    SubsystemWatch watch = null;
    Iterator i = null;
    
    synchronized(getSystemList()) {
      i = ((ArrayList)getSystemList().clone()).iterator();
    }
    while(i.hasNext()) {
      watch = (SubsystemWatch)i.next();
      ret.add(watch.getSubsystem());
    }
    return ret;
  }
  
  /**
   * Returns the HashMap containing system information for further built of log title.
   * @return the mSystemInfo
   */
  public HashMap getSystemInfo() {
    return mSystemInfo;
  }
  
  private ArrayList getSystemList() {
    return mSystemList;
  }
  
  /**
   * Returns true, if there are new event exceptions since the last time that the
   * resetIndicator method was called. Also returns true if there were new exceptions since
   * the last time. In this case only return true until you have called the resetIndicator
   * method once
   * 
   * @return From last exception reset action, true if there are new event exceptions, false otherwise
   */
  public boolean hasEventExceptions() {
    return mAreEventExceptions;
  }
  
  /**
   * Returns true, if there are new periodic exceptions since the last time that the
   * resetIndicator method was called. Then returns true for other watched
   * subsystem if there are new periodic exceptions until the resetIndicator
   * method was called once.
   * 
   * @return true, if there are at least one subsystem with new periodic exceptions
   */
  public boolean hasPeriodicExceptions() {
    return mArePeriodicExceptions;
  }
  
  /**
   * Removes a listener from this controller.
   * 
   * @param oldListener Existing listener to remove
   */
  public void removeListener(ExceptionControllerListener oldListener) {
    if(oldListener != null) {
      synchronized(getListenerList()) {
        getListenerList().remove(oldListener);
      }
    }
  }
  
  /**
   * Removes a subsystem from this controller. If the subsystem does not exist in this controller,
   * nothing is done.
   * 
   * @param oldSystem Existing system to remove
   */
  public void removeSubsystem(Subsystem oldSystem) {
    Iterator toScan = null;
    SubsystemWatch watch = null;
    
    if(oldSystem != null) {
      synchronized(getSystemList()) {
        toScan = ((ArrayList)getSystemList().clone()).iterator();
      }
      while(toScan.hasNext()) {
        watch = (SubsystemWatch)toScan.next();
        // Disposing with logoff also stops server-side processing when the watch is fetching.
        if(watch.getSubsystem() == oldSystem) {
          synchronized(getSystemList()) {
            getSystemList().remove(watch);
          }
          watch.dispose(true);
          break;
        }
      }
    }
  }
  
  /**
   * Resets the event and/or periodic exception indicator. Indicator was a flag for the GUI to show new exceptions like
   * blink symbol. If the event or periodic exception flag differs from the effective state,
   * the effective state is broadcasted to all listeners. 
   * @param event True, to reset the event indicator
   * @param periodic True, to reset the periodic indicator
   */
  public void resetExceptionIndicator(boolean event, boolean periodic) {
    // True resets that indicator and false keeps its current value. Listeners are told only if a
    // flag actually changes.
    synchronized(getListenerList()) {
      this.switchIndicatorState(
          (event == true ? false : mAreEventExceptions),
          (periodic == true ? false : mArePeriodicExceptions)
      );
    }
  }
  
  /**
   * Sets the maximum number of old periodic and event log entries to receive
   * while connecting to a subsystem.
   *  
   * @param newVal Number of records to receive on connect, between 0 and 500
   */
  public void setReceiveOldLogentryMaximum(int newVal) {
    // The value applies to connects made later and to fetching started later. Logs already read
    // are not read again.
    if((newVal < 0) || (newVal > 500)) {
      throw new IllegalArgumentException("Value must be between 0 and 500"); //$NON-NLS-1$
    }
    mCntx = newVal;
  }
  
  /**
   * Starts processing of all events by DB2 for this subsystem. This should be the first
   * action when starting to work with a DB2 subsystem. You could use this method, for
   * instance, on the connect action.
   * 
   * <p>
   * This is a simplified version of {@link #startEventProcessing(Subsystem, EmailNotificationSettings, boolean)}
   * without e-mail notifications and without user exit. Use the other method if you want to
   * configure alerting or user exit programs.
   * </p>
   * 
   * @param sys Subsystem to start event processing on
   * @throws ExceptionControllerException On any host connection exception
   */
  public void startEventProcessing(Subsystem sys)
    throws ExceptionControllerException {
    Iterator i = null;
    
    synchronized(getSystemList()) {
      i = ((ArrayList)getSystemList().clone()).iterator();
    }
    SubsystemWatch watch = null;
    try {
      while(i.hasNext()) {
        watch = (SubsystemWatch)i.next();
        if(watch.getSubsystem() == sys) {
          /*
           * Event processing must not be started if event monitoring is not activated on the server. So after processing 
           * restart, the list of the active event monitors has to be checked 
           * 
           */
          if(watch.imProcStatus != null && watch.imProcStatus.get("EVENTLIST") != null &&
              ((String[])watch.imProcStatus.get("EVENTLIST")).length != 0) {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.DETAILED, 
             "Event Processing will be started."); //$NON-NLS-1$
            watch.startEventProcessing(null, false);
          } else {
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.DETAILED, 
             "Event Processing will not be started since event is not activated on the server."); //$NON-NLS-1$
          }
          return;
        }
      }
    } catch(HostConnectionException hce) {
      throw new ExceptionControllerException(sys, hce);
    }
  }
  
  /**
   * Starts processing of all events by DB2 for this subsystem. This should be the first
   * action when starting to work with a DB2 subsystem. You could use this method, for
   * instance, on the connect action.
   * <p>
   * If the settings argument is specified, it should configure how e-mail notification
   * should take place. If the argument is left null, e-mail notification is not used.
   * </p>
   * <p>
   * If userExit is true and DB2 supports calling user exit programs on events, then events
   * will also be sent to a user exit program. You should set this only to true if you have
   * installed the user exit on DB2 and also registered this user exit within DB2.
   * </p>
   * 
   * @param sys Subsystem to start event processing on
   * @param settings Configuration settings or null
   * @param userExit Indicator if user exit program should be called
   * @throws ExceptionControllerException On any host connection exception
   */
  public void startEventProcessing(Subsystem sys, EmailNotificationSettings settings, boolean userExit)
    throws ExceptionControllerException {
    EMailNotificationConfiguration conf = null;
    EmailNotificationContact[] contacts = null;
    
    if(settings != null) {
      conf = new EMailNotificationConfiguration();
      conf.setMailHeader(settings.getMailHeader());
      // Password and user ID go through PECrypt.crypt. Only active contacts become recipients.
      conf.setPassword(PECrypt.crypt(settings.getPassword()));
      conf.setSender(settings.getEmailAddress());
      conf.setUserID(PECrypt.crypt(settings.getUserID()));
      contacts = settings.getContactsAsArray();
      for(int i = 0; i < contacts.length; i++) {
        if(contacts[i].isActive() == true) {
          conf.addRecipient(contacts[i].getEmailAddress());
        }
      }
    }
    
    Iterator i = null;
    synchronized(getSystemList()) {
      i = ((ArrayList)getSystemList().clone()).iterator();
    }
    
    SubsystemWatch watch = null;
    try {
      while(i.hasNext()) {
        watch = (SubsystemWatch)i.next();
        if(watch.getSubsystem() == sys) {
          watch.startEventProcessing(conf, userExit);
          return;
        }
      }
    } catch(HostConnectionException hce) {
      throw new ExceptionControllerException(sys, hce);
    }
  }
  
  /**
   * <p>
   * Starts periodic exception processing for the given subsystem. The given threshold set is
   * used for period exception processing. The processing is done on the DB2 subsystem.
   * </p>
   * <p>
   * On finding a counter/threshold pair fulfilling its criterion,
   * an exception is raised and placed into the periodic exception log. That is, no notifications
   * are sent out for that action, and your user application should check the log regularily.
   * If you need immediate notification, you should use the event exceptions feature of
   * Performance Expert.
   * </p>
   * <p>interval is the time when DB2 checks for fulfilled alert conditions.</p>
   * 
   * @param sys Subsystem to start periodic exception processing for
   * @param thdSet Threshold set to use immediately
   * @param interval Checking intervall (check interval) in seconds
   * @throws StartPerExcpProcException On any error for this very call
   * @throws ExceptionControllerException On host connection exception for the subsystem
   */
  public void startPeriodicProcessing(Subsystem sys, ThresholdConfigurationModel thdSet, int interval, boolean userExit)
    throws StartPerExcpProcException, ExceptionControllerException {
    Iterator i = null;
    
    synchronized(getSystemList()) {
      i = ((ArrayList)getSystemList().clone()).iterator();
    }
    SubsystemWatch watch = null;
    try {
      while(i.hasNext()) {
        watch = (SubsystemWatch)i.next();
        if(watch.getSubsystem() == sys) {
          watch.startPeriodicProcessing(thdSet, interval, userExit, null);
          return;
        }
      }
    } catch(HostConnectionException hce) {
      throw new ExceptionControllerException(sys, hce);
    }
  }
  
  /**
   * <p>
   * Starts periodic exception processing for the given subsystem. The given threshold set is
   * used for period exception processing. The processing is done on the DB2 subsystem.
   * </p>
   * <p>
   * On finding a counter/threshold pair fulfilling its criterion,
   * an exception is raised and placed into the periodic exception log. Additionally,
   * notifications are sent out by the configuration given with the settings argument. So along with
   * the check of the log, your application could also use e-mails for immediate notification.
   * If you don't need immediate notification, you could use the other
   * startPeriodicProcessing method, and also don't forget to use the event exceptions feature of
   * Performance Expert.
   * </p>
   * <p>
   * If userExit is true and DB2 supports calling user exit programs for periodic exceptions, then
   * periodic exceptions will also be sent to a user exit program. You should set this only to true if
   * you have installed the user exit on DB2 and also registered this user exit within DB2.
   * </p>
   * <p>
   * interval is the time when DB2 checks for fulfilled alert conditions.
   * </p>
   * 
   * @param sys Subsystem to start processing for
   * @param thdSet Threshold set to use immediately
   * @param interval Checking interval in seconds
   * @param userExit True, if notifications should be sent to a user exit program
   * @param settings E-Mail notification settings
   * @throws StartPerExcpProcException If something fails with this very call
   * @throws ExceptionControllerException On any host connection exception for the subsystem
   */
  public void startPeriodicProcessing(Subsystem sys, ThresholdConfigurationModel thdSet, int interval, boolean userExit, EmailNotificationSettings settings)
    throws StartPerExcpProcException, ExceptionControllerException {
    Iterator i = null;
    SubsystemWatch watch = null;
    // settings is dereferenced without a check, so it must not be null.
    EMailNotificationConfiguration conf = new EMailNotificationConfiguration();
    conf.setMailHeader(settings.getMailHeader());
    conf.setPassword(PECrypt.crypt(settings.getPassword()));
    conf.setSender(settings.getEmailAddress());
    conf.setUserID(PECrypt.crypt(settings.getUserID()));
    EmailNotificationContact[] contacts = settings.getContactsAsArray();
    for(int idx = 0; idx < contacts.length; idx++) {
      if(contacts[idx].isActive() == true) {
        conf.addRecipient(contacts[idx].getEmailAddress());
      }
    }
    
    synchronized(getSystemList()) {
      i = ((ArrayList)getSystemList().clone()).iterator();
    }
    try {
      while(i.hasNext()) {
        watch = (SubsystemWatch)i.next();
        
        if(watch.getSubsystem() == sys) {
          watch.startPeriodicProcessing(thdSet, interval, userExit, conf);
          return;
        }
      }
    } catch(HostConnectionException hce) {
      throw new ExceptionControllerException(sys, hce);
    }
  }
  
  /**
   * Stops processing of periodic exceptions and event exceptions depending on the
   * given arguments for the given subsystem.
   * 
   * <p>You should call this method as soon as you no
   * longer need the respective periodic or event exception processes. A typical way
   * to use this method is to immediately call it when the user application terminates.
   * </p>
   * 
   * @param sys Subsystem to stop processing for
   * @param periodic True, if periodic exception processing should be stopped
   * @param event True, if event exception processing should be stopped
   * @throws HostConnectionException On any host connection exception
   */
  public void stopProcessing(Subsystem sys, boolean periodic, boolean event)
    throws HostConnectionException {
    Iterator i = null;
    
    synchronized(getSystemList()) {
      i = ((ArrayList)getSystemList().clone()).iterator();
    }
    SubsystemWatch watch = null;
    while(i.hasNext()) {
      watch = (SubsystemWatch)i.next();
      if(watch.getSubsystem() == sys) {
        watch.stopProcessing(periodic, event);
        break;
      }
    }
  }
  
  /**
   * Listeners get both flags, and only when at least one of them changed.
   */
  private void switchIndicatorState(boolean event, boolean periodic) {
    ExceptionControllerListener listener = null;
    Iterator toScan = null;
    
    if(
        (event != mAreEventExceptions)
          ||
        (periodic != mArePeriodicExceptions)
    ) {
      mAreEventExceptions = event;
      mArePeriodicExceptions = periodic;
      synchronized(getListenerList()) {
        toScan = ((ArrayList)getListenerList().clone()).iterator();
      }
      while(toScan.hasNext()) {
        listener = (ExceptionControllerListener)toScan.next();
        listener.indicatorChanged(mAreEventExceptions, mArePeriodicExceptions);
      }
    }
  }
  
  public boolean hasEMailNotificationSupport(Subsystem sub) {
    Iterator toScan = null;
    SubsystemWatch watch = null;
    boolean ret = false;
    
    synchronized(getSystemList()) {
      toScan = ((ArrayList)getSystemList().clone()).iterator();
    }
    while(toScan.hasNext()) {
      watch = (SubsystemWatch)toScan.next();
      // The result is false when the subsystem is not watched or not connected.
      if(watch.getSubsystem() == sub && watch.imProcessor != null) {
        ret = watch.imProcessor.hasEMailNotificationSupport();
        break;
      }
    }
    return ret;
  }
  
  public boolean hasEventUserExitSupport(Subsystem sub) {
    Iterator iter = null;
    SubsystemWatch w = null;
    
    synchronized(getSystemList()) {
      iter = ((ArrayList)getSystemList().clone()).iterator();
    }
    while(iter.hasNext()) {
      w = (SubsystemWatch)iter.next();
      if(w.getSubsystem() == sub) {
        if(w.imProcessor != null) {
          return w.imProcessor.hasEventUserExitSupport();
        }
      }
    }
    return false;
  }
  
  public boolean hasPeriodicUserExitSupport(Subsystem sub) {
    Iterator iter = null;
    SubsystemWatch w = null;
    
    synchronized(getSystemList()) {
      iter = ((ArrayList)getSystemList().clone()).iterator();
    }
    while(iter.hasNext()) {
      w = (SubsystemWatch)iter.next();
      if(w.getSubsystem() == sub) {
        if(w.imProcessor != null) {
          return w.imProcessor.hasPeriodicUserExitSupport();
        }
      }
    }
    return false;
  }
  
  /**
   * <p>
   * Status collects informations about subsystems watched by the
   * exception controller. If a subsystem is watched, it could be
   * disconnected or connected. If a subsystem is connected, it
   * could additionally have periodic or event exception processing started
   * or stopped.
   * </p>
   * <p>
   * An object of this class returns the counts for all
   * mentioned values.
   * </p>
   */
  private class Status {
    private int imAll = 0;
    private int imConnected = 0;
    private int imPeriodicRunning = 0;
    private int imEventRunning = 0;
    
    protected Status(int all, int connected, int periodicRunning, int eventRunning) {
      imAll = all;
      imConnected = connected;
      imPeriodicRunning = periodicRunning;
      imEventRunning = eventRunning;
    }
    
    public int getSubsystemCount() {
      return imAll;
    }
    
    public int getConnectedCount() {
      return imConnected;
    }
    
    public int getPeriodicRunningCount() {
      return imPeriodicRunning;
    }
    
    public int getEventRunningCount() {
      return imEventRunning;
    }
  }
}

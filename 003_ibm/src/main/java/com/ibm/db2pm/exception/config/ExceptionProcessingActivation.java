/*
 * Provides a modal Swing dialog that starts and stops event (EEP) and periodic (PEP) exception
 * processing for a set of subsystems or instances through an ExceptionController. setupDialog must
 * run before the dialog is shown. It keeps only the subsystems of the chosen OS (1 = z/OS, 2 =
 * UWO), wraps them in SubsystemForDisplaying objects, builds a tri-state selection tree, lays out
 * both panels and registers listeners. A start or stop click in EventHandler collects the fully
 * selected subsystems and hands them to a WorkerForExcpCtrl thread, which calls the controller off
 * the event dispatch thread and then re-posts itself to report errors. Controller status updates
 * arrive in ExceptionControllerEventHandler, which refreshes the wrappers, and
 * setStateOfEventAndPeriodicPanel recounts the selection to set buttons, labels, check boxes and
 * the event list; dispose persists position, threshold choice, interval and user exit.
 */
package com.ibm.db2pm.exception.config;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerAdapter;
import com.ibm.db2pm.exception.controller.StartPerExcpProcException;
import com.ibm.db2pm.exception.main.ExceptionMain;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.exception.settings.XProSettingsManager;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBParmHandler;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.tree.TriStateTreeCellController;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Dialog to start and stop event and periodic exception processing
 * for the selected subsystems or instances.
 */
public class ExceptionProcessingActivation extends PMDialog {
  
  /** serialVersionUID */
  private static final long serialVersionUID = 1L;

  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n"+ //$NON-NLS-1$
                                          "5724-F90\n"+ //$NON-NLS-1$
                                          "5655-J49\n"+ //$NON-NLS-1$
                                          "5655-J50\n"+ //$NON-NLS-1$
                                          "5697-H82\n\n"+ //$NON-NLS-1$
                                          "(C) Copyright Example Corp. 1985, 2009.\n";  //$NON-NLS-1$
    
    // Help Id's
    private static final String HELP_ID_ZOS_SINGLE = "excep_activationDlg_zos_single"; //$NON-NLS-1$
    /**
     * Each help id is assigned as the dialog's component name in initActivationWindow. The choice
     * depends on the OS and on whether more than one subsystem was passed. Both the Help button
     * and the F1 key go through getPanelHelp.
     */
    private static final String HELP_ID_ZOS_MULTIPLE = "excep_activationDlg_zos_multiple"; //$NON-NLS-1$
    private static final String HELP_ID_UWO_SINGLE = "excep_activationDlg_uwo_single"; //$NON-NLS-1$
    private static final String HELP_ID_UWO_MULTIPLE = "excep_activationDlg_uwo_multiple"; //$NON-NLS-1$
    
    // Constants for the semantics of the periodic base / check interval
    private static final int BI_NO_SUB_SELECTED = 0;        // no subsystem selected, no valid interval info
    /**
     * Marker stored in mBaseInterval when the fully selected subsystems report different base
     * intervals. Once it is set in the counting loop it stays, because -1 never equals a real
     * interval. updateBaseIntervalAndInfo turns it into an XX placeholder, while 0 gives either an
     * empty text or placeholders, depending on whether the interval field parses.
     */
    private static final int BI_MORE_SUBS_SELETED = -1;     // more than one subsystem selected with different intervals, no valid interval info

    /**
     * Used to clear text fields, and as the placeholder entry appended to and selected in the
     * thresholds combo box while that box is disabled. setStateOfPeriodicPanel removes it again
     * when the box is re-enabled.
     */
    private static final String EMPTY_STR = ""; //$NON-NLS-1$
    
    // Event Exception Processing panel

  private JPanel ivjEEPPanel = null;             
  private javax.swing.JTextArea ivjEEPErrorTextArea = null;  // Event Error Text Area for case, where EEP is not supported
  /**
   * Built once by getEEPPanelConstr: row 0 when a single subsystem was passed, row 1 below the
   * Activation label otherwise.
   */
  private java.awt.GridBagConstraints ivjEEPPanelConstr = null; // same GridBagConstraints for the error text area and the real panel,
                                                 // so either one can be injected at the same place
  private javax.swing.JButton ivjEEPStartButton = null;
  private javax.swing.JButton ivjEEPStopButton = null;
  /**
   * Like its periodic twin, its preferred size is frozen at creation with the STOPPED text and
   * icon. Later changes of the text to a blank therefore do not resize the surrounding layout.
   */
  private javax.swing.JLabel ivjEEPStatusStringLabel = null;
  
  /**
   * Wraps the read-only event list; created lazily in getEEPEventsScrollPane around the shared
   * list model and cell renderer.
   */
  private javax.swing.JScrollPane ivjEEPEventsScrollPane = null;
  /**
   * Created in initMemberVariables without the interval hint label. Its check boxes are laid out
   * only on UWO, yet the event start handler reads their selection on both OSes; on z/OS they are
   * never enabled or selected.
   */
  private IntervalInfoAndEmailNotificationPanel ivjEEPIntervalInfoAndEmailNotificationPanel = null;
  
  // Periodic Exception Processing panel
  private javax.swing.JPanel ivjPEPPanel = null;
  private javax.swing.JTextArea ivjPEPErrorTextArea = null;  // Error Text Area for case, where PEP is not supported
  /**
   * Row 1 for a single subsystem and row 2 for several, so the periodic panel sits directly below
   * the event panel in both layouts.
   */
  private java.awt.GridBagConstraints ivjPEPPanelConstr = null; // same GridBagConstraints for the error text area and the real panel,
                                                 // so either one can be injected at the same place
  private javax.swing.JButton ivjPEPStartButton = null;
  private javax.swing.JButton ivjPEPStopButton = null;
  private javax.swing.JLabel ivjPEPStatusStringLabel = null;
  /**
   * Filled by initPEPThresholdComboBox with the models of the active OS only. The periodic start
   * handler casts the selected item to ThresholdConfigurationModel; this works because the
   * EMPTY_STR placeholder is removed whenever the Start button, and with it the combo, becomes
   * enabled.
   */
  private javax.swing.JComboBox ivjPEPThresholdsCombobox = null;  // combo box for the available threshold set models
  /**
   * Holds seconds on z/OS and a multiplier of the common base interval on UWO. Only on UWO does a
   * document listener recompute the base interval text on every edit.
   */
  private javax.swing.JTextField ivjPEPIntervalTextField = null;   // interval in seconds (z/OS) / multiplier (UWO)
  /**
   * A read-only, borderless, transparent JTextField that looks like a label. It is placed at
   * column 4 next to the interval field on UWO, and its text comes from updateBaseIntervalAndInfo.
   */
  private javax.swing.JTextField ivjPEPBaseIntervalLabel = null;   // Base Interval (not for ZOS)
  /**
   * Laid out only on z/OS; on UWO the user exit choice comes from the check box inside
   * ivjPEPIntervalInfoAndEmailNotificationPanel instead.
   */
  private javax.swing.JCheckBox ivjPEPUserExitCheckBox = null;  // for the Activate User Exit x
  /**
   * Built with the interval hint label only on UWO with more than one subsystem, where base
   * intervals may differ. It supplies the e-mail and user exit check boxes read by the periodic
   * start handler.
   */
  private IntervalInfoAndEmailNotificationPanel ivjPEPIntervalInfoAndEmailNotificationPanel = null;
  
  // Help and Close Buttons
  private javax.swing.JButton ivjHelpButton = null;
  private javax.swing.JButton ivjCloseButton = null;
  
  /**
   * Exists only in the multi-subsystem layout. With a single subsystem it stays null, which
   * windowOpened uses to choose where the initial focus goes.
   */
  private javax.swing.JTree ivjSubsystemsTree = null;
  /**
   * Serves as tri-state check box editor and renderer for the tree. Its states 0, 1 and 2 are
   * mirrored in each SubsystemForDisplaying selection state. State 2 means fully checked, and it
   * is the only state the start and stop handlers act on.
   */
  private TriStateTreeCellController mTreeCellController = null;
  
  /**
   * Loaded from classpath resources in initMemberVariables. Both icons must be set before the
   * buttons and status labels are created, because their getters copy the icon reference at
   * creation time.
   */
  private ImageIcon mRunningIcon = null;
  private ImageIcon mStopedIcon  = null;
   
  // private listener class, which handle all events, concerning the ActivationDialog itself
  private EventHandler mEventHandler = null;
  
  // private listener class, which handle all events, which are detectable from the ExceptionController
  private ExceptionControllerEventHandler mControllerListener = null; 
  
  private ExceptionController mExceptionController = null;
  /**
   * Holds Subsystem objects until initRootNode replaces each in place by a SubsystemForDisplaying
   * and sorts them by name. It is the caller's own vector, so the caller sees both the removal of
   * other-OS subsystems and the replacements.
   */
  private Vector mSubsystemsVector = null; // Vector mit Subsystems.
  /**
   * Root of the selection tree. With several subsystems it is a ROOT_NODE holder with group nodes
   * below it; with one subsystem it is that subsystem's own node. Every enumeration over the tree
   * casts the user objects to SubsystemForDisplaying.
   */
  private DefaultMutableTreeNode mTreeRootNode = null;
  /**
   * Restored from persistence in initMemberVariables or newly created. It supplies the initial
   * threshold index, interval text and z/OS user exit state, and dispose writes it back.
   */
  private ExceptionProcessingActivationModel mDialogModel = null; // Dialog Data Model, which keeps the settings of the last use
  
  /**
   * Guards addAllListeners so each listener is registered only once; removeAllListeners does not
   * reset it.
   */
  private boolean mIsFirstListenersInitialization = true;
  
  /**
   * Fixed list of event names for the active OS. Its order defines the rows of the event list and
   * the positions in the per-event counts.
   */
  private String mAllEvents[] = null;
  /**
   * Maps each event name to its position in mAllEvents. Every name a subsystem reports in its
   * event list is expected to be a key, because the counting loop unboxes the looked-up Integer
   * without a null check.
   */
  private Hashtable mAllEventsIndex = null;// Index for mAllEvents
  
  /**
   * Written by setStateOfEventAndPeriodicPanel on each refresh. It holds a positive common base
   * interval, 0 when no fully selected subsystem supports periodic processing, or -1 when their
   * values differ; updateBaseIntervalAndInfo reads it.
   */
  private int mBaseInterval = 0; // base interval value in seconds
  
  // Fields for Event List
  private EventListCellRenderer mEventListCellRenderer = null;
  /**
   * Feeds the event list; setData replaces its counts on every panel refresh.
   */
  private EventListModel mEventListModel = null;
  
    // active OS for the class: 1 = z/OS, 2 = UWO
    private int mOS = 1;
    
    // Fields for basic e-mail notification feasability 
    private boolean mIsEmailNotificationSettingValid = false;
    
    // Message formats for the base interval info (UWO only)
    private MessageFormat mPerBaseIntL = null;
    /**
     * mPerBaseIntL takes two arguments, the base interval and the resulting interval, while
     * mPerBaseIntS takes only the base interval. Both are built from localized patterns in
     * initMemberVariables.
     */
    private MessageFormat mPerBaseIntS = null; 

  /**
   * inner class which work as worker class dispatching between 
   * Swing's Event Dispatch Thread and ExceptionController methods.
   */
    private class WorkerForExcpCtrl extends Thread {
      
      /**
       * Each start or stop code runs on the worker thread, and its _FINAL partner runs afterwards
       * on the event dispatch thread. This works because the same object, a Thread and therefore a
       * Runnable, is passed to SwingUtilities.invokeLater after imFunction has been switched.
       */
      public final static byte STOP_PROCESSING = 1;
      public final static byte STOP_PROCESSING_FINAL = 2;
      public final static byte START_EVENT_PROCESSING = 3;
      public final static byte START_EVENT_PROCESSING_FINAL = 4;
      public final static byte START_PERIODIC_PROCESSING = 5;
      public final static byte START_PERIODIC_PROCESSING_FINAL = 6;
      
      /**
       * Switched from the request code to its _FINAL code before the re-post, so the second call
       * of run() takes the reporting branch instead of repeating the controller calls.
       */
      private byte imFunction = 0;
      /**
       * Filled on the worker thread and read on the event dispatch thread. The invokeLater
       * hand-off orders all additions before the reads.
       */
      private java.util.List imExceptionList = null;
      
        /**
         * Stop requests carry plain Subsystem objects and start requests carry
         * SubsystemForDisplaying wrappers, because only the start paths need the per-subsystem
         * support flags. The casts in the matching methods depend on this split.
         */
        private java.util.List imSystemList = null; // list of the subsystems to be processed
        private boolean imIsPeriodic = false;
        private boolean imIsEvent = false;
        private boolean imEmailNotification = false;
        private ThresholdConfigurationModel imThresholdSet = null;
        private int imInterval = 0;
        private boolean imUserExit = false;

        /**
         * WorkerForExcpCtrl for EEP and PEP stop Request.
         * 
         * @param sysList List
         * @param periodic boolean
         * @param event boolean
         */      
      WorkerForExcpCtrl(java.util.List sysList, boolean periodic, boolean event) {
      
        // In the two calls from the stop buttons exactly one of periodic and event is true.
        // stopProcessingFinal uses the same flags to decide which start button gets the focus.
        this.imFunction = STOP_PROCESSING;
      
        this.imExceptionList = new java.util.LinkedList();
      
            this.imSystemList = sysList;
            this.imIsPeriodic = periodic;
            this.imIsEvent = event;
      }
      
        /**
         * WorkerForExcpCtrl for EEP start Request.
         * 
         * @param sysList List
         * @param isUserExit boolean
         * @param emailNotification boolean
         * @param dummy boolean only used to distinguish the constructors
         */
        WorkerForExcpCtrl(java.util.List sysList, boolean isUserExit, boolean emailNotification, boolean dummy) {
                        
            // Without the dummy parameter this signature would clash with the stop constructor's
            // (List, boolean, boolean).
            this.imFunction = START_EVENT_PROCESSING;
            
            this.imExceptionList = new java.util.LinkedList();
            
            this.imSystemList = sysList;
            
            this.imEmailNotification = emailNotification;
            this.imUserExit = isUserExit;
        }
        
        /**
         * WorkerForExcpCtrl for PEP start Request.
         * 
         * @param sysList List
         * @param thresholdSet ThresholdConfigurationModel
         * @param interval int
         * @param isUserExit boolean
         * @param emailNotification boolean
         */
        WorkerForExcpCtrl(java.util.List sysList, ThresholdConfigurationModel thresholdSet, int interval, boolean isUserExit, boolean emailNotification) {
                        
            // Carries the already validated interval value (seconds on z/OS, multiplier on UWO)
            // and the chosen threshold model to the controller call.
            this.imFunction = START_PERIODIC_PROCESSING;
            
            this.imExceptionList = new java.util.LinkedList();
            
            this.imSystemList = sysList;
            
            this.imEmailNotification = emailNotification;
            this.imThresholdSet = thresholdSet;
            this.imInterval = interval;
            this.imUserExit = isUserExit;
        }            

        /**
         * Override Thread.run(), which delegates Control Flows
         */
        public void run() {
      
          // Runs twice per request: first as the started thread, then on the event dispatch thread
          // with the matching _FINAL code. An unknown code does nothing.
          switch (this.imFunction) {
              
            case STOP_PROCESSING:
              this.stopProcessing(this.imSystemList, this.imIsPeriodic, this.imIsEvent, this.imExceptionList);
              break;
            case STOP_PROCESSING_FINAL:
              this.stopProcessingFinal(this.imIsPeriodic, this.imIsEvent, this.imExceptionList);
              break;
            case START_EVENT_PROCESSING:
                this.startEventProcessing(this.imSystemList, this.imUserExit, this.imEmailNotification, this.imExceptionList);
              break;
            case START_EVENT_PROCESSING_FINAL:
                this.startEventProcessingFinal(this.imExceptionList);
              break;
            case START_PERIODIC_PROCESSING:
                this.startPeriodicProcessing(this.imSystemList, this.imThresholdSet, this.imInterval, this.imUserExit, this.imEmailNotification, this.imExceptionList);
              break;                
            case START_PERIODIC_PROCESSING_FINAL:
                this.startPeriodicProcessingFinal(this.imExceptionList);
              break;
            default:
              break;
            
          } // endswitch
      
        } // end of Thread.run()
    
        /**
         * Stops the exception processing on the given subsystems.
         *
         * @param sysList List
         * @param periodic boolean
         * @param event boolean
         * @param exceptionList List           Exceptions, which occur
         */
      public void stopProcessing(java.util.List sysList, boolean periodic, boolean event, java.util.List exceptionList) {
      
        // Walks all given subsystems even when some fail, so one unreachable subsystem does not
        // prevent the others from being stopped.
        java.util.Iterator iter = sysList.iterator();
        
        TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE,
                      "Stop Exception Processing: " + //$NON-NLS-1$
                      "Event = " + event + //$NON-NLS-1$
                      " - " + //$NON-NLS-1$
                      "Periodic = " + periodic + //$NON-NLS-1$
                      " for the following systems:");  //$NON-NLS-1$
        
        Subsystem sys = null;
        while (iter.hasNext()) {
          
          try {
            // The cast to Subsystem holds because both stop handlers put the unwrapped Subsystem
            // into the list.
            sys = (Subsystem)iter.next();
            
            TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE,
                          sys.getName());
            
            // stop exception processing on given subsystem
            ExceptionProcessingActivation.this.mExceptionController.stopProcessing(sys, periodic, event);
            
          } catch (HostConnectionException ex) {
            
            // Only HostConnectionException is collected here; the loop then continues with the
            // next subsystem.
            exceptionList.add(ex);
            
          } // end try
          
        } // end while
        
        // writes status informations
        this.imFunction = STOP_PROCESSING_FINAL;
        // Re-posts this object to the event dispatch thread, where run() now takes the
        // STOP_PROCESSING_FINAL branch.
        SwingUtilities.invokeLater(this);
      }
      
    /**
     * Called within the Event Dispatch Thread of Swing after stopProcessing().
     *
     * @param periodic boolean
     * @param event boolean
     * @param exceptionList List         Exceptions occured
     */
      public void stopProcessingFinal(boolean periodic, boolean event, java.util.List exceptionList) {
        // Each collected error is shown through handleExceptionPublic and the cursor is reset.
        // Without errors the wait cursor stays until statusChanged resets it on the next status
        // update from the controller.
        if (exceptionList.size() > 0) {
          Exception ex = null;
          java.util.Iterator iter = exceptionList.iterator();
          while (iter.hasNext()) {
            ex = (Exception)iter.next();
            ExceptionProcessingActivation.this.handleExceptionPublic(ex);
          }
          
	    ExceptionProcessingActivation.this.setWaitMousePointer(false);
	    
        }
        
             // The periodic flag wins when both flags are set. A stop therefore returns the focus
             // to the start button of the panel that was stopped.
             if (periodic) {
        	 ExceptionProcessingActivation.this.getPEPStartButton().requestFocus();
             }
             else if (event) {
        	ExceptionProcessingActivation.this.getEEPStartButton().requestFocus();
             }
      }
      
    /**
     * Starts the event exception processing on the given subsystems.
     *
     * @param sysList List         Subsystems, for which the Event Processing must be Started
     * @param isUserExit boolean
     * @param emailNotification boolean
     * @param exceptionList List
     */
        public void startEventProcessing(java.util.List sysList, boolean isUserExit, boolean emailNotification, java.util.List exceptionList) {
        
      // Each subsystem is started separately and any failure is collected, so the remaining
      // subsystems are still attempted.
      java.util.Iterator iter = sysList.iterator();
      while (iter.hasNext()) {
        
            SubsystemForDisplaying sys = (SubsystemForDisplaying)iter.next();
            // A per-subsystem copy: a subsystem without event user exit support gets false without
            // clearing the request for the subsystems that follow.
            boolean sysUserExit = isUserExit;
        
        try {
            // Decide on basic of Feasability
            if (sysUserExit && !sys.hasEventUserExitSupport()) {
                sysUserExit = false;
            }
           	

          // The e-mail variant is used only when the user asked for it, the global notification
          // settings are valid and this subsystem supports notification; it also passes the user
          // exit flag. Otherwise a user exit request uses the same call with null settings, and
          // the one-argument call applies when neither holds.
          if (emailNotification && 
            ExceptionProcessingActivation.this.mIsEmailNotificationSettingValid &&
            sys.hasEmailNotificationSupport()) {
            ExceptionProcessingActivation.this.mExceptionController.
                        startEventProcessing(sys.getSubsystem(), XProSettingsManager.getMgr().getEmailNotificationSettings(), sysUserExit);
          } 
          else if (sysUserExit) {
            ExceptionProcessingActivation.this.mExceptionController.
            			startEventProcessing(sys.getSubsystem(), null, sysUserExit);
          }
          else {
            ExceptionProcessingActivation.this.mExceptionController.startEventProcessing(sys.getSubsystem());
          }
          
        } catch (Exception ex) {
          // Any Exception is collected here, unlike the stop path, which catches only
          // HostConnectionException.
          exceptionList.add(ex);
        } // end try
      } // end while
      
      // continue on the Event Dispatch Thread
      this.imFunction = START_EVENT_PROCESSING_FINAL;
      // Hands over to the event dispatch thread, where run() now takes
      // START_EVENT_PROCESSING_FINAL.
      SwingUtilities.invokeLater(this);
    }
      
    /**
     * Called within the Event Dispatch Thread of Swing after startEventProcessing().
     */
      public void startEventProcessingFinal(java.util.List exceptionList) {
      
        // Errors are reported one by one before the cursor is reset. The focus then moves to the
        // event Stop button whether or not starting succeeded.
        if (exceptionList.size() > 0) {
          Exception ex = null;
          java.util.Iterator iter = exceptionList.iterator();
          while (iter.hasNext()) {
            ex = (Exception)iter.next();
            ExceptionProcessingActivation.this.handleExceptionPublic(ex);
          }
          
	    ExceptionProcessingActivation.this.setWaitMousePointer(false);
        }
        
        ExceptionProcessingActivation.this.getEEPStopButton().requestFocus();
      }
    
    /**
     * Starts the periodic exception processing on the given subsystems.
     *
     * @param sysList List               Subsystems, for which the periodic Exception Processing must be started
     * @param thresholdSet ThresholdConfigurationModel         Threshold Set
     * @param interval int                  interval value
     * @param isUserExit as is
     * @param emailNotification as is
     * @param exceptionList List               exceptions occured
     */
      public void startPeriodicProcessing(java.util.List sysList, ThresholdConfigurationModel thresholdSet, 
            int interval, boolean isUserExit, boolean emailNotification, java.util.List exceptionList) {
      
        // Same per-subsystem pattern as the event start: each failure is collected and the loop
        // goes on with the next subsystem.
        java.util.Iterator iter = sysList.iterator();
        while (iter.hasNext()) {
        
            SubsystemForDisplaying sys = (SubsystemForDisplaying) iter.next();
            boolean sysUserExit = isUserExit;
        
          try {
                // Reduced per subsystem, so a mixed selection still passes the user exit to those
                // subsystems that support it.
                if (sysUserExit && !sys.hasPerUserExitSupport()) {
                    sysUserExit = false;
                }
                
                // The call without notification settings is used as soon as any of three
                // conditions fails: the global settings are invalid, this subsystem lacks
                // notification support, or the e-mail box was not checked.
                if (!ExceptionProcessingActivation.this.mIsEmailNotificationSettingValid ||
                      !sys.hasEmailNotificationSupport() || 
                      !emailNotification) {
              ExceptionProcessingActivation.this.mExceptionController.
                        startPeriodicProcessing(sys.getSubsystem(), thresholdSet, interval, sysUserExit);
                } 
                else {
              // All three conditions hold, so the current notification settings from
              // XProSettingsManager are passed along with threshold set, interval and user exit.
              ExceptionProcessingActivation.this.mExceptionController.
                        startPeriodicProcessing(sys.getSubsystem(), thresholdSet, interval, sysUserExit, XProSettingsManager.getMgr().getEmailNotificationSettings());
            }
          } 
          catch (Exception ex) {
            exceptionList.add(ex);
          } // end try
        } // end while
        
        // continue on the Event Dispatch Thread
      this.imFunction = START_PERIODIC_PROCESSING_FINAL;
      // Continues on the event dispatch thread with START_PERIODIC_PROCESSING_FINAL.
      SwingUtilities.invokeLater(this);
      
    }
      
    /**     
     * Called within the Event Dispatch Thread of Swing after startPeriodicProcessing().
     *
     * @param exceptionList List        exceptions, which occured
     */
      public void startPeriodicProcessingFinal(java.util.List exceptionList) {
        
            // A StartPerExcpProcException shows its own message with the owner frame as parent,
            // while every other exception goes through handleExceptionPublic. Afterwards the
            // cursor is reset and the periodic Stop button gets the focus.
            if (!exceptionList.isEmpty()) {
          Exception ex = null;
          java.util.Iterator iter = exceptionList.iterator();
          while (iter.hasNext()) {
            ex = (Exception)iter.next();
                if (ex instanceof StartPerExcpProcException) {
                    // The cast holds because the only constructor of this dialog takes a JFrame
                    // owner.
                    JFrame owner = (JFrame) ExceptionProcessingActivation.this.getOwner();
                    ((StartPerExcpProcException) ex).showMessage(owner);
                }
                else {
              ExceptionProcessingActivation.this.handleExceptionPublic(ex);
                }
          }
          
	    ExceptionProcessingActivation.this.setWaitMousePointer(false);
        }
        
        ExceptionProcessingActivation.this.getPEPStopButton().requestFocus();
      }
      
    } // end of inner class
  
    // inner class for handle all NON-ExceptionController specific events
    private class EventHandler implements ActionListener, ChangeListener, DocumentListener, KeyListener, WindowListener {
        
        /**
         * handle all swing actions of ActivationPanel
         * 
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            
            // Only button actions are handled. Close and Help return before the panel refresh;
            // start and stop clicks fall through to it.
            if (e.getSource() instanceof JButton) {
                
                // Close Button
                if (e.getSource() == ExceptionProcessingActivation.this.ivjCloseButton) {
                
                    // Returns at once, because dispose has already removed the listeners and
                    // persisted the dialog settings.
                    ExceptionProcessingActivation.this.dispose();
                    return;
                }
                else if (e.getSource() == ExceptionProcessingActivation.this.ivjHelpButton) {
                    
                    // show help for current dialog
                    ExceptionProcessingActivation.this.getPanelHelp();
                    return;
                }
                
                // Start Stop Buttons
                else if (e.getSource() == ExceptionProcessingActivation.this.ivjEEPStartButton) {
                    
                    this.actionPerformedEventStartButton(e);
                }
                else if (e.getSource() == ExceptionProcessingActivation.this.ivjEEPStopButton) {
                    
                    this.actionPerformedEventStopButton(e);
                }                
                else if (e.getSource() == ExceptionProcessingActivation.this.ivjPEPStartButton) {
                    
                    this.actionPerformedPeriodicStartButton(e);
                }
                else if (e.getSource() == ExceptionProcessingActivation.this.ivjPEPStopButton) {
                    
                    this.actionPerformedPeriodicStopButton(e);
                }
                // Runs right after a worker thread has been started, so it still shows the model
                // as it was before the controller changed anything. The refresh after the change
                // comes from statusChanged.
                ExceptionProcessingActivation.this.setStateOfEventAndPeriodicPanel();
                return;
            }
        } // end of actionPerformed
        
        /**
         * Collects every fully selected subsystem whose event processing is not running and starts
         * it in the background. Nothing happens if none qualifies.
         */
        private void actionPerformedEventStartButton(java.awt.event.ActionEvent ev) {
                
            // collects all selected subsystems
          java.util.Enumeration en = ExceptionProcessingActivation.this.mTreeRootNode.breadthFirstEnumeration();
          DefaultMutableTreeNode curNode = null;
          SubsystemForDisplaying curSubsystem = null;
          java.util.List sysList = new java.util.LinkedList();            
          // The breadth-first walk also visits the root and group nodes. isSubsystem() filters
          // those out, and selection state 2 means the node is fully checked.
          while (en.hasMoreElements()) {
            curNode = (DefaultMutableTreeNode) en.nextElement();
            curSubsystem = (SubsystemForDisplaying) curNode.getUserObject();
            if (    curSubsystem.isSubsystem()
                 && curSubsystem.getSelectionState() == 2
                 && !curSubsystem.isEventProcRunning()
               ) {
              // Adds the wrapper rather than the Subsystem, because startEventProcessing reads its
              // support flags.
              sysList.add(curSubsystem);
            } // end if
          } // end while
            
          if (sysList.size() > 0) { // nothing to do if no subsystems are selected
            
            // The wait cursor is reset either by the final worker step when errors occurred or by
            // statusChanged.
            ExceptionProcessingActivation.this.setWaitMousePointer(true);

            // UserExit, E-Mail Notification
            new ExceptionProcessingActivation.WorkerForExcpCtrl(
                    sysList,
                    ExceptionProcessingActivation.this.ivjEEPIntervalInfoAndEmailNotificationPanel.mUserExitCheckBox.isSelected(),
                    ExceptionProcessingActivation.this.ivjEEPIntervalInfoAndEmailNotificationPanel.mEmailCheckBox.isSelected(),
                    true).start();
          } // end if   
        
        } // end of actionPerformedEventStartButton
        
        /**
         * Collects the fully selected subsystems whose event processing is running and stops only
         * their event side.
         */
        private void actionPerformedEventStopButton(java.awt.event.ActionEvent ev) {
        
            // collects all selected subsystems
                      java.util.Enumeration en = ExceptionProcessingActivation.this.mTreeRootNode.breadthFirstEnumeration();
          DefaultMutableTreeNode curNode = null;
          SubsystemForDisplaying curSubsystem = null;
          java.util.List sysList = new java.util.LinkedList();
          while (en.hasMoreElements()) {
            curNode = (DefaultMutableTreeNode) en.nextElement();
            curSubsystem = (SubsystemForDisplaying) curNode.getUserObject();
            if (    curSubsystem.isSubsystem()
                 && curSubsystem.getSelectionState() == 2
                 && curSubsystem.isEventProcRunning()
               ) {
              // Adds the unwrapped Subsystem, as stopProcessing expects.
              sysList.add(curSubsystem.getSubsystem());
            } // end if
          } // end while
            
          if (sysList.size() > 0) { // nothing to do if no subsystems are selected
                
            ExceptionProcessingActivation.this.setWaitMousePointer(true);
              
                    // Arguments mean periodic = false, event = true.
                    new ExceptionProcessingActivation.WorkerForExcpCtrl(
                    sysList, false, true
                ).start();
          } // end if        
        
        } // end of actionPerformedEventStopButton
        
        /**
         * Validates the interval and the threshold set before collecting subsystems, so an invalid
         * entry aborts with a message box and starts nothing.
         */
        private void actionPerformedPeriodicStartButton(java.awt.event.ActionEvent ev) {
        
                    // The enumeration is created here but consumed only after the checks below.
                    java.util.Enumeration en = ExceptionProcessingActivation.this.mTreeRootNode.breadthFirstEnumeration();

            // check interval
            int intervalSeconds = 0;
            try {
                // Any text that is not a plain integer, including an empty field, ends in a
                // message box and a return.
                intervalSeconds = Integer.parseInt(ExceptionProcessingActivation.this.getPEPIntervalTextField().getText());
            }
            catch (NumberFormatException e) {
                // mssgbox
                new com.ibm.db2pm.services.swing.misc.MessageBox(ExceptionProcessingActivation.this).showMessageBox(4022);
                    return;
                }
            // Zero and negative values are rejected too; for example "0" parses without error but
            // stops here.
            if (intervalSeconds <= 0) {
                    // message box
                    new com.ibm.db2pm.services.swing.misc.MessageBox(ExceptionProcessingActivation.this).showMessageBox(4031);
                    return;
                }
        
            // UserExit check box
            boolean isUserExit = 1 == ExceptionProcessingActivation.this.mOS
                && ExceptionProcessingActivation.this.getPEPUserExitCheckBox().isSelected();
            // Either user exit check box asks for the user exit. The z/OS check box is read only
            // on z/OS, where it is shown; the UWO panel check box is read otherwise.
            if (!isUserExit) {
                // On z/OS the panel box reached here is never enabled or selected by this class,
                // so it adds nothing; on UWO it is the only source of the choice.
                isUserExit = ExceptionProcessingActivation.this.ivjPEPIntervalInfoAndEmailNotificationPanel.mUserExitCheckBox.isSelected();
            }
            
            // Threshold Set from ComboBox
            ThresholdConfigurationModel selectedModel = (ThresholdConfigurationModel) ExceptionProcessingActivation.this.ivjPEPThresholdsCombobox.getSelectedItem();
            // getSelectedItem returns null when the combo holds no models. The focus moves to the
            // combo before the message appears.
            if (selectedModel == null) { // there is no threshold set selected
                ExceptionProcessingActivation.this.ivjPEPThresholdsCombobox.requestFocus();
                // message box
                new com.ibm.db2pm.services.swing.misc.MessageBox(ExceptionProcessingActivation.this).showMessageBox(4012);
                return;
            }

            // UWO: inform the user if the threshold set contains OS Info or OS Status thresholds
            if (2 == ExceptionProcessingActivation.this.mOS) {
                // On UWO the chosen set's thresholds are scanned. The first one whose counter
                // belongs to category OSInfo or OSStatus triggers a single informational message,
                // after which the loop stops and starting continues.
                java.util.Iterator iter = selectedModel.getAllThresholds().iterator();
                ThresholdCounter tc = null;
                Threshold th = null;
                while (iter.hasNext()) {
                    th = (Threshold) iter.next();
                    tc = ThresholdCounterMgrUwo.getInstance().getCounter(th.getName());
                    if ("OSInfo".equals(tc.getSubcategory().getCategory().getName()) ||  //$NON-NLS-1$
                        "OSStatus".equals(tc.getSubcategory().getCategory().getName())) { //$NON-NLS-1$
                        new com.ibm.db2pm.services.swing.misc.MessageBox(ExceptionProcessingActivation.this).showMessageBox(4036, 2);
                        break;
                    }
                }
            }
                        
            // collects all selected subsystems
                    DefaultMutableTreeNode curNode = null;
                    SubsystemForDisplaying curSubsystem = null;
                    java.util.List sysList = new java.util.LinkedList();
                    // Collects fully selected subsystems whose periodic processing is not running
                    // yet. Subsystems already running keep their current threshold set and
                    // interval.
                    while (en.hasMoreElements()) {
                        curNode = (DefaultMutableTreeNode) en.nextElement();
                        curSubsystem = (SubsystemForDisplaying) curNode.getUserObject();
                        if (    curSubsystem.isSubsystem() 
                             && curSubsystem.getSelectionState() == 2
                             && !curSubsystem.isPeriodicProcRunning()
                           ) {
                            // Wrappers are added because startPeriodicProcessing reads their user
                            // exit and notification support.
                            sysList.add(curSubsystem);
                        } // end if
            } // end while
            
            if (sysList.size() > 0) { // nothing to do if no subsystems are selected
                
                ExceptionProcessingActivation.this.setWaitMousePointer(true);
                
                // Passes the raw integer from the field: seconds on z/OS, the multiplier on UWO.
                new ExceptionProcessingActivation.WorkerForExcpCtrl(
                    sysList, selectedModel, intervalSeconds, isUserExit,                                       
                    ExceptionProcessingActivation.this.ivjPEPIntervalInfoAndEmailNotificationPanel.mEmailCheckBox.isSelected()
                ).start();
            } 
        }
        
        /**
         * Mirror of the event stop handler: only fully selected subsystems with running periodic
         * processing are stopped.
         */
        private void actionPerformedPeriodicStopButton(java.awt.event.ActionEvent ev) {
                
            // collects all selected subsystems
                      java.util.Enumeration en = ExceptionProcessingActivation.this.mTreeRootNode.breadthFirstEnumeration();
          DefaultMutableTreeNode curNode = null;
          SubsystemForDisplaying curSubsystem = null;
                    java.util.List sysList = new java.util.LinkedList();
                    while (en.hasMoreElements()) {
            curNode = (DefaultMutableTreeNode) en.nextElement();
                        curSubsystem = (SubsystemForDisplaying) curNode.getUserObject();
                        if (    curSubsystem.isSubsystem()
                             && curSubsystem.getSelectionState() == 2
                             && curSubsystem.isPeriodicProcRunning()
                           ) {
                            sysList.add(curSubsystem.getSubsystem());
                }
            } // end while
            
            if (sysList.size() > 0) { // nothing to do if no subsystems are selected
                
                ExceptionProcessingActivation.this.setWaitMousePointer(true);
                
                // Arguments mean periodic = true, event = false.
                new ExceptionProcessingActivation.WorkerForExcpCtrl(
                    sysList, true, false
                ).start();
                
            } // end if        
        
        } // end of actionPerformedPeriodicStopButton
        
        /**
         * handle ChangeEvents of the tree cell controller
         */
        public void stateChanged(javax.swing.event.ChangeEvent e) {
            
            // The change event's source is the clicked tree node itself.
            DefaultMutableTreeNode clickedNode = (DefaultMutableTreeNode) e.getSource();
            SubsystemForDisplaying clickedSubsystem = (SubsystemForDisplaying) clickedNode.getUserObject();
            int newState = ExceptionProcessingActivation.this.getTreeCellController().getStateOf(clickedNode);
            // Compared with the wrapper's stored state, so a notification that leaves the state
            // unchanged does nothing.
            if (newState != clickedSubsystem.getSelectionState()) {
              TraceRouter.println(   TraceRouter.EXCEPTIONP,
              				 TraceRouter.COMPLETE,
              				 "ChangeListener:: stateChanged() " + //$NON-NLS-1$
              				 clickedSubsystem.getName() + " " + //$NON-NLS-1$
              		  "New state: " + newState //$NON-NLS-1$
              		   );
              // The new state is stored, pushed down to all descendants, and then the ancestors
              // are recomputed from their children. After that the clicked row is selected and
              // both panels recount.
              clickedSubsystem.setSelectionState(newState);
              ExceptionProcessingActivation.this.setSelStateOfAllChildren(clickedNode);
              ExceptionProcessingActivation.this.setSelStateOfAllParents(clickedNode);
              ExceptionProcessingActivation.this.getSubsystemsTree().setSelectionPath(new TreePath(clickedNode.getPath()));
              ExceptionProcessingActivation.this.setStateOfEventAndPeriodicPanel();
            }
        }
        
        /**
         * Document events come only from the interval field, and only on UWO, where the listener
         * is attached. Every insert, removal or change rewrites the base interval text.
         */
        public void insertUpdate(DocumentEvent e) {            
            ExceptionProcessingActivation.this.updateBaseIntervalAndInfo();
        }
        
        public void removeUpdate(DocumentEvent e) {
            ExceptionProcessingActivation.this.updateBaseIntervalAndInfo();
        }
        
        public void changedUpdate(DocumentEvent e) {
            ExceptionProcessingActivation.this.updateBaseIntervalAndInfo();
        }
        
        /**
         * Escape closes the dialog like the Close button, and F1 shows the help like the Help
         * button; other keys are ignored.
         */
        public void keyPressed(KeyEvent e) {
            
            switch(e.getKeyCode()) {
                case KeyEvent.VK_ESCAPE:
                    ExceptionProcessingActivation.this.dispose();
                    break;
                case KeyEvent.VK_F1:
                    // show help for current dialog
                    ExceptionProcessingActivation.this.getPanelHelp();
                    break;
                default:
                    break;
            }
        }
        
        public void keyReleased(KeyEvent e) {
            
        }
        
        public void keyTyped(KeyEvent e) {
            
        }
        
        public void windowActivated(WindowEvent e) {
            
        }
        
        public void windowClosed(WindowEvent e) {
            
        }
        
        public void windowClosing(WindowEvent e) {
            
        }
        
        public void windowDeactivated(WindowEvent e) {
            
        }
        
        public void windowDeiconified(WindowEvent e) {
            
        }
        
        public void windowIconified(WindowEvent e) {
            
        }
        
        /**
         * Sets up the first state after the window is shown: default button, initial focus, panel
         * state, position and pending migration messages.
         */
        public void windowOpened(WindowEvent e) {
                
            // Enter therefore triggers Close unless the focused component consumes it.
            ExceptionProcessingActivation.this.getRootPane().setDefaultButton(ExceptionProcessingActivation.this.getCloseButton());
            // The tree is null in the single-subsystem layout. Focus then goes to the first
            // enabled event button, or to Close when neither is enabled.
            if (ExceptionProcessingActivation.this.ivjSubsystemsTree != null) {
                // SetFocus to Tree
                ExceptionProcessingActivation.this.ivjSubsystemsTree.requestFocus();
            }
            else if (ExceptionProcessingActivation.this.getEEPStartButton().isEnabled()) {
                // Set Focus
                ExceptionProcessingActivation.this.ivjEEPStartButton.requestFocus();
            }
            else if (ExceptionProcessingActivation.this.getEEPStopButton().isEnabled()) {

                // Set Focus
                ExceptionProcessingActivation.this.ivjEEPStopButton.requestFocus();
            }
            else {

                // Set Focus
                ExceptionProcessingActivation.this.getCloseButton().requestFocus();
            }
            ExceptionProcessingActivation.this.setStateOfEventAndPeriodicPanel();
                
              // Centering is repeated now that the window is shown and has its packed size.
              ExceptionProcessingActivation.this.alignWithOwner();
                
                // show pending threshold migration messages once
                String msg = ThresholdConfigurationModelManager.getInstance().getMigrationMessages();
                // The manager's messages are removed before they are displayed, so they appear
                // only in the first dialog opened after they were produced.
                if (msg != null) {
                    ThresholdConfigurationModelManager.getInstance().removeMigrationMessages();
                    LOG_WIN.displayMessage(msg);
                }
                    
            }
        
          } // end of inner class for all Events, except of controller events.
    
    // inner class for all events, which are detectable from Exception Controller
    private class ExceptionControllerEventHandler extends ExceptionControllerAdapter {
        
        /** this method is invoked if the status of the exceptionProcessing changed.
          
          * @param sys Subsystem for which the changes are published
          * @param isConnected boolean status of connection for system
          * @param state HashMap information about the processings
          */
      public void statusChanged(Subsystem sys, boolean isConnected, HashMap state) {
            
            // Finds the tree node by logic name. Updates are ignored for subsystems not in this
            // dialog, for matches that are not subsystem nodes, and when no state map is given.
            SubsystemForDisplaying curSubsystem = ExceptionProcessingActivation.this.getSubsystemForDisplayingBySubsystem(sys);
            if (curSubsystem == null) {
                return; // no relation to existing Subsystem
            }
            if (!curSubsystem.isSubsystem()) {
                return;
            }
            if (state == null) {
                return;
            }
            
            // EVENTRUNNING is unboxed directly, so it must be present whenever event processing is
            // supported. Notification and user exit default to false when their keys are missing.
            if (curSubsystem.hasEventProcSupport()) {
                // EventProcRunning state
                curSubsystem.setIsEventProcRunning(((Boolean)state.get("EVENTRUNNING")).booleanValue()); //$NON-NLS-1$
                // EventNotification
                Boolean isEventNotificationOn = (Boolean) state.get("EVENTNOTIFICATION"); //$NON-NLS-1$
                curSubsystem.setIsEventNotificationActive(
                    isEventNotificationOn == null ? false : isEventNotificationOn.booleanValue()
                );
                // events
                curSubsystem.setEvents((String[])state.get("EVENTLIST")); //$NON-NLS-1$
                // event user exit    
                Boolean isEventUserExitOn = (Boolean) state.get("EVENT_USER_EXIT"); //$NON-NLS-1$
                curSubsystem.setIsEventUserExitOn(isEventUserExitOn == null ? false : isEventUserExitOn.booleanValue());    
             }
              else {
                // must be false
                curSubsystem.setIsEventProcRunning(false);
                // list of events
                // mustn't be null but has to be an empty array
                curSubsystem.setEvents(new String[0]);
            }
            
            // PERIODICRUNNING must be present whenever periodic processing is supported. A missing
            // TIMEINTERVAL becomes 0, which the periodic panel treats as having no check interval.
            if (curSubsystem.hasPeriodicProcSupport()) {
                // exception proc running state
                curSubsystem.setIsPeriodicProcRunning(((Boolean) state.get("PERIODICRUNNING")).booleanValue()); //$NON-NLS-1$
                // exception interval
                Integer checkInterval = (Integer) state.get("TIMEINTERVAL"); //$NON-NLS-1$
                curSubsystem.setCheckInterval(checkInterval == null ? 0 : checkInterval.intValue());
                // periodic user exit, the key name differs between the controllers
                Boolean isPerUserExitOn = (Boolean) state.get("USEREXIT"); //$NON-NLS-1$
                // The user exit flag is looked up under USEREXIT first and under
                // PERIODIC_USER_EXIT second; missing under both means off.
                if (isPerUserExitOn == null) {
                    // check Periodic User Exit on
                    isPerUserExitOn = (Boolean) state.get("PERIODIC_USER_EXIT"); //$NON-NLS-1$
                }
                curSubsystem.setIsPerUserExitOn(isPerUserExitOn == null ? false : isPerUserExitOn.booleanValue());
                // periodic exception notification on
                Boolean isPerNotActive = (Boolean) state.get("PERIODICNOTIFICATION"); //$NON-NLS-1$
                curSubsystem.setIsPeriodicNotificationActive(isPerNotActive == null ? false : isPerNotActive.booleanValue());
            }
              else {
                curSubsystem.setIsPeriodicProcRunning(false);
            }

            // last: call presentation based upon Model
            ExceptionProcessingActivation.this.setStateOfEventAndPeriodicPanel();
            
            // reset mouse pointer
            ExceptionProcessingActivation.this.setWaitMousePointer(false);
       
        }
        
        /**
         * Delegates to the adapter's handler with this dialog as parent and returns its answer to
         * the controller.
         */
        public boolean errorHappened(Subsystem sys, Throwable thr) {
            
            return super.handleErrorPublic(ExceptionProcessingActivation.this, sys, thr);
        }
    }

    /**
       * Class, which wraps up a Subsystem or a subsystem group node object
       * together with its exception processing state for display in the tree.
       */
      public class SubsystemForDisplaying implements Comparable {
        
          /**
           * Null for group and root nodes and for objects built with the explicit-value
           * constructor.
           */
          private Subsystem imSubsystem = null;    
            /**
             * Shown in the tree through toString, and used both for sorting and for the name
             * lookup in getSubsystemForDisplayingBySubsystem.
             */
            private String imName = EMPTY_STR;        // Name of display string
          private boolean imIsEventProcRunning = false;        
          private boolean imIsPeriodicProcRunning = false;
            /**
             * Set to an empty array rather than null when event processing is unsupported, because
             * the counting loop and the list model read its length.
             */
            private String[] imEvents = null;        // list of events, which are processed
          /**
           * 0 unchecked, 1 partial, 2 checked. The stateChanged handler and the two propagation
           * methods keep it in step with the tree cell controller.
           */
          private int imSelectionState = 0;
            private boolean imIsSubsystem = false;   // if true, object is a subsystem, otherwise a subsystem group.
            private boolean imHasPeriodicProcSupport = false;
            private boolean imHasEventProcSupport = false;
            /**
             * Filled only for UWO subsystems, from the PERIODICEXCEPTIONINTERVAL server parameter;
             * it stays 0 on z/OS.
             */
            private int imBaseInterval = 0; // Base Interval (in seconds)
            /**
             * Taken from TIMEINTERVAL in the controller status; 0 when unknown.
             */
            private int imCheckInterval = 0; // Check Interval (in seconds)
            private boolean imHasEmailNotificationSupport = false;
            private boolean imIsPeriodicNotificationActive = false;
            private boolean imIsEventNotificationActive = false;
            private boolean imHasPerUserExitSupport = false;
            private boolean imIsPerUserExitOn = false;
            private boolean imHasEventUserExitSupport = false;
            private boolean imIsEventUserExitOn = false;
          
        /**
         * Default constructor for a Subsystem container
         *     scans for all attributes from controller
         *
         * @throws IllegalArgumentException if curSubsystem is null or cannot be evaluated
         */        
            public SubsystemForDisplaying(Subsystem curSubsystem) throws IllegalArgumentException {
                
                if (curSubsystem == null) {
                    throw new IllegalArgumentException("No or wrong subsystem passes."); //$NON-NLS-1$
                }
                
                // Everything below runs inside a catch of Throwable. Any failure of the controller
                // or the parameter handler, and any missing status key, therefore ends in the same
                // IllegalArgumentException. initRootNode does not catch it, so setupDialog fails.
                try {
                  HashMap curSubsystemStatus = null;
                  
            this.imSubsystem = curSubsystem;            
            this.imName = curSubsystem.getLogicName();
            this.imIsSubsystem = true;
            
            // May be null; the event and periodic blocks below then fall back to "not running".
            curSubsystemStatus = ExceptionProcessingActivation.this.mExceptionController.getStatusOf(curSubsystem);
                    // Support for both kinds comes from the data source information, while the
                    // notification and user exit support flags come from the controller.
                    this.imHasEventProcSupport = DSExtractor.hasEventException(curSubsystem.getDataSourceInformation());
                    this.imHasPeriodicProcSupport = DSExtractor.hasPeriodicException(curSubsystem.getDataSourceInformation());
                    this.imHasEmailNotificationSupport = ExceptionProcessingActivation.this.mExceptionController.
                        hasEMailNotificationSupport(curSubsystem);
                    this.imHasEventUserExitSupport = ExceptionProcessingActivation.this.mExceptionController.
                        hasEventUserExitSupport(curSubsystem);
                    this.imHasPerUserExitSupport = ExceptionProcessingActivation.this.mExceptionController.
                        hasPeriodicUserExitSupport(curSubsystem);
                    
                    
                    // For UWO the support found in the data source is narrowed by server
                    // parameters. A false EVENTEXCEPTION or PERIODICEXCEPTION clears the flag, and
                    // when periodic processing is on, the base interval is read from
                    // PERIODICEXCEPTIONINTERVAL.
                    if (curSubsystem.isUWO()) {                                
                        
                        if (imHasEventProcSupport || imHasPeriodicProcSupport) {
                            // A parameter handler is created only when at least one kind of
                            // processing is still supported; otherwise no parameter is read.
                            UDBParmHandler ph = new UDBParmHandler(curSubsystem.getSessionPool());
                            UDBParmHandler.StandardParm p = null;

                            if (imHasEventProcSupport) {
                                p = ph.getParameter("EVENTEXCEPTION"); //$NON-NLS-1$
                                if (!((Boolean)p.getValue()).booleanValue()) {
                                    imHasEventProcSupport = false;
                                }
                            }

                            if (imHasPeriodicProcSupport) {
                                p = ph.getParameter("PERIODICEXCEPTION"); //$NON-NLS-1$
                                if (!((Boolean)p.getValue()).booleanValue()) {
                                    imHasPeriodicProcSupport = false;
                                }
                                else {
                                    p = ph.getParameter("PERIODICEXCEPTIONINTERVAL"); //$NON-NLS-1$
                                    // The parameter value is expected to be an Integer; any other
                                    // type fails the cast and ends in the IllegalArgumentException
                                    // below.
                                    this.imBaseInterval = ((Integer) p.getValue()).intValue();
                                }
                            }
                            p = null;
                            ph = null;
                        }
                    }
                    
                    // Event fields are read only when event processing is supported and a status
                    // exists. EVENTRUNNING is unboxed without a null check, while the optional
                    // keys default to false.
                    if (this.imHasEventProcSupport && 
                          curSubsystemStatus != null) {
                      this.imIsEventProcRunning = ((Boolean)curSubsystemStatus.get("EVENTRUNNING")).booleanValue(); //$NON-NLS-1$
                        // event user exit on
                        Boolean isEventUserExitOn = (Boolean) curSubsystemStatus.get("EVENT_USER_EXIT"); //$NON-NLS-1$
                        this.imIsEventUserExitOn = isEventUserExitOn == null ? false : isEventUserExitOn.booleanValue();
                        // event notification active state
                        Boolean eventNotificationActive = (Boolean)curSubsystemStatus.get("EVENTNOTIFICATION"); //$NON-NLS-1$
                        this.imIsEventNotificationActive = 
                            (eventNotificationActive == null ? 
                                false : 
                                eventNotificationActive.booleanValue()
                            );
                      this.imEvents = (String[])curSubsystemStatus.get("EVENTLIST"); //$NON-NLS-1$
                    }
                    else {
                      this.imIsEventProcRunning = false;
                      // initialize an empty array to avoid null pointer exceptions, if
                      // Swing tries to get the number of list entries
                      this.imEvents = new String[0]; 
                    }
                    
                    // Same pattern for periodic processing; a missing TIMEINTERVAL yields check
                    // interval 0, and the user exit key is tried under two names.
                    if (this.imHasPeriodicProcSupport && 
                    	    curSubsystemStatus != null) {
                        this.imIsPeriodicProcRunning = ((Boolean)curSubsystemStatus.get("PERIODICRUNNING")).booleanValue(); //$NON-NLS-1$
                        //periodic check interval
                        Integer checkInterval = (Integer) curSubsystemStatus.get("TIMEINTERVAL"); //$NON-NLS-1$
                        this.imCheckInterval = checkInterval == null ? 0 : checkInterval.intValue();
                        // periodic user exit on, the key name differs between the controllers
                        Boolean isPerUserExitOn = (Boolean) curSubsystemStatus.get("USEREXIT"); //$NON-NLS-1$
                        if (isPerUserExitOn == null) {
                            isPerUserExitOn = (Boolean) curSubsystemStatus.get("PERIODIC_USER_EXIT"); //$NON-NLS-1$
                        }
                        this.imIsPerUserExitOn = isPerUserExitOn == null ? false : isPerUserExitOn.booleanValue();
                        // periodic email notification on ok / off
                        Boolean isPerNotActive = (Boolean) curSubsystemStatus.get("PERIODICNOTIFICATION"); //$NON-NLS-1$
                        this.imIsPeriodicNotificationActive = isPerNotActive == null ? false : isPerNotActive.booleanValue();
                    }
                    else {
                        this.imIsPeriodicProcRunning = false;
                    }
                }
                catch (Throwable e) {
                    
                    // The cause is not attached, so callers only learn that the subsystem could
                    // not be evaluated.
                    throw new IllegalArgumentException("No or wrong subsystem passes."); //$NON-NLS-1$
                }
                
            }
            
        /**
         * Constructor for a group or root node container, called only from the tree model initialization
         */
        public SubsystemForDisplaying(String name) {
          
            // Sets the name only. isSubsystem stays false, so every counting, start and stop loop
            // skips this node, and getSubsystem and getEvents return null for it.
            this.imName = name;
        }
          
        /**
         *  Constructor with explicit values, which are checked for consistency.
         */
        public SubsystemForDisplaying(String name, 
                                    boolean hasEventProcSupport,
                                    String[] events,
                                    boolean isEventProcRunning,
                                    boolean isEventNotificationActive,
                                    boolean isEventUserExitOn, 
                                    boolean hasPeriodicProcSupport,
                                    int baseInterval,            
                                    boolean isPeriodicProcRunning,
                                    int checkInterval,
                                    boolean isPeriodicNotificationActive,
                                    boolean isPerUserExitOn,
                                    boolean hasEmailNotificationSupport,
                                    boolean hasEventUserExitSupport,
                                    boolean hasPerUserExitSupport
                                  ) {
            
            // Builds a subsystem wrapper from given values and rejects inconsistent combinations
            // with IllegalArgumentException, checking the event values first and the periodic
            // values second.
            this.imName = name;
          
            this.imHasEventProcSupport = hasEventProcSupport;
            if (hasEventProcSupport) {
                // With event support the event list must be non-null and non-empty.
                if (events != null && events.length > 0) {
                  this.imEvents = events;
                } else {
                  throw new IllegalArgumentException("events can't be null or events.length can't be 0 if hasEventProcSupport is true"); //$NON-NLS-1$
                }
                this.imIsEventProcRunning = isEventProcRunning;
                // Read as (running and e-mail support) or not active. For example active = true,
                // running = true, support = false fails, while active = false always passes.
                if (isEventProcRunning && hasEmailNotificationSupport || !isEventNotificationActive) {
                    this.imIsEventNotificationActive = isEventNotificationActive;
                } else {
                    throw new IllegalArgumentException("isEventNotificationActive can't be true if isEventProcRunning is false or hasEmailNotificationSupport is false"); //$NON-NLS-1$
                }
                // User exit on is allowed only while processing is running and the user exit is
                // supported; false always passes.
                if ( !(isEventUserExitOn && (!isEventProcRunning || !hasEventUserExitSupport)) ) {
                    this.imIsEventUserExitOn = isEventUserExitOn;
                }
                else {                        
                    throw new IllegalArgumentException("isEventUserExitOn cannot be true if isEventProcRunning is false or hasEventUserExitSupport is false"); //$NON-NLS-1$
                }
            }
              else {
                // Without event support only a non-null empty array is accepted, and running,
                // notification and user exit must all be false.
                if (events == null || events.length > 0) {
                  throw new IllegalArgumentException("events has to be String[0] if hasEventProcSupport is false"); //$NON-NLS-1$
                }
                this.imEvents = events;
                if (isEventProcRunning) {
                  throw new IllegalArgumentException("isEventProcRunning has to be false if hasEventProcSupport is false"); //$NON-NLS-1$
                }
                if (isEventNotificationActive) {
                  throw new IllegalArgumentException("isEventNotificationActive has to be false if hasEventProcSupport is false"); //$NON-NLS-1$
                }
                if (isEventUserExitOn) {
                    throw new IllegalArgumentException("isEventUserExitOn has to be false if hasEventProcSupport is false"); //$NON-NLS-1$
                }
            }
            
            this.imHasPeriodicProcSupport = hasPeriodicProcSupport;
            if (hasPeriodicProcSupport) {
              // The base interval is taken as given; only the unsupported branch checks its value.
              this.imBaseInterval = baseInterval;
                this.imIsPeriodicProcRunning = isPeriodicProcRunning;                
              // Running periodic processing needs a positive check interval; for example running =
              // true with 0 or -5 fails.
              if (isPeriodicProcRunning && checkInterval <= 0) {
                throw new IllegalArgumentException("checkInterval can't be null if isPeriodicProcRunning is true"); //$NON-NLS-1$                
              }
                else {                    
                    this.imCheckInterval = checkInterval;
                }
                // Same rules as on the event side: notification and user exit may be on only while
                // running and supported.
                if (!(isPeriodicNotificationActive && (!isPeriodicProcRunning || !hasEmailNotificationSupport))) {
                    this.imIsPeriodicNotificationActive = isPeriodicNotificationActive;
                }
                else {
                  throw new IllegalArgumentException("isPeriodicNotificationActive can't be true if isPeriodicProcRunning is false or hasEmailNotificationSupport is false"); //$NON-NLS-1$
                }
                if (!( (!isPeriodicProcRunning || !hasPerUserExitSupport) && isPerUserExitOn )) {
                    this.imIsPerUserExitOn = isPerUserExitOn;
                }
                else {
                    throw new IllegalArgumentException("isUserExitOn can't be true if isPeriodicProcRunning is false or hasPerUserExitSupport is false"); //$NON-NLS-1$
                }
            } 
              else {
                // Without periodic support every periodic value must be zero or false.
                if (baseInterval > 0) {
                  throw new IllegalArgumentException("baseInterval has to be 0 if periodic procssing in not supported"); //$NON-NLS-1$
                }
                if (isPeriodicProcRunning) {
                  throw new IllegalArgumentException("isPeriodicProcRunning has to be false if periodic procssing in not supported"); //$NON-NLS-1$
                }
                if (checkInterval > 0) {
                  throw new IllegalArgumentException("checkInterval has to be 0 if periodic procssing in not supported"); //$NON-NLS-1$
                }
                if (isPeriodicNotificationActive) {
                  throw new IllegalArgumentException("isPeriodicNotificationActive has to be false if periodic procssing in not supported"); //$NON-NLS-1$
                }
                if (isPerUserExitOn) {
                    throw new IllegalArgumentException("isPerUserExitOn has to be false if periodic procssing in not supported"); //$NON-NLS-1$
                }
            }

            this.imHasEmailNotificationSupport = hasEmailNotificationSupport;
            
            this.imHasEventUserExitSupport = hasEventUserExitSupport;
            this.imHasPerUserExitSupport   = hasPerUserExitSupport;
            
            // Marked as a subsystem without a backing Subsystem, so it takes part in counting
            // while getSubsystem returns null.
            this.imSubsystem = null;
            this.imIsSubsystem = true;
        }
        
        /**
         * Supplies the display name wherever the object is turned into text.
         */
        public String toString() {
            return this.getName();
        }


        /**
         * @return base interval value in seconds
         */
        public synchronized int getBaseInterval() {
            // The accessors are synchronized because worker threads read the support flags while
            // the event dispatch thread updates the state. Each call locks only this wrapper.
            return this.imBaseInterval;
        }

        /**
         * @return check interval value in seconds
         */
        public synchronized int getCheckInterval() {
            return this.imCheckInterval;
        }

        /**
         * @return events
         */
        public synchronized String[] getEvents() {
            return this.imEvents;
        }

        /**
         * @return hasEmailNotificationSupport
         */
        public synchronized boolean hasEmailNotificationSupport() {
            return this.imHasEmailNotificationSupport;
        }

        /**
         * @return hasEventProcSupport
         */
        public synchronized boolean hasEventProcSupport() {
            return this.imHasEventProcSupport;
        }

        /**
         * @return hasPeriodicProcSupport
         */
        public synchronized boolean hasPeriodicProcSupport() {
            return this.imHasPeriodicProcSupport;
        }

        /**
         * @return isEventNotificationOn
         */
        public synchronized boolean isEventNotificationActive() {
            return this.imIsEventNotificationActive;
        }

        /**
         * @return isEventProcRunning
         */
        public synchronized boolean isEventProcRunning() {
            return this.imIsEventProcRunning;
        }

        /**
         * @return isPeriodicNotificationOn
         */
        public synchronized boolean isPeriodicNotificationActive() {
            return this.imIsPeriodicNotificationActive;
        }

        /**
         * @return isPeriodicProcRunning
         */
        public synchronized boolean isPeriodicProcRunning() {
            return this.imIsPeriodicProcRunning;
        }

        /**
         * @return isSubsystem
         */
        public synchronized boolean isSubsystem() {
            return this.imIsSubsystem;
        }

        /**
         * @return isUserExitOn
         */
        public synchronized boolean isPerUserExitOn() {
            return this.imIsPerUserExitOn;
        }

        /**
         * @return name
         */
        public synchronized String getName() {
            return this.imName;
        }

        /**
         * @return selectionState
         */
        public synchronized int getSelectionState() {
            return this.imSelectionState;
        }

        /**
         * @return subsystem
         */
        public synchronized Subsystem getSubsystem() {
            return this.imSubsystem;
        }

        /**
         * @param i baseInterval value in seconds
         */
        public synchronized void setBaseInterval(int i) {
            this.imBaseInterval = i;
        }
        /**
         * @param i check interval value in seconds
         */
        public synchronized void setCheckInterval(int i) {
        
            this.imCheckInterval = i;
        }
        /**
         * @param strings events
         */
        public synchronized void setEvents(String[] strings) {
            this.imEvents = strings;
        }
        /**
         * @param b hasEmailNotificationSupport
         */
        public synchronized void setHasEmailNotificationSupport(boolean b) {
            this.imHasEmailNotificationSupport = b;
        }
        /**
         * @param b hasEventProcSupport
         */
        public synchronized void setHasEventProcSupport(boolean b) {
            this.imHasEventProcSupport = b;
        }
        /**
         * @param b hasPeriodicProcSupport
         */
        public synchronized void setHasPeriodicProcSupport(boolean b) {
            this.imHasPeriodicProcSupport = b;
        }
        /**
         * @param b isEventNotificationOn
         */
        public synchronized void setIsEventNotificationActive(boolean b) {
            this.imIsEventNotificationActive = b;
        }
        /**
         * @param b isEventProcRunning
         */
        public synchronized void setIsEventProcRunning(boolean b) {
            this.imIsEventProcRunning = b;
        }
        /**
         * @param b isPeriodicNotificationOn
         */
        public synchronized void setIsPeriodicNotificationActive(boolean b) {
            this.imIsPeriodicNotificationActive = b;
        }
        /**
         * @param b isPeriodicProcRunning
         */        
        public synchronized void setIsPeriodicProcRunning(boolean b) {
            this.imIsPeriodicProcRunning = b;
        }
        /**
         * @param b isSubsystem
         */
        public synchronized void setIsSubsystem(boolean b) {
            this.imIsSubsystem = b;
        }
        /**
         * @param b isUserExitOn
         */
        public synchronized void setIsPerUserExitOn(boolean b) {
            this.imIsPerUserExitOn = b;
        }
        /**
         * @param string name
         */
        public synchronized void setName(String string) {
            this.imName = string;
        }
        /**
         * @param i selectionState
         */
        public synchronized void setSelectionState(int i) {
            this.imSelectionState = i;
        }
        /**
         * @param subsystem subsystem
         */
        public synchronized void setSubsystem(Subsystem subsystem) {
            this.imSubsystem = subsystem;
        }        
        
        public synchronized boolean hasEventUserExitSupport() {
            return this.imHasEventUserExitSupport;
        }
        
        public synchronized void setHasEventUserExitSupport(boolean hasEventUserExitSupport) {
            this.imHasEventUserExitSupport = hasEventUserExitSupport;
        }
        
        public synchronized boolean hasPerUserExitSupport() {
            return this.imHasPerUserExitSupport;
        }
        
        public synchronized void setHasPerUserExitSupport(boolean hasPerUserExitSupport) {
            this.imHasPerUserExitSupport = hasPerUserExitSupport;
        }
        
        public synchronized boolean isEventUserExitOn() {
            return this.imIsEventUserExitOn;
        }
        
        public synchronized void setIsEventUserExitOn(boolean isEventUserExitOn) {
            this.imIsEventUserExitOn = isEventUserExitOn;
        }
        
        
        /**
         * implementation of comparable interface
         */
        public int compareTo(Object o) {
                
            if (!(o instanceof SubsystemForDisplaying)) {
                throw new IllegalArgumentException("o must be instanceof SubsystemForDisplaying"); //$NON-NLS-1$
            }            
            // Orders by display name with String.compareTo, so the sort in initRootNode is
            // case-sensitive. Comparing with any other type throws IllegalArgumentException.
            return this.imName.compareTo(((SubsystemForDisplaying) o).imName);
        }
    }
    
    /**
     * ListModel for event list.
     */
    private class EventListModel extends javax.swing.AbstractListModel {
        
        /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /**
     * Values returned by getElementAt and switched on by EventListCellRenderer.
     */
    private static final int CHECKED_NONE = 0;
        private static final int CHECKED_PARTIAL = 1;
        private static final int CHECKED_FULL = 2;
        
        /**
         * Number of fully selected subsystems with event support; a row is fully checked when its
         * count reaches this number.
         */
        private int mNoOfEventSupporters = 0;
        /**
         * For each position in mAllEvents, how many selected subsystems process that event. It
         * starts empty, so the list shows no rows before the first refresh.
         */
        private int[] mNoOfEvents = new int[0];
        
      
        /**
         * @param noOfEventSupporters int number of subsystems with event processing support.
         * @param noOfEvents int[] counts per event.
         */
        private void setData(int noOfEventSupporters, int[] noOfEvents) {
            // Replaces both values and notifies the list over the whole range, so every row is
            // repainted.
            mNoOfEventSupporters = noOfEventSupporters;
            mNoOfEvents = noOfEvents;
            this.fireContentsChanged(this, 0, mNoOfEvents.length);
        }
        
        public Object getElementAt(int index) {
            // Example with 3 supporters: a count of 0 gives CHECKED_NONE, 3 gives CHECKED_FULL,
            // and 1 or 2 gives CHECKED_PARTIAL. Zero is tested first, so with no supporters every
            // row is CHECKED_NONE.
            if (mNoOfEvents[index] == 0) {
                return new Integer(CHECKED_NONE);
                }
            else if (mNoOfEvents[index] == mNoOfEventSupporters) {
                return new Integer(CHECKED_FULL);
                }
            else {
                return new Integer(CHECKED_PARTIAL);
            }
        }
        
        public int getSize() {
            return mNoOfEvents.length;
        }
    } // end of inner class EventListModel
    
    /**
     * CellRenderer class for event list.
     */
    private class EventListCellRenderer extends javax.swing.JCheckBox implements ListCellRenderer {

        /** serialVersionUID */
        private static final long serialVersionUID = 1L;

        /**
         * Constructor for EventListCellRenderer.
         */
        private EventListCellRenderer() {
            // Disabled and transparent, so the list only shows which events are processed and
            // cannot be toggled.
            super();
            this.setBorder(BorderFactory.createEmptyBorder(1, 1, 1 , 10));
            this.setEnabled(false);
            this.setOpaque(false);
            this.setBorderPainted(true);
        }
        
        /**
         * Return a component that has been configured to display the specified value. That component's paint method is then called to "render" the cell.
         * 
         *
         * @param list The JList we're painting.
         * @param value The value returned by list.getModel().getElementAt(index).
         * @param index The cells index.
         * @param isSelected True if the specified cell was selected.
         * @param cellHasFocus True if the specified cell has the focus.
         * 
         * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
         */
        public Component getListCellRendererComponent(
            JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            // The row index selects the event name in mAllEvents. A partial state shows a checked
            // box with an added asterisk, while full and none differ only in the check mark.
            switch(((Integer) value).intValue()) {
                case EventListModel.CHECKED_NONE:
                    this.setSelected(false);
                    this.setText(ExceptionMain.translateEventCounterName(mAllEvents[index])); 
                    break;
                case EventListModel.CHECKED_PARTIAL:
                    this.setSelected(true);
                    this.setText(ExceptionMain.translateEventCounterName(mAllEvents[index]) + " " + //$NON-NLS-1$
                                                                   "*"); //$NON-NLS-1$
                    break;
                case EventListModel.CHECKED_FULL:
                    this.setSelected(true);
                    this.setText(ExceptionMain.translateEventCounterName(mAllEvents[index])); 
                    break;
            } // end switch
            
                // The same component is returned for every row and reconfigured each time, as is
                // usual for Swing renderers.
                return this;
        }
    
    }
    
    /**
     * Static, so it cannot reach the dialog; the dialog reads its public check box fields
     * directly.
     */
    private static class IntervalInfoAndEmailNotificationPanel extends JPanel {
        
        /** serialVersionUID */
        private static final long serialVersionUID = 1L;

        /**
         * Null unless the panel was constructed with true; updateBaseIntervalAndInfo checks for
         * null before toggling it.
         */
        public JLabel mIntervalLabel = null;
        public JCheckBox mEmailCheckBox = null;
        public JCheckBox mUserExitCheckBox = null;
        
        /**
         * Constructor for IntervalInfoAndEmailNotificationPanel.
         */
        public IntervalInfoAndEmailNotificationPanel(boolean isIntervalInfoPossible) {
            
            super();
            this.setLayout(new GridBagLayout());
            GridBagConstraints c = null; 
            
            // Row counter advanced for each added component, so the e-mail box lands on row 0 or
            // row 1 depending on the optional label.
            int y = 0;
            
            // interval info is optional
            if (isIntervalInfoPossible) {
                this.mIntervalLabel = new JLabel(ExceptionProcessingActivationNLS.BASE_INTERVAL_INFO);
                c = new GridBagConstraints(0, y++, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 7, 0), 0, 0);                
                this.add(mIntervalLabel, c);
            }
                                    
            // E-Mail Notification
            this.mEmailCheckBox = new JCheckBox(ExceptionProcessingActivationNLS.SEND_EMAIL_NOTIFICATION );
            // A new JCheckBox starts enabled, so this call switches it to disabled and sets the
            // explanatory tooltip at once.
            enableEmailCheckBox(false);
            c = new GridBagConstraints(0, y++, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 5, 0), 0, 0);
            this.add(mEmailCheckBox, c);
            
            // User Exit
            this.mUserExitCheckBox = new JCheckBox(ExceptionProcessingActivationNLS.CALL_USER_EXIT);
            enableUserExitCheckBox(false);
            c = new GridBagConstraints(0, y++, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 7, 0), 0, 0);
            this.add(mUserExitCheckBox, c);
        }
     
        /**
         * Acts only on a real state change. Enabling clears the tooltip to an empty string, and
         * disabling sets the hint text.
         */
        public void enableUserExitCheckBox(boolean enable) {
            if (this.mUserExitCheckBox.isEnabled() != enable) {
                    this.mUserExitCheckBox.setEnabled(enable);
                    this.mUserExitCheckBox.setToolTipText(enable ?
                                                            "" : //$NON-NLS-1$
                            "<html>To be able to use the user exit<br>" +  //$NON-NLS-1$
                            "it must be enabled in the PE Server Properties dialog<br>" + //$NON-NLS-1$
                            "of the instance first.</html>");  //$NON-NLS-1$
                }
            }
        
            /**
             * Same transition rule for the e-mail box: the tooltip changes only together with the
             * enabled state.
             */
            public void enableEmailCheckBox(boolean enable) {
                if (this.mEmailCheckBox.isEnabled() != enable) {
                    this.mEmailCheckBox.setEnabled(enable);
                    this.mEmailCheckBox.setToolTipText(enable ?
                                                          "" : //$NON-NLS-1$                                   
                            "<html>To be able to use the email notification<br>" +  //$NON-NLS-1$
                            "it must be configured in the PE Server Properties dialog<br>" +  //$NON-NLS-1$
                            "of the instance and the Exception Settings dialog first</html>");  //$NON-NLS-1$
                }
            }
    }
    
/**
 * Constructor for this dialog.
 * 
 * @param owner javax.swing.JFrame                  the Owner Frame
 */
public ExceptionProcessingActivation(JFrame owner) {
  
    // Only stores the owner. setupDialog must be called before the dialog is shown, because all
    // working fields are set there.
    super(owner);
  
}

    /**
         * Adds all necessary listeners:
         *     - swing action listener
         *     - swing change listeners
         *     - exception controller listeners
         *     - key and window listeners of the dialog
         *
         */
    private void addAllListeners() {
        
        // Registers only once. The same EventHandler serves tree state changes, all six buttons,
        // key events and window events.
        if (this.mIsFirstListenersInitialization) {
            this.mIsFirstListenersInitialization = false;
            
            this.getTreeCellController().addChangeListener(this.mEventHandler);
            this.getEEPStartButton().addActionListener(this.mEventHandler);
            this.getEEPStopButton().addActionListener(this.mEventHandler);
            this.getPEPStartButton().addActionListener(this.mEventHandler);
            this.getPEPStopButton().addActionListener(this.mEventHandler);
            this.getCloseButton().addActionListener(this.mEventHandler);
            this.getHelpButton().addActionListener(this.mEventHandler);
            // A null controller is tolerated here, although creating wrappers from Subsystem
            // objects has already queried it during setup.
            if (this.mExceptionController != null) {
            this.mExceptionController.addListener(this.mControllerListener);
            }
            this.addKeyListener(this.mEventHandler);
            this.addWindowListener(this.mEventHandler);
            
        }
        
    }
    
  /**
   * This method updates all parts of the Dialog
     * with respect to the current selection states within
     * the tree.
     *
     * Everything within the function is executed on the Event
     * Dispatching Thread
   */
    private void setStateOfEventAndPeriodicPanel() {
        
        // Also called from worker threads and from controller callbacks. Off the event dispatch
        // thread it re-posts itself and returns, so all component changes happen on that thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            Runnable r = new Runnable() {
                
                public void run() {
                    
                    ExceptionProcessingActivation.this.setStateOfEventAndPeriodicPanel();
                }
            };
            
            SwingUtilities.invokeLater(r);
            return;
        }
            
            // The counters cover only fully selected subsystem nodes, and the two interval
            // variables collect either a common value or a marker.
            int noOfSubs = 0;
            int noOfEmailNotificationSupporters = 0;            
            int baseInterval = 0;
            boolean isBaseIntervalFirstRound = true;
            int checkInterval = 0;
            boolean isCheckIntervalFirstRound = true;
            int noOfPeriodicProcSupporters = 0;
          int noOfPeriodicProcRunners = 0;
            int noOfPeriodicNotificators = 0;
            int noOfPeriodicUserExitSupporters = 0;
            int noOfPeriodicUserExitOn = 0;
          int noOfEventProcSupporters = 0;
          int noOfEventProcRunners = 0;
          int noOfEventNotificators = 0;
            int noOfEventUserExitSupporters = 0;
            int noOfEventUserExitOn = 0;
          // One counter per known event, indexed through mAllEventsIndex.
          int[] noOfEvents = new int[this.mAllEvents.length];
            for (int i = 0; i < noOfEvents.length; i++) noOfEvents[i] = 0;
            // cycle through all tree nodes
          java.util.Enumeration enumeration = this.mTreeRootNode.breadthFirstEnumeration();
            DefaultMutableTreeNode treeNode = null;
            SubsystemForDisplaying subForDis = null;
          while (enumeration.hasMoreElements()) {
            treeNode = (DefaultMutableTreeNode) enumeration.nextElement();
            subForDis = (SubsystemForDisplaying) treeNode.getUserObject();
            // for each marked subsystem node
                if (subForDis.isSubsystem() && (2 == subForDis.getSelectionState())) {
                    // base and check interval are only valid if all selected subsystems share the same value
                    if (subForDis.hasPeriodicProcSupport()) {
                        // The first supporting subsystem sets baseInterval, and any later mismatch
                        // sets -1, which then never matches again. Example: base intervals 60, 60,
                        // 120 give 60, 60, then -1.
                        if (isBaseIntervalFirstRound) {
                            baseInterval = subForDis.getBaseInterval();
                            isBaseIntervalFirstRound = false;
                        }
                        else {
                            if (baseInterval != subForDis.getBaseInterval()) {
                                // indicates, that subsystems have different intervals
                                baseInterval = ExceptionProcessingActivation.BI_MORE_SUBS_SELETED; 
                            }
                        }
                    
                        // Only running subsystems contribute a check interval. A mismatch sets 0,
                        // which differs from every positive value, so the result stays 0. Example:
                        // 300 and 600 give 0.
                        if (subForDis.isPeriodicProcRunning()) {
                            if (isCheckIntervalFirstRound) {
                                checkInterval = subForDis.getCheckInterval();
                                isCheckIntervalFirstRound = false;
                            }
                            else {
                                if (checkInterval != subForDis.getCheckInterval()) {
                                    // indicates, that subsystems have different intervals to be checked
                                    checkInterval = ExceptionProcessingActivation.BI_NO_SUB_SELECTED;
                }
                            }
                        } // end if 
                    } // end if hasPeriodicProcSupport
                    
                    // Counts every fully selected subsystem, supported or not. The panels use this
                    // count to tell "nothing selected" apart from "selected but unsupported".
                    noOfSubs++;

                    // counts enabled subsystems for event exception processing
                    if (subForDis.hasEventProcSupport()) {
                        noOfEventProcSupporters++;
                    }
                    
                    // counts enabled subsystems for e-mail notifcation
                    if (subForDis.hasEmailNotificationSupport()) {
                        noOfEmailNotificationSupporters++;
                    }
                    
                    // count enabled subsystems for periodic exception processing
                    if (subForDis.hasPeriodicProcSupport()) {
                    	noOfPeriodicProcSupporters++;
                    }
                    
                    // running event exception processing
                    if (subForDis.isEventProcRunning()) {
                      noOfEventProcRunners++;
                    }
                    
                    // event exception processing with notification on
                    if (subForDis.isEventNotificationActive()) {
                      noOfEventNotificators++;
                    }
                    
                    // periodic exception processing running
                    if (subForDis.isPeriodicProcRunning()) {
                    	noOfPeriodicProcRunners++;
                    }

                    // periodic exception processing with notification on
                    if (subForDis.isPeriodicNotificationActive()) {
                    	noOfPeriodicNotificators++;
                    }
                    
                    // periodic exception processing with user exit on
                    if (subForDis.isPerUserExitOn()) {
                        noOfPeriodicUserExitOn++;
                    }
                    
                    // event exception processing with user exit on
                    if (subForDis.isEventUserExitOn()) {
                        noOfEventUserExitOn++;
                    }
                    
                    // count number of subsystems available for per user exit
                    if (subForDis.hasPerUserExitSupport()) {
                        noOfPeriodicUserExitSupporters++;
                    }
                    
                    // count number of subsystems available for event user exit
                    if (subForDis.hasEventUserExitSupport()) {
                        noOfEventUserExitSupporters++;
                    }

                    // counts supported events for every existing event type
                    for (int i = 0; i < subForDis.getEvents().length; i++) {
                      // Each event a selected subsystem reports adds one at that event's position.
                      // A name missing from mAllEventsIndex makes the unboxing fail.
                      noOfEvents[((Integer)this.mAllEventsIndex.get(subForDis.getEvents()[i])).intValue()]++;
                    } // end for
                } // end if
            } // hasMoreElements
            
            // Set predetermined Base interval value
            this.mBaseInterval = baseInterval;
            
            // EEP Panel
            this.setStateOfEventPanel(noOfSubs, noOfEmailNotificationSupporters,
                                                  noOfEventProcSupporters, noOfEventProcRunners, 
                                                  noOfEventNotificators, noOfEvents,
                                                  noOfEventUserExitSupporters, noOfEventUserExitOn);
            
            // PEP Panel
            this.setStateOfPeriodicPanel(noOfSubs, noOfEmailNotificationSupporters,
                                                     baseInterval, checkInterval, 
                                                     noOfPeriodicProcSupporters, noOfPeriodicProcRunners, 
                                                     noOfPeriodicNotificators,
                                                     noOfPeriodicUserExitOn, noOfPeriodicUserExitSupporters);
            
            // Get exact size
                this.pack();
    }

  /**
   * invoked from setStateOfEventAndPeriodicPanel()
   *
     * @param noOfSubs
     * @param noOfEmailNotificationSupporters
     * @param noOfEventProcSupporters
     * @param noOfEventProcRunners
     * @param noOfEventNotificators
     * @param noOfEvents
     * @param noOfEventUserExitSupporters
     * @param noOfEventUserExitOn
     */
    private void setStateOfEventPanel(int noOfSubs, int noOfEmailNotificationSupporters, 
                                        int noOfEventProcSupporters, int noOfEventProcRunners, 
                                        int noOfEventNotificators, int[] noOfEvents,
                                        int noOfEventUserExitSupporters, int noOfEventUserExitOn) {
        
        // Some subsystems are selected but none supports event processing. The panel is replaced
        // once by the explanatory text area in the same grid cell, and the method returns without
        // touching buttons or check boxes.
        if (noOfEventProcSupporters == 0 && noOfSubs > 0) {
          if (this.getEEPErrorTextArea().getParent() == null) {
        	 JPanel parent = (JPanel) this.getEEPPanel().getParent();
          parent.remove(this.getEEPPanel());
        	 parent.add(this.getEEPErrorTextArea(), this.getEEPPanelConstr());
          }
          return;
        } // end if
        else {
            // Otherwise, including when nothing is selected, the real panel is put back if the
            // text area is currently showing.
            if (this.getEEPPanel().getParent() == null) {
              JPanel parent = (JPanel) this.getEEPErrorTextArea().getParent();
              parent.remove(this.getEEPErrorTextArea());
              parent.add(this.getEEPPanel(), this.getEEPPanelConstr());
            }
          } // end else

            // set START and STOP Button regarding EventProcRunners
        if (noOfEventProcRunners == 0 && noOfEventProcSupporters > 0) {
          // Start is offered only when some selected subsystem supports event processing and none
          // is running it.
          this.getEEPStartButton().setEnabled(true);
          this.getEEPStopButton().setEnabled(false);
          // manipulate Icon
                this.getEEPStatusStringLabel().setText(ExceptionProcessingActivationNLS.STOPPED);
                this.getEEPStatusStringLabel().setIcon(this.mStopedIcon);
            } else if (noOfEventProcRunners > 0) {
          // Any running subsystem disables Start, even if others are stopped. For example, 3
          // supporters with 1 running enables only Stop and blanks the status.
          this.getEEPStartButton().setEnabled(false);
          this.getEEPStopButton().setEnabled(true);
          // All supporters running shows RUNNING with its icon; a mix of running and stopped shows
          // a blank text.
          if (noOfEventProcSupporters == noOfEventProcRunners) {
            this.getEEPStatusStringLabel().setText(ExceptionProcessingActivationNLS.RUNNING);
            this.getEEPStatusStringLabel().setIcon(this.mRunningIcon);
          } // end if
          else {
            this.getEEPStatusStringLabel().setText(" ");  //$NON-NLS-1$
            this.getEEPStatusStringLabel().setIcon(null);
          } // end else
                
            } else {
          // no Event Processors support for current Selection of Subsystems
          // or no subsystems are selected
          this.getEEPStartButton().setEnabled(false);
          this.getEEPStopButton().setEnabled(false);
                this.getEEPStatusStringLabel().setText(" ");  //$NON-NLS-1$
                this.getEEPStatusStringLabel().setIcon(null);
            } // end else
        
            // Set Event List First
            this.mEventListModel.setData(noOfEventProcSupporters, noOfEvents);
            
            // enable Send E-Mail & User Exit Checkbox
            if (!this.mIsEmailNotificationSettingValid) {
            	// The e-mail box is disabled when the global settings are invalid or no selected
            	// subsystem supports notification; its selection is left as it is.
            	this.ivjEEPIntervalInfoAndEmailNotificationPanel.
            	     enableEmailCheckBox(false); // always off
            } else if (noOfEmailNotificationSupporters == 0) {
            	this.ivjEEPIntervalInfoAndEmailNotificationPanel.
            	     enableEmailCheckBox(false); // always off
            } else {
            	// Editable only while Start is enabled. While Stop is enabled it shows whether any
            	// selected subsystem has notification active.
            	this.ivjEEPIntervalInfoAndEmailNotificationPanel.
                        enableEmailCheckBox(this.getEEPStartButton().isEnabled());
              if (this.getEEPStopButton().isEnabled()) {
                this.ivjEEPIntervalInfoAndEmailNotificationPanel.mEmailCheckBox.
                        setSelected(noOfEventNotificators != 0);
              } // end if
            } // end else
              
            // Only on UWO, the only OS where the event panel shows these check boxes.
            if (2 == this.mOS) {
                // When no selected subsystem supports the event user exit, the box is disabled and
                // cleared.
                if (noOfEventUserExitSupporters == 0) {
                    // no users exit
                    this.ivjEEPIntervalInfoAndEmailNotificationPanel.enableUserExitCheckBox(false);
                    this.ivjEEPIntervalInfoAndEmailNotificationPanel.mUserExitCheckBox.setSelected(false);
                }
                else if (this.getEEPStopButton().isEnabled()) {
                    // While event processing runs, the box is read-only and shows whether any
                    // selected subsystem has the user exit on.
                    this.ivjEEPIntervalInfoAndEmailNotificationPanel.enableUserExitCheckBox(false);
                    this.ivjEEPIntervalInfoAndEmailNotificationPanel.mUserExitCheckBox.setSelected(noOfEventUserExitOn > 0);
                }
                else {
                    // Otherwise the box is enabled and keeps the user's last choice.
                    this.ivjEEPIntervalInfoAndEmailNotificationPanel.enableUserExitCheckBox(true);
                }
            }
    } // end of setStateOfEventPanel

  /**
   * invoked from setStateOfEventAndPeriodicPanel()
   *
     * @param noOfSubs
     * @param noOfEmailNotificationSupporters
     * @param baseInterval
     * @param checkInterval
     * @param noOfPeriodicProcSupporters
     * @param noOfPeriodicProcRunners
     * @param noOfPeriodicNotificators
     * @param noOfPeriodicUserExitOn
     * @param noOfPerUserExitSupporters
     */
    private void setStateOfPeriodicPanel(int noOfSubs, int noOfEmailNotificationSupporters,
                                         int baseInterval, int checkInterval, 
                                         int noOfPeriodicProcSupporters, int noOfPeriodicProcRunners, 
                                         int noOfPeriodicNotificators,
                                         int noOfPeriodicUserExitOn, int noOfPerUserExitSupporters) {
                                         
            // Same swap as for the event panel. The parent is also invalidated and repainted so
            // the exchanged component shows at once.
            if (noOfPeriodicProcSupporters == 0 && noOfSubs > 0) {
               if (this.getPEPErrorTextArea().getParent() == null) {
                JPanel parent = (JPanel) this.getPEPPanel().getParent();
                parent.remove(this.getPEPPanel());
                parent.add(this.getPEPErrorTextArea(), this.getPEPPanelConstr());
                  parent.invalidate();
                parent.repaint();
              }
              return;
            } // end if
            else {
                if (this.getPEPPanel().getParent() == null) {
                    JPanel parent = (JPanel) this.getPEPErrorTextArea().getParent();
                    parent.remove(this.getPEPErrorTextArea());
                    parent.add(this.getPEPPanel(), this.getPEPPanelConstr());
                    parent.invalidate();
                    parent.repaint();
                }
            } // end else
            
              // set Start Stop Buttons regarding PeriodicProcRunners
              if (noOfPeriodicProcRunners == 0 && noOfPeriodicProcSupporters > 0) {
                // Start requires at least one supporter and no runner; a single runner disables
                // Start; all supporters running shows RUNNING.
                this.getPEPStartButton().setEnabled(true);
                    this.getPEPStopButton().setEnabled(false);
                    this.getPEPStatusStringLabel().setIcon(this.mStopedIcon);
                this.getPEPStatusStringLabel().setText(ExceptionProcessingActivationNLS.STOPPED);
                } else if (noOfPeriodicProcRunners > 0) {
                this.getPEPStartButton().setEnabled(false);
                this.getPEPStopButton().setEnabled(true);

                if (noOfPeriodicProcSupporters == noOfPeriodicProcRunners) {
                        this.getPEPStatusStringLabel().setIcon(this.mRunningIcon);
                  this.getPEPStatusStringLabel().setText(ExceptionProcessingActivationNLS.RUNNING);
                } // end if
                else {
                        this.getPEPStatusStringLabel().setIcon(null);
                  this.getPEPStatusStringLabel().setText(" ");  //$NON-NLS-1$
                } // end else
                } else { 
                // no periodic processing support for current Selection of Subsystems
                // or no subsystems are selected
                this.getPEPStartButton().setEnabled(false);
                    this.getPEPStopButton().setEnabled(false);
                    this.getPEPStatusStringLabel().setIcon(null);
                this.getPEPStatusStringLabel().setText(" ");  //$NON-NLS-1$
                } // end else
                
            // The threshold combo follows the Start button but is changed only on a transition, so
            // repeated refreshes do not add placeholders twice.
            boolean isEnabled = this.getPEPStartButton().isEnabled();
            // threshold set combo box for UWO as well as z/OS
                if (isEnabled != this.ivjPEPThresholdsCombobox.isEnabled()) {
                    if (isEnabled) {
                        // The placeholder is removed first, so only real threshold models can be
                        // chosen while the combo is enabled.
                        this.ivjPEPThresholdsCombobox.removeItem(EMPTY_STR); // remove, if empty
                    this.ivjPEPThresholdsCombobox.setEnabled(true);
                    }
                    else {
                        // set Empty set as control element
                this.ivjPEPThresholdsCombobox.setEnabled(false);
                    // When the combo is disabled and models exist, a blank placeholder is appended
                    // and selected, so the box shows empty instead of a stale set.
                    if (this.ivjPEPThresholdsCombobox.getModel().getSize() > 0) {
                        this.ivjPEPThresholdsCombobox.addItem(EMPTY_STR);
                        this.ivjPEPThresholdsCombobox.setSelectedItem(EMPTY_STR);
                    }
                    }
                }
                
                // The interval field is editable only while Start is enabled.
                this.getPEPIntervalTextField().setEnabled(this.getPEPStartButton().isEnabled());
            // On z/OS, while running, the field shows the common check interval in seconds, or a
            // blank when the selection differs (0). When nothing is selected it is cleared;
            // otherwise the user's text stays.
            if (1 == this.mOS) {
                    if (this.getPEPStopButton().isEnabled()) {
                    this.getPEPIntervalTextField().setText(checkInterval > 0 ? Integer.toString(checkInterval) : EMPTY_STR);
                    }
                    else if (noOfSubs == 0) {
                        this.getPEPIntervalTextField().setText(EMPTY_STR);
                    }
                }
                else {
                    // UWO
                if (this.getPEPStopButton().isEnabled()) {
                    // On UWO the field shows the multiplier check / base with integer division,
                    // e.g. 600 / 60 = 10 and 650 / 60 = 10. Differing base intervals (-1) or
                    // differing check intervals (0) leave it blank.
                    if (baseInterval > 0 && checkInterval > 0) {                    
                    	this.getPEPIntervalTextField().setText(Integer.toString(checkInterval / baseInterval));
                    }
                    else {
                    	this.getPEPIntervalTextField().setText(EMPTY_STR);
                }
                    }
                else if (noOfSubs == 0) {
                    this.getPEPIntervalTextField().setText(EMPTY_STR);
                    }
                    
                    // Update Base Interval as well as Multiplier info
                    this.updateBaseIntervalAndInfo();
                    
                }
            // The z/OS user exit box is editable only while Start is enabled, shows whether any
            // running subsystem has it on, and is cleared when nothing is selected. The UWO branch
            // below applies the event panel's rules to the periodic counts.
            if (1 == this.mOS) {
                    this.getPEPUserExitCheckBox().setEnabled(this.getPEPStartButton().isEnabled());
                if (this.getPEPStopButton().isEnabled()) {
                    this.getPEPUserExitCheckBox().setSelected(noOfPeriodicUserExitOn != 0);
                    }
                else if (noOfSubs == 0) {
                    this.getPEPUserExitCheckBox().setSelected(false);
                    }
                }
                else if (2 == this.mOS) {
                    // UWO VERSION
                    if (noOfPerUserExitSupporters == 0) {
                        // no users exit
                        this.ivjPEPIntervalInfoAndEmailNotificationPanel.enableUserExitCheckBox(false);
                        this.ivjPEPIntervalInfoAndEmailNotificationPanel.mUserExitCheckBox.setSelected(false);
                    }
                    else if (this.getPEPStopButton().isEnabled()) {
                        this.ivjPEPIntervalInfoAndEmailNotificationPanel.enableUserExitCheckBox(false);
                        this.ivjPEPIntervalInfoAndEmailNotificationPanel.mUserExitCheckBox.setSelected(noOfPeriodicUserExitOn > 0);
                    }
                    else {
                        this.ivjPEPIntervalInfoAndEmailNotificationPanel.enableUserExitCheckBox(true);
                    }
                }
            // Email Notification
            if (!this.mIsEmailNotificationSettingValid) {
            	// Same e-mail rules as the event panel, driven by the periodic Start and Stop
            	// buttons and the periodic notification count.
            	this.ivjPEPIntervalInfoAndEmailNotificationPanel.enableEmailCheckBox(false); // always off
            }
            else if (noOfEmailNotificationSupporters == 0) {
            	this.ivjPEPIntervalInfoAndEmailNotificationPanel.enableEmailCheckBox(false); // always off
            	}
            else {
            	this.ivjPEPIntervalInfoAndEmailNotificationPanel.
                        enableEmailCheckBox(this.getPEPStartButton().isEnabled());
                    if (this.getPEPStopButton().isEnabled()) {
                    this.ivjPEPIntervalInfoAndEmailNotificationPanel.mEmailCheckBox.
                            setSelected(noOfPeriodicNotificators != 0);
                    }
                }
        }  // end of setStateOfPeriodicPanel
  
  /**
     * Dialog dispose:
     * stores the dialog settings persistently
   */
  public void dispose() {
    
      // Listeners are removed first, so no button click or controller callback reaches the dialog
      // while it is being torn down.
      this.removeAllListeners();
      
        int x;
        int y;
        Rectangle bounds = this.getBounds();

        x = bounds.x;
        y = bounds.y;
        
        this.mDialogModel.setX(x);
        this.mDialogModel.setY(y);
        // When the combo is disabled at close, the saved index is that of the blank placeholder
        // after the n models, i.e. n. On the next opening n is not below the item count, so
        // initPEPThresholdComboBox ignores it.
        this.mDialogModel.setThresholdsSelectedItem(this.ivjPEPThresholdsCombobox.getSelectedIndex());
        try {
            // Saved as seconds, although on UWO the field holds a multiplier. Text that does not
            // parse, such as an empty field, stores 60.
            this.mDialogModel.setIntervalSeconds(Integer.parseInt(this.getPEPIntervalTextField().getText()));
        }
        catch (NumberFormatException e) {
            this.mDialogModel.setIntervalSeconds(60);
        }
        // On UWO this box is never laid out. The getter creates it here if needed, so the restored
        // value is simply written back.
        this.mDialogModel.setUserExit(this.getPEPUserExitCheckBox().isSelected());
        
        // Stored under the same category and key that initMemberVariables reads.
        com.ibm.db2pm.services.model.persistence.PersistenceHandler.setPersistentObject(
                "ExceptionProcessing", //$NON-NLS-1$
                "ExceptionProcessingActivationDialog", //$NON-NLS-1$
                this.mDialogModel);
      
      super.dispose();
  }
  

  /**
   * Fills Threshold Combo Box with 
   * Configuration Models of the active OS
   */
    private void initPEPThresholdComboBox() throws IllegalArgumentException {
  
            // The manager singleton must exist; otherwise setup fails with
            // IllegalArgumentException.
            if (ThresholdConfigurationModelManager.getInstance() == null) {
          throw new IllegalArgumentException("No or wrong ThresholdConfigurationModelManager passes."); //$NON-NLS-1$
        }
            
            this.ivjPEPThresholdsCombobox = new javax.swing.JComboBox();
            this.ivjPEPThresholdsCombobox.setName("PEPThresholdsCombobox");  //$NON-NLS-1$
            this.ivjPEPThresholdsCombobox.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_THRESHOLDS);
        
            // One iterator over all configurations; only the block matching mOS consumes it.
            java.util.Iterator thresholdModelIterator = ThresholdConfigurationModelManager.getInstance().getAllThresholdConfigurations().iterator();
        
            // UWO keeps configurations whose operating system is multiplatforms, and z/OS keeps
            // those marked zos; all others are left out.
            if (2 == this.mOS) {
                ThresholdConfigurationModel tcm = null;
                while (thresholdModelIterator.hasNext()) {
                    tcm = (ThresholdConfigurationModel) thresholdModelIterator.next();
                    // only multiplatform configurations
                    if ("multiplatforms".equals(tcm.getOperatingSystem())) { //$NON-NLS-1$
                        this.ivjPEPThresholdsCombobox.addItem(tcm);
                    }
                }
            } // end (UWO)
            
            if (1 == this.mOS) {
                ThresholdConfigurationModel tcm = null;
                while (thresholdModelIterator.hasNext()) {
                    tcm = (ThresholdConfigurationModel) thresholdModelIterator.next();
                    // only z/OS configurations
                    if ("zos".equals(tcm.getOperatingSystem())) { //$NON-NLS-1$
                    	this.ivjPEPThresholdsCombobox.addItem(tcm);
                    }
                }
            } // end (ZOS)
            
            // Restores the saved position only if it lies within the current item count; otherwise
            // the combo keeps its default selection.
            int selectedItem = this.mDialogModel.getThresholdsSelectedItem();
            if (selectedItem < this.ivjPEPThresholdsCombobox.getItemCount()) { 
                // only set if item of this position available
                this.ivjPEPThresholdsCombobox.setSelectedIndex(selectedItem);
            }

    }


    /**
     * Builds the multi-subsystem layout: label and tree on the left, the Activation label with the
     * event and periodic panels on the right, and the Close and Help buttons below the right
     * column.
     */
    private javax.swing.JPanel getActivationContentPaneNoSubsystemSelected() {
    
      java.awt.GridBagConstraints c = null;
  
      javax.swing.JPanel leftPanel = new javax.swing.JPanel();
      leftPanel.setLayout(new GridBagLayout());
    
      javax.swing.JLabel subsystemsLabel = new javax.swing.JLabel();
      subsystemsLabel.setName("SubsystemsLabel"); //$NON-NLS-1$
    subsystemsLabel.setText(ExceptionProcessingActivationNLS.SUBSYSTEMS);
      // The generic label text is replaced at once by the OS-specific one.
      if (2 == this.mOS) {
        subsystemsLabel.setText(ExceptionProcessingActivationNLS.DB2_INSTANCES);
        
      } else {
        subsystemsLabel.setText(ExceptionProcessingActivationNLS.DB2_SUBSYSTEMS);
      }
    // Links the label to the tree, creating the tree on first call, and gives it mnemonic S.
    subsystemsLabel.setLabelFor(this.getSubsystemsTree());
    subsystemsLabel.setDisplayedMnemonic(KeyEvent.VK_S);
    c = new java.awt.GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.anchor = java.awt.GridBagConstraints.NORTHWEST;
      c.insets = new java.awt.Insets(10, 10, 0, 7);
    leftPanel.add(subsystemsLabel, c);
    
      javax.swing.JScrollPane subsystemsScrollPane = new javax.swing.JScrollPane();
      subsystemsScrollPane.setName("SubsystemsScrollPane"); //$NON-NLS-1$
    subsystemsScrollPane.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_AVAILABLE_SUBSYSTEMS);
    subsystemsScrollPane.setViewportView(this.getSubsystemsTree());
    c = new java.awt.GridBagConstraints();
      c.gridx = 0;
      c.gridy = 1;
      c.fill = java.awt.GridBagConstraints.BOTH;
      c.weightx = 1;
      c.weighty = 1;
      c.insets = new java.awt.Insets(7, 10, 0, 0);
    leftPanel.add(subsystemsScrollPane, c);

    javax.swing.JPanel rightPanel = new javax.swing.JPanel();
    rightPanel.setLayout(new GridBagLayout());
    
      javax.swing.JLabel activationLabel = new javax.swing.JLabel();
      activationLabel.setName("ActivationLabel"); //$NON-NLS-1$
    activationLabel.setText(ExceptionProcessingActivationNLS.ACTIVATION);
    c = new java.awt.GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.anchor = java.awt.GridBagConstraints.NORTHWEST;
      c.insets = new java.awt.Insets(10, 10, 0, 7);
    rightPanel.add(activationLabel, c);

    // Both panels are added with the shared constraints objects, so the later swaps with the error
    // text areas land in the same cells.
    rightPanel.add(this.getEEPPanel(), this.getEEPPanelConstr());
    rightPanel.add(this.getPEPPanel(), this.getPEPPanelConstr());
    
      javax.swing.JPanel activationContentPane = new javax.swing.JPanel();
      activationContentPane.setName("ActivationContentPane"); //$NON-NLS-1$
      activationContentPane.setLayout(new GridBagLayout());
    c = new java.awt.GridBagConstraints();
      c.gridx = 1;
      c.gridy = 0;
      c.fill = java.awt.GridBagConstraints.BOTH;
      c.weightx = 1;
      c.weighty = 1;
    activationContentPane.add(rightPanel, c);
    c = new java.awt.GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.fill = java.awt.GridBagConstraints.BOTH;
      c.weightx = 1;
      c.weighty = 1;
    activationContentPane.add(leftPanel, c);
    c = new java.awt.GridBagConstraints();
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 2;
      c.anchor = java.awt.GridBagConstraints.SOUTHEAST;
      c.insets = new java.awt.Insets(10, 0, 10, 10);
    activationContentPane.add(this.getButtonsPanel(), c);
    
      return activationContentPane;
  }
  

  /**
   * Single-subsystem layout without a tree: the event panel at row 0 and the periodic panel at row
   * 1 through their constraints, and the buttons at row 2.
   */
  private javax.swing.JPanel getActivationContentPaneSubsystemSelected() {
    
      javax.swing.JPanel activationContentPane = new javax.swing.JPanel();
      activationContentPane.setName("ActivationContentPane"); //$NON-NLS-1$
      activationContentPane.setLayout(new GridBagLayout());

    activationContentPane.add(this.getPEPPanel(), this.getPEPPanelConstr());
    activationContentPane.add(this.getEEPPanel(), this.getEEPPanelConstr());
      
      java.awt.GridBagConstraints c = null;
      c = new java.awt.GridBagConstraints();
      c.gridx = 0;
      c.gridy = 2;
      c.anchor = java.awt.GridBagConstraints.SOUTHEAST;
      c.insets = new java.awt.Insets(10, 0, 10, 10);
    activationContentPane.add(this.getButtonsPanel(), c);

      return activationContentPane;
  }

  /**
   * Builds the periodic panel once. It holds the start and stop buttons, title, status, threshold
   * combo and interval field, followed by either the z/OS user exit row or the UWO base interval
   * field and check box panel.
   */
  private javax.swing.JPanel getPEPPanel() {
  
      // Controls span from column 2 on. UWO needs one more column for the base interval field at
      // column 4.
      int GRID_WIDTH;
      if (1 == this.mOS) {
            GRID_WIDTH = 2;
        }
        else {
            GRID_WIDTH = 3;
        }
    // mOS and the threshold combo must be set before the first call, because both are read while
    // the panel is built.
    if (this.ivjPEPPanel == null) {

            this.ivjPEPPanel = new javax.swing.JPanel();
            this.ivjPEPPanel.setName("BottomPanel");  //$NON-NLS-1$
            this.ivjPEPPanel.setLayout(new GridBagLayout());
            
      java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
        
      // START BUTTON
      c.gridx = 0;
      c.gridy = 0;  
      c.fill = java.awt.GridBagConstraints.BOTH;
            c.insets = new java.awt.Insets(10, 10, 0, 0);
      c.fill = java.awt.GridBagConstraints.BOTH;
      this.ivjPEPPanel.add(this.getPEPStartButton(), c);

      // STOP BUTTON
      c = new java.awt.GridBagConstraints();
      c.gridx = 1;
      c.gridy = 0;
      c.fill = java.awt.GridBagConstraints.BOTH;
            c.insets = new java.awt.Insets(10, 5, 0, 0);
      c.fill = java.awt.GridBagConstraints.BOTH;
      this.ivjPEPPanel.add(this.getPEPStopButton(), c);

      // Periodic Exception Processing Header
      javax.swing.JLabel pepTitleLabel = new javax.swing.JLabel();
      pepTitleLabel.setName("PEPTitleLabel");  //$NON-NLS-1$
            pepTitleLabel.setText(ExceptionProcessingActivationNLS.PERIODIC_EXCEPTION_PROCESSING);
            pepTitleLabel.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.PERIODIC_EXCEPTION_PROCESSING);
      pepTitleLabel.setDisplayedMnemonic(KeyEvent.VK_P);
      
      c = new java.awt.GridBagConstraints();
      c.gridx = 2;
      c.gridy = 0;
            c.gridwidth = GRID_WIDTH;
      c.fill = java.awt.GridBagConstraints.HORIZONTAL;
      c.insets = new java.awt.Insets(10, 5, 0, 10);
      this.ivjPEPPanel.add(pepTitleLabel, c);
    
      // Status Label
      javax.swing.JLabel pepStatusTitleLabel = new javax.swing.JLabel();
      pepStatusTitleLabel.setName("PEPStatusTitleLabel");  //$NON-NLS-1$
            pepStatusTitleLabel.setText(ExceptionProcessingActivationNLS.STATUS);
            pepStatusTitleLabel.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.STATUS);
      
      c = new java.awt.GridBagConstraints();
      c.gridx = 2;
      c.gridy = 1;
      c.anchor = java.awt.GridBagConstraints.WEST;
      c.insets = new java.awt.Insets(7, 5, 0, 0);
      this.ivjPEPPanel.add(pepStatusTitleLabel, c);
      
      c = new java.awt.GridBagConstraints();
      c.gridx = 3;
      c.gridy = 1;
            c.gridwidth = GRID_WIDTH - 1;
      c.fill = java.awt.GridBagConstraints.HORIZONTAL;
      
      c.insets = new java.awt.Insets(7, 5, 0, 10);
      this.ivjPEPPanel.add(this.getPEPStatusStringLabel(), c);
      
      // Threshold Combo Box
      javax.swing.JLabel thresholdsLabel = new JLabel(ExceptionProcessingActivationNLS.THRESHOLD_SET);
            thresholdsLabel.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.THRESHOLD_SET);
            // The combo created in initPEPThresholdComboBox is referenced directly, so that method
            // must run earlier, as initMemberVariables ensures.
            thresholdsLabel.setLabelFor(this.ivjPEPThresholdsCombobox);
      thresholdsLabel.setDisplayedMnemonic(KeyEvent.VK_T);
      
      c = new GridBagConstraints();
      c.gridx = 2;
      c.gridy = 2;
      c.anchor = java.awt.GridBagConstraints.WEST;
      c.insets = new java.awt.Insets(7, 5, 0, 0);
      this.ivjPEPPanel.add(thresholdsLabel, c);
      
      c = new java.awt.GridBagConstraints();
      c.gridx = 3;
      c.gridy = 2;
            c.gridwidth = GRID_WIDTH - 1;
      c.fill = java.awt.GridBagConstraints.HORIZONTAL;
      c.insets = new java.awt.Insets(7, 5, 0, 10);
      this.ivjPEPPanel.add(this.ivjPEPThresholdsCombobox, c);
      
      
      // Interval Seconds
            javax.swing.JLabel pepIntervalLabel = new javax.swing.JLabel();
      pepIntervalLabel.setName("PEPIntervalSecondsLabel");  //$NON-NLS-1$
            // The visible label says multiplier on UWO and seconds on z/OS, matching what the
            // field holds on each OS.
            if (2 == this.mOS) {
                pepIntervalLabel.setText(ExceptionProcessingActivationNLS.INTERVAL_MULTIPLIER);    
        } else {
                pepIntervalLabel.setText(ExceptionProcessingActivationNLS.INTERVAL_SECONDS);
        }
            pepIntervalLabel.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.INTERVAL_MULTIPLIER);
      pepIntervalLabel.setLabelFor(this.getPEPIntervalTextField());
      pepIntervalLabel.setDisplayedMnemonic(KeyEvent.VK_I);
      
      c = new java.awt.GridBagConstraints();
      c.gridx = 2;
      c.gridy = 3;
      c.anchor = java.awt.GridBagConstraints.WEST;
      c.insets = new java.awt.Insets(7, 5, 0, 0);
      this.ivjPEPPanel.add(pepIntervalLabel, c);
      
      c = new java.awt.GridBagConstraints();
      c.gridx = 3;
      c.gridy = 3;
      c.anchor = java.awt.GridBagConstraints.WEST;
      c.fill = java.awt.GridBagConstraints.HORIZONTAL;
      c.insets = new java.awt.Insets(7, 5, 0, 10);
      this.ivjPEPPanel.add(this.getPEPIntervalTextField(), c);
      
	  // User exit (z/OS) or base interval and notification panel (UWO)
        if (this.mOS == 1) {
	      // User Exit Label                    
	        javax.swing.JLabel pepUserExitLabel = new javax.swing.JLabel();
	        pepUserExitLabel.setName("PEPUserExitLabel");  //$NON-NLS-1$
	        pepUserExitLabel.setText(ExceptionProcessingActivationNLS.USER_EXIT);
	        pepUserExitLabel.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.USER_EXIT);
	      pepUserExitLabel.setDisplayedMnemonic(KeyEvent.VK_U);
	        // no tooltip text
	      c = new java.awt.GridBagConstraints();
	      c.gridx = 2;
	      c.gridy = 4;
	        c.anchor = java.awt.GridBagConstraints.WEST;
	      c.insets = new java.awt.Insets(7, 5, 0, 0);
	      this.ivjPEPPanel.add(pepUserExitLabel, c);
	    
	      // User Exit Check Box
	      c = new java.awt.GridBagConstraints();
	        c.gridx = 3;
	      c.gridy = 4;
	        c.weightx = 1;
	      c.anchor = java.awt.GridBagConstraints.WEST;
	      c.insets = new java.awt.Insets(7, 5, 0, 10);
	      this.ivjPEPPanel.add(this.getPEPUserExitCheckBox(), c);
        }
        else {
            
            // UWO Base Interval Label
            c = new GridBagConstraints();
            c.gridx = 4;
            c.gridy = 3;
            c.weightx = 1.0;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(7, 0, 0, 10);
            this.ivjPEPPanel.add(this.getPEPBaseIntervalLabel(), c);
            
            // Wraps the sub-panel in a left-aligned FlowLayout panel with fixed minimum and
            // preferred sizes. The sub-panel keeps its natural size while the cell fills the
            // width.
            JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            p.add(this.ivjPEPIntervalInfoAndEmailNotificationPanel);
            p.setMinimumSize(p.getMinimumSize());
            p.setPreferredSize(p.getPreferredSize());
            
            c = new GridBagConstraints(2, 4, 
                    GRID_WIDTH, 1, 1.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(7, 5, 3, 10), 0, 0);            
            this.ivjPEPPanel.add(p, c);
        }
        
            this.ivjPEPPanel.setBorder(BorderFactory.createEtchedBorder());
    }
    return this.ivjPEPPanel;
  }
  
  /**
   * Builds a new panel on each call: Close at column 0 and Help at column 2 with a 5-pixel gap.
   */
  private javax.swing.JPanel getButtonsPanel() {
  
      javax.swing.JPanel buttonsPanel = new javax.swing.JPanel();
      buttonsPanel.setName("ButtonsPanel"); //$NON-NLS-1$
      buttonsPanel.setLayout(new GridBagLayout());
      
      java.awt.GridBagConstraints c = null;
      c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.anchor = java.awt.GridBagConstraints.NORTHWEST;
      buttonsPanel.add(this.getCloseButton(), c);
      
      c = new GridBagConstraints();
      c.gridx = 2;
      c.gridy = 0;
      c.anchor = java.awt.GridBagConstraints.NORTHWEST;
      c.insets = new java.awt.Insets(0, 5, 0, 0);
      buttonsPanel.add(this.getHelpButton(), c);
      
      return buttonsPanel;
  }
  

    /**
     * Created lazily; windowOpened makes it the default button.
     */
    private javax.swing.JButton getCloseButton() {
    
      if (this.ivjCloseButton == null) {
      
        this.ivjCloseButton = new javax.swing.JButton();
        this.ivjCloseButton.setName("CloseButton"); //$NON-NLS-1$
            this.ivjCloseButton.setText(ExceptionProcessingActivationNLS.CLOSE);
        this.ivjCloseButton.setMnemonic(KeyEvent.VK_C);
            this.ivjCloseButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_CLOSE_BUTTON);
      
          } // end if
      
    return this.ivjCloseButton;
  }
  
  /**
   * Method for provisioning the ScrollPane with EventList.
   *     Initializes on first call
   *
   * @return javax.swing.JScrollPane    the unique readonly ScrollPane
   */
    private javax.swing.JScrollPane getEEPEventsScrollPane() {
    
    // Created once around the shared model and renderer; five rows are visible and further rows
    // scroll.
    if (this.ivjEEPEventsScrollPane == null) {
      
      javax.swing.JList list = new javax.swing.JList(this.mEventListModel);
      list.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.EVENT_LIST);
      list.setCellRenderer(this.mEventListCellRenderer);
      list.setVisibleRowCount(5);
            this.ivjEEPEventsScrollPane = new javax.swing.JScrollPane(list);    
            this.ivjEEPEventsScrollPane.setName("EEPEventsScrollPane"); //$NON-NLS-1$
            this.ivjEEPEventsScrollPane.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_AVAILABLE_EVENTS);
          } // end if
            
    return this.ivjEEPEventsScrollPane;
  }
  
    /**
     * Icon-only square button: its preferred width and height are both the natural height minus 4.
     */
    private javax.swing.JButton getEEPStartButton() {
  
      if (this.ivjEEPStartButton == null) {
      
        this.ivjEEPStartButton = new javax.swing.JButton();
        this.ivjEEPStartButton.setName("EEPStartButton");  //$NON-NLS-1$
            this.ivjEEPStartButton.setIcon(this.mRunningIcon);
            this.ivjEEPStartButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_START_EEP);
        this.ivjEEPStartButton.setActionCommand("EEPStart"); //$NON-NLS-1$
        this.ivjEEPStartButton.setMnemonic(KeyEvent.VK_E);
            this.ivjEEPStartButton.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.TOOLTIP_START_EEP);
        
            java.awt.Dimension dim = this.ivjEEPStartButton.getPreferredSize();
            this.ivjEEPStartButton.setPreferredSize(
                new java.awt.Dimension(
                    dim.height - 4, dim.height - 4
                )
            );
          } // end if
            
    return this.ivjEEPStartButton;
  }
  
  /**
   * Label showing the status of the event exception processing.
   *
   * @return javax.swing.JLabel
   */
    private javax.swing.JLabel getEEPStatusStringLabel() {
    
      // Opaque, with a text field background, so it reads as an output field. Its preferred size
      // is fixed here to keep the layout stable when the text changes.
      if (this.ivjEEPStatusStringLabel == null) {
        
        this.ivjEEPStatusStringLabel = new javax.swing.JLabel();
        this.ivjEEPStatusStringLabel.setName("EEPStatusStringLabel");  //$NON-NLS-1$
        this.ivjEEPStatusStringLabel.setOpaque(true);
        this.ivjEEPStatusStringLabel.setBackground((new JTextField()).getBackground());
        this.ivjEEPStatusStringLabel.setIcon(this.mStopedIcon);
            this.ivjEEPStatusStringLabel.setText(ExceptionProcessingActivationNLS.STOPPED);            
            this.ivjEEPStatusStringLabel.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.STOPPED);
        this.ivjEEPStatusStringLabel.setPreferredSize(
                this.ivjEEPStatusStringLabel.getPreferredSize()
            );
          } // end if
            
    return this.ivjEEPStatusStringLabel;
  }
  
    private javax.swing.JButton getEEPStopButton() {
  
      if (this.ivjEEPStopButton == null) {
        
        this.ivjEEPStopButton = new javax.swing.JButton();
        this.ivjEEPStopButton.setName("EEPStopButton");  //$NON-NLS-1$
            this.ivjEEPStopButton.setIcon(this.mStopedIcon);
            this.ivjEEPStopButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_STOP_EEP);
        this.ivjEEPStopButton.setActionCommand("EEPStop"); //$NON-NLS-1$
        this.ivjEEPStopButton.setMnemonic(KeyEvent.VK_E);
            this.ivjEEPStopButton.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.TOOLTIP_STOP_EEP);
		
            java.awt.Dimension dim = this.ivjEEPStopButton.getPreferredSize();
            this.ivjEEPStopButton.setPreferredSize(
                new java.awt.Dimension(
                    dim.height - 4, dim.height - 4
                )
            );
          } // end if
            
    return this.ivjEEPStopButton;
  }
  
    private javax.swing.JButton getHelpButton() {
        
        if (this.ivjHelpButton == null) {
            this.ivjHelpButton = new javax.swing.JButton();
            this.ivjHelpButton.setName("HelpButton");  //$NON-NLS-1$
            this.ivjHelpButton.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.HELP);
            this.ivjHelpButton.setText(ExceptionProcessingActivationNLS.HELP);
            this.ivjHelpButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_HELP_BUTTON);
        }
        
        return this.ivjHelpButton;
    }
  
  /**
   * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getPEPIntervalTextField() {
    
    // Four-column field with a DecimalNumberVerifier attached; the start handler still parses and
    // range-checks the value itself.
    if (this.ivjPEPIntervalTextField == null) {
    
      this.ivjPEPIntervalTextField = new javax.swing.JTextField(4);
      this.ivjPEPIntervalTextField.setName("PEPIntervalSecondsScrollableTextField");
      this.ivjPEPIntervalTextField.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_INTERVAL_SECONDS);
      // add only correct number input verifier
      com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier verifier =
        new com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier(4);
            verifier.setTextField(this.ivjPEPIntervalTextField);
            // Only UWO listens to edits, since only there does the base interval text depend on
            // the field.
            if (2 == this.mOS) {
      this.ivjPEPIntervalTextField.getDocument().addDocumentListener(this.mEventHandler);
            }
      this.ivjPEPIntervalTextField.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.TOOLTIP_INTERVAL_SECONDS);
      // On UWO this setText already fires the document listener above, so
      // updateBaseIntervalAndInfo runs now. The message formats, the base interval field and
      // ivjPEPIntervalInfoAndEmailNotificationPanel must exist before the first call of this
      // getter.
      this.ivjPEPIntervalTextField.setText(
                Integer.toString(
                    this.mDialogModel.getIntervalSeconds()
                )
            );
        }
        
    return this.ivjPEPIntervalTextField;
  }
  
    private javax.swing.JButton getPEPStartButton() {
  
      if (this.ivjPEPStartButton == null) {
      
        this.ivjPEPStartButton = new javax.swing.JButton();
        this.ivjPEPStartButton.setName("PEPStartButton");  //$NON-NLS-1$
            this.ivjPEPStartButton.setIcon(this.mRunningIcon);
            this.ivjPEPStartButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_START_PEP);
            this.ivjPEPStartButton.setText(""); //$NON-NLS-1$
        this.ivjPEPStartButton.setActionCommand("PEPStart"); //$NON-NLS-1$
        this.ivjPEPStartButton.setMnemonic(KeyEvent.VK_P);
            this.ivjPEPStartButton.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.TOOLTIP_START_PEP);
        
            java.awt.Dimension dim = this.ivjPEPStartButton.getPreferredSize();
            this.ivjPEPStartButton.setPreferredSize(
                new java.awt.Dimension(dim.height - 4, dim.height - 4)
            );
          } // end if
            
    return this.ivjPEPStartButton;
  }
  
  /**
   * Label showing the status of the periodic exception processing.
   *
   * @return javax.swing.JLabel
   */
    private javax.swing.JLabel getPEPStatusStringLabel() {
    
      if (this.ivjPEPStatusStringLabel == null) {
        
        this.ivjPEPStatusStringLabel = new javax.swing.JLabel();
        this.ivjPEPStatusStringLabel.setName("PEPStatusStringLabel");  //$NON-NLS-1$
        this.ivjPEPStatusStringLabel.setOpaque(true);
        this.ivjPEPStatusStringLabel.setBackground((new JTextField()).getBackground());
        this.ivjPEPStatusStringLabel.setIcon(this.mStopedIcon);
            this.ivjPEPStatusStringLabel.setText(ExceptionProcessingActivationNLS.STOPPED);
            this.ivjPEPStatusStringLabel.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.STOPPED);
        this.ivjPEPStatusStringLabel.setPreferredSize(
                this.ivjPEPStatusStringLabel.getPreferredSize()
            );
          } // end if
            
    return this.ivjPEPStatusStringLabel;
  }
  
    private javax.swing.JButton getPEPStopButton() {
  
      if (this.ivjPEPStopButton == null) {
        
        this.ivjPEPStopButton = new javax.swing.JButton();
        this.ivjPEPStopButton.setName("PEPStopButton");  //$NON-NLS-1$
            this.ivjPEPStopButton.setIcon(this.mStopedIcon);
            this.ivjPEPStopButton.setToolTipText(ExceptionProcessingActivationNLS.TOOLTIP_STOP_PEP);
            this.ivjPEPStopButton.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.TOOLTIP_STOP_PEP);
        this.ivjPEPStopButton.setActionCommand("PEPStop"); //$NON-NLS-1$
        this.ivjPEPStopButton.setMnemonic(KeyEvent.VK_P);
            this.ivjPEPStopButton.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.TOOLTIP_STOP_PEP);
		
            java.awt.Dimension dim = this.ivjPEPStopButton.getPreferredSize();
            this.ivjPEPStopButton.setPreferredSize(
                new java.awt.Dimension(
                    dim.height - 4, dim.height - 4
                )
            );
          } // end if
            
    return this.ivjPEPStopButton;
  }
  
  /**
   * This method initializes ivjPEPUserExitCheckBox,
   * the user exit check box of the periodic exception processing.
   *
   * @return javax.swing.JCheckBox    the unique instance of ivjPEPUserExitCheckBox
   */
    private javax.swing.JCheckBox getPEPUserExitCheckBox() {
    // Its initial selection is restored from the saved model. On z/OS it is created in
    // getPEPPanel; on UWO it is created only when dispose reads it.
    if (this.ivjPEPUserExitCheckBox == null) {
            this.ivjPEPUserExitCheckBox = new javax.swing.JCheckBox();
      this.ivjPEPUserExitCheckBox.setName("Periodic Exception Processing User Exit Check Box");
            this.ivjPEPUserExitCheckBox.setToolTipText(ExceptionProcessingActivationNLS.USER_EXIT);
          this.ivjPEPUserExitCheckBox.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.USER_EXIT);
          this.ivjPEPUserExitCheckBox.setText(" ");
      this.ivjPEPUserExitCheckBox.setMnemonic(KeyEvent.VK_U);
      this.ivjPEPUserExitCheckBox.setSelected(this.mDialogModel.isUserExit());
        }
        
        return this.ivjPEPUserExitCheckBox;
  }

  /**
     * Builds the tree model of the subsystems.
     */
    private void initRootNode() {
        
        SubsystemForDisplaying subForDis = null;
        
        /* If we have a vector of Subsystem objects, replace them
         * by SubsystemForDisplaying objects.
         */
        if ((this.mSubsystemsVector.size() > 0) && (this.mSubsystemsVector.get(0) instanceof Subsystem)) {
            // Copy data from subsystems vector in a vector of SubsystemsForDisplaying
            for (int i = this.mSubsystemsVector.size() - 1 ; i >= 0 ; i--) {
                // Replaced back to front in place. The SubsystemForDisplaying constructor queries
                // the controller and throws IllegalArgumentException for a subsystem it cannot
                // evaluate.
                Subsystem sub = (Subsystem) this.mSubsystemsVector.get(i);
                subForDis = new SubsystemForDisplaying(sub);
                this.mSubsystemsVector.set(i, subForDis);
            }
        }
        
        // Sort mSubsystemsList
      java.util.Collections.sort(this.mSubsystemsVector);
        
        // in case of only one system, the root node is the system itself
        if (this.mSubsystemsVector.size() != 1) {
            
            // Several subsystems: a hidden root with grouping nodes below it. The UWO and z/OS
            // branches differ in how they group.
            DefaultMutableTreeNode subTreeNode = null;
            java.util.Iterator iter = null;
            // Create Root Node
            this.mTreeRootNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(ExceptionProcessingActivationNLS.ROOT_NODE));
            
            // UWO: a single all-instances node holds every instance as a leaf, in sorted name
            // order.
            if (2 == this.mOS) {
                // UWO only              
              DefaultMutableTreeNode allInstancesNode = new DefaultMutableTreeNode(
                                                                 new SubsystemForDisplaying(NLS_SYSOVW.DBS_ALL_INSTANCES));
                    this.mTreeRootNode.add(allInstancesNode);
                    
                iter = this.mSubsystemsVector.iterator();
                    while (iter.hasNext()) {
                        subForDis = (SubsystemForDisplaying) iter.next();
                        // Leaves are created with allowsChildren false.
                        subTreeNode = new DefaultMutableTreeNode(subForDis, false);
                        allInstancesNode.add(subTreeNode);
                    }
                    return;
            }
            
            // Subsystems without a data sharing group go below the all subsystems node,
            // the others below a node per group; the groups are kept sorted by name in a TreeMap.
            // The all subsystems node is placed before the all groups node.
            
            DefaultMutableTreeNode allSubsystemsNode = null; // all Subsystems without a Data Group
            DefaultMutableTreeNode oneDSGNode = null; // Node for a given Subsystem Data Group
            // Groups are keyed by group logic name in a TreeMap, so they are added in name order,
            // while members keep the sorted order of the vector.
            TreeMap dsgMap = new TreeMap(); // Map for keeping all Data Subsystem Group by Logic Name

            // sort all Subsytems in their groups or node
            iter = this.mSubsystemsVector.iterator();
            while (iter.hasNext()) {
                // Build Subsystem Nodes
                subForDis = (SubsystemForDisplaying) iter.next();
                subTreeNode = new DefaultMutableTreeNode(subForDis, false);
                // get the GroupLogicName
                String groupName = subForDis.getSubsystem().getGroupLogicName();
                // Subsystems with a null or empty group name go under an all-subsystems node,
                // which is created on first need.
                if (groupName == null || groupName.length() == 0) {
                    // Build AllSubsystemNode, if it was not built
                    if (allSubsystemsNode == null) {    
                        allSubsystemsNode = new DefaultMutableTreeNode(
                                                  new SubsystemForDisplaying(NLS_SYSOVW.DBS_ALL_SUBSYSTEMS));
                    }
                    allSubsystemsNode.add(subTreeNode);
                }
                else {
                    //sort into respective group
                    oneDSGNode = (DefaultMutableTreeNode) dsgMap.get(groupName);
                    if (oneDSGNode == null) { // Build Group Node
                        oneDSGNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(groupName));
                        dsgMap.put(groupName, oneDSGNode);
                    }
                    oneDSGNode.add(subTreeNode);
                }
            } // end while
            
            // at the end add allSubsystems Node (if possible) and then all Groups
            if (allSubsystemsNode != null) {
                // Example: A without a group, and B and C in group G, give root > all-subsystems
                // node > A and root > all-groups node > G > B, C; either top node is omitted when
                // it would be empty.
                this.mTreeRootNode.add(allSubsystemsNode);
            }
            if (dsgMap.size() > 0) { // at least one group exists
                DefaultMutableTreeNode allDSGNode = new DefaultMutableTreeNode(new SubsystemForDisplaying(NLS_SYSOVW.DBS_ALL_DATA_SHARING_GROUPS));
                this.mTreeRootNode.add(allDSGNode);
                iter = dsgMap.keySet().iterator();
                Object key;
                while (iter.hasNext()) {
                    key = iter.next();
                    oneDSGNode = (DefaultMutableTreeNode) dsgMap.get(key);
                    allDSGNode.add(oneDSGNode);
                }
            }
        } // endif (this.mSubsystemsVector.size() != 1)
        else {    // single system, always selected
            
            // One subsystem: the root is that subsystem itself, preselected with state 2 so the
            // panels reflect it without any tree.
            subForDis = (SubsystemForDisplaying) this.mSubsystemsVector.get(0);
        subForDis.setSelectionState(2);
            this.mTreeRootNode = new DefaultMutableTreeNode(subForDis);
        }
    }
    
    /**
     * Searches the tree breadth-first, comparing node names with the logic name. It returns the
     * first match, which can be a group node of the same name, or null if there is none.
     */
    private SubsystemForDisplaying getSubsystemForDisplayingBySubsystem(Subsystem sys) {
        
        Enumeration en = this.mTreeRootNode.breadthFirstEnumeration();
        DefaultMutableTreeNode curNode = null;
        SubsystemForDisplaying curSubsystem = null;
        while (en.hasMoreElements()) {
            curNode = (DefaultMutableTreeNode) en.nextElement();
            curSubsystem = (SubsystemForDisplaying) curNode.getUserObject();
            if (!curSubsystem.getName().equals(sys.getLogicName())) {
                continue;
            }
            return curSubsystem;
        }
        
        return null;
    }

    /**
  * Method for provisioning the Tree Element for all Subsystems, Subsystem Groups
    *     Initializes on first call
    */
    private javax.swing.JTree getSubsystemsTree() {
    
      // Builds the tree once over mTreeRootNode. The tri-state controller serves as both editor
      // and renderer, and the tree must be editable for that editor to receive clicks.
      if (this.ivjSubsystemsTree == null) {
        DefaultTreeModel treeModel = new DefaultTreeModel(this.mTreeRootNode);
        this.ivjSubsystemsTree = new javax.swing.JTree(treeModel);
        this.ivjSubsystemsTree.setName("TreeControl");  //$NON-NLS-1$
        this.ivjSubsystemsTree.setCellEditor(this.getTreeCellController());
        this.ivjSubsystemsTree.setCellRenderer(this.getTreeCellController());
        this.ivjSubsystemsTree.setDoubleBuffered(true);
        this.ivjSubsystemsTree.setShowsRootHandles(true);
        // The root is hidden, so the grouping nodes appear at the top level, and the root handles
        // keep them collapsible.
        this.ivjSubsystemsTree.setRootVisible(false);
        this.ivjSubsystemsTree.setEditable(true);
        // expand all nodes
        java.util.Enumeration en = this.mTreeRootNode.breadthFirstEnumeration();
        DefaultMutableTreeNode curNode = null;
        // Expands every node found breadth-first, so all subsystems are visible when the dialog
        // opens.
        while (en.hasMoreElements()) {
            curNode = (DefaultMutableTreeNode) en.nextElement();
            this.ivjSubsystemsTree.expandPath(new javax.swing.tree.TreePath(curNode.getPath()));
        }
      }
    return this.ivjSubsystemsTree;
  }

  /**
     * provides means to control the tri-state checkboxes within the subsystems tree
     * @return the tree cell controller
     */
    private TriStateTreeCellController getTreeCellController() {
        
        // Normally already set by initMemberVariables; the lazy creation only covers calls made
        // earlier.
        if (this.mTreeCellController == null) {
            
            this.mTreeCellController = new TriStateTreeCellController(ExceptionProcessingActivationNLS.SUBSYSTEMS);
        }
        
        return this.mTreeCellController;
    }
  
  /**
   * This method initializes the panel for event exception processing 
   * 
   * @return javax.swing.JPanel
   */
    private javax.swing.JPanel getEEPPanel() {
  
        // Builds the event panel once: square start and stop buttons, title, status and event
        // list, plus the e-mail and user exit panel on UWO only.
        if (this.ivjEEPPanel == null) {
            this.ivjEEPPanel = new javax.swing.JPanel();
            this.ivjEEPPanel.setName("UpPanel");  //$NON-NLS-1$
            this.ivjEEPPanel.setLayout(new GridBagLayout());
            
      java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
        
            // Start Button
      c.gridx = 0;
            c.gridy = 0;
            c.anchor = java.awt.GridBagConstraints.NORTHWEST;
            c.insets = new java.awt.Insets(10, 10, 0, 0);
      c.fill = java.awt.GridBagConstraints.BOTH;
      this.ivjEEPPanel.add(this.getEEPStartButton(), c);
      
            // Stop Button
      java.awt.GridBagConstraints c2 = new java.awt.GridBagConstraints();
      c2.gridx = 1;
            c2.gridy = 0;
            c2.anchor = java.awt.GridBagConstraints.NORTHWEST;
            c2.insets = new java.awt.Insets(10, 5, 0, 0);
      c2.fill = java.awt.GridBagConstraints.BOTH;
      this.ivjEEPPanel.add(this.getEEPStopButton(), c2);
      
      // Label
      javax.swing.JLabel eepTitleLabel = new javax.swing.JLabel();
      eepTitleLabel.setName("EEPTitleLabel");  //$NON-NLS-1$
            eepTitleLabel.setText(ExceptionProcessingActivationNLS.EVENT_EXCEPTION_PROCESSING);
      eepTitleLabel.setDisplayedMnemonic(KeyEvent.VK_E);
      
      c = new java.awt.GridBagConstraints();
      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 2;
            c.anchor = java.awt.GridBagConstraints.WEST;
            c.insets = new java.awt.Insets(10, 5, 0, 10);
      this.ivjEEPPanel.add(eepTitleLabel, c);

      // Status Label
      javax.swing.JLabel eepStatusTitleLabel = new javax.swing.JLabel();
      eepStatusTitleLabel.setName("EEPStatusTitleLabel");  //$NON-NLS-1$
                eepStatusTitleLabel.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.STATUS);
            eepStatusTitleLabel.setText(ExceptionProcessingActivationNLS.STATUS);
      c = new java.awt.GridBagConstraints();
      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
            c.anchor = java.awt.GridBagConstraints.WEST;
      c.insets = new java.awt.Insets(7, 5, 0, 0);
      this.ivjEEPPanel.add(eepStatusTitleLabel, c);
      
      c = new java.awt.GridBagConstraints();
      c.gridx = 3;
      c.gridy = 1;
      c.fill = java.awt.GridBagConstraints.HORIZONTAL;
            c.weightx = 1;
      c.insets = new java.awt.Insets(7, 5, 0, 10);
      this.ivjEEPPanel.add(this.getEEPStatusStringLabel(), c);
      
      // Events List
      c = new java.awt.GridBagConstraints();
      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 2;
      c.fill = java.awt.GridBagConstraints.BOTH;
            c.weighty = 1;
      c.insets = new java.awt.Insets(7, 5, 0, 10);
      this.ivjEEPPanel.add(this.getEEPEventsScrollPane(), c);
                        
            // Email Notification
            if (2 == this.mOS) {
                // The same size-fixing FlowLayout wrapper as in the periodic panel keeps the check
                // box panel at its natural size.
                JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
                p.add(this.ivjEEPIntervalInfoAndEmailNotificationPanel);
                p.setMinimumSize(p.getMinimumSize());
                p.setPreferredSize(p.getPreferredSize());
                
                c = new GridBagConstraints(2, 3, 
                        2, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(7, 5, 3, 10), 0, 0);                
                this.ivjEEPPanel.add(p, c);
            }
            
            this.ivjEEPPanel.setBorder(BorderFactory.createEtchedBorder());
    }
    return this.ivjEEPPanel;
  }
  
  /**
     * @return java.awt.GridBagConstraints for EEPPanelConstr
   */
    private java.awt.GridBagConstraints getEEPPanelConstr() {
    // Row 0 when one subsystem was passed; row 1 otherwise, below the Activation label at row 0.
    if (this.ivjEEPPanelConstr == null) {
            this.ivjEEPPanelConstr = new java.awt.GridBagConstraints();
     
      this.ivjEEPPanelConstr.gridx = 0;
          if (this.mSubsystemsVector.size() == 1) {
      this.ivjEEPPanelConstr.gridy = 0;
      this.ivjEEPPanelConstr.insets = new java.awt.Insets(10, 10, 0, 10);
        }
        else {
      this.ivjEEPPanelConstr.gridy = 1;
      this.ivjEEPPanelConstr.insets = new java.awt.Insets(7, 10, 0, 10);
        }
            this.ivjEEPPanelConstr.fill = java.awt.GridBagConstraints.BOTH;
            this.ivjEEPPanelConstr.weightx = 1;
            this.ivjEEPPanelConstr.weighty = 1;
        }
        
      return this.ivjEEPPanelConstr;
  }
  

  /**
     * Initializes the window.
   */
  private void initActivationWindow() {
      
        // Modal, fixed in size and disposed when closed, so closing the window through its frame
        // also runs the overridden dispose and saves the settings.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        this.setModal(true);
        this.setResizable(false);
            
        // Fallback title suffix when the single element is neither a Subsystem nor a wrapper.
        String name = "ERROR"; //$NON-NLS-1$

        // The help id and title depend on OS and count: several subsystems get an OS-specific
        // title, while one gets the generic title plus its name.
        if (2 == this.mOS) {
            
            if (this.mSubsystemsVector.size() > 1) {
                this.setName(ExceptionProcessingActivation.HELP_ID_UWO_MULTIPLE);
                this.setTitle(ExceptionProcessingActivationNLS.TITLE_ACTIVATION_UWO);
            }
            else {
                this.setName(ExceptionProcessingActivation.HELP_ID_UWO_SINGLE);
                // Either type is accepted for the name, although initRootNode has normally
                // replaced the element already.
                if (this.mSubsystemsVector.get(0) instanceof Subsystem) {
                    name = ((Subsystem) this.mSubsystemsVector.get(0)).getLogicName();
                }
                else if (this.mSubsystemsVector.get(0) instanceof SubsystemForDisplaying) {
                    name = ((SubsystemForDisplaying) this.mSubsystemsVector.get(0)).getName();
                }
                this.setTitle(ExceptionProcessingActivationNLS.TITLE_ACTIVATION + " - " + name); //$NON-NLS-1$
            }
        }
        else {
            
            // assume z/OS
            if (this.mSubsystemsVector.size() > 1) {
                this.setName(ExceptionProcessingActivation.HELP_ID_ZOS_MULTIPLE);
                this.setTitle(ExceptionProcessingActivationNLS.TITLE_ACTIVATION_ZOS);
            }
            else {
                this.setName(ExceptionProcessingActivation.HELP_ID_ZOS_SINGLE);
                if (this.mSubsystemsVector.get(0) instanceof Subsystem) {
                    name = ((Subsystem) this.mSubsystemsVector.get(0)).getLogicName();
                }
                else if (this.mSubsystemsVector.get(0) instanceof SubsystemForDisplaying) {
                    name = ((SubsystemForDisplaying) this.mSubsystemsVector.get(0)).getName();
                }
                this.setTitle(ExceptionProcessingActivationNLS.TITLE_ACTIVATION + " - " + name); //$NON-NLS-1$
            }
        }
        
            // set Content Panel
      if (this.mSubsystemsVector.size() == 1) {
          this.setContentPane(this.getActivationContentPaneSubsystemSelected());
        
      }
      else {
          // With several subsystems the root has at least one child (an instances, subsystems or
          // groups node), so nextElement succeeds. That first node is selected before the content
          // pane is set.
          Enumeration en = this.mTreeRootNode.children();
            DefaultMutableTreeNode firstElement = (DefaultMutableTreeNode) en.nextElement();
            this.getSubsystemsTree().setSelectionPath(new TreePath(firstElement.getPath()));
          this.setContentPane(this.getActivationContentPaneNoSubsystemSelected());
        
      }
    
  }

  /**
     * Removes all previously added listener
   */
  private void removeAllListeners() {
      
      // Mirrors addAllListeners and is called from dispose.
      this.getTreeCellController().removeChangeListener(this.mEventHandler);
      this.getEEPStartButton().removeActionListener(this.mEventHandler);
      this.getEEPStopButton().removeActionListener(this.mEventHandler);
      this.getPEPStartButton().removeActionListener(this.mEventHandler);
      this.getPEPStopButton().removeActionListener(this.mEventHandler);
      this.getCloseButton().removeActionListener(this.mEventHandler);
      this.getHelpButton().removeActionListener(this.mEventHandler);
      if (this.mExceptionController != null) {
      this.mExceptionController.removeListener(this.mControllerListener);
      }
      this.removeKeyListener(this.mEventHandler);
      this.removeWindowListener(this.mEventHandler);
  }
  /**
     * propagiert die Knotenselektion nach allen Kindknoten.
   *
     * @param node DefaultMutableTreeNode          aktueller Knoten
   */
  private void setSelStateOfAllChildren(DefaultMutableTreeNode node) {
      
      // Recursively gives every descendant the node's state, in both the tree controller and the
      // wrapper; for example, checking a group (2) checks all its members.
      int state = ((SubsystemForDisplaying) node.getUserObject()).getSelectionState();
      Enumeration enumeration = node.children();
      while (enumeration.hasMoreElements()) {
          DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) enumeration.nextElement();
          this.getTreeCellController().setStateOf(childNode, state);
          ((SubsystemForDisplaying) childNode.getUserObject()).setSelectionState(state);
          // propagate the selection state down the tree
          this.setSelStateOfAllChildren(childNode);
      }
  }
  /**
     * propagiert die Knotenselektion nach allen Elternknoten.
   *
     * @param node DefaultMutableTreeNode          aktueller Knoten
   */
  private void setSelStateOfAllParents(DefaultMutableTreeNode node) {

      // Recursion ends at the root, which has no parent.
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
      if (parent == null) {
          return;
      }
      // Starts with the node's own state and compares the controller state of every child of the
      // parent, the node included; any difference yields 1. Example: siblings 2, 2, 0 give the
      // parent 1, while all 2 give 2.
      int state = ((SubsystemForDisplaying) node.getUserObject()).getSelectionState();
      
      // partial selection, if the siblings differ
      Enumeration enumeration = parent.children();
      DefaultMutableTreeNode helpNode = null;
      int helpState;
      while (enumeration.hasMoreElements()) {
          helpNode = (DefaultMutableTreeNode) enumeration.nextElement();
          helpState = this.getTreeCellController().getStateOf(helpNode);
          if (helpState != state) {
              state = 1;
          }
      }
      // Writes the result to both the controller and the wrapper, then continues upward so every
      // ancestor is recomputed.
      this.getTreeCellController().setStateOf(parent, state);
      ((SubsystemForDisplaying) parent.getUserObject()).setSelectionState(state);
      
      this.setSelStateOfAllParents(parent);

  }
  
    /**
     * Initialises the dialog.
     * 
     * @param os int
     *             One of:
     *             <ul> 
     *               <li>1 (z/OS)</li>
     *               <li>2 (UWO)</li>
     *             </ul>
     * @param actualController ExceptionController
     *                        ExceptionController must be set and linked with data source(s)
     * @param actualSubsystems Vector of Subsystem or SubsystemForDisplaying objects;
     *                         subsystems of the other OS are removed
     * @param systemInfo <i>optional</i>, not used
     *                         
     * @throws IllegalArgumentException
     *              if the OS constant is wrong or no subsystems are passed
     */
    public void setupDialog(
        int os,
        com.ibm.db2pm.exception.controller.ExceptionController actualController,
        java.util.Vector actualSubsystems,
        java.util.HashMap systemInfo) throws IllegalArgumentException {

            try {
              
              // Errors from initialization reach the caller unchanged as IllegalArgumentException.
              this.initMemberVariables(os, actualController, actualSubsystems);
              
          } 
          catch (IllegalArgumentException e) {
              
              throw e;
          }

          // The order matters. The window needs the vector, root node and panels from
          // initialization, the listeners attach to the components created there, and the state
          // refresh comes last because it needs all of them.
          this.initActivationWindow();
          this.addAllListeners();
              
          // last step to bring window into the correct state
          this.setStateOfEventAndPeriodicPanel();    
          
        // Positioned after the refresh, which packs the dialog when it runs on the event dispatch
        // thread.
        this.alignWithOwner();
      
  }
  
    /**
     * Initialises the dialog for z/OS.
     * 
     * @deprecated Please use setupDialog(os, ...) instead
     * 
     * @param actualController ExceptionController
     *                        ExceptionController must be set and linked with data source(s)
     * @param actualSubsystems Vector of Subsystem or SubsystemForDisplaying objects
     * @param systemInfo <i>optional</i>, not used
     *
     * @throws IllegalArgumentException
     *              if no subsystems are passed
     */
    @Deprecated
    public void setupDialog(com.ibm.db2pm.exception.controller.ExceptionController actualController,
                            java.util.Vector actualSubsystems, java.util.HashMap systemInfo)
                            throws IllegalArgumentException {
      
      // Older entry point that always sets up the dialog for z/OS.
      this.setupDialog(1, actualController, actualSubsystems, systemInfo);
      
  }
  
  /**
   * Convenience variant of setupDialog without system info.
   * 
   * @param os
   * @param actualController
   * @param actualSubsystems
   * @throws IllegalArgumentException
   */
    public void setupDialog(int os,
                            ExceptionController actualController,
                            java.util.Vector actualSubsystems) throws IllegalArgumentException {
                            	
    	// Passes no system info.
    	this.setupDialog(os, actualController, actualSubsystems, null);
    }
  
    /**
     * Read-only text field showing the base interval info in the PEP Panel
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getPEPBaseIntervalLabel() {
      // A borderless, non-editable, transparent text field, 12 columns wide, used as a label.
      if (this.ivjPEPBaseIntervalLabel == null) {
        this.ivjPEPBaseIntervalLabel = new javax.swing.JTextField(12);
        this.ivjPEPBaseIntervalLabel.setBorder(BorderFactory.createEmptyBorder());
        this.ivjPEPBaseIntervalLabel.setEditable(false);
        this.ivjPEPBaseIntervalLabel.setOpaque(false);
      } // end if
        
      return this.ivjPEPBaseIntervalLabel;
  }
  
    /**
  * contains the TextArea for the case, where no PEP Processing is Supported
     */
    private javax.swing.JTextArea getPEPErrorTextArea() {
    
        if (ExceptionProcessingActivation.this.ivjPEPErrorTextArea == null) {
            
            this.ivjPEPErrorTextArea = new JTextArea(3, 5);
            this.ivjPEPErrorTextArea.setText(ExceptionProcessingActivationNLS.PEP_NOT_SUPPORTED_INFO);
            // Takes the periodic panel's preferred size, so swapping the two components does not
            // change the layout.
            this.ivjPEPErrorTextArea.setPreferredSize(
                this.getPEPPanel().getPreferredSize()
            );
            this.ivjPEPErrorTextArea.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.PEP_NOT_SUPPORTED_INFO);
            this.ivjPEPErrorTextArea.setEditable(false);
            this.ivjPEPErrorTextArea.setOpaque(false);
            // Uses the label font, so the message does not look like an input field.
            this.ivjPEPErrorTextArea.setFont((new javax.swing.JLabel()).getFont());
            this.ivjPEPErrorTextArea.setLineWrap(true);
            this.ivjPEPErrorTextArea.setWrapStyleWord(true);
            this.ivjPEPErrorTextArea.setBorder(
                BorderFactory.createCompoundBorder(
                    BorderFactory.createEtchedBorder(),
                    BorderFactory.createEmptyBorder(10, 10, 10, 10)
                )
            );
        } 
        
        return this.ivjPEPErrorTextArea;
  }
  
  /**
  * contains the TextArea for the case, where no EEP Processing is Supported
     */
    private javax.swing.JTextArea getEEPErrorTextArea() {
    
        if (ExceptionProcessingActivation.this.ivjEEPErrorTextArea == null) {
            
            this.ivjEEPErrorTextArea = new JTextArea(3, 5);
            this.ivjEEPErrorTextArea.setText(ExceptionProcessingActivationNLS.EEP_NOT_SUPPORTED_INFO);
            this.ivjEEPErrorTextArea.getAccessibleContext().setAccessibleName(ExceptionProcessingActivationNLS.EEP_NOT_SUPPORTED_INFO);
            // Same sizing rule as the periodic error text, based on the event panel.
            this.ivjEEPErrorTextArea.setPreferredSize(
                this.getEEPPanel().getPreferredSize()
            );
            this.ivjEEPErrorTextArea.setEditable(false);
            this.ivjEEPErrorTextArea.setOpaque(false);
            this.ivjEEPErrorTextArea.setFont((new javax.swing.JLabel()).getFont());
            this.ivjEEPErrorTextArea.setLineWrap(true);
            this.ivjEEPErrorTextArea.setWrapStyleWord(true);
            this.ivjEEPErrorTextArea.setBorder(
                BorderFactory.createCompoundBorder(
                    BorderFactory.createEtchedBorder(),
                    BorderFactory.createEmptyBorder(10, 10, 10, 10)
                )
            );
        } 
        
        return this.ivjEEPErrorTextArea;
  }
  
  /**
   * @return java.awt.GridBagConstraints for PEPPanelConstr
   */
    private java.awt.GridBagConstraints getPEPPanelConstr() {
    
        // Row 1 below the event panel for one subsystem, row 2 for several.
        if (this.ivjPEPPanelConstr == null) {
            
            this.ivjPEPPanelConstr = new java.awt.GridBagConstraints();
            this.ivjPEPPanelConstr.gridx = 0;
            if (this.mSubsystemsVector.size() == 1) {
                this.ivjPEPPanelConstr.gridy = 1;
            }
            else {
                this.ivjPEPPanelConstr.gridy = 2;
            }
            this.ivjPEPPanelConstr.fill = java.awt.GridBagConstraints.BOTH;
            this.ivjPEPPanelConstr.insets = new java.awt.Insets(7, 10, 0, 10);
            this.ivjPEPPanelConstr.weightx = 1;
            this.ivjPEPPanelConstr.weighty = 1;
        } 

        return this.ivjPEPPanelConstr;
  }
  
  /**
     * Initializes the members, restores the dialog settings from the persisted model, etc.
   */
    private void initMemberVariables(int os,
                            com.ibm.db2pm.exception.controller.ExceptionController exceptionController,
                            java.util.Vector subsystemsVector) throws IllegalArgumentException {

        // Initialize base interval message formats
        this.mPerBaseIntL = new MessageFormat(ExceptionProcessingActivationNLS.BASE_INT_L);
        // Both formats must exist before the interval field's first setText, which on UWO already
        // calls updateBaseIntervalAndInfo.
        this.mPerBaseIntS = new MessageFormat(ExceptionProcessingActivationNLS.BASE_INT_S);

        // Initialize Email Notification Feasability
        this.mIsEmailNotificationSettingValid = XProSettingsManager.getMgr().getEmailNotificationSettings().isValid();
        
        // Only 1 (z/OS) and 2 (UWO) are accepted.
        if (2 != os && 1 != os) {
            throw new IllegalArgumentException("Wrong OS constant"); //$NON-NLS-1$
        }
        this.mOS = os;
        this.mExceptionController = exceptionController;

            if (subsystemsVector == null) {
          throw new IllegalArgumentException("No subsystems passes."); //$NON-NLS-1$
        }
            
            // remove the subsystems of the other OS
            for (int i = subsystemsVector.size() - 1; i >= 0; i--) {
                // Wrapper objects are kept without an OS check; only Subsystem entries are
                // filtered.
                if (!(subsystemsVector.get(i) instanceof Subsystem)) {
                    continue;
                }
                
                Subsystem sub = (Subsystem) subsystemsVector.get(i);
                
                // Removes subsystems of the other OS from the caller's vector, back to front so
                // the remaining indices stay valid.
                if (    (2 == this.mOS && sub.isZOS()) ||
                     (1 == this.mOS && sub.isUWO())
                   ) {
                    subsystemsVector.remove(i);
                }
                    
            }
            // An empty result fails, for example when only UWO instances are passed with os 1.
            if (subsystemsVector.size() <= 0) {
          throw new IllegalArgumentException("No subsystems passes."); //$NON-NLS-1$
        }
            this.mSubsystemsVector = subsystemsVector; // may contain Subsystem or SubsystemForDisplaying instances
        this.mIsFirstListenersInitialization = true;

            this.mEventHandler = new EventHandler();
      this.mControllerListener = new ExceptionControllerEventHandler();
      this.mEventListCellRenderer = new EventListCellRenderer();
      this.mEventListModel = new EventListModel();
        
      // The tree controller is created directly here, before getTreeCellController is ever called.
      this.mTreeCellController = new TriStateTreeCellController(ExceptionProcessingActivationNLS.SUBSYSTEMS);
            // A missing icon is reported and setup stops here, leaving the later fields unset.
            java.net.URL activeIconURL = this.getClass().getResource("/active.gif"); //$NON-NLS-1$
        if (activeIconURL == null) {
              handleExceptionPublic(new java.io.FileNotFoundException(" resource file for active image isn't found.")); //$NON-NLS-1$
              return;
        } // end if
            this.mRunningIcon = new javax.swing.ImageIcon(activeIconURL);
            
            java.net.URL inactiveIconURL = this.getClass().getResource("/inactive.gif"); //$NON-NLS-1$
        if (inactiveIconURL == null) {
              handleExceptionPublic(new java.io.FileNotFoundException(" resource file for inactive image isn't found.")); //$NON-NLS-1$
              return;
        } // end if
            this.mStopedIcon = new javax.swing.ImageIcon(inactiveIconURL);
        
            // available events
            if (2 == this.mOS) {
                // UWO knows one event; z/OS uses the fixed list below, whose order defines the
                // rows of the event list.
                this.mAllEvents = new String[1];
                this.mAllEvents[0] = "DEADLOCK"; 
            }
            else {
                this.mAllEvents =
                    new String[]{
                     		 "XEV_DEAD", //$NON-NLS-1$
                                 "XEV_TOUT", //$NON-NLS-1$
                                 "XEV_EDM",  //$NON-NLS-1$
                                 "XEV_AUTH", //$NON-NLS-1$
                                 "XEV_CFRA", //$NON-NLS-1$
                                 "XEV_COMM", //$NON-NLS-1$
                                 "XEV_TRAC", //$NON-NLS-1$
                                 "XEV_DSEX", //$NON-NLS-1$
                                 "XEV_URPR", //$NON-NLS-1$
                                 "XEV_LGSP", //$NON-NLS-1$
                    };  
            }
            // Index from event name to row position.
            this.mAllEventsIndex = new Hashtable();
            for (int i = 0; i < this.mAllEvents.length; i++) {
              this.mAllEventsIndex.put(this.mAllEvents[i], new Integer(i));
            }
          
            // tries to load the states of the last dialog
        Object savedObject = 
        com.ibm.db2pm.services.model.persistence.PersistenceHandler.getPersistentObject(
                "ExceptionProcessing", //$NON-NLS-1$
                "ExceptionProcessingActivationDialog"); //$NON-NLS-1$
        // A saved object of another type is ignored, and default settings are used instead.
        if (savedObject != null && savedObject instanceof ExceptionProcessingActivationModel) {
            mDialogModel = (ExceptionProcessingActivationModel) savedObject;
        }
        else {
            mDialogModel = new ExceptionProcessingActivationModel();
        }
            
            // The combo needs mDialogModel for its saved index; initRootNode then wraps and sorts
            // the subsystems.
            initPEPThresholdComboBox();
            initRootNode();
            
            // Email Notification and User Exit
            this.ivjEEPIntervalInfoAndEmailNotificationPanel = new IntervalInfoAndEmailNotificationPanel(false);
            if (2 == this.mOS && this.mSubsystemsVector.size() > 1) {
                this.ivjPEPIntervalInfoAndEmailNotificationPanel = new IntervalInfoAndEmailNotificationPanel(true);                
            }
            else {
                this.ivjPEPIntervalInfoAndEmailNotificationPanel = new IntervalInfoAndEmailNotificationPanel(false);
            }
        
    }

  /**
     * Updates Base Interval and the Information about Interval Calculation.
     * This Information is displayed as a separate label for UWO System.
     * Note:
     *     mPerBaseIntL is used if the multiplier is a valid number, mPerBaseIntS otherwise
   */
    private void updateBaseIntervalAndInfo() {
        
        // The text depends on whether the field parses and on mBaseInterval, which is positive, -1
        // for differing values, or 0.
        try {
            int multiplier = Integer.parseInt(this.getPEPIntervalTextField().getText());
        
            // modify Label near by textfield
            if (this.mBaseInterval > 0) {
                // Example: base 60 and multiplier 5 give the arguments 60 and 300. The product is
                // computed as a long, so a large multiplier cannot overflow an int.
                this.getPEPBaseIntervalLabel().setText(
                        this.mPerBaseIntL.format(
                            new Object[] {
                                    new Integer(this.mBaseInterval), 
                                    new Long(multiplier * ((long) this.mBaseInterval))
                        }
                    )
                );
                // A known base interval makes the hint label unnecessary, so it is hidden.
                if (this.ivjPEPIntervalInfoAndEmailNotificationPanel.mIntervalLabel != null) {
                    this.ivjPEPIntervalInfoAndEmailNotificationPanel.mIntervalLabel.setVisible(false);
                }
            }
            else {
                // placeholders, no common base interval
                this.getPEPBaseIntervalLabel().setText(
                    this.mPerBaseIntL.format(
                        new Object[] {                                
                            new String("XX"), //$NON-NLS-1$
                            new String("YY") //$NON-NLS-1$
                        }
                    )
                );
                // Reached without a common base interval (0 or -1) but with a valid number. The
                // long format was filled with XX and YY placeholders, and the hint label is shown
                // to explain them.
                if (this.ivjPEPIntervalInfoAndEmailNotificationPanel.mIntervalLabel != null) {
                    this.ivjPEPIntervalInfoAndEmailNotificationPanel.mIntervalLabel.setVisible(true);
                }
            }
        }
        catch (NumberFormatException e) {
            if (this.mBaseInterval > 0) {
                // Unparsable text, such as an empty field, with a known base: only the base
                // interval is shown in the short format.
                this.getPEPBaseIntervalLabel().setText(
                    this.mPerBaseIntS.format(
                        new Object[] {
                            new Integer(this.mBaseInterval)
                        }
                    )
                );
                if (this.ivjPEPIntervalInfoAndEmailNotificationPanel.mIntervalLabel != null) {
                    this.ivjPEPIntervalInfoAndEmailNotificationPanel.mIntervalLabel.setVisible(false);
                }
            }
            else if (this.mBaseInterval == ExceptionProcessingActivation.BI_MORE_SUBS_SELETED) {
                // Differing base intervals: the short format with an XX placeholder, and the hint
                // shown.
                this.getPEPBaseIntervalLabel().setText(
                    this.mPerBaseIntS.format(
                        new Object[] {
                            new String("XX") //$NON-NLS-1$
                        }
                    )
                );
                if (this.ivjPEPIntervalInfoAndEmailNotificationPanel.mIntervalLabel != null) {
                    this.ivjPEPIntervalInfoAndEmailNotificationPanel.mIntervalLabel.setVisible(true);
                }
            }
            else {
                // No periodic support in the selection: the text is cleared and the hint hidden.
                this.getPEPBaseIntervalLabel().setText(EMPTY_STR);
                if (this.ivjPEPIntervalInfoAndEmailNotificationPanel.mIntervalLabel != null) {
                    this.ivjPEPIntervalInfoAndEmailNotificationPanel.mIntervalLabel.setVisible(false);
                }
            }
        }
        
    }
        
    /**
  * Centers the dialog over its owner, keeping it on the screen
    */
    protected void alignWithOwner() {
        
    	  // Centers the dialog on the owner when it fits inside the owner in a dimension.
    	  // Otherwise it is centered over the owner and then clamped to the screen.
    	  Rectangle ob = this.getOwner().getBounds();
    	  Rectangle b = this.getBounds();
    	  Dimension s = Toolkit.getDefaultToolkit().getScreenSize();

    	  if (b.width <= ob.width) {
    	    b.x = ob.x + (ob.width - b.width)/2;
    	  }
    	  else {
    	    // Example: screen width 1280, owner at x 900 with width 300, dialog width 500. 900 -
    	    // 100 = 800, and 800 + 500 exceeds 1280, so x becomes 780; a negative result becomes
    	    // 0.
    	    b.x = ob.x - (b.width - ob.width)/2;
    	    b.x = b.x + b.width <= s.width ? b.x : s.width - b.width;
    	    b.x = b.x < 0 ? 0 : b.x;
    	  }
    	  if (b.height <= ob.height) {
    	    b.y = ob.y + (ob.height - b.height)/2;
    	  }
    	  else {
    	    // The same rule applies vertically, against the screen height.
    	    b.y = ob.y - (b.height - ob.height)/2;
    	    b.y = b.y + b.height <= s.height ? b.y : s.height - b.height;
    	    b.y = b.y < 0 ? 0 : b.y;
    	  }
    	  this.setBounds(b);
    }
}

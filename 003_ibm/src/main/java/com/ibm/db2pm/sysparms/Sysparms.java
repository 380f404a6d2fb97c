package com.ibm.db2pm.sysparms;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.CentralSnapshotCallback;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.toolbar.CONST_TOOLB;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.NoSuchElementException;

import javax.swing.JPanel;

/**
 * Frame showing the system parameters of one subsystem. Construction picks the GUI definition and
 * tree from the server OS and mode, then builds the menu, the tool bars and the snapshot display.
 */
public class Sysparms extends CommonISFrame implements BaseApplicationInterface, CONST_TOOLB, CommonISConst  {
    private static final long serialVersionUID = 4125466021615885593L;
      private static final String COPYRIGHT =
  "Licensed Materials - Property of Example Corp\n" +  //$NON-NLS-1$ 
  "5724-F89\n" +  //$NON-NLS-1$ 
  "5724-F90\n" +  //$NON-NLS-1$ 
  "5655-J49\n" +  //$NON-NLS-1$ 
  "5655-J50\n" +  //$NON-NLS-1$ 
  "5697-H82\n" +  //$NON-NLS-1$ 
  "\n" +  //$NON-NLS-1$ 
  "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

   private JPanel mainPanel = null;
   /**
    * Stays false while initialize runs. During that time handleException closes the frame on most
    * errors.
    */
   private boolean initialized = false;
   /**
    * Stays uwo when no subsystem information is given.
    */
   private String serverOS = "uwo"; //$NON-NLS-1$
   private String db2_xmlFileName = null;
   private SysparmsUIDModel sysparmsUID = null;
   private HashMap subsysGenInfo = null;
   private SnapshotDisplay snapshotDisplay = null;
   private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

   /**
    * Sends action events from both routes to the frame's actionPerformed. Exceptions raised by the
    * snapshot display go to the public handler and never close the frame.
    */
   private class LocalEventHandler implements ActionListener, CentralSnapshotCallback {
      public void actionPerformed(ActionEvent anActionEvent) {
      Sysparms.this.actionPerformed(anActionEvent);
   }
   
   /**
    * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#detailsPanelClosed(SingleDataPanel)
    */
   public void detailsPanelClosed(SingleDataPanel stp) {}

   /**
    * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#detailsPanelOpened(SingleDataPanel)
    */
   public void detailsPanelOpened(SingleDataPanel sdp) {}

   /**
    * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#handleEvent(EventObject)
    */
   public void handleEvent(EventObject evt) {
       if (evt instanceof ActionEvent) {
           ActionEvent event = (ActionEvent) evt;
           Sysparms.this.actionPerformed(event);
       }
   }

   /**
    * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#handleException(Object, Throwable)
    */
   public void handleException(Object source, Throwable thr) {
      handleExceptionPublic(thr);
   }

   /**
    * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#pageLayouted(String, Container, Counter[])
    */
   public void pageLayouted(String symbname, Container page, Counter[] identifiers) {
   }
   }

   private class SnapshotDisplay extends CentralSnapshotDisplay {
      private static final long serialVersionUID = -461857312506442661L;
   /**
    * Null means current data; a value means a historic point of observation.
    */
   private TODCounter historyTimestamp = null;

   public SnapshotDisplay(Subsystem sys, String fileName) {
      super(sys, fileName);
   }

   public void setHistoryTimestamp(TODCounter newTOD) {
      super.setHistoryTimestamp(newTOD);
      historyTimestamp = newTOD;
   }

   public TODCounter getHistoryTimestamp() {
      return historyTimestamp;
   }

   }

   /**
   * Constructor for Sysparms.
   */
   @Deprecated
   public Sysparms() {
   }

   @Deprecated
   public Sysparms(SysparmsUIDModel uid, Subsystem aSubsystem, String sysParmsMode) {
      super(uid.getParent(),
      uid,
      aSubsystem,
      new StringBuilder(String.valueOf(aSubsystem.getLogicName())).append(" - ").append(NLS_SYSP.title).toString()); //$NON-NLS-1$ //$NON-NLS-2$
      sysparmsUID = uid;
      initialize(new StringBuilder(String.valueOf(aSubsystem.getLogicName())).append(" - ").append(NLS_SYSP.title).toString(), sysParmsMode); //$NON-NLS-1$ //$NON-NLS-2$
   }



   /**
    * Constructor for Sysparms.
    * Mode can be "instance" or "database"
    */
   public Sysparms(SysparmsUIDModel uid, Subsystem aSubsystem, HashMap subsysGenInfo, String sysParmsMode) {
      super(uid.getParent(),
      uid,
      aSubsystem,
      new StringBuilder(String.valueOf(aSubsystem.getLogicName())).append(" - ").append(NLS_SYSP.title).toString()); //$NON-NLS-1$ //$NON-NLS-2$

      setSystemInfo(subsysGenInfo);
      // PMSERVER_OS is lower-cased. Any value other than uwo later selects the z/OS GUI definition
      // and icon.
      if (subsysGenInfo != null) {
         this.serverOS = NLSUtilities.toLowerCase((String) subsysGenInfo.get("PMSERVER_OS")); //$NON-NLS-1$
         if (serverOS.equalsIgnoreCase(CONST_SYSP.UWO)) {
            this.serverOS = CONST_SYSP.UWO;
         } else if (serverOS.equalsIgnoreCase(CONST_SYSP.ZOS)) {
            this.serverOS = CONST_SYSP.ZOS;
         }
      }
      sysparmsUID = uid;
      // Must be set before initialize, which builds the tree name from serverOS only when this map
      // is not null.
      this.subsysGenInfo = subsysGenInfo;
      initialize(new StringBuilder(String.valueOf(aSubsystem.getLogicName())).append(" - ").append(NLS_SYSP.title).toString(), sysParmsMode); //$NON-NLS-1$ //$NON-NLS-2$
   }


   public void dispose() {
      // disposal of the GUI must also call the dispose of the controller itself !!!!
      // The dispose() call on the framework must be the last task.
      getSnapshotDisplay().dispose();
      // Stores the refresh rate under AutoRefreshKey plus the persistency key, the same key
      // initialize reads it back from.
      PersistenceHandler.setPersistentObject(((SysparmsUIDModel) getFrameKey()).getFunction(), "AutoRefreshKey" + getFrameKey().getPersistencyKey(), getSnapshotToolBar().getRefreshRateValue()); //$NON-NLS-1$
      if (getSnapshotDisplay().getMainController() != null) {
         getSnapshotDisplay().getMainController().getLayoutEngine().dispose();
      }
      super.dispose();
   }

   /**
   * gets the menubar definition from the XML data model
   */
   private Element getMenuBarDefinition(Root menuRoot, String parentName) {
      // Uses the first parentName element and its first MenuBar child. A missing element is not
      // caught here, unlike in getToolBarDefinition.
      return (Element) ((Element) menuRoot.getElementsByTagName(parentName).next()).getElementsByTagName("MenuBar").next(); //$NON-NLS-1$
   }

   private Element getToolBarDefinition(Root toolRoot, String parentName, boolean tb) {
      Element ret = null;
      try {
         Element parent = (Element) toolRoot.getElementsByTagName(parentName).next();
         // tb selects ToolBar, otherwise SnapshotToolBar. Null is returned when either element is
         // missing.
         ret = (Element) parent.getElementsByTagName((tb == true) ? CONST_SYSP.TOOLBARTAG : CONST_SYSP.SNAPSHOTBARTAG).next();
      }
      catch (NoSuchElementException e) {
      }
      return (ret);
   }
   /**
    * check if printing is possible and if so return an instance of type CommonprintPanels.
    * subclasses of this class must override this method.
    *
    * @return    an instance of type CommonPrintPanels or null, if printing is not possible.
    */
   public CommonISPrintPanels getPrintablePanels() {
       CommonISPrintPanels printObj = null;

       printObj = getSnapshotDisplay().getPrintablePanels();

       return printObj;
   }

   /**
    * @see com.ibm.db2pm.framework.snapshot.CommonISFrame#getSnapshotDisplay()
    */
   public CentralSnapshotDisplay getSnapshotDisplay() {
       // Created lazily, once. In the normal flow initialize sets db2_xmlFileName before
       // initMainPanel makes the first call.
       if (snapshotDisplay == null) {
           snapshotDisplay = new SnapshotDisplay( aSubsystem, db2_xmlFileName );
           snapshotDisplay.registerCallback( aLocalEventHandler );
       }
       return snapshotDisplay;
   }

   private void handleException(Throwable aException) {
      super.handleExceptionPublic(aException);
      // During construction any error other than a host connection error closes the frame. After
      // that, errors are only reported.
      if (! initialized) { // we are inside frame creation process
         if (! (aException instanceof HostConnectionException) ) {
            dispose();
         }
      }
   }

   private void initialize(String titelName, String sysParmsMode) {
      // Tree name db2_<os>_sysparms, rebuilt from the trimmed server OS when subsystem information exists.
      // Example: uwo in instance mode gives db2_uwo_sysparms_instance.
      String syspTree = "db2_" + serverOS + "_sysparms"; //$NON-NLS-1$ //$NON-NLS-2$
      String syspMainWinMenu = CONST_SYSP.mainWindowMenu + NLSUtilities.toUpperCase(serverOS);
      String syspToolBar = CONST_SYSP.toolBar + NLSUtilities.toUpperCase(serverOS);
      Root syspGUIRoot = null;
      boolean instanceParameterMode = true;
      
      if (subsysGenInfo != null) {
         serverOS = serverOS.trim();
         syspTree = "db2_" + serverOS + "_sysparms";   //$NON-NLS-1$ //$NON-NLS-2$

         syspMainWinMenu = CONST_SYSP.mainWindowMenu + NLSUtilities.toUpperCase(serverOS);
         syspToolBar = CONST_SYSP.toolBar + NLSUtilities.toUpperCase(serverOS);
      }
      boolean zOS;
      if (serverOS.equalsIgnoreCase(CONST_SYSP.UWO)) {
         zOS = false;
         // Any mode other than instance, ignoring case, selects the database tree and subtitle. A
         // null mode adds neither.
         if (sysParmsMode != null) {
            if (CONST_SYSP.sysParmTypeInstance.equalsIgnoreCase(sysParmsMode)) {
               syspTree = syspTree + "_" + CONST_SYSP.sysParmTypeInstance; //$NON-NLS-1$
               titelName = titelName + " " + NLS_SYSP.subTitelInstance;  //$NON-NLS-1$
            } else {
               syspTree = syspTree + "_" + CONST_SYSP.sysParmTypeDatabase; //$NON-NLS-1$
               titelName = titelName + " " + NLS_SYSP.subTitelDatabases; //$NON-NLS-1$
            }
         }
      } else {
         zOS = true;
      }

      /*
       * No defaults for frames size and pos. are set in the parent classes.
       * Do it here just the same time.
       */
      try {
         setName(titelName);
         setTitle(titelName);
         setSize(1024,600);
      }
      catch (Throwable aException)
      {
         handleException(aException);
         dispose();
      }
      /*
       * Load the GUI definition.
       */
      try {
         if (serverOS.equalsIgnoreCase(CONST_SYSP.UWO)) {
            // Instance mode loads the instance definition; any other mode, including null, loads
            // the database definition.
            if (CONST_SYSP.sysParmTypeInstance.equalsIgnoreCase(sysParmsMode)) {
               syspGUIRoot = XMLHandler.load(CONST_SYSP.metaInfoGUIInstance);
            } else {
               instanceParameterMode = false;
               syspGUIRoot = XMLHandler.load(CONST_SYSP.metaInfoGUIDatabase);
            }
         } else {
            syspGUIRoot = XMLHandler.load(CONST_SYSP.metaInfoGUI);
         }
      }
      catch (Throwable excp) {
         handleException(excp);
         if (excp instanceof HostConnectionException) {
            dispose();
         }
         return;
      }

      // Default bounds: 1024 by 600 at (50, 50), the same size as set above.
      Rectangle r = new Rectangle(50, 50, 1024, 600);
      setDefaultBounds(r);

      /*
       * Insert the menu into the layout
       */

      buildMenuBar(getMenuBarDefinition(syspGUIRoot, syspMainWinMenu));
      /*
       * Insert the tool bar into the layout.
       */

      setToolBarVisible(buildToolBar(getToolBarDefinition(syspGUIRoot, syspToolBar, true)));
      // The frame listens to the history slider only when a snapshot tool bar definition was found
      // and built.
      if (buildSnapshotToolBar(getToolBarDefinition(syspGUIRoot, syspToolBar, false)) == true){
          getSnapshotToolBar().setVisible(true);
          getSnapshotToolBar().getHistorySlider().addChangeListener(this);
      }
      else{
    	   getSnapshotToolBar().setVisible(false);
      }

      setStatusLineVisible(true);

      // Must be set before initMainPanel, which creates the snapshot display from this name.
      db2_xmlFileName = syspTree;

      /*
       * Create the main panel, which contains all components of
       * this frame, except menu- and toolbar.
       */
      initMainPanel();


      // Errors in this block are reported but never close the frame, even during construction.
      try {
         // Set the monitored object.
         getSnapshotDisplay().getMainController().setMonitoredObject(this.aSubsystem.getMemberName());

         setupFrame();
         // Init the display.
         getSnapshotDisplay().setupDisplay();
         getSnapshotDisplay().getMainController().getLayoutEngine().setPersistenceKey(getFrameKey().getPersistencyKey());
      }
      catch (Exception exc) {
         handleExceptionPublic(exc);
      }
      try {
         SysparmsUIDModel newSysparmsUID = (SysparmsUIDModel)sysparmsUID.clone();
         newSysparmsUID.setParent(this);
      }
      catch (Throwable exp) {
         handleException(exp);
      }
      //setup Icon
      if(zOS) {
         setIconImage(CONST_SYSP.SYSPARAMETERS_Z_ICON);
      } else if (instanceParameterMode) {
         setIconImage(CONST_SYSP.SYSPARAMETERS_INSTANCE_ICON);
      } else {
         setIconImage(CONST_SYSP.SYSPARAMETERS_DATABASE_ICON);
      }
      addActionListener(this);
      // A missing or empty stored value keeps the tool bar's current refresh rate.
      String autorefresh = (String) PersistenceHandler.getPersistentObject(((SysparmsUIDModel) getFrameKey()).getFunction(), "AutoRefreshKey" + getFrameKey().getPersistencyKey()); //$NON-NLS-1$
      if (autorefresh != null && !autorefresh.equals("")) { //$NON-NLS-1$
         getSnapshotToolBar().setRefreshRateValue(autorefresh);
      }
      // Set last, so an error anywhere above counts as a construction error.
      initialized = true;
   }
   /**
   * Set the behavious of all components.
   */
   public void initMainPanel() {
   // Create the main frame panel, which contains all components except the menu and toolbars.
   mainPanel = new JPanel();
   mainPanel.setName("mainPanel");  //$NON-NLS-1$
   mainPanel.setLayout(new GridBagLayout());

   // Add the panel to display timestamps of data and history.
   GridBagConstraints conPTimes = new GridBagConstraints();
   // Row 1 holds the timestamps and gets no extra height; row 2 holds the snapshot display and
   // takes all remaining space.
   conPTimes.gridx = 1;
   conPTimes.gridy = 1;
   conPTimes.fill = GridBagConstraints.HORIZONTAL;
   conPTimes.anchor = GridBagConstraints.EAST;
   conPTimes.weightx = 1.0;
   conPTimes.weighty = 0.0;
   conPTimes.ipady = 0;
   conPTimes.insets = new Insets(3,10,0,10);
   mainPanel.add(pTimes,conPTimes);

   GridBagConstraints conSysparmsBase = new GridBagConstraints();
   conSysparmsBase.gridx = 1;
   conSysparmsBase.gridy = 2;
   conSysparmsBase.fill = GridBagConstraints.BOTH;
   conSysparmsBase.anchor = GridBagConstraints.WEST;
   conSysparmsBase.weightx = 1.0;
   conSysparmsBase.weighty = 1.0;
   conSysparmsBase.insets = new Insets(0,0,0,0);
   mainPanel.add(getSnapshotDisplay(), conSysparmsBase);

   getContentPane().add(mainPanel);
   } // END OF initMainPanel


    /**
     * Refreshes the display for a historic point of observation.
     * @param      selected TODCounter containing the TOD for historic display.
     */
    public void refreshDataEvent(TODCounter selected) {
      try {
          // A timestamp switches the display to history. The ActionEvent variant passes null to
          // return to current data.
          getSnapshotDisplay().setHistoryTimestamp(selected);
          getSnapshotDisplay().refresh();
    	  } catch (Throwable aExcep) {
               handleException(aExcep);
    	}
    }

    /**
     * Refreshes the display for the actual point of observation.
     * @param      aEvent    Event object containing the refresh request.
     */
    public void refreshDataEvent(ActionEvent aEvent) {
    	try {
          getSnapshotDisplay().setHistoryTimestamp(null);
    	   getSnapshotDisplay().refresh();
    	} catch (Throwable aExcep) {
    	    handleException(aExcep);
    	}
    }

    /**
     * toString Method
     * @return        String Representation
     */
     public String toString() {
         return super.toString();
     }
}

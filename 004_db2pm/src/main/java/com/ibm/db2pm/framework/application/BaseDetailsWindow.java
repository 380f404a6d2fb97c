package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * This class creates a common detail part for a details display window.
 *
 */
public class BaseDetailsWindow extends CommonISFrame implements BaseApplicationInterface, ActionListener
{

    /**
     *  The detail part of your info area.
     *  This is represented by different detail nodes in the XML tree.
     */
    protected Element detailNode = null;

    /**
     *  The current monitored object (member) or null for subsystem
     */
    protected String currentMonitoredObject = null;

    /**
     *  The component to use for displaying detail data.
     * For a single page this is the scroll pane layouted by the
     * data controller, for multiple pages it is the
     * <code>baseGUIApplication</code>.
     */
    protected JComponent displayComponent = null;

    /**
     *  The calculator to use (if any).
     */
    protected CounterCalculator counterCalculator = null;

    /**
     *  The <code>CallAreaLayouter</code>, if needed.
     */
    protected CallAreaLayouter callAreaLayouter = null;

    /**
     *  What view should be displayed.
     * <code>false</code> for local view,
     * <code>true</code> for group view.<br>
     * Default is <code>false</code>.
     */
    protected boolean groupView = false;

    /**
     *  The current TOD counter.
     */
    protected TODCounter currentTOD = null;

    /**
     *  The current search conditions.
     */
    protected String[] searchConditions = null;

    /**
     *  The current secondary search conditions.
     */
    protected String[] secondarySearchConditions = null;

    /**
     *  The <code>BaseGUIApplication</code>, if needed.
     */
    protected BaseGUIApplication baseGUIApplication = null;

    /**
     * Boolean variable to distinguish whether detail view displays only one page or more.
     */
    protected boolean multiplePages = false;

    /**
     *  The last data set we have.
     */
    protected CounterTable lastCounterTable = null;

    /**
     *  The last selected group index value.
     */
    protected int initialDGSIndex = -1;

    /**
     *  Whether to ignore the next event passed by <code>ActionListener</code>
     */
    private boolean ignoreNextEvent = false;

    /**
     *  The message header for central message board events
     */
    private String messageHeader = null;

    /**
     *  My private event consumer for dealing with messages from the central
     * messageboard.
     */
    private DetailsEventConsumer myDetailMessageConsumer = null;

    /**
     *  Constructor.
     * @param  aFrame parent frame
     * @param  aFrameKey frame key to identify this window
     * @param  aSubsystem the associated subsystem
     * @param  aTitle the title of the window
     * @param  detailXMLNode XML node for getting the detail component
     * @param  aBaseController controller used to layout the initial page
     */
    public BaseDetailsWindow(PMFrame aFrame, FrameKey aFrameKey, Subsystem aSubsystem, String aTitle, Element detailXMLNode, BaseController aBaseController)
                                                                                                                         
    {
        // first call the parent container
        super(aFrame, aFrameKey, aSubsystem, aTitle);

        // set my detail XML node
        detailNode = detailXMLNode;

        // set the given controller
        dataCtrl = aBaseController;
    }


    /**
     *  Implement the <code>ActionListener</code> method.
     */
    public void actionPerformed(ActionEvent e)
    {
        String s = e.getActionCommand();
        boolean noFurtherActions = false;
        // One-shot flag: the next event skips the parent's handling and clears the flag, but the
        // group selector check below still runs.
        if(ignoreNextEvent) { ignoreNextEvent = false; noFurtherActions = true; }
        if(!noFurtherActions) super.actionPerformed(e);
        if(e.getSource() instanceof JToolBar) {
            // Selection changes made while setCurrentMonitoredObject fills the combo box are
            // skipped here.
            if(s.equals("toolbar.dsgcombobox") && (!fillingOfDSGComboBox)) {
                // check if we should allow local view or not (available only for Sysplex)
                boolean allowLocal = true;
                // Selecting the first entry asks for group view; switchGroupView receives true in
                // exactly this case.
                if(((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().getSelectedIndex()==0) {
                    // check for the function "no snapshot"
                    Element pageElem = (Element)detailNode.getElementsByTagName("pmpage").next();
                    if(pageElem.getAttributeValue("dsg") != null) {
                        if(pageElem.getAttributeValue("dsg").toLowerCase().startsWith("n")) {
                            allowLocal = false;
                        }
                    }
                }
                if(allowLocal) {
                    switchGroupView(((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().getSelectedIndex()==0);
                } else {
                    // The window is closed instead of switching when the page forbids it.
                    dispose();
                }
            }
        }
    }


    /**
     *  Adjust the TOD index after changing TOD.
     */
    private void adjustTODIndex() {
        // Collections.binarySearch needs the counter vector sorted by the same string order; a
        // missing entry gives a negative insertion point, e.g. key "b" in ["a","c"] yields -2.
        idxTOD  = Collections.binarySearch(getCounterVector(),
            getSnapshotToolBar().getCurrentSelected().toString());
    }


   /**
    *  This method creates the main
    *  panels. Called from parent.
    */
   protected void createMainPanel()
   {
        // first create a predefined <code>GridBagConstraints</code>
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        // create the main panel
        JPanel mainPanel = new JPanel();

        // and set the plain name of this panel for restore
        mainPanel.setName("mainPanel");

        // and the <code>GridBagLayout</code>
        GridBagLayout mainGridBag = new GridBagLayout();
        mainPanel.setLayout(mainGridBag);

        // build the GridBagConstraints for time panel
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL; //this panel should fill all horizontal space
        // These constraints are reused below. gridy stays 0 here, so the times panel is the first
        // row.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1;                        //give this panel some space
        gridBagConstraints.insets = new Insets(5, 10, 0, 10);
        mainPanel.add(pTimes, gridBagConstraints);

        // build the GridBagConstraints for the main display component
        gridBagConstraints.gridy = 1;
        // weightx = 1 carries over from above; fill, anchor and insets are replaced.
        gridBagConstraints.fill = GridBagConstraints.BOTH; //this panel should fill all space
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Only the display row gets vertical weight, so all extra height goes to it.
        gridBagConstraints.weighty = 1.0;                      //give this panel all free space
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);

        // add the component
        mainPanel.add(getDisplayComponent(), gridBagConstraints);

        // finally add this panel to the content pane of this frame
        getContentPane().add(mainPanel);
    }


    /**
     *  Dispose all used resources.
     */
   public void dispose() {
        // Failures while unregistering are swallowed so that super.dispose() always runs.
        try {
            if(baseGUIApplication != null) baseGUIApplication.dispose();
            // These names must match exactly those registered in initialize. If initialize never
            // built the header, the names start with "null" and match nothing registered.
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_subwindow_init", getDetailsMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_refresh", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_autorefresh_off", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_autorefresh_on", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_autorefresh_upd", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_off", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_on", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_go", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_back", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_next", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_change_member", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_data_transfer_start", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_data_transfer_ready", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_data_transfer_error", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_data_transfer_timeout", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_history_toc_received", getMessageConsumer());
            CentralMessageBroker.unregisterConsumer(getMessageHeader() + "type_slider_changed", getMessageConsumer());
            // This topic is per subsystem only, without the help ID part of the header.
            CentralMessageBroker.unregisterConsumer(aSubsystem.getLogicName() + "type_refreshdsg", getMessageConsumer());
        } catch(Throwable e) {} // throw it away, we no longer care

        super.dispose();
   }


   /**
    *  Returns the <code>BaseGUIApplication</code> .<br>
    * Will be available for child classes.
    */
   protected BaseGUIApplication getBaseGUIApplication() {
       if(baseGUIApplication == null) {
           // build it now and initialize
           try {
               // Everything below must be set before setupApplication(dataCtrl) further down; a
               // calculator set later through setCounterCalculator is not passed on.
               baseGUIApplication = new BaseGUIApplication();
               baseGUIApplication.setASubsystem(aSubsystem);
               if(callAreaLayouter != null) baseGUIApplication.setCallAreaLayouter(callAreaLayouter);
               if(counterCalculator != null) baseGUIApplication.setCalculator(counterCalculator);
               baseGUIApplication.setSystemInfo(getSystemInfo());
               baseGUIApplication.setCurrentMonitoredObject(dataCtrl.getMonitoredObject());
               baseGUIApplication.setDataCtrlCounterTable(dataCtrl.getCounterTable());
               baseGUIApplication.setCounterTableSearchConditions(searchConditions);
               baseGUIApplication.setSecondarySearchConditions(secondarySearchConditions);
               baseGUIApplication.addKeyListener(getKeyListener());
           } catch(Throwable e) { e.printStackTrace(); }
           baseGUIApplication.setRootXml(detailNode);
           baseGUIApplication.setCurrentTOD(currentTOD);
           // Root XML and TOD are set before setup; the group view flag is only applied after
           // setup.
           baseGUIApplication.setupApplication(dataCtrl);
           baseGUIApplication.setGroupView(groupView);
       }

       return baseGUIApplication;
   }


   /**
    *  Return the <code>CallAreaLayouter</code>. Will be available for
    * child classes or applications that need to display call area data.
    */
   public CallAreaLayouter getCallAreaLayouter() {
       return callAreaLayouter;
   }


   /**
    *  Returns the appropriate details message consumer, which will
    *  be created if necessary.
    *
    * @return  the details message consumer
    */
   public DetailsEventConsumer getDetailsMessageConsumer() {
       if(myDetailMessageConsumer == null) {
           myDetailMessageConsumer = new DetailsEventConsumer();
       }

       return myDetailMessageConsumer;
   }


   /**
    *  This method returns the display component necessary for showing
    *  the details.
    *
    * @return  resulting component
    */
   protected synchronized JComponent getDisplayComponent()
   {
       // now create
       if(displayComponent == null)
       {
           // The result is cached, so multiplePages must be decided in initialize before the first
           // call.
           if(multiplePages) {
               displayComponent = getBaseGUIApplication();
           } else
           {
           try {
               // get the first PMPAGE node
               Node pageNode = (Node)detailNode.getElementsByTagName("pmpage").next();
               // now the details should map/layout the components
               displayComponent = (JScrollPane)dataCtrl.getLayout(pageNode);
               // A null layout is treated like a failure. After any failure null is returned and
               // the next call tries the layout again.
               if(displayComponent == null) throw new IllegalStateException("The node couldn't be layouted");
           } catch(Throwable t)
           {
               t.printStackTrace();
           }}
       }

       return displayComponent;
   }


    /**
     *  Return the message header for messages sent over the central
     * messageboard.
     *
     * @return  the message header
     */
    protected String getMessageHeader() {
        return messageHeader;
    }


    /**
     *  Get a <code>CommonISPrintPanels</code> containing the printable
     * panels.
     */
    public CommonISPrintPanels getPrintablePanels() {

        CommonISPrintPanels printPanels  = null;

        if ( !multiplePages )
        {
            printPanels  = new CommonISPrintPanels();

            // The single-page view is assumed to be a JPanel inside the scroll pane; the heading
            // is the first pmpage "label" attribute.
            printPanels.setPanels(new JPanel[]{(JPanel)( (JScrollPane)getDisplayComponent() ).getViewport().getView()});
            printPanels.setHeadings(new String[]{( (Element)detailNode.getElementsByTagName("pmpage").next()).getAttributeValue("label")});
        }
        else
        {
            printPanels =  getBaseGUIApplication().getPrintablePanels();
        }

        return printPanels;
    }


    /**
     *  Get the current search conditions.
     */
    public String[] getSearchConditions() {
        return searchConditions;
    }


   /**
    *  This method initializes the main panels/PropertyNode
    *  and 'stuff' like this.
    */
   protected void initialize()
   {
		Iterator iter = null;
		Iterator pageIter = null;


       // Determine, if there is more than one PMPage element. If so, the whole details will display
       // like a PMOrder, if one page only we will display only the PMPage panel.
       pageIter = detailNode.getElementsByTagName("pmpage");
	   iter = detailNode.getElementsByTagName("pmdetail");

	   // At least one pmpage element is required; with none, next() throws here, before the try
	   // block below.
	   pageIter.next(); // move to the first PMPage
	   // Any pmdetail element or a second pmpage switches to the multi-page display through
	   // BaseGUIApplication.
	   multiplePages = iter.hasNext() || pageIter.hasNext();

       try {
           // set first the size and place of this frame
           Rectangle boundsRect = null;
           BaseFrameKey bfk = (BaseFrameKey) getFrameKey();
           // A width or height of -1 means no size is stored in the key; the fallback is 800x600
           // at (50,50).
           if(bfk.getWidth() != -1 && bfk.getHeight() != -1)
           {
               boundsRect = new Rectangle(50, 50, bfk.getWidth(), bfk.getHeight());
           }
           else
           {
               boundsRect = new Rectangle(50, 50, 800, 600);
           }
           setDefaultBounds(boundsRect);


           // first build the default toolbar
           buildDefaultToolBar();

           // now we should have a visible statusline
           setStatusLineVisible(true);

           // and create the Panels and build the display
           createMainPanel();


          // first restore settings for the baseGUIApplication
          if(baseGUIApplication != null) baseGUIApplication.restoreSettings();
          // class itself as <code>ActionListener</code>
          addActionListener(this);

          // and now restore the snapBar state
          Object isVisibleFlag = PersistenceHandler.getPersistentObject(
                                        "FRAMEWORK",
                                   		"view.hidesshot"
                                       		+ getFrameKey().getPersistencyKey());
          // The instanceof test already rules out null.
          if(isVisibleFlag != null && isVisibleFlag instanceof Boolean )
          {
              getSnapshotToolBar().setVisible(((Boolean)isVisibleFlag).booleanValue()); // view/hide it
          }

          // if this call comes from test mode, enable the history view
          if(isDevelopmentMode()) getSnapshotToolBar().setEnabledHistory(true);

          // if there can be multiple instances of this window, remember the search
          // conditions to store the window size later
          if(searchConditions != null)
          {
              // searchConditions is only ever non-null with exactly three entries, so index 0
              // exists.
              setName(searchConditions[0] + "_det");
          }

          // build the message header
          messageHeader = aSubsystem.getLogicName()
                              + "_"
                              + bfk.getParent().getFrameKey().getHelpID() + "_";

          // and register as consumer on the board
          CentralMessageBroker.registerConsumer(messageHeader + "type_subwindow_init", getDetailsMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_refresh", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_autorefresh_off", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_autorefresh_on", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_autorefresh_upd", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_history_off", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_history_on", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_history_go", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_history_back", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_history_next", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_change_member", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_data_transfer_start", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_data_transfer_ready", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_data_transfer_error", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_data_transfer_timeout", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_history_toc_received", getMessageConsumer());
          CentralMessageBroker.registerConsumer(messageHeader + "type_slider_changed", getMessageConsumer());
          // Uses the logic name directly, so all windows of the subsystem receive it.
          CentralMessageBroker.registerConsumer(aSubsystem.getLogicName() + "type_refreshdsg", getMessageConsumer());

	   } catch (Throwable t)
	   {
	       t.printStackTrace();
	   }

   }

   /**
    *  Checks, whether the development mode is active.
    *
    * @return  true, if the development mode is active, otherwise false
    */
   protected boolean isDevelopmentMode() {
       String mode = System.getProperty("debug.controller.mode"); //$NON-NLS-1$
       // The property matches "DESIGN" in any case; an unset property means not in development
       // mode.
       if(mode != null) return mode.equalsIgnoreCase("DESIGN"); //$NON-NLS-1$
       return false;
   }



   /**
    *  Does nothing here; may be overridden by descendent classes.
    *
    * @param aTODCounter the current TOD, irrelevant here
    */
   public void refreshDataEvent(TODCounter aTODCounter) {
   }


   /**
    *  Enables refresh data for window.<br>
    * This portion is broken out here so it can be easily overridden
    * by descendent classes.
    *
    * @param e the view refresh action event
    */
   public void refreshDataEvent(ActionEvent e) {
       try {
           // Does nothing until a subwindow init message has delivered a counter table.
           if(lastCounterTable != null) {
               // enables summary filling for both parts
               if ( !multiplePages )
               {
                   // Fills the existing single page in place with the last table and both search
                   // condition sets.
                   Container displayContainer = (Container)((JScrollPane)getDisplayComponent()).getViewport().getView();
                   dataCtrl.setData(displayContainer, lastCounterTable, searchConditions, secondarySearchConditions);
               }
               else
               {
                   getBaseGUIApplication().setDataCtrlCounterTable(lastCounterTable);
                   // In multi-page mode the application is handed the table and told to refresh.
                   getBaseGUIApplication().setRefresh(true);
               }
           }
       } catch(Throwable t) {
           t.printStackTrace();
       }
   }


   /**
    *  Set the <code>CallAreaLayouter</code> for this window.<br>
    * Must be set, if call data is displayed.
    *
    * @param newCallAreaLayouter  the new callAreaLayouter
    */
   public void setCallAreaLayouter(CallAreaLayouter newCallAreaLayouter) {
       this.callAreaLayouter = newCallAreaLayouter;
       try {
            // Passes the layouter on if the application already exists; otherwise
            // getBaseGUIApplication sets it on creation.
            if(baseGUIApplication != null) baseGUIApplication.setCallAreaLayouter(callAreaLayouter);
       } catch(Throwable t) { }
   }


   /**
    *  Sets the <code>CounterCalculator</code> to use.
    *
    * @param newCOunterCalculator the calculator to use
    */
   protected void setCounterCalculator(CounterCalculator newCOunterCalculator) {
       counterCalculator = newCOunterCalculator;
   }


   /**
    *  Sets the current monitored object for later use.
    *
    * @param newCurrentMO  the new current monitored object
    */
   public void setCurrentMonitoredObject(String newCurrentMO) {
       currentMonitoredObject = newCurrentMO;
       try {
           // The operators group as (inDemoMode && sysplex) || (!inDemoMode && member set && data
           // sharing group known); only then is the group selector filled.
           if(inDemoMode && sysplex || !inDemoMode && currentMonitoredObject != null && dataCtrl.getDataSharingGroup() != null) { // set mode selector status accordingly
               // While this flag is true, actionPerformed ignores the combo box events fired by
               // the fill, so refilling never switches the view.
               fillingOfDSGComboBox = true;
               try {
               ((XMLToolBar)getPrimaryToolBar()).fillDSGComboBox(aSubsystem.getName(), dataCtrl.getDataSharingGroup());
               getPrimaryToolBar().validate();
               getPrimaryToolBar().repaint();
               // A value of -1 keeps whatever selection the fill leaves; any other index must
               // exist in the freshly filled combo box.
               if(initialDGSIndex != -1) ((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().setSelectedIndex(initialDGSIndex);
               } finally {
               fillingOfDSGComboBox = false;
               }
           }
       } catch(Throwable t) { t.printStackTrace(); }
   }


   /**
    *  Set the current TOD of this view.
    *
    * @param aTODCounter the current TOD plus counters
    */
   protected void setCurrentTOD(TODCounter aTODCounter) {
       currentTOD = aTODCounter;
   }


   /**
    *  Set the group view or local view flag.
    *
    * @param newGroupView new status for the flag
    */
   protected void setGroupView(boolean newGroupView) {
       groupView = newGroupView;
   }


   /**
    *  Set the initial group system selection, if needed.<br>
    * Only takes effect if set before <code>setCurrentMonitoredObject</code> is called.
    *
    * @param newInitialDGSIndex the index to use for the group object
    */
   protected void setInitialDSGIndex(int newInitialDGSIndex) {
       initialDGSIndex = newInitialDGSIndex;
   }


  /**
   *  This method builds the menu from the given node and enables
   *  'Refresh DSG' for sysplex only. 'History' is always disabled.
   *
   * @param menuBarNode the XML tree style menubar definition
   */
  protected void setMenuBarNode(Element menuBarNode) {
      // The menu must be built before the items below can be enabled or disabled.
      setMenuBarVisible(buildMenu(menuBarNode));
      ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.refreshdsg", sysplex);
      ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.history", false);
  }


   /**
    *  Set the search conditions for later resolving.
    *
    * @param aStringArray the search conditions
    */
   protected void setSearchConditions(String[] aStringArray) {
       // Null or any length other than three is ignored and keeps the previous value.
       if(aStringArray != null && aStringArray.length == 3) searchConditions = aStringArray;
   }


   /**
    *  Set the secondary search conditions for later resolving.
    *
    * @param aStringArray the secondary search conditions
    */
   protected void setSecondarySearchConditions(String[] aStringArray) {
       // Null or any length other than two is ignored and keeps the previous value.
       if(aStringArray != null && aStringArray.length == 2) secondarySearchConditions = aStringArray;
   }


   /**
    *  Set the system information for this window.
    * (needed for <code>CallAreaLayouter</code>)
    *
    * @param sysInfo the system information map
    */
   protected void setSystemInfo(HashMap sysInfo) {
       super.setSystemInfo(sysInfo);
       // A null map leaves the sysplex flag unchanged.
       if(sysInfo != null) sysplex = DSExtractor.isSysplex(sysInfo);
   }


   /**
    *  Switches between group view and local view here.
    *
    * @param groupView <code>true</code> for group view,
    *        <code>false</code> for local view
    */
   private void switchGroupView(boolean groupView) {
       // Nothing happens if the controller is already in the requested view.
       if(dataCtrl.getGroupView() != groupView) {
           dataCtrl.setGroupView(groupView);
           if ( !multiplePages )
           {
               Component tmpComponent = null;
               for(int i = 0; i < getContentPane().getComponentCount(); i++ )
               {
                   tmpComponent = getContentPane().getComponent(i);
                   // Finds the panel by the name given to it in createMainPanel.
                   if( tmpComponent.getName() != null && tmpComponent.getName().equals("mainPanel"))
                   {
                       getContentPane().remove(tmpComponent);
                       // Dropping the cached component makes createMainPanel lay out the page
                       // again for the new view.
                       displayComponent = null;
                       createMainPanel();
                       getContentPane().validate();
                       getContentPane().repaint();
                       break;
                   }
               }
           } else getBaseGUIApplication().setGroupView(groupView);
       }
   }


    /**
     *  Message receiver for the detail subwindows.
     */
    private class DetailsEventConsumer implements MessageConsumer {

        /**
         *  Consume an incoming <code>Message</code> and act
         * according to it's value.
         *
         * @param  message the event to be consumed
         * @return  <code>true</code> if the message was consumed,
         *         <code>false</code> if not (other consumers may consume
         *         this message)
         */
        public boolean consumeMessage(Message message) {

            TraceRouter.println(64L, 4, getTitle()
                    + " got the message " + message); //$NON-NLS-1$

            // Only the subwindow init topic for this header is handled, compared
            // case-insensitively; others return false so other consumers may take them.
            if(message.getMessageType().equalsIgnoreCase(getMessageHeader() + "type_subwindow_init")) {

                // The message object must be a CounterTable; any other type throws a
                // ClassCastException out of this method.
                lastCounterTable = (CounterTable)message.getMessageObject();
                if(multiplePages) getBaseGUIApplication().setDataCtrlCounterTable(lastCounterTable);
                // A null event is passed, so overrides of refreshDataEvent must accept null.
                refreshDataEvent((ActionEvent) null);
                return true;
            }

            return false;
        }
    }
}

/*
 * Shows one detail page of counters in a snapshot window, laid out by a controller, and keeps it
 * filled with refreshed data. Construction runs initialize, which sizes the frame, builds the
 * toolbar and main panel, and restores the snapshot toolbar's visibility from persistence. Once
 * both a data node and a controller are set, the first PAGE element is laid out into a scroll pane
 * inside sPPanel. Counter data then arrives through setCounterTableQualifiers, which stores a
 * counter table or hashtable plus search conditions and pushes them into the viewed container via
 * refreshDataEvent. actionPerformed takes over refresh, auto-refresh and history events before the
 * superclass sees them, and rebuilds the panel when the data sharing group combo box changes.
 */
package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;

import java.awt.AWTEventMulticaster;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class BaseGUIApplicationDetail
extends CommonISFrame
implements BaseApplicationInterface, ActionListener
{
  /**
   * Built lazily by getButtonsPanel on its first call and then reused.
   */
  private JPanel        pButtons  = null;

  private JButton       pBClose   = null;
  private JButton       pBHelp    = null;

  /**
   * Filled by createMainPanel: pTimes in row 0, stretched only horizontally, and sPPanel in row 1,
   * which takes all extra space.
   */
  private JPanel        mainPanel = null;

  /**
   * Holds the laid-out scroll pane; rebuildPanel empties it and builds it again, so it must exist
   * before any layout is attempted.
   */
  private JPanel        sPPanel   = null;

  /**
   * Cast to Element wherever it is used; its first PAGE child is the page that gets laid out and
   * whose NODENAME becomes the print heading.
   */
  private Node          dataNode  = null;

  /**
   * Becomes true only as the last step of initialize; while false, handleException disposes the
   * frame and dispose skips saving the toolbar state.
   */
  private boolean       initialized = false;

  private String        xmlFile   = null;
  /**
   * Loaded by setXmlFile and handed to buildMenuBar; if loading fails it keeps its earlier value,
   * which is null on the first call.
   */
  private Root          xmlRoot   = null;

  /**
   * Scroll pane from dataCtrl.getLayout; its viewport view is the container that receives data and
   * is printed.
   */
  private JScrollPane   tableDetailPane         = null;

  /**
   * Latest counter table, set by setCounterTableQualifiers or taken from a view.refresh event
   * source; once set it is also the lock in rebuildPanel.
   */
  private CounterTable  dataTable    = null;
  /**
   * refreshDataEvent logs entries 0 to 2, so the array is expected to hold at least three values.
   */
  private String[]      searchConditions = null;

  /**
   * Fallback data source: refreshDataEvent wraps it in a new CounterTable when no counter table
   * with search conditions is set.
   */
  private Hashtable     detailNodeCounters = null;

  /**
   * Set when the system property debug.controller.mode equals DESIGN, ignoring case; it enables
   * history on the snapshot toolbar.
   */
  private boolean  developmentMode = false;

  private String        currentMonitoredObject = null;

  /**
   * Listener chain kept by AWTEventMulticaster through addActionListener and removeActionListener.
   */
  protected transient ActionListener aActionListener = null;

  // NLS_ENABLED
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

//------------------------------------------------------------------------------

  public BaseGUIApplicationDetail() {

    // Builds the window with no parent frame, key or subsystem; main starts the standalone window
    // this way.
    initialize();
  }

//------------------------------------------------------------------------------

  public BaseGUIApplicationDetail(PMFrame aPMFrame, FrameKey aKey, Subsystem aParent, String aTitle) {

    // Unlike the other constructors it does not call initialize, so no main panel is built and
    // initialized stays false.
    super(aPMFrame, aKey, aParent, aTitle);
  }

//------------------------------------------------------------------------------

  public BaseGUIApplicationDetail(PMFrame aPMFrame, FrameKey aKey, Subsystem aParent, String aTitle, Node dataNode)
  {
    super(aPMFrame, aKey, aParent, aTitle);

    initialize();

    // setDataNode lays out the page only if dataCtrl is already non-null at this point.
    setDataNode(dataNode);

  }

//------------------------------------------------------------------------------

  public BaseGUIApplicationDetail(PMFrame aPMFrame, FrameKey aKey, Subsystem aParent, String aTitle, Node dataNode, BaseController dataController)
  {
    super(aPMFrame, aKey, aParent, aTitle);

    initialize();

    // Order matters: dataNode is still null here, so setDataCtrl does not lay out; setDataNode on
    // the next line then sees both values and builds the panel exactly once.
    setDataCtrl(dataController);
    setDataNode(dataNode);
  }

//------------------------------------------------------------------------------

  public void actionPerformed(ActionEvent action) {


    // Every incoming event is traced with the frame title and command before dispatch.
    TraceRouter.println(64L, 3,
                        "-= (BAD) " + getTitle() + ": Perform ActionEvent: "+
                        action.getActionCommand() + " =-");

    // refresh view with new data
    if(      action.getSource() instanceof CounterTable
        &&   action.getActionCommand().equals("view.refresh") ) {

      // A refresh from a counter table makes that table the current data source, pushes its data,
      // and clears the receive status; the superclass never sees this event.
      dataTable = (CounterTable)action.getSource();

      refreshDataEvent(action);

      receiveStatus.setText("");
      receiveStatus.validate();
      receiveStatus.repaint();

      return;

    }
    else if(action.getSource() instanceof String && (   action.getActionCommand().equals("OK") 
                                                     || action.getActionCommand().equals("view.autorefresh") 
                                                     || action.getActionCommand().equals("toolbar.autorefresh"))) {
      // A String source carries the refresh interval; the toolbar's rate display is updated for OK
      // as well as for both auto-refresh commands.
      refreshTime = (String)action.getSource();

      getSnapshotToolBar().setRefreshRateValue(refreshTime);

      // Only the two auto-refresh commands toggle auto-refresh; an OK event just stores the new
      // rate and returns.
      if(action.getActionCommand().equals("view.autorefresh") || action.getActionCommand().equals("toolbar.autorefresh")) {

        if(!autoRefresh) {

          // The interval needs at least five characters: for "10030" the label shows "0" + "1" +
          // ":" + "00" + ":" + "30", that is 01:00:30.
          refreshTimeLabel.setText( resNLSB1.getString("Refresh_Interval__")
                            + "0" + refreshTime.substring(0,1) + ":" +
                                    refreshTime.substring(1,3) + ":" +
                                    refreshTime.substring(3,5));
          refreshTimeLabel.setVisible( true);

          receiveStatus.validate();
          receiveStatus.repaint();

          // The menu item is switched only when out of step, so it ends up selected whichever
          // control sent the event; the snapshot toolbar keeps its own refresh selection.
          if(!((XMLMenuBar)getJMenuBar()).isSelected("view.autorefresh"))
            ((XMLMenuBar)getJMenuBar()).switchMenuItem("view.autorefresh");

          // Turning auto-refresh on also turns history mode off and unchecks its menu item.
          if(historyEnabled) {

            historyEnabled = false;

            ((XMLMenuBar)getJMenuBar()).switchMenuItem("view.history");
          }
        }
        else {

          // Turning auto-refresh off hides the interval label and unchecks the menu item if it is
          // still checked.
          refreshTimeLabel.setVisible( false);

          receiveStatus.validate();


          if(((XMLMenuBar)getJMenuBar()).isSelected("view.autorefresh"))
            ((XMLMenuBar)getJMenuBar()).switchMenuItem("view.autorefresh");
        }
        // The flag flips only after the branches run, so the test above sees the state from before
        // this event.
        autoRefresh = !autoRefresh;
      }
      return;
    }
    else if(action.getSource() instanceof TODCounter && (   action.getActionCommand().equals("view.history") 
                                                         || action.getActionCommand().equals("toolbar.history") 
                                                         || action.getActionCommand().equals("toolbar.starthistory")
						         || action.getActionCommand().equals("OK")
                                                        )) {

      // A history event for a different snapshot only moves the toolbar selection and stops; one
      // for the already selected snapshot falls through to the superclass.
      if(!((TODCounter)action.getSource()).equals(getSnapshotToolBar().getCurrentSelected()) ) {

        getSnapshotToolBar().setCurrentSelected((TODCounter)action.getSource());

        return;
      }
    }

    // Every event not handled and returned above, including a repeated history selection, is
    // passed to CommonISFrame.
    super.actionPerformed(action);

    // After the superclass runs, a data sharing group combo box change rebuilds the panel, but
    // only when isParent accepts the event's source.
    if(action.getSource() instanceof JToolBar && action.getActionCommand().equals("toolbar.dsgcombobox")) {

      if( isParent(getSourceOfEvent(action)) ) {

        rebuildPanel(action);
      }
      return;
    }
  }

//------------------------------------------------------------------------------

  public void addActionListener(ActionListener aListener) {

    // Listeners are chained, so adding the same listener twice means it is notified twice.
    aActionListener = AWTEventMulticaster.add(aActionListener, aListener);
  }

//------------------------------------------------------------------------------

  public void buildMenuBar(Object aRoot) {

    super.buildMenuBar(aRoot);
  }

//------------------------------------------------------------------------------

  private void buildSPPanel() {

    // Lays out the first PAGE element but does not bind data; data reaches the view later through
    // refreshDataEvent. It adds to sPPanel without removing earlier content, and rebuildPanel
    // clears sPPanel before calling it.
    try {

      tableDetailPane = (JScrollPane)dataCtrl.getLayout((Node)((Element)dataNode).getElementsByTagName(BaseApplicationInterface.PAGE).next());

      // A null layout is turned into an exception so handleException reports it with the node's
      // NODENAME.
      if(tableDetailPane == null)
        throw new Exception("Error: Node(" + ((Element)dataNode).getAttributeValue(BaseApplicationInterface.NODENAME) + ") couldn't be layouted!");

      GridBagConstraints gridBagPPlotConstraints = new GridBagConstraints();
      gridBagPPlotConstraints.gridx         = 0;
      gridBagPPlotConstraints.gridy         = 0;
      gridBagPPlotConstraints.fill          = GridBagConstraints.BOTH;
      gridBagPPlotConstraints.anchor        = GridBagConstraints.WEST;

      gridBagPPlotConstraints.weightx       = 1.0;
      gridBagPPlotConstraints.weighty       = 1.0;

      gridBagPPlotConstraints.insets        = new Insets(0,0,0,0);

      // The pane fills the single cell of sPPanel with weight 1.0 both ways, so it takes all of
      // the panel's space.
      sPPanel.add(tableDetailPane,gridBagPPlotConstraints);
    }
    catch (Throwable exception) {

      handleException(exception);
    }

    return;
  }

//------------------------------------------------------------------------------

  protected void createMainPanel() {

    mainPanel = new JPanel();
    mainPanel.setName("mainPanel");
    mainPanel.setLayout(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();
    c.gridx     = 0;
    c.gridy     = 0;
    c.fill      = GridBagConstraints.HORIZONTAL;
    c.anchor    = GridBagConstraints.EAST;

    c.weightx   = 1.0;
    c.weighty   = 0.0;
    c.ipady     = 0;
    c.insets    = new Insets(5,10,0,10);

    mainPanel.add(pTimes,c);

    GridBagConstraints pPlotConstraints = new GridBagConstraints();
    pPlotConstraints.gridx         = 0;
    pPlotConstraints.gridy         = 1;
    pPlotConstraints.fill          = GridBagConstraints.BOTH;
    pPlotConstraints.anchor        = GridBagConstraints.WEST;

    pPlotConstraints.weightx       = 1.0;
    pPlotConstraints.weighty       = 1.0;

    pPlotConstraints.insets        = new Insets(5,0,0,0);

    // Without both a controller and a node there is nothing to lay out, so only an empty sPPanel
    // is created; setDataCtrl or setDataNode fills it later.
    if(dataCtrl == null || dataNode == null) {

      sPPanel = new JPanel();
      sPPanel.setName("SPPanel");
      sPPanel.setLayout(new GridBagLayout());
    }
    else {

      try {

        tableDetailPane = (JScrollPane)dataCtrl.getLayout((Node)((Element)dataNode).getElementsByTagName(BaseApplicationInterface.PAGE).next());

        if(tableDetailPane == null)
          throw new Exception("Error: Node(" + ((Element)dataNode).getAttributeValue(BaseApplicationInterface.NODENAME) + ") couldn't be layouted!");

        // Binds the view container to the controller straight away, whereas buildSPPanel leaves
        // this to the next refresh.
        dataCtrl.setData((Container)(tableDetailPane.getViewport().getView()));

        GridBagConstraints gridBagPPlotConstraints = new GridBagConstraints();
        gridBagPPlotConstraints.gridx         = 0;
        gridBagPPlotConstraints.gridy         = 0;
        gridBagPPlotConstraints.fill          = GridBagConstraints.BOTH;
        gridBagPPlotConstraints.anchor        = GridBagConstraints.WEST;

        gridBagPPlotConstraints.weightx       = 1.0;
        gridBagPPlotConstraints.weighty       = 1.0;

        gridBagPPlotConstraints.insets        = new Insets(0,0,0,0);

        sPPanel.add(tableDetailPane,gridBagPPlotConstraints);
      }
      catch (Throwable exception) {

        handleException(exception);
      }
    }
    // sPPanel goes into row 1 with a 5-pixel top gap below the times panel.
    mainPanel.add(sPPanel,pPlotConstraints);
  }

//------------------------------------------------------------------------------

  public void dispose() {

    // The visibility is saved under the title and the key "view.hidesshot" plus the frame key's
    // persistency key, the same key initialize reads back.
    if(initialized) {

      if(getSnapshotToolBar().isVisible() )
        PersistenceHandler.setPersistentObject(getTitle(),"view.hidesshot" + getFrameKey().getPersistencyKey(),
                                               "True");
      else
        PersistenceHandler.setPersistentObject(getTitle(),"view.hidesshot" + getFrameKey().getPersistencyKey(),
                                               "False");

      // The controller's layout engine is disposed together with the frame.
      if(dataCtrl != null)
        dataCtrl.getLayoutEngine().dispose();
    }

    // Call CommonISFrame dispose.
    super.dispose();
  }

//------------------------------------------------------------------------------

  /**
   * @return javax.swing.JPanel
   */
  public JPanel getButtonsPanel() {

    // Both buttons are created only on the first call; later calls return the same panel.
    if(pButtons == null) {

      try {

        pButtons = new JPanel();
        pButtons.setName("PButtons");
        pButtons.setLayout(new GridBagLayout());
        // Fixed bounds; the GridBagLayout still arranges the two buttons inside.
        pButtons.setBounds(280, 665, 131, 23);

        GridBagConstraints constraints = null;

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        // An ipady of -2 makes each button two pixels shorter than its minimum height.
        constraints.ipady = -2;

        pBClose = new JButton();
        pBClose.setName("PBClose");
        pBClose.setToolTipText("Close Button");
        pBClose.setText("Close");
        pBClose.setActionCommand("Close");
        pBClose.addActionListener(eventHandler);

        pButtons.add(pBClose, constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.ipady = -2;
        // The Help button sits in column 1 with a 5-pixel left gap from Close.
        constraints.insets = new Insets(0,5,0,0);

        pBHelp = new JButton();
        pBHelp.setName("PBHelp");
        pBHelp.setToolTipText("Help Button");
        pBHelp.setText("Help");
        pBHelp.setActionCommand("Help");
        pBHelp.addActionListener(eventHandler);

        pButtons.add(pBHelp, constraints);
      }
      catch (Throwable exception) {

        handleException(exception);
      }

      return pButtons;
    }

    return pButtons;
  }

//------------------------------------------------------------------------------

  public String getCurrentMonitoredObject(){

    return currentMonitoredObject;
  }

//------------------------------------------------------------------------------

  /**
   * @return BaseController
   */
  public BaseController getDataCtrl() {

    return dataCtrl;
  }

//------------------------------------------------------------------------------

  public Node getDataNode() {

    return dataNode;
  }

//------------------------------------------------------------------------------

  public Hashtable getDetailNodeCounters() {

    return detailNodeCounters;
  }

//------------------------------------------------------------------------------

  public CommonISPrintPanels getPrintablePanels() {

    // Returns a single printable panel, the scroll pane's viewport view, headed by the NODENAME of
    // the first PAGE element. Any failure, such as no layout yet or a view that is not a
    // PrintablePanel, goes to handleException and returns null.
    try {

      PrintablePanel[] detailPrintPanels = new PrintablePanel[1];
      CommonISPrintPanels printPanels = new CommonISPrintPanels();

      detailPrintPanels[0] = (PrintablePanel)tableDetailPane.getViewport().getView();
      printPanels.setPanels(detailPrintPanels);

      String[] headings = new String[1];

      headings[0] = ((Element)((Element)dataNode).getElementsByTagName(BaseApplicationInterface.PAGE).next()).getAttributeValue(BaseApplicationInterface.NODENAME);
      printPanels.setHeadings(headings);

      return printPanels;
    }
    catch (Throwable exception) { handleException(exception); }

    return null;
  }

//------------------------------------------------------------------------------
  /**
   * @return java.lang.String
   */
  public String getXmlFile() {

    return xmlFile;
  }

//------------------------------------------------------------------------------

  private void handleException(java.lang.Throwable exception) {

    // Failures during setup close the window, because initialized is still false then.
    super.handleExceptionPublic(exception);

    if(!initialized)
      dispose();

    return;
  }

//------------------------------------------------------------------------------

  protected void initialize() {

    try {

      setName("BaseGUIDetail");

      // A BaseFrameKey whose width and height are both other than -1 sets the size at (50,50); any
      // other key gets 800 by 600.
      if(getFrameKey() instanceof BaseFrameKey)
        if( ((BaseFrameKey)getFrameKey()).getWidth() != -1 && ((BaseFrameKey)getFrameKey()).getHeight() != -1)
          setDefaultBounds(new Rectangle(50,50,((BaseFrameKey)getFrameKey()).getWidth(), ((BaseFrameKey)getFrameKey()).getHeight()));
        else
          setDefaultBounds(new Rectangle(50,50,800,600));
      else
        setDefaultBounds(new Rectangle(50,50,800,600));

      // The property is read once per window; it is missing unless the JVM was started with it.
      String controllerMode = System.getProperty("debug.controller.mode");

      TraceRouter.println(16L, 3,"-=" + getTitle() + ": controller in mode: " + controllerMode + "=-");
      if(controllerMode != null)
        if(controllerMode.toUpperCase().equals("DESIGN"))
          developmentMode = true;

      // The toolbar is built before the main panel, and the main panel must exist before it is
      // added to the content pane.
      buildDefaultToolBar();

      createMainPanel();

      setStatusLineVisible(true);

      getContentPane().add(mainPanel);

      // Only a stored "False" hides the snapshot toolbar; no entry or any other value leaves it
      // visible.
      String isVisible = (String)PersistenceHandler.getPersistentObject(getTitle(),"view.hidesshot" + getFrameKey().getPersistencyKey() );

      if(isVisible != null) {

        if(isVisible.equals("False"))
          getSnapshotToolBar().setVisible(false);

        else
          getSnapshotToolBar().setVisible(true);
      }
      else
        getSnapshotToolBar().setVisible(true);

      if(developmentMode)
        getSnapshotToolBar().setEnabledHistory(true);

      // The frame registers for its superclass's events last, and initialized is set only after
      // that, so a failure anywhere above leaves it false.
      super.addActionListener(this);
      this.initialized = true;
    }
    catch (Throwable exception) {

      handleException(exception);

      dispose();
    }

    return;
  }

//------------------------------------------------------------------------------

  /**
   * Starts the application.
   * @param args an array of command-line arguments
   */
  public static void main(java.lang.String[] args) {

    try {

      // Standalone start: sets the Windows look and feel, configures XMLHandler with the datapath
      // property, then loads the menu definition through setXmlFile before showing the window.
      javax.swing.UIManager.setLookAndFeel(  "com.sun.java.swing.plaf."
                                            +"windows.WindowsLookAndFeel");

      BaseGUIApplicationDetail aBaseGUIApplication_Detail = new BaseGUIApplicationDetail();

      /* Add a WindowListener for the windowClosing event */
      aBaseGUIApplication_Detail.addWindowListener(new java.awt.event.WindowAdapter() {

        public void windowClosing(java.awt.event.WindowEvent e) {

          // Closing the standalone window ends the JVM.
          System.exit(0);
        }
      });

      XMLHandler.configure("f",System.getProperty("datapath"));

      aBaseGUIApplication_Detail.setXmlFile("DGOKTHRD");
      aBaseGUIApplication_Detail.show();
    }
    catch (Throwable exception) {

      System.err.println("Exception occurred in main()");
      exception.printStackTrace(System.out);
    }
  }

//------------------------------------------------------------------------------

  private void rebuildPanel(ActionEvent action)
  {

    // Clears sPPanel, sets group view from the combo box, and lays the page out again; data only
    // reappears on the next refresh.
    TraceRouter.println( 64L, 3,
                        "-= " + getTitle() + ": RebuildPanel =-");

    // dataTable serves as the lock once a counter table is set; before that the frame itself is
    // used.
    synchronized (this.dataTable != null ? (Object)this.dataTable : this) {

      // Selection events caused while setCurrentMonitoredObject fills the combo box are ignored
      // here.
      if (this.fillingOfDSGComboBox) {

        TraceRouter.println( 64L, 3,
                            "-= " + getTitle() + ": Fill ComboBox =-");
        return;
      }

      this.sPPanel.removeAll();

      // Index 0 of the combo box turns group view on; any other entry turns it off.
      if(((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().getSelectedIndex() == 0)
        dataCtrl.setGroupView(true);
      else
        dataCtrl.setGroupView(false);

      // Validating and repainting before the rebuild shows the emptied panel at once.
      this.validate();
      this.repaint();

      this.buildSPPanel();

      this.validate();
      this.repaint();


      TraceRouter.println( 64L, 3,
                          "-= " + getTitle() + ": RebuildPanel ready, prepare Data =-");

      TraceRouter.println( 64L, 3,
                          "-= " + getTitle() + ": RebuildPanel ready, Data ready =-");

      return;
    }
  }

//------------------------------------------------------------------------------

  public void refreshDataEvent(TODCounter freezedSnapShot) {}

//------------------------------------------------------------------------------

  public void refreshDataEvent(ActionEvent action)
  {

    // Picks one data source: a counter table with search conditions is preferred and also updates
    // the snapshot time label; otherwise a detail hashtable is wrapped in a new CounterTable.
    // Nothing happens while no layout exists.
    try {

      TraceRouter.println( 64L, 3,
                          "-= " + getTitle() + ":RefreshEvent with: =-");

      if(tableDetailPane != null) {

        if(dataTable != null && searchConditions != null) {

          TraceRouter.println( 64L, 5,
                              "-= " + getTitle() + ":View: " + (Container)(tableDetailPane.getViewport().getView()) + "=-");

          TraceRouter.println( 64L, 3,
                              "-= " + getTitle() + ":CounterTab: " + dataTable + "=-");

          TraceRouter.println( 64L, 3,
                              "-= " + getTitle() + ":SearchConditions: " + searchConditions[0] + "/"
                                                                         + searchConditions[1] + "/"
                                                                         + searchConditions[2] + "=-");

          dataCtrl.setData((Container)(tableDetailPane.getViewport().getView()), dataTable, searchConditions);

          sSTimeLabel.setText(this.dataTable.getLatestAsString());

          sSTimeLabel.validate();
          sSTimeLabel.repaint();
        
        }
        else if(detailNodeCounters != null) {

          TraceRouter.println( 64L, 3,
                              "-= " + getTitle() + ":DetailNode: " + detailNodeCounters + "=-");

          TraceRouter.println( 64L, 3,
                              "-= " + getTitle() + ":SearchConditions: " + searchConditions[0] + "/"
                                                                         + searchConditions[1] + "/"
                                                                         + searchConditions[2] + "=-");
          dataCtrl.setData((Container)(tableDetailPane.getViewport().getView()), new CounterTable(detailNodeCounters, null, null));
        }
      }
    }
    catch(Throwable exc) { handleException(exc); }
  }

//------------------------------------------------------------------------------

  public void removeActionListener(ActionListener aListener) {

    // Removes one occurrence of the listener from the chain.
    aActionListener = AWTEventMulticaster.remove(aActionListener, aListener);
  }

//------------------------------------------------------------------------------

  public void setCounterTableQualifiers(CounterTable counters) {

    // A null table is ignored; otherwise the search conditions already stored are reused.
    if(counters != null)
      setCounterTableQualifiers(counters, searchConditions);
  }

//------------------------------------------------------------------------------

  public void setCounterTableQualifiers(CounterTable counters, String[] searchConditionValues) {

    // The detail hashtable is not cleared, but refreshDataEvent uses this table first whenever
    // search conditions are non-null.
    this.dataTable = counters;
    this.searchConditions = searchConditionValues;

    refreshDataEvent(new ActionEvent(this, 0, "view.refresh"));
  }

//------------------------------------------------------------------------------

  public void setCounterTableQualifiers(Hashtable detailCounters, String[] searchConditionValues) {

    // dataTable is not cleared here, so if a counter table and search conditions are already set,
    // refreshDataEvent still uses that table instead of this hashtable.
    this.detailNodeCounters = detailCounters;
    this.searchConditions = searchConditionValues;

    refreshDataEvent(new ActionEvent(this, 0, "view.refresh"));
  }

//------------------------------------------------------------------------------

  public void setCurrentMonitoredObject(String currentMonitoredObject) {

    // Fills the data sharing group combo box and selects this object; the flag makes rebuildPanel
    // ignore the selection events this causes. It does nothing when the object or the controller's
    // data sharing group is null.
    this.currentMonitoredObject = currentMonitoredObject;

    try {

      if(this.currentMonitoredObject != null && dataCtrl.getDataSharingGroup() != null) {

        this.fillingOfDSGComboBox = true;

        ((XMLToolBar)getPrimaryToolBar()).fillDSGComboBox_old(aSubsystem.getName(), dataCtrl.getDataSharingGroup());

        getPrimaryToolBar().validate();
        getPrimaryToolBar().repaint();

        ((XMLToolBar)getPrimaryToolBar()).getDSGComboBox().setSelectedItem(this.currentMonitoredObject);

        this.fillingOfDSGComboBox = false;
      }
    }
    catch(Throwable exc) { handleException(exc); }

    return;
  }

//------------------------------------------------------------------------------

  public void setDataCtrl(BaseController dataCtrl) {

    // Either setter lays out the page only when the other value is already set, so whichever is
    // called second triggers buildSPPanel.
    this.dataCtrl = dataCtrl;

    if(this.dataNode != null)
      buildSPPanel();
  }

//------------------------------------------------------------------------------

  public void setDataNode(Node node) {

    // Lays out the new node at once if a controller is present; see setDataCtrl for the shared
    // rule.
    this.dataNode = node;

    if(this.dataCtrl != null)
      buildSPPanel();

    return;
  }

//------------------------------------------------------------------------------

  public void setDetailNodeCounters(Hashtable t) {

    this.detailNodeCounters = t;
  }

//------------------------------------------------------------------------------

  public void setMenuBarVisible(boolean isVisible) {

    // Keeps the hide-snapshot menu item in step when the snapshot toolbar is hidden, for example
    // after initialize hid it from persistence.
    super.setMenuBarVisible(isVisible);

    if(!getSnapshotToolBar().isVisible())
      ((XMLMenuBar)getJMenuBar()).switchMenuItem("view.hidesshot");
  }

//------------------------------------------------------------------------------

  public void setXmlFile(String aXmlFile) {

    // Load failures are reported, but the menu bar is still built from whatever xmlRoot holds.
    this.xmlFile = aXmlFile;

    try {

      xmlRoot = XMLHandler.load(this.xmlFile);
    }
    catch (Throwable exception) { handleException(exception); }

    buildMenuBar(xmlRoot);

    return;
  }

//------------------------------------------------------------------------------

  protected class BaseEventHandler
  implements ActionListener, WindowListener {

    /**
     * Only the Close button closes the frame; other sources, Help included, are ignored here.
     */
    public void actionPerformed(ActionEvent event) {

      if (event.getSource() == pBClose) {

        dispose();
      }
    }

    public void windowActivated(java.awt.event.WindowEvent e) {}

    public void windowClosed(java.awt.event.WindowEvent e) {}

    public void windowClosing(java.awt.event.WindowEvent e) {

      // Closing disposes the frame only when the event comes from this window.
      if (e.getSource() == BaseGUIApplicationDetail.this) {

        dispose();
      }
    }

    public void windowDeactivated(java.awt.event.WindowEvent e) {}
    public void windowDeiconified(java.awt.event.WindowEvent e) {}
    public void windowIconified(java.awt.event.WindowEvent e)   {}
    public void windowOpened(java.awt.event.WindowEvent e)      {}
  }
}

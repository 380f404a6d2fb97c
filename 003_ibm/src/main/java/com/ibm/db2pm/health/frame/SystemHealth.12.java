package com.ibm.db2pm.health.frame;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialogDataValidation;
import com.ibm.db2pm.health.dataview.DataView;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.toolbar.SnapshotSelectionSlider;
import com.ibm.db2pm.services.swing.toolbar.XMLSnapshotTB;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class SystemHealth extends CommonPMFrame implements HealthDialogDataExchange, ConfigurationDialogDataValidation, SystemHealthConstants {

  /**
   * All labels
   */
  protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  private boolean bHistoryModeSelected = false;
  protected TODCounter lastSnapshot = null;
  protected PersistencyContainer persistence = null;


  /**
   * Class for the clipboard - the data (configurations) container.
   * 
   */
  private abstract class ClipboardObject {
    private ArrayList data = null;
    private HashMap properties = null;
    private String strContentsType = null;

    /**
     * Constructor for this ClipboardObject class.
     * 
     * @param newData
     */
    protected ClipboardObject(ArrayList newData) {
      data = newData;
      // The platform type is captured at creation, and verifyClipboardType compares against it
      // later.
      strContentsType = DSExtractor.isZOS(getSystemInfo()) ? "zos" : "uwo";
    }

    /**
     * Constructor for this ClipboardObject class.
     * 
     * @param newData
     * @param newProperties
     */
    protected ClipboardObject(ArrayList newData, HashMap newProperties) {
      this(newData);
      properties = newProperties;
    }

    protected ArrayList getData() {
      return data;
    }

    /**
     * Null and empty data both count as no data.
     */
    protected boolean hasData() {
      if (data == null || data.isEmpty())
        return false;
      return true;
    }

    protected HashMap getProperties() {
      return properties;
    }

    protected boolean hasProperties() {
      if (properties == null || properties.isEmpty())
        return false;
      return true;
    }

    protected String getContentsType() {
      return strContentsType;
    }
  }

  /**
   * This class represents all of the tree objects
   */
  public static class TreeObject extends JLabel {
    private static final long serialVersionUID = -7198615320558068409L;

    protected TreeObject(String newLabel) {
      super(newLabel);
    }

    @Override
    public String toString() {
      return getText();
    }

    /**
     * assigns the properties of the given TreeObject to this TreeObject
     * 
     * @param newObject
     */
    protected void assignProperties(TreeObject newObject) {
      if (newObject == null)
        newObject = null;
    }
  }

  /**
   * Activates or deactivates the history mode for the whole frame.
   * 
   * @param bIsSelected flag to signal history mode in demand
   */
  protected void setHistoryMode(boolean bIsSelected) {
    if (isHistoryModeSelected() == bIsSelected)
      return;
    // Both buttons are used below without a null check, so the menu bar must contain these two
    // commands.
    AbstractButton refreshMenu = (AbstractButton) getComponentByCommand(getJMenuBar(), "view.autorefresh");
    AbstractButton autoSettingsMenu = (AbstractButton) getComponentByCommand(getJMenuBar(), "view.autorefreshsettings");

    // The flag is set before the loop because the loop and setTimeInterval read
    // isHistoryModeSelected(). Setting it later would configure every view for the old mode.
    bHistoryModeSelected = bIsSelected;
    DisplayObject displayObject;
    // Update every display for the new mode
    Iterator allDisplays = getDisplays().iterator();
    while (allDisplays.hasNext()) {
      displayObject = (DisplayObject) allDisplays.next();
      DataView dataView = getDataView(displayObject);

      // History Mode doesn't support freeze, so unfreeze the display
      if (isHistoryModeSelected()) {
        displayObject.setFrozen(false);
      }

      if (dataView != null) {
        // A view is cleared only when leaving history mode with auto refresh off. With auto
        // refresh on, its data stays until the next refresh.
        if (!isHistoryModeSelected() && !getSnapshotToolBar().isAutoRefreshSelected())
          dataView.clear();
        dataView.setHistoryMode(isHistoryModeSelected());
        // This throws IllegalArgumentException for an interval below 1. The flag is already
        // switched by then, and later displays and the menus are left as they were.
        setTimeInterval(dataView);
      }
    }

    /*
     * Since History Mode does not support the Freeze function, disable
     * freeze menu choice but keep the menu item visible in the menu
     */
    AbstractButton freezeButton = (AbstractButton) getComponentByCommand(getMenu(2), "dataview.freeze");
    if (freezeButton != null) {
      freezeButton.setSelected(false);
      freezeButton.setEnabled(!isHistoryModeSelected());
    }
    refreshMenu.setEnabled(!isHistoryModeSelected());
    autoSettingsMenu.setEnabled(!isHistoryModeSelected() && !isAutoRefresh());
    if (!isHistoryModeSelected() && lastSnapshot != null)
      getSnapshotToolBar().setSnapshotTime(lastSnapshot);

    // lastSnapshot is passed in either mode. Outside history mode the callee only resets the
    // active history set and clears the warning label.
    this.updatePartitionSetHistoryStatusMessage(lastSnapshot);

    getTreeControl().repaint();
  }

  /**
   * Changes the seconds of the refresh rate to the given integer value.
   * 
   * @param nSeconds
   */
  protected void setSecondsInt(int nSeconds) {
    if (getSecondsInt() == nSeconds)
      return;

    // Propagate a message with the new refresh rate
    if (getFrameKey() instanceof SubsystemFrameKey) {
      SubsystemFrameKey sfk = (SubsystemFrameKey) getFrameKey();
      Subsystem ss = sfk.getSubsystem();

      // For a subsystem with logic name DB2A this builds "MSG_SYSHEALTH_REFRESH_TIME_DB2A", so
      // only listeners for that subsystem receive it.
      String sendType = "MSG_SYSHEALTH_";
      sendType = sendType + "REFRESH_TIME";
      sendType = sendType + "_";
      sendType = sendType + ss.getLogicName();

      CentralMessageBroker.deliverMessage(new Message(sendType, this, new Integer(nSeconds)));
    }

    if (isAutoRefresh()) {
      // Requests are stopped before the views are cleared and restarted afterwards, so no refresh
      // arrives at a half-reset view.
      getController().stopRequests();

      DisplayObject displayObject;
      Iterator allDisplays = getDisplays().iterator();
      while (allDisplays.hasNext()) {
        displayObject = (DisplayObject) allDisplays.next();
        DataView dataView = getDataView(displayObject);

        // Views in history mode keep their history interval and data. Only live views take the new
        // delta length.
        if (dataView != null && !isHistoryModeSelected()) {
          dataView.setDeltaLength(getSecondsInt());
          dataView.clear();
        }
      }

      getController().startRequests(nSeconds);
    }
  }

  /**
   * Changes the refresh rate to the given value.
   * 
   * @param refrRateVal
   */
  protected void setSeconds(String refrRateVal) {

    DisplayObject displayObject;
    int seconds = 0;

    // Persist the refresh rate value as given
    if ((getFrameKey().getHelpID() != null) && (refrRateVal != null)) {
      // The value is persisted before the change check, so it is stored even when it equals the
      // current rate. The key here has no persistency-key suffix, unlike the key written in
      // storeSettings.
      PersistenceHandler.setPersistentObject(getFrameKey().getHelpID(), "AutoRefreshKey", refrRateVal);
    }

    // The message, the delta length and the restart below all use this value, read before any
    // change is applied.
    seconds = getSecondsInt();

    if (getSeconds() == refrRateVal)
      return;

    // Propagate a message with the refresh rate
    if (getFrameKey() instanceof SubsystemFrameKey) {
      SubsystemFrameKey sfk = (SubsystemFrameKey) getFrameKey();
      Subsystem ss = sfk.getSubsystem();

      String sendType = "MSG_SYSHEALTH_";
      sendType = sendType + "REFRESH_TIME";
      sendType = sendType + "_";
      sendType = sendType + ss.getLogicName();

      CentralMessageBroker.deliverMessage(new Message(sendType, this, new Integer(seconds)));
    }

    if (isAutoRefresh()) {
      getController().stopRequests();

      Iterator allDisplays = getDisplays().iterator();
      while (allDisplays.hasNext()) {
        displayObject = (DisplayObject) allDisplays.next();
        DataView dataView = getDataView(displayObject);

        if (dataView != null) {
          if (!isHistoryModeSelected()) {
            dataView.setDeltaLength(seconds);
            dataView.clear();
          }
        }
      }

      getController().startRequests(seconds);
    }

  }

  /**
   * adds a selected menu to the menubar.
   * 
   * @param menu
   */
  public void setSelectedMenu(XMLMenu menu) {
    // Menu index 1 is replaced, so the bar must already hold at least two menus. Revalidate and
    // repaint are needed for Swing to lay out the changed bar.
    getJMenuBar().remove(1);
    getJMenuBar().add(menu, 1);
    getJMenuBar().revalidate();
    getJMenuBar().repaint();
  }

  /**
   * Sets the collection interval of the given data view.
   * 
   * @param dataView
   */
  private void setTimeInterval(DataView dataView) {
    int nDeltaLength = 0;

    // History mode uses the base interval of the history TOC controller, and live mode uses the
    // refresh seconds. Both must be at least 1.
    if (isHistoryModeSelected()) {
      nDeltaLength = getHistoryTOCController().getBaseInterval();
      if (nDeltaLength < 1) {
        throw new IllegalArgumentException("HistoryController returned illegal BaseInterval: " + nDeltaLength);
      }
    } else {
      nDeltaLength = getSecondsInt();
      if (nDeltaLength < 1) {
        throw new IllegalArgumentException("Illegal DeltaLength: " + nDeltaLength);
      }
    }
    dataView.setDeltaLength(nDeltaLength);
  }

  /**
   * Starts the specified application.
   * 
   * @param strCommand
   */
  protected void startApplication(String strCommand) {
    // Commands match case-insensitively, and unknown commands are ignored. Most branches cast the
    // frame key to SubsystemFrameKey and so need a subsystem frame.
    if (strCommand.equalsIgnoreCase("trace.configuration")) {
      showCRDConfiguraton();
    }

    else if (strCommand.equalsIgnoreCase("trace.activation")) {
      showCRDActication(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("exception.processing")) {
      showExceptionProcessing();
    }

    else if (strCommand.equalsIgnoreCase("exception.threshold")) {
      showThresholdProperties();
    }

    else if (strCommand.equalsIgnoreCase("tools.systemoverview")) {
      showSystemOverview();
    }

    else if (strCommand.equalsIgnoreCase("tools.bufferpoolanalyzer")) {
      // Only the buffer pool analyzer also runs without a subsystem frame. On z/OS it always gets
      // null.
      if (DSExtractor.isZOS(getSystemInfo())) {
        showBufferPoolAnalyzer(null);
      } else if (getFrameKey() instanceof SubsystemFrameKey) {
        showBufferPoolAnalyzer(((SubsystemFrameKey) getFrameKey()).getSubsystem());
      } else {
        showBufferPoolAnalyzer(null);
      }
    }

    else if (strCommand.equalsIgnoreCase("tools.db2command")) {
      showDb2Command(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.threadsummary")) {
      showThreadSummary(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("exception.activation")) {
      showExceptionActivation(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.statistics")) {
      showStatisticsDetails(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.allLocking")) {
      showAllThdLocking(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.resLocking")) {
      showLockingConflicts(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.systemparameters")) {
      showSystemParameters(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.systemparameters_Database")) {
      showSystemParameters_Database(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.performancewhAnalysis")) {
      showPerformanceWHAnalysis(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.performancewhExpert")) {
      showPerformanceWHExpert(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.performancewhReport")) {
      showPerformanceWHReport(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.performancewhTrace")) {
      showPerformanceWHTrace(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.osinfo.info")) {
      // 1 requests the OS info view and 2 (below) the OS status view.
      showOSInfo(((SubsystemFrameKey) getFrameKey()).getSubsystem(), 1);
    }

    else if (strCommand.equalsIgnoreCase("tools.osinfo.status")) {
      showOSInfo(((SubsystemFrameKey) getFrameKey()).getSubsystem(), 2);
    }

    else if (strCommand.equalsIgnoreCase("tools.pe4cm")) {
      showPE4CM(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.wlm")) {
      showWLM(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }

    else if (strCommand.equalsIgnoreCase("tools.e2e")) {
      showE2E(((SubsystemFrameKey) getFrameKey()).getSubsystem());
    }
  }

  /**
   * Updates the partition set warning message below the toolbar and the active
   * history set for the current subsystem.
   * 
   * @param historyCounter the current HTOC, may be a valid counter or null, if the
   *        history mode is not active.
   */
  private void updatePartitionSetHistoryStatusMessage(TODCounter historyCounter) {

    // The empty default clears the label for non-subsystem frames, non-UWO or gateway subsystems,
    // and live mode.
    String msg = "";

    if (getFrameKey() instanceof SubsystemFrameKey) {

      Subsystem aSubsystem = ((SubsystemFrameKey) getFrameKey()).getSubsystem();

      if ( (aSubsystem != null) && (aSubsystem.isUWO()) &&
           (!aSubsystem.isGateway()) ) {

        // Is this within the History Mode? Only works if we have History TOC
        if ((this.isHistoryModeSelected()) && (historyCounter != null)) {
          // this method returns no empty String, if a warning message has to be set
          AbstractModelObject selectedModelObject = null;
          if (getSnapshotToolBar().getDSGComboBox() != null) {
            selectedModelObject = getSnapshotToolBar().getDSGComboBox().getSelectedModelItem();
          }
          msg = PartitionSetUtilities.createHistorySetWarningMessage(aSubsystem, historyCounter, selectedModelObject);

          // communicate PSG-(members) and bindings, if available, to history view
          PartitionSetUtilities.setActiveHistorySet(aSubsystem, historyCounter, getSnapshotToolBar().getDSGComboBox());
        }

        // Reset the active PSGs, when switching back to the auto refresh mode
        if (this.isHistoryModeSelected() != true) {

          // pass NULL into the method to reset the old History Set
          PartitionSetUtilities.setActiveHistorySet(aSubsystem, null, getSnapshotToolBar().getDSGComboBox());
        }
      }
    }
    // display/reset the message below the Toolbar.
    getPartitionSetWarningLabel().setText(msg);
  }

  /**
   * steps through the TOC using the given offset
   * until its (start) of end and adjust the selection slider
   * accordingly.
   * if the end is reached, history is automatically cancelled
   * 
   * @param nOffset the offset to step through the given TOC
   */
  protected void stepSlider(int nOffset) {

    SnapshotSelectionSlider slider = getSnapshotToolBar().getHistorySlider();
    TODCounter[] arrayTOC = slider.getTOC();
    TODCounter currentSelected = slider.getCurrentSelected();
    int nIndex = 0;

    // A zero offset would reselect the current entry, so nothing is done.
    if (nOffset == 0)
      return;

    // Arrays.binarySearch needs the TOC array sorted in ascending order.
    nIndex = Arrays.binarySearch(arrayTOC, currentSelected);
    if (nIndex < arrayTOC.length) {
      nIndex = nIndex + nOffset;
      // Stepping before the first entry does nothing. Stepping past the last entry with a positive
      // offset leaves history mode.
      if (nIndex >= 0 && nIndex < arrayTOC.length) {
        slider.setCurrentSelected(arrayTOC[nIndex]);
        getHistoryController().setStartingPoint(arrayTOC[nIndex]);
        getSnapshotToolBar().setSnapshotTime(arrayTOC[nIndex]);

        // notify the toolbar of the changed slider selection
        getSnapshotToolBar().sliderSelectionChanged();

        // update the partition set present/history info
        this.updatePartitionSetHistoryStatusMessage(arrayTOC[nIndex]);
      }

      /*
       * if we stepped past the end of the TOC (nOffset > 0) - switch to auto refresh
       */
      else

      if (nOffset > 0) {
        // The listener is switched off so that selecting the first mode entry here does not fire
        // the mode-selection handling. The switch is completed explicitly by setHistoryMode(false)
        // below.
        getSnapshotToolBar().activateModeSelectionListener(false);
        getSnapshotToolBar().getModeSelectionLabel().setSelectedItemIndex(0);
        getSnapshotToolBar().activateModeSelectionListener(true);

        // also check the autorefresh panel
        getSnapshotToolBar().getRefreshPanel().setEnable(true);
        getSnapshotToolBar().setEnabledHistory(false);
        getSnapshotToolBar().validate();
        getSnapshotToolBar().repaint();

        // menu entry handling
        ((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("view.history", false);
        setHistoryMode(false);
      }
    }
  }

  /**
   * Stores the configuration of the application to an XML file.
   */
  protected void storeConfigurations() {
    try {
      XMLHandler.saveDOM(getConfigurationManager().getDocument(), getConfigurationFileName());
    } catch (Exception exp) {
      // Save failures are reported through handleExceptionPublic and not propagated.
      handleExceptionPublic(exp);
    }
  }

  /**
   * Stores all of the persistent settings to XML.
   */
  protected void storeSettings() {
    FrameKey key = getFrameKey();

    XMLSnapshotTB toolBar = getSnapshotToolBar();
    persistence.setDividerLocation(getSplitPane().getDividerLocation());
    persistence.setAutoRefresh(isAutoRefresh());

    // store the selected member of the DSG combo box
    if (
        (toolBar != null) && 
        (toolBar.getDSGComboBox() != null) && 
        (toolBar.getDSGComboBox().getItemCount() > 0) && 
        (toolBar.getDSGComboBox().getSelectedItem() != null)) {
      persistence.setSelectedMember(toolBar.getDSGComboBox().getSelectedItem().toString());
    }

    DisplayObject displayObject;
    Iterator displays = getDisplays().iterator();
    while (displays.hasNext()) {
      displayObject = (DisplayObject) displays.next();

      String strPath = displayObject.getFrame().getDataView().getConfiguration().getName();
      // adjustProperties runs before isShown is read so that the stored flag reflects the current
      // state.
      displayObject.adjustProperties();
      persistence.setDataViewShowing(strPath, displayObject.isShown());
    }

    // store persistent TreeExpansions
    persistTreeExpansions(true);

    // The refresh rate key is suffixed with the persistency key, so each frame keeps its own rate.
    if ((key != null) && (getSnapshotToolBar().getRefreshRateValue() != null))
      PersistenceHandler.setPersistentObject(key.getHelpID(), "AutoRefreshKey" + key.getPersistencyKey(), getSnapshotToolBar().getRefreshRateValue());

    // clear and load legend opened information
    persistence.resetDisplayObjectUsage();
    Iterator i = getDisplays().iterator();
    while (i.hasNext()) {
      DisplayObject display = (DisplayObject) i.next();
      String cnfName = display.getFrame().getDataView().getConfiguration().getName();
      String[] mNames = display.getMemberOrder();
      // the legend
      persistence.setLegendOpened(cnfName, display.isLegendVisible());

      // the report
      persistence.setReportOpened(cnfName, display.isReportVisible());

      // group legend
      persistence.setGroupLegendOpened(cnfName, display.isGroupLegendVisible());

      // the member list
      persistence.setMemberListOpened(cnfName, display.isMemberListVisible());

      // save current members order
      persistence.setMemberOrder(cnfName, mNames);
      for (int j = 0; j < mNames.length; j++) {
        persistence.setMemberVisible(cnfName, mNames[j], display.isMemberVisible(mNames[j]));
      }

      persistence.markDisplayObjectUsed(cnfName);
    }

    persistence.deleteAllUnusedDisplayObjects();

    // Desk names are cleared and rebuilt so that removed desks are not kept.
    persistence.clearDeskNames();
    Iterator i1 = getDesks().iterator();
    while (i1.hasNext()) {
      TreeObject desk = (TreeObject) i1.next();
      persistence.addDeskName(desk.getText());
    }

    // The container is written last, after every setting above has been put into it.
    PersistenceHandler.setPersistentObject("SYSTEMHEALTH", key.getPersistencyKey(), persistence);
  }

  /**
   * Verifies that the object indicated will be valid in the current PMSystem contents.
   * 
   * @param clipboardObject
   * @return
   */
  private boolean verifyClipboardType(ClipboardObject clipboardObject) {
    boolean ret = false;
    // Clipboard contents are accepted only on the same platform type ("zos" or "uwo") they were
    // copied from.
    if (DSExtractor.isZOS(getSystemInfo()))
      ret = clipboardObject.getContentsType().equals("zos");
    else
      ret = clipboardObject.getContentsType().equals("uwo");
    return ret;
  }

  /**
   * Delivers a configuration message of the given type for the named configuration.
   * 
   * @param testForSysOvw only send if the configuration is a system overview configuration
   * @param type
   * @param confName
   */
  protected void sendConfigurationMessage(boolean testForSysOvw, String type, String confName) {
    // A null type or name sends nothing.
    if (type == null || confName == null)
      return;

    boolean send = !testForSysOvw;
    if (testForSysOvw) {
      DataViewConfiguration conf = getConfigurationManager().getConfiguration(confName);
      // An unknown configuration name leaves send false when testing for system overview.
      if (conf != null)
        send = isSystemOverviewConfig(conf, null);
    }

    if (send && getFrameKey() instanceof SubsystemFrameKey) {
      SubsystemFrameKey sfk = (SubsystemFrameKey) getFrameKey();
      Subsystem ss = sfk.getSubsystem();

      // Type T becomes "MSG_SYSHEALTH_T_" followed by the subsystem's logic name.
      String sendType = "MSG_SYSHEALTH_";
      sendType = sendType + type;
      sendType = sendType + "_";
      sendType = sendType + ss.getLogicName();

      CentralMessageBroker.deliverMessage(new Message(sendType, this, confName));
    }
  }

  /**
   * This method displays the Intro Dlg and if necessary, dispatches another method to do the work.
   */
  private void showIntroduction() {

    Runnable swinger = null;
    Thread delayer = null;

    swinger = new Runnable() {
      @Override
      public void run() {
        DefaultMutableTreeNode dmtn;
        IntroDialog dlg;
        dlg = new IntroDialog(SystemHealth.this);

        dmtn = getDeskNode(resNLSB1.getString("GRAPH_SYSOVW"));
        // The dialog is shown only when the system overview desk has at least one child.
        if (dmtn != null && dmtn.getChildCount() > 0) {
          TreeNode folder = (TreeNode) dmtn.getFirstChild();
          if (folder != null) {
            // build the path up to the root
            ArrayList path = new ArrayList();
            while (folder != null) {
              path.add(folder);
              folder = folder.getParent();
            }
            Collections.reverse(path);
            getTreeControl().setSelectionPath(new TreePath(path.toArray()));
            dlg.show();
          }
        }
        // Return value 1 opens the data view dialog and 2 opens the IBM data view.
        if (dlg.getReturnValue() == 1) {
          openDataViewDialog();
        } else if (dlg.getReturnValue() == 2) {
          openIBMDataView();
        }
      }
    };

    // The helper thread waits 100 ms and then hands the dialog work to the Swing event thread with
    // invokeLater. An interrupt only shortens the wait.
    delayer = new Thread() {
      private Runnable m_runner = null;

      public Thread setRunner(Runnable run) {
        m_runner = run;
        return this;
      }

      @Override
      public void run() {
        try {
          sleep(100);
        } catch (InterruptedException e) {
        }
        
        SwingUtilities.invokeLater(m_runner);
      }
    }.setRunner(swinger);

    // As a daemon thread it does not keep the JVM alive.
    delayer.setDaemon(true);
    delayer.setName("Introduction delayer");
    delayer.start();
  }

  /**
   * Jumps to the node in question - for taking us to a specific node in the dashboard. The name
   * passed in is the unique identifier of the node. We'll search all of the possible nodes using
   * the identifier of the node for searching and jump to it,
   * expanding all related parent nodes.
   * 
   * @param name identifier of the node to be found
   */
  public void jumpToNode(String name) {

    HealthTreeNode htn = null;
    String ps;
    TreePath tp = null;
    ArrayList path = null;

    HealthTreeNode rootNode = (HealthTreeNode) getTreeControl().getModel().getRoot();

    // Postorder visits children before parents. Every match is expanded and selected, so the last
    // match visited keeps the selection.
    for (Enumeration e = rootNode.postorderEnumeration(); e.hasMoreElements();) {
      htn = (HealthTreeNode) e.nextElement();

      ps = getNodeIdentifier(htn);

      // Nodes without a path string are skipped. For the others getNodeIdentifier must not return
      // null.
      if ( (htn.getPathString() != null) && (ps.equals(name))) {

        // We have a match - first build the correct tree path, then open it up.
        path = new ArrayList();

        // Reassigning htn while walking to the root does not disturb the enumeration.
        while (htn != null) {
          path.add(htn);
          htn = (HealthTreeNode) htn.getParent();
        }

        Collections.reverse(path);
        tp = new TreePath(path.toArray());
        getTreeControl().expandPath(tp);
        getTreeControl().setSelectionPath(tp);
      }
    }
  }
  
}

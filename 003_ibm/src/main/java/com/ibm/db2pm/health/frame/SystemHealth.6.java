package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialog;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialogDataValidation;
import com.ibm.db2pm.health.controller.ClusterValueRequester;
import com.ibm.db2pm.health.dataview.DataView;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.iframe.ScrolledDesktopPane;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The SystemHealth frame is the main frame of System Health.
 * 
 */
public class SystemHealth extends CommonPMFrame 
                          implements HealthDialogDataExchange,
                                     ConfigurationDialogDataValidation,
                                     SystemHealthConstants {

  protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  protected ClusterValueRequester clusterValueRequester = null;

  protected boolean bDuringShutdown = false;

  /**
   * Abstract definition of ClipboardObject.
   * 
   */
  private abstract class ClipboardObject {

    private ArrayList data = null;
    
    private HashMap properties = null;
    
    private String strContentsType = null;

    /**
     * Creates a new ClipboardObject instance.
     * 
     * @param newData  The data of the ClipboardObject itself.
     */
    protected ClipboardObject(ArrayList newData) {
      this.data = newData;
      this.strContentsType = DSExtractor.isZOS(getSystemInfo())?"zos":"uwo";
    }
    
    /**
     * Creates a new ClipboardObject instance.
     * 
     * @param newData  The data of the ClipboardObject itself.
     * @param newProperties  Additional properties for the ClipboardObject itself (may be null).
     */
    protected ClipboardObject(ArrayList newData, HashMap newProperties) {
      this(newData);
      this.properties = newProperties;
    }
    
    /**
     * Returns the data.
     * 
     * @return ArrayList
     */
    protected ArrayList getData() {
      return this.data;
    }

    /**
     * Returns if the data are set or empty.
     * 
     * @return boolean
     */
    protected boolean hasData() {
      if ((this.data != null) && (!this.data.isEmpty())) {
        return true;
      }
      return false;
    }
    
    /**
     * Returns the additional properties.
     * 
     * @return HashMap
     */
    protected HashMap getProperties() {
      return this.properties;
    }

    /**
     * Returns if the additional properties are set.
     * 
     * @return boolean
     */
    protected boolean hasProperties() {
      if ((this.properties != null) && (!this.properties.isEmpty())) {
        return true;
      }
      return false;
    }

    /**
     * Returns the type of contents (zos/uwo).
     * 
     * @return String
     */
    protected String getContentsType() {
      return this.strContentsType;
    }
  }
  
  /**
   * Implements a ClipboardObject for Desks. 
   *
   */
  private class ClipboardDesk extends ClipboardObject {

    private String strText = null;

    /**
     * Creates a new ClipboardDesk instance.
     * 
     * @param newText  The text of the ClipboardDesk.
     * @param newData  The data of the ClipboardDesk.
     */
    protected ClipboardDesk(String newText, ArrayList newData) {
      this(newText, newData, null);
    }

    /**
     * Creates a new ClipboardDesk instance.
     * 
     * @param newText  The text of the ClipboardDesk.
     * @param newData  The data of the ClipboardDesk.
     * @param newProperties   Additional properties for the ClipboardDesk itself (may be null).
     */
    protected ClipboardDesk(String newText, ArrayList newData, HashMap newProperties) {
      super(newData, newProperties);
      this.strText = newText;
    }
    
    /**
     * Returns the text of the ClipboardDesk.
     * 
     * @return String
     */
    protected String getText() {
      return this.strText;
    }
  }

  /**
   * Implements a ClipboardObject for Displays. 
   *
   */
  private class ClipboardDisplay extends ClipboardObject{

    /**
     * Creates a new ClipboardDisplay instance.
     * 
     * @param newData  The data of the ClipboardDisplay itself.
     * @param newProperties  Additional properties for the ClipboardDisplay itself (may be null).
     */
    private ClipboardDisplay(ArrayList newData, HashMap newProperties) {
      super(newData, newProperties);
    }
  }
  
  /**
   * A TreeObject represents an object that will be
   * shown as node of the tree (JTree) consisting of a title and a
   * content.
   * 
   */
  public static class TreeObject extends JLabel {

    private static final long serialVersionUID = -7198615320558068409L;

    /**
     * Creates a new TreeObject with the given label.
     * 
     * @param newLabel  The label
     */
    protected TreeObject(String newLabel) {
      super(newLabel);
    }
    
    /**
     * Returns the label text.
     * 
     * @return String
     */
    @Override
    public String toString() {
      return getText();
    }
    
    /**
     * Hook for copying the properties of a given tree object to this object;
     * this base implementation copies nothing.
     * 
     * @param newObject  The object from which the properties would be copied.
     */
    protected void assignProperties(TreeObject newObject) {
      if (newObject == null) {
        newObject = null;
      }
    }
  }

  /**
   * This method adds a new link to system overview.
   * 
   * @param linkedConf  The configuration of the display to be linked.
   */
  private void addSysOvwLink(DataViewConfiguration linkedConf) {
    // Adds a link to the display with the given configuration under the system overview node and
    // places its frame on the system overview desk. Nothing happens if that node or desk is
    // missing, or if linkedConf is null.
    DefaultMutableTreeNode sysovwNode = getSystemOverviewTreeNode();
    DeskPanel sysovwDesk = findDesktop(resNLSB1.getString("GRAPH_SYSOVW"));
    if (sysovwDesk != null && sysovwNode != null && linkedConf != null) {
      String displayName = MessageFormat.format(resNLSB1.getString("SYSHLTH_FULLFORMAT"),
                                                new Object[] {getContainer(linkedConf.getName()),
                                                              getName(linkedConf.getName())});
      // The link shows "container" and "name" combined through SYSHLTH_FULLFORMAT, so displays
      // with the same name on different desks stay distinguishable in the overview.
      DisplayObject newDisplayObject = new DisplayObject(displayName);
      HealthTreeNode newNode = new HealthTreeNode(newDisplayObject);
      DataViewInternalFrame newFrame = null;
      // The visible display list is taken before the new node is added; it fixes the order the
      // children are rebuilt in below.
      ArrayList visibleNodes = getDisplayObjectsVisibleInSysOvw();
      sysovwNode.add(newNode);
      newFrame = createFrame(linkedConf, false);
      // Link frames cannot be closed by the user; they go away only through removeSysOvwLink.
      newFrame.setClosable(false);
      // Any Throwable while reading the group view selection is swallowed, so the link keeps the
      // data view's default group view setting.
      try {
        boolean groupView = getSnapshotToolBar().getDSGComboBox().isGroupViewSelected();
        newFrame.getDataView().setGroupView(groupView);
        newDisplayObject.setGroupView(groupView);
      }
      catch (Throwable t) {};
      newDisplayObject.setFrame(newFrame);
      sysovwDesk.getDeskPane().add(newFrame);
      newDisplayObject.setShown(true);
      newDisplayObject.setFrozen(false);
      
      if (sysovwNode.getChildCount() > 1) {
        ArrayList sortNodes = new ArrayList();
        for (int i = 0; i < sysovwNode.getChildCount(); i++) {
          TreeNode node = (TreeNode)sysovwNode.getChildAt(i);
          if (node instanceof HealthTreeNode) {
            sortNodes.add(node); 
          }
        }
        // All HealthTreeNode children are detached first so they can be re-added in the order of
        // visibleNodes.
        Iterator i = sortNodes.iterator();
        while (i.hasNext()) {
          ((HealthTreeNode)i.next()).removeFromParent();
        }
        for (int visibleIndex = 0; visibleIndex < visibleNodes.size(); visibleIndex++) {
          DisplayObject disp = (DisplayObject)visibleNodes.get(visibleIndex);
          for (int sortIndex = 0; sortIndex < sortNodes.size(); sortIndex++) {
            HealthTreeNode sortNode = (HealthTreeNode)sortNodes.get(sortIndex);
            // Nodes are matched to visible displays by identity of the configuration object, not
            // by name. A HealthTreeNode that matches no visible display is not re-added.
            if (((DisplayObject)sortNode.getUserObject()).getFrame().getDataView().getConfiguration() ==
                disp.getFrame().getDataView().getConfiguration()) {
              sysovwNode.add(sortNode);
              // A matched node is taken out of sortNodes so it is added at most once, even if two
              // visible displays share a configuration.
              sortNodes.remove(sortIndex);
              break;
            }
          }
        }
      }
      getTreeControl().expandPath(new TreePath(sysovwNode.getPath()));
      refreshTree(sysovwNode);
    }
  }

  /**
   * This method adjusts the Clipboard menu according to the actual contents.
   */
  protected void adjustClipboardMenu() {
    // Both paste commands are disabled first and at most one is re-enabled. Menu 0 may paste only
    // a copied desk, menu 1 only a copied display, and only when verifyClipboardType accepts the
    // contents.
    Object clipboardContents = StaticClipboard.getContents();
    getComponentByCommand(getMenu(0), "desksfolder.paste").setEnabled(false);
    getComponentByCommand(getMenu(1), "desk.paste").setEnabled(false);
    if (clipboardContents instanceof ClipboardObject) {
      ClipboardObject clipboardObject = (ClipboardObject)clipboardContents;
      if (verifyClipboardType(clipboardObject)) {
        if (clipboardContents instanceof ClipboardDesk) {
          getComponentByCommand(getMenu(0), "desksfolder.paste").setEnabled(true);
        }
        else if (clipboardContents instanceof ClipboardDisplay) {
          getComponentByCommand(getMenu(1), "desk.paste").setEnabled(true);
        }
      }
    }
  }

  /**
   * @see com.ibm.db2pm.framework.basic.CommonPMFrame#buildWindowSubMenuContent()
   */
  @Override
  public void buildWindowSubMenuContent() {
    super.buildWindowSubMenuContent();
    // With no selection, only the base class content is built.
    if (getTreeControl().getSelectionPath() == null) {
      return;
    }
    DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)getTreeControl().getSelectionPath().getLastPathComponent();
    int nSelectedLevel = selectedNode.getLevel();
    // The menu is chosen by tree depth: a node at level n uses menu n.
    XMLMenu menu = getMenu(nSelectedLevel);
    setSelectedMenu(menu);
  }

  /**
   * Copies a selected node. If a desk is selected, all displays of the desk are copied.
   */
  protected void copySelectedNode() {

    TreeObject treeObject;
    // A display is copied alone. Any other selection is treated as a desk and all of its displays
    // are copied.
    treeObject = getSelectedObject();

    if (treeObject != null) {
      ClipboardObject clipboardObject = null;
      ArrayList displays = null;
      ArrayList clones = null;
      HashMap properties = null;
      if (treeObject instanceof DisplayObject) {
        displays = new ArrayList();
        displays.add(treeObject);
      }
      else {
        displays = getDisplaysByDesk(treeObject);
      }
      Iterator allDisplays = displays.iterator();
      while (allDisplays.hasNext()) {
        DisplayObject displayObject = (DisplayObject)allDisplays.next();
        DataViewConfiguration dvCfg = getDataViewConfiguration(displayObject);
        // Each copy is a volatile clone named with the bare display name, without its container,
        // and its property set is stored keyed by the cloned configuration. If a desk has no
        // displays, clones and properties stay null and the clipboard object reports no data.
        String strName = getName(dvCfg.getName());
        DataViewConfiguration clonedCfg = getConfigurationManager().createVolatile(dvCfg);
        clonedCfg.setName(strName);
        if (clones == null) {
          clones = new ArrayList();
        }
        clones.add(clonedCfg);
        if (properties == null) {
          properties = new HashMap();
        }
        properties.put(clonedCfg, displayObject.getPropertySet());
      }
      if (treeObject instanceof DisplayObject) {
        clipboardObject = new ClipboardDisplay(clones, properties);
      }
      else {
        clipboardObject = new ClipboardDesk(treeObject.getText(), clones, properties);
      }
      StaticClipboard.setContents(clipboardObject);
    }
  }

  /**
   * Creates a new data view internal frame. If the baseFrame indicator is false, then
   * the frame title holds the container and the name because in this case the internal
   * frame is the link in the system overview.
   * 
   * @param dvCfg  The data view configuration.
   * @param baseFrame A false value indicates that the frame is the link in system overview.
   * @return DataViewInternalFrame.
   */
  private DataViewInternalFrame createFrame(DataViewConfiguration dvCfg, boolean baseFrame) {

    // Builds the internal frame for a display. Base frames are titled with the bare name. System
    // overview links (baseFrame false) are titled "container" plus "name".
    DataViewInternalFrame dvFrame = new DataViewInternalFrame(dvCfg, getDataViewGroupMembers());
    DataView dataView = dvFrame.getDataView();
    String monitored = null;
    String strName = null;
    dvFrame.setFrameIcon(new ImageIcon(getClass().getResource("/dataview16.gif")));
    dvFrame.addInternalFrameListener(getEventListener());
    if (baseFrame) {
      strName = getName(dvCfg.getName());
      // Only base frames get the component listener; link frames get the internal frame, focus and
      // key listeners only.
      dvFrame.addComponentListener(getEventListener());
    }
    else {
      strName = MessageFormat.format(resNLSB1.getString("SYSHLTH_FULLFORMAT"),
                                     new Object[] {getContainer(dvCfg.getName()),
                                                   getName(dvCfg.getName())});
    }
    dvFrame.setRequestFocusEnabled(true);
    dvFrame.addFocusListener(getEventListener());
    dvFrame.addKeyListener(getEventListener());
    dvFrame.setTitle(strName);
    dvFrame.setClosable(true);
    dvFrame.setMaximizable(true);
    dvFrame.setIconifiable(true);
    // Closing only hides the frame, so the same frame can be shown again for the display.
    dvFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    dvFrame.getDataView().getChart().setLegendVisible(true);

    // in group or global view, displays flagged for CIM or hidden in global view show a notice instead
    if ((monitored=getController().getMonitoredObject())!=null &&
        (PartitionSetUtilities.isGroupView(monitored) ||
         PartitionSetUtilities.isGlobalView(monitored))) {
      // The cim and hideglobal attributes count as set when they start with "y" in any case. cim
      // wins over hideglobal, and hideglobal applies only when the monitored object is exactly
      // "GLOBAL", ignoring case.
      String cim = dvCfg.getRootElement().getAttribute("cim");
      String hg = dvCfg.getRootElement().getAttribute("hideglobal");
      if (NLSUtilities.toLowerCase(cim).startsWith("y")) {
        dvFrame.setContentPane(createNoCIMLabel());
      }
      else if (NLSUtilities.toLowerCase(hg).startsWith("y") &&
               monitored.equalsIgnoreCase("GLOBAL")) {
        dvFrame.setContentPane(createNoGlobalViewLabel());
      }
    }

    if(    (this.getFrameKey() != null)
        && (this.getFrameKey() instanceof com.ibm.db2pm.framework.basic.SubsystemFrameKey) )
      dataView.setPrintTitlePrefix(((com.ibm.db2pm.framework.basic.SubsystemFrameKey)this.getFrameKey()).getSubsystem().getLogicName() );
    
    if (dvCfg.getProcessing() == 1 &&
        dataView.getChart() instanceof ScaledChartBase) {
      ((ScaledChartBase)dataView.getChart()).setDeltaCharacterVisible(true);
    }
    dataView.addChartListener(getEventListener());
    // The data view must be registered with both controllers before the history mode and time
    // interval are set.
    getController().addConsumer(dataView);
    getHistoryController().addConsumer(dataView);
    dataView.setHistoryMode(isHistoryModeSelected());
    setTimeInterval(dataView);
    if ((dvCfg.getSelected() == 91) &&
        (dvCfg.getCollection().getSelected() == 81) &&
        (dvCfg.getCollection().getMultipleRepetition().getLabel().trim().length() > 0)) {
      dataView.setLegendColumnHeader(dvCfg.getCollection().getMultipleRepetition().getLabel().trim());
    }
    if (isHistoryModeSelected()) {
      // Setting the history starting point to its own value reloads the current slot, so the newly
      // registered data view gets data at once.
      getHistoryController().setStartingPoint(getHistoryController().getStartingPoint());
    }

    return dvFrame;
  }
  
  private JLabel createNoCIMLabel() {
    JLabel noViewLabel = new JLabel();
    noViewLabel.setName("CIM not available view");
    noViewLabel.setIcon(new ImageIcon(getClass().getResource("/DGOKINFO.GIF")));
    noViewLabel.setText(resNLSB1.getString("SYSHLTH_CIMNOTAVAILGROUPVIEW"));
    noViewLabel.setBackground(UIManager.getColor("info"));
    noViewLabel.setOpaque(true);
    noViewLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                             BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    return noViewLabel;
  }
  
  private JLabel createNoGlobalViewLabel() {
    JLabel noViewLabel = new JLabel();
    noViewLabel.setName("Global mode not available view");
    noViewLabel.setIcon(new ImageIcon(getClass().getResource("/DGOKINFO.GIF")));
    noViewLabel.setText(resNLSB1.getString("SYSHLTH_NOTAVAILGLOBAL"));
    noViewLabel.setBackground(UIManager.getColor("info"));
    noViewLabel.setOpaque(true);
    noViewLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                             BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    return noViewLabel;
  }
  
  /**
   * Returns all members to whom the data must be sent if group view
   * is active.
   * 
   * @return String[]
   */
  private String[] getDataViewGroupMembers() {
    
    // Throws ClassCastException if the frame key is not a SubsystemFrameKey.
    Subsystem sys = ((SubsystemFrameKey)getFrameKey()).getSubsystem();
    String[] allMembers = (String[])null;
    
    if (sys.isZOS()) {
    	// get the members from the DSG
    	allMembers = getDSMembers();
    	
    	// drop the first entry and a trailing global entry
    	if ((allMembers!=null)&&(allMembers.length>1)) {
    		String[] justMembers = (String[])null;
    		if (allMembers[allMembers.length-1].equalsIgnoreCase("GLOBAL")) {
    			// The last is the global
    			justMembers = new String[allMembers.length-2];
    		}
    		else {
    			// The last is not the global
    			justMembers = new String[allMembers.length-1];
    		}
    		System.arraycopy(allMembers, 1, justMembers, 0, justMembers.length);
    		allMembers = justMembers;
    	}
    }
    else {
      // Otherwise the members come from the monitored object. A partition set yields one legacy
      // member string per partition, and a single partition yields its own unique id. With no
      // monitored object, or one of another type, null is returned; the assert fires only when
      // assertions are enabled.
      String uniqueId = getController().getMonitoredObject();
      if (uniqueId != null) {
        AbstractModelObject amo = PartitionManager.getInstance().getModelObject(uniqueId);
        if (amo instanceof PartitionSet) {
          List<String> members = new ArrayList<String>();
          for (Partition part : ((PartitionSet)amo).getPartitions_2(false)) {
            members.add(PartitionSetUtilities.getLegacyMemberString(part));
          }
          allMembers = members.toArray(new String[members.size()]);
        }
        else if (amo instanceof Partition) {
          allMembers = new String[] {uniqueId};
        }
        else {
          assert false : "Unable to get model object for <"+uniqueId+">.";
        }
      }
    }
    
    return allMembers;
  }

  /**
   * This method notifies the SystemHealth that the specified dialog was disposed
   * by the user with OK or with Cancel, depending on whether the user pressed the
   * Ok button or not.
   * 
   * @param dlg  The dialog that was disposed.
   * @return  A boolean value indicating if the dialog can be hidden (need not to be
   *          reopened with the same data). If an error is found in the dialog data
   *          (e.g. the title already exists), then false is returned.
   */
  public boolean dialogDisposed(ConfigurationDialog dlg) {

    DataViewConfiguration dvCfg = (DataViewConfiguration)dlg.getResult();
    String strDlgPath = null;
    Iterator keys;
    String strTmp;
    boolean bHasOpenDialog = false;

    // During disposal every dialog is accepted at once and the open dialog map is left untouched.
    if (this.bDuringShutdown) {
      return true;
    }

    // Finds the dialog's path by identity of the registered dialog. An unregistered dialog raises
    // IllegalArgumentException.
    keys = getOpenDialogs().keySet().iterator();
    while (keys.hasNext()) {
      strTmp = (String)keys.next();
      if ((ConfigurationDialog)getOpenDialogs().get(strTmp) == dlg) {
        strDlgPath = strTmp;
        break;
      }
    }
    if (strDlgPath == null) {
      throw new IllegalArgumentException("Dialog not found in HashMap !");
    }
    else if (dvCfg != null) {
      // OK has been clicked
      String strContainer;
      String strName;
      String strPath;
      DataView oldDataView;
      DataViewInternalFrame oldFrame;
      DisplayObject displayObject;
      DataViewInternalFrame newFrame;
      DisplayObject sysOvwDisplay;
      ScrolledDesktopPane deskPanel;
      int nFramePosition;
      boolean groupView;
      boolean bSelected;
      MessageBox msg;
      String msgType = null;
      String confName = null;

      if (isContainer(strDlgPath)) {  // "Create new dataview"
        strContainer = strDlgPath;
        strName = dvCfg.getName();
        strPath = getPath(strContainer, strName);
        // On a duplicate name the dialog stays open and registered and is brought to the front.
        // Returning false tells the caller not to hide it.
        if (doesDisplayExist(strPath)) {
          msg = new MessageBox(this);
          msg.showMessageBox(1, 0, resNLSB1.getString("SYSHLTH_DV_NAME_EXISTS"));
          dlg.toFront();
          return false;
        }
        msgType = "ADD";
        confName = strPath;
        dvCfg.setName(strPath);
        refreshTree((DefaultMutableTreeNode)addDisplay(dvCfg).getParent());
      }
      else {  // "Properties of dataview"
        strContainer = getContainer(strDlgPath);
        strName = dvCfg.getName();
        strPath = getPath(strContainer, strName);
        displayObject = findDisplay(strDlgPath);
        oldFrame = getDataViewInternalFrame(displayObject);
        oldDataView = getDataView(displayObject);
        newFrame = null;
        deskPanel = findDesktop(strContainer).getDeskPane();
        nFramePosition = deskPanel.getPosition(oldFrame);
        bSelected = displayObject.isSelected();
        sysOvwDisplay = getLinkedSystemOverwiewDisplay(oldFrame);
        if (!strDlgPath.equals(strPath)) { // the name has changed
          // A rename that differs only in letter case is allowed, even though the display is then
          // found under the new path.
          if (doesDisplayExist(strPath) && !strDlgPath.equalsIgnoreCase(strPath)) {// case insensitive
            msg = new MessageBox(this);
            msg.showMessageBox(1, 0, resNLSB1.getString("SYSHLTH_DV_NAME_EXISTS"));
            dlg.toFront();
            return false;
          }
          displayObject.setText(strName);
          // The old configuration is removed here; the renamed one is stored under the new path at
          // the end.
          getConfigurationManager().removeConfiguration(strDlgPath);
          refreshTree(findDeskNode(strContainer));
          if (sysOvwDisplay != null) {
            sysOvwDisplay.setText(MessageFormat.format(resNLSB1.getString("SYSHLTH_FULLFORMAT"),
                                                       new Object[] {strContainer, strName}));
            refreshTree(getSystemOverviewTreeNode());
          }
        }
        dvCfg.setName(strPath);
        msgType = "CHANGE";
        confName = strPath;
        // If the configuration can be reassigned, the existing frame and its link are kept.
        // Otherwise a new frame replaces the old one at the same desk position and takes over its
        // group view and selection.
        if (isReassignPossible(dvCfg, oldDataView.getConfiguration())) {
          oldDataView.reassignConfiguration(dvCfg);
          if (sysOvwDisplay != null) {
            sysOvwDisplay.getFrame().getDataView().reassignConfiguration(dvCfg);
          }
          if (isHistoryModeSelected()) {
            getHistoryController().setStartingPoint(getHistoryController().getStartingPoint()); // need to reload the same slot
          }
        }
        else {
          groupView = false;
          if (oldDataView != null) {
            groupView = oldDataView.isGroupView();
            // The old data view is detached from both controllers so it no longer receives data
            // once its frame is removed.
            getController().removeConsumer(oldDataView);
            getHistoryController().removeConsumer(oldDataView);
          }
          newFrame = createFrame(dvCfg, true);
          newFrame.getDataView().setGroupView(groupView);
          deskPanel.remove(oldFrame);
          deskPanel.add(newFrame);
          deskPanel.setPosition(newFrame, nFramePosition);
          displayObject.setFrame(newFrame);
          if (sysOvwDisplay != null) {
            // The system overview link is rebuilt so that it shows the new configuration too.
            removeSysOvwLink(sysOvwDisplay);
            addSysOvwLink(dvCfg);
          }
          displayObject.setSelected(bSelected);
        }
      }
      // The configuration is stored before the configurations and settings are written and before
      // other listeners get the ADD or CHANGE message.
      getConfigurationManager().store(dvCfg);
      storeConfigurations(); // wegschreiben
      storeSettings(); // wegschreiben
      if (msgType != null && confName != null) {
        sendConfigurationMessage(true, msgType, confName);
      }
      getCenterPanel().repaint();
    }
    getOpenDialogs().remove(strDlgPath);
    // Desk rename, delete and cut stay disabled while another dialog is open for the same
    // container. The data view commands are always re-enabled.
    bHasOpenDialog = hasOpenDialog(getContainer(strDlgPath));
// set menu items
    getComponentByCommand(getMenu(1), "desk.rename").setEnabled(!bHasOpenDialog);
    getComponentByCommand(getMenu(1), "desk.delete").setEnabled(!bHasOpenDialog);
    getComponentByCommand(getMenu(1), "desk.cut").setEnabled(!bHasOpenDialog);
    getComponentByCommand(getMenu(2), "dataview.rename").setEnabled(true);
    getComponentByCommand(getMenu(2), "dataview.delete").setEnabled(true);
    getComponentByCommand(getMenu(2), "dataview.cut").setEnabled(true);
    return true;
  }

  /**
   * Disposes the frame; the controllers are shut down in a background thread.
   */
  @Override
  public void dispose() {

    Runnable disposer;
    Thread dispThread = null;
    
    disposer = new Runnable() {
      public void run() {
        // Set first, so dialogs disposed during shutdown are accepted by dialogDisposed without
        // further work.
        bDuringShutdown = true;
        StaticClipboard.removeClipboardListener(getEventListener());
        storeSettings(); // wegschreiben
        SystemHealth.this.dispose(true);
        // A Throwable from any of these steps is swallowed, and the steps after it are skipped.
        try {
          getController().dispose();
          getHistoryController().dispose();
          getHistoryTOCController().stop();
          getControllerConsumer().dispose();
          getMigrator().dispose();
          if(clusterValueRequester != null) clusterValueRequester.dispose();
        }
        catch (Throwable t) {
        }
      }
    };
    // The refresh rate is saved under the help ID on the calling thread, before the disposer
    // thread starts.
    if (    (this.getFrameKey().getHelpID() != null)
    	  && (this.getSnapshotToolBar().getRefreshRateValue() != null) )
    	PersistenceHandler.setPersistentObject(this.getFrameKey().getHelpID(), "AutoRefreshKey", this.getSnapshotToolBar().getRefreshRateValue() ); 
      
    dispThread = new Thread(disposer);
    // A daemon thread, so the shutdown work does not keep the JVM running.
    dispThread.setDaemon(true);
    dispThread.setName("Health disposer");
    dispThread.start();
    
    // The message consumer is unregistered on the calling thread, possibly before the disposer has
    // run.
    CentralMessageBroker.unregisterConsumer(
        ((com.ibm.db2pm.framework.basic.SubsystemFrameKey)this.getFrameKey()).getSubsystem().getLogicName()+"type_refreshdsg",
        getMessageConsumer());
  }

  /**
   * Does the default action when the user performs a double click on a TreeObject
   * in the tree.
   */
  protected void doDefaultAction() {
    TreeObject selectedObject = getSelectedObject();
    DisplayObject displayObject;
    if (selectedObject != null) {
      // A first double-click shows a hidden display. Once the display is shown, a double-click
      // opens its configuration dialog.
      if (selectedObject instanceof DisplayObject) {
        displayObject = (DisplayObject)selectedObject;
        if (displayObject.isShown()) {
          openDataViewDialog();
        }
        else {
          displayObject.setShown(true);
        }
      }
    }
  }

  /**
   * Returns if the desk with the specified name exists.
   */
  public boolean doesDeskExist(String strDeskName) {

    DefaultMutableTreeNode deskNode = findDeskNode(strDeskName);
    if (deskNode != null) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Returns if a display with the specified path exists. A path without container
   * is resolved against the container of the current selection.
   */
  public boolean doesDisplayExist(String strPath) {

    String strContainer;
    TreeObject selectedObject;
    DefaultMutableTreeNode node;

    // A path without a container is resolved against the container of the current selection: the
    // display's own desk, or the selected node itself. With nothing selected, the path is looked
    // up unchanged.
    if (!hasContainer(strPath)) {
      selectedObject = getSelectedObject();
      if (selectedObject != null) {
        strContainer = "";
        if (selectedObject instanceof DisplayObject) {
          strContainer = getContainer(getDisplayPath((DisplayObject)selectedObject));
        }
        else {
          node = getSelectedNode();
          strContainer = getContainer(getNodeIdentifier(node));
        }
        strPath = getPath(strContainer, strPath);
      }
    }
    if (findDisplay(strPath) != null) {
      return true;
    }
    else {
      return false;
    }
  }
}

package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialogDataValidation;
import com.ibm.db2pm.health.controller.ClusterValueRequester;
import com.ibm.db2pm.health.dataview.DataView;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.swing.iframe.ScrolledDesktopPane;
import com.ibm.db2pm.services.swing.verifier.ContentChangeListener;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.w3c.dom.Element;

public class SystemHealth extends CommonPMFrame implements HealthDialogDataExchange, ConfigurationDialogDataValidation, SystemHealthConstants
{
  protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

/**
 * Class TreeObject
 */
public static class TreeObject extends JLabel
{
  private static final long serialVersionUID = -7198615320558068409L;

  protected TreeObject(String newLabel)
  {
    super(newLabel);
  }
  /**
   * @return the label text
   */
  public String toString()
  {
    return getText();
  }
protected void assignProperties(TreeObject newObject)
{
  if (newObject==null) {}
}
}
/**
 * Class DisplayObject
 */
public static class DisplayObject extends TreeObject 
{
  private static final long serialVersionUID = 8157570201259627167L;

  private DataViewInternalFrame frame = null;

  private boolean bIsShown = true;
  private boolean bIsLegendVisible = false;
  private boolean bIsReportVisible = false;
  private boolean bIsGroupLegendVisible = false;
  private boolean bIsMemberListVisible = false;

/**
 * Class DisplayObject.PropertySet
 */
public static class PropertySet 
{
  private boolean bIsShown = true;
  private boolean bIsLegendVisible = false;
  private boolean bIsReportVisible = false;
  private boolean bIsGroupLegendVisible = false;
  private boolean bIsMemberListVisible = false;
  private boolean bIsFrozen = false;
  private boolean bIsGroupView = false;

  protected PropertySet(boolean bShown, 
                        boolean bLegendVisible, boolean bReportVisible, 
                        boolean bGroupLegendVisible, boolean bMemberListVisible, 
                        boolean bFrozen, boolean bGroupView)
  {
    bIsShown = bShown;
    bIsLegendVisible = bLegendVisible;
    bIsReportVisible = bReportVisible;
    bIsGroupLegendVisible = bGroupLegendVisible;
    bIsMemberListVisible = bMemberListVisible;
    bIsFrozen = bFrozen;
    bIsGroupView = bGroupView;
  }

  /**
   * Applies the stored properties to the given display object.
   */
  public void assignProperties(DisplayObject target)
  {
    target.setShown(bIsShown);
    target.showLegend(bIsLegendVisible);
    target.showReport(bIsReportVisible);
    target.showGroupLegend(bIsGroupLegendVisible);
    target.showMemberList(bIsMemberListVisible);
    target.setFrozen(bIsFrozen);
    target.setGroupView(bIsGroupView);
  }
}
/**
 * Returns a snapshot of the current display properties.
 */
public PropertySet getPropertySet()
{
  return new PropertySet(isShown(), isLegendVisible(), isReportVisible(), isGroupLegendVisible(), 
                         isMemberListVisible(), isFrozen(), isGroupView());
}
  protected DisplayObject(String newLabel)
  {
    super(newLabel);

    TraceRouter.println(512, 2,
                        "GUI: DisplayObject( label )");
  }
/**
 * method setShown: Sets the internal state and forwards it to the frame if set
 *
 * @param     boolean   
 */
protected void setShown(boolean bNewState)
{
  bIsShown = bNewState;

  if (getFrame() != null)
  {
    DataViewInternalFrame dvFrame = (DataViewInternalFrame) getFrame();
    if (dvFrame.isVisible() != bIsShown)
    {
      dvFrame.setVisible(bIsShown);
    }
  }
 
}
protected void setFrozen(boolean bIsFrozen)
{
  TraceRouter.println(512, 2, 
                      "GUI: DisplayObject.setFreeze( "+
                      (bIsFrozen ? "True" : "False")+" )");
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    dataView.freeze(bIsFrozen);
    TraceRouter.println(512, 3, 
                        "GUI: Passed freeze to dataview");
  }
  else
  {
    TraceRouter.println(512, 1, 
                        "GUI: frame of displayObject not set!!!");
  }
}
/**
 * method isShown: Returns the frame's visibility and stores it in the internal state,
                   or false if no frame is set.
 */
protected boolean isShown()
{
  if (getFrame() != null)
  {
    DataViewInternalFrame dvFrame = (DataViewInternalFrame) getFrame();
    bIsShown = dvFrame.isVisible();
    return bIsShown;
  }
  return false;
}
protected boolean isFrozen()
{
  boolean ret = false;
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    ret = dataView.isFrozen();
  }
  else
  {
    TraceRouter.println(512, 1, 
                        "GUI: DisplayObject.isFrozen: No frame set!!!");
  }

  return ret;
}
/**
 * method isLegendVisible: Returns the data view's legend state and stores it in the internal state,
                           or false if no frame is set.
 */
protected boolean isLegendVisible()
{
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    bIsLegendVisible = (dataView.isLegendVisible());
    return bIsLegendVisible;
  }
  return false;
}
protected boolean isEditable()
{
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    DataViewConfiguration cfgDV = dataView.getConfiguration();
    return cfgDV.isEditable();
  }
  return false;
}
/**
 * method isReportVisible: Returns the data view's report state and stores it in the internal state,
                           or false if no frame is set.
 */
protected boolean isReportVisible()
{
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    bIsReportVisible = (dataView.isReportVisible());
    return bIsReportVisible;
  }
  return false;
}
protected boolean isGroupLegendVisible()
{
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    bIsGroupLegendVisible = (dataView.isGroupLegendVisible());
    return bIsGroupLegendVisible;
  }
  return false;
}
protected boolean isMemberListVisible()
{
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    bIsMemberListVisible = (dataView.isGroupMemberListVisible());
    return bIsMemberListVisible;
  }
  return false;
}

/**
 * Marks the data view's configuration as visible (or not) in the system overview.
 */
public void setVisibleInSysOvw(boolean val) {
  if (frame != null) {
    DataView dataView = (DataView)frame.getDataView();
    Element confElem = dataView.getConfiguration().getRootElement();
    confElem.setAttribute("visibleinsysovw", val?"yes":"no");
  }
}

/**
 * Needs both a frame and a data view; otherwise reports false.
 */
protected boolean isVisibleInSysOvw() {
  boolean ret = false;
  if (frame != null && frame.getDataView() != null) {
    ret = SystemHealth.isSystemOverviewConfig(frame.getDataView().getConfiguration(),null);
  }
  return ret;
}

/**
 * method showLegend: Forwards the call to the frame, sets the internal state to the parameter's state.
 */
protected void showLegend(boolean bShow)
{
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    dataView.showLegend(bShow);
    bIsLegendVisible = bShow;
  }
}
/**
 * method showReport: Forwards the call to the frame, sets the internal state to the parameter's state.
 */
protected void showReport(boolean bShow)
{
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    dataView.showReport(bShow);
    bIsReportVisible = bShow;
  }
}
protected void showGroupLegend(boolean bShow)
{
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    dataView.showGroupLegend(bShow);
    bIsGroupLegendVisible = bShow;
  }
}
protected void showMemberList(boolean bShow)
{
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    dataView.showGroupMemberList(bShow);
    bIsMemberListVisible = bShow;
  }
}
protected void setMemberOrder(String[] order)
{
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    dataView.setMemberOrder(order);
  }
}
/**
 * Never returns null; no frame or no order gives an empty array.
 */
protected String[] getMemberOrder()
{
  String[] ret = (String[]) null;
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    ret = dataView.getMemberOrder();
  }
  if (ret==null) ret = new String[0];
  return ret;
}
protected void setMemberVisible(String memberName, boolean state)
{
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    dataView.setMemberVisible(memberName, state);
  }
}
protected boolean isMemberVisible(String memberName)
{
  boolean ret = false;
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    ret = dataView.isMemberVisible(memberName);
  }
  return ret;
}
protected boolean isGroupView()
{
  boolean ret = false;

  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    ret = dataView.isGroupView();
  }
  return ret;
}
protected void setGroupView(boolean bGroupView)
{
  if (getFrame() != null)
  {
    DataView dataView = (DataView) getFrame().getDataView();
    dataView.setGroupView(bGroupView);
  }
}
/**
 * method setFrame: attaches a frame to an object and sets its properties.
 */
protected void setFrame(DataViewInternalFrame newFrame)
{
  TraceRouter.println(512, 2,
                      "GUI: DisplayObject.setFrame()");
  DataView newDataView;
  DataViewInternalFrame oldFrame;
  DataView oldDataView;
  Rectangle bounds = null;

  if ((newFrame != null) && (newFrame != getFrame()))
  {
    newDataView = (DataView) newFrame.getDataView();

    TraceRouter.println(512, 3,
                        "GUI: Attaching frame "+newFrame.getTitle());

    if (getFrame() != null)
    {
      // get old frame's dataview
      oldFrame = (DataViewInternalFrame) getFrame();

      oldDataView = (DataView) oldFrame.getDataView();

      bIsLegendVisible = oldDataView.isLegendVisible();
      bIsReportVisible = oldDataView.isReportVisible();
      bounds = oldFrame.getBounds();
    }

    // take over the old frame's bounds
    if (bounds != null)
    {
      newFrame.setBounds(bounds);
    }

    // adjust the frame and data view to the internal properties
    newFrame.setVisible(bIsShown);
    newDataView.showLegend(bIsLegendVisible);
    newDataView.showReport(bIsReportVisible);

  }
  else
  {
    TraceRouter.println(512, 3,
                        "GUI: frame is null or same");
  }

  // set the new frame
  frame = newFrame;
}
/**
 * method getFrame: Returns the internal reference to the frame if set or null if not.
 */
protected DataViewInternalFrame getFrame()
{
  return frame;
}
  /**
 * method setText: Sets the text in the label and the frame's title if a frame is attached. 
   */
  public void setText(String strText)
  {
    super.setText(strText);

    if (getFrame() != null)
    {
      JInternalFrame theFrame = (JInternalFrame) getFrame();
      theFrame.setTitle(strText);
    }
  }
/**
 * Without a frame, isShown() and the other getters return false, so this clears all three cached
 * flags, and a later setFrame() would then hide the new frame.
 */
protected void adjustProperties()
{
  // pass properties to flags from dataview or frame
  bIsShown = isShown();
  bIsLegendVisible = isLegendVisible();
  bIsReportVisible = isReportVisible();
}
/**
 * method setSelected: Select(de-select) the frame if a frame is referenced.
 */
protected void setSelected(boolean bNewSelected)
{
  JInternalFrame theFrame;
  if (getFrame() != null)
  {
    theFrame = (JInternalFrame) getFrame();
    if (bNewSelected)
    {
      theFrame.moveToFront();
    }
    try
    {
      theFrame.setSelected(bNewSelected);
    }
    catch (PropertyVetoException e)
    {
    }
  }
}
/**
 * method isSelected: returns the state of the frame's selected property if a frame is referenced.
 */
protected boolean isSelected()
{
  JInternalFrame theFrame;
  if (getFrame() != null)
  {
    theFrame = (JInternalFrame) getFrame();
    return theFrame.isSelected();
  }
  return false;
}
}
/**
 * Class DeskPanel
 */
private class DeskPanel extends JPanel
{
  private static final long serialVersionUID = 6310687480430294087L;

  private JLabel label = null;
  private JScrollPane scroller = null;
  private ScrolledDesktopPane desktop = null;

protected DeskPanel()
{
  this("");
}
/**
 * The name must be set before initialize(): building the scroll pane creates the desktop, which is
 * named "Desktop_" plus the desk name at that moment. A later rename leaves the desktop's name
 * unchanged. A null name fails at trim().
 */
protected DeskPanel(String strName)
{
  setDeskName(strName);
  initialize();
}
protected void setDeskName(String strName)
{
  getLabel().setText(strName.trim());
}
protected String getDeskName()
{
  return getLabel().getText();
}
protected JLabel getLabel()
{
  if (label == null)
  {
    label = new JLabel();

    // Style 1 is Font.BOLD.
    label.setFont(new Font("Dialog", 1, 16));
    label.setHorizontalAlignment(SwingConstants.LEFT);
    label.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 0));
  }
  return label;
}
 private JScrollPane getScrollPane()
 {
   if (scroller == null)
   {
     scroller = new JScrollPane(getDeskPane());
   }
   return scroller;
 }
private void initialize()
{
  setLayout(new BorderLayout());
  add(getLabel(), BorderLayout.NORTH);
  add(getScrollPane(), BorderLayout.CENTER);
}
/**
 * Method getDeskPane: Returns the encapsulated desktop and initializes it if necessary.
 */
protected ScrolledDesktopPane getDeskPane()
{
  if (desktop == null)
  {
    desktop = new ScrolledDesktopPane();
    desktop.setName("Desktop_"+getDeskName());
    desktop.setBackground(UIManager.getColor("window.background"));
    desktop.setRequestFocusEnabled(true);
    desktop.addFocusListener(getEventListener());
    desktop.getAccessibleContext().setAccessibleName("System Health, ScrolledDesktopPane");
  }

  return desktop;
}
}
/**
 * Class RefreshRateHandler
 */
private class RefreshRateHandler implements ContentChangeListener
{
  AbstractButton menu = null;

/**
 * method contentChanged: Reacts on the component the controller was set to.
 */
public void contentChanged(JTextField field)
{
  // The auto-refresh menu item is enabled only when the entered value is at least 6; 5 disables
  // it.
  enableButtons(getSecondsInt() >= 6);
}

private void enableButtons(boolean bEnable)
{
  // get menu if not already done
  if (menu == null)
  {
    // Looked up once and cached for all later changes.
    menu = (AbstractButton) getComponentByCommand(getJMenuBar(), "view.autorefresh");
  }

  // set menu to reflect new status
  menu.setEnabled(bEnable);
}

}
/**
 * Class XMLFileFilter
 */
private class XMLFileFilter extends FileFilter
{
/**
 * Method accept
 *
 * @param     File   
 * @return    boolean
 */
public boolean accept(File file)
{
  String strExtension = getExtension(file);

  if (!file.isHidden() && file.canRead())
  {
    if (file.isDirectory())
    {
      return true;
    }
  }
  else
  {
    return false;
  }
  if (strExtension != null)
  {
    if (strExtension.equalsIgnoreCase("xml"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  return false;
}
/**
 * method getDescription: Returns the description of the dialog to use.
 */
public String getDescription()
{
  return resNLSB1.getString("SYSHLTH_XML_FILES");
}
/**
 * method getExtension: Returns the filename's extension.
 */
public String getExtension(File file)
{
  String strPath = file.getPath();
  int nIndex = strPath.lastIndexOf('.');
  String strExtension = null;

  if ((nIndex > 0) && (nIndex < strPath.length() - 1))
  {
    strExtension = NLSUtilities.toLowerCase(strPath.substring(nIndex + 1));
  }

  return strExtension;
}
}
/**
 * Class ErrorWrappingClusterValueRequester
 */
private class ErrorWrappingClusterValueRequester extends ClusterValueRequester {
  
  private HashMap m_errorList = null;
  
  public ErrorWrappingClusterValueRequester(Subsystem subsys) {
    super(subsys);
  }
  
  /**
   * Returns the cluster values, or an error marker array if the request failed (now or earlier).
   */
  public String[] getClusterValues(String strRequestKey) {
    
    String[] ret = (String[]) null;
    
    if (m_errorList != null) {
      String msg = (String) m_errorList.get(strRequestKey);
      if (msg != null) {
        ret = new String[]{"_ERR_CVR_",msg};
      }
    }
    
    if (ret==null) {
      try {
        ret = super.getClusterValues(strRequestKey);
      } catch (HostConnectionException hce) {
        String msg = null;
        // timeouts get a special marker, return code 8 / reason 42 leaves the message empty
        if (hce.getReturnCode()==255 && hce.getReasonCode()==13) {
          msg = "_ERR_TIMEOUT_";
        } else if (hce.getReturnCode()==8 && hce.getReasonCode()==42) {
          // no message for this error
        } else {
          msg = hce.getMessage();
        }
        // mark this error
        ret = new String[]{"_ERR_CVR_",msg};
        if (m_errorList==null) m_errorList = new HashMap();
        m_errorList.put(strRequestKey, msg);
      }
    }
    
    return ret;
  }
}
/**
 * Class EventConsumer
 */
private class EventConsumer implements MessageConsumer
{
/**
 * Refreshes the data sharing group selection when a refresh message for this subsystem arrives.
 */
public boolean consumeMessage(Message aMsg)
{
  Subsystem aSubsystem = ((SubsystemFrameKey) getFrameKey()).getSubsystem();
  String[] sharingGroup = null;
  String selectedMember = null;

  if (aMsg.getMessageType().equalsIgnoreCase(aSubsystem.getLogicName()+"type_refreshdsg"))
  {
    sharingGroup = getDSMembers();
    selectedMember = (String) getSnapshotToolBar().getDSGComboBox().getSelectedItem();

    // The combo box is refilled with the previous selection passed in, so the user's member choice
    // is kept where it still exists.
    getSnapshotToolBar().fillDSGComboBox(selectedMember, sharingGroup);

    getSnapshotToolBar().getDSGComboBox().setVisible(true);

    // The partition set label applies only to multi-partition UWO or V3 systems.
    if ((aSubsystem.isUWO() || aSubsystem.isV3Server()) && PartitionSetUtilities.isMultiPartitionSystem(aSubsystem))
    {
      getSnapshotToolBar().getMemberSelectPanel().setPartitionLabelName(PartitionManager.getInstance().getModel(aSubsystem).getActivePartitionSet().getName());
    }

    // The toolbar contents changed, so it is laid out and repainted again.
    getSnapshotToolBar().validate();
    getSnapshotToolBar().repaint();
    

    return true;
  }
  return false;
}
}
public SystemHealth(PMFrame parent, FrameKey uniqueKey, HashMap aSystemInfo)
{
  super(parent, uniqueKey);

  setSystemInfo(aSystemInfo);
  initialize();
  
  // keeps the notice string in the class file
  String sLicense = "Licensed Materials - Property of IBM\n" +
                    "5724-F89\n" +
                    "5724-F90\n" +
                    "5655-J49\n" +
                    "5655-J50\n" +
                    "5697-H82\n\n" + 
                    "(C) Copyright IBM Corp. 1985, 2009.\n";

  sLicense.length();
}
/**
 * show the frame.
 */
public void show()
{
  super.show();

  // The introduction appears only when no configuration exists yet.
  if (getConfigurationManager().getConfigurationNames().length == 0)
  {
    showIntroduction();
  }
}
/**
 * method addDesk: Adds a desktop as a new frame.
 */
protected void addDesk(String strName)
{
  // create an entry in the tree if necessary
  DefaultMutableTreeNode newNode = getDeskNode(strName);

  // expand the desk node
  getTreeControl().expandPath(new TreePath(newNode.getPath()));

  // refresh tree's root
  refreshTree((DefaultMutableTreeNode) newNode.getParent());

  // get the desktop to activate it
  getDesktop(strName);

  getCenterPanel().repaint();

  // trigger storage of the new configuration
  storeSettings();
}
/**
 * Adds a tree node and a frame for the given data view configuration.
 */
private DefaultMutableTreeNode addDisplay(DataViewConfiguration dvCfg)
{
  String strPath = dvCfg.getName();
  String strContainer = getContainer(strPath);
  DefaultMutableTreeNode displayNode = null;
  DefaultMutableTreeNode containerNode = getDeskNode(strContainer);
  DataViewInternalFrame frame = null;

  displayNode = createDisplayNode(strPath);
  containerNode.add(displayNode);

  // if the return object was added to the tree
  if (displayNode.getUserObject() instanceof DisplayObject)
  {
    DisplayObject display = (DisplayObject) displayNode.getUserObject();
    frame = createFrame(dvCfg, true);
    // get the DS group view property of the frame
    boolean groupView = false;
    // Any failure reading the toolbar's group view choice is swallowed and the display stays in
    // member view. Group view is set before setFrame() so the frame is attached with it already
    // applied.
    try
    {
      groupView = getSnapshotToolBar().getDSGComboBox().isGroupViewSelected();
      if ( groupView )
      {
        frame.getDataView().setGroupView(groupView);
        display.setGroupView(groupView);
      }
    }
    catch (Throwable e) {}

    display.setFrame(frame);
    // The frame is put on the desktop only after setFrame() has applied the cached shown, legend
    // and report state.
    getDesktop(strContainer).getDeskPane().add(frame);
  }

  getTreeControl().expandPath(new TreePath(containerNode.getPath()));

  return displayNode;
}

/**
 * Collects the display objects of all desks except the system overview that are marked for the system overview.
 */
private ArrayList getDisplayObjectsVisibleInSysOvw()
{
  DefaultMutableTreeNode sysovwNode = getSystemOverviewTreeNode();
  DefaultTreeModel treeModel = (DefaultTreeModel)getTreeControl().getModel();
  DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeModel.getRoot();
  ArrayList ret = new ArrayList();
  
  for (int i=0; i<rootNode.getChildCount(); i++) {
    TreeNode child = rootNode.getChildAt(i);
    if (child != sysovwNode && child instanceof DefaultMutableTreeNode) {
      DefaultMutableTreeNode deskNode = (DefaultMutableTreeNode)child;
      for (int j=0; j<deskNode.getChildCount(); j++) {
        TreeNode dvNode = deskNode.getChildAt(j);
        if (dvNode instanceof HealthTreeNode) {
          DisplayObject disp = (DisplayObject)((HealthTreeNode)dvNode).getUserObject();
          if (disp.isVisibleInSysOvw()) ret.add(disp);
        }
      }
    }
  }
  
  return ret;
}

/**
 * Synchronizes the system overview links with the displays marked for the system overview.
 */
protected void adjustSystemOverviewLinks() 
{
  DefaultMutableTreeNode sysovwNode = getSystemOverviewTreeNode();
  DeskPanel sysovwDesk = findDesktop(resNLSB1.getString("GRAPH_SYSOVW"));
  ArrayList targetConfigs = new ArrayList();
  ArrayList keepConfigs = new ArrayList();
  ArrayList removeNodes = new ArrayList();
  boolean changed = false;

  Iterator dataViewIter = getDisplayObjectsVisibleInSysOvw().iterator();
  while (dataViewIter.hasNext()) {
    targetConfigs.add(((DisplayObject)dataViewIter.next()).getFrame().getDataView().getConfiguration());
  }

  // check existing sysovw links
  for (int nodeIndex=0; nodeIndex<sysovwNode.getChildCount(); nodeIndex++) {
    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)sysovwNode.getChildAt(nodeIndex);
    if (dmtn.getUserObject() instanceof DisplayObject) {
      DisplayObject disp = (DisplayObject)dmtn.getUserObject();
      DataViewConfiguration conf = disp.getFrame().getDataView().getConfiguration();
      if (!targetConfigs.contains(conf)) {
        // remove this deprecated link
        sysovwDesk.getDeskPane().remove(disp.getFrame());
        getController().removeConsumer(disp.getFrame().getDataView());
        getHistoryController().removeConsumer(disp.getFrame().getDataView());
        disp.getFrame().dispose();
        removeNodes.add(dmtn);
      } else {
        keepConfigs.add(conf);
      }
    }
  }
  
  // remove newly deprecated links
  Iterator removeIter = removeNodes.iterator();
  while (removeIter.hasNext()) {
    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)removeIter.next();
    DisplayObject display = (DisplayObject)dmtn.getUserObject();
    dmtn.removeFromParent();
    sendConfigurationMessage(false, "REMOVE", display.getFrame().getDataView().getConfiguration().getName());
    changed = true;
  }
  
  // add new links from non-link configs
  Iterator targetIter = targetConfigs.iterator();
  while (targetIter.hasNext()) {
    DataViewConfiguration targetConf = (DataViewConfiguration)targetIter.next();
    if (!keepConfigs.contains(targetConf)) {
      addSysOvwLink(targetConf);
      changed = true;
    }
  }
  
  // update the system overview tree node if anything changed
  if (changed) {
    getTreeControl().expandPath(new TreePath(sysovwNode.getPath()));
    refreshTree(sysovwNode);
  }
}

}

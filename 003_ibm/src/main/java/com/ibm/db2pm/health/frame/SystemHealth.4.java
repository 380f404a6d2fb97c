package com.ibm.db2pm.health.frame;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialogDataValidation;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.dialogs.DialogDSGSelect;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.exceptions.PartitionSetsModelException;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.dialogs.HistoryDialog;
import com.ibm.db2pm.services.swing.iframe.ScrolledDesktopPane;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.IDSGComboBox;
import com.ibm.db2pm.services.swing.toolbar.XMLSnapshotTB;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SystemHealth extends CommonPMFrame implements HealthDialogDataExchange, ConfigurationDialogDataValidation,
																									SystemHealthConstants {

  protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  protected AbstractButton btnPropertiesDV = null;
  protected Font fontBold = null;
  protected Font fontPlain = null;

  private class EventListener extends MouseAdapter implements KeyListener, ActionListener, ComponentListener, ChangeListener,
                                                              TreeModelListener, TreeSelectionListener, InternalFrameListener,
                                                              ClipboardListener, MessageConsumer, PopupMenuListener, FocusListener {

    private void onHistory(String strCommand) {
      AbstractButton menu = (AbstractButton )getComponentByCommand(getJMenuBar(), "view.history");
      AbstractButton settings = (AbstractButton )getComponentByCommand(getJMenuBar(), "view.settings");
      boolean bIsSelected = false;
      Subsystem aSubsystem = ((SubsystemFrameKey) getFrameKey()).getSubsystem();

      // Without a history table of contents, history cannot be entered: the mode label, history
      // controls and menu item are disabled and nothing else changes, including the current
      // history mode and the settings item.
      if (getSnapshotToolBar().getHistorySlider().getTOC() == null) {
        getSnapshotToolBar().getModeSelectionLabel().setEnabled(false);
        getSnapshotToolBar().setEnabledHistory(false);
        ((XMLMenuBar )getJMenuBar()).setEnabledMenuItem("view.history", false);
        return;
      } else {
        getSnapshotToolBar().getModeSelectionLabel().setEnabled(true);
        ((XMLMenuBar )getJMenuBar()).setEnabledMenuItem("view.history", true);
      }

      // From the menu, the menu's check state decides. Any other command takes the toolbar's state
      // and copies it onto the menu.
      if (strCommand.equals("view.history")) {
        bIsSelected = menu.isSelected();
        // The mode selection listener is switched off while the index is set from here and
        // switched on again afterwards. Index 1 matches history selected, index 0 matches not
        // selected.
        getSnapshotToolBar().activateModeSelectionListener(false);
        if (bIsSelected == true) {
          getSnapshotToolBar().getModeSelectionLabel().setSelectedItemIndex(1);
        } else {
          getSnapshotToolBar().getModeSelectionLabel().setSelectedItemIndex(0);
        }
        // Refresh controls and history controls are mutually exclusive: one is enabled exactly
        // when the other is not.
        getSnapshotToolBar().getRefreshPanel().setEnable(!bIsSelected);
        getSnapshotToolBar().setEnabledHistory(bIsSelected);
        getSnapshotToolBar().activateModeSelectionListener(true);
        getSnapshotToolBar().getModeSelectionLabel().validate();
        getSnapshotToolBar().getModeSelectionLabel().repaint();
      } else {
        bIsSelected = getSnapshotToolBar().isHistorySelected();
        menu.setSelected(bIsSelected);
      }
      setHistoryMode(bIsSelected);
      if (settings != null) {
        // The settings item exists only in some menus, and it is usable only in history mode.
        settings.setEnabled(bIsSelected);
      }

      if (bIsSelected == true) {
        // In history mode the delta time follows the history base interval. Back in live mode it
        // takes the refresh rate only when auto refresh is on; otherwise the last value stays.
        setDeltaTimeValue(getHistoryTOCController().getBaseInterval());
        // UWO and MVS v3
        if ((aSubsystem.isUWO() || aSubsystem.isV3Server()) &&
            PartitionSetUtilities.isMultiPartitionSystem(aSubsystem)) {
          // Only multi-partition UWO or V3 systems show a partition label. It names the history
          // set active at the currently selected timestamp.
          getSnapshotToolBar().getMemberSelectPanel().setPartitionLabelName(PartitionManager.getInstance().getModel(aSubsystem).getActiveHistorySet(getSnapshotToolBar().getCurrentSelected()).getName());
        }
        onHistoryStart();
      } else {
        if (isAutoRefresh()) {
          setDeltaTimeValue(getSnapshotToolBar().getRefreshRateValue());
        }
      }
    }

    /**
     * The dialog opens only when there are at least two timestamps. Because the dialog is modal,
     * the listener added here receives events only while it is open and is removed once it closes.
     */
    private void onHistorySettings() {
      HistoryDialog dlg = new HistoryDialog(SystemHealth.this);
      TODCounter[] toc = getSnapshotToolBar().getTOC();

      if (toc != null) {
        if (toc.length >= 2) {
          dlg.addActionListener(this);
          dlg.setTOC(toc);
          dlg.setCurrentSelected(getSnapshotToolBar().getCurrentSelected());
          dlg.setModal(true);
          dlg.setVisible(true);
          dlg.removeActionListener(this);
        }
      }
    }

    /**
     * A timestamp from the dialog is applied only if nothing is selected yet or it differs from
     * the current one, so an unchanged choice causes no reload. A null timestamp leaves history
     * mode by unchecking the menu item and running the menu path of onHistory.
     */
    private void onHistorySettings(ActionEvent evt) {
      TODCounter tsDialog = ((HistoryDialog )evt.getSource()).getCurrentSelected();
      TODCounter tsSelected = getSnapshotToolBar().getCurrentSelected();

      if (tsDialog != null) {
        if ((tsSelected == null) || (tsDialog.compareTo(tsSelected) != 0)) {
          getSnapshotToolBar().setCurrentSelected(tsDialog);
          getSnapshotToolBar().sliderSelectionChanged();
          getHistoryController().setStartingPoint(tsDialog);
          getSnapshotToolBar().setSnapshotTime(tsDialog);
          updatePartitionSetHistoryStatusMessage(tsDialog);
        }
      } else {
        AbstractButton menu = (AbstractButton )getComponentByCommand(getJMenuBar(), "view.history");

        if (menu != null) {
          menu.setSelected(false);
          onHistory("view.history");
        }
      }
    }

    /**
     * Any command other than the two back commands steps forward.
     */
    private void onHistoryArrows(String strCommand) {
      if (strCommand.equals("toolbar.back") || strCommand.equals("view.back")) {
        stepSlider(-1);
      } else {
        stepSlider(1);
      }
    }

    /**
     * The controller and snapshot time are set even for a null counter. The slider is moved only
     * for a non-null one.
     */
    private void onHistoryStart() {
      TODCounter counter = getSnapshotToolBar().getHistorySlider().getCurrentSelected();
      Subsystem aSubsystem = ((SubsystemFrameKey) getFrameKey()).getSubsystem();

      getHistoryController().setStartingPoint(counter);
      getSnapshotToolBar().setSnapshotTime(counter);
      updatePartitionSetHistoryStatusMessage(counter);
      if ((aSubsystem.isUWO() || aSubsystem.isV3Server()) &&
          PartitionSetUtilities.isMultiPartitionSystem(aSubsystem)) {
        getSnapshotToolBar().getMemberSelectPanel().setPartitionLabelName(PartitionManager.getInstance().getModel(aSubsystem).getActiveHistorySet(getSnapshotToolBar().getCurrentSelected()).getName());
      }
      if (counter != null) {
        getSnapshotToolBar().getHistorySlider().setCurrentSelected(counter);
        getSnapshotToolBar().sliderSelectionChanged();
      }
    }

    private void onViewDSGSelectMember() {
      DialogDSGSelect dlg = new DialogDSGSelect(SystemHealth.this, resNLSB1.getString("SYSHLTH_SELECT_DSG"));
      IDSGComboBox comboDSG = getSnapshotToolBar().getDSGComboBox();
      Object selection = comboDSG.getSelectedItem();
      Object[] items = null;
      int nNumItems = 0;
      int nCount = 0;

      nNumItems = comboDSG.getItemCount();
      items = new Object[nNumItems];

      for (nCount=0; nCount<nNumItems; nCount++) {
         items[nCount] = comboDSG.getItemAt(nCount);
      }

      dlg.setHelpID("syshlth_selectdsg");
      dlg.setItems(items);
      dlg.selectItem(selection);
      dlg.setVisible(true);

      // A null result leaves the combo selection unchanged.
      if (dlg.getResult() != null) {
        comboDSG.setSelectedItem(dlg.getResult());
      }
    }

    /**
     * The partition model is reloaded only for UWO systems that are not gateways. A model failure
     * is reported, and the member list is refreshed anyway.
     */
    private void onViewDSGRefresh() {
      try{
				Subsystem sys = null;
				
				if(getFrameKey()!=null && getFrameKey() instanceof SubsystemFrameKey){
	      		sys = ((SubsystemFrameKey) getFrameKey()).getSubsystem();
	      		if(sys.isUWO() && !sys.isGateway()){
	      			PartitionManager.getInstance().loadModel(sys);
	      		}
				}
      } catch (PartitionSetsModelException psme) {
        handleExceptionPublic(psme);
      }
      String[] dsg = getDSMembers();

      if (dsg != null) {
        XMLSnapshotTB toolBar= getSnapshotToolBar();
        IDSGComboBox comboDSG = toolBar.getDSGComboBox();
        // The previous selection is kept if it is still a member; otherwise the first member is
        // selected.
        String strOldSelection = (String )comboDSG.getSelectedItem();
        String strNewSelection = dsg[0];

        for (int nCount=0; nCount<dsg.length; nCount++) {
          if (strOldSelection.equals(dsg[nCount])) {
            strNewSelection = dsg[nCount];
            break;
          }
        }

        toolBar.fillDSGComboBox(strNewSelection, dsg);
      }
    }

    /**
     * The popup shown is the one of the second menu in the menu bar. With a component source, that
     * component becomes the invoker so focus can return to it when the popup closes, and the
     * listener that handles this is added for this one showing.
     */
    private void checkPopup(MouseEvent event, JComponent source) {
      if (event.isPopupTrigger()) {
        XMLMenu menu = (XMLMenu )getJMenuBar().getMenu(1);
        JPopupMenu popup = menu.getPopupMenu();

        popup.show(source, event.getX(), event.getY());

        if (event.getSource()!=null && event.getSource() instanceof Component) {
          popup.setInvoker((Component )event.getSource());
          popup.addPopupMenuListener(getEventListener());
        } else {
          popup.setInvoker(menu);
        }

        popup.requestFocus();
      }
    }

    private void onViewTile() {
      DeskPanel selectedPanel = findSelectedDesktop();
      if (selectedPanel != null) {
         selectedPanel.getDeskPane().tile();
      }
    }

    /**
     * The properties button is plain while a data view frame is hidden and bold while one is
     * shown.
     */
    public void componentHidden(ComponentEvent event) {
      if (event.getComponent() instanceof DataViewInternalFrame) {
        handleFrameVisibilityChanged((DataViewInternalFrame )event.getComponent(), false);
        btnPropertiesDV.setFont(fontPlain);
      }
    }

    public void componentMoved(ComponentEvent event) {
    }

    public void componentResized(ComponentEvent event) {
    }

    public void componentShown(ComponentEvent event) {
      if (event.getComponent() instanceof DataViewInternalFrame) {
        handleFrameVisibilityChanged((DataViewInternalFrame )event.getComponent(), true);
        btnPropertiesDV.setFont(fontBold);
      }
    }

    public void stateChanged(ChangeEvent event) {
    }

    public void treeNodesChanged(TreeModelEvent event) {
      handleTreeStructureEvent(event);
    }

    public void treeNodesInserted(TreeModelEvent event) {
      handleTreeStructureEvent(event);
    }

    public void treeNodesRemoved(TreeModelEvent event) {
      handleTreeStructureEvent(event);
    }

    public void treeStructureChanged(TreeModelEvent event) {
      handleTreeStructureEvent(event);
    }

    public void contentsChanged(ChangeEvent event) {
      adjustClipboardMenu();
    }

    /**
     * Focus goes back to the invoking component unless it is a menu. The listener is removed so
     * repeated showings don't stack listeners, and the invoker is reset to the menu so the menu
     * bar popup belongs to its menu again.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
      if (evt.getSource() instanceof JPopupMenu) {
        JPopupMenu pm = (JPopupMenu) evt.getSource();
        XMLMenu menu = (XMLMenu) getJMenuBar().getMenu(1);
        JPopupMenu popup = menu.getPopupMenu();
        if (pm.getInvoker() != null && !(pm.getInvoker() instanceof JMenu)) {
          pm.getInvoker().requestFocus();
        }
        pm.removePopupMenuListener(this);
        popup.setInvoker(menu);
      }

    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {}

    public void popupMenuCanceled(PopupMenuEvent evt) {}

    /**
     * Focus on the desktop is passed on according to the tree selection level: root gets a desktop
     * focus border, a desk hands focus to and selects its first display, and a display focuses its
     * desk pane.
     */
    public void focusGained(FocusEvent e) {
      if (e.getSource() == getTreeControl()) {
        getTreeControl().requestFocus();
        getTreeScrollPane().setBorder(AccessibilityHelper.getFocusBorderFor(JScrollPane.class)); // give it a focus border
      }
      if (e.getSource() == getDesktopPane() || e.getSource() instanceof ScrolledDesktopPane) {
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getTreeControl().getSelectionPath().getLastPathComponent();
        String strPath = getNodeIdentifier(selectedNode);
        String strContainer = getContainer(strPath);
        int nSelectedLevel = selectedNode.getLevel();
        DeskPanel aDeskPanel = findDesktop(strContainer);

        switch (nSelectedLevel) {
          case 0: // select root level
            getDesktopPane().setBorder(AccessibilityHelper.getFocusBorderFor(JPanel.class));
            break;
          case 1: // select desk
            ArrayList objectList = getDisplaysByDesk(getSelectedObject());
            if (!objectList.isEmpty()) {
              DisplayObject displayObject = ((DisplayObject) objectList.get(0));
              displayObject.getFrame().requestFocus();
              try {
                displayObject.getFrame().setSelected(true);
              } catch (PropertyVetoException e1) {
                TraceRouter.printCallStack(512, 1);
              }
            }
            break;
          case 2: // select display
            aDeskPanel.getDeskPane().requestFocus();
            break;
          default:
            break;
        }
      }
    }

    public void focusLost(FocusEvent e) {
      if (e.getSource() == getTreeControl()) {
        getTreeScrollPane().setBorder(new EmptyBorder(0,0,0,0)); // give it no border
      }
      if (e.getSource() == getDesktopPane()) {
        getDesktopPane().setBorder(new EmptyBorder(0,0,0,0)); // give it no border
      }
    }
  }

  /**
   * Icon slots: 1 blue desk, 2/3 shown/hidden display, 4/5 shown/hidden display also in system
   * overview, 6 display inside system overview, 7 green system overview desk, 8/9 open/closed
   * folder.
   */
  public class HealthCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 3569152466888541775L;
	private ImageIcon[] icons = null;
    private Font fontActive = null;
    private Font fontFrozen = null;

    public HealthCellRenderer() {
      super();
      String[] iconNames = (String[])null;

      fontActive = UIManager.getFont("Tree.font");
      fontFrozen = fontActive.deriveFont(Font.ITALIC);
      this.icons = new ImageIcon[10];

      // slot 0 stays without an icon
      iconNames = new String[this.icons.length];
      iconNames[1] = "/deskblue.gif";
      iconNames[2] = "/dvshow.gif";
      iconNames[3] = "/dvhide.gif";
      iconNames[4] = "/dvshowlinked.gif";
      iconNames[5] = "/dvlinked.gif";
      iconNames[6] = "/dvsysovwlink.gif";
      iconNames[7] = "/deskgreen.gif";
      iconNames[8] = "/folderopend.gif";
      iconNames[9] = "/folderclosed.gif";

      // Any failure while loading an icon ends construction with a MissingResourceException naming
      // the resource path.
      for (int nCount=0; nCount<this.icons.length; nCount++) {
        if (iconNames[nCount] != null) {
          try {
            this.icons[nCount] = new ImageIcon(getClass().getResource(iconNames[nCount]));
          } catch(Exception e) {
            throw new MissingResourceException("Unable to load resource \""+iconNames[nCount]+"\" !",
                                               getClass().getName(),
                                               iconNames[nCount]);
          }
        }
      }
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean bIsSelected,
                                                  boolean bIsExpanded, boolean bIsLeaf, int nRow,
                                                  boolean bHasFocus) {
      DefaultMutableTreeNode node = null;
      TreeObject treeObject = null;

      // The renderer component is reused for every cell, so the font is reset here; only frozen
      // displays switch to italic below.
      setFont(fontActive);

      if (value instanceof DefaultMutableTreeNode) {
        node = (DefaultMutableTreeNode )value;
        // Every tree node's user object must be a TreeObject.
        treeObject = (TreeObject )node.getUserObject();
        setToolTipText(treeObject.getText());
        // The root node, having no parent, gets folder icons and no leaf icon.
        if (node.getParent() != null) {
          if (treeObject instanceof DisplayObject) {
            DisplayObject displayObject = (DisplayObject )treeObject;
            if (node.getParent() == getSystemOverviewTreeNode()) {
              setLeafIcon(this.icons[6]);
            } else {
              if (displayObject.isVisibleInSysOvw()) {
                setLeafIcon(this.icons[(displayObject.isShown()? 4 : 5)]);
              } else {
                setLeafIcon((displayObject.isShown()? this.icons[2] : this.icons[3]));
              }
            }

            if (displayObject.isFrozen()) {
              setFont(fontFrozen);
            }

          } else {
            if (node == getSystemOverviewTreeNode()) {
              setOpenIcon(this.icons[7]);
              setClosedIcon(this.icons[7]);
              setLeafIcon(this.icons[7]);
            } else {
              setOpenIcon(this.icons[1]);
              setClosedIcon(this.icons[1]);
              setLeafIcon(this.icons[1]);
            }
          }
        } else {
          setLeafIcon(this.icons[0]);
          setOpenIcon(this.icons[8]);
          setClosedIcon(this.icons[9]);
        }
      }

      return super.getTreeCellRendererComponent(tree, value, bIsSelected, bIsExpanded,
                                                 bIsLeaf, nRow, bHasFocus);
    }
  }

  /**
   * Clipboard contents are tagged "zos" or "uwo" once at construction, from the system info at
   * that moment.
   */
  private abstract class ClipboardObject {

    private ArrayList data = null;
    private HashMap properties = null;
    private String strContentsType = null;

    protected ClipboardObject(ArrayList newData) {
      this.data = newData;
      this.strContentsType = (DSExtractor.isZOS(getSystemInfo()) ? "zos" : "uwo");
    }

    protected ClipboardObject(ArrayList newData, HashMap newProperties) {
      this(newData);

      this.properties = newProperties;
    }

    protected ArrayList getData() {
      return this.data;
    }

    /**
     * Null and empty data both count as no data.
     */
    protected boolean hasData() {
      if (this.data != null && !this.data.isEmpty()) {
        return true;
      }

      return false;
    }

    protected HashMap getProperties() {
      return this.properties;
    }

    protected boolean hasProperties() {
      if (this.properties != null && !this.properties.isEmpty()) {
        return true;
      }

      return false;
    }

    protected String getContentsType() {
      return this.strContentsType;
    }
  }

  private class ClipboardDesk extends ClipboardObject {

    private String strText = null;

    protected ClipboardDesk(String newText, ArrayList newData) {
      this(newText, newData, null);
    }

    protected ClipboardDesk(String newText, ArrayList newData, HashMap newProperties) {
      super(newData, newProperties);

      this.strText = newText;
    }

    protected String getText() {
      return this.strText;
    }
  }

  private class ClipboardDisplay extends ClipboardObject {

    private ClipboardDisplay(ArrayList newData, HashMap newProperties) {
      super(newData, newProperties);
    }
  }

  public static class TreeObject extends JLabel {

	private static final long serialVersionUID = -7198615320558068409L;

	protected TreeObject(String newLabel) {
      super(newLabel);
    }

    /**
     * The tree shows a node by this text, so the label text is what appears.
     */
    public String toString() {
      return getText();
    }

    protected void assignProperties(TreeObject newObject) {
      if (newObject == null) {
        newObject = null;
      }
    }
  }

}

package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialog;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialogDataValidation;
import com.ibm.db2pm.health.dataview.DataView;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.dialogs.HistoryDialog;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.util.Enumeration;
import java.util.ResourceBundle;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This class represents the <strong>MAIN CONTROLLER CLASS</strong> of
 * the db2pm Dynamic System Health Application according to the Model, View, Controller (MVC) Paradigm.
 */
public class SystemHealth extends CommonPMFrame implements HealthDialogDataExchange, ConfigurationDialogDataValidation, SystemHealthConstants {
  /**
   * The "GRAPH_SYSOVW" label used to recognize the overview desk comes from this bundle, which is
   * loaded once when the class is initialized.
   */
  protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

  /** The button "Properties" of the data view tool bar.
   */
  protected AbstractButton btnPropertiesDV = null;
  
  /**
   * These fonts are applied to the Properties button on each data view selection. The bold font
   * marks a shown data view.
   */
  protected Font fontBold  = null;
  protected Font fontPlain = null;

  /**
   * TreeObject
   */
  public static class TreeObject extends JLabel {
    private static final long serialVersionUID = -7198615320558068409L;

    protected TreeObject(String newLabel) {
      super(newLabel);
    }

    /**
     * JTree renders a node through its user object's toString, so a node shows this label's text.
     */
    public String toString() {
      return getText();
    }

    protected void assignProperties(TreeObject newObject) {
      if (newObject == null)
        newObject = null;
    }
  }

  /**
   * This class implements the Controller Part of this application.
   */
  private class EventListener extends MouseAdapter implements
      KeyListener, ActionListener, ComponentListener, ChangeListener,
      TreeModelListener, TreeSelectionListener, InternalFrameListener, ClipboardListener, MessageConsumer, PopupMenuListener, FocusListener {

    public void actionPerformed(ActionEvent evt) {
      // The checks run in order, and most branches return after handling. Keep the history dialog
      // check before the history on/off check, because LeaveHistory relies on reaching both.
      String strCommand = evt.getActionCommand();
      
      // View/Toolbar: Tile
      if (strCommand.equals("view.tile")) {
        onViewTile();
        return;
      }
      
      // View/Toolbar: AutoRefresh
      if (strCommand.equals("view.autorefresh") ||
          strCommand.equals("toolbar.autorefresh") ||
          strCommand.equalsIgnoreCase("autorefreshchange")) {
        // "autorefreshchange" is matched ignoring case, while the menu and toolbar commands are
        // matched exactly.
        onAutoRefresh(strCommand);
        return;
      }
      
      // View/Toolbar: AutoRefresh Settings
      if (strCommand.equals("view.autorefreshsettings") ||
          strCommand.equals("toolbar.autorefreshsettings")) {
        onAutoRefreshSettings();
        return;
      }
      
      // History event after OK or LeaveHistory in History Dialog
      if (evt.getSource() instanceof HistoryDialog &&
          (strCommand.equalsIgnoreCase("OK") ||
           strCommand.equalsIgnoreCase("LeaveHistory"))) {
        // There is no return here: after the settings are applied, a LeaveHistory command from the
        // dialog continues into the history on/off branch below, so both handlers run for it.
        onHistorySettings(evt);
      }
      
      // History on/off and leave history
      if (strCommand.equals("view.history") ||
          strCommand.equals("toolbar.history") ||
          strCommand.equals("LeaveHistory")) {
        onHistory(strCommand);
        return;
      }

      // History arrows
      if (strCommand.equals("toolbar.back") ||
          strCommand.equals("toolbar.forward") ||
          strCommand.equals("view.back") ||
          strCommand.equals("view.forward")) {
        onHistoryArrows(strCommand);
        return;
      }
      
      // View: History Settings
      if (strCommand.equals("view.settings")) {
        // There is no return, but none of the later checks match "view.settings", so the method
        // ends without further action.
        onHistorySettings();
      }

      // Toolbar: Start History
      if (strCommand.equals("toolbar.starthistory")) {
        onHistoryStart();
        return;
      }
      
      /**
       * DSG Menu: Select DSG Member (available in: Desktop Manager, Menu View)
       */
      if (strCommand.equals("view.dsgselectmember")) {
        onViewDSGSelectMember();
        return;
      }
      
      // DSG selection
      if (strCommand.equals("dsg.select") ||
          strCommand.equals("toolbar.dsgcombobox")) {
        onDSGSelect();
        return;
      }
      
      /**
       * View: Resfresh DSG
       */
      if (strCommand.equals("view.dsgrefresh")) {
        onViewDSGRefresh();
        return;
      }
      
      /**
       * Manage Desk Folder events
       */
      if (strCommand.equals("desksfolder.new")) {
        onDesksFolderNew();
        return;
      }
      
      if (strCommand.equals("desksfolder.import")) {
        onDesksFolderImport();
        return;
      }
      
      if (strCommand.equals("desksfolder.paste")) {
        onDesksFolderPaste();
        return;
      }
      
      /**
       * Manage Desk events
       */
      if (strCommand.equals("desk.export")) {
        onDeskExport();
        return;
      }

      if (strCommand.equals("desk.rename")) {
        onDeskRename();
        return;
      }

      if (strCommand.equals("desk.delete")) {
        onDeskDelete();
        return;
      }

      if (strCommand.equals("desk.cut")) {
        onDeskCut();
        return;
      }
      
      if (strCommand.equals("desk.copy")) {
        onDeskCopy();
        return;
      }
      
      if (strCommand.equals("desk.paste")) {
        onDeskPaste();
        return;
      }
      
      /**
       * Manage DataView folder
       */
      if (strCommand.equals("dataviewsfolder.new")) {
        onDataViewsFolderNew();
        return;
      }
      
      if (strCommand.equals("dataviewsfolder.open")) {
        onDataViewsFolderOpen();
        return;
      }
      
      if (strCommand.equals("dataviewsfolder.paste")) {
        onDataViewsFolderPaste();
        return;
      }
      
      /**
       * Manage DataView actions
       */
      if (strCommand.equals("dataview.properties")) {
        onDataViewProperties();
        return;
      }
      
      if (strCommand.equals("dataview.rename")) {
        onDataViewRename();
        return;
      }
      
      if (strCommand.equals("dataview.show")) {
        // This assumes the selected node holds a DisplayObject and toggles its current shown
        // state.
        DisplayObject display = (DisplayObject) getSelectedNode().getUserObject();
        onDataViewShow(!display.isShown());
        return;
      }

      if (strCommand.equals("dataview.freeze")) {
        onDataViewFreeze();
        return;
      }

      if (strCommand.equals("dataview.delete")) {
        onDataViewDelete();
        return;
      }

      if (strCommand.equals("dataview.print") || strCommand.equals("toolbar.printdataview")) {
          onDataViewPrint();
        return;
      }
      
      if (strCommand.equals("dataview.cut")) {
        onDataViewCut();
        return;
      }

      if (strCommand.equals("dataview.copy")) {
        onDataViewCopy();
        return;
      }

      if (strCommand.equals("dataview.statistics")) {
        onDataViewStatistics();
        return;
      }
      
      // Both commands go to the same handler. Only the removal also moves the selection to the
      // system overview node.
      if (strCommand.equals("dataview.movesysovw") ||
          strCommand.equals("dataview.removesysovw")) {
        onDataViewVisibleInSysOvw();
        if (evt.getActionCommand().equals("dataview.removesysovw")) {
          /**
           * A graph plotting from the system overview is removed -> select the system overview node
           */
          getTreeControl().setSelectionPath(new TreePath(getSystemOverviewTreeNode().getPath()));
        }
        return;
      }
      
      if (strCommand.equals("dataview.jumpsysovw")) {
        onJumpToOriginalDataView();
        return;
      }
      
      // Tool events
      if (strCommand.equalsIgnoreCase("trace.configuration") ||
          strCommand.equalsIgnoreCase("trace.activation") ||
          strCommand.equalsIgnoreCase("exception.activation") ||
          strCommand.equalsIgnoreCase("exception.processing") ||
          strCommand.equalsIgnoreCase("exception.threshold") ||
          strCommand.equalsIgnoreCase("tools.systemoverview") ||
          strCommand.equalsIgnoreCase("tools.bufferpoolanalyzer") ||
          strCommand.equalsIgnoreCase("tools.db2command") ||
          strCommand.equalsIgnoreCase("tools.threadsummary") ||
          strCommand.equalsIgnoreCase("tools.statistics") ||
          strCommand.equalsIgnoreCase("tools.allLocking") ||
          strCommand.equalsIgnoreCase("tools.resLocking") ||
          strCommand.equalsIgnoreCase("tools.systemparameters") ||
          strCommand.equalsIgnoreCase("tools.systemparameters_Database") ||
          strCommand.equalsIgnoreCase("tools.performancewhExpert") ||
          strCommand.equalsIgnoreCase("tools.performancewhReport") ||
          strCommand.equalsIgnoreCase("tools.performancewhTrace") ||
          strCommand.equalsIgnoreCase("tools.performancewhAnalysis") ||
          strCommand.equalsIgnoreCase("tools.osinfo.info") ||
          strCommand.equalsIgnoreCase("tools.osinfo.status") ||
          strCommand.equalsIgnoreCase("tools.pe4cm") ||
          strCommand.equalsIgnoreCase("tools.wlm") ||
          strCommand.equalsIgnoreCase("tools.e2e") ) {
        // Tool commands are matched ignoring case, and the command string is passed on unchanged
        // to start the tool.
        startApplication(strCommand);
        return;
      }
      
      if (strCommand.equals("close") ||
          strCommand.equals("exit") ||
          strCommand.equals("help.general") ||
          strCommand.equals("help.index") ||
          strCommand.equals("help.using") ||
          strCommand.equals("help.information") ||
          strCommand.equals("toolbar.help")) {
        // Close, exit and help are left to the CommonPMFrame handling. Any command not listed in
        // this method is ignored.
        passEventToSuperClass(evt);
        return;
      }
    }

    /**
     * Sets the currently selected View in the JFrame via the JTree.
     */
    public void valueChanged(TreeSelectionEvent evt) {
      TreePath newPath = evt.getNewLeadSelectionPath();
      // This ignores a cleared selection and a reselection of the same lead path, so the menus and
      // desktop card are not rebuilt twice.
      if (newPath == null || newPath.equals(evt.getOldLeadSelectionPath()))
        return;

      TreePath path = evt.getPath();
      DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
      String strPath = getNodeIdentifier(selectedNode);
      String strContainer = getContainer(strPath);
      // Level 0 is the root, level 1 a desk and level 2 a data view. Any deeper node throws below.
      // The menu is chosen by this level.
      int nSelectedLevel = selectedNode.getLevel();
      XMLMenu menu = getMenu(nSelectedLevel);
      JPopupMenu popup = menu.getPopupMenu();

      setSelectedMenu(menu);
      getDesktopLayout().show(getDesktopPane(), strContainer);

      switch (nSelectedLevel) {
        case 0:
          break;

        case 1:
          if (selectedNode.getUserObject() instanceof TreeObject) {
            TreeObject treeObject = (TreeObject) selectedNode.getUserObject();
            boolean  bHasOpenDialog = hasOpenDialog(treeObject);

            // "Overview" node
            boolean  bProtect = strPath.equals(resNLSB1.getString("GRAPH_SYSOVW"));
            
            // The desk menu items are left as they are while the system overview node is selected.
            if (getSelectedNode() != getSystemOverviewTreeNode()) {
              getComponentByCommand(getMenu(1), "desk.rename").setEnabled(!bHasOpenDialog && !bProtect);
              getComponentByCommand(getMenu(1), "desk.delete").setEnabled(!bHasOpenDialog && !bProtect);
              getComponentByCommand(getMenu(1), "desk.cut"   ).setEnabled(!bHasOpenDialog && !bProtect);
            }
          }
          break;

        case 2:
          if (selectedNode.getUserObject() instanceof DisplayObject) {
            DisplayObject displayObject = (DisplayObject) selectedNode.getUserObject();

            boolean bIsShown = displayObject.isShown();
            boolean bHasOpenDialog = false;
            
            // If a display has no frame, the display found by path is used instead for the frozen,
            // dialog and overview state. The shown state was read before this swap.
            if (displayObject.getFrame() == null)
              displayObject = findDisplay(strPath);
            
            // Data views under the system overview node keep their menu state unchanged, and so
            // does the Properties button font.
            if (getSelectedNode() != null &&
                getSelectedNode().getParent() != null && getSelectedNode().getParent() != getSystemOverviewTreeNode()) {
              bHasOpenDialog = hasOpenDialog(displayObject);
         
              ((AbstractButton) getComponentByCommand(getMenu(2), "dataview.freeze"    )).setSelected(displayObject.isFrozen());
              ((AbstractButton) getComponentByCommand(getMenu(2), "dataview.show"      )).setSelected(bIsShown);
              getComponentByCommand(getMenu(2), "dataview.rename"    ).setEnabled(!bHasOpenDialog);
              getComponentByCommand(getMenu(2), "dataview.delete"    ).setEnabled(!bHasOpenDialog);
              ((AbstractButton) getComponentByCommand(getMenu(2), "dataview.movesysovw")).setSelected(displayObject.isVisibleInSysOvw());
              
              // A bold Properties button marks a data view that is currently shown.
              btnPropertiesDV.setFont(bIsShown ? fontBold : fontPlain);
            }
            
            if (getPrimaryToolBar() instanceof XMLToolBar) {
              ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.printdataview", true);
            }
            
            /**
             * Internal selection change. We must remove the tree selection listener and reselect
             * the node to prevent evaluating external select-node only events.
             * 
             * Reason:
             * If this event was sent, because programatically another display was activated
             * then we have to consider the desktop layout and display change if the new selected
             * display was brought to front.
             * If this event was sent due to a user input then the selection doesn't change.
             */
            getTreeControl().removeTreeSelectionListener(getEventListener());
            // The listener is removed around this call, so the selection change it causes does not
            // re-enter this method.
            displayObject.setSelected(bIsShown);
            getTreeControl().requestFocus();
            getTreeControl().addTreeSelectionListener(getEventListener());

            // A shown display returns here, skipping the popup invoker and the reset of selections
            // below, so the print toolbar item stays enabled.
            if (bIsShown)
              return;
          }
          else
            return;
          // Only a level-2 node whose display is not shown reaches the reset below. A level-2 node
          // without a DisplayObject has already returned.
          break;

        default:
          throw new IllegalArgumentException("Invalid tree selection !");
      }

      // After this point we know that are no displays visible or a tree node was selected
      popup.setInvoker(menu);

      /**
       * Reset all selections within the tree
       */
      DefaultTreeModel treeModel = (DefaultTreeModel)getTreeControl().getModel();
      DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeModel.getRoot();
      // This clears the selected flag of every display in the tree, then disables printing,
      // because no data view is active at this point.
      for (Enumeration enumeration = rootNode.depthFirstEnumeration(); enumeration.hasMoreElements();) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumeration.nextElement();
        if (node.getUserObject() instanceof DisplayObject) {
          DisplayObject displayObject = (DisplayObject)node.getUserObject();
          displayObject.setSelected(false);
        }
      }
      if (getPrimaryToolBar() instanceof XMLToolBar) {
        ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.printdataview", false);
      }
    }

    public void internalFrameActivated(InternalFrameEvent evt) {
      boolean bHandled = false;

      if (evt.getSource() instanceof DataViewInternalFrame) {
        DataViewInternalFrame dvFrameSelected = (DataViewInternalFrame) evt.getSource();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getTreeControl().getModel().getRoot();

        // The search stops at the first node whose display owns the activated frame.
        for (Enumeration enumeration = rootNode.depthFirstEnumeration(); enumeration.hasMoreElements(); ) {
          Object node = enumeration.nextElement();
          if (node instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) node).getUserObject() instanceof DisplayObject) {
          
            DataViewInternalFrame dvFrame = ((DisplayObject) ((DefaultMutableTreeNode) node).getUserObject()).getFrame();
            if (dvFrame == dvFrameSelected) {
              ((DefaultMutableTreeNode) node).getPath();
              
              bHandled = true;
              
              break;
            }
          }
        }
      }

      // If the activated frame is not a data view listed in the tree, the root is selected. A
      // listed data view leaves the selection unchanged.
      if (!bHandled) {
        TreeNode root = (TreeNode) getTreeControl().getModel().getRoot();
        getTreeControl().setSelectionPath(new TreePath(root));
      }
    }

    public void internalFrameClosed(InternalFrameEvent evt) {

    }

    public void internalFrameClosing(InternalFrameEvent evt) {

    }

    public void internalFrameDeactivated(InternalFrameEvent evt) {

    }

    public void internalFrameDeiconified(InternalFrameEvent evt) {

    }

    public void internalFrameIconified(InternalFrameEvent evt) {

    }

    public void internalFrameOpened(InternalFrameEvent evt) {

    }

    /** Consumes a <strong>Message</strong>.
     * 
     * @param msg The message to consume.
     * @return <strong>true</strong> if this message should be passed to the next consumer. If <strong>false</strong> this
     *         message will not reach another consumers, so only this consumer does need it.
     * 
     * @see com.ibm.db2pm.services.message.Message
     */
    public boolean consumeMessage(Message msg) {
      // The type is upper-cased here so that the DSG refresh suffix can be matched regardless of
      // case.
      String msgType = NLSUtilities.toUpperCase(msg.getMessageType());
      
      // This comparison is case-sensitive, unlike the upper-cased msgType used for the DSG refresh
      // check below.
      if (msg.getMessageType().equals("SYSTEMHEALTH")) {
        if(msg.getMessageObject().toString().equals("DYNAMICSCALE") ||
            msg.getMessageObject().toString().equals("SHOWSNAPSHOTCOUNT")) {
          /**
           * Nur ein DataViewInternalFrame hat diese Änderung vorgenommen.
           * Suche das zugehörige Configuration Dialog Objekt und aktualisiere gegebenenfalls.
           * Da wir nur den Originator der Nachricht kennen, gehen wir den Parent-Stammbaum in diesem
           * hoch, bis wir den Frame gefunden haben.
           */
          Component scan = (Component)msg.getOriginator();

          // This walks up the parent chain from the originator, which must be a Component, until
          // it reaches the owning data view frame. It ends at null when the originator does not
          // sit inside one.
          while (!(scan instanceof DataViewInternalFrame) && scan != null)
            scan = scan.getParent();

          if (scan != null) {
            DataView                   dv  = ((DataViewInternalFrame)scan).getDataView();
            DataViewConfiguration      dvc = dv.getConfiguration();
            DefaultMutableTreeNode     node = null;
            ConfigurationDialog        dlg = null;

            /**
             * Nun suchen wir über den Configuration Dialog im Dialog-Array,
             * da dekliniert, ob bereits ein Dialog ausgecheckt wurde und
             * müssen die zu ihm dazugehörigen Daten aktualisieren.
             */
            for (Enumeration e = ((DefaultMutableTreeNode)getTreeControl().getModel().getRoot()).postorderEnumeration(); e.hasMoreElements(); ) {
              node = (DefaultMutableTreeNode)e.nextElement();
              if (node.getUserObject() instanceof DisplayObject) {
                if (((DisplayObject)node.getUserObject()).getFrame() == scan) {
                  /**
                   * Er ist 'ausgecheckt'.
                   * Übertrage die Änderung.
                   */
                  dlg = (ConfigurationDialog)getOpenDialogs().get(dvc.getName());
                  if (dlg != null) {
                    if (msg.getMessageObject().toString().equals("DYNAMICSCALE")) {
                      dlg.setDynamicThreshold(dv.getCentralThreshold(), getSecondsInt());
                    }
                    else {
                      dlg.setShowSnapshotCount(dvc.getShowSnapshots());
                    }
                  }
                  break;
                }
              }
            }
          }
        }
        
        // A SHOWSNAPSHOTCOUNT message reaches this check whether or not a data view frame was
        // found above, so history is re-read even when no dialog was updated.
        if(msg.getMessageObject().toString().equals("SHOWSNAPSHOTCOUNT")) {
          if (isHistoryModeSelected()) {
            // Setting the starting point to its current value triggers the re-read.
            getHistoryController().setStartingPoint(getHistoryController().getStartingPoint()); // history has to be read again.
          }
        }
      }
      else
      if (msgType.endsWith(NLSUtilities.toUpperCase("type_refreshdsg")) ) {
        /**
         * Do only accept, if the DSG of the currently connected system is notifide via the message.
         */
        Subsystem aSubsystem = getSubsystem();
        // The suffix check above only filters the message type; this check accepts the message
        // only when the whole type, ignoring case, is the current subsystem's logic name followed
        // by "type_refreshdsg". It ignores the message when no subsystem is set.
        if (aSubsystem != null &&
            msg.getMessageType().equalsIgnoreCase(aSubsystem.getLogicName() + "type_refreshdsg")) {
          
          // do only, if not in history mode
          if (!isHistoryModeSelected()) {
            // get new sharing group
            String[] sharingGroup = getDSMembers();
            // recreate the combo box contents
            String selectedMember = (String)getSnapshotToolBar().getDSGComboBox().getSelectedItem();
            // The combo box is refilled with the new members, keeping the member selected before
            // the refresh.
            getSnapshotToolBar().fillDSGComboBox(selectedMember, sharingGroup);
            updatePartitionSetHistoryStatusMessage(null);
          }
        }
      }
      
      
      /**
       * Event in jedem Fall durchreichen an weitere Consumer.
       */
      return true;
    }
  }
}

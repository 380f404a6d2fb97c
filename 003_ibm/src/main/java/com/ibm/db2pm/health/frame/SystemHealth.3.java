package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialogDataValidation;
import com.ibm.db2pm.health.dataview.DataView;
import com.ibm.db2pm.health.dialogs.DialogDeskName;
import com.ibm.db2pm.health.dialogs.DialogDisplayName;
import com.ibm.db2pm.health.dialogs.DialogRefreshRate;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.IDSGComboBox;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.toolbar.NLS_TOOLBAR;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class SystemHealth extends CommonPMFrame implements HealthDialogDataExchange, ConfigurationDialogDataValidation, SystemHealthConstants {
    protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
    protected AbstractButton btnShowTB = null;
    protected AbstractButton btnHideTB = null;
    protected boolean bIsAutoRefresh = false;
    protected PersistencyContainer persistence = null;

    public static class TreeObject extends JLabel {
        private static final long serialVersionUID = -7198615320558068409L;

        protected TreeObject(String newLabel) {
            super(newLabel);
        }

        @Override
        public String toString() {
            return getText();
        }

        protected void assignProperties(TreeObject newObject) {
            if (newObject == null) {
                newObject = null;
            }
        }
    }

    private class EventListener extends MouseAdapter implements KeyListener, ActionListener, ComponentListener, ChangeListener, TreeModelListener,
            TreeSelectionListener, InternalFrameListener, ClipboardListener, MessageConsumer, PopupMenuListener, FocusListener {

        private void onAutoRefresh(String strCommand) {
            AbstractButton menu = (AbstractButton) getComponentByCommand(getJMenuBar(), "view.autorefresh");
            AbstractButton autoSettingsMenu = (AbstractButton) getComponentByCommand(getJMenuBar(), "view.autorefreshsettings");
            if (strCommand.equals("view.autorefresh")) {
                bIsAutoRefresh = menu.isSelected();
            } else if (strCommand.equals("automaticRefreshEnter") || strCommand.equalsIgnoreCase("autorefreshchange")) {
                bIsAutoRefresh = true;
                menu.setSelected(bIsAutoRefresh);
            } else {
                bIsAutoRefresh = getSnapshotToolBar().isAutoRefreshSelected();
                menu.setSelected(bIsAutoRefresh);
            }

            // The status text shows only while auto refresh is on, and clears when it is off.
            getTransferLabel().setText(bIsAutoRefresh ? resNLSB1.getString("SYSHLTH_STARTRECEIVE") : "");
            // Refresh settings can be edited only while auto refresh is off and history mode is
            // not selected.
            autoSettingsMenu.setEnabled(!bIsAutoRefresh && !isHistoryModeSelected());

            // The menu flag is already set at this point, so the toolbar is brought into line with
            // it and never the other way round.
            if (bIsAutoRefresh) {
                if (!getSnapshotToolBar().isAutoRefreshSelected()) {
                    //Start auto refresh without changing interval
                    getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel()
                            .removePropertyChangeListener(getSnapshotToolBar().getRefreshPanel().getLocalEventHandler());
                    getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().setSelectedItem(NLS_TOOLBAR.REFRESH_AUTOMATIC);
                    getSnapshotToolBar().getRefreshPanel().getRefreshRatePanel().setVisible(true);
                    getSnapshotToolBar().getRefreshPanel().getRefreshIcon().setVisible(false);
                    getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel()
                            .addPropertyChangeListener(getSnapshotToolBar().getRefreshPanel().getLocalEventHandler());
                }

                // An interval change stops the running requests first, so the restart below uses
                // the new interval.
                if (strCommand.equalsIgnoreCase("autorefreshchange")) {
                    getController().stopRequests();
                }
                // The seconds value is read from the toolbar before the requests start, so
                // startRequests gets the rate now shown.
                setSeconds(getSnapshotToolBar().getRefreshRateValue());
                getController().startRequests(getSecondsInt());
                setDeltaTimeValue(getSnapshotToolBar().getRefreshRateValue());
            } else {
                if (getSnapshotToolBar().isAutoRefreshSelected()) {
                    //Stop auto refresh
                    getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel()
                            .removePropertyChangeListener(getSnapshotToolBar().getRefreshPanel().getLocalEventHandler());
                    getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel().setSelectedItem(NLS_TOOLBAR.REFRESH_OFF);
                    getSnapshotToolBar().getRefreshPanel().getRefreshRatePanel().setVisible(false);
                    getSnapshotToolBar().getRefreshPanel().getRefreshIcon().setVisible(true);
                    getSnapshotToolBar().getRefreshPanel().getRefreshSelectionLabel()
                            .addPropertyChangeListener(getSnapshotToolBar().getRefreshPanel().getLocalEventHandler());
                }
                // The requests are stopped whether or not the toolbar had to be switched off.
                getController().stopRequests();
            }
        }

        private void onAutoRefreshSettings() {
            DialogRefreshRate dlg = new DialogRefreshRate(SystemHealth.this, resNLSB1.getString("SYSHLTH_REFRESH_SETTINGS"));
            Integer newSeconds = null;

            // The dialog default comes from the toolbar's current rate, not from an older stored
            // value.
            setSeconds(getSnapshotToolBar().getRefreshRateValue());
            dlg.setHelpID("syshlth_autorefresh");
            dlg.setDefault(getSecondsInt());
            dlg.setVisible(true); //blocking call !
            // A null result means the dialog was left without a value, and nothing changes.
            newSeconds = (Integer) dlg.getResult();
            if (newSeconds != null) {
                /* Set Auto Refresh Seconds */
                String hours = String.valueOf(newSeconds.intValue() / 3600);
                String minutes = String.valueOf((newSeconds.intValue() % 3600) / 60);
                String seconds = String.valueOf(newSeconds.intValue() - (Integer.parseInt(hours) * 3600) - (Integer.parseInt(minutes) * 60));

                String newValue = null;

                // Each part is left-padded to at least two digits. Hours of 100 or more keep all
                // their digits.
                for (; hours.length() < 2; hours = "0" + hours) {
                    ;
                }
                for (; minutes.length() < 2; minutes = "0" + minutes) {
                    ;
                }
                for (; seconds.length() < 2; seconds = "0" + seconds) {
                    ;
                }

                newValue = String.valueOf(hours) + ":" + String.valueOf(minutes) + ":" + String.valueOf(seconds) + ".000000000";

                getSnapshotToolBar().setRefreshRateValue(newValue);
                // "autorefreshchange" turns auto refresh on and restarts the requests with the new
                // interval.
                onAutoRefresh("autorefreshchange"); //fire stop/start request handler
            }
        }

        /** Toggle the toolbar visibility
        * @deprecated
        */
        @Deprecated
        private void onViewShowToolBar_old() {
            boolean bVisible = isToolBarPanelVisible();
            Object parent = null;
            JPopupMenu popup = null;
            int nIndex = -1;

            // The show and hide buttons take turns in the same popup. Whichever one is in a popup
            // now decides which popup is used. If neither is, nothing changes.
            parent = btnShowTB.getParent();
            if ((parent == null) || !(parent instanceof JPopupMenu)) {
                parent = btnHideTB.getParent();
                if ((parent == null) || !(parent instanceof JPopupMenu)) {
                    return;
                }
            }
            popup = (JPopupMenu) parent;
            // The visible button is replaced by the other one at the same index, so the menu order
            // stays the same.
            if (bVisible) {
                nIndex = popup.getComponentIndex(btnHideTB);
                if (nIndex >= 0) {
                    popup.remove(btnHideTB);
                    popup.insert(btnShowTB, nIndex);
                }
            } else {
                nIndex = popup.getComponentIndex(btnShowTB);
                if (nIndex >= 0) {
                    popup.remove(btnShowTB);
                    popup.insert(btnHideTB, nIndex);
                }
            }
            setToolBarVisible(!bVisible);
        }

        /** Selects the new DSG as the display setting group for the collection
        */
        private void onDSGSelect() {
            IDSGComboBox comboDSG = getSnapshotToolBar().getDSGComboBox();
            int nIndex = comboDSG.getSelectedIndex();
            String strNewDSG = null;

            // An index of -1 means nothing is selected. The current display setting group then
            // stays as it is.
            if (nIndex >= 0) {
                strNewDSG = (String) comboDSG.getSelectedItem();
                selectDSG(strNewDSG); // Set as current collection DSG
            }

        }

        /** Ask for a name and create a new desk with it
        */
        private void onDesksFolderNew() {
            final DialogDeskName dlg = new DialogDeskName(SystemHealth.this, resNLSB1.getString("SYSHLTH_NEW_DESK"));
            String strNewText = null;

            dlg.setHelpID("syshlth_desk_new");
            dlg.setVisible(true); //blocking call
            if (dlg.getResult() != null) {
                // The desk name is trimmed before the desk is created.
                strNewText = ((String) dlg.getResult()).trim();
                addDesk(strNewText);
            }
        }

        /** Export the selected node into an XML file
        */
        private void onDeskExport() {
            final JFileChooser fileDialog = new JFileChooser();
            File currentDir = null;
            File file = null;

            currentDir = persistence.getExportDirectory();
            fileDialog.setFileFilter(new XMLFileFilter());
            fileDialog.setCurrentDirectory(currentDir);
            fileDialog.setFileHidingEnabled(true);
            fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileDialog.setMultiSelectionEnabled(false);

            if (fileDialog.showSaveDialog(SystemHealth.this) == JFileChooser.APPROVE_OPTION) {
                file = fileDialog.getSelectedFile();
                // The ".xml" suffix is checked without regard to case and added only when it is
                // missing. For example, "report" becomes "report.xml", and "Report.XML" is kept as
                // it is.
                if (!NLSUtilities.toLowerCase(file.getName()).endsWith(".xml")) {
                    file = new File(file.getPath() + ".xml");
                }
                // The chosen directory is stored so the next export opens there.
                persistence.setExportDirectory(fileDialog.getCurrentDirectory());
                exportSelectedNode(file);
            }
        }

        /** Show the "New View"-Dialog
        */
        private void onDataViewsFolderNew() {
            openDataViewDialog();
        }

        private void onDataViewsFolderPaste() {
            pasteIntoSelectedNode();
        }

        /** Show the "Open View" - dialog for IBM views
        */
        private void onDataViewsFolderOpen() {
            openIBMDataView();
        }

        /** Paste into the desks folder
        */
        private void onDesksFolderPaste() {
            pasteIntoSelectedNode();
        }

        /** Copy the selected desk
        */
        private void onDeskCopy() {
            copySelectedNode();
        }

        /** Paste into the selected desk
        */
        private void onDeskPaste() {
            pasteIntoSelectedNode();
        }

        /** Cut the selected desk
        */
        private void onDeskCut() {
            // The node is copied before it is removed, so the cut content stays available for
            // paste.
            copySelectedNode();
            removeSelectedNode();
        }

        /** Set the properties of a view
        */
        private void onDataViewProperties() {
            openDataViewDialog();
        }

        /** Set the visibility of a view
        */
        private void onDataViewShow(boolean bShow) {
            TreeObject selectedObject = getSelectedObject();

            /* Set Shown flag */
            if ((selectedObject != null) && (selectedObject instanceof DisplayObject)) {
                ((DisplayObject) selectedObject).setShown(bShow);
            }
        }

        /** Freeze this view
        */
        private void onDataViewFreeze() {
            DisplayObject displayObject = (DisplayObject) getSelectedObject();
            TraceRouter.println(512, 3, "GUI: Freeze of DataView pressed");
            if (displayObject != null) {
                TraceRouter.println(512, 3, "GUI: displayObject for freeze found");
                /* Set Frozen flag */
                displayObject.setFrozen(!displayObject.isFrozen());
                getTreeControl().repaint();
            } else {
                TraceRouter.println(512, 3, "GUI: displayObject not found !!!");
            }
        }

        /** show statistics of a view
        */
        private void onDataViewStatistics() {
            String symbname = null;
            DataViewConfiguration dvCfg = getDataViewConfiguration(getSelectedObject());
            if (dvCfg != null) {
                SystemHealthDataViewConfiguration cfgHealth = new SystemHealthDataViewConfiguration(dvCfg.getRootElement());
                symbname = cfgHealth.getStatisticsSymbname();
                openStatisticDetails(symbname);
            }
        }

        private void onDataViewVisibleInSysOvw() {
            DefaultMutableTreeNode selectedNode = getSelectedNode();
            if (selectedNode.getUserObject() instanceof DisplayObject) {
                DisplayObject display = (DisplayObject) selectedNode.getUserObject();
                // Order matters here. The flag is toggled, then the overview links are adjusted,
                // then the configuration is stored. Only after that is ADD or REMOVE sent for the
                // view's configuration name.
                display.setVisibleInSysOvw(!display.isVisibleInSysOvw());
                adjustSystemOverviewLinks();
                storeConfigurations();
                sendConfigurationMessage(false, display.isVisibleInSysOvw() ? "ADD" : "REMOVE", display.getFrame().getDataView().getConfiguration().getName());
            }
        }

        private void onJumpToOriginalDataView() {
            DefaultMutableTreeNode selectedNode = getSelectedNode();
            if (selectedNode.getUserObject() instanceof DisplayObject) {
                DisplayObject display = (DisplayObject) selectedNode.getUserObject();
                DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getTreeControl().getModel().getRoot();
                // Depth-first order visits children before their parents. The first match found is
                // the one selected.
                Enumeration enumeration = rootNode.depthFirstEnumeration();

                while (enumeration.hasMoreElements()) {
                    Object node = enumeration.nextElement();
                    if (node instanceof DefaultMutableTreeNode) {
                        if (((DefaultMutableTreeNode) node).getUserObject() instanceof DisplayObject) {
                            DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) node;
                            // Entries under the system overview node are skipped, so the search
                            // lands on the view itself and not on its overview link.
                            if (dmtn.getParent() == getSystemOverviewTreeNode()) {
                                continue;
                            }
                            DataViewConfiguration dvConf = ((DisplayObject) dmtn.getUserObject()).getFrame().getDataView().getConfiguration();
                            // Configurations are compared by identity, not by equality.
                            if (dvConf == display.getFrame().getDataView().getConfiguration()) {
                                TreeNode[] path = ((DefaultMutableTreeNode) node).getPath();
                                getTreeControl().setSelectionPath(new TreePath(path));
                                return;
                            }
                        }
                    }
                }
            }
        }

        private void onDataViewDelete() {
            MessageBox msg = new MessageBox(SystemHealth.this);
            int nRet = msg.showMessageBox(7, 2, resNLSB1.getString("SYSHLT_DELETE_DATAVIEW"));
            // Only a return value of 0 removes the node. Any other answer leaves it in place.
            if (nRet == 0) {
                removeSelectedNode();
            }
        }

        /** Export the view to HTML
        */
        private void onDataViewPrint() {
            DataView dataView = getDataView(getSelectedObject());
            if (dataView != null) {
                exportDataViewToHTML(dataView);
            }
        }

        /**
         * The node is copied before it is removed, as in the desk cut.
         */
        private void onDataViewCut() {
            copySelectedNode();
            removeSelectedNode();
        }

        private void onDataViewCopy() {
            copySelectedNode();
        }

        private void onDeskDelete() {
            MessageBox msg = new MessageBox(SystemHealth.this);
            int nRet = msg.showMessageBox(7, 2, resNLSB1.getString("SYSHLT_DELETE_DESK"));
            if (nRet == 0) {
                // Only a return value of 0 removes the desk.
                removeSelectedNode();
            }
        }

        private void onDeskRename() {
            final DialogDeskName dlg = new DialogDeskName(SystemHealth.this, resNLSB1.getString("SYSHLTH_RENAME_DESK"));
            TreeObject treeObject = null;

            dlg.setHelpID("syshlth_desk_rename");
            dlg.setVisible(true); //blocking call
            if (dlg.getResult() != null) {
                // The selection is read after the dialog closes. If nothing is selected by then,
                // the name is dropped.
                treeObject = getSelectedObject();
                if (treeObject != null) {
                    renameTreeObject(treeObject, ((String) dlg.getResult()).trim());
                }
            }
        }

        private void onDataViewRename() {
            final DialogDisplayName dlg = new DialogDisplayName(SystemHealth.this, resNLSB1.getString("SYSHLTH_RENAME_DV"));
            TreeObject treeObject = null;

            dlg.setHelpID("syshlth_dv_rename");
            dlg.setVisible(true); //blocking call
            if (dlg.getResult() != null) {
                treeObject = getSelectedObject();
                DisplayObject sysOvwDisplay = null;
                if (treeObject != null) {
                    renameTreeObject(treeObject, ((String) dlg.getResult()).trim());
                    if (treeObject instanceof DisplayObject) {
                        // A renamed view may have a linked entry under the system overview.
                        sysOvwDisplay = getLinkedSystemOverwiewDisplay(((DisplayObject) treeObject).getFrame());
                    }
                }
                // The linked overview entry's label is rebuilt from the container and name parts
                // of its configuration name with the full-format pattern. Only that subtree is
                // then refreshed.
                if (sysOvwDisplay != null) {
                    DataViewConfiguration dvc = sysOvwDisplay.getFrame().getDataView().getConfiguration();
                    String container = getContainer(dvc.getName());
                    String name = getName(dvc.getName());
                    sysOvwDisplay.setText(MessageFormat.format(resNLSB1.getString("SYSHLTH_FULLFORMAT"), container, name));
                    refreshTree(getSystemOverviewTreeNode());
                }
            }
        }

        /** Import an XML file into the selected node
        */
        private void onDesksFolderImport() {
            final JFileChooser fileDialog = new JFileChooser();
            File currentDir = null;

            currentDir = persistence.getImportDirectory();
            fileDialog.setFileFilter(new XMLFileFilter());
            fileDialog.setCurrentDirectory(currentDir);
            fileDialog.setFileHidingEnabled(true);
            fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileDialog.setMultiSelectionEnabled(false);

            if (fileDialog.showOpenDialog(SystemHealth.this) == JFileChooser.APPROVE_OPTION) {
                // The directory is stored before the import, so it is kept even if the import
                // fails.
                persistence.setImportDirectory(fileDialog.getCurrentDirectory());
                importIntoSelectedNode(fileDialog.getSelectedFile());
                // The overview links are adjusted after the import, because imported views can
                // change which overview entries exist.
                adjustSystemOverviewLinks();
            }
        }

    }

    /**
     * Lets the file chooser show readable XML files and the directories needed to browse to them.
     */
    private class XMLFileFilter extends FileFilter {
        @Override
        public boolean accept(File file) {
            String strExtension = getExtension(file);

            // Hidden or unreadable entries are rejected, and this includes directories.
            if (file.isHidden() || !file.canRead()) {
                return false;
            } else if (file.isDirectory()) {
                return true;
            } else if ((strExtension != null) && strExtension.equalsIgnoreCase("xml")) {
                return true;
            }
            return false;
        }

        @Override
        public String getDescription() {
            return resNLSB1.getString("SYSHLTH_XML_FILES");

        }

        /*
         * Get the extension of a file.
         */
        public String getExtension(File file) {
            String strPath = file.getPath();
            // The last dot in the whole path is used. A dot at position 0, or as the last
            // character, gives no extension. For example, "a.XML" gives "xml" and "a." gives null.
            int nIndex = strPath.lastIndexOf('.');
            String strExtension = null;

            if ((nIndex > 0) && (nIndex < strPath.length() - 1)) {
                strExtension = NLSUtilities.toLowerCase(strPath.substring(nIndex + 1));
            }
            return strExtension;
        }
    }
}

package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialogDataValidation;
import com.ibm.db2pm.health.dataview.DataView;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.dialogs.DialogDataViewOpen;
import com.ibm.db2pm.health.dialogs.DialogDeskName;
import com.ibm.db2pm.health.dialogs.DialogDisplayName;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.health.model.DataViewConfigurationManager;
import com.ibm.db2pm.health.swing.DefaultDescribingObject;
import com.ibm.db2pm.health.swing.DescribingObject;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import org.w3c.dom.Element;

/**
 * This class is used to establish the main window for the System Health.
 *
 *
 */

public class SystemHealth extends CommonPMFrame
implements HealthDialogDataExchange, ConfigurationDialogDataValidation, SystemHealthConstants {

	/**
	 *	The resource bundle fetched from the
	 *	class loader.
	 */
	protected static ResourceBundle resNLSB1 = null;
	/**
	 *  For persisting the tree expansion state
	 */
	protected PersistencyContainer persistence = null;



	static {
		// get the NLS bundles:
		resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	}



	/**
	 * Common superclass for all clipboard related objects.
	 *
	 *
	 */
	private abstract class ClipboardObject {
		private ArrayList data = null;
		private HashMap properties = null;
		private String strContentsType = null;



		protected ClipboardObject(ArrayList newData) {
			super();
			this.data = newData;
			// The platform tag is taken from the system info at copy time and travels with the
			// data, so a later paste can compare it through verifyClipboardType.
			this.strContentsType = DSExtractor.isZOS(getSystemInfo()) ? "zos" : "uwo";
		}



		protected ClipboardObject(ArrayList newData, HashMap newProperties) {
			this(newData);
			this.properties = newProperties;
		}



		protected ArrayList getData() {
			return this.data;
		}



		/**
		 * A null list and an empty list both count as no data.
		 */
		protected boolean hasData() {
			if (this.data != null && !this.data.isEmpty())
				return true;
			else
				return false;
		}



		protected HashMap getProperties() {
			return this.properties;
		}



		protected boolean hasProperties() {
			if (this.properties != null && !this.properties.isEmpty())
				return true;
			else
				return false;
		}



		protected String getContentsType() {
			return this.strContentsType;
		}
	}



	/**
	 * On paste, the text is used as the name of the new desk; the data holds the configurations of
	 * that desk's displays.
	 */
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




	// TreeObject is the single JLabel-derived class
	// for Desk and Display.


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
			if (newObject == null)
				newObject = null;
		}

	}




	/**
	 * Acts only when the selected node holds a TreeObject. The chosen configuration is always
	 * copied as a volatile configuration into the selected object's container, and is stored only
	 * if fillTemplate accepts it.
	 */
	protected void openIBMDataView() {

		DefaultMutableTreeNode selectedNode = getSelectedNode();

		if ((selectedNode != null) &&
				(selectedNode != null) &&
				(selectedNode.getUserObject() instanceof TreeObject)) {
			TreeObject selectedObject = (TreeObject) selectedNode.getUserObject();
			DataViewConfigurationManager manager = getIBMConfigurationManager();
			String[] configurationNames = manager.getConfigurationNames();
			DescribingObject data[] = null;
			DialogDataViewOpen dlgOpen = null;
			String strName = null;

			// Sorted so the dialog lists names alphabetically; the data array is built in the same
			// sorted order.
			Arrays.sort(configurationNames);

			data = new DefaultDescribingObject[configurationNames.length];
			dlgOpen = new DialogDataViewOpen(this, resNLSB1.getString("SYSHLTH_OPEN_IBM_DV"));

			for (int nCount=0; nCount<data.length; nCount++) {
				DataViewConfiguration dvCfg = manager.getConfiguration(configurationNames[nCount]);
				IBMDataViewConfiguration dvIBM = new IBMDataViewConfiguration(dvCfg.getRootElement());

				data[nCount] = new DefaultDescribingObject(dvIBM.getName(), dvIBM.getDescription());
			}

			dlgOpen.setData(data);
			dlgOpen.setHelpID("syshlth_openibm");
			dlgOpen.setVisible(true);
			strName = (String) dlgOpen.getResult();

			if (strName != null) {
				String strDefaultName = null;
				String strContainerName, strPath;
				DataViewConfiguration dvCfg;

				strDefaultName = dlgOpen.getDefaultName();
				// The template is looked up by the dialog's default name, while the name from
				// getResult becomes the display name.
				dvCfg = manager.createVolatile(manager.getConfiguration(strDefaultName));

				strContainerName = getContainer(selectedObject.getText());
				strPath = getPath(strContainerName, strName);

				if (doesDisplayExist(strPath)) {
					DialogDisplayName dlgRename = new DialogDisplayName(this, resNLSB1.getString("SYSHLTH_RENAME_DV"));
					dlgRename.setHelpID("syshlth_dv_rename");
					dlgRename.setVisible(true);
					// Cancelling the rename ends the method before anything is stored.
					if (dlgRename.getResult() == null)
						return;

					strName = ((String) dlgRename.getResult()).trim();
					strPath = getPath(strContainerName, strName);
				}

				dvCfg.setName(strPath);

				if (fillTemplate(false, dvCfg)) {
					getConfigurationManager().store(dvCfg);
					addDisplay(dvCfg);
					storeConfigurations();
					refreshTree(selectedNode);
					getCenterPanel().repaint();
				}
			}
		}
		else
			return;
	}



	/**
	 * Open the statistic detail page for the specified DV.
	 *
	 * @param symbname of the DV
	 */
	protected void openStatisticDetails(String symbname) {
		StatisticDetail statDetails = null;
		PMFrame statFrame = null;
		SubsystemFrameKey frameKey = null;

		if (this.getFrameKey() instanceof SubsystemFrameKey) {

			Subsystem subsys = ((SubsystemFrameKey)this.getFrameKey()).getSubsystem();

			try {
				this.setWaitMousePointer(true);

				// At most one statistics detail frame per subsystem is kept, found by this key.
				frameKey = new SubsystemFrameKey(subsys, "StaDetMain");
				statFrame = getFrame(frameKey);

				if (statFrame == null) {

					int idx = this.getSnapshotToolBar().getDSGComboBox().getSelectedIndex();

					statDetails = new StatisticDetail(this.getRootFrame(), frameKey, subsys, this.getSystemInfo());
					// An index of -1 means nothing is selected in the combo box, so nothing is
					// copied.
					if (idx >= 0)
						statDetails.getSnapshotToolBar().getDSGComboBox().setSelectedIndex(idx);

					statDetails.setVisible(true);
				}
				else {
					// An existing frame of another type is brought to the front, but no page is
					// jumped to.
					if (statFrame instanceof StatisticDetail)
						statDetails = (StatisticDetail)statFrame;

					statFrame.setState(Frame.NORMAL);
					statFrame.toFront();
				}

			}
			catch (Throwable exp) {
				// statFrame is non-null here only when an existing frame was found.
				if (statFrame != null)
					removeFromFrameList(statFrame);

				handleExceptionPublic(exp);
			}
			finally {
				this.setWaitMousePointer(false);
			}
		}

		// show the selected page in the new or existing window
		if (statDetails != null)
			statDetails.jumpToPage(symbname);
	}




	/**
	 * Lets callers reach the inherited action handling without going through this class's own
	 * override.
	 */
	protected void passEventToSuperClass(ActionEvent event) {
		super.actionPerformed(event);
	}



	protected void pasteIntoSelectedNode() {

		DefaultMutableTreeNode selectedNode = getSelectedNode();
		String strPath  = getNodeIdentifier(selectedNode);
		String strContainer = getContainer(strPath);
		TreeObject selectedObject = getSelectedObject();
		Object clipboardContents = StaticClipboard.getContents();
		DataViewConfiguration dvCfg = null;

		// Pasting needs a selected desk (not a display) and clipboard contents; anything else is
		// rejected with an exception.
		if (selectedNode == null ||
				selectedObject == null ||
				selectedObject instanceof DisplayObject ||
				clipboardContents == null)
			throw new IllegalArgumentException("Can't paste object into selection !");

		if (clipboardContents instanceof ClipboardObject) {
			ClipboardObject clipboardObject = (ClipboardObject) clipboardContents;

			if (!verifyClipboardType(clipboardObject))
				throw new IllegalArgumentException("Can't paste object into selection (wrong contents type)!");

			if (clipboardObject instanceof ClipboardDesk) {
				String strNewContainer = null;

				// Desks can only be pasted at the tree root.
				if (!selectedNode.isRoot())
					throw new IllegalArgumentException("Can't paste Desk into selection !");

				strNewContainer = ((ClipboardDesk) clipboardObject).getText();

				//if a container with the specified name exists, we must find a new name for him
				if (doesDeskExist(strNewContainer)) {
					DialogDeskName dlg = new DialogDeskName(this, resNLSB1.getString("SYSHLTH_NEW_DESK"));

					dlg.setResult(strNewContainer);
					dlg.setHelpID("syshlth_desk_rename");
					dlg.setVisible(true);
					strNewContainer = (String) dlg.getResult();
					// Cancelling the name dialog returns before any desk is added.
					if (strNewContainer == null)
						return;
					strNewContainer = strNewContainer.trim();
				}

				// From here on the pasted displays go into the new desk, not the selected one.
				strContainer = strNewContainer;
				addDesk(strContainer);
			}

			if (clipboardObject.hasData()) {
				HashMap properties = clipboardObject.getProperties();
				Iterator allCfgs = clipboardObject.getData().iterator();

				while (allCfgs.hasNext()) {
					dvCfg = (DataViewConfiguration) allCfgs.next();
					DataViewConfiguration clonedCfg = getConfigurationManager().createVolatile(dvCfg);
					String strName = getName(dvCfg.getName());
					String strNewPath = getPath(strContainer, strName);
					DisplayObject newDisplay = null;

					// The copy is removed from the system overview; only the original stays
					// visible there.
					if (isSystemOverviewConfig(clonedCfg, null)) {
						Element confElem = clonedCfg.getRootElement();

						confElem.setAttribute("visibleinsysovw", "no");
					}

					if (doesDisplayExist(strNewPath)) {
						DialogDisplayName dlg = new DialogDisplayName(this, resNLSB1.getString("SYSHLTH_RENAME_DV"));

						dlg.setResult(strName);
						dlg.setHelpID("syshlth_dv_rename");
						dlg.setVisible(true);

						if ((strName = (String) dlg.getResult()) == null)
							continue;

						strName = strName.trim();
						strNewPath = getPath(strContainer, strName);
					}

					clonedCfg.setName(strNewPath);
					getConfigurationManager().store(clonedCfg);
					newDisplay = (DisplayObject) addDisplay(clonedCfg).getUserObject();

					if (newDisplay != null) {
						if (properties != null) {
							// Properties are keyed by the original configuration, not by the
							// clone.
							DisplayObject.PropertySet propertySet = (DisplayObject.PropertySet) properties.get(dvCfg);

							if (propertySet != null)
								propertySet.assignProperties(newDisplay);
						}

						newDisplay.setSelected(true);
					}

					storeConfigurations();
					sendConfigurationMessage(true, "ADD", strNewPath);
				}
			}

			adjustSystemOverviewLinks();
			refreshTree(selectedNode);
			getCenterPanel().repaint();
			return;
		}
		else
			return;
	}


	private void persistTreeExpansions(boolean save) {
		FrameKey key = this.getFrameKey();

		if (key != null) {
			String[] expanded = null;

			if (save) {
				ArrayList expList = new ArrayList();

				// Only visible rows are walked, so an expanded node under a collapsed parent is
				// not saved.
				for (int i=0; i<getTreeControl().getRowCount();i++) {
					TreePath path = getTreeControl().getPathForRow(i);
					if (getTreeControl().isExpanded(path))
						expList.add(path.getLastPathComponent());
				}

				expanded = new String[expList.size()];
				for (int i=0;i<expanded.length;i++)
					expanded[i] = ((HealthTreeNode)expList.get(i)).getPathString();

				persistence.setExpansions(expanded);

				return;
			}

			HealthTreeNode htn;
			Enumeration e;
			HealthTreeNode rootNode = (HealthTreeNode) getTreeControl().getModel().getRoot();

			expanded = persistence.getExpansions();

			// With nothing saved, everything is expanded: getRowCount is read again on each pass,
			// so rows revealed by expandRow are reached too.
			if (expanded == null) {
				for (int i=0; i<getTreeControl().getRowCount(); i++)
					getTreeControl().expandRow(i);
				return;
			}

			// collapse all
			getTreeControl().removeTreeSelectionListener(getEventListener());
			// Postorder collapses children before their parents.
			e = rootNode.postorderEnumeration();
			while (e.hasMoreElements())
				getTreeControl().collapsePath(new TreePath(e.nextElement()));

			// An empty saved list leaves the whole tree collapsed.
			if(expanded.length > 0) {
				e = rootNode.postorderEnumeration();
				while (e.hasMoreElements()) {
					htn = (HealthTreeNode) e.nextElement();

					for (int i=0;i<expanded.length;i++)
						if (htn.getPathString().equals(expanded[i])) {
							getTreeControl().expandPath(new TreePath(htn.getPath()));
							break;
						}
				}
			}

			getTreeControl().addTreeSelectionListener(getEventListener());
			getTreeControl().setSelectionRow(0);
		}
	}


	protected void refreshTree(DefaultMutableTreeNode node) {
		DefaultTreeModel treeModel = (DefaultTreeModel) getTreeControl().getModel();
		TreePath selection = getTreeControl().getSelectionPath();
		Iterator i = null;
		Enumeration e = null;
		ArrayList nodeList = new ArrayList();
		DefaultMutableTreeNode dmtn = null;

		// A null node means the root.
		if (node == null)
			node = (DefaultMutableTreeNode) treeModel.getRoot();

		// reload() collapses the tree, so the expanded nodes are recorded first and expanded again
		// afterwards.
		e = ((DefaultMutableTreeNode) treeModel.getRoot()).preorderEnumeration();

		while (e.hasMoreElements()) {
			dmtn = (DefaultMutableTreeNode) e.nextElement();
			if (getTreeControl().isExpanded(new TreePath(dmtn.getPath())))
				nodeList.add(dmtn);
		}

		// Removed so that reloading and expanding send no selection events.
		getTreeControl().removeTreeSelectionListener(getEventListener());
		treeModel.reload();

		i = nodeList.iterator();

		while (i.hasNext()) {
			dmtn = (DefaultMutableTreeNode) i.next();
			getTreeControl().expandPath(new TreePath(dmtn.getPath()));
		}

		getTreeControl().expandPath(new TreePath(node.getPath()));
		getTreeControl().addTreeSelectionListener(getEventListener());

		// If nothing was selected, the root is selected.
		if (selection == null)
			selection = new TreePath(treeModel.getRoot());

		getTreeControl().setSelectionPath(selection);
	}



	protected void removeSelectedNode() {
		DefaultMutableTreeNode selectedNode = getSelectedNode();
		DefaultMutableTreeNode parentNode = selectedNode != null ? (DefaultMutableTreeNode) selectedNode.getParent() : null;
		TreeObject treeObject = getSelectedObject();

		// Does nothing with no selection or when the root is selected.
		if (selectedNode == null || parentNode == null)
			return;

		DefaultMutableTreeNode previousNode = null;

		if (treeObject != null)
			removeTreeObject(treeObject);

		//choose the next tree node for new selection
		previousNode = selectedNode.getPreviousSibling();

		if (previousNode == null) {
			previousNode = selectedNode.getNextSibling();

			if (previousNode == null) {
				previousNode = parentNode;

				if (previousNode == null)
					previousNode = (DefaultMutableTreeNode) selectedNode.getRoot();
			}
		}

		// Selected before the node is removed, so the selection never points at a removed node.
		getTreeControl().setSelectionPath(new TreePath(previousNode.getPath()));

		selectedNode.removeFromParent();
		refreshTree(parentNode);
		adjustSystemOverviewLinks();
		getCenterPanel().repaint();
	}



	private void removeTreeObject(TreeObject treeObject) {
		if (treeObject instanceof DisplayObject) {
			DisplayObject displayObject = (DisplayObject) treeObject;
			DataViewInternalFrame frame = getDataViewInternalFrame(displayObject);

			// A display without an internal frame is neither unregistered nor removed from the
			// configurations.
			if (frame != null) {
				DataView dataView = frame.getDataView();
				DataViewConfiguration dvCfg = dataView.getConfiguration();
				String strPath = dvCfg.getName();
				String strContainer = getContainer(strPath);
				DeskPanel desktop = findDesktop(strContainer);

				if (desktop != null)
					desktop.getDeskPane().remove(frame);

				if (dataView != null) {
					getController().removeConsumer(dataView);
					getHistoryController().removeConsumer(dataView);
					getConfigurationManager().removeConfiguration(strPath);
					// Only removing a single display broadcasts REMOVE; removing a desk sends no
					// message for its displays.
					sendConfigurationMessage(true, "REMOVE", strPath);
				}
			}
		}
		else {
			String[] cfgNames = getConfigurationManager().getConfigurationNames();
			String strContainer = treeObject.getText();
			DeskPanel desktop = findDesktop(strContainer);

			getDesktopPane().remove(desktop);

			if (cfgNames != null) {
				for (int nCount=0; nCount<cfgNames.length; nCount++) {
					DataViewConfiguration dvCfg = getConfigurationManager().getConfiguration(cfgNames[nCount]);
					String strCfgPath = dvCfg.getName();
					String strCfgContainer = getContainer(strCfgPath);

					// Containers are matched regardless of case.
					if (strCfgContainer.equalsIgnoreCase(strContainer)) {
						DataView dataView = getDataView(findDisplay(strCfgPath));

						if (dataView != null) {
							getController().removeConsumer(dataView);
							getHistoryController().removeConsumer(dataView);
							getConfigurationManager().removeConfiguration(strCfgPath);
						}
					}
				}
			}
		}

		// Both the configurations and the settings are stored, so the tree and the desks stay in
		// step.
		storeConfigurations();
		storeSettings();
	}


	protected void renameTreeObject(TreeObject treeObject, String strNewText) {
		DefaultMutableTreeNode selectedNode = getSelectedNode();
		String newName = null;

		if (treeObject instanceof DisplayObject) {
			DataViewInternalFrame frame = getDataViewInternalFrame(treeObject);

			if (frame != null) {
				String strPath = null;
				String strContainer = null;
				String strNewPath = null;
				DataViewConfiguration dvCfg = frame.getDataView().getConfiguration();

				strPath = dvCfg.getName();
				strContainer = getContainer(strPath);
				// The display keeps its container; only the name part of the path changes.
				strNewPath = getPath(strContainer, strNewText);

				frame.setTitle(strNewText);
				dvCfg.setName(strNewPath);
				newName = strNewPath;
			}
		}
		else {
			String[] cfgNames = getConfigurationManager().getConfigurationNames();
			String strContainer = treeObject.getText();
			DeskPanel desktop = findDesktop(strContainer);

			// The desk panel is added again under its new name, because the card layout finds it
			// by that name.
			getDesktopPane().remove(desktop);
			desktop.setDeskName(strNewText);
			getDesktopPane().add(desktop, strNewText);
			getDesktopLayout().show(getDesktopPane(), strNewText);

			for (int nCount=0; nCount<cfgNames.length; nCount++) {
				DataViewConfigurationManager manager = getConfigurationManager();
				DataViewConfiguration dvCfg = manager.getConfiguration(cfgNames[nCount]);
				String strCfgPath = dvCfg.getName();
				String strCfgContainer = getContainer(strCfgPath);
				String strCfgName = getName(strCfgPath);

				// Every configuration in the renamed container, matched regardless of case, is
				// moved to the new container path.
				if (strCfgContainer.equalsIgnoreCase(strContainer)) {
					String strNewPath = getPath(strNewText, strCfgName);
					dvCfg.setName(strNewPath);
				}
			}
		}

		treeObject.setText(strNewText);
		adjustSystemOverviewLinks();
		storeConfigurations();
		storeSettings();
		// Only a display rename broadcasts RENAME.
		if (newName != null)
			sendConfigurationMessage(true, "RENAME", newName);
		// adjust names in system overview on rename
		Enumeration e = getSystemOverviewTreeNode().children();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();

			if (o instanceof HealthTreeNode) {
				DisplayObject dobj = (DisplayObject)((HealthTreeNode)o).getUserObject();
				DataViewConfiguration conf = dobj.getFrame().getDataView().getConfiguration();
				// System overview labels show container and name together, so they are rebuilt
				// after every rename.
				String dispName = MessageFormat.format(resNLSB1.getString("SYSHLTH_FULLFORMAT"), new Object[]{getContainer(conf.getName()), getName(conf.getName())});
				dobj.setText(dispName);
			}
		}
		refreshTree(selectedNode);
		getCenterPanel().repaint();
	}



	protected void selectDSG(String strNewDSG) {
		// Selecting the group already monitored (ignoring case) does nothing.
		if (strNewDSG.equalsIgnoreCase(getController().getMonitoredObject()))
			return;
		DefaultTreeModel treeModel = (DefaultTreeModel) getTreeControl().getModel();
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
		boolean groupView = getSnapshotToolBar().getDSGComboBox().isGroupViewSelected();
		boolean globalView = getSnapshotToolBar().getDSGComboBox().isGlobalViewSelected();
		boolean hideCim = groupView | globalView;   // hide cim queries if globalview or groupview is selected

		// Requests are stopped before group view and monitored object change, and restarted only
		// at the end.
		getController().stopRequests();
		getController().setGroupView(groupView);
		getHistoryController().setGroupView(groupView);
		getController().setMonitoredObject(strNewDSG);
		getHistoryController().setMonitoredObject(strNewDSG);
		String[] members = getDataViewGroupMembers();
		Iterator displays;
		Enumeration containers = rootNode.children();

		while (containers.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) containers.nextElement();

			if (node.getUserObject() != null && node.getUserObject() instanceof TreeObject) {
				TreeObject container = (TreeObject) node.getUserObject();
				ArrayList displayList = getDisplaysByDesk(container);

				displays = displayList.iterator();

				while (displays.hasNext()) {
					DataViewInternalFrame dataViewFrame = getDataViewInternalFrame(displays.next());

					if (dataViewFrame != null) {
						DataView dataView = dataViewFrame.getDataView();

						if (dataView != null) {
							//first check #cim
							// we hide all dataviews with the cim attribute set to yes.
							DataViewConfiguration conf = dataView.getConfiguration();
							String cim = conf.getRootElement().getAttribute("cim");
							String hg = conf.getRootElement().getAttribute("hideglobal");

							// if the DV requires CIM support and the global or group view is selected, show a panel
							// that gives a description of the problem.
							if (hideCim && NLSUtilities.toLowerCase(cim).startsWith("y")) {
								// The CIM message takes precedence over the global view message.
								dataViewFrame.setContentPane(createNoCIMLabel());
							}
							else
								// if the DV can't be monitored from a global view and global view is selected, then show
								// a panel that describes the problem.
								if (hg.startsWith("y") && globalView)
									dataViewFrame.setContentPane(createNoGlobalViewLabel());
							else
								dataViewFrame.setContentPane(dataViewFrame.getDataView());

							//the dataview can handle this itself
							dataView.clear();
							dataView.setGroupView(groupView);
							dataView.setMembers(members);
						}
					}
				}
			}
		}
		// Automatic refresh restarts only when at least one configuration exists.
		if (isAutoRefresh() && getConfigurationManager().getConfigurationNames().length > 0)
			getController().startRequests(getSecondsInt());

		if (isHistoryModeSelected()) {
			TODCounter counter = getSnapshotToolBar().getHistorySlider().getCurrentSelected();

			updatePartitionSetHistoryStatusMessage(counter);
		}
	}




	/**
	 * Formats the given time as [h:]m:ss; the formatted text is not used.
	 *
	 * @param secs The amount of time in total seconds
	 */
	@Deprecated
	protected void setDeltaTimeValue(int secs) {
		// Example: 3725 gives h=1, m=2, s=5, so "05", then "2:05", padded to "02:05", then
		// "1:02:05". 65 gives "1:05" with no hours part.
		String ret = "";
		int h = secs/3600, m;
		m = (secs - (h * 3600)) / 60;
		secs %= 60;

		ret = Integer.toString(secs);

		if (ret.length() < 2)
			ret = "0" + ret;

		ret = Integer.toString(m) + ":" + ret;

		if (h > 0) {
			// Minutes are padded to two digits only when hours are shown.
			if (ret.length() < 5)
				ret = "0" + ret;

			ret = Integer.toString(h) + ":" + ret;
		}
	}


	/**
	 * Does nothing.
	 *
	 * @param secs The amount of time in total seconds
	 */
	@Deprecated
	protected void setDeltaTimeValue(String secs) {
	}

}

package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialog;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialogDataValidation;
import com.ibm.db2pm.health.dataview.DataView;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.health.model.DataViewConfigurationManager;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.DOMTreeFilter;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.toolbar.XMLSnapshotTB;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SystemHealth extends CommonPMFrame implements HealthDialogDataExchange, ConfigurationDialogDataValidation,
		SystemHealthConstants {
	
	/** Resource B1 */
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	protected AbstractButton btnShowDV = null;

	protected AbstractButton btnShowTB = null;

	protected AbstractButton btnHideTB = null;

	protected AbstractButton btnPropertiesDV = null;

	protected Font fontBold = null;

	protected Font fontPlain = null;

	protected boolean bIsAutoRefresh = false;

	private boolean bHistoryModeSelected = false;

	protected boolean bDuringShutdown = false;

	protected PersistencyContainer persistence = null;

     /**
      * Tree node label whose toString returns the shown text, so the tree renders the label rather
      * than the class name.
      */
     public static class TreeObject extends JLabel {
 
		private static final long serialVersionUID = -7198615320558068409L;

		/**
          * Create the tree object allowing the usage of the tooltip and construct an instance of
          * <code>TreeObject</code>.<p>
          * The tree objects are used as visible element in the tree of the <code>SystemHealth</code>
          *
          * @param   newLabel  The new label. This label is shown instead of the cryptic class name
          *                    in the tree.
          */
         protected TreeObject(String newLabel) {
             super(newLabel);
         }
         /**
          * Used to show the tree elements in a nice manner.
          *
          * @return  String  The name of the tree element.
          */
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

    private void initialize() {
        FrameKey key = getFrameKey();
        String strTitle = resNLSB1.getString("SYSHLTH_TITLE");
        String[] cfgNames = getConfigurationManager().getConfigurationNames();
        DefaultTreeModel treeModel = (DefaultTreeModel)getTreeControl().getModel();
        Subsystem mySub = ((SubsystemFrameKey)getFrameKey()).getSubsystem();

        bDuringShutdown = false;
        if (key != null && key instanceof SubsystemFrameKey) {
            strTitle = ((SubsystemFrameKey)key).getSubsystem().getLogicName() +
                " - " + strTitle;
        }
        setTitle(strTitle);

        setSize(1024, 600);

        setIconImage("/system-health20.gif");

        setStatusLineVisible(true);

        if (key != null) {
        	try {
        		// Any failure loading persisted state is only printed. A null result is replaced
        		// by a new container, so later reads get defaults.
        		persistence = (PersistencyContainer)PersistenceHandler.getPersistentObject("SYSTEMHEALTH", key.getPersistencyKey());
        	} catch (Throwable thr) {
        		thr.printStackTrace();
        	}  
            if (persistence == null) {
                persistence = new PersistencyContainer();
            }
        }
        try {
            if (buildMenu((com.ibm.db2pm.services.model.xml.tree.Element)getResources().getNodeByID(
                    	DSExtractor.isZOS(getSystemInfo()) ? "zos_systemhealthmenu" : "uwo_systemhealthmenu"))){
                setMenuBarVisible(true);
                ((XMLMenuBar)getJMenuBar()).addActionListener(getEventListener());
                ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.dsgrefresh", false);
                ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.history", false);
                setSelectedMenu(getMenu(0));
            }
            btnShowDV = (AbstractButton)getComponentByCommand(getMenu(2), "dataview.show");
            btnPropertiesDV = (AbstractButton)getComponentByCommand(getMenu(2), "dataview.properties");
            btnShowTB = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.showtoolbar");
            btnHideTB = (AbstractButton)getComponentByCommand(getJMenuBar(), "view.hidetoolbar");
            // The bold font is derived from the show-data-view button's font, so both variants
            // share family and size.
            fontPlain = btnShowDV.getFont();
            fontBold = fontPlain.deriveFont(Font.BOLD);
            if (buildToolBar((com.ibm.db2pm.services.model.xml.tree.Element)getResources().getNodeByID(
            		DSExtractor.isZOS(getSystemInfo()) ? "zos_systemhealthtoolbar" : "uwo_systemhealthtoolbar"))) {
                XMLSnapshotTB toolBar = getSnapshotToolBar();
                String[] dsg = getDSMembers();
                if (dsg != null) {
                    String selected = persistence.getSelectedMember();
                    if (selected != null) {
                    	boolean search = false;
                        for (int i=0; !search && i<dsg.length; i++) {
                            search = selected.equals(dsg[i]);
                        }
                        if (!search) {
                            selected = null;
                        }
                    }
                    if (selected == null) {
                        // A persisted member is kept only while it is still in the list. Otherwise
                        // the second entry is used when there is more than one. Example: members
                        // {A, B, C} with persisted "D" select B; a single member {A} selects A.
                        selected = dsg[(dsg.length > 1) ? 1 : 0];
                    }
                    toolBar.fillDSGComboBox(selected, dsg);
                    ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("view.dsgrefresh", true);
                    // The partition set label is shown only for UWO or V3 servers that have
                    // multiple partitions.
                    if (mySub.isUWO() || mySub.isV3Server()) {
                        if (PartitionSetUtilities.isMultiPartitionSystem(mySub)) {
                            getSnapshotToolBar().getMemberSelectPanel().setPartitionLabelName(
                                PartitionManager.getInstance().getModel(mySub).getActivePartitionSet().getName());
                        }
                    }
                    selectDSG(selected);
                }
                else {
                    toolBar.getMemberSelectPanel().setVisible(false);
                }
            }
            addToToolBarPanel(getSnapshotToolBar());
            getSnapshotToolBar().setVisible(true);
            getSnapshotToolBar().setLogonMode(mySub.getLogonMode());
            ((AbstractButton)getComponentByCommand(getJMenuBar(), "view.history")).setEnabled(false);
            getContentPane().add(getCenterPanel());
            TODCounter currentTime = (TODCounter)CounterUtilities.createCounter("", new GregorianCalendar(), mySub);
            getSnapshotToolBar().setSnapshotTime(currentTime);
        }
        catch (Exception e) {
            // Failures while building menus and toolbars are reported, and initialization then
            // continues with the tree and displays.
            handleExceptionPublic(e);
        }
        getSplitPane().setDividerLocation(persistence.getDividerLocation());
        // The system overview desk is created before any configuration is added.
        getDeskNode(resNLSB1.getString("GRAPH_SYSOVW"));
        getDesktop(resNLSB1.getString("GRAPH_SYSOVW"));
        for (int nCount = 0; nCount < cfgNames.length; nCount++) {
            DataViewConfiguration dvCfg = getConfigurationManager().getConfiguration(cfgNames[nCount]);
            String strPath = dvCfg.getName();
            // A configuration name with no existing container is moved under "Default Desk" before
            // migration and display.
            if (!hasContainer(strPath)) {
                dvCfg.setName(getPath("Default Desk",
                    strPath));
            }
            // Migration runs before addDisplay, so each display is built from the migrated
            // configuration.
            getMigrator().migrateConfiguration(dvCfg);
            addDisplay(dvCfg);
        }
        // Persisted desks are recreated even when they hold no data view.
        for (Iterator i=persistence.getDeskNames(); i.hasNext(); ) {
            String name = (String)i.next();
            getDeskNode(name);
            getDesktop(name);
        }
        // Per-view layout is restored by configuration name. Visibility is applied after the
        // member order is set.
        for (Iterator i=getDisplays().iterator(); i.hasNext(); ) {
            DisplayObject display = (DisplayObject)i.next();

            String cnfName = display.getFrame().getDataView().getConfiguration().getName();
            String[] mNames = persistence.getMemberOrder(cnfName);

            display.showLegend(persistence.isLegendOpened(cnfName));
            display.showReport(persistence.isReportOpened(cnfName));
            display.showGroupLegend(persistence.isGroupLegendOpened(cnfName));
            display.showMemberList(persistence.isMemberListOpened(cnfName));
            display.setMemberOrder(mNames);
            for (int j=0; j<mNames.length; j++) {
                display.setMemberVisible(mNames[j], persistence.isMemberVisible(cnfName, mNames[j]));
            }
            if (!persistence.isDataViewShowing(cnfName)) {
                display.setShown(false);
            }
        }

        adjustSystemOverviewLinks();
        getTreeControl().addKeyListener(getEventListener());
        // The tree is notified once, after all desk and display nodes exist.
        treeModel.nodeStructureChanged((TreeNode)treeModel.getRoot());
        persistTreeExpansions(false);

        // Apply the refresh rate persisted under the frame's help ID, if any.
        if (getFrameKey().getHelpID() != null) {
            String autorefresh = (String)PersistenceHandler.getPersistentObject(getFrameKey().getHelpID(), "AutoRefreshKey");
            // An empty persisted refresh rate is ignored, keeping the toolbar's own value.
            if (autorefresh != null && autorefresh.length() > 0) {
                getSnapshotToolBar().setRefreshRateValue(autorefresh);
            }
        }

        StaticClipboard.addClipboardListener(getEventListener());
        adjustClipboardMenu();
        getHistoryTOCController().start();
        getPrimaryToolBar().setVisible(true);
        getSnapshotToolBar().setVisible(true);
        setToolBarVisible(true);
        addActionListener(getEventListener());
        ToolTipManager.sharedInstance().registerComponent(getTreeControl());
        removeClipboardActions(getTreeControl());
        // A width below 1024 is raised to 1024; position and height are kept.
        if (getBounds().width < 1024) {
            setBounds(getBounds().x, getBounds().y, 1024, getBounds().height);
        }
        // The consumer name is prefixed with the subsystem's logic name, so DSG refresh messages
        // are scoped to this subsystem.
        CentralMessageBroker.registerConsumer(mySub.getLogicName() + "type_refreshdsg", getMessageConsumer());
    }

    /**
     * Returns if autorefresh is activated ore not.
     *
     * @return  boolean  True, if autorefresh is activated, else false.
     */
    protected boolean isAutoRefresh() {
		return bIsAutoRefresh;
	}

    /**
     * Indicates, if the path given informs about a container (i. e. desk) or not.
     *
     * @param   strPath  The path to be checked.
     * @return  boolean  True, if path is of a container, else returns false.
     */
    public static boolean isContainer(String strPath) {
    	// A path without a backslash names a container (desk); "Desk\View" names a display inside
    	// it.
    	int nPos = strPath.indexOf("\\");
    	if (nPos < 0) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Returns if the data view is set to visible in the system overview or not.
     *
     * @param   conf  The <code>DataViewConfiguration</code> to be checked.
     * @param   database If the system overview should be limited to a specific database this is the database to look for.
     * <code>null</code> otherwise.
     * @return  boolean Indicates whether the <code>DataViewConfiguration</code> given is selected
     * to be shown in the system overview or not.
     */
    public static boolean isSystemOverviewConfig(DataViewConfiguration conf, String database) {
		boolean ret = false;
		if (conf != null && conf.getRootElement() != null) {
			// The lowercase attribute name is tried first, then the mixed-case one. After trimming
			// and lowercasing, only "yes" or "on" count as visible.
			String state = NLSUtilities.toLowerCase(conf.getRootElement().getAttribute("visibleinsysovw").trim());
			if (state.length() == 0) {
				state = NLSUtilities.toLowerCase(conf.getRootElement().getAttribute("visibleInSysOvw").trim());
			}
			ret = state.equals("yes") || state.equals("on");
			
			// when limited to a database, only views bound to that database qualify
			if(ret && database != null) {
				ret = false;
				int clusterSelected = conf.getSelected();
				// Only configurations with selection 91 can be bound to a database; with
				// collection type 80 the cluster key must end in "321" and its single cluster
				// value must equal the database, ignoring case.
				if(clusterSelected == 91) {
					DataViewConfiguration.Collection dvcc = conf.getCollection();
					int selected = dvcc.getSelected();
					if(selected == 80) {
						if(dvcc.getClusterKey().endsWith("321")) {
				            DataViewConfiguration.Collection.SingleRepetition dvccs = dvcc.getSingleRepetition();
				            ret = dvccs.getClusterValue().equalsIgnoreCase(database);
						}
					} else {
						String clusterKey = dvcc.getClusterKey();
						if(clusterKey.endsWith("DBNM")) {
							// every visible view element must end with "(<DATABASE>)"
							String end = "(" + NLSUtilities.toUpperCase(database.trim()) + ")";
							ret = true;
							Iterator i = conf.queryVisibleViewElements().iterator(); 
							DataViewConfiguration.ViewElement ve;
							while (ret && i.hasNext()) {
								ve = (DataViewConfiguration.ViewElement)i.next();
								ret = NLSUtilities.toUpperCase(ve.getName().trim()).endsWith(end);
							}
						}
					}
				}
			}
		}
		return ret;
	}

	public boolean isDeskSelected(String strName) {
        TreeObject treeObject = getSelectedObject();
        // A selected display never counts as a desk. Names are compared ignoring case and
        // surrounding blanks.
        if (treeObject instanceof DisplayObject) {
            return false;
        }
        return strName.trim().equalsIgnoreCase(treeObject.getText().trim());
    }

    public boolean isDisplaySelected(String strName) {
        TreeObject treeObject = getSelectedObject();
        if (treeObject instanceof DisplayObject) {
            return strName.trim().equalsIgnoreCase(treeObject.getText().trim());
        }
        return false;
    }
	
	/**
	 * This method returns, if the history mode is selected or not.
	 * 
	 * @return <code>boolean</code>: <code>true</code>, the history mode is selected, otherwise <code>false</code>.
	 */
    protected boolean isHistoryModeSelected() {
		return bHistoryModeSelected;
	}

    public static boolean isReassignPossible(DataViewConfiguration cfg1, DataViewConfiguration cfg2) {
        ArrayList viewElements1 = null;
        ArrayList viewElements2 = null;
        // Two configurations are interchangeable only if both use the same kind of selection. For
        // anything but 90, the collection type and cluster key must also be equal.
        if (cfg1.getSelected() != cfg2.getSelected()) {
            return false;
        }
        if (cfg1.getSelected() != 90) {
            DataViewConfiguration.Collection collection1 = cfg1.getCollection();
            DataViewConfiguration.Collection collection2 = cfg2.getCollection();
            if (collection1.getSelected() != collection2.getSelected()) {
                return false;
            }
            if (!collection1.getClusterKey().equals(collection2.getClusterKey())) {
                return false;
            }
            if (collection1.getSelected() == 81) {

                DataViewConfiguration.Collection.MultipleRepetition multipleRepetition1 = collection1.getMultipleRepetition();
                DataViewConfiguration.Collection.MultipleRepetition multipleRepetition2 = collection2.getMultipleRepetition();

                List clusterValues1 = Arrays.asList(multipleRepetition1.getClusterValues());
                List clusterValues2 = Arrays.asList(multipleRepetition2.getClusterValues());

                if (!multipleRepetition1.getLabel().equals(multipleRepetition2.getLabel())) {
                    return false;
                }
                if (multipleRepetition1.getNumberOfViewElements() != multipleRepetition2.getNumberOfViewElements()) {
                    return false;
                }

                // Cluster values are compared ignoring order: the sizes must match and every value
                // of the second list must occur in the first.
                if (clusterValues1.size() != clusterValues2.size() || !clusterValues1.containsAll(clusterValues2)) {
                    return false;
                }

                viewElements1 = new ArrayList();
                viewElements2 = new ArrayList();
                for (int nCount = 0; nCount < multipleRepetition1.getNumberOfViewElements(); nCount++) {
                    viewElements1.add(multipleRepetition1.getViewElementAt(nCount));
                    viewElements2.add(multipleRepetition2.getViewElementAt(nCount));
                }
            }
            else {
                DataViewConfiguration.Collection.SingleRepetition singleRepetition1 =
                    collection1.getSingleRepetition();
                DataViewConfiguration.Collection.SingleRepetition singleRepetition2 =
                    collection2.getSingleRepetition();
                if (singleRepetition1.getNumberOfViewElements() != singleRepetition2.getNumberOfViewElements()) {
                    return false;
                }
                if (!singleRepetition1.getClusterValue().equals(singleRepetition2.getClusterValue())) {
                    return false;
                }
                viewElements1 = new ArrayList();
                viewElements2 = new ArrayList();
                for (int nCount = 0; nCount < singleRepetition1.getNumberOfViewElements(); nCount++) {
                    viewElements1.add(singleRepetition1.getViewElementAt(nCount));
                    viewElements2.add(singleRepetition2.getViewElementAt(nCount));
                }
            }
        }
        else {
            if (cfg1.getNumberOfViewElements() != cfg2.getNumberOfViewElements()) {
                return false;
            }
            viewElements1 = new ArrayList();
            viewElements2 = new ArrayList();
            for (int nCount = 0; nCount < cfg1.getNumberOfViewElements(); nCount++) {
                viewElements1.add(cfg1.getViewElementAt(nCount));
                viewElements2.add(cfg2.getViewElementAt(nCount));
            }
        }
        // Each element of the first list must consume one element of the second with the same
        // name, expression and visibility. Order is ignored, and duplicates must occur equally
        // often. The counts were already checked equal, so a full pass means both lists match.
        Iterator elements1 = viewElements1.iterator();
        while (elements1.hasNext()) {
            DataViewConfiguration.ViewElement viewElement1 = (DataViewConfiguration.ViewElement)elements1.next();
            boolean bFound = false;
            for (Iterator elements2 = viewElements2.iterator(); elements2.hasNext();) {
                DataViewConfiguration.ViewElement viewElement2 = (DataViewConfiguration.ViewElement)elements2.next();
                if (viewElement1.getName().equals(viewElement2.getName())) {
                    if (viewElement1.getExpression().equals(viewElement2.getExpression())) {
                        if (viewElement1.isVisible() == viewElement2.isVisible()) {
                            bFound = true;
                            viewElements2.remove(viewElement2);
                            // The break must follow the remove at once, because advancing the
                            // ArrayList iterator after a structural change throws
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }
            }
            if (!bFound) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Indicates, if the tree path given is valid or not.
     *
     * @param   path  The <code>TreePath</code> to be checked.
     * @return  boolean  <code>true</code> if the <code>TreePath</code> is valid, else <code>false</code>
     */
    public boolean isTreePathValid(TreePath path) {
    	return getTreePaths().contains(path);
    }
	
	private DataViewConfigurationManager loadConfiguration(String strConfiguration) {
		DataViewConfigurationManager manager = null;
		Element element = null;
		Document doc = null;
		try {
			doc = XMLHandler.loadDOM(strConfiguration);
			if(doc == null) {
				NodeList nl = null;
				// A missing named configuration falls back to the platform default document, with
				// its top-level comment nodes removed.
				doc = XMLHandler.loadDOM(DSExtractor.isZOS(getSystemInfo()) ? "db2_zos_systemhealth_dvdefault" : "db2_uwo_systemhealth_dvdefault");
				nl =  doc.getChildNodes();
				for (int i = 0; i < nl.getLength(); i++) {
					Node n = nl.item(i);
					if (n.getNodeType() == Node.COMMENT_NODE) {
						doc.removeChild(n);
						// Step back one index because removeChild shifts the live NodeList left;
						// otherwise the node after each removed comment would be skipped.
						i--;
					}
				}
			}
			if(DSExtractor.isUWO(getSystemInfo())) {
				String filterStr = "PRE_DB2_V9";
				DOMTreeFilter filter = null;
				// The V9 filter tag is used only when the database version is at least 9 and the
				// data source version is at least 12; any other combination keeps the pre-V9
				// elements.
				if(getDatabaseVersion() >= 9 && getDataSourceVersion() >= 12) {
					filterStr = "DB2_V9_OR_HIGHER";
				}
				filter = new DOMTreeFilter(doc.getDocumentElement(), new String[]{filterStr});
				element = filter.getFilteredTree();
			}
			else {
				element = doc.getDocumentElement();
			}
			
			// The root must be DMTools holding exactly one dataviewconfiguration. Otherwise an
			// IllegalStateException is thrown, caught below, handled, and null is returned.
			if (element.getTagName().equalsIgnoreCase("DMTools")) {		//$NON-NLS-1$
				NodeList nl = XMLHandler.getElementsByTagName(element, "dataviewconfiguration");	//$NON-NLS-1$
				if (nl.getLength() == 1) {
					element = (Element)nl.item(0);
					if (element.getTagName().equalsIgnoreCase("DataViewConfiguration")) {	//$NON-NLS-1$
						manager = new DataViewConfigurationManager(element);
					} else {
						throw new IllegalStateException("The DataViewConfiguration was not found within the XML data.");
					}
				} else {
					throw new IllegalStateException("Only 1 DataViewConfiguration can be stored in the XML.");
				}
			} else {
				throw new IllegalStateException("XML root node is not of type DMTools");
			}
		} catch (Exception e) {
			handleExceptionPublic(e);
		} 
		return manager;
	}

    protected void openDataViewDialog() {
		DataViewConfiguration dvCfg = getDataViewConfiguration(getSelectedObject());
		String strPath = null;
		ConfigurationDialog dlg = null;
		if (dvCfg != null) {
			// The dialog edits a volatile clone carrying the short name. The open-dialog registry
			// is keyed by the full path, so a second open on the same view reuses that dialog.
			DataViewConfiguration cfgClone = getConfigurationManager()
					.createVolatile(dvCfg);
			String strName = getName(dvCfg.getName());
			// The rank attribute is copied to the clone only when it is non-blank.
			if (dvCfg.getRootElement().getAttribute("rank").trim().length() > 0) { //$NON-NLS-1$
				cfgClone.getRootElement().setAttribute("rank", dvCfg.getRootElement().getAttribute("rank")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			strPath = dvCfg.getName();
			cfgClone.setName(strName);
			dlg = (ConfigurationDialog) getOpenDialogs().get(strPath);
			if (dlg == null) {
				String strTitle = strName + " " //$NON-NLS-1$
						+ resNLSB1.getString("SYSHLTH_EDIT_DV"); //$NON-NLS-1$
				dlg = new ConfigurationDialog(this, cfgClone,
						getDialogConfiguration());
				dlg.setHelpID("syshlth_configure"); //$NON-NLS-1$
				if (!dvCfg.isEditable()) {
					strTitle += resNLSB1.getString("SYSHLTH_EDIT_IBMDV"); //$NON-NLS-1$
				}
				dlg.setTitle(strTitle);
			}
			getComponentByCommand(getMenu(1), "desk.rename").setEnabled(false); //$NON-NLS-1$
			getComponentByCommand(getMenu(1), "desk.delete").setEnabled(false); //$NON-NLS-1$
			getComponentByCommand(getMenu(1), "desk.cut").setEnabled(false); //$NON-NLS-1$
			
			// A dynamic threshold (type 23) is seeded from the selected display's central
			// threshold, but only when a display, not a desk, is selected.
			if (dvCfg.getThreshold().getType() == 23
					&& getSelectedObject() instanceof DisplayObject) {
				DataView dv = ((DisplayObject) getSelectedObject()).getFrame()
						.getDataView();
				dlg.setDynamicThreshold(dv.getCentralThreshold(),
						getSecondsInt());
			}
		} else {
			// A new data view is keyed by the selected container's text. A node without a
			// TreeObject aborts with IllegalArgumentException before any menu item is disabled.
			DefaultMutableTreeNode containerNode = getSelectedNode();
			if (containerNode != null
					&& containerNode.getUserObject() instanceof TreeObject) {
				TreeObject selectedObject = (TreeObject) containerNode
						.getUserObject();
				strPath = selectedObject.getText();
			} else {
				throw new IllegalArgumentException(
						"Error open dialog: Invalid node !"); //$NON-NLS-1$
			}
			dlg = new ConfigurationDialog(this, getDialogConfiguration());
			dlg.setHelpID("syshlth_dv_new"); //$NON-NLS-1$
			dlg.setTitle(resNLSB1.getString("SYSHLTH_NEW_DV")); //$NON-NLS-1$
		}
		// Rename, delete and cut of data views stay disabled while a configuration dialog is open.
		getComponentByCommand(getMenu(2), "dataview.rename").setEnabled(false); //$NON-NLS-1$
		getComponentByCommand(getMenu(2), "dataview.delete").setEnabled(false); //$NON-NLS-1$
		
		getComponentByCommand(getMenu(2), "dataview.cut").setEnabled(false); //$NON-NLS-1$
		
		getOpenDialogs().put(strPath, dlg);
		dlg.setVisible(true);
	}

}

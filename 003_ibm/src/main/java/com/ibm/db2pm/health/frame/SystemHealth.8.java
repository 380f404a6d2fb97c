package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialogDataValidation;
import com.ibm.db2pm.health.configurationdialog.DataViewDialogConfiguration;
import com.ibm.db2pm.health.controller.CPUDeltaAggregationHelper;
import com.ibm.db2pm.health.controller.HealthHistoryController;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.health.model.DataViewConfigurationManager;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.xml.DOMTreeFilter;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.toccontroller.HistoryTOCController;
import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SystemHealth extends CommonPMFrame implements HealthDialogDataExchange, ConfigurationDialogDataValidation, SystemHealthConstants {

    protected static ResourceBundle	resNLSB1	= ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

    private EventConsumer myMessageConsumer = null;
    private JPanel desktopPane = null;
    private CardLayout desktopLayout = null;
    private XMLMenu[] menuSelected = null;
    private EventListener eventListener = null;
    private DataViewDialogConfiguration dialogConfiguration = null;
    private DataViewConfigurationManager managerIBMConfigurations = null;
    private HealthHistoryController historyController = null;
    private HistoryTOCController historyTOCController = null;
    private ControllerConsumer controllerConsumer = null;
    private HashMap openDialogs = null;
    private String MEMBER_ACTIVE_STATE = "ACTIVE";
    private String MEMBER_QUIESCED_STATE = "QUIESCED";

    public static class TreeObject extends JLabel {

		private static final long serialVersionUID = -7198615320558068409L;

        protected TreeObject(String newLabel) {
            super(newLabel);
        }

        /**
         * The tree renders a node by its label text.
         */
        public String toString() {
            return (getText());
        }

        protected void assignProperties(TreeObject newObject) {
            if (newObject == null) {
                newObject = null;
            }
        }
    }

    // END TreeObject

    @SuppressWarnings("unchecked")
	protected DisplayObject getLinkedSystemOverwiewDisplay(DataViewInternalFrame baseFrame) {
        DisplayObject ret = null;
        try {
            // Any failure, including a child whose user object is not a DisplayObject, is
            // swallowed and yields null.
            if ((baseFrame != null) &&
                    (baseFrame.getDataView() != null) &&
                    (isSystemOverviewConfig(baseFrame.getDataView().getConfiguration(), null))
                    ) {
                DefaultMutableTreeNode sysovwNode = getSystemOverviewTreeNode();
                for (int i = 0; i < sysovwNode.getChildCount(); i++) {
                    TreeNode childNode = sysovwNode.getChildAt(i);
                    if (childNode instanceof DefaultMutableTreeNode) {
                        DisplayObject scanDisp = (DisplayObject) ((DefaultMutableTreeNode) childNode).getUserObject();
                        // Links are matched by identity of the configuration object, not by equal
                        // content.
                        if (scanDisp.getFrame().getDataView().getConfiguration() == baseFrame.getDataView().getConfiguration()) {
                            ret = scanDisp;
                            break;
                        }
                    }
                }
            }
        }
        catch (Throwable xcp) {

        }
        return ret;
    }

    protected void removeSysOvwLink(DisplayObject sysOvwDisp) {
        try {
            DefaultMutableTreeNode sysOverViewNode = getSystemOverviewTreeNode();
            for (int i = 0; i < sysOverViewNode.getChildCount(); i++) {
                TreeNode childNode = sysOverViewNode.getChildAt(i);
                if (childNode instanceof DefaultMutableTreeNode) {
                    if (((DefaultMutableTreeNode) childNode).getUserObject() == sysOvwDisp) {
                        // The frame is detached from the desk and from both controllers before it
                        // is disposed, and only then is its tree node removed. Errors anywhere in
                        // this sequence are swallowed.
                        findDesktop(resNLSB1.getString("GRAPH_SYSOVW")).getDeskPane().remove(sysOvwDisp.getFrame());
                        getController().removeConsumer(sysOvwDisp.getFrame().getDataView());
                        getHistoryController().removeConsumer(sysOvwDisp.getFrame().getDataView());
                        sysOvwDisp.getFrame().dispose();
                        ((DefaultMutableTreeNode) childNode).removeFromParent();
                    }
                }
            }
        }
        catch (Throwable xcp) {

        }

    }

    private ArrayList getDeskNodes() {
        DefaultTreeModel treeModel = (DefaultTreeModel) getTreeControl().getModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
        ArrayList deskList = new ArrayList();

        // Only direct children of the root count as desks, and only when their user object is a
        // TreeObject.
        Iterator nodes = rootNode.children().asIterator();

        while (nodes.hasNext()) {
            DefaultMutableTreeNode deskNode = (DefaultMutableTreeNode) nodes.next();
            if (deskNode.getUserObject() instanceof TreeObject) {
                deskList.add(deskNode);
            }
        }
        return deskList;
    }

    private ArrayList getDesks() {
        ArrayList deskList = new ArrayList();
        Iterator desks = getDeskNodes().iterator();
        while (desks.hasNext()) {
            DefaultMutableTreeNode deskNode = (DefaultMutableTreeNode) desks.next();
            deskList.add(deskNode.getUserObject());
        }
        return deskList;
    }

    /**
     * The desk name also serves as the CardLayout card name, so findDesktop and switching cards
     * both go by that name. A desk is created and added only on first request.
     */
    private DeskPanel getDesktop(String strDeskName) {
        DeskPanel desktop = findDesktop(strDeskName);

        if (desktop == null) {
            desktop = new DeskPanel(strDeskName);

            desktop.getAccessibleContext().setAccessibleName(strDeskName);
            desktop.addMouseListener(getEventListener());
            desktop.addKeyListener(getEventListener());
            desktop.addFocusListener(getEventListener());

            getDesktopPane().add(desktop, strDeskName);
        }
        return desktop;
    }

    protected CardLayout getDesktopLayout() {
        if (desktopLayout == null) {
            desktopLayout = new CardLayout();
        }
        return desktopLayout;
    }

    /**
     * A CardLayout makes exactly one desk visible at a time.
     */
    protected JPanel getDesktopPane() {
        if (desktopPane == null) {
            desktopPane = new JPanel();
            desktopPane.setName("DesktopPanel");
            desktopPane.setOpaque(false);
            desktopPane.setLayout(getDesktopLayout());

            desktopPane.addFocusListener(getEventListener());

            desktopPane.getAccessibleContext().setAccessibleName("System Health, Desktop Panel");
        }
        return desktopPane;
    }

	/**
	 * Built once and cached. The dialog tree is filtered by the definitions collected below, so
	 * the same XML serves different platforms and versions.
	 */
	private DataViewDialogConfiguration getDialogConfiguration() {
		if (dialogConfiguration == null) {
			try {
				// get dom configuration document for depending operating system
				Document doc = XMLHandler.loadDOM((DSExtractor.isZOS(getSystemInfo())) ? "db2_zos_SystemHealth_dlg" : "db2_uwo_SystemHealth_dlg");
				Element element = doc.getDocumentElement();
				Node n;

				DOMTreeFilter filter = null;
				String[] definitions = null;
				ArrayList defArray = null;
				String operatingSystem = null;

				defArray = new ArrayList();
				/*
				 * descend along the first child elements to the dataviewdialogconfiguration element
				 */
				while (!element.getTagName().equalsIgnoreCase("dataviewdialogconfiguration")) {
					n = element.getFirstChild();
					while (n.getNodeType() != Node.ELEMENT_NODE) {
						n = n.getNextSibling();
					}
					element = (Element) n;
				}

				/*
				 * collect the filter definitions from the data source information
				 */
				if (getFrameKey() != null && getFrameKey() instanceof SubsystemFrameKey) {
					// A failure here is swallowed, and the definitions added before it stay in the
					// filter. The dialog is then built from a partial set rather than not at all.
					try {
						SubsystemFrameKey sfk = (SubsystemFrameKey) getFrameKey();
						// get session pool of componentid
						ManagedSessionPool msp = sfk.getSubsystem().getSessionPool();
						Boolean cim = (Boolean) msp.getDataSourceInformation().get("CIM ENABLED");

						@SuppressWarnings("unchecked")
						ArrayList<String> partitions = (ArrayList<String>) msp.getDataSourceInformation().get("PARTITIONS");

						if (cim != null && cim.booleanValue()) {
							defArray.add("CIM");
						}

						// DPF is only defined for more than one partition. A single-partition or
						// missing list adds nothing.
						if (partitions != null && partitions.size() > 1) {
							defArray.add("DPF");
						}

						if ((operatingSystem = (String) msp.getDataSourceInformation().get("OPERATING SYSTEM")) != null) {
							operatingSystem = NLSUtilities.toUpperCase(operatingSystem.trim());
							// The upper-cased text is matched by substring, so any value
							// containing "LIN", such as a Linux name, selects AIX+LINUX. The
							// Solaris check is only reached when the AIX/Linux check fails.
							if (operatingSystem.indexOf("AIX") != -1 || operatingSystem.indexOf("LIN") != -1) {
								defArray.add("AIX+LINUX");
							}
							else if (operatingSystem.indexOf("SOL") != -1 || operatingSystem.indexOf("SUNOS") != -1) {
								defArray.add("SOLARIS");
							}
						}

						// Both versions must meet their thresholds. If either lookup fails, it
						// yields 0, so the definition falls back to PRE_DB2_V9.
						if (getDatabaseVersion() >= 9 && getDataSourceVersion() >= 12) {
							defArray.add("DB2_V9_OR_HIGHER");
						}
						else {
							defArray.add("PRE_DB2_V9");
						}

					} catch (Throwable ignoreit) {
					}
				}
				definitions = new String[defArray.size()];
				for (int copy = 0; copy < definitions.length; copy++) {
					definitions[copy] = (String) defArray.get(copy);
				}

				filter = new DOMTreeFilter(element, definitions);
				dialogConfiguration = new DataViewDialogConfiguration(filter.getFilteredTree());

			}
			catch (Exception exp) {
                handleExceptionPublic(exp);
			}
		}
		return dialogConfiguration;
	}

    /**
     * Unlike the database version, the whole text after "V" must parse as an integer. "V12" gives
     * 12, while "V12.1", a missing value or one without the prefix gives 0.
     */
    private int getDataSourceVersion() {
        int ret = 0;
        try {
            HashMap dsi = ((SubsystemFrameKey) getFrameKey()).getSubsystem().getDataSourceInformation();
            String dataSourceVersion = (String) dsi.get("DATA SOURCE VERSION");
            if (dataSourceVersion != null && dataSourceVersion.startsWith("V")) {
                ret = Integer.parseInt(dataSourceVersion.substring(1));
            }
        }
        catch (Throwable thr) {

        }
        return ret;
    }

    /**
     * Reads only the leading digits after the "V" prefix, so "V9.7" gives 9 and "V10.5" gives 10.
     * A missing value, one without the "V" prefix, or no digits after it (parseInt of an empty
     * string throws, and the throw is swallowed) all give 0.
     */
    private int getDatabaseVersion() {
        int ret = 0;
        try {
            HashMap dsi = ((SubsystemFrameKey) getFrameKey()).getSubsystem().getDataSourceInformation();
            String dataBaseVersion = (String) dsi.get("DB2 VERSION");
            if (dataBaseVersion != null && dataBaseVersion.startsWith("V")) {
                String sub = dataBaseVersion.substring(1);
                StringBuffer copy = new StringBuffer();
                for (int i = 0; i < sub.length(); i++) {
                    char c = sub.charAt(i);
                    if (Character.isDigit(c)) {
                        copy.append(c);
                    }
                    else {
                        break;
                    }
                }
                ret = Integer.parseInt(copy.toString());
            }
        }
        catch (Throwable thr) {

        }
        return ret;
    }

    private ArrayList getDisplayNamesByDesk(TreeObject container) {
        ArrayList displayList = getDisplaysByDesk(container);
        ArrayList nameList = new ArrayList();
        Iterator displays = displayList.iterator();
        while (displays.hasNext()) {
            DisplayObject display = (DisplayObject) displays.next();
            nameList.add(display.getText());
        }
        return nameList;
    }

    private DefaultMutableTreeNode createDisplayNode(String strPath) {
        String strName = getName(strPath);
        DisplayObject displayObject = new DisplayObject(strName);
        // A new display starts shown and not frozen, labelled with the last segment of its path.
        displayObject.setShown(true);
        displayObject.setFrozen(false);
        return (new HealthTreeNode(displayObject));
    }

    private String getDisplayPath(DisplayObject displayObject) {
        DataViewConfiguration dvCfg = getDataViewConfiguration(displayObject);
        // Null when the display has no data view configuration.
        if (dvCfg != null) {
            return dvCfg.getName();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
	protected ArrayList getDisplayPathsByDesk(TreeObject container) {
        ArrayList nameList = getDisplayNamesByDesk(container);
        ArrayList pathList = new ArrayList();
        String strContainer = container.getText().trim();

        Iterator names = nameList.iterator();
        while (names.hasNext()) {
            pathList.add(getPath(strContainer, (String) names.next()));
        }

        return pathList;
    }

    private ArrayList getDisplays() {
        DefaultTreeModel treeModel = (DefaultTreeModel) getTreeControl().getModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
        ArrayList displayList = new ArrayList();
        // Walks the whole tree, not just one desk, and collects every DisplayObject at any depth.
        Enumeration enumeration = rootNode.depthFirstEnumeration();
        DefaultMutableTreeNode node;
        while (enumeration.hasMoreElements()) {
            node = (DefaultMutableTreeNode) enumeration.nextElement();
            if (node.getUserObject() instanceof DisplayObject) {
                DisplayObject displayObject = (DisplayObject) (node.getUserObject());
                displayList.add(displayObject);
            }
        }
        return displayList;
    }

    private ArrayList getDisplaysByDesk(TreeObject container) {
        DefaultTreeModel treeModel = (DefaultTreeModel) getTreeControl().getModel();
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
        String strContainer = container.getText().trim();
        DefaultMutableTreeNode containerNode;
        TreeObject containerObject = null;
        ArrayList displayList = new ArrayList();

        Enumeration containers = rootNode.children();
        while (containers.hasMoreElements()) {
            containerNode = (DefaultMutableTreeNode) containers.nextElement();

            if (containerNode.getUserObject() instanceof TreeObject) {
                containerObject = (TreeObject) containerNode.getUserObject();

                // Desk names are compared trimmed and without regard to case. Displays from every
                // matching desk are collected, but only direct children of a desk.
                if (containerObject.getText().trim().equalsIgnoreCase(strContainer)) {
                    Enumeration displays = containerNode.children();
                    while (displays.hasMoreElements()) {
                        DefaultMutableTreeNode displayNode = (DefaultMutableTreeNode) displays.nextElement();
                        if (displayNode.getUserObject() instanceof DisplayObject) {
                            DisplayObject displayObject = (DisplayObject) (displayNode.getUserObject());
                            displayList.add(displayObject);
                        }
                    }
                }
            }
        }
        return displayList;
    }

    /**
     * Returns null when the frame key is not a SubsystemFrameKey, the data source is not a
     * sysplex, or no members qualify. On non-z/OS systems it returns member information only for
     * multi-partition systems.
     */
    protected String[] getDSMembers() {
        String[] ret = null;
        if (getFrameKey() instanceof SubsystemFrameKey) {
            ManagedSessionPool msp = null;
            HashMap dsInfo = null;

            try {
                msp = ((SubsystemFrameKey) getFrameKey()).getSubsystem().getSessionPool();
                dsInfo = msp.getDataSourceInformation();
            }
            catch (HostConnectionException hce) {
                handleExceptionPublic(hce);
            }

            if (DSExtractor.isSysplex(dsInfo)) {
                String groupName;

                // On z/OS only ACTIVE members are listed plainly, and QUIESCED members get a
                // suffix; both states are compared without regard to case. Members in any other
                // state, or lacking a name or state, are dropped.
                if (msp.getHostType().isZOS()) {
                    @SuppressWarnings("unchecked")
					ArrayList<HashMap> members = (ArrayList<HashMap>) dsInfo.get("DSG INFORMATION");
                    if (members != null) {
                        ArrayList retList = new ArrayList();

                        Iterator i = members.iterator();
                        while (i.hasNext()) {
                            @SuppressWarnings("unchecked")
							HashMap<String, String> member = (HashMap<String, String>) i.next();
                            String name = member.get("MEMBER");
                            String state = member.get("STATE");
                            if (name != null && state != null) {
                                if (state.equalsIgnoreCase(MEMBER_ACTIVE_STATE)) {
                                    retList.add(name);
                                }
                                else if (state.equalsIgnoreCase(MEMBER_QUIESCED_STATE)) {
                                    retList.add(name + "   QUIESCED");
                                }
                            }
                        }

                        // The group entry is put at index 0 only when at least one member
                        // qualified. With no qualifying members, the method returns null rather
                        // than an array holding just the group.
                        if (retList.size() > 0) {
                            if ((groupName = (String) dsInfo.get("GROUP NAME")) != null) {
                                retList.add(0, groupName + " GROUP");
                            }

                            ret = new String[retList.size()];

                            for (int i1 = 0; i1 < retList.size(); i1++) {
                                ret[i1] = (String) retList.get(i1);
                            }
                            retList.clear();
                        }
                    }
                }
                else {
                    Subsystem system = ((SubsystemFrameKey) getFrameKey()).getSubsystem();
                    if (PartitionSetUtilities.isMultiPartitionSystem(system)) {
                        ret = PartitionManager.getInstance().getLegacyStringMemberInfo(system);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * The listener is created once and registered with the message broker at that moment. The
     * subsystem-specific refresh topic is registered only if a subsystem exists at that first
     * call.
     */
    protected EventListener getEventListener() {
        if (eventListener == null) {
            eventListener = new EventListener();
            CentralMessageBroker.registerConsumer("SYSTEMHEALTH", eventListener);
            if (getSubsystem() != null) {
                CentralMessageBroker.registerConsumer(getSubsystem().getLogicName() + "type_refreshdsg", eventListener);
            }
        }
        return eventListener;
    }

    protected ControllerConsumer getControllerConsumer() {
        if (controllerConsumer == null) {
            controllerConsumer = new ControllerConsumer();
        }
        return controllerConsumer;
    }

    private Subsystem getSubsystem() {
        Subsystem sys = null;
        if (getFrameKey() instanceof SubsystemFrameKey) {
            sys = ((SubsystemFrameKey) getFrameKey()).getSubsystem();
        }
        return sys;
    }

    /**
     * Stays null when the frame key is not a SubsystemFrameKey, so callers must expect null there.
     */
    protected HealthHistoryController getHistoryController() {
        if (historyController == null && getFrameKey() != null &&
                getFrameKey() instanceof SubsystemFrameKey) {
            try {
                SubsystemFrameKey sfk = (SubsystemFrameKey) getFrameKey();
                ManagedSessionPool msp = sfk.getSubsystem().getSessionPool();

                historyController = new HealthHistoryController(msp);
                historyController.setExceptionHandler(this, "handleExceptionPublic");
                // Workstation (UWO) systems get the consumer wrapped in the CPU delta aggregation
                // helper. Other systems receive the consumer directly as counter factory.
                if (DSExtractor.isUWO(getSystemInfo())) {
                    historyController.setWorkstationCounterFactory(new CPUDeltaAggregationHelper(getControllerConsumer()));
                }
                else {
                    historyController.setWorkstationCounterFactory(getControllerConsumer());
                }
                historyController.addControllerListener(getControllerConsumer());
            }
            catch (Exception exp) {
                handleExceptionPublic(exp);
            }
        }

        return historyController;
    }

    protected HistoryTOCController getHistoryTOCController() {
        if (historyTOCController == null) {
            historyTOCController = new HistoryTOCController();
            historyTOCController.addConsumer(getControllerConsumer());
        }
        return historyTOCController;
    }

    private DataViewConfigurationManager getIBMConfigurationManager() {
        // Loaded once. The z/OS or workstation definitions are chosen by system type.
        if (managerIBMConfigurations == null) {
            managerIBMConfigurations = loadConfiguration((DSExtractor.isZOS(
                    getSystemInfo())) ? "db2_zos_systemhealth_dvibm" : "db2_uwo_systemhealth_dvibm");
        }
        return managerIBMConfigurations;
    }

    public XMLMenu getMenu(int nMenu) {
        XMLMenu menu = null;

        // create the menus only once
        if (menuSelected == null) {
            try {
                // The five slots are built once and reused on every call, each with the shared
                // event listener attached. The resource IDs are chosen by whether the system is
                // z/OS.
                menuSelected = new XMLMenu[5];

                menuSelected[0] = new XMLMenu((com.ibm.db2pm.services.model.xml.tree.Element) getResources().getNodeByID(((DSExtractor.isZOS(getSystemInfo())) ? "zos_selecteddesksfolder" : "uwo_selecteddesksfolder")));
                menuSelected[1] = new XMLMenu((com.ibm.db2pm.services.model.xml.tree.Element) getResources().getNodeByID(((DSExtractor.isZOS(getSystemInfo())) ? "zos_selecteddesk" : "uwo_selecteddesk")));
                menuSelected[2] = new XMLMenu((com.ibm.db2pm.services.model.xml.tree.Element) getResources().getNodeByID(((DSExtractor.isZOS(getSystemInfo())) ? "zos_selecteddataview" : "uwo_selecteddataview")));
                menuSelected[3] = new XMLMenu((com.ibm.db2pm.services.model.xml.tree.Element) getResources().getNodeByID(((DSExtractor.isZOS(getSystemInfo())) ? "zos_sysovwselecteddesk" : "uwo_sysovwselecteddesk")));
                menuSelected[4] = new XMLMenu((com.ibm.db2pm.services.model.xml.tree.Element) getResources().getNodeByID(((DSExtractor.isZOS(getSystemInfo())) ? "zos_sysovwselecteddataview" : "uwo_sysovwselecteddataview")));
                for (int nCount = 0; nCount < menuSelected.length; nCount++) {
                    menuSelected[nCount].addActionListener(getEventListener());
                }
            }
            catch (Exception e) {
                handleExceptionPublic(e);
            }
        }
        try {
            DefaultMutableTreeNode sysovwNode = getSystemOverviewTreeNode();
            // When the system overview node or one of its direct children is selected, the desk
            // menu (1) and data view menu (2) are swapped for their system overview variants (3
            // and 4). Indices 0, 3 and 4 pass through unchanged.
            if (getSelectedNode() != null &&
                    (getSelectedNode() == sysovwNode || getSelectedNode().getParent() == sysovwNode)
                    ) {
                // system overview nodes use their own desk and data view menus
                switch (nMenu) {
                    case 1:
                        nMenu = 3;
                        break;
                    case 2:
                        nMenu = 4;
                }
            }
            menu = menuSelected[nMenu];
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Invalid menu index: " + nMenu);
        }

        return menu;
    }

    public EventConsumer getMessageConsumer() {
        if (myMessageConsumer == null) {
            myMessageConsumer = new EventConsumer();
        }
        return myMessageConsumer;
    }

    public String getName(String strPath) {
        // Inverse of the identifier format. It returns the text after the last backslash, so "Desk
        // A\View 1" gives "View 1", and a string without a backslash is returned whole. A null
        // path throws NullPointerException.
        int nPos = strPath.lastIndexOf("\\");
        if (nPos >= 0) {
            return strPath.substring(nPos + 1, strPath.length());
        }
        return strPath;
    }

    /*
     *  the identifier is the desk name, followed by "\" and the leaf name for deeper nodes
     */

    @SuppressWarnings("unchecked")
	protected String getNodeIdentifier(DefaultMutableTreeNode node) {
        // Builds the desk-relative identifier for a node. It returns null when the node is null,
        // the path is empty, or any object on the path from the root is not a TreeObject. For the
        // root it returns the root's text, for a desk the desk's text, and for anything deeper the
        // desk's text, a backslash and the leaf's text, skipping the levels in between. For
        // example, root > "Desk A" > folder > "View 1" gives "Desk A\View 1".
        if (node != null) {
            StringBuffer strbuf = null;
            Object[] dataPath = node.getUserObjectPath();
            TreeObject treeObject = null;

            if (dataPath.length == 0) {
                return null;
            }

            for (int nCount = 0; nCount < dataPath.length; nCount++) {
                if (dataPath[nCount] == null || !(dataPath[nCount] instanceof TreeObject)) {
                    return null;
                }
            }

            if (node.isRoot()) {
                treeObject = (TreeObject) dataPath[0];
                return treeObject.getText();
            }

            if (dataPath.length > 1) {
                treeObject = (TreeObject) dataPath[1];
                strbuf = new StringBuffer(treeObject.getText());
            }

            // Only the first level below the root and the leaf itself are used, so two leaves with
            // the same text under different folders of one desk get the same identifier.
            if (dataPath.length > 2) {
                treeObject = (TreeObject) dataPath[dataPath.length - 1];
                strbuf.append("\\");
                strbuf.append(treeObject.getText());
            }
            return strbuf.toString();
        }
        else {
            return null;
        }
    }

    protected HashMap getOpenDialogs() {
        if (openDialogs == null) {
            openDialogs = new HashMap();
        }
        return openDialogs;
    }
}

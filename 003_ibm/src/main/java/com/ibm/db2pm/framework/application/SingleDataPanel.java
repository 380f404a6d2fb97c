/*
 * Shows the pages of one snapshot detail as a selection tree beside a data area, and fills the
 * shown page with data through the base controller. Two trees are built lazily from the "pmpage"
 * children of the detail node: a member tree, and a group tree filtered by the "dsg" attribute.
 * m_groupView picks which tree, and which of the two page caches, is active. Each page's scroll
 * pane comes from the controller's layout engine and is cached per page Element. Callers construct
 * the panel and then call setupDataPanel, since m_initialized gates selection handling, data
 * filling and setVisiblePage. refreshPanels refills every page on a background DataFiller thread,
 * and dispose saves the divider location and tree states through PersistenceHandler before tearing
 * the components down.
 */
package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.basic.GradientJPanel;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.health.container.SnapshotContainer;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.ElementConditions;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.XMLUtilities;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.table.CounterTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This panel contains all pages of a central snapshot display.
 * A tree is used to select the single pages to be displayed.
 */
public class SingleDataPanel extends GradientJPanel implements DataReceiverPanel, DisposablePanel,
                                                               PrintablePanelContainer {

    /**
     * Suffixes appended to the key from getPersistencyKey; together they name the stored divider
     * location and the stored state of each tree in the "CENTRALSNAPSHOTDISPLAY" persistence area.
     */
    private final static String DIVLOCATION = "DIVIDERLOCATION";
    private final static String MEMBERTREE = "MEMBERTREE";
    private final static String GROUPTREE = "GROUPTREE";


    /**
     * The resource bundle containing the NLS text.
     */
    protected static ResourceBundle resNLSB0 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB0");

    // a tree element
    private class TreeElement extends DefaultMutableTreeNode {

        /**
         * The "pmpage" element this node stands for; its "label" attribute is the text the tree
         * shows and the header displays.
         */
        private Element m_pageNode = null;
        /**
         * True until a fill of this page completes; DataFiller sets it back to true before
         * refetching, so a refresh reloads pages that were already filled.
         */
        private boolean m_needsData = true;

        public TreeElement(Element pageNode) {
            m_pageNode = pageNode;
        }

        public String toString() {
            return m_pageNode.getAttributeValue("label");
        }

        public Element getPageNode() {
            return m_pageNode;
        }

        /**
         * True only when a fill is pending and the page is not display-only. Any "displayOnly"
         * value whose trimmed, lowercased form starts with "y" (for example "Yes" or " y") counts
         * as display-only; a missing attribute does not.
         */
        public boolean hasNeedsData() {
            String attr = m_pageNode.getAttributeValue("displayOnly");
            boolean displayOnly = false;
            displayOnly = (attr != null) && NLSUtilities.toLowerCase(attr.trim()).startsWith("y");
            if ((m_needsData) && (!displayOnly))
                return true;
            return false;
        }

        public void setNeedsData(boolean newVal) {
            m_needsData = newVal;
        }
    } // class TreeElement


    // special icon renderer to get the icons right
    private class TreeIconRenderer extends DefaultTreeCellRenderer {

        /**
         * Each icon is loaded from the classpath on its first use and reused for every later cell
         * this renderer paints.
         */
        private ImageIcon m_folderClosed = null;
        private ImageIcon m_folderOpend = null;
        private ImageIcon m_leafIcon = null;

        public TreeIconRenderer() {
            super();
        }

        public Component getTreeCellRendererComponent(JTree tree,
                                                      Object value,
                                                      boolean sel,
                                                      boolean expanded,
                                                      boolean leaf,
                                                      int row,
                                                      boolean focus) {
            // The superclass sets text, colours and selection state; the icon is then overwritten,
            // so every leaf gets the same page icon and every folder shows its open or closed icon
            // by its expansion state.
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, focus);

            if (leaf) {
                setIcon(getLeafNodeIcon());
            } else {
                setIcon(expanded ? getFolderOpenedIcon() : getFolderClosedIcon());
            }

            return this;
        }

        /**
         * Lazy getter for the leaf icon; the folder getters below follow the same pattern.
         */
        private ImageIcon getLeafNodeIcon() {
            if (m_leafIcon == null)
                m_leafIcon = new ImageIcon(getClass().getResource("/sys-view2.gif"));
            return m_leafIcon;
        }

        private ImageIcon getFolderOpenedIcon() {
            if (m_folderOpend == null)
                m_folderOpend = new ImageIcon(getClass().getResource("/folderopend-content.gif"));
            return m_folderOpend;
        }

        private ImageIcon getFolderClosedIcon() {
            if (m_folderClosed == null)
                m_folderClosed = new ImageIcon(getClass().getResource("/folderclosed-content.gif"));
            return m_folderClosed;
        }
    } // class TreeIconRenderer

    // help action command
    protected static final String ACT_CMD_HELP = "displayHelp";
    /**
     * Source of the layout engine, version checks, data fetching and the monitor that serializes
     * all page fills.
     */
    private BaseController m_baseController = null;

    /**
     * When null, pages are filled by setData with the qualifier list, sort criteria and history
     * timestamp; when non-null, they are filled from m_counterTable instead, and the counters with
     * attribute 64 also become part of the persistence key.
     */
    protected Counter[] m_identifierCounters = null;
    /**
     * When set, counter-table pages are refreshed through this requester instead of a direct
     * setData call.
     */
    protected AsynchronousRequester m_asyncRequester = null;
    /**
     * Kept as null instead of an empty list, so an empty list and null compare as the same
     * qualification.
     */
    protected QualifierList m_qualifierList = null;
    protected SortCriteria m_sortCriteria = null;
    protected TODCounter m_historyTimestamp = null;


    private JSplitPane m_splitPane = null;
    private JScrollPane m_treeScrollPane = null;
    /**
     * Created together with the tree scroll pane; while the active tree has focus, it swaps the
     * scroll pane border.
     */
    private SingleDataPanelTreeFocusListener m_treeScrollPaneFocusListener;
    private JTree m_memberViewTree = null;
    private JTree m_groupViewTree = null;
    private JPanel m_dataAreaPanel = null;
    private JPanel m_dataAreaTarget = null;
    private JLabel m_dataAreaHeader = null;
    private JLabel m_valuesForLabel = null;
    /**
     * Page Element mapped to the JScrollPane the controller built for it. The maps are created on
     * first use, and the group map holds only the pages that isGroupView(Element) treats as group
     * pages.
     */
    private HashMap m_memberDataPanels = null;
    private HashMap m_groupDataPanels = null;
    private Element m_detailNode = null;
    private boolean m_demoMode = false;
    /**
     * Selects the active tree and data cache; changed only through setGroupView, which also
     * rebuilds the view.
     */
    protected boolean m_groupView = false;
    private EventHandler m_eventHandler = null;
    protected CounterTable m_counterTable = null;
    private String m_persistenceKeyBase = null;
    /**
     * Set at the end of setupDataPanel; selection events, data fills, refreshes and setVisiblePage
     * do nothing while it is false.
     */
    protected boolean m_initialized = false;
    protected boolean m_needLock = false;
    /**
     * is set while filling data if an exception arises.
     */
    protected Throwable m_lastDataFillerError = null;
    /**
     * Read once from the "debug.showRowCount" system property by displayTableRowAmount; null means
     * not yet read.
     */
    protected Boolean m_showRowCount = null;

    /**
     * External listeners registered through addTreeSelectionListener; notified before the panel
     * switches pages.
     */
    private List<TreeSelectionListener> m_treeSelectionListeners = new ArrayList<TreeSelectionListener>();

    // an inner class to fill the data in a new panel
    private class DataFiller extends Thread {
        /**
         * Pages are filled in list order on a daemon thread, each one blocking. The first page
         * whose fill reports an error stops the run: it and every later page get their needs-data
         * flag cleared, so they are not fetched on selection until the next refresh.
         */
        private ArrayList m_pageList = null;
        protected DataFiller(ArrayList pageList) {
            setName("DataFiller Thread");
            setDaemon(true);
            m_pageList = pageList;
        }

        public void run() {
            if (isInitialized()) {
                boolean error = false;
                for (int i = 0; i < m_pageList.size(); i++) {
                    TreeElement te = (TreeElement)m_pageList.get(i);
                    if (!error) {
                        // Forces a refetch even for pages already filled; display-only pages are
                        // still skipped by hasNeedsData.
                        te.setNeedsData(true);
                        Throwable fillError;
                        // Clearing, filling and reading the error field under the same monitor
                        // means no concurrent fill can overwrite m_lastDataFillerError in between.
                        synchronized (getBaseController()) {
                            m_lastDataFillerError = null;
                            fillDataInPanel(te, true);
                            fillError = m_lastDataFillerError;
                        }
                        error = (fillError != null);
                        if (error) {
                            // The error goes to the nearest PMFrame ancestor; without one it is
                            // not reported, but the remaining pages are still skipped.
                            Container scan = getParent();
                            te.setNeedsData(false);
                            while (scan != null) {
                                if (scan instanceof PMFrame) {
                                    ((PMFrame)scan).handleExceptionPublic(fillError);
                                    break;
                                } else {
                                    scan = scan.getParent();
                                }
                            } // while
                        }
                    } else
                        te.setNeedsData(false);
                }
            }
        }

    } // DataFiller


    /**
     * One shared instance acts as the selection listener of both trees and as the focus listener
     * of the panel itself.
     */
    private class EventHandler extends FocusAdapter implements TreeSelectionListener {

        public void valueChanged(TreeSelectionEvent evt) {
            if (isInitialized()) {
                // External listeners run first, in reverse order of registration.
                for (int i = m_treeSelectionListeners.size()-1; i >= 0; i--) {
                    m_treeSelectionListeners.get(i).valueChanged(evt);
                }
                TreeElement selected = null;
                JTree usedTree = null;
                // The selection is read from the active tree, not from the event source, so an
                // event from the inactive tree still displays the active tree's selection.
                if (m_groupView)
                    usedTree = getGroupViewTree();
                else
                    usedTree = getMemberViewTree();
                selected = (TreeElement)usedTree.getLastSelectedPathComponent();
                // Points the layout engine's focus traversal, in both directions, back to the tree
                // the page was chosen from.
                getBaseController().getLayoutEngine().setNextFocusableComponent(usedTree);
                getBaseController().getLayoutEngine().setPreviousFocusableComponent(usedTree);
                displayPanel(selected);
            }
        }


        public void focusGained(FocusEvent evt) {
            // When the panel itself gains focus, focus moves to the tree if there is more than one
            // page. Otherwise it moves to the data area, because the single-page layout has no
            // tree.
            if ((evt != null) && (evt.getSource() == SingleDataPanel.this)) {
                // shifting the focus to the data panel
                JTree currentTree = m_groupView ? getGroupViewTree() : getMemberViewTree();
                ArrayList target = new ArrayList();
                fillInTreeElements(currentTree, target);
                if (target.size() > 1)
                    currentTree.requestFocus();
                else
                    getDataAreaTarget().requestFocus();
            }
        }

    } // eventHandler



    /**
     * creates a new singleDataPanel.
     *
     * @param controller the base controller (providing the layout engine)
     * @param identifierCounters the counters where a hierarchy is associated with
     * @param detailNode the node in the base snapshot definition where the details
     * of this single data panel are listed
     * @param groupView true, if DSG is turned on
     * @param demoMode true, if this is a demo
     * @param persistKey a key base used to remember states and locations
     */
    public SingleDataPanel(BaseController  controller,
                           Counter[]       identifierCounters,
                           Element         detailNode,
                           boolean         groupView,
                           boolean         demoMode,
                           String          persistKey) {
        // The fields are assigned before initialize because building a tree reads m_detailNode,
        // m_groupView, m_demoMode and the controller's version data.
        super();

        m_baseController = controller;
        m_identifierCounters = identifierCounters;
        m_detailNode = detailNode;
        m_demoMode = demoMode;
        m_groupView = groupView;
        m_persistenceKeyBase = persistKey;

        initialize();
    }

    /**
     * prepares this class to work. This is done separately because this class needs to
     * be completely constructed (especially the member variables) before it is
     * able to perform its task.
     */
    public void setupDataPanel() {

        // setupView picks the layout and loadSettings restores the divider and tree states. Any
        // selection they make fires valueChanged, which is ignored because m_initialized is still
        // false.
        JTree usedTree = null;
        TreeElement selected = null;
        setupView();
        loadSettings();

        // add all the dataPanels
        Iterator i = getAllTreeElements();
        // Builds and caches the layout of every page up front, which also sends a new-page event
        // for each page that has a "symbname". In member view every page goes to the member cache,
        // since isGroupView(Element) is false when m_groupView is false.
        while (i.hasNext()) {
            TreeElement te = (TreeElement)i.next();
            getDataPanel(te.getPageNode());
        }

        if (m_groupView)
            usedTree = getGroupViewTree();
        else
            usedTree = getMemberViewTree();
        // Must be set before displayPanel so that its fillDataInPanel call actually fetches data.
        m_initialized = true;
        selected = (TreeElement)usedTree.getLastSelectedPathComponent();
        displayPanel(selected);
    }

    protected void setAsyncRequester(AsynchronousRequester requester) {
        m_asyncRequester = requester;
    }

    protected void sendNewPageEvent(String symbName,
                                    Container page) {
        // Walks up to the nearest CentralSnapshotDisplay ancestor; if the panel is not inside one
        // yet, the event is dropped.
        Component scan = getParent();
        while ((scan != null) && !(scan instanceof CentralSnapshotDisplay))
            scan = scan.getParent();
        if (scan != null)
            ((CentralSnapshotDisplay)scan).sendNewPageEventToCallbacks(symbName, page, getIdentifierCounters());
    }

    /**
     * Returns null when the active tree has no selection.
     */
    public Element getSelectedPageNode() {
        JTree tree = m_groupView ? getGroupViewTree() : getMemberViewTree();
        Element ret = null;
        if ((tree.getLastSelectedPathComponent() != null) &&
            (tree.getLastSelectedPathComponent() instanceof TreeElement)) {
            TreeElement te = (TreeElement)tree.getLastSelectedPathComponent();
            ret = te.getPageNode();
        }
        return ret;
    }

    /**
     * Returns null when nothing is selected; otherwise it may build and cache the page layout if
     * it is not cached yet.
     */
    public JScrollPane getCurrentPageScroller() {
        JTree tree = m_groupView ? getGroupViewTree() : getMemberViewTree();
        TreeElement te = (TreeElement)tree.getLastSelectedPathComponent();
        JScrollPane ret = null;
        if (te != null)
            ret = getDataPanel(te.getPageNode());
        return ret;
    }

    public Element getDetailsNode() {
        return m_detailNode;
    }

    public Counter[] getIdentifierCounters() {
        return m_identifierCounters;
    }

    public BaseController getBaseController() {
        return m_baseController;
    }

    public void setGroupView(boolean newMode) {
        // Switching to group view empties the group cache, so group pages get fresh layouts from
        // the controller; the member cache is kept.
        if (newMode != m_groupView) {
            if ((newMode) && (m_groupDataPanels != null))
                m_groupDataPanels.clear();
            JTree usedTree = newMode ? getGroupViewTree() : getMemberViewTree();
            JTree oldTree = m_groupView ? getGroupViewTree() : getMemberViewTree();
            // The focus listener is moved from the old tree to the new one at the end, so only the
            // displayed tree changes the scroll pane border.
            oldTree.removeFocusListener(m_treeScrollPaneFocusListener);
            TreeElement selected = (TreeElement)oldTree.getLastSelectedPathComponent();
            TreePath newPath = null;
            Object nxt = null;
            Enumeration enumeration = null;

            // The flag changes before the data panels are looked up, so getDataPanel below already
            // picks the cache for the new mode.
            m_groupView = newMode;
            getBaseController().setGroupView(m_groupView);

            // clear the data in the data panels
            enumeration = ((DefaultMutableTreeNode)usedTree.getModel().getRoot()).postorderEnumeration();
            while (enumeration.hasMoreElements()) {
                nxt = enumeration.nextElement();
                if (nxt instanceof TreeElement) {
                    JScrollPane dataPanel = getDataPanel(((TreeElement)nxt).getPageNode());
                    if (dataPanel != null)
                        getBaseController().clearValues((Container)dataPanel.getViewport().getView());
                }
            }

            setupView();


            if (selected != null) {
                enumeration = ((DefaultMutableTreeNode)usedTree.getModel().getRoot()).postorderEnumeration();
                while (enumeration.hasMoreElements()) {
                    nxt = enumeration.nextElement();
                    if (nxt instanceof TreeElement) {
                        TreeElement te = (TreeElement)nxt;
                        // Both trees are built from the same detail node and share its Element
                        // objects, so reference equality finds the same page in the other tree.
                        if (te.getPageNode() == selected.getPageNode()) {
                            newPath = new TreePath(te.getPath());
                            break;
                        }
                    }
                }
            }
            // If the previously selected page does not exist in the new tree, the first row is
            // selected instead.
            if (newPath == null)
                newPath = usedTree.getPathForRow(0);
            // The selection listener is detached while the path is set so that valueChanged does
            // not display the page; it is displayed once, explicitly, below.
            usedTree.removeTreeSelectionListener(getEventHandler());
            usedTree.setSelectionPath(newPath);
            usedTree.addTreeSelectionListener(getEventHandler());
            usedTree.addFocusListener(m_treeScrollPaneFocusListener);
            getTreeScollPane().setViewportView(usedTree);

            displayPanel((TreeElement)newPath.getLastPathComponent());
        }
    }

    public void setCounterTable(CounterTable table) {
        m_counterTable = table;
        // A refresh starts right away only when the controller reports no host connection.
        if ((m_counterTable != null) && (!getBaseController().hasHostConnection()))
            refreshPanels();
    }

    public boolean isInitialized() {
        return m_initialized;
    }

    public void setQualifierList(QualifierList qualList) {
        // An empty list is normalized to null. The comparison is by reference, so any new list
        // instance raises the controller's new-qualification flag; fillDataInPanel clears that
        // flag after its next setData call.
        if ((qualList != null) && (qualList.size() == 0))
            qualList = null;

        if (qualList != m_qualifierList) {
            m_qualifierList = qualList;
            getBaseController().setNewQualification(true);
        }
    }

    public void setSortCriteria(SortCriteria sortCrit) {
        m_sortCriteria = sortCrit;
    }

    public void setHistoryTimestamp(TODCounter historyTOD) {
        // Stored for the next setData call.
        if (m_historyTimestamp != historyTOD)
            m_historyTimestamp = historyTOD;
    }

    public void setNeedLock(boolean needLock) {
        // Passed as the last argument of setData on the next fill.
        m_needLock = needLock;
    }

    public void setVisiblePage(String symbName) {
        // Selects the first page in postorder whose "symbname" matches exactly (case-sensitive)
        // and expands it; the selection listener then displays the page. Before initialization, or
        // with null, nothing happens.
        if ((symbName != null) && isInitialized()) {
            JTree usedTree = m_groupView ? getGroupViewTree() : getMemberViewTree();
            Enumeration enumeration = ((DefaultMutableTreeNode)usedTree.getModel().getRoot()).postorderEnumeration();

            // search the page with the given symbolic name and select it
            while (enumeration.hasMoreElements()) {
                Object node = enumeration.nextElement();
                if (node instanceof TreeElement) {
                    TreeElement te = (TreeElement)node;
                    String sn = te.getPageNode().getAttributeValue("symbname");
                    if ((sn != null) && (sn.equals(symbName))) {

                        TreePath tp = new TreePath(te.getPath());
                        usedTree.expandPath(tp);
                        usedTree.setSelectionPath(tp);
                        return;
                    }

                }
            }
        }
    }

    private void saveSettings() {
        // Skipped in demo mode, so demo sessions neither read nor write stored state.
        if (!m_demoMode) {
            // divider location
            Integer dividerLocation = new Integer(getSplitPane().getDividerLocation());
            PersistenceHandler.setPersistentObject("CENTRALSNAPSHOTDISPLAY", getPersistencyKey()+DIVLOCATION, dividerLocation);
            // tree states
            loadOrSaveTreeStates(getMemberViewTree(), true, getPersistencyKey() + MEMBERTREE);
            loadOrSaveTreeStates(getGroupViewTree(), true, getPersistencyKey() + GROUPTREE);

        }
    }

    private void loadSettings() {
        if (!m_demoMode) {
            Integer dividerLocation = null;
            dividerLocation = (Integer)PersistenceHandler.getPersistentObject("CENTRALSNAPSHOTDISPLAY", getPersistencyKey()+DIVLOCATION);
            // 180 pixels is used when no location has been stored for this key.
            if (dividerLocation == null)
                dividerLocation = new Integer(180);
            getSplitPane().setDividerLocation(dividerLocation.intValue());
            loadOrSaveTreeStates(getMemberViewTree(), false, getPersistencyKey() + MEMBERTREE);
            loadOrSaveTreeStates(getGroupViewTree(), false, getPersistencyKey() + GROUPTREE);

        }
    }

    private String getPersistencyKey() {
        // Appends ":name.value" for each identifier counter with attribute 64, then "/". For
        // example, base "K" and one such counter named "DB " with value " X" give "K:DB.X/".
        // Without identifier counters the base is returned unchanged.
        String ret = m_persistenceKeyBase;
        if (m_identifierCounters != null) {
            Counter c = null;
            for (int i = 0; i < m_identifierCounters.length; i++) {
                c = m_identifierCounters[i];
                if ((c != null) && (c.getAttribute() == 64)) {
                    ret += ":";
                    ret += c.getName().trim();
                    ret += ".";
                    ret += c.toString().trim();
                }
            }
            ret += "/";
        }
        return ret;
    }

    private void loadOrSaveTreeStates(JTree tree, boolean save, String key) {
        ArrayList treeElements = new ArrayList();

        // Collects the page nodes of the tree in postorder; they are needed only for saving.
        fillInTreeElements(tree, treeElements);
        if (save) {
            TreeElement selected = (TreeElement)tree.getLastSelectedPathComponent();

            // Only expanded pages that have a "symbname" are recorded, stored as a String[] under
            // the key.
            ArrayList symbArray = new ArrayList();
            String[] symbNames = (String[])null;
            Iterator i = treeElements.iterator();
            while (i.hasNext()) {
                TreeElement te = (TreeElement)i.next();
                if (tree.isExpanded(new TreePath(te.getPath()))) {
                    String symbname = te.getPageNode().getAttributeValue("symbname");
                    if (symbname != null)
                        symbArray.add(symbname);
                }
            }
            symbNames = new String[symbArray.size()];
            for (int copy = 0; copy < symbArray.size(); copy++)
                symbNames[copy] = (String)symbArray.get(copy);
            PersistenceHandler.setPersistentObject("CENTRALSNAPSHOTDISPLAY", key, symbNames);
            // memorize the current selected object, too.
            if (selected != null) {
                String symbname = selected.getPageNode().getAttributeValue("symbname");
                if (symbname != null)
                    PersistenceHandler.setPersistentObject("CENTRALSNAPSHOTDISPLAY", key + "(selected)", symbname);
            }
        } else {
            String[] symbNames = (String[])PersistenceHandler.getPersistentObject("CENTRALSNAPSHOTDISPLAY", key);
            String selected = (String)PersistenceHandler.getPersistentObject("CENTRALSNAPSHOTDISPLAY", key+"(selected)");
            boolean didSelect = false;

            // Without a stored selection, the first row's page becomes the target; with an empty
            // tree it stays null, and row 0 is selected at the end instead.
            if (selected == null) {
                TreePath tp = tree.getPathForRow(0);
                if (tp != null) {
                    TreeElement te = (TreeElement)tp.getLastPathComponent();
                    selected = te.getPageNode().getAttributeValue("symbname");
                }
            }
            if ((symbNames != null) && (symbNames.length > 0)) {

                TreePath tp = null;
                TreeElement te = null;
                String sn = null;
                // collapse all
                for (int i = tree.getRowCount()-1; i >= 0; i--)
                    tree.collapseRow(i);
                // expand the saved stuff
                for (int i = 0; i < tree.getRowCount(); i++) {
                    tp = tree.getPathForRow(i);
                    if (tp == null)
                        continue;

                    te = (TreeElement)tp.getLastPathComponent();
                    if (te == null)
                        continue;

                    sn = te.getPageNode().getAttributeValue("symbname");
                    if (sn == null)
                        continue;

                    for (int scan = 0; scan < symbNames.length; scan++) {
                        // Stored names are matched case-insensitively against each visible page.
                        if (symbNames[scan].equalsIgnoreCase(sn)) {
                            tree.expandPath(tp);
                            break;
                        }
                    }
                }
            }
            // restore the selection
            for (int i = 0; i < tree.getRowCount(); i++) {
                TreePath tp = tree.getPathForRow(i);
                if (tp == null)
                    continue;

                TreeElement te = (TreeElement)tp.getLastPathComponent();
                if (te == null)
                    continue;

                String sn = te.getPageNode().getAttributeValue("symbname");
                if (sn == null)
                    continue;

                // equalsIgnoreCase(null) is false, so a null target never matches and the fallback
                // below applies.
                if (sn.equalsIgnoreCase(selected)) {
                    tree.setSelectionPath(tp);
                    didSelect = true;
                    break;
                }
            }
            // Selecting row 0 when no stored page is visible means the active tree always ends
            // with a selection whenever it has rows.
            if (!didSelect) {
                // if nothing was selected, select the first line
                tree.setSelectionRow(0);
            }
        }

    }

    public void refreshPanels() {
        if (isInitialized()) {
            JTree tree = m_groupView ? getGroupViewTree() : getMemberViewTree();
            ArrayList pageList = new ArrayList();
            TreeElement current = null;
            try {
                // order the pages, such that the selected page is filled first
                current = (TreeElement)tree.getLastSelectedPathComponent();
                fillInTreeElements(tree, pageList);
                if (current != null) {
                    pageList.remove(current);
                    pageList.add(0, current);
                }
            } catch (Throwable thr) {
                thr.printStackTrace();
            }

            // Each call starts its own thread, so overlapping refreshes can run; their page fills
            // are serialized on the base controller's monitor.
            new DataFiller(pageList).start();
        }
    }

    /**
     * Every page is filled with a blocking call on the caller's thread before it is wrapped, so
     * the printout holds current data. The page labels become the headings, and the selected
     * page's index becomes the current panel.
     */
    public CommonISPrintPanels getPrintablePanels() {
        CommonISPrintPanels ret = new CommonISPrintPanels();
        JTree tree = m_groupView ? getGroupViewTree() : getMemberViewTree();
        ArrayList nodes = new ArrayList();
        String[] titles = (String[])null;
        PrintablePanel[] panels = (PrintablePanel[])null;

        fillInTreeElements(tree, nodes);
        ret.setHeadings(titles = new String[nodes.size()]);
        ret.setPanels(panels = new PrintablePanel[nodes.size()]);
        for (int i = 0; i < nodes.size(); i++) {
            TreeElement te = (TreeElement)nodes.get(i);
            fillDataInPanel(te, true);
            titles[i] = te.toString();
            panels[i] = new DefaultPrintablePanel((JPanel)(getDataPanel(te.getPageNode()).getViewport().getView()));
            if (te == tree.getLastSelectedPathComponent())
                ret.setCurrentPanel(i);
        }

        nodes.clear();
        return ret;
    }

    /**
     * Fills every page of the active tree, blocking on the caller's thread, and returns the page
     * views in postorder.
     */
    public JPanel[] getPanels() {
        JTree tree = m_groupView ? getGroupViewTree() : getMemberViewTree();
        ArrayList nodes = new ArrayList();

        fillInTreeElements(tree, nodes);
        JPanel[] panels = new JPanel[nodes.size()];

        for (int i = 0; i < nodes.size(); i++) {
            TreeElement te = (TreeElement)nodes.get(i);
            fillDataInPanel(te, true);
            panels[i] = (JPanel)(getDataPanel(te.getPageNode()).getViewport().getView());

        }
        nodes.clear();
        return panels;
    }

    public void dispose() {
        // Settings must be saved first, because saving reads the split pane divider and both
        // trees, which the steps below detach or null.
        saveSettings();
        getBaseController().dispose();
        getDataAreaPanel().removeAll();
        getDataAreaTarget().removeAll();
        getMemberViewTree().removeTreeSelectionListener(getEventHandler());
        getGroupViewTree().removeTreeSelectionListener(getEventHandler());
        getSplitPane().removeAll();
        getTreeScollPane().removeAll();
        if (m_groupDataPanels != null) {
            // Cached pages get a chance to dispose their SnapshotContainers before the caches are
            // dropped.
            disposeIteration(m_groupDataPanels.values().iterator());
            m_groupDataPanels.clear();
            m_groupDataPanels = null;
        }

        if (m_memberDataPanels != null) {
            disposeIteration(m_memberDataPanels.values().iterator());
            m_memberDataPanels.clear();
            m_memberDataPanels = null;
        }

        if (m_asyncRequester != null)
            m_asyncRequester.dispose();
        m_counterTable = null;
        m_dataAreaHeader = null;
        m_dataAreaPanel = null;
        m_dataAreaTarget = null;
        m_detailNode = null;
        m_eventHandler = null;
        m_groupViewTree = null;
        m_historyTimestamp = null;
        m_qualifierList = null;
        m_sortCriteria = null;
        m_splitPane = null;
        m_treeScrollPane = null;
    }

    /**
     * Searches each component tree depth-first and disposes every SnapshotContainer it finds,
     * without descending into those. Any Throwable ends the walk at that level silently.
     */
    private void disposeIteration(Iterator i) {
        try {
            ArrayList children = null;
            Container conti = null;
            Object next = null;
            while (i.hasNext()) {
                next = i.next();
                if (next instanceof SnapshotContainer)
                    ((SnapshotContainer)next).dispose();
                else if (next instanceof Container) {
                    conti = (Container)next;
                    children = new ArrayList();
                    for (int j = 0; j < conti.getComponentCount(); j++)
                        children.add(conti.getComponent(j));
                    disposeIteration(children.iterator());
                }
            }
        } catch (Throwable e) {}
    }

    private void initialize() {
        setLayout(new BorderLayout());
        // getTreeScollPane creates m_treeScrollPaneFocusListener, so it must run before the
        // listener is added to the tree on the next line.
        JTree theTree = m_groupView ? getGroupViewTree() : getMemberViewTree();
        getTreeScollPane().setViewportView(theTree);
        theTree.addFocusListener(m_treeScrollPaneFocusListener);
        // add the help action
        
        Action openHelpAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Help opens only when the panel sits directly in a JTabbedPane and a
                // CentralSnapshotDisplay ancestor exists; the tab pane is passed as the help
                // context.
                if (getParent() instanceof JTabbedPane){
                    CentralSnapshotDisplay csd = GUIUtilities.findFirstParentContainer(SingleDataPanel.this, CentralSnapshotDisplay.class);
                    if (csd != null){
                        csd.displayHelp(getParent());
                    }
                }

            }

        };
        // F1 is bound on the panel and on the data area target, using each component's default
        // focused input map.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),ACT_CMD_HELP);
        getActionMap().put(ACT_CMD_HELP,openHelpAction);
        getDataAreaTarget().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),ACT_CMD_HELP);
        getDataAreaTarget().getActionMap().put(ACT_CMD_HELP,openHelpAction);
    }

    private void setupView() {
        // One page gives a layout without a tree: the values-for label on top and the data area in
        // the centre. Several pages give the split pane with the tree on the left. The base
        // component check skips rebuilding when the layout is already the one wanted.
        JTree currentTree = m_groupView ? getGroupViewTree() : getMemberViewTree();
        ArrayList target = new ArrayList();
        Component baseComp = null;

        fillInTreeElements(currentTree, target);
        if (getComponentCount() > 0)
            baseComp = getComponent(0);
        if (target.size() == 1) {
            if (baseComp != getDataAreaPanel()) {
                removeAll();
                add(getValuesForLabel(), BorderLayout.NORTH);
                add(getDataAreaTarget(), BorderLayout.CENTER);
                getDataAreaTarget().setVisible(true);
                getDataAreaTarget().requestFocus();
                getValuesForLabel().setHorizontalAlignment(SwingConstants.RIGHT);
                // The single page is selected so that it is displayed through the normal selection
                // path.
                currentTree.setSelectionRow(0); // select the only possible page
            }
        } else {
            if (baseComp != getSplitPane()) {
                removeAll();
                // Adding the target and the label back into their header panels moves them out of
                // the single-page layout, since a Swing component has only one parent.
                getDataAreaPanel().add(getDataAreaTarget(), BorderLayout.CENTER);
                getDataAreaHeader().getParent().add(getValuesForLabel(), BorderLayout.EAST);
                add(getSplitPane(), BorderLayout.CENTER);
                getSplitPane().setVisible(true);
            }
            currentTree.requestFocus();
        }
        // Registers the shared event handler so that focus on the panel is forwarded to the tree
        // or the data area.
        addFocusListener(getEventHandler());
    }

    private JSplitPane getSplitPane() {
        if (m_splitPane == null) {
            m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            // The tree scroll pane goes on the left and the page area on the right.
            m_splitPane.setLeftComponent(getTreeScollPane());
            m_splitPane.setRightComponent(getDataAreaPanel());
        }
        return m_splitPane;
    }

    private JScrollPane getTreeScollPane() {
        if (m_treeScrollPane == null) {
            m_treeScrollPane = new JScrollPane();
            // The scroll pane's original border is captured before the focus listener can swap it.
            m_treeScrollPane.getAccessibleContext().setAccessibleName("treeScrollPane");
            //get the original border from scroll pane and save it for focus listener. 
            m_treeScrollPaneFocusListener = new SingleDataPanelTreeFocusListener(m_treeScrollPane.getBorder());
        }
        return m_treeScrollPane;
    }

    /**
     * Built once from the detail node, with no "dsg" filtering.
     */
    protected JTree getMemberViewTree() {
        if (m_memberViewTree == null)
            m_memberViewTree = createTree(getDetailsNode(), false);
        return m_memberViewTree;
    }

    protected JTree getGroupViewTree() {
        // Built once from the detail node; pages marked "dsg" as no, and their children, are left
        // out.
        if (m_groupViewTree == null)
            m_groupViewTree = createTree(getDetailsNode(), true);
        return m_groupViewTree;
    }

    private JPanel getDataAreaPanel() {
        if (m_dataAreaPanel == null) {
            // The header row holds the page title in the centre and the values-for label at the
            // right; the page itself goes below them in the target panel.
            JPanel headerPanel = new JPanel();
            String panelLabel = m_detailNode.getAttributeValue("label");
            headerPanel.setName("Header holding panel for " + panelLabel);
            headerPanel.setLayout(new BorderLayout());
            headerPanel.add(getDataAreaHeader(), BorderLayout.CENTER);
            headerPanel.add(getValuesForLabel(), BorderLayout.EAST);

            m_dataAreaPanel = new JPanel();
            m_dataAreaPanel.setName("Current page panel for " + panelLabel);
            // A five-pixel left gap separates the page area from the tree.
            m_dataAreaPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            m_dataAreaPanel.setLayout(new BorderLayout());
            m_dataAreaPanel.add(headerPanel, BorderLayout.NORTH);
            m_dataAreaPanel.add(getDataAreaTarget(), BorderLayout.CENTER);
            
        }
        return m_dataAreaPanel;
    }

    protected JPanel getDataAreaTarget() {
        // The single container that displayPanel swaps page scroll panes into.
        if (m_dataAreaTarget == null) {
            m_dataAreaTarget = new JPanel();
            m_dataAreaTarget.setName("Target for data");
            m_dataAreaTarget.setLayout(new BorderLayout());
        }
        return m_dataAreaTarget;
    }

    protected JLabel getDataAreaHeader() {
        if (m_dataAreaHeader == null) {
            m_dataAreaHeader = new JLabel();
            m_dataAreaHeader.setName("Header of current page");
            m_dataAreaHeader.setBorder(BorderFactory.createEmptyBorder(8, 4, 5, 0));
            // Placeholder text until displayPanel sets the selected page's label.
            m_dataAreaHeader.setText("---");
            m_dataAreaHeader.setFont(new Font("Dialog", Font.BOLD, 16));
            m_dataAreaHeader.getAccessibleContext().setAccessibleName("Header of current page");
        }
        return m_dataAreaHeader;
    }

    protected JLabel getValuesForLabel() {
        if (m_valuesForLabel == null) {
            m_valuesForLabel = new JLabel();
            m_valuesForLabel.setName("Header of current page");
            m_valuesForLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));
            // Left empty; displayPanel fills it for group pages only and hides it when empty.
            m_valuesForLabel.setText("");
            m_valuesForLabel.getAccessibleContext().setAccessibleName("Header of current page");
        }
        return m_valuesForLabel;
    }

    /**
     * Lazily created so that both trees and the panel share one handler.
     */
    private EventHandler getEventHandler() {
        if (m_eventHandler == null)
            m_eventHandler = new EventHandler();
        return m_eventHandler;
    }

    protected JScrollPane getDataPanel(Element pageNode) {
        JScrollPane ret = null;
        // The cache is chosen per page, so in group view a page that isGroupView(Element) rejects
        // is still served from the member cache. The result is null when the controller provides
        // no layout.
        if (isGroupView(pageNode)) {
            if (m_groupDataPanels == null)
                m_groupDataPanels = new HashMap();
            ret = getPanelFromCache(m_groupDataPanels, pageNode);
        } else {
            if (m_memberDataPanels == null)
                m_memberDataPanels = new HashMap();
            ret = getPanelFromCache(m_memberDataPanels, pageNode);
        }
        return ret;
    }

    private boolean isGroupView(Element element) {
        // A page counts as a group page only while group view is on and
        // XMLUtilities.getDSGShowAlwaysMemberName returns null for it.
        if ((XMLUtilities.getDSGShowAlwaysMemberName(element) == null) && m_groupView)
            return true;
        else
            return false;
    }

    public boolean isGroupView() {
        return m_groupView;
    }


    protected Iterator getAllTreeElements() {
        ArrayList ret = new ArrayList();

        fillInTreeElements(getMemberViewTree(), ret);
        fillInTreeElements(getGroupViewTree(), ret);
        // When each tree holds the same single page, the second copy is dropped; in other cases a
        // page present in both trees appears twice, and getDataPanel's cache returns the same pane
        // for both.
        if ((ret.size() == 2) && (((TreeElement)ret.get(0)).getPageNode() == ((TreeElement)ret.get(1)).getPageNode()))
            ret.remove(1);

        return ret.iterator();
    }

    private JTree createTree(Element detailNode, boolean groupView) {
        JTree ret = null;
        DefaultMutableTreeNode rootNode = null;
        // The detail node's "label" names the tree and fills the accessible-name message.
        String label = detailNode.getAttributeValue("label");

        ret = new JTree();
        ret.setName("Page selection tree for " + label); // non NLS
        ret.setCellRenderer(new TreeIconRenderer());
        ret.setToolTipText(resNLSB0.getString("FRM_TREE_TOOLTIP"));
        if (ret.getAccessibleContext() != null) {
            String accName = MessageFormat.format(resNLSB0.getString("FRM_TREE_ACC_NAME"), label);
            ret.getAccessibleContext().setAccessibleName(accName);
            ret.getAccessibleContext().setAccessibleDescription(ret.getToolTipText());
        }
        rootNode = new DefaultMutableTreeNode();
        // The invisible root is a plain DefaultMutableTreeNode, so postorder walks that keep only
        // TreeElement instances skip it.
        addPageNodes(rootNode, detailNode, groupView);
        ret.setModel(new DefaultTreeModel(rootNode));
        ret.setRootVisible(false);

        // Single selection keeps getLastSelectedPathComponent the one page to display.
        ret.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        ret.setShowsRootHandles(true);

        // Every tree, active or not, reports selections to the shared handler.
        ret.addTreeSelectionListener(getEventHandler());
        return ret;
    }

    private void addPageNodes(DefaultMutableTreeNode root, Element detailNode, boolean groupView) {
        Node singleNode = null;
        Element singleElement = null;
        TreeElement newElement = null;

        for (int i = 0; i < detailNode.getNumberOfChildren(); i++) {
            singleNode = detailNode.getChildAt(i);
            if (singleNode instanceof Element) {
                singleElement = (Element)singleNode;
                // A "pmpage" child is kept only if it passes both version checks, has a "demo"
                // state that is not no (in demo mode), and has a "dsg" state that is not no (in
                // the group tree). A rejected page drops its whole subtree, because recursion only
                // continues under kept pages.
                if (singleElement.getName().equalsIgnoreCase("pmpage") &&
                    // check for the version
                    ElementConditions.isValidElement(singleElement, getBaseController().getDataSourceVersion(), "ver") &&
                    // check the database version
                    ElementConditions.isValidElement(singleElement, getBaseController().getDatabaseVersion(), "db2ver") &&
                    // check the demo mode
                    ((!m_demoMode) || getStateAttribute(singleElement, "demo")) &&
                    // check the group view mode
                    ((!groupView) || getStateAttribute(singleElement, "dsg"))) {
                    newElement = new TreeElement(singleElement);
                    root.add(newElement);
                    addPageNodes(newElement, singleElement, groupView);
                }
            }
        }
    }

    public void addTreeSelectionListener(TreeSelectionListener listener) {
        // Duplicates are ignored, so each listener is notified once per selection.
        if (!m_treeSelectionListeners.contains(listener))
            m_treeSelectionListeners.add(listener);
    }

    public void removeTreeSelectionListener(TreeSelectionListener listener) {
        m_treeSelectionListeners.remove(listener);
    }

    private boolean getStateAttribute(Element node, String name) {
        // Absent attributes count as true; only a value whose trimmed, lowercased form starts with
        // "n" gives false, for example "No" or " n".
        String val = node.getAttributeValue(name);
        boolean ret = true;
        if ((val != null) && (NLSUtilities.toLowerCase(val.trim()).startsWith("n")))
            ret = false;
        return ret;
    }

    private JScrollPane getPanelFromCache(HashMap cache, Element pageNode) {
        JScrollPane ret = null;
        // On a cache miss the controller builds the layout, which is cast to a JScrollPane, and a
        // new-page event is sent when the page has a "symbname".
        if ((ret = (JScrollPane)cache.get(pageNode)) == null) {
            try {
                String symbName = pageNode.getAttributeValue("symbname");
                Container page = null;
                if ((ret = (JScrollPane)getBaseController().getLayout(pageNode)) != null)
                    page = (Container)ret.getViewport().getView();
                if ((symbName != null) && (page != null))
                    sendNewPageEvent(symbName, page);
            } catch (Throwable thr) {
                thr.printStackTrace();
            }
            if (ret != null)
                cache.put(pageNode, ret);
        }
        return ret;
    }

    /**
     * Fetches data for one page unless it is display-only or already filled. Only the path
     * without identifier counters records errors in m_lastDataFillerError; DataFiller clears and
     * reads that field under the base controller's monitor around a blocking call. Work is done
     * under that monitor, so fills from the DataFiller thread and from per-page threads never run
     * setData concurrently.
     */
    protected void fillDataInPanel(final TreeElement pageAnchor, boolean blocking) {
        if ((pageAnchor != null) && isInitialized()) {
            if (pageAnchor.hasNeedsData()) {
                // The anchor is handed in through a setter that returns the Runnable, so the same
                // object can run inline or on its own thread.
                final Runnable receiver = new Runnable() {
                    private TreeElement m_panelAnchor = null;

                    public Runnable setPanelAnchor(TreeElement te) {
                        m_panelAnchor = te;
                        return this;
                    }

                    public void run() {
                        JScrollPane dataPanel = getDataPanel(m_panelAnchor.getPageNode());
                        Container rawPanel = (Container)dataPanel.getViewport().getView();
                        synchronized (getBaseController()) {
                            // Without identifier counters the page is filled by a query using the
                            // qualifier, sort, history and lock settings; errors are kept for
                            // DataFiller instead of being thrown.
                            if (m_identifierCounters == null) {
                                try {
                                    getBaseController().setData(rawPanel,
                                                                m_qualifierList,
                                                                m_sortCriteria,
                                                                m_historyTimestamp, m_needLock);
                                } catch (Throwable thr) {
                                    m_lastDataFillerError = thr;
                                } finally {
                                    // The controller's refresh and new-qualification flags are
                                    // cleared even when setData fails, so each flag applies to one
                                    // fill only.
                                    if (getBaseController().getRefresh())
                                        getBaseController().setRefresh(false);
                                    if (getBaseController().hasNewQualification())
                                        getBaseController().setNewQualification(false);
                                }
                            } else if (m_counterTable != null) {
                                if (m_asyncRequester == null)
                                    getBaseController().setData(rawPanel, m_counterTable);
                                else
                                    m_asyncRequester.refresh(rawPanel);
                            }
                            // Runs inside the monitor after the fill, so the row count reflects
                            // the data just set.
                            displayTableRowAmount();
                        }
                        // Reached after a completed fill or a caught setData error. An exception
                        // from the counter-table branch skips this, so the page still needs data.
                        m_panelAnchor.setNeedsData(false);
                    }

                }.setPanelAnchor(pageAnchor);

                // A blocking fill runs on the caller's thread; otherwise a daemon thread named
                // after the page label does the work.
                if (blocking)
                    receiver.run();
                else {
                    Thread receiveDataThread = new Thread(receiver);
                    receiveDataThread.setName("DataPanelFiller(" + pageAnchor + ")");
                    receiveDataThread.setDaemon(true);
                    receiveDataThread.start();
                }
            }
        }
    }


    protected void fillInTreeElements(JTree source, ArrayList target) {
        // Appends without clearing the list, in postorder: children come before their parent, so a
        // page A with child B yields B, A. The plain root node is left out.
        DefaultTreeModel model = (DefaultTreeModel)source.getModel();
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)model.getRoot();
        Enumeration e = dmtn.postorderEnumeration();
        Object nextItem = null;
        while (e.hasMoreElements()) {
            nextItem = e.nextElement();
            if (nextItem instanceof TreeElement)
                target.add(nextItem);
        }
    }


    protected void displayPanel(TreeElement selected) {
        // A null selection is ignored; otherwise the page switch always runs on the event dispatch
        // thread, directly when already on it and queued otherwise.
        if (selected != null) {
            /**
             * Helper class to display data in a panel. All these are done via the GUI thread.
             */
            Runnable runner = new Runnable() {

                private TreeElement m_selected = null;

                Runnable setData(TreeElement te) {
                    m_selected = te;
                    return this;
                }

                public void run() {
                    JScrollPane currentPanel = null;

                    // The header shows the page label even when no layout exists for the page.
                    getDataAreaHeader().setText(m_selected.toString());
                    if ((currentPanel = getDataPanel(m_selected.getPageNode())) != null) {
                        String dsgValuesFor = "";
                        for (int c = 0; c < getDataAreaTarget().getComponentCount(); c++) {
                            Component comp = getDataAreaTarget().getComponent(c);
                            comp.setVisible(false);
                            getDataAreaTarget().remove(comp);
                        }
                        // The new page is hidden while it is added and laid out, then shown.
                        currentPanel.setVisible(false);
                        getDataAreaTarget().add(currentPanel, BorderLayout.CENTER);
                        getDataAreaTarget().revalidate();
                        currentPanel.setSize(100, 100);
                        currentPanel.setVisible(true);
                        currentPanel.revalidate();

                        // Only group pages get a values-for text. It comes from the layout engine
                        // and is put into the "Values_for" format, through MessageFormat when the
                        // format contains {0} and appended after a space otherwise. Any failure
                        // leaves the text empty.
                        if (isGroupView(m_selected.getPageNode())) {
                            try {
                                dsgValuesFor = getBaseController().getLayoutEngine().getDSGCounterDescription(currentPanel);
                                if (dsgValuesFor != null) {
                                    String format = resNLSB0.getString("Values_for");
                                    if (format != null) {
                                        if (format.indexOf("{0}") != -1)
                                            dsgValuesFor = MessageFormat.format(format, dsgValuesFor);
                                        else
                                            dsgValuesFor = format + " " + dsgValuesFor;
                                    }
                                } else
                                    dsgValuesFor = "";
                            } catch (Throwable e) {
                            };
                        }
                        getValuesForLabel().setText(dsgValuesFor);
                        // The label is hidden when the text is blank, so member pages show no
                        // empty line.
                        getValuesForLabel().setVisible((dsgValuesFor != null) && (dsgValuesFor.trim().length() > 0));

                        // The data is fetched in the background after the page is visible, so the
                        // switch does not wait for it.
                        fillDataInPanel(m_selected, false);
                        getDataAreaTarget().revalidate();
                        getDataAreaTarget().repaint();
                        displayTableRowAmount();
                    }

                }

            }.setData(selected);
            if (SwingUtilities.isEventDispatchThread())
                runner.run();
            else
                SwingUtilities.invokeLater(runner);
        }
    }


    /**
     * Depth-first search returning the first Table found, or null when there is none.
     */
    private Table getTableOnPanel(Component comp) {
        Table ret = null;
        if (comp instanceof Table)
            ret = (Table)comp;
        else if (comp instanceof Container) {
            Container sub = (Container)comp;
            int i = 0;
            while ((ret == null) && (i < sub.getComponentCount())) {
                ret = getTableOnPanel(sub.getComponent(i));
                i++;
            }
        }
        return ret;

    }

    void displayTableRowAmount() {
        // Enabled only when the "debug.showRowCount" property, trimmed and lowercased, starts with
        // "y"; the default is "no".
        if (m_showRowCount == null)
            m_showRowCount = new Boolean(NLSUtilities.toLowerCase(System.getProperty("debug.showRowCount", "no").trim()).startsWith("y"));
        if (m_showRowCount) {
            Runnable runner = new Runnable() {
                public void run() {
                    String message = "", name = null;
                    Table baseTable = null;
                    try {
                        name = getDataAreaHeader().getText();
                        if (name.equals(getDataAreaHeader().getText())) {
                            baseTable = getTableOnPanel(getDataAreaPanel());
                            Component scan = SingleDataPanel.this;
                            // The message goes to the status line of the nearest PMFrame ancestor.
                            // It stays empty unless the first table is backed by a
                            // CounterTableModel with rows, so a page without such a table clears
                            // the previous text. Failures are ignored.
                            while (scan != null)
                                if (scan instanceof PMFrame) {
                                    if ((baseTable != null) && (baseTable.getTable().getModel() instanceof CounterTableModel) &&
                                        (baseTable.getTable().getModel().getRowCount() > 0))
                                        message = MessageFormat.format("  The ''{0}'' table has {1} rows.", name, new Integer(baseTable.getTable().getModel().getRowCount()));
                                    ((PMFrame)scan).getStatusLine().getBaseControl().setText(message);
                                    break;
                                } else
                                    scan = scan.getParent();
                        }
                    } catch (Throwable e) {};
                }
            };
            // Status line updates are always made on the event dispatch thread.
            if (SwingUtilities.isEventDispatchThread())
                runner.run();
            else
                SwingUtilities.invokeLater(runner);
        }
    }

    public void expandAllTreeNodes() {
        JTree usedTree = null;

        try {
            if (m_groupView)
                usedTree = getGroupViewTree();
            else
                usedTree = getMemberViewTree();;

            // getRowCount grows as rows are expanded, so rows revealed during the loop are visited
            // too and all levels end up expanded.
            for (int i = 0; i < usedTree.getRowCount(); i++) {
                TreePath tp = usedTree.getPathForRow(i);
                usedTree.expandPath(tp);
            }
        } catch (Throwable e) {}

    }
    
    /**
     * Shows the accessibility focus border on the tree scroll pane while the tree has focus, and
     * restores the scroll pane's original border when focus leaves.
     */
    private class SingleDataPanelTreeFocusListener implements FocusListener {

        private Border defaultBorder;
        private Border focusBorder;

        private SingleDataPanelTreeFocusListener(Border defaultBorder) {
            this.focusBorder = AccessibilityHelper.getFocusBorderFor(JScrollPane.class);
            this.defaultBorder = defaultBorder;
        }
        
        public void focusGained(FocusEvent e) {
            getTreeScollPane().setBorder(focusBorder);
        }

        public void focusLost(FocusEvent e) {
            getTreeScollPane().setBorder(defaultBorder);
        }

    }

}

/*
 * Swing main window for configuring monitored servers, instances and databases: a tree on the
 * left, a list or details panel on the right, a status line and restart hint at the bottom, and a
 * menu bar whose middle menu is rebuilt for the selected node. Every window, menu, popup, tree and
 * mouse event, and every model change notification, goes to one shared EventHandler. Commands
 * become calls on a ModelSwingProxy that carry a ResultHandlerBase subclass, which is called back
 * with the outcome. The handler shows warnings, reports success or failure, and can reopen the
 * originating dialog prefilled for a retry, while tree updates arrive separately through
 * modelChanged. At first display the frame requests the server list, builds the tree and connects
 * each server, which leads into master database creation when a server has none.
 */
package com.ibm.db2pm.peconfig.frame;

import com.ibm.db2pm.peconfig.dialogs.AddDatabaseDlg;
import com.ibm.db2pm.peconfig.dialogs.AddLocalInstanceDlg;
import com.ibm.db2pm.peconfig.dialogs.AddRemoteInstanceDlg;
import com.ibm.db2pm.peconfig.dialogs.CreateMasterDatabaseDlg;
import com.ibm.db2pm.peconfig.dialogs.ErrorMessageDlg;
import com.ibm.db2pm.peconfig.dialogs.OptionalInformationDlg;
import com.ibm.db2pm.peconfig.model.MasterDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredInstance;
import com.ibm.db2pm.peconfig.model.MonitoredLocalInstance;
import com.ibm.db2pm.peconfig.model.MonitoredRemoteInstance;
import com.ibm.db2pm.peconfig.model.PEConfigModel;
import com.ibm.db2pm.peconfig.model.PEConfigModelException;
import com.ibm.db2pm.peconfig.model.PEConfigModelItem;
import com.ibm.db2pm.peconfig.model.PEConfigModelListener;
import com.ibm.db2pm.peconfig.model.PEConfigWarning;
import com.ibm.db2pm.peconfig.model.PEServer;
import com.ibm.db2pm.server.sp.Constant;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.util.ClientUtility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * 
 * This is the main frame, which is the base for PEConfigGUI.
 * 
 */
public class ConfigFrame extends JFrame {

  /**
   * name of the properties file loaded into the system properties at startup
   */
  private static final String PECONFIGGUI_PROPS_FILE = "peconfiggui.props";

  /**
   * Base resource path of the about image; showAboutDlg appends a language and country suffix, a
   * language suffix or nothing, and then SPLASH_SCREEN_EXT.
   */
  private static final String SPLASH_SCREEN_PATH = "/com/ibm/db2pm/peconfig/resources/pes_splash";
  
  private static final String SPLASH_SCREEN_EXT = ".gif";
  
  /**
   * possible keys in the PEConfigSettings
   */
  private static final String KEY_BOUNDS = "frame.bounds";
  /**
   * Written by dispose from the current divider position and read back by getSplitPane, which
   * passes 150 as the fallback.
   */
  private static final String KEY_SPLITLOC = "splitpane.dividerlocation";

  /**
   * possible action commands
   */
  private static final String CMD_ADD_LINSTANCE = "cmd.add.linstance"; //$NON-NLS-1$
  /**
   * Each command string becomes an item's actionCommand when a menu is built and is matched in
   * EventHandler.actionPerformed, so a command behaves the same from the menu bar, the selected
   * menu or a popup.
   */
  private static final String CMD_ADD_RINSTANCE = "cmd.add.rinstance"; //$NON-NLS-1$
  private static final String CMD_ADD_DATABASE = "cmd.add.database"; //$NON-NLS-1$
  private static final String CMD_ADD_ALLDBS = "cmd.add.alldatabases"; //$NON-NLS-1$
  private static final String CMD_REMOVE_ALLDBS = "cmd.remove.alldatabases"; //$NON-NLS-1$
  private static final String CMD_INST_CHANGE = "cmd.instance.change"; //$NON-NLS-1$
  private static final String CMD_INST_DROP = "cmd.instance.drop"; //$NON-NLS-1$
  private static final String CMD_INST_ENABLE = "cmd.instance.enable"; //$NON-NLS-1$
  private static final String CMD_INST_DISABLE = "cmd.instance.disable"; //$NON-NLS-1$
  /**
   * Offered in the instance menu, enabled only while the instance itself is enabled.
   */
  private static final String CMD_INST_RESTART = "cmd.instance.restart"; //$NON-NLS-1$
  private static final String CMD_DB_REMOVE = "cmd.database.remove"; //$NON-NLS-1$
  private static final String CMD_DB_EVENTMON = "cmd.database.event.monitor"; //$NON-NLS-1$
  private static final String CMD_REFRESH = "cmd.refresh"; //$NON-NLS-1$
  private static final String CMD_EXIT = "cmd.exit"; //$NON-NLS-1$
  private static final String CMD_ABOUT = "cmd.about"; //$NON-NLS-1$
  private static final String CMD_HELP = "cmd.help"; //$NON-NLS-1$

  /**
   * Not a menu command: it is set on the help button inside the event monitor settings dialog,
   * whose clicks reach the same actionPerformed.
   */
  private static final String CMD_EVMON_HELP = "cmd.evmon.help"; //$NON-NLS-1$

  /**
   * Created lazily by getModelProxy, which also registers the event handler as model listener;
   * dispose removes that listener and cleans the proxy up.
   */
  private ModelSwingProxy m_modelProxy = null;

  /**
   * list of servers
   */
  protected ArrayList m_serverList = null;//ArrayList of PEServer objects

  /**
   * Event handler instance for all UI events to be handled by ConfigFrame
   */
  private EventHandler m_eventHandler = null;

  /**
   * Built once by getXMLMenuBar; the menu at index 1 is swapped out by setSelectedMenu on every
   * selection change.
   */
  private XMLMenuBar m_menuBar = null;

  /**
   * Left side holds the tree; the right side is replaced by displayPanelForNode each time a node
   * is selected.
   */
  private JSplitPane m_splitPane = null;
  private JTree m_tree = null;
  private JLabel m_statusLine = null;
  /**
   * Stays hidden until checkForRestart finds a running server; no code in this class hides it
   * again.
   */
  private JLabel m_restartLabel = null;
  /**
   * Its root is replaced as a whole when the initial server list arrives or the first server is
   * added through modelChanged.
   */
  private DefaultTreeModel m_treeModel = null;

  /**
   * The list and details panels are created on first use and reused, each time wrapped in a fresh
   * scroll pane by displayPanelForNode.
   */
  private DatabaseListPanel m_databaseList = null;
  private InstanceListPanel m_instanceList = null;
  private ItemDetailsPanel m_detailsPanel = null;
  /**
   * Set by the ServerSetupResultHandler constructor used for master database creation, and read
   * when a code 4 error asks about an existing performance database.
   */
  private MasterDatabase m_masterDatabase = null;

  /**
   * default constructor
   */
  public ConfigFrame() {
    super();

    // Builds every component here, so the frame is complete but its tree is empty until
    // setVisible(true) requests the servers.
    initialize();
  }

  /**
   * Routes every plain dispose request, including window closing and the Exit command, through the
   * confirmation dialog.
   */
  public void dispose() {
    dispose (false);
  }

  /**
   * checks or better confirms the disposing of the frame
   * 
   * @param suppressConfirmation
   *          true to skip confirmation (force disposing of the windows),
   *          otherwise false
   */
  protected void dispose(boolean suppressConfirmation) {

    // Short-circuit: with suppressConfirmation true no dialog is shown; otherwise only a Yes
    // answer proceeds and No leaves the frame open.
    if (suppressConfirmation
        || JOptionPane.showConfirmDialog(this, NLS.get("FRAME_EXITCONFIRM"),
            NLS.get("FRAME_EXIT"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

      JavaHelp.shutdownHelp();

      // Saves bounds and divider location before the components are taken apart, so the next start
      // restores them in initialize and getSplitPane.
      PersistencySettings.getDefaultInstance().setRectangle(KEY_BOUNDS, getBounds());
      PersistencySettings.getDefaultInstance().setInteger(KEY_SPLITLOC,
          getSplitPane().getDividerLocation());

      // Disconnects each connected server; any failure is swallowed so that shutdown continues
      // with the remaining servers.
      if (m_serverList != null) {
        Iterator i = m_serverList.iterator();
        PEServer server = null;

        while (i.hasNext()) {
          server = (PEServer) i.next();
          if (server.isConnected()) {
            try {
              PEConfigModel.getModel().disconnectFromServer(server, null);
            } catch (Throwable e) {
            }
          }
        }
        // Setting the list to null also restores the state setVisible treats as not yet loaded.
        m_serverList.clear();
        m_serverList = null;
      }
      // Detaches the shared handler from the list panels before they are disposed, so no mouse
      // events reach a closing frame.
      if (m_databaseList != null) {
        m_databaseList.removeMouseListener(getEventHandler());
        m_databaseList.dispose();
      }
      if (m_instanceList != null) {
        m_instanceList.removeMouseListener(getEventHandler());
        m_instanceList.dispose();
      }
      // Stops model notifications, then lets the proxy clean up.
      getModelProxy().removeModelListener(getEventHandler());
      getModelProxy().cleanUp();

      getTree().removeTreeSelectionListener(getEventHandler());
      getTree().removeMouseListener(getEventHandler());

      // Calls JFrame's own disposal, not the no-argument override in this class, so no second
      // confirmation appears.
      super.dispose();

      // A top-level frame has no parent, so when run standalone the JVM ends here once the window
      // is gone.
      if (getParent() == null) {
        System.exit(0);
      }
    }
  }

  /**
   * shows or hides the frame
   * 
   * @param visible
   *          true to make be visible, otherwise false
   */
  public void setVisible(boolean visible) {
    // The frame is shown first, so the server request below runs with the window already on
    // screen.
    super.setVisible(visible);

    // Only the first showing triggers the load; once the result handler stores the server list,
    // later calls just show or hide the frame.
    if (visible && this.m_serverList == null) {
      getModelProxy().getPEServers(new InitialDataResultHandler());
    }
  }

  /**
   * initialize the frame
   */
  private void initialize() {
    // The order matters: properties and help come first, then stored bounds, then layout, and the
    // menu bar must be installed before setSelectedMenu replaces its menu at index 1.
    Rectangle bounds = null;
    JPanel bottom = new JPanel();

    // Loads the properties file into the system properties before help is initialized and the
    // stored settings are read.
    readProperties();
    JavaHelp.initializeHelp();

    // With no stored bounds this is null and the frame falls back to 500 by 400 pixels centered on
    // the screen.
    bounds = PersistencySettings.getDefaultInstance().getRectangle(KEY_BOUNDS, null);

    // Closing the window does nothing by itself; the window listener's windowClosing calls
    // dispose, which asks for confirmation.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    this.addWindowListener(getEventHandler());
    this.setTitle(NLS.get("FRAME_TITLE"));
    this.setIconImage(IconStorage.getIconApplication().getImage());
    if (bounds != null) {
      this.setBounds(bounds);
    } else {
      this.setSize(500, 400);
      this.setLocationRelativeTo(null);
    }

    bottom.setName("Bottom Panel");
    bottom.setLayout(new BorderLayout());
    // Restart hint on the left and status text filling the rest of the bottom strip.
    bottom.add(getRestartLabel(), BorderLayout.WEST);
    bottom.add(getStatusLineLabel(), BorderLayout.CENTER);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(getSplitPane(), BorderLayout.CENTER);
    getContentPane().add(bottom, BorderLayout.SOUTH);

    this.setJMenuBar(getXMLMenuBar());
    // Passing null builds a menu holding only its title, which setSelectedMenu disables, so
    // nothing is offered before a node is selected.
    setSelectedMenu(null);
  } // initialize

  /**
   * read properties
   */
  private void readProperties() {
    // A relative name, so the file is looked up in the process's working directory.
    File f = new File(PECONFIGGUI_PROPS_FILE);
    InputStream is = null;
    // A missing file makes the constructor throw FileNotFoundException, an IOException, which is
    // printed; startup continues without the extra properties.
    try {
      is = new FileInputStream(f);
      if (is != null)
        System.getProperties().load(is);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // The stream is closed in finally whether loading succeeded or not; a failing close is
      // ignored.
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
        }
      }
    }
  }

  /**
   * get the menu bar for this frame
   * 
   * @return XMLMenuBar
   */
  private XMLMenuBar getXMLMenuBar() {
    Element root = null, elem = null;
    // One-element array so createItem can advance the same id counter; ids here run root 1,
    // PEConfig menu 2 and its title 3, Refresh 4 and 5, Exit 6 and 7, selected menu 8 and 9, Help
    // menu 10 and 11, then items 12 to 15.
    int[] id = { 1 };

    // Built once; later calls return the cached bar, or null if construction failed.
    if (m_menuBar == null) {
      try {
        root = new Element(null, "MenuBar", id[0]++);
        root.setAttribute("seperator", "no");

        // peconfig menu
        elem = new Element(root, "Menu", id[0]++);
        elem.addChild(new Data(elem, NLS.get("FRAME_MENU_PECONFIG"), id[0]++));
        createItem(elem, NLS.get("FRAME_MENU_REFRESH"), CMD_REFRESH, true, id);
        createItem(elem, NLS.get("FRAME_MENU_EXIT"), CMD_EXIT, true, id);
        root.addChild(elem);

        // contextual menu
        elem = new Element(root, "Menu", id[0]++);
        // The selected menu starts with only its title; it sits at index 1, the position
        // setSelectedMenu replaces.
        elem.addChild(new Data(elem, NLS.get("FRAME_MENU_SELECTED"), id[0]++));
        root.addChild(elem);

        // help menu
        elem = new Element(root, "Menu", id[0]++);
        elem.addChild(new Data(elem, NLS.get("FRAME_MENU_HELP"), id[0]++));
        createItem(elem, NLS.get("FRAME_MENU_HELP"), CMD_HELP, true, id);
        createItem(elem, NLS.get("FRAME_MENU_ABOUT"), CMD_ABOUT, true, id);
        root.addChild(elem);

        m_menuBar = new XMLMenuBar(root);
        // The bar forwards its items' action commands to the shared handler.
        m_menuBar.addActionListener(getEventHandler());
      }
      catch (Throwable thr) {
        thr.printStackTrace();
      }
    }

    return m_menuBar;
  }

  /**
   * create the menu item and add it to the specified menu
   * 
   * @param menu
   *          The specified menu
   * @param text
   *          The text on the specified menu item
   * @param actionCommand
   *          The action command of the specified menu item
   * @param enabled
   *          To initially enable or disable the specified menu item
   * @param id
   *          Single-element array holding the next element id, incremented here
   */
  private void createItem(Element menu, String text, String actionCommand, boolean enabled,
      int[] id) {
    // Each item uses two ids, one for the Item element and one for its text Data child, so passing
    // the same array keeps ids unique within a menu.
    Element item = new Element(menu, "Item", id[0]++);

    item.setAttribute("actionCommand", actionCommand);
    // The XML attribute carries the flag as on or off rather than a boolean.
    item.setAttribute("enabled", enabled ? "on" : "off");
    item.addChild(new Data(item, text, id[0]++));
    menu.addChild(item);
  }

  /**
   * set the selected menu for the specified node
   * 
   * @param node
   *          The selected node to create the menu for
   */
  protected void setSelectedMenu(ConfigTreeNode node) {
    // With no node the type is -1, which matches no case in createSelectedNodeElement, giving a
    // title-only menu.
    Element newMenu = createSelectedNodeElement(node != null ? node.getNodeType() : -1,
        node != null ? node.getData() : null);
    XMLMenu currentMenu = null;

    // If the menu cannot be built, currentMenu stays null and the old selected menu is left in
    // place.
    try {
      currentMenu = new XMLMenu(newMenu);
      currentMenu.removeMenuIcons();
      currentMenu.addActionListener(getEventHandler());
    }
    catch (Throwable thr) {
    }

    if (currentMenu != null) {
      // A menu with one child holds only its title, so it is shown disabled rather than empty.
      if (newMenu.getNumberOfChildren() <= 1) {
        currentMenu.setEnabled(false);
      }

      // Replaces the menu at index 1, then revalidates and repaints, because a menu bar does not
      // lay out again by itself after a child swap.
      getJMenuBar().remove(1);
      getJMenuBar().add(currentMenu, 1);
      getJMenuBar().revalidate();
      getJMenuBar().repaint();
    }
  }

  /**
   * create the "selected" menu element for the specified node
   * 
   * @param nodeType
   *          The type of the specified node
   * @param data
   *          The data of the selected node
   */
  protected Element createSelectedNodeElement(int nodeType, Object data) {
    boolean onlyRemote = true;
    Element newMenu = null;
    int[] id = { 1 };

    // A fresh id counter per menu, starting with the Menu element and its title Data.
    newMenu = new Element(null, "Menu", id[0]++);
    newMenu.addChild(new Data(newMenu, NLS.get("FRAME_MENU_SELECTED"), id[0]++));

    // The node type decides which items follow the title; any other type returns a menu with just
    // the title.
    switch (nodeType) {
    case ConfigTreeNode.TYPE_INSTANCE_FOLDER: // instances folder

      if (data != null) {
        Iterator i = ((ArrayList) data).iterator();
        MonitoredInstance instance;
        while (i.hasNext() && onlyRemote) {
          instance = (MonitoredInstance) i.next();
          onlyRemote = instance instanceof MonitoredRemoteInstance;
        }
      }
      // For the instances folder only adding a remote instance is offered here.
      createItem(newMenu, NLS.get("FRAME_MENU_ADDREMINST"), CMD_ADD_RINSTANCE, true, id);
      break;
    case ConfigTreeNode.TYPE_DATABASE_FOLDER: // databases folder
      createItem(newMenu, NLS.get("FRAME_MENU_ADDDB"), CMD_ADD_DATABASE, true, id);
      createItem(newMenu, NLS.get("FRAME_MENU_ADDALLDBS"), CMD_ADD_ALLDBS, true, id);
      // The remove-all item is added only when folder data exists; it is enabled only if the
      // owning instance already monitors at least one database.
      if (data != null) {
        try {
          boolean enabled = false;
          MonitoredInstance inst = null;
          // Finds the folder node by its data, and the folder's parent node holds the instance;
          // any exception along this path leaves the item out.
          ConfigTreeNode node = getNodeOfItem(data);
          inst = (MonitoredInstance) ((ConfigTreeNode) node.getParent()).getData();

          if (inst.getMonitoredDatabases().hasNext()) {
            enabled = true;
          }
          createItem(newMenu, NLS.get("FRAME_MENU_REMALLDBS"), CMD_REMOVE_ALLDBS, enabled, id);
        }
        catch (Exception e) {
        }
      }

      break;
    case ConfigTreeNode.TYPE_INSTANCE: // instance
      createItem(newMenu, NLS.get("FRAME_MENU_CHANGEINST"), CMD_INST_CHANGE, true, id);
      createItem(newMenu, NLS.get("FRAME_MENU_DROPINST"), CMD_INST_DROP, true, id);

      // Offers Disable for an enabled instance and Enable otherwise; restart is enabled only for
      // an enabled instance, e.g. a disabled one gets Enable plus a greyed Restart Monitoring.
      boolean isEnabled = ((MonitoredInstance) data).isEnabled();
      if (isEnabled) {
        createItem(newMenu, NLS.get("FRAME_MENU_DISABLEINST"), CMD_INST_DISABLE, true, id);
      }
      else {
        createItem(newMenu, NLS.get("FRAME_MENU_ENABLEINST"), CMD_INST_ENABLE, true, id);
      }
      createItem(newMenu, NLS.get("FRAME_MENU_RESTART_MONITORING"), CMD_INST_RESTART, isEnabled, id);
      break;
    case ConfigTreeNode.TYPE_DATABASE: // database
      createItem(newMenu, NLS.get("FRAME_MENU_REMDB"), CMD_DB_REMOVE, true, id);
      createItem(newMenu, NLS.get("FRAME_MENU_EVENTMON"), CMD_DB_EVENTMON, true, id);
      break;
    }

    return newMenu;
  }

  /**
   * check if the user has to restart maintain processes
   */
  protected void checkForRestart() {
    // Runs at most until the label is shown: once visible, later successes skip the check and the
    // dialog appears only once.
    if (!getRestartLabel().isVisible()) {

      boolean warn = false;
      PEServer server = getCurrentServer();

      try {
        // A warning is raised only when the current server reports itself running; an exception
        // from that check counts as not running.
        if (server != null && server.isPEServerRunning()) {
          warn = true;
        }
      }
      catch (Throwable thr) {
        warn = false;
      }

      if (warn) {
        getRestartLabel().setVisible(true);
        JOptionPane.showMessageDialog(this, NLS.get("FRAME_MSGRESTART"), NLS
            .get("FRAME_TITLERESTART"), JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }

  /**
   * get the currently selected PE server instance object
   * 
   * @return Server instance object
   */
  protected PEServer getCurrentServer() {
    // Starts at the selected node and walks up through parents until it reaches a server node;
    // with no selection, or a failing cast, it returns null.
    PEServer ret = null;
    ConfigTreeNode node = null;

    try {
      node = (ConfigTreeNode) getTree().getLastSelectedPathComponent();
      while (ret == null && node != null) {
        if (ConfigTreeNode.TYPE_SERVER == node.getNodeType()) { // server node
          ret = (PEServer) node.getData();
        }
        else {
          node = (ConfigTreeNode) node.getParent();
        }
      }
    }
    catch (Throwable thr) {
    }

    return ret;
  }

  /**
   * get the node of the specified model item (PEServer,
   * MonitoredInstance or MonitoredDatabase).
   * 
   * @param data
   *          The data object for the client tree (PEServer, MonitoredInstance,
   *          MonitoredDatabase) to get the node for
   * @return The specified data object's ConfigTreeNode.
   */
  protected ConfigTreeNode getNodeOfItem(Object data) {
    ConfigTreeNode ret = null;
    ConfigTreeNode node;
    Enumeration e;

    // Compares by identity, not equals, over a postorder walk of the whole tree and returns the
    // first match; null data returns null.
    if (data != null) {
      e = ((ConfigTreeNode) getTreeModel().getRoot()).postorderEnumeration();
      while (e.hasMoreElements()) {
        node = (ConfigTreeNode) e.nextElement();
        if (node.getData() == data) {
          ret = node;
          break;
        }
      }
    }

    return ret;
  }

  /**
   * get the event handler. It is created if necessary.
   * 
   * @return The EventHandler instance
   */
  protected EventHandler getEventHandler() {
    // One handler serves every listener role, so listener removal in dispose must pass this same
    // instance.
    if (m_eventHandler == null) {
      m_eventHandler = new EventHandler();
    }
    return m_eventHandler;
  }

  /**
   * create (if necessary) the splitter frame and return it
   * 
   * @return The splitter frame
   */
  protected JSplitPane getSplitPane() {
    int splitPos = 0;
    JLabel dummy = null;
    JScrollPane scroller = null;

    if (m_splitPane == null) {
      // The stored divider location, with 150 passed as the fallback when none was saved.
      splitPos = PersistencySettings.getDefaultInstance().getInteger(KEY_SPLITLOC, 150);

      m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
      m_splitPane.setName("Split pane");

      scroller = new JScrollPane(getTree());
      scroller.setName("Tree scroll pane");
      m_splitPane.setLeftComponent(scroller);

      // An empty label in a scroll pane holds the right side until displayPanelForNode shows a
      // real panel.
      dummy = new JLabel();
      dummy.setName("Placeholder label");
      dummy.setText("");
      scroller = new JScrollPane(dummy);
      scroller.setName("Dummy scroll pane");
      m_splitPane.setRightComponent(scroller);

      // Applied after both sides are set, so the stored position is not overwritten by the initial
      // layout.
      m_splitPane.setDividerLocation(splitPos);
    }
    return m_splitPane;
  }

  /**
   * create (if necessary) the tree and return it
   * 
   * @return The tree
   */
  protected JTree getTree() {
    if (m_tree == null) {
      m_tree = new JTree();
      m_tree.setName("Configuration tree");
      m_tree.setVisible(true);
      // getTreeModel creates the model lazily, so the tree and the frame share one model instance.
      m_tree.setModel(getTreeModel());
      m_tree.setCellRenderer(new ConfigTreeCellRenderer());
      // The root is only a container for server nodes, so it is hidden and handles are drawn for
      // the top-level server rows.
      m_tree.setRootVisible(false);
      m_tree.setShowsRootHandles(true);
      // Single selection, because every lookup of the current server, instance or database reads
      // only the last selected node.
      m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      m_tree.addTreeSelectionListener(getEventHandler());
      m_tree.addMouseListener(getEventHandler());
    }
    return m_tree;
  }

  /**
   * create (if necessary) the status line label at the bottom
   * 
   * @return The status-line label
   */
  protected JLabel getStatusLineLabel() {
    if (m_statusLine == null) {
      m_statusLine = new JLabel();
      m_statusLine.setName("Status line");
      // An HTML non-breaking space gives the label non-empty text, so it keeps a line's height
      // before the first status message.
      m_statusLine.setText("<html>&nbsp;"); //$NON-NLS-1$
      m_statusLine.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
          BorderFactory.createEmptyBorder(0, 5, 0, 5)));
    }
    return m_statusLine;
  }

  /**
   * create (if necessary) the restart label at the bottom
   * 
   * @return The restart label
   */
  protected JLabel getRestartLabel() {
    if (m_restartLabel == null) {
      m_restartLabel = new JLabel();
      m_restartLabel.setName("Restart label");
      m_restartLabel.setText("<html>" + NLS.get("FRAME_LABELRESTART")); //$NON-NLS-2$//$NON-NLS-1$
      m_restartLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
          BorderFactory.createEmptyBorder(0, 5, 0, 5)));
      m_restartLabel.setIcon(IconStorage.getIconRestart());
      // Starts hidden; checkForRestart makes it visible.
      m_restartLabel.setVisible(false);
    }
    return m_restartLabel;
  }

  protected ModelSwingProxy getModelProxy() {
    if (m_modelProxy == null) {
      // The proxy receives this frame, and the shared handler becomes its model listener so
      // modelChanged sees model updates.
      m_modelProxy = new ModelSwingProxy(this);
      m_modelProxy.addModelListener(getEventHandler());
    }
    return m_modelProxy;
  }

  protected DefaultTreeModel getTreeModel() {
    if (m_treeModel == null) {
      // Placeholder root until the initial data handler or modelChanged installs a root built from
      // servers.
      m_treeModel = new DefaultTreeModel(new ConfigTreeNode(1));
    }
    return m_treeModel;
  }

  protected DatabaseListPanel getDatabaseListPanel() {
    if (m_databaseList == null) {
      m_databaseList = new DatabaseListPanel();
      m_databaseList.addMouseListener(getEventHandler());
      if (m_databaseList.getParent() instanceof JViewport) {
        m_databaseList.getParent().addMouseListener(getEventHandler());
      }
    }
    return m_databaseList;
  }

  protected InstanceListPanel getInstanceListPanel() {
    if (m_instanceList == null) {
      m_instanceList = new InstanceListPanel();
      m_instanceList.addMouseListener(getEventHandler());
    }
    return m_instanceList;
  }

  /**
   * One details panel serves server, instance and database nodes; displayPanelForNode tells it
   * which node to show.
   */
  protected ItemDetailsPanel getDetailsPanel() {
    if (m_detailsPanel == null) {
      m_detailsPanel = new ItemDetailsPanel();
    }
    return m_detailsPanel;
  }

  private void showOutstandingMigrationDlg() {
    // Called from ServerSetupResultHandler when a server reports an existing V2 master database.
    OptionalInformationDlg.show(this, NLS.get("FRAME_OUTSTANDING_MIGRATION_DLG_TITLE"), NLS
        .get("FRAME_OUTSTANDING_MIGRATION_DLG_TEXT"), "OutstandingMigrationDialog");
  }

  /**
   * EventHandler to the ConfigFrame
   * <p>
   * This is an inner class to ConfigFrame, as it needs to have access to the
   * internals of the ConfigFrame
   */
  private class EventHandler extends WindowAdapter implements ActionListener, TreeSelectionListener,
      MouseListener, PEConfigModelListener {

    /**
     * Set only while the event monitor dialog is open, so the help command can anchor the help
     * window to that modal dialog; null otherwise.
     */
    private JDialog mEventMonitorSettingsDlg = null;
    //
    // action listener interface
    //
    public void actionPerformed(ActionEvent evt) {
      // Dispatches on the action command string, so menu bar items, the selected menu, popups and
      // the dialog's help button all arrive here.
      String command = evt.getActionCommand();
      if (CMD_EXIT.equals(command)) {
        dispose();
      }
      else if (CMD_REFRESH.equals(command)) {
        // Refreshing never asks for a restart; tree changes arrive through modelChanged.
        getModelProxy().refreshAllServer(new ResultHandlerBase(false));
      }
      else if (CMD_ADD_LINSTANCE.equals(command)) {
        // First fetches defaults from the model; the DialogDataSetter then opens the add dialog,
        // prefilled if defaults came back and empty on error.
        getModelProxy().getDefaultsForAddLocalInstance(
            new DialogDataSetter(DialogDataSetter.ADDLOCALINSTANCE, null), getCurrentServer());

      }
      else if (CMD_ADD_RINSTANCE.equals(command)) {
        getModelProxy().getDefaultsForAddRemoteInstance(
            new DialogDataSetter(DialogDataSetter.ADDREMOTEINSTANCE, null), getCurrentServer());

      }
      else if (CMD_INST_CHANGE.equals(command)) {
        AddLocalInstanceDlg ldlg = null;
        AddRemoteInstanceDlg rdlg = null;
        MonitoredInstance instance = getCurrentInstance();
        MonitoredInstance result = null;

        // A local instance gets the local dialog; anything else goes to the remote dialog.
        // showDialog returns null on cancel, and then no change is sent.
        if (instance instanceof MonitoredLocalInstance) {
          ldlg = new AddLocalInstanceDlg(ConfigFrame.this);
          ldlg.setDefaultData(instance);
          ldlg.enableEditMode();
          if ((result = ldlg.showDialog()) != null) {
            getModelProxy().changeInstance(new ResultHandlerBase(false), instance, result);
          }
        }
        else {
          rdlg = new AddRemoteInstanceDlg(ConfigFrame.this, false);
          rdlg.setDefaultData((MonitoredRemoteInstance) instance);
          rdlg.enableEditMode();
          if ((result = rdlg.showDialog()) != null) {
            getModelProxy().changeInstance(new ResultHandlerBase(false), instance, result);
          }
        }
      }
      else if (CMD_INST_DROP.equals(command)) {
        MonitoredInstance instance = getCurrentInstance();
        if (instance != null) {
          // The message differs for an active instance; for a remote instance it becomes an array
          // so JOptionPane shows the text followed by the two radio buttons.
          Object message = instance.isActive() ? NLS.get("FRAME_DROPACTINST")
              : NLS.get("FRAME_DROPINST");
          JRadioButton keepButton = null;

          if (instance instanceof MonitoredRemoteInstance) {
            JRadioButton uncatButton = new JRadioButton(NLS.get("FRAME_UNCATALOG_ENTRIES"), false);
            // Keep is preselected, and the ButtonGroup makes the two options exclusive.
            keepButton = new JRadioButton(NLS.get("FRAME_KEEP_CATALOG_ENTRIES"), true);
            ButtonGroup bg = new ButtonGroup();
            bg.add(keepButton);
            bg.add(uncatButton);
            message = new Object[] { message, uncatButton, keepButton };
          }

          if (JOptionPane.showConfirmDialog(ConfigFrame.this, message, MessageFormat.format(NLS
              .get("FRAME_DROPINSTTITLE"), instance.getInstanceAlias()), JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
            // A local instance has no buttons, so true is passed.
            getModelProxy().removeInstance(new ResultHandlerBase(false), instance,
                keepButton != null ? keepButton.isSelected() : true);
          }
        }
      }
      else if (CMD_INST_ENABLE.equals(command) || CMD_INST_DISABLE.equals(command)) {
        MonitoredInstance instance = getCurrentInstance();
        if (instance != null) {
          if (CMD_INST_ENABLE.equals(command)) {
            if (JOptionPane.showConfirmDialog(ConfigFrame.this, NLS
                .get("FRAME_CONTINUE_INST_ENABLING"), NLS.get("FRAME_ENABLE_INST"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

              // The instance is stored as the retry value, so a code 4 failure can resend the
              // enable with its last flag set to true from handleResult.
              ResultHandlerBase rh = new ResultHandlerBase(ResultHandlerBase.ACTION_ENABLE_INST,
                  new Object[] { instance }, false);
              getModelProxy().setInstanceEnable(rh, instance, true, false);
            }
          }
          else {
            // Disabling needs no confirmation and has no retry.
            getModelProxy().setInstanceEnable(new ResultHandlerBase(false), instance, false, false);
          }
        }
      }
      else if (CMD_INST_RESTART.equals(command)) {
        MonitoredInstance inst = getCurrentInstance();
        if (inst != null) {
          getModelProxy().restartInstance(new ResultHandlerBase(false), inst);
        }
      }
      else if (CMD_ADD_DATABASE.equals(command)) {
        AddDatabaseDlg dlg = new AddDatabaseDlg(ConfigFrame.this);
        MonitoredDatabase database = null;
        MonitoredInstance instance = getCurrentInstance();
        // The dialog is told whether the instance is remote; the retry values keep the order
        // database, remote flag, instance, the order handleResult and handleValidResponse read
        // back.
        boolean remInst = instance instanceof MonitoredRemoteInstance;

        if ((database = dlg.showDialog(remInst)) != null) {
          getModelProxy().addDatabase(
              new ResultHandlerBase(ResultHandlerBase.ACTION_ADD_DATABASE, new Object[] {
                  database, new Boolean(remInst), instance }, false), instance, database);
        }
      }
      else if (CMD_ADD_ALLDBS.equals(command)) {
        // The instance is stored as the only retry value; handleValidResponse reads it to decide
        // on the enable hint.
        getModelProxy().addAllDatabases(
            new ResultHandlerBase(ResultHandlerBase.ACTION_ADD_ALLDBS,
                new Object[] { getCurrentInstance() }, false), getCurrentInstance());
      }
      else if (CMD_REMOVE_ALLDBS.equals(command)) {
        MonitoredInstance instance = getCurrentInstance();
        if (instance != null) {
          Object message = null;
          JRadioButton keepButton = null;

          // Same pattern as dropping an instance: a remote instance adds the uncatalog or keep
          // choice below the formatted message.
          if (instance instanceof MonitoredRemoteInstance) {
            JRadioButton uncatButton = new JRadioButton(NLS.get("FRAME_UNCATALOG_ENTRIES"), false);
            keepButton = new JRadioButton(NLS.get("FRAME_KEEP_CATALOG_ENTRIES"), true);
            ButtonGroup bg = new ButtonGroup();
            bg.add(keepButton);
            bg.add(uncatButton);
            message = new Object[] {
                MessageFormat.format(NLS.get("FRAME_DROPALLDBS"), instance.getInstanceAlias()),
                uncatButton, keepButton };
          }
          else {
            message = MessageFormat
                .format(NLS.get("FRAME_DROPALLDBS"), instance.getInstanceAlias());
          }

          if (JOptionPane.showConfirmDialog(ConfigFrame.this, message, NLS
              .get("FRAME_DROPALLDBSTITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
            // The instance is looked up again from the selection, which has not changed while the
            // modal dialog was open.
            getModelProxy().removeAllDatabases(new ResultHandlerBase(false),
                getCurrentInstance(), keepButton != null ? keepButton.isSelected() : true);
          }
        }
      }
      else if (CMD_DB_REMOVE.equals(command)) {
        MonitoredDatabase database = getCurrentDatabase();
        if (database != null) {
          Object message = null;
          JRadioButton keepButton = null;

          // The choice is offered only when the database belongs to a remote instance.
          if (database.getMonitoredInstance() instanceof MonitoredRemoteInstance) {
            JRadioButton uncatButton = new JRadioButton(NLS.get("FRAME_UNCATALOG_ENTRIES"), false);
            keepButton = new JRadioButton(NLS.get("FRAME_KEEP_CATALOG_ENTRIES"), true);
            ButtonGroup bg = new ButtonGroup();
            bg.add(keepButton);
            bg.add(uncatButton);
            message = new Object[] { NLS.get("FRAME_DROPDB"), uncatButton, keepButton };
          }
          else {
            message = NLS.get("FRAME_DROPDB");
          }

          // The title is formatted with the database name as the first argument and its alias as
          // the second.
          if (JOptionPane.showConfirmDialog(ConfigFrame.this, message, MessageFormat.format(NLS
              .get("FRAME_DROPDBTITLE"), database.getName(), database.getAlias()),
              JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
            getModelProxy().removeDatabase(new ResultHandlerBase(false), database,
                keepButton != null ? keepButton.isSelected() : true);
          }
        }
      }
      else if (CMD_DB_EVENTMON.equals(command)) {
        MonitoredDatabase database = getCurrentDatabase();
        if (database != null) {
          // One-element array used as an out parameter; it is filled only when the dialog is
          // confirmed.
          int[] eventTypeOut = new int[1];

          if (showEventMonitorSettingDlg(database, eventTypeOut) == JOptionPane.YES_OPTION) {
            getModelProxy().setEventMonitoringEnable(new ResultHandlerBase(false), database,
                eventTypeOut[0]);
          }
        }
      }
      else if (CMD_ABOUT.equals(command)) {
        showAboutDlg();
      }
      else if (CMD_HELP.equals(command)) {
        try {
          // Any failure to open help, including a Throwable, is reported in an error dialog
          // instead of leaving the command silent.
          HelpFrame.getInstance().displayHelp("cnfgui_help");
        }
        catch (Throwable thr) {
          ErrorMessageDlg dlg = new ErrorMessageDlg(ConfigFrame.this, NLS
              .get("FRMAE_HELPERR_TITLE"), NLS.get("FRAME_HELPERR_MSG"), thr);

          dlg.show();
        }
      }
      else if (CMD_EVMON_HELP.equals(command)) {
        try {
          if (mEventMonitorSettingsDlg != null) {
            // Only while the settings dialog is open; displayHelpFromModal receives the modal
            // dialog as its owner.
            HelpFrame.getInstance().displayHelpFromModal(mEventMonitorSettingsDlg, "cnfgui_event_monitor_settings");
          }
        }
        catch (Throwable thr) {
          ErrorMessageDlg dlg = new ErrorMessageDlg(ConfigFrame.this, NLS
              .get("FRMAE_HELPERR_TITLE"), NLS.get("FRAME_HELPERR_MSG"), thr);

          dlg.show();
        }
      }
    }

    public void windowClosing(WindowEvent evt) {
      // Reached because the default close operation is DO_NOTHING_ON_CLOSE; this dispose asks for
      // confirmation.
      dispose();
    }

    public void valueChanged(TreeSelectionEvent evt) {
      // The new lead path is null when the selection is cleared, and then nothing is updated.
      TreePath path = evt.getNewLeadSelectionPath();
      ConfigTreeNode node = (ConfigTreeNode) (path != null ? path.getLastPathComponent() : null);

      if (path != null && node != null) {
        // The right panel is swapped first, then the selected menu is rebuilt for the same node.
        displayPanelForNode(node);
        setSelectedMenu(node);

        // Clears the list selection on entering a folder, so getCurrentInstance and
        // getCurrentDatabase see no row until the user picks one.
        if (ConfigTreeNode.TYPE_DATABASE_FOLDER == node.getNodeType()) { // databases folder
          getDatabaseListPanel().clearSelection();
        }
        else if (ConfigTreeNode.TYPE_INSTANCE_FOLDER == node.getNodeType()) { // instances folder
          getInstanceListPanel().clearSelection();
        }
      }
    }

    //////////
    // mouse listener interface
    public void mouseClicked(MouseEvent evt) {
      if (!evt.isConsumed()) {
        if (evt.getSource() instanceof JTable) {
          // A double click with the left button on a list row jumps to the matching child node in
          // the tree.
          if (evt.getClickCount() >= 2 && (evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            try {
              ConfigTreeNode node = (ConfigTreeNode) getTree().getLastSelectedPathComponent();
              // The folder's data list and the table are assumed to share row order; no selection
              // or row -1 throws and is ignored.
              ArrayList list = (ArrayList) node.getData();
              Object item = list.get(((JTable) evt.getSource()).getSelectedRow());
              for (int i = 0; i < node.getChildCount(); i++) {
                final ConfigTreeNode child = (ConfigTreeNode) node.getChildAt(i);
                // Matched by identity with the child node's data, and only the first match is
                // selected.
                if (child.getData() == item) {
                  getTree().setSelectionPath(new TreePath(child.getPath()));
                  break;
                }
              }
            }
            catch (Throwable e) {
              /* ignore */
            }
          }
        }
      }
    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }

    public void mousePressed(MouseEvent evt) {
      // The popup trigger comes with press on some platforms and release on others, so both events
      // are checked.
      if (evt.isPopupTrigger()) {
        mousePopupTrigger(evt);
      }
    }

    public void mouseReleased(MouseEvent evt) {
      if (evt.isPopupTrigger()) {
        mousePopupTrigger(evt);
      }
    }

    public void mousePopupTrigger(MouseEvent evt) {
      TreePath tp = null;
      ConfigTreeNode node = null;
      Element menu = null;
      ConfigTreeNode selectNode = null;
      JTable table = null;
      int row = -1;

      // Three sources are handled: the tree, a list table, and the scroll pane around a panel.
      if (evt.getSource() instanceof JTree) {
        tp = getTree().getPathForLocation(evt.getX(), evt.getY());
        node = (ConfigTreeNode) getTree().getLastSelectedPathComponent();
        if (tp != null) {
          selectNode = (ConfigTreeNode) tp.getLastPathComponent();
          menu = createSelectedNodeElement(selectNode.getNodeType(), selectNode.getData());

          // A right click on another node selects it first, so menu commands, which read the
          // selection, act on the clicked node.
          if (node != selectNode) {
            getTree().setSelectionPath(tp);
          }
          // The popup appears only if the menu has items besides its title.
          if (menu.getNumberOfChildren() > 1) {
            showPopup(menu, (JTree) evt.getSource(), evt.getX(), evt.getY());
          }
        }
      }
      else if (evt.getSource() instanceof JTable) {
        node = (ConfigTreeNode) getTree().getLastSelectedPathComponent();
        if (node != null) {
          table = (JTable) evt.getSource();
          row = table.rowAtPoint(evt.getPoint());
          // Clicks outside any row give -1 and show nothing; otherwise the row under the pointer
          // is selected so commands read it.
          if (row != -1) {
            if (table.getSelectedRow() != row) {
              table.getSelectionModel().setSelectionInterval(row, row);
            }
            // a row of the instances folder is an instance, a row of the databases folder a database
            if (node.getNodeType() == ConfigTreeNode.TYPE_INSTANCE_FOLDER) {
              // A row of the instances folder is handled like an instance node, a row of the
              // databases folder like a database node, taking the row's item from the folder's
              // list.
              menu = createSelectedNodeElement(ConfigTreeNode.TYPE_INSTANCE, ((ArrayList) node
                  .getData()).get(row));
            }
            else if (node.getNodeType() == ConfigTreeNode.TYPE_DATABASE_FOLDER) {
              menu = createSelectedNodeElement(ConfigTreeNode.TYPE_DATABASE, ((ArrayList) node
                  .getData()).get(row));
            }

            if (menu != null) {
              showPopup(menu, table, evt.getX(), evt.getY());
            }
          }
        }
      }
      else if (evt.getSource() instanceof JScrollPane) {
        // Clicks on empty space around a panel get the menu of the selected tree node.
        node = (ConfigTreeNode) getTree().getLastSelectedPathComponent();
        if (node != null) {
          menu = createSelectedNodeElement(node.getNodeType(), node.getData());
          if (menu != null) {
            showPopup(menu, (JScrollPane) evt.getSource(), evt.getX(), evt.getY());
          }
        }
      }
    } // mousePopupTrigger

    //////////
    // model listener interface
    public void modelChanged(PEConfigModelItem oldOrParent, PEConfigModelItem newOrChild, int action) {
      ConfigTreeNode nodeToSelect = null;

      // Action codes as the inline comments give them: 1 added, 2 removed, 4 changed; other codes
      // are ignored.
      if (1 == action) { // item added
        if (newOrChild instanceof PEServer) {

          // The first server replaces the placeholder root and creates the server list; later
          // servers are appended under the existing root.
          if (m_serverList == null) {
            ConfigTreeNode newRoot = new ConfigTreeNode(1);
            m_serverList = new ArrayList();
            m_serverList.add(newOrChild);
            ConfigTreeNode.addTreeNodes(newRoot, newOrChild);
            getTreeModel().setRoot(newRoot);
            // getRowCount is read again on every pass, so rows revealed by expanding earlier ones
            // are expanded too: a server at row 0 with two folders grows the count to 3 and rows 1
            // and 2 follow.
            for (int row = 0; row < getTree().getRowCount(); row++) {
              getTree().expandRow(row);
            }
          }
          else {
            m_serverList.add(newOrChild);
            ConfigTreeNode.addTreeNodes((ConfigTreeNode) getTreeModel().getRoot(), newOrChild);
          }
        }
        else if (newOrChild instanceof MonitoredInstance) {
          // The parent of a new instance is its server; the node goes into the server's instances
          // folder.
          ConfigTreeNode serverNode = getNodeOfItem(oldOrParent);
          if (serverNode != null) {
            for (int i = 0; i < serverNode.getChildCount(); i++) {
              ConfigTreeNode folder = (ConfigTreeNode) serverNode.getChildAt(i);
              if (folder.getNodeType() == ConfigTreeNode.TYPE_INSTANCE_FOLDER) {
                ConfigTreeNode newInstance = new ConfigTreeNode(newOrChild);
                // The new instance node gets one folder child at once, so later database additions
                // find a folder to insert into.
                ConfigTreeNode databaseFolder = new ConfigTreeNode(4);

                newInstance.add(databaseFolder);
                // insertNodeInto notifies the tree; appending to the folder's list keeps the list
                // index equal to the child index that the table and mouseClicked rely on.
                getTreeModel().insertNodeInto(newInstance, folder, folder.getChildCount());
                ((ArrayList) folder.getData()).add(newOrChild);
                break;
              }
            }
          }

        }
        else if (newOrChild instanceof MonitoredDatabase) {
          // The parent of a new database is its instance node; the new node is appended to the
          // instance's databases folder and its list.
          ConfigTreeNode instanceNode = getNodeOfItem(oldOrParent);
          if (instanceNode != null) {
            for (int i = 0; i < instanceNode.getChildCount(); i++) {
              ConfigTreeNode folder = (ConfigTreeNode) instanceNode.getChildAt(i);
              if (folder.getNodeType() == ConfigTreeNode.TYPE_DATABASE_FOLDER) {
                ConfigTreeNode newDatabase = new ConfigTreeNode(newOrChild);
                getTreeModel().insertNodeInto(newDatabase, folder, folder.getChildCount());
                ((ArrayList) folder.getData()).add(newOrChild);
              }
            }
          }
        }

        // Whatever was added is then selected, which triggers valueChanged and shows its panel and
        // menu.
        if ((nodeToSelect = getNodeOfItem(newOrChild)) != null) {
          getTree().getSelectionModel().setSelectionPath(new TreePath(nodeToSelect.getPath()));
        }

      }
      else if (2 == action) { // item removed
        // Only instances and databases are removed from the tree; a removed server is ignored
        // here.
        if (newOrChild instanceof MonitoredInstance || newOrChild instanceof MonitoredDatabase) {
          ConfigTreeNode deletedNode = getNodeOfItem(newOrChild);
          if (deletedNode != null) {
            ConfigTreeNode folderNode = (ConfigTreeNode) deletedNode.getParent();

            // Removes the node and the same item from the folder's list so both keep their indices
            // aligned, then selects the folder.
            getTreeModel().removeNodeFromParent(deletedNode);
            ((ArrayList) folderNode.getData()).remove(newOrChild);
            getTree().setSelectionPath(new TreePath(folderNode.getPath()));
          }
        }
      }
      else if (4 == action) { // item changed
        // For a change the old item is the key: it is found by identity and replaced by the new
        // item in both the folder list and the node.
        if (oldOrParent instanceof MonitoredInstance || oldOrParent instanceof MonitoredDatabase) {
          ConfigTreeNode changedNode = getNodeOfItem(oldOrParent);
          ConfigTreeNode folderNode = null;
          ConfigTreeNode currentNode = (ConfigTreeNode) getTree()
              .getLastSelectedPathComponent();
          ArrayList itemList = null;

          if (changedNode != null) {
            folderNode = (ConfigTreeNode) changedNode.getParent();
            itemList = (ArrayList) folderNode.getData();
            // Replaces only the first list entry identical to the old item, keeping its position.
            for (int i = 0; i < itemList.size(); i++) {
              if (itemList.get(i) == oldOrParent) {
                itemList.set(i, newOrChild);
                break;
              }
            }

            changedNode.setData(newOrChild);
            // nodeChanged makes the tree repaint the node, which now shows the new item.
            getTreeModel().nodeChanged(changedNode);
            if (currentNode != null) {
              // Redisplays the current selection, whatever node it is, so a panel showing the
              // changed item is rebuilt.
              displayPanelForNode(currentNode);
            }
          }
        }
        else if (oldOrParent instanceof PEServer) {
          // For a server only the node is repainted; its data object is kept.
          ConfigTreeNode node = getNodeOfItem(oldOrParent);
          if (node != null) {
            getTreeModel().nodeChanged(node);
          }
        }
      }
    } // modelChanged

    //////////
    // others
    /**
     * Create and display (if necessary) a XMLPopupMenu for the specified
     * Element.
     * 
     * @param source
     *          The Element to create the menu for
     * @param invoker
     *          The component invoking the popup menu, normally a JPanel or
     *          JTable
     * @param x
     *          The x position for the menu
     * @param y
     *          The y position for the menu
     */
    private void showPopup(Element source, Component invoker, int x, int y) {
      // Any failure building or showing the popup is swallowed and no menu appears.
      XMLPopupMenu popup = null;

      try {
        popup = new XMLPopupMenu(source);
        popup.removeMenuIcons();
        // Commands from the popup reach the same actionPerformed as the menu bar items.
        popup.addActionListener(getEventHandler());
        popup.show(invoker, x, y);
      }
      catch (Throwable thr) {
      }
    }

    /**
     * returns the current selected <code>MonitoredInstance</code>
     * @return the current selected <code>MonitoredInstance</code>,
     * or <code>null</code>.
     */
    private MonitoredInstance getCurrentInstance() {
      ConfigTreeNode node = null;
      MonitoredInstance ret = null;

      try {
        node = (ConfigTreeNode) getTree().getLastSelectedPathComponent();

        // On the instances folder the instance comes from the selected list row, with row -1
        // giving null.
        if (ConfigTreeNode.TYPE_INSTANCE_FOLDER == node.getNodeType()) { // instances folder
          int row = getInstanceListPanel().getSelectedRow();
          if (row != -1) {
            ret = (MonitoredInstance) ((ArrayList) node.getData()).get(row);
          }

        }
        else if (ConfigTreeNode.TYPE_INSTANCE == node.getNodeType()) { // instance
          ret = (MonitoredInstance) node.getData();
        }
        else {
          // For other nodes the walk goes upward until an instance node is met, so a selected
          // database or databases folder gives its owning instance and a server node gives null.
          while (node != null && ret == null) {
            if (ConfigTreeNode.TYPE_INSTANCE == node.getNodeType()) {
              ret = (MonitoredInstance) node.getData();
              break;
            }
            else {
              node = (ConfigTreeNode) node.getParent();
            }
          }
        }
      }
      catch (Throwable thr) {
      }

      // With no selection the first getNodeType throws, which is caught and yields null.
      return ret;
    }

    /**
     * returns the current selected <code>MonitoredDatabase</code>
     * @return the current selected <code>MonitoredDatabase</code>,
     * or <code>null</code>.
     */
    private MonitoredDatabase getCurrentDatabase() {
      ConfigTreeNode node = null;
      MonitoredDatabase ret = null;

      try {
        node = (ConfigTreeNode) getTree().getLastSelectedPathComponent();

        // On the databases folder the database comes from the selected list row, with row -1
        // giving null.
        if (ConfigTreeNode.TYPE_DATABASE_FOLDER == node.getNodeType()) { // databases folder
          int row = getDatabaseListPanel().getSelectedRow();
          if (row != -1) {
            ret = (MonitoredDatabase) ((ArrayList) node.getData()).get(row);
          }

        }
        else if (ConfigTreeNode.TYPE_DATABASE == node.getNodeType()) { // database
          ret = (MonitoredDatabase) node.getData();
        }
        else {
          // Otherwise the walk goes upward looking for a database node, which yields null for any
          // node not at or below one.
          while (node != null && ret == null) {
            if (ConfigTreeNode.TYPE_DATABASE == node.getNodeType()) {
              ret = (MonitoredDatabase) node.getData();
              break;
            }
            else {
              node = (ConfigTreeNode) node.getParent();
            }
          }
        }
      }
      catch (Throwable thr) {
      }

      return ret;
    }

    private void displayPanelForNode(ConfigTreeNode node) {
      // The divider position is read before the right side is swapped and set again afterwards, so
      // replacing the component does not move the divider.
      int divPos = getSplitPane().getDividerLocation();
      DetailsPanelBase details = null;
      JScrollPane scroller = null;

      // Folders show a list panel, and server, database and instance nodes share the details
      // panel; other types leave the right side unchanged.
      switch (node.getNodeType()) {
      case ConfigTreeNode.TYPE_DATABASE_FOLDER: // databases folder
        details = getDatabaseListPanel();
        break;
      case ConfigTreeNode.TYPE_INSTANCE_FOLDER: // instances folder
        details = getInstanceListPanel();
        break;
      case ConfigTreeNode.TYPE_SERVER: // server
      case ConfigTreeNode.TYPE_DATABASE: // database
      case ConfigTreeNode.TYPE_INSTANCE: // instance
        details = getDetailsPanel();
        break;
      } // switch

      if (details != null) {
        scroller = new JScrollPane(details);
        scroller.setName("Details scroller");

        // The panel is given its node before it is installed in the split pane.
        details.setConfigTreeNode(node);
        getSplitPane().setRightComponent(scroller);
        getSplitPane().setDividerLocation(divPos);
      }
    }

    /**
     * shows a dialog to get the settings for the event monitor
     * @return <code>JOptionPane.YES_OPTION</code> if confirmed, the chosen
     * type is then stored in <code>eventTypeOut[0]</code>
     */
    private int showEventMonitorSettingDlg(MonitoredDatabase db, int[] eventTypeOut) {
      // Precondition: a non-null array of exactly length 1 that receives the chosen type; anything
      // else throws IllegalArgumentException.
      if (eventTypeOut == null || eventTypeOut.length != 1) {
        throw new IllegalArgumentException("eventType must be a int Array with length 1");
      }

      // Stays CANCEL_OPTION unless OK is pressed; then YES_OPTION is returned.
      int ret = JOptionPane.CANCEL_OPTION;
      final JRadioButton detailsRadio = new JRadioButton(NLS.get("FRAME_EVENT_DWD"));
      final JRadioButton historyRadio = new JRadioButton(NLS.get("FRAME_EVENT_DWDH"));
      final JRadioButton valuesRadio = new JRadioButton(NLS.get("FRAME_EVENT_DWDHV"));
      final JRadioButton offRadio = new JRadioButton(NLS.get("FRAME_EVENT_OFF"));

      ButtonGroup bg = new ButtonGroup();

      bg.add(detailsRadio);
      bg.add(historyRadio);
      bg.add(valuesRadio);
      bg.add(offRadio);

      // event monitor types: 0 off, 1 details, 2 history, 3 values
      switch (db.getEventMonType()) {
      // Preselects the current type; a value outside 0 to 3 leaves no button selected.
      case 0:
        offRadio.setSelected(true);
        break;
      case 1:
        detailsRadio.setSelected(true);
        break;
      case 2:
        historyRadio.setSelected(true);
        break;
      case 3:
        valuesRadio.setSelected(true);
        break;
      }

      // JOptionPane stacks the message array vertically: the heading text, a blank spacer, the
      // four radio buttons and another spacer.
      Object[] message = new Object[] { NLS.get("FRAME_DEADLOCK_EVMON"), " ", detailsRadio,
          historyRadio, valuesRadio, offRadio, " " };

      JButton helpButton = new JButton(NLS.get("FRAME_EVMON_DLG_HELP"));
      
      // The help button is a component among the options, so its action goes only to this handler
      // as CMD_EVMON_HELP and does not close the dialog.
      helpButton.setActionCommand(CMD_EVMON_HELP);
      helpButton.addActionListener(this);
      
      Object options[] = { NLS.get("FRAME_EVMON_DLG_OK"),
                           NLS.get("FRAME_EVMON_DLG_CANCEL"),
                           helpButton};

      // The option strings become the OK and Cancel buttons, and OK is the initial value.
      JOptionPane op = new JOptionPane(message, JOptionPane.PLAIN_MESSAGE,
          JOptionPane.DEFAULT_OPTION, null, options, options[0]);

      JDialog dlg = op.createDialog(ConfigFrame.this, NLS.get("FRAME_EVMON_SETTINGS"));
           
      // Stored before the blocking setVisible, so the help command can find the open dialog, and
      // cleared once it closes.
      mEventMonitorSettingsDlg = dlg;
      // Blocks until the modal dialog is closed.
      dlg.setVisible(true);
      
      mEventMonitorSettingsDlg = null;
      // Removing the listener stops the discarded button from holding a reference to this handler.
      helpButton.removeActionListener(this);
      
      // Only OK counts as confirmation; Cancel or closing the window leaves the array unchanged.
      // With history selected, OK stores 2 and returns YES_OPTION.
      if (op.getValue() == options[0]) {
        ret = JOptionPane.YES_OPTION;
        if (detailsRadio.isSelected()) {
          eventTypeOut[0] = 1;
        }
        else if (historyRadio.isSelected()) {
          eventTypeOut[0] = 2;
        }
        else if (valuesRadio.isSelected()) {
          eventTypeOut[0] = 3;
        }
        else if (offRadio.isSelected()) {
          eventTypeOut[0] = 0;
        }
      }
      
      return ret;
    }
  } // EventHandler

  
  /**
   * tree cell renderer to define the icons for the nodes
   */
  private class ConfigTreeCellRenderer extends DefaultTreeCellRenderer {
    
    /**
     * to create the complete cell render component and to determine
     * the appropriate icons
     * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
     * @param tree the parent tree
     * @param value the the <code>ConfigTreeNode</code> for which to create a render component
     * @param select marks if the cell render component is selected
     * @param expanded marks if the cell render component is expanded
     * @param leaf marks if the cell is a leaf 
     * @param row the row of the rendered component (first = 0)
     * @param focus marks if the cell is the actual focus owner
     * @return the render component
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean select, boolean expanded, boolean leaf, int row, boolean focus) {
      // The default renderer builds the label first; only its icons are changed.
      Component ret = super.getTreeCellRendererComponent(tree, value, select, expanded, leaf, row, focus);
      if (ret instanceof JLabel && value instanceof ConfigTreeNode) {
        ConfigTreeNode node = (ConfigTreeNode)value;
        JLabel label = (JLabel)ret;        
        // The icon depends on the node and its expanded state; with no icon, the default one
        // stays.
        Icon icon = IconStorage.getIconForNode(node, expanded);
        if (icon != null) {
          label.setIcon(icon);
          // The same icon is used as disabled icon, so it looks unchanged when the tree is
          // disabled.
          label.setDisabledIcon(icon);
          // Grows the row height to fit a taller label; it is never made smaller.
          if (label.getPreferredSize().getHeight() > tree.getRowHeight()) {
            tree.setRowHeight((int)label.getPreferredSize().getHeight());
          }          
        }
      }
      return ret;
    }
    
  } // ConfigTreeCellRenderer

  
  /**
   * base class to handle result of core model operations
   */
  private class ResultHandlerBase extends ModelSwingProxy.ResultHandler {

    /**
     * Retry action codes: each names the dialog handleResult reopens after a failure, and
     * handleValidResponse uses some of them to choose follow-up hints.
     */
    public static final int ACTION_ADD_DATABASE = 1;
    public static final int ACTION_ADD_LOCINST = 2;
    public static final int ACTION_ADD_REMINST = 3;
    public static final int ACTION_ADD_ALLDBS = 4;
    public static final int ACTION_ENABLE_INST = 5;
    public static final int ACTION_CREATE_MASTER_DB = 6;

    public static final int ACTION_NONE = 0;

    /**
     * ACTION_NONE means no retry dialog is reopened after an error.
     */
    private int m_retryAction = ACTION_NONE;
    private Object[] m_retryValues = null;
    /**
     * When true, a successful result calls checkForRestart.
     */
    private boolean m_restartNeeded = false;

    /**
     * default constructor
     * @param needRestart marks if a restart is needed if operation was successfull!!!
     */
    public ResultHandlerBase(boolean needRestart) {
      // No retry action and no retry values.
      this(ACTION_NONE, null, needRestart);
    }

    /**
     * constructor
     * @param action the action type which has be performed if retry is needed
     * @param retryValues values needed for a retry operation
     * @param needRestart marks if a restart is needed if operation was successfull!!!     
     */
    public ResultHandlerBase(int action, Object[] retryValues, boolean needRestart) {
      // retryValues layout depends on the action: database, remote flag, instance for add
      // database; server, instance for adding instances; instance for enable and add all; master
      // database, server for creating the master database.
      m_retryAction = action;
      m_retryValues = retryValues;
      m_restartNeeded = needRestart;
    }

    //
    // ResultHandler interface
    //
    public final void handleResult(Object result, Throwable error, final List warnings) {

      // Every outcome is reported with the frame brought to the front, since dialogs follow.
      ConfigFrame.this.toFront();

      // Each warning is shown as its own dialog, wrapped to about 60 characters, before the result
      // or error is handled.
      if (warnings.size() > 0) {
        Iterator iter = warnings.iterator();
        while (iter.hasNext()) {
          PEConfigWarning w = (PEConfigWarning) iter.next();
          JOptionPane.showMessageDialog(ConfigFrame.this, formatMessage(w.getLocalizedMessage()),
              getOperationName(), JOptionPane.WARNING_MESSAGE);
        }
      }

      if (error != null) {
        // A retry needs both handleInvalidResponse returning true and a retry action; a subclass
        // returning false stops it.
        if (handleInvalidResponse(error) && m_retryAction != ACTION_NONE) {
          //user want to retry => open the needed dialog with prefilled values
          try {
            // Enabling is retried without a dialog and only for error code 4, resending with the
            // last flag true and the same retry setup.
            if (ACTION_ENABLE_INST == m_retryAction && error instanceof PEConfigModelException
                && 4 == ((PEConfigModelException) error)
                    .getCode()) {
              MonitoredInstance inst = (MonitoredInstance) m_retryValues[0];
              //user wants to retry the enabling with the last flag set
              ResultHandlerBase rh = new ResultHandlerBase(ACTION_ENABLE_INST,
                  new Object[] { inst }, false);
              getModelProxy().setInstanceEnable(rh, inst, true, true);
            }
            // The add database dialog is reopened with the failed entry as default, and a new
            // attempt carries the same retry layout.
            if (ACTION_ADD_DATABASE == m_retryAction) {

              MonitoredDatabase database = (MonitoredDatabase) m_retryValues[0];
              boolean remInst = ((Boolean) m_retryValues[1]).booleanValue();
              MonitoredInstance instance = (MonitoredInstance) m_retryValues[2];
              AddDatabaseDlg dlg = new AddDatabaseDlg(ConfigFrame.this);
              dlg.setDefaultData(database);

              if ((database = dlg.showDialog(remInst)) != null) {
                getModelProxy().addDatabase(
                    new ResultHandlerBase(ResultHandlerBase.ACTION_ADD_DATABASE, new Object[] {
                        database, new Boolean(remInst), instance }, false), instance, database);
              }

            }
            else if (ACTION_ADD_LOCINST == m_retryAction) {
              // Reopens the local instance dialog prefilled; the server is reused from the retry
              // values.
              PEServer server = (PEServer) m_retryValues[0];
              MonitoredLocalInstance instance = (MonitoredLocalInstance) m_retryValues[1];
              AddLocalInstanceDlg dlg = new AddLocalInstanceDlg(ConfigFrame.this);
              dlg.setDefaultData(instance);

              if ((instance = dlg.showDialog()) != null) {
                getModelProxy().addInstance(
                    new ResultHandlerBase(ACTION_ADD_LOCINST, new Object[] { server, instance },
                        false), server, instance);
              }

            }
            else if (ACTION_ADD_REMINST == m_retryAction) {
              PEServer server = (PEServer) m_retryValues[0];
              MonitoredRemoteInstance instance = (MonitoredRemoteInstance) m_retryValues[1];
              // The remote dialog is opened with the same flag as when adding, and prefilled with
              // the failed entry.
              AddRemoteInstanceDlg dlg = new AddRemoteInstanceDlg(ConfigFrame.this, true);
              dlg.setDefaultData(instance);

              if ((instance = dlg.showDialog()) != null) {
                getModelProxy().addInstance(
                    new ResultHandlerBase(ACTION_ADD_REMINST, new Object[] { server, instance },
                        false), server, instance);
              }
            }
            else if (ACTION_CREATE_MASTER_DB == m_retryAction) {
              // Reopens the master database dialog with the failed data and the server taken from
              // setRetryValues.
              showCreateMasterDatabaseDlg((MasterDatabase) m_retryValues[0],
                  (PEServer) m_retryValues[1]);
            }
          }
          catch (Throwable thr) {
            // A failure while retrying is only printed.
            thr.printStackTrace();
          }
        }
      } // if (error != null)
      else {
        // No error: the subclass hook runs, then the restart check if this handler asked for it.
        handleValidResponse(result);
        if (m_restartNeeded) {
          checkForRestart();
        }
      }
    } // handleResult

    /**
     * handle the result object of a successfull operation
     * @param result the result
     */
    public void handleValidResponse(Object result) {

      // Every success writes the finished message with the operation name into the status line.
      getStatusLineLabel().setText(
          MessageFormat.format(NLS.get("FRAME_FINSUCCESS"), getOperationName()));

      // After adding an instance an optional hint suggests adding databases.
      if (ACTION_ADD_LOCINST == m_retryAction || ACTION_ADD_REMINST == m_retryAction) {
        OptionalInformationDlg.show(ConfigFrame.this, NLS.get("FRAME_INFOINSTADDED"), NLS
            .get("FRAME_INFOADDDBSTOMON"), "ADDDBS");
      }
      else if (ACTION_ADD_DATABASE == m_retryAction) {
        // Reads the instance from position 2 of the add database retry values; the hint appears
        // only for a disabled instance.
        MonitoredInstance instance = (MonitoredInstance) m_retryValues[2];
        if (!instance.isEnabled()) {
          OptionalInformationDlg.show(ConfigFrame.this, NLS.get("FRAME_INFODBADDED"), NLS
              .get("FRAME_INFOENABLEINST"), "INSTENABLE");
        }
      }
      else if (ACTION_ADD_ALLDBS == m_retryAction) {
        // The result is formatted into the message, and is expected to be the Integer count of
        // added databases.
        String message = MessageFormat.format(NLS.get("FRAME_ADDALLDBSRESULT"), result);

        JOptionPane.showMessageDialog(ConfigFrame.this, message, NLS.get("FRAME_INFOCATDBSADDED"),
            JOptionPane.INFORMATION_MESSAGE);

        MonitoredInstance instance = (MonitoredInstance) m_retryValues[0];
        // A null result counts as zero, so the enable hint appears only if at least one database
        // was added to a disabled instance.
        int addedDBs = result != null ? ((Integer) result).intValue() : 0;
        if (!instance.isEnabled() && addedDBs > 0) {
          OptionalInformationDlg.show(ConfigFrame.this, NLS.get("FRAME_INFOCATDBSADDED"), NLS
              .get("FRAME_INFOENABLEINST2"), "INSTENABLE");
        }
      }
    } // handleValidResponse

    /**
     * handle the result object of an unsuccessfull operation
     * @param error the throwable received from the operation
     * @return true if the operation should be retried, otherwise false
     */
    public boolean handleInvalidResponse(Throwable error) {
      // Returns true only for errors it did not handle itself, or for code 4 when the user answers
      // Yes; handleResult then decides whether to retry.
      boolean handled = false;

      if (error instanceof PEConfigModelException) {
        switch (((PEConfigModelException) error).getCode()) {

        // Code 2 is partial success: a warning dialog and a status line message, with no retry.
        case 2: // partial success
          getStatusLineLabel().setText(
              MessageFormat.format(NLS.get("FRAME_PARTSUCCESS"), getOperationName()));
          JOptionPane.showMessageDialog(ConfigFrame.this, getMessage(error, NLS
              .get("FRAME_PARTSUCCESSMSG")), getOperationName(), JOptionPane.WARNING_MESSAGE);
          handled = true;
          break;
        // Code 3 is a non-fatal error: reported as finished with an information dialog, with no
        // retry.
        case 3: // non-fatal error

          getStatusLineLabel().setText(
              MessageFormat.format(NLS.get("FRAME_FINSUCCESS"), getOperationName()));
          JOptionPane.showMessageDialog(ConfigFrame.this, getMessage(error, NLS
              .get("FRAME_FINSUCCESSMSG")), getOperationName(), JOptionPane.INFORMATION_MESSAGE);
          handled = true;
          break;
        // Code 4 asks whether to continue with an existing performance database named from the
        // stored master database; the answer is returned directly.
        case 4: {
          String dbname = ConfigFrame.this.m_masterDatabase != null
              ? ConfigFrame.this.m_masterDatabase.getPerformanceDBName() : "";
          int answer = JOptionPane.showConfirmDialog(ConfigFrame.this, MessageFormat.format(NLS
              .get("FRAME_PERF_DB_EXISTS"), dbname), getOperationName(),
              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
          handled = true;
          return answer == JOptionPane.YES_OPTION;
        }
        }
      } // if (error instanceof PEConfigModelException)

      // Any other error, including non-model exceptions, gets the error dialog and a failed
      // status, and is reported as retryable.
      if (!handled) {
        ErrorMessageDlg dlg = new ErrorMessageDlg(ConfigFrame.this, getOperationName(),
            getMessage(error, NLS.get("FRAME_EXCPTEXT")), error);

        getStatusLineLabel().setText(
            MessageFormat.format(NLS.get("FRAME_FINFAILED"), getOperationName()));
        dlg.setVisible(true);
      }

      return !handled;
    } // handleInvalidResponse

    /**
     * get the message to display for the specified error
     * @param error the throwable to get the message for
     * @param format The operation specific error message
     */
    protected String getMessage(Throwable error, String format) {
      // Builds the second argument of the format string: a general internal error text when there
      // is a cause, the exception's own message otherwise, and a try-again text for other
      // exceptions.
      String message = null;

      if (error instanceof PEConfigModelException) {
        PEConfigModelException peme = (PEConfigModelException) error;

        if (peme.getCause() != null) {
          message = NLS.get("FRAME_INTERR");
        }
        else {
          message = peme.getLocalizedMessage();
        }
      }
      else {
        message = NLS.get("FRAME_TRYAGAIN");
      }

      // Messages over 60 characters are rewrapped by words. For three 30-letter words, the first
      // goes in with a leading space (31), the second would reach 61 and starts a new line, and
      // the third fits exactly at 60, giving two lines, the second 61 characters.
      if (message.length() > 60) {
        StringBuffer newMessage = new StringBuffer(), line = new StringBuffer();
        StringTokenizer tokenizer = new StringTokenizer(message);
        String word = null;

        while (tokenizer.hasMoreTokens()) {
          word = tokenizer.nextToken().trim();
          // A word is never split, so a single word longer than 60 characters stays on its own
          // line.
          if (line.length() > 0 && line.length() + word.length() > 60) {
            newMessage.append(line.toString().trim());
            newMessage.append("\n"); //$NON-NLS-1$
            line.setLength(0);
            line.append(word);
          }
          else {
            line.append(" ");
            line.append(word);
          }
        }

        newMessage.append(line.toString().trim());
        message = newMessage.toString();
      }

      // The format gets the operation name as argument 0 and the wrapped message as argument 1.
      message = MessageFormat.format(format, getOperationName(), message);

      return message;
    } // getMessage

    /**
     * format a given message that a line is not longer than 60 character
     * @param message The message to format.
     * @return The formatted message.
     */
    protected String formatMessage(String message) {
      // Remaining room on the current line, counted down as words are added.
      int length = 60;
      StringBuffer sb = new StringBuffer(message.length() + 10);
      StringTokenizer st = new StringTokenizer(message);
      String token = null;

      // The first word goes in without a leading space; an empty message gives an empty string.
      if (st.hasMoreTokens()) {
        token = st.nextToken();
        sb.append(token);
        length -= token.length();
      }
      while (st.hasMoreTokens()) {
        token = st.nextToken();
        // A word needs its length plus one space; for three 30-letter words the first leaves 30,
        // so the second (31) and then the third each start a new line, giving three lines.
        if (token.length() + 1 > length) {
          sb.append("\n"); //$NON-NLS-1$
          sb.append(token);
          // A new line starts with its first word, so the room is reset to 60 minus that word.
          length = 60 - token.length();
        }
        else {
          sb.append(" "); //$NON-NLS-1$
          sb.append(token);
          length -= token.length() + 1;
        }
      }
      return sb.toString();
    }

    /**
     * Lets a subclass supply retry values after the superclass constructor has run.
     */
    protected void setRetryValues(Object[] retryValues) {
      this.m_retryValues = retryValues;
    }
  } // ResultHandlerBase

  /**
   * 
   * handles the retrieved data from the core model which are needed for this UI 
   */
  private class InitialDataResultHandler extends ResultHandlerBase {

    /**
     * default constructor
     */
    public InitialDataResultHandler() {
      // No retry action and no restart check for the initial load.
      super(false);
    }

    /**
     * @see com.ibm.db2pm.peconfig.frame.ConfigFrame.ResultHandlerBase#handleValidResponse(java.lang.Object)
     */
    public void handleValidResponse(Object result) {
      ConfigTreeNode newRoot = null;

      // The superclass writes the success status first.
      super.handleValidResponse(result);

      if (result != null && result instanceof ArrayList) {
        newRoot = new ConfigTreeNode(1);
        // The result list itself becomes the server list, so later additions in modelChanged go
        // into this same list.
        m_serverList = (ArrayList) result;
        Iterator i = ((ArrayList) result).iterator();
        while (i.hasNext()) {
          ConfigTreeNode.addTreeNodes(newRoot, i.next());
        }

        getTreeModel().setRoot(newRoot);

        // Expands every row, including those revealed during the loop, as in modelChanged.
        for (int row = 0; row < getTree().getRowCount(); row++) {
          getTree().expandRow(row);
        }
        // Selecting the first visible row, the first server, triggers valueChanged and shows its
        // panel.
        getTree().setSelectionRow(0);

        PEServer server = null;
        i = ((ArrayList) result).iterator();
        while (i.hasNext()) {
          server = (PEServer) i.next();
          // Each server not yet connected is connected, each with its own setup handler, which
          // continues with master database checks.
          if (!server.isConnected()) {
            getModelProxy().connectServer(new ServerSetupResultHandler(server), server);
          }
        }
      }
    }

    /**
     * @see com.ibm.db2pm.peconfig.frame.ConfigFrame.ResultHandlerBase#handleInvalidResponse(java.lang.Throwable)
     */
    public boolean handleInvalidResponse(Throwable error) {
      // Without the server list the window has nothing to show: the error is reported, then
      // dispose asks the user to confirm exit.
      super.handleInvalidResponse(error);
      ConfigFrame.this.dispose();
      // Returning false prevents any retry of the initial load.
      return false;
    }

    protected String getErrorMessage() {
      return NLS.get("FRAME_INITFAILED");
    }

  } //InitialDataResultHandler

  
  /**
   * 
   * handles the retrieved data from the core model which are needed to setup a server 
   */
  private class ServerSetupResultHandler extends ResultHandlerBase {

    /**
     * The operation chooses the success follow-up and the failure handling.
     */
    public static final int CONNECTSERVER = 1;
    public static final int CREATEMASTERDB = 2;
    public static final int RECREATEMASTERDB = 3;

    /**
     * The server field is read in handleValidResponse for every operation, so it must be set
     * before the handler is called back.
     */
    private int m_operation = 0;
    private PEServer m_serverToConnect = null;

    /**
     * constructor for RECREATEMASTERDB operations 
     */
    public ServerSetupResultHandler() {
      // Used when the master database is recreated; the caller assigns the server right after
      // construction.
      super(false);
      m_operation = RECREATEMASTERDB;
    }

    /**
     * constructor to connect the server
     * @param serverToConnect the server instance to conect with
     */
    public ServerSetupResultHandler(PEServer serverToConnect) {
      super(false);
      this.m_serverToConnect = serverToConnect;
      m_operation = CONNECTSERVER;
    }

    /**
     * constructor for CREATEMASTERDB operations
     * @param serverToConnect The server to use.
     * @param masterDatabase The Master Database.
     */
    public ServerSetupResultHandler(PEServer serverToConnect, MasterDatabase masterDatabase) {
      // The retry action reopens the create dialog after an unhandled failure.
      super(ResultHandlerBase.ACTION_CREATE_MASTER_DB, null, false);
      // Retry values are master database first and server second, the order handleResult reads.
      super.setRetryValues(new Object[] { masterDatabase, serverToConnect });
      this.m_serverToConnect = serverToConnect;
      // Stored in the frame's field rather than the handler, so the code 4 prompt in
      // handleInvalidResponse can name its performance database.
      m_masterDatabase = masterDatabase;
      m_operation = CREATEMASTERDB;
    }

    /**
     * @see com.ibm.db2pm.peconfig.frame.ConfigFrame.ResultHandlerBase#handleValidResponse(java.lang.Object)
     */
    public void handleValidResponse(Object result) {
      boolean showHowToAddInstancesHint = false;
      boolean showMigrationWarning = false;

      super.handleValidResponse(result);

      if (m_operation == CONNECTSERVER) {
        // After a successful connect, a server without a master database goes to creation:
        // defaults are fetched first, then the create dialog opens.
        if (m_serverToConnect.isConnected()) {
          if (!m_serverToConnect.isMasterDBExisting()) {
            DialogDataSetter dds = new DialogDataSetter(DialogDataSetter.CREATEMASTERDB,
                m_serverToConnect);
            getModelProxy().getDefaultsForMasterDB(dds, m_serverToConnect);
          }
          else {
            // An existing V2 master database shows the migration notice, and a server with no
            // monitored instances shows the hint on adding them.
            if (m_serverToConnect.isV2MasterDBExisting()) { //V2 master database exists.
              showMigrationWarning = true;
            }
            if (!m_serverToConnect.getMonitoredInstances().hasNext()) {
              showHowToAddInstancesHint = true;
            }
          }
        }
      }
      else if (m_operation == CREATEMASTERDB || m_operation == RECREATEMASTERDB) {
        // After creating or recreating, the hint is always shown, preceded by the migration notice
        // if a V2 master database exists.
        if (m_serverToConnect.isV2MasterDBExisting()) { //V2 master database exists.
          showMigrationWarning = true;
        }
        showHowToAddInstancesHint = true;
      }

      if (showMigrationWarning) {
        showOutstandingMigrationDlg();
      }
      if (showHowToAddInstancesHint) {
        // The title depends on whether this followed a connect or a master database creation.
        OptionalInformationDlg.show(ConfigFrame.this, NLS.get(m_operation == CONNECTSERVER
            ? "FRAME_INFONOMONINST" : "FRAME_INFOMASTERDBCREATED"), NLS
            .get("FRAME_INFOADDMONINST"), "ADDINST");
      }
    }

    /**
     * @see com.ibm.db2pm.peconfig.frame.ConfigFrame.ResultHandlerBase#handleInvalidResponse(java.lang.Throwable)
     */
    public boolean handleInvalidResponse(Throwable thr) {
      int answer;
      boolean handled = false;

      // A failed connect is reported and then ends the application without asking.
      if (m_operation == CONNECTSERVER) {
        super.handleInvalidResponse(thr);
        handled = true;
        ConfigFrame.this.dispose(true);
      }
      else if (m_operation == CREATEMASTERDB) {
        if (thr instanceof PEConfigModelException) {
          PEConfigModelException cme = (PEConfigModelException) thr;
          // Code 1 means the master database already exists: Yes recreates it, No ends the
          // application.
          if (cme.getCode() == 1) { // master database already exists
            handled = true;
            answer = JOptionPane.showConfirmDialog(ConfigFrame.this, NLS
                .get("FRAME_MASTERDBRECREATETEXT"), NLS.get("FRAME_MASTERDBCREATETITLE"),
                JOptionPane.YES_NO_OPTION);

            if (answer == JOptionPane.YES_OPTION) {
              ServerSetupResultHandler rh = new ServerSetupResultHandler();
              // The server is assigned directly because the no-argument constructor does not take
              // it.
              rh.m_serverToConnect = m_serverToConnect;
              getModelProxy().reCreateMasterDatabase(rh,
                  m_serverToConnect, m_masterDatabase);
            }
            else {
              ConfigFrame.this.dispose(true);
            }
          }
        }
      }
      else if (m_operation == RECREATEMASTERDB) {
        // A failed recreate shows the error dialog, then a separate failure message, and ends the
        // application.
        super.handleInvalidResponse(thr);
        JOptionPane.showMessageDialog(ConfigFrame.this, NLS
            .get("FRAME_MASTERDBCREATEFAILTEXT"), NLS
            .get("FRAME_MASTERDBCREATEFAILTITLE"), JOptionPane.ERROR_MESSAGE);
        handled = true;
        ConfigFrame.this.dispose(true);
      }

      // Other create failures use the base handling, whose true result makes handleResult reopen
      // the create dialog via the retry values.
      if (!handled) {
        return super.handleInvalidResponse(thr);
      }
      else {
        return false;
      }
    }

  } //ServerSetupResultHandler

  /**
   * Sets dialog data.
   */
  private class DialogDataSetter extends ResultHandlerBase {

    /**
     * Chooses which dialog opens once the defaults have been fetched.
     */
    public static final int CREATEMASTERDB = 1;
    public static final int ADDLOCALINSTANCE = 2;
    public static final int ADDREMOTEINSTANCE = 3;

    private int m_operation = 0;

    /**
     * The server for CREATEMASTERDB, null for the add instance operations, which find their server
     * from the tree selection.
     */
    private Object m_parameters = null;

    /**
     * constructor
     * @param operation The operation.
     * @param parameters The parameters for the operation.
     */
    public DialogDataSetter(int operation, Object parameters) {
      super(false);
      this.m_operation = operation;
      this.m_parameters = parameters;
    }

    /**
     * Handles valid response.
     * @param result The result.
     */
    public void handleValidResponse(Object result) {

      super.handleValidResponse(result);

      // The dialog opens with whatever defaults the model returned.
      showDialog(result);
    }

    /**
     * Handles invalid response.
     * @param error The exception.
     * @return always false, no retry is done.
     */
    public boolean handleInvalidResponse(Throwable error) {
      super.handleInvalidResponse(error);

      // On failure the dialog still opens, with no defaults, after the error is shown, and no
      // retry is reported.
      showDialog(null);

      return false;
    }

    /**
     * Shows dialog.
     * @param result Result.
     */
    private void showDialog(Object result) {
      // An unknown operation opens nothing.
      switch (m_operation) {
      case CREATEMASTERDB:
        showCreateMasterDatabaseDlg((MasterDatabase) result);
        break;
      case ADDLOCALINSTANCE:
        showAddLocalInstanceDlg((MonitoredInstance) result);
        break;
      case ADDREMOTEINSTANCE:
        showAddRemoteInstanceDlg((MonitoredInstance) result);
        break;
      }
    }

    /**
     * Shows a CreateMasterDatabaseDlg.
     * @param defaults The defaults to use.
     */
    private void showCreateMasterDatabaseDlg(MasterDatabase defaults) {
      // Delegates to the frame's method, casting the stored parameter to the target server.
      ConfigFrame.this.showCreateMasterDatabaseDlg(defaults, (PEServer) m_parameters);
    }

    /**
     * Shows dialog for add local instance.
     * @param instance Instance.
     */
    private void showAddLocalInstanceDlg(MonitoredInstance instance) {

      AddLocalInstanceDlg dlg = new AddLocalInstanceDlg(ConfigFrame.this);
      ConfigTreeNode node = (ConfigTreeNode) getTree().getLastSelectedPathComponent();
      PEServer server = null;
      MonitoredInstance result = null;

      /*
       * First start to find the parent server node for this one
       */
      while (node != null) {
        // Walks up from the selected node to the first node holding a server; with no selection
        // the server stays null.
        if (node.getData() instanceof PEServer) {
          server = (PEServer) node.getData();
          break;
        }

        node = (ConfigTreeNode) node.getParent();
      }

      // Defaults are applied only when the model supplied them.
      if (instance != null) {
        dlg.setDefaultData(instance);
      }

      // Cancelling returns null and nothing is added; otherwise the add carries retry values
      // server and instance.
      if ((result = dlg.showDialog()) != null) {
        getModelProxy().addInstance(
            new ResultHandlerBase(ResultHandlerBase.ACTION_ADD_LOCINST, new Object[] { server,
                result }, false), server, result);
      }
    }

    /**
     * Shows dialog for add remote instance.
     * @param instance Instance.
     */
    private void showAddRemoteInstanceDlg(MonitoredInstance instance) {

      AddRemoteInstanceDlg dlg = new AddRemoteInstanceDlg(ConfigFrame.this, true);
      ConfigTreeNode node = (ConfigTreeNode) getTree().getLastSelectedPathComponent();
      PEServer server = null;
      MonitoredRemoteInstance result = null;

      /*
       * First start to find the parent server node for this one
       */
      while (node != null) {
        if (node.getData() instanceof PEServer) {
          server = (PEServer) node.getData();
          break;
        }

        node = (ConfigTreeNode) node.getParent();
      }

      // Defaults are applied only if they are a remote instance, since the remote dialog takes
      // only that type.
      if (instance != null && instance instanceof MonitoredRemoteInstance) {
        dlg.setDefaultData((MonitoredRemoteInstance) instance);
      }

      if ((result = dlg.showDialog()) != null) {
        getModelProxy().addInstance(
            new ResultHandlerBase(ResultHandlerBase.ACTION_ADD_REMINST, new Object[] { server,
                result }, false), server, result);
      }
    }

  } //DialogDataSetter

  /**
   * starts the configuration GUI on the event dispatch thread
   */
  public static void main(String[] args) {

    // All Swing work runs on the event dispatch thread; when called from another thread, main
    // schedules itself there and returns.
    if (SwingUtilities.isEventDispatchThread()) {
      try {
        // The system look and feel is used except on Linux; a failure keeps the default look and
        // still starts the frame.
        if (!ClientUtility.getInstance().isLinux()) {
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
      }
      catch (Throwable thr) {
        thr.printStackTrace();
      }

      try {
        // setVisible(true) shows the frame and starts loading the server list.
        final ConfigFrame frame = new ConfigFrame();
        frame.setVisible(true);
      }
      catch (Throwable thr) {
        thr.printStackTrace();
      }
    }
    else {
      final String mainArgs[] = args;

      // Runs main again on the event dispatch thread, where the first branch creates the frame.
      SwingUtilities.invokeLater(new Runnable() {

        public void run() {
          ConfigFrame.main(mainArgs);
        }

      });

      try {
        // After scheduling, the calling thread loads and initializes GUIUtilities; a
        // ClassNotFoundException is only printed.
        Class.forName(GUIUtilities.class.getName());
      }
      catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Looks up the most specific image first: for a German locale in Germany it tries the path
   * ending _de_DE.gif, then _de.gif, then the plain .gif.
   */
  private void showAboutDlg() {
    Locale locale = Locale.getDefault();
    StringBuilder urlBuffer = new StringBuilder(SPLASH_SCREEN_PATH);

    urlBuffer.append("_").append(locale.getLanguage());
    urlBuffer.append("_").append(locale.getCountry());
    urlBuffer.append(SPLASH_SCREEN_EXT);

    URL url = getClass().getResource(urlBuffer.toString());

    // getResource returns null when the resource is missing, which moves to the next, less
    // specific name.
    if (url == null) {
      urlBuffer.setLength(0);
      urlBuffer.append(SPLASH_SCREEN_PATH);
      urlBuffer.append("_").append(locale.getLanguage());
      urlBuffer.append(SPLASH_SCREEN_EXT);
      url = getClass().getResource(urlBuffer.toString());
    }

    if (url == null) {
      urlBuffer.setLength(0);
      urlBuffer.append(SPLASH_SCREEN_PATH).append(SPLASH_SCREEN_EXT);
      url = getClass().getResource(urlBuffer.toString());
    }

    // With no image, a plain information dialog shows the formatted service level instead.
    if (url != null) {
      ImageIcon image = new ImageIcon(url);
      // The image sits on a button with border, margin, fill and rollover removed, so it looks
      // like a picture but can be clicked.
      JButton button = new JButton(image);

      button.setBorderPainted(false);
      button.setContentAreaFilled(false);
      button.setMargin(new Insets(0, 0, 0, 0));
      button.setRolloverEnabled(false);
      button.setBorder(BorderFactory.createEmptyBorder());

      StringBuilder titleBuffer = new StringBuilder(NLS.get("FRAME_ABOUT_TITLE"));
      
      titleBuffer.append(" V");
      titleBuffer.append(Constant.sServiceLevel);
      // Modal dialog titled with the about text, a V and the service level.
      final JDialog dlg = new JDialog(this, titleBuffer.toString(), true);
      dlg.getContentPane().add(button, BorderLayout.CENTER);
      // As default button, the image also closes the dialog on Enter.
      dlg.getRootPane().setDefaultButton(button);
      
      button.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          dlg.dispose();
        } 
      });
      
      dlg.pack();
      // pack runs first so the dialog has its real size before being centered on the frame.
      alignChild(dlg);
      dlg.setVisible(true);
    }
    else {
      JOptionPane.showMessageDialog(this, MessageFormat.format(NLS.get("FRAME_ABOUT_MESSAGE"), Constant.sServiceLevel), NLS.get("FRAME_ABOUT_TITLE"), JOptionPane.INFORMATION_MESSAGE);
    }
  }

  /**
   * align the specified child window to this (main) window
   * 
   * @param child
   *          The child window to align
   */
  private void alignChild(Window child) {
    // Centers the child on this frame and keeps its corner on screen: a 400 by 300 child over an
    // 800 by 600 frame at 100,50 lands at 300,200.
    Rectangle parentBounds = this.getBounds();
    Rectangle childBounds = child.getBounds();
    int x, y;

    x = (parentBounds.width - childBounds.width) / 2;
    childBounds.x = parentBounds.x + x;
    // A child wider or taller than the frame gets a negative offset; a result below zero is
    // clamped to the screen edge.
    if (childBounds.x < 0) {
      childBounds.x = 0;
    }

    y = (parentBounds.height - childBounds.height) / 2;
    childBounds.y = parentBounds.y + y;
    if (childBounds.y < 0) {
      childBounds.y = 0;
    }
    // Only the position changes; the child keeps its size.
    child.setBounds(childBounds);
  }
  
  /**
   * Shows a dialog for a master database.
   * @param defaults Defaults to use.
   * @param server The server to use.
   */
  private void showCreateMasterDatabaseDlg(MasterDatabase defaults, PEServer server) {
    
    // Reached from DialogDataSetter with fetched defaults and from a retry with the failed data.
    CreateMasterDatabaseDlg dlg = new CreateMasterDatabaseDlg(this);
    MasterDatabase masterDatabase = null;
    
    if(defaults != null) {
      dlg.setDefaultData(defaults);
    }
    
    // A confirmed dialog starts creation with a handler that stores the master database and server
    // for prompts and retry.
    if((masterDatabase = dlg.showDialog()) != null) {
      getModelProxy().createMasterDatabase(
          new ServerSetupResultHandler(server, masterDatabase), server, masterDatabase);
    }
    else {
      // Cancelling asks whether to exit, because a server is left without a master database
      // otherwise.
      if(JOptionPane.showConfirmDialog(this, NLS.get("FRAME_EXITCONFIRM"), NLS.get("FRAME_EXIT"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
        dispose(true);
      }
      else {
        // Declining to exit reopens the dialog with the same defaults; each round adds one nested
        // call until the user either confirms or exits.
        showCreateMasterDatabaseDlg(defaults, server);
      }
    }
  }
}

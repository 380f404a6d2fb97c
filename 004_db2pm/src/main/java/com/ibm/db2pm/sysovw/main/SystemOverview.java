package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.api.DB2PM_Server;
import com.ibm.db2pm.db2commands.DB2_Command_Win_FrameKey;
import com.ibm.db2pm.diagnostics.Diagnostics;
import com.ibm.db2pm.exception.ExceptionController;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.locking.model.LockingAllThdFrameKey;
import com.ibm.db2pm.locking.model.LockingConfFrameKey;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.dialogs.GlobalConfigDialog;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.dialog.AddSubsystemDialog;
import com.ibm.db2pm.sysovw.dialog.ExitDialog;
import com.ibm.db2pm.sysovw.dialog.ExportConfigDialog;
import com.ibm.db2pm.sysovw.dialog.ImportConfigDialog;
import com.ibm.db2pm.sysovw.dialog.LogonDialog;
import com.ibm.db2pm.sysovw.dialog.MultiLaunchDialog;
import com.ibm.db2pm.sysovw.dialog.MultiLogonDialog;
import com.ibm.db2pm.sysovw.dialog.PropertiesDialog;
import com.ibm.db2pm.sysovw.dialog.WindowMoreDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysparms.SysparmsUIDModel;
import com.ibm.db2pm.thread.model.ThreadUIDModel;
import java.awt.Frame;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import com.ibm.db2pm.bpa.framework.BpaFrameKey;
import com.ibm.db2pm.exception.ExceptionMainFrameKey;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;
import com.ibm.db2pm.exception.ExceptionProcessingActivation;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import java.awt.BorderLayout;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import com.ibm.db2pm.services.swing.accessibility.HcBlack;
import com.ibm.db2pm.services.swing.accessibility.HcWhite;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import java.net.BindException;
import java.util.Properties;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.db2commands.DB2_Command_Win;
import com.ibm.db2pm.exception.ExceptionMain;
import com.ibm.db2pm.locking.LockingConflicts;
import com.ibm.db2pm.locking.LockingConflictsAllThd;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import java.awt.Component;
import com.ibm.db2pm.crd.activate.CRDActivationWindow;
import com.ibm.db2pm.crd.config.CRDConfigurationsWindow;
import com.ibm.db2pm.exception.config.ThresholdSetPropertiesDialog;
import com.ibm.db2pm.framework.basic.SubsystemSelectionDialog;
import com.ibm.db2pm.health.frame.SystemHealth;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.PWHMainWindowFrameKey;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.sysparms.Sysparms;
import com.ibm.db2pm.thread.summary.MultipleQualifyStarter;
import com.ibm.db2pm.thread.summary.ThreadSummary;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import javax.swing.JOptionPane;
import com.ibm.db2pm.exception.ExceptionControllerListener;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.ProcessingStatus;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultTreeCellRenderer;


/**
 * Implementing CONST_SYSOVW lets the class use FILESEPARATOR, USER_PATH, USERXML_FILES, LOGON_HTML
 * and LOGOFF_HTML without qualification. PMFrame supplies the frame key, the frame registry used
 * through getFrame and getAllFrames, the wait cursor and the inherited exception handler.
 * buildMenu and buildToolBar are also inherited.
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW {

	
	/**
	 * listen to hyperlinks embedded in the details panels binding logon dialogs to the panels
	 */
	private class SysOvwHyperlinkListener implements HyperlinkListener {

		/**
		 * Handles only ACTIVATED events whose source is a JEditorPane, so hover enter and exit
		 * events are ignored. The tree selection path is read without a null check.
		 * createSysOvwTree selects row 0 and later handlers keep a selection, so a selected node
		 * is assumed to exist.
		 */
		public void hyperlinkUpdate(HyperlinkEvent e) {

			if ((e.getSource() instanceof JEditorPane) && (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)) {

				Sysovw_TreeElement activeTreeElement = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();

				// The mask is cleared so that a logon started from the link opens no window
				// afterwards. LocalEventHandler passes function2call to openComponents once the
				// logon dialog reports success, and a mask of 0 matches none of the bit tests
				// there.
				function2call = 0;

				// Links do something only for subsystem nodes; group and folder nodes ignore the
				// click.
				if (activeTreeElement.getActionCommand().equalsIgnoreCase("Subsystem")) {
					// The pane holds whichever of LOGON_HTML or LOGOFF_HTML was set last. When a
					// case-sensitive "logon" is found after the first character, the logon dialog
					// opens; otherwise the subsystem is logged off. logoffFromSubsystem returns at
					// once if the subsystem is not in the logged-on list.
					if (getLogonEditorPane().getText().indexOf("logon") > 0) {
						openLogonDialog(activeTreeElement);
					} else {
						logoffFromSubsystem(activeTreeElement);
					}
				}
			}
		}
	}
  
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
  
  /** The resource bundle for the national language support */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

   /**
    * Assigned in main before the first frame is built. initialize calls setSystemOverview on it,
    * so the frame is built only after main has started the server.
    */
   private static com.ibm.db2pm.api.DB2PM_Server db2pmSrv = null;

   /**
    * The column 0 icons show the collector state. Each TableImageIcon carries a short description
    * string next to its image. modifyMenuContent, modifyPopupMenuContent and openLogonDialog
    * compare column 0 against dcwaitIcon to spot a row that is still in the wait state.
    */
   private ImageIcon                   dcwaitIcon                = new TableImageIcon(getClass()
                                                                       .getResource("/dc-wait.gif"), "WAIT");
  private ImageIcon dcupIcon    = new TableImageIcon(getClass().getResource("/dc-up.gif"), "UP");
  private ImageIcon dcdownIcon  = new TableImageIcon(getClass().getResource("/dc-down.gif"), "DOWN");

  /**
   * The column 1 icons: logonIcon marks a logged-on row and logoffIcon one that is not.
   * getLogonField shows their descriptions, and getLogonEditorPane(TableImageIcon) tests whether
   * the description equals "logon", ignoring case, to choose which link to show.
   */
  private ImageIcon logonIcon   = new TableImageIcon(getClass().getResource("/logon.gif"), "Logon"); //$NON-NLS-1$
  private ImageIcon logoffIcon = new TableImageIcon(getClass().getResource("/logoff.gif"), "Logoff");

  /*
   * Stores the image used for the System Overview splash screen.
   */
  private ImageIcon splashScreen = null;

  /**
   * Bit mask of windows to open, read by openComponents. The bits are 1 command window, 2 thread
   * summary, 4 statistics, 8 system parameters, 16 system health, 32 locking conflicts, 64
   * all-threads locking, 128 trace activation, 256 event processing, 512 activation dialog, 1024
   * warehouse, 2048 qualified threads and 4096 event processing plus the dialog. The mask stays
   * set while a logon dialog is open, so the requested window can be opened after the logon
   * succeeds.
   */
  private int function2call = 0;

	/**
	 * The frame's shared message box. The constructors create it before initialize so that
	 * start-up errors can be shown. logoffFromSubsystem and main use their own boxes because they
	 * switch them to thread-less mode.
	 */
	private MessageBox msgBox = null;
  
  /** the xml filename of the current xml tree is stored in this variable */
  private String xmlFileName = null;

  /*
   * Stores the PM configuration file object.
   */
  private Root rootXml;
  
  /** XML element object for the root node of the graphical <code>JTree</code> */
  private Element sysovwPage; // das gesamte XML-Model

  // <Subsystem>-Elemente in einem Anker für die Baumstruktur
  private Root subsystemPage;

  /*
   * Stores the path, where the data files are located.
   */
  private String dataPath;

  /*
   * Cache the path of the last import/export in an System Overview session.
   */
  private String exportPath = null;
  /**
   * Start directories for the import and export dialogs. initialize loads them from persistence
   * and falls back to the user data directory. dispose saves the dialogs' current paths back.
   */
  private String importPath = null;
  
  /** This vector holds the names of those nodes that are opened, so that the correct node can be restored after an update of the tree */
  private Vector expandedNode = new Vector();

  /*
   * Stores the information, if this frame was invoked for Performance Expert
   * or Performance Monitor.
   */
  private String productID = null;

  // LocalEventHandler (ActionListener, MenuListener, WindowListener)
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
  
  /** event handler for the mouse clicks on the details list */
  private SysOvwMouseListener aMouseListener = new SysOvwMouseListener();
  
  /** event handler for the mouse clicks on the list component in subsystem panel */
  private ListComponentListener aListComponentListener = new ListComponentListener();
  
  /** event handler for the keyboard functions */
  private SysOvwKeyListener aKeyListener = new SysOvwKeyListener();
  
  /** The exception controller listener*/
  private ExceptListener anExceptListener  = new ExceptListener();
  
  /**
   * Handles the action event of the HTML text for the menu button Logon/Logoff.
   */
  private SysOvwHyperlinkListener aHyperlinkListener = new SysOvwHyperlinkListener();

  /*
   * Stores main System Overview panel.
   */
  private JSplitPane sysovwPanel = null;
  
  /** The split pane with the tree and the detail scroll pane.*/
  private JSplitPane splitPane = null;
  
  /** The scroll panel used as a detail panel*/
  private JScrollPane detailScrollPane = null;
  
  /** The panel that contains the list of details*/
  private JPanel detailsListPanel = null;

  /*
   * Stores the panel holding the System Overview tree.
   */
  private JPanel treePanel = null;

	/*
	 * selected details of the objects in the detail panel
	 */
	private JList detailsList = null;

  /*
   * Stores the panel for all subsystems relevant data.
   */
  private JPanel subsystemPanel = null;

  /*
   * Stores the panel that will describe the details of one selected
   * subsystem/instance.
   */
  private JPanel subsystemDesc = null;
  
  /** The panel that contains the components of the subsystem*/
  private JPanel subsystemComp = null;
  
  /** Old type subsystem*/
  private String oldTypeSub = null;
  
  /** New type subsystem*/
  private String newTypeSub = null;

  /*
   * Stores the System Overview border.
   */
  private TitledBorder snapshotBorder = null;
  
  /** The scroll panel used for the table*/
  private JScrollPane statusPanel = null;

	/**
	 * the table shows the configured subsysems and their logon status
	 */
	private JTable subsysStatusTable = null;
  /**
   * Model behind subsysStatusTable. It is replaced each time createTable runs. Every reader and
   * writer in this class uses the same row layout: 0 collector icon, 1 logon icon, 2 name, 3
   * group, 4 user ID, 5 exception status, 6 trace status, 7 session count, 8 operating system, 9
   * system name, 10 db2version, 11 dcVersion, 12 host, 13 port, 14 description, 15 the subsystem's
   * XML Element.
   */
  private SimpleTableModel subsysStatusModel = null;
  
  /** Model that contains the elements of the details list*/
  private DefaultListModel detailsListModel = null;

	/**
	 * Set to true only as the last step of initialize. Until then handleException disposes the
	 * frame, which ends the process, and dispose skips all session cleanup and saving.
	 */
	private boolean initialized = false;

  /*
   * Stores the subsystem vector
   */
  private Vector subsysVector = null; //$NON-NLS-1$ //$NON-NLS-2$

   /**
    * Created lazily by getExceptCtrl. The stop commands and logoffFromSubsystem use the field
    * directly, so they rely on an earlier getExceptCtrl call having created it.
    */
   private ExceptionController  exceptCtrl                = null ;

	/*
	 * general information of the logged on subsystems
	 */
	private HashMap subsysGenInfo = new HashMap();
  /**
   * the general olm level
   */
  private String generalLevel = null;
  /**
   * the olm level of the user
   */
  private String userLevel = null;

  /*
   * Stores System Overview tree
   */
  private JTree subsysTree = null;

  /**
   * Root of the current tree model. It is replaced each time createSysOvwTree runs.
   */
  private Sysovw_TreeElement rootNode = null;

  /*
   * Several field labels to display instance details
   */
  private CounterValueLabel subsystemField = null;
  /**
   * The value labels of the subsystem panel are created once by their getters. Each later call
   * refills the text, and getSubsystemDesc adds them to a new panel every time.
   */
  private CounterValueLabel userIDField = null;
  
  /** there is the value of the subsystem's "DB2" attribute */
  private CounterValueLabel db2Field = null;
  
  /** there is the value of the subsystem's "Exception" attribute */
  private CounterValueLabel exceptionField = null;
  
  /** there is the value of the subsystem's logon state */
  private CounterValueLabel logonField = null;
  private CounterValueLabel systemNameField = null;
  private CounterValueLabel traceField = null;
  
  /** there is the value of the subsystem's "Description" attribute */
  private CounterValueLabel descriptionField = null;
  
  /** there is the value of the subsystem's "PMServerVersion" attribute */
  private CounterValueLabel pmServerVersionField = null;
  
  /** there is the value of the subsystem's logon state, in order to logon or logoff */
  private JEditorPane logonPane = null;
  
  // dialogs
  private ExportConfigDialog exportConfigDialog = null;
  /**
   * Kept so that dispose can store the dialog's last directory. The export dialog field above
   * serves the same purpose.
   */
  private ImportConfigDialog importConfigDialog = null;

	/*     Dialogs */
	private LogonDialog logonDialog = null;
  /**
   * Dialog references. Most are replaced by a new instance each time they open. dispose removes
   * aLocalEventHandler from the import, logon, add and exit dialogs that still exist.
   */
  private AddSubsystemDialog addSubsystemDialog = null;
  private PropertiesDialog propertiesDialog = null;
  private WindowMoreDialog windowMoreDialog = null;
  private Diagnostics diagnosticDialog = null;
  private MultiLogonDialog multiLogonDialog = null;
  private MultiLaunchDialog multiLaunchDialog = null;
  private ExitDialog exitDialog = null;
  /**
   * Frame keys of the other open windows, in the order of the numbered window menu items.
   * buildWindowSubMenuContent refills it and giveFocusToWindow reads from it by position.
   */
  private Vector windowOpened = new Vector();
  private GlobalConfigDialog configDialog = null;

  /**
   *  Creates the <code>SystemOverview</code> object belonging to the given
   *  <code>FrameKey</code>
   *  
   *  @param fk			the <code>FrameKey</code> for which the window is
   *  					constructed
   */
  public SystemOverview( FrameKey fk )
  {
    // Both constructors call initialize, which builds and fills the whole window, so a constructed
    // frame is ready to show.
    super( fk );
    // Set before initialize, because loadMetaInfo loads the window layout XML under this name.
    xmlFileName = "gui_sysovw";
    // Created before initialize so that errors raised during start-up can be shown.
    msgBox = new MessageBox( this );
    initialize();
  }
  
  /**
   * Creates the <code>SystemOverview</code> object belonging to the given
   * <code>FrameKey</code>.
   * 
   * @param fk				the <code>FrameKey</code> for which the window is constructed
   * @param generalLevel	information about the currently installed general license
   * @param userLevel		information whether demonstration mode is active
   */
  public SystemOverview( FrameKey fk, String generalLevel, String userLevel )
  {
    super( fk );
    xmlFileName = "gui_sysovw";
    // Both levels must be set before initialize, because copyFiles compares them to decide whether
    // the default data files are copied into the user directory.
    this.generalLevel = generalLevel;
    this.userLevel = userLevel;
    msgBox = new MessageBox( this );
    initialize();
  }
  
  /**
   * Adds a new subsystem to the system overview.
   * 
   * @param newSubsystem	the PM subsystem
   */
  private void addSubsystem( Element newSubsystem, boolean poll )
  {
    // Nothing is added in demo mode, and a null element is ignored. The demo configuration stays
    // as it was loaded.
    if( (newSubsystem == null) || (isDemoMode() == true) )
      return;
    // Builds one status row in the column order described at subsysStatusModel.
    Object[] aRow = new Object[16];
    // When poll is set, the row is filled from attributes reported on the new element. A "down"
    // value of "dcstate" or "logonstate" selects the down or logged-off icon; any other value,
    // including a missing one, selects the up or logged-on icon.
    if( poll == true ) // poll the PM Server
    {
      aRow[0] = "down".equals( newSubsystem.getAttributeValue( "dcstate" ) ) ? dcdownIcon : dcupIcon;
      aRow[1] = "down".equals( newSubsystem.getAttributeValue( "logonstate" ) ) ? logoffIcon : logonIcon;
      aRow[2] = newSubsystem.getAttributeValue( "name" );
      aRow[3] = newSubsystem.getAttributeValue( "group" );
      aRow[4] = newSubsystem.getAttributeValue( "userID" );
      aRow[5] = NLS_SYSOVW.NOTAPPLIC;
      aRow[6] = newSubsystem.getAttributeValue( "traceStatus" );
      aRow[7] = newSubsystem.getAttributeValue( "nbSessions" );
      // Columns 9 and 8 are written in reverse order here, but each still lands in its usual slot.
      aRow[9] = newSubsystem.getAttributeValue( "systemName" );
      aRow[8] = newSubsystem.getAttributeValue( "operatingSystem" );
      aRow[10] = newSubsystem.getAttributeValue( "db2version" );
      aRow[11] = newSubsystem.getAttributeValue( "dcVersion" );
      aRow[12] = newSubsystem.getAttributeValue( "host" );
      aRow[13] = newSubsystem.getAttributeValue( "port" );
      aRow[14] = newSubsystem.getAttributeValue( "description" );
      aRow[15] = newSubsystem;
    } // if
    else
    { // only read the information from XML
      // Without polling, only stored values are used. The name comes from "PMS_dbInstance", the
      // status starts as wait and logged off, and host and port stay empty. A later RefreshThread
      // therefore marks such a row down unless its Type is "uwo".
      aRow[0] = dcwaitIcon;
      aRow[1] = logoffIcon;
      aRow[2] = newSubsystem.getAttributeValue( "PMS_dbInstance" );
      aRow[3] = "";
      aRow[4] = "";
      aRow[5] = NLS_SYSOVW.NOTAPPLIC;
      aRow[6] = NLS_SYSOVW.NOTAPPLIC;
      aRow[7] = "1";
      aRow[9] = "";
      aRow[8] = newSubsystem.getAttributeValue( "operatingSystem" );
      aRow[10] = "";
      aRow[11] = "";
      aRow[12] = "";
      aRow[13] = "";
      aRow[14] = newSubsystem.getAttributeValue( "description" );
      aRow[15] = newSubsystem;
    } // else
    // The row must be in the table before saveXMLTree runs below, because the XML is rebuilt from
    // the table rows.
    this.subsysStatusModel.addRow( aRow );
    // Only polled subsystems are registered with the exception controller here. The Subsystem is
    // looked up by the element's name in the global subsystem list.
    if( poll == true )
    {
      // initialize the listener & the detections
      getExceptCtrl().addSubsystem( (Subsystem) Subsystem.getSubsystemList().get( newSubsystem.getAttributeValue( "name" ) ) );
    } // if
    // update the subsystem tree too
    if( subsysTree != null )
    {
      // save the tree before re-reading the XML from the file
      saveTreeSettings();
    } // if
    // Expanded rows were stored just above so restoreTreeSettings can reopen them after the
    // rebuild. saveXMLTree then writes all rows, the new one included, to the subsystems file
    // (this is skipped in demo mode). The file is reloaded so that the rebuilt tree matches the
    // table.
    saveXMLTree();
    // redraw the XML -Tree
    ((JScrollPane) getTreePanel().getComponent( 0 )).remove( getSubsysTree() );
    // The file just written is read back into subsystemPage. If this fails, the error is shown and
    // subsystemPage keeps its previous content.
    try
    {
      if( isDemoMode() == true )
        subsystemPage = XMLHandler.loadForced( "subsystems_demo" );
      else
        subsystemPage = XMLHandler.loadForced( "subsystems" );
    }
    catch( Exception exc )
    {
      handleException( exc );
    }
    // Clearing the field makes createSysOvwTree build a new tree. That also registers every
    // subsystem under GeneralSubsystems and GeneralDataSharingGroup with the exception controller
    // again.
    subsysTree = null;
    createSysOvwTree();
    ((JScrollPane) getTreePanel().getComponent( 0 )).setViewportView( getSubsysTree() );
    // Reopens the tree rows that were expanded before the rebuild.
    restoreTreeSettings();
    // Menus follow the root node, because createSysOvwTree selects row 0 and restoreTreeSettings
    // only expands rows.
    modifyMenuContent( (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent() );
    modifyToolBarContent();
  } // addSubsystem

  public void blabla()
  {
  }

  public void blabla2()
  {
  }

  /**
   * builds the contents of the window submenu out of all open windows; the menu is assumed to be present
   */
  private void buildWindowSubMenuContent()
  {
    // Rebuilds the Window submenu from the current frames. The submenu template is read from the
    // window layout XML, the action commands come from windowKeys, and windowOpened records the
    // matching frame keys.
    Iterator windows = PMFrame.getAllFrames();
    Vector windowMenu = new Vector();
    Element subMenuElement = null;
    // Action commands for the first nine window entries. giveFocusToWindow maps them back to
    // indexes 0 to 8 of windowOpened.
    String windowKeys[] = {"window.one","window.two","window.three","window.four","window.five","window.six","window.seven","window.eight","window.nine"};
    
    // windowOpened is cleared and refilled on each call, so its order always matches the menu
    // items built in this call.
    this.windowOpened.removeAllElements();
    while ( windows.hasNext() )
    {
      PMFrame frame = (PMFrame) windows.next();
      // The overview frame itself is skipped, so it never appears in its own window list.
      if ( !(frame.getFrameKey() instanceof SysOvwFrameKey) ) // not the SysOvw
      {
        Element item = new Element(null,"item",1);
        // hotkeys are only used for the 1st-9th entry
        Data data = new Data(null,"%"+(windowMenu.size()+1)+" "+frame.getTitle() +"|"+NLS_SYSOVW.FOCUSTOWINDOW,1);
        // Items after the ninth get their zero-based position as action command. They are not
        // inserted into the submenu below, which holds at most nine window items plus the 'more'
        // entry.
        if (windowMenu.size() < 9)
        {
          item.setAttribute("actionCommand",windowKeys[windowMenu.size()]);
        }
        else
        {
          item.setAttribute("actionCommand",String.valueOf(windowMenu.size()));
        }
        item.addChild(data);
        windowMenu.add(item);
        // The key is added in the same order as the item, which keeps the positions of windowMenu
        // and windowOpened aligned.
        this.windowOpened.add(frame.getFrameKey());
      }
    }
    ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("window.cascade",windowMenu.size() > 0);
    ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("window.tile",windowMenu.size() > 0);
    // The template is the first windowSubMenu element of the window layout XML. The first child of
    // its copy is the submenu element, and child 4 of that is used as the 'more...' item.
    ListIterator subMenus = rootXml.getElementsByTagName("windowSubMenu");
    if (subMenus.hasNext())
    {
      Element subMenuRoot = new Element(null,"Root",1);
      subMenuRoot.addChild(((Element) ((Element) subMenus.next()).clone()).getChildAt(0));
      // we always keep 'more...' at the bottom. copy it before we 'clear' the submenu
      subMenuElement = (Element) subMenuRoot.getChildAt(0);
      Element moreItem = (Element) subMenuElement.getChildAt(4);
      if (windowMenu.size() > 0)
      {
        // With at least one window, the first window item takes the place of the 'more' item, and
        // items two to nine are appended after it.
        subMenuElement.replaceChild((Element) windowMenu.elementAt(0),moreItem);
      }
      for (int i = 1; i < 9 && i < windowMenu.size(); i++)
      {
        subMenuElement.addChild((Element) windowMenu.elementAt(i));
      }
      // 'More' is put back only when more than nine windows are open. For example, 12 frames give
      // nine numbered items followed by 'more', while 3 frames give three items and no 'more'.
      if (windowMenu.size() > 9)
      {
        subMenuElement.addChild(moreItem);
      }
    }
    try
    {
      ((XMLMenuBar) getJMenuBar()).replaceSubMenu("menu.window",subMenuElement);
      // With no other windows, 'more' is disabled as well.
      if (windowMenu.size() == 0)
      {
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("window.more",false);
      }
    }
    catch (Exception exc)
    {
      handleException(exc);
    }
  }
  
  /**
   * Uses the given <code>XML</code> <code>String</code> to call the 
   * corresponding GUI component and set the parameters indicated in
   * the <code>XML</code> tags.
   *      
   * @param xmlString 		the <code>XML</code> <code>String</code> containing the command to 
   * 						call the GUI component and the parameters
   */
  public void callXmlCommand( String xmlString )
  {
    // This entry point shows errors to the user.
    callXmlCommand(xmlString, true);
  }
  
  /**
   * Executes the given <code>XML</code> command; exceptions are only reported
   * if <code>currentWindow</code> is set.
   * 
   * @return <code>false</code> if the command could not be executed
   */
  public boolean callXmlCommand( String xmlString, boolean currentWindow )
  {
    Subsystem logicSubsystem = null;
    Sysovw_TreeElement element = null;
    String commandName = null;
    Element guiData = null;
    String subsystemName = null;
    StringReader xmlRawData = null;
    ParserHandler xmlParser = null;
    Element xmlRoot = null;
    
    // Parses a command document and runs it. An unconfigured subsystem returns false, as does any
    // exception; when currentWindow is set, exceptions are also shown to the user.
    TraceRouter.println(4096L, 2, "SystemOverview will execute an xmlString.");
    try
    {
      xmlRawData = new StringReader( xmlString );
      xmlParser = new ParserHandler();
      // The command is the first child of the parsed document. Its "type" attribute names the
      // command, and its own first child carries the parameters "ssid", "userID", "password",
      // "groupId" and "helpid".
      xmlRoot = (Element) xmlParser.parseStream( xmlRawData ).getChildAt(0);
      commandName = xmlRoot.getAttributeValue("type");
      guiData = (Element) xmlRoot.getChildAt(0);
      // Stays empty when the command has no parameter element, and then the subsystem check below
      // rejects the command.
      subsystemName = "";
      if ( guiData != null )
      {
        subsystemName = guiData.getAttributeValue("ssid");
        if ( subsystemName != null )
        {
          logicSubsystem = (Subsystem) Subsystem.getSubsystemList().get(subsystemName);
        }
      }
      // the subsystem must be configured
      if ( logicSubsystem == null )
      {
        TraceRouter.println(4096L, 2, "The current subsystem is not configured.");
        this.msgBox.showMessageBox(3602,1);
        this.setWaitMousePointer(false);
        return false;
      }
      TraceRouter.println(4096L, 5, "System Overview received: " + commandName + " on " + subsystemName);
      // start the crd configuration
      if ( commandName.equalsIgnoreCase( "crdConfigurations" ) )
      {
        this.openTraceConfig();
      }
      
      // start exception processing
      if ( commandName.equalsIgnoreCase( "exceptionProcessing" ) )
      {
        this.openExceptionProcessing();
      }
      
      // stop db2pm
      if ( commandName.equalsIgnoreCase( "stopDB2PM" ) )
      {
        // dispose ends the process through System.exit, so nothing after this call runs.
        this.dispose();
      }
      
      // focus the system overview (set window to the front)
      if ( commandName.equalsIgnoreCase( "restoreSysOvw" ) )
      {
        // Restores an iconified overview before bringing it to the front.
        this.setState(Frame.NORMAL);
        this.toFront();
      }
      
      if ( commandName.equalsIgnoreCase( "helpForId" ) )
      {
        JavaHelp.getHelp(guiData.getAttributeValue( "helpid" ) );
      }
      
      // logicSubsystem cannot be null here after the check above. The element is wrapped in a tree
      // node so that logoff and disconnect can reuse logoffFromSubsystem.
      if ( logicSubsystem != null )
      {
        // create the tree element and perform the action specified
        element = new Sysovw_TreeElement(logicSubsystem.getXMLElement());
        // Sets the credentials from the command and logs on. In demo mode the subsystem is only
        // put into the logged-on list, which the rest of the class uses to decide the logon state.
        if ( commandName.equalsIgnoreCase( "logon" ) )
        {
          logicSubsystem.setIUserID(guiData.getAttributeValue( "userID" ));
          logicSubsystem.setPassword(guiData.getAttributeValue( "password" ));
          logicSubsystem.setIRACFGroup(guiData.getAttributeValue( "groupId" ));
          if ( (this.isDemoMode() == false) )
          {
            logicSubsystem.logon();
          }
          else
          {
            // update logon information to the demo status table
            Subsystem.getLoggedOnSubsystemList().put( subsystemName, logicSubsystem );
          }
        }
        else if ( commandName.equalsIgnoreCase( "logoff" ) )
        {
            // Logoff and disconnect both go through logoffFromSubsystem, which may ask the user
            // which of the two to do.
            logoffFromSubsystem( element );
        }
        else if ( commandName.equalsIgnoreCase( "disconnect" ) )
        {
          logoffFromSubsystem( element );
        }
      }
      
      //  for functions, which needs an opened subsystem tree
      if ( logicSubsystem != null)
      {
        // Maps command names to the same mask bits the menus use. An unmatched name leaves 0 and
        // opens nothing.
        this.function2call = 0;
        
        if ( commandName.equalsIgnoreCase( "lckconf_allthreads" ) )
        {
          this.function2call = 64;
        }
        else if ( commandName.equalsIgnoreCase( "lckconf_resouces" ) )
        {
          this.function2call = 32;
        }
        else if ( commandName.equalsIgnoreCase( "ThreadSummary" ) )
        {
          this.function2call = 2;
        }
        else if ( commandName.equalsIgnoreCase( "statistics" ) )
        {
          this.function2call = 4;
        }
        else if ( commandName.equalsIgnoreCase( "db2commands" ) )
        {
          this.function2call = 1;
        }
        else if ( commandName.equalsIgnoreCase( "sysparms" ) )
        {
          this.function2call = 8;
        }
        else if ( commandName.equalsIgnoreCase( "SystemHealth" ) )
        {
          this.function2call = 16;
        }
        if ( this.function2call != 0 )
        {
          element = new Sysovw_TreeElement(logicSubsystem.getXMLElement());
          // connect first if no connection to the specified subsystem is made
          if ( Subsystem.getLoggedOnSubsystemList().get( subsystemName ) == null )
          {
            logicSubsystem.setIUserID(guiData.getAttributeValue( "userID" ));
            logicSubsystem.setPassword(guiData.getAttributeValue( "password" ));
            logicSubsystem.setIRACFGroup(guiData.getAttributeValue( "groupId" ));
            if ( (this.isDemoMode() == false) )
            {
              logicSubsystem.logon();
            }
            else
            {
              // update logon information to the demo status table
              Subsystem.getLoggedOnSubsystemList().put( subsystemName, logicSubsystem );
            }
          }
          // The subsystem is taken from the logged-on list. If the logon did not put it there,
          // openComponents receives null and returns at once.
          this.openComponents( (Subsystem) Subsystem.getLoggedOnSubsystemList().get( subsystemName ), this.function2call );
        }
      }
      // update current subsystem
      for ( int i = 0; i < this.subsysStatusModel.getRowCount(); i++ )
      {
        Vector subsysRow = (Vector) this.subsysStatusModel.getDataVector().get( i );
        if ( ((String) subsysRow.get( 12 )).equalsIgnoreCase( logicSubsystem.getHost() ) )
        {
          if ( ((String) subsysRow.get( 13 )).equalsIgnoreCase( logicSubsystem.getPort() ) )
          {
            new RefreshThread(this, subsysRow).start();
          }
        }
      }
      return true;
    }
    catch ( Exception exc )
    {
      // Errors are shown only when currentWindow is set; false is returned in both cases.
      if ( currentWindow )
      {
        this.handleException( exc );
      }
      return false;
    }
  }
  
  /**
   * closes all windows specific to the given subsystem, except
   * for those who are declared to be still usable with a down subsystem
   * 
   * @param subsystemName		the name of the subsystem to be disconnected
   */
  private void closeAllWindows( String subsystemName )
  {
    // Closes every window bound to the named subsystem. Each frame is matched by its key class
    // and, where windows share a key class, also by help ID or frame name. Subsystem names are
    // compared ignoring case. Frames with other keys, such as the exception, buffer pool and trace
    // configuration windows, stay open; closeGenWindows closes those.
    Iterator allWindows = PMFrame.getAllFrames();
    
    while( allWindows.hasNext() == true )
    {
      PMFrame actualWindow = (PMFrame) allWindows.next();
      
        if( actualWindow.getFrameKey() instanceof LockingAllThdFrameKey )
        {
          if( ((LockingAllThdFrameKey) actualWindow.getFrameKey()).getSubsystem().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if( actualWindow.getFrameKey() instanceof LockingConfFrameKey )
        {
          if( ((LockingConfFrameKey) actualWindow.getFrameKey()).getSubsystem().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if( actualWindow.getFrameKey() instanceof LockingThdFrameKey )
        {
          if( ((LockingThdFrameKey) actualWindow.getFrameKey()).getSubsystem().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if ( actualWindow.getFrameKey() instanceof ThreadUIDModel
              && actualWindow.getFrameKey().getHelpID().equalsIgnoreCase( "THRS" ) )
        {
          if( ((ThreadUIDModel) actualWindow.getFrameKey()).getSubsystem().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if( actualWindow.getFrameKey() instanceof DB2_Command_Win_FrameKey )
        {
          if( ((DB2_Command_Win_FrameKey) actualWindow.getFrameKey()).getSubsystem().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if( actualWindow.getFrameKey() instanceof SysparmsUIDModel )
        {
          // The system parameters key holds a Subsystem object, so its logical name is compared
          // instead of a plain string.
          if( ((SysparmsUIDModel) actualWindow.getFrameKey()).getSubsystem().getLogicName().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if ( actualWindow.getFrameKey() instanceof ThreadUIDModel
              && actualWindow.getFrameKey().getHelpID().equalsIgnoreCase( "THRD" ) )
        {
          if( ((ThreadUIDModel) actualWindow.getFrameKey()).getSubsystem().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if ( actualWindow.getFrameKey() instanceof SubsystemFrameKey
              && actualWindow.getFrameKey().getHelpID().equalsIgnoreCase( "StaDetMain" ) )
        {
          // Statistics and system health windows share SubsystemFrameKey. They are told apart by
          // the help IDs that openStatistics and openSystemHealth give them.
          if(((SubsystemFrameKey) actualWindow.getFrameKey()).getSubsystem().getLogicName().equalsIgnoreCase( subsystemName ))
            actualWindow.dispose();
        }
        else if ( actualWindow.getFrameKey() instanceof SubsystemFrameKey
              && actualWindow.getFrameKey().getHelpID().equalsIgnoreCase( "syshlth_general" ) )
        {
          // The last branch below closes trace activation windows. They are identified by a frame
          // name equal to the "crdTact" resource string, and the subsystem is tested inside that
          // same condition.
          if( ((SubsystemFrameKey) actualWindow.getFrameKey()).getSubsystem().getLogicName().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if ( actualWindow.getFrameKey() instanceof SubsystemFrameKey
              && ((SubsystemFrameKey) actualWindow.getFrameKey()).getFrameName().equals( resNLSB1.getString("crdTact") )
              && ((SubsystemFrameKey) actualWindow.getFrameKey()).getSubsystem().getLogicName().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
      
    } // while
  }

  /**
   * Closes the windows that are not tied to one subsystem: the exception processing window, every
   * frame keyed by a SimpleUIDModel (openTraceConfig uses one) and the buffer pool analyser.
   * dispose calls this after the per-subsystem windows are closed.
   */
  private void closeGenWindows() {
    PMFrame aSimpleMDIModel = null;
    for (Iterator iterator = PMFrame.getAllFrames(); iterator.hasNext();) {
      aSimpleMDIModel = (PMFrame) iterator.next();
      if (aSimpleMDIModel.getFrameKey() instanceof ExceptionMainFrameKey) aSimpleMDIModel.dispose();
      else if (aSimpleMDIModel.getFrameKey() instanceof SimpleUIDModel)
          aSimpleMDIModel.dispose();
      else if (aSimpleMDIModel.getFrameKey() instanceof BpaFrameKey) aSimpleMDIModel.dispose();
    }//for


  }

  /**
   * Prepares the per-user data directory. Default files are read from
   * "../<datapath>/<datapath>_<locale>", falling back to "_en_US", and written to
   * USER_PATH/<db2pm.path>/<datapath>, which main has already created.
   */
  private void copyFiles() throws Exception {

    //prepare necessary paths
    String sourcePathString = ".." + FILESEPARATOR + System.getProperty("datapath") + FILESEPARATOR + System.getProperty("datapath"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    String db2pmpath = System.getProperty("db2pm.path"); //$NON-NLS-1$
    File userPath = new File(USER_PATH + FILESEPARATOR + db2pmpath + FILESEPARATOR +
        System.getProperty("datapath")); //$NON-NLS-1$
    // Locale.toString gives forms such as "de_DE"; that text is appended to the source directory
    // name.
    String language = Locale.getDefault().toString();

    //if the levels differ or one of them is not set,
    //the files are copied from the default directory
    if (generalLevel != null && userLevel != null && !generalLevel.equalsIgnoreCase(userLevel) ||
        generalLevel == null || userLevel == null) {
      File sourcePath = new File(sourcePathString + "_" + language); //$NON-NLS-1$

      //if we can not find the directory or it is not a directory for the current locale
      //we have to use the directory for en_US
      if (!sourcePath.exists() || !sourcePath.isDirectory())
          sourcePath = new File(sourcePathString + "_" + "en_US"); //$NON-NLS-1$ //$NON-NLS-2$

      // The source directory must exist after the fallback. Otherwise an IOException ends start-up
      // through handleException, because initialized is still false.
      if (!sourcePath.exists() || !sourcePath.isDirectory()) {
        TraceRouter.println(4096L, 1, "the " + sourcePath.getName() + " can not be accessed."); //$NON-NLS-1$ //$NON-NLS-2$
        throw new IOException(NLS_SYSOVW.CANNOT_ACCESS + sourcePath.getName());
      }

      FileInputStream in;
      FileOutputStream out;

      File[] files = sourcePath.listFiles();
      File destination;
      int data;

      // Names listed in USERXML_FILES are left out of the unconditional copy below.
      Vector ares = new Vector();
      for (int i = 0; i < USERXML_FILES.length; i++)
          ares.addElement(USERXML_FILES[i]);

      for (int i = 0; i < files.length; i++) {
        // Every other plain file is copied byte by byte, replacing the user's copy.
        if (files[i].isFile() && !ares.contains(files[i].getName())) {
          destination = new File(userPath.getAbsolutePath() + FILESEPARATOR +
              files[i].getName());
          in = new FileInputStream(files[i]);
          out = new FileOutputStream(destination);

          TraceRouter.println(4096L, 4, "Copying " + //$NON-NLS-1$
              files[i].getName() + " in " + //$NON-NLS-1$
              userPath.getAbsolutePath());

          //copy file.
          while ( (data = in.read()) != -1) {
            out.write(data);
          }

          in.close();
          out.close();
        }//if
        // The first three USERXML_FILES entries are copied only when the user has no file of that
        // name yet, so edits made by the user survive. Entries beyond index 2 are skipped by both
        // branches.
        if (files[i].isFile() &&
            (files[i].getName().equalsIgnoreCase(CONST_SYSOVW.USERXML_FILES[0]) ||
            files[i].getName().equalsIgnoreCase(CONST_SYSOVW.USERXML_FILES[1]) ||
            files[i].getName().equalsIgnoreCase(CONST_SYSOVW.USERXML_FILES[2]))) {
          destination = new File(userPath.getAbsolutePath() + FILESEPARATOR +
              files[i].getName());

          //an existing user file is not overwritten
          if (!destination.exists()) {
            in = new FileInputStream(files[i]);
            out = new FileOutputStream(destination);

            TraceRouter.println(4096L, 4, "Copying " + //$NON-NLS-1$
                files[i].getName() + " in " + //$NON-NLS-1$
                userPath.getAbsolutePath());

            //copy file.
            while ( (data = in.read()) != -1) {
              out.write(data);
            }

            in.close();
            out.close();
          }//if
        }//if
      }//for
    } //if

    // Writes the general level into the user's property file whenever it differs from the user
    // level; a null user level counts as different. On the next start with the same shipped level,
    // main then reads equal levels and copyFiles skips the copy.
    if (generalLevel != null && !generalLevel.equalsIgnoreCase(userLevel)) {
      //set the property db2pm.olm.level to the general level
      //in the user's property file.

      PropertyManager filePropertyManager = new PropertyManager(USER_PATH + FILESEPARATOR +
          db2pmpath + FILESEPARATOR + "db2pm.prop"); //$NON-NLS-1$
      //set the property in this file.
      filePropertyManager.setProperty("db2pm.olm.level", generalLevel); //$NON-NLS-1$

      //save the file.
      filePropertyManager.save();

    }

  }

  /**
   * Builds the tree from subsystemPage. Its shape is fixed, and createTable depends on it: the
   * MonitoredObjects root has at most two children, the uwo branch first and the z/OS branch
   * second, and each is added only when it has content.
   */
  private void createSysOvwTree() {

    DefaultMutableTreeNode genSubsysTreeNode = null;
    Sysovw_TreeElement dcSubsysTreeNode = null;
    Sysovw_TreeElement dcSubsysListTreeNode = null;

    DefaultMutableTreeNode uwoSubsysTreeNode = null;
    Sysovw_TreeElement instanceNode = null;

    // next() on an empty iterator throws, so the page must contain a MonitoredObjects element.
    // saveXMLTree writes one on every save.
    Element rootTreeElement = (Element) subsystemPage.getElementsByTagName("MonitoredObjects").next();

    rootNode = new Sysovw_TreeElement(rootTreeElement);

    Subsystem subsystem;

    //first the DB2PE subsystems, depending on the product id
    if (productID != null && (productID.equalsIgnoreCase("db2pe"))) {
      ListIterator uwoSubsystemConfigurations = subsystemPage.getElementsByTagName("UwoSubsystems");
      if (uwoSubsystemConfigurations.hasNext()) {
        Element uwoSubsystemConfiguration = (Element) uwoSubsystemConfigurations.next();
        //the element is only added to the tree if it has children
        if (uwoSubsystemConfiguration.getNumberOfChildren() > 0) {
          uwoSubsysTreeNode = new Sysovw_TreeElement(uwoSubsystemConfiguration);
          rootNode.add(uwoSubsysTreeNode);

          instanceNode = new Sysovw_TreeElement(NLS_SYSOVW.INSTANCELABEL);
          instanceNode.setActionCommand("InstanceName");
          uwoSubsysTreeNode.add(instanceNode);
        } //if
        for (int subsystemConfigurationItem = 0;
             subsystemConfigurationItem < uwoSubsystemConfiguration.getNumberOfChildren();
             subsystemConfigurationItem++) {

          Element dataCollectorConfiguration = null;
          dataCollectorConfiguration = (Element) uwoSubsystemConfiguration.getChildAt(subsystemConfigurationItem);
          dcSubsysTreeNode = new Sysovw_TreeElement(dataCollectorConfiguration.getAttributeValue("name"));
          dcSubsysTreeNode.setActionCommand("Subsystem");
          dcSubsysTreeNode.setElement(dataCollectorConfiguration);
          // A Subsystem is created for each uwo entry, but unlike the z/OS entries below it is not
          // handed to the exception controller.
          subsystem = new Subsystem(dataCollectorConfiguration);
          dcSubsysTreeNode.setHelpID("Subsystem");
          instanceNode.add(dcSubsysTreeNode);
        }
      }
    }//if

    //now for z/OS
    Element genSubsysTreeRootElement = (Element) subsystemPage.getElementsByTagName("ZosSubsystems").next();
    genSubsysTreeNode = new Sysovw_TreeElement(genSubsysTreeRootElement);

    ListIterator genSubsysIterator;
    // Each GeneralSubsystems element becomes one list node whose leaves are its Subsystem entries.
    // Empty lists are not added to the tree.
    genSubsysIterator = subsystemPage.getElementsByTagName("GeneralSubsystems");
    while (genSubsysIterator.hasNext()) {
      genSubsysTreeRootElement = (Element) genSubsysIterator.next();
      dcSubsysListTreeNode = new Sysovw_TreeElement(genSubsysTreeRootElement);
      for (int subsystemConfigurationItem = 0;
           subsystemConfigurationItem < genSubsysTreeRootElement.getNumberOfChildren();
           subsystemConfigurationItem++) {
        Element dataCollectorConfiguration = null;
        dataCollectorConfiguration = (Element) genSubsysTreeRootElement.getChildAt(
            subsystemConfigurationItem);
        dcSubsysTreeNode = new Sysovw_TreeElement(dataCollectorConfiguration.getAttributeValue("name"));
        dcSubsysTreeNode.setActionCommand("Subsystem");
        dcSubsysTreeNode.setElement(dataCollectorConfiguration);
        dcSubsysTreeNode.setHelpID("Subsystem");
        subsystem = new Subsystem(dataCollectorConfiguration);
        // Every z/OS subsystem is registered with the exception controller. The first such call
        // also creates the controller.
        getExceptCtrl().addSubsystem(subsystem);
        dcSubsysListTreeNode.add(dcSubsysTreeNode);
      }
      if (genSubsysTreeRootElement.getNumberOfChildren() > 0) {
        genSubsysTreeNode.add(dcSubsysListTreeNode);
      }
    }

    // Data sharing groups have one more level: the GeneralDataSharingGroup container, then one
    // node per group element, then that group's member subsystems.
    genSubsysIterator = subsystemPage.getElementsByTagName("GeneralDataSharingGroup");
    while (genSubsysIterator.hasNext()) {
      genSubsysTreeRootElement = (Element) genSubsysIterator.next();
      DefaultMutableTreeNode genSubsysTreeMemberNode = new Sysovw_TreeElement(genSubsysTreeRootElement);
      for (int subsystemConfigurationItem = 0;
           subsystemConfigurationItem < genSubsysTreeRootElement.getNumberOfChildren();
           subsystemConfigurationItem++) {
        Element dataCollectorMemberConfiguration = null;
        dataCollectorMemberConfiguration = (Element) genSubsysTreeRootElement.getChildAt(
            subsystemConfigurationItem);
        dcSubsysTreeNode = new Sysovw_TreeElement(dataCollectorMemberConfiguration);
        for (int dataCollectorConfigurationItem = 0;
             dataCollectorConfigurationItem <
             dataCollectorMemberConfiguration.getNumberOfChildren();
             dataCollectorConfigurationItem++) {
          Element dataCollectorConfiguration = null;
          dataCollectorConfiguration = (Element) dataCollectorMemberConfiguration.getChildAt(
              dataCollectorConfigurationItem);
          dcSubsysListTreeNode = new Sysovw_TreeElement(dataCollectorConfiguration.getAttributeValue("name"));
          dcSubsysListTreeNode.setActionCommand("Subsystem");
          dcSubsysListTreeNode.setElement(dataCollectorConfiguration);
          dcSubsysListTreeNode.setHelpID("Subsystem");
          subsystem = new Subsystem(dataCollectorConfiguration);
          getExceptCtrl().addSubsystem(subsystem);
          dcSubsysTreeNode.add(dcSubsysListTreeNode);
        }
        genSubsysTreeMemberNode.add(dcSubsysTreeNode);
      }

      // A container with no groups is left out, like an empty standalone list.
      if (genSubsysTreeRootElement.getNumberOfChildren() > 0) {
        genSubsysTreeNode.add(genSubsysTreeMemberNode);
      }

    }

    //avoid no visible root node.
    if (genSubsysTreeNode.getChildCount() > 0) {
      rootNode.add(genSubsysTreeNode);
    }

    subsysTree = new JTree(rootNode);
    // Single selection with row 0 (the root) selected gives every handler that reads
    // getSelectionPath a node to work on.
    subsysTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // The renderer picks icons by action command; the mouse and key listeners tie the tree to the
    // details pane, the menus and the logon dialog.
    subsysTree.setCellRenderer(new SysovwTreeCellRenderer(this));
    subsysTree.setRootVisible(true);
    subsysTree.setShowsRootHandles(true);
    subsysTree.setSelectionRow(0);
    subsysTree.addMouseListener(aMouseListener);
    subsysTree.addKeyListener(aKeyListener);
    subsysTree.validate();
    subsysTree.repaint();

    // Fills the details list with the root's children. The status table may not exist yet at this
    // point, which updateDetailPanel accepts for nodes that are not subsystems.
    updateDetailPanel(rootNode);
  }

  /**
   * This method creates the subsystem status table from the tree.
   * Each row holds one subsystem.
   */
  private void createTable() {
    // One array is filled and passed to addRow for each subsystem. Its slots follow the column
    // order described at subsysStatusModel.
    Object[] item = new Object[16];

    subsysStatusTable = new JTable();
    subsysStatusTable.setName("SubsystemStatusTable");
    subsysStatusTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    subsysStatusTable.setShowGrid(false);
    // With AUTO_RESIZE_OFF, columns keep their widths and the scroll pane adds a horizontal scroll
    // bar when needed.
    subsysStatusTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    subsysStatusTable.setIntercellSpacing(new Dimension(2, 2));
    subsysStatusTable.setOpaque(true);
    // The row height follows the table font, so each row fits one line of text.
    subsysStatusTable.setRowHeight(subsysStatusTable.getFontMetrics(subsysStatusTable.getFont()).
                                   getHeight());

    subsysStatusModel = new SimpleTableModel();
    subsysStatusTable.setModel(subsysStatusModel);
    subsysStatusModel.setSortTable(subsysStatusTable);
    subsysStatusModel.addColumn(NLS_SYSOVW.DCSTATUS);
    subsysStatusModel.addColumn(NLS_SYSOVW.LOGON);
    subsysStatusModel.addColumn(NLS_SYSOVW.DB2_SYSTEM);
    subsysStatusModel.addColumn(NLS_SYSOVW.GROUP);
    subsysStatusModel.addColumn(NLS_SYSOVW.USERID);
    subsysStatusModel.addColumn(NLS_SYSOVW.EXCEPTION);
    subsysStatusModel.addColumn(NLS_SYSOVW.TRACESTATUS);
    subsysStatusModel.addColumn(NLS_SYSOVW.SESSION);
    subsysStatusModel.addColumn(NLS_SYSOVW.OPERATINGSYST);
    subsysStatusModel.addColumn(NLS_SYSOVW.SYSTEMNAME);
    subsysStatusModel.addColumn(NLS_SYSOVW.DB2);
    subsysStatusModel.addColumn(NLS_SYSOVW.PMSERVER);
    subsysStatusModel.addColumn(NLS_SYSOVW.HOST);
    subsysStatusModel.addColumn(NLS_SYSOVW.PORT);
    subsysStatusModel.addColumn(NLS_SYSOVW.DESCRIPTION);
    // The sixteenth column carries the XML Element. It is removed from the view further down but
    // stays in the model, where getValueAt(row, 15) still returns it.
    subsysStatusModel.addColumn(NLS_SYSOVW.UNKNOWN);

    //find the subsystem nodes of the tree
    Sysovw_TreeElement rootNode = (Sysovw_TreeElement) subsysTree.getModel().getRoot();
    Sysovw_TreeElement uwoConfigurations = null;
    DefaultMutableTreeNode uwoInstanceNode = null;
    DefaultMutableTreeNode genSubsysNode = null;

    // The root has two children only when both branches exist, with uwo first. With one child, its
    // action command tells which branch it is.
    if (rootNode.getChildCount() == 2) {
      uwoInstanceNode = (Sysovw_TreeElement) rootNode.getChildAt(0);
      genSubsysNode = (Sysovw_TreeElement) rootNode.getChildAt(1);
    }
    else if (rootNode.getChildCount() == 1) {
      if (((Sysovw_TreeElement) rootNode.getChildAt(0)).getActionCommand().
          equalsIgnoreCase("UwoSubsystems")) {
        uwoInstanceNode = (Sysovw_TreeElement) rootNode.getChildAt(0);
      }
      else if (((Sysovw_TreeElement) rootNode.getChildAt(0)).getActionCommand().
               equalsIgnoreCase("ZosSubsystems")) {
        genSubsysNode = (Sysovw_TreeElement) rootNode.getChildAt(0);
      }
    }

    // The uwo branch holds exactly one child, the "InstanceName" node, and the uwo subsystems are
    // that node's children.
    if (uwoInstanceNode != null && uwoInstanceNode.getChildCount() == 1) {
      Sysovw_TreeElement subsysTreeElement = (Sysovw_TreeElement) uwoInstanceNode.getChildAt(0);
      DefaultMutableTreeNode subsysListNode = null;
      for (int subsysList = 0; subsysList < subsysTreeElement.getChildCount();
           subsysList++) {
        subsysListNode = (Sysovw_TreeElement) subsysTreeElement.getChildAt(subsysList);
        item[0] = dcwaitIcon;
        item[1] = logoffIcon;
        item[2] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("name");
        item[3] = "";
        item[4] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("userID");
        item[5] = NLS_SYSOVW.NOTAPPLIC;
        item[6] = NLS_SYSOVW.NOTAPPLIC;
        // New rows start with wait and logged-off icons, zero sessions and exception and trace set
        // to not applicable. RefreshThread fills in the real values later.
        item[7] = "0";
        item[8] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue(
             "operatingSystem");
        item[9] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("systemName");
        item[10] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("db2version");
        item[11] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("dcVersion");
        item[12] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("host");
        item[13] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("port");
        item[14] = ( (Sysovw_TreeElement) subsysListNode).getElement().getAttributeValue("description");
        item[15] = ( (Sysovw_TreeElement) subsysListNode).getElement();

        subsysStatusModel.addRow(item);
      }
    }

    if (genSubsysNode != null) {
      DefaultMutableTreeNode subsysTreeElement = null;
      for (int pmSubsysTreeElement = 0; pmSubsysTreeElement < genSubsysNode.getChildCount();
           pmSubsysTreeElement++) {
        subsysTreeElement = (Sysovw_TreeElement) genSubsysNode.getChildAt(pmSubsysTreeElement);
        // Standalone lists hold their subsystems as direct children, and their rows get an empty
        // group.
        if ( ( (Sysovw_TreeElement) subsysTreeElement).getActionCommand().equalsIgnoreCase(
            "GeneralSubsystems")) {
          for (int gnrlSub = 0; gnrlSub < subsysTreeElement.getChildCount();
               gnrlSub++) {
            item[0] = dcwaitIcon;
            item[1] = logoffIcon;
            item[2] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("name");
            item[3] = "";
            item[4] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("userID");
            item[5] = NLS_SYSOVW.NOTAPPLIC;
            item[6] = NLS_SYSOVW.NOTAPPLIC;
            item[7] = "0";
            item[8] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("operatingSystem");
            item[9] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("systemName");
            item[10] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("db2version");
            item[11] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("dcVersion");
            item[12] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("host");
            item[13] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("port");
            item[14] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement().
                getAttributeValue("description");
            item[15] = ( (Sysovw_TreeElement) subsysTreeElement.getChildAt(gnrlSub)).getElement();

            subsysStatusModel.addRow(item);
          }
        }
        else if ( ( (Sysovw_TreeElement) subsysTreeElement).getActionCommand().equalsIgnoreCase(
            "GeneralDataSharingGroup")) {
          // Groups hold their subsystems one level deeper, under the group node.
          for (int gDataGroup = 0; gDataGroup < subsysTreeElement.getChildCount();
               gDataGroup++) {
            uwoConfigurations = (Sysovw_TreeElement) subsysTreeElement.getChildAt(gDataGroup);
            for (int uwoConfig = 0; uwoConfig < uwoConfigurations.getChildCount();
                 uwoConfig++) {
              item[0] = dcwaitIcon;
              item[1] = logoffIcon;
              item[2] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("name");
              // The group label goes into column 3 and is also written back into each member's
              // "group" attribute. expandSubsystem and updateDetailPanel later use that attribute
              // to match tree nodes to rows.
              item[3] = uwoConfigurations.getElement().
                  getAttributeValue("label");
              ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  setAttribute("group", (String) item[3]);
              item[4] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("userID");
              item[5] = NLS_SYSOVW.NOTAPPLIC;
              item[6] = NLS_SYSOVW.NOTAPPLIC;
              item[7] = "0";
              item[8] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("operatingSystem");
              item[9] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("systemName");
              item[10] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("db2version");
              item[11] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("dcVersion");
              item[12] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("host");
              item[13] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("port");
              item[14] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement().
                  getAttributeValue("description");
              item[15] = ( (Sysovw_TreeElement) uwoConfigurations.getChildAt(uwoConfig)).getElement();
              subsysStatusModel.addRow(item);
            }
          }
        }
      }
    }

    // Removing the column from the view only, not from the model, hides the Element while keeping
    // it reachable at index 15.
    subsysStatusTable.removeColumn(subsysStatusTable.getColumn(NLS_SYSOVW.UNKNOWN));

    //select the first row if there is one
    if (subsysStatusModel.getRowCount() > 0) {
      // The first row is selected here, but the selection is cleared again below once the
      // listeners are attached.
      subsysStatusTable.setRowSelectionInterval(0, 0);
    }

    subsysStatusTable.addMouseListener(aMouseListener);
    subsysStatusTable.addKeyListener(aKeyListener);

    subsysStatusTable.clearSelection();
    subsysStatusModel.resetTableHeaderRenderer();

    // Column settings that dispose saved under "KeyTableSettings" are applied when they exist.
    String[] tableSettings = (String[]) PersistenceHandler.getPersistentObject(
        ( (SysOvwFrameKey) getFrameKey()).getFunction(), "KeyTableSettings"); //$NON-NLS-1$
    if (tableSettings != null) {
      subsysStatusModel.setTableSettings(tableSettings);
    }
  }

  /**
   * Overrides the superclass's method
   */
  public void dispose() {
    // Closing through this entry point forces the shutdown of exception processing and the
    // logoffs.
    this.dispose(true);
  }

	/**
	 * @param force whether the caller want to force shut down
	 * @see com.ibm.db2pm.framework.basic.PMFrame#dispose(boolean)
	 */
	public void dispose(boolean force) {
		/*
		 * Close log window if exists and is open.
		 */
		if (this.initialized) {
			// Session cleanup runs only for a fully initialized frame. After a failed start,
			// dispose goes straight to super.dispose and System.exit.
			LOG_WIN.closeLog();

			// Removes the status listener, then shuts the controller down with the same force
			// flag.
			if (this.getExceptCtrl() != null) {
				this.getExceptCtrl().removeListener(this.anExceptListener);
				this.getExceptCtrl().dispose(force);
			}

			/*
			 * here we disconnect/logoff from the subsystems
			 */
			Enumeration theLoggedOnSubsystems = Subsystem.getLoggedOnSubsystemList().elements();

			// For every logged-on subsystem, its windows are closed first and then it is logged
			// off or disconnected with the force flag. A failure while closing the windows is
			// shown, and the logoff still runs.
			while (theLoggedOnSubsystems.hasMoreElements()) {
				Subsystem currentSubsystem = (Subsystem) theLoggedOnSubsystems.nextElement();
				try {
					this.closeAllWindows(currentSubsystem.getLogicName());
				} catch (Exception caught) {
					this.handleException(caught);
				}
				currentSubsystem.logoffOrDisconnect(force);
			}

			// Windows not bound to one subsystem are closed after the per-subsystem ones.
			this.closeGenWindows();

			try {
				// store the location of the divider
				if (this.getSysOvwPanel() != null && this.getFrameKey() != null) {
					// The divider between the upper area and the status table is stored as
					// "KeyVerticalBar", and the tree/details divider as "KeyHorizontalBar".
					// initialize reads both back.
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) this.getFrameKey()).getFunction(),
							"KeyVerticalBar", String.valueOf(this.getSysOvwPanel().getDividerLocation()));
				}
				if (this.getSplitPane() != null && this.getFrameKey() != null) {
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) this.getFrameKey()).getFunction(),
							"KeyHorizontalBar", String.valueOf(this.getSplitPane().getDividerLocation()));
				}
				/*
				 * store path to last import configuration file
				 */
				if (this.importConfigDialog != null && this.getFrameKey() != null) {
					// Paths are saved only when the dialog was opened during this session;
					// otherwise the stored value stays as it was.
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) this.getFrameKey()).getFunction(),
							"KeyImportPath", this.importConfigDialog.getCurrentPath());
				}

				/*
				 * store path to last export configuration file
				 */
				if (this.exportConfigDialog != null && this.getFrameKey() != null) {
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) this.getFrameKey()).getFunction(),
							"KeyExportPath", this.exportConfigDialog.getCurrentPath());
				}

				// Saves the expanded tree rows for restoreTreeSettings at the next start.
				this.saveTreeSettings();

				// store the table settings
				if (this.subsysStatusTable != null) {
					PersistenceHandler.setPersistentObject(((SysOvwFrameKey) this.getFrameKey()).getFunction(),
							"KeyTableSettings", ((SimpleTableModel) this.subsysStatusTable.getModel())
									.getTableSettings());
				}
			} catch (Throwable caught) {
				// A failure while saving is shown but does not stop the shutdown.
				this.handleException(caught);
			}

			// Listeners are removed from the dialogs before their references are dropped.
			if (this.importConfigDialog != null)
				this.importConfigDialog.removeActionListener(this.aLocalEventHandler);
			this.importConfigDialog = null;

			if (this.logonDialog != null)
				this.logonDialog.removeActionListener(this.aLocalEventHandler);
			this.logonDialog = null;

			if (this.addSubsystemDialog != null)
				this.addSubsystemDialog.removeActionListener(this.aLocalEventHandler);
			this.addSubsystemDialog = null;

			if (this.exitDialog != null)
				this.exitDialog.removeActionListener(this.aLocalEventHandler);
			this.exitDialog = null;

			if (this.getSubsysTree() != null) {
				this.getSubsysTree().removeMouseListener(this.aMouseListener);
			}
			if (this.detailsList != null)
				this.detailsList.removeMouseListener(this.aMouseListener);

			this.removeActionListener(this.aLocalEventHandler);
			this.removeWindowListener(this.aLocalEventHandler);

			// Writes the status table back to the subsystems file as the last cleanup step.
			// saveXMLTree does nothing in demo mode.
			this.saveXMLTree();
		}

		super.dispose(true);

		// The process ends here whether or not the shutdown was forced.
		System.exit(0);

	}

	/**
	 * Handles menu bar and popup menu actions for LocalEventHandler. Popup items, whose source is
	 * a JMenuItem, and any menu bar command not listed here go to doSelectedActionCde, which acts
	 * on the selected tree node.
	 */
	private void doMenuActionCde(ActionEvent ae) {
		String command = ae.getActionCommand();
		Object src = ae.getSource();

		if (src instanceof JMenuItem) {
			/**
			 * Items from Actions menu
			 */
			this.doSelectedActionCde(ae);
		} else if (src instanceof XMLMenuBar) {

			/**
			 * File menu
			 */
			if (command.equalsIgnoreCase("db2pm.add")) {
				this.openAddSubsystemDialog();
			} else if (command.equalsIgnoreCase("db2pm.import")) {
				this.openImportDialog();
			} else if (command.equalsIgnoreCase("db2pm.export")) {
				this.openExportDialog();
			} else if (command.equalsIgnoreCase("db2pm.print")) {
				this.openPrintDialog();
			} else if (command.equalsIgnoreCase("db2pm.config")) {
				this.openConfigDialog();
			} else if (command.equalsIgnoreCase("db2pm.launch")) {
				this.openMultiLaunchDialog();
			} else if (command.equalsIgnoreCase("db2pm.exit")) {
				this.exitApplication();

				/**
				 * View menu
				 */
			} else if (command.equalsIgnoreCase("view.hidestatus")) {
				try {
					/*
					 * show the status area at half height if it is hidden, otherwise hide it
					 */
					if (this.getSysOvwPanel().getRightComponent().getHeight() == 0) {
						this.getSysOvwPanel().setDividerLocation(this.getHeight() - (this.getHeight() / 2));
					} else {
						this.getSysOvwPanel().setDividerLocation(this.getHeight()); //move the bar to the very bottom
					}
				} catch (Throwable caught) {
					this.handleException(caught);
				}
			} else if (command.equalsIgnoreCase("view.refresh")) {
				// Starts a background refresh of every status row.
				this.refreshStatus();

				/*
				 * Open Performance Warehouse FW component
				 */
			} else if (command.equalsIgnoreCase("open.performanceWH")) {
				// The menu opens the warehouse window without a subsystem, so no user or database
				// alias is preset.
				this.openPerformanceWarehouse(null);
			} else if (command.equalsIgnoreCase("open.bufferPoolAnalyzer")) {
				this.openBufferPoolAnalyser();
				/*
				 * Open trace configuration
				 */
			} else if (command.equalsIgnoreCase("trace.configuration")) {
				this.openTraceConfig();
			} else if (command.equalsIgnoreCase("trace.activation")) {
				// Trace activation uses the selected subsystem only if it is logged on. Otherwise
				// openTraceActivation receives null and lets the user choose a subsystem.
				Sysovw_TreeElement selected = (Sysovw_TreeElement) this.getSubsysTree().getSelectionPath()
						.getLastPathComponent();
				Subsystem ssID = null;
				if (selected.getActionCommand().equalsIgnoreCase("Subsystem")) {
					ssID = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(
							selected.getElement().getAttributeValue("name"));
				}
				this.openTraceActivation(ssID);
			} else if (command.equalsIgnoreCase("exception.activation")) {

				// Exception activation covers every logged-on subsystem at once, in a modal
				// dialog. An IllegalArgumentException from the dialog setup shows message 4009,
				// the same number openMultiLaunchDialog shows when no subsystem is logged on.
				ThresholdConfigurationModelManager modelManager = ThresholdConfigurationModelManager.getInstance();

				ExceptionProcessingActivation dialog = new ExceptionProcessingActivation(this);
				dialog.setModal(true);

				Vector vecSubsystem = new Vector();
				Enumeration enum0 = Subsystem.getLoggedOnSubsystemList().elements();
				while (enum0.hasMoreElements()) {
					vecSubsystem.add((Subsystem) enum0.nextElement());
				}

				try {
					dialog.setupDialog(modelManager, this.getExceptCtrl(), vecSubsystem, this.subsysGenInfo);

					dialog.show();
				} catch (IllegalArgumentException iae) {
					this.msgBox.showMessageBox(4009, 1);
				}
			} else if (command.equalsIgnoreCase("exception.processing")) {
				this.openExceptionProcessing();
			} else if (command.equalsIgnoreCase("exception.threshold")) {
				this.openThresholdProperties();
			} else if (command.equalsIgnoreCase("window.cascade")) {
				this.performsCascadeWindow();
			} else if (command.equalsIgnoreCase("window.tile")) {
				this.performsTileWindow();
			} else if (command.equalsIgnoreCase("window.more")) {
				this.openWindowMoreDialog();
			} else if (command.equalsIgnoreCase("window.one") || command.equalsIgnoreCase("window.two")
					|| command.equalsIgnoreCase("window.three") || command.equalsIgnoreCase("window.four")
					|| command.equalsIgnoreCase("window.five") || command.equalsIgnoreCase("window.six")
					|| command.equalsIgnoreCase("window.seven") || command.equalsIgnoreCase("window.eight")
					|| command.equalsIgnoreCase("window.nine")) {
				// The nine numbered window entries bring the matching frame to the front.
				this.giveFocusToWindow(command);
			} else if (command.equalsIgnoreCase("help.index") || command.equalsIgnoreCase("help.using")
					|| command.equalsIgnoreCase("help.information") || command.equalsIgnoreCase("help.general")) {
				/*
				 * Open the correct help page
				 */
				try {
					// Each help command opens a different help page; errors are shown to the user.
					if (command.equalsIgnoreCase("help.index")) {
						this.getHelpIndex();
					} else if (command.equalsIgnoreCase("help.using")) {
						this.getUsingHelp();
					} else if (command.equalsIgnoreCase("help.information")) {
						this.getProductInformation();
					} else if (command.equalsIgnoreCase("help.general")) {
						this.getPanelHelp();
					}
				} catch (Exception caught) {
					handleException(caught);
				}
			} else if (command.equalsIgnoreCase("help.diagnostic")) {
				this.openDiagnostic();
			} else {
				// Commands the menu bar does not know are passed on, so node-scoped commands also
				// work from the menu bar.
				this.doSelectedActionCde(ae);
			}
		}
	}

	/**
	 * Handles commands that act on the selected tree node. ssID is the logged-on Subsystem for a
	 * selected subsystem node, or null otherwise. Window commands set function2call and call
	 * openComponents, which opens the logon dialog when ssID is null; the mask stays stored, so
	 * LocalEventHandler can open the requested window once the logon succeeds.
	 */
	private void doSelectedActionCde(ActionEvent ae) {
		String command = ae.getActionCommand();
		// A tree selection is required here. createSysOvwTree selects row 0, and later handlers
		// keep a selection.
		TreePath tp = this.getSubsysTree().getSelectionPath();
		Sysovw_TreeElement selected = (Sysovw_TreeElement) tp.getLastPathComponent();
		Subsystem ssID = null;
		// The selected table row is used when deleting a subsystem row. updateDetailPanel keeps it
		// aligned with the selected tree node.
		int selectedTable = this.subsysStatusTable.getSelectedRow();
		this.function2call = 0;

		if (selected.getActionCommand().equalsIgnoreCase("Subsystem")) {
			ssID = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(
					selected.getElement().getAttributeValue("name"));
		}

		if (command.equalsIgnoreCase("db2pm.add")) {
			this.openAddSubsystemDialog();
		} else if (command.equalsIgnoreCase("db2pm.export")) {
			this.openExportDialog();
		} else if (command.equalsIgnoreCase("db2pm.import")) {
			this.openImportDialog();
		} else if (command.equalsIgnoreCase("db2pm.logonto")) {
			this.openMultiLogonDialog();
		} else if (command.equalsIgnoreCase("selected.logonsubsys")) {
			// Logon opens the dialog directly. logoff and disconnect both end in
			// logoffFromSubsystem, which decides between the two.
			this.openLogonDialog(selected);
			/**
			 * Subsystem logoff
			 */
		} else if (command.equalsIgnoreCase("selected.logoffsubsys")) {
			this.logoffFromSubsystem(selected);
		} else if (command.equalsIgnoreCase("selected.disconnect")) {
			this.logoffFromSubsystem(selected);
		} else if (command.equalsIgnoreCase("selected.properties")) {
			/*
			 * The properties of a logged on subsystem that is not of type "uwo" are not opened.
			 */
			if (selected.getElement().getAttributeValue("Type").equalsIgnoreCase("uwo") || ssID == null) {
				this.openPropertiesDialog(selected);
			} else {
				this.msgBox.showMessageBox(1, 1, NLS_SYSOVW.PROPLOGON_MSG);
			}
		} else if (command.equalsIgnoreCase("selected.delete")) {
			// Deleting is refused in demo mode.
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "Can't open it in demo mode (Delete)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);
				return;
			}

			if (tp != null) {
				int choosedValue = 1;
				Object newGroupTitle = null;
				String messageBox = null;

				if (selected.getActionCommand().equalsIgnoreCase("Subsystem")) {
					messageBox = NLS_SYSOVW.DELETESUB_MSG;
				} else {
					messageBox = NLS_SYSOVW.DELETEGRP_MSG;
				}
				/*
				 * If user dont want to delete leave method.
				 */

				TraceRouter.println(4096L, 4, selected.getNodeName() + " will be removed.");

				// A return value of 0 confirms the deletion; any other value cancels it.
				choosedValue = this.msgBox.showMessageBox(7, 2, messageBox);
				if (choosedValue != 0) {
					return;
				}
				/*
				 * if selected node is a group we must remove all subsystems from table
				 * if selected node is a subsystem we just remove this subsystem
				 */
				if (selected.getActionCommand().equalsIgnoreCase("Subsystem") && selectedTable >= 0) {
					this.subsysStatusModel.removeRow(selectedTable);
				} else {
					if (selected.getActionCommand().equalsIgnoreCase("DataSharingGroup")) {
						for (int i = 0; i < selected.getChildCount(); i++) {
							this.removeFromStatusTable((Sysovw_TreeElement) selected.getChildAt(i));
						}
					}
				}
				/*
				 * remove node from the tree
				 */
				((DefaultTreeModel) this.subsysTree.getModel()).removeNodeFromParent((DefaultMutableTreeNode) tp
						.getLastPathComponent());
				// A data sharing group left empty by the deletion is removed from the tree as
				// well.
				Sysovw_TreeElement parent = (Sysovw_TreeElement) tp.getParentPath().getLastPathComponent();

				if (parent.getActionCommand().equalsIgnoreCase("DataSharingGroup") && parent.getChildCount() == 0) {
					((DefaultTreeModel) this.subsysTree.getModel()).removeNodeFromParent(parent);
				}
				/*
				 * remove the subsystem from the exception controller
				 */
				if (ssID != null) {
					// The subsystem is removed from the exception controller only when it is
					// logged on.
					this.getExceptCtrl().removeSubsystem(ssID);
				}
				/*
				 * Set the selected tree node to the first one
				 */
				this.subsysTree.setSelectionRow(0);
				/*
				 * update detail panel
				 */
				this.updateDetailPanel((Sysovw_TreeElement) this.subsysTree.getSelectionPath()
						.getLastPathComponent());
				// After a deletion the root is selected, and the details, menus and toolbar follow
				// it. The file is not written here; the deletion reaches it at the next
				// saveXMLTree, which rebuilds the XML from the remaining rows.
				this.modifyMenuContent((Sysovw_TreeElement) this.getSubsysTree().getSelectionPath()
						.getLastPathComponent());
				/*
				 * modify the tool bar if needed
				 */
				this.modifyToolBarContent();
			}
		} else if (command.equalsIgnoreCase("selected.rename")) {
			// renaming is not handled here
		} else if (command.equalsIgnoreCase("open.db2Command")) {
			// Each window command stores its bit in function2call before calling openComponents: 1
			// command window, 128 trace activation, 2 thread summary, 2048 qualified threads, 4
			// statistics, 8 system parameters, 64 all-threads locking, 32 resource locking, 16
			// system health, 1024 warehouse.
			this.function2call = 1;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("trace.activation")) {
			this.function2call = 128;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.threadSummary")) {
			this.function2call = 2;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.filterThreadSummary")) {
			this.function2call = 2048;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.statistics")) {
			this.function2call = 4;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.systemParameters")) {
			this.function2call = 8;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.allLocking")) {
			this.function2call = 64;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.resLocking")) {
			this.function2call = 32;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.systemHealth")) {
			this.function2call = 16;
			this.openComponents(ssID, selected, this.function2call);
		} else if (command.equalsIgnoreCase("open.performanceWH")) {
			this.function2call = 1024;
			this.openComponents(ssID, selected, this.function2call);
		}

		/*
		 * Start both exception processing
		 */
		else if (command.equalsIgnoreCase("start.both")) {
			// Exception start commands are refused in demo mode. Otherwise 4096 starts event
			// processing and shows the activation dialog, 256 only starts event processing, and
			// 512 only shows the dialog.
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Start Both excep)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);

			} else {
				this.function2call = 4096;
				this.openComponents(ssID, selected, this.function2call);
			}
			/*
			 * Start event exception processing
			 */
		} else if (command.equalsIgnoreCase("start.event")) {
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Start Event excep)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);

			} else {
				this.function2call = 256;
				this.openComponents(ssID, selected, this.function2call);
			}
			/*
			 * Start periodic exception processing
			 */
		} else if (command.equalsIgnoreCase("start.periodic")) {
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Start Periodic excep)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);

			} else {
				this.function2call = 512;
				this.openComponents(ssID, selected, this.function2call);
			}
			/*
			 * Stop Both exception processing
			 */
		} else if (command.equalsIgnoreCase("stop.both")) {
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Stop Both excep)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);
			} else {
				// The stop commands call the controller field directly. They pass (true, true) for
				// both kinds of processing, (false, true) for event and (true, false) for
				// periodic.
				this.exceptCtrl.stopProcessing(ssID, true, true);
			}
			/*
			 * Stop Event exception processing
			 */
		} else if (command.equalsIgnoreCase("stop.event")) {
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Stop Event excep)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);
			} else {
				this.exceptCtrl.stopProcessing(ssID, false, true);
			}
			/*
			 * Stop Periodic exception processing
			 */
		} else if (command.equalsIgnoreCase("stop.periodic")) {
			if (this.isDemoMode()) {
				TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Stop Periodic excep)");
				this.msgBox.showMessageBox(3504, 1);
				/*
				 * set mouse pointer to normal
				 */
				this.setWaitMousePointer(false);
			} else {
				this.exceptCtrl.stopProcessing(ssID, true, false);
			}
		}
	}

	/**
	 * Toolbar buttons map to the same actions as the menu entries of the same name. Node-scoped
	 * commands are not handled here.
	 */
	private void doToolBarActionCde(ActionEvent ae) {
		String command = ae.getActionCommand();

		if (command.equalsIgnoreCase("db2pm.add")) {
			this.openAddSubsystemDialog();
		} else if (command.equalsIgnoreCase("view.refresh")) {
			this.refreshStatus();
		} else if (command.equalsIgnoreCase("trace.configuration")) {
			this.openTraceConfig();
		} else if (command.equalsIgnoreCase("help.general")) {
			try {
				this.getPanelHelp();
			} catch (Exception exception) {
				// Help errors from the toolbar go to the inherited public handler, which does not
				// dispose the frame.
				this.handleExceptionPublic(exception);
			}
		} else if (command.equalsIgnoreCase("exception.processing")) {
			this.openExceptionProcessing();
		} else if (command.equalsIgnoreCase("exception.threshold")) {
			this.openThresholdProperties();
		} else if (command.equalsIgnoreCase("open.bufferPoolAnalyzer")) {
			this.openBufferPoolAnalyser();
		} else if (command.equalsIgnoreCase("open.performanceWH")) {
			this.openPerformanceWarehouse(null);
		}
	}

	/**
	 * With no active tasks, or in demo mode, a simple confirmation closes the frame, and with it
	 * the process, on answer 0. Otherwise the exit dialog lists the active tasks, and its result
	 * reaches LocalEventHandler, which calls dispose(false) or dispose(true). The return value is
	 * true only on the first path.
	 */
	public boolean exitApplication() {
		boolean bClose = false;
		String theLS = "\n";

		// The count comes from getNumberOfActiveTasks, which returns 0 in demo mode.
		int activeTasks = this.getNumberOfActiveTasks();
		int choosedValue = -1;
		String message = null;

		if (this.isDemoMode() || activeTasks == 0) {
			message = theLS + NLS_SYSOVW.EXIT_MESSAGE;
			choosedValue = this.msgBox.showMessageBox(7, 1, message);

			if (choosedValue == 0) {
				bClose = true;
				this.dispose();
			} else {
				bClose = false;
			}
		} else {
			this.openExitDialog();
		}
		return (bClose);
	}
  
  /**
   * Depth-first search from the given node for Subsystem leaves whose "name" and "group"
   * attributes equal aName and aGroup, ignoring case. Each match is selected and scrolled into
   * view, so the last match wins. Callers pass columns 2 and 3 of a status row, that is, the name
   * and the group.
   */
  private void expandSubsystem(Sysovw_TreeElement aSysElm, String aName, String aGroup)
  {
     if(!aSysElm.getActionCommand().equalsIgnoreCase("Subsystem"))
     {
        for(int i=0; i<aSysElm.getChildCount(); i++)
        {
           expandSubsystem((Sysovw_TreeElement)aSysElm.getChildAt(i), aName, aGroup);
        }
     }
     else
     {
        if((aSysElm.getElement().getAttributeValue("name").equalsIgnoreCase(aName)) &&
            (aSysElm.getElement().getAttributeValue("group").equalsIgnoreCase(aGroup)))
        {
          TreePath anEntry = new TreePath(aSysElm.getPath());
          getSubsysTree().setSelectionPath(anEntry);
          getSubsysTree().scrollPathToVisible(anEntry);
        }
      }
  }
  
  /** Get the "DB2" field component */
  private CounterValueLabel getDb2Field(String theData)
  {
    // Like the other field getters, the label is created once and its text replaced on each call.
    // A null or empty value shows UNKNOWN.
    if (db2Field == null)
    {
      db2Field = new com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel();
      db2Field.setName("Db2Field");
      db2Field.setPreferredSize(new Dimension(100, 25) );
      db2Field.setSize(db2Field.getPreferredSize());
      db2Field.setMinimumSize(db2Field.getPreferredSize());
      db2Field.setOpaque(false);
      db2Field.addKeyListener(getKeyListener());
    }
    
    if (theData != null && theData.length() != 0)
    {
      db2Field.setData(theData);
    }
    else
    {
      db2Field.setData(NLS_SYSOVW.UNKNOWN);
    }
    
    return db2Field;
  }
  
  /** Get the "Description" field component */
  private CounterValueLabel getDescriptionField(String theData)
  {
    // A null or empty description is shown as a single space.
    if (descriptionField == null)
    {
      descriptionField = new com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel();
      descriptionField.setName("DescriptionField");
      descriptionField.setOpaque(true);
      descriptionField.setPreferredSize(new Dimension(100, 25));
      descriptionField.setSize(descriptionField.getPreferredSize());
      descriptionField.setMinimumSize(descriptionField.getPreferredSize());
      descriptionField.setOpaque(false);
      descriptionField.addKeyListener(getKeyListener());
    }
    
    if (theData != null && theData.length() != 0)
    {
      descriptionField.setData(theData);
    }
    else
    {
      descriptionField.setData(" ");
    }
    
    return descriptionField;
  }
  
  /** Returns the Scroll panel.*/
  private JScrollPane getDetailScrollPane()
  {
    if(detailScrollPane==null)
    {
      detailScrollPane = new JScrollPane();
      detailScrollPane.setName("ScrollDetailPanel");
      detailScrollPane.setViewportView(getDetailsListPanel());
    }
    return detailScrollPane;
  }
  
  /** Returns the list with the details.*/
  private JList getDetailsList()
  {
    if(detailsList==null)
    {
      // The details list shows the children of the selected node. Its mouse and key listeners turn
      // a double click or Enter into selecting that child in the tree.
      detailsList = new JList();
      detailsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
      detailsList.setCellRenderer(new MyListCellRenderer(this, detailsList));
      detailsList.setModel(getDetailsListModel());
      detailsList.addMouseListener(aMouseListener);
      detailsList.addKeyListener(aKeyListener);
    }
    return detailsList;
  }
  
  private DefaultListModel getDetailsListModel()
  {
    if(detailsListModel==null)
    {
      detailsListModel = new DefaultListModel();
    }
    return detailsListModel;
  }
  
  /** Returns the panel that contains the details list.*/
  private JPanel getDetailsListPanel()
  {
    if(detailsListPanel==null)
    {
      // A filler panel in the centre takes the remaining width in the window colour, so the list
      // keeps its natural width on the left.
      JComponent gapLabel = new JPanel();
      detailsListPanel = new JPanel();
      detailsListPanel.setName("DetailsListPanel");
      detailsListPanel.setLayout(new BorderLayout());
      detailsListPanel.setBackground(UIManager.getColor("window"));
      gapLabel.setBackground(UIManager.getColor("window"));
      detailsListPanel.add(getDetailsList(), BorderLayout.WEST);
      detailsListPanel.add(gapLabel, BorderLayout.CENTER);
    }
    return detailsListPanel;
  }
  
  /**
   * Returns the exception controller
   */
  public ExceptionController getExceptCtrl()
  {
    // Created on first use, with a new subsysGenInfo holding the client OS name and the demo flag.
    // The listener added here keeps column 5 of the status table up to date. openComponents later
    // assigns a new map to subsysGenInfo.
    if(exceptCtrl==null)
    {
      subsysGenInfo=new HashMap();
      subsysGenInfo.put("DB2PM_OS", System.getProperty("os.name"));
      subsysGenInfo.put("DEMO_MODE", new Boolean(isDemoMode()));
      exceptCtrl=new ExceptionController(subsysGenInfo);
      // add the listener which receives all new added events
      exceptCtrl.addListener(anExceptListener);
    }
    
    return exceptCtrl;
  }
  
  /** Get the "Exception" field component */
  private CounterValueLabel getExceptionField(String theData)
  {
    // An empty exception status shows NOTAPPLIC, not UNKNOWN.
    if (exceptionField == null)
    {
      exceptionField = new com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel();
      exceptionField.setName("ExceptionField");
      exceptionField.setPreferredSize(new Dimension(100, 25));
      exceptionField.setSize(exceptionField.getPreferredSize());
      exceptionField.setMinimumSize(exceptionField.getPreferredSize());
      exceptionField.setOpaque(false);
      exceptionField.addKeyListener(getKeyListener());
    }
    
    if (theData != null && theData.length() != 0)
    {
      exceptionField.setData(theData);
    }
    else
    {
      exceptionField.setData(NLS_SYSOVW.NOTAPPLIC);
    }
    
    return exceptionField;
  }
  
  /**
   * Returns the key listener
   */
  public final KeyListener getKeyListener()
  {
    return super.getKeyListener();
  }
  
  private final ListComponentListener getListComponentListener()
  {
    return aListComponentListener;
  }
  
  private final LocalEventHandler getLocalEventHandler()
  {
    return aLocalEventHandler;
  }
  
  /** Get the JEditorPane for the Logon
   * Returns the logon hyperlink JEditorPane
   * @return JEditorPane for the logon Hyperlink
   */
  private JEditorPane getLogonEditorPane()
  {
    // Both overloads share one pane. This one creates it with LOGON_HTML and otherwise returns it
    // unchanged.
    if (logonPane == null)
    {
    
      logonPane = new JEditorPane();
      logonPane.setName("LogonHyperLink");
      
      logonPane.setEditable(false);
      logonPane.addHyperlinkListener(aHyperlinkListener);
      logonPane.setContentType("text/html");
      logonPane.setText(com.ibm.db2pm.sysovw.model.CONST_SYSOVW.LOGON_HTML);
      logonPane.setOpaque(false);
    }

    return logonPane;
  }
  
  /** Get the JEditorPane for the Logon
   * Returns the Logon hyperlink JEditorPane
   * @return JEditorPane for the logon hyperlink
   */
  private JEditorPane getLogonEditorPane(TableImageIcon logonIcon)
  {
    if (logonPane == null)
    {
      logonPane = new JEditorPane();
      logonPane.setName("LogonHyperLink");
      
      logonPane.setEditable(false);
      logonPane.addHyperlinkListener(aHyperlinkListener);
      logonPane.setContentType("text/html");
      logonPane.setOpaque(false);
    }
    
    // An icon whose description is "logon", which logonIcon's "Logon" matches ignoring case, means
    // the subsystem is logged on, so the pane offers the logoff link. Any other description offers
    // the logon link.
    if (logonIcon != null && logonIcon.getDescription() != null)
    {
      if (logonIcon.getDescription().equalsIgnoreCase("logon"))
      {  
        logonPane.setText(CONST_SYSOVW.LOGOFF_HTML);
      }
      else {
        logonPane.setText(CONST_SYSOVW.LOGON_HTML);
      }
    }
    else {
      logonField.setData(NLS_SYSOVW.UNKNOWN);

    }
    return logonPane;
  }
  
  /** Get the Logon field component */
  private CounterValueLabel getLogonField(TableImageIcon theData)
  {
    if (logonField == null)
    {
      logonField = new com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel();
      logonField.setName("LogonTextField");
      logonField.setText(NLS_SYSOVW.NOTAPPLIC);
      logonField.setPreferredSize(new Dimension(100, 25));
      logonField.setSize(logonField.getPreferredSize());
      logonField.setMinimumSize(logonField.getPreferredSize());
      logonField.setOpaque(false);
      logonField.addKeyListener(getKeyListener());
    }
    
    // Shows the icon's description, "Logon" or "Logoff" for the two icons used in column 1.
    if (theData != null && theData.getDescription() != null)
    {
      logonField.setData(theData.getDescription());
    }
    else
    {
      logonField.setData(NLS_SYSOVW.NOTAPPLIC);
    }
    
    return logonField;
  }
  
  /** Returns the element containing the menu structure.*/
  private Element getMenuElement(String theElmName) throws PMInternalException
  {
    // Maps a tree node's action command to the tag of its popup template in the window layout XML
    // and returns that template's first child. Unknown names fall back to MonitoredObjectsPopup,
    // and the uwo, z/OS and instance folders reuse GeneralDataSharingGroupPopup. If the tag is
    // missing, the last step throws, and callers catch that.
    Element menuElm = null;
    Element elm = null;
    String menuName = "MonitoredObjectsPopup";
    
    if(theElmName.equalsIgnoreCase("MonitoredObjects"))
    {
      menuName = "MonitoredObjectsPopup";
    }
    else if(theElmName.equalsIgnoreCase("GeneralSubsystems"))
    {
      menuName = "GeneralSubsystemsPopup";
    }
    else if(theElmName.equalsIgnoreCase("GeneralDataSharingGroup"))
    {
      menuName = "GeneralDataSharingGroupPopup";
    }
    else if(theElmName.equalsIgnoreCase("GeneralCustomizedView"))
    {
      menuName = "GeneralCustomizedViewPopup";
    }
    else if(theElmName.equalsIgnoreCase("DataSharingGroup"))
    {
      menuName = "DataSharingGroupPopup";
    }
    else if(theElmName.equalsIgnoreCase("CustomizedView"))
    {
      menuName = "CustomizedViewPopup";
    }
    else if(theElmName.equalsIgnoreCase("Subsystem"))
    {
      menuName = "SubsystemPopup";
    }
    else if(theElmName.equalsIgnoreCase("threadSummaryPopupMenu"))
    {
      menuName = "threadSummaryPopupMenu";
    }
    else if(theElmName.equalsIgnoreCase("defaultComponentPopupMenu"))
    {
      menuName = "defaultComponentPopupMenu";
    }
    else if(theElmName.equalsIgnoreCase("UwoSubsystems"))
    {
      menuName = "GeneralDataSharingGroupPopup";
    }
    else if(theElmName.equalsIgnoreCase("ZosSubsystems"))
    {
      menuName = "GeneralDataSharingGroupPopup";
    }
    else if(theElmName.equalsIgnoreCase("InstanceName"))
    {
      menuName = "GeneralDataSharingGroupPopup";
    }
    
    ListIterator LI = rootXml.getElementsByTagName(menuName);
    if(LI.hasNext())
    {
      menuElm = (Element)LI.next();
    }
    
    elm = (Element)menuElm.getChildAt(0);
    
    return elm;
  }
  
  /**
   * Return the number of active tasks.
   *
   * An active task is a z/OS subsystem with a running event and/or periodic thread and/or with a 
   * running read data thread. The number of running read data threads is the number of different 
   * connections of each z/OS subsystem.
   *
   * @return the number of active tasks (as defined above), 0 in demo mode
   */
  private int getNumberOfActiveTasks()
  {
    // Only logged-on subsystems for which isZOS is true count. Each adds one if event or periodic
    // exception processing is running, and one more if a "CRD INFORMATION" entry has the
    // subsystem's user ID. The loop stops at the first such entry, so one subsystem adds at most
    // two. Example: one subsystem with event processing and a matching entry, plus another with
    // neither, gives 2.
    Enumeration enum1 = Subsystem.getLoggedOnSubsystemList().elements();
    /** Defines the number of active tasks as it
     *  appears in the log panel of the system overview
     */
    int activeTasks = 0;
    int connections = 0;

    // Demo mode reports no tasks, so exitApplication there only asks for confirmation.
    if (isDemoMode())
    {
      return 0;
    }

    for ( ; enum1.hasMoreElements() ;)
    {
      Subsystem currentS = (Subsystem)enum1.nextElement();
      { 
        if ( currentS.isZOS() )
        {
          // Read as (status present and event processing running) or (status present and periodic
          // processing running).
          if (getExceptCtrl().getStatusOf(currentS) !=null && 
              getExceptCtrl().getStatusOf(currentS).isEventProcessingRunning()
              || getExceptCtrl().getStatusOf(currentS) !=null && 
              getExceptCtrl().getStatusOf(currentS).isPeriodicProcessingRunning() )
          {
            activeTasks++;
          }
          
          HashMap subsystemInfo = currentS.getDataSourceInformation();
          
          if (subsystemInfo!=null)
          { 
            ArrayList crdRecord = (ArrayList)subsystemInfo.get("CRD INFORMATION");
        
            for(int i=0; i<crdRecord.size();i++)
            {
              HashMap  value =   (HashMap)crdRecord.get(i);

              if ( ((String)value.get("USERID")).equalsIgnoreCase(currentS.getUserID()) ) 
              { 
                activeTasks++;
                break;
              }
            }
          }
        }
      }
    }
    
    return activeTasks;
  }
  
  /** Returns the z/OS rows of the status table that belong to a data sharing group, sorted by group and name. */
  private Vector getOnlyDataSharingGroup()
  {
    // Returns the row vectors of the table's data vector for zos rows, or rows without a Type,
    // that have a non-blank group. saveXMLTree relies on the sort below to put the members of one
    // group next to each other.
    Vector vectTemp = new Vector();
    Vector vectTemp1 = new Vector();
    
    for (int i= 0; i < subsysStatusModel.getRowCount();i++)
    {
      Element elm = null;
      // column 15 holds the element, column 3 the data sharing group, column 2 the name
      elm  = (Element)subsysStatusModel.getValueAt(i,15);
      // A null Type is taken as z/OS here, as in getOnlyStandalone; getOnlyUwo skips such rows.
      if ( (elm != null) && ((elm.getAttributeValue("Type")== null) ||
          (elm.getAttributeValue("Type").equalsIgnoreCase("zos"))))
      {
        if (((subsysStatusModel.getValueAt(i,3)) != null) &&
            ((((String)(subsysStatusModel.getValueAt(i,3))).trim()).length() > 0))
        {
          vectTemp.add(subsysStatusModel.getDataVector().elementAt(i));
        }
      }
    }
    int i,j;
    
    // Exchange sort by group, then by name, ignoring case. name and sname are re-read after each
    // swap so they follow the element now at position i. Example: (G2,A), (G1,B), (G1,A) end as
    // (G1,A), (G1,B), (G2,A).
    for (i=0; i<vectTemp.size();i++)
    {
      String name = (String)(((Vector)vectTemp.elementAt(i)).elementAt(3));
      String sname = (String)(((Vector)vectTemp.elementAt(i)).elementAt(2));
      for (j =(i+1); j < vectTemp.size();j++)
      {
        String oname = (String)(((Vector)vectTemp.elementAt(j)).elementAt(3));
        String ossname = (String)(((Vector)vectTemp.elementAt(j)).elementAt(2));
        if (name.compareToIgnoreCase(oname) > 0 || (name.compareToIgnoreCase(oname)==0 && sname.compareToIgnoreCase(ossname) > 0 ))
        {
          Vector temp1 = (Vector)vectTemp.elementAt(i);
          vectTemp.setElementAt(vectTemp.elementAt(j),i);
          vectTemp.setElementAt(temp1,j);
          name = (String)(((Vector)vectTemp.elementAt(i)).elementAt(3));
          sname = (String)(((Vector)vectTemp.elementAt(i)).elementAt(2));
        }
      }
    }
    
    return vectTemp;
  }
  
  /** Returns the z/OS rows of the status table without a data sharing group, sorted by name. */
  private Vector getOnlyStandalone()
  {
    // zos rows, or rows without a Type, whose group is null or blank. Together with
    // getOnlyDataSharingGroup, this splits those rows by the group column.
    Vector vectTemp = new Vector();
    Vector vectTemp1 = new Vector();
    for (int i= 0; i < subsysStatusModel.getRowCount();i++)
    {
      Element elm = null;
      elm  = (Element)subsysStatusModel.getValueAt(i,15);
      if ( (elm != null) && 
           ((elm.getAttributeValue("Type")== null) ||
          (elm.getAttributeValue("Type").equalsIgnoreCase("zos"))))
      {
        if (((subsysStatusModel.getValueAt(i,3)) == null) ||
            ((((String)(subsysStatusModel.getValueAt(i,3))).trim()).equalsIgnoreCase("")))
        {
          vectTemp.add(subsysStatusModel.getDataVector().elementAt(i));
        }  
      }
    }
    int i =0,j=0;
    // The same exchange sort, by name only.
    for (i=0; i<vectTemp.size();i++)
    {
      String name = (String)(((Vector)vectTemp.elementAt(i)).elementAt(2));
      for (j =(i+1); j < vectTemp.size();j++)
      {
        String oname = (String)(((Vector)vectTemp.elementAt(j)).elementAt(2));
        if (name.compareToIgnoreCase(oname) > 0)
        {
          Vector temp1 = (Vector)vectTemp.elementAt(i);
          vectTemp.setElementAt(vectTemp.elementAt(j),i);
          vectTemp.setElementAt(temp1,j);
          name = (String)(((Vector)vectTemp.elementAt(i)).elementAt(2));
        }
      }
    }
    return vectTemp;
  }
  
  /** Returns the UWO rows of the status table, sorted by name. */
  private Vector getOnlyUwo()
  {
    // Rows whose element Type is "uwo", ignoring case. Rows with a null Type are counted as zos
    // elsewhere and do not appear here.
    Vector vectTemp = new Vector();
    Vector vectTemp1 = new Vector();
    for (int i= 0; i < subsysStatusModel.getRowCount();i++)
    {
      Element elm = null;
      elm  = (Element)subsysStatusModel.getValueAt(i,15);
      if ( (elm != null)  && 
           (elm.getAttributeValue("Type")!= null) &&
          (elm.getAttributeValue("Type").equalsIgnoreCase("uwo")))
      {
        vectTemp.add(subsysStatusModel.getDataVector().elementAt(i));
      }
    }
    int i =0,j=0;
    for (i=0; i<vectTemp.size();i++)
    {
      String name = (String)(((Vector)vectTemp.elementAt(i)).elementAt(2));
      for (j =(i+1); j < vectTemp.size();j++)
      {
        String oname = (String)(((Vector)vectTemp.elementAt(j)).elementAt(2));
        if (name.compareToIgnoreCase(oname) > 0)
        {
          Vector temp1 = (Vector)vectTemp.elementAt(i);
          vectTemp.setElementAt(vectTemp.elementAt(j),i);
          vectTemp.setElementAt(temp1,j);
          name = (String)(((Vector)vectTemp.elementAt(i)).elementAt(2));
        }
      }
    }
    return vectTemp;
  }
  
  /**
   * Get the "PM Server Version" field component
   *
   * @return the PM Server Version field component
   */
  private CounterValueLabel getPmServerVersionField(String theData)
  {
    // An empty collector version shows UNKNOWN.
    if (pmServerVersionField == null)
    {
      pmServerVersionField = new com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel();
      pmServerVersionField.setName("pmServerVersionField");
      pmServerVersionField.setPreferredSize(new Dimension(100, 25) );
      pmServerVersionField.setSize(pmServerVersionField.getPreferredSize());
      pmServerVersionField.setMinimumSize(pmServerVersionField.getPreferredSize());
      pmServerVersionField.setOpaque(false);
      pmServerVersionField.addKeyListener(getKeyListener());
    }
    
    if (theData != null && theData.length() != 0)
    {
      pmServerVersionField.setData(theData);
    }
    else
    {
      pmServerVersionField.setData(NLS_SYSOVW.UNKNOWN);
    }
    
    return pmServerVersionField;
  }
  
  /** Returns the split pane with the tree and the Detail scroll pane .*/
  private JSplitPane getSplitPane()
  {
    if(splitPane==null)
    {
      // Tree on the left, details pane on the right. With continuous layout, both sides are
      // redrawn while the divider is dragged.
      splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getTreePanel(), getDetailScrollPane());
      splitPane.setName("NorthPane");
      splitPane.setContinuousLayout(true);
      
    }
    return splitPane;
  }
  
  /** Returns the Status panel */
  private JScrollPane getStatusPanel()
  {
    // statusPanel is assigned before the nested getStatusPanel calls below, so they return it
    // instead of recursing. The table is built here when needed, which requires the tree to exist
    // because createTable reads it.
    if(statusPanel==null)
    {
      statusPanel = new JScrollPane();
      statusPanel.setName("SubsystemStatusPanel");
      statusPanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      statusPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      
      if (subsysStatusTable == null)
      {
        createTable();
        
      }
      getStatusPanel().setViewportView(subsysStatusTable);
      getStatusPanel().getViewport().setBackground(subsysStatusTable.getBackground());
      getStatusPanel().setBackground(subsysStatusTable.getBackground());
    }
    
    return statusPanel;
  }
  
  /** Returns the panel that contains the component list of the selected subsystem.*/
  private JPanel getSubsystemComp()
  {
    // A node whose Type is set and is not "zos" counts as uwo. A missing Type or "zos" counts as
    // zos.
    Sysovw_TreeElement lastNode=(Sysovw_TreeElement)getSubsysTree().getSelectionPath().getLastPathComponent();
    if(!(lastNode.getElement().getAttributeValue("Type")==null) && ((lastNode.getElement().getAttributeValue("Type") == null) || !lastNode.getElement().getAttributeValue("Type").equalsIgnoreCase("zos")))
    {
      oldTypeSub = "uwo";
    }
    else
    {
      oldTypeSub = "zos";
    }
    
    // The component panel is rebuilt only when the type differs from the previous call, which is
    // kept in newTypeSub. Selecting two zos subsystems one after another reuses the same panel.
    if (!oldTypeSub.equalsIgnoreCase(newTypeSub))
    {
      subsystemComp = null;
    }
    if(subsystemComp== null)
    {
      ListIterator LI = null;
      Element elm = null;
      JPanel gapLabel = null;
      DefaultListModel myDefaultListModel = new DefaultListModel();
      String tag = "";
      JList myList = new JList();
      gapLabel = new JPanel();
      
      tag = "Zos_SubsystemComponents";
      subsystemComp = new JPanel();
      subsystemComp.setName("SubsystemComponent");
      subsystemComp.setBackground(UIManager.getColor("window"));
      subsystemComp.setLayout(new BorderLayout());
      
      if(!(lastNode.getElement().getAttributeValue("Type")==null) && ((lastNode.getElement().getAttributeValue("Type") == null) || !lastNode.getElement().getAttributeValue("Type").equalsIgnoreCase("zos")))
      {
        tag = "Uwo_SubsystemComponents";
      }
      
      
      // The children of "Zos_SubsystemComponents" or "Uwo_SubsystemComponents" in the window
      // layout XML become the list items. MyListCellRenderer draws them and ListComponentListener
      // handles clicks and keys on them.
      LI  = rootXml.getElementsByTagName(tag);
      
      
      
      if(LI.hasNext())
      {
        elm = (Element)LI.next();
        for(int i=0; i<elm.getNumberOfChildren(); i++)
        {
          myDefaultListModel.addElement((Element)elm.getChildAt(i));
        }
        myList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        myList.setCellRenderer(new MyListCellRenderer(this, myList));
        myList.setModel(myDefaultListModel);
        myList.addMouseListener(aListComponentListener);
        myList.addKeyListener(aListComponentListener);
        
        gapLabel.setBackground(UIManager.getColor("window"));
        subsystemComp.add(myList,BorderLayout.WEST);
        subsystemComp.add(gapLabel,BorderLayout.CENTER);
        
      }
    }
    
    // Remembers the type just shown for the comparison at the next call.
    newTypeSub = oldTypeSub;
    return subsystemComp;
  }

 /*
  *=============================================================================
  * FUNCTION: getSubsystemDesc
  *----------------------------------------------------------------------------
  * Returns the content of the description panel.
  *=============================================================================
  */
  private JPanel getSubsystemDesc()
  {
    JLabel db2System = new JLabel(NLS_SYSOVW.DB2_SYSTEM);
    JLabel sysname = new JLabel(NLS_SYSOVW.SYSTEMNAME);
    JLabel db2 = new JLabel(NLS_SYSOVW.DB2);
    JLabel pmServer = new JLabel(NLS_SYSOVW.PMSERVER);
    JLabel userID = new JLabel(NLS_SYSOVW.USERID);
    JLabel logon = new JLabel(NLS_SYSOVW.LOGON);
    JLabel exception = new JLabel(NLS_SYSOVW.EXCEPTION);
    JLabel trace = new JLabel(NLS_SYSOVW.TRACESTATUS);
    JLabel description = new JLabel(NLS_SYSOVW.DESCRIPTION);

    // Values come from the selected status row, which updateDetailPanel selects before it calls
    // here.
    int actRow = subsysStatusTable.getSelectedRow();
    Sysovw_TreeElement treeElem = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();

    /*
     * Initialize the subsystem panel
     */
    subsystemDesc = null;

    // subsystemDesc was just cleared, so a new panel is built on every call. The shared value
    // labels move into it, because a Swing component belongs to one parent at a time.
    if (subsystemDesc == null)
    {
      subsystemDesc = new JPanel();
      subsystemDesc.setName("SubsystemDescription");           //$NON-NLS-1$
      subsystemDesc.setLayout(new GridBagLayout());
      subsystemDesc.setAlignmentX(JLabel.LEFT_ALIGNMENT);
      subsystemDesc.setBackground(UIManager.getColor("window"));           //$NON-NLS-1$

      /*=========================================================
       * Add the several labels below the graphic
       *=========================================================
       */
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      // Labels go into grid column 1 from row 1 downward, the values into column 2 on the same
      // rows, and row 0 holds the picture.
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 5, 0, 10);

      subsystemDesc.add(db2System, gridBagConstraints);
      gridBagConstraints.gridy++;
      subsystemDesc.add(sysname, gridBagConstraints);
      gridBagConstraints.gridy++;
      subsystemDesc.add(db2, gridBagConstraints);
      gridBagConstraints.gridy++;
      subsystemDesc.add(pmServer, gridBagConstraints);
      gridBagConstraints.gridy++;
      subsystemDesc.add(userID, gridBagConstraints);
      gridBagConstraints.gridy++;
      subsystemDesc.add(logon, gridBagConstraints);

      // zos subsystems, and those without a Type, get two extra rows for exception and trace
      // status; uwo subsystems do not.
      if ((treeElem.getElement().getAttributeValue("Type") == null) || ((treeElem.getElement().getAttributeValue("Type") != null) && (treeElem.getElement().getAttributeValue("Type").equalsIgnoreCase("zos"))))
      {
        gridBagConstraints.gridy++;
        subsystemDesc.add(exception, gridBagConstraints);
        gridBagConstraints.gridy++;
        subsystemDesc.add(trace, gridBagConstraints);
      }

      gridBagConstraints.gridx = 1;
      // The description sits at row 9 in both layouts, which leaves a gap when the two extra rows
      // are absent.
      gridBagConstraints.gridy = 9;
      gridBagConstraints.insets = new Insets(10, 5, 0, 10);
      subsystemDesc.add(description, gridBagConstraints);
    }

    /*
     * Add the graphic at the top of the panel.
     */
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 5, 5, 0);
    gridBagConstraints.gridwidth = 2;

    // Same type test as elsewhere: a set Type other than "zos" shows the instance picture, and
    // anything else the subsystem picture.
    if ((treeElem.getElement().getAttributeValue("Type") != null) && ((treeElem.getElement().getAttributeValue("Type") == null) || (!treeElem.getElement().getAttributeValue("Type").equalsIgnoreCase("zos"))))
    {
      ImageIcon instanceInfo = new ImageIcon(getClass().getResource("/instanceinfo.gif"));    //$NON-NLS-1$
      subsystemDesc.add(new JLabel(instanceInfo), gridBagConstraints);
    }
    else
    {
      ImageIcon subsysInfo = new ImageIcon(getClass().getResource("/subsysinfo.gif"));        //$NON-NLS-1$
      subsystemDesc.add(new JLabel(subsysInfo), gridBagConstraints);
    }

    /*
     * Set the values to the values of the selected subsystem.
     */
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 2, 0, 0);
    subsystemDesc.add(getSubsystemField((String) subsysStatusModel.getValueAt(actRow, 2)), gridBagConstraints);
    gridBagConstraints.gridy++;
    subsystemDesc.add(getSystemNameField((String) subsysStatusModel.getValueAt(actRow, 9)), gridBagConstraints);
    gridBagConstraints.gridy++;
    subsystemDesc.add(getDb2Field((String) subsysStatusModel.getValueAt(actRow, 10)), gridBagConstraints);
    gridBagConstraints.gridy++;
    subsystemDesc.add(getPmServerVersionField((String) subsysStatusModel.getValueAt(actRow, 11)), gridBagConstraints);
    gridBagConstraints.gridy++;
    subsystemDesc.add(getUserIDField((String) subsysStatusModel.getValueAt(actRow, 4)), gridBagConstraints);
    gridBagConstraints.gridy++;
    // The logon row is the hyperlink pane, switched between the logon and logoff link by the icon
    // in column 1.
    subsystemDesc.add(getLogonEditorPane((TableImageIcon) subsysStatusModel.getValueAt(actRow, 1)), gridBagConstraints);

    if ((treeElem.getElement().getAttributeValue("Type") == null) || ((treeElem.getElement().getAttributeValue("Type") != null) && (treeElem.getElement().getAttributeValue("Type").equalsIgnoreCase("zos"))))
    {
      gridBagConstraints.gridy++;
      subsystemDesc.add(getExceptionField((String) subsysStatusModel.getValueAt(actRow, 5)), gridBagConstraints);
      gridBagConstraints.gridy++;
      subsystemDesc.add(getTraceField((String) subsysStatusModel.getValueAt(actRow, 6)), gridBagConstraints);
    }

    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 9;
    // The description spans two rows and stretches horizontally.
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(10, 2, 5, 0);
    subsystemDesc.add(getDescriptionField((String) subsysStatusModel.getValueAt(actRow, 14)), gridBagConstraints);

    return subsystemDesc;
  }

  /*
   *=============================================================================
   * FUNCTION: getSubsystemField
   *----------------------------------------------------------------------------
   * Returns the instance name for the selected subsystem/instance.
   *=============================================================================
   */
  private CounterValueLabel getSubsystemField(String subsystemName)
  {
    /*
     * Set instance name in description panel
     */
    if (subsystemField == null)
    {
      subsystemField = new CounterValueLabel();
      subsystemField.setName("SubsystemField");              //$NON-NLS-1$
      subsystemField.setPreferredSize(new Dimension(100, 25));
      subsystemField.setSize(subsystemField.getPreferredSize());
      subsystemField.setMinimumSize(subsystemField.getPreferredSize());
      subsystemField.setOpaque(false);
      subsystemField.addKeyListener(getKeyListener());
    }
    // An empty name shows UNKNOWN.
    if ((subsystemName == null) || (subsystemName.length() == 0))
    {
      subsystemField.setData(NLS_SYSOVW.UNKNOWN);
    }
    else
    {
      subsystemField.setData(subsystemName);
    }

    return subsystemField;
  }

 /*
  *=============================================================================
  * FUNCTION: getSubsystemPanel
  *----------------------------------------------------------------------------
  * Returns the main panel with all subsystem status information.
  *=============================================================================
  */
  private JPanel getSubsystemPanel()
  {
    // positionPanel uses JPanel's default FlowLayout, so the description keeps its preferred size
    // on the left.
    JPanel positionPanel = new JPanel();

    /*
     * Initialize the subsystem panel
     */
    if (subsystemPanel == null)
    {
      subsystemPanel = new JPanel();
      subsystemPanel.setName("SubsystemPanel");           //$NON-NLS-1$
      subsystemPanel.setLayout(new BorderLayout());
    }

    // The reused panel is emptied and refilled on each call, which also gives a new description
    // panel each time.
    subsystemPanel.removeAll();

    positionPanel.setBackground(UIManager.getColor("window"));      //$NON-NLS-1$
    positionPanel.add(getSubsystemDesc());
    subsystemPanel.add(positionPanel, BorderLayout.WEST);         // Description on the left side.
    // The component list takes the centre, to the right of the description.
    subsystemPanel.add(getSubsystemComp(), BorderLayout.CENTER);

    return subsystemPanel;
  }

 /*
  *=============================================================================
  * FUNCTION: getSubsysTree
  *----------------------------------------------------------------------------
  * Returns the System Overview tree
  *=============================================================================
  */
  private JTree getSubsysTree()
  {
    // The first call builds the tree; later calls return the current one until a rebuild clears
    // the field.
    if (subsysTree == null)
    {
      createSysOvwTree();
    }
    return subsysTree;
  }

 /*
  *=============================================================================
  * FUNCTION: getSubsysVector
  *----------------------------------------------------------------------------
  * Returns the vector with all configured subsystems.
  *=============================================================================
  */
  public Vector getSubsysVector()
  {
    if (subsysVector == null)
    {
      subsysVector = new Vector();
    }
    return subsysVector;
  }

 /*
  *=============================================================================
  * FUNCTION: getSysOvwPanel
  *----------------------------------------------------------------------------
  * Return the main dialog that will be displayed as System Overview.
  *=============================================================================
  */
  private JSplitPane getSysOvwPanel()
  {
    if (sysovwPanel == null)
    {
      // The top holds the tree and details split, the bottom the status table. The border title
      // shows the snapshot time; LimitedRefresh prefixes it while refreshing and replaces it when
      // done.
      sysovwPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getSplitPane(), getStatusPanel());
      sysovwPanel.setName("SysovwPanel");
      sysovwPanel.setContinuousLayout(true);
      sysovwPanel.setPreferredSize(new Dimension(800, 600));
      snapshotBorder = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "");
      snapshotBorder.setTitleJustification(TitledBorder.RIGHT);

      Date currentDate = null;
      SimpleDateFormat dateFormatter = null;
      SimpleTimeZone timeZone = null;
      Locale myLocale = null;

      /*
       * Set System Overview border name
       */
      if ((!Locale.getDefault().toString().trim().equalsIgnoreCase("ja_JP")) && (!Locale.getDefault().toString().trim().equalsIgnoreCase("en_US")))
      {
        // Only ja_JP and en_US use their own date format. Every other default locale, for example
        // fr_FR, is formatted with Locale.GERMAN. LimitedRefresh applies the same rule.
        myLocale = Locale.GERMAN;
      }
      else
      {
        myLocale = Locale.getDefault();
      }

      DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, myLocale);
      currentDate = new Date();
      snapshotBorder.setTitle(formatter.format(currentDate));
      sysovwPanel.setBorder(snapshotBorder);
    }

    return sysovwPanel;
  }

 /*
  *=============================================================================
  * FUNCTION: getSystemNameField
  *----------------------------------------------------------------------------
  * Returns the system name for the selected subsystem/instance.
  *=============================================================================
  */
  private CounterValueLabel getSystemNameField(String systemName)
  {
    /*
     * Set system name in description panel
     */
    if (systemNameField == null)
    {
      systemNameField = new CounterValueLabel();
      systemNameField.setName("systemNameField");              //$NON-NLS-1$
      systemNameField.setPreferredSize(new Dimension(100, 25));
      systemNameField.setSize(systemNameField.getPreferredSize());
      systemNameField.setMinimumSize(systemNameField.getPreferredSize());
      systemNameField.setOpaque(false);
      systemNameField.addKeyListener(getKeyListener());
    }
    // An empty system name shows UNKNOWN.
    if ((systemName == null) || (systemName.length() == 0))
    {
      systemNameField.setData(NLS_SYSOVW.UNKNOWN);
    }
    else
    {
      systemNameField.setData(systemName);
    }

    return systemNameField;
  }

  /*
   *=============================================================================
   * FUNCTION: getTraceField
   *----------------------------------------------------------------------------
   * Returns the trace status string for the selected subsystem/instance.
   *=============================================================================
   */
  private CounterValueLabel getTraceField(String trace)
  {
    /*
     * Set trace string in description panel
     */
    if (traceField == null)
    {
      traceField = new CounterValueLabel();
      traceField.setName("TraceField");                 //$NON-NLS-1$
      traceField.setPreferredSize(new Dimension(100, 25));
      traceField.setSize(traceField.getPreferredSize());
      traceField.setMinimumSize(traceField.getPreferredSize());
      traceField.setOpaque(false);
      traceField.addKeyListener(getKeyListener());
    }
    // An empty trace status shows NOTAPPLIC.
    if ((trace == null) || (trace.length() == 0))
    {
      traceField.setData(NLS_SYSOVW.NOTAPPLIC);
    }
    else
    {
      traceField.setData(trace);
    }

    return traceField;
  }

 /*
  *=============================================================================
  * FUNCTION: getTreePanel
  *----------------------------------------------------------------------------
  * Create the System Overview tree panel.
  *=============================================================================
  */
  private JPanel getTreePanel()
  {
    if (treePanel == null)
    {
      treePanel = new JPanel();
      treePanel.setName("TreePanel");           //$NON-NLS-1$
      treePanel.setLayout(new BorderLayout());

      JScrollPane treeScrollPane = new JScrollPane();
      treeScrollPane.setName("TreeScroller");     //$NON-NLS-1$
      // The tree sits in the scroll pane that is child 0 of this panel. Tree rebuilds swap the
      // viewport content of that same scroll pane.
      treeScrollPane.setViewportView(getSubsysTree());
      treePanel.add(treeScrollPane, BorderLayout.CENTER);
    }
    return treePanel;
  }

 /*
  *=============================================================================
  * FUNCTION: getUserIDField
  *----------------------------------------------------------------------------
  * Returns the user ID for the selected subsystem/instance.
  *=============================================================================
  */
  private CounterValueLabel getUserIDField(String userID)
  {
    /*
     * Set user ID in description panel
     */
    if (userIDField == null)
    {
      userIDField = new CounterValueLabel();
      userIDField.setName("UserIDField");              //$NON-NLS-1$
      userIDField.setPreferredSize(new Dimension(100, 25));
      userIDField.setSize(userIDField.getPreferredSize());
      userIDField.setMinimumSize(userIDField.getPreferredSize());
      userIDField.setOpaque(false);
      userIDField.addKeyListener(getKeyListener());
    }
    // An empty user ID is shown as a single space.
    if ((userID == null) || (userID.length() == 0))
    {
      userIDField.setData(" ");
    }
    else
    {
      userIDField.setData(userID);
    }

    return userIDField;
  }

 /*
  *=============================================================================
  * FUNCTION: giveFocusToWindow
  *----------------------------------------------------------------------------
  * Restores the open window matching the accelerator and brings it to front.
  *=============================================================================
  */
  private void giveFocusToWindow(String accelerator)
  {
    // Maps window.one to window.nine onto indexes 0 to 8 of windowOpened, which
    // buildWindowSubMenuContent filled in menu order, so window.three brings up the third listed
    // frame. Any other string maps to index 0.
    int windowNumber = 0;

    /*
     * Determine for which window user wants to change the focus
     */
    if (accelerator.equalsIgnoreCase("window.one"))
    {
      windowNumber = 0;
    }
    else if (accelerator.equalsIgnoreCase("window.two"))
    {
      windowNumber = 1;
    }
    else if (accelerator.equalsIgnoreCase("window.three"))
    {
      windowNumber = 2;
    }
    else if (accelerator.equalsIgnoreCase("window.four"))
    {
      windowNumber = 3;
    }
    else if (accelerator.equalsIgnoreCase("window.five"))
    {
      windowNumber = 4;
    }
    else if (accelerator.equalsIgnoreCase("window.six"))
    {
      windowNumber = 5;
    }
    else if (accelerator.equalsIgnoreCase("window.seven"))
    {
      windowNumber = 6;
    }
    else if (accelerator.equalsIgnoreCase("window.eight"))
    {
      windowNumber = 7;
    }
    else if (accelerator.equalsIgnoreCase("window.nine"))
    {
      windowNumber = 8;
    }

    // When getFrame returns null for the stored key, nothing happens.
    PMFrame pmFrame = PMFrame.getFrame((FrameKey) windowOpened.elementAt(windowNumber));
    if (pmFrame != null)
    {
      pmFrame.setState(NORMAL);
      pmFrame.toFront();
    }
  }

 /*
  *=============================================================================
  * FUNCTION: handleException
  *----------------------------------------------------------------------------
  * Cover method to call the superclass.
  *=============================================================================
  */
  private void handleException(Throwable Exception)
  {
    // Resets the cursor, prints the stack trace and shows the error through the inherited handler.
    // During start-up, while initialized is still false, it then disposes the frame, which ends
    // the process.
    setWaitMousePointer(false);

    /*
     * Print out a handle for the following exception
     */
    Exception.printStackTrace(System.err);

    /*
     * Call the inherited routine to handle the variables
     */
    super.handleExceptionPublic(Exception);

    if (initialized == false)
    {
      dispose();
    }

    return;
  }

 /*
  *=============================================================================
  * FUNCTION: importNewConfiguration
  *----------------------------------------------------------------------------
  * Loads a new configuration file and displays it.
  *=============================================================================
  */
  private void importNewConfiguration(String sysovwFile)
  {
    /*
     * Save the current source root
     */
    String dbgOps = XMLHandler.getSourceRoot();
    // A name without a dot gives -1 here, so substring throws and the error is shown.
    int endIndex = sysovwFile.lastIndexOf(".");
    int startIndex = 0;
    String fileName = null;

    /*
     * Redirect the XML class to the selected SysOvw and load
     * the selected SysOvw.
     */
    try
    {
      XMLHandler.configure("f", "");        //$NON-NLS-1$  //$NON-NLS-2$

      /*
       * Cut off the .xml in the filename
       */
      fileName = sysovwFile.substring(startIndex, endIndex);

      XMLHandler.load(fileName);
      XMLHandler.configure("f", dbgOps);    //$NON-NLS-1$
    }
    catch (Exception Exception)
    {
      handleException(Exception);
    }

    return;
  }

 /*
  *=============================================================================
  * FUNCTION: initialize
  *----------------------------------------------------------------------------
  * Initializes the System Overview panel. The System Overview is initially loaded
  * from a XML file and than build dynamically depending on the existing
  * standalone subsystems and sharing groups.
  *=============================================================================
  */
  protected void initialize()
  {
    // Start-up sequence, in an order the later steps depend on. Files are copied and the look and
    // feel set before any component exists, the XML is loaded before the panels that read it, and
    // the tree is built before the table, menu and toolbar that read the tree or the table. Any
    // Throwable goes to handleException, which ends the process because initialized is still
    // false.
    String frameTitle = null;

    /*
     * Indicate to System Overview it was started with Performance Expert
     */
    productID = System.getProperty("db2pm.product.id");     //$NON-NLS-1$

    // The product id chooses the title, splash image and icon. A missing id is treated like
    // "db2pm".
    if (productID != null)
    {
      if (productID.equalsIgnoreCase("db2pe"))             //$NON-NLS-1$
      {
        frameTitle = NLS_SYSOVW.DB2PE_TITLE;
        splashScreen = new ImageIcon(getClass().getResource("/db2pe_splash_screen.gif"));      //$NON-NLS-1$
        setIconImage("db2pe16.gif");            //$NON-NLS-1$
      }
      else if (productID.equalsIgnoreCase("db2pm"))        //$NON-NLS-1$
      {
        frameTitle = NLS_SYSOVW.DB2PM_TITLE;
        splashScreen = new ImageIcon(getClass().getResource("/db2pm_splash_screen.gif"));      //$NON-NLS-1$
        setIconImage("db2pm-icon16.gif");        //$NON-NLS-1$
      }
    }
    else
    {
      frameTitle = NLS_SYSOVW.DB2PM_TITLE;
      splashScreen = new ImageIcon(getClass().getResource("/db2pm_splash_screen.gif"));          //$NON-NLS-1$
      setIconImage("db2pm-icon16.gif");                        //$NON-NLS-1$
    }

    try
    {
      // A status window with the splash image runs on its own thread during start-up and is hidden
      // at the end.
      StatusWin statusWin = new StatusWin(splashScreen, "November 07, 2002 (L815)");   //$NON-NLS-1$
      statusWin.setShowStatus(true);
      new Thread(statusWin).start();

      /*
       * Create the user directory and copy all needed files
       */
      copyFiles();

      /*
       * Trace the initialization
       */
      TraceRouter.println(4096L, 2, "Initialize System Overview");

      /*
       * Set the look and feel of the application according to the high
       * accessibility preferences.
       */
      String access = System.getProperty("db2pm.olm.accessibility");   //$NON-NLS-1$

      // The accessibility property selects a high-contrast Metal theme: HCB and HCW use the
      // argument 14, HCBL and HCWL use 30. Any other value, or no property, uses the platform look
      // and feel.
      if (access != null)
      {
        if (access.equalsIgnoreCase("HCB"))                //$NON-NLS-1$
        {
          TraceRouter.println(4096L, 4, "Initialize HighContrastBlack");
          MetalLookAndFeel.setCurrentTheme(new HcBlack(14));
          UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
        else if (access.equalsIgnoreCase("HCW"))           //$NON-NLS-1$
        {
          TraceRouter.println(4096L, 4, "Initialize HighContrastWhite");
          MetalLookAndFeel.setCurrentTheme(new HcWhite(14));
          UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
        else if (access.equalsIgnoreCase("HCBL"))          //$NON-NLS-1$
        {
          TraceRouter.println(4096L, 4, "Initialize HighContrastBlack Large");
          MetalLookAndFeel.setCurrentTheme(new HcBlack(30));
          UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
        else if (access.equalsIgnoreCase("HCWL"))          //$NON-NLS-1$
        {
          TraceRouter.println(4096L, 4, "Initialize HighContrastWhite Large");
          MetalLookAndFeel.setCurrentTheme(new HcWhite(30));
          UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
        else
        {
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
      }
      else
      {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }

      /*
       * Set the data paths of the xml config file
       */
      dataPath = System.getProperty("datapath");                              //$NON-NLS-1$
      String debugPath = System.getProperty("db2pm.path");                      //$NON-NLS-1$

      // XMLHandler reads and writes under the per-user data directory that main and copyFiles
      // prepared.
      XMLHandler.configure("f", USER_PATH + FILESEPARATOR + debugPath + FILESEPARATOR + dataPath); //$NON-NLS-1$
      // rootXml and subsystemPage must be loaded before the panels, menu and toolbar that read
      // them are built.
      loadMetaInfo();

      /*
       * Set frame name, listeners and visible state
       */
      setName("SystemOverview");   //$NON-NLS-1$
      // Closing the window does nothing on its own. windowClosing in LocalEventHandler calls
      // exitApplication, which may ask for confirmation or show the exit dialog.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(aLocalEventHandler);
      addKeyListener(getKeyListener());

      /*
       * Set the title depending on whether the demo mode is
       * activated or not
       */
      if (isDemoMode())
      {
        // The demo prefix in the title marks the demo configuration.
        setTitle(NLS_SYSOVW.DEMOTITLE + frameTitle);
      }
      else
      {
        setTitle(frameTitle);
      }

      setStatusLineVisible(true);

      /*
       * Set frame size and location
       */
      Rectangle frameBounds = new Rectangle(50, 50, 800, 600);
      setDefaultBounds(frameBounds);

      /*
       * Set the help frames icon
       */
      HelpFrame mainHelp = HelpFrame.getInstance();
      ImageIcon helpIcon = new ImageIcon(getClass().getResource("/help.gif"));                  //$NON-NLS-1$
      mainHelp.setIcon(helpIcon);

      /*
       * Add the System Overview Panel to the Frame.
       */
      addActionListener(aLocalEventHandler);
      // Building this panel first creates the tree, through getSplitPane and getTreePanel, and
      // then the status table, which reads the tree.
      getContentPane().add(getSysOvwPanel());

      /*
       * Register the tree component, so the Tooltip text will be shown
       */
      ToolTipManager.sharedInstance().registerComponent(getSubsysTree());

      /*
       * Initialize and add the tool bar
       */
      initToolBar();

      /*
       * Update menu bar
       */
      initMenu();

      /*
       * Set bar positions
       */
      String newLocationX = (String) PersistenceHandler.getPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyVerticalBar");   //$NON-NLS-1$

      // A stored divider position of 0 or less, or no stored value, falls back to half the frame
      // height. The tree/details divider below falls back to a quarter of the width.
      if (newLocationX != null)
      {
        int intX = (Integer.valueOf(newLocationX)).intValue();

        if (intX <= 0)
        {
          intX = getHeight() / 2;
        }

        getSysOvwPanel().setDividerLocation(intX);
      }
      else
      {
        getSysOvwPanel().setDividerLocation(getHeight() / 2);
      }

      String newLocationY = (String) PersistenceHandler.getPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyHorizontalBar");   //$NON-NLS-1$

      if (newLocationY != null)
      {
        int intY = (Integer.valueOf(newLocationY)).intValue();

        if (intY <= 0)
        {
          intY = getWidth() / 4;
        }

        getSplitPane().setDividerLocation(intY);
      }
      else
      {
        getSplitPane().setDividerLocation(getWidth() / 4);
      }

      /*
       * Initialize the paths for import/export
       */
      importPath = (String) PersistenceHandler.getPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyImportPath");   //$NON-NLS-1$

      // Without a stored path, the import and export dialogs start in the user's data directory.
      if (importPath == null)
      {
        importPath = USER_PATH + FILESEPARATOR + debugPath + FILESEPARATOR;
      }

      exportPath = (String) PersistenceHandler.getPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyExportPath");   //$NON-NLS-1$

      if (exportPath == null)
      {
        exportPath = USER_PATH + FILESEPARATOR + debugPath + FILESEPARATOR;
      }

      /*
       * Add properties to the different nodes in the tree
       */
      restoreTreeSettings();

      /*
       * Register the System Overview at the PM Server
       */
      db2pmSrv.setSystemOverview(this);

      /*
       * Refresh the status fields
       */
      refreshStatus();

      // Reached only when nothing above threw; after this the frame counts as initialized.
      statusWin.setShowStatus(false);

      /*
       * Set initialization status of System Overview frame
       */
      initialized = true;
    }
    catch (Throwable Exception)
    {
      /*
       * Trace the exception
       */
      handleException(Exception);
    }
  } // initialize

  /*
   *=============================================================================
   * FUNCTION: initMenu
   *----------------------------------------------------------------------------
   * Add the menu bar to the main frame
   *=============================================================================
   */
  private void initMenu()
  {
    // The menu
    ListIterator iter = null;
    Element menuBar = null;

    /*
     * Initialize menu part
     */
    if (rootXml instanceof Element)
    {
      // rootXml is used as an Element, so the root itself is the menu bar if its name is
      // "menubar"; otherwise the first MenuBar element below it is used.
      if (rootXml.getName().equals(("MenuBar").toLowerCase()))   //$NON-NLS-1$
      {
        menuBar = rootXml;
      }
    }

    /*
     * Then try to get to the children elements
     */
    if (rootXml instanceof Root)
    {
      iter = rootXml.getElementsByTagName("MenuBar");   //$NON-NLS-1$
    }

    /*
     * Build the menu bar from the loaded data
     */
    if ((menuBar != null) || (iter.hasNext() == true))
    {
      if (menuBar == null)
      {
        menuBar = (Element) iter.next();
      }

      /*
       * Add the menu bar
       */
      Vector indexToHide = new Vector();

      // ID "100" is always passed to buildMenu, and "50" only when zos rows exist.
      // modifyMenuContent later passes a list for each selected node to showMenuID.
      indexToHide.add("100"); //$NON-NLS-1$

      /*
       * Don't add the Group menu level if there are no active subsystems
       */
      if ((getOnlyDataSharingGroup().size() > 0) || (getOnlyStandalone().size() > 0))
      {
        indexToHide.add("50"); //$NON-NLS-1$
      }

      // Whether the menu bar is shown follows buildMenu's result.
      setMenuBarVisible(buildMenu(menuBar, indexToHide));
    }

    /*
     * Add an menu listener
     */
    ((XMLMenuBar) getJMenuBar()).addMenuListener(aLocalEventHandler);
    ((XMLMenuBar) getJMenuBar()).addMouseListener(aMouseListener);

  }

   private void initToolBar() {

      ListIterator iter;
      Element      tbElement         = null ;

      // The toolbar is built from the first child of SystemOverviewToolBar, with "50" passed when
      // zos rows exist, and it is shown only if buildToolBar reports success.
      iter  = rootXml.getElementsByTagName("SystemOverviewToolBar"); //$NON-NLS-1$
      if (iter.hasNext()) {
         tbElement  = (Element) iter.next();
         Vector removeList = new Vector();
         if ((getOnlyDataSharingGroup().size() > 0) || (getOnlyStandalone().size() > 0)) {
            removeList.add("50");                                       //$NON-NLS-1$
         }
         if (buildToolBar((Element) tbElement.getChildAt(0), removeList)) {
            setToolBarVisible(true);
         } else {
            setToolBarVisible(false);
         }
      }
   }

   private boolean isDemoMode() {
      // System properties are read again on every call. Demo mode is on if "mode" or
      // "db2pm.olm.mode" equals "demo", ignoring case.
      if ( System.getProperty("mode") != null && System.getProperty("mode").equalsIgnoreCase("demo") )
         return true;

      boolean returnValue = false;

      if (System.getProperty("db2pm.olm.mode") != null) {
         returnValue = System.getProperty("db2pm.olm.mode").equalsIgnoreCase("demo");
      }
      return returnValue;
   } // end isDemoMode

   // ---------------------------------------------------------------------------
   // Method: loadMetaInfo
   // ---------------------------------------------------------------------------
   private void loadMetaInfo() throws Throwable {
      // rootXml holds the window layout: menu bar, toolbar, popups, window submenu and component
      // lists. subsystemPage holds the subsystem configuration, read from a separate file in demo
      // mode. sysovwPage refers to the same object as rootXml.
      rootXml = XMLHandler.load(xmlFileName);
      if (isDemoMode())
         subsystemPage = XMLHandler.load("subsystems_demo");
      else
         subsystemPage = XMLHandler.load("subsystems");
      sysovwPage    = rootXml;

   } // end loadMetaInfo()


   // ---------------------------------------------------------------------------
   // Method: logoffFromSubsystem
   // ---------------------------------------------------------------------------
   private void logoffFromSubsystem(Sysovw_TreeElement subsysObject) {

      MessageBox mBox = new MessageBox(this);

      // Logs a subsystem off or disconnects it. Nothing happens when it is not in the logged-on
      // list.
      Subsystem subsystem = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(subsysObject.getElement().getAttributeValue("name")); //$NON-NLS-1$

      if (subsystem == null) return;
      boolean logOff         = true ;
      String  reason         = "" ; //$NON-NLS-1$
      boolean reachableRough = false ;

   // For zos subsystems outside demo mode, the user is warned when exception processing or a
   // collector session for this user is active. Only one exception reason is listed, and event
   // processing is checked first.
   if (subsystem.isZOS() && !isDemoMode()) {
      // check whether exceptions are running
      if (exceptCtrl.getStatusOf(subsystem).isEventProcessingRunning()) {
         reason = reason + " " + NLS_SYSOVW.EXCEPTION_EVENT; //$NON-NLS-1$
         reachableRough = true ;
      } else if (exceptCtrl.getStatusOf(subsystem).isPeriodicProcessingRunning()) {
         reason = reason + " " + NLS_SYSOVW.EXCEPTION_PERIODIC; //$NON-NLS-1$
         reachableRough = true ;
      }

      // check for logons from reachable monitors

      // check first whether the primary data source has active logons and try to get the userid/status combination back
      HashMap dsMap = subsystem.getDataSourceInformation();
      // A "CRD INFORMATION" entry with this user's ID adds " CRD (" plus its status and ")" to the
      // reason.
      if ( dsMap != null ) {
         ArrayList crdsInformation = (ArrayList) dsMap.get("CRD INFORMATION");
         String pDsuser = null;
         String pDsStatus = null;
         for (int i = 0; i < crdsInformation.size(); i++) {
            HashMap dataSourceEntry = (HashMap)crdsInformation.get(i);
            pDsuser   = (String)dataSourceEntry.get("USERID");
            if (pDsuser.equalsIgnoreCase(subsystem.getUserID())){
               pDsStatus = (String)dataSourceEntry.get("STATUS");
               reason = reason + " CRD (" + pDsStatus + ")" ;
               reachableRough = true;
               break;
            }
         } // end for
      } // end if
      // end of check for CRDS Information

      if (reachableRough) {
         int result;
         // The box has three outcomes: 0 keeps logOff true, 1 switches to a plain disconnect, and
         // anything else cancels.
         mBox.setThreadLess(true);

         result = mBox.showMessageBox(8, 1,
               NLS_SYSOVW.LOGOFF_MSG_PART1 + subsystem.getLogicName() + ") : " + reason + NLS_SYSOVW.LOGOFF_MSG_PART2); //$NON-NLS-1$ //$NON-NLS-2$

         if (result == 0) {
            logOff = true ; // is default
         } else if (result == 1) {
            logOff = false ;
         } else {
            return ;
         }
      } // end of check for logons from reachable monitors
   } // end if

   // A full logoff of a zos subsystem first stops both kinds of exception processing. Without a
   // warning (uwo, demo mode, or nothing active) logOff stays true.
   if (logOff) { // stop processing for all exceptions
      if (subsystem.isZOS())
         exceptCtrl.stopProcessing(subsystem, true, true);
   }

    // first do the close itself
   closeAllWindows(subsystem.getLogicName());
   // The subsystem's windows are closed before the logoff or disconnect call.
   subsystem.logoffOrDisconnect(logOff);

      // Each row with the node's host and port gets its own RefreshThread to show the new state,
      // and then the details and the link return to the logged-off view.
      for (int i = 0; i < subsysStatusModel.getRowCount(); i++) {
         Vector data = (Vector)subsysStatusModel.getDataVector().get(i) ;
         if (((String)data.get(12)).equalsIgnoreCase(subsysObject.getElement().getAttributeValue("host"))
               && ((String)data.get(13)).equalsIgnoreCase(subsysObject.getElement().getAttributeValue("port"))) {
            Thread myThread = new RefreshThread(this, data);
            myThread.setPriority(Thread.NORM_PRIORITY);
            myThread.start();
         }
      }
      updateDetailPanel((Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent());
      getLogonEditorPane().setText(CONST_SYSOVW.LOGON_HTML);
   } // end logoffFromSubsystem()



   // ---------------------------------------------------------------------------
   // Method: main
   // ---------------------------------------------------------------------------
   public static void main(String [] args) {
     // Start-up entry point. It merges the property files, prepares the per-user directory, starts
     // the server and shows the single overview frame.
     MessageBox mBox                   = new MessageBox();

      String   mode              = null;
      String   productId         = null;
      String   productVersion    = null;
      String   productLevelS     = null;
      String   inpDir            = null;
      File     userhome          = null;
      String   m_homeDirectory   = null;
      File     internalPropsFile = null;


      try {

         // if switch is called with command parameter demo, set the internal
         // property in SystemProperties
         mode = System.getProperty("mode");

         //force the new properties into the system properties
         Properties tmpProp = new Properties(System.getProperties());
         // db2pm.prop in the working directory is loaded into a Properties whose defaults are the
         // current system properties, and that object is installed as the system properties, so
         // keys missing from the file still resolve.
         FileInputStream propIn = new FileInputStream("db2pm.prop");
         try {
            tmpProp.load(propIn);
         } finally {
            propIn.close();
         }
         System.setProperties(tmpProp); // here we get complete and up-to-date System-Properties

         //
         // save the product level before it is reset
         //
         String productLevel = System.getProperty("db2pm.olm.level");
         productId         = System.getProperty("db2pm.product.id");       //$NON-NLS-1$
         productVersion    = System.getProperty("db2pm.product.version");  //$NON-NLS-1$

         // The general level from the shipped file is kept in productLevel and then cleared in the
         // system properties. The level from the user file, loaded below, then becomes
         // productLevelS.
         System.setProperty("db2pm.olm.level", "");                        //$NON-NLS-1$

         inpDir            = ".."                                          //$NON-NLS-1$
                             + CONST_SYSOVW.FILESEPARATOR + System.getProperty("datapath")  //$NON-NLS-1$
                             + CONST_SYSOVW.FILESEPARATOR + System.getProperty("datapath"); //$NON-NLS-1$

         m_homeDirectory   = System.getProperty("db2pm.path");             //$NON-NLS-1$

         // create the new user specific home-directory
         userhome          = new File(CONST_SYSOVW.USER_PATH
                             + CONST_SYSOVW.FILESEPARATOR + m_homeDirectory
                             + CONST_SYSOVW.FILESEPARATOR
                             + System.getProperty("datapath")); //$NON-NLS-1$
          // If the user directory cannot be created or written, start-up ends through the
          // IOException handler below.
          if (!userhome.isDirectory() && !userhome.mkdirs()) {
            // fatal: home-directory can't be created
            throw new IOException(NLS_SYSOVW.CANNOT_CREATE_HOMEDIR);
         }
         if (userhome.exists() && !userhome.canWrite()) {
            // fatal: home-directory already exists but hasn't write permission
            throw new IOException(NLS_SYSOVW.CANNOT_ACCESS_HOMEDIR);
         }

         internalPropsFile = new File(CONST_SYSOVW.USER_PATH
                             + CONST_SYSOVW.FILESEPARATOR + m_homeDirectory
                             + CONST_SYSOVW.FILESEPARATOR + "db2pm.prop");

         File inpPropsFile = new File("db2pm.prop");

         // copy db2pm.prop into the user specific directory
         // if not already there, and reset the product level to ""
         //
         // and every time update the property product.id, product.version and path
              if (!internalPropsFile.exists()) {
            // The shipped property file is copied only once, and the copy's level is reset to "".
            // On that first start, whenever the shipped level is not empty, the levels differ and
            // copyFiles copies the default data files.
            FileInputStream  inStream  = new FileInputStream (inpPropsFile);
            FileOutputStream outStream = new FileOutputStream(internalPropsFile);
            int b;

            while ((b = inStream.read()) != -1) {
               outStream.write(b);
            }
            inStream.close();
            outStream.close();

            PropertyManager propMGR = new PropertyManager(internalPropsFile) ;
            propMGR.setProperty("db2pm.olm.level", "");
            propMGR.save();
         }

              if (internalPropsFile.exists())
              {
            // Every start writes the product id, version and path into the user copy and then
            // loads that copy over the system properties.
            PropertyManager propMGR = new PropertyManager(internalPropsFile) ;
            propMGR.setProperty("db2pm.product.id",      productId);
              propMGR.setProperty("db2pm.product.version", productVersion);
              propMGR.setProperty("db2pm.path",            m_homeDirectory);
              propMGR.save();

              Properties intPropFileProps = new Properties(System.getProperties());
            FileInputStream userPropIn = new FileInputStream(
               CONST_SYSOVW.USER_PATH
               + CONST_SYSOVW.FILESEPARATOR
               + m_homeDirectory
               + CONST_SYSOVW.FILESEPARATOR
               + "db2pm.prop");
            try {
               intPropFileProps.load(userPropIn);
            } finally {
               userPropIn.close();
            }

            System.setProperties(intPropFileProps); // here we get complete and up-to-date System-Properties

            productLevelS = System.getProperty("db2pm.olm.level");
              }

         // PersistenceFile
         PersistenceHandler.setFileName(CONST_SYSOVW.USER_PATH
                                        + CONST_SYSOVW.FILESEPARATOR + m_homeDirectory
                                        + CONST_SYSOVW.FILESEPARATOR + "pool.bfs");

         // start the db2pm server
         db2pmSrv = new DB2PM_Server();
         // A BindException from starting the server is handled below: the user level is reset, a
         // message is shown and the process exits.
         db2pmSrv.start();

         SysOvwFrameKey fkey =
            new SysOvwFrameKey();
         // An existing overview frame is brought to the front instead of building a second one.
         PMFrame theFrame = PMFrame.getFrame(fkey);

       // Copies the command-line demo mode into "db2pm.olm.mode" before the frame is built.
       if (mode != null && mode.equalsIgnoreCase("demo")) {
            System.setProperty("db2pm.olm.mode", mode);  //$NON-NLS-1$
       }

         if (theFrame == null) {
            // Example: a shipped level "X" and a fresh user copy with "" reach copyFiles as
            // different levels, so the default files are copied and "X" is written to the user
            // file.
            SystemOverview sysOvw = new SystemOverview(fkey, productLevel, productLevelS);
            // register the main frame at the server
            db2pmSrv.setSystemOverview(sysOvw);

            sysOvw.show();

         } else {
            theFrame.setState(Frame.NORMAL);
            theFrame.toFront();
              }
      } catch (BindException BEx) {
         // On failure the user level is reset to "", so a later start with a non-empty shipped
         // level copies the defaults again. Errors during this reset are ignored.
         if (internalPropsFile != null) {
            if (internalPropsFile.exists()) {
               try {
                  PropertyManager propMGR = new PropertyManager(internalPropsFile) ;
                  propMGR.setProperty("db2pm.olm.level", "");
                  propMGR.save();
               } catch (IOException IOEx) {
               }
            }
         }
         mBox.setThreadLess(true);
         mBox.showMessageBox(650, 1, 0);
         System.exit(0);
      } catch (IOException IOEx) {
         if (internalPropsFile != null) {
            if (internalPropsFile.exists()) {
               try {

                  PropertyManager propMGR = new PropertyManager(internalPropsFile) ;
                  propMGR.setProperty("db2pm.olm.level", "");
                  propMGR.save();
               } catch (IOException IOEx2) {
               }
            }
         }

         mBox.setThreadLess(true);
         mBox.showMessageBox(IOEx.getMessage());
         System.exit(0);
      }

   } // eof main

   // ---------------------------------------------------------------------------
   // Method: mergeSubsystems
   // ---------------------------------------------------------------------------
   private void mergeSubsystems(Root subsysPageExt) {
      // Merges the current configuration into an imported one and makes the imported page current.
      // uwoElem, asOgroupElem and nDElem are the imported page's uwo list, standalone list and
      // group container; zosElem, othergroupElem and myotherGroupElem are the current page's same
      // three elements. Only the first element of each tag is used.
      Element       asOgroupElem   = null;
      Element       othergroupElem = null;
      Element       nDElem         = null;
      ListIterator  iter;
      Element       zosElem        = null;
      Element       uwoElem        = null;
      Element       myotherGroupElem = null;

      TraceRouter.println(4096L, 2,
            "Merging the db2 systems.");
      iter = subsysPageExt.getElementsByTagName("UwoSubsystems");
      if (subsysPageExt != null && iter != null && iter.hasNext())
         uwoElem = (Element)iter.next();
      iter = subsysPageExt.getElementsByTagName("GeneralSubsystems");
      if (subsysPageExt != null && iter != null && iter.hasNext())
         asOgroupElem = (Element)iter.next();
      iter = subsysPageExt.getElementsByTagName("GeneralDataSharingGroup");
      if (subsysPageExt != null && iter != null && iter.hasNext())
         nDElem = (Element)iter.next();

      iter = subsystemPage.getElementsByTagName("UwoSubsystems");
      if (subsysPageExt != null && iter != null && iter.hasNext())
         zosElem = (Element)iter.next();

      iter = subsystemPage.getElementsByTagName("GeneralSubsystems");
      if (subsysPageExt != null && iter != null && iter.hasNext())
         othergroupElem = (Element)iter.next();
      iter = subsystemPage.getElementsByTagName("GeneralDataSharingGroup");
      if (subsysPageExt != null && iter != null && iter.hasNext())
         myotherGroupElem = (Element)iter.next();

      // check whether elments in subsystemsPage are missing - repair it
      if (othergroupElem == null) {
         othergroupElem = new Element(null, "GeneralSubsystems", 0); //$NON-NLS-1$
         othergroupElem.setAttribute("actionCommand", "GeneralSubsystems"); //$NON-NLS-1$ //$NON-NLS-2$
         othergroupElem.setAttribute("label", NLS_SYSOVW.SUBSYSGENLABEL); //$NON-NLS-1$
      }
      if (myotherGroupElem == null) {
         myotherGroupElem = new Element(null, "GeneralDataSharingGroup", 1); //$NON-NLS-1$
         myotherGroupElem.setAttribute("actionCommand", "GeneralDataSharingGroup"); //$NON-NLS-1$ //$NON-NLS-2$
         myotherGroupElem.setAttribute("label", NLS_SYSOVW.DSGGENLABEL); //$NON-NLS-1$
      }
      if (zosElem == null) {
         zosElem = new Element(null, "UwoSubsystems", 0); //$NON-NLS-1$
         zosElem.setAttribute("actionCommand", "UwoSubsystems"); //$NON-NLS-1$ //$NON-NLS-2$
         zosElem.setAttribute("label", "Multiplatforms"); //$NON-NLS-1$
      }

      // missing group elements of the new page are created and added to it

      if (asOgroupElem == null) {

         // A missing imported element is created and added to the imported page's top level, so
         // the merge has a place to put entries.
         asOgroupElem = new Element(null, "GeneralSubsystems", 0); //$NON-NLS-1$
         asOgroupElem.setAttribute("actionCommand", "GeneralSubsystems"); //$NON-NLS-1$ //$NON-NLS-2$
         asOgroupElem.setAttribute("label", NLS_SYSOVW.SUBSYSGENLABEL); //$NON-NLS-1$

         subsysPageExt.addChild(asOgroupElem);
      }
      if (nDElem == null) {

         nDElem = new Element(null, "GeneralDataSharingGroup", 1); //$NON-NLS-1$
         nDElem.setAttribute("actionCommand", "GeneralDataSharingGroup"); //$NON-NLS-1$ //$NON-NLS-2$
         nDElem.setAttribute("label", NLS_SYSOVW.DSGGENLABEL); //$NON-NLS-1$

         subsysPageExt.addChild(nDElem);
      }
      if (uwoElem == null) {

         uwoElem = new Element(null, "UwoSubsystems", 0); //$NON-NLS-1$
         uwoElem.setAttribute("actionCommand", "UwoSubsystems"); //$NON-NLS-1$   //$NON-NLS-2$
         uwoElem.setAttribute("label", "Multiplatforms"); //$NON-NLS-1$

         subsysPageExt.addChild(uwoElem);
      }

      // add the entries of the current page that the new page doesn't have yet -----------------
      for (int i = 0; i < zosElem.getNumberOfChildren(); i++) {
         // Entries of the current page whose name is not in the imported list are appended; when
         // names clash, the imported entry is kept. Example: current A, B and imported B, C give B
         // (imported), C, A.
         boolean match = false ;
         Element checkElem = (Element) zosElem.getChildAt(i) ;
         for (int o = 0; (!match) && (o < uwoElem.getNumberOfChildren()); o++) {
            if (checkElem.getAttributeValue("name").equalsIgnoreCase(((Element)uwoElem.getChildAt(o)).getAttributeValue("name"))) {
               match = true ;
            }
         }
         if (!match) {
            uwoElem.addChild(checkElem);
         }
      }
      // add the entries of the current page that the new page doesn't have yet -----------------
      for (int i = 0; i < othergroupElem.getNumberOfChildren(); i++) {
         boolean match = false ;
         Element checkElem = (Element) othergroupElem.getChildAt(i) ;
         for (int o = 0; (!match) && (o < asOgroupElem.getNumberOfChildren()); o++) {
            if (checkElem.getAttributeValue("name").equalsIgnoreCase(((Element)asOgroupElem.getChildAt(o)).getAttributeValue("name"))) {
               match = true ;
            }
         }
         if (!match) {
            asOgroupElem.addChild(checkElem);
         }
      }
      // data sharing groups with the same label are merged member by member
      for (int i = 0; i < myotherGroupElem.getNumberOfChildren(); i++) {
         // Groups with the same label are merged member by member, matched by name. A current
         // group whose label is not found is appended as a whole.
         boolean match = false ;
         Element checkElsGroup = (Element) myotherGroupElem.getChildAt(i) ;

         for (int o = 0; o < nDElem.getNumberOfChildren(); o++) {
            if (checkElsGroup.getAttributeValue("label").equalsIgnoreCase( (((Element)nDElem.getChildAt(o)).getAttributeValue("label")))) {
                  Element checkElsOld = (Element) nDElem.getChildAt(o);
                  match = true ;
                for ( int t = 0; t < checkElsGroup.getNumberOfChildren(); t++ ) {
                    boolean xmatch = false ;
                    Element checkElem = (Element) checkElsGroup.getChildAt(t);
                    for (int n = 0; (!xmatch) && (n < checkElsOld.getNumberOfChildren()); n++) {
                        if (checkElem.getAttributeValue("name").equalsIgnoreCase(((Element)checkElsOld.getChildAt(n)).getAttributeValue("name"))) {
                            xmatch = true ;
                        }
                    }
                    if (!xmatch) {
                        checkElsOld.addChild(checkElem);
                    }
                }
                }
            }
        if (!match) {
            nDElem.addChild(checkElsGroup);
        }
        }

      // From here on, the merged imported page is the configuration that the tree and table
      // rebuilds read.
      this.subsystemPage = subsysPageExt;
   } // end of mergeSubsystems

   // ---------------------------------------------------------------------------
   // Method: modifyMenuContent
   // ---------------------------------------------------------------------------
   private void modifyMenuContent(Sysovw_TreeElement treeElement) {
      // Adapts the menu bar to the selected node. The IDs collected here are one per node kind,
      // 250 plus 251 or 252 for a zos or uwo subsystem, 50 when zos rows exist, and the product
      // id; they are passed to showMenuID. Logon, logoff, delete and properties are then enabled
      // according to the node's logon state.
      Vector removeVector = new Vector();
      String treeElementActionCommand = treeElement.getActionCommand();
      if (treeElementActionCommand.equalsIgnoreCase("MonitoredObjects")) {
         removeVector.add("100");                //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("GeneralSubsystems")) { //$NON-NLS-1$
         removeVector.add("200");                //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("GeneralDataSharingGroup")) { //$NON-NLS-1$
         removeVector.add("300");                //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("DataSharingGroup")) { //$NON-NLS-1$
         removeVector.add("350");           //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("GeneralCustomizedView")) { //$NON-NLS-1$
         removeVector.add("400");           //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("CustomizedView")) { //$NON-NLS-1$
         removeVector.add("450");           //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("Subsystem")) { //$NON-NLS-1$
         removeVector.add("250");           //$NON-NLS-1$
       if(treeElement.getElement().getAttributeValue("Type").equalsIgnoreCase("zos")) //mainframe
         removeVector.add("251");                 //$NON-NLS-1$
       else if(treeElement.getElement().getAttributeValue("Type").equalsIgnoreCase("uwo")) //Multiplatforms
         removeVector.add("252");                 //$NON-NLS-1$
      } else if (treeElementActionCommand.equalsIgnoreCase("UwoSubsystems") || treeElementActionCommand.equalsIgnoreCase("ZosSubsystems") || treeElementActionCommand.equalsIgnoreCase("InstanceName")) {
         removeVector.add("300");
      }

      if ((getOnlyDataSharingGroup().size() > 0) || (getOnlyStandalone().size() > 0)) {
         removeVector.add("50");  //$NON-NLS-1$
      }

      try {
         String osStr  = null ;
         if ((osStr = System.getProperty("db2pm.product.id")) != null) //$NON-NLS-1$
            removeVector.add(osStr);
         ((XMLMenuBar)getJMenuBar()).showMenuID(removeVector);

         // For a logged-on subsystem, logoff and disconnect are enabled and logon, delete and
         // properties disabled; for one not logged on, the reverse.
         if (treeElementActionCommand.equalsIgnoreCase("Subsystem")){
          if (((Subsystem) Subsystem.getLoggedOnSubsystemList().get(
              treeElement.getElement().getAttributeValue("name"))) != null) {
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.disconnect", true);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logoffsubsys", true);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logonsubsys", false);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.delete", false);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.properties", false);
        } else {
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.disconnect", false);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logoffsubsys", false);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logonsubsys", true);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.delete", true);
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.properties", true);
        }
    // Properties stay enabled for uwo subsystems even when they are logged on, as in
    // doSelectedActionCde.
    if(treeElement.getElement().getAttributeValue("Type").equalsIgnoreCase("uwo"))
    ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.properties", true);
    // A zos subsystem whose selected row still shows the wait icon in column 0 has logon, logoff,
    // disconnect, monitor and exception disabled. The selected table row is taken to be this
    // node's row.
    if(treeElement.getElement().getAttributeValue("Type").equalsIgnoreCase("zos") && subsysStatusTable.getValueAt(subsysStatusTable.getSelectedRow(), 0).equals(this.dcwaitIcon)){
          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.disconnect", false);
          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logoffsubsys", false);
          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logonsubsys", false);
          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.monitor", false);
          ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.exception", false);
    }
    }
         // With no rows in any of the three lists, multi-logon and export are disabled.
         if (getOnlyDataSharingGroup().size() == 0 && getOnlyStandalone().size() == 0 
               && getOnlyUwo().size() == 0) {
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("db2pm.logonto", false);
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("db2pm.export", false);

         } else {
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("db2pm.logonto", true);
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("db2pm.export", true);

         }


      } catch (Exception e) {
         handleException(e);
      }
      
      // The window submenu and the toolbar are rebuilt on every selection change.
      buildWindowSubMenuContent();
      modifyToolBarContent();
   }

  /**
   * Builds a popup from getMenuElement for the node's action command, filtered and enabled by the
   * same rules as modifyMenuContent, and shows it 10 pixels to the right of and below the click.
   */
  private void modifyPopupMenuContent(Component anInvoker, Sysovw_TreeElement aTreeEl, int anX, int anY)
  {
    try
    {
      Vector aFilterVector = new Vector();

      // Bedarfsweise Eigenschaften für im Subsysteme Popup Menu filtern
      if (aTreeEl.getActionCommand().equalsIgnoreCase("Subsystem"))
      {
        aFilterVector.add("250");

        if (aTreeEl.getElement().getAttributeValue("Type").equalsIgnoreCase("zos"))
        {
          aFilterVector.add("251");
        }
        else
        {
          if (aTreeEl.getElement().getAttributeValue("Type").equalsIgnoreCase("uwo"))
          {
            aFilterVector.add("252");
          }
        }
      }

      // Item actions go to LocalEventHandler, which routes JMenuItem sources through
      // doMenuActionCde to doSelectedActionCde.
      XMLPopupMenu aPopupMenu = new XMLPopupMenu(this.getMenuElement(aTreeEl.getActionCommand()), aFilterVector);
      aPopupMenu.addActionListener(this.getLocalEventHandler());

      // Bedarfsweise Eigenschaften für das Subsystemen Popup Menu disablen
      if (aTreeEl.getActionCommand().equalsIgnoreCase("Subsystem"))
      {

        if (((Subsystem) Subsystem.getLoggedOnSubsystemList().get(aTreeEl.getElement().
            getAttributeValue("name"))) != null)
        {
          aPopupMenu.setEnabledMenuItem("selected.disconnect", true);
          aPopupMenu.setEnabledMenuItem("selected.logoffsubsys", true);
          aPopupMenu.setEnabledMenuItem("selected.logonsubsys", false);
          aPopupMenu.setEnabledMenuItem("selected.properties", false);
          aPopupMenu.setEnabledMenuItem("selected.delete", false);
        }
        else
        {
          aPopupMenu.setEnabledMenuItem("selected.disconnect", false);
          aPopupMenu.setEnabledMenuItem("selected.logoffsubsys", false);
          aPopupMenu.setEnabledMenuItem("selected.logonsubsys", true);
          aPopupMenu.setEnabledMenuItem("selected.properties", true);
          aPopupMenu.setEnabledMenuItem("selected.delete", true);
        }
        if (aTreeEl.getElement().getAttributeValue("Type").equalsIgnoreCase("uwo"))
        {
          aPopupMenu.setEnabledMenuItem("selected.properties", true);
        }
        if (aTreeEl.getElement().getAttributeValue("Type").equalsIgnoreCase("zos")
            && this.subsysStatusTable.getValueAt(this.subsysStatusTable.getSelectedRow(), 0).equals(
                this.dcwaitIcon))
        {
          aPopupMenu.setEnabledMenuItem("selected.disconnect", false);
          aPopupMenu.setEnabledMenuItem("selected.logoffsubsys", false);
          aPopupMenu.setEnabledMenuItem("selected.logonsubsys", false);
          aPopupMenu.setEnabledMenuItem("selected.monitor", false);
          aPopupMenu.setEnabledMenuItem("selected.exception", false);
        }

      }
      // Disable in any case if no subsystems configured
      if (this.getOnlyDataSharingGroup().size() == 0
          && this.getOnlyStandalone().size() == 0
          && this.getOnlyUwo().size() == 0)
      {
        // With no rows in any of the three lists, multi-logon and export are disabled here too.
        aPopupMenu.setEnabledMenuItem("db2pm.logonto", false);
        aPopupMenu.setEnabledMenuItem("db2pm.export", false);
      }
      else
      {
        aPopupMenu.setEnabledMenuItem("db2pm.logonto", true);
        aPopupMenu.setEnabledMenuItem("db2pm.export", true);
      }
      aPopupMenu.show(anInvoker, anX + 10, anY + 10);
    }
    catch (Exception exc)
    {
      this.handleException(exc);
    }
  }

  /**
   * Writes the edited element into the selected status row and resets exception and trace to not
   * applicable. It then saves and rebuilds the tree the same way addSubsystem does. The selected
   * row must be the edited subsystem's row.
   */
  private void modifySubsystem(Element aSubsystemElement)
  {
    if (aSubsystemElement == null)
      return;
    int aSelectedRowIndex = subsysStatusTable.getSelectedRow();
    subsysStatusModel.setValueAt(
        "down".equals(aSubsystemElement.getAttributeValue("dcstate")) ? dcdownIcon : dcupIcon,
        aSelectedRowIndex, 0);
    subsysStatusModel.setValueAt(
        "down".equals(aSubsystemElement.getAttributeValue("logonstate")) ? logoffIcon : logonIcon,
        aSelectedRowIndex, 1);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("name"), aSelectedRowIndex, 2);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("group"), aSelectedRowIndex, 3);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("userID"), aSelectedRowIndex, 4);
    subsysStatusModel.setValueAt(NLS_SYSOVW.NOTAPPLIC, aSelectedRowIndex, 5);
    subsysStatusModel.setValueAt(NLS_SYSOVW.NOTAPPLIC, aSelectedRowIndex, 6);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("nbSessions"), aSelectedRowIndex, 7);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("systemName"), aSelectedRowIndex, 9);
    // Language-independent operating system property
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("operatingSystem"), aSelectedRowIndex, 8);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("db2version"), aSelectedRowIndex, 10);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("dcVersion"), aSelectedRowIndex, 11);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("host"), aSelectedRowIndex, 12);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("port"), aSelectedRowIndex, 13);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("description"), aSelectedRowIndex, 14);
    subsysStatusModel.setValueAt(aSubsystemElement, aSelectedRowIndex, 15);
    if (subsysTree != null)
    {
      saveTreeSettings();
    }
    // The edited row reaches the file here, and the file is reloaded below so that the rebuilt
    // tree shows the change.
    saveXMLTree();

    ((JScrollPane) this.getTreePanel().getComponent(0)).remove(this.getSubsysTree());
    try
    {
      if (isDemoMode())
      {
        subsystemPage = XMLHandler.loadForced("subsystems_demo");
      }
      else
      {
        subsystemPage = XMLHandler.loadForced("subsystems");
      }
    }
    catch (Exception ex)
    {
      this.handleException(ex);
    }
    subsysTree = null;
    createSysOvwTree();
    ((JScrollPane) this.getTreePanel().getComponent(0)).setViewportView(this.getSubsysTree());
    restoreTreeSettings();
  }

  private void modifyToolBarContent()
  {
    Object treeListener = null;
    ListIterator aListIt = null;
    Vector aMenuItems = new Vector();

    aListIt = rootXml.getElementsByTagName("SystemOverviewToolBar");
    if (aListIt.hasNext())
    {
      Element aElement = (Element) aListIt.next();

      // The current toolbar is removed and rebuilt, with "50" passed when zos rows exist.
      this.removeFromToolBarPanel((XMLToolBar) (getToolBarContent().next()));
      // Toolbar item filter depends on the configured z/OS subsystems
      if (this.getOnlyDataSharingGroup().size() > 0
          || this.getOnlyStandalone().size() > 0)
      {
        aMenuItems.add("50");
      }

      if (this.buildToolBar((Element) aElement.getChildAt(0), aMenuItems))
      {
        setToolBarVisible(true);
      }
      else
      {
        setToolBarVisible(false);
      }
    }
  }

  /**
   * A new modal dialog is built each time and given the names from column 2 of every row. show
   * blocks until the dialog closes; its result arrives in LocalEventHandler, which calls
   * addSubsystem.
   */
  private void openAddSubsystemDialog()
  {
    Vector aList = null;

    this.setWaitMousePointer(true);
    TraceRouter.println(4096L, 2, "SystemOverview opens the AddSubsystem Dialog");
    addSubsystemDialog = null;
    addSubsystemDialog = new AddSubsystemDialog(this);
    addSubsystemDialog.addActionListener(aLocalEventHandler);

    aList = new Vector();
    for (int i = 0; i < subsysStatusModel.getRowCount(); i++)
    {
      aList.add((Object) subsysStatusModel.getValueAt(i, 2)); // Name
    }
    addSubsystemDialog.setListOfConfiguredSystems(aList);

    addSubsystemDialog.setModal(true);
    addSubsystemDialog.show();
    this.setWaitMousePointer(false);
  }

  /**
   * The frame openers in this class follow one pattern. A key is built from the subsystem's user
   * and logical name, PMFrame.getFrame looks for an open frame with that key, and an existing
   * frame is restored and brought to the front instead of building a second one. closeAllWindows
   * relies on the same key fields.
   */
  private void openAllThreadsLocking(Subsystem aSubsystem)
  {
    LockingAllThdFrameKey aFrameKey;
    PMFrame aFrame;

    this.setWaitMousePointer(true);

    TraceRouter.println(4096L, 2,
        "SystemOverview opens the Threads in Lock Conflicts Window");

    aFrameKey = null;
    aFrameKey = new LockingAllThdFrameKey();
    aFrameKey.setUser(aSubsystem.getUserID());
    aFrameKey.setParent(this);
    aFrameKey.setSubsystem(aSubsystem.getLogicName());
    aFrame = PMFrame.getFrame(aFrameKey);

    if (aFrame == null)
    {
      // New locking windows receive subsysGenInfo as set by the last openComponents call.
      aFrame = new LockingConflictsAllThd(aFrameKey, aSubsystem, subsysGenInfo);
      aFrame.show();
    }
    else
    {
      aFrame.setState(Frame.NORMAL);
      aFrame.toFront();
    }
    this.setWaitMousePointer(false);
  }

  private void openBufferPoolAnalyser()
  {
    BpaFrameKey aFrameKey;
    PMFrame aFrame;

    this.setWaitMousePointer(true);

    TraceRouter
        .println(4096L, 2, "SystemOverview opens the Buffer Pool Analyser Window");

    aFrameKey = null;
    aFrameKey = new BpaFrameKey();
    // Fixed user and subsystem names in the key make one buffer pool analyser window serve all
    // subsystems.
    aFrameKey.setUser("GENERIC_BPA_USER");
    aFrameKey.setSubsystem("GENERIC_SUBSYSTEM_NAME");
    aFrame = PMFrame.getFrame(aFrameKey);

    if (aFrame == null)
    {
      aFrame = new BpaMainFrame(this, aFrameKey);
      aFrame.show();
    }
    else
    {
      aFrame.setState(Frame.NORMAL);
      aFrame.toFront();
    }
    this.setWaitMousePointer(false);
  }

  /**
   * Opens the windows selected by the bits of anIdentifierMask for a logged-on subsystem, after
   * rebuilding subsysGenInfo. A null subsystem, or outside demo mode a missing data source
   * description, returns without opening anything.
   */
  private void openComponents(Subsystem aSubsystem, int anIdentifierMask)
  {
    if (aSubsystem == null)
    {
      return;
    }
    HashMap map = null;
    if (!isDemoMode())
    {
      map = aSubsystem.getDataSourceInformation();
    }
    if (!isDemoMode() && map == null)
    {
      return;
    }

    // subsysGenInfo is replaced, not updated. It holds the operating system, the server type
    // ("zos" or "uwo", with the function list for uwo), the client OS name, SYSPLEX (true when the
    // group logical name is not empty) and the demo flag. The windows opened below receive this
    // map.
    subsysGenInfo = new HashMap();

    if (isDemoMode())
    {
      subsysGenInfo.put("OPERATING SYSTEM", aSubsystem.getXMLElement().getAttributeValue("Type"));
    }
    else
    {
      subsysGenInfo.put("OPERATING SYSTEM", (String) map.get("OPERATING SYSTEM"));
    }
    if (isDemoMode())
    {
      subsysGenInfo.put("PMSERVER_OS", aSubsystem.getXMLElement().getAttributeValue("Type"));
    }
    else
    {
      if (DSExtractor.isZOS(map))
      {
        subsysGenInfo.put("PMSERVER_OS", "zos");
      }
      else
      {
        subsysGenInfo.put("PMSERVER_OS", "uwo");
        subsysGenInfo.put("DB2 PM FUNCTION", (ArrayList) map.get("DB2 PM FUNCTION"));
      }
    }
    subsysGenInfo.put("DB2PM_OS", System.getProperty("os.name"));
    if (aSubsystem.getGroupLogicName() != null && aSubsystem.getGroupLogicName().length() > 0)
    {
      subsysGenInfo.put("SYSPLEX", new Boolean(true));
    }
    else
    {
      subsysGenInfo.put("SYSPLEX", new Boolean(false));
    }
    subsysGenInfo.put("DEMO_MODE", new Boolean(isDemoMode()));

    try
    {
      // Now all components which the dialog is responsible for can be called.
      // Each bit of the mask selects one window to open.
      if (isDemoMode() || (DSExtractor.isZOS(subsysGenInfo) && !aSubsystem.getTrialStatus().equalsIgnoreCase(
          "INSTALL ERROR")))
      {
        // First block, for demo mode or zos subsystems whose trial status is not "INSTALL ERROR":
        // 0x1 command window, 0x80 trace activation, 0x20 locking conflicts, 0x40 all-threads
        // locking, 0x4 statistics, 0x10 system health, 0x8 system parameters, 0x400 warehouse,
        // 0x1000 event processing plus the activation dialog, 0x100 event processing, 0x200 the
        // activation dialog. Example: mask 4 for a zos subsystem opens statistics here and nothing
        // in the later blocks.
        if ((anIdentifierMask & 0x1) == 0x1)
        {
          this.openDb2Command(aSubsystem);
        }
        if ((anIdentifierMask & 0x80) == 0x80)
        {
          this.openTraceActivation(aSubsystem);
        }
        if ((anIdentifierMask & 0x20) == 0x20)
        {
          this.openLockingConflicts(aSubsystem);
        }
        if ((anIdentifierMask & 0x40) == 0x40)
        {
          this.openAllThreadsLocking(aSubsystem);
        }
        if ((anIdentifierMask & 0x4) == 0x4)
        {
          this.openStatistics(aSubsystem);
        }
        if ((anIdentifierMask & 0x10) == 0x10)
        {
          this.openSystemHealth(aSubsystem);
        }
        if ((anIdentifierMask & 0x8) == 0x8)
        {
          this.openSystemParameters(aSubsystem);
        }
        if ((anIdentifierMask & 0x400) == 0x400)
        {
          this.openPerformanceWarehouse(aSubsystem);
        }
        if ((anIdentifierMask & 0x1000) == 0x1000)
        {
          // 0x1000 combines the next two bits: event processing is started and then the activation
          // dialog is shown for this one subsystem.
          getExceptCtrl().startEventProcessing(aSubsystem);
          ThresholdConfigurationModelManager mgr = ThresholdConfigurationModelManager.getInstance();
          ExceptionProcessingActivation dialog = new ExceptionProcessingActivation(this);
          dialog.setModal(true);
          Vector allSys = new Vector();
          allSys.add(aSubsystem);
          dialog.setupDialog(mgr, getExceptCtrl(), allSys, subsysGenInfo);
          dialog.show();
        }
        if ((anIdentifierMask & 0x100) == 0x100)
        {
          getExceptCtrl().startEventProcessing(aSubsystem);
        }
        if ((anIdentifierMask & 0x200) == 0x200)
        {
          ThresholdConfigurationModelManager mgr = ThresholdConfigurationModelManager.getInstance();
          ExceptionProcessingActivation dialog = new ExceptionProcessingActivation(this);
          dialog.setModal(true);
          Vector allSys = new Vector();
          allSys.add(aSubsystem);
          dialog.setupDialog(mgr, getExceptCtrl(), allSys, subsysGenInfo);
          dialog.show();
        }
      }
      if (isDemoMode() || (DSExtractor.isZOS(subsysGenInfo)
          && aSubsystem.getTrialStatus().equalsIgnoreCase("PAYED")) ||
                aSubsystem.getTrialStatus().equalsIgnoreCase("TRIAL"))
      {
        // Thread windows need demo mode, a zos subsystem with status "PAYED", or status "TRIAL"
        // for any type, because && binds tighter than ||.
        if ((anIdentifierMask & 0x2) == 0x2)
        {
          this.openThreadSummary(aSubsystem);
        }
        if ((anIdentifierMask & 0x800) == 0x800)
        {
          this.openQualifiedThreads(aSubsystem);
        }
      }
      // This block runs only outside demo mode for non-z/OS subsystems; demo mode is served by
      // the blocks above.
      if (!isDemoMode() && !DSExtractor.isZOS(subsysGenInfo))
      {
        // Non-zos subsystems outside demo mode get only statistics, system parameters, thread
        // summary, system health and the two locking windows.
        if ((anIdentifierMask & 0x4) == 0x4)
        {
          this.openStatistics(aSubsystem);
        }
        if ((anIdentifierMask & 0x8) == 0x8)
        {
          this.openSystemParameters(aSubsystem);
        }
        if ((anIdentifierMask & 0x2) == 0x2)
        {
          this.openThreadSummary(aSubsystem);
        }
        if ((anIdentifierMask & 0x10) == 0x10)
        {
          this.openSystemHealth(aSubsystem);
        }
        if ((anIdentifierMask & 0x40) == 0x40)
        {
          this.openAllThreadsLocking(aSubsystem);
        }
        if ((anIdentifierMask & 0x20) == 0x20)
        {
          this.openLockingConflicts(aSubsystem);
        }
      }
    }
    catch (Exception exc)
    {
      this.handleException(exc);
    }
  }

  /**
   * When the subsystem is not logged on, the logon dialog opens instead. The caller's mask stays
   * in function2call, so the window opens after a successful logon.
   */
  private void openComponents(Subsystem aSubsystem, Sysovw_TreeElement aTreeEl, int anIdentifierMask)
  {
    if (aSubsystem == null)
    {
      this.openLogonDialog(aTreeEl);
    }
    else
    {
      this.openComponents(aSubsystem, anIdentifierMask);
    }
  }

  private void openConfigDialog()
  {
    this.setWaitMousePointer(true);

    TraceRouter.println(4096L, 2, "Opens the Configuration Dialog");

    // Modal, so the cursor is reset only after the dialog closes.
    configDialog = new GlobalConfigDialog(this);
    configDialog.setModal(true);
    configDialog.setVisible(true);
    this.setWaitMousePointer(false);
  }

  private void openDb2Command(Subsystem aSubsystem)
  {
    DB2_Command_Win_FrameKey aFrameKey;
    PMFrame aFrame;

    this.setWaitMousePointer(true);

    TraceRouter.println(4096L, 2,
        "SystemOverview opens the DB2Commands Window");

    aFrameKey = null;
    aFrameKey = new DB2_Command_Win_FrameKey();
    aFrameKey.setUser(aSubsystem.getUserID());
    aFrameKey.setParent(this);
    aFrameKey.setSubsystem(aSubsystem.getLogicName());
    aFrame = PMFrame.getFrame(aFrameKey);

    if (aFrame == null)
    {
      // The command window gets the Subsystem itself as well as its key.
      aFrame = new DB2_Command_Win(aFrameKey, aSubsystem);
      aFrame.show();
    }
    else
    {
      aFrame.setState(Frame.NORMAL);
      aFrame.toFront();
    }
    this.setWaitMousePointer(false);
  }

  private void openDiagnostic()
  {
    // The diagnostics dialog receives the full set of system properties.
    diagnosticDialog = new Diagnostics(this, System.getProperties());
    diagnosticDialog.show();
  }

  private void openExceptionProcessing()
  {
    ExceptionMainFrameKey aFrameKey;
    PMFrame aFrame;

    this.setWaitMousePointer(true);

    TraceRouter
        .println(4096L, 2, "SystemOverview opens the Exception Processing Window");
    // Refused in demo mode. Otherwise a single exception processing window is shared, with a key
    // that names no subsystem.
    if (isDemoMode())
    {
      TraceRouter.println(4096L, 2,
          "Can't open it in demo mode (Exception Processing)");
      msgBox.showMessageBox(3504, 1);
      this.setWaitMousePointer(false);
      return;
    }
    aFrameKey = null;
    aFrameKey = new ExceptionMainFrameKey();
    aFrame = PMFrame.getFrame(aFrameKey);

    if (aFrame == null)
    {
      aFrame = new ExceptionMain(this, aFrameKey, getExceptCtrl(), subsysGenInfo);
      aFrame.show();
    }
    else
    {
      aFrame.setState(Frame.NORMAL);
      aFrame.toFront();
    }
    this.setWaitMousePointer(false);
  }

  private void openExitDialog()
  {
    TraceRouter.println(4096L, 2, "Opens the exit Dialog");

    // The field is cleared first, so a new exit dialog is built every time.
    exitDialog = null;

    if (exitDialog == null)
    {
      exitDialog = new ExitDialog(this);
      exitDialog.addActionListener(aLocalEventHandler);
    }

    // The dialog lists the active tasks from the exception controller; its "Yes" result is handled
    // in LocalEventHandler.
    exitDialog.fillActiveTasks(getExceptCtrl());
    exitDialog.setModal(true);
    exitDialog.show();
  }

  private void openExportDialog()
  {
    this.setWaitMousePointer(true);

    TraceRouter.println(4096L, 2, "Opens the Export Dialog");

    // The table rows are written to subsystemPage first, so the export contains the current state.
    // In demo mode saveXMLTree does nothing, and the page as loaded is exported.
    this.saveXMLTree();
    exportConfigDialog = null;
    if (exportConfigDialog == null)
    {
      exportConfigDialog = new ExportConfigDialog(this, subsystemPage);
      exportConfigDialog.setCurrentPath(exportPath);
    }
    exportConfigDialog.setTreeElement(subsystemPage);
    exportConfigDialog.setModal(true);
    exportConfigDialog.setVisible(true);

    if (exportConfigDialog.getExportState())
    {
      // A successful export is noted in the log window.
      LOG_WIN.displayMessage("Export DB2 Systems was successful");
    }

    this.setWaitMousePointer(false);
  }

  private void openImportDialog()
  {
    this.setWaitMousePointer(true);

    TraceRouter.println(4096L, 2, "Opens the Import Dialog");

    importConfigDialog = null;
    if (importConfigDialog == null)
    {
      importConfigDialog = new ImportConfigDialog(this);
      importConfigDialog.addActionListener(aLocalEventHandler);
      // The import result reaches LocalEventHandler, which merges it and rebuilds the tree and the
      // table.
      importConfigDialog.setCurrentPath(importPath);
    }
    importConfigDialog.setModal(true);
    importConfigDialog.setVisible(true);
    this.setWaitMousePointer(false);
  }

  private void openLockingConflicts(Subsystem aSubsystem)
  {
    LockingConfFrameKey aFrameKey;
    PMFrame aFrame;

    this.setWaitMousePointer(true);

    TraceRouter.println(4096L, 2,
        "SystemOverview opens the Locking Conflicts Window");

    aFrameKey = null;
    aFrameKey = new LockingConfFrameKey();
    aFrameKey.setUser(aSubsystem.getUserID());
    aFrameKey.setParent(this);
    aFrameKey.setSubsystem(aSubsystem.getLogicName());
    aFrame = PMFrame.getFrame(aFrameKey);

    if (aFrame == null)
    {
      aFrame = new LockingConflicts(aFrameKey, aSubsystem, subsysGenInfo);
      aFrame.show();
    }
    else
    {
      aFrame.setState(Frame.NORMAL);
      aFrame.toFront();
    }
    this.setWaitMousePointer(false);
  }

	/**
	 *
	 * This validates if a logon dialog is already open.<br>
	 * If YES, it reuses the already provided field, otherwise it creates
	 * a new dialog and displays it.<br><br>
	 *
	 */
	private void openLogonDialog(Sysovw_TreeElement node){
		String userID = null;
		String pwd = null;
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "Opens the Logon Dialog");

		// Credentials typed into the previous dialog are carried over to the new dialog's
		// subsystem. This serves the retry after a failed authorization, where LocalEventHandler
		// calls this method again.
		if (logonDialog != null){
			pwd = String.valueOf(logonDialog.getPasswordField().getPassword());
			userID = logonDialog.getUserField().getText();
			logonDialog = null;
		}

		if (logonDialog == null){
			logonDialog = new LogonDialog (this);
			logonDialog.addActionListener(aLocalEventHandler);
		}

		if (!isDemoMode()){
			// Outside demo mode a zos node needs host and port. A row still in the wait state
			// shows message 3606, and a ping of "host:port" that returns null shows 3601.
			if (node.getElement().getAttributeValue("Type").equalsIgnoreCase("zos")){
				String nodeHost = node.getElement().getAttributeValue("host");
				String nodePort = node.getElement().getAttributeValue("port");
				if (nodeHost == null || nodePort == null) {
					setWaitMousePointer(false);
					return;
				}
				// The selected table row is taken to be this node's row.
				if (subsysStatusTable.getValueAt(subsysStatusTable.getSelectedRow(), 0).equals((dcwaitIcon))){
					msgBox.showMessageBox(3606);
					setWaitMousePointer(false);
					return;
				}
				String target = new StringBuffer()
									.append(nodeHost)
									.append(":")
									.append(nodePort)
									.toString();
				// The ping runs only when both host and port are non-empty; for "h" and "p" the
				// target is "h:p".
				if (nodeHost.length() > 0 && nodePort.length() > 0){
					if (UtilityCollection.ping(target) == null){
						msgBox.showMessageBox(3601);
						setWaitMousePointer(false);
						return;
					}
				}
			}
		}

		// A subsystem that is already logged on gets no dialog.
		if (Subsystem.getLoggedOnSubsystemList().get(node.getElement().getAttributeValue("name")) != null){
			TraceRouter.println(4096L, 4, "User is already logged on.");
			setWaitMousePointer(false);
			return;
		}

		Subsystem aSubsystem = (Subsystem)(Subsystem.getSubsystemList().get(node.getElement().getAttributeValue("name")));
		// When the global list has no subsystem of that name, a new Subsystem is built from the
		// node's element.
		if (aSubsystem == null) aSubsystem = new Subsystem(node.getElement());
		aSubsystem.setIUserID(userID);
		aSubsystem.setPassword(pwd);
		logonDialog.setSubsystem(aSubsystem);
		// The dialog reports its result through aLocalEventHandler, which refreshes rows and opens
		// any pending windows.
		logonDialog.setVisible(true);
		setWaitMousePointer(false);
	}

	/**
	 *
	 * The DialogBox MultiLaunchMonitor.<br><br>
	 *
	 */
	private void openMultiLaunchDialog(){
		TraceRouter.println(4096L, 2, "Calls the multiple launch dialog");
		// Launching several windows needs at least one logged-on subsystem.
		if (Subsystem.getLoggedOnSubsystemList().isEmpty()){
			msgBox.showMessageBox(4009, JOptionPane.INFORMATION_MESSAGE);
		} else {
			multiLaunchDialog = null;
			multiLaunchDialog = new MultiLaunchDialog (this, rootXml);
			multiLaunchDialog.show();
		}
	}

	/**
	 *
	 * The DialogBox MultiLogon.<br><br>
	 *
	 */
	private void openMultiLogonDialog(){
		TraceRouter.println(4096L, 2, "Calls the multiple logon dialog");
		multiLogonDialog = null;
		multiLogonDialog = new MultiLogonDialog (this, rootXml);
		// The dialog receives the standalone, group and uwo rows as three separate sorted lists.
		multiLogonDialog.setSubsysVector(getOnlyStandalone(), getOnlyDataSharingGroup(), getOnlyUwo());
		multiLogonDialog.show();
	}

	/**
	 *
	 * opens the Performance Warehouse Window (get its from FrameWork).<br><br>
	 *
	 */
	private void openPerformanceWarehouse(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "Opens the Performance Warehouse Window");

		if (isDemoMode()){
			TraceRouter.println(4096L, 2, "Can't open it in demo mode (Performance Warehouse)");
			msgBox.showMessageBox(3504, JOptionPane.INFORMATION_MESSAGE);
			setWaitMousePointer(false);
			return;
		}
		try {
			Exception e = null;
			String pwhDB = null;
			String userID = null;
			String pwd = null;
			// Without a subsystem (from the menu or toolbar), user, password and database alias
			// stay null.
			if (aSubsystem != null){
				userID = aSubsystem.getUserID();
				pwd = aSubsystem.getPassword();
				pwhDB = aSubsystem.getXMLElement().getAttributeValue("pwhDbAlias");
			}

			PWHMainWindowFrameKey pwhKey = new PWHMainWindowFrameKey(userID, pwhDB);
			pwhKey.setParent(this);

			// An open warehouse window with the same user and alias is reused.
			PMFrame theWindow = PMFrame.getFrame(pwhKey);
			if (theWindow == null) {
				PWHMainWindow pwhWindow = new PWHMainWindow(pwhKey,
											userID,								// user id
											pwd,								// password
											pwhDB,								// DB alias
											"COM.ibm.db2.jdbc.app.DB2Driver",	// JDBC driver
											false);

				pwhWindow.show();
			} else {
				theWindow.setState(Frame.NORMAL);
				theWindow.toFront();
			}

		} catch (Exception e){
			setWaitMousePointer(false);
			handleException(e);
		}

		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Print Dialog.<br><br>
	 *
	 */
	private void openPrintDialog(){
		// Printing only shows message 2500.
		msgBox.showMessageBox(2500);
	}

	/**
	 *
	 * opens the PropertiesDialog.<br><br>
	 *
	 */
	private void openPropertiesDialog(Sysovw_TreeElement node){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "Opens the Properties Dialog");
		if (node.getActionCommand().equalsIgnoreCase("Subsystem")){
			propertiesDialog = null;
			if (propertiesDialog == null){
				propertiesDialog = new PropertiesDialog (this,node.getElement());
				propertiesDialog.addActionListener(aLocalEventHandler);
			}

			Subsystem aSubsystem = null;
			aSubsystem = (Subsystem)(Subsystem.getLoggedOnSubsystemList().get(node.getElement().getAttributeValue("name")));

			// The log status starts false and is set true only for a logged-on uwo subsystem.
			// LocalEventHandler applies the dialog's result only while it is false.
			propertiesDialog.setLogStatus(false);		    // clear the log status first

			propertiesDialog.setElement(node.getElement());

			if (node.getElement().getAttributeValue("Type").equalsIgnoreCase("uwo"))
				propertiesDialog.setLogStatus((aSubsystem != null));
			propertiesDialog.setModal(true);
			propertiesDialog.show();

		}	// end-if : subsystem
		else if (node.getActionCommand().equalsIgnoreCase("DataSharingGroup")){

			// not used at this moment
		}
		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the QualifyThreads window (get its from FrameWork).<br><br>
	 *
	 */
	private void openQualifiedThreads(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens QualifiedThreads");

		// fire the new flow

		MultipleQualifyStarter sinit = null;
		// Constructing the starter is the whole action; the reference is not kept.
		sinit = new MultipleQualifyStarter(aSubsystem, subsysGenInfo);
		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the QualifyThreads window (get its from FrameWork).<br><br>
	 *
	 */
	private void openQualifiedThreads(Subsystem aSubsystem, boolean launchImmediately){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens QualifiedThreads("+launchImmediately+")");

		// fire the new flow

		MultipleQualifyStarter sinit = null;
		sinit = new MultipleQualifyStarter(aSubsystem, launchImmediately , subsysGenInfo);
		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Statistics window (get its from FrameWork).<br><br>
	 *
	 */
	private void openStatistics(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the Statistics Window");
		Exception e = null;
		// The help ID "StaDetMain" in the key is what closeAllWindows matches to close statistics
		// windows.
		SubsystemFrameKey statDetKey = new SubsystemFrameKey(aSubsystem, "StaDetMain");
		PMFrame theWindow = PMFrame.getFrame(statDetKey);

		if (theWindow == null){
			StatisticDetail statDet = new StatisticDetail(this, statDetKey, aSubsystem, subsysGenInfo);
			statDet.show();
		} else {
			theWindow.setState(Frame.NORMAL);
			theWindow.toFront();
		}
		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the System Health window (get its from FrameWork).<br><br>
	 *
	 */
	private void openSystemHealth(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the System Health Window");

		if (isDemoMode()){
			TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (System Health)");
			msgBox.showMessageBox(3504, JOptionPane.INFORMATION_MESSAGE);
			setWaitMousePointer(false);
			return;
		}

		// "syshlth_general" is the help ID that closeAllWindows matches for system health windows.
		SubsystemFrameKey sysHlthKey = new SubsystemFrameKey(aSubsystem, "syshlth_general");
		PMFrame theWindow = null;
		Exception e = null;
		theWindow = PMFrame.getFrame(sysHlthKey);

		if (theWindow == null){
			SystemHealth sysHlth = new SystemHealth(this, sysHlthKey, subsysGenInfo);
			sysHlth.show();
		} else {
			theWindow.setState(Frame.NORMAL);
			theWindow.toFront();
		}

		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the System Parameters window (get its from FrameWork).<br><br>
	 *
	 */
	private void openSystemParameters(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the System Parameters Window");
		Exception e = null;
		// The parameter window's key wraps the Subsystem object, and closeAllWindows compares its
		// logical name.
		SysparmsUIDModel sysparmsWindowUIDModel = new SysparmsUIDModel(aSubsystem);
		sysparmsWindowUIDModel.setParent(this);
		PMFrame sysparmsWindow = PMFrame.getFrame(sysparmsWindowUIDModel);

		if (sysparmsWindow == null){
			Sysparms sysparms = new Sysparms(sysparmsWindowUIDModel, aSubsystem, subsysGenInfo);	// create the window first
			sysparms.show();														// renders the main window
		} else {
			sysparmsWindow.setState(Frame.NORMAL);
			sysparmsWindow.toFront();
		}
		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Thread Summary window (get its from FrameWork).<br><br>
	 *
	 */
	private void openThreadSummary(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the Thread Summary Window");
		Exception e = null;

		ThreadUIDModel threadsWindowUIDModel = new ThreadUIDModel();
		threadsWindowUIDModel.setUser(aSubsystem.getUserID());
		threadsWindowUIDModel.setFunction("DGOKTHSU");
		threadsWindowUIDModel.setParent(this);
		threadsWindowUIDModel.setSubsystem(aSubsystem.getLogicName());
		// The help ID "THRS" is what closeAllWindows uses to find thread summary windows.
		threadsWindowUIDModel.setHelpID("THRS");
		PMFrame threadsWindow = PMFrame.getFrame(threadsWindowUIDModel);
		if (threadsWindow == null){
			ThreadSummary threadSum = new ThreadSummary(threadsWindowUIDModel, aSubsystem, subsysGenInfo);
			threadSum.show();
		} else {
			threadsWindow.setState(Frame.NORMAL);
			threadsWindow.toFront();
		}

		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Threshold Properties Window (get its from FrameWork).<br><br>
	 *
	 */
	private void openThresholdProperties(){
		setWaitMousePointer(true);

		TraceRouter.println(4096L, 2, "SystemOverview opens the Threshold Properties Window");

		try{

			new SimpleUIDModel("Threshold Properties");
			ThresholdSetPropertiesDialog dialog = new ThresholdSetPropertiesDialog();
			ThresholdConfigurationModelManager manager = ThresholdConfigurationModelManager.getInstance();
			// The threshold configuration is loaded, and every action event from the dialog writes
			// its first element back to the same file.
			final Root root = XMLHandler.loadForced("dgok_thresholdcfg");
			dialog.setupThresholdSetPropertiesDialog(manager);
			dialog.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try{
							XMLHandler.save((Element)root.getElements().next(),"dgok_thresholdcfg");
						} catch (Throwable t) {
							handleException(t);
						}
					}
				}
			);
			dialog.setVisible(true);

		} catch (Exception e) {
			handleException(e);
		}
		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Trace Activation window (get its from FrameWork).<br><br>
	 *
	 */
	private void openTraceActivation(Subsystem aSubsystem){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the Trace Activation Window");

		if (isDemoMode()){
			TraceRouter.println(4096L, 2, "SystemOverview can't open it in demo mode (Trace Activ)");
			msgBox.showMessageBox(3504, JOptionPane.INFORMATION_MESSAGE);
			setWaitMousePointer(false);
			return;
		}

		try {
			// Without a subsystem, a selection dialog opens. Its action command names a logged-on
			// subsystem, and LocalEventHandler then calls openComponents with 128, which comes
			// back here with that subsystem.
			if (aSubsystem != null){
				CRDActivationWindow.showWindow (aSubsystem,"");
			} else {
				SubsystemSelectionDialog.showWindow (this, aLocalEventHandler);
			}
		} catch (Exception e) {
			handleExceptionPublic(e);
		}

		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Trace Configuration window (get its from FrameWork).<br><br>
	 *
	 */
	private void openTraceConfig(){
		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the Trace Configuration Window");

		// The key is a SimpleUIDModel, so closeGenWindows closes this window on exit.
		SimpleUIDModel key = new SimpleUIDModel("CRD Configurations");
		key.setHelpID("CRDCSW");
		CRDConfigurationsWindow crdWindow = (CRDConfigurationsWindow)PMFrame.getFrame(key);

		if (crdWindow == null) {
			new CRDConfigurationsWindow(this, key).setupCRD();
		} else {
			crdWindow.setState(Frame.NORMAL);
			crdWindow.toFront();
		}

		setWaitMousePointer(false);
	}

	/**
	 *
	 * opens the Window More Dialog to work with the RT windows.<br><br>
	 *
	 */
	private void openWindowMoreDialog(){

		setWaitMousePointer(true);
		TraceRouter.println(4096L, 2, "SystemOverview opens the Window More Dialog");

		// Unlike most dialogs here, this one is created once and reused, with its frame list
		// refreshed on each call.
		if (windowMoreDialog == null){
			windowMoreDialog = new WindowMoreDialog(this);
		}

		windowMoreDialog.setWindowsList(PMFrame.getAllFrames());
		windowMoreDialog.setModal(true);
		windowMoreDialog.setVisible(true);

		setWaitMousePointer(false);
	}

	/**
	 *
	 * perform cascade windows.<br><br>
	 *
	 */
	private void performsCascadeWindow(){

		// Places every other frame at its preferred size, 22 pixels further right and down than
		// the previous one. When the top edge passes the screen height, the next frame starts at
		// the top again, 50 pixels further right than the last column start. The overview is
		// placed last, at the next position, and ends in front. Example: frames land at (0,0),
		// (22,22), (44,44).
		Iterator allWin = PMFrame.getAllFrames();
		PMFrame aFrame = null;
		int cBase = 0;
		int rPoint = 0;
		int cPoint = 0;
		Dimension maxSize = Toolkit.getDefaultToolkit().getScreenSize();


		while (allWin.hasNext()){
			aFrame = (PMFrame)allWin.next();
			if (!(aFrame instanceof SystemOverview)){
				aFrame.setBounds(new Rectangle(cPoint, rPoint,aFrame.getPreferredSize().width,aFrame.getPreferredSize().height));
				aFrame.validate();
				aFrame.setState(Frame.NORMAL);
				aFrame.toFront();
				rPoint +=  22;
				cPoint +=  22;

				// check the size
				if (rPoint > maxSize.height){
					rPoint = 0;
					cBase +=  50;
					cPoint = cBase;
				}

			}	// end-if: itself
		}	// end-while

		// set the own bounds
		this.setBounds(new Rectangle(cPoint, rPoint,this.getPreferredSize().width,this.getPreferredSize().height));
		this.validate();
		this.setState(Frame.NORMAL);
		this.toFront();

	}

	/**
	 *
	 * performsTileWindow.<br><br>
	 *
	 */
	private void performsTileWindow() {
		// Tiles all registered frames using a preset layout for the window count. The list is
		// copied first so this method works on a fixed set.
		int x = 0;															// coordinate X
		int y = 0;															// coordinate Y
		int rows = 0;														// rows number
		int cols = 0;														// cols number
		int w = 0;
		int h = 0;
		Dimension maxSize = Toolkit.getDefaultToolkit().getScreenSize(); 	// get dimension of the actual screen.

		// create a copy of listOfAllWindows , because listOfAllWindows is using by other functions
		ArrayList listOfAllWindows = (ArrayList)PMFrame.listOfAllWindows.clone();

		// do we have opened windows ? (!= sysovw)
		if (listOfAllWindows.size() > 1){
			// generate the size
			Vector conditionMatrix = new Vector();

			// fill the string matrix for the presets: "<slots>:<windows in slot 1>:<windows in slot 2>..."
			conditionMatrix.add(0,"");										// for 0 windows
			conditionMatrix.add(1,"");										// for 1 windows
			conditionMatrix.add(2,"1:2");									// for 2 windows
			conditionMatrix.add(3,"2:1:2");									// for 3 windows
			conditionMatrix.add(4,"2:2:2");									// for 4 windows
			conditionMatrix.add(5,"2:2:3");									// for 5 windows
			conditionMatrix.add(6,"2:3:3");									// for 6 windows
			conditionMatrix.add(7,"3:2:2:3");								// for 7 windows
			conditionMatrix.add(8,"3:2:3:3");								// for 8 windows
			conditionMatrix.add(9,"3:3:3:3");								// for 9 windows
			conditionMatrix.add(10,"3:3:3:4");								// for 10 windows
			conditionMatrix.add(11,"3:3:4:4");								// for 11 windows
			conditionMatrix.add(12,"3:4:4:4");								// for 12 windows
			conditionMatrix.add(13,"4:3:3:3:4");							// for 13 windows
			conditionMatrix.add(14,"4:3:3:4:4");							// for 14 windows
			conditionMatrix.add(15,"4:3:4:4:4");							// for 15 windows
			conditionMatrix.add(16,"4:4:4:4:4");							// for 16 windows
			conditionMatrix.add(17,"4:4:4:4:5");							// for 17 windows
			conditionMatrix.add(18,"4:4:4:5:5");							// for 18 windows
			conditionMatrix.add(19,"4:4:5:5:5");							// for 19 windows
			conditionMatrix.add(20,"4:5:5:5:5");							// for 20 windows
			conditionMatrix.add(21,"5:4:4:4:4:5");							// for 21 windows
			conditionMatrix.add(22,"5:4:4:4:5:5");							// for 22 windows
			conditionMatrix.add(23,"5:4:4:5:5:5");							// for 23 windows
			conditionMatrix.add(24,"5:4:5:5:5:5");							// for 24 windows
			conditionMatrix.add(25,"5:5:5:5:5:5");							// for 25 windows
			conditionMatrix.add(26,"5:5:5:5:5:6");							// for 26 windows
			conditionMatrix.add(27,"5:5:5:5:6:6");							// for 27 windows
			conditionMatrix.add(28,"5:5:5:6:6:6");							// for 28 windows
			conditionMatrix.add(29,"5:5:6:6:6:6");							// for 29 windows
			conditionMatrix.add(30,"5:6:6:6:6:6");							// for 30 windows

			// Preset format: the first number is the count of vertical strips (held in rows), and
			// each further number is the count of windows stacked in one strip. For 3 windows,
			// "2:1:2" gives a full-height window in the left strip and two half-height windows in
			// the right one. Presets exist for up to 30 windows.
			String actCondition = (String)(conditionMatrix.get(listOfAllWindows.size()));

			int cnt = 0;
			int posOfColon = actCondition.indexOf(":",0);
			rows = Integer.parseInt(actCondition.substring(0,posOfColon));
			int arrayOfCols[] = new int[rows];

			// check
			StringTokenizer tokenizer = new StringTokenizer(actCondition.substring(posOfColon),":");
			// The substring keeps the leading colon, which the tokenizer skips as a delimiter.
			int arrayCount = 0;
			while (tokenizer.hasMoreTokens()){
				String element = (tokenizer.nextToken()).trim().toLowerCase();
				arrayOfCols[arrayCount++] = Integer.parseInt(element);
			}

			// Example on a 1200 by 900 screen with "2:1:2": w is 600, the first frame gets
			// (0,0,600,900), and the next two get (600,0,600,450) and (600,450,600,450).
			w = maxSize.width / rows;
			for (int i=0;i<rows;i++){
				cols = arrayOfCols[i];
				for (int k=0;k<cols;k++){
					PMFrame aFrame = (PMFrame)listOfAllWindows.get(cnt++);
					h = maxSize.height / cols;
					aFrame.setBounds(i*w,k*h,w,h);			// set the bounds
					aFrame.validate();
					aFrame.setState(Frame.NORMAL);
					aFrame.toFront();
				}	// end-for k: cols
			}	// end-for i: rows

		}

		// The overview is brought to the front at the end in both cases.
		this.setState(Frame.NORMAL);
		this.toFront();
	}

	/**
	 *
	 * performs a limited refresh of the status table in a separate thread.<br><br>
	 *
	 */
	private void refreshStatus(){
		// Runs on a background thread so that the pings do not block the caller.
		new LimitedRefresh (this).start();
	}

	/**
	 *
	 * private method to remove the subsystem from table.<br><br>
	 *
	 */
	private void removeFromStatusTable(Sysovw_TreeElement node){
		// Rows are matched by host, port and name, ignoring case.
		if (node == null) return;

		for (int i=0;i<subsysStatusModel.getRowCount();i++){
			if (node.getElement().getAttributeValue("host").equalsIgnoreCase((String)(subsysStatusModel.getValueAt(i,12))) &&
				node.getElement().getAttributeValue("port").equalsIgnoreCase((String)(subsysStatusModel.getValueAt(i,13))) &&
				node.getElement().getAttributeValue("name").equalsIgnoreCase((String)(subsysStatusModel.getValueAt(i,2)))){
				subsysStatusModel.removeRow(i);
			}	// end-if: found
		}	// end-for i
	}

	/**
	 *
	 * restore the tree-settings.<br><br>
	 *
	 */
	private void restoreTreeSettings(){
		// Reads the row numbers saved by saveTreeSettings and expands them in ascending order. The
		// numbers were taken with all those rows open. Expanding from the top down makes each
		// lower number point to the same node again, because opening a row only shifts the rows
		// below it. Example: a saved list "5", "0", "2" expands rows 0, 2, 5.
		expandedNode = (Vector)(PersistenceHandler.getPersistentObject(((SysOvwFrameKey)(this.getFrameKey())).getFunction(),"KeyExpandTree"));

		if (expandedNode != null){
			for (int i=0;i<expandedNode.size();i++){
				// In-place exchange sort; after the inner loop, position i holds the smallest
				// remaining row number.
				int expRow = (Integer.valueOf((String)(expandedNode.elementAt(i)))).intValue();
				for (int k=i+1;k<expandedNode.size();k++){
					int optRow = (Integer.valueOf((String)(expandedNode.elementAt(k)))).intValue();
					if (expRow > optRow){
						expandedNode.setElementAt(String.valueOf(optRow),i);
						expandedNode.setElementAt(String.valueOf(expRow),k);
						expRow = optRow;
					}
				}

				// expand the path
				getSubsysTree().expandPath(getSubsysTree().getPathForRow((Integer.valueOf((String)(expandedNode.elementAt(i)))).intValue()));
			}
		}	// end-if: expand vector available

	}

	/**
	 *
	 * save the tree-settings.<br><br>
	 *
	 */
	private void saveTreeSettings(){
		// Records the row of every expanded path under the root as a string and stores the list
		// under "KeyExpandTree".
		if (getSubsysTree() == null || getFrameKey() == null) return;

		if (expandedNode == null) expandedNode = new Vector();
		else expandedNode.removeAllElements();

		Enumeration expandedPaths = getSubsysTree().getExpandedDescendants(getSubsysTree().getPathForRow(0));	// from root to bottom
		if (expandedPaths != null){
			while (expandedPaths.hasMoreElements()){
				expandedNode.add(String.valueOf(getSubsysTree().getRowForPath((TreePath)expandedPaths.nextElement())));
			}
		}

		// store the information
		if (expandedNode != null){
			PersistenceHandler.setPersistentObject(((SysOvwFrameKey)(this.getFrameKey())).getFunction(),"KeyExpandTree",expandedNode);
		}
	}


	/**
	 * Rebuilds subsystemPage from the status table and writes it to the subsystems file; does
	 * nothing in demo mode. The layout is PMData, then MonitoredObjects with an optional
	 * UwoSubsystems, then ZosSubsystems with GeneralSubsystems and, when groups exist,
	 * GeneralDataSharingGroup; customized views are kept. createSysOvwTree reads this same layout.
	 */
	private void saveXMLTree() {

		if (isDemoMode()) return;

		Vector onlyStandalone      = getOnlyStandalone();
		Vector onlyDataSharingGroup= getOnlyDataSharingGroup();
		Vector onlyUwo             = getOnlyUwo();
		Element anypositionElement = null;
		Element dataSharingElement = null;

		Element sharedHostSubsys = null;
		// Customized views are taken before the page is cleared and appended to MonitoredObjects
		// at the end.
		ListIterator lit = subsystemPage.getElementsByTagName("GeneralCustomizedView");


		// The tree is rebuilt from scratch, so the old one is removed first
		subsystemPage.removeChildren();

		// Add the PMData node as the new top element
		subsystemPage.addChild(new Element(null, "PMData", 0));

		// Create MonitoredObjects Element (z/Os, Multiplatform)
		Element monitoredObjectElement = new Element(null, "MonitoredObjects", 0);
		monitoredObjectElement.setAttribute("actionCommand", "MonitoredObjects");
		monitoredObjectElement.setAttribute("label", NLS_SYSOVW.MONITOREDLABEL);

		((Element) subsystemPage.getElementsByTagName("PMData").next()).addChild(monitoredObjectElement);

		// Create UWO Subsystems Element
		if (onlyUwo.size() > 0) {

			Element uwoSubsystems = new Element(null, "UwoSubsystems", 0);
			uwoSubsystems.setAttribute("actionCommand", "UwoSubsystems");
			uwoSubsystems.setAttribute("label", "Multiplatforms");

			((Element) subsystemPage.getElementsByTagName("MonitoredObjects").next()).addChild(uwoSubsystems);

			// Create Element "Subsystems" for all Multiplatform subsystems
			for (int i = 0; i < onlyUwo.size(); i++) {

				// Each uwo row becomes a Subsystem element with attributes from the row's columns.
				// The id comes from the row's element, empty strings replace a null id or user ID,
				// and Type is always "uwo".
				Element elem = new Element(null, "Subsystem", i);

				elem.setAttribute("description", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(14));
				elem.setAttribute("port", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(13));
				elem.setAttribute("host", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(12));
				elem.setAttribute("dcVersion", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(11));
				elem.setAttribute("db2version", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(10));

				anypositionElement = (Element) ((Vector) onlyUwo.elementAt(i)).elementAt(15);

				if (anypositionElement.getAttributeValue("id") != null) 
					elem.setAttribute("id", anypositionElement.getAttributeValue("id"));
				else elem.setAttribute("id","");

				if ((String) ((Vector) onlyUwo.elementAt(i)).elementAt(4) != null) 
					elem.setAttribute("userID", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(4));
				else elem.setAttribute("userID","");

				elem.setAttribute("name", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(2));
				elem.setAttribute("systemName", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(9));
				elem.setAttribute("operatingSystem", (String) ((Vector) onlyUwo.elementAt(i)).elementAt(8));
				elem.setAttribute("group","");
				elem.setAttribute("Type","uwo");
				
				((Element) subsystemPage.getElementsByTagName("UwoSubsystems").next()).addChild(elem);
			}
		}

		// Create Element "ZosSubsystems" 
		Element zosSubsystems = new Element(null, "ZosSubsystems", 0);
		zosSubsystems.setAttribute("actionCommand", "ZosSubsystems");
		// ZosSubsystems and GeneralSubsystems are written even when empty, so createSysOvwTree
		// finds them after a reload.
		zosSubsystems.setAttribute("label", "z/OS");

		((Element) subsystemPage.getElementsByTagName("MonitoredObjects").next()).addChild(zosSubsystems);

		// Create Element "GeneralSubsystems"
		Element subsystemGeneral = new Element(null, "GeneralSubsystems", 0);
		subsystemGeneral.setAttribute("actionCommand", "GeneralSubsystems");
		subsystemGeneral.setAttribute("label", NLS_SYSOVW.SUBSYSGENLABEL);

		((Element) subsystemPage.getElementsByTagName("ZosSubsystems").next()).addChild(subsystemGeneral);

		// Create Element "Subsystems" for all standalone subsystems
		for (int i = 0; i < onlyStandalone.size(); i++) {

			// Standalone rows keep Type and pwhDbAlias from their element, with empty strings for
			// missing values, and get an empty group.
			Element elem = new Element(null, "Subsystem", i);

			elem.setAttribute("description", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(14));
			elem.setAttribute("port", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(13));
			elem.setAttribute("host", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(12));
			elem.setAttribute("dcVersion", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(11));
			elem.setAttribute("db2version", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(10));

			anypositionElement = (Element) ((Vector) onlyStandalone.elementAt(i)).elementAt(15);

			if (anypositionElement.getAttributeValue("id") != null) 
				elem.setAttribute("id", anypositionElement.getAttributeValue("id"));
			else elem.setAttribute("id","");

			if ((String) ((Vector) onlyStandalone.elementAt(i)).elementAt(4) != null) 
				elem.setAttribute("userID", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(4));
			else elem.setAttribute("userID","");

			elem.setAttribute("name", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(2));
			elem.setAttribute("systemName", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(9));
			elem.setAttribute("operatingSystem", (String) ((Vector) onlyStandalone.elementAt(i)).elementAt(8));
			elem.setAttribute("group","");

			anypositionElement = (Element) ((Vector) onlyStandalone.elementAt(i)).elementAt(15);

			if (anypositionElement.getAttributeValue("Type") != null) 
				elem.setAttribute("Type", anypositionElement.getAttributeValue("Type"));
			else elem.setAttribute("Type","");

			if (anypositionElement.getAttributeValue("pwhDbAlias") != null) 
				elem.setAttribute("pwhDbAlias", anypositionElement.getAttributeValue("pwhDbAlias"));
			else elem.setAttribute("pwhDbAlias","");

			((Element) subsystemPage.getElementsByTagName("GeneralSubsystems").next()).addChild(elem);
		}

		// Create Element "GeneralDataSharingGroup"
		if (onlyDataSharingGroup.size() > 0) {

			dataSharingElement = new Element(null, "GeneralDataSharingGroup", 1);
			dataSharingElement.setAttribute("actionCommand", "GeneralDataSharingGroup");
			dataSharingElement.setAttribute("label", NLS_SYSOVW.DSGGENLABEL);

			((Element) subsystemPage.getElementsByTagName("ZosSubsystems").next()).addChild(dataSharingElement);

			// Rows arrive sorted by group, so a new DataSharingGroup element starts whenever a
			// row's group differs from the previous row's, using a case-sensitive compare.
			// Example: (G1,A), (G1,B), (G2,C) give group G1 with A and B and group G2 with C,
			// numbered 0 and 1 by dsg.
			String actualDSG = (String) ((Vector) onlyDataSharingGroup.elementAt(0)).elementAt(3);
			String compareDSG;
			int dsg = 0;

			Element subElement = null;

			// Create Element "DataSharingGroup" for all data sharing groups
			for (int i = 0; i < onlyDataSharingGroup.size(); i++) {

				if (i == 0) {
					subElement = new Element(null, "DataSharingGroup", dsg++);
					subElement.setAttribute("actionCommand", "DataSharingGroup");
					subElement.setAttribute("label", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(3));
				} else {
					compareDSG = (String) ((Vector) onlyDataSharingGroup.elementAt(i - 1)).elementAt(3);
					if (compareDSG.compareTo((String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(3)) != 0) {
						subElement = new Element(null, "DataSharingGroup", dsg++);
						subElement.setAttribute("actionCommand", "DataSharingGroup");
						subElement.setAttribute("label", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(3));
					}
				}

				Element subsystemElement = new Element(null, "Subsystem", i);
				subsystemElement.setAttribute("description", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(14));
				subsystemElement.setAttribute("port", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(13));
				subsystemElement.setAttribute("host", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(12));
				subsystemElement.setAttribute("dcVersion", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(11));
				subsystemElement.setAttribute("db2version", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(10));

				anypositionElement = (Element) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(15);

				if (anypositionElement.getAttributeValue("id") != null) 
					subsystemElement.setAttribute("id", anypositionElement.getAttributeValue("id"));
				else subsystemElement.setAttribute("id","");

				if ((String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(4) != null) 
					subsystemElement.setAttribute("userID", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(4));
				else subsystemElement.setAttribute("userID","");

				subsystemElement.setAttribute("name", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(2));
				subsystemElement.setAttribute("systemName", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(9));
				subsystemElement.setAttribute("operatingSystem", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(8));
				subsystemElement.setAttribute("group", (String) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(3));

				anypositionElement = (Element) ((Vector) onlyDataSharingGroup.elementAt(i)).elementAt(15);

				if (anypositionElement.getAttributeValue("Type") != null) 
					subsystemElement.setAttribute("Type", anypositionElement.getAttributeValue("Type"));
				else subsystemElement.setAttribute("Type","");

				if (anypositionElement.getAttributeValue("pwhDbAlias") != null) 
					subsystemElement.setAttribute("pwhDbAlias", anypositionElement.getAttributeValue("pwhDbAlias"));
				else subsystemElement.setAttribute("pwhDbAlias","");

				// The member name is kept from the row's element; RefreshThread fills it from the
				// data sharing information.
				if (anypositionElement.getAttributeValue("memberName") != null) 
					subsystemElement.setAttribute("memberName", anypositionElement.getAttributeValue("memberName"));
				else subsystemElement.setAttribute("memberName","");

				subElement.addChild(subsystemElement);
				((Element) subsystemPage.getElementsByTagName("GeneralDataSharingGroup").next()).addChild(subElement);
			}
		}

		while (lit.hasNext()) {
			sharedHostSubsys = (Element) lit.next();
			((Element) subsystemPage.getElementsByTagName("MonitoredObjects").next()).addChild(sharedHostSubsys);
		}

		try {
			
			// The PMData element, not the page root, is written.
			if (isDemoMode()) XMLHandler.save((Element) subsystemPage.getChildAt(0), "subsystems_demo");
			else XMLHandler.save((Element) subsystemPage.getChildAt(0), "subsystems");
			
		} catch (Exception e) {
			handleException(e);
		}
	}


	// Method which updates DetailPanel 
	private void updateDetailPanel(Sysovw_TreeElement newChildNode) {

		// Shows the selected node. For a subsystem node, the matching status row is selected first
		// by name and group, because getSubsystemPanel reads the selected row. The details list is
		// then refilled with the node's children, and the right pane shows the subsystem panel for
		// subsystem nodes and the details list otherwise.
		if (newChildNode != null) {
			
			if (subsysStatusTable != null) subsysStatusTable.clearSelection();
			
			if (newChildNode.getActionCommand().equalsIgnoreCase("Subsystem")) {
				for (int i=0; i < subsysStatusTable.getRowCount(); i++) {
					if (((String) subsysStatusModel.getValueAt(i, 2)).equalsIgnoreCase(newChildNode.getNodeName()) &&
						((String) subsysStatusModel.getValueAt(i, 3)).equalsIgnoreCase(newChildNode.getElement().getAttributeValue("group"))) {
						subsysStatusTable.clearSelection();
						subsysStatusTable.setRowSelectionInterval(i, i);
						subsysStatusTable.scrollRectToVisible(subsysStatusTable.getCellRect(i, 0, false));
						break;
					}
				}
			}
			
			getDetailsListModel().removeAllElements();
			
			for (int i = 0; i < newChildNode.getChildCount(); i++)
				getDetailsListModel().addElement(newChildNode.getChildAt(i));

			if (newChildNode.getActionCommand().equalsIgnoreCase("GeneralSubsystems") || newChildNode.getActionCommand().equalsIgnoreCase("DataSharingGroup")) {
				getDetailsList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			} else {
				getDetailsList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}

			if (!newChildNode.getActionCommand().equalsIgnoreCase("Subsystem")) {
				getDetailScrollPane().setViewportView(getDetailsListPanel());
			} else {
				getDetailScrollPane().setViewportView(getSubsystemPanel());
			}
		}
	}

	/**
	 * Receives exception controller callbacks; only statusChanged changes anything in this window.
	 */
	private class ExceptListener implements ExceptionControllerListener {

		public void indicatorChanged(boolean bool1, boolean bool2) {
		}

		public void statusChanged(Subsystem saa, boolean flag, ProcessingStatus status) {
			
			String statusString;

			// With flag set, the text shows which processing runs: both, event only, periodic
			// only, or stopped. Without it, the text is not applicable.
			if (flag) {
				if (status.isEventProcessingRunning()) {
					if (status.isPeriodicProcessingRunning()) statusString = NLS_SYSOVW.EXCEPTION_BOTH;
					else statusString = NLS_SYSOVW.EXCEPTION_EVENT;
				} else {
					if (status.isPeriodicProcessingRunning()) statusString = NLS_SYSOVW.EXCEPTION_PERIODIC;
					else statusString = NLS_SYSOVW.EXCEPTION_STOPPED;
				}
			} else {
				statusString = NLS_SYSOVW.NOTAPPLIC;
			}
			
			// Column 5 of every row with the subsystem's host and port is written directly in the
			// row vector, and the repaint below shows the new value.
			for (int i=0; i < subsysStatusModel.getRowCount(); i++) {
				Vector v = (Vector) subsysStatusModel.getDataVector().get(i);
				if (((String) v.get(12)).equalsIgnoreCase(saa.getHost()) && 
					((String) v.get(13)).equalsIgnoreCase(saa.getPort())) {
					v.set(5, statusString);
				}
			}
			getStatusPanel().repaint();
		}

		public boolean errorHappened(Subsystem saa, Throwable e) {
			return false;
		}

		public void eventExceptionsOccurred(Subsystem saa, TODCounter todCounter, ArrayList arrayList) {
		}

		public void periodicExceptionsOccurred(Subsystem saa, TODCounter todCounter, ArrayList arrayList, ThresholdConfigurationModel model, long intervalNumber) {
		}

		public void periodicExceptionsOccurred(Subsystem saa, TODCounter todCounter, ArrayList arrayList) {
		}

		public void periodicExceptionsOccurred(Subsystem saa, ArrayList arrayList) {
		}
	}  // delivers the subsystem attributes for the status information table

  /**
   * Handles the component list of the subsystem panel. A double click or Enter opens the chosen
   * window for the selected subsystem, and a right click shows a popup whose action opens it
   * through actionPerformed.
   */
  private class ListComponentListener implements MouseListener, ActionListener, KeyListener {

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {

      String actionCmd = event.getActionCommand();
      // The list is shown only for subsystem nodes, so the tree selection is a subsystem node
      // here.
      Sysovw_TreeElement selected = (Sysovw_TreeElement)getSubsysTree().getSelectionPath().getLastPathComponent();
      Subsystem subsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(selected.getElement().getAttributeValue("name"));

      // ----- this is a special case for a popup menu only!
      if (actionCmd.equalsIgnoreCase("open.filterThreadSummary")) {
        // The popup item's action command matters only for the filtered thread summary; every
        // other item uses the mask stored when the popup was opened.
        function2call = 2048;
      }

      // A subsystem that is not logged on gets the logon dialog, with the mask kept for after the
      // logon.
      openComponents(subsys, selected, function2call);

    }

    /**
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent event) {
      // not used
    }

    /**
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent event) {
      // not used
    }

    /**
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent event) {
      // not used
    }

    /**
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent event) {

      // The modifier tests below compare for equality, so a click with a modifier key held matches
      // neither branch.
      Object source = event.getSource();
      int numberClick = event.getClickCount();

      // ----- handle the right mouse button and the popup menu
      if ((source instanceof JList) && (event.getModifiers() == InputEvent.BUTTON3_MASK)) {
        JList list = (JList)event.getSource();
        int index = list.locationToIndex(new Point(event.getX(), event.getY()));
        Element element = (Element)list.getModel().getElementAt(index);
        String action = element.getAttributeValue("actionCommand");

        XMLPopupMenu menu = null;

        String menuname = null;

        Sysovw_TreeElement selected = (Sysovw_TreeElement)getSubsysTree().getSelectionPath().getLastPathComponent();
        try {

          // The thread summary item of a zos subsystem gets its own popup; every other item uses
          // the default component popup.
          if ((action.equalsIgnoreCase("open.threadSummary")) && (selected.getElement().getAttributeValue("Type").equalsIgnoreCase("zos"))) {
            menuname = "threadSummaryPopupMenu";
          }
          else {
            menuname = "defaultComponentPopupMenu";
          }

          // ----- we have to set the function2call variable to get the correct intial value
          function2call = 0;
          // Stores the clicked item's mask now, because the popup's action event carries only the
          // popup item's command.
          if (action.equalsIgnoreCase("open.db2Command")) {
            function2call = 1;
          }
          else
            if (action.equalsIgnoreCase("open.threadSummary")) {
              function2call = 2;
            }
            else
              if (action.equalsIgnoreCase("open.filterThreadSummary")) {
                function2call = 2048;
              }
              else
                if (action.equalsIgnoreCase("open.statistics")) {
                  function2call = 4;
                }
                else
                  if (action.equalsIgnoreCase("open.systemParameters")) {
                    function2call = 8;
                  }
                  else
                    if (action.equalsIgnoreCase("open.allLocking")) {
                      function2call = 64;
                    }
                    else
                      if (action.equalsIgnoreCase("open.resLocking")) {
                        function2call = 32;
                      }
                      else
                        if (action.equalsIgnoreCase("open.systemHealth")) {
                          function2call = 16;
                        }
                        else
                          if (action.equalsIgnoreCase("trace.activation")) {
                            function2call = 128;
                          }
                          else
                            if (action.equalsIgnoreCase("open.performanceWH")) {
                              function2call = 1024;
                            }

          menu = new XMLPopupMenu(getMenuElement(menuname));
          menu.addActionListener(getListComponentListener());
          // The popup's actions go to this same listener's actionPerformed.
          menu.show(list, event.getX() + 10, event.getY() + 10);
        }
        catch (Exception e) {
          handleException(e);
        }

      }

      // ----- handle the left mouse button and start the function
      if ((source instanceof JList) && (event.getModifiers() == InputEvent.BUTTON1_MASK) && (numberClick == 2)) {

        blabla();

        JList list = (JList)event.getSource();
        int index = list.locationToIndex(new Point(event.getX(), event.getY()));
        Sysovw_TreeElement selected = (Sysovw_TreeElement)getSubsysTree().getSelectionPath().getLastPathComponent();
        Subsystem subsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(selected.getElement().getAttributeValue("name"));
        Element element = (Element)list.getModel().getElementAt(index);
        String action = element.getAttributeValue("actionCommand");
        function2call = 0;
        if (action.equalsIgnoreCase("open.db2Command")) {
          function2call = 1;
          openComponents(subsys, selected, function2call);
        }
        else
          if (action.equalsIgnoreCase("open.threadSummary")) {
            function2call = 2;
            openComponents(subsys, selected, function2call);
          }
          else
            if (action.equalsIgnoreCase("open.statistics")) {
              function2call = 4;
              openComponents(subsys, selected, function2call);
            }
            else
              if (action.equalsIgnoreCase("open.systemParameters")) {
                function2call = 8;
                openComponents(subsys, selected, function2call);
              }
              else
                if (action.equalsIgnoreCase("open.allLocking")) {
                  function2call = 64;
                  openComponents(subsys, selected, function2call);
                }
                else
                  if (action.equalsIgnoreCase("open.resLocking")) {
                    function2call = 32;
                    openComponents(subsys, selected, function2call);
                  }
                  else
                    if (action.equalsIgnoreCase("open.bufferPoolAnalyzer")) {
                      // The buffer pool analyser needs no subsystem and opens directly, without a
                      // mask.
                      openBufferPoolAnalyser();
                    }
                    else
                      if (action.equalsIgnoreCase("open.systemHealth")) {
                        function2call = 16;
                        openComponents(subsys, selected, function2call);
                      }
                      else
                        if (action.equalsIgnoreCase("trace.activation")) {
                          function2call = 128;
                          openComponents(subsys, selected, function2call);
                        }
                        else
                          if (action.equalsIgnoreCase("open.performanceWH")) {
                            function2call = 1024;
                            openComponents(subsys, selected, function2call);
                          }

      }

    }

    /**
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent event) {
      // not used
    }

    /**
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent event) {

      if ((event.getSource() instanceof JList) && (event.getKeyCode() == KeyEvent.VK_ENTER)) {

        JList list = (JList)event.getSource();
        int index  = list.getSelectedIndex();
        // Enter with nothing selected does nothing.
        if (index == -1 ) return;
        Sysovw_TreeElement selected = (Sysovw_TreeElement)getSubsysTree().getSelectionPath().getLastPathComponent();
        Subsystem subsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(selected.getElement().getAttributeValue("name"));
        Element element = (Element)list.getModel().getElementAt(index);
        String  action  = element.getAttributeValue("actionCommand");
        function2call = 0;
        if (action.equalsIgnoreCase("open.db2Command")) {
          function2call = 1;
          openComponents(subsys, selected, function2call);
        }
        else
          if (action.equalsIgnoreCase("open.threadSummary")) {
            function2call = 2;
            openComponents(subsys, selected, function2call);
          }
          else
            if (action.equalsIgnoreCase("open.statistics")) {
              function2call = 4;
              openComponents(subsys, selected, function2call);
            }
            else
              if (action.equalsIgnoreCase("open.systemParameters")) {
                function2call = 8;
                openComponents(subsys, selected, function2call);
              }
              else
                if (action.equalsIgnoreCase("open.allLocking")) {
                  function2call = 64;
                  openComponents(subsys, selected, function2call);
                }
                else
                  if (action.equalsIgnoreCase("open.resLocking")) {
                    function2call = 32;
                    openComponents(subsys, selected, function2call);
                  }
                  else
                    if (action.equalsIgnoreCase("open.bufferPoolAnalyzer")) {
                      openBufferPoolAnalyser();
                    }
                    else
                      if (action.equalsIgnoreCase("open.systemHealth")) {
                        function2call = 16;
                        openComponents(subsys, selected, function2call);
                      }
                      else
                        if (action.equalsIgnoreCase("trace.activation")) {
                          function2call = 128;
                          openComponents(subsys, selected, function2call);
                        }
                        else
                          if (action.equalsIgnoreCase("open.performanceWH")) {
                            function2call = 1024;
                            openComponents(subsys, selected, function2call);
                          }

      }

    }

    /**
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent event) {
      // not used
    }

    /**
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent event) {
      // not used
    }

  }

  private static class LimitedRefresh extends Thread {

    private final SystemOverview owner;

    /**
     * Constructor for LimitedRefresh.
     */
    public LimitedRefresh(SystemOverview so) {
      // Holds the frame so the static thread class can reach its table, border and panels.
      owner = so;
      setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {

      TraceRouter.println(4096L, 4, "Start of refreshing the subsystems.");

      // The border title is prefixed with the refresh notice while threads are being started.
      owner.snapshotBorder.setTitle(NLS_SYSOVW.REFRESH_INFO + owner.snapshotBorder.getTitle());
      owner.getSysOvwPanel().setBorder(owner.snapshotBorder);
      owner.getSysOvwPanel().repaint();

      // ----- start one refresh thread per row, but keep the number of active threads limited
      for (int rowindex = 0; rowindex < owner.subsysStatusModel.getDataVector().size();) {
        Vector row = (Vector)owner.subsysStatusModel.getDataVector().get(rowindex);

        try {
          // Thread.activeCount counts the threads in the current thread's group. At 20 or more,
          // the loop waits 200 ms and tries the same row again, so rowindex advances only when a
          // thread was actually started.
          if (Thread.activeCount() < 20) {
            RefreshThread refreshthread = new RefreshThread(owner, row);
            refreshthread.start();
            rowindex++;
          }
          else {
            Thread.sleep(200);
          }
        }
        catch (InterruptedException interruptedexception) {}
      }

      // ----- show the snapshot time
      DateFormat df;
      Locale locale;
      // Same locale rule as getSysOvwPanel: ja_JP and en_US keep their own format, everything else
      // uses Locale.GERMAN.
      if (Locale.getDefault().toString().trim().equalsIgnoreCase("ja_JP") || Locale.getDefault().toString().trim().equalsIgnoreCase("en_US")) {
        locale = Locale.getDefault();
      }
      else {
        locale = Locale.GERMAN;
      }
      df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
      // The new timestamp is set once the last thread has been started, not once they have all
      // finished.
      owner.snapshotBorder.setTitle(df.format(new Date()));
      owner.getSysOvwPanel().setBorder(owner.snapshotBorder);
      owner.getSysOvwPanel().repaint();

      TraceRouter.println(4096L, 4, "End of refreshing the subsystems.");
    }

  }

  private static class RefreshThread extends Thread {

    Vector rowTable;
    private final SystemOverview owner;

    /**
     * Each instance updates one status row vector in place, from the row's host, port and element,
     * and then repaints the status panel.
     */
    public RefreshThread(SystemOverview so, Vector row) {
      owner = so;
      rowTable = row;
      setPriority(Thread.MIN_PRIORITY);
    }

    public void run() {

      String host = (String)rowTable.get(12);
      String port = (String)rowTable.get(13);

      Subsystem subsys = null;

      Element element = (Element)rowTable.get(15);  // column used to deliver the selected element back to the user

      // ----- demo mode ?
      if (owner.isDemoMode()) {
        // Demo mode: the collector is shown up; the row shows logged on with one session when the
        // name is in the logged-on list, otherwise logged off with zero.
        subsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(rowTable.get(2));
        rowTable.set(0, owner.dcupIcon);   // always UP by default
        if (subsys == null) {
          rowTable.set(1, owner.logoffIcon);
          rowTable.set(7, "0");
        }
        else {
          rowTable.set(1, owner.logonIcon);
          rowTable.set(7, "1");
        }
        rowTable.set(5, NLS_SYSOVW.NOTAPPLIC);
        rowTable.set(6, NLS_SYSOVW.NOTAPPLIC);
        owner.getStatusPanel().repaint();
        return;
      }

      // ----- check if the current subsystem is a UWO subsystem
      if ((element.getAttributeValue("Type") != null) && (element.getAttributeValue("Type").equalsIgnoreCase("uwo"))) {
        // first check if the UWO subsystem is already connected
        subsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(element.getAttributeValue("name"));
        // uwo rows are not pinged. A logged-on subsystem shows up and logged on, with its user and
        // data source versions, which are also written into the element; otherwise the row shows
        // wait, logged off and zero sessions.
        if (subsys != null) {
          HashMap datasource = subsys.getDataSourceInformation();
          rowTable.set(0, owner.dcupIcon);
          rowTable.set(1, owner.logonIcon);
          rowTable.set(4, subsys.getUserID());
          rowTable.set(7, "1");
          if (datasource != null) {
            rowTable.set(11, (String)datasource.get("DATA SOURCE BASE VERSION"));
            rowTable.set(10, (String)datasource.get("DB2 VERSION"));
            rowTable.set(8, (String)datasource.get("OPERATING SYSTEM"));
            element.setAttribute("dcVersion", (String)datasource.get("DATA SOURCE BASE VERSION"));
            element.setAttribute("db2version", (String)datasource.get("DB2 VERSION"));
            element.setAttribute("operatingSystem", (String)datasource.get("OPERATING SYSTEM"));
          }
        }
        else {
          rowTable.set(0, owner.dcwaitIcon);
          rowTable.set(1, owner.logoffIcon);
          rowTable.set(7, "0");
        }
        rowTable.set(5, NLS_SYSOVW.NOTAPPLIC);
        rowTable.set(6, NLS_SYSOVW.NOTAPPLIC);
        rowTable.set(15, element);
        owner.getStatusPanel().repaint();
        return;
      }

      // ----- no host or port specified
      if ((host == null) || (host.length() == 0) || (port == null) || (port.length() == 0)) {
        // Without host or port, the collector is shown down and nothing else in the row changes.
        rowTable.set(0, owner.dcdownIcon);
        owner.getStatusPanel().repaint();
        return;
      }

      // The wait icon is shown while the ping runs.
      rowTable.set(0, owner.dcwaitIcon);
      rowTable.set(6, NLS_SYSOVW.NOTAPPLIC);

      // ----- a Hostname and a port has been specified, check if the subsystem is available
      Properties info = UtilityCollection.ping(host + ":" + port);
      // No answer means down and logged off; otherwise the row shows up, and below the answer's
      // DBNAME becomes the element's id.
      if (info == null) {
        rowTable.set(0, owner.dcdownIcon);
        rowTable.set(1, owner.logoffIcon);
      }
      else {
        rowTable.set(0, owner.dcupIcon);
      }

      // ----- check if the current subsystem is already connected
      if (info != null) {

        // ----- store the database name in the element and set back to the row table
        element.setAttribute("id", info.getProperty("DBNAME"));
        rowTable.set(15, element);
        subsys = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(element.getAttributeValue("name"));
        if (subsys!= null) {
          int threads = 0;
          ArrayList list;
          HashMap datamap;

          // ----- get datasource information. this is a description of the currently connected system
          HashMap datasource = subsys.getDataSourceInformation();
          // Without a data source description, the thread stops before updating the rest of the
          // row or repainting.
          if (datasource == null) {
            return;
          }

          // The trace status comes from the first "CRD INFORMATION" entry with this user's ID.
          list = (ArrayList)datasource.get("CRD INFORMATION");
          for (int index = 0; index < list.size(); index++) {
            datamap = (HashMap)list.get(index);
            if (((String)datamap.get("USERID")).equalsIgnoreCase(subsys.getUserID())) {
              String status = (String)datamap.get("STATUS");
              rowTable.set(6, status);
              break;
            }
          }

          // ----- get thread information. this is a description of the currently connected system
          list = (ArrayList)datasource.get("USER INFORMATION");
          // Sessions are the sum of TCPIP and APPC sessions for this user; 2 and 1 give "3".
          for (int index = 0; index < list.size(); index++) {
            datamap = (HashMap)list.get(index);
            if (((String)datamap.get("USERID")).equalsIgnoreCase(subsys.getUserID())) {
              threads = ((Integer)datamap.get("TCPIP SESSIONS")).intValue() + ((Integer)datamap.get("APPC SESSIONS")).intValue();
              break;
            }
          }
          rowTable.set(1, owner.logonIcon);
          rowTable.set(4, subsys.getUserID());
          rowTable.set(11, (String)datasource.get("DATA SOURCE VERSION"));
          rowTable.set(10, (String)datasource.get("DB2 VERSION"));
          rowTable.set(9, (String)subsys.getDSGInformation().get("SYSTEM NAME"));
          rowTable.set(8, (String)datasource.get("OPERATING SYSTEM"));
          rowTable.set(7, String.valueOf(threads));
          element.setAttribute("dcVersion", (String)datasource.get("DATA SOURCE VERSION"));
          element.setAttribute("db2version", (String)datasource.get("DB2 VERSION"));
          // Member and system names come from the subsystem's data sharing information and are
          // kept in the element for saveXMLTree.
          element.setAttribute("memberName", (String)subsys.getDSGInformation().get("MEMBER"));
          element.setAttribute("systemName", (String)subsys.getDSGInformation().get("SYSTEM NAME"));
          element.setAttribute("operatingSystem", (String)datasource.get("OPERATING SYSTEM"));
          element.setAttribute("id", info.getProperty("DBNAME"));
          rowTable.set(15, element);
        }
        else {
          // Reachable but not logged on: logged off, zero sessions, exception and trace not
          // applicable.
          rowTable.set(1, owner.logoffIcon);
          rowTable.set(7, "0");
          rowTable.set(5, NLS_SYSOVW.NOTAPPLIC);
          rowTable.set(6, NLS_SYSOVW.NOTAPPLIC);
        }
      }

      owner.getStatusPanel().repaint();

    }

  }

	/**
	 * Central ActionListener, also used as the frame's WindowListener and the menu bar's
	 * MenuListener; it routes each event by its source type.
	 */
	private class LocalEventHandler implements ActionListener, MenuListener, WindowListener 
	{
	
		/**
		 * EventHandler for menu actions and dialog results.
		 * The toolbar buttons are delegated to another function.
		 */
		public void actionPerformed(ActionEvent actionEvent)
		{
			
			Object source = actionEvent.getSource();
			
			blabla();
			
			// Menu bar and popup items go to doMenuActionCde, toolbar buttons to
			// doToolBarActionCde.
			if (source instanceof XMLMenuBar || source instanceof JMenuItem)
				doMenuActionCde(actionEvent);
			else if (source instanceof XMLToolBar)
				doToolBarActionCde(actionEvent);
			else if (source instanceof SubsystemSelectionDialog)
			{
				Subsystem subsystem = null;
				
				/* get the subsystem object */
				try
				{
					// The selection dialog's action command is the chosen subsystem's name, and
					// 128 opens trace activation for it.
					subsystem = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(actionEvent.getActionCommand());
					openComponents(subsystem, 128);
				}
				catch (Exception exc)
				{
					handleException(exc);
				}
				
			}
			else if (source instanceof ExitDialog)
			{
				ExitDialog exitDialog = (ExitDialog) source;
				
				/* Ok Button of the exit dialog was pressed */
				if (actionEvent.getActionCommand().equalsIgnoreCase("Yes"))
				{
					// Choice 0 disposes without forcing; any other choice forces.
					if (exitDialog.getExitTypeChoice() == 0)
						dispose(false);
					else
						dispose(true);
				}
			}
			else if (source instanceof ImportConfigDialog)
			{
				/* reconfigure outline tree with the imported configuration */
				ImportConfigDialog dialog = (ImportConfigDialog) source;
				// The tree and table are detached, the import is merged into subsystemPage, and
				// both are rebuilt from it, reattached, written to the file and refreshed.
				Root ipaConf = dialog.getImportConfiguration();
				((JScrollPane)getTreePanel().getComponent(0)).remove(getSubsysTree());
				((JViewport)getStatusPanel().getComponent(0)).remove(subsysStatusTable);

				/* merge the imported configuration into the current configuration */
				try
				{
					mergeSubsystems(ipaConf);
				}
				catch (Exception exception)
				{
					handleException(exception);
				}
				
				/* create new configuration structures */
				subsysTree = null;
				createSysOvwTree();
				createTable();
				((JScrollPane)getTreePanel().getComponent(0)).setViewportView(getSubsysTree());
				((JScrollPane)getStatusPanel()).setViewportView(subsysStatusTable);
				saveXMLTree();
				refreshStatus();
			}
			else if (source instanceof LogonDialog)
			{
				blabla2();
				// On success, every row with the subsystem's host and port is refreshed, a trial
				// warning with the days left is shown, the details switch to the logoff link, and
				// the pending mask in function2call opens the requested windows.
				if (((LogonDialog)source).isLogonSuccessfull())
				{
					/* start a refresh thread for each status row of the logged on subsystem */
					for (int row = 0; row < subsysStatusModel.getRowCount(); row++)
					{
						Vector data = (Vector)subsysStatusModel.getDataVector().get(row);
						
						if (((String)data.get(12)).equalsIgnoreCase(((LogonDialog)source).getSubsystem().getHost()) && ((String)data.get(13)).equalsIgnoreCase(((LogonDialog)source).getSubsystem().getPort()))
						{
							/* create and start the refresh thread */
							RefreshThread refreshThread = new RefreshThread(SystemOverview.this, data);
							refreshThread.start();
						}
					}
					
					/* alert if the subsystem is in trial mode */
					try
					{
						if ( !isDemoMode() && (((LogonDialog)source).getSubsystem().getTrialStatus().equalsIgnoreCase("TRIAL")) )
						{
							String textValue = NLS_SYSOVW.TRIALMSG_TEXT1;
	
							textValue = textValue + ((LogonDialog)source).getSubsystem().getTrialDaysLeft();
							textValue = textValue + NLS_SYSOVW.TRIALMSG_TEXT2;
	
							msgBox.showMessageBox(13, 2, textValue);
						}
					}
					catch (Exception exc)
					{
						handleException(exc);
					}
					
					/* display info in detail panel */
					Sysovw_TreeElement subs = null;
					
					subs = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
					updateDetailPanel(subs);

					/* show the logoff page */
					JEditorPane logonEditorPane = getLogonEditorPane();
					logonEditorPane.setText(LOGOFF_HTML);
					
					/* open the needed components */
					openComponents(((LogonDialog)source).getSubsystem(), function2call);
					
					Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
					modifyMenuContent(selectedNode);
				}
				else if (((LogonDialog)source).isAuthorizationFailed())
				{
					// A failed authorization reopens the dialog for the same node, and
					// openLogonDialog carries the typed credentials over.
					Sysovw_TreeElement node = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
					
					openLogonDialog(node);
				}
			}
			else if (source instanceof AddSubsystemDialog)
			{
				// getNewType is passed as addSubsystem's poll flag.
				addSubsystem(((AddSubsystemDialog)source).getNewElement(), ((AddSubsystemDialog)source).getNewType());
			}
			else if (source instanceof PropertiesDialog)
			{
				// Changes are applied only when the dialog's log status is false;
				// openPropertiesDialog sets it true only for a logged-on uwo subsystem.
				if (((PropertiesDialog)source).getLogStatus() == false)
					modifySubsystem(((PropertiesDialog)source).getNewElement());
			}
			
		}
		
		public void windowOpened(WindowEvent winevent)
		{
		}
		
		public void windowClosed(WindowEvent winevent)
		{
		}	
		
		/**
		 * The close button goes through exitApplication, because the frame's default close
		 * operation does nothing.
		 */
		public void windowClosing(WindowEvent winevent)
		{
			/* handle the window close event locally */
			
			exitApplication();
		}
		
		public void windowActivated(WindowEvent winevent)
		{
		}	
		
		public void windowDeactivated(WindowEvent winevent)
		{
		}
		
		public void windowIconified(WindowEvent winevent)
		{
		}
		
		public void windowDeiconified(WindowEvent winevent)
		{
		}
		
		public void menuSelected(MenuEvent mE)
		{
		}
		
		public void menuCanceled(MenuEvent windowEvent)
		{
		}
		
		public void menuDeselected(MenuEvent windowEvent)
		{
		}		
	}

	/**
	 * Shared by the tree, the status table, the details list and the menu bar.
	 */
	private class SysOvwMouseListener implements MouseListener
	{
		public void mousePressed(MouseEvent mevent)
		{
			if (mevent.getSource() instanceof JTree)
			{
				// A right click on a tree row selects that row, clears the pending mask, updates
				// the details and shows the node's popup.
				if (mevent.getModifiers()==MouseEvent.BUTTON3_MASK)
				{
					JTree theTree = (JTree) mevent.getSource();
					
					if (theTree.getRowForLocation(mevent.getX(), mevent.getY()) != -1)
					{
						TreePath theSelectionPath = theTree.getPathForLocation(mevent .getX(), mevent.getY());
						theTree.setSelectionPath(theSelectionPath);
						Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) theSelectionPath.getLastPathComponent();
						
						function2call = 0;
												
						updateDetailPanel(selectedNode);
					
						modifyPopupMenuContent(theTree, selectedNode, mevent.getX(), mevent.getY());
						
						modifyMenuContent(selectedNode);
					}
				}
			}
			
			if (mevent.getSource() instanceof JList)
			{
				if (mevent.getModifiers()==MouseEvent.BUTTON3_MASK)
				{
				}
			}
			
			// A double click on a details list item selects that child in the tree and shows it.
			if (mevent.getSource() instanceof JList)
			{
				if (mevent.getModifiers() == MouseEvent.BUTTON1_MASK)
				{
					if (mevent.getClickCount() == 2)
					{
						blabla();
						JList listField = (JList) mevent.getSource();
						Point clickPoint = new Point(mevent.getX(), mevent.getY());
						
						int index = listField.locationToIndex(clickPoint);
						
						Sysovw_TreeElement node = (Sysovw_TreeElement) listField.getModel().getElementAt(index);
						
						TreePath path = new TreePath(node.getPath());
						
						getSubsysTree().setSelectionPath(path);
						Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) path.getLastPathComponent();
						
						updateDetailPanel(selectedNode);
					}
				}
			}
			
			// A click on the status table selects that row and then the tree node with the row's
			// name and group (columns 2 and 3, even though the variables are named host and port).
			// A right click also opens that node's popup.
			if (mevent.getSource() instanceof JTable)
			{
				if (mevent.getClickCount() == 1)
				{
					
					JTable tableField = (JTable) mevent.getSource();
					Point clickPoint = new Point(mevent.getX(), mevent.getY());
					
					int rowIndex = tableField.rowAtPoint(clickPoint);
					
					tableField.setRowSelectionInterval(rowIndex, rowIndex);
					
					int selectedRow = tableField.getSelectedRow();
					
					String subsysHost = (String)subsysStatusModel.getValueAt(selectedRow, 2);
					String subsysPort = (String)subsysStatusModel.getValueAt(selectedRow, 3);
					
					JTree tree = getSubsysTree();
					DefaultMutableTreeNode root;
					root = (Sysovw_TreeElement)tree.getModel().getRoot();
					
					/* expand the subsystem node to find the host */					
					expandSubsystem((Sysovw_TreeElement)root, subsysHost, subsysPort);
					
					Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) tree.getSelectionPath().getLastPathComponent();
					
					updateDetailPanel(selectedNode);
					modifyMenuContent(selectedNode);
					
					if (mevent.getModifiers() == MouseEvent.BUTTON3_MASK)
					{
						String actionCommand = selectedNode.getActionCommand();
						function2call = 0;
						
						modifyPopupMenuContent(tableField, selectedNode, mevent.getX(), mevent.getY());
					}
				}
			}
			
			
			if (mevent.getSource() instanceof JTree)
			{
				if (mevent.getModifiers() == MouseEvent.BUTTON1_MASK)
				{
					// A left single click updates the details and menus from the node under the
					// pointer rather than from the selection, so it does not depend on whether
					// JTree has updated its selection yet.
					if (mevent.getClickCount() == 1)
					{
						JTree theTree = (JTree) mevent.getSource();
						
						if (theTree.getRowForLocation(mevent.getX(), mevent.getY()) != -1)
						{
							TreePath theSelectionPath = theTree.getPathForLocation(mevent .getX(), mevent.getY());
							
							Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) theSelectionPath.getLastPathComponent();
	
							updateDetailPanel(selectedNode);
							modifyMenuContent(selectedNode);
						}
					}

					// A double click on a subsystem opens the logon dialog with no pending window.
					if (mevent.getClickCount() == 2)
					{
						JTree theTree = (JTree) mevent.getSource();
						
						if (theTree.getRowForLocation(mevent.getX(), mevent.getY()) != -1)
						{
							blabla();
							TreePath theSelectionPath = theTree.getPathForLocation(mevent .getX(), mevent.getY());
							
							Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) theSelectionPath.getLastPathComponent();
							
							function2call = 0;
							String actionCommand = selectedNode.getActionCommand();
	
							if (actionCommand.equalsIgnoreCase("Subsystem"))
								openLogonDialog(selectedNode);
						}
					}
				}
			}
		}
		
		public void mouseClicked(MouseEvent mevent)
		{
		}
		
		/**
		 * Entering the menu bar refreshes the details and menus from the tree selection. Entering
		 * any component that has this listener rebuilds the window submenu, so it lists the
		 * current frames.
		 */
		public void mouseEntered(MouseEvent mevent)
		{
			Sysovw_TreeElement selectedNode = null;
			
			if (mevent.getSource() instanceof XMLMenuBar)
			{
				getSubsysTree().requestFocus();
				getSubsysTree().setSelectionPath(getSubsysTree().getSelectionPath());
				selectedNode = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
				updateDetailPanel(selectedNode);
				modifyMenuContent(selectedNode);
			}
				
			buildWindowSubMenuContent();
		}
		
		public void mouseExited(MouseEvent mevent)
		{
		}
		
		public void mouseReleased(MouseEvent mevent)
		{
		}
	}
	
	private class SysOvwKeyListener implements KeyListener
	{
		public void keyTyped(KeyEvent kevent)
		{
		}
		
		public void keyPressed(KeyEvent kevent)
		{
			blabla();
			
			// F1 on the tree is passed to the frame's own key listener.
			if (kevent.getSource() instanceof JTree && kevent.getKeyCode() == KeyEvent.VK_F1)
			{
				TreePath selectionPath = ((JTree)kevent.getSource()).getSelectionPath();
				
				if (selectionPath != null)
				{
					KeyListener keyListener =  getKeyListener();
					
					keyListener.keyPressed(kevent);
				}
			}
			else if (kevent.getSource() instanceof JList && kevent.getKeyCode() == KeyEvent.VK_F1)
			{
				blabla();
				JList theList = (JList)kevent.getSource();
				
				if (theList.getSelectedIndex() >= 0)
				{
					String currentPage = getName();
					// The help id is the frame name, an underscore and the item's "helpid"
					// attribute; for a helpid "X" this gives "SystemOverview_X".
					String helpId = currentPage + "_" + ((Element)theList.getSelectedValue()).getAttributeValue("helpid");
					
					
					try
					{
						JavaHelp.getHelp(helpId);
					}
					catch (Exception exc)
					{
						handleException(exc);
					}
				}
			}
			else if (kevent.getKeyCode() == KeyEvent.VK_ENTER && (kevent.getSource() instanceof JTree || kevent.getSource() instanceof JTable))
			{
				// Enter on the tree or table opens the logon dialog for a selected subsystem, with
				// no pending window.
				Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
				
				function2call = 0;

				if (selectedNode.getActionCommand().equalsIgnoreCase("Subsystem"))
					openLogonDialog(selectedNode);
			}
			else if (kevent.getSource() instanceof JList && kevent.getKeyCode() == KeyEvent.VK_ENTER)
			{
				JList listField = (JList)kevent.getSource();
				int selectedindex = listField.getSelectedIndex();
				
				if (selectedindex == -1)
					return;
				
				// Enter on a details list item selects that child in the tree.
				Sysovw_TreeElement node = (Sysovw_TreeElement)listField.getModel().getElementAt(selectedindex);
				
				TreePath path = new TreePath(node.getPath());
				
				/* select the equivalent node in the resource tree */
				getSubsysTree().setSelectionPath(path);
				Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) path.getLastPathComponent();
				
				updateDetailPanel(selectedNode);
				
				return;
			}
		}
		
		public void keyReleased(KeyEvent kevent)
		{
			
			// Handled on key release, after JTree has already moved its selection for the arrow
			// key.
			if (kevent.getSource() instanceof JTree && (kevent.getKeyCode() == KeyEvent.VK_DOWN || kevent.getKeyCode() == KeyEvent.VK_UP || kevent.getKeyCode() == KeyEvent.VK_LEFT || kevent.getKeyCode() == KeyEvent.VK_RIGHT))
			{
				TreePath selectionPath = ((JTree)kevent.getSource()).getSelectionPath();
				
				if (selectionPath != null)
				{
					Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) selectionPath.getLastPathComponent();
					updateDetailPanel(selectedNode);
					modifyMenuContent(selectedNode);
				}
			}
			else if (kevent.getSource() instanceof JTable && (kevent.getKeyCode() == KeyEvent.VK_DOWN || kevent.getKeyCode() == KeyEvent.VK_UP || kevent.getKeyCode() == KeyEvent.VK_ENTER || kevent.getKeyCode() == KeyEvent.VK_RIGHT))
			{
				// Table navigation selects the tree node that matches the row's name and group.
				JTable tableField = (JTable) kevent.getSource();
				
				int selectedRow = tableField.getSelectedRow();
				
				String subsysHost = (String)subsysStatusModel.getValueAt(selectedRow, 2);
				String subsysPort = (String)subsysStatusModel.getValueAt(selectedRow, 3);
				
				JTree tree = getSubsysTree();
				DefaultMutableTreeNode root, node;
				node = null;
				root = (Sysovw_TreeElement)tree.getModel().getRoot();
				
				/* expand the subsystem node to find the host */					
				expandSubsystem((Sysovw_TreeElement)root, subsysHost, subsysPort);
				
				Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) tree.getSelectionPath().getLastPathComponent();

				updateDetailPanel(selectedNode);
				modifyMenuContent(selectedNode);
			}
		}
	}
	
	/**
	 * Sets the tool tip to the node name (initialize registers the tree with ToolTipManager so
	 * tool tips show) and picks an icon by action command. Other nodes get an open or closed
	 * folder icon.
	 */
	private static class SysovwTreeCellRenderer extends DefaultTreeCellRenderer
	{
		private final SystemOverview owner;

		private ImageIcon folderClosed = null;
		private ImageIcon folderOpened = null;
		private ImageIcon subsysIcon = null;
		private ImageIcon monitoredIcon = null;
		private ImageIcon instanceIcon = null;
		
		
		public SysovwTreeCellRenderer(SystemOverview caller)
		{
			this.owner = caller;
			
			monitoredIcon = new ImageIcon(
					getClass().getResource(
					"/monitored-objects.gif"));
			subsysIcon = new ImageIcon(getClass().getResource("/subsystem.gif"));
			folderOpened = new ImageIcon(getClass().getResource(
					"/folderopened.gif"));
			folderClosed = new ImageIcon(getClass().getResource(
					"/folderclosed.gif"));
			instanceIcon = new ImageIcon(getClass().getResource("/instance.gif"));
		}
		
		
		public Component getTreeCellRendererComponent(	final JTree tree,
														final Object value,
														final boolean areaSelected,
														final boolean expanded,
														final boolean leaf,
														final int row,
														final boolean hasFocus)
		{
			super.getTreeCellRendererComponent(	tree,
												value,
												areaSelected,
												expanded,
												leaf,
												row,
												hasFocus);
			
			String actionCommand = ((Sysovw_TreeElement)value).getActionCommand();
			
			this.setToolTipText(((Sysovw_TreeElement)value).getNodeName());
			
			if (actionCommand.equalsIgnoreCase("MonitoredObjects"))
				this.setIcon(monitoredIcon);
			else if (actionCommand.equalsIgnoreCase("Subsystem"))
				this.setIcon(subsysIcon);
			else if (actionCommand.equalsIgnoreCase("InstanceName"))
				this.setIcon(instanceIcon);
			else if (expanded)
				this.setIcon(folderOpened);
			else
				this.setIcon(folderClosed);
			
			return this;
		}
	}

	/**
	 * Renders both kinds of list. Component entries are XML Elements, with their text from the
	 * element data and their icon from the "icon" attribute; details list entries are tree nodes,
	 * with an icon chosen by action command.
	 */
	private static class MyListCellRenderer extends JLabel implements ListCellRenderer
	{
		private final SystemOverview owner;
		
		private ImageIcon folderClosed = null;
		private ImageIcon subsysIcon = null;
		private ImageIcon monitoredIcon = null;
		private ImageIcon instanceIcon = null;
	
		public MyListCellRenderer(SystemOverview caller, JList theList)
		{
			this.owner = caller;
			
			folderClosed = null;
			subsysIcon = null;
			monitoredIcon = null;
			instanceIcon = null;
			
			monitoredIcon = new ImageIcon(
				getClass().getResource(
				"/monitored-objects.gif"));
			subsysIcon = new ImageIcon(getClass().getResource("/nvsubs.gif"));
			folderClosed = new ImageIcon(getClass().getResource("/folderclosed.gif"));
			instanceIcon = new ImageIcon(getClass().getResource("/instance.gif"));
			
			// Opaque so that the selection background set below is painted, since a JLabel is
			// transparent by default.
			setOpaque(true);
		}
		
		
		public Component getListCellRendererComponent(	JList list,
														Object node,
														int index,
														boolean isSelected,
														boolean cellHasFocus)
		{
			String itemName = NLS_SYSOVW.UNKNOWN;
			String itemToolTip = "";
			String iconName = "";
			
			setText(itemName);


			if (node instanceof Element)
			{
				itemToolTip = ((Element)node).getData().trim();
				((Element)node).getAttributeValue("actionCommand");
				iconName = ((Element)node).getAttributeValue("icon");
				
				this.setText(itemToolTip);
				// The icon is loaded from the resource named by the "icon" attribute on every
				// call.
				this.setIcon(new ImageIcon(getClass().getResource("/" + iconName)));
			}
			else if (node instanceof Sysovw_TreeElement)
			{
				itemName = ((Sysovw_TreeElement)node).getNodeName();
				String actionCommand = ((Sysovw_TreeElement)node).getActionCommand();
				
				this.setText(itemName);
				
				if (actionCommand.equalsIgnoreCase("MonitoredObjects"))
					this.setIcon(monitoredIcon);
				else if (actionCommand.equalsIgnoreCase("GeneralSubsystems") || 
						actionCommand.equalsIgnoreCase("GeneralDataSharingGroup") || 
						actionCommand.equalsIgnoreCase("GeneralCustomizedView") || 
						actionCommand.equalsIgnoreCase("DataSharingGroup") || 
						actionCommand.equalsIgnoreCase("ZosSubsystems") ||
						actionCommand.equalsIgnoreCase("UwoSubsystems") || 
						actionCommand.equalsIgnoreCase("CustomizedView"))
					this.setIcon(folderClosed);
				else if (actionCommand.equalsIgnoreCase("Subsystem"))
					this.setIcon(subsysIcon);
				else if (actionCommand.equalsIgnoreCase("InstanceName"))
					this.setIcon(instanceIcon);
			}
			
			// Colours follow the list's selection colours, so this label looks like a standard
			// list cell.
			if (isSelected)
			{
	            setForeground(list.getSelectionForeground());
	            setBackground(list.getSelectionBackground());
	        }
	        else
	        {
	            setBackground(list.getBackground());
	            setForeground(list.getForeground());
	        }

	        setEnabled(list.isEnabled());
	        setFont(list.getFont());
			
			return this;
		}
	} // closeAllWindows
} // class

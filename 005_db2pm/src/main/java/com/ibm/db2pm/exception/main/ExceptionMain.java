/*
 * Builds the main exception-processing window: a tree on the left picks which panel fills the
 * right side, and a subsystem overview table sits below in a vertical split. Each constructor
 * stores the controller, may apply system info, then calls initialize(), which loads the XML menu
 * definition, creates the shared EventHandler, builds the split panes through lazy getters,
 * restores persisted layout and tree selection, and registers listeners on the controller and its
 * two exception logs. Each tree node carries an ExceptionTreeNode whose class ID selects the menu,
 * toolbar state, popup and content panel. Controller and log callbacks update the overview and
 * status tables, and work is handed to the event dispatch thread when a callback arrives on
 * another thread. dispose() removes those listeners and writes layout values back to
 * PersistenceHandler under the frame's persistency key.
 */
package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.exception.config.ExceptionProcessingActivation;
import com.ibm.db2pm.exception.config.ExceptionPropertiesDialog;
import com.ibm.db2pm.exception.config.ThresholdConfigurationWindow;
import com.ibm.db2pm.exception.config.ThresholdSetPropertiesDialog;
import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerListener;
import com.ibm.db2pm.exception.details.EventExceptionDetailsDlg;
import com.ibm.db2pm.exception.details.PeriodicExceptionDetails;
import com.ibm.db2pm.exception.details.PeriodicExceptionHistory;
import com.ibm.db2pm.exception.model.ExceptionPropertiesDialogModel;
import com.ibm.db2pm.exception.model.PeriodicExceptionCounterTable;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.exception.model.XPerNLS;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.EventExceptionLogListener;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMException;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Diese Klasse stellt das Hauptfenster der Exception
 * Processing Komponente von XPER dar.
 */
public class ExceptionMain extends CommonPMFrame {

  /**
   * Component names given with setName to the overview table, the event status table and the
   * single threshold set table.
   */
  public static final String SYS_OVW_TABLE_NAME = "SysOvwTable";
  public static final String EVENT_STATUS_TABLE_NAME = "EventStatusTable";
  public static final String SINGLE_THRD_SET_TABLE_NAME = "SingelThrdSetTable";
  
  /**
   * Keys for values stored in PersistenceHandler together with the frame's persistency key;
   * dispose and doTreeNodePersistency write them, and the lazy getters and the selection handler
   * read them back when components are built.
   */
  static final String KEYROOTSPLITLOCATION = "rootSplitLocation";
  static final String KEYMAINLOCATION = "mainSplitLocation";
  static final String KEYROOTCOLLAPSED = "rootCollapsed";
  static final String KEYEROOTCOLLAPSED = "eventRootCollapsed";
  static final String KEYPROOTCOLLAPSED = "periodicRootCollapsed";
  static final String KEYTHRESHCOLLAPSED = "thresholdCollapsed";
  static final String KEYELOGTBLSETTINGS = "eventLogTableSettings";
  static final String KEYPLOGTBLSETTINGS = "periodicLogTableSettings";
  static final String KEYROOTPANESLIDER = "rootSliderLocation";
  static final String KEYSELECTEDTREEPOS = "selectedTreeItem";
  static final String KEYSYSOVWTBLSETTINGS = "sysOvwTableSettings";
  static final String KEYTHRESTBLSETTINGS = "thresholdTableSettings";

  static final String XMLFILENAME = "DGOKPERX";
  
  // Konstanten zur Kennzeichnung von Treenodes
  static final int ROOTID = 1;
  /**
   * Class IDs stored in every ExceptionTreeNode; showNewMenu, updateToolbar, setSelectedMenu,
   * getClassText, getClassIcon and the tree selection handler all switch on these values, so a new
   * node type needs a case in each of them.
   */
  static final int EVENTROOTID = 20;
  static final int EVENTEXCEPTIONSID = 21;
  static final int EVENTLOGID = 22;
  static final int PERIODICROOTID = 30;
  static final int THRESHOLDROOTID = 31;
  static final int THRESHOLDLEAFID = 32;
  static final int PERIODICLOGID = 33;
  
  /**
   * Fehlercode: Es besteht keine Verbindung zum Subsystem des Threads.
   */
  final static int THREAD_NOT_LOGGED_ON_TO_SUBSYSTEM = 4020;
  
  /**
   * Dem übergebenen Thread wurden keine Thread Details im Subsystem zugeordnet
   * oder der Thread existiert nicht mehr.
   */
  final static int THREAD_DOES_NOT_EXIST = 4010;

  /**
   * Created once by getTreeView; the field is assigned before the tree's own setup calls run, so
   * those calls, which call getTreeView again, reuse it instead of recursing.
   */
  private JTree mTreeView = null;

  private JSplitPane mSplitContentPane = null;  // Zwischen Baum und Panes

  /**
   * Each table is created lazily by its getter and stays null until first use; dispose checks for
   * null before saving a table's column settings, and the focus-based menu logic compares focus
   * owners against these fields.
   */
  private JTable mEventLogTable = null;
  private JTable mPeriodicLogTable = null;
  private JTable mEventExceptionTable = null;
  private JTable mThresholdSetsTable = null;

  /**
   * One renderer shared by both process lists, created by whichever list getter runs first.
   */
  private ExceptionMainListCellRenderer mListCellRenderer = null;

  /**
   * Never null once the constructor returns, because every constructor throws
   * IllegalArgumentException on a null controller before storing it.
   */
  private ExceptionController mExceptionController = null;
  /**
   * Created lazily by getExceptionControllerHandler, and set back to null in dispose after it has
   * been removed from the controller.
   */
  private ExceptionControllerHandler mExcCtrlHandler = null;
  /**
   * Parsed XML holding menus, toolbars and popup definitions; the EventHandler constructor looks
   * up popup nodes in it, so it has to be loaded before that handler is created.
   */
  private Root mXPerXmlFile = null;
  /**
   * Name of the XML element whose MenuBar and toolbar children initialize uses; when null,
   * initialize looks up the element "zos".
   */
  private String mOperatingSystem = null;

  /**
   * Shared threshold configuration manager; its action events make EventHandler rebuild the
   * threshold tree leaves and the threshold sets table.
   */
  private ThresholdConfigurationModelManager mThdCfgManager = null;

  // Alle Bilder fuer diese Klasse werden in loadImages() geladen.
  private ImageIcon mIconOpenedFolder = null;
  private ImageIcon mIconClosedFolder = null;
  private ImageIcon mIconStandardLeaf = null;
  private ImageIcon mIconEventOn = null;
  private ImageIcon mIconEventOff = null;
  private ImageIcon mIconEventException = null;
  private ImageIcon mIconPeriodicException = null;
  private ImageIcon mIconEventExceptionLog = null;
  private ImageIcon mIconPeriodicExceptionLog = null;
  private ImageIcon mIconExceptionStarted = null;
  private ImageIcon mIconExceptionStopped = null;
  private ImageIcon mIconNewExceptionOccured = null;
  /**
   * Static icons for active and inactive criteria; insertDataIntoThresholdTable puts one of them
   * in the status column, and loadImages sets their descriptions on every window construction.
   */
  public final static ImageIcon mIconActive = new ImageIcon(ExceptionMain.class.getResource("/active.gif"));
  public final static ImageIcon mIconInactive = new ImageIcon(ExceptionMain.class.getResource("/inactive.gif"));

  /**
   * State flags read by getClassIcon to pick the tree icons and by updateToolbar to enable
   * activate or deactivate; the direct start and stop methods update mIsEventStarted.
   */
  private boolean mIsConnected = false;
  private boolean mIsEventStarted = false;
  private boolean mIsPeriodicStarted = false;

  private boolean mNewException = false; // True, wenn sich die Exception geaendert hat.

  /**
   * Model of the single threshold set table; getThresholdsTable replaces it with a new model on
   * every call and insertDataIntoThresholdTable fills it.
   */
  private SimpleTableModel mOverViewTableModel = null;
  private JTable mThresholdsTable = null;

  /**
   * Set only as the last step of a successful initialize; dispose skips all listener removal and
   * persistence while it is false, and showNewMenu and updateToolbar use it as one of two guards.
   */
  private boolean mIsInitialized = false;
  /**
   * Subsystem this frame is restricted to; when null the frame covers all connected subsystems and
   * the table getters take the controller-wide initialisation path.
   */
  private Subsystem mSingleSubsystem = null;

  /**
   * Interval handed to startPeriodicProcessing by sstartPeriodicProcDirectly.
   */
  private int mIntervalForExceptionProcessng = 60;

  /**
   * Single handler that every component registers for action, focus, key, menu, mouse and window
   * events; initialize creates it before the getters that register it are first called, otherwise
   * they would register null.
   */
  private EventHandler mEventHandler = null;
  /**
   * Listener added to both exception logs; it marks new entries in the overview table when the
   * affected log is not on screen.
   */
  private ExceptionLogEventHandler  mExcLogHandler = null;

  private Hashtable mXPerCtrlTable = null;

  private JSplitPane mRootSplitPane = null;  // Enthaelt mSplitContentPane un eine JScrollPane mit der Uebersichtstabelle
  private JTable mSysOvwTable = null; // Uebersichtstabelle
  /**
   * Lists shown on the right when the event root or periodic root node is selected.
   */
  private JList mEventProcList, mPeriodicProcList;

  /**
   * Tree nodes kept so showEventLogTable and showPerExcLogTable can build a selection path without
   * searching the tree.
   */
  private DefaultMutableTreeNode mEventLogTreeNode = null, mPeriodicLogTreeNode = null;
  
  /**
   * Set true and false by the window activation events and returned by iisWinActive.
   */
  private boolean mIsWinActive = false;

  /**
   * Erzeugt das Hauptfenster.
   * 
   * @param key, der Schluessel fuer diesen XPER Fenstertypen
   * @param ctrl, der Controler, der die Kommunikation mit den XPER Subsystemen verwaltet.
   */
  public ExceptionMain(ExceptionMainFrameKey key, ExceptionController ctrl  ) {
    // The superclass is constructed before the null check, so a null controller still fails with
    // IllegalArgumentException after super(key) has run.
    super(key);
    if (ctrl == null) {
      throw new IllegalArgumentException("The controller can't be null");
    }
    // Must be stored before initialize, which registers listeners on the controller and reads its
    // logs and notifier.
    mExceptionController = ctrl;
    initialize();
  }

  /**
   * Erzeugt das Hauptfenster mit den uebergebenen Systeminformationen.
   * 
   * @param key, der Schluessel fuer diesen XPER Fenstertypen
   * @param ctrl, der Controler, der die Kommunikation mit den XPER Subsystemen verwaltet.
   * @param xperCtrlTable Systeminformationen, gesetzt ueber setSystemInfo( xperCtrlTable );
   */
  public ExceptionMain( ExceptionMainFrameKey key, ExceptionController ctrl,
                        HashMap xperCtrlTable ) {
    super(key);
    if (ctrl == null) {
      throw new IllegalArgumentException("The controller can't be null");
    }
    mExceptionController = ctrl;
    // Called before initialize, so whatever setSystemInfo sets is in place when menus, dialogs and
    // tables are built.
    setSystemInfo( xperCtrlTable );
    initialize();
  }

  /**
   * Erzeugt das Hauptfenster mit einem Elternfenster.
   * 
   * @param parent, das Fenster, das dieses Frame startet.
   * @param key, der Schluessel fuer dieses Frame
   * @param ctrl, der Controler, der die Kommunikation mit den XPER Subsystemen verwaltet.
   */
  public ExceptionMain(PMFrame parent, ExceptionMainFrameKey key, ExceptionController ctrl  ) {
    super(parent,key);
    if (ctrl == null) {
      throw new IllegalArgumentException("The controller can't be null");
    }
    mExceptionController = ctrl;
    initialize();
  }

  /**
   * Erzeugt das Hauptfenster mit einem Elternfenster und den uebergebenen
   * Systeminformationen.
   * 
   * @param parent, das Fenster, das dieses Frame startet.
   * @param key, der Schluessel fuer dieses Frame
   * @param ctrl, der Controler, der die Kommunikation mit den XPER Subsystemen verwaltet.
   * @param xperCtrlTable Systeminformationen, gesetzt ueber setSystemInfo( xperCtrlTable );
   */
  public ExceptionMain( PMFrame parent, ExceptionMainFrameKey key,
                        ExceptionController ctrl, HashMap xperCtrlTable ) {
    super(parent, key);
    if (ctrl == null) {
      throw new IllegalArgumentException("The controller can't be null");
    }
    mExceptionController = ctrl;
    setSystemInfo( xperCtrlTable );
    initialize();
  }

  public void aactionPerformed( ActionEvent e ) {
    // Traces the event source, its class and the action command at trace level 5; nothing else is
    // done.
    TraceRouter.println(1024, 5,
                        "ExceptionMain.actionPerformed(ActionEvent)");
    TraceRouter.println(1024, 5, "Source: " + e.getSource());
    TraceRouter.println(1024, 5,
                        "Source Class: " + e.getSource().getClass().getName());
    TraceRouter.println(1024, 5,
                        "ActionCommand: " + e.getActionCommand());
  }
  
  private void aactivatePressed( ActionEvent e ){

  }

  public void bbreakPoint() {
    // Writes a fixed marker to the trace at level 5.
    TraceRouter.println(1024, 5,
    									"BreakPoint");
  }
  
  private void ddeactivatePressed( ActionEvent e ){

  }

  /**
   * Deallocates all the ressources for this instance.
   */
  public void dispose() {
    TreePath thresholdSetPath = null;

    // When initialize did not finish, the listener removal and all persistence writes are skipped
    // and only super.dispose runs.
    if(mIsInitialized) {
      // Removals mirror the additions in initialize: the shared log handler and each log table
      // model's own handler on both logs, then the controller handler and the frame listeners.
      mExceptionController.getEventExceptionLog().removeListener(mExcLogHandler );
      mExceptionController.getEventExceptionLog().removeListener( ((EventLogTableModel) getEventLogTable().getModel()).getEventLogEventHandler() );

      mExceptionController.getPeriodicExceptionLog().removeListener( mExcLogHandler );
      mExceptionController.getPeriodicExceptionLog().removeListener( ((PeriodicLogTableModel) getPeriodicLogTable().getModel()).getPeriodicLogEventHandler() );

      mExceptionController.removeListener( getExceptionControllerHandler() );

      mThdCfgManager.removeActionListener(mEventHandler);
      removeActionListener(mEventHandler);
      ((XMLMenuBar)getJMenuBar()).removeMenuListener(mEventHandler);
      removeFocusListener( mEventHandler );
      removeWindowListener( mEventHandler );
      removeWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );

      // Kennzeichnen des Frames fuer die Callback-Persistenz
      String persistencyKey = getFrameKey().getPersistencyKey();
      
      // Teilungsposition der Panes merken
      thresholdSetPath = getTreeView().getLeadSelectionPath();
      // Divider positions of the outer and inner split panes are stored so getRootSplitPane and
      // getSplitContentPane restore them on the next construction.
      PersistenceHandler.setPersistentObject(persistencyKey, KEYROOTSPLITLOCATION,
                                             new Integer(getRootSplitPane().getDividerLocation()));
      PersistenceHandler.setPersistentObject(persistencyKey, KEYMAINLOCATION,
                                             new Integer( getSplitContentPane().getDividerLocation()));

      // The right component is a JSplitPane only while the root node is selected, because only
      // then does the selection handler install createSplittedRootPane; the cast relies on that
      // check.
      if( (thresholdSetPath != null) &&
          ((((ExceptionTreeNode) ((DefaultMutableTreeNode) thresholdSetPath.getLastPathComponent()).getUserObject())).getClassID() == ROOTID) ) {
        JSplitPane tmp1 = (JSplitPane) getSplitContentPane().getRightComponent();
        PersistenceHandler.setPersistentObject(
        		getFrameKey().getPersistencyKey(),
                KEYROOTPANESLIDER,
                new Integer( tmp1.getDividerLocation() )
        );
      }

      // Each table's column settings are saved only if the table was ever created; the trace loop
      // lists each settings entry before the overview settings are stored.
      if( mSysOvwTable != null) {
        String[] tblSettings = ((SysOvwTableModel) mSysOvwTable.getModel()).getTableSettings();
        for (int i = 0; i < tblSettings.length; ++i) {
          TraceRouter.println(1024, 5,
			  							"Table Settings String Array Eintrag " + i + ": " + tblSettings[i] );
	    		}
        PersistenceHandler.setPersistentObject(persistencyKey,
            														 KEYSYSOVWTBLSETTINGS,
                                         ((SysOvwTableModel) mSysOvwTable.getModel()).getTableSettings());
      }

      if( mEventLogTable != null) {
        PersistenceHandler.setPersistentObject(persistencyKey,
            														 KEYELOGTBLSETTINGS,
                                         ((SimpleTableModel)getEventLogTable().getModel()).getTableSettings());
      }
    	
      if( mPeriodicLogTable != null) {
        PersistenceHandler.setPersistentObject(persistencyKey,
            														 KEYPLOGTBLSETTINGS,
                                         ((SimpleTableModel)getPeriodicLogTable().getModel()).getTableSettings());
      }
      
      if(mThresholdSetsTable != null) {
        PersistenceHandler.setPersistentObject(persistencyKey,
        																			 KEYTHRESTBLSETTINGS,
        																			 ((SimpleTableModel)getThresholdSetsTable().getModel()).getTableSettings());
      }

      // getSelectionRows gives null when nothing is selected, so indexing it throws; the catch
      // traces that and lets disposal carry on.
      try{
        PersistenceHandler.setPersistentObject(persistencyKey,
            KEYSELECTEDTREEPOS,
            new Integer( getTreeView().getSelectionRows()[0])
            );
      }catch( Exception e){
        TraceRouter.println( 1024, 1,
                     "Exception in ExceptionMain.dispose(): " + e
            );
      }

      // Tree collapse state is written while the tree still exists, and only then is the XML
      // reference dropped; super.dispose runs whether or not the frame was initialized.
      mExcCtrlHandler = null;
      doTreeNodePersistency(false);
      mXPerXmlFile = null;
    }
    super.dispose();
  }

  /**
   * Saves or load tree collapse and expand informations to or from the 
   * persistency.
   * 
   * @param restore, if true all stored informations are set at the JTree lements 
   * 				 false the actual set of tree elemenst are stored in the persistency.
   */
  private void doTreeNodePersistency(boolean restore){
    // Handles four nodes in turn: event root, threshold sets root, periodic root and the root
    // itself. On restore a missing or false flag expands the node and a stored true collapses it;
    // on save the current collapsed state is written. Example: a stored thresholdCollapsed of true
    // makes the threshold sets node collapse when the tree is built. Nodes that getTreeNodeWithID
    // cannot find are skipped.
    String persistencyKey = getFrameKey().getPersistencyKey();
    Object tmp = null;
    TreeNode[] expPath = null;
    TreePath sPath = null;
    ExceptionTreeNode excTreeNode = null;

    excTreeNode = getTreeNodeWithID(EVENTROOTID);
    if( excTreeNode != null ) {
      expPath = excTreeNode.getTreeNode().getPath();
      if(restore) {
        // A missing value is treated as false, so on first use every handled node is expanded.
        tmp = PersistenceHandler.getPersistentObject(persistencyKey, KEYEROOTCOLLAPSED);
        if(tmp == null) {
          tmp = new Boolean(false);
        }

        if( ((Boolean) tmp).booleanValue() ) {
          TreePath path = new TreePath( expPath );
          getTreeView().collapsePath(path);
        } else {
          TreePath path = new TreePath( expPath );
          getTreeView().expandPath(path);
        }
      } else {
        sPath = new TreePath( expPath );
        if(getTreeView().isCollapsed( sPath )) {
          // The literal key equals KEYEROOTCOLLAPSED, so the restore branch reads exactly what is
          // written here.
          PersistenceHandler.setPersistentObject(persistencyKey, "eventRootCollapsed", new Boolean( true ));
        } else {
          PersistenceHandler.setPersistentObject(persistencyKey, "eventRootCollapsed", new Boolean( false ));
        }
      }
    }

    excTreeNode = getTreeNodeWithID(THRESHOLDROOTID);
    if( excTreeNode != null ) {
      expPath = excTreeNode.getTreeNode().getPath();
      if(restore) {
        tmp = PersistenceHandler.getPersistentObject(persistencyKey, KEYTHRESHCOLLAPSED);
        if(tmp == null) {
          tmp = new Boolean(false);
        }

        if( ((Boolean) tmp).booleanValue() ) {
          TreePath path = new TreePath( expPath );
          getTreeView().collapsePath(path);
        } else {
          TreePath path = new TreePath( expPath );
          getTreeView().expandPath(path);
        }
      } else {
        sPath = new TreePath( expPath );
        if(getTreeView().isCollapsed( sPath )) {
          // The literal key equals KEYTHRESHCOLLAPSED, which the restore branch reads.
          PersistenceHandler.setPersistentObject(persistencyKey, "thresholdCollapsed", new Boolean( true ));
        } else {
          PersistenceHandler.setPersistentObject(persistencyKey, "thresholdCollapsed", new Boolean( false ));
        }
      }
    }

    excTreeNode = getTreeNodeWithID(PERIODICROOTID);
    if( excTreeNode != null ) {
      expPath = excTreeNode.getTreeNode().getPath();
      if(restore) {
        tmp = PersistenceHandler.getPersistentObject(persistencyKey, KEYPROOTCOLLAPSED);
        if(tmp == null) {
          tmp = new Boolean(false);
        }

        if( ((Boolean) tmp).booleanValue() ) {
          TreePath path = new TreePath( expPath );
          getTreeView().collapsePath(path);
        } else {
          TreePath path = new TreePath( expPath );
          getTreeView().expandPath(path);
        }
      } else {
        sPath = new TreePath( expPath );
        if(getTreeView().isCollapsed( sPath )) {
          // The literal key equals KEYPROOTCOLLAPSED, which the restore branch reads.
          PersistenceHandler.setPersistentObject(persistencyKey,
              "periodicRootCollapsed", new Boolean( true ));
        } else {
          PersistenceHandler.setPersistentObject(persistencyKey,
              "periodicRootCollapsed", new Boolean( false ));
        }
      }
    }

    excTreeNode = getTreeNodeWithID(ROOTID);
    if( excTreeNode != null ) {
      expPath = excTreeNode.getTreeNode().getPath();
      if(restore) {
        tmp = PersistenceHandler.getPersistentObject(persistencyKey, KEYROOTCOLLAPSED);
        if(tmp == null) {
          tmp = new Boolean(false);
        }

        if( ((Boolean) tmp).booleanValue() ) {
          TreePath path = new TreePath( expPath );
          getTreeView().collapsePath(path);
        } else {
          TreePath path = new TreePath( expPath );
          getTreeView().expandPath(path);
        }
      } else {
        sPath = new TreePath( expPath );
        if(getTreeView().isCollapsed( sPath )) {
          // The literal key equals KEYROOTCOLLAPSED, which the restore branch reads.
          PersistenceHandler.setPersistentObject(persistencyKey, "rootCollapsed", new Boolean( true ));
        } else {
          PersistenceHandler.setPersistentObject(persistencyKey, "rootCollapsed", new Boolean( false ));
        }
      }
    }
  }

  /**
   * Uebersicht der Event Exception Stati der Subsysteme.
   * 
   * @return Uebersicht der Exceptionstatii
   */
  private JTable getEventStatusTable(){
    // Built once; automatic column creation is off, so columns come from
    // EventStatusTableController.initTable when all subsystems are shown, or from the single
    // width-150 column added by hand for one subsystem.
    if(mEventExceptionTable == null) {
      ExceptionMainTableRenderer ren = new ExceptionMainTableRenderer(JLabel.CENTER);
      EventStatusTableHeaderRenderer ehr = new EventStatusTableHeaderRenderer();
      EventStatusTableModel etm = new EventStatusTableModel();

      mEventExceptionTable = new JTable();
      mEventExceptionTable.setAutoCreateColumnsFromModel(false);
      mEventExceptionTable.setModel(etm);

      mEventExceptionTable.setName(EVENT_STATUS_TABLE_NAME);
      mEventExceptionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      mEventExceptionTable.setShowGrid(false);
      mEventExceptionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      mEventExceptionTable.setColumnSelectionAllowed(false);
      mEventExceptionTable.getTableHeader().setDefaultRenderer(ehr);
      mEventExceptionTable.setDefaultRenderer(ImageIcon.class, ren);
      mEventExceptionTable.setDefaultRenderer(Image.class, ren);

      // For a single subsystem only that subsystem's status is applied, and nothing is applied
      // when getStatusOf gives null.
      if( mSingleSubsystem == null ){
        EventStatusTableController.initTable(mEventExceptionTable,
            etm,
            mExceptionController);
      }else{
        TableColumn col = new TableColumn( 0 );
        col.setPreferredWidth( 150 );
        mEventExceptionTable.addColumn( col);
        HashMap tmp = mExceptionController.getStatusOf( mSingleSubsystem  );
        if( tmp != null ){

          EventStatusTableController.statusChanged( mEventExceptionTable,
              etm,this.mSingleSubsystem ,true, tmp );
        }
      }

      // Every content component points its next focus at the overview table, so Tab leaves the
      // right panel for the table below.
      mEventExceptionTable.setNextFocusableComponent( getSysOverviewTable() );
      mEventExceptionTable.addMouseListener( mEventHandler );
      mEventExceptionTable.addFocusListener(mEventHandler);
    }

    return mEventExceptionTable;
  }

  /**
   * Returns a JTable with the current event exception log entries
   * @return JTable with the current event exception log entries
   */
  private JTable getEventLogTable() {
    // The model receives the table in its constructor and no setModel follows; later code casts
    // getEventLogTable().getModel() to EventLogTableModel and relies on this model being
    // installed.
    if (mEventLogTable == null) {
      mEventLogTable = new JTable();
      
      mEventLogTable.setName("Event Log Table");
      mEventLogTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      mEventLogTable.setShowGrid(false);
      mEventLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      SimpleTableModel tblModel = new EventLogTableModel(mEventLogTable, mSingleSubsystem);
      
      // Jetzt noch die Einstellungen lesen und ggf. setzen:
      String[] tblSettings = (String[]) PersistenceHandler.getPersistentObject( getFrameKey().getPersistencyKey(),
                             KEYELOGTBLSETTINGS );

      // Persisted column settings are applied when present; otherwise the model's defaults stay.
      if( tblSettings != null ){
        tblModel.setTableSettings( tblSettings );
      }

      mEventLogTable.setNextFocusableComponent( getSysOverviewTable() );
      mEventLogTable.addMouseListener( mEventHandler );
      mEventLogTable.addFocusListener(mEventHandler);
    }
    return mEventLogTable;
  }

  private JList getEventProcList() {
    if( mEventProcList == null ){
      // Entries are the same text constants that mouseClicked compares against, so a double-click
      // maps the entry text to child 0 or 1 of the selected tree node.
      Object[] names = {XPerNLS.EVENT_EXCEPTIONS, XPerNLS.EVENT_EXCEPTION_LOG};
      mEventProcList = new JList( names );

      if(mListCellRenderer == null) {
        mListCellRenderer = new ExceptionMainListCellRenderer();
      }

      mEventProcList.setCellRenderer( mListCellRenderer );

      mEventProcList.setNextFocusableComponent( getSysOverviewTable() );
      mEventProcList.addFocusListener( mEventHandler );
      mEventProcList.addMouseListener( mEventHandler );
    }

    return mEventProcList;
  }

  /**
   * Gibt den Handler fuer Meldungen vom Exceptioncontroller
   * an das Hauptfenster zurueck.
   * 
   * @return Nachrichtenuebermittler von dem Exceptioncontroller an
   * diesen Frame.
   */
  private ExceptionControllerHandler getExceptionControllerHandler() {
    if(mExcCtrlHandler == null) {
      mExcCtrlHandler = new ExceptionControllerHandler();
    }

    return mExcCtrlHandler;
  }

  /**
   * Liefert Tabelle mit den bearbeiteten periodischen Exceptions zurueck.
   * 
   * @return Tabelle mit den periodischen Exceptions
   */
  private JTable getPeriodicLogTable(){
    // Built once like the event log table; the model receives the table in its constructor and
    // later code casts getModel() to PeriodicLogTableModel.
    if( mPeriodicLogTable == null ){
      mPeriodicLogTable = new JTable();
      
      mPeriodicLogTable.setName("Periodic Log Table");
      mPeriodicLogTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      mPeriodicLogTable.setShowGrid(false);
      mPeriodicLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      SimpleTableModel tblModel = new PeriodicLogTableModel(mPeriodicLogTable, mSingleSubsystem);
      
      // Jetzt noch die Einstellungen lesen und ggf. setzen:
      String[] tblSettings = (String[]) PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
                                                                              KEYPLOGTBLSETTINGS);
      
      // Persisted column settings are applied when present; otherwise the model's defaults stay.
      if( tblSettings != null ){
        tblModel.setTableSettings( tblSettings );
      }

      mPeriodicLogTable.setNextFocusableComponent( getSysOverviewTable() );
      mPeriodicLogTable.addMouseListener( mEventHandler );
      mPeriodicLogTable.addFocusListener( mEventHandler );
    }

    return mPeriodicLogTable;
  }

  private JList getPeriodicProcList() {
    if( mPeriodicProcList == null ){
      // Entry order matches the periodic root's children: threshold sets is child 0 and the
      // periodic log child 1, which mouseClicked relies on.
      Object[] names = {XPerNLS.THRESHOLD_SETS, XPerNLS.PERIODIC_EXCEPTION_LOG};
      mPeriodicProcList = new JList( names );

      if(mListCellRenderer == null) {
        mListCellRenderer = new ExceptionMainListCellRenderer();
      }

      mPeriodicProcList.setCellRenderer( mListCellRenderer );

      mPeriodicProcList.setNextFocusableComponent( getSysOverviewTable() );
      mPeriodicProcList.addFocusListener( mEventHandler );
      mPeriodicProcList.addMouseListener( mEventHandler );
    }

    return mPeriodicProcList;
  }

  public CommonISPrintPanels getPrintablePanels() {
    // Returns null, so this frame offers no printable panels.
    return null;
  }

  /**
   * Oberstes Split-Pane zur Teilung in SysOvwTable und ThreeView
   * 
   * @return Split-Pane, das TreeView und SysOvwTable enthaelt.
   */
  private JSplitPane getRootSplitPane() {
    // Top half is the tree and content split, bottom half the overview table in a scroll pane; a
    // persisted divider location is applied, and without one windowOpened sets a default.
    if( mRootSplitPane == null ){
      // Split-Pane aus den XWS-Persistenz wiederherstellen:
      Integer splitPanePos = (Integer) PersistenceHandler.getPersistentObject( getFrameKey().getPersistencyKey(),
                             KEYROOTSPLITLOCATION );
      JScrollPane sysOvwScroller = new JScrollPane( getSysOverviewTable() );
      // The viewport takes the table's background so the empty area below the last row matches the
      // table.
      sysOvwScroller.getViewport().setBackground( getSysOverviewTable().getBackground() );
      mRootSplitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT, getSplitContentPane(),
          sysOvwScroller );
      if( splitPanePos != null ){
        mRootSplitPane.setDividerLocation( splitPanePos.intValue() );
      }
      mRootSplitPane.addFocusListener( mEventHandler );
    }
    return mRootSplitPane;
  }

  /**
   * Liefert das Split-Pane zwischen Baum und Inhaltsbereich.
   */
  private JSplitPane getSplitContentPane() {
    // Starts with a placeholder label; the tree selection handler replaces the right component on
    // every selection change.
    if( mSplitContentPane == null ){
      Integer splitPanePos = (Integer) PersistenceHandler.getPersistentObject( getFrameKey().getPersistencyKey(),
                             KEYMAINLOCATION );

      // The field is assigned before getTreeView is called, because building the tree selects a
      // row and the selection handler then calls getSplitContentPane again; that nested call gets
      // this pane instead of building a second one.
      mSplitContentPane = new JSplitPane();
      mSplitContentPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
      mSplitContentPane.setLeftComponent(new JScrollPane(getTreeView()));
      mSplitContentPane.setRightComponent(new JLabel( ExceptionMainNLS.NO_PANEL_AVAILABLE ));
      if( splitPanePos != null ){
        mSplitContentPane.setDividerLocation( splitPanePos.intValue() );
      }

      mSplitContentPane.addFocusListener( mEventHandler );
    }

    return mSplitContentPane;
  }

  /**
   * Dieses Methode erzeugt die Uebersichtstebelle fuer die Subsystem-Status
   * und bringt sie in einen konsistenten Zustand.
   * 
   *  @return Tabelle mit den Stati der aktiven Subsysteme.
   */
  private JTable getSysOverviewTable() {
    // Built once. The model is filled before the table exists: controller-wide for all subsystems,
    // or from one status map when restricted, skipped if that map is null.
    if(mSysOvwTable == null) {
      SysOvwTableModel etm = new SysOvwTableModel();
      if( mSingleSubsystem  == null ){
        SysOvwTableController.initTable(etm, mExceptionController);
      }else{
        HashMap tmp = mExceptionController.getStatusOf( mSingleSubsystem  );
        if( tmp != null ){
          SysOvwTableController.statusChanged( etm, mSingleSubsystem,true, tmp );
        }
      }

      SysOvwTableRenderer ren = new SysOvwTableRenderer();

      mSysOvwTable = new JTable();
      mSysOvwTable.setAutoCreateColumnsFromModel(false);
      mSysOvwTable.setModel(etm);
      // Tells the model which table it sorts.
      etm.setSortTable( mSysOvwTable );

      mSysOvwTable.setName(SYS_OVW_TABLE_NAME);
      mSysOvwTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      mSysOvwTable.setShowGrid(false);
      mSysOvwTable.setDefaultRenderer(Integer.class, ren);

      mSysOvwTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      Object tmpOverviewTableSettings =
        PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
          KEYSYSOVWTBLSETTINGS);
      // Persisted settings are used only when they are a String array; otherwise columns 0 to
      // count-2 are sized to their header width and the last column is left alone. Example: with 5
      // columns, col is 4 and the loop sizes columns 3, 2, 1 and 0; column 4 holds the Subsystem
      // object that other code reads with getValueAt(row, lastColumn).
      if( tmpOverviewTableSettings == null || !( tmpOverviewTableSettings instanceof String[])) {
        // Tabellenspaltenbreite optimieren
        int col = 0;

        col = etm.getColumnCount()-1;
        for( int i=col-1; 0<=i; i-- ){
          TableUtilities.setWidthToPreferredColumnHeaderWidth( etm.getTableColumn( i ), mSysOvwTable );
        }
      } else {
        etm.setTableSettings((String[]) tmpOverviewTableSettings);
      }

      mSysOvwTable.setNextFocusableComponent( getTreeView() );
      mSysOvwTable.addMouseListener( mEventHandler );
      mSysOvwTable.addFocusListener(mEventHandler);
    }
    return mSysOvwTable;
  }

  /**
   * Builds the system info map for a subsystem from its data source information: the operating
   * system string, a server OS tag of "zos" or "uwo", the function list only for the non-zos tag,
   * the local JVM os.name, a SYSPLEX flag and a DEMO_MODE flag that is always false.
   */
  public static HashMap getSystemInfo( Subsystem sub ){
    HashMap tmp = new HashMap();

    HashMap subInfo = sub.getDataSourceInformation();

    tmp.put("OPERATING SYSTEM", (String) subInfo.get("OPERATING SYSTEM"));
    if( DSExtractor.isZOS( subInfo )){
      tmp.put("PMSERVER_OS", "zos");
    } else {
      tmp.put("PMSERVER_OS", "uwo");
      tmp.put("DB2 PM FUNCTION", (ArrayList) subInfo.get("DB2 PM FUNCTION"));
    }

    tmp.put("DB2PM_OS", System.getProperty("os.name" ));

    // SYSPLEX is true only when the group logic name is non-null and has at least one character.
    if((sub.getGroupLogicName() != null) && (sub.getGroupLogicName().length() > 0)) {
      tmp.put("SYSPLEX", new Boolean(true));
    } else {
      tmp.put("SYSPLEX", new Boolean(false));
    }

    tmp.put("DEMO_MODE", new Boolean(false));

    return tmp;
  }

  /*
   * Ermittelt die Qualifier, um die Thread Details zu bekommen.
   */
  private BinaryCounter[] getThreadQualifierCounter( ManagedSessionPool pool,
                                                     BinaryCounter ace,
                                                     BinaryCounter luwid ) throws HostConnectionException {
    // Locks a session only to fetch the two counter templates, then wraps the ace and luwid values
    // into new qualifier counters; the finally block releases the session even when a template
    // lookup throws. The result holds the ace qualifier at index 0 and the luwid qualifier at
    // index 1.
    Session session = pool.lockSession();
    try {
      Counter template = session.getCounterTemplate("QUALACE");
      BinaryCounter qualAce = new BinaryCounter(template, ace.getValue());

      template = session.getCounterTemplate("WQALLUWI");
      BinaryCounter qualLuwid = new BinaryCounter(template, luwid.getValue());

      return new BinaryCounter[]{qualAce,qualLuwid};
    } finally {
      pool.releaseSession(session);
    }

  }

  /*
   * Ermittelt nur den Beginn des Threads, um festzustellen, ob er noch aktiv ist.
   */
  private TODCounter getThreadStartTime( Subsystem sub, BinaryCounter ace,
                                         BinaryCounter luwid ) throws PMException{
    // Checks that a thread still exists by requesting its start time counter in a snapshot
    // qualified by ace and luwid. A missing session pool gives THREAD_NOT_LOGGED_ON_TO_SUBSYSTEM;
    // a null start time, whether from an empty result or a traced HostConnectionException, gives
    // THREAD_DOES_NOT_EXIST.
    ManagedSessionPool pool = null;

    Session session = null;
    SnapshotStore mainStore = null;
    FieldList fl = null;
    StandardCounterLocator scl = null;
    CounterTable table = null;

    BinaryCounter counter[] = null;
    TODCounter startTime = null;

    pool = sub.getSessionPool();
    if( pool==null) {
      throw new PMException( THREAD_NOT_LOGGED_ON_TO_SUBSYSTEM );
    }

    try {
      session = pool.lockSession();

      // Felder fuer ControllArea
      fl = new FieldList();
      fl.add( ace );
      fl.add( luwid );
      // The field list asks for the ace and luwid counters plus the start time field that is read
      // back through StandardCounterLocator.
      fl.add( "QWACBSC" );

      counter = getThreadQualifierCounter( pool, ace, luwid );

      QualifierList ql = new QualifierList();
      // The loop runs from the last index down, so the luwid qualifier is added before the ace
      // qualifier.
      for( int i=counter.length-1;0<=i;--i){
        ql.add( counter[i] );
      }

      mainStore = session.createSnapshotStore(fl, ql, "IsThreadExisting");
      table = mainStore.receive( 68 );
      // receive can give null, in which case startTime stays null and the method ends with
      // THREAD_DOES_NOT_EXIST.
      if( table != null ) {
        scl = new StandardCounterLocator( table );
        startTime = (TODCounter) scl.getCounter( "QWACBSC" );
      }
    } catch (HostConnectionException hce) {
      TraceRouter.println(1024, 1,
        "HostconnectionException: " + hce.getMessage());
    }

    // release the snapshot store and the session
    try{
      // Store and session are released in separate try blocks, so a failure to release the store
      // does not stop the session from being released.
      if (mainStore != null){
        session.releaseSnapshotStore(mainStore);
      }
    }catch( HostConnectionException hce ){
      TraceRouter.println(1024, 1,
                          "HostconnectionException: " + hce.getMessage());
    }

    try{
      if( session != null ){
        sub.getSessionPool().releaseSession( session );
      }
    } catch (HostConnectionException hce) {
      TraceRouter.println(1024, 1,
                          "HostconnectionException: " + hce.getMessage());
    }

    if( startTime == null ){
      throw new PMException( THREAD_DOES_NOT_EXIST );
    }

    return startTime;
  }

  /**
   * Diese Methode erzeugt eine Uebersicht Tabelle aller hinterlegten
   * Schwellwertsaetze und bringt sie in einen konsistenten Zustand.
   */
  private JTable getThresholdSetsTable(){
    // Built once with four columns. Saved settings are applied before rows are added, and column 0
    // holds the set name that the edit, delete and properties actions read back with
    // getValueAt(row, 0).
    if( mThresholdSetsTable == null ){
      SimpleTableModel model = new SimpleTableModel();
      mThresholdSetsTable = new JTable();
      
      mThresholdSetsTable.setName("Threshold Table");
      mThresholdSetsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      mThresholdSetsTable.setShowGrid(false);
      mThresholdSetsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      model.addColumn(ExceptionMainNLS.THRESHOLD_SETS);
      model.addColumn(ExceptionMainNLS.CREATION_DATE);
      model.addColumn(ExceptionMainNLS.MODIFICATION_DATE);
      model.addColumn(ExceptionMainNLS.DESCRIPTION);
      mThresholdSetsTable.setModel(model);
      model.setSortTable(mThresholdSetsTable);
      
      // Jetzt noch die Einstellungen lesen und ggf. setzen:
      String[] tblSettings = (String[]) PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
                                                                              KEYTHRESTBLSETTINGS);
      if( tblSettings != null) {
        model.setTableSettings( tblSettings );
      }
      
      // Rows come straight from the manager's string arrays; a null result leaves the table empty.
      String[][] rows = mThdCfgManager.getAllThresholdPropertiesAsStringArray();
      if(rows != null) {
        for (int i = 0; i < rows.length; ++i) {
          model.addRow(rows[i]);
        }
      }

      mThresholdSetsTable.setNextFocusableComponent( getSysOverviewTable() );
      mThresholdSetsTable.addFocusListener( mEventHandler );
      mThresholdSetsTable.addKeyListener( mEventHandler );
      mThresholdSetsTable.addMouseListener( mEventHandler );
    }

    return mThresholdSetsTable;
  }

  /**
   * Diese Methode erzeugt die Uebersichtstebelle fuer die Schwellwerte
   * und bringt sie in einen konsistenten Zustand.
   */
  private JTable getThresholdsTable() {
    // Not cached: every call builds a new model and table and overwrites both fields, so
    // insertDataIntoThresholdTable and the focus checks in EventHandler always refer to the most
    // recent pair. The selection handler calls it each time a threshold set leaf is selected.
    mOverViewTableModel = new SimpleTableModel();
    mOverViewTableModel.addColumn(ExceptionMainNLS.STATUS);
    mOverViewTableModel.addColumn(ExceptionMainNLS.A_S);
    mOverViewTableModel.addColumn(ExceptionMainNLS.EXCEPTION_CATEGORY);
    mOverViewTableModel.addColumn(ExceptionMainNLS.EXCEPTION_FIELD);
    mOverViewTableModel.addColumn(ExceptionMainNLS.WARNING_LEVEL);
    mOverViewTableModel.addColumn(ExceptionMainNLS.PROBLEM_LEVEL);
    mOverViewTableModel.addColumn(ExceptionMainNLS.MODE);
    mThresholdsTable = new JTable(mOverViewTableModel);
    ExceptionMainTableRenderer ren = new ExceptionMainTableRenderer(JLabel.CENTER);

    mOverViewTableModel.setSortTable( mThresholdsTable);
    mOverViewTableModel.resetTableHeaderRenderer();
    mOverViewTableModel.sizeColumnWidthToFit();
    mOverViewTableModel.addActionListener(mEventHandler);

    mThresholdsTable.setName(SINGLE_THRD_SET_TABLE_NAME);
    mThresholdsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mThresholdsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    mThresholdsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mThresholdsTable.setShowGrid(false);
    mThresholdsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    mThresholdsTable.setDefaultRenderer(Icon.class, ren);
    mThresholdsTable.setDefaultRenderer(ImageIcon.class, ren);

    mThresholdsTable.setNextFocusableComponent( getSysOverviewTable() );
    mThresholdsTable.addMouseListener( mEventHandler );
    mThresholdsTable.addFocusListener( mEventHandler );

    // Filling uses the current tree selection, which is already the new leaf when this runs from
    // the selection handler.
    insertDataIntoThresholdTable();

    return mThresholdsTable;
  }

  /**
   * Gibt ein ExceptionTreeNode Objekt mit der uebergebenen
   * Klassen ID zurueck.
   * 
   * @param classID ID des zurueck zu liefernden TreeNodes
   * @return TreeNode ueber die Parameter-ID
   */
  private ExceptionTreeNode getTreeNodeWithID(int classID) {
    // The root's own ExceptionTreeNode is returned directly; any other ID is found by a postorder
    // walk that returns the first node with that ID, or null when none matches. For
    // THRESHOLDLEAFID that is the first threshold set leaf in postorder.
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)getTreeView().getModel().getRoot();
    if(classID == ROOTID) {
      return (ExceptionTreeNode) root.getUserObject();
    } else {
      Enumeration elements = root.postorderEnumeration();
      ExceptionTreeNode node = null;

      while(elements.hasMoreElements()) {
        node = (ExceptionTreeNode)((DefaultMutableTreeNode)elements.nextElement()).getUserObject();
        if(node.getClassID() == classID) {
          return node;
        }

        node = null;
      }
    }

    return null;
  }

  /**
   * Liefert den TreeView fuer das Hauptfenster zurueck.
   * 
   * @return TreeView dieses Fensters
   */
  private JTree getTreeView() {
    // Builds a fixed tree: the root has the event root (event exceptions, event log) and the
    // periodic root (threshold sets, periodic log). Child order matters, because the list
    // double-click handling picks children by index 0 and 1.
    if( mTreeView == null ){
      DefaultMutableTreeNode searchSysNode = new DefaultMutableTreeNode();
      DefaultMutableTreeNode eventStartStop = new DefaultMutableTreeNode();
      DefaultMutableTreeNode eventStatus = new DefaultMutableTreeNode();
      DefaultMutableTreeNode eventLog = new DefaultMutableTreeNode();
      mEventLogTreeNode = eventLog;

      DefaultMutableTreeNode pertiodicStartStop = new DefaultMutableTreeNode();
      DefaultMutableTreeNode schwellWertePerExc = new DefaultMutableTreeNode();
      DefaultMutableTreeNode perExcLog = new DefaultMutableTreeNode();
      mPeriodicLogTreeNode = perExcLog;


      ExceptionProcessingTreeModel sysModel = new ExceptionProcessingTreeModel(searchSysNode);

      searchSysNode.setUserObject(new ExceptionTreeNode(searchSysNode, null, ROOTID));
      eventStartStop.setUserObject(new ExceptionTreeNode(eventStartStop, null, EVENTROOTID));
      eventStatus.setUserObject(new ExceptionTreeNode(eventStatus, null, EVENTEXCEPTIONSID));
      eventLog.setUserObject(new ExceptionTreeNode(eventLog, null, EVENTLOGID));
      pertiodicStartStop.setUserObject(new ExceptionTreeNode(pertiodicStartStop, null, PERIODICROOTID));
      schwellWertePerExc.setUserObject(new ExceptionTreeNode(schwellWertePerExc, null, THRESHOLDROOTID));
      perExcLog.setUserObject(new ExceptionTreeNode(perExcLog, null, PERIODICLOGID));

      searchSysNode.add( eventStartStop );
      searchSysNode.add( pertiodicStartStop );

      eventStartStop.add( eventStatus );
      eventStartStop.add( eventLog );

      pertiodicStartStop.add( schwellWertePerExc );
      pertiodicStartStop.add( perExcLog );

      // Assigned before the listeners and setup calls below, which call getTreeView again and need
      // the field already set.
      mTreeView = new JTree();
      mTreeView.setName("TreeControl");
      mTreeView.setModel(sysModel);
      mTreeView.setCellRenderer( new TreeNodeRenderer() );
      mTreeView.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      // The selection listener is added before any row is selected, so the first selection already
      // installs a content panel.
      mTreeView.getSelectionModel().addTreeSelectionListener(new TreeSelectionHandler());

      mTreeView.addFocusListener( mEventHandler );
      mTreeView.addKeyListener( mEventHandler );
      mTreeView.addMouseListener( mEventHandler );

      // Collapse state is restored before the threshold set leaves are inserted, then a row is
      // selected; row 0, the root, is chosen when nothing else is, so later code can read
      // getSelectionPath() without a null check.
      doTreeNodePersistency( true );
      updateTreeViewThrdConfigurations();
      if(mTreeView.getSelectionPath() == null) {
        mTreeView.setSelectionRow(0);
      }
    }

    return mTreeView;
  }

  private JTable ggetEventProcessingTable(){
    JTable tab = new JTable();
    return tab;
  }

  private JTable ggetPeriodicProcessingTable(){
    JTable tab = new JTable();
    return tab;
  }

  private Hashtable ggetXPerCtrlTable(){
    return null;
  }

  public void handleExceptionPublic(Throwable e) {
    // Writes the frame name and the error to the trace at level 1 before the superclass handles
    // the exception.
    TraceRouter.println(1024, 1,
                        getName() + " -=Start of ErrorMsg=-");
    TraceRouter.println(1024, 1,
                        " Error: -=" + e.toString() + "=-");
    TraceRouter.println(1024, 1,
                        getName() + " -=End of ErrorMsg=-");

   	super.handleExceptionPublic(e);
  }
  
  /**
   * Gibt an, ob dieses Fenster aktiv ist oder nicht
   */
  public boolean iisWinActive(){
  	return this.mIsWinActive;
  }

  /**
   * Diese Methode erzeugt das gesamte Fenster und baut alle benoetigten
   * Komponenten auf bringt sie in einen konsistent Zustand.
   */
  private void initialize() {
    // Order matters here: icons, then the XML file, then EventHandler, which reads the XML and
    // must exist before the getters register it, then the component tree, selection, menus and
    // toolbar, and last the controller and log listeners.
    this.setSize(800, 600);
    this.setTitle(ExceptionMainNLS.EXCEPTION_PROCESSING);
    this.setIconImage("exception.gif");

    loadImages();

    // XML-Datei mit den Informationen ueber die Menues, Popups und Toolbars laden
    try {
      // The XML file is loaded before EventHandler is created because its constructor builds all
      // popups from this file.
      mXPerXmlFile = XMLHandler.load("gui_exceptionmain");
      mEventHandler = new EventHandler();

      mThdCfgManager = ThresholdConfigurationModelManager.getInstance();
      mThdCfgManager.addActionListener(mEventHandler);

      // Closing the window disposes the frame, so dispose() runs its listener removal and
      // persistence writes.
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      this.setStatusLineVisible(true);

      // da oben nur das aktuelle Panel enthalten sein soll,
      // muessen alle hinzu gefuegten Panels mit dem Layout
      // eines Panels in ein Panel in diesem Panel gelegt werden
      JPanel jp = new JPanel();
      jp.setLayout( new GridBagLayout() );
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 1;
      gbc.gridy = 1;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.weightx = 1.0d;
      gbc.weighty = 1.0d;
      gbc.insets = new Insets( 10,10,10,10 );
      // getRootSplitPane starts the lazy chain: content split pane, tree view with its first
      // selection, and overview table, each registering mEventHandler.
      jp.add( getRootSplitPane(), gbc );
      getContentPane().add(jp);

      // Nun muss noch der richtige Pfad selektiert werden:
      Integer lastSelected = (Integer) PersistenceHandler.getPersistentObject( getFrameKey().getPersistencyKey(),
                             KEYSELECTEDTREEPOS);

      // Without a stored selection, row 0 (the root) is selected.
      if( lastSelected == null ){
        lastSelected = new Integer( 0 );
      }

      getTreeView().setSelectionRow( lastSelected.intValue() );

      // Menue und Toolbar fuer das Betriebssystem aus der XML-Datei aufbauen
      ListIterator root = mXPerXmlFile.getElementsByTagName(this.mOperatingSystem != null ?
          this.mOperatingSystem : "zos");
      // The first element named by the OS tag is used, and inside it the first MenuBar child.
      Element os = null;
      Element menubar = null;

      if( root.hasNext()){
        os = (Element) root.next();
        ListIterator elements = os.getElementsByTagName("MenuBar");
        while( elements.hasNext() && (menubar == null) ) {
          menubar = (Element) elements.next();
        }
      }

      // A missing menu bar shows message 4005 and calls dispose while mIsInitialized is still
      // false, so only super.dispose runs there.
      if( menubar != null) {
        setMenuBarVisible(buildMenu(menubar));
      } else {
        new MessageBox().showMessageBox(4005);
        dispose();
      }

      // The first toolbar child of the OS element is used; a missing toolbar is handled like a
      // missing menu bar.
      if( os != null ){
        Element toolbar = null;
        ListIterator elements = os.getElementsByTagName("toolbar");
        if( elements.hasNext()){
          toolbar = (Element) elements.next();
          setToolBarVisible( buildToolBar( toolbar ));
        }else{
          new MessageBox().showMessageBox(4005);
          dispose();
        }
      }

      // Handler fuer Status initialisieren.
      mExceptionController.addListener(getExceptionControllerHandler());

      // One shared handler marks new entries in the overview table; each log table model also
      // registers its own handler so the tables receive entries.
      mExcLogHandler = new ExceptionLogEventHandler();
      mExceptionController.getEventExceptionLog().addListener( mExcLogHandler, true );
      mExceptionController.getEventExceptionLog().addListener( ((EventLogTableModel) getEventLogTable().getModel()).getEventLogEventHandler(), true );

      mExceptionController.getPeriodicExceptionLog().addListener( mExcLogHandler, true );
      mExceptionController.getPeriodicExceptionLog().addListener( ((PeriodicLogTableModel) getPeriodicLogTable().getModel()).getPeriodicLogEventHandler(), true );

      addActionListener(mEventHandler);
      ((XMLMenuBar)getJMenuBar()).addMenuListener(mEventHandler);
      addFocusListener( mEventHandler );
      addWindowListener( mEventHandler );
      addWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );

      // Selection already happened while the tree was built, before the menu bar existed; this
      // call shows the menu and toolbar state for the selected node now that both exist.
      lastWorkToBeDone();
      // Set last, so any throw above leaves it false and dispose skips the cleanup of listeners
      // that were never added.
      mIsInitialized = true;
    } catch (Throwable e) {
      // Any Throwable during setup is reported and the frame is disposed.
      handleExceptionPublic(e);
      dispose();
    }
  }

  /**
   * Fuegt die Schwellwerte des ausgewaehlten Schwellwertsatzes
   * in die Schwellwerttabelle ein.
   */
  public void insertDataIntoThresholdTable(){
    // Lists every criterion of the selected threshold set as one table row; does nothing until
    // getThresholdsTable has created the model and table, and returns after clearing when the
    // selected node is not a threshold set leaf.
    Object[] rowData = null;
    ThresholdConfigurationModel data = null;
    DefaultMutableTreeNode lastPathComp = null;
    Threshold threshold = null;
    Object[] conditionsObj = null;

    if((mOverViewTableModel != null) && (mThresholdsTable != null)) {
      mOverViewTableModel.removeAllElements();
      mThresholdsTable.repaint();

      // Assumes a tree selection exists, which getTreeView sets up when building the tree.
      lastPathComp = (DefaultMutableTreeNode)getTreeView().
                     getSelectionPath().getLastPathComponent();
      if( (lastPathComp.getUserObject() instanceof ExceptionTreeNode) &&
          (((ExceptionTreeNode)lastPathComp.getUserObject()).getClassID() == THRESHOLDLEAFID) ) {
        data = (ThresholdConfigurationModel)((ExceptionTreeNode)lastPathComp.getUserObject()).getUserObject();
      } else {
        return;
      }

      // Thresholds are visited in Hashtable key order, and each threshold yields one row per
      // criterion, so a threshold with two criteria fills two rows.
      Enumeration keys = data.getThresholds().keys();

      // Alle angelegten Kriterien durchlaufen
      while(keys.hasMoreElements()) {
        try {
          threshold = (Threshold)data.getThresholds().get(keys.nextElement());
          rowData = new Object[21];
          conditionsObj = threshold.getCriteria().toArray();

          for( int i=0; i<conditionsObj.length; i++ ) {
            // Column 0 shows the shared active or inactive icon; columns 1 to 3 come from lookups
            // by the threshold's name.
            if(((Threshold.Criterion)conditionsObj[i]).isActive()) {
              rowData[0] = mIconActive;
            } else {
              rowData[0] = mIconInactive;
            }

            rowData[1] = PeriodicExceptionCounterTable.getAccountOrStat(threshold.getName());
            rowData[2] = PeriodicExceptionCounterTable.getGroupLabel(threshold.getName());
            rowData[3] = PeriodicExceptionCounterTable.getLabel(threshold.getName());

            // Umsetzung der CompareMode-Konstanten in die Logiksymbole
            String symbol = null;
            // Compare mode 10 becomes "<" and 11 becomes ">"; any other mode leaves symbol null.
            // Example: mode 11 with warning 80 and problem 95 gives ">80" in column 4 and ">95" in
            // column 5.
            switch(((Threshold.Criterion)conditionsObj[i]).getCompareMode()) {
              case 10:
                symbol = "<";
                break;

              case 11:
                symbol = ">";
                break;
            }

            rowData[5] = symbol + ((Threshold.Criterion)conditionsObj[i]).getProblemThreshold();
            rowData[4] = symbol + ((Threshold.Criterion)conditionsObj[i]).getWarningThreahold();


            // Type 0 to 4 selects the mode text: total, per commit, per second, per minute, per
            // thread; other values leave column 6 null.
            switch(((Threshold.Criterion)conditionsObj[i]).getType()) {
              case 0:
                rowData[6] = ExceptionMainNLS.BY_TOTAL;
                break;

              case 1:
                rowData[6] = ExceptionMainNLS.PER_COMMIT;
                break;

              case 2:
                rowData[6] = ExceptionMainNLS.PER_SECOND;
                break;

              case 3:
                rowData[6] = ExceptionMainNLS.PER_MINUTE;
                break;

              case 4:
                rowData[6] = ExceptionMainNLS.PER_THREAD;
                break;
            }

            mOverViewTableModel.addRow(rowData);
          }
        } catch (Throwable e) {
          // Any failure is reported and the whole table is cleared, so a partly filled table is
          // not left on screen.
          handleExceptionPublic(e);
          mOverViewTableModel.removeAllElements();
          return;
        }
      }

      // Selects the first row when at least one row was added.
      if(mThresholdsTable.getModel().getRowCount()>0) {
        mThresholdsTable.setRowSelectionInterval(0, 0);
      }
    }
  }

  /**
   * Gibt an, ob das Event Log Fenster eingefrohren ist.
   * 
   * @return true, wenn das Event Log eingefrohren ist, sonst false
   */
  public boolean isEventLogFreezed(){
    // Calls the getter, so the event log table is created if it does not exist yet.
    return ((EventLogTableModel)getEventLogTable().getModel()).isFreezed();
  }

  /**
   * Gibt an, ob das Periodic Log Fenster eingefrohren ist.
   * 
   * @return true, wenn das Periodic Log eingefrohren ist, sonst false
   */
  public boolean isPeriodicLogFreezed(){
    return ((PeriodicLogTableModel)getPeriodicLogTable().getModel()).isFreezed();
  }

  /**
   * Gibt an, ob das uebergebene Subsystem in diesem Fenster sichtbar ist.
   * Immer true, wenn der Fensterschluessel kein Subsystem enthaelt.
   * 
   * @param sub Subsystem, welches ueberprueft werden soll
   * @return true, wenn das uebergebene Subsystem ueber dieses
   * Fenster angezeigt wird, sonst false
   */
  private boolean isSubsystemVisible(Subsystem sub){
    // With a subsystem in the frame key, a subsystem is visible only if name, logic name and user
    // ID all match exactly; without one every subsystem is visible.
    ExceptionMainFrameKey key = (ExceptionMainFrameKey) getFrameKey();
    if( key.getSubsystem() != null ){
      return ((key.getSubsystem().getName().equals( sub.getName() )) &&
              (key.getSubsystem().getLogicName().equals( sub.getLogicName() )) &&
              (key.getSubsystem().getUserID().equals( sub.getUserID() )));
    }else{
      return true;
    }
  }
  /**
   * Zeigt das Menue zum ausgewaehlten Baumknoten an.
   */
  private void lastWorkToBeDone() {
    ExceptionTreeNode rootNode = null;
    
    // Shows the menu only when the selection ends in a DefaultMutableTreeNode carrying an
    // ExceptionTreeNode.
    if((getTreeView().getSelectionPath() != null) &&
        ((getTreeView().getSelectionPath().getLastPathComponent() instanceof DefaultMutableTreeNode)) &&
        (((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject() instanceof ExceptionTreeNode)) {
        rootNode = (ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject();
        showNewMenu(rootNode.getClassID());
    }
  }

  /**
   * Lade alle Bilder, die fuer diese Klasse benoetigt werden.
   */
  protected void loadImages() {
    // Images are loaded from the classpath root; if any load throws, the error is reported and the
    // icons not yet assigned stay null.
    try {
      mIconOpenedFolder = new ImageIcon(this.getClass().getResource("/folderopened.gif"));
      mIconClosedFolder = new ImageIcon(this.getClass().getResource("/folderclosed.gif"));
      mIconStandardLeaf = new ImageIcon(this.getClass().getResource("/periodic.gif"));
      mIconEventOff = new ImageIcon(this.getClass().getResource("/event-no-use.gif"));
      mIconEventOn = new ImageIcon(this.getClass().getResource("/event-in-use1.gif"));
      mIconEventException = new ImageIcon(this.getClass().getResource("/event-exp.gif"));
      mIconEventExceptionLog = new ImageIcon(this.getClass().getResource("/event-exp-log.gif"));
      mIconPeriodicException = new ImageIcon(this.getClass().getResource("/per-exp-log.gif"));
      mIconPeriodicExceptionLog = new ImageIcon(this.getClass().getResource("/per-exp-log.gif"));
      mIconExceptionStarted = new ImageIcon(this.getClass().getResource("/ep-run.gif"));
      mIconExceptionStopped = new ImageIcon(this.getClass().getResource("/ep-stop.gif"));
      mIconNewExceptionOccured = new ImageIcon(this.getClass().getResource("/ep-occured.gif"));
      
      // Sets descriptions on the shared static icons, which are also used by every other instance.
      mIconActive.setDescription(ExceptionMainNLS.ACTIVE_THRESHOLDS);
      mIconInactive.setDescription(ExceptionMainNLS.INACTIVE_THRESHOLDS);
    } catch (Throwable e) {
      handleExceptionPublic(e);
    }
  }

  /**
   * Zeigt das Event and Periodic Exception Log Fenster des angemeldeten
   * Subsystems an.
   */
  public void showEventAndPerExcLogTable() {
    // Selecting the root lets the selection handler show both log tables in a split pane.
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)getTreeView().getModel().getRoot();
    TreePath path = new TreePath(root.getPath());
    getTreeView().setSelectionPath(path);
  }

  /**
   * Zeigt den Dialog zum aktuellen EventExceptionLogEntry an
   */
  private void showEventExceptionDetailsDlg(EventExceptionLogEntry entry){
    // The notifier's window handler is attached to the dialog and removed once showDialog returns.
    EventExceptionDetailsDlg eedd = new EventExceptionDetailsDlg(this);
    eedd.addWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
    eedd.showDialog(mExceptionController, entry );
    eedd.removeWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
  }

  /**
   * Zeigt das Event Exception Log Fenster des angemeldeten Subsystems an.
   */
  public void showEventLogTable() {
    // Selecting the cached event log node lets the selection handler install the event log table.
    TreePath path = new TreePath(mEventLogTreeNode.getPath());
    getTreeView().setSelectionPath(path);
  }

  /**
   * Zeigt den Exception Processing Activation Dialog an
   */
  private void showExceptionProcessingActivationDialog(){
    // Passes null, so the subsystem list is chosen as if no subsystem were specified.
    showExceptionProcessingActivationDialog((Subsystem) null);
  }

  /**
   * Zeigt den Dialog fuer die Aktivierung eines Exception Processings an.
   */
  private void showExceptionProcessingActivationDialog( Subsystem toActivate ) {
    ExceptionProcessingActivation dlg = null;
    Vector persSys = new Vector();
    ArrayList connLst = null;

    try {
      // In demo mode the dialog gets an empty subsystem vector. Otherwise the list is the given
      // subsystem, else every connected subsystem when the frame is unrestricted, else the frame's
      // single subsystem. Example: no argument, unrestricted frame and two connected subsystems
      // give a vector of two.
      if(isInDemoMode()) {
        dlg = new ExceptionProcessingActivation(this, "", true);
        dlg.addWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
        dlg.setupDialog(mThdCfgManager, mExceptionController, persSys, systemInfo);
        dlg.setModal(true);
        dlg.setVisible(true);
        dlg.removeWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
      } else {
        if( toActivate != null ){
          persSys.add( toActivate );
        }else if( mSingleSubsystem == null ) {
          connLst = mExceptionController.getConnectedSubsystems();
          for(int i=0;i<connLst.size();i++){
            persSys.add( connLst.get(i));
          }
        } else {
          persSys.add(mSingleSubsystem);
        }


        // An empty list, such as no connected subsystems, shows message 4009 and no dialog.
        if( persSys.size() == 0){
          new MessageBox(this).showMessageBox( 4009 );
          return;
        }

        dlg = new ExceptionProcessingActivation( this, "", true );
        dlg.addWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
        dlg.setupDialog(mThdCfgManager, mExceptionController, persSys, systemInfo);
        // The dialog is modal, so setVisible blocks until it closes and the notifier listener is
        // removed afterwards.
        dlg.setModal(true);
        dlg.setVisible(true);
        dlg.removeWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
      }
    } catch (Throwable e) {
      handleExceptionPublic(e);
    }
  }

  /**
   * Diese Methode zeigt das Menue zum uebergebenen TreeNode an und
   * aktualisiert die Toolbar.
   */
  protected void showNewMenu(int classID) {
    Vector xmlMenuIDs = new Vector();

    // Runs once initialized or once a menu bar exists; during tree construction neither holds and
    // nothing happens.
    if(mIsInitialized || getJMenuBar() != null) {
      try {
        // Threshold sets root shows menu "10012", a threshold set leaf shows "10013", and every
        // other node shows "10010"; unknown IDs show no menu but still update the toolbar.
        switch(classID) {
          case ROOTID: // Exception Processing
            xmlMenuIDs.add( "10010" );
            ((XMLMenuBar)getJMenuBar()).showMenuID(xmlMenuIDs);
            break;

          case EVENTROOTID: // Event Exception Processing
            xmlMenuIDs.add( "10010" );
            ((XMLMenuBar)getJMenuBar()).showMenuID(xmlMenuIDs);
            break;

          case EVENTEXCEPTIONSID: // Event Exceptions
            xmlMenuIDs.add( "10010" );
            ((XMLMenuBar)getJMenuBar()).showMenuID(xmlMenuIDs);
            break;

          case EVENTLOGID: // Event Exception Log
            xmlMenuIDs.add( "10010" );
            ((XMLMenuBar)getJMenuBar()).showMenuID(xmlMenuIDs);
            break;

          case PERIODICROOTID: // Periodic Exception Processing
            xmlMenuIDs.add( "10010" );
            ((XMLMenuBar)getJMenuBar()).showMenuID(xmlMenuIDs);
            break;

          case THRESHOLDROOTID: // Schwellwertsaetze
            xmlMenuIDs.add( "10012" );
            ((XMLMenuBar)getJMenuBar()).showMenuID(xmlMenuIDs);
            break;

          case THRESHOLDLEAFID: // Schwellwertsatz
            xmlMenuIDs.add( "10013" );
            ((XMLMenuBar)getJMenuBar()).showMenuID(xmlMenuIDs);
            break;

          case PERIODICLOGID: // Periodic Exception Log
            xmlMenuIDs.add( "10010" );
            ((XMLMenuBar)getJMenuBar()).showMenuID(xmlMenuIDs);
            break;
        }

        updateToolbar(classID);
      } catch (PMInternalException e) {
        handleExceptionPublic(e);
      }
    }
  }

  /**
   * Diese Methode zeigt das Fenster mit den vergangenen Werten einer Exception an.
   * 
   * @param entry Exceptionlogeintrag zu dem die Verlaufsdaten gewuenscht sind
   */
  private void showPerExcHistory(PeriodicExceptionLogEntry entry, boolean freezed){
    PeriodicExceptionHistory ped = null;
    // The return value of isThresholdPossiblyInvalid is not used; the same Criterion object is
    // then handed to setupDialog together with the log and freeze state.
    Threshold.Criterion criterion = new Threshold.Criterion();
    entry.isThresholdPossiblyInvalid(criterion);

    ped = new PeriodicExceptionHistory(this);
    ped.addWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
    ped.setupDialog(entry, criterion, mExceptionController.getPeriodicExceptionLog(), freezed);
    ped.setModal(true);
    ped.setVisible(true);
    ped.removeWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
  }

  /**
   * Zeigt das Periodic Exception Log Fenster des angemeldeten Subsystems an.
   */
  public void showPerExcLogTable() {
    // Selecting the cached periodic log node lets the selection handler install the periodic log
    // table.
    TreePath path = new TreePath(mPeriodicLogTreeNode.getPath());
    getTreeView().setSelectionPath(path);
  }

  /**
   * Zeigt das Fenster mit den Detailinformationen zum Exceptionlogeintrag an.
   * 
   * @param entry Exceptionlogeintrag der zu expandieren ist.
   */
  private void showPerExcStatisticDetails(PeriodicExceptionLogEntry entry){
    // Delegates to showStatisticsDetails with the entry's subsystem.
    showStatisticsDetails( ((PeriodicExceptionLogEntry) entry).getSubsystem() );
  }

  /**
   * Zeigt das Fenster mit den Thread Details zum Exceptionlogeintrag
   * an.
   * 
   * @param entry Datenbaustein mit den Thread Informationen
   */
  private void showPerExcThreadDetails(PeriodicExceptionLogEntry entry){
    BinaryCounter   ace   = null;
    BinaryCounter   luwid = null;
    TODCounter      startTime = null;
    PeriodicExceptionLogEntry lm = null;

    lm = ((PeriodicExceptionLogEntry) entry);

    // ACE and LUWID come from the first log record; both are needed to identify a thread, and
    // without either the statistics details are shown instead.
    ace   = (BinaryCounter)   lm.getLogRecord( 0 ).get("ACE");
    luwid = (BinaryCounter)   lm.getLogRecord( 0 ).get("LUWID");
    if((ace != null) && (luwid != null)) {
      // Es muessen nun noch alle Qualifier gebildet werden, um dann die Detail Information
      // abzurufen
      PMFrame threadFrame = null;
      BinaryCounter[] tmpC = null;
      try {
        // The start time is checked first; a PMException shows its error ID and stops, so no
        // detail window opens for a thread that cannot be found.
        startTime = getThreadStartTime(((PeriodicExceptionLogEntry) entry).getSubsystem(), ace, luwid);
      } catch (PMException pme) {
        new MessageBox( this ).showMessageBox( pme.getErrorID() );
        return;
      }

      // The model doubles as the lookup key for PMFrame.getFrame, so an already open detail window
      // for the same thread is restored and raised instead of opened again.
      ThreadUIDModel model = new ThreadUIDModel();
      model.setPrimAuth( null );
      model.setAce(ace);
      model.setLuwID(luwid);
      model.setUser( ((PeriodicExceptionLogEntry) entry).getSubsystem().getUserID());
      model.setSubsystem( ((PeriodicExceptionLogEntry) entry).getSubsystem().getName());
      model.setFunction( "DGOKTHRD" );
      model.setHelpID( "THRD" );
      model.setParent( getParentFrame() );
      model.setMonitoredObject(((PeriodicExceptionLogEntry) entry).getSubsystem().getName());
      threadFrame = PMFrame.getFrame( model );
      
      if(threadFrame != null) {
        threadFrame.setState(NORMAL);
        threadFrame.toFront();
      } else {
        try {
          // A host connection failure is reported here and tmpC stays null when ThreadDetail is
          // created.
          tmpC = getThreadQualifierCounter(((PeriodicExceptionLogEntry) entry).getSubsystem().getSessionPool(), 
                                          ace, luwid);
        } catch (HostConnectionException hce) {
        	handleExceptionPublic(hce);
        }
        
        // Title example: logic name SYS1 and primary authorization USER1 give "SYS1 - " followed
        // by the thread or application details text, then " (", the primary authorization label, "
        // USER1)".
        StringBuffer threadFrameTitle = new StringBuffer( 100 );
        threadFrameTitle.append( ((PeriodicExceptionLogEntry) entry).getSubsystem().getLogicName() );
        threadFrameTitle.append( " - " );
        if( ((PeriodicExceptionLogEntry) entry).getSubsystem().isZOS() ){
          threadFrameTitle.append( ExceptionMainNLS.THREAD_DETAILS );
        }else{
          threadFrameTitle.append( ExceptionMainNLS.APPLICATION_DETAILS );
        }
        // The details label depends on isZOS of the entry's subsystem.
        threadFrameTitle.append( " (" + ExceptionMainNLS.PRIMARY_AUTHORIZATION + " " );
        threadFrameTitle.append( (String) lm.getLogRecord( 0 ).get("PRIMAUTH") + ")" );
        ThreadDetail threadDetail = new ThreadDetail(model, 
            ((PeriodicExceptionLogEntry) entry).getSubsystem(),
            tmpC,
            threadFrameTitle.toString(),
            getSystemInfo( ((PeriodicExceptionLogEntry) entry).getSubsystem() ),
            null );
        threadDetail.setThreadStartTime( startTime );
        threadDetail.setupFrame();
        threadDetail.show();
      }
    }else{
      TraceRouter.println( 1024, 1,
                           "ACE == null || LUWID == null" );
      TraceRouter.println( 1024, 1,
                           "  ACE == " + ace + ", LUWID == " + luwid );
      TraceRouter.println( 1024, 1,
                           "  Call Statistics Details" );
      showPerExcStatisticDetails( entry );
    }
  }

  /**
   * Zeigt die Identitaetsdaten des Threads an, wenn die Periodische Exception
   * sich auf einen Thread bezog.
   * 
   * @param entry
   */
  private void showPerExcThreadIdentity(PeriodicExceptionLogEntry entry){
    PeriodicExceptionDetails ped = null;
    // Same preparation as the history dialog: a fresh Criterion is passed through the entry and
    // then into setupDialog.
    Threshold.Criterion criterion = new Threshold.Criterion();
    entry.isThresholdPossiblyInvalid(criterion);

    ped = new PeriodicExceptionDetails(this);
    ped.addWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
    ped.setupDialog(entry, criterion);
    ped.setModal(true);
    ped.setVisible(true);
    ped.removeWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
  }

  /**
   * Zeigt den Threshold Set Properties Dialog an
   */
  private void showThresholdSetPropertiesDialog(ThresholdConfigurationModel data){
    ThresholdSetPropertiesDialog dlg = new ThresholdSetPropertiesDialog(this);
    dlg.addWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
    dlg.setModal(true);

    // A null model sets the dialog up for a new threshold set; otherwise it edits the given set.
    if(data == null) {
      dlg.setupThresholdSetPropertiesDialog( mThdCfgManager );
    } else {
      dlg.setupThresholdSetPropertiesDialog( mThdCfgManager, data );
    }

    // The dialog is modal, so the notifier listener is removed only after it closes.
    dlg.show();
    dlg.removeWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
  }

  /**
   * Methode, mit der der Frame auf ein Spezielles Subsystem eingeschraenkt wird.
   * 
   * @param sub Subsystem, dass ueberwacht werden soll.
   */
  private void ssetSingleSubsystem(Subsystem sub){
    mSingleSubsystem = sub;
    // Requires getStatusOf to give a map holding Boolean values under both keys; a missing key
    // fails on the booleanValue call.
    if( mSingleSubsystem != null ){
      HashMap tmp = mExceptionController.getStatusOf( mSingleSubsystem );
      if( ((Boolean) tmp.get("EVENTRUNNING")).booleanValue() ){
        mIsPeriodicStarted = true;
      } else {
        mIsPeriodicStarted = false;
      }

      if( ((Boolean) tmp.get("PERIODICRUNNING")).booleanValue() ){
        mIsEventStarted = true;
      } else {
        mIsEventStarted = false;
      }
    }
  }

  /**
   * Methode um mit dem aktuellen Subsystem das Event Processing
   * sofort zu starten
   */
  private void sstartEventProcDirectly(){
    try {
      // Does nothing unless the frame is restricted to one subsystem.
      if(mSingleSubsystem != null) {
        mExceptionController.startEventProcessing(mSingleSubsystem);
        mIsEventStarted = true;
        // Toolbar state is refreshed for the selected node's class ID; this assumes a tree
        // selection exists.
        updateToolbar(((ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject()).getClassID());

        if(mExceptionController.hasEventExceptions()){
        }

        // Message 4007 confirms the start; the tree is repainted so getClassIcon can show the
        // started icon.
        new MessageBox().showMessageBox(4007, 1);
        getTreeView().repaint();
      }
    } catch (Throwable e) {
      handleExceptionPublic(e);
    }
  }

  /**
   * Methode um mit dem aktuellen Subsystem das Periodic Processing
   * sofort zu starten
   */
  private void sstartPeriodicProcDirectly(){
    ExceptionTreeNode treeNode = null;

    // Continues only when the selected node carries a ThresholdConfigurationModel, which in the
    // shown tree is only a threshold set leaf.
    if((getTreeView().getSelectionPath().getLastPathComponent() instanceof DefaultMutableTreeNode) &&
        (((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject() instanceof ExceptionTreeNode)) {
      treeNode = (ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject();
    } else {
      return;
    }

    ThresholdConfigurationModel firstSelectedTHC = null;

    if(treeNode.getUserObject() instanceof ThresholdConfigurationModel) {
      firstSelectedTHC = (ThresholdConfigurationModel)treeNode.getUserObject();
    } else {
      return;
    }

    // Dann den Controller starten
    try {
      // Starts periodic processing for the frame's single subsystem with the selected set and the
      // stored interval; a PMException is shown by its error ID.
      mExceptionController.startPeriodicProcessing(mSingleSubsystem, firstSelectedTHC,
                                                    mIntervalForExceptionProcessng, false );
    } catch (PMException pme) {
      new MessageBox(this).showMessageBox(pme.getErrorID());
    }
  }

  /**
   * Methode um mit dem aktuellen Subsystem das Event Processing
   * sofort zu stoppen
   */
  private void sstopEventProcDirectly(){
    try {
      // Does nothing unless the frame is restricted to one subsystem; after stopping, the toolbar,
      // message 4008 and tree icons are updated.
      if(mSingleSubsystem != null) {
        mExceptionController.stopProcessing(mSingleSubsystem, false, true);
        mIsEventStarted = false;
        updateToolbar(((ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject()).getClassID());
        new MessageBox().showMessageBox(4008, 1);
        getTreeView().repaint();
      }
    } catch (Throwable e) {
      handleExceptionPublic(e);
    }
  }

  /**
   * Uebersetzt den internen Namen fuer einen Event-Counter in einen lesbaren Text.
   * 
   * @param symbolicName Interne Benennung des Counters
   * @return Lesbare Benennung des Counters
   */
  public static String translateEventCounterName( String symbolicName ){
    // "DEADLOCK" is compared ignoring case, every other name exactly. Example: "deadlock" gives
    // the deadlock text, while "xev_dead" falls through to "Unknown event exception".
    if( symbolicName == null ){
      throw new IllegalArgumentException("Symbolic name can't be null");
    }

    if( symbolicName.equalsIgnoreCase( "DEADLOCK" ) ) {
      return ExceptionMainNLS.DEADLOCK;
    }else if( symbolicName.equals( "XEV_DEAD" ) ) {
      return ExceptionMainNLS.DEADLOCK;
    }else if( symbolicName.equals( "XEV_TOUT" ) ) {
      return ExceptionMainNLS.TIMEOUT;
    }else if( symbolicName.equals( "XEV_EDM" ) ) {
      return ExceptionMainNLS.EDM_POOL_FULL;
    }else if( symbolicName.equals( "XEV_AUTH" ) ) {
      return ExceptionMainNLS.AUTHORIZATION_FAILURE;
    }else if( symbolicName.equals( "XEV_CFRA" ) ) {
      return ExceptionMainNLS.COUPLING_FACILITY_REBUILD_ALTER_START;
    }else if( symbolicName.equals( "XEV_CFRO" ) ) {
      return ExceptionMainNLS.COUPLING_FACILITY_REBUILD_STOP;
    }else if( symbolicName.equals( "XEV_CFAO" ) ) {
      return ExceptionMainNLS.COUPLING_FACILITY_ALTER_STOP;
    }else if( symbolicName.equals( "XEV_COMM" ) ) {
      return ExceptionMainNLS.THREAD_COMMIT_INDOUBT;
    }else if( symbolicName.equals( "XEV_TRAC" ) ) {
      return ExceptionMainNLS.GLOBAL_TRACE_START;
    }else if( symbolicName.equals( "XEV_DSEX" ) ) {
      return ExceptionMainNLS.DATA_SET_EXTENSION;
    }else if( symbolicName.equals( "XEV_URPR" ) ) {
      return ExceptionMainNLS.UNIT_OF_RECOVERY_PROBLEM;
    }else if( symbolicName.equals( "XEV_LGSP" ) ) {
      return ExceptionMainNLS.LOG_SPACE_SHORTAGE;
    }

    return "Unknown event exception";
  }

  /**
   * Aktualisiert die Tabelle mit den verschiedenen Threshold Configurations.
   * Ausserhalb des Event Dispatch Threads wird die Aktualisierung dorthin verlagert.
   */
  private void updateThdSetsTable(){
    // Model changes happen only on the event dispatch thread; from any other thread the method
    // queues itself with invokeLater and returns.
    if(SwingUtilities.isEventDispatchThread()) {
      // Creates the threshold sets table if it does not exist yet, then clears it and reloads
      // every row from the manager.
      SimpleTableModel model = (SimpleTableModel)getThresholdSetsTable().getModel();
      model.removeAllElements();
	    String[][] rows = mThdCfgManager.getAllThresholdPropertiesAsStringArray();
	    if(rows != null) {
	      for(int i=0;i<rows.length;i++) {
	        model.addRow(rows[i]);
	      }
	    }
    } else {
      SwingUtilities.invokeLater(new Runnable() {
        public void run(){
          updateThdSetsTable();
        }
      });
    }
  }

  /**
   * Diese Methode aktualisiert die XPer Toolbar gemaess der aktuellen
   * Wahl im TreeView
   * 
   * @param rootNodeClassID ID des selektierten TreeNodes
   */
  protected void updateToolbar(int rootNodeClassID) {
    // Only toggles "toolbar.activate" and "toolbar.deactivate", always to opposite states; the
    // event log node and unknown IDs leave both unchanged.
    if(mIsInitialized || getPrimaryToolBar() != null) {
      switch(rootNodeClassID) {
        case ROOTID: // Exception Processing
          // On the root either running flag counts as started, so deactivate is enabled if event
          // or periodic processing runs.
          if(mIsEventStarted || mIsPeriodicStarted) {
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", true);
          } else {
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", true);
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
          }
          break;
        case EVENTROOTID: // Event Exception Processing
        case EVENTEXCEPTIONSID: // Event Exceptions
          if(mIsEventStarted) {
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", true);
          } else {
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", true);
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
          }
          break;

        case PERIODICROOTID: // Periodic Exception Processing
        case THRESHOLDROOTID: // Schwellwertsaetze
        case THRESHOLDLEAFID: // Schwellwertsatz
        case PERIODICLOGID: // Periodic Exception Log
          if(mIsPeriodicStarted) {
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", true);
          } else {
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", true);
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
          }
          break;

        case EVENTLOGID: // Event Exception Log
        default:
          break;
      }
    }
  }

  /**
   * Nimmt die aktuellen Informationen ueber Schwellwertkonfigurationen
   * vom ThresholdConfigurationManager und traegt diese auf dem Hauptbaum ein.
   */
  public void updateTreeViewThrdConfigurations() {
    DefaultMutableTreeNode node = null;
    DefaultMutableTreeNode tmpNode = null;
    DefaultMutableTreeNode catNode = null;
    DefaultMutableTreeNode thrNode = null;
    Enumeration entr = null;
    Vector v = null;

    try {
      // Safe to call before the tree has a model; inside getTreeView it runs after the model is
      // set.
      if((mTreeView != null) && (mTreeView.getModel() != null)){
        // Zunaechst den Knoten fuer das Periodic Exception Processing suchen
        entr = ((DefaultMutableTreeNode)mTreeView.getModel().getRoot()).children();
        while(entr.hasMoreElements()) {
          node = (DefaultMutableTreeNode)entr.nextElement();
          if((node.getUserObject() instanceof ExceptionTreeNode) &&
              (((ExceptionTreeNode)node.getUserObject()).getClassID() == PERIODICROOTID)) {
            catNode = node;
            break;
          }
        }

        // Dann in diesem Knoten den Kategorie-Knoten für die Thresholds suchen
        if(catNode != null) {
          entr = catNode.children();
          while(entr.hasMoreElements()) {
            tmpNode = (DefaultMutableTreeNode)entr.nextElement();
            if((tmpNode.getUserObject() instanceof ExceptionTreeNode) &&
                (((ExceptionTreeNode)tmpNode.getUserObject()).getClassID() == THRESHOLDROOTID)) {
              thrNode = tmpNode;
              break;
            }
          }
        }

        // All existing leaves are removed and one leaf per configuration is added in the manager's
        // vector order, then the node is reloaded; a selected leaf is lost, which the threshold
        // change handling in EventHandler compensates for.
        if(thrNode != null) {
          // Bereits enthaltene Kinder entfernen
          ((ExceptionProcessingTreeModel)mTreeView.getModel()).removeAllChildrenOfNode(thrNode);
          if(mThdCfgManager != null) {
            v = mThdCfgManager.getAllThresholdConfigurationsAsVector();
            if(v != null) {
              for(int i=0; i<v.size(); i++) {
                ThresholdConfigurationModel model = (ThresholdConfigurationModel) v.elementAt(i);
                tmpNode = new DefaultMutableTreeNode();
                tmpNode.setUserObject(new ExceptionTreeNode(tmpNode, model, THRESHOLDLEAFID));
                thrNode.add(tmpNode);
              }
            }
          }

          ((ExceptionProcessingTreeModel)mTreeView.getModel()).reload(thrNode);
        }
      }
    } catch (Throwable e) {
      handleExceptionPublic(e);
    }
  }


  /**
   * Benutzerobjekt der Baumknoten. Jeder Knoten ist durch ein Objekt dieser
   * Klasse gekennzeichnet.
   */
  private class ExceptionTreeNode{
    /**
     * The class ID decides text, icon, menus and panel; the user object is the
     * ThresholdConfigurationModel for threshold set leaves and null for fixed nodes.
     */
    private int nodeClassID = 0;
    private Object userObject = null;
    private DefaultMutableTreeNode node = null;
    private int popupMenuID = 0;

    /**
     * Default-Konstruktor dies ExceptionTreeNodes
     * 
     * @param node aktueller Knoten
     * @param uO Objekt, welches dem Knoten Informationen beilegt
     * @param classID ID der Klasse, welcher als Information gehalten wird
     */
    public ExceptionTreeNode( DefaultMutableTreeNode node, Object uO, int classID){
      this.nodeClassID = classID;
      this.node = node;
      userObject = uO;
    }

    public Object getUserObject() {
      return userObject;
    }

    /**
     * Liefert den Anzeigetext fuer diesen Baumknoten.
     * 
     * @return Text fuer diesen Knoten
     */
    public String getClassText(){
      // Fixed nodes use constant texts; a threshold set leaf shows its model's toString, or the
      // question-mark text when it has no model.
      switch(nodeClassID){
        case ROOTID:
          return XPerNLS.EXCEPTION_PROCESSING;

        case EVENTROOTID:
          return XPerNLS.EVENT_EXCEPTION_PROCESSING;

        case EVENTEXCEPTIONSID:
          return XPerNLS.EVENT_EXCEPTIONS;

        case EVENTLOGID:
          return XPerNLS.EVENT_EXCEPTION_LOG;

        case PERIODICROOTID:
          return XPerNLS.PERIODIC_EXCEPTION_PROCESSING;

        case THRESHOLDROOTID:
          return XPerNLS.THRESHOLD_SETS;

        case THRESHOLDLEAFID:
          if(userObject != null) {
            return userObject.toString();
          } else {
            return XPerNLS.THREE_QUESTIONMARKS;
          }

        case PERIODICLOGID:
          return XPerNLS.PERIODIC_EXCEPTION_LOG;

        default:
          return XPerNLS.THREE_QUESTIONMARKS;
      }
    }

    public ImageIcon getClassIcon( boolean expanded ) {
      ImageIcon returnIcon = null;

      // Starts from the open or closed folder icon and overrides it per class ID; threshold set
      // leaves get null and unknown IDs the standard leaf icon.
      if( expanded ){
        returnIcon = mIconOpenedFolder;
      } else {
        returnIcon = mIconClosedFolder;
      }

      switch(nodeClassID) {
        case ROOTID:
          break;

        // The event root shows a started icon only when connected (the flag or any connected
        // subsystem) and event processing is marked started; mNewException then picks the
        // exception-occurred icon.
        case EVENTROOTID:
          // Festlegen, in welchem Status sich die Uebersichtstabelle befindet.
          if( mIsConnected || ((mExceptionController != null) &&
                               mExceptionController.getConnectedSubsystems().size() > 0)) {
            if(mIsEventStarted) {
              if( mNewException ) {
                returnIcon = mIconNewExceptionOccured;
              } else {
                returnIcon = mIconExceptionStarted;
              }
            }
          }
          break;

        case EVENTEXCEPTIONSID:
          returnIcon = mIconEventException;
          break;

        case EVENTLOGID:
          returnIcon = mIconEventExceptionLog;
          break;

        // Same rule as the event root, using the periodic started flag.
        case PERIODICROOTID:
          if( (mIsConnected || ((mExceptionController != null) &&
                               mExceptionController.getConnectedSubsystems().size() > 0)) && mIsPeriodicStarted ){
            if( mNewException ) {
              returnIcon = mIconNewExceptionOccured;
            } else {
              returnIcon = mIconExceptionStarted;
            }
          }
          break;

        case THRESHOLDROOTID:
          break;

        case PERIODICLOGID:
          returnIcon = mIconPeriodicExceptionLog;
          break;

        case THRESHOLDLEAFID:
          returnIcon = null;
          break;

        default:
          returnIcon = mIconStandardLeaf;
      }

      return returnIcon;
    }

    public int getClassID() {
      return nodeClassID;
    }

    /**
     * Liefert den den Userobject zugehoerigen MutableTreeNode zurueck
     * 
     * @return Zum Benutzerobjekt gehoeriger Knoten fuer den Treeview
     */
    public DefaultMutableTreeNode getTreeNode(){
      return node;
    }
  }

  /**
   * Uebermittler der Controllernachrichten an die Hauptklasse.
   */
  private class ExceptionControllerHandler implements ExceptionControllerListener{
    public void eventExceptionsOccurred(Subsystem sys,
        TODCounter at,
        ArrayList exceptionStates ){
    }

    public void periodicExceptionsOccurred( Subsystem sys, TODCounter at,
        ArrayList exceptionLst ){
    }

    public void periodicExceptionsOccurred( Subsystem sys, TODCounter at,
        ArrayList exceptionLst,
        ThresholdConfigurationModel tcm,
        long interval){
    }

    public void periodicExceptionsOccurred( Subsystem sys, ArrayList exceptionLst ){

    }

    /**
     * Status hat sich eines der Systeme geaendert.
     * 
     * @param sys Subsystem, dessen Status sich geaendert hat
     * @param running Flag, wenn true das Subsystem arbeitet (laeuft!)
     * @param controllerState Statusinformationen ueber den Systemzustand aus der 
     * 			ExceptionVerwaltung
     */
    public void statusChanged(Subsystem sys, boolean running, HashMap controllerState ) {
      // Ignores subsystems this frame does not show. The tables are obtained, and created if
      // missing, on the calling thread, while the updates themselves run later on the event
      // dispatch thread as Runnables.
      if( isSubsystemVisible( sys )){
        SysOvwTableController sct = null;
        EventStatusTableController estc = null;

        sct = new SysOvwTableController((SysOvwTableModel) getSysOverviewTable().getModel(),
                                        sys,
                                        running,
                                        controllerState);

        estc = new EventStatusTableController(getEventStatusTable(),
                                              (EventStatusTableModel) getEventStatusTable().getModel(),
                                              sys,
                                              running,
                                              controllerState);

        SwingUtilities.invokeLater(sct);
        SwingUtilities.invokeLater(estc);
      }
    }

    public void indicatorChanged(boolean eventIsActive, boolean periodicIsActive) {
      // Only traces the new indicator state at level 5.
      TraceRouter.println(1024, 5,
                          "New indicator state. Event is " + (eventIsActive ? "on": "off") + " and periodic is " + (periodicIsActive ? "on" : "off"));
    }

    
    /** 
     * Handles errors, occured within the ExceptionController.
     * 
     * @param sub, Subsystem where the error occured
     * @param excp, the error that occured
     * 
     * @return true, if the error was handled properly, else false
     */
    public boolean errorHappened( Subsystem sub, Throwable excp) {
      // Reports the error only for a visible subsystem and returns true in every case.
      boolean ret = true;

      if( isSubsystemVisible( sub ) ){
        ExceptionMain.this.handleExceptionPublic( excp );
      }
      return ret;
    }
  }

  private class EventHandler implements ActionListener, FocusListener,
      KeyListener, MenuListener, MouseListener,
      PopupMenuListener, WindowListener {
    /**
     * Popups built once from XML nodes in the constructor; mPopupSelected is the one shown on a
     * right-click and is chosen by setSelectedMenu.
     */
    private XMLPopupMenu mPopupActivation = null;
    private XMLPopupMenu mPopupThdSetsNode = null;
    private XMLPopupMenu mPopupThdSet = null;
    private XMLPopupMenu mPopupThreshold = null;
    private XMLPopupMenu mPopupEventExcLogTable = null;
    private XMLPopupMenu mPopupPeriodicExcLogTable = null;
    private XMLPopupMenu mPopupSysOvwTable = null;
    private XMLPopupMenu mPopupSelected = null;

    EventHandler(){
      Element xmlElement = null;
      try{
        // Seven popup nodes are looked up by ID; the first missing ID throws, the popups after it
        // stay null, and the error is reported instead of aborting construction.
        xmlElement = (Element) mXPerXmlFile.getNodeByID( "10010" );

        if( xmlElement == null ){
          throw new PMInternalException( "xmlElement == null" );
        }

        mPopupActivation = new XMLPopupMenu( xmlElement );
        mPopupActivation.addActionListener( this );
        mPopupActivation.addPopupMenuListener( this );

        xmlElement = (Element) mXPerXmlFile.getNodeByID( "10012" );

        if( xmlElement == null ){
          throw new PMInternalException( "xmlElement == null" );
        }
        mPopupThdSetsNode = new XMLPopupMenu( xmlElement );
        mPopupThdSetsNode.addActionListener( this );
        mPopupThdSetsNode.addPopupMenuListener( this );

        xmlElement = (Element) mXPerXmlFile.getNodeByID( "10013" );

        if( xmlElement == null ){
          throw new PMInternalException( "xmlElement == null" );
        }
        mPopupThdSet = new XMLPopupMenu( xmlElement );
        mPopupThdSet.addActionListener( this );
        mPopupThdSet.addPopupMenuListener( this );

        xmlElement = (Element) mXPerXmlFile.getNodeByID( "10014" );

        if( xmlElement == null ){
          throw new PMInternalException( "xmlElement == null" );
        }
        mPopupThreshold = new XMLPopupMenu( xmlElement );
        mPopupThreshold.addActionListener( this );
        mPopupThreshold.addPopupMenuListener( this );

        xmlElement = (Element) mXPerXmlFile.getNodeByID( "10011" );

        if( xmlElement == null ){
          throw new PMInternalException( "xmlElement == null" );
        }
        mPopupEventExcLogTable = new XMLPopupMenu( xmlElement );
        mPopupEventExcLogTable.addActionListener( this );
        mPopupEventExcLogTable.addPopupMenuListener( this );

        xmlElement = (Element) mXPerXmlFile.getNodeByID( "10015" );

        if( xmlElement == null ){
          throw new PMInternalException( "xmlElement == null" );
        }
        mPopupPeriodicExcLogTable = new XMLPopupMenu( xmlElement );
        mPopupPeriodicExcLogTable.addActionListener( this );
        mPopupPeriodicExcLogTable.addPopupMenuListener( this );

        xmlElement = (Element) mXPerXmlFile.getNodeByID( "10016" );

        if( xmlElement == null ){
          throw new PMInternalException( "xmlElement == null" );
        }
        mPopupSysOvwTable = new XMLPopupMenu( xmlElement );
        mPopupSysOvwTable.addActionListener( this );
        mPopupSysOvwTable.addPopupMenuListener( this );
      }catch( PMInternalException pme){
        handleExceptionPublic( pme );
      }
    }

    public void actionPerformed( ActionEvent e ) {
      // Dispatches on the event source: toolbar, menu bar, popup menu item, or the threshold
      // manager or a String for threshold changes.
      Object source = e.getSource();
      String cmd = e.getActionCommand();
      new TraceRouter();

      TraceRouter.println(1024, 5,
                          "ExceptionMain.EventHandler.actionPerformed(...)");
      TraceRouter.println(1024, 5,
                          "   ActionCommand: " + e.getActionCommand());
      TraceRouter.println(1024, 5,
                          "   Parameter String:" + e.paramString());
      TraceRouter.println(1024, 5,
                          "   Source: " + e.getSource());
      TraceRouter.println(1024, 5,
                          "   Source Class Name: " + e.getSource().getClass().getName() );
      TraceRouter.println(1024, 5,
          "   FocusOwner: " + SwingUtilities.findFocusOwner( ExceptionMain.this.getRootPane()) + "\n" );

      // Event auf JToolBar
      if(source instanceof XMLToolBar) {
        // Toolbar "activate" opens the activation dialog and "new" the new threshold set dialog;
        // other commands only reach the frame's actionPerformed.
        if( cmd.equalsIgnoreCase("toolbar.activate")){
          showExceptionProcessingActivationDialog();
        } else if( cmd.equalsIgnoreCase("toolbar.new")){
          showThresholdSetPropertiesDialog(null);
        } else {
          ExceptionMain.this.actionPerformed(e);
        }

        // Event auf JMeneBar
      } else if(source instanceof XMLMenuBar) {
        // Menu bar commands with the "selected." prefix go to selectedMenuItemPerformed, just like
        // popup items.
        if( cmd.startsWith("selected.")) {
          selectedMenuItemPerformed(e);
        } else if( cmd.equalsIgnoreCase("activation")) {
          showExceptionProcessingActivationDialog();
        } else if( cmd.equalsIgnoreCase("periodic.newthrsholdset")) {
          showThresholdSetPropertiesDialog(null);
        } else if( cmd.equalsIgnoreCase("settings")) {
          showSettingsDialog();
        } else {
          ExceptionMain.this.actionPerformed(e);
        }
      } else if(source instanceof JMenuItem) {
        // Popup items are handled only when their command has the "selected." prefix.
        if( cmd.startsWith("selected.")){
          selectedMenuItemPerformed(e);
        }
      } else if((source instanceof ThresholdConfigurationModelManager) ||
                (source instanceof String)) {
        // On any of the four threshold change commands the selection is saved, the table and tree
        // leaves are rebuilt, and the old path is set again; if no selection remains afterwards,
        // the threshold sets node is selected instead.
        if( ("Thresholds saved".equals(cmd) || "Threshold inserted".equals(cmd)) ||
            ("Threshold updated".equals(cmd) || "Threshold deleted".equals(cmd)) ) {
          TreePath selPath = getTreeView().getSelectionPath();
          updateThdSetsTable();
          updateTreeViewThrdConfigurations();
          if( selPath != null ){
            getTreeView().setSelectionPath( selPath );
            if( getTreeView().getSelectionPath() == null){
              TreePath treeP = new TreePath(getTreeNodeWithID(THRESHOLDROOTID).getTreeNode().getPath());
              getTreeView().setSelectionPath(treeP);
            }
          }
        }
      }
    }

    public void focusLost(FocusEvent event){
    }

    public void focusGained(FocusEvent event) {
      // The next focusable component is only traced; for a tree or table the popup is chosen again
      // from the new focus owner.
      Component c = event.getComponent();
      TraceRouter.println(1024, 5,
                          "Componente mit focus: " + c);
      TraceRouter.println(1024, 5,
                          "   Klasse: " + c.getClass().getName());
      if( c instanceof JComponent ){
        c = ((JComponent) c).getNextFocusableComponent();
        TraceRouter.println(1024, 5,
            "   Next: " + c );
      }

      if( (event.getComponent() instanceof JTree) ||
          (event.getComponent() instanceof JTable)){
        setSelectedMenu();
      }
    }

    public void menuCanceled(MenuEvent event){
      // Nothing to do here
    }

    public void menuDeselected(MenuEvent event){
      // Nothing to do here
    }

    public void menuSelected(MenuEvent event){
      // When the XML menu with command "menu.selected" opens, its item states are computed by the
      // same code that prepares the current popup before it is shown.
      if( "menu.selected".equalsIgnoreCase( ((XMLMenu)event.getSource()).getActionCommand())){
        popupMenuWillBecomeVisible( new PopupMenuEvent( (XMLPopupMenu) mPopupSelected ) );
      }
    }


    public void mouseEntered(MouseEvent event){

    }

    public void mouseExited(MouseEvent event){

    }

    public void mouseReleased(MouseEvent event){

    }
    public void mousePressed(MouseEvent event){
      TraceRouter.println(1024, 5,
                          "EventHandler.mousePressed(.) -> FocusOwner: " + SwingUtilities.findFocusOwner( ExceptionMain.this.getRootPane() ) + "\n" );

      // Only the right mouse button is handled here.
      if( !SwingUtilities.isRightMouseButton( event) ){
        return;
      }
      Component srcComp = event.getComponent();
      // RightMouse clicked on TreeView
      if( (srcComp instanceof JTree) &&
          (srcComp == mTreeView)) {
        // The row under the cursor is selected and focus is requested before setSelectedMenu,
        // which chooses the popup from the focus owner; clicks outside any row are ignored.
        int row = mTreeView.getRowForLocation( event.getX(), event.getY() );

        if( row >= 0 ) {
          if( !mTreeView.hasFocus() ){
            mTreeView.requestFocus();
          }
          mTreeView.setSelectionRow( row );
          setSelectedMenu();

          // Popupmenu anzeigen
          mPopupSelected.show(mTreeView, event.getX(), event.getY());
        }
      } else
          // RightMouseButton clicked on Table
          if( srcComp instanceof JTable){
            // For any table the row under the cursor is selected and the current popup is shown
            // there; clicks below the last row are ignored.
            JTable table = (JTable) srcComp;
            Point pt = new Point(event.getX(), event.getY());
            int row = table.rowAtPoint(pt);

            if( row >= 0){
              if( !table.hasFocus() ){
                table.requestFocus();
              }
              table.setRowSelectionInterval(row, row);
              setSelectedMenu();
              mPopupSelected.show(table, event.getX(), event.getY());
            }
          }
    }

    public void mouseClicked(MouseEvent event) {
      TraceRouter.println(1024, 5,
                          "ExceptionMain$EventHandler.mouseClicked( " + event + " )");
      TraceRouter.println(1024, 5,
                          "   Click count: " + event.getClickCount());
      // Only left double-clicks are handled; a single click returns at once.
      if( !SwingUtilities.isLeftMouseButton( event ) ) {
        return;
      }

      if(event.getClickCount() < 2) {
        return;
      }

      Component source = event.getComponent();
      if(source instanceof JTable) {
        JTable table = (JTable)source;
        Subsystem sub;

        if( !table.hasFocus() ){
          table.requestFocus();
        }
        int row = table.rowAtPoint( event.getPoint() );
        if( row >= 0 ){
          table.setRowSelectionInterval(row, row);

          // The model's last column holds the log entry or Subsystem object for the row, which
          // each branch casts according to the table.
          int lastColumn = table.getModel().getColumnCount()-1;
          // Event log opens the details dialog, periodic log the history dialog with the table's
          // freeze state, overview table a modal activation dialog for that one subsystem, and
          // threshold sets table the editor for the set named in column 0.
          if( table == mEventLogTable ){
            EventExceptionLogEntry p = (EventExceptionLogEntry)
                                       table.getModel().getValueAt( row, lastColumn);
            new EventExceptionDetailsDlg(ExceptionMain.this).showDialog( mExceptionController, p );
          }else if( table == mPeriodicLogTable ){
            PeriodicLogTableModel pltm = (PeriodicLogTableModel)
                                         table.getModel();
            PeriodicExceptionLogEntry p = (PeriodicExceptionLogEntry)
                                          pltm.getValueAt( row,
                                                           lastColumn );
            showPerExcHistory(p, pltm.isFreezed());
          }else if( table == mSysOvwTable ){
            sub = (Subsystem) table.getModel().getValueAt( row, lastColumn );
            Vector vec = new Vector(1);
            ExceptionProcessingActivation epa = null;

            vec.add(sub);
            
            epa = new ExceptionProcessingActivation(ExceptionMain.this);
            epa.setupDialog(mThdCfgManager, mExceptionController, vec, ExceptionMain.this.getSystemInfo());
            epa.setModal( true );
            epa.show();
          }else if(table == mThresholdSetsTable) {
            String name = (String)table.getModel().getValueAt(row, 0);
            editThresholdSet(mThdCfgManager.getThresholdConfigurationByName(name));
          }
        }
      }

      // Double click on Service Tasks List
      if( source instanceof JList ){
        JList procList = (JList) source;
        String procName = null;

        if( !procList.hasFocus() ){
          procList.requestFocus();
        }


        // The entry text picks a child of the selected tree node: event exceptions and threshold
        // sets choose child 0, the two logs child 1; this relies on the list belonging to the
        // selected root node and on the child order from getTreeView.
        int index = procList.locationToIndex( event.getPoint() );
        DefaultMutableTreeNode selectedTreeNode = null;
        DefaultMutableTreeNode startStopNode = null;

        if( index >= 0 ){
          procName = (String) procList.getModel().getElementAt( index );

          // Den passenden Kindknoten im TreeView auswaehlen
          selectedTreeNode = (DefaultMutableTreeNode)( getTreeView().getSelectionPath().getLastPathComponent() );
          if( XPerNLS.EVENT_EXCEPTIONS.equalsIgnoreCase( procName ) ) {
            startStopNode = (DefaultMutableTreeNode)selectedTreeNode.getChildAt( 0 );
          }else if( XPerNLS.EVENT_EXCEPTION_LOG.equalsIgnoreCase( procName ) ) {
            startStopNode = (DefaultMutableTreeNode)selectedTreeNode.getChildAt( 1 );
          }else if( XPerNLS.THRESHOLD_SETS.equalsIgnoreCase( procName ) ) {
            startStopNode = (DefaultMutableTreeNode)selectedTreeNode.getChildAt( 0 );
          }else if( XPerNLS.PERIODIC_EXCEPTION_LOG.equalsIgnoreCase( procName ) ) {
            startStopNode = (DefaultMutableTreeNode)selectedTreeNode.getChildAt( 1 );
          }

          TreePath selectedTreePath = new TreePath( startStopNode.getPath() );
          getTreeView().setSelectionPath( selectedTreePath );
        }
      } else {
        // A double-click on a threshold set leaf opens its editor; other nodes and clicks outside
        // rows are ignored.
        if((source instanceof JTree) && // Doppelklick im Baum
           (source == mTreeView)) {
          int row = mTreeView.getRowForLocation(event.getX(), event.getY());
          if( row < 0 ){
            return;
          }

          ExceptionTreeNode excNode = (ExceptionTreeNode)((DefaultMutableTreeNode)mTreeView.getPathForRow(row).getLastPathComponent()).getUserObject();
          ThresholdConfigurationModel thrCfg = null;

          if(excNode.getClassID() == THRESHOLDLEAFID) {
            thrCfg = (ThresholdConfigurationModel)excNode.getUserObject();

            if(thrCfg == null) {
              return;
            }

            editThresholdSet(thrCfg);
          }
        }
      }
    }

    public void popupMenuCanceled( PopupMenuEvent event ){

    }

    public void popupMenuWillBecomeInvisible( PopupMenuEvent event ){

    }

    public void popupMenuWillBecomeVisible( PopupMenuEvent event ){
      // Sets item states both in the popup and in the menu bar, so both show the same state.
      XMLMenuBar menuBar = (XMLMenuBar) getJMenuBar();
      if( event.getSource() == mPopupSysOvwTable){
        // Es sind nun alle Menu-Eintraege nach der Subsystem-Auswahl
        // abhaengig vom Typ des Subsystems aufzubauen.
        int row = getSysOverviewTable().getSelectedRow();
        // Without a selected overview row, activate, start and stop are all disabled.
        if( row < 0 ){
          // Keine Auswahl: alles sperren
          mPopupSysOvwTable.setEnabledMenuItem("selected.activate", false);
          mPopupSysOvwTable.setEnabledMenuItem("selected.starteventproc", false);
          mPopupSysOvwTable.setEnabledMenuItem("selected.stopeventproc", false);

          menuBar.setEnabledMenuItem("selected.activate", false);
          menuBar.setEnabledMenuItem("selected.starteventproc", false);
          menuBar.setEnabledMenuItem("selected.stopeventproc", false);
        }else{
          int lastColumn = mSysOvwTable.getModel().getColumnCount()-1;
          Subsystem sub = (Subsystem) mSysOvwTable.getModel().getValueAt( row, lastColumn);

          // Activate is enabled only when the subsystem's isZOS is true; start and stop follow its
          // EVENTRUNNING flag, one enabled and the other disabled.
          if( sub.isZOS() ){
            mPopupSysOvwTable.setEnabledMenuItem("selected.activate", true);
            menuBar.setEnabledMenuItem("selected.activate", true);
          }else{
            mPopupSysOvwTable.setEnabledMenuItem("selected.activate", false);
            menuBar.setEnabledMenuItem("selected.activate", false);
          }

          Boolean isRunning = (Boolean) mExceptionController.getStatusOf( sub ).get( "EVENTRUNNING" );
          if( isRunning.booleanValue() ){
            mPopupSysOvwTable.setEnabledMenuItem("selected.starteventproc", false);
            mPopupSysOvwTable.setEnabledMenuItem("selected.stopeventproc", true);

            menuBar.setEnabledMenuItem("selected.starteventproc", false);
            menuBar.setEnabledMenuItem("selected.stopeventproc", true);
          }else{
            mPopupSysOvwTable.setEnabledMenuItem("selected.starteventproc", true);
            mPopupSysOvwTable.setEnabledMenuItem("selected.stopeventproc", false);

            menuBar.setEnabledMenuItem("selected.starteventproc", true);
            menuBar.setEnabledMenuItem("selected.stopeventproc", false);
          }
        }

      }else if( event.getSource() == mPopupEventExcLogTable){
        EventLogTableModel t = (EventLogTableModel) getEventLogTable().getModel();

        // The freeze check mark follows the event log model.
        mPopupEventExcLogTable.setCheckedMenuItem("selected.freezeEventLog", t.isFreezed());
        menuBar.setCheckedMenuItem("selected.freezeEventLog", t.isFreezed());
      }else if( event.getSource() == mPopupPeriodicExcLogTable){
        PeriodicLogTableModel t = (PeriodicLogTableModel) getPeriodicLogTable().getModel();

        mPopupPeriodicExcLogTable.setCheckedMenuItem("selected.freezePeriodicLog", t.isFreezed());
        mPopupPeriodicExcLogTable.setCheckedMenuItem("selected.periodicLogActiveView", t.isPeriodicLogActiveView());

        menuBar.setCheckedMenuItem("selected.freezePeriodicLog", t.isFreezed());
        menuBar.setCheckedMenuItem("selected.periodicLogActiveView", t.isPeriodicLogActiveView());

        // Identity needs the log entry's counter to have account-or-stat "a" (any case), and
        // thread details additionally need both LUWID and ACE in the first record. Example:
        // counter "A" with LUWID set but ACE null enables identity and disables thread details.
        int row = mPeriodicLogTable.getSelectedRow();
        if( row < 0 ){
          // Alles sperren
          mPopupPeriodicExcLogTable.setEnabledMenuItem("selected.identity", false);
          mPopupPeriodicExcLogTable.setEnabledMenuItem("selected.threaddetails", false);

          menuBar.setEnabledMenuItem("selected.identity", false);
          menuBar.setEnabledMenuItem("selected.threaddetails", false);
        }else{
          PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry)
                                               t.getValueAt( row,
                                                             t.getColumnCount()-1 );
          String counterName = (String) logEntry.getLogRecord( 0 ).get("DB2COUNTER");
          if( PeriodicExceptionCounterTable.getPeriodicExceptionCounter(counterName).getAccountOrStat().equalsIgnoreCase("a")){
            mPopupPeriodicExcLogTable.setEnabledMenuItem("selected.identity", true);
            menuBar.setEnabledMenuItem("selected.identity", true);
            if( (logEntry.getLogRecord( 0 ).get("LUWID") != null) && (logEntry.getLogRecord( 0 ).get("ACE") != null) ){
              mPopupPeriodicExcLogTable.setEnabledMenuItem("selected.threaddetails", true);
              menuBar.setEnabledMenuItem("selected.threaddetails", true);
            }else{
              mPopupPeriodicExcLogTable.setEnabledMenuItem("selected.threaddetails", false);
              menuBar.setEnabledMenuItem("selected.threaddetails", false);
            }
          }else{
            mPopupPeriodicExcLogTable.setEnabledMenuItem("selected.identity", false);
            mPopupPeriodicExcLogTable.setEnabledMenuItem("selected.threaddetails", false);
            menuBar.setEnabledMenuItem("selected.identity", false);
            menuBar.setEnabledMenuItem("selected.threaddetails", false);
          }
        }
      }
    }

    public void windowClosed( WindowEvent e ) {

    }

    public void windowClosing( WindowEvent e ) {

    }

    public void windowDeiconified( WindowEvent e ) {

    }

    public void windowIconified( WindowEvent e ){

    }

    public void windowOpened(WindowEvent e) {
      String winName = null;

      // Builds a window name from the subsystem name and user ID, or a fixed name when
      // unrestricted, and checks it for stored divider positions.
      if( mSingleSubsystem == null ){
        winName = "EXCEPTIONMAIN";
      } else {
        winName = "EXCEPTIONMAIN/" +
            mSingleSubsystem.getName() + "/" + mSingleSubsystem.getUserID();
      }

      // Without a stored position the outer divider goes to three quarters of its range. Example:
      // minimum 0 and maximum 400 give 3*400/4+0 = 300.
      if( PersistenceHandler.getPersistentObject( winName, KEYROOTSPLITLOCATION ) == null ){
        int maxPos = getRootSplitPane().getMaximumDividerLocation();
        int minPos = getRootSplitPane().getMinimumDividerLocation();
        int position = (3*(maxPos-minPos))/4+minPos;
        getRootSplitPane().setDividerLocation( position );
      }

      // The tree and content divider goes to one third of its range; minimum 10 and maximum 310
      // give 300/3+10 = 110.
      if( PersistenceHandler.getPersistentObject( winName, KEYMAINLOCATION ) == null ){
        int maxPos = getSplitContentPane().getMaximumDividerLocation();
        int minPos = getSplitContentPane().getMinimumDividerLocation();
        int position = ((maxPos-minPos))/3+minPos;
        getSplitContentPane().setDividerLocation( position );
      }

      Component rComp = getSplitContentPane().getRightComponent();
      // When the root panel is showing, its inner divider is set to a quarter of the outer pane's
      // range; minimum 0 and maximum 400 give 100.
      if( rComp instanceof JSplitPane ){
        if( PersistenceHandler.getPersistentObject( winName, KEYROOTPANESLIDER ) == null ) {
          JSplitPane splt = (JSplitPane) rComp;
          int maxPos = getRootSplitPane().getMaximumDividerLocation();
          int minPos = getRootSplitPane().getMinimumDividerLocation();
          int position = ((maxPos-minPos))/4+minPos;
          splt.setDividerLocation( position );

        }
      }
    }

    public void windowActivated( WindowEvent event ) {
    	// Feeds iisWinActive.
    	ExceptionMain.this.mIsWinActive = true;
    }

    public void windowDeactivated( WindowEvent event ) {
    	ExceptionMain.this.mIsWinActive = false;
    }
    
    void showSettingsDialog() {
      ExceptionPropertiesDialog dlg = null;
      ExceptionPropertiesDialogModel props = null;

      // The event log's settings object is edited; when showDialog returns 1 the same object goes
      // to both logs and is persisted under a fixed key independent of the frame.
      props = mExceptionController.getEventExceptionLog().getSettings();

      dlg = new ExceptionPropertiesDialog(ExceptionMain.this);
      dlg.addWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
      if( dlg.showDialog( props ) == 1 ){
        mExceptionController.getEventExceptionLog().setSettings( props );
        mExceptionController.getPeriodicExceptionLog().setSettings( props );

        PersistenceHandler.setPersistentObject( "jExcp", "logSettings", props );
      }
      dlg.removeWindowListener( mExceptionController.getExceptionToUserNotifier().getWindowEventHandler() );
    }

    /**
     * Setzt das Popupmenue je nach Auswahl.
     * 
     * @param xmlMenuID ID des Menues, welches anzuzeigen ist
     */
    private void setSelectedMenu( String xmlMenuID ){
      // Shows the given menu in the menu bar, then picks the popup stored for that XML ID; if
      // showMenuID fails, or the ID has no popup, mPopupSelected keeps its previous value.
      Vector xmlMenuIDs = new Vector(1);
      XMLMenuBar menu = (XMLMenuBar) getJMenuBar();

      if( menu != null ){
        if( menu instanceof XMLMenuBar){
          xmlMenuIDs.add( xmlMenuID );
          try{
            ((XMLMenuBar)menu).showMenuID(xmlMenuIDs);
          } catch (PMInternalException e) {
            handleExceptionPublic(e);
            return;
          }

          if( xmlMenuID.equalsIgnoreCase("10010") ){
            mPopupSelected = mPopupActivation;
          }else if( xmlMenuID.equalsIgnoreCase("10011") ){
            mPopupSelected = mPopupEventExcLogTable;
          }else if( xmlMenuID.equalsIgnoreCase("10012") ){
            mPopupSelected = mPopupThdSetsNode;
          }else if( xmlMenuID.equalsIgnoreCase("10013") ){
            mPopupSelected = mPopupThdSet;
          }else if( xmlMenuID.equalsIgnoreCase("10014") ){
            mPopupSelected = mPopupThreshold;
          }else if( xmlMenuID.equalsIgnoreCase("10015") ){
            mPopupSelected = mPopupPeriodicExcLogTable;
          }else if( xmlMenuID.equalsIgnoreCase("10016") ){
            mPopupSelected = mPopupSysOvwTable;
          }
        }
      }
    }


    /**
     * Setzt das Popup-Menue passend zur ClassID der uebergebenen
     * TreeNode-Auswahl.
     * 
     * @param classID die aus dem TreeNodeObjekt erschlossen wurde
     */
    private void setSelectedMenu( int classID ){
      // Maps tree class IDs to XML menu IDs the same way showNewMenu does.
      switch( classID ){
        case ROOTID: // Exception Processing
          setSelectedMenu("10010");
          break;
        case EVENTROOTID: // Event Exception Processing
          setSelectedMenu("10010");
          break;

        case EVENTEXCEPTIONSID: // Event Exceptions
          setSelectedMenu("10010");
          break;

        case EVENTLOGID: // Event Exception Log
          setSelectedMenu("10010");
          break;

        case PERIODICROOTID: // Periodic Exception Processing
          setSelectedMenu("10010");
          break;

        case THRESHOLDROOTID: // Schwellwertsaetze
          setSelectedMenu("10012");
          break;
        case THRESHOLDLEAFID: // Schwellwertsatz
          setSelectedMenu("10013");
          break;

        case PERIODICLOGID: // Periodic Exception Log
          setSelectedMenu("10010");
          break;
      }
    }


    /**
     * Stellt das Popupmenue anhand der Komponente mit dem Fokus ein.
     */
    private void setSelectedMenu(){
      // Chooses the popup from the focused component: each known table has its own ID, the tree
      // uses the selected node's class ID, and anything else, including an unknown table, gets
      // "10010". Example: focus on the threshold sets table selects "10013".
      Component c = SwingUtilities.findFocusOwner( ExceptionMain.this );

      if( c instanceof JTable ){
        JTable table = (JTable) c;

        if( table == mSysOvwTable ){
          setSelectedMenu("10016");
          return;
        }else if( table == mEventLogTable ){
          setSelectedMenu("10011");
          return;
        } else if( table == mPeriodicLogTable ){
          setSelectedMenu("10015");
          return;
        }else if( table == mEventExceptionTable ){
          setSelectedMenu("10010");
          return;
        }else if( table == mThresholdSetsTable ){
          setSelectedMenu("10013");
          return;
        }else if( table == mThresholdsTable ){
          setSelectedMenu("10014");
          return;
        }
      }else if( c instanceof JTree ){
        TreePath path = getTreeView().getSelectionPath();

        if( path != null ){
          setSelectedMenu(((ExceptionTreeNode) ((DefaultMutableTreeNode) path.
              getLastPathComponent()).getUserObject()).getClassID());
          return;
        }
      }

      setSelectedMenu("10010");
    }

    /**
     * Liefert den aktuellen Popup zurück.
     * 
     * @return aktuelles Popupmenue
     */
    private XMLPopupMenu ggetSelectedPopupMenu(){
      // Chooses the popup like setSelectedMenu and also sets item states. With the overview table
      // focused but no row selected the method falls through to the tree selection.
      Component source = SwingUtilities.findFocusOwner(ExceptionMain.this);
      XMLMenuBar menu = (XMLMenuBar) getJMenuBar();
      int row = 0;
      int lastColumn = 0;
      Subsystem sub = null;
      HashMap tmp = null;

      if((source instanceof JTable) &&
         (source == mSysOvwTable)) {
        // All three overview items start disabled and are enabled one by one from the selected
        // subsystem's type and status.
        setSelectedMenu("10016");
        mPopupSelected.setEnabledMenuItem("selected.activate", false);
        mPopupSelected.setEnabledMenuItem("selected.starteventproc", false);
        mPopupSelected.setEnabledMenuItem("selected.stopeventproc", false);
        menu.setEnabledMenuItem("selected.activate", false);
        menu.setEnabledMenuItem("selected.starteventproc", false);
        menu.setEnabledMenuItem("selected.stopeventproc", false);
        row = mSysOvwTable.getSelectedRow();
        if( row >= 0 ){
          TableModel model = mSysOvwTable.getModel();
          lastColumn = model.getColumnCount()-1;

          sub = (Subsystem) model.getValueAt( row, lastColumn );
          if( sub.isZOS() ){
            mPopupSelected.setEnabledMenuItem("selected.activate", true);
            menu.setEnabledMenuItem("selected.activate", true);
          }

          // A null status map leaves start and stop disabled; otherwise exactly one of them is
          // enabled.
          tmp = mExceptionController.getStatusOf( sub );
          if( tmp != null ){
            if( ((Boolean) tmp.get( "EVENTRUNNING" )).booleanValue() ){
              mPopupSelected.setEnabledMenuItem("selected.stopeventproc", true);
              menu.setEnabledMenuItem("selected.stopeventproc", true);
            }else{
              mPopupSelected.setEnabledMenuItem("selected.starteventproc", true);
              menu.setEnabledMenuItem("selected.starteventproc", true);
            }
          }

          return mPopupSelected;
        }
      }

      if((source instanceof JTable) &&
               (source == mEventLogTable)){
        setSelectedMenu("10011");
        EventLogTableModel t = (EventLogTableModel) getEventLogTable().getModel();
        mPopupSelected.setCheckedMenuItem("selected.freezeEventLog", t.isFreezed());
        menu.setCheckedMenuItem("selected.freezeEventLog", t.isFreezed());
        return mPopupSelected;
      } else if( (source instanceof JTable) &&
                 (source == mPeriodicLogTable )){
        setSelectedMenu("10015");

        PeriodicLogTableModel t = (PeriodicLogTableModel) getPeriodicLogTable().getModel();

        menu.setCheckedMenuItem("selected.freezePeriodicLog", t.isFreezed() );
        menu.setCheckedMenuItem("selected.periodicLogActiveView", t.isPeriodicLogActiveView() );

        mPopupSelected.setCheckedMenuItem("selected.freezePeriodicLog", t.isFreezed());
        mPopupSelected.setCheckedMenuItem("selected.periodicLogActiveView",
                                          t.isPeriodicLogActiveView());

        // Item rules match the periodic popup preparation; no selected row disables identity and
        // thread details.
        row = ((JTable)source).getSelectedRow();

        if( row >= 0 ){
          lastColumn = ((JTable)source).getModel().getColumnCount()-1;
          PeriodicExceptionLogEntry logEntry = (PeriodicExceptionLogEntry)
                                               ((JTable)source).getModel().getValueAt( row,
                                                   lastColumn );
          String counterName = (String) logEntry.getLogRecord( 0 ).get("DB2COUNTER");
          if( PeriodicExceptionCounterTable.getPeriodicExceptionCounter(counterName).getAccountOrStat().equalsIgnoreCase("a")){
            menu.setEnabledMenuItem("selected.identity", true);
            mPopupSelected.setEnabledMenuItem("selected.identity", true);
            if( (logEntry.getLogRecord( 0 ).get("LUWID") != null) && (logEntry.getLogRecord( 0 ).get("ACE") != null) ){
              menu.setEnabledMenuItem("selected.threaddetails", true);
              mPopupSelected.setEnabledMenuItem("selected.threaddetails", true);
            }else{
              menu.setEnabledMenuItem("selected.threaddetails", false);
              mPopupSelected.setEnabledMenuItem("selected.threaddetails", false);
            }
          }else{
            menu.setEnabledMenuItem("selected.identity", false);
            menu.setEnabledMenuItem("selected.threaddetails", false);
            mPopupSelected.setEnabledMenuItem("selected.identity", false);
            mPopupSelected.setEnabledMenuItem("selected.threaddetails", false);
          }
        }else{
          menu.setEnabledMenuItem("selected.identity", false);
          menu.setEnabledMenuItem("selected.threaddetails", false);
          mPopupSelected.setEnabledMenuItem("selected.identity", false);
          mPopupSelected.setEnabledMenuItem("selected.threaddetails", false);
        }

        return mPopupSelected;
      }else if((source instanceof JTable) &&
               (source == mEventExceptionTable)){
        setSelectedMenu("10010");
        return mPopupSelected;
      }else if((source instanceof JTable) &&
               (source == mThresholdSetsTable)) {
        setSelectedMenu("10013");
        return mPopupSelected;
      }else if((source instanceof JTable) &&
               (source == mThresholdsTable)) {
        setSelectedMenu("10014");
        return mPopupSelected;
      }

      TreePath path = getTreeView().getSelectionPath();
      if( path != null ){
        ExceptionTreeNode tn = (ExceptionTreeNode) ((DefaultMutableTreeNode) path.
                               getLastPathComponent()).getUserObject();
        setSelectedMenu(tn.getClassID());
        return mPopupSelected;
      }

      setSelectedMenu("10010");
      return mPopupSelected;
    }


    /**
     * Stellt fest, welches Menuitem ausgewaehlt wurde und bearbeitet die
     * entsprechenden Stellen.
     * 
     * @param		e das empfangene Event, dessen ActionCommand analysiert wird
     */
    private void selectedMenuItemPerformed( ActionEvent e ){
      int row = 0;

      TraceRouter.println(1024, 5,
                          "ExceptionMain.EventHandler.selectedMenuItemPerformed(...)");

      // Drops the nine-character "selected." prefix, so "selected.history" becomes "history";
      // commands are then compared ignoring case.
      String ac = e.getActionCommand().substring( 9 );

      // The focus owner is captured before any dialog opens and is used by the "new" command.
      Component focusOwner = SwingUtilities.findFocusOwner( ExceptionMain.this.getRootPane() );

      // Start des Event Processings
      if( ac.equalsIgnoreCase("starteventproc") ){
        // Selektiertes System suchen
        row = mSysOvwTable.getSelectedRow();

        // Start and stop use the overview table's selected row whatever has focus; the last column
        // holds the Subsystem.
        if( row >= 0 ){
          TableModel model = mSysOvwTable.getModel();
          Subsystem sub = (Subsystem) model.getValueAt( row,
                          model.getColumnCount()-1 );
          mExceptionController.startEventProcessing( sub );
        }
      }else if( ac.equalsIgnoreCase("stopeventproc") ){
        row = mSysOvwTable.getSelectedRow();

        if( row >= 0 ){
          TableModel model = mSysOvwTable.getModel();
          Subsystem sub = (Subsystem) model.getValueAt( row,
                          model.getColumnCount()-1 );
          mExceptionController.stopProcessing( sub, false, true );
        }
      // TOGGLE Freeze Event Log
      }else if( ac.equalsIgnoreCase("freezeEventLog") ){
        // Toggles freezing of the event log and keeps the popup and menu bar check marks equal to
        // the new value.
        EventLogTableModel t = (EventLogTableModel) getEventLogTable().getModel();
        boolean freezeValue = t.isFreezed();

        freezeValue = !freezeValue;

        t.setFreezed( freezeValue );

        mPopupEventExcLogTable.setCheckedMenuItem("selected.freezeEventLog", freezeValue );
        ((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("selected.freezeEventLog", freezeValue );
      // TOGGLE Freeze Periodic Log
      }else if( ac.equalsIgnoreCase("freezePeriodicLog") ){
        // Same toggle for the periodic log.
        PeriodicLogTableModel t = (PeriodicLogTableModel) getPeriodicLogTable().getModel();
        boolean freezeValue = t.isFreezed();

        freezeValue = !freezeValue;

        t.setFreezed( freezeValue );

        mPopupPeriodicExcLogTable.setCheckedMenuItem("selected.freezePeriodicLog", freezeValue );
        ((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("selected.freezePeriodicLog", freezeValue );

      }else if( ac.equalsIgnoreCase("periodicLogActiveView") ){
        // TOGGLE "Aktive Ansicht"
        PeriodicLogTableModel t = (PeriodicLogTableModel) getPeriodicLogTable().getModel();
        // Toggles the periodic log's active view; the variable name aside, this is the active view
        // flag, not freezing.
        boolean freezeValue = t.isPeriodicLogActiveView();

        freezeValue = !freezeValue;

        t.setPeriodicLogActiveView( freezeValue );

        mPopupPeriodicExcLogTable.setCheckedMenuItem("selected.periodicLogActiveView", freezeValue );
        ((XMLMenuBar) getJMenuBar()).setCheckedMenuItem("selected.periodicLogActiveView", freezeValue );
      }else if( ac.equalsIgnoreCase("activate")){
        // With the overview table focused and a row selected, the dialog opens for that subsystem
        // only; otherwise an unrestricted frame opens the dialog for all connected subsystems.
        Component c = SwingUtilities.findFocusOwner( ExceptionMain.this );

        if( (c instanceof JTable) &&
            (c == mSysOvwTable) ){
          row = ((JTable) c).getSelectedRow();
          if( row >= 0 ){
            int lastColumn = mSysOvwTable.getModel().getColumnCount()-1;
            Subsystem sub = (Subsystem) mSysOvwTable.getModel().getValueAt( row, lastColumn );

            showExceptionProcessingActivationDialog( sub );
          }
        }else{
          if( mSingleSubsystem == null ){
            showExceptionProcessingActivationDialog();
          } else {
            new MessageBox(ExceptionMain.this).showMessageBox( 1, 1, "This funktion isn't implemented yet." );
          }
        }
      }else if(ac.equalsIgnoreCase("details")) {
        new MessageBox(ExceptionMain.this).showMessageBox(1, 1, "This funktion isn't implemented yet.");
      }else if(ac.equalsIgnoreCase("eventdetails")) {
        // Event details, history, identity, thread details and statistic details each act on the
        // selected row's entry from the last column of the matching log table, and do nothing
        // without a selection.
        row = getEventLogTable().getSelectedRow();

        if(row >= 0) {
          SimpleTableModel stm = (SimpleTableModel)getEventLogTable().getModel();
          EventExceptionLogEntry p = (EventExceptionLogEntry)stm.getValueAt(row, stm.getColumnCount()-1);
          showEventExceptionDetailsDlg(p);
        }
      }else if( ac.equalsIgnoreCase("history") ){
        row = getPeriodicLogTable().getSelectedRow();

        if( row >= 0 ){
          PeriodicLogTableModel pltm = (PeriodicLogTableModel) getPeriodicLogTable().getModel();

          PeriodicExceptionLogEntry p = (PeriodicExceptionLogEntry)pltm.
                                        getValueAt(row, pltm.getColumnCount()-1);
          showPerExcHistory(p, pltm.isFreezed());
        }
      }else if( ac.equalsIgnoreCase("identity")){
        row = getPeriodicLogTable().getSelectedRow();

        if( row >= 0 ){
          SimpleTableModel stm = (SimpleTableModel)getPeriodicLogTable().getModel();
          PeriodicExceptionLogEntry p = (PeriodicExceptionLogEntry)stm.getValueAt(row, stm.getColumnCount()-1);
          showPerExcThreadIdentity(p);
        }
      } else if(ac.equalsIgnoreCase("threaddetails")) {
        row = getPeriodicLogTable().getSelectedRow();

        if( row >= 0 ){
          SimpleTableModel stm = (SimpleTableModel)getPeriodicLogTable().getModel();
          PeriodicExceptionLogEntry p = (PeriodicExceptionLogEntry)stm.getValueAt(row, stm.getColumnCount()-1);
          showPerExcThreadDetails(p);
        }
      } else if(ac.equalsIgnoreCase("statisticdetails")) {
        row = getPeriodicLogTable().getSelectedRow();

        if( row >= 0 ){
          SimpleTableModel stm = (SimpleTableModel)getPeriodicLogTable().getModel();
          PeriodicExceptionLogEntry p = (PeriodicExceptionLogEntry)stm.getValueAt(row, stm.getColumnCount()-1);
          showPerExcStatisticDetails(p);
        }
      } else if(ac.equalsIgnoreCase("new")) {
        // A new threshold set dialog opens unless the threshold table of a single set has focus.
        if((focusOwner instanceof JTable) &&
           (mThresholdsTable == (JTable)focusOwner)){
           new MessageBox(ExceptionMain.this)
               .showMessageBox(1, 1,
                               "This funktion isn't implemented yet.");
        } else {
          showThresholdSetPropertiesDialog(null);
        }
      } else if(ac.equalsIgnoreCase("import")) {
        new MessageBox(ExceptionMain.this).showMessageBox(1, 1, "This funktion isn't implemented yet.");
      } else if(ac.equalsIgnoreCase("edit")) {
        // Edits the set selected in the threshold sets table (by the name in column 0) or the
        // focused tree's threshold set leaf; other focus owners do nothing.
        Object tmpSource = getNodeOrTableWithFocus();

        if(tmpSource instanceof JTable) {
          JTable table = (JTable)tmpSource;

          if(table == mThresholdsTable) {
            new MessageBox(ExceptionMain.this).showMessageBox(1, 1, "This funktion isn't implemented yet.");
          } else if(table == mThresholdSetsTable) {
            row = table.getSelectedRow();

            if(row >= 0) {
              String name = (String)table.getModel().getValueAt(row, 0);
              editThresholdSet(mThdCfgManager.getThresholdConfigurationByName(name));
            }
          }
        }

        if(tmpSource instanceof ExceptionTreeNode) {
          ExceptionTreeNode tmpNode = (ExceptionTreeNode)tmpSource;
          if(tmpNode.getClassID() == THRESHOLDLEAFID) {
            editThresholdSet((ThresholdConfigurationModel)tmpNode.getUserObject());
          }
        }

      } else if(ac.equalsIgnoreCase("copy")) {
        new MessageBox(ExceptionMain.this).showMessageBox(1, 1, "This funktion isn't implemented yet.");
      } else if(ac.equalsIgnoreCase("delete")) {
        // Deletes the same way edit chooses its target, with a confirmation inside
        // removeThresholdSet.
        Object tmpSource = getNodeOrTableWithFocus();

        if(tmpSource instanceof JTable) {
          JTable table = (JTable)tmpSource;

          if(table == mThresholdsTable) {
            new MessageBox(ExceptionMain.this).showMessageBox(1, 1, "This funktion isn't implemented yet.");
          } else if(table == mThresholdSetsTable) {
            row = table.getSelectedRow();

            if(row >= 0) {
              removeThresholdSet((String)table.getModel().getValueAt(row, 0));
            }
          }
        }

        if(tmpSource instanceof ExceptionTreeNode) {
          ExceptionTreeNode tmpNode = (ExceptionTreeNode)tmpSource;
          if(tmpNode.getClassID() == THRESHOLDLEAFID) {
            removeThresholdSet(((ThresholdConfigurationModel)tmpNode.getUserObject()).getThresholdName());
          }
        }
      } else if(ac.equalsIgnoreCase("export")) {
        new MessageBox(ExceptionMain.this).showMessageBox(1, 1, "This funktion isn't implemented yet.");
      } else if(ac.equalsIgnoreCase("properties")) {
        // Opens the properties dialog for the focused threshold set leaf or for the set selected
        // in the threshold sets table.
        Object tmpSource = getNodeOrTableWithFocus();
        ThresholdConfigurationModel data = null;

        if(tmpSource instanceof ExceptionTreeNode) {
          ExceptionTreeNode tmpNode = (ExceptionTreeNode)tmpSource;

          if(tmpNode.getClassID() == THRESHOLDLEAFID) {
            data = (ThresholdConfigurationModel)tmpNode.getUserObject();
            showThresholdSetPropertiesDialog(data);
          }
        } else if(tmpSource instanceof JTable) {
          JTable table = (JTable)tmpSource;

          if(table == mThresholdSetsTable) {
            row = table.getSelectedRow();

            if(row >= 0) {
              String name = (String)table.getModel().getValueAt(row, 0);
              data = mThdCfgManager.getThresholdConfigurationByName(name);
              showThresholdSetPropertiesDialog(data);
            }
          }
        }
      } else if(ac.equalsIgnoreCase("active")) {
        new MessageBox(ExceptionMain.this).showMessageBox(1, 1, "This funktion isn't implemented yet.");
      } else if(ac.equalsIgnoreCase("inactive")) {
        new MessageBox(ExceptionMain.this).showMessageBox(1, 1, "This funktion isn't implemented yet.");
      }
    }

    /**
     * Untersucht, ob eine JTable oder der Knoten in der TreeView den
     * Fokus hat. Ein nicht gefundes Objekt hat null als Rueckgabewert.
     * 
     * @return Das Objekt, welches den Focus hält
     */
    private Object getNodeOrTableWithFocus() {
      TreePath path = null;
      // Returns the selected node's ExceptionTreeNode when the tree has focus, the table itself
      // when a table has focus, and null otherwise, including a focused tree without selection.
      Component c = SwingUtilities.findFocusOwner(getRootPane());

      if(c instanceof JTree) {
        path = ((JTree)c).getSelectionPath();
        if(path != null) {
          return (ExceptionTreeNode)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
        }
      } else if(c instanceof JTable) {
        return (JTable)c;
      }

      return null;
    }

    /**
     * Entfernt nach Rueckfrage den Schwellwertsatz und aktualisiert
     * Baum und Tabelle.
     * 
     * @param	excThrdSet welcher Schwellwertsatz soll entfernt werden
     */
    private boolean removeThresholdSet(String excThrdSet) {
      boolean returnValue = false;
      // Only a reply of 0 deletes; tree and table are then rebuilt and true is returned, while a
      // failed delete is reported and returns false.
      int reply = new MessageBox(ExceptionMain.this).showMessageBox(7, 3, XPerNLS.DELETE_THE_SELECTED_THRESHOLDSET);

      if(reply == 0) {
        try{
          mThdCfgManager.deleteThresholdObject(excThrdSet);
          updateTreeViewThrdConfigurations();
          updateThdSetsTable();
          returnValue = true;
        } catch (Exception e) {
          handleExceptionPublic(e);
        }
      }

      return returnValue;
    }

    /**
     * Zeigt den Threshold Configurator für den gegebenen -Model- an.
     * 
     * @param		model der Schwellwertsatz, der bearbeitet werden soll.
     */
    private void editThresholdSet(ThresholdConfigurationModel model) {
      // The window model, made from a fixed title and the set's name, is the lookup key: an open
      // window for the same set is shown, restored and raised instead of opening a second one.
      SimpleUIDModel configWinModel = new SimpleUIDModel( "Threshold Set Configuration", model.getThresholdName());
      configWinModel.setHelpID("excep_thresholdSetCfgWin");
      PMFrame frame = PMFrame.getFrame( configWinModel );

      // Testen, ob das gewünschte Fenster schon offen ist
      if(frame == null) {
        ThresholdConfigurationWindow configWin = new ThresholdConfigurationWindow(configWinModel);

        // Das Fensterobjekt vorbereiten, noch ohne Konfigurationsobjekt.
        if(configWin.setupThresholdConfigWindow()) {
          try {
            // Dann das gewünschte Konfigurationsobjekt setzen
            configWin.setThresholdObject(mThdCfgManager, model);
            configWin.show();
          } catch (Throwable t) {
            handleExceptionPublic(t);
            configWin.dispose();
          }
        }
      } else {
        frame.setVisible(true);
        frame.setState(PMFrame.NORMAL);
        frame.toFront();
      }
    }

    /**
     * Verarbeitet Tastaturereignisse im Baum und in der Schwellwertsatztabelle.
     *
     * @param	e das verarbeitende Event
     */
    public void keyPressed(KeyEvent e) {
      // In the tree, Delete removes and Enter edits the selected threshold set leaf; other nodes
      // are ignored. This assumes the tree has a selection.
      if(e.getSource() == getTreeView()) {
        if(e.getKeyCode() == KeyEvent.VK_DELETE) {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent();

          if(node == null) {
            return;
          }

          ExceptionTreeNode tmpNode = (ExceptionTreeNode)node.getUserObject();

          if(tmpNode.getClassID() != THRESHOLDLEAFID) {
            return;
          }

          ThresholdConfigurationModel data = (ThresholdConfigurationModel)tmpNode.getUserObject();
          removeThresholdSet(data.getThresholdName());
        } else if(e.getKeyCode() == KeyEvent.VK_ENTER) {
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent();

          if(node == null) {
            return;
          }

          ExceptionTreeNode tmpNode = (ExceptionTreeNode)node.getUserObject();

          if(tmpNode.getClassID() != THRESHOLDLEAFID) {
            return;
          }

          ThresholdConfigurationModel data = (ThresholdConfigurationModel)tmpNode.getUserObject();
          editThresholdSet(data);
        }
      } else if(e.getSource() == getThresholdSetsTable()) {
        if(e.getKeyCode() == KeyEvent.VK_DELETE) {
          int row = getThresholdSetsTable().getSelectedRow();

          if(row < 0) {
            return;
          }

          removeThresholdSet((String)getThresholdSetsTable().getModel().getValueAt(row, 0));
        } else if(e.getKeyCode() == KeyEvent.VK_ENTER) {
          int row = getThresholdSetsTable().getSelectedRow();

          if(row < 0) {
            return;
          }

          String name = (String)getThresholdSetsTable().getModel().getValueAt(row, 0);
          ThresholdConfigurationModel data = mThdCfgManager.getThresholdConfigurationByName(name);

          if(data == null) {
            return;
          } else {
            editThresholdSet(data);
          }
        }
      }
    }

    public void keyReleased(KeyEvent e) {
      // not used
    }

    public void keyTyped(KeyEvent e) {
      // not used
    }
  }

  /**
   * Dieser Event Handler markiert neue Eintraege in den Exception Logs
   * in der Uebersichtstabelle der Subsysteme.
   */
  private class ExceptionLogEventHandler implements EventExceptionLogListener,
      PeriodicExceptionLogListener{
    ExceptionLogEventHandler(){

    }


    /**
     * Ignored; only the variant with a subsystem marks the overview table.
     */
    public void newLogEntries( ArrayList newEntries ) {

    }

    /**
     * Markiert neue Eintraege in der Uebersichtstabelle, wenn der Benutzer
     * das betroffene Log nicht gerade anzeigt.
     */
    public void newLogEntries( Subsystem sub, ArrayList newEntries ) {
      TreePath selectedTreePath = null;
      DefaultMutableTreeNode selectedTreeNode = null;
      ExceptionTreeNode excTN = null;
      boolean event = false;
      boolean periodic = false;
      
      // The entry type is taken from the first element, so the list must not be empty; anything
      // that is not an event entry counts as periodic.
      if(newEntries.get(0) instanceof EventExceptionLogEntry) {
        event = true;
      } else {
        periodic = true;
      }

      // Auswahlknoten im Baum feststellen
      selectedTreePath = getTreeView().getSelectionPath();

      // Erst schauen ob die Basics gegeben sind
      if(selectedTreePath != null) {
        selectedTreeNode = (DefaultMutableTreeNode)(selectedTreePath.getLastPathComponent());
        excTN = (ExceptionTreeNode)selectedTreeNode.getUserObject();

        // Bei ausgewaehlter Wurzel werden beide Log-Tabellen angezeigt,
        // die Uebersicht wird dann nicht markiert.
        if(excTN.getClassID() == ROOTID) {
          return;
        } else if( excTN.getClassID() == EVENTLOGID){
          // Das Event Log wird gerade angezeigt
          if( event ){
            return;
          }
        } else if( excTN.getClassID() == PERIODICLOGID){
          // Das Periodic Log wird gerade angezeigt
          if( periodic ){
            return;
          }
        }
      }

      // On the event dispatch thread the mark is set directly; otherwise a controller Runnable is
      // queued with invokeLater.
      if( SwingUtilities.isEventDispatchThread() ){
        SysOvwTableController.exceptinOccured( (SysOvwTableModel) getSysOverviewTable().getModel(),
                                               sub,
                                               event,
                                               periodic);
      } else {
        SysOvwTableController sotc = null;

        sotc = new SysOvwTableController((SysOvwTableModel) getSysOverviewTable().getModel(),
                                         sub, event, periodic);
        SwingUtilities.invokeLater(sotc);
      }
    }

    public void removedLogEntries( ArrayList removedEntries ) {
    }

    public void changedLogEntries( ArrayList changedEntries ) {
    }

    /**
     * Changed entries are always treated as periodic, so the mark is skipped only while the root
     * or the periodic log node is selected.
     */
    public void changedLogEntries( Subsystem sub, ArrayList changedEntries ){
      TreePath selectedTreePath = null;
      DefaultMutableTreeNode selectedTreeNode = null;
      ExceptionTreeNode excTN = null;

      // Auswahlknoten im Baum feststellen
      selectedTreePath = getTreeView().getSelectionPath();

      // Erst schauen ob die Basics gegeben sind
      if( selectedTreePath != null ){
        selectedTreeNode = (DefaultMutableTreeNode) ( selectedTreePath.getLastPathComponent()  );
        excTN = (ExceptionTreeNode) selectedTreeNode.getUserObject();

        // Wird das Periodic Log angezeigt, wird die Uebersicht nicht markiert.
        if( excTN.getClassID() == ROOTID ){
          return;
        } else if( excTN.getClassID() == PERIODICLOGID ){
          return;
        }
      }

      if( SwingUtilities.isEventDispatchThread() ){
        SysOvwTableController.exceptinOccured( (SysOvwTableModel) getSysOverviewTable().getModel(),
                                               sub,
                                               false,
                                               true);
      } else {
        SysOvwTableController sotc = null;

        sotc = new SysOvwTableController((SysOvwTableModel) getSysOverviewTable().getModel(),
                                         sub, false, true);
        SwingUtilities.invokeLater(sotc);
      }
    }
  }

  /**
   * Event Handler fuer die Baumansicht
   */
  private class TreeSelectionHandler implements TreeSelectionListener{
    TreeSelectionHandler(){

    }

    /**
     * Returns a JScrollPane with the given table.
     * @param table die einzubettende Tabelle
     * @return JScrollPane mit der Tabelle
     */
    private Component createTableScroller( JTable table ){
      // Chains focus tree, table, overview table. The cached table is moved into a new scroll pane
      // each time; a Swing component has one parent, so the previous pane loses it.
      JScrollPane sp = null;
      getTreeView().setNextFocusableComponent( table );
      table.setNextFocusableComponent( getSysOverviewTable() );
      sp = new JScrollPane( table );
      sp.getViewport().setBackground( table.getBackground() );
      return sp;
    }

    /**
     * Returns a JScrollPane with the given list.
     * @param list die einzubettende Liste
     * @return JScrollPane mit der Liste
     */
    private Component createListScroller( JList list ){
      JScrollPane sp = null;
      getTreeView().setNextFocusableComponent( list );
      list.setNextFocusableComponent( getSysOverviewTable() );
      sp = new JScrollPane( list );
      sp.getViewport().setBackground( list.getBackground() );
      return sp;
    }

    /**
     * Liefert das Hauptpanel fuer die Events-Logs zurueck.
     * 
     * @return das Hauptpanel in einem Split-Pane
     */
    private Component createSplittedRootPane(){
      // Event log on top and periodic log below, each with a title label; the divider uses the
      // stored slider position or 250, and focus runs tree, event log, periodic log, overview
      // table.
      JSplitPane splitPane = new JSplitPane();
      JPanel panel = null;
      Integer splitPanePos = null;

      splitPane.setName("Exception Processing root panel");

      splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

      panel = new JPanel();

      panel.setName("Event Log panel");
      panel.setLayout( new BorderLayout() );
      JLabel logName = new JLabel( ExceptionMainNLS.EVENT_EXCEPTION_LOG );
      logName.setBorder( BorderFactory.createEmptyBorder( 1, 5, 1, 0));
      panel.add( logName, BorderLayout.NORTH);
      panel.add( createTableScroller( getEventLogTable() ), BorderLayout.CENTER);

      splitPane.setTopComponent(panel);

      panel = new JPanel();
      panel.setName("Periodic Log panel");
      panel.setLayout( new BorderLayout() );
      logName = new JLabel( ExceptionMainNLS.PERIODIC_EXCEPTION_LOG  );
      logName.setBorder( BorderFactory.createEmptyBorder( 1, 5, 1, 0));
      panel.add( logName, BorderLayout.NORTH);
      panel.add( createTableScroller( getPeriodicLogTable() ), BorderLayout.CENTER);

      splitPane.setBottomComponent(panel);

      splitPanePos = (Integer) PersistenceHandler.getPersistentObject( getFrameKey().getPersistencyKey(),
                     KEYROOTPANESLIDER );
      if( splitPanePos != null ){
        splitPane.setDividerLocation( splitPanePos.intValue() );
      }else{
        splitPane.setDividerLocation(250);
      }

      getTreeView().setNextFocusableComponent( getEventLogTable() );
      getEventLogTable().setNextFocusableComponent( getPeriodicLogTable() );
      getPeriodicLogTable().setNextFocusableComponent( getSysOverviewTable() );

      return splitPane;
    }

    public void valueChanged(TreeSelectionEvent e) {
      TreePath path2Select = null;
      Component contentComponent = null;

      TraceRouter.println(1024, 5,
                          "TreeSelectionHandler.valueChanged");
      TraceRouter.println(1024, 5,
                          "   Old Path: " + e.getOldLeadSelectionPath());
      TraceRouter.println(1024, 5,
                          "   New Path: " + e.getNewLeadSelectionPath());

      // When leaving the root node, the inner divider of its log split pane is saved, because the
      // right component is still that pane at this point.
      path2Select = e.getOldLeadSelectionPath();

      if((path2Select != null) &&
         (((ExceptionTreeNode)((DefaultMutableTreeNode)path2Select.getLastPathComponent()).getUserObject()).getClassID() == ROOTID) )
      {
        JSplitPane tmp = (JSplitPane) getSplitContentPane().getRightComponent();
        PersistenceHandler.setPersistentObject(getFrameKey().getPersistencyKey(),
                                               KEYROOTPANESLIDER,
                                               new Integer( tmp.getDividerLocation() ));
      }

      path2Select = e.getNewLeadSelectionPath();
      ExceptionTreeNode excTN = null;

      if(path2Select != null) {
        excTN = (ExceptionTreeNode)((DefaultMutableTreeNode)path2Select.getLastPathComponent()).getUserObject();

        // Menu and toolbar are updated before the new panel is installed.
        showNewMenu(excTN.getClassID());

        switch(excTN.getClassID()) {
          case ROOTID: // Exception Processing
            contentComponent = createSplittedRootPane();
            break;

          case EVENTROOTID: // Event Exception Processing
            contentComponent = createListScroller(getEventProcList());
            break;

          case EVENTEXCEPTIONSID: // Event Exceptions
            contentComponent = createTableScroller( getEventStatusTable() );
            break;

          case EVENTLOGID: // Event Exception Log
            contentComponent = createTableScroller( getEventLogTable() );
            break;

          case PERIODICROOTID: // Periodic Exception Processing
            contentComponent = createListScroller(getPeriodicProcList());
            break;

          case THRESHOLDROOTID: // Schwellwertsaetze
            contentComponent = createTableScroller( getThresholdSetsTable() );
            break;

          case THRESHOLDLEAFID: // Schwellwertsatz
            contentComponent = createTableScroller( getThresholdsTable() );
            break;

          case PERIODICLOGID: // Periodic Exception Log
            contentComponent = createTableScroller( getPeriodicLogTable() );
            break;
        }

        // Any class ID without a case gets the placeholder label.
        if( contentComponent == null ){
          contentComponent = new JLabel(ExceptionMainNLS.NO_PANEL_AVAILABLE);
        }

        // Das zum neuen Knoten gehoerende Panel anzeigen und die
        // Teilerposition beibehalten.
        int oldPos = getSplitContentPane().getDividerLocation();
        // Keeps the tree width: the divider location read before swapping the right component is
        // applied again afterwards.
        getSplitContentPane().setRightComponent( contentComponent);
        getSplitContentPane().setDividerLocation( oldPos );

        getSplitContentPane().revalidate();

        // The popup is chosen again for the new selection and focus.
        mEventHandler.setSelectedMenu();

        // Clears the new-exception marks for whatever is now visible: both for the root, event
        // only for the event log, periodic only for the periodic log; off the event dispatch
        // thread the clearing is queued as a Runnable.
        if( SwingUtilities.isEventDispatchThread() ){
          if( excTN.getClassID() == ROOTID ) {
            SysOvwTableController.clearExceptionOccuredIcons( (SysOvwTableModel)
                getSysOverviewTable().getModel(), true, true );
          } else if( excTN.getClassID() == EVENTLOGID ){
            SysOvwTableController.clearExceptionOccuredIcons( (SysOvwTableModel)
                getSysOverviewTable().getModel(), true, false );
          } else if( excTN.getClassID() == PERIODICLOGID ){
            SysOvwTableController.clearExceptionOccuredIcons( (SysOvwTableModel)
                getSysOverviewTable().getModel(), false, true );
          }
        } else {
          if( excTN.getClassID() == ROOTID ) {
            SwingUtilities.invokeLater(new SysOvwTableController((SysOvwTableModel) getSysOverviewTable().getModel(), true, true));
          } else if( excTN.getClassID() == EVENTLOGID){
            SwingUtilities.invokeLater(new SysOvwTableController((SysOvwTableModel) getSysOverviewTable().getModel(), true, false));
          } else if( excTN.getClassID() == PERIODICLOGID){
            SwingUtilities.invokeLater(new SysOvwTableController((SysOvwTableModel) getSysOverviewTable().getModel(), false, true));
          }
        }
      }
    }
  }

  /**
   * TreeNode-Renderer fuer den Baum mir den Exceptions.
   */
  private class TreeNodeRenderer extends DefaultTreeCellRenderer {
    private TreeNodeRenderer(){

    }

    public Component getTreeCellRendererComponent(JTree tree,
        Object value,
        boolean sel,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus) {
      // The default renderer supplies colours and selection look; text and icon are then replaced
      // from the node's ExceptionTreeNode, and a node without one, which fails the cast, shows
      // "???".
      JLabel tempLabel= (JLabel)super.getTreeCellRendererComponent(tree, value, sel,
                        expanded, leaf, row,
                        hasFocus);
      ExceptionTreeNode userObject = null;
      try {
        userObject = ((ExceptionTreeNode)((DefaultMutableTreeNode)value).getUserObject());
        tempLabel.setText(userObject.getClassText());
        tempLabel.setIcon(userObject.getClassIcon( expanded ));
      } catch (Exception e) {
        tempLabel.setText("???");
      }

      return tempLabel;
    }
  }
}

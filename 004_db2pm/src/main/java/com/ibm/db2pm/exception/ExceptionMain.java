/*
 * Swing frame that shows and controls exception processing for one or more monitored subsystems. A
 * tree on the left picks the panel shown on the right: event exception status, the event and
 * periodic logs, threshold sets or the thresholds of one set. Under both sits a table with one row
 * of processing status per subsystem. initialize loads the XML menu and toolbar definition, builds
 * the layout through lazy getters, and registers listeners on the exception controller, its two
 * logs and the threshold manager; dispose removes them and saves dividers, table settings, the
 * selected row and node collapse states under the frame's persistency key. Controller and log
 * callbacks reach Swing through SysOvwTableController and SwingSafeCode runnables. EventHandler
 * routes user input, and TreeSelectionHandler swaps the right panel and menus.
 */
package com.ibm.db2pm.exception;

import com.ibm.db2pm.exception.config.ThresholdConfigurationWindow;
import com.ibm.db2pm.exception.config.ThresholdSetPropertiesDialog;
import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.controller.ExceptionControllerListener;
import com.ibm.db2pm.exception.details.EventExceptionDetailsDlg;
import com.ibm.db2pm.exception.details.PeriodicExceptionHistory;
import com.ibm.db2pm.exception.details.ZOSPeriodicExceptionThreadIdentity;
import com.ibm.db2pm.exception.model.PeriodicExceptionCounterTable;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelListener;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.exception.model.XPerNLS;
import com.ibm.db2pm.exception.model.log.CONST_LogRecKeys;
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
import com.ibm.db2pm.hostconnection.exception.PeriodicLogRecord;
import com.ibm.db2pm.hostconnection.exception.ProcessingStatus;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderListener;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ExceptionMain extends CommonPMFrame
{
	/**
	 * Keys stored under the frame key through PersistenceHandler. dispose writes them and the lazy
	 * getters, doTreeNodePersistency, windowOpened and createSplittedRootPane read them back, so a
	 * renamed key silently drops the saved layout.
	 */
	private static final String KEYROOTSPLITLOCATION = "rootSplitLocation"; //$NON-NLS-1$
	private static final String KEYMAINLOCATION = "mainSplitLocation"; //$NON-NLS-1$
	private static final String KEYROOTCOLLAPSED = "rootCollapsed"; //$NON-NLS-1$
	private static final String KEYEROOTCOLLAPSED = "eventRootCollapsed"; //$NON-NLS-1$
	private static final String KEYPROOTCOLLAPSED = "periodicRootCollapsed"; //$NON-NLS-1$
	private static final String KEYTHRESHCOLLAPSED = "thresholdCollapsed"; //$NON-NLS-1$
	private static final String KEYELOGTBLSETTINGS = "eventLogTableSettings"; //$NON-NLS-1$
	private static final String KEYPLOGTBLSETTINGS = "periodicLogTableSettings"; //$NON-NLS-1$
	private static final String KEYROOTPANESLIDER = "rootSliderLocation"; //$NON-NLS-1$
	private static final String KEYSELECTEDTREEPOS = "selectedTreeItem"; //$NON-NLS-1$
	private static final String KEYTHRESTBLSETTINGS = "thresholdTableSettings"; //$NON-NLS-1$
	
	private static final String XMLFILENAME = "DGOKPERX"; //$NON-NLS-1$

	/* static key IDs for tree nodes */
	private static final int ROOTID = 1;
	/**
	 * Class IDs of the tree nodes.
	 */
	private static final int EVENTROOTID = 20;
	/**
	 * Each class ID is stored in an ExceptionTreeNode and dispatched on by activatePressed,
	 * showNewMenu, updateToolbar, getClassText, getClassIcon and TreeSelectionHandler, so the
	 * values must stay distinct. THRESHOLDLEAFID is the only ID given to several nodes, one leaf
	 * per threshold set; the others each mark a single fixed node built in getTreeView.
	 */
	private static final int EVENTEXCEPTIONSID = 21;
	private static final int EVENTLOGID = 22;
	private static final int PERIODICROOTID = 30;
	private static final int THRESHOLDROOTID = 31;
	private static final int THRESHOLDLEAFID = 32;
	private static final int PERIODICLOGID = 33;

	/**
	 * tree to hold the direct child nodes of this item
	 */
	private JTree mTreeView = null;
	
	/**
	 * split pane holding the tree view and the content panel
	 */
	private JSplitPane mSplitContentPane = null;

	/**
	 * Built once by getEventLogTable during initialize. Its model is also registered on the
	 * controller's event log, so dispose must remove that handler before the frame goes away.
	 */
	private JTable mEventLogTable = null;
	/**
	 * Counterpart of mEventLogTable for the periodic log. Its model is registered on the periodic
	 * log in initialize and removed in dispose.
	 */
	private JTable mPeriodicLogTable = null;
	/**
	 * Table of event counters against subsystems. Its columns are managed by StatusTableModel
	 * rather than created from the model.
	 */
	private JTable mEventExceptionTable = null;
	/**
	 * Lists every threshold set of the manager. It stays null until the threshold root node is
	 * first shown, so dispose saves its settings only when it exists.
	 */
	private JTable mThresholdSetsTable = null;
	/**
	 * One renderer shared by both process lists; whichever list getter runs first creates it.
	 */
	private ExceptionMainListCellRenderer mListCellRenderer = null;
	private IconCellRenderer mIconCellRenderer = null;
	/**
	 * Never null after construction because every constructor rejects a null controller. Status
	 * queries, both logs and the user notifier all come from it.
	 */
	private ExceptionController mExceptionController = null;
	/**
	 * Created on demand by getExceptionControllerHandler. dispose unregisters it from the
	 * controller before clearing the field.
	 */
	private ExceptionControllerHandler mExcCtrlHandler = null;
	
	/**
	 * XML tree loaded in initialize. EventHandler's constructor reads its popup menus from it and
	 * initialize reads the platform's menu bar and toolbar, so it must be loaded before either.
	 */
	private com.ibm.db2pm.services.model.xml.tree.Root
		mXPerXmlFile = null;
	/**
	 * Name of the platform element looked up in the XML tree; while null, initialize uses the zos
	 * element.
	 */
	private String
		mOperatingSystem = null;

	/**
	 * Shared manager obtained from getInstance. It supplies the threshold sets for the tree and
	 * tables, and mThdCfgListener is registered on it.
	 */
	private ThresholdConfigurationModelManager mThdCfgManager = null;
	/**
	 * Hands the threshold manager's changes to the event handler as the commands it reads.
	 */
	private ThresholdConfigurationModelListener mThdCfgListener = new ThresholdConfigurationModelListener() {
		public void thresholdSetAdded(ThresholdConfigurationModel aSet) { changed("Threshold inserted", aSet); }
		public void thresholdSetChanged(ThresholdConfigurationModel aSet) { changed("Threshold updated", aSet); }
		public void thresholdSetRemoved(ThresholdConfigurationModel aSet) { changed("Threshold deleted", aSet); }
		private void changed(String aCommand, ThresholdConfigurationModel aSet) {
			mEventHandler.actionPerformed(new ActionEvent(aSet.getThresholdName(), 0, aCommand));
		}
	};
	/**
	 * Icons loaded once by loadImages before any component is built. If one resource fails to
	 * load, loadImages stops at it and every icon after it stays null.
	 */
	private ImageIcon mIconOpenedFolder = null;
	private ImageIcon mIconClosedFolder = null;
	private ImageIcon mIconStandardLeaf = null;
	private ImageIcon mIconOn = null;
	private ImageIcon mIconOff = null;
	private ImageIcon mIconEventException = null;
	private ImageIcon mIconPeriodicException = null;
	private ImageIcon mIconEventExceptionLog = null;
	private ImageIcon mIconPeriodicExceptionLog = null;
	private ImageIcon mIconExceptionStarted = null;
	private ImageIcon mIconExceptionStopped = null;
	private ImageIcon mIconNewExceptionOccured = null;
	private ImageIcon mIconActive = null;
	private ImageIcon mIconInactive = null;
	/**
	 * Read only by getClassIcon, where it is ORed with a non-empty list of connected subsystems.
	 */
	private boolean mIsConnected = false;
	/**
	 * Started flags for the two kinds of processing. updateToolbar uses them to enable either
	 * activate or deactivate, and getClassIcon to pick the running icon for the event and periodic
	 * roots.
	 */
	private boolean mIsEventStarted = false;
	private boolean mIsPeriodicStarted = false;
	/**
	 * When set, getClassIcon shows the new-exception icon instead of the started icon on a running
	 * root node.
	 */
	private boolean mNewException = false;

	/**
	 * Model of the newest table built by getThresholdsTable; each call replaces it.
	 */
	private SimpleTableModel mOverViewTableModel = null;
	/**
	 * Rebuilt on every call of getThresholdsTable, so it always points at the table currently
	 * shown for a threshold set leaf.
	 */
	private JTable mThresholdsTable = null;
	/**
	 * Set to true only as the last step of a successful initialize. dispose uses it to decide
	 * whether there are listeners to remove and layout to save.
	 */
	private boolean mIsInitialized = false;
	/**
	 * When non-null, the frame works on this single subsystem: the overview table gets one row,
	 * the activation dialog is offered only this subsystem, and direct start and stop act on it.
	 */
	private Subsystem mSingleSubsystem = null;
  /**
   * Interval handed to startPeriodicProcessing when a threshold set leaf starts periodic
   * processing directly.
   */
  private int mIntervalForExceptionProcessng = 60;
	/**
	 * Single handler for action, focus, mouse and window events. Each lazy getter registers it on
	 * the component it builds, so it must exist before the first getter runs.
	 */
	private EventHandler mEventHandler = null;
	/**
	 * Frame-level log listener registered on both the event and the periodic log; it marks new
	 * exceptions in the overview table.
	 */
	private ExceptionLogEventHandler mExcLogHandler = null;
	private Hashtable mXPerCtrlTable = null;

	/**
	 * Vertical split with the tree/content split on top and the subsystem overview below.
	 */
	private JSplitPane mRootSplitPane = null;
	private JTable mSysOvwTable = null;
	/**
	 * Lists shown for the event and periodic root nodes. Their entries are the XPerNLS constants
	 * themselves, which the list renderer compares by identity.
	 */
	private JList mEventProcList, mPeriodicProcList;
	/**
	 * Kept so showEventLogTable and showPerExcLogTable can select these nodes without searching
	 * the tree.
	 */
	private DefaultMutableTreeNode mEventLogTreeNode = null;
	private DefaultMutableTreeNode mPeriodicLogTreeNode = null;
	
  /**
   * Tracks whether the frame is the active window; only windowActivated and windowDeactivated
   * change it.
   */
  private boolean mIsWinActive = false;

	/**
	 * working constructor.
	 * @param aFrameKey
	 * @param aController
	 */
	public ExceptionMain(ExceptionMainFrameKey aFrameKey, ExceptionController aController)
	{
		// The frame key passes to the superclass first; getFrameKey later supplies the persistency
		// key and, for a single-subsystem frame, the subsystem.
		super(aFrameKey);
		// The controller is checked before initialize because initialize and nearly every lazy
		// getter dereference it.
		if (aController == null)
			throw new IllegalArgumentException("The controller can't be null");
		mExceptionController = aController;
		// initialize builds the whole frame; if it fails it disposes the frame itself, so the
		// constructor still returns an object.
		initialize();
	}

	/**
	 * @param aFrameKey
	 * @param aController
	 * @param aSysInfo
	 */
	public ExceptionMain(ExceptionMainFrameKey aFrameKey, ExceptionController aController, HashMap aSysInfo)
	{
		super(aFrameKey);
		if (aController == null)
			throw new IllegalArgumentException("The controller can't be null");
		mExceptionController = aController;
		// System info is stored before initialize so the activation dialogs and the thread details
		// title can read it.
		setSystemInfo(aSysInfo);
		initialize();
	}

	/**
	 * Constructor with a root frame.
	 * 
	 * @param aRootFrame
	 * @param aFrameKey
	 * @param aController
	 */
	public ExceptionMain(PMFrame aRootFrame, ExceptionMainFrameKey aFrameKey, ExceptionController aController)
	{
		super(aRootFrame, aFrameKey);
		if (aController == null)
			throw new IllegalArgumentException("The controller can't be null");
		mExceptionController = aController;
		// Same order as the other constructors: validate, store the controller, then build.
		initialize();
	}

	/**
	 * Constructor with a root frame.
	 * 
	 * @param aRootFrame
	 * @param aFrameKey
	 * @param aController
	 * @param aSysInfo
	 */
	public ExceptionMain(PMFrame aRootFrame, ExceptionMainFrameKey aFrameKey, ExceptionController aController, HashMap aSysInfo)
	{
		super(aRootFrame, aFrameKey);
		if (aController == null)
			throw new IllegalArgumentException("The controller can't be null");
		mExceptionController = aController;
		// setSystemInfo runs before initialize here as well, for the same reason as in the
		// two-argument variant.
		setSystemInfo(aSysInfo);
		initialize();
	}

	/**
	 * Only traces the event's source, source class and command at trace level 5; it changes no
	 * state.
	 */
	public void aactionPerformed(ActionEvent aEvent)
	{
		TraceRouter.println(1024L, 5,
													"ExceptionMain.actionPerformed(ActionEvent)");
		TraceRouter.println(1024L, 5,
												"Source: " + aEvent.getSource());
		TraceRouter.println(1024L, 5, 
												"Source Class: " + aEvent.getSource().getClass().getName());
		TraceRouter.println(1024L, 5,
												"ActionCommand: " + aEvent.getActionCommand());
	}
	
	/**
	 * general method for activation of event or periodic exception processing
	 * 
	 * @param e
	 */
	private void activatePressed(ActionEvent e)
	{
		// The current tree selection decides what activation means. The selection path is read
		// directly, so this handler expects a node to be selected.
		Object selectedObject = null;
		
		selectedObject = 
				getTreeView().getSelectionPath().getLastPathComponent();
		if (selectedObject instanceof DefaultMutableTreeNode) {
			Object userObject = null;
			ExceptionTreeNode excTreeNode = null;
			
			userObject = ((DefaultMutableTreeNode)selectedObject).getUserObject();
			if (userObject instanceof ExceptionTreeNode) {
				
				excTreeNode = (ExceptionTreeNode)userObject;
				// Folder-like nodes open the activation dialog for all candidate subsystems, the
				// event root starts event processing at once, and a threshold set leaf starts
				// periodic processing with that set. The log nodes fall through and nothing
				// happens.
				switch (excTreeNode.getClassID()) {
				
					case ROOTID:
					case EVENTEXCEPTIONSID:
					case PERIODICROOTID:
					case THRESHOLDROOTID:
						showExceptionProcessingActivationDialog();
						break;
					case EVENTROOTID: /* direct activate/deactivate */
							startEventExceptionDirectly();
							break;
					case THRESHOLDLEAFID:
							startPeriodicExceptionDirectly();
							break;
				}
			}
		}
	}

	/**
	 * Writes a fixed marker line to the trace at level 5 and does nothing else.
	 */
	public void bbreakPoint()
	{
		TraceRouter.println(1024L, 5, "BreakPoint");
	}

	/**
	 * deactivates event or periodic exception processing
	 * 
	 * @param e
	 */
	private void deactivatePressed(ActionEvent e)
	{
		Object selectedObject = null;
		
		// As in activatePressed, the selected tree node decides what deactivation means.
		selectedObject = 
				getTreeView().getSelectionPath().getLastPathComponent();
		if (selectedObject instanceof DefaultMutableTreeNode) {
			Object userObject = null;
			ExceptionTreeNode excTreeNode = null;
			
			userObject = ((DefaultMutableTreeNode)selectedObject).getUserObject();
			if (userObject instanceof ExceptionTreeNode) {
				excTreeNode = (ExceptionTreeNode)userObject;
				// Folder-like nodes open the same activation dialog, where processing can also be
				// stopped. Only the event root stops directly, and only for a single-subsystem
				// frame; other nodes do nothing here.
				switch (excTreeNode.getClassID()) {
					case ROOTID:
					case EVENTEXCEPTIONSID:
					case PERIODICROOTID:
					case THRESHOLDROOTID:
						showExceptionProcessingActivationDialog();
						break;
					case EVENTROOTID: /* direct activate/deactivate */
						
						if (mSingleSubsystem != null){
							stopEventExceptionDirectly();						
						}
						break;
				}
			}
		}
	}
	
	/**
	 * does clean up work if the frame should be disposed
	 */
	public void dispose()
	{
		// The threshold manager listener is registered early in initialize, so it is removed
		// whenever the manager is set.
		if (mThdCfgManager != null)
			mThdCfgManager.removeListener(mThdCfgListener);
		// Apart from that, only a frame that finished initialize has listeners to remove and
		// layout to save. initialize calls dispose after a failure, and this guard keeps that
		// call away from listeners and tables that were never registered or built.
		if (mIsInitialized) {
			
			// Listeners are removed in the same pairs initialize added them: the frame's log
			// handler and each table model's handler on each of the two logs.
			mExceptionController.getEventExceptionLog().removeListener(mExcLogHandler);
			// the table model is a listener of the log
			mExceptionController.getEventExceptionLog().removeListener(((EventLogTableModel)getEventLogTable().getModel())
																		.getEventLogEventHandler());
			mExceptionController.getPeriodicExceptionLog().removeListener(mExcLogHandler);
			mExceptionController.getPeriodicExceptionLog().
								removeListener(((PeriodicLogTableModel)getPeriodicLogTable().getModel()).getPeriodicLogEventHandler());
			// Removes the controller handler registered in initialize so status callbacks no
			// longer reach this frame.
			mExceptionController.removeListener(getExceptionControllerHandler());
			removeActionListener(mEventHandler);
			removeFocusListener(mEventHandler);
			removeWindowListener(mEventHandler);
			// The notifier's window handler was added in initialize and is removed here to match.
			removeWindowListener(mExceptionController
													.getExceptionToUserNotifier()
													.getWindowEventHandler());
			
			// All values below are stored under this key so the next frame with the same key
			// restores them.
			String persKey = getFrameKey().getPersistencyKey();
			// Read before anything else changes the selection; the root pane slider can only be
			// saved while the root node is selected.
			TreePath leadPath = getTreeView().getLeadSelectionPath();
			
			// Divider positions saved here are read back in getRootSplitPane and
			// getSplitContentPane.
			PersistenceHandler.setPersistentObject(
					persKey, KEYROOTSPLITLOCATION, 
					new Integer(getRootSplitPane().getDividerLocation()));
			PersistenceHandler.setPersistentObject(
			 	 persKey, KEYMAINLOCATION,
			 	 new Integer(getSplitContentPane().getDividerLocation()));
			// Only while the root node is selected is the right component the JSplitPane built by
			// createSplittedRootPane; for any other node the cast below would fail, so the slider
			// is saved only in that case.
			if (leadPath != null) {
				
				ExceptionTreeNode classObj = null;			
				classObj = 
							 (ExceptionTreeNode)((DefaultMutableTreeNode)leadPath.getLastPathComponent()).getUserObject();
				if (classObj.getClassID() == ROOTID) {
					JSplitPane rSplitPane = (JSplitPane)getSplitContentPane().getRightComponent();
					PersistenceHandler.setPersistentObject(
							getFrameKey().getPersistencyKey(), KEYROOTPANESLIDER,
							new Integer(rSplitPane.getDividerLocation()));
				}
			}
			
			// Table settings are saved only for tables that were built; calling a getter here
			// would create a table just to save its defaults.
			if (mEventLogTable != null)		
				PersistenceHandler.setPersistentObject(
                        persKey,
            KEYELOGTBLSETTINGS,
            ((SimpleTableModel)mEventLogTable.getModel()).getTableSettings());
			if (mPeriodicLogTable != null)
				PersistenceHandler.setPersistentObject(
                        persKey,
            KEYPLOGTBLSETTINGS,
            ((SimpleTableModel)mPeriodicLogTable.getModel()).getTableSettings());	
			
			// The threshold sets table exists only if the threshold root was shown during this
			// session.
			if (mThresholdSetsTable != null) {
				PersistenceHandler.setPersistentObject(
					persKey, KEYTHRESTBLSETTINGS,
														((SimpleTableModel)mThresholdSetsTable.getModel()).getTableSettings());
			}
		
			
			// With nothing selected, getSelectionRows yields no first element and the index fails;
			// the catch turns that into a trace line so the rest of dispose still runs.
			try {
				PersistenceHandler.setPersistentObject(
          								persKey, KEYSELECTEDTREEPOS,
          								new Integer(getTreeView().getSelectionRows()[0]));
			} catch (Exception eAny) {
				TraceRouter.println(1024L, 1, "Exception in ExceptionMain.dispose(): " + eAny);
			}
						
			persKey = null;
			mExcCtrlHandler = null;
			// Collapse states are saved while the tree is still intact, before the XML tree
			// reference is dropped.
			doTreeNodePersistency(false);
			mXPerXmlFile = null;
		}
		// Runs in every case, also after a failed initialize, so the window itself is always
		// released.
		super.dispose();
	}
	
	/**
	 * Restores (true) or saves (false) the collapsed state of the event root, threshold root,
	 * periodic root and root, each under its own key; a missing saved value restores the node
	 * expanded. It calls getTreeView while getTreeView is still building, which works because
	 * mTreeView is assigned before this runs. The root comes last, so its saved state wins:
	 * expanding a child also expands its ancestors, and a saved collapsed root then hides them all
	 * again.
	 */
	private void doTreeNodePersistency(boolean aIsRestoreProcess)
	{
		String persKey = getFrameKey().getPersistencyKey();
		boolean isExpaned = false;
		TreeNode pathList[] = null;
		ExceptionTreeNode classObj = null;
		
		
		// event root
		classObj = getTreeNodeWithID(EVENTROOTID);
		if (classObj != null) {
			pathList = classObj.getTreeNode().getPath();
			if (aIsRestoreProcess) {
				Boolean isCollapsed = (Boolean)PersistenceHandler
																		.getPersistentObject(persKey, 
																												 KEYEROOTCOLLAPSED);
				// A node never saved before, for example on a first start, is expanded.
				if (isCollapsed == null)
					isCollapsed = Boolean.FALSE;
				if (isCollapsed.booleanValue())
					getTreeView().collapsePath(new TreePath(pathList));
				else
					getTreeView().expandPath(new TreePath(pathList));
			} else {
				// The value stored is JTree.isCollapsed itself, so true means collapsed; a
				// collapsed event root stores TRUE under KEYEROOTCOLLAPSED.
				isExpaned = getTreeView().isCollapsed(new TreePath(pathList));
				if (isExpaned)
					PersistenceHandler.setPersistentObject(persKey, 
																								 KEYEROOTCOLLAPSED, Boolean.TRUE);
				else
					PersistenceHandler.setPersistentObject(persKey,
																								 KEYEROOTCOLLAPSED, Boolean.FALSE);
			}
		}
		
		// threshold sets root
		classObj = getTreeNodeWithID(THRESHOLDROOTID);
		if (classObj != null) {
			pathList = classObj.getTreeNode().getPath();
			if (aIsRestoreProcess) {
				Boolean isCollapsed = (Boolean)PersistenceHandler
																			.getPersistentObject(persKey, KEYTHRESHCOLLAPSED);
				// Same default as for the event root: missing means expanded.
				if (isCollapsed == null)
					isCollapsed = Boolean.FALSE;
					if (isCollapsed.booleanValue())
						getTreeView().collapsePath(new TreePath(pathList));
					else
						getTreeView().expandPath(new TreePath(pathList));
			} else {
				// Stores TRUE for a collapsed threshold root and FALSE otherwise.
				isExpaned = getTreeView().isCollapsed(new TreePath(pathList));
				if (isExpaned)
					PersistenceHandler.setPersistentObject(persKey, 
							 KEYTHRESHCOLLAPSED, Boolean.TRUE);
				else
					PersistenceHandler.setPersistentObject(persKey,
							 KEYTHRESHCOLLAPSED, Boolean.FALSE);
			}
		}
				
		// periodic root
		classObj = getTreeNodeWithID(PERIODICROOTID);
		if (classObj != null) {
			pathList = classObj.getTreeNode().getPath();
			if (aIsRestoreProcess) {
				Boolean isCollapsed = (Boolean)PersistenceHandler
																			.getPersistentObject(persKey, KEYPROOTCOLLAPSED);
				// A missing value again restores the node expanded.
				if (isCollapsed == null)
					isCollapsed = Boolean.FALSE;
					if (isCollapsed.booleanValue())
						getTreeView().collapsePath(new TreePath(pathList));
					else
						getTreeView().expandPath(new TreePath(pathList));
			} else {
				// Stores TRUE for a collapsed periodic root and FALSE otherwise.
				isExpaned = getTreeView().isCollapsed(new TreePath(pathList));
				if (isExpaned)
					PersistenceHandler.setPersistentObject(persKey, 
							 KEYPROOTCOLLAPSED, Boolean.TRUE);
				else
					PersistenceHandler.setPersistentObject(persKey,
							 KEYPROOTCOLLAPSED, Boolean.FALSE);
			}
		}
		
		// root
		classObj = getTreeNodeWithID(ROOTID);
		if (classObj != null) {
			pathList = classObj.getTreeNode().getPath();
			// Processed last so that a saved collapsed root overrides the expansions made for its
			// children above.
			if (aIsRestoreProcess) {
				Boolean isCollapsed = (Boolean)PersistenceHandler.
																				getPersistentObject(persKey, KEYROOTCOLLAPSED);
				if (isCollapsed == null)
					isCollapsed = Boolean.FALSE;
					if (isCollapsed.booleanValue())
						getTreeView().collapsePath(new TreePath(pathList));
					else
						getTreeView().expandPath(new TreePath(pathList));
			} else {
				// Stores TRUE for a collapsed root and FALSE otherwise.
				isExpaned = getTreeView().isCollapsed(new TreePath(pathList));
				if (isExpaned)
					PersistenceHandler.setPersistentObject(persKey, 
																								KEYROOTCOLLAPSED, Boolean.TRUE);
				else
					PersistenceHandler.setPersistentObject(persKey,
																								KEYROOTCOLLAPSED, Boolean.FALSE);
			}
		}
	}
	
	/**
	 * returns the table for event exception processing
	 * 
	 * @return JTable
	 */
	private JTable getEventExceptionTable()
	{
		// Built once and reused. The row set is fixed by StatusTableModel; the columns follow the
		// connected subsystems.
		if (mEventExceptionTable == null) {
			StatusTableModel statusTblModel = null;
			TableColumnModel tblColumnModel = null;
			
			mEventExceptionTable = new JTable();
			mEventExceptionTable.setName("Event Exception Table");
			mEventExceptionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			mEventExceptionTable.setShowGrid(false);
			mEventExceptionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			mEventExceptionTable.setColumnSelectionAllowed(false);
			// StatusTableModel builds one column per subsystem itself in handleStatusChange. With
			// automatic creation off, setModel keeps those columns instead of rebuilding them from
			// the model.
			mEventExceptionTable.setAutoCreateColumnsFromModel(false);
			// The column model is installed before the model is constructed because
			// StatusTableModel reads table.getColumnModel() for its column count and names.
			tblColumnModel = new DefaultTableColumnModel();
			mEventExceptionTable.setColumnModel(tblColumnModel);
			statusTblModel = new StatusTableModel(mEventExceptionTable, 
																						mExceptionController);
			// Columns are built before setModel so the table already has its event and subsystem
			// columns when it first asks the model.
			statusTblModel.handleStatusChange();
			mEventExceptionTable.setModel(statusTblModel);
			mEventExceptionTable.setNextFocusableComponent(getSysOverviewTable());
			mEventExceptionTable.addMouseListener(mEventHandler);
			mEventExceptionTable.addFocusListener(mEventHandler);
		}
		return mEventExceptionTable;
	}
	
	/**
	 * returns the JTable to display the last logged event exceptions
	 * 
	 * @return
	 */
	private JTable getEventLogTable()
	{
		// Built once. The model receives the table and the frame's single subsystem (null for all)
		// and is not passed to setModel here; the rest of the frame reads it back through
		// getModel() as an EventLogTableModel.
		if (mEventLogTable == null) {
			String[] objs = null;
			SimpleTableModel evtLogTblModel = null;			

			mEventLogTable = new JTable();
			mEventLogTable.setName("Event Log Table");
			mEventLogTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			mEventLogTable.setShowGrid(false);
			mEventLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			evtLogTblModel = new EventLogTableModel(mEventLogTable, mSingleSubsystem);
      // Saved settings, if any, are applied to the new model; without them the model keeps its
      // defaults.
      objs = (String[])PersistenceHandler.getPersistentObject(
              		getFrameKey().getPersistencyKey(), KEYELOGTBLSETTINGS);
      if(objs != null)
			  evtLogTblModel.setTableSettings(objs);
			// Focus moves from the log table to the overview table; createTableScroller and
			// createSplittedRootPane adjust this chain when the table is shown.
			mEventLogTable.setNextFocusableComponent(getSysOverviewTable());
			mEventLogTable.addMouseListener(mEventHandler);
			mEventLogTable.addFocusListener(mEventHandler);			
		}
		return mEventLogTable;
	}
		
	private JList getEventProcList(){
		// The entries are the XPerNLS constants themselves. The renderer matches them by identity,
		// and mouseClicked maps them with equalsIgnoreCase to child 0 or 1 of the selected node.
		if (mEventProcList == null){
			Object[] entries = {XPerNLS.EVENT_EXCEPTIONS, XPerNLS.EVENT_EXCEPTION_LOG};
			mEventProcList = new JList(entries);
			// Both list getters share this renderer; the first one to run creates it.
			if (mListCellRenderer == null)
			mListCellRenderer = new ExceptionMainListCellRenderer();
			
			mEventProcList.setCellRenderer(mListCellRenderer);
			mEventProcList.setNextFocusableComponent(getSysOverviewTable());
			mEventProcList.addFocusListener(mEventHandler);
			mEventProcList.addMouseListener(mEventHandler);
		}
		return mEventProcList;
	}
	
	private ExceptionControllerHandler getExceptionControllerHandler()
	{
		// Created lazily so initialize and dispose use the same instance for adding and removing.
		if (mExcCtrlHandler == null)
			mExcCtrlHandler = new ExceptionControllerHandler();
		return mExcCtrlHandler;
	}
	
	private TableCellRenderer getIconCellRenderer()
	{
		// One renderer instance is shared by every subsystem column of the event exception table.
		if (mIconCellRenderer == null)
			mIconCellRenderer = new IconCellRenderer();
		return mIconCellRenderer;
	}
	
	/**
	 * returns the table for periodic log entry overviews
	 * 
	 * @return JTable
	 */
	private JTable getPeriodicLogTable()
	{
		// Built once like the event log table; its model receives the table and the single
		// subsystem, if any.
		if (mPeriodicLogTable == null) {
			String[] objs = null;
			SimpleTableModel perLogTblModel = null;
			
			mPeriodicLogTable = new JTable();
			mPeriodicLogTable.setName("Periodic Log Table");
			mPeriodicLogTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			mPeriodicLogTable.setShowGrid(false);
			mPeriodicLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			perLogTblModel = new PeriodicLogTableModel(mPeriodicLogTable, mSingleSubsystem);
      // Saved column settings for the periodic log are restored when present.
      objs = (String[])PersistenceHandler.getPersistentObject(
              getFrameKey().getPersistencyKey(), KEYPLOGTBLSETTINGS);
      if(objs != null)					    
			  perLogTblModel.setTableSettings(objs);
			mPeriodicLogTable.setNextFocusableComponent(getSysOverviewTable());
			mPeriodicLogTable.addMouseListener(mEventHandler);
			mPeriodicLogTable.addFocusListener(mEventHandler);
		}
		return mPeriodicLogTable;
	}
	
	private JList getPeriodicProcList(){
		
		// Built once; entries are the threshold sets label and the periodic log label, mapped in
		// mouseClicked to child 0 and 1 of the periodic root.
		if (mPeriodicProcList == null){
			Object[] entries = {XPerNLS.THRESHOLD_SETS, XPerNLS.PERIODIC_EXCEPTION_LOG};
			mPeriodicProcList = new JList(entries);
			if (mListCellRenderer == null)
				mListCellRenderer = new ExceptionMainListCellRenderer();
			
			mPeriodicProcList.setCellRenderer(mListCellRenderer);
			mPeriodicProcList.setNextFocusableComponent(getSysOverviewTable());
			mPeriodicProcList.addFocusListener(mEventHandler);
			mPeriodicProcList.addMouseListener(mEventHandler);
		}
		return mPeriodicProcList;
	}

	public CommonISPrintPanels getPrintablePanels()
	{
		// Returns null, so this frame supplies no printable panels.
		return null;
	}		
	
	/**
	 * returns the root split pane for both split screens in this frame
	 * 
	 * @return
	 */
	private JSplitPane getRootSplitPane()
	{
		// Built once: the tree/content split on top and the overview table below. The saved
		// divider is applied only when present; otherwise windowOpened places it at three quarters
		// of its range.
		if (mRootSplitPane == null) {
			JScrollPane policyPane = null;
			Integer mainSplitLocation = null;
			
			mainSplitLocation = 
				(Integer)PersistenceHandler.getPersistentObject(getFrameKey()
																											 .getPersistencyKey(), KEYROOTSPLITLOCATION);
			// getSysOverviewTable runs first and may itself build the tree, which selects a row
			// and builds the content split before this pane exists.
			policyPane = new JScrollPane(getSysOverviewTable());
			// The viewport takes the table background so the area below the last row does not show
			// a different color.
			policyPane.getViewport().setBackground(getSysOverviewTable().getBackground());
			mRootSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
																			getSplitContentPane(), policyPane);
			if (mainSplitLocation != null)
				mRootSplitPane.setDividerLocation(mainSplitLocation.intValue());
			mRootSplitPane.addFocusListener(mEventHandler);
		}
		return mRootSplitPane;
	}
	
	/**
	 * returns the split pane with the tree view on the left and the content
	 * panel on the right
	 * @return this split pane
	 */
	private JSplitPane getSplitContentPane()
	{
		// Built once with the tree on the left and a placeholder label on the right until
		// TreeSelectionHandler installs a real panel.
		if (mSplitContentPane == null) {
			Integer mainSplitLocation = null;
			
			mainSplitLocation = 
				(Integer)PersistenceHandler.getPersistentObject(getFrameKey()
																											 .getPersistencyKey(), KEYMAINLOCATION);
			mSplitContentPane = new JSplitPane();
			mSplitContentPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			// getTreeView is called after mSplitContentPane is assigned, so a selection event
			// fired while the tree is being built can reach this pane without building it twice.
			mSplitContentPane.setLeftComponent(new JScrollPane(getTreeView()));
			mSplitContentPane.setRightComponent(new JLabel(ExceptionMainNLS.NO_PANEL_AVAILABLE));
			// A missing saved location leaves the divider to windowOpened, which sets it to one
			// third of its range.
			if (mainSplitLocation != null)
				mSplitContentPane.setDividerLocation(mainSplitLocation.intValue());
			mSplitContentPane.addFocusListener(mEventHandler);		
		}
		return mSplitContentPane;
	}
	
	/**
	 * initializes and returns the table with the processing status of the
	 * connected subsystems
	 * 
	 * @return JTable
	 */
	private JTable getSysOverviewTable()
	{
		// Rows hold logic name, event icon, periodic icon, interval, user exit flag and the
		// Subsystem object. Callers reach the subsystem through the model's last column,
		// getColumnCount() - 1.
		if (mSysOvwTable == null) {
			SimpleTableModel tableModel = null;
			
			tableModel = new SimpleTableModel();
			mSysOvwTable = new JTable(tableModel);
			tableModel.addColumn(ExceptionMainNLS.SUBSYSTEM);
			tableModel.addColumn(ExceptionMainNLS.EVENT_STATUS);
			tableModel.addColumn(ExceptionMainNLS.PERIODIC_STATUS);
			tableModel.addColumn(ExceptionMainNLS.PERIODIC_INTERVAL);
			tableModel.addColumn(ExceptionMainNLS.PERIODIC_USER_EXIT);
			// hidden column holding the subsystem object
			tableModel.addColumn("*subsystem*");
			// Registers the table for sorting by its header.
			tableModel.setSortTable(mSysOvwTable);
			
			mSysOvwTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			mSysOvwTable.setShowGrid(false);
			mSysOvwTable.getColumnModel().removeColumn(mSysOvwTable.getColumn("*subsystem*"));
			// With no single subsystem, every connected subsystem gets a row through INIT_TABLE.
			// Otherwise one STATUS_CHANGED update with connected set to true adds the single row,
			// since the empty table has no matching row yet. Both run directly on the calling
			// thread while the table is being built.
			if (mSingleSubsystem == null) {
				new SysOvwTableController(tableModel, mExceptionController).run();			
			} else {
				ProcessingStatus status = null;
				
				status = ExceptionProcessingActivation.toProcessingStatus(mExceptionController.getStatusOf(mSingleSubsystem)); 
				new SysOvwTableController(tableModel, mSingleSubsystem, true, status)
						.run();
			}
			// mSysOvwTable is already assigned, so if getTreeView triggers a selection event that
			// calls back into this getter, the same table is returned.
			mSysOvwTable.setNextFocusableComponent(getTreeView());
			mSysOvwTable.addMouseListener(mEventHandler);
			mSysOvwTable.addFocusListener(mEventHandler);
		}
		return mSysOvwTable;
	}
	
	/**
	 * Builds the two thread qualifiers from the session's counter templates with the given values
	 * and returns them in the order ACE, LUWID. The session is locked from the pool and released
	 * in finally, so it is returned even when a template lookup fails.
	 */
	private BinaryCounter[] getThreadQualifierCounter(ManagedSessionPool aPool, BinaryCounter anAce, BinaryCounter aLUWID) throws HostConnectionException
  {
		BinaryCounter bcACE = null;
		BinaryCounter bcLUWID = null;
		BinaryCounter[] result = null;
		Counter counter = null;
		Session session = null;
		
		// Locks its own session from the pool; isThreadExisting calls this while it already holds
		// a session from the same pool.
		session = aPool.lockSession();
		try {
		counter = session.getCounterTemplate("QUALACE");
		bcACE = new BinaryCounter(counter, anAce.getValue());
		counter = session.getCounterTemplate("WQALLUWI");
		bcLUWID = new BinaryCounter(counter, aLUWID.getValue());
		} finally {
		aPool.releaseSession(session);
		}
		session = null;
		result = new BinaryCounter[2];
		result[0] = bcACE;
		result[1] = bcLUWID;
		return result;
  }
	
	
	private JTable getThresholdSetsTable() {

		// Built once when the threshold root is first shown; updateThdSetsTable refreshes its rows
		// afterwards.
		if (mThresholdSetsTable == null) {
			
			SimpleTableModel thSetsTblModel = null;
			String[] settings = null;
			
			thSetsTblModel = new SimpleTableModel();
			mThresholdSetsTable = new JTable();
			mThresholdSetsTable.setName("Threshold Table");
			mThresholdSetsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			mThresholdSetsTable.setShowGrid(false);
			mThresholdSetsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			thSetsTblModel.addColumn(ExceptionMainNLS.THRESHOLD_SETS);
			thSetsTblModel.addColumn(ExceptionMainNLS.CREATION_DATE);
			thSetsTblModel.addColumn(ExceptionMainNLS.MODIFICATION_DATE);
			thSetsTblModel.addColumn(ExceptionMainNLS.DESCRIPTION);
			mThresholdSetsTable.setModel(thSetsTblModel);
			thSetsTblModel.setSortTable(mThresholdSetsTable);
			// Saved settings are restored before rows are added.
			settings =  (String[])PersistenceHandler.getPersistentObject(getFrameKey()
																														 .getPersistencyKey(), KEYTHRESTBLSETTINGS);
			if (settings != null)
				thSetsTblModel.setTableSettings(settings);
																														 
			String[][] entries = null;
			
			// A null result means the manager has no sets, and the table stays empty.
			entries = getAllThresholdPropertiesAsStringArray();
			if (entries != null) {
				for (int i = 0; i < entries.length; i++) {
					thSetsTblModel.addRow(entries[i]);
				}
			}
			// Focus from the threshold sets table moves to the overview table.
			mThresholdSetsTable.setNextFocusableComponent(getSysOverviewTable());
			mThresholdSetsTable.addMouseListener(mEventHandler);
			mThresholdSetsTable.addFocusListener(mEventHandler);
		}
		return mThresholdSetsTable;
	}
	
	/**
	 * initialized and returns the table with the thresholds for the selected
	 * threshold set
	 * 
	 * @return JTable
	 */
	private JTable getThresholdsTable()
	{
		mThresholdsTable = new JTable();
		mThresholdsTable.setName("Overview Table");
		mThresholdsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mThresholdsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		mThresholdsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mThresholdsTable.setShowGrid(false);
		
		mOverViewTableModel = new SimpleTableModel();
		mThresholdsTable.setModel(mOverViewTableModel);
		mOverViewTableModel.setSortTable(mThresholdsTable);
		mOverViewTableModel.addColumn(ExceptionMainNLS.STATUS);
		mOverViewTableModel.addColumn(ExceptionMainNLS.A_S);
		mOverViewTableModel.addColumn(ExceptionMainNLS.EXCEPTION_CATEGORY);
		mOverViewTableModel.addColumn(ExceptionMainNLS.EXCEPTION_FIELD);
		mOverViewTableModel.addColumn(ExceptionMainNLS.WARNING_LEVEL);
		mOverViewTableModel.addColumn(ExceptionMainNLS.PROBLEM_LEVEL);
		mOverViewTableModel.addColumn(ExceptionMainNLS.MODE);
		mThresholdsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Header renderer and widths are set once the seven columns exist and before any row is
		// inserted.
		mOverViewTableModel.resetTableHeaderRenderer();
		mOverViewTableModel.sizeColumnWidthToFit();
		mOverViewTableModel.addActionListener(mEventHandler);
		mThresholdsTable.setNextFocusableComponent(getSysOverviewTable());
		mThresholdsTable.addMouseListener(mEventHandler);
		mThresholdsTable.addFocusListener(mEventHandler);
		// Runs last because insertDataIntoThresholdTable does nothing until both fields above are
		// set.
		insertDataIntoThresholdTable();
					
		return mThresholdsTable;
	}
	
	/**
	 * searches the tree for the node with the given class ID
	 * 
	 * @param anID
	 * @return ExceptionTreeNode or null if no node can be found
	 */
	private ExceptionTreeNode getTreeNodeWithID(int anID)
	{
		ExceptionTreeNode result = null;
		ExceptionTreeNode itsNode = null;
		Object itsObj = null;
    
		if (anID == ROOTID)
			return (ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView().getModel().getRoot()).getUserObject();
		else {
			boolean found = false;
			Enumeration children = null;
		
			children = ((DefaultMutableTreeNode)getTreeView()
																							 .getModel().getRoot())
																							 .postorderEnumeration();
			// The loop stops at the first match; found ends it early.
			while (children.hasMoreElements() && !found) {
				Object obj = null;
			
				obj = children.nextElement();
				if (obj instanceof DefaultMutableTreeNode) {
					itsObj = ((DefaultMutableTreeNode)obj).getUserObject();
					if (itsObj instanceof ExceptionTreeNode)
						itsNode = (ExceptionTreeNode)itsObj;
					if (itsNode.getClassID() == anID) {
						found = true;
						result = itsNode;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * returns the tree view on the left side
	 * 
	 * @return JTree
	 */
	private JTree getTreeView()
	{
		// Built once. The root holds the event processing node (event exceptions and event log)
		// and the periodic node (threshold sets and periodic log); the set leaves are added under
		// the threshold sets node later.
		if (mTreeView == null) {
			ExceptionProcessingTreeModel treeModel = null;
			DefaultMutableTreeNode rootNode = null;
			DefaultMutableTreeNode eventProcessingNode = null;
			DefaultMutableTreeNode eventExceptionNode = null;
			DefaultMutableTreeNode eventLogNode = null;
			DefaultMutableTreeNode periodicProcNode = null;
			DefaultMutableTreeNode thresholdRootNode = null;
			
			
			rootNode = new DefaultMutableTreeNode();
			eventProcessingNode = new DefaultMutableTreeNode();			
			eventExceptionNode = new DefaultMutableTreeNode();
			eventLogNode = new DefaultMutableTreeNode();
			// Kept in fields so the log nodes can be selected directly by showEventLogTable and
			// showPerExcLogTable.
			mEventLogTreeNode = eventLogNode;
			periodicProcNode = new DefaultMutableTreeNode();	
			thresholdRootNode = new DefaultMutableTreeNode();
			mPeriodicLogTreeNode = new DefaultMutableTreeNode();
			
			treeModel = new ExceptionProcessingTreeModel(rootNode);
			
			// Each DefaultMutableTreeNode carries an ExceptionTreeNode that points back to it; the
			// renderer and the handlers read the class ID from there.
			rootNode.setUserObject(new ExceptionTreeNode(rootNode, null, ROOTID));
			eventProcessingNode.setUserObject(new ExceptionTreeNode(eventProcessingNode, null, EVENTROOTID));
			eventExceptionNode.setUserObject(new ExceptionTreeNode(eventExceptionNode, null, EVENTEXCEPTIONSID));
			eventLogNode.setUserObject(new ExceptionTreeNode(eventLogNode, null, EVENTLOGID));
			periodicProcNode.setUserObject(new ExceptionTreeNode(periodicProcNode, null, PERIODICROOTID));
			thresholdRootNode.setUserObject(new ExceptionTreeNode(thresholdRootNode, null, THRESHOLDROOTID));
			mPeriodicLogTreeNode.setUserObject(new ExceptionTreeNode(mPeriodicLogTreeNode, null, PERIODICLOGID));
			
			
			rootNode.add(eventProcessingNode);
			rootNode.add(periodicProcNode);
			eventProcessingNode.add(eventExceptionNode);
			eventProcessingNode.add(eventLogNode);
			periodicProcNode.add(thresholdRootNode);
			periodicProcNode.add(mPeriodicLogTreeNode);
			
			mTreeView = new JTree();
			mTreeView.setName("TreeControl");
			mTreeView.setModel(treeModel);
			
			// The renderer takes each node's text and icon from its ExceptionTreeNode.
			mTreeView.setCellRenderer(new TreeNodeRenderer(this));
		  mTreeView.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			// The selection listener is attached before any row is selected, so the first
			// selection below already builds the right panel.
			mTreeView.getSelectionModel().addTreeSelectionListener(new TreeSelectionHandler());
			mTreeView.addMouseListener(mEventHandler);
			mTreeView.addFocusListener(mEventHandler);
			// Collapse states are restored before the set leaves are added.
			doTreeNodePersistency(true);
			// Adds one leaf per threshold set under the threshold sets node.
			updateTreeViewThrdConfigurations();
			
			// Selecting row 0 fires TreeSelectionHandler at once, possibly from inside the first
			// getSysOverviewTable call. That re-entry works because mTreeView, and mSysOvwTable
			// where present, are assigned before the calls that can lead here; initialize later
			// selects the saved row anyway.
			if(mTreeView.getSelectionPath() == null)
			mTreeView.setSelectionRow(0);
		} 
		return mTreeView;
	}
	
	private JTable ggetEventProcessingTable()
	{
				
		return new JTable();
	}

	private JTable ggetPeriodicProcessingTable()
	{		
		return new JTable();
	}
	
	private Hashtable ggetXPerCtrlTable()
	{
		return null;
	}
	
	public void handleExceptionPublic(final Throwable e)
	{
		// Frames the message with start and end markers in the trace at level 1, then hands the
		// throwable to the superclass handler.
		TraceRouter.println(1024L, 
												1, 
												getName() + " -=Start of ErrorMsg=-");
		TraceRouter.println(1024L, 
												1, 
												" Error: -=" + e.toString() + "=-");
		TraceRouter.println(1024L, 
												1, 
												getName() + " -=End of ErrorMsg=-");
		super.handleExceptionPublic(e);
	}
  
	public boolean iisWinActive()
	{
		// Reflects the last windowActivated or windowDeactivated event.
		return mIsWinActive;
	}

	/**
	 * initializing some class variables
	 */
	private void initialize()
	{
		// Fixed initial size and title; the dividers inside are placed from saved values or by
		// windowOpened.
		setSize(800, 600);
		setTitle(ExceptionMainNLS.EXCEPTION_PROCESSING);
		setIconImage("exception.gif"); //$NON-NLS-1$
		
		// Icons load first because renderers and table rows built below use them.
		loadImages();		
		try {
			// Loaded before EventHandler because its constructor builds the popup menus from this
			// tree.
			mXPerXmlFile = XMLHandler.load("gui_exceptionmain");
			mEventHandler = new EventHandler();
			// The listener is registered before anything that can fail, and dispose removes it
			// whenever the manager is set.
			mThdCfgManager = ThresholdConfigurationModelManager.getInstance();
			mThdCfgManager.addListener(mThdCfgListener);
						
			// Closing the window disposes the frame, which runs the cleanup and persistence in
			// dispose.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setStatusLineVisible(true);
			GridBagConstraints constraintsChartContentPane;			
			JPanel chartContentPane = new JPanel();
			
			chartContentPane.setLayout(new GridBagLayout());

			constraintsChartContentPane = new GridBagConstraints();
			constraintsChartContentPane.gridx = 1;
			constraintsChartContentPane.gridy = 1;
			constraintsChartContentPane.fill = GridBagConstraints.BOTH;
			constraintsChartContentPane.anchor = GridBagConstraints.NORTHWEST;
			constraintsChartContentPane.weightx = 1.0;
			constraintsChartContentPane.weighty = 1.0;
			constraintsChartContentPane.insets= new Insets(10, 10, 10, 10);
			// getRootSplitPane builds the whole component tree through the other lazy getters.
			chartContentPane.add(getRootSplitPane(), constraintsChartContentPane);
			
			getContentPane().add(chartContentPane);
			// The last selected row is restored, defaulting to 0, the root.
			Integer selectedRow = (Integer)PersistenceHandler
																						 .getPersistentObject(getFrameKey()
																						 .getPersistencyKey(), KEYSELECTEDTREEPOS);
			if (selectedRow == null)
				selectedRow = new Integer(0);
			getTreeView().setSelectionRow(selectedRow.intValue());
			
			// Menu bar and toolbar come from the element named after the platform, zos when
			// mOperatingSystem is null.
			ListIterator platforms = mXPerXmlFile.getElementsByTagName((
																			mOperatingSystem != null ? mOperatingSystem : "zos"));
			Element platform = null;
			Element menuBarNode = null;
			
			if (platforms.hasNext()) {
				
				platform = (Element)platforms.next();
				ListIterator menubars = platform.getElementsByTagName(
																									 "MenuBar");
				// Only the first MenuBar element is used.
				while (menubars.hasNext() && menuBarNode == null)
					menuBarNode = (Element)menubars.next();
			}
			// Without a menu bar the frame cannot work: a message is shown, the frame disposes
			// itself and mIsInitialized stays false, so dispose skips listener removal and saving.
			if (menuBarNode != null)
				setMenuBarVisible(buildMenu(menuBarNode));
			else {
				new MessageBox().showMessageBox(4005);
				dispose();
				return;
			}
			if (platform != null) {
				ListIterator toolbars = platform.getElementsByTagName(
					 "toolbar");
				// Only the first toolbar element is used; a missing one ends initialization the
				// same way as a missing menu bar.
				if (toolbars.hasNext())
					setToolBarVisible(buildToolBar((Element)toolbars.next()));
				else {
					new MessageBox().showMessageBox(4005);
					dispose();
					return;
				}
			}
			// Listeners are registered only after menu and toolbar exist, so the early returns
			// above never leave listeners behind.
			mExceptionController.addListener(getExceptionControllerHandler());
			mExcLogHandler = new ExceptionLogEventHandler();
			// Both log listeners are registered with the same true flag on each log; the table
			// models are registered through their own handlers.
			mExceptionController.getEventExceptionLog().addListener(mExcLogHandler,true);
			// the table model is a listener of the log
			mExceptionController.getEventExceptionLog().
					addListener(((EventLogTableModel)getEventLogTable().getModel()).getEventLogEventHandler(),true);
			mExceptionController.getPeriodicExceptionLog().addListener(mExcLogHandler,true);
			mExceptionController.getPeriodicExceptionLog().
					addListener(((PeriodicLogTableModel)getPeriodicLogTable().getModel()).getPeriodicLogEventHandler(),true);
			addActionListener(mEventHandler);
			addFocusListener(mEventHandler);
			addWindowListener(mEventHandler);
			addWindowListener(mExceptionController.getExceptionToUserNotifier().getWindowEventHandler());
			// Syncs menu and toolbar with the restored selection. It runs while mIsInitialized is
			// still false, and showNewMenu accepts the call because the menu bar is set by now.
			lastWorkToBeDone();
			// Reached only when every step above succeeded.
			mIsInitialized = true;
		} catch (Throwable e) {
			// On any failure mIsInitialized stays false, so dispose removes only the threshold
			// manager listener and skips the other listeners and saving the layout.
			handleExceptionPublic(e);
			dispose();
		}
	
	}
	
	/**
	 * Fills the current thresholds table with one row per criterion of every threshold in the
	 * selected set. It does nothing until getThresholdsTable has built both table and model, and
	 * adds rows only when the selected node is a set leaf.
	 */
	public void insertDataIntoThresholdTable()
	{
		DefaultMutableTreeNode node = null;
		
		if ((mOverViewTableModel != null) && (mThresholdsTable != null)) {
			// Old rows are cleared first so rows of a previously selected set never mix with the
			// new one.
			mOverViewTableModel.removeAllElements();
			mThresholdsTable.repaint();
			node = 
					(DefaultMutableTreeNode) getTreeView()
											.getSelectionPath().getLastPathComponent();
			Object aktuellenUserObjIsteTest = node.getUserObject();
									
				if(aktuellenUserObjIsteTest instanceof ExceptionTreeNode)
					if(((ExceptionTreeNode)aktuellenUserObjIsteTest).getClassID() == THRESHOLDLEAFID){
		
						// A set leaf carries its ThresholdConfigurationModel as the
						// ExceptionTreeNode user object.
						ThresholdConfigurationModel model = 
						(ThresholdConfigurationModel)((ExceptionTreeNode)aktuellenUserObjIsteTest).getUserObject();
						Iterator enumer = model.getAllThresholds().iterator();
						Threshold threshold = null;
						Object[] criteriae = null;
						while (enumer.hasNext()) {
				
							try {
								threshold = (Threshold)enumer.next();	
								Object[] objs = new Object[21];
								criteriae = threshold.getCriteria().toArray();
				
								// A threshold with three criteria adds three rows; columns 1 to 3
								// depend only on the threshold name and repeat in each of them.
								for (int i = 0; i < criteriae.length; i++) {
									// Column 0 shows the active or inactive icon of the criterion.
									objs[0] = (((Threshold.Criterion)criteriae[i]).isActive() ? (mIconActive) : (mIconInactive));
									objs[1] = PeriodicExceptionCounterTable.getAccountOrStat(threshold.getName());
									objs[2] = PeriodicExceptionCounterTable.getGroupLabel(threshold.getName());
									objs[3] = PeriodicExceptionCounterTable.getLabel(threshold.getName());
									String compareMode = null;
									// Compare mode 10 prefixes the limits with "<" and 11 with
									// ">". A criterion with mode 11, warning 50 and problem 80
									// gives ">50" in the warning column and ">80" in the problem
									// column.
									switch (((Threshold.Criterion)criteriae[i])
																								.getCompareMode()) {
										case 10:
											compareMode = "<";
											break;
                                      
										case 11:
											compareMode = ">";
											break;

									}
                                  
									objs[5] = compareMode + ((Threshold.Criterion)criteriae[i])
														.getProblemThreshold();
									objs[4] = compareMode + ((Threshold.Criterion)criteriae[i])
														.getWarningThreshold();
									// Types 0 to 4 choose the mode text: by total, per commit, per
									// second, per minute, per thread.
									switch (((Threshold.Criterion)criteriae[i])
																										.getType()) {
										case 0:
											objs[6] = ExceptionMainNLS.BY_TOTAL;
											break;

										case 1:
											objs[6] = ExceptionMainNLS.PER_COMMIT;
											break;

										case 2:
											objs[6] = ExceptionMainNLS.PER_SECOND;
											break;

										case 3:
											objs[6] = ExceptionMainNLS.PER_MINUTE;
											break;

										case 4:
											objs[6] = ExceptionMainNLS.PER_THREAD;
											break;
                      
									}
									mOverViewTableModel.addRow(objs);
								}
							} catch (Throwable aE) {
								handleExceptionPublic(aE);
								mOverViewTableModel.removeAllElements();
								return;
							}
						}
						// Selects the first row when there is one.
						if (mThresholdsTable.getRowCount() > 0)
							mThresholdsTable.setRowSelectionInterval(0, 0);
						return;
					}
			}
	}

	public boolean isEventLogFreezed()
	{
		// Delegates to the event log model; the table is built first if needed.
		return ((EventLogTableModel)getEventLogTable().getModel()).isFreezed();
	}

	public boolean isPeriodicLogFreezed()
	{
	  // Delegates to the periodic log model in the same way.
	  return ((PeriodicLogTableModel)getPeriodicLogTable().getModel()).isFreezed();		
	}
	
	/**
	 * checks whether the given subsystem is visible for this instance
	 * (valid for subsystem instances)
	 * 
	 * @param aSubsystem
	 * @return true if visible or false otherwise
	 */
	private boolean isSubsystemVisible(Subsystem aSubsystem)
	{
		boolean result = false;
		ExceptionMainFrameKey key = null;
		
		key = (ExceptionMainFrameKey)getFrameKey();
		if (key.getSubsystem() != null) {
			result = key.getSubsystem().getName()
								 .equals(aSubsystem.getName()) &&
								 key.getSubsystem().getLogicName()
								 .equals(aSubsystem.getLogicName()) &&
								 key.getSubsystem().getUserID()
								 .equals(aSubsystem.getUserID());
		} else {
			result = true;
		}
		return result;
	}
	
	/**
	 * test the thread existence
	 * 
	 * @param aSubsystem
	 * @param aLUWID
	 * @param anACE
	 * @return 1 if the thread exists, -1 if the subsystem has no session pool,
	 *         -2 otherwise
	 */
	private int isThreadExisting(Subsystem aSubsystem, BinaryCounter aLUWID, 
															BinaryCounter anACE)
	{
		ManagedSessionPool pool = null;
		Session session = null;
		SnapshotStore snapshotStore = null;
		FieldList monElements = null;
		QualifierList qualifierList = null;
		String ddIdentifier = "IsThreadExisting";
		int result = -2;
		
		pool = aSubsystem.getSessionPool();
		if (pool != null) {
			try {
				
				session = pool.lockSession();
				
				// The requested fields are the LUWID and ACE counters themselves.
				monElements = new FieldList();
				monElements.add(aLUWID);
				monElements.add(anACE);
				
				BinaryCounter[] counters = 
					getThreadQualifierCounter(pool, anACE, aLUWID);
				qualifierList = new QualifierList();
				// The qualifiers are added in reverse of the returned order, so LUWID goes in
				// first and ACE second.
				for(int i=counters.length-1;i>=0;i--)
					qualifierList.add(counters[i]);
				
				snapshotStore = session.createSnapshotStore(monElements, qualifierList, ddIdentifier);
				Object rec = snapshotStore.receive(68);
				
				// Any non-null record counts as the thread existing; its content is not inspected.
				if(rec != null)
					result = 1;
			}	catch (HostConnectionException eHostConn) {
				TraceRouter.println(1024L, 1, "HostconnectionException: " + eHostConn.getMessage());
			}
			// The snapshot store and the session are released separately, each with its own catch,
			// so a failure releasing the store does not keep the session locked.
			if (snapshotStore!=null)
				try{
					session.releaseSnapshotStore(snapshotStore);
				}catch (HostConnectionException eHostConn) {
					TraceRouter.println(1024L, 1, "HostconnectionException: " + eHostConn.getMessage());
				}
			if (session != null)	
				try {
					aSubsystem.getSessionPool().releaseSession(session);
				} catch (HostConnectionException eHostConn2) {
					TraceRouter.println(1024L, 1, "HostconnectionException: " + eHostConn2.getMessage());
				}
		} else {
			result = -1;
		}
		return result;
	}
	
	private void lastWorkToBeDone()
	{
		// Shows the menu and toolbar state for whatever node is selected at the end of initialize.
		DefaultMutableTreeNode node = null;
		
		if (getTreeView().getSelectionPath() != null) {
			if (getTreeView().getSelectionPath().getLastPathComponent() instanceof DefaultMutableTreeNode) {		
			
				node = (DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent();
				if (node.getUserObject() instanceof ExceptionTreeNode)
					showNewMenu(((ExceptionTreeNode)node.getUserObject()).getClassID());
			}
		}
	}

	protected void loadImages()
	{
		// Icons load from the root of the class path. A failure is reported and leaves the icons
		// after the failing one null.
		try{
			
					
			mIconOpenedFolder = new ImageIcon(
				 	this.getClass().getResource("/folderopened.gif"));
			mIconClosedFolder = new ImageIcon(
				 	this.getClass().getResource("/folderclosed.gif"));
			mIconStandardLeaf = new ImageIcon(
				 	this.getClass().getResource("/periodic.gif"));			
			mIconOff = new ImageIcon(
				 	this.getClass().getResource("/event-no-use.gif")); //$NON-NLS-1$
			mIconOn = new ImageIcon(
				 	this.getClass().getResource("/event-in-use1.gif")); //$NON-NLS-1$
			mIconEventException = new ImageIcon(
					this.getClass().getResource("/event-exp.gif"));
			mIconEventExceptionLog = new ImageIcon(
					this.getClass().getResource("/event-exp-log.gif"));
			// The periodic exception icon and the periodic log icon come from the same image.
			mIconPeriodicException = new ImageIcon(
					this.getClass().getResource("/per-exp-log.gif"));
			mIconPeriodicExceptionLog = new ImageIcon(
					this.getClass().getResource("/per-exp-log.gif"));
			mIconExceptionStarted = new ImageIcon(
					this.getClass().getResource("/ep-run.gif"));
			mIconExceptionStopped = new ImageIcon(
					this.getClass().getResource("/ep-stop.gif"));
			mIconNewExceptionOccured = new ImageIcon(
					this.getClass().getResource("/ep-occured.gif"));
			mIconActive = new ImageIcon(
					this.getClass().getResource("/active.gif"));
			// Descriptions are attached to the active and inactive icons used in the threshold and
			// overview tables.
			mIconActive.setDescription(ExceptionMainNLS.ACTIVE_THRESHOLDS);
			mIconInactive = new ImageIcon(
					this.getClass().getResource("/inactive.gif"));
			mIconInactive.setDescription(ExceptionMainNLS.INACTIVE_THRESHOLDS);
		}catch(Throwable aE){
			handleExceptionPublic(aE);
		}
	}
		
	public void showEventAndPerExcLogTable(){
	
				// Selecting the root shows the split panel with both logs.
				DefaultMutableTreeNode tree =  (DefaultMutableTreeNode)getTreeView().getModel().getRoot();
				TreePath path = new TreePath(tree.getPath());
				getTreeView().setSelectionPath(path);
	}
	
	/**
	 * shows the details for the given event
	 * 
	 * @param anLoggedEventEntry
	 */
	private void showEventExceptionDetailsDlg(EventExceptionLogEntry anLoggedEventEntry)
	{
		EventExceptionDetailsDlg dialog = null;
		
		// The notifier's window handler is attached for the dialog's lifetime and removed after
		// showDialog returns.
		dialog = new EventExceptionDetailsDlg(this);
		dialog.addWindowListener(mExceptionController
														 .getExceptionToUserNotifier().getWindowEventHandler());
		dialog.showDialog(mExceptionController, anLoggedEventEntry);
		dialog.removeWindowListener(mExceptionController
																.getExceptionToUserNotifier()
																.getWindowEventHandler());
	}		
	
	public void showEventLogTable(){
		// Selecting the node lets TreeSelectionHandler swap in the event log panel.
		TreePath path = new TreePath(mEventLogTreeNode.getPath());
		getTreeView().setSelectionPath(path);
	}
	
	/**
	 * shows the dialog to activate exception processing for one / more 
	 * subsystem(s)
	 */
	private void showExceptionProcessingActivationDialog()
	{
		// A null subsystem means every candidate subsystem is offered.
		showExceptionProcessingActivationDialog((Subsystem)null);
	}
	
	/**
	 * shows the dialog to activate exception processing for the given
	 * subsystem, or for all connected subsystems if none is given
   *
	 * @param aSubsystem
	 */
	private void showExceptionProcessingActivationDialog(Subsystem aSubsystem)
	{
		ExceptionProcessingActivation dialog = null;
		Vector subsystems = new Vector();
		
		try {			
			if (isInDemoMode()) {
				dialog = new ExceptionProcessingActivation(this, "", true);
				dialog.addWindowListener(mExceptionController
						.getExceptionToUserNotifier().getWindowEventHandler());
				
				dialog.setupDialog(mThdCfgManager, mExceptionController, subsystems,systemInfo);
				dialog.setModal(true);
				dialog.setVisible(true);
				dialog.removeWindowListener(mExceptionController
						.getExceptionToUserNotifier().getWindowEventHandler());
			} else {
	
				ArrayList connectedSubsystems = null;
	
				if(aSubsystem!= null)
					subsystems.add(aSubsystem);
				else if (mSingleSubsystem == null) {
	
					connectedSubsystems = mExceptionController
							.getConnectedSubsystems();
	
					for (int i = 0; i < connectedSubsystems.size(); i++)
						subsystems.add(connectedSubsystems.get(i));
				} else {
					subsystems.add(mSingleSubsystem);
				}
	
				// With no subsystem to offer, only a message box appears and no dialog is built.
				if (subsystems.size() == 0) {
					new MessageBox().showMessageBox(4009);
				} else {
					dialog = new ExceptionProcessingActivation(this, "", true);
					dialog.addWindowListener(mExceptionController
							.getExceptionToUserNotifier().getWindowEventHandler());
					dialog.setupDialog(mThdCfgManager, mExceptionController,
							subsystems, systemInfo);
					// Modal, so the notifier handler is removed only after the user closes the
					// dialog.
					dialog.setModal(true);
					dialog.setVisible(true);
					dialog.removeWindowListener(mExceptionController
																			.getExceptionToUserNotifier().getWindowEventHandler());
				}
			}
		}catch (Throwable aE) {
			handleExceptionPublic(aE);
		}
									
	}
				
	/**
	 * Maps a node class ID to the menu shown on the menu bar: the threshold root to 10012, a set
	 * leaf to 10013 and every other node to 10010; then updates the toolbar. The guard also lets
	 * calls through during initialize once the menu bar exists.
	 */
	protected void showNewMenu(int menuName)
	{
		Vector menuIDs  = new Vector();
		
		if (mIsInitialized || getJMenuBar() != null) {

			try {
				switch (menuName) {
					
					case ROOTID:
							menuIDs.add("10010");
							((XMLMenuBar)getJMenuBar()).showMenuID(menuIDs);
						break;
					case EVENTROOTID:
							menuIDs.add("10010");
							((XMLMenuBar)getJMenuBar()).showMenuID(menuIDs);
						break;
					case EVENTEXCEPTIONSID:
							menuIDs.add("10010");
							((XMLMenuBar)getJMenuBar()).showMenuID(menuIDs);	
						break;
					case EVENTLOGID:
							menuIDs.add("10010");
							((XMLMenuBar)getJMenuBar()).showMenuID(menuIDs);
						break;
					case PERIODICROOTID:
							menuIDs.add("10010");
							((XMLMenuBar)getJMenuBar()).showMenuID(menuIDs);
						break;
					case THRESHOLDROOTID:
							menuIDs.add("10012");
							((XMLMenuBar)getJMenuBar()).showMenuID(menuIDs);
						break;
					case THRESHOLDLEAFID:
							menuIDs.add("10013");
							((XMLMenuBar)getJMenuBar()).showMenuID(menuIDs);
						break;
					case PERIODICLOGID:
						menuIDs.add("10010");
						((XMLMenuBar)getJMenuBar()).showMenuID(menuIDs);
						break;
				}
				
				// Runs only when showMenuID did not throw, since both are inside the same try.
				updateToolbar(menuName);
				
			} catch (PMInternalException pmie) {
				handleExceptionPublic(pmie);
			}
		}
	}

  /**
   * shows the dialog with the history for the selected alert counter
   * 
   * @param anLogEntry
   * @param freez
   */
  private void showPerExcHistory(PeriodicExceptionLogEntry anLogEntry, boolean freez)
  {
    // A fresh criterion is passed to isThresholdPossiblyInvalid and then to the dialog; the
    // boolean result of that call is not used.
    Threshold.Criterion threshold = new Threshold.Criterion();
    PeriodicExceptionHistory dialog = null;

    anLogEntry.isThresholdPossiblyInvalid(threshold);
    dialog = new PeriodicExceptionHistory(this);
    dialog.addWindowListener(mExceptionController
                             .getExceptionToUserNotifier().getWindowEventHandler());
    // The dialog also gets the periodic log and the freeze state of the log table.
    dialog.setupDialog(anLogEntry, threshold, mExceptionController
                                                .getPeriodicExceptionLog(), freez);
    dialog.setModal(true);
    dialog.setVisible(true);
    dialog.removeWindowListener(mExceptionController
                                .getExceptionToUserNotifier().getWindowEventHandler());
  }	
  
  public void showPerExcLogTable(){
			// Selecting the node shows the periodic log panel through TreeSelectionHandler.
			TreePath path = new TreePath(mPeriodicLogTreeNode.getPath());
				
			getTreeView().setSelectionPath(path);
  }
		
	/**
	 * shows the statistics details for the subsystem of the object.
	 * 
	 * @param anLogEntry
	 */
	private void showPerExcStatisticDetails(PeriodicExceptionLogEntry anLogEntry)
	{
		// Shows statistics details for the log entry's subsystem.
		showStatisticsDetails(anLogEntry.getSubsystem());
	}
	
	/**
	 * shows the thread details for the object.
	 * 
	 * @param anLogEntry
	 */
	private void showPerExcThreadDetails(PeriodicExceptionLogEntry anLogEntry)
	{
		// Thread identifiers come from the entry's first log record. With both present, the thread
		// is checked on the host first; if either is missing, statistics details are shown
		// instead.
		BinaryCounter bcACE = null;
		BinaryCounter bcLUWID = null;
		
		bcACE = (BinaryCounter)anLogEntry.getLogRecord(0).get(CONST_LogRecKeys.ACE);
		bcLUWID = (BinaryCounter)anLogEntry.getLogRecord(0).get(CONST_LogRecKeys.LUWID);
		if ((bcACE != null) && (bcLUWID != null)) {
			
			
			int result = isThreadExisting(anLogEntry.getSubsystem(), bcLUWID, bcACE);
			// -2 and -1 from isThreadExisting each map to their own message box.
			if (result < 1) {
				
				switch (result) {
					
					case -2:
							new MessageBox(this).showMessageBox(4010);
						break;
					case -1:
							new MessageBox(this).showMessageBox(4009);
						break;
				}
			} else {
				
				PMFrame threadWindow = null;
				ThreadUIDModel model = null;

				// The model identifies the thread window. When an equal window is already open,
				// PMFrame.getFrame returns it and it is brought to the front instead of opening a
				// second one.
				model = new ThreadUIDModel();
				model.setPrimAuth(null);
				model.setAce(bcACE);
				model.setLuwID(bcLUWID);
				model.setUser(anLogEntry.getSubsystem().getUserID());
				model.setSubsystem(anLogEntry.getSubsystem().getName());
				model.setFunction("DGOKTHRD");
				model.setHelpID("THRD");
				model.setParent(getParentFrame());
				model.setMonitoredObject(anLogEntry.getSubsystem().getName());
				threadWindow = PMFrame.getFrame(model);
				if (threadWindow != null) {
					threadWindow.setState(Frame.NORMAL);
					threadWindow.toFront();
				} else{
					boolean isOs390 = false;
					BinaryCounter[] qualifer = null;
					// A failure here is reported and ThreadDetail is opened with null qualifiers.
					try {
						qualifer = getThreadQualifierCounter(anLogEntry.getSubsystem().getSessionPool(), bcACE, bcLUWID);
					} catch (HostConnectionException eHostconn) {
						handleExceptionPublic(eHostconn);
					}
					
					
					String title = null;
					StringBuffer titleBuffer = null;
					
					// The title is the logic name, " - ", the details label, then the primary
					// authorization in parentheses; for logic name L and primary authorization P
					// it reads "L - <details label> (<authorization label> P)".
					titleBuffer = new StringBuffer(100); 
					titleBuffer.append(anLogEntry.getSubsystem().getLogicName());
					titleBuffer.append(" - ");
					
					// Without system info the thread details label is used; with it, PMSERVER_OS
					// equal to zos (any case) picks the thread label and any other value the
					// application label.
					if (systemInfo == null) {
						titleBuffer.append(ExceptionMainNLS.THREAD_DETAILS);
					} else {
						String roundtripSyntax = ((String)systemInfo.get("PMSERVER_OS"));
						if(roundtripSyntax.equalsIgnoreCase("zos"))
							isOs390 = true;
						if (isOs390)
							titleBuffer.append(ExceptionMainNLS.THREAD_DETAILS);
						else
							titleBuffer.append(ExceptionMainNLS.APPLICATION_DETAILS);
					}
					titleBuffer.append(" (");
					titleBuffer.append(ExceptionMainNLS.PRIMARY_AUTHORIZATION);
					titleBuffer.append(" ");
					titleBuffer.append(anLogEntry.getLogRecord(0).get(CONST_LogRecKeys.PRIMAUTH));
					titleBuffer.append(")");
					title = titleBuffer.toString();
					new ThreadDetail(model, anLogEntry.getSubsystem(), qualifer, title, getSystemInfo(), null).show();
				}
			}
		} else {
			TraceRouter.println(1024L, 1, "ACE == null || LUWID == null");
			TraceRouter.println(1024L, 1, "  ACE == " + bcACE + ", LUWID == " + bcLUWID);
			TraceRouter.println(1024L, 1, "  Call Statistics Details");
			showPerExcStatisticDetails(anLogEntry);
		}
	}
	
	/**
	 * shows the thread identity dialog for the selected object.
	 * 
	 * @param anLogEntry
	 */
	private void showPerExcThreadIdentity(PeriodicExceptionLogEntry anLogEntry)
	{
		ZOSPeriodicExceptionThreadIdentity dialog = null;
		
		// Fresh criterion passed through isThresholdPossiblyInvalid to the dialog, as in
		// showPerExcHistory.
		Threshold.Criterion threshold = new Threshold.Criterion();
		
		anLogEntry.isThresholdPossiblyInvalid(threshold);
		dialog = new ZOSPeriodicExceptionThreadIdentity(this);
		dialog.addWindowListener(mExceptionController
														 .getExceptionToUserNotifier().getWindowEventHandler());
		dialog.setupDialog(anLogEntry, threshold);
		dialog.setModal(true);
		dialog.setVisible(true);
		dialog.removeWindowListener(mExceptionController
																.getExceptionToUserNotifier()
																.getWindowEventHandler());
	}
	
	/**
	 * One row per threshold set of the manager: name, creation date, last change and the
	 * description (its first 39 characters when it is longer than 40); null when there is none.
	 */
	private String[][] getAllThresholdPropertiesAsStringArray()
	{
		java.util.List lSets = mThdCfgManager.getAllThresholdConfigurations();
		if ((lSets == null) || (lSets.size() <= 0))
			return null;
		String[][] lArray = new String[lSets.size()][];
		for (int i = 0; i < lSets.size(); i++) {
			ThresholdConfigurationModel lSet = (ThresholdConfigurationModel) lSets.get(i);
			Date lCreation = new Date(lSet.getCreDatInMillis());
			Date lChange = new Date(lSet.getLastModDateInMillis());
			String lDescription = lSet.getDescription();
			lArray[i] = new String[] {
				lSet.getThresholdName(),
				DateFormat.getDateInstance(DateFormat.MEDIUM).format(lCreation) + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(lCreation),
				DateFormat.getDateInstance(DateFormat.MEDIUM).format(lChange) + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(lChange),
				lDescription.length() > 40 ? lDescription.substring(0, 39) : lDescription };
		}
		return lArray;
	}

	/**
	 * shows the threshold set properties dialog for a new threshold set
	 * (null) or for the given one
   *
	 * @param aItsThreshold
	 */
	private void showThresholdSetPropertiesDialog(ThresholdConfigurationModel aItsThreshold)
	{
		ThresholdSetPropertiesDialog dialog = null;
		
		dialog = new ThresholdSetPropertiesDialog(this, aItsThreshold);
		dialog.addWindowListener(mExceptionController
														 .getExceptionToUserNotifier().getWindowEventHandler());
		// Modality is set before setup and show so show blocks until the dialog closes.
		dialog.setModal(true);
		dialog.setupThresholdSetPropertiesDialog();
		dialog.show();
		dialog.removeWindowListener(mExceptionController
																.getExceptionToUserNotifier()
																.getWindowEventHandler());
	}
	
  /**
   * @param subsystem
   */
  private void ssetSingleSubsystem(Subsystem subsystem)
  {
    mSingleSubsystem = subsystem;
    if (mSingleSubsystem != null) {
      if (ExceptionProcessingActivation.toProcessingStatus(mExceptionController.getStatusOf(mSingleSubsystem))
          .isEventProcessingRunning())
        mIsPeriodicStarted = true;
      else
        mIsPeriodicStarted = false;
      if (ExceptionProcessingActivation.toProcessingStatus(mExceptionController.getStatusOf(mSingleSubsystem))
          .isPeriodicProcessingRunning())
        mIsEventStarted = true;
      else
        mIsEventStarted = false;
    }
  }	

  /**
   * starts the event exception processing for the single subsystem directly
   */
  private void startEventExceptionDirectly()
  {
    try {
      if (mSingleSubsystem != null) {
        mExceptionController.startEventProcessing(mSingleSubsystem);
        mIsEventStarted = true;
        updateToolbar(((ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView()
																							            .getSelectionPath().getLastPathComponent())
																							            .getUserObject()).getClassID());
        // The result of hasEventExceptions is not used here.
        mExceptionController.hasEventExceptions();
        new MessageBox().showMessageBox(4007, JOptionPane.INFORMATION_MESSAGE);
        getTreeView().repaint();
      }
    } catch (Throwable aE) {
      handleExceptionPublic(aE);
    }
  }

  /**
   * starts the periodic exception processing for the single subsystem with
   * the selected threshold set
   */
  private void startPeriodicExceptionDirectly()
  {
    ExceptionTreeNode aktuellenUserObjIsteTest = null;  	
    TreePath selectedPath = null;
   
    selectedPath = getTreeView().getSelectionPath();
    if (selectedPath != null) {
    	if (selectedPath.getLastPathComponent() instanceof DefaultMutableTreeNode) {
    		DefaultMutableTreeNode node = null;
				
    		node = (DefaultMutableTreeNode)selectedPath.getLastPathComponent();
    		if (node.getUserObject() instanceof ExceptionTreeNode) {
    			aktuellenUserObjIsteTest = (ExceptionTreeNode)node.getUserObject();
    			if (aktuellenUserObjIsteTest.getUserObject() instanceof ThresholdConfigurationModel) {
    				ThresholdConfigurationModel model  = 
    					(ThresholdConfigurationModel)aktuellenUserObjIsteTest.getUserObject();
    	
    				try {
    					mExceptionController.startPeriodicProcessing(mSingleSubsystem, model, mIntervalForExceptionProcessng, false);
    				} catch (Throwable aE) {
    					handleExceptionPublic(aE);
    				}
    			}
    		}
    	}
    }
 }
    
  /**
   * stops the event exception processing for the single subsystem directly
   */
  private void stopEventExceptionDirectly()
  {
    try {
      if (mSingleSubsystem != null) {
        mExceptionController.stopProcessing(mSingleSubsystem, false, true);
        mIsEventStarted = false;
        updateToolbar(((ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView()
                                          .getSelectionPath().getLastPathComponent())
                                          .getUserObject()).getClassID());
        new MessageBox().showMessageBox(4008, JOptionPane.INFORMATION_MESSAGE);
        getTreeView().repaint();
      }
    } catch (Throwable aE) {
      handleExceptionPublic(aE);
    }
  }
  
  /**
   * translates an event counters symbolic name (like XEV_DEAD) to a national language 
   * translated name (like Deadlock).
   * 
   * @param aSymbolicName
   * @return theTranslatedName
   */
  public static String translateEventCounterName(String aSymbolicName)
  {
    String result = null;

    if (aSymbolicName == null)
      throw new IllegalArgumentException("Symbolic name can't be null");
    if (aSymbolicName.equals("XEV_DEAD"))
      result = ExceptionMainNLS.DEADLOCK;
    else if (aSymbolicName.equals("XEV_TOUT"))
      result = ExceptionMainNLS.TIMEOUT;
    else if (aSymbolicName.equals("XEV_EDM"))
      result = ExceptionMainNLS.EDM_POOL_FULL;
    else if (aSymbolicName.equals("XEV_AUTH"))
      result = ExceptionMainNLS.AUTHORIZATION_FAILURE;
    else if (aSymbolicName.equals("XEV_CFRA"))
      result = ExceptionMainNLS.COUPLING_FACILITY_REBUILD_ALTER_START;
    else if (aSymbolicName.equals("XEV_CFRO"))
      result = ExceptionMainNLS.COUPLING_FACILITY_REBUILD_STOP;
    else if (aSymbolicName.equals("XEV_CFAO"))
      result = ExceptionMainNLS.COUPLING_FACILITY_ALTER_STOP;
    else if (aSymbolicName.equals("XEV_COMM"))
      result = ExceptionMainNLS.THREAD_COMMIT_INDOUBT;
    else if (aSymbolicName.equals("XEV_TRAC"))
      result = ExceptionMainNLS.GLOBAL_TRACE_START;
    else if (aSymbolicName.equals("XEV_DSEX"))
      result = ExceptionMainNLS.DATA_SET_EXTENSION;
    else if (aSymbolicName.equals("XEV_URPR"))
      result = ExceptionMainNLS.UNIT_OF_RECOVERY_PROBLEM;
    else if (aSymbolicName.equals("XEV_LGSP"))
      result = ExceptionMainNLS.LOG_SPACE_SHORTAGE;
    else
      result = "Unknown event exception";
    return result;
  }
  
	/**
	 * Rebuilds the threshold sets table from the manager. Called from another thread, it
	 * reschedules itself on the event dispatch thread, so the model is only changed there; it also
	 * builds the table if it does not exist yet.
	 */
	private void updateThdSetsTable() {
		if (SwingUtilities.isEventDispatchThread()) {
			SimpleTableModel thSetsTblModel = null;

			thSetsTblModel = (SimpleTableModel) getThresholdSetsTable().getModel();
			// All rows are dropped and reloaded, so sort order and selection of rows are not kept.
			thSetsTblModel.removeAllElements();
			String[][] entries = null;

			entries = getAllThresholdPropertiesAsStringArray();
			if (entries != null) {
				for (String[] entrie : entries) {
					thSetsTblModel.addRow(entrie);
				}
			}
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					updateThdSetsTable();
				}
			});
		}
	}
  
  /**
   * updates the toolbar status due to the auto enabled customization
   * 
   * @param aComponentType
   */
  protected void updateToolbar(int aComponentType)
  {    
    if (mIsInitialized || getPrimaryToolBar() != null) {
      switch (aComponentType) {
        case ROOTID:
          if (mIsEventStarted || mIsPeriodicStarted ) {
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate",
                                               false);
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate",
                                               true);
          } else {
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate",
                                               true);
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate",
                                               false);
          }
          break;
        case EVENTEXCEPTIONSID:
        case EVENTROOTID:
          
          if (mIsEventStarted) {
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate",
                                               false);
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate",
                                               true);
          } else {
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate",
                                               true);
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate",
                                               false);
          }
          break;
          
        case PERIODICROOTID:     
        case THRESHOLDROOTID:      
        case THRESHOLDLEAFID:      
		case PERIODICLOGID:
          if (mIsPeriodicStarted) {
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate",
                                               false);
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate",
                                               true);
          } else {
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate",
                                               true);
            ((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate",
                                               false);
          }
          break;
      }        
    }
  }
  
  /**
	 * rebuilds the threshold set nodes below the threshold sets root node
	 */
	public void updateTreeViewThrdConfigurations()
	{
		
		TreeNode rootNode = null;
		DefaultMutableTreeNode msgBaumSeg;
		DefaultMutableTreeNode thdCfgSeg = null;
		Enumeration treeEnum = null;
		ThresholdConfigurationModel threshold = null;
		boolean knoten;
		
		try {
			if (mTreeView != null && mTreeView.getModel() != null) {
				rootNode = (TreeNode)mTreeView.getModel().getRoot();
				// knoten is true until the node is found; each pass sets it from the class ID of
				// the current child.
				treeEnum = rootNode.children();
				
				// knoten stays true while the searched node is not found
				knoten = true;
				while (treeEnum.hasMoreElements() && knoten) {
					
					msgBaumSeg = (DefaultMutableTreeNode)treeEnum.nextElement();
					if (msgBaumSeg.getUserObject() instanceof ExceptionTreeNode)
						knoten = ((ExceptionTreeNode)msgBaumSeg.getUserObject())
										 .getClassID() != PERIODICROOTID;
					if (!knoten)
						rootNode = msgBaumSeg;
				}
				if (!knoten) {
					knoten = true;
					// The second search starts at the periodic root found by the first.
					treeEnum = rootNode.children();
					
					while (treeEnum.hasMoreElements() && knoten) {
						
						msgBaumSeg = (DefaultMutableTreeNode)treeEnum.nextElement();
						if (msgBaumSeg.getUserObject() instanceof ExceptionTreeNode)
							knoten = ((ExceptionTreeNode)msgBaumSeg.getUserObject())
											.getClassID() != THRESHOLDROOTID;
						if (!knoten)
							thdCfgSeg = msgBaumSeg;
					}
				}
				// Leaves are rebuilt only when both nodes were found.
				if (!knoten) {
					((ExceptionProcessingTreeModel)mTreeView.getModel())
								.removeAllChildrenOfNode(thdCfgSeg);
					if (mThdCfgManager != null) {
						// The manager's list is copied into a Vector before the loop.
						Vector thresholds = 
										new Vector(mThdCfgManager.getAllThresholdConfigurations());
						
						if (thresholds != null) {
							for (int index = 0; index < thresholds.size(); index++) {
																		 
								threshold = (ThresholdConfigurationModel)thresholds
																														 .elementAt(index);
								msgBaumSeg = new DefaultMutableTreeNode();
								// Each leaf's ExceptionTreeNode carries the set model, which
								// getClassText shows and the handlers read back.
								msgBaumSeg.setUserObject(new ExceptionTreeNode(msgBaumSeg, threshold,
										 THRESHOLDLEAFID));
								thdCfgSeg.add(msgBaumSeg);
							}
						}
					}
					((ExceptionProcessingTreeModel)mTreeView.getModel())
															 .reload(thdCfgSeg);
				}
			}
		} catch (Throwable eJServ) {
			handleExceptionPublic(eJServ);
		}
	}
	
	
	/**
	 * renders icons as icons and all other values as text
	 */
	private class IconCellRenderer
	implements TableCellRenderer	{

		/**
		 * One label is reused for every cell this renderer paints.
		 */
		private JLabel cellLabel = null;

		public Component getTableCellRendererComponent(JTable aTable, 
																									 Object aValue,
																									 boolean isSelected, 
																									 boolean hasFocus,
																									 int row, 
																									 int column)
		{
			if (cellLabel == null) {
				cellLabel = new JLabel();
				cellLabel.setName("Icon Cell Renderer");
				cellLabel.setHorizontalAlignment(JLabel.LEFT);
			}
			// Icons are drawn without text; any other value is drawn as its toString text.
			if (aValue instanceof Icon) {
				cellLabel.setIcon((Icon)aValue);
				cellLabel.setText(null);
			} else {
				cellLabel.setIcon(null);
				cellLabel.setText(aValue.toString());
			}
			return cellLabel;
		}

	}

	/**
	 * table model showing the event exception counters with one status
	 * column per connected subsystem
	 */
	private class StatusTableModel 
	implements TableModel, SortedTableHeaderListener
	{
		private EventListenerList listeners = null;
		private ExceptionController controller = null;
		private JTable table = null;
		private SortedTableHeaderRenderer renderer = null;
		
		public StatusTableModel(JTable aTable, ExceptionController aCtrl)
		{
			super();
			table = aTable;
			controller = aCtrl;
			renderer = new SortedTableHeaderRenderer();
			// The model listens to its own header renderer for sort clicks.
			renderer.addSortedTableHeaderListener(this);
		} 
		
		/**
		 * callback from {@link SortedTableHeaderRenderer}. Resets the sort
		 * order of the header renderer.
		 * 
		 * @param aColumn
		 * @param isSelected
		 * @see SortedTableHeaderListener#sortSelectionChanged(javax.swing.table.TableColumn, boolean)
		 */
		public void sortSelectionChanged(TableColumn aColumn, boolean isSelected)
		{
			// The listener is taken off while the order is reset so that any notification raised
			// by resetSortOrder cannot re-enter this method; sorting stays reset.
			renderer.removeSortedTableHeaderListener(this);
			renderer.resetSortOrder();
			renderer.addSortedTableHeaderListener(this);		
		}
		
	  /**
	   * Listener class cached on first use through classForName.
	   */
	  private static Class tableModelListenerClass;
		/**
		 * Adds a table model listener to this model.
		 * 
		 * @param anListener The listener to add 
		 * @see TableModel#addTableModelListener(javax.swing.event.TableModelListener)
		 */
		public void addTableModelListener(TableModelListener anListener)
		{
			getListenerList().add((StatusTableModel.tableModelListenerClass == null ? (StatusTableModel.tableModelListenerClass = StatusTableModel.classForName("javax.swing.event.TableModelListener")) : StatusTableModel.tableModelListenerClass), anListener);
		}

		/**
		 * delivers the given event to all interested receiver
	   *
		 * @param anEvent
		 */
		private void fireTableModelEvent(TableModelEvent anEvent)
		{
			Object[] list = null;
			
			// EventListenerList stores pairs of class and listener; walking back from the last
			// pair in steps of two notifies the most recently added listener first.
			list = getListenerList().getListenerList();
			for (int i = list.length - 2; i >= 0; i -= 2) {
				if (list[i] == (StatusTableModel.tableModelListenerClass == null ? (StatusTableModel.tableModelListenerClass = StatusTableModel.classForName("javax.swing.event.TableModelListener")) : StatusTableModel.tableModelListenerClass))
					((TableModelListener)list[i + 1]).tableChanged(anEvent);
			}
		}

		private static Class stringClass;
	  private static Class imageIconClass;
		/**
		 * column classes. The first column shows a String (the counter name)
		 * and all other columns display the running status of this counter for
		 * each subsystem
		 * 
		 * @param aColumnIndex
		 * @return
		 * @see TableModel#getColumnClass(int)
		 */
		public Class getColumnClass(int aColumnIndex)
		{
			// Column 0 holds the translated counter name; every subsystem column holds an icon.
			if (aColumnIndex == 0)
				return (StatusTableModel.stringClass == null ? (StatusTableModel.stringClass = StatusTableModel.classForName("java.lang.String")) : StatusTableModel.stringClass);
			
			return (StatusTableModel.imageIconClass == null ? (StatusTableModel.imageIconClass = StatusTableModel.classForName("javax.swing.ImageIcon")) : StatusTableModel.imageIconClass);
		}

		/**
		 * column count
		 * 
		 * @return
		 * @see TableModel#getColumnCount()
		 */
		public int getColumnCount()
		{
			// The count comes from the table's column model, not from a list of subsystems,
			// because handleStatusChange keeps the columns in step with the subsystems.
			return table.getColumnModel().getColumnCount();
		}

		/**
		 * builds the name
		 * @param aColumnIndex
		 * @return
		 * @see TableModel#getColumnName(int)
		 */
		public String getColumnName(int aColumnIndex)
		{
			String result = null;
			
			TableColumnModel colModel = table.getColumnModel();
			
			// Column 0 is always the event column; for others the column with that model index
			// supplies its subsystem's name, and "???" is used when none matches.
			if (aColumnIndex == 0)
				result = ExceptionMainNLS.EVENT;
			else {
				for (int i = 0; i < colModel.getColumnCount(); i++) {
					TableColumn theColumn = colModel.getColumn(i);
					
					if (theColumn.getModelIndex() == aColumnIndex) { 
						result = ((Subsystem)theColumn.getIdentifier()).getName();
						// Setting i to the count ends the loop at the first match.
						i = colModel.getColumnCount();
					}
				}
			}
			if (result == null)
				result = "???";
			return result;
		}
	  
		/**
		 * builds the lazy ListenerList
		 * @return the already build list or a new one 
		 */
		private EventListenerList getListenerList()
	  {
	    if (listeners == null) {
				listeners = new EventListenerList();
			}
	    return listeners;
	  }
		
		
		/**
		 * the fixed number of event exception counters
		 * 
		 * @return
		 * @see TableModel#getRowCount()
		 */
		public int getRowCount()
		{
			// Fixed at 12, the size of the names array in getValueAt.
			return 12;
		}

		/**
		 * called from table content renderer
		 * 
		 * @param aRow
		 * @param aColumnIndex
		 * @see TableModel#getValueAt(int, int)
		 */
		public Object getValueAt(int aRow, int aColumnIndex)
		{
			Object result = null;
			// Order of these names fixes the row order of the table.
			String[] names = new String[] {
					"XEV_DEAD", /*Deadlock*/
					"XEV_TOUT", /*Time-out*/
					"XEV_EDM", /*EDM pool full*/
					"XEV_AUTH", /*Authorization failure*/
					"XEV_CFRA", /*CF Rebuild alter start*/
					"XEV_CFRO", /*CF rebuild possible stop*/
					"XEV_CFAO", /*CF Alter possible stop*/
					"XEV_COMM", /*Thread commit indoubt*/
					"XEV_TRAC", /*Global trace start*/
					"XEV_DSEX", /*Data set extension*/
					"XEV_URPR", /*Unit of recovery problem*/
					"XEV_LGSP", /*Log space shortage*/
			};
		
			// Rows outside 0 to 11 throw instead of returning a blank.
			if (aRow < 0 || aRow > 11)
				throw new IndexOutOfBoundsException("Row index must be between 0 and 11");
			if (aColumnIndex == 0)
				result = translateEventCounterName(names[aRow]);
			else {
			
				Subsystem subsystem = null;
				ProcessingStatus status = null;
				
				TableColumnModel colModel = table.getColumnModel();
				
				for (int i = 0; i < colModel.getColumnCount(); i++) {
					TableColumn theColumn = colModel.getColumn(i);
					
					if (theColumn.getModelIndex() == aColumnIndex) {
						subsystem = (Subsystem)theColumn.getIdentifier();
						i = colModel.getColumnCount();
					}
				}
				if (subsystem != null) {
					status = ExceptionProcessingActivation.toProcessingStatus(controller.getStatusOf(subsystem));
					if (status != null) {
						
						Iterator entries = status.getEventList().iterator();
						boolean found = false;
						
						// Example: for row 1 ("XEV_TOUT") and a subsystem whose status lists a
						// counter named XEV_TOUT, the cell shows mIconOn; without that counter, or
						// without a subsystem or status, it shows mIconOff.
						while (entries.hasNext() &&!found) {
							
							Counter counter = (Counter)entries.next();
							if (counter.getName().equals(names[aRow])) {
								found = true;
								result = mIconOn;
							}
						}
						if (!found)
							result = mIconOff;
					} else
						result = mIconOff;
				} else
					result = mIconOff;
			}
			return result;
		}

		/**
		 * synchronizes the subsystem columns with the connected subsystems and
		 * notifies all listeners. If columns are rebuilt, all implicit changes
		 * (e.g. user changes the column width) of these columns will be lost
		 */
		public void handleStatusChange()
		{
			TableColumnModel colModel = table.getColumnModel();
			ArrayList subsystems = controller.getConnectedSubsystems();
			ArrayList invalidCols = new ArrayList();
			ArrayList foundSys = new ArrayList();
			// A count other than one column per subsystem plus the event column forces a rebuild.
			boolean rebuild = (subsystems.size() != (colModel.getColumnCount() - 1));
			
			/* there is only one subsystem */
			ExceptionMainFrameKey frmKey = (ExceptionMainFrameKey)getFrameKey();
			// A single-subsystem frame keeps only its own subsystem, or none when that subsystem
			// is not connected, and the count check is repeated for the reduced list.
			if (frmKey.getSubsystem() != null) {
				if (subsystems.contains(frmKey.getSubsystem())) {
					subsystems.clear();
					subsystems.add(frmKey.getSubsystem());	
				} else
					subsystems.clear();	
				rebuild = (subsystems.size() != (colModel.getColumnCount() - 1));
			}
			/* mark invalid columns */
			for (int i = 0; i < colModel.getColumnCount(); i++) {			
				TableColumn theColumn = colModel.getColumn(i);
				
				if (theColumn.getModelIndex() != 0) {
								
					Subsystem column = (Subsystem)theColumn.getIdentifier();
					boolean found = false;
					Iterator subs = subsystems.iterator();
					
					while (subs.hasNext() && !found) {
						// Columns are matched by object identity, so a subsystem represented by a
						// new object counts as invalid and its column is replaced.
						found = column == ((Subsystem)subs.next());
					}
					if (!found) {
						
						rebuild = true;
						invalidCols.add(column);
					} else
						foundSys.add(column);
				}
			}
			
			/* if there are invalid columns */		
			if (rebuild) {
								
				// Example: with columns for A and B and only A still connected, the counts match
				// at first (1 vs 3 - 1), but B is not found, so rebuild is set, B's column is
				// removed and A's column stays as it is.
				Iterator invCols = invalidCols.iterator();
				
				while (invCols.hasNext()) {
					
					Subsystem subsystem = (Subsystem)invCols.next();
					for (int i = 0; i < colModel.getColumnCount(); i++) {					
						TableColumn theColumn = colModel.getColumn(i);
						
						if (theColumn.getIdentifier() == subsystem) {
							colModel.removeColumn(theColumn);
							i = colModel.getColumnCount();
						}
					}
				}
				// The event column is added only when the column model is empty, that is on the
				// first build.
				if (colModel.getColumnCount() == 0) {
					
					TableColumn column = null;
					
					column = new TableColumn(0, 170);
					column.setHeaderValue(getColumnName(0));	
					colModel.addColumn(column);
				}
				for (int i = 0; i < subsystems.size(); i++) {
										
					Subsystem subsystem = (Subsystem)subsystems.get(i);
					
					// Only subsystems without a column get one; columns that were found keep their
					// widths.
					if (!foundSys.contains(subsystem)) {
						
						TableColumn column = null;
						
						// The new column takes one more than the highest model index in use. On a
						// first build with subsystems A and B that gives 1 and 2. getColumnName
						// and getValueAt find columns by this model index.
						int modelIndex = 0;
						for (int c = 0; c < colModel.getColumnCount(); c++)
							modelIndex = Math.max(modelIndex, colModel.getColumn(c).getModelIndex() + 1);
						column = new TableColumn(modelIndex, 60);
						column.setIdentifier(subsystem);
						column.setHeaderValue(subsystem.getName());		
						column.setCellRenderer(getIconCellRenderer());	
						colModel.addColumn(column);					
					}
				}
        /* set header render */ 
        renderer.registerAsHeaderRenderer(table);
			}
			// Fired after every call, so listeners repaint even when no column changed.
			fireTableModelEvent(new TableModelEvent(this));
		}

		/**
		 * @return always false
		 * @param aRowIndex
		 * @param aColumIndex
		 * @see TableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int aRowIndex, int aColumIndex)
		{
			// Cells are never editable.
			return false;
		}

		/**
		 * removes the listener if it exists in this model instance
		 * 
		 * @param anListener 
		 * @see TableModel#removeTableModelListener(javax.swing.event.TableModelListener)
		 */
		public void removeTableModelListener(TableModelListener anListener)
		{
	   getListenerList().remove((StatusTableModel.tableModelListenerClass == null ? (StatusTableModel.tableModelListenerClass = StatusTableModel.classForName("javax.swing.event.TableModelListener")) : StatusTableModel.tableModelListenerClass), anListener);
		}
		
	  /**
	   * builds a new class object for the given class name
	   * 
	   * @param aClassName
	   * @return theClass
	   */
	  static Class classForName(String aClassName)
	  {
	    try {
	      // Wraps ClassNotFoundException in NoClassDefFoundError so callers need not handle a
	      // checked exception for core classes.
	      return Class.forName(aClassName);
	    } catch (ClassNotFoundException eCnf) {
	      throw new NoClassDefFoundError(eCnf.getMessage());
	    }
	  }

		/**
		 * ignored, the model is read only
	   *
		 * @param aValue
		 * @param aRowIndex
		 * @param aColumnIndex
		 * @see TableModel#setValueAt(java.lang.Object, int, int)
		 */
		public void setValueAt(Object aValue, int aRowIndex, 
																					 int aColumnIndex)
		{	
		}
	}
	
  /**
   * executes table changes inside the event dispatch thread
   */
  private class SwingSafeCode
  implements Runnable
  {
    private Object component = null;
    private Object data = null;
    private int task = 0;
    
    public SwingSafeCode(JTable aComponent, Object[] someData)
    {
      component = aComponent;
      data = someData;
      task = 1;
    }
    
    public SwingSafeCode(JTable aComponent, int aRow, int aColumn, Object theEntry)
    {
      component = aComponent;
      // Row, column and value are packed into one array and unpacked in run.
      data = new Object[3];
      ((Object[])data)[0] = new Integer(aRow);
      ((Object[])data)[1] = new Integer(aColumn);
      ((Object[])data)[2] = theEntry;
      task = 2;
    }
    
    public SwingSafeCode(StatusTableModel aTableModell)
    {
      component = aTableModell;
      task = 3;
    }
    
		public void run()
		{
		  // Each task holds the component's monitor while it runs.
		  synchronized (component) {
        if (task == 1) {
          
          ((SimpleTableModel)(((JTable)component).getModel())).addRow((Object[])data);
          // After appending, the oldest rows are dropped until at most 500 remain; adding to a
          // table of 500 rows removes row 0.
          while (((SimpleTableModel)(((JTable)component).getModel())).getRowCount() > 500)
          ((SimpleTableModel)(((JTable)component).getModel())).removeRow(0);
        } else if (task == 2) {
          int row = ((Integer)((Object[])data)[0]).intValue();
          int col = ((Integer)((Object[])data)[1]).intValue();
          Object value = ((Object[])data)[2];
          ((SimpleTableModel)(((JTable)component).getModel())).setValueAt(value, row, col);
        } else if (task == 3) {
          ((StatusTableModel)component).handleStatusChange();
        }
		  }
		}
  }
	
	/**
	 * Runnable that applies one kind of change to the subsystem overview table; which one depends
	 * on the constructor. It runs either directly, while the table is built, or through
	 * invokeLater from callbacks and the selection handler.
	 */
	private class SysOvwTableController
	implements Runnable
	{
		private static final byte INIT_TABLE = 1;
		private static final byte STATUS_CHANGED = 2;
		private static final byte EXCEPTION_OCCURED = 3;
		private static final byte CLEAR_EXCEPTION_FLAGS = 4;
		
		private byte mFunction = 0;
		private SimpleTableModel mTableModel = null;
		private Subsystem mSubsystem= null;
		private boolean mConnected = false;
		private ProcessingStatus mProcStatus = null;
		private ExceptionController mExcCtrl = null;
		private boolean mEventExcOccured = false;
		private boolean mPeriodicExcOccured = false;
		private boolean mClearPeriodicFlag = false;
		private boolean mClearEventFlag = false;

		/**
		 * creates a table controller which handles a status change of a
		 * subsystem.
		 * 
		 * @param aTableModell
		 * @param aSubsysten
		 * @param isConnected
		 * @param aProc
		 */
		public SysOvwTableController(SimpleTableModel aTableModell, Subsystem aSubsysten,
																 boolean isConnected, ProcessingStatus aProc)
		{
			super();
			// Status update: mConnected decides whether a row is added or updated, or removed.
			mFunction = STATUS_CHANGED;
			mTableModel = aTableModell;
			mSubsystem = aSubsysten;
			mConnected = isConnected;
			mProcStatus = aProc;
		}

		/**
		 * creates a table controller which manage the table initialization
		 * 
		 * @param aTableModell
		 * @param anExcCtrl
		 */
		public SysOvwTableController(SimpleTableModel aTableModell, 
																 ExceptionController anExcCtrl)
		{
			super();
			// Initial fill: one row per subsystem the controller reports as connected.
			mFunction = INIT_TABLE;
			mTableModel = aTableModell;
			mExcCtrl = anExcCtrl;
		}		

		/**
		 * Creates a table controller for displaying the occurrence of exceptions
		 * 
		 * @param aTableModell
		 * @param aSubsystem
		 * @param isEventExc
		 * @param isPeriodicExc
		 */
		public SysOvwTableController(SimpleTableModel aTableModell, Subsystem aSubsystem,
																 boolean isEventExc, boolean isPeriodicExc)
		{
			super();
			// Marks new event and/or periodic exceptions for one subsystem.
			mFunction = EXCEPTION_OCCURED;
			mTableModel = aTableModell;
			mSubsystem = aSubsystem;
			mEventExcOccured = isEventExc;
			mPeriodicExcOccured = isPeriodicExc;
		}

		/**
		 * creates a controller for clearing the exception flags of all
		 * visible subsystems
		 * 
		 * @param aTableModell
		 * @param clearEvent
		 * @param clearPeriodic
		 */
		public SysOvwTableController(SimpleTableModel aTableModell, boolean clearEvent,
																 boolean clearPeriodic)
		{
			super();
			// Resets the exception marks of all rows to the current processing status.
			mFunction = CLEAR_EXCEPTION_FLAGS;
			mTableModel = aTableModell;
			mClearEventFlag = clearEvent;
			mClearPeriodicFlag = clearPeriodic;
		}

		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run()
		{
			switch (mFunction) {
				
				case INIT_TABLE:
						initTable();
					break;
				case STATUS_CHANGED:
						statusChanged();
					break;
				case EXCEPTION_OCCURED:
						exceptionOccured();
					break;
				case CLEAR_EXCEPTION_FLAGS:
						clearExceptionFlags();
					break;
			}
		}

		/**
		 * called when the processing status of a subsystem changed
		 */
		void statusChanged()
		{
			// Row not found and connected adds a row; found and connected updates it; found and
			// not connected removes it; not found and not connected changes nothing.
			int foundRow = findRow();
			
			if (foundRow < 0) {
				
				if (mConnected)
					addRow(mSubsystem, mProcStatus);
			} else {
				if (mConnected)
					changeRow(foundRow, mProcStatus);
				else
					mTableModel.removeRow(foundRow);
			}
		}
		
		/**
		 * initialize (paint) the table with the connected subsystems
		 */
		void initTable()
		{
			ArrayList connectedSubsystems = null;
			Subsystem itObj = null;
			int subCount = 0;
			ProcessingStatus procStatus = null;
			
			// Each row is added with the subsystem's current status converted by
			// toProcessingStatus.
			connectedSubsystems = mExcCtrl.getConnectedSubsystems();
			subCount = connectedSubsystems.size();
			for (int i = 0; i < subCount; i++) {
				itObj = (Subsystem)connectedSubsystems.get(i);
				procStatus = ExceptionProcessingActivation.toProcessingStatus(mExcCtrl.getStatusOf(itObj));
				addRow(itObj, procStatus);
			}
		}

		/**
		 * called when an exception occurred on an subsystem
		 */
		void exceptionOccured()
		{
			// Unknown subsystems and an empty tree selection leave the table as it is.
			int foundRow = findRow();
			
			if (foundRow == -1)
				return;
			
			TreePath selectedTreeNode = getTreeView().getSelectionPath();
			
			if (selectedTreeNode == null)
				return;
			
			ExceptionTreeNode classObj = 
					(ExceptionTreeNode)((DefaultMutableTreeNode)selectedTreeNode
																																			.getLastPathComponent())
																																			.getUserObject();
			/* if both logs are shown, do no changes */ 
			if (classObj.getClassID() == ROOTID)
				return;
			// A mark is set only when the matching log is not on screen. Example: a periodic
			// exception while the event log is shown sets the new-exception icon in column 2 and
			// leaves column 1 alone.
			if (mEventExcOccured && classObj.getClassID() != EVENTLOGID) {
					mTableModel.setValueAt(mIconNewExceptionOccured, 
														 foundRow, 1);
			}				
			if (mPeriodicExcOccured && classObj.getClassID() != PERIODICLOGID) {
				
				mTableModel.setValueAt(mIconNewExceptionOccured, 
														 foundRow, 2);
			}				
		}
		
		/**
		 * clears the exception flags for all visible subsystems
		 */
		void clearExceptionFlags()
		{
			// Reads each row's Subsystem from the hidden last column and asks the frame's
			// controller for its status.
			int rowCount = 0;
			int columnID = 0;
			Subsystem subsystem = null;
			ProcessingStatus status = null;
			
			rowCount = mTableModel.getRowCount();
			columnID = (mTableModel.getColumnCount() - 1); 
			for (int i = 0; i < rowCount; i++) {
				
				subsystem = (Subsystem)mTableModel.getValueAt(i, columnID);
				status = ExceptionProcessingActivation.toProcessingStatus(mExceptionController.getStatusOf(subsystem));
				// Event marks go back to the active or inactive icon in column 1, periodic marks
				// in column 2, each only when requested.
				if (mClearEventFlag) {
					if (status.isEventProcessingRunning())
						mTableModel.setValueAt(mIconActive, i, 1);
					else
						mTableModel.setValueAt(mIconInactive, i, 1);
				}
				if (mClearPeriodicFlag) {
					if (status.isPeriodicProcessingRunning())
						mTableModel.setValueAt(mIconActive, i, 2);
					else
						mTableModel.setValueAt(mIconInactive, i, 2);
				}
			}
		}

		/**
		 * searches for every row, if the subsystem exists and returns the 
		 * row number
		 * 
		 * @return rowNumber or -1
		 */
		int findRow()
		{
			int rowCount = 0;
			
			rowCount = mTableModel.getRowCount();
			// Rows are matched by logic name ignoring case; the first match wins.
			for (int i = 0; i < rowCount; i++) {
												
				String rowName = (String)mTableModel.getValueAt(i, 0);
				
				if (mSubsystem.getLogicName().equalsIgnoreCase(rowName))
					return i;
			}
			return -1;
		}

		/**
		 * inserts a new row in this model
		 * 
		 * @param aSubsystem
		 * @param aProc
		 */
		void addRow(Subsystem aSubsystem, ProcessingStatus aProc)
		{
			Object[] objs = null;
			ImageIcon eventProcessingIcon = null;
			ImageIcon periodicProcessingIcon = null;
			
			if (aProc.isEventProcessingRunning())
				eventProcessingIcon = mIconActive;
			else
				eventProcessingIcon = mIconInactive;
			if (aProc.isPeriodicProcessingRunning())
				periodicProcessingIcon = mIconActive;
			else
				periodicProcessingIcon = mIconInactive;
			// Column order matches the columns added in getSysOverviewTable, with the Subsystem
			// object last in the hidden column.
			objs = new Object[] {
					
																			aSubsystem.getLogicName(),
																			eventProcessingIcon, 
																			periodicProcessingIcon, 
																			new Integer(aProc.getTimeInterval()),
																			 new Boolean(aProc.isUserExitActivated()),
																			 aSubsystem
																		 };
			mTableModel.addRow(objs);
		}
		
		/**
		 * sets the given values in the table at a specified row
		 * 
		 * @param aRow
		 * @param aProc
		 */
		void changeRow(int aRow, ProcessingStatus aProc)
		{
			// Updates the two status icons, the interval and the user exit flag; columns 0 and 5
			// keep name and subsystem.
			if (aProc.isEventProcessingRunning())
				mTableModel.setValueAt(mIconActive, aRow, 1);
			else
				mTableModel.setValueAt(mIconInactive, aRow, 1);
			if (aProc.isPeriodicProcessingRunning())
				mTableModel.setValueAt(mIconActive, aRow, 2);
			else
				mTableModel.setValueAt(mIconInactive, aRow, 2);
			mTableModel.setValueAt(new Integer(aProc.getTimeInterval()),	aRow, 3);
			mTableModel.setValueAt(new Boolean(aProc.isUserExitActivated()), aRow, 4);
		}
	}

	/**
	 * Listener on the exception controller. Only status changes and errors lead to UI work here;
	 * exception occurrences reach the overview table through ExceptionLogEventHandler instead.
	 */
	private class ExceptionControllerHandler implements ExceptionControllerListener
	{

		/**
		 * Writes a counter table to the trace and recurses into each repeating block's tables with
		 * four more spaces of indentation per level.
		 */
		private void traceCounterTable(CounterTable aTable, String aPrefix)
		{
			if (aTable == null) {
				TraceRouter.println(1024L, 5, aPrefix + "CounterTable == null");
			} else {
				TraceRouter.println(1024L, 5, aPrefix + "CounterTable with " + aTable.size() + " counters, DebugString = " + aTable.toString());
				
				Counter counter = null;
				Enumeration enu = null;
				
				enu = aTable.elements();
				while (enu.hasMoreElements()) {
					counter = (Counter)enu.nextElement();
					TraceRouter.println(1024L, 5, aPrefix + "  Counter Name = " + counter.getName() + ", ToString = " + counter.toString());
					
					Enumeration enumTab = null;
					
					if (counter instanceof RepeatingBlock) {
						
						enumTab = ((RepeatingBlock)counter).elements();
						while (enumTab.hasMoreElements()) {
														
							CounterTable pendingTab = null;
							
							pendingTab = (CounterTable)enumTab.nextElement();
							traceCounterTable(pendingTab, aPrefix + "    ");
						}
					}
				}
			}
		}

		/**
		 * No UI change here; the log listeners mark new exceptions.
		 */
		public void eventExceptionsOccurred(Subsystem aSubsystem, TODCounter aTimestamp,
																				ArrayList someCounters)
		{
			//do nothing
		}

		public void periodicExceptionsOccurred(Subsystem aSubsystem, TODCounter aTimestamp,
																					 ArrayList somePeriodicLogEntries)
		{
			//do nothing
		}

		public void periodicExceptionsOccurred(Subsystem aSubsystem, ArrayList somePeriodicLogEntries)
		{
			//do nothing
		}
		
		public void periodicExceptionsOccurred(Subsystem aSubsystem, TODCounter aTimestamp, 
				final ArrayList somePeriodicLogEntries, final ThresholdConfigurationModel aSetupThreshold, final long anInterval)
		{
			//do nothing
		}
	
		/**
		 * Callbacks may arrive off the event dispatch thread, so both updates are queued with
		 * invokeLater: first the overview row, with isNew used as the connected flag, then the
		 * event exception columns. Subsystems this frame does not show are ignored.
		 */
		public void statusChanged(Subsystem aSubsystem, boolean isNew, HashMap aStatusMap)
		{
			ProcessingStatus aStatus = ExceptionProcessingActivation.toProcessingStatus(aStatusMap);

			if (isSubsystemVisible(aSubsystem)) {				
				
				SwingUtilities.invokeLater(new SysOvwTableController((SimpleTableModel)getSysOverviewTable()
																	.getModel(),
																									 aSubsystem, isNew, aStatus));					
				SwingUtilities.invokeLater(new SwingSafeCode(
							 (StatusTableModel)getEventExceptionTable().getModel()));
			}
		}

		public void indicatorChanged(boolean isEventOn, boolean isPeriodicOn)
		{
			// Only traced at level 5; the tree icons are not changed here.
			TraceRouter.println(1024L, 5, "New indicator state. Event is " + (isEventOn ? "on" : "off")
													+ " and periodic is " + (isPeriodicOn ? "on" : "off"));
		}

		/**
		 * Errors of visible subsystems are reported in this frame; the method returns true for
		 * every subsystem.
		 */
		public boolean errorHappened(Subsystem aSubsystem, Throwable aThrowable)
		{
			if (isSubsystemVisible(aSubsystem)) {
				ExceptionMain.this.handleExceptionPublic(aThrowable);
			}
			return true;
		}
		
		private Root ggetRootNode()
		{
			return null;
		}
		
		private Element ffindSubNodeBySymbname(Element aStartNode, String aSearchName)
		{
			return null;
		}

		private boolean iisRecordMatch(PeriodicLogRecord aLeft, PeriodicLogRecord aRight)
		{
			return false;
		}
		
		private String mmapResourceType(int aResType)
		{
			return "";
		}

		private String mmapStopReason(char aStopChar)
		{
			return "";
		}

	}
	
	/**
	 * Listener on both logs that marks new exceptions in the overview table; entry removals and
	 * the list-only callbacks do nothing.
	 */
	private class ExceptionLogEventHandler
	implements EventExceptionLogListener, PeriodicExceptionLogListener
	{
		/**
		 * called when new exception occurred
		 * 
		 * @param logEntries
		 * @see EventExceptionLogListener#newLogEntries(java.util.ArrayList)
		 */
		public void newLogEntries(ArrayList logEntries)
		{		
		}

		public void newLogEntries(Subsystem aSubsystem, TODCounter aTimestamp,
				ArrayList logEntries) {
			// The type of the first entry decides the mark: an EventExceptionLogEntry marks event,
			// anything else marks periodic. The update runs at once on the dispatch thread and is
			// queued from any other thread.
			SysOvwTableController tableCtrl = null;
			if(logEntries.get(0) instanceof EventExceptionLogEntry)
				tableCtrl = new SysOvwTableController((SimpleTableModel)getSysOverviewTable()
						.getModel(),aSubsystem, true, false);
			else
				tableCtrl = new SysOvwTableController((SimpleTableModel)getSysOverviewTable()
						.getModel(),aSubsystem, false,true);
			if(SwingUtilities.isEventDispatchThread())
				tableCtrl.run();
			else
				SwingUtilities.invokeLater(tableCtrl);
		}

		public void removedLogEntries(ArrayList removedLogEntries)
		{
			
		}
		
		/**
		 * called in case of amount change
		 * 
		 * @param changedLogEntries
		 * @see EventExceptionLogListener#changedLogEntries(java.util.ArrayList)
		 */
		public void changedLogEntries(ArrayList changedLogEntries)
		{
			
		}

		/**
		 * marks a periodic exception for the given subsystem
		 * 
		 * @param aSubsystem
		 * @param changedLogEntries
		 */
		public void changedLogEntries(Subsystem aSubsystem, TODCounter aTimestamp, ArrayList changedLogEntries)
		{			
			// Changed entries always mark periodic exceptions, dispatched the same way as new
			// entries.
			SysOvwTableController tableCtrl = null;
			
			tableCtrl = new SysOvwTableController((SimpleTableModel)getSysOverviewTable()
																.getModel(),aSubsystem, false,
																	true);
			if (SwingUtilities.isEventDispatchThread())
				tableCtrl.run();
			else
				SwingUtilities.invokeLater(tableCtrl);		
		}
	}
	
	/**
	 * handles the action, focus, mouse and window events of this frame
	 */
	private class EventHandler
	implements ActionListener, FocusListener, MouseListener, WindowListener
	{
		private XMLPopupMenu mPopupActivation = null;
		private XMLPopupMenu mPopupThdSetsNode = null;
		private XMLPopupMenu mPopupThdSet = null;
		private XMLPopupMenu mPopupThreshold = null;
		private XMLPopupMenu mPopupEventExcLogTable = null;
		private XMLPopupMenu mPopupPeriodicExcLogTable = null;
		private XMLPopupMenu mPopupSysOvwTable = null;
		private XMLPopupMenu mPopupSelected = null;
		
		/**
		 * working constructor. Setup all needed components/data for the
		 * internal event management
		 */
		EventHandler()
		{
			// Each popup is built from the XML node with its ID. The first missing node stops
			// construction and is reported, and the popups after it stay null.
			Element popupNode = null;
			
			try {
				popupNode = (Element)mXPerXmlFile.getNodeByID("10010");
				if (popupNode == null)
					throw new PMInternalException("xmlElement == null");
				mPopupActivation = new XMLPopupMenu(popupNode);
				mPopupActivation.addActionListener(this);
				popupNode = (Element)mXPerXmlFile.getNodeByID("10012");
				if (popupNode == null)
					throw new PMInternalException("xmlElement == null");
				mPopupThdSetsNode = new XMLPopupMenu(popupNode);
				mPopupThdSetsNode.addActionListener(this);
        popupNode = (Element)mXPerXmlFile.getNodeByID("10013");
        if (popupNode == null)
          throw new PMInternalException("xmlElement == null");
				mPopupThdSet = new XMLPopupMenu(popupNode);
				mPopupThdSet.addActionListener(this);
        popupNode = (Element)mXPerXmlFile.getNodeByID("10014");
        if (popupNode == null)
          throw new PMInternalException("xmlElement == null");
				mPopupThreshold = new XMLPopupMenu(popupNode);
				mPopupThreshold.addActionListener(this);
        popupNode = (Element)mXPerXmlFile.getNodeByID("10011");
        if (popupNode == null)
          throw new PMInternalException("xmlElement == null");
				mPopupEventExcLogTable = new XMLPopupMenu(popupNode);
				mPopupEventExcLogTable.addActionListener(this);
        popupNode = (Element)mXPerXmlFile.getNodeByID("10015");
        if (popupNode == null)
          throw new PMInternalException("xmlElement == null");
				mPopupPeriodicExcLogTable = new XMLPopupMenu(popupNode);
				mPopupPeriodicExcLogTable.addActionListener(this);
        popupNode = (Element)mXPerXmlFile.getNodeByID("10016");
        if (popupNode == null)
          throw new PMInternalException("xmlElement == null");
				mPopupSysOvwTable = new XMLPopupMenu(popupNode);
				mPopupSysOvwTable.addActionListener(this);
			} catch (PMInternalException eException) {
				handleExceptionPublic(eException);
			}
		}

		/**
		 * Dispatches on the source type: toolbar, menu bar, popup item, or the threshold manager
		 * (or a set name from mThdCfgListener). Unhandled toolbar and menu bar commands go on to
		 * the frame's actionPerformed.
		 */
		public void actionPerformed(ActionEvent aActionEvent)
		{
			Object eventSource = null;	
			String cmd = null;

			eventSource = aActionEvent.getSource();
			cmd = aActionEvent.getActionCommand();

			new TraceRouter();
			TraceRouter.println(1024L, 5, "ExceptionMain.EventHandler.actionPerformed(...)");
			TraceRouter.println(1024L, 5, "   ActionCommand: " + aActionEvent.getActionCommand());
			TraceRouter.println(1024L, 5, "   Parameter String:" + aActionEvent.paramString());
			TraceRouter.println(1024L, 5, "   Source: " + aActionEvent.getSource());
			TraceRouter.println(1024L, 5, "   Source Class Name: " + aActionEvent.getSource().getClass().getName());
			TraceRouter.println(1024L, 5, "   FocusOwner: " + SwingUtilities.findFocusOwner(ExceptionMain.this.getRootPane()) + "\n");
			if (eventSource instanceof XMLToolBar) {
				if (cmd.equalsIgnoreCase("toolbar.activate")) {
					ExceptionMain.this.showExceptionProcessingActivationDialog();
				} else if (cmd.equalsIgnoreCase("toolbar.new"))
					ExceptionMain.this.showThresholdSetPropertiesDialog(null);
				else
					ExceptionMain.this.actionPerformed(aActionEvent);
			} else if (eventSource instanceof XMLMenuBar) {
					// Commands starting with "selected." act on the focused component or the
					// selected node, through selectedMenuItemPerformed.
					if (cmd.startsWith("selected."))
						selectedMenuItemPerformed(aActionEvent);
					else if (cmd.equalsIgnoreCase("activation"))
						ExceptionMain.this.showExceptionProcessingActivationDialog();
					else if (cmd.equalsIgnoreCase("periodic.newthrsholdset"))
						ExceptionMain.this.showThresholdSetPropertiesDialog(null);
					else if (cmd.equalsIgnoreCase("settings"))
						showSettingsDialog();
					else
						ExceptionMain.this.actionPerformed(aActionEvent);
			} else if (eventSource instanceof JMenuItem) {
				// Popup items only carry "selected." commands; anything else from them is ignored.
				if (cmd.startsWith("selected."))
					selectedMenuItemPerformed(aActionEvent);
  		} else if (eventSource instanceof ThresholdConfigurationModelManager || eventSource instanceof String) {
				// Any change to the threshold sets rebuilds both the table and the tree leaves,
				// then tries to restore the previous selection.
				if ("Thresholds saved".equals(cmd) ||
						"Threshold inserted".equals(cmd) ||
						"Threshold updated".equals(cmd) ||
						"Threshold deleted".equals(cmd)) {
						
					TreePath selected = null;

					selected = getTreeView().getSelectionPath();
					ExceptionMain.this.updateThdSetsTable();
	  	  	ExceptionMain.this.updateTreeViewThrdConfigurations();
					if (selected != null) {
						getTreeView().setSelectionPath(selected);
						// When the old path cannot be selected again and the selection is left
						// empty, for example because its set was deleted, the threshold root is
						// selected instead.
						if (getTreeView().getSelectionPath() == null) {
							
							TreePath rootTP = 
								new TreePath(ExceptionMain.this.getTreeNodeWithID(THRESHOLDROOTID).getTreeNode().getPath());
							getTreeView().setSelectionPath(rootTP);
						}
					}
				}
			}
		}

		public void focusGained(FocusEvent aFocusEvent)
		{
			Component eventSource = null;
			
			eventSource = aFocusEvent.getComponent();
			TraceRouter.println(1024L, 5, "Componente mit focus: " + eventSource);	
			TraceRouter.println(1024L, 5, "   Klasse: " + eventSource.getClass().getName());
			if (eventSource instanceof JComponent) {
				
				Component nextComp = null;
				
				nextComp = ((JComponent)eventSource).getNextFocusableComponent();
				TraceRouter.println(1024L, 5, "   Next: " + nextComp);
			}
			// Called for its side effect of switching the menu bar to the focused component's
			// menu; the popup it returns is not used here.
			if (eventSource instanceof JTree || eventSource instanceof JTable) {
								
				XMLPopupMenu newPopup = null;
				
				newPopup = getSelectedPopupMenu();
			}
		}

		public void focusLost(FocusEvent aFocusEvent)
		{
		}		

		public void mouseClicked(MouseEvent anMouseEvent)
		{
			TraceRouter.println(1024L, 5, "ExceptionMain$EventHandler.mouseClicked( " + anMouseEvent + " )");
			TraceRouter.println(1024L, 5, "   Click count: " + anMouseEvent.getClickCount());
			// Only left double-clicks open anything.
			if (!SwingUtilities.isLeftMouseButton(anMouseEvent))
				return;
			if (anMouseEvent.getClickCount() < 2)
				return;
			
			Component eventComp = null;
			
			eventComp = anMouseEvent.getComponent();
			if (eventComp instanceof JTable) {
				
				JTable table = null;
				
				table = (JTable)eventComp;
				if (!table.hasFocus())
					table.requestFocus();
				int rowIndex = 0;
				
				// The entry objects sit in the model's last column; the row under the pointer is
				// selected first.
				rowIndex = table.rowAtPoint(anMouseEvent.getPoint());
				if (rowIndex >= 0) {
					table.setRowSelectionInterval(rowIndex, rowIndex);
					int objCol = table.getModel().getColumnCount() - 1;
					// Event log: details dialog for the entry. Periodic log: history dialog.
					// Overview table: activation dialog for the row's subsystem. Threshold sets
					// table: configuration window for the set named in column 0.
					if(table == mEventLogTable){
						EventExceptionLogEntry entry = null;
						entry = (EventExceptionLogEntry)table.getModel()
																					.getValueAt(rowIndex,objCol);
            new EventExceptionDetailsDlg(ExceptionMain.this).showDialog(mExceptionController,
                                                entry);
            new PeriodicExceptionHistory(ExceptionMain.this);
					}
					else if (table == mPeriodicLogTable) {
						PeriodicLogTableModel model = null;
						PeriodicExceptionLogEntry entry = null;
						model = 
								(PeriodicLogTableModel)table.getModel();
						entry = (PeriodicExceptionLogEntry)model
																					.getValueAt(rowIndex, objCol);
						showPerExcHistory(entry, model.isFreezed());
					} else if (table == mSysOvwTable) {


						Subsystem sub = null;
	
						sub = (Subsystem)table.getModel()
																.getValueAt(rowIndex, objCol);
						Vector subsystems = new Vector(1);
						subsystems.add(sub);
		
						ExceptionProcessingActivation dialog = null;
	
						dialog = new ExceptionProcessingActivation(ExceptionMain.this);
						dialog.setupDialog(mThdCfgManager,mExceptionController,subsystems,ExceptionMain.this.getSystemInfo());
						dialog.setModal(true);
						dialog.show();					
					} else if (table == mThresholdSetsTable) {
												
						String name = null;
						
						name = (String)table.getModel()
																		.getValueAt(rowIndex, 0);
						editThresholdSet(mThdCfgManager
																														.getThresholdConfigurationByName(name));						
					}				
				}
			}
			if(eventComp instanceof JList){
				int rowIndex = 0;
				JList list = null;
				
				list = (JList)eventComp;
				if (!list.hasFocus())
					list.requestFocus();
				// A list item picks child 0 or 1 of the selected tree node. Example:
				// double-clicking the threshold sets item while the periodic root is selected
				// selects its child 0, the threshold sets node.
				rowIndex = list.locationToIndex(anMouseEvent.getPoint());
				if (rowIndex >= 0) {
					
					String item = null;
					
					item = (String)list.getModel()
														 .getElementAt(rowIndex);
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)
						getTreeView().getSelectionPath().getLastPathComponent();
					DefaultMutableTreeNode obj = null;
					if(XPerNLS.EVENT_EXCEPTIONS.equalsIgnoreCase(item)){
						obj = (DefaultMutableTreeNode)node.getChildAt(0);
					} else if (XPerNLS.EVENT_EXCEPTION_LOG.equalsIgnoreCase(item)) {
						obj = (DefaultMutableTreeNode)node.getChildAt(1);
					} else if (XPerNLS.THRESHOLD_SETS.equalsIgnoreCase(item)) {
						obj = (DefaultMutableTreeNode)node.getChildAt(0);
					} else if( XPerNLS.PERIODIC_EXCEPTION_LOG.equalsIgnoreCase(item)) {
						obj = (DefaultMutableTreeNode)node.getChildAt(1);
					}
					getTreeView().setSelectionPath(new TreePath(obj.getPath()));
				}
			}			
		}

		public void mouseEntered(MouseEvent anMouseEvent)
		{
		}
	
		public void mouseExited(MouseEvent anMouseEvent)
		{
		}

		public void mousePressed(MouseEvent anMouseEvent)
		{
			XMLPopupMenu popup = null;
			
			TraceRouter.println(1024L, 5, "EventHandler.mousePressed(.) -> " + 
			 										 "FocusOwner: " + SwingUtilities.findFocusOwner(ExceptionMain.this.getRootPane()) + "\n");			
			// Only the right button opens a popup.
			if (!SwingUtilities.isRightMouseButton(anMouseEvent))
				return;
			
			Component eventComp = null;
			
			eventComp = anMouseEvent.getComponent();
			if (eventComp instanceof JTree && eventComp == mTreeView) {
				
				JTree tree = null;
				
				tree = (JTree)eventComp;
				int rowIndex = 0;
				
				rowIndex = tree.getRowForLocation(anMouseEvent.getX(), 
																						 anMouseEvent.getY());
				if (rowIndex >= 0) {
					
					if (!tree.hasFocus())
						tree.requestFocus();
					// The row under the pointer is selected before the popup is chosen, so the
					// popup and menu match the clicked node.
					tree.setSelectionRow(rowIndex);
					popup = getSelectedPopupMenu();
					popup.show(tree,	anMouseEvent.getX(), anMouseEvent.getY());
				}
			} else if (eventComp instanceof JTable) {
				
				JTable table = null;
				
				table = (JTable)eventComp;
				int rowIndex = 0;
				
				rowIndex = table.rowAtPoint(new Point(anMouseEvent.getX(),
																							anMouseEvent.getY()));
				if (rowIndex >= 0) {
					if (!table.hasFocus())
						table.requestFocus();
					// Same for tables: select the clicked row, then show the popup that matches
					// the focused table.
					table.setRowSelectionInterval(rowIndex, rowIndex);
					popup = getSelectedPopupMenu();
					popup.show(table, anMouseEvent.getX(),anMouseEvent.getY());
				}
			}
		}
		
		public void mouseReleased(MouseEvent anMouseEvent)
		{
		
		}

		public void windowActivated(WindowEvent aWindowEvent)
		{
			
			// Read through iisWinActive.
			mIsWinActive = true;
		}
		
		public void windowClosed(WindowEvent aWindowEvent){ 
			
		}
		
		public void windowClosing(WindowEvent aWindowEvent){
			
		}

		public void windowDeactivated(WindowEvent aWindowEvent)
		{
			
			mIsWinActive = false;
		}

		public void windowDeiconified(WindowEvent aWindowEvent){
			
		}
		
		public void windowIconified(WindowEvent aWindowEvent){
			
		}
		
		public void windowOpened(WindowEvent aWindowEvent)
		{

			Object locObj = null;
			String persKey = null;	
		
			// The key is rebuilt from the single subsystem's name and user ID and used only to
			// check whether dividers were saved; missing values get defaults.
			if (mSingleSubsystem == null)
				persKey = "EXCEPTIONMAIN";
			else
				persKey =  "EXCEPTIONMAIN/" + mSingleSubsystem.getName() + "/" + mSingleSubsystem.getUserID();
			locObj = PersistenceHandler.getPersistentObject(persKey, KEYROOTSPLITLOCATION);
			
			if (locObj == null) {
				
				int max = 0, min = 0, pos = 0;
				
				max = getRootSplitPane().getMaximumDividerLocation();
				min = getRootSplitPane().getMinimumDividerLocation();
				// Example: a range from 0 to 400 puts the overview divider at 300, three quarters
				// down.
				pos = ((max - min) * 3 / 4) + min;
				getRootSplitPane().setDividerLocation(pos);
			}
			locObj = 
						PersistenceHandler.getPersistentObject(persKey, KEYMAINLOCATION);
			if (locObj == null){
				
				int rmax = 0, rmin = 0, lpos = 0;
				
				rmax = 
							getSplitContentPane().getMaximumDividerLocation();
				rmin = 
							getSplitContentPane().getMinimumDividerLocation();
				// Example: a range from 0 to 600 puts the tree divider at 200, one third across.
				lpos = ((rmax - rmin) / 3) + rmin;
				getSplitContentPane().setDividerLocation(lpos);
			}
			Component rightComponent = getSplitContentPane().getRightComponent();
			// Only the root panel is a JSplitPane. Its default is a quarter of the outer split's
			// range, so with 0 to 400 the inner divider lands at 100.
			if (rightComponent instanceof JSplitPane) {
					
					locObj = PersistenceHandler.getPersistentObject(persKey, KEYROOTPANESLIDER);
					if (locObj == null) {
						
						JSplitPane pane = null;
						int max = 0, min = 0, pos = 0;
						
						pane = (JSplitPane)rightComponent;
						max = getRootSplitPane().getMaximumDividerLocation();
						min = getRootSplitPane().getMinimumDividerLocation();
						pos = ((max - min) / 4) + min;
						pane.setDividerLocation(pos);
					}
				
			}
		}	
		
		/**
		 * shows the menu with the given ID and selects the matching popup menu
		 * 
		 * @param aMenuID
		 */
		private void setSelectedMenu(final String aMenuID)
		{
			// Shows the menu with the given ID and selects the matching popup. If showMenuID
			// fails, the popup stays as it was; an ID without a popup case also keeps the previous
			// one.
			XMLMenuBar menuBar = null;
			
			menuBar = (XMLMenuBar)getJMenuBar();
			if (menuBar != null && menuBar instanceof XMLMenuBar) {
				
				Vector menuIds = new Vector(1);
			
				menuIds.add(aMenuID);
				try {
					menuBar.showMenuID(menuIds);
				} catch (PMInternalException eException) {
					handleExceptionPublic(eException);
					return;
				}
				if (aMenuID.equalsIgnoreCase("10010")) {
					mPopupSelected = mPopupActivation;
				} else if (aMenuID.equalsIgnoreCase("10011")) {
  				mPopupSelected = mPopupEventExcLogTable;
				} else if (aMenuID.equalsIgnoreCase("10012")) {
  				mPopupSelected = mPopupThdSetsNode;
				} else if (aMenuID.equalsIgnoreCase("10013")) {
  				mPopupSelected = mPopupThdSet;
				} else if (aMenuID.equalsIgnoreCase("10014"))
  				mPopupSelected = mPopupThreshold;
					else if(aMenuID.equalsIgnoreCase("10015"))
						mPopupSelected = mPopupPeriodicExcLogTable;
						else if(aMenuID.equalsIgnoreCase("10016"))
							mPopupSelected = mPopupSysOvwTable;
			}
		}
		
		/**
		 * Same mapping as in showNewMenu: threshold root to 10012, set leaf to 10013, every other
		 * node ID to 10010.
		 */
		private void setSelectedMenu(int aComponentType)
		{
			
			switch (aComponentType) {
				
				case ROOTID:
					case EVENTROOTID:
			case PERIODICROOTID:
				case EVENTEXCEPTIONSID:
					case EVENTLOGID:
					case PERIODICLOGID:
						setSelectedMenu("10010");
					break;
					case THRESHOLDROOTID:
				setSelectedMenu("10012");
				break;
				case THRESHOLDLEAFID:
				setSelectedMenu("10013");				
					break;
					
			}
		}
		
		/**
		 * The focused table decides the menu and popup; without a focused known table, the
		 * selected tree node does, and 10010 is used when nothing is selected.
		 */
		private XMLPopupMenu getSelectedPopupMenu()
		{
			Component focusComp = null;
						
			focusComp = SwingUtilities.findFocusOwner(ExceptionMain.this);
			if (focusComp instanceof JTable) {
				
				JTable table = null;
				
				table = (JTable)focusComp;
				if (table == mSysOvwTable) {
					setSelectedMenu("10016");
					return mPopupSelected;
				} else if (table == mEventLogTable) {
	  				// The freeze check mark is refreshed from the event log model each time.
	  				setSelectedMenu("10011");
	  				((XMLMenuBar)getJMenuBar()).setCheckedMenuItem("selected.freezeEventLog", 
	  								 ((EventLogTableModel)getEventLogTable()
	  								.getModel()).isFreezed());
	  				return mPopupSelected;
	  			} else if (table == mPeriodicLogTable) {					
	  				setSelectedMenu("10015");
	  				
	  				XMLMenuBar menu = null;
	  				PeriodicLogTableModel model = (PeriodicLogTableModel)getPeriodicLogTable().getModel();
						
	  				menu = (XMLMenuBar)getJMenuBar();
	  				// Both check marks are set from the periodic log model before the item states.
	  				menu.setCheckedMenuItem("selected.freezePeriodicLog", model.isFreezed());
						menu.setCheckedMenuItem("selected.periodicLogActiveView", model.isPeriodicLogActiveView());
						
						/* the log entry is kept in the last model column */
						int selectedRowIndex = table.getSelectedRow();
						if (selectedRowIndex >= 0) {
							
							int cIndex = table.getModel().getColumnCount() - 1;	  					
			  			PeriodicExceptionLogEntry entry = 
			  						(PeriodicExceptionLogEntry)table.getModel()
			  						.getValueAt(selectedRowIndex, cIndex);
									
			  			// Identity is enabled only when the selected entry's counter reports "a"
			  			// (any case) from getAccountOrStat; thread details additionally need both
			  			// LUWID and ACE in the first log record. Without a selected row, both are
			  			// disabled.
			  			if (PeriodicExceptionCounterTable.getPeriodicExceptionCounter((String)entry.getLogRecord(0)
			  							.get(CONST_LogRecKeys.DB2COUNTER)).getAccountOrStat().equalsIgnoreCase("a")) {
								
			  				menu.setEnabledMenuItem("selected.identity", true);
			  				mPopupSelected.setEnabledMenuItem("selected.identity", true);
			  				if (entry.getLogRecord(0).get(CONST_LogRecKeys.LUWID) != null && 
										entry.getLogRecord(0).get(CONST_LogRecKeys.ACE) != null) {
			  					menu.setEnabledMenuItem("selected.threaddetails", true);
									mPopupSelected.setEnabledMenuItem("selected.threaddetails", true);
			  				} else {
			  					menu.setEnabledMenuItem("selected.threaddetails", false);
									mPopupSelected.setEnabledMenuItem("selected.threaddetails", false);
			  				}
			  			} else {
			  				menu.setEnabledMenuItem("selected.identity", false);
			  				menu.setEnabledMenuItem("selected.threaddetails", false);
			  				mPopupSelected.setEnabledMenuItem("selected.identity", false);
			  				mPopupSelected.setEnabledMenuItem("selected.threaddetails", false);
			  			}
						} else {
							menu.setEnabledMenuItem("selected.identity", false);
			  			menu.setEnabledMenuItem("selected.threaddetails", false);
			  			mPopupSelected.setEnabledMenuItem("selected.identity", false);
			  			mPopupSelected.setEnabledMenuItem("selected.threaddetails", false);
						}
	  				return mPopupSelected;
					} else if (table == mEventExceptionTable) {
		  	  	setSelectedMenu("10010");
		  	  	return mPopupSelected;
  			} else if (table == mThresholdSetsTable) {
	  	  	setSelectedMenu("10013");
	  	  	return mPopupSelected;
  			} else if (table == mThresholdsTable) {
	  	  	setSelectedMenu("10014");
	  	  	return mPopupSelected;
				}
			}
			
			TreePath tmp = null;
						
			tmp = getTreeView().getSelectionPath();
			if (tmp != null) {
				setSelectedMenu(((ExceptionTreeNode)((DefaultMutableTreeNode)
						tmp.getLastPathComponent()).getUserObject()).getClassID());
			} else {
				setSelectedMenu("10010");
			}
			return mPopupSelected;
		}

		private void selectedMenuItemPerformed(ActionEvent aActionEvent)
		{
			Object action = null;
			String actionID = null;
			Component focusOwner = null;

			TraceRouter.println(1024L, 5, "ExceptionMain.EventHandler.selectedMenuItemPerformed(...)");
			action = aActionEvent.getSource();
			/* ignore "selected." part */
			actionID = aActionEvent.getActionCommand().substring(9);
			focusOwner = SwingUtilities.findFocusOwner(ExceptionMain.this.getRootPane());
			
			if (actionID.equalsIgnoreCase("freezeEventLog")) {
				
				EventLogTableModel model = null;
				boolean status = false;
				
				model = (EventLogTableModel)getEventLogTable().getModel();				
				status = !model.isFreezed();
				// Toggling updates the model, the popup item and the menu bar check mark, so all
				// three stay in step.
				model.setFreezed(status);
				mPopupEventExcLogTable.setState("selected.freezeEventLog", status);
				((XMLMenuBar)getJMenuBar()).setCheckedMenuItem(
						 "selected.freezeEventLog", status);
			} else if (actionID.equalsIgnoreCase("freezePeriodicLog")) {				
				
				PeriodicLogTableModel model = null;
				boolean status = false;
				
				model = 
							(PeriodicLogTableModel)getPeriodicLogTable().getModel();
				status = !model.isFreezed();
				model.setFreezed(status);
				mPopupPeriodicExcLogTable.setState("selected.freezePeriodicLog", status);
				((XMLMenuBar)getJMenuBar()).setCheckedMenuItem(
						 "selected.freezePeriodicLog", status);
			} else if (actionID.equalsIgnoreCase("periodicLogActiveView")) {

				PeriodicLogTableModel model = null;
				boolean status = false;
				
				model = 
												(PeriodicLogTableModel)getPeriodicLogTable().getModel();
				status = !model.isPeriodicLogActiveView();
				model.setPeriodicLogActiveView(status);
				mPopupPeriodicExcLogTable.setState("selected.periodicLogActiveView", status);
				((XMLMenuBar)getJMenuBar()).setCheckedMenuItem(
					 "selected.periodicLogActiveView", status);				
			}else if (actionID.equalsIgnoreCase("activate")) {
					
					Component comp = null;
										
					comp = SwingUtilities.findFocusOwner(ExceptionMain.this);
					// With the overview table focused and a row selected, the dialog opens for
					// that row's subsystem only; with the table focused and no row selected,
					// nothing happens.
					if (comp instanceof JTable && comp == mSysOvwTable) {
						int rowIndex = 0;
											
						rowIndex = mSysOvwTable.getSelectedRow();
						if (rowIndex >= 0) {
								
							int colIndex = 
									mSysOvwTable.getModel().getColumnCount() - 1;
							Subsystem itsObj = null;
							
							itsObj = 
								(Subsystem)mSysOvwTable.getModel().getValueAt(rowIndex,
																															 colIndex);
							ExceptionMain.this.showExceptionProcessingActivationDialog(itsObj);
						}					
					} else {
						
						// Without the focused overview table, a multi-subsystem frame opens the
						// dialog for all subsystems and a single-subsystem frame shows an
						// information message.
						if (ExceptionMain.this.mSingleSubsystem == null) {
						
							ExceptionMain.this.showExceptionProcessingActivationDialog();
						}
						else {
						new MessageBox(ExceptionMain.this).showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
																			"This funktion isn't implemented yet.");
						}
					}
			} else if (actionID.equalsIgnoreCase("details")) {

				new MessageBox(ExceptionMain.this).showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
																										"This funktion isn't implemented yet.");
			} else 	if (actionID.equalsIgnoreCase("eventdetails")){
				
				JTable table =null;
				int rowIndex = 0;
					
					// Each of the following commands reads the log entry from the model's last
					// column of the selected row and does nothing when no row is selected.
					rowIndex = getEventLogTable().getSelectedRow();
					if (rowIndex >= 0) {
						table = getEventLogTable();
						int givenModelRow = table.getModel().getColumnCount() - 1;
						EventExceptionLogEntry entry = null;
												
						SimpleTableModel model = null;
						
						model = (SimpleTableModel)getEventLogTable()
																	 .getModel();
						entry = (EventExceptionLogEntry)model.getValueAt(
										rowIndex, givenModelRow);
		        	
		        showEventExceptionDetailsDlg(entry);
          }					
				
			}else if (actionID.equalsIgnoreCase("history")){
				
			  int rowIndex = 0;
				
				rowIndex = getPeriodicLogTable().getSelectedRow();
				if (rowIndex >= 0) {
					
					int givenModelRow = 
						getPeriodicLogTable().getModel().getColumnCount() - 1;
					PeriodicExceptionLogEntry entry = null;
			    PeriodicLogTableModel model = null;
					model = 
						(PeriodicLogTableModel)getPeriodicLogTable()
							.getModel();
					entry = (PeriodicExceptionLogEntry)model
										.getValueAt(rowIndex,
																givenModelRow);
          showPerExcHistory(entry, model.isFreezed());
				}
				
			}else if (actionID.equalsIgnoreCase("identity")) {

				int rowIndex = 0;
				
				rowIndex = getPeriodicLogTable().getSelectedRow();
				if (rowIndex >= 0) {
				        	
          SimpleTableModel model = null;
					PeriodicExceptionLogEntry entry = null;
					int modelIndex = 0;
					
					model = (SimpleTableModel)getPeriodicLogTable()
																		.getModel();
					modelIndex = model.getColumnCount() - 1;
					entry = (PeriodicExceptionLogEntry)model.getValueAt(
													rowIndex, modelIndex);
          showPerExcThreadIdentity(entry);
				}
			}	else if (actionID.equalsIgnoreCase("threaddetails")) {
				int rowIndex = 0;
				
				rowIndex = getPeriodicLogTable().getSelectedRow();
				if (rowIndex >= 0) {
				        	
          SimpleTableModel model = null;
					PeriodicExceptionLogEntry entry = null;
					int modelIndex = 0;
					
					model = (SimpleTableModel)getPeriodicLogTable()
																		.getModel();
					modelIndex = model.getColumnCount() - 1;
					entry = (PeriodicExceptionLogEntry)model.getValueAt(
													rowIndex, modelIndex);
          showPerExcThreadDetails(entry);
				}
			} else if (actionID.equalsIgnoreCase("statisticdetails")) {
				int rowIndex = 0;
				
				rowIndex = getPeriodicLogTable().getSelectedRow();
				if (rowIndex >= 0) {
				        	
          SimpleTableModel model = null;
					PeriodicExceptionLogEntry entry = null;
					int modelIndex = 0;
					
					model = (SimpleTableModel)getPeriodicLogTable().getModel();
					modelIndex = model.getColumnCount() - 1;
					entry = (PeriodicExceptionLogEntry)model.getValueAt(rowIndex,
																															modelIndex);
          showPerExcStatisticDetails(entry);
				}
			} else if (actionID.equalsIgnoreCase("new")) {
					
					// With the thresholds table focused only a message appears; otherwise a new
					// set is created through the properties dialog.
					if (focusOwner instanceof JTable	&&
							mThresholdsTable == (JTable)focusOwner) {
						
						new MessageBox(ExceptionMain.this).showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
																			"This funktion isn't implemented yet.");
					} else {
            ExceptionMain.this.showThresholdSetPropertiesDialog(null);
					}
			} else if (actionID.equalsIgnoreCase("import")) {

				new MessageBox(ExceptionMain.this).showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
																								"This funktion isn't implemented yet.");
			} else if (actionID.equalsIgnoreCase("edit")) {
					
					Object selectedObject = null;
					
					// Edit works on the focused table or the selected tree node: a row of the
					// threshold sets table or a set leaf opens the configuration window.
					selectedObject = getNodeOrTableWithFocus();
					if (selectedObject instanceof JTable) {
						
						JTable tab = null;
						
						tab = (JTable)selectedObject;
						if (tab == mThresholdsTable) {

							new MessageBox(ExceptionMain.this).showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
																							"This funktion isn't implemented yet.");
						} else if (tab == mThresholdSetsTable) {
							
							int rowIndex = 0;
							
							rowIndex = tab.getSelectedRow();
							if (rowIndex >= 0) {
	
								String thrName = null;
	
								thrName = (String)tab.getValueAt(rowIndex, 0);
								editThresholdSet(ExceptionMain.this.mThdCfgManager
																																.getThresholdConfigurationByName(thrName));
							}
						}
					}
					if (selectedObject instanceof ExceptionTreeNode) {
						
						ExceptionTreeNode node = null;
						
						node = (ExceptionTreeNode)selectedObject;
						if (node.getClassID() == THRESHOLDLEAFID) {
							editThresholdSet((ThresholdConfigurationModel)node.getUserObject());							
						}						
					}
			} else if (actionID.equalsIgnoreCase("copy")) {

				new MessageBox(ExceptionMain.this).showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
																							"This funktion isn't implemented yet.");
			} else if (actionID.equalsIgnoreCase("delete")) {				
				
				Object selectedObject = null;
				
				// Delete asks for confirmation and removes the set named in the selected row or
				// carried by the selected set leaf.
				selectedObject = getNodeOrTableWithFocus();
				if (selectedObject instanceof JTable) {
					
					JTable tab = null;
					
					tab = (JTable)selectedObject;
					if (tab == mThresholdsTable) {

						new MessageBox(ExceptionMain.this).showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
																							"This funktion isn't implemented yet.");
					} else if (tab == mThresholdSetsTable) {
						
						int rowIndex = 0;
						
						rowIndex = tab.getSelectedRow();
						if (rowIndex >= 0) {

							String thrName = null;

							thrName = (String)tab.getValueAt(rowIndex, 0);
							removeThresholdSet(thrName);
						}
					}
				} else if (selectedObject instanceof ExceptionTreeNode) {
						
					ExceptionTreeNode node = null;
					
					node = (ExceptionTreeNode)selectedObject;
					if (node.getClassID() == THRESHOLDLEAFID) {
						
						ThresholdConfigurationModel threshold = null;
						
						threshold = (ThresholdConfigurationModel)node.getUserObject();
						removeThresholdSet(threshold.getThresholdName());
					}						
				}
			} else if (actionID.equalsIgnoreCase("export")) {

				new MessageBox(ExceptionMain.this).showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
																						"This funktion isn't implemented yet.");
			} else if (actionID.equalsIgnoreCase("properties")) {
					
					Object selectedObject = null;
					
					// Properties opens the properties dialog for a set leaf or for the selected
					// row of the threshold sets table.
					selectedObject = getNodeOrTableWithFocus();
					if (selectedObject instanceof ExceptionTreeNode) {
						
						ExceptionTreeNode node = null;
						node = (ExceptionTreeNode)selectedObject;
						if (node.getClassID() == THRESHOLDLEAFID) {
							
							ThresholdConfigurationModel threshold = null;
							
							threshold = (ThresholdConfigurationModel)node.getUserObject();
              
              ExceptionMain.this.showThresholdSetPropertiesDialog(threshold);
						}
					} else if (selectedObject instanceof JTable) {
						
						JTable tab = null;
						
						tab = (JTable)selectedObject;
						if (tab == mThresholdSetsTable) {
							
							int rowIndex = 0;
							
							rowIndex = tab.getSelectedRow();
							if (rowIndex >= 0) {
	
								String name = null;
								ThresholdConfigurationModel model = null;
	
								name = (String)tab.getValueAt(rowIndex, 0);
								model = ExceptionMain.this.mThdCfgManager
																													.getThresholdConfigurationByName(name);
                ExceptionMain.this.showThresholdSetPropertiesDialog(model);
							}							
						}
					}
			} else if (actionID.equalsIgnoreCase("active")) {

				new MessageBox(ExceptionMain.this).showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
																						"This funktion isn't implemented yet.");
			} else if (actionID.equalsIgnoreCase("inactive")) {

				new MessageBox(ExceptionMain.this).showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION,
																						"This funktion isn't implemented yet.");
			}
		}
		
		/**
		 * Returns the user object of the tree selection when the tree has focus, the table when a
		 * table has focus, and null otherwise.
		 */
		private Object getNodeOrTableWithFocus()
		{
			Object result = null;
			Component focusOwner = null;
									
			focusOwner = SwingUtilities.findFocusOwner(ExceptionMain.this.getRootPane());
			if (focusOwner instanceof JTree) {
				
				TreePath tmp = null;
				
				tmp = ((JTree)focusOwner).getSelectionPath();
				if (tmp != null) {
					result = ((ExceptionTreeNode)((DefaultMutableTreeNode)
							tmp.getLastPathComponent()).getUserObject());
				}
			} else if (focusOwner instanceof JTable) {
				result = (JTable)focusOwner;
			}			
			return result;
		}
		
		private boolean removeThresholdSet(String aSetName)
		{
			boolean removed = false;
			// 0 is the value JOptionPane returns for the first button of a yes/no dialog.
			final int YES_BTN = 0;
			int option = YES_BTN;
			
			option = JOptionPane.showConfirmDialog(ExceptionMain.this,
																		 XPerNLS.DELETE_THE_SELECTED_THRESHOLDSET,
																		 XPerNLS.QUESTION,
																		 JOptionPane.YES_NO_OPTION,
																		 JOptionPane.QUESTION_MESSAGE);
			
			// After removal the tree and the table are rebuilt here; a failure is reported and the
			// method returns false.
			if (option == YES_BTN) {
				try	{
					mThdCfgManager.removeThresholdSet(aSetName);
					ExceptionMain.this.updateTreeViewThrdConfigurations();
					ExceptionMain.this.updateThdSetsTable();
					removed = true;
					
				} catch (Exception eRemove) {
					ExceptionMain.this
						.handleExceptionPublic(eRemove);
				}
			}
			return removed;
		}

		/**
		 * edits the window for the given threshold configuration and shows it
		 * in the desktop
	   *
		 * @param anThresholdModell
		 */
		private void editThresholdSet(ThresholdConfigurationModel anThresholdModell)
		{
			// The window is identified by a UID model built from a fixed kind and the set name, so
			// PMFrame.getFrame finds an already open window for the same set and brings it forward
			// instead of opening another.
			SimpleUIDModel pmConfigData = null;
			PMFrame frame = null;

			pmConfigData = new SimpleUIDModel("Threshold Set Configuration",
																				anThresholdModell.getThresholdName());

			pmConfigData.setHelpID("excep_thresholdSetCfgWin");
			frame = PMFrame.getFrame(pmConfigData);
			if (frame == null) {
			
				ThresholdConfigurationWindow thdCfgWin = null;

				thdCfgWin = new ThresholdConfigurationWindow(ExceptionMain.this, pmConfigData);
				// The window is shown only when its setup with the set succeeds. A failure while
				// showing it reports the error and disposes the window.
				if (thdCfgWin.setupThresholdConfigWindow(anThresholdModell)) {
					try {
						
						thdCfgWin.show();
					} catch (Throwable eWinOps) {
						ExceptionMain.this
							.handleExceptionPublic(eWinOps);
						thdCfgWin.dispose();
					}
				}
			} else {
				frame.setVisible(true);
				frame.setState(Frame.NORMAL);
				frame.toFront();
			}
		}		
		
		void showSettingsDialog()
		{
			
			// The settings dialog keeps the settings of both logs, which read them from it.
			com.ibm.db2pm.exception.settings.ExceptionPropertiesDialog dialog = null;
			dialog = new com.ibm.db2pm.exception.settings.ExceptionPropertiesDialog(ExceptionMain.this);
			// The notifier's window handler is attached for the dialog's lifetime only.
			dialog.addWindowListener(mExceptionController.getExceptionToUserNotifier()
															.getWindowEventHandler());
			dialog.showDialog();
			
			dialog.removeWindowListener(mExceptionController.getExceptionToUserNotifier()
															.getWindowEventHandler());
		}
	}
	
	/**
	 * user object of the tree nodes, identified by its class ID
	 */
	private class ExceptionTreeNode
	{
		private int nodeClassID = 0;
		private Object userObject = null;
		private DefaultMutableTreeNode node = null;
		private int popupMenuID = 0;

		public ExceptionTreeNode(DefaultMutableTreeNode parent,
														 Object aUserObject, int classID)
		{
			// Callers pass the holding tree node as parent, so getTreeNode returns the node this
			// object belongs to.
			this.nodeClassID = classID;
			this.node = parent;
			this.userObject = aUserObject;
		}
		/**
		 * @return Returns the userObject.
		 */
		public Object getUserObject() {
			return this.userObject;
		}

		public String getClassText()
		{
			
			// A set leaf shows its model's text, or the placeholder when it has none.
			switch (nodeClassID) {
				
				// Each fixed node shows its NLS text; an unknown ID shows the placeholder.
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
						String returnString = null;
						if(this.userObject != null)
							returnString = this.userObject.toString();
						else
							returnString = XPerNLS.THREE_QUESTIONMARKS;
						return returnString;
					case PERIODICLOGID:
						return XPerNLS.PERIODIC_EXCEPTION_LOG;
				default:
						return XPerNLS.THREE_QUESTIONMARKS;
			}
		}
		
		/**
		 * The root and threshold root show the open or closed folder; the log nodes have their own
		 * icons.
		 */
		public ImageIcon getClassIcon(boolean isExpanded)
		{			
			
			ImageIcon theIcon = isExpanded ? 
																					 mIconOpenedFolder : 
																					 mIconClosedFolder;
			switch (nodeClassID) {

				case ROOTID:
				case THRESHOLDROOTID:
					break;

				case EVENTLOGID:
						return mIconEventExceptionLog;

					case PERIODICLOGID:
						return mIconPeriodicExceptionLog;

				// A started root shows the started icon, or the new-exception icon while
				// mNewException is set, but only when connected or some subsystem is connected;
				// otherwise it keeps the folder. Example: event root, two connected subsystems,
				// event processing started and no new exception give mIconExceptionStarted.
				case EVENTROOTID:
						if ((mIsConnected || (mExceptionController != null && 
																	mExceptionController
																	.getConnectedSubsystems()
																	.size() > 0)) &&
								mIsEventStarted) {
							
							if (mNewException)
								theIcon = mIconNewExceptionOccured;
							else
								theIcon = mIconExceptionStarted;
						}
					break;
					
				case PERIODICROOTID:					
						if ((mIsConnected || (mExceptionController != null && 
																	mExceptionController
																	.getConnectedSubsystems()
																	.size() > 0)) &&
								mIsPeriodicStarted) {
							if (mNewException)
								theIcon = mIconNewExceptionOccured;
							else
								theIcon = mIconExceptionStarted;
						}
					break;
					
				case EVENTEXCEPTIONSID:
						theIcon = mIconEventException;
					
					break;

					case THRESHOLDLEAFID:

						// A set leaf is drawn without an icon.
						theIcon = null;
						break;
				default:
						theIcon = mIconStandardLeaf;
					break;
			}
			return theIcon;
		}
		
		public int getClassID()
		{
			return nodeClassID;
		}
		
		public DefaultMutableTreeNode getTreeNode()
		{
			return node;
		}
	}
	
	private class ExceptionMainListCellRenderer
	implements ListCellRenderer
	{
		public ExceptionMainListCellRenderer()
		{
		}

		/**
		 * Builds a new label for each call. The value is compared by identity with the XPerNLS
		 * constants, which holds because the lists are created from those very constants; anything
		 * else is drawn as "ERROR".
		 */
		public Component getListCellRendererComponent(JList aList, Object aValue,
																									int theIndex, boolean isSelected,
																									boolean hasFocus) {

			JComponent renderer = null;

			if (aList == mEventProcList) {
				if (aValue == XPerNLS.EVENT_EXCEPTIONS) {
					renderer = new JLabel(XPerNLS.EVENT_EXCEPTIONS,	
																mIconEventException, JLabel.LEFT);
				} else if (aValue == XPerNLS.EVENT_EXCEPTION_LOG) {
					renderer = new JLabel(XPerNLS.EVENT_EXCEPTION_LOG,	
																mIconEventExceptionLog, JLabel.LEFT);
				}
			} else if (aList == mPeriodicProcList) {
				if (aValue == XPerNLS.THRESHOLD_SETS) {
					renderer = new JLabel(XPerNLS.THRESHOLD_SETS,	
																mIconClosedFolder, JLabel.LEFT);
				} else if (aValue == XPerNLS.PERIODIC_EXCEPTION_LOG) {
					renderer = new JLabel(XPerNLS.PERIODIC_EXCEPTION_LOG,	
																mIconPeriodicExceptionLog, JLabel.LEFT);
				}
			}
			if (renderer == null)
				renderer = new JLabel("ERROR");

			renderer.setOpaque(true);
			if (isSelected) {
				renderer.setBackground(aList.getSelectionBackground());
				renderer.setForeground(aList.getSelectionForeground());
			} else {
				renderer.setBackground(aList.getBackground());
				renderer.setForeground(aList.getForeground());
			}
			Border border = null;

			// Without focus the label gets an empty border as thick as the focus border so its
			// text does not shift when focus arrives. With no focus border in the look and feel,
			// the label is returned without a border.
			if (hasFocus) {
				border = UIManager.getBorder("List.focusCellHighlightBorder");
			} else {
				Border lineBorder = 
					UIManager.getBorder("List.focusCellHighlightBorder");
				if (lineBorder == null) {
					return renderer;
				}
				int thickness = ((LineBorder)lineBorder).getThickness();
				border = BorderFactory.createEmptyBorder(thickness, thickness,
																								 thickness, thickness);
			}
			if (border == null) {
				return renderer;
			}
			renderer.setBorder(border);
			return renderer;
		}
	}
	
	/**
	 * Static nested renderer. Text and icon come from the node's ExceptionTreeNode, an inner
	 * object of the frame, so the frame's icons remain reachable.
	 */
	private static class TreeNodeRenderer
	extends DefaultTreeCellRenderer
	{
		private final ExceptionMain exceptionMain;
		
		private TreeNodeRenderer(final ExceptionMain aExceptionMain)
		{
			exceptionMain = aExceptionMain;
		}

		public Component getTreeCellRendererComponent(JTree aTree, Object anValue,
																								 boolean isSelected, boolean isExpanded,
																								 boolean isLeaf, int aRow, boolean hasFocus)
		{
			TreeNodeRenderer result = null;

			// The superclass returns this renderer itself, configured with selection colors, and
			// only text and icon are replaced.
			result = 
				(TreeNodeRenderer)super.getTreeCellRendererComponent(aTree, anValue,
																											isSelected, isExpanded,
																											isLeaf, aRow, hasFocus);	
			try {
				Object itsObj = null;
				ExceptionTreeNode displayNode = null;
				
				itsObj = ((DefaultMutableTreeNode)anValue).getUserObject();
				displayNode = (ExceptionTreeNode)itsObj;
				result.setText(displayNode.getClassText());
				result.setIcon(displayNode.getClassIcon(isExpanded));
			} catch (Exception eAny) {
				result.setText("???");
			}
			return result;			
		}
	}
	
	/**
	 * shows the panel matching the selected tree node
	 */
	private class TreeSelectionHandler
	implements TreeSelectionListener
	{

		/**
		 * handles what happened when the selected node was changed inside the
		 * JTree control
		 * 
		 * @param aEvent
		 * @see TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
		 */
		public void valueChanged(TreeSelectionEvent aEvent)
		{
			Object nodeInfo = null;
			Component rightComp = null;

			int oldHeight = 0;

			TraceRouter.println(1024L, 5, "TreeSelectionHandler.valueChanged");
			TraceRouter.println(1024L, 5, "   Old Path: " + aEvent.getOldLeadSelectionPath());
			TraceRouter.println(1024L, 5, "   New Path: " + aEvent.getNewLeadSelectionPath());
			
			TreePath oldTP = aEvent.getOldLeadSelectionPath();
			TreePath newTP = aEvent.getNewLeadSelectionPath();
			// The old node's panel is still installed here, so for the root the right component is
			// the root split pane and its divider can be read.
			if (oldTP != null) {
				ExceptionTreeNode classObj = null;			
				classObj = 
							 (ExceptionTreeNode)((DefaultMutableTreeNode)oldTP.getLastPathComponent()).getUserObject();
				if (classObj.getClassID() == ROOTID) {
					JSplitPane rSplitPane = (JSplitPane)getSplitContentPane().getRightComponent();
					PersistenceHandler.setPersistentObject(
							getFrameKey().getPersistencyKey(), KEYROOTPANESLIDER,
							new Integer(rSplitPane.getDividerLocation()));
				}
			}			
			if (newTP != null) {
				nodeInfo = ((DefaultMutableTreeNode)newTP.getLastPathComponent())
										 .getUserObject();
				ExceptionTreeNode classObj = null;
				classObj = 
					(ExceptionTreeNode)nodeInfo;
				
				// Menu and toolbar follow the new node before the panel is swapped.
				showNewMenu(classObj.getClassID());
				switch (classObj.getClassID()) {
						
					case ROOTID:					
						rightComp = createSplittedRootPane();
						break;
					
					case PERIODICROOTID:
							rightComp = createListScroller(getPeriodicProcList());
						break;
					
					case EVENTROOTID:
							rightComp = createListScroller(getEventProcList());
						break;
					
					case EVENTEXCEPTIONSID:
							rightComp = createTableScroller(getEventExceptionTable());
						break;

					case THRESHOLDLEAFID:
							rightComp = createTableScroller(getThresholdsTable());
						break;
					case EVENTLOGID:
							rightComp = createTableScroller(getEventLogTable());
						break;
					
				  case PERIODICLOGID:
							rightComp = createTableScroller(getPeriodicLogTable());
					  break;
					
					case THRESHOLDROOTID:
							rightComp = createTableScroller(getThresholdSetsTable());
						break;
						
					default:
						break;
				}
				// A node without a panel, for example an unknown ID, gets the placeholder label.
				if (rightComp == null)
					rightComp = new JLabel(ExceptionMainNLS.NO_PANEL_AVAILABLE);
					
				// The divider location is read before and set after the swap so replacing the
				// right component keeps the tree width.
				oldHeight = getSplitContentPane().getDividerLocation();
				getSplitContentPane().setRightComponent(rightComp);
				getSplitContentPane().setDividerLocation(oldHeight);
				getSplitContentPane().revalidate();
				
				oldTP = null;
				// Clearing is queued with invokeLater: the root clears both marks, the event log
				// only event marks and the periodic log only periodic marks.
				if(classObj.getClassID()==ROOTID)
					SwingUtilities.invokeLater(new SysOvwTableController((SimpleTableModel)getSysOverviewTable().getModel(),true,true));
				else if(classObj.getClassID()==EVENTLOGID)
					SwingUtilities.invokeLater(new SysOvwTableController((SimpleTableModel)getSysOverviewTable().getModel(),true,false));
				else if(classObj.getClassID()==PERIODICLOGID)
					SwingUtilities.invokeLater(new SysOvwTableController((SimpleTableModel)getSysOverviewTable().getModel(),false,true));				
			}	
				
		}
		
		/**
		 * builds the root panel showing the event log table above the periodic
		 * log table
		 * 
		 * @return the split pane
		 */ 
		private Component createSplittedRootPane()
		{
			// Built anew on each selection of the root; the tables inside are the cached
			// instances.
			JSplitPane	splittedContent = null;
			Component comp = null;
			Integer mainSplitLocation = null;
			
			
			JPanel pan = null;
			
			splittedContent = new JSplitPane();
			splittedContent.setName("Exception Processing root panel");
			splittedContent.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
			
			pan = new JPanel();
			pan.setName("Event Log panel");
			pan.setLayout(new BorderLayout());			
			comp =	
				new  JLabel(ExceptionMainNLS.EVENT_EXCEPTION_LOG);
			((JComponent)comp).setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 0));
			pan.add(comp, BorderLayout.NORTH);
			
			// The cached log tables go into new scroll panes each time; Swing gives a component
			// only one parent, so the previous panel loses them.
			comp = createTableScroller(getEventLogTable());
			pan.add(comp, BorderLayout.CENTER);
			splittedContent.setTopComponent(pan);
			
			pan = new JPanel();
			pan.setName("Periodic Log panel");
			pan.setLayout(new BorderLayout());
			comp =	
				new  JLabel(ExceptionMainNLS.PERIODIC_EXCEPTION_LOG);
			((JComponent)comp).setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 0));
			pan.add(comp, BorderLayout.NORTH);
			
			comp = createTableScroller(getPeriodicLogTable());
			pan.add(comp, BorderLayout.CENTER);			
			
			splittedContent.setBottomComponent(pan);
			
			
			
			mainSplitLocation = 
				(Integer)PersistenceHandler.getPersistentObject(getFrameKey()
						.getPersistencyKey(), KEYROOTPANESLIDER);
							
			// The saved inner divider is used when present, otherwise 250.
			if(mainSplitLocation != null)
				splittedContent.setDividerLocation(mainSplitLocation.intValue());
			else
				splittedContent.setDividerLocation(250);
			// Focus runs from the tree to the event log, then the periodic log, then the overview
			// table.
			getTreeView().setNextFocusableComponent(getEventLogTable());
			getEventLogTable().setNextFocusableComponent(getPeriodicLogTable());
			getPeriodicLogTable().setNextFocusableComponent(getSysOverviewTable());
			comp = splittedContent;
			return comp;
		}
		
		private Component createTableScroller(JTable aTableModel)
		{
			Component content = null;
			// Focus runs tree, shown table, overview table; the table's previous next component is
			// overwritten.
			getTreeView().setNextFocusableComponent(aTableModel);
			aTableModel.setNextFocusableComponent(getSysOverviewTable());
			content = new JScrollPane(aTableModel);
			/* if the table has no enough rows to fill the complete available size */
			((JScrollPane)content).getViewport().setBackground(
				aTableModel.getBackground());
			return content;
		}

		private Component createListScroller(JList aList)
		{
			Component content = null;
			
			// Same focus chain for the process lists: tree, list, overview table.
			getTreeView().setNextFocusableComponent(aList);
			aList.setNextFocusableComponent(getSysOverviewTable());
			
			content = new JScrollPane(aList);
			/* if the list has no enough rows to fill the complete available size */
			((JScrollPane)content).getViewport().setBackground(
							aList.getBackground());
		
			return content;
		}
	}

}

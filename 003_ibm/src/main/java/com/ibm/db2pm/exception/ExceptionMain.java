package com.ibm.db2pm.exception;

import com.ibm.db2pm.exception.config.ThresholdConfigurationWindow;
import com.ibm.db2pm.exception.config.ThresholdSetPropertiesDialog;
import com.ibm.db2pm.exception.details.EventExceptionDetailsDlg;
import com.ibm.db2pm.exception.details.PeriodicExceptionDetails;
import com.ibm.db2pm.exception.details.PeriodicExceptionHistory;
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
import java.awt.Dimension;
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
import java.util.ArrayList;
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
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class represents the log frame of the exception processing. It contains
 * the navigation and the key event and periodic exception information. 
 */
public class ExceptionMain extends CommonPMFrame {
	/**
	 * the split panel's position
	 */
	private static final String KEYROOTSPLITLOCATION	= "rootSplitLocation";
	/**
	 * Divider between the tree and the right panel, stored on dispose and restored in
	 * getSplitContentPane.
	 */
	private static final String KEYMAINLOCATION		= "mainSplitLocation";
	
	/** the persistent key for the exception root branch */
	private static final String KEYROOTCOLLAPSED		= "rootCollapsed";

	/** the persistent key for the event exception root branch */
	private static final String KEYEROOTCOLLAPSED		= "eventRootCollapsed";

	/** the persistent key for the periodic exception root branch */
	private static final String KEYPROOTCOLLAPSED		= "periodicRootCollapsed";

	/** the persistent key for the threshold sets branch */
	private static final String KEYTHRESHCOLLAPSED		= "thresholdCollapsed";
	
	/** the table settings for the event exception log table */
	private static final String KEYELOGTBLSETTINGS		= "eventLogTableSettings";
	
	/** the table settings for the periodic exception log table */
	private static final String KEYPLOGTBLSETTINGS		= "periodicLogTableSettings";
	
	/** the split slider position of the root pane */
	private static final String KEYROOTPANESLIDER		= "rootSliderLocation";
	
	/** the position of the tree node selected last */
	private static final String KEYSELECTEDTREEPOS		= "selectedTreeItem";
	/** the table settings for the threshold table */
	private static final String KEYTHRESTBLSETTINGS		= "thresholdTableSettings";
	
	private static final String XMLFILENAME						= "DGOKPERX";

	//IDs for the exception processing tree items
	/** the tree model index of the root node */
	private static final int ROOTID	= 1;
	
	/** the tree model index of the event exception node */
	private static final int EVENTROOTID = 20; //Event Exception Processing
	
	/** the event exceptions node */
	private static final int EVENTEXCEPTIONSID   = 21; //Event Exceptions
	
	/** the event exception log node */
	private static final int EVENTLOGID   = 22; //Event Exception Log
	
	/** the periodic exception root node */
	private static final int PERIODICROOTID = 30; //Periodic Exception Processing
	
	/** the threshold sets node */
	private static final int THRESHOLDROOTID = 31; //Threshold Sets

	/** a threshold set, which is a leaf */
	private static final int THRESHOLDLEAFID = 32;
	
	/** the node of the periodic exception log node */
	private static final int PERIODICLOGID   = 33; //Periodic Exception Log
	
	private JTree   mTreeView		= null;
	private JSplitPane mSplitContentPane = null;
	
	private JTable  mEventLogTable    = null;	
	private JTable  mPeriodicLogTable = null;
	
	private JTable  mEventExceptionTable = null;
	private JTable  mThresholdSetsTable = null;
	private ExceptionMainListCellRenderer mListCellRenderer = null;
	private IconCellRenderer	mIconCellRenderer = null;
	private ExceptionController	mExceptionController = null;
	private ExceptionControllerHandler	mExcCtrlHandler = null;
	
	private Root	mXPerXmlFile	= null;
	private String  mOperatingSystem	= null;
	
	/** the threshold configuration manager */
	private ThresholdConfigurationModelManager mThdCfgManager = null;
	
	/** the icon of an opened folder */
	private ImageIcon mIconOpenedFolder = null;

	/** the icon of closed folder */
	private ImageIcon mIconClosedFolder = null;

	/** the icon of a standard TreeView leaf */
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
	private boolean     mIsConnected      = false;
	/**
	 * The started flags drive the toolbar and tree icons. They are set from the controller's
	 * status at startup and by the direct start and stop actions.
	 */
	private boolean     mIsEventStarted   = false;
	private boolean     mIsPeriodicStarted = false;
	private boolean     mNewException     = false;
	
	private SimpleTableModel mOverViewTableModel = null;
	private JTable mThresholdsTable = null;
	
	private boolean mIsInitialized = false;
	private Subsystem	    mSingleSubsystem  = null;
	/**
	 * Passed as the interval when a set leaf starts periodic processing directly.
	 */
	private int mIntervalForExceptionProcessng = 60;
	
	private EventHandler      mEventHandler      = null;
	private PeriodicExceptionLogHandler  mPeriodicLogHandler = null;
	private EventExceptionLogHandler     mEventLogHandler  = null;
	private Hashtable mXPerCtrlTable = null;
	private JSplitPane mRootSplitPane = null;
	private JTable mSysOvwTable = null;
	private JList mEventProcList;
	private JList mPeriodicProcList;
	
	private Hashtable ggetXPerCtrlTable( ) {
		return null;
	}

	/**
	 * @param key The FrameKey, which contains the subsystem to monitor.
	 * @param controller This controller functions as model.
	 * 
	 * @throws IllegalArgumentException When the controller is null.
	 */
	public ExceptionMain(ExceptionMainFrameKey key, ExceptionController controller)
	{
		super(key);
		// The controller is checked after super, which Java requires first, so a null controller
		// fails before initialize runs.
		if (controller == null)	throw new IllegalArgumentException("The controller can't be null");

		mExceptionController = controller;

		initialize();
	}
	

	/**
	 * @param controller This controller functions as model.
	 * @param key The frame key for the new frame. The subsystem defined in the frame key is
	 * the starting point for the event processing.
	 * @param systemInfo
	 * 
	 * @throws IllegalArgumentException When the controller is null.
	 */
	public ExceptionMain(ExceptionMainFrameKey key, ExceptionController controller,
	HashMap systemInfo)
	{
		super(key);
		if (controller == null)
		{
			throw new IllegalArgumentException("The controller can't be null");
		}

		mExceptionController = controller;		
		// The system info is stored before initialize builds the frame.
		setSystemInfo(systemInfo);

		initialize();
	}
	

	/**
	 * @param key The FrameKey, which contains the subsystem to monitor.
	 * @param parentFrame
	 * @param controller This controller functions as model.
	 * 
	 * @throws IllegalArgumentException When the controller is null.
	 */
	public ExceptionMain(PMFrame parentFrame, ExceptionMainFrameKey key, ExceptionController controller)
	{
		super(parentFrame, key);
		if (controller == null)	throw new IllegalArgumentException("The controller can't be null");

		mExceptionController = controller;

		initialize();
	}


	/**
	 * @param controller This controller functions as model.
	 * @param parentFrame
	 * @param key The frame key for the new frame. The subsystem defined in the frame key is
	 * the starting point for the event processing.
	 * 
	 * @throws IllegalArgumentException When the controller is null.
	 */

	public ExceptionMain(PMFrame parentFrame, ExceptionMainFrameKey key, ExceptionController controller, HashMap systemInfo)
	{
		super(parentFrame, key);
		if (controller == null)
		{
			throw new IllegalArgumentException("The controller can't be null");
		}

		mExceptionController = controller;
		
		setSystemInfo(systemInfo);
		initialize();
	}
	

	public void aactionPerformed(ActionEvent ev)
	{
		TraceRouter.println(1024L, 5, "ExceptionMain.actionPerformed(ActionEvent)");
		TraceRouter.println(1024L, 5, "Source: " + ev.getSource());
		TraceRouter.println(1024L, 5, "Source Class: " + ev.getSource().getClass().getName());
		TraceRouter.println(1024L, 5, "ActionCommand: " + ev.getActionCommand());
	}
	

	private void activatePressed(ActionEvent ev)
	{
		int subSysId = 0;
		// A tree selection must exist when this runs.
		if (getTreeView().getSelectionPath().getLastPathComponent() instanceof DefaultMutableTreeNode)
		{
			if (((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject() instanceof ExceptionTreeNode)
			{
				subSysId = ((ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject()).getClassID();
				
				// Branch nodes open the activation dialog. The event root starts event processing
				// directly, and a set leaf starts periodic processing with that set. Other ids do
				// nothing.
				switch (subSysId)
				{
					case ROOTID:
					case EVENTEXCEPTIONSID:
					case PERIODICROOTID:
					case THRESHOLDROOTID:
					{
						showExceptionProcessingActivationDialog();
					}
					break;
					
					case EVENTROOTID:
					{
						startEventExceptionDirectly();
					}
					break;
					
					case THRESHOLDLEAFID:
					{
						startPeriodicExceptionDirectly();
					}
					break;
					
					default:
					break;
				}
			}
		}
	}
	
	public void bbreakPoint()
	{
		TraceRouter.println(1024L, 5, "\nBreakPoint");
	}
	
	
	private void deactivatePressed(ActionEvent ev)
	{
		int subSysId = 0;
		if (getTreeView().getSelectionPath().getLastPathComponent() instanceof DefaultMutableTreeNode)
		{
			if (((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject() instanceof ExceptionTreeNode)
			{
				subSysId = ((ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject()).getClassID();
				switch (subSysId)
				{
					case ROOTID:
						
					case EVENTEXCEPTIONSID:
					
					case PERIODICROOTID:
					
					case THRESHOLDROOTID:
					{
						showExceptionProcessingActivationDialog();
					}
					break;
					
					// Event processing can be stopped directly only in a frame restricted to one
					// subsystem.
					case EVENTROOTID:
					{
						if (mSingleSubsystem != null)
						{
							stopEventExceptionDirectly();
						}
					}
					break;
					
					default:
					break;
				}
			}
		}
	}

	/**
	 * Releases the resources held by the component. Removes all registered listeners and stores
	 * the layout settings persistently.
	 */
	public void dispose()
	{
		// Only a fully initialized frame has registered listeners and built the panes whose layout
		// is saved. A failed initialize goes straight to super.dispose().
		if (mIsInitialized)
		{
			//Remove all listeners
			mExceptionController.getEventExceptionLog().removeListener(mEventLogHandler);
			mExceptionController.getPeriodicExceptionLog().removeListener(mPeriodicLogHandler);
			mExceptionController.removeListener(getExceptionControllerHandler());

			mThdCfgManager.removeActionListener(mEventHandler);
			removeActionListener(mEventHandler);
			removeFocusListener(mEventHandler);

			String persistencyKey = getFrameKey().getPersistencyKey();
			TreePath tp = getTreeView().getLeadSelectionPath();
			PersistenceHandler.setPersistentObject(persistencyKey,
				KEYROOTSPLITLOCATION,
				new Integer(getRootSplitPane().getDividerLocation()));
			PersistenceHandler.setPersistentObject(persistencyKey,
				KEYMAINLOCATION,
				new Integer(getSplitContentPane().getDividerLocation()));

			if (tp != null)
			{
				// When the frame closes with the root node still selected, no selection change
				// leaves it, so the root pane's divider is saved here instead.
				if (((ExceptionTreeNode)((DefaultMutableTreeNode)tp.getLastPathComponent()).getUserObject()).getClassID() == ROOTID)
				{
					JSplitPane sp = (JSplitPane)getSplitContentPane().getRightComponent();

					PersistenceHandler.setPersistentObject(getFrameKey().getPersistencyKey(),
						KEYROOTPANESLIDER,
						new Integer(sp.getDividerLocation()));
				}
			}

			if (mEventLogTable != null)
			{
				PersistenceHandler.setPersistentObject(persistencyKey,
					KEYELOGTBLSETTINGS,
					((SimpleTableModel)mEventLogTable.getModel()).getTableSettings());
			}
			if (mPeriodicLogTable != null)
			{
				PersistenceHandler.setPersistentObject(persistencyKey,
					KEYPLOGTBLSETTINGS,
					((SimpleTableModel)mPeriodicLogTable.getModel()).getTableSettings());
			}

			if (mThresholdSetsTable != null)
			{
				PersistenceHandler.setPersistentObject(persistencyKey,
					KEYTHRESTBLSETTINGS,
					((SimpleTableModel)mThresholdSetsTable.getModel()).getTableSettings());
			}

			try
			{
				// With no selected row, the array access fails and the catch skips storing the
				// position.
				PersistenceHandler.setPersistentObject(persistencyKey,
					KEYSELECTEDTREEPOS,
					new Integer(getTreeView().getSelectionRows()[0]));
			}
			catch (Exception ex)
			{} // just to prevent the exception dialog

			mExcCtrlHandler = null;

			// Saves the collapse state of the four branch nodes under the frame's persistency key.
			doTreeNodePersistency(false);

			mXPerXmlFile = null;
		}

		super.dispose();
	}

	/**
	 * With restore true, each branch's saved collapse flag is read and applied, and a missing flag
	 * counts as expanded. With restore false, the current state is written. Only the four fixed
	 * branch nodes are handled; threshold set leaves keep no state.
	 */
	private void doTreeNodePersistency(boolean restore)
	{
		String persistencyKey = getFrameKey().getPersistencyKey();
		TreeNode[] path = null;
		Boolean persistentObject = null;
		ExceptionTreeNode node = getTreeNodeWithID(EVENTROOTID); // Event Exception Processing
		if (node != null)
		{
			path = node.getTreeNode().getPath();
			if (restore)
			{
				persistentObject = (Boolean)PersistenceHandler.getPersistentObject(persistencyKey, KEYEROOTCOLLAPSED);

				if (persistentObject == null)
				{
					persistentObject = new Boolean(false);
				}

				if (persistentObject.booleanValue())
				{
					getTreeView().collapsePath(new TreePath(path));
				}
				else
				{
					getTreeView().expandPath(new TreePath(path));
				}
			}
			else
			{
				if (getTreeView().isCollapsed(new TreePath(path)))
				{
					PersistenceHandler.setPersistentObject(persistencyKey, KEYEROOTCOLLAPSED, new Boolean(true));
				}
				else
				{
					PersistenceHandler.setPersistentObject(persistencyKey, KEYEROOTCOLLAPSED, new Boolean(false));
				}
			}
		}

		node = getTreeNodeWithID(THRESHOLDROOTID); // Threshold Set
		if (node != null)
		{
			path = node.getTreeNode().getPath();

			if (restore)
			{
				persistentObject = (Boolean)PersistenceHandler.getPersistentObject(persistencyKey,
					KEYTHRESHCOLLAPSED);

				if (persistentObject == null)
				{
					persistentObject = new Boolean(false);
				}
				if (persistentObject.booleanValue())
				{
					getTreeView().collapsePath(new TreePath(path));
				}
				else
				{
					getTreeView().expandPath(new TreePath(path));
				}
			}
			else
			{
				if (getTreeView().isCollapsed(new TreePath(path)))
				{
					PersistenceHandler.setPersistentObject(persistencyKey, KEYTHRESHCOLLAPSED, new Boolean(true));
				}
				else
				{
					PersistenceHandler.setPersistentObject(persistencyKey, KEYTHRESHCOLLAPSED, new Boolean(false));
				}
			}
		}

		node = getTreeNodeWithID(PERIODICROOTID); // Periodic Exception Processing
		if (node != null)
		{
			path = node.getTreeNode().getPath();

			if (restore)
			{
				persistentObject = (Boolean)PersistenceHandler.getPersistentObject(persistencyKey, KEYPROOTCOLLAPSED);

				if (persistentObject == null)
				{
					persistentObject = new Boolean(false);
				}
				if (persistentObject.booleanValue())
				{
					getTreeView().collapsePath(new TreePath(path));
				}
				else
				{
					getTreeView().expandPath(new TreePath(path));
				}
			}
			else
			{
				if (getTreeView().isCollapsed(new TreePath(path)))
				{
					PersistenceHandler.setPersistentObject(persistencyKey, KEYPROOTCOLLAPSED, new Boolean(true));
				}
				else
				{
					PersistenceHandler.setPersistentObject(persistencyKey, KEYPROOTCOLLAPSED, new Boolean(false));
				}
			}
		}

		// The root is handled last on purpose. expandPath also expands every ancestor, so
		// restoring the children above could reopen a root saved as collapsed; applying the root's
		// state afterwards keeps it. The threshold node comes before the periodic root for the
		// same reason.
		node = getTreeNodeWithID(ROOTID); // Exception Processing
		if (node != null)
		{
			path = node.getTreeNode().getPath();

			if (restore)
			{
				persistentObject = (Boolean)PersistenceHandler.getPersistentObject(persistencyKey, KEYROOTCOLLAPSED);

				if (persistentObject == null)
				{
					persistentObject = new Boolean(false);
				}
				if (persistentObject.booleanValue())
				{
					getTreeView().collapsePath(new TreePath(path));
				}
				else
				{
					getTreeView().expandPath(new TreePath(path));
				}
			}
			else
			{
				if (getTreeView().isCollapsed(new TreePath(path)))
				{
					PersistenceHandler.setPersistentObject(persistencyKey, KEYROOTCOLLAPSED, new Boolean(true));
				}
				else
				{
					PersistenceHandler.setPersistentObject(persistencyKey, KEYROOTCOLLAPSED, new Boolean(false));
				}
			}
		}
	}

	/**
	 * Returns the table with the event status of each connected subsystem. The table is only built once.
	 * 
	 * @return The event exceptions table.
	 */
	private JTable getEventExceptionTable()
	{
		if (mEventExceptionTable == null)
		{
			mEventExceptionTable = new JTable();
			mEventExceptionTable.setName("Event Exception Table");
			mEventExceptionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			mEventExceptionTable.setIntercellSpacing(new Dimension(2, 2));
			mEventExceptionTable.setRowHeight(mEventExceptionTable.getFontMetrics(mEventExceptionTable.getFont()).getHeight());
			mEventExceptionTable.setShowGrid(false);
			mEventExceptionTable.setOpaque(true);
			mEventExceptionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			mEventExceptionTable.setColumnSelectionAllowed(false);

			// the columns are managed by the StatusTableModel
			mEventExceptionTable.setAutoCreateColumnsFromModel(false);
			// Automatic column creation is off because StatusTableModel reports the table's own
			// column model as its column count. Auto-creation on setModel would rebuild those
			// columns without the Subsystem identifiers the model looks up.
			mEventExceptionTable.setColumnModel(new DefaultTableColumnModel());

			StatusTableModel statusModel = new StatusTableModel(mEventExceptionTable, mExceptionController);
			// Columns are created here, before setModel, so the model already has its event column
			// and one column per connected subsystem when the table first asks.
			statusModel.handleStatusChange();
			mEventExceptionTable.setModel(statusModel);

			mEventExceptionTable.setNextFocusableComponent(getSysOverviewTable());
			mEventExceptionTable.addMouseListener(mEventHandler);
			mEventExceptionTable.addFocusListener(mEventHandler);
		}
		return mEventExceptionTable;
	}

	private EventExceptionLogHandler getEventLogHandler()
	{
		if (mEventLogHandler == null)
		{
			mEventLogHandler = new EventExceptionLogHandler();
		}
		return mEventLogHandler;
	}

	private JTable getEventLogTable()
	{
		if (mEventLogTable == null)
		{
			SimpleTableModel tableDM = new SimpleTableModel();
			mEventLogTable = null;
			mEventLogTable = new JTable();
			mEventLogTable.setName("Event Log Table");
			mEventLogTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			mEventLogTable.setIntercellSpacing(new Dimension(2, 2));
			mEventLogTable.setRowHeight(mEventLogTable.getFontMetrics(mEventLogTable.getFont()).getHeight());
			mEventLogTable.setShowGrid(false);
			mEventLogTable.setOpaque(true);
			mEventLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			tableDM.addColumn(ExceptionMainNLS.TIMESTAMP);
			tableDM.addColumn(ExceptionMainNLS.DB2_SUBSYSTEM);
			tableDM.addColumn(ExceptionMainNLS.EVENT);
			tableDM.addColumn(ExceptionMainNLS.SPECIFIC_INFORMATION);
			// Kept in the model to hold each row's EventExceptionLogEntry. It is removed from the
			// view's column model below, so it is never displayed but stays readable through
			// getModel().getValueAt at index 4.
			tableDM.addColumn("logEntry");

			mEventLogTable.setModel(tableDM);
			tableDM.setSortTable(mEventLogTable);

			// remove last (non-visual) column
			mEventLogTable.getColumnModel().removeColumn(mEventLogTable.getColumn("logEntry"));

			// restore the settings
			String[] settings = (String[])PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
				KEYELOGTBLSETTINGS);
			if (settings != null)
			{
				tableDM.setTableSettings(settings);
			}

			mEventLogTable.setNextFocusableComponent(getSysOverviewTable());
			mEventLogTable.addMouseListener(mEventHandler);
			mEventLogTable.addFocusListener(mEventHandler);
		}
		return mEventLogTable;
	}

	/**
	 * Returns the JList for the event exceptions and event exception log node(s).
	 * 
	 * @return The JList for the event exceptions and event exception log node(s).
	 */
	private JList getEventProcList()
	{
		if (mEventProcList == null)
		{
			Object[] listData =
				new Object[] { XPerNLS.EVENT_EXCEPTIONS, XPerNLS.EVENT_EXCEPTION_LOG };
			mEventProcList = new JList(listData);

			// One renderer instance is shared by both lists.
			if (mListCellRenderer == null)
			{
				mListCellRenderer = new ExceptionMainListCellRenderer();
			}
			mEventProcList.setCellRenderer(mListCellRenderer);

			mEventProcList.setNextFocusableComponent(getSysOverviewTable());
			mEventProcList.addFocusListener(mEventHandler);
			mEventProcList.addMouseListener(mEventHandler);
		}
		return mEventProcList;
	}

	private ExceptionControllerHandler getExceptionControllerHandler()
	{
		if (mExcCtrlHandler == null)
		{
			mExcCtrlHandler = new ExceptionControllerHandler();
		}
		return mExcCtrlHandler;
	}

	private TableCellRenderer getIconCellRenderer()
	{
		if (mIconCellRenderer == null)
		{
			mIconCellRenderer = new IconCellRenderer();
		}
		return mIconCellRenderer;
	}

	private PeriodicExceptionLogHandler getPeriodicLogHandler()
	{
		if (mPeriodicLogHandler == null)
		{
			mPeriodicLogHandler = new PeriodicExceptionLogHandler();
		}
		return mPeriodicLogHandler;
	}

	/**
	 * Returns the periodic exceptions log table. The table is only built once.
	 * 
	 * @return The periodic exceptions log table.
	 */
	private JTable getPeriodicLogTable()
	{
		if (mPeriodicLogTable == null)
		{
			SimpleTableModel tableDM = new SimpleTableModel();
			mPeriodicLogTable = null;
			mPeriodicLogTable = new JTable();
			mPeriodicLogTable.setName("Periodic Log Table");
			mPeriodicLogTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			mPeriodicLogTable.setIntercellSpacing(new Dimension(2, 2));
			mPeriodicLogTable.setRowHeight(mPeriodicLogTable.getFontMetrics(mPeriodicLogTable.getFont()).getHeight());
			mPeriodicLogTable.setShowGrid(false);
			mPeriodicLogTable.setOpaque(true);
			mPeriodicLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			tableDM.addColumn(ExceptionMainNLS.BEGIN);
			tableDM.addColumn(ExceptionMainNLS.LAST_CHANGE);
			tableDM.addColumn(ExceptionMainNLS.END);
			tableDM.addColumn(ExceptionMainNLS.DB2_SUBSYSTEM);
			tableDM.addColumn(ExceptionMainNLS.EXCEPTION_CATEGORY);
			tableDM.addColumn(ExceptionMainNLS.EXCEPTION_FIELD);
			tableDM.addColumn(ExceptionMainNLS.VALUE);
			tableDM.addColumn(ExceptionMainNLS.WARNING);
			tableDM.addColumn(ExceptionMainNLS.PROBLEM);
			// Model index 9. newLogEntries stores the entry here and changedLogEntries finds rows
			// by it, so the visible columns 0 to 8 must keep this order.
			tableDM.addColumn("logEntry");

			mPeriodicLogTable.setModel(tableDM);
			tableDM.setSortTable(mPeriodicLogTable);

			// remove last (non-visual) column
			mPeriodicLogTable.getColumnModel().removeColumn(mPeriodicLogTable.getColumn("logEntry"));

			// restore the settings
			String[] settings = (String[])PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
				KEYPLOGTBLSETTINGS);
			if (settings != null)
			{
				tableDM.setTableSettings(settings);
			}

			mPeriodicLogTable.setNextFocusableComponent(getSysOverviewTable());
			mPeriodicLogTable.addMouseListener(mEventHandler);
			mPeriodicLogTable.addFocusListener(mEventHandler);
		}
		return mPeriodicLogTable;
	}

	/**
	 * Returns the JList for the threshold sets and periodic exception log node(s).
	 * 
	 * @return The JList for the threshold sets and periodic exception log node(s).
	 */
	private JList getPeriodicProcList()
	{
		if (mPeriodicProcList == null)
		{
			Object[] listData =
				new Object[] { XPerNLS.THRESHOLD_SETS, XPerNLS.PERIODIC_EXCEPTION_LOG };
			mPeriodicProcList = new JList(listData);

			if (mListCellRenderer == null)
			{
				mListCellRenderer = new ExceptionMainListCellRenderer();
			}
			mPeriodicProcList.setCellRenderer(mListCellRenderer);

			mPeriodicProcList.setNextFocusableComponent(getSysOverviewTable());
			mPeriodicProcList.addFocusListener(mEventHandler);
			mPeriodicProcList.addMouseListener(mEventHandler);
		}
		return mPeriodicProcList;
	}

	/**
	 * The (currently empty) implementation of getPrintablePanels.
	 * 
	 * @return always null.
	 */
	public CommonISPrintPanels getPrintablePanels()
	{
		return null;
	}

	private JSplitPane getRootSplitPane()
	{
		if (mRootSplitPane == null)
		{
			Integer sl = (Integer)PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
				KEYROOTSPLITLOCATION);

			JScrollPane sp = new JScrollPane(getSysOverviewTable());
			sp.getViewport().setBackground(getSysOverviewTable().getBackground());

			// Vertical split with the tree and content pane on top and the overview table at the
			// bottom.
			mRootSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getSplitContentPane(), sp);

			if (sl != null)
			{
				mRootSplitPane.setDividerLocation(sl.intValue());
			}
			mRootSplitPane.addFocusListener(mEventHandler);
		}
		return mRootSplitPane;
	}

	/**
	 * Build and return the SplitPane with the tree as left component. The right
	 * component is a label saying that no panel is available.
	 * 
	 * @return The SplitPane with the tree as left component.
	 */
	private JSplitPane getSplitContentPane()
	{
		if (mSplitContentPane == null)
		{
			Integer sl = (Integer)PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
				KEYMAINLOCATION);

			mSplitContentPane = new JSplitPane();
			mSplitContentPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			mSplitContentPane.setLeftComponent(new JScrollPane(getTreeView()));
			// A placeholder until the first tree selection replaces it.
			mSplitContentPane.setRightComponent(new JLabel(ExceptionMainNLS.NO_PANEL_AVAILABLE));
			if (sl != null)
			{
				mSplitContentPane.setDividerLocation(sl.intValue());
			}
			mSplitContentPane.addFocusListener(mEventHandler);
		}
		return mSplitContentPane;
	}

	/**
	 * Returns the (filled) table with the overview over the subsystem status. The table is only
	 * built once.
	 * 
	 * @return The (filled) table with the overview over the subsystem status.
	 */
	private JTable getSysOverviewTable()
	{
		if (mSysOvwTable == null)
		{
			// no persistency at the moment ...
			SimpleTableModel sstm = new SimpleTableModel();
			mSysOvwTable = null;
			mSysOvwTable = new JTable(sstm);

			sstm.addColumn(ExceptionMainNLS.SUBSYSTEM);
			sstm.addColumn(ExceptionMainNLS.EVENT_STATUS);
			sstm.addColumn(ExceptionMainNLS.PERIODIC_STATUS);
			sstm.addColumn(ExceptionMainNLS.PERIODIC_INTERVAL);
			sstm.addColumn(ExceptionMainNLS.PERIODIC_USER_EXIT);

			// Hidden holder of the Subsystem object at model index 5, matching addRow in
			// SysOvwTableController. clearExceptionFlags and the double-click and activate
			// handlers read it as the last model column.
			sstm.addColumn("*subsystem*");
			sstm.setSortTable(mSysOvwTable);

			mSysOvwTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			mSysOvwTable.setShowGrid(false);

			// remove last column containing the subsystem objects
			mSysOvwTable.getColumnModel().removeColumn(mSysOvwTable.getColumn("*subsystem*"));

			// Without a single subsystem the table lists every connected subsystem. Otherwise it
			// gets one row, built from that subsystem's current status as if it had just
			// connected.
			if (mSingleSubsystem == null)
			{
				new SysOvwTableController(sstm, mExceptionController).run();
			}
			else
			{
				ProcessingStatus ps = mExceptionController.getStatusOf(mSingleSubsystem);
				// initialize
				new SysOvwTableController(sstm, mSingleSubsystem, true, ps).run();
			}

			mSysOvwTable.setNextFocusableComponent(getTreeView());
			mSysOvwTable.addMouseListener(mEventHandler);
			mSysOvwTable.addFocusListener(mEventHandler);
		}

		return mSysOvwTable;
	}

	private BinaryCounter[] getThreadQualifierCounter(ManagedSessionPool pool, BinaryCounter auth,
		BinaryCounter luwId) throws HostConnectionException
	{
		// A session is locked only to fetch the two counter templates; the returned counters carry
		// the given authorization and LUW values.
		BinaryCounter[] rc = new BinaryCounter[2];
		Session session = pool.lockSession();
		try
		{
			Counter counter = session.getCounterTemplate("QUALACE");
			rc[0] = new BinaryCounter(counter, auth.getValue());
			counter = session.getCounterTemplate("WQALLUWI");
			rc[1] = new BinaryCounter(counter, luwId.getValue());
		}
		finally
		{
			pool.releaseSession(session);
		}
		return rc;
	}

	private JTable getThresholdSetsTable()
	{
		if (mThresholdSetsTable == null)
		{
			SimpleTableModel tableDM = new SimpleTableModel();
			mThresholdSetsTable = null;
			mThresholdSetsTable = new JTable();
			mThresholdSetsTable.setName("Threshold Table");
			mThresholdSetsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			mThresholdSetsTable.setIntercellSpacing(new Dimension(2, 2));
			mThresholdSetsTable.setRowHeight(mThresholdSetsTable.getFontMetrics(mThresholdSetsTable.getFont()).getHeight());
			mThresholdSetsTable.setShowGrid(false);
			mThresholdSetsTable.setOpaque(true);
			mThresholdSetsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			tableDM.addColumn(ExceptionMainNLS.THRESHOLD_SETS);
			tableDM.addColumn(ExceptionMainNLS.CREATION_DATE);
			tableDM.addColumn(ExceptionMainNLS.CREATION_TIME);
			tableDM.addColumn(ExceptionMainNLS.DESCRIPTION);

			mThresholdSetsTable.setModel(tableDM);
			tableDM.setSortTable(mThresholdSetsTable);

			// restore the settings
			String[] settings = (String[])PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
				KEYTHRESTBLSETTINGS);
			if (settings != null)
			{
				tableDM.setTableSettings(settings);
			}

			// Rows come from the manager; null means there are no sets.
			String[][] oTh = mThdCfgManager.getAllThresholdPropertiesAsStringArray();
			if (oTh != null)
			{
				for (int iRow = 0; iRow < oTh.length; iRow++)
				{
					tableDM.addRow(oTh[iRow]);
				} // of for, all threshold sets
			}

			mThresholdSetsTable.setNextFocusableComponent(getSysOverviewTable());
			mThresholdSetsTable.addMouseListener(mEventHandler);
			mThresholdSetsTable.addFocusListener(mEventHandler);
		}
		return mThresholdSetsTable;
	}

	/**
	 * Returns the overview table with the threshold configurations
	 * 
	 */
	private JTable getThresholdsTable()
	{
		// A new table and model are created on every call, that is, each time a threshold set leaf
		// is selected. The fields always point to the latest pair, which
		// insertDataIntoThresholdTable and the focus checks compare against.
		mThresholdsTable = new JTable();
		mThresholdsTable.setName("Overview Table");

		mThresholdsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mThresholdsTable.setAutoResizeMode(mThresholdsTable.AUTO_RESIZE_OFF);
		mThresholdsTable.setIntercellSpacing(new Dimension(2, 2));
		mThresholdsTable.setOpaque(true);
		mThresholdsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mThresholdsTable.setShowGrid(false);

		mOverViewTableModel = new SimpleTableModel();
		mThresholdsTable.setModel(mOverViewTableModel);
		
		//Sort the table
		mOverViewTableModel.setSortTable(mThresholdsTable);

		mOverViewTableModel.addColumn(ExceptionMainNLS.STATUS);
		mOverViewTableModel.addColumn(ExceptionMainNLS.A_S);
		mOverViewTableModel.addColumn(ExceptionMainNLS.EXCEPTION_CATEGORY);
		mOverViewTableModel.addColumn(ExceptionMainNLS.EXCEPTION_FIELD);
		mOverViewTableModel.addColumn(ExceptionMainNLS.WARNING_LEVEL);
		mOverViewTableModel.addColumn(ExceptionMainNLS.PROBLEM_LEVEL);
		mOverViewTableModel.addColumn(ExceptionMainNLS.MODE);

		mThresholdsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// now define the special header color
		mOverViewTableModel.resetTableHeaderRenderer();

		mOverViewTableModel.sizeColumnWidthToFit();
		
		//The event handler has to listen for selection events
		mOverViewTableModel.addActionListener(mEventHandler);

		mThresholdsTable.setNextFocusableComponent(getSysOverviewTable());
		mThresholdsTable.addMouseListener(mEventHandler);
		mThresholdsTable.addFocusListener(mEventHandler);

		//Fill the table with the data corresponding to selected node
		insertDataIntoThresholdTable();
		
		return mThresholdsTable;
	}

	/**
	 * Returns the ExceptionTreeNode with the given class ID.
	 * 
	 * @param classID The class ID to look for.
	 * @return The first node found in post order with this class ID, or null.
	 */
	private ExceptionTreeNode getTreeNodeWithID(int classID)
	{
		// The root is returned directly. Every node's user object must be an ExceptionTreeNode, or
		// the cast in the search fails.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)getTreeView().getModel().getRoot();
		if (classID == ROOTID)
		{
			return (ExceptionTreeNode)root.getUserObject();
		}

		Enumeration e = root.postorderEnumeration();
		while (e.hasMoreElements())
		{
			ExceptionTreeNode tn = (ExceptionTreeNode)((DefaultMutableTreeNode)e.nextElement()).getUserObject();
			if (tn.getClassID() == classID)
			{
				return tn;
			}
		}
		return null;
	}

	/**
	 * Construct and return the JTree view of the panel. The tree is only constructed once.
	 * 
	 * @return The JTree view of the panel.
	 */
	private JTree getTreeView()
	{
		if (mTreeView == null)
		{
			
			/* Build the nodes of the tree. The nodes are structured as follows:
			 * 
			 *  rootNode
			 *     eventRootNode
			 *         eventExceptionsNode (leaf)
			 *         eventLogNode        (leaf)
			 *      
			 *     periodicRootNode
			 *         nfThreasholdSetsNode
			 *             threshold sets  (leaves)
			 *         periodicLogNode     (leaf)
			 */
			DefaultMutableTreeNode rootNode             = new DefaultMutableTreeNode();
			DefaultMutableTreeNode eventRootNode        = new DefaultMutableTreeNode();
			DefaultMutableTreeNode eventExceptionsNode  = new DefaultMutableTreeNode();
			DefaultMutableTreeNode eventLogNode         = new DefaultMutableTreeNode();
			DefaultMutableTreeNode periodicRootNode     = new DefaultMutableTreeNode();
			DefaultMutableTreeNode nfThreasholdSetsNode = new DefaultMutableTreeNode();
			DefaultMutableTreeNode periodicLogNode = new DefaultMutableTreeNode();

			//Create Tree model with root node
			ExceptionProcessingTreeModel treeModel = new ExceptionProcessingTreeModel(rootNode);
						
			rootNode.setUserObject(new ExceptionTreeNode(rootNode, null, ROOTID));
			
			eventRootNode.setUserObject(new ExceptionTreeNode(eventRootNode, null, EVENTROOTID));
			eventExceptionsNode.setUserObject(new ExceptionTreeNode(eventExceptionsNode, null, EVENTEXCEPTIONSID));
			eventLogNode.setUserObject(new ExceptionTreeNode(eventLogNode, null, EVENTLOGID));
			
			periodicRootNode.setUserObject(new ExceptionTreeNode(periodicRootNode, null, PERIODICROOTID));			
			nfThreasholdSetsNode.setUserObject(new ExceptionTreeNode(nfThreasholdSetsNode, null, THRESHOLDROOTID));
			periodicLogNode.setUserObject(new ExceptionTreeNode(periodicLogNode, null, PERIODICLOGID));
					
			rootNode.add(eventRootNode);
			rootNode.add(periodicRootNode);
			eventRootNode.add(eventExceptionsNode);
			eventRootNode.add(eventLogNode);

			periodicRootNode.add(nfThreasholdSetsNode);
			periodicRootNode.add(periodicLogNode);			

			// The field is assigned before doTreeNodePersistency and
			// updateTreeViewThrdConfigurations run below. Both reach the tree through
			// getTreeView() or mTreeView; with the field still null, getTreeView() would enter
			// this building branch again without end.
			mTreeView = new JTree();
			mTreeView.setName("TreeControl");
			
			
			// Assign the tree model to this tree
			mTreeView.setModel(treeModel);

			// set the tree renderer
			mTreeView.setCellRenderer(new TreeNodeRenderer(this));

			// set the tree selection mode
			mTreeView.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

			// add the tree selection handler
			mTreeView.getSelectionModel().addTreeSelectionListener(new TreeSelectionHandler());

			// add the popup menu action listener
			mTreeView.addMouseListener(mEventHandler);
			mTreeView.addFocusListener(mEventHandler);

			// restore the expansion state stored during the last shutdown
			doTreeNodePersistency(true);

			// Adds the threshold set leaves after the branch states are restored.
			updateTreeViewThrdConfigurations();

			// With no restored selection, row 0, the root, is selected.
			if (mTreeView.getSelectionPath() == null)
			{
				mTreeView.setSelectionRow(0);
			}
		}
		return mTreeView;
	}

	private JTable ggetEventProcessingTable( ) {
		return new JTable();
	}

	private JTable ggetPeriodicProcessingTable( ) {
		return new JTable();
	}
	/**
	 * Traces the error and passes it on to the default handling.
	 */
	public void handleExceptionPublic(Throwable t)
	{
		// Traces the error between markers before the default handling.
		TraceRouter.print(1, getName() + " -=Start of ErrorMsg=-" + "\n");
		TraceRouter.print(1, " Error: -=" + t.toString() + "=-" + "\n");
		TraceRouter.print(1, getName() + " -=End of ErrorMsg=-" + "\n");
		super.handleExceptionPublic(t);
	}

	/**
	 * Order matters here. setSingleSubsystem needs the controller the constructors set. The images
	 * load before the tables that show them. The XML is loaded before EventHandler, whose
	 * constructor builds its popups from it. mEventHandler must exist before getRootSplitPane,
	 * since every component registers it as a listener while being built. Any failure is reported
	 * and the frame disposed with mIsInitialized still false.
	 */
	private void initialize()
	{
		setSingleSubsystem(((ExceptionMainFrameKey)getFrameKey()).getSubsystem());

		this.setSize(800, 600);
		this.setTitle(ExceptionMainNLS.EXCEPTION_PROCESSING);
		this.setIconImage("exception.gif");

		loadImages();

		try
		{
			mXPerXmlFile = XMLHandler.load("gui_exceptionmain");
			mEventHandler = new EventHandler();
			mThdCfgManager = ThresholdConfigurationModelManager.getInstance();
			mThdCfgManager.addActionListener(mEventHandler);

			this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setStatusLineVisible(true);
			JPanel cp = new JPanel();
			cp.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.insets = new Insets(10, 10, 10, 10);

			// Builds the whole component tree through the lazy getters: root split pane, content
			// pane, tree and overview table.
			cp.add(getRootSplitPane(), gbc);
			this.getContentPane().add(cp);

			Integer selectedTreeNode = (Integer)PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
				KEYSELECTEDTREEPOS);
			if (selectedTreeNode == null)
				selectedTreeNode = new Integer(0);

			// Restores the last selected row, defaulting to 0. A changed selection rebuilds the
			// right panel through the selection handler.
			getTreeView().setSelectionRow(selectedTreeNode.intValue());

			// Menus and toolbar are taken from the XML element named after the operating system,
			// or "zos" when none is set. Only the first such element and its first MenuBar are
			// used.
			ListIterator eit = mXPerXmlFile.getElementsByTagName(mOperatingSystem == null ? "zos" : mOperatingSystem);
			Element element = null;
			Element el = null;

			if (eit.hasNext())
			{
				element = (Element)eit.next();
				Iterator it = element.getElementsByTagName("MenuBar");
				while (it.hasNext() && el == null)
				{
					el = (Element)it.next();
				}
			}

			if (el != null)
			{
				setMenuBarVisible(buildMenu(el));
			}

			else
			{
				// Without a menu bar or toolbar definition the frame is disposed. Since
				// mIsInitialized is still false, dispose skips listener removal and persistence.
				MessageBox noList = new MessageBox();

				noList.showMessageBox(4005);
				this.dispose();
				return;
			}
			if (element != null)
			{
				Iterator it = element.getElementsByTagName("toolbar");
				if (it.hasNext())
				{
					setToolBarVisible(buildToolBar((Element)it.next()));
				}

				else
				{
					MessageBox noList = new MessageBox();
					
					noList.showMessageBox(4005);
					this.dispose();
					return;
				}

			}
			
			// Listeners are registered only after the UI exists, because their callbacks fill the
			// log and overview tables.
			mExceptionController.addListener(getExceptionControllerHandler());
			mExceptionController.getPeriodicExceptionLog().addListener(getPeriodicLogHandler(),
				true);
			mExceptionController.getEventExceptionLog().addListener(getEventLogHandler(),
				true);

			this.addActionListener(mEventHandler);
			this.addFocusListener(mEventHandler);

			// Runs while mIsInitialized is still false. showNewMenu and updateToolbar still
			// proceed, because the menu bar and toolbar from the XML above are set by then.
			lastWorkToBeDone();

			// dispose removes the listeners and saves the layout only once this flag is set.
			mIsInitialized = true;
		}
		catch (Throwable xc)
		{
			handleExceptionPublic(xc);
			this.dispose();
		}
	}

	/**
	 * Refills the thresholds table from the selected tree node. It does nothing until
	 * getThresholdsTable has created both table and model. The table is always cleared and stays
	 * empty unless a threshold set leaf is selected.
	 */
	public void insertDataIntoThresholdTable( ) {
		ThresholdConfigurationModel singleThresholdSet = null;
		
		if (mOverViewTableModel == null || mThresholdsTable == null){
			return;
		}
		//The table must be cleared in each case
		mOverViewTableModel.removeAllElements();
		mThresholdsTable.repaint();
		
		
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent();
		
		//The currently selected tree node represents the threshold set objects
		if((node.getUserObject() instanceof ExceptionTreeNode) && 
		   ((ExceptionTreeNode)node.getUserObject()).getClassID() == THRESHOLDLEAFID){
		   	
		   	singleThresholdSet = (ThresholdConfigurationModel) ((ExceptionTreeNode)node.getUserObject()).getUserObject();

			//A threshold set consists of several threshold objects.
		   	Enumeration e = singleThresholdSet.getThresholds().keys();

		  	while(e.hasMoreElements()){
				try{
					Threshold singleThreshold = (Threshold)singleThresholdSet.getThresholds().
														get(e.nextElement());

					//Prepare the row array for display in the table
					Object[] row = new Object[21];

					//A single threshold object can contain several criteria with different types
					Object crits[] = singleThreshold.getCriteria().toArray();
					// Each criterion of a threshold adds its own row, so one threshold with two
					// criteria gives two rows with the same category and field.
					for(int i = 0; i < crits.length; i++){
						row[0] = ((Threshold.Criterion)crits[i]).isActive() ?
									mIconActive:
									mIconInactive;

						row[1] = PeriodicExceptionCounterTable.getAccountOrStat(singleThreshold.getName());
						row[2] = PeriodicExceptionCounterTable.getGroupLabel(singleThreshold.getName());
						row[3] = PeriodicExceptionCounterTable.getLabel(singleThreshold.getName());
						
						//Extract the comparison operator
						String compareMode = null;
						
						// Compare mode 10 is shown as "<" and 11 as ">", prefixed to both levels,
						// e.g. ">100".
						switch (((Threshold.Criterion)crits[i]).getCompareMode()){
							case 10:
								compareMode = "<";
								break;
							
							case 11:
								compareMode = ">";
								break;
						}
						
						// Column 4 is the warning level and column 5 the problem level, matching
						// the header order in getThresholdsTable.
						row[5] = compareMode + ((Threshold.Criterion)crits[i]).getProblemThreshold();
						row[4] = compareMode + ((Threshold.Criterion)crits[i]).getWarningThreahold();

						// counter type
						switch(((Threshold.Criterion)crits[i]).getType()){
						
						case 0:
							row[6] = ExceptionMainNLS.BY_TOTAL;
							break;
							
						case 1:
							row[6] = ExceptionMainNLS.PER_COMMIT;
							break;
							
						case 2:
							row[6] = ExceptionMainNLS.PER_SECOND;
							break;
							
						case 3:
							row[6] = ExceptionMainNLS.PER_MINUTE;
							break;
							
						case 4:
							row[6] = ExceptionMainNLS.PER_THREAD;
							break;
						}
						
						mOverViewTableModel.addRow(row);
					}
				}
				catch(Throwable t){
					// Any failure empties the table again, so a partly filled list is never left
					// behind.
					handleExceptionPublic(t);
					mOverViewTableModel.removeAllElements();
					return;
				}
		  	}
			// Selects the first row so the popup and menu actions have a target.
			if(mThresholdsTable.getRowCount() > 0 ){
				mThresholdsTable.setRowSelectionInterval(0,0);
			}
		}
	}

	/**
	 * Test, if data for the subsystem are shown in the frame.
	 * 
	 * @param subsystem Test if this subsystem is shown in the frame.
	 * @return False, if the frame is restricted to a single subsystem and the parameter is not
	 * equal to this subsystem. In all other cases true.
	 */
	private boolean isSubsystemVisible(Subsystem subsystem)
	{
		// An unrestricted frame shows every subsystem. A restricted one matches name, logical name
		// and user ID, each by equals, so the argument must not be null then.
		ExceptionMainFrameKey key = (ExceptionMainFrameKey)getFrameKey();
		if (key.getSubsystem() != null) {
			return key.getSubsystem().getName().equals(subsystem.getName()) && 
					key.getSubsystem().getLogicName().equals(subsystem.getLogicName()) &&
					key.getSubsystem().getUserID().equals(subsystem.getUserID());
		}
		return true;
	}

	/**
	 * Test, if the thread belonging to the authorization id and the logical unit of work id
	 * is in the database
	 * 
	 * @return -1 if the subsystem has no session pool, -2 if no such thread was found
	 * and 1 if the thread exists.
	 * 
	 */
	private int isThreadExisting(Subsystem subsystem, BinaryCounter authId, BinaryCounter luwId)
	{
		// Result codes are as in the javadoc. A host connection error during the lookup also
		// yields -2, since it is only traced.
		Session connection = null;
		SnapshotStore snapshotStore = null;
		int threadExist = -2; // see javadoc

		ManagedSessionPool pool = subsystem.getSessionPool();
		if (pool == null)
			return -1;
		try
		{
			connection = pool.lockSession();

			FieldList selectFlds = new FieldList();
			selectFlds.add(authId);
			selectFlds.add(luwId);
			BinaryCounter[] qc = getThreadQualifierCounter(pool, authId, luwId);
			QualifierList qual = new QualifierList();

			// Qualifiers are added last to first, so the LUW id qualifier comes before the
			// authorization one.
			for (int iQc = qc.length - 1; iQc >= 0; iQc--)
			{
				qual.add(qc[iQc]);
			}

			// create the snapshot store
			snapshotStore = connection.createSnapshotStore(selectFlds,
				qual,
				"IsThreadExisting");
			CounterTable ct = null;
			ct = snapshotStore.receive(68);
			if (ct != null)
			{ // thread record found
				threadExist = 1;
			}

		}
		catch (HostConnectionException ex)
		{
			TraceRouter.println(1024L,
				1,
				"HostconnectionException: " + ex.getMessage());
		}

		// The snapshot store is released before the session it was created on. Each release has
		// its own try, so a failure in one still lets the other run.
		if (snapshotStore != null)
		{
			try
			{
				connection.releaseSnapshotStore(snapshotStore);
			}
			catch (HostConnectionException ex)
			{
				TraceRouter.println(1024L,
					1,
					"HostconnectionException: " + ex.getMessage());
			}
		}

		if (connection != null)
		{
			try
			{
				subsystem.getSessionPool().releaseSession(connection);
			}
			catch (HostConnectionException ex)
			{
				TraceRouter.println(1024L,
					1,
					"HostconnectionException: " + ex.getMessage());
			}
		}

		return threadExist;
	}

	/**
	 * Shows the menu and toolbar state belonging to the selected tree node.
	 */
	private void lastWorkToBeDone( )
	{
		// Needs a tree selection; without one, menu and toolbar keep their state.
		if (getTreeView().getSelectionPath() != null)
		{
			if (getTreeView().getSelectionPath().getLastPathComponent() instanceof DefaultMutableTreeNode)
			{
				if (((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject() instanceof ExceptionTreeNode)
				{
					showNewMenu( ((ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject()).getClassID());
				}
			}
		}
	}
	
	protected void loadImages()
	{
		try {
			mIconOpenedFolder = new ImageIcon(this.getClass().getResource("/folderopened.gif"));  
			mIconClosedFolder = new ImageIcon(this.getClass().getResource("/folderclosed.gif"));
			mIconStandardLeaf = new ImageIcon(this.getClass().getResource("/periodic.gif"));
			mIconOff = new ImageIcon(this.getClass().getResource("/event-no-use.gif"));
			mIconOn = new ImageIcon(this.getClass().getResource("/event-in-use1.gif"));
			mIconEventException = new ImageIcon(this.getClass().getResource("/event-exp.gif"));
			mIconEventExceptionLog= new ImageIcon(this.getClass().getResource("/event-exp-log.gif"));
			mIconPeriodicException = new ImageIcon(this.getClass().getResource("/per-exp-log.gif"));
			mIconPeriodicExceptionLog = new ImageIcon(this.getClass().getResource("/per-exp-log.gif"));
			mIconExceptionStarted = new ImageIcon(this.getClass().getResource("/ep-run.gif"));
			mIconExceptionStopped = new ImageIcon(this.getClass().getResource("/ep-stop.gif"));
			mIconNewExceptionOccured = new ImageIcon(this.getClass().getResource("/ep-occured.gif"));
			mIconActive = new ImageIcon(this.getClass().getResource("/active.gif"));
			mIconActive.setDescription(ExceptionMainNLS.ACTIVE_THRESHOLDS);
			mIconInactive = new ImageIcon(this.getClass().getResource("/inactive.gif"));
			mIconInactive.setDescription(ExceptionMainNLS.INACTIVE_THRESHOLDS);
		}
		catch (Throwable t) {
			handleExceptionPublic(t);
		}
	}
	
	/**
	 * The started flags come from the controller's current status, so the toolbar matches
	 * processing that was already running when the frame opened.
	 */
	private void setSingleSubsystem(Subsystem subSys) {
		mSingleSubsystem = subSys;
		if (mSingleSubsystem != null) {
			if (mExceptionController.getStatusOf(mSingleSubsystem).isPeriodicProcessingRunning()) {
				mIsPeriodicStarted = true;
			} else {
				mIsPeriodicStarted = false;
			}
			if (mExceptionController.getStatusOf(mSingleSubsystem).isEventProcessingRunning()) {
				mIsEventStarted = true;
			} else {
				mIsEventStarted = false;
			}
		}
	}

	/**
	 * Shows the exception processing activation dialog for all connected subsystems or, if the
	 * frame is restricted to a single subsystem, for this subsystem only.
	 */
	private void showExceptionProcessingActivationDialog() {
		Vector selectedElements = new Vector();
		ExceptionProcessingActivation epa = new ExceptionProcessingActivation(this, "" , true);
		
		try {
			// In demo mode the dialog gets an empty selection. Otherwise it gets all connected
			// subsystems, or only the frame's own subsystem.
			if (isInDemoMode()) {
				epa.setupDialog(mThdCfgManager, mExceptionController, selectedElements, systemInfo);
				
			} else {
				if (mSingleSubsystem == null) {
					ArrayList list = mExceptionController.getConnectedSubsystems();
					for (int i=0; i < list.size(); i++) {
						selectedElements.add(list.get(i));
					}
				} else {
					selectedElements.add(mSingleSubsystem);
				}				
					// With no subsystem to offer, a message is shown and no dialog opens.
					if (selectedElements.size() == 0) { //there is no connected subsystem
						epa = null;
						MessageBox noSubsystem = new MessageBox();
	
						noSubsystem.showMessageBox(4009);
	
						return;
					}
				
				
				epa.setupDialog(mThdCfgManager, mExceptionController, selectedElements, systemInfo);
			}
		} catch (Throwable t) {
			handleExceptionPublic(t);
			return;
		}
		
		epa.setModal(true);
		epa.setVisible(true);
	}
	
	/**
	 * sets and activates new menu items
	 * 
	 * @param iNode - nodes identifier
	 */
	protected void showNewMenu(int iNode) {
		Vector pm = new Vector();
		
		// Uses the same guard as updateToolbar. "10010" is the Activation menu, "10012" the
		// threshold sets node and "10013" a single set, as the popup mapping in EventHandler
		// shows.
		if(mIsInitialized || getJMenuBar() != null) {
			try {
				switch (iNode) {
					case ROOTID:{
						pm.add("10010");
						((XMLMenuBar)getJMenuBar()).showMenuID(pm);
		
						break;
					}
		
					case EVENTROOTID:{
						pm.add("10010");
						((XMLMenuBar)getJMenuBar()).showMenuID(pm);
		
						break;
					}
		
					case EVENTEXCEPTIONSID:{
						pm.add("10010");
						((XMLMenuBar)getJMenuBar()).showMenuID(pm);
						break;
					}
		
					case EVENTLOGID:{
						pm.add("10010");
						((XMLMenuBar)getJMenuBar()).showMenuID(pm);
		
						break;
					}
					
					case PERIODICROOTID:{
						pm.add("10010");
						((XMLMenuBar)getJMenuBar()).showMenuID(pm);
		
						break;
					}		
					
					case THRESHOLDROOTID:{
						pm.add("10012");
						((XMLMenuBar)getJMenuBar()).showMenuID(pm);
		
						break;
					}	
		
					case THRESHOLDLEAFID:
						{
							pm.add("10013");
							((XMLMenuBar)getJMenuBar()).showMenuID(pm);
							break;
						}	
		
					case PERIODICLOGID:{
						pm.add("10010");
						((XMLMenuBar)getJMenuBar()).showMenuID(pm);
		
						break;
					}			
						
				}
		
				updateToolbar(iNode);
			}
			catch (PMInternalException pmie) {
				handleExceptionPublic(pmie);
			}
		}
	}

    private void showPerExcHistory(PeriodicExceptionLogEntry entry) {
        Threshold.Criterion crit = new Threshold.Criterion();
        // Only the criterion filled by this call is used; its return value is ignored.
        entry.isThresholdPossiblyInvalid(crit);
        PeriodicExceptionHistory utilityDialog = new PeriodicExceptionHistory(this);

        utilityDialog.setupDialog(entry,
                                  crit,
                                  mExceptionController.getPeriodicExceptionLog());
        utilityDialog.setModal(true);
        utilityDialog.setVisible(true);
    }

    private void showPerExcStatisticDetails(PeriodicExceptionLogEntry entry) {
        showStatisticsDetails(entry.getSubsystem());
    }

    /**
     * Opens up the thread details dialog.
     * 
     * @param entry The log entry of the thread, which contains the account record for the thread.
     */
    private void showPerExcThreadDetails(PeriodicExceptionLogEntry entry) {
        BinaryCounter auth = entry.getLogRecord(0).getACE();
        BinaryCounter luwId = entry.getLogRecord(0).getLUWID();
        BinaryCounter[] qualifierCounter = null;

        // Without both ACE and LUWID no thread can be qualified, so the statistics details are
        // shown instead.
        if ((auth == null) || (luwId == null))
        {
            TraceRouter.println(1024L,
                                1,
                                "ACE == null || LUWID == null");
            TraceRouter.println(1024L,
                                1,
                                "  ACE == " + auth + ", " +
                                "LUWID == " + luwId);
            TraceRouter.println(1024L,
                                1,
                                "  Call Statistics Details");
            showPerExcStatisticDetails(entry);
            return;
        }

        int exitStatus = isThreadExisting(entry.getSubsystem(), auth, luwId);
        MessageBox messageBox = null;
        // Codes below 1 open no details: -2 and -1 show their messages, and anything else just
        // returns.
        if (exitStatus < 1)
        {
            switch (exitStatus)
            {
                case -2:
                    messageBox = new MessageBox(this);
                    messageBox.showMessageBox(4010);
                    break;
                                                      
                case -1:
                    messageBox = new MessageBox(this);
                    messageBox.showMessageBox(4009);
                    break;

                default:
                    break;
            }            
            return; // avoid open details
        }

        ThreadUIDModel uid = new ThreadUIDModel();

        // set UID parameters ...
        uid.setPrimAuth(null);
        uid.setAce(auth);
        uid.setLuwID(luwId);
        uid.setUser(entry.getSubsystem().getUserID());
        uid.setSubsystem(entry.getSubsystem().getName());
        uid.setFunction("DGOKTHRD");
        uid.setHelpID("THRD");
        uid.setParent(this.getParentFrame());
        uid.setMonitoredObject(entry.getSubsystem().getName());

        // Only one details frame opens per UID. An existing one is restored and brought to front
        // instead of opening another.
        PMFrame thdFrame = PMFrame.getFrame(uid);

        if (thdFrame != null)
        {
            thdFrame.setState(Frame.NORMAL);
            thdFrame.toFront();

            // frame with selected uid exists, nothing more to do.
            return;
        }

        try
        {
            qualifierCounter = getThreadQualifierCounter(entry.getSubsystem().getSessionPool(), auth, luwId);
        }
        catch (HostConnectionException hcex)
        {
            handleExceptionPublic(hcex);
            return;
        }
        
        
        // The title is "<logical name> - <kind> (Primary Authorization: <id>)". The kind is
        // "Thread Details" without system info or when PMSERVER_OS equals "zos" in any case, and
        // "Application Details" otherwise. When system info is present, PMSERVER_OS must be set.
        StringBuffer titleBuffer = new StringBuffer(100);
        titleBuffer.append(entry.getSubsystem().getLogicName());
        titleBuffer.append(" - ");
        
        //Evaluate the first part of the title
        if (systemInfo == null) {
        	titleBuffer.append("Thread Details");
        } else {
        	if (((String)systemInfo.get("PMSERVER_OS")).equalsIgnoreCase("zos")) {
        		titleBuffer.append("Thread Details");
        	} else {
        		titleBuffer.append("Application Details");
        	}
        }
        
        //Evaluate the second part of the title
        titleBuffer.append(" (Primary Authorization: ");
        titleBuffer.append(entry.getLogRecord(0).getPrimaryAuthorization() + ")");
 
        ThreadDetail threadDetailsWindow = new ThreadDetail(uid, entry.getSubsystem(), qualifierCounter, titleBuffer.toString(), getSystemInfo(), null);
        threadDetailsWindow.show();
    }

    /**
     * Opens up the threshold definitions dialog for this entry
     * 
     * @param entry
     */
    private void showPerExcThreadIdentity(PeriodicExceptionLogEntry entry) {

        Threshold.Criterion crit = new Threshold.Criterion();
        entry.isThresholdPossiblyInvalid(crit);
        PeriodicExceptionDetails utilityDialog = new PeriodicExceptionDetails(this);

        utilityDialog.setupDialog(entry,
                                  crit);
        utilityDialog.setModal(true);
        utilityDialog.setVisible(true);
    }
	
	/**
	 * Opens the threshold set properties dialog. 
	 */
	private void showThresholdSetPropertiesDialog(
			ThresholdConfigurationModel threshold) {
		ThresholdSetPropertiesDialog tspd = new ThresholdSetPropertiesDialog(
				this);

		tspd.setModal(true);
		
		if (threshold == null) {
			tspd.setupThresholdSetPropertiesDialog(mThdCfgManager);
		} else {
			tspd.setupThresholdSetPropertiesDialog(mThdCfgManager,
					threshold);
		}

		tspd.show();
	}
	
	/**
	 * Sends a startEventProcessing command to the controller of the 
	 * currently selected subsystem, if such a subsystem exists.
	 * Changes the appropriate toolbar state.
	 */
	private void startEventExceptionDirectly(){
		try{
			if(mSingleSubsystem != null){
				mExceptionController.startEventProcessing(mSingleSubsystem);
				// The flag is set only after startEventProcessing returned normally, and the
				// toolbar then follows it.
				mIsEventStarted = true;
				
				int subSysId = ((ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject()).getClassID();
				updateToolbar(subSysId);
				
				if (mExceptionController.hasEventExceptions()){
				}
				
				MessageBox mb = new MessageBox();
				mb.showMessageBox(4007, 1);
				
				getTreeView().repaint();
			}
		}
		catch(Throwable t){
			handleExceptionPublic(t);
		}
	}
	
	/**
	 * Starts the periodic processing with the selected threshold set.
	 */
	private void startPeriodicExceptionDirectly(){
		ExceptionTreeNode thdSetTreeNode = null;
		ThresholdConfigurationModel selThreshold = null;
		
		if (getTreeView().getSelectionPath().getLastPathComponent() instanceof DefaultMutableTreeNode
				&& ((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject() 
								instanceof ExceptionTreeNode) {
		 		 	
		 	thdSetTreeNode = (ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject();

			// Only a set leaf carries a ThresholdConfigurationModel, so other nodes start nothing.
			// The interval passed is mIntervalForExceptionProcessng.
			if(mSingleSubsystem != null && thdSetTreeNode.getUserObject() instanceof ThresholdConfigurationModel) {
				selThreshold = (ThresholdConfigurationModel)thdSetTreeNode.getUserObject();
				mExceptionController.startPeriodicProcessing(mSingleSubsystem,
															 selThreshold,
															 mIntervalForExceptionProcessng,
															 false);
				mIsPeriodicStarted = true;
				updateToolbar(THRESHOLDLEAFID);
			}
		}

	}
	

	/**
	 * Sends a stopProcessing command to the controller of the 
	 * currently selected subsystem, if such a subsystem exists.
	 * Changes the appropriate toolbar state.
	 */
	private void stopEventExceptionDirectly(){
		try{
			
			if(mSingleSubsystem != null){
				
				mExceptionController.stopProcessing(mSingleSubsystem, false, true);
				
				mIsEventStarted = false;
				
				int subSysId = ((ExceptionTreeNode)((DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent()).getUserObject()).getClassID();
				updateToolbar(subSysId);
				
				MessageBox mb = new MessageBox();
				mb.showMessageBox(4008, 1);
				
				getTreeView().repaint();
			}
		
				
		}
		catch(Throwable t){
			handleExceptionPublic(t);
		}
	}

	/**
	 * Returns a localized description string of a symbolic event counter name. It throws
	 * an exception, if counterName equals null.
	 */
	private String translateEventCounterName(String counterName)
	{

		// Unknown counter names give an empty string.
		if (counterName == null)
		{
			throw new IllegalArgumentException("Symbolic name can't be null");
		}
		String describeString = "";

		if (counterName.equals("XEV_DEAD"))
		{
			describeString = ExceptionMainNLS.DEADLOCK;
		}
		else if (counterName.equals("XEV_TOUT"))
		{
			describeString = ExceptionMainNLS.TIMEOUT;
		}
		else if (counterName.equals("XEV_EDM"))
		{
			describeString = ExceptionMainNLS.EDM_POOL_FULL;
		}
		else if (counterName.equals("XEV_AUTH"))
		{
			describeString = ExceptionMainNLS.AUTHORIZATION_FAILURE;
		}
		else if (counterName.equals("XEV_CFRA"))
		{
			describeString = ExceptionMainNLS.COUPLING_FACILITY_REBUILD_ALTER_START;
		}
		else if (counterName.equals("XEV_CFRO"))
		{
			describeString = ExceptionMainNLS.COUPLING_FACILITY_REBUILD_STOP;
		}
		else if (counterName.equals("XEV_CFAO"))
		{
			describeString = ExceptionMainNLS.COUPLING_FACILITY_ALTER_STOP;
		}
		else if (counterName.equals("XEV_COMM"))
		{
			describeString = ExceptionMainNLS.THREAD_COMMIT_INDOUBT;
		}
		else if (counterName.equals("XEV_TRAC"))
		{
			describeString = ExceptionMainNLS.GLOBAL_TRACE_START;
		}
		else if (counterName.equals("XEV_DSEX"))
		{
			describeString = ExceptionMainNLS.DATA_SET_EXTENSION;
		}
		else if (counterName.equals("XEV_URPR"))
		{
			describeString = ExceptionMainNLS.UNIT_OF_RECOVERY_PROBLEM;
		}
		else if (counterName.equals("XEV_LGSP"))
		{
			describeString = ExceptionMainNLS.LOG_SPACE_SHORTAGE;
		}

		return describeString;
	}
	/**
	* Refills the threshold sets table. Runs on the event dispatch thread.
	*/
	private void updateThdSetsTable() {
		// Calls from any other thread are re-posted to the event dispatch thread, so the model is
		// only rebuilt there.
		if(SwingUtilities.isEventDispatchThread() != true) {
			SwingUtilities.invokeLater(new Runnable() {
										public void run() {
											updateThdSetsTable();
										}
			});		
		
		} else {
			SimpleTableModel tableDM = (SimpleTableModel)getThresholdSetsTable().getModel();
			tableDM.removeAllElements();
			
			String[][] oTh = mThdCfgManager.getAllThresholdPropertiesAsStringArray();
			
			if(oTh != null){
				for(int iRow = 0; iRow < oTh.length; iRow++){					
	
					tableDM.addRow(oTh[iRow]);
					
				}// of for, all threshold sets
			}

		}
	}
	
	/**
	 * Enables or disables the activate and deactivate toolbar buttons depending on the
	 * selected tree item and the processing state.
	 * 
	 * @param iNode - specifies the selected tree item.
	 */
	protected void updateToolbar(int iNode) {
		// Skipped only while the frame is neither initialized nor has a toolbar.
		if(!mIsInitialized && getPrimaryToolBar() == null){
			return;
		}
		
		// At the root, activate is enabled only when neither processing runs. Event nodes follow
		// the event flag, and periodic and threshold nodes follow the periodic flag. Other ids,
		// such as the event log, leave both buttons as they are.
		switch(iNode) {

			case ROOTID:{

				if(!mIsEventStarted && !mIsPeriodicStarted){
					((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", true);
					((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
				} else {
					((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
					((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", true);
				}
				
				break;
			}
			case EVENTROOTID:
			case EVENTEXCEPTIONSID:{
				
				if(mIsEventStarted){
					((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
					((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", true);
				} else {
					((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", true);
					((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
				}
				break;
			}

			case PERIODICROOTID:
			case PERIODICLOGID:
			case THRESHOLDROOTID:
			case THRESHOLDLEAFID:{
				if(mIsPeriodicStarted){
					((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", false);
					((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", true);
				} else {
					((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.activate", true);
					((XMLToolBar)getPrimaryToolBar()).setEnabledToolbarItem("toolbar.deactivate", false);
				}
				break;
			}			
		}
	}

	/**
	 * Fetches the threshold configurations
	 * and inserts them in the threshold sets tree node.
	 * 
	 */
	public void updateTreeViewThrdConfigurations() {
		
		// Locates the threshold sets node two levels down: first the periodic root among the
		// root's children, then THRESHOLDROOTID among its children. If either is missing, nothing
		// changes.
		TreeNode nfroot	 = null; //periodic root node  
		DefaultMutableTreeNode nfchild = null;
		
		Enumeration e = null;
		
		try{
			//If the tree model does not exist, there is nothing to do
			if(mTreeView != null && mTreeView.getModel() != null){

				//Find the periodic root node
				e = ((TreeNode)mTreeView.getModel().getRoot()).children();
				
				while( e.hasMoreElements() ){
	
					DefaultMutableTreeNode nd = (DefaultMutableTreeNode) e.nextElement();
					if (nd.getUserObject() instanceof ExceptionTreeNode) {
						if(((ExceptionTreeNode)nd.getUserObject()).getClassID() == PERIODICROOTID) {
							nfroot = nd;
							break;
						}
					}
				}
				
				//Search the threshold sets node below the periodic root node
				if(nfroot != null){
					e = nfroot.children(); 
					
					while( e.hasMoreElements() ){
						
						DefaultMutableTreeNode nd = (DefaultMutableTreeNode) e.nextElement();
						
						if (nd.getUserObject() instanceof ExceptionTreeNode) {
							if(((ExceptionTreeNode)nd.getUserObject()).getClassID() == THRESHOLDROOTID) {
								nfchild = nd ;
								break;
							}
						}
					}// of while
				}// of if root != null
				
				// All set leaves are rebuilt from the manager on every call, so leaf nodes do not
				// survive a refresh. reload tells the tree model about the new children.
				if(nfchild != null) {
					
					//Remove the old children before adding the current ones
					((ExceptionProcessingTreeModel)mTreeView.getModel()).removeAllChildrenOfNode(nfchild);
					
					if(mThdCfgManager != null){
						Vector res = mThdCfgManager.getAllThresholdConfigurationsAsVector();
						
						if(res != null){
							for(int i = 0; i < res.size(); i++){
								
								ThresholdConfigurationModel tcm = (ThresholdConfigurationModel)res.elementAt(i);
								DefaultMutableTreeNode newTreeNode = new DefaultMutableTreeNode();
								newTreeNode.setUserObject(new ExceptionTreeNode(newTreeNode, tcm, THRESHOLDLEAFID));
								nfchild.add(newTreeNode);
							}
						}						
					}

					//Inform the tree model about the changed children
					((ExceptionProcessingTreeModel)mTreeView.getModel()).reload(nfchild);					
				}
			}
		}
		catch(Throwable t){
			handleExceptionPublic(t);
		}
	}

	/**
	 * One instance serves as action, mouse and focus listener for every component of the frame,
	 * and as action listener of the threshold manager. Its popups come from mXPerXmlFile.
	 */
	private class EventHandler implements ActionListener, MouseListener, FocusListener
	{
		private XMLPopupMenu mPopupActivation         = null;
		private XMLPopupMenu mPopupThdSetsNode        = null;
		private XMLPopupMenu mPopupThdSet             = null;
		private XMLPopupMenu mPopupThreshold          = null;
		private XMLPopupMenu mPopupEventExcLogTable   = null;
		private XMLPopupMenu mPopupPeriodicExcLogTable = null;
		private XMLPopupMenu mPopupSysOvwTable        = null;
		private XMLPopupMenu mPopupSelected           = null;
		
		/**
		 * Construct a new EventHandler.
		 */
		EventHandler(){
			Element xmlElement = null;
			
			try{
				// A missing XML id stops building at that point. The popups after it stay null,
				// and the error is reported.
				xmlElement = (Element) mXPerXmlFile.getNodeByID("10010"); // Activation
				if(xmlElement == null){
				    throw new PMInternalException("xmlElement == null");
				}
				mPopupActivation = new XMLPopupMenu(xmlElement);
				mPopupActivation.addActionListener(this);
			
				xmlElement = (Element) mXPerXmlFile.getNodeByID("10012"); // Threshold sets node
				if(xmlElement == null){
				    throw new PMInternalException("xmlElement == null");
				}
				mPopupThdSetsNode = new XMLPopupMenu(xmlElement);
				mPopupThdSetsNode.addActionListener(this);
			
				xmlElement = (Element) mXPerXmlFile.getNodeByID("10013"); // Threshold set
				if(xmlElement == null){
				    throw new PMInternalException("xmlElement == null");
				}
				mPopupThdSet = new XMLPopupMenu(xmlElement);
				mPopupThdSet.addActionListener(this);
		
				xmlElement = (Element) mXPerXmlFile.getNodeByID("10014"); // Threshold
				if(xmlElement == null){
				    throw new PMInternalException("xmlElement == null");
				}
				mPopupThreshold = new XMLPopupMenu(xmlElement);
				mPopupThreshold.addActionListener(this);
		
				xmlElement = (Element) mXPerXmlFile.getNodeByID("10011"); // Event Exception Log Table
				if(xmlElement == null){
				    throw new PMInternalException("xmlElement == null");
				}
				mPopupEventExcLogTable = new XMLPopupMenu(xmlElement);
				mPopupEventExcLogTable.addActionListener(this);		
		
				xmlElement = (Element) mXPerXmlFile.getNodeByID("10015"); // Periodic Exception Log Table
				if(xmlElement == null){
				    throw new PMInternalException("xmlElement == null");
				}
				mPopupPeriodicExcLogTable = new XMLPopupMenu(xmlElement);
				mPopupPeriodicExcLogTable.addActionListener(this);
		
				xmlElement = (Element) mXPerXmlFile.getNodeByID("10016"); // SysOvw Table
				if(xmlElement == null){
				    throw new PMInternalException("xmlElement == null");
				}
				mPopupSysOvwTable = new XMLPopupMenu(xmlElement);
				mPopupSysOvwTable.addActionListener(this);
			}
			catch(PMInternalException pmiex){
			    handleExceptionPublic(pmiex);
			}
		}

		public void actionPerformed(ActionEvent ev)
		{
			Object source = ev.getSource();
			String command = ev.getActionCommand();

			new TraceRouter();
			TraceRouter.println(1024L, 5, "ExceptionMain.EventHandler.actionPerformed(...)");
			TraceRouter.println(1024L, 5, "   ActionCommand: " + ev.getActionCommand());
			TraceRouter.println(1024L, 5, "   Parameter String:" + ev.paramString());
			TraceRouter.println(1024L, 5, "   Source: " + ev.getSource());
			TraceRouter.println(1024L, 5, "   Source Class Name: " + ev.getSource().getClass().getName());
			TraceRouter.println(1024L, 5, "   FocusOwner: " + SwingUtilities.findFocusOwner(getRootPane()) + "\n");

			// Toolbar and menu bar commands handled here are dispatched directly; anything else
			// goes on to the frame's own actionPerformed.
			if (source instanceof XMLToolBar)
			{
				if (command.equalsIgnoreCase("toolbar.activate"))
				{
				    showExceptionProcessingActivationDialog();
				} else if (command.equalsIgnoreCase("toolbar.new")) {
				    showThresholdSetPropertiesDialog(null);
				} else {
				    ExceptionMain.this.actionPerformed(ev);
				}
			}
			else if (source instanceof XMLMenuBar)
			{
				// Commands with the "selected." prefix act on the focused table row or tree node.
				if (command.startsWith("selected."))
				{
					selectedMenuItemPerformed(ev);
				} else if (command.equalsIgnoreCase("activation")) {
				    showExceptionProcessingActivationDialog();
				} else if (command.equalsIgnoreCase("periodic.newthrsholdset")) {
				    showThresholdSetPropertiesDialog(null);
				} else {
				    ExceptionMain.this.actionPerformed(ev);
				}		
			}
			else if (source instanceof JMenuItem)
			{
				if (command.startsWith("selected."))
				{
					selectedMenuItemPerformed(ev);
				}
			}
			
			else if (source instanceof ThresholdConfigurationModelManager){
				
					//Update the threshold models
					if(command.equals("Thresholds saved")){
						// "Thresholds saved" from the manager and the three String-sourced
						// threshold events all refresh both the tree leaves and the threshold sets
						// table.
						updateTreeViewThrdConfigurations();
						updateThdSetsTable();
					}
			}
			else if(source instanceof String){
				if(command.equalsIgnoreCase("Threshold inserted")){
					updateThdSetsTable();
					updateTreeViewThrdConfigurations();
				}
				else if(command.equalsIgnoreCase("Threshold updated")){
					updateThdSetsTable();
					updateTreeViewThrdConfigurations();
				}
				else if(command.equalsIgnoreCase("Threshold deleted")){
					updateThdSetsTable();
					updateTreeViewThrdConfigurations();
				}
				
			}

		}
		
		private void setSelectedMenu(String id)
		{
			// Shows the menu group of the given id in the menu bar and remembers the matching
			// popup. An unknown id leaves the previous popup selected.
			Vector pm = new Vector(1);
			XMLMenuBar popupMenu = (XMLMenuBar)getJMenuBar();
			if (popupMenu != null && popupMenu instanceof XMLMenuBar)
			{
				pm.add(id);
				try
				{
					popupMenu.showMenuID(pm);
				}
				catch (PMInternalException pmie)
				{
					handleExceptionPublic(pmie);
					return;
				}

				if (id.equalsIgnoreCase("10010")) // Activation
				{
					mPopupSelected = mPopupActivation;
				}
				else if (id.equalsIgnoreCase("10011")) // Event Exception Log Table
				{
					mPopupSelected = mPopupEventExcLogTable;
				}
				else if (id.equalsIgnoreCase("10012")) // Threshold sets node
				{
					mPopupSelected = mPopupThdSetsNode;
				}
				else if (id.equalsIgnoreCase("10013")) // Threshold set
				{
					mPopupSelected = mPopupThdSet;
				}
				else if (id.equalsIgnoreCase("10014")) // Threshold
				{
					mPopupSelected = mPopupThreshold;
				}
				else if (id.equalsIgnoreCase("10015")) // Periodic Exception Log Table
				{
					mPopupSelected = mPopupPeriodicExcLogTable;
				}
				else if (id.equalsIgnoreCase("10016")) // SysOvw Table
				{
					mPopupSelected = mPopupSysOvwTable;
				}
			}
		}

		/**
		 * activate MenuBar and determine which popupMenu on node is active .
		 * 
		 * @param iNode - the node's identifier
		 */
		private void setSelectedMenu(int iNode) {
			switch (iNode) {
				case ROOTID:
				case EVENTROOTID:
				case EVENTEXCEPTIONSID:
				case EVENTLOGID:
				case PERIODICROOTID:
				case PERIODICLOGID: {
					setSelectedMenu("10010");
					break;
				}
					
				case THRESHOLDROOTID: {
					setSelectedMenu("10012");
					break;
				}
				
				case THRESHOLDLEAFID:{
					setSelectedMenu("10013");
					break;
				}		
			}		
		}
		
		private XMLPopupMenu getSelectedPopupMenu()
		{
			// The focused table decides the menu. Only without a focused table does the tree
			// selection apply, and after that the Activation menu.
			Component focusedComp = SwingUtilities.findFocusOwner(ExceptionMain.this);
			if (focusedComp instanceof JTable)
			{
				JTable focusedTab = (JTable)focusedComp;
				if (focusedTab == mSysOvwTable)
				{
					setSelectedMenu("10016"); // SysOvw Table

					return mPopupSelected;
				}

				if (focusedTab == mEventLogTable)
				{
					setSelectedMenu("10011"); // Event Exception Log Table

					return mPopupSelected;
				}
				if (focusedTab == mPeriodicLogTable)
				{
					setSelectedMenu("10015"); // Periodic Exception Log Table
					String acctype = null;
					int selIndex = focusedTab.getSelectedRow();
					// identity and threaddetails are enabled only for a selected row whose counter
					// is an accounting one ("a"). threaddetails also needs both LUWID and ACE, the
					// same pair showPerExcThreadDetails requires.
					if (selIndex >= 0)
					{
						// The model's column count includes the hidden entry column, which was
						// removed only from the column model, so count minus one addresses it. The
						// JTable's own getColumnCount would point at a visible column instead.
						int colIndex = focusedTab.getModel().getColumnCount() - 1;

						PeriodicExceptionLogEntry entry = (PeriodicExceptionLogEntry)focusedTab.getModel().getValueAt(selIndex, colIndex);
						acctype = PeriodicExceptionCounterTable.getPeriodicExceptionCounter(entry.getLogRecord(0).getName()).getAccountOrStat();
						if (acctype.equalsIgnoreCase("a"))
						{ // we can use the details dialog ...
							((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.identity", true);
							mPopupSelected.setEnabledMenuItem("selected.identity", true);
							if (entry.getLogRecord(0).getLUWID() != null
								&& entry.getLogRecord(0).getACE() != null)
							{
								((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.threaddetails", true);
								mPopupSelected.setEnabledMenuItem("selected.threaddetails", true);
							}
							else
							{
								((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.threaddetails", false);
								mPopupSelected.setEnabledMenuItem("selected.threaddetails", false);
							}
							return mPopupSelected;
						}
					}
					((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.identity", false);
					((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.threaddetails", false);
					// Without a usable row, both items are disabled in the menu bar and popup
					// alike.
					mPopupSelected.setEnabledMenuItem("selected.identity", false);
					mPopupSelected.setEnabledMenuItem("selected.threaddetails", false);
					return mPopupSelected;
				}

				if (focusedTab == mEventExceptionTable)
				{
					setSelectedMenu("10010"); // Activation

					return mPopupSelected;
				}

				if (focusedTab == mThresholdSetsTable)
				{
					setSelectedMenu("10013");

						return mPopupSelected;
				}
				
				if (focusedTab == mThresholdsTable)
				{
					setSelectedMenu("10014");
					
					return mPopupSelected;
				}
			}
			// no table with focus - so we look at the tree
			TreePath tp = getTreeView().getSelectionPath();
			if (tp != null)
			{
				setSelectedMenu(((ExceptionTreeNode)((DefaultMutableTreeNode)tp.getLastPathComponent()).getUserObject()).getClassID());
				// proper menu is now the 'selected' one

				return mPopupSelected;
			}
			
			setSelectedMenu("10010");
			return mPopupSelected;
		}
		
		public void mouseEntered(MouseEvent e) {}

		public void mouseReleased(MouseEvent e)	{}		
		
		/**
		 * A mouse button is pressed. We check, if the right mouse button was pressed
		 * and in this case show the context menu for the item, which was pointed to.
		 */
		public void mousePressed(MouseEvent e)
		{
			TraceRouter.println(1024L, 5, "EventHandler.mousePressed(.) -> FocusOwner: " + SwingUtilities.findFocusOwner(getRootPane()) + "\n");

			if (SwingUtilities.isRightMouseButton(e))
			{
				Object comp = e.getComponent();
				if ( comp instanceof JTree ) 
				{
					JTree tree = null;
					if (comp == mTreeView)
					{
						tree = mTreeView;
						// Clicks outside any row open no popup. The clicked row is selected before
						// the popup is built, so its actions use that row.
						int selRow = tree.getRowForLocation(e.getX(), e.getY());
						if (selRow < 0)
						{
							return;
						}
						// getSelectedPopupMenu picks the popup by focus owner, so the tree is
						// asked to take focus first.
						if (!tree.hasFocus())
						{
							tree.requestFocus();
						}

						tree.setSelectionRow(selRow);
						XMLPopupMenu popupMenu = getSelectedPopupMenu();
						popupMenu.show(tree, e.getX(), e.getY());
					}
					else
					{
						return;
					}
				}
				else if (comp instanceof JTable)
				{
					JTable table = (JTable)e.getComponent();

					// Same rules as for the tree: no row under the pointer means no popup, and the
					// table takes focus and selection first.
					int selRow = table.rowAtPoint(new Point(e.getX(), e.getY()));
					if (selRow < 0)
					{
						return;
					}
					if (!table.hasFocus())
					{
						table.requestFocus();
					}

					table.setRowSelectionInterval(selRow, selRow);
					XMLPopupMenu popupMenu = getSelectedPopupMenu();

					popupMenu.show(table, e.getX(), e.getY());
				}
			}
		}
		
		/**
		 * A mouse button was clicked. We check, if the left button was pressed
		 * and if the click count is at least 2. In this case the selected list or table item
		 * will be opened.
		 */
		public void mouseClicked(MouseEvent e)
		{
			TraceRouter.println(1024L, 5, "ExceptionMain$EventHandler.mouseClicked( " + e + " )");
			TraceRouter.println(1024L, 5, "   Click count: " + e.getClickCount());

			if (!SwingUtilities.isLeftMouseButton(e))
			{
				return;
			}
			
			// Only left double clicks (click count 2 or more) open anything.
			if (e.getClickCount()  <2) 
			{
				return;
			}

			Object comp = e.getComponent();

			if (comp instanceof JTable)
			{
				JTable table = (JTable)comp;
				Subsystem subSys = null;
				
				if (!table.hasFocus())
				{
					table.requestFocus();
				}
				
				int row = table.rowAtPoint(e.getPoint());
				if (row >= 0)
				{
					table.setRowSelectionInterval(row, row);

					// The last model column holds the row's object: the log entry for both log
					// tables and the Subsystem for the overview table. The threshold sets table
					// has no such column, so its branch reads the set name from column 0 instead.
					int colIndex = table.getModel().getColumnCount()-1;

					if (table == mEventLogTable)
					{
					    EventExceptionLogEntry entry = (EventExceptionLogEntry)table.getModel().getValueAt(row,colIndex);
						EventExceptionDetailsDlg eep = new EventExceptionDetailsDlg(ExceptionMain.this);
						eep.showDialog(mExceptionController, entry);
						PeriodicExceptionHistory periodicExceptionHistory = new PeriodicExceptionHistory(ExceptionMain.this);
					}
					else if (table == mPeriodicLogTable) 
					{
                        PeriodicExceptionLogEntry entry = (PeriodicExceptionLogEntry)table.getModel().getValueAt(row, colIndex);
                        showPerExcHistory(entry);
					}
					else if (table == mSysOvwTable) 
					{
						subSys = (Subsystem)table.getModel().getValueAt(row, colIndex);

						Vector	selectedElements = new Vector(1);
						selectedElements.add(subSys);

						ExceptionProcessingActivation epa = new ExceptionProcessingActivation(ExceptionMain.this);

						epa.setupDialog(mThdCfgManager, mExceptionController, selectedElements, ExceptionMain.this.getSystemInfo());
						epa.setModal(true);
						epa.show();							
					}
					else if(table == mThresholdSetsTable){
						
						//get value of selected threshold
						String selValue = (String)table.getModel().getValueAt(row, 0);
						// Column 0 of the threshold sets table holds the set name, which is the
						// lookup key at the manager.
						ThresholdConfigurationModel r =	mThdCfgManager.getThresholdConfigurationByName(selValue);
						editThresholdSet(r);
					}
				}
			}
			if (comp instanceof JList)
			{
				JList list = (JList)comp;

				if (!list.hasFocus())
				{
					list.requestFocus();
				}

				int row = list.locationToIndex(e.getPoint());

				if (row >= 0)
				{
					String name = (String)list.getModel().getElementAt(row);

					DefaultMutableTreeNode dtn = (DefaultMutableTreeNode)getTreeView().getSelectionPath().getLastPathComponent();
					DefaultMutableTreeNode child = null;

					// The list is shown for the selected event or periodic root node. Its first
					// item maps to child 0 and its second to child 1, matching the order children
					// are added in getTreeView.
					if (XPerNLS.EVENT_EXCEPTIONS.equalsIgnoreCase(name))
					{
						child = (DefaultMutableTreeNode)dtn.getChildAt(0);
					}
					else if (XPerNLS.EVENT_EXCEPTION_LOG.equalsIgnoreCase(name))
					{
						child = (DefaultMutableTreeNode)dtn.getChildAt(1);
					}
					else if (XPerNLS.THRESHOLD_SETS.equalsIgnoreCase(name))
					{
						child = (DefaultMutableTreeNode)dtn.getChildAt(0);
					}
					else if (XPerNLS.PERIODIC_EXCEPTION_LOG.equalsIgnoreCase(name))
					{
						child = (DefaultMutableTreeNode)dtn.getChildAt(1);
					}

					getTreeView().setSelectionPath(new TreePath(child.getPath()));
				}
			}
		}
		
		public void mouseExited(MouseEvent e) {}
		
		public void focusLost(FocusEvent ev) {}
		
		public void focusGained(FocusEvent ev) {
			Component c = ev.getComponent();
			
			TraceRouter.println(1024L, 5, "Componente mit focus: " + c);
			TraceRouter.println(1024L, 5, "   Klasse: " + c.getClass().getName());
			
			if(c instanceof JComponent){
				Component n = ((JComponent)c).getNextFocusableComponent();
				TraceRouter.println(1024L, 5, "   Next: " + n);
			}
			// Focus on a tree or table refreshes the menu bar for that component; the returned
			// popup is not used.
			if ((c instanceof JTree) || (c instanceof JTable))
			{
				getSelectedPopupMenu(); // update the JMenuBar
			}
		}
		
		private void selectedMenuItemPerformed(ActionEvent ev)
		{
			TraceRouter.println(1024L, 5, "ExceptionMain.EventHandler.selectedMenuItemPerformed(...)");
			Object source = ev.getSource();
			// Cuts the 9-character "selected." prefix, so "selected.history" becomes "history".
			String command = ev.getActionCommand().substring(9); // cut off "selected."

			Component focusedComp = SwingUtilities.findFocusOwner(getRootPane());

			if (command.equalsIgnoreCase("activate"))
			{
				JTable focusedTab = null;
				focusedComp = SwingUtilities.findFocusOwner(ExceptionMain.this);
				// Activating from the overview table opens the dialog for that row's subsystem
				// only. Elsewhere, a frame without a single subsystem opens the general dialog.
				if ((focusedComp instanceof JTable) && (focusedComp == mSysOvwTable))
				{
					focusedTab = (JTable)focusedComp;

					int selIndex = focusedTab.getSelectedRow();
					if (selIndex >= 0)
					{

						int colIndex = focusedTab.getModel().getColumnCount() - 1;

						Subsystem subSys = (Subsystem)focusedTab.getModel().getValueAt(selIndex, colIndex);

						Vector selectedElements = new Vector(1);
						selectedElements.add(subSys);

						ExceptionProcessingActivation epa = new ExceptionProcessingActivation(ExceptionMain.this);

						epa.setupDialog(mThdCfgManager, mExceptionController, selectedElements, ExceptionMain.this.getSystemInfo());
						epa.setModal(true);
						epa.show();
					}
				}
				else
				{
				    if (mSingleSubsystem == null) {
					    showExceptionProcessingActivationDialog();
				    } else {
				    	MessageBox messageBox = new MessageBox(ExceptionMain.this);
						messageBox.showMessageBox(1, 1, "This funktion isn't implemented yet.");				    	
				    }
				}
			}

			else if (command.equalsIgnoreCase("details"))
			{
				MessageBox messageBox = new MessageBox(ExceptionMain.this);
				messageBox.showMessageBox(1, 1, "This funktion isn't implemented yet.");
			}

			else if (command.equalsIgnoreCase("eventdetails"))
			{
			    int selIndex = ExceptionMain.this.getEventLogTable().getSelectedRow();
				if (selIndex >= 0)
				{
					SimpleTableModel dtm = (SimpleTableModel)ExceptionMain.this.getEventLogTable().getModel();
					int colIndex = dtm.getColumnCount()-1;

					EventExceptionLogEntry entry = (EventExceptionLogEntry)dtm.getValueAt(selIndex,colIndex);
					
					EventExceptionDetailsDlg eep = new EventExceptionDetailsDlg(ExceptionMain.this);
					eep.showDialog(mExceptionController, entry);
					
				}
			}
			else if (command.equalsIgnoreCase("history"))
			{
                int selIndex = ExceptionMain.this.getPeriodicLogTable().getSelectedRow();
                if (selIndex >= 0) {
                    DefaultTableModel dtm = (SimpleTableModel)ExceptionMain.this.getPeriodicLogTable().getModel();
                    int colIndex = dtm.getColumnCount()-1;

                    PeriodicExceptionLogEntry entry = (PeriodicExceptionLogEntry)dtm.getValueAt(selIndex, colIndex);

                    showPerExcHistory(entry);
                }
			}

			else if (command.equalsIgnoreCase("identity"))
			{
			    int selIndex = ExceptionMain.this.getPeriodicLogTable().getSelectedRow();
				if (selIndex >= 0)
				{
					DefaultTableModel dtm = (SimpleTableModel)ExceptionMain.this.getPeriodicLogTable().getModel();
					int colIndex = dtm.getColumnCount()-1;					
					PeriodicExceptionLogEntry entry = (PeriodicExceptionLogEntry)dtm.getValueAt(selIndex,colIndex);
					showPerExcThreadIdentity(entry);
				}
			}
			else if (command.equalsIgnoreCase("threaddetails"))
			{
			    int selIndex = ExceptionMain.this.getPeriodicLogTable().getSelectedRow();
				if (selIndex >= 0)
				{
					DefaultTableModel dtm = (SimpleTableModel)ExceptionMain.this.getPeriodicLogTable().getModel();
					int colIndex = dtm.getColumnCount()-1;					
					PeriodicExceptionLogEntry entry = (PeriodicExceptionLogEntry)dtm.getValueAt(selIndex,colIndex);
					showPerExcThreadDetails(entry);
				}
			} 
			else if (command.equalsIgnoreCase("statisticdetails"))
			{
			    int selIndex = ExceptionMain.this.getPeriodicLogTable().getSelectedRow();
				if (selIndex >= 0)
				{
					DefaultTableModel dtm = (SimpleTableModel)ExceptionMain.this.getPeriodicLogTable().getModel();
					int colIndex = dtm.getColumnCount()-1;					
					PeriodicExceptionLogEntry entry = (PeriodicExceptionLogEntry)dtm.getValueAt(selIndex,colIndex);
					showPerExcStatisticDetails(entry);
				}
			} 
			else if (command.equalsIgnoreCase("new"))
			{
				if((focusedComp instanceof JTable) && (mThresholdsTable == (JTable)focusedComp)){
					MessageBox messageBox = new MessageBox(ExceptionMain.this);
					messageBox.showMessageBox(1, 1, "This funktion isn't implemented yet.");
				} else {
					showThresholdSetPropertiesDialog(null);
				}
			}
			else if (command.equalsIgnoreCase("import"))
			{
				MessageBox messageBox = new MessageBox(ExceptionMain.this);
				messageBox.showMessageBox(1, 1, "This funktion isn't implemented yet.");
			}
			else if (command.equalsIgnoreCase("edit"))
			{
				// Edit, delete and properties act on either a focused table or the selected tree
				// node, and only threshold sets are affected.
				Object cmp = getNodeOrTableWithFocus();
				
				if(cmp instanceof JTable){
					JTable table = (JTable)cmp;
					
					if(table == mThresholdsTable){
						MessageBox messageBox = new MessageBox(ExceptionMain.this);
						messageBox.showMessageBox(1, 1, "This funktion isn't implemented yet.");						
					} 
					else if(table == mThresholdSetsTable){
					
						//get value of selected threshold
						int selRowIndex = table.getSelectedRow();
						if(selRowIndex >=0 ){
							String selValue = (String)table.getValueAt(selRowIndex, 0);
							ThresholdConfigurationModel r =	mThdCfgManager.getThresholdConfigurationByName(selValue);
							editThresholdSet(r);
						}						
					}
				}
								
				if(cmp instanceof ExceptionTreeNode){
					ExceptionTreeNode tn = (ExceptionTreeNode)cmp;				
					//Only a threshold configuration can be edited
					if(tn.getClassID() == THRESHOLDLEAFID) {
						
						editThresholdSet((ThresholdConfigurationModel)tn.getUserObject());
					}	
				}
				
			}
			else if (command.equalsIgnoreCase("copy"))
			{
				MessageBox messageBox = new MessageBox(ExceptionMain.this);
				messageBox.showMessageBox(1, 1, "This funktion isn't implemented yet.");
			}
			else if (command.equalsIgnoreCase("delete"))
			{				
				Object cmp = getNodeOrTableWithFocus();

				if(cmp instanceof JTable){
					JTable table = (JTable)cmp;
					
					if(table == mThresholdsTable){
						MessageBox messageBox = new MessageBox(ExceptionMain.this);
						messageBox.showMessageBox(1, 1, "This funktion isn't implemented yet.");						
					} else if(table == mThresholdSetsTable){
					
						//get value of selected threshold
						int selRowIndex = table.getSelectedRow();
						if(selRowIndex >= 0){
							String selValue = (String)table.getValueAt(selRowIndex, 0);
	                        removeThresholdSet(selValue);
						}						
					}
				}
				else if(cmp instanceof ExceptionTreeNode){
					ExceptionTreeNode tn = (ExceptionTreeNode)cmp;				
					//Only a threshold configuration can be deleted
					if(tn.getClassID() == THRESHOLDLEAFID) {
						removeThresholdSet(((ThresholdConfigurationModel)
								  	tn.getUserObject()).getThresholdName());
					}	
				}
				
				
			}
			else if (command.equalsIgnoreCase("export"))
			{
				MessageBox messageBox = new MessageBox(ExceptionMain.this);
				messageBox.showMessageBox(1, 1, "This funktion isn't implemented yet.");
			}
			else if (command.equalsIgnoreCase("properties"))
			{
				Object cmp = getNodeOrTableWithFocus();
								
				if(cmp instanceof ExceptionTreeNode){					
					ExceptionTreeNode tn = (ExceptionTreeNode)cmp;
											
					//Only a threshold configuration has properties
					if(tn.getClassID() == THRESHOLDLEAFID) {							
						ThresholdConfigurationModel treeTC = (ThresholdConfigurationModel)
																tn.getUserObject();
						showThresholdSetPropertiesDialog(treeTC);
					}	
				}
				else if(cmp instanceof JTable){
					JTable table = (JTable)cmp;
					
					if(table == mThresholdSetsTable){
					
						//get value of selected threshold
						int selRowIndex = table.getSelectedRow();
						if(selRowIndex >=0 ){
							String selValue = (String)table.getValueAt(selRowIndex, 0);
							
							ThresholdConfigurationModel treeTC = mThdCfgManager.
														getThresholdConfigurationByName(selValue);

							showThresholdSetPropertiesDialog(treeTC);
						}						
					}
				}				
			}
			else if (command.equalsIgnoreCase("active"))
			{
				MessageBox messageBox = new MessageBox(ExceptionMain.this);
				messageBox.showMessageBox(1, 1, "This funktion isn't implemented yet.");
			}
			else if (command.equalsIgnoreCase("inactive"))
			{
				MessageBox messageBox = new MessageBox(ExceptionMain.this);
				messageBox.showMessageBox(1, 1, "This funktion isn't implemented yet.");
			}

		}		
		
		/**
		 * Search for a component, which currently has the focus.
		 * If a tree node or a table with focus is found, this method returns the node or table, otherwise
		 * it returns null.
		 * 
		 * @return The active tree node, or table with focus. Otherwise null.
		 */
		private Object getNodeOrTableWithFocus(){
			
			Component focusedComp = SwingUtilities.findFocusOwner(getRootPane());
			
			ExceptionTreeNode tn = null;
			
			if ((focusedComp instanceof JTree)){
				
				TreePath tp = ((JTree)focusedComp).getSelectionPath();
				if (tp != null){
					
					DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)tp.getLastPathComponent();
					tn = (ExceptionTreeNode)dmtn.getUserObject();
					return tn;
				}
			}
			else if(focusedComp instanceof JTable){
				
				return (JTable)focusedComp;
						
			} 
			
			return null;
		}
		
		/**
		 * Removes the threshold set after the user confirmed it.
		 * @param thresholdName
		 * @return true, if the threshold set was deleted.
		 */
		private boolean removeThresholdSet(String thresholdName){
			// Deletes only after Yes. Returns false for No and when deletion fails; in that case
			// the error is reported and neither view is refreshed.
			int ret = JOptionPane.showConfirmDialog(ExceptionMain.this, XPerNLS.DELETE_THE_SELECTED_THRESHOLDSET,
														XPerNLS.QUESTION, 
														JOptionPane.YES_NO_OPTION, 
														JOptionPane.QUESTION_MESSAGE);
 
			//if Yes is selected the template will be deleted from the threshold model manager
 			if(ret == JOptionPane.YES_OPTION){
				
				try{
					mThdCfgManager.deleteThresholdObject(thresholdName);

					//Update the appropriate gui tables
					updateTreeViewThrdConfigurations();
					updateThdSetsTable();
					
					return true;
				}
				catch(Exception ex){
					handleExceptionPublic(ex);					
				} // of catch					
			} // of if YES_OPTION	
			return false;
		}

		
		private void editThresholdSet(ThresholdConfigurationModel trTC){
			// An open frame for the same UID is reused instead of opening a second one. The UID is
			// built from a fixed type string and the set name, so trTC must not be null.
			SimpleUIDModel suid = new SimpleUIDModel("Threshold Set Configuration", trTC.
																			getThresholdName());			
			PMFrame frame = PMFrame.getFrame(suid);

			//If the frame for an object already exists, then it will be shown instead
			//of opening a new one with the same data
			
			if(frame != null){	
				frame.setVisible(true);
				frame.toFront();
			
			} else { //open a new frame
			
				ThresholdConfigurationWindow tcw = new ThresholdConfigurationWindow(suid);
				
				// The window is shown only if its setup succeeds. A failure while loading the set
				// disposes it again.
				if(tcw.setupThresholdConfigWindow()){
					try{
						tcw.setThresholdObject(mThdCfgManager, trTC);
						tcw.show();										
					}
					catch(Throwable t){
						handleExceptionPublic(t);
						tcw.dispose();
					}
				}
			}
		}
	}

	/**
	 * The implementation of the PeriodicExceptionLogListener for this frame.
	 * It handles the table model of the periodic exception log table and
	 * marks the system overview table.
	 */
	private class PeriodicExceptionLogHandler implements PeriodicExceptionLogListener
	{
		/**
		 * Change the existing list of periodic exception log entries.
		 * 
		 * @param system The subsystem, which caused the change.
		 * @param logEntries The list of changed periodic log entries, never null.
		 */
		public void changedLogEntries(Subsystem system, ArrayList logEntries)
		{
			// Changes for subsystems this frame does not show are ignored.
			if (!isSubsystemVisible(system))
				return;

			int size = 0;
			int counter = 0;
			DefaultTableModel tbm = (SimpleTableModel)getPeriodicLogTable().getModel();
			size = tbm.getRowCount();

			int listSize = logEntries.size();
			PeriodicExceptionLogEntry entry = null;
			String comment = null;

			Object value = null;
			for (int entriesLoop = 0; entriesLoop < listSize; entriesLoop++)
			{
				entry = (PeriodicExceptionLogEntry)logEntries.get(entriesLoop);

				// Each changed entry is searched in all rows, so the cost grows with entries times
				// rows.
				for (counter = 0; counter < size; counter++)
				{
					// Column 9 of the model is the hidden "logEntry" column, and newLogEntries
					// stores the entry object itself there. Rows are matched by object identity,
					// not equality, so only the exact entry instance inserted earlier is updated.
					// A changed entry that never got a row is skipped.
					value = tbm.getValueAt(counter, 9);

					if (entry == value)
					{
						// The log record with the warning or problem threshold counters.
						tbm.setValueAt(entry.getLogRecord(0).getTimeStamp().toString(),
							counter,
							1);

						// An open exception has no stop time and shows an empty end column.
						Counter stop = entry.getStopTime();
						if (stop == null)
						{
							tbm.setValueAt("", counter, 2);
						}
						else
						{
							tbm.setValueAt(stop.toString(), counter, 2);
						}

						tbm.setValueAt(entry.getLogRecord(0).getValue(), counter, 6);

						Threshold.Criterion thdCrit = new Threshold.Criterion();
						boolean rc = entry.isThresholdPossiblyInvalid(thdCrit);

						// Same threshold rules as newLogEntries. Columns 7 and 8 are the warning
						// and problem level; the level the record hit comes from the record, and
						// the other gets "?" or "N/P".
						if (!rc)
						{
							tbm.setValueAt(thdCrit.getWarningThreahold(), counter, 7);
							tbm.setValueAt(thdCrit.getProblemThreshold(), counter, 8);
						}
						else
						{
							if (entry.getLogRecord(0).isWarning())
							{
								tbm.setValueAt(entry.getLogRecord(0).getThreshold(),
									counter,
									7);

								comment = thdCrit.getProblemThreshold();

								if (comment == null || "".equalsIgnoreCase(comment))
								{
									comment = "N/P";
								}
								else
								{
									comment += "?";
								}

								tbm.setValueAt(comment, counter, 8);
							}
							else
							{
								comment = thdCrit.getWarningThreahold();
								if (comment == null || "".equalsIgnoreCase(comment))
								{
									comment = "N/P";
								}
								else
								{
									comment += "?";
								}

								tbm.setValueAt(comment, counter, 7);
								tbm.setValueAt(entry.getLogRecord(0).getThreshold(), counter, 8);
							}
						}
						// Each entry has only one row, so the search stops at the first match.
						break; // we found the correct row to be changed
					} // of if, correct row is found
				} // of loop over existing rows
			} // of loop all changed entries
		} // of method

		/**
		 * New periodic exceptions occurred for the subsystem.
		 * 
		 * @param subSys The subsystem of the new entries.
		 */
		public void newLogEntries(Subsystem subSys, ArrayList newEntries)
		{
			if (!isSubsystemVisible(subSys))
				return;
			// Flags only the periodic column of this subsystem's overview row, on the event
			// dispatch thread. The log rows are added by the call below.
			SwingUtilities.invokeLater(new SysOvwTableController((SimpleTableModel)getSysOverviewTable().getModel(),
				subSys,
				false,
				true));

			newLogEntries(newEntries);
		}

		/**
		 * Shows the new periodic exceptions. We only change the table model of
		 * the periodic exception log table.
		 * 
		 * @param newEntries The new PeriodicExceptionLogEntries, never null.
		 */
		public void newLogEntries(ArrayList newEntries)
		{
			DefaultTableModel tbm = (SimpleTableModel)getPeriodicLogTable().getModel();
			int listSize = newEntries.size();

			PeriodicExceptionLogEntry entry = null;
			Object[] newRow = null;
			String categoryDesignation = null;
			String exceptionFieldDesignation = null;

			Threshold.Criterion thdCrit = null;

			String warningThreshold = null;
			String problemThreshold = null;

			// The list is walked from its last element to its first, and each row goes in at index
			// 0, so the batch ends up in list order above all older rows. Example: entries A, B, C
			// insert C, then B, then A, leaving A, B, C at rows 0 to 2.
			for (int entryLoop = listSize - 1; entryLoop >= 0; entryLoop--)
			{
				entry = (PeriodicExceptionLogEntry)newEntries.get(entryLoop);

				if (!isSubsystemVisible(entry.getSubsystem()))
				{
					continue;
				}

				categoryDesignation = PeriodicExceptionCounterTable.getGroupLabel(entry.getLogRecord(0).getName());
				exceptionFieldDesignation = PeriodicExceptionCounterTable.getLabel(entry.getLogRecord(0).getName());

				warningThreshold = null;
				problemThreshold = null;
				thdCrit = new Threshold.Criterion();
				boolean rc = entry.isThresholdPossiblyInvalid(thdCrit);

				// isThresholdPossiblyInvalid fills thdCrit. When it returns false, both levels
				// come from the criterion. When it returns true, the level that was hit comes from
				// the log record, and the other is the criterion's value with a trailing "?", or
				// "N/P" if that value is null or empty. Example: a warning record with threshold
				// "50" and a criterion problem level of "100" shows "50" and "100?".
				if (!rc)
				{
					warningThreshold = thdCrit.getWarningThreahold();
					problemThreshold = thdCrit.getProblemThreshold();
				}
				else
				{
					if (entry.getLogRecord(0).isWarning())
					{
						warningThreshold = entry.getLogRecord(0).getThreshold();

						problemThreshold = thdCrit.getProblemThreshold();

						if (problemThreshold == null || "".equalsIgnoreCase(problemThreshold))
						{
							problemThreshold = "N/P";
						}
						else
						{
							problemThreshold += "?";
						}
					}
					else
					{
						warningThreshold = thdCrit.getWarningThreahold();
						if (warningThreshold == null || "".equalsIgnoreCase(warningThreshold))
						{
							warningThreshold = "N/P";
						}
						else
						{
							warningThreshold += "?";
						}

						problemThreshold = entry.getLogRecord(0).getThreshold();
					}
				}
				
				newRow = new Object[10];
				newRow[0] = entry.getStartTime().toString();
				newRow[1] = entry.getLogRecord(0).getTimeStamp().toString();
				
				if(entry.getStopTime() == null){
					newRow[2] = "";	
				} else {
					newRow[2] = entry.getStopTime().toString();
				}
				newRow[3] = entry.getSubsystem().getLogicName();
				newRow[4] = categoryDesignation;
				newRow[5] = exceptionFieldDesignation;
				newRow[6] = entry.getLogRecord(0).getValue();
				newRow[7] = warningThreshold;
				newRow[8] = problemThreshold;
				newRow[9] = entry;
				// Row indexes 0 to 9 follow the columns built in getPeriodicLogTable; index 9 is
				// the hidden entry.
				tbm.insertRow(0, newRow);
				getPeriodicLogTable().setRowSelectionInterval(0, 0);
				newRow = null;
			}
		}
	}

	/**
	 * The implementation of the EventExceptionLogListener for this frame.
	 * It shows new entries inserted into the EventExceptionLog
	 * at first in the System Overview table and second in the
	 * event exception log table.
	 */
	private class EventExceptionLogHandler implements EventExceptionLogListener
	{
		/**
		 * New event exceptions occurred for the subsystem.
		 * 
		 * @param subSys The subsystem of the new entries.
		 */
		public void newLogEntries(Subsystem subSys, ArrayList logEntries)
		{
			if (!isSubsystemVisible(subSys))
				return;
			// Flags only the event column of this subsystem's overview row, on the event dispatch
			// thread.
			SwingUtilities.invokeLater(new SysOvwTableController((SimpleTableModel)getSysOverviewTable().getModel(),
				subSys,
				true,
				false));
			newLogEntries(logEntries);
		}

		/**
		 * A list of EventExceptionLogEntries occurred.
		 * 
		 * @param events The list (ArrayList) of new log entries.
		 */
		public void newLogEntries(ArrayList events)
		{
			int size = events.size();
			EventExceptionLogEntry entry = null;
			Object row[] = null;
			DefaultTableModel tableDM = (SimpleTableModel)getEventLogTable().getModel();
			// Same ordering as the periodic log. Iterating backwards while inserting at row 0
			// keeps the batch in list order on top of earlier rows, and row 0 is selected after
			// each insert.
			for (int ctr = size - 1; ctr >= 0; ctr--)
			{
				entry = (EventExceptionLogEntry)events.get(ctr);
				row = new Object[5];

				row[0] = entry.getLogRecord().getTimeStamp();
				row[1] = entry.getSubsystem().getLogicName();
				row[2] = entry.getEvent();
				row[3] = entry.getSpecificInformation();
				row[4] = entry;

				tableDM.insertRow(0, row);
				getEventLogTable().setRowSelectionInterval(0, 0);
				row = null;
			}
		}
	}
	
	/**
	 * This cell renderer draws an icon, if the value is an icon, otherwise the
	 * toString() text of the value.
	 */
	private class IconCellRenderer implements TableCellRenderer
	{
		private JLabel cellLabel = null;
		
		/**
		 * Return a component, which draws depending on the value object
		 * an icon or a text.
		 */
		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
		{
			// A single label is reused for every cell, so each call sets both icon and text to
			// clear the previous cell's content.
			if (cellLabel == null)
			{
				cellLabel = new JLabel();
				cellLabel.setName("Icon Cell Renderer");
				cellLabel.setHorizontalAlignment(JLabel.LEFT);
			}

			if (value instanceof Icon)
			{
				cellLabel.setIcon((Icon)value);
				cellLabel.setText(null);
			}
			else
			{
				cellLabel.setIcon(null);
				cellLabel.setText(value.toString());
			}
			return cellLabel;
		}
	}

	/**
	 * This is a hardcoded implementation of TableModel, specified exactly for this panel.
	 */
	public class StatusTableModel implements TableModel, SortedTableHeaderListener
	{
		/**
		 * This model stores no data. Its columns live in the table's column model: column 0 is the
		 * event name, and every other column carries its Subsystem as identifier.
		 */
		private EventListenerList listeners = null;
		private ExceptionController controller = null;
		private JTable table = null;
		
		private SortedTableHeaderRenderer renderer = null;
		
		/**
		 * The TableModel will be built, it is not necessary to attach any columns to the table.
		 * 
		 * @param table The table, which will be managed by this model. The columns are
		 * attached by this model.
		 * @param controller The controller, which provides the connected subsystems and their status.
		 */
		public StatusTableModel(JTable table, ExceptionController controller){
			this.table = table;
			this.controller = controller;    
			renderer = new SortedTableHeaderRenderer();
			renderer.addSortedTableHeaderListener(this);
		}  
		
		public void sortSelectionChanged(TableColumn column, boolean ascending)
		{
			// The listener is detached around resetSortOrder, so any notification the reset sends
			// does not come back into this method.
			renderer.removeSortedTableHeaderListener(this);
			renderer.resetSortOrder();
			renderer.addSortedTableHeaderListener(this);
		}

		/**
		 * Add a listener to the list that's notified each time a change to the data model occurs.
		 * 
		 * @param listener The TableModelListener.
		 */
		public void addTableModelListener(TableModelListener listener)
		{
			getListenerList().add(TableModelListener.class, listener);
		}

		/**
		 * Sends the event to all registered table listeners.
		 */
		private void fireTableModelEvent(TableModelEvent ev)
		{
			Object[] list = getListenerList().getListenerList();
			// EventListenerList stores class and listener as pairs, hence the step of 2 and the
			// cast of the following slot.
			for (int lc = list.length - 2; lc >= 0; lc -= 2)
			{
				if (list[lc] == TableModelListener.class)
				{
					((TableModelListener)list[lc + 1]).tableChanged(ev);
				}
			}
		}
		
		/**
		 * Returns the class of the elements in the column defined by the column index.
		 * 
		 * @return The class of the elements in the column defined by the column index. For the first
		 * column this is String.class and for all other columns ImageIcon.class.
		 */
		public Class getColumnClass(int column)
		{
			if (column == 0)
			{
				return String.class;
			}
			return ImageIcon.class;
		}

		/**
		 * Returns the number of columns of the associated table.
		 * 
		 * @return The number of columns of the associated table.
		 */
		public int getColumnCount()
		{
			return table.getColumnModel().getColumnCount();
		}

		/**
		 * Returns the name of the column for the given column index.
		 * 
		 * @return The name of the column for the given column index.
		 */
		public String getColumnName(int column)
		{
			TableColumnModel cm = table.getColumnModel();

			if (column == 0)
			{
				return ExceptionMainNLS.EVENT;
			}

			TableColumn tc = null;
			for (int look = 0; look < cm.getColumnCount(); look++)
			{
				tc = cm.getColumn(look);
				if (tc.getModelIndex() == column)
				{
					return ((Subsystem)tc.getIdentifier()).getName();
				}
			}
			return "???";
		}

		private EventListenerList getListenerList()
		{
			if (listeners == null)
			{
				listeners = new EventListenerList();
			}
			return listeners;
		}

		private int freeModelIndex(TableColumnModel cm)
		{
			int index = 1;
			for (int look = 0; look < cm.getColumnCount(); look++)
			{
				if (cm.getColumn(look).getModelIndex() == index)
				{
					index++;
					look = -1;
				}
			}
			return index;
		}

		/**
		 * Synchronizes the columns of the associated table with the connected subsystems.
		 * Columns of disconnected subsystems are removed, and columns for newly connected
		 * subsystems are added with an initial width.
		 */
		public void handleStatusChange()
		{
			TableColumnModel cm = table.getColumnModel();

			ArrayList connected = controller.getConnectedSubsystems();
			ArrayList toRemove = new ArrayList();
			ArrayList stillConnected = new ArrayList();
			Subsystem actual = null;

			boolean fireModelChanged = true;
			// One column is the event name column, so columns and connected subsystems match when
			// the column count is one more than the list size. For example, two connected
			// subsystems and three columns skip the removal pass unless a column's subsystem is no
			// longer connected.
			boolean searchToRemove = (connected.size() != cm.getColumnCount() - 1);
			boolean found = false;

			TableColumn cur = null;

			//If there is a preselected subsystem then only this one will be shown in the table.
			ExceptionMainFrameKey key = (ExceptionMainFrameKey)getFrameKey();
			// When the frame key names a subsystem, only that subsystem gets a column, and none if
			// it is not connected. The list obtained from the controller is cut down in place.
			if(key.getSubsystem() != null){
			
				if(connected.contains(key.getSubsystem()) == true){
					connected.clear();
					connected.add(key.getSubsystem());
				} else {
					connected.clear();
				}
				
				searchToRemove = (connected.size() != cm.getColumnCount() - 1);
			}
			
			for (int columns = 0; columns < cm.getColumnCount(); columns++)
			{
				cur = cm.getColumn(columns);
				if (cur.getModelIndex() == 0)
					continue;

				actual = (Subsystem)cur.getIdentifier();
				found = false;

				for (Iterator list = connected.iterator(); list.hasNext() && !found;)
				{
					// Subsystems are compared by identity, so a column stays only for the same
					// Subsystem instance the controller reports.
					found = (actual == (Subsystem)list.next());
				}

				if (!found)
				{
					searchToRemove = true;
					toRemove.add(actual);
				}
				else
				{
					stillConnected.add(actual);
				}
			}

			if (searchToRemove)
			{
				Iterator list = toRemove.iterator();

				while (list.hasNext())
				{ // delete this column
					actual = (Subsystem)list.next();

					for (int columns = 0; columns < cm.getColumnCount(); columns++)
					{
						cur = cm.getColumn(columns);

						if (cur.getIdentifier() == actual)
						{
							cm.removeColumn(cur);

							break;
						}
					}
				} // of while, columns to be removed

				// The column model is empty only on the first call, and the event name column, 170
				// pixels wide, is created then. The column loop above skips model index 0, so it
				// is never removed.
				if (cm.getColumnCount() == 0)
				{
					cur = new TableColumn(0, 170); // the event name column
					cur.setHeaderValue(this.getColumnName(0));
					cm.addColumn(cur);
				}

				for (int columns = 0; columns < connected.size(); columns++)
				{
					actual = (Subsystem)connected.get(columns);

					if (!stillConnected.contains(actual))
					{ // add new column
						// A new subsystem column gets the lowest model index no other column uses
						// and a width of 60 pixels. For example, with the event column and one
						// subsystem present, the next one gets index 2. getValueAt and
						// getColumnName find a column's subsystem by this model index.
						cur = new TableColumn(freeModelIndex(cm), 60);
						cur.setIdentifier(actual);
						cur.setHeaderValue(actual.getName());
						cur.setCellRenderer(getIconCellRenderer());
						cm.addColumn(cur);
					}
				}

				renderer.registerAsHeaderRenderer(table);
				fireModelChanged = true;
			} // of if, something to remove found

			if (fireModelChanged)
			{
				fireTableModelEvent(new TableModelEvent(this));
			}
		} // of method

		/**
		 * Returns always 12.
		 * 
		 * @return always 12.
		 */
		public int getRowCount()
		{
			// Twelve rows, one per event counter name in the dbCounter array of getValueAt; the
			// two must change together.
			return 12;
		}

		/**
		 * Returns the translated name of the DB2 event as string, if the column index == 0.
		 * Otherwise it returns the "on" icon, if the event is in the event list of the
		 * subsystem of this column, and the "off" icon otherwise.
		 * 
		 * @return The name of the DB2 event as string, if the column index == 0 or the
		 * corresponding icon.
		 */
		public Object getValueAt(int row, int column)
		{
			Iterator it = null;
			Counter current = null;

			Subsystem subSys = null;
			TableColumn tc = null;

			// Defines the row order: row n shows dbCounter[n], which is translated for column 0.
			String[] dbCounter = new String[12];
			dbCounter[0] = "XEV_DEAD";
			dbCounter[1] = "XEV_TOUT";
			dbCounter[2] = "XEV_EDM";
			dbCounter[3] = "XEV_AUTH";
			dbCounter[4] = "XEV_CFRA";
			dbCounter[5] = "XEV_CFRO";
			dbCounter[6] = "XEV_CFAO";
			dbCounter[7] = "XEV_COMM";
			dbCounter[8] = "XEV_TRAC";
			dbCounter[9] = "XEV_DSEX";
			dbCounter[10] = "XEV_URPR";
			dbCounter[11] = "XEV_LGSP";

			if (row >= 0 && row <= 11)
			{
				if (column == 0)
				{
					return translateEventCounterName(dbCounter[row]);
				}

				TableColumnModel cm = table.getColumnModel();

				for (int columns = 0; columns < cm.getColumnCount(); columns++)
				{
					tc = cm.getColumn(columns);
					if (tc.getModelIndex() == column)
					{
						subSys = (Subsystem)tc.getIdentifier();
						break;
					}
				}

				if (subSys != null)
				{
					ProcessingStatus procStatus = controller.getStatusOf(subSys);
					if (procStatus != null)
					{
						// The "on" icon means the subsystem's event list holds a counter with this
						// row's name. A missing status or column identifier gives "off".
						it = procStatus.getEventList().iterator();
						while (it.hasNext())
						{
							current = (Counter)it.next();
							if (current.getName().equals(dbCounter[row]))
							{
								return mIconOn;
							}
						}
					}
				}
				return mIconOff;
			}
			else
			{
				throw new IndexOutOfBoundsException("Row index must be between 0 and 11");
			}
		}

		/**
		 * Returns always false.
		 * 
		 * @return always false.
		 */
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}

		/**
		 * Removes a listener from the list that's notified each time a change to the data model occurs.
		 */
		public void removeTableModelListener(TableModelListener listener)
		{
			getListenerList().remove(TableModelListener.class, listener);
		}

		/**
		 * Nothing happens.
		 */
		public void setValueAt(Object value, int row, int column)
		{}
	}

	/**
	 * This class provides a run() method that can be instantiated and passed to
	 * SwingUtilities.invokeLater(Runnable) for making some changes to Swing
	 * components in the Swing event-dispatching thread.
	 */
	private class SwingSafeCode implements Runnable
	{
		private Object component = null;
		private Object data = null;
		private int task = 0;

		/**
		 * Adds a row to the table.
		 */
		public SwingSafeCode(JTable tabel, Object[] rowData)
		{
			component = (Object)tabel;
			data = rowData;
			task = 1;
		}

		/**
		 * Sets a value in the table.
		 */
		public SwingSafeCode(JTable table, int row, int column, Object value)
		{
			component = table;
			data = new Object[3];
			((Object[])data)[0] = new Integer(row);
			((Object[])data)[1] = new Integer(column);
			((Object[])data)[2] = value;
			task = 2;
		}

		/**
		 * Lets the status table model handle a status change.
		 */
		public SwingSafeCode(StatusTableModel model)
		{
			component = model;
			task = 3;
		}

		public void run() {
			// Runs on the same table or status model are serialized by locking that object.
			synchronized (component)
			{ // code locking
				if (task == 1)
				{ // add row
					((SimpleTableModel)((JTable)component).getModel()).addRow((Object[])data);
					// Task 1 caps the table at 500 rows by dropping row 0, the oldest appended
					// row. For example, a 501st row removes the first.
					while (((SimpleTableModel)((JTable)component).getModel()).getRowCount() > 
						500)
					{
						((SimpleTableModel)((JTable)component).getModel()).removeRow(0);
					}
				}
				else if (task == 2)
				{
					int row = ((Integer)((Object[])data)[0]).intValue();
					int column = ((Integer)((Object[])data)[1]).intValue();
					Object value = ((Object[])data)[2];

					((SimpleTableModel)((JTable)component).getModel()).setValueAt(
						value,
						row,
						column);
				}
				else if (task == 3){
					((StatusTableModel)component).handleStatusChange();
				}
			} // code locking
		}
	}

	/**
	 * This listener object will be registered with the exception controller to get
	 * notified about all changes in the status of the connected subsystems.
	 */
	private class ExceptionControllerHandler implements ExceptionControllerListener{
		/**
		 * Writes a counter table to the trace, descending into repeating blocks with four more
		 * spaces of indent per level. A null table traces one line.
		 */
		private void traceCounterTable(CounterTable ctr, String prefix){
			if(ctr == null){	
				
				TraceRouter.println(1024L, 5, prefix + "CounterTable == null");
				
				return;				
			} else {
			    TraceRouter.println(1024L, 5, prefix + "CounterTable with " + ctr.size() + " counters, DebugString = " + ctr.toString());

			}
			
			Counter currentCounter = null;
			RepeatingBlock rb = null;
			
			for (Enumeration e = ctr.elements(); e.hasMoreElements();) {
				currentCounter = (Counter)e.nextElement();

				TraceRouter.println(1024L, 5, prefix + "  Counter Name = " + currentCounter.getName() + ", ToString = " + currentCounter.toString());
				if (currentCounter instanceof RepeatingBlock){
					// trace the counter tables inside the repeating block
					rb = (RepeatingBlock)currentCounter;
					Enumeration rbelem = rb.elements();
					while (rbelem.hasMoreElements()){
						CounterTable ctrInRb =  (CounterTable)rbelem.nextElement();
						traceCounterTable(ctrInRb, new StringBuffer().append(prefix).append("    ").toString());
					}
				}
			}
		}

		public void eventExceptionsOccurred(Subsystem system, TODCounter timeStamp, ArrayList exceptions)
		{
		}

		public void periodicExceptionsOccurred(
			Subsystem system, TODCounter timestamp, ArrayList logEntries)
		{
		}

		public void periodicExceptionsOccurred(Subsystem system, ArrayList logEntries)
		{
		}

		public void periodicExceptionsOccurred(Subsystem system, TODCounter timestamp, ArrayList logEntries,
			ThresholdConfigurationModel thresholdSet, long interval)
		{
		}
		
		/**
		 * This callback function is called when the status of a subsystem was changed.
		 * The system overview table and the event exceptions table are updated.
		 * 
		 * @param system The subsystem, whose status was changed.
		 */
		public void statusChanged(Subsystem system, boolean connected, ProcessingStatus stat)
		{
			if (!isSubsystemVisible(system))
				return;

			// Both views are updated on the event dispatch thread: the overview row through
			// SysOvwTableController, and the event exceptions columns through
			// StatusTableModel.handleStatusChange.
			SwingUtilities.invokeLater(new SysOvwTableController((SimpleTableModel)getSysOverviewTable().getModel(),
				system,
				connected,
				stat));
			SwingUtilities.invokeLater(new SwingSafeCode((StatusTableModel)getEventExceptionTable().getModel()));
		}

		/**
		 * Called by the exception controller, if the indicator for one of the exception processing
		 * types changes its state. The new state is only traced.
		 */
		public void indicatorChanged(boolean event, boolean periodic) {
			
			TraceRouter.println(1024L, 5, 
									"New indicator state. Event is " + 
									(event ? "on" : "off") +
									" and periodic is " +
									(periodic ? "on" : "off"));
		}

		/**
		 * The Controller was not able to process the request, because of an exception.
		 * If the subsystem is visible the exception will be handled.
		 * 
		 * @return Always true.
		 */
		public boolean errorHappened(Subsystem system, Throwable e)
		{
			// Errors of subsystems the frame does not show are dropped silently, and the call
			// always reports true.
			if (isSubsystemVisible(system))
			{
				handleExceptionPublic(e);
			}
			return true;
		}

        private Root ggetRootNode( ) {
 		    return null;
 		}
        
		private Element ffindSubNodeBySymbname(Element rootNode, String symbName){
			return null;
		}

		private boolean iisRecordMatch(PeriodicLogRecord logRecord, PeriodicLogRecord logRecord2)
			{
			return false;
		}

		private String mmapResourceType(int type){
			return "";
		}

		private String mmapStopReason(char reason){
		    return ""; 
		}
	}	
	
	/**
	 * The constructor overload picks the action run() performs. Listener callbacks post it with
	 * invokeLater, while getSysOverviewTable runs it directly while building the table.
	 */
	private class SysOvwTableController implements Runnable
	{
		private static final byte INIT_TABLE = 1;
		private static final byte STATUS_CHANGED = 2;
		private static final byte EXCEPTION_OCCURED = 3;
		private static final byte CLEAR_EXCEPTION_FLAGS = 4;
		private byte mFunction = 0;
		private SimpleTableModel mTableModel = null;
		private Subsystem mSubsystem = null;
		private boolean mConnected = false;
		private ProcessingStatus mProcStatus = null;
		private ExceptionController mExcCtrl = null;
		private boolean mEventExcOccured = false;
		private boolean mPeriodicExcOccured = false;
		private boolean mClearEventFlag = false;
		private boolean mClearPeriodicFlag = false;
		/**
		 * Create a new SysOvwTableController, which functions according to its INIT_TABLE case.
		 * 
		 * @param dtm The TableModel to initialize.
		 * @param excCtrl The ExceptionController used for initialization.
		 */
		public SysOvwTableController(SimpleTableModel dtm, ExceptionController excCtrl){
			mFunction = INIT_TABLE;
			mTableModel = dtm;
			mExcCtrl = excCtrl;
		}
		
		/**
		 * Create a new SysOvwTableController, which functions according to its EXCEPTION_OCCURED case.
		 * 
		 * @param dtm The TableModel to update.
		 * @param subsys The subsystem, belonging to the exceptions occurred.
		 * @param event Indicates, if there was an event exception.
		 * @param periodic Indicates, if there was a periodic exception.
		 */
		public SysOvwTableController(SimpleTableModel dtm, Subsystem subsys, boolean event, boolean periodic){
			mFunction = EXCEPTION_OCCURED;
			mTableModel = dtm;
			mSubsystem = subsys;
			mEventExcOccured = event;
			mPeriodicExcOccured = periodic;
		}
		
		/**
		 * Create a new SysOvwTableController, which functions according to its CLEAR_EXCEPTION_FLAGS case.
		 * 
		 * @param dtm The TableModel to update.
		 * @param eventFlag This flag decides, whether the event indicator should be changed.
		 * @param periodicFlag This flag decides, whether the periodic indicator should be changed.
		 */
		public SysOvwTableController(SimpleTableModel dtm, boolean eventFlag, boolean periodicFlag){
			mFunction = CLEAR_EXCEPTION_FLAGS;
			mTableModel = dtm;
			mClearEventFlag = eventFlag;
			mClearPeriodicFlag = periodicFlag;
		}

		/**
		 * Create a new SysOvwTableController, which functions according to its STATUS_CHANGED case.
		 * 
		 * @param dtm The TableModel to update.
		 * @param sub The subsystem with the changed status.
		 * @param con Indicates, if the subsystem was connected or disconnected.
		 * @param ps The ProcessingStatus of the subsystem.
		 */
		public SysOvwTableController(SimpleTableModel dtm, Subsystem sub, boolean con, ProcessingStatus ps){
			// The four-argument overloads differ only in the last parameter: a boolean selects
			// EXCEPTION_OCCURED, a ProcessingStatus selects STATUS_CHANGED.
			mFunction = STATUS_CHANGED;
			mTableModel = dtm;
			mSubsystem = sub;
			mConnected = con;
			mProcStatus = ps;
		}
		 
		/**
		 * Executes the action selected by the constructor.
		 */
		public void run(){
			switch(mFunction){
			
				case INIT_TABLE:{
					initTable();					
				} break;
	
				case CLEAR_EXCEPTION_FLAGS:{
					clearExceptionFlags();
					
				} break;
	
				case EXCEPTION_OCCURED:{
					
					exceptionOccured();
					
				} break;
	
				case STATUS_CHANGED:{
					statusChanged();
				} break;
			}
		} // of method run
		
		/**
		 * This method handles the change of ProcessingStatus.
		 */
		void statusChanged(){
			// An unknown, connected subsystem adds a row; a known, connected one updates it; a
			// known, disconnected one removes it. An unknown, disconnected one changes nothing.
			int row = findRow();
			
			if(row < 0){
				if(mConnected){
					addRow(mSubsystem, mProcStatus);
				}
				
			} else {
				
				if(mConnected){
					changeRow(row, mProcStatus);
				} else {
					mTableModel.removeRow(row);
				}				
				
			} // of if row is in the table	
		} // of method statusChanged
		
		/**
		 * This method handles the initialization of the system overview table.
		 */
		void initTable(){
			
			ArrayList liSubsys = mExcCtrl.getConnectedSubsystems();
			
			int iSize = liSubsys.size();
			Subsystem subSys = null;
			ProcessingStatus procStatus = null;	
			
			for(int i = 0; i < iSize; i++){
				
				subSys = (Subsystem)liSubsys.get(i);
				procStatus = mExcCtrl.getStatusOf(subSys); 
				
				addRow(subSys, procStatus);	
			}
		} // of method initTable
		
		/**
		 * Update the system overview table by the exception occurred for the given mSubsystem.
		 */
		void exceptionOccured(){
			
			int row = findRow();
			
			if(row == -1){
				return;
			}
			
			TreePath selPath = getTreeView().getSelectionPath();
			if (selPath == null) {
				return;
			}
			
			ExceptionTreeNode usrObj = (ExceptionTreeNode)
						((DefaultMutableTreeNode)selPath.getLastPathComponent()).getUserObject();
			
			// While the root node is selected, no new-exception icon is set at all. Otherwise the
			// event column (1) is flagged unless the event log is selected, and the periodic
			// column (2) unless the periodic log is selected. A displayed log leaves its column
			// showing the processing state.
			if(usrObj.getClassID() == ROOTID) {
				return;
			}
				
			if(mEventExcOccured && (usrObj.getClassID() != EVENTLOGID) ){
			
				mTableModel.setValueAt(mIconNewExceptionOccured, row, 1);
			}
			
			if(mPeriodicExcOccured && (usrObj.getClassID() != PERIODICLOGID)){									
				
				mTableModel.setValueAt(mIconNewExceptionOccured, row, 2);
			}
		} // of method exceptionOccured

		/**
		 * Reset the exception icons in the system overview table to the processing state icons.
		 */
		void clearExceptionFlags() {
			
			// Column 1 is the event status and column 2 the periodic status. Each row's subsystem
			// comes from the hidden last column and must have a non-null status at the controller.
			int rowSize = mTableModel.getRowCount();
			int subsysColInd = mTableModel.getColumnCount() - 1;
			Subsystem actSubsys = null;
			ProcessingStatus procStatus = null;
			
			for(int i = 0; i < rowSize; i++){
				
				actSubsys = (Subsystem)mTableModel.getValueAt(i, subsysColInd);
				procStatus = mExceptionController.getStatusOf(actSubsys);				
				
				if(mClearEventFlag){
					
					if(procStatus.isEventProcessingRunning()){	
						mTableModel.setValueAt(mIconActive, i, 1);
					} else {
						mTableModel.setValueAt(mIconInactive, i, 1);
					}										
				}
				if(mClearPeriodicFlag){
					
					if(procStatus.isPeriodicProcessingRunning()){
						mTableModel.setValueAt(mIconActive, i, 2);
					} else {
						mTableModel.setValueAt(mIconInactive, i, 2);
					}
				}
			}
		} // of clearExceptionFlags
		
		/**
		 * Find the row, which contains the given subsystem.
		 * 
		 * @return the row index in the system overview table for the subsystem 
		 * or -1 when such a row does not exist.
		 */
		int findRow(){
			
			int maxLength = mTableModel.getRowCount();
			
			String actSubsysName = null;			
			for(int iRow = 0; iRow < maxLength; iRow++){
			
				actSubsysName = (String)mTableModel.getValueAt(iRow, 0);
				
				// Rows are matched on the logical name in column 0, ignoring case.
				if(mSubsystem.getLogicName().equalsIgnoreCase(actSubsysName)){
				
					return iRow;
				} 
			}
			return -1;
		} // of findRow
		
		/**
		 * @param subsys
		 * @param procStatus
		 */
		void addRow(Subsystem subsys, ProcessingStatus procStatus){
			
			ImageIcon iconOE = null;
			ImageIcon iconOP = null;
			
			if(procStatus.isEventProcessingRunning()){
				iconOE = mIconActive;						 
			} else {
				iconOE = mIconInactive;
			}
			if(procStatus.isPeriodicProcessingRunning()){
				iconOP = mIconActive;
			} else {
				iconOP = mIconInactive;
			}
		
			// The column layout must match getSysOverviewTable: name, event icon, periodic icon,
			// interval, user exit flag, and the Subsystem in the hidden last column.
			Object[] newRow = new Object[6];
			newRow[0] = subsys.getLogicName();
			newRow[1] = iconOE;
			newRow[2] = iconOP;
			newRow[3] = new Integer(procStatus.getTimeInterval());
			newRow[4] = new Boolean(procStatus.isUserExitActivated());						
			newRow[5] = subsys;
			
			mTableModel.addRow(newRow);				
		}
		
		/**
		 * @param row
		 * @param procStatus
		 */
		void changeRow(int row, ProcessingStatus procStatus){
			
			if(procStatus.isEventProcessingRunning()){
				mTableModel.setValueAt(mIconActive, row, 1);
			} else {
				mTableModel.setValueAt(mIconInactive, row, 1);
			}
			if(procStatus.isPeriodicProcessingRunning()){
				
				mTableModel.setValueAt(mIconActive, row, 2);
			} else {
				mTableModel.setValueAt(mIconInactive, row, 2);
			}
			
			mTableModel.setValueAt(new Integer(procStatus.getTimeInterval()), row, 3);
			mTableModel.setValueAt(new Boolean(procStatus.isUserExitActivated()), row, 4);					
		}
	}	
	
	
	/**
	 * A special renderer for the lists of the event and periodic exception nodes.
	 */
	private class ExceptionMainListCellRenderer implements ListCellRenderer{
		/**
		 * Return a component to be used as renderer for the value given as listElem.
		 * 
		 * @param list This list is called to get the component.
		 * @param listElem The value, which should be rendered in the returned component.
		 * @param index The index of the listElem inside the list.
		 * @param isSelected Defines if the list element is selected.
		 * @param cellHasFocus Defines if the list element has the focus.
		 * 
		 * @return The component with a description of listElem included and the correct icon.
		 */
		public Component getListCellRendererComponent(JList list, Object listElem, int index, 
			boolean isSelected, boolean cellHasFocus){
			
			JComponent panel = null;
			
			// Elements are compared by identity with the XPerNLS constants, which works because
			// both lists are built from those same constants.
			if(list == mEventProcList){
				
				if(listElem == XPerNLS.EVENT_EXCEPTIONS){
					panel = new JLabel(XPerNLS.EVENT_EXCEPTIONS, mIconEventException, JLabel.LEFT);
					
				} else if (listElem == XPerNLS.EVENT_EXCEPTION_LOG){
					panel = new JLabel(XPerNLS.EVENT_EXCEPTION_LOG, mIconEventExceptionLog, JLabel.LEFT);
				}
				
			} else if (list == mPeriodicProcList){
				
				if(listElem == XPerNLS.THRESHOLD_SETS){
					panel = new JLabel(XPerNLS.THRESHOLD_SETS, mIconClosedFolder, JLabel.LEFT);
					
				}else if(listElem == XPerNLS.PERIODIC_EXCEPTION_LOG){
					panel = new JLabel(XPerNLS.PERIODIC_EXCEPTION_LOG, mIconPeriodicExceptionLog, JLabel.LEFT);
				}
			}
			
			// An unrecognized element still renders, as the text "ERROR".
			if(panel == null){
				panel = new JLabel("ERROR");
			}
			
			panel.setOpaque(true); 
			
			if(isSelected){
				panel.setBackground( list.getSelectionBackground() );
				panel.setForeground(list.getSelectionForeground());
			} else {
				panel.setBackground(list.getBackground());
				panel.setForeground(list.getForeground());
			}
			
			//Fetch the border to be used from the UIManager
			Border border = UIManager.getBorder("List.focusCellHighlightBorder");

			//there is no border 
			if(border == null){
				return panel;
			} 
			
			//The list element has focus
			if(cellHasFocus){
				panel.setBorder(border);				
			} else {			
			    	// Unfocused cells get an empty border as thick as the focus border, so the
			    	// text keeps its position when the focus moves.
			    	Insets borderInsets = border.getBorderInsets(panel);
			    	panel.setBorder(BorderFactory.createEmptyBorder(borderInsets.top, borderInsets.left,	
									    	borderInsets.bottom, borderInsets.right));
				
			}
			return panel;
		}
	}
	
	
	
	
	/**
	 * The default tree node class for the exception processing tree model. It contains
	 * an object of any type and presents it with the appropriate icon in the tree view.
	 */
	private class ExceptionTreeNode {
		
		private int nodeClassID = 0;
		private Object userObject = null;
		private DefaultMutableTreeNode node = null;
		private int popupMenuID = 0;

		/**
		 * The wrapped DefaultMutableTreeNode is kept so doTreeNodePersistency can get from an id
		 * back to a tree path. userObj is the ThresholdConfigurationModel for set leaves and null
		 * otherwise.
		 */
		public ExceptionTreeNode(DefaultMutableTreeNode treeNode, Object userObj, int classID){
			nodeClassID = classID;
			node = treeNode;
			userObject = userObj;
		}
		
		public Object getUserObject(){			
			return userObject;
		}
		
		public String getClassText(){
			String out = XPerNLS.THREE_QUESTIONMARKS;
			
			switch(nodeClassID){

				case ROOTID:
					out = XPerNLS.EXCEPTION_PROCESSING;
					break;
					
				case EVENTROOTID:
					out = XPerNLS.EVENT_EXCEPTION_PROCESSING;
				break;
				
				case EVENTEXCEPTIONSID:
					out = XPerNLS.EVENT_EXCEPTIONS;
				break;
				
				case EVENTLOGID:
					out = XPerNLS.EVENT_EXCEPTION_LOG;
				break;
				
				case PERIODICROOTID:
					out = XPerNLS.PERIODIC_EXCEPTION_PROCESSING;
				break;

				case THRESHOLDROOTID:
					out = XPerNLS.THRESHOLD_SETS;
				break;			

				// A set leaf is labeled with its model's toString().
				case THRESHOLDLEAFID:
					if(userObject != null){
						out = userObject.toString();
					} else {
						out = XPerNLS.THREE_QUESTIONMARKS;
					}
				break;				
				
				case PERIODICLOGID:
					out = XPerNLS.PERIODIC_EXCEPTION_LOG;
				break;								
			} 
			return out;	
		}

		/**
		 * Return the defined icon for this class item.
		 * 
		 * @return The icon for this class item.
		 */
		public ImageIcon getClassIcon(boolean expanded) {
			
			// Folder icons for branch nodes follow the expanded state. Other ids have fixed icons,
			// and an unknown id gets the standard leaf icon.
			ImageIcon toUse = expanded ? mIconOpenedFolder : mIconClosedFolder;
			
			switch (nodeClassID) {
				
				case ROOTID:
					
					return toUse;
				
				case EVENTROOTID: //Event Exception Processing Subtree
				{
					// The event branch shows the running or new-exception icon only with event
					// processing started and at least one connected subsystem.
					if (mIsConnected || 
						(mExceptionController != null && 
						 mExceptionController.getConnectedSubsystems().size() >0)){
					
						if(mIsEventStarted) {
					    	if (mNewException) {
					    		return mIconNewExceptionOccured;
					    	} else {
					    		return mIconExceptionStarted;
					    	}
						}
					}
	
					return toUse;
				} 
	
				case EVENTEXCEPTIONSID:
					
					return mIconEventException;
				
				case EVENTLOGID:
					
					return mIconEventExceptionLog;
				
				case PERIODICROOTID: //Periodic Exception Processing Subtree
				{
					if((mIsConnected || 
						(mExceptionController != null && 
						 mExceptionController.getConnectedSubsystems().size() >0)) && 
					   mIsPeriodicStarted ){ 
						
						 if (mNewException) {
							 return mIconNewExceptionOccured;
						 } else {
							 return mIconExceptionStarted;
						 
						}
					}
					
					return toUse;
				}
					
				case THRESHOLDROOTID: //Threshold Sets				
					
					return toUse;
					
				case THRESHOLDLEAFID: //threshold set
							
					// A set leaf shows no icon.
					return null;
				
				case PERIODICLOGID:
					
					return mIconPeriodicExceptionLog;
			}		
			return mIconStandardLeaf;
		}
		
		/**
		 * Returns the class Id of this tree node. It should be one of the static constants
		 * ROOTID, EVENTROOTID, EVENTEXCEPTIONSID, ...
		 * 
		 * @return The class Id of this tree node.
		 */
		public int getClassID() {
			
			return nodeClassID;
		}
		
		/**
		 * Returns the corresponding DefaultMutableTreeNode of this ExceptionTreeNode.
		 * 
		 * @return The corresponding DefaultMutableTreeNode of this ExceptionTreeNode.
		 */
		public DefaultMutableTreeNode getTreeNode(){
			return node;
		}
	 }

	 /**
	  * This class defines the selection management for the tree.
	  */
	 private class TreeSelectionHandler implements TreeSelectionListener {
		/**
		 * This method is invoked on a selection change in the tree. It
		 * recognizes the selected item in the tree and shows an appropriate
		 * panel in the split content pane.
		 */
		public void valueChanged(TreeSelectionEvent ev) {
			TraceRouter.println(1024L, 5, "TreeSelectionHandler.valueChanged");
			TraceRouter.println(1024L, 5, "   Old Path: " + ev.getOldLeadSelectionPath());
			TraceRouter.println(1024L, 5, "   New Path: " + ev.getNewLeadSelectionPath());
	    
			TreePath oldTP = ev.getOldLeadSelectionPath();
			TreePath newTP = ev.getNewLeadSelectionPath();
			
			// The right component is the root split pane only while the root node is selected. Its
			// divider is saved on leaving, so createSplittedRootPane can restore it the next time
			// the root is selected.
			if (oldTP != null) 
			{
				if (((ExceptionTreeNode)((DefaultMutableTreeNode)oldTP.getLastPathComponent()).getUserObject()).getClassID() == ROOTID) 
				{
					JSplitPane sp = (JSplitPane)getSplitContentPane().getRightComponent();
					// store the slider position of the root pane being left
					PersistenceHandler.setPersistentObject(getFrameKey().getPersistencyKey(),
						KEYROOTPANESLIDER,
						new Integer(sp.getDividerLocation()));
				}
			}
			
			if (newTP != null) 
			{
				Component rightComp = null;
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)newTP.getLastPathComponent();
				ExceptionTreeNode etn = (ExceptionTreeNode)node.getUserObject();

				// The menu bar is switched before the right panel is rebuilt.
				showNewMenu(etn.getClassID());
				switch(etn.getClassID()){

					case ROOTID:
						rightComp = createSplittedRootPane();
						break;
						
					case EVENTEXCEPTIONSID: 
						rightComp = createTableScroller(getEventExceptionTable());	
						break;
						
					case EVENTLOGID:
						rightComp = createTableScroller(getEventLogTable());
						break;
				
					case EVENTROOTID:
						rightComp = createListScroller(getEventProcList());
						break;				
						
					case PERIODICLOGID:
						rightComp = createTableScroller(getPeriodicLogTable());
						break;
						
					case PERIODICROOTID:
						rightComp = createListScroller(getPeriodicProcList());
						break;
						
					case THRESHOLDROOTID:
						rightComp = createTableScroller(getThresholdSetsTable());
						break;
						
					case THRESHOLDLEAFID:
						rightComp = createTableScroller(getThresholdsTable());
						break;
				
				}
				
				// Ids without their own panel show a placeholder label.
				if(rightComp == null){
					rightComp = new JLabel(ExceptionMainNLS.NO_PANEL_AVAILABLE);
				}
				
				//Get actual divider location
				int divLocation = getSplitContentPane().getDividerLocation();
			
				// Swapping the right component can move the divider, so the location read above is
				// applied again right after.
				getSplitContentPane().setRightComponent(rightComp);
				getSplitContentPane().setDividerLocation(divLocation);
				getSplitContentPane().revalidate();

				// reset the exception flags on the event dispatch thread
				if(etn.getClassID() == ROOTID){
					 
					// Selecting a log view resets the matching overview flags back to the active
					// or inactive icons. The root node resets both columns, the event log only
					// column 1, and the periodic log only column 2. These resets are posted with
					// invokeLater, so they run after the current selection handling.
					SwingUtilities.invokeLater(new SysOvwTableController(
												(SimpleTableModel)getSysOverviewTable().getModel(),
												true, 
												true)); 
				} else if(etn.getClassID() == EVENTLOGID) {
					
					SwingUtilities.invokeLater(new SysOvwTableController(
						(SimpleTableModel)getSysOverviewTable().getModel(),
						true, 
						false));
					
				} else if(etn.getClassID() == PERIODICLOGID){
				
					SwingUtilities.invokeLater(new SysOvwTableController(
							(SimpleTableModel)getSysOverviewTable().getModel(),
							false, 
							true));
				
				}
			} // of if, tree selection was "deselected"
		} // of method valueChanged

		/**
		 * This method constructs the compound splitpane with event exception log on the
		 * upper side and periodic exception log on the lower side.
		 * 
		 * @return The splitted panel with event exception log on the
		 * upper side and periodic exception log on the lower side.
		 */
		private Component createSplittedRootPane() {
			JSplitPane rootPane = new JSplitPane();
			JLabel exceptionLogLabel = null;
			JTable subTable = null;
			JPanel logPanel = null;
			
			//Both tables are scrollable
			rootPane.setName("Exception Processing root panel");
			rootPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			logPanel = new JPanel();
			logPanel.setName("Event Log panel");
			logPanel.setLayout(new BorderLayout());			
			
			exceptionLogLabel = new JLabel(ExceptionMainNLS.EVENT_EXCEPTION_LOG);
			exceptionLogLabel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 0));
			logPanel.add(exceptionLogLabel, BorderLayout.NORTH);
			subTable = getEventLogTable();				
			
			logPanel.add(createTableScroller(subTable), BorderLayout.CENTER);
			rootPane.setTopComponent(logPanel);
			
			logPanel = new JPanel();
			logPanel.setName("Periodic Log panel");
			logPanel.setLayout(new BorderLayout());			
			exceptionLogLabel = new JLabel(ExceptionMainNLS.PERIODIC_EXCEPTION_LOG);
			exceptionLogLabel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 0));
			logPanel.add(exceptionLogLabel, BorderLayout.NORTH);
			logPanel.add(createTableScroller(getPeriodicLogTable()), BorderLayout.CENTER);
			rootPane.setBottomComponent(logPanel);
			
			// Restores the split saved when the root node was last left, or 250 pixels by default.
			Integer sliderPos = (Integer)PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(),
																						KEYROOTPANESLIDER);			
			if(sliderPos != null){
				rootPane.setDividerLocation(sliderPos.intValue());
			} else {
				rootPane.setDividerLocation(250);
			}
			
			// Focus order in this view is tree, event log, periodic log, then overview table.
			getTreeView().setNextFocusableComponent(getEventLogTable());
			getEventLogTable().setNextFocusableComponent(getPeriodicLogTable());
			getPeriodicLogTable().setNextFocusableComponent(getSysOverviewTable());			
			
			return rootPane;
		}

		/**
		 * This method builds a JScrollPane with the table as viewport and colors the
		 * viewport background with the table's background. Furthermore, this method configures
		 * the table's next focusable component.
		 * 
		 * @param table The table, which should be shown in the returned scroller.
		 * @return The JScrollpane for this table.
		 */
		private Component createTableScroller(JTable table){
			JScrollPane sp = null;
			
			// Tab order becomes tree, this table, then overview table.
			getTreeView().setNextFocusableComponent(table);
			table.setNextFocusableComponent( getSysOverviewTable() );
			sp = new JScrollPane(table);
			sp.getViewport().setBackground( table.getBackground() );
			return sp;
		}
		
		/**
		 * This method builds a JScrollPane with the list as viewport and colors the
		 * viewport background with the list's background. Furthermore, this method configures
		 * the list's next focusable component.
		 * 
		 * @param list The list, which should be shown in the returned scroller.
		 * @return The JScrollpane for this list.
		 */
		private Component createListScroller(JList list){
			
			JScrollPane sp = null;
			
			getTreeView().setNextFocusableComponent(list);
			
			list.setNextFocusableComponent( getSysOverviewTable() );
			sp = new JScrollPane(list);
			sp.getViewport().setBackground( list.getBackground() );
			return sp;
		}
	 
	 } // of tree selection handler
	
	 /**
	   * Class TreeNodeRenderer is responsible for choosing for each node the 
	   * appropriate text and icon for its type.
	   */
	private static class TreeNodeRenderer extends DefaultTreeCellRenderer {
		
		/**
		 * A static nested class, so the outer frame is held explicitly.
		 */
		private final ExceptionMain exceptionMain;
		 
	 	/**
		 * Constructor TreeNodeRenderer.
		 */
		private TreeNodeRenderer(ExceptionMain exceptionMain) {
			 this.exceptionMain = exceptionMain;
		}
											
		public Component getTreeCellRendererComponent(	
			JTree tree,
			Object value,
			boolean sel,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus){
			 
			 JLabel lbl = (JLabel)super.getTreeCellRendererComponent(
													tree,
													value,
													sel,
													expanded,
													leaf,
													row,
													hasFocus);
			 	
			 try{	 
			 	ExceptionTreeNode tn = (ExceptionTreeNode)((DefaultMutableTreeNode)value).getUserObject();
											
				 lbl.setText(tn.getClassText());
				 lbl.setIcon(tn.getClassIcon(expanded));
			 }
			 catch(Exception ex){
				 // Nodes whose user object is not an ExceptionTreeNode render as "???".
				 lbl.setText("???");
			 }
			 return lbl;
		}			
	 }	
}

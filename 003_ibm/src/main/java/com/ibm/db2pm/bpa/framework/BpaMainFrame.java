/*
 * Runs the buffer pool analysis main window: a navigation tree (mTree over mTreeModel) on the left
 * and a desktop of internal frames (mDesktopForDataviews) on the right. initialize() must run
 * first, because it loads the "bpan" XML definition into mRootXml, builds menus and toolbar from
 * it, and creates the tree, desktop and listeners that every later method uses. Menu, toolbar and
 * popup commands arrive as strings in actionPerformed and branch to reporting, simulation, object
 * placement, long term analysis or the UWO report functions; components that finish a run send a
 * "results.available" event whose source is a ResultDispatcher, and addResultsToTree files those
 * results under the matching folder. Opening a tree leaf goes through onTreeNodeDoubleClicked,
 * which picks a generator by the Node's chart type. Every generated internal frame is then placed,
 * cascaded and wired up by confirmFrameAdded.
 */
package com.ibm.db2pm.bpa.framework;

import com.ibm.db2pm.PeClientVersionUtilities;
import com.ibm.db2pm.bpa.definitions.BpaIcons;
import com.ibm.db2pm.bpa.definitions.BpaNlsKeys;
import com.ibm.db2pm.bpa.definitions.ResultDispatcher;
import com.ibm.db2pm.bpa.expert.ObjectPlacementDlg;
import com.ibm.db2pm.bpa.expert.ReportHandler;
import com.ibm.db2pm.bpa.longterm.LongTermAnalysisDlg;
import com.ibm.db2pm.bpa.parser.BpaParser;
import com.ibm.db2pm.bpa.parser.ChartDefinition;
import com.ibm.db2pm.bpa.parser.ChartParser;
import com.ibm.db2pm.bpa.parser.DB2InactiveObject;
import com.ibm.db2pm.bpa.parser.DB2Record;
import com.ibm.db2pm.bpa.parser.DB2System;
import com.ibm.db2pm.bpa.reporting.uwo.UwoBpaEntry;
import com.ibm.db2pm.bpa.reporting.uwo.online.DefinitionXMLHandler;
import com.ibm.db2pm.bpa.reporting.uwo.online.TreeCounterViewGenerator;
import com.ibm.db2pm.bpa.reporting.uwo.online.TreeStructureBuilder;
import com.ibm.db2pm.bpa.simulation.SimulationDlg;
import com.ibm.db2pm.bpa.utils.GeneralFilter;
import com.ibm.db2pm.bpa.utils.JPureFileChooser;
import com.ibm.db2pm.bpa.utils.Node;
import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.application.DefaultPrintablePanel;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.health.dataview.DataView;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.exporter.HTMLExporter;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.iframe.ScrolledDesktopPane;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.services.util.ClientUtility;
import com.ibm.db2pm.sysovw.main.StartupExceptionHandler;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.NodeList;

/**
 * Listens to its own menu and toolbar commands as an ActionListener, and to tree selection so that
 * each selected node can swap the context-dependent menu at menu bar position 1 (see valueChanged
 * and setSelectedMenu).
 */
public final class BpaMainFrame extends CommonPMFrame implements FrameKey, CommonISConst, ActionListener, TreeSelectionListener {

	private static final long serialVersionUID = 1L;

	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n"
			+ "5724-F89\n"
			+ "5724-F90\n"
			+ "5655-J49\n"
			+ "5655-J50\n"
			+ "5697-H82\n"
			+ "\n"
			+ "(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Polls mParser.getCurrentProgress() once per second while a report file is parsed on a
	 * background thread; it is stopped both by onReporting and by the thread that runs it.
	 */
	Timer mTimerForReporting = null;
	/**
	 * Polls the object placement dialog's progress every 500 ms; the background thread started in
	 * onThreadedObjectPlacement stops it.
	 */
	Timer mTimerForObjectPlacement = null;

	/**
	 * The object placement dialog of the current run; while it is non-null and visible, a new
	 * request only brings it to the front instead of starting a second run.
	 */
	ObjectPlacementDlg mObjectPlacementDlg = null;

	/**
	 * Context-dependent menus, built lazily in getMenu from XML elements of mRootXml and indexed
	 * by the SELECTED_* constants below.
	 */
	private XMLMenu[] menuSelected = null;

	/**
	 * Length of menuSelected; getMenu fills slots 0 to 6 with the menus named by the CFG_* ids.
	 */
	private static final int SELECTED_MENU_COUNT = 7;
	private static final int SELECTED_EMPTY_CONTEXT_MENU = 0;
	private static final int SELECTED_ZOS_REPORTING_LEAF_OPEN = 1;
	private static final int SELECTED_ZOS_RESULTS_DELETE_ALL = 2;
	private static final int SELECTED_ZOS_RESULT_OPEN_DELETE = 3;
	private static final int SELECTED_OPEN_DATAVIEW_IN_BROWSER = 4;
	private static final int SELECTED_UWO_RESULT_OPEN_DELETE = 5;
	private static final int SELECTED_UWO_REPORTING_OPEN = 6;
	private static final int SELECTED_ZOS_RESULTS_DELETE_PARTIAL = 7;

	/**
	 * IDs of the elements in the bpan definition from which getMenu builds each context menu, one
	 * per SELECTED_* slot.
	 */
	private static String CFG_SELECTED_EMPTY_CONTEXT_MENU = "cfg_empty_context_menu";
	private static String CFG_SELECTED_ZOS_REPORTING_LEAF_OPEN = "cfg_selected_zos_reporting_leaf_open";
	private static String CFG_SELECTED_ZOS_RESULTS_DELETE_ALL = "cfg_selected_zos_results_delete_all";
	private static String CFG_SELECTED_ZOS_RESULT_OPEN_DELETE = "cfg_selected_zos_result_open_delete";
	private static String CFG_SELECTED_OPEN_DATAVIEW_IN_BROWSER = "cfg_selected_open_dataview_in_browser";
	private static String CFG_SELECTED_UWO_RESULT_OPEN_DELETE = "cfg_selected_uwo_result_open_delete";
	private static String CFG_SELECTED_UWO_REPORTING_OPEN = "cfg_selected_uwo_reporting_open";

	/**
	 * Node modes passed to insertSubTree, which compares them with == rather than equals, so
	 * callers must pass these same fields; fillTree also uses them as XML tag names to find the
	 * subtree templates.
	 */
	final String NODE_TYPE_BPn = "BPn";
	final String NODE_TYPE_OBJn = "OBJn";
	final String NODE_TYPE_Sys = "Sys";
	final String NODE_TYPE_BPComp = "BPComp";

	private static final String NLS_KEY_UNIT_LABEL_PER_MINUTE = "per_minute";

	/**
	 * Last directory used by the UWO report file chooser; it is persisted under
	 * "LUW.REPORTING.OPEN" so the next chooser starts there.
	 */
	private File mDirectory = null;

	private JMenu mWnd = null;
	/**
	 * Splash window created by showSplashScreen; initialize hides its status at the end of
	 * startup.
	 */
	StatusWin mStatus = null;

	static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	static String cXmlFileName = "BPAN";

	/**
	 * Parsed "bpan" definition that supplies menu bar, toolbar, tree templates (fillTree) and
	 * context menus (getMenu); it stays null if loading fails in initialize.
	 */
	Root mRootXml;
	Root mReportRootXml;

	/**
	 * Value labels for file name, start and end time, indexed by LABEL_FILENAME, LABEL_FROM and
	 * LABEL_TO; they are only created for non-UWO subsystems, yet onReporting and
	 * fillStartEndFields write to them unconditionally.
	 */
	JLabel[] mLabelsForToolBar;

	BpaTree mTree;
	JSplitPane mSplit;
	ScrolledDesktopPane mDesktopForDataviews;

	JScrollPane mPaneForTree;
	JScrollPane mPaneForScrolledDesktopPane;

	/**
	 * Builds ChartDefinition objects from XML tree entries, both while the tree is filled
	 * (insertSubTree) and again when a bar or pie chart leaf is opened.
	 */
	ChartParser mChartParser = new ChartParser();
	/**
	 * Version value read from the system records of the last parsed report file; it stays -1 until
	 * a file is parsed and is passed to the layout engine of name/value tables.
	 */
	int mDb2VersionForReporting = -1;
	/**
	 * Parser of the report file opened last; replaced on each reporting run (the old one is
	 * cleared first) and cleared on dispose. Its linked-object and record tables back bar charts
	 * and object folders.
	 */
	BpaParser mParser;
	/**
	 * Name of the folder element processed last by insertSubTree, including recursive calls; pie
	 * and bar chart leaves of buffer pool nodes append it to their display path.
	 */
	String mLastFolderName = "";

	DefaultTreeModel mTreeModel;

	/**
	 * Indexes into mLabelsForToolBar.
	 */
	int LABEL_FILENAME = 0;
	int LABEL_FROM = 1;
	int LABEL_TO = 2;

	/**
	 * Negative icon types make BpaTreeRenderer keep the default icon of DefaultTreeCellRenderer.
	 */
	int ICON_USE_DEFAULT_FOLDER_ICON = -1;

	/**
	 * Number of frames added since the last closeAll; confirmFrameAdded and the table generators
	 * derive the cascade position from it. For example, the tenth frame (count 9) lands at x =
	 * 9%8*30 + 9/8*30 = 60, y = 9%8*30 = 30.
	 */
	int mCountFrame = 0;
	int mOffsetX = 30;
	int mOffsetY = 30;

	/**
	 * Fixed folders of the navigation tree; which of them exist depends on mUwoSystem (see
	 * initTree), and mSystemFolder and mBpFolder are rebuilt for each opened report file.
	 */
	DefaultMutableTreeNode mTop;
	DefaultMutableTreeNode mZos;
	DefaultMutableTreeNode mUwo;
	DefaultMutableTreeNode mMulti;
	DefaultMutableTreeNode mReport;
	DefaultMutableTreeNode mReportUwo;
	DefaultMutableTreeNode mReportUwoText;
	DefaultMutableTreeNode mReportUwoInteractive;
	DefaultMutableTreeNode mSystemFolder;
	DefaultMutableTreeNode mBpFolder;
	DefaultMutableTreeNode mSimulation;
	DefaultMutableTreeNode mLongTermAnalysis;
	DefaultMutableTreeNode mObjectPlacement;
	DefaultMutableTreeNode mSimResults;
	DefaultMutableTreeNode mOplResults;
	DefaultMutableTreeNode mLtaResults;
	/**
	 * One folder per long term analysis type, in the order of
	 * LongTermAnalysisDlg.getAnalysisTextsForTree(); addResultsToTree picks the folder by the
	 * Integer that the ResultDispatcher delivers as output information.
	 */
	DefaultMutableTreeNode[] mLtaResultsByAnalysisType = null;

	/**
	 * Filled from the system properties user.home, db2pm.path and file.separator in
	 * initializeProperties; createFoldersIfNonExistent builds the UWO report folders from them.
	 */
	private String mUserPath = null;
	private String mDb2pmPath = null;
	private String FILESEPARATOR = null;

	/**
	 * Set once by initUwoProperty before menus, toolbar and tree are built; it selects the "uwo"
	 * or "zos" menu and toolbar element, the tree layout and the general help ID.
	 */
	boolean mUwoSystem = false;

	/**
	 * Attribute names of the "D" rows read by generateDataviewForFlushes: r1 is the series key, r2
	 * the value, r3 the end time and r4 the start time, both times as millisecond strings.
	 */
	private static final String DATA_ATTRIBUTE_INDEX = "r1";

	private static final String DATA_ATTRIBUTE_DATA = "r2";
	private static final String DATA_ATTRIBUTE_TIME_TO = "r3";
	private static final String DATA_ATTRIBUTE_TIME_FROM = "r4";

	/**
	 * Indexes into mapDatabaseNameToTreeNode; AMOUT_OF_REPORT_TYPES is its length.
	 */
	private static final byte UWO_REPORT_HTML = 0;
	private static final byte UWO_REPORT_XML = 1;
	private static final byte AMOUT_OF_REPORT_TYPES = 2;

	/**
	 * For each UWO report type, a map from database name to its folder node, so reports of one
	 * database are collected in one folder whether they come from startup, new generation or
	 * subfolders.
	 */
	HashMap[] mapDatabaseNameToTreeNode = null;

	// Leading bytes identifying the kind of a trace file
	private static final int[] INDICATOR_BINARY_TRANSFERRED_TRACE_FILE = { 194, 215, 193 };
	private static final int[] INDICATOR_ASCII_TRANSFERRED_TRACE_FILE = { 66, 80, 65 };
	/**
	 * Compared by onSimulation through Utility.isIdenticalIndirect, unlike the two arrays above,
	 * which go through Utility.isIdentical.
	 */
	private static final int[] INDICATOR_8105_RECORD = { 31, 169 };

	/**
	 * A non-null object placement monitor that is not cancelled means a placement run is in
	 * progress; onThreadedObjectPlacement ignores new requests then.
	 */
	ProgressMonitor mProgressMonitorReporing = null;
	ProgressMonitor mProgressMonitorObjectPlacement = null;

	private static final String VERSION_FIELD = "DATA SOURCE VERSION";

	/**
	 * Tree whose tooltips come from the Node user object under the mouse; setToolTipText("")
	 * registers the tree with Swing's tooltip manager so that getToolTipText(MouseEvent) below is
	 * asked at all.
	 */
	class BpaTree extends JTree {

		private static final long serialVersionUID = 1L;

		public BpaTree() {
			super();
			setToolTipText("");
		}

		public BpaTree(DefaultTreeModel m) {
			super(m);
			setToolTipText("");
		}

		/**
		 * @see javax.swing.JTree#getToolTipText(MouseEvent)
		 */
		public String getToolTipText(MouseEvent evt) {
			// Returns null over empty space below the last row, so no tooltip is shown there;
			// every node is expected to carry a Node, otherwise the cast below fails.
			if (getRowForLocation(evt.getX(), evt.getY()) == -1)
				return null;
			TreePath curPath =
				getPathForLocation(evt.getX(), evt.getY());
			return ((Node)
				((DefaultMutableTreeNode)
					curPath.getPathComponent(curPath.getPathCount() - 1)).getUserObject()).getTooltipText();
		}
	}

	/**
	 * Picks each row's icon from its Node's icon type, swapping icon types 0 and 1 by expansion
	 * state so a folder shows one of the pair when open and the other when closed.
	 */
	private class BpaTreeRenderer extends DefaultTreeCellRenderer {
		private static final long serialVersionUID = 1L;

		/**
		  * Constructor for BpaTreeRenderer
		  */
		public BpaTreeRenderer() {
			super();
		}

		/**
		 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent
		 */
		public Component getTreeCellRendererComponent(
			JTree tree,
			Object value,
			boolean sel,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// The node is looked up by row instead of using value; rows without a path yet keep
			// the icon set by super.
			TreePath curPath = tree.getPathForRow(row);

			if (curPath != null) {
				int icon =
					((Node) ((DefaultMutableTreeNode) curPath.getPathComponent(curPath.getPathCount() - 1)).getUserObject()).getIconType();
				// Example: a node of icon type 0 that is collapsed draws icon 1, and a node of
				// type 1 that is expanded draws icon 0; all other types are drawn as stored.
				if (icon == 0 && !expanded)
					icon = 1;
				else if (icon == 1 && expanded)
					icon = 0;

				// Negative types, such as ICON_USE_DEFAULT_FOLDER_ICON, leave the icon that super
				// chose.
				if (icon >= 0) {
					setIcon(BpaIcons.getInstance().getIcon(icon));
				}
			}
			return this;
		}
	}

	/**
	 * True only when the system property runMode is "plugin"; then the frame neither asks before
	 * closing nor calls System.exit, shows no splash and leaves the look and feel alone (see
	 * setUIManager).
	 */
	private boolean mPlugin = false;
	private boolean mDebug = false;
	/**
	 * Event that opened the last popup; popup actions are ignored while it is still null.
	 */
	private MouseEvent mLastMouseEvent = null;

	private JPopupMenu mPopUp = null;
	private JPopupMenu mPopUpReporting = null;
	private JPopupMenu mPopUpResults = null;
	private JPopupMenu mPopUpDataview = null;

	/**
	 * Shared listeners that confirmFrameAdded and the table generators attach to every frame and
	 * dataview: left press selects the browser menu, right press opens the dataview popup, F1
	 * opens help.
	 */
	private MouseListener mMouseListenerForDataviews = null;
	private KeyListener mKeyListenerForInternalFrames = null;

	/**
	 * Set when an existing UWO report is opened or a flushes dataview is generated; when non-null,
	 * its name is appended to dataview names and used in export headings.
	 */
	File mCurrentlyOpenedBPDFile;

	/**
	 * Scratch buffers of generateFrameWithBarChart: one snapshot per linked row and the positive
	 * sums used for sorting; they are emptied at the start of each call and reused.
	 */
	Vector mAllSnapshots = null;
	Vector mAllSums = null;

	private String mTargetFolderUwoText; // will be created lazily when it becomes needed
	private String mTargetFolderUwoXml; // will be created lazily when it becomes needed
	/**
	 * Set by createFoldersIfNonExistent only after all folders exist, so later calls return at
	 * once; after a failure it stays false and the next call tries again.
	 */
	private boolean mUwoFoldersAlreadyCreated = false;

	/**
	 * Lazily set to GMT by getDisplayTimeZone and applied to flushes snapshots.
	 */
	TimeZone mDisplayTimeZone = null;

	/**
	 * Pairs the value sum of one bar chart snapshot with its index in mAllSnapshots, so the sums
	 * can be sorted and the matching snapshot found afterwards.
	 */
	private class DoubleAndIndex {
		Double imD;
		int imIndex;

		DoubleAndIndex(Double d, int index) {
			imD = d;
			imIndex = index;
		}
		int getIndex() {
			return imIndex;
		}
		Double getDouble() {
			return imD;
		}
	}

	/**
	 * Constructor for BpaMainFrame.
	 */
	public BpaMainFrame(PMFrame parent, BpaFrameKey bpaFrameKey) {
		super(parent, bpaFrameKey);
		// The frame key is set before initialize because initialize reads it for the UWO check and
		// the title.
		setUniqueIdentifier(bpaFrameKey);
		initialize();
	}

	/**
	 * Ensures that the directories for reports and graphic are available otherwise creates them.
	 *
	 * @return <code>true</code> if the directories have been created or already existed, otherwise <code>false</code>.
	 */
	private boolean createFoldersIfNonExistent() {
		// Returns at once once the folders were created successfully in this frame.
		if (mUwoFoldersAlreadyCreated) {
			return true;
		}

		// A null subsystem, as in the standalone main, makes folder creation impossible; the
		// caller then skips loading UWO reports.
		if (((BpaFrameKey) getFrameKey()).getSubSystem() == null) {
			Utility.getMessageBox().showMessageBox("Internal error : Uwo instance invalid");
			return false;
		}

		BpaFrameKey bfk = ((BpaFrameKey) getFrameKey());
		// Builds host-port-performanceDB, plus -logicName for UWO subsystems. For example host h1,
		// port 5000, database PDB and logic name a/b give "h1-5000-PDB-a/b", which
		// replaceInvalidPathCharacters turns into "h1-5000-PDB-a-b".
		StringBuffer identifierBuffer = new StringBuffer(bfk.getSubSystem().getHost());
		identifierBuffer.append('-');
		identifierBuffer.append(bfk.getSubSystem().getPort());
		identifierBuffer.append('-');
		identifierBuffer.append(bfk.getSubSystem().getPerformanceDB());
		if (bfk.getSubSystem().isUWO()) {
			identifierBuffer.append('-');
			identifierBuffer.append(bfk.getSubSystem().getLogicName());
		}
		String identifier = replaceInvalidPathCharacters(identifierBuffer.toString());

		String basis =
			mUserPath
				+ FILESEPARATOR
				+ mDb2pmPath
				+ FILESEPARATOR;

		// Parents are listed before children because File.mkdir creates one level only; reordering
		// this list would make mkdir fail for the deeper folders.
		String[] foldersToCreate =
			{
				"bpa-luw-reports",
				"bpa-luw-reports" + FILESEPARATOR + identifier,
				"bpa-luw-reports" + FILESEPARATOR + identifier + FILESEPARATOR + "text",
				"bpa-luw-reports" + FILESEPARATOR + identifier + FILESEPARATOR + "xml",
				};

		File f = null;
		boolean successfullyCreated = false;

		for (int i = 0; i < foldersToCreate.length; i++) {
			f = new File(basis + foldersToCreate[i]);
			// Existing folders are kept; the first folder that cannot be created aborts with a
			// message and leaves the target folders unset.
			if (!f.exists()) {
				successfullyCreated = f.mkdir();
				if (!successfullyCreated) {
					Utility.getMessageBox().showMessageBox("Failed to create directory '" + f.getAbsolutePath() + "'.");
					return false;
				}
			}
		}

		//required for automatic correct insert into the navigation tree.
		mTargetFolderUwoText = basis + "bpa-luw-reports" + FILESEPARATOR + identifier + FILESEPARATOR + "text";
		mTargetFolderUwoXml = basis + "bpa-luw-reports" + FILESEPARATOR + identifier + FILESEPARATOR + "xml";
		// The target folders are assigned before the flag, so whenever the flag is true both paths
		// are set.
		mUwoFoldersAlreadyCreated = true;
		return true;
	}

	/**
	 * Replaces invalid characters for filesystem paths with a '-'.
	 *
	 * @param logicalName A string to be made acceptable for using within filesystem path names.
	 * @return The resulting valid filesystem path.
	 *
	 */
	private String replaceInvalidPathCharacters(String logicalName) {
		// Only backslash, slash, semicolon and comma are replaced; for example "a\b;c,d" becomes
		// "a-b-c-d", and all other characters pass unchanged.
		logicalName = logicalName.replace('\\', '-');
		logicalName = logicalName.replace('/', '-');
		logicalName = logicalName.replace(';', '-');
		logicalName = logicalName.replace(',', '-');
		return logicalName;
	}

	/**
	 * Initializes the title within the system overview.
	 */
	private void initializeTitle() {
		String title = null;

		// Standalone means the root frame is not a SystemOverview (see isRunningWithinPE).
		if (!isRunningWithinPE()) {
			// In case we run without the system overview
			// we hardcode the title
			title = " DB2 Buffer Pool Analyzer for z/OS";

		} else {
			// In case we are running within the system overview
			// the title must be derived from the data source
			// underneath as well as the analyzer type

			title = " " + resNLSB1.getString("BPA_TREE_BUFFER_POOL_ANALYSIS");

			FrameKey frameKey = getFrameKey();
			Subsystem subSystem = null;
			String prefix = null;

			// A subsystem whose isZOS() is false is prefixed with its logic name; a null subsystem
			// or one for which isZOS() is true gets the fixed literal prefix.
			if (frameKey != null && frameKey instanceof BpaFrameKey) {
				subSystem = ((BpaFrameKey) frameKey).getSubSystem();
				prefix = (subSystem != null && !subSystem.isZOS()) ? subSystem.getLogicName() + " -" : "z/OS -";
			}

			// The prefix stays null when the frame key is not a BpaFrameKey, and the title then is
			// only the localized analysis text.
			if (prefix != null)
				title = prefix + title;

		}

		setTitle(title);
	}

	public void actionPerformed(ActionEvent anActionEvent) {
		String actionCommand = anActionEvent.getActionCommand();

		// Commands are compared ignoring case; in plugin mode close and exit are not handled here
		// and fall through the chain to the superclass.
		if (!mPlugin && (actionCommand.equalsIgnoreCase("close") || actionCommand.equalsIgnoreCase("exit"))) {
			dispose();

		} else if (actionCommand.equalsIgnoreCase("open.uwo.report")) {
			onOpenExistingUwoReport();

		} else if (actionCommand.equalsIgnoreCase("generate.uwo.report")) {
			onGenerateNewUwoReports();

		} else if (actionCommand.equalsIgnoreCase("open")) {
			onThreadedReporting();

		} else if (actionCommand.equalsIgnoreCase("sim")) {
			onSimulation();

		} else if (actionCommand.equalsIgnoreCase("object-placement")) {
			onThreadedObjectPlacement();

		} else if (actionCommand.equalsIgnoreCase("lta")) {
			onLongTermAnalysis();

		} else if (actionCommand.equalsIgnoreCase("dataview.browser")) {
			onOpenDataViewInBrowser();

		} else if (actionCommand.equalsIgnoreCase("help.general")) {
			onHelp(mUwoSystem ? "main_window_bpa_mp": "main_window_of_buffer_pool_analyzer");

		} else if (actionCommand.equalsIgnoreCase("help.information")) {
			onProductInformation();

		} else if (actionCommand.equalsIgnoreCase("view.tile")) {
			onTile();

		} else if (actionCommand.equalsIgnoreCase("view.closeall")) {
			closeAll();

		} else if (actionCommand.startsWith("select.dataview.")) {
			// The rest after "select.dataview." is the frame name, which activateFrameIfExistent
			// compares with each frame's component name.
			actionCommand =
				actionCommand.substring("select.dataview.".length(), actionCommand.length());
			activateFrameIfExistent(actionCommand);

		} else if (actionCommand.equalsIgnoreCase("results.available")) {
			// Sent by components that finished writing results; the event source carries the
			// output locations.
			addResultsToTree(anActionEvent);
		} else if (handlePopupOrSelectedCommand(actionCommand)) {
		} else {
			// Commands not matched here, and not handled as popup commands in the branch above, go
			// to the superclass.
			super.actionPerformed(anActionEvent);
		}

		// Runs after every command because several handlers set the wait cursor and return before
		// their work ends.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Starts the long term analysis.
	 */
	private void onLongTermAnalysis() {
		// The dialog does the analysis itself; results of component 5 are filed by
		// addResultsToTree under the long term analysis folders.
		new LongTermAnalysisDlg(this);
	}

	/**
	 * Creates new text and graphical reports for UWO with the BPA and inserts them into the navigation tree.
	 */
	private void onGenerateNewUwoReports() {
		// The entry object is created before the checks so that it already holds the subsystem and
		// frame key when dialogs start.
		BpaFrameKey bpaFrameKey = ((BpaFrameKey) getFrameKey());
		UwoBpaEntry uwoBpaEntry = new UwoBpaEntry(this, bpaFrameKey.getSubSystem(), bpaFrameKey);

		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Performing checks BPA Uwo Report Generation");

		// A subsystem without a PWH server gets error 3612; an exception from the check is shown
		// with its message and also aborts.
		try {
			if (!bpaFrameKey.getSubSystem().isPwhServer()) {
				Utility.showError(3612);
				return;
			}
		} catch (Exception e) {
			Utility.showError("When trying to check the PWH Server availability,\nthe following occurred :\n" + e.getMessage());
			return;
		}

		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "pwh server is available");
		// The target folders come from createFoldersIfNonExistent, which initTree ran while
		// loading earlier UWO reports; they are null if that failed.
		uwoBpaEntry.setTargetDirectories(mTargetFolderUwoText, mTargetFolderUwoXml);
		TraceRouter.println(TraceRouter.BPA, TraceRouter.TRACE, "Starting BPA Uwo Report Generation");
		// The wait cursor is reset by actionPerformed after manageDialogs returns.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		uwoBpaEntry.manageDialogs();
	}

	/**
	 * Searches the dataviews that are opened within the main BPA window behind the dataview menu
	 * and if finds it, they get activated.
	 *
	 * @param name The name of the data view to activate.
	 *
	 * @return <code>false</code> if the window does not exist.
	 */
	private boolean activateFrameIfExistent(String name) {
		// Frames are matched by component name, which the generators set to the same string as the
		// title or a name derived from the node.
		JInternalFrame[] all = mDesktopForDataviews.getAllFrames();
		for (int i = 0; i < all.length; i++) {
			if (all[i].getName().equals(name)) {
				try {
					// The frame is deiconified before it is brought to front and selected; a veto
					// is only traced and still counts as found.
					all[i].setIcon(false);
					all[i].moveToFront();
					all[i].setSelected(true);
					all[i].setVisible(true);
				} catch (PropertyVetoException e) {
					TraceRouter.printCallStack(TraceRouter.BPA, TraceRouter.ERROR);
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * Adds further elements to the toolbar: labels showing the file name, the from date and the to date.
	 */
	protected void addFurtherToolBarComponents() {
		// Returns early without a toolbar and when the labels already exist, so calling it twice
		// adds nothing.
		XMLToolBar toolBar = getXMLToolBar();
		if (toolBar == null)
			return;
		if (mLabelsForToolBar != null)
			return;

		mLabelsForToolBar = new JLabel[3];
		// Labels start as runs of spaces to reserve width: 80 spaces for the file name label and
		// 40 for each time label.
		final String str20spaces = "                    ";
		JComponent[] comp = new JComponent[3];

		// Going ahead with labels 
		comp[0] =
			new JLabel(
				" "
					+ resNLSB1.getString("BPA_TREE_REPORTING")
					+ " "
					+ resNLSB1.getString("___File__")
					+ " ");
		comp[1] = new JLabel("  " + resNLSB1.getString("___From__") + " ");
		comp[2] = new JLabel("  " + resNLSB1.getString("__To__") + " ");

		// Each caption label is followed by its value label, giving caption, value, caption,
		// value, caption, value on the toolbar.
		for (int i = 0; i < comp.length; i++) {

			// Adding a JLabel as a description of the other JLabels:
			toolBar.add(comp[i]);
			comp[i] = null;

			// set up the labels that show the values
			mLabelsForToolBar[i] = new JLabel(i == 0 ? str20spaces + str20spaces + str20spaces + str20spaces : str20spaces + str20spaces);
			mLabelsForToolBar[i].setBorder(BorderFactory.createEtchedBorder());
			mLabelsForToolBar[i].setOpaque(true);
			toolBar.add(mLabelsForToolBar[i]);
		}

		comp = null;
	}

	/**
	 * Action triggered when a component has finished producing its results.
	 *
	 * @param anActionEvent The event representing the status of the extraction process.
	 */
	private void addResultsToTree(ActionEvent anActionEvent) {
		// Only events from a ResultDispatcher are handled; other sources are ignored.
		if (anActionEvent.getSource() instanceof ResultDispatcher) {
			ResultDispatcher results = (ResultDispatcher) anActionEvent.getSource();
			if (results.getOutputAvailable()) {
				int component = results.getComponentIdentifier();
				// Component 2 is object placement and 3 is simulation; both put a folder or file
				// URL under their results folder with icon 10.
				if (component == 2) {
					insertResultData(
						results.getOutputURL(),
						"bpa_op_aresult",
						mOplResults,
						mObjectPlacement,
						10,
						BpaNlsKeys.getString(114));
				} else if (component == 3) {
					insertResultData(
						results.getOutputURL(),
						"bpa_sim_aresult",
						mSimResults,
						mSimulation,
						10,
						BpaNlsKeys.getString(112));
				} else if (component == 5) {
					// Long term analysis results go into the subfolder of their analysis type; a
					// missing, non-Integer or out-of-range type falls back to the main results
					// folder.
					DefaultMutableTreeNode target = mLtaResults;
					Object analysisType = results.getOutputInformation();
					if (analysisType != null && analysisType instanceof Integer) {
						int folderIndex = ((Integer) analysisType).intValue();
						if (folderIndex >= 0 && folderIndex < LongTermAnalysisDlg.getAnalysisTextsForTree().length) {
							target = mLtaResultsByAnalysisType[folderIndex];
						}
					}

					insertResultData(
						results.getOutputURL(),
						"bpa_long_term_analysis0",
						target,
						mLongTermAnalysis,
						10,
						BpaNlsKeys.getString(113),
						true);
				} else if (component == 4) {

					// For UWO reports, the database name in the output information selects
					// per-database folders under the text and interactive folders; without it,
					// results go directly into those folders.
					DefaultMutableTreeNode insertionUwoReportHTML = null;
					DefaultMutableTreeNode insertionUwoReportXML = null;
					if (results.getOutputInformation() != null) {
						String databaseName = results.getOutputInformation().toString();
						insertionUwoReportHTML =
							createAndGetTreeNodeForDatabase(databaseName, UWO_REPORT_HTML, mReportUwoText, "main_window_bpa_mp");

						insertionUwoReportXML =
							createAndGetTreeNodeForDatabase(databaseName, UWO_REPORT_XML, mReportUwoInteractive, "main_window_bpa_mp");
					}

					if (insertionUwoReportHTML == null) {
						insertionUwoReportHTML = mReportUwoText;
					}

					if (insertionUwoReportXML == null) {
						insertionUwoReportXML = mReportUwoInteractive;
					}

					// The main URL is the text report, shown at its original location; the
					// alternate URL, handled below, is the interactive XML file with icon 8.
					if (results.getOutputURL() != null) {
						insertResultData(
							results.getOutputURL(),
							null,
							insertionUwoReportHTML,
							mReportUwo,
							10,
							BpaNlsKeys.getString(115),
							true);
					}

					// results.getOutputURLAlternate() is the location of the interactive report XMl file.
					if (results.getOutputURLAlternate() != null) {
						insertResultData(
							results.getOutputURLAlternate(),
							null,
							insertionUwoReportXML,
							mReportUwo,
							8,
							BpaNlsKeys.getString(116));
					}
				}
			} else {
				// if component failed, the results dir has to be removed
				// because the data might be incomplete.

				if (results.getOutputURL() != null) {
					// Node is null, so only files are removed; no tree node exists yet for a
					// failed run.
					deleteExternalDirectory(results.getOutputURL().getFile(), null);
				}

				if (results.getOutputURLAlternate() != null) {
					deleteExternalDirectory(results.getOutputURLAlternate().getFile(), null);
				}
			}
		}
	}

	/**
	 * Creates (respectively retrieves) a specific node underneath the specified node. Used for creating the database name (having generated or having opened a report of this
	 * database) within the Tree.
	 *
	 * @param databaseName The logic name of the database the report was created of or the report is opened of.
	 * @param reportType The type of the report (HTML or XML).
	 * @param parent The parent to insert the reports underneath.
	 * @return The created / retrieved tree node, or <code>null</code> for an unknown report type.
	 */
	private DefaultMutableTreeNode createAndGetTreeNodeForDatabase(String databaseName, byte reportType, DefaultMutableTreeNode parent, String helpID) {
		// Map array and per-type map are created on first use.
		if (mapDatabaseNameToTreeNode == null) {
			mapDatabaseNameToTreeNode = new HashMap[AMOUT_OF_REPORT_TYPES];
		}

		// Only UWO_REPORT_HTML and UWO_REPORT_XML are valid; larger types return null and callers
		// fall back to the category folder.
		if (reportType > UWO_REPORT_XML) {
			return null;
		}

		if (mapDatabaseNameToTreeNode[reportType] == null) {
			mapDatabaseNameToTreeNode[reportType] = new HashMap();
		}

		Object object = mapDatabaseNameToTreeNode[reportType].get(databaseName);
		DefaultMutableTreeNode objectNode = null;

		// The first request for a database name appends a new non-drawable folder node (label
		// padded with four spaces) and expands the parent; later requests return that same node.
		if (object == null) {
			Node node = new Node(databaseName + "    ", databaseName, 1);
			node.setDrawable(false);
			node.setContextMenuIdentifier(1);
			node.setHelpID(helpID);
			objectNode = new DefaultMutableTreeNode(node);
			mTreeModel.insertNodeInto(objectNode, parent, parent.getChildCount());
			mapDatabaseNameToTreeNode[reportType].put(databaseName, objectNode);
			mTree.expandPath(new TreePath(parent.getPath()));
		} else if (object instanceof DefaultMutableTreeNode) {
			objectNode = (DefaultMutableTreeNode) object;
		}

		return objectNode;
	}

	/**
	 * Creates a HashMap with data resulting from a given record and a provided chart definition.
	 *
	 * @see ChartDefinition
	 * @see DB2Record
	 *
	 * @param chartDefinition
	 * @param record
	 * @return The HashMap Object that was created, or <code>null</code> if all values are zero.
	 */
	public static HashMap calculateHashmap(ChartDefinition chartDefinition, DB2Record record) {
		// Inactive-object records yield null, which insertSubTree treats as "no leaf".
		if (record instanceof DB2InactiveObject)
			return null;

		boolean notAllValuesZero = false;
		HashMap h = new HashMap(20);
		Vector legendNames = chartDefinition.getLegendNames();
		Vector columnNames = chartDefinition.getColumnNames();
		int chartType = chartDefinition.getType();
		int max = legendNames.size();
		Object object = null;
		double dValue = 0;
		int iValue = 0;
		String sValue = null;
		String columnName;
		String legendName;

		// For each legend/column pair, the MAX_VALUE sentinels mark "no numeric value found"; they
		// are reset on every iteration so one column's value cannot leak into the next.
		for (int i = 0; i < max; i++) {
			dValue = Double.MAX_VALUE;
			iValue = Integer.MAX_VALUE;

			legendName = legendNames.elementAt(i).toString();
			columnName = columnNames.elementAt(i).toString();
			object = record.get(NLSUtilities.toLowerCase(columnName));

			// A column missing from the record is reported with error 5006 and leaves no entry in
			// the map.
			if (object == null) {
				Utility.showError(5006, new Object[] { columnName, chartDefinition.getChartName()});
			} else {
				sValue = object.toString();
				try {
					if (object instanceof Double) {
						dValue = ((Double) object).doubleValue();
						if (dValue > 0)
							notAllValuesZero = true;
					} else if (object instanceof Integer) {
						iValue = ((Integer) object).intValue();
						if (iValue > 0)
							notAllValuesZero = true;
					}
				} catch (NumberFormatException e) {
				}
				// Tables key the raw value by column name, which generateNameValueTable later
				// matches with counter names; charts key by legend name.
				if (chartType == ChartDefinition.CHART_TYPE_TABLE) {
					h.put(columnName, object);
				} else {
					// Numbers keep their type and anything else is stored as text. For example
					// Integer 5 leaves dValue at MAX_VALUE and is stored as Integer 5, while a
					// String "abc" leaves both sentinels and is stored as "abc".
					h.put(
						legendName,
						(dValue == Double.MAX_VALUE && iValue == Integer.MAX_VALUE)
							? sValue
							: (dValue == Double.MAX_VALUE ? (Object) new Integer(iValue) : new Double(dValue)));
				}
			}
		}

		// The map is returned only if some value was greater than zero; records whose values are
		// all zero, negative or non-numeric produce no leaf.
		return notAllValuesZero ? h : null;
	}

	/**
	 * Closes all windows that show data.
	 */
	private void closeAll() {
		if (mDesktopForDataviews != null) {
			// removeAll drops the frames from the desktop directly, without closing each frame.
			mDesktopForDataviews.removeAll();
			mDesktopForDataviews.repaint();
		}

		// Restarts the cascade so the next frame lands at the top-left position again.
		mCountFrame = 0;

		if (getJMenuBar() != null) {
			int countMenues = getJMenuBar().getMenuCount();

			if (countMenues >= 4) {
				getJMenuBar().remove(countMenues - 1);
			}

			if (mWnd != null) {
				mWnd.removeAll();
			}

			getJMenuBar().repaint();
		}

		// Puts the empty context menu back at menu bar position 1, since no dataview is open
		// anymore.
		setSelectedMenu(getMenu(SELECTED_EMPTY_CONTEXT_MENU));
	}

	/**
	 * Informs the frame that a frame was added.
	 *
	 * @param frame The frame that was added.
	 */
	public void confirmFrameAdded(JInternalFrame frame) {

		// A null frame means a generator produced nothing to show, for example
		// createFrameForScrollPane without a view; message 5017 is shown instead.
		if (frame == null) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			new MessageBox(this).showMessageBox(5017);
			return;
		}

		// Same cascade as in the table generators: eight frames step diagonally by 30 pixels, and
		// each further group of eight starts 30 pixels further right.
		frame.setLocation(
			mCountFrame % 8 * mOffsetX + mCountFrame / 8 * mOffsetX,
			mCountFrame % 8 * mOffsetY);

		// Find out the currently selected frame.
		JInternalFrame[] all = mDesktopForDataviews.getAllFrames();
		JInternalFrame temp = null;
		for (int i = 0; i < all.length && temp == null; i++) {
			if (all[i].isSelected()) {
				temp = all[i];
			}
		}

		// Dataview frames get legend and report shown, the opened file name as name suffix and the
		// shared mouse and key listeners on the view itself.
		if (frame instanceof DataViewInternalFrame) {
			((DataViewInternalFrame) frame).getDataView().showLegend(true);
			((DataViewInternalFrame) frame).getDataView().showReport(true);

			// add the currently opened BPD file name as postfix to the dataview name
			((DataViewInternalFrame) frame).getDataView().getConfiguration().setName(
				frame.getTitle()
					+ (mCurrentlyOpenedBPDFile != null ? " (" + mCurrentlyOpenedBPDFile.getName() + ")" : ""));

			((DataViewInternalFrame) frame).getDataView().addChartListener(mMouseListenerForDataviews);
			((DataViewInternalFrame) frame).getDataView().addKeyListener(mKeyListenerForInternalFrames);
		}

		// Final copy so the anonymous listener below can refer to the frame.
		final JInternalFrame fframe = frame;

		// The frame is added and counted before it is selected, so the selection applies to a
		// frame that is already on the desktop.
		mDesktopForDataviews.add(frame);
		mCountFrame++;
		frame.setToolTipText(frame.getTitle());
		frame.setVisible(true);

		try {
			frame.setSelected(true);
			frame.setSize(frame.getSize());
			frame.addMouseListener(mMouseListenerForDataviews);
			frame.addKeyListener(mKeyListenerForInternalFrames);
			frame.addFocusListener(getFocusHandler());
		} catch (PropertyVetoException e1) {
			TraceRouter.printCallStack(TraceRouter.BPA, TraceRouter.ERROR);
		}

		// Keeps the frame's UI refreshed on every state change and selects the open-in-browser
		// menu whenever the frame is activated.
		frame.addInternalFrameListener(new InternalFrameAdapter() {
			public void frameActivated() {
				setSelectedMenu(getMenu(SELECTED_OPEN_DATAVIEW_IN_BROWSER));
				fframe.updateUI();
			}

			public void frameClosed() {
				mDesktopForDataviews.remove(fframe);
			}

			public void frame() {
				mDesktopForDataviews.remove(fframe);
			}

			public void internalFrameIconified(InternalFrameEvent e) {
				super.internalFrameIconified(e);
				fframe.updateUI();
			}

			public void internalFrameDeiconified(InternalFrameEvent e) {
				super.internalFrameDeiconified(e);
				fframe.updateUI();
			}

			public void internalFrameOpened(InternalFrameEvent e) {
				super.internalFrameOpened(e);
				fframe.updateUI();
			}

			public void internalFrameClosing(InternalFrameEvent e) {
				super.internalFrameClosing(e);
				fframe.updateUI();
			}

			public void internalFrameClosed(InternalFrameEvent e) {
				super.internalFrameClosed(e);
				fframe.updateUI();
			}

			public void internalFrameActivated(InternalFrameEvent e) {
				super.internalFrameActivated(e);
				setSelectedMenu(getMenu(SELECTED_OPEN_DATAVIEW_IN_BROWSER));
				fframe.updateUI();
			}

			public void internalFrameDeactivated(InternalFrameEvent e) {
				super.internalFrameDeactivated(e);
				fframe.updateUI();
			}
		});

		frame.repaint();
	}

	/**
	 * Deletes a local directory according the name.
	 * @param external The external file/directory location mapping.
	 * @param node The reference to the tree node.
	 */
	private void deleteExternalDirectory(String external, DefaultMutableTreeNode node) {
		// The two-argument form always removes the node itself as well.
		deleteExternalDirectory(external, node, true);
	}

	/**
	 * Deletes a local directory according the name.
	 * @param external The external file/directory location mapping.
	 * @param node The reference to the tree node.
	 * @param removeMainNode if true the main node gets removed, otherwise only underlying nodes get removed.
	 */
	private void deleteExternalDirectory(String external, DefaultMutableTreeNode node, boolean removeMainNode) {

		// A null or empty location does nothing at all, not even tree changes.
		if (external == null || external.length() == 0)
			return;
		int i = 0;
		File f = new File(external);

		// Records beforehand whether the location is a plain file, because its node must be
		// removed even when the caller asked to keep the main node.
		boolean deleteNodeForFile = false;
		if (f.exists() && f.isFile()) {
			deleteNodeForFile = true;
		}

		boolean successfullyDeleted = false;
		boolean deleteMarkerAlreadyCreated = false;

		// Only files directly in the directory are deleted; if any of them fails, the directory is
		// scheduled for deletion on exit and one file named "delete-marker" is written into it,
		// which insertInitialResultFolders and recursivelyInsertFileStructureIntoTree act on at
		// the next start.
		if (f.exists() && f.isDirectory()) {
			File[] files = f.listFiles();

			if (files != null) {
				// Only the files directly within the directory are deleted, subdirectories are not handled.

				for (i = 0; i < files.length; i++) {
					// Deletion may fail, e.g. if the file is still opened by another viewer.
					// In that case the deletion is deferred and a delete marker is left.
					successfullyDeleted = files[i].delete();
					if (!successfullyDeleted) {
						f.deleteOnExit();
						if (!deleteMarkerAlreadyCreated) {
							deleteMarkerAlreadyCreated = true;
							File deleteMarker = new File(f.getAbsolutePath() + File.separator + "delete-marker");
							try {
								deleteMarker.createNewFile();
							} catch (IOException e) {
								if (TraceRouter.isTraceActive(
									TraceRouter.BPA,
									TraceRouter.ERROR)
									&& deleteMarker != null) {
									TraceRouter.println(
										TraceRouter.BPA,
										TraceRouter.ERROR,
										"failed to create deletemarker " + deleteMarker.getAbsolutePath());
								}
							}
						}
					}
				}
			}
		}

		// Deletes the directory (which succeeds only once it is empty) or the plain file.
		if (f.exists()) {
			f.delete();
		}

		if (f.exists() && f.isFile()) {
			// Deletion may fail, e.g. if the file is still opened by another viewer.
			// In that case the deletion is deferred and a delete marker is left.
			successfullyDeleted = f.delete();

			if (!successfullyDeleted) {
				f.deleteOnExit();
				File deleteMarkerForSpecificFile = new File(f.getAbsolutePath() + "." + "delete-marker");
				try {
					deleteMarkerForSpecificFile.createNewFile();
				} catch (IOException e) {
					if (TraceRouter.isTraceActive(
						TraceRouter.BPA,
						TraceRouter.ERROR)
						&& deleteMarkerForSpecificFile != null) {
						TraceRouter.println(
							TraceRouter.BPA,
							TraceRouter.ERROR,
							"failed to create deletemarker for specific file" + deleteMarkerForSpecificFile.getAbsolutePath());
					}
				}
			}
		}

		// Removes either the node itself or only its children; children are removed from last to
		// first so the remaining indexes stay valid.
		if (node != null) {
			if (removeMainNode || deleteNodeForFile) {
				mTreeModel.removeNodeFromParent(node);
			} else {
				int count = node.getChildCount();
				DefaultMutableTreeNode temp = null;

				for (i = count - 1; i >= 0; i--) {
					temp = (DefaultMutableTreeNode) node.getChildAt(i);
					if (temp != null) {
						mTreeModel.removeNodeFromParent(temp);
					}
				}
			}
		}
	}

	/**
	 * @see java.awt.Window#dispose
	 */
	public void dispose() {

		if (mParser != null) {
			mParser.clearData();
			mParser = null;
		}

		// Standalone mode asks before closing; choosing No or closing the dialog keeps the frame
		// open.
		if (!mPlugin) {
			Object[] options =
				{
					resNLSB1.getString("Yes"),
					resNLSB1.getString("No"),
			};
			int n =
				JOptionPane.showOptionDialog(
					this,
					resNLSB1.getString("Do_you_want_to_exit_DB2_Bu"),
					"BPA Message",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE,
					null,
					options,
					options[0]);

			if (n == JOptionPane.NO_OPTION || n == JOptionPane.CLOSED_OPTION) {
				return; // Do not destroy BPA!
			}
		}

		// Only positive values are stored, so a frame that is not laid out, or a window at x <= 0,
		// does not overwrite the saved layout that setSizeAndLocation and initialize read back.
		if (mSplit != null && mSplit.getDividerLocation() > 0)
			PersistenceHandler.setPersistentObject(
				"BPA.MAIN",
				"GUI.SPLITPANEDIVIDER",
				Integer.toString(mSplit.getDividerLocation()));

		if (getWidth() > 0)
			PersistenceHandler.setPersistentObject(
				"BPA",
				"MAINFRAME.SIZE.WIDTH",
				Integer.toString(getWidth()));

		if (getHeight() > 0)
			PersistenceHandler.setPersistentObject(
				"BPA",
				"MAINFRAME.SIZE.HEIGHT",
				Integer.toString(getHeight()));

		if (getLocation() != null && getLocation().getX() > 0)
			PersistenceHandler.setPersistentObject(
				"BPA",
				"MAINFRAME.LOCATION",
				getLocation());

		super.dispose();
		// Standalone, closing the frame ends the whole process; in plugin mode the host
		// application keeps running.
		if (!mPlugin) {
			System.exit(0);
		}
	}

	public boolean equalsUnique() {
		return true;
	}
	public boolean equalsUnique(Object compare) {
		return true;
	}

	/**
	 * Takes the begin and end timestamps of the first system record and shows them as from / to information within the
	 * toolbar.
	 *
	 * @param rowsOfDataForRecordType TreeMap of the records of a given type.
	 */
	private void fillStartEndFields(TreeMap rowsOfDataForRecordType) {
		// Only the first record is read, and it must be a system record; any other type leaves the
		// labels unchanged.
		Collection allRows = rowsOfDataForRecordType.values();

		if (allRows.isEmpty()) {
			return;
		}

		Iterator iterator = allRows.iterator();
		DB2System systemRecord = null;
		Object object = null;

		String temp = null;
		int index = 0;

		if (iterator.hasNext()) {
			object = iterator.next();

			if (!(object instanceof DB2System)) {
				return;
			}
			systemRecord = (DB2System) object;

			temp = systemRecord.begin_rec_tstamp;
			// Cuts the text at the last dot to drop fractional seconds; for example
			// "10.15.30.123456" becomes "10.15.30", and a text without a dot, or with a dot only
			// at index 0, is kept whole.
			index = temp.lastIndexOf('.');

			if (index > 0) {
				temp = temp.substring(0, index);
			}

			mLabelsForToolBar[LABEL_FROM].setText(temp);
			mLabelsForToolBar[LABEL_FROM].setToolTipText(resNLSB1.getString("Data_collection_start___") + temp);

			temp = systemRecord.end_rec_tstamp;
			index = temp.lastIndexOf('.');

			if (index > 0) {
				temp = temp.substring(0, index);
			}

			mLabelsForToolBar[LABEL_TO].setText(temp);
			mLabelsForToolBar[LABEL_TO].setToolTipText(resNLSB1.getString("Data_collection_end___") + temp);
		}
	}

	/**
	 * Fills a tree with the records according to the specified rows of data found within the specified column name.
	 *
	 * @param rowsOfDataForRecordType A tree map with the records of a given type.
	 * @param folder The root folder to insert the Tree with.
	 * @param entryTagName The tag name which is used to identify what kind/type of data is expected to be available within this folder.
	 * @param keyColumnNameForSeperateFolders Name of the key column.
	 * @param iconID the icon to use.
	 * @param helpIDForSeparateFolders the help ID to use.
	 */
	private void fillTree(
		TreeMap rowsOfDataForRecordType,
		DefaultMutableTreeNode folder,
		String entryTagName,
		String keyColumnNameForSeperateFolders,
		int iconID,
		String helpIDForSeparateFolders) {

		// A missing record table is silently skipped.
		if (rowsOfDataForRecordType == null) {
			return;
		}

		Object object = null;
		DB2Record record = null;
		Object data = null;

		Collection allRows = rowsOfDataForRecordType.values();
		Iterator iterator = allRows.iterator();
		Element startingPoint = null;
		// The first element named after the mode serves as template for every record's subtree.
		ListIterator listBPn = mRootXml.getElementsByTagName(entryTagName);

		if (listBPn.hasNext()) {
			startingPoint = (Element) listBPn.next();
		}

		while (iterator.hasNext()) {
			object = iterator.next();
			// Rows that are not records are skipped.
			if (!(object instanceof DB2Record)) {
				continue;
			}
			record = (DB2Record) object;
			// With a key column, each record gets its own folder named by that column's value, for
			// example one folder per bufferpool_id, and records without the value get no folder;
			// without a key column every record's subtree is appended directly to the folder.
			if (keyColumnNameForSeperateFolders != null) {
				data = record.get(keyColumnNameForSeperateFolders);
				if (data != null) {
					DefaultMutableTreeNode element =
						new DefaultMutableTreeNode(
							new Node(
								data.toString(),
								"",
								iconID,
								helpIDForSeparateFolders));
					mTreeModel.insertNodeInto(
						element,
						folder,
						folder.getChildCount());
					insertSubTree(
						data.toString(),
						startingPoint,
						element,
						entryTagName,
						record);
				}
			} else {
				insertSubTree(null, startingPoint, folder, entryTagName, record);
			}
		}
	}

	/**
	 * The finalizer that is executed upon garbage collection.
	 *
	 * @see java.lang.Object#finalize
	 */
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Generates a report tab with a new frame with a barchart.
	 *
	 * @param nodeInfo The node with attributes specified for the currently opened frame.
	 * @param parentID The identifier from all nodes with informations for creation of barchart graphics.
	 * @param chartDefinition Definition of the bar chart that contains parameters (description legend, colors, ...).
	 */
	public void generateFrameWithBarChart(
		Node nodeInfo,
		String parentID,
		ChartDefinition chartDefinition) {
		// parentID is the Node's key value: a buffer pool id for BPn leaves or the text "BPComp";
		// no linked rows means nothing is opened.
		Object objVector = mParser.getLinkedObjects(parentID);

		if (objVector == null) {
			return;
		}

		ArrayList v = null;
		DoubleAndIndex doubleAndIndex = null;

		// BPComp charts read table 0 of the parser, whose rows carry bufferpool_id; all others
		// read table 1, whose rows carry pageset_qual.
		int index = parentID.equalsIgnoreCase(NODE_TYPE_BPComp) ? 0 : 1;
		Vector columnNames = null;
		Vector legendNames = chartDefinition.getLegendNames();
		Vector colors = chartDefinition.getColors();
		int iColor = 0;

		// Scratch vectors are reused between calls and emptied first, so one call's snapshots
		// never mix with another's.
		if (mAllSnapshots == null) {
			mAllSnapshots = new Vector();
			mAllSnapshots.ensureCapacity(10000);
		} else {
			mAllSnapshots.removeAllElements();
		}
		if (mAllSums == null) {
			mAllSums = new Vector();
			mAllSums.ensureCapacity(10000);
		} else {
			mAllSums.removeAllElements();
		}

		DataViewConfiguration conf = new DataViewConfiguration();
		DataViewConfiguration.ViewElement ve = null;

		conf.setDisplayType(0);
		String name =
			nodeInfo.getDisplayPath() + nodeInfo.toString();
		if (nodeInfo.getLocation() != null) {
			name += " [" + nodeInfo.getLocation().toString() + "]";
		}

		conf.setName(name);

		conf.setChartType(nodeInfo.getChartType());
		conf.setSelected(90);
		conf.setShowGrid(false);
		conf.setShowRuler(false);
		conf.setShowScale(true);
		conf.setShowTotals(true);
		conf.getThreshold().setType(22);

		// One view element per legend name; a negative color index keeps the configuration's
		// default color.
		for (int i = 0; i < legendNames.size(); i++) {
			ve = conf.addViewElement();
			ve.setTexture(72);
			ve.setName(legendNames.elementAt(i).toString());
			if (colors != null) {
				iColor = ((Integer) colors.elementAt(i)).intValue();
				if (iColor >= 0) {
					ve.setColor(iColor);
				}
			}
			ve.setVisible(true);
		}

		DataViewInternalFrame frame = new DataViewInternalFrame(conf);

		// The help ID is taken from the data view name
		frame.getDataView().setName(nodeInfo.getHelpID());

		if (nodeInfo.getScrollLabel() != null && nodeInfo.getScrollLabel().length() > 0) {
			frame.getDataView().setScrollLabel(nodeInfo.getScrollLabel());
		}

		DataSnapshot snapshot = null;
		HashMap forDataSnapshot = new HashMap();
		String columnName = null;
		String legendName = null;
		int bpNumber = 0;
		Iterator iterator = null;
		Object object = null;

		frame.setIconifiable(true);
		frame.setMaximizable(true);
		frame.setResizable(true);
		frame.setClosable(true);
		frame.setTitle(
			nodeInfo.getDisplayPath() + nodeInfo.toString());
		frame.setName(name);
		frame.setFrameIcon(BpaIcons.getInstance().getIcon(5));

		v = (ArrayList) objVector;
		String forUsageString = null;
		double di = 0;
		Double insert = new Double(0);

		columnNames = chartDefinition.getColumnNames();
		legendNames = chartDefinition.getLegendNames();
		int size = v.size();
		// One snapshot per linked row, keyed by legend name; rows the parser cannot return are
		// skipped.
		for (int i = 0; i < size; i++) {
			snapshot = new DataSnapshot();
			bpNumber = ((Integer) v.get(i)).intValue();
			DB2Record h = mParser.getRecord(index, bpNumber);
			if (h != null) {
				forDataSnapshot = new HashMap();
				for (int j = 0; j < columnNames.size(); j++) {
					legendName = (String) legendNames.elementAt(j);
					columnName = (String) columnNames.elementAt(j);
					object = h.get(NLSUtilities.toLowerCase(columnName));
					if (object != null) {
						forDataSnapshot.put(legendName, object);
					}
				}

				// The snapshot label is the page set qualifier for object rows and the buffer pool
				// id for buffer pool rows, or "?" when absent.
				object = h.get((index == 1) ? "pageset_qual" : "bufferpool_id");
				if (object != null) {
					forUsageString = object.toString();
				} else {
					forUsageString = "?";
				}
				// A 27-character name whose last character is '\377' is cut to its first 26
				// characters.
				if (forUsageString.length() == 27 && forUsageString.charAt(26) == '\377') {
					forUsageString = forUsageString.substring(0, 26);
				}

				// Labels longer than 8 characters are split into two lines after the eighth; for
				// example "DBNAME01TSNAME01" becomes "DBNAME01" and "TSNAME01".
				if (forUsageString.length() > 8) {
					forUsageString =
						forUsageString.substring(0, 8)
							+ "\n"
							+ forUsageString.substring(8, forUsageString.length());
				}

				snapshot.setData(forDataSnapshot);
				snapshot.setTimeObject(forUsageString.trim());
				mAllSnapshots.add(snapshot);
			}
		}

		di = 0D;
		insert = new Double(0D);
		// Adds every Double and Integer value of a snapshot; only snapshots with a sum above zero
		// become candidates, each remembered with its index.
		for (int i = 0; i < mAllSnapshots.size(); i++) {
			snapshot = (DataSnapshot) mAllSnapshots.elementAt(i);
			forDataSnapshot = snapshot.getData();
			Collection s = forDataSnapshot.values();
			iterator = s.iterator();
			di = 0;
			while (iterator.hasNext()) {
				object = iterator.next();
				if (object instanceof Double) {
					di = di + ((Double) object).doubleValue();
				} else if (object instanceof Integer) {
					di = di + ((Integer) object).intValue();
				}
			}
			if (di > 0) {
				insert = new Double(di);
				doubleAndIndex = new DoubleAndIndex(insert, i);
				mAllSums.add(doubleAndIndex);
			}
		}

		index = 0;

		// No bars to show the user because of all values being zero.
		if (mAllSums.size() == 0) {
			Utility.getMessageBox().showMessageBox(5017, MessageBox.ICON_INFORMATION);
			return;
		}

		// Descending Sort
		for (int i = 0; i < mAllSums.size(); i++) {
			// Exchange sort: after pass i the largest remaining sum sits at position i, so equal
			// sums may change their relative order.
			for (int j = i + 1; j < mAllSums.size(); j++) {
				DoubleAndIndex src = (DoubleAndIndex) mAllSums.elementAt(i);
				DoubleAndIndex trg = (DoubleAndIndex) mAllSums.elementAt(j);
				if (src.getDouble().doubleValue() < trg.getDouble().doubleValue()) {
					DoubleAndIndex temp = new DoubleAndIndex(src.getDouble(), src.getIndex());
					mAllSums.set(i, trg);
					mAllSums.set(j, temp);
				}
			}
		}

		int maximum;
		// At most the 100 largest sums become bars, largest first; the threshold is the integer
		// part of the largest sum, at least 1. For example sums 12.7 and 5.0 give threshold 12 and
		// two bars.
		for (int i = 0; i < mAllSums.size() && i < 100; i++) {
			DoubleAndIndex src = (DoubleAndIndex) mAllSums.elementAt(i);

			// Set Max Value.
			if (i == 0) {
				maximum = src.getDouble().intValue();
				if (maximum <= 0) {
					maximum = 1;
				}
				conf.getThreshold().setValue(maximum);
			}

			index = src.getIndex();
			frame.addSnapshotData((DataSnapshot) mAllSnapshots.elementAt(index));
		}

		// The frame is only added when at least one bar exists; the empty case returned above with
		// message 5017.
		confirmFrameAdded(frame);
	}

	/**
	 * Displays the HTML content found at the given location.
	 */
	private void generateFrameWithHtmlContent(Node node, URL location) {
		// Uses the copied-file display rather than opening at the original location.
		generateFrameWithHtmlContent(node, location, false);

	}

	/**
	 * Displays the HTML content found at the given location.
	 * @param node the XML node.
	 * @param location the location.
	 * @param originalLocation true if openining needed at original file location.
	 */
	private void generateFrameWithHtmlContent(Node node, URL location, boolean originalLocation) {
		int i = 0;

		Vector fileNames = new Vector();
		Vector fileDescriptions = new Vector();

		if (location == null) {
			return;
		}

		File f = new File(location.getFile());
		if (!f.exists()) {
			Utility.showError(5007, new Object[] { location.getFile()});
			return;
		}

		// A plain file is either opened where it lies or shown with the text report headline; no
		// meta file is needed.
		if (f.isFile()) {

			if (originalLocation) {
				HTMLView.displayFileAtOriginalLocation(f);
			} else {
				fileNames.add(f);
				fileDescriptions.add(BpaNlsKeys.getString(115));
				HTMLView.displayFiles(fileNames, fileDescriptions, node.getHeadline());
			}

			return;
		}

		boolean found = false;
		boolean indexFileAlreadyAvailable = false;

		File[] listOfFiles = f.listFiles();
		File meta = null;
		File indexFile = null;

		// The scan stops at the first index.html, which is then shown directly; a .meta file found
		// before it is ignored.
		for (i = 0; (i < listOfFiles.length) && !indexFileAlreadyAvailable; i++) {

			if (!listOfFiles[i].isDirectory()) {
				if (listOfFiles[i].toString().endsWith(".meta")) {
					found = true;
					meta = listOfFiles[i];
				}

				if (listOfFiles[i].getName().equalsIgnoreCase("index.html")) {
					indexFileAlreadyAvailable = true;
					indexFile = listOfFiles[i];
				}

			}
		}

		if (indexFileAlreadyAvailable) {
			HTMLView.displayFileAtOriginalLocation(indexFile);
			return;
		}

		if (!found) {
			Utility.showError(resNLSB1.getString("Meta_information_file_not_"));
			return;
		}

		// The meta file is a properties file of pairs File1/Description1, File2/Description2 and
		// so on.
		Properties p = new Properties();

		try {
			FileInputStream in = new FileInputStream(meta);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			Utility.showError(resNLSB1.getString("Meta_information_file_not_1"));
			return;
		} catch (IOException e) {
			Utility.showError(resNLSB1.getString("IOException_while_openenin") + e.toString());
			return;
		}

		File file = null;
		Object objFile = null;
		Object objDescription = null;
		String fileName = null;
		String description = null;
		// The pair count is half the number of keys; for example 6 keys give entries 1 to 3, and
		// entries missing either key are skipped.
		int numberOfEntries = p.keySet().size() / 2;
		int added = 0;

		for (i = 1; i <= numberOfEntries; i++) {

			objFile = p.getProperty("File" + i);
			objDescription = p.getProperty("Description" + i);

			if (objFile == null || objDescription == null) {
				continue;
			}

			fileName = objFile.toString();
			description = objDescription.toString();
			file = new File(fileName);

			// Before the first existing file is added, an index.html next to it is deleted; its
			// path is then passed to HTMLView.displayFiles together with the file list.
			if (file.exists()) {
				if (added == 0) {
					indexFile = new File(file.getParent() + File.separator + "index.html");
					if (indexFile.exists()) {
						indexFile.delete();
					}
				}
				fileNames.add(file);
				fileDescriptions.add(description);
				added++;
			}
		}

		// Display files, do not generate
		if (added > 0)
			HTMLView.displayFiles(fileNames, fileDescriptions, node.getHeadline(), true, indexFile);
		else
			Utility.showError(resNLSB1.getString("No_files_to_display."));
	}

	/**
	 * Generates a report tab with a new frame containing a piechart.
	 *
	 * @param name The name of the window to be opened.
	 * @param nodeInfo The node holding the data to show.
	 * @param chartDefinition Definition of the Pie Chart to generate.
	*/
	private void generateFrameWithPieChart(String name, Node nodeInfo, ChartDefinition chartDefinition) {
		// Without a definition there are no legend names to build view elements from.
		if (chartDefinition == null) {
			Utility.showError("No chart Definition found.");
			return;
		}

		DataViewConfiguration conf = new DataViewConfiguration();

		DataViewConfiguration.ViewElement ve = null;

		conf.setDisplayType(5);

		conf.setName(nodeInfo.toString());

		conf.setChartType(nodeInfo.getChartType());
		conf.setSelected(90);
		conf.setShowGrid(false);
		conf.setShowRuler(false);
		conf.setShowScale(false);
		conf.setShowTotals(true);

		// The node's data is copied into a new map so the snapshot does not share the Node's map.
		HashMap map = nodeInfo.getData();
		HashMap hash = new HashMap();
		hash.putAll(map);

		int i = 0;
		Vector legendNames = chartDefinition.getLegendNames();
		Vector colors = chartDefinition.getColors();
		int iColor = 0;

		for (i = 0; i < legendNames.size(); i++) {
			ve = conf.addViewElement();
			ve.setTexture(72);
			ve.setName(legendNames.elementAt(i).toString());
			if (colors != null) {
				iColor = ((Integer) colors.elementAt(i)).intValue();
				if (iColor >= 0) {
					ve.setColor(iColor);
				}
			}
			ve.setVisible(true);
		}

		// A pie chart shows one snapshot labelled with the localized "Values" text.
		DataSnapshot snapshot = new DataSnapshot();
		snapshot.setData(hash);
		snapshot.setTimeObject(new String(resNLSB1.getString("Values")));

		DataViewInternalFrame frame = new DataViewInternalFrame(conf);

		// The help ID is taken from the data view name
		frame.getDataView().setName(nodeInfo.getHelpID());

		frame.setIconifiable(true);
		frame.setMaximizable(true);
		frame.setResizable(true);
		frame.setClosable(true);
		frame.setTitle(name);
		frame.setName(name);
		frame.setFrameIcon(
			BpaIcons.getInstance().getIcon(5));
		frame.addSnapshotData(snapshot);
		confirmFrameAdded(frame);
	}

	/**
	 * Generates a simple table out of a node of a given type containing name value pairs.
	 *
	 * @param name The name to be given to the table.
	 * @param nodeInfo The node that contains the information to be parsed.
	 */
	private void generateNameValueTable(String name, Node nodeInfo) {
		HashMap data = nodeInfo.getData();

		LayoutEngine layoutEngine = new LayoutEngine(mKeyListenerForInternalFrames, null);

		// The first version argument is Integer.MAX_VALUE and the second is the version read from
		// the last parsed report file (-1 before any parse).
		layoutEngine.setVersion(Integer.MAX_VALUE, mDb2VersionForReporting);

		Element e = nodeInfo.getReferenceToXmlDefinition();
		Element page = null;
		Component[] components = (Component[])null;
		Component component = null;

		JPanel panel = null;
		JScrollPane scrollPane = null;
		Object value = null;

		if (e == null) {
			Utility.showError(
				resNLSB1.getString("No_Xml_Definition_found_fo") + nodeInfo.toString());
			return;
		}

		// Each PMPage of the leaf's XML definition is laid out in turn; counters whose component
		// name matches a key in the node's data (the column names that calculateHashmap used for
		// tables) get that value.
		ListIterator pages = e.getElementsByTagName("PMPage");
		int count = 0;

		while (pages.hasNext()) {
			page = (Element) pages.next();
			try {
				// A layout failure aborts without opening any frame.
				scrollPane = (JScrollPane) layoutEngine.layoutNode(page);
			} catch (PMInternalException exp) {
				exp.printStackTrace();
				return;
			}

			panel = (JPanel) scrollPane.getViewport().getView();

			components = panel.getComponents();

			for (int i = 0; i < components.length; i++) {
				component = components[i];
				if (component instanceof CounterValue) {
					count++;
					value = data.get(component.getName());
					if (value != null) {
						((CounterValue) component).setData(value.toString());
					}
				}
			}
		}

		// The frame shows the scroll pane of the last page that was laid out.
		JInternalFrame frame = new JInternalFrame(name, true, true, true, true);

		frame.getContentPane().addKeyListener(mKeyListenerForInternalFrames);

		// The help ID is taken from the content pane name
		frame.getContentPane().setName(nodeInfo.getHelpID());

		frame.setLocation(
			(mCountFrame % 8) * mOffsetX + (mCountFrame / 8) * mOffsetX,
			(mCountFrame % 8) * mOffsetY);

		frame.setName(name);

		frame.setFrameIcon(BpaIcons.getInstance().getIcon(nodeInfo.getIconType()));

		// Frame size is the panel's preferred size plus 10 percent, truncated; for example 400 x
		// 300 gives 440 x 330.
		Dimension d = panel.getPreferredSize();
		int width = (int) d.getWidth() + (int) (d.getWidth() * 0.1);
		int height = (int) d.getHeight() + (int) (d.getHeight() * 0.1);

		frame.setSize(width, height);

		scrollPane.addMouseListener(mMouseListenerForDataviews);
		frame.getContentPane().add(scrollPane);

		confirmFrameAdded(frame);
	}

	/**
	 * Creates an internal frame containing already generated graphics provided as JScrollPane object.
	 *
	 * @param scrollPane The scroll pane holding the graphics.
	 * @param name The name to be set for the internal frame.
	 * @param nodeInfo The Node object holding information about the graphic to be used.
	 * @return The internal frame or <code>null</code> if it failed.
	 */
	JInternalFrame createFrameForScrollPane(JScrollPane scrollPane, String name, Node nodeInfo) {
		// Placed with the same cascade formula as confirmFrameAdded, which then moves it to the
		// final position.
		JInternalFrame frame = new JInternalFrame(name, true, true, true, true);

		frame.getContentPane().addKeyListener(mKeyListenerForInternalFrames);

		// The help ID is taken from the content pane name
		frame.getContentPane().setName(nodeInfo.getHelpID());

		frame.setLocation(
			(mCountFrame % 8) * mOffsetX + (mCountFrame / 8) * mOffsetX,
			(mCountFrame % 8) * mOffsetY);

		frame.setName(name);
		frame.setFrameIcon(BpaIcons.getInstance().getIcon(nodeInfo.getIconType()));

		// Adjust the dimension of the internal frame to the preferred size of the content
		JPanel panel = (JPanel) scrollPane.getViewport().getView();
		// Without a panel the method returns null, and confirmFrameAdded reports that nothing
		// could be shown.
		if (panel != null) {
			Dimension d = panel.getPreferredSize();
			int width = (int) d.getWidth() + (int) (d.getWidth() * 0.1);
			int height = (int) d.getHeight() + (int) (d.getHeight() * 0.1);
	
			frame.setSize(width, height);
	
			scrollPane.addMouseListener(mMouseListenerForDataviews);
			frame.getContentPane().add(scrollPane);
	
			return frame;
		}

		return null;
	}

	/**
	 * Shows the popup menu for the DataView.
	 *
	 * @param me The mousevent.
	 */
	private void generatePopupMenueForDataview(MouseEvent me) {
		// The four popup helpers store the event first, because the popup action listener ignores
		// commands while no event was recorded.
		mLastMouseEvent = me;
		mPopUpDataview.show(me.getComponent(), me.getX(), me.getY());
	}

	/**
	 * Generates the sensitive mouse menue for opened html + xml documents.
	 * @param me
	 */
	private void generatePopupMenueForHtmlXmlContent(MouseEvent me) {
		mLastMouseEvent = me;
		mPopUp.show(me.getComponent(), me.getX(), me.getY());
	}

	/**
	 * Generates the mouse sensitive menue for opened tables + barcharts + piecharts.
	 * @param me The mousevent.
	 */
	private void generatePopupMenueForReportingContent(MouseEvent me) {
		mLastMouseEvent = me;
		mPopUpReporting.show(me.getComponent(), me.getX(), me.getY());
	}

	/**
	 * Menu to handle the result access within tree.
	 * @param me The mousevent.
	 */
	private void generatePopupMenueForResultsNode(MouseEvent me) {
		mLastMouseEvent = me;
		mPopUpResults.show(me.getComponent(), me.getX(), me.getY());
	}

	/**
	 * Derives an explanation from the last two digits of the first number within the filename.
	 */
	public String getFilenameSemantics(String fileName) {
		// Collects the first run of digits in the file name and reads its last two digits. For
		// example "F12345X" gives "12345" and then 45, which is below 50, so "General , " plus
		// chart type 4; "F57" gives "BP7 ," plus chart type 5.
		String result = "";
		String explanation = "";
		int number = 0;

		boolean append = true;
		boolean found = false;

		for (int i = 0; i < fileName.length() && append; i++) {
			if (fileName.charAt(i) >= '0' && fileName.charAt(i) <= '9') {
				result += fileName.substring(i, i + 1);
				found = true;
			} else {
				if (found) {
					append = false;
				}
			}
		}

		// Names with fewer than two leading-run digits give an empty text.
		if (result.length() >= 2) {
			result = result.substring(result.length() - 2, result.length());
			number = Integer.parseInt(result);

			if (number < 50) {
				explanation += "General , ";
			} else {
				explanation += ("BP" + (number % 10) + " ,");
			}

			explanation += (resNLSB1.getString("_Charttype_") + (number / 10));
		}

		return explanation;
	}

	public String getHelpID() {
		// The name is the trimmed title set in initialize, so it serves as both help ID and
		// persistency key.
		return getName();
	}

	public String getPersistencyKey() {
		return getName();
	}

	public CommonISPrintPanels getPrintablePanels() {
		return null;
	}

	/**
	 * Returns the BPAN document root object.
	 */
	public Root getRootXml() {
		return mRootXml;
	}

	/**
	 * Gets the temporary directory for the current user (currently within the db2pm directory in the user home directory).
	 *
	 * @return The file representing the temporary directory of the current user.
	 */
	private File getTemporaryUserDirectory() {
		// The folder is <user home>/<db2pm.path>/temp; it is created with mkdir, so only the last
		// level is made.
		String db2pmPath = System.getProperty("db2pm.path");
		String fileSep = CONST_SYSOVW.FILESEPARATOR;

		File temporaryUserDirectory =
			new File(CONST_SYSOVW.USER_PATH + fileSep + db2pmPath + fileSep + "temp");

		if (!temporaryUserDirectory.exists()) {
			temporaryUserDirectory.mkdir();
		}

		return temporaryUserDirectory;
	}

	/**
	 * Retrieves and returns the JToolBar within the main component.
	 *
	 * @return XMLToolBar the toolbar to retrieve.
	 */
	protected XMLToolBar getXMLToolBar() {
		// Looks only one level deep: in panels directly inside the content pane; null if no
		// toolbar is found there.
		Component[] all = getContentPane().getComponents();

		for (int i = 0; i < all.length; i++) {
			if (all[i] instanceof JPanel) {
				Component[] withinToolBar = ((JPanel) all[i]).getComponents();
				for (int j = 0; j < withinToolBar.length; j++) {
					if (withinToolBar[j] instanceof XMLToolBar) {
						return (XMLToolBar) withinToolBar[j];
					}
				}
			}
		}

		return null;
	}

	private void initDebugProperties() {
		String debugProperty = System.getProperty("BPADEBUG");
		if (debugProperty != null) {
			mDebug = debugProperty.equalsIgnoreCase("true");
		}
	}

	public void initialize() {

		// Standalone, db2pm.prop in the working directory is layered over the system properties;
		// if it cannot be read, a message is shown and the process ends.
		if (!isRunningWithinPE()) {
			Properties prop = new Properties(System.getProperties());
			try {
				FileInputStream propIn = new FileInputStream(
				"db2pm.prop");
				try {
					prop.load(propIn);
				} finally {
					propIn.close();
				}
			} catch (java.io.IOException ioexc) {
				MessageBox msgBoxMain = new MessageBox();
				msgBoxMain.setThreadLess(true); //we do this here, as the properties to decide this are not yet initiallized!
				StringBuffer msg = new StringBuffer();
				msg.append(ioexc.getLocalizedMessage());
				String optMsg = StartupExceptionHandler.getOptionalMessage(ioexc);
				if (optMsg != null) {
					msg.append("\n");
					msg.append(ClientUtility.cleanHTMLString(optMsg));
				}
				msgBoxMain.showMessageBox(msg.toString());
				System.exit(0);
			}
			// The loaded properties replace the system properties, so later System.getProperty
			// calls (db2pm.path, runMode, BPADEBUG) see the file's values.
			System.setProperties(prop);
			JavaHelp.initializeHelp();
		}

		// The UWO flag must be known before the menu, toolbar, tree and help IDs are chosen below.
		initUwoProperty();

		// Paths must be set before initTree, which may create the UWO report folders from them.
		initializeProperties();
		initializeTitle();

		initDebugProperties();
		// The run mode must be known before the look and feel, the property loading and the splash
		// screen, which all depend on mPlugin.
		initRunMode();

		getAllFrames();

		setUIManager();
		HelpFrame.getInstance().setIcon(BpaIcons.getInstance().getIcon(6));

		if (!mPlugin)
			Utility.instance().loadProperties();

		if (!mPlugin) // mPlugin is only true if "runMode" is "plugin"
			showSplashScreen(0);

		// The trimmed title becomes the component name, which getHelpID and getPersistencyKey
		// return.
		setName(getTitle().trim());

		setIcon();
		setSizeAndLocation();
		setStatusLineVisible(false);

		// Popup menus and shared listeners must exist before the tree and any frame are created,
		// since both refer to them.
		initPopupMenus();
		initKeyListenerForInternalFrames();
		initMouseListenerForDataviews();

		// The window listener added below calls dispose, so closing always goes through its
		// confirmation.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		try {
			// Without the definition no menu, toolbar or tree is built and initialize stops here.
			mRootXml = XMLHandler.load("bpan");
		} catch (Throwable e) {
			Utility.getMessageBox().showMessageBox(e.getMessage() + "bpan");
			return;
		}

		// A missing version (-1) or a version below the required minimum only shows a warning;
		// startup continues.
		int bpanVersion = Utility.extractBpaXmlVersion(mRootXml);

		if (bpanVersion == -1) {
			Utility.getMessageBox().showMessageBox("Error in correct product composition. bpan.xml is too old (no version available).");

		} else if (bpanVersion < 20030714) {
			Utility.getMessageBox().showMessageBox("bpan.xml has version " + bpanVersion + " and is therefore too old. The required version is " + 20030714 + ". This is probably related to problems in translation process.");
		}

		// The menu bar and toolbar come from the first element of that tag inside the "uwo" or
		// "zos" element.
		buildMenu(
			Utility.instance().getFirstElementWithinOtherElement(
				"MenuBar",
				mUwoSystem ? "uwo" : "zos",
				mRootXml));

		setToolBarVisible(
			buildToolBar(
				Utility.instance().getFirstElementWithinOtherElement(
					"ToolBar",
					mUwoSystem ? "uwo" : "zos",
					mRootXml)));

		if (!mUwoSystem) {
			addFurtherToolBarComponents();
		}

		// initTree replaces this tree with one built on the new model; this instance is not used
		// afterwards.
		mTree = new BpaTree();
		initTree();
		mPaneForTree = new JScrollPane(mTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mDesktopForDataviews = new ScrolledDesktopPane();
		mDesktopForDataviews.setRequestFocusEnabled(true);
		mDesktopForDataviews.addFocusListener(getFocusHandler());
		mDesktopForDataviews.getAccessibleContext().setAccessibleName("Buffer Pool Analyzer Backing Window");
		mDesktopForDataviews.getAccessibleContext().setAccessibleDescription("Buffer Pool Analyzer backing window to hold the reports");

		Color color = UIManager.getColor("controlShadow");
		mDesktopForDataviews.setBackground((color != null) ? color : Color.lightGray);
		mDesktopForDataviews.setDoubleBuffered(true);

		mSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mPaneForTree, getPaneForScrolledDesktopPane());

		mSplit.setContinuousLayout(false);
		mTree.setNextFocusableComponent(getPaneForScrolledDesktopPane());

		// Divider defaults to 200 pixels unless a stored value parses as an integer.
		int idiv = 200;
		Object obj = PersistenceHandler.getPersistentObject("BPA.MAIN", "GUI.SPLITPANEDIVIDER");
		if (obj != null) {
			String dividerLocation =
				(String) PersistenceHandler.getPersistentObject("BPA.MAIN", "GUI.SPLITPANEDIVIDER");
			try {
				idiv = Integer.parseInt(dividerLocation);
			} catch (NumberFormatException e1) {
				TraceRouter.printCallStack(TraceRouter.BPA, TraceRouter.ERROR);
			}
		}
		mSplit.setDividerLocation(idiv);

		getContentPane().add(mSplit, "Center");

		this.addActionListener(this);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

		if (mStatus != null) {
			mStatus.setShowStatus(false);
		}

		// Selecting the root triggers valueChanged, which installs the root node's context menu.
		if (mTree != null && mTop != null && mTop.getPath() != null)
			mTree.getSelectionModel().setSelectionPath(new TreePath(mTop.getPath()));

		// Disable the toolbar items, if related functionality is needed as soon as the window is activated, this needs to be added.
		getXMLToolBar().setEnabled(false);
	}

	/**
	 * Initializes the static properties that can be extracted from the system's default settings.
	 */
	private void initializeProperties() {
		mUserPath = System.getProperty("user.home");
		mDb2pmPath = System.getProperty("db2pm.path");
		FILESEPARATOR = System.getProperty("file.separator");
	}

	/**
	 * Checks if the subsystem is UWO or not. Sets a boolean flag for further references within the tree.
	 */
	private void initUwoProperty() {
		if (getFrameKey() instanceof BpaFrameKey) {
			Subsystem subSystem = ((BpaFrameKey) getFrameKey()).getSubSystem();
			if (subSystem != null && subSystem.isUWO()) {
				mUwoSystem = true;
			}
		}
	}

	/**
	 * Inits the MouseListener to receive MouseEvents of dataViews.
	 */
	private void initMouseListenerForDataviews() {
		mMouseListenerForDataviews = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.getClickCount() == 1) {
					if (e.getModifiers() == MouseEvent.BUTTON1_MASK) {

						// Set a selected menu, when an event occurs but
						// the dataview is already activated
						super.mousePressed(e);
						setSelectedMenu(getMenu(SELECTED_OPEN_DATAVIEW_IN_BROWSER));
					}
				}

				// For popup menus
				if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
					BpaMainFrame.this.onDataviewPopupMenue(e);
				}
			}
		};
	}

	/**
	 * Inits the KeyListener to map to keystroke "F1" on dataviews and their panels.
	 */
	private void initKeyListenerForInternalFrames() {
		mKeyListenerForInternalFrames = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F1) {
					if (e.getSource() instanceof Component) {
						if (e.getSource() instanceof DataView) {
							if (((DataView) e.getSource()).getName() != null) {
								try {
									JavaHelp.getHelp(((DataView) e.getSource()).getName());
								} catch (Exception excp) {
									TraceRouter.printStackTrace(
										TraceRouter.FRAMEWORK,
										TraceRouter.DETAILED,
										excp);
								}
							} else {
								onHelp(mUwoSystem ? "main_window_bpa_mp": "main_window_of_buffer_pool_analyzer");
							}
						} else if (e.getSource() instanceof JPanel) {
							if (((JPanel) e.getSource()).getParent() != null) {
								if (((JPanel) e.getSource()).getParent().getClass().toString().indexOf(
									"PageLayout")
									>= 0) {
									try {
										JavaHelp.getHelp(
											Utility.transformPageName(((JPanel) e.getSource()).getName(), Utility.FUNCTION_ID_REP));
									} catch (Exception excp) {
										TraceRouter.printStackTrace(
											TraceRouter.FRAMEWORK,
											TraceRouter.DETAILED,
											excp);
									}
								} else {
									onHelp(mUwoSystem ? "main_window_bpa_mp": "main_window_of_buffer_pool_analyzer");
								}
							} else {
								onHelp(mUwoSystem ? "main_window_bpa_mp": "main_window_of_buffer_pool_analyzer");
							}
						}

						else {
							try {
								JavaHelp.getHelp(
									"bpa-rep-"
										+ ((Component) e.getSource()).getName());
							} catch (Exception excp) {
								TraceRouter.printStackTrace(
									TraceRouter.FRAMEWORK,
									TraceRouter.DETAILED,
									excp);
							}
						}
					}

					return;
				} else {
					super.keyPressed(e);
					return;
				}
			}
		};
	}

	/**
	 * Handles popup commands.
	 *
	 * @return <code>true</code> if the command was handled.
	 */
	private boolean handlePopupOrSelectedCommand(String command) {
		if (command.equalsIgnoreCase("Report.Open") || command.equalsIgnoreCase("ReportingPart.Open")) {

			if (mTree.isExpanded(mTree.getLeadSelectionPath())) {
				mTree.collapsePath(mTree.getLeadSelectionPath());
				getMenu(3).getMenuItem("Report.open").setText(resNLSB1.getString("Open"));
				setSelectedMenu(getMenu(3));
			} else {
				onTreeNodeDoubleClicked(mTree.getLeadSelectionPath());
			}

			return true;

		} else if (
			command.equalsIgnoreCase("Report.Delete")
				|| command.equalsIgnoreCase("Report.Delete.All")) {

			onTreeNodeDelete(mTree.getLeadSelectionPath());

			return true;

		} else if (command.equalsIgnoreCase("dataview.browser")) {

			onOpenDataViewInBrowser();

			return true;
		}

		return false;
	}

	/**
	 * Initializes the popup handlers of the menus for the main frame.
	 */
	private void initPopupMenus() {
		PopupMenuListener popUpMenuListener = new PopupMenuListener() {

			public void popupMenuCanceled(PopupMenuEvent pme) {
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
			}

			public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {

				((JMenuItem) mPopUp.getComponent(0)).setText(
					resNLSB1.getString(
						mTree.isExpanded(mTree.getLeadSelectionPath())
							? "Close"
							: "Open"));
				getMenu(3).getMenuItem("Report.open").setText(
					resNLSB1.getString(
						mTree.isExpanded(mTree.getLeadSelectionPath())
							? "Close"
							: "Open"));
				setSelectedMenu(getMenu(3));
			}
		};

		ActionListener actionListenerForPopupMenus = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (mLastMouseEvent == null) {
					return;
				}

				handlePopupOrSelectedCommand(ae.getActionCommand());
			}
		};

		mPopUp = new JPopupMenu();
		mPopUp.addPopupMenuListener(popUpMenuListener);

		JMenuItem itemOpen = new JMenuItem(resNLSB1.getString("Open"));
		itemOpen.setActionCommand("Report.Open");

		JMenuItem itemDelete = new JMenuItem(resNLSB1.getString("Delete"));
		itemDelete.setActionCommand("Report.Delete");

		itemOpen.addActionListener(actionListenerForPopupMenus);
		itemDelete.addActionListener(actionListenerForPopupMenus);

		mPopUp.add(itemOpen);
		mPopUp.addSeparator();
		mPopUp.add(itemDelete);

		mPopUpResults = new JPopupMenu();
		mPopUpResults.addPopupMenuListener(popUpMenuListener);

		JMenuItem itemDeleteAll = new JMenuItem(resNLSB1.getString("Delete_all"));
		itemDeleteAll.setActionCommand("Report.Delete.All");
		itemDeleteAll.addActionListener(actionListenerForPopupMenus);

		mPopUpResults.add(itemDeleteAll);

		// Popup menue for dataviews is defined here
		mPopUpDataview = new JPopupMenu();
		mPopUpDataview.addPopupMenuListener(popUpMenuListener);

		JMenuItem itemOpenInBrowser = new JMenuItem(resNLSB1.getString("Open_in_browser"));
		itemOpenInBrowser.setActionCommand("dataview.browser");
		itemOpenInBrowser.addActionListener(actionListenerForPopupMenus);

		mPopUpDataview.add(itemOpenInBrowser);

		// Init popup menue for available bar, pie and table report elements 
		mPopUpReporting = new JPopupMenu();
		mPopUpReporting.addPopupMenuListener(popUpMenuListener);

		JMenuItem itemOpenReportingPart = new JMenuItem(resNLSB1.getString("Open"));
		itemOpenReportingPart.setActionCommand("ReportingPart.Open");

		itemOpenReportingPart.addActionListener(actionListenerForPopupMenus);
		mPopUpReporting.add(itemOpenReportingPart);
	}

	/**
	 * Initializes if the run mode is plugin or not.
	 */
	private void initRunMode() {
		String runMode = System.getProperty("runMode");

		if (runMode == null) {
			return;
		}

		if (runMode.equalsIgnoreCase("plugin")) {
			mPlugin = true;
		}
	}

	/**
	 * Initializes all folders to be present within the tree in the windows.
	 */
	private void initTree() {
		// The root node's help ID depends on the subsystem type, like every general help request.
		mTop =
			new DefaultMutableTreeNode(
				new Node(
					resNLSB1.getString("BPA_TREE_BUFFER_POOL_ANALYSIS"),
					"",
					1,
					mUwoSystem ? "main_window_bpa_mp": "main_window_of_buffer_pool_analyzer"));

		mTreeModel = new DefaultTreeModel(mTop);
		// The tree is created here on the model so that all inserts below go through mTreeModel
		// and reach the view.
		mTree = new BpaTree(mTreeModel);
		mTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		mTree.setCellRenderer(new BpaTreeRenderer());

		String accessMode = System.getProperty("db2pm.olm.accessibility");
		// The fixed row height is not used in the high contrast modes HCBL and HCWL
		if (accessMode == null || (!accessMode.equalsIgnoreCase("HCBL") && !accessMode.equalsIgnoreCase("HCWL")))
			mTree.setRowHeight(20);

		mReport =
			new DefaultMutableTreeNode(
				new Node(
					resNLSB1.getString("BPA_TREE_REPORTING"),
					"",
					1,
					mUwoSystem ? "main_window_bpa_mp": "bpa_rep"));
		// The reporting folder is the first child of the root in both layouts; onReporting adds
		// the system and buffer pool folders under it.
		mTreeModel.insertNodeInto(mReport, mTop, mTop.getChildCount());
		// The reporting folder and the root are expanded while still empty, using a temporary
		// child.
		applyDummyNoding(mReport);
		applyDummyNoding(mTop);

		// Non-UWO layout: object placement, simulation and long term analysis, each with a results
		// folder whose chart type 100, 200 or 300 (and 400 for analysis type subfolders) makes
		// onTreeNodeDelete and onTreeNodePopupMenue treat it as a deletable results folder.
		if (!mUwoSystem) {
			// ZOS structure
			mObjectPlacement =
				new DefaultMutableTreeNode(
					new Node(
						resNLSB1.getString("BPA_TREE_OBJECT_PLACEMENT"),
						"",
						1,
						"bpa_op"));
			mTreeModel.insertNodeInto(mObjectPlacement, mTop,
					mTop.getChildCount());

			mSimulation =
				new DefaultMutableTreeNode(
					new Node(
						resNLSB1.getString("BPA_TREE_SIMULATION"),
						"",
						1,
						"bpa_sim"));
			mTreeModel.insertNodeInto(mSimulation, mTop, mTop.getChildCount());

			mLongTermAnalysis =
				new DefaultMutableTreeNode(
					new Node(
						resNLSB1.getString("BPA_TREE_LONG_TERM_ANALYSIS"),
						"",
						1,
						"bpa_lta"));
			mTreeModel.insertNodeInto(mLongTermAnalysis, mTop, mTop.getChildCount());

			Node node =
				new Node(
					resNLSB1.getString("Results"),
					"",
					1,
					"bpa_sim_results");
			node.setChartType(100);
			node.setContextMenuIdentifier(SELECTED_ZOS_RESULTS_DELETE_ALL);
			mSimResults = new DefaultMutableTreeNode(node);
			mTreeModel.insertNodeInto(mSimResults, mSimulation, mSimulation.getChildCount());

			node =
				new Node(
					resNLSB1.getString("Results"),
					"",
					1,
					"bpa_op_results");
			node.setChartType(200);
			node.setContextMenuIdentifier(SELECTED_ZOS_RESULTS_DELETE_ALL);
			mOplResults = new DefaultMutableTreeNode(node);
			mTreeModel.insertNodeInto(
				mOplResults,
				mObjectPlacement,
				mObjectPlacement.getChildCount());

			node =
				new Node(
					resNLSB1.getString("Results"),
					"",
					1,
					"bpa_lta_results");
			node.setChartType(300);
			node.setContextMenuIdentifier(SELECTED_ZOS_RESULTS_DELETE_ALL);
			mLtaResults = new DefaultMutableTreeNode(node);
			mTreeModel.insertNodeInto(mLtaResults, mLongTermAnalysis, mLongTermAnalysis.getChildCount());

			String[] ltaAnalysisTypes = LongTermAnalysisDlg.getAnalysisTextsForTree();
			int numberOfTypes = ltaAnalysisTypes.length;

			// Builds one subfolder per analysis type in the order of the texts, so an analysis
			// type index from a ResultDispatcher maps directly to mLtaResultsByAnalysisType.
			if (numberOfTypes > 0) {
				mLtaResultsByAnalysisType = new DefaultMutableTreeNode[ltaAnalysisTypes.length];

				for (int i = 0; i < ltaAnalysisTypes.length; i++) {
					node =
						new Node(
							ltaAnalysisTypes[i] + "                   ",
							"",
							1,
							"bpa_lta_results");

					node.setChartType(400);
					node.setContextMenuIdentifier(SELECTED_ZOS_RESULTS_DELETE_ALL);
					mLtaResultsByAnalysisType[i] = new DefaultMutableTreeNode(node);
					mTreeModel.insertNodeInto(mLtaResultsByAnalysisType[i], mLtaResults, mLtaResults.getChildCount());
				}
			}

			File ltaResultsRootDir = null;
			// Existing results of each analysis type are loaded from that type's output folder,
			// and the folder URL is stored in the node so deletion knows where its files lie.
			for (byte i = 0; i < ltaAnalysisTypes.length; i++) {
				ltaResultsRootDir = Utility.getOutputDirectoryForComponent(5, i);

				if (ltaResultsRootDir != null && ltaResultsRootDir.exists() && ltaResultsRootDir.isDirectory()) {
					insertDirectoryStructure(ltaResultsRootDir, mLtaResultsByAnalysisType[i]);

					if (mLtaResultsByAnalysisType[i].getUserObject() != null && mLtaResultsByAnalysisType[i].getUserObject() instanceof Node) {
						try {
							((Node) mLtaResultsByAnalysisType[i].getUserObject()).setLocation(ltaResultsRootDir.toURL());
						} catch (MalformedURLException e) {
							TraceRouter.printCallStack(TraceRouter.BPA, TraceRouter.ERROR);
						}
					}
				}
			}

			// The main results folder also gets its root URL.
			ltaResultsRootDir = Utility.getOutputDirectoryForComponent(5, false);

			if (mLtaResults.getUserObject() != null && mLtaResults.getUserObject() instanceof Node) {
				try {
					((Node) mLtaResults.getUserObject()).setLocation(ltaResultsRootDir.toURL());
				} catch (MalformedURLException e) {
					TraceRouter.printCallStack(TraceRouter.BPA, TraceRouter.ERROR);
				}
			}

			// Loads results of earlier simulation (component 1) and object placement (component 2)
			// runs, removing incomplete and marked ones.
			insertInitialResultFolders(
				1,
				mSimResults,
				BpaNlsKeys.getString(112),
				"bpa_sim_aresult");

			insertInitialResultFolders(
				2,
				mOplResults,
				BpaNlsKeys.getString(114),
				"bpa_op_aresult");

		} else {
			// UWO layout: text and interactive report folders, filled from this subsystem's report
			// folders (components 3 and 4).
			mReportUwoText =
				new DefaultMutableTreeNode(
					new Node(
						resNLSB1.getString("BPA_TREE_UWO_REPORTS_TEXT"),
						"",
						1,
						"main_window_bpa_mp"));

			mReportUwoInteractive =
				new DefaultMutableTreeNode(
					new Node(
						resNLSB1.getString("BPA_TREE_UWO_REPORTS_INTERACTIVE"),
						"",
						1,
						"main_window_bpa_mp"));

			mTreeModel.insertNodeInto(mReportUwoText, mReport, mReport.getChildCount());
			mTreeModel.insertNodeInto(mReportUwoInteractive, mReport, mReport.getChildCount());
			applyDummyNoding(mReportUwoInteractive);

			insertInitialResultFolders(
				3,
				mReportUwoText,
				BpaNlsKeys.getString(115),
				"main_window_bpa_mp");

			insertInitialResultFolders(
				4,
				mReportUwoInteractive,
				BpaNlsKeys.getString(116),
				"main_window_bpa_mp");
		}

		mTree.expandRow(0);
		mTree.requestDefaultFocus();
		mTree.addTreeSelectionListener(this);
		mTree.addFocusListener(getFocusHandler());

		// A double click on a row opens the node; a single press whose modifiers equal exactly the
		// right-button mask opens the popup.
		final MouseListener ml = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int selRow = mTree.getRowForLocation(e.getX(), e.getY());
				if (selRow != -1) {
					if (e.getClickCount() == 2) {
						onTreeNodeDoubleClicked(mTree.getPathForLocation(e.getX(), e.getY()));
					}
					// For popup menus
					else if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
						onTreeNodePopupMenue(mTree.getPathForLocation(e.getX(), e.getY()), e);
					}
				}
			}
		};

		// Enter opens, Delete deletes and F1 shows the node's help; only other keys return early.
		final KeyListener kl = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if ((e.getKeyCode() != KeyEvent.VK_ENTER) && (e.getKeyCode() != KeyEvent.VK_DELETE) && (e.getKeyCode() != KeyEvent.VK_F1)) {
					return;
				}

				TreePath p = mTree.getSelectionPath();
				int[] selRows = mTree.getSelectionRows();

				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (selRows.length > 0 && p != null) {
						onTreeNodeDoubleClicked(p);
					}

				} else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
					if (selRows.length > 0 && p != null) {
						onTreeNodeDelete(p);
					}

				} else if (e.getKeyCode() == KeyEvent.VK_F1) {
					if (selRows.length > 0 && p != null) {
						// F1 is consumed only when the node had a help ID, so otherwise default
						// handling still runs.
						if (onTreeNodeContextSensitiveHelp(p)) {
							e.consume();
						}
					}
				}
			}
		};

		mTree.addMouseListener(ml);
		mTree.addKeyListener(kl);

		mTree.getAccessibleContext().setAccessibleName("Buffer Pool Analysis");
		mTree.getAccessibleContext().setAccessibleDescription("Please select the report to show");
	}

	/**
	 * Adds a dummy node to the specified node to make it be drawn receiving a plus symbol to expand (while node, still has no actual content).
	 *
	 * @param node The node that should get such to receive such a plus sign to be clicked.
	 */
	private void applyDummyNoding(DefaultMutableTreeNode node) {
		// A node can only be expanded when it has a child, so a temporary child is inserted, the
		// path expanded and the child removed again.
		if (mTreeModel != null && node != null) {
			DefaultMutableTreeNode dummy =
				new DefaultMutableTreeNode(new Node("Dummy", "", 1));
			mTreeModel.insertNodeInto(dummy, node, node.getChildCount());
			mTree.expandPath(new TreePath(node.getPath()));
			mTreeModel.removeNodeFromParent(dummy);
		}
	}

	/**
	 * Inserts the UWO report files found below the given directory into the tree. Files marked for deletion are removed
	 * instead of being inserted.
	 */
	private void recursivelyInsertFileStructureIntoTree(
		DefaultMutableTreeNode resultNode,
		File startingPoint,
		boolean text) {

		// Missing or non-directory starting points are ignored.
		if (startingPoint == null || !startingPoint.isDirectory()) {
			return;
		}

		File[] files = startingPoint.listFiles();
		String name = null;
		Node node = null;
		DefaultMutableTreeNode objectNode = null;
		boolean directory = false;
		File originalFileThatShouldHaveBeenDeleted = null;
		boolean deleted = false;
		String fileName = null;
		String deleteMarkerName = null;
		File correspondingDeleteMarkerFile = null;

		for (int i = 0; i < files.length; i++) {

			if (files[i] == null) {
				continue;
			}

			if (!files[i].exists()) {
				continue;
			}

			directory = files[i].isDirectory();

			name = files[i].getName();
			// Subdirectories become database folders through createAndGetTreeNodeForDatabase, so
			// they merge with folders created for new reports, and are searched recursively.
			if (directory) {
				objectNode =
					createAndGetTreeNodeForDatabase(
						name,
						text ? UWO_REPORT_HTML : UWO_REPORT_XML,
						resultNode,
						"main_window_bpa_mp");
				recursivelyInsertFileStructureIntoTree(objectNode, files[i], text);
			} else {
				fileName = files[i].getAbsolutePath();
				if (fileName.endsWith("delete-marker")) {
					// Strips "delete-marker" plus the one character before it. For example
					// "r.html.delete-marker" names "r.html", and a directory marker
					// "<dir>/delete-marker" names "<dir>"; that target is deleted again, and the
					// marker only once the target is gone.
					originalFileThatShouldHaveBeenDeleted = new File(files[i].getAbsolutePath().substring(0, (files[i].getAbsolutePath().length() - "delete-marker".length() - 1)));

					if (originalFileThatShouldHaveBeenDeleted.exists()) {
						deleted = originalFileThatShouldHaveBeenDeleted.delete();
						if (!deleted) {
							originalFileThatShouldHaveBeenDeleted.deleteOnExit();
						}
					}

					if (!originalFileThatShouldHaveBeenDeleted.exists()) {
						deleted = files[i].delete();
						if (!deleted) {
							files[i].deleteOnExit();
						}
					}

				} else {
					deleteMarkerName = files[i].getAbsolutePath() + "." + "delete-marker";
					correspondingDeleteMarkerFile = new File(deleteMarkerName);

					if (correspondingDeleteMarkerFile.exists()) {
						deleted = files[i].delete();
						if (deleted) {
							deleted = correspondingDeleteMarkerFile.delete();
							if (!deleted) {
								correspondingDeleteMarkerFile.deleteOnExit();
							}
						} else {
							files[i].deleteOnExit();
						}
					} else {
						// Any other file becomes a leaf: icon 10 and HTML type for text reports,
						// opened at its original location; icon 8 and XML type for interactive
						// reports.
						node =
							new Node(
								name + "    ",
								name,
								text ? 10 : 8);
						node.setChartType(
							text
								? ChartDefinition.CHART_TYPE_HTML
								: ChartDefinition.CHART_TYPE_XML);
						node.setDrawable(text);
						node.setHeadline(
							text
								? BpaNlsKeys.getString(115)
								: BpaNlsKeys.getString(116));
						node.setContextMenuIdentifier(SELECTED_ZOS_RESULT_OPEN_DELETE);
						if (text) {
							node.setOpeningNeededAtOriginalFileLocation(true);
						}
						try {
							node.setLocation(files[i].toURL());
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}

						node.setHelpID(null);

						objectNode = new DefaultMutableTreeNode(node);
						mTreeModel.insertNodeInto(objectNode, resultNode, resultNode.getChildCount());
					}
				}
			}
		}
	}

	/**
	 * Inserts the results of previous runs into the tree. Incomplete results and results marked for deletion are
	 * removed instead.
	 */
	private void insertInitialResultFolders(int component, DefaultMutableTreeNode resultNode, String headline, String helpid) {
		DefaultMutableTreeNode objectNode = null;
		Node node = null;
		File dir = null;
		File[] files = (File[])null;
		String name = null;

		// Components 3 and 4 are the UWO text and interactive reports, stored in the per-subsystem
		// folders; loading stops when those folders cannot be created.
		if (component == 3 || component == 4) {
			boolean text = component == 3;

			if (!createFoldersIfNonExistent()) {
				TraceRouter.println(
					TraceRouter.BPA,
					TraceRouter.TRACE,
					"Failed to create folder structure for uwo reports.");
			} else {
				dir = new File(text ? mTargetFolderUwoText : mTargetFolderUwoXml);
				if (dir == null || !dir.exists()) {
					TraceRouter.println(
						TraceRouter.BPA,
						TraceRouter.TRACE,
						"Directory " + dir.getAbsolutePath() + " not existent.");
				} else {
					recursivelyInsertFileStructureIntoTree(resultNode, dir, text);
				}
			}
			return;
		}

		// Other components keep one subdirectory per run under their result root, which is created
		// if missing.
		dir = Utility.getResultRootDir(component);

		if (dir == null) {
			Utility.showError(
				resNLSB1.getString("The_property_'tempSimDir'_"));
			return;
		} else if (!dir.exists()) {
			boolean success = dir.mkdir();
			if (!success) {
				Utility.showError("Failed to make the directory : " + dir.getAbsolutePath());
				return;
			}
		}

		files = dir.listFiles();

		File[] inner = (File[]) null;
		int j = 0;
		boolean metaFound = false;
		boolean nonMetaFound = false;
		boolean deleteMarkerFound = false;

		for (int i = 0; i < files.length; i++) {

			if (files[i] == null) {
				continue;
			}

			if (!files[i].exists()) {
				continue;
			}

			if (!files[i].isDirectory()) {
				continue;
			}

			inner = files[i].listFiles();
			metaFound = false;
			nonMetaFound = false;
			deleteMarkerFound = false;

			// Sorts each run's files into .meta files, delete markers and non-empty content; empty
			// files are deleted if writable.
			for (j = 0; j < inner.length; j++) {

				if (inner[j].getName().endsWith(".meta")) {
					metaFound = true;
				} else if (inner[j].getName().endsWith("delete-marker")) {
					deleteMarkerFound = true;
				} else if (inner[j].length() == 0) {
					if (inner[j].canWrite()) {
						inner[j].delete();
					}
				} else if (inner[j].isFile()) {
					nonMetaFound = true;
				}
			}

			// A run with a delete marker, or with only a meta file, has every file except the
			// marker deleted; the marker goes only when all other files were deleted, otherwise
			// they are scheduled for deletion on exit.
			if (deleteMarkerFound || (metaFound && (!nonMetaFound))) {
				// Actually delete the remainings of the directory (some files might have been locked previously). Also delete the delete-marker if all is done.
				File deleteMarker = null;
				boolean everythingSuccessFullyDeleted = true;
				inner = files[i].listFiles();
				for (j = 0; j < inner.length; j++) {
					if (!inner[j].getName().endsWith("delete-marker")) {
						if (!inner[j].delete()) {
							inner[j].deleteOnExit();
							everythingSuccessFullyDeleted = false;
						}
					} else {
						deleteMarker = inner[j];
					}
				}

				if (everythingSuccessFullyDeleted && deleteMarker != null) {
					if (!deleteMarker.delete()) {
						deleteMarker.deleteOnExit();
					}
				}

			}

			// Only runs with a meta file, content and no marker are listed, as drawable HTML
			// folders opened through their meta file.
			if (metaFound && !deleteMarkerFound) {
				if (metaFound && nonMetaFound) {
					name = files[i].getName();
					node =
						new Node(
							name + "    ",
							name,
							10);
					node.setChartType(ChartDefinition.CHART_TYPE_HTML);
					node.setDrawable(true);
					node.setHeadline(headline);
					node.setContextMenuIdentifier(SELECTED_ZOS_RESULT_OPEN_DELETE);
					node.setHelpID(helpid);

					try {
						node.setLocation(files[i].toURL());
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
					objectNode = new DefaultMutableTreeNode(node);
					mTreeModel.insertNodeInto(objectNode, resultNode, resultNode.getChildCount());
				}
			} else {
				// Try to delete the directory itself.
				if (files[i].canWrite()) {
					// Runs without a meta file, or with a marker, have their directory deleted;
					// this succeeds only once it is empty, otherwise it is scheduled for exit. A
					// run left with only its meta file is emptied above and removed here on a
					// later start.
					if (!files[i].delete()) {
						files[i].deleteOnExit();
					}
				}
			}
		}
	}

	/**
	 * Inserts the active objects linked to the given buffer pool into the passed folder.
	 */
	public void insertObjects(
		String dataName,
		DefaultMutableTreeNode folder,
		String lastBPnNode,
		Element entry,
		String helpid) {
		Object objVector = null;
		ArrayList arrayList = null;
		Integer rowNumber = null;
		DB2Record h = null;
		Object object = null;

		Object active = null;
		String name = null;
		Node node = null;
		DefaultMutableTreeNode objectNode = null;
		boolean activeObject = true;

		// lastBPnNode is the buffer pool id stored by the preceding buffer pool leaf in
		// insertSubTree; without it no objects are inserted.
		if (lastBPnNode != null) {
			objVector = mParser.getLinkedObjects(lastBPnNode.trim());
		}

		if (objVector != null) {
			arrayList = (ArrayList) objVector;
			for (int i = 0; i < arrayList.size(); i++) {
				rowNumber = (Integer) arrayList.get(i);
				// Linked rows are read from the parser's object table (table 1).
				h = mParser.getRecord(1, rowNumber.intValue());
				if (h != null) {
					activeObject = true;
					active = h.get("qbpio_active");
					if (active != null
						&& active.toString().length() > 0) {
						// Objects whose qbpio_active is exactly "N" are skipped; a missing or
						// empty value counts as active.
						if (active.toString().equals("N")) {
							activeObject = false;
						}
					}
					if (activeObject) {
						object = h.get("pageset_qual");
						if (object != null && object.toString().length() > 0) {
							name = object.toString();
							// As in generateFrameWithBarChart, a trailing '\377' at position 26 of
							// a 27-character name is dropped before trimming.
							if (name.length() == 27
								&& name.charAt(26) == '\377') {
								name = name.substring(0, 26);
							}
							name = name.trim();
							node =
								new Node(
									name,
									"",
									8);
							node.setHelpID(helpid);
							node.setDrawable(false);
							objectNode = new DefaultMutableTreeNode(node);

							mTreeModel.insertNodeInto(
								objectNode,
								folder,
								folder.getChildCount());

							// The object's subtree is built from the same folder element with mode
							// OBJn, and its leaves get display paths starting
							// "<dataName>-<object>-".
							insertSubTree(
								dataName + "-" + name,
								entry,
								objectNode,
								NODE_TYPE_OBJn,
								h);
						}
					}
				}
			}
		}
	}

	/**
	 * Insert the given result under the given result folder.
	 * @param url the URL to insert
	 * @param helpid the help ID
	 * @param resultFolder the result folder to insert in
	 * @param browserHeader the header to use in the browser
	 */
	public void insertResultData(URL url, String helpid, DefaultMutableTreeNode resultFolder, DefaultMutableTreeNode resultCategory, int icon, String browserHeader) {
		// Results added this way open copied files rather than the original location.
		insertResultData(url, helpid,  resultFolder,  resultCategory,  icon,  browserHeader, false);
	}
	/**
	 * Insert the given result under the given result folder.
	 * @param url the URL to insert
	 * @param helpid the help ID
	 * @param resultFolder the result folder to insert in
	 * @param browserHeader the header to use in the browser
	 * @param displayAtOriginalLocation Determines if html files are opened at their original location.
	 */
	public void insertResultData(URL url, String helpid, DefaultMutableTreeNode resultFolder, DefaultMutableTreeNode resultCategory, int icon, String browserHeader, boolean displayAtOriginalLocation) {
		// A null URL or a location that no longer exists inserts nothing.
		if (url == null) {
			return;
		}

		File f = new File(url.getFile());
		if (f == null || !f.exists()) {
			return;
		}

		DefaultMutableTreeNode objectNode = null;
		Node node = null;

		// Without a target folder, a generic result directories folder is created under the
		// category.
		if (resultFolder == null) {
			resultFolder = new DefaultMutableTreeNode(new Node(resNLSB1.getString("Result_Directories"), "", 1));
			mTreeModel.insertNodeInto(resultFolder, resultCategory, resultCategory.getChildCount());
		}

		if (f.isFile()) {
			boolean html = false;
			boolean xml = false;

			// Only the exact lower or upper case suffixes htm, html and xml are accepted; other
			// files are ignored.
			if (f.getAbsolutePath().endsWith("htm") || f.getAbsolutePath().endsWith("HTM") || f.getAbsolutePath().endsWith("html") || f.getAbsolutePath().endsWith("HTML")) {
				html = true;
			} else if (f.getAbsolutePath().endsWith("xml") || f.getAbsolutePath().endsWith("XML")) {
				xml = true;
			}

			if (!xml && !html) {
				return;
			}

			node =
				new Node(
					f.getName() + "    ",
					f.getName(),
					icon
					);
			node.setChartType(
				html
					? ChartDefinition.CHART_TYPE_HTML
					: ChartDefinition.CHART_TYPE_XML);
			node.setDrawable(html);
			node.setLocation(url);
			node.setHeadline(browserHeader);
			node.setContextMenuIdentifier(SELECTED_ZOS_REPORTING_LEAF_OPEN);
			node.setHelpID(helpid);

			node.setOpeningNeededAtOriginalFileLocation(displayAtOriginalLocation);

			objectNode = new DefaultMutableTreeNode(node);
			mTreeModel.insertNodeInto(objectNode, resultFolder, resultFolder.getChildCount());	
			
			// Expanding can fail for a folder that is not visible yet; that is ignored.
			try {mTree.expandPath(
					new TreePath(resultFolder.getPath()));
				} 
			catch (Exception e) {	}
				
			mTree.expandPath(
				new TreePath(objectNode.getPath()));

			// Definition files build a counter tree under the node; other XML files are parsed by
			// ReportHandler into child nodes.
			if (xml) {
				if(DefinitionXMLHandler.isDefinitionFile(f)){
					BpaFrameKey bpaFrameKey = ((BpaFrameKey) getFrameKey());
					TreeStructureBuilder treeStructureBuilder = new TreeStructureBuilder(mTree, mTreeModel, objectNode, f, bpaFrameKey.getSubSystem());
					treeStructureBuilder.buildTreeStructure();
				}
				else{
					ReportHandler hdl =
					new ReportHandler(f, mTreeModel, objectNode);
					hdl.parseData();
				}					
			} else if (html) {
				if (displayAtOriginalLocation) {
					HTMLView.displayFileAtOriginalLocation(f);
				} else {
					HTMLView.displayFile(f, f.getName());
				}
			}

			return;
		}

		int j = 0;
		File[] inner = f.listFiles();
		boolean metaFound = false;

		// Empty files are deleted when writable; one .meta file is enough to list the directory.
		for (j = 0; j < inner.length; j++) {
			if (inner[j].length() == 0) {
				if (inner[j].canWrite()) {
					inner[j].delete();
				}
			} else if (inner[j].getName().endsWith(".meta")) {
				metaFound = true;
			}
		}

		// A directory without a meta file is treated as incomplete: it is deleted if possible and
		// not listed.
		if (!metaFound) {
			if (f.canWrite()) {
				f.delete();
			}
			return;
		}

		node =
			new Node(
				f.getName() + "    ",
				f.getName(),
				icon
				);
		node.setChartType(ChartDefinition.CHART_TYPE_HTML);
		node.setDrawable(true);
		node.setLocation(url);
		node.setHeadline(browserHeader);
		node.setContextMenuIdentifier(SELECTED_ZOS_RESULT_OPEN_DELETE);
		node.setHelpID(helpid);

		objectNode = new DefaultMutableTreeNode(node);
		mTreeModel.insertNodeInto(objectNode, resultFolder, resultFolder.getChildCount());
		mTree.expandPath(new TreePath(objectNode.getPath()));
		// Newly produced directory results are opened immediately through their meta file.
		generateFrameWithHtmlContent(node, url);
	}

	/**
	 * Inserts a subtree under the given child node.
	 * 
	 * @param dataName The prefix used for the display path of the leaves.
	 * @param root The root element of the type this subtree is searched for.
	 * @param parent The parent node to receive the new nodes.
	 * @param mode The node type of the inserted nodes.
	 * @param record The record providing the data.
	 */
	public void insertSubTree(
		String dataName,
		Element root,
		DefaultMutableTreeNode parent,
		String mode,
		DB2Record record) {
		// Inactive objects get no subtree at all.
		if (record instanceof DB2InactiveObject) {
			return;
		}

		DefaultMutableTreeNode current = parent;
		Enumeration elements = root.getChildren();
		Element entry = null;
		String name = null;
		String type = null;
		String helpID = null;
		Node node = null;
		// Local per XML level: a buffer pool leaf sets it, and the next "objects" folder at the
		// same level consumes and clears it.
		String lastBPnNode = null;

		while (elements.hasMoreElements()) {
			entry = (Element) elements.nextElement();
			if (entry.getName().equalsIgnoreCase("folder")) {
				helpID = entry.getAttributeValue("helpid");
				DefaultMutableTreeNode newFolder =
					new DefaultMutableTreeNode(
						new Node(
							entry.getAttributeValue("name"),
							"",
							1,
							helpID));

				mLastFolderName = entry.getAttributeValue("name");
				mTreeModel.insertNodeInto(
					newFolder,
					current,
					current.getChildCount());
				String link = entry.getAttributeValue("link");

				// A folder with link="objects" is filled with the buffer pool's active objects
				// instead of its own child elements.
				if (link != null && link.equalsIgnoreCase("objects")) {
					insertObjects(dataName, newFolder, lastBPnNode, entry, "bpa_obj_icon");
					lastBPnNode = null;
				} else {
					insertSubTree(
						dataName,
						entry,
						newFolder,
						mode,
						record);
				}
			} else if (entry.getName().equalsIgnoreCase("leaf")) {
				DefaultMutableTreeNode newLeaf = null;
				name = entry.getAttributeValue("name");
				type = entry.getAttributeValue("type");
				helpID = entry.getAttributeValue("helpid");

				// Table leaves use icon 11 and all others icon 5; the Node is only created for the
				// four known modes.
				if (mode == NODE_TYPE_BPn
					|| mode == NODE_TYPE_OBJn
					|| mode == NODE_TYPE_Sys
					|| mode == NODE_TYPE_BPComp) {
					node =
						new Node(
							name,
							"",
							(type.equalsIgnoreCase("table")
								? 11
								: 5));
				}
				// Display path example: dataName "BP0" gives "BP0-", and a pie or bar chart of a
				// buffer pool mode inside folder "Hits" gives "BP0-Hits-"; without dataName the
				// path starts empty.
				String displayPath;
				if (dataName != null) {
					displayPath = dataName.trim() + "-";
				} else {
					displayPath = "";
				}

				if ((type.equalsIgnoreCase("piechart")
					|| type.equalsIgnoreCase("barchart"))
					&& (mode == NODE_TYPE_BPn
						|| mode == NODE_TYPE_BPComp)) {
					displayPath += (mLastFolderName + "-");
				}

				node.setMode(mode);
				node.setDisplayPath(displayPath);
				node.setDrawable(true);
				node.setContextMenuIdentifier(SELECTED_ZOS_REPORTING_LEAF_OPEN);
				node.setReferenceToXmlDefinition(entry);
				node.setHelpID(helpID);
				int iType;
				// Pie chart is type 12 and bar chart 10 (with an optional scroll label); tables
				// use CHART_TYPE_TABLE and anything else -1.
				if (type.equalsIgnoreCase("piechart"))
					iType = 12;
				else if (type.equalsIgnoreCase("barchart")) {
					iType = 10;
					String scrollLabel = entry.getAttributeValue("scrollLabel");
					if (scrollLabel != null && scrollLabel.length() > 0)
						node.setScrollLabel(scrollLabel);
				} else if (type.equalsIgnoreCase("table"))
					iType = ChartDefinition.CHART_TYPE_TABLE;
				else
					iType = -1;

				String elementName;
				String attributeNameKey;
				String attributeNameLegend;

				// Table definitions are read from PMCounter elements (symbName, label); charts
				// from ITEM elements (columnName, legendName).
				if (iType == ChartDefinition.CHART_TYPE_TABLE) {
					elementName = "PMCounter";
					attributeNameKey = "symbName";
					attributeNameLegend = "label";
				} else {
					elementName = "ITEM";
					attributeNameKey = "columnName";
					attributeNameLegend = "legendName";
				}
				ChartDefinition chartDefinition =
					mChartParser.getChartDefinition(
						entry,
						mode,
						name,
						elementName,
						attributeNameKey,
						attributeNameLegend,
						iType);

				// BPComp leaves carry no data here; generateFrameWithBarChart collects their data
				// from linked rows when opened.
				if (mode != NODE_TYPE_BPComp) {
					node.setData(calculateHashmap(chartDefinition, record));
				}

				// Leaves whose record gives no positive value are left out of the tree.
				if (node.getData() == null && mode != NODE_TYPE_BPComp) {
					continue;
				}

				node.setChartType(iType);

				newLeaf = new DefaultMutableTreeNode(node);

				mTreeModel.insertNodeInto(
					newLeaf,
					current,
					current.getChildCount());

				// Buffer pool leaves store the buffer pool id as key value, which
				// generateFrameWithBarChart and the following objects folder use; BPComp leaves
				// store the mode text itself.
				if (mode == NODE_TYPE_BPn) {
					lastBPnNode = record.get("bufferpool_id").toString();
					node.setKeyValue(lastBPnNode);
				} else if (mode == NODE_TYPE_BPComp) {
					node.setKeyValue(NODE_TYPE_BPComp);
				}
			}
		}

		return;
	}

	/**
	 * This is used when we run within the system overview.
	 * 
	 * @return boolean the indicator whether we run within the system overview or not.
	 */
	public boolean isRunningWithinPE() {
		// True when the root frame is a SystemOverview; the title, property loading and product
		// information depend on it.
		return (getRootFrame() instanceof SystemOverview);
	}

	/**
	 * The main to run standalone without the system overview
	 * around and without a subsystem.
	 *
	 * @param args The parameters for the main method.
	 */
	public static void main(String[] args) {

		BpaMainFrame bpa = null;
		// Standalone start without a subsystem: the UWO flag stays false and the non-UWO layout is
		// built.
		BpaFrameKey uid = new BpaFrameKey();
		uid.setSubSystem(null);
		bpa = new BpaMainFrame(null, uid);
		bpa.setVisible(true);

	}

	/**
	 * Actions to be performed if the popupmenue needs to be triggered for dataviews.
	 * @param me the mouse event.
	 */
	void onDataviewPopupMenue(MouseEvent me) {
		generatePopupMenueForDataview(me);
	}

	/**
	 * Displays the main help.
	 * @param helpID the help ID.
	 */
	static void onHelp(String helpID) {
		try {
			// Help failures are only traced.
			JavaHelp.getHelp(helpID);
		} catch (Exception e) {
			TraceRouter.printStackTrace(
				TraceRouter.FRAMEWORK,
				TraceRouter.DETAILED,
				e);
		}
	}

	/**
	 * Shows the bpd file selection and starts of the object placement process.
	 */
	private void onThreadedObjectPlacement() {
		// A running, non-cancelled placement ignores the request, and a visible dialog is brought
		// to the front instead of starting again.
		if (mProgressMonitorObjectPlacement != null
			&& !mProgressMonitorObjectPlacement.isCanceled()) {
			return;
		}

		if (mObjectPlacementDlg != null && mObjectPlacementDlg.isVisible()) {
			mObjectPlacementDlg.toFront();
			return;
		}

		File file =
			Utility.selectFileFromFileOpenBox(
				this,
				"BPA",
				"OBJECTPLACEMENT.OPEN",
				".BPD",
				NLS.NLSB1.getString("BPA_FILE_SELECTIONS_DESCRIPTION_BPD"));
		if (file == null) {
			return;
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The monitor runs from 0 to 100 and pops up at once.
		mProgressMonitorObjectPlacement = new ProgressMonitor(this, BpaNlsKeys.getString(133), "", 0, 100);
		mProgressMonitorObjectPlacement.setMillisToDecideToPopup(0);
		mProgressMonitorObjectPlacement.setMillisToPopup(0);

		mObjectPlacementDlg = new ObjectPlacementDlg(this, getRootXml(), file);
		// The timer copies the dialog's progress into the monitor, at least 1.
		mTimerForObjectPlacement = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				ProgressMonitor monitor = mProgressMonitorObjectPlacement;
				ObjectPlacementDlg dlg = mObjectPlacementDlg;
				if (monitor == null || dlg == null) {
					return;
				}

				monitor.setProgress(Math.max(1, dlg.getCurrentProgress()));
			}
		});

		mTimerForObjectPlacement.start();

		// The dialog is initialized on a background thread, then timer and monitor are closed and
		// onObjectPlacement runs on that same thread.
		new Thread() {
			public void run() {

				mObjectPlacementDlg.initialize();

				if (mTimerForObjectPlacement != null) {
					mTimerForObjectPlacement.stop();
				}

				if (mProgressMonitorObjectPlacement != null) {
					mProgressMonitorObjectPlacement.close();
					mProgressMonitorObjectPlacement = null;
				}

				onObjectPlacement();
			}
		}.start();
	}

	/**
	 * Called by a thread to receive and process its results.
	 */
	void onObjectPlacement() {

		if (mObjectPlacementDlg == null)
			return;

		try {
			// An invalid result disposes the dialog; a valid one is shown modeless and disposed
			// when closed.
			if (!mObjectPlacementDlg.isValidity()) {
				mObjectPlacementDlg.dispose();
				mObjectPlacementDlg = null;
			} else {

				mObjectPlacementDlg.setModal(false);
				mObjectPlacementDlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				mObjectPlacementDlg.setVisible(true);
			}
		} catch (OutOfMemoryError o) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, o.toString());
			Utility.getMessageBox().showMessageBox(5023);
			o.printStackTrace();
		} catch (Throwable t) {
			handleExceptionPublic(t);
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Handles a thread to be started for the reporting functionality.
	 *
	 */
	private void onThreadedReporting() {
		// The thread runs the whole reporting flow and stops the progress timer afterwards, which
		// also covers a cancelled file selection.
		new Thread() {
			public void run() {
				onReporting();
				if (mTimerForReporting != null) {
					mTimerForReporting.stop();
				}
			}
		}.start();

		mProgressMonitorReporing = new ProgressMonitor(this, BpaNlsKeys.getString(132), "", 0, 100);
		// Once per second the monitor gets the parser's progress; until a parser exists nothing
		// happens.
		mTimerForReporting = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (mParser == null || mProgressMonitorReporing == null) {
					return;
				}
				mProgressMonitorReporing.setProgress(mParser.getCurrentProgress());
			}
		});

		mTimerForReporting.start();
	}

	/**
	 * Handles the reporting functionality.
	 */
	void onReporting() {
		// Runs on the background thread started by onThreadedReporting.
		File currentlyOpenedBPDFile = Utility.selectFileFromFileOpenBox(this, "BPA", "REPORTING.OPEN",
				".BPD", NLS.NLSB1.getString("BPA_FILE_SELECTIONS_DESCRIPTION_BPD"));

		if (currentlyOpenedBPDFile == null) {
			return;
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String fileName = currentlyOpenedBPDFile.toString();
		// The tooltip shows the full path; the label keeps the last 30 characters behind "...", so
		// a 45-character path shows "..." plus its last 30 characters.
		mLabelsForToolBar[LABEL_FILENAME].setToolTipText(resNLSB1.getString("Reporting_file_name___") + fileName);

		if (fileName.length() > 30) {
			fileName =
				"..." + fileName.substring(fileName.length() - 30, fileName.length());
		}

		mLabelsForToolBar[LABEL_FILENAME].setText(fileName);

		// Data of the previous file is cleared before the new parser replaces it.
		if (mParser != null) {
			mParser.clearData();
		}

		mParser = new BpaParser(currentlyOpenedBPDFile, 1);

		// The system and buffer pool folders of the previous file are removed and created again
		// empty.
		if (mSystemFolder != null) {
			mTreeModel.removeNodeFromParent(mSystemFolder);
			mSystemFolder = null;
		}

		mSystemFolder =
			new DefaultMutableTreeNode(
				new Node(
					resNLSB1.getString("BPA_TREE_SYSTEM"),
					"",
					2,
					"bpa_system"));

		mTreeModel.insertNodeInto(mSystemFolder, mReport, mReport.getChildCount());

		if (mBpFolder != null) {
			mTreeModel.removeNodeFromParent(mBpFolder);
			mBpFolder = null;
		}
		mBpFolder =
			new DefaultMutableTreeNode(
				new Node(resNLSB1.getString("Buffer_Pools"),
					"",
					1,
					"bpa_bps"));

		mTreeModel.insertNodeInto(mBpFolder, mReport, mReport.getChildCount());

		// Service and System
		mTree.expandRow(0);
		mTree.expandRow(1);
		mTree.expandRow(2);
		// Frames of the previous file are closed before parsing.
		closeAll();

		try {
			boolean success = mParser.parse();

			if (success) {
				// Table 2 holds system records, from which version, time range and the system and
				// BPComp subtrees come.
				TreeMap[] rowsOfData = mParser.getRowsOfData();
				TreeMap treeMap = rowsOfData[2];

				mDb2VersionForReporting = Utility.getDB2Version(treeMap.values());

				fillStartEndFields(treeMap);
				fillTree(treeMap, mSystemFolder, NODE_TYPE_Sys, null, -1, null);
				fillTree(treeMap, mBpFolder, NODE_TYPE_BPComp, null, -1, null);
				// Table 0 holds buffer pool records; each gets its own folder named by
				// bufferpool_id, with icon 4 and help ID bpa_bp.
				treeMap = rowsOfData[0];
				fillTree(treeMap, mBpFolder, NODE_TYPE_BPn, "bufferpool_id", 4, "bpa_bp");

				mTree.expandRow(3);
				mTimerForReporting.stop();
				mProgressMonitorReporing.close();

			} else {
				mTimerForReporting.stop();
				mProgressMonitorReporing.close();

				JOptionPane.showMessageDialog(
					null,
					resNLSB1.getString("Parsing_failed._Input_file"));
			}
		} catch (OutOfMemoryError o) {
			TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, o.toString());
			Utility.getMessageBox().showMessageBox(5023);
			o.printStackTrace();
		} catch (Exception e) {
			handleExceptionPublic(e);
		} catch (Throwable t) {
			handleExceptionPublic(t);
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Exports the selected data view or table to a temporary HTML file and displays it.
	 */
	private void onOpenDataViewInBrowser() {
		JInternalFrame[] allFrames = mDesktopForDataviews.getAllFrames();
		boolean found = false;
		int j = 0;

		// Each selected frame is exported to a new file whose name carries the current
		// milliseconds.
		for (int i = 0; i < allFrames.length; i++) {

			if (allFrames[i].isSelected()) {
				String resultFileName = "dataview_temporary_" + Long.toString(System.currentTimeMillis(), 10);
				File userTemp = getTemporaryUserDirectory();
				if (userTemp == null) {
					return;
				}

				String fileSep = CONST_SYSOVW.FILESEPARATOR;

				File temp = new File(userTemp.getAbsolutePath() + fileSep + resultFileName);

				if (!temp.exists()) {
					try {
						// This call only returns true, if we are the only
						// one opening within that moment.
						temp.createNewFile();
						temp.deleteOnExit();
					}
					// Catches an IOException as the parent class of
					// file not found.
					catch (java.io.IOException e) {
						Utility.showError(e.getMessage());
						return;
					}
				}

				// Dataviews export themselves; other frames export each scroll pane's panel as a
				// table through an HTMLExporter writing UTF-8 into the same file.
				if (allFrames[i] instanceof DataViewInternalFrame) {
					found = true;
					((DataViewInternalFrame) allFrames[i]).getDataView().exportToHTML(temp.getAbsoluteFile());

					HTMLView.displayFile(
						temp.getAbsoluteFile(),
						"Dataview Export",
						(mCurrentlyOpenedBPDFile != null ? "Dataview extracted from " + mCurrentlyOpenedBPDFile.toString() : "Dataview"));
				}

				else if (allFrames[i] != null) {
					try {
						HTMLExporter aExporter = new HTMLExporter(new OutputStreamWriter(new FileOutputStream(temp), "UTF8"), "Values");
						aExporter.setNumberOfPrintableRows(4);
						aExporter.enablePrintableRows(true);
						aExporter.setNumberOfPrintableColumns(3);
						aExporter.enablePrintableColumns(true);
						aExporter.setSplitAfterColumns(2);
						aExporter.enableSplitAfterColumns(true);

						java.awt.Component[] components = allFrames[i].getContentPane().getComponents();

						for (j = 0; j < components.length; j++) {
							if (allFrames[i].getContentPane().getComponent(j) instanceof JScrollPane) {
								found = true;
								JScrollPane scrollPane = (JScrollPane) allFrames[i].getContentPane().getComponent(j);
								JPanel panel = (JPanel) scrollPane.getViewport().getView();

								try {
									aExporter.export(new DefaultPrintablePanel(panel), allFrames[i].getTitle());
								} catch (PMInternalException e) {
									Utility.showError(e.getMessage());
								}

								HTMLView.displayFile(
									temp.getAbsoluteFile(),
									"Dataview Export",
									(mCurrentlyOpenedBPDFile != null
										? allFrames[i].getTitle() + " extracted from " + mCurrentlyOpenedBPDFile.toString()
										: "Table"));

							}
						}
					} catch (java.io.IOException e) {
						System.err.println(e);
					}
				}
			}
		}

		// Error 5008 when no selected frame could be exported.
		if (!found) {
			Utility.showError(5008);
		}
	}

	/**
	 * Lets the user select an existing UWO report and inserts it into the tree.
	 */
	private void onOpenExistingUwoReport() {
		// The start folder is the persisted one, else a relative samples folder, else the parent
		// folder.
		Object obj = PersistenceHandler.getPersistentObject("BPA", "LUW.REPORTING.OPEN");
		if (obj != null && obj instanceof File) {
			mDirectory = (File) obj;
		}

		if (mDirectory == null || !mDirectory.exists()) {
			mDirectory = new File("..\\samples\\reporting");
		}

		if (mDirectory == null || !mDirectory.exists()) {
			mDirectory = new File("..");
		}

		JPureFileChooser fc = new JPureFileChooser();

		// open report file selection
		fc.setCurrentDirectory(mDirectory);

		// adds file filters for text and graphical reports
		fc.addChoosableFileFilter(
			new GeneralFilter(
				NLSUtilities.toUpperCase(".HTML"),
				NLS.NLSB1.getString("BPA_FILE_SELECTIONS_DESCRIPTION_TEXT_REPORT")));

		fc.addChoosableFileFilter(
			new GeneralFilter(
				NLSUtilities.toUpperCase(".XML"),
				NLS.NLSB1.getString("BPA_FILE_SELECTIONS_DESCRIPTION_GRAPHICAL_REPORT")));

		// HTML files become a leaf under the text folder; XML files are parsed by ReportHandler
		// under the interactive folder.
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			mCurrentlyOpenedBPDFile = fc.getSelectedFile();

			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			mDirectory = fc.getSelectedFile().getParentFile();
			PersistenceHandler.setPersistentObject("BPA", "LUW.REPORTING.OPEN", mDirectory);
			// The suffix check is case-sensitive for exactly "xml" and "XML".
			boolean isXML = fc.getSelectedFile().getName().endsWith("xml") || fc.getSelectedFile().getName().endsWith("XML");

			if (!isXML) {
				Node node =
					new Node(
						fc.getSelectedFile().getName(),
						"",
						10);
				node.setDrawable(true);
				node.setChartType(ChartDefinition.CHART_TYPE_HTML);
				node.setContextMenuIdentifier(SELECTED_ZOS_REPORTING_LEAF_OPEN);
				try {
					node.setLocation(fc.getSelectedFile().toURL());
				} catch (MalformedURLException e1) {
					TraceRouter.printStackTrace(
						16384,
						e1);
				}
				node.setHeadline(BpaNlsKeys.getString(115));
				node.setHelpID(null);

				DefaultMutableTreeNode aNode = new DefaultMutableTreeNode(node);
				mTreeModel.insertNodeInto(
					aNode,
					mReportUwoText,
					mReportUwoText.getChildCount());
			} else {
				ReportHandler hdl =
					new ReportHandler(
						fc.getSelectedFile(),
						mTreeModel,
						mReportUwoInteractive);
				hdl.parseData();
			}
		}

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Displays product information to the user.
	 */
	private void onProductInformation() {

		// Inside the system overview the product information comes from there; standalone the
		// splash screen is shown for 60 seconds.
		if (getRootFrame() instanceof SystemOverview) {
			try {
				((SystemOverview) getRootFrame()).getProductInformation();
			} catch (Exception e) {
				TraceRouter.println(
					TraceRouter.GLOBAL,
					TraceRouter.TRACE,
					e.getMessage());
			}

			return;
		}

		showSplashScreen(60000);
	}

	/**
	 * Handles execution of simulation functionality.
	 *
	 */
	private void onSimulation() {
		File file =
			Utility.selectFileFromFileOpenBox(
				this,
				"BPA",
				"SIMULATION.OPEN",
				".TRACE",
				NLS.NLSB1.getString("BPA_FILE_SELECTIONS_DESCRIPTION_TRACE"));
		if (file == null) {
			return;
		}

		// Empty files are rejected before their leading bytes are checked.
		if (file.length() == 0) {
			Utility.showError(resNLSB1.getString("File_has_zero_length._Simu"));
			return;
		}

		// Only the first indicator opens the simulation dialog; the other two patterns get their
		// own errors (5100, 5101), and any other file gets 5199.
		if (Utility.isIdentical(file, INDICATOR_BINARY_TRANSFERRED_TRACE_FILE)) {
			try {
				SimulationDlg dlg = new SimulationDlg(this, file.getAbsolutePath());
				dlg.setVisible(true);
			} catch (Throwable exception) {
				Utility.showError(resNLSB1.getString("Exception") + exception.getMessage());
				exception.printStackTrace(System.out);
			}
		} else if (Utility.isIdentical(file, INDICATOR_ASCII_TRANSFERRED_TRACE_FILE)) {
			Utility.showError(5100);
		} else if (Utility.isIdenticalIndirect(file, INDICATOR_8105_RECORD)) {
			Utility.showError(5101);
		} else {
			Utility.showError(5199);
		}
	}

	/**
	 * Tiles the internal frames within the main window.
	 */
	private void onTile() {
		if (mDesktopForDataviews == null) {
			return;
		}

		Dimension total = mDesktopForDataviews.getSize();
		JInternalFrame[] allFrames = mDesktopForDataviews.getAllFrames();
		int count = allFrames.length;

		if (count == 0) {
			return;
		}

		// Grid size is ceil(sqrt(n)), then one row is dropped if the rest still fits. For example
		// 5 frames give 3 columns and 2 rows, and 4 frames give 2 by 2.
		double perSide = Math.sqrt(count);
		perSide = Math.ceil(perSide);
		double perSideX = perSide;
		double perSideY = perSide;

		if (((perSideY - 1) * perSideX) >= count) {
			perSideY--;
		}

		if ((perSideY * (perSideX - 1)) >= count) {
			perSideX--;
		}

		double spaceX = total.getWidth() / perSideX;
		double spaceY = total.getHeight() / perSideY;
		int posX = 0;
		int posY = 0;

		// Frames fill each row left to right, wrapping after perSide frames.
		for (int i = 0; i < count; i++) {
			allFrames[i].setLocation((int) (posX * spaceX), (int) (posY * spaceY));
			allFrames[i].setSize((int) spaceX, (int) spaceY);
			posX++;
			if (posX == perSide) {
				posX = 0;
				posY++;
			}
		}
	}

	/**
	 * Handles the case that a selected node within the tree wants to delete.
	 *
	 * @param selPath TreePath relative to tree root of the node to be deleted.
	 */
	void onTreeNodeDelete(TreePath selPath) {

		if (selPath == null) {
			return;
		}

		Object obj = selPath.getLastPathComponent();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;
		int i = 0;

		if (obj == null) {
			return;
		}

		Object userObject = node.getUserObject();
		Node nodeInfo = (Node) userObject;

		boolean drawable = nodeInfo.isDrawable();
		int chartType = nodeInfo.getChartType();

		// Only drawable nodes, results folders (types 100 to 400) and XML nodes can be deleted.
		if (!drawable
			&& chartType != 100
			&& chartType != 200
			&& chartType != 300
			&& chartType != 400
			&& chartType != ChartDefinition.CHART_TYPE_XML) {
			return;
		}

		// A results folder asks for confirmation, then deletes each child that has a location,
		// from last to first.
		if (chartType == 100
			|| chartType == 200
			|| chartType == 300
			|| chartType == 400) {
			String componentText = null;

			if (chartType == 100) {
				componentText = resNLSB1.getString("BPA_TREE_RESULTS_DELETE_SIM");
			} else if (chartType == 200) {
				componentText = resNLSB1.getString("BPA_TREE_RESULTS_DELETE_OPL");
			} else if (chartType == 300) {
				componentText = resNLSB1.getString("BPA_TREE_RESULTS_DELETE_LTA");
			} else {
				// Type 400
				componentText = resNLSB1.getString("BPA_TREE_RESULTS_DELETE_LTA_SUBFOLDER");
			}

			int n =
				JOptionPane.showConfirmDialog(
					this,
					resNLSB1.getString("Do_you_want_to_permanently")
						+ " "
						+ componentText,
					resNLSB1.getString("Delete_Confirmation"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);

			if (n != JOptionPane.YES_OPTION) {
				return;
			}

			int count = node.getChildCount();
			DefaultMutableTreeNode temp = null;
			Node childNodeInfo = null;
			String childExternal = resNLSB1.getString("Key1");

			for (i = count - 1; i >= 0; i--) {
				temp = (DefaultMutableTreeNode) node.getChildAt(i);
				if (temp == null)
					continue;
				if (temp.getUserObject() == null
					|| !(temp.getUserObject() instanceof Node))
					continue;

				childNodeInfo = (Node) temp.getUserObject();

				if (childNodeInfo.getLocation() == null) {
					continue;
				}

				childExternal = childNodeInfo.getLocation().getFile();
				// In long term analysis folders (type 300) the child node itself is kept and only
				// its content removed, and the companion _chart.png and _legend.png files are
				// deleted as well.
				deleteExternalDirectory(childExternal, temp, (chartType != 300));

				if (chartType == 300) {
					deleteExternalDirectory(childExternal + "_chart.png", null);
					deleteExternalDirectory(childExternal + "_legend.png", null);
				}
			}

			return;
		}

		// Single items must be HTML or XML leaves.
		if ((chartType != ChartDefinition.CHART_TYPE_HTML
			&& chartType != ChartDefinition.CHART_TYPE_XML)) {
			return;
		}

		String external = nodeInfo.getLocation().getFile();

		// The confirmation shows the last path segment; for example "/x/results/run1/" shows run1.
		String displayName = nodeInfo.getLocation().getPath();
		if (displayName.endsWith("/")) {
			displayName =
				displayName.substring(0, displayName.length() - 1);
		}

		int lastSeperator = displayName.lastIndexOf("/");
		if (lastSeperator >= 0) {
			displayName = displayName.substring(lastSeperator);
		}

		if (displayName.startsWith("/")) {
			displayName = displayName.substring(1, displayName.length());
		}

		displayName = "\n\"" + displayName + "\"";

		int n =
			Utility.getMessageBox().showMessageBox(
				5018,
				MessageBox.STYLE_YESNO,
				MessageBox.ICON_INFORMATION,
				new Object[] { displayName });

		if (n == JOptionPane.YES_OPTION) {
			deleteExternalDirectory(external, node);
			if (chartType == 300) {
				deleteExternalDirectory(external + "_chart.png", null);
				deleteExternalDirectory(external + "_legend.png", null);
			}
		}

		mTree.requestFocus();
	}

	/**
	 * Opens an XML report node: builds the subtree of the node from the XML file it refers to, if the node has no
	 * children yet.
	 *
	 * @param selPath the treepath of the opened XML Node.
	 */
	private void onOpenXmlTreeNode(TreePath selPath) {
		Object obj = selPath.getLastPathComponent();
		if (obj != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;
			Node nodeInfo = (Node) node.getUserObject();

			// Only nodes without children are built, so reopening does not duplicate the subtree.
			if (node.getChildCount() == 0 && nodeInfo.getLocation() != null) {

				File f = new File(nodeInfo.getLocation().getFile());
				if (f.exists() && f.isFile()) {
					if (DefinitionXMLHandler.isDefinitionFile(f)) {
						BpaFrameKey bpaFrameKey = ((BpaFrameKey) getFrameKey());
						TreeStructureBuilder treeStructureBuilder = new TreeStructureBuilder(mTree, mTreeModel, node, f, bpaFrameKey.getSubSystem());
						treeStructureBuilder.buildTreeStructure();
					} else {
						// Non-definition files are handled through their first DMTools element.
						NodeList nodeList = DefinitionXMLHandler.getNodeList(f, "DMTools");
						if (nodeList != null) {
							org.w3c.dom.Node nodeDMTools = nodeList.item(0);
							ReportHandler hdl = new ReportHandler(f, mTreeModel, node);
							hdl.setReportHandle((org.w3c.dom.Element) nodeDMTools);
							hdl.parseData();
						}
					}
				}
			}
		}
	}

	/**
	 * Handles the selected interactive context sensitive help within the Tree.
	 *
	 * @param selPath The TreePath pointing to a node, the context sensitive help should be assigned to.
	 * @return boolean true if the action was handled, false otherwise.
	 */
	boolean onTreeNodeContextSensitiveHelp(TreePath selPath) {
		if (selPath == null) {
			return false;
		}

		Object object = selPath.getLastPathComponent();
		if (object == null) {
			return false;
		}

		if (!(object instanceof DefaultMutableTreeNode)) {
			return false;
		}

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) object;
		Object userObject = node.getUserObject();
		if (userObject == null) {
			return false;
		}

		if (!(userObject instanceof Node)) {
			return false;
		}

		Node nodeInfo = (Node) userObject;
		if (nodeInfo == null) {
			return false;
		}
		String helpID = nodeInfo.getHelpID();

		// Without a help ID the method returns false, so the F1 key event is not consumed.
		if (helpID == null) {
			return false;
		}
		try {
			JavaHelp.getHelp(helpID);
		} catch (Exception excp) {
			TraceRouter.printStackTrace(
				TraceRouter.FRAMEWORK,
				TraceRouter.DETAILED,
				excp);
		}

		return true;
	}

	/**
	 * Handler to manage double clicks within the tree.
	 *
	 * @param selPath The path pointing out the new added or selected node.
	 */
	void onTreeNodeDoubleClicked(TreePath selPath) {

		if (selPath == null) {
			return;
		}

		Object obj = selPath.getLastPathComponent();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;
		TreeNode[] path = null;

		if (obj == null || node == null) {
			return;
		}

		// Folders only expand; XML folders also relabel the context menu's open item to Close.
		if (!node.isLeaf()) {
			mTree.expandPath(selPath);

			Object userObject = node.getUserObject();
			Node nodeInfo = (Node) userObject;

			if (nodeInfo.getChartType() == ChartDefinition.CHART_TYPE_XML) {
				mTree.expandPath(selPath);
				getMenu(3).getMenuItem("Report.open").setText(
					resNLSB1.getString("Close"));
				setSelectedMenu(getMenu(3));
			}

			return;
		}

		if (node.isLeaf()) {
			Object userObject = node.getUserObject();
			Node nodeInfo = (Node) userObject;

			// Chart type 1001 opens a dataview and 1000 a diagram in a scroll pane, both built
			// from the counter tree; an existing frame with the same title is reused.
			if (nodeInfo.getChartType() == 1001) {
				String name = TreeCounterViewGenerator.getTitle(node);
				if (activateFrameIfExistent(name)) {
					return;
				}

				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				BpaFrameKey bpaFrameKey = ((BpaFrameKey) this.getFrameKey());
				confirmFrameAdded(TreeCounterViewGenerator.getInstance().generateDataView(node, bpaFrameKey.getSubSystem()));
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}

			if (nodeInfo.getChartType() == 1000) {
				String name = TreeCounterViewGenerator.getTitle(node);
				if (activateFrameIfExistent(name)) {
					return;
				}

				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				BpaFrameKey bpaFrameKey = ((BpaFrameKey) this.getFrameKey());
				Object objectScrollPane = TreeCounterViewGenerator.getInstance().generateDiagramm(node, 2, bpaFrameKey.getSubSystem());
				if (objectScrollPane != null && objectScrollPane instanceof JScrollPane) {
					JInternalFrame frame = createFrameForScrollPane((JScrollPane) objectScrollPane, name, nodeInfo);
					confirmFrameAdded(frame);
				}
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}

			boolean drawable = nodeInfo.isDrawable();
			// Nodes with a location get the location and the whole tree path added to their name,
			// so the same file under different folders opens separate frames.
			String name =
				nodeInfo.getDisplayPath() + nodeInfo.toString();

			path = node.getPath();

			if (nodeInfo.getLocation() != null) {
				name += " [" + nodeInfo.getLocation().toString() + "]";
				if (path != null) {
					for (int z = 0; z < path.length; z++) {
						name += path[z].toString();
					}
				}
			}

			// An open frame with the same name is brought to the front instead of opening a new
			// one.
			if (activateFrameIfExistent(name)) {
				return;
			}

			// Drawable leaves are dispatched by chart type; bar charts re-read their definition
			// from the XML element.
			if (drawable) {
				int chartType = nodeInfo.getChartType();
				if (chartType == ChartDefinition.CHART_TYPE_HTML) {
					generateFrameWithHtmlContent(nodeInfo, nodeInfo.getLocation(), nodeInfo.isOpeningNeededAtOriginalFileLocation());
				} else if (chartType == 10) {
					generateFrameWithBarChart(
						nodeInfo,
						nodeInfo.getKeyValue(),
						mChartParser.getChartDefinition(
							nodeInfo.getReferenceToXmlDefinition(),
							"BPOBJCOMP",
							nodeInfo.getDisplayPath() + nodeInfo.toString(),
							"ITEM",
							"COLUMNNAME",
							"LEGENDNAME",
							10));
				}

				if (chartType == 12) {
					generateFrameWithPieChart(name, nodeInfo, mChartParser.getChartDefinition(nodeInfo.getMode(), nodeInfo.toString()));
				} else if (chartType == ChartDefinition.CHART_TYPE_TABLE) {
					generateNameValueTable(name, nodeInfo);
				} else if (chartType == ChartDefinition.CHART_TYPE_PMMATRIX) {
					generateMatrix(name, nodeInfo);
				} else if (chartType == ChartDefinition.CHART_TYPE_DATAVIEW_FOR_FLUSHES) {
					// The node's location is kept as the current file so the dataview name and
					// export heading mention it.
					mCurrentlyOpenedBPDFile = new File(nodeInfo.getLocation().toExternalForm());
					generateDataviewForFlushes(name, nodeInfo);
				}
			} else if (nodeInfo.getChartType() == ChartDefinition.CHART_TYPE_XML) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				onOpenXmlTreeNode(selPath);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				mTree.expandPath(selPath);
				getMenu(3).getMenuItem("Report.open").setText(
					resNLSB1.getString("Close"));
				setSelectedMenu(getMenu(3));
			}

			mTree.requestFocus();
		}
	}

	/**
	 * Creates a dataview for chart type "BP flushes and BP page claims".
	 * @param name The Name of the dataview.
	 * @param nodeInfo The Node to derive the information deeded for creation or parsing.
	 */
	private void generateDataviewForFlushes(String name, Node nodeInfo) {
		DataViewConfiguration conf = new DataViewConfiguration();

		conf.setDisplayType(1);

		conf.setName(name);

		conf.setChartType(11);
		conf.setSelected(90);
		conf.setShowGrid(false);
		conf.setShowRuler(true);
		conf.setShowScale(true);
		conf.setShowTotals(false);
		conf.getThreshold().setType(23);
		conf.setShowSnapshots(50);

		DataViewConfiguration.ViewElement ve = null;
		Element element = nodeInfo.getReferenceToXmlDefinition();
		ListIterator viewElements = element.getElementsByTagName("Viewelement");
		Element viewElement = null;
		String attributeValue = null;
		boolean normalizeToMinutes = true;
		// Values of information, watermark and gauge elements are shown as they are; all others
		// are normalized to per-minute rates.
		Element parent = (Element) element.getParentNode();

		if (parent != null) {
			try {
				attributeValue = parent.getAttributeValue("elementtype");
			} catch (Exception e) {
			}
			if (attributeValue != null && (attributeValue.equals("information") || attributeValue.equals("watermark") || attributeValue.equals("gauge"))) {
				normalizeToMinutes = false;
			}
		}
		if (normalizeToMinutes) {
			conf.setUnitLabel(resNLSB1.getString(NLS_KEY_UNIT_LABEL_PER_MINUTE));
		}
		// One view element per "Viewelement", named by its text.
		while (viewElements.hasNext()) {
			viewElement = (Element) viewElements.next();

			ve = conf.addViewElement();
			ve.setTexture(72);
			ve.setName(viewElement.getData());
			ve.setVisible(true);
		}

		DataViewInternalFrame frame = new DataViewInternalFrame(conf);
		frame.setDateFormater(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT));
		frame.getDataView().setMagneticScroll(false);

		DataSnapshot snapshot = null;

		frame.setLocation(10, 10);
		frame.setIconifiable(true);
		frame.setMaximizable(true);
		frame.setResizable(true);
		frame.setClosable(true);
		frame.setTitle(name);
		frame.setName(name);
		frame.setFrameIcon(BpaIcons.getInstance().getIcon(5));

		Vector allSnapshots = new Vector();

		// Each "D" row adds one value to the snapshot of its end time, keyed by its series key.
		ListIterator allRows = element.getElementsByTagName("D");
		Element dataElement = null;

		TreeMap timePointToSnapshotData = new TreeMap();

		String bufferPool = null;
		String value = null;
		String eventTimeTo = null;
		String eventTimeFrom = null;

		Object object = null;
		HashMap hashMap = null;

		double doubleValue = 0;
		long fromAsLong = 0;
		long toAsLong = 0;
		long duration = 0;

		char dot = '.';
		char comma = ',';

		while (allRows.hasNext()) {
			dataElement = (Element) allRows.next();

			bufferPool = dataElement.getAttributeValue(DATA_ATTRIBUTE_INDEX);
			value = dataElement.getAttributeValue(DATA_ATTRIBUTE_DATA);
			eventTimeTo = dataElement.getAttributeValue(DATA_ATTRIBUTE_TIME_TO);
			eventTimeFrom = dataElement.getAttributeValue(DATA_ATTRIBUTE_TIME_FROM);

			object = timePointToSnapshotData.get(eventTimeTo);

			if (object == null) {
				hashMap = new HashMap();
				timePointToSnapshotData.put(eventTimeTo, hashMap);
			} else {
				hashMap = (HashMap) object;
			}

			try {
				// "-" counts as zero, and commas become dots; for example "1,5" becomes 1.5.
				if (value.equals("-")) {
					doubleValue = 0.0;
				} else {
					doubleValue = Double.parseDouble(value.replace(comma, dot));
				}
				fromAsLong = Long.parseLong(eventTimeFrom);
				toAsLong = Long.parseLong(eventTimeTo);
				// Duration is in seconds; on any parse failure the value becomes 0 and the
				// duration 1.
				duration = (toAsLong - fromAsLong) / 1000;
			} catch (NumberFormatException e) {
				if (TraceRouter.isTraceActive(TraceRouter.BPA, TraceRouter.TRACE)) {
					TraceRouter.println(
						TraceRouter.BPA,
						TraceRouter.TRACE,
						"A number format exception occured while trying to parse '" + value + "'as an integer.");
				}
				doubleValue = 0.0;

				duration = 1;
			}

			if (normalizeToMinutes) {
				// Example: 30 over a span from 0 to 120000 ms is 120 seconds, giving 30 * 60 / 120
				// = 15 per minute.
				hashMap.put(bufferPool, new Double((doubleValue * 60) / duration));
			} else {
				hashMap.put(bufferPool, new Double(doubleValue));
			}
		}

		// End times are kept as strings; for equal-length millisecond strings the map's text order
		// equals time order.
		Set s = timePointToSnapshotData.keySet();

		Iterator iterator = s.iterator();

		int count = 0;
		Object key = null;

		object = null;

		GregorianCalendar timestamp = null;
		Date date = null;

		while (iterator.hasNext()) {
			count++;
			key = iterator.next();
			object = timePointToSnapshotData.get(key);

			snapshot = new DataSnapshot();
			// Snapshot times are shown in the display time zone, GMT unless set.
			snapshot.setDisplayTimeZone(getDisplayTimeZone());
			snapshot.setData((HashMap) object);

			timestamp = new GregorianCalendar();
			date = new Date(Long.parseLong(key.toString()));
			timestamp.setTime(date);

			snapshot.setTimeObject(timestamp);
			allSnapshots.add(snapshot);
		}

		// At most 50 snapshots are shown at a time, fewer when fewer exist; the maximum equals the
		// number of snapshots.
		if (count < 50) {
			conf.setShowSnapshots(count);
		}

		int size = allSnapshots.size();

		if (size > 0) {
			conf.setMaxSnapshots(size);
		}

		for (int i = 0; i < allSnapshots.size(); i++) {
			frame.addSnapshotData((DataSnapshot) allSnapshots.elementAt(i));
		}

		confirmFrameAdded(frame);
	}

	/*
	 * Generate a matrix table.
	 */
	private void generateMatrix(String name, Node nodeInfo) {
		LayoutEngine layoutEngine = new LayoutEngine(null, null);

		// Only one version argument is passed here, unlike the name/value tables.
		layoutEngine.setVersion(Integer.MAX_VALUE);

		Element e = nodeInfo.getReferenceToXmlDefinition();

		JScrollPane scrollPane = null;

		if (e == null) {
			Utility.showError(resNLSB1.getString("No_Xml_Definition_found_fo") + nodeInfo.toString());
			return;
		}

		try {
			scrollPane = (JScrollPane) layoutEngine.layoutNode(e);
		} catch (PMInternalException exp) {
			exp.printStackTrace();
			return;
		}

		JPanel panel = (JPanel) scrollPane.getViewport().getView();
		JInternalFrame frame = new JInternalFrame(name, true, true, true, true);

		frame.setName(name);

		frame.setFrameIcon(BpaIcons.getInstance().getIcon(nodeInfo.getIconType()));

		// Size is preferred size plus 10 percent.
		Dimension d = panel.getPreferredSize();
		int width = (int) d.getWidth() + (int) (d.getWidth() * 0.1);
		int height = (int) d.getHeight() + (int) (d.getHeight() * 0.1);

		frame.setSize(width, height);

		scrollPane.addMouseListener(mMouseListenerForDataviews);
		frame.getContentPane().add(scrollPane);

		confirmFrameAdded(frame);
	}

	/**
	 * Handles opened popupMenu within the Tree.
	 *
	 * @param selPath The treepath to the area, the popupmenu was requested.
	 */
	void onTreeNodePopupMenue(TreePath selPath, MouseEvent me) {

		Object obj = selPath.getLastPathComponent();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;

		if (obj != null) {

			Object userObject = node.getUserObject();
			Node nodeInfo = (Node) userObject;

			boolean drawable = nodeInfo.isDrawable();
			int chartType = nodeInfo.getChartType();

			// Results folders get the delete-all popup, HTML and XML leaves open and delete, and
			// tables and charts only open.
			if (chartType == 100
				|| chartType == 200
				|| chartType == 300
				|| chartType == 400) {
				// The clicked path is selected first because the popup commands act on the lead
				// selection path.
				mTree.setSelectionPath(selPath);
				generatePopupMenueForResultsNode(me);
			} else if (drawable || chartType == ChartDefinition.CHART_TYPE_XML) {

				mTree.setSelectionPath(selPath);

				if (chartType == ChartDefinition.CHART_TYPE_HTML
					|| chartType == ChartDefinition.CHART_TYPE_XML) {
					generatePopupMenueForHtmlXmlContent(me);
				} else if (
					chartType == ChartDefinition.CHART_TYPE_TABLE
						|| chartType == 10
						|| chartType == 12) {

					generatePopupMenueForReportingContent(me);

				}
			}
		}

		mTree.requestFocus();
	}

	/**
	 * Set the program icon for the showing window.
	 */
	protected void setIcon() {
		setIconImage(BpaIcons.getInstance().getIcon(14).getImage());
	}

	/**
	 * Set the size and location for the main frame.
	 */
	protected void setSizeAndLocation() {

		Object objSizeWidth =
			PersistenceHandler.getPersistentObject(
				"BPA",
				"MAINFRAME.SIZE.WIDTH");
		Object objSizeHeight =
			PersistenceHandler.getPersistentObject(
				"BPA",
				"MAINFRAME.SIZE.HEIGHT");
		Object objLocation =
			PersistenceHandler.getPersistentObject("BPA", "MAINFRAME.LOCATION");

		try {
			// Stored width and height are used; otherwise 800 by 600, and non-numeric values fall
			// back to 800 by 600 centered.
			if (objSizeWidth != null && objSizeHeight != null) {
				setSize(
					Integer.parseInt(objSizeWidth.toString()),
					Integer.parseInt(objSizeHeight.toString()));
			} else {
				setSize(800, 600);
			}

			if (objLocation != null && objLocation instanceof Point) {
				setLocation((Point) objLocation);
			} else {
				Utility.centralizeWindow(this);
			}
		} catch (NumberFormatException e) {
			setSize(800, 600);
			Utility.centralizeWindow(this);
		}
	}

	/**
	 * Sets the UI manager for the system overview.
	 */
	protected void setUIManager() {
		// If we run plugin, we don't modify the look and feel at all, so the User may chose his preferred look and feel within the system overview.
		// This is not valid for the debug case, which may be forced explicitely by active BPADEBUG
		if (!mPlugin
			|| (System.getProperty("BPADEBUG") != null
				&& System.getProperty("BPADEBUG").equalsIgnoreCase("true"))) {
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e) {
				//ignore, simply keep default (as the default is a valid L&F, so it can be kept!
				TraceRouter.println(TraceRouter.GLOBAL, 0, e.getMessage());
			}
		}
	}

	/**
	 * Show a splash screen the given number of milliseconds long.
	 */
	private void showSplashScreen(int milliSeconds) {
		// The splash window runs on its own thread; a positive time limits how long it is shown.
		mStatus = new StatusWin(BpaIcons.getInstance().getIcon(9), PeClientVersionUtilities.getDisplayVersionString());

		if (milliSeconds > 0) {
			mStatus.showFor(milliSeconds);
		}

		mStatus.setShowStatus(true);
		Thread t = new Thread(mStatus);
		t.start();
	}

	/**
	 * @see java.lang.Object#toString
	 */
	public String toString() {
		return super.toString();
	}

	/**
	 * Position 1 of the menu bar is the context menu slot; the bar must already hold at least two
	 * menus.
	 */
	void setSelectedMenu(XMLMenu menu) {
		getJMenuBar().remove(1);
		getJMenuBar().add(menu, 1);
		getJMenuBar().revalidate();
		getJMenuBar().repaint();
	}

	/**
	 * Gets the Menu related to the specified identifier.
	 * @param nMenu the XMLMenu index.
	 * @return XMLMenu the menu with the given index.
	 */
	public XMLMenu getMenu(int nMenu) {
		XMLMenu menu = null;

		// Menus are built on the first call, so mRootXml must be loaded; build failures go to the
		// framework's exception handler.
		if (menuSelected == null) {
			try {

				menuSelected = new XMLMenu[SELECTED_MENU_COUNT];
				menuSelected[SELECTED_EMPTY_CONTEXT_MENU] =
					new XMLMenu(
						(Element) getRootXml().getNodeByID(
							CFG_SELECTED_EMPTY_CONTEXT_MENU));

				menuSelected[SELECTED_ZOS_REPORTING_LEAF_OPEN] =
					new XMLMenu(
						(Element) getRootXml().getNodeByID(
							CFG_SELECTED_ZOS_REPORTING_LEAF_OPEN));

				menuSelected[SELECTED_ZOS_RESULTS_DELETE_ALL] =
					new XMLMenu(
						(Element) getRootXml().getNodeByID(
							CFG_SELECTED_ZOS_RESULTS_DELETE_ALL));

				menuSelected[SELECTED_ZOS_RESULT_OPEN_DELETE] =
					new XMLMenu(
						(Element) getRootXml().getNodeByID(
							CFG_SELECTED_ZOS_RESULT_OPEN_DELETE));

				menuSelected[SELECTED_OPEN_DATAVIEW_IN_BROWSER] =
					new XMLMenu(
						(Element) getRootXml().getNodeByID(
							CFG_SELECTED_OPEN_DATAVIEW_IN_BROWSER));

				menuSelected[SELECTED_UWO_RESULT_OPEN_DELETE] =
					new XMLMenu(
						(Element) getRootXml().getNodeByID(
							CFG_SELECTED_UWO_RESULT_OPEN_DELETE));

				menuSelected[SELECTED_UWO_REPORTING_OPEN] =
					new XMLMenu(
						(Element) getRootXml().getNodeByID(
							CFG_SELECTED_UWO_REPORTING_OPEN));

				for (int nCount = 0; nCount < menuSelected.length; nCount++) {
					menuSelected[nCount].addActionListener(this);
				}
			} catch (Exception e) {
				handleExceptionPublic(e);
			}
		}

		// getMenu(3) elsewhere is the SELECTED_ZOS_RESULT_OPEN_DELETE slot, whose "Report.open"
		// item is relabeled Open or Close; indexes outside the array throw
		// IllegalArgumentException.
		try {
			menu = menuSelected[nMenu];
			return menu;
		}

		catch (ArrayIndexOutOfBoundsException e) {
			throw new IllegalArgumentException("Invalid menu index: " + nMenu);
		}
	}

	/**
	 * Handles selecting of specific menus depending on selected nodes within the tree.
	 *
	 * @param event The event that was triggered on selecting a node within the tree.
	 */
	public void valueChanged(TreeSelectionEvent event) {
		TreePath newPath = event.getNewLeadSelectionPath();

		// Deselection and reselection of the same lead path are ignored.
		if (newPath == null) {
			return;
		}

		if (newPath.equals(event.getOldLeadSelectionPath())) {
			return;
		}

		TreePath path = event.getPath();
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();

		if (selectedNode == null) {
			return;
		}

		Object userObject = selectedNode.getUserObject();
		int contextMenuIdentifier = 0;

		// The node's context menu identifier selects the menu; a node without user object gets
		// menu 0. Selecting a leaf also brings its open frame, if any, to the front.
		if (userObject != null) {
			Node nodeInfo = (Node) userObject;

			contextMenuIdentifier = nodeInfo.getContextMenuIdentifier();

			if (contextMenuIdentifier < 0 || contextMenuIdentifier > SELECTED_MENU_COUNT) {
				return;
			}

			if (selectedNode.isLeaf()) {
				String name = TreeCounterViewGenerator.getTitle(selectedNode);
				activateFrameIfExistent(name);
			}

		}

		XMLMenu menu = getMenu(contextMenuIdentifier);
		if (menu == null)
			return;

		JPopupMenu popup = menu.getPopupMenu();
		setSelectedMenu(menu);
		if (popup != null) {
			popup.setInvoker(menu);
		}
	}

	/**
	 * Finds out all subfolders and html files within the given directory and adds them as subtree of the insertion point.
	 *
	 * @param rootDirectoryForResults The directory that contains the files to be inserted within the tree.
	 * @param insertionPoint The node to be used to insert the additional subfolders to.
	 */
	private void insertDirectoryStructure(File rootDirectoryForResults, DefaultMutableTreeNode insertionPoint) {

		// Subdirectories become long term analysis folders of type 300 with their URL, so they can
		// be deleted, and are searched recursively.
		if (rootDirectoryForResults == null || insertionPoint == null) {
			return;
		}

		File[] files = rootDirectoryForResults.listFiles();
		File entry = null;
		DefaultMutableTreeNode insertion = null;
		Node node = null;

		for (int i = 0; i < files.length; i++) {

			entry = files[i];

			if (entry.isDirectory()) {
				node = new Node(entry.getName(), "", 1, "bpa_lta_results");
				node.setChartType(300);
				node.setContextMenuIdentifier(SELECTED_ZOS_RESULTS_DELETE_ALL);
				node.setOpeningNeededAtOriginalFileLocation(true);

				try {
					node.setLocation(entry.toURL());
				} catch (MalformedURLException e) {
					TraceRouter.printStackTrace(16384, e);
				}

				insertion = new DefaultMutableTreeNode(node);
				mTreeModel.insertNodeInto(insertion, insertionPoint, insertionPoint.getChildCount());

				insertDirectoryStructure(entry, insertion);
			} else {

				// HTML and HTM files (any case) become leaves opened at their original location;
				// other files are ignored.
				if (NLSUtilities.toLowerCase(entry.getName()).endsWith("html") || NLSUtilities.toLowerCase(entry.getName()).endsWith("htm")) {

					node = new Node(entry.getName() + "           ", entry.getName(), 10);
					node.setContextMenuIdentifier(SELECTED_ZOS_RESULT_OPEN_DELETE);
					node.setChartType(ChartDefinition.CHART_TYPE_HTML);
					node.setOpeningNeededAtOriginalFileLocation(true);
					node.setDrawable(true);

					try {
						node.setLocation(entry.toURL());
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}

					insertion = new DefaultMutableTreeNode(node);
					mTreeModel.insertNodeInto(insertion, insertionPoint, insertionPoint.getChildCount());
				}
			}
		}

		return;
	}

	/**
	 * Accessor for the time zone used to display the data, GMT if none was set.
	 */
	TimeZone getDisplayTimeZone() {
		// Created on first use as GMT with zero offset.
		if (mDisplayTimeZone == null) {
			mDisplayTimeZone = new SimpleTimeZone(0, "GMT");
		}

		return mDisplayTimeZone;
	}

	/**
	 * Draws a focus border on the tree's scroll pane or the desktop and forwards desktop scroll
	 * pane focus to the desktop; dataview frames gaining focus select the open-in-browser menu.
	 */
	private class FocusHandler implements FocusListener {

		public FocusHandler() {
			super();
		}
		public void focusGained(FocusEvent e) {
			if (e.getSource() instanceof DataViewInternalFrame) {
				setSelectedMenu(getMenu(SELECTED_OPEN_DATAVIEW_IN_BROWSER));
			}

			if (e.getSource() == mTree) {
				mPaneForTree.setBorder(AccessibilityHelper.getFocusBorderFor(JScrollPane.class));
			}

			if (e.getSource() == getPaneForScrolledDesktopPane()) {
				mDesktopForDataviews.requestFocus();
				mDesktopForDataviews.setBorder(AccessibilityHelper.getFocusBorderFor(ScrolledDesktopPane.class));
			}
		}

		public void focusLost(FocusEvent e) {
			if (e.getSource() == mTree) {
				mPaneForTree.setBorder(new EmptyBorder(0, 0, 0, 0));
			}

			if (e.getSource() == getPaneForScrolledDesktopPane()) {
				mDesktopForDataviews.setBorder(new EmptyBorder(0, 0, 0, 0));
			}
		}
	}

	private FocusHandler mFocusHandler = null;

	/**
	 * One handler instance is shared by tree, desktop, scroll pane and frames.
	 */
	private FocusHandler getFocusHandler() {
		if (mFocusHandler == null) {
			mFocusHandler = new FocusHandler();
		}

		return mFocusHandler;
	}

	/**
	 * Created lazily around the desktop, so it must be first called after mDesktopForDataviews
	 * exists, as in initialize.
	 */
	private JScrollPane getPaneForScrolledDesktopPane() {
		if (mPaneForScrolledDesktopPane == null) {
			mPaneForScrolledDesktopPane = new JScrollPane(mDesktopForDataviews);

			mPaneForScrolledDesktopPane.setRequestFocusEnabled(true);
			mPaneForScrolledDesktopPane.addFocusListener(getFocusHandler());
			mPaneForScrolledDesktopPane.getAccessibleContext().setAccessibleName("Buffer Pool Analysis right pane");
			mPaneForScrolledDesktopPane.getAccessibleContext().setAccessibleDescription("Right pane of Buffer pool analyzer to hold the interactive reports");
		}

		return mPaneForScrolledDesktopPane;
	}

	static class DataviewClosedListener extends InternalFrameAdapter
	{

		DataviewClosedListener(BpaMainFrame mainFrame, JInternalFrame jinternalframe)
		{
			frame = mainFrame;
			internalFrame = jinternalframe;
		}
	
		/**
		 * Removes its frame from the main frame's desktop.
		 */
		public void frameClosed()
		{
			frame.mDesktopForDataviews.remove(internalFrame);
		}
	
		private final BpaMainFrame frame;
		private final JInternalFrame internalFrame;
	}

	static class DisposeOnCloseListener extends WindowAdapter
	{
		public void windowClosing(WindowEvent e)
		{
			// Closing the window goes through dispose and its confirmation.
			frame.dispose();
		}

		DisposeOnCloseListener(BpaMainFrame mainFrame)
		{
			frame = mainFrame;
		}
	
		private final BpaMainFrame frame;
	}

	static class DataviewPopupListener extends MouseAdapter
	{

		DataviewPopupListener(BpaMainFrame mainFrame)
		{
			frame = mainFrame;
		}
	
		public void mousePressed(MouseEvent e)
		{
			// 4: right mouse button only
			if (e.getModifiers() == 4)
				frame.onDataviewPopupMenue(e);
		}

		private final BpaMainFrame frame;
	}

	static class TreeMouseListener extends MouseAdapter
	{
		/**
		 * Double click opens the node under the mouse; a single press whose modifiers equal 4
		 * opens the popup.
		 */
		public void mousePressed(MouseEvent e)
		{
			int numberClicked = frame.mTree.getRowForLocation(e.getX(), e.getY());
			if (numberClicked != -1)
				if (e.getClickCount() == 2)
				{
					frame.onTreeNodeDoubleClicked(frame.mTree.getPathForLocation(e.getX(), e.getY()));
				} else
				if (e.getModifiers() == 4)
				{
					// right mouse button only
					frame.onTreeNodePopupMenue(frame.mTree.getPathForLocation(e.getX(), e.getY()), e);
				}
		}

		TreeMouseListener(BpaMainFrame mainFrame)
		{
			frame = mainFrame;
		}
	
		private final BpaMainFrame frame;
	}

	static class TreeKeyListener extends KeyAdapter
	{
		/**
		 * Enter opens and Delete deletes the selected node, only when a row is selected.
		 */
		public void keyPressed(KeyEvent e)
		{
			// react on Enter (10) and Delete (127) only
			if (e.getKeyCode() != 10 && e.getKeyCode() != 127)
				return;
			TreePath actPath = frame.mTree.getSelectionPath();
			int selected[] = frame.mTree.getSelectionRows();
			if (e.getKeyCode() == 10)
			{
				if (selected != null && selected.length > 0 && actPath != null)
					frame.onTreeNodeDoubleClicked(actPath);
			} else
			if (e.getKeyCode() == 127 && selected != null && selected.length > 0 && actPath != null)
				frame.onTreeNodeDelete(actPath);
		}

		TreeKeyListener(BpaMainFrame mainFrame)
		{
			frame = mainFrame;
		}
	
		private final BpaMainFrame frame;
	}

	/**
	 * Its closing handler does nothing, unlike DisposeOnCloseListener, which disposes the frame.
	 */
	static class IgnoreCloseListener extends WindowAdapter
	{
		public void windowClosing(WindowEvent e)
		{
			// closing is intentionally ignored
		}

		IgnoreCloseListener(BpaMainFrame mainFrame)
		{
			frame = mainFrame;
		}
	
		private final BpaMainFrame frame;
	}
}
